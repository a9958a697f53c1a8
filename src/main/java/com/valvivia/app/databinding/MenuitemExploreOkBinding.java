/*
 * Wraps the menuitem_explore_ok layout, a RelativeLayout root with one ImageView,
 * menuitem_explore_filter_ok_icon. Both inflate methods end in bind, which requires that image
 * below the root and otherwise throws NullPointerException naming its id.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;

public final class MenuitemExploreOkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView menuitemExploreFilterOkIcon;

  private MenuitemExploreOkBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView menuitemExploreFilterOkIcon) {
    this.rootView = rootView;
    this.menuitemExploreFilterOkIcon = menuitemExploreFilterOkIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuitemExploreOkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuitemExploreOkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is attached below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.menuitem_explore_ok, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuitemExploreOkBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The only break leaves id set to menuitem_explore_filter_ok_icon, so the message always names
    // that entry.
    missingId: {
      id = R.id.menuitem_explore_filter_ok_icon;
      ImageView menuitemExploreFilterOkIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuitemExploreFilterOkIcon == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs after the icon check, so a wrongly typed root throws
      // ClassCastException rather than the missing-view error.
      return new MenuitemExploreOkBinding((RelativeLayout) rootView, menuitemExploreFilterOkIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
