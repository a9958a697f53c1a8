/*
 * Binds the filter_drawer_item_footer layout, a LinearLayout root with two TextViews found by the
 * ids filter_drawer_item_footer_cancel and filter_drawer_item_footer_done. Both inflate overloads
 * route through bind. bind checks the two ids in that order and returns a binding only when both
 * views are present.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FilterDrawerItemFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView filterDrawerItemFooterCancel;

  @NonNull
  public final TextView filterDrawerItemFooterDone;

  private FilterDrawerItemFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView filterDrawerItemFooterCancel, @NonNull TextView filterDrawerItemFooterDone) {
    this.rootView = rootView;
    this.filterDrawerItemFooterCancel = filterDrawerItemFooterCancel;
    this.filterDrawerItemFooterDone = filterDrawerItemFooterDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterDrawerItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterDrawerItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attachToParent is true, so the returned view is the
    // inflated layout's own root rather than the parent. addView then attaches it, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.filter_drawer_item_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterDrawerItemFooterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.filter_drawer_item_footer_cancel;
      TextView filterDrawerItemFooterCancel = ViewBindings.findChildViewById(rootView, id);
      if (filterDrawerItemFooterCancel == null) {
        break missingId;
      }

      id = R.id.filter_drawer_item_footer_done;
      TextView filterDrawerItemFooterDone = ViewBindings.findChildViewById(rootView, id);
      if (filterDrawerItemFooterDone == null) {
        break missingId;
      }

      return new FilterDrawerItemFooterBinding((LinearLayout) rootView, filterDrawerItemFooterCancel,
          filterDrawerItemFooterDone);
    }
    // Only reached through a break, so id here is never an id whose view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
