/*
 * Binds the filter_drawer_item_header layout, a RelativeLayout root holding two ImageViews (back
 * and check) and a title TextView. inflate produces the view tree and passes it to bind, and bind
 * may also be given an existing root. bind fetches the back, check and title views in that order
 * and returns them with the root, or throws naming the first id that yields no view.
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

public final class FilterDrawerItemHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView filterDrawerItemHeaderBack;

  @NonNull
  public final ImageView filterDrawerItemHeaderCheck;

  @NonNull
  public final TextView filterDrawerItemHeaderTitle;

  private FilterDrawerItemHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView filterDrawerItemHeaderBack,
      @NonNull ImageView filterDrawerItemHeaderCheck,
      @NonNull TextView filterDrawerItemHeaderTitle) {
    this.rootView = rootView;
    this.filterDrawerItemHeaderBack = filterDrawerItemHeaderBack;
    this.filterDrawerItemHeaderCheck = filterDrawerItemHeaderCheck;
    this.filterDrawerItemHeaderTitle = filterDrawerItemHeaderTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root every time: the view that inflate created or the one that was passed
    // to bind.
    return rootView;
  }

  @NonNull
  public static FilterDrawerItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterDrawerItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the root take its layout parameters from parent
    // without being added to it. The later addView is therefore the only attachment, and it
    // happens once.
    View root = inflater.inflate(R.layout.filter_drawer_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterDrawerItemHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For example, if filter_drawer_item_header_check is absent, id is set to that value, the
    // lookup returns null and the break fires, so the title lookup never runs.
    missingId: {
      id = R.id.filter_drawer_item_header_back;
      ImageView filterDrawerItemHeaderBack = ViewBindings.findChildViewById(rootView, id);
      if (filterDrawerItemHeaderBack == null) {
        break missingId;
      }

      id = R.id.filter_drawer_item_header_check;
      ImageView filterDrawerItemHeaderCheck = ViewBindings.findChildViewById(rootView, id);
      if (filterDrawerItemHeaderCheck == null) {
        break missingId;
      }

      id = R.id.filter_drawer_item_header_title;
      TextView filterDrawerItemHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterDrawerItemHeaderTitle == null) {
        break missingId;
      }

      return new FilterDrawerItemHeaderBinding((RelativeLayout) rootView,
          filterDrawerItemHeaderBack, filterDrawerItemHeaderCheck, filterDrawerItemHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
