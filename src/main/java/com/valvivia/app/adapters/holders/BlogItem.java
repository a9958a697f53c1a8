/*
 * Holds the two views of one blog row for a RecyclerView adapter. The root view doubles as the
 * click target, and the title is given the bold app typeface once, when the holder is built.
 */
package com.valvivia.app.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class BlogItem extends RecyclerView.ViewHolder {

public RelativeLayout click;
public ImageView image;
public TextView title;

    public BlogItem(View v) {
        super(v);
        // The root view itself is cast, so the inflated layout's root must be a RelativeLayout or
        // the constructor throws ClassCastException.
        click = (RelativeLayout) v;
        image = (ImageView) v.findViewById(R.id.item_blogitem_image);
        title = (TextView) v.findViewById(R.id.item_blogitem_title);

        // If the typeface cannot be loaded or applied, the error is printed and swallowed, and the
        // title keeps its layout font.
        try {
            title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
