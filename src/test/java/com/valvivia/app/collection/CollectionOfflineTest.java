package com.valvivia.app.collection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.TestApp;
import com.valvivia.app.drawer.DrawerItem;
import com.valvivia.app.fragments.profile.collection.CollectionFragment;
import com.valvivia.app.misc.synchronizing.SyncService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** #45 My collection offline: sync fills Realm, the drawer's Collection lists it; folder and text filters. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class CollectionOfflineTest {

    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
        TestApp.signIn("alice");
    }

    @After
    public void tearDown() {
        if (controller != null)
            controller.pause().stop().destroy();
        TestApp.stopServer();
    }

    /** Syncs as MainActivity.sync() asks: the service it starts, run by the host. */
    MainActivity startSynced() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        TestApp.waitFor(() -> CollectionAddTest.top(activity) != null);
        activity.sync();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SyncService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(SyncService.class, started).create().startCommand(0, 1);
        TestApp.waitFor(() -> !activity.isSynchronizing());
        return activity;
    }

    static void openDrawerRow(MainActivity activity, String title) {
        List<DrawerItem> items = activity.mNavigationDrawerFragment.drawerItems;
        for (int i = 0; i < items.size(); i++)
            if (title.equals(items.get(i).getTitle()))
                activity.mNavigationDrawerFragment.selectItem(i);
    }

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.item_search_row_title);
            if (title != null)
                titles.add(title.getText().toString());
        }
        return titles;
    }

    @Test
    public void syncedCollectionIsListedFromTheDrawer() {
        MainActivity activity = startSynced();
        openDrawerRow(activity, "Collection");
        TestApp.waitFor(() -> CollectionAddTest.top(activity) instanceof CollectionFragment);
        RecyclerView list = CollectionAddTest.top(activity).getView().findViewById(R.id.collection_recycler_view);
        TestApp.waitFor(() -> list.getChildCount() > 0);
        assertEquals(List.of("Pulse Grid", "Low Tide", "Blue Hours", "Night Ferry"), titles(list));
    }

    /** Clicks the nearest clickable view holding a text view whose text starts with the given text. */
    static void clickText(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners())
            view = (View) view.getParent();
        view.performClick();
        TestApp.waitFor(() -> true);
    }

    static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void textSearchAndFolderFilterNarrowTheList() {
        MainActivity activity = startSynced();
        openDrawerRow(activity, "Collection");
        TestApp.waitFor(() -> CollectionAddTest.top(activity) instanceof CollectionFragment);
        View screen = CollectionAddTest.top(activity).getView();
        RecyclerView list = screen.findViewById(R.id.collection_recycler_view);
        TestApp.waitFor(() -> list.getChildCount() == 4);

        ((EditText) screen.findViewById(R.id.collection_input_edittext)).setText("blue");
        TestApp.waitFor(() -> list.getChildCount() == 1);
        assertEquals(List.of("Blue Hours"), titles(list));
        ((EditText) screen.findViewById(R.id.collection_input_edittext)).setText("");
        TestApp.waitFor(() -> list.getChildCount() == 4);

        screen.findViewById(R.id.collection_header_filter).performClick();
        clickText(screen.findViewById(R.id.fragment_collection_drawer_right), "Folder");
        clickText(screen.findViewById(R.id.fragment_collection_drawer_right), "Favourites");
        TestApp.waitFor(() -> list.getChildCount() == 2);
        assertEquals(List.of("Pulse Grid", "Low Tide"), titles(list));
        assertEquals("1 filter", ((TextView) screen.findViewById(R.id.collection_header_filter_text)).getText().toString());
    }
}
