/*
 * Holds the LinearLayout root of fragment_version_videos and nothing else. inflate feeds the view
 * it has just created into bind, which checks for null and casts without looking up any children.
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

public final class FragmentVersionVideosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentVersionVideosBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVersionVideosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVersionVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches here. With attachToParent true, a null parent makes the addView call
    // below throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_version_videos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVersionVideosBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the cast unchanged and yield a binding whose
    // getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentVersionVideosBinding((LinearLayout) rootView);
  }
}
