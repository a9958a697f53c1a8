/*
 * Shows recommendations based on one release or one master. onCreate reads the ids from the
 * arguments, and onResume starts authenticated fetches for whichever item is not yet loaded. When
 * an item arrives, its callback draws it into a shared header card and starts a recommendations
 * fetch keyed by the same id. recommendationsComplete stores the results and rebuilds a list of
 * rows; each row opens the release or an actions dialog that offers artist, master and marketplace
 * navigation. The instance is retained, so the loaded release, master and recommendations stay in
 * fields and are redrawn into each new view. onStop cancels pending tasks, and onDetach drops the
 * activity reference and any open dialog.
 */
package com.valvivia.app.fragments.items;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.fragments.marketplace.MarketplaceListingsFragment;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.Recommendation;
import com.valvivia.app.objects.Recommendations;
import com.valvivia.app.objects.account.Skittles;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.objects.search.release.Label;
import com.valvivia.app.objects.search.release.Master;
import com.valvivia.app.objects.search.release.Release;
import com.valvivia.app.tasks.RecommendationsTask;
import com.valvivia.app.tasks.items.MasterTask;
import com.valvivia.app.tasks.items.ReleaseTask;
import com.google.android.material.snackbar.Snackbar;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * Acts as the listener for all three task types it starts, so the callbacks below are the only way
 * loaded data reaches the fragment's fields.
 */
public class RecommendationsFragment extends Fragment implements RecommendationsTask.RecommendationsListener,
        ReleaseTask.ReleaseListener,
        MasterTask.MasterListener {
    /**
     * Set in onAttach and cleared in onDetach. drawRelease and drawMaster do nothing while it is
     * null, and drawRecommendations falls to its empty-state branch.
     */
    private MainActivity mainActivity;
    private View rootView;
    /**
     * Bundle.getInt returns 0 for a missing key, so an id left out of the arguments becomes 0 and
     * fails the > 0 checks in onResume. Both ids stay null only when there are no arguments at
     * all. For example, arguments holding only releaseId 123 give masterId 0, so only the release
     * fetch runs.
     */
    private Integer releaseId, masterId;
    /**
     * Loaded results are kept across view recreation because the instance is retained; onResume
     * uses their nullness to decide what to fetch again.
     */
    private Release release;
    private Master master;
    private Recommendations recommendations;
    /**
     * Kept as a field because both the error path and the empty-results path rewrite its text
     * after onCreateView.
     */
    private TextView fragment_recommendations_about_text;
    /**
     * Held only so onStop can cancel it. releaseComplete and masterComplete each assign a new task
     * here, so when both ids are positive the field holds whichever was started last.
     */
    private RecommendationsTask recommendationsTask;
    private ReleaseTask releaseTask;
    private MasterTask masterTask;
    /**
     * The dialog most recently opened by itemClickMore; a new one replaces it each time.
     */
    private MaterialDialog dialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast ties this fragment to MainActivity; attaching it to any other activity throws
        // ClassCastException.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance survives configuration changes, so onCreate runs once and the ids
        // and downloaded data persist while onCreateView inflates a fresh view each time.
        setRetainInstance(true);
        // Needed for onOptionsItemSelected to receive the home/up item.
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            releaseId = getArguments().getInt("releaseId");
            masterId = getArguments().getInt("masterId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every call inflates a new view with no data in it; the cached data is drawn back into it
        // from onResume.
        rootView = inflater.inflate(R.layout.fragment_recommendations, container, false);

        fragment_recommendations_about_text = rootView.findViewById(R.id.fragment_recommendations_about_text);
        // A typeface lookup failure is only logged, and the text keeps its layout typeface.
        try {
            fragment_recommendations_about_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The retained fragment outlives the activity, so an open actions dialog goes with it.
        if (dialog != null) dialog.dismiss();
        mainActivity = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home/up item is handled, by routing it to a back press. The method returns true
        // for every item, so other items are consumed with no action.
        int id = item.getItemId();

        // Falls back to getActivity() for the case where the stored reference has already been
        // cleared.
        if (id == android.R.id.home) {
            if (mainActivity != null) {
                mainActivity.onBackPressed();
            } else if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        mainActivity.setStatusBarPadding(true);

        // A release that is already loaded is not fetched again. Unlike the master check below,
        // this does not depend on whether its recommendations are present.
        if (release == null && releaseId != null && releaseId > 0) {
            releaseTask = new ReleaseTask(this, getContext());
            // The URL is built from the id; the result arrives in releaseComplete or releaseError.
            OkHttpWrapper.runAuthenticated(releaseTask, "https://api.valvivia.com/releases/" + releaseId);
        }
        // Master lookup is independent of the release lookup, so both can run when both ids are
        // positive. A loaded master is fetched again only while its recommendations, which
        // onStop may have cancelled, are still missing.
        if ((master == null || recommendations == null) && masterId != null && masterId > 0) {
            masterTask = new MasterTask(this, getContext());
            OkHttpWrapper.runAuthenticated(masterTask, "https://api.valvivia.com/masters/" + masterId);
        }

        // Puts cached results back into the freshly inflated view. While they are still null, the
        // view keeps its inflated state until a task callback arrives.
        if (recommendations != null) {
            drawRecommendations();
        }

        // The drawer is regenerated only while the fragment is visible.
        if (isVisible()) {
            mainActivity.generateDrawer();
        }
        // A failure to log analytics is only printed, so it cannot interrupt onResume.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "Recommendations");
            bundle.putString("screen_class", "RecommendationsFragment");
            Analytics.log("screen_view", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        // Cancels every pending task and nulls its field. onResume then restarts work based on
        // which result fields are still null. For example, stopping while the recommendations for
        // master 42 are loading leaves master set and recommendations null, so the next onResume
        // fetches master 42 again and its callback starts the recommendations fetch again.
        super.onStop();

        if (releaseTask != null) {
            try {
                releaseTask.cancel(true);
                releaseTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (masterTask != null) {
            try {
                masterTask.cancel(true);
                masterTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (recommendationsTask != null) {
            try {
                recommendationsTask.cancel(true);
                recommendationsTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void releaseComplete(Release release) {
        // The header is drawn first. The recommendations request is then keyed by the stored
        // releaseId, not by an id read from the returned release.
        this.release = release;
        drawRelease();

        // onResume starts a release fetch only for a non-null releaseId, so this branch normally
        // runs.
        if (releaseId != null) {
            recommendationsTask = new RecommendationsTask(getContext(), this, "release", releaseId);
            OkHttpWrapper.runAuthenticated(recommendationsTask);
        }
    }

    @Override
    public void releaseError(String message) {
        try {
            Snackbar.make(rootView, "Could not fetch items. ", Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void masterComplete(Master release) {
        this.master = release;
        drawMaster();

        // Mirrors releaseComplete: the recommendations request uses the type "master" and the
        // stored masterId.
        if (masterId != null) {
            recommendationsTask = new RecommendationsTask(getContext(), this, "master", masterId);
            OkHttpWrapper.runAuthenticated(recommendationsTask);
        }
    }

    @Override
    public void masterError(String message) {
        try {
            Snackbar.make(rootView, "Could not fetch items. ", Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the shared header views from the release. It is skipped when there is no release, or
     * the activity is gone or finishing. drawMaster writes the same views, so whichever runs last
     * decides what the header shows.
     */
    private void drawRelease() {
        if (release != null && mainActivity != null && !mainActivity.isFinishing()) {
            // With DiskCacheStrategy.NONE nothing is written to Glide's disk cache. The fallback
            // image covers a null model, and the error image covers a failed load.
            RequestOptions options = new RequestOptions()
                    .fallback(R.drawable.default_release_small).error(R.drawable.default_release_small).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE);

            ImageView release_header_thumb = rootView.findViewById(R.id.release_header_thumb);
            rootView.findViewById(R.id.release_header).setVisibility(View.VISIBLE);
            // The listener reads the release field when it is clicked and opens the full release
            // page with its id and resource URL.
            rootView.findViewById(R.id.release_header).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchRow row = new SearchRow(release.getId(), release.getResource_url());
                    mainActivity.onItemSelected(MyFragments.Release, row, null);
                }
            });

            // A null or empty thumb URL loads the bundled default image instead, without the
            // cross-fade.
            if (release.getThumb() != null && release.getThumb().length() > 0) {
                GlideApp.with(this)
                        .load(release.getThumb())
                        .apply(options).transition(DrawableTransitionOptions.withCrossFade())
                        .into(release_header_thumb);
            } else if (getActivity() != null) {
                GlideApp.with(this)
                        .load(R.drawable.default_release_small)
                        .apply(options)
                        .into(release_header_thumb);
            }

            TextView release_header_title = rootView.findViewById(R.id.release_header_title);
            TextView release_header_format = rootView.findViewById(R.id.release_header_format);
            TextView release_header_released = rootView.findViewById(R.id.release_header_released);
            TextView release_header_label = rootView.findViewById(R.id.release_header_label);

            // With artists present the title reads "Artists - Title"; with a null or empty artist
            // list it is the title alone.
            release_header_title.setText(((release.getArtists() != null && release.getArtists().size() > 0) ? release.getArtistsAsString(true) + " - " : "") + release.getTitle());

            if (release.getFormats() != null && release.getFormats().size() > 0) {
                release_header_format.setText(release.getFormatsAsString().trim());
                release_header_format.setVisibility(View.VISIBLE);
            } else {
                release_header_format.setVisibility(View.GONE);
            }

            String released = "Released ";

            // Date priority: the formatted release date, then the raw released string, then the
            // year if it is positive. Each appends a trailing space.
            if (release.getReleased_formatted() != null && release.getReleased_formatted().length() > 0) {
                released += release.getReleased_formatted() + " ";
            } else if (release.getReleased() != null && release.getReleased().length() > 0) {
                released += release.getReleased() + " ";
            } else if (release.getYear() > 0) {
                released += release.getYear() + " ";
            }

            if (release.getCountry() != null && release.getCountry().length() > 0) {
                // "Released " is 9 characters, so a longer string means a date was added; the
                // country is then joined with a bullet, otherwise with "in". Year 1979 and country
                // X give "Released 1979  • X" (with two spaces), while a country alone gives
                // "Released in X".
                if (released.length() > 9)
                    released += " \u2022 " + release.getCountry();
                else
                    released += "in " + release.getCountry();
            }

            // If nothing was appended, the line is cleared and hidden rather than showing a bare
            // "Released".
            if (!released.equals("Released ")) {
                release_header_released.setText(released.trim());
                release_header_released.setVisibility(View.VISIBLE);
            } else {
                release_header_released.setText("");
                release_header_released.setVisibility(View.GONE);
            }

            // Builds one line per label. A catalogue number is added only when it is non-empty and
            // not the literal "none". For example, label L with catno C-1 gives "Label L • C-1".
            StringBuilder labelsAndCatnos = new StringBuilder();

            if (release.getLabels() != null) {
                for (Label label : release.getLabels()) {
                    String catno = "";
                    if (label.getCatno() != null && label.getCatno().length() > 0 && !label.getCatno().equals("none"))
                        catno = " \u2022 " + label.getCatno();
                    labelsAndCatnos.append("Label ").append(label.getName()).append(catno).append("\n");
                }
            }

            // The label view is hidden for a null or empty list. Otherwise trim() removes the
            // final newline added by the loop.
            if (release.getLabels() != null && release.getLabels().size() > 0) {
                release_header_label.setText(labelsAndCatnos.toString().trim());
                release_header_label.setVisibility(View.VISIBLE);
            } else {
                release_header_label.setText("");
                release_header_label.setVisibility(View.GONE);
            }

            // The accessibility description joins all four texts. Hidden views contribute their
            // cleared or current text.
            rootView.findViewById(R.id.release_header).setContentDescription(release_header_title.getText() + ", heading. " + release_header_format.getText() + ". " + release_header_released.getText() + ". " + release_header_label.getText());

            try {
                release_header_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                release_header_format.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                release_header_released.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                release_header_label.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Reuses the release header views for a master. The format line is fixed to "Master release",
     * the label line is always hidden, and clicks open the master page.
     */
    private void drawMaster() {
        if (master != null && mainActivity != null && !mainActivity.isFinishing()) {
            RequestOptions options = new RequestOptions()
                    .fallback(R.drawable.default_release_small).error(R.drawable.default_release_small).centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE);

            ImageView release_header_thumb = rootView.findViewById(R.id.release_header_thumb);
            rootView.findViewById(R.id.release_header).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.release_header).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchRow row = new SearchRow(master.getId(), master.getResource_url());
                    mainActivity.onItemSelected(MyFragments.Master, row, null);
                }
            });

            // Uses the primary image's 150 URI. A missing image or an empty URI falls back to the
            // bundled default.
            if (master.getPrimaryImage() != null && master.getPrimaryImage().getUri150() != null && master.getPrimaryImage().getUri150().length() > 0) {
                GlideApp.with(this)
                        .load(master.getPrimaryImage().getUri150())
                        .apply(options).transition(DrawableTransitionOptions.withCrossFade())
                        .into(release_header_thumb);
            } else if (getActivity() != null) {
                GlideApp.with(this)
                        .load(R.drawable.default_release_small)
                        .apply(options)
                        .into(release_header_thumb);
            }

            TextView release_header_title = rootView.findViewById(R.id.release_header_title);
            TextView release_header_format = rootView.findViewById(R.id.release_header_format);
            TextView release_header_released = rootView.findViewById(R.id.release_header_released);
            TextView release_header_label = rootView.findViewById(R.id.release_header_label);

            release_header_title.setText(((master.getArtists() != null && master.getArtists().size() > 0) ? master.getArtistsAsString(true) + " - " : "") + master.getTitle());

            release_header_format.setText("Master release");
            release_header_format.setVisibility(View.VISIBLE);

            // Only the year is available here. A positive year 1985 gives "First released 1985",
            // and a year of 0 or below hides the line.
            String released = "First released ";

            if (master.getYear() > 0) {
                released += master.getYear() + " ";
            }

            if (!released.equals("First released ")) {
                release_header_released.setText(released.trim());
                release_header_released.setVisibility(View.VISIBLE);
            } else {
                release_header_released.setVisibility(View.GONE);
            }

            release_header_label.setVisibility(View.GONE);

            try {
                release_header_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                release_header_format.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                release_header_released.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                release_header_label.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void recommendationsComplete(Recommendations results) {
        // The results are stored before drawing, so each later onResume can redraw them without
        // another request.
        this.recommendations = results;
        drawRecommendations();
    }

    @Override
    public void recommendationsError(String message) {
        // Shows the about panel with the error message appended, hides its progress indicator, and
        // removes the list scroll area from accessibility so only the message is read.
        rootView.findViewById(R.id.fragment_recommendations_about).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.fragment_recommendations_about_image).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.fragment_recommendations_about_progress).setVisibility(View.GONE);
        fragment_recommendations_about_text.setText("Could not fetch the recommendations for this item. \n\n" + message);

        rootView.findViewById(R.id.fragment_recommendations_scroll).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * Rebuilds the list only for a non-empty result with the activity attached. Otherwise,
     * including the case where the activity reference is null, it shows the "no recommendations"
     * text.
     */
    private void drawRecommendations() {
        if (mainActivity != null && recommendations != null && recommendations.getRecommendations() != null && recommendations.getRecommendations().size() > 0) {
            rootView.findViewById(R.id.fragment_recommendations_about).setVisibility(View.GONE);
            rootView.findViewById(R.id.fragment_recommendations_scroll).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);

            int position = 0;
            LinearLayout fragment_recommendations_content = rootView.findViewById(R.id.fragment_recommendations_content);
            // The header is redrawn here because the view may have been re-inflated after a
            // configuration change. The release takes priority over the master when both are
            // loaded.
            if (release != null) {
                drawRelease();
            } else if (master != null) {
                drawMaster();
            }
            // Clearing first keeps repeated calls, one per onResume, from stacking duplicate rows.
            fragment_recommendations_content.removeAllViews();
            for (final Recommendation recommendation : recommendations.getRecommendations()) {
                // Each row has its own try, so a row that throws is skipped and the rest still
                // render. The position still advances, so 5 results with a failing third row are
                // described as 1, 2, 4 and 5 out of 5.
                try {
                    // Inflated against the container for layout params but not attached; addView
                    // attaches it once the row is fully populated.
                    View rowView = getLayoutInflater().inflate(R.layout.item_explore_row, fragment_recommendations_content, false);

                    final ImageView item_explore_row_image = rowView.findViewById(R.id.item_explore_row_image);
                    TextView item_explore_row_title = rowView.findViewById(R.id.item_explore_row_title);
                    TextView item_explore_row_artist = rowView.findViewById(R.id.item_explore_row_artist);

                    item_explore_row_title.setText(recommendation.getTitle());

                    item_explore_row_artist.setText(recommendation.getArtist());
                    item_explore_row_artist.setVisibility(View.VISIBLE);

                    // Recommendation rows show only a title and an artist, so the other template
                    // lines are hidden.
                    rowView.findViewById(R.id.item_explore_row_format).setVisibility(View.GONE);
                    rowView.findViewById(R.id.item_explore_row_label).setVisibility(View.GONE);
                    rowView.findViewById(R.id.item_explore_row_released).setVisibility(View.GONE);

                    rowView.findViewById(R.id.item_explore_row_click).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The release URL is built from the recommendation id, and the image
                            // is passed along for a shared-element transition.
                            SearchRow row = new SearchRow(recommendation.getId(), "https://api.valvivia.com/releases/" + recommendation.getId());
                            mainActivity.onItemSelected(MyFragments.Release, row, item_explore_row_image);
                        }
                    });

                    rowView.findViewById(R.id.item_explore_row_more).setContentDescription(item_explore_row_title.getText() + ", actions menu");
                    rowView.findViewById(R.id.item_explore_row_more).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemClickMore(recommendation);
                        }
                    });
                    ((ImageView) rowView.findViewById(R.id.item_explore_row_more_icon)).setColorFilter(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myGrayLighter));

                    // With a thumb URL, the default image shows as a placeholder while loading and
                    // is also used on error or a null result.
                    if (recommendation.getThumb() != null && recommendation.getThumb().length() > 0) {
                        GlideApp.with(this)
                                .load(recommendation.getThumb())
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .placeholder(R.drawable.default_release_small)
                                .fallback(R.drawable.default_release_small)
                                .error(R.drawable.default_release_small)
                                .centerCrop()
                                .into(item_explore_row_image);
                    } else {
                        GlideApp.with(this)
                                .load(R.drawable.default_release_small)
                                .centerCrop()
                                .into(item_explore_row_image);
                    }
                    // A transition name unique to each recommendation id lets the shared-element
                    // transition match this particular image.
                    item_explore_row_image.setTransitionName("imageTransitionRecommendation" + recommendation.getId());

                    RelativeLayout item_explore_row_skittles = rowView.findViewById(R.id.item_explore_row_skittles);
                    TextView item_explore_row_skittles_collection = rowView.findViewById(R.id.item_explore_row_skittles_collection);
                    TextView item_explore_row_skittles_wantlist = rowView.findViewById(R.id.item_explore_row_skittles_wantlist);
                    boolean isInCollection = false, isInWantlist = false;
                    // Badges only appear for a logged-in user. Their state is read from
                    // RealmService by the recommendation id and the type "release".
                    if (RealmService.isLoggedIn()) {
                        Skittles skittles = RealmService.getSkittles(recommendation.getId(), "release");
                        // The badge group fades in when either flag is set. The two flags also
                        // feed the row's content description below.
                        if (skittles.isInCollection() || skittles.isInWantlist()) {
                            item_explore_row_skittles.startAnimation(AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in));
                            item_explore_row_skittles.setVisibility(View.VISIBLE);

                            if (skittles.isInCollection()) {
                                item_explore_row_skittles_collection.setVisibility(View.VISIBLE);
                                isInCollection = true;
                            } else {
                                item_explore_row_skittles_collection.setVisibility(View.GONE);
                            }

                            if (skittles.isInWantlist()) {
                                item_explore_row_skittles_wantlist.setVisibility(View.VISIBLE);
                                isInWantlist = true;
                            } else {
                                item_explore_row_skittles_wantlist.setVisibility(View.GONE);
                            }
                        } else {
                            // Each row sets every badge view explicitly, so the final state never
                            // depends on the layout defaults.
                            item_explore_row_skittles.setVisibility(View.GONE);
                            item_explore_row_skittles_collection.setVisibility(View.GONE);
                            item_explore_row_skittles_wantlist.setVisibility(View.GONE);
                        }
                    } else {
                        item_explore_row_skittles.setVisibility(View.GONE);
                        item_explore_row_skittles_collection.setVisibility(View.GONE);
                        item_explore_row_skittles_wantlist.setVisibility(View.GONE);
                    }

                    try {
                        item_explore_row_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                        item_explore_row_artist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A row in the collection, with title T, artist A, at index 0 of 10, is
                    // described as "In Collection. T A 1 out of 10".
                    rowView.findViewById(R.id.item_explore_row_click).setContentDescription((isInCollection ? "In Collection. " : "") + (isInWantlist ? "In Wantlist. " : "") + item_explore_row_title.getText() + " " + item_explore_row_artist.getText() + " " + (position + 1) + " out of " + recommendations.getRecommendations().size());

                    fragment_recommendations_content.addView(rowView);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                position++;
            }

        } else {
            // Shows the about panel with its image and the empty-state message, hides the progress
            // indicator, and takes the list out of accessibility. Failures are only logged.
            try {
                rootView.findViewById(R.id.fragment_recommendations_about).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.fragment_recommendations_about_image).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.fragment_recommendations_about_progress).setVisibility(View.GONE);
                fragment_recommendations_about_text.setText("There are no recommendations based on this item");

                rootView.findViewById(R.id.fragment_recommendations_scroll).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inflates the action card, shows it in a dialog and wires three actions for the
     * recommendation. The dialog field is used to dismiss the card before navigating.
     */
    private void itemClickMore(final Recommendation recommendation) {
        View view = getLayoutInflater().inflate(R.layout.card_recommendations_row_actions, null, false);
        try {
            // If building the dialog throws, the error is only logged. The card views below are
            // still filled in, but they are never shown, and the dialog field keeps its previous
            // value.
            dialog = new MaterialDialog.Builder(mainActivity)
                    .customView(view, false).theme(Theme.LIGHT)
                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView card_recommendaions_actions_title_text = view.findViewById(R.id.card_recommendations_row_actions_title);
        // If the bold typeface cannot be loaded, the platform default bold is used instead.
        try {
            card_recommendaions_actions_title_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
        } catch (Exception e) {
            card_recommendaions_actions_title_text.setTypeface(Typeface.DEFAULT_BOLD);
        }
        card_recommendaions_actions_title_text.setText(recommendation.getTitle());

        TextView artist = view.findViewById(R.id.card_recommendations_row_actions_artist_text);
        try {
            artist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinearLayout card_recommendations_row_actions_artist = view.findViewById(R.id.card_recommendations_row_actions_artist);
        card_recommendations_row_actions_artist.setVisibility(View.VISIBLE);
        // The spoken position "1 of 3" matches the three actions wired in this method; the text
        // itself comes from the layout.
        card_recommendations_row_actions_artist.setContentDescription(artist.getText() + ". 1 of 3");
        card_recommendations_row_actions_artist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A null or non-positive artist id shows "Could not open link" instead of
                    // navigating.
                    if (recommendation.getArtist_id() != null && recommendation.getArtist_id() > 0) {
                        // The card is dismissed before navigating, and a failed dismiss is ignored
                        // so navigation still happens.
                        if (dialog != null) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                // Don't care
                            }
                        }
                        SearchRow row = new SearchRow(recommendation.getArtist_id(), "https://api.valvivia.com/artists/" + recommendation.getArtist_id());
                        mainActivity.onItemSelected(MyFragments.Artist, row, null);
                    } else {
                        try {
                            Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    // Any exception during navigation shows the same snackbar as a missing id.
                    try {
                        Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

        TextView master = view.findViewById(R.id.card_recommendations_row_actions_master_text);
        try {
            master.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinearLayout card_recommendations_row_actions_master = view.findViewById(R.id.card_recommendations_row_actions_master);
        card_recommendations_row_actions_master.setVisibility(View.VISIBLE);
        card_recommendations_row_actions_master.setContentDescription(master.getText() + ". 2 of 3");
        card_recommendations_row_actions_master.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same guard as the artist action: the master id must be non-null and
                    // positive.
                    if (recommendation.getMaster_id() != null && recommendation.getMaster_id() > 0) {
                        if (dialog != null) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                // Don't care
                            }
                        }
                        // The row id and the URL both use the recommendation's master id.
                        SearchRow row = new SearchRow(recommendation.getMaster_id(), "https://api.valvivia.com/masters/" + recommendation.getMaster_id());
                        mainActivity.onItemSelected(MyFragments.Master, row, null);
                    } else {
                        try {
                            Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    try {
                        Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });

        TextView marketplace = view.findViewById(R.id.card_recommendations_row_actions_marketplace_text);
        try {
            marketplace.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }
        LinearLayout card_recommendations_row_actions_marketplace = view.findViewById(R.id.card_recommendations_row_actions_marketplace);
        card_recommendations_row_actions_marketplace.setVisibility(View.VISIBLE);
        card_recommendations_row_actions_marketplace.setContentDescription(marketplace.getText() + ". 3 of 3");
        card_recommendations_row_actions_marketplace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                    // The marketplace screen receives the recommendation id as its releaseId
                    // argument and replaces the container content.
                    Fragment fragment = new MarketplaceListingsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("releaseId", recommendation.getId());
                    fragment.setArguments(bundle);

                    // Adding to the back stack, under the MarketplaceBuy name, lets back
                    // navigation return to this list. Any exception falls through to the snackbar
                    // below.
                    mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(MyFragments.MarketplaceBuy.name()).commit();
                } catch (Exception e) {
                    try {
                        Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }
}
