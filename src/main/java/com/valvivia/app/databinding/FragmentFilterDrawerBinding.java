/*
 * Binds the fragment_filter_drawer layout, whose root is a ListView with no children looked up by
 * id. inflate builds the view tree and optionally attaches it, and bind wraps the root after a
 * null check.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;

import com.valvivia.app.R;

public final class FragmentFilterDrawerBinding implements ViewBinding {
  private final ListView rootView;

  private FragmentFilterDrawerBinding(ListView rootView) {
    this.rootView = rootView;
  }

  @Override
  public ListView getRoot() {
    return rootView;
  }

  public static FragmentFilterDrawerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFilterDrawerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false here and adding the view afterwards keeps one path for both cases. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_filter_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFilterDrawerBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentFilterDrawerBinding((ListView) rootView);
  }
}
