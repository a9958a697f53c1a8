/*
 * Feeds a RecyclerView with an artist's releases from a SearchResult: one explore row per loaded
 * result, plus an optional trailing fetch-more row. getItemCount and getItemViewType use the
 * pagination data to decide whether that extra row exists. Binding the fetch-more row is what asks
 * the host, through MyArtistListAdapter, for the next page. Each release row is filled from its
 * SearchRow: title, country and year text, a placeholder picked from the format, a Glide
 * thumbnail, and collection or wantlist badges read from RealmService when a user is logged in.
 * Taps on a row or its actions button go back to the host with the SearchRow.
 */
package com.valvivia.app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.ExploreListItem;
import com.valvivia.app.adapters.holders.FetchMore;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.objects.account.Skittles;
import com.valvivia.app.objects.search.SearchResult;
import com.valvivia.app.objects.search.SearchRow;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class ArtistListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Host callbacks: a request for the next page, a tap on a row (with its image view and
     * position, for a shared-element transition), and a tap on a row's actions button.
     */
    public interface MyArtistListAdapter {
        void onMyArtistListFetchMore();
        void onArtistListClick(SearchRow row, ImageView imageView, int pos);
        void onArtistListClickMore(SearchRow row);

    }
    private RequestManager glide;

    /**
     * Rebuilt on every release bind, so it always carries that row's placeholder.
     */
    private com.bumptech.glide.request.RequestOptions options;
    private ArtistListAdapter.MyArtistListAdapter myArtistListAdapter;
    private Context context;

    private SearchResult artistReleases;

    /**
     * The context and Glide manager set here can later be replaced by setMainActivity.
     */
    public ArtistListAdapter(Context context, SearchResult artistReleases, ArtistListAdapter.MyArtistListAdapter myActivity, RequestManager glide) {
        this.context = context;
        this.artistReleases = artistReleases;
        this.myArtistListAdapter = myActivity;
        this.glide = glide;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Type 1 is what getItemViewType returns for the trailing pagination row; every other type
        // becomes an explore row.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fetch_more, parent, false);
            return new FetchMore(v);
        }
        else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_explore_row, parent, false);
            return new ExploreListItem(v);
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // Binding this row, which happens when it scrolls into view, triggers the next-page
        // request. It is skipped while no results are loaded yet, so an empty or pending list does
        // not request a page.
        if (holder instanceof FetchMore) {
            if (artistReleases != null && artistReleases.getResults() != null) {
                if (artistReleases.getResults().size() > 0)
                    myArtistListAdapter.onMyArtistListFetchMore();
            }
        }
        else {
            final ExploreListItem item = (ExploreListItem) holder;

            // Probes the position first, so a position past the loaded results returns without
            // binding instead of throwing from the get below.
            try {
                artistReleases.getResults().get(pos);
            } catch (Exception e) {
                return;
            }
            final SearchRow release = artistReleases.getResults().get(pos);
            // The release id makes the transition name unique per row, so the image view handed to
            // onArtistListClick can be matched in a shared-element transition.
            item.image.setTransitionName("imageTransitionArtistList" + release.getId());
            item.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    myArtistListAdapter.onArtistListClick(release, item.image, pos);
                }
            });
            item.title.setText(release.getTitle());

            item.title.setMaxLines(3);
            item.title.setEllipsize(TextUtils.TruncateAt.END);

            // The artist, format and label views of the explore layout are always hidden in this
            // list.
            item.artist.setVisibility(View.GONE);
            item.format.setVisibility(View.GONE);
            item.label.setVisibility(View.GONE);

            if (release.getCountry() != null && release.getCountry().length() > 0) {
                // Master entries read "First released in" and any other type reads "Released in".
                // A null or empty country shows a grey "Unknown country" instead.
                if (release.getType().equals("master")) {
                    item.released_country_title.setText("First released in ");
                } else {
                    item.released_country_title.setText("Released in ");
                }
                item.released_country_text.setText(release.getCountry());
                item.released_country_text.setTextColor(ContextCompat.getColor(context, android.R.color.black));
            } else {
                item.released_country_text.setText("Unknown country");
                item.released_country_text.setTextColor(ContextCompat.getColor(context, R.color.myGrayDark));
            }

            // Reset to black before branching because the "0" branch turns the text grey, and a
            // recycled holder would otherwise keep that grey.
            item.released_year_text.setTextColor(ContextCompat.getColor(context, android.R.color.black));
            if (release.getYear() != null) {
                // A 10-character value is parsed as yyyy-MM-dd and shown as a relative span from
                // now, in parentheses; if parsing fails, the raw string is shown. A value of "0"
                // shows a grey "Unknown year", any other value such as "1998" shows " (1998)", and
                // a null year clears the text.
                if (release.getYear().length() == 10) {
                    try {
                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        item.released_year_text.setText(" (" + DateUtils.getRelativeTimeSpanString(df.parse(release.getYear()).getTime()) + ")");
                    } catch (Exception e) {
                        item.released_year_text.setText(" (" + release.getYear() + ")");
                    }
                }
                else if (release.getYear().equals("0")) {
                    item.released_year_text.setTextColor(ContextCompat.getColor(context, R.color.myGrayDark));
                    item.released_year_text.setText(" (Unknown year)");
                }
                else
                    item.released_year_text.setText(" (" + release.getYear() + ")");
            } else
                item.released_year_text.setText("");

            // The lowercased format string is checked in order for "cass", "cd" and "file", and
            // the first match wins. For example, "Cassette, CD" gets the cassette image. If
            // reading the format throws, the default small release image stays.
            int placeholder = R.drawable.default_release_small;

            try {
                if (release.getFormatAsString().toLowerCase() != null && release.getFormatAsString().toLowerCase().contains("cass")) {
                    placeholder = R.drawable.default_release_cass_small;
                } else if (release.getFormatAsString().toLowerCase() != null && release.getFormatAsString().toLowerCase().contains("cd")) {
                    placeholder = R.drawable.default_release_cd_small;
                } else if (release.getFormatAsString().toLowerCase() != null && release.getFormatAsString().toLowerCase().contains("file")) {
                    placeholder = R.drawable.default_release_file_small;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            item.more.setVisibility(View.VISIBLE);
            item.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myArtistListAdapter.onArtistListClickMore(release);
                }
            });

            item.more_icon.setColorFilter(ContextCompat.getColor(context, R.color.myGrayLighter));
            // Screen readers hear the displayed title followed by " actions menu" for the row's
            // actions button.
            item.more.setContentDescription(item.title.getText() + " actions menu");

            // The same placeholder covers loading, a null source and errors. Disk caching is off
            // for these thumbnails.
            options = new com.bumptech.glide.request.RequestOptions()
                    .placeholder(placeholder)
                    .fallback(placeholder)
                    .error(placeholder)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            // A null or empty thumb URL loads the placeholder drawable directly, without the
            // options or the crossfade.
            if (release.getThumb() != null && release.getThumb().length() > 0) {
                glide.load(release.getThumb())
                        .apply(options)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(item.image);
            } else
                glide.load(placeholder)
                        .into(item.image);

            // Badge state is looked up only for a logged-in user, by the release's id and type.
            if (RealmService.isLoggedIn()) {
                Skittles skittles = RealmService.getSkittles(release.getId(), release.getType());
                // The badge container fades in when the release is in the collection or the
                // wantlist, and each inner badge follows its own flag. With neither flag, all
                // three views are hidden, so a recycled row drops its old badges.
                if (skittles.isInCollection() || skittles.isInWantlist()) {
                    Animation animFadein = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                    item.skittles.startAnimation(animFadein);
                    item.skittles.setVisibility(View.VISIBLE);
                    if (skittles.isInCollection())
                        item.skittles_collection.setVisibility(View.VISIBLE);
                    else
                        item.skittles_collection.setVisibility(View.GONE);
                    if (skittles.isInWantlist())
                        item.skittles_wantlist.setVisibility(View.VISIBLE);
                    else
                        item.skittles_wantlist.setVisibility(View.GONE);
                } else {
                    item.skittles.setVisibility(View.GONE);
                    item.skittles_collection.setVisibility(View.GONE);
                    item.skittles_wantlist.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Position == result count with a next-page URL gives type 1; for example, with 50 loaded and
     * a next URL, position 50 is the fetch-more row. A missing SearchResult or result list also
     * gives 1, matching the single row getItemCount reports then. Any exception, such as missing
     * pagination, gives 0.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            if (artistReleases != null && artistReleases.getResults() != null) {
                if (position == artistReleases.getResults().size() && artistReleases.getPagination().getUrls().getNext() != null)
                    return 1;
                else
                    return 0;
            }
            else
                return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The count is the loaded results, plus one when fewer are loaded than the pagination total.
     * For example, 50 of 120 gives 51, and 120 of 120 gives 120. A pagination exception leaves the
     * count at the result size.
     */
    @Override
    public int getItemCount() {
        if (artistReleases == null || artistReleases.getResults() == null)
            return 1;

        int size = 0;

        if (artistReleases != null && artistReleases.getResults() != null)
            size = artistReleases.getResults().size();
        try {
            if (artistReleases != null && artistReleases.getPagination() != null) {
                if (artistReleases.getResults().size() < artistReleases.getPagination().getItems())
                    size++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * Swaps in the fragment's activity as context (used for colours and the badge animation) and a
     * Glide manager tied to the fragment, both used by later binds.
     */
    public void setMainActivity(Fragment fr) {
        context = fr.getActivity();
        glide = Glide.with(fr);
    }

}
