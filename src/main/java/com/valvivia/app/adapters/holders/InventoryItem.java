/*
 * Holds the views of one inventory row: an image, title, price with a converted value, a shipping
 * block with title, value and converted value, media and sleeve labels with their text, a status
 * line and a skittles overlay. The constructor finds each view once for binding code, then styles
 * them. The title is bold, price and status are regular and most secondary text is light. The two
 * skittles labels get fixed characters in the DiscogsGlyphs typeface.
 */
package com.valvivia.app.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class InventoryItem extends RecyclerView.ViewHolder {

	public LinearLayout click;
	public ImageView image;
	public TextView title;
	public TextView price;
	public TextView price_converted;

	public LinearLayout price_shipping;
	public TextView price_shipping_title;
	public TextView price_shipping_value;
	public TextView price_shipping_converted;

	/**
	 * The media and sleeve titles are private because they are only styled here. Only their
	 * matching text views are exposed for binding.
	 */
	private TextView media_title;
	public TextView media_text;
	private TextView sleeve_title;
	public TextView sleeve_text;

	public TextView status;
	public RelativeLayout skittles;
	public TextView skittles_collection;
	public TextView skittles_wantlist;

	public InventoryItem(@NonNull View view) {
		super(view);

		click = (LinearLayout)view.findViewById(R.id.inventory_row_click);
		image = (ImageView)view.findViewById(R.id.inventory_row_image);
		title = (TextView)view.findViewById(R.id.inventory_row_title);

		price = (TextView)view.findViewById(R.id.inventory_row_price);
		price_converted = (TextView)view.findViewById(R.id.inventory_row_price_converted);

		price_shipping = (LinearLayout)view.findViewById(R.id.inventory_row_price_shipping);
		price_shipping_title = (TextView)view.findViewById(R.id.inventory_row_price_shipping_title);
		price_shipping_value = (TextView)view.findViewById(R.id.inventory_row_price_shipping_value);
		price_shipping_converted = (TextView)view.findViewById(R.id.inventory_row_price_shipping_converted);

		media_title = (TextView)view.findViewById(R.id.inventory_row_row_media_title);
		media_text = (TextView)view.findViewById(R.id.inventory_row_row_media_text);

		sleeve_title = (TextView)view.findViewById(R.id.inventory_row_row_sleeve_title);
		sleeve_text = (TextView)view.findViewById(R.id.inventory_row_row_sleeve_text);

		status = (TextView)view.findViewById(R.id.inventory_row_status);

		skittles = (RelativeLayout)view.findViewById(R.id.inventory_row_skittles);
		skittles_collection = (TextView)view.findViewById(R.id.inventory_row_skittles_collection);
		skittles_wantlist = (TextView)view.findViewById(R.id.inventory_row_skittles_wantlist);

		// All styling shares one try. If any view is null or a typeface lookup throws, the trace
		// is printed and every later call is skipped, leaving the shipping labels, status and
		// skittles characters unset.
		try {
			title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
			media_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			media_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			sleeve_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			sleeve_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			price.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
			price_converted.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			// The price title is looked up only to set its typeface and is not kept, so binding
			// code cannot reach it through the holder.
			TextView inventory_row_price_title = (TextView)view.findViewById(R.id.inventory_row_price_title);
			inventory_row_price_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

			price_shipping_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			price_shipping_value.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			price_shipping_converted.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			status.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
			// Each skittles label takes a fixed character that is drawn with the DiscogsGlyphs
			// typeface set just before it.
			skittles_collection.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
			skittles_collection.setText("\ue606");
			skittles_wantlist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
			skittles_wantlist.setText("\ue607");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
