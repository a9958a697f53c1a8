/*
 * Holds typed references to the five required views of the item_search_grid layout, whose root is
 * a MyRelativeLayoutView. Callers get an instance only through bind, directly or via an inflate
 * overload, and bind throws naming the first absent child in lookup order, so no field is null
 * afterwards.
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

import com.valvivia.app.R;
import com.valvivia.app.misc.MyImageView;
import com.valvivia.app.misc.MyRelativeLayoutView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSearchGridBinding implements ViewBinding {
  @NonNull
  private final MyRelativeLayoutView rootView;

  @NonNull
  public final TextView itemSearchGridArtist;

  @NonNull
  public final RelativeLayout itemSearchGridClick;

  @NonNull
  public final MyImageView itemSearchGridImage;

  @NonNull
  public final LinearLayout itemSearchGridMore;

  @NonNull
  public final TextView itemSearchGridTitle;

  private ItemSearchGridBinding(@NonNull MyRelativeLayoutView rootView,
      @NonNull TextView itemSearchGridArtist, @NonNull RelativeLayout itemSearchGridClick,
      @NonNull MyImageView itemSearchGridImage, @NonNull LinearLayout itemSearchGridMore,
      @NonNull TextView itemSearchGridTitle) {
    this.rootView = rootView;
    this.itemSearchGridArtist = itemSearchGridArtist;
    this.itemSearchGridClick = itemSearchGridClick;
    this.itemSearchGridImage = itemSearchGridImage;
    this.itemSearchGridMore = itemSearchGridMore;
    this.itemSearchGridTitle = itemSearchGridTitle;
  }

  /**
   * Returns the root typed as MyRelativeLayoutView, the same object bind received.
   */
  @Override
  @NonNull
  public MyRelativeLayoutView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; the addView below does it, so the returned
    // view stays the layout root. parent only informs layout params and must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchGridBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Any failed lookup breaks to the throw while id keeps the failed resource id; for example, if
    // only the image is missing, the block exits after the third lookup and the message names
    // item_search_grid_image.
    missingId: {
      id = R.id.item_search_grid_artist;
      TextView itemSearchGridArtist = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchGridArtist == null) {
        break missingId;
      }

      id = R.id.item_search_grid_click;
      RelativeLayout itemSearchGridClick = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchGridClick == null) {
        break missingId;
      }

      id = R.id.item_search_grid_image;
      MyImageView itemSearchGridImage = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchGridImage == null) {
        break missingId;
      }

      id = R.id.item_search_grid_more;
      LinearLayout itemSearchGridMore = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchGridMore == null) {
        break missingId;
      }

      id = R.id.item_search_grid_title;
      TextView itemSearchGridTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSearchGridTitle == null) {
        break missingId;
      }

      // The cast requires the bound root to be a MyRelativeLayoutView; a different root type fails
      // here with ClassCastException even though every child was found.
      return new ItemSearchGridBinding((MyRelativeLayoutView) rootView, itemSearchGridArtist,
          itemSearchGridClick, itemSearchGridImage, itemSearchGridMore, itemSearchGridTitle);
    }
    // A message such as "Missing required view with ID:
    // com.valvivia.app:id/item_search_grid_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
