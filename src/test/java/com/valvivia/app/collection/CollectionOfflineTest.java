package com.valvivia.app.collection;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivia.app.R;
import com.valvivia.app.TestApp;
import com.valvivia.app.fragments.profile.collection.CollectionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** #45 My collection offline: sync fills Realm, the drawer's Collection lists it; text search (and its empty result) and folder filter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class CollectionOfflineTest extends AppTestBase {

    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.item_search_row_title);
            if (title != null)
                titles.add(title.getText().toString());
        }
        return titles;
    }

    RecyclerView openCollection(int rows) {
        startSynced();
        openDrawerRow("Collection");
        TestApp.waitFor(() -> top() instanceof CollectionFragment);
        RecyclerView list = top().getView().findViewById(R.id.collection_recycler_view);
        TestApp.waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    @Test
    public void syncedCollectionIsListedFromTheDrawer() {
        RecyclerView list = openCollection(4);
        assertEquals(List.of("Pulse Grid", "Low Tide", "Blue Hours", "Night Ferry"), titles(list));
    }

    @Test
    public void textSearchAndFolderFilterNarrowTheList() {
        RecyclerView list = openCollection(4);
        View screen = top().getView();

        ((EditText) screen.findViewById(R.id.collection_input_edittext)).setText("blue");
        TestApp.waitFor(() -> list.getChildCount() == 1);
        assertEquals(List.of("Blue Hours"), titles(list));
        ((EditText) screen.findViewById(R.id.collection_input_edittext)).setText("zzz");
        snackbar("No items found with the selected filters");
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
