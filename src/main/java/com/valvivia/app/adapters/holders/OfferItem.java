/*
 * Holds the views of one offer row for a RecyclerView. The constructor looks up each child of the
 * inflated row by id once and keeps it in a public field, so code that binds the row can fill it
 * later without searching the view tree again. It then gives each text view a typeface from
 * TypefaceService. The title is Bold, the price is Regular, the date, buyer and status texts are
 * Light, and the status icon uses the Awesome face.
 */
package com.valvivia.app.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.TypefaceService.myTypeface;

public class OfferItem extends RecyclerView.ViewHolder {

    public LinearLayout click;

    public ImageView image;

    public TextView title;
    public TextView date;
    public TextView price;

    public TextView buyer_by;
    public TextView buyer;

    public LinearLayout status;
    public TextView status_icon;
    public TextView status_text;

    public OfferItem(View view) {

        super(view);

        this.click = view.findViewById(R.id.offer_row_click);

        this.image = view.findViewById(R.id.offer_row_image);

        this.title = view.findViewById(R.id.offer_row_title);
        this.date = view.findViewById(R.id.offer_row_date);
        this.price = view.findViewById(R.id.offer_row_price);

        this.buyer_by = view.findViewById(R.id.offer_row_buyer_by);
        this.buyer = view.findViewById(R.id.offer_row_buyer);

        this.status = view.findViewById(R.id.offer_row_status);
        this.status_icon = view.findViewById(R.id.offer_row_status_icon);
        this.status_text = view.findViewById(R.id.offer_row_status_text);

        // All typeface calls share one try block, so the first exception stops every later call
        // and is only printed. For example, a view whose id is missing from the layout is null and
        // throws a NullPointerException. If date were missing, only title would get its typeface,
        // and the rest would keep the typeface set in the layout.
        try {
            this.title.setTypeface(TypefaceService.getTypeface(myTypeface.Bold));
            this.date.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            this.price.setTypeface(TypefaceService.getTypeface(myTypeface.Regular));
            this.buyer_by.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            this.buyer.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            this.status_text.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            this.status_icon.setTypeface(TypefaceService.getTypeface(myTypeface.Awesome));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
