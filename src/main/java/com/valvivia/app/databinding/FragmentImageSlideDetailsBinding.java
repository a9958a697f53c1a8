/*
 * Wraps the fragment_image_slide_details layout, whose root is a PhotoView from the PhotoView
 * library, so callers reach the zoomable image through getRoot. There are no child views to look
 * up: inflate builds the tree and bind checks and casts the root.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;
import com.github.chrisbanes.photoview.PhotoView;

import androidx.viewbinding.ViewBinding;

public final class FragmentImageSlideDetailsBinding implements ViewBinding {
  @NonNull
  private final PhotoView rootView;

  private FragmentImageSlideDetailsBinding(@NonNull PhotoView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public PhotoView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageSlideDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageSlideDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the returned view as the layout root
    // instead of the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_image_slide_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageSlideDetailsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any other root type throws a ClassCastException, for example a plain ImageView.
    return new FragmentImageSlideDetailsBinding((PhotoView) rootView);
  }
}
