/*
 * Wraps the navigation drawer divider layout, a LinearLayout root with no bound children, so the
 * binding holds only the root. inflate delegates to bind, which checks for null and casts.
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
 * Bindings for the separator view within the navigation drawer.
 */
public final class NavigationDividerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NavigationDividerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the divider root itself; attaching happens below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.navigation_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationDividerBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so this check stops a binding whose getRoot would return
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException.
    return new NavigationDividerBinding((LinearLayout) rootView);
  }
}
