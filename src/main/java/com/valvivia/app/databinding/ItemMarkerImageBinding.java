/*
 * Wraps the item_marker_image layout, whose RelativeLayout root must contain one ImageView with ID
 * item_marker_image_view; inflate builds the layout and bind finds that image or throws naming its
 * ID.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMarkerImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemMarkerImageView;

  private ItemMarkerImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemMarkerImageView) {
    this.rootView = rootView;
    this.itemMarkerImageView = itemMarkerImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarkerImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarkerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the new layout rather than parent, and parent, if
    // given, only supplies LayoutParams; addView then attaches the layout, so a true
    // attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_marker_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarkerImageBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.item_marker_image_view;
      ImageView itemMarkerImageView = ViewBindings.findChildViewById(rootView, id);
      if (itemMarkerImageView == null) {
        break missingId;
      }

      // Reached only when the image was found; a root that is not a RelativeLayout fails this cast
      // with ClassCastException.
      return new ItemMarkerImageBinding((RelativeLayout) rootView, itemMarkerImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
