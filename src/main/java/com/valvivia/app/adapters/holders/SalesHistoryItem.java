/*
 * Holds the views of one sales-history row for a RecyclerView. These are the date, the price and
 * its converted form, media and sleeve values, a comment, and three line layouts, each looked up
 * by id once. The constructor styles the texts through TypefaceService: Light for labels, the
 * converted price and the comment, Regular for values, and Bold for the price.
 */
package com.valvivia.app.adapters.holders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.TypefaceService.myTypeface;

public class SalesHistoryItem extends RecyclerView.ViewHolder {

    public TextView date;

    public  TextView price;
    public TextView price_converted;

    public TextView media;
    public TextView sleeve;

    public TextView comment;

    /**
     * The three line layouts get no typeface or other setup here. They are exposed as they are for
     * the code that binds the row.
     */
    public RelativeLayout line_circle;
    public RelativeLayout line_top;
    public RelativeLayout line_bottom;

    public SalesHistoryItem(View view) {

        super(view);

        this.date = view.findViewById(R.id.item_sales_history_date_text);

        this.price = view.findViewById(R.id.item_sales_history_price);
        this.price_converted = view.findViewById(R.id.item_sales_history_price_converted);

        this.media = view.findViewById(R.id.item_sales_history_media_text);
        this.sleeve = view.findViewById(R.id.item_sales_history_sleeve_text);

        this.comment = view.findViewById(R.id.item_sales_history_comment);

        this.line_circle = view.findViewById(R.id.item_sales_history_line_circle);
        this.line_top = view.findViewById(R.id.item_sales_history_line_top);
        this.line_bottom = view.findViewById(R.id.item_sales_history_line_bottom);

        try {
            // Label views are looked up as locals inside the try rather than kept as fields, since
            // nothing after construction needs them. A missing label is null, so the next line
            // throws and all remaining styling in the block is skipped.
            TextView date_title = view.findViewById(R.id.item_sales_history_date_title);
            date_title.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            this.date.setTypeface(TypefaceService.getTypeface(myTypeface.Regular));

            this.price.setTypeface(TypefaceService.getTypeface(myTypeface.Bold));
            this.price_converted.setTypeface(TypefaceService.getTypeface(myTypeface.Light));

            TextView media_title = view.findViewById(R.id.item_sales_history_media_title);
            media_title.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            this.media.setTypeface(TypefaceService.getTypeface(myTypeface.Regular));

            TextView sleeve_title = view.findViewById(R.id.item_sales_history_sleeve_title);
            sleeve_title.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            this.sleeve.setTypeface(TypefaceService.getTypeface(myTypeface.Regular));

            this.comment.setTypeface(TypefaceService.getTypeface(myTypeface.Light));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
