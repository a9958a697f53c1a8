/*
 * Holds the title, count and progress views of a field row, found through field-specific ids, and
 * gives both texts the Light typeface.
 */
package com.valvivia.app.adapters.holders.drawer;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class DrawerFieldLink extends RecyclerView.ViewHolder {

    public RelativeLayout click;

    public TextView title;
    public TextView count;

    public ProgressBar progressBar;

    public DrawerFieldLink(View view) {
        super(view);

        // The root doubles as the click target, so the inflated layout must have a RelativeLayout
        // root or the cast throws.
        click = (RelativeLayout) view;

        title = view.findViewById(R.id.filter_drawer_item_field_title);
        count = view.findViewById(R.id.filter_drawer_item_field_count);

        progressBar = view.findViewById(R.id.filter_drawer_item_field_progress);

        // If the first setTypeface throws, count keeps its default font, because the catch skips
        // the remaining call.
        try {
            title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            count.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
