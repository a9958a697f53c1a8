/*
 * Binds the navigation drawer header layout: a RelativeLayout root and seven required descendants
 * covering avatar, name, username, icon text, status, indicator and the content container. Each
 * inflate call ends in bind, which finds the descendants once, in a fixed order, and stops at the
 * first one missing. Callers get a holder whose public fields are never null, or a
 * NullPointerException naming the view that is absent.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;

/**
 * Bindings for the header view within the navigation drawer.
 */
public final class NavigationHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView navigationDrawerHeaderAvatar;

  @NonNull
  public final RelativeLayout navigationDrawerHeaderContent;

  @NonNull
  public final TextView navigationDrawerHeaderIcon;

  @NonNull
  public final LinearLayout navigationDrawerHeaderIndicator;

  @NonNull
  public final TextView navigationDrawerHeaderName;

  @NonNull
  public final RelativeLayout navigationDrawerHeaderStatus;

  @NonNull
  public final TextView navigationDrawerHeaderUsername;

  /**
   * Private, so instances only come from bind, which has checked every argument for null.
   */
  private NavigationHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView navigationDrawerHeaderAvatar,
      @NonNull RelativeLayout navigationDrawerHeaderContent,
      @NonNull TextView navigationDrawerHeaderIcon,
      @NonNull LinearLayout navigationDrawerHeaderIndicator,
      @NonNull TextView navigationDrawerHeaderName,
      @NonNull RelativeLayout navigationDrawerHeaderStatus,
      @NonNull TextView navigationDrawerHeaderUsername) {
    this.rootView = rootView;
    this.navigationDrawerHeaderAvatar = navigationDrawerHeaderAvatar;
    this.navigationDrawerHeaderContent = navigationDrawerHeaderContent;
    this.navigationDrawerHeaderIcon = navigationDrawerHeaderIcon;
    this.navigationDrawerHeaderIndicator = navigationDrawerHeaderIndicator;
    this.navigationDrawerHeaderName = navigationDrawerHeaderName;
    this.navigationDrawerHeaderStatus = navigationDrawerHeaderStatus;
    this.navigationDrawerHeaderUsername = navigationDrawerHeaderUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the header root's layout_* attributes are not applied against any
    // container. Use the three-argument form when adding it to a known parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the header root and not the parent. The parent only
    // provides layout params, and attachToParent true needs it non-null.
    View root = inflater.inflate(R.layout.navigation_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookup order decides which id is reported when several views are missing, since a break
    // skips every later lookup.
    missingId: {
      // Each id is saved before its lookup so the failure path can name the exact view not found.
      id = R.id.navigation_drawer_header_avatar;
      ImageView navigationDrawerHeaderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerHeaderAvatar == null) {
        break missingId;
      }

      id = R.id.navigation_drawer_header_content;
      RelativeLayout navigationDrawerHeaderContent = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerHeaderContent == null) {
        break missingId;
      }

      id = R.id.navigation_drawer_header_icon;
      TextView navigationDrawerHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerHeaderIcon == null) {
        break missingId;
      }

      id = R.id.navigation_drawer_header_indicator;
      LinearLayout navigationDrawerHeaderIndicator = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerHeaderIndicator == null) {
        break missingId;
      }

      id = R.id.navigation_drawer_header_name;
      TextView navigationDrawerHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerHeaderName == null) {
        break missingId;
      }

      id = R.id.navigation_drawer_header_status;
      RelativeLayout navigationDrawerHeaderStatus = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerHeaderStatus == null) {
        break missingId;
      }

      id = R.id.navigation_drawer_header_username;
      TextView navigationDrawerHeaderUsername = ViewBindings.findChildViewById(rootView, id);
      if (navigationDrawerHeaderUsername == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout, which
      // happens only after all seven lookups succeed.
      return new NavigationHeaderBinding((RelativeLayout) rootView, navigationDrawerHeaderAvatar,
          navigationDrawerHeaderContent, navigationDrawerHeaderIcon, navigationDrawerHeaderIndicator,
          navigationDrawerHeaderName, navigationDrawerHeaderStatus, navigationDrawerHeaderUsername);
    }
    // Example: if navigation_drawer_header_name is missing, the avatar, content, icon and
    // indicator lookups succeed. The break leaves id at R.id.navigation_drawer_header_name, and
    // the message ends with "...:id/navigation_drawer_header_name".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
