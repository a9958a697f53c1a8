/*
 * Holds one friend activity row in two parts, each with its own click container. The user part has
 * an avatar, username, action and date. The item part has a thumbnail, title, description and
 * skittles indicators. Because the containers are separate, taps on the user and on the item can
 * be told apart. The five text views get their typefaces in one guarded block.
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

public class FriendActivityItem extends RecyclerView.ViewHolder {

public LinearLayout user_click;
public ImageView user_avatar;
public TextView user_username;
public TextView user_action;
public TextView user_date;
public LinearLayout item_click;
public ImageView item_thumb;
public TextView item_title;
public TextView item_desc;
public RelativeLayout skittles;
public TextView skittles_collection;
public TextView skittles_wantlist; 
public LinearLayout more;

	public FriendActivityItem(View v) {
        super(v);
		user_click = (LinearLayout) v.findViewById(R.id.item_row_friend_activity_user);
		user_avatar = (ImageView) v.findViewById(R.id.item_row_friend_activity_user_avatar);
		user_username = (TextView) v.findViewById(R.id.item_row_friend_activity_user_username);
		user_action = (TextView) v.findViewById(R.id.item_row_friend_activity_user_action);
		user_date = (TextView) v.findViewById(R.id.item_row_friend_activity_user_date);
		item_click = (LinearLayout) v.findViewById(R.id.item_row_friend_activity_item);
		item_thumb = (ImageView) v.findViewById(R.id.item_row_friend_activity_item_thumb);
		item_title = (TextView) v.findViewById(R.id.item_row_friend_activity_item_title);
		item_desc = (TextView) v.findViewById(R.id.item_row_friend_activity_item_desc);
		skittles = (RelativeLayout) v.findViewById(R.id.item_row_friend_activity_item_skittles);
		// Unlike in the explore row, these skittles views get no typeface or glyph text in this
		// constructor.
		skittles_collection = (TextView) v.findViewById(R.id.item_row_friend_activity_item_skittles_collection);
		skittles_wantlist = (TextView) v.findViewById(R.id.item_row_friend_activity_item_skittles_wantlist);

        try {
			user_username.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
			// The username and the action are both bold so they read as one phrase. The date and
			// the description stay regular.
			user_action.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
			user_date.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
			item_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
			item_desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
        }
        catch (Exception e) {
            // The error is printed and swallowed, and any view after the failing call keeps its
            // layout font.
            e.printStackTrace();
        }
    }
}
