/*
 * Holds a friend activity row that shows only a message text in the light typeface. A typeface
 * failure is printed, and the text keeps its layout font.
 */
package com.valvivia.app.adapters.holders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class FriendActivityMessageItem extends RecyclerView.ViewHolder {

public TextView message;

	public FriendActivityMessageItem(View v) {
        super(v);
		message = (TextView) v.findViewById(R.id.item_row_friend_activity_message_text);

        try {
			message.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
