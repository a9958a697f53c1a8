/*
 * Shows another user's record collection in a list with sticky headers. onCreate starts a
 * CollectionTask for the "username" argument when no releases are held yet. The task reports back
 * through collectionUpdate, collectionComplete and collectionError. The fragment is retained, so
 * otherCollection, the adapter and the task outlive view rebuilds, and each onCreateView wraps
 * them in a fresh layout. notifyDataSetChanged decides whether the status panel is shown and then
 * refreshes the adapter, while menu items sort, open a random release or share a link.
 */
package com.valvivia.app.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.OtherCollectionAdapter;
import com.valvivia.app.adapters.helpers.StickyRecyclerHeadersDecoration;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.imagehandling.ImageLoader;
import com.valvivia.app.misc.imagehandling.ImageLoaderWithPalette;
import com.valvivia.app.objects.account.collection.Collection;
import com.valvivia.app.objects.account.collection.Release;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.tasks.profile.CollectionTask;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class OtherCollectionFragment extends Fragment implements CollectionTask.CollectionListener, OtherCollectionAdapter.MyCollectionAdapterClicks {

    /**
     * The running fetch, if any; its AsyncTask status decides between "Fetching" and "Could not
     * fetch" texts and blocks sorting while RUNNING.
     */
    private CollectionTask collectionTask;
    private OtherCollectionAdapter collection_list_adapter;
    private StickyRecyclerHeadersDecoration headers;
    private RecyclerView collection_list_view;

    private ImageLoader imageLoader;
    private ImageLoaderWithPalette imageLoaderWithPalette;

    private String otherUsername = null;
    /**
     * The adapter receives this same instance in onCreate, and collectionComplete refills its
     * release list in place instead of assigning a new Collection.
     */
    public Collection otherCollection = new Collection();
    private View rootView;
    /**
     * Saved from onCreateView together with inflater so that getListView can inflate the layout
     * without parameters.
     */
    private ViewGroup container;
    private LayoutInflater inflater;

    private LinearLayout fragment_collection_about;
    private TextView fragment_collection_about_text;
    private LinearLayoutManager mLayoutManager;

    private TypefaceService typefaceService;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a retained instance, onCreate is not called again on a configuration change while
        // onCreateView is, so data, adapter and task carry over to the new view.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        FlurryAgent.logEvent("Collection_Else", null);

        typefaceService = ((MainActivity) getActivity()).typefaceService;

        // If the activity check throws, images are loaded as if not on Wi-Fi.
        boolean onWifi = false;
        try {
            onWifi = ((MainActivity) getActivity()).isOnWifi();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        imageLoader = new ImageLoader(false, getActivity(), onWifi);
        imageLoaderWithPalette = new ImageLoaderWithPalette(false, getActivity());


        otherUsername = getArguments().getString("username");
        // A fetch is only started when the collection holds no releases.
        if (otherCollection.getReleases().size() == 0) {
            collectionTask = new CollectionTask(OtherCollectionFragment.this, getActivity(), true);
            collectionTask.execute(otherUsername);
        }
        collection_list_adapter = new OtherCollectionAdapter(getActivity(), otherCollection, imageLoader, this);

        // Every adapter notifyDataSetChanged also invalidates the sticky headers so they match
        // resorted or refilled data; headers is the decoration created by the latest getListView
        // call.
        collection_list_adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headers.invalidateHeaders();
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater infl, ViewGroup cont, Bundle savedInstanceState) {
        inflater = infl;
        container = cont;
        rootView = getListView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The drawer is only regenerated when the fragment is already visible on resume.
        if (isVisible()) {
            ((MainActivity) getActivity()).generateDrawer();
        }
        ((MainActivity) getActivity()).setTitles(otherUsername + "'s collection");
        // A fetch cancelled in onStop before any releases arrived is started again.
        if (collectionTask != null && collectionTask.isCancelled() && otherCollection.getReleases().size() == 0) {
            collectionTask = new CollectionTask(OtherCollectionFragment.this, getActivity(), true);
            collectionTask.execute(otherUsername);
            fragment_collection_about_text.setText("Fetching collection for " + otherUsername + "\n" + "Page 1");
        }
        // Refreshes rows after returning, for example after a sort or a refetch.
        collection_list_adapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        try {
            // collectionTask stays null when onCreate found releases already present; the empty
            // catch absorbs that case along with any other cancel failure.
            collectionTask.cancel(true);
        } catch (Exception ex) {
        }
        try {
            imageLoader.cancel();
        } catch (Exception ex) {
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Drops the fetched data and username when the fragment is destroyed for good.
        otherCollection = new Collection();
        otherUsername = null;
        try {
            imageLoader.cancel();
        } catch (Exception ex) {
        }
        super.onDestroy();
    }

    @Override
    public void onMyCollectionAdapterClick(Release release, ImageView imageView) {
        try {
            // Navigation needs both the release id and its resource URL, so a release without
            // basic information is ignored.
            if (getActivity() != null && release != null && release.getBasic_information() != null && release.getBasic_information().getResource_url() != null &&
                    getActivity() != null) {
                SearchRow row = new SearchRow(release.getId(), release.getBasic_information().getResource_url());
                ((MainActivity) getActivity()).onItemSelected(MyFragments.Release, row, imageView, this);
            }
        } catch (Exception ex) {
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items added by other fragments before inflating this fragment's own menu, so only
        // collection_other entries appear.
        menu.clear();
        inflater.inflate(R.menu.collection_other, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        // Items are matched by their visible title, so these strings must equal the titles in the
        // collection_other menu exactly.
        if (item.getTitle().equals("Sort collection")) {
            showSort();
            handled = true;
        } else if (item.getTitle().equals("Random item")) {
            openRandom();
            handled = true;
        } else if (item.getTitle().equals("Share collection")) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, otherUsername + "'s record collection");
            // For username "x" the text reads "Check out x's record collection:" followed by the
            // web base URL plus "user/x/collection" on the next line.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out "+otherUsername+"'s record collection:\n" +
                    StaticValues.discogsWebBaseUrl +"user/" +otherUsername + "/collection\n" +
                            "Shared from the Discogs app");
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share using:"));

            FlurryAgent.logEvent("Share_Collection_Else", null);

            handled = true;
        }
        if (!handled)
            handled = super.onOptionsItemSelected(item);
        return handled;
    }

    @Override
    public void onMyCollectionAdapterMoreClick(Release release) {

    }

    /**
     * Inflates a new layout with a new header decoration on each call. It runs from onCreateView.
     */
    private View getListView() {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_collection, container, false);

        collection_list_view = (RecyclerView) rootView.findViewById(R.id.collection_recycler_view);

        collection_list_view.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        collection_list_view.setLayoutManager(mLayoutManager);

        fragment_collection_about = (LinearLayout) rootView.findViewById(R.id.fragment_collection_about);
        rootView.findViewById(R.id.fragment_collection_about_text_desc).setVisibility(View.GONE);
        fragment_collection_about_text = (TextView) rootView.findViewById(R.id.fragment_collection_about_text);

        try {
            fragment_collection_about_text.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception ex) {
        }

        // A fetch counts as in progress only while the task status is RUNNING; a finished,
        // cancelled or never-created task shows the failure text.
        boolean isAsyncRunning = false;
        if (collectionTask != null && collectionTask.getStatus().equals(AsyncTask.Status.RUNNING))
            isAsyncRunning = true;

        // With a username but no releases the status panel is shown; otherwise it is hidden.
        if (otherUsername != null && (otherCollection == null || otherCollection.getReleases().size() == 0)) {
            if (isAsyncRunning)
                fragment_collection_about_text.setText("Fetching collection for " + otherUsername + "\n" + "Page 1");
            else
                fragment_collection_about_text.setText("Could not fetch collection for " + otherUsername + "\n\n" + "This might be because it's private");
            fragment_collection_about.setVisibility(View.VISIBLE);
        } else if (otherCollection != null || otherCollection.getReleases().size() > 0)
            fragment_collection_about.setVisibility(View.GONE);
        else
            fragment_collection_about.setVisibility(View.GONE);


        // The header decoration is bound to the shared adapter and added to the new RecyclerView,
        // which is created fresh on each inflate.
        headers = new StickyRecyclerHeadersDecoration(collection_list_adapter);
        collection_list_view.addItemDecoration(headers);
        collection_list_view.setAdapter(collection_list_adapter);

        // Calls this fragment's notifyDataSetChanged, which sets the panel again and then
        // refreshes the adapter.
        notifyDataSetChanged();

        return rootView;
    }

    /**
     * Syncs the status panel with the data and task state, then refreshes the adapter; it is
     * called after inflating, after a fetch completes and after sorting.
     */
    public void notifyDataSetChanged() {

        try {
            boolean isAsyncRunning = false;

            try {
                if (collectionTask != null && collectionTask.getStatus().equals(AsyncTask.Status.RUNNING))
                    isAsyncRunning = true;
            } catch (Exception ex) {
            }

            try {
                // While a fetch runs the current text is kept, as it was set by getListView or the
                // latest collectionUpdate; once it has stopped with no releases the failure text
                // replaces it.
                if (otherCollection == null || otherCollection.getReleases().size() == 0) {
                    if (isAsyncRunning) {
                        fragment_collection_about.setVisibility(View.VISIBLE);
                    } else {
                        fragment_collection_about.setVisibility(View.VISIBLE);
                        fragment_collection_about_text.setText("Could not fetch collection for " + otherUsername + "\n\nThis might be because it's private");
                    }
                } else
                    fragment_collection_about.setVisibility(View.GONE);
            } catch (Exception ex) {
                // If the checks throw, the panel is still shown so the screen is not left blank.
                fragment_collection_about.setVisibility(View.VISIBLE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            // On an outer failure the adapter refresh below is skipped.
            return;
        }

        try {
            collection_list_adapter.notifyDataSetChanged();
        } catch (Exception ex) {
        }
    }

    @Override
    public void collectionComplete(Collection collection) {
        try {
            // The panel is hidden first; if the views are missing, the failure message is reported
            // instead.
            fragment_collection_about.setVisibility(View.GONE);
        } catch (Exception ex) {
            collectionError("Error showing collection. Please try again later. ");
        }

        try {
            // Clearing and adding keeps the same list object that the adapter was given.
            otherCollection.getReleases().clear();
            otherCollection.getReleases().addAll(collection.getReleases());

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // The sort code is stored as a string preference and defaults to "0"; a non-numeric
            // value throws here and is reported through collectionError.
            int sorting = Integer.valueOf(prefs.getString("sorting", "0"));
            otherCollection.sort(sorting);

        } catch (Exception ex) {
            collectionError("Error showing collection. Please try again later. ");
        }
        // Runs even after an error above, so the panel reflects whatever releases are now held.
        notifyDataSetChanged();
    }

    @Override
    public void collectionError(final String message) {
        // Posting to the UI thread makes it possible to call this from the task's worker thread;
        // if the panel views are absent, a snackbar is shown instead.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    fragment_collection_about.setVisibility(View.VISIBLE);
                    fragment_collection_about_text.setText("Could not fetch collection for " + otherUsername + "\n\n" + message);
                } catch (Exception ex) {
                    try {
                        Snackbar.make(rootView, "Could not fetch collection", Snackbar.LENGTH_LONG).show();
                    } catch (Exception ex2) {}
                }
            }
        });
    }


    @Override
    public void collectionUpdate(final String message) {
        try {
            // Progress messages are shown beneath the "Fetching collection" line on the UI thread,
            // and any failure to post is ignored.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        fragment_collection_about.setVisibility(View.VISIBLE);
                        fragment_collection_about_text.setText("Fetching collection for " + otherUsername + "\n\n" + message);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });
        } catch (Exception ex) {
        }
    }

    @Override
    public String tokenGetVersion() {
        // Returns the literal "token" if the activity lookup fails.
        String token = "token";
        try {
            token = ((MainActivity) getActivity()).tokenGetVersion();
        } catch (Exception ex) {
        }
        return token;
    }

    private void showSort() {
        // The chosen row index of the sortOthers array is passed to Collection.sort as the sort
        // code, so the array order defines which sort each row applies.
        String[] sort = this.getResources().getStringArray(R.array.sortOthers);
        ArrayList<String> newSort = new ArrayList<>(Arrays.asList(sort));

        new MaterialDialog.Builder(getActivity())
                .items(newSort.toArray(new CharSequence[newSort.size()]))
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        boolean isAsyncRunning = false;

                        // Sorting is refused while the fetch runs, since collectionComplete would
                        // clear and refill the list during it.
                        if (collectionTask != null && collectionTask.getStatus().equals(AsyncTask.Status.RUNNING))
                            isAsyncRunning = true;
                        if (isAsyncRunning == false) {
                            if (otherCollection != null)
                                otherCollection.sort(which);

                            notifyDataSetChanged();
                            // After a sort the list jumps back to its first row.
                            if (collection_list_view != null)
                                collection_list_view.scrollToPosition(0);
                        } else {
                            try {
                                Snackbar.make(rootView, "Cannot sort collection while it's synchronizing", Snackbar.LENGTH_LONG).show();
                            } catch (Exception ex) {
                            }
                        }
                    }
                })
                .theme(Theme.LIGHT)
                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                .show();
    }

    private void openRandom() {
        try {
            if (otherCollection != null && otherCollection.getReleases() != null && otherCollection.getReleases().size() > 0) {
                // When a filter is active, the pick comes from the filtered releases instead of
                // the full list.
                if (otherCollection.getFilterType() != null && otherCollection.getFilter() != null) {
                    // randInt returns 1..n, so subtracting 1 gives a valid index; with five
                    // filtered releases the result 1..5 becomes index 0..4.
                    int random = randInt(1, otherCollection.getFilter().size());
                    Release release = otherCollection.getFilter().get(random - 1);
                    SearchRow row = new SearchRow(release.getId(), release.getBasic_information().getResource_url());
                    ((MainActivity) getActivity()).onItemSelected(MyFragments.Release, row, null, this);
                } else {
                    int random = randInt(1, otherCollection.getReleases().size());
                    Release release = otherCollection.getReleases().get(random - 1);
                    SearchRow row = new SearchRow(release.getId(), release.getBasic_information().getResource_url());
                    ((MainActivity) getActivity()).onItemSelected(MyFragments.Release, row, null, this);
                }
            } else
                try {
                    Snackbar.make(rootView, "Cannot fetch random release from empty collection", Snackbar.LENGTH_LONG).show();
                } catch (Exception ex) {
                }
        } catch (Exception ex) {
            try {
                Snackbar.make(rootView, "Error fetching random item from collection", Snackbar.LENGTH_LONG).show();
            } catch (Exception ex2) {
            }
        }
    }

    /**
     * Returns a uniform integer from min to max, both inclusive, using a new Random on each call.
     */
    private int randInt(int min, int max) {
        Random rand = new Random();
        // For min 1 and max 5, nextInt(5) yields 0..4 and adding 1 gives 1..5.
        return rand.nextInt((max - min) + 1) + min;
    }
}
