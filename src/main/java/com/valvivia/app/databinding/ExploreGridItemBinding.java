/*
 * Binds the explore_grid_item layout, whose root is a MyCellView, to eight required child views.
 * These are artist and title texts, a RelativeLayout click area, a MyImageView, a skittles
 * RelativeLayout with collection and wantlist texts, and a LinearLayout more area. inflate creates
 * the tree and delegates to bind. bind looks the eight up in order and builds the binding or
 * throws for the first one missing.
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
import com.valvivia.app.misc.MyCellView;
import com.valvivia.app.misc.MyImageView;

public final class ExploreGridItemBinding implements ViewBinding {
  /**
   * getRoot returns this typed as MyCellView, matching the cast in bind.
   */
  @NonNull
  private final MyCellView rootView;

  @NonNull
  public final TextView exploreGridItemArtist;

  /**
   * A RelativeLayout here, while ExploreGridHotItemBinding types the same
   * R.id.explore_grid_item_click as a LinearLayout; each binding casts the found view to its own
   * declared type.
   */
  @NonNull
  public final RelativeLayout exploreGridItemClick;

  @NonNull
  public final MyImageView exploreGridItemImage;

  @NonNull
  public final RelativeLayout exploreGridItemImageSkittles;

  @NonNull
  public final TextView exploreGridItemImageSkittlesCollection;

  @NonNull
  public final TextView exploreGridItemImageSkittlesWantlist;

  @NonNull
  public final LinearLayout exploreGridItemMore;

  @NonNull
  public final TextView exploreGridItemTitle;

  /**
   * Private; only bind calls it, after every lookup has returned non-null.
   */
  private ExploreGridItemBinding(@NonNull MyCellView rootView, @NonNull TextView exploreGridItemArtist,
      @NonNull RelativeLayout exploreGridItemClick, @NonNull MyImageView exploreGridItemImage,
      @NonNull RelativeLayout exploreGridItemImageSkittles,
      @NonNull TextView exploreGridItemImageSkittlesCollection,
      @NonNull TextView exploreGridItemImageSkittlesWantlist,
      @NonNull LinearLayout exploreGridItemMore, @NonNull TextView exploreGridItemTitle) {
    this.rootView = rootView;
    this.exploreGridItemArtist = exploreGridItemArtist;
    this.exploreGridItemClick = exploreGridItemClick;
    this.exploreGridItemImage = exploreGridItemImage;
    this.exploreGridItemImageSkittles = exploreGridItemImageSkittles;
    this.exploreGridItemImageSkittlesCollection = exploreGridItemImageSkittlesCollection;
    this.exploreGridItemImageSkittlesWantlist = exploreGridItemImageSkittlesWantlist;
    this.exploreGridItemMore = exploreGridItemMore;
    this.exploreGridItemTitle = exploreGridItemTitle;
  }

  @Override
  @NonNull
  public MyCellView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExploreGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container LayoutParams for the root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExploreGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, and the parent, if given, only shapes
    // layout parameters. addView below attaches when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.explore_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExploreGridItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and stop at the first null, with id already set to that view's
    // id. For instance, if explore_grid_item_more is missing, the six before it resolve and id
    // becomes explore_grid_item_more. The title is then never looked up, and the exception names
    // the more id.
    missingId: {
      id = R.id.explore_grid_item_artist;
      TextView exploreGridItemArtist = ViewBindings.findChildViewById(rootView, id);
      if (exploreGridItemArtist == null) {
        break missingId;
      }

      id = R.id.explore_grid_item_click;
      RelativeLayout exploreGridItemClick = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.explore_grid_item_more;
      LinearLayout exploreGridItemMore = ViewBindings.findChildViewById(rootView, id);
      if (exploreGridItemMore == null) {
        break missingId;
      }

      id = R.id.explore_grid_item_title;
      TextView exploreGridItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (exploreGridItemTitle == null) {
        break missingId;
      }

      // Every lookup succeeded; casting rootView to MyCellView throws ClassCastException if
      // rootView is another type.
      return new ExploreGridItemBinding((MyCellView) rootView, exploreGridItemArtist,
          exploreGridItemClick, exploreGridItemImage, exploreGridItemImageSkittles,
          exploreGridItemImageSkittlesCollection, exploreGridItemImageSkittlesWantlist,
          exploreGridItemMore, exploreGridItemTitle);
    }
    // Resolves the stored id to its resource name so the NullPointerException message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
