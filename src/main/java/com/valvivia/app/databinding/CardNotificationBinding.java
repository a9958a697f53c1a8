/*
 * Gives callers typed references to the message and title TextViews of the card_notification
 * layout. Both inflate overloads build the view, attach it to a parent only on request, and return
 * bind's result. bind checks the message before the title and throws naming the first absent one,
 * so any holder it returns has both fields set.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardNotificationBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView cardNotificationMessage;

  public final TextView cardNotificationTitle;

  private CardNotificationBinding(LinearLayout rootView, TextView cardNotificationMessage,
      TextView cardNotificationTitle) {
    this.rootView = rootView;
    this.cardNotificationMessage = cardNotificationMessage;
    this.cardNotificationTitle = cardNotificationTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a view that is not attached and has no container layout parameters.
   */
  public static CardNotificationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CardNotificationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout parameters only; the check below attaches, and a true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.card_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardNotificationBinding bind(View rootView) {
    // A missing view breaks out with its id left in id for the error below.
    int id;
    missingId: {
      id = R.id.card_notification_message;
      TextView cardNotificationMessage = ViewBindings.findChildViewById(rootView, id);
      if (cardNotificationMessage == null) {
        break missingId;
      }

      id = R.id.card_notification_title;
      TextView cardNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardNotificationTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new CardNotificationBinding((LinearLayout) rootView, cardNotificationMessage,
          cardNotificationTitle);
    }
    // Example: if cardNotificationMessage is absent, the block is left at once, so id is still
    // R.id.card_notification_message and the title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
