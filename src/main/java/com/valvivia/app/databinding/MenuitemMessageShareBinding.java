/*
 * Gives typed access to the share menu item layout: a RelativeLayout root with one required
 * ImageView icon. Both inflate overloads end in bind, which finds the icon once and stores it in a
 * final field. A layout without the icon fails in bind, so a built binding never holds a null
 * icon.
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
 * Bindings for the share menu item.
 */
public final class MenuitemMessageShareBinding implements ViewBinding {
  /** Action bar item root. */
  @NonNull
  private final RelativeLayout rootView;

  /** Share icon. */
  @NonNull
  public final ImageView menuitemMessageShareIcon;

  private MenuitemMessageShareBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView menuitemMessageShareIcon) {
    this.rootView = rootView;
    this.menuitemMessageShareIcon = menuitemMessageShareIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuitemMessageShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not resolved against any container; use
    // the three-argument form when the target parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuitemMessageShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the item's own root and not the
    // parent; the parent only supplies layout params. Passing attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.menuitem_message_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuitemMessageShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is set before the lookup so that, after a break, it still names the view that was not
      // found.
      id = R.id.menuitem_message_share_icon;
      ImageView menuitemMessageShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuitemMessageShareIcon == null) {
        break missingId;
      }

      return new MenuitemMessageShareBinding((RelativeLayout) rootView, menuitemMessageShareIcon);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads
    // like "...:id/menuitem_message_share_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
