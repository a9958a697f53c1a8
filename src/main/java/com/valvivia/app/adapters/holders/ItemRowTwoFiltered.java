/*
 * Holds a two-line row where both the title and the description are split into start, filtered and
 * end text views. This lets binding code place a matched part between the other two. Middle pieces
 * take the Black typeface and outer pieces the regular one, so the match stands out on both lines.
 */
package com.valvivia.app.adapters.holders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class ItemRowTwoFiltered extends RecyclerView.ViewHolder {

	public LinearLayout root;
	public LinearLayout click;
	public TextView title_start;
	public TextView title_filtered;
	public TextView title_end;
	public TextView desc_start;
	public TextView desc_filtered;
	public TextView desc_end;

	public ItemRowTwoFiltered(@NonNull View view) {
		super(view);

		// The root cast is outside the try and requires the layout's root view to be a
		// LinearLayout.
		root = (LinearLayout)view;
		click = (LinearLayout)view.findViewById(R.id.item_row_two_filtered_click);
		title_start = (TextView)view.findViewById(R.id.item_row_two_filtered_title_start);
		title_filtered = (TextView)view.findViewById(R.id.item_row_two_filtered_title_filtered);
		title_end = (TextView)view.findViewById(R.id.item_row_two_filtered_title_end);
		desc_start = (TextView)view.findViewById(R.id.item_row_two_filtered_desc_start);
		desc_filtered = (TextView)view.findViewById(R.id.item_row_two_filtered_desc_filtered);
		desc_end = (TextView)view.findViewById(R.id.item_row_two_filtered_desc_end);

		// If any of the six views is missing, the trace is printed and the later ones keep the
		// layout's font. A failure on a title piece therefore leaves every description piece
		// unstyled.
		try {
			title_start.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
			title_filtered.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Black));
			title_end.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
			desc_start.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
			desc_filtered.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Black));
			desc_end.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
