/*
 * Binds the filter_drawer_item_view layout, a RelativeLayout root holding four ImageViews (grid
 * large, grid medium, grid small and list) and two TextViews (title and value). inflate creates
 * the tree from the layout and passes it to bind, which can also wrap a root inflated elsewhere.
 * bind looks up all six ids in a fixed order and keeps the views with the root in final public
 * fields. A binding exists only when every one of the six views was found; otherwise bind throws
 * naming the first absent id.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FilterDrawerItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView filterDrawerItemViewGridLarge;

  @NonNull
  public final ImageView filterDrawerItemViewGridMedium;

  @NonNull
  public final ImageView filterDrawerItemViewGridSmall;

  @NonNull
  public final ImageView filterDrawerItemViewList;

  @NonNull
  public final TextView filterDrawerItemViewTitle;

  @NonNull
  public final TextView filterDrawerItemViewValue;

  private FilterDrawerItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView filterDrawerItemViewGridLarge,
      @NonNull ImageView filterDrawerItemViewGridMedium,
      @NonNull ImageView filterDrawerItemViewGridSmall,
      @NonNull ImageView filterDrawerItemViewList, @NonNull TextView filterDrawerItemViewTitle,
      @NonNull TextView filterDrawerItemViewValue) {
    this.rootView = rootView;
    this.filterDrawerItemViewGridLarge = filterDrawerItemViewGridLarge;
    this.filterDrawerItemViewGridMedium = filterDrawerItemViewGridMedium;
    this.filterDrawerItemViewGridSmall = filterDrawerItemViewGridSmall;
    this.filterDrawerItemViewList = filterDrawerItemViewList;
    this.filterDrawerItemViewTitle = filterDrawerItemViewTitle;
    this.filterDrawerItemViewValue = filterDrawerItemViewValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterDrawerItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller must add the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterDrawerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root. When attachToParent is
    // true, the root is added to parent next, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.filter_drawer_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterDrawerItemViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Six lookups run in sequence and stop at the first null. If, say, grid small and the value
    // text are both missing, id ends on filter_drawer_item_view_grid_small, and the list, title
    // and value lookups never run.
    missingId: {
      id = R.id.filter_drawer_item_view_grid_large;
      ImageView filterDrawerItemViewGridLarge = ViewBindings.findChildViewById(rootView, id);
      if (filterDrawerItemViewGridLarge == null) {
        break missingId;
      }

      id = R.id.filter_drawer_item_view_grid_medium;
      ImageView filterDrawerItemViewGridMedium = ViewBindings.findChildViewById(rootView, id);
      if (filterDrawerItemViewGridMedium == null) {
        break missingId;
      }

      id = R.id.filter_drawer_item_view_grid_small;
      ImageView filterDrawerItemViewGridSmall = ViewBindings.findChildViewById(rootView, id);
      if (filterDrawerItemViewGridSmall == null) {
        break missingId;
      }

      id = R.id.filter_drawer_item_view_list;
      ImageView filterDrawerItemViewList = ViewBindings.findChildViewById(rootView, id);
      if (filterDrawerItemViewList == null) {
        break missingId;
      }

      id = R.id.filter_drawer_item_view_title;
      TextView filterDrawerItemViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterDrawerItemViewTitle == null) {
        break missingId;
      }

      id = R.id.filter_drawer_item_view_value;
      TextView filterDrawerItemViewValue = ViewBindings.findChildViewById(rootView, id);
      if (filterDrawerItemViewValue == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Four arguments share the
      // ImageView type and two share TextView, so a swap would still compile but bind the wrong
      // views to the fields.
      return new FilterDrawerItemViewBinding((RelativeLayout) rootView,
          filterDrawerItemViewGridLarge, filterDrawerItemViewGridMedium,
          filterDrawerItemViewGridSmall, filterDrawerItemViewList, filterDrawerItemViewTitle,
          filterDrawerItemViewValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
