/*
 * Holds a switch row's title and its Switch, and gives only the title the Light typeface.
 */
package com.valvivia.app.adapters.holders.drawer;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class DrawerFacetSwitch extends RecyclerView.ViewHolder {

    public RelativeLayout click;

    public TextView title;

    public Switch aSwitch;

    public DrawerFacetSwitch(View view) {
        super(view);

        // click is the row root itself, and the cast throws if the layout root is not a
        // RelativeLayout.
        click = (RelativeLayout) view;

        title = view.findViewById(R.id.filter_drawer_item_switch_title);

        aSwitch = view.findViewById(R.id.filter_drawer_item_switch_value);

        // A failed typeface lookup is printed and ignored, which leaves the title in its default
        // font.
        try {
            title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
