/*
 * Binds the item_row_two_filtered layout, whose root LinearLayout holds one LinearLayout and six
 * TextViews. The title and description views each come as a start, filtered and end trio. Both
 * inflate overloads pass the new root to bind, which looks the seven children up by ID in
 * alphabetical order and builds the binding only when every one is present. The fields are public
 * and final, so callers read them directly and they keep the same views for the binding's life. A
 * missing child throws NullPointerException naming its ID, and a child or root of the wrong view
 * type throws ClassCastException.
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

/**
 * This class provides access to the layout elements in the layout resource file
 * item_row_two_filtered.xml.
 */
public final class ItemRowTwoFilteredBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemRowTwoFilteredClick;

  @NonNull
  public final TextView itemRowTwoFilteredDescEnd;

  @NonNull
  public final TextView itemRowTwoFilteredDescFiltered;

  @NonNull
  public final TextView itemRowTwoFilteredDescStart;

  @NonNull
  public final TextView itemRowTwoFilteredTitleEnd;

  @NonNull
  public final TextView itemRowTwoFilteredTitleFiltered;

  @NonNull
  public final TextView itemRowTwoFilteredTitleStart;

  /**
   * Parameter order is click, then the three desc views, then the three title views, each trio as
   * end, filtered, start.
   */
  private ItemRowTwoFilteredBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemRowTwoFilteredClick,
      @NonNull TextView itemRowTwoFilteredDescEnd,
      @NonNull TextView itemRowTwoFilteredDescFiltered,
      @NonNull TextView itemRowTwoFilteredDescStart,
      @NonNull TextView itemRowTwoFilteredTitleEnd,
      @NonNull TextView itemRowTwoFilteredTitleFiltered,
      @NonNull TextView itemRowTwoFilteredTitleStart) {
    this.rootView = rootView;
    this.itemRowTwoFilteredClick = itemRowTwoFilteredClick;
    this.itemRowTwoFilteredDescEnd = itemRowTwoFilteredDescEnd;
    this.itemRowTwoFilteredDescFiltered = itemRowTwoFilteredDescFiltered;
    this.itemRowTwoFilteredDescStart = itemRowTwoFilteredDescStart;
    this.itemRowTwoFilteredTitleEnd = itemRowTwoFilteredTitleEnd;
    this.itemRowTwoFilteredTitleFiltered = itemRowTwoFilteredTitleFiltered;
    this.itemRowTwoFilteredTitleStart = itemRowTwoFilteredTitleStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the views in item_row_two_filtered.xml into a new LinearLayout instance.
   */
  @NonNull
  public static ItemRowTwoFilteredBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller adds getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the views in item_row_two_filtered.xml into a new LinearLayout instance.
   */
  @NonNull
  public static ItemRowTwoFilteredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the new root rather than parent, which bind needs.
    View root = inflater.inflate(R.layout.item_row_two_filtered, parent, false);
    if (attachToParent) {
      // parent must be non-null here; a null one throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the views in {@code rootView} into the class.
   */
  @NonNull
  public static ItemRowTwoFilteredBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one ends in an exception.
    int id;
    missingId: {
      id = R.id.item_row_two_filtered_click;
      // Searched first, so when several children are missing the message names click before any
      // TextView.
      LinearLayout itemRowTwoFilteredClick = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemRowTwoFilteredClick == null) {
        break missingId;
      }

      id = R.id.item_row_two_filtered_desc_end;
      TextView itemRowTwoFilteredDescEnd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemRowTwoFilteredDescEnd == null) {
        break missingId;
      }

      id = R.id.item_row_two_filtered_desc_filtered;
      TextView itemRowTwoFilteredDescFiltered = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemRowTwoFilteredDescFiltered == null) {
        break missingId;
      }

      id = R.id.item_row_two_filtered_desc_start;
      TextView itemRowTwoFilteredDescStart = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemRowTwoFilteredDescStart == null) {
        break missingId;
      }

      id = R.id.item_row_two_filtered_title_end;
      TextView itemRowTwoFilteredTitleEnd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemRowTwoFilteredTitleEnd == null) {
        break missingId;
      }

      id = R.id.item_row_two_filtered_title_filtered;
      TextView itemRowTwoFilteredTitleFiltered = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemRowTwoFilteredTitleFiltered == null) {
        break missingId;
      }

      id = R.id.item_row_two_filtered_title_start;
      TextView itemRowTwoFilteredTitleStart = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemRowTwoFilteredTitleStart == null) {
        break missingId;
      }

      // Six of these arguments are TextViews, so swapping two still compiles but binds each field
      // to the other's view; the order must match the constructor's.
      return new ItemRowTwoFilteredBinding((LinearLayout) rootView, itemRowTwoFilteredClick,
          itemRowTwoFilteredDescEnd, itemRowTwoFilteredDescFiltered, itemRowTwoFilteredDescStart,
          itemRowTwoFilteredTitleEnd, itemRowTwoFilteredTitleFiltered, itemRowTwoFilteredTitleStart);
    }
    // Example: with the start title view absent and all others found, id is
    // R.id.item_row_two_filtered_title_start and the message ends in
    // id/item_row_two_filtered_title_start.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
