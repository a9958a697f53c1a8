/*
 * Robolectric tests of the Explore search list against the test server: choosing a type narrows
 * the results, All brings every kind back, and scrolling to the last row fetches the next page.
 * addReleases grows the server's release list by reflection on StubServer's private db field
 * before the activity starts, so the search finds more than one page.
 */
package com.valvivia.app.search;

import static com.valvivia.app.search.CatalogueTest.chooseType;
import static com.valvivia.app.search.CatalogueTest.list;
import static com.valvivia.app.search.SearchTest.openExplore;
import static com.valvivia.app.search.SearchTest.texts;
import static com.valvivia.app.search.SearchTest.typeAndSearch;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valvivia.app.MainActivity;
import com.valvivia.app.TestApp;
import com.valvivia.app.fragments.search.SearchFragment;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StubServer;

/** Search: the type filter's All, and the next page loaded when the list is scrolled to its end. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SearchPagesTest {

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    @Test
    public void typeAllListsEveryKindAgain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchFragment search = openExplore(activity);
        typeAndSearch(search, "kestrel");
        RecyclerView list = list(search);
        TestApp.waitFor(() -> texts(list).contains("DJ Kestrel - Pulse Grid"));
        chooseType(search, "Label");
        TestApp.waitFor(() -> texts(list).contains("Kestrel Audio") && !texts(list).contains("DJ Kestrel - Pulse Grid"));
        // All is no type filter: releases, the master, the artist and the label again
        chooseType(search, "All");
        // "6 items" counts the releases, the master, the artist and the label found for kestrel
        // together.
        TestApp.waitFor(() -> texts(search.getView()).contains("6 items") && texts(list).contains("DJ Kestrel - Pulse Grid"));
    }

    /** A catalogue bigger than a page of 25: copies of a release under new ids, in the server's data. */
    static void addReleases(int count) throws ReflectiveOperationException {
        // db is private, so it is read by reflection, which depends on the field keeping that
        // name.
        Field data = StubServer.class.getDeclaredField("db");
        data.setAccessible(true);
        JsonArray releases = ((JsonObject) data.get(TestApp.server())).getAsJsonArray("releases");
        // Release index 3 is the model, and each copy changes only its id and title: count 30 adds
        // ids 5901 to 5930 titled Pulse Take 1 to Pulse Take 30.
        JsonObject model = releases.get(3).getAsJsonObject();
        for (int i = 1; i <= count; i++) {
            JsonObject copy = model.deepCopy();
            copy.addProperty("id", 5900 + i);
            copy.addProperty("title", "Pulse Take " + i);
            releases.add(copy);
        }
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // The releases are added before the activity is built, so the first search already finds
        // all 30.
        addReleases(30);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchFragment search = openExplore(activity);
        typeAndSearch(search, "pulse take");
        RecyclerView list = list(search);
        TestApp.waitFor(() -> texts(list).contains("DJ Kestrel - Pulse Take 1"));
        // Fewer than 30 rows at first shows that the results arrive in pages.
        assertTrue(list.getAdapter().getItemCount() < 30);
        // Scrolling to the last row brings the next page, and the second scroll reaches Pulse Take
        // 30.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() >= 30);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestApp.waitFor(() -> texts(list).contains("DJ Kestrel - Pulse Take 30"));
    }
}
