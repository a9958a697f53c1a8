/*
 * Feeds a RecyclerView with the versions of one master release, one row per version. Each row
 * shows the version's formats, any title that differs from the master's, its labels with catalog
 * numbers, its country and release date, and, for a logged-in user, collection and wantlist
 * markers. When fewer versions are loaded than the pagination total, one trailing row of view type
 * 1 is added, and binding it asks the listener for the next page. Row taps, the overflow button
 * and page loading all go out through the MyMasterListAdapter listener. setMainActivity swaps in a
 * fragment's activity and Glide manager, and setMaster replaces the master that titles are
 * compared against.
 */
package com.valvivia.app.adapters;

import android.content.Context;
import android.net.Uri;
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
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.FetchMore;
import com.valvivia.app.adapters.holders.MasterListItem;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.objects.account.Skittles;
import com.valvivia.app.objects.search.release.Master;
import com.valvivia.app.objects.search.release.MasterReleases;
import com.valvivia.app.objects.search.release.MasterVersion;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Positions 0 to size-1 are version rows read directly from masterReleases, with no header offset,
 * and the fetch-more row, when present, sits at position size.
 */
public class MasterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private Master master;
    private MasterReleases masterReleases;
    /**
     * Host callbacks that receive row clicks and overflow clicks and are told each time the
     * fetch-more row is bound.
     */
    private MyMasterListAdapter myLabelListAdapter;
    private RequestManager glide;
    /**
     * Rebuilt on every row bind, so it only ever holds the options of the last row bound.
     */
    private RequestOptions options;

    public MasterListAdapter(Context context, Master master, MasterReleases masterReleases, MyMasterListAdapter myLabelListAdapter, RequestManager glide) {
        this.context = context;
        this.master = master;
        this.masterReleases = masterReleases;
        this.myLabelListAdapter = myLabelListAdapter;
        this.glide = glide;
    }

    @Override
    public int getItemCount() {
        // Any null in the chain makes the try block throw, and the swallowed exception leaves the
        // count without the extra row. Example: 20 versions loaded of a pagination total of 35
        // gives 21 items, and all 35 loaded gives 35.
        int itemCount = 0;
        if (masterReleases != null && masterReleases.getVersions() != null) itemCount += masterReleases.getVersions().size();
        try { if (masterReleases.getVersions().size() < masterReleases.getPagination().getItems()) itemCount++; } catch (Exception e) { }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Mirrors the count logic: with 20 of 35 loaded, position 20 is the fetch-more row (type
        // 1) and positions 0 to 19 are versions (type 0).
        try { if (position == masterReleases.getVersions().size() && masterReleases.getVersions().size() < masterReleases.getPagination().getItems()) return 1; } catch (Exception e) { e.printStackTrace(); }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof FetchMore) {
            // Fires on every bind of the fetch-more row, such as each time it scrolls back into
            // view, not once per page.
            myLabelListAdapter.onMasterListFetchMore();
        } else {
            MasterListItem masterListItem = (MasterListItem)holder;
            MasterVersion version = masterReleases.getVersions().get(i);
            int placeholder = R.drawable.default_release_small;
            try {
                // Only the first format's name picks the placeholder. It is tested for "cass",
                // then "cd", then "file", and the first match wins. A null name throws, and the
                // generic small placeholder stays.
                if (version.getFormats() != null && version.getFormats().size() > 0) {
                    if (version.getFormats().get(0).getName().toLowerCase().contains("cass"))
                        placeholder = R.drawable.default_release_cass_small;
                    else if (version.getFormats().get(0).getName().toLowerCase().contains("cd"))
                        placeholder = R.drawable.default_release_cd_small;
                    else if (version.getFormats().get(0).getName().toLowerCase().contains("file"))
                        placeholder = R.drawable.default_release_file_small;
                }
            } catch (Exception e) { }

            // Thumbnails are not cached on disk, and the same format placeholder covers loading, a
            // null model and a failed load.
            options = new RequestOptions().placeholder(placeholder).fallback(placeholder).error(placeholder).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE);
            if (version.getThumb() != null) glide.load(version.getThumb()).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(masterListItem.image);
            else glide.load(placeholder).into(masterListItem.image);
            // The position-based name keeps each row's image distinct, because the click listener
            // hands this image view to the host.
            masterListItem.image.setTransitionName("imageTransitionMasterList"+i);

            if (version.getFormats() != null && version.getFormats().size() > 0) masterListItem.title.setText(version.getFormatsAsString());
            else masterListItem.title.setText("");
            // A formats string that comes back empty still shows "-" rather than a blank title.
            if (masterListItem.title.length() == 0) masterListItem.title.setText("-");

            try {
                // The alternate title shows only when the version's title differs from the
                // master's. A null version title throws, and both views are hidden.
                if (!version.getTitle().equals(master.getTitle())) {
                    masterListItem.alt_name_title.setVisibility(View.VISIBLE);
                    masterListItem.alt_name_text.setVisibility(View.VISIBLE);
                    masterListItem.alt_name_text.setText(version.getTitle());
                } else {
                    masterListItem.alt_name_title.setVisibility(View.GONE);
                    masterListItem.alt_name_text.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                masterListItem.alt_name_title.setVisibility(View.GONE);
                masterListItem.alt_name_text.setVisibility(View.GONE);
            }

            // Labels
            if (version.getLabelsWithCatnoAsString().length() > 0) {
                masterListItem.label_text.setVisibility(View.VISIBLE);
                masterListItem.label_text.setText(version.getLabelsWithCatnoAsString());
                if (version.getLabels().size() == 1) masterListItem.label_title.setText("Label: ");
                else masterListItem.label_title.setText("Labels: ");
            } else {
                masterListItem.label_text.setVisibility(View.GONE);
            }

            // Catno
            masterListItem.catno.setVisibility(View.GONE);

            // Region
            if (version.getCountry() != null && version.getCountry().length() > 0) {
                masterListItem.released_country_text.setText(version.getCountry());
                masterListItem.released_country_text.setTextColor(ContextCompat.getColor(context, android.R.color.black));
            } else {
                masterListItem.released_country_text.setText("Unknown country");
                masterListItem.released_country_text.setTextColor(ContextCompat.getColor(context, R.color.myGrayDark));
            }

            // Release date
            masterListItem.released_year_text.setTextColor(ContextCompat.getColor(context, android.R.color.black));

            // The color was just reset to black, so only the "0" branch grays it. A ten-character
            // value is parsed as yyyy-MM-dd and shown as a relative span in parentheses, falling
            // back to the raw value if parsing fails. Any other value, such as the bare year
            // "1998", is shown as " (1998)", and null clears the text.
            if (version.getReleased() != null) {
                if (version.getReleased().length() == 10) {
                    try {
                        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Date d = inputFormat.parse(version.getReleased());
                        masterListItem.released_year_text.setText(" (" + DateUtils.getRelativeTimeSpanString(d.getTime()) + ")");
                    } catch (Exception e) {
                        masterListItem.released_year_text.setText(" (" + version.getReleased() + ")");
                    }
                } else if (version.getReleased().equals("0")) {
                    masterListItem.released_year_text.setTextColor(ContextCompat.getColor(context, R.color.myGrayDark));
                    masterListItem.released_year_text.setText(" (Unknown year)");
                } else {
                    masterListItem.released_year_text.setText(" (" + version.getReleased() + ")");
                }
            } else {
                masterListItem.released_year_text.setText("");
            }

            // Skittles
            if (RealmService.isLoggedIn()) {
                // Markers are only touched for a logged-in user. When logged out, these views keep
                // whatever visibility the layout or an earlier bind left.
                Skittles skittles = RealmService.getSkittles(version.getId(), "release");
                if (skittles.isInCollection() || skittles.isInWantlist()) {
                    // The fade-in restarts on every bind of a marked row, including rebinds of a
                    // row already on screen.
                    Animation myFadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                    masterListItem.skittles.startAnimation(myFadeInAnimation);
                    masterListItem.skittles.setVisibility(View.VISIBLE);
                    if (skittles.isInCollection()) masterListItem.skittles_collection.setVisibility(View.VISIBLE);
                    else masterListItem.skittles_collection.setVisibility(View.GONE);
                    if (skittles.isInWantlist()) masterListItem.skittles_wantlist.setVisibility(View.VISIBLE);
                    else masterListItem.skittles_wantlist.setVisibility(View.GONE);
                } else {
                    masterListItem.skittles.setVisibility(View.GONE);
                    masterListItem.skittles_collection.setVisibility(View.GONE);
                    masterListItem.skittles_wantlist.setVisibility(View.GONE);
                }
            }

            // The listener captures this bind's version and position, so each rebind replaces it
            // with the current row's values.
            masterListItem.click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myLabelListAdapter.onMasterListClick(version, masterListItem.image, i);
                }
            });

            // The overflow button needs both a context for its tint color and a logged-in user,
            // and otherwise it is hidden.
            if (context != null && RealmService.isLoggedIn()) {
                masterListItem.more.setVisibility(View.VISIBLE);
                masterListItem.more_icon.setColorFilter(ContextCompat.getColor(context, R.color.myGrayLighter));
                masterListItem.more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myLabelListAdapter.onMasterListMoreClick(version, masterListItem.image);
                    }
                });
            } else {
                masterListItem.more.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 1 gets the fetch-more layout, and every other type gets a version row.
        if (viewType == 1) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fetch_more, viewGroup, false);
            return new FetchMore(v);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_master_row, viewGroup, false);
            return new MasterListItem(v);
        }
    }

    /**
     * Replaces both the context used for colors and animations and the Glide manager, so image
     * requests follow the fragment's lifecycle.
     */
    public void setMainActivity(Fragment fragment) {
        context = fragment.getActivity();
        glide = Glide.with(fragment);
    }

    /**
     * Rows compare against the new master only when they are next bound, so rows already on screen
     * keep their alternate-title state until then.
     */
    public void setMaster(Master master) {
        this.master = master;
    }

    /**
     * Implemented by the host screen. Row clicks, the overflow button and the fetch-more row call
     * the first three methods.
     */
    public interface MyMasterListAdapter {
        public void onMasterListClick(MasterVersion version, ImageView image, int position);
        public void onMasterListMoreClick(MasterVersion version, ImageView image);
        public void onMasterListFetchMore();
        public void openUrl(Uri uri);
    }
}
