/*
 * Wraps the LinearLayout root of the card_checkbox layout and holds references to a CheckBox, an
 * EditText and a TextView. inflate creates the layout and hands it to bind, which also accepts an
 * existing view. bind resolves check, input and text in that order and throws with the first
 * missing ID's name. Otherwise it returns an instance whose fields stay fixed.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;

public final class CardCheckboxBinding implements ViewBinding {
  /**
   * Returned through getRoot as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cardCheckboxCheck;

  @NonNull
  public final EditText cardCheckboxInput;

  @NonNull
  public final TextView cardCheckboxText;

  /**
   * Private, so bind is the only creator, and all three views have been found first.
   */
  private CardCheckboxBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cardCheckboxCheck, @NonNull EditText cardCheckboxInput,
      @NonNull TextView cardCheckboxText) {
    this.rootView = rootView;
    this.cardCheckboxCheck = cardCheckboxCheck;
    this.cardCheckboxInput = cardCheckboxInput;
    this.cardCheckboxText = cardCheckboxText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and leaves the root detached.
   */
  @NonNull
  public static CardCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call; addView below attaches when asked and needs a non-null
    // parent for that.
    View root = inflater.inflate(R.layout.card_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardCheckboxBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it in the error.
    int id;
    // Each failed lookup breaks to the error code, skipping the lookups that follow.
    missingId: {
      id = R.id.card_checkbox_check;
      // The generic lookup takes the variable's type, so a view with this id that is not a
      // CheckBox throws ClassCastException on assignment.
      CheckBox cardCheckboxCheck = ViewBindings.findChildViewById(rootView, id);
      if (cardCheckboxCheck == null) {
        break missingId;
      }

      id = R.id.card_checkbox_input;
      EditText cardCheckboxInput = ViewBindings.findChildViewById(rootView, id);
      if (cardCheckboxInput == null) {
        break missingId;
      }

      id = R.id.card_checkbox_text;
      TextView cardCheckboxText = ViewBindings.findChildViewById(rootView, id);
      if (cardCheckboxText == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new CardCheckboxBinding((LinearLayout) rootView, cardCheckboxCheck, cardCheckboxInput,
          cardCheckboxText);
    }
    // For example, a layout with the checkbox but no card_checkbox_input stops at the second
    // lookup, and the message names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
