/*
 * Drives the app's wantlist screens through the shared test base's activity and helpers. It covers
 * adding a release from its page, editing the note and removing the want on the item screen, and
 * listing and filtering a synced wantlist. It also covers the random pick, sharing, the row
 * actions that lead through the marketplace into the cart, the shake listener across a quick pause
 * and resume, and the buy menu entry. Fragments load asynchronously, so each step waits on the top
 * fragment until the expected screen and state show before acting. Results are checked on screen
 * and also in the backing stores: the server through TestApp.get, and the local wantlist Realm.
 */
package com.valvivia.app.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.TestApp;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance;
import com.valvivia.app.fragments.items.ReleaseFragment;
import com.valvivia.app.fragments.marketplace.CartFragment;
import com.valvivia.app.fragments.marketplace.MarketplaceItemFragment;
import com.valvivia.app.fragments.marketplace.MarketplaceListingsFragment;
import com.valvivia.app.fragments.marketplace.MarketplaceWantsFragment;
import com.valvivia.app.fragments.profile.wantlist.WantlistFragment;
import com.valvivia.app.fragments.profile.wantlist.WantlistItemFragment;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.objects.search.SearchRow;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.List;

/** Add to / remove from the wantlist, my wantlist offline, the wantlist item's note. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class WantlistTest extends AppTestBase {

    /**
     * Returns only once the top fragment is a ReleaseFragment whose add button carries the given
     * content description. Callers therefore know the wantlist status has loaded before they tap
     * or assert on it.
     */
    void openRelease(int id, String wantlistState) {
        // The search row is built from the id and the release's API address; the third argument is
        // passed as null.
        activity.onItemSelected(MyFragments.Release, new SearchRow(id, "https://api.valvivia.com/releases/" + id), null);
        TestApp.waitFor(() -> top() instanceof ReleaseFragment && top().getView() != null
                && wantlistState.equals(top().getView().findViewById(R.id.fragment_release_wantlist_add).getContentDescription()));
    }

    @Test
    public void addFromReleasePageThenNoteAndRemoveOnTheItemScreen() throws Exception {
        start();
        // The wait compares the whole description with equals, so the trailing space is part of
        // the expected value.
        openRelease(5002, "This release is not in your wantlist. ");
        // A zero height would mean the button exists but is not laid out on screen; the class's
        // tall 3000dp screen qualifier gives the page room for it.
        assertTrue(top().getView().findViewById(R.id.fragment_release_wantlist_add).getHeight() > 0);
        tapShown(top().getView().findViewById(R.id.fragment_release_wantlist_add_icon));
        // The snackbar's parent is kept so its action button can still be pressed after the server
        // and store checks below.
        View bar = (View) snackbar("Added to your wantlist").getParent();
        // The server now holds want 5002, read back as the signed-in test user.
        assertTrue(TestApp.get("users/alice/wants/5002", "alice").contains("\"id\":5002"));
        // Try-with-resources closes this Realm instance even when the assertion inside fails.
        try (Realm realm = Realm.getInstance(RealmService.getWantlistConfiguration())) {
            // Exactly one local row for the release: the add stored it once, with no duplicate.
            assertEquals(1, realm.where(WantlistInstance.class).equalTo("id", 5002).count());
        }

        // The snackbar's action leads to the item screen for the want just added.
        bar.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // The Note row must be rendered before the next line can click it, so the wait checks for
        // it and not only for the fragment.
        TestApp.waitFor(() -> top() instanceof WantlistItemFragment && top().getView() != null
                && find(top().getView(), R.id.fragment_item_row_2_light_sub_text, "Note") != null);
        clickText(top().getView(), "Note");
        // The click on Note opened the notes dialog; the most recently shown dialog is taken as
        // that one.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.card_wantlist_notes_edittext)).setText("Sealed copy");
        // Confirming saves the note; the wait below checks the row text, and the assert after it
        // checks the server's copy.
        TestApp.tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        TestApp.waitFor(() -> find(top().getView(), R.id.fragment_item_row_2_light_text, "Sealed copy") != null);
        assertTrue(TestApp.get("users/alice/wants/5002", "alice").contains("\"notes\":\"Sealed copy\""));

        // Pending work from the note save is settled before the item is removed.
        TestApp.settleTasks();
        TestApp.tap(find(top().getView(), R.id.fragment_wantlist_release_button_text, "Remove"));
        snackbar("Removed release from your wantlist");
        // After removal the server answers this want's address with its not-in-the-user message.
        assertTrue(TestApp.get("users/alice/wants/5002", "alice").contains("does not exist in the user"));
        // The local row is gone too, so removal cleared both the server and the offline store.
        try (Realm realm = Realm.getInstance(RealmService.getWantlistConfiguration())) {
            assertEquals(0, realm.where(WantlistInstance.class).equalTo("id", 5002).count());
        }
    }

    @Test
    public void syncedWantlistIsListedAndSearchedFromTheDrawer() {
        // The synced start provides a wantlist with two releases, the two titles asserted below.
        startSynced();
        openDrawerRow("Wantlist");
        TestApp.waitFor(() -> top() instanceof WantlistFragment);
        View screen = top().getView();
        RecyclerView list = screen.findViewById(R.id.wantlist_recycler_view);
        // Rows bind asynchronously; counting children waits until both are on screen.
        TestApp.waitFor(() -> list.getChildCount() == 2);
        assertEquals(List.of("Harbor Sessions", "Night Ferry"), CollectionOfflineTest.titles(list));

        ((EditText) screen.findViewById(R.id.wantlist_input_edittext)).setText("sessions");
        // The filter text is lower case while the title is not, so "sessions" still keeps "Harbor
        // Sessions" and drops "Night Ferry".
        TestApp.waitFor(() -> list.getChildCount() == 1);
        assertEquals(List.of("Harbor Sessions"), CollectionOfflineTest.titles(list));

        // a tap on the row's title opens the release
        TestApp.tap(list.getChildAt(0).findViewById(R.id.item_search_row_title));
        // Matching the page title confirms that the tapped row's own release opened, not just any
        // release page.
        TestApp.waitFor(() -> top() instanceof ReleaseFragment && top().getView() != null
                && "Harbor Sessions".equals(((TextView) top().getView().findViewById(R.id.fragment_release_title)).getText().toString()));
    }

    /**
     * Shared setup: a synced start, the drawer's Wantlist row, and a wait until both rows are
     * bound. It returns the list for tests that filter it or open its rows.
     */
    RecyclerView openWantlist() {
        startSynced();
        openDrawerRow("Wantlist");
        TestApp.waitFor(() -> top() instanceof WantlistFragment);
        RecyclerView list = top().getView().findViewById(R.id.wantlist_recycler_view);
        TestApp.waitFor(() -> list.getChildCount() == 2);
        return list;
    }

    @Test
    public void randomPickFromTheMenuOpensItsRelease() {
        openWantlist();
        // The menu's random action picks one wantlist item and shows it in a dialog.
        TestApp.tap(activity.findViewById(R.id.action_wantlist_random));
        String title = CollectionOfflineTest.randomPick();
        // The pick is random, so it is only checked against the two wantlist titles; the title is
        // also the failure message.
        assertTrue(title, List.of("Harbor Sessions", "Night Ferry").contains(title));
        // Clicking the picked title in the dialog opens that release, which the wait checks by its
        // title.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title);
        TestApp.waitFor(() -> top() instanceof ReleaseFragment && top().getView() != null
                && title.equals(((TextView) top().getView().findViewById(R.id.fragment_release_title)).getText().toString()));
    }

    @Test
    public void shareHandsTheWantlistLinkToTheShareSheetOnlyForMoreThanOneItem() {
        RecyclerView list = openWantlist();
        EditText search = top().getView().findViewById(R.id.wantlist_input_edittext);
        // Filtering down to one visible item sets up the refusal case: sharing needs more than one
        // item.
        search.setText("sessions");
        TestApp.waitFor(() -> list.getChildCount() == 1);
        tapMenuRow("Share wantlist");
        // With one item the share dialog shows a message instead of the share card.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("you must have items"));
        // Dismissed so that the next tapMenuRow and getLatestDialog act on a fresh dialog.
        ShadowDialog.getLatestDialog().dismiss();

        search.setText("");
        TestApp.waitFor(() -> list.getChildCount() == 2);
        // each draw, the first and a shuffle's, holds one or two covers: the grid fits what it holds
        for (int open = 0; open < 6; open++) {
            tapMenuRow("Share wantlist");
            for (int i = 0; i < 4; i++)
                TestApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.card_share_shuffle));
            ShadowDialog.getLatestDialog().dismiss();
        }
        tapMenuRow("Share wantlist");
        android.view.ViewGroup covers = ShadowDialog.getLatestDialog().findViewById(R.id.card_share_covers_grid);
        // The first cover must have loaded before sharing, so the share runs with an image in the
        // grid.
        TestApp.waitFor(() -> ((android.widget.ImageView) covers.getChildAt(0)).getDrawable() != null);
        TestApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.card_share_button_text));
        // peek waits without consuming the recorded intent; getNextStartedActivity then takes it
        // for inspection.
        TestApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The subject names the signed-in test user's wantlist.
        assertEquals("Check out alice's wantlist", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void rowActionsShowTheCheapestListingAndBuyItIntoTheCart() throws Exception {
        RecyclerView list = openWantlist();
        CollectionOfflineTest.openRowActions(list, "Harbor Sessions");
        View actions = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The row actions fetch marketplace data asynchronously; the exact label holds both the
        // listing count, 1, and the lowest price.
        TestApp.waitFor(() -> find(actions, R.id.card_wantlist_row_actions_marketplace_text, "View 1 items for sale (From €22.00)") != null);

        TestApp.tap(actions.findViewById(R.id.card_wantlist_row_actions_marketplace_text));
        TestApp.waitFor(() -> top() instanceof MarketplaceListingsFragment);
        RecyclerView listings = top().getView().findViewById(R.id.listings_recycler_view);
        // The adapter's item count reflects the loaded data, even before rows are laid out.
        TestApp.waitFor(() -> listings.getAdapter().getItemCount() == 1);
        // The seller's name at position 0 shows that the row has bound before its seller view is
        // tapped.
        TestApp.waitFor(() -> find(listings, 0, "bob") != null);
        TestApp.tap(listings.getChildAt(0).findViewById(R.id.item_row_marketplace_seller));
        // Waiting for a click listener on the purchase button ensures the tap below reaches a
        // handler.
        TestApp.waitFor(() -> top() instanceof MarketplaceItemFragment
                && top().getView().findViewById(R.id.fragment_marketplace_item_purchase).hasOnClickListeners());
        tapShown(top().getView().findViewById(R.id.fragment_marketplace_item_purchase_text));
        TestApp.waitFor(() -> top() instanceof CartFragment);
        RecyclerView cart = top().getView().findViewById(R.id.marketplace_cart_recycler_view);
        // alice's cart already holds a listing: wait for the one just bought, not for any row
        TestApp.waitFor(() -> texts(cart).contains("Harbor Sessions"));
        // The server's cart, read five per page, must also contain the listing, so the purchase
        // reached the back end and not only the screen.
        assertTrue(TestApp.get("v3/cart/pages?per_page=5", "alice").contains("6010"));
    }

    @Test
    public void aPauseWithinHalfASecondOfResumeLeavesNoShakeListener() {
        openWantlist();
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Robolectric's sensor manager starts with no accelerometer; adding one gives the shake
        // detection a sensor to register on.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Pause, resume and pause run back to back, with no time passing on the main looper.
        controller.pause().resume().pause();
        // Idling one full second lets anything posted with a delay of up to half a second run
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No listener may remain after the final pause, whatever the delayed work did.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        // The activity is left resumed after the check.
        controller.resume();
    }

    @Test
    public void buyItemsFromTheMenuListsTheWantedListings() {
        openWantlist();
        tapMenuRow("Buy Items from Wantlist");
        // The menu entry leads to the marketplace screen for the wanted releases; reaching that
        // fragment is the whole check.
        TestApp.waitFor(() -> top() instanceof MarketplaceWantsFragment);
    }
}
