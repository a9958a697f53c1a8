/*
 * Binds the fragment_filter_wantlist_drawer layout, whose root is a RecyclerView returned from
 * getRoot with its exact type. Both inflate overloads delegate to bind, which checks for null and
 * casts.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valvivia.app.R;

public final class FragmentFilterWantlistDrawerBinding implements ViewBinding {
  /**
   * Holds the inflated root, which is the whole layout.
   */
  private final RecyclerView rootView;

  private FragmentFilterWantlistDrawerBinding(RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  public RecyclerView getRoot() {
    return rootView;
  }

  public static FragmentFilterWantlistDrawerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFilterWantlistDrawerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so attaching happens once, below. attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_filter_wantlist_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFilterWantlistDrawerBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentFilterWantlistDrawerBinding((RecyclerView) rootView);
  }
}
