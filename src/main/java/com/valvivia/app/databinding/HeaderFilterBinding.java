/*
 * Binds the header_filter layout: a RelativeLayout root with an ImageView, a second RelativeLayout
 * and an EditText. inflate passes the new root to bind. bind finds the three views by id and
 * returns a binding only when all exist, and otherwise throws a NullPointerException naming the
 * first missing id.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HeaderFilterBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView filterClear;

  public final RelativeLayout filterContent;

  /**
   * Typed as EditText, so the view under filter_field must be an EditText or a subclass, or the
   * cast in bind throws a ClassCastException.
   */
  public final EditText filterField;

  private HeaderFilterBinding(RelativeLayout rootView, ImageView filterClear,
      RelativeLayout filterContent, EditText filterField) {
    this.rootView = rootView;
    this.filterClear = filterClear;
    this.filterContent = filterContent;
    this.filterField = filterField;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static HeaderFilterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HeaderFilterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_filter, parent, false);
    // A true attachToParent needs a non-null parent, because the inflater never attaches the root
    // itself here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HeaderFilterBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order is filter_clear, filter_content, filter_field. If only filter_field is missing,
    // both earlier views are found and id ends as R.id.filter_field.
    missingId: {
      id = R.id.filter_clear;
      ImageView filterClear = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (filterClear == null) {
        break missingId;
      }

      id = R.id.filter_content;
      RelativeLayout filterContent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterContent == null) {
        break missingId;
      }

      id = R.id.filter_field;
      EditText filterField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (filterField == null) {
        break missingId;
      }

      return new HeaderFilterBinding((RelativeLayout) rootView, filterClear, filterContent,
          filterField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
