/*
 * Inflates one layout resource and binds its RelativeLayout root together with two views found by
 * id, a LinearLayout and a TextView, into one object. bind looks the two ids up in order and
 * either builds the binding or throws with the first missing id. The inflate overloads only create
 * the root, optionally attach it to a parent, and pass it to bind.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvivia.app.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout fragmentActivityContent;

  @NonNull
  public final TextView fragmentActivityText;

  private FragmentActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout fragmentActivityContent, @NonNull TextView fragmentActivityText) {
    this.rootView = rootView;
    this.fragmentActivityContent = fragmentActivityContent;
    this.fragmentActivityText = fragmentActivityText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView is called on it.
   */
  @NonNull
  public static FragmentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fragment_activity_content;
      LinearLayout fragmentActivityContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentActivityContent == null) {
        break missingId;
      }

      id = R.id.fragment_activity_text;
      TextView fragmentActivityText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentActivityText == null) {
        break missingId;
      }

      // Both lookups have succeeded here, but the root cast can still throw ClassCastException if
      // rootView is not a RelativeLayout.
      return new FragmentActivityBinding((RelativeLayout) rootView, fragmentActivityContent,
          fragmentActivityText);
    }
    // If the content layout is absent, the text view is never looked up, so the message names only
    // fragment_activity_content even when both views are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
