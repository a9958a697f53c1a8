/*
 * Wraps a layout whose root is a LinearLayout with no id-bound children, so only the root is
 * exposed. The inflate overloads build the tree and hand it to bind, which checks it for null and
 * wraps it.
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

public final class CardCollectionDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CardCollectionDeleteBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCollectionDeleteBinding bind(@NonNull View rootView) {
    // There are no child lookups to fail here, so this check is the only guard against null.
    // Without it, casting null succeeds and the binding would hold a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CardCollectionDeleteBinding((LinearLayout) rootView);
  }

  @NonNull
  public static CardCollectionDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardCollectionDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. Attaching happens below, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.card_collection_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
