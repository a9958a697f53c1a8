/*
 * Shows a paged grid or list of database search results for one sort order, with a filter drawer
 * for sorting, type filtering, extra query params and view type. Each query is an ExploreTask
 * request built from the shared exploreResult (sorting and type fragments) plus params, and
 * exploreComplete merges the returned rows into that same object, which both the grid adapter and
 * the drawer read. drawHeader then redraws the count, sort and filter labels from it. A per-row
 * action dialog adds to the collection or wantlist, removes from the wantlist, or opens
 * marketplace, master, genre and style screens, and the task callbacks update local Realm data and
 * redraw the grid. onCreate must run before onCreateView, because getListView reads the
 * exploreResult that onCreate builds.
 */
package com.valvivia.app.fragments.search.explore;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.ExploreGridAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance;
import com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance;
import com.valvivia.app.drawer.FilterExploreDrawerFragment;
import com.valvivia.app.fragments.items.MasterListFragment;
import com.valvivia.app.fragments.items.ReleaseFragment;
import com.valvivia.app.fragments.marketplace.MarketplaceListingsFragment;
import com.valvivia.app.fragments.profile.collection.CollectionItemsFragment;
import com.valvivia.app.fragments.profile.wantlist.WantlistItemFragment;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.MyGridLayoutManager;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.StringUtils;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.Skittles;
import com.valvivia.app.objects.search.SearchResult;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.objects.search.explore.ExploreResult;
import com.valvivia.app.tasks.ExploreTask;
import com.valvivia.app.tasks.profile.CollectionAddTask;
import com.valvivia.app.tasks.profile.WantlistAddTask;
import com.valvivia.app.tasks.profile.WantlistDeleteTask;
import com.google.android.material.snackbar.Snackbar;

import io.realm.Realm;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExploreFeaturedFragment extends Fragment implements ExploreTask.ExploreListener, SwipeRefreshLayout.OnRefreshListener,
        ExploreGridAdapter.MyExploreAdapter, WantlistDeleteTask.WantlistDeleteListener,
        CollectionAddTask.CollectionAddListener, WantlistAddTask.WantlistAddListener,
        FilterExploreDrawerFragment.FilterExploreDrawerCallbacks {

    /**
     * Root drawer layout holding the list, the header bar and the filter drawer; it is also the
     * anchor view for most snackbars.
     */
    private DrawerLayout rootView;
    /**
     * Grid layout manager whose span count is the column count for the current view type; it is
     * only created in getListView when an activity is available.
     */
    private MyGridLayoutManager mLayoutManagerGrid;

    private SwipeRefreshLayout refreshView;
    private RecyclerView explore_list_view;
    private ExploreGridAdapter explore_grid_adapter;

    /**
     * Shared state for the screen: sorting and type query fragments, view type, pagination and the
     * row list. The adapter and the drawer hold this object, so exploreComplete adds rows to its
     * existing list instead of replacing it once it exists.
     */
    private ExploreResult exploreResult;
    /**
     * Most recent search request; onFetchMore reads its status to avoid starting a second page
     * fetch while one runs, and onStop and onDestroy cancel it.
     */
    private ExploreTask exploreTask;

    private WantlistDeleteTask wantlistDeleteTask;
    private CollectionAddTask collectionAddTask;
    private WantlistAddTask wantlistAddTask;
    /**
     * Extra filter params, key to value, appended as "&key=value" by onRefresh and counted by
     * drawHeader; onCancel sets it to null and onApply creates it again.
     */
    private HashMap<String, String> params = new HashMap<String, String>();

    private LinearLayout fragment_explore_about;
    private ImageView fragment_explore_about_image;
    private TextView fragment_explore_about_text;

    /**
     * onResume only starts a first fetch for an empty row list while this is false.
     */
    private boolean resumed = false;

    private MainActivity mainActivity;


    /**
     * "sort" argument read in onCreate and copied into exploreResult; whether it is null is passed
     * to the adapter's constructor.
     */
    private String sorting = null;

    /**
     * Child drawer fragment found once in getListView; it calls back into this fragment through
     * the drawer callbacks set with setCallback(this).
     */
    private FilterExploreDrawerFragment filterExploreDrawerFragment;

    /**
     * Current row action dialog from onExploreClickMore; its button listeners dismiss it before
     * acting.
     */
    private MaterialDialog dialog;

    /**
     * Sends an authenticated request that adds the row's release to the default collection folder.
     * The username comes from the identity first and from the profile as a fallback; with neither,
     * the method returns before any request, analytics or snackbar. The outcome arrives later in
     * collectionAddComplete or collectionAddError.
     */
    private void addToCollection(final SearchRow row) {
        String username = null;
        if (RealmService.getIdentity() != null && RealmService.getIdentity().getUsername() != null)
            username = RealmService.getIdentity().getUsername();
        if (username == null && RealmService.getProfile() != null && RealmService.getProfile().getUsername() != null)
            username = RealmService.getProfile().getUsername();

        if (username == null)
            return;

        // The path is built from the username, the default folder id kept by RealmService and the
        // release id of the row.
        String url = "https://api.valvivia.com/users/" + username + "/collection/folders/" + RealmService.getCollectionDefaultFolder(mainActivity) + "/releases/" + row.getId();

        // Two analytics events are logged for each add: a search-specific one here and a generic
        // add event after the request starts.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", String.valueOf(row.getId()));
            Analytics.log("search_result_collection_add", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        collectionAddTask = new CollectionAddTask(this, getContext());
        OkHttpWrapper.runAuthenticated(collectionAddTask, url);

        try {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", String.valueOf(row.getId()));
            Analytics.log("add_to_collection", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The snackbar gives feedback at once, before the request finishes; the try keeps a
        // snackbar failure from reaching the caller.
        try {
            Snackbar.make(rootView, "Adding item to collection", Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the header bar above the list: item count, sort label, filter count label and the
     * click handlers that open the drawer. Called after every result, on resume and when the view
     * exists; before the view is built it returns at once.
     */
    private void drawHeader() {
        if (rootView == null)
            return;

        RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_explore_filter);

        LinearLayout sortingLayout = (LinearLayout) relativeLayout.findViewById(R.id.explore_sorting);
        LinearLayout filterLayout = (LinearLayout) relativeLayout.findViewById(R.id.explore_filter);

        sortingLayout.setVisibility(View.VISIBLE);
        filterLayout.setVisibility(View.VISIBLE);

        TextView countTextView = (TextView) rootView.findViewById(R.id.explore_count);
        TextView sortingTitleTextView = (TextView) rootView.findViewById(R.id.explore_sorting_title);
        TextView sortingTextView = (TextView) rootView.findViewById(R.id.explore_sorting_text);
        TextView filterTitleTextView = (TextView) rootView.findViewById(R.id.explore_filter_title);
        TextView filterTextView = (TextView) rootView.findViewById(R.id.explore_filter_text);

        // Count text is empty without results or pagination, "1 item" when exactly one row is
        // loaded, otherwise the pagination total with grouping, so 12345 becomes "12,345 items".
        // The one-item test uses loaded rows, not the total.
        if (exploreResult == null || exploreResult.getResults() == null || exploreResult.getPagination() == null)
            countTextView.setText("");
        else {
            if (exploreResult.getResults().size() == 1)
                countTextView.setText("1 item");
            else
                countTextView.setText(new DecimalFormat("#,###").format(exploreResult.getPagination().getItems()) + " items");
        }

        try {
            countTextView.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            sortingTitleTextView.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            sortingTextView.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            filterTitleTextView.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            filterTextView.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The sort label text comes from exploreResult, whose sorting is set in onSort.
        sortingTextView.setText(exploreResult.getSortingType());
        sortingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterExploreDrawerFragment.openDrawerSort();
            }
        });
        // The content description reads the label just set, so screen readers hear the current
        // sort.
        sortingLayout.setContentDescription("Sorting: " + sortingTextView.getText());

        // A type counts as one filter unless it is empty or "&type=All", and each params entry adds one
        // more. For example, the default "&type=release" plus genre and year params gives "3
        // filters". If params is null and no type counts, the label is left as it was.
        Integer filteringCount = null;
        try {
            if (exploreResult != null && exploreResult.getType() != null && exploreResult.getType().length() > 0 && !exploreResult.getType().equalsIgnoreCase("&type=All")) {
                filteringCount = 0;
                filteringCount++;
            }
            if (params != null) {
                if (filteringCount == null)
                    filteringCount = 0;
                filteringCount = filteringCount + params.size();
            }
        } catch (Exception e) {

        }
        // With the default "&type=release" and an empty params map the count is 1 and the label
        // reads "1 filter"; with type "&type=All" and empty params it reads "All".
        if (filteringCount != null) {
            if (filteringCount == 0)
                filterTextView.setText("All");
            else if (filteringCount == 1)
                filterTextView.setText("1 filter");
            else
                filterTextView.setText("" + filteringCount + " filters");
        }
        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterExploreDrawerFragment.openDrawer();
            }
        });
        filterLayout.setContentDescription("Filters: " + filterTextView.getText());
    }

    /**
     * Inflates the layout and wires the refresh view, the grid adapter, the layout manager, the
     * empty-state panel and the filter drawer. The adapter and layout manager are only built when
     * an activity is available.
     */
    private DrawerLayout getListView(LayoutInflater inflater, ViewGroup parent) {
        // Inflate the layout for this fragment
        rootView = (DrawerLayout) inflater.inflate(R.layout.fragment_explore, parent, false);

        explore_list_view = (RecyclerView) rootView.findViewById(R.id.marketplace_explore_recycler_view);
        explore_list_view.setHasFixedSize(true);

        refreshView = (SwipeRefreshLayout) rootView.findViewById(R.id.marketplace_explore_refresh_view);
        refreshView.setOnRefreshListener(this);
        refreshView.setProgressViewOffset(false, 200, 250);
        refreshView.setColorSchemeResources(R.color.myActionSelected, R.color.myActionSelected, R.color.myActionSelected);

        if (mainActivity == null)
            mainActivity = ((MainActivity) getActivity());

        if (mainActivity != null) {
            String viewType = StaticValues.layout_list;
            try {
                // The saved view type defaults to the list layout when no preference is stored or
                // reading it fails.
                viewType = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE).getString("exploreViewType", StaticValues.layout_list);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A view type already on exploreResult, such as one set by onViewType, wins over the
            // stored preference when the view is rebuilt.
            if (exploreResult != null && exploreResult.getViewType() != null)
                viewType = exploreResult.getViewType();

            this.exploreResult.setViewType(viewType);

            // The last argument is true only when the fragment was created without a "sort"
            // argument.
            explore_grid_adapter = new ExploreGridAdapter(getContext(), exploreResult, this, Glide.with(this), sorting == null);

            // Column count is derived from the view type by StringUtils and applied both in the
            // constructor and through setSpanCount.
            mLayoutManagerGrid = new MyGridLayoutManager(getContext(), StringUtils.calculateNoOfColumns(exploreResult.getViewType()));
            mLayoutManagerGrid.setSpanCount(StringUtils.calculateNoOfColumns(exploreResult.getViewType()));
            // The lookup reads exploreResult's view type on each call, so a view type change takes
            // effect on the next layout without a new lookup. With 3 columns, a view-type-0 item
            // spans 3 cells and any other item takes 1.
            mLayoutManagerGrid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // After onDetach clears mainActivity, every item takes a single cell.
                    if (mainActivity == null)
                        return 1;
                    int viewType = explore_grid_adapter.getItemViewType(position);
                    // View type 0 spans the full row
                    if (viewType == 0) {
                        return StringUtils.calculateNoOfColumns(exploreResult.getViewType());
                    } else
                        return 1;
                }
            });
            mLayoutManagerGrid.requestLayout();
            explore_list_view.setLayoutManager(mLayoutManagerGrid);
            explore_list_view.setAdapter(explore_grid_adapter);
        }

        fragment_explore_about = (LinearLayout) rootView.findViewById(R.id.fragment_explore_about);
        fragment_explore_about_image = (ImageView) rootView.findViewById(R.id.fragment_explore_about_image);
        fragment_explore_about_text = (TextView) rootView.findViewById(R.id.fragment_explore_about_text);

        try {
            fragment_explore_about_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The drawer is looked up and set up only once per fragment instance; onResume repeats
        // setUp and setCallback with the current root view.
        if (filterExploreDrawerFragment == null) {
            filterExploreDrawerFragment = (FilterExploreDrawerFragment) getChildFragmentManager().findFragmentById(R.id.navigation_drawer_right);
            filterExploreDrawerFragment.setUp((MainActivity) getActivity(), rootView);
            filterExploreDrawerFragment.setCallback(this);
        }

        return rootView;
    }

    /**
     * Returns true when a back press was used by the filter drawer: an open options panel steps
     * back inside the drawer, otherwise an open drawer closes. A closed drawer or any exception
     * returns false, leaving the back press to the caller.
     */
    public boolean back() {
        try {
            if (filterExploreDrawerFragment.isDrawerOpen()) {
                if (filterExploreDrawerFragment.isOptionsOpen()) {
                    filterExploreDrawerFragment.onBack();
                    return true;
                } else {
                    filterExploreDrawerFragment.closeDrawer();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Stores the new collection record in Realm and redraws the grid so row markers update,
     * refreshes a release page that sits under this screen, then shows a snackbar whose View
     * action opens the collection items for that release.
     */
    @Override
    public void collectionAddComplete(final CollectionInstance collectionInstance) {
        RealmService.addCollectionInstance(collectionInstance);

        notifyDataSetChanged();

        try {
            // Reads the second-to-last back stack entry; with fewer than two entries the lookup
            // throws and the catch skips the refresh. The entry name is compared with Release's
            // title while the fragment is found by Release's name() tag.
            String tagId = getActivity().getSupportFragmentManager().getBackStackEntryAt(getActivity().getSupportFragmentManager().getBackStackEntryCount() - 2).getName();
            if (tagId.equals(MyFragments.Release.getTitle())) {
                ReleaseFragment releaseFragment = (ReleaseFragment) getActivity().getSupportFragmentManager().findFragmentByTag(MyFragments.Release.name());
                if (releaseFragment != null)
                    releaseFragment.updateCollectionItems();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Snackbar snackbar = Snackbar.make(rootView, "Added to your collection", Snackbar.LENGTH_LONG);
            snackbar.setActionTextColor(ContextCompat.getColor(mainActivity, R.color.myMenuBackground));
            // The action opens the collection items screen for the added release, with slide
            // animations, and pushes it on the back stack.
            snackbar.setAction("View", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Fragment fragment = new CollectionItemsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("releaseId", collectionInstance.getRelease().getId());
                        fragment.setArguments(bundle);
                        mainActivity.getSupportFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                                .replace(R.id.container, fragment, MyFragments.CollectionItems.name()).addToBackStack(MyFragments.CollectionItems.name()).commit();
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
    public void collectionAddError(final String message, Integer status) {
        try {
            Snackbar.make(rootView, "There was an error adding the release: " + message, Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges a finished search into the shared result. A null result, null rows or any rows take
     * the first branch: the first result is adopted, a fresh query replaces the rows, and a next
     * page is appended. Only an explicitly empty row list takes the second branch, which clears
     * rows and shows "Could not find any items". Both end by stopping the spinner and redrawing
     * the header.
     */
    @Override
    public void exploreComplete(final ExploreResult exploreResult, final boolean morePages, boolean reset, String tag) {
        if (exploreResult == null || exploreResult.getResults() == null || exploreResult.getResults().size() != 0) {
            try {
                fragment_explore_about.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // When no shared result exists yet, the incoming object becomes the shared one and
            // gets the saved view type.
            if (this.exploreResult == null) {
                this.exploreResult = exploreResult;

                String viewType = StaticValues.layout_list;
                try {
                    viewType = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE).getString("exploreViewType", StaticValues.layout_list);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                this.exploreResult.setViewType(viewType);

                mLayoutManagerGrid.setSpanCount(StringUtils.calculateNoOfColumns(this.exploreResult.getViewType()));
                mLayoutManagerGrid.requestLayout();

                notifyDataSetChanged();
            } else {
                // morePages false marks a first page from a refresh or new filter, so old rows are
                // dropped; true marks a next page, so rows are kept and the new ones appended.
                if (!morePages)
                    this.exploreResult.getResults().clear();
                this.exploreResult.setPagination(exploreResult.getPagination());

                // Rows are added to the existing list, which the adapter already holds; pagination
                // and filter facets are taken from the new page.
                this.exploreResult.getResults().addAll(exploreResult.getResults());
                this.exploreResult.setFilter_facets(exploreResult.getFilter_facets());

                // The view type is reread from preferences on every result, so the value
                // onViewType stores decides the span count here.
                String viewType = StaticValues.layout_list;
                try {
                    viewType = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE).getString("exploreViewType", StaticValues.layout_list);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                this.exploreResult.setViewType(viewType);

                mLayoutManagerGrid.setSpanCount(StringUtils.calculateNoOfColumns(this.exploreResult.getViewType()));
                mLayoutManagerGrid.requestLayout();

                // For a next page only the new range is announced: with 25 rows stored and 25
                // arriving, the list holds 50 and the insert starts at 50 - 25 = 25 with count 25.
                // If that throws, including an Error, the whole grid is redrawn instead.
                try {
                    if (morePages) {
                        if (explore_grid_adapter != null)
                            explore_grid_adapter.notifyItemRangeInserted(this.exploreResult.getResults().size() - exploreResult.getResults().size(), exploreResult.getResults().size());
                    } else
                        notifyDataSetChanged();
                } catch (Exception | Error e) {
                    notifyDataSetChanged();
                }
            }
        } else {
            // Builds an empty shared result when none exists, so the clear below always has a list
            // to work on.
            if (this.exploreResult == null || this.exploreResult.getResults() == null) {
                this.exploreResult = new ExploreResult();
                this.exploreResult.setResults(new ArrayList<SearchRow>());
            }

            this.exploreResult.getResults().clear();
            // Pagination is kept even with no rows, so drawHeader formats the reported total
            // rather than showing an empty count.
            this.exploreResult.setPagination(exploreResult.getPagination());

            fragment_explore_about.setVisibility(View.VISIBLE);
            fragment_explore_about_text.setVisibility(View.VISIBLE);
            fragment_explore_about_image.setVisibility(View.VISIBLE);
            fragment_explore_about_text.setText("Could not find any items");
            notifyDataSetChanged();
        }

        // The spinner is stopped in both branches, then the header is redrawn from the merged
        // state.
        try {
            refreshView.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        drawHeader();
    }

    @Override
    public void exploreError(String message, boolean morePages, String tag) {
        try {
            refreshView.setRefreshing(false);

            fragment_explore_about.setVisibility(View.VISIBLE);
            fragment_explore_about_image.setVisibility(View.VISIBLE);

            fragment_explore_about_text.setText(message);

            if (explore_grid_adapter != null)
                mLayoutManagerGrid.scrollToPositionWithOffset(0, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the grid and hands the drawer the current shared result, so drawer facets and
     * selections follow the data. Each step has its own try, so a failure in one does not skip the
     * other.
     */
    public void notifyDataSetChanged() {
        try {
            if (explore_grid_adapter != null)
                explore_grid_adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (filterExploreDrawerFragment != null)
                filterExploreDrawerFragment.setExploreResult(exploreResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drawer callback for one extra filter: a null value removes the key, a non-null value
     * replaces it, and a new key is only added when key and value are both non-null. It then
     * refetches, rebuilds and closes the drawer, and logs the joined filters. Example: params
     * {genre=Rock} plus onApply("year", "1990") gives {genre=Rock, year=1990}, sent as
     * "&genre=Rock&year=1990" in map order.
     */
    @Override
    public void onApply(String key, String value) {
        // params is null after onCancel; recreating it here lets onCancel's onApply(null, null)
        // end with an empty map and a refetch without extra filters.
        if (params == null)
            params = new HashMap<>();
        if (params.containsKey(key)) {
            if (value == null) {
                params.remove(key);
            } else {
                params.remove(key);
                params.put(key, value);
            }
        } else {
            if (key != null && value != null)
                params.put(key, value);
        }
        onRefresh();

        try {
            filterExploreDrawerFragment.generateDrawer();
            filterExploreDrawerFragment.closeDrawer();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            StringBuilder paramsString = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                paramsString.append(entry.getKey()).append(": ").append(entry.getValue()).append(", ");
            }
            // Drops the trailing ", " so the log reads like "genre: Rock, year: 1990".
            if (paramsString.length() > 0 && paramsString.toString().endsWith(", "))
                paramsString = new StringBuilder(paramsString.substring(0, paramsString.lastIndexOf(", ")));
            Bundle bundle = new Bundle();
            bundle.putString("content", paramsString.toString());
            Analytics.log("search_result_filter", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drawer callback for the item type: "All" in any letter case clears the type, any other value
     * is stored as "&type=" plus the value. The refetch starts before the drawer closes and the
     * grid is redrawn.
     */
    @Override
    public void onApplyType(String type) {
        if (type != null && type.equalsIgnoreCase("All"))
            type = null;
        if (type != null)
            exploreResult.setType("&type=" + type);
        else
            exploreResult.setType(null);
        onRefresh();

        filterExploreDrawerFragment.closeDrawer();

        notifyDataSetChanged();

        try {
            Bundle bundle = new Bundle();
            bundle.putString("content", "Type: " + exploreResult.getTypeString());
            Analytics.log("search_result_filter", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the activity as MainActivity for the dialog and fragment transactions; onDetach
     * clears it again.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    /**
     * Clears every extra filter by dropping the map and running onApply with no key, which
     * refetches; sorting and type are left unchanged.
     */
    @Override
    public void onCancel() {
        params = null;
        onApply(null, null);
    }

    /**
     * Sends the same three accessibility calls as onCloseSort, aimed at the filter item in the
     * header, after the drawer closes.
     */
    @Override
    public void onCloseFilter() {
        rootView.findViewById(R.id.explore_filter).sendAccessibilityEvent(8);
        rootView.findViewById(R.id.explore_filter).performAccessibilityAction(64, null);
        rootView.findViewById(R.id.explore_filter).sendAccessibilityEvent(4);
    }

    @Override
    public void onCloseSort() {
        rootView.findViewById(R.id.explore_sorting).sendAccessibilityEvent(8);
        rootView.findViewById(R.id.explore_sorting).performAccessibilityAction(64, null);
        rootView.findViewById(R.id.explore_sorting).sendAccessibilityEvent(4);
    }

    /**
     * Keeps the instance across configuration changes so the shared result and loaded rows
     * persist, reads the "sort" argument and starts a fresh result with that sorting and the
     * default release type. Arguments must be present; onRefresh appends the sorting string
     * directly after the page parameter, so it must be a ready query fragment like the ones onSort
     * writes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(true);
        setHasOptionsMenu(true);

        sorting = this.getArguments().getString("sort");

        exploreResult = new ExploreResult();

        exploreResult.setSorting(sorting);
        exploreResult.setType("&type=release");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getListView(inflater, container);
        return rootView;
    }

    /**
     * Detaches the adapter from the list, cancels any running search and stops the spinner.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            if (explore_list_view != null)
                explore_list_view.setAdapter(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (exploreTask != null) {
            try {
                exploreTask.cancel(true);
                exploreTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            refreshView.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Clearing mainActivity makes the span lookup fall back to single cells until the next attach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
    }

    /**
     * Logs the click and routes the row by its type to the activity's item screen for release,
     * master, artist or label; any other type is only logged. The release case reads the activity
     * from getActivity rather than the cached field.
     */
    @Override
    public void onExploreClick(SearchRow row, ImageView view, Integer page) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("content_type", row.getType());
            bundle.putString("item_id", String.valueOf(row.getId()));
            bundle.putString("index", String.valueOf(page));
            Analytics.log("search_result_click", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (row.getType().equals("release"))
            ((MainActivity) getActivity()).onItemSelected(MyFragments.Release, row, view);
        else if (row.getType().equals("master"))
            mainActivity.onItemSelected(MyFragments.Master, row, view);
        else if (row.getType().equals("artist"))
            mainActivity.onItemSelected(MyFragments.Artist, row, view);
        else if (row.getType().equals("label"))
            mainActivity.onItemSelected(MyFragments.Label, row, view);
    }

    /**
     * Opens the list of all versions of a master and pushes it on the back stack under the
     * MasterList tag.
     */
    @Override
    public void onExploreClickMasterVersions(Integer masterId) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", String.valueOf(masterId));
            Analytics.log("search_result_all_versions", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MasterListFragment masterListFragment = new MasterListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("masterId", masterId);
        masterListFragment.setArguments(bundle);
        mainActivity.getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, masterListFragment, MyFragments.MasterList.name()).addToBackStack(MyFragments.MasterList.name()).commit();
    }

    /**
     * Builds the action dialog for a release row; rows of other types are only logged. Logged-in
     * users get collection, wantlist and marketplace buttons whose labels follow the row's local
     * state, while others see them hidden. Master, genre and style buttons appear only when the
     * row has a positive master id or non-empty genre or style lists.
     */
    @Override
    public void onExploreClickMore(final SearchRow row) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("content_type", row.getType());
            bundle.putString("item_id", String.valueOf(row.getId()));
            Analytics.log("search_result_click_more", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (row.getType().equals("release")) {
            View dialogContentView = getLayoutInflater().inflate(R.layout.card_search_row_actions, rootView, false);

            try {
                // The dialog is shown before its views are filled in; the listeners and texts set
                // below still apply because they are set on the same content view.
                dialog = new MaterialDialog.Builder(mainActivity)
                        .customView(dialogContentView, false)
                        .theme(Theme.LIGHT)
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf").show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            TextView title = (TextView) dialogContentView.findViewById(R.id.card_search_row_actions_title);

            try {
                title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
            } catch (Exception e) {
                title.setTypeface(Typeface.DEFAULT_BOLD);
            }

            title.setText(row.getTitle());

            LinearLayout collectionButton = (LinearLayout) dialogContentView.findViewById(R.id.card_search_row_actions_collection);
            LinearLayout wantlistButton = (LinearLayout) dialogContentView.findViewById(R.id.card_search_row_actions_wantlist);
            LinearLayout marketplaceButton = (LinearLayout) dialogContentView.findViewById(R.id.card_search_row_actions_marketplace);

            if (RealmService.isLoggedIn()) {
                // Skittles gives the row's local collection and wantlist state, which picks each
                // button's label and, for the wantlist, which request it sends.
                Skittles skittles = RealmService.getSkittles(row.getId(), row.getType());
                TextView collectionTextView = (TextView) dialogContentView.findViewById(R.id.card_search_row_actions_collection_text);
                try {
                    collectionTextView.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (skittles.isInCollection())
                    collectionTextView.setText("Add another to collection");
                else
                    collectionTextView.setText("Add to collection");

                collectionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addToCollection(row);
                        dialog.dismiss();
                    }
                });

                TextView wantlistTextView = (TextView) dialogContentView.findViewById(R.id.card_search_row_actions_wantlist_text);
                try {
                    wantlistTextView.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // In the wantlist, the button sends a delete request; otherwise an add request.
                // Both build the path from the profile username only, unlike addToCollection,
                // which tries the identity first.
                if (skittles.isInWantlist()) {
                    wantlistTextView.setText("Remove from wantlist");
                    wantlistButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("item_id", String.valueOf(row.getId()));
                                Analytics.log("search_result_wantlist_remove", bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                String url = "https://api.valvivia.com/users/" + RealmService.getProfile().getUsername() + "/wants/" + row.getId();
                                // The delete task carries the row id, which comes back in
                                // wantlistDeleteComplete to find the local record to remove.
                                wantlistDeleteTask = new WantlistDeleteTask(ExploreFeaturedFragment.this, getContext(), row.getId());
                                OkHttpWrapper.runAuthenticated(wantlistDeleteTask, url);

                                try {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("item_id", String.valueOf(row.getId()));
                                    Analytics.log("remove_from_wantlist", bundle);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    wantlistTextView.setText("Add to wantlist");
                    wantlistButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("item_id", String.valueOf(row.getId()));
                                Analytics.log("search_result_wantlist_add", bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String url = "https://api.valvivia.com/users/" + RealmService.getProfile().getUsername() + "/wants/" + row.getId();
                            wantlistAddTask = new WantlistAddTask(ExploreFeaturedFragment.this, getContext());
                            OkHttpWrapper.runAuthenticated(wantlistAddTask, url);

                            dialog.dismiss();

                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("item_id", String.valueOf(row.getId()));
                                Analytics.log("add_to_wantlist", bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                TextView marketplaceTextView = (TextView) dialogContentView.findViewById(R.id.card_search_row_actions_marketplace_text);
                try {
                    marketplaceTextView.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The marketplace button is made visible here and opens the listings for this
                // release, pushed on the back stack under the MarketplaceBuy name without a
                // fragment tag.
                marketplaceButton.setVisibility(View.VISIBLE);
                marketplaceButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("item_id", String.valueOf(row.getId()));
                            Analytics.log("search_result_for_sale", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            dialog.dismiss();
                            MarketplaceListingsFragment marketplaceListingsFragment = new MarketplaceListingsFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("releaseId", row.getId());
                            marketplaceListingsFragment.setArguments(bundle);
                            mainActivity.getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.container, marketplaceListingsFragment).addToBackStack(MyFragments.MarketplaceBuy.name()).commit();
                        } catch (Exception e) {
                            try {
                                Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_SHORT).show();
                            } catch (Exception f) {
                                f.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                collectionButton.setVisibility(View.GONE);
                wantlistButton.setVisibility(View.GONE);
                marketplaceButton.setVisibility(View.GONE);
            }

            TextView masterTextView = (TextView) dialogContentView.findViewById(R.id.card_search_row_actions_master_text);
            try {
                masterTextView.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }
            LinearLayout masterButton = (LinearLayout) dialogContentView.findViewById(R.id.card_search_row_actions_master);
            // A null or non-positive master id hides the versions button; otherwise it opens the
            // master's version list.
            if (row.getMaster_id() == null || row.getMaster_id() <= 0)
                masterButton.setVisibility(View.GONE);
            else {

                masterButton.setVisibility(View.VISIBLE);
                masterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("item_id", String.valueOf(row.getId()));
                            Analytics.log("search_result_all_versions", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if (dialog != null) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            MasterListFragment masterListFragment = new MasterListFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("masterId", row.getMaster_id());
                            masterListFragment.setArguments(bundle);
                            mainActivity.getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.container, masterListFragment, MyFragments.MasterList.name()).addToBackStack(MyFragments.MasterList.name()).commit();
                        } catch (Exception e) {
                            try {
                                Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_SHORT).show();
                            } catch (Exception f) {
                                f.printStackTrace();
                            }
                        }
                    }
                });
            }

            TextView genreTextView = (TextView) dialogContentView.findViewById(R.id.card_search_row_actions_genre_text);
            try {
                genreTextView.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }
            LinearLayout genreButton = (LinearLayout) dialogContentView.findViewById(R.id.card_search_row_actions_genre);
            // Without genres the button is hidden; the label is singular for one genre and plural
            // for several.
            if (row.getGenre() == null || row.getGenre().size() <= 0)
                genreButton.setVisibility(View.GONE);
            else {
                if (row.getGenre().size() == 1)
                    genreTextView.setText("Explore genre");
                else
                    genreTextView.setText("Explore genres");
                genreButton.setVisibility(View.VISIBLE);
                genreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("item_id", String.valueOf(row.getId()));
                            Analytics.log("search_result_genre", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if (dialog != null) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Several genres first show a chooser: for ["Rock", "Pop"], picking
                            // index 1 opens the genre screen with "Pop". With one genre the screen
                            // opens directly with it.
                            if (row.getGenre().size() != 1) {
                                new MaterialDialog.Builder(mainActivity)
                                        .title("Which genre?")
                                        .items(row.getGenre()).itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                        try {
                                            GenreFragment genreFragment = new GenreFragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("genre", row.getGenre().get(which));
                                            genreFragment.setArguments(bundle);
                                            mainActivity.getSupportFragmentManager()
                                                    .beginTransaction()
                                                    .replace(R.id.container, genreFragment, MyFragments.Genre.name()).addToBackStack(MyFragments.Genre.name()).commit();
                                        } catch (Exception e) {
                                            try {
                                                Snackbar.make(rootView, "Could not open item", Snackbar.LENGTH_SHORT).show();
                                            } catch (Exception f) {
                                                f.printStackTrace();
                                            }
                                        }
                                    }
                                }).theme(Theme.LIGHT).typeface("Roboto-Bold.ttf", "Roboto-Light.ttf").show();
                            } else {
                                try {
                                    GenreFragment genreFragment = new GenreFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("genre", row.getGenre().get(0));
                                    genreFragment.setArguments(bundle);
                                    mainActivity.getSupportFragmentManager()
                                            .beginTransaction()
                                            .replace(R.id.container, genreFragment, MyFragments.Genre.name()).addToBackStack(MyFragments.Genre.name()).commit();
                                } catch (Exception e) {
                                    try {
                                        Snackbar.make(rootView, "Could not open item", Snackbar.LENGTH_SHORT).show();
                                    } catch (Exception f) {
                                        f.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            try {
                                Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_SHORT).show();
                            } catch (Exception f) {
                                f.printStackTrace();
                            }
                        }
                    }
                });
            }

            TextView styleTextView = (TextView) dialogContentView.findViewById(R.id.card_search_row_actions_style_text);
            try {
                styleTextView.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }
            LinearLayout styleButton = (LinearLayout) dialogContentView.findViewById(R.id.card_search_row_actions_style);
            // Styles follow the same rules as genres: hidden when empty, direct open for one, a
            // "Which style?" chooser for several.
            if (row.getStyle() == null || row.getStyle().size() <= 0)
                styleButton.setVisibility(View.GONE);
            else {
                if (row.getStyle().size() == 1)
                    styleTextView.setText("Explore style");
                else
                    styleTextView.setText("Explore styles");
                styleButton.setVisibility(View.VISIBLE);
                styleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("item_id", String.valueOf(row.getId()));
                            Analytics.log("search_result_style", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            if (dialog != null) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (row.getStyle().size() != 1) {
                                new MaterialDialog.Builder(mainActivity)
                                        .title("Which style?")
                                        .items(row.getStyle()).itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                        try {
                                            String styleString = row.getStyle().get(which);
                                            StyleFragment styleFragment = new StyleFragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("style", styleString);
                                            styleFragment.setArguments(bundle);
                                            mainActivity.getSupportFragmentManager()
                                                    .beginTransaction()
                                                    .replace(R.id.container, styleFragment, MyFragments.Style.name()).addToBackStack(MyFragments.Style.name()).commit();
                                        } catch (Exception e) {
                                            try {
                                                // This failure snackbar is anchored to the
                                                // activity's focused view instead of rootView.
                                                Snackbar.make(mainActivity.getCurrentFocus(), "Could not open item", Snackbar.LENGTH_SHORT).show();
                                            } catch (Exception f) {
                                                f.printStackTrace();
                                            }
                                        }
                                    }
                                }).theme(Theme.LIGHT).typeface("Roboto-Bold.ttf", "Roboto-Light.ttf").show();
                            } else {
                                try {
                                    String styleString = row.getStyle().get(0);
                                    StyleFragment styleFragment = new StyleFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("style", styleString);
                                    styleFragment.setArguments(bundle);
                                    mainActivity.getSupportFragmentManager()
                                            .beginTransaction()
                                            .replace(R.id.container, styleFragment, MyFragments.Style.name()).addToBackStack(MyFragments.Style.name()).commit();
                                } catch (Exception e) {
                                    try {
                                        Snackbar.make(mainActivity.getCurrentFocus(), "Could not open item", Snackbar.LENGTH_SHORT).show();
                                    } catch (Exception f) {
                                        f.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            try {
                                Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_SHORT).show();
                            } catch (Exception f) {
                                f.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Adapter callback for the next page. A new request starts only when no task exists or the
     * last one is not running, so repeated triggers during a load are dropped. The request uses
     * the "next" URL from the current pagination; missing pagination throws into the catch and
     * nothing is fetched.
     */
    @Override
    public void onFetchMore() {
        try {
            if (exploreTask == null || (exploreTask != null && exploreTask.getStatus() != AsyncTask.Status.RUNNING)) {
                exploreTask = new ExploreTask(this, getContext(), true, false, null, "explore");
                OkHttpWrapper.runAuthenticated(exploreTask, exploreResult.getPagination().getUrls().getNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the first-page query: 25 items per page, page 0, then the sorting fragment, the
     * type fragment and one "&key=value" per param. With sorting "&sort=hot&sort_order=desc", type
     * "&type=release" and params {year=1990}, the query is
     * "per_page=25&page=0&sort=hot&sort_order=desc&type=release&year=1990". The result arrives in
     * exploreComplete or exploreError, which stop the spinner started here.
     */
    @Override
    public void onRefresh() {
        try {
            StringBuilder paramsString = new StringBuilder();
            if (params != null && params.size() > 0) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    paramsString.append("&").append(entry.getKey()).append("=").append(entry.getValue());
                }
            }

            exploreTask = new ExploreTask(this, getContext(), false, false, null, "explore");
            OkHttpWrapper.runAuthenticated(exploreTask, "https://api.valvivia.com/v3/database/search?per_page=25&page=0" + exploreResult.getSorting() + exploreResult.getType() + paramsString);

            // The empty-state panel is hidden and the grid redrawn before the new rows arrive.
            fragment_explore_about.setVisibility(View.GONE);
            notifyDataSetChanged();
            refreshView.setRefreshing(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores screen state on each resume: status bar padding, the activity drawer when visible,
     * the adapter's link to this fragment, a first fetch when needed, the filter drawer set up on
     * the current root view, the header and a screen view event.
     */
    @Override
    public void onResume() {
        super.onResume();

        ((MainActivity) getActivity()).setStatusBarPadding(true);

        if (this.isVisible())
            mainActivity.generateDrawer();

        if (explore_grid_adapter != null)
            explore_grid_adapter.setMainActivity(this, this);

        try {
            // A first fetch runs only when there are no rows and resumed is false; unlike
            // onRefresh its query has no extra params. A retained instance returning with rows
            // already loaded skips it.
            if (this.exploreResult == null || this.exploreResult.getResults() == null || (this.exploreResult.getResults().size() == 0 && !resumed)) {
                exploreTask = new ExploreTask(this, getContext(), false, false, null, "explore");
                OkHttpWrapper.runAuthenticated(exploreTask, "https://api.valvivia.com/v3/database/search?per_page=25&page=0" + exploreResult.getSorting() + exploreResult.getType());
                try {
                    refreshView.setRefreshing(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // If building the first request throws, a snackbar reports it and the screen is left
            // through the activity's back action.
            try {
                Snackbar.make(rootView, "Could not fetch items. Please try again.", Snackbar.LENGTH_LONG).show();
                getActivity().onBackPressed();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (filterExploreDrawerFragment != null) {
            filterExploreDrawerFragment.setUp((MainActivity) getActivity(), rootView);
            filterExploreDrawerFragment.setCallback(this);
        }

        drawHeader();

        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "Explore Featured Result");
            bundle.putString("screen_class", "ExploreFeaturedFragment");
            Analytics.log("screen_view", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The barcode callbacks from the adapter interface do nothing on this screen.
     */
    @Override
    public void onSearchBarcodeAdd(SearchRow row) {

    }

    @Override
    public void onSearchBarcodeNew() {

    }

    /**
     * Maps a drawer sort label to its query fragment; "Relevance (Default)" becomes an empty
     * string so no sort params are sent. An unknown label keeps the current sorting but still
     * refetches, logs and closes the drawer.
     */
    @Override
    public void onSort(String selected) {
        try {
            if (selected.equals("Relevance (Default)"))
                exploreResult.setSorting("");
            else if (selected.equals("Trending"))
                exploreResult.setSorting("&sort=hot&sort_order=desc");
            else if (selected.equals("Most Collected"))
                exploreResult.setSorting("&sort=have&sort_order=desc");
            else if (selected.equals("Most Wanted"))
                exploreResult.setSorting("&sort=want&sort_order=desc");
            else if (selected.equals("Title (A - Z)"))
                exploreResult.setSorting("&sort=title&sort_order=asc");
            else if (selected.equals("Title (Z - A)"))
                exploreResult.setSorting("&sort=title&sort_order=desc");
            else if (selected.equals("Latest Additions"))
                exploreResult.setSorting("&sort=date_added&sort_order=desc");
        } catch (Exception e) {
            e.printStackTrace();
        }
        onRefresh();

        try {
            Bundle bundle = new Bundle();
            bundle.putString("content", exploreResult.getSortingType());
            Analytics.log("search_result_sort", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        filterExploreDrawerFragment.closeDrawer();
    }

    /**
     * Cancels an in-flight search when the screen stops; if it was the first load, the list stays
     * empty and onResume fetches again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (exploreTask != null) {
            try {
                exploreTask.cancel(true);
                exploreTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the new view type on the shared result and in preferences, which getListView and
     * exploreComplete read later, then recomputes the span count, closes the drawer and redraws.
     */
    @Override
    public void onViewType(String type) {
        this.exploreResult.setViewType(type);

        try {
            SharedPreferences sharedPrefs = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefEditor = sharedPrefs.edit();
            prefEditor.putString("exploreViewType", this.exploreResult.getViewType());
            prefEditor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mLayoutManagerGrid.setSpanCount(StringUtils.calculateNoOfColumns(exploreResult.getViewType()));
        mLayoutManagerGrid.requestLayout();

        filterExploreDrawerFragment.closeDrawer();

        notifyDataSetChanged();

        try {
            Bundle bundle = new Bundle();
            bundle.putString("content", exploreResult.getViewType());
            Analytics.log("search_result_view", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as collectionAddComplete for the wantlist: stores the record, redraws, refreshes a
     * release page under this screen and offers a View action that opens the wantlist item for the
     * release.
     */
    @Override
    public void wantlistAddComplete(final WantlistInstance wantlistInstance) {
        RealmService.addWantlistInstance(wantlistInstance);

        notifyDataSetChanged();

        try {
            // Reads the second-to-last back stack entry; with fewer than two entries the lookup
            // throws and the catch skips the refresh.
            String tagId = getActivity().getSupportFragmentManager().getBackStackEntryAt(getActivity().getSupportFragmentManager().getBackStackEntryCount() - 2).getName();
            if (tagId.equals(MyFragments.Release.getTitle())) {
                ReleaseFragment releaseFragment = (ReleaseFragment) getActivity().getSupportFragmentManager().findFragmentByTag(MyFragments.Release.name());
                if (releaseFragment != null)
                    releaseFragment.updateWantlistItems();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Snackbar snackbar = Snackbar.make(rootView, "Added to your wantlist", Snackbar.LENGTH_LONG);
            snackbar.setActionTextColor(ContextCompat.getColor(mainActivity, R.color.myMenuBackground));
            snackbar.setAction("View", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Fragment fragment = new WantlistItemFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("releaseId", wantlistInstance.getRelease().getId());
                        fragment.setArguments(bundle);
                        mainActivity.getSupportFragmentManager()
                                .beginTransaction()
                                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                                .replace(R.id.container, fragment, MyFragments.WantlistItem.name()).addToBackStack(MyFragments.WantlistItem.name()).commit();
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
    public void wantlistAddError(String message) {
        try {
            Snackbar.make(rootView, "There was an error adding the release to your wantlist\n" + message, Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the local wantlist record for the id in one Realm transaction on the wantlist
     * configuration. Any failure, including a missing record, cancels the transaction, and the
     * Realm is closed in every case. The grid is then redrawn and a release page under this screen
     * refreshes its wantlist section.
     */
    @Override
    public void wantlistDeleteComplete(boolean success, final Integer id) {
        Realm realm = Realm.getInstance(RealmService.getWantlistConfiguration());
        try {
            realm.beginTransaction();
            final WantlistInstance wantlistInstance = realm.where(WantlistInstance.class).equalTo("id", id).findFirst();
            wantlistInstance.cascadeDelete();
            realm.commitTransaction();
        } catch (Exception e) {
            realm.cancelTransaction();
            e.printStackTrace();
        } finally {
            realm.close();
        }

        notifyDataSetChanged();

        try {
            String tagId = getActivity().getSupportFragmentManager().getBackStackEntryAt(getActivity().getSupportFragmentManager().getBackStackEntryCount() - 2).getName();
            if (tagId.equals(MyFragments.Release.getTitle())) {
                ReleaseFragment releaseFragment = (ReleaseFragment) getActivity().getSupportFragmentManager().findFragmentByTag(MyFragments.Release.name());
                if (releaseFragment != null)
                    releaseFragment.updateWantlistItems();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void wantlistDeleteError(String message, final Integer id) {
        try {
            Snackbar.make(rootView, "There was an error removing the release from your wantlist\n" + message, Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
