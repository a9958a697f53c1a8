/*
 * Opens a release already in the synced collection and follows its in-collection button to the
 * copies screen. It then changes that copy in order: the sleeve condition through a dialog, then
 * its folder, then removal. After each step it checks the server's JSON for the release. The tall
 * screen qualifier lets every row of the copies screen be laid out, so find and clickText can
 * reach them without scrolling.
 */
package com.valvivia.app.collection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valvivia.app.R;
import com.valvivia.app.TestApp;
import com.valvivia.app.fragments.items.ReleaseFragment;
import com.valvivia.app.fragments.profile.collection.CollectionItemsFragment;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.objects.search.SearchRow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Edit a collection item: reached from the release page's "in collection" button; a field, move to a folder, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class CollectionItemTest extends AppTestBase {

    @Test
    public void copyIsShownMovedAndRemoved() throws Exception {
        startSynced();
        activity.onItemSelected(MyFragments.Release, new SearchRow(5001, "https://api.valvivia.com/releases/5001"), null);
        TestApp.waitFor(() -> top() instanceof ReleaseFragment && top().getView() != null
                && "You have this release in your collection".equals(top().getView()
                .findViewById(R.id.fragment_release_collection_add).getContentDescription()));
        tapShown(top().getView().findViewById(R.id.fragment_release_collection_add_icon));
        TestApp.waitFor(() -> top() instanceof CollectionItemsFragment && top().getView() != null
                && find(top().getView(), R.id.fragment_item_row_2_light_text, "Very Good Plus (VG+)") != null);
        assertTrue(find(top().getView(), R.id.fragment_item_row_2_light_text, "Bought in Bristol") != null);

        clickText(top().getView(), "Sleeve Condition");
        pickInDialog("Near Mint");
        snackbar("Field updated");
        TestApp.waitFor(() -> find(top().getView(), R.id.fragment_item_row_2_light_text, "Near Mint (NM or M-)") != null);
        // The server stores the full condition label under field 2, not the shorter choice that
        // was tapped in the dialog.
        assertTrue(TestApp.get("users/alice/collection/releases/5001", "alice").contains("{\"field_id\":2,\"value\":\"Near Mint (NM or M-)\"}"));

        clickText(top().getView(), "Folder");
        pickInDialog("Favourites");
        snackbar("Moved to new folder");
        // Picking Favourites moves the copy to folder 101 on the server.
        assertTrue(TestApp.get("users/alice/collection/releases/5001", "alice").contains("\"folder_id\":101"));

        TestApp.settleTasks();
        TestApp.tap(find(top().getView(), R.id.fragment_collection_release_button_text, "Remove"));
        snackbar("Removed release from your collection");
        // No instance_id left in the JSON means the server lists no copy of 5001.
        assertFalse(TestApp.get("users/alice/collection/releases/5001", "alice").contains("instance_id"));
    }
}
