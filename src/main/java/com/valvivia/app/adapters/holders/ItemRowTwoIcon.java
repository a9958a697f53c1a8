/*
 * Holds a two-line row with an icon, with the item view as root. The click area holds the icon,
 * title, description and a select image, and both text lines use the light typeface.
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

public class ItemRowTwoIcon extends RecyclerView.ViewHolder {

	public LinearLayout root;
	public LinearLayout click;
	public ImageView icon;
	public TextView title;
	public TextView desc;
	public ImageView select;

	public ItemRowTwoIcon(@NonNull View view) {
		super(view);

		// The root cast sits outside the try, so the row layout's root must be a LinearLayout.
		root = (LinearLayout)view;
		click = (LinearLayout)view.findViewById(R.id.item_row_two_icon_click);
		icon = (ImageView)view.findViewById(R.id.item_row_two_icon_icon);
		title = (TextView)view.findViewById(R.id.item_row_two_icon_title);
		desc = (TextView)view.findViewById(R.id.item_row_two_icon_desc);
		select = (ImageView)view.findViewById(R.id.item_row_two_icon_select);

		try {
			title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
