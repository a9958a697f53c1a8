/*
 * Wraps the menuitem_clear layout, whose root is a LinearLayout with no child views referenced
 * here, so the binding holds only the root. Both inflate methods end in bind, which checks the
 * view for null and casts it.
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

public final class MenuitemClearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private MenuitemClearBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuitemClearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuitemClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menuitem_clear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuitemClearBinding bind(@NonNull View rootView) {
    // With no children to look up there is no missing-id path; a null view fails with a
    // NullPointerException whose message is just rootView, and a root that is not a LinearLayout
    // fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MenuitemClearBinding((LinearLayout) rootView);
  }
}
