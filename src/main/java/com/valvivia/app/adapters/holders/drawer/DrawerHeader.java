/*
 * Holds the header's title, set in Bold, and its back and check images.
 */
package com.valvivia.app.adapters.holders.drawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class DrawerHeader extends RecyclerView.ViewHolder {

    public TextView title;

    public ImageView back;
    public ImageView check;

    public DrawerHeader(View view) {
        super(view);

        title = view.findViewById(R.id.filter_drawer_item_header_title);

        back = view.findViewById(R.id.filter_drawer_item_header_back);

        check = view.findViewById(R.id.filter_drawer_item_header_check);

        // Only the title gets a typeface. A failure is printed and the title keeps its default
        // font.
        try {
            title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Disabling clicks and clearing the background on the root stops the header row from
        // reacting as one unit. The back and check images are not changed by this.
        view.setClickable(false);
        view.setBackground(null);
    }

}
