/*
 * Shows the community statistics for one release: a header describing the release, then sections
 * for contributors, user ratings, members who have it and members who want it. On resume it asks
 * for the release by id, and the release callback then requests the statistics for that release,
 * so the two network calls always run in that order. The statistics callback reads both the
 * statistics result and the cached release, because the counts in the section titles come from the
 * release's community data. Both results are kept in fields of a retained instance, so returning
 * to the screen or recreating the view redraws from them instead of fetching again.
 */
package com.valvivia.app.fragments.items;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.community.Contributor;
import com.valvivia.app.objects.search.release.Label;
import com.valvivia.app.objects.search.release.Release;
import com.valvivia.app.objects.search.release.ReleaseStatistics;
import com.valvivia.app.objects.search.release.UserRating;
import com.valvivia.app.tasks.items.ReleaseStatisticsTask;
import com.valvivia.app.tasks.items.ReleaseTask;
import com.google.android.material.snackbar.Snackbar;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Receives results from both background tasks as their listener, so the callbacks below run
 * whenever the requests started in onResume or releaseComplete finish.
 */
public class ReleaseStatisticsFragment extends Fragment implements ReleaseStatisticsTask.ReleaseStatisticsListener, ReleaseTask.ReleaseListener {

    /**
     * Task handles are kept so onStop can cancel requests that are still running; they are set to
     * null once cancelled.
     */
    private ReleaseTask releaseTask;
    private ReleaseStatisticsTask releaseStatisticsTask;
    /**
     * Host activity, set in onAttach and cleared in onDetach; code that runs later checks it for
     * null or wraps its use in try/catch.
     */
    private MainActivity mainActivity;
    private View rootView;
    /**
     * Cached results: release comes from the first request and releaseStatistics from the second;
     * while either is null, onResume knows that part still has to be fetched.
     */
    private Release release;
    private ReleaseStatistics releaseStatistics;
    /**
     * Id read from the fragment arguments in onCreate; it forms the path of the release request.
     */
    private Integer releaseId;

    /**
     * View references bound once per view in onCreateView and filled in by the statistics
     * callbacks.
     */
    private LinearLayout fragment_release_statistics_loading, fragment_release_statistics_contributions_content, fragment_release_statistics_ratings_content,
            fragment_release_statistics_have_content, fragment_release_statistics_want_content;
    private ImageView fragment_release_statistics_image, fragment_release_statistics_progress;
    private TextView fragment_release_statistics_info, fragment_release_statistics_contributions_title, fragment_release_statistics_ratings_title,
            fragment_release_statistics_ratings_info, fragment_release_statistics_have_title, fragment_release_statistics_have_info,
            fragment_release_statistics_want_title, fragment_release_statistics_want_info;

    /**
     * Casts the host to MainActivity, so this fragment can only be attached to that activity; any
     * other host throws ClassCastException here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so the cached release and statistics, across configuration
        // changes; only the view is rebuilt, which is why onCreateView redraws from the cached
        // release.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        // The arguments bundle must be present; a missing "releaseId" key yields 0 from getInt
        // rather than an error.
        releaseId = this.getArguments().getInt("releaseId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_item_release_statistics, container, false);

        //progress
        fragment_release_statistics_loading = rootView.findViewById(R.id.fragment_release_statistics_loading);
        // The progress view plays an animated GIF loaded from the app assets until the statistics
        // callback hides the loading container.
        fragment_release_statistics_progress = rootView.findViewById(R.id.fragment_release_statistics_progress);
        Glide.with(this).asGif().load(Uri.parse("file:///android_asset/loading.gif")).into(fragment_release_statistics_progress);

        fragment_release_statistics_image = rootView.findViewById(R.id.fragment_release_statistics_image);
        fragment_release_statistics_info = rootView.findViewById(R.id.fragment_release_statistics_info);

        fragment_release_statistics_contributions_title = rootView.findViewById(R.id.fragment_release_statistics_contributions_title);
        fragment_release_statistics_contributions_content = rootView.findViewById(R.id.fragment_release_statistics_contributions_content);

        fragment_release_statistics_ratings_title = rootView.findViewById(R.id.fragment_release_statistics_ratings_title);
        fragment_release_statistics_ratings_info = rootView.findViewById(R.id.fragment_release_statistics_ratings_info);
        fragment_release_statistics_ratings_content = rootView.findViewById(R.id.fragment_release_statistics_ratings_content);

        fragment_release_statistics_have_title = rootView.findViewById(R.id.fragment_release_statistics_have_title);
        fragment_release_statistics_have_info = rootView.findViewById(R.id.fragment_release_statistics_have_info);
        fragment_release_statistics_have_content = rootView.findViewById(R.id.fragment_release_statistics_have_content);

        fragment_release_statistics_want_title = rootView.findViewById(R.id.fragment_release_statistics_want_title);
        fragment_release_statistics_want_info = rootView.findViewById(R.id.fragment_release_statistics_want_info);
        fragment_release_statistics_want_content = rootView.findViewById(R.id.fragment_release_statistics_want_content);

        // All section labels share the light typeface; if loading it throws, the error is printed
        // and the views keep their layout typeface.
        try {
            fragment_release_statistics_info.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_release_statistics_contributions_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_release_statistics_ratings_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_release_statistics_ratings_info.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_release_statistics_have_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_release_statistics_have_info.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_release_statistics_want_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_release_statistics_want_info.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On a rebuilt view of a retained instance the release is already known, so the header is
        // redrawn at once; on a first creation it is still null and the header waits for
        // releaseComplete.
        if (release != null) {
            drawRelease();
        }

        return rootView;
    }

    /**
     * Drops the cached results when the fragment is finally destroyed; a retained instance is not
     * destroyed on rotation, so the cache survives those.
     */
    @Override
    public void onDestroy() {
        releaseStatisticsTask = null;
        release = null;
        releaseStatistics = null;
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the header and click handlers stop using a detached activity; drawRelease
        // checks it before drawing.
        mainActivity = null;
    }

    //backstack
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button acts as back, preferring the stored MainActivity and falling
        // back to getActivity when it has been cleared.
        switch (item.getItemId()) {
            case android.R.id.home:
                if(mainActivity != null) {
                    mainActivity.onBackPressed();
                }else if(getActivity() != null) {
                    getActivity().onBackPressed();
                }
                return true;
            default:
                // Every other menu item is also reported as handled, so none of them reaches other
                // handlers.
                return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes the fragment is attached, since mainActivity is dereferenced without a null
        // check.
        mainActivity.setStatusBarPadding(true);
        // Only the release request starts here on a first visit; the statistics request depends on
        // the release id and is started from releaseComplete instead.
        if (release == null) {
            releaseTask = new ReleaseTask(this, this.getContext());
            //initial release request
            OkHttpWrapper.runAuthenticated(releaseTask, "https://api.valvivia.com/releases/" + releaseId);
        }

        // Three cases: statistics cached replays the callback to rebuild the views; release known
        // but statistics missing (for example after onStop cancelled the request) fetches them
        // now; neither known leaves the request to releaseComplete.
        if (releaseStatistics == null) {
            //get release statistics
            if (release != null) {
                releaseStatisticsTask = new ReleaseStatisticsTask(this.getContext(), this);
                // The statistics task gets the release's own id from the fetched release rather
                // than releaseId.
                OkHttpWrapper.runAuthenticated(releaseStatisticsTask, release.getId());
            }
        } else {
            // Calling the callback directly redraws every section from the cached result; it
            // clears each list container first, so rows are not duplicated.
            releaseStatisticsComplete(releaseStatistics);
        }

        //analytics
        try {
            // Logs a screen_view event on each resume; a failure while logging is printed and does
            // not affect the screen.
            Bundle b = new Bundle();
            b.putString("screen_name", "Release Statistics");
            b.putString("screen_class", "ReleaseStatisticsFragment");
            Analytics.log("screen_view", b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels any request still in flight so its callback does not run against a stopped screen;
     * because only the results, not the tasks, decide what onResume fetches, a cancelled request
     * is simply issued again on the next resume.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(releaseTask != null) {
            try {
                releaseTask.cancel(true);
                releaseTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if(releaseStatisticsTask != null) {
            try {
                releaseStatisticsTask.cancel(true);
                releaseStatisticsTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the header from the cached release; it draws nothing when the release is missing or
     * the host activity is gone or finishing, which covers calls from callbacks that arrive late.
     */
    private void drawRelease() {
        //fill header
        if (release != null && mainActivity != null && !mainActivity.isFinishing()) {
            // Shared image options: the default release drawable is shown when the URL is null or
            // loading fails, the image is centre-cropped, and nothing is written to the disk
            // cache.
            RequestOptions Routputs = new RequestOptions().fallback(R.drawable.default_release_small)
                    .error(R.drawable.default_release_small).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE);

            ImageView release_header_thumb = rootView.findViewById(R.id.release_header_thumb);
            rootView.findViewById(R.id.release_header).setVisibility(View.VISIBLE);
            // A non-empty thumbnail URL is loaded with a cross-fade; otherwise the default
            // drawable is loaded directly, but only while an activity is present.
            if (release.getThumb() != null && release.getThumb().length() > 0) {
                GlideApp.with(this)
                        .load(release.getThumb())
                        .apply(Routputs)
                        .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                        .into(release_header_thumb);
            } else if (getActivity() != null) {
                GlideApp.with(this)
                        .load(R.drawable.default_release_small)
                        .apply(Routputs)
                        .into(release_header_thumb);
            }

            TextView release_header_title, release_header_format, release_header_released, release_header_label;

            release_header_title = rootView.findViewById(R.id.release_header_title);
            release_header_format = rootView.findViewById(R.id.release_header_format);
            release_header_released = rootView.findViewById(R.id.release_header_released);
            release_header_label = rootView.findViewById(R.id.release_header_label);

            String artists = "";

            // The artist prefix is added only when the release has artists, giving "Artists -
            // Title"; otherwise the title stands alone, and the same text labels the thumbnail for
            // screen readers.
            if (release.getArtists() != null && release.getArtists().size() > 0) {
                artists = release.getArtistsAsString(true) + " - ";
            }

            release_header_title.setText(artists + release.getTitle());
            release_header_thumb.setContentDescription(artists + release.getTitle());

            // The format line is hidden rather than left empty when the release has no formats.
            if (release.getFormats() != null && release.getFormats().size() > 0) {
                release_header_format.setText(release.getFormatsAsString().trim());
                release_header_format.setVisibility(View.VISIBLE);
            } else {
                release_header_format.setText("");
                release_header_format.setVisibility(View.GONE);
            }

            String released_data = "";

            // Picks the first available date source in this order: the formatted release date, the
            // raw release string, then a positive year; with none of them the text stays exactly
            // "Released ".
            if (release.getReleased_formatted() != null && release.getReleased_formatted().length() > 0) {
                released_data = "Released " + release.getReleased_formatted() + " ";
            } else if (release.getReleased() != null && release.getReleased().length() > 0) {
                released_data = "Released " + release.getReleased() + " ";
            } else if (release.getYear() > 0) {
                released_data = "Released " + release.getYear() + " ";
            } else {
                released_data = "Released ";
            }

            if (release.getCountry() != null && release.getCountry().length() > 0) {
                // "Released " is nine characters, so a longer string means a date was added; the
                // country then follows a bullet, for example "Released 1999" and "UK" become
                // "Released 1999  • UK", while without a date it reads "Released in UK".
                if(released_data.length() > 9) {
                    released_data = released_data + " \u2022 " + release.getCountry();
                }else {
                    released_data = released_data + "in " + release.getCountry();
                }
            }

            // Still equal to "Released " means neither a date nor a country was found, so the line
            // is hidden; trim removes the trailing space left by the date branches.
            if(!released_data.equals("Released ")) {
                release_header_released.setText(released_data.trim());
                release_header_released.setVisibility(View.VISIBLE);
            }else {
                release_header_released.setText("");
                release_header_released.setVisibility(View.GONE);
            }

            StringBuilder label_data = new StringBuilder();

            if (release.getLabels() != null) {
                for (Label label : release.getLabels()) {
                    String catno = "";
                    // Catalogue numbers that are empty or the literal "none" are left out, so such
                    // a label shows just "Label Name"; each label gets its own line.
                    if (label.getCatno() != null && label.getCatno().length() > 0 && !label.getCatno().equals("none")) {
                        catno = " \u2022 " + label.getCatno();
                    }
                    label_data.append("Label ").append(label.getName()).append(catno).append("\n");
                }
            }

            // Visibility follows the size of the label list; the trim drops the newline left after
            // the last label.
            if (release.getLabels() != null && release.getLabels().size() > 0) {
                release_header_label.setText(label_data.toString().trim());
                release_header_label.setVisibility(View.VISIBLE);
            } else {
                release_header_label.setVisibility(View.GONE);
            }

            // Only the title uses the regular typeface, which sets it apart from the light detail
            // lines; typeface failures are printed and ignored.
            try {
                release_header_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                release_header_format.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                release_header_released.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                release_header_label.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Appending ", heading." makes screen readers announce the header as a heading.
            rootView.findViewById(R.id.release_header).setContentDescription(release_header_title.getText() + ", heading.");
        }
    }

    //get release callback
    @Override
    public void releaseComplete(final Release result) {
        // The release must be stored before the statistics request starts, because the statistics
        // callback reads the community counts from it; result must not be null since its id is
        // read below.
        release = result;
        drawRelease();
        //initial release statistics request
        releaseStatisticsTask = new ReleaseStatisticsTask(this.getContext(), this);
        OkHttpWrapper.runAuthenticated(releaseStatisticsTask, result.getId());
    }

    /**
     * A failed release fetch only shows a short snackbar; no statistics request follows, so the
     * loading view stays until the screen is resumed again.
     */
    @Override
    public void releaseError(String error) {
        try {
            // Any exception from building or showing the snackbar is printed rather than thrown.
            Snackbar.make(rootView, "Could not fetch items. ", Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //get release statistics callback
    @Override
    public void releaseStatisticsComplete(final ReleaseStatistics result) {
        // Caching the result lets onResume replay this callback later without another request.
        releaseStatistics = result;

        fragment_release_statistics_loading.setVisibility(View.GONE);

        //contributions
        if (release != null && release.getCommunity() != null && release.getCommunity().getContributors().size() != 0) {
            if (release.getCommunity().getContributors().size() == 1) {
                fragment_release_statistics_contributions_title.setText("1 Contributor");
            } else {
                fragment_release_statistics_contributions_title.setText(release.getCommunity().getContributors().size() + " Contributors");
            }
        } else {
            fragment_release_statistics_contributions_title.setText("0 Contributors");

        }
        // Screen readers read the title text followed by ", heading".
        fragment_release_statistics_contributions_title.setContentDescription(fragment_release_statistics_contributions_title.getText() + ", heading");

        // Row numbering starts at 1 for the submitter; contributor rows increment before use, so
        // the first contributor listed is numbered 2.
        if (release != null && release.getCommunity() != null) {
            int row = 1;

            // Clearing first keeps the list from doubling when the callback is replayed from
            // onResume.
            fragment_release_statistics_contributions_content.removeAllViews();
            if (release.getCommunity().getSubmitter() != null) {

                // The submitter gets the inverse row layout, which sets that row apart from the
                // ordinary contributor rows.
                View child = getLayoutInflater().inflate(R.layout.item_row_2_inverse, fragment_release_statistics_contributions_content, false);

                ImageView fragment_item_row_2_image = child.findViewById(R.id.fragment_item_row_2_image);
                fragment_item_row_2_image.setImageResource(R.drawable.ic_item_person);
                fragment_item_row_2_image.setColorFilter(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myGray), PorterDuff.Mode.SRC_IN);

                TextView fragment_item_row_2_sub_text = child.findViewById(R.id.fragment_item_row_2_sub_text);
                String addedText = "Submitted";
                // Builds text such as "Submitted 3 days ago" from the date the release was added;
                // if that date is missing or fails, the row falls back to plain "Submitted", and "
                // by" is appended in both cases.
                try {
                    addedText = "Submitted " + DateUtils.getRelativeTimeSpanString(release.getDate_added().getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fragment_item_row_2_sub_text.setText(addedText + " by");

                final TextView fragment_item_row_2_text = child.findViewById(R.id.fragment_item_row_2_text);
                fragment_item_row_2_text.setText(release.getCommunity().getSubmitter().getUsername());

                try {
                    fragment_item_row_2_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                    fragment_item_row_2_sub_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Tapping the submitter row opens that user's profile through the host activity;
                // errors, such as a cleared activity, are printed.
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            mainActivity.onItemSelectedOthers(MyFragments.Profile, release.getCommunity().getSubmitter().getUsername());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Produces for example "Submitted 3 days ago by. name. 1 out of 3", where the
                // total is the contributor list size.
                child.setContentDescription(fragment_item_row_2_sub_text.getText() + ". " + fragment_item_row_2_text.getText() + ". " + row + " out of " + release.getCommunity().getContributors().size());

                fragment_release_statistics_contributions_content.addView(child);
            }

            //contributions
            for (final Contributor contributor : release.getCommunity().getContributors()) {
                try {
                    // The submitter is usually also in the contributor list; skipping a matching
                    // username keeps them from being listed twice. With contributors [alice, bob,
                    // carol] and alice as submitter, alice is row 1, bob 2, carol 3, all "out of
                    // 3".
                    if (release.getCommunity().getSubmitter() != null && contributor.getUsername().equals(release.getCommunity().getSubmitter().getUsername())) {
                        continue;
                    }

                    row++;

                    View child = getLayoutInflater().inflate(R.layout.item_row_2, fragment_release_statistics_contributions_content, false);

                    ImageView fragment_item_row_2_image = child.findViewById(R.id.fragment_item_row_2_image);
                    fragment_item_row_2_image.setImageResource(R.drawable.ic_item_person);
                    fragment_item_row_2_image.setColorFilter(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myGray), PorterDuff.Mode.SRC_IN);

                    TextView fragment_item_row_2_sub_text = child.findViewById(R.id.fragment_item_row_2_sub_text);
                    fragment_item_row_2_sub_text.setText("Contributor");

                    final TextView fragment_item_row_2_text = child.findViewById(R.id.fragment_item_row_2_text);
                    fragment_item_row_2_text.setText(contributor.getUsername());

                    try {
                        fragment_item_row_2_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                        fragment_item_row_2_sub_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Each row captures its own contributor, so a tap opens that user's profile.
                    child.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                mainActivity.onItemSelectedOthers(MyFragments.Profile, contributor.getUsername());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // Screen readers hear for example "User bob. Contributor. 2 out of 3".
                    child.setContentDescription("User " + fragment_item_row_2_text.getText() + ". " + fragment_item_row_2_sub_text.getText() + ". " + row + " out of " + release.getCommunity().getContributors().size());

                    fragment_release_statistics_contributions_content.addView(child);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        //ratings
        if (release != null && release.getCommunity() != null && release.getCommunity().getRating() != null && release.getCommunity().getRating().getCount() == 1) {
            fragment_release_statistics_ratings_title.setText("1 Rating");
        } else if (release != null && release.getCommunity() != null && release.getCommunity().getRating() != null) {
            fragment_release_statistics_ratings_title.setText(release.getCommunity().getRating().getCount() + " Ratings");
        }
        fragment_release_statistics_ratings_title.setContentDescription(fragment_release_statistics_ratings_title.getText() + ", heading");
        // Cleared before rebuilding so a replayed callback shows each rating once.
        fragment_release_statistics_ratings_content.removeAllViews();

        // Rows come from the statistics result; the release's rating count is only used below when
        // the result has no visible user ratings.
        if (result != null && result.getUserRatings() != null && result.getUserRatings().size() > 0) {

            // The chart is shown only when the result has a non-empty chart URL, and its alt text
            // becomes the chart's content description.
            if (result.getChartUrl() != null && result.getChartUrl().length() > 0) {
                ImageView fragment_release_statistics_ratings_chart = rootView.findViewById(R.id.fragment_release_statistics_ratings_chart);
                fragment_release_statistics_ratings_chart.setVisibility(View.VISIBLE);
                GlideApp.with(this)
                        .load(result.getChartUrl())
                        .into(fragment_release_statistics_ratings_chart);
                fragment_release_statistics_ratings_chart.setContentDescription(result.getChartAlt());
            }

            // Row numbers count from 1 and run against the size of the rating list.
            int row = 0;
            for (final UserRating userRating : result.getUserRatings()) {
                row++;

                View child = getLayoutInflater().inflate(R.layout.item_row_2_stars, fragment_release_statistics_ratings_content, false);

                ImageView fragment_item_row_2_image = child.findViewById(R.id.fragment_item_row_2_image);
                // A present avatar URL is loaded as a circle without disk caching, falling back to
                // the default round avatar; with no URL the default avatar is loaded, but only
                // while an activity is present.
                if (userRating.getAvatar_url() != null) {
                    GlideApp.with(this)
                            .load(userRating.getAvatar_url())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .circleCrop()
                            .fallback(R.drawable.avatar_small_round)
                            .error(R.drawable.avatar_small_round)
                            .into(fragment_item_row_2_image);
                } else if (getActivity() != null) {
                    GlideApp.with(this)
                            .load(R.drawable.avatar_small_round)
                            .apply(RequestOptions.circleCropTransform())
                            .into(fragment_item_row_2_image);
                }

                final TextView fragment_item_row_2_text = child.findViewById(R.id.fragment_item_row_2_text);
                fragment_item_row_2_text.setText(userRating.getUsername());

                ImageView item_row_2_stars_star_1,
                        item_row_2_stars_star_2,
                        item_row_2_stars_star_3,
                        item_row_2_stars_star_4,
                        item_row_2_stars_star_5;
                TextView item_row_2_stars_desc = null;

                item_row_2_stars_star_1 = child.findViewById(R.id.item_row_2_stars_star_1);
                item_row_2_stars_star_2 = child.findViewById(R.id.item_row_2_stars_star_2);
                item_row_2_stars_star_3 = child.findViewById(R.id.item_row_2_stars_star_3);
                item_row_2_stars_star_4 = child.findViewById(R.id.item_row_2_stars_star_4);
                item_row_2_stars_star_5 = child.findViewById(R.id.item_row_2_stars_star_5);

                item_row_2_stars_desc = child.findViewById(R.id.item_row_2_stars_stars_desc);

                // The rating sets how many of the five stars are full, counting from the left; for
                // example 3 gives three full stars and two outlines. Values outside 0 to 5 match
                // no branch and leave the star images as the layout defines them.
                if (userRating.getRating() == 0) {
                    item_row_2_stars_star_1.setImageResource(R.drawable.ic_star);
                    item_row_2_stars_star_2.setImageResource(R.drawable.ic_star);
                    item_row_2_stars_star_3.setImageResource(R.drawable.ic_star);
                    item_row_2_stars_star_4.setImageResource(R.drawable.ic_star);
                    item_row_2_stars_star_5.setImageResource(R.drawable.ic_star);
                } else if (userRating.getRating() == 1) {
                    item_row_2_stars_star_1.setImageResource(R.drawable.ic_star_full);
                    item_row_2_stars_star_2.setImageResource(R.drawable.ic_star);
                    item_row_2_stars_star_3.setImageResource(R.drawable.ic_star);
                    item_row_2_stars_star_4.setImageResource(R.drawable.ic_star);
                    item_row_2_stars_star_5.setImageResource(R.drawable.ic_star);
                } else if (userRating.getRating() == 2) {
                    item_row_2_stars_star_1.setImageResource(R.drawable.ic_star_full);
                    item_row_2_stars_star_2.setImageResource(R.drawable.ic_star_full);
                    item_row_2_stars_star_3.setImageResource(R.drawable.ic_star);
                    item_row_2_stars_star_4.setImageResource(R.drawable.ic_star);
                    item_row_2_stars_star_5.setImageResource(R.drawable.ic_star);
                } else if (userRating.getRating() == 3) {
                    item_row_2_stars_star_1.setImageResource(R.drawable.ic_star_full);
                    item_row_2_stars_star_2.setImageResource(R.drawable.ic_star_full);
                    item_row_2_stars_star_3.setImageResource(R.drawable.ic_star_full);
                    item_row_2_stars_star_4.setImageResource(R.drawable.ic_star);
                    item_row_2_stars_star_5.setImageResource(R.drawable.ic_star);
                } else if (userRating.getRating() == 4) {
                    item_row_2_stars_star_1.setImageResource(R.drawable.ic_star_full);
                    item_row_2_stars_star_2.setImageResource(R.drawable.ic_star_full);
                    item_row_2_stars_star_3.setImageResource(R.drawable.ic_star_full);
                    item_row_2_stars_star_4.setImageResource(R.drawable.ic_star_full);
                    item_row_2_stars_star_5.setImageResource(R.drawable.ic_star);
                } else if (userRating.getRating() == 5) {
                    item_row_2_stars_star_1.setImageResource(R.drawable.ic_star_full);
                    item_row_2_stars_star_2.setImageResource(R.drawable.ic_star_full);
                    item_row_2_stars_star_3.setImageResource(R.drawable.ic_star_full);
                    item_row_2_stars_star_4.setImageResource(R.drawable.ic_star_full);
                    item_row_2_stars_star_5.setImageResource(R.drawable.ic_star_full);
                }

                // The text always shows the raw value, for example "3 stars", whatever the stars
                // show.
                item_row_2_stars_desc.setText(userRating.getRating() + " stars");
                item_row_2_stars_desc.setVisibility(View.VISIBLE);

                child.findViewById(R.id.item_row_2_stars_parent).setContentDescription(item_row_2_stars_desc.getText());

                try {
                    fragment_item_row_2_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                    item_row_2_stars_desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            mainActivity.onItemSelectedOthers(MyFragments.Profile, userRating.getUsername());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Screen readers hear for example "bob 3 stars out of 5 rating. 2 out of 7".
                child.setContentDescription(fragment_item_row_2_text.getText() + " " + userRating.getRating() + " stars out of 5 rating. " + row + " out of " + result.getUserRatings().size());

                fragment_release_statistics_ratings_content.addView(child);
            }

            // When rows exist, the private count takes priority over the "more" count, and either
            // is shown after "+ "; with neither, the info line is left as it is.
            if (result.getUserRatingsPrivate() != null) {
                fragment_release_statistics_ratings_info.setVisibility(View.VISIBLE);
                fragment_release_statistics_ratings_info.setText("+ " + result.getUserRatingsPrivate());
            } else if (result.getUserRatingsMore() != null) {
                fragment_release_statistics_ratings_info.setVisibility(View.VISIBLE);
                fragment_release_statistics_ratings_info.setText("+ " + result.getUserRatingsMore());
            }
        } else if (release != null && release.getCommunity() != null && release.getCommunity().getRating() != null && release.getCommunity().getRating().getCount() > 0) {
            fragment_release_statistics_ratings_info.setVisibility(View.VISIBLE);
            fragment_release_statistics_ratings_info.setText(release.getCommunity().getRating().getCount() + " private not shown");
        } else {
            // Reached when the result has no ratings and the release reports none or has no
            // community data.
            fragment_release_statistics_ratings_info.setVisibility(View.VISIBLE);
            fragment_release_statistics_ratings_info.setText("No users have rated this release");
        }

        //have
        if (release != null && release.getCommunity() != null && release.getCommunity().getHave() == 1) {
            fragment_release_statistics_have_title.setText("1 member have this");
        } else if (release != null && release.getCommunity() != null) {
            fragment_release_statistics_have_title.setText(release.getCommunity().getHave() + " members have this");
        }
        fragment_release_statistics_have_title.setContentDescription(fragment_release_statistics_have_title.getText() + ", heading");
        // Cleared before rebuilding so a replayed callback does not duplicate rows.
        fragment_release_statistics_have_content.removeAllViews();

        if (result != null && result.getUserHaves() != null && result.getUserHaves().size() > 0) {
            int row = 0;
            for (final UserRating userRating : result.getUserHaves()) {
                row++;

                // Have rows reuse the star row layout with the stars hidden, leaving avatar and
                // username only.
                View child = getLayoutInflater().inflate(R.layout.item_row_2_stars, fragment_release_statistics_have_content, false);

                ImageView fragment_item_row_2_image = child.findViewById(R.id.fragment_item_row_2_image);
                if (userRating.getAvatar_url() != null) {
                    // The default round avatar is shown while the image loads, when the URL is
                    // null and when loading fails.
                    GlideApp.with(this)
                            .load(userRating.getAvatar_url())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .apply(RequestOptions.circleCropTransform())
                            .placeholder(R.drawable.avatar_small_round)
                            .fallback(R.drawable.avatar_small_round)
                            .error(R.drawable.avatar_small_round)
                            .into(fragment_item_row_2_image);
                } else if (getActivity() != null) {
                    GlideApp.with(this)
                            .load(R.drawable.avatar_small_round)
                            .apply(RequestOptions.circleCropTransform())
                            .into(fragment_item_row_2_image);
                }

                final TextView fragment_item_row_2_text = child.findViewById(R.id.fragment_item_row_2_text);
                fragment_item_row_2_text.setText(userRating.getUsername());

                try {
                    fragment_item_row_2_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Hiding the star container is what turns the rating row into a plain user row.
                final LinearLayout fragment_item_row_2_stars_parent = child.findViewById(R.id.item_row_2_stars);
                fragment_item_row_2_stars_parent.setVisibility(View.GONE);

                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            mainActivity.onItemSelectedOthers(MyFragments.Profile, userRating.getUsername());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

                // Screen readers hear the username and its position, for example "bob. 2 out of
                // 5".
                child.setContentDescription(fragment_item_row_2_text.getText() + ". " + row + " out of " + result.getUserHaves().size());

                fragment_release_statistics_have_content.addView(child);
            }

            // Same rule as for ratings: the private count first, then the "more" count, prefixed
            // with "+ ".
            if (result.getUserHavesPrivate() != null) {
                fragment_release_statistics_have_info.setVisibility(View.VISIBLE);
                fragment_release_statistics_have_info.setText("+ " + result.getUserHavesPrivate());
            } else if (result.getUserHavesMore() != null) {
                fragment_release_statistics_have_info.setVisibility(View.VISIBLE);
                fragment_release_statistics_have_info.setText("+ " + result.getUserHavesMore());
            }
        } else if (release != null && release.getCommunity() != null && release.getCommunity().getHave() > 0) {
            fragment_release_statistics_have_info.setVisibility(View.VISIBLE);
            fragment_release_statistics_have_info.setText(release.getCommunity().getHave() + " private not shown");
        } else {
            fragment_release_statistics_have_info.setVisibility(View.VISIBLE);
            fragment_release_statistics_have_info.setText("No users have this release in their collection");
        }

        //want
        if (release != null && release.getCommunity() != null && release.getCommunity().getWant() == 1) {
            fragment_release_statistics_want_title.setText("1 member want this");
        } else if (release != null && release.getCommunity() != null) {
            fragment_release_statistics_want_title.setText(release.getCommunity().getWant() + " members want this");
        }
        fragment_release_statistics_want_title.setContentDescription(fragment_release_statistics_want_title.getText() + ", heading");
        fragment_release_statistics_want_content.removeAllViews();
        // Want rows follow the same layout and numbering as the have rows, counted against the
        // want list size.
        if (result != null && result.getUserWants() != null && result.getUserWants().size() > 0) {
            int row = 0;
            for (final UserRating userRating : result.getUserWants()) {

                row++;

                View child = getLayoutInflater().inflate(R.layout.item_row_2_stars, fragment_release_statistics_want_content, false);

                ImageView fragment_item_row_2_image = child.findViewById(R.id.fragment_item_row_2_image);
                if (userRating.getAvatar_url() != null) {
                    GlideApp.with(this)
                            .load(userRating.getAvatar_url())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .apply(RequestOptions.circleCropTransform())
                            .placeholder(R.drawable.avatar_small_round)
                            .fallback(R.drawable.avatar_small_round)
                            .error(R.drawable.avatar_small_round)
                            .into(fragment_item_row_2_image);
                } else {
                    // Without an avatar URL the default round avatar is loaded here without first
                    // checking for an activity.
                    GlideApp.with(this)
                            .load(R.drawable.avatar_small_round)
                            .apply(RequestOptions.circleCropTransform())
                            .into(fragment_item_row_2_image);
                }

                final TextView fragment_item_row_2_text = child.findViewById(R.id.fragment_item_row_2_text);
                fragment_item_row_2_text.setText(userRating.getUsername());

                try {
                    fragment_item_row_2_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Stars are hidden so the row shows only avatar and username.
                final LinearLayout fragment_item_row_2_stars_parent = child.findViewById(R.id.item_row_2_stars);
                fragment_item_row_2_stars_parent.setVisibility(View.GONE);

                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            mainActivity.onItemSelectedOthers(MyFragments.Profile, userRating.getUsername());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                child.setContentDescription(fragment_item_row_2_text.getText() + ". " + row + " out of " + result.getUserWants().size());

                fragment_release_statistics_want_content.addView(child);
            }

            // The private count takes priority over the "more" count; with neither present, the
            // info line keeps its existing text.
            if (result.getUserWantsPrivate() != null) {
                fragment_release_statistics_want_info.setVisibility(View.VISIBLE);
                fragment_release_statistics_want_info.setText("+ " + result.getUserWantsPrivate());
            } else if (result.getUserWantsMore() != null) {
                fragment_release_statistics_want_info.setVisibility(View.VISIBLE);
                fragment_release_statistics_want_info.setText("+ " + result.getUserWantsMore());
            }
        } else if (release != null && release.getCommunity() != null && release.getCommunity().getWant() > 0) {
            fragment_release_statistics_want_info.setVisibility(View.VISIBLE);
            fragment_release_statistics_want_info.setText(release.getCommunity().getWant() + " private not shown");
        } else {
            fragment_release_statistics_want_info.setVisibility(View.VISIBLE);
            fragment_release_statistics_want_info.setText("No users have this release in their wantlist");
        }
    }

    /**
     * Swaps the animated progress for the error image and puts the failure message in the info
     * text; the release header drawn earlier stays in place.
     */
    @Override
    public void releaseStatisticsError() {
        fragment_release_statistics_progress.setVisibility(View.GONE);
        fragment_release_statistics_image.setVisibility(View.VISIBLE);
        fragment_release_statistics_info.setText("Could not fetch release statistics");
    }
}
