/*
 * Binds the search menu item layout: a RelativeLayout root and one required ImageView icon, found
 * once and kept in a final field. Either inflate overload inflates the layout and passes its root
 * to bind. bind builds the holder only when the icon is present; otherwise it throws with the
 * missing view's resource name.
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

/**
 * Bindings for the search action bar item.
 */
public final class MenuitemSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView menuitemSearchIcon;

  private MenuitemSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView menuitemSearchIcon) {
    this.rootView = rootView;
    this.menuitemSearchIcon = menuitemSearchIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuitemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes have no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuitemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this returns the item root; attaching is done by hand below.
    // With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.menuitem_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuitemSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Storing the id first lets the failure path below report exactly this view.
      id = R.id.menuitem_search_icon;
      ImageView menuitemSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuitemSearchIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new MenuitemSearchBinding((RelativeLayout) rootView, menuitemSearchIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as a NullPointerException carrying the id's package:type/entry name,
    // e.g. "...:id/menuitem_search_icon".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
