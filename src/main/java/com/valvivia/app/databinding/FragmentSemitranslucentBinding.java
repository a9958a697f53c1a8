/*
 * Wraps the fragment_semitranslucent layout, whose only bound view is its RelativeLayout root.
 * There are no child views to look up, so bind just checks for null and casts.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;

public final class FragmentSemitranslucentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private FragmentSemitranslucentBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSemitranslucentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSemitranslucentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_semitranslucent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSemitranslucentBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this null check is the only missing-view error this bind can
    // raise.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout throws ClassCastException here.
    return new FragmentSemitranslucentBinding((RelativeLayout) rootView);
  }
}
