/*
 * Wraps the card_map_info layout and its single title TextView, with inflate building the view and
 * bind checking that the title exists before returning a holder.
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

public final class CardMapInfoBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView cardMapInfoTitle;

  private CardMapInfoBinding(LinearLayout rootView, TextView cardMapInfoTitle) {
    this.rootView = rootView;
    this.cardMapInfoTitle = cardMapInfoTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static CardMapInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching; the optional addView below needs a non-null parent.
   */
  public static CardMapInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_map_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardMapInfoBinding bind(View rootView) {
    // With one child there is no labelled block: a null result throws at once with that id's full
    // resource name.
    int id = R.id.card_map_info_title;
    TextView cardMapInfoTitle = ViewBindings.findChildViewById(rootView, id);
    if (cardMapInfoTitle == null) {
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // A root that is not a LinearLayout fails at this cast even though the title was found.
    return new CardMapInfoBinding((LinearLayout) rootView, cardMapInfoTitle);
  }

}
