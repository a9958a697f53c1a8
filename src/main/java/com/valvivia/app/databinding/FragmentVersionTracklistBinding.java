/*
 * Wraps the fragment_version_tracklist layout, exposing only its LinearLayout root, and looks up
 * no child views. inflate builds the view tree and hands it to bind, which just checks for null
 * and casts.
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

public final class FragmentVersionTracklistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentVersionTracklistBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVersionTracklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVersionTracklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_version_tracklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVersionTracklistBinding bind(@NonNull View rootView) {
    // Needed because there are no child lookups that would reject a null root. The cast alone
    // would let null through into the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new FragmentVersionTracklistBinding((LinearLayout) rootView);
  }
}
