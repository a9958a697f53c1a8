/*
 * Holds a two-line row with a title, description and select image inside a click area, with the
 * item view itself as root. Both text lines use the light typeface.
 */
package com.valvivia.app.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class ItemRowTwo extends RecyclerView.ViewHolder {

	public LinearLayout root;
	public LinearLayout click;
	public TextView title;
	public TextView desc;
	public ImageView select;

	public ItemRowTwo(@NonNull View view) {
		super(view);

		// This cast is outside the try, so a layout whose root is not a LinearLayout makes the
		// constructor throw.
		root = (LinearLayout)view;
		click = (LinearLayout)view.findViewById(R.id.item_row_two_click);
		title = (TextView)view.findViewById(R.id.item_row_two_title);
		desc = (TextView)view.findViewById(R.id.item_row_two_desc);
		select = (ImageView)view.findViewById(R.id.item_row_two_select);

		try {
			title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
