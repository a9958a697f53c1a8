/*
 * Looks up the views of one explore list row. These are the header, title, artist and extra text,
 * label and value pairs for format, label and release country and year, a skittles area with
 * collection and wantlist indicators, a more button and a question prompt. Text views are found
 * first, then containers and images, then typefaces are applied. The constructor also limits three
 * value views to one line. It fills both skittles views with characters that rely on the
 * DiscogsGlyphs typeface, so those symbols show as intended only when that typeface loads.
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

public class ExploreListItem extends RecyclerView.ViewHolder {

	public LinearLayout click;
	public ImageView image;
	public TextView header;
	public TextView title;
	public TextView artist;
	public TextView extra;
	public LinearLayout format;
	public TextView format_title;
	public TextView format_text;
	public LinearLayout label;
	public TextView label_title;
	public TextView label_text;
	public LinearLayout released;
	public TextView released_country_title;
	public TextView released_country_text;
	public TextView released_year_text;
	/**
	 * A container for the two glyph text views, skittles_collection and skittles_wantlist.
	 */
	public RelativeLayout skittles;
	public TextView skittles_collection;
	public TextView skittles_wantlist;
	public RelativeLayout more;
	public ImageView more_icon;
	public RelativeLayout question;
	public ImageView question_icon;	
	public TextView question_title;
	public TextView question_yes;

	public ExploreListItem(View v) {
		super(v); 
		
        header = (TextView) v.findViewById(R.id.item_explore_row_header);
        title = (TextView) v.findViewById(R.id.item_explore_row_title);
        artist = (TextView) v.findViewById(R.id.item_explore_row_artist);
        extra = (TextView) v.findViewById(R.id.item_explore_row_extra);
        format_title = (TextView) v.findViewById(R.id.item_explore_row_format_title);
        format_text = (TextView) v.findViewById(R.id.item_explore_row_format_text);
		// This call sits outside the try block, so the layout must contain this id or the
		// constructor throws a NullPointerException.
		format_text.setSingleLine(true);
        label_title = (TextView) v.findViewById(R.id.item_explore_row_label_title);
        label_text = (TextView) v.findViewById(R.id.item_explore_row_label_text);
		// The label value is kept to one line as well, with the same requirement that its id be
		// present.
		label_text.setSingleLine(true);
        released_country_title = (TextView) v.findViewById(R.id.item_explore_row_released_country_title);
        released_country_text = (TextView) v.findViewById(R.id.item_explore_row_released_country_text);
        released_year_text = (TextView) v.findViewById(R.id.item_explore_row_released_year_text);
		// The release year is also limited to one line, and it is the third unguarded call that
		// depends on its id existing.
		released_year_text.setSingleLine(true);
        skittles_collection = (TextView) v.findViewById(R.id.item_explore_row_skittles_collection);
        skittles_wantlist = (TextView) v.findViewById(R.id.item_explore_row_skittles_wantlist);
        question_title = (TextView) v.findViewById(R.id.item_explore_row_question_title);
        question_yes = (TextView) v.findViewById(R.id.item_explore_row_question_yes);
        click = (LinearLayout) v.findViewById(R.id.item_explore_row_click);
		image = (ImageView) v.findViewById(R.id.item_explore_row_image);
		format = (LinearLayout) v.findViewById(R.id.item_explore_row_format);
		label = (LinearLayout) v.findViewById(R.id.item_explore_row_label);
		released = (LinearLayout) v.findViewById(R.id.item_explore_row_released);
		skittles = (RelativeLayout) v.findViewById(R.id.item_explore_row_skittles);
		more = (RelativeLayout) v.findViewById(R.id.item_explore_row_more);
		more_icon = (ImageView) v.findViewById(R.id.item_explore_row_more_icon);
		question = (RelativeLayout) v.findViewById(R.id.item_explore_row_question);		
		question_icon = (ImageView) v.findViewById(R.id.item_explore_row_question_icon);

		// One try block covers every typeface and glyph assignment. An exception on any line skips
		// the lines after it, including the glyph text.
		try {
			header.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
			title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
			artist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			extra.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			format_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			format_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			label_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			label_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			released_country_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			released_country_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			released_year_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			skittles_collection.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
			// The text is a private-use Unicode character, which has meaning only in the
			// DiscogsGlyphs typeface applied on the line above.
			skittles_collection.setText("\ue606");
			skittles_wantlist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
			// The wantlist indicator pairs the same typeface with a different private-use
			// character.
			skittles_wantlist.setText("\ue607");
			question_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			// The yes action is bold, which sets it apart from the light question text.
			question_yes.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
