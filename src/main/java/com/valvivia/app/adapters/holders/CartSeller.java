/*
 * Looks up, once per inflated cart row, every view an adapter needs to show one seller's part of a
 * cart. These cover the seller's identity with five star images, a free-shipping notice, a
 * container for that seller's releases, and a price breakdown of subtotal, shipping, tax and
 * totals. They also cover a minimum-order note and a purchase button. All lookups happen in the
 * constructor, so later binding only reads the public fields. Typefaces are then applied in one
 * block, where the first exception skips every assignment after it.
 */
package com.valvivia.app.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class CartSeller extends RecyclerView.ViewHolder {

	/**
	 * Found by id inside the item view rather than taken as the view itself, unlike the holders
	 * whose root is the click target.
	 */
	public RelativeLayout root;
    public LinearLayout seller_click;
	public ImageView avatar;
	public TextView username;
	public TextView stats;
	public LinearLayout stars;
	/**
	 * The stars are five separate fields rather than an array, so any code that shows a rating has
	 * to address each one by name.
	 */
	public ImageView star_1;
	public ImageView star_2;
	public ImageView star_3;
	public ImageView star_4;
	public ImageView star_5;
    public LinearLayout seller_free_shipping;
    public TextView seller_free_shipping_text;
	/**
	 * A plain LinearLayout container for this seller's releases, not a nested list view.
	 */
	public LinearLayout releases;
	public LinearLayout cart_price;
	public TextView subtotal_title;
	public TextView subtotal_text;
	public TextView shipping_title;
	public TextView shipping_text;
	public LinearLayout tax;
	public TextView tax_title;
	public TextView tax_text;
	public TextView total_title;
	public TextView total_text;
	public TextView total_converted_text;
	public TextView minimum_order_total;
	public LinearLayout purchase;
	public TextView purchase_text;

    public CartSeller(View v) {
        super(v);
		// findViewById returns null for an id that is absent from the layout, and the cast passes
		// null through. A wrong layout therefore shows up later as a NullPointerException rather
		// than here.
		root = (RelativeLayout) v.findViewById(R.id.item_cart_seller_root);
        seller_click = (LinearLayout) v.findViewById(R.id.item_cart_seller_click);
		avatar = (ImageView) v.findViewById(R.id.item_cart_seller_avatar);
		username = (TextView) v.findViewById(R.id.item_cart_seller_username);
		stats = (TextView) v.findViewById(R.id.item_cart_seller_stats);
		stars = (LinearLayout) v.findViewById(R.id.item_cart_seller_stars);
		star_1 = (ImageView) v.findViewById(R.id.item_cart_seller_star_1);
		star_2 = (ImageView) v.findViewById(R.id.item_cart_seller_star_2);
		star_3 = (ImageView) v.findViewById(R.id.item_cart_seller_star_3);
		star_4 = (ImageView) v.findViewById(R.id.item_cart_seller_star_4);
		star_5 = (ImageView) v.findViewById(R.id.item_cart_seller_star_5);
        seller_free_shipping = (LinearLayout) v.findViewById(R.id.item_cart_seller_free_shipping);
        seller_free_shipping_text = (TextView) v.findViewById(R.id.item_cart_seller_free_shipping_text);
		releases = (LinearLayout) v.findViewById(R.id.item_cart_seller_releases);
		cart_price = (LinearLayout) v.findViewById(R.id.item_cart_seller_price);
		subtotal_title = (TextView) v.findViewById(R.id.item_cart_seller_subtotal_title);
		subtotal_text = (TextView) v.findViewById(R.id.item_cart_seller_subtotal_text);
		shipping_title = (TextView) v.findViewById(R.id.item_cart_seller_shipping_title);
		shipping_text = (TextView) v.findViewById(R.id.item_cart_seller_shipping_text);
		tax = (LinearLayout) v.findViewById(R.id.item_cart_seller_tax);
		tax_title = (TextView) v.findViewById(R.id.item_cart_seller_tax_title);
		tax_text = (TextView) v.findViewById(R.id.item_cart_seller_tax_text);
		total_title = (TextView) v.findViewById(R.id.item_cart_seller_total_title);
		total_text = (TextView) v.findViewById(R.id.item_cart_seller_total_text);
		total_converted_text = (TextView) v.findViewById(R.id.item_cart_seller_total_converted_text);
		minimum_order_total = (TextView) v.findViewById(R.id.item_cart_seller_minimum_order_total);
		purchase = (LinearLayout) v.findViewById(R.id.item_cart_seller_purchase);
		purchase_text = (TextView) v.findViewById(R.id.item_cart_seller_purchase_text);

        // Every typeface call shares this one try block. If one call throws, the views after it
        // keep their layout font.
        try {
            username.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
			stats.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            seller_free_shipping_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            ((TextView) v.findViewById(R.id.item_cart_seller_free_shipping_link)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			subtotal_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
			subtotal_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
			shipping_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
			shipping_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
			tax_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
			tax_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
			// Only the three total lines use bold, which sets them apart from the regular
			// breakdown rows above them.
			total_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
			total_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
			total_converted_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
			minimum_order_total.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

        }
        catch (Exception e) {
            // The exception is printed and ignored, so the holder is still built with every
            // looked-up view in place.
            e.printStackTrace();
        }
    }
}
