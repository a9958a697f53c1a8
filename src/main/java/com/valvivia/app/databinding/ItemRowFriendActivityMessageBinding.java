/*
 * Wraps an inflated item_row_friend_activity_message layout with a single bound TextView under a
 * LinearLayout root. inflate hands the row to bind, which looks up that one view and either builds
 * the binding or throws a NullPointerException naming the missing id.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemRowFriendActivityMessageBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView itemRowFriendActivityMessageText;

  private ItemRowFriendActivityMessageBinding(LinearLayout rootView,
      TextView itemRowFriendActivityMessageText) {
    this.rootView = rootView;
    this.itemRowFriendActivityMessageText = itemRowFriendActivityMessageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRowFriendActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRowFriendActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the row; when attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.item_row_friend_activity_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRowFriendActivityMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned inside the argument expression, so it is definitely assigned before the
      // break, as Java requires for its use after the block.
      TextView itemRowFriendActivityMessageText = ViewBindings.findChildViewById(rootView, id = R.id.item_row_friend_activity_message_text);
      if (itemRowFriendActivityMessageText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemRowFriendActivityMessageBinding((LinearLayout) rootView,
          itemRowFriendActivityMessageText);
    }
    // With one lookup, the message can only ever name item_row_friend_activity_message_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
