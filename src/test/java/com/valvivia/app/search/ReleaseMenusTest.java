/*
 * Robolectric tests for what a release page leads to: the artwork gallery and image download,
 * similar releases, sharing, reviews and their replies, and sales history. Each test runs against
 * the test server started before it and stopped after it. openPulseGrid and openReviews bring
 * MainActivity to the release or reviews screen, and clickText, find and writeReview then drive
 * the shown view tree and the latest dialog. Results are checked on screen through screen and
 * texts, on Robolectric shadows (the permission request, the download manager, the started intent)
 * and, for reviews, in the server's JSON read as alice.
 */
package com.valvivia.app.search;

import static com.valvivia.app.search.CatalogueTest.chooseType;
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

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.ScrobbleTest;
import com.valvivia.app.TestApp;
import com.valvivia.app.fragments.items.ImageArtworkFragment;
import com.valvivia.app.fragments.items.ReleaseReviewFragment;
import com.valvivia.app.fragments.items.ReleaseReviewsFragment;
import com.valvivia.app.fragments.items.SalesHistoryFragment;
import com.valvivia.app.fragments.items.ReleaseFragment;
import com.valvivia.app.fragments.search.SearchFragment;
import com.valvivia.app.fragments.search.explore.ExploreFragment;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

/** Gallery, similar, reviews, sales history, share: what the release page's artwork, menu and price block open. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ReleaseMenusTest {

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    /**
     * This opens Pulse Grid through the Release type rather than a plain search, without signing
     * in, and returns once the release page shows its title.
     */
    static MainActivity openPulseGrid() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openTyped(activity, "pulse", "Release", "DJ Kestrel - Pulse Grid");
        TestApp.waitFor(() -> shown(activity) instanceof ReleaseFragment && screen(activity).contains("Pulse Grid"));
        return activity;
    }

    /** The artwork opens the gallery of the release's images; download asks for storage, then saves the shown one. */
    @Test
    public void theArtworkOpensTheGalleryAndDownloadsTheShownImage() {
        MainActivity activity = openPulseGrid();
        ViewPager artwork = shown(activity).getView().findViewById(R.id.fragment_release_image_pager);
        // The pager gets its children only after the release loads, so the test waits for a first
        // child before it taps one.
        TestApp.waitFor(() -> artwork.getChildCount() > 0);
        TestApp.tap(artwork.getChildAt(0));
        TestApp.waitFor(() -> shown(activity) instanceof ImageArtworkFragment);
        ViewPager gallery = shown(activity).getView().findViewById(R.id.fragment_item_artwork_images_pager);
        // Pulse Grid has two images, and page 1 is the second one, the one whose URL ends in
        // 5004-2.jpg.
        assertEquals(2, gallery.getAdapter().getCount());
        gallery.setCurrentItem(1);

        // Without the storage permission, the first click only requests it and queues nothing; the
        // count of 1 after the second click confirms that only the granted click downloaded.
        shadowOf(activity).clickMenuItem(R.id.action_image_download);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(activity).clickMenuItem(R.id.action_image_download);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        assertEquals("https://i.valvivia.com/r/5004-2.jpg", shadowOf(downloads.getRequest(0)).getUri().toString());
    }

    /** Similar lists the releases of the same genre, style and decade, most collected first; Type -> All adds no filter to the three. */
    @Test
    public void similarListsReleasesOfTheSameStyleAndDecade() {
        MainActivity activity = openPulseGrid();
        shadowOf(activity).clickMenuItem(R.id.action_release_similar);
        TestApp.waitFor(() -> shown(activity) instanceof ExploreFragment && screen(activity).contains("DJ Kestrel - Pulse Grid"));
        // On failure, the assertion message is the whole screen text, which shows what was listed
        // instead.
        assertTrue(screen(activity).toString(), screen(activity).contains("2 items"));
        // All adds no type of its own, so the header counts only the similar search's genre, style
        // and decade: three filters.
        chooseType(shown(activity), "All");
        TextView filters = shown(activity).getView().findViewById(R.id.explore_filter_text);
        TestApp.waitFor(() -> filters.getText().toString().equals("3 filters"));
    }

    /** Share hands the chooser a text with the release's title and page. */
    @Test
    public void shareSendsTheReleasesLink() {
        MainActivity activity = openPulseGrid();
        shadowOf(activity).clickMenuItem(R.id.action_release_share);
        // The next started activity is the chooser, and the ACTION_SEND intent it offers is
        // wrapped in its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text is the title, a blank line, then "Url: " and the release page; only its start
        // is checked, so anything after the link is free.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT).startsWith("DJ Kestrel - Pulse Grid\n\nUrl: https://www.valvivia.com/release/5004"));
    }

    /** Touches the first text view showing the text, as a finger does. */
    static void clickText(View root, String text) {
        TestApp.tapShown(find(root, text));
    }

    /**
     * This is the same depth-first, exact-text search as ItemActionsTest.find; it returns null
     * when nothing matches, and clickText would then pass null to tapShown.
     */
    static View find(View root, String text) {
        if (root instanceof android.widget.TextView && ((android.widget.TextView) root).getText().toString().equals(text))
            return root;
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** alice's release "Night Ferry" opened from Explore, and its reviews from the release menu. */
    static MainActivity openReviews() throws Exception {
        // The test signs in as alice, the account whose reviews are later read back from the
        // server.
        TestApp.signIn("alice");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchFragment search = openExplore(activity);
        typeAndSearch(search, "night ferry");
        clickRow(list(search), "The Velvet Lanterns - Night Ferry");
        TestApp.waitFor(() -> shown(activity) instanceof ReleaseFragment && screen(activity).contains("Night Ferry"));
        shadowOf(activity).clickMenuItem(R.id.action_release_reviews);
        // Waiting for the existing review's text makes sure the list has loaded, not just the
        // fragment.
        TestApp.waitFor(() -> shown(activity) instanceof ReleaseReviewsFragment && screen(activity).contains("A classic. The B side is stunning."));
        return activity;
    }

    /** Writes in the new-review dialog and sends it. */
    static View writeReview(String text) {
        // The dialog is read from the latest dialog, so a new-review dialog must already be open.
        // The decor view is returned so the caller can look for messages shown in it.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.card_new_review_edittext)).setText(text);
        TestApp.tap(dialog.findViewById(R.id.card_new_review_submit));
        return dialog;
    }

    /**
     * The release's reviews, a new review kept by the server (a too short one refused), a
     * review's replies: the only one deleted leaves none, a new one is listed.
     */
    @Test
    public void reviewsAreReadWrittenAndReplied() throws Exception {
        MainActivity activity = openReviews();
        // The seeded review starts with one reply, which is deleted further down.
        assertTrue(screen(activity).contains("1 reply"));

        TestApp.tap(shown(activity).getView().findViewById(R.id.fragment_release_reviews_add));
        // "Too short" is refused, and the refusal note appears inside the still open dialog.
        View dialog = writeReview("Too short");
        TestApp.waitFor(() -> texts(dialog).contains("Comment / Review must contain 10 words or more."));
        // the note lies over the dialog's Submit until it goes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        TestApp.waitFor(() -> !texts(dialog).contains("Comment / Review must contain 10 words or more."));
        // This is the second write into the same dialog, since writeReview again takes the latest
        // dialog.
        writeReview("Warm pressing, quiet surfaces.");
        TestApp.waitFor(() -> screen(activity).contains("Warm pressing, quiet surfaces."));
        // The server must hold the accepted text and not the refused one.
        String kept = TestApp.get("releases/5001/reviews", "alice");
        assertTrue(kept, kept.contains("Warm pressing, quiet surfaces.") && !kept.contains("Too short"));

        clickText(shown(activity).getView(), "A classic. The B side is stunning.");
        TestApp.waitFor(() -> shown(activity) instanceof ReleaseReviewFragment && screen(activity).contains("Agreed, Last Crossing is the highlight."));
        RecyclerView rows = shown(activity).getView().findViewById(R.id.fragment_release_review_recycler_view);
        // The more button is tapped on the third visible child of the recycler; item 1 of the menu
        // it opens is the delete, as the wait after it shows.
        TestApp.tapShown(rows.getChildAt(2).findViewById(R.id.item_row_review_more));
        ItemActionsTest.listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);
        // "0 replies", with the old reply's text gone, shows that the only reply was deleted.
        TestApp.waitFor(() -> screen(activity).contains("0 replies") && !screen(activity).contains("Agreed, Last Crossing is the highlight."));
        TestApp.tapShown(shown(activity).getView().findViewById(R.id.item_row_review_replies_add));
        writeReview("Same here, a lovely record.");
        TestApp.waitFor(() -> screen(activity).containsAll(List.of("Same here, a lovely record.", "1 reply")));
    }

    /** Submit tapped twice while the new review is being sent keeps it once. */
    @Test
    public void aReviewSubmittedTwiceIsKeptOnce() throws Exception {
        MainActivity activity = openReviews();
        TestApp.tap(shown(activity).getView().findViewById(R.id.fragment_release_reviews_add));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.card_new_review_edittext)).setText("Warm pressing, quiet surfaces.");
        // The two clicks come back to back with no wait between them, so the second arrives while
        // the first send may still be pending.
        dialog.findViewById(R.id.card_new_review_submit).performClick();
        dialog.findViewById(R.id.card_new_review_submit).performClick();
        TestApp.waitFor(() -> screen(activity).contains("Warm pressing, quiet surfaces."));
        // The tasks are settled before the server is read, so a second request would already have
        // landed.
        TestApp.settleTasks();
        String kept = TestApp.get("releases/5001/reviews", "alice");
        // Equal first and last positions mean the review's text is stored at most once.
        assertEquals(kept, kept.indexOf("plaintext\":\"Warm pressing"), kept.lastIndexOf("plaintext\":\"Warm pressing"));
    }

    /** A review's replies past the first page are fetched by the row after the loaded ones. */
    @Test
    public void aReviewsRepliesPastTheFirstPageAreFetched() throws Exception {
        MainActivity activity = openReviews();
        clickText(shown(activity).getView(), "A classic. The B side is stunning.");
        TestApp.waitFor(() -> shown(activity) instanceof ReleaseReviewFragment && screen(activity).contains("Agreed, Last Crossing is the highlight."));
        // This is set after the first reply has loaded, so reloading two replies takes a second
        // page.
        TestApp.server().maxPerPage(1); // one reply a page
        TestApp.tapShown(shown(activity).getView().findViewById(R.id.item_row_review_replies_add));
        writeReview("Same here, a lovely record.");
        // Both replies on screen mean the row after the loaded reply fetched page two.
        TestApp.waitFor(() -> screen(activity).containsAll(List.of("2 replies", "Agreed, Last Crossing is the highlight.", "Same here, a lovely record.")));
    }

    /** The price block's sales history opens the release's past sales, newest first, with low, median and high. */
    @Test
    public void thePriceBlockOpensTheSalesHistory() throws Exception {
        TestApp.signIn("alice");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchFragment search = openExplore(activity);
        typeAndSearch(search, "low tide");
        clickRow(list(search), "Mira Sol - Low Tide");
        TestApp.waitFor(() -> shown(activity) instanceof ReleaseFragment && screen(activity).contains("Low Tide"));
        // the page asks for the history 200 ms after drawing the release
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestApp.waitFor(() -> shown(activity).getView().findViewById(R.id.fragment_release_marketplace_saleshistory).getVisibility() == View.VISIBLE);
        TestApp.tapShown(shown(activity).getView().findViewById(R.id.fragment_release_marketplace_saleshistory_title));
        TestApp.waitFor(() -> shown(activity) instanceof SalesHistoryFragment && screen(activity).contains("Played once."));
        List<String> shownTexts = screen(activity);
        // Low and high are matched as exact entries, €15 and €21, next to the release's title.
        assertTrue(shownTexts.toString(), shownTexts.containsAll(List.of("Mira Sol - Low Tide", "€15", "€21")));
        // With the newest sale first, the €21.00 sale sits above the €15.00 one in screen order.
        assertTrue(shownTexts.toString(), shownTexts.indexOf("€21.00") < shownTexts.indexOf("€15.00"));
    }
}
