/*
 * Gives typed access to the menuitem_cart layout: a RelativeLayout root holding a count TextView,
 * a RelativeLayout named count back, and an icon ImageView. Both inflate methods end in bind,
 * which looks up the three views in that order and builds an instance only when all exist,
 * otherwise throwing NullPointerException naming the first absent one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;

public final class MenuitemCartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView menuitemCartCount;

  @NonNull
  public final RelativeLayout menuitemCartCountBack;

  @NonNull
  public final ImageView menuitemCartIcon;

  private MenuitemCartBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView menuitemCartCount, @NonNull RelativeLayout menuitemCartCountBack,
      @NonNull ImageView menuitemCartIcon) {
    this.rootView = rootView;
    this.menuitemCartCount = menuitemCartCount;
    this.menuitemCartCountBack = menuitemCartCountBack;
    this.menuitemCartIcon = menuitemCartIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuitemCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuitemCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so it only supplies layout params; attaching is
    // done below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.menuitem_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuitemCartBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If both the count and the icon are missing, only menuitem_cart_count is reported, because id
    // is set before each lookup and the first null breaks out.
    missingId: {
      id = R.id.menuitem_cart_count;
      TextView menuitemCartCount = ViewBindings.findChildViewById(rootView, id);
      if (menuitemCartCount == null) {
        break missingId;
      }

      id = R.id.menuitem_cart_count_back;
      RelativeLayout menuitemCartCountBack = ViewBindings.findChildViewById(rootView, id);
      if (menuitemCartCountBack == null) {
        break missingId;
      }

      id = R.id.menuitem_cart_icon;
      ImageView menuitemCartIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuitemCartIcon == null) {
        break missingId;
      }

      // The root cast runs only after all three lookups succeed, so a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new MenuitemCartBinding((RelativeLayout) rootView, menuitemCartCount,
          menuitemCartCountBack, menuitemCartIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
