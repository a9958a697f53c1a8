/*
 * Holds a simple one-line row whose root is the item view itself, plus a click area and a title
 * styled with the regular typeface.
 */
package com.valvivia.app.adapters.holders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class ItemRowSimple extends RecyclerView.ViewHolder {

	public LinearLayout root;
	public LinearLayout click;
	public TextView title;

	public ItemRowSimple(@NonNull View view) {
		super(view);

		// This cast runs outside the try, so the row layout's root must be a LinearLayout or
		// construction throws ClassCastException.
		root = (LinearLayout)view;
		click = (LinearLayout)view.findViewById(R.id.item_row_simple_click);
		title = (TextView)view.findViewById(R.id.item_row_simple_title);

		try {
			title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
