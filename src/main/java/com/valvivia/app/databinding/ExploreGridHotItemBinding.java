/*
 * Binds the explore_grid_hot_item layout's RelativeLayout root to seven child views: artist and
 * title texts, a clickable LinearLayout, a MyImageView, and a skittles RelativeLayout with
 * collection and wantlist texts. inflate creates the tree from the layout and delegates to bind.
 * bind resolves all seven views or throws, so a returned binding never holds a missing reference.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;
import com.valvivia.app.misc.MyImageView;

public final class ExploreGridHotItemBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as RelativeLayout, the same cast bind applies.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView exploreGridItemArtist;

  @NonNull
  public final LinearLayout exploreGridItemClick;

  /**
   * Declared as MyImageView, so the view found under explore_grid_item_image must be that type or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final MyImageView exploreGridItemImage;

  @NonNull
  public final RelativeLayout exploreGridItemImageSkittles;

  @NonNull
  public final TextView exploreGridItemImageSkittlesCollection;

  @NonNull
  public final TextView exploreGridItemImageSkittlesWantlist;

  @NonNull
  public final TextView exploreGridItemTitle;

  /**
   * Private; bind is its only caller and passes views already checked for null.
   */
  private ExploreGridHotItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView exploreGridItemArtist, @NonNull LinearLayout exploreGridItemClick,
      @NonNull MyImageView exploreGridItemImage,
      @NonNull RelativeLayout exploreGridItemImageSkittles,
      @NonNull TextView exploreGridItemImageSkittlesCollection,
      @NonNull TextView exploreGridItemImageSkittlesWantlist,
      @NonNull TextView exploreGridItemTitle) {
    this.rootView = rootView;
    this.exploreGridItemArtist = exploreGridItemArtist;
    this.exploreGridItemClick = exploreGridItemClick;
    this.exploreGridItemImage = exploreGridItemImage;
    this.exploreGridItemImageSkittles = exploreGridItemImageSkittles;
    this.exploreGridItemImageSkittlesCollection = exploreGridItemImageSkittlesCollection;
    this.exploreGridItemImageSkittlesWantlist = exploreGridItemImageSkittlesWantlist;
    this.exploreGridItemTitle = exploreGridItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreGridHotItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreGridHotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout parameters. When asked, addView below does
    // the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.explore_grid_hot_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreGridHotItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id, and a break jumps past the return, so the code after this
    // block sees the id of the first missing view. For example, if explore_grid_item_image is
    // missing, artist and click resolve, id is set to explore_grid_item_image, and the remaining
    // four lookups never run.
    missingId: {
      id = R.id.explore_grid_item_artist;
      TextView exploreGridItemArtist = ViewBindings.findChildViewById(rootView, id);
      if (exploreGridItemArtist == null) {
        break missingId;
      }

      id = R.id.explore_grid_item_click;
      LinearLayout exploreGridItemClick = ViewBindings.findChildViewById(rootView, id);
      if (exploreGridItemClick == null) {
        break missingId;
      }

      id = R.id.explore_grid_item_image;
      MyImageView exploreGridItemImage = ViewBindings.findChildViewById(rootView, id);
      if (exploreGridItemImage == null) {
        break missingId;
      }

      id = R.id.explore_grid_item_image_skittles;
      RelativeLayout exploreGridItemImageSkittles = ViewBindings.findChildViewById(rootView, id);
      if (exploreGridItemImageSkittles == null) {
        break missingId;
      }

      id = R.id.explore_grid_item_image_skittles_collection;
      TextView exploreGridItemImageSkittlesCollection = ViewBindings.findChildViewById(rootView, id);
      if (exploreGridItemImageSkittlesCollection == null) {
        break missingId;
      }

      id = R.id.explore_grid_item_image_skittles_wantlist;
      TextView exploreGridItemImageSkittlesWantlist = ViewBindings.findChildViewById(rootView, id);
      if (exploreGridItemImageSkittlesWantlist == null) {
        break missingId;
      }

      id = R.id.explore_grid_item_title;
      TextView exploreGridItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (exploreGridItemTitle == null) {
        break missingId;
      }

      // All seven views were found; rootView itself is cast, so a root of another type raises
      // ClassCastException here.
      return new ExploreGridHotItemBinding((RelativeLayout) rootView, exploreGridItemArtist,
          exploreGridItemClick, exploreGridItemImage, exploreGridItemImageSkittles,
          exploreGridItemImageSkittlesCollection, exploreGridItemImageSkittlesWantlist,
          exploreGridItemTitle);
    }
    // Only reached through a break; the NullPointerException carries the resource name of the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
