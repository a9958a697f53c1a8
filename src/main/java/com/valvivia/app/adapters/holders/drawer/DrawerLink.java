/*
 * Holds a link row's title and value texts, both set in Light, and exposes the row root as the
 * click target.
 */
package com.valvivia.app.adapters.holders.drawer;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class DrawerLink extends RecyclerView.ViewHolder {

    public RelativeLayout click;

    public TextView title;
    public TextView value;

    public DrawerLink(View view) {
        super(view);

        // The root must be a RelativeLayout, or this cast throws before any lookup runs.
        click = (RelativeLayout) view;

        title = view.findViewById(R.id.filter_drawer_item_link_title);
        value = view.findViewById(R.id.filter_drawer_item_link_value);

        // If setting the title typeface throws, value keeps its default font because the catch
        // skips it.
        try {
            title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            value.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
