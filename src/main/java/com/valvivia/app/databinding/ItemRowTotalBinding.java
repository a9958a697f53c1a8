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

/**
 * This class provides access to the layout elements in the layout resource file
 * item_row_total.xml.
 */
public final class ItemRowTotalBinding implements ViewBinding {
  /**
   * Returned by getRoot. The two text fields are children of this view, not the root itself.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fragmentItemRowTotalText1;

  @NonNull
  public final TextView fragmentItemRowTotalText2;

  private ItemRowTotalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fragmentItemRowTotalText1, @NonNull TextView fragmentItemRowTotalText2) {
    this.rootView = rootView;
    this.fragmentItemRowTotalText1 = fragmentItemRowTotalText1;
    this.fragmentItemRowTotalText2 = fragmentItemRowTotalText2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the views in item_row_total.xml into a new LinearLayout instance.
   */
  @NonNull
  public static ItemRowTotalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the views in item_row_total.xml into a new LinearLayout instance.
   */
  @NonNull
  public static ItemRowTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater size the root from the parent's
    // params without adding it twice.
    View root = inflater.inflate(R.layout.item_row_total, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views in {@code rootView} into the class.
   */
  @NonNull
  public static ItemRowTotalBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends in an exception.
    int id;
    missingId: {
      id = R.id.fragment_item_row_total_text_1;
      TextView fragmentItemRowTotalText1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentItemRowTotalText1 == null) {
        break missingId;
      }

      // Both text fields are TextViews, so a mix-up between _1 and _2 still compiles and only
      // shows on screen.
      id = R.id.fragment_item_row_total_text_2;
      TextView fragmentItemRowTotalText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentItemRowTotalText2 == null) {
        break missingId;
      }

      return new ItemRowTotalBinding((LinearLayout) rootView, fragmentItemRowTotalText1,
          fragmentItemRowTotalText2);
    }
    // id names the child whose lookup returned null, so the exception points at the exact missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
