/*
 * Holds the views of one row in a want list of inventory items: an image, title, price, a
 * converted price block with its text, media and sleeve condition labels, and a more button. The
 * constructor finds the views and styles them in one try block. It looks up more in a separate
 * try, so that lookup still runs when styling fails.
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

public class InventoryWantItem extends RecyclerView.ViewHolder {

	public LinearLayout click;
	public ImageView image;
	public TextView title;
	public TextView price;
	/**
	 * price_converted is a LinearLayout, not a TextView. The converted amount itself goes in
	 * price_converted_text.
	 */
	public LinearLayout price_converted;
	public TextView price_converted_text;
	public TextView condition_media;
	public TextView condition_sleeve;

	public LinearLayout more;

	public InventoryWantItem(@NonNull View view) {
		super(view);

		click = (LinearLayout)view.findViewById(R.id.inventory_want_row_click);
		image = (ImageView)view.findViewById(R.id.inventory_want_row_image);
		title = (TextView)view.findViewById(R.id.inventory_want_row_title);

		price = (TextView)view.findViewById(R.id.inventory_want_row_price);
		price_converted = (LinearLayout)view.findViewById(R.id.inventory_want_row_price_converted);

		price_converted_text = (TextView)view.findViewById(R.id.inventory_want_row_price_converted_text);

		condition_media = (TextView)view.findViewById(R.id.inventory_want_row_condition_media);
		condition_sleeve = (TextView)view.findViewById(R.id.inventory_want_row_condition_sleeve);


		try {
			title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
			price.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
			condition_media.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			condition_sleeve.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

			// The two price titles are fetched only to style them and are not stored as fields.
			TextView inventory_want_row_price_title = (TextView)view.findViewById(R.id.inventory_want_row_price_title);
			inventory_want_row_price_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

			TextView inventory_want_row_price_converted_title = (TextView)view.findViewById(R.id.inventory_want_row_price_converted_title);
			inventory_want_row_price_converted_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			price_converted_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The lookup of more has its own try, so a styling failure above does not leave it unset.
		// findViewById returns null rather than throwing when the id is absent from this row's
		// layout.
		try {
			more = (LinearLayout)view.findViewById(R.id.search_row_more);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
