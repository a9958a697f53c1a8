/*
 * Wraps the LinearLayout root of the card_beta_auth layout and holds its two TextViews. The views
 * come from inflate or from a direct call to bind. bind checks desc and then text, and throws if
 * either is absent.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;

public final class CardBetaAuthBinding implements ViewBinding {
  /**
   * Returned through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cardBetaAuthDesc;

  @NonNull
  public final TextView cardBetaAuthText;

  /**
   * Private; bind creates instances only after both lookups succeed.
   */
  private CardBetaAuthBinding(@NonNull LinearLayout rootView, @NonNull TextView cardBetaAuthDesc,
      @NonNull TextView cardBetaAuthText) {
    this.rootView = rootView;
    this.cardBetaAuthDesc = cardBetaAuthDesc;
    this.cardBetaAuthText = cardBetaAuthText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root unattached.
   */
  @NonNull
  public static CardBetaAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardBetaAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; addView below attaches instead and needs a non-null parent when
    // the flag is true.
    View root = inflater.inflate(R.layout.card_beta_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBetaAuthBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it in the error.
    int id;
    // Either lookup failing breaks out to the error code after this block.
    missingId: {
      id = R.id.card_beta_auth_desc;
      TextView cardBetaAuthDesc = ViewBindings.findChildViewById(rootView, id);
      if (cardBetaAuthDesc == null) {
        break missingId;
      }

      id = R.id.card_beta_auth_text;
      TextView cardBetaAuthText = ViewBindings.findChildViewById(rootView, id);
      if (cardBetaAuthText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new CardBetaAuthBinding((LinearLayout) rootView, cardBetaAuthDesc, cardBetaAuthText);
    }
    // If card_beta_auth_desc is found but card_beta_auth_text is not, id holds the second ID and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
