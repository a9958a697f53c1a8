/*
 * Holds the views of one grid cell: an image, title, artist, a more button and a skittles overlay
 * with two labels. The constructor looks each view up once and forces title and artist onto a
 * single line. It then applies typefaces and gives each skittles label a fixed character drawn
 * with the DiscogsGlyphs typeface.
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

public class GridItem extends RecyclerView.ViewHolder {

	public RelativeLayout click;
	public ImageView image;
	public TextView title;
	public TextView artist;
	public TextView skittles_collection;
	public TextView skittles_wantlist;

	public LinearLayout more;
	public RelativeLayout skittles;

	public GridItem(@NonNull View view) {
		super(view);

		click = (RelativeLayout)view.findViewById(R.id.grid_item_click);
		image = (ImageView)view.findViewById(R.id.grid_item_image);
		title = (TextView)view.findViewById(R.id.grid_item_title);

		artist = (TextView)view.findViewById(R.id.grid_item_artist);
		// These calls sit outside the try. If the layout lacks the title or artist id,
		// findViewById returns null and the constructor throws.
		title.setSingleLine(true);
		artist.setSingleLine(true);
		more = (LinearLayout)view.findViewById(R.id.grid_item_more);

		skittles = (RelativeLayout)view.findViewById(R.id.grid_item_image_skittles);
		skittles_collection = (TextView)view.findViewById(R.id.grid_item_image_skittles_collection);
		skittles_wantlist = (TextView)view.findViewById(R.id.grid_item_image_skittles_wantlist);

		try {
			title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
			artist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			// Both skittles labels share the try with the title and artist fonts, so a failure
			// there skips them and leaves them without their characters.
			skittles_collection.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
			skittles_collection.setText("\ue606");
			skittles_wantlist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
			skittles_wantlist.setText("\ue607");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
