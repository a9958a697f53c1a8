/*
 * Holds the views of a filter row with a count label and two sections, sorting and filter, each a
 * container with a title and text, and gives all five labels a light typeface. Each view is looked
 * up once by ID, and adapters bind it through the public fields.
 */
package com.valvivia.app.adapters.holders.filtering;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class FeedbackItemFilter extends RecyclerView.ViewHolder {

    public TextView count;
    public LinearLayout sorting;
    public TextView sorting_title;
    public TextView sorting_text;
    public LinearLayout filter;
    public TextView filter_title;
    public TextView filter_text;

    public FeedbackItemFilter(View view) {
        super(view);
        // Each field is null if its ID is absent from the inflated row.
        this.count = view.findViewById(R.id.feedback_filter_count);
        this.sorting = view.findViewById(R.id.feedback_filter_sorting);
        this.sorting_title = view.findViewById(R.id.feedback_filter_sorting_title);
        this.sorting_text = view.findViewById(R.id.feedback_filter_sorting_text);
        this.filter = view.findViewById(R.id.feedback_filter_filter);
        this.filter_title = view.findViewById(R.id.feedback_filter_filter_title);
        this.filter_text = view.findViewById(R.id.feedback_filter_filter_text);

        // The calls run in order inside one try, so an exception from one label leaves the labels
        // after it unstyled.
        try {
            this.count.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.sorting_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.sorting_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.filter_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.filter_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
