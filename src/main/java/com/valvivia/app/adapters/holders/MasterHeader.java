/*
 * Holds the header views of a version list: a count, plus sorting and filter entries, each made of
 * a container and a title and text pair. The constructor looks up each view once by id. It then
 * sets faces from TypefaceService inside a try block, so a styling failure is printed rather than
 * stopping construction.
 */
package com.valvivia.app.adapters.holders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class MasterHeader extends RecyclerView.ViewHolder {

    public TextView versions_count;
    /**
     * The containers are kept apart from their title and text so the whole sorting or filter entry
     * can be handled as one view.
     */
    public LinearLayout sorting;
    public TextView sorting_title;
    public TextView sorting_text;
    public LinearLayout filter;
    public TextView filter_title;
    public TextView filter_text;

    public MasterHeader(View view) {
        super(view);

        versions_count = view.findViewById(R.id.master_header_versions_count);
        sorting = view.findViewById(R.id.master_header_versions_sorting);
        sorting_title =  view.findViewById(R.id.master_header_versions_sorting_title);
        sorting_text =  view.findViewById(R.id.master_header_versions_sorting_text);
        filter =  view.findViewById(R.id.master_header_versions_filter);
        filter_title =  view.findViewById(R.id.master_header_versions_filter_title);
        filter_text =  view.findViewById(R.id.master_header_versions_filter_text);

        // If any call in this block throws, the views after it keep their default face, but the
        // header holder is still created.
        try {
            versions_count.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
            versions_count.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            sorting_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            sorting_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            filter_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            filter_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        }
        catch (Exception e) { e.printStackTrace(); }
    }
}
