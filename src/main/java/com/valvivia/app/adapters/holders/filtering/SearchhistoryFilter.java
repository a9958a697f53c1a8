/*
 * Holds a search history row's count label and clear icon, hides the row container from
 * accessibility services, and gives the count a light typeface. Both views are looked up once and
 * exposed as public fields for the adapter.
 */
package com.valvivia.app.adapters.holders.filtering;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class SearchhistoryFilter extends RecyclerView.ViewHolder {

    public TextView searchhistory_count;
    public ImageView searchhistory_clear;
    public SearchhistoryFilter(View view) {
        super(view);

        // The NO flag applies only to this container, so its child views still keep their own
        // accessibility settings.
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        this.searchhistory_count = view.findViewById(R.id.searchhistory_filter_count);
        this.searchhistory_clear = view.findViewById(R.id.searchhistory_filter_clear);

        // Only the count is restyled, because the clear control is an ImageView with no text.
        try {
            this.searchhistory_count.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
