/*
 * Shows the signed-in account's record collection as either a sticky-header list or a grid, both
 * drawing on the collection object held by MainActivity, and lets the user sort, filter by folder,
 * share, pick a random release, remove or move items, and offer items for sale. Lifecycle
 * callbacks keep the shared state in step: onCreateView reads grid mode, default folder and sort
 * order from preferences, onResume reapplies the sort and text filter and starts a profile fetch,
 * and onStop records the current sort so it can be reapplied later. Background tasks report back
 * through the listener methods implemented here. Those methods update MainActivity's collection,
 * folders and profile, then call notifyDataSetChanged to refresh whichever adapter has a live
 * view. An accelerometer listener is registered in onCreate and onResume and removed in onPause,
 * and it opens a random release when the device is shaken.
 */
package com.valvivia.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.CollectionAdapter;
import com.valvivia.app.adapters.CollectionGridAdapter;
import com.valvivia.app.adapters.helpers.StickyRecyclerHeadersDecoration;
import com.valvivia.app.database.DataSourceHelper;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.imagehandling.ImageLoader;
import com.valvivia.app.misc.imagehandling.ImageLoaderWithPalette;
import com.valvivia.app.objects.account.Profile;
import com.valvivia.app.objects.account.collection.Folder;
import com.valvivia.app.objects.account.collection.Folders;
import com.valvivia.app.objects.account.collection.Release;
import com.valvivia.app.objects.account.inventory.Listing;
import com.valvivia.app.objects.account.inventory.NewListing;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.tasks.profile.CollectionDeleteTask;
import com.valvivia.app.tasks.profile.CollectionMoveTask;
import com.valvivia.app.tasks.profile.FolderDeleteTask;
import com.valvivia.app.tasks.profile.FolderTask;
import com.valvivia.app.tasks.profile.FoldersTask;
import com.valvivia.app.tasks.profile.ProfileTask;
import com.valvivia.app.tasks.profile.marketplace.DeleteListingTask;
import com.valvivia.app.tasks.profile.marketplace.NewListingTask;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Random;

/**
 * Implements the callback interface of every adapter and background task it starts, so each task
 * is constructed with this fragment and reports success or failure to the matching method below.
 * Because the instance is retained, these callbacks can arrive after the activity has been
 * recreated, and several of them check mainActivity for null first.
 */
public class CollectionFragment extends Fragment implements
        CollectionAdapter.MyCollectionAdapterClicks,
        FolderTask.FolderListener,
        CollectionDeleteTask.CollectionDeleteListener,
        FoldersTask.FoldersListener,
        DeleteListingTask.DeleteListingListener,
        NewListingTask.NewListingListener,
        CollectionGridAdapter.MyCollectionAdapterClicks,
        FolderDeleteTask.FolderDeleteListener,
        CollectionMoveTask.CollectionMoveListener,
        ProfileTask.ProfileListener {

    //The main activity this fragment is attached to
    private MainActivity mainActivity;

    //The root view, which is the inflated xml base view
    private View rootView;

    //A instance of the TypefaceService to manage fonts in the fragment
    private TypefaceService typefaceService;

    //A class to be used to download and cache images from the web
    private ImageLoader imageLoader;

    //The image loader used by the grid adapter
    private ImageLoaderWithPalette imageLoaderWithPalette;

    //This is the sticky headers to be used in the list view
    private StickyRecyclerHeadersDecoration headers;

    //This is the linear layout manager used to manage the List View
    private LinearLayoutManager mLayoutManager;

    //Whether the grid view is shown instead of the list view
    private boolean grid = false;

    //The sorting to reapply on resume if it was detached
    private Integer sorting = null;

    //A instance of the CollectionAdapter is saved to it no need to reload the adapter on every creation
    private CollectionAdapter collection_list_adapter;

    //A instance of the CollectionGridAdapter is saved to it no need to reload the adapter on every creation
    private CollectionGridAdapter collection_grid_adapter;

    //The Grid View of the fragment
    private GridView collection_grid_view;

    //The recycler view used for the list
    private RecyclerView collection_list_view;

    //Text filter to use if its to be used on screen rotate or resume to persist that state
    public String filtering = null;

    //Saves the default folder to prevent resetting to default folder on orientation
    private Integer defaultFolderId;

    //The accent color
    private int myAction;

    //Shown when there is no collection content
    private LinearLayout fragment_collection_about;

    //Shown when there is no collection content
    private TextView fragment_collection_about_text;

    //Shown when there is no collection content
    private TextView fragment_collection_about_text_desc;

    //The below is used to get shake events for the random release feature
    private SensorManager mSensorManager;
    /**
     * Filtered change in acceleration magnitude. It starts at 0, decays by a factor of 0.9 on each
     * sample, and is reset to 0 after each detected shake.
     */
    private float mAccel;
    /**
     * Latest acceleration magnitude. It is seeded with standard gravity so that the first real
     * sample, taken at rest, gives a delta near zero rather than a jump up from 0.
     */
    private float mAccelCurrent;
    /**
     * Previous sample's magnitude. Each reading subtracts it from the new magnitude to get the
     * change fed into mAccel.
     */
    private float mAccelLast;

    //The release that was clicked on
    private Release releaseClicked = null;

    //The inflater to be saves for when the release more is to shown, and needs to inflate a new view
    private LayoutInflater inflater;

    //The profile task used to download the accounts profile
    private ProfileTask profileTask;

    //The container the views are inflated into
    private ViewGroup container;

    //Tasks for removing and moving collection items
    private CollectionDeleteTask collectionDeleteTask;
    private CollectionMoveTask collectionMoveTask;

    /**
     * Stores the host as MainActivity, so attaching to any other activity type throws
     * ClassCastException here. Almost every method below reads mainActivity, so those methods work
     * only between this call and onDetach.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
    }

    //Below is used to hear for shake events used for the random release feature
    private final SensorEventListener mSensorListener = new SensorEventListener() {

        // Shake detection uses the change in acceleration magnitude, not raw axes. At rest the
        // magnitude is about 9.81, so delta is about 0 and mAccel decays by 0.9 per sample. A jump
        // from 9.81 to 30 gives delta of about 20.2, which is above 16 and fires. mAccel is then
        // reset to 0, so the same shake does not fire again on the following samples.
        public void onSensorChanged(SensorEvent se) {
            try {
                // For TYPE_ACCELEROMETER the three values are acceleration along x, y and z in
                // m/s², with gravity included, which is why the resting magnitude is about 9.81
                // and not 0.
                float x = se.values[0];
                float y = se.values[1];
                float z = se.values[2];
                mAccelLast = mAccelCurrent;
                // Uses the Euclidean magnitude, so the orientation of the device does not matter.
                // Only a change in overall force counts toward a shake.
                mAccelCurrent = (float) Math.sqrt((double) (x * x + y * y + z * z));
                float delta = mAccelCurrent - mAccelLast;
                mAccel = mAccel * 0.9f + delta; // perform low-cut filter
                if (mAccel > 16) {
                    mAccel = 0.00f;
                    // Logs an analytics event that tells a shake-triggered random pick apart from
                    // one chosen from the menu, which logs its own event.
                    FlurryAgent.logEvent("Collection_Random_Shake");
                    //Device has been shaked, and have to open a random release from the collection
                    openRandom();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Required by SensorEventListener. Changes in accuracy do not affect shake detection, so
        // the method does nothing.
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Below call is what makes the fragment stay in memory
        setRetainInstance(true);

        // Without this call the fragment manager never calls onCreateOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true);

        FlurryAgent.logEvent("Collection");

        //Get a reference to the TypefaceService
        typefaceService = mainActivity.typefaceService;

        // Defaults to false if the Wi-Fi check throws, so the image loader then behaves as if the
        // device were not on Wi-Fi.
        boolean onWifi = false;
        try {
            onWifi = mainActivity.isOnWifi();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both loaders are created once per retained instance. The plain loader serves the list
        // adapter and the palette loader serves the grid adapter that getGridView builds.
        imageLoader = new ImageLoader(false, mainActivity, onWifi);
        imageLoaderWithPalette = new ImageLoaderWithPalette(false, mainActivity);
        // The list adapter is built once here and reused by every list view that getListView
        // creates later. The grid adapter, by contrast, is rebuilt each time a grid view is
        // created.
        collection_list_adapter = new CollectionAdapter(mainActivity, imageLoader, this);

        // Each data change on the list adapter invalidates the sticky header decoration so that
        // cached header views are rebuilt from the new data. The headers field is assigned in
        // getListView, which must run before the adapter reports a change.
        collection_list_adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headers.invalidateHeaders();
            }
        });
        //The accent color used throughout the app, saved to a variable
        myAction = getResources().getColor(R.color.myAction);

        try {
            // A one-time hint about the shake feature. It appears only if the stored flag is false
            // and the collection has at least one release. The flag is written right after the
            // dialog is shown, so the hint does not return on later creations.
            SharedPreferences mySharedPreferences = getActivity().getSharedPreferences("discogs", Activity.MODE_PRIVATE);
            boolean seenRandomMessage = mySharedPreferences.getBoolean("seenRandomMessage", false);
            if (!seenRandomMessage && ((MainActivity) getActivity()).collection != null && (((MainActivity) getActivity()).collection.getReleases().size() > 0)) {

                Drawable icon = getActivity().getResources().getDrawable(R.drawable.ic_item_random);
                // Multiplying by a dark grey tints the icon so it stays visible on the light
                // dialog theme.
                icon.setColorFilter(Color.parseColor("#333333"), PorterDuff.Mode.MULTIPLY);

                new MaterialDialog.Builder(getContext())
                        .icon(icon)
                        .maxIconSize(100)
                        .title("Random release")
                        .content("Not sure what to play next? Shake your phone while viewing your Collection and view a random release!")
                        .cancelable(true)
                        .theme(Theme.LIGHT)
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .positiveText("Ok")
                        .positiveColor(myAction)
                        .show();

                // apply() writes the flag asynchronously. The in-memory preferences are updated at
                // once, so a read straight after this already sees true.
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                editor.putBoolean("seenRandomMessage", true);
                editor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            //Random release feature below
            mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
            // Registers at the normal sensor delay, which is enough for shake detection. onPause
            // removes this listener and onResume registers it again.
            mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            // Resets the filter state and seeds both magnitudes with gravity, so the first sample
            // after registration does not read as a large jump.
            mAccel = 0.00f;
            mAccelCurrent = SensorManager.GRAVITY_EARTH;
            mAccelLast = SensorManager.GRAVITY_EARTH;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //Clear the previous menu
        super.onCreateOptionsMenu(menu, inflater);
        // Clears any items left by the activity or an earlier pass so that exactly one of the two
        // menus below is shown.
        menu.clear();

        //Check if there is any collection content
        if (mainActivity == null || mainActivity.collection == null || mainActivity.collection.getReleases().size() == 0) {
            //Default menu to reset to default view where user can login
            inflater.inflate(R.menu.main, menu);
        } else {
            // The collection menu is used only when the activity holds a collection with at least
            // one release. In every other case, including a detached fragment, the main menu is
            // inflated instead.
            inflater.inflate(R.menu.collection, menu);
            try {
                //Sets the corrent icon according to the view type
                MenuItemImpl item = (MenuItemImpl) menu.getItem(0).getSubMenu().getItem(1);
                // The second entry of the first item's submenu works as the list/grid toggle. Its
                // title is set to the opposite of the current mode, and onOptionsItemSelected
                // matches on exactly these title strings, so the two must stay identical.
                if (grid) {
                    item.setIcon(mainActivity.getResources().getDrawable(R.drawable.ic_drawer_lists));
                    item.setTitle("View as a list");
                } else {
                    item.setIcon(mainActivity.getResources().getDrawable(R.drawable.ic_item_grid));
                    item.setTitle("View as a grid");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Menu items are told apart by their visible title, not by resource id. Any title changed
        // in the menu resource or in onCreateOptionsMenu must also be changed in these
        // comparisons, or the item falls through to super and does nothing here.
        if (item.getTitle().equals("View as a grid")) {
            openGrid(true);
        } else if (item.getTitle().equals("View as a list")) {
            openGrid(false);
        } else if (item.getTitle().equals("Sort collection")) {
            showSort();
        } else if (item.getTitle().equals("View folders")) {
            showFolders();
        } else if (item.getTitle().equals("Random release")) {
            FlurryAgent.logEvent("Collection_Random_Menu");
            openRandom();
        } else if (item.getTitle().equals("Share collection")) {
            // Builds a plain-text share intent whose link is made from the web base URL and the
            // profile's username. The chooser lets the user pick the receiving app.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My record collection");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out my record collection:\n" + StaticValues.discogsWebBaseUrl + "user/" + mainActivity.profile.getUsername() + "/collection\nShared from the Discogs app");
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share using:"));
            FlurryAgent.logEvent("Share_Collection", null);
        } else {
            // Items not matched above go to the default handling and return its result. Every
            // matched branch returns true to mark the selection as consumed.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater infl, ViewGroup cont, Bundle savedInstanceState) {
        // Kept in fields because getListView, getGridView and the row actions dialog all inflate
        // later views with this same inflater and container.
        inflater = infl;
        container = cont;
        // Set to true when a default folder was already chosen by an earlier creation of this
        // retained instance, such as before a rotation. In that case the current filter is kept
        // and not reset.
        boolean resumed = false;
        try {
            //Sets the grid boolean to true if it's to be a gridview dependent on what was last run
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mainActivity);
            // The "listview" preference defaults to true, so grid mode is false unless the
            // preference has been stored as false. The arguments bundle below can still override
            // this.
            grid = !prefs.getBoolean("listview", true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            //Gets the value for default folder preferences or resume the folder when orientation is changed
            if (defaultFolderId == null) {
                // Read only while defaultFolderId is still null, which is the case just once per
                // retained instance. A stored value of 0, or a missing key, leaves the collection
                // unfiltered further down.
                defaultFolderId = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE).getInt("defaultfolder", 0);
            } else {
                resumed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The sort order is re-read from preferences on every view creation, with 2 as the
        // fallback. onResume applies it only when it differs from the collection's current sort.
        try {
            //Remembers the sorting, this is set by the default sort method
            sorting = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE).getInt("sorting",2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Gets the optional bundle which can set it to be a grid instead
        Bundle bundle = this.getArguments();
        // Arguments, when present, decide grid mode and override the preference. A bundle without
        // the "grid" key reads as false, which means list mode.
        if (bundle != null) {
            grid = bundle.getBoolean("grid");
        }

        //Opens the correct view
        if (grid) {
            // Each mode inflates its own layout and rebinds the shared empty-state views, so
            // rootView and the about fields always belong to the mode that was chosen last.
            rootView = getGridView();
        } else {
            rootView = getListView();
        }

        // Filters by the saved default folder only on the first creation and only for a positive
        // id. Example: a stored id of 5 filters to folder 5 once, and after a rotation resumed is
        // true, so whatever folder the user picked since then is kept.
        if (defaultFolderId != null && defaultFolderId > 0 && !resumed) {
            //Sets to default filter if a value is set
            mainActivity.filterCollectionByFolder(defaultFolderId);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        //Set the correct sub heading for the Action Bar
        if (isVisible()) {
            // Rebuilds the navigation drawer only while the fragment is visible, which keeps a
            // hidden fragment from changing the drawer.
            mainActivity.generateDrawer();
        }
        if (mainActivity.isLoggedIn()) {
            // The subtitle shows the active filter type in parentheses unless it is null or "All".
            // For example, a filter type of "Jazz" gives "Collection (Jazz)".
            if (mainActivity.collection != null && mainActivity.collection.getFilterType() != null && !mainActivity.collection.getFilterType().equals("All")) {
                mainActivity.setTitles("Collection (" + mainActivity.collection.getFilterType() + ")");
            } else {
                mainActivity.setTitles("Collection");
            }
        } else {
            mainActivity.setTitles("Collection");
        }

        try {
            //Sorts the collection if the sorting value is previously set
            if (sorting != null) {
                try {
                    // Re-sorts only when the collection's current sort differs from the remembered
                    // one. This avoids a full sort on every resume. Any failure, such as a null
                    // collection, is swallowed and the existing order is kept.
                    if (mainActivity.collection.getSorting() != sorting) {
                        //Something has changed, so needs to sort
                        mainActivity.collection.sort(sorting);
                    }
                } catch (Exception e1) {
                }
            }
        } catch (Exception e) {
        }
        // Reapplies a non-empty text filter on resume. The filter is held in this retained field
        // so that it survives rotation.
        if (filtering != null && filtering.length() > 0) {
            //Filters the collection if there are set with a value
            mainActivity.filterCollectionByText(filtering);
        }

        //Fixes the context for the adapter
        if (collection_list_adapter != null) {
            // The retained adapters still point at the activity they were built with, so after a
            // recreation each one is given the current activity before it binds rows.
            collection_list_adapter.setMainActivity(mainActivity);
        }

        if (collection_grid_adapter != null) {
            collection_grid_adapter.setMainActivity(mainActivity);
        }

        try {
            // Registers the shake listener again because onPause removes it. Any failure, such as
            // a device with no accelerometer, is logged and ignored.
            mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fetches a fresh profile only when no sync is running and an identity is known.
        // profileComplete then stores the profile and asks the activity to fetch the collection
        // again.
        if (mainActivity != null && !mainActivity.isSynchronizing() && mainActivity.identity != null) {
            //This is an attempt to fetch a new profile for the account to see if the collection has changed, and then update collection on change
            try {
                profileTask = new ProfileTask(this, getActivity());
                // On API 11 and later, executeOnExecutor with the thread pool runs this task in
                // parallel. Plain execute on those versions would queue it behind other AsyncTasks
                // on the serial executor.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    profileTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mainActivity.identity.getUsername());
                } else {
                    profileTask.execute(mainActivity.identity.getUsername());
                }
            } catch (Exception ignored) {
            }
        }

        try {
            //If the sync is started but there is no collection items downloaded, a please note message is shown
            if (mainActivity != null && mainActivity.isSynchronizing() && mainActivity.profile.getNum_collection() > 0 && ((mainActivity.collection == null || mainActivity.collection.getReleases() == null || mainActivity.collection.getReleases().size() == 0))) {
                fragment_collection_about.setVisibility(View.VISIBLE);
                fragment_collection_about_text.setText("Please wait");
                fragment_collection_about_text_desc.setText("There is an ongoing sync, and in order to view your collection this sync must finish. ");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        // Captures the collection's sort before stopping. If the collection was re-sorted while
        // the fragment was away, onResume can then restore this order.
        try {
            //Sets the sort variable to detect and add it to the retained varianble if it was detached
            sorting = mainActivity.collection.getSorting();
        } catch (Exception ignored) {
        }
        try {
            // Cancels an unfinished profile fetch. A cancelled AsyncTask skips onPostExecute, so
            // profileComplete is not called for it. The reference is cleared next so that a later
            // cancel does not act on a finished task.
            profileTask.cancel(true);
        } catch (Exception ignored) {
        }
        try {
            profileTask = null;
        } catch (Exception ignored) {
        }
        try {
            // Stops pending image downloads, since no view will show them while the fragment is
            // stopped.
            imageLoader.cancel();
        } catch (Exception ignored) {
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // With a retained instance, onDestroy runs only when the fragment is really removed and
        // not on rotation. Clearing the sort and filter here keeps them from being reapplied to a
        // later instance.
        sorting = null;
        filtering = null;
        try {
            imageLoader.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Opens the release screen for a row tap. Both the basic information and its resource URL must
     * be present to build the SearchRow. Otherwise the tap does nothing, and any exception is
     * swallowed.
     */
    @Override
    public void onMyCollectionAdapterClick(Release release, ImageView imageView) {
        try {
            //Hide keyboard after selecting
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard, which can be open from the text filter, before switching
            // screens.
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mainActivity != null && release != null && release.getBasic_information() != null && release.getBasic_information().getResource_url() != null) {//Open a new fragment with the relase clicked
                SearchRow row = new SearchRow(release.getId(), release.getBasic_information().getResource_url());
                mainActivity.onItemSelected(MyFragments.Release, row, imageView, this, release, null);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows the per-row action dialog with five options: remove, move to folder, sell, open
     * artist, and open label. Each option first dismisses the dialog, then starts its own task or
     * shows a follow-up dialog.
     */
    @Override
    public void onMyCollectionAdapterMoreClick(final Release release) {
        // Returns early if the fragment is detached, because the dialog needs an activity context
        // and several actions read mainActivity.
        if (mainActivity == null || getActivity() == null) {
            return;
        }
        try {
            //Hide keyboard after selecting
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        } catch (Exception ignored) {
        }
        //The view clicked on, added to the releaseClicked so its reavailable from the delete/edit tasks
        releaseClicked = release;

        //This is the view which is shown on click
        final View actions = inflater.inflate(R.layout.card_collection_row_actions, container, false);

        //Dialog
        final MaterialDialog dialog = new MaterialDialog.Builder(mainActivity)
                .customView(actions, false)
                .theme(Theme.LIGHT)
                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                .show();

        //Beginning of the view elements
        TextView card_collection_row_actions_title = (TextView) actions.findViewById(R.id.card_collection_row_actions_title);
        // Falls back to the platform bold typeface if the custom one cannot be loaded, so the
        // title is still shown in bold.
        try {
            card_collection_row_actions_title.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Bold));
        } catch (Exception ignored) {
            card_collection_row_actions_title.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // If the release has no basic information, the title is replaced by an error string and
        // the dialog still opens.
        try {
            card_collection_row_actions_title.setText(release.getBasic_information().getTitle());
        } catch (Exception ignored) {
            card_collection_row_actions_title.setText("Error fetching title");
        }

        TextView card_collection_row_actions_collection_text = (TextView) actions.findViewById(R.id.card_collection_row_actions_collection_text);
        try {
            card_collection_row_actions_collection_text.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception ignored) {
        }
        LinearLayout card_collection_row_actions_collection = (LinearLayout) actions.findViewById(R.id.card_collection_row_actions_collection);
        // The remove action deletes this instance on the server. The result comes back to
        // collectionDeleteComplete or collectionDeleteError.
        card_collection_row_actions_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Removes the release instance through its own folder
                if (release != null) {
                    // Deletion goes through the release's own folder_id with the release id and
                    // instance id, as the server finds the instance only in the folder it is in.
                    String url = StaticValues.discogsApiBaseUrl + "users/" + mainActivity.profile.getUsername() + "/collection/folders/" + release.getFolder_id() + "/releases/" + release.getId() + "/instances/" + release.getInstance_id();
                    // The task receives the release itself as well as the URL. On success it
                    // returns that release to collectionDeleteComplete, which removes it from the
                    // filtered list.
                    collectionDeleteTask = new CollectionDeleteTask(CollectionFragment.this, mainActivity, release);
                    // Plain execute, which on API 11 and later runs on the serial executor behind
                    // any other AsyncTask that uses it.
                    collectionDeleteTask.execute(url);
                    dialog.dismiss();
                    try {
                        Snackbar.make(rootView, "Removing from collection", Snackbar.LENGTH_SHORT).show();
                    } catch (Exception ignored) {
                    }
                } else {
                    try {
                        Snackbar.make(rootView, "Could not remove item from collection", Snackbar.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        try {
                            Toast.makeText(getActivity(), "Could not remove item from collection", Toast.LENGTH_SHORT).show();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        });
        TextView card_collection_row_actions_folder_text = (TextView) actions.findViewById(R.id.card_collection_row_actions_folder_text);
        try {
            card_collection_row_actions_folder_text.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception ignored) {
        }
        LinearLayout card_collection_row_actions_folder = (LinearLayout) actions.findViewById(R.id.card_collection_row_actions_folder);
        // The move action lists the user's folders and moves this instance to the one chosen.
        // Moves are blocked while a sync is running.
        card_collection_row_actions_folder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dismisses the action dialog before the folder list opens, so that only one
                // dialog is on screen.
                dialog.dismiss();

                try {

                    final TextView card_collection_row_actions_folder_text = (TextView) actions.findViewById(R.id.card_collection_row_actions_folder_text);
                    try {
                        card_collection_row_actions_folder_text.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    } catch (Exception ignored) {
                    }

                    //Folder
                    if (release != null) {
                        // The four arrays are one shorter than the folder list, and the loop
                        // starts at 1, because the first folder is left out of the move choices. A
                        // position in the dialog therefore maps to the same index in these arrays.
                        // Example: folders [F0, F1, F2] give the choices [F1, F2], and position 1
                        // selects F2's id.
                        final Integer[] folderIds = new Integer[mainActivity.folders.getFolders().size() - 1];
                        final String[] folderNames = new String[mainActivity.folders.getFolders().size() - 1];
                        final Integer[] folderCount = new Integer[mainActivity.folders.getFolders().size() - 1];
                        String[] folders = new String[mainActivity.folders.getFolders().size() - 1];
                        for (int i = 1; i < mainActivity.folders.getFolders().size(); i++) {
                            folderIds[i - 1] = mainActivity.folders.getFolders().get(i).getId();
                            folderNames[i - 1] = mainActivity.folders.getFolders().get(i).getName();
                            folderCount[i - 1] = mainActivity.folders.getFolders().get(i).getCount();
                            // Marks the folder the release is in now with a "Current folder"
                            // suffix, so the user can see where it sits before choosing.
                            if (release.getFolder_id() == folderIds[i - 1]) {
                                //Add as "current folder"
                                folders[i - 1] = folderNames[i - 1] + " (" + folderCount[i - 1] + ") - Current folder";
                                card_collection_row_actions_folder_text.setText(folderNames[i - 1]);
                            } else {
                                folders[i - 1] = folderNames[i - 1] + " (" + folderCount[i - 1] + ")";
                            }
                        }

                        // Moves are offered only when no sync is running. During a sync an
                        // information dialog is shown instead.
                        if (!mainActivity.isSynchronizing()) {
                            //Not synchronizing, so it's not allowed to change folders while synchronizing
                            //Custom dialog
                            new MaterialDialog.Builder(mainActivity)
                                    .items(folders)
                                    .itemsCallback(new MaterialDialog.ListCallback() {
                                        @Override
                                        public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                                            // The URL is built before the folder id is changed, so
                                            // it still addresses the instance in the folder it is
                                            // in now. Setting the new folder id first would point
                                            // the request at the target folder instead.
                                            String urlMove = StaticValues.discogsApiBaseUrl + "users/" + ((MainActivity) getActivity()).profile.getUsername() + "/collection/folders/" + release.getFolder_id() + "/releases/" + release.getId() + "/instances/" + release.getInstance_id();
                                            collectionMoveTask = new CollectionMoveTask(CollectionFragment.this, getActivity(), urlMove);
                                            // The release carries the target folder id into the
                                            // task body. collectionMoveComplete later copies that
                                            // id onto the collection's stored release.
                                            release.setFolder_id(folderIds[i]);
                                            collectionMoveTask.execute(release);
                                            try {
                                                Snackbar.make(rootView, "Moving to folder " + folderNames[i], Snackbar.LENGTH_SHORT).show();
                                            } catch (Exception ignored) {
                                            }
                                        }
                                    })
                                    .cancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                        }
                                    })
                                    .theme(Theme.LIGHT)
                                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                    .show();
                        } else {
                            new MaterialDialog.Builder(mainActivity)
                                    .content("Cannot modify your collection while it's synchronizing.")
                                    .positiveText("Ok")
                                    .positiveColor(myAction)
                                    .theme(Theme.LIGHT)
                                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                    .show();
                        }
                    }
                } catch (Exception e) {
                    try {
                        Snackbar.make(rootView, "There was an error showing the menu", Snackbar.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                    }
                }
            }
        });

        TextView card_collection_row_actions_sell_text = (TextView) actions.findViewById(R.id.card_collection_row_actions_sell_text);
        try {
            card_collection_row_actions_sell_text.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (final Exception ignored) {
        }
        // The sell action creates a new marketplace listing for this release through a small form
        // dialog.
        LinearLayout card_collection_row_actions_sell = (LinearLayout) actions.findViewById(R.id.card_collection_row_actions_sell);
        try {
            boolean inInventory = false;
            final Listing inventoryListing = null;
            if (inInventory) {
                card_collection_row_actions_sell_text.setText("Remove from inventory");
            } else {
                card_collection_row_actions_sell_text.setText("Add to inventory (Sell)");
            }
            card_collection_row_actions_sell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Each action first closes the action dialog.
                    dialog.dismiss();

                    // Listing is refused while a sync is running, and an explanatory dialog is
                    // shown instead.
                    if (!mainActivity.isSynchronizing()) {
                        //Selected
                        if (inventoryListing != null) {
                            try {
                                Snackbar.make(rootView, "Removing item from inventory", Snackbar.LENGTH_SHORT).show();
                            } catch (Exception ignored) {
                            }
                            DeleteListingTask deleteListingTask = new DeleteListingTask(CollectionFragment.this, mainActivity, inventoryListing);
                            deleteListingTask.execute();
                        } else {
                            // The listing is keyed by the release id. Price, conditions and the
                            // offers flag are filled in only after the form passes validation.
                            final NewListing newListing = new NewListing();
                            newListing.setReleaseId(release.getId());

                            final View editView = inflater.inflate(R.layout.card_inventory_add, null, false);
                            try {
                                ((TextView) editView.findViewById(R.id.card_inventory_add_text)).setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            } catch (Exception ignored) {
                            }
                            String currency = "In your currency";
                            ((TextView) editView.findViewById(R.id.card_inventory_add_price_text)).setText("Price (" + currency + ")");
                            try {
                                ((TextView) editView.findViewById(R.id.card_inventory_add_price_text)).setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            } catch (Exception ignored) {
                            }
                            final EditText editText = (EditText) editView.findViewById(R.id.card_inventory_add_price_edit);
                            editText.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));

                            try {
                                ((TextView) editView.findViewById(R.id.card_inventory_add_media_condition_text)).setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            } catch (Exception ignored) {
                            }
                            final Spinner spinnerMedia = (Spinner) editView.findViewById(R.id.card_inventory_add_media_condition);
                            // Both condition spinners load the same string array. Position 0 in
                            // each counts as "nothing chosen" in the validation below.
                            ArrayAdapter<CharSequence> adapterMedia = ArrayAdapter.createFromResource(mainActivity, R.array.conditionsMedia, R.layout.spinner_item);
                            adapterMedia.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            try {
                                spinnerMedia.setAdapter(adapterMedia);
                            } catch (Exception ignored) {
                            }

                            try {
                                ((TextView) editView.findViewById(R.id.card_inventory_add_sleeve_condition_text)).setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            } catch (Exception ignored) {
                            }
                            final Spinner spinnerSleeve = (Spinner) editView.findViewById(R.id.card_inventory_add_sleeve_condition);
                            ArrayAdapter<CharSequence> adapterSleeve = ArrayAdapter.createFromResource(mainActivity, R.array.conditionsMedia, R.layout.spinner_item);
                            adapterSleeve.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            try {
                                spinnerSleeve.setAdapter(adapterSleeve);
                            } catch (Exception ignored) {
                            }

                            try {
                                ((TextView) editView.findViewById(R.id.card_inventory_add_allow_offers_text)).setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            } catch (Exception ignored) {
                            }
                            final CheckBox allowOffers = (CheckBox) editView.findViewById(R.id.card_inventory_add_allow_offers_check);

                            new MaterialDialog.Builder(mainActivity)
                                    .customView(editView, false)
                                    .positiveText("Ok")
                                    .positiveColor(myAction)
                                    .negativeText("Cancel")
                                    .negativeColor(myAction)
                                    .theme(Theme.LIGHT)
                                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                    .callback(new MaterialDialog.ButtonCallback() {
                                        @Override
                                        public void onPositive(MaterialDialog dialog) {

                                            // Checks run in order (price, then media condition,
                                            // then sleeve condition), and only the first problem
                                            // found is reported. No task starts until all three
                                            // pass.
                                            if (editText.getText().length() == 0) {
                                                try {
                                                    Snackbar.make(rootView, "You must set a price", Snackbar.LENGTH_SHORT).show();
                                                } catch (Exception ignored) {
                                                }
                                            } else if (spinnerMedia.getSelectedItemPosition() == 0) {
                                                try {
                                                    Snackbar.make(rootView, "You must set a media condition", Snackbar.LENGTH_SHORT).show();
                                                } catch (Exception ignored) {
                                                }
                                            } else if (spinnerSleeve.getSelectedItemPosition() == 0) {
                                                try {
                                                    Snackbar.make(rootView, "You must set sleeve condition", Snackbar.LENGTH_SHORT).show();
                                                } catch (Exception ignored) {
                                                }
                                            } else {
                                                // Parses the price text as a double, so "12.50"
                                                // becomes 12.5. The status is fixed to "For Sale"
                                                // before the task is started.
                                                newListing.setPrice(Double.valueOf(editText.getText().toString()));
                                                newListing.setCondition(spinnerMedia.getSelectedItem().toString());
                                                newListing.setSleeve_condition(spinnerSleeve.getSelectedItem().toString());
                                                newListing.setAllow_offers(allowOffers.isChecked());
                                                newListing.setStatus("For Sale");

                                                // The task reports back to newListingComplete or
                                                // newListingError. newListingError treats certain
                                                // message codes specially.
                                                NewListingTask newListingTask = new NewListingTask(CollectionFragment.this, mainActivity);
                                                newListingTask.execute(newListing);
                                                try {
                                                    Snackbar.make(rootView, "Adding item to inventory", Snackbar.LENGTH_SHORT).show();
                                                } catch (Exception ignored) {
                                                }
                                            }
                                        }
                                    })
                                    .show();
                        }
                    } else {
                        new MaterialDialog.Builder(mainActivity)
                                .content("Cannot modify your inventory while it's synchronizing.")
                                .positiveText("Ok")
                                .positiveColor(myAction)
                                .theme(Theme.LIGHT)
                                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .show();
                    }
                }
            });
        } catch (Exception e) {
            // If any step of building the sell option throws, the whole option is hidden, so the
            // dialog never shows an action with no working listener.
            card_collection_row_actions_sell.setVisibility(View.GONE);
        }

        TextView card_collection_row_actions_artist_text = (TextView) actions.findViewById(R.id.card_collection_row_actions_artist_text);
        try {
            card_collection_row_actions_artist_text.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception ignored) {
        }
        LinearLayout card_collection_row_actions_artist = (LinearLayout) actions.findViewById(R.id.card_collection_row_actions_artist);
        // Opens the artist directly when the release has exactly one. Otherwise the user picks
        // from the distinct artist names, and an empty artist list gives an empty picker.
        card_collection_row_actions_artist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //Artist
                    dialog.dismiss();

                    int size = release.getBasic_information().getArtists().size();

                    if (size == 1) {
                        SearchRow row = new SearchRow(release.getBasic_information().getArtists().get(0).getId(), release.getBasic_information().getArtists().get(0).getResource_url());
                        mainActivity.onItemSelected(MyFragments.Artist, row, null, CollectionFragment.this);
                    } else {

                        final String[] array = new String[release.getBasic_information().getArtists().size()];
                        for (int i = 0; i < release.getBasic_information().getArtists().size(); i++) {
                            array[i] = release.getBasic_information().getArtists().get(i).getName();
                        }

                        // The LinkedHashSet drops repeated names and keeps their first-seen order,
                        // so an artist who is credited twice appears once in the picker.
                        String[] uniqueArtists = new LinkedHashSet<String>(Arrays.asList(array)).toArray(new String[0]);
                        new MaterialDialog.Builder(mainActivity)
                                .title("Show artist")
                                .items(uniqueArtists)
                                .theme(Theme.LIGHT)
                                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                                        // Maps the chosen name back to the full artist list with
                                        // indexOf, which returns the first match. Example: artists
                                        // [A, B, A] give the picker [A, B], and picking B gives
                                        // index 1.
                                        int index = Arrays.asList(array).indexOf(charSequence.toString());
                                        SearchRow row = new SearchRow(release.getBasic_information().getArtists().get(index).getId(), release.getBasic_information().getArtists().get(index).getResource_url());
                                        mainActivity.onItemSelected(MyFragments.Artist, row, null, CollectionFragment.this);
                                    }
                                })
                                .show();
                    }
                } catch (Exception ignored) {
                }
            }
        });
        TextView card_collection_row_actions_label_text = (TextView) actions.findViewById(R.id.card_collection_row_actions_label_text);
        try {
            card_collection_row_actions_label_text.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception ignored) {
        }
        LinearLayout card_collection_row_actions_label = (LinearLayout) actions.findViewById(R.id.card_collection_row_actions_label);
        // Works like the artist action but on the release's labels: a single label opens directly,
        // and more than one opens a picker of distinct names.
        card_collection_row_actions_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                    //Label
                    int size = release.getBasic_information().getLabels().size();

                    if (size == 1) {
                        SearchRow row = new SearchRow(release.getBasic_information().getLabels().get(0).getId(), release.getBasic_information().getLabels().get(0).getResource_url());
                        mainActivity.onItemSelected(MyFragments.Label, row, null, CollectionFragment.this);
                    } else {

                        final String[] array = new String[release.getBasic_information().getLabels().size()];
                        for (int i = 0; i < release.getBasic_information().getLabels().size(); i++) {
                            array[i] = release.getBasic_information().getLabels().get(i).getName();
                        }

                        String[] uniqueLabels = new LinkedHashSet<String>(Arrays.asList(array)).toArray(new String[0]);
                        new MaterialDialog.Builder(mainActivity)
                                .title("Show label")
                                .items(uniqueLabels)
                                .theme(Theme.LIGHT)
                                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                                        // indexOf on the full label array returns the first label
                                        // with the chosen name, so a repeated label name always
                                        // opens its first entry.
                                        int index = Arrays.asList(array).indexOf(charSequence.toString());
                                        SearchRow row = new SearchRow(release.getBasic_information().getLabels().get(index).getId(), release.getBasic_information().getLabels().get(index).getResource_url());
                                        mainActivity.onItemSelected(MyFragments.Label, row, null, CollectionFragment.this);
                                    }
                                })
                                .show();
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Builds the list-mode view. It inflates a new RecyclerView, attaches the shared list adapter
     * and a new sticky header decoration, and sets the empty-state panel from the login and
     * collection state.
     */
    private View getListView() {
        FlurryAgent.logEvent("Collection_Opened_List");
        rootView = inflater.inflate(R.layout.fragment_collection, container, false);
        collection_list_view = (RecyclerView) rootView.findViewById(R.id.collection_recycler_view);
        // Fixed size lets the RecyclerView skip re-measuring itself when items change, because its
        // bounds come from the layout and not from its content.
        collection_list_view.setHasFixedSize(true);
        //set layout manager
        mLayoutManager = new LinearLayoutManager(mainActivity);
        collection_list_view.setLayoutManager(mLayoutManager);

        try {
            //This will make the keyboard hide if it's scrolled down
            collection_list_view.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Hides the keyboard only on downward scrolls of more than 5 pixels, so small
                    // jitters or upward scrolls leave it open.
                    if (dy > 5) {
                        try {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                        } catch (Exception ignored) {
                        }
                    }

                }
            });
        } catch (Exception ignored) {
        }
        fragment_collection_about = (LinearLayout) rootView.findViewById(R.id.fragment_collection_about);
        fragment_collection_about_text = (TextView) rootView.findViewById(R.id.fragment_collection_about_text);
        fragment_collection_about_text_desc = (TextView) rootView.findViewById(R.id.fragment_collection_about_text_desc);
        try {
            fragment_collection_about_text.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_collection_about_text_desc.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception ignored) {
        }
        // There are three empty-state cases: logged out shows sign-in instructions, logged in with
        // no releases shows the panel with its layout text, and a non-empty collection hides the
        // panel.
        if (!mainActivity.isLoggedIn()) {
            fragment_collection_about.setVisibility(View.VISIBLE);
            fragment_collection_about_text_desc.setText("In order to manage your collection you need to be logged in to a Discogs account. \n\nTo log in, click the menu icon in the top left and select 'Not logged in, Sign into Discogs'.");
        } else if (mainActivity.collection == null || mainActivity.collection.getReleases().size() == 0) {
            fragment_collection_about.setVisibility(View.VISIBLE);
        } else {
            fragment_collection_about.setVisibility(View.GONE);
        }
        // A new decoration is made for each new RecyclerView, bound to the retained adapter. The
        // adapter observer from onCreate invalidates this instance on each data change.
        headers = new StickyRecyclerHeadersDecoration(collection_list_adapter);
        collection_list_view.addItemDecoration(headers);
        if (collection_list_view.getAdapter() == null) {
            collection_list_view.setAdapter(collection_list_adapter);
        }
        // Scrolls back to the top and then refreshes the adapters, so a reopened list does not
        // keep a position from older data.
        if (collection_list_view != null) {
            collection_list_view.scrollToPosition(0);
        }
        if (collection_grid_view != null) {
            collection_grid_view.setSelection(0);
        }
        notifyDataSetChanged();
        return rootView;
    }

    /**
     * Builds the grid-mode view with the same empty-state rules as the list. Unlike the list, it
     * creates a new grid adapter each time and uses the palette image loader.
     */
    private View getGridView() {
        FlurryAgent.logEvent("Collection_Opened_Grid");
        rootView = inflater.inflate(R.layout.fragment_collection_grid, container, false);
        collection_grid_view = (GridView) rootView.findViewById(R.id.collection_grid_view);
        fragment_collection_about = (LinearLayout) rootView.findViewById(R.id.fragment_collection_about);
        fragment_collection_about_text = (TextView) rootView.findViewById(R.id.fragment_collection_about_text);
        fragment_collection_about_text_desc = (TextView) rootView.findViewById(R.id.fragment_collection_about_text_desc);
        try {
            fragment_collection_about_text.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_collection_about_text_desc.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception ignored) {
        }
        if (!mainActivity.isLoggedIn()) {
            fragment_collection_about.setVisibility(View.VISIBLE);
            fragment_collection_about_text_desc.setText("In order to manage your collection you need to be logged in to a Discogs account. \n\nTo log in, click the menu icon in the top left and select 'Not logged in, Sign into Discogs'.");
        } else if (mainActivity.collection == null || mainActivity.collection.getReleases().size() == 0) {
            fragment_collection_about.setVisibility(View.VISIBLE);
        } else {
            fragment_collection_about.setVisibility(View.GONE);
        }
        collection_grid_adapter = new CollectionGridAdapter(mainActivity, imageLoaderWithPalette, CollectionFragment.this);
        collection_grid_view.setAdapter(collection_grid_adapter);
        return rootView;
    }

    /**
     * The parameter shadows the grid field, so this method does not change the current mode. It
     * asks the activity to reopen the collection screen in the requested mode, and that new view
     * reads the mode from its arguments.
     */
    private void openGrid(boolean grid) {
        try {
            //Send grid as var true if it's to open grid, false if list
            mainActivity.onItemSelected(MyFragments.Collection, grid);
        } catch (Exception ignored) {
        }
    }

    /**
     * Offers the sort options from resources plus a final "Collection field" entry. A standard
     * choice sorts directly and is saved, while the custom entry opens a second list of per-field
     * ascending and descending options.
     */
    private void showSort() {
        final String[] sort = getResources().getStringArray(R.array.sort);
        final ArrayList<String> newSort = new ArrayList<>(Arrays.asList(sort));
        // Because the custom entry is appended last, its index is newSort.size() - 1. For example,
        // with n resource entries its index is n.
        newSort.add("Collection field");
        new MaterialDialog.Builder(mainActivity)
                .items(newSort.toArray(new CharSequence[newSort.size()]))
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, final int which, CharSequence charSequence) {
                        // Sorting is refused while a sync is running, and a message is shown
                        // instead.
                        if (!mainActivity.isSynchronizing()) {
                            try {
                                // The options at positions 12 and 13 need added dates. Only the
                                // first release is checked. If it has none, a dialog suggests a
                                // new sync and the sort is abandoned.
                                if (which == 12 || which == 13) {
                                    if (mainActivity.collection.getReleases().get(0).getDate_added() == null) {
                                        new MaterialDialog.Builder(mainActivity)
                                                .content("Cannot find any added dates for your collection. Try to synchronize your account again and it should work. \nIf the problem persists, please contact us. ")
                                                .positiveText("Ok")
                                                .positiveColor(myAction)
                                                .theme(Theme.LIGHT)
                                                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                                .show();
                                        return;
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                            if (which == newSort.size() - 1) {
                                try {
                                    //The user choose to sort by a custom field
                                    final ArrayList<String> fieldNames = new ArrayList<String>();
                                    final ArrayList<Integer> fieldIds = new ArrayList<Integer>();
                                    final ArrayList<Boolean> fieldAsc = new ArrayList<Boolean>();
                                    // Each field adds two entries (ascending, then descending) to
                                    // three parallel lists that stay aligned by index. Example:
                                    // one field with id 7 gives names [ascending, descending], ids
                                    // [7, 7] and flags [true, false], so choosing index 1 calls
                                    // sortCustom(7, false).
                                    for (int i = 0; i < mainActivity.fields.getFields().size(); i++) {
                                        fieldNames.add(mainActivity.fields.getFields().get(i).getName() + "  (Ascending)");
                                        fieldNames.add(mainActivity.fields.getFields().get(i).getName() + "  (Descending)");
                                        fieldIds.add(mainActivity.fields.getFields().get(i).getId());
                                        fieldIds.add(mainActivity.fields.getFields().get(i).getId());
                                        fieldAsc.add(true);
                                        fieldAsc.add(false);
                                    }
                                    String[] newArray = fieldNames.toArray(new String[fieldNames.size()]);
                                    new MaterialDialog.Builder(mainActivity)
                                            .content("Sort by collection field:")
                                            .items(newArray)
                                            .theme(Theme.LIGHT)
                                            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                            .itemsCallback(new MaterialDialog.ListCallback() {
                                                @Override
                                                public void onSelection(MaterialDialog materialDialog, View view, final int i, CharSequence charSequence) {
                                                    try {
                                                        Snackbar.make(rootView, "Sorting by " + fieldNames.get(i), Snackbar.LENGTH_SHORT).show();
                                                    } catch (Exception ex) {
                                                        try {
                                                            Toast.makeText(getActivity(), "Sorting by " + fieldNames.get(i), Toast.LENGTH_SHORT).show();
                                                        } catch (Exception ignored) {
                                                        }
                                                    }
                                                    try {
                                                        // The Handler binds to the looper of the UI thread
                                                        // this callback runs on. The sort runs 100 ms later,
                                                        // after the callback has returned and the message
                                                        // has been shown.
                                                        Handler handler = new Handler();
                                                        handler.postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                try {
                                                                    if (mainActivity.collection != null) {
                                                                        // Custom-field sorting is not saved to preferences,
                                                                        // unlike the standard sort below, so it is not
                                                                        // restored when the view is created again.
                                                                        mainActivity.collection.sortCustom(fieldIds.get(i), fieldAsc.get(i));
                                                                    }
                                                                    CollectionFragment.this.notifyDataSetChanged();
                                                                    //Scroll to top
                                                                    if (collection_list_view != null) {
                                                                        collection_list_view.scrollToPosition(0);
                                                                    }
                                                                    if (collection_grid_view != null) {
                                                                        collection_grid_view.setSelection(0);
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }, 100);
                                                    } catch (Exception ignored) {
                                                    }
                                                }
                                            })
                                            .show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    Snackbar.make(rootView, "Sorting by " + newSort.get(which), Snackbar.LENGTH_SHORT).show();
                                } catch (Exception ex) {
                                    try {
                                        Toast.makeText(getActivity(), "Sorting by " + newSort.get(which), Toast.LENGTH_SHORT).show();
                                    } catch (Exception ignored) {
                                    }
                                }
                                try {
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                if (mainActivity != null && mainActivity.collection != null && mainActivity.collection.getReleases() != null) {
                                                    // The list position is passed straight to sort as
                                                    // its key, so the order of the sort array resource
                                                    // must match the sort codes that the collection
                                                    // understands.
                                                    mainActivity.collection.sort(which);
                                                }
                                            } catch (Exception e) {
                                            }
                                            CollectionFragment.this.notifyDataSetChanged();
                                            //Scroll to top
                                            if (collection_list_view != null) {
                                                collection_list_view.scrollToPosition(0);
                                            }
                                            if (collection_grid_view != null) {
                                                collection_grid_view.setSelection(0);
                                            }
                                            try {
                                                SharedPreferences mySharedPreferences = getActivity().getSharedPreferences("discogs", Activity.MODE_PRIVATE);
                                                SharedPreferences.Editor editor = mySharedPreferences.edit();
                                                // Saves the chosen position under "sorting".
                                                // onCreateView reads it back, and onResume reapplies
                                                // it when it differs from the collection's current
                                                // sort.
                                                editor.putInt("sorting", which);
                                                editor.apply();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, 100);
                                } catch (Exception ignored) {
                                }
                            }
                        } else {
                            try {
                                Snackbar.make(rootView, "Cannot sort collection while it's synchronizing", Snackbar.LENGTH_LONG).show();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                })
                .theme(Theme.LIGHT)
                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                .show();
    }

    /**
     * Unregisters the shake listener whenever the fragment is paused, so that shakes on other
     * screens do not open a release from here.
     */
    @Override
    public void onPause() {
        try {
            //Remove sensor listener when paused
            mSensorManager.unregisterListener(mSensorListener);
        } catch (Exception ignored) {
        }
        super.onPause();
    }

    private void openRandom() {
        try {
            // Picks from the filtered list when both a filter type and a filter list exist.
            // Otherwise it picks from all releases. An empty collection shows a message instead.
            if (mainActivity.collection != null && mainActivity.collection.getReleases() != null && mainActivity.collection.getReleases().size() > 0) {
                if (mainActivity.collection.getFilterType() != null && mainActivity.collection.getFilter() != null) {
                    // randInt(1, n) minus 1 gives an index from 0 to n-1. If the filtered list is
                    // empty, nextInt(0) throws IllegalArgumentException, which the outer catch
                    // turns into the error message.
                    int randomValue = randInt(1, mainActivity.collection.getFilter().size());
                    Release release = mainActivity.collection.getFilter().get(randomValue - 1);
                    SearchRow row = new SearchRow(release.getId(), release.getBasic_information().getResource_url());
                    mainActivity.onItemSelected(MyFragments.Release, row, null, this);
                } else {
                    int randomValue = randInt(1, mainActivity.collection.getReleases().size());
                    Release release = mainActivity.collection.getReleases().get(randomValue - 1);
                    SearchRow row = new SearchRow(release.getId(), release.getBasic_information().getResource_url());
                    mainActivity.onItemSelected(MyFragments.Release, row, null, this);
                }
            } else {
                try {
                    Snackbar.make(rootView, "Cannot fetch random release from empty collection", Snackbar.LENGTH_LONG).show();
                } catch (Exception ignored) {
                }
            }
        } catch (Exception e) {
            try {
                Snackbar.make(rootView, "Error fetching random item from collection", Snackbar.LENGTH_LONG).show();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns a uniform integer from min to max, both included. Example: randInt(1, 5) calls
     * nextInt(5), which gives 0 to 4, and adding 1 gives 1 to 5.
     */
    private int randInt(int min, int max) {
        Random rand = new Random();
        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        return rand.nextInt((max - min) + 1) + min;
    }

    /**
     * Lists every folder with its count, plus a final "Manage folders" entry. Choosing a folder
     * filters the collection and scrolls back to the top, while the last entry opens the folder
     * management screen.
     */
    private void showFolders() {
        try {
            //Builds the folder list, with the manage option as the last item
            final Integer[] folderIds = new Integer[mainActivity.folders.getFolders().size() + 1];
            final String[] folderNames = new String[mainActivity.folders.getFolders().size() + 1];
            final Integer[] folderCount = new Integer[mainActivity.folders.getFolders().size() + 1];
            final String[] folders = new String[mainActivity.folders.getFolders().size() + 1];
            for (int i = 0; i < mainActivity.folders.getFolders().size(); i++) {
                folderIds[i] = mainActivity.folders.getFolders().get(i).getId();
                folderNames[i] = mainActivity.folders.getFolders().get(i).getName();
                folderCount[i] = mainActivity.folders.getFolders().get(i).getCount();
                folders[i] = folderNames[i] + " (" + folderCount[i] + ")";
            }
            // The arrays are one longer than the folder list, so the last slot holds the manage
            // entry with id -1. Example: 3 folders give length 4, with "Manage folders" at index
            // 3.
            folders[folderNames.length - 1] = "Manage folders";
            folderIds[folderNames.length - 1] = -1;
            new MaterialDialog.Builder(mainActivity)
                    .items(folders)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                            if (i == folderNames.length - 1) {
                                FoldersFragment foldersFragment = new FoldersFragment();
                                // Replaces the activity's container with the folder management
                                // fragment and adds the transaction to the back stack, so Back
                                // returns here.
                                mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, foldersFragment).addToBackStack(MyFragments.Folders.name()).commit();
                            } else {
                                //User want to show folder
                                if (i == 0) {
                                    mainActivity.setTitles("Collection");
                                } else {
                                    mainActivity.setTitles("Collection (" + folderNames[i] + ")");
                                }
                                mainActivity.filterCollectionByFolder(folderIds[i]);
                                if (collection_list_view != null) {
                                    collection_list_view.scrollToPosition(0);
                                }
                                if (collection_grid_view != null) {
                                    collection_grid_view.setSelection(0);
                                }
                            }
                        }
                    })
                    .theme(Theme.LIGHT)
                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .show();
        } catch (Exception e) {
            try {
                Snackbar.make(rootView, "Unable to view folders. Try synchronizing your account", Snackbar.LENGTH_LONG).show();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Shows the empty-state panel when the collection is missing or empty, then refreshes the
     * adapters that have a view. If the panel itself is null because no view has been created yet,
     * the method returns before touching the adapters.
     */
    public void notifyDataSetChanged() {
        try {
            //Shows the about text when there is no collection content
            if (mainActivity != null && mainActivity.collection != null && mainActivity.collection.getReleases().size() != 0) {
                fragment_collection_about.setVisibility(View.GONE);
            } else {
                fragment_collection_about.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            try {
                fragment_collection_about.setVisibility(View.VISIBLE);
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        }
        try {
            // Each adapter is notified only when its own view exists, so a grid adapter left from
            // an earlier grid view is not refreshed while list mode is active.
            if (collection_list_view != null) {
                try {
                    collection_list_adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (collection_grid_view != null) {
                try {
                    collection_grid_adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a newly created folder to the cached folder list. If that list is missing, the whole
     * list is fetched again instead.
     */
    @Override
    public void folderComplete(Folder folder) {
        //Add to folder list
        if (mainActivity == null) {
            return;
        }
        if (mainActivity.folders == null) {
            FoldersTask foldersTask = new FoldersTask(CollectionFragment.this, mainActivity);
            foldersTask.execute(mainActivity.profile.getUsername());
        } else {
            // Inserts before the last element, not at the end. Example: [A, B, C] becomes [A, B,
            // New, C] after inserting at index 2.
            mainActivity.folders.getFolders().add(mainActivity.folders.getFolders().size() - 1, folder);
            try {
                Snackbar.make(rootView, "Folder created (" + folder.getName() + ")", Snackbar.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void folderError(String message) {
        new MaterialDialog.Builder(mainActivity)
                .content("There was an error creating the folder" + "\n\n" + message)
                .positiveText("Ok")
                .positiveColor(myAction)
                .theme(Theme.LIGHT)
                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                .show();
    }

    /**
     * Passes the fetched folder list to the activity, which owns the shared folder state, unless
     * the fragment is detached.
     */
    @Override
    public void foldersComplete(Folders folders) {
        if (mainActivity != null) {
            mainActivity.foldersComplete(folders);
        }
    }

    /**
     * A failed folder fetch is only logged, and the cached list stays as it was.
     */
    @Override
    public void foldersError(String message) {
        Log.e("foldersError", message);
    }

    @Override
    public void deleteListingComplete(Listing listing) {
        try {
            Snackbar.make(rootView, "Listing removed", Snackbar.LENGTH_SHORT).show();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void deleteListingError(String message) {
        try {
            Snackbar.make(rootView, "There was an error deleting the listing\n" + message, Snackbar.LENGTH_LONG).show();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void newListingComplete(Listing listing) {
        try {
            Snackbar.make(rootView, "Listing created", Snackbar.LENGTH_SHORT).show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Three cases: "sellerSettings" offers help or settings pages, "422" offers an email to
     * support, and any other message is shown as is in a snackbar.
     */
    @Override
    public void newListingError(String message) {
        if (message != null && message.equals("sellerSettings")) {
            try {
                String[] sellerSettingsOptions = {"Learn about Selling on Discogs", "Add Seller Settings", "Cancel"};
                new MaterialDialog.Builder(mainActivity)
                        .content("Before you can add Inventory, please add Seller Settings on Discogs.com")
                        .items(sellerSettingsOptions)
                        .itemsColor(myAction)
                        .theme(Theme.LIGHT)
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog materialDialog, View view, int position, CharSequence charSequence) {
                                try {
                                    String url = "";
                                    // Position 0 and position 1 each open a web page. Any other
                                    // position, the third choice, just dismisses the dialog.
                                    if (position == 0) {
                                        url = "https://support.valvivia.com/support/solutions/articles/13000014669";
                                    } else if (position == 1) {
                                        url = "https://www.valvivia.com/settings/seller/?utm_source=mobile";
                                    } else {
                                        materialDialog.dismiss();
                                        return;
                                    }
                                    // Appends fixed query parameters to the chosen address and
                                    // opens it in a browser through ACTION_VIEW.
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url + "?utm_source=mobile" + "&utm_medium=app&utm_campaign=Android%20App"));
                                    startActivity(browserIntent);
                                    FlurryAgent.logEvent("Link_To_Discogs_Tapped");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .show();
            } catch (Exception e) {
                try {
                    Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show();
                } catch (Exception ignored) {
                }
            }
        } else if (message != null && message.equals("422")) {
            try {
                String[] sellerSettingsOptions = {"Contact us", "Cancel"};
                new MaterialDialog.Builder(mainActivity)
                        .title("Error")
                        .content("Could not add the release to your inventory. Please contact us if the problem persists. ")
                        .items(sellerSettingsOptions)
                        .itemsColor(myAction)
                        .theme(Theme.LIGHT)
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog materialDialog, View view, int position, CharSequence charSequence) {
                                if (position == 0) {
                                    try {
                                        // Prefills the support address and a subject taken from
                                        // string resources, then hands the email to whichever app
                                        // the system resolves.
                                        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                                        emailIntent.setType("plain/text");
                                        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{getString(R.string.app_email_contact)});
                                        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " Android App");
                                        startActivity(emailIntent);
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        })
                        .show();
            } catch (Exception e) {
                try {
                    Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show();
                } catch (Exception ignored) {
                }
            }
        } else {
            try {
                Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Fetches the folder list again after a deletion, whatever success flag was passed, so the
     * cached folders and counts come from the server. The result goes to foldersComplete.
     */
    @Override
    public void folderDeleteComplete(Boolean success) {
        try {
            FoldersTask foldersTask = new FoldersTask(CollectionFragment.this, mainActivity);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                foldersTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mainActivity.identity.getUsername());
            } else {
                foldersTask.execute(mainActivity.identity.getUsername());
            }
        } catch (Exception ignored) {
        }
        try {
            Snackbar.make(rootView, "The folder was successfully removed", Snackbar.LENGTH_SHORT).show();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void folderDeleteError(String message) {
        try {
            Snackbar.make(rootView, "There was an error deleting the folder\n" + message, Snackbar.LENGTH_LONG).show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Stores the freshly fetched profile on the activity and asks it to fetch the collection
     * again, then rebuilds the drawer so that counts reflect the new profile. This callback
     * completes the fetch started in onResume.
     */
    @Override
    public void profileComplete(Profile profile) {
        try {
            if (mainActivity == null) {
                //Detached from the activity
                return;
            }
            mainActivity.profile = profile;//Sets the new profile
            mainActivity.fetchCollection();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            mainActivity.generateDrawer();
        } catch (Exception ignored) {
        }
    }

    /**
     * Profile fetch failures are ignored, and the existing profile and collection stay in use.
     */
    @Override
    public void profileError(String message) {
    }

    /**
     * Takes the token version from the activity. The string "token" is returned when that fails,
     * for example while the fragment is detached.
     */
    @Override
    public String tokenGetVersion() {
        String version = "token";
        try {
            version = mainActivity.tokenGetVersion();
        } catch (Exception e) {
        }
        return version;
    }

    /**
     * Removes a deleted release everywhere it is stored: the local database, the full release
     * list, the filtered list, the item and profile counts, and the drawer. It then refilters by
     * the release's folder and refreshes the adapters.
     */
    @Override
    public void collectionDeleteComplete(boolean status, Release collectionReleaseRemoved) {
        if (mainActivity == null || mainActivity.collection == null) {
            //Unable to fetch collection for some reason, can not remove
        } else {
            //Remove locally from sqlite
            try {
                DataSourceHelper datasource = new DataSourceHelper(getActivity());
                try {
                    // Delete the release from the database
                    datasource.open();
                    // Deletes the row from the local collection table by the id of the release
                    // whose actions dialog was opened last.
                    datasource.deleteSkittle(releaseClicked.getId(), "skittles_collection", "_id");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block closes the database whether or not the delete succeeded.
                    datasource.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //Need to refetch profile
            mainActivity.getProfile();

            //Remove from local Data set
            try {
                if (mainActivity.collection != null && mainActivity.collection.getReleases() != null) {
                    mainActivity.collection.getReleases().remove(releaseClicked);
                }
            } catch (Exception ignored) {
            }
            try {
                if (mainActivity.collection != null && mainActivity.collection.getFilter() != null) {
                    mainActivity.collection.getFilter().remove(collectionReleaseRemoved);
                }
            } catch (Exception ignored) {
            }

            FlurryAgent.logEvent("Collection_Removed");

            // Decrements the pagination total and the profile's collection count by one each, so
            // that the drawer counts match without waiting for the profile refetch.
            mainActivity.collection.getPagination().setItems(mainActivity.collection.getPagination().getItems() - 1);
            mainActivity.profile.setNum_collection(mainActivity.profile.getNum_collection() - 1);
            //Notify
            try {
                Snackbar.make(rootView, "Removed release from your collection", Snackbar.LENGTH_LONG).show();
            } catch (Exception ignored) {
            }

            //Updates the count in the drawer list
            mainActivity.generateDrawer();

            // Reapplies the folder filter for the removed release's folder, so the visible list is
            // rebuilt without that release before the adapters are notified.
            mainActivity.filterCollectionByFolder(releaseClicked.getFolder_id());
            notifyDataSetChanged();//Alert the adapter of new data
        }
    }

    /**
     * Reports the failure only if a release was selected through the actions dialog, and adds the
     * task's message to the text.
     */
    @Override
    public void collectionDeleteError(String message) {
        //Notifies the user about the release that was clicked
        if (releaseClicked != null) {
            try {
                Snackbar.make(rootView, "There was an error removing the release from your collection\n" + message, Snackbar.LENGTH_LONG).show();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Copies the new folder id onto the collection's own copy of the release, found by id, so that
     * folder views and later moves use the new folder.
     */
    @Override
    public void collectionMoveComplete(Release release) {
        FlurryAgent.logEvent("Collection_Moved");
        try {
            Snackbar.make(rootView, "Moved to new folders", Snackbar.LENGTH_LONG).show();
        } catch (Exception ignored) {
        }
        try {
            mainActivity.collection.getRelease(release.getId()).setFolder_id(release.getFolder_id());
        } catch (Exception ignored) {
        }
    }

    @Override
    public void collectionMoveError(String message) {
        try {
            Snackbar.make(rootView, "There was an error changing folders.\n" + message, Snackbar.LENGTH_LONG).show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Called when the collection is ready. It reapplies the current folder filter and any text
     * filter, then refreshes the adapters.
     */
    public void collectionFinished(Boolean reload) {
        try {
            mainActivity.filterCollectionByFolder(mainActivity.collection.getFolder());

            if (filtering != null) {
                mainActivity.filterCollectionByText(filtering);
            }
        } catch (Exception ignored) {
        }

        // When reload is true, only the adapter for the current mode is given the current activity
        // before the refresh.
        if (reload) {
            //Fixes the context for the adapter
            if (grid) {
                collection_grid_adapter.setMainActivity(mainActivity);
            } else {
                collection_list_adapter.setMainActivity(mainActivity);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * After a resync, gives both adapters the current activity, refreshes the views and the
     * drawer, and asks the activity to fetch the collection items.
     */
    public void collectionFetched() {
        //In event of resync etc
        if (collection_list_adapter != null) {
            collection_list_adapter.setMainActivity(mainActivity);
        }
        //Fixes the context for the adapter
        if (collection_grid_adapter != null) {
            collection_grid_adapter.setMainActivity(mainActivity);
        }

        notifyDataSetChanged();

        //Make sure drawer is correct
        try {
            mainActivity.generateDrawer();
        } catch (Exception ignored) {
        }
        //And resync collection items on this
        try {
            mainActivity.fetchCollection();
        } catch (Exception ignored) {
        }
    }
}
