/*
 * Exposes the ImageView and two TextViews of the item_row_track_artist layout as fields on one
 * object. Both inflate overloads end in bind, which checks the select, text and title IDs in that
 * order and constructs the binding only when all three resolve. Callers then reach the root
 * through getRoot and the children through public final fields that never change after
 * construction.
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
 * This class provides access to the layout elements in the layout resource file
 * item_row_track_artist.xml.
 */
public final class ItemRowTrackArtistBinding implements ViewBinding {
  /**
   * The same view bind received as rootView, stored after its cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemRowTrackArtistSelect;

  @NonNull
  public final TextView itemRowTrackArtistText;

  @NonNull
  public final TextView itemRowTrackArtistTitle;

  private ItemRowTrackArtistBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemRowTrackArtistSelect, @NonNull TextView itemRowTrackArtistText,
      @NonNull TextView itemRowTrackArtistTitle) {
    this.rootView = rootView;
    this.itemRowTrackArtistSelect = itemRowTrackArtistSelect;
    this.itemRowTrackArtistText = itemRowTrackArtistText;
    this.itemRowTrackArtistTitle = itemRowTrackArtistTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the views in item_row_track_artist.xml into a new LinearLayout instance.
   */
  @NonNull
  public static ItemRowTrackArtistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the views in item_row_track_artist.xml into a new LinearLayout instance.
   */
  @NonNull
  public static ItemRowTrackArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the inflated view rather than parent, which is what
    // bind must receive.
    View root = inflater.inflate(R.layout.item_row_track_artist, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views in {@code rootView} into the class.
   */
  @NonNull
  public static ItemRowTrackArtistBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends in an exception.
    int id;
    missingId: {
      id = R.id.item_row_track_artist_select;
      // Checked first, so a layout lacking both the select and the title views reports only
      // select.
      ImageView itemRowTrackArtistSelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemRowTrackArtistSelect == null) {
        break missingId;
      }

      id = R.id.item_row_track_artist_text;
      TextView itemRowTrackArtistText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemRowTrackArtistText == null) {
        break missingId;
      }

      id = R.id.item_row_track_artist_title;
      TextView itemRowTrackArtistTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemRowTrackArtistTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout's root is not a LinearLayout, even
      // though all three children were found.
      return new ItemRowTrackArtistBinding((LinearLayout) rootView, itemRowTrackArtistSelect,
          itemRowTrackArtistText, itemRowTrackArtistTitle);
    }
    // If only the title lookup fails, id is R.id.item_row_track_artist_title here and the message
    // ends in id/item_row_track_artist_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
