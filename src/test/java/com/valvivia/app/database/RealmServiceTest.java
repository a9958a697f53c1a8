/*
 * Exercises RealmService and the app's Realm models directly, without the UI. It covers identity
 * and profile storage with the logged-in state, and a collection queried by folder, text and
 * backlinks. It also covers wantlist adds with cascading removal, and the rollback of a cancelled
 * transaction. Each test starts from cleared stores and builds its data from small JSON strings
 * parsed by Gson into the model classes. The getSkittles flags, in collection and in wantlist, are
 * checked after each change to the stores.
 */
package com.valvivia.app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.valvivia.app.TestApp;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.collection.Collection;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance;
import com.valvivia.app.database.realm.objects.profile.user.Identity;
import com.valvivia.app.database.realm.objects.profile.user.Profile;
import com.valvivia.app.database.realm.objects.profile.wantlist.Wantlist;
import com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;

/**
 * The local store as the app uses it: RealmService's writes and reads, and the queries the
 * collection and wantlist screens run.
 */
@RunWith(RobolectricTestRunner.class)
public class RealmServiceTest {

    /**
     * One Gson instance parses every fixture into the Realm model classes.
     */
    private final Gson gson = new Gson();

    /**
     * Runs before each test, so no test sees another test's stored data.
     */
    @Before
    public void emptyStores() {
        TestApp.clearRealm();
    }

    /**
     * Release JSON with a fixed year, one vinyl format and one label (id 9), so only id, title and
     * artist vary between fixtures; title and artist are spliced in as they are, so they must hold
     * no quote characters.
     */
    private static String release(int id, String title, int artistId, String artist) {
        return "{\"id\":" + id + ",\"title\":\"" + title + "\",\"year\":1970,"
                + "\"artists\":[{\"id\":" + artistId + ",\"name\":\"" + artist + "\"}],"
                + "\"formats\":[{\"name\":\"Vinyl\"}],\"labels\":[{\"id\":9,\"name\":\"Blue Note\",\"catno\":\"BN 1\"}]}";
    }

    /**
     * Instance 1 is in folder 1, and instances 2 and 3 are in folder 2; releases 11 and 12 share
     * artist 101. The query asserts below rely on these counts.
     */
    private Collection collection() {
        return gson.fromJson("{\"username\":\"ana\",\"releases\":["
                + "{\"instance_id\":1,\"folder_id\":1,\"basic_information\":" + release(10, "Kind of Blue", 100, "Miles Davis") + "},"
                + "{\"instance_id\":2,\"folder_id\":2,\"basic_information\":" + release(11, "Blue Train", 101, "John Coltrane") + "},"
                + "{\"instance_id\":3,\"folder_id\":2,\"basic_information\":" + release(12, "Giant Steps", 101, "John Coltrane") + "}]}", Collection.class);
    }

    /**
     * Keeps the result order, so the asserts can check sorting as well as membership.
     */
    private static List<Integer> ids(List<CollectionInstance> instances) {
        List<Integer> ids = new ArrayList<>();
        for (CollectionInstance instance : instances) {
            ids.add(instance.getInstance_id());
        }
        return ids;
    }

    @Test
    public void storedProfileLogsInUntilTheUserStoreIsDeleted() {
        // With empty stores there is no stored identity, so no one is logged in.
        assertFalse(RealmService.isLoggedIn());
        RealmService.setIdentity(gson.fromJson("{\"id\":7,\"username\":\"ana\"}", Identity.class));
        RealmService.setProfile(gson.fromJson("{\"id\":7,\"username\":\"ana\",\"num_collection\":3}", Profile.class));

        assertTrue(RealmService.isLoggedIn());
        assertEquals("ana", RealmService.getIdentity().getUsername());
        Profile profile = RealmService.getProfile();
        assertEquals("ana", profile.getUsername());
        // getProfile hands out a copy: changing it does not change the stored profile
        profile.setNum_collection(99);
        assertEquals(3, RealmService.getProfile().getNum_collection());

        // logging out deletes the user store
        Realm.deleteRealm(RealmService.getUserConfiguration());
        // Deleting the user store alone is enough for the logged-out state and a null profile.
        assertFalse(RealmService.isLoggedIn());
        assertNull(RealmService.getProfile());
    }

    @Test
    public void collectionReadsByFolderAndByText() {
        RealmService.addCollection(collection());

        Realm realm = Realm.getInstance(RealmService.getCollectionConfiguration());
        try {
            // Folder 2 holds instances 2 and 3; ascending by title, "Blue Train" comes before
            // "Giant Steps", which gives [2, 3].
            assertEquals(List.of(2, 3), ids(realm.where(CollectionInstance.class).equalTo("folder_id", 2)
                    .sort("release.title", Sort.ASCENDING).findAll()));

            RealmQuery<CollectionInstance> query = realm.where(CollectionInstance.class);
            // "BLUE" ignoring case matches the titles "Kind of Blue" (1) and "Blue Train" (2), and
            // neither the artist term nor the label term adds a match.
            query.and().beginGroup().contains("release.title", "BLUE", Case.INSENSITIVE)
                    .or().contains("release.artists.name", "blue", Case.INSENSITIVE)
                    .or().contains("release.labels.name", "nothing", Case.INSENSITIVE).endGroup();
            // Descending, "Kind of Blue" sorts before "Blue Train", so the order is [1, 2].
            query.sort(new String[]{"release.title"}, new Sort[]{Sort.DESCENDING});
            assertEquals(List.of(1, 2), ids(query.findAll()));

            // the folder list's counts go through the backlink from the release to its instances
            assertEquals(2, realm.where(CollectionInstance.class).equalTo("release.artists.id", 101).count());
            // Only release 10 has an instance in folder 1, so exactly one artist is counted
            // through the backlink.
            assertEquals(1, realm.where(com.valvivia.app.database.realm.objects.profile.Artist.class)
                    .equalTo("release.collectionInstances.folder_id", 1).count());
        } finally {
            realm.close();
        }
        // getSkittles is looked up by release id or by artist id; release 13 was never stored, so
        // it is not in the collection.
        assertTrue(RealmService.getSkittles(11, "release").isInCollection());
        assertTrue(RealmService.getSkittles(100, "artist").isInCollection());
        assertFalse(RealmService.getSkittles(13, "release").isInCollection());
    }

    @Test
    public void wantlistItemsAreAddedAndRemoved() {
        RealmService.addWantlist(gson.fromJson("{\"username\":\"ana\",\"wants\":[{\"id\":20,\"notes\":\"mono\",\"basic_information\":"
                + release(20, "Mingus Ah Um", 200, "Charles Mingus") + "}]}", Wantlist.class));
        // Want 21 is added on its own, outside the wantlist object stored just above.
        RealmService.addWantlistInstance(gson.fromJson("{\"id\":21,\"basic_information\":" + release(21, "Time Out", 201, "Dave Brubeck") + "}",
                WantlistInstance.class));
        assertTrue(RealmService.getSkittles(20, "release").isInWantlist());
        assertTrue(RealmService.getSkittles(21, "release").isInWantlist());

        Realm realm = Realm.getInstance(RealmService.getWantlistConfiguration());
        try {
            Wantlist wantlist = realm.where(Wantlist.class).equalTo("username", "ana").findFirst();
            // The stored wantlist's own list holds only want 20, yet both wants were flagged
            // above.
            assertEquals(1, wantlist.getInstances().size());
            assertEquals(1, realm.where(WantlistInstance.class).equalTo("notes", "mono").count());

            realm.beginTransaction();
            // The delete runs inside a write transaction.
            realm.where(WantlistInstance.class).equalTo("id", 20).findFirst().cascadeDelete();
            realm.commitTransaction();
            // The managed list is live, so the deleted want drops out of it without a new query.
            assertEquals(0, wantlist.getInstances().size());
        } finally {
            realm.close();
        }
        assertFalse(RealmService.getSkittles(20, "release").isInWantlist());
        // After the delete, neither the release nor its artist 200 is flagged as in the wantlist.
        assertFalse(RealmService.getSkittles(200, "artist").isInWantlist());
    }

    @Test
    public void cancelledTransactionLeavesNothingBehind() {
        RealmService.addCollection(collection());

        Realm realm = Realm.getInstance(RealmService.getCollectionConfiguration());
        try {
            // A managed object: the changes made to it in the transaction below are written to the
            // store directly.
            Collection stored = realm.where(Collection.class).equalTo("username", "ana").findFirst();
            realm.beginTransaction();
            stored.getFilters().setTextSearch("blue");
            stored.getInstances().clear();
            realm.copyToRealmOrUpdate(gson.fromJson("{\"instance_id\":4,\"basic_information\":" + release(13, "Ah Um", 102, "Mingus") + "}",
                    CollectionInstance.class));
            // Cancelling rolls back all three writes: the filter text, the cleared list and the
            // new instance 4.
            realm.cancelTransaction();

            // The same managed object now reads the pre-transaction values again.
            assertNull(stored.getFilters().getTextSearch());
            assertEquals(List.of(1, 2, 3), ids(stored.getInstances()));
            assertNull(realm.where(CollectionInstance.class).equalTo("instance_id", 4).findFirst());
            // Still the three instances from the fixture, with no trace of instance 4.
            assertEquals(3, realm.where(CollectionInstance.class).count());
        } finally {
            realm.close();
        }
    }
}
