/*
 * Wraps the divider_large layout, whose root is a LinearLayout, and binds no child views. inflate
 * creates the tree and passes it to bind, which checks the root for null and casts it.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;

public final class DividerLargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds just the root; there are no child references to fill.
   */
  private DividerLargeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerLargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerLargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent is handled by the addView call below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.divider_large, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerLargeBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop null at run time. This check throws NullPointerException
    // with the message rootView, because a cast of null would otherwise succeed and produce a
    // binding without a root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the root is not a LinearLayout.
    return new DividerLargeBinding((LinearLayout) rootView);
  }
}
