/*
 * Drives a search-and-explore screen with two faces: a landing view and a result grid that
 * replaces it once a query runs. The landing view holds a trending row, genre tiles read from
 * Firebase Remote Config and a pager of spotlight blog posts. Typed queries, barcode scans, filter
 * changes and sort changes each build a search query string and start an ExploreTask through
 * OkHttpWrapper. exploreComplete and exploreError receive the outcome, merge it into the shared
 * exploreResult read by the grid adapter and the filter drawer, and call setSearch to switch
 * between the progress, empty, error and result panels. Suggestions and search history share one
 * dropdown panel, while collection and wantlist actions run tasks whose callbacks update Realm and
 * show snackbars. onAttach, onCreate and onCreateView must run first, since they set mainActivity,
 * exploreResult, the adapter and the grid layout manager that the later callbacks use.
 */
package com.valvivia.app.fragments.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.ExploreGridAdapter;
import com.valvivia.app.adapters.SpotlightAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.barcode.BarcodeCaptureFragment;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance;
import com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance;
import com.valvivia.app.drawer.FilterExploreDrawerFragment;
import com.valvivia.app.fragments.blog.BlogItemFragment;
import com.valvivia.app.fragments.blog.BlogItemsFragment;
import com.valvivia.app.fragments.items.MasterListFragment;
import com.valvivia.app.fragments.items.ReleaseFragment;
import com.valvivia.app.fragments.marketplace.MarketplaceListingsFragment;
import com.valvivia.app.fragments.profile.collection.CollectionItemsFragment;
import com.valvivia.app.fragments.profile.wantlist.WantlistItemFragment;
import com.valvivia.app.fragments.search.explore.ExploreFeaturedFragment;
import com.valvivia.app.fragments.search.explore.GenreFragment;
import com.valvivia.app.fragments.search.explore.StyleFragment;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.MyGridLayoutManager;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.StringUtils;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.TypefaceService.myTypeface;
import com.valvivia.app.misc.cookies.CookiesHelper;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.AppActivity;
import com.valvivia.app.objects.account.Skittles;
import com.valvivia.app.objects.blog.BlogPosts;
import com.valvivia.app.objects.search.SearchHistory;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.objects.search.Suggestion;
import com.valvivia.app.objects.search.Suggestions;
import com.valvivia.app.objects.search.explore.ExploreResult;
import com.valvivia.app.objects.search.explore.Genre;
import com.valvivia.app.objects.search.explore.Genres;
import com.valvivia.app.tasks.ExploreTask;
import com.valvivia.app.tasks.SuggestionsTask;
import com.valvivia.app.tasks.blog.BlogTask;
import com.valvivia.app.tasks.profile.CollectionAddTask;
import com.valvivia.app.tasks.profile.WantlistAddTask;
import com.valvivia.app.tasks.profile.WantlistDeleteTask;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.reflect.TypeToken;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import io.realm.Realm;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.zxing.integration.android.IntentResult;

public class SearchFragment extends Fragment
        implements ExploreGridAdapter.MyExploreAdapter, CollectionAddTask.CollectionAddListener, WantlistDeleteTask.WantlistDeleteListener, WantlistAddTask.WantlistAddListener,
        ExploreTask.ExploreListener, FilterExploreDrawerFragment.FilterExploreDrawerCallbacks, BlogTask.BlogListener, SuggestionsTask.SuggestionsListener,
        SpotlightAdapter.MySpotlightAdapter {
    /**
     * Fields
     */
    public static final String search = "search";
    /**
     * Type tags handed to ExploreTask and passed back into exploreComplete. A result tagged
     * searchHot is routed to the trending row; any other tag is treated as a main search. The
     * tasks are created with the literal strings "search" and "searchHot", which equal these
     * constants.
     */
    public static final String searchHot = "searchHot";
    public static final String searchImage = "searchImage";
    public static final String explore = "explore";
    /**
     * Query behind the current results. search() sets it from the trimmed text box and scanResults
     * sets it to the scanned code. openScan, back and the clear action reset it to empty.
     * onRefresh reuses it when filters or sorting change, and exploreComplete records it as recent
     * activity.
     */
    public String searchString = "";
    /**
     * Search box owned by the activity's toolbar, fetched through mainActivity.openSearch() in
     * onCreateOptionsMenu and onResume. It stays null until one of those runs, which is why most
     * uses of it sit inside try blocks.
     */
    public EditText editText;
    /**
     * Read by onResume to choose which state to restore, and reset to false at the end of every
     * onResume. While it is true, onResume neither restores the landing view nor fetches trending.
     */
    public Boolean filtered;
    /**
     * Marks results that came from an image search. While it is set, onResume shows the searching
     * panel, setSearch labels progress as an image search, and an empty result in exploreComplete
     * offers a retry that reopens the scanner.
     */
    public Boolean filteredImage;
    /**
     * Objects
     */
    private MainActivity mainActivity;
    /**
     * Active filter facets, stored as category to value. onRefresh appends each entry as
     * "&category=value", and drawHeader counts each entry as one filter. onCancel sets the map to
     * null, and onApply recreates it before use.
     */
    private HashMap<String, String> params = new HashMap<String, String>();
    /**
     * exploreTask is the main search or paging task and is cancelled before a replacement starts,
     * so at most one is tracked. exploreTaskHot fetches trending on its own, so starting a search
     * does not cancel it. onStop cancels both.
     */
    private ExploreTask exploreTask, exploreTaskHot;
    /**
     * Shared result state: rows, pagination, the sorting and type query fragments, the view type
     * and the facets. It is handed to ExploreGridAdapter in onCreateView and to the filter drawer
     * on every notifyDataSetChanged. exploreComplete merges new pages into this same object rather
     * than swapping in the response.
     */
    private ExploreResult exploreResult;
    /**
     * Root view of the fragment, a DrawerLayout whose right drawer holds the filter panel. Nearly
     * every view lookup in this class goes through it, and it anchors most snackbars.
     */
    private DrawerLayout fragment_search;
    /**
     * Kept so onStop can remove the scan and clear actions and leave a single search action after
     * the screen stops.
     */
    private Menu optionsMenu;
    /**
     * Grid layout manager whose span count comes from StringUtils.calculateNoOfColumns on the view
     * type. The count is recomputed whenever the view type changes or a result arrives.
     */
    private MyGridLayoutManager mLayoutManagerGrid;
    /**
     * Trending results, fetched once in onResume and then redrawn from this copy, without a new
     * request, while the instance is retained.
     */
    private ExploreResult exploreResultHot;
    private ExploreGridAdapter explore_grid_adapter;
    private WantlistAddTask wantlistAddTask;
    private WantlistDeleteTask wantlistDeleteTask;
    /**
     * Right-hand filter and sort drawer, found in the child fragment manager in onCreateView. It
     * reports back through onApply, onApplyType, onSort, onViewType and onCancel.
     */
    private FilterExploreDrawerFragment filterExploreDrawerFragment;
    private ViewPager spotlightPager;
    /**
     * Pager adapter for the spotlight posts; blogComplete refreshes it after the posts list
     * changes.
     */
    private SpotlightAdapter spotlightAdapter;
    private CollectionAddTask collectionAddTask;
    private LinearLayout search_results;
    private ImageView search_progress;
    private TextView search_text;
    private ImageView search_image;
    /**
     * Action dialog opened by onExploreClickMore, kept so the option handlers can dismiss it.
     */
    private MaterialDialog dialog;
    private BlogPosts blogPosts;
    /**
     * Spotlight fetch started in onCreate and cancelled in onStop; its result arrives in
     * blogComplete.
     */
    private BlogTask blogTask;
    /**
     * Cancelled before each new suggestions request, and also whenever a search, refresh, next
     * page or trending fetch starts.
     */
    private SuggestionsTask suggestionsTask;
    /**
     * Time in milliseconds of the last suggestionsStepdown callback. handleSuggestions compares
     * the clock against it before starting a request.
     */
    private Long lastStepdown;
    /**
     * Horizontal scroll offset of the trending row, saved in onPause so drawTrending can restore
     * the position after rebuilding the row.
     */
    private Integer trendingScroll = null;
    /**
     * Kept so onResume can remove the listener it added last time before adding a new one. Without
     * it, each resume would leave one more listener on the same view.
     */
    private ViewTreeObserver.OnGlobalLayoutListener exploreLayoutListener;
    /**
     * Variables
     */
    public Boolean openKeyboard;
    /**
     * Both Boolean flags start as false because onResume unboxes them in plain if tests, and
     * unboxing null would throw a NullPointerException.
     */
    public SearchFragment() {
        // Required empty public constructor
        this.filtered = this.filteredImage = false;
    }
    /**
     * Adds the release to the signed-in user's default collection folder. The username comes from
     * the stored identity first and the profile second. With neither available, the method returns
     * without a request or a message. The outcome arrives later in collectionAddComplete or
     * collectionAddError.
     */
    private void addToCollection(final SearchRow searchRow) {
        String username = null;
        if (RealmService.getIdentity() != null && RealmService.getIdentity().getUsername() != null)
            username = RealmService.getIdentity().getUsername();
        if (username == null && RealmService.getProfile() != null && RealmService.getProfile().getUsername() != null)
            username = RealmService.getProfile().getUsername();
        if (username == null)
            return;
        // Path built from the username, the folder returned by
        // RealmService.getCollectionDefaultFolder and the row id. For a row with id 42, the path
        // ends in "/releases/42".
        String[] urls = {"https://api.valvivia.com/users/" + username + "/collection/folders/" + RealmService.getCollectionDefaultFolder(mainActivity) + "/releases/" + searchRow.getId()};
        // The fragment is the task's listener, and the field keeps the task reachable from the
        // fragment.
        this.collectionAddTask = new CollectionAddTask(this, this.getContext());
        OkHttpWrapper.runAuthenticated(this.collectionAddTask, urls);
        // Two separate events are logged, each in its own try, so a failure in the first does not
        // stop the second event or the snackbar.
        try {
            Bundle params = new Bundle();
            params.putString("item_id", String.valueOf(searchRow.getId()));
            Analytics.log("search_result_collection_add", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Bundle params = new Bundle();
            params.putString("item_id", String.valueOf(searchRow.getId()));
            Analytics.log("add_to_collection", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Immediate feedback while the request runs; the confirmation with its View action
            // comes later from collectionAddComplete.
            Snackbar snackbar = Snackbar.make(this.fragment_search, "Adding item to collection", Snackbar.LENGTH_SHORT);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the genre tile grid from the "genres" JSON in Firebase Remote Config. Tiles are
     * cleared and rebuilt on each call. When parsing yields no genres, the whole genre section is
     * hidden. Each tile calls handleExplore with its genre name.
     */
    private void drawGenres() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        String genresJson = remoteConfig.getString("genres");
        final Genres genres = GsonSingleton.getInstance().fromJson(genresJson, Genres.class);
        LinearLayout explore_genres = (LinearLayout) this.fragment_search.findViewById(R.id.explore_genres);
        RelativeLayout explore_genres_content_parent = (RelativeLayout) this.fragment_search.findViewById(R.id.explore_genres_content_parent);
        // The parent's width is the screen width minus 10 dp on each side. On a 1080 px screen at
        // density 3, 10 dp is 30 px, so the parent gets 1080 − 60 = 1020 px.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) explore_genres_content_parent.getLayoutParams();
        float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getActivity().getResources().getDisplayMetrics());
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels - (pixels + pixels));
        explore_genres_content_parent.setLayoutParams(lp);
        final FlexboxLayout explore_genres_content = (FlexboxLayout) this.fragment_search.findViewById(R.id.explore_genres_content);
        // Cleared before the empty check, so stale tiles vanish even when the section is then
        // hidden.
        explore_genres_content.removeAllViews();
        if (genres == null || genres.getGenres() == null || genres.getGenres().size() <= 0) {
            explore_genres.setVisibility(View.GONE);
            return;
        }
        try {
            explore_genres.setVisibility(View.VISIBLE);
            // Groups thousands, so a count of 1234567 shows as "1,234,567".
            final Format formatter = new DecimalFormat("#,###");
            // Caching every variant on disk, with the memory cache left on, keeps tile images from
            // being fetched again on each redraw.
            final RequestOptions options = (new RequestOptions()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).skipMemoryCache(false);
            for (final Genre genre : genres.getGenres()) {
                try {
                    // Inflated against the FlexboxLayout without attaching, so the tile gets
                    // FlexboxLayout params that are adjusted below before addView.
                    final View v = getLayoutInflater().inflate(R.layout.item_explore_genre_row, explore_genres_content, false);
                    ((TextView) v.findViewById(R.id.item_explore_genre_row_name)).setText(genre.getName());
                    TextView count = ((TextView) v.findViewById(R.id.item_explore_genre_row_count));
                    // A null or zero count leaves the count view with whatever text its layout
                    // gives it.
                    if (genre.getCount() != null && genre.getCount() > 0)
                        count.setText(formatter.format(genre.getCount()));
                    final ImageView icon = (ImageView) v.findViewById(R.id.item_explore_genre_row_icon);
                    final ImageView image = (ImageView) v.findViewById(R.id.item_explore_genre_row_artwork);
                    // Glide.with(this) needs the fragment to be attached, so images are only
                    // requested while an activity is present.
                    if (getActivity() != null) {
                        if (genre.getIcon() != null && genre.getIcon().length() > 0)
                            Glide.with(this)
                                    .load(genre.getIcon())
                                    .apply(options)
                                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                                    .into(icon);
                        // One artwork is picked per draw from the genre's image list, by
                        // StringUtils.randInt over 0 to size − 1. A tile can therefore show a
                        // different image each time the section is rebuilt.
                        if (genre.getImages() != null && genre.getImages().size() > 0)
                            Glide.with(this)
                                    .load(genre.getImages().get(StringUtils.randInt(0, genre.getImages().size() - 1)))
                                    .apply(options)
                                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                                    .into(image);
                    }
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            handleExplore(genre.getName());
                        }
                    });
                    FlexboxLayout.LayoutParams params = (FlexboxLayout.LayoutParams) v.getLayoutParams();
                    // A flex basis of 0.49 fits two tiles per row and 0.333 fits three. A value of
                    // getSystemScaledDensity above 1500 selects two per row.
                    params.setFlexBasisPercent(this.mainActivity.getSystemScaledDensity() > 1500 ? 0.49f : 0.333f);
                    v.setLayoutParams(params);
                    // Screen readers hear the name and count, for example "Jazz. 5200 items"; the
                    // count is not formatted here.
                    v.setContentDescription(genre.getName() + ". " + genre.getCount() + " items");
                    explore_genres_content.addView(v);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The section title gets the light typeface only after the tiles are added; a failure
            // while building tiles skips this step.
            TextView explore_genre_title = ((TextView) this.fragment_search.findViewById(R.id.explore_genre_title));
            explore_genre_title.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // Draws the result count, sorting and filter header
    private void drawHeader() {
        // Nothing can be drawn before onCreateView has created the root, so early calls return.
        if (this.fragment_search == null) return;
        final RelativeLayout fragment_explore_filter = (RelativeLayout) this.fragment_search.findViewById(R.id.fragment_explore_filter);
        final LinearLayout explore_sorting = (LinearLayout) fragment_explore_filter.findViewById(R.id.explore_sorting);
        final LinearLayout explore_filter = (LinearLayout) fragment_explore_filter.findViewById(R.id.explore_filter);
        // The sorting and filter controls are shown on every draw, even when there are no results.
        explore_sorting.setVisibility(View.VISIBLE);
        explore_filter.setVisibility(View.VISIBLE);
        TextView explore_count = (TextView) this.fragment_search.findViewById(R.id.explore_count);
        TextView explore_sorting_title = (TextView) this.fragment_search.findViewById(R.id.explore_sorting_title);
        TextView explore_sorting_text = (TextView) this.fragment_search.findViewById(R.id.explore_sorting_text);
        TextView explore_filter_title = (TextView) this.fragment_search.findViewById(R.id.explore_filter_title);
        TextView explore_filter_text = (TextView) this.fragment_search.findViewById(R.id.explore_filter_text);
        // The singular form is chosen from the size of the loaded page, while the plural uses the
        // total from pagination. A page of 25 rows out of 1234 matches reads "1,234 items".
        // Missing results or a missing pagination leave the count blank.
        if (this.exploreResult != null && this.exploreResult.getResults() != null && this.exploreResult.getPagination() != null) {
            if (this.exploreResult.getResults().size() == 1)
                explore_count.setText("1 item");
            else {
                Format formatter = new DecimalFormat("#,###");
                explore_count.setText(formatter.format(this.exploreResult.getPagination().getItems()) + " items");
            }
        } else
            explore_count.setText("");
        try {
            explore_count.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            explore_sorting_title.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            explore_sorting_text.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            explore_filter_title.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            explore_filter_text.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The label comes from exploreResult.getSortingType, which follows the sorting fragment
        // set by onSort.
        explore_sorting_text.setText(this.exploreResult.getSortingType());
        explore_sorting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterExploreDrawerFragment.openDrawerSort();
            }
        });
        // Set after the label text, so screen readers hear the current sort, for example "Sorting:
        // Trending".
        explore_sorting.setContentDescription("Sorting: " + explore_sorting_text.getText());
        // A type other than empty or "&type=All" counts as one filter, and each params entry as one
        // more. Type "&type=release" with two params gives "3 filters"; an empty type with an
        // empty map gives "All". f stays null when no type is set and params is null, and the
        // label then keeps its previous text.
        Integer f = null;
        try {
            if (this.exploreResult != null && this.exploreResult.getType() != null && this.exploreResult.getType().length() > 0 && !this.exploreResult.getType().equalsIgnoreCase("&type=All")) {
                f = 0;
                f = f + 1;
            }
            if (this.params != null) {
                if (f == null) f = 0;
                f = f + this.params.size();
            }
        } catch (Exception e) {
        }
        if (f != null) {
            if (f == 0)
                explore_filter_text.setText("All");
            else if (f == 1)
                explore_filter_text.setText("1 filter");
            else
                explore_filter_text.setText(f + " filters");
        }
        explore_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterExploreDrawerFragment.openDrawer();
            }
        });
        // Read back from the label after it is set, so the description matches what is shown, such
        // as "Filters: 2 filters".
        explore_filter.setContentDescription("Filters: " + explore_filter_text.getText());
    }
    /**
     * Rebuilds the trending row from exploreResultHot and ends it with a tile that opens the full
     * trending list. anim is true right after a fetch, which adds a placeholder and a cross-fade.
     * It is false when onResume redraws the cached result. With no trending results nothing is
     * drawn and the previous row stays.
     */
    private void drawTrending(boolean anim) {
        if (this.exploreResultHot != null && this.exploreResultHot.getResults().size() > 0) {
            try {
                // The saved offset is applied before the children are replaced, and only a
                // positive offset is restored.
                if (this.trendingScroll != null && this.trendingScroll > 0) {
                    HorizontalScrollView explore_hot_scroll = this.fragment_search.findViewById(R.id.explore_hot_scroll);
                    explore_hot_scroll.scrollTo(this.trendingScroll, 0);
                }
            } catch (Exception sx) {
                sx.printStackTrace();
            }
            final LinearLayout explore_hot_content = (LinearLayout) this.fragment_search.findViewById(R.id.explore_hot_content);
            // Old tiles are removed so repeated calls do not append duplicates.
            explore_hot_content.removeAllViews();
            int i = 0;
            RequestOptions options = null;
            // Neither variant uses the disk cache; only the animated one shows the placeholder
            // while loading.
            if (anim)
                options = new RequestOptions()
                        .placeholder(R.drawable.default_release_small)
                        .fallback(R.drawable.default_release_small)
                        .error(R.drawable.default_release_small)
                        .centerCrop()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
            else
                options = new RequestOptions()
                        .fallback(R.drawable.default_release_small)
                        .error(R.drawable.default_release_small)
                        .centerCrop()
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
            for (final SearchRow row : this.exploreResultHot.getResults()) {
                i++;
                try {
                    final View v = getLayoutInflater().inflate(R.layout.explore_grid_hot_item, explore_hot_content, false);
                    final ImageView explore_grid_item_image = (ImageView) v.findViewById(R.id.explore_grid_item_image);
                    // Transition names are unique per tile, for example
                    // "imageTransitionExploreHot3" for the third tile. This lets the shared image
                    // transition started by onItemSelected find the right view.
                    explore_grid_item_image.setTransitionName("imageTransitionExploreHot" + i);
                    if (row.getThumb() != null && row.getThumb().length() > 0) {
                        if (anim)
                            GlideApp.with(this)
                                    .load(row.getThumb())
                                    .apply(options)
                                    .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                                    .into(explore_grid_item_image);
                        else
                            GlideApp.with(this)
                                    .load(row.getThumb())
                                    .apply(options)
                                    .into(explore_grid_item_image);
                    } else
                        GlideApp.with(this)
                                .load(R.drawable.default_release_small)
                                .apply(options)
                                .into(explore_grid_item_image);
                    // Collection and wantlist badges are only computed for a signed-in user.
                    // RealmService.getSkittles reports both flags for the row's id and type.
                    if (RealmService.isLoggedIn()) {
                        RelativeLayout explore_grid_item_image_skittles = (RelativeLayout) v.findViewById(R.id.explore_grid_item_image_skittles);
                        TextView explore_grid_item_image_skittles_collection = (TextView) v.findViewById(R.id.explore_grid_item_image_skittles_collection);
                        TextView explore_grid_item_image_skittles_wantlist = (TextView) v.findViewById(R.id.explore_grid_item_image_skittles_wantlist);
                        Skittles skittles = RealmService.getSkittles(row.getId(), row.getType());
                        // The badge container shows when either flag is set, and each badge view
                        // is then made visible for its own flag.
                        if (skittles.isInCollection() || skittles.isInWantlist()) {
                            explore_grid_item_image_skittles.setVisibility(View.VISIBLE);
                            explore_grid_item_image_skittles_collection.setVisibility(View.GONE);
                            explore_grid_item_image_skittles_collection.setVisibility(View.GONE);
                            if (skittles.isInCollection()) explore_grid_item_image_skittles_collection.setVisibility(View.VISIBLE);
                            if (skittles.isInWantlist()) explore_grid_item_image_skittles_wantlist.setVisibility(View.VISIBLE);
                            try {
                                explore_grid_item_image_skittles_collection.setTypeface(TypefaceService.getTypeface(myTypeface.DiscogsGlyphs));
                                explore_grid_item_image_skittles_collection.setText("\ue606");
                                explore_grid_item_image_skittles_wantlist.setTypeface(TypefaceService.getTypeface(myTypeface.DiscogsGlyphs));
                                explore_grid_item_image_skittles_wantlist.setText("\ue607");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            explore_grid_item_image_skittles.setVisibility(View.GONE);
                        }
                    }
                    final TextView explore_grid_item_title = (TextView) v.findViewById(R.id.explore_grid_item_title);
                    explore_grid_item_title.setText(row.getTitle());
                    explore_grid_item_title.setSingleLine(true);
                    final TextView explore_grid_item_artist = (TextView) v.findViewById(R.id.explore_grid_item_artist);
                    explore_grid_item_artist.setSingleLine(true);
                    // Titles in the "Artist - Title" form are split. For "Artist Name - Album" the
                    // separator sits at index 11, so the artist becomes "Artist Name" and the
                    // title "Album". With no separator, or one at index 0 or 1, the whole title is
                    // kept and the artist line is hidden.
                    int index = row.getTitle().indexOf(" - ");
                    if (index > 1) {
                        explore_grid_item_title.setText(row.getTitle().substring(index + 3));
                        explore_grid_item_artist.setText(row.getTitle().substring(0, index));
                    } else {
                        explore_grid_item_title.setText(row.getTitle());
                        explore_grid_item_artist.setText("");
                        explore_grid_item_artist.setVisibility(View.GONE);
                    }
                    // The tap target is a child view. The image view is passed along so
                    // MainActivity.onItemSelected can use it for the shared element transition
                    // into the release screen.
                    v.findViewById(R.id.explore_grid_item_click).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Bundle params = new Bundle();
                                params.putString("item_id", String.valueOf(row.getId()));
                                Analytics.log("explore_click_trending_item", params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mainActivity.onItemSelected(MyFragments.Release, row, explore_grid_item_image);
                        }
                    });
                    // An 11 dp right margin separates the tiles. The params are expected to be
                    // LinearLayout params because the tile is inflated against the LinearLayout
                    // row; RelativeLayout params are tried if that cast fails.
                    LinearLayout.LayoutParams lp = null;
                    try {
                        lp = (LinearLayout.LayoutParams) v.getLayoutParams();
                        lp.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11,
                                getResources().getDisplayMetrics());
                        v.setLayoutParams(lp);
                    } catch (ClassCastException ex) {
                        ex.printStackTrace();
                        try {
                            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) v.getLayoutParams();
                            rlp.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11,
                                    getResources().getDisplayMetrics());
                            v.setLayoutParams(rlp);
                        } catch (ClassCastException exx) {
                            exx.printStackTrace();
                        }
                    }
                    try {
                        explore_grid_item_title.setTypeface(TypefaceService.getTypeface(myTypeface.Regular));
                        explore_grid_item_artist.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    explore_hot_content.addView(v);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The "more" tile is appended after the item tiles and opens ExploreFeaturedFragment
            // sorted by "&sort=hot&sort_order=desc".
            try {
                final View v = getLayoutInflater().inflate(R.layout.explore_grid_hot_more, explore_hot_content, false);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Analytics.log("explore_click_trending_all", null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            Fragment fragment = new ExploreFeaturedFragment();
                            Bundle args = new Bundle();
                            args.putString("sort", "&sort=hot&sort_order=desc");
                            fragment.setArguments(args);
                            mainActivity.getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.container, fragment, MyFragments.Explore.name())
                                    .addToBackStack("Trending Releases")
                                    .commit();
                        } catch (Exception e) {
                            // A failure to open the list is reported through a snackbar on the
                            // focused view; a failure of the snackbar itself is only logged.
                            try {
                                Snackbar snackbar = Snackbar.make(
                                        mainActivity.getCurrentFocus(), "Could not open item", Snackbar.LENGTH_SHORT);
                                snackbar.show();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
                explore_hot_content.addView(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns spotlight posts for first display. It tries the copy that blogComplete cached under
     * "spotlightPosts", then the bundled defaults/default_spotlight.json asset, and returns null
     * if both fail.
     */
    private BlogPosts getDefaultSpotlight() {
        try {
            String jsonPosts = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE).getString("spotlightPosts", null);
            if (jsonPosts != null) {
                return GsonSingleton.getInstance().fromJson(jsonPosts, BlogPosts.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            InputStream is = mainActivity.getAssets().open("defaults/default_spotlight.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer);
            return GsonSingleton.getInstance().fromJson(json, BlogPosts.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Loads the stored search history and sorts it newest first with SearchHistorySort. With
     * nothing stored, the result is an empty list. An error outside the parse step returns null,
     * which handleHistory treats the same as no history.
     */
    private ArrayList<SearchHistory> getSearchHistories() {
        ArrayList<SearchHistory> searches = null;
        try {
            SharedPreferences preferences = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE);
            String json = preferences.getString("searchHistoryString", null);
            // The list is created before the stored value is checked, so a missing preference
            // yields an empty list rather than null.
            searches = new ArrayList<SearchHistory>();
            if (json != null) {
                try {
                    Type type = new TypeToken<ArrayList<SearchHistory>>() {
                    }.getType();
                    searches = GsonSingleton.getInstance().fromJson(json, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                // Sorting has its own try, so a sort failure still returns the list unsorted.
                Collections.sort(searches, new SearchHistorySort());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            searches = null;
        }
        return searches;
    }
    /**
     * Logs the genre tap and opens GenreFragment with the genre name. It is added to the back
     * stack under the Genre name, so back returns here.
     */
    private void handleExplore(String genre) {
        try {
            Bundle params = new Bundle();
            params.putString("content_type", genre);
            Analytics.log("explore_click_genre", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Fragment fragment = new GenreFragment();
            Bundle args = new Bundle();
            args.putString("genre", genre);
            fragment.setArguments(args);
            FragmentManager fragmentManager = this.mainActivity.getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.container, fragment, MyFragments.Genre.name())
                    .addToBackStack(MyFragments.Genre.name())
                    .commit();
        } catch (Exception ex) {
            try {
                Snackbar snackbar = Snackbar.make(
                        this.mainActivity.getCurrentFocus(), "Could not open item", Snackbar.LENGTH_SHORT);
                snackbar.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    // Called when filters or sorting have changed
    private void onRefresh() {
        try {
            // Each filter becomes "&key=value" in the map's iteration order. For style=House and
            // year=1995 the suffix is "&style=House&year=1995", though a HashMap may list the two
            // entries in either order.
            StringBuilder builder = new StringBuilder();
            if (this.params != null && this.params.size() > 0) {
                for (Map.Entry<String, String> entry : this.params.entrySet()) {
                    builder.append("&");
                    builder.append(entry.getKey());
                    builder.append("=");
                    builder.append(entry.getValue());
                }
            }
            // A running search is cancelled first, so its late result cannot overwrite the
            // refreshed one.
            if (this.exploreTask != null) {
                try {
                    this.exploreTask.cancel(true);
                    this.exploreTask = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Shows the progress panel before the request starts.
            setSearch(true, false, null);
            if (this.suggestionsTask != null) {
                try {
                    this.suggestionsTask.cancel(true);
                    this.suggestionsTask = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // append is false, so exploreComplete replaces the list instead of adding a page.
            this.exploreTask = new ExploreTask(this, this.getContext(), false, false, this.searchString, "search");
            // Always asks for the first page of 25 rows. With the query "blue note", sorting
            // "&sort=hot&sort_order=desc", type "&type=release" and a style filter, the query
            // string ends in "q=blue%20note&sort=hot&sort_order=desc&type=release&style=Jazz".
            String[] urls = {"https://api.valvivia.com/v3/database/search?per_page=25&page=0&q="
                    + Uri.encode(this.searchString) + this.exploreResult.getSorting() + this.exploreResult.getType() + builder
            };
            OkHttpWrapper.runAuthenticated(this.exploreTask, urls);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Starts an exact barcode search for a scanned code. The literal text "null" is ignored, the
     * same as a missing value. In either case the search box is cleared at the end.
     */
    private void scanResults(String scanResults) {
        try {
            if (scanResults != null && !scanResults.equals("null")) {
                this.search_results.setVisibility(View.VISIBLE);
                this.search_image.setVisibility(View.GONE);
                this.search_progress.setVisibility(View.VISIBLE);
                this.search_text.setVisibility(View.VISIBLE);
                // Set here as well as in setSearch, so the message appears before the task starts.
                this.search_text.setText("Searching for scanned barcode");
                this.setSearch(true, true, null);
                this.notifyDataSetChanged();
                if (this.exploreTask != null) {
                    try {
                        this.exploreTask.cancel(true);
                        this.exploreTask = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (this.mainActivity != null && this.exploreResult != null) {
                    // The type filter is cleared so the header and any later onRefresh do not
                    // carry over the previous type.
                    this.exploreResult.setType("");
                }
                if (this.suggestionsTask != null) {
                    try {
                        this.suggestionsTask.cancel(true);
                        this.suggestionsTask = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The barcode flag travels with the task, so exploreComplete can mark the result
                // as a barcode search and show the barcode version of the empty panel.
                this.exploreTask = new ExploreTask(SearchFragment.this, this.getContext(), false, true, scanResults,
                        "search");
                // The code is wrapped in %22, the percent-encoded double quote, on both sides. No
                // sorting, type, filter or page size is added to this request.
                String[] urls = {"https://api.valvivia.com/v3/database/search?barcode=" + "%22" + Uri.encode(scanResults) + "%22"};
                OkHttpWrapper.runAuthenticated(this.exploreTask, urls);
                // Stored after the task starts; exploreComplete reads it to record the scan as
                // recent activity.
                this.searchString = scanResults;
            }
            if (this.editText != null) {
                this.editText.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Switches the result area between its states. With searching true it shows the progress panel
     * and hides the retry and help links. With searching false it regenerates the activity drawer,
     * then shows an empty or error panel when there are no results, or hides the panel so the grid
     * shows through. barcode selects the barcode wording, and a non-null error replaces the empty
     * message for searches that are not barcode searches.
     */
    private void setSearch(boolean searching, boolean barcode, final String error) {
        try {
            // In every state the landing content is hidden and the result area is shown.
            this.fragment_search.findViewById(R.id.fragment_search_explore).setVisibility(View.GONE);
            this.fragment_search.findViewById(R.id.fragment_explore_search).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The keyboard is hidden with the search box's window token. Before editText exists
            // this fails and is only logged.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
        } catch (Exception ex) {
            try {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            this.fragment_search.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (searching) {
            try {
                // The visibility changes are posted to the UI thread, so this part can run from
                // task callbacks; the text updates that follow happen directly.
                this.mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            SearchFragment.this.search_results.setVisibility(View.VISIBLE);
                            SearchFragment.this.search_image.setVisibility(View.GONE);
                            SearchFragment.this.search_progress.setVisibility(View.VISIBLE);
                            SearchFragment.this.search_text.setVisibility(View.VISIBLE);
                        } catch (Exception | Error ignored) {
                        }
                    }
                });
            } catch (Exception | Error ignored) {
            }
            if (barcode) search_text.setText("Searching for scanned barcode");
            else {
                try {
                    if (this.filteredImage) {
                        this.search_text.setText("Searching for image results");
                    } else {
                        // The label uses the box text, for example "Searching for 'miles'", or
                        // "Searching.." when the box is empty.
                        if (editText.getText().length() > 0) {
                            this.search_text.setText("Searching for '" + editText.getText() + "'");
                        } else {
                            this.search_text.setText("Searching..");
                        }
                    }
                } catch (Exception e) {
                    if (this.search_text != null) this.search_text.setText("Searching..");
                }
            }
            // Leftover retry and help links from an earlier empty result are hidden while a new
            // search runs.
            try {
                TextView search_scan_again_text = null;
                TextView search_contribute_text = null;
                TextView search_contribute_button = null;
                if (this.fragment_search != null) {
                    search_scan_again_text = (TextView) this.fragment_search.findViewById(R.id.search_scan_again_text);
                    search_contribute_text = (TextView) this.fragment_search.findViewById(R.id.search_contribute_text);
                    search_contribute_button = (TextView) this.fragment_search.findViewById(R.id.search_contribute_button);
                    search_scan_again_text.setVisibility(View.GONE);
                    search_contribute_text.setVisibility(View.GONE);
                    search_contribute_button.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            boolean isBarcode = false;
            try {
                if (this.exploreResult != null) {
                    isBarcode = this.exploreResult.isBarcode();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The activity drawer is rebuilt once the search has finished.
                if (this.mainActivity != null)
                    this.mainActivity.generateDrawer();
                else if (this.getActivity() != null)
                    ((MainActivity) this.getActivity()).generateDrawer();
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView search_scan_again_text = null;
            TextView search_contribute_text = null;
            TextView search_contribute_button = null;
            // The result counts as empty when any piece is missing or zero: no result object, no
            // pagination, no list, zero items, or an empty list. The branch also needs
            // mainActivity, so a detached fragment falls through to hiding the panel.
            if (this.mainActivity != null && (this.exploreResult == null
                    || this.exploreResult.getPagination() == null
                    || this.exploreResult.getResults() == null
                    || this.exploreResult.getPagination().getItems() == 0
                    || this.exploreResult.getResults().size() == 0))
            {
                search_results.setVisibility(View.VISIBLE);
                search_image.setImageResource(R.drawable.ic_action_remove);
                search_image.setVisibility(View.VISIBLE);
                search_progress.setVisibility(View.GONE);
                this.search_text.setVisibility(View.VISIBLE);
                // The barcode wording follows the barcode argument, not the flag stored on
                // exploreResult.
                if (barcode) {
                    this.search_text.setText("We couldn't find a release in the Discogs database matching this barcode.");
                    try {
                        search_scan_again_text = (TextView) this.fragment_search
                                .findViewById(R.id.search_scan_again_text);
                        search_scan_again_text.setVisibility(View.VISIBLE);
                        search_scan_again_text.setText("New Barcode Search");
                        // Retrying a failed barcode search reopens whichever scanner the stored
                        // preference selects.
                        search_scan_again_text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openScan(null);
                            }
                        });
                        try {
                            search_scan_again_text.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        search_contribute_text = (TextView) this.fragment_search
                                .findViewById(R.id.search_contribute_text);
                        search_contribute_button = (TextView) this.fragment_search
                                .findViewById(R.id.search_contribute_button);
                        search_contribute_text.setVisibility(View.VISIBLE);
                        search_contribute_button.setVisibility(View.VISIBLE);
                        // The help link logs a view_website event with the target page, then opens
                        // that page in a browser through ACTION_VIEW.
                        search_contribute_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Bundle params = new Bundle();
                                    params.putString("source", StaticValues.discogsWebBaseUrl
                                            + "help/quick-start-guide.html?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App");
                                    Analytics.log("view_website", params);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse(StaticValues.discogsWebBaseUrl
                                                    + "help/quick-start-guide.html?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App"));
                                    startActivity(browserIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        try {
                            search_contribute_text.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                            search_contribute_button.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // An error message takes the place of the empty message; this branch leaves
                    // the retry and help links as they were.
                    if (error != null && this.search_text != null) {
                        this.search_text.setText("Error occurred while searching. \n\n(" + error + ")");
                    } else {
                        if (this.search_text != null)
                            this.search_text.setText("We couldn't find anything in the Discogs database matching your search criteria. ");
                        try {
                            search_scan_again_text = (TextView) this.fragment_search
                                    .findViewById(R.id.search_scan_again_text);
                            search_scan_again_text.setVisibility(View.VISIBLE);
                            search_scan_again_text.setText("New search");
                            // The retry action keeps the query. It focuses the search box with the
                            // cursor at the end and asks for the keyboard.
                            search_scan_again_text.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    try {
                                        editText.requestFocus();
                                        editText.setSelection(editText.getText().length());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    InputMethodManager imm = (InputMethodManager) getActivity()
                                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                                }
                            });
                            try {
                                search_scan_again_text.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            search_contribute_text = (TextView) this.fragment_search
                                    .findViewById(R.id.search_contribute_text);
                            search_contribute_button = (TextView) this.fragment_search
                                    .findViewById(R.id.search_contribute_button);
                            search_contribute_text.setVisibility(View.VISIBLE);
                            search_contribute_button.setVisibility(View.VISIBLE);
                            search_contribute_button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Bundle params = new Bundle();
                                        params.putString("source", StaticValues.discogsWebBaseUrl
                                                + "help/quick-start-guide.html?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App");
                                        Analytics.log("view_website", params);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                                Uri.parse(StaticValues.discogsWebBaseUrl
                                                        + "help/quick-start-guide.html?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App"));
                                        startActivity(browserIntent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            try {
                                search_contribute_text.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                                search_contribute_button.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The offline dialog appears only when MainActivity reports no network and the
                // activity is not finishing. The return ends the method in either case.
                try {
                    if (this.mainActivity != null && !this.mainActivity.hasNetworkAccess() && !
                            this.mainActivity.isFinishing()) {
                        (new MaterialDialog.Builder(this.mainActivity))
                                .content("You appear to be offline. \n\nPlease check your connection and try again.")
                                .positiveText("Ok")
                                .positiveColor(androidx.core.content.ContextCompat.getColor(this.getActivity(), R.color.myAction))
                                .theme(Theme.LIGHT)
                                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .show();
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With results present, the panel is hidden and both content views become
                // reachable by accessibility services again. This undoes the settings
                // handleHistory and suggestionsComplete apply while the dropdown is open.
                try {
                    this.search_results.setVisibility(View.GONE);
                    this.search_image.setVisibility(View.GONE);
                    this.search_progress.setVisibility(View.GONE);
                    this.search_text.setVisibility(View.GONE);
                    this.fragment_search.findViewById(R.id.fragment_search_explore)
                            .setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                    this.fragment_search.findViewById(R.id.fragment_explore_search)
                            .setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Handles the back key for this screen and returns true when it used the press. The steps, in
     * order: hide the full-screen overlay background, step back inside or close the filter drawer,
     * close the history dropdown, then clear the shown results and return to the landing view.
     * Returning false lets the activity handle back; any exception also returns false.
     */
    public boolean back() {
        try {
            if (this.fragment_search.findViewById(R.id.fragment_search_onetrust_background).getVisibility() == View.VISIBLE) {
                try {
                    Animation fade_out = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
                    fragment_search.findViewById(R.id.fragment_search_onetrust_background).startAnimation(fade_out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.fragment_search.findViewById(R.id.fragment_search_onetrust_background).setVisibility(View.GONE);
                return true;
            } else {
                if (this.filterExploreDrawerFragment != null && this.filterExploreDrawerFragment.isDrawerOpen()) {
                    // When an options sub-panel is open in the drawer, back returns to the option
                    // list first; otherwise the drawer closes.
                    if (this.filterExploreDrawerFragment.isOptionsOpen()) this.filterExploreDrawerFragment.onBack();
                    else this.filterExploreDrawerFragment.closeDrawer();
                    return true;
                } else if (this.fragment_search.findViewById(R.id.fragment_search_history).getVisibility() == View.VISIBLE) {
                    this.handleHistory(false);
                    return true;
                } else if (this.exploreResult != null && this.exploreResult.getResults() != null && this.exploreResult.getResults().size() > 0) {
                    try {
                        // Results are set to null, which the size checks here and in the clear
                        // action treat like an empty list.
                        this.exploreResult.setResults(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        this.notifyDataSetChanged();
                        this.searchString = "";
                        this.editText.setText("");
                        this.fragment_search.findViewById(R.id.fragment_search_explore).setVisibility(View.VISIBLE);
                        this.fragment_search.findViewById(R.id.fragment_explore_search).setVisibility(View.GONE);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    // Callback from blogTask fetch
    @Override
    public void blogComplete(BlogPosts posts, boolean append) {
        // The list inside the existing blogPosts object, which SpotlightAdapter received in
        // onCreateView, is emptied and refilled in place. The adapter then picks up the new posts
        // on notifyDataSetChanged. Only a non-empty response is cached for getDefaultSpotlight,
        // and a null response leaves the current posts showing.
        try {
            if (posts != null) {
                this.blogPosts.getPosts().clear();
                this.blogPosts.getPosts().addAll(posts.getPosts());
                if (posts.getPosts().size() > 0) {
                    try {
                        SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE);
                        sharedPreferences.edit()
                                .putString("spotlightPosts", GsonSingleton.getInstance().toJson(posts))
                                .apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (this.spotlightAdapter != null) {
                this.spotlightAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // Callback from blogTask fetch
    @Override
    public void blogError(final String error) {
        // Errors are only logged; the spotlight keeps showing the cached or bundled posts.
        if (error != null)
            Log.e("blogError", "" + error);
    }
    /**
     * Stores the new instance in Realm and redraws the grid so the collection badges pick it up.
     * It then raises the profile's collection count by one and shows a snackbar whose View action
     * opens CollectionItemsFragment for the release.
     */
    @Override
    public void collectionAddComplete(final CollectionInstance instance) {
        RealmService.addCollectionInstance(instance);
        this.notifyDataSetChanged();
        try {
            // The count change is local, and any failure while making it is ignored, Errors
            // included.
            if (RealmService.getProfile() != null)
                RealmService.getProfile().setNum_collection(RealmService.getProfile().getNum_collection()
                        + 1);
        } catch (Error | Exception ignored) {
        }
        try {
            Snackbar snackbar = Snackbar.make(this.fragment_search, "Added to your collection", Snackbar.LENGTH_LONG);
            snackbar.setActionTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myMenuBackground));
            snackbar.setAction("View", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Fragment fragment = new CollectionItemsFragment();
                        Bundle args = new Bundle();
                        args.putInt("releaseId", instance.getRelease().getId());
                        fragment.setArguments(args);
                        FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                                .replace(R.id.container, fragment, MyFragments.CollectionItems.name())
                                .addToBackStack(MyFragments.CollectionItems.name())
                                .commit();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            snackbar.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    // Error callback from collectionAddTask
    @Override
    public void collectionAddError(String error, Integer releaseId) {
        // The error text from the task is appended to the message; releaseId is not used here.
        try {
            Snackbar snackbar = Snackbar.make(this.fragment_search,
                    "There was an error adding the release to your collection: " + error, Snackbar.LENGTH_LONG);
            snackbar.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Receives a finished search. A searchHot result only replaces exploreResultHot and redraws
     * trending. Any other result clears exploreTask and then either shows the empty panel or
     * merges the page into exploreResult: a first page replaces the list, and an appended page is
     * added to its end. A successful search with a query is saved to recent activity, and in every
     * case the header and grid are redrawn at the end.
     */
    @Override
    public void exploreComplete(final ExploreResult exploreResult, final boolean append, final boolean
            barcode, final String type) {
        final TextView search_scan_again_text;
        try {
            Bundle params = new Bundle();
            params.putString("content_type", type);
            Analytics.log("search_result_found", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hidden for every outcome; only the empty branches below show it again.
        search_scan_again_text = (TextView) this.fragment_search.findViewById(R.id.search_scan_again_text);
        search_scan_again_text.setVisibility(View.GONE);
        if (type.equals(searchHot)) {
            this.exploreResultHot = exploreResult;
            this.drawTrending(true);
        } else {
            this.fragment_search.findViewById(R.id.fragment_search_explore).setVisibility(View.GONE);
            this.fragment_search.findViewById(R.id.fragment_explore_search).setVisibility(View.VISIBLE);
            this.search_progress.setVisibility(View.GONE);
            // Clearing the reference lets onFetchMore start the next page.
            this.exploreTask = null;
            this.exploreResult.setBarcode(barcode);
            // An empty response clears the local list and sets the item count to zero, so
            // drawHeader then reads "0 items".
            if (exploreResult != null && exploreResult.getResults() != null
                    && exploreResult.getResults().size() == 0) {
                if (this.exploreResult != null && this.exploreResult.getResults() != null)
                    this.exploreResult.getResults().clear();
                if (this.exploreResult != null && this.exploreResult.getPagination() != null)
                    this.exploreResult.getPagination().setItems(0);
                this.search_results.setVisibility(View.VISIBLE);
                this.search_text.setVisibility(View.VISIBLE);
                this.search_image.setVisibility(View.VISIBLE);
                // An empty image search offers "Try again", which reopens the scanner, along with
                // advice about framing the cover.
                if (this.filteredImage) {
                    search_scan_again_text.setVisibility(View.VISIBLE);
                    search_scan_again_text.setText("Try again");
                    search_scan_again_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openScan(null);
                        }
                    });
                    try {
                        search_scan_again_text.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.search_text.setText("Could not find any items based on the image. \n\nPlease try again and make sure to fit the edges of the cover with edges of the square. ");
                } else {
                    this.search_text.setText("Could not find any items");
                    // For a barcode search, setSearch replaces this text with the barcode message
                    // and its scan and help links.
                    if (barcode) setSearch(false, true, null);
                }
            } else {
                try {
                    this.search_results.setVisibility(View.GONE);
                    this.fragment_search.findViewById(R.id.fragment_search_explore)
                            .setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                    this.fragment_search.findViewById(R.id.fragment_explore_search)
                            .setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when no shared result exists yet. The response object itself becomes
                // exploreResult and takes the stored view type.
                if (this.exploreResult == null) {
                    this.exploreResult = exploreResult;
                    String viewType = StaticValues.layout_list;
                    try {
                        SharedPreferences sharedPreferences = this.mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE);
                        viewType = sharedPreferences.getString("exploreViewType", StaticValues.layout_list);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.exploreResult.setViewType(viewType);
                    // The column count is recomputed from the view type each time, since another
                    // screen may have changed the stored preference.
                    this.mLayoutManagerGrid.setSpanCount(StringUtils.calculateNoOfColumns(this.exploreResult.getViewType()));
                    this.mLayoutManagerGrid.requestLayout();
                    this.notifyDataSetChanged();
                } else {
                    if (this.exploreResult == null)
                        this.exploreResult = new ExploreResult();
                    if (this.exploreResult != null && this.exploreResult.getResults() == null)
                        this.exploreResult.setResults(new ArrayList<>());
                    // A fresh search or refresh clears the list; a page from onFetchMore keeps the
                    // list and appends to it.
                    if (!append) {
                        if (this.exploreResult.getResults() != null)
                            this.exploreResult.getResults().clear();
                    }
                    // Pagination is replaced, so the next onFetchMore uses the URL of the page
                    // after this one.
                    this.exploreResult.setPagination(exploreResult.getPagination());
                    this.exploreResult.getResults().addAll(exploreResult.getResults());
                    this.exploreResult.setFilter_facets(exploreResult.getFilter_facets());
                    if (this.mainActivity != null) {
                        String viewType = StaticValues.layout_list;
                        try {
                            SharedPreferences sharedPreferences = this.mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE);
                            viewType = sharedPreferences.getString("exploreViewType", StaticValues.layout_list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        this.exploreResult.setViewType(viewType);
                        this.mLayoutManagerGrid.setSpanCount(StringUtils.calculateNoOfColumns(this.exploreResult.getViewType()));
                        this.mLayoutManagerGrid.requestLayout();
                    }
                    try {
                        // The inserted range starts at the old size. With 25 rows shown and 25 new
                        // ones, the list grows to 50 and rows 25 to 49 are announced. Any failure
                        // falls back to a full refresh.
                        if (append) {
                            if (explore_grid_adapter != null)
                                explore_grid_adapter.notifyItemRangeInserted(this.exploreResult.getResults().size() - exploreResult.getResults().size(), exploreResult.getResults().size());
                        } else
                            notifyDataSetChanged();
                    } catch (Exception | Error ignored) {
                        this.notifyDataSetChanged();
                    }
                }
                // The drawer is told to redraw because the facets can change with each response.
                if (this.filterExploreDrawerFragment != null) {
                    filterExploreDrawerFragment.notifyDataSetChanged();
                }
            }
            // Recent activity is kept as a string set of AppActivity JSON values. The set from
            // getStringSet is copied into a new HashSet, because the object that call returns must
            // not be modified in place.
            if (this.mainActivity != null && exploreResult != null && exploreResult.getResults().size() > 0)
                if (this.searchString != null && this.searchString.length() > 0) {
                    try {
                        SharedPreferences preferences = this.mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        Set<String> recentActivityStrings = preferences.getStringSet("recentactivity", null);
                        Set<String> saveSt = new HashSet<String>();
                        if (recentActivityStrings != null)
                            saveSt.addAll(recentActivityStrings);
                        AppActivity.ActivityType activityType = AppActivity.ActivityType.SEARCH;
                        // Scanned codes are stored as SEARCH_BARCODE so they can be told apart
                        // from typed queries.
                        if (barcode) activityType = AppActivity.ActivityType.SEARCH_BARCODE;
                        saveSt.add(GsonSingleton.getInstance()
                                .toJson(new AppActivity(null, this.searchString, new Date(), activityType, null)));
                        editor.putStringSet("recentactivity", saveSt);
                        editor.apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        }
        // Runs for every result type, trending included.
        this.drawHeader();
        this.notifyDataSetChanged();
    }
    // Error callback for exploreTask
    @Override
    public void exploreError(final String error, final boolean append, String type) {
        // Shows the error panel with the message and logs the message under the app name. The grid
        // is then scrolled back to its top row.
        try {
            this.setSearch(false, false, error);
            Log.e(this.getResources().getString(R.string.app_name), "Search Error: " + error);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (this.explore_grid_adapter != null) {
                this.mLayoutManagerGrid.scrollToPositionWithOffset(0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public ExploreResult getExploreResult() {
        return this.exploreResult;
    }
    /**
     * Shows or hides the dropdown of up to five recent queries. Showing does nothing when there is
     * no history, and its header row has an edit button that opens SearchHistoryFragment. Hiding
     * clears the rows, animates the panel out, resets the content's accessibility setting, moves
     * focus to the root and hides the keyboard.
     */
    public void handleHistory(boolean show) {
        try {
            ScrollView fragment_search_history = (ScrollView) this.fragment_search.findViewById(R.id.fragment_search_history);
            View fragment_search_history_background = this.fragment_search.findViewById(R.id.fragment_search_history_background);
            // The dim background behind the dropdown closes it on tap; the listener is set again
            // on every call.
            fragment_search_history_background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleHistory(false);
                }
            });
            if (show) {
                ArrayList<SearchHistory> searchHistories = getSearchHistories();
                if (searchHistories == null || searchHistories.size() == 0) return;
                // The slide and fade run only when the panel was hidden, so refreshing an open
                // panel just swaps its rows.
                if (fragment_search_history.getVisibility() != View.VISIBLE) {
                    fragment_search_history.setVisibility(View.VISIBLE);
                    // While the dropdown is open, the content behind it is hidden from
                    // accessibility services, so screen readers stay inside the list.
                    this.fragment_search.findViewById(R.id.fragment_search_explore).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                    this.fragment_search.findViewById(R.id.fragment_explore_search).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                    try {
                        Animation enter = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_in);
                        fragment_search_history.startAnimation(enter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fragment_search_history_background.setVisibility(View.VISIBLE);
                    try {
                        Animation fade_in = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
                        fragment_search_history_background.startAnimation(fade_in);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Rows are removed and rebuilt on each show, so the list reflects the history as
                // stored at that moment.
                final LinearLayout fragment_search_history_content = (LinearLayout) fragment_search_history.findViewById(R.id.fragment_search_history_content);
                fragment_search_history_content.removeAllViews();
                try {
                    final View title_view = getLayoutInflater().inflate(R.layout.item_row_2, fragment_search_history_content, false);
                    TextView fragment_item_row_2_text = (TextView) title_view.findViewById(R.id.fragment_item_row_2_text);
                    fragment_item_row_2_text.setText("Search History");
                    // The padding is in pixels, 18 px above and below, while the text size is in
                    // sp.
                    fragment_item_row_2_text.setPadding(0, 18, 0, 18);
                    fragment_item_row_2_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    title_view.setBackground(null);
                    title_view.setClickable(false);
                    ImageView fragment_item_row_2_select = (ImageView) title_view.findViewById(R.id.fragment_item_row_2_select);
                    // The edit icon replaces the row's select image and opens the full history
                    // editor.
                    fragment_item_row_2_select.setImageResource(R.drawable.ic_item_edit);
                    fragment_item_row_2_select.setContentDescription("Edit history");
                    fragment_item_row_2_select.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Fragment fragment = new SearchHistoryFragment();
                                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                fragmentManager.beginTransaction()
                                        .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                                        .replace(R.id.container, fragment, MyFragments.SearchHistory.name())
                                        .addToBackStack(MyFragments.SearchHistory.name())
                                        .commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                Analytics.log("explore_search_history_edit", null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    title_view.findViewById(R.id.fragment_item_row_2_sub_text).setVisibility(View.GONE);
                    title_view.findViewById(R.id.fragment_item_row_2_image).setVisibility(View.GONE);
                    title_view.findViewById(R.id.fragment_item_row_2_divider).setVisibility(View.VISIBLE);
                    try {
                        fragment_item_row_2_text.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fragment_search_history_content.addView(title_view);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // i is raised before the check, so rows 1 to 5 are drawn and the loop stops at the
                // sixth. Because the histories are sorted newest first, these are the five latest
                // queries.
                int i = 0;
                for (final SearchHistory searchHistory : searchHistories) {
                    i++;
                    if (i > 5) break;
                    try {
                        final View v = getLayoutInflater().inflate(R.layout.item_suggestion, fragment_search_history_content, false);
                        final TextView item_suggestion_hit = (TextView) v.findViewById(R.id.item_suggestion_hit);
                        item_suggestion_hit.setText(searchHistory.getQuery());
                        final ImageView item_suggestion_thumb = (ImageView) v.findViewById(R.id.item_suggestion_thumb);
                        item_suggestion_thumb.setVisibility(View.GONE);
                        final TextView item_suggestion_artist = (TextView) v.findViewById(R.id.item_suggestion_artist);
                        item_suggestion_artist.setVisibility(View.GONE);
                        final TextView item_suggestion_type = (TextView) v.findViewById(R.id.item_suggestion_type);
                        // The date is shown relative to now, for example "3 hours ago".
                        item_suggestion_type.setText(DateUtils.getRelativeTimeSpanString(searchHistory.getDate().getTime()));
                        v.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    Bundle params = new Bundle();
                                    params.putString("content", searchHistory.getQuery());
                                    Analytics.log("explore_search_history_click", params);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The text must be set before search() runs, because search()
                                // reads the query from the box.
                                editText.clearFocus();
                                editText.setText(searchHistory.getQuery());
                                search();
                            }
                        });
                        try {
                            item_suggestion_hit.setTypeface(TypefaceService.getTypeface(myTypeface.Regular));
                            item_suggestion_type.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The total in the description is capped at five. With 3 entries the
                        // second row reads "query. 2 out of 3"; with 12 entries every row reads
                        // "out of 5".
                        v.setContentDescription(item_suggestion_hit.getText() + ". " + i + " out of " +
                                (searchHistories.size() < 5 ? searchHistories.size() : "5"));
                        fragment_search_history_content.addView(v);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // The exit animation runs only while the panel is showing; the focus and keyboard
                // steps below run either way.
                if (fragment_search_history.getVisibility() != View.GONE) {
                    try {
                        final LinearLayout fragment_search_history_content = (LinearLayout) fragment_search_history
                                .findViewById(R.id.fragment_search_history_content);
                        fragment_search_history_content.removeAllViews();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Animation fade_out = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
                        fragment_search_history_background.startAnimation(fade_out);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fragment_search_history_background.setVisibility(View.GONE);
                    try {
                        Animation exit = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_out);
                        fragment_search_history.startAnimation(exit);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fragment_search_history.setVisibility(View.GONE);
                    // Unlike the AUTO setting restored by setSearch, hiding the dropdown leaves
                    // both content views set to NO.
                    this.fragment_search.findViewById(R.id.fragment_search_explore).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                    this.fragment_search.findViewById(R.id.fragment_explore_search).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                }
                // Focus moves to the root, so the search box loses focus as the keyboard is
                // hidden.
                fragment_search_history.clearFocus();
                this.fragment_search.requestFocus();
                try {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                } catch (Exception exe) {
                    exe.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Starts a suggestions request for the typed text. Any running request is cancelled first,
     * even when the new one is then skipped. With a stepdown at time t, a call at t + 3000 ms
     * starts nothing, and a call at t + 6000 ms starts a request.
     */
    public void handleSuggestions(String query) {
        if (this.suggestionsTask != null) {
            try {
                this.suggestionsTask.cancel(true);
                this.suggestionsTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (lastStepdown == null || System.currentTimeMillis() - lastStepdown > 5000) {
            this.suggestionsTask = new SuggestionsTask(this, this.getContext());
            OkHttpWrapper.runAuthenticated(this.suggestionsTask, new String[]{query});
        }
    }
    // Returns if the ExploreTask is running or not
    public boolean isSearching() {
        // RUNNING is the AsyncTask state between start and completion; a finished or cancelled
        // task counts as not searching.
        try {
            if (this.exploreTask != null && this.exploreTask.getStatus().equals(AsyncTask.Status.RUNNING))
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    // Notify explore_grid_adapter to refresh
    public void notifyDataSetChanged() {
        // Besides redrawing the grid, this pushes the current exploreResult to the filter drawer,
        // so its facet lists follow the latest response.
        try {
            if (this.explore_grid_adapter != null)
                this.explore_grid_adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (this.filterExploreDrawerFragment != null)
                this.filterExploreDrawerFragment.setExploreResult(this.exploreResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Receives the result of the ZXing scanner started by openScan. parseActivityResult returns
     * null for other request codes, and a non-empty code starts a barcode search. Any
     * BarcodeCaptureFragment still tagged Scan is then removed and the back stack popped, so the
     * scanner screen does not stay on top.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult scanResult = com.google.zxing.integration.android.IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            String scan_results = scanResult.getContents();
            if (scan_results != null && !scan_results.equals("")) {
                this.scanResults(scan_results);
            }
        }
        try {
            BarcodeCaptureFragment scanFragment = (BarcodeCaptureFragment) this.getActivity().getSupportFragmentManager()
                    .findFragmentByTag(MyFragments.Scan.name());
            if (scanFragment != null) {
                FragmentManager fragmentManager = this.getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(scanFragment);
                fragmentTransaction.commit();
                fragmentManager.popBackStack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Updates one filter and reruns the search. A null value removes an existing category, and a
     * non-null value replaces it or adds it. A null category or value for a new key changes
     * nothing, which is how onCancel forces a plain refresh. The drawer is then redrawn and
     * closed, and the filters are logged as text such as "style: House, year: 1995".
     */
    @Override
    public void onApply(String category, String value) {
        // Recreated here after onCancel set it to null, so onRefresh and the analytics loop below
        // have a map to read.
        if (params == null) params = new HashMap<String, String>();
        if (params.containsKey(category)) {
            if (value == null)
                params.remove(category);
            else {
                params.remove(category);
                params.put(category, value);
            }
        } else if (category != null && value != null){
            params.put(category, value);
        }
        this.onRefresh();
        try {
            // generateDrawer runs before closeDrawer, so the drawer shows the updated filters the
            // next time it opens.
            filterExploreDrawerFragment.generateDrawer();
            filterExploreDrawerFragment.closeDrawer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.append(entry.getKey());
                builder.append(": ");
                builder.append(entry.getValue());
                builder.append(", ");
            }
            // The trailing ", " left by the loop is cut off; an empty map logs an empty string.
            if (builder.length() > 0 && builder.toString().endsWith(", ")) {
                builder = new StringBuilder(builder.substring(0, builder.lastIndexOf(", ")));
            }
            Bundle params = new Bundle();
            params.putString("content", builder.toString());
            Analytics.log("search_result_filter", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // Callback from FilterExploreDrawerFragment
    @Override
    public void onApplyType(String type) {
        // The drawer value is stored as a query fragment, so "release" becomes "&type=release".
        // onRefresh appends it and drawHeader counts it as one filter.
        this.exploreResult.setType("&type=" + type);
        this.onRefresh();
        this.filterExploreDrawerFragment.closeDrawer();
        this.notifyDataSetChanged();
        try {
            Bundle params = new Bundle();
            params.putString("content", "Type: " + this.exploreResult.getTypeString());
            Analytics.log("search_result_filter", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Keeps the host as MainActivity; the cast throws if the fragment is attached to any other
     * activity. onDetach clears the field again.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mainActivity = ((MainActivity) activity);
    }
    // Callback from FilterExploreDrawerFragment
    @Override
    public void onCancel() {
        // Clears every filter: params becomes null and the type fragment becomes empty.
        // onApply(null, null) then recreates an empty map and refreshes, so the header shows
        // "All".
        this.params = null;
        this.exploreResult.setType("");
        this.onApply(null, null);
    }
    /**
     * The drawer's close callbacks need no action on this screen.
     */
    @Override
    public void onCloseFilter() {
    }
    @Override
    public void onCloseSort() {
    }
    /**
     * setRetainInstance keeps this instance across configuration changes, and with it
     * exploreResult, exploreResultHot, blogPosts and params. That is why onCreate only builds
     * exploreResult when none exists. It also asks for the cookie banner and starts the spotlight
     * fetch of up to 15 posts tagged app-spotlight, whose result comes back in blogComplete.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRetainInstance(true);
        this.setHasOptionsMenu(true);
        if (this.exploreResult == null)
            this.exploreResult = new ExploreResult();
        CookiesHelper.showCookieBanner(this.mainActivity);
        try {
            this.blogTask = new BlogTask(this.getContext(), this, false);
            String blogUrl = "https://api.valvivia.com/blog/summary?per_page=15&tag=app-spotlight";
            String[] urls = {blogUrl};
            OkHttpWrapper.runAuthenticated(this.blogTask, urls);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sets up the search box and the two toolbar actions each time the menu is built. A stored
     * query is put back into the box. Without one, the keyboard opens only when openKeyboard is
     * true and the navigation drawer is closed. The menu is cleared first so the items are not
     * added twice.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (this.mainActivity != null)
            this.editText = this.mainActivity.openSearch();
        else if (this.getActivity() != null)
            ((MainActivity) this.getActivity()).openSearch();
        try {
            this.editText.setTypeface(TypefaceService.getTypeface(myTypeface.Regular));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The keyboard's action key shows a search action.
        this.editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        this.fragment_search.setVisibility(View.VISIBLE);
        if (this.searchString != null && !this.searchString.equals("")) {
            this.editText.setText(this.searchString);
        } else {
            try {
                if (!this.mainActivity.mNavigationDrawerFragment.isDrawerOpen()) {
                    if (this.openKeyboard != null && this.openKeyboard) {
                        this.editText.requestFocus();
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(this.editText, InputMethodManager.SHOW_IMPLICIT);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.optionsMenu = menu;
        this.optionsMenu.clear();
        // Both actions use custom action views, so their click listeners here handle taps rather
        // than onOptionsItemSelected.
        final MenuItem menuItemScan = this.optionsMenu.add(0, R.id.action_scan, 0, this.getString(R.string.scan_barcode));
        menuItemScan.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        LayoutInflater inflaterScan = (LayoutInflater) this.getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // One fade animation object is started on both action views.
        Animation fadeInAnimation = AnimationUtils.loadAnimation(this.mainActivity, R.anim.fade_in);
        final View scanView = inflaterScan.inflate(R.layout.menuitem_scan, null, false);
        scanView.startAnimation(fadeInAnimation);
        scanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Analytics.log("main_menu_click_barcode", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                openScan(null);
            }
        });
        menuItemScan.setActionView(scanView);
        final MenuItem menuItemClear = this.optionsMenu.add(0, R.id.action_clear, 0,
                "Clear input");
        menuItemClear.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        LayoutInflater inflaterSearch = (LayoutInflater) this.getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View clearView = inflaterSearch.inflate(R.layout.menuitem_clear, null, false);
        clearView.startAnimation(fadeInAnimation);
        // The clear action steps back one level per tap. With text in the box, it clears the text
        // and reopens the keyboard. With an empty box and results, it returns to the landing view.
        // With the history dropdown open, it only closes the dropdown. Otherwise it closes the
        // dropdown and goes back in the activity. In every case but the dropdown-only one, the
        // type filter is reset at the end.
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Analytics.log("main_menu_click_clear", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ScrollView fragment_search_history = null;
                try {
                    fragment_search_history = (ScrollView) fragment_search.findViewById(R.id.fragment_search_history);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    if (editText.getText().length() > 0) {
                        editText.setText("");
                        editText.requestFocus();
                        try {
                            InputMethodManager imm = (InputMethodManager) getActivity()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // If search results already there, clear them
                        if (exploreResult != null && exploreResult.getResults() != null
                                && exploreResult.getResults().size() > 0) {
                            try {
                                exploreResult.setResults(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            searchString = "";
                            fragment_search.findViewById(R.id.fragment_search_explore).setVisibility(View.VISIBLE);
                            fragment_search.findViewById(R.id.fragment_explore_search).setVisibility(View.GONE);
                            if (fragment_search_history != null) {
                                try {
                                    handleHistory(false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            if (fragment_search_history != null && fragment_search_history.getVisibility() == View.VISIBLE) {
                                try {
                                    handleHistory(false);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                // The return skips the type reset below, so closing the dropdown
                                // keeps the current filter.
                                return;
                            } else {
                                try {
                                    handleHistory(false);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                try {
                                    if (mainActivity != null)
                                        mainActivity.onBackPressed();
                                    else if (getActivity() != null)
                                        getActivity().onBackPressed();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                    try {
                        exploreResult.setType("");
                        notifyDataSetChanged();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The label screen readers hear follows the box contents: "Clear input" when there is text
        // and "Close search" when it is empty. It is set on the parent each time an accessibility
        // event is sent from the view.
        clearView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public boolean onRequestSendAccessibilityEvent(final ViewGroup host, final View child,
                                                           final AccessibilityEvent event) {
                if (editText.getText().length() > 0) {
                    LinearLayout parent = (LinearLayout) child.getParent();
                    parent.setContentDescription("Clear input");
                } else {
                    LinearLayout parent = (LinearLayout) child.getParent();
                    parent.setContentDescription("Close search");
                }
                return super.onRequestSendAccessibilityEvent(host, child, event);
            }
        });
        menuItemClear.setActionView(clearView);
    }
    /**
     * Inflates the screen and wires it together: the result panel views and loading animation, the
     * result grid, the landing tiles for most collected, most wanted, latest additions and the
     * blog, the filter drawer, the genre tiles and the spotlight pager. The grid adapter and
     * layout manager are only built when an activity is available.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle
            savedInstanceState) {
        this.fragment_search = (DrawerLayout) inflater.inflate(R.layout.fragment_search, container, false);
        this.search_results = (LinearLayout) this.fragment_search.findViewById(R.id.search_results);
        this.search_image = (ImageView) this.fragment_search.findViewById(R.id.search_image);
        this.search_progress = (ImageView) this.fragment_search.findViewById(R.id.search_progress);
        // The loading indicator is an animated GIF from the app assets, loaded once here.
        Glide.with(this).asGif().load(Uri.parse("file:///android_asset/loading.gif")).into(this.search_progress);
        this.search_text = (TextView) this.fragment_search.findViewById(R.id.search_text);
        try {
            this.search_text.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }
        RecyclerView recyclerView = (RecyclerView) fragment_search.findViewById(R.id.fragment_search_recycler_view);
        // setHasFixedSize tells RecyclerView that content changes do not alter the view's own
        // size, so it can skip a full relayout on updates.
        recyclerView.setHasFixedSize(true);
        final ScrollView fragment_search_explore = (ScrollView) this.fragment_search.findViewById(R.id.fragment_search_explore);
        // The tag holds the last seen visibility as an Integer, so the layout listener acts only
        // when that visibility changes.
        fragment_search_explore.setTag(this.search_results.getVisibility());
        // The filter drawer starts locked closed; its filters apply to results, not to the landing
        // view.
        this.fragment_search.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        fragment_search_explore.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int visibility = fragment_search_explore.getVisibility();
                // On each layout pass, the drawer is locked closed while the landing view is
                // visible and unlocked while it is hidden. A swipe therefore opens the filters
                // only over results.
                if ((Integer) fragment_search_explore.getTag() != visibility) {
                    fragment_search_explore.setTag(fragment_search_explore.getVisibility());
                    if (fragment_search_explore.getVisibility() == View.VISIBLE) {
                        fragment_search.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    } else {
                        fragment_search.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                    }
                }
            }
        });
        // onAttach normally sets this field already; the activity lookup covers the case where it
        // was cleared.
        if (this.mainActivity == null) {
            this.mainActivity = (MainActivity) this.getActivity();
        }
        if (this.mainActivity != null) {
            // The view type is the stored "exploreViewType" preference, unless the retained
            // exploreResult already has one.
            String viewTypeString = StaticValues.layout_list;
            try {
                SharedPreferences sharedPreferences = this.mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE);
                viewTypeString = sharedPreferences.getString("exploreViewType", StaticValues.layout_list);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (this.exploreResult != null && this.exploreResult.getViewType() != null)
                viewTypeString = this.exploreResult.getViewType();
            this.exploreResult.setViewType(viewTypeString);
            this.explore_grid_adapter = new ExploreGridAdapter(this.getContext(), this.exploreResult, this,
                    Glide.with(this), true);
            this.mLayoutManagerGrid = new MyGridLayoutManager(this.getContext(), StringUtils.calculateNoOfColumns(this.exploreResult.getViewType()));
            this.mLayoutManagerGrid.setSpanCount(StringUtils.calculateNoOfColumns(this.exploreResult.getViewType()));
            // An item of view type 0 spans the whole row, and every other item takes one column.
            // With three columns, a type 0 item uses three spans while ordinary rows fill one
            // each.
            this.mLayoutManagerGrid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (mainActivity != null
                            && explore_grid_adapter.getItemViewType(position) == 0)
                            ? StringUtils.calculateNoOfColumns(exploreResult.getViewType())
                            : 1;
                }
            });
            this.mLayoutManagerGrid.requestLayout();
            recyclerView.setLayoutManager(this.mLayoutManagerGrid);
            recyclerView.setAdapter(this.explore_grid_adapter);
        }
        // Each landing tile opens ExploreFeaturedFragment with a sort fragment. This one sorts by
        // "have", the next by "want" and the third by "date_added", all descending, each under its
        // own back stack name.
        this.fragment_search.findViewById(R.id.explore_mostcollected).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Analytics.log("explore_click_most_collected", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Fragment fragment = new ExploreFeaturedFragment();
                    Bundle args = new Bundle();
                    args.putString("sort", "&sort=have&sort_order=desc");
                    fragment.setArguments(args);
                    mainActivity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, fragment, MyFragments.Explore.name())
                            .addToBackStack("Most Collected")
                            .commit();
                } catch (Exception e) {
                    try {
                        Snackbar snackbar = Snackbar.make(
                                mainActivity.getCurrentFocus(), "Could not open item", Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
        this.fragment_search.findViewById(R.id.explore_mostwanted).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Analytics.log("explore_click_most_wanted", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Fragment fragment = new ExploreFeaturedFragment();
                    Bundle args = new Bundle();
                    args.putString("sort", "&sort=want&sort_order=desc");
                    fragment.setArguments(args);
                    mainActivity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, fragment, MyFragments.Explore.name())
                            .addToBackStack("Most Wanted")
                            .commit();
                } catch (Exception e) {
                    try {
                        Snackbar snackbar = Snackbar.make(
                                mainActivity.getCurrentFocus(), "Could not open item", Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
        this.fragment_search.findViewById(R.id.explore_recent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Analytics.log("explore_click_latest_additions", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Fragment fragment = new ExploreFeaturedFragment();
                    Bundle args = new Bundle();
                    args.putString("sort", "&sort=date_added&sort_order=desc");
                    fragment.setArguments(args);
                    mainActivity.getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, fragment, MyFragments.Explore.name())
                            .addToBackStack("Latest Additions")
                            .commit();
                } catch (Exception e) {
                    try {
                        Snackbar snackbar = Snackbar.make(
                                mainActivity.getCurrentFocus(), "Could not open item", Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
        // The blog tile opens the full post list without a fragment tag; a failed transaction
        // shows a snackbar.
        this.fragment_search.findViewById(R.id.explore_blog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Analytics.log("explore_click_blog_all", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    BlogItemsFragment fragment = new BlogItemsFragment();
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, fragment)
                            .addToBackStack(MyFragments.BlogItems.name())
                            .commit();
                } catch (Exception e) {
                    try {
                        Snackbar snackbar = Snackbar.make(fragment_search, "Could not open link", Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
        try {
            TextView explore_hot_title = ((TextView) this.fragment_search.findViewById(R.id.explore_hot_title));
            explore_hot_title.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            TextView explore_mostcollected_text = ((TextView) this.fragment_search.findViewById(R.id.explore_mostcollected_text));
            explore_mostcollected_text.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            TextView explore_mostwanted_text = ((TextView) this.fragment_search.findViewById(R.id.explore_mostwanted_text));
            explore_mostwanted_text.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            TextView explore_recent_text = ((TextView) fragment_search.findViewById(R.id.explore_recent_text));
            explore_recent_text.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            TextView explore_genre_title = ((TextView) this.fragment_search.findViewById(R.id.explore_genre_title));
            explore_genre_title.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            TextView explore_blog_text = ((TextView) fragment_search.findViewById(R.id.explore_blog_text));
            explore_blog_text.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            TextView explore_blog_icon = ((TextView) fragment_search.findViewById(R.id.explore_blog_icon));
            explore_blog_icon.setTypeface(TypefaceService.getTypeface(myTypeface.Awesome));
            explore_blog_icon.setText("\uf1ea");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The drawer is looked up once in the child fragment manager and kept in the field.
        // onResume calls setUp again with the current root.
        if (this.filterExploreDrawerFragment == null) {
            this.filterExploreDrawerFragment = (FilterExploreDrawerFragment)
                    this.getChildFragmentManager().findFragmentById(R.id.navigation_drawer_right);
            this.filterExploreDrawerFragment.setUp(
                    (MainActivity) this.getActivity(),
                    this.fragment_search);
            this.filterExploreDrawerFragment.setCallback(this);
        }
        this.drawGenres();
        // With fewer than two posts, the pager falls back to the cached or bundled spotlight
        // posts.
        if (this.blogPosts == null || this.blogPosts.getPosts() == null || this.blogPosts.getPosts().size() < 2) {
            this.blogPosts = this.getDefaultSpotlight();
        }
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // The "spotlight_fallback" value from Firebase Remote Config is passed to SpotlightAdapter
        // unchanged.
        String fallbackString = remoteConfig.getString("spotlight_fallback");
        this.spotlightAdapter = new SpotlightAdapter(
                this,
                this.blogPosts,
                Glide.with(this),
                fallbackString);
        this.spotlightPager = (ViewPager) this.fragment_search.findViewById(R.id.fragment_search_explore_spotlight_pager);
        // Keeps two pages on each side of the current page in memory.
        this.spotlightPager.setOffscreenPageLimit(2);
        this.spotlightPager.setAdapter(spotlightAdapter);
        WormDotsIndicator dotsIndicator = (WormDotsIndicator) this.fragment_search.findViewById(R.id.worm_dots_indicator);
        // The dots indicator follows the pager's page changes once it is attached here.
        dotsIndicator.setViewPager(this.spotlightPager);
        return this.fragment_search;
    }
    /**
     * The adapters are detached from the pager and the grid, so they no longer hold views of this
     * screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.spotlightPager != null)
            this.spotlightPager.setAdapter(null);
        try {
            if (this.fragment_search != null && this.fragment_search.findViewById(R.id.fragment_search_recycler_view) != null) {
                ((RecyclerView) this.fragment_search.findViewById(R.id.fragment_search_recycler_view)).setAdapter(null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    @Override
    public void onDetach() {
        // Several callbacks that can arrive after detach check mainActivity for null.
        super.onDetach();
        this.mainActivity = null;
    }
    // Callback from ExploreGridAdapter to handle clicks on items
    @Override
    public void onExploreClick(final SearchRow row, final ImageView image, final Integer i) {
        // Opens the tapped item according to its type. release, master, artist and label go
        // through onItemSelected with the image for the transition, and user opens a profile by
        // the row title. Any other type only logs the tap.
        try {
            Bundle params = new Bundle();
            params.putString("content_type", row.getType());
            params.putString("item_id", String.valueOf(row.getId()));
            params.putString("index", String.valueOf(i));
            Analytics.log("search_result_click", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (row.getType().equals("release")) {
            this.mainActivity.onItemSelected(MyFragments.Release, row, image);
        } else if (row.getType().equals("master")) {
            this.mainActivity.onItemSelected(MyFragments.Master, row, image);
        } else if (row.getType().equals("artist")) {
            this.mainActivity.onItemSelected(MyFragments.Artist, row, image);
        } else if (row.getType().equals("label")) {
            this.mainActivity.onItemSelected(MyFragments.Label, row, image);
        } else if (row.getType().equals("user")) {
            this.mainActivity.onItemSelectedOthers(MyFragments.Profile, row.getTitle());
        }
    }
    /**
     * Opens MasterListFragment for the master id, serving the adapter's all-versions action.
     */
    @Override
    public void onExploreClickMasterVersions(final Integer id) {
        try {
            Bundle params = new Bundle();
            params.putString("item_id", String.valueOf(id));
            Analytics.log("search_result_all_versions", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Fragment fragment = new MasterListFragment();
        Bundle args = new Bundle();
        args.putInt("masterId", id);
        fragment.setArguments(args);
        FragmentManager fragmentManager = this.mainActivity
                .getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.container, fragment, MyFragments.MasterList.name())
                .addToBackStack(MyFragments.MasterList.name())
                .commit();
    }
    // Callback from ExploreGridAdapter to handle clicks on item sub menu
    @Override
    public void onExploreClickMore(final SearchRow searchRow) {
        // Shows an action dialog for release rows only; other types only log the tap. Signed-in
        // users get collection, wantlist and marketplace actions, with labels chosen from
        // RealmService.getSkittles. The master, genre and style actions depend on the row's data
        // and close the dialog before opening a screen.
        try {
            Bundle params = new Bundle();
            params.putString("content_type", searchRow.getType());
            params.putString("item_id", String.valueOf(searchRow.getId()));
            Analytics.log("search_result_click_more", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (searchRow.getType().equals("release")) {
            // Inflated against search_results only to get layout params. attachToRoot is false, so
            // the view goes into the dialog instead.
            View dialogView = this.getLayoutInflater().inflate(R.layout.card_search_row_actions, this.search_results, false);
            try {
                if (this.mainActivity != null && !this.mainActivity.isFinishing())
                    this.dialog = (new MaterialDialog.Builder(this.mainActivity))
                            .customView(dialogView, false)
                            .theme(Theme.LIGHT)
                            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                            .show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView card_search_row_actions_title = (TextView) dialogView.findViewById(R.id.card_search_row_actions_title);
            try {
                card_search_row_actions_title.setTypeface(TypefaceService.getTypeface(myTypeface.Bold));
            } catch (Exception e) {
                card_search_row_actions_title.setTypeface(Typeface.DEFAULT_BOLD);
            }
            card_search_row_actions_title.setText(searchRow.getTitle());
            LinearLayout card_search_row_actions_collection = (LinearLayout) dialogView.findViewById(R.id.card_search_row_actions_collection);
            LinearLayout card_search_row_actions_wantlist = (LinearLayout) dialogView.findViewById(R.id.card_search_row_actions_wantlist);
            LinearLayout card_search_row_actions_marketplace = (LinearLayout) dialogView.findViewById(R.id.card_search_row_actions_marketplace);
            if (RealmService.isLoggedIn()) {
                Skittles skittles = RealmService.getSkittles(searchRow.getId(), searchRow.getType());
                TextView card_search_row_actions_collection_text = (TextView) dialogView.findViewById(R.id.card_search_row_actions_collection_text);
                try {
                    card_search_row_actions_collection_text.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The label changes to "Add another to collection" when the release is already in
                // the collection; both labels call addToCollection.
                if (skittles.isInCollection()) card_search_row_actions_collection_text.setText("Add another to collection");
                else card_search_row_actions_collection_text.setText("Add to collection");
                // Captures the dialog shown for this row, so its handler dismisses that dialog
                // even after a later onExploreClickMore replaces the field.
                final MaterialDialog finalDialog = this.dialog;
                card_search_row_actions_collection.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        addToCollection(searchRow);
                        finalDialog.dismiss();
                    }
                });
                TextView card_search_row_actions_wantlist_text = (TextView) dialogView.findViewById(R.id.card_search_row_actions_wantlist_text);
                try {
                    card_search_row_actions_wantlist_text.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The wantlist action toggles. A release already in the wantlist gets a delete
                // request, otherwise an add request, both sent to the same wants path built from
                // the username and release id.
                if (skittles.isInWantlist()) {
                    card_search_row_actions_wantlist_text.setText("Remove from wantlist");
                    final MaterialDialog finalDialog1 = this.dialog;
                    card_search_row_actions_wantlist.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            try {
                                Bundle params = new Bundle();
                                params.putString("item_id", String.valueOf(searchRow.getId()));
                                Analytics.log("search_result_wantlist_remove", params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                String[] urls = {"https://api.valvivia.com/users/" + RealmService.getProfile().getUsername()
                                        + "/wants/" + searchRow.getId()};
                                // The release id goes to the delete task, so
                                // wantlistDeleteComplete can remove that entry from Realm.
                                wantlistDeleteTask = new WantlistDeleteTask(SearchFragment.this, getContext(), searchRow.getId());
                                OkHttpWrapper.runAuthenticated(wantlistDeleteTask, urls);
                                try {
                                    Bundle params = new Bundle();
                                    params.putString("item_id", String.valueOf(searchRow.getId()));
                                    Analytics.log("remove_from_wantlist", params);
                                } catch (Exception ignored) {
                                }
                                finalDialog1.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    card_search_row_actions_wantlist_text.setText("Add to wantlist");
                    final MaterialDialog finalDialog2 = this.dialog;
                    card_search_row_actions_wantlist.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            try {
                                Bundle params = new Bundle();
                                params.putString("item_id", String.valueOf(searchRow.getId()));
                                Analytics.log("search_result_wantlist_add", params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                String[] urls = {"https://api.valvivia.com/users/" + RealmService.getProfile().getUsername()
                                        + "/wants/" + searchRow.getId()};
                                wantlistAddTask = new WantlistAddTask(SearchFragment.this, getContext());
                                OkHttpWrapper.runAuthenticated(wantlistAddTask, urls);
                                try {
                                    Bundle params = new Bundle();
                                    params.putString("item_id", String.valueOf(searchRow.getId()));
                                    Analytics.log("add_to_wantlist", params);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                finalDialog2.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                TextView card_search_row_actions_marketplace_text = (TextView) dialogView.findViewById(R.id.card_search_row_actions_marketplace_text);
                try {
                    card_search_row_actions_marketplace_text.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The marketplace action shows only for signed-in users and opens
                // MarketplaceListingsFragment for the release id.
                card_search_row_actions_marketplace.setVisibility(View.VISIBLE);
                card_search_row_actions_marketplace.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            Bundle params = new Bundle();
                            params.putString("item_id", String.valueOf(searchRow.getId()));
                            Analytics.log("search_result_for_sale", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            dialog.dismiss();
                            Fragment fragment = new MarketplaceListingsFragment();
                            Bundle args = new Bundle();
                            args.putInt("releaseId", searchRow.getId());
                            fragment.setArguments(args);
                            FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                            fragmentManager.beginTransaction()
                                    .replace(R.id.container, fragment)
                                    .addToBackStack(MyFragments.MarketplaceBuy.name())
                                    .commit();
                        } catch (Exception e) {
                            try {
                                Snackbar snackbar = Snackbar.make(fragment_search, "Could not open link", Snackbar.LENGTH_SHORT);
                                snackbar.show();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                card_search_row_actions_collection.setVisibility(View.GONE);
                card_search_row_actions_wantlist.setVisibility(View.GONE);
                card_search_row_actions_marketplace.setVisibility(View.GONE);
            }
            TextView card_search_row_actions_master_text = (TextView) dialogView.findViewById(R.id.card_search_row_actions_master_text);
            try {
                card_search_row_actions_master_text.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }
            LinearLayout card_search_row_actions_master = (LinearLayout) dialogView.findViewById(R.id.card_search_row_actions_master);
            // The all-versions action is offered only for rows with a positive master id.
            if (searchRow.getMaster_id() != null && searchRow.getMaster_id() > 0) {
                card_search_row_actions_master.setVisibility(View.VISIBLE);
                card_search_row_actions_master.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            Bundle params = new Bundle();
                            params.putString("item_id", String.valueOf(searchRow.getId()));
                            Analytics.log("search_result_all_versions", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (dialog != null) try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Fragment fragment = new MasterListFragment();
                            Bundle args = new Bundle();
                            args.putInt("masterId", searchRow.getMaster_id());
                            fragment.setArguments(args);
                            FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                            fragmentManager.beginTransaction()
                                    .replace(R.id.container, fragment, MyFragments.MasterList.name())
                                    .addToBackStack(MyFragments.MasterList.name())
                                    .commit();
                        } catch (Exception e) {
                            try {
                                Snackbar snackbar = Snackbar.make(fragment_search, "Could not open link", Snackbar.LENGTH_SHORT);
                                snackbar.show();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                card_search_row_actions_master.setVisibility(View.GONE);
            }
            TextView card_search_row_actions_genre_text = (TextView) dialogView.findViewById(R.id.card_search_row_actions_genre_text);
            try {
                card_search_row_actions_genre_text.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }
            LinearLayout card_search_row_actions_genre = (LinearLayout) dialogView.findViewById(R.id.card_search_row_actions_genre);
            // A single genre opens GenreFragment directly. With more than one, a list dialog comes
            // first, and the chosen position selects the genre. The label reads "Explore genre" or
            // "Explore genres" to match.
            if (searchRow.getGenre() != null && searchRow.getGenre().size() > 0) {
                if (searchRow.getGenre().size() == 1) card_search_row_actions_genre_text.setText("Explore genre");
                else card_search_row_actions_genre_text.setText("Explore genres");
                card_search_row_actions_genre.setVisibility(View.VISIBLE);
                card_search_row_actions_genre.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            Bundle params = new Bundle();
                            params.putString("item_id", String.valueOf(searchRow.getId()));
                            Analytics.log("search_result_genre", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (dialog != null) try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (searchRow.getGenre().size() == 1) {
                                try {
                                    Fragment fragment = new GenreFragment();
                                    Bundle args = new Bundle();
                                    args.putString("genre", searchRow.getGenre().get(0));
                                    fragment.setArguments(args);
                                    FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                                    fragmentManager.beginTransaction()
                                            .replace(R.id.container, fragment, MyFragments.Genre.name())
                                            .addToBackStack(MyFragments.Genre.name())
                                            .commit();
                                } catch (Exception ex) {
                                    try {
                                        Snackbar snackbar = Snackbar.make(
                                                mainActivity.getCurrentFocus(), "Could not open item", Snackbar.LENGTH_SHORT);
                                        snackbar.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (mainActivity != null && !mainActivity.isFinishing())
                                (new MaterialDialog.Builder(mainActivity))
                                        .title("Which genre?")
                                        .items(searchRow.getGenre())
                                        .itemsCallback(new MaterialDialog.ListCallback() {
                                            @Override
                                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                                try {
                                                    Fragment fragment = new GenreFragment();
                                                    Bundle args = new Bundle();
                                                    args.putString("genre", searchRow.getGenre().get(position));
                                                    fragment.setArguments(args);
                                                    FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                                                    fragmentManager.beginTransaction()
                                                            .replace(R.id.container, fragment, MyFragments.Genre.name())
                                                            .addToBackStack(MyFragments.Genre.name())
                                                            .commit();
                                                } catch (Exception ex) {
                                                    try {
                                                        Snackbar snackbar = Snackbar.make(
                                                                mainActivity.getCurrentFocus(), "Could not open item", Snackbar.LENGTH_SHORT);
                                                        snackbar.show();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        })
                                        .theme(Theme.LIGHT)
                                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                        .show();
                        } catch (Exception e) {
                            try {
                                Snackbar snackbar = Snackbar.make(
                                        fragment_search, "Could not open link", Snackbar.LENGTH_SHORT);
                                snackbar.show();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                card_search_row_actions_genre.setVisibility(View.GONE);
            }
            TextView card_search_row_actions_style_text = (TextView) dialogView.findViewById(R.id.card_search_row_actions_style_text);
            try {
                card_search_row_actions_style_text.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }
            LinearLayout card_search_row_actions_style = (LinearLayout) dialogView.findViewById(R.id.card_search_row_actions_style);
            // Works like the genre action: a single style opens StyleFragment directly, and
            // several styles show a chooser first.
            if (searchRow.getStyle() != null && searchRow.getStyle().size() > 0) {
                if (searchRow.getStyle().size() == 1) card_search_row_actions_style_text.setText("Explore style");
                else card_search_row_actions_style_text.setText("Explore styles");
                card_search_row_actions_style.setVisibility(View.VISIBLE);
                card_search_row_actions_style.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            Bundle params = new Bundle();
                            params.putString("item_id", String.valueOf(searchRow.getId()));
                            Analytics.log("search_result_style", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            if (dialog != null)
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            if (searchRow.getStyle().size() == 1) {
                                try {
                                    String style = searchRow.getStyle().get(0);
                                    Fragment fragment = new StyleFragment();
                                    Bundle args = new Bundle();
                                    args.putString("style", style);
                                    fragment.setArguments(args);
                                    FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                                    fragmentManager.beginTransaction()
                                            .replace(R.id.container, fragment, MyFragments.Style.name())
                                            .addToBackStack(MyFragments.Style.name())
                                            .commit();
                                } catch (Exception ex) {
                                    try {
                                        Snackbar snackbar = Snackbar.make(
                                                mainActivity.getCurrentFocus(), "Could not open item", Snackbar.LENGTH_SHORT);
                                        snackbar.show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (mainActivity != null && !mainActivity.isFinishing())
                                (new MaterialDialog.Builder(mainActivity))
                                        .title("Which style?")
                                        .items(searchRow.getStyle())
                                        .itemsCallback(new MaterialDialog.ListCallback() {
                                            @Override
                                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                                try {
                                                    String style = searchRow.getStyle().get(position);
                                                    Fragment fragment = new StyleFragment();
                                                    Bundle args = new Bundle();
                                                    args.putString("style", style);
                                                    fragment.setArguments(args);
                                                    FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                                                    fragmentManager.beginTransaction()
                                                            .replace(R.id.container, fragment, MyFragments.Style.name())
                                                            .addToBackStack(MyFragments.Style.name())
                                                            .commit();
                                                } catch (Exception ex) {
                                                    try {
                                                        Snackbar snackbar = Snackbar.make(mainActivity.getCurrentFocus(), "Could not open item", Snackbar.LENGTH_SHORT);
                                                        snackbar.show();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        })
                                        .theme(Theme.LIGHT)
                                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                        .show();
                        } catch (Exception e) {
                            try {
                                Snackbar snackbar = Snackbar.make(fragment_search, "Could not open link", Snackbar.LENGTH_SHORT);
                                snackbar.show();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                card_search_row_actions_style.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Loads the next page when the grid reaches its end. Nothing starts while a search is running.
     * The task is created with append true and the next URL from the current pagination, so
     * exploreComplete adds the rows at the end.
     */
    @Override
    public void onFetchMore() {
        try {
            if (this.exploreTask == null || (this.exploreTask != null
                    && this.exploreTask.getStatus() != AsyncTask.Status.RUNNING)) {
                if (this.suggestionsTask != null) {
                    try {
                        this.suggestionsTask.cancel(true);
                        this.suggestionsTask = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                this.exploreTask = new ExploreTask(this, this.getContext(), true, false, null, "search");
                // Pagination without a next URL makes this line throw; the outer catch only logs
                // it, so no request starts.
                String[] urls = {this.exploreResult.getPagination().getUrls().getNext()};
                OkHttpWrapper.runAuthenticated(this.exploreTask, urls);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // Callback from SpotlightAdapter to handle clicks on blog posts
    @Override
    public void onMySpotlightAdapterClick(int position) {
        // The adapter position is passed as blogPostId together with the type "spotlight";
        // BlogItemFragment receives only these two values.
        try {
            Bundle params = new Bundle();
            params.putString("item_id", String.valueOf(position));
            Analytics.log("explore_click_blog_item", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Fragment fragment = new BlogItemFragment();
            Bundle args = new Bundle();
            args.putInt("blogPostId", position);
            args.putString("type", "spotlight");
            fragment.setArguments(args);
            FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                    .replace(R.id.container, fragment)
                    .addToBackStack(MyFragments.BlogItem.name())
                    .commit();
        } catch (Exception e) {
            try {
                Snackbar snackbar = Snackbar.make(fragment_search, "Could not open link", Snackbar.LENGTH_SHORT);
                snackbar.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    /**
     * Only the scan action is handled here; everything else goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_scan) {
            openScan(null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * The trending scroll position is saved so drawTrending can restore it.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            this.trendingScroll = fragment_search.findViewById(R.id.explore_hot_scroll).getScrollX();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Restores the screen state on return. For an image search it shows the searching panel. With
     * loaded results or a stored query, it shows progress if a task is still running and the
     * result panel otherwise. With nothing to show, it restores the landing view and either
     * fetches trending or redraws the cached row. Afterwards filtered is reset, the layout
     * listener, drawer and header are set up again, and a screen_view event is logged.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.mainActivity.setStatusBarPadding(true);
        this.mainActivity.generateDrawer();
        if (this.mainActivity != null)
            this.editText = this.mainActivity.openSearch();
        else if (this.getActivity() != null)
            ((MainActivity) this.getActivity()).openSearch();
        // The adapter is given this fragment again, since a retained fragment can resume with a
        // rebuilt view.
        if (this.explore_grid_adapter != null)
            explore_grid_adapter.setMainActivity(this, this);
        // A task still running from before the pause keeps the progress panel up.
        boolean searching = false;
        try {
            if (this.exploreTask != null &&
                    this.exploreTask.getStatus() == AsyncTask.Status.RUNNING) searching = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Boolean barcode = Boolean.FALSE;
        try {
            barcode = this.exploreResult.isBarcode();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (this.filteredImage)
            this.setSearch(true, barcode, null);
        else if (this.exploreResult != null && this.exploreResult.getResults() != null
                && this.exploreResult.getResults().size() > 0)
            this.setSearch(searching, barcode, null);
        else if (this.searchString != null && this.searchString.length() > 0 && !this.filtered)
            this.setSearch(searching, barcode, null);
        else if (!this.filtered) {
            // The landing state shows the prompt text in the result panel while that area is
            // hidden behind the landing content.
            this.search_results.setVisibility(View.VISIBLE);
            this.search_image.setVisibility(View.VISIBLE);
            this.search_text.setText("Enter something to search for");
            this.fragment_search.findViewById(R.id.fragment_search_explore).setVisibility(View.VISIBLE);
            this.fragment_search.findViewById(R.id.fragment_explore_search).setVisibility(View.GONE);
            try {
                // Trending is fetched only when no copy exists, and any pending suggestions
                // request is cancelled first.
                if (this.exploreResultHot == null) {
                    if (this.suggestionsTask != null) {
                        try {
                            this.suggestionsTask.cancel(true);
                            this.suggestionsTask = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    this.exploreTaskHot = new ExploreTask(this, this.getContext(), false, false,
                            null, "searchHot");
                    // Asks for the first page of 15 releases sorted by "hot". The task tag
                    // "searchHot" sends the result to drawTrending.
                    String trendingUrl = "https://api.valvivia.com/v3/database/search?per_page=15&page=0&sort=hot&type=release";
                    String[] urls = {trendingUrl};
                    OkHttpWrapper.runAuthenticated(this.exploreTaskHot, urls);
                } else this.drawTrending(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (this.filtered) {
            // After a filter-driven return, the searching panel shows only when the box holds
            // text.
            if (this.editText.getText().length() > 0)
                this.setSearch(true, false, null);
        }
        this.filtered = false;
        // Rebuilds the toolbar through onCreateOptionsMenu, which brings back the scan and clear
        // actions that onStop removed.
        this.mainActivity.invalidateOptionsMenu();
    // The tag is reset to the current panel visibility and the drawer relocked, so the listener
    // added below starts from a known state.
    ScrollView fragment_search_explore = (ScrollView) this.fragment_search.findViewById(R.id.fragment_search_explore);
        fragment_search_explore.setTag(this.search_results.getVisibility());
        this.fragment_search.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The previous listener is removed before a new one is added, so resumes do not pile them
        // up.
        if (this.exploreLayoutListener != null)
            fragment_search_explore.getViewTreeObserver().removeOnGlobalLayoutListener(this.exploreLayoutListener);
        this.exploreLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int visibility = fragment_search_explore.getVisibility();
                        if ((Integer) fragment_search_explore.getTag() != visibility) {
                            fragment_search_explore.setTag(fragment_search_explore.getVisibility());
                            if (fragment_search_explore.getVisibility() == View.VISIBLE) {
                    fragment_search.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                } else {
                    fragment_search.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }
            }
        }
    };
        fragment_search_explore.getViewTreeObserver().addOnGlobalLayoutListener(this.exploreLayoutListener);
        // The drawer is bound to the current root again, since a retained fragment can come back
        // with a new view.
        if (this.filterExploreDrawerFragment != null) {
            this.filterExploreDrawerFragment
                    .setUp((MainActivity) this.getActivity(),
                            this.fragment_search);
            this.filterExploreDrawerFragment.setCallback(this);
        }
        this.drawHeader();
        try {
            final Bundle params = new Bundle();
            params.putString("screen_name", "Explore");
            params.putString("screen_class", "SearchFragment");
            Analytics.log("screen_view", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // Callback from barcode reader on results
    public void onScanResult(final String scanResults) {
        // Entry point for BarcodeCaptureFragment. Current results are cleared first. The values
        // "", "null" and "Null" are rejected with a toast that shows the value; any other value
        // starts scanResults. The history dropdown is hidden in both cases.
        try {
            if (this.mainActivity != null && this.exploreResult != null)
                this.exploreResult.getResults().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (scanResults != null && !scanResults.equals("") &&
                    !scanResults.equals("null") && !scanResults.equals("Null")) {
                this.scanResults(scanResults);
            } else if (this.mainActivity != null) {
                Toast.makeText(this.mainActivity, "Could not search for barcode (" + scanResults + ")", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.fragment_search.findViewById(R.id.fragment_search_history).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Adapter callback that adds a barcode result row to the collection.
     */
    @Override
    public void onSearchBarcodeAdd(final SearchRow row) {
        this.addToCollection(row);
    }
    /**
     * Adapter callback that scans again, with the scanner chosen by the stored preference.
     */
    @Override
    public void onSearchBarcodeNew() {
        this.openScan(null);
    }
    // Callback from FilterExploreDrawerFragment
    @Override
    public void onSort(final String sorting) {
        // Maps the drawer's label to a sort fragment: "Title (A - Z)" becomes
        // "&sort=title&sort_order=asc", and "Relevance (Default)" becomes an empty fragment. An
        // unknown label keeps the previous sorting. The search then reruns through onRefresh, and
        // the drawer closes.
        try {
            if (sorting.equals("Relevance (Default)")) {
                this.exploreResult.setSorting("");
            } else if (sorting.equals("Trending")) {
                this.exploreResult.setSorting("&sort=hot&sort_order=desc");
            } else if (sorting.equals("Most Collected")) {
                this.exploreResult.setSorting("&sort=have&sort_order=desc");
            } else if (sorting.equals("Most Wanted")) {
                this.exploreResult.setSorting("&sort=want&sort_order=desc");
            } else if (sorting.equals("Title (A - Z)")) {
                this.exploreResult.setSorting("&sort=title&sort_order=asc");
            } else if (sorting.equals("Title (Z - A)")) {
                this.exploreResult.setSorting("&sort=title&sort_order=desc");
            } else if (sorting.equals("Latest Additions")) {
                this.exploreResult.setSorting("&sort=date_added&sort_order=desc");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.onRefresh();
        try {
            Bundle params = new Bundle();
            params.putString("content", this.exploreResult.getSortingType());
            Analytics.log("search_result_sort", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.filterExploreDrawerFragment.closeDrawer();
    }
    /**
     * Tidies up when the screen stops. The keyboard flag is reset and the toolbar gets a single
     * search item. The main, trending and spotlight tasks are cancelled, the activity closes its
     * search box, and the root and keyboard are hidden.
     */
    @Override
    public void onStop() {
        super.onStop();
        this.openKeyboard = false;
        if (this.optionsMenu != null) {
            this.optionsMenu.clear();
            this.optionsMenu.add(0, R.id.action_search, 0, "Barcode Scanner").setIcon(R.drawable.ic_action_search).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        if (this.exploreTask != null) {
            try {
                this.exploreTask.cancel(true);
                this.exploreTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only the task reference is cleared; exploreResultHot stays, so onResume redraws trending
        // without refetching.
        if (this.exploreTaskHot != null) {
            try {
                this.exploreTaskHot.cancel(true);
                this.exploreTaskHot = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.blogTask != null) {
            try {
                this.blogTask.cancel(true);
                this.blogTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The activity's search box is closed here and reopened through openSearch in onResume and
        // onCreateOptionsMenu.
        this.mainActivity.closeSearch();
        try {
            this.fragment_search.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // Callback from FilterExploreDrawerFragment
    @Override
    public void onViewType(String viewTypeString) {
        // Stores the chosen layout in exploreResult and in the "exploreViewType" preference read
        // by onCreateView and exploreComplete. It then resets the column count, closes the drawer
        // and redraws.
        this.exploreResult.setViewType(viewTypeString);
        try {
            SharedPreferences preferences = this.mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("exploreViewType", this.exploreResult.getViewType());
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mLayoutManagerGrid.setSpanCount(StringUtils.calculateNoOfColumns(this.exploreResult.getViewType()));
        this.mLayoutManagerGrid.requestLayout();
        this.filterExploreDrawerFragment.closeDrawer();
        this.notifyDataSetChanged();
        try {
            Bundle params = new Bundle();
            params.putString("content", this.exploreResult.getViewType());
            Analytics.log("search_result_view", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Focuses the search box and asks for the keyboard; errors, such as a null editText, are only
     * logged.
     */
    public void openKeyboard() {
        try {
            this.editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(this.editText, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Opens a barcode scanner after clearing the query and hiding the keyboard. With null, the
     * choice comes from the "barcodeforceold" preference, which defaults to false. true starts the
     * ZXing IntentIntegrator, whose result returns through onActivityResult. false opens
     * BarcodeCaptureFragment, which reports through onScanResult, and falls back to ZXing if that
     * transaction throws.
     */
    public void openScan(Boolean oldScanner) {
        this.searchString = "";
        if (this.editText != null) this.editText.setText("");
        if (oldScanner == null) {
            try {
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("discogs", Context.MODE_PRIVATE);
                oldScanner = sharedPreferences.getBoolean("barcodeforceold", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
        } catch (Exception exe) {
            exe.printStackTrace();
        }
        try {
            if (oldScanner) {
                try {
                    // forSupportFragment sends the scan result to this fragment's onActivityResult
                    // rather than to the activity's.
                    final com.google.zxing.integration.android.IntentIntegrator integrator = com.google.zxing.integration.android.IntentIntegrator.forSupportFragment(this);
                    integrator.setPrompt("Scan a barcode");
                    integrator.setBeepEnabled(false);
                    integrator.setOrientationLocked(false);
                    integrator.initiateScan();
                    try {
                        Toast.makeText(this.mainActivity, "This is the old barcode scanner. You can change to the new one in the settings", Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    Toast.makeText(this.mainActivity, "Could not open the barcode scanner\n" + e.getMessage(), Toast.LENGTH_LONG).show();
                } catch (NoClassDefFoundError e) {
                    Toast.makeText(this.mainActivity, "Could not open barcode scanner\n" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else {
                try {
                    // The capture screen replaces the container and is added to the back stack
                    // under the Scan tag, which onActivityResult later uses to find and remove it.
                    Fragment fragment = new BarcodeCaptureFragment();
                    FragmentManager fragmentManager = this.mainActivity.getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                            .replace(R.id.container, fragment, MyFragments.Scan.name())
                            .addToBackStack(MyFragments.Scan.name())
                            .commit();
                } catch (Exception e) {
                    try {
                        final com.google.zxing.integration.android.IntentIntegrator integrator = com.google.zxing.integration.android.IntentIntegrator.forSupportFragment(this);
                        integrator.setPrompt("Scan a barcode");
                        integrator.setBeepEnabled(false);
                        integrator.setOrientationLocked(false);
                        integrator.initiateScan();
                    } catch (Exception e1) {
                        Toast.makeText(this.mainActivity, "Could not open the barcode scanner.\n" + e.getMessage(), Toast.LENGTH_LONG).show();
                    } catch (NoClassDefFoundError ex) {
                        Toast.makeText(this.mainActivity, "Could not open barcode scanner.\n" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            try {
                Toast.makeText(this.mainActivity, "Could not open barcode scanner;\n" + e.getMessage(), Toast.LENGTH_LONG).show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
    /**
     * Runs the query from the search box. It hides the dropdown and landing view, cancels a
     * running search, empties the list and sends a first-page request with the current sorting and
     * type. Unlike onRefresh, it does not add the filter params to this request. A non-empty query
     * is then saved to the history.
     */
    public void search() {
        try {
            if (this.fragment_search.findViewById(R.id.fragment_search_history).getVisibility() == View.VISIBLE)
                this.fragment_search.findViewById(R.id.fragment_search_history).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.fragment_search.setVisibility(View.VISIBLE);
            this.fragment_search.findViewById(R.id.fragment_search_explore).setVisibility(View.GONE);
            this.fragment_search.findViewById(R.id.fragment_search_history).setVisibility(View.GONE);
            this.fragment_search.findViewById(R.id.fragment_search_history_background).setVisibility(View.GONE);
            this.fragment_search.findViewById(R.id.fragment_explore_search).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (this.exploreTask != null) {
                this.exploreTask.cancel(true);
                this.exploreTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (this.exploreResult == null) this.exploreResult = new ExploreResult();
            else this.exploreResult.setResults(new ArrayList<SearchRow>());
            this.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reset first, so a failure reading the box leaves an empty query instead of the previous
        // one.
        this.searchString = "";
        try {
            this.searchString = this.editText.getText().toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.suggestionsTask != null) {
            try {
                this.suggestionsTask.cancel(true);
                this.suggestionsTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.exploreTask = new ExploreTask(this, this.getContext(), false, false, this.searchString, "search");
        String[] urls = {"https://api.valvivia.com/v3/database/search?per_page=25&page=0&q="
                + Uri.encode(this.searchString) + this.exploreResult.getSorting()
                + this.exploreResult.getType()
        };
        OkHttpWrapper.runAuthenticated(this.exploreTask, urls);
        // setSearch runs after the request is sent and shows the progress text for the query.
        this.setSearch(true, false, null);
        if (this.searchString != null && this.searchString.length() > 0) {
            // Long numeric queries are barcodes and are not kept in the history
            if (this.searchString.length() > 8 && this.searchString.matches("[0-9]+"))
                return;
            try {
                // The history is stored as one JSON array under "searchHistoryString", the same
                // value getSearchHistories and suggestion taps read and write.
                SharedPreferences preferences = this.mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE);
                String json = preferences.getString("searchHistoryString", null);
                ArrayList<SearchHistory> searches = new ArrayList<SearchHistory>();
                if (json != null) {
                    try {
                        Type type = new TypeToken<ArrayList<SearchHistory>>() {
                        }.getType();
                        searches = GsonSingleton.getInstance().fromJson(json, type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A repeated query is not added twice. Its date moves to now, so
                // getSearchHistories lists it first; a new query is appended with the current
                // date.
                boolean found = false;
                for (SearchHistory search : searches) {
                    if (search.getQuery().equals(this.searchString)) {
                        found = true;
                        search.setDate(new Date());
                        break;
                    }
                }
                if (!found)
                    searches.add(new SearchHistory("search", this.searchString, new Date()));
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("searchHistoryString", GsonSingleton.getInstance().toJson(searches));
                editor.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void searchShared(String param) {
        try {
            Snackbar snackbar = Snackbar.make(fragment_search, "Not yet implemented\n" + param, Snackbar.LENGTH_LONG);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // Callback from SuggestionsTask fetch
    @Override
    public void suggestionsComplete(Suggestions suggestions, String query) {
        // Fills the shared dropdown with suggestions for the query. With none, it shows a "Could
        // not find any search suggestions" row and returns without opening the panel. Otherwise it
        // adds a header, opens the panel if it is hidden, adds one row per suggestion and, with
        // more than four, a "See all results" row that runs the full search.
        try {
            ScrollView fragment_search_history = (ScrollView) this.fragment_search.findViewById(R.id.fragment_search_history);
            View fragment_search_history_background = this.fragment_search.findViewById(R.id.fragment_search_history_background);
            fragment_search_history_background.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleHistory(false);
                }
            });
            LinearLayout fragment_search_history_content = (LinearLayout) fragment_search_history.findViewById(R.id.fragment_search_history_content);
            fragment_search_history_content.removeAllViews();
            if (suggestions == null || suggestions.getSuggestions() == null || suggestions.getSuggestions().size() == 0) {
                if (suggestions == null || suggestions.getSuggestions() == null || suggestions.getSuggestions().size() == 0) {
                    View emptyView = this.getLayoutInflater().inflate(R.layout.item_empty, fragment_search_history_content, false);
                    TextView item_empty_text = (TextView) emptyView.findViewById(R.id.item_empty_text);
                    item_empty_text.setText("Could not find any search suggestions");
                    try {
                        item_empty_text.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fragment_search_history_content.addView(emptyView);
                }
                return;
            }
            try {
                final View title_view = getLayoutInflater().inflate(R.layout.item_row_2, fragment_search_history_content, false);
                TextView fragment_item_row_2_text = (TextView) title_view.findViewById(R.id.fragment_item_row_2_text);
                fragment_item_row_2_text.setText("Suggestions");
                fragment_item_row_2_text.setPadding(0, 18, 0, 18);
                fragment_item_row_2_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                title_view.setContentDescription("Suggestions, heading.");
                title_view.setBackground(null);
                title_view.setClickable(false);
                title_view.findViewById(R.id.fragment_item_row_2_select).setVisibility(View.GONE);
                title_view.findViewById(R.id.fragment_item_row_2_sub_text).setVisibility(View.GONE);
                title_view.findViewById(R.id.fragment_item_row_2_image).setVisibility(View.GONE);
                title_view.findViewById(R.id.fragment_item_row_2_divider).setVisibility(View.VISIBLE);
                try {
                    fragment_item_row_2_text.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fragment_search_history_content.addView(title_view);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The slide and fade run only when the panel was hidden; later batches just replace
            // the rows.
            if (fragment_search_history.getVisibility() == View.GONE) {
                fragment_search_history.setVisibility(View.VISIBLE);
                this.fragment_search.findViewById(R.id.fragment_search_explore).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                this.fragment_search.findViewById(R.id.fragment_explore_search).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                try {
                    Animation enter = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_in);
                    fragment_search_history.startAnimation(enter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fragment_search_history_background.setVisibility(View.VISIBLE);
                try {
                    Animation fade_in = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
                    fragment_search_history_background.startAnimation(fade_in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            int i = 0;
            for (final Suggestion suggestion : suggestions.getSuggestions()) {
                try {
                    final View v = getLayoutInflater().inflate(R.layout.item_suggestion, fragment_search_history_content, false);
                    final TextView item_suggestion_hit = (TextView) v.findViewById(R.id.item_suggestion_hit);
                    String hit = null;
                    try {
                        // The query is used as a case-insensitive pattern, and each match is
                        // replaced by the query wrapped in <b>. For the query "mile" and the hit
                        // "Smile Again", the text becomes "S<b>mile</b> Again", which
                        // Html.fromHtml renders. If the replacement throws, the plain hit is
                        // shown.
                        hit = suggestion.getHit().replaceAll ("(?i)"+query, "<b>"+query+"</b>");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (hit != null)
                        item_suggestion_hit.setText(Html.fromHtml(hit));
                    else
                        item_suggestion_hit.setText(suggestion.getHit());
                    final ImageView item_suggestion_thumb = (ImageView) v.findViewById(R.id.item_suggestion_thumb);
                    item_suggestion_thumb.setTransitionName("imageTransitionSuggestion" + suggestion.getId());
                    // The placeholder follows the type and, for releases, the format text. A
                    // format containing "cass", "cd" or "file" picks the matching small default,
                    // checked in that order.
                    int errorId = R.drawable.default_release_small;
                    if (suggestion.getType().equals("artist"))
                        errorId = R.drawable.default_artist_small;
                    else if (suggestion.getType().equals("release")) {
                        try {
                            if (suggestion.getFormat() != null && suggestion.getFormat().toLowerCase().contains("cass"))
                                errorId = R.drawable.default_release_cass_small;
                            else if (suggestion.getFormat() != null && suggestion.getFormat().toLowerCase().contains("cd"))
                                errorId = R.drawable.default_release_cd_small;
                            else if (suggestion.getFormat() != null && suggestion.getFormat().toLowerCase().contains("file"))
                                errorId = R.drawable.default_release_file_small;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (suggestion.getType().equals("master"))
                        errorId = R.drawable.default_release_small;
                    else if (suggestion.getType().equals("label"))
                        errorId = R.drawable.default_label_small;
                    // Suggestion images skip both the disk and memory caches, and artist images
                    // are cropped to a circle.
                    final RequestOptions options = new RequestOptions()
                            .fallback(errorId)
                            .error(errorId)
                            .centerCrop()
                            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true);
                    if (suggestion.getType().equals("artist"))
                        options.circleCrop();
                    // An empty thumbnail, or the site's spacer image address, counts as no image
                    // and loads the placeholder instead.
                    if (suggestion.getThumb() != null && suggestion.getThumb().length() > 0
                            && !suggestion.getThumb().equals("https://img.valvivia.com/images/spacer.gif")) {
                        GlideApp.with(this)
                                .load(suggestion.getThumb())
                                .apply(options)
                                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                                .into(item_suggestion_thumb);
                    } else {
                        GlideApp.with(this)
                                .load(errorId)
                                .apply(options)
                                .into(item_suggestion_thumb);
                    }
                    final TextView item_suggestion_artist = (TextView) v.findViewById(R.id.item_suggestion_artist);
                    if (suggestion.getArtist() != null && suggestion.getArtist().length() > 0) {
                        String artist = null;
                        try {
                            artist = suggestion.getArtist().replaceAll ("(?i)"+query, "<b>"+query+"</b>");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (artist != null)
                            item_suggestion_artist.setText(Html.fromHtml(artist));
                        else
                            item_suggestion_artist.setText(suggestion.getArtist());
                        item_suggestion_artist.setVisibility(View.VISIBLE);
                    } else
                        item_suggestion_artist.setVisibility(View.GONE);
                    final TextView item_suggestion_type = (TextView) v.findViewById(R.id.item_suggestion_type);
                    // The third line reads "View all versions" for masters, otherwise the format,
                    // otherwise the type with a capital first letter, so "label" shows as "Label".
                    if (suggestion.getType().equals("master"))
                        item_suggestion_type.setText("View all versions");
                    else if (suggestion.getFormat() != null && suggestion.getFormat().length() > 0)
                        item_suggestion_type.setText(suggestion.getFormat());
                    else
                        item_suggestion_type.setText(suggestion.getType().substring(0, 1).toUpperCase() + suggestion.getType().substring(1));
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Bundle params = new Bundle();
                                params.putString("content_type", suggestion.getType());
                                params.putString("item_id", String.valueOf(suggestion.getId()));
                                Analytics.log("explore_suggestions_click", params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // Builds a minimal SearchRow from the id and an API path made of
                                // the type, "s/" and the id, so artist 42 gives a path ending in
                                // "artists/42". Masters open MasterList, and unknown types fall
                                // back to Release.
                                SearchRow searchRow = new SearchRow(suggestion.getId(), "https://api.valvivia.com/"
                                        + suggestion.getType() + "s/" + suggestion.getId());
                                MyFragments fragment = MyFragments.Release;
                                if (suggestion.getType().equals("artist"))
                                    fragment = MyFragments.Artist;
                                else if (suggestion.getType().equals("release"))
                                    fragment = MyFragments.Release;
                                else if (suggestion.getType().equals("master"))
                                    fragment = MyFragments.MasterList;
                                else if (suggestion.getType().equals("label"))
                                    fragment = MyFragments.Label;
                                mainActivity.onItemSelected(fragment, searchRow, item_suggestion_thumb);
                                // The suggestion's hit text is saved to the history the same way
                                // search() saves a query: an existing entry gets a new date, and a
                                // new one is appended.
                                try {
                                    SharedPreferences preferences = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE);
                                    String json = preferences.getString("searchHistoryString", null);
                                    ArrayList<SearchHistory> searches = new ArrayList<SearchHistory>();
                                    if (json != null) {
                                        try {
                                            Type type = new TypeToken<ArrayList<SearchHistory>>() {
                                            }.getType();
                                            searches = GsonSingleton.getInstance().fromJson(json, type);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    boolean found = false;
                                    for (SearchHistory search : searches) {
                                        if (search.getQuery().equals(suggestion.getHit())) {
                                            found = true;
                                            search.setDate(new Date());
                                            break;
                                        }
                                    }
                                    if (!found)
                                        searches.add(new SearchHistory("search", suggestion.getHit(), new Date()));
                                    SharedPreferences.Editor editor = preferences.edit();
                                    editor.putString("searchHistoryString", GsonSingleton.getInstance().toJson(searches));
                                    editor.apply();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception ex) {
                                // If opening the item fails, the tap falls back to a plain text
                                // search for the hit.
                                editText.clearFocus();
                                editText.setText(suggestion.getHit());
                                search();
                            }
                        }
                    });
                    try {
                        item_suggestion_hit.setTypeface(TypefaceService.getTypeface(myTypeface.Regular));
                        item_suggestion_artist.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                        item_suggestion_type.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The description joins hit, artist and type with a 1-based position, for
                    // example "Smile Again Artist, Vinyl. 2 out of 7".
                    v.setContentDescription(item_suggestion_hit.getText() + " " + item_suggestion_artist.getText() + ", " +
                            item_suggestion_type.getText() + ". " + (i + 1) + " out of " +
                            suggestions.getSuggestions().size());
                    fragment_search_history_content.addView(v);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                i++;
            }
            try {
                // The full-search row appears only with five or more suggestions, and it runs
                // search() with whatever is in the box.
                if (suggestions.getSuggestions() != null && suggestions.getSuggestions().size() > 4) {
                    final View v = getLayoutInflater().inflate(R.layout.item_row_2, fragment_search_history_content, false);
                    final TextView fragment_item_row_2_text = (TextView) v.findViewById(R.id.fragment_item_row_2_text);
                    fragment_item_row_2_text.setText("See all results");
                    fragment_item_row_2_text.setPadding(0, 18, 0, 18);
                    fragment_item_row_2_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    v.setBackground(null);
                    v.setClickable(false);
                    v.findViewById(R.id.fragment_item_row_2_select).setVisibility(View.GONE);
                    v.findViewById(R.id.fragment_item_row_2_sub_text).setVisibility(View.GONE);
                    v.findViewById(R.id.fragment_item_row_2_image).setVisibility(View.GONE);
                    v.findViewById(R.id.fragment_item_row_2_divider).setVisibility(View.VISIBLE);
                    try {
                        fragment_item_row_2_text.setTypeface(TypefaceService.getTypeface(myTypeface.Light));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            editText.clearFocus();
                            search();
                        }
                    });
                    fragment_search_history_content.addView(v);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // Error callback for SuggestionTask
    @Override
    public void suggestionsError() {
    }
    // Callback from SuggestionsTask when requests are throttled; suggestions pause for five seconds
    @Override
    public void suggestionsStepdown() {
        lastStepdown = System.currentTimeMillis();
    }
    // Wantlist callback
    @Override
    public void wantlistAddComplete(final WantlistInstance instance) {
        // Counts the new want on the profile, stores the instance in Realm and redraws the grid.
        // If the screen below the current one is a release screen, that ReleaseFragment refreshes
        // its wantlist. A snackbar offers a View action that opens WantlistItemFragment.
        try {
            if (RealmService.getProfile() != null)
                RealmService.getProfile().setNum_wantlist(RealmService.getProfile().getNum_wantlist()
                        + 1);
        } catch (Exception ignored) {
        }
        RealmService.addWantlistInstance(instance);
        this.notifyDataSetChanged();
        try {
            // getBackStackEntryCount() − 2 picks the entry below the top, so with 3 entries it
            // reads index 1. With fewer than two entries the lookup throws, and the error is only
            // logged.
            String fragmentName = this.getActivity().getSupportFragmentManager().
                    getBackStackEntryAt(this.getActivity().getSupportFragmentManager().getBackStackEntryCount() - 2).
                    getName();
            if (fragmentName.equals(MyFragments.Release.getTitle())) {
                ReleaseFragment current = (ReleaseFragment)
                        this.getActivity().getSupportFragmentManager().findFragmentByTag(MyFragments.Release.name());
                if (current != null)
                    current.updateWantlistItems();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Snackbar snackbar = Snackbar.make(this.fragment_search, "Added to your wantlist", Snackbar.LENGTH_LONG);
            snackbar.setActionTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myMenuBackground));
            snackbar.setAction("View", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Fragment fragment = new WantlistItemFragment();
                        Bundle args = new Bundle();
                        args.putInt("releaseId", instance.getRelease().getId());
                        fragment.setArguments(args);
                        FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                                .replace(R.id.container, fragment, MyFragments.WantlistItem.name())
                                .addToBackStack(MyFragments.WantlistItem.name())
                                .commit();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            snackbar.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * The task's error text is appended to the snackbar message.
     */
    @Override
    public void wantlistAddError(final String error) {
        try {
            Snackbar snackbar = Snackbar.make(
                    this.fragment_search, "There was an error adding the release to your wantlist: " + error, Snackbar.LENGTH_LONG);
            snackbar.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Removes the want from the Realm wantlist store and lowers the profile count, but only while
     * the fragment is attached. The delete runs in a transaction that is cancelled on any failure,
     * and the Realm is closed in every case.
     */
    @Override
    public void wantlistDeleteComplete(boolean success, Integer releaseId) {
        if (this.mainActivity != null) {
            Realm realm = Realm.getInstance(RealmService.getWantlistConfiguration());
            try {
                realm.beginTransaction();
                // The entry is found by its id field, matched against the release id passed
                // through WantlistDeleteTask.
                WantlistInstance instance = realm.where(WantlistInstance.class).equalTo("id", releaseId).findFirst();
                instance.cascadeDelete();
                realm.commitTransaction();
            } catch (Exception e) {
                realm.cancelTransaction();
                e.printStackTrace();
            } finally {
                realm.close();
            }
            try {
                if (RealmService.getProfile() != null)
                    RealmService.getProfile().setNum_wantlist(RealmService.getProfile().getNum_wantlist()
                            - 1);
            } catch (Exception ignored) {
            }
        }
        this.notifyDataSetChanged();
        // Same back stack check as in wantlistAddComplete, so a release screen below this one
        // refreshes its wantlist state.
        try {
            String fragmentName = this.getActivity().getSupportFragmentManager().
                    getBackStackEntryAt(this.getActivity().getSupportFragmentManager().getBackStackEntryCount() - 2).
                    getName();
            if (fragmentName.equals(MyFragments.Release.getTitle())) {
                ReleaseFragment current = (ReleaseFragment)
                        this.getActivity().getSupportFragmentManager().findFragmentByTag(MyFragments.Release.name());
                if (current != null)
                    current.updateWantlistItems();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows the removal error text in a long snackbar; releaseId is not used.
     */
    @Override
    public void wantlistDeleteError(String error, Integer releaseId) {
        try {
            Snackbar snackbar = Snackbar.make(this.fragment_search,
                    "There was an error removing the release from your wantlist: " + error, Snackbar.LENGTH_LONG);
            snackbar.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Orders histories newest first by comparing the second date to the first, so an entry from an
     * hour ago sorts ahead of one from the day before.
     */
    private static class SearchHistorySort implements Comparator<SearchHistory> {
        @Override
        public int compare(SearchHistory o1, SearchHistory o2) {
            return o2.getDate().compareTo(o1.getDate());
        }
    }
}
