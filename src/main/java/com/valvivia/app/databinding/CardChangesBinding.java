/*
 * Wraps the LinearLayout root of the card_changes layout and holds its two TextViews. A caller
 * inflates the layout through inflate or binds a view it already has. bind looks up extra_text and
 * then text by ID and builds the object only when both are found; otherwise it throws with the
 * missing ID's name.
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

public final class CardChangesBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cardChangesExtraText;

  @NonNull
  public final TextView cardChangesText;

  /**
   * Private, so the only path to an instance is bind, after both null checks pass.
   */
  private CardChangesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cardChangesExtraText, @NonNull TextView cardChangesText) {
    this.rootView = rootView;
    this.cardChangesExtraText = cardChangesExtraText;
    this.cardChangesText = cardChangesText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached root with no parent layout params.
   */
  @NonNull
  public static CardChangesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardChangesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here; addView below does the attaching and needs a non-null parent when the
    // flag is true.
    View root = inflater.inflate(R.layout.card_changes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardChangesBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then names it in the error.
    int id;
    // A null from either lookup breaks out of this block to the throw.
    missingId: {
      id = R.id.card_changes_extra_text;
      TextView cardChangesExtraText = ViewBindings.findChildViewById(rootView, id);
      if (cardChangesExtraText == null) {
        break missingId;
      }

      id = R.id.card_changes_text;
      TextView cardChangesText = ViewBindings.findChildViewById(rootView, id);
      if (cardChangesText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a LinearLayout.
      return new CardChangesBinding((LinearLayout) rootView, cardChangesExtraText, cardChangesText);
    }
    // id names whichever of the two lookups returned null, the first one when both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
