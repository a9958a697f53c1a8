/*
 * Holds a blog list footer row: the root RelativeLayout as the click target and one text view,
 * with no typeface applied.
 */
package com.valvivia.app.adapters.holders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;

public class BlogItemFooter extends RecyclerView.ViewHolder {

public RelativeLayout click;
public TextView text;

    public BlogItemFooter(View v) {
        super(v);
        // The root is cast directly, so a footer layout with another root type fails here.
        click = (RelativeLayout) v;
        text = (TextView) v.findViewById(R.id.item_blogitem_footer_text);
    }
}
