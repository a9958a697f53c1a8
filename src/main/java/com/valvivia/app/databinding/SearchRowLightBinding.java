/*
 * Binds the views of the search_row_light layout to typed fields: inflating the layout or passing
 * an existing root both end in bind, which looks up seven child views in a fixed order. If any one
 * is absent, bind throws naming the first missing ID; otherwise the private constructor stores all
 * of them once in final fields.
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

public final class SearchRowLightBinding implements ViewBinding {
  /**
   * The layout root, which must be a LinearLayout; getRoot returns it and no public field exposes
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView searchRowLightArtist;

  @NonNull
  public final LinearLayout searchRowLightArtistTitle;

  @NonNull
  public final TextView searchRowLightArtistTitleValue;

  @NonNull
  public final LinearLayout searchRowLightClick;

  @NonNull
  public final ImageView searchRowLightImage;

  @NonNull
  public final TextView searchRowLightTitle;

  @NonNull
  public final TextView searchRowLightType;

  private SearchRowLightBinding(@NonNull LinearLayout rootView,
      @NonNull TextView searchRowLightArtist, @NonNull LinearLayout searchRowLightArtistTitle,
      @NonNull TextView searchRowLightArtistTitleValue, @NonNull LinearLayout searchRowLightClick,
      @NonNull ImageView searchRowLightImage, @NonNull TextView searchRowLightTitle,
      @NonNull TextView searchRowLightType) {
    this.rootView = rootView;
    this.searchRowLightArtist = searchRowLightArtist;
    this.searchRowLightArtistTitle = searchRowLightArtistTitle;
    this.searchRowLightArtistTitleValue = searchRowLightArtistTitleValue;
    this.searchRowLightClick = searchRowLightClick;
    this.searchRowLightImage = searchRowLightImage;
    this.searchRowLightTitle = searchRowLightTitle;
    this.searchRowLightType = searchRowLightType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchRowLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchRowLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false for LayoutInflater so the method returns the layout's root; parent
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.search_row_light, parent, false);
    // A non-null parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchRowLightBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // A failed lookup breaks out with id naming that view, and success returns inside the block,
    // so the lines after it run only when a view is missing.
    missingId: {
      // Lookups run in this order, so when several views are absent the exception names the
      // earliest one in this sequence, such as search_row_light_artist before
      // search_row_light_type.
      id = R.id.search_row_light_artist;
      TextView searchRowLightArtist = ViewBindings.findChildViewById(rootView, id);
      if (searchRowLightArtist == null) {
        break missingId;
      }

      id = R.id.search_row_light_artist_title;
      LinearLayout searchRowLightArtistTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchRowLightArtistTitle == null) {
        break missingId;
      }

      id = R.id.search_row_light_artist_title_value;
      TextView searchRowLightArtistTitleValue = ViewBindings.findChildViewById(rootView, id);
      if (searchRowLightArtistTitleValue == null) {
        break missingId;
      }

      id = R.id.search_row_light_click;
      LinearLayout searchRowLightClick = ViewBindings.findChildViewById(rootView, id);
      if (searchRowLightClick == null) {
        break missingId;
      }

      id = R.id.search_row_light_image;
      ImageView searchRowLightImage = ViewBindings.findChildViewById(rootView, id);
      if (searchRowLightImage == null) {
        break missingId;
      }

      id = R.id.search_row_light_title;
      TextView searchRowLightTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchRowLightTitle == null) {
        break missingId;
      }

      id = R.id.search_row_light_type;
      TextView searchRowLightType = ViewBindings.findChildViewById(rootView, id);
      if (searchRowLightType == null) {
        break missingId;
      }

      // The cast runs only after every child is found, so a root of the wrong type gives
      // ClassCastException rather than the missing-ID message.
      return new SearchRowLightBinding((LinearLayout) rootView, searchRowLightArtist,
          searchRowLightArtistTitle, searchRowLightArtistTitleValue, searchRowLightClick,
          searchRowLightImage, searchRowLightTitle, searchRowLightType);
    }
    // getResourceName gives the package:type/entry form of id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
