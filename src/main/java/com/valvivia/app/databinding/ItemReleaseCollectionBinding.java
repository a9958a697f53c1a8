/*
 * Wraps the item_release_collection layout, whose root is a LinearLayout with six named children,
 * in typed fields. inflate builds the view tree and hands it to bind. Bind checks each id in turn
 * and constructs the binding only when none are missing. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing id.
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
 * Because the constructor is private, any instance has passed every lookup in bind, so all six
 * public fields are non-null.
 */
public final class ItemReleaseCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemReleaseCollectionClick;

  @NonNull
  public final TextView itemReleaseCollectionComm;

  @NonNull
  public final TextView itemReleaseCollectionDate;

  @NonNull
  public final ImageView itemReleaseCollectionImage;

  @NonNull
  public final TextView itemReleaseCollectionInst;

  @NonNull
  public final ImageView itemReleaseCollectionSelect;

  private ItemReleaseCollectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemReleaseCollectionClick, @NonNull TextView itemReleaseCollectionComm,
      @NonNull TextView itemReleaseCollectionDate, @NonNull ImageView itemReleaseCollectionImage,
      @NonNull TextView itemReleaseCollectionInst,
      @NonNull ImageView itemReleaseCollectionSelect) {
    this.rootView = rootView;
    this.itemReleaseCollectionClick = itemReleaseCollectionClick;
    this.itemReleaseCollectionComm = itemReleaseCollectionComm;
    this.itemReleaseCollectionDate = itemReleaseCollectionDate;
    this.itemReleaseCollectionImage = itemReleaseCollectionImage;
    this.itemReleaseCollectionInst = itemReleaseCollectionInst;
    this.itemReleaseCollectionSelect = itemReleaseCollectionSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReleaseCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReleaseCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the layout params here; attachment happens on the next
    // lines.
    View root = inflater.inflate(R.layout.item_release_collection, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReleaseCollectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A break from this labeled block skips the return and reaches the exception code below it.
    missingId: {
      id = R.id.item_release_collection_click;
      LinearLayout itemReleaseCollectionClick = ViewBindings.findChildViewById(rootView, id);
      if (itemReleaseCollectionClick == null) {
        break missingId;
      }

      id = R.id.item_release_collection_comm;
      TextView itemReleaseCollectionComm = ViewBindings.findChildViewById(rootView, id);
      if (itemReleaseCollectionComm == null) {
        break missingId;
      }

      id = R.id.item_release_collection_date;
      TextView itemReleaseCollectionDate = ViewBindings.findChildViewById(rootView, id);
      if (itemReleaseCollectionDate == null) {
        break missingId;
      }

      id = R.id.item_release_collection_image;
      ImageView itemReleaseCollectionImage = ViewBindings.findChildViewById(rootView, id);
      if (itemReleaseCollectionImage == null) {
        break missingId;
      }

      // If item_release_collection_inst alone is missing, the four lookups before it pass, this
      // one returns null, and this id ends up in the message.
      id = R.id.item_release_collection_inst;
      TextView itemReleaseCollectionInst = ViewBindings.findChildViewById(rootView, id);
      if (itemReleaseCollectionInst == null) {
        break missingId;
      }

      id = R.id.item_release_collection_select;
      ImageView itemReleaseCollectionSelect = ViewBindings.findChildViewById(rootView, id);
      if (itemReleaseCollectionSelect == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when bind is given a root that is not a
      // LinearLayout.
      return new ItemReleaseCollectionBinding((LinearLayout) rootView, itemReleaseCollectionClick,
          itemReleaseCollectionComm, itemReleaseCollectionDate, itemReleaseCollectionImage,
          itemReleaseCollectionInst, itemReleaseCollectionSelect);
    }
    // getResourceName gives the name used in the message, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
