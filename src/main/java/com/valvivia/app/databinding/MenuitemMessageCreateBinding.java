/*
 * Wraps the menuitem_message_create layout, a RelativeLayout root with one ImageView,
 * menuitem_message_create_icon. Both inflate methods end in bind, which finds the icon below the
 * root and otherwise throws NullPointerException naming that id.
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

public final class MenuitemMessageCreateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView menuitemMessageCreateIcon;

  private MenuitemMessageCreateBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView menuitemMessageCreateIcon) {
    this.rootView = rootView;
    this.menuitemMessageCreateIcon = menuitemMessageCreateIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params and must be added to a container
   * by the caller.
   */
  @NonNull
  public static MenuitemMessageCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuitemMessageCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menuitem_message_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuitemMessageCreateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Only one lookup can break out, so the message always names menuitem_message_create_icon.
    missingId: {
      id = R.id.menuitem_message_create_icon;
      ImageView menuitemMessageCreateIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuitemMessageCreateIcon == null) {
        break missingId;
      }

      // The cast follows the icon check, so a root that is not a RelativeLayout throws
      // ClassCastException instead of the missing-view error.
      return new MenuitemMessageCreateBinding((RelativeLayout) rootView, menuitemMessageCreateIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
