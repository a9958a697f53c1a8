/*
 * Holds the views of one search result row for a RecyclerView. These are a root, a click area, a
 * card, an image, number, title, artist and type texts, a question block, in-collection and
 * in-wantlist labels, and a more container. The constructor looks them up by id, styles the texts
 * through TypefaceService, and assigns more last in a separate try. Each try block is independent,
 * so a failure in one does not stop the steps after it.
 */
package com.valvivia.app.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.TypefaceService.myTypeface;

public class SearchItem extends RecyclerView.ViewHolder {

    public RelativeLayout root;

    public LinearLayout click;

    public CardView card;

    public ImageView image;

    public TextView number, title, artist, type;

    public RelativeLayout question;
    public TextView question_title, question_yes;

    public TextView in_collection, in_wantlist;

    public LinearLayout more;

    public SearchItem(View view) {

        super(view);

        this.root = view.findViewById(R.id.search_root);

        this.click = view.findViewById(R.id.search_row_click);

        this.card = view.findViewById(R.id.search_card);

        this.image = view.findViewById(R.id.search_row_image);

        this.number = view.findViewById(R.id.search_row_number);
        this.title = view.findViewById(R.id.search_row_title);
        this.artist = view.findViewById(R.id.search_row_artist);
        this.type = view.findViewById(R.id.search_row_type);

        this.question = view.findViewById(R.id.search_row_question);
        this.question_title = view.findViewById(R.id.search_row_question_title);
        this.question_yes = view.findViewById(R.id.search_row_question_yes);

        try {
            this.in_collection = view.findViewById(R.id.search_row_in_collection);
            this.in_wantlist = view.findViewById(R.id.search_row_in_wantlist);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            this.number.setTypeface(TypefaceService.getTypeface(myTypeface.Bold));
            this.title.setTypeface(TypefaceService.getTypeface(myTypeface.Regular));
            this.artist.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            this.type.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            // in_collection and in_wantlist are styled after the core texts. If either one is
            // null, the exception skips styling of the question title and yes text as well.
            this.in_collection.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            this.in_wantlist.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            this.question_title.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            this.question_yes.setTypeface(TypefaceService.getTypeface(myTypeface.Bold));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // more is looked up in its own try after styling, so an exception while styling does not
        // stop this field from being assigned.
        try {
            this.more = view.findViewById(R.id.search_row_more);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
