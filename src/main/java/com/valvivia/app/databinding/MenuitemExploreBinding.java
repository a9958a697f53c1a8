/*
 * Wraps the menuitem_explore layout, a RelativeLayout root with one ImageView,
 * menuitem_explore_sort_icon. Both inflate methods end in bind, which finds that image below the
 * root and builds an instance only if it exists.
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

public final class MenuitemExploreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView menuitemExploreSortIcon;

  private MenuitemExploreBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView menuitemExploreSortIcon) {
    this.rootView = rootView;
    this.menuitemExploreSortIcon = menuitemExploreSortIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuitemExploreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since the view is added with parent.addView
   * after inflating with attachToRoot false.
   */
  @NonNull
  public static MenuitemExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menuitem_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuitemExploreBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With one lookup, id can only be menuitem_explore_sort_icon when the block is left by break,
    // so that name is the one in the error message.
    missingId: {
      id = R.id.menuitem_explore_sort_icon;
      ImageView menuitemExploreSortIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuitemExploreSortIcon == null) {
        break missingId;
      }

      // The root is cast only after the icon is found; a root that is not a RelativeLayout throws
      // ClassCastException.
      return new MenuitemExploreBinding((RelativeLayout) rootView, menuitemExploreSortIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
