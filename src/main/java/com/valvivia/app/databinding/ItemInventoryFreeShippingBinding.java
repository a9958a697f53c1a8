/*
 * Wraps the item_inventory_free_shipping layout, a RelativeLayout root with one required TextView,
 * behind the same inflate and bind entry points as the other bindings.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;

public final class ItemInventoryFreeShippingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemInventoryFreeShippingText;

  private ItemInventoryFreeShippingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemInventoryFreeShippingText) {
    this.rootView = rootView;
    this.itemInventoryFreeShippingText = itemInventoryFreeShippingText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInventoryFreeShippingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent for layout params but attaches by hand, so attachToParent true
   * requires a non-null parent.
   */
  @NonNull
  public static ItemInventoryFreeShippingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_inventory_free_shipping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInventoryFreeShippingBinding bind(@NonNull View rootView) {
    // With a single child no labeled block is needed: the lookup is checked directly and a missing
    // view throws at once, naming its resource ID.
    int id = R.id.item_inventory_free_shipping_text;
    TextView itemInventoryFreeShippingText = ViewBindings.findChildViewById(rootView, id);
    if (itemInventoryFreeShippingText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast runs only after the lookup succeeds, so a root that is not a RelativeLayout fails
    // here with ClassCastException.
    return new ItemInventoryFreeShippingBinding((RelativeLayout) rootView,
        itemInventoryFreeShippingText);
  }
}
