/*
 * Holds typed references to the views of the grid_item layout, rooted at a MyRelativeLayoutView.
 * inflate reads the layout and passes its root to bind. bind finds eight child views by id in
 * declaration order and returns a binding only when all are present. Otherwise it throws a
 * NullPointerException carrying the resource name of the first absent id.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvivia.app.R;
import com.valvivia.app.misc.MyImageView;
import com.valvivia.app.misc.MyRelativeLayoutView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GridItemBinding implements ViewBinding {
  /**
   * bind casts the root to MyRelativeLayoutView, so this binding fits only a view tree whose root
   * is that class or a subclass of it.
   */
  private final MyRelativeLayoutView rootView;

  public final TextView gridItemArtist;

  public final RelativeLayout gridItemClick;

  /**
   * Typed as MyImageView, so the view under grid_item_image must be that class or a subclass. A
   * plain ImageView there makes the cast in bind throw a ClassCastException.
   */
  public final MyImageView gridItemImage;

  /**
   * gridItemImageSkittles and the two skittles TextViews are each looked up and null-checked on
   * their own, so finding this layout proves nothing about the other two.
   */
  public final RelativeLayout gridItemImageSkittles;

  public final TextView gridItemImageSkittlesCollection;

  public final TextView gridItemImageSkittlesWantlist;

  public final LinearLayout gridItemMore;

  public final TextView gridItemTitle;

  private GridItemBinding(MyRelativeLayoutView rootView, TextView gridItemArtist,
      RelativeLayout gridItemClick, MyImageView gridItemImage,
      RelativeLayout gridItemImageSkittles,
      TextView gridItemImageSkittlesCollection,
      TextView gridItemImageSkittlesWantlist, LinearLayout gridItemMore,
      TextView gridItemTitle) {
    this.rootView = rootView;
    this.gridItemArtist = gridItemArtist;
    this.gridItemClick = gridItemClick;
    this.gridItemImage = gridItemImage;
    this.gridItemImageSkittles = gridItemImageSkittles;
    this.gridItemImageSkittlesCollection = gridItemImageSkittlesCollection;
    this.gridItemImageSkittlesWantlist = gridItemImageSkittlesWantlist;
    this.gridItemMore = gridItemMore;
    this.gridItemTitle = gridItemTitle;
  }

  @Override
  public MyRelativeLayoutView getRoot() {
    return rootView;
  }

  public static GridItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static GridItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated against parent with attachToRoot false, so the root can take layout parameters from
    // parent but is added only when attachToParent is true. A null parent with true fails in
    // addView.
    View root = inflater.inflate(R.layout.grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GridItemBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if the six lookups from grid_item_artist through grid_item_image_skittles_wantlist
    // succeed but grid_item_more is missing, id is R.id.grid_item_more at the break and
    // grid_item_title is never looked up.
    missingId: {
      id = R.id.grid_item_artist;
      TextView gridItemArtist = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gridItemArtist == null) {
        break missingId;
      }

      id = R.id.grid_item_click;
      RelativeLayout gridItemClick = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (gridItemClick == null) {
        break missingId;
      }

      id = R.id.grid_item_image;
      MyImageView gridItemImage = (MyImageView) ViewBindings.findChildViewById(rootView, id);
      if (gridItemImage == null) {
        break missingId;
      }

      id = R.id.grid_item_image_skittles;
      RelativeLayout gridItemImageSkittles = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (gridItemImageSkittles == null) {
        break missingId;
      }

      id = R.id.grid_item_image_skittles_collection;
      TextView gridItemImageSkittlesCollection = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gridItemImageSkittlesCollection == null) {
        break missingId;
      }

      id = R.id.grid_item_image_skittles_wantlist;
      TextView gridItemImageSkittlesWantlist = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gridItemImageSkittlesWantlist == null) {
        break missingId;
      }

      id = R.id.grid_item_more;
      LinearLayout gridItemMore = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (gridItemMore == null) {
        break missingId;
      }

      id = R.id.grid_item_title;
      TextView gridItemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (gridItemTitle == null) {
        break missingId;
      }

      // Each local here is non-null, having passed its check above, so the only check left is the
      // cast of rootView.
      return new GridItemBinding((MyRelativeLayoutView) rootView, gridItemArtist, gridItemClick,
          gridItemImage, gridItemImageSkittles, gridItemImageSkittlesCollection,
          gridItemImageSkittlesWantlist, gridItemMore, gridItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
