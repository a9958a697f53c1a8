/*
 * Shows one genre's page: a title and collapsible Markdown description, a release total, related
 * styles and artists, two horizontal release rows (most collected and trending) and two statistics
 * dialogs, filled from five asynchronous requests. onResume starts a request for each piece that
 * is not cached yet and otherwise redraws it from the cached field. The listener callbacks store
 * each result and call the matching draw method, which clears its container and rebuilds every
 * item. The instance is retained, so cached results and the scroll offsets saved in onPause
 * outlive a configuration change, while onStop cancels any request still running.
 */
package com.valvivia.app.fragments.search.explore;

import static com.valvivia.app.database.realm.RealmService.getSkittles;
import static com.valvivia.app.database.realm.RealmService.isLoggedIn;
import static com.valvivia.app.misc.TypefaceService.getTypeface;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.MyLinkMovementMethod;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService.myTypeface;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.Skittles;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.objects.search.artist.Artist;
import com.valvivia.app.objects.search.explore.ExploreResult;
import com.valvivia.app.objects.search.explore.GenreInfo;
import com.valvivia.app.objects.search.explore.Stats;
import com.valvivia.app.tasks.ExploreTask;
import com.valvivia.app.tasks.explore.GenreInfoTask;
import com.valvivia.app.tasks.explore.StatsTask;
import com.google.android.material.snackbar.Snackbar;

import org.commonmark.node.Node;
import org.commonmark.parser.Parser;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Collections;

import ru.noties.markwon.SpannableConfiguration;
import ru.noties.markwon.renderer.SpannableRenderer;

/**
 * One instance listens to all five tasks it starts. The String key handed back to exploreComplete
 * and statsComplete is how the two ExploreTasks and the two StatsTasks are told apart, so each key
 * here must match the one used when the task was built in onResume.
 */
public class GenreFragment extends Fragment implements ExploreTask.ExploreListener, GenreInfoTask.GenreInfoListener,
        StatsTask.StatsListener {

    /**
     * Handle of the most-collected search while it runs; onStop cancels it and sets it to null,
     * but a result already stored in exploreResult is kept and redrawn on the next resume.
     */
    private ExploreTask exploreTask;
    /**
     * Host activity, set in onAttach and cleared in onDetach. Every click handler, dialog and
     * navigation call goes through it, so they assume the fragment is still attached when they
     * run.
     */
    private MainActivity mainActivity;
    /**
     * Key given to the history StatsTask and matched with equals in statsComplete; changing it on
     * one side only would leave the history result unrouted.
     */
    private String staticStatsHistory = "history";
    /**
     * Built in onCreate with the pattern "#,###", so 1234567 prints as "1,234,567"; used for the
     * release total and for the counts in both statistics dialogs.
     */
    private DecimalFormat formatter;
    private TextView fragment_explore_genre_title;
    private TextView fragment_explore_genre_desc;
    private TextView fragment_explore_genre_releases_title;
    private TextView fragment_explore_genre_releases_text;
    private TextView fragment_explore_genre_marketplace_title;
    private TextView fragment_explore_genre_marketplace_text;
    private TextView fragment_explore_genre_collectionitems_title;
    private TextView fragment_explore_genre_collectionitems_text;
    /**
     * genre is the display name taken from the fragment arguments; genreUrl is the lowercased,
     * space-escaped form built in onCreate and used only in the genre info request path.
     */
    private String genre, genreUrl;
    /**
     * Key for the submitters StatsTask, matched in statsComplete the same way as the history key.
     */
    private String staticStatsSubmitters = "submitters";
    /**
     * Cached statistics; null means not loaded yet, which is the test onResume uses to choose
     * between starting a request and redrawing.
     */
    private Stats statsHistory, statsSubmitters;
    /**
     * exploreResult holds the most-collected search and exploreResultHot the trending one; each is
     * null until its exploreComplete arrives.
     */
    private ExploreResult exploreResult, exploreResultHot;
    /**
     * Handles of the other running requests, cancelled and nulled in onStop like exploreTask.
     */
    private ExploreTask exploreTaskHot;
    private StatsTask genreStatsTask;
    private StatsTask genreStatsTaskSubmitters;
    private GenreInfoTask genreTask;
    private View rootView;
    /**
     * Genre info from GenreInfoTask; drawRelatedStyles and drawRelatedArtists read it, so it must
     * be set before either runs, which genreInfoComplete does on its first line.
     */
    private GenreInfo genreFetched;
    /**
     * Horizontal scroll offsets captured in onPause and restored by the draw methods. They stay
     * null until the first pause, and a value of 0 is never applied because a row already starts
     * there.
     */
    private Integer collectionScroll = null;
    private Integer trendingScroll = null;
    private Integer artistsScroll = null;

    /**
     * Prepares the header of the most-collected row: a fixed "View all" label, a glyph icon, a
     * chevron and a tap target that opens the full explore list. It touches no result data, so
     * onResume can call it on every resume before any request finishes.
     */
    private void drawCollection() {
        TextView fragment_explore_genre_collection_icon = rootView.findViewById(R.id.fragment_explore_genre_collection_icon);
        TextView fragment_explore_genre_collection_title = rootView.findViewById(R.id.fragment_explore_genre_collection_title);
        TextView fragment_explore_genre_collection_more = rootView.findViewById(R.id.fragment_explore_genre_collection_more);
        TextView fragment_explore_genre_collection_chevron = rootView.findViewById(R.id.fragment_explore_genre_collection_chevron);
        fragment_explore_genre_collection_more.setText("View all");

        // Typeface lookups are wrapped so that a font that fails to load leaves default fonts and
        // still lets the click listener below be set.
        try {
            fragment_explore_genre_collection_icon.setTypeface(getTypeface(myTypeface.DiscogsGlyphs));
            fragment_explore_genre_collection_icon.setText("\ue606");

            fragment_explore_genre_collection_title.setTypeface(getTypeface(myTypeface.Light));
            fragment_explore_genre_collection_more.setTypeface(getTypeface(myTypeface.Light));
            fragment_explore_genre_collection_chevron.setTypeface(getTypeface(myTypeface.DiscogsGlyphs));
            fragment_explore_genre_collection_chevron.setText("\uf105");
        } catch (Exception e) {
            e.printStackTrace();
        }

        rootView.findViewById(R.id.fragment_explore_genre_collection_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Analytics failures are caught separately so that a logging problem never
                    // blocks the navigation that follows.
                    Analytics.log("genre_click_collected_all", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Fragment fragment = new ExploreFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("genre", genre);
                    // The sorting and type arguments go to ExploreFragment unchanged; "have" in
                    // descending order matches the sort of the preview request started in
                    // onResume.
                    bundle.putString("sorting", "&sort=have&sort_order=desc");
                    bundle.putString("type", "release");
                    fragment.setArguments(bundle);
                    // Replaces whatever is in the activity container and records the transaction
                    // on the back stack under "Explore", so Back returns to this page, whose
                    // retained fields let it redraw the results it already has.
                    mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, MyFragments.Explore.name()).addToBackStack("Explore").commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rebuilds the related-artists row from genreFetched: one inflated cover item per artist with
     * a round image, the name and a spoken position, each opening that artist's screen. The
     * section is shown only when the list is non-empty and the fragment is visible with a view;
     * otherwise the else branch hides it.
     */
    private void drawRelatedArtists() {
        if (genreFetched.getRelatedArtists() != null && genreFetched.getRelatedArtists().size() > 0 && isVisible() && rootView!=null) {
            rootView.findViewById(R.id.fragment_explore_genre_artists).setVisibility(View.VISIBLE);

            TextView fragment_explore_genre_artists_title = rootView.findViewById(R.id.fragment_explore_genre_artists_title);
            // The heading is the genre followed by " Artists"; the content description adds ",
            // heading. " so screen readers announce it as a heading.
            fragment_explore_genre_artists_title.setText(genre + " Artists");
            fragment_explore_genre_artists_title.setContentDescription(genre + " Artists, heading. ");
            TextView fragment_explore_genre_artists_icon = rootView.findViewById(R.id.fragment_explore_genre_artists_icon);

            try {
                fragment_explore_genre_artists_title.setTypeface(getTypeface(myTypeface.Light));

                fragment_explore_genre_artists_icon.setTypeface(getTypeface(myTypeface.DiscogsGlyphs));
                fragment_explore_genre_artists_icon.setText("\uf007");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Applies the offset saved in onPause; a null or zero offset leaves the row at its
                // start.
                if (artistsScroll != null && artistsScroll > 0) {
                    HorizontalScrollView fragment_explore_genre_artists_scroll = rootView.findViewById(R.id.fragment_explore_genre_artists_scroll);
                    fragment_explore_genre_artists_scroll.scrollTo(artistsScroll, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            LinearLayout ll_placeholders = rootView.findViewById(R.id.fragment_explore_genre_artists_content);

            // Existing items are removed first because this method runs again on every resume
            // through genreInfoComplete; without the clear, artists would be appended twice.
            ll_placeholders.removeAllViews();
            int count = 0;
            for (final Artist artist : genreFetched.getRelatedArtists()) {
                // count is 1-based and feeds both the transition name and the spoken position, so
                // with three artists the first reads "1 out of 3".
                count++;

                try {
                    // Inflated with attachToRoot false and added only at the end of the loop body,
                    // so an item that throws partway is logged and left out rather than added half
                    // built.
                    View view = getLayoutInflater().inflate(R.layout.item_cover_placeholder, ll_placeholders, false);
                    view.setBackground(null);

                    final ImageView item_cover_placeholder_image = view.findViewById(R.id.item_cover_placeholder_image);
                    // A distinct transition name per image, built from the prefix and count, lets
                    // MainActivity.onItemSelected receive an image view with a unique name for its
                    // screen transition.
                    ViewCompat.setTransitionName(item_cover_placeholder_image, "imageTransitionWantlist" + count);

                    // Only the first image is tried, and only when its URI is non-empty; otherwise
                    // the default artist drawable is loaded directly. Glide also shows that
                    // drawable on a load error or a null model, and circleCrop makes both cases
                    // round.
                    if (artist.getImages() != null && artist.getImages().size() > 0 && artist.getImages().get(0).getUri() != null && artist.getImages().get(0).getUri().length() > 0) {
                        GlideApp.with(this).load(artist.getImages().get(0).getUri()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).error(R.drawable.default_artist_small).fallback(R.drawable.default_artist_small).circleCrop().transition(DrawableTransitionOptions.withCrossFade()).into(item_cover_placeholder_image);
                    } else {
                        GlideApp.with(this).load(R.drawable.default_artist_small).circleCrop().into(item_cover_placeholder_image);
                    }

                    TextView item_cover_placeholder_title = view.findViewById(R.id.item_cover_placeholder_title);
                    item_cover_placeholder_title.setText(artist.getName());
                    item_cover_placeholder_title.setSingleLine(true);
                    item_cover_placeholder_title.setGravity(Gravity.CENTER_HORIZONTAL);
                    // Width wraps the text, height fills the item, and weight 1 with horizontal
                    // centering keeps the single-line name centered under the image.
                    LinearLayout.LayoutParams myWantParams;
                    myWantParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
                    );
                    myWantParams.weight = 1;
                    myWantParams.gravity = Gravity.CENTER_HORIZONTAL;
                    item_cover_placeholder_title.setLayoutParams(myWantParams);
                    // The artist line of the shared item layout is hidden, since the item itself
                    // is the artist and its name is already the title.
                    view.findViewById(R.id.item_cover_placeholder_artist).setVisibility(View.GONE);
                    View itemCoverPlaceHolder = view.findViewById(R.id.item_cover_placeholder_click);
                    // The click target's background is cleared as well as the item's, so tapping
                    // an artist shows no background drawable.
                    itemCoverPlaceHolder.setBackground(null);

                    itemCoverPlaceHolder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("item_id", String.valueOf(artist.getId()));
                                Analytics.log("genre_click_artists_click", bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The thumbnail is set separately because getImages() may be null or
                            // empty; in that case get(0) throws, the exception is logged and the
                            // row simply carries no thumb.
                            SearchRow searchRow = new SearchRow(artist.getId(), artist.getResource_url());
                            try {
                                searchRow.setThumb(artist.getImages().get(0).getUri());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mainActivity.onItemSelected(MyFragments.Artist, searchRow, item_cover_placeholder_image);
                        }
                    });

                    try {
                        item_cover_placeholder_title.setTypeface(getTypeface(myTypeface.Regular));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Spoken label is the name, a period and the position, for example "Name. 2
                    // out of 7".
                    view.findViewById(R.id.item_cover_placeholder_click).setContentDescription(item_cover_placeholder_title.getText() + ". " + count + " out of " + genreFetched.getRelatedArtists().size());

                    ll_placeholders.addView(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            rootView.findViewById(R.id.fragment_explore_genre_artists).setVisibility(View.GONE);
        }
    }

    /**
     * When genreFetched lists at least one style, shows the related-styles row and its divider and
     * makes the row open a light-themed dialog of those styles; choosing one opens StyleFragment
     * for that style. With no styles the method changes nothing, leaving the layout's own
     * visibility.
     */
    private void drawRelatedStyles() {
        if (genreFetched.getRelatedStyles() != null && genreFetched.getRelatedStyles().size() > 0) {
            rootView.findViewById(R.id.fragment_explore_genre_stats_styles).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.fragment_explore_genre_stats_styles_divider).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.fragment_explore_genre_stats_styles).setOnClickListener(new View.OnClickListener() {
                @Override

                public void onClick(View view) {
                    try {
                        Analytics.log("genre_click_related_styles", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The list is copied into an array for the dialog, in the same order, so the
                    // index which from the callback maps back to the same style below.
                    String[] stockValues = new String[genreFetched.getRelatedStyles().size()];
                    for (int i = 0; i < genreFetched.getRelatedStyles().size(); i++) {
                        stockValues[i] = genreFetched.getRelatedStyles().get(i);
                    }

                    new MaterialDialog.Builder(mainActivity)
                            .title("Related Styles")
                            .items(stockValues)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    try {
                                        Fragment fragment = new StyleFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("style", genreFetched.getRelatedStyles().get(which));
                                        fragment.setArguments(bundle);
                                        // Unlike the explore navigations, this transaction is
                                        // named after the Style entry on the back stack.
                                        mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, MyFragments.Style.name()).addToBackStack(MyFragments.Style.name()).commit();
                                    } catch (Exception e) {
                                        // Navigation failure shows a short snackbar anchored to
                                        // the focused view; that call is itself wrapped so a
                                        // failure there is only logged.
                                        try {
                                            Snackbar.make(mainActivity.getCurrentFocus(), "Could not open item", Snackbar.LENGTH_SHORT).show();
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                }
                            })
                            .theme(Theme.LIGHT)
                            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                            .show();
                }
            });
        }
    }

    /**
     * Prepares the trending row header in the same way as drawCollection, but its "View all" opens
     * the explore list sorted by "hot" in descending order, matching the trending preview request.
     */
    private void drawTrending() {
        TextView fragment_explore_genre_trending_icon = rootView.findViewById(R.id.fragment_explore_genre_trending_icon);
        TextView fragment_explore_genre_trending_title = rootView.findViewById(R.id.fragment_explore_genre_trending_title);
        TextView fragment_explore_genre_trending_more = rootView.findViewById(R.id.fragment_explore_genre_trending_more);
        TextView fragment_explore_genre_trending_chevron = rootView.findViewById(R.id.fragment_explore_genre_trending_chevron);
        fragment_explore_genre_trending_more.setText("View all");

        try {
            fragment_explore_genre_trending_icon.setTypeface(getTypeface(myTypeface.DiscogsGlyphs));
            fragment_explore_genre_trending_icon.setText("\uf017");

            fragment_explore_genre_trending_title.setTypeface(getTypeface(myTypeface.Light));
            fragment_explore_genre_trending_more.setTypeface(getTypeface(myTypeface.Light));
            fragment_explore_genre_trending_chevron.setTypeface(getTypeface(myTypeface.DiscogsGlyphs));
            fragment_explore_genre_trending_chevron.setText("\uf105");
        } catch (Exception e) {
            e.printStackTrace();
        }

        rootView.findViewById(R.id.fragment_explore_genre_trending_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Analytics.log("genre_click_trending_all", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Fragment fragment = new ExploreFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("genre", genre);
                    bundle.putString("sorting", "&sort=hot&sort_order=desc");
                    bundle.putString("type", "release");
                    fragment.setArguments(bundle);
                    mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, MyFragments.Explore.name()).addToBackStack("Explore").commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the releases-by-year row when the history stats hold at least one label. A tap builds
     * one dialog line per label, pairing label i with value i of the first point series; for a
     * label "1990" and a value 12345 the line reads "1990 (12,345 releases)". The pairing relies
     * on statsComplete having reversed labels and points together.
     */
    private void drawstatsHistory() {
        if (statsHistory != null && statsHistory.getLabels() != null && statsHistory.getLabels().size() > 0) {
            rootView.findViewById(R.id.fragment_explore_genre_stats_history).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.fragment_explore_genre_stats_history).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Analytics.log("genre_click_releases_by_year", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String[] stockValues = new String[statsHistory.getLabels().size()];
                    for (int i = 0; i < statsHistory.getLabels().size(); i++) {
                        // Assumes the first point series has at least as many entries as there are
                        // labels; the dialog lines are built only from series 0.
                        stockValues[i] = statsHistory.getLabels().get(i) + " (" + formatter.format(statsHistory.getPoints().get(0).get(i)) + " releases)";
                    }

                    new MaterialDialog.Builder(mainActivity)
                            .title("Releases By Year")
                            .items(stockValues)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    try {
                                        Fragment fragment = new ExploreFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("genre", genre);
                                        // The first four characters of the chosen label are taken
                                        // as the start year and 9 is added: a label beginning
                                        // "1990" gives the range "1990-1999". A label shorter than
                                        // four characters or not starting with digits throws, the
                                        // catch logs it and nothing opens.
                                        String start = statsHistory.getLabels().get(which).substring(0, 4);
                                        String yearRange = start + "-" + String.valueOf((Integer.valueOf(start) + 9));
                                        bundle.putString("year", yearRange);
                                        fragment.setArguments(bundle);
                                        mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, MyFragments.Explore.name()).addToBackStack("Explore").commit();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .theme(Theme.LIGHT)
                            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                            .show();

                }
            });
        }
    }

    /**
     * Shows the top-submitters row and its divider when stats hold labels. Each dialog line pairs
     * label i with value i of the first point series, so 4321 reads "(4,321 submissions)";
     * choosing a line passes that label string to MainActivity to open a profile.
     */
    private void drawstatsSubmitters() {
        if (statsSubmitters != null && statsSubmitters.getLabels() != null && statsSubmitters.getLabels().size() > 0) {
            rootView.findViewById(R.id.fragment_explore_genre_stats_submitters).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.fragment_explore_genre_stats_submitters_divider).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.fragment_explore_genre_stats_submitters).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Analytics.log("genre_click_top_submitters", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String[] stockValues = new String[statsSubmitters.getLabels().size()];
                    for (int i = 0; i < statsSubmitters.getLabels().size(); i++) {
                        stockValues[i] = statsSubmitters.getLabels().get(i) + " (" + formatter.format(statsSubmitters.getPoints().get(0).get(i)) + " submissions)";
                    }

                    new MaterialDialog.Builder(mainActivity)
                            .title("Top Submitters")
                            .items(stockValues)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    try {
                                        mainActivity.onItemSelectedOthers(MyFragments.Profile, statsSubmitters.getLabels().get(which));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .theme(Theme.LIGHT)
                            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                            .show();
                }
            });
        }
    }

    /**
     * Rebuilds the most-collected row from exploreResult, acting only when data, visibility and a
     * view are all present. animate is true for results just delivered by the network, which adds
     * a placeholder and cross-fade, and false when onResume redraws cached data, so the images
     * load without that effect.
     */
    public void drawCollectionItems(boolean animate) {
        if (exploreResult != null && isVisible() && rootView != null) {
            try {
                // Scroll offset is applied before the items are rebuilt; a null or zero offset is
                // ignored.
                if (collectionScroll != null && collectionScroll > 0) {
                    HorizontalScrollView fragment_explore_genre_collection_scroll = rootView.findViewById(R.id.fragment_explore_genre_collection_scroll);
                    fragment_explore_genre_collection_scroll.scrollTo(collectionScroll, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //Collection
            LinearLayout fragment_explore_genre_collection_content = rootView.findViewById(R.id.fragment_explore_genre_collection_content);

            // The container is cleared because this runs again on each resume with cached data;
            // the loop then adds one item per search result.
            fragment_explore_genre_collection_content.removeAllViews();
            int count = 0;
            for (final SearchRow release : exploreResult.getResults()) {
                count++;

                try {
                    View view = getLayoutInflater().inflate(R.layout.item_cover_placeholder, fragment_explore_genre_collection_content, false);

                    final ImageView item_cover_placeholder_image = view.findViewById(R.id.item_cover_placeholder_image);
                    ViewCompat.setTransitionName(item_cover_placeholder_image, "imageTransitionTrending" + count);
                    // Picks the drawable used as placeholder, error and fallback from the format
                    // text, first match winning in the order "cass", "cd", "file". For example
                    // "CD, Album" lowercases to "cd, album" and gets the CD drawable; a null
                    // format or anything else keeps the generic release drawable.
                    int resource = R.drawable.default_release_small;
                    try {
                        if (release.getFormatAsString() != null && release.getFormatAsString().toLowerCase().contains("cass")) {
                            resource = R.drawable.default_release_cass_small;
                        } else if (release.getFormatAsString() != null && release.getFormatAsString().toLowerCase().contains("cd")) {
                            resource = R.drawable.default_release_cd_small;
                        } else if (release.getFormatAsString() != null && release.getFormatAsString().toLowerCase().contains("file")) {
                            resource = R.drawable.default_release_file_small;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // With no thumbnail URL the chosen format drawable is shown directly instead
                    // of asking Glide for a remote image.
                    if (release.getThumb() != null && release.getThumb().length() > 0) {
                        if (animate) {
                            GlideApp.with(this).load(release.getThumb()).diskCacheStrategy(DiskCacheStrategy.ALL).error(resource).fallback(resource).placeholder(resource).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).into(item_cover_placeholder_image);
                        } else {
                            GlideApp.with(this).load(release.getThumb()).diskCacheStrategy(DiskCacheStrategy.ALL).error(resource).fallback(resource).centerCrop().into(item_cover_placeholder_image);
                        }
                    } else {
                        GlideApp.with(this).load(resource).centerCrop().into(item_cover_placeholder_image);
                    }

                    TextView item_cover_placeholder_title = view.findViewById(R.id.item_cover_placeholder_title);
                    item_cover_placeholder_title.setSingleLine(true);
                    final TextView item_cover_placeholder_artist = view.findViewById(R.id.item_cover_placeholder_artist);
                    item_cover_placeholder_artist.setSingleLine(true);
                    // Titles are split on the first " - " into artist and title when the separator
                    // sits past index 2: "Abcd - Efgh" has split 4, giving artist "Abcd" and title
                    // "Efgh". With no separator (split -1) or one at index 2 or less, the whole
                    // title is shown and the artist line is hidden.
                    int split = release.getTitle().indexOf(" - ");
                    if (split > 2) {
                        item_cover_placeholder_title.setText(release.getTitle().substring(split + 3));
                        item_cover_placeholder_artist.setText(release.getTitle().substring(0, split));
                    } else {
                        item_cover_placeholder_title.setText(release.getTitle());
                        item_cover_placeholder_artist.setText("");
                        item_cover_placeholder_artist.setVisibility(View.GONE);
                    }
                    view.findViewById(R.id.item_cover_placeholder_click).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Builds the row handed to MainActivity from the release id and
                            // resource URL, adding the thumbnail so the next screen receives the
                            // cover URL along with the image view.
                            SearchRow searchRow = new SearchRow(release.getId(), release.getResource_url());
                            try {
                                searchRow.setThumb(release.getThumb());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                Bundle params = new Bundle();
                                params.putString("item_id", String.valueOf(searchRow.getId()));
                                Analytics.log("genre_click_collected_item", params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Only the types "master" and "release" navigate; any other type just
                            // shows the type string in a short toast.
                            if (release.getType().equals("master")) {
                                mainActivity.onItemSelected(MyFragments.Master, searchRow, item_cover_placeholder_image);
                            } else if (release.getType().equals("release")) {
                                mainActivity.onItemSelected(MyFragments.Release, searchRow, item_cover_placeholder_image);
                            } else {
                                Toast.makeText(mainActivity, release.getType(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    try {
                        item_cover_placeholder_title.setTypeface(getTypeface(myTypeface.Regular));
                        item_cover_placeholder_artist.setTypeface(getTypeface(myTypeface.Light));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // When logged in, collection and wantlist badges come from getSkittles for the
                    // release id, and the badge overlay fades in only if at least one applies. The
                    // two flags also prefix the spoken label, e.g. "In Collection. Efgh Abcd 2 out
                    // of 15".
                    boolean incollection = false;
                    boolean inwantlist = false;
                    if (isLoggedIn()) {
                        Skittles skittles = getSkittles(release.getId(), "release");

                        if (skittles.isInCollection() || skittles.isInWantlist()) {
                            RelativeLayout item_cover_placeholder_image_skittles = view.findViewById(R.id.item_cover_placeholder_image_skittles);
                            item_cover_placeholder_image_skittles.setVisibility(View.VISIBLE);

                            TextView item_cover_placeholder_image_skittles_collection = view.findViewById(R.id.item_cover_placeholder_image_skittles_collection);
                            TextView item_cover_placeholder_image_skittles_wantlist = view.findViewById(R.id.item_cover_placeholder_image_skittles_wantlist);

                            item_cover_placeholder_image_skittles.startAnimation(AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in));
                            item_cover_placeholder_image_skittles.setVisibility(View.VISIBLE);

                            if (skittles.isInCollection()) {
                                incollection = true;
                                item_cover_placeholder_image_skittles_collection.setVisibility(View.VISIBLE);
                            }
                            if (skittles.isInWantlist()) {
                                inwantlist = true;
                                item_cover_placeholder_image_skittles_wantlist.setVisibility(View.VISIBLE);
                            }
                            try {
                                item_cover_placeholder_image_skittles_collection.setTypeface(getTypeface(myTypeface.DiscogsGlyphs));
                                item_cover_placeholder_image_skittles_collection.setText("\ue606");

                                item_cover_placeholder_image_skittles_wantlist.setTypeface(getTypeface(myTypeface.DiscogsGlyphs));
                                // Both badge glyphs are set whenever the overlay shows, but each
                                // badge view is made visible only for the flag that is true.
                                item_cover_placeholder_image_skittles_wantlist.setText("\ue607");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The spoken label joins title and artist with a space; when the artist line
                    // was hidden it is empty, leaving a double space before the position.
                    view.findViewById(R.id.item_cover_placeholder_click).setContentDescription((incollection ? "In Collection. " : "") + (inwantlist ? "In Wantlist. " : "") + item_cover_placeholder_title.getText() + " " + item_cover_placeholder_artist.getText() + " " + count + " out of " + exploreResult.getResults().size());

                    fragment_explore_genre_collection_content.addView(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Mirrors drawCollectionItems for exploreResultHot, so a change to how items are built belongs
     * in both methods. It also writes the total release count shown in the header, taken from the
     * trending search's pagination.
     */
    public void drawTrendingItems(boolean animate) {
        if (exploreResultHot != null && isVisible() && rootView != null) {

            try {
                if (trendingScroll != null && trendingScroll > 0) {
                    HorizontalScrollView fragment_explore_genre_trending_scroll = rootView.findViewById(R.id.fragment_explore_genre_trending_scroll);
                    fragment_explore_genre_trending_scroll.scrollTo(trendingScroll, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //Trending
            LinearLayout fragment_explore_genre_trending_content = rootView.findViewById(R.id.fragment_explore_genre_trending_content);

            // The total is the pagination item count of the trending search, formatted with
            // grouping, so 123456 shows as "123,456".
            fragment_explore_genre_releases_text.setText(formatter.format(exploreResultHot.getPagination().getItems()));
            // Cleared before rebuilding for the same reason as the most-collected row: cached
            // results are drawn again on every resume.
            fragment_explore_genre_trending_content.removeAllViews();
            int count = 0;
            for (final SearchRow release : exploreResultHot.getResults()) {
                count++;

                try {
                    View view = getLayoutInflater().inflate(R.layout.item_cover_placeholder, fragment_explore_genre_trending_content, false);

                    final ImageView item_cover_placeholder_image = view.findViewById(R.id.item_cover_placeholder_image);
                    ViewCompat.setTransitionName(item_cover_placeholder_image, "imageTransitionCollection" + count);
                    int resource = R.drawable.default_release_small;
                    try {
                        if (release.getFormatAsString() != null && release.getFormatAsString().toLowerCase().contains("cass")) {
                            resource = R.drawable.default_release_cass_small;
                        } else if (release.getFormatAsString() != null && release.getFormatAsString().toLowerCase().contains("cd")) {
                            resource = R.drawable.default_release_cd_small;
                        } else if (release.getFormatAsString() != null && release.getFormatAsString().toLowerCase().contains("file")) {
                            resource = R.drawable.default_release_file_small;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (release.getThumb() != null && release.getThumb().length() > 0) {
                        if (animate) {
                            GlideApp.with(this).load(release.getThumb()).diskCacheStrategy(DiskCacheStrategy.ALL).error(resource).fallback(resource).placeholder(resource).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).into(item_cover_placeholder_image);
                        } else {
                            GlideApp.with(this).load(release.getThumb()).diskCacheStrategy(DiskCacheStrategy.ALL).error(resource).fallback(resource).centerCrop().into(item_cover_placeholder_image);
                        }
                    } else {
                        GlideApp.with(this).load(resource).centerCrop().into(item_cover_placeholder_image);
                    }

                    TextView item_cover_placeholder_title = view.findViewById(R.id.item_cover_placeholder_title);
                    item_cover_placeholder_title.setSingleLine(true);
                    final TextView item_cover_placeholder_artist = view.findViewById(R.id.item_cover_placeholder_artist);
                    item_cover_placeholder_artist.setSingleLine(true);
                    int split = release.getTitle().indexOf(" - ");
                    if (split > 2) {
                        item_cover_placeholder_title.setText(release.getTitle().substring(split + 3));
                        item_cover_placeholder_artist.setText(release.getTitle().substring(0, split));
                    } else {
                        item_cover_placeholder_title.setText(release.getTitle());
                        item_cover_placeholder_artist.setText("");
                        item_cover_placeholder_artist.setVisibility(View.GONE);
                    }
                    view.findViewById(R.id.item_cover_placeholder_click).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SearchRow searchRow = new SearchRow(release.getId(), release.getResource_url());
                            try {
                                searchRow.setThumb(release.getThumb());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                Bundle params = new Bundle();
                                params.putString("item_id", String.valueOf(searchRow.getId()));
                                Analytics.log("genre_click_trending_item", params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Same routing as the most-collected row: "master" and "release" open
                            // their screens, other types only show a toast.
                            if (release.getType().equals("master")) {
                                mainActivity.onItemSelected(MyFragments.Master, searchRow, item_cover_placeholder_image);
                            } else if (release.getType().equals("release")) {
                                mainActivity.onItemSelected(MyFragments.Release, searchRow, item_cover_placeholder_image);
                            } else {
                                Toast.makeText(mainActivity, release.getType(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    try {
                        item_cover_placeholder_title.setTypeface(getTypeface(myTypeface.Regular));
                        item_cover_placeholder_artist.setTypeface(getTypeface(myTypeface.Light));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Badge lookup and spoken-label prefix work exactly as in drawCollectionItems.
                    boolean incollection = false;
                    boolean inwantlist = false;
                    if (isLoggedIn()) {
                        Skittles skittles = getSkittles(release.getId(), "release");

                        if (skittles.isInCollection() || skittles.isInWantlist()) {
                            RelativeLayout item_cover_placeholder_image_skittles = view.findViewById(R.id.item_cover_placeholder_image_skittles);
                            item_cover_placeholder_image_skittles.setVisibility(View.VISIBLE);

                            TextView item_cover_placeholder_image_skittles_collection = view.findViewById(R.id.item_cover_placeholder_image_skittles_collection);
                            TextView item_cover_placeholder_image_skittles_wantlist = view.findViewById(R.id.item_cover_placeholder_image_skittles_wantlist);

                            item_cover_placeholder_image_skittles.startAnimation(AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in));
                            item_cover_placeholder_image_skittles.setVisibility(View.VISIBLE);

                            if (skittles.isInCollection()) {
                                incollection = true;
                                item_cover_placeholder_image_skittles_collection.setVisibility(View.VISIBLE);
                            }
                            if (skittles.isInWantlist()) {
                                inwantlist = true;
                                item_cover_placeholder_image_skittles_wantlist.setVisibility(View.VISIBLE);
                            }
                            try {
                                item_cover_placeholder_image_skittles_collection.setTypeface(getTypeface(myTypeface.DiscogsGlyphs));
                                item_cover_placeholder_image_skittles_collection.setText("\ue606");

                                item_cover_placeholder_image_skittles_wantlist.setTypeface(getTypeface(myTypeface.DiscogsGlyphs));
                                item_cover_placeholder_image_skittles_wantlist.setText("\ue607");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    view.findViewById(R.id.item_cover_placeholder_click).setContentDescription((incollection ? "In Collection. " : "") + (inwantlist ? "In Wantlist. " : "") + item_cover_placeholder_title.getText() + " " + item_cover_placeholder_artist.getText() + " " + count + " out of " + exploreResultHot.getResults().size());

                    fragment_explore_genre_trending_content.addView(view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The cast means this fragment must be hosted by MainActivity; any other host fails here with
     * a ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    /**
     * Reads the genre argument and derives genreUrl once; since the instance is retained this does
     * not run again after a configuration change.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps the cached results, task handles and scroll offsets across
        // activity recreation, so onResume redraws instead of fetching again.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        // Callers must supply a "genre" argument: the lines below call methods on it without a
        // null check.
        formatter = new DecimalFormat("#,###");

        if (getArguments() != null) {
            genre = getArguments().getString("genre");
        }


        // Lowercases and escapes spaces for the genre info path, e.g. "Rock And Roll" becomes
        // "rock%20and%20roll".
        genreUrl = genre.toLowerCase();
        try {
            genreUrl = genreUrl.replace(" ", "%20");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A lowercased "hiphop" is rewritten with a hyphen, so "HipHop" gives "hip-hop"; "Hip Hop"
        // is unaffected and becomes "hip%20hop".
        if (genreUrl.contains("hiphop")) {
            genreUrl = genreUrl.replace("hiphop", "hip-hop");
        }

    }

    /**
     * Inflates the layout and caches the header text views used later by genreInfoComplete and
     * drawTrendingItems. Views are recreated here after each return from the back stack, while
     * data fields keep their values.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_explore_genre, container, false);

        fragment_explore_genre_title = rootView.findViewById(R.id.fragment_explore_genre_title);

        fragment_explore_genre_desc = rootView.findViewById(R.id.fragment_explore_genre_desc);
        fragment_explore_genre_releases_title = rootView.findViewById(R.id.fragment_explore_genre_releases_title);
        fragment_explore_genre_releases_text = rootView.findViewById(R.id.fragment_explore_genre_releases_text);

        // The release total opens the explore list filtered only by genre, with no sorting or type
        // argument, unlike the two "View all" targets.
        rootView.findViewById(R.id.fragment_explore_genre_releases).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Analytics.log("genre_click_trending_all", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Fragment fragment = new ExploreFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("genre", genre);
                    fragment.setArguments(bundle);
                    mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, MyFragments.Explore.name()).addToBackStack("Explore").commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The description advertises a click action to accessibility services while being reported
        // as not clickable; the actual tap handling is installed later in genreInfoComplete.
        ViewCompat.setAccessibilityDelegate(fragment_explore_genre_desc,
                new AccessibilityDelegateCompat() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View host,
                                                                  AccessibilityNodeInfoCompat info) {
                        super.onInitializeAccessibilityNodeInfo(host, info);
                        if (info != null) {
                            info.addAction(AccessibilityNodeInfoCompat.ACTION_CLICK);
                            info.setClickable(false);
                        }
                    }
                });

        fragment_explore_genre_marketplace_title = rootView.findViewById(R.id.fragment_explore_genre_marketplace_title);
        fragment_explore_genre_marketplace_text = rootView.findViewById(R.id.fragment_explore_genre_marketplace_text);
        fragment_explore_genre_collectionitems_title = rootView.findViewById(R.id.fragment_explore_genre_collectionitems_title);
        fragment_explore_genre_collectionitems_text = rootView.findViewById(R.id.fragment_explore_genre_collectionitems_text);

        // The title and its spoken heading come straight from the genre argument, before any
        // request completes.
        fragment_explore_genre_title.setText(genre);
        fragment_explore_genre_title.setContentDescription(genre + " heading. ");

        // Font setup for header and statistics labels is wrapped so a missing typeface only leaves
        // default fonts and the view is still returned.
        try {
            fragment_explore_genre_title.setTypeface(getTypeface(myTypeface.Bold));
            fragment_explore_genre_desc.setTypeface(getTypeface(myTypeface.Light));
            fragment_explore_genre_releases_title.setTypeface(getTypeface(myTypeface.Light));
            fragment_explore_genre_releases_text.setTypeface(getTypeface(myTypeface.Light));
            fragment_explore_genre_marketplace_title.setTypeface(getTypeface(myTypeface.Light));
            fragment_explore_genre_marketplace_text.setTypeface(getTypeface(myTypeface.Light));
            fragment_explore_genre_collectionitems_title.setTypeface(getTypeface(myTypeface.Light));
            fragment_explore_genre_collectionitems_text.setTypeface(getTypeface(myTypeface.Light));

            TextView fragment_explore_genre_stats_history_text = rootView.findViewById(R.id.fragment_explore_genre_stats_history_text);
            fragment_explore_genre_stats_history_text.setTypeface(getTypeface(myTypeface.Light));
            TextView fragment_explore_genre_stats_submitters_text = rootView.findViewById(R.id.fragment_explore_genre_stats_submitters_text);
            fragment_explore_genre_stats_submitters_text.setTypeface(getTypeface(myTypeface.Light));
            TextView fragment_explore_genre_stats_styles_text = rootView.findViewById(R.id.fragment_explore_genre_stats_styles_text);
            fragment_explore_genre_stats_styles_text.setTypeface(getTypeface(myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Dropping the activity reference avoids holding it after detach; callbacks that arrive later
     * and use mainActivity would then find null.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
    }

    /**
     * Saves each row's horizontal offset so the draw methods can restore it; with a retained
     * instance the values also survive recreation.
     */
    @Override
    public void onPause() {
        super.onPause();

        // The three reads share one try, so if an earlier scroll view is missing the later offsets
        // keep their previous values.
        try {
            trendingScroll = rootView.findViewById(R.id.fragment_explore_genre_trending_scroll).getScrollX();
            collectionScroll = rootView.findViewById(R.id.fragment_explore_genre_collection_scroll).getScrollX();
            artistsScroll = rootView.findViewById(R.id.fragment_explore_genre_artists_scroll).getScrollX();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each of the five data pieces is fetched only when its field is null; the header setup,
     * drawer and analytics run on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The drawer is rebuilt only when the fragment is already visible; the status bar padding
        // is applied regardless.
        mainActivity.setStatusBarPadding(true);
        if (isVisible()) {
            mainActivity.generateDrawer();
        }

        // Each section either starts a request or redraws its cached value, mostly through the same
        // completion callback. Because of this, the drawing code runs on every resume, both for
        // fresh and for retained data.
        if (genreFetched == null) {
            genreTask = new GenreInfoTask(this, getContext());
            OkHttpWrapper.runAuthenticated(genreTask, StaticValues.discogsWebBaseUrl + "genre/" + genreUrl);
        } else {
            // Passing the cached info back through the completion callback reparses the Markdown
            // and redraws the description, styles and artists with the new views.
            genreInfoComplete(genreFetched);
        }

        if (statsHistory == null) {
            genreStatsTask = new StatsTask(this, getContext(), staticStatsHistory);
            // The statistics paths use the genre display name with only spaces escaped, not the
            // lowercased genreUrl: "Hip Hop" becomes "Hip%20Hop".
            OkHttpWrapper.runAuthenticated(genreStatsTask, StaticValues.discogsWebBaseUrl + "genre/" + genre.replace(" ", "%20") + "/_graphs/history");
        } else {
            // Cached history is redrawn directly rather than through statsComplete, because
            // statsComplete reverses the history lists and a second reversal would restore their
            // original order.
            drawstatsHistory();
        }

        if (statsSubmitters == null) {
            genreStatsTaskSubmitters = new StatsTask(this, getContext(), staticStatsSubmitters);
            OkHttpWrapper.runAuthenticated(genreStatsTaskSubmitters, StaticValues.discogsWebBaseUrl + "genre/" + genre.replace(" ", "%20") + "/_graphs/submitters");
        } else {
            // Submitters can go back through statsComplete since that branch only stores and
            // draws, with no reordering.
            statsComplete(statsSubmitters, staticStatsSubmitters);
        }

        // URLEncoder.encode declares a checked exception, hence the try; any failure in this block
        // also skips the trending request that follows.
        try {
            if (exploreResult == null) {
                exploreTask = new ExploreTask(this, getContext(), false, false, null, "explore");
                // Requests up to 15 releases sorted by have count; URLEncoder encodes spaces as
                // "+", so "Hip Hop" is sent as "Hip+Hop".
                OkHttpWrapper.runAuthenticated(exploreTask, "https://api.valvivia.com/v3/database/search?per_page=15&sort=have&type=release&genre=" + URLEncoder.encode(genre, "utf-8"));
            } else {
                // false suppresses the placeholder and cross-fade when redrawing cached results.
                drawCollectionItems(false);
            }

            if (exploreResultHot == null) {
                exploreTaskHot = new ExploreTask(this, getContext(), false, false, null, "searchHot");
                // Also 15 results, sorted "hot"; the "searchHot" key routes its callback to the
                // trending row and the release total.
                OkHttpWrapper.runAuthenticated(exploreTaskHot, "https://api.valvivia.com/database/search?per_page=15&page=0&sort=hot&type=release&genre=" + URLEncoder.encode(genre, "utf-8"));
            } else {
                drawTrendingItems(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The two headers need no data, so they are set up after the requests start and on every
        // resume, reattaching click listeners to the new views.
        drawCollection();
        drawTrending();

        try {
            Bundle params = new Bundle();
            params.putString("screen_name", "Genre");
            params.putString("screen_class", "GenreFragment");
            Analytics.log("screen_view", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels every request still in flight and drops its handle. Results that already arrived
     * stay cached; anything cancelled is requested again on the next resume because its result
     * field is still null.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (genreTask != null) {
            try {
                genreTask.cancel(true);
                genreTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (genreStatsTask != null) {
            try {
                genreStatsTask.cancel(true);
                genreStatsTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (genreStatsTaskSubmitters != null) {
            try {
                genreStatsTaskSubmitters.cancel(true);
                genreStatsTaskSubmitters = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (exploreTask != null) {
            try {
                exploreTask.cancel(true);
                exploreTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (exploreTaskHot != null) {
            try {
                exploreTaskHot.cancel(true);
                exploreTaskHot = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Routes by key: "searchHot" results fill the trending row, any other key fills the
     * most-collected row. Both redraw with animation, and the draw methods do nothing if the
     * fragment is not visible yet, leaving the cached result for onResume.
     */
    @Override
    public void exploreComplete(ExploreResult exploreResultPage, boolean recycled, boolean refresh, String key) {
        if (key == "searchHot") {
            exploreResultHot = exploreResultPage;
            drawTrendingItems(true);
        } else {
            exploreResult = exploreResultPage;

            drawCollectionItems(true);
        }
    }

    /**
     * A failed trending request changes nothing on screen.
     */
    @Override
    public void exploreError(String message, boolean recycled, String key) {
        // A failure of the most-collected request hides the collection section.
        if (!"searchHot".equals(key))
            rootView.findViewById(R.id.fragment_explore_genre_collection).setVisibility(View.GONE);
    }

    /**
     * Stores the result under the field that matches the key and draws it; a key matching neither
     * constant is ignored.
     */
    @Override
    public void statsComplete(Stats stats, String key) {

        if (key.equals(staticStatsHistory)) {
            try {
                // Labels, the first point series and attributes are reversed together so index i
                // still pairs each label with its value in drawstatsHistory. If any list is
                // missing, the reversal stops partway with the exception logged and the stats are
                // stored anyway.
                Collections.reverse(stats.getLabels());
                Collections.reverse(stats.getPoints().get(0));
                Collections.reverse(stats.getAttributes());
            } catch (Exception e) {
                e.printStackTrace();
            }
            statsHistory = stats;
            drawstatsHistory();
        } else if (key.equals(staticStatsSubmitters)) {
            statsSubmitters = stats;
            drawstatsSubmitters();
        }
    }

    /**
     * Caches the genre info, renders its Markdown description collapsed to five lines with a fade
     * overlay, and then draws related styles and artists. An empty or null description leaves the
     * description view untouched but still draws the other two sections.
     */
    @Override
    public void genreInfoComplete(GenreInfo genreArrayList) {
        this.genreFetched = genreArrayList;
        try {
            if (genreArrayList.getContent() != null && genreArrayList.getContent().length() > 0) {
                // The commonmark Parser turns the text into a node tree, which the Markwon
                // SpannableRenderer turns into styled text with the activity's configuration.
                final Parser parser = new Parser.Builder().build();

                final RelativeLayout fragment_explore_genre_desc_gradient = rootView.findViewById(R.id.fragment_explore_genre_desc_gradient);

                try {
                    Node document = parser.parse(genreArrayList.getContent());
                    SpannableRenderer renderer = new SpannableRenderer();
                    SpannableConfiguration config = SpannableConfiguration.create(mainActivity);
                    final MyLinkMovementMethod method = new MyLinkMovementMethod();
                    // The custom movement method records which link a tap hit, so the click
                    // listener below can tell a link tap from a tap meant to expand the text.
                    fragment_explore_genre_desc.setMovementMethod(method);

                    fragment_explore_genre_desc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A tap on a link opens it through MainActivity and returns early, so
                            // the description does not also toggle; if opening fails, the tap
                            // falls through to the toggle.
                            if (method.isLinkClicked() && method.getClickedLink() != null) {
                                try {
                                    mainActivity.openUrl(Uri.parse(method.getClickedLink()));
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Toggle between the collapsed (5 lines) and expanded description
                            if (fragment_explore_genre_desc.getLineCount() > 5) {

                                // A max line count of 5 marks the collapsed state and 999 stands
                                // for expanded; the gradient is visible only while collapsed.
                                // Descriptions of five lines or fewer ignore taps.
                                if (fragment_explore_genre_desc.getMaxLines() == 5) {
                                    fragment_explore_genre_desc.setMaxLines(999);
                                    fragment_explore_genre_desc_gradient.setVisibility(View.GONE);
                                } else {
                                    fragment_explore_genre_desc.setMaxLines(5);
                                    fragment_explore_genre_desc_gradient.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                    fragment_explore_genre_desc.setText(renderer.render(config, document));
                } catch (Exception | Error e) {
                    fragment_explore_genre_desc.setText(genreArrayList.getContent());
                }

                // Starts collapsed. The line count is only known after layout, so the gradient
                // decision is posted to run once the text has been measured: shown when the text
                // overflows five lines, hidden otherwise.
                fragment_explore_genre_desc.setMaxLines(5);
                fragment_explore_genre_desc.post(new Runnable() {
                    @Override
                    public void run() {
                        if (fragment_explore_genre_desc.getLineCount() > 5) {
                            fragment_explore_genre_desc_gradient.setVisibility(View.VISIBLE);
                        } else {
                            fragment_explore_genre_desc_gradient.setVisibility(View.GONE);
                        }
                    }
                });
            }
            // Styles and artists are drawn after the description, inside the same outer try, so an
            // exception in either is logged without undoing the description already set.
            drawRelatedStyles();
            drawRelatedArtists();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On failure the description and related-styles row are hidden; the artists section and the
     * other rows keep their current state, and genreFetched stays null, so the next resume
     * requests the info again.
     */
    @Override
    public void genreInfoError() {
        try {
            rootView.findViewById(R.id.fragment_explore_genre_desc).setVisibility(View.GONE);
            rootView.findViewById(R.id.fragment_explore_genre_stats_styles).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
