/*
 * Shows one wantlist entry for a release: a header describing the release, the date the entry was
 * added, its note, and a remove control. Each resume fetches the release named by the releaseId
 * argument, and releaseComplete draws the header before starting the fetch of the user's wantlist
 * entry, whose callback draws the entry card. Editing the note opens a dialog that suggests
 * existing notes from the local wantlist Realm and sends the new text with FieldWantlistTask,
 * while removing sends WantlistDeleteTask. Both success callbacks update the local Realm copy and
 * then fetch the entry again, and an empty fetch result leaves the screen. The Realm instance is
 * opened in onCreateView and closed in onDestroyView, and the stored tasks are cancelled in
 * onStop.
 */
package com.valvivia.app.fragments.profile.wantlist;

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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance;
import com.valvivia.app.fragments.items.ReleaseFragment;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.search.release.Release;
import com.valvivia.app.tasks.items.ReleaseTask;
import com.valvivia.app.tasks.profile.FieldWantlistTask;
import com.valvivia.app.tasks.profile.WantlistDeleteTask;
import com.valvivia.app.tasks.profile.WantlistItemsTask;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.snackbar.Snackbar;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for the four network tasks it starts, so results come back through the
 * callback methods below; most UI work in those callbacks sits in try blocks, so a failing
 * snackbar or view lookup is only logged.
 */
public class WantlistItemFragment extends Fragment implements WantlistDeleteTask.WantlistDeleteListener, WantlistItemsTask.WantlistItemListener, ReleaseTask.ReleaseListener, FieldWantlistTask.FieldWantlistListener {

    /**
     * Set in onAttach and cleared in onDetach; the null checks on it keep callbacks that arrive
     * after detaching from touching the activity.
     */
    private MainActivity mainActivity;
    /**
     * The wantlist entry returned by WantlistItemsTask, null until the first fetch completes; its
     * id and notes drive the note dialog and the local Realm update.
     */
    private com.valvivia.app.objects.account.wantlist.Release wantlistInstance;
    /**
     * The fetched release, null until releaseComplete; drawRelease and the remove button read it.
     */
    private Release release;
    /**
     * Taken from the "releaseId" argument and appended to the release and wantlist endpoints;
     * Bundle.getInt yields 0 when the key is missing.
     */
    private Integer releaseId;
    /**
     * Task references are kept so onStop can cancel them and fetchInstances can replace a running
     * entry fetch.
     */
    private ReleaseTask releaseTask;
    private WantlistItemsTask wantlistItemsTask;
    private WantlistDeleteTask wantlistDeleteTask;
    /**
     * Local Realm opened with the wantlist configuration; used for note suggestions and for
     * mirroring deletes and note edits.
     */
    private Realm wantlistRealm;
    /**
     * Inflated layout for this screen; every header and card lookup and most snackbars use it.
     */
    private View rootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity, otherwise the cast throws ClassCastException here.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is not retained across configuration changes, and it registers for options
        // menu callbacks so the home button reaches onOptionsItemSelected.
        setRetainInstance(false);
        setHasOptionsMenu(true);
        // getArguments must be non-null, or this line throws before any view is created.
        releaseId = getArguments().getInt("releaseId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a MainActivity host no view is built, so the later draw methods have no rootView
        // to work on.
        if (mainActivity == null) return null;

        // onDestroyView closes the Realm, so a fragment whose view is rebuilt (for example on
        // return from the back stack) opens a fresh instance here.
        if (wantlistRealm == null || wantlistRealm.isClosed()) {
            wantlistRealm = Realm.getInstance(RealmService.getWantlistConfiguration());
        }

        return rootView = inflater.inflate(R.layout.fragment_wantlist_release,container,false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the open in onCreateView so each view lifetime holds one Realm instance.
        if (wantlistRealm != null) {
            wantlistRealm.close();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow behaves like back; every item is reported as handled because true is
        // returned regardless of id.
        if (id == android.R.id.home) {
            getActivity().onBackPressed();
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The drawer is regenerated only when the fragment is visible, while the status bar
        // padding is applied on every resume.
        if (isVisible()) mainActivity.generateDrawer();
        mainActivity.setStatusBarPadding(true);

        // The release is requested on every resume and the new task replaces the stored reference;
        // the draws below then show any data already held, so a returning screen is filled before
        // the network answers.
        OkHttpWrapper.runAuthenticated(releaseTask = new ReleaseTask(this,getContext()),new String[]{"https://api.valvivia.com/releases/" + releaseId});
        if (release != null) drawRelease();
        if (wantlistInstance != null) drawWantlistItem();

        // Analytics failures are caught and logged so they cannot stop the screen from loading.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "Wantlist Item");
            bundle.putString("screen_class","WantlistItemFragment");
            Analytics.log("screen_view", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancels each stored task and clears its reference; the note update task started from the
        // dialog is not stored, so it is not touched here.
        if (releaseTask != null) {
            try {
                releaseTask.cancel(true);
                releaseTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (wantlistItemsTask != null) {
            try {
                wantlistItemsTask.cancel(true);
                wantlistItemsTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (wantlistDeleteTask != null) {
            try {
                wantlistDeleteTask.cancel(true);
                wantlistDeleteTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void releaseComplete(Release release) {
        // Stores the release and draws the header, and only then starts the entry fetch, so the
        // entry card appears after the header data is known.
        this.release = release;
        drawRelease();
        fetchInstances();
    }

    @Override
    public void releaseError(String error) {
        // A failed release fetch shows a message and leaves the screen with a back press,
        // preferring the MainActivity reference and falling back to getActivity.
        try {
            (Snackbar.make(rootView, "Could not fetch the release instance",Snackbar.LENGTH_SHORT)).show();
            if (mainActivity != null) mainActivity.onBackPressed();
            else if (getActivity() != null) getActivity().onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void drawRelease() {
        // Called from onResume, releaseComplete and drawWantlistItem, so it must be repeatable:
        // each call overwrites the header views rather than adding to them.
        if (release != null && mainActivity != null && !mainActivity.isFinishing()) {
            // Images are not cached on disk; the default drawable covers a null model (fallback)
            // and a failed load (error).
            RequestOptions options = new RequestOptions()
                    .fallback(R.drawable.default_release_small)
                    .error(R.drawable.default_release_small)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            ImageView releaseImage = (ImageView) rootView.findViewById(R.id.release_header_thumb);
            rootView.findViewById(R.id.release_header).setVisibility(View.VISIBLE);

            // A null or empty thumb URL loads the bundled default image instead of a remote one.
            if (release.getThumb() != null && release.getThumb().length() > 0) {
                GlideApp.with(this).load(release.getThumb()).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(releaseImage);
            } else if (getActivity() != null){
                GlideApp.with(this).load(R.drawable.default_release_small).apply(options).into(releaseImage);
            }

            TextView titleTV = (TextView) rootView.findViewById(R.id.release_header_title);
            TextView formatTV = (TextView) rootView.findViewById(R.id.release_header_format);
            TextView releasedTV = (TextView) rootView.findViewById(R.id.release_header_released);
            TextView labelTV = (TextView) rootView.findViewById(R.id.release_header_label);

            // With artists present the title reads as the artists string, a dash, then the title;
            // with none the title stands alone, and the same text becomes the image description.
            String artists = "";
            if (release.getArtists() != null && release.getArtists().size() > 0)
                artists = release.getArtistsAsString(false) + " - ";

            titleTV.setText(artists + release.getTitle());
            releaseImage.setContentDescription(artists + release.getTitle());

            // Formats are shown on a single ellipsized line; with no formats the view is emptied
            // and hidden.
            if (release.getFormats() != null && release.getFormats().size() > 0) {
                formatTV.setText(release.getFormatsAsString().trim());
                formatTV.setVisibility(View.VISIBLE);
                formatTV.setEllipsize(TextUtils.TruncateAt.END);
                formatTV.setLines(1);
            } else {
                formatTV.setText("");
                formatTV.setVisibility(View.GONE);
            }

            // The date source is chosen in order: formatted date, raw released value, a positive
            // year, else "?"; for example, a release with only year 1999 shows "Released 1999".
            String released = "Released ";
            if (release.getReleased_formatted() != null && release.getReleased_formatted().length() > 0) {
                released += release.getReleased_formatted();
            } else if (release.getReleased() != null) {
                released += release.getReleased();
            } else if (release.getYear() != null && release.getYear() > 0) {
                released += release.getYear();
            } else {
                released += "?";
            }
            releasedTV.setText(released);
            releasedTV.setVisibility(View.VISIBLE);

            // Labels use the same single-line pattern as formats and are hidden when the label
            // string is null or empty.
            if (release.getLabelsAsString() != null && release.getLabelsAsString().length() > 0) {
                labelTV.setText(release.getLabelsAsString());
                labelTV.setVisibility(View.VISIBLE);
                labelTV.setEllipsize(TextUtils.TruncateAt.END);
                labelTV.setLines(1);
            } else {
                labelTV.setText("");
                labelTV.setVisibility(View.GONE);
            }

            // Typeface loading errors are caught so the header still shows in the default font.
            try {
                titleTV.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                formatTV.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                releasedTV.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                labelTV.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Builds one spoken description for the whole header from the texts just set; hidden
            // format or label views contribute empty text.
            String contentDescription = titleTV.getText() + ", heading. " + formatTV.getText() + ". " + releasedTV.getText() + ". " + labelTV.getText();
            rootView.findViewById(R.id.release_header).setContentDescription(contentDescription);
        }
    }


    /**
     * Cancels any running entry fetch first, so only the newest request can deliver
     * wantlistItemComplete or wantlistItemEmpty.
     */
    private void fetchInstances() {
        if (wantlistItemsTask != null) {
            try {
                wantlistItemsTask.cancel(true);
                wantlistItemsTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The endpoint combines the stored profile's username with releaseId, so the profile must
        // be present or this throws.
        OkHttpWrapper.runAuthenticated(wantlistItemsTask = new WantlistItemsTask(this,getContext()),new String[]{"https://api.valvivia.com/users/" + RealmService.getProfile().getUsername() + "/wants/" + releaseId});
    }

    @Override
    public void wantlistDeleteError(String error, Integer releaseId) {
        try {
            (Snackbar.make(rootView, "There was an error removing the release: " + error, Snackbar.LENGTH_LONG)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void wantlistDeleteComplete(boolean success, final Integer itemReleaseId) {
        try {
            (Snackbar.make(rootView, "Removed release from your wantlist",Snackbar.LENGTH_SHORT)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ((ScrollView) rootView.findViewById(R.id.fragment_wantlist_release_info)).smoothScrollTo(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Any Error or Exception from the count update is swallowed, so the Realm cleanup
            // below still runs.
            if (RealmService.getProfile() != null) RealmService.getProfile().setNum_wantlist(RealmService.getProfile().getNum_wantlist() - 1);
        } catch (Error | Exception e) {
        }

        // The local row is matched on release.id; if none exists findFirst returns null, the call
        // on it throws, and the catch cancels the open transaction.
        if (wantlistRealm != null && !wantlistRealm.isClosed()) {
            try {
                wantlistRealm.beginTransaction();
                (wantlistRealm.where(WantlistInstance.class).equalTo("release.id", itemReleaseId).findFirst()).cascadeDelete();
                wantlistRealm.commitTransaction();
            } catch (Exception e) {
                wantlistRealm.cancelTransaction();
            }
            // The refetch only happens while the Realm is open, so a callback arriving after
            // onDestroyView changes nothing further.
            fetchInstances();
        }
    }

    @Override
    public void wantlistItemComplete(com.valvivia.app.objects.account.wantlist.Release wantlistInstance) {
        // Stores the entry first so drawWantlistItem and the note dialog both read the new data.
        this.wantlistInstance = wantlistInstance;
        drawWantlistItem();
    }

    private void drawWantlistItem() {
        // Needs an attached activity and an entry; it swaps the loading view for the info view and
        // redraws the header before building the card.
        if (getActivity() != null && wantlistInstance != null) {
            rootView.findViewById(R.id.fragment_wantlist_release_loading).setVisibility(View.GONE);
            rootView.findViewById(R.id.fragment_wantlist_release_info).setVisibility(View.VISIBLE);

            drawRelease();

            LinearLayout instancesLinearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_wantlist_release_content);
            // The container is cleared on each call so repeated draws replace the entry card
            // instead of stacking copies.
            instancesLinearLayout.removeAllViews();

            RequestOptions options = new RequestOptions()
                    .fallback(R.drawable.default_release_small)
                    .error(R.drawable.default_release_small)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            View wantlistLayout = getLayoutInflater().inflate(R.layout.item_wantlist_instance, instancesLinearLayout, false);

            TextView dateAddTV = (TextView) wantlistLayout.findViewById(R.id.item_wantlist_instance_added);
            // Shows a relative time such as "Added 3 days ago"; getDate_added must be non-null.
            dateAddTV.setText("Added " + DateUtils.getRelativeTimeSpanString(wantlistInstance.getDate_added().getTime()));
            wantlistLayout.findViewById(R.id.item_wantlist_instance_title).setContentDescription("Wantlist item. " + dateAddTV.getText());
            try {
                dateAddTV.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }

            LinearLayout rowLayout = (LinearLayout) wantlistLayout.findViewById(R.id.item_wantlist_instance_content);
            // The row container inside the card is emptied before the note row is added to it.
            rowLayout.removeAllViews();

            //ITEM DETAILS
            View item1Layout = getLayoutInflater().inflate(R.layout.item_row_2_light, rowLayout, false);
            item1Layout.setBackgroundResource(R.drawable.button);
            ImageView select1IM = (ImageView) item1Layout.findViewById(R.id.fragment_item_row_2_light_edit);
            select1IM.setImageResource(R.drawable.ic_item_select);
            select1IM.setClickable(false);
            select1IM.setBackground(null);

            //NOTES
            View notesLayout = getLayoutInflater().inflate(R.layout.item_row_2_light, rowLayout, false);
            // The note row uses a button background so the whole row reads as tappable.
            notesLayout.setBackgroundResource(R.drawable.button);

            TextView notestypeTV = (TextView) notesLayout.findViewById(R.id.fragment_item_row_2_light_sub_text);
            TextView notesTV = (TextView) notesLayout.findViewById(R.id.fragment_item_row_2_light_text);
            // The row's icon is made non-clickable with no background, so taps on it fall through
            // to the row's click listener.
            ImageView select2IM = (ImageView) notesLayout.findViewById(R.id.fragment_item_row_2_light_edit);
            select2IM.setImageResource(R.drawable.ic_item_select);
            select2IM.setClickable(false);
            select2IM.setBackground(null);

            notestypeTV.setText("Note");
            // A null or empty note is shown as "-".
            if (wantlistInstance != null && wantlistInstance.getNotes() != null && wantlistInstance.getNotes().length() > 0)
                notesTV.setText(wantlistInstance.getNotes());
            else
                notesTV.setText("-");

            try {
                notestypeTV.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                notesTV.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Tapping the note row opens the note dialog built in handleTextArea.
            notesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleTextArea();
                }
            });

            rowLayout.addView(notesLayout);

            //REMOVE
            View removeIM = wantlistLayout.findViewById(R.id.item_wantlist_instance_remove);
            // The remove control builds the endpoint from the username and release id and starts
            // the delete task with the entry id; any exception while doing so, such as a missing
            // profile or release, shows the retry message instead.
            removeIM.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String[] urls = {"https://api.valvivia.com/users/" + RealmService.getProfile().getUsername() + "/wants/" + release.getId()};

                        wantlistDeleteTask = new WantlistDeleteTask(WantlistItemFragment.this,getContext(),wantlistInstance.getId());
                        OkHttpWrapper.runAuthenticated(wantlistDeleteTask,urls);

                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("item_id", String.valueOf(release.getId()));
                            Analytics.log("remove_from_wantlist", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            (Snackbar.make(rootView, "Removing item from wantlist",Snackbar.LENGTH_SHORT)).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        try {
                            (Snackbar.make(rootView, "Could not remove item from wantlist. Please try again later.",Snackbar.LENGTH_SHORT)).show();
                        } catch (Exception e2) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // The finished card is added only after all its rows and listeners are set up.
            instancesLinearLayout.addView(wantlistLayout);
        }
    }

    @Override
    public void wantlistItemError(String error) {
        try {
            (Snackbar.make(rootView, "There was an error fetching release.\n" + error, Snackbar.LENGTH_LONG)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void wantlistItemEmpty() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    String formerTitle = getActivity().getSupportFragmentManager().getBackStackEntryAt(getActivity().getSupportFragmentManager().getBackStackEntryCount() - 2).getName();
                    if (formerTitle.equals(MyFragments.Release.getTitle())) {
                        ReleaseFragment releaseFragment = (ReleaseFragment) getActivity().getSupportFragmentManager().findFragmentByTag(MyFragments.Release.name());
                        if (releaseFragment != null) releaseFragment.updateWantlistItems();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (mainActivity != null) mainActivity.onBackPressed();
                    else if (getActivity() != null) getActivity().onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    /**
     * Rebuilds the suggestion chips inside the dialog view passed in, which shadows the rootView
     * field. Empty input hides the panel; otherwise up to six distinct stored notes that contain
     * the input, ignoring case, are shown sorted ascending. Typing "mint", for instance, can match
     * "Near mint" and "Mint only". The "none" label appears when nothing matches, when a match has
     * empty notes, or when the query throws.
     */
    private void autoCompleteNotes(final View rootView, final EditText textInput) {
        final FlexboxLayout flex = (FlexboxLayout) rootView.findViewById(R.id.card_wantlist_notes_suggestions_flex);
        flex.removeAllViews();
        final TextView none = (TextView) rootView.findViewById(R.id.card_wantlist_notes_suggestions_none);
        none.setVisibility(View.GONE);

        try {
            if (textInput.getText().length() == 0) {
                rootView.findViewById(R.id.card_wantlist_notes_suggestions).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.card_wantlist_notes_suggestions).setVisibility(View.VISIBLE);
                RealmQuery<WantlistInstance> query = wantlistRealm.where(WantlistInstance.class)
                        .distinct("notes")
                        .contains("notes", textInput.getText().toString(), Case.INSENSITIVE)
                        .sort("notes", Sort.ASCENDING)
                        .limit(6);
                List<WantlistInstance> notes = new ArrayList<>();
                // copyFromRealm returns detached copies, so the chip listeners read plain objects
                // rather than live Realm rows.
                notes = wantlistRealm.copyFromRealm(query.findAll());

                if (notes != null && notes.size() > 0) {
                    for (final WantlistInstance note : notes) {
                        if (note.getNotes() != null && note.getNotes().length() > 0) {
                            View noteTV = getLayoutInflater().inflate(R.layout.item_text_rounded, flex, false);
                            ((TextView)noteTV.findViewById(R.id.item_text_rounded_title)).setText(note.getNotes());
                            noteTV.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // Setting the text fires afterTextChanged, which rebuilds
                                        // the suggestions for the chosen note; the cursor is then
                                        // moved to the end.
                                        textInput.setText(note.getNotes());
                                        textInput.requestFocus();
                                        textInput.setSelection(textInput.getText().length());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            flex.addView(noteTV);
                        } else {
                            none.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    none.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            none.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }

    /**
     * Builds the note editor: a text field with a live length counter and suggestions, pre-filled
     * with the current note, shown in a dialog whose Save button refuses text over 255 characters.
     * wantlistInstance must be non-null, which holds when this is opened from the drawn card.
     */
    private void handleTextArea() {
        if (mainActivity != null && !mainActivity.isFinishing()) {
            final View wantlistNotesView = getLayoutInflater().inflate(R.layout.card_wantlist_notes, null, false);
            TextView wantlistNoteTitle = (TextView) wantlistNotesView.findViewById(R.id.card_wantlist_notes_title);
            wantlistNoteTitle.setText("Wantlist note");
            final EditText textInput = (EditText) wantlistNotesView.findViewById(R.id.card_wantlist_notes_edittext);
            final TextView countTV = (TextView) wantlistNotesView.findViewById(R.id.card_wantlist_notes_edittext_count);
            String text = wantlistInstance.getNotes() != null ? wantlistInstance.getNotes() : "";
            textInput.setHint("Note");
            textInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit refreshes the suggestions and the counter.
                    autoCompleteNotes(wantlistNotesView,textInput);

                    // The counter reads length over 255 and turns red above the limit; for
                    // example, 260 characters show "260/255" in red.
                    countTV.setText(textInput.length() + "/255");
                    if (textInput.length() > 255)
                        countTV.setTextColor(getResources().getColor(android.R.color.holo_red_light));
                    else
                        countTV.setTextColor(ContextCompat.getColor(getActivity(), R.color.myGrayLighter));
                }
            });
            // Appending puts the existing note in the field with the cursor at its end, and the
            // watcher fires for any text added.
            textInput.append(text);

            try {
                wantlistNoteTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
                textInput.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                ((TextView)wantlistNotesView.findViewById(R.id.card_wantlist_notes_suggestions_title)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                ((TextView)wantlistNotesView.findViewById(R.id.card_wantlist_notes_suggestions_none)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                // Focus is requested so the keyboard request below has a target.
                textInput.requestFocus();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(textInput, InputMethodManager.SHOW_IMPLICIT);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If the fragment has detached, no dialog is built, because the builder needs an
            // activity.
            if (getActivity() == null) return;

            // Runs the suggestion pass once before the dialog is shown, setting the panel for the
            // starting text.
            autoCompleteNotes(wantlistNotesView,textInput);

            // autoDismiss(false) keeps the dialog open after a button press, so Save can reject
            // text that is too long and each button must dismiss the dialog itself.
            new MaterialDialog.Builder(getActivity())
                    .customView(wantlistNotesView, false)
                    .positiveText("Save")
                    .positiveColor(ContextCompat.getColor(getActivity(), R.color.myAction))
                    .negativeText("Cancel")
                    .negativeColor(ContextCompat.getColor(getActivity(), R.color.myAction))
                    .theme(Theme.LIGHT)
                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .autoDismiss(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                            // Text over 255 characters shows a message inside the dialog and
                            // leaves it open for editing.
                            if (textInput.length() > 255) {
                                try {
                                    (Snackbar.make(dialog.getView(), "Cannot be longer than 255 characters", Snackbar.LENGTH_SHORT)).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                dialog.dismiss();

                                // The update endpoint uses the releaseId field, not the fetched
                                // release, so it works even before the release has loaded.
                                String[] urls = {"https://api.valvivia.com/users/" + RealmService.getProfile().getUsername() + "/wants/" + String.valueOf(releaseId)};
                                // The new text goes to FieldWantlistTask, and the result arrives
                                // in fieldWantlistComplete or fieldWantlistError.
                                OkHttpWrapper.runAuthenticated(new FieldWantlistTask(WantlistItemFragment.this,getContext(),textInput.getText().toString()),urls);

                                try {
                                    (Snackbar.make(rootView, "Updating note", Snackbar.LENGTH_SHORT)).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("item_id", String.valueOf(releaseId));
                                    bundle.putString("content_type", "text");
                                    Analytics.log("edit_wantlist_item_field", bundle);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                            try {
                                // Cancel must dismiss the dialog by hand because auto dismiss is
                                // off.
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .show();
        }
    }

    @Override
    public void fieldWantlistComplete(com.valvivia.app.objects.account.wantlist.Release wantlist) {
        try {
            (Snackbar.make(rootView, "Field updated", Snackbar.LENGTH_SHORT)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (wantlistRealm != null && !wantlistRealm.isClosed()) {
            try {
                wantlistRealm.beginTransaction();
                wantlistRealm.where(WantlistInstance.class).equalTo("id", wantlistInstance.getId()).findFirst().setNotes(wantlist.getNotes());
                wantlistRealm.commitTransaction();
            } catch (Exception e) {
                wantlistRealm.cancelTransaction();
            }

            fetchInstances();
        }
    }

    @Override
    public void fieldWantlistError(String error) {
        try {
            (Snackbar.make(rootView, "There was an error updating field.\n" + error, Snackbar.LENGTH_SHORT)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
