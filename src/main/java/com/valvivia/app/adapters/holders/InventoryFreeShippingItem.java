/*
 * Holds the one text view of a free shipping row in an inventory list and gives it the regular
 * typeface. A failure there is printed and the holder is still created.
 */
package com.valvivia.app.adapters.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class InventoryFreeShippingItem extends RecyclerView.ViewHolder {

	public TextView text;

	public InventoryFreeShippingItem(@NonNull View view) {
		super(view);

		text = (TextView)view.findViewById(R.id.item_inventory_free_shipping_text);

		try {
			text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
