package com.valvivia.app.collection;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.valvivia.app.R;
import com.valvivia.app.TestApp;
import com.valvivia.app.fragments.profile.collection.CollectionFragment;
import com.valvivia.app.fragments.profile.collection.FoldersFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** #47 Folders: from the collection's menu; a too-short name is refused, a new folder is created and listed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class FoldersTest extends AppTestBase {

    @Test
    public void createFolderFromTheCollectionMenu() throws Exception {
        startSynced();
        openDrawerRow("Collection");
        TestApp.waitFor(() -> top() instanceof CollectionFragment);
        shadowOf(activity).clickMenuItem(R.id.action_collection_folders);
        TestApp.waitFor(() -> top() instanceof FoldersFragment && top().getView() != null
                && find(top().getView(), R.id.item_row_folder_name, "Favourites") != null);

        EditText name = top().getView().findViewById(R.id.fragment_folders_create_input);
        name.setText("ab");
        top().getView().findViewById(R.id.fragment_folders_create_button).performClick();
        snackbar("The folder name must be more than 2 characters long");

        name.setText("Seven Inches");
        top().getView().findViewById(R.id.fragment_folders_create_button).performClick();
        snackbar("Folder (Seven Inches) created");
        TestApp.waitFor(() -> find(top().getView(), R.id.item_row_folder_name, "Seven Inches") != null);
        assertTrue(TestApp.get("users/alice/collection/folders", "alice").contains("\"name\":\"Seven Inches\""));
    }
}
