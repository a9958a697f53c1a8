/*
 * Wraps the letter_header layout: a LinearLayout root with one required TextView,
 * letterHeaderText. Both inflate overloads pass the new root to bind, which builds the binding
 * only if that child exists.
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

public final class LetterHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView letterHeaderText;

  /**
   * Private, so instances come only from bind, with a child that has already been checked for
   * null.
   */
  private LetterHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView letterHeaderText) {
    this.rootView = rootView;
    this.letterHeaderText = letterHeaderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LetterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LetterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only to build layout params. The optional addView below does any attaching
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.letter_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LetterHeaderBinding bind(@NonNull View rootView) {
    // Reports the required child view by its resource name when it is missing.
    int id;
    missingId: {
      id = R.id.letter_header_text;
      TextView letterHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (letterHeaderText == null) {
        break missingId;
      }

      // Throws ClassCastException instead if the root is not a LinearLayout.
      return new LetterHeaderBinding((LinearLayout) rootView, letterHeaderText);
    }
    // With a single lookup, id here is always letter_header_text, and its resource name goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
