/*
 * Supplies grid cells for the releases in the activity's wantlist, counting and reading items from
 * the text-filter list when it is non-empty and from the full wants list otherwise. Each cell
 * loads its cover or thumbnail through the palette image loader, which calls paletteComplete back
 * on this adapter to tint the title from the picture's colours. The cell's position is stored on
 * its clickable row, and the click, long-click and more-button listeners read it back to resolve
 * the release and pass it to MyWantlistAdapterClicks.
 */
package com.valvivia.app.adapters;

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
import com.valvivia.app.objects.account.wantlist.Release;
import com.valvivia.app.objects.account.wantlist.Wantlist;
import com.valvivia.app.objects.search.release.Artist;

public class WantlistGridAdapter extends BaseAdapter implements ImageLoaderWithPalette.PaletteListener {

    private ImageLoaderWithPalette imageLoader;
    /**
     * Holds the Wantlist object the activity had when this adapter was built or last rebound, so a
     * later reassignment of mainActivity.wantlist is only seen after setMainActivity.
     */
    private Wantlist wantlist;
    private TypefaceService typefaceService;
    private MainActivity mainActivity;
    private MyWantlistAdapterClicks adapter;

    /**
     * The wantlist and typeface service are read from the activity here, so the activity must have
     * them set up before the adapter is created.
     */
    public WantlistGridAdapter(MainActivity context,  ImageLoaderWithPalette imageLoader,
                          MyWantlistAdapterClicks adapter) {
        this.mainActivity = context;
        wantlist = mainActivity.wantlist;
        this.imageLoader = imageLoader;
        this.typefaceService = mainActivity.typefaceService;
        this.adapter = adapter;
    }

    /**
     * Rebinds to a new activity and refreshes the wantlist and image loader from it; the typeface
     * service and the click callback keep their earlier values.
     */
    public void setMainActivity(MainActivity context){
        this.mainActivity = context;
        wantlist = mainActivity.wantlist;
        imageLoader = mainActivity.getImageLoaderWithPalette();
    }

    public interface MyWantlistAdapterClicks{
        void onMyWantlistAdapterClick(Release release, ImageView image);
        void onMyWantlistAdapterMoreClick(Release release);
    }

    @Override
    public void paletteComplete(Palette palette) {
    }

    /**
     * Walks from the loaded image to its parent row to find the title and colours it with the
     * palette's dark vibrant swatch, falling back to R.color.myMain when there is none. Any
     * failure, such as a parent that is not a LinearLayout, is swallowed and leaves the title
     * uncoloured.
     */
    @Override
    public void paletteComplete(Palette palette, ImageView img) {
        try {
            LinearLayout table = (LinearLayout) img.getParent();
            TextView grid_item_title = (TextView) table.findViewById(R.id.grid_item_title);
            grid_item_title.setTextColor(palette.getDarkVibrantColor(mainActivity.getResources().getColor(R.color.myMain)));
        } catch (Exception e){
        }
    }

    /**
     * Counts the filter list whenever one exists. A filter list that exists but is empty gives 0
     * even if wants has items; for example, no filter and 5 wants gives 5, a 3-item filter gives
     * 3, and an empty filter gives 0.
     */
    public int getCount() {
        int count = 0;
        if (wantlist != null &&
                (wantlist.getTextFilter() == null ||
                        (wantlist.getTextFilter() != null && wantlist.getTextFilter().size() != 0))){

            if (wantlist.getTextFilter() !=  null && wantlist.getTextFilter().size() > 0)
                count = wantlist.getTextFilter().size();

            else if (wantlist.getWants() != null &&
                    wantlist.getWants().size() != 0)
                count = wantlist.getWants().size();
        }
        return count;
    }

    /**
     * Uses the same filter-first choice as getCount, so position indexes whichever list getCount
     * counted.
     */
    public Object getItem(int position) {
        Release wantlist_item = null;

        if (wantlist.getTextFilter() !=  null && wantlist.getTextFilter().size() > 0)
            wantlist_item = wantlist.getTextFilter().get(position);

        else
            wantlist_item = wantlist.getWants().get(position);

        return wantlist_item;
    }

    /**
     * Every row reports id 0.
     */
    public long getItemId(int position) {
        return 0;
    }

    /**
     * convertView is always replaced by a freshly inflated grid_item, so a recycled cell never
     * carries an image, colour or listener from another position.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Release release = (Release) getItem(position);

        LayoutInflater vi = LayoutInflater.from(parent.getContext());
        convertView = vi.inflate(R.layout.grid_item, null, false);

        LinearLayout grid_item_click = (LinearLayout) convertView.findViewById(R.id.grid_item_click);
        // The position is kept in the content description so the click handlers can look the item up
        grid_item_click.setContentDescription(position + "");

        ImageView grid_item_image = (ImageView) convertView.findViewById(R.id.grid_item_image);

        // Prefers the cover image and falls back to the thumbnail. A URL is skipped when it is
        // empty or listed in StaticValues.ignoredImages, and when both are skipped no image is
        // requested.
        if (release != null
                && release.getBasic_information() != null
                && release.getBasic_information().getCover_image() != null
                && !release.getBasic_information().getCover_image().equals("")
                && !StaticValues.ignoredImages.contains(release.getBasic_information().getCover_image())) {
            imageLoader.DisplayImage(release.getBasic_information().getCover_image(), grid_item_image, this);
        } else if (release != null
                && release.getBasic_information() != null
                && release.getBasic_information().getThumb() != null
                && !release.getBasic_information().getThumb().equals("")
                && !StaticValues.ignoredImages.contains(release.getBasic_information().getThumb())){
            imageLoader.DisplayImage(release.getBasic_information().getThumb(), grid_item_image, this);
        }

        // Each position gets its own transition name, e.g. position 4 gives
        // "imageTransitionWantlistGrid4", so the image passed to the click callback can be told
        // apart from the other cells.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            grid_item_image.setTransitionName("imageTransitionWantlistGrid" + position);
        }
        TextView grid_item_title = (TextView) convertView.findViewById(R.id.grid_item_title);

        TextView grid_item_artist = (TextView) convertView.findViewById(R.id.grid_item_artist);


        // A typeface failure is ignored and the text keeps its default font.
        try {
            grid_item_title.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
            grid_item_artist.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
        }


        if (release != null && release.getBasic_information() != null) {

            grid_item_title.setText(release.getBasic_information().getTitle());

            // Joins artist names with each artist's join text, except that the last artist's join
            // is never appended because ai then equals the list size. For example, A with join "&"
            // followed by B with join "," gives "A & B".
            String artistsJoined = "";
            int ai = 0;
            if (release.getBasic_information().getArtists() != null) {
                for (Artist artist : release.getBasic_information().getArtists()) {
                    ai++;
                    try {
                        String abrv = "";
                        if (artist.getJoin() != null) {
                            abrv = artist.getJoin();
                        }
                        artistsJoined += artist.getName() + (!abrv.equals("") && ai < release.getBasic_information().getArtists().size() ? " " + abrv + " " : "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            grid_item_artist.setText(artistsJoined);
        } else {
            grid_item_title.setText("");
            grid_item_artist.setText("");
        }

        grid_item_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads back the position stored in the row. A value that is not an integer, or an
                // index outside the lists, throws inside the try, so the item becomes null and no
                // callback fires.
                String position = String.valueOf(v.getContentDescription());
                if (position != null && !position.equals("null")) {
                    Release wantlist_item = null;
                    try {
                        wantlist_item = wantlist.getWants().get(Integer.valueOf(position));

                        // The filtered item replaces the wants item whenever a non-empty filter
                        // exists, matching the list that getItem used for this position.
                        if (wantlist.getTextFilter() !=  null && wantlist.getTextFilter().size() > 0)
                            wantlist_item = wantlist.getTextFilter().get(Integer.valueOf(position));
                    }catch(Exception ex){
                        ex.printStackTrace();
                        wantlist_item = null;
                    }

                    if (wantlist_item != null) {
                        // The cell's own image is passed so the receiver can use it, for example
                        // with the transition name set above.
                        ImageView wantlistImage = (ImageView) v.findViewById(R.id.grid_item_image);
                        adapter.onMyWantlistAdapterClick(wantlist_item, wantlistImage);
                    }
                }
            }
        });
        // Returns true, consuming the long press, only when a release was found and handed to the
        // more callback. Otherwise it returns false, including after any swallowed exception.
        grid_item_click.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    String position = String.valueOf(v.getContentDescription());
                    if (position != null && !position.equals("null")) {
                        Release wantlist_item = wantlist.getWants().get(Integer.valueOf(position));

                        if (wantlist.getTextFilter() !=  null && wantlist.getTextFilter().size() > 0)
                            wantlist_item = wantlist.getTextFilter().get(Integer.valueOf(position));

                        if (wantlist_item != null) {
                            adapter.onMyWantlistAdapterMoreClick(wantlist_item);
                            return true;
                        }
                    }
                }catch(Exception ex){

                }
                return false;
            }
        });
        LinearLayout grid_item_more = (LinearLayout) convertView.findViewById(R.id.grid_item_more);
        grid_item_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Depends on the more button sitting two levels below grid_item_click in the
                    // layout so that it can read the stored position. If the layout changes, the
                    // cast or the lookup throws, the exception is swallowed, and nothing happens.
                    LinearLayout click = (LinearLayout) v.getParent().getParent();
                    String position = String.valueOf(click.getContentDescription());
                    if (position != null && !position.equals("null")) {
                        Release wantlist_item = wantlist.getWants().get(Integer.valueOf(position));

                        if (wantlist.getTextFilter() !=  null && wantlist.getTextFilter().size() > 0)
                            wantlist_item = wantlist.getTextFilter().get(Integer.valueOf(position));

                        if (wantlist_item != null) {
                            adapter.onMyWantlistAdapterMoreClick(wantlist_item);
                        }
                    }
                }catch(Exception ex){

                }
            }
        });
        grid_item_more.setVisibility(View.VISIBLE);

        return convertView;
    }

}
