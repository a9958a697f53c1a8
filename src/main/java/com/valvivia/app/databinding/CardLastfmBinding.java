/*
 * Gives callers typed references to the eight children of the card_lastfm layout: six TextViews
 * and two EditTexts. inflate creates the layout, optionally adds it to a parent, and then defers
 * to bind. bind fetches the children one by one in the listed order. It builds the holder only
 * after every lookup has succeeded, and otherwise stops at the first absent id and throws naming
 * it. A holder returned from any path therefore has all eight fields set.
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

public final class CardLastfmBinding implements ViewBinding {
  /**
   * The view bind was given, cast to LinearLayout; getRoot returns it unchanged.
   */
  private final LinearLayout rootView;

  public final TextView cardLastfmDesc;

  public final TextView cardLastfmIcon;

  public final TextView cardLastfmInfo;

  public final EditText cardLastfmPassword;

  public final TextView cardLastfmPasswordIcon;

  public final TextView cardLastfmPasswordShow;

  public final EditText cardLastfmUsername;

  public final TextView cardLastfmUsernameIcon;

  private CardLastfmBinding(LinearLayout rootView, TextView cardLastfmDesc, TextView cardLastfmIcon,
      TextView cardLastfmInfo, EditText cardLastfmPassword, TextView cardLastfmPasswordIcon,
      TextView cardLastfmPasswordShow, EditText cardLastfmUsername, TextView cardLastfmUsernameIcon) {
    this.rootView = rootView;
    this.cardLastfmDesc = cardLastfmDesc;
    this.cardLastfmIcon = cardLastfmIcon;
    this.cardLastfmInfo = cardLastfmInfo;
    this.cardLastfmPassword = cardLastfmPassword;
    this.cardLastfmPasswordIcon = cardLastfmPasswordIcon;
    this.cardLastfmPasswordShow = cardLastfmPasswordShow;
    this.cardLastfmUsername = cardLastfmUsername;
    this.cardLastfmUsernameIcon = cardLastfmUsernameIcon;
  }

  /**
   * Returns the concrete LinearLayout instead of a plain View.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the caller decides later where the view
   * goes.
   */
  public static CardLastfmBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CardLastfmBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // False is passed here in every case so that the inflater never attaches the view; the
    // condition below does it instead, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.card_lastfm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardLastfmBinding bind(View rootView) {
    // A missing view breaks out with its id left in id for the error below.
    int id;
    // Eight lookups share the single id variable, so on exit it holds only the id that failed,
    // never an earlier one.
    missingId: {
      id = R.id.card_lastfm_desc;
      TextView cardLastfmDesc = ViewBindings.findChildViewById(rootView, id);
      if (cardLastfmDesc == null) {
        break missingId;
      }

      id = R.id.card_lastfm_icon;
      TextView cardLastfmIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardLastfmIcon == null) {
        break missingId;
      }

      id = R.id.card_lastfm_info;
      TextView cardLastfmInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardLastfmInfo == null) {
        break missingId;
      }

      id = R.id.card_lastfm_password;
      // The declared EditText type sets the cast on the generic lookup result, so a non-EditText
      // child with this id throws ClassCastException rather than reaching the null check.
      EditText cardLastfmPassword = ViewBindings.findChildViewById(rootView, id);
      if (cardLastfmPassword == null) {
        break missingId;
      }

      id = R.id.card_lastfm_password_icon;
      TextView cardLastfmPasswordIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardLastfmPasswordIcon == null) {
        break missingId;
      }

      id = R.id.card_lastfm_password_show;
      TextView cardLastfmPasswordShow = ViewBindings.findChildViewById(rootView, id);
      if (cardLastfmPasswordShow == null) {
        break missingId;
      }

      id = R.id.card_lastfm_username;
      EditText cardLastfmUsername = ViewBindings.findChildViewById(rootView, id);
      if (cardLastfmUsername == null) {
        break missingId;
      }

      id = R.id.card_lastfm_username_icon;
      TextView cardLastfmUsernameIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardLastfmUsernameIcon == null) {
        break missingId;
      }

      // Every field is known to be non-null at this point, and the cast to LinearLayout is the
      // last thing that can fail.
      return new CardLastfmBinding((LinearLayout) rootView, cardLastfmDesc, cardLastfmIcon,
          cardLastfmInfo, cardLastfmPassword, cardLastfmPasswordIcon, cardLastfmPasswordShow,
          cardLastfmUsername, cardLastfmUsernameIcon);
    }
    // Example: if only cardLastfmUsernameIcon, the last one checked, is absent, seven lookups
    // succeed first, id ends as R.id.card_lastfm_username_icon, and no holder is created.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
