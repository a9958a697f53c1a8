/*
 * Gives callers typed references to the cancel and submit TextViews, the title TextView and the
 * EditText of the card_new_review layout. inflate creates the view and optionally attaches it, and
 * bind then resolves the four children in a fixed order. When a child is missing, no holder is
 * made and the exception names the first id that failed. Callers can use bind directly on a tree
 * inflated elsewhere, as long as its root is a LinearLayout.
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

public final class CardNewReviewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView cardNewReviewCancel;

  public final EditText cardNewReviewEdittext;

  public final TextView cardNewReviewSubmit;

  public final TextView cardNewReviewTitle;

  private CardNewReviewBinding(LinearLayout rootView, TextView cardNewReviewCancel,
      EditText cardNewReviewEdittext, TextView cardNewReviewSubmit, TextView cardNewReviewTitle) {
    this.rootView = rootView;
    this.cardNewReviewCancel = cardNewReviewCancel;
    this.cardNewReviewEdittext = cardNewReviewEdittext;
    this.cardNewReviewSubmit = cardNewReviewSubmit;
    this.cardNewReviewTitle = cardNewReviewTitle;
  }

  /**
   * The narrower return type spares callers a cast.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching.
   */
  public static CardNewReviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CardNewReviewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater only reads layout parameters from the parent; addView below does the attaching
    // and fails if the parent is null.
    View root = inflater.inflate(R.layout.card_new_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardNewReviewBinding bind(View rootView) {
    // A missing view breaks out with its id left in id for the error below.
    int id;
    missingId: {
      id = R.id.card_new_review_cancel;
      TextView cardNewReviewCancel = ViewBindings.findChildViewById(rootView, id);
      if (cardNewReviewCancel == null) {
        break missingId;
      }

      id = R.id.card_new_review_edittext;
      // The generic lookup is cast to EditText, so a view of another class under this id throws
      // ClassCastException instead of breaking out.
      EditText cardNewReviewEdittext = ViewBindings.findChildViewById(rootView, id);
      if (cardNewReviewEdittext == null) {
        break missingId;
      }

      id = R.id.card_new_review_submit;
      TextView cardNewReviewSubmit = ViewBindings.findChildViewById(rootView, id);
      if (cardNewReviewSubmit == null) {
        break missingId;
      }

      id = R.id.card_new_review_title;
      TextView cardNewReviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardNewReviewTitle == null) {
        break missingId;
      }

      // All four children are non-null here, and only the root cast remains to fail.
      return new CardNewReviewBinding((LinearLayout) rootView, cardNewReviewCancel,
          cardNewReviewEdittext, cardNewReviewSubmit, cardNewReviewTitle);
    }
    // Example: with cancel and the EditText found but cardNewReviewSubmit absent, id holds
    // R.id.card_new_review_submit, and the title is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
