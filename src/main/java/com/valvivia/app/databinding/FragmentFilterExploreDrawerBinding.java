/*
 * Binds the fragment_filter_explore_drawer layout, whose root is a RecyclerView and the only view
 * it keeps a reference to. The one-argument inflate passes a null parent and no attach, giving a
 * detached tree for the caller to place.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valvivia.app.R;

public final class FragmentFilterExploreDrawerBinding implements ViewBinding {
  private final RecyclerView rootView;

  private FragmentFilterExploreDrawerBinding(RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  public RecyclerView getRoot() {
    return rootView;
  }

  public static FragmentFilterExploreDrawerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFilterExploreDrawerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_filter_explore_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFilterExploreDrawerBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // bind expects the view to be a RecyclerView, and any other type fails this cast with
    // ClassCastException.
    return new FragmentFilterExploreDrawerBinding((RecyclerView) rootView);
  }
}
