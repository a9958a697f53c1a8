/*
 * Binds the filter_grid layout, a LinearLayout root holding an ImageView found by filter_clear and
 * an EditText found by filter_field. Both inflate overloads route the inflated root through bind,
 * which returns a binding only when both children exist.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FilterGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView filterClear;

  @NonNull
  public final EditText filterField;

  private FilterGridBinding(@NonNull LinearLayout rootView, @NonNull ImageView filterClear,
      @NonNull EditText filterField) {
    this.rootView = rootView;
    this.filterClear = filterClear;
    this.filterField = filterField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the parent's layout parameters on the root, and the
    // explicit addView below attaches it once. parent must therefore be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.filter_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterGridBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // filter_clear is looked up before filter_field, so a root missing both reports filter_clear.
    missingId: {
      id = R.id.filter_clear;
      ImageView filterClear = ViewBindings.findChildViewById(rootView, id);
      if (filterClear == null) {
        break missingId;
      }

      id = R.id.filter_field;
      EditText filterField = ViewBindings.findChildViewById(rootView, id);
      if (filterField == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root, matching the type that getRoot returns.
      return new FilterGridBinding((LinearLayout) rootView, filterClear, filterField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
