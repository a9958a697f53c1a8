/*
 * Wraps an inflated item_row_friend layout, giving typed access to seven views under its
 * LinearLayout root: three TextViews, two ImageViews and two nested LinearLayouts. Both inflate
 * overloads pass the new row to bind. bind resolves each id in order and constructs the binding
 * only when all seven are present. The first missing id is turned into a NullPointerException
 * carrying its resource name, and later ids are not checked.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemRowFriendBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView itemRowFriendAdded;

  public final ImageView itemRowFriendAvatar;

  /**
   * Bound as LinearLayout, so the view with this id must be a LinearLayout; the generic lookup
   * casts on assignment and throws ClassCastException otherwise.
   */
  public final LinearLayout itemRowFriendClick;

  public final LinearLayout itemRowFriendMore;

  public final ImageView itemRowFriendMoreIcon;

  public final TextView itemRowFriendName;

  public final TextView itemRowFriendUsername;

  /**
   * Only bind calls this, after all seven lookups returned views, so every field is non-null.
   */
  private ItemRowFriendBinding(LinearLayout rootView, TextView itemRowFriendAdded,
      ImageView itemRowFriendAvatar, LinearLayout itemRowFriendClick,
      LinearLayout itemRowFriendMore, ImageView itemRowFriendMoreIcon, TextView itemRowFriendName,
      TextView itemRowFriendUsername) {
    this.rootView = rootView;
    this.itemRowFriendAdded = itemRowFriendAdded;
    this.itemRowFriendAvatar = itemRowFriendAvatar;
    this.itemRowFriendClick = itemRowFriendClick;
    this.itemRowFriendMore = itemRowFriendMore;
    this.itemRowFriendMoreIcon = itemRowFriendMoreIcon;
    this.itemRowFriendName = itemRowFriendName;
    this.itemRowFriendUsername = itemRowFriendUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the row gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the row itself. Attaching, when requested,
    // happens by hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_row_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowFriendBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Leaving the block by break skips the return, so the code after it runs only on failure, with
    // id holding the lookup that failed.
    missingId: {
      id = R.id.item_row_friend_added;
      TextView itemRowFriendAdded = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFriendAdded == null) {
        break missingId;
      }

      id = R.id.item_row_friend_avatar;
      ImageView itemRowFriendAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFriendAvatar == null) {
        break missingId;
      }

      id = R.id.item_row_friend_click;
      LinearLayout itemRowFriendClick = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFriendClick == null) {
        break missingId;
      }

      // Example: if added, avatar and click resolve but this returns null, id is
      // item_row_friend_more. The message names it, and the icon, name and username lookups never
      // run.
      id = R.id.item_row_friend_more;
      LinearLayout itemRowFriendMore = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFriendMore == null) {
        break missingId;
      }

      id = R.id.item_row_friend_more_icon;
      ImageView itemRowFriendMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFriendMoreIcon == null) {
        break missingId;
      }

      id = R.id.item_row_friend_name;
      TextView itemRowFriendName = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFriendName == null) {
        break missingId;
      }

      id = R.id.item_row_friend_username;
      TextView itemRowFriendUsername = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFriendUsername == null) {
        break missingId;
      }

      // Reached only with all seven views; the cast throws ClassCastException for a root that is
      // not a LinearLayout.
      return new ItemRowFriendBinding((LinearLayout) rootView, itemRowFriendAdded,
          itemRowFriendAvatar, itemRowFriendClick, itemRowFriendMore, itemRowFriendMoreIcon,
          itemRowFriendName, itemRowFriendUsername);
    }
    // getResourceName formats the failing id as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
