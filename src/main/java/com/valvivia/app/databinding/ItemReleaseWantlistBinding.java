/*
 * Binds the five child views of the item_release_wantlist layout, rooted at a LinearLayout, to
 * typed fields. Both inflate overloads end in bind, which looks up each id in turn. Bind stops at
 * the first id not found and throws a NullPointerException with its resource name; otherwise it
 * passes every view to the private constructor.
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
 * Instances exist only after bind found every child, so no public field is null.
 */
public final class ItemReleaseWantlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemReleaseWantlistComm;

  @NonNull
  public final TextView itemReleaseWantlistDate;

  @NonNull
  public final ImageView itemReleaseWantlistEdit;

  @NonNull
  public final ImageView itemReleaseWantlistImage;

  @NonNull
  public final TextView itemReleaseWantlistInst;

  private ItemReleaseWantlistBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemReleaseWantlistComm, @NonNull TextView itemReleaseWantlistDate,
      @NonNull ImageView itemReleaseWantlistEdit, @NonNull ImageView itemReleaseWantlistImage,
      @NonNull TextView itemReleaseWantlistInst) {
    this.rootView = rootView;
    this.itemReleaseWantlistComm = itemReleaseWantlistComm;
    this.itemReleaseWantlistDate = itemReleaseWantlistDate;
    this.itemReleaseWantlistEdit = itemReleaseWantlistEdit;
    this.itemReleaseWantlistImage = itemReleaseWantlistImage;
    this.itemReleaseWantlistInst = itemReleaseWantlistInst;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReleaseWantlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReleaseWantlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout params; attachToRoot stays false so the next check decides
    // attachment.
    View root = inflater.inflate(R.layout.item_release_wantlist, parent, false);
    // A non-null parent is required whenever attachToParent is true, because addView is called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReleaseWantlistBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // break leaves this block without reaching the return, falling through to the throw after it.
    missingId: {
      id = R.id.item_release_wantlist_comm;
      TextView itemReleaseWantlistComm = ViewBindings.findChildViewById(rootView, id);
      if (itemReleaseWantlistComm == null) {
        break missingId;
      }

      id = R.id.item_release_wantlist_date;
      TextView itemReleaseWantlistDate = ViewBindings.findChildViewById(rootView, id);
      if (itemReleaseWantlistDate == null) {
        break missingId;
      }

      // If the edit view is missing, comm and date are found, this lookup returns null, and the
      // exception names item_release_wantlist_edit.
      id = R.id.item_release_wantlist_edit;
      ImageView itemReleaseWantlistEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemReleaseWantlistEdit == null) {
        break missingId;
      }

      id = R.id.item_release_wantlist_image;
      ImageView itemReleaseWantlistImage = ViewBindings.findChildViewById(rootView, id);
      if (itemReleaseWantlistImage == null) {
        break missingId;
      }

      id = R.id.item_release_wantlist_inst;
      TextView itemReleaseWantlistInst = ViewBindings.findChildViewById(rootView, id);
      if (itemReleaseWantlistInst == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemReleaseWantlistBinding((LinearLayout) rootView, itemReleaseWantlistComm,
          itemReleaseWantlistDate, itemReleaseWantlistEdit, itemReleaseWantlistImage,
          itemReleaseWantlistInst);
    }
    // The failed id becomes a package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
