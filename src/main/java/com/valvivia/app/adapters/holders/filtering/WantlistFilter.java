/*
 * Holds the views of one filter row in a RecyclerView list. The row has two labelled sections,
 * each a LinearLayout with a title TextView and a text TextView, and each is looked up by id once
 * when the holder is built. An adapter can then fill these public fields directly without calling
 * findViewById again.
 */
package com.valvivia.app.adapters.holders.filtering;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class WantlistFilter extends RecyclerView.ViewHolder {

    public LinearLayout view;
    public TextView view_title;
    public TextView view_text;

    public LinearLayout sorting;
    public TextView sorting_title;
    public TextView sorting_text;

    public LinearLayout folder;
    public TextView folder_title;
    public TextView folder_text;

    public WantlistFilter(View itemView) {
        super(itemView);

        view = itemView.findViewById(R.id.wantlist_filter_view);
        view_title = itemView.findViewById(R.id.wantlist_filter_view_title);
        view_text = itemView.findViewById(R.id.wantlist_filter_view_text);

        sorting = itemView.findViewById(R.id.wantlist_filter_sorting);
        sorting_title = itemView.findViewById(R.id.wantlist_filter_sorting_title);
        sorting_text = itemView.findViewById(R.id.wantlist_filter_sorting_text);

        // Typeface setup is wrapped so that any failure only prints a stack trace and the holder
        // is still created with default fonts. One such failure is a null view when the layout
        // lacks one of the ids.
        try {
            view_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            view_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            sorting_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            sorting_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
