/*
 * Binds the image view and three text views of the item_row_video layout to public final fields
 * under a LinearLayout root. Either inflate overload hands the freshly inflated root to bind,
 * which resolves desc, image, length and title by ID in that order. It returns a binding only when
 * all four exist. A missing child makes bind throw NullPointerException with that child's resource
 * name, and a wrong root or child type throws ClassCastException from the casts.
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

public final class ItemRowVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemRowVideoDesc;

  @NonNull
  public final ImageView itemRowVideoImage;

  @NonNull
  public final TextView itemRowVideoLength;

  @NonNull
  public final TextView itemRowVideoTitle;

  /**
   * Desc, length and title are all TextViews, so this parameter order is what keeps each field
   * tied to its own view.
   */
  private ItemRowVideoBinding(@NonNull LinearLayout rootView, @NonNull TextView itemRowVideoDesc,
      @NonNull ImageView itemRowVideoImage, @NonNull TextView itemRowVideoLength,
      @NonNull TextView itemRowVideoTitle) {
    this.rootView = rootView;
    this.itemRowVideoDesc = itemRowVideoDesc;
    this.itemRowVideoImage = itemRowVideoImage;
    this.itemRowVideoLength = itemRowVideoLength;
    this.itemRowVideoTitle = itemRowVideoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller attaches getRoot and its container supplies the
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_row_video, parent, false);
    if (attachToParent) {
      // Runs only for attachToParent true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowVideoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends in an exception.
    int id;
    // Every break below exits to the throw after this block, with id set to the lookup that
    // failed.
    missingId: {
      id = R.id.item_row_video_desc;
      TextView itemRowVideoDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemRowVideoDesc == null) {
        break missingId;
      }

      id = R.id.item_row_video_image;
      ImageView itemRowVideoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemRowVideoImage == null) {
        break missingId;
      }

      id = R.id.item_row_video_length;
      TextView itemRowVideoLength = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemRowVideoLength == null) {
        break missingId;
      }

      id = R.id.item_row_video_title;
      TextView itemRowVideoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemRowVideoTitle == null) {
        break missingId;
      }

      return new ItemRowVideoBinding((LinearLayout) rootView, itemRowVideoDesc, itemRowVideoImage,
          itemRowVideoLength, itemRowVideoTitle);
    }
    // Example: desc and image are found but length is missing, so id is R.id.item_row_video_length
    // and the message ends in id/item_row_video_length.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
