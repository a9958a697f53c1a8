/*
 * Wraps an item_row_empty layout whose only bound view is its LinearLayout root, so there are no
 * child lookups; inflate defers to bind, which just checks and casts the root.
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

public final class ItemRowEmptyBinding implements ViewBinding {
  private final LinearLayout rootView;

  private ItemRowEmptyBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return this row rather than parent; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.item_row_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowEmptyBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else fails on a null root: the cast would pass null through
    // and getRoot would later return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemRowEmptyBinding((LinearLayout) rootView);
  }
}
