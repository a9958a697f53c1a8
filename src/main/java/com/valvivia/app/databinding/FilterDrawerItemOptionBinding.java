/*
 * Binds the filter_drawer_item_option layout, a RelativeLayout root with a count TextView, a
 * ProgressBar and a title TextView. Both inflate overloads feed the inflated root to bind. bind
 * resolves the three children in the order count, progress, title before storing them with the
 * root. Instances never change after creation, and a root lacking any of the three ids never
 * produces one.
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

public final class FilterDrawerItemOptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView filterDrawerItemOptionCount;

  @NonNull
  public final ProgressBar filterDrawerItemOptionProgress;

  @NonNull
  public final TextView filterDrawerItemOptionTitle;

  private FilterDrawerItemOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView filterDrawerItemOptionCount,
      @NonNull ProgressBar filterDrawerItemOptionProgress,
      @NonNull TextView filterDrawerItemOptionTitle) {
    this.rootView = rootView;
    this.filterDrawerItemOptionCount = filterDrawerItemOptionCount;
    this.filterDrawerItemOptionProgress = filterDrawerItemOptionProgress;
    this.filterDrawerItemOptionTitle = filterDrawerItemOptionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterDrawerItemOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterDrawerItemOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout's own root, which bind
    // needs to search. Attachment follows below and requires parent to be non-null.
    View root = inflater.inflate(R.layout.filter_drawer_item_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterDrawerItemOptionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Trace: a root that has count and title but no progress bar passes the first check and fails
    // the second, with id holding filter_drawer_item_option_progress, so the title lookup is
    // skipped.
    missingId: {
      id = R.id.filter_drawer_item_option_count;
      TextView filterDrawerItemOptionCount = ViewBindings.findChildViewById(rootView, id);
      if (filterDrawerItemOptionCount == null) {
        break missingId;
      }

      id = R.id.filter_drawer_item_option_progress;
      ProgressBar filterDrawerItemOptionProgress = ViewBindings.findChildViewById(rootView, id);
      if (filterDrawerItemOptionProgress == null) {
        break missingId;
      }

      id = R.id.filter_drawer_item_option_title;
      TextView filterDrawerItemOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterDrawerItemOptionTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout.
      return new FilterDrawerItemOptionBinding((RelativeLayout) rootView,
          filterDrawerItemOptionCount, filterDrawerItemOptionProgress, filterDrawerItemOptionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
