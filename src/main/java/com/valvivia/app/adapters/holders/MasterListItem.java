/*
 * Holds the views of one version row under a master entry: image, title, alternate name, label,
 * catalogue number, release country and year, two marker glyphs and a "more" control. The
 * constructor finds each view once by id. It then applies bold, regular, light or glyph faces from
 * TypefaceService and fixes the marker glyph text. All styling shares one try block, so a failure
 * is printed and the remaining styling is skipped.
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

public class MasterListItem extends RecyclerView.ViewHolder {

    public LinearLayout click;
    public ImageView image;
    public TextView title;
    public TextView alt_name_title;
    public TextView alt_name_text;
    public TextView label_title;
    public TextView label_text;
    /**
     * Container for the catalogue number pair, kept as a field so the whole pair can be hidden or
     * shown at once.
     */
    public LinearLayout catno;
    public TextView catno_title;
    public TextView catno_text;
    /**
     * Country has a title and value pair, but the year has only a value view in this holder.
     */
    public TextView released_country_title;
    public TextView released_country_text;
    public TextView released_year_text;
    public RelativeLayout skittles;
    public TextView skittles_collection;
    public TextView skittles_wantlist;
    /**
     * The "more" container and its image are only looked up here; any click handling or image
     * belongs to binding code.
     */
    public LinearLayout more;
    public ImageView more_icon;

    public MasterListItem(View view) {
        super(view);

        // Each id is specific to this row layout. An id missing from it gives null, and the first
        // use of that field would throw.
        click = view.findViewById(R.id.item_master_row_click);
        image = view.findViewById(R.id.item_master_row_image);
        title =  view.findViewById(R.id.item_master_row_title);
        alt_name_title = view.findViewById(R.id.item_master_row_name_alt_title);
        alt_name_text = view.findViewById(R.id.item_master_row_name_alt_text);
        label_title = view.findViewById(R.id.item_master_row_label_title);
        label_text = view.findViewById(R.id.item_master_row_label_text);
        catno =  view.findViewById(R.id.item_master_row_catno);
        catno_title =  view.findViewById(R.id.item_master_row_catno_title);
        catno_text =  view.findViewById(R.id.item_master_row_catno_text);
        released_country_title =  view.findViewById(R.id.item_master_row_released_country_title);
        released_country_text =  view.findViewById(R.id.item_master_row_released_country_text);
        released_year_text =  view.findViewById(R.id.item_master_row_released_year_text);
        skittles =  view.findViewById(R.id.item_master_row_skittles);
        skittles_collection =  view.findViewById(R.id.item_master_row_skittles_collection);
        skittles_wantlist =  view.findViewById(R.id.item_master_row_skittles_wantlist);
        more =  view.findViewById(R.id.item_master_row_more);
        more_icon = view.findViewById(R.id.item_master_row_more_icon);

        // A throw here leaves every later view unstyled, including the two marker glyph views,
        // which would then also lack their text.
        try {
            title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
            alt_name_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            // The alternate name value uses the regular face while its title uses light, so the
            // value stands out from its label.
            alt_name_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            label_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            label_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            catno_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            catno_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            released_country_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            released_country_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            released_year_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            // The glyph typeface must be set for these codepoints to draw as icons. The text is
            // set once here, and a recycled row keeps it.
            skittles_collection.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            skittles_collection.setText("\ue606");
            skittles_wantlist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            skittles_wantlist.setText("\ue607");
        }
        catch (Exception e) { e.printStackTrace(); }

    }
}
