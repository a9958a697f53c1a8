/*
 * Wraps a layout whose root is a LinearLayout and which holds one EditText, so callers get typed
 * access to both without their own lookups. The inflate overloads build the view tree, optionally
 * add it to a parent, then pass it to bind. bind fetches the EditText by id and returns a binding
 * only when it is found; otherwise it throws.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardCollectionAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText cardCollectionAddEdittext;

  private CardCollectionAddBinding(@NonNull LinearLayout rootView,
      @NonNull EditText cardCollectionAddEdittext) {
    this.rootView = rootView;
    this.cardCollectionAddEdittext = cardCollectionAddEdittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Finds the EditText among rootView's descendants. If it is missing, id still holds its resource
   * id, which becomes the name in the exception. The cast of rootView to LinearLayout throws
   * ClassCastException if any other kind of view is passed.
   */
  @NonNull
  public static CardCollectionAddBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.card_collection_add_edittext;
      EditText cardCollectionAddEdittext = ViewBindings.findChildViewById(rootView, id);
      if (cardCollectionAddEdittext == null) {
        break missingId;
      }

      return new CardCollectionAddBinding((LinearLayout) rootView, cardCollectionAddEdittext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CardCollectionAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardCollectionAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout parameters only. Adding the
    // view by hand below avoids a second add. If attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.card_collection_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
