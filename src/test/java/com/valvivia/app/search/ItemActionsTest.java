/*
 * Robolectric tests that drive MainActivity from Explore search to a release, master or artist
 * page and check what that page's actions do, both on screen and on the test server started before
 * each test and stopped after it. openRelease is the shared path: it opens Explore, dismisses the
 * first dialog with its positive button, searches, clicks a result row and waits for a
 * ReleaseFragment showing the title. The rating tests then restore window focus before tapStar can
 * open the community card. server() reads the server's state back as alice to confirm writes.
 * click, find and listIn walk view trees depth first, and ReleaseMenusTest reuses listIn.
 */
package com.valvivia.app.search;

import static com.valvivia.app.search.CatalogueTest.clickRow;
import static com.valvivia.app.search.CatalogueTest.list;
import static com.valvivia.app.search.CatalogueTest.openTyped;
import static com.valvivia.app.search.CatalogueTest.screen;
import static com.valvivia.app.search.SearchTest.openExplore;
import static com.valvivia.app.search.SearchTest.shown;
import static com.valvivia.app.search.SearchTest.texts;
import static com.valvivia.app.search.SearchTest.typeAndSearch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.ScrobbleTest;
import com.valvivia.app.TestApp;
import com.valvivia.app.fragments.items.ArtistFragment;
import com.valvivia.app.fragments.items.ArtistListFragment;
import com.valvivia.app.fragments.items.MasterFragment;
import com.valvivia.app.fragments.items.MasterListFragment;
import com.valvivia.app.fragments.items.ReleaseFragment;
import com.valvivia.app.fragments.search.SearchFragment;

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

/** Rating, master versions, discography and the artist chooser: actions on the catalogue's item pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ItemActionsTest {

    /**
     * Paired with tearDown, so every test runs between one server start and one stop.
     */
    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    /** Clicks the row (the nearest clickable parent) of the text shown under root. */
    static void click(View root, String text) {
        // The wait means find returns a view on the next line, as long as the text is still shown.
        TestApp.waitFor(() -> find(root, text) != null);
        View v = find(root, text);
        // A row's listener may sit on a container rather than on the label, so this climbs from
        // the TextView to the first ancestor that has a click listener; it stops at the topmost
        // View if no ancestor listens.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View)
            v = (View) v.getParent();
        v.performClick();
        TestApp.waitFor(() -> true);
    }

    /**
     * The search is depth first and checks the node before its children, in child index order, so
     * the first match wins. The whole text must be equal, so "Germany" would not match "Germany,
     * 1998".
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** What the server holds now, read as alice. */
    static String server(String path) {
        // Wrapping the checked IOException lets this be called inside the lambda conditions and in
        // tests without a throws clause.
        try {
            return TestApp.get(path, "alice");
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /**
     * This is the same depth-first walk as find, and it returns the first ListView; it is used to
     * reach the list inside a dialog's decor view, such as the artist chooser or a review row's
     * menu.
     */
    static ListView listIn(View v) {
        if (v instanceof ListView)
            return (ListView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) v).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    static ReleaseFragment openRelease(MainActivity activity, String query, String row, String title) {
        SearchFragment search = openExplore(activity);
        // the cookie banner that Search opens first
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        typeAndSearch(search, query);
        clickRow(list(search), row);
        // The wait requires the title on screen as well as the fragment type, so the returned page
        // has its release drawn.
        TestApp.waitFor(() -> shown(activity) instanceof ReleaseFragment && screen(activity).contains(title));
        return (ReleaseFragment) shown(activity);
    }

    /** The release's star row opens the community card; a star rates. */
    private static void tapStar(ReleaseFragment release, int star) {
        // The page's third star is tapped whatever star is asked for, because the page's row only
        // opens the card; the rating itself is chosen on the card's own stars below.
        TestApp.tapShown(release.getView().findViewById(R.id.fragment_release_community_rating_star_3));
        // getLatestDialog may still be the dismissed banner, so the card is used only once the
        // latest dialog is showing.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog card = ShadowDialog.getLatestDialog();
        // Star n maps to index n - 1, so tapStar(release, 4) taps
        // card_release_community_rating_star_4; a star outside 1..5 throws
        // ArrayIndexOutOfBoundsException.
        int[] stars = {R.id.card_release_community_rating_star_1, R.id.card_release_community_rating_star_2,
                R.id.card_release_community_rating_star_3, R.id.card_release_community_rating_star_4,
                R.id.card_release_community_rating_star_5};
        TestApp.tap(card.findViewById(stars[star - 1]));
    }

    /**
     * This returns the drawable resource the ImageView was created from, which lets the test tell
     * a full star (ic_star_full) from an empty one (ic_star) without comparing bitmaps.
     */
    private static int starImage(ReleaseFragment release, int id) {
        return shadowOf(((android.widget.ImageView) release.getView().findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    /** A star sets the user's rating, the same star again removes it; the server keeps it. */
    public void rateAReleaseAndRemoveTheRating() throws Exception {
        TestApp.signIn("alice");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ReleaseFragment release = openRelease(activity, "low tide", "Mira Sol - Low Tide", "Low Tide");
        // with the banner gone the window has the focus again (the card opens only then)
        controller.windowFocusChanged(true);

        // Rating 4: the server must store 4, and the page fills star 4 while star 5 stays ic_star.
        tapStar(release, 4);
        TestApp.waitFor(() -> server("releases/5006/rating/alice").contains("\"rating\":4"));
        TestApp.waitFor(() -> starImage(release, R.id.fragment_release_community_rating_star_4) == R.drawable.ic_star_full);
        assertEquals(R.drawable.ic_star, starImage(release, R.id.fragment_release_community_rating_star_5));

        // Tapping the same star again clears the rating, which the server then reports as 0.
        tapStar(release, 4);
        TestApp.waitFor(() -> server("releases/5006/rating/alice").contains("\"rating\":0"));
        // This only checks that star 4 is no longer full, not which image replaced it.
        TestApp.waitFor(() -> starImage(release, R.id.fragment_release_community_rating_star_4) != R.drawable.ic_star_full);
    }

    @Test
    /** Signed out, a star only says that rating needs an account; nothing reaches the server. */
    public void signedOutRatingAsksToSignIn() {
        // There is no signIn here, so the app has no account; the server is still read as alice to
        // show that nothing was stored.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ReleaseFragment release = openRelease(activity, "low tide", "Mira Sol - Low Tide", "Low Tide");
        controller.windowFocusChanged(true);
        tapStar(release, 2);
        TestApp.waitFor(() -> texts(activity.getWindow().getDecorView()).contains("You must be logged in to rate items."));
        // The server still reports 0 for alice, so the tap wrote no rating.
        assertTrue(server("releases/5006/rating/alice").contains("\"rating\":0"));
    }

    @Test
    /** A release with no master has one version only: the versions screen says so and leads back. */
    public void aReleaseWithoutMasterHasOneVersion() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openRelease(activity, "low tide", "Mira Sol - Low Tide", "Low Tide");
        shadowOf(activity).clickMenuItem(R.id.action_release_versions);
        // The master list screen is pushed even without a master, and the dialog shown over it
        // carries the message.
        TestApp.waitFor(() -> shown(activity) instanceof MasterListFragment);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("There is only one version of this Release.", dialog.getContentView().getText().toString());
        // The dialog's positive button leads back to the release page, which the title on screen
        // confirms.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        TestApp.waitFor(() -> shown(activity) instanceof ReleaseFragment && screen(activity).contains("Low Tide"));
    }

    @Test
    /** The master's versions, narrowed by a country in the filter drawer; a row's quick add reaches the collection. */
    public void masterVersionsFilterAndQuickAdd() throws Exception {
        TestApp.signIn("alice");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openTyped(activity, "night ferry", "Master", "The Velvet Lanterns - Night Ferry");
        TestApp.waitFor(() -> shown(activity) instanceof MasterFragment && screen(activity).contains("Night Ferry"));
        shadowOf(activity).clickMenuItem(R.id.action_master_versions);
        // Waiting for all three countries makes sure the versions are loaded before the filter
        // narrows them.
        TestApp.waitFor(() -> shown(activity) instanceof MasterListFragment
                && screen(activity).containsAll(List.of("UK", "Germany", "US")));

        View page = shown(activity).getView();
        TestApp.tap(page.findViewById(R.id.master_header_versions_filter_title));
        // The filter drawer is a child fragment of the list screen, so it is found through that
        // fragment's child manager by its container id.
        View drawer = shown(activity).getChildFragmentManager().findFragmentById(R.id.filter_master_drawer_right).getView();
        // "Country" opens that facet's values and "Germany" then picks one; click waits for each
        // text to appear.
        click(drawer, "Country");
        click(drawer, "Germany");
        // Germany still shown while US is gone proves the list was narrowed, not emptied.
        TestApp.waitFor(() -> screen(activity).contains("Germany") && !screen(activity).contains("US"));

        // The search starts from the Germany text inside the recycler and climbs to the row's
        // root, the first ancestor that holds item_master_row_more.
        View row = find(page.findViewById(R.id.fragment_master_list_recycler_view), "Germany");
        while (row.findViewById(R.id.item_master_row_more) == null)
            row = (View) row.getParent();
        // The more icon opens a card of row actions, and its collection entry adds that version,
        // release 5002, for alice.
        TestApp.tapShown(row.findViewById(R.id.item_master_row_more_icon));
        TestApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.card_search_row_actions_collection));
        // An instance_id in the server's reply means release 5002 is now in alice's collection.
        TestApp.waitFor(() -> server("users/alice/collection/releases/5002").contains("instance_id"));
    }

    @Test
    /** The artist's discography, narrowed by a year from the filter drawer. */
    public void discographyWithAFilter() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openTyped(activity, "mira", "Artist", "Mira Sol");
        // screen(...).toString().contains matches any substring of the shown texts, while contains
        // on the list needs an exact entry.
        TestApp.waitFor(() -> shown(activity) instanceof ArtistFragment && screen(activity).toString().contains("Low Tide"));
        TestApp.tapShown(shown(activity).getView().findViewById(R.id.fragment_artist_versions_text));
        TestApp.waitFor(() -> shown(activity) instanceof ArtistListFragment
                && screen(activity).toString().contains("Low Tide"));

        View page = shown(activity).getView();
        // The artist list's filter header is explore_filter_title, not the master list's
        // master_header_versions_filter_title.
        TestApp.tap(page.findViewById(R.id.explore_filter_title));
        View drawer = shown(activity).getChildFragmentManager().findFragmentById(R.id.filter_artist_list_drawer_right).getView();
        click(drawer, "Year");
        click(drawer, "1972");
        // After Year 1972, Low Tide is gone and the two-artist Harbor Sessions remains, so the
        // discography includes releases shared with another artist.
        TestApp.waitFor(() -> !screen(activity).toString().contains("Low Tide"));
        assertTrue(screen(activity).contains("Otto Brandt & Mira Sol - Harbor Sessions"));
    }

    @Test
    /** A release by two artists asks which one to open. */
    public void aReleaseWithTwoArtistsOffersAChoice() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ReleaseFragment release = openRelease(activity, "harbor sessions", "Otto Brandt & Mira Sol - Harbor Sessions", "Harbor Sessions");
        // the join follows the artist it comes after
        assertEquals("Otto Brandt & Mira Sol", ((TextView) release.getView().findViewById(R.id.fragment_release_artist_text)).getText().toString());
        // With two artists, the artist menu item opens a chooser dialog titled "Show artist"
        // instead of a page.
        shadowOf(activity).clickMenuItem(R.id.action_release_artist);
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(texts(chooser.getWindow().getDecorView()).contains("Show artist"));
        ListView names = listIn(chooser.getWindow().getDecorView());
        // The adapter's items are compared in order through String.valueOf, Otto Brandt first and
        // Mira Sol second.
        assertEquals(List.of("Otto Brandt", "Mira Sol"), List.of(String.valueOf(names.getAdapter().getItem(0)), String.valueOf(names.getAdapter().getItem(1))));
        // A null view is passed for position 1, the second artist, Mira Sol, whose page then shows
        // "Miranda Soler".
        names.performItemClick(null, 1, 1);
        TestApp.waitFor(() -> shown(activity) instanceof ArtistFragment && screen(activity).contains("Miranda Soler"));
    }
}
