/*
 * Holds the views of one order row for a RecyclerView, looking each one up by id once in the
 * constructor. Label views (buyer_title, price_title, created_title, updated_title) are private
 * because they are only styled here. Value views and container layouts are public so code outside
 * the holder can fill them or show and hide them. After the lookups it applies typefaces from
 * TypefaceService: Bold for the title, Light for labels and dates, Regular for buyer, price and
 * status text, and Awesome for the status icon.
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

public class OrderItem extends RecyclerView.ViewHolder {

    public LinearLayout click;

    public ImageView image;

    /**
     * Two-slot and three-slot image views are looked up alongside the single image. The holder
     * sets no visibility on any of them, so choosing which ones appear is left to the code that
     * binds the row.
     */
    public ImageView image_2_1;
    public ImageView image_2_2;

    public ImageView image_3_1;
    public ImageView image_3_2;
    public ImageView image_3_3;

    public TextView title;

    private TextView buyer_title;
    public TextView buyer_text;

    public LinearLayout price;
    private TextView price_title;
    public TextView price_text;

    private TextView created_title;
    public TextView created_text;

    public LinearLayout updated;
    private TextView updated_title;
    public TextView updated_text;

    public LinearLayout status;
    public TextView status_icon;
    public TextView status_text;

    /**
     * archived is a single TextView here. It gets no typeface below, so it keeps the one from the
     * layout.
     */
    public TextView archived;

    public OrderItem(View view) {

        super(view);

        this.click = view.findViewById(R.id.item_order_row_click);

        this.image = view.findViewById(R.id.item_order_row_image);
        this.image_2_1 = view.findViewById(R.id.item_order_row_image_2_1);
        this.image_2_2 = view.findViewById(R.id.item_order_row_image_2_2);
        this.image_3_1 = view.findViewById(R.id.item_order_row_image_3_1);
        this.image_3_2 = view.findViewById(R.id.item_order_row_image_3_2);
        this.image_3_3 = view.findViewById(R.id.item_order_row_image_3_3);

        this.title = view.findViewById(R.id.item_order_row_title);

        this.buyer_title = view.findViewById(R.id.item_order_row_buyer_title);
        this.buyer_text = view.findViewById(R.id.item_order_row_buyer_text);

        this.price = view.findViewById(R.id.item_order_row_price);
        this.price_title = view.findViewById(R.id.item_order_row_price_title);
        this.price_text = view.findViewById(R.id.item_order_row_price_text);

        this.created_title = view.findViewById(R.id.item_order_row_created_title);
        this.created_text = view.findViewById(R.id.item_order_row_created_text);

        this.updated = view.findViewById(R.id.item_order_row_updated);
        this.updated_title = view.findViewById(R.id.item_order_row_updated_title);
        this.updated_text = view.findViewById(R.id.item_order_row_updated_text);

        this.status = view.findViewById(R.id.item_order_row_status);
        this.status_icon = view.findViewById(R.id.item_order_row_status_icon);
        this.status_text = view.findViewById(R.id.item_order_row_status_text);

        this.archived = view.findViewById(R.id.item_order_row_archived);

        // The calls run top to bottom inside one try. An exception on any line, such as a
        // NullPointerException from a view missing in the layout, leaves every view after it with
        // its layout typeface, and the error is only printed.
        try {
            this.title.setTypeface(TypefaceService.getTypeface(myTypeface.Bold));

            this.buyer_title.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            this.buyer_text.setTypeface(TypefaceService.getTypeface(myTypeface.Regular));

            this.price_title.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            this.price_text.setTypeface(TypefaceService.getTypeface(myTypeface.Regular));

            this.created_title.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            // created_text uses Light like its label, while the other value texts use Regular.
            this.created_text.setTypeface(TypefaceService.getTypeface(myTypeface.Light));

            this.updated_title.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            this.updated_text.setTypeface(TypefaceService.getTypeface(myTypeface.Light));

            this.status_icon.setTypeface(TypefaceService.getTypeface(myTypeface.Awesome));
            this.status_text.setTypeface(TypefaceService.getTypeface(myTypeface.Regular));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
