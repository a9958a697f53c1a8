/*
 * Shows another user's wantlist in a RecyclerView with sticky headers, fetching it with a
 * WantlistTask started in onCreate and rendering it through an OtherWantlistAdapter built around
 * the shared otherWantlist object. The task reports back through wantlistUpdate, wantlistError and
 * wantlistComplete, which write progress or failure text into an "about" panel; completion copies
 * the fetched wants into otherWantlist, sorts them by the saved preference and refreshes. onStop
 * cancels the task, and onResume starts a new one if the list is still empty. The options menu
 * offers re-sorting, which is refused while a fetch runs, and sharing a web link to the wantlist.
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
import com.valvivia.app.adapters.OtherWantlistAdapter;
import com.valvivia.app.adapters.WantlistAdapter;
import com.valvivia.app.adapters.WantlistGridAdapter;
import com.valvivia.app.adapters.helpers.StickyRecyclerHeadersDecoration;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.imagehandling.ImageLoader;
import com.valvivia.app.misc.imagehandling.ImageLoaderWithPalette;
import com.valvivia.app.objects.account.wantlist.Release;
import com.valvivia.app.objects.account.wantlist.Wantlist;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.tasks.profile.WantlistTask;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Implements both the list and grid wantlist click interfaces as well as the task listener; the
 * two click callbacks below serve all of them.
 */
public class OtherWantlistFragment extends Fragment implements WantlistAdapter.MyWantlistAdapterClicks,
        WantlistGridAdapter.MyWantlistAdapterClicks, WantlistTask.WantlistListener,
        OtherWantlistAdapter.MyWantlistAdapterClicks {
    private ImageLoader imageLoader;
    private ImageLoaderWithPalette imageLoaderWithPalette;
    private TypefaceService typefaceService;
    private WantlistTask wantlistTask;
    private String otherUsername = null;
    private RecyclerView wantlist_list_view;
    private OtherWantlistAdapter wantlist_list_adapter;
    private LinearLayoutManager mLayoutManager;
    private LinearLayout fragment_wantlist_about;
    private TextView fragment_wantlist_about_text;
    /**
     * Handed to the adapter once in onCreate, so wantlistComplete refills its wants list in place
     * instead of assigning a new Wantlist.
     */
    public Wantlist otherWantlist = new Wantlist();
    private LayoutInflater inflater;
    private ViewGroup container;
    private View rootView;
    private StickyRecyclerHeadersDecoration headers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance skips onCreate on activity recreation, so the fetched wants and the
        // running task survive while onCreateView rebuilds only the views.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        FlurryAgent.logEvent("Wantlist_Else", null);
        // Casts the host to MainActivity, so this fragment can only be hosted there; a typeface
        // service that ends up null is tolerated later in getListView.
        typefaceService = ((MainActivity)getActivity()).typefaceService;

        boolean onWifi = false;
        // If the Wi-Fi check throws, images load as if on a mobile connection.
        try {
            onWifi = ((MainActivity)getActivity()).isOnWifi();
        } catch (Exception e) {
            e.printStackTrace();
        }

        imageLoader = new ImageLoader(false, getActivity(), onWifi);
        imageLoaderWithPalette = new ImageLoaderWithPalette(false, getActivity());

        // Requires an arguments bundle carrying "username"; without one getArguments() returns
        // null and creation fails.
        otherUsername= getArguments().getString("username");

        // On a fresh instance the field starts as an empty Wantlist, so the fetch always runs the
        // first time.
        if (otherWantlist.getWants().size() == 0) {
            // get wantlist
            wantlistTask = new WantlistTask(OtherWantlistFragment.this, getActivity(), true);
            wantlistTask.execute(otherUsername);
        }

        wantlist_list_adapter = new OtherWantlistAdapter(getActivity(), otherWantlist, imageLoader, this);

        // Sticky header views are cached by the decoration, so every whole-list change must
        // invalidate them or stale section headers stay on screen; headers is assigned in
        // getListView.
        wantlist_list_adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headers.invalidateHeaders();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept because getListView reads them from fields.
        this.inflater = inflater;
        this.container = container;
        this.rootView = getListView();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The drawer is rebuilt only when the fragment is actually shown.
        if (isVisible()) {
            ((MainActivity)getActivity()).generateDrawer();
        }

        ((MainActivity)getActivity()).setTitles(otherUsername + "'s wantlist");
        // Restarts a fetch that onStop cancelled before it finished.
        if (wantlistTask != null && wantlistTask.isCancelled() && otherWantlist.getWants().size() == 0) {
            // An AsyncTask instance can execute only once, so a cancelled fetch is restarted with
            // a new task object.
            wantlistTask = new WantlistTask(OtherWantlistFragment.this, getActivity(), true);
            wantlistTask.execute(otherUsername);
            fragment_wantlist_about_text.setText("Fetching wantlist for " + otherUsername + "\nPage 1");
        }
        // Re-syncs the about panel and the adapter with whatever data arrived while the fragment
        // was stopped.
        notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        try {
            // Also covers the case where no task was ever created because the list was already
            // filled, making wantlistTask null.
            wantlistTask.cancel(true);
        } catch (Exception e) {
            // already cancelled
        }

        try {
            otherWantlist.getSorting();
        } catch (Exception e) {
        }

        try {
            imageLoader.cancel();
        } catch (Exception e) {
            // could be null
        }

        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Drops the fetched wants and the username so nothing is kept once the fragment is
        // destroyed.
        otherWantlist = new Wantlist();
        otherUsername = null;

        try {
            imageLoader.cancel();
        } catch (Exception e) {
            // could be null
        }

        super.onDestroy();
    }
    
    @Override
    public void onMyWantlistAdapterClick(Release release, ImageView imageView) {
        try {
            SearchRow searchRow = new SearchRow(
                    release.getId(),
                    release.getBasic_information().getResource_url()
            );

            ((MainActivity)getActivity()).onItemSelected(MyFragments.Release, searchRow, imageView, this);
        } catch (Exception e) {
            // if not showing
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items contributed by the activity or other fragments so only this wantlist menu
        // is shown.
        menu.clear();
        inflater.inflate(R.menu.wantlist_other, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // Items are matched by their title text, so the titles in R.menu.wantlist_other must equal
        // these strings exactly.
        if (item.getTitle().equals("Sort wantlist")) {
            showSort();
        } else if (item.getTitle().equals("Share wantlist")) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, otherUsername + "'s record collection wantlist");
            // For a user "abc" the link becomes StaticValues.discogsWebBaseUrl followed by
            // "wantlist?user=abc".
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Check out " + otherUsername + "'s record collection wantlist:\n"
                    + StaticValues.discogsWebBaseUrl + "wantlist?user=" + otherUsername
                    + "\nShared from the Discogs app");
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share using:"));

            FlurryAgent.logEvent("Share_Wantlist_Else", null);
        } else
            return super.onOptionsItemSelected(item);
        return true;
    }

    @Override
    public void onMyWantlistAdapterMoreClick(Release release) {
        // not used for other users' wantlists
    }

    /**
     * Inflates the layout, wires the RecyclerView, its layout manager and header decoration, and
     * picks the initial about-panel text from the fetch state.
     */
    private View getListView() {
        rootView = inflater.inflate(R.layout.fragment_wantlist, container, false);

        wantlist_list_view = (RecyclerView) rootView.findViewById(R.id.wantlist_recycler_view);
        wantlist_list_view.setHasFixedSize(true);

        fragment_wantlist_about = (LinearLayout) rootView.findViewById(R.id.fragment_wantlist_about);
        rootView.findViewById(R.id.fragment_wantlist_about_text_desc).setVisibility(View.GONE);

        fragment_wantlist_about_text = (TextView) rootView.findViewById(R.id.fragment_wantlist_about_text);
        try {
            fragment_wantlist_about_text.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            // typeface service could be null
        }

        boolean syncingOther = false;
        // A fetch counts as in progress only while the task status is RUNNING; a pending, finished
        // or cancelled task does not.
        if (wantlistTask != null && wantlistTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            syncingOther = true;
        }

        // With a username but no wants, the panel shows either the fetching message or the failure
        // message depending on whether the task is running.
        if (otherUsername != null && (otherWantlist == null || otherWantlist.getWants().size() == 0)) {
            if (syncingOther) {
                fragment_wantlist_about_text.setText("Fetching wantlist for " + otherUsername + "\nPage 1");
            } else {
                fragment_wantlist_about_text.setText("Could not fetch wantlist for " + otherUsername
                        + "\n\nThis might be because it's private");
            }

            fragment_wantlist_about.setVisibility(View.VISIBLE);
        } else if (otherWantlist != null || otherWantlist.getWants().size() > 0) {
            fragment_wantlist_about.setVisibility(View.GONE);
        } else {
            fragment_wantlist_about.setVisibility(View.GONE);
        }

        mLayoutManager = new LinearLayoutManager(getActivity());
        wantlist_list_view.setLayoutManager(mLayoutManager);

        // A new RecyclerView is inflated each time, so it gets its own decoration; the field is
        // replaced so the adapter observer invalidates the headers of the current view.
        headers = new StickyRecyclerHeadersDecoration(wantlist_list_adapter);
        wantlist_list_view.addItemDecoration(headers);

        // The freshly inflated view has no adapter yet, so the retained adapter is attached here.
        if (wantlist_list_view.getAdapter() == null) {
            wantlist_list_view.setAdapter(wantlist_list_adapter);
        }

        notifyDataSetChanged();
        return rootView;
    }

    /**
     * Hides the about panel when wants exist, keeps it visible with its current text while a fetch
     * runs, and otherwise shows the failure text; if the views are null because onCreateView has
     * not run, the exception path only tries to show the panel and returns when that also fails.
     */
    public void notifyDataSetChanged() {
        try {
            boolean syncingOther = false;
            if (wantlistTask != null && wantlistTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                syncingOther = true;
            }

            if (otherWantlist != null && otherWantlist.getWants().size() > 0) {
                fragment_wantlist_about.setVisibility(View.GONE);
            } else if (syncingOther) {
                fragment_wantlist_about.setVisibility(View.VISIBLE);
            } else {
                fragment_wantlist_about.setVisibility(View.VISIBLE);
                fragment_wantlist_about_text.setText("Could not fetch wantlist for " + otherUsername
                        + "\n\nThis might be because it's private");
            }
        } catch (Exception e) {
            try {
                fragment_wantlist_about.setVisibility(View.VISIBLE);
            } catch (Exception ef) {
                ef.printStackTrace();
                return;
            }
        }

        try {
            // Triggers the observer registered in onCreate, which invalidates the sticky headers.
            wantlist_list_adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // probably not showing / null collection
        }
    }

    @Override
    public void wantlistComplete(Wantlist wantlist) {
        try {
            // An empty or null result shows the failure message, since a private wantlist is one
            // possible cause.
            if (wantlist != null && wantlist.getWants().size() > 0) {
                fragment_wantlist_about.setVisibility(View.GONE);
            } else {
                fragment_wantlist_about.setVisibility(View.VISIBLE);
                fragment_wantlist_about_text.setText("Could not fetch wantlist for " + otherUsername
                        + "\n\nThis might be because it's private");
            }
        } catch (Exception e) {
            // fragment_wantlist_about could be null
        }

        try {
            // If wantlist is null this throws and is routed to wantlistError, leaving the previous
            // wants cleared.
            otherWantlist.getWants().clear();
            otherWantlist.getWants().addAll(wantlist.getWants());

            // need to sort wantlist
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // The preference is stored as a string, for example "2" parses to sort code 2; a
            // missing value sorts with code 0 and a non-numeric value goes to the error path.
            int sorting = Integer.valueOf(sharedPrefs.getString("sorting", "0"));
            otherWantlist.sort(sorting);
        } catch (Exception e) {
            wantlistError("Error showing wantlist. Please try again later. ");
        }

        notifyDataSetChanged();
    }

    @Override
    public void wantlistError(final String message) {
        // Posts to the UI thread so the task may report errors from a background thread.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    fragment_wantlist_about.setVisibility(View.VISIBLE);
                    fragment_wantlist_about_text.setText("Could not fetch wantlist for "
                            + otherUsername + "\n\n" + message);
                } catch (Exception e) {
                    try {
                        // Falls back to a Snackbar when the about views are unavailable.
                        Snackbar.make(rootView, "Could not fetch wantlist", Snackbar.LENGTH_LONG).show();
                    } catch (Exception ef) {
                        // couldn't make snackbar either
                    }
                }
            }
        });
    }

    @Override
    public void wantlistUpdate(final String message) {
        // Progress text such as the page being fetched replaces the panel text on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    fragment_wantlist_about.setVisibility(View.VISIBLE);
                    fragment_wantlist_about_text.setText("Fetching wantlist for "
                            + otherUsername + "\n\n" + message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public String tokenGetVersion() {
        // Returns this default when the host activity call throws, for example when the fragment
        // is detached.
        String token = "token";
        try {
            token = ((MainActivity)getActivity()).tokenGetVersion();
        } catch (Exception e) {
            // keep the default token
        }

        return token;
    }

    private void showSort() {
        // The position of each label in R.array.sortOthers is passed unchanged as the sort code,
        // so the array order must match the codes Wantlist.sort expects.
        String [] sort = getResources().getStringArray(R.array.sortOthers);
        ArrayList<String> getSort= new ArrayList<>(Arrays.asList(sort));

        new MaterialDialog.Builder(getActivity())
                .items(getSort.toArray(new CharSequence[getSort.size()]))
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        boolean syncingOther = false;
                        if (wantlistTask != null && wantlistTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                            syncingOther = true;
                        }
                        
                        // While a fetch runs the wants are about to be replaced and re-sorted by
                        // the saved preference, so a manual sort is refused instead.
                        if (!syncingOther) {
                            if (otherWantlist != null) {
                                otherWantlist.sort(which);
                            }

                            notifyDataSetChanged();
                            if (wantlist_list_view != null) {
                                // Jumps back to the top because the reordered list would otherwise
                                // keep an arbitrary scroll offset.
                                wantlist_list_view.scrollToPosition(0);
                            }
                        } else {
                            try {
                                Snackbar.make(rootView, "Cannot sort wantlist while it's synchronizing", Snackbar.LENGTH_LONG).show();
                            } catch(Exception e) {
                                // can't show snackbar
                            }
                        }
                    }
                })
                .theme(Theme.LIGHT)
                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                .show();
    }

}
