/*
 * Wraps an inflated item_row_friend_activity layout, exposing twelve views beneath its
 * LinearLayout root: two LinearLayout containers (item and user), one RelativeLayout, seven
 * TextViews and two ImageViews. inflate always hands the new row to bind. bind resolves each id in
 * a fixed order and constructs the binding only after every lookup succeeds. The first id that
 * resolves to nothing ends the search and is reported by resource name in a NullPointerException,
 * so later ids in the order are never checked on that call.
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

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemRowFriendActivityBinding implements ViewBinding {
  /**
   * The LinearLayout root passed to bind; getRoot returns this exact object.
   */
  private final LinearLayout rootView;

  /**
   * The container fields are bound alongside the views inside them. The lookup searches below
   * rootView, so nested children such as the title or username are found without going through
   * these containers.
   */
  public final LinearLayout itemRowFriendActivityItem;

  public final TextView itemRowFriendActivityItemDesc;

  /**
   * Typed RelativeLayout, so the view carrying this id in the layout must be a RelativeLayout. The
   * generic lookup casts on assignment and would throw ClassCastException otherwise.
   */
  public final RelativeLayout itemRowFriendActivityItemSkittles;

  public final TextView itemRowFriendActivityItemSkittlesCollection;

  public final TextView itemRowFriendActivityItemSkittlesWantlist;

  public final ImageView itemRowFriendActivityItemThumb;

  public final TextView itemRowFriendActivityItemTitle;

  public final LinearLayout itemRowFriendActivityUser;

  public final TextView itemRowFriendActivityUserAction;

  public final ImageView itemRowFriendActivityUserAvatar;

  public final TextView itemRowFriendActivityUserDate;

  public final TextView itemRowFriendActivityUserUsername;

  /**
   * Private; bind is the only caller and passes views in the same order it looked them up. Every
   * field is therefore non-null once an instance exists.
   */
  private ItemRowFriendActivityBinding(LinearLayout rootView, LinearLayout itemRowFriendActivityItem,
      TextView itemRowFriendActivityItemDesc, RelativeLayout itemRowFriendActivityItemSkittles,
      TextView itemRowFriendActivityItemSkittlesCollection,
      TextView itemRowFriendActivityItemSkittlesWantlist, ImageView itemRowFriendActivityItemThumb,
      TextView itemRowFriendActivityItemTitle, LinearLayout itemRowFriendActivityUser,
      TextView itemRowFriendActivityUserAction, ImageView itemRowFriendActivityUserAvatar,
      TextView itemRowFriendActivityUserDate, TextView itemRowFriendActivityUserUsername) {
    this.rootView = rootView;
    this.itemRowFriendActivityItem = itemRowFriendActivityItem;
    this.itemRowFriendActivityItemDesc = itemRowFriendActivityItemDesc;
    this.itemRowFriendActivityItemSkittles = itemRowFriendActivityItemSkittles;
    this.itemRowFriendActivityItemSkittlesCollection = itemRowFriendActivityItemSkittlesCollection;
    this.itemRowFriendActivityItemSkittlesWantlist = itemRowFriendActivityItemSkittlesWantlist;
    this.itemRowFriendActivityItemThumb = itemRowFriendActivityItemThumb;
    this.itemRowFriendActivityItemTitle = itemRowFriendActivityItemTitle;
    this.itemRowFriendActivityUser = itemRowFriendActivityUser;
    this.itemRowFriendActivityUserAction = itemRowFriendActivityUserAction;
    this.itemRowFriendActivityUserAvatar = itemRowFriendActivityUserAvatar;
    this.itemRowFriendActivityUserDate = itemRowFriendActivityUserDate;
    this.itemRowFriendActivityUserUsername = itemRowFriendActivityUserUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowFriendActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so no parent layout params are applied and the row is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowFriendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value the row rather than parent, which bind needs. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.item_row_friend_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowFriendActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Every break in this block jumps to the lines after it, past the return. id is reassigned
    // before each lookup, so at the throw it holds the id that failed.
    missingId: {
      id = R.id.item_row_friend_activity_item;
      LinearLayout itemRowFriendActivityItem = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFriendActivityItem == null) {
        break missingId;
      }

      id = R.id.item_row_friend_activity_item_desc;
      TextView itemRowFriendActivityItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFriendActivityItemDesc == null) {
        break missingId;
      }

      // Example: if item and desc resolve but this lookup returns null, the block is left here
      // with id equal to item_row_friend_activity_item_skittles. The message names that id, and
      // the user-side views are not checked.
      id = R.id.item_row_friend_activity_item_skittles;
      RelativeLayout itemRowFriendActivityItemSkittles = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFriendActivityItemSkittles == null) {
        break missingId;
      }

      id = R.id.item_row_friend_activity_item_skittles_collection;
      TextView itemRowFriendActivityItemSkittlesCollection = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFriendActivityItemSkittlesCollection == null) {
        break missingId;
      }

      id = R.id.item_row_friend_activity_item_skittles_wantlist;
      TextView itemRowFriendActivityItemSkittlesWantlist = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFriendActivityItemSkittlesWantlist == null) {
        break missingId;
      }

      id = R.id.item_row_friend_activity_item_thumb;
      ImageView itemRowFriendActivityItemThumb = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFriendActivityItemThumb == null) {
        break missingId;
      }

      id = R.id.item_row_friend_activity_item_title;
      TextView itemRowFriendActivityItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFriendActivityItemTitle == null) {
        break missingId;
      }

      // The second half of the order covers the user container and its four children; a failure
      // here means all seven item-side views were found.
      id = R.id.item_row_friend_activity_user;
      LinearLayout itemRowFriendActivityUser = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFriendActivityUser == null) {
        break missingId;
      }

      id = R.id.item_row_friend_activity_user_action;
      TextView itemRowFriendActivityUserAction = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFriendActivityUserAction == null) {
        break missingId;
      }

      id = R.id.item_row_friend_activity_user_avatar;
      ImageView itemRowFriendActivityUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFriendActivityUserAvatar == null) {
        break missingId;
      }

      id = R.id.item_row_friend_activity_user_date;
      TextView itemRowFriendActivityUserDate = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFriendActivityUserDate == null) {
        break missingId;
      }

      id = R.id.item_row_friend_activity_user_username;
      TextView itemRowFriendActivityUserUsername = ViewBindings.findChildViewById(rootView, id);
      if (itemRowFriendActivityUserUsername == null) {
        break missingId;
      }

      // Only reached with all twelve views found; the cast to LinearLayout throws
      // ClassCastException for any other root type.
      return new ItemRowFriendActivityBinding((LinearLayout) rootView, itemRowFriendActivityItem,
          itemRowFriendActivityItemDesc, itemRowFriendActivityItemSkittles,
          itemRowFriendActivityItemSkittlesCollection, itemRowFriendActivityItemSkittlesWantlist,
          itemRowFriendActivityItemThumb, itemRowFriendActivityItemTitle,
          itemRowFriendActivityUser, itemRowFriendActivityUserAction, itemRowFriendActivityUserAvatar,
          itemRowFriendActivityUserDate, itemRowFriendActivityUserUsername);
    }
    // getResourceName gives the id's package:type/entry name; it throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
