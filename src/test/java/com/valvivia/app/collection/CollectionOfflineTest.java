/*
 * Exercises the collection screen on data that a sync has stored in Realm. It covers the list, the
 * text search, the folder and year filters in the right-hand drawer, and a random pick from the
 * menu or from a shake. It also covers the value and share dialogs, and the row action sheet that
 * moves or removes a copy on the server and in Realm. openCollection is the common starting point:
 * it syncs, opens the screen from the drawer and waits for a given number of rows. titles reads
 * the shown rows so that order and filtering can be asserted, and the sync tests use it as well.
 */
package com.valvivia.app.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.TestApp;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance;
import com.valvivia.app.fragments.items.ReleaseFragment;
import com.valvivia.app.fragments.profile.collection.CollectionFragment;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.util.ArrayList;
import java.time.Duration;
import java.util.List;

/** My collection offline: sync fills Realm, the drawer's Collection lists it; text search (and its empty result) and folder filter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class CollectionOfflineTest extends AppTestBase {

    /**
     * The four titles in the default test user's synced collection, in list order. Every random
     * pick must be one of them.
     */
    static final List<String> ALL = List.of("Pulse Grid", "Low Tide", "Blue Hours", "Night Ferry");

    /**
     * Reads the title of each laid-out row in screen order. Children without a title view are
     * skipped, and rows not laid out are not counted.
     */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.item_search_row_title);
            if (title != null)
                titles.add(title.getText().toString());
        }
        return titles;
    }

    /**
     * rows is the count to wait for, and it depends on the signed-in user: four for the default
     * user, one for the private-collection user.
     */
    RecyclerView openCollection(int rows) {
        startSynced();
        openDrawerRow("Collection");
        TestApp.waitFor(() -> top() instanceof CollectionFragment);
        RecyclerView list = top().getView().findViewById(R.id.collection_recycler_view);
        // Waiting on the child count, not only on the fragment, ensures the list has been filled
        // before tests read or tap its rows.
        TestApp.waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    @Test
    public void syncedCollectionIsListedFromTheDrawer() {
        RecyclerView list = openCollection(4);
        assertEquals(List.of("Pulse Grid", "Low Tide", "Blue Hours", "Night Ferry"), titles(list));

        // a tap on a row's title opens its release
        TestApp.tap(list.getChildAt(2).findViewById(R.id.item_search_row_title));
        // Matching the release title shows that the tap opened the third row's release, not just
        // any release page.
        TestApp.waitFor(() -> top() instanceof ReleaseFragment && top().getView() != null
                && "Blue Hours".equals(((TextView) top().getView().findViewById(R.id.fragment_release_title)).getText().toString()));
    }

    @Test
    public void textSearchAndFolderFilterNarrowTheList() {
        RecyclerView list = openCollection(4);
        View screen = top().getView();

        ((EditText) screen.findViewById(R.id.collection_input_edittext)).setText("blue");
        // The list narrows as the text changes, and "blue" matches only "Blue Hours", so the match
        // ignores case.
        TestApp.waitFor(() -> list.getChildCount() == 1);
        assertEquals(List.of("Blue Hours"), titles(list));
        ((EditText) screen.findViewById(R.id.collection_input_edittext)).setText("zzz");
        // A query with no match is reported in a snackbar.
        snackbar("No items found with the selected filters");
        ((EditText) screen.findViewById(R.id.collection_input_edittext)).setText("");
        // Clearing the text restores all four rows before the folder filter is tried, so the two
        // filters are not combined.
        TestApp.waitFor(() -> list.getChildCount() == 4);

        TestApp.tap(screen.findViewById(R.id.collection_header_filter_title));
        // The drawer is settled after each step before the next level of the filter menu is
        // clicked.
        settleDrawer(screen);
        clickText(screen.findViewById(R.id.fragment_collection_drawer_right), "Folder");
        settleDrawer(screen);
        clickText(screen.findViewById(R.id.fragment_collection_drawer_right), "Favourites");
        TestApp.waitFor(() -> list.getChildCount() == 2);
        // Favourites holds two of the four copies, and the header counts one active filter.
        assertEquals(List.of("Pulse Grid", "Low Tide"), titles(list));
        assertEquals("1 filter", ((TextView) screen.findViewById(R.id.collection_header_filter_text)).getText().toString());
    }

    @Test
    public void yearPickedInTheFilterIsMarkedInTheYearList() {
        RecyclerView list = openCollection(4);
        View screen = top().getView();

        TestApp.tap(screen.findViewById(R.id.collection_header_filter_title));
        settleDrawer(screen);
        clickText(screen.findViewById(R.id.fragment_collection_drawer_right), "Year");
        settleDrawer(screen);
        clickText(screen.findViewById(R.id.fragment_collection_drawer_right), "2008");
        // Only one release in the collection is from 2008.
        TestApp.waitFor(() -> list.getChildCount() == 1);
        // Settles the drawer after the pick so that it can be opened again cleanly.
        settleDrawer(screen);

        // the year list opened again marks the picked year as the current one
        TestApp.tap(screen.findViewById(R.id.collection_header_filter_title));
        settleDrawer(screen);
        clickText(screen.findViewById(R.id.fragment_collection_drawer_right), "Year");
        settleDrawer(screen);
        TextView year = find(screen.findViewById(R.id.fragment_collection_drawer_right), 0, "2008");
        // The mark on the current year is its text colour, myMenuBackground.
        assertEquals(androidx.core.content.ContextCompat.getColor(activity, R.color.myMenuBackground), year.getCurrentTextColor());
    }

    /** Taps the icon of the row's "more" button (its content description names the row's title). */
    static void openRowActions(RecyclerView list, String title) {
        // Finds the row by its content description, "<title> actions menu", so the tap lands on
        // that title's row. get(0) throws if no shown row has that title.
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, title + " actions menu", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        TestApp.tap(found.get(0).findViewById(R.id.item_search_row_more_icon));
        TestApp.waitFor(() -> true);
    }

    /**
     * Reads the title in the latest dialog, so it must be the random pick card. Any other dialog
     * yields a null view and the read throws.
     */
    static String randomPick() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.card_collection_random_title)).getText().toString();
    }

    @Test
    public void randomPickFromTheMenuOpensItsRelease() {
        openCollection(4);
        TestApp.tap(activity.findViewById(R.id.action_collection_random));
        String title = randomPick();
        // The title is passed as the assertion message, so a failure shows which pick was wrong.
        assertTrue(title, ALL.contains(title));

        // Tapping the picked title inside the dialog must open that same release.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title);
        TestApp.waitFor(() -> top() instanceof ReleaseFragment && top().getView() != null
                && title.equals(((TextView) top().getView().findViewById(R.id.fragment_release_title)).getText().toString()));
    }

    @Test
    public void shakeOpensARandomPickUnlessTurnedOffInSettings() {
        openCollection(4);
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Robolectric's SensorManager has no accelerometer until one is added, so nothing could be
        // listened to without this line.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // the screen starts listening half a second after it shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        shake(sensors);
        // The shake alone opened the random pick dialog.
        assertTrue(ALL.contains(randomPick()));

        // With the preference turned off, pause and resume restart the screen's listening. The
        // two-second idle is well past the half-second delay, so any listener would be registered
        // by then.
        activity.getSharedPreferences("discogs", Context.MODE_PRIVATE).edit().putBoolean("enableshake", false).commit();
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        shake(sensors);
        // assertSame on the latest dialog proves that the second shake opened no new dialog.
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aPauseWithinHalfASecondOfResumeLeavesNoShakeListener() {
        openCollection(4);
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // The pause comes before the half-second delay runs out. Idling a full second then lets
        // any delayed registration run, and no listener must be left.
        controller.pause().resume().pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        controller.resume();
    }

    /** A second of hard shaking, as the accelerometer reports it every 40 ms. */
    static void shake(SensorManager sensors) {
        // Sends 25 events 40 ms apart, which spans one second. Timestamps are in nanoseconds, so
        // 40 ms is 40,000,000, and the event with i = 24 is at start plus 960,000,000. Each axis
        // reads 20 m/s², about twice gravity, far above the reading at rest.
        long start = android.os.SystemClock.elapsedRealtimeNanos();
        for (int i = 0; i < 25; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                    .setValues(new float[]{20f, 20f, 20f}).setTimestamp(start + i * 40_000_000L).build());
        }
        TestApp.waitFor(() -> true);
    }

    @Test
    public void valueFromHomeIsShownFromTheMenu() {
        startSynced();
        // Home computes the collection value on its own. Waiting for it first gives the dialog a
        // value to compare against.
        TestApp.waitFor(() -> activity.homeFragment.getCollectionValue() != null);
        openDrawerRow("Collection");
        TestApp.waitFor(() -> top() instanceof CollectionFragment);
        tapMenuRow("Collection value");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the same median string that Home computed, and its minimum is formatted
        // in euros.
        assertEquals(activity.homeFragment.getCollectionValue().getMedian(),
                ((TextView) dialog.findViewById(R.id.item_row_collection_value_med_text)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.item_row_collection_value_min_text)).getText().toString().startsWith("€"));
    }

    @Test
    public void shareBuildsACardAndHandsTheLinkToTheShareSheet() {
        openCollection(4);
        tapMenuRow("Share collection");
        android.view.ViewGroup covers = ShadowDialog.getLatestDialog().findViewById(R.id.card_share_covers_grid);
        // the covers of the card (here the default cover: no image host) are in before the button is tapped
        TestApp.waitFor(() -> ((android.widget.ImageView) covers.getChildAt(0)).getDrawable() != null);
        TestApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.card_share_button_text));
        // peekNextStartedActivity waits without consuming the intent, and getNextStartedActivity
        // then takes it.
        TestApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Check out alice's collection", share.getStringExtra(Intent.EXTRA_SUBJECT));
        android.net.Uri link = android.net.Uri.parse(share.getStringExtra(Intent.EXTRA_TEXT));
        // The shared text is itself a URL. Its link parameter is the collection page and its si
        // parameter ends with the card image's path.
        assertEquals("https://www.valvivia.com/user/alice/collection", link.getQueryParameter("link"));
        assertTrue(link.getQueryParameter("si"), link.getQueryParameter("si").endsWith("share/collection/alice.jpg"));
    }

    @Test
    public void privateCollectionIsNotSharedButPointsToPrivacySettings() throws Exception {
        // Signs in the second test user, whose collection is private and holds one copy.
        TestApp.signIn("carol");
        openCollection(1);
        tapMenuRow("Share collection");
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 0, "In order to share your Collection, please update your Privacy Settings") != null);
    }

    @Test
    public void rowActionsMoveToAFolderAndDeleteOnTheServerAndInRealm() throws Exception {
        RecyclerView list = openCollection(4);
        openRowActions(list, "Blue Hours");
        TestApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.card_collection_row_actions_folder_text));
        pickInDialog("Favourites");
        snackbar("Moved to new folder");
        // The server now reports folder 101 for copy 7003 of release 5007.
        assertTrue(TestApp.get("users/alice/collection/folders/101/releases/5007/instances/7003", "alice").contains("\"folder_id\":101"));
        try (Realm realm = Realm.getInstance(RealmService.getCollectionConfiguration())) {
            // Realm is updated as well, so the offline list reflects the move without another
            // sync.
            assertEquals(101, realm.where(CollectionInstance.class).equalTo("instance_id", 7003).findFirst().getFolder_id());
        }

        openRowActions(list, "Blue Hours");
        TestApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.card_collection_row_actions_collection_text));
        snackbar("Release removed from collection");
        // The removed row leaves the list at once, leaving three.
        TestApp.waitFor(() -> list.getChildCount() == 3);
        assertFalse(titles(list).contains("Blue Hours"));
        // An empty releases array means the server has no copy of 5007 left.
        assertTrue(TestApp.get("users/alice/collection/releases/5007", "alice").contains("\"releases\":[]"));
    }

    @Test
    public void deletingARowAlreadyGoneFromTheServerShowsTheServersMessage() throws Exception {
        RecyclerView list = openCollection(4);
        // removed elsewhere since the last sync
        java.net.HttpURLConnection gone = (java.net.HttpURLConnection) new java.net.URL(TestApp.server().getBaseUrl()
                + "users/alice/collection/folders/1/releases/5007/instances/7003").openConnection();
        gone.setRequestMethod("DELETE");
        gone.setRequestProperty("Authorization", "Bearer " + TestApp.server().token("alice"));
        assertEquals(204, gone.getResponseCode());

        openRowActions(list, "Blue Hours");
        TestApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.card_collection_row_actions_collection_text));
        // The server's own error text is appended to the app's message.
        snackbar("There was an error removing the release: Instance not found.");
        // A failed delete keeps the row in the list.
        assertEquals(4, list.getChildCount());
    }
}
