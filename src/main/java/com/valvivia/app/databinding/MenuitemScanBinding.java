/*
 * Holds the inflated scan menu item, whose LinearLayout root has no bound child views, so the
 * binding carries only the root. inflate delegates to bind, which only checks for null and casts.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvivia.app.R;

/**
 * Bindings for the scan action bar item.
 */
public final class MenuitemScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MenuitemScanBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuitemScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuitemScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the item root itself; the parent is used only for layout
    // params.
    View root = inflater.inflate(R.layout.menuitem_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuitemScanBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would give a binding whose
    // getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A layout whose root is not a LinearLayout fails here with ClassCastException.
    return new MenuitemScanBinding((LinearLayout) rootView);
  }
}
