/*
 * Holds references to every widget of one search result row, so that binding code can read them
 * directly instead of looking them up again. The constructor finds each view by id in the inflated
 * row once. It then keeps the format, country and year texts on one line and sets typefaces and
 * glyph characters from TypefaceService. The holder keeps no row data of its own; all fields are
 * public view references.
 */
package com.valvivia.app.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class SearchListItem extends RecyclerView.ViewHolder {

    public TextView header;

    public LinearLayout click;

    public ImageView image;

    public TextView title;
    public TextView artist;

    /**
     * The format, released and sorting groups each pair a LinearLayout container with the title
     * and text views inside it. Format and sorting each have one title and one text; released has
     * a country title and text plus a year text.
     */
    public LinearLayout format;
    public TextView format_title;
    public TextView format_text;
    public LinearLayout released;
    public TextView released_country_title;
    public TextView released_country_text;
    public TextView released_year_text;
    public LinearLayout sorting;
    public TextView sorting_title;
    public TextView sorting_text;
    public LinearLayout sorting_stars;
    /**
     * The five sorting stars are separate ImageView fields rather than one rating widget, so any
     * per-star state has to be set on each field in turn.
     */
    public ImageView sorting_star_1;
    public ImageView sorting_star_2;
    public ImageView sorting_star_3;
    public ImageView sorting_star_4;
    public ImageView sorting_star_5;

    /**
     * The skittles container holds two glyph texts, one for collection and one for wantlist.
     */
    public RelativeLayout skittles;
    public TextView skittles_collection;
    public TextView skittles_wantlist;

    public LinearLayout more;
    public ImageView more_icon;

    public RelativeLayout footer;
    public TextView footer_icon;

    /**
     * The row layout must contain every id looked up here, because findViewById returns null for a
     * missing id. The setSingleLine calls run outside the try block, so a missing format, country
     * or year text throws from the constructor itself.
     */
    public SearchListItem(View view) {
        super(view);

        header = view.findViewById(R.id.item_search_row_header);

        click = view.findViewById(R.id.item_search_row_click);

        image = view.findViewById(R.id.item_search_row_image);

        title = view.findViewById(R.id.item_search_row_title);
        artist = view.findViewById(R.id.item_search_row_artist);

        format = view.findViewById(R.id.item_search_row_format);
        format_title = view.findViewById(R.id.item_search_row_format_title);
        format_text = view.findViewById(R.id.item_search_row_format_text);
        // Single-line mode stops a long format string from wrapping and making the row taller. The
        // same is applied to the country and year texts below.
        format_text.setSingleLine(true);
        released = view.findViewById(R.id.item_search_row_released);
        released_country_title = view.findViewById(R.id.item_search_row_released_country_title);
        released_country_text = view.findViewById(R.id.item_search_row_released_country_text);
        released_year_text = view.findViewById(R.id.item_search_row_released_year_text);
        released_country_text.setSingleLine(true);
        released_year_text.setSingleLine(true);
        sorting = view.findViewById(R.id.item_search_row_sorting);
        sorting_title = view.findViewById(R.id.item_search_row_sorting_title);
        sorting_text = view.findViewById(R.id.item_search_row_sorting_text);
        sorting_stars = view.findViewById(R.id.item_search_row_sorting_stars);
        sorting_star_1 = view.findViewById(R.id.item_search_row_sorting_star_1);
        sorting_star_2 = view.findViewById(R.id.item_search_row_sorting_star_2);
        sorting_star_3 = view.findViewById(R.id.item_search_row_sorting_star_3);
        sorting_star_4 = view.findViewById(R.id.item_search_row_sorting_star_4);
        sorting_star_5 = view.findViewById(R.id.item_search_row_sorting_star_5);

        skittles = view.findViewById(R.id.item_search_row_skittles);
        skittles_collection = view.findViewById(R.id.item_search_row_skittles_collection);
        skittles_wantlist = view.findViewById(R.id.item_search_row_skittles_wantlist);

        more = view.findViewById(R.id.item_search_row_more);
        more_icon = view.findViewById(R.id.item_search_row_more_icon);

        footer = view.findViewById(R.id.item_search_row_footer);
        footer_icon = view.findViewById(R.id.item_search_row_footer_icon);

        // All typeface work shares one try block. If any call throws, every later assignment in
        // the block is skipped, including the glyph texts, and the exception is only printed. The
        // holder is still built, and the skipped views keep their default fonts.
        try {
            header.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));

            title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
            artist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));

            format_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            format_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            released_country_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            released_country_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            released_year_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            sorting_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            sorting_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

            // The text set here is a private-use code point that displays as intended only with
            // the DiscogsGlyphs typeface set on the same view.
            footer_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            footer_icon.setText("\uE606");

            skittles_collection.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            // The collection marker uses the same code point as the footer icon, while the
            // wantlist marker uses a different one.
            skittles_collection.setText("\uE606");
            skittles_wantlist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            skittles_wantlist.setText("\uE607");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
