/*
 * Holds the views of a list header row so an adapter can fill them without searching the layout
 * again. The constructor looks up every child view once, then gives each text view a face from
 * TypefaceService. All views are public fields except the author-by label, which receives only its
 * font here. Styling runs after every lookup, inside one try block, so the holder is still built
 * even if styling fails.
 */
package com.valvivia.app.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class ListHeader extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView desc;
    public LinearLayout created;
    public TextView created_title;
    public TextView created_text;
    public LinearLayout updated;
    public TextView updated_title;
    public TextView updated_text;
    public LinearLayout author;
    /**
     * Private, unlike the other fields, so no code outside this class can change its text or
     * visibility. Its only handling is the typeface set in the constructor.
     */
    private TextView author_by;
    public TextView author_username;
    public ImageView author_avatar;
    public LinearLayout status;
    public TextView status_icon;
    public TextView status_text;

    public ListHeader(View view) {
        super(view);

        // Each lookup searches this holder's item view by id. An id that is absent from the
        // inflated layout gives null, and the matching setTypeface call below would then throw.
        title = view.findViewById(R.id.list_header_title);
        desc = view.findViewById(R.id.list_header_desc);
        desc = view.findViewById(R.id.list_header_desc);
        desc = view.findViewById(R.id.list_header_desc);
        created = view.findViewById(R.id.list_header_created);
        created_title = view.findViewById(R.id.list_header_created_title);
        created_text = view.findViewById(R.id.list_header_created_text);
        updated = view.findViewById(R.id.list_header_updated);
        updated_title = view.findViewById(R.id.list_header_updated_title);
        updated_text = view.findViewById(R.id.list_header_updated_text);
        status = view.findViewById(R.id.list_header_status);
        status_icon = view.findViewById(R.id.list_header_status_icon);
        status_text =  view.findViewById(R.id.list_header_status_text);
        author = view.findViewById(R.id.list_header_author);
        author_by =  view.findViewById(R.id.list_header_author_by);
        author_username =  view.findViewById(R.id.list_header_author_username);
        author_avatar =  view.findViewById(R.id.list_header_author_avatar);

        // All styling calls share one try block. If one throws, for example on a null view, every
        // view after it keeps the layout's default typeface, but the constructor still returns
        // normally.
        try {
            title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
            desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            created_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            created_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            updated_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            updated_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            status_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            // The status icon gets the icon face, so its characters draw as glyphs rather than
            // letters. Every other text view here gets the bold or light text face.
            status_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
            author_by.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            author_username.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        }
        catch (Exception e) { e.printStackTrace(); }

    }
}
