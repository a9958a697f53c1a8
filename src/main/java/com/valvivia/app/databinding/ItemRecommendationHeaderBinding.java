/*
 * Gives typed access to the seven child views of the item_recommendation_header layout under a
 * LinearLayout root. The inflate overloads inflate the layout and pass its root to bind. Bind
 * finds each child by id in order and builds the binding only when all are present. The first
 * absent id ends the search with a NullPointerException naming it.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Created only through bind, since the constructor is private, and its fields stay fixed once
 * built.
 */
public final class ItemRecommendationHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemRecommendationHeaderArtist;

  @NonNull
  public final LinearLayout itemRecommendationHeaderFormat;

  @NonNull
  public final TextView itemRecommendationHeaderFormatText;

  @NonNull
  public final TextView itemRecommendationHeaderFormatTitle;

  @NonNull
  public final ImageView itemRecommendationHeaderImage;

  @NonNull
  public final TextView itemRecommendationHeaderInfo;

  @NonNull
  public final TextView itemRecommendationHeaderTitle;

  private ItemRecommendationHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemRecommendationHeaderArtist,
      @NonNull LinearLayout itemRecommendationHeaderFormat,
      @NonNull TextView itemRecommendationHeaderFormatText,
      @NonNull TextView itemRecommendationHeaderFormatTitle,
      @NonNull ImageView itemRecommendationHeaderImage,
      @NonNull TextView itemRecommendationHeaderInfo,
      @NonNull TextView itemRecommendationHeaderTitle) {
    this.rootView = rootView;
    this.itemRecommendationHeaderArtist = itemRecommendationHeaderArtist;
    this.itemRecommendationHeaderFormat = itemRecommendationHeaderFormat;
    this.itemRecommendationHeaderFormatText = itemRecommendationHeaderFormatText;
    this.itemRecommendationHeaderFormatTitle = itemRecommendationHeaderFormatTitle;
    this.itemRecommendationHeaderImage = itemRecommendationHeaderImage;
    this.itemRecommendationHeaderInfo = itemRecommendationHeaderInfo;
    this.itemRecommendationHeaderTitle = itemRecommendationHeaderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attachToRoot stays false; attaching is done separately
    // so it can be skipped.
    View root = inflater.inflate(R.layout.item_recommendation_header, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendationHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Each break jumps past the return below to the exception code; only a full pass through every
    // lookup reaches the constructor.
    missingId: {
      id = R.id.item_recommendation_header_artist;
      TextView itemRecommendationHeaderArtist = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendationHeaderArtist == null) {
        break missingId;
      }

      // If a child carries this id but is not a LinearLayout, a ClassCastException is thrown at
      // this assignment, because the result type comes from the variable.
      id = R.id.item_recommendation_header_format;
      LinearLayout itemRecommendationHeaderFormat = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendationHeaderFormat == null) {
        break missingId;
      }

      id = R.id.item_recommendation_header_format_text;
      TextView itemRecommendationHeaderFormatText = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendationHeaderFormatText == null) {
        break missingId;
      }

      // If only the format title is absent, the three lookups above succeed, this one returns
      // null, and its id is the one the exception reports.
      id = R.id.item_recommendation_header_format_title;
      TextView itemRecommendationHeaderFormatTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendationHeaderFormatTitle == null) {
        break missingId;
      }

      id = R.id.item_recommendation_header_image;
      ImageView itemRecommendationHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendationHeaderImage == null) {
        break missingId;
      }

      id = R.id.item_recommendation_header_info;
      TextView itemRecommendationHeaderInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendationHeaderInfo == null) {
        break missingId;
      }

      id = R.id.item_recommendation_header_title;
      TextView itemRecommendationHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemRecommendationHeaderTitle == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws even after all seven children
      // were found.
      return new ItemRecommendationHeaderBinding((LinearLayout) rootView,
          itemRecommendationHeaderArtist, itemRecommendationHeaderFormat,
          itemRecommendationHeaderFormatText, itemRecommendationHeaderFormatTitle,
          itemRecommendationHeaderImage, itemRecommendationHeaderInfo,
          itemRecommendationHeaderTitle);
    }
    // Converts the failed id into its package:type/entry resource name for the message; an id with
    // no name throws Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
