/*
 * Holds one country row: the root RelativeLayout as the click target, a flag image and a name
 * shown in the regular app typeface.
 */
package com.valvivia.app.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class CountryItem extends RecyclerView.ViewHolder {

public RelativeLayout click;
public ImageView flag;
public TextView name;

    public CountryItem(View v) {
        super(v);
        // The root is cast directly, so the row layout's root must be a RelativeLayout.
        click = (RelativeLayout) v;
        flag = (ImageView) v.findViewById(R.id.item_country_flag);
        name = (TextView) v.findViewById(R.id.item_country_name);

        try {
            // A failure here is printed and swallowed, and the name keeps its layout font.
            name.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
