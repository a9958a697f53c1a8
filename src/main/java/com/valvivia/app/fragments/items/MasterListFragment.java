/*
 * Shows every version of one master release. It fetches the master record using the id in its
 * arguments, then fetches the master's versions page by page, and draws a header, a scrolling list
 * and a right-hand sort and filter drawer. MasterTask's result arrives in masterComplete, which
 * starts MasterReleasesTask. masterReleasesComplete then merges each page into the shared
 * masterReleases object, which the adapter holds and the drawer receives through
 * notifyDataSetChanged. Sort and filter choices are stored on masterReleases as query-string
 * fragments and appended to the versions URL on every refresh. For logged-in users, a per-row
 * action dialog starts collection and wantlist tasks whose callbacks update the local Realm store
 * and show snackbars.
 */
package com.valvivia.app.fragments.items;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.MasterListAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance;
import com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance;
import com.valvivia.app.drawer.FilterMasterDrawerFragment;
import com.valvivia.app.fragments.marketplace.MarketplaceListingsFragment;
import com.valvivia.app.fragments.profile.collection.CollectionItemsFragment;
import com.valvivia.app.fragments.profile.wantlist.WantlistItemFragment;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.WrapContentLinearLayoutManager;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.Skittles;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.objects.search.release.Master;
import com.valvivia.app.objects.search.release.MasterReleases;
import com.valvivia.app.objects.search.release.MasterVersion;
import com.valvivia.app.tasks.items.MasterReleasesTask;
import com.valvivia.app.tasks.items.MasterTask;
import com.valvivia.app.tasks.profile.CollectionAddTask;
import com.valvivia.app.tasks.profile.WantlistAddTask;
import com.valvivia.app.tasks.profile.WantlistDeleteTask;
import com.google.android.material.snackbar.Snackbar;

import io.realm.Realm;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Implements the listener interfaces of both fetch tasks, the three profile tasks, the adapter's
 * row events, pull-to-refresh and the filter drawer, so every network result and UI event comes
 * back to this one object.
 */
public class MasterListFragment extends Fragment implements MasterTask.MasterListener, MasterReleasesTask.MasterReleasesListener, MasterListAdapter.MyMasterListAdapter, CollectionAddTask.CollectionAddListener, WantlistDeleteTask.WantlistDeleteListener, WantlistAddTask.WantlistAddListener, SwipeRefreshLayout.OnRefreshListener, FilterMasterDrawerFragment.FilterMasterDrawerCallbacks {

    /**
     * Root of the inflated layout and the anchor for snackbars, header lookups and drawer setup;
     * it stays null until onCreateView runs.
     */
    private DrawerLayout rootView;
    /**
     * Set in onAttach and cleared in onDetach, so callbacks that arrive after detaching find null
     * here.
     */
    private MainActivity mainActivity;

    /**
     * Id read from the arguments; the value 0 means there is no master to list and leads to the
     * one-version dialog in onCreate.
     */
    private Integer masterId;
    /**
     * Fetched master record. It is null until masterComplete runs, and masterError sets it back to
     * null; onRefresh uses that null to fetch the master again before fetching any versions.
     */
    private Master master;
    private MasterListAdapter master_list_list_adapter;
    private FilterMasterDrawerFragment filterMasterDrawerFragment;
    public String filtering = null;

    /**
     * Accumulated result: versions, pagination and filter options, plus the sort and filter query
     * fragments that build each versions request URL.
     */
    private MasterReleases masterReleases;

    /**
     * Task references are kept so that onRefresh, onApply, onMasterListFetchMore and onStop can
     * cancel or replace them.
     */
    private MasterTask masterTask;
    private MasterReleasesTask masterReleasesTask;
    private CollectionAddTask collectionAddTask;
    private WantlistDeleteTask wantlistDeleteTask;
    private WantlistAddTask wantlistAddTask;

    private RecyclerView master_list_list_view;
    private LinearLayoutManager mLayoutManager;
    private LinearLayout fragment_master_list_about;
    private ImageView fragment_master_list_about_image;
    private TextView fragment_master_list_about_text;
    private SwipeRefreshLayout refreshView;
    /**
     * Kept so the one-version dialog is built at most once per view; onDestroyView clears it.
     */
    private MaterialDialog oneVersionDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps master, masterReleases and the adapter across configuration
        // changes, so loaded rows survive rotation and onCreate does not run again.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        // getInt yields 0 for a missing key, so a fragment created without an id takes the 0
        // branch below.
        masterId = getArguments().getInt("masterId");
        // Created before the adapter, so the adapter is handed this same object that later pages
        // are merged into.
        masterReleases = new MasterReleases();

        // With no master id there is only a single release to show, so the user is told and sent
        // back.
        if ((masterId == null || masterId == 0) && oneVersionDialog == null) {
            try {
                // mainActivity is already set here because onAttach runs before onCreate. The
                // dialog is not cancelable, so its single button, which always goes back, is the
                // only way out.
                oneVersionDialog = new MaterialDialog.Builder(mainActivity)
                        .content("There is only one version of this Release.")
                        .theme(Theme.LIGHT)
                        .cancelable(false)
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .positiveColor(ContextCompat.getColor(mainActivity, R.color.myAction))
                        .positiveText("Return to Release")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Uses the attached MainActivity when it is set, and falls back to
                                // getActivity once onDetach has cleared the field.
                                if (mainActivity != null) {
                                    mainActivity.onBackPressed();
                                } else {
                                    if (getActivity() != null) {
                                        getActivity().onBackPressed();
                                    }
                                }
                            }
                        })
                        .show();
            } catch (Exception e) {
                // If the dialog cannot be built, a snackbar carries the same message and the
                // screen is still left.
                try {
                    Snackbar.make(rootView, "There is only one version of this Release.", Snackbar.LENGTH_SHORT).show();
                    if (mainActivity != null) {
                        mainActivity.onBackPressed();
                    } else {
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        // master is still null at this point; masterComplete later hands the fetched record to the
        // adapter through setMaster.
        master_list_list_adapter = new MasterListAdapter(getContext(), master, masterReleases, this, Glide.with(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getListView already stores the root, and the same view is returned so the container can
        // attach it.
        rootView = getListView(inflater, container);

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast ties this fragment to MainActivity as its host; any other activity throws
        // ClassCastException here.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onDestroy() {
        try {
            // Unhooks the adapter from the list before the fragment is destroyed, so the view no
            // longer references it.
            if (master_list_list_view != null) {
                master_list_list_view.setAdapter(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        filtering = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // masterId was already read in onCreate. Only masterId is kept in these arguments, so a
        // restored instance reads the same value.
        getArguments().clear();
        getArguments().putInt("masterId", masterId);
        oneVersionDialog = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // From here until the next onAttach, any callback that reaches mainActivity finds null,
        // which is why most of them wrap it in try blocks.
        mainActivity = null;
    }

    private DrawerLayout getListView(LayoutInflater inflater, ViewGroup container) {

        // Inflated with attachToRoot false; the container attaches the view after onCreateView
        // returns it.
        rootView = (DrawerLayout) inflater.inflate(R.layout.fragment_item_master_list, container, false);

        refreshView = rootView.findViewById(R.id.fragment_master_list_swipe_view);
        refreshView.setOnRefreshListener(this);
        // Passing the same color three times makes the refresh spinner a single color.
        refreshView.setColorSchemeResources(R.color.myActionSelected, R.color.myActionSelected, R.color.myActionSelected);

        master_list_list_view = rootView.findViewById(R.id.fragment_master_list_recycler_view);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents.
        master_list_list_view.setHasFixedSize(true);

        mLayoutManager = new WrapContentLinearLayoutManager(mainActivity, LinearLayoutManager.VERTICAL, false);
        master_list_list_view.setLayoutManager(mLayoutManager);
        // The adapter created in onCreate is reused, so a retained instance shows its loaded rows
        // on the new view at once.
        master_list_list_view.setAdapter(master_list_list_adapter);

        fragment_master_list_about = rootView.findViewById(R.id.fragment_master_list_about);
        fragment_master_list_about_image = rootView.findViewById(R.id.fragment_master_list_about_image);
        fragment_master_list_about_text = rootView.findViewById(R.id.fragment_master_list_about_text);
        try {
            fragment_master_list_about_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The drawer is a child fragment declared in the layout. It is found and set up only the
        // first time, and onResume repeats setUp and setCallback so it is bound to the current
        // rootView.
        if (filterMasterDrawerFragment == null) {
            filterMasterDrawerFragment = (FilterMasterDrawerFragment) getChildFragmentManager().findFragmentById(R.id.filter_master_drawer_right);
            filterMasterDrawerFragment.setUp(mainActivity, rootView);
            filterMasterDrawerFragment.setCallback(this);
        }

        return rootView;
    }

    /**
     * Fills the header row above the list from masterReleases: the total item count, the current
     * sort label and the filter count. It also wires the sort and filter buttons to open the
     * drawer. It returns early before the view exists.
     */
    private void drawHeader() {

        if (rootView == null) {
            return;
        }
        TextView master_header_versions_count = rootView.findViewById(R.id.master_header_versions_count);
        try {
            // Missing pagination, a negative item count, or any exception while formatting all
            // leave the count blank.
            if (masterReleases != null && masterReleases.getPagination() != null && masterReleases.getPagination().getItems() > -1) {
                // With a comma grouping separator, 12345 items become "12,345" and then "12 345
                // items". Under a locale that groups with another symbol, the replace leaves the
                // text unchanged.
                master_header_versions_count.setText(new DecimalFormat("#,###").format(masterReleases.getPagination().getItems()).replace(",", " ") + " items");
            } else {
                master_header_versions_count.setText("");
            }
        } catch (Exception e) {
            master_header_versions_count.setText("");
        }

        LinearLayout master_header_versions_sorting = rootView.findViewById(R.id.master_header_versions_sorting);
        TextView master_header_versions_sorting_title = rootView.findViewById(R.id.master_header_versions_sorting_title);
        TextView master_header_versions_sorting_text = rootView.findViewById(R.id.master_header_versions_sorting_text);
        master_header_versions_sorting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterMasterDrawerFragment.openDrawerSort();
            }
        });
        // Shows whatever sort label masterReleases reports for the fragment last stored by onSort.
        master_header_versions_sorting_text.setText(masterReleases.getSortingType());

        LinearLayout master_header_versions_filter = rootView.findViewById(R.id.master_header_versions_filter);
        TextView master_header_versions_filter_title = rootView.findViewById(R.id.master_header_versions_filter_title);
        TextView master_header_versions_filter_text = rootView.findViewById(R.id.master_header_versions_filter_text);
        master_header_versions_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterMasterDrawerFragment.openDrawer();
            }
        });
        // Example: a filter count of 1 shows "1 filter" in white, 3 shows "3 filters", and 0 shows
        // "All" in lighter gray.
        if (masterReleases.getFilterCount() > 0) {
            master_header_versions_filter_text.setTextColor(ContextCompat.getColor(mainActivity, android.R.color.white));
            if (masterReleases.getFilterCount() == 1) {
                master_header_versions_filter_text.setText("1 filter");
            } else {
                master_header_versions_filter_text.setText(masterReleases.getFilterCount() + " filters");
            }
        } else {
            master_header_versions_filter_text.setTextColor(ContextCompat.getColor(mainActivity, R.color.myGrayLighter));
            master_header_versions_filter_text.setText("All");
        }

        try {
            master_header_versions_count.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            master_header_versions_sorting_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            master_header_versions_sorting_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            master_header_versions_filter_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            master_header_versions_filter_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the header card for the master itself: thumbnail, artists and title, and first-release
     * year. Nothing is drawn before the master arrives, after detaching, or while the activity is
     * finishing.
     */
    private void drawMaster() {
        if (master != null && mainActivity != null && !mainActivity.isFinishing()) {
            // Disk caching is off for this thumbnail, and the same small default image is used for
            // both a null source and a failed load.
            RequestOptions thumbOptions = new RequestOptions()
                    .fallback(R.drawable.default_release_small)
                    .error(R.drawable.default_release_small)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            final ImageView release_header_thumb = rootView.findViewById(R.id.release_header_thumb);
            rootView.findViewById(R.id.release_header).setVisibility(View.VISIBLE);
            // Tapping the card opens the master's own screen, passing the thumbnail view along to
            // onItemSelected.
            rootView.findViewById(R.id.release_header).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("item_id", String.valueOf(master.getId()));
                        Analytics.log("master_versions_click_master", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        SearchRow searchRow = new SearchRow(master.getId(), master.getResource_url());
                        mainActivity.onItemSelected(MyFragments.Master, searchRow, release_header_thumb);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Loads the getUri150 image only when that URI is present and non-empty; otherwise it
            // loads the default drawable with the same options.
            if (master.getPrimaryImage() != null && master.getPrimaryImage().getUri150() != null && master.getPrimaryImage().getUri150().length() > 0) {
                GlideApp.with(this)
                        .load(master.getPrimaryImage().getUri150())
                        .apply(thumbOptions)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(release_header_thumb);
            } else {
                if (getActivity() != null) {
                    GlideApp.with(this)
                            .load(R.drawable.default_release_small)
                            .apply(thumbOptions)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(release_header_thumb);
                }
            }

            TextView release_header_title = rootView.findViewById(R.id.release_header_title);
            TextView release_header_format = rootView.findViewById(R.id.release_header_format);
            TextView release_header_released = rootView.findViewById(R.id.release_header_released);
            TextView release_header_label = rootView.findViewById(R.id.release_header_label);

            String artists = "";
            // With artists present the title reads "<artists> - <title>"; with none it is just the
            // title. The same text becomes the thumbnail's content description.
            if (master.getArtists() != null && master.getArtists().size() > 0) {
                artists = master.getArtistsAsString(true) + " - ";
            }

            release_header_title.setText(artists + master.getTitle());
            release_header_thumb.setContentDescription(artists + master.getTitle());
            release_header_format.setText("Master release");
            // A null or 0 year hides the line instead of showing "First released 0".
            if (master.getYear() != null && master.getYear() > 0) {
                release_header_released.setText("First released " + master.getYear());
                release_header_released.setVisibility(View.VISIBLE);
            } else {
                release_header_released.setVisibility(View.GONE);
            }
            // The label line is always hidden on this master header.
            release_header_label.setVisibility(View.GONE);


            try {
                release_header_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
                release_header_format.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                release_header_released.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                release_header_label.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies only under the default sort, where the sorting fragment is empty. It moves the
     * version whose id matches the master's main release to the front. All other pairs compare as
     * equal, and because Collections.sort is stable, the remaining rows keep the server's order.
     * Any exception leaves the list as it was.
     */
    private void sortItems() {
        try {
            if (masterReleases != null && masterReleases.getSorting() != null && masterReleases.getSorting().length() == 0) {
                Collections.sort(masterReleases.getVersions(), new Comparator<MasterVersion>() {
                    @Override
                    public int compare(final MasterVersion object1, final MasterVersion object2) {
                        if (object1.getId() == master.getMain_release()) {
                            return -1;
                        } else if (object2.getId() == master.getMain_release()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openUrl(Uri uri) {
        try {
            mainActivity.openUrl(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the host on a back press, and returns true when it handled the press. If the
     * drawer's options view is open it steps back inside the drawer; otherwise it closes the
     * drawer. It returns false when the drawer is closed or not set up, leaving back to the host.
     */
    public boolean back() {
        try {
            if (filterMasterDrawerFragment.isDrawerOpen()) {
                if (filterMasterDrawerFragment.isOptionsOpen()) {
                    filterMasterDrawerFragment.onBack();
                } else {
                    filterMasterDrawerFragment.closeDrawer();
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onCancel() {
        onApply("", "", "", "");
    }

    @Override
    public void onCloseSort() {
        // After the sort drawer closes, accessibility focus moves back to the sort button in the
        // header.
        rootView.findViewById(R.id.master_header_versions_sorting).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        rootView.findViewById(R.id.master_header_versions_sorting).performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null);
        rootView.findViewById(R.id.master_header_versions_sorting).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
    }

    @Override
    public void onCloseFilter() {
        // After the filter drawer closes, accessibility focus moves back to the filter button in
        // the header.
        rootView.findViewById(R.id.master_header_versions_filter).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        rootView.findViewById(R.id.master_header_versions_filter).performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null);
        rootView.findViewById(R.id.master_header_versions_filter).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
    }

    @Override
    public void onSort(String sortOption) {
        try {
            if (sortOption.equals("Default")) {
                masterReleases.setSorting("");
            } else if (sortOption.equals("Released")) {
                masterReleases.setSorting("&sort=released&sort_order=asc");
            } else if (sortOption.equals("Format")) {
                masterReleases.setSorting("&sort=format&sort_order=asc");
            } else if (sortOption.equals("Country")) {
                masterReleases.setSorting("&sort=country&sort_order=asc");
            } else if (sortOption.equals("Label")) {
                masterReleases.setSorting("&sort=label&sort_order=asc");
            } else if (sortOption.equals("Catno")) {
                masterReleases.setSorting("&sort=catno&sort_order=asc");
            } else if (sortOption.equals("Title")) {
                masterReleases.setSorting("&sort=title&sort_order=asc");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putString("content", masterReleases.getSorting());
            Analytics.log("master_versions_sort", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The rows redraw first, then onRefresh requests page one with the new sort, and the
        // drawer closes last.
        notifyDataSetChanged();
        onRefresh();
        filterMasterDrawerFragment.closeDrawer();
    }

    /**
     * Builds one URL-encoded "&format=" parameter for each selected format, and an empty array
     * clears the filter. Example: ["Vinyl", "CD"] gives "&format=Vinyl&format=CD". The drawer then
     * receives the readable form from getFormatString and is reopened.
     */
    public void filterFormats(String[] format) {
        try {
            StringBuilder formatBldr = new StringBuilder();
            if (format.length > 0) {
                for (String string : format) {
                    // URLEncoder turns spaces into plus signs, so "Box Set" becomes
                    // "&format=Box+Set".
                    formatBldr.append("&format=" + URLEncoder.encode(string, "utf-8"));
                }
            }
            masterReleases.setFormat(formatBldr.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            filterMasterDrawerFragment.filterFormats(masterReleases.getFormatString());
            filterMasterDrawerFragment.openDrawer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty string clears the country filter; any other value replaces the earlier one with a
     * single encoded parameter. Example: "United Kingdom" gives "&country=United+Kingdom". The
     * drawer is then updated and reopened.
     */
    public void filterCountry(String thisCountry) {
        try {
            if (thisCountry.equals("")) {
                masterReleases.setCountry("");
            } else {
                masterReleases.setCountry("&country=" + URLEncoder.encode(thisCountry, "utf-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            filterMasterDrawerFragment.filterCountry(masterReleases.getCountryString());
            filterMasterDrawerFragment.openDrawer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The year text goes in as given, so "1979" gives "&released=1979"; an empty string clears it.
     * The drawer is then updated and reopened.
     */
    public void filterYear(String thisYear) {
        try {
            if (thisYear.equals("")) {
                masterReleases.setYear("");
            } else {
                masterReleases.setYear("&released=" + thisYear);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            filterMasterDrawerFragment.filterYear(masterReleases.getYearString());
            filterMasterDrawerFragment.openDrawer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern for the label: an empty string clears it, and otherwise "&label=" is followed
     * by the UTF-8 encoded name.
     */
    public void filterLabel(String thisLabel) {
        try {
            if (thisLabel.equals("")) {
                masterReleases.setLabel("");
            } else {
                masterReleases.setLabel("&label=" + URLEncoder.encode(thisLabel, "utf-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            filterMasterDrawerFragment.filterLabel(masterReleases.getLabelString());
            filterMasterDrawerFragment.openDrawer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onApply(String mFormat, String mCountry, String mYear, String mLabel) {
        if (mFormat.length() > 0) {
            filterFormats(mFormat.split("\n"));
        } else {
            filterFormats(new String[]{});
        }
        filterCountry(mCountry);
        filterYear(mYear);
        filterLabel(mLabel);
        notifyDataSetChanged();

        // Filters
        String filterLabel = "";
        if (masterReleases.getCountryString().length() > 0) {
            filterLabel = filterLabel + "Country: " + masterReleases.getCountryString() + ", ";
        }
        if (masterReleases.getFormatString().length() > 0) {
            filterLabel = filterLabel + "Formats: " + masterReleases.getFormatString() + ", ";
        }
        if (masterReleases.getLabelString().length() > 0) {
            filterLabel = filterLabel + "Label: " + masterReleases.getLabelString() + ", ";
        }
        if (masterReleases.getYearString().length() > 0) {
            filterLabel = filterLabel + "Year: " + masterReleases.getYearString() + ", ";
        }
        if (filterLabel.length() > 0) {
            // Removes the trailing ", " left after the last part; with no filters the text stays
            // empty.
            filterLabel = filterLabel.substring(0, filterLabel.length() - 2);
        }

        try {
            Bundle bundle = new Bundle();
            bundle.putString("content", filterLabel);
            Analytics.log("master_versions_filter", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (masterReleasesTask != null) {
            try {
                masterReleasesTask.cancel(true);
                masterReleasesTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        onRefresh();
        filterMasterDrawerFragment.closeDrawer();
    }

    /**
     * Redraws the list and hands the current masterReleases to the drawer, so the drawer's options
     * follow the latest data. Adapter and handoff failures are only printed.
     */
    public void notifyDataSetChanged() {
        if (master_list_list_adapter != null) {
            try {
                master_list_list_adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            if (filterMasterDrawerFragment != null) {
                filterMasterDrawerFragment.setMasterVersionsResult(masterReleases);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (filterMasterDrawerFragment != null) {
            filterMasterDrawerFragment.notifyDataSetChanged();
        }
    }

    @Override
    public void masterComplete(Master mMaster) {
        if (mMaster != null) {
            master = mMaster;

            // The adapter was built with a null master in onCreate, so it has to be given the
            // fetched record here.
            master_list_list_adapter.setMaster(master);

            masterReleasesTask = new MasterReleasesTask(this, getContext(), false);
            OkHttpWrapper.runAuthenticated(masterReleasesTask, new String[]{master.getVersions_url() + "?per_page=50" + masterReleases.getSorting() + masterReleases.getFormat() + masterReleases.getYear() + masterReleases.getCountry() + masterReleases.getLabel()});

            drawMaster();
        }
    }

    @Override
    public void masterError(String errorText) {
        masterReleasesError(errorText);

        try {
            refreshView.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            master = null;
            masterReleases.getVersions().clear();
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void masterReleasesComplete(MasterReleases mMasterReleases, boolean isFetchMore) {
        if (mMasterReleases != null && mMasterReleases.getVersions() != null && mMasterReleases.getVersions().size() == 0) {
            // Makes sure there is a version list to clear, even if masterReleases or its versions
            // are null.
            if (masterReleases == null || masterReleases.getVersions() == null) {
                masterReleases = new MasterReleases();
                masterReleases.setVersions(new ArrayList<MasterVersion>());
            }
            masterReleases.getVersions().clear();
            masterReleases.setPagination(mMasterReleases.getPagination());
            masterReleases.setFilters(mMasterReleases.getFilters());

            // The panel is pushed down by the height of the list's first child. When the list has
            // no child, the call throws and the earlier margin is kept.
            fragment_master_list_about.setVisibility(View.VISIBLE);
            fragment_master_list_about_image.setVisibility(View.VISIBLE);
            try {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment_master_list_about.getLayoutParams();
                params.setMargins(0, master_list_list_view.getChildAt(0).getHeight(), 0, 0);
                fragment_master_list_about.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String aboutText = "";
            try {
                // Example: formats "Vinyl\nCD" read "in Vinyl & CD formats", while a single format
                // reads "in Vinyl format". The test is on the query fragment, but the text comes
                // from the readable string.
                if (masterReleases.getFormat().length() > 0) {
                    aboutText = "in " + masterReleases.getFormatString().replace("\n", " & ") + (masterReleases.getFormatString().split("\n").length == 1 ? " format" : " formats") + "\n";
                }
                if (masterReleases.getCountry().length() > 0) {
                    aboutText = aboutText + "from " + masterReleases.getCountryString() + "\n";
                }
                if (masterReleases.getYear().length() > 0) {
                    // A year filter of "1970" reads as "from 1970's".
                    aboutText = aboutText + "from " + masterReleases.getYearString() + "'s" + "\n";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (aboutText.equals("")) {
                fragment_master_list_about_text.setText("Could not find any items");
            } else {
                // The replace adds a space after each comma in the readable strings, and trim
                // removes the final newline.
                fragment_master_list_about_text.setText("Could not find any items \n" + aboutText.replace(",", ", ").trim());
            }

            notifyDataSetChanged();
        } else {
            try {
                fragment_master_list_about.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With no earlier result object, the incoming page itself becomes the shared
            // masterReleases.
            if (masterReleases == null) {
                masterReleases = mMasterReleases;

                sortItems();
                notifyDataSetChanged();
            } else {
                // A first-page result replaces the rows, while a fetch-more result keeps them and
                // appends.
                if (!isFetchMore) {
                    masterReleases.getVersions().clear();
                }
                masterReleases.setPagination(mMasterReleases.getPagination());
                masterReleases.getVersions().addAll(mMasterReleases.getVersions());
                masterReleases.setFilters(mMasterReleases.getFilters());

                // Sorting only after a first page keeps appended pages in server order behind the
                // main release.
                if (!isFetchMore) {
                    sortItems();
                }
                notifyDataSetChanged();

            }
        }

        try {
            if (filterMasterDrawerFragment != null) {
                filterMasterDrawerFragment.setMasterVersionsResult(masterReleases);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The header's count and filter labels are redrawn from the merged data after every page.
        drawHeader();

        try {
            refreshView.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void masterReleasesError(String errorText) {
        try {
            refreshView.setRefreshing(false);

            fragment_master_list_about.setVisibility(View.VISIBLE);
            fragment_master_list_about_image.setVisibility(View.VISIBLE);
            fragment_master_list_about_text.setText(errorText);

            try {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment_master_list_about.getLayoutParams();
                params.setMargins(0, master_list_list_view.getChildAt(0).getHeight(), 0, 0);
                fragment_master_list_about.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mLayoutManager.scrollToPositionWithOffset(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMasterListFetchMore() {
        try {
            if (masterReleasesTask == null || ((masterReleasesTask != null) && (masterReleasesTask.getStatus() != AsyncTask.Status.RUNNING))) {
                if (masterReleasesTask != null) {
                    try {
                        masterReleasesTask.cancel(true);
                        masterReleasesTask = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // true marks the result as an append when masterReleasesComplete handles it.
                masterReleasesTask = new MasterReleasesTask(this, getContext(), true);
                OkHttpWrapper.runAuthenticated(masterReleasesTask, new String[]{masterReleases.getPagination().getUrls().getNext()});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMasterListClick(MasterVersion version, ImageView imageView, int position) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", String.valueOf(version.getId()));
            bundle.putString("index", String.valueOf(position));
            Analytics.log("master_versions_click_release", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            SearchRow searchRow = new SearchRow(version.getId(), version.getResource_url());
            searchRow.setThumb(version.getThumb());
            mainActivity.onItemSelected(MyFragments.Release, searchRow, imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mainActivity.setStatusBarPadding(true);
        if (isVisible()) {
            // The activity's navigation drawer is rebuilt only while this fragment is visible.
            mainActivity.generateDrawer();
        }
        if (master_list_list_adapter != null) {
            // The adapter is given this fragment again as its listener on every resume.
            master_list_list_adapter.setMainActivity(this);
        }

        if (masterReleases == null || masterReleases.getVersions() == null || masterReleases.getVersions().size() == 0 && (masterId != null && masterId > 0)) {
            masterTask = new MasterTask(this, getContext());
            // First step of the load chain; masterComplete starts the versions fetch once the
            // master arrives.
            OkHttpWrapper.runAuthenticated(masterTask, new String[]{"https://api.valvivia.com/masters/" + masterId});
            try {
                refreshView.setRefreshing(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            drawMaster();
        }

        drawHeader();

        // Filter drawer
        if (filterMasterDrawerFragment != null) {
            // Repeated on each resume so the drawer is bound to the current rootView and this
            // listener.
            filterMasterDrawerFragment.setUp(mainActivity, rootView);
            filterMasterDrawerFragment.setCallback(this);
        }

        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "Master Releases");
            bundle.putString("screen_class", "MasterListFragment");
            Analytics.log("screen_view", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The action dialog currently shown; each of its buttons dismisses it after starting its task.
     */
    private MaterialDialog dialog;

    @Override
    public void onMasterListMoreClick(final MasterVersion masterVersion, final ImageView masterListItemThumb) {
        try {
            // Closes any open soft keyboard before the dialog appears.
            InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (RealmService.isLoggedIn()) {
            // Inflated against rootView only for layout parameters and not attached; the dialog
            // hosts this view.
            View dialogView = getLayoutInflater().inflate(R.layout.card_search_row_actions, rootView, false);

            try {
                dialog = new MaterialDialog.Builder(mainActivity)
                        .customView(dialogView, false)
                        .theme(Theme.LIGHT)
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            final TextView card_search_row_actions_title = dialogView.findViewById(R.id.card_search_row_actions_title);
            try {
                card_search_row_actions_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
            } catch (Exception e) {
                card_search_row_actions_title.setTypeface(Typeface.DEFAULT_BOLD);
            }
            // The dialog title is the version title, a blank line, then its formats.
            card_search_row_actions_title.setText(masterVersion.getTitle() + "\n\n" + masterVersion.getFormatsAsString());

            // Local state for this release id, read once when the dialog opens. It sets the
            // wantlist label and decides which wantlist task the button starts.
            final Skittles skittles = RealmService.getSkittles(masterVersion.getId(), "release");

            final TextView card_search_row_actions_collection_text = dialogView.findViewById(R.id.card_search_row_actions_collection_text);
            card_search_row_actions_collection_text.setText("Add another to collection");
            // Each content description carries the item's place in the menu, for example "Add
            // another to collection. 1 out of 3", for screen readers.
            dialogView.findViewById(R.id.card_search_row_actions_collection).setContentDescription(card_search_row_actions_collection_text.getText() + ". 1 out of 3");
            try {
                card_search_row_actions_collection_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }
            LinearLayout card_search_row_actions_collection = dialogView.findViewById(R.id.card_search_row_actions_collection);
            card_search_row_actions_collection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a stored profile there is no username for the request, so the tap
                    // does nothing and the dialog stays open.
                    if (RealmService.getProfile() != null) {
                        // Adds this release id to the user's default collection folder;
                        // collectionAddComplete or collectionAddError reports back.
                        String[] params = {
                                "https://api.valvivia.com/users/" + RealmService.getProfile().getUsername() + "/collection/folders/" + RealmService.getCollectionDefaultFolder(mainActivity) + "/releases/" + masterVersion.getId()
                        };
                        collectionAddTask = new CollectionAddTask(MasterListFragment.this, getContext());
                        OkHttpWrapper.runAuthenticated(collectionAddTask, params);

                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("item_id", String.valueOf(masterVersion.getId()));
                            Analytics.log("add_to_collection", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            Snackbar.make(rootView, "Adding item to collection", Snackbar.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
            });

            final TextView card_search_row_actions_wantlist_text = dialogView.findViewById(R.id.card_search_row_actions_wantlist_text);
            // When the release is not in the wantlist, the text from the layout is kept.
            if (skittles.isInWantlist()) {
                card_search_row_actions_wantlist_text.setText("Remove from wantlist");
            }
            dialogView.findViewById(R.id.card_search_row_actions_wantlist).setContentDescription(card_search_row_actions_wantlist_text.getText() + ". 2 out of 3");
            try {
                card_search_row_actions_wantlist_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }
            LinearLayout card_search_row_actions_wantlist = dialogView.findViewById(R.id.card_search_row_actions_wantlist);
            card_search_row_actions_wantlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // skittles was read when the dialog opened, so this choice reflects the state
                    // at that moment.
                    if (skittles.isInWantlist()) {
                        try {
                            String[] params = {
                                    "https://api.valvivia.com/users/" + RealmService.getProfile().getUsername() + "/wants/" + masterVersion.getId()
                            };
                            // The id is passed along so wantlistDeleteComplete can remove the
                            // matching local record.
                            wantlistDeleteTask = new WantlistDeleteTask(MasterListFragment.this, getContext(), masterVersion.getId());
                            OkHttpWrapper.runAuthenticated(wantlistDeleteTask, params);

                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("item_id", String.valueOf(masterVersion.getId()));
                                Analytics.log("remove_from_wantlist", bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            dialog.dismiss();
                        } catch (Exception e) {
                            // Reached when the profile is missing or the task cannot be started;
                            // the dialog then stays open.
                            try {
                                Snackbar.make(rootView, "Could not add item. Please try again later. ", Snackbar.LENGTH_SHORT)
                                        .show();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    } else {
                        try {
                            String[] params = {
                                    "https://api.valvivia.com/users/" + RealmService.getProfile().getUsername() + "/wants/" + masterVersion.getId()
                            };

                            // Adds this release id to the user's wantlist; wantlistAddComplete or
                            // wantlistAddError reports back.
                            wantlistAddTask = new WantlistAddTask(MasterListFragment.this, getContext());
                            OkHttpWrapper.runAuthenticated(wantlistAddTask, params);

                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("item_id", String.valueOf(masterVersion.getId()));
                                Analytics.log("add_to_wantlist", bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            dialog.dismiss();
                        } catch (Exception e) {
                            try {
                                Snackbar.make(rootView, "Could not add item. Please try again later. ", Snackbar.LENGTH_SHORT).show();
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }
            });

            final TextView card_search_row_actions_marketplace_text = dialogView.findViewById(R.id.card_search_row_actions_marketplace_text);
            try {
                card_search_row_actions_marketplace_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialogView.findViewById(R.id.card_search_row_actions_marketplace).setContentDescription(card_search_row_actions_marketplace_text.getText() + ". 3 out of 3");
            LinearLayout card_search_row_actions_marketplace = dialogView.findViewById(R.id.card_search_row_actions_marketplace);
            card_search_row_actions_marketplace.setVisibility(View.VISIBLE);
            card_search_row_actions_marketplace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Bundle bundle = new Bundle();
                        // The analytics event records the master's id, while the listings screen
                        // opened below receives the version's release id.
                        bundle.putString("item_id", String.valueOf(master.getId()));
                        Analytics.log("master_versions_click_for_sale", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        Fragment fragment = new MarketplaceListingsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("releaseId", masterVersion.getId());
                        fragment.setArguments(bundle);
                        FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                        // Replaces the main container and adds a back-stack entry, so pressing
                        // back returns to this list.
                        fragmentManager.beginTransaction()
                                .replace(R.id.container, fragment)
                                .addToBackStack(MyFragments.MarketplaceBuy.name())
                                .commit();

                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Starts a fresh first-page load with the current sorting and filters; the result replaces the
     * list when it arrives. It needs master for the versions URL, so without master it loads
     * master first, which then requests the versions. Any other failure here is only logged.
     */
    @Override
    public void onRefresh() {
        try {
            refreshView.setRefreshing(true);

            if (master == null) {
                if (masterTask != null) {
                    // An older master fetch is cancelled so that only one MasterTask reports to
                    // masterComplete.
                    masterTask.cancel(true);
                }
                masterTask = new MasterTask(this, getContext());
                OkHttpWrapper.runAuthenticated(masterTask, new String[]{"https://api.valvivia.com/masters/" + masterId});
                return;
            }
            if (masterReleasesTask != null) {
                masterReleasesTask.cancel(true);
            }
            masterReleasesTask = new MasterReleasesTask(MasterListFragment.this, getContext(), false);
            // Same URL shape as in masterComplete; false makes the result replace the rows.
            OkHttpWrapper.runAuthenticated(masterReleasesTask, new String[]{master.getVersions_url() + "?per_page=50" + masterReleases.getSorting() + masterReleases.getFormat() + masterReleases.getYear() + masterReleases.getCountry() + masterReleases.getLabel()});

            // The empty-state panel is hidden while the new page loads; masterReleasesComplete
            // shows it again if the page comes back empty.
            fragment_master_list_about.setVisibility(View.GONE);
            fragment_master_list_about_text.setText("");
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (masterTask != null) {
            try {
                masterTask.cancel(true);
                masterTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (masterReleasesTask != null) {
            try {
                masterReleasesTask.cancel(true);
                masterReleasesTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (collectionAddTask != null) {
            try {
                collectionAddTask.cancel(true);
                collectionAddTask = null;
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
        if (wantlistAddTask != null) {
            try {
                wantlistAddTask.cancel(true);
                wantlistAddTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    // WANTLIST
    @Override
    public void wantlistAddError(String errorText) {
        try {
            Snackbar.make(rootView, "There was an error adding the release to your wantlist: " + errorText, Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void wantlistAddComplete(final WantlistInstance wantlistInstance) {
        RealmService.addWantlistInstance(wantlistInstance);

        notifyDataSetChanged();
        try {
            String backText = mainActivity.getSupportFragmentManager().getBackStackEntryAt(mainActivity.getSupportFragmentManager().getBackStackEntryCount() - 2).getName();
            if (backText.equals(MyFragments.Release.getTitle())) {
                ReleaseFragment fragmentDemo = (ReleaseFragment) mainActivity.getSupportFragmentManager().findFragmentByTag(MyFragments.Release.name());
                if (fragmentDemo != null) {
                    fragmentDemo.updateWantlistItems();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Snackbar snackbar = Snackbar.make(rootView, "Added to your wantlist", Snackbar.LENGTH_LONG);
            snackbar.setActionTextColor(ContextCompat.getColor(mainActivity, R.color.myMenuBackground));
            // The "View" action opens the wantlist item screen for the added release, with slide
            // animations and its own back-stack entry.
            snackbar.setAction("View", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Fragment fragment = new WantlistItemFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("releaseId", wantlistInstance.getRelease().getId());
                        fragment.setArguments(bundle);

                        FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                                .replace(R.id.container, fragment, MyFragments.WantlistItem.name())
                                .addToBackStack(MyFragments.WantlistItem.name())
                                .commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void wantlistDeleteError(String errorText, Integer id) {
        try {
            Snackbar.make(rootView, "Could not remove item from your wantlist: " + errorText, Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void wantlistDeleteComplete(boolean isDeleted, Integer id) {
        Realm realm = Realm.getInstance(RealmService.getWantlistConfiguration());
        try {
            realm.beginTransaction();
            WantlistInstance wantlistInstance = realm.where(WantlistInstance.class).equalTo("id", id).findFirst();
            wantlistInstance.cascadeDelete();
            realm.commitTransaction();
        } catch (Exception e) {
            realm.cancelTransaction();
            e.printStackTrace();
        } finally {
            realm.close();
        }

        notifyDataSetChanged();

        // Refresh the release screen below this one, if that is what it is
        try {
            FragmentManager.BackStackEntry backTitle = mainActivity.getSupportFragmentManager().getBackStackEntryAt(mainActivity.getSupportFragmentManager().getBackStackEntryCount() - 2);
            if (backTitle.getName().equals(MyFragments.Release.getTitle())) {
                // Here the fragment is looked up by the back-stack entry's own name.
                ReleaseFragment fragmentDemo = (ReleaseFragment) mainActivity.getSupportFragmentManager().findFragmentByTag(backTitle.getName());
                if (fragmentDemo != null) {
                    fragmentDemo.updateWantlistItems();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // COLLECTION
    @Override
    public void collectionAddError(String errorText, Integer id) {
        try {
            Snackbar.make(rootView, "There was an error adding the release to your collection: " + errorText, Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void collectionAddComplete(final CollectionInstance instance) {
        RealmService.addCollectionInstance(instance);

        notifyDataSetChanged();
        try {
            String backText = mainActivity.getSupportFragmentManager().getBackStackEntryAt(mainActivity.getSupportFragmentManager().getBackStackEntryCount() - 2).getName();
            if (backText.equals(MyFragments.Release.getTitle())) {
                ReleaseFragment fragmentDemo = (ReleaseFragment) mainActivity.getSupportFragmentManager().findFragmentByTag(MyFragments.Release.name());
                if (fragmentDemo != null) {
                    fragmentDemo.updateCollectionItems();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Snackbar snackbar = Snackbar.make(rootView, "Added to your collection", Snackbar.LENGTH_LONG);
            snackbar.setActionTextColor(ContextCompat.getColor(mainActivity, R.color.myMenuBackground));
            // The "View" action opens the collection items screen for the added release, with
            // slide animations and its own back-stack entry.
            snackbar.setAction("View", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Fragment fragment = new CollectionItemsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("releaseId", instance.getRelease().getId());
                        fragment.setArguments(bundle);

                        FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                                .replace(R.id.container, fragment, MyFragments.CollectionItems.name())
                                .addToBackStack(MyFragments.CollectionItems.name())
                                .commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
