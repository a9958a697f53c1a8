/*
 * Covers the folders screen reached from the collection menu. It creates a folder, checks the
 * app's and the server's rejections of a name, and deletes folders, which the app refuses unless
 * the folder is empty. openFolders brings each test to a synced collection with the folder list
 * loaded, and openFolderMenu opens one row's action dialog. Every server-side effect is checked
 * against the test server's folders JSON.
 */
package com.valvivia.app.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;

import com.valvivia.app.R;
import com.valvivia.app.TestApp;
import com.valvivia.app.fragments.profile.collection.CollectionFragment;
import com.valvivia.app.fragments.profile.collection.FoldersFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Folders: from the collection's menu; a too-short name is refused, a new folder is created and listed; only an empty folder is deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class FoldersTest extends AppTestBase {

    @Test
    public void createFolderFromTheCollectionMenu() throws Exception {
        openFolders();

        EditText name = top().getView().findViewById(R.id.fragment_folders_create_input);
        name.setText("ab");
        TestApp.tap(top().getView().findViewById(R.id.fragment_folders_create_button));
        // A two-character name is rejected by the app with a snackbar, because the name must be
        // longer than two characters.
        snackbar("The folder name must be more than 2 characters long");

        name.setText("Seven Inches");
        TestApp.tap(top().getView().findViewById(R.id.fragment_folders_create_button));
        snackbar("Folder (Seven Inches) created");
        // The new folder must show in the list and be stored on the server under its name.
        TestApp.waitFor(() -> find(top().getView(), R.id.item_row_folder_name, "Seven Inches") != null);
        assertTrue(TestApp.get("users/alice/collection/folders", "alice").contains("\"name\":\"Seven Inches\""));
    }

    @Test
    public void aFolderTheServerRefusesIsReportedNotCreated() throws Exception {
        openFolders();

        EditText name = top().getView().findViewById(R.id.fragment_folders_create_input);
        // Three spaces pass the app's length check, so the request reaches the server. The
        // server's refusal is shown in an alert, with its message after a blank line.
        name.setText("   ");
        TestApp.tap(top().getView().findViewById(R.id.fragment_folders_create_button));
        // Waits for an alert whose message starts with the error prefix, so an earlier dialog is
        // not read by mistake.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()).startsWith("There was an error"));
        assertEquals("There was an error creating the folder\n\nFolder name is required.",
                String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));
    }

    /** Signed in and synced, the collection's menu opens the folders screen. */
    void openFolders() throws Exception {
        startSynced();
        openDrawerRow("Collection");
        TestApp.waitFor(() -> top() instanceof CollectionFragment);
        tapMenuRow("View folders");
        TestApp.waitFor(() -> top() instanceof FoldersFragment && top().getView() != null
                && find(top().getView(), R.id.item_row_folder_name, "Favourites") != null);
    }

    /** The folder row's menu (the row holding the name). */
    void openFolderMenu(String folder) {
        // find gives the name view. Climbing parents until one contains the menu icon finds the
        // row at any nesting depth.
        android.view.View row = find(top().getView(), R.id.item_row_folder_name, folder);
        while (row.findViewById(R.id.item_row_folder_menu) == null)
            row = (android.view.View) row.getParent();
        TestApp.tap(row.findViewById(R.id.item_row_folder_menu));
        TestApp.waitFor(() -> true);
    }

    @Test
    public void onlyAnEmptyFolderIsDeleted() throws Exception {
        openFolders();

        openFolderMenu("Favourites");
        TestApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.card_folders_delete_text));
        TestApp.waitFor(() -> true);
        // Favourites holds copies, so the app answers with this alert and the server still lists
        // the folder.
        assertEquals("You can only delete empty folders", String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));
        assertTrue(TestApp.get("users/alice/collection/folders", "alice").contains("Favourites"));

        EditText name = top().getView().findViewById(R.id.fragment_folders_create_input);
        // A newly created folder is empty, so it is the one that can be deleted.
        name.setText("Seven Inches");
        TestApp.tap(top().getView().findViewById(R.id.fragment_folders_create_button));
        TestApp.waitFor(() -> find(top().getView(), R.id.item_row_folder_name, "Seven Inches") != null);
        openFolderMenu("Seven Inches");
        TestApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.card_folders_delete_text));
        snackbar("The folder was successfully removed");
        // The row leaves the list and the server no longer lists the name.
        TestApp.waitFor(() -> find(top().getView(), R.id.item_row_folder_name, "Seven Inches") == null);
        assertFalse(TestApp.get("users/alice/collection/folders", "alice").contains("Seven Inches"));
    }
}
