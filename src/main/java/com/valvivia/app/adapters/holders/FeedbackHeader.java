/*
 * Holds the header of a profile ratings list: a card with an avatar, a username, five star images
 * and a ratings count. Its ids use the profile ratings fragment's naming, so the inflated layout
 * must carry those ids. Only the username and the count get a typeface, the light one. The avatar
 * and stars are left for binding code to fill.
 */
package com.valvivia.app.adapters.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;

public class FeedbackHeader extends RecyclerView.ViewHolder {

public LinearLayout card;
public ImageView avatar;
public TextView username;
public ImageView star_1;
public ImageView star_2;
public ImageView star_3;
public ImageView star_4;
public ImageView star_5;
public TextView ratings_number;

    public FeedbackHeader(View v) {
        super(v);
		card = (LinearLayout) v.findViewById(R.id.fragment_profile_ratings_card);
		avatar = (ImageView) v.findViewById(R.id.fragment_profile_ratings_avatar);
		username = (TextView) v.findViewById(R.id.fragment_profile_ratings_username);
		// Each star is its own ImageView field, so code that shows a score sets them one by one.
		star_1 = (ImageView) v.findViewById(R.id.fragment_profile_ratings_star_1);
		star_2 = (ImageView) v.findViewById(R.id.fragment_profile_ratings_star_2);
		star_3 = (ImageView) v.findViewById(R.id.fragment_profile_ratings_star_3);
		star_4 = (ImageView) v.findViewById(R.id.fragment_profile_ratings_star_4);
		star_5 = (ImageView) v.findViewById(R.id.fragment_profile_ratings_star_5);
		ratings_number = (TextView) v.findViewById(R.id.fragment_profile_ratings_number);

        // If one typeface call throws, the error is printed and the rest are skipped, and
        // construction still completes.
        try {
            username.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			ratings_number.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
