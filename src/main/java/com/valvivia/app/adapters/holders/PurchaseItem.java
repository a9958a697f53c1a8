/*
 * Holds the views of one purchase row for a RecyclerView. The fields are looked up by id once in
 * the constructor and laid out like an order row, but with seller views instead of buyer views.
 * The archived marker is also a container with its own icon and text. Labels are private and only
 * styled here, while values and containers are public for binding code. The constructor also
 * writes a fixed glyph into the archived icon and then applies TypefaceService faces: Bold for the
 * title, Light for labels and dates, Regular for values, and Awesome for both icons.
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

public class PurchaseItem extends RecyclerView.ViewHolder {

    public LinearLayout click;

    public ImageView image;

    public ImageView image_2_1;
    public ImageView image_2_2;

    public ImageView image_3_1;
    public ImageView image_3_2;
    public ImageView image_3_3;

    public TextView title;

    private TextView seller_title;
    public TextView seller_text;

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
     * Only the archived container is public. Its icon and text are private and fully set up in
     * this constructor, so through this holder's fields outside code can show or hide the group
     * but not change what it says.
     */
    public LinearLayout archived;
    private TextView archived_icon;
    private TextView archived_text;

    public PurchaseItem(View view) {

        super(view);

        this.click = view.findViewById(R.id.item_purchase_row_click);

        this.image = view.findViewById(R.id.item_purchase_row_image);
        this.image_2_1 = view.findViewById(R.id.item_purchase_row_image_2_1);
        this.image_2_2 = view.findViewById(R.id.item_purchase_row_image_2_2);
        this.image_3_1 = view.findViewById(R.id.item_purchase_row_image_3_1);
        this.image_3_2 = view.findViewById(R.id.item_purchase_row_image_3_2);
        this.image_3_3 = view.findViewById(R.id.item_purchase_row_image_3_3);

        this.title = view.findViewById(R.id.item_purchase_row_title);

        this.seller_title = view.findViewById(R.id.item_purchase_row_seller_title);
        this.seller_text = view.findViewById(R.id.item_purchase_row_seller_text);

        this.price = view.findViewById(R.id.item_purchase_row_price);
        this.price_title = view.findViewById(R.id.item_purchase_row_price_title);
        this.price_text = view.findViewById(R.id.item_purchase_row_price_text);

        this.created_title = view.findViewById(R.id.item_purchase_row_created_title);
        this.created_text = view.findViewById(R.id.item_purchase_row_created_text);

        this.updated = view.findViewById(R.id.item_purchase_row_updated);
        this.updated_title = view.findViewById(R.id.item_purchase_row_updated_title);
        this.updated_text = view.findViewById(R.id.item_purchase_row_updated_text);

        this.status = view.findViewById(R.id.item_purchase_row_status);
        this.status_icon = view.findViewById(R.id.item_purchase_row_status_icon);
        this.status_text = view.findViewById(R.id.item_purchase_row_status_text);

        this.archived = view.findViewById(R.id.item_purchase_row_archived);
        this.archived_icon = view.findViewById(R.id.item_purchase_row_archived_icon);
        this.archived_text = view.findViewById(R.id.item_purchase_row_archived_text);
        // The glyph is written before and outside the try block. A layout without
        // item_purchase_row_archived_icon makes this line throw a NullPointerException, and the
        // constructor fails instead of printing the error.
        this.archived_icon.setText("\uf187");
        // Every styling call shares this one try. The first exception, for instance from a null
        // view, skips all later calls, and those views keep their layout typeface.
        try {
            this.title.setTypeface(TypefaceService.getTypeface(myTypeface.Bold));

            this.seller_title.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            this.seller_text.setTypeface(TypefaceService.getTypeface(myTypeface.Regular));

            this.price_title.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            this.price_text.setTypeface(TypefaceService.getTypeface(myTypeface.Regular));

            this.created_title.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            this.created_text.setTypeface(TypefaceService.getTypeface(myTypeface.Light));

            this.updated_title.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            this.updated_text.setTypeface(TypefaceService.getTypeface(myTypeface.Light));

            this.status_icon.setTypeface(TypefaceService.getTypeface(myTypeface.Awesome));
            this.status_text.setTypeface(TypefaceService.getTypeface(myTypeface.Regular));

            // The archived icon gets the same Awesome face as the status icon, so the glyph set
            // above is drawn with that font. If an earlier line in the block throws, the glyph is
            // left in the layout's font.
            this.archived_icon.setTypeface(TypefaceService.getTypeface(myTypeface.Awesome));
            this.archived_text.setTypeface(TypefaceService.getTypeface(myTypeface.Regular));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
