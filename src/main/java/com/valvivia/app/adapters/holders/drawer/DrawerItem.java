/*
 * Base holder for an option row: it finds the title, count and progress bar by id and sets both
 * texts in the Light typeface. DrawerAll extends it without adding anything, so any change here
 * also applies to DrawerAll rows.
 */
package com.valvivia.app.adapters.holders.drawer;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class DrawerItem extends RecyclerView.ViewHolder {

    public RelativeLayout click;

    public TextView title;
    public TextView count;

    public ProgressBar progressBar;

    public DrawerItem(View view) {
        super(view);

        // The root is cast, so the layout root must be a RelativeLayout. click refers to the whole
        // row rather than a child.
        click = (RelativeLayout) view;

        title = view.findViewById(R.id.filter_drawer_item_option_title);
        count = view.findViewById(R.id.filter_drawer_item_option_count);

        progressBar = view.findViewById(R.id.filter_drawer_item_option_progress);

        // An exception from the first call skips the second, which leaves count in the default
        // font.
        try {
            title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            count.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
