/*
 * Binds the sell menu item layout: a RelativeLayout root and one required ImageView icon, found
 * once and kept in a final field. Both inflate overloads end in bind. bind returns a holder only
 * when the icon is found; otherwise it throws with the icon's resource name.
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
 * Bindings for the sell action bar item.
 */
public final class MenuitemSellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView menuitemSellIcon;

  private MenuitemSellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView menuitemSellIcon) {
    this.rootView = rootView;
    this.menuitemSellIcon = menuitemSellIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuitemSellBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent means the root's layout_* attributes are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuitemSellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item root is returned, not the parent, because attachToRoot is false. Attaching happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.menuitem_sell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuitemSellBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is assigned before the lookup so the failure path can name the view that was missing.
      id = R.id.menuitem_sell_icon;
      ImageView menuitemSellIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuitemSellIcon == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException.
      return new MenuitemSellBinding((RelativeLayout) rootView, menuitemSellIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName yields a package:type/entry name such as "...:id/menuitem_sell_icon" for the
    // message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
