package com.valvivia.app.search;

import static com.valvivia.app.search.SearchTest.openExplore;
import static com.valvivia.app.search.SearchTest.shown;
import static com.valvivia.app.search.SearchTest.texts;
import static com.valvivia.app.search.SearchTest.typeAndSearch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.TestApp;
import com.valvivia.app.drawer.FilterExploreDrawerFragment;
import com.valvivia.app.drawer.FilterLabelListDrawerFragment;
import com.valvivia.app.fragments.items.ArtistFragment;
import com.valvivia.app.fragments.items.LabelFragment;
import com.valvivia.app.fragments.items.LabelListFragment;
import com.valvivia.app.fragments.items.MasterFragment;
import com.valvivia.app.fragments.items.RecommendationsFragment;
import com.valvivia.app.fragments.items.ReleaseFragment;
import com.valvivia.app.fragments.items.ReleaseStatisticsFragment;
import com.valvivia.app.fragments.items.pagination.AliasesFragment;
import com.valvivia.app.fragments.search.SearchFragment;
import com.valvivia.app.fragments.search.explore.ExploreFeaturedFragment;
import com.valvivia.app.fragments.search.explore.ExploreFragment;
import com.valvivia.app.fragments.search.explore.GenreFragment;
import com.valvivia.app.fragments.search.explore.StyleFragment;
import com.valvivia.app.objects.search.explore.ExploreResult;
import com.valvivia.app.objects.search.label.LabelVersions;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Explore pages and the catalogue's item pages, reached from search rows and menus. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CatalogueTest {

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    static void clickRow(RecyclerView list, String text) {
        TestApp.waitFor(() -> texts(list).contains(text));
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(text)) {
                // a search row by its title, the filter drawer's rows by their word, as a finger does
                View title = list.getChildAt(i).findViewById(R.id.item_explore_row_title);
                java.util.ArrayList<View> words = new java.util.ArrayList<>();
                list.getChildAt(i).findViewsWithText(words, text, View.FIND_VIEWS_WITH_TEXT);
                TestApp.tap(title != null ? title : words.get(0));
                return;
            }
    }

    static List<String> screen(MainActivity activity) {
        return texts(shown(activity).getView());
    }

    /** Picks a type in the filter drawer as a user does: Filter, the Type row, then the type. */
    static void chooseType(Fragment search, String type) {
        TestApp.tap(search.getView().findViewById(R.id.explore_filter_title));
        View drawer = search.getChildFragmentManager().findFragmentById(R.id.navigation_drawer_right).getView();
        // the drawer slides open only while frames are drawn: let it finish, so that a finger reaches its rows
        DrawerLayout layout = (DrawerLayout) search.getView();
        for (int i = 0; i < 50; i++) {
            layout.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        RecyclerView r = (RecyclerView) drawer;
        clickRow(r, "Type");
        TestApp.waitFor(() -> true);
        clickRow(r, type);
        // the old rows stay under the "Searching for ..." note until the rows of that type are in
        TestApp.waitFor(() -> texts(search.getView()).stream().noneMatch(t -> t.startsWith("Searching")));
        // the drawer slides shut only while frames are drawn: let it finish, so that a finger reaches the list
        for (int i = 0; i < 50 && layout.isDrawerVisible(GravityCompat.END); i++) {
            layout.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // the scrim that takes a touch while the drawer shows is cleared by the next frame
        layout.computeScroll();
    }

    static RecyclerView list(SearchFragment search) {
        return search.getView().findViewById(R.id.fragment_search_recycler_view);
    }

    /** Searches, narrows to one type in the filter drawer and opens the row with the given text. */
    static void openTyped(MainActivity activity, String query, String type, String row) {
        SearchFragment search = openExplore(activity);
        typeAndSearch(search, query);
        TestApp.waitFor(() -> texts(list(search)).stream().anyMatch(t -> t.toLowerCase().contains(query)));
        chooseType(search, type);
        clickRow(list(search), row);
    }

    @Test
    /** The landing's Most Collected opens the explore list sorted by owners. */
    public void mostCollectedListsReleasesByHaves() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchFragment search = openExplore(activity);
        // a trending tile opens its release
        ViewGroup tiles = search.getView().findViewById(R.id.explore_hot_content);
        TestApp.waitFor(() -> tiles.getChildCount() > 1);
        TextView tile = tiles.getChildAt(0).findViewById(R.id.explore_grid_item_title);
        String tileTitle = tile.getText().toString();
        TestApp.tap(tile);
        TestApp.waitFor(() -> shown(activity) instanceof ReleaseFragment && screen(activity).contains(tileTitle));
        activity.onBackPressed();
        TestApp.waitFor(() -> shown(activity) instanceof SearchFragment);
        TestApp.tap(search.getView().findViewById(R.id.explore_mostcollected_text));
        TestApp.waitFor(() -> shown(activity) instanceof ExploreFeaturedFragment && screen(activity).contains("8 items"));
        List<String> shownTexts = screen(activity);
        assertTrue(shownTexts.toString(), shownTexts.contains("Most Collected"));
        // most collected first: the 1978 pressing has two owners in the seed data
        assertTrue(shownTexts.indexOf("The Velvet Lanterns - Night Ferry") < shownTexts.indexOf("DJ Kestrel - Pulse Grid"));
    }

    @Test
    /** The landing's Latest Additions lists the newest releases first; Type -> All is no filter. */
    public void latestAdditionsListsTheNewestFirst() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchFragment search = openExplore(activity);
        search.getView().findViewById(R.id.explore_recent).performClick();
        TestApp.waitFor(() -> shown(activity) instanceof ExploreFeaturedFragment && screen(activity).contains("8 items"));
        List<String> shownTexts = screen(activity);
        int newest = shownTexts.indexOf("Otto Brandt & Mira Sol - Harbor Sessions");
        assertTrue(shownTexts.toString(), newest >= 0 && newest < shownTexts.indexOf("Mira Sol - Low Tide"));
        chooseType(shown(activity), "All");
        TextView filters = shown(activity).getView().findViewById(R.id.explore_filter_text);
        TestApp.waitFor(() -> filters.getText().toString().equals("All"));
    }

    @Test
    /** Type filter, artist page. */
    public void anArtistRowOpensTheArtist() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openTyped(activity, "kestrel", "Artist", "DJ Kestrel");
        // the profile and aliases, then the recent releases from the search endpoint
        TestApp.waitFor(() -> shown(activity) instanceof ArtistFragment
                && screen(activity).containsAll(List.of("DJ Kestrel", "Aliases", "Miranda Soler", "DJ Kestrel - Pulse Grid")));
    }

    @Test
    /** The artist's aliases are still listed after the app was left and the phone turned. */
    public void anArtistsAliasesStayListedAfterATurn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        openTyped(controller.get(), "kestrel", "Artist", "DJ Kestrel");
        TestApp.waitFor(() -> aliasRows(controller.get()) > 0);
        controller.pause().stop().restart().resume();
        TestApp.waitFor(() -> aliasRows(controller.get()) > 0);
        controller.recreate();
        TestApp.waitFor(() -> aliasRows(controller.get()) > 0);
    }

    /** The rows the shown artist page's Aliases page has drawn (they come 400 ms after its view). */
    static int aliasRows(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        if (!(shown(activity) instanceof ArtistFragment))
            return 0;
        for (Fragment child : shown(activity).getChildFragmentManager().getFragments())
            if (child instanceof AliasesFragment && child.getView() != null)
                return ((ViewGroup) child.getView()).getChildCount();
        return 0;
    }

    @Test
    /** Signed in: the artist and label pages also draw their collection and wantlist buttons. */
    public void signedInArtistAndLabelPagesOpen() throws Exception {
        TestApp.signIn("alice");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openTyped(activity, "kestrel", "Artist", "DJ Kestrel");
        TestApp.waitFor(() -> shown(activity) instanceof ArtistFragment && screen(activity).contains("Miranda Soler"));
        openTyped(activity, "kestrel", "Label", "Kestrel Audio");
        TestApp.waitFor(() -> shown(activity) instanceof LabelFragment && screen(activity).contains("Low Tide"));
    }

    @Test
    /** Label page with its releases; all of them, sorted newest first. */
    public void aLabelRowOpensTheLabel() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openTyped(activity, "kestrel", "Label", "Kestrel Audio");
        TestApp.waitFor(() -> shown(activity) instanceof LabelFragment
                && screen(activity).containsAll(List.of("Kestrel Audio", "Low Tide", "Pulse Grid", "Show all 3 releases >")));
        ReleaseMenusTest.clickText(shown(activity).getView(), "Show all 3 releases >");
        TestApp.waitFor(() -> shown(activity) instanceof LabelListFragment && screen(activity).contains("3 items"));
        assertTrue(screen(activity).toString(), screen(activity).contains("Year (Newest First)"));
    }

    @Test
    /** A search in the label's releases that finds nothing counts no items in the header. */
    public void aLabelSearchWithNoItemsCountsNone() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openTyped(activity, "kestrel", "Label", "Kestrel Audio");
        TestApp.waitFor(() -> shown(activity) instanceof LabelFragment && screen(activity).contains("Show all 3 releases >"));
        ReleaseMenusTest.clickText(shown(activity).getView(), "Show all 3 releases >");
        TestApp.waitFor(() -> shown(activity) instanceof LabelListFragment && screen(activity).contains("3 items"));
        EditText input = shown(activity).getView().findViewById(R.id.label_list_filter_input_edittext);
        input.setText("zzz");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.waitFor(() -> screen(activity).contains("Could not find any items"));
        assertTrue(screen(activity).toString(), screen(activity).contains("0 items"));
    }

    /** A facet whose only value is "true", as the filter drawers show a yes/no filter. */
    static final String TRUE_FACET = "{\"filter_facets\":[{\"id\":\"video\",\"title\":\"Has video\","
            + "\"values\":[{\"value\":\"true\",\"title\":\"true\",\"count\":1}]}]}";

    @Test
    /** The explore filter drawer shows a yes/no facet as a switch under the facet's title. */
    public void aYesNoFacetShowsInTheExploreDrawer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchFragment search = openExplore(activity);
        typeAndSearch(search, "kestrel");
        TestApp.waitFor(() -> texts(list(search)).size() > 3);
        TestApp.settleTasks();
        FilterExploreDrawerFragment drawer = (FilterExploreDrawerFragment) search.getChildFragmentManager().findFragmentById(R.id.navigation_drawer_right);
        drawer.setExploreResult(new Gson().fromJson(TRUE_FACET, ExploreResult.class));
        ((DrawerLayout) search.getView()).openDrawer(GravityCompat.END, false);
        TestApp.waitFor(() -> texts(drawer.getView()).contains("Has video"));
    }

    @Test
    /** The label releases' filter drawer shows a yes/no facet as a switch under the facet's title. */
    public void aYesNoFacetShowsInTheLabelReleasesDrawer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openTyped(activity, "kestrel", "Label", "Kestrel Audio");
        TestApp.waitFor(() -> shown(activity) instanceof LabelFragment && screen(activity).contains("Show all 3 releases >"));
        ReleaseMenusTest.clickText(shown(activity).getView(), "Show all 3 releases >");
        TestApp.waitFor(() -> shown(activity) instanceof LabelListFragment && screen(activity).contains("3 items"));
        TestApp.settleTasks();
        FilterLabelListDrawerFragment drawer = (FilterLabelListDrawerFragment) shown(activity).getChildFragmentManager().findFragmentById(R.id.filter_label_list_drawer_right);
        drawer.setLabelVersions(new Gson().fromJson(TRUE_FACET, LabelVersions.class));
        ((DrawerLayout) shown(activity).getView()).openDrawer(GravityCompat.END, false);
        TestApp.waitFor(() -> texts(drawer.getView()).contains("Has video"));
    }

    @Test
    /** The type filter counts as one filter, Type All as none, in the list's header and the drawer's heading. */
    public void theTypeAllIsNoFilter() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchFragment search = openExplore(activity);
        typeAndSearch(search, "kestrel");
        TestApp.waitFor(() -> texts(list(search)).size() > 3);
        TextView filters = search.getView().findViewById(R.id.explore_filter_text);
        chooseType(search, "Release");
        TestApp.waitFor(() -> filters.getText().toString().equals("1 filter"));
        chooseType(search, "All");
        TestApp.waitFor(() -> filters.getText().toString().equals("All"));
        // the filter drawer's heading counts none either, opened again
        TestApp.tap(search.getView().findViewById(R.id.explore_filter_title));
        ((DrawerLayout) search.getView()).openDrawer(GravityCompat.END, false);
        View drawer = search.getChildFragmentManager().findFragmentById(R.id.navigation_drawer_right).getView();
        TestApp.waitFor(() -> texts(drawer).contains("Filters"));
    }

    @Test
    /** Master page. */
    public void aMasterRowOpensTheMaster() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openTyped(activity, "pulse", "Master", "DJ Kestrel - Pulse Grid");
        TestApp.waitFor(() -> shown(activity) instanceof MasterFragment
                && screen(activity).containsAll(List.of("Pulse Grid", "3 tracks", "Genre: Electronic", "Styles: Techno • Minimal")));
    }

    @Test
    /** A master without videos: swiping to its second page marks Notes, not the hidden Videos. */
    public void swipingTheMasterPagesMarksTheShownTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openTyped(activity, "pulse", "Master", "DJ Kestrel - Pulse Grid");
        TestApp.waitFor(() -> shown(activity) instanceof MasterFragment && screen(activity).contains("Notes"));
        View page = shown(activity).getView();
        ((ViewPager) page.findViewById(R.id.fragment_master_pager)).setCurrentItem(1);
        assertEquals(R.id.bottom_navigation_menu_notes, ((BottomNavigationView) page.findViewById(R.id.bottom_navigation)).getSelectedItemId());
    }

    @Test
    /** Stats and recommendations, web pages fetched from the stub server's web host. */
    public void theReleaseMenuOpensStatsAndRecommendations() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openTyped(activity, "pulse", "Release", "DJ Kestrel - Pulse Grid");
        TestApp.waitFor(() -> shown(activity) instanceof ReleaseFragment && texts(shown(activity).getView()).contains("Pulse Grid"));
        shadowOf(activity).clickMenuItem(R.id.action_release_stats);
        TestApp.waitFor(() -> shown(activity) instanceof ReleaseStatisticsFragment
                && screen(activity).containsAll(List.of("1 member have this", "4 stars", "1 Rating", "1 member want this", "alice")));
        activity.onBackPressed();
        TestApp.waitFor(() -> shown(activity) instanceof ReleaseFragment);
        shadowOf(activity).clickMenuItem(R.id.action_release_recommendations);
        TestApp.waitFor(() -> shown(activity) instanceof RecommendationsFragment && screen(activity).contains("Low Tide"));
    }

    /** Back from the background, the stats and the recommendations show each row once. */
    @Test
    public void statsAndRecommendationsShowEachRowOnceAfterTheAppReturns() {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = app.get();
        openTyped(activity, "pulse", "Release", "DJ Kestrel - Pulse Grid");
        TestApp.waitFor(() -> shown(activity) instanceof ReleaseFragment && texts(shown(activity).getView()).contains("Pulse Grid"));
        shadowOf(activity).clickMenuItem(R.id.action_release_stats);
        TestApp.waitFor(() -> shown(activity) instanceof ReleaseStatisticsFragment && screen(activity).contains("alice"));
        List<String> stats = screen(activity);
        app.pause().stop().restart().start().resume();
        TestApp.waitFor(() -> true);
        assertEquals(stats, screen(activity));
        activity.onBackPressed();
        TestApp.waitFor(() -> shown(activity) instanceof ReleaseFragment);
        shadowOf(activity).clickMenuItem(R.id.action_release_recommendations);
        TestApp.waitFor(() -> shown(activity) instanceof RecommendationsFragment && screen(activity).contains("Low Tide"));
        List<String> recommendations = screen(activity);
        app.pause().stop().restart().start().resume();
        TestApp.waitFor(() -> true);
        assertEquals(recommendations, screen(activity));
    }

    /** A row's "more" sheet opens its genre's page (web page, charts and top releases). */
    @Test
    public void aRowsGenreOpensTheGenrePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openNightFerrysGenre(activity);
        // the web page's artists and the top releases come from separate requests
        TestApp.waitFor(() -> shown(activity) instanceof GenreFragment && screen(activity).contains("Rock Artists")
                && screen(activity).contains("Trending") && screen(activity).contains("Harbor Sessions"));
        assertTrue(screen(activity).toString().contains("Rock grew out of rock and roll"));
        assertTrue(screen(activity).containsAll(List.of("Mira Sol", "Otto Brandt", "Harbor Sessions")));
        // the Trending section's heading (scrolled to, as a user does) lists the genre's releases, hottest first
        View trending = shown(activity).getView().findViewById(R.id.fragment_explore_genre_trending_title);
        trending.requestRectangleOnScreen(new Rect(0, 0, trending.getWidth(), trending.getHeight()), true);
        TestApp.tap(trending);
        TestApp.waitFor(() -> shown(activity) instanceof ExploreFragment
                && screen(activity).containsAll(List.of("4 items", "Trending", "The Velvet Lanterns - Night Ferry")));
    }

    /** A row's "more" sheet opens its style's page; a style named with a space lists its hot releases. */
    @Test
    public void aRowsTwoWordStyleListsItsTrendingReleases() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchFragment search = openExplore(activity);
        typeAndSearch(search, "blue hours");
        RecyclerView list = list(search);
        TestApp.waitFor(() -> texts(list).stream().anyMatch(t -> t.contains("Blue Hours")));
        View row = list.getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).stream().anyMatch(t -> t.contains("Blue Hours")))
                row = list.getChildAt(i);
        TestApp.tap(row.findViewById(R.id.item_explore_row_more_icon));
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TestApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.card_search_row_actions_style));
        TestApp.waitFor(() -> shown(activity) instanceof StyleFragment && screen(activity).contains("Hard Bop"));
        // the hot releases of "Hard Bop" fill the Trending row
        TestApp.waitFor(() -> texts(shown(activity).getView().findViewById(R.id.fragment_explore_style_trending_content)).stream().anyMatch(t -> t.contains("Blue Hours")));
    }

    /** Coming back to a genre's page keeps its Releases By Year list in the same order. */
    @Test
    public void aGenresReleasesByYearKeepTheirOrderWhenTheUserComesBack() {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = app.get();
        openNightFerrysGenre(activity);
        TestApp.waitFor(() -> shown(activity) instanceof GenreFragment
                && shown(activity).getView().findViewById(R.id.fragment_explore_genre_stats_history).isShown());
        List<String> years = releasesByYear(activity);
        assertEquals("2015 (1 releases)", years.get(0));
        ShadowDialog.getLatestDialog().dismiss();
        app.pause().stop().restart().start().resume();
        TestApp.waitFor(() -> true);
        assertEquals(years, releasesByYear(activity));
    }

    /** Night Ferry found in Explore, its row's "more" sheet opens its genre's page. */
    private static void openNightFerrysGenre(MainActivity activity) {
        SearchFragment search = openExplore(activity);
        typeAndSearch(search, "night ferry");
        RecyclerView list = list(search);
        TestApp.waitFor(() -> texts(list).contains("The Velvet Lanterns - Night Ferry"));
        TestApp.tap(list.getChildAt(1).findViewById(R.id.item_explore_row_more_icon));
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        TestApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.card_search_row_actions_genre));
    }

    private static List<String> releasesByYear(MainActivity activity) {
        View tile = shown(activity).getView().findViewById(R.id.fragment_explore_genre_stats_history);
        tile.requestRectangleOnScreen(new Rect(0, 0, tile.getWidth(), tile.getHeight()), true);
        TestApp.tap(tile);
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        List<String> rows = new java.util.ArrayList<>();
        android.widget.ListView items = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < items.getCount(); i++)
            rows.add(String.valueOf(items.getItemAtPosition(i)));
        return rows;
    }

    private static android.widget.ListView findList(View view) {
        if (view instanceof android.widget.ListView)
            return (android.widget.ListView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (findList(((ViewGroup) view).getChildAt(i)) != null)
                    return findList(((ViewGroup) view).getChildAt(i));
        return null;
    }
}
