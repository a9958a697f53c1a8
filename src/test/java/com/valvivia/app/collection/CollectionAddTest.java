package com.valvivia.app.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.TestApp;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance;
import com.valvivia.app.fragments.items.ReleaseFragment;
import com.valvivia.app.fragments.profile.collection.CollectionItemsFragment;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.objects.search.SearchRow;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** #44 Add a release to the collection from its page: server, Realm, then the copies screen. */
@RunWith(RobolectricTestRunner.class)
public class CollectionAddTest {

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
        TestApp.signIn("alice");
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    static Fragment top(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The first view under root with this id whose text contains the given text, or null. */
    static TextView findText(View root, int id, String text) {
        if (root.getId() == id && root instanceof TextView && ((TextView) root).getText().toString().contains(text))
            return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void addFromReleasePageStoresTheCopyAndViewOpensIt() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.waitFor(() -> top(activity) != null);
        activity.onItemSelected(MyFragments.Release, new SearchRow(5002, "https://api.valvivia.com/releases/5002"), null);
        TestApp.waitFor(() -> top(activity) instanceof ReleaseFragment && top(activity).getView() != null
                && top(activity).getView().findViewById(R.id.fragment_release_collection_add) != null
                && "This release is not in your collection".equals(top(activity).getView()
                .findViewById(R.id.fragment_release_collection_add).getContentDescription()));
        View root = activity.getWindow().getDecorView();

        top(activity).getView().findViewById(R.id.fragment_release_collection_add).performClick();
        TestApp.waitFor(() -> findText(root, com.google.android.material.R.id.snackbar_text, "Added to your collection") != null);

        assertTrue(TestApp.get("users/alice/collection/releases/5002", "alice").contains("\"id\":5002,\"instance_id\""));
        try (Realm realm = Realm.getInstance(RealmService.getCollectionConfiguration())) {
            assertEquals(1, realm.where(CollectionInstance.class).equalTo("release.id", 5002).count());
        }
        ((View) findText(root, com.google.android.material.R.id.snackbar_text, "Added to your collection").getParent())
                .findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        TestApp.waitFor(() -> top(activity) instanceof CollectionItemsFragment
                && findText(root, R.id.item_collection_instance_added, "Added") != null);
        assertEquals(MyFragments.CollectionItems.name(), top(activity).getTag());
    }
}
