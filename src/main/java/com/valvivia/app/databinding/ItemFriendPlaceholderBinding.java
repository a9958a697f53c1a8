/*
 * Gives typed access to the item_friend_placeholder layout: a RelativeLayout root and three
 * descendant views found by ID. The inflate overloads inflate the layout, optionally add it to a
 * parent and pass it to bind, which checks each lookup in turn and only then builds the immutable
 * binding.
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

public final class ItemFriendPlaceholderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout itemFriendPlaceholderClick;

  @NonNull
  public final ImageView itemFriendPlaceholderImage;

  @NonNull
  public final TextView itemFriendPlaceholderName;

  private ItemFriendPlaceholderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout itemFriendPlaceholderClick,
      @NonNull ImageView itemFriendPlaceholderImage, @NonNull TextView itemFriendPlaceholderName) {
    this.rootView = rootView;
    this.itemFriendPlaceholderClick = itemFriendPlaceholderClick;
    this.itemFriendPlaceholderImage = itemFriendPlaceholderImage;
    this.itemFriendPlaceholderName = itemFriendPlaceholderName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFriendPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only for layout params and attaches by hand, so a true attachToParent needs a
   * non-null parent.
   */
  @NonNull
  public static ItemFriendPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_friend_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout root of this layout; a missing child raises
   * NullPointerException naming the first absent ID in the order click, image, name.
   */
  @NonNull
  public static ItemFriendPlaceholderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.item_friend_placeholder_click;
      LinearLayout itemFriendPlaceholderClick = ViewBindings.findChildViewById(rootView, id);
      if (itemFriendPlaceholderClick == null) {
        break missingId;
      }

      id = R.id.item_friend_placeholder_image;
      ImageView itemFriendPlaceholderImage = ViewBindings.findChildViewById(rootView, id);
      if (itemFriendPlaceholderImage == null) {
        break missingId;
      }

      id = R.id.item_friend_placeholder_name;
      TextView itemFriendPlaceholderName = ViewBindings.findChildViewById(rootView, id);
      if (itemFriendPlaceholderName == null) {
        break missingId;
      }

      // Built only after all three checks pass, so every public field is non-null; a root of
      // another type fails at this cast even with all children present.
      return new ItemFriendPlaceholderBinding((RelativeLayout) rootView, itemFriendPlaceholderClick,
          itemFriendPlaceholderImage, itemFriendPlaceholderName);
    }
    // id still holds the ID whose lookup failed, converted here to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
