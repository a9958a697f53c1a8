/*
 * Binds the filter_drawer_item_switch layout, a RelativeLayout root with a title TextView and a
 * Switch, each found by id. Instances come only from bind, reached directly or through either
 * inflate overload, and hold the root and both children in final fields.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FilterDrawerItemSwitchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView filterDrawerItemSwitchTitle;

  @NonNull
  public final Switch filterDrawerItemSwitchValue;

  private FilterDrawerItemSwitchBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView filterDrawerItemSwitchTitle, @NonNull Switch filterDrawerItemSwitchValue) {
    this.rootView = rootView;
    this.filterDrawerItemSwitchTitle = filterDrawerItemSwitchTitle;
    this.filterDrawerItemSwitchValue = filterDrawerItemSwitchValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterDrawerItemSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterDrawerItemSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater never attaches here, the returned view is the layout's own root and not
    // the parent, so bind searches the right tree.
    View root = inflater.inflate(R.layout.filter_drawer_item_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterDrawerItemSwitchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The title is checked first. If it is missing, the Switch is never looked up and the
    // exception names filter_drawer_item_switch_title.
    missingId: {
      id = R.id.filter_drawer_item_switch_title;
      TextView filterDrawerItemSwitchTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterDrawerItemSwitchTitle == null) {
        break missingId;
      }

      id = R.id.filter_drawer_item_switch_value;
      Switch filterDrawerItemSwitchValue = ViewBindings.findChildViewById(rootView, id);
      if (filterDrawerItemSwitchValue == null) {
        break missingId;
      }

      return new FilterDrawerItemSwitchBinding((RelativeLayout) rootView,
          filterDrawerItemSwitchTitle, filterDrawerItemSwitchValue);
    }
    // Resolving the failing id to its resource name gives a message such as one ending in
    // id/filter_drawer_item_switch_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
