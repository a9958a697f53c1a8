/*
 * Binds the filter_drawer_item_field layout, a RelativeLayout root holding two TextViews and a
 * ProgressBar. inflate builds the view tree from the layout and hands it to bind, and bind can
 * also be called on a root inflated elsewhere. bind resolves the count, progress and title views
 * in that order and stores them with the root in final fields, or throws if any of them is absent.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FilterDrawerItemFieldBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView filterDrawerItemFieldCount;

  @NonNull
  public final ProgressBar filterDrawerItemFieldProgress;

  @NonNull
  public final TextView filterDrawerItemFieldTitle;

  private FilterDrawerItemFieldBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView filterDrawerItemFieldCount,
      @NonNull ProgressBar filterDrawerItemFieldProgress,
      @NonNull TextView filterDrawerItemFieldTitle) {
    this.rootView = rootView;
    this.filterDrawerItemFieldCount = filterDrawerItemFieldCount;
    this.filterDrawerItemFieldProgress = filterDrawerItemFieldProgress;
    this.filterDrawerItemFieldTitle = filterDrawerItemFieldTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterDrawerItemFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout parameters from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterDrawerItemFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_drawer_item_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterDrawerItemFieldBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookup order decides which id is reported: if both count and title are missing, only count
    // is named, because the first break skips the remaining lookups.
    missingId: {
      id = R.id.filter_drawer_item_field_count;
      TextView filterDrawerItemFieldCount = ViewBindings.findChildViewById(rootView, id);
      if (filterDrawerItemFieldCount == null) {
        break missingId;
      }

      id = R.id.filter_drawer_item_field_progress;
      ProgressBar filterDrawerItemFieldProgress = ViewBindings.findChildViewById(rootView, id);
      if (filterDrawerItemFieldProgress == null) {
        break missingId;
      }

      id = R.id.filter_drawer_item_field_title;
      TextView filterDrawerItemFieldTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterDrawerItemFieldTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of another type fails with a
      // ClassCastException even when all three children were found.
      return new FilterDrawerItemFieldBinding((RelativeLayout) rootView, filterDrawerItemFieldCount,
          filterDrawerItemFieldProgress, filterDrawerItemFieldTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
