/*
 * Builds a RecyclerView list of a user's contributed releases, with a sorting header at position
 * 0, one row per loaded release, and an optional trailing fetch-more row while fewer releases are
 * loaded than the pagination total. getItemCount, getItemViewType and onCreateViewHolder share
 * that layout, and onBindViewHolder fills each holder type. The header click, release-row clicks
 * and binding of the fetch-more row are all forwarded to the MyContributionsAdapter callback. The
 * host drives paging: binding the last row asks it for more, and it must supply the enlarged
 * UserContributions.
 */
package com.valvivia.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.ExploreListItem;
import com.valvivia.app.adapters.holders.FetchMore;
import com.valvivia.app.adapters.holders.filtering.ExploreItemFilter;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.objects.account.Skittles;
import com.valvivia.app.objects.account.contributions.UserContributions;
import com.valvivia.app.objects.search.release.Release;

import java.text.DecimalFormat;

public class ContributionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rebuilt on every release-row bind, because the placeholder drawable depends on that
     * release's formats.
     */
    private RequestOptions options;

    /**
     * Implemented by the host: sort() for the header's sorting control, a click with the release
     * and its image view, and a request for the next page.
     */
    public interface MyContributionsAdapter {
        void sort();
        void onMyContributionsAdapterClick(Release release, ImageView image);
        void onMyContributionsFetchMore();
    }

    private UserContributions contributions;
    private MyContributionsAdapter myListsAdapter;
    private Context context;
    private DecimalFormat formatter;
    private RequestManager glide;

    /**
     * The formatter groups thousands, so a total of 12345 items shows as "12,345 items".
     */
    public ContributionsAdapter(Context context, UserContributions contributions, MyContributionsAdapter myListsAdapter, RequestManager glide) {
        this.context = context;
        this.contributions = contributions;
        this.myListsAdapter = myListsAdapter;
        this.glide = glide;
        this.formatter = new DecimalFormat("#,###");
    }

    @Override
    public int getItemCount() {
        // Starts at 1 for the header row, so an empty or null contribution list still shows the
        // header.
        int itemsLenght = 1;
        if (contributions != null && contributions.getContributions() != null) {
            itemsLenght = itemsLenght + contributions.getContributions().size();
        }
        // Adds the fetch-more row only when the loaded count is below the pagination total, e.g.
        // 50 loaded of 120 gives 1 + 50 + 1 = 52 rows. A null list or pagination throws here and
        // is caught, leaving no fetch-more row.
        try {
            if (contributions.getContributions().size() < contributions.getPagination().getItems()) {
                itemsLenght = itemsLenght + 1;
            }
        } catch (Exception e) {e.printStackTrace();}
        return itemsLenght;
    }

    // 0: sorting header, 1: fetch-more row after the last release, 2: release row
    @Override
    public int getItemViewType(int position) {
        if (position == 0) return 0;
        try {
            // Must match getItemCount: the fetch-more row sits right after the last release, at
            // index size + 1 because of the header.
            if (position == contributions.getContributions().size() + 1 && contributions.getContributions().size() < contributions.getPagination().getItems()) return 1;
        } catch (Exception e) {e.printStackTrace();}
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ExploreItemFilter) {
            ExploreItemFilter sorting = (ExploreItemFilter)holder;
            // The filter control is hidden and the sorting control is pinned to the right edge
            // with no margin.
            sorting.explore_filter.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)sorting.explore_sorting.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = 0;
            sorting.explore_sorting.setLayoutParams(params);
            if (contributions != null && contributions.getPagination() != null) {
                // Singular text only for exactly one item; without pagination data the count shows
                // "-".
                if (contributions.getPagination().getItems() == 1)
                    sorting.explore_count.setText("1 item");
                else sorting.explore_count.setText(formatter.format(contributions.getPagination().getItems()) + " items");
            } else sorting.explore_count.setText("-");
            if (contributions != null) sorting.explore_sorting_text.setText(contributions.getSortingType());
            // The content description joins the sorting title and current sort text into one
            // spoken label.
            sorting.explore_sorting.setContentDescription(sorting.explore_sorting_title.getText() + " " + sorting.explore_sorting_text.getText());
            sorting.explore_sorting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myListsAdapter.sort();
                }
            });
        } else if (holder instanceof FetchMore) {
            // Binding this row is what triggers loading the next page, so it fires as soon as the
            // row is bound.
            myListsAdapter.onMyContributionsFetchMore();
        } else {
            final ExploreListItem item = (ExploreListItem)holder;
            // Every text field is cleared first, because holders are recycled and may still show
            // another release.
            item.artist.setText("");
            item.title.setText("");
            item.artist.setText("");
            item.extra.setText("");
            item.label_text.setText("");
            item.format_text.setText("");
            item.released_country_text.setText("");
            item.released_year_text.setText("");
            final Release tempRelease;
            try {
                // Offset by one for the header; if the release cannot be fetched, the bind stops
                // and the row stays blank.
                tempRelease = contributions.getContributions().get(position - 1);
            } catch (Exception e) {return;}
            // Placeholder by format text, checked in this order: "CD, File" contains "cd" before
            // "file", so it gets the CD drawable.
            int defaultRes = R.drawable.default_release_small;
            try {
                if (tempRelease.getFormatsAsString().toLowerCase().contains("cass"))
                    defaultRes = R.drawable.default_release_cass_small;
                else if (tempRelease.getFormatsAsString().toLowerCase().contains("cd"))
                    defaultRes = R.drawable.default_release_cd_small;
                else if (tempRelease.getFormatsAsString().toLowerCase().contains("file"))
                    defaultRes = R.drawable.default_release_file_small;
            } catch (Exception e) {e.printStackTrace();}
            // Thumbnails are not cached on disk; the same drawable is used while loading, for a
            // null model and on error.
            options = new RequestOptions()
                    .placeholder(defaultRes)
                    .fallback(defaultRes)
                    .error(defaultRes)
                    .centerCrop()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);

            // Without a thumb URL the placeholder drawable is loaded directly instead.
            if (tempRelease.getThumb() != null)
                glide.load(tempRelease.getThumb())
                        .apply(options)
                        .into(item.image);
            else glide.load(defaultRes)
                    .into(item.image);
            // The transition name is unique per release index, so a shared-element transition can
            // match this image.
            ViewCompat.setTransitionName(item.image, "imageTransitionContributions" + (position - 1));
            item.image.setContentDescription(tempRelease.getTitle() + " - " + tempRelease.getArtistsAsString(true));
            item.title.setText(tempRelease.getTitle() + " - " + tempRelease.getArtistsAsString(true));
            // Up to three formats are shown in full; more are shortened, e.g. "CD, CD, DVD, Vinyl,
            // File" becomes "CD, CD, DVD + 2 more".
            if (tempRelease.getFormats() != null && tempRelease.getFormatsAsString().length() > 0) {
                item.format_text.setVisibility(View.VISIBLE);
                if (tempRelease.getFormatsAsString().contains(", ")) {
                    item.format_title.setText("Formats: ");
                    String[] array = tempRelease.getFormatsAsString().split(", ");
                    if (array.length > 3) {
                        item.format_text.setText(array[0] + ", " + array[1] + ", " + array[2] + " + " + (array.length - 3) + " more");
                    } else item.format_text.setText(tempRelease.getFormatsAsString());
                } else {
                    item.format_title.setText("Format: ");
                    item.format_text.setText(tempRelease.getFormatsAsString());
                }
            } else {
                item.format_text.setText("");
                item.format_text.setVisibility(View.GONE);
                item.format_title.setText("Format: ");
            }
            // Several labels are shortened to the first one plus a count, e.g. "A, B, C" becomes
            // "A + 2 more".
            if (tempRelease.getLabels() != null && tempRelease.getLabelsAsString().length() > 0) {
                item.label_text.setVisibility(View.VISIBLE);
                if (tempRelease.getLabelsAsString().contains(", ")) {
                    item.label_title.setText("Labels: ");
                    String[] array = tempRelease.getLabelsAsString().split(", ");
                    if (array.length > 1) {
                        item.label_text.setText(array[0] + " + " + (array.length - 1) + " more");
                    } else item.label_text.setText(tempRelease.getLabelsAsString());
                } else {
                    item.label_title.setText("Label: ");
                    item.label_text.setText(tempRelease.getLabelsAsString());
                }
            } else {
                item.label_text.setText("");
                item.label_text.setVisibility(View.GONE);
                item.label_title.setText("Label: ");
            }
            if (tempRelease.getCountry() != null && tempRelease.getCountry().length() > 0) item.released_country_text.setText(tempRelease.getCountry());
            else item.released_country_text.setText("Unknown country");
            // A year of zero or less is treated as unknown and left blank.
            if (tempRelease.getYear() > 0) item.released_year_text.setText(" (" + tempRelease.getYear() + ")");
            else item.released_year_text.setText("");
            boolean inCollection = false;
            boolean inWantlist = false;
            // Collection and wantlist badges come from the local Realm store and are only updated
            // for a logged-in user.
            if (RealmService.isLoggedIn()) {
                Skittles skittles = RealmService.getSkittles(tempRelease.getId(), "release");
                if (skittles.isInCollection() || skittles.isInWantlist()) {
                    // The badge container fades in only when at least one badge applies.
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                    item.skittles.startAnimation(animation);
                    item.skittles.setVisibility(View.VISIBLE);
                    if (skittles.isInCollection()) {
                        inCollection = true;
                        item.skittles_collection.setVisibility(View.VISIBLE);
                    } else item.skittles_collection.setVisibility(View.GONE);
                    if (skittles.isInWantlist()) {
                        inWantlist = true;
                        item.skittles_wantlist.setVisibility(View.VISIBLE);
                    } else item.skittles_wantlist.setVisibility(View.GONE);
                } else {
                    item.skittles.setVisibility(View.GONE);
                    item.skittles_collection.setVisibility(View.GONE);
                    item.skittles_wantlist.setVisibility(View.GONE);
                }
            }
            item.more.setVisibility(View.GONE);
            // Builds one spoken summary of the row from the texts set above; position reads as
            // 1-based against the loaded count because of the header.
            item.click.setContentDescription((inCollection ? "In Collection. " : "") + (inWantlist ? "In Wantlist. " : "") + item.title.getText() + " by " + item.artist.getText() + ". " + item.format_title.getText() + " " + item.format_text.getText() + ". " + item.label_title.getText() + " " + item.label_text.getText() + ". " + item.released_country_title.getText() + " " + item.released_country_text.getText() + " " + item.released_year_text.getText() + ".  " + position + " out of " + contributions.getContributions().size());
            item.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The image view is passed along so the host can run a shared-element
                    // transition from it.
                    myListsAdapter.onMyContributionsAdapterClick(tempRelease, item.image);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View types follow getItemViewType: 0 header, 1 fetch-more, anything else a release row.
        if (viewType == 0) {
            View filterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.explore_filter, parent, false);
            return new ExploreItemFilter(filterView);
        } else if (viewType == 1) {
            View loadingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fetch_more, parent, false);
            return new FetchMore(loadingView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_explore_row, parent, false);
        return new ExploreListItem(view);
    }

    /**
     * Replaces the context used to load the badge fade-in animation with the fragment's activity.
     */
    public void setMainActivity(Fragment fragment) {
        this.context = fragment.getActivity();
    }
}
