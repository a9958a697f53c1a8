/*
 * Holds the views of a filter row that shows a count line plus two sections, filter and sorting,
 * each a container with a title and a text, and sets all five labels to a light typeface. Views
 * are found once in the constructor, and adapters reach them through the public fields. The
 * typeface is set only after all lookups have finished.
 */
package com.valvivia.app.adapters.holders.filtering;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class ExploreItemFilter extends RecyclerView.ViewHolder {

    public TextView explore_count;
    public LinearLayout explore_filter;
    public TextView explore_filter_title;
    public TextView explore_filter_text;
    public LinearLayout explore_sorting;
    public TextView explore_sorting_title;
    public TextView explore_sorting_text;

    public ExploreItemFilter(View view) {
        super(view);
        // A missing ID leaves its field null; the containers are not restyled, only their
        // TextViews.
        this.explore_count = view.findViewById(R.id.explore_count);
        this.explore_filter = view.findViewById(R.id.explore_filter);
        this.explore_filter_title = view.findViewById(R.id.explore_filter_title);
        this.explore_filter_text = view.findViewById(R.id.explore_filter_text);
        this.explore_sorting = view.findViewById(R.id.explore_sorting);
        this.explore_sorting_title = view.findViewById(R.id.explore_sorting_title);
        this.explore_sorting_text = view.findViewById(R.id.explore_sorting_text);

        // One shared try means an exception on any label skips the labels after it, but the holder
        // is still created.
        try {
            this.explore_count.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.explore_filter_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.explore_filter_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.explore_sorting_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.explore_sorting_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
