/*
 * Binds the send menu item layout: a RelativeLayout root and one required ImageView icon, found
 * once and kept in a final field. Each inflate overload inflates the layout and hands its root to
 * bind. bind returns a holder only if the icon exists; otherwise it throws with the icon's
 * resource name.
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
 * Bindings for the send action bar item.
 */
public final class MenuitemSendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView menuitemSendIcon;

  private MenuitemSendBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView menuitemSendIcon) {
    this.rootView = rootView;
    this.menuitemSendIcon = menuitemSendIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuitemSendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's layout_* attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuitemSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, inflate returns the item root; the parent only supplies
    // layout params. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.menuitem_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuitemSendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The id is kept in a variable so that, after a break, it identifies the missing view.
      id = R.id.menuitem_send_icon;
      ImageView menuitemSendIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuitemSendIcon == null) {
        break missingId;
      }

      // If the layout root is not a RelativeLayout, this cast throws ClassCastException.
      return new MenuitemSendBinding((RelativeLayout) rootView, menuitemSendIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the package:type/entry name, e.g. "...:id/menuitem_send_icon".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
