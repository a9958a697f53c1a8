/*
 * Binds the fragment_filter_map_drawer layout, a single ListView root with no child views fetched
 * by id. inflate builds the tree, optionally adds it to the parent and hands it to bind.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;

import com.valvivia.app.R;

public final class FragmentFilterMapDrawerBinding implements ViewBinding {
  private final ListView rootView;

  private FragmentFilterMapDrawerBinding(ListView rootView) {
    this.rootView = rootView;
  }

  @Override
  public ListView getRoot() {
    return rootView;
  }

  public static FragmentFilterMapDrawerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFilterMapDrawerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_filter_map_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFilterMapDrawerBinding bind(View rootView) {
    // Without this check, a null root would pass the cast and be stored, and getRoot would later
    // return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentFilterMapDrawerBinding((ListView) rootView);
  }
}
