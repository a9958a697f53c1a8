/*
 * Holds a view-type row: title and value texts plus four images, one for the list and one for each
 * of three grid sizes. The root is exposed as click and is then set non-clickable with its
 * background removed. Only the title and value get a typeface.
 */
package com.valvivia.app.adapters.holders.drawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class DrawerView extends RecyclerView.ViewHolder {

    public RelativeLayout click;

    public TextView title;

    public TextView value;

    public ImageView viewTypeList;
    public ImageView viewTypeGridSmall;
    public ImageView viewTypeGridMedium;
    public ImageView viewTypeGridLarge;

    public DrawerView(View view) {
        super(view);

        click = (RelativeLayout) view;

        title = view.findViewById(R.id.filter_drawer_item_view_title);
        value = view.findViewById(R.id.filter_drawer_item_view_value);

        // Each view type has its own image field, so any selected or highlighted state has to be
        // set on each image separately.
        viewTypeList = view.findViewById(R.id.filter_drawer_item_view_list);
        viewTypeGridSmall = view.findViewById(R.id.filter_drawer_item_view_grid_small);
        viewTypeGridMedium = view.findViewById(R.id.filter_drawer_item_view_grid_medium);
        viewTypeGridLarge = view.findViewById(R.id.filter_drawer_item_view_grid_large);

        try {
            title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            value.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These calls run after click is assigned, so click refers to a row that ignores taps.
        // Setting an OnClickListener on click would make it clickable again, because Android
        // enables clicking when a listener is set.
        view.setClickable(false);
        view.setBackground(null);
    }

}
