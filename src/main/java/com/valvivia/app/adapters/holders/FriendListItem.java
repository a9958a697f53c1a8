/*
 * Holds the views of one friend row in a RecyclerView. The constructor looks each child up once by
 * id so binding code can reuse the public fields, then sets bold on the username and light on the
 * name and added lines.
 */
package com.valvivia.app.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class FriendListItem extends RecyclerView.ViewHolder {

	public LinearLayout click;
	public ImageView avatar;
	public TextView username;
	public TextView name;
	public TextView added;
	public LinearLayout more;

	public ImageView more_icon;

	public FriendListItem(@NonNull View view) {
		super(view);

		click = (LinearLayout)view.findViewById(R.id.item_row_friend_click);
		avatar = (ImageView)view.findViewById(R.id.item_row_friend_avatar);
		username = (TextView)view.findViewById(R.id.item_row_friend_username);
		name = (TextView)view.findViewById(R.id.item_row_friend_name);
		added = (TextView)view.findViewById(R.id.item_row_friend_added);
		more = (LinearLayout)view.findViewById(R.id.item_row_friend_more);
		more_icon = (ImageView)view.findViewById(R.id.item_row_friend_more_icon);

		// If the typeface lookup or any view throws, the trace is printed and the remaining calls
		// are skipped. A failure on username therefore leaves name and added in the layout's font,
		// but the holder is still built.
		try {
			username.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
			name.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			added.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
