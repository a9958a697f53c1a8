/*
 * A RecyclerView adapter that lists one kind of a user's submissions (releases, artists or labels)
 * beneath a header row. The type string held by the UserSubmissions object picks which of its
 * three lists is counted and bound. Position 0 is always the header, showing the item count,
 * current type and sorting, and it forwards taps to the host's filter() and sort(). Every later
 * position n reads entry n - 1 of the chosen list and binds it into an ExploreListItem, loading
 * images through the shared Glide RequestManager. Row taps go back to the host through
 * onMySubmissionsAdapterClick, together with the row's image view.
 */
package com.valvivia.app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.R;
import com.valvivia.app.adapters.holders.ExploreListItem;
import com.valvivia.app.adapters.holders.filtering.ExploreItemFilter;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.objects.account.Skittles;
import com.valvivia.app.objects.account.submissions.Artist;
import com.valvivia.app.objects.account.submissions.Label;
import com.valvivia.app.objects.account.submissions.UserSubmissions;
import com.valvivia.app.objects.search.release.Release;

import java.text.DecimalFormat;

public class SubmissionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Read afresh on every count and bind, so the adapter shows whatever this object holds at that
     * moment. A type other than "Releases", "Artists" or "Labels" gives a header-only list.
     */
    private UserSubmissions submissions;

    private MySubmissionsAdapter myListsAdapter;
    /**
     * Callbacks the host implements. filter and sort fire from the header's two controls. The
     * click callback gets exactly one non-null of release, artist or label, matching the row's
     * type, plus the row's thumbnail view.
     */
    public interface MySubmissionsAdapter {
        void sort();
        void filter();
        void onMySubmissionsAdapterClick(Release release, com.valvivia.app.objects.search.release.Artist artist,
                com.valvivia.app.objects.search.release.Label label, ImageView thumbnail);
    }

    /**
     * Used only to load the fade-in animation on release rows; setMainActivity can replace it
     * after construction.
     */
    private Context context;
    /**
     * Rebuilt on every release bind so the placeholder matches that row's format; artist and label
     * rows build their own options inline instead.
     */
    private RequestOptions options;
    /**
     * The "#,###" pattern groups thousands, so a count of 2500 prints as "2,500" in an English
     * locale.
     */
    private DecimalFormat formatter;
    private RequestManager glide;

    public SubmissionsAdapter(Context context, UserSubmissions submissions, MySubmissionsAdapter myListsAdapter, RequestManager glide)
    {
        this.context = context;
        this.submissions = submissions;
        this.myListsAdapter = myListsAdapter;
        this.glide = glide;

        // Built once here and reused for every header bind rather than per call.
        formatter = new DecimalFormat("#,###");
    }

    /**
     * Returns 1 for the header plus the size of the list named by the type. For example, type
     * "Artists" with 12 artists gives 13. When submissions or its inner submissions object is
     * null, only the header counts, giving 1. getType must be non-null once getSubmissions is
     * non-null, since it is dereferenced directly.
     */
    @Override
    public int getItemCount()
    {
        // One extra row for the filter header
        int size = 1;

        if (submissions != null && submissions.getSubmissions() != null)
        {

            if (submissions.getType().equals("Releases"))
            {
                // Releases
                size += submissions.getSubmissions().getReleases().size();
            }
            else if (submissions.getType().equals("Artists"))
            {
                // Artists
                size += submissions.getSubmissions().getArtists().size();
            }
            else if (submissions.getType().equals("Labels"))
            {
                // Labels
                size += submissions.getSubmissions().getLabels().size();
            }

        }

        return size;
    }
    /**
     * The two view types match the branches in onCreateViewHolder: 0 inflates the header layout
     * and any other value inflates a list row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        // Header binding. onCreateViewHolder only creates ExploreItemFilter for position 0, so
        // this branch runs for the header alone.
        if (viewHolder instanceof ExploreItemFilter) {
            ExploreItemFilter holder = (ExploreItemFilter) viewHolder;

            // The count shown is the size of the loaded list, not a pagination total, though
            // pagination must be present for it to show at all. For example, 1 gives "1 item", 0
            // gives "0 items" and 2500 gives "2,500 items". Without submissions or pagination the
            // count reads "-".
            if (submissions != null && submissions.getPagination() != null)
            {

                if (submissions.getType().equals("Releases"))
                {

                    if (submissions.getSubmissions().getReleases().size() == 1) {
                        holder.explore_count.setText("1 item");
                    } else {
                        holder.explore_count.setText(formatter.format(submissions.getSubmissions().getReleases().size()) + " items");
                    }

                }
                else if (submissions.getType().equals("Artists"))
                {

                    if (submissions.getSubmissions().getArtists().size() == 1) {
                        holder.explore_count.setText("1 item");
                    } else {
                        holder.explore_count.setText(formatter.format(submissions.getSubmissions().getArtists().size()) + " items");
                    }

                }
                else if (submissions.getType().equals("Labels"))
                {

                    if (submissions.getSubmissions().getLabels().size() == 1) {
                        holder.explore_count.setText("1 item");
                    } else {
                        holder.explore_count.setText(formatter.format(submissions.getSubmissions().getLabels().size()) + " items");
                    }

                }

            }
            else
            {
                holder.explore_count.setText("-");
            }


            // Both content descriptions are built from the view texts just set, so each setText
            // has to come before the description that reads it.
            holder.explore_filter.setVisibility(View.VISIBLE);
            holder.explore_filter_text.setText(submissions != null ? submissions.getType() : "");
            holder.explore_filter.setContentDescription(holder.explore_filter_title.getText() + " " + holder.explore_filter_text.getText());
            // A fresh listener is set on every bind, replacing the one from the holder's previous
            // use.
            holder.explore_filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    myListsAdapter.filter();
                }
            });

            holder.explore_sorting_text.setText(submissions != null ? submissions.getSortingType() : "");
            holder.explore_sorting.setContentDescription(holder.explore_sorting_title.getText() + " " + holder.explore_sorting_text.getText());
            holder.explore_sorting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    myListsAdapter.sort();
                }
            });

        } else {
            // Any holder that is not the header came from the view type 1 branch of
            // onCreateViewHolder, so this cast holds for positions 1 and up.
            ExploreListItem holder = (ExploreListItem) viewHolder;

            holder.artist.setText("");

            // Recycled holders still carry the previous row's texts. Clearing them first keeps
            // stale values out of any branch that returns early or leaves a field unset.
            holder.title.setText("");
            holder.artist.setText("");
            holder.extra.setText("");
            holder.label_text.setText("");
            holder.format_text.setText("");
            holder.released_country_text.setText("");
            holder.released_year_text.setText("");

            if (submissions.getType().equals("Releases"))
            {

                final Release finalRelease;

                // If the lookup throws, for example when the list now holds fewer entries than an
                // earlier count implied, the row keeps its cleared texts and nothing else is
                // bound.
                try
                {
                    finalRelease = submissions.getSubmissions().getReleases().get(position-1);
                } catch (Exception e) {
                    return;
                }

                // The first match wins, checked in the order "cass", "cd", "file" on the
                // lowercased format string. For example, "CD, Cassette" gets the cassette
                // placeholder because "cass" is tested first. If reading the formats throws, the
                // generic release placeholder stays.
                int placeholderRes = R.drawable.default_release_small;

                try
                {

                    if (finalRelease.getFormatsAsString().toLowerCase().contains("cass"))
                    {
                        placeholderRes = R.drawable.default_release_cass_small;
                    }
                    else if (finalRelease.getFormatsAsString().toLowerCase().contains("cd"))
                    {
                        placeholderRes = R.drawable.default_release_cd_small;
                    }
                    else if (finalRelease.getFormatsAsString().toLowerCase().contains("file"))
                    {
                        placeholderRes = R.drawable.default_release_file_small;
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // The same drawable serves as placeholder, fallback and error image, so a slow,
                // null or failed load all show the format-specific artwork. The disk cache is
                // turned off for these thumbnails.
                options = new RequestOptions()
                        .placeholder(placeholderRes)
                        .fallback(placeholderRes)
                        .error(placeholderRes)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.NONE);

                // With no thumb URL, the placeholder drawable is loaded directly, without the
                // options.
                if (finalRelease.getThumb() != null)
                {
                    glide.load(finalRelease.getThumb()).apply(options).into(holder.image);
                }
                else
                {
                    glide.load(placeholderRes).into(holder.image);
                }

                // The name uses the list index, so each row's image gets a distinct transition
                // name. For example, position 3 becomes "imageTransitionSubmissions2".
                ViewCompat.setTransitionName(holder.image, "imageTransitionSubmissions" + (position - 1));
                holder.image.setContentDescription(finalRelease.getTitle() + " - " + finalRelease.getArtistsAsString(true));

                holder.title.setText(finalRelease.getTitle() + " - " + finalRelease.getArtistsAsString(true));

                // An artist or label row bound to this holder before has hidden these lines.
                holder.format.setVisibility(View.VISIBLE);
                holder.label.setVisibility(View.VISIBLE);
                holder.released.setVisibility(View.VISIBLE);

                // Up to three formats are shown in full, and beyond that the rest are counted. For
                // example, "Vinyl, LP, Album, Reissue, Remastered" splits into 5 parts and shows
                // "Vinyl, LP, Album + 2 more". The title switches to plural whenever a ", "
                // separator is present.
                if (finalRelease.getFormats() != null && finalRelease.getFormatsAsString().length() > 0)
                {

                    holder.format_text.setVisibility(View.VISIBLE);

                    if (finalRelease.getFormatsAsString().contains(", "))
                    {

                        holder.format_title.setText("Formats: ");

                        String[] formats = finalRelease.getFormatsAsString().split(", ");

                        if (formats.length > 3)
                        {
                            holder.format_text.setText(formats[0] + ", " + formats[1] + ", " + formats[2] + " + " + (formats.length - 3) +  " more");

                        }
                        else
                        {
                            holder.format_text.setText(finalRelease.getFormatsAsString());
                        }

                    }
                    else
                    {

                        holder.format_title.setText("Format: ");
                        holder.format_text.setText(finalRelease.getFormatsAsString());

                    }

                }
                else
                {
                    holder.format_text.setText("");
                    holder.format_text.setVisibility(View.GONE);
                    holder.format_title.setText("Format: ");
                }

                // Labels collapse more tightly than formats: any list with a ", " separator shows
                // only the first label plus a count. For example, "A, B, C" becomes "A + 2 more".
                if (finalRelease.getLabels() != null && finalRelease.getLabelsAsString().length() > 0)
                {

                    holder.label_text.setVisibility(View.VISIBLE);

                    if (finalRelease.getLabelsAsString().contains(", "))
                    {

                        holder.label_title.setText("Labels: ");

                        String[] labels = finalRelease.getLabelsAsString().split(", ");

                        if (labels.length > 1)
                        {
                            holder.label_text.setText(labels[0] + " + " + (labels.length - 1) +  " more");

                        }
                        else
                        {
                            holder.label_text.setText(finalRelease.getLabelsAsString());
                        }

                    }
                    else
                    {

                        holder.label_title.setText("Label: ");
                        holder.label_text.setText(finalRelease.getLabelsAsString());

                    }

                }
                else
                {
                    holder.label_text.setText("");
                    holder.label_text.setVisibility(View.GONE);
                    holder.label_title.setText("Label: ");
                }

                // A null or empty country shows a fixed text rather than a blank, so the released
                // line never starts empty.
                if (finalRelease.getCountry() != null && finalRelease.getCountry().length() > 0)
                {
                    holder.released_country_text.setText(finalRelease.getCountry());
                }
                else
                {

                    holder.released_country_text.setText("Unknown country");
                }

                // Zero or negative years are treated as unknown and print nothing. For example,
                // 1999 prints " (1999)" after the country.
                if (finalRelease.getYear() > 0)
                {
                    holder.released_year_text.setText(" (" + finalRelease.getYear() + ")");
                }
                else
                {
                    holder.released_year_text.setText("");
                }

                // These flags feed only the accessibility text below, and they stay false when no
                // user is logged in.
                boolean isInCollection = false;
                boolean isInWantlist = false;

                if (RealmService.isLoggedIn())
                {

                    // The collection and wantlist state is looked up by the release id under the
                    // "release" kind.
                    Skittles skittles = RealmService.getSkittles(finalRelease.getId(), "release");

                    // The badge container fades in on every bind where either flag is set, and
                    // each badge inside it is shown or hidden on its own. When neither flag is
                    // set, all three views are hidden.
                    if (skittles.isInCollection() || skittles.isInWantlist())
                    {
                        Animation myFadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);
                        holder.skittles.startAnimation(myFadeInAnimation);
                        holder.skittles.setVisibility(View.VISIBLE);

                        if (skittles.isInCollection())
                        {
                            holder.skittles_collection.setVisibility(View.VISIBLE);
                            isInCollection = true;
                        }
                        else
                        {
                            holder.skittles_collection.setVisibility(View.GONE);
                            isInCollection = false;
                        }

                        if (skittles.isInWantlist())
                        {
                            holder.skittles_wantlist.setVisibility(View.VISIBLE);
                            isInWantlist = true;
                        }
                        else
                        {
                            holder.skittles_wantlist.setVisibility(View.GONE);
                            isInWantlist = false;
                        }

                    }
                    else
                    {
                        holder.skittles.setVisibility(View.GONE);
                        holder.skittles_collection.setVisibility(View.GONE);
                        holder.skittles_wantlist.setVisibility(View.GONE);
                    }

                }

                // The overflow control is hidden in every row type this adapter binds.
                holder.more.setVisibility(View.GONE);

                // This text is built from the view texts, so it must stay after all of them are
                // set. The position equals the item's 1-based number because the header holds
                // position 0, and one is taken off getItemCount() to leave the header out.
                holder.click.setContentDescription(
                        (isInCollection ? "In Collection. " : "") +
                                (isInWantlist ? "In Wantlist. " : "") +
                                holder.title.getText() + " by " +
                                holder.artist.getText() + ". " +
                                holder.format_title.getText() + " " +
                                holder.format_text.getText() + ". " +
                                holder.label_title.getText() + " " +
                                holder.label_text.getText() + ". " +
                                holder.released_country_title.getText() + " " + holder.released_country_text.getText() + " " +
                                holder.released_year_text.getText() + ". " +
                                " " + position + " out of " + (getItemCount() - 1));

                // The listener needs a final reference to reach the image view for the click
                // callback.
                final ExploreListItem finalHolder = holder;

                holder.click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myListsAdapter.onMySubmissionsAdapterClick(finalRelease, null, null, finalHolder.image);
                    }
                });

            }
            else
            if (submissions.getType().equals("Artists"))
            {

                // This mirrors the release lookup: a throwing get leaves the row with its cleared
                // texts.
                final Artist finalArtist;

                try
                {
                    // Only the chosen type is listed, so row n reads artist n - 1, as for releases.
                    finalArtist = submissions.getSubmissions().getArtists().get(position - 1);
                } catch (Exception e) {
                    return;
                }

                // A missing image loads null, which shows the fallback.
                glide.load(finalArtist.getPrimaryImage() != null ? finalArtist.getPrimaryImage().getUri150() : null)
                        .apply(new RequestOptions().placeholder(R.drawable.default_artist_small).fallback(R.drawable.default_artist_small).error(R.drawable.default_artist_small).centerCrop())
                        .into(holder.image);

                // Artist rows bind only the name and image; the other text fields stay as cleared
                // above.
                holder.title.setText(finalArtist.getName());

                // The release lines have nothing to show for an artist.
                holder.format.setVisibility(View.GONE);
                holder.label.setVisibility(View.GONE);
                holder.released.setVisibility(View.GONE);
                holder.skittles.setVisibility(View.GONE);
                holder.more.setVisibility(View.GONE);

                // For example, the third artist of 10 reads "Name. 3 out of 10". getItemCount() -
                // 1 removes the header from the total.
                holder.click.setContentDescription(holder.title.getText() + ". " + position + " out of " + (getItemCount() - 1));

                // The host opens an artist by its id alone.
                final com.valvivia.app.objects.search.release.Artist artist = new com.valvivia.app.objects.search.release.Artist();
                artist.setId(finalArtist.getId());
                final ExploreListItem finalHolder = holder;

                holder.click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myListsAdapter.onMySubmissionsAdapterClick(null, artist, null, finalHolder.image);
                    }
                });

            }
            else if (submissions.getType().equals("Labels"))
            {

                // This mirrors the artist branch, using the labels list and the label placeholder
                // drawable.
                final Label finalLabel;

                try
                {
                    finalLabel = submissions.getSubmissions().getLabels().get(position - 1);
                } catch (Exception e) {
                    return;
                }

                // A missing primary image passes null to Glide, which shows the label fallback
                // drawable.
                glide.load(finalLabel.getPrimaryImage() != null ? finalLabel.getPrimaryImage().getUri150() : null)
                        .apply(new RequestOptions().placeholder(R.drawable.default_label_small).fallback(R.drawable.default_label_small).error(R.drawable.default_label_small).centerCrop())
                        .into(holder.image);

                holder.title.setText(finalLabel.getName());

                // The same lines hidden for artist rows are hidden here, undoing a release row's
                // visible state on a recycled holder.
                holder.format.setVisibility(View.GONE);
                holder.label.setVisibility(View.GONE);
                holder.released.setVisibility(View.GONE);
                holder.skittles.setVisibility(View.GONE);
                holder.more.setVisibility(View.GONE);

                holder.click.setContentDescription(holder.title.getText() + ". " + position + " out of " + (getItemCount() - 1));

                // As with artists, the object handed to the host carries only the id copied from
                // the submission entry.
                final com.valvivia.app.objects.search.release.Label label = new com.valvivia.app.objects.search.release.Label();
                label.setId(finalLabel.getId());
                final ExploreListItem finalHolder = holder;

                holder.click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myListsAdapter.onMySubmissionsAdapterClick(null, null, label, finalHolder.image);
                    }
                });

            }

        }

    }

    /**
     * Views are inflated with attachToRoot false because RecyclerView attaches each holder's view
     * itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.explore_filter, parent, false);
            return new ExploreItemFilter(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_explore_row, parent, false);
            return new ExploreListItem(view);
        }

    }

    /**
     * Replaces the context used for loading the fade-in animation with the fragment's host
     * activity.
     */
    public void setMainActivity(Fragment fragment)
    {
        context = fragment.getActivity();
    }

}
