/*
 * Holds the header row above a review's replies: a title, an icon that gets the Awesome typeface
 * and a fixed glyph, and an add button image.
 */
package com.valvivia.app.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.TypefaceService.myTypeface;

public class ReviewRepliesItem extends RecyclerView.ViewHolder {

    public TextView title;

    public TextView icon;
    public ImageView add;

    public ReviewRepliesItem(View view) {

        super(view);

        this.title = view.findViewById(R.id.item_row_review_replies_title);

        this.icon = view.findViewById(R.id.item_row_review_replies_icon);
        this.add = view.findViewById(R.id.item_row_review_replies_add);

        try {
            this.title.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            this.icon.setTypeface(TypefaceService.getTypeface(myTypeface.Awesome));
            // The glyph is set inside the try after both typeface calls. A missing title or icon
            // view throws first, and then the icon keeps its layout text.
            this.icon.setText("\uf112");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
