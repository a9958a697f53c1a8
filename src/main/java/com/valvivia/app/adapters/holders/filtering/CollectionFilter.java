/*
 * Holds the views of a filter row made of three sections, each a LinearLayout container with a
 * title and a text TextView, and gives every label a light typeface. The constructor looks up all
 * nine views once by ID in the row it is given. A RecyclerView adapter can then bind and react to
 * them through the public fields without searching the hierarchy again. Fonts are applied only
 * after every lookup is done, inside a single try block.
 */
package com.valvivia.app.adapters.holders.filtering;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class CollectionFilter extends RecyclerView.ViewHolder {

    public LinearLayout view;
    public TextView view_title;
    public TextView view_text;
    public LinearLayout folder;
    public TextView folder_title;
    public TextView folder_text;
    public LinearLayout sorting;
    public TextView sorting_title;
    public TextView sorting_text;

    public CollectionFilter(View view) {
        super(view);
        // findViewById returns null when an ID is not in this row's layout, so a field can hold
        // null if the row was inflated from a different layout.
        this.view = view.findViewById(R.id.collection_filter_view);
        this.view_title = view.findViewById(R.id.collection_filter_view_title);
        this.view_text = view.findViewById(R.id.collection_filter_view_text);
        this.folder = view.findViewById(R.id.collection_filter_folder);
        this.folder_title = view.findViewById(R.id.collection_filter_folder_title);
        this.folder_text = view.findViewById(R.id.collection_filter_folder_text);
        this.sorting = view.findViewById(R.id.collection_filter_sorting);
        this.sorting_title = view.findViewById(R.id.collection_filter_sorting_title);
        this.sorting_text = view.findViewById(R.id.collection_filter_sorting_text);

        // All six calls share one try, so the first exception, such as a NullPointerException from
        // a view not found above, skips every call after it while the holder is still built.
        try {
            this.view_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.view_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.folder_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.folder_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.sorting_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            this.sorting_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
