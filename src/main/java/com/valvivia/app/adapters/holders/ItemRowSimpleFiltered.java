/*
 * Holds a one-line row whose title is split across three text views (start, filtered and end), so
 * binding code can put a matched part in the middle. Only the middle piece uses the Black
 * typeface, which sets it apart from the regular pieces around it.
 */
package com.valvivia.app.adapters.holders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class ItemRowSimpleFiltered extends RecyclerView.ViewHolder {

	public LinearLayout root;
	public LinearLayout click;
	public TextView title_start;
	public TextView title_filtered;
	public TextView title_end;

	public ItemRowSimpleFiltered(@NonNull View view) {
		super(view);

		// Casting the item view itself requires the layout root to be a LinearLayout. This runs
		// outside the try, so a wrong root throws.
		root = (LinearLayout)view;
		click = (LinearLayout)view.findViewById(R.id.item_row_simple_filtered_click);
		title_start = (TextView)view.findViewById(R.id.item_row_simple_filtered_title_start);
		title_filtered = (TextView)view.findViewById(R.id.item_row_simple_filtered_title_filtered);
		title_end = (TextView)view.findViewById(R.id.item_row_simple_filtered_title_end);

		try {
			title_start.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
			title_filtered.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Black));
			title_end.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
