/*
 * Holds the views of one message row in the inbox list: a header, the clickable body with two
 * indicators, an image inside its parent, title, date, author lines, a staff badge, a more button
 * with icon and a trailing space view. The constructor looks every view up once so binding code
 * can fill and toggle them through the public fields. It then applies typefaces to five of the
 * text views.
 */
package com.valvivia.app.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class InboxItem extends RecyclerView.ViewHolder {

	public LinearLayout root;
	public TextView header;
	public LinearLayout click;
	public RelativeLayout indicator;
	public RelativeLayout marked_indicator;
	public ImageView image;
	public RelativeLayout image_parent;
	public TextView title;
	public TextView date;
	public TextView author_from;
	public TextView author;
	public LinearLayout staff;
	public TextView staff_text;


	public LinearLayout more;
	public ImageView more_icon;

	public RelativeLayout space;

	public InboxItem(@NonNull View view) {
		super(view);

		// Each lookup is relative to the row view. An id missing from the layout leaves its field
		// null without throwing here.
		root = (LinearLayout)view.findViewById(R.id.messages_row_root);
		header = (TextView)view.findViewById(R.id.messages_row_header);
		click = (LinearLayout)view.findViewById(R.id.messages_row_click);
		indicator = (RelativeLayout)view.findViewById(R.id.messages_row_indicator);
		marked_indicator = (RelativeLayout)view.findViewById(R.id.messages_row_marked_indicator);
		image = (ImageView)view.findViewById(R.id.messages_row_image);
		image_parent = (RelativeLayout)view.findViewById(R.id.messages_row_image_parent);
		title = (TextView)view.findViewById(R.id.messages_row_title);
		date = (TextView)view.findViewById(R.id.messages_row_date);
		author_from = (TextView)view.findViewById(R.id.messages_row_author_from);
		author = (TextView)view.findViewById(R.id.messages_row_author);
		staff = (LinearLayout)view.findViewById(R.id.messages_row_staff);
		staff_text = (TextView)view.findViewById(R.id.messages_row_staff_text);

		more = (LinearLayout)view.findViewById(R.id.messages_row_more);
		more_icon = (ImageView)view.findViewById(R.id.messages_row_more_icon);

		space = (RelativeLayout)view.findViewById(R.id.messages_row_space);

		// Only header, title, date, author and author_from get a typeface; staff_text keeps the
		// layout's font. A failure part way prints the trace and skips the rest, so this order
		// decides which views keep their defaults.
		try {
			header.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
			title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
			date.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			author.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			author_from.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
