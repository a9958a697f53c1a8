/*
 * Binds the fragment_filter_country layout: a RelativeLayout root holding one required
 * RecyclerView, exposed as a public field. The inflate overloads inflate without attaching,
 * optionally add the root to the parent, and then call bind. bind looks the list up by id and
 * refuses to build the binding if it is absent.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;

public final class FragmentFilterCountryBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RecyclerView fragmentFilterRecyclerView;

  private FragmentFilterCountryBinding(RelativeLayout rootView,
      RecyclerView fragmentFilterRecyclerView) {
    this.rootView = rootView;
    this.fragmentFilterRecyclerView = fragmentFilterRecyclerView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentFilterCountryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentFilterCountryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_filter_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentFilterCountryBinding bind(View rootView) {
    int id;
    // The labeled block lets a failed lookup jump straight to the error path, with id still naming
    // the view that was not found.
    missingId: {
      id = R.id.fragment_filter_recycler_view;
      RecyclerView fragmentFilterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFilterRecyclerView == null) {
        break missingId;
      }

      return new FragmentFilterCountryBinding((RelativeLayout) rootView, fragmentFilterRecyclerView);
    }
    // getResourceName gives the full package:type/entry name, so the message names the missing
    // view exactly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
