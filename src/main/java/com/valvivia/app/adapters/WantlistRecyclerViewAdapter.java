/*
 * Turns the instances of one wantlist into RecyclerView items, either grid cells or list rows
 * depending on the wantlist's show-grid filter, which getItemViewType reports and
 * onCreateViewHolder inflates. onBindViewHolder fills each holder from the instance's release,
 * loads its artwork through the shared Glide RequestManager with a placeholder chosen by format,
 * and forwards taps to the callback. In list mode the current sort code drives two extras.
 * getHeader groups rows under section headers by comparing each row with the row before it, and a
 * sorting detail line shows the field being sorted on. The wantlist field is read on every bind,
 * so setWantlist changes both the data and how rows are drawn.
 */
package com.valvivia.app.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.SearchGridItem;
import com.valvivia.app.adapters.holders.SearchListItem;
import com.valvivia.app.adapters.realm.RealmRecyclerViewAdapter;
import com.valvivia.app.database.realm.objects.profile.wantlist.Wantlist;
import com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * The holder type is the plain RecyclerView.ViewHolder because onCreateViewHolder returns two
 * different holder classes, one for grid cells and one for list rows.
 */
public class WantlistRecyclerViewAdapter extends RealmRecyclerViewAdapter<WantlistInstance, RecyclerView.ViewHolder> {

    /**
     * Besides supplying the data, this holds the filters; getHeader, getItemViewType and the
     * sorting detail line each read them afresh on every call.
     */
    private Wantlist wantlist;

    /**
     * Used only to resolve color resources for the more icon and the rating stars.
     */
    private Context context;

    private RequestManager glide;

    /**
     * Overwritten on every bind with options built for that item's placeholder, so it carries
     * nothing from one item to the next.
     */
    private RequestOptions options;

    /**
     * Called without a null check from every click listener, so it must be set before any row can
     * be tapped.
     */
    private WantlistRecyclerViewAdapter.MyWantlistRecyclerViewAdapterCallback callback;

    public interface MyWantlistRecyclerViewAdapterCallback {
        /**
         * Passes the tapped instance together with its image view, which carries the per-position
         * transition name set during binding.
         */
        void myWantlistRecyclerViewAdapterCallbackClick(WantlistInstance wantlist, ImageView image);
        /**
         * Fired only from list rows, by their more button.
         */
        void myWantlistRecyclerViewAdapterCallbackMore(WantlistInstance wantlist);
    }

    public WantlistRecyclerViewAdapter(Context context, Wantlist wantlist, WantlistRecyclerViewAdapter.MyWantlistRecyclerViewAdapterCallback callback, RequestManager requestManager) {
        // A null wantlist, or one no longer valid in Realm, gives the base class null data instead
        // of reading instances from it.
        super((wantlist != null && wantlist.isValid() ? wantlist.getInstances() : null), true);

        // Pairs with getItemId, which uses each instance's own id so RecyclerView can track rows
        // across data changes.
        setHasStableIds(true);

        this.context = context;

        this.wantlist = wantlist;

        this.callback = callback;

        this.glide = requestManager;
    }

    // Sorting values come in ascending/descending pairs:
    // 0/1 title, 2/3 artist, 4/5 year, 6/7 format, 8/9 label, 10/11 cat no, 12/13 date added, 14/15 rating
    public String getHeader(final WantlistInstance data) {
        // Each branch reads the sort code from the filters and derives a header from one field of
        // the instance, and onBindViewHolder groups neighbouring items with equal headers. Any
        // exception, such as a missing release, yields null, which means no header. Sort codes
        // 10/11 and any unlisted code fall through to null.
        try {
            // No sorting chosen means no grouping at all.
            if (wantlist.getFilters().getSorting() == null) return null;

            if (wantlist.getFilters().getSorting() == 0 || wantlist.getFilters().getSorting() == 1) {

                // Drops the first "The " so that "The Wall" groups under W rather than T.
                String header = data.getRelease().getTitle().replaceFirst("The ", "");
                if (header.length() == 0) return null;
                // Only the first character decides the group.
                header = String.valueOf(header.charAt(0));

                // A single digit becomes "0 - 9". A symbol, a space or a non-ASCII letter such as
                // "é", which fails A-Za-z, gives null. Any other letter is upper-cased, so "abba"
                // and "Abba" share "A".
                if (header.matches("-?\\d+")) header = "0 - 9";
                else if (header.matches("[^A-Za-z0-9 ]") || header.equals(" ")) header = null;
                else header = header.toUpperCase();

                return header;

            } else if (wantlist.getFilters().getSorting() == 2 || wantlist.getFilters().getSorting() == 3) {

                // Same first-character rule as titles, except that symbols give an empty string
                // rather than null. onBindViewHolder treats "" as a real header that differs from
                // its neighbours and shows it as a blank bar.
                String header = data.getRelease().getArtistsAsString(false).replaceFirst("The ", "");
                if (header.length() == 0) return null;
                header = String.valueOf(header.charAt(0));

                if (header.matches("-?\\d+")) header = "0 - 9";
                else if (header.matches("[^A-Za-z0-9 ]") || header.equals(" ")) header = "";
                else header = header.toUpperCase();

                return header;

            } else if (wantlist.getFilters().getSorting() == 6 || wantlist.getFilters().getSorting() == 7) {

                String header = "";
                // Uses the full formats string only when the first format has descriptions;
                // otherwise the item groups under "".
                if (data.getRelease().getFormats().size() > 0
                        && data.getRelease().getFormats().get(0).getDescriptions() != null
                        && data.getRelease().getFormats().get(0).getDescriptions().size() > 0
                        ) header = data.getRelease().getFormatsAsString(null);
                return header;

            } else if (wantlist.getFilters().getSorting() == 8 || wantlist.getFilters().getSorting() == 9) {

                String header = "";
                // Groups by the first label's name only; a missing or empty name gives "".
                if (data.getRelease().getLabels().size() > 0
                        && data.getRelease().getLabels().get(0).getName() != null
                        && data.getRelease().getLabels().get(0).getName().length() > 0
                        ) header = data.getRelease().getLabels().get(0).getName();
                return header;

            } else if (wantlist.getFilters().getSorting() == 4 || wantlist.getFilters().getSorting() == 5) {

                int year = data.getRelease().getYear();
                // A year of 0 or below groups under "Unknown".
                return year > 0 ? String.valueOf(year) : "Unknown";

            } else if (wantlist.getFilters().getSorting() == 14 || wantlist.getFilters().getSorting() == 15) {

                // Pluralises everything except exactly one: 1 gives "1 star", 3 gives "3 stars"
                // and 0 gives "0 stars".
                return data.getRating() + " star" + (data.getRating()==1?"":"s");

            } else if (wantlist.getFilters().getSorting() == 12 || wantlist.getFilters().getSorting() == 13) {

                // The text is relative to the current time, so the same item's header changes as
                // time passes.
                return DateUtils.getRelativeTimeSpanString(data.getDate_added().getTime()).toString();

            }

            return null;
        } catch (Exception e) { e.printStackTrace(); }
        return null;
    }

    @Override
    public long getItemId(int position) {
        try {
            // Falls back to the base id when the item or its id can't be read, for example for an
            // invalid Realm object.
            return getItem(position).getId();
        } catch (Exception e) { return super.getItemId(position); }
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // The whole list uses one type, chosen by the filter: 1 for grid and 0 for list,
            // matching onCreateViewHolder.
            return (wantlist.getFilters().showGrid() ? 1 : 0);
        } catch (Exception e) { e.printStackTrace(); }
        // When the filters can't be read the base type is used, but onCreateViewHolder only knows
        // 0 and 1.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final WantlistInstance instance = getItem(position);

        // Default artwork, replaced below when the lower-cased formats text names a cassette, CD
        // or file, with the first match winning in that order; "2xCD, Album" becomes "2xcd, album"
        // and gets the CD image.
        int placeholder = R.drawable.default_release_small;

        try {
            if (instance.getRelease().getFormatsAsString(null).toLowerCase().contains("cass")) {
                placeholder = R.drawable.default_release_cass_small;
            } else if (instance.getRelease().getFormatsAsString(null).toLowerCase().contains("cd")) {
                placeholder = R.drawable.default_release_cd_small;
            } else if (instance.getRelease().getFormatsAsString(null).toLowerCase().contains("file")) {
                placeholder = R.drawable.default_release_file_small;
            }
        } catch (Exception e) { e.printStackTrace(); }

        // Built per item because the placeholder differs by format. The same image is used while
        // loading, for a null model and on error, and loaded images are center-cropped and cached
        // both on disk and in memory.
        options = new RequestOptions().placeholder(placeholder).fallback(placeholder).error(placeholder).centerCrop().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).skipMemoryCache(false);

        if (holder instanceof SearchGridItem) {

            final SearchGridItem item = (SearchGridItem) holder;

            // Grid cells prefer the full cover image and fall back to the thumbnail; each is used
            // only when non-null and non-empty.
            if (instance.getRelease().getCover_image() != null && instance.getRelease().getCover_image().length() > 0) {
                glide.load(instance.getRelease().getCover_image()).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(item.image);
            } else if (instance.getRelease().getThumb() != null && instance.getRelease().getThumb().length() > 0) {
                glide.load(instance.getRelease().getThumb()).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(item.image);
            } else {
                // With no URL, the placeholder drawable itself is loaded through Glide, which also
                // replaces any request still attached to this recycled view.
                glide.load(placeholder).into(item.image);
            }

            // Including the position makes the transition name unique among the items, so the
            // click receiver can match the tapped image.
            ViewCompat.setTransitionName(item.image, "imageTransitionWantlistGrid" + position);

            item.title.setText(instance.getRelease().getTitle());
            item.artist.setText(instance.getRelease().getArtistsAsString(true));
            item.artist.setVisibility(View.VISIBLE);

            item.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.myWantlistRecyclerViewAdapterCallbackClick(instance, item.image);
                }
            });

        } else if (holder instanceof SearchListItem) {

            final SearchListItem item = (SearchListItem) holder;

            // List rows use only the thumbnail.
            if (instance.getRelease().getThumb() != null) {
                glide.load(instance.getRelease().getThumb()).transition(DrawableTransitionOptions.withCrossFade()).apply(options).into(item.image);
            } else {
                glide.load(placeholder).into(item.image);
            }

            ViewCompat.setTransitionName(item.image, "imageTransitionWantlistList" + position);

            // Reset first because holders are reused, and a header from an earlier binding would
            // otherwise stay visible.
            item.header.setVisibility(View.GONE);
            item.header.setText("");

            try {
                String header = getHeader(instance);
                // The first row shows a header whenever it has one, and later rows compare with
                // the previous item's header. For example, "A" then "B" shows "B", "A" then "A"
                // stays hidden, "A" then null shows an empty bar that closes the group, and null
                // then null stays hidden.
                if (position == 0) {
                    if (header != null) {
                        item.header.setVisibility(View.VISIBLE);
                        item.header.setText(header);
                    }
                } else {
                    String lastHeader = getHeader(getItem(position - 1));
                    if (position > 0 && header == null && lastHeader != null) {
                        item.header.setVisibility(View.VISIBLE);
                        item.header.setText("");
                    } else if (position > 0 && header != null && !header.equals(lastHeader)) {
                        item.header.setVisibility(View.VISIBLE);
                        item.header.setText(header);
                    }
                }
            } catch (Exception e) { e.printStackTrace(); }

            item.title.setText(instance.getRelease().getTitle());
            item.artist.setText(instance.getRelease().getArtistsAsString(true));

            if (instance.getRelease().getFormats() != null && instance.getRelease().getFormats().size() > 0) {
                item.format_text.setVisibility(View.VISIBLE);
                // Several formats are summarised as getFormatsAsString(1) plus a count, so three
                // formats end in " + 2 more".
                if (instance.getRelease().getFormats().size() > 1) {
                    item.format_title.setText("Formats: ");
                    item.format_text.setText(instance.getRelease().getFormatsAsString(1) + " + " + (instance.getRelease().getFormats().size()-1) + " more");
                } else {
                    item.format_title.setText("Format: ");
                    item.format_text.setText(instance.getRelease().getFormatsAsString(null));
                }
            } else {
                // The title is still reset so a recycled row doesn't keep "Formats: ".
                item.format_text.setText("");
                item.format_text.setVisibility(View.GONE);
                item.format_title.setText("Format: ");
            }

            // A year of 0 or below is treated as unknown, and the year text is cleared.
            if (instance.getRelease().getYear() > 0) {
                item.released_country_title.setText("Released in ");
                item.released_year_text.setText(String.valueOf(instance.getRelease().getYear()));
            } else {
                item.released_country_title.setText("Unknown release date");
                item.released_year_text.setText("");
            }

            item.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.myWantlistRecyclerViewAdapterCallbackClick(instance, item.image);
                }
            });

            item.more_icon.setColorFilter(ContextCompat.getColor(context, R.color.myGrayLighter));
            item.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.myWantlistRecyclerViewAdapterCallbackMore(instance);
                }
            });
            // Built from the title set above, so the title must be set first for this accessible
            // label to name the right release.
            item.more.setContentDescription(item.title.getText() + " actions menu");

            try {
                // Every part of the sorting line is hidden and cleared before the branches below,
                // since a recycled row may still show another sort's layout. Sort codes without a
                // branch (title, artist, year and format) leave it hidden.
                item.sorting.setVisibility(View.GONE);
                item.sorting_title.setText("");
                item.sorting_text.setText("");

                item.sorting_star_1.setVisibility(View.GONE);
                item.sorting_star_2.setVisibility(View.GONE);
                item.sorting_star_3.setVisibility(View.GONE);
                item.sorting_star_4.setVisibility(View.GONE);
                item.sorting_star_5.setVisibility(View.GONE);

                if (wantlist.getFilters().getSorting() == null) {
                    // do nothing
                } else if (wantlist.getFilters().getSorting() == 8 || wantlist.getFilters().getSorting() == 9) {
                    item.sorting.setVisibility(View.VISIBLE);
                    item.sorting_title.setText("Label: ");
                    if (instance.getRelease().getLabelNamesAsString().length() > 0) {
                        item.sorting_text.setText(instance.getRelease().getLabelNamesAsString());
                    } else {
                        item.sorting_text.setText("-");
                    }
                } else if (wantlist.getFilters().getSorting() == 10 || wantlist.getFilters().getSorting() == 11) {
                    item.sorting.setVisibility(View.VISIBLE);
                    item.sorting_title.setText("Cat No: ");
                    if (instance.getRelease().getCatnosAsString().length() > 0) {
                        item.sorting_text.setText(instance.getRelease().getCatnosAsString());
                    } else {
                        item.sorting_text.setText("-");
                    }
                } else if (wantlist.getFilters().getSorting() == 14 || wantlist.getFilters().getSorting() == 15) {
                    item.sorting.setVisibility(View.VISIBLE);
                    item.sorting_title.setText("Rating: ");

                    item.sorting_star_1.setVisibility(View.VISIBLE);
                    item.sorting_star_2.setVisibility(View.VISIBLE);
                    item.sorting_star_3.setVisibility(View.VISIBLE);
                    item.sorting_star_4.setVisibility(View.VISIBLE);
                    item.sorting_star_5.setVisibility(View.VISIBLE);

                    // All five stars are grayed first, and then the first N are tinted gold, where
                    // N is the rating. A rating of 3 turns stars 1 to 3 gold, and ratings outside
                    // 1–5 leave all five gray.
                    item.sorting_star_1.setColorFilter(ContextCompat.getColor(context, R.color.myGrayLighter), PorterDuff.Mode.MULTIPLY);
                    item.sorting_star_2.setColorFilter(ContextCompat.getColor(context, R.color.myGrayLighter), PorterDuff.Mode.MULTIPLY);
                    item.sorting_star_3.setColorFilter(ContextCompat.getColor(context, R.color.myGrayLighter), PorterDuff.Mode.MULTIPLY);
                    item.sorting_star_4.setColorFilter(ContextCompat.getColor(context, R.color.myGrayLighter), PorterDuff.Mode.MULTIPLY);
                    item.sorting_star_5.setColorFilter(ContextCompat.getColor(context, R.color.myGrayLighter), PorterDuff.Mode.MULTIPLY);

                    if (instance.getRating() == 1) {
                        item.sorting_star_1.setColorFilter(ContextCompat.getColor(context, R.color.myGold));
                    } else if (instance.getRating() == 2) {
                        item.sorting_star_1.setColorFilter(ContextCompat.getColor(context, R.color.myGold));
                        item.sorting_star_2.setColorFilter(ContextCompat.getColor(context, R.color.myGold));
                    } else if (instance.getRating() == 3) {
                        item.sorting_star_1.setColorFilter(ContextCompat.getColor(context, R.color.myGold));
                        item.sorting_star_2.setColorFilter(ContextCompat.getColor(context, R.color.myGold));
                        item.sorting_star_3.setColorFilter(ContextCompat.getColor(context, R.color.myGold));
                    } else if (instance.getRating() == 4) {
                        item.sorting_star_1.setColorFilter(ContextCompat.getColor(context, R.color.myGold));
                        item.sorting_star_2.setColorFilter(ContextCompat.getColor(context, R.color.myGold));
                        item.sorting_star_3.setColorFilter(ContextCompat.getColor(context, R.color.myGold));
                        item.sorting_star_4.setColorFilter(ContextCompat.getColor(context, R.color.myGold));
                    } else if (instance.getRating() == 5) {
                        item.sorting_star_1.setColorFilter(ContextCompat.getColor(context, R.color.myGold));
                        item.sorting_star_2.setColorFilter(ContextCompat.getColor(context, R.color.myGold));
                        item.sorting_star_3.setColorFilter(ContextCompat.getColor(context, R.color.myGold));
                        item.sorting_star_4.setColorFilter(ContextCompat.getColor(context, R.color.myGold));
                        item.sorting_star_5.setColorFilter(ContextCompat.getColor(context, R.color.myGold));
                    }
                } else if (wantlist.getFilters().getSorting() == 12 || wantlist.getFilters().getSorting() == 13) {
                    item.sorting.setVisibility(View.VISIBLE);
                    item.sorting_title.setText("Added ");
                    // Falls back to the date's own toString and then to "-"; a null date throws in
                    // both reads and ends at "-".
                    try {
                        item.sorting_text.setText(DateUtils.getRelativeTimeSpanString(instance.getDate_added().getTime()));
                    } catch (Exception e){
                        try {
                            item.sorting_text.setText(instance.getDate_added().toString());
                        } catch (Exception e2){
                            try {
                                item.sorting_text.setText("-");
                            } catch (Exception e3){ e3.printStackTrace(); }
                        }
                    }
                }
            } catch (Exception e) { e.printStackTrace(); }

            try {
                item.footer.setVisibility(View.GONE);
                // Only the last item shows the footer, and the reset above hides it again on rows
                // that are no longer last.
                if (getItemCount() == position + 1) {
                    item.footer.setVisibility(View.VISIBLE);
                    // Sets one private-use character as the icon text.
                    item.footer_icon.setText("\ue607");
                }
            } catch (Exception e) { e.printStackTrace(); }

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates the list row and type 1 the grid cell; any other type returns null.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_row, parent, false);
            return new SearchListItem(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_grid, parent, false);
            return new SearchGridItem(v);
        }
        return null;
    }

    /**
     * Replaces the wantlist that filters are read from and, when it has instances, hands them to
     * the base class. With null or no instances the old data stays, but later binds read their
     * filters from the new value.
     */
    public void setWantlist(final Wantlist wantlist) {
        this.wantlist = wantlist;
        if (this.wantlist != null && this.wantlist.getInstances() != null) updateData(this.wantlist.getInstances());
    }

}
