/*
 * Shows every copy a user holds of one release in their collection and lets them edit each copy's
 * folder and note fields, remove a copy or add another. On resume it requests the release;
 * releaseComplete draws the header and then calls fetchInstances, whose callback stores the copies
 * in collectionItems and rebuilds the list through drawCollectionItems. Folder names and field
 * definitions are read from a Realm instance that onCreateView opens and onDestroyView closes, and
 * the folder and field callbacks replace those records and redraw. Each add, remove, move or field
 * edit runs as an authenticated network task. Its completion callback updates the local Realm data
 * and fetches the copies again, so the list is always redrawn from the latest server response.
 * When the server reports no copies left, the fragment asks a parent release screen to refresh and
 * then navigates back.
 */
package com.valvivia.app.fragments.profile.collection;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionNote;
import com.valvivia.app.database.realm.objects.profile.collection.Field;
import com.valvivia.app.database.realm.objects.profile.collection.Fields;
import com.valvivia.app.database.realm.objects.profile.collection.Folder;
import com.valvivia.app.database.realm.objects.profile.collection.Folders;
import com.valvivia.app.fragments.items.ReleaseFragment;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.Note;
import com.valvivia.app.objects.account.collection.Collection;
import com.valvivia.app.objects.search.release.Release;
import com.valvivia.app.tasks.items.ReleaseTask;
import com.valvivia.app.tasks.profile.CollectionAddTask;
import com.valvivia.app.tasks.profile.CollectionDeleteTask;
import com.valvivia.app.tasks.profile.CollectionItemsTask;
import com.valvivia.app.tasks.profile.CollectionMoveTask;
import com.valvivia.app.tasks.profile.FieldTask;
import com.valvivia.app.tasks.profile.FieldsTask;
import com.valvivia.app.tasks.profile.FoldersTask;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.snackbar.Snackbar;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * Acts as the listener for every network task it starts, so each result arrives through one of the
 * *Complete or *Error callbacks below and must find rootView and collectionRealm still usable.
 */
public class CollectionItemsFragment extends Fragment implements CollectionDeleteTask.CollectionDeleteListener, CollectionItemsTask.CollectionItemsListener, FoldersTask.FoldersListener, FieldsTask.FieldsListener, ReleaseTask.ReleaseListener, CollectionMoveTask.CollectionMoveListener, FieldTask.FieldListener, CollectionAddTask.CollectionAddListener {
	private MainActivity mainActivity;
	/**
	 * Realm holding the cached folders, fields, collection copies and notes. It is opened in
	 * onCreateView, closed in onDestroyView, and each callback checks that it is still open before
	 * writing to it.
	 */
	private Realm collectionRealm;
    private View rootView;
    /**
     * Kept so that a new fetch, or onStop, can cancel a request that is still running before
     * another one starts.
     */
    private CollectionItemsTask collectionItemsTask;
    /**
     * Kept only so onStop can cancel an add request that is still pending.
     */
    private CollectionAddTask collectionAddTask;
    private ReleaseTask releaseTask;
    /**
     * Last server response listing this user's copies of the release. It is redrawn on resume so
     * the list shows at once while fresh data loads.
     */
    private Collection collectionItems;
    /**
     * Release details for the header. Null until releaseComplete runs, and drawRelease does
     * nothing while it is null.
     */
    private Release release;
    /**
     * Release id taken from the fragment arguments. It goes into every request path built here.
     */
    private Integer releaseId;

    /**
     * Fills the suggestion chips under a note editor with earlier values of the same field that
     * contain the typed text. Tapping a chip copies its value into the editor and saves it at once
     * through updateNote. The "none" label is shown when nothing matches, when a stored value is
     * empty, or when any step throws.
     */
    private void autoCompleteNotes(View view, EditText input, Field field, com.valvivia.app.objects.account.collection.Release collectionInstance) {
        FlexboxLayout flexboxLayout = view.findViewById(R.id.card_wantlist_notes_suggestions_flex);
        // Old chips are removed first, because this runs after every keystroke and would otherwise
        // pile up results from earlier queries.
        flexboxLayout.removeAllViews();
        TextView none = view.findViewById(R.id.card_wantlist_notes_suggestions_none);
        none.setVisibility(View.GONE);
        try {
            // With an empty editor the whole suggestion area is hidden and no query runs. The
            // query below returns at most six distinct values for this field id, matched without
            // regard to case and sorted A to Z.
            if (input.getText().length() == 0) {
                view.findViewById(R.id.card_wantlist_notes_suggestions).setVisibility(View.GONE);
                return;
            } else {
                view.findViewById(R.id.card_wantlist_notes_suggestions).setVisibility(View.VISIBLE);
            }
            // get suggestions
            RealmResults<CollectionNote> suggestions = collectionRealm
                    .where(CollectionNote.class)
                    .equalTo("field_id", field.getId())
                    .distinct("value")
                    .contains("value", input.getText().toString(), Case.INSENSITIVE)
                    .sort("value", Sort.ASCENDING)
                    .limit(6)
                    .findAll();
            // A query with no matches falls through to the "none" label in the outer else branch.
            if (suggestions != null && suggestions.size() > 0) {
                // Detached copies are used, so the values read later inside the click listeners do
                // not depend on the live Realm results.
                List<CollectionNote> suggestionsCopy = collectionRealm.copyFromRealm(suggestions);
                List<CollectionNote> filteredSuggestionsCopy = new ArrayList<>();
                if (suggestionsCopy != null && suggestionsCopy.size() > 0) {
                    for (final CollectionNote collectionNote : suggestionsCopy) {
                        // An empty stored value gets no chip but turns the "none" label on, even
                        // if other chips are shown.
                        if (collectionNote.getValue() != null && collectionNote.getValue().length() > 0) {
                            // make suggestion view
                            final View suggestionView = getLayoutInflater().inflate(R.layout.item_text_rounded, flexboxLayout, false);
                            TextView textView = suggestionView.findViewById(R.id.item_text_rounded_title);
                            textView.setText(collectionNote.getValue());
                            suggestionView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // Setting the text fires the editor's TextWatcher, which
                                        // calls this method again and rebuilds the chips for the
                                        // new text.
                                        input.setText(collectionNote.getValue());
                                        input.requestFocus();
                                        // Moves the cursor to the end of the inserted value. For
                                        // example, a seven-character value places the cursor at
                                        // position 7.
                                        input.setSelection(input.getText().length());
                                        // A chip saves straight away without the dialog's Save
                                        // button, so the 255-character check in handleTextArea
                                        // does not run on this path.
                                        updateNote(collectionInstance, field, input.getText().toString());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            flexboxLayout.addView(suggestionView);
                        }
                        else {
                            none.setVisibility(View.VISIBLE);
                        }
                    }
                }
                else {
                    none.setVisibility(View.VISIBLE);
                }
            }
            else {
                none.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e) {
            none.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the whole list of copies from collectionItems. Each copy gets a card holding a
     * folder row, one row per custom field and a remove button, and the add-copy button is wired
     * at the end. It runs again after each fetch and after folders or fields are stored.
     */
    private void drawCollectionItems() {
        // Nothing is drawn until the fragment is attached and a response with a releases list has
        // arrived, so the loading view stays visible until then.
        if (getActivity() != null && collectionItems != null && collectionItems.getReleases() != null) {
            rootView.findViewById(R.id.fragment_collection_releases_loading).setVisibility(View.GONE);
            rootView.findViewById(R.id.fragment_collection_release_info).setVisibility(View.VISIBLE);
            drawRelease();
            final ViewGroup root = rootView.findViewById(R.id.fragment_collection_releases_content);
            // Cards are cleared first because this method runs on every refresh and would
            // otherwise add duplicates.
            root.removeAllViews();
            int index = 0;
            for (final com.valvivia.app.objects.account.collection.Release instance : collectionItems.getReleases()) {
                // Null entries are skipped before index is incremented, so the accessibility
                // numbering counts only drawn cards. The total still comes from the full list
                // size.
                if (instance == null) continue;
                // index is 1-based for the accessibility text. For example, the second of three
                // copies reads "Collection item 2 out of 3".
                index ++;
                View instanceRootView = getLayoutInflater().inflate(R.layout.item_collection_instance, root, false);

                TextView date = instanceRootView.findViewById(R.id.item_collection_instance_added);
                // Date shown relative to now through DateUtils, for example "Added 3 days ago".
                date.setText("Added " + DateUtils.getRelativeTimeSpanString(instance.getDate_added().getTime()));
                instanceRootView.findViewById(R.id.item_collection_instance_title).setContentDescription("Collection item " + index + " out of " + collectionItems.getReleases().size() + ". " + date.getText());

                try {
                    date.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                ViewGroup container = instanceRootView.findViewById(R.id.item_collection_instance_content);
                container.removeAllViews();

                // add folder first
                View row = getLayoutInflater().inflate(R.layout.item_row_2_light, container, false);
                row.setBackgroundResource(R.drawable.button);

                TextView key = row.findViewById(R.id.fragment_item_row_2_light_sub_text);
                TextView value = row.findViewById(R.id.fragment_item_row_2_light_text);
                ImageView edit = row.findViewById(R.id.fragment_item_row_2_light_edit);

                // The icon is decorative and not clickable, so taps reach the row's own click
                // listener.
                edit.setImageResource(R.drawable.ic_item_select);
                edit.setClickable(false);
                edit.setBackground(null);

                key.setText("Folder");
                // Folder names are looked up in the Folders record stored for the current
                // profile's username. Without that record, or without a matching folder id, the
                // row shows "(Unknown folder)".
                Folders folders = collectionRealm.where(Folders.class).equalTo("username", RealmService.getProfile().getUsername()).findFirst();
                if (folders == null) {
                    value.setText("(Unknown folder)");
                }
                else {
                    Folder folder = folders.getFolderById(instance.getFolder_id());
                    if (folder != null) {
                        value.setText(folder.getName());
                    }
                    else {
                        value.setText("(Unknown folder)");
                    }
                }

                try {
                    key.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    value.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // On tap, the first stored Folders record is copied out of Realm and
                        // turned into the list for the folder picker.
                        Folders folders = collectionRealm.where(Folders.class).findFirst();
                        if (folders != null) {
                            folders = collectionRealm.copyFromRealm(folders);
                            // The arrays are one shorter than the folder list because the first
                            // folder is left out. With folders [A, B, C] they hold B and C, and
                            // dialog position 0 maps to B.
                            final Integer[] folderIds = new Integer[folders.getFolders().size() -1 ];
                            final String[] folderNames = new String[folders.getFolders().size() -1];
                            final Integer[] folderCounts = new Integer[folders.getFolders().size() -1];
                            String[] folderIdsFinal = new String[folders.getFolders().size() -1];

                            // Skip the first folder
                            for (int i = 1; i < folders.getFolders().size(); i++) {
                                folderIds[i-1] = folders.getFolders().get(i).getId();
                                folderNames[i-1] = folders.getFolders().get(i).getName();
                                folderCounts[i-1] = folders.getFolders().get(i).getCount();

                                // Mark the folder the instance is currently in
                                if (instance.getFolder_id() == folderIds[i-1]) {
                                    folderIdsFinal[i-1] = folderNames[i-1] + " (" + folderCounts[i-1] + ") - Current folder";
                                }
                                else {
                                    folderIdsFinal[i-1] = folderNames[i-1] + " (" + folderCounts[i-1] + ")";
                                }
                            }

                            // The dialog position which indexes the same arrays, so
                            // folderIds[which] is the destination folder id sent to moveToFolder.
                            new MaterialDialog.Builder(mainActivity)
                                    .title("Select folder")
                                    .items(folderIdsFinal)
                                    .itemsCallback(new MaterialDialog.ListCallback() {
                                        @Override
                                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                            moveToFolder(instance, folderIds[which]);
                                            try {
                                                Snackbar.make(rootView, "Moving to folder " + folderNames[which], Snackbar.LENGTH_SHORT).show();
                                            }
                                            catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                                    .theme(Theme.LIGHT)
                                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                    .show();
                        }
                    }
                });

                container.addView(row);

                // Get fields
                Fields fields = collectionRealm.where(Fields.class).findFirst();
                if (fields != null) {
                    // A detached copy is used, so the click listeners below hold plain objects
                    // rather than live Realm rows.
                    fields = collectionRealm.copyFromRealm(fields);

                    List<Field> whitelistedFields = fields.getFields();
                    for (final Field field : whitelistedFields) {
                        final Note noteValue = instance.getNoteByFieldId(field.getId());

                        View noteRow = getLayoutInflater().inflate(R.layout.item_row_2_light, container, false);
                        noteRow.setBackgroundResource(R.drawable.button);

                        TextView noteKey = noteRow.findViewById(R.id.fragment_item_row_2_light_sub_text);
                        TextView noteValue1 = noteRow.findViewById(R.id.fragment_item_row_2_light_text);
                        ImageView noteEdit = noteRow.findViewById(R.id.fragment_item_row_2_light_edit);

                        noteEdit.setImageResource(R.drawable.ic_item_select);
                        noteEdit.setClickable(false);
                        noteEdit.setBackground(null);

                        noteKey.setText(field.getName());
                        // A missing or empty note is shown as "-".
                        if (noteValue != null && noteValue.getValue() != null && noteValue.getValue().length() > 0) {
                            noteValue1.setText(noteValue.getValue());
                        }
                        else {
                            noteValue1.setText("-");
                        }

                        try {
                            noteKey.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            noteValue1.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }

                        noteRow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Only "dropdown" and "textarea" fields open an editor. A tap on a
                                // field of any other type does nothing.
                                if (field.isValid()) {
                                    if (field.getType().equals("dropdown")) {
                                        handleFieldDropdown(instance, field);
                                    }
                                    else if (field.getType().equals("textarea")) {
                                        handleTextArea(instance, field);
                                    }
                                }
                            }
                        });

                        container.addView(noteRow);
                    }
                }

                // Card numbering matches the title's description, so item 2 reads "Remove item 2
                // from collection".
                instanceRootView.findViewById(R.id.item_collection_instance_remove).setContentDescription("Remove item " + index + " from collection");
                instanceRootView.findViewById(R.id.item_collection_instance_remove).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Deletion addresses the copy's current folder in the path. The
                            // request is keyed by instance id so the callback can
                            // remove that copy locally.
                            String collectionFolderUrl = "https://api.valvivia.com/users/" + RealmService.getProfile().getUsername() + "/collection/folders/" + instance.getFolder_id() + "/releases/" + String.valueOf(releaseId) + "/instances/" + instance.getInstance_id();
                            OkHttpWrapper.runAuthenticated(new CollectionDeleteTask(CollectionItemsFragment.this, getContext(), instance.getInstance_id()), new String[]{collectionFolderUrl});
                            try {
                                Bundle params = new Bundle();
                                params.putString("item_id", String.valueOf(releaseId));
                                // Analytics sits in its own try block, so a logging failure cannot
                                // reach the outer catch and show the failure message after the
                                // request has already started.
                                Analytics.log("remove_from_collection", params);
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                Snackbar.make(rootView, "Removing item from collection", Snackbar.LENGTH_SHORT).show();
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        catch (Exception e) {
                            // Reached when building the path or starting the task throws, for
                            // example if no profile is stored. The user then sees a failure
                            // message.
                            try {
                                Snackbar.make(rootView, "Could not remove item from collection. Please try again later.", Snackbar.LENGTH_SHORT).show();
                            }
                            catch (Exception ex) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                root.addView(instanceRootView);
            }

            // Adds one more copy of the release to the default collection folder, taken from
            // RealmService for this activity.
            rootView.findViewById(R.id.fragment_collection_releases_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String collectionFolderUrl = "https://api.valvivia.com/users/" + RealmService.getProfile().getUsername() + "/collection/folders/" + RealmService.getCollectionDefaultFolder(mainActivity) + "/releases/" + String.valueOf(releaseId);
                    // Stored in collectionAddTask so onStop can cancel it if the screen stops
                    // before the server replies.
                    collectionAddTask = new CollectionAddTask(CollectionItemsFragment.this, getContext());
                    OkHttpWrapper.runAuthenticated(collectionAddTask, new String[]{collectionFolderUrl});
                    try {
                        Bundle params = new Bundle();
                        params.putString("item_id", String.valueOf(releaseId));
                        Analytics.log("add_to_collection", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        Snackbar.make(rootView, "Adding another copy", Snackbar.LENGTH_SHORT).show();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Fills the release header with the thumbnail, "artist - title", formats, release date and
     * labels. It does nothing until release is set or once the activity is finishing.
     */
    private void drawRelease() {
        if (release != null && mainActivity != null && !mainActivity.isFinishing()) {
            // A missing URL (fallback) and a failed load (error) both show the default image. The
            // centre-cropped result is cached on disk.
            final RequestOptions options = new RequestOptions()
                    .fallback(R.drawable.default_release_small)
                    .error(R.drawable.default_release_small)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            ImageView thumbnail = rootView.findViewById(R.id.release_header_thumb);
            rootView.findViewById(R.id.release_header).setVisibility(View.VISIBLE);

            // An empty or null thumb URL loads the bundled default image instead, without the
            // cross-fade.
            if (release.getThumb() != null && release.getThumb().length() > 0) {
                GlideApp.with(CollectionItemsFragment.this).load(release.getThumb()).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(thumbnail);
            }
            else if (getActivity() != null) {
                GlideApp.with(CollectionItemsFragment.this).load(R.drawable.default_release_small).apply(options).into(thumbnail);
            }

            TextView title = rootView.findViewById(R.id.release_header_title);
            TextView format = rootView.findViewById(R.id.release_header_format);
            TextView released = rootView.findViewById(R.id.release_header_released);
            TextView label = rootView.findViewById(R.id.release_header_label);

            String artist = "";
            // The artist prefix is added only when artists exist. With artists "X" and title "Y"
            // the header reads "X - Y"; with none it reads just "Y".
            if (release.getArtists() != null && release.getArtists().size() > 0) {
                artist = release.getArtistsAsString(false) + " - ";
            }

            title.setText(artist + release.getTitle());
            thumbnail.setContentDescription(artist + release.getTitle());

            // Formats are trimmed and kept to one ellipsized line. With no formats the view is
            // hidden and its text cleared, so it adds an empty part to the header's description.
            if (release.getFormats() != null && release.getFormats().size() > 0) {
                format.setText(release.getFormatsAsString().trim());
                format.setVisibility(View.VISIBLE);
                format.setEllipsize(TextUtils.TruncateAt.END);
                format.setLines(1);
            } else {
                format.setText("");
                format.setVisibility(View.GONE);
            }

            // Release date sources in order of preference: the formatted date, the raw date, then
            // a year above zero. If none is set it shows "Released ?".
            String releasedString = "";
            if (release.getReleased_formatted() != null && release.getReleased_formatted().length() > 0) {
                releasedString = "Released " + release.getReleased_formatted();
            }
            else if (release.getReleased() != null) {
                releasedString = "Released " + release.getReleased();
            }
            else if (release.getYear() != null && release.getYear() > 0) {
                releasedString = "Released " + String.valueOf(release.getYear());
            }
            else {
                releasedString = "Released ?";
            }
            released.setText(releasedString);
            released.setVisibility(View.VISIBLE);

            // Labels get the same one-line, ellipsized treatment as formats, and the view is
            // hidden when the string is empty.
            if (release.getLabelsAsString() != null && release.getLabelsAsString().length() > 0) {
                label.setText(release.getLabelsAsString());
                label.setVisibility(View.VISIBLE);
                label.setEllipsize(TextUtils.TruncateAt.END);
                label.setLines(1);
            } else {
                label.setText("");
                label.setVisibility(View.GONE);
            }

            // Builds one spoken description for the whole header. Hidden format or label views add
            // empty text between the separators.
            rootView.findViewById(R.id.release_header).setContentDescription(title.getText() + ", heading. " + format.getText() + ". " + released.getText() + ". " + label.getText());

            try {
                title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                format.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                released.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                label.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests the user's copies of this release. The result comes back through
     * collectionItemsComplete, collectionItemsEmpty or collectionItemsError.
     */
    private void fetchInstances() {
        // Any request still running is cancelled first, so only the latest fetch can deliver a
        // result.
        if (collectionItemsTask != null) {
            try {
                collectionItemsTask.cancel(true);
                collectionItemsTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Without a stored profile username no request is made, and the list stays in its loading
        // state.
        if (RealmService.getProfile() != null && RealmService.getProfile().getUsername() != null) {
            collectionItemsTask = new CollectionItemsTask(this, getContext());
            String collectionUrl = "https://api.valvivia.com/users/" + RealmService.getProfile().getUsername() + "/collection/releases/" + releaseId;
            OkHttpWrapper.runAuthenticated(collectionItemsTask, new String[]{collectionUrl});
        }
    }

    /**
     * Offers the field's fixed options in a list dialog and sends the picked value to the server
     * for this copy.
     */
    private void handleFieldDropdown(final com.valvivia.app.objects.account.collection.Release collectionInstance, final Field field) {
        // Opens only while the activity is running, holds window focus and the fragment is
        // visible; otherwise the tap is ignored.
        if (getActivity() != null && !getActivity().isFinishing() && getActivity().hasWindowFocus() && isVisible()) {
            // The options are copied before an empty entry is added at the end, so the field's own
            // list is not changed. The extra entry lets the user pick an empty value.
            ArrayList<String> options = new ArrayList<>(field.getOptions());
            options.add("");
            new MaterialDialog.Builder(getActivity())
                    .title(field.getName())
                    .items(options)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            String fieldUrl = "https://api.valvivia.com/users/" + RealmService.getProfile().getUsername() + "/collection/folders/" + collectionInstance.getFolder_id() + "/releases/" + String.valueOf(releaseId) + "/instances/" + collectionInstance.getInstance_id() + "/fields/" + field.getId();
                            // The value sent is options.get(which), the same list the dialog
                            // shows, so the empty last entry sends an empty string.
                            OkHttpWrapper.runAuthenticated(new FieldTask(CollectionItemsFragment.this, getContext(), options.get(which)), new String[]{fieldUrl});
                            try {
                                Snackbar.make(rootView, "Updating field", Snackbar.LENGTH_SHORT).show();
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                Bundle params = new Bundle();
                                params.putString("item_id", String.valueOf(collectionInstance.getInstance_id()));
                                params.putString("content_type", "dropdown");
                                Analytics.log("edit_collection_item_field", params);
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .theme(Theme.LIGHT)
                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .show();
        }
    }

    /**
     * Opens a dialog for editing a free-text field, prefilled with the copy's current note. It has
     * live suggestions, a character counter and a Save button that rejects more than 255
     * characters.
     */
    private void handleTextArea(com.valvivia.app.objects.account.collection.Release collectionInstance, final Field field) {
	    if (getActivity() != null && !getActivity().isFinishing() && getActivity().hasWindowFocus() && isVisible()) {
			// Create custom view
			final View collectionNotesView = getLayoutInflater().inflate(R.layout.card_wantlist_notes, null, false);

			// Setup title
			TextView title = collectionNotesView.findViewById(R.id.card_wantlist_notes_title);
			title.setText(field.getName());

			final EditText editText = collectionNotesView.findViewById(R.id.card_wantlist_notes_edittext);
            final TextView card_wantlist_notes_edittext_count = collectionNotesView.findViewById(R.id.card_wantlist_notes_edittext_count);

			// Prefill with the current value
			String text = "";

			// The stored note is unescaped with Apache Commons Lang, so escape sequences such as a
			// backslash followed by n become real characters. If unescaping throws, even as an
			// Error, the raw text is used instead.
			Note noteValue = collectionInstance.getNoteByFieldId(field.getId());
			if (noteValue != null && noteValue.getValue() != null && noteValue.getValue().length() > 0) {
				try {
					text = StringEscapeUtils.unescapeJava(noteValue.getValue());
				}
				catch (Exception | Error e) {
					text = noteValue.getValue();
				}
			}

			editText.setHint(field.getName());
            // After every change the watcher refreshes the suggestions and the counter, and turns
            // the counter red once the text passes 255 characters.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    autoCompleteNotes(collectionNotesView, editText, field, collectionInstance);

                    // Update character count
                    card_wantlist_notes_edittext_count.setText(editText.length() + "/255");
                    if (editText.length() > 255) {
                        card_wantlist_notes_edittext_count.setTextColor(getResources().getColor(android.R.color.holo_red_light));
                    }
                    else {
                        card_wantlist_notes_edittext_count.setTextColor(ContextCompat.getColor(getActivity(), R.color.myGrayLighter));
                    }
                }
            });
			// The prefill is appended after the watcher is attached, so a non-empty note already
			// updates the counter and suggestions and leaves the cursor at its end.
			editText.append(text);

			try {
				title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
				editText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				((TextView) collectionNotesView.findViewById(R.id.card_wantlist_notes_suggestions_title)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                ((TextView) collectionNotesView.findViewById(R.id.card_wantlist_notes_suggestions_none)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				// Focus is requested here so that the soft keyboard request below has a target.
				editText.requestFocus();
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			try {
				InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			// Checked again before showing because the fragment may have been detached while the
			// view was being set up. The explicit suggestion call also covers an empty prefill,
			// which hides the suggestion area.
			if (getActivity() != null && isAdded() && isVisible()) {

			    autoCompleteNotes(collectionNotesView, editText, field, collectionInstance);

				// cancelable(false) and autoDismiss(false) mean that only the two buttons close
				// the dialog. Each button must call dismiss itself, which lets Save keep the
				// dialog open when the text is too long.
				new MaterialDialog.Builder(getActivity())
						.customView(collectionNotesView, false)
						.positiveText("Save")
						.positiveColor(ContextCompat.getColor(getActivity(), R.color.myAction))
						.negativeText("Cancel")
						.negativeColor(ContextCompat.getColor(getActivity(), R.color.myAction))
						.theme(Theme.LIGHT)
						.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
						.cancelable(false)
						.autoDismiss(false)
						.onNegative(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(MaterialDialog dialog, DialogAction which) {
								dialog.dismiss();
							}
						})
						.onPositive(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Text over 255 characters is rejected with a message inside the
                                // dialog, and the dialog stays open for editing.
                                if (editText.length() > 255) {
                                    try {
                                        Snackbar.make(dialog.getView(), "Cannot be longer than 255 characters", Snackbar.LENGTH_SHORT).show();
                                    }
                                    catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return;
                                }
								// The dialog is dismissed before the update request starts. The
								// result arrives later through fieldComplete or fieldError.
								dialog.dismiss();
								updateNote(collectionInstance, field, editText.getText().toString());
							}
						})
						.show();
			}
        }
    }

    /**
     * The parameter named release is a collection copy and hides the field of the same name. The
     * request path is built from the copy's current folder, this release id, the copy's instance
     * id and the field id, and the new value is handed to FieldTask.
     */
    private void updateNote(com.valvivia.app.objects.account.collection.Release release, Field field, String value) {
        String fieldUrl = "https://api.valvivia.com/users/" + RealmService.getProfile().getUsername() + "/collection/folders/" + release.getFolder_id() + "/releases/" + releaseId + "/instances/" + release.getInstance_id() + "/fields/" + field.getId();
        OkHttpWrapper.runAuthenticated(new FieldTask(CollectionItemsFragment.this, getContext(), value), new String[]{fieldUrl});

        try {
            Snackbar.make(rootView, "Updating field", Snackbar.LENGTH_SHORT).show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Bundle params = new Bundle();
            params.putString("item_id", String.valueOf(release.getInstance_id()));
            params.putString("content_type", "text");
            Analytics.log("edit_collection_item_field", params);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * After the server adds a copy, the list is fetched again, the profile's collection count goes
	 * up by one and the new copy is stored locally.
	 */
	@Override
	public void collectionAddComplete(CollectionInstance instance) {
        try {
            Snackbar.make(rootView, "Another copy added", Snackbar.LENGTH_SHORT).show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        fetchInstances();
        try {
            if (RealmService.getProfile() != null) {
                // A failure to update the count is logged and does not stop the local copy from
                // being stored below.
                RealmService.getProfile().setNum_collection(RealmService.getProfile().getNum_collection()+1);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Add collection instance
        RealmService.addCollectionInstance(instance);
	}

    /**
     * The server's message is shown on a second line below the general error text.
     */
    @Override
    public void collectionAddError(String errorMessage, Integer status) {
        try {
            Snackbar.make(rootView, "There was an error adding another copy.\n" + errorMessage, Snackbar.LENGTH_SHORT).show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * After the server removes a copy, the list scrolls to the top, the profile count goes down by
	 * one and the local copy with that instance id is deleted before fetching again.
	 */
	@Override
	public void collectionDeleteComplete(boolean success, Integer instanceId) {
        try {
            Snackbar.make(rootView, "Removed release from your collection", Snackbar.LENGTH_SHORT).show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ScrollView scrollView = rootView.findViewById(R.id.fragment_collection_release_info);
            scrollView.smoothScrollTo(0,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (RealmService.getProfile() != null) {
                // Any failure while lowering the count, including an Error, is silently ignored.
                RealmService.getProfile().setNum_collection(RealmService.getProfile().getNum_collection()-1);
            }
        }
        catch (Error | Exception e) {
        }

        // Local cleanup and the new fetch are skipped when the Realm is already closed, for
        // example after the view was destroyed.
        if (collectionRealm != null && !collectionRealm.isClosed()) {
            try {
                // Remove the collection instance from Realm so it won't be shown
                collectionRealm.beginTransaction();
                // If no stored copy has this instance id, the next call fails and the catch below
                // rolls back the transaction.
                CollectionInstance collectionInstance = collectionRealm.where(CollectionInstance.class).equalTo("instance_id", instanceId).findFirst();
                collectionInstance.cascadeDelete();
                collectionRealm.commitTransaction();
            }
            catch (Exception e) {
                // Rolling back keeps the Realm out of an open transaction, so later transactions
                // in this fragment can start.
                collectionRealm.cancelTransaction();
            }
            // Fetching again redraws from the server. If no copies remain, collectionItemsEmpty
            // handles leaving the screen.
            fetchInstances();
        }
	}

    @Override
    public void collectionDeleteError(String errorMessage) {
        try {
            Snackbar.make(rootView, "There was an error removing the release: " + errorMessage, Snackbar.LENGTH_LONG).show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Stores the response and redraws. drawCollectionItems also draws the release header if it is
	 * already loaded.
	 */
	@Override
	public void collectionItemsComplete(Collection collectionItems) {
		this.collectionItems = collectionItems;
		drawCollectionItems();
	}

	/**
	 * Called when the user has no copies left. After a 500 ms delay it refreshes the release
	 * screen below this one, if that is the previous entry, and then goes back.
	 */
	@Override
	public void collectionItemsEmpty() {
	    if (mainActivity == null) {
    	    return;
        }

	    new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The entry at count minus 2 is the one below this screen. For example, with
                    // three back-stack entries it reads index 1. With fewer than two entries the
                    // call throws, which is caught, and navigating back still runs.
                    String parentTag = mainActivity.getSupportFragmentManager().getBackStackEntryAt(mainActivity.getSupportFragmentManager().getBackStackEntryCount() - 2).getName();
                    if (parentTag.equals(MyFragments.Release.getTitle())) {
                        ReleaseFragment parentFragment = (ReleaseFragment) mainActivity.getSupportFragmentManager().findFragmentByTag(MyFragments.Release.name());
                        if (parentFragment != null) {
                            parentFragment.updateCollectionItems();
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                // Navigation back runs even if refreshing the parent failed, and it falls back to
                // getActivity when mainActivity has been cleared by onDetach.
                try {
                    if (mainActivity != null) {
                        mainActivity.onBackPressed();
                    }
                    else if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
	}

	@Override
	public void collectionItemsError(String errorMessage) {
		try {
			Snackbar.make(rootView, "There was an error fetching release.\n" + errorMessage, Snackbar.LENGTH_LONG).show();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * After the server moves a copy, its stored folder id is updated in a separate Realm instance,
     * which is then closed, and the list is fetched again.
     */
    @Override
    public void collectionMoveComplete(Integer instanceId, Integer folderId) {
        try {
            Snackbar.make(rootView, "Moved to new folder", Snackbar.LENGTH_SHORT).show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // The open check on collectionRealm decides whether the update and fetch run at all, even
        // though the write itself uses its own instance.
        if (collectionRealm != null && !collectionRealm.isClosed()) {
            Realm realm = Realm.getInstance(RealmService.getCollectionConfiguration());
            try {
                // Store the new folder of the collection instance
                realm.beginTransaction();
                CollectionInstance collectionInstance = realm.where(CollectionInstance.class).equalTo("instance_id", instanceId).findFirst();
                collectionInstance.setFolder_id(folderId);
                realm.commitTransaction();
            }
            catch (Exception e) {
                // If the copy is not stored locally, or the write fails, the transaction is rolled
                // back and the fetch still runs.
                realm.cancelTransaction();
            }
            finally {
                realm.close();
            }
            fetchInstances();
        }
    }

	@Override
	public void collectionMoveError(String errorMessage) {
        try {
            Snackbar.make(rootView, "There was an error changing folders.\n" + errorMessage, Snackbar.LENGTH_SHORT).show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * After the server saves a field, the stored notes of that copy are replaced with the notes in
	 * the returned instance, and the list is fetched again.
	 */
	@Override
	public void fieldComplete(CollectionInstance instance) {
	    try {
            Snackbar.make(rootView, "Field updated", Snackbar.LENGTH_SHORT).show();
        }
        catch (Exception e) {
	        e.printStackTrace();
        }

        if (collectionRealm != null && !collectionRealm.isClosed()) {
            try {
                // Within one transaction, the copy's old notes are deleted from Realm, the
                // returned notes are copied into Realm and then added to the copy's list.
                collectionRealm.beginTransaction();

                // Get collection instance
                CollectionInstance collectionInstance = collectionRealm.where(CollectionInstance.class).equalTo("instance_id", instance.getInstance_id()).findFirst();

                // Remove existing list
                collectionInstance.getCollectionNotes().deleteAllFromRealm();

                // Get new list
                RealmList<CollectionNote> collectionNotes = instance.getCollectionNotes();

                // Copy to realm
                collectionRealm.copyToRealm(collectionNotes);

                // Add updated notes to collection instance
                collectionInstance.getCollectionNotes().addAll(collectionNotes);

                collectionRealm.commitTransaction();
            }
            catch (Exception e) {
                // Any failure, such as a missing local copy, rolls back all three steps together.
                collectionRealm.cancelTransaction();
            }

            fetchInstances();
        }
	}

    /**
     * Shows the server's message below a general error line. The dialog is already closed, so the
     * user has to reopen it to try again.
     */
    @Override
    public void fieldError(String errorMessage) {
        try {
            Snackbar.make(rootView, "There was an error updating field.\n" + errorMessage, Snackbar.LENGTH_SHORT).show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces all stored field definitions with the ones received, tagged with the current
     * identity's username, and redraws the list.
     */
    @Override
    public void fieldsComplete(Fields fields) {
        if (collectionRealm != null && !collectionRealm.isClosed()) {
            try {
                collectionRealm.beginTransaction();
                // Every Field and Fields row is deleted before the copy, so field definitions
                // removed on the server do not stay in the cache.
                collectionRealm.delete(Field.class);
                collectionRealm.delete(Fields.class);
                fields.setUsername(RealmService.getIdentity().getUsername());
                collectionRealm.copyToRealmOrUpdate(fields);
                collectionRealm.commitTransaction();
            }
            catch (Exception e) {
                collectionRealm.cancelTransaction();
            }

            // The redraw runs even when the transaction failed, and then uses whatever field data
            // is still stored.
            drawCollectionItems();
        }
    }

    @Override
    public void fieldsError(String errorMessage) {
        try {
            Snackbar.make(rootView, "Could not fetch fields. " + errorMessage, Snackbar.LENGTH_SHORT).show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Replaces all stored folders with the ones received, the same way fieldsComplete replaces
	 * fields, and redraws.
	 */
	@Override
	public void foldersComplete(Folders folders) {
	    if (collectionRealm != null && !collectionRealm.isClosed()) {
            try {
                collectionRealm.beginTransaction();
                // Folder rows are deleted as well as the Folders container, so no orphaned folders
                // remain.
                collectionRealm.delete(Folder.class);
                collectionRealm.delete(Folders.class);
                folders.setUsername(RealmService.getIdentity().getUsername());
                collectionRealm.copyToRealmOrUpdate(folders);
                collectionRealm.commitTransaction();
            }
            catch (Exception e) {
                collectionRealm.cancelTransaction();
            }

            drawCollectionItems();
        }
	}

	/**
	 * A longer Snackbar is used so the server's message stays visible longer.
	 */
	@Override
	public void foldersError(String errorMessage) {
        try {
            Snackbar.make(rootView, "There was an error fetching fields.\n" + errorMessage, Snackbar.LENGTH_LONG).show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
	}

	/**
	 * The release header is drawn before the copies are requested, so the copies request only
	 * starts after the release has loaded.
	 */
	@Override
	public void releaseComplete(Release release) {
		this.release = release;
		drawRelease();
		fetchInstances();
	}

	/**
	 * Without the release, the screen cannot show a header, so after the message it navigates
	 * back.
	 */
	@Override
	public void releaseError(String errorMessage) {
		try {
			Snackbar.make(rootView, "Could not fetch the release instance", Snackbar.LENGTH_SHORT).show();
			// Go back to previous screen
            if (mainActivity != null) {
                mainActivity.onBackPressed();
            }
            else if (getActivity() != null) {
                getActivity().onBackPressed();
            }
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Asks the server to move one copy to another folder. The path addresses the copy's current
	 * folder, and the destination id is passed to the task as its parameter. The result arrives
	 * through collectionMoveComplete or collectionMoveError.
	 */
	public void moveToFolder(com.valvivia.app.objects.account.collection.Release item, int destinationFolderId) {
		try {
			String url = "https://api.valvivia.com/users/" + RealmService.getProfile().getUsername() + "/collection/folders/" + item.getFolder_id() + "/releases/" + releaseId + "/instances/" + item.getInstance_id();
			OkHttpWrapper.runAuthenticated(new CollectionMoveTask(this, getContext(), url, item.getInstance_id()), new Integer[]{destinationFolderId});
			Snackbar.make(rootView, "Moving to folder", Snackbar.LENGTH_SHORT).show();
            try {
                Bundle params = new Bundle();
                params.putString("item_id", String.valueOf(item.getInstance_id()));
                // The move is logged with the copy's instance id, not the release id.
                Analytics.log("move_collection_item", params);
            } catch (Exception e) {
                e.printStackTrace();
            }
		}
		catch (Exception e) {
			e.printStackTrace();
			try {
				Snackbar.make(rootView, "Could not move item", Snackbar.LENGTH_SHORT).show();
			}
            catch (Exception ex) {
                ex.printStackTrace();
			}
		}
	}

	/**
	 * The host must be a MainActivity; any other activity makes this cast throw.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mainActivity = (MainActivity) activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment is not retained, so its fields are rebuilt when the activity is recreated.
		setRetainInstance(false);
		setHasOptionsMenu(true);
		// Arguments must be set. A missing "releaseId" key gives 0, which then goes into every
		// request path.
		releaseId = getArguments().getInt("releaseId");
	}

	/**
	 * Returns no view when the fragment is not attached. The Realm is reopened if it is missing or
	 * closed, because onDestroyView closes it and the view can be created again later.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mainActivity == null) return null;
        if (collectionRealm == null || collectionRealm.isClosed()) {
            collectionRealm = Realm.getInstance(RealmService.getCollectionConfiguration());
        }
		rootView = inflater.inflate(R.layout.fragment_collection_releases, container, false);
		return rootView;
	}

	/**
	 * The Realm is closed together with the view. The callbacks check isClosed before writing, so
	 * results that arrive late skip the local update.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (collectionRealm != null) {
			collectionRealm.close();
		}
	}

	/**
	 * mainActivity is cleared here, which is why the delayed runnable and releaseError fall back
	 * to getActivity.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		mainActivity = null;
	}

	/**
	 * The toolbar home button goes back. Every item is reported as handled because this returns
	 * true for all of them.
	 */
	@Override
	public boolean onOptionsItemSelected (MenuItem item){
		switch (item.getItemId()) {
			case android.R.id.home:
				getActivity().onBackPressed();
				break;
		}
		return true;
	}

	/**
	 * The release is requested again on every resume, while cached release and copy data are
	 * redrawn at once so the screen is not empty while the request runs.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (isVisible()) {
			mainActivity.generateDrawer();
		}
		mainActivity.setStatusBarPadding(true);
		releaseTask = new ReleaseTask(this, this.getContext());
		OkHttpWrapper.runAuthenticated(releaseTask, new String[]{"https://api.valvivia.com/releases/" + releaseId});
        if (release != null) {
    		drawRelease();
        }
        if (collectionItems != null) {
            drawCollectionItems();
        }
		try {
			Bundle params = new Bundle();
			params.putString("screen_name", "Collection Items");
			params.putString("screen_class", "CollectionItemsFragment");
			Analytics.log("screen_view", params);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancels the release, copy-list and add requests when the screen stops, so they do not
	 * deliver results to a screen that is no longer in use. Remove, move and field requests are
	 * not held in fields and are not cancelled here.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (releaseTask != null) {
			try {
				releaseTask.cancel(true);
				releaseTask = null;
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (collectionItemsTask != null) {
			try {
				collectionItemsTask.cancel(true);
				collectionItemsTask = null;
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (collectionAddTask != null) {
			try {
				collectionAddTask.cancel(true);
				collectionAddTask = null;
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
