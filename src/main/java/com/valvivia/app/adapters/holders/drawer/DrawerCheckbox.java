/*
 * Holds the checkbox, progress bar and count views of one filter drawer row. It finds them by id
 * once and gives the checkbox and count the Light typeface.
 */
package com.valvivia.app.adapters.holders.drawer;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class DrawerCheckbox extends RecyclerView.ViewHolder {

    public CheckBox checkBox;
    public ProgressBar progress;
    public TextView count;

    public DrawerCheckbox(View view) {
        super(view);

        checkBox = view.findViewById(R.id.filter_drawer_item_checkbox);
        progress = view.findViewById(R.id.filter_drawer_item_checkbox_progress);
        count = view.findViewById(R.id.filter_drawer_item_checkbox_count);

        // If the checkbox typeface call throws, the count is skipped too, because the catch only
        // prints the trace.
        try {
            checkBox.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            count.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The row itself is made non-clickable and its background is removed. Only the checkbox,
        // which is clickable by default, responds to taps, and the row draws no pressed state of
        // its own.
        view.setClickable(false);
        view.setBackground(null);
    }
}
