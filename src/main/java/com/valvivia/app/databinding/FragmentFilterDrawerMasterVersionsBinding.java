/*
 * Binds the fragment_filter_drawer_master_versions layout, a lone ListView root. getRoot returns
 * it typed as ListView, so callers need no cast. Inflating and wrapping both go through bind,
 * which only guards against null.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;

import com.valvivia.app.R;

public final class FragmentFilterDrawerMasterVersionsBinding implements ViewBinding {
  private final ListView rootView;

  private FragmentFilterDrawerMasterVersionsBinding(ListView rootView) {
    this.rootView = rootView;
  }

  @Override
  public ListView getRoot() {
    return rootView;
  }

  public static FragmentFilterDrawerMasterVersionsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFilterDrawerMasterVersionsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. addView below does the attaching, so a null
    // parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.fragment_filter_drawer_master_versions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFilterDrawerMasterVersionsBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentFilterDrawerMasterVersionsBinding((ListView) rootView);
  }
}
