/*
 * Holds the views of a filter row with three sections, status, archived and sorting, each a
 * container with a title and a text, and sets all six labels to a light typeface. The constructor
 * looks up each view once by ID so adapters can bind the public fields. It has the same shape as
 * the orders filter holder, with purchases IDs.
 */
package com.valvivia.app.adapters.holders.filtering;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class PurchasesItemFilter extends RecyclerView.ViewHolder {

    public LinearLayout status;
    public TextView status_title;
    public TextView status_text;
    public LinearLayout archived;
    public TextView archived_title;
    public TextView archived_text;
    public LinearLayout sorting;
    public TextView sorting_title;
    public TextView sorting_text;

    public PurchasesItemFilter(View view) {
        super(view);
        // All IDs come from the purchases filter group, and a missing one leaves its field null.
        this.status = view.findViewById(R.id.purchases_filter_status);
        this.status_title = view.findViewById(R.id.purchases_filter_status_title);
        this.status_text = view.findViewById(R.id.purchases_filter_status_text);
        this.archived = view.findViewById(R.id.purchases_filter_archived);
        this.archived_title = view.findViewById(R.id.purchases_filter_archived_title);
        this.archived_text = view.findViewById(R.id.purchases_filter_archived_text);
        this.sorting = view.findViewById(R.id.purchases_filter_sorting);
        this.sorting_title = view.findViewById(R.id.purchases_filter_sorting_title);
        this.sorting_text = view.findViewById(R.id.purchases_filter_sorting_text);

        // Running the six calls in one try means an exception from any label leaves the labels
        // after it unstyled.
        try {
            this.status_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.status_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.archived_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.archived_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.sorting_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.sorting_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
