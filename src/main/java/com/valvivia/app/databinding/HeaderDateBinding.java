/*
 * Binds the header_date layout, a LinearLayout root with one required TextView, through inflate
 * and bind. bind throws a NullPointerException naming header_date_text when that view is absent.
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

public final class HeaderDateBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView headerDateText;

  private HeaderDateBinding(LinearLayout rootView, TextView headerDateText) {
    this.rootView = rootView;
    this.headerDateText = headerDateText;
  }

  /**
   * Returns the LinearLayout that bind cast from the view it was given, typed so that callers need
   * no cast.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static HeaderDateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HeaderDateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HeaderDateBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With a single lookup, id can only hold R.id.header_date_text when the block is left early.
    missingId: {
      id = R.id.header_date_text;
      TextView headerDateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerDateText == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the root view is not a LinearLayout, even though
      // the TextView was found.
      return new HeaderDateBinding((LinearLayout) rootView, headerDateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
