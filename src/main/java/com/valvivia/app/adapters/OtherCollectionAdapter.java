/*
 * Lists the releases of a collection as search-style rows with no header. Release i is bound at
 * position i, and one extra fetch-more row follows while fewer releases are loaded than the
 * pagination total; binding it asks the callback for the next page. Each row shows the title,
 * artists, a format summary, the year and a thumbnail whose placeholder depends on the format. For
 * logged-in users it also shows collection and wantlist markers read from RealmService. Clicks
 * hand the release and its image view to the callback.
 */
package com.valvivia.app.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.FetchMore;
import com.valvivia.app.adapters.holders.SearchListItem;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.objects.account.Skittles;
import com.valvivia.app.objects.account.collection.Collection;
import com.valvivia.app.objects.account.collection.Release;

public class OtherCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final RequestManager glide;
    private com.valvivia.app.objects.account.collection.Collection collection;
    private MyCollectionAdapterClicks myAdapterClicks;
    /**
     * Rebuilt for each bound row with that release's placeholder.
     */
    private RequestOptions options;

    public OtherCollectionAdapter(com.valvivia.app.objects.account.collection.Collection collection, MyCollectionAdapterClicks myAdapterClicks, RequestManager glide) {
        this.collection = collection;
        this.myAdapterClicks = myAdapterClicks;
        this.glide = glide;
    }

    public interface MyCollectionAdapterClicks {
        /**
         * Passes the image view along with the release so the caller can animate it.
         */
        void onMyCollectionAdapterClick(Release release, ImageView image);
        void onMyCollectionAdapterMoreClick(Release release);
        void onMyCollectionAdapterFetchMore();
    }

    /**
     * View type 1 is the footer; every other value gets a release row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fetch_more, parent, false);
            return new FetchMore(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_search_row, parent, false);
            return new SearchListItem(itemView);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof FetchMore) {
            // Fires each time the footer row is bound.
            myAdapterClicks.onMyCollectionAdapterFetchMore();
        } else {

            final SearchListItem item = (SearchListItem) holder;
            final Release release = collection.getReleases().get(position);

            item.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    myAdapterClicks.onMyCollectionAdapterClick(release, item.image);
                }
            });

            // Unique per position so the clicked image can be matched in a shared-element
            // transition, for example "imageTransitionOtherCollection4" at position 4.
            item.image.setTransitionName("imageTransitionOtherCollection" + position);

            item.title.setText(release.getBasic_information().getTitle());
            item.image.setContentDescription(collection.getReleases().get(position).getBasic_information().getTitle());

            item.artist.setText(release.getBasic_information().getArtistsAsString(true));


            if (release.getBasic_information().getFormats() != null && release.getBasic_information().getFormats().size() > 0) {
                item.format_text.setVisibility(View.VISIBLE);
                // With several formats, only the first is named, followed by the count of the
                // rest: three formats read "<first> + 2 more".
                if (release.getBasic_information().getFormats().size() > 1) {
                    item.format_title.setText("Formats: ");
                    item.format_text.setText(release.getBasic_information().getFormats().get(0).getTextFormat() + " + " + (release.getBasic_information().getFormats().size() - 1) + " more");
                } else {
                    item.format_title.setText("Format: ");
                    item.format_text.setText(release.getBasic_information().getFormatsAsString());
                }
            } else {
                // With no formats, the text is cleared and hidden, and only the title label
                // remains.
                item.format_text.setText("");
                item.format_text.setVisibility(View.GONE);
                item.format_title.setText("Format: ");
            }

            // A year of zero or less is treated as unknown.
            if (release.getBasic_information().getYear() > 0) {
                item.released_country_title.setText("Released in ");
                item.released_year_text.setText(String.valueOf(release.getBasic_information().getYear()));
            } else {
                item.released_country_title.setText("Unknown release date");
                item.released_year_text.setText("");
            }
            item.more.setVisibility(View.GONE);

            // The placeholder is chosen from the lowercased formats string, checked in the order
            // cass, cd, file. Any exception keeps the generic default.
            int defaultPicture = com.valvivia.app.R.drawable.default_release_small;
            try {
                if (release.getBasic_information().getFormatsAsString() != null && release.getBasic_information().getFormatsAsString().toLowerCase().contains("cass")) {
                    defaultPicture = com.valvivia.app.R.drawable.default_release_cass_small;
                } else if (release.getBasic_information().getFormatsAsString() != null && release.getBasic_information().getFormatsAsString().toLowerCase().contains("cd")) {
                    defaultPicture = com.valvivia.app.R.drawable.default_release_cd_small;
                } else if (release.getBasic_information().getFormatsAsString() != null && release.getBasic_information().getFormatsAsString().toLowerCase().contains("file")) {
                    defaultPicture = com.valvivia.app.R.drawable.default_release_file_small;
                } else {
                    defaultPicture = com.valvivia.app.R.drawable.default_release_small;
                }
            } catch (Exception e) {

            }


            if (release.getBasic_information() != null) {
                // Unlike the orders list, thumbnails here are not written to the disk cache,
                // though the memory cache is still used.
                options = new RequestOptions()
                        .placeholder(defaultPicture)
                        .fallback(defaultPicture)
                        .error(defaultPicture)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(false);

                if (release.getBasic_information().getThumb() != null) {
                    glide.load(release.getBasic_information().getThumb()).apply(options).into(item.image);
                } else {
                    glide.load(defaultPicture).into(item.image);
                }
            } else {
                glide.load(defaultPicture).into(item.image);
            }

            if (RealmService.isLoggedIn()) {
                // Collection and wantlist flags are looked up locally by release id with the type
                // "release". The container is shown if either flag is set, and each marker is
                // shown on its own flag.
                Skittles skittles = RealmService.getSkittles(release.getId(), "release");

                if (skittles.isInCollection() || skittles.isInWantlist()) {
                    item.skittles.setVisibility(View.VISIBLE);

                    if (skittles.isInCollection()) {
                        item.skittles_collection.setVisibility(View.VISIBLE);
                    } else {
                        item.skittles_collection.setVisibility(View.GONE);
                    }

                    if (skittles.isInWantlist()) {
                        item.skittles_wantlist.setVisibility(View.VISIBLE);
                    } else {
                        item.skittles_wantlist.setVisibility(View.GONE);
                    }
                } else {
                    item.skittles.setVisibility(View.GONE);
                    item.skittles_collection.setVisibility(View.GONE);
                    item.skittles_wantlist.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The count is 0 with no releases, n with n releases, and n+1 while n is below the pagination
     * total. For example, 50 of 120 gives 51. If the pagination lookup throws, the footer is left
     * out.
     */
    @Override
    public int getItemCount() {
        int size = 0;
        if (collection != null && collection.getReleases() != null && collection.getReleases().size() != 0) {
            size = collection.getReleases().size();
            try {
                if (collection.getReleases().size() < collection.getPagination().getItems()) {
                    size++;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return size;
        }
        return size;
    }

    /**
     * Position n is the footer only when more remain to load. All other positions, and any
     * exception such as a null collection, give a release row.
     */
    @Override
    public int getItemViewType(int position) {

        try {
            if (position == collection.getReleases().size()) {
                if (collection.getReleases().size() < collection.getPagination().getItems()) {
                    return 1;
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
