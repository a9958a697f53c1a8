/*
 * Gives typed access to a card layout whose root is a CardView, holding four TextViews and one
 * MyImageView. Callers either inflate the layout or pass an existing tree to bind. bind looks up
 * the five children in a fixed order and stops at the first absent one, reporting its resource
 * name in a NullPointerException. A binding therefore exists only when every field is non-null,
 * and the fields are final, so they stay pinned to that one tree.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.valvivia.app.R;
import com.valvivia.app.misc.MyImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardCollectionRandomBinding implements ViewBinding {
  /**
   * The root is typed CardView, so getRoot returns it without a cast, and bind requires the passed
   * view to be one.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cardCollectionRandomArtist;

  @NonNull
  public final TextView cardCollectionRandomClick;

  @NonNull
  public final MyImageView cardCollectionRandomCover;

  @NonNull
  public final TextView cardCollectionRandomInfo;

  @NonNull
  public final TextView cardCollectionRandomTitle;

  private CardCollectionRandomBinding(@NonNull CardView rootView,
      @NonNull TextView cardCollectionRandomArtist, @NonNull TextView cardCollectionRandomClick,
      @NonNull MyImageView cardCollectionRandomCover, @NonNull TextView cardCollectionRandomInfo,
      @NonNull TextView cardCollectionRandomTitle) {
    this.rootView = rootView;
    this.cardCollectionRandomArtist = cardCollectionRandomArtist;
    this.cardCollectionRandomClick = cardCollectionRandomClick;
    this.cardCollectionRandomCover = cardCollectionRandomCover;
    this.cardCollectionRandomInfo = cardCollectionRandomInfo;
    this.cardCollectionRandomTitle = cardCollectionRandomTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Runs five lookups in order: artist, click, cover, info, title. Each lookup sets id before
   * searching, so a break leaves id equal to the failed one. For example, if artist and click are
   * found but cover is absent, the exception names the cover id even if info is also absent.
   */
  @NonNull
  public static CardCollectionRandomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.card_collection_random_artist;
      TextView cardCollectionRandomArtist = ViewBindings.findChildViewById(rootView, id);
      if (cardCollectionRandomArtist == null) {
        break missingId;
      }

      id = R.id.card_collection_random_click;
      TextView cardCollectionRandomClick = ViewBindings.findChildViewById(rootView, id);
      if (cardCollectionRandomClick == null) {
        break missingId;
      }

      id = R.id.card_collection_random_cover;
      // findChildViewById is generic, so the result is cast to MyImageView on assignment. A view
      // with this id but of another class throws ClassCastException here, not a null break.
      MyImageView cardCollectionRandomCover = ViewBindings.findChildViewById(rootView, id);
      if (cardCollectionRandomCover == null) {
        break missingId;
      }

      id = R.id.card_collection_random_info;
      TextView cardCollectionRandomInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardCollectionRandomInfo == null) {
        break missingId;
      }

      id = R.id.card_collection_random_title;
      TextView cardCollectionRandomTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardCollectionRandomTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded. The cast requires the tree's root to be a
      // CardView.
      return new CardCollectionRandomBinding((CardView) rootView, cardCollectionRandomArtist,
          cardCollectionRandomClick, cardCollectionRandomCover, cardCollectionRandomInfo,
          cardCollectionRandomTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CardCollectionRandomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardCollectionRandomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout parameters during inflation. The explicit addView then attaches
    // the root once when asked, and bind runs on the root whether or not it was attached.
    View root = inflater.inflate(R.layout.card_collection_random, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
