/*
 * Wraps the my_image_view layout, whose root is itself a MyImageView, so the binding holds just
 * that view. inflate delegates to bind, which checks for null and casts.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvivia.app.R;
import com.valvivia.app.misc.MyImageView;

/**
 * Custom image view.
 */
public final class MyImageViewBinding implements ViewBinding {
  @NonNull
  private final MyImageView rootView;

  private MyImageViewBinding(@NonNull MyImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MyImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view's layout_* attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyImageViewBinding bind(@NonNull View rootView) {
    // A cast of null would succeed, so this check keeps a binding from being built around a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the layout's root is not a MyImageView.
    return new MyImageViewBinding((MyImageView) rootView);
  }
}
