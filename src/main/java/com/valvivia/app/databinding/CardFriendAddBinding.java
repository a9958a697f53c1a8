/*
 * Binds the card_friend_add layout, whose root is a LinearLayout, to five final typed references:
 * an ImageView, an EditText, a ProgressBar and two TextViews. An instance comes from inflate,
 * which inflates without attaching and optionally adds the root to parent, or from bind on an
 * existing root. bind checks the IDs in a fixed order and throws a NullPointerException naming the
 * first missing one, so no returned field is null.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardFriendAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardFriendAddAvatar;

  @NonNull
  public final TextView cardFriendAddButton;

  @NonNull
  public final EditText cardFriendAddInput;

  @NonNull
  public final ProgressBar cardFriendAddProgress;

  @NonNull
  public final TextView cardFriendAddTitle;

  /**
   * Private, so bind calls it only after all five lookups have returned views, passing them in the
   * same order as these parameters.
   */
  private CardFriendAddBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cardFriendAddAvatar, @NonNull TextView cardFriendAddButton,
      @NonNull EditText cardFriendAddInput, @NonNull ProgressBar cardFriendAddProgress,
      @NonNull TextView cardFriendAddTitle) {
    this.rootView = rootView;
    this.cardFriendAddAvatar = cardFriendAddAvatar;
    this.cardFriendAddButton = cardFriendAddButton;
    this.cardFriendAddInput = cardFriendAddInput;
    this.cardFriendAddProgress = cardFriendAddProgress;
    this.cardFriendAddTitle = cardFriendAddTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFriendAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFriendAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The view is attached by addView when attachToParent is
    // true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.card_friend_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFriendAddBinding bind(@NonNull View rootView) {
    // id keeps the ID of the last attempted lookup so the error message after a break can name it.
    int id;
    missingId: {
      id = R.id.card_friend_add_avatar;
      ImageView cardFriendAddAvatar = ViewBindings.findChildViewById(rootView, id);
      if (cardFriendAddAvatar == null) {
        break missingId;
      }

      id = R.id.card_friend_add_button;
      TextView cardFriendAddButton = ViewBindings.findChildViewById(rootView, id);
      if (cardFriendAddButton == null) {
        break missingId;
      }

      id = R.id.card_friend_add_input;
      EditText cardFriendAddInput = ViewBindings.findChildViewById(rootView, id);
      if (cardFriendAddInput == null) {
        break missingId;
      }

      // Bound as a ProgressBar, so the layout's view at this ID must be a ProgressBar or a
      // subclass, or this assignment throws a ClassCastException.
      id = R.id.card_friend_add_progress;
      ProgressBar cardFriendAddProgress = ViewBindings.findChildViewById(rootView, id);
      if (cardFriendAddProgress == null) {
        break missingId;
      }

      id = R.id.card_friend_add_title;
      TextView cardFriendAddTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardFriendAddTitle == null) {
        break missingId;
      }

      // Reached only with every view present; the LinearLayout cast throws a ClassCastException
      // for a root of another type.
      return new CardFriendAddBinding((LinearLayout) rootView, cardFriendAddAvatar,
          cardFriendAddButton, cardFriendAddInput, cardFriendAddProgress, cardFriendAddTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
