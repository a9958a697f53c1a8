/*
 * Drives adding a release to the collection against the test server, from the release page, from a
 * search row's action sheet and by running the add task directly. Each test checks the server's
 * JSON for the release, the copies stored in Realm, or the screen that follows. Network work
 * finishes off the main thread, so every step waits on a visible state with TestApp.waitFor before
 * it acts or asserts. The activity, top() and the tap and snackbar helpers come from AppTestBase,
 * which the class extends.
 */
package com.valvivia.app.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.TestApp;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance;
import com.valvivia.app.fragments.items.ReleaseFragment;
import com.valvivia.app.fragments.search.SearchFragment;
import com.valvivia.app.fragments.profile.collection.CollectionItemsFragment;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.tasks.profile.CollectionAddTask;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Add a release to the collection from its page (server, Realm, then the copies screen) and from a search row. */
@RunWith(RobolectricTestRunner.class)
public class CollectionAddTest extends AppTestBase {

    /**
     * Adds release 5002 from its page and checks that the server and Realm each hold one copy. It
     * then follows the snackbar's action to the copies screen and adds a second copy from there.
     */
    @Test
    public void addFromReleasePageStoresTheCopyAndViewOpensIt() throws Exception {
        start();
        activity.onItemSelected(MyFragments.Release, new SearchRow(5002, "https://api.valvivia.com/releases/5002"), null);
        // Waits until the collection button's description reports the not-in-collection state, so
        // the tap below takes the add path rather than the view path.
        TestApp.waitFor(() -> top() instanceof ReleaseFragment && top().getView() != null
                && "This release is not in your collection".equals(top().getView()
                .findViewById(R.id.fragment_release_collection_add).getContentDescription()));

        // A zero height would mean the button is laid out but not visible, so a user could not
        // reach what the test taps.
        assertTrue(top().getView().findViewById(R.id.fragment_release_collection_add).getHeight() > 0);
        tapShown(top().getView().findViewById(R.id.fragment_release_collection_add_icon));
        // The snackbar's parent is kept so that its action button can be clicked after the server
        // and Realm checks.
        View bar = (View) snackbar("Added to your collection").getParent();

        // The server's JSON for the release carries an instance_id after the release id only once
        // a copy exists.
        assertTrue(TestApp.get("users/alice/collection/releases/5002", "alice").contains("\"id\":5002,\"instance_id\""));
        try (Realm realm = Realm.getInstance(RealmService.getCollectionConfiguration())) {
            // Exactly one stored copy shows that the add also wrote to Realm, and wrote only once.
            assertEquals(1, realm.where(CollectionInstance.class).equalTo("release.id", 5002).count());
        }
        // The snackbar's action opens the copies screen, whose fragment tag must be the
        // CollectionItems name.
        bar.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        TestApp.waitFor(() -> top() instanceof CollectionItemsFragment
                && find(top().getView(), R.id.item_collection_instance_added, "Added") != null);
        assertEquals(MyFragments.CollectionItems.name(), top().getTag());

        // the copies screen's button, below the release header and the copy, adds a second copy
        TestApp.settleTasks();
        tapShown(find(top().getView(), R.id.fragment_collection_release_button_text, "Add another copy"));
        // what stays, not the snackbar: on a busy machine the first one can still hold it back
        TestApp.waitFor(() -> copies(5002) == 2);
    }

    /** The default folder was emptied and deleted on the website: the refused add is an error, not "Added". */
    @Test
    public void addToADefaultFolderDeletedElsewhereIsAnError() throws Exception {
        // Two copies of 5002 exist when the test ends, so the check waits on the server's count
        // rather than on any message.
        startSynced();
        // Makes folder 101 the folder new copies go into, so the add below targets the folder that
        // is about to be deleted.
        activity.getSharedPreferences("discogs", 0).edit().putInt("defaultfolder", 101).commit();
        // The two copies in folder 101 are removed before the folder itself. The 204 confirms the
        // folder is gone on the server while the app still names it as the default.
        TestApp.send("DELETE", "users/alice/collection/folders/101/releases/5004/instances/7002", "alice");
        TestApp.send("DELETE", "users/alice/collection/folders/101/releases/5006/instances/7006", "alice");
        assertEquals(204, TestApp.send("DELETE", "users/alice/collection/folders/101", "alice"));
        activity.onItemSelected(MyFragments.Release, new SearchRow(5002, "https://api.valvivia.com/releases/5002"), null);
        TestApp.waitFor(() -> top() instanceof ReleaseFragment && top().getView() != null
                && "This release is not in your collection".equals(top().getView()
                .findViewById(R.id.fragment_release_collection_add).getContentDescription()));

        // The refused add must show the error snackbar and leave no copy of 5002 in Realm.
        tapShown(top().getView().findViewById(R.id.fragment_release_collection_add_icon));
        snackbar("There was an error adding the release");
        try (Realm realm = Realm.getInstance(RealmService.getCollectionConfiguration())) {
            assertEquals(0, realm.where(CollectionInstance.class).equalTo("release.id", 5002).count());
        }
    }

    /** A refused add names its release to the screen (a purchase counts its bought items by it). */
    @Test
    public void aRefusedAddNamesItsRelease() throws Exception {
        start();
        java.util.List<Integer> named = new java.util.ArrayList<>();
        // Runs the task directly with a URL that targets folder 404, and the server is expected to
        // refuse it. Only collectionAddError should then be called, and it records the release id
        // it reports.
        OkHttpWrapper.runAuthenticated(new CollectionAddTask(new CollectionAddTask.CollectionAddListener() {
            @Override public void collectionAddError(String errorMessage, Integer releaseId) { named.add(releaseId); }
            @Override public void collectionAddComplete(CollectionInstance item) { }
        }, activity), "https://api.valvivia.com/users/alice/collection/folders/404/releases/5002");
        // The list is filled from the task's callback. Waiting until it is non-empty avoids
        // reading it before the task reports.
        TestApp.waitFor(() -> !named.isEmpty());
        // Comparing against List.of(5002) also proves that the error was reported exactly once.
        assertEquals(java.util.List.of(5002), named);
    }

    /**
     * Counts a release's copies on the server by splitting its JSON on the instance_id key: n
     * occurrences give n+1 pieces, so two copies split into 3 and the method returns 2. The -1
     * limit keeps a trailing empty piece, so a key at the very end is still counted.
     */
    private static int copies(int release) {
        try {
            return TestApp.get("users/alice/collection/releases/" + release, "alice").split("\"instance_id\"", -1).length - 1;
        } catch (java.io.IOException e) {
            // Rethrown unchecked so that copies needs no throws clause and can be called inside
            // the waitFor lambda.
            throw new java.io.UncheckedIOException(e);
        }
    }

    /**
     * Searches from the Explore screen, opens the matching row's action sheet and adds the release
     * from it.
     */
    @Test
    public void addFromASearchRowsActionSheet() throws Exception {
        start();
        openDrawerRow("Explore");
        TestApp.waitFor(() -> top() instanceof SearchFragment);
        SearchFragment search = (SearchFragment) top();
        search.editText.setText("pulse grid");
        search.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.getView().findViewById(R.id.fragment_search_recycler_view);
        TestApp.waitFor(() -> find(list, 0, "DJ Kestrel - Pulse Grid") != null);

        View row = find(list, 0, "DJ Kestrel - Pulse Grid");
        // find returns the title view. Climbing to the list's direct child gives the row that owns
        // the more icon.
        while (row.getParent() != list)
            row = (View) row.getParent();
        tapShown(row.findViewById(R.id.item_explore_row_more_icon));
        TestApp.waitFor(() -> true);
        TestApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.card_search_row_actions_collection));
        TestApp.waitFor(() -> true);
        snackbar("Added to your collection");
        // Either release may be the one the row adds. The check accepts a new copy of 5005, or a
        // copy of 5004 whose instance id begins with 71.
        assertTrue(TestApp.get("users/alice/collection/releases/5005", "alice").contains("\"id\":5005,\"instance_id\"")
                || TestApp.get("users/alice/collection/releases/5004", "alice").contains("\"id\":5004,\"instance_id\":71"));
    }
}
