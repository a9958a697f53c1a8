/*
 * Keeps direct references to the views of the orders_row layout: a card, a clickable LinearLayout,
 * an image and four text views under a RelativeLayout root. Both inflate overloads build the
 * layout from R.layout.orders_row and pass the new root to bind, which looks up the seven child
 * ids in a fixed order. An instance is built only when every lookup succeeds, so no public field
 * is ever null. The first missing view aborts with a NullPointerException naming its id.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;

public final class OrdersRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView ordersCard;

  @NonNull
  public final LinearLayout ordersRowClick;

  @NonNull
  public final ImageView ordersRowImage;

  @NonNull
  public final TextView ordersRowNumber;

  @NonNull
  public final TextView ordersRowStatus;

  @NonNull
  public final TextView ordersRowTitle;

  @NonNull
  public final TextView ordersRowType;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private OrdersRowBinding(@NonNull RelativeLayout rootView, @NonNull CardView ordersCard,
      @NonNull LinearLayout ordersRowClick, @NonNull ImageView ordersRowImage,
      @NonNull TextView ordersRowNumber, @NonNull TextView ordersRowStatus,
      @NonNull TextView ordersRowTitle, @NonNull TextView ordersRowType) {
    this.rootView = rootView;
    this.ordersCard = ordersCard;
    this.ordersRowClick = ordersRowClick;
    this.ordersRowImage = ordersRowImage;
    this.ordersRowNumber = ordersRowNumber;
    this.ordersRowStatus = ordersRowStatus;
    this.ordersRowTitle = ordersRowTitle;
    this.ordersRowType = ordersRowType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrdersRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrdersRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false lets the inflater apply parent's layout
    // parameters while still returning the row itself, so bind gets the row rather than parent.
    View root = inflater.inflate(R.layout.orders_row, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrdersRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this labeled block to the throw below, with id still holding the
    // failed lookup; reaching the return means all seven views were found.
    missingId: {
      id = R.id.orders_card;
      CardView ordersCard = ViewBindings.findChildViewById(rootView, id);
      if (ordersCard == null) {
        break missingId;
      }

      id = R.id.orders_row_click;
      LinearLayout ordersRowClick = ViewBindings.findChildViewById(rootView, id);
      if (ordersRowClick == null) {
        break missingId;
      }

      id = R.id.orders_row_image;
      ImageView ordersRowImage = ViewBindings.findChildViewById(rootView, id);
      if (ordersRowImage == null) {
        break missingId;
      }

      id = R.id.orders_row_number;
      TextView ordersRowNumber = ViewBindings.findChildViewById(rootView, id);
      if (ordersRowNumber == null) {
        break missingId;
      }

      id = R.id.orders_row_status;
      TextView ordersRowStatus = ViewBindings.findChildViewById(rootView, id);
      if (ordersRowStatus == null) {
        break missingId;
      }

      id = R.id.orders_row_title;
      TextView ordersRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (ordersRowTitle == null) {
        break missingId;
      }

      id = R.id.orders_row_type;
      TextView ordersRowType = ViewBindings.findChildViewById(rootView, id);
      if (ordersRowType == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root throws
      // ClassCastException here, after all seven lookups pass.
      return new OrdersRowBinding((RelativeLayout) rootView, ordersCard, ordersRowClick,
          ordersRowImage, ordersRowNumber, ordersRowStatus, ordersRowTitle, ordersRowType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view is reported: if orders_card and orders_row_type are both missing,
    // the message names orders_card, since lookups stop at the first null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
