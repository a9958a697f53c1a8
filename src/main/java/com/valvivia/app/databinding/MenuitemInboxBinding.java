/*
 * Gives typed access to the menuitem_inbox layout: a RelativeLayout root holding a count TextView,
 * a RelativeLayout named count back, and an icon ImageView. Both inflate methods end in bind,
 * which looks up the three views in that order and builds an instance only when all exist.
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

public final class MenuitemInboxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView menuitemInboxCount;

  @NonNull
  public final RelativeLayout menuitemInboxCountBack;

  @NonNull
  public final ImageView menuitemInboxIcon;

  private MenuitemInboxBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView menuitemInboxCount, @NonNull RelativeLayout menuitemInboxCountBack,
      @NonNull ImageView menuitemInboxIcon) {
    this.rootView = rootView;
    this.menuitemInboxCount = menuitemInboxCount;
    this.menuitemInboxCountBack = menuitemInboxCountBack;
    this.menuitemInboxIcon = menuitemInboxIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuitemInboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuitemInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true with a null parent makes
    // parent.addView below throw NullPointerException.
    View root = inflater.inflate(R.layout.menuitem_inbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuitemInboxBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so on break it holds the missing view's id; with the count
    // back and the icon both absent, only menuitem_inbox_count_back is reported.
    missingId: {
      id = R.id.menuitem_inbox_count;
      TextView menuitemInboxCount = ViewBindings.findChildViewById(rootView, id);
      if (menuitemInboxCount == null) {
        break missingId;
      }

      id = R.id.menuitem_inbox_count_back;
      RelativeLayout menuitemInboxCountBack = ViewBindings.findChildViewById(rootView, id);
      if (menuitemInboxCountBack == null) {
        break missingId;
      }

      id = R.id.menuitem_inbox_icon;
      ImageView menuitemInboxIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuitemInboxIcon == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a RelativeLayout throws ClassCastException
      // only after all three children were found.
      return new MenuitemInboxBinding((RelativeLayout) rootView, menuitemInboxCount,
          menuitemInboxCountBack, menuitemInboxIcon);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
