/*
 * Shows the user's collection in a grid through BaseAdapter, reading from the collection object on
 * MainActivity. Every lookup picks one of three lists in the same priority: the text-filter result
 * when it has entries, else the filter result when it has entries, else the full release list.
 * getView inflates a cell and starts loading its cover, with the thumbnail as fallback and this
 * adapter as palette listener. It also wires tap, long-press and "more" handlers that recover the
 * position from the cell's content description. When a palette is ready, paletteComplete tints
 * that cell's title.
 */
package com.valvivia.app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import androidx.palette.graphics.Palette;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.imagehandling.ImageLoaderWithPalette;
import com.valvivia.app.objects.account.collection.Collection;
import com.valvivia.app.objects.account.collection.Release;
import com.valvivia.app.objects.search.release.Artist;

public class CollectionGridAdapter extends BaseAdapter implements ImageLoaderWithPalette.PaletteListener {

	private MainActivity mainActivity;
	private Collection collection;
	private ImageLoaderWithPalette imageLoader;
	private TypefaceService typefaceService;
	
	/**
	 * Receives taps as release plus cover view, and long-press or "more" requests as the release
	 * alone.
	 */
	private MyCollectionAdapterClicks adapter;

	public interface MyCollectionAdapterClicks {
		public void onMyCollectionAdapterClick(Release r, ImageView image);
		public void onMyCollectionAdapterMoreClick(Release r);
	}
	
	/**
	 * ctx must be a MainActivity, or the casts throw. The collection reference is read only here
	 * and in setMainActivity, so replacing MainActivity.collection with a new object needs one of
	 * these calls.
	 */
	public CollectionGridAdapter(Context ctx, ImageLoaderWithPalette imageLoader, MyCollectionAdapterClicks adapter) {
		
		this.mainActivity = (MainActivity) ctx;
		this.collection = ((MainActivity) ctx).collection;
		this.imageLoader = imageLoader;
		this.typefaceService = ((MainActivity)ctx).typefaceService;
		
		this.adapter = adapter;
		
	}
	
	public void setMainActivity(MainActivity ctx) {
		this.mainActivity = ctx;
		this.collection = ctx.collection;
		this.imageLoader = mainActivity.getImageLoaderWithPalette();
	}
	
	@Override
	public int getCount() {
		
		int l = 0;

        // A filter list that is non-null but empty means nothing matched, so the count is 0
        // instead of falling through. A text filter of size 0 gives 0 even with 200 releases, a
        // null text filter with a 12-entry filter gives 12, and both null with 200 releases gives
        // 200.
        if (collection != null && (collection.getTextFilter() == null || collection.getTextFilter().size() != 0)) {
            if (collection.getTextFilter() != null && collection.getTextFilter().size() > 0) l = collection.getTextFilter().size();
            else if (collection.getFilter() == null || collection.getFilter().size() != 0) {
                if (collection.getFilter() != null && collection.getFilter().size() > 0) l = collection.getFilter().size();
                else if (collection.getReleases() != null && collection.getReleases().size() != 0) l = collection.getReleases().size();
            }
        }
		
		return l;

	}

	@Override
	public Object getItem(int position) {
		Object o = null;
        try {
            // Same priority as getCount; an out-of-range position or a null collection yields
            // null, which getView shows as an empty cell.
            if (collection.getTextFilter() != null && collection.getTextFilter().size() > 0) o = collection.getTextFilter().get(position);
            else if (collection.getFilter() != null && collection.getFilter().size() > 0) o = collection.getFilter().get(position);
            else o = collection.getReleases().get(position);
        } catch (Exception e) {
            o = null;
        }
		return o;
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Release release = (Release) getItem(position);
		
		View v;
		
		// A new cell is inflated on every call and convertView is not reused, so each cell gets
		// fresh listeners and carries no state from another position.
		v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item, null, false);
		
		final LinearLayout grid_item_click = (LinearLayout) v.findViewById(R.id.grid_item_click);
		
		// The click handlers below parse this string back into the position.
		grid_item_click.setContentDescription(""+position);
		
		ImageView imageView = (ImageView) v.findViewById(R.id.grid_item_image);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) imageView.setTransitionName("imageTransitionCollectionGrid" + position);

        // The cover image is preferred; the thumbnail is used only when the cover is missing,
        // empty or in the ignored set, and with neither the image view keeps its layout default.
        if (release != null && release.getBasic_information() != null && release.getBasic_information().getCover_image() != null && !release.getBasic_information().getCover_image().equals("") && !StaticValues.ignoredImages.contains(release.getBasic_information().getCover_image()))
        {
            imageLoader.DisplayImage(release.getBasic_information().getCover_image(), imageView, this);
		} else if (release != null && release.getBasic_information() != null && release.getBasic_information().getThumb() != null && !release.getBasic_information().getThumb().equals("") && !StaticValues.ignoredImages.contains(release.getBasic_information().getThumb())) {
            imageLoader.DisplayImage(release.getBasic_information().getThumb(), imageView, this);
        }
		
		TextView grid_item_title = (TextView) v.findViewById(R.id.grid_item_title);
		TextView grid_item_artist = (TextView) v.findViewById(R.id.grid_item_artist);

        try {
            grid_item_title.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
            grid_item_artist.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {

        }
		
		if (release != null && release.getBasic_information() != null) {
			grid_item_title.setText(release.getBasic_information().getTitle());

            // Names are joined with each artist's join word between them, skipped after the last
            // artist, e.g. "A" with join "&" followed by "B" gives "A & B".
            String artistString = "";
            if (release.getBasic_information().getArtists() != null) {
                int j = 0;
                for (Artist notOfficialArtist : release.getBasic_information().getArtists()) {
                    j++;
                    try {
                        String join = "";
                        if (notOfficialArtist.getJoin() != null) join = notOfficialArtist.getJoin();
                        artistString = artistString + notOfficialArtist.getName() + ((join.equals("") || j >= release.getBasic_information().getArtists().size()) ? "" : " " + join + " ");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

			grid_item_artist.setText(artistString);
		} else {
			grid_item_title.setText("");
			grid_item_artist.setText("");
		}

		grid_item_click.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// String.valueOf yields "null" when no description is set, which is why that text
				// is checked along with null.
				String sPosition = String.valueOf(v.getContentDescription());
				
				if (sPosition != null && !sPosition.equals("null")) {
					try {
						int position = Integer.valueOf(sPosition);

						// The release is first taken from the full list and then replaced from
						// whichever filter list is non-empty, matching getItem's priority.
						Release r = collection.getReleases().get(position);
                        if (collection.getTextFilter() != null && collection.getTextFilter().size() > 0) r = collection.getTextFilter().get(position);
                        else if (collection.getFilter() != null && collection.getFilter().size() > 0) r = collection.getFilter().get(position);

						if (r != null) {
							ImageView image = (ImageView) v.findViewById(R.id.grid_item_image);
							adapter.onMyCollectionAdapterClick(r, image);
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				
			}
			
		});

        // Returning true only after the callback runs consumes the long press; any failure returns
        // false so the press is left unconsumed.
        grid_item_click.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                try {

                    String sPosition = String.valueOf(v.getContentDescription());

                    if (sPosition != null && !sPosition.equals("null")) {
                        int position = Integer.valueOf(sPosition);

                        Release r = collection.getReleases().get(position);
                        if (collection.getTextFilter() != null && collection.getTextFilter().size() > 0) r = collection.getTextFilter().get(position);
                        else if (collection.getFilter() != null && collection.getFilter().size() > 0) r = collection.getFilter().get(position);

                        if (r != null) {

                            adapter.onMyCollectionAdapterMoreClick(r);

                            return true;

                        }
                    }

                } catch (Exception e) {

                }

                return false;
            }
        });
		
		
		
		LinearLayout search_row_more = (LinearLayout) v.findViewById(R.id.grid_item_more);

		search_row_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				try {

					// The more button must sit exactly two levels below the LinearLayout that
					// carries the position; any other nesting makes the cast or lookup fail and
					// the tap is silently ignored.
					String sPosition = String.valueOf(((LinearLayout)v.getParent().getParent()).getContentDescription());

					if (sPosition != null && !sPosition.equals("null")) {
						int position = Integer.valueOf(sPosition);

						Release r = collection.getReleases().get(position);
                        if (collection.getTextFilter() != null && collection.getTextFilter().size() > 0) r = collection.getTextFilter().get(position);
                        else if (collection.getFilter() != null && collection.getFilter().size() > 0) r = collection.getFilter().get(position);
						if (r != null) adapter.onMyCollectionAdapterMoreClick(r);
					}

				} catch (Exception e) {

				}

			}

		});

		search_row_more.setVisibility(View.VISIBLE);

		return v;
		
	}

	@Override
	public void paletteComplete(Palette palette) {

	}

	@Override
	public void paletteComplete(Palette palette, ImageView imageView) {
		try {
			// The image view's parent must be a LinearLayout that also holds the title. The title
			// gets the palette's dark vibrant color, or the app's main color when the palette has
			// none, and any failure leaves the text color unchanged.
			LinearLayout parent = (LinearLayout) imageView.getParent();
			TextView textView = (TextView) parent.findViewById(R.id.grid_item_title);
			textView.setTextColor(palette.getDarkVibrantColor(mainActivity.getResources().getColor(R.color.myMain)));
		} catch (Exception e) {
			
		}
		
	}
	
}
