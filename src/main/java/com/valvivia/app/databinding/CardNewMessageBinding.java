/*
 * Gives callers typed references to the EditText and TextView of the card_new_message layout. Both
 * inflate overloads create the layout, attach it to a parent only on request, and pass the root to
 * bind. bind checks the EditText first and then the TextView, and it throws naming the first one
 * that is absent, so a returned holder always has both fields set.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardNewMessageBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditText cardNewMessageEdittext;

  public final TextView cardNewMessageText;

  private CardNewMessageBinding(LinearLayout rootView, EditText cardNewMessageEdittext,
      TextView cardNewMessageText) {
    this.rootView = rootView;
    this.cardNewMessageEdittext = cardNewMessageEdittext;
    this.cardNewMessageText = cardNewMessageText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached view with no container layout parameters.
   */
  public static CardNewMessageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CardNewMessageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to addView below, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.card_new_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardNewMessageBinding bind(View rootView) {
    // A missing view breaks out with its id left in id for the error below.
    int id;
    missingId: {
      id = R.id.card_new_message_edittext;
      // The result is cast to EditText, so a child of another class under this id throws
      // ClassCastException.
      EditText cardNewMessageEdittext = ViewBindings.findChildViewById(rootView, id);
      if (cardNewMessageEdittext == null) {
        break missingId;
      }

      id = R.id.card_new_message_text;
      TextView cardNewMessageText = ViewBindings.findChildViewById(rootView, id);
      if (cardNewMessageText == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root cast can still fail if the root is not
      // a LinearLayout.
      return new CardNewMessageBinding((LinearLayout) rootView, cardNewMessageEdittext,
          cardNewMessageText);
    }
    // Example: if the EditText is present but cardNewMessageText is not, id holds
    // R.id.card_new_message_text and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
