/*
 * Holds the cancel and done texts of the drawer footer and sets both in the Bold typeface.
 */
package com.valvivia.app.adapters.holders.drawer;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class DrawerFooter extends RecyclerView.ViewHolder {

    public TextView cancel;
    public TextView done;

    public DrawerFooter(View view) {
        super(view);

        cancel = view.findViewById(R.id.filter_drawer_item_footer_cancel);
        done = view.findViewById(R.id.filter_drawer_item_footer_done);

        try {
            cancel.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
            done.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The footer row is made non-clickable and loses its background, so the row as a whole
        // shows no pressed state. The cancel and done views keep their own click settings.
        view.setClickable(false);
        view.setBackground(null);
    }
}
