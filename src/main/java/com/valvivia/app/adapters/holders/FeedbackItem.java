/*
 * Holds one feedback row in a profile ratings list. It has card and click containers, the
 * reviewer's avatar, username and rating, and a feedback type shown as text with its own
 * background container and image. It also has the feedback date and text and five star images. All
 * views are looked up once in the constructor. The five text views then get the light typeface in
 * a single guarded block.
 */
package com.valvivia.app.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class FeedbackItem extends RecyclerView.ViewHolder {

public LinearLayout card;
public LinearLayout click;
public ImageView avatar;
public TextView username;
public TextView rating;
/**
 * The type text, its background container and its image are three separate fields, so showing a
 * feedback type means updating each of them for the row.
 */
public TextView type;
public LinearLayout type_back;
public ImageView type_image;
public TextView date;
public TextView text;
public ImageView rating_star_1;
public ImageView rating_star_2;
public ImageView rating_star_3;
public ImageView rating_star_4;
public ImageView rating_star_5;

	public FeedbackItem(View v) {
		super(v);
		card = (LinearLayout) v.findViewById(R.id.item_row_profile_rating_card);
		// The click container is looked up separately from the card, so a tap target can be
		// narrower than the whole card.
		click = (LinearLayout) v.findViewById(R.id.item_row_profile_rating_click);
		avatar = (ImageView) v.findViewById(R.id.item_row_profile_rating_avatar);
		username = (TextView) v.findViewById(R.id.item_row_profile_rating_username);
		rating = (TextView) v.findViewById(R.id.item_row_profile_rating_user_rating);
		type = (TextView) v.findViewById(R.id.item_row_profile_rating_type);
		type_back = (LinearLayout) v.findViewById(R.id.item_row_profile_rating_type_back);
		type_image = (ImageView) v.findViewById(R.id.item_row_profile_rating_type_image);
		date = (TextView) v.findViewById(R.id.item_row_profile_rating_feedback_date);
		text = (TextView) v.findViewById(R.id.item_row_profile_rating_feedback_text);
		// The five rating stars are individual fields and receive no typeface here.
		rating_star_1 = (ImageView) v.findViewById(R.id.item_row_profile_rating_user_rating_star_1);
		rating_star_2 = (ImageView) v.findViewById(R.id.item_row_profile_rating_user_rating_star_2);
		rating_star_3 = (ImageView) v.findViewById(R.id.item_row_profile_rating_user_rating_star_3);
		rating_star_4 = (ImageView) v.findViewById(R.id.item_row_profile_rating_user_rating_star_4);
		rating_star_5 = (ImageView) v.findViewById(R.id.item_row_profile_rating_user_rating_star_5);

		// If any call here throws, the remaining typeface calls are skipped and the views after it
		// keep their layout font.
		try {
			username.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			rating.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			type.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			date.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
