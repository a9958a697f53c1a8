/*
 * Holds the views of one search result cell in grid form: a click area, an image, title and artist
 * texts, and a more container. It hides the more container and forces both texts onto one
 * ellipsized line before styling them, with Bold for the title and Light for the artist.
 */
package com.valvivia.app.adapters.holders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.TypefaceService.myTypeface;

public class SearchGridItem extends RecyclerView.ViewHolder {

    public RelativeLayout click;

    public ImageView image;

    public TextView title, artist;

    public LinearLayout more;

    public SearchGridItem(View view) {

        super(view);

        this.click = view.findViewById(R.id.item_search_grid_click);

        this.image = view.findViewById(R.id.item_search_grid_image);

        this.title = view.findViewById(R.id.item_search_grid_title);
        this.artist = view.findViewById(R.id.item_search_grid_artist);

        // The single-line, ellipsis and hide-more steps run before the try. A layout missing
        // title, artist or more makes the constructor throw here rather than print the error.
        this.title.setSingleLine(true);
        this.artist.setSingleLine(true);
        this.title.setEllipsize(TextUtils.TruncateAt.END);
        this.artist.setEllipsize(TextUtils.TruncateAt.END);

        this.more = view.findViewById(R.id.item_search_grid_more);
        this.more.setVisibility(View.GONE);

        try {
            this.title.setTypeface(TypefaceService.getTypeface(myTypeface.Bold));
            this.artist.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
