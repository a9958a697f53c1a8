/*
 * Binds the filter_drawer_item_link layout, a RelativeLayout root with a title TextView and a
 * value TextView. Callers get an instance from inflate, which inflates the layout and calls bind,
 * or from bind on a root they already hold. bind either fills both final fields or throws.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FilterDrawerItemLinkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView filterDrawerItemLinkTitle;

  @NonNull
  public final TextView filterDrawerItemLinkValue;

  private FilterDrawerItemLinkBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView filterDrawerItemLinkTitle, @NonNull TextView filterDrawerItemLinkValue) {
    this.rootView = rootView;
    this.filterDrawerItemLinkTitle = filterDrawerItemLinkTitle;
    this.filterDrawerItemLinkValue = filterDrawerItemLinkValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterDrawerItemLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no container layout parameters
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterDrawerItemLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_drawer_item_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterDrawerItemLinkBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Title is checked before value, so when both are missing the exception reports
    // filter_drawer_item_link_title.
    missingId: {
      id = R.id.filter_drawer_item_link_title;
      TextView filterDrawerItemLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterDrawerItemLinkTitle == null) {
        break missingId;
      }

      id = R.id.filter_drawer_item_link_value;
      TextView filterDrawerItemLinkValue = ViewBindings.findChildViewById(rootView, id);
      if (filterDrawerItemLinkValue == null) {
        break missingId;
      }

      return new FilterDrawerItemLinkBinding((RelativeLayout) rootView, filterDrawerItemLinkTitle,
          filterDrawerItemLinkValue);
    }
    // The NullPointerException carries the name of the missing view's resource, so the failure
    // points at the absent view instead of a null field escaping into the binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
