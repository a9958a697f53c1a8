/*
 * Binds a search layout with a FrameLayout root and three ImageView children, two of them action
 * views, each exposed as a final field. inflate builds the tree and passes it to bind. bind checks
 * action_scan, action_search and widget_search_title in that order and creates the holder only if
 * all three are found.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WidgetLayoutSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView actionScan;

  @NonNull
  public final ImageView actionSearch;

  /**
   * Although named as a title, this field is typed and looked up as an ImageView, so a TextView
   * under that id would throw ClassCastException in bind.
   */
  @NonNull
  public final ImageView widgetSearchTitle;

  private WidgetLayoutSearchBinding(@NonNull FrameLayout rootView, @NonNull ImageView actionScan,
      @NonNull ImageView actionSearch, @NonNull ImageView widgetSearchTitle) {
    this.rootView = rootView;
    this.actionScan = actionScan;
    this.actionSearch = actionSearch;
    this.widgetSearchTitle = widgetSearchTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLayoutSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached with no parent params; the caller adds getRoot where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLayoutSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false. A true attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.widget_layout_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLayoutSearchBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // Order matters for error reporting: with action_scan present but action_search missing, the
      // message names action_search.
      id = R.id.action_scan;
      ImageView actionScan = ViewBindings.findChildViewById(rootView, id);
      if (actionScan == null) {
        break missingId;
      }

      id = R.id.action_search;
      ImageView actionSearch = ViewBindings.findChildViewById(rootView, id);
      if (actionSearch == null) {
        break missingId;
      }

      id = R.id.widget_search_title;
      ImageView widgetSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (widgetSearchTitle == null) {
        break missingId;
      }

      // All three lookups succeeded; the root must be a FrameLayout for this cast.
      return new WidgetLayoutSearchBinding((FrameLayout) rootView, actionScan, actionSearch,
          widgetSearchTitle);
    }
    // Reached only after a break, with id set to the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
