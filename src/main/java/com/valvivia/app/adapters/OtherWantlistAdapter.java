/*
 * Shows another user's wantlist in a RecyclerView: one row per Release, followed by a fetch-more
 * row while fewer wants are loaded than the pagination total. getItemCount and getItemViewType
 * apply the same rule, placing the fetch-more row at index wants.size(), and binding that row asks
 * the host for the next page through MyWantlistAdapterClicks. Each release row shows title,
 * artists, a format summary, the release year, a placeholder picked from the format string and,
 * for a logged-in user, collection and wantlist badges.
 */
package com.valvivia.app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.FetchMore;
import com.valvivia.app.adapters.holders.SearchListItem;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.objects.account.Skittles;
import com.valvivia.app.objects.account.wantlist.Release;
import com.valvivia.app.objects.account.wantlist.Wantlist;

public class OtherWantlistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RequestManager glide;
    /**
     * Rebuilt on each release-row bind with that row's placeholder.
     */
    private RequestOptions options;
    private Wantlist wantlist;
    private MyWantlistAdapterClicks myAdapterClicks;

    public OtherWantlistAdapter(Wantlist wantlist, MyWantlistAdapterClicks adapter, RequestManager glide) {
        this.wantlist = wantlist;
        myAdapterClicks = adapter;
        this.glide = glide;
    }

    /**
     * A row click hands over the Release and its ImageView, which carries a transition name unique
     * to its position.
     */
    public interface MyWantlistAdapterClicks {
        void onMyWantlistAdapterClick(Release release, ImageView view);
        void onMyWantlistAdapterMoreClick(Release release);
        void onMyWantlistAdapterFetchMore();
    }

    @Override
    public int getItemCount() {
        int size = 0;

        if (wantlist != null && wantlist.getWants() != null &&
                wantlist.getWants().size() != 0) {
            // A null pagination throws here; the catch only drops the fetch-more row.
            try {
                if (wantlist.getWants().size() < wantlist.getPagination().getItems()) {
                    size++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            size = size + wantlist.getWants().size();
        }

        return size;
    }

    @Override
    public int getItemViewType(int position) {
        try {
            if (position == wantlist.getWants().size() &&
                    wantlist.getWants().size() < wantlist.getPagination().getItems()) {
                // time to fetch more
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Fires on every bind of the fetch-more row, so reaching the end of the list requests the
        // next page.
        if (holder instanceof FetchMore) {
            myAdapterClicks.onMyWantlistAdapterFetchMore();
        } else {
            final SearchListItem item = (SearchListItem) holder;
            // There is no header row, so the adapter position is used directly as the list index.
            final Release release = wantlist.getWants().get(position);

            item.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myAdapterClicks.onMyWantlistAdapterClick(release, item.image);
                }
            });

            // Adding the position keeps transition names distinct between rows, as shared-element
            // transitions require.
            item.image.setTransitionName("imageTransitionOtherCollection" + position);
            item.title.setText(release.getBasic_information().getTitle());
            item.image.setContentDescription(release.getBasic_information().getTitle());
            item.artist.setText(release.getBasic_information().getArtistsAsString(true));

            if (release.getBasic_information().getFormats() != null && release.getBasic_information().getFormats().size() > 0) {
                item.format_text.setVisibility(View.VISIBLE);

                // More than one format is summarised as the first format plus a count: with three
                // formats the text reads "<first> + 2 more".
                if (release.getBasic_information().getFormats().size() > 1) {
                    item.format_title.setText("Formats: ");

                    item.format_text.setText(
                            release.getBasic_information().getFormats().get(0).getTextFormat() +
                                    " + " + (release.getBasic_information().getFormats().size() - 1) + " more");
                } else {
                    item.format_title.setText("Format: ");
                    item.format_text.setText(release.getBasic_information().getFormatsAsString());
                }
            } else {
                item.format_text.setText("");
                item.format_text.setVisibility(View.GONE);
                item.format_title.setText("Format: ");
            }

            // A year of 0 or less is shown as an unknown release date.
            if (release.getBasic_information().getYear() > 0) {
                item.released_country_title.setText("Released in ");
                item.released_year_text.setText(String.valueOf(release.getBasic_information().getYear()));
            } else {
                item.released_country_title.setText("Unknown release date");
                item.released_year_text.setText("");
            }

            // The more button is hidden on every row of this list.
            item.more.setVisibility(View.GONE);

            int placeholder = R.drawable.default_release_small;

            // The same order as the inventory adapter applies: "cass", then "cd", then "file",
            // tested on the lowercased format string; no match keeps the default.
            try {
                if (release.getBasic_information().getFormatsAsString() != null &&
                        release.getBasic_information().getFormatsAsString().toLowerCase().contains("cass")) {
                    placeholder = R.drawable.default_release_cass_small;
                } else if (release.getBasic_information().getFormatsAsString() != null &&
                        release.getBasic_information().getFormatsAsString().toLowerCase().contains("cd")) {
                    placeholder = R.drawable.default_release_cd_small;
                } else if (release.getBasic_information().getFormatsAsString() != null &&
                        release.getBasic_information().getFormatsAsString().toLowerCase().contains("file")) {
                    placeholder = R.drawable.default_release_file_small;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (release.getBasic_information() != null) {
                // Disk caching is off, while the memory cache is explicitly left on.
                options = new RequestOptions()
                        .placeholder(placeholder)
                        .fallback(placeholder)
                        .error(placeholder)
                        .centerCrop()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                        .skipMemoryCache(false);

                if (release.getBasic_information().getThumb() != null) {
                    glide.load(release.getBasic_information().getThumb())
                            .apply(options)
                            .into(item.image);
                } else {
                    glide.load(placeholder)
                            .into(item.image);
                }
            } else {
                glide.load(placeholder)
                        .into(item.image);
            }

            // Badges are changed only for a logged-in user, looked up by the release id.
            if (RealmService.isLoggedIn()) {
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fetch_more, parent, false);
            return new FetchMore(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_row, parent, false);
            return new SearchListItem(view);
        }
    }
}
