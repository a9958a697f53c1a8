/*
 * Holds the views of one review row for a RecyclerView. It keeps the row root as the click target,
 * the user block with avatar, name and menu button, and the date, text, reply block and selection
 * image. The constructor styles the text views through TypefaceService and fills the reply icon
 * with a fixed glyph in the Awesome face.
 */
package com.valvivia.app.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.TypefaceService.myTypeface;

public class ReviewItem extends RecyclerView.ViewHolder {

    public LinearLayout click;

    public LinearLayout user;

    public ImageView avatar;
    public TextView username;
    public ImageView more;

    public TextView date;

    public TextView text;

    public LinearLayout reply;
    public TextView reply_icon;
    public TextView reply_text;

    public ImageView select;

    public ReviewItem(View view) {

        super(view);

        // The root view itself serves as the click target. The layout root must therefore be a
        // LinearLayout: anything else throws ClassCastException here, outside the try, and the
        // holder cannot be built.
        this.click = (LinearLayout) view;

        this.user = view.findViewById(R.id.item_row_review_user);
        this.avatar = view.findViewById(R.id.item_row_review_user_avatar);
        this.username = view.findViewById(R.id.item_row_review_user_name);
        this.more = view.findViewById(R.id.item_row_review_more);

        this.date = view.findViewById(R.id.item_row_review_date);

        this.text = view.findViewById(R.id.item_row_review_text);

        this.reply = view.findViewById(R.id.item_row_review_reply);
        this.reply_icon = view.findViewById(R.id.item_row_review_reply_icon);
        this.reply_text = view.findViewById(R.id.item_row_review_reply_text);

        this.select = view.findViewById(R.id.item_row_review_select);

        try {
            this.username.setTypeface(TypefaceService.getTypeface(myTypeface.Regular));
            this.date.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            this.text.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            this.reply_icon.setTypeface(TypefaceService.getTypeface(myTypeface.Awesome));
            // The reply icon text is set right after its Awesome typeface and inside the try. If
            // any earlier styling call throws, the icon keeps whatever text the layout gave it.
            this.reply_icon.setText("\uf112");
            this.reply_text.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
