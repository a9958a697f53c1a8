/*
 * Binds the inventory_header layout, a LinearLayout root with one required TextView,
 * inventory_header_desc. bind returns a binding when that view is found and otherwise throws a
 * NullPointerException carrying its resource name.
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

public final class InventoryHeaderBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView inventoryHeaderDesc;

  private InventoryHeaderBinding(LinearLayout rootView,
      TextView inventoryHeaderDesc) {
    this.rootView = rootView;
    this.inventoryHeaderDesc = inventoryHeaderDesc;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so nothing is attached and the root's layout parameters have no
   * parent to resolve against.
   */
  public static InventoryHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static InventoryHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.inventory_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InventoryHeaderBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Only one id is ever tried, so a failed lookup always reports inventory_header_desc.
    missingId: {
      id = R.id.inventory_header_desc;
      TextView inventoryHeaderDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inventoryHeaderDesc == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so any other root class throws a ClassCastException
      // here, after the child view was found.
      return new InventoryHeaderBinding((LinearLayout) rootView, inventoryHeaderDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
