/*
 * Holds the views of one row in a list of lists, found once by id so binding code can reach them
 * directly. After the lookups, each text view gets a face from TypefaceService. The two marker
 * views also get fixed glyph text, because that text never changes from row to row. Styling sits
 * in one try block, so a failure skips only the remaining styling and does not stop the holder
 * being built.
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

public class ListsItem extends RecyclerView.ViewHolder {

    public LinearLayout click;
    public ImageView image;
    public TextView number;
    public TextView title;
    public TextView desc;
    public TextView type;
    public LinearLayout created;
    public TextView created_title;
    public TextView created_text;
    public LinearLayout updated;
    public TextView updated_title;
    public TextView updated_text;
    /**
     * Container around the private icon and its label. Keeping it as a field lets the icon and
     * label be shown or hidden together.
     */
    public LinearLayout private_parent;
    public TextView private_icon;
    public TextView private_text;
    /**
     * Marker container plus its two glyph views. The glyph text is assigned once in the
     * constructor, and a recycled holder keeps it across binds.
     */
    public RelativeLayout skittles;
    public TextView skittles_collection;
    public TextView skittles_wantlist;

    public ListsItem(View view) {
        super(view);

        // Each lookup uses the row's own ids. An id missing from the inflated layout yields null,
        // and that field's styling call would throw inside the try block.
        click = view.findViewById(R.id.item_lists_row_click);
        image = view.findViewById(R.id.item_lists_row_image);
        number =  view.findViewById(R.id.item_lists_row_number);
        title =  view.findViewById(R.id.item_lists_row_title);
        desc =  view.findViewById(R.id.item_lists_row_desc);
        type =  view.findViewById(R.id.item_lists_row_type);
        created =  view.findViewById(R.id.item_lists_row_created);
        created_title =  view.findViewById(R.id.item_lists_row_created_title);
        created_text =  view.findViewById(R.id.item_lists_row_created_text);
        updated =  view.findViewById(R.id.item_lists_row_updated);
        updated_title =  view.findViewById(R.id.item_lists_row_updated_title);
        updated_text =  view.findViewById(R.id.item_lists_row_updated_text);
        private_parent =  view.findViewById(R.id.item_lists_row_private);
        private_icon =  view.findViewById(R.id.item_lists_row_private_icon);
        private_text =  view.findViewById(R.id.item_lists_row_private_text);
        skittles =  view.findViewById(R.id.item_lists_row_skittles);
        skittles_collection =  view.findViewById(R.id.item_lists_row_skittles_collection);
        skittles_wantlist =  view.findViewById(R.id.item_lists_row_skittles_wantlist);

        // Order matters only for failures: an exception at any call leaves that view and all later
        // views unstyled, including the two glyph views.
        try {
            number.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
            title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
            type.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            created_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            created_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            updated_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            updated_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            // The icon face renders this view's characters as a symbol rather than text.
            private_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
            private_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            ((TextView) view.findViewById(R.id.item_lists_row_private_text)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            // Each glyph view gets the glyph typeface before its text is set. Its codepoint only
            // draws as an icon under that face.
            skittles_collection.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            skittles_collection.setText("\ue606");
            skittles_wantlist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            skittles_wantlist.setText("\ue607");
        }
        catch (Exception e) { e.printStackTrace(); }

    }
}
