/*
 * Binds the filter_drawer_item_checkbox layout, a RelativeLayout root holding a CheckBox, a
 * TextView and a ProgressBar, each looked up by id. Both inflate overloads end in bind. It either
 * returns a binding holding all three views plus the root, or throws naming the first id not
 * found. The fields are final and public, so callers read the views directly after a single bind.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FilterDrawerItemCheckboxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox filterDrawerItemCheckbox;

  @NonNull
  public final TextView filterDrawerItemCheckboxCount;

  @NonNull
  public final ProgressBar filterDrawerItemCheckboxProgress;

  private FilterDrawerItemCheckboxBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox filterDrawerItemCheckbox,
      @NonNull TextView filterDrawerItemCheckboxCount,
      @NonNull ProgressBar filterDrawerItemCheckboxProgress) {
    this.rootView = rootView;
    this.filterDrawerItemCheckbox = filterDrawerItemCheckbox;
    this.filterDrawerItemCheckboxCount = filterDrawerItemCheckboxCount;
    this.filterDrawerItemCheckboxProgress = filterDrawerItemCheckboxProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterDrawerItemCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterDrawerItemCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately keeps the parent's layout parameters on
    // the root while leaving attachment to the flag. When attachToParent is true, parent must not
    // be null.
    View root = inflater.inflate(R.layout.filter_drawer_item_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterDrawerItemCheckboxBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup sets id before checking the result, so when a break leaves this block, id still
    // holds the lookup that failed. For example, if the checkbox and count exist but the progress
    // bar does not, the exception names filter_drawer_item_checkbox_progress.
    missingId: {
      id = R.id.filter_drawer_item_checkbox;
      CheckBox filterDrawerItemCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (filterDrawerItemCheckbox == null) {
        break missingId;
      }

      id = R.id.filter_drawer_item_checkbox_count;
      TextView filterDrawerItemCheckboxCount = ViewBindings.findChildViewById(rootView, id);
      if (filterDrawerItemCheckboxCount == null) {
        break missingId;
      }

      id = R.id.filter_drawer_item_checkbox_progress;
      ProgressBar filterDrawerItemCheckboxProgress = ViewBindings.findChildViewById(rootView, id);
      if (filterDrawerItemCheckboxProgress == null) {
        break missingId;
      }

      return new FilterDrawerItemCheckboxBinding((RelativeLayout) rootView,
          filterDrawerItemCheckbox, filterDrawerItemCheckboxCount, filterDrawerItemCheckboxProgress);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
