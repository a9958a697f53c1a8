package com.valvivia.app.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valvivia.app.R;
import com.valvivia.app.TestApp;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance;
import com.valvivia.app.fragments.items.ReleaseFragment;
import com.valvivia.app.fragments.profile.collection.CollectionItemsFragment;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.objects.search.SearchRow;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** #44 Add a release to the collection from its page: server, Realm, then the copies screen. */
@RunWith(RobolectricTestRunner.class)
public class CollectionAddTest extends AppTestBase {

    @Test
    public void addFromReleasePageStoresTheCopyAndViewOpensIt() throws Exception {
        start();
        activity.onItemSelected(MyFragments.Release, new SearchRow(5002, "https://api.valvivia.com/releases/5002"), null);
        TestApp.waitFor(() -> top() instanceof ReleaseFragment && top().getView() != null
                && "This release is not in your collection".equals(top().getView()
                .findViewById(R.id.fragment_release_collection_add).getContentDescription()));

        top().getView().findViewById(R.id.fragment_release_collection_add).performClick();
        View bar = (View) snackbar("Added to your collection").getParent();

        assertTrue(TestApp.get("users/alice/collection/releases/5002", "alice").contains("\"id\":5002,\"instance_id\""));
        try (Realm realm = Realm.getInstance(RealmService.getCollectionConfiguration())) {
            assertEquals(1, realm.where(CollectionInstance.class).equalTo("release.id", 5002).count());
        }
        bar.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        TestApp.waitFor(() -> top() instanceof CollectionItemsFragment
                && find(top().getView(), R.id.item_collection_instance_added, "Added") != null);
        assertEquals(MyFragments.CollectionItems.name(), top().getTag());
    }
}
