/*
 * Shows the profile's collection of releases, read from a Realm database, as a list or grid with
 * filtering, text search, sorting and per-release actions. Every change to filters, search text,
 * sorting or view type is first written into the Collection row's filter object inside a Realm
 * transaction. Then reloadCollection builds a query from that object, refills the row's instance
 * list with the results and refreshes the adapter, the empty-state view, the header count and the
 * filter drawer. The realm field is opened in onCreateView and closed in onDestroyView, so code
 * that reads collection or realm expects to run between those two calls. Removing or moving a
 * release goes through network tasks whose listener callbacks then change the local data in a
 * Realm instance of their own. A shake, listened for between onResume and onPause, opens the same
 * random-release dialog as the menu entry.
 */
package com.valvivia.app.fragments.profile.collection;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.CollectionRecyclerViewAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.constants.CollectionSorting;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.Artist;
import com.valvivia.app.database.realm.objects.profile.Format;
import com.valvivia.app.database.realm.objects.profile.Genre;
import com.valvivia.app.database.realm.objects.profile.Label;
import com.valvivia.app.database.realm.objects.profile.Style;
import com.valvivia.app.database.realm.objects.profile.collection.Collection;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionNote;
import com.valvivia.app.database.realm.objects.profile.collection.Field;
import com.valvivia.app.database.realm.objects.profile.collection.Folder;
import com.valvivia.app.database.realm.objects.profile.collection.Folders;
import com.valvivia.app.database.realm.objects.profile.user.Profile;
import com.valvivia.app.drawer.FilterCollectionDrawerFragment;
import com.valvivia.app.fragments.items.MasterListFragment;
import com.valvivia.app.fragments.marketplace.NewListingFragment;
import com.valvivia.app.fragments.profile.HomeFragment;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.MyGridLayoutManager;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.misc.share.DynamicLinkHelper;
import com.valvivia.app.misc.share.ShareType;
import com.valvivia.app.misc.share.ShareView;
import com.valvivia.app.objects.NotificationMessage;
import com.valvivia.app.objects.account.collection.CollectionValue;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.tasks.profile.CollectionDeleteTask;
import com.valvivia.app.tasks.profile.CollectionMoveTask;
import com.google.android.material.snackbar.Snackbar;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.Realm;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.squareup.seismic.ShakeDetector;

/**
 * Listens for six kinds of events: shakes, filter drawer actions, row taps from the adapter,
 * results of the delete and move tasks, and pull-to-refresh. Each one comes back into this
 * fragment, and most end in reloadCollection, drawHeader or an adapter refresh.
 */
public class CollectionFragment extends Fragment implements ShakeDetector.Listener, FilterCollectionDrawerFragment.FilterCollectionDrawerCallbacks, CollectionRecyclerViewAdapter.MyCollectionRecyclerViewAdapterCallback, CollectionDeleteTask.CollectionDeleteListener, CollectionMoveTask.CollectionMoveListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Public flag read once per resume. onResume opens the filter drawer when it is true and then
     * sets it back to false, so a request set from outside lasts for one resume.
     */
    public boolean openDrawer = false;
    /**
     * Child fragment looked up by id in onCreateView; it stays null until then, which is why most
     * calls on it are guarded. Its setUp and setCallback are repeated in onResume.
     */
    public FilterCollectionDrawerFragment filterCollectionDrawerFragment;
    /**
     * Realm instance on the collection configuration, opened in onCreateView and closed and set to
     * null in onDestroyView. The collection row, the query results and every item handed to the
     * adapter belong to it, and Realm objects from a closed instance cannot be read, so
     * onCreateView fetches them again through reloadCollection(true, ...).
     */
    private Realm realm;
    /**
     * Managed Collection row for the profile's username. Its instances list is overwritten on
     * every reload with the current query result. Its filters object stores the folder, artist,
     * label, format, year, genre, style, field, text search, sorting and view type choices in the
     * database.
     */
    private Collection collection;

    /**
     * Host activity, set in onAttach and cleared in onDetach. Most uses check it for null or sit
     * in a try block.
     */
    private MainActivity mainActivity;
    /**
     * The inflated layout root, a DrawerLayout that is also handed to the filter drawer's setUp
     * and used as the anchor for the snackbars here. It is set in onCreateView and not cleared
     * afterwards.
     */
    private DrawerLayout rootView;
    private RecyclerView recyclerView;
    /**
     * Grid manager whose span count follows the stored view type; onView changes it in place
     * through setSpanCount instead of building a new one.
     */
    private MyGridLayoutManager gridLayoutManager;
    /**
     * Adapter built in onCreateView around the collection row. reloadCollection hands it the same
     * row again and calls notifyDataSetChanged after each rebuild.
     */
    private CollectionRecyclerViewAdapter adapter;

    /**
     * Pull-to-refresh container. onRefresh stops its spinner at once and shows the fragment's own
     * progress bar instead.
     */
    private SwipeRefreshLayout collection_refresh_layout;

    /**
     * Row action dialog from myCollectionRecyclerViewAdapterCallbackMore. Each action in it
     * dismisses it before acting, and onDestroy dismisses it if it is still showing.
     */
    private MaterialDialog moreDialog;
    /**
     * Share card dialog, kept so the link-creation callback can dismiss it once the link has been
     * handed off.
     */
    private MaterialDialog shareDialog;
    /**
     * Random release dialog. onPause, onStop, its own cancel listener and a tap on its card
     * dismiss it and set this field back to null.
     */
    private MaterialDialog randomDialog;

    /**
     * Latest delete task; each new removal request replaces the reference.
     */
    private CollectionDeleteTask collectionDeleteTask;
    /**
     * Latest move task, replaced the same way by each folder choice.
     */
    private CollectionMoveTask collectionMoveTask;

    /**
     * Set to true by filterCollectionByText, filterCollectionByArtist and filterCollectionByLabel.
     * When it is set, onDestroyView wipes every filter and the text search before closing the
     * realm, and leaves sorting and view type as they were. A filter applied through those entry
     * points is therefore not stored for the next visit.
     */
    private boolean clearFiltersOnExit = false;

    /**
     * Created by the delayed runnable in onResume. It is stopped in onPause, and also by hearShake
     * when shakes come too fast.
     */
    private ShakeDetector shakeDetector;
    /**
     * Sensor service fetched in the same runnable and used again to unregister the detector.
     */
    private SensorManager sensorManager;
    /**
     * Runs the delayed registration of the shake listener, so that onPause can drop one still
     * pending.
     */
    private final Handler shakeHandler = new Handler(Looper.getMainLooper());
    /**
     * Time in milliseconds, from System.currentTimeMillis, of the last shake heard; 0 means none.
     * The random dialog's cancel listener resets it to 0, so the next shake counts as spaced.
     */
    private long lastShakeHeard = 0;
    /**
     * Count of back-to-back shakes that each came less than 500 ms after the previous one. A
     * spaced shake, or cancelling the random dialog, puts it back to 0; hearShake stops listening
     * once it exceeds 10.
     */
    private int lastShakeHeardTooSoon = 0;

    //region Collection
    private void reloadCollection(boolean ignoreClose, boolean scrollToTop) {
        // Rebuilds the shown list from the stored filters. ignoreClose makes it fetch the
        // Collection row again even when one is held, which onCreateView needs because a row kept
        // by the retained instance belongs to a realm closed in onDestroyView. scrollToTop moves
        // the list to the first row afterwards. Everything runs inside one try, so a failure at
        // any step only prints a stack trace and skips the remaining steps.
        try {
            if (collection == null || ignoreClose) {
                try {
                // A missing profile makes this lookup throw. The catch keeps whatever collection
                // already held, which may be null.
                collection = realm.where(Collection.class).equalTo("username", RealmService.getProfile().getUsername()).findFirst(); }
                catch (Exception e) {e.printStackTrace();}
            }

            // With no row, or a row that was deleted or belongs to a closed realm, this returns
            // before touching the adapter, header or drawer, so they keep showing their previous
            // state.
            if (collection == null || !collection.isValid()) {
                return;
            }

            // The query starts from every CollectionInstance in this realm, not from the current
            // list, so clearing a filter brings back rows that an earlier reload left out.
            RealmQuery<CollectionInstance> collectionInstanceRealmQuery = realm.where(CollectionInstance.class);
            // Filters and text search add conditions that Realm joins with AND. Sorting is set
            // last, and nothing runs until findAll.
            applyFilters(collectionInstanceRealmQuery);
            applyTextSearch(collectionInstanceRealmQuery);
            applySorting(collectionInstanceRealmQuery);
            // findAll runs the query synchronously and returns live Realm results.
            RealmResults<CollectionInstance> filteredCollection = collectionInstanceRealmQuery.findAll();

            try{
                // The Collection row's instance list is cleared and refilled inside one
                // transaction. Clearing a managed RealmList only drops its links; the
                // CollectionInstance objects stay in the realm. Example: with 500 instances and a
                // folder filter matching 12, the list holds 12 afterwards, and the next query
                // still finds all 500 to filter again.
                realm.beginTransaction();
                collection.getInstances().clear();
                collection.getInstances().addAll(filteredCollection);
                realm.commitTransaction();
            } catch (Exception e) { realm.cancelTransaction(); e.printStackTrace(); }

            // The adapter renders from the Collection row, so setting the same row and notifying
            // redraws every item from the refilled list.
            if (adapter != null) {
                adapter.setCollection(collection);
                adapter.notifyDataSetChanged();
            }

            if (recyclerView != null && scrollToTop) {
                recyclerView.scrollToPosition(0);
            }

            // Three outcomes. No instances and a filter size of 0 shows the about view. No
            // instances with a filter size above 0 leaves the about view as it was and shows a
            // snackbar. Any instances hide it. For example, 0 instances with a filter size of 2
            // gives the snackbar, not the about view.
            if (rootView != null) {
                if (this.collection == null || (this.collection.getInstances().size() == 0 && this.collection.getFilters().size() == 0)) {
                    rootView.findViewById(R.id.fragment_collection_about).setVisibility(View.VISIBLE);

                } else if (this.collection.getInstances().size() == 0 && this.collection.getFilters().size() > 0) {
                    try { Snackbar.make(rootView, "No items found with the selected filters", Snackbar.LENGTH_SHORT).show(); } catch (Exception e) { e.printStackTrace(); }

                } else {
                    rootView.findViewById(R.id.fragment_collection_about).setVisibility(View.GONE);
                }
            }

            // The header count and drawer are refreshed after every successful rebuild;
            // drawHeaderCount checks rootView itself.
            drawHeaderCount();

            // Lets the drawer reload after the list changes. This is skipped while the drawer has
            // not been looked up yet.
            if (filterCollectionDrawerFragment != null) {
                filterCollectionDrawerFragment.reloadData();
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    private void applyFilters(RealmQuery<CollectionInstance> collectionInstanceRealmQuery) {
        // Adds one equality condition for each stored filter that is set and leaves unset ones
        // out. Conditions on paths through lists, such as release.formats.name, match an instance
        // when any linked element matches, so a release with formats Vinyl and CD passes a Vinyl
        // filter. The body sits in a try, so a failure keeps the conditions added so far and lets
        // the reload continue.
        try {
            if (collection.getFilters() != null) {

                // The folder filter counts only with an id above 0. A folder with id 0 or below
                // adds no condition, so every folder shows.
                if (collection.getFilters().getFolder() != null && collection.getFilters().getFolder().getId() > 0) {
                    // Realm puts AND between consecutive conditions whether or not and() is
                    // written, so the first two filters, which lack it, combine the same way as
                    // the ones below.
                    collectionInstanceRealmQuery.equalTo("folder_id", collection.getFilters().getFolder().getId());
                }

                if (collection.getFilters().getFormat() != null) {
                    // Format, genre and style match by name, artist and label match by id, and
                    // year must equal the release year exactly.
                    collectionInstanceRealmQuery.equalTo("release.formats.name", collection.getFilters().getFormat().getName());
                }

                if (collection.getFilters().getArtist() != null) {
                    collectionInstanceRealmQuery.and().equalTo("release.artists.id", collection.getFilters().getArtist().getId());
                }

                if (collection.getFilters().getLabel() != null) {
                    collectionInstanceRealmQuery.and().equalTo("release.labels.id", collection.getFilters().getLabel().getId());
                }

                if (collection.getFilters().getYear() != null) {
                    collectionInstanceRealmQuery.and().equalTo("release.year", collection.getFilters().getYear());
                }

                if (collection.getFilters().getGenre() != null) {
                    collectionInstanceRealmQuery.and().equalTo("release.genres.name", collection.getFilters().getGenre().getName());
                }

                if (collection.getFilters().getStyle() != null) {
                    collectionInstanceRealmQuery.and().equalTo("release.styles.name", collection.getFilters().getStyle().getName());
                }

                // The field filter works in two steps. It finds the notes whose field id and value
                // equal the selected ones, then keeps instances that link to any of those notes.
                // Example: selected value "Mint" on field 3, with notes "a1" and "b7" matching,
                // gives in("collectionNotes.id", ["a1", "b7"]).
                if (collection.getFilters().getField() != null) {
                    List<String> fieldFilters = new ArrayList<>();

                    if (collection.getFilters().getField().getSelected() != null) {
                        RealmResults<CollectionNote> collectionNotes = this.realm.where(CollectionNote.class).equalTo("value", collection.getFilters().getField().getSelected()).equalTo("field_id", collection.getFilters().getField().getId()).findAll();
                        for (CollectionNote collectionNote : collectionNotes) {
                            fieldFilters.add(collectionNote.getId());
                        }
                        // no matching notes: filter on an id that never exists
                        if (fieldFilters.size() == 0) {
                            fieldFilters.add("-1");
                        }
                    } else {
                        // With no selected value the same "-1" id is used, so a field filter
                        // without a value takes the same path as a value with no matching notes.
                        fieldFilters.add("-1");
                    }

                    String[] fieldFilterArray = fieldFilters.toArray(new String[0]);
                    collectionInstanceRealmQuery.and().in("collectionNotes.id", fieldFilterArray);
                }
            }
        } catch (Exception e)  { e.printStackTrace(); }
    }
//endregion

    //region Sorting/Filtering
    private void applyTextSearch(RealmQuery<CollectionInstance> collectionInstanceRealmQuery) {
        // Adds one grouped OR over eight fields, each a case-insensitive substring match: title,
        // artist name and anv, format name and text, label name and catno, and note value.
        // Grouping keeps the ORs from mixing with the filter conditions, so a search plus a folder
        // filter means "in that folder and matching somewhere". Example: "blue" matches a title
        // "Songs in Blue" or a label name containing "Blue".
        try {
            if (collection.getFilters() != null) {
                if (collection.getFilters().getTextSearch() != null) {
                    // Realm query methods return the same query object, so conditions added
                    // through textSearchQuery end up in the caller's query; endGroup closes the
                    // group opened here.
                    RealmQuery<CollectionInstance> textSearchQuery = collectionInstanceRealmQuery.and().beginGroup();
                    textSearchQuery
                            .contains("release.title", collection.getFilters().getTextSearch(), io.realm.Case.INSENSITIVE).or()
                            .contains("release.artists.name", collection.getFilters().getTextSearch(), io.realm.Case.INSENSITIVE).or()
                            .contains("release.artists.anv", collection.getFilters().getTextSearch(), io.realm.Case.INSENSITIVE).or()
                            .contains("release.formats.name", collection.getFilters().getTextSearch(), io.realm.Case.INSENSITIVE).or()
                            .contains("release.formats.text", collection.getFilters().getTextSearch(), io.realm.Case.INSENSITIVE).or()
                            .contains("release.labels.name", collection.getFilters().getTextSearch(), io.realm.Case.INSENSITIVE).or()
                            .contains("release.labels.catno", collection.getFilters().getTextSearch(), io.realm.Case.INSENSITIVE).or()
                            .contains("collectionNotes.value", collection.getFilters().getTextSearch(), io.realm.Case.INSENSITIVE)
                            .endGroup();
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    private void applySorting(RealmQuery<CollectionInstance> collectionInstanceRealmQuery) {
        // Maps the stored sort id to Realm sort keys. A null sort id adds no sort and leaves
        // Realm's default order. There is no try here, so an exception reaches reloadCollection's
        // outer catch and stops the reload before the list is refilled.
        if (collection == null) return;
        Integer sort = collection.getFilters().getSorting();
        if (sort != null) {
            // Ids 0 to 15 come in pairs on the same keys and differ only in the direction of the
            // first key; later keys stay ascending. For title, artists, formats, labels and
            // catnosString the even id is ascending. For year, date_added and rating the even id
            // is descending, so 4 puts the newest year first and 14 the highest rating first.
            // Example: 3 sorts artistsString Z to A, then title and year A to Z within equal
            // artists.
            if (sort == 0) {
                collectionInstanceRealmQuery.sort(new String[]{"release.title", "release.artistsString", "release.year"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING});
            } else if (sort == 1) {
                collectionInstanceRealmQuery.sort(new String[]{"release.title", "release.artistsString", "release.year"}, new Sort[]{Sort.DESCENDING, Sort.ASCENDING, Sort.ASCENDING});
            } else if (sort == 2) {
                collectionInstanceRealmQuery.sort(new String[]{"release.artistsString", "release.title", "release.year"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING});
            } else if (sort == 3) {
                collectionInstanceRealmQuery.sort(new String[]{"release.artistsString", "release.title", "release.year"}, new Sort[]{Sort.DESCENDING, Sort.ASCENDING, Sort.ASCENDING});
            } else if (sort == 4) {
                collectionInstanceRealmQuery.sort(new String[]{"release.year", "release.title"}, new Sort[]{Sort.DESCENDING, Sort.ASCENDING});
            } else if (sort == 5) {
                collectionInstanceRealmQuery.sort(new String[]{"release.year", "release.title"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
            } else if (sort == 6) {
                // Format and label sorts use the joined string fields and break ties by
                // catnosString.
                collectionInstanceRealmQuery.sort(new String[]{"release.formatsString", "release.catnosString"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
            } else if (sort == 7) {
                collectionInstanceRealmQuery.sort(new String[]{"release.formatsString", "release.catnosString"}, new Sort[]{Sort.DESCENDING, Sort.ASCENDING});
            } else if (sort == 8) {
                collectionInstanceRealmQuery.sort(new String[]{"release.labelsString", "release.catnosString"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
            } else if (sort == 9) {
                collectionInstanceRealmQuery.sort(new String[]{"release.labelsString", "release.catnosString"}, new Sort[]{Sort.DESCENDING, Sort.ASCENDING});
            } else if (sort == 10) {
                collectionInstanceRealmQuery.sort(new String[]{"release.catnosString", "release.title"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING});
            } else if (sort == 11) {
                collectionInstanceRealmQuery.sort(new String[]{"release.catnosString", "release.title"}, new Sort[]{Sort.DESCENDING, Sort.ASCENDING});
            } else if (sort == 12) {
                // Date added and rating sorts break ties by artistsString, then title.
                collectionInstanceRealmQuery.sort(new String[]{"date_added", "release.artistsString", "release.title"}, new Sort[]{Sort.DESCENDING, Sort.ASCENDING, Sort.ASCENDING});
            } else if (sort == 13) {
                collectionInstanceRealmQuery.sort(new String[]{"date_added", "release.artistsString", "release.title"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING});
            } else if (sort == 14) {
                collectionInstanceRealmQuery.sort(new String[]{"rating", "release.artistsString", "release.title"}, new Sort[]{Sort.DESCENDING, Sort.ASCENDING, Sort.ASCENDING});
            } else if (sort == 15) {
                collectionInstanceRealmQuery.sort(new String[]{"rating", "release.artistsString", "release.title"}, new Sort[]{Sort.ASCENDING, Sort.ASCENDING, Sort.ASCENDING});
            } else if (sort > 80 && sort < 90) {
                String sortFieldCurrencyPrice = "";
                Sort fieldValueOrder = null;
                if (sort == CollectionSorting.ValueMinLowToHigh.getId()) {
                    sortFieldCurrencyPrice = "sales_history.min.value";
                    fieldValueOrder = Sort.ASCENDING;
                }
                if (sort == CollectionSorting.ValueMinHightToLow.getId()) {
                    sortFieldCurrencyPrice = "sales_history.min.value";
                    fieldValueOrder = Sort.DESCENDING;
                }
                if (sort == CollectionSorting.ValueMedLowToHigh.getId()) {
                    sortFieldCurrencyPrice = "sales_history.median.value";
                    fieldValueOrder = Sort.ASCENDING;
                }
                if (sort == CollectionSorting.ValueMedHightToLow.getId()) {
                    sortFieldCurrencyPrice = "sales_history.median.value";
                    fieldValueOrder = Sort.DESCENDING;
                }
                if (sort == CollectionSorting.ValueMaxLowToHigh.getId()) {
                    sortFieldCurrencyPrice = "sales_history.max.value";
                    fieldValueOrder = Sort.ASCENDING;
                }
                if (sort == CollectionSorting.ValueMaxHightToLow.getId()) {
                    sortFieldCurrencyPrice = "sales_history.max.value";
                    fieldValueOrder = Sort.DESCENDING;
                }
                // The chosen price path comes second, after the currency key, even when it is the
                // median or maximum path. For a descending choice only that key is reversed.
                collectionInstanceRealmQuery.sort(new String[]{"sales_history.min.curr_id", sortFieldCurrencyPrice, "release.artistsString", "release.title"}, new Sort[]{Sort.ASCENDING, fieldValueOrder, Sort.ASCENDING, Sort.ASCENDING});
            }
        }
    }
    //endregion

    //region Header
    private void drawHeader() {
        // Sets up the whole header from the stored filters: count, sort label, filter summary,
        // search box with its listeners, and fonts. It reads rootView without a null check, so it
        // needs the view to exist. Its callers here are onResume, the filter and sort changes, and
        // the sync callbacks.
        if (collection == null || !collection.isValid() ) return;
        TextView collection_header_count = rootView.findViewById(R.id.collection_header_count);
        TextView collection_header_filter_title = rootView.findViewById(R.id.collection_header_filter_title);
        TextView collection_header_filter_text = rootView.findViewById(R.id.collection_header_filter_text);
        TextView collection_header_sorting_title = rootView.findViewById(R.id.collection_header_sorting_title);
        TextView collection_header_sorting_text = rootView.findViewById(R.id.collection_header_sorting_text);

        drawHeaderCount();

        if (collection != null && collection.getFilters() != null) {
            collection_header_sorting_text.setText(collection.getFilters().getSortingString());
        }
        rootView.findViewById(R.id.collection_header_sorting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSorting();
            }
        });

        // Filter summary: a count of 1 shows "1 filter" and 3 shows "3 filters", both in white. A
        // count of 0, or no drawer yet, shows "All" in the lighter gray.
        if (filterCollectionDrawerFragment != null && filterCollectionDrawerFragment.getFilterCount() > 0) {
            collection_header_filter_text.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), android.R.color.white));
            if (filterCollectionDrawerFragment.getFilterCount() == 1) {
                collection_header_filter_text.setText("1 filter");
            } else {
                collection_header_filter_text.setText(filterCollectionDrawerFragment.getFilterCount() + " filters");
            }

        } else {
            collection_header_filter_text.setTextColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.myGrayLighter));
            collection_header_filter_text.setText("All");
        }
        rootView.findViewById(R.id.collection_header_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilter();
            }
        });

        final EditText collection_input_edittext = rootView.findViewById(R.id.collection_input_edittext);
        final ImageView collection_input_clear = rootView.findViewById(R.id.collection_input_clear);
        // Restores stored search text into the box and shows the clear button. This runs before
        // this call's watcher is added below, so the new watcher does not react to the restored
        // text.
        if (collection != null && collection.getFilters() != null && collection.getFilters().getTextSearch() != null && collection.getFilters().getTextSearch().length() > 0 ) {
            collection_input_edittext.setText(collection.getFilters().getTextSearch());
            collection_input_clear.setVisibility(View.VISIBLE);
        }

        collection_input_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, so typing "abc" logs three analytics events and runs three
                // reloads, each scrolling to the top. Non-empty text is stored as the search.
                // Empty text is stored as null, which applyTextSearch treats as no search, and the
                // clear button turns invisible while keeping its space.
                try {
                    Bundle params = new Bundle();
                    params.putString("content", editable.toString());
                    Analytics.log("collection_search", params);
                } catch (Exception e) { e.printStackTrace(); }
                if (editable.toString().length() > 0) {
                    collection_input_clear.setVisibility(View.VISIBLE);
                    try{
                        realm.beginTransaction();
                        collection.getFilters().setTextSearch(editable.toString());
                        realm.commitTransaction();
                    } catch (Exception e) { realm.cancelTransaction(); e.printStackTrace(); }
                    reloadCollection(false, true);

                } else {
                    collection_input_clear.setVisibility(View.INVISIBLE);
                    try{
                        realm.beginTransaction();
                        collection.getFilters().setTextSearch(null);
                        realm.commitTransaction();
                    } catch (Exception e) { realm.cancelTransaction(); e.printStackTrace(); }
                    reloadCollection(false, true);
                }
            }
        });
        collection_input_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search is already applied as the text changes, so the keyboard's search
                // action only hides the keyboard, trying both the box's and the root's window
                // token. Returning true consumes the action; other actions return false for
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager in;

                    try {
                        in = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        in.hideSoftInputFromWindow(collection_input_edittext.getWindowToken(), 0);
                        in.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                    } catch (Exception e) { e.printStackTrace(); }
                    return true;
                }
                return false;
            }
        });
        collection_input_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires the watcher above, which stores a null search and
                // reloads. The keyboard is then hidden and a focus event is sent to accessibility
                // services for the box.
                collection_input_edittext.setText("");
                InputMethodManager in;
                try {
                    in = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    in.hideSoftInputFromWindow(collection_input_edittext.getWindowToken(), 0);
                } catch (Exception e) { e.printStackTrace(); }

                collection_input_edittext.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            }
        });

        // A failing typeface lookup stops the remaining font changes and leaves those views on
        // their default font.
        try {
            collection_header_count.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            collection_header_filter_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            collection_header_filter_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            collection_header_sorting_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            collection_header_sorting_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            collection_input_edittext.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) { e.printStackTrace(); }
    }

    private void drawHeaderCount() {
        // Updates only the count text, so reloadCollection can call it without redrawing the rest
        // of the header. The number uses grouping: 1234 shows "1,234 releases", or "1,234 filtered
        // releases" when the filter size is above 0. A missing or invalid row blanks the text.
        if (rootView != null) {
            TextView collection_header_count = rootView.findViewById(R.id.collection_header_count);
            if (collection == null || !collection.isValid() || collection.getInstances() == null) {
                collection_header_count.setText("");
            } else {
                DecimalFormat formatter = new DecimalFormat("#,###");
                if (collection.getFilters().size() > 0) {
                    collection_header_count.setText(formatter.format(collection.getInstances().size()) + " filtered releases");
                } else {
                    collection_header_count.setText(formatter.format(collection.getInstances().size()) + " releases");
                }
            }
        }
    }
    //endregion

    //region Filter
    private void showFilter() {
        // Opens the drawer only while the activity is alive and the drawer has been looked up;
        // otherwise the tap does nothing.
        if (mainActivity != null && !mainActivity.isFinishing()) {
            if (filterCollectionDrawerFragment != null) { filterCollectionDrawerFragment.openDrawer(); }
        }
    }

    @Override
    public void onApply(Folder folder, Artist artist, Format format, Label label, Integer year, Genre genre, Style style, Field field, boolean closeDrawer) {
        // Stores a full set of drawer choices in one transaction, and a null argument clears that
        // filter. Each non-null choice is looked up again in this realm: by id for folder, artist,
        // label and field, and by name for format, genre and style. The stored link therefore
        // points to the row in this realm, and a lookup that finds nothing yields null and clears
        // that filter too. Text search and sorting are left as they are.
        try{
            realm.beginTransaction();
            Folder tempFolder = ((folder != null) ? realm.where(Folder.class).equalTo("id", folder.getId()).findFirst() : folder);
            collection.getFilters().setFolder(tempFolder);

            Artist tempArtist = ((artist != null) ? realm.where(Artist.class).equalTo("id", artist.getId()).findFirst() : artist);
            collection.getFilters().setArtist(tempArtist);

            Format tempFormat = ((format != null) ? realm.where(Format.class).equalTo("name", format.getName()).findFirst() : format);
            collection.getFilters().setFormat(tempFormat);

            Label tempLabel = ((label != null) ? realm.where(Label.class).equalTo("id", label.getId()).findFirst() : label);
            collection.getFilters().setLabel(tempLabel);

            collection.getFilters().setYear(year);

            Genre tempGenre = ((genre != null) ? realm.where(Genre.class).equalTo("name", genre.getName()).findFirst() : genre);
            collection.getFilters().setGenre(tempGenre);

            Style tempStyle = ((style != null) ? realm.where(Style.class).equalTo("name", style.getName()).findFirst() : style);
            collection.getFilters().setStyle(tempStyle);

            Field tempField = ((field != null) ? realm.where(Field.class).equalTo("id", field.getId()).findFirst() : field);
            collection.getFilters().setField(tempField);

            realm.commitTransaction();
        } catch (Exception e) { realm.cancelTransaction(); e.printStackTrace(); }

        // Logs the filters object's string form after the transaction, whether it committed or was
        // cancelled.
        try {
            Bundle params = new Bundle();
            params.putString("content", collection.getFilters().toString());
            Analytics.log("collection_filter", params);
        } catch (Exception e) { e.printStackTrace(); }

        // The drawer is closed only when asked; otherwise it stays open while the list updates
        // behind it.
        if (closeDrawer) {
            filterCollectionDrawerFragment.closeDrawer();
        }
        // The reload runs first, then drawHeader, so the filter summary and count reflect the new
        // result.
        reloadCollection(false, true);
        drawHeader();
    }

    @Override
    public void onCancel() {
        // Closes the drawer without writing anything, so the stored filters stay as they were, and
        // redraws the header.
        if (filterCollectionDrawerFragment != null) { filterCollectionDrawerFragment.closeDrawer(); }
        drawHeader();
    }

    @Override
    public void onClose() {
        // Moves accessibility focus to the header's filter button in three steps, in this order: a
        // focused event, an accessibility-focus action, then a selected event.
        rootView.findViewById(R.id.collection_header_filter).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        rootView.findViewById(R.id.collection_header_filter).performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        rootView.findViewById(R.id.collection_header_filter).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
    }

    public void filterCollectionByText(String text) {
        // Replaces every filter with just the text search and keeps sorting and view type; null or
        // empty text does nothing. After the reload it marks the filters for clearing in
        // onDestroyView and tells the drawer its data changed.
        if (collection != null && text != null && text.length() > 0) {
            try {
                realm.beginTransaction();
                collection.getFilters().setArtist(null);
                collection.getFilters().setFolder(null);
                collection.getFilters().setLabel(null);
                collection.getFilters().setFormat(null);
                collection.getFilters().setYear(null);
                collection.getFilters().setGenre(null);
                collection.getFilters().setStyle(null);
                collection.getFilters().setField(null);
                collection.getFilters().setTextSearch(text);
                realm.commitTransaction();
            } catch (Exception e) { realm.cancelTransaction(); e.printStackTrace(); }
            reloadCollection(false, true);
            clearFiltersOnExit = true;
            if (filterCollectionDrawerFragment != null) filterCollectionDrawerFragment.notifyDataSetChanged();
            drawHeader();
        }
    }

    public void filterCollectionByArtist(Integer artistId) {
        // Works like filterCollectionByText, but sets one artist, found by id in this realm, and
        // clears the text search. An id with no stored artist stores null, so the list is then
        // shown without any filter.
        if (collection != null && artistId != null) {
            try {
                realm.beginTransaction();
                Artist artist = realm.where(Artist.class).equalTo("id", artistId).findFirst();
                collection.getFilters().setArtist(artist);
                collection.getFilters().setFolder(null);
                collection.getFilters().setLabel(null);
                collection.getFilters().setFormat(null);
                collection.getFilters().setYear(null);
                collection.getFilters().setGenre(null);
                collection.getFilters().setStyle(null);
                collection.getFilters().setField(null);
                collection.getFilters().setTextSearch(null);
                realm.commitTransaction();
            } catch (Exception e) { realm.cancelTransaction(); e.printStackTrace(); }
            reloadCollection(false, true);
            clearFiltersOnExit = true;
            if (filterCollectionDrawerFragment != null) filterCollectionDrawerFragment.notifyDataSetChanged();
            drawHeader();
        }
    }

    public void filterCollectionByLabel(Integer labelId) {
        // Label version of filterCollectionByArtist. Unlike the text and artist versions, it
        // reloads without scrolling to the top.
        if (collection != null && labelId != null) {
            try {
                realm.beginTransaction();
                Label label = realm.where(Label.class).equalTo("id", labelId).findFirst();
                collection.getFilters().setLabel(label);
                collection.getFilters().setArtist(null);
                collection.getFilters().setFolder(null);
                collection.getFilters().setFormat(null);
                collection.getFilters().setYear(null);
                collection.getFilters().setGenre(null);
                collection.getFilters().setStyle(null);
                collection.getFilters().setField(null);
                collection.getFilters().setTextSearch(null);
                realm.commitTransaction();
            } catch (Exception e) { realm.cancelTransaction(); e.printStackTrace(); }
            reloadCollection(false, false);
            clearFiltersOnExit = true;
            if (filterCollectionDrawerFragment != null) filterCollectionDrawerFragment.notifyDataSetChanged();
            drawHeader();
        }
    }
    //endregion

    //region Sorting
    private void showSorting() {
        // Opens nothing unless the activity is alive, has window focus and this fragment is
        // visible. Positions in R.array.sortCollection are stored directly as sort ids, so
        // positions 0 to 15 must stay in the same order as applySorting's branches. Position 16
        // opens a second list of value sorts.
        if (getActivity() == null || getActivity().isFinishing() || !getActivity().hasWindowFocus() || !isVisible()) return;
        new MaterialDialog.Builder(getActivity())
            .title("Sort by")
            .items(R.array.sortCollection)
            .itemsCallback(new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View view, final int which, CharSequence text) {
                    try {
                    // The handler binds to the looper of the thread running the list callback, and
                    // the choice is applied 100 ms after the tap.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                                if (which == 16) {
                                    List<String> values = new ArrayList<>();
                                    values.add("Minimum (Low to High)");
                                    values.add("Minimum (High to Low)");
                                    values.add("Median (Low to High)");
                                    values.add("Median (High to Low)");
                                    values.add("Maximum (Low to High)");
                                    values.add("Maximum (High to Low)");
                                    new MaterialDialog.Builder(getActivity())
                                        .title("Value sorting")
                                        .items(values)
                                        .itemsCallback(new MaterialDialog.ListCallback() {
                                            @Override
                                            public void onSelection(MaterialDialog dialog, View view, final int position, CharSequence text) {
                                                try {
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Maps the six value choices to sort ids 81 to 86;
                                                            // for example position 3, "Median (High to Low)",
                                                            // stores 84.
                                                            int sortId = 0;
                                                            if (position == 0) sortId = 81;
                                                            else if (position == 1) sortId = 82;
                                                            else if (position == 2) sortId = 83;
                                                            else if (position == 3) sortId = 84;
                                                            else if (position == 4) sortId = 85;
                                                            else if (position == 5) sortId = 86;

                                                            try{
                                                                realm.beginTransaction();
                                                                collection.getFilters().setSorting(sortId);
                                                                realm.commitTransaction();
                                                            }
                                                            catch (Exception e) {
                                                                // A failed write cancels the transaction and shows
                                                                // the error text. The reload below still runs, with
                                                                // the sorting stored before.
                                                                realm.cancelTransaction();
                                                                e.printStackTrace();
                                                                Snackbar.make(rootView, "Could not sort. " + e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                                                            }

                                                            reloadCollection(false, true);
                                                            drawHeader();
                                                            try {
                                                                Bundle params = new Bundle();
                                                                params.putString("content", collection.getFilters().getSortingString());
                                                                Analytics.log("collection_sort", params);
                                                            } catch (Exception e) { e.printStackTrace(); }
                                                        }
                                                    }, 100);
                                                } catch (Exception e) { e.printStackTrace(); }
                                            }
                                        })
                                        .theme(Theme.LIGHT)
                                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                        .show();

                                } else {
                                    try{
                                        realm.beginTransaction();
                                        // The tapped position becomes the sort id, so position 4
                                        // stores 4 and applySorting orders by year, newest first.
                                        collection.getFilters().setSorting(which);
                                        realm.commitTransaction();
                                    } catch (Exception e) {
                                        realm.cancelTransaction();
                                        e.printStackTrace();
                                        Snackbar.make(rootView, "Could not sort. " + e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                                    }
                                    reloadCollection(false, true);
                                    drawHeader();
                                    try {
                                        Bundle params = new Bundle();
                                        params.putString("content", collection.getFilters().getSortingString());
                                        Analytics.log("collection_sort", params);
                                    } catch (Exception e) { e.printStackTrace(); }
                                }
                    }
                    }, 100);
                    } catch (Exception e) { e.printStackTrace(); }
                }
            })
            .theme(Theme.LIGHT)
            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
            .show();
    }
    //endregion

    //region CollectionDeleteTask.CollectionDeleteListener
    @Override
    public void collectionDeleteComplete(boolean result, Integer instance_id) {
        // Runs when the delete task reports back. It shows a snackbar, lowers the profile's
        // collection count by one, deletes the instance locally and refreshes the adapter.
        try {
            Snackbar.make(rootView, "Release removed from collection", Snackbar.LENGTH_SHORT).show();
        }  catch (Exception e) { e.printStackTrace(); }

        try {
            // Any Error or Exception from changing the count is swallowed without printing
            // anything.
            if (RealmService.getProfile() != null) {
                Profile profile = RealmService.getProfile();
                profile.setNum_collection(profile.getNum_collection() - 1);
            }
        } catch (Error | Exception e) { }

        // A separate Realm instance is opened for this change and closed in finally, so it does
        // not depend on the fragment's realm field still being open. An instance id with no row
        // makes findFirst return null; the call on it then throws and the transaction is
        // cancelled.
        Realm realmCollection = Realm.getInstance(RealmService.getCollectionConfiguration());
        try{
            realmCollection.beginTransaction();
            CollectionInstance collectionInstance = realmCollection.where(CollectionInstance.class).equalTo("instance_id", instance_id).findFirst();
            collectionInstance.cascadeDelete();
            realmCollection.commitTransaction();
        } catch (Exception e) { realmCollection.cancelTransaction(); e.printStackTrace(); }
        finally {
            realmCollection.close();
        }

        // Realm removes a deleted object from every list that links to it, so the row leaves the
        // Collection's instances once the fragment's realm sees the change, and the adapter
        // redraws from that list.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void collectionDeleteError(String message) {
        // Only the task's message is shown; local data is not touched.
        try {
            Snackbar.make(rootView, "There was an error removing the release: " + message, Snackbar.LENGTH_LONG).show();
        } catch (Exception e) { e.printStackTrace(); }
    }
    //endregion

    //region CollectionMoveTask.CollectionMoveListener
    @Override
    public void collectionMoveComplete(Integer instanceId, Integer folderId) {
        // Updates the moved instance's folder id locally in its own Realm instance, then refreshes
        // the adapter and asks MainActivity for the profile. No reload runs, so with a folder
        // filter set, the moved release stays on screen until the next reload.
        try {
            Snackbar.make(rootView, "Moved to new folder", Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) { e.printStackTrace(); }

        Realm realmCollection = Realm.getInstance(RealmService.getCollectionConfiguration());
        try {
            realmCollection.beginTransaction();
            CollectionInstance collectionInstance = realmCollection.where(CollectionInstance.class).equalTo("instance_id", instanceId).findFirst();
            collectionInstance.setFolder_id(folderId);
            realmCollection.commitTransaction();
        } catch (Exception e) { realmCollection.cancelTransaction(); e.printStackTrace(); }
        finally {
            realmCollection.close();
        }

        if (adapter != null) adapter.notifyDataSetChanged();

        if (mainActivity != null) {
            mainActivity.getProfile();
        } else if (getActivity() != null) {
            ((MainActivity)(getActivity())).getProfile();
        }
    }

    @Override
    public void collectionMoveError(String message) {
        // The local folder id stays unchanged; only the message is shown.
        try {
            Snackbar.make(rootView, "There was an error changing folders.\n" + message, Snackbar.LENGTH_LONG).show();
        } catch (Exception e) { e.printStackTrace(); }
    }
    //endregion

    //region CollectionCallback
    @Override
    public void myCollectionRecyclerViewAdapterCallbackClick(CollectionInstance item, final ImageView imageView) {
        // Row tap: logs the release id, hides the keyboard and asks MainActivity to open the
        // release from a SearchRow built from its id and resource URL, passing the tapped cover
        // ImageView along. A failure while setting the thumb still opens the release without one.
        try {
            Bundle params = new Bundle();
            params.putString("item_id", String.valueOf(item.getRelease().getId()));
            Analytics.log("collection_click_item", params);
        } catch (Exception e) { e.printStackTrace(); }

        InputMethodManager in;
        try {
            in = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        } catch (Exception e) { e.printStackTrace(); }
        try {
            SearchRow searchRow = new SearchRow(item.getRelease().getId(), item.getRelease().getResource_url());
            try { searchRow.setThumb(item.getRelease().getThumb()); } catch (Exception e) { e.printStackTrace(); }
            mainActivity.onItemSelected(MyFragments.Release, searchRow, imageView);
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void myCollectionRecyclerViewAdapterCallbackMore(final CollectionInstance item) {
        // Row overflow: builds a dialog from card_collection_row_actions with seven actions:
        // remove, move folder, sell, artist, label, the collection items screen, and master, the
        // last shown only when the release has a master id above 0. It does nothing when the
        // activity is gone, finishing or without window focus.
        if (mainActivity == null || getActivity() == null || mainActivity.isFinishing() || !mainActivity.hasWindowFocus()) return;
        // Returns when the item's realm is closed. If reading the item's realm throws, the
        // exception is ignored and the menu still opens.
        try{ if (item.getRealm().isClosed()) return; } catch (Exception e) { }

        if (mainActivity == null) { mainActivity = (MainActivity) getActivity(); }
        InputMethodManager in;
        try {
            in = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        } catch (Exception e) { e.printStackTrace(); }

        // Inflated with rootView as parent for its layout params but not attached; the dialog
        // takes it as its custom view without a scroll wrapper.
        final View more = getLayoutInflater().inflate(R.layout.card_collection_row_actions, rootView, false);
        try { moreDialog = new MaterialDialog.Builder(mainActivity).customView(more, false).theme(Theme.LIGHT).typeface("Roboto-Bold.ttf", "Roboto-Light.ttf").show(); } catch (Exception e) { e.printStackTrace(); }

        TextView title = more.findViewById(R.id.card_collection_row_actions_title);
        try { title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold)); } catch (Exception e) { title.setTypeface(Typeface.DEFAULT_BOLD); }
        // A failing title read shows "?".
        try { title.setText(item.getRelease().getTitle()); } catch (Exception e) { title.setText("?"); }

        final TextView collection_text = more.findViewById(R.id.card_collection_row_actions_collection_text);
        try { collection_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light)); } catch (Exception e) { }
        more.findViewById(R.id.card_collection_row_actions_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each action in this menu dismisses the menu before doing its work.
                if (moreDialog != null) try{ moreDialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }

                try {
                    if (item != null) {
                        try {
                            if (mainActivity == null) { mainActivity = (MainActivity) getActivity(); }
                        } catch (Exception e) { e.printStackTrace(); }

                        // The delete request addresses the instance by the identity's username,
                        // the folder id, the release id and the instance id. The local row is
                        // removed only later, in collectionDeleteComplete, when the task calls
                        // back.
                        String url = "https://api.valvivia.com/users/" + RealmService.getIdentity().getUsername() + "/collection/folders/" + item.getFolder_id() + "/releases/" + item.getRelease().getId() + "/instances/" + item.getInstance_id();
                        collectionDeleteTask = new CollectionDeleteTask(CollectionFragment.this, getContext(), item.getInstance_id());
                        OkHttpWrapper.runAuthenticated(collectionDeleteTask, url);
                        try {
                            Bundle params = new Bundle();
                            params.putString("item_id", String.valueOf(item.getRelease().getId()));
                            Analytics.log("remove_from_collection", params);
                        } catch (Exception e) { e.printStackTrace(); }

                        try {
                            Snackbar.make(rootView, "Removing from collection", Snackbar.LENGTH_SHORT).show();
                        } catch (Exception e) { e.printStackTrace(); }

                    } else {
                        // With no item, a snackbar reports it, falling back to a toast if the
                        // snackbar cannot be made.
                        try {
                            Snackbar.make(rootView, "Could not remove item from collection", Snackbar.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            try {
                                Toast.makeText(mainActivity, "Could not remove item from collection", Toast.LENGTH_SHORT).show();
                            } catch (Exception f) {
                                try { f.printStackTrace(); } catch (Exception g) { g.printStackTrace(); }
                            }
                        }
                    }
                } catch (Exception e) { e.printStackTrace(); }
            }
        });

        TextView folder_text = more.findViewById(R.id.card_collection_row_actions_folder_text);
        try { folder_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light)); } catch (Exception e) { e.printStackTrace(); }
        more.findViewById(R.id.card_collection_row_actions_folder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (moreDialog != null) try{ moreDialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }

                TextView foldertext = more.findViewById(R.id.card_collection_row_actions_folder_text);
                try { foldertext.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light)); } catch (Exception e) { e.printStackTrace(); }

                try {
                    // Builds the folder list from the stored Folders row and skips index 0, so
                    // every array is one shorter than the folder list and array index which maps
                    // to folder index which + 1. Example: folders at indexes 0 to 3 give three
                    // entries, and tapping the second sends the id of folder 2. The item's current
                    // folder gets "- Current folder" after its count. An empty folder list gives a
                    // negative array size and a missing Folders row a null pointer; both land in
                    // the catch below and show the menu error.
                    if (item != null && item.isValid()) {
                        Folders folders = realm.where(Folders.class).equalTo("username", RealmService.getProfile().getUsername()).findFirst();
                        final Integer[] folderIds = new Integer[folders.getFolders().size() - 1];
                        final String[] folderNames = new String[folders.getFolders().size() - 1];
                        final Integer[] folderCounts = new Integer[folders.getFolders().size() - 1];
                        final String[] folderSpinner = new String[folders.getFolders().size() - 1];
                        for (int i = 1; i < folders.getFolders().size(); i++) {
                            folderIds[i - 1] = folders.getFolders().get(i).getId();
                            folderNames[i - 1] = folders.getFolders().get(i).getName();
                            folderCounts[i - 1] = folders.getFolders().get(i).getCount();
                            if (item.getFolder_id() == folderIds[i - 1]) {
                                folderSpinner[i - 1] = folderNames[i - 1] + " (" + folderCounts[i - 1] + ") - Current folder";
                                foldertext.setText(folderNames[i - 1]);
                            } else {
                                folderSpinner[i - 1] = folderNames[i - 1] + " (" + folderCounts[i - 1] + ")";
                            }
                        }
                        // Copied when the menu opens, so the request below names the folder the
                        // item was in at that moment.
                        final int instance = item.getInstance_id();
                        final int folderId = item.getFolder_id();
                        final int release = item.getRelease().getId();

                        new MaterialDialog.Builder(mainActivity)
                            .items(folderSpinner)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    // The URL names the current folder, and the target folder id
                                    // goes to runAuthenticated as the request argument. The local
                                    // folder id changes only when the task calls
                                    // collectionMoveComplete.
                                    String url = "https://api.valvivia.com/users/" + RealmService.getIdentity().getUsername() + "/collection/folders/" + folderId + "/releases/" + release + "/instances/" + instance;
                                    collectionMoveTask = new CollectionMoveTask(CollectionFragment.this, getContext(), url, instance);
                                    OkHttpWrapper.runAuthenticated(collectionMoveTask, folderIds[which]);
                                    try {
                                        Snackbar.make(rootView, "Moving to folder " + folderNames[which], Snackbar.LENGTH_SHORT).show();
                                    } catch (Exception e) { e.printStackTrace(); }
                                    try {
                                        Bundle params = new Bundle();
                                        params.putString("item_id", String.valueOf(instance));
                                        Analytics.log("move_collection_item", params);
                                    } catch (Exception e) { e.printStackTrace(); }
                                }
                            })
                            .theme(Theme.LIGHT)
                            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                            .show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Snackbar.make(rootView, "There was an error showing the menu", Snackbar.LENGTH_SHORT).show();
                    } catch (Exception e1) { e1.printStackTrace(); }
                }
            }
        });

        TextView sell_text = more.findViewById(R.id.card_collection_row_actions_sell_text);
        try { sell_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light)); } catch (Exception e) { e.printStackTrace(); }
        final View sell = more.findViewById(R.id.card_collection_row_actions_sell);
        // If setting up the sell action throws, the row is hidden instead.
        try {
            sell_text.setText("Add to inventory (Sell)");
            sell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (moreDialog != null) try{ moreDialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
                    // An invalid item (deleted, or its realm closed), or no activity, closes the
                    // menu and does nothing else.
                    if (mainActivity == null || !item.isValid()) return;
                    Fragment fragment = new NewListingFragment();
                    Bundle args = new Bundle();
                    args.putInt("releaseId", item.getRelease().getId());
                    fragment.setArguments(args);
                    // Opens NewListingFragment for the release with slide animations, on the back
                    // stack under ListingNew.
                    mainActivity.getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                            .replace(R.id.container, fragment).addToBackStack(MyFragments.ListingNew.name()).commit();
                }
            });
        } catch (Exception e) {
            sell.setVisibility(View.GONE);
        }

        TextView artist_text = more.findViewById(R.id.card_collection_row_actions_artist_text);
        try { artist_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light)); } catch (Exception e) { e.printStackTrace(); }
        more.findViewById(R.id.card_collection_row_actions_artist).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (moreDialog != null) try{ moreDialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
                    // A release with one artist opens it straight away. With more, a dialog lists
                    // unique names in first-seen order. Example: artists A, A, B give the list
                    // "A", "B"; tapping "B" (which 1) starts from artist 1, which is A, and the
                    // name search then settles on artist 2, B.
                    if (item.getRelease().getArtists().size() == 1) {
                        SearchRow searchRow = new SearchRow(item.getRelease().getArtists().get(0).getId(), item.getRelease().getArtists().get(0).getResource_url());
                        mainActivity.onItemSelected(MyFragments.Artist, searchRow, null);
                    } else {
                        String[] artistsStringArray = new String[item.getRelease().getArtists().size()];
                        for (int i = 0; i < item.getRelease().getArtists().size(); i++) {
                            artistsStringArray[i] = item.getRelease().getArtists().get(i).getName();
                        }
                        String[] uniqueStringArray = new LinkedHashSet<>(Arrays.asList(artistsStringArray)).toArray(new String[0]);
                        new MaterialDialog.Builder(mainActivity)
                            .title("Show artist")
                            .items(uniqueStringArray)
                            .theme(Theme.LIGHT)
                            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    // the list shows unique names, so look the artist up by the chosen name
                                    Artist selected = item.getRelease().getArtists().get(which);
                                    for (Artist artist : item.getRelease().getArtists()) {
                                        if (text != null && text.toString().equals(artist.getName())) {
                                            selected = artist;
                                            break;
                                        }
                                    }
                                    SearchRow searchRow = new SearchRow(selected.getId(), selected.getResource_url());
                                    mainActivity.onItemSelected(MyFragments.Artist, searchRow, null);
                                }
                            })
                            .show();
                    }
                } catch (Exception e) { e.printStackTrace(); }
            }
        });

        TextView label_text = more.findViewById(R.id.card_collection_row_actions_label_text);
        try { label_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light)); } catch (Exception e) { e.printStackTrace(); }
        more.findViewById(R.id.card_collection_row_actions_label).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (moreDialog != null) try{ moreDialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
                    // Labels follow the artist flow. One label opens straight away; several give a
                    // list of unique names, and the tapped name is matched back to the first label
                    // with that name.
                    if (item.getRelease().getLabels().size() == 1) {
                        SearchRow searchRow = new SearchRow(item.getRelease().getLabels().get(0).getId(), item.getRelease().getLabels().get(0).getResource_url());
                        mainActivity.onItemSelected(MyFragments.Label, searchRow, null);
                    } else {
                        String[] labelsStringArray = new String[item.getRelease().getLabels().size()];
                        for (int i = 0; i < item.getRelease().getLabels().size(); i++) {
                            labelsStringArray[i] = item.getRelease().getLabels().get(i).getName();
                        }
                        String[] uniqueStringArray = new LinkedHashSet<>(Arrays.asList(labelsStringArray)).toArray(new String[0]);
                        new MaterialDialog.Builder(mainActivity)
                            .title("Show label")
                            .items(uniqueStringArray)
                            .theme(Theme.LIGHT)
                            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    // the list shows unique names, so look the label up by the chosen name
                                    Label selected = item.getRelease().getLabels().get(which);
                                    for (Label label : item.getRelease().getLabels()) {
                                        if (text != null && text.toString().equals(label.getName())) {
                                            selected = label;
                                            break;
                                        }
                                    }
                                    SearchRow searchRow = new SearchRow(selected.getId(), selected.getResource_url());
                                    mainActivity.onItemSelected(MyFragments.Label, searchRow, null);
                                }
                            })
                            .show();
                    }
                } catch (Exception e) { e.printStackTrace(); }
            }
        });

        TextView collection_item_text = more.findViewById(R.id.card_collection_row_actions_collection_item_text);
        try { collection_item_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light)); } catch (Exception e) { }
        more.findViewById(R.id.card_collection_row_actions_collection_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (moreDialog != null) try{ moreDialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
                // Opens CollectionItemsFragment for the release, tagged and placed on the back
                // stack as CollectionItems.
                try {
                    Fragment fragment = new CollectionItemsFragment();
                    Bundle args = new Bundle();
                    args.putInt("releaseId", item.getRelease().getId());
                    fragment.setArguments(args);
                    mainActivity.getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                            .replace(R.id.container, fragment, MyFragments.CollectionItems.name()).addToBackStack(MyFragments.CollectionItems.name()).commit();
                } catch (Exception e) { e.printStackTrace(); }
            }
        });

        TextView master_text = more.findViewById(R.id.card_collection_row_actions_master_text);
        try { master_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light)); } catch (Exception e) { }
        final View master = more.findViewById(R.id.card_collection_row_actions_master);
        // The master action is shown only for a master id above 0. It opens MasterListFragment
        // without custom animations, and a failure shows "Could not open link".
        if (item.getRelease().getMaster_id() != null && item.getRelease().getMaster_id() > 0) {
            master.setVisibility(View.VISIBLE);
            master.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (moreDialog != null) try{ moreDialog.dismiss(); } catch (Exception e) { e.printStackTrace(); }
                    try {
                        Fragment fragment = new MasterListFragment();
                        Bundle args = new Bundle();
                        args.putInt("masterId", item.getRelease().getMaster_id());
                        fragment.setArguments(args);
                        mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, MyFragments.MasterList.name()).addToBackStack(MyFragments.MasterList.name()).commit();
                    } catch (Exception e) {
                        try {
                            Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_SHORT).show();
                        } catch (Exception f) { f.printStackTrace(); }
                    }
                }
            });
        } else {
            master.setVisibility(View.GONE);
        }
    }
    //endregion

    //region Collection Value
    private void openCollectionValue() {
        // Shows the minimum, median and maximum collection value held by MainActivity's home
        // fragment. No value, or a failure reading it, shows nothing at all; a failure while
        // building the dialog shows a snackbar.
        try {
            Analytics.log("collection_value_prompt", null);
        } catch (Exception e) { e.printStackTrace(); }

        CollectionValue collectionValue = null;
        try {
            collectionValue = mainActivity.homeFragment.getCollectionValue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (collectionValue != null) {
            try {
                View row = getLayoutInflater().inflate(R.layout.card_collection_value, rootView, false);

                TextView item_row_collection_value_min_title = row.findViewById(R.id.item_row_collection_value_min_title);
                TextView item_row_collection_value_min_text = row.findViewById(R.id.item_row_collection_value_min_text);
                // A null or empty value shows "-"; the median and maximum below follow the same
                // rule.
                if (collectionValue.getMinimum() == null || collectionValue.getMinimum().equals(""))
                    item_row_collection_value_min_text.setText("-");
                else item_row_collection_value_min_text.setText(collectionValue.getMinimum());

                TextView item_row_collection_value_med_title = row.findViewById(R.id.item_row_collection_value_med_title);
                TextView item_row_collection_value_med_text = row.findViewById(R.id.item_row_collection_value_med_text);
                if (collectionValue.getMedian() == null || collectionValue.getMedian().equals(""))
                    item_row_collection_value_med_text.setText("-");
                else item_row_collection_value_med_text.setText(collectionValue.getMedian());

                TextView item_row_collection_value_max_title = row.findViewById(R.id.item_row_collection_value_max_title);
                TextView item_row_collection_value_max_text = row.findViewById(R.id.item_row_collection_value_max_text);
                if (collectionValue.getMaximum() == null || collectionValue.getMaximum().equals(""))
                    item_row_collection_value_max_text.setText("-");
                else item_row_collection_value_max_text.setText(collectionValue.getMaximum());

                try {
                    TextView fragment_home_collection_value_text = row.findViewById(R.id.fragment_home_collection_value_text);
                    fragment_home_collection_value_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    TextView fragment_home_collection_value_desc = row.findViewById(R.id.fragment_home_collection_value_desc);
                    fragment_home_collection_value_desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    item_row_collection_value_min_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    item_row_collection_value_min_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    item_row_collection_value_med_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    item_row_collection_value_med_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    item_row_collection_value_max_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    item_row_collection_value_max_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    TextView item_row_collection_value_desc = row.findViewById(R.id.item_row_collection_value_desc);
                    item_row_collection_value_desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) { e.printStackTrace();}

                // Screen readers get one description that joins the three title and value pairs as
                // title, space, value, then ". ", three times over.
                row.findViewById(R.id.item_row_collection_value).setContentDescription(item_row_collection_value_min_title.getText() + " " + item_row_collection_value_min_text.getText() + ". " +
                        item_row_collection_value_med_title.getText() + " " + item_row_collection_value_med_text.getText() + ". " +
                        item_row_collection_value_max_title.getText() + " " + item_row_collection_value_max_text.getText() + ". ");
                new MaterialDialog.Builder(mainActivity)
                        .customView(row, false)
                        .theme(Theme.LIGHT)
                        .positiveText("Ok")
                        .positiveColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myMenuBackground))
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .show();
            } catch (Exception e) {
                try {
                    Snackbar.make(rootView, "Could not get collection value. ", Snackbar.LENGTH_SHORT).show();
                } catch (Exception f) { f.printStackTrace(); }
            }
        }
    }
    //endregion

    //region Collection Random
    private void openRandom() {
        // Picks one release at random and shows it in a card dialog; tapping the card opens the
        // release. The pick is uniform over every CollectionInstance in the realm, not over the
        // current filtered list. With no instances in the realm, nextInt(0) throws
        // IllegalArgumentException and the outer catch shows the error snackbar.
        if (mainActivity == null || mainActivity.isFinishing()) return;

        try {
            Analytics.log("collection_random_item", null);
        } catch (Exception e) { e.printStackTrace(); }

        try {
            if (collection != null && collection.getInstances() != null) {
                Random random = new Random();
                final RealmResults<CollectionInstance> instances = realm.where(CollectionInstance.class).findAll();
                final CollectionInstance item = instances.get(random.nextInt(instances.size()));
                if (item != null) {
                    View row = getLayoutInflater().inflate(R.layout.card_collection_random, rootView, false);

                    TextView card_collection_random_title = row.findViewById(R.id.card_collection_random_title);
                    card_collection_random_title.setText(item.getRelease().getTitle());

                    TextView card_collection_random_artist = row.findViewById(R.id.card_collection_random_artist);
                    card_collection_random_artist.setText(item.getRelease().getArtistsAsString(true));

                    final ImageView card_collection_random_cover = row.findViewById(R.id.card_collection_random_cover);
                    // The cover gets a transition name built from the instance id, such as
                    // "release-42" for instance 42, and the same view is passed along when the
                    // release is opened.
                    card_collection_random_cover.setTransitionName("release-" + item.getInstance_id());

                    if (item.getRelease().getCover_image() != null && item.getRelease().getCover_image().length() > 0) {
                        // Glide loads the cover without a disk cache, center-cropped, and shows
                        // the default small release image while loading, for a null URL and on
                        // error. A release without a cover URL gets the default image directly.
                        GlideApp.with(this)
                                .load(item.getRelease().getCover_image())
                                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                                .centerCrop()
                                .placeholder(R.drawable.default_release_small)
                                .fallback(R.drawable.default_release_small)
                                .error(R.drawable.default_release_small)
                                .into(card_collection_random_cover);
                    } else {
                        if (getActivity() != null) {
                            GlideApp.with(this).load(R.drawable.default_release_small).into(card_collection_random_cover);
                        }
                    }

                    // Tap: log, dismiss and forget this dialog, then open the release with the
                    // cover view.
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Bundle params = new Bundle();
                                params.putString("item_id", String.valueOf(item.getRelease().getId()));
                                Analytics.log("collection_click_random_item", params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                if (randomDialog != null) {
                                    randomDialog.dismiss();
                                    randomDialog = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                SearchRow searchItem = new SearchRow(item.getRelease().getId(), item.getRelease().getResource_url());
                                mainActivity.onItemSelected(MyFragments.Release, searchItem, card_collection_random_cover);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    try {
                        card_collection_random_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        card_collection_random_artist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        TextView card_collection_random_info = row.findViewById(R.id.card_collection_random_info);
                        card_collection_random_info.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        TextView card_collection_random_click = row.findViewById(R.id.card_collection_random_click);
                        card_collection_random_click.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        card_collection_random_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Only one random dialog exists at a time. Any earlier one is dismissed and
                        // dropped before the new one is built.
                        if (randomDialog != null) {
                            randomDialog.dismiss();
                            randomDialog = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (!mainActivity.isFinishing()) {
                            // Built only while the activity is not finishing. show() builds and
                            // displays the dialog in one call and returns the instance kept in
                            // randomDialog.
                            randomDialog = new MaterialDialog.Builder(mainActivity)
                                    .customView(row, false)
                                    .theme(Theme.LIGHT)
                                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                    .cancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialogInterface) {
                                            // Cancelling zeroes the shake counters, so the next
                                            // shake is measured from 0, counts as spaced and opens
                                            // a new random card at once.
                                            lastShakeHeard = 0;
                                            lastShakeHeardTooSoon = 0;
                                            try {
                                                if (randomDialog != null) {
                                                    randomDialog.dismiss();
                                                    randomDialog = null;
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    })
                                    .show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) { try { Snackbar.make(rootView, "Error fetching random item from collection", Snackbar.LENGTH_LONG).show(); } catch (Exception f) { f.printStackTrace(); }}
    }

    /**
     * Collects distinct thumb URLs for the share card by drawing instances at random, with repeats
     * allowed. A release without a thumb contributes "", so all thumbless releases together add at
     * most one entry. With no instances in the realm, nextInt(0) throws IllegalArgumentException
     * to the caller.
     */
    private List<String> randomImageUrls() {
        List<String> imageList = new ArrayList<>();
        RealmResults<CollectionInstance> collectionInstances = realm.where(CollectionInstance.class).findAll();
        Integer iterations = 0;

        do {
            int randomized = new Random().nextInt(collectionInstances.size());
            CollectionInstance instance = collectionInstances.get(randomized);
            String imageUrl = "";
            if (instance.getRelease().getThumb() != null && instance.getRelease().getThumb().length() > 0) {
                imageUrl = instance.getRelease().getThumb();
            }
            if (!imageList.contains(imageUrl)) {
                imageList.add(imageUrl);
            }

            iterations++;

            // The loop ends once the number of draws equals the number of instances. Example: 40
            // instances with 12 distinct after 40 draws keep the first 8; 10 instances with 5
            // distinct after 10 draws keep the first 2. Exactly 8 distinct, or 2 or fewer, are
            // kept as found.
            if (iterations >= collectionInstances.size()) {
                //fail safe if not enough unique items are found to remove the loop thats unescapable
                //return what was found or try to at least have 8 if over that
                if (imageList.size() < 18 && imageList.size() > 8) {
                    imageList = imageList.subList(0,8);
                } else if (imageList.size() < 8 && imageList.size() > 2) {
                    imageList = imageList.subList(0,2);
                }
                break;
            } else if (imageList.size() == 18) { break; }

            // Smaller targets for smaller collections, checked after every draw: under 18
            // instances stop at 8 distinct, under 8 stop at 2, and a single instance stops at 1.
            // Otherwise the loop stops at 18 distinct, checked just above.
            if (collectionInstances.size() < 18 && imageList.size() == 8) {
                break;
            } else if (collectionInstances.size() < 8 && imageList.size() == 2) {
                break;
            } else if (collectionInstances.size() == 1 && imageList.size() == 1) {
                break;
            }
        } while (true);

        return imageList;
    }
    //endregion

    //region Collection Share
    public void openShare() {
        // Logs the share attempt before any check, so the event is logged even when nothing opens.
        // No profile, no collection or an empty current list returns silently. A private
        // collection gets a dialog whose second button opens the privacy settings page. A public
        // one with more than one release in the current list gets the share card, and exactly one
        // gets a message dialog. The count comes from the filtered list, so a filter that leaves
        // one release gives that message.
        try {
            Bundle params = new Bundle();
            params.putString("content_type", "collection");
            Analytics.log("share", params);
        } catch (Exception e) { e.printStackTrace(); }

        Profile profile = RealmService.getProfile();
        if (profile == null || collection == null || collection.getInstances() == null || collection.getInstances().size() == 0) return;

        Boolean privacy = profile.isPublic_collection();
        if (privacy) {
            if (collection.getInstances().size() > 1) {
                final ShareView card_share = new ShareView(getContext(), ShareType.Collection);
                card_share.setOnCompleteListener(new OnCompleteListener<Uri>() {
                    @Override
                    public void onComplete(Task<Uri> task) {
                        // When the card's task completes, its button text comes back and the icon
                        // goes away whether or not the task succeeded. On success the link is
                        // built from the web base URL, the username and the task's result Uri, and
                        // the share dialog is closed; on failure a snackbar reports it.
                        card_share.findViewById(R.id.card_share_button_text).setVisibility(View.VISIBLE);
                        card_share.findViewById(R.id.card_share_button_icon).setVisibility(View.GONE);
                        if (task.isSuccessful()) {
                            DynamicLinkHelper.createDynamicLink(
                                    getContext(),
                                    Uri.parse(StaticValues.discogsWebBaseUrl + "user/" + RealmService.getProfile().getUsername() + "/collection"),
                                    "Check out " + RealmService.getProfile().getUsername() + "'s collection",
                                    "Check out " + RealmService.getProfile().getUsername() + "'s collection on Discogs, the largest online music marketplace in the world! !",
                                    task.getResult());

                            if (shareDialog != null) {
                                shareDialog.dismiss();
                            }

                        } else {
                            // Couldn't create dynamic link
                            try {
                                Snackbar.make(rootView, "Could not create shareable link", Snackbar.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                // The card starts with one set of random thumbs, and each shuffle tap draws a
                // fresh set through randomImageUrls.
                card_share.generateView(randomImageUrls());
                card_share.findViewById(R.id.card_share_shuffle).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Analytics.log("collection_click_share_shuffle", null);
                        } catch (Exception e) { e.printStackTrace(); }

                        card_share.generateThumbs(randomImageUrls());
                    }
                });

                // Kept in shareDialog so the completion listener can close it.
                shareDialog = new MaterialDialog.Builder(mainActivity)
                        .customView(card_share, false)
                        .theme(Theme.LIGHT)
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .show();

            } else {
                new MaterialDialog.Builder(mainActivity)
                        .title("Share collection")
                        .content("In order to share your collection, you must have items in in.")
                        .theme(Theme.LIGHT)
                        .positiveText("Ok")
                        .positiveColorRes(R.color.discogsBlue)
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .show();
            }

        } else {
            new MaterialDialog.Builder(mainActivity)
                .title("Share collection")
                .content("In order to share your Collection, please update your Privacy Settings to \"Allow others to browse my collection\".")
                .theme(Theme.LIGHT)
                .positiveText("Ok")
                .positiveColorRes(R.color.discogsBlue)
                .negativeText("Privacy Settings")
                .positiveColorRes(R.color.discogsBlue)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        try {
                            // Opens the settings page through an implicit ACTION_VIEW intent.
                            // Without an app to handle it, startActivity throws
                            // ActivityNotFoundException, which is only printed.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.valvivia.com/settings/privacy?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App"));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                .show();
        }
    }
    //endregion

    //region Fragment
    @Override
    public void onAttach(Activity activity) {
        // The host is cast to MainActivity, so attaching to any other activity throws
        // ClassCastException.
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The retained instance keeps its fields, including collection, adapter and dialogs,
        // across configuration changes while the view is rebuilt. This is why onCreateView reopens
        // the realm and fetches the row again.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onDestroyView closes the realm, so a retained instance coming back needs a new one here.
        if (realm == null || realm.isClosed()) {
            realm = Realm.getInstance(RealmService.getCollectionConfiguration());
        }

        // Runs before the new layout is inflated. On first creation rootView, adapter and
        // recyclerView are still null, so only the data side runs. The row is fetched again
        // because ignoreClose is true.
        reloadCollection(true, true);

        rootView = (DrawerLayout) inflater.inflate(R.layout.fragment_collection, container, false);

        collection_refresh_layout = rootView.findViewById(R.id.collection_refresh_layout);
        collection_refresh_layout.setOnRefreshListener(this);
        // setProgressViewOffset with false sets the swipe spinner's start and end offsets in
        // pixels without scaling the spinner.
        collection_refresh_layout.setProgressViewOffset(false, 225, 285);
        collection_refresh_layout.setColorSchemeResources(R.color.myActionSelected, R.color.myActionSelected, R.color.myActionSelected);

        // Shown at first, then settled by the check after the drawer setup.
        rootView.findViewById(R.id.fragment_collection_about).setVisibility(View.VISIBLE);

        recyclerView = rootView.findViewById(R.id.collection_recycler_view);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // Any scroll toward the right or toward the end of the list hides the keyboard if
                // it is taking text. Scrolling back up, with dy below 0, leaves it.
                if (dx > 0 || dy > 0) {
                    // hide keyboard
                    try {
                        InputMethodManager in = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (in.isAcceptingText()) in.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                    } catch (Exception e) { e.printStackTrace(); }
                }
            }
        });
        // The adapter receives the collection row (null if none was found), this fragment as its
        // row callback, and a Glide request manager tied to this fragment's lifecycle.
        adapter = new CollectionRecyclerViewAdapter(mainActivity, collection, this, Glide.with(this));
        // Column count from the stored view type: list 1, large covers 2, medium covers 3, small
        // covers 4, and 1 for anything else.
        gridLayoutManager = new MyGridLayoutManager(mainActivity, calculateNoOfColumns());

        // Grid modes get 4 dp side padding and the myMain background; list mode gets no padding
        // and myBackground. For a density of 2.625, 4 dp is 10.5 px, cut to 10 by the int cast.
        // onView repeats this logic when the view type changes.
        if (calculateNoOfColumns() > 1) {
            final float scale = mainActivity.getResources().getDisplayMetrics().density;
            int dpAsPixels = (int) (4 * scale);
            recyclerView.setPadding(dpAsPixels, 0, dpAsPixels, 0);
            rootView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myMain));
            recyclerView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myMain));
        } else {
            rootView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myBackground));
            recyclerView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myBackground));
            recyclerView.setPadding(0, 0, 0, 0);
        }

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        // Removing the item animator makes notifyDataSetChanged after each reload redraw without
        // item animations.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);

        // Filter
        filterCollectionDrawerFragment = (FilterCollectionDrawerFragment) getChildFragmentManager().findFragmentById(R.id.fragment_collection_drawer_right);
        // The drawer fragment comes from the layout's child fragment container and is given the
        // activity, the DrawerLayout and this fragment as callback; onResume repeats the same
        // setup.
        filterCollectionDrawerFragment.setUp((MainActivity) getActivity(), rootView);
        filterCollectionDrawerFragment.setCallback(this);

        // Same rule as reloadCollection for the empty view, except that an invalid row hides it
        // here.
        if (collection == null || (collection.isValid() && collection.getInstances().size() == 0 && collection.getFilters().size() == 0)) {
            rootView.findViewById(R.id.fragment_collection_about).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.fragment_collection_about).setVisibility(View.GONE);
        }
        try {
            TextView fragment_collection_about_text = rootView.findViewById(R.id.fragment_collection_about_text);
            fragment_collection_about_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            TextView fragment_collection_about_text_desc = rootView.findViewById(R.id.fragment_collection_about_text_desc);
            fragment_collection_about_text_desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) { e.printStackTrace(); }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        mainActivity.generateDrawer();

        mainActivity.setStatusBarPadding(true);

        if (filterCollectionDrawerFragment != null) {
            filterCollectionDrawerFragment.setUp((MainActivity) getActivity(), rootView);
            filterCollectionDrawerFragment.setCallback(this);
            if (openDrawer) {
                filterCollectionDrawerFragment.openDrawer();
            }
        }
        openDrawer = false;

        // The header is redrawn on every resume, which restores the stored search text and filter
        // summary.
        drawHeader();

        // The shake gesture is on unless the "enableshake" preference is false. The listener is
        // registered 500 ms after resume and unregistered in onPause, which also drops a
        // registration still pending.
        boolean enableShake = true;
        try {
            // Read from the app's private shared preferences; any failure keeps the default of
            // true.
            enableShake = getActivity().getSharedPreferences("discogs", Context.MODE_PRIVATE).getBoolean("enableshake", true);
        } catch (Exception e) { e.printStackTrace(); }
        if (enableShake) {
            shakeHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The runnable asks the current activity for the sensor service. If the
                    // fragment has been detached by then, the failure is printed and no listener
                    // starts. The detector reports to hearShake.
                    try{
                        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
                        shakeDetector = new ShakeDetector(CollectionFragment.this);
                        shakeDetector.setSensitivity(11);
                        shakeDetector.start(sensorManager, SensorManager.SENSOR_DELAY_GAME);
                    } catch (Exception e) { e.printStackTrace(); }
                }
            }, 500);
        }

        try {
            Bundle params = new Bundle();
            params.putString("screen_name", "Collection");
            params.putString("screen_class", "CollectionFragment");
            // Logs a screen_view event for this screen on every resume.
            Analytics.log("screen_view", params);
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Random, value and share return true after handling. The folders entry opens
        // FoldersFragment and then returns the superclass result.
        if (item.getItemId() == R.id.action_collection_random) {
            openRandom();
            return true;
        } else if (item.getItemId() == R.id.action_collection_folders) {
            FoldersFragment fragment = new FoldersFragment();
            mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(MyFragments.Folders.name()).commit();
        } else if (item.getItemId() == R.id.action_collection_value) {
            openCollectionValue();
            return true;
        } else if (item.getItemId() == R.id.action_collection_share) {
            openShare();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        try{
            // Removes an overflow item added earlier to the menu before this fragment's items are
            // inflated.
            if (menu.findItem(R.id.overflow) != null) {
                menu.removeItem(R.id.overflow);
            }
        } catch (Exception e) { e.printStackTrace(); }

        // No items are added without an activity and a valid row.
        if (mainActivity == null || collection == null || !collection.isValid()) return;
        inflater.inflate(R.menu.collection, menu);

        MenuItem value = menu.findItem(R.id.action_collection_value);
        CollectionValue collectionValue = null;
        try {
            HomeFragment homeFragment = this.mainActivity.homeFragment;
            if (homeFragment != null) collectionValue = homeFragment.getCollectionValue();
        } catch (Exception e) { e.printStackTrace(); }
        // The value item is made visible only when the home fragment already has a collection
        // value, matching openCollectionValue, which shows nothing without one.
        if (value != null && collectionValue != null) {
            value.setVisible(true);
        }

        try {
            // The random icon is tinted white with MULTIPLY.
            menu.findItem(R.id.action_collection_random).getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) { e.printStackTrace(); }

        try {
            float density = getResources().getDisplayMetrics().density;
            // The search icon gets 10 dp of left padding and 12 dp top and bottom, converted with
            // the screen density; a missing action view is only printed.
            menu.findItem(R.id.action_search).getActionView().findViewById(R.id.menuitem_search_icon).setPadding((int) (10 * density), (int) (12 * density), 0, (int) (12 * density));
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void onStop() {
        // The random dialog is closed at stop as well as at pause, so it is not left showing when
        // the screen goes away.
        super.onStop();
        try {
            if (randomDialog != null) {
                randomDialog.dismiss();
                randomDialog = null;
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Closes the random dialog before the shake listener is stopped.
        try {
            if (randomDialog != null) {
                randomDialog.dismiss();
                randomDialog = null;
            }
        } catch (Exception e) { e.printStackTrace(); }

        // Removes every pending message on shakeHandler, which drops a registration queued in
        // onResume that has not run yet.
        shakeHandler.removeCallbacksAndMessages(null);
        try {
            // A detector started in an earlier resume is stopped and unregistered; the next resume
            // creates a new one.
            if (shakeDetector != null) {
                shakeDetector.stop();
                sensorManager.unregisterListener(shakeDetector);
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the adapter from the list, and closes the row action dialog if it is still
        // showing.
        if (recyclerView != null) recyclerView.setAdapter(null);
        if (moreDialog != null) {
            try { if (moreDialog.isShowing()) { moreDialog.dismiss(); } } catch (Exception e) { e.printStackTrace(); }
            moreDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs only while the realm is open. First, if clearFiltersOnExit is set, every filter and
        // the text search are cleared in a transaction, leaving sorting and view type. Then the
        // realm is closed and the field set to null, after which collection and the adapter's
        // items cannot be read until onCreateView fetches them again.
        if (realm != null && !realm.isClosed()) {
            if (clearFiltersOnExit) {
                try {
                    realm.beginTransaction();
                    collection.getFilters().setLabel(null);
                    collection.getFilters().setArtist(null);
                    collection.getFilters().setFolder(null);
                    collection.getFilters().setFormat(null);
                    collection.getFilters().setYear(null);
                    collection.getFilters().setGenre(null);
                    collection.getFilters().setStyle(null);
                    collection.getFilters().setField(null);
                    collection.getFilters().setTextSearch(null);
                    realm.commitTransaction();
                } catch (Exception e) {
                    realm.cancelTransaction();
                    e.printStackTrace();
                }
            }

            if (realm != null) {
                realm.close();
                realm = null;
            }
        }
    }

    @Override
    public void onRefresh() {
        // The swipe spinner stops at once and the fragment's own progress bar shows the sync
        // instead. onCollectionUpdatedWithMessage hides the bar again when a non-page message, or
        // no message, arrives.
        if (collection_refresh_layout != null) collection_refresh_layout.setRefreshing(false);
        if (mainActivity != null) { mainActivity.syncInBackground("collection"); }

        try {
            ProgressBar collection_progress = rootView.findViewById(R.id.collection_progress);
            FrameLayout collection_progress_container = rootView.findViewById(R.id.collection_progress_container);
            collection_progress.setIndeterminate(true);
            collection_progress.setVisibility(View.VISIBLE);
            collection_progress_container.setVisibility(View.VISIBLE);
        } catch (Exception e) { e.printStackTrace(); }
    }
    //endregion

    //region FilterCollectionDrawerFragment
    public FilterCollectionDrawerFragment getFilterCollectionDrawerFragment() {
        // Gives the host the drawer fragment; null before onCreateView.
        return filterCollectionDrawerFragment;
    }

    public boolean back() {
        // Used for back handling. It returns true when the drawer took the press, stepping out of
        // an open options view first and otherwise closing the drawer. A closed or missing drawer
        // returns false so the caller handles back.
        try {
            if (filterCollectionDrawerFragment != null && filterCollectionDrawerFragment.isDrawerOpen()) {
                if (filterCollectionDrawerFragment.isOptionsOpen()) {
                    filterCollectionDrawerFragment.onBack();
                } else {
                    filterCollectionDrawerFragment.closeDrawer();
                }
                return true;
            }
        } catch (Exception e) { e.printStackTrace(); }
        return false;
    }
    //endregion

    //region Shake
    @Override
    public void hearShake() {
        // Rate limit: once more than 10 quick shakes come back to back, the next shake stops the
        // detector for the rest of this resume and shows a snackbar. Example: a spaced shake at
        // 1000 ms opens the card; shakes at 1300 and 1700 give counts 1 and 2 and no card; one at
        // 2500, 800 ms later, resets the count and opens the card again.
        try {
            if (lastShakeHeardTooSoon > 10) {
                try {
                    shakeDetector.stop();
                    sensorManager.unregisterListener(shakeDetector);
                } catch (Exception e) { e.printStackTrace(); }
                Snackbar.make(rootView, "Stopped shake gesture listener because too many shakes were registered too quickly", Snackbar.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) { e.printStackTrace(); }

        try {
            // Each quick shake moves lastShakeHeard forward, so a steady run of shakes under 500
            // ms apart keeps counting up instead of opening the card. The shake after 11 quick
            // ones, with the count at 11, stops the detector.
            if ((System.currentTimeMillis() - lastShakeHeard) < 500) {
                lastShakeHeard = System.currentTimeMillis();
                lastShakeHeardTooSoon = lastShakeHeardTooSoon + 1;
                return;
            } else {
                lastShakeHeard = System.currentTimeMillis();
                lastShakeHeardTooSoon = 0;
            }
        } catch (Exception e) { e.printStackTrace(); }

        openRandom();
    }
    //endregion

    //region Callbacks
    public void onCollectionUpdatedWithMessage(final NotificationMessage notificationMessage) {
        // Called with sync progress. A message starting with "Fetching user collection. Page "
        // updates a determinate bar whose max is getMax() + 1, so max 9 and current 3 show 3 of
        // 10. Any other message, or null, hides the bar, fetches the row again without scrolling
        // and redraws the header. The drawer is told its data changed in both cases.
        final ProgressBar collection_progress = rootView.findViewById(R.id.collection_progress);
        final FrameLayout collection_progress_container = rootView.findViewById(R.id.collection_progress_container);

        if (notificationMessage != null) {
            if (notificationMessage.getMessage().startsWith("Fetching user collection. Page ")) {
                // post puts the bar update on the UI thread's queue, so it runs there whichever
                // thread called this method.
                collection_progress.post(new Runnable() {
                    @Override
                    public void run() {
                        collection_progress.setIndeterminate(false);
                        collection_progress.setMax(notificationMessage.getMax() + 1);
                        collection_progress.setProgress(notificationMessage.getCurrent());
                        collection_progress.setVisibility(View.VISIBLE);
                        collection_progress_container.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                collection_progress.setIndeterminate(true);
                collection_progress.setMax(0);
                collection_progress.setProgress(0);
                collection_progress.setVisibility(View.INVISIBLE);
                collection_progress_container.setVisibility(View.GONE);
                reloadCollection(true, false);
                drawHeader();
            }
        } else {
            collection_progress.setIndeterminate(true);
            collection_progress.setMax(0);
            collection_progress.setProgress(0);
            collection_progress.setVisibility(View.INVISIBLE);
            collection_progress_container.setVisibility(View.GONE);
            reloadCollection(true, false);
            drawHeader();
        }

        try {
            filterCollectionDrawerFragment.notifyDataSetChanged();
        } catch (Exception e) { e.printStackTrace(); }
    }

    public void onCollectionUpdated() {
        // Same refresh as the end of a sync: the row is looked up again, the list rebuilt without
        // scrolling and the header redrawn.
        reloadCollection(true, false);
        drawHeader();
    }
    //endregion

    //region GridLayoutManger
    private int calculateNoOfColumns() {
        // A missing filters object keeps the list value. A null view type throws on equals and
        // falls to the default, and any unknown value gives 1 column.
        try {
            String value = StaticValues.layout_list;
            if (collection != null && collection.getFilters() != null) { value = collection.getFilters().getViewType(); }

            if (value.equals(StaticValues.layout_list)) { return 1; }
            else if (value.equals(StaticValues.layout_covers_large)) { return 2; }
            else if (value.equals(StaticValues.layout_covers_medium)) { return 3; }
            else if (value.equals(StaticValues.layout_covers_small)) { return 4; }
        } catch (Exception e) { e.printStackTrace(); }

        return 1;
    }

    @Override
    public void onView(String viewType) {
        // Stores the chosen view type and logs it. It then changes the span count of the existing
        // layout manager, applies the same padding and background as onCreateView and redraws
        // every row. A failed write is cancelled without printing, and the layout still follows
        // whatever view type is stored.
        try {
            realm.beginTransaction();
            collection.getFilters().setViewType(viewType);
            realm.commitTransaction();
        } catch (Exception e) {
            realm.cancelTransaction();
        }

        try {
            Bundle params = new Bundle();
            params.putString("content", collection.getFilters().getViewType());
            Analytics.log("collection_view", params);
        } catch (Exception e) { e.printStackTrace(); }

        // calculateNoOfColumns reads the stored value, so the write above must come first; the
        // small covers value yields 4 columns here.
        gridLayoutManager.setSpanCount(calculateNoOfColumns());
        if (calculateNoOfColumns() > 1) {
            final float scale = mainActivity.getResources().getDisplayMetrics().density;
            int dpAsPixels = (int) (4 * scale);
            recyclerView.setPadding(dpAsPixels, 0, dpAsPixels, 0);
            rootView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myMain));
            recyclerView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myMain));
        } else {
            rootView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myBackground));
            recyclerView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myBackground));
            recyclerView.setPadding(0, 0, 0, 0);
        }
        if (adapter != null) adapter.notifyDataSetChanged();
    }
    //endregion
}
