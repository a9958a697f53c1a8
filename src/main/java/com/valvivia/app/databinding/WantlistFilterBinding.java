/*
 * Wraps one inflated filter layout and gives typed access to its six children: two LinearLayout
 * rows, each paired with a title TextView and a text TextView. Both inflate overloads build the
 * view tree and pass it to bind. bind resolves every child id under the root and creates the
 * holder only when all six are present. Callers take the tree from getRoot and read the final
 * public fields, which the private constructor sets once and never changes.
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

public final class WantlistFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout wantlistFilterSorting;

  @NonNull
  public final TextView wantlistFilterSortingText;

  @NonNull
  public final TextView wantlistFilterSortingTitle;

  @NonNull
  public final LinearLayout wantlistFilterView;

  @NonNull
  public final TextView wantlistFilterViewText;

  @NonNull
  public final TextView wantlistFilterViewTitle;

  private WantlistFilterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout wantlistFilterSorting, @NonNull TextView wantlistFilterSortingText,
      @NonNull TextView wantlistFilterSortingTitle, @NonNull LinearLayout wantlistFilterView,
      @NonNull TextView wantlistFilterViewText, @NonNull TextView wantlistFilterViewTitle) {
    this.rootView = rootView;
    this.wantlistFilterSorting = wantlistFilterSorting;
    this.wantlistFilterSortingText = wantlistFilterSortingText;
    this.wantlistFilterSortingTitle = wantlistFilterSortingTitle;
    this.wantlistFilterView = wantlistFilterView;
    this.wantlistFilterViewText = wantlistFilterViewText;
    this.wantlistFilterViewTitle = wantlistFilterViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WantlistFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout params are applied and nothing is attached, so the
    // caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WantlistFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root rather than
    // parent, while a non-null parent still supplies matching layout params. When attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.wantlist_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WantlistFilterBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in a fixed order and id always holds the last one tried, so when several views
      // are missing only the first in this order is reported.
      id = R.id.wantlist_filter_sorting;
      LinearLayout wantlistFilterSorting = ViewBindings.findChildViewById(rootView, id);
      if (wantlistFilterSorting == null) {
        break missingId;
      }

      id = R.id.wantlist_filter_sorting_text;
      TextView wantlistFilterSortingText = ViewBindings.findChildViewById(rootView, id);
      if (wantlistFilterSortingText == null) {
        break missingId;
      }

      id = R.id.wantlist_filter_sorting_title;
      TextView wantlistFilterSortingTitle = ViewBindings.findChildViewById(rootView, id);
      if (wantlistFilterSortingTitle == null) {
        break missingId;
      }

      id = R.id.wantlist_filter_view;
      LinearLayout wantlistFilterView = ViewBindings.findChildViewById(rootView, id);
      if (wantlistFilterView == null) {
        break missingId;
      }

      id = R.id.wantlist_filter_view_text;
      TextView wantlistFilterViewText = ViewBindings.findChildViewById(rootView, id);
      if (wantlistFilterViewText == null) {
        break missingId;
      }

      id = R.id.wantlist_filter_view_title;
      TextView wantlistFilterViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (wantlistFilterViewTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast needs the layout's root element to be
      // a LinearLayout.
      return new WantlistFilterBinding((LinearLayout) rootView, wantlistFilterSorting,
          wantlistFilterSortingText, wantlistFilterSortingTitle, wantlistFilterView,
          wantlistFilterViewText, wantlistFilterViewTitle);
    }
    // Runs only after a break; getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
