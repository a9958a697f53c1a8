/*
 * Binds the fragment_filter_collection_drawer layout, whose root view is itself a RecyclerView, so
 * getRoot returns that list without any child lookup. Both inflate overloads end in bind, which
 * checks for null and then casts.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valvivia.app.R;

public final class FragmentFilterCollectionDrawerBinding implements ViewBinding {
  private final RecyclerView rootView;

  private FragmentFilterCollectionDrawerBinding(RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  public RecyclerView getRoot() {
    return rootView;
  }

  public static FragmentFilterCollectionDrawerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFilterCollectionDrawerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build suitable layout params. Attaching happens on the next
    // step, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_filter_collection_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFilterCollectionDrawerBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the root is any other view type, this cast fails with ClassCastException.
    return new FragmentFilterCollectionDrawerBinding((RecyclerView) rootView);
  }
}
