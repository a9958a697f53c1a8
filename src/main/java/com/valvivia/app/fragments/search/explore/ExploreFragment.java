/*
 * Shows a paged, filterable list of database search results in a swipe-to-refresh grid, with a
 * side drawer for sorting, filters, item type and layout. onCreate turns the fragment arguments
 * into a sort string, a type string and URL-encoded filter params. onRefresh joins these into a
 * first-page search URL and runs an ExploreTask; its exploreComplete or exploreError callback
 * fills the shared ExploreResult, redraws the grid and the drawer, and calls drawHeader. The
 * drawer callbacks change that shared state and then refetch or re-lay out the grid. A per-item
 * actions dialog starts collection and wantlist tasks, whose callbacks update the local Realm
 * store and a ReleaseFragment found on the back stack.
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
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.objects.search.explore.ExploreResult;
import com.valvivia.app.tasks.ExploreTask;
import com.valvivia.app.tasks.profile.CollectionAddTask;
import com.valvivia.app.tasks.profile.WantlistAddTask;
import com.valvivia.app.tasks.profile.WantlistDeleteTask;
import com.google.android.material.snackbar.Snackbar;

import io.realm.Realm;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One instance receives search task results, swipe-to-refresh gestures, collection and wantlist
 * task results, adapter clicks and drawer choices. All of them read and change the same
 * exploreResult and params fields, so the order of these callbacks decides what the next refresh
 * requests.
 */
public class ExploreFragment extends Fragment implements ExploreTask.ExploreListener, SwipeRefreshLayout.OnRefreshListener,
        CollectionAddTask.CollectionAddListener, WantlistDeleteTask.WantlistDeleteListener, WantlistAddTask.WantlistAddListener, ExploreGridAdapter.MyExploreAdapter, FilterExploreDrawerFragment.FilterExploreDrawerCallbacks {

    /**
     * Root of the inflated layout and the host layout for the filter drawer. It is also the anchor
     * view for every Snackbar, so snackbars shown before the view exists throw, and each such call
     * is wrapped in a try.
     */
    private DrawerLayout rootView;
    private SwipeRefreshLayout refreshView;

    private RecyclerView explore_list_view;
    /**
     * Its column count comes from the current view type and is set again whenever that type may
     * have changed: in getListView, in exploreComplete and in onViewType.
     */
    private MyGridLayoutManager mLayoutManagerGrid;
    private ExploreGridAdapter explore_grid_adapter;

    /**
     * Panel for empty and failed searches. exploreComplete shows it with an explanation when a
     * search returns no items, exploreError shows it with the error text, and onRefresh and any
     * non-empty result hide it.
     */
    private LinearLayout fragment_explore_about;
    private ImageView fragment_explore_about_image;
    private TextView fragment_explore_about_text;

    /**
     * Raw "sorting" fragment argument. When it is null or empty, onCreate uses the trending sort
     * instead. It is also turned into a boolean for the adapter: true when no sorting argument was
     * given.
     */
    private String sorting;
    /**
     * Maps each filter name to its query value; onRefresh appends each entry as "&key=value", and
     * drawHeader counts one filter per entry. Values from onCreate are URL-encoded before they are
     * stored here, while values from onApply are stored exactly as received. onCancel sets the map
     * to null, and onApply then creates a new empty map.
     */
    private HashMap<String, String> params = new HashMap<>();

    private MainActivity mainActivity;
    /**
     * The single model shared by the adapter and the filter drawer. It holds the sorting and type
     * query parts, the view type, the loaded rows, the pagination and the filter facets.
     * exploreComplete fills it in place once it exists, so both holders keep seeing the same
     * instance.
     */
    private ExploreResult exploreResult;
    /**
     * The search task started most recently. onFetchMore checks its status so that a second page
     * request does not start while one is running. onStop and onDestroy cancel it.
     */
    private ExploreTask exploreTask;

    /**
     * Each field holds the most recently started task of its kind. Results come back through the
     * matching listener methods near the end of the class.
     */
    private WantlistDeleteTask wantlistDeleteTask;
    private WantlistAddTask wantlistAddTask;
    private CollectionAddTask collectionAddTask;

    /**
     * The actions dialog opened most recently by onExploreClickMore. Its row handlers dismiss it
     * before they start a request or open a screen.
     */
    private MaterialDialog dialog;

    /**
     * Child fragment looked up in getListView. The header click handlers, back(), onApplyType,
     * onSort and onViewType all call it without checking for null first.
     */
    private FilterExploreDrawerFragment filterExploreDrawerFragment;

    /**
     * Uses the identity's username first and falls back to the profile's. For example, user "u1",
     * default folder 1 and release 42 give the path users/u1/collection/folders/1/releases/42. The
     * outcome arrives in collectionAddComplete or collectionAddError.
     */
    private void addToCollection(final SearchRow searchRow) {
        String username = null;

        if (RealmService.getIdentity() != null && RealmService.getIdentity().getUsername() != null)
            username = RealmService.getIdentity().getUsername();

        if (username == null && RealmService.getProfile() != null && RealmService.getProfile().getUsername() != null)
            username = RealmService.getProfile().getUsername();

        // Without a username from either source, the method sends no request, logs no analytics
        // and shows no snackbar.
        if (username == null)
            return;

        String url = "https://api.valvivia.com/users/" + username + "/collection/folders/" + RealmService.getCollectionDefaultFolder(mainActivity) + "/releases/" + searchRow.getId();

        collectionAddTask = new CollectionAddTask(this, getContext());
        OkHttpWrapper.runAuthenticated(collectionAddTask, url);

        // Two analytics events are logged for the same action, each in its own try, so a failure
        // in one does not stop the other or the snackbar that follows.
        try {
            Bundle params = new Bundle();
            params.putString("item_id", String.valueOf(searchRow.getId()));
            Analytics.log("search_result_collection_add", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Bundle params = new Bundle();
            params.putString("item_id", String.valueOf(searchRow.getId()));
            Analytics.log("add_to_collection", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This snackbar appears as soon as the request is queued, before the server has answered;
        // the result snackbar comes later from the callbacks.
        try {
            Snackbar.make(rootView, "Adding item to collection", Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the header strip with the item count, the current sort label and the filter count, and
     * makes the sort and filter rows open the drawer. onResume and the end of exploreComplete both
     * call it, so the header follows every reload.
     */
    private void drawHeader() {

        if (rootView == null)
            return;

        RelativeLayout fragment_explore_filter = (RelativeLayout) rootView.findViewById(R.id.fragment_explore_filter);
        LinearLayout explore_sorting = (LinearLayout) fragment_explore_filter.findViewById(R.id.explore_sorting);
        LinearLayout explore_filter = (LinearLayout) fragment_explore_filter.findViewById(R.id.explore_filter);
        explore_sorting.setVisibility(View.VISIBLE);
        explore_filter.setVisibility(View.VISIBLE);

        TextView explore_count_text = (TextView) rootView.findViewById(R.id.explore_count);
        TextView explore_sorting_title = (TextView) rootView.findViewById(R.id.explore_sorting_title);
        TextView explore_sorting_text = (TextView) rootView.findViewById(R.id.explore_sorting_text);
        TextView explore_filter_title = (TextView) rootView.findViewById(R.id.explore_filter_title);
        TextView explore_filter_text = (TextView) rootView.findViewById(R.id.explore_filter_text);

        // When exactly one row is loaded, the text reads "1 item". Otherwise it shows the
        // pagination total with grouping, for example 12345 becomes "12,345 items". If the result,
        // its list or its pagination is missing, the text is cleared.
        if (exploreResult != null && exploreResult.getResults() != null && exploreResult.getPagination() != null)
            if (exploreResult.getResults().size() == 1)
                explore_count_text.setText("1 item");
            else
                explore_count_text.setText(new DecimalFormat("#,###").format(exploreResult.getPagination().getItems()) + " items");
        else
            explore_count_text.setText("");

        // All five typefaces are set in one try, so a failure part way through leaves the
        // remaining labels in their default font.
        try {
            explore_count_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            explore_sorting_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            explore_sorting_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            explore_filter_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            explore_filter_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The label comes from the model's sorting type, which onCreate and onSort set through
        // setSorting.
        explore_sorting_text.setText(exploreResult.getSortingType());

        // The sort row opens the drawer directly on its sort page; the filter row below opens the
        // drawer's main page.
        explore_sorting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterExploreDrawerFragment.openDrawerSort();
            }
        });
        // Built from the label just set, so screen readers hear the current sort. Because
        // drawHeader runs after every load, this description stays in step with the label.
        explore_sorting.setContentDescription("Sorting: " + explore_sorting_text.getText());

        // Stays null only when there is no countable type and params is null, or when an exception
        // occurs first. In that case the filter text keeps whatever it showed before.
        Integer filter_count = null;

        try {
            // A type counts as one filter unless it is empty or equal to "&type=All". Each entry in
            // params adds one more. For example, type "&type=release" plus two params gives "3
            // filters".
            if (exploreResult != null && exploreResult.getType() != null && exploreResult.getType().length() > 0 && !exploreResult.getType().equalsIgnoreCase("&type=All"))
                filter_count = 0 + 1;

            // When params is null, only the type counts. For example, type "&type=release" with a
            // null map gives 1.
            if (params != null)
                filter_count = (filter_count == null ? 0 : filter_count) + params.size();

        } catch (Exception e) {

        }

        // A count of 0 happens only when there is no countable type and the map is empty; for
        // example, type "&type=All" with no params shows "All".
        if (filter_count != null) {
            if (filter_count == 0) {
                explore_filter_text.setText("All");
            } else if (filter_count == 1) {
                explore_filter_text.setText("1 filter");
            } else {
                explore_filter_text.setText(filter_count + " filters");
            }
        }
        explore_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterExploreDrawerFragment.openDrawer();
            }
        });
        explore_filter.setContentDescription("Filters: " + explore_filter_text.getText());
    }

    /**
     * Called from onCreateView. It inflates the layout, wires swipe-to-refresh, builds the adapter
     * and the grid manager on the shared model, and binds the filter drawer child fragment to this
     * fragment.
     */
    private DrawerLayout getListView(LayoutInflater inflater, ViewGroup container) {

        rootView = (DrawerLayout) inflater.inflate(R.layout.fragment_explore, container, false);

        refreshView = (SwipeRefreshLayout) rootView.findViewById(R.id.marketplace_explore_refresh_view);
        refreshView.setOnRefreshListener(this);
        // The refresh spinner starts 200 px and ends 250 px from the top of the view; false means
        // its size is not scaled.
        refreshView.setProgressViewOffset(false, 200, 250);
        // The same color is passed three times, so the spinner never changes color while it turns.
        refreshView.setColorSchemeResources(R.color.myActionSelected, R.color.myActionSelected, R.color.myActionSelected);

        explore_list_view = (RecyclerView) rootView.findViewById(R.id.marketplace_explore_recycler_view);
        // Tells the RecyclerView that adapter changes never change its own size, so inserts during
        // paging do not trigger a full relayout of the parent.
        explore_list_view.setHasFixedSize(true);

        // onAttach normally sets this field already; getActivity is a fallback for when it has not
        // been set.
        if (mainActivity == null)
            mainActivity = (MainActivity) getActivity();

        if (mainActivity != null) {
            // The view type is chosen in order of precedence: the list layout by default, then the
            // saved "exploreViewType" preference, then a type already stored on the model. Because
            // the instance is retained, a type chosen earlier survives when the view is rebuilt.
            String viewType = StaticValues.layout_list;
            try {
                viewType = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE).getString("exploreViewType", StaticValues.layout_list);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (exploreResult != null && exploreResult.getViewType() != null)
                viewType = exploreResult.getViewType();

            exploreResult.setViewType(viewType);
            // The adapter gets the same exploreResult instance, so rows added to or cleared from
            // its list in exploreComplete appear after a notify call. The last argument is true
            // only when no sorting argument was given.
            explore_grid_adapter = new ExploreGridAdapter(getContext(), exploreResult, this, Glide.with(this), sorting == null ? true : false);
            // The column count comes from StringUtils for the current view type. It is passed to
            // the constructor and then set again through setSpanCount.
            mLayoutManagerGrid = new MyGridLayoutManager(getContext(), StringUtils.calculateNoOfColumns(exploreResult.getViewType()));
            mLayoutManagerGrid.setSpanCount(StringUtils.calculateNoOfColumns(exploreResult.getViewType()));

            // The lookup reads the view type on every call, so when the column count changes,
            // full-width rows keep spanning all columns without a new lookup. For example, in a
            // 3-column grid a type-0 row takes 3 cells and every other row takes 1.
            mLayoutManagerGrid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // View type 0 spans the full row
                    if (mainActivity != null && explore_grid_adapter.getItemViewType(position) == 0)
                        return StringUtils.calculateNoOfColumns(exploreResult.getViewType());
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

        // The drawer must be declared in this layout under navigation_drawer_right, because it is
        // found through the child fragment manager and used without a null check. setUp binds it
        // to the drawer layout, and setCallback sends its choices to this fragment's drawer
        // callback methods.
        filterExploreDrawerFragment = (FilterExploreDrawerFragment) getChildFragmentManager().findFragmentById(R.id.navigation_drawer_right);

        filterExploreDrawerFragment.setUp((MainActivity) getActivity(), rootView);
        filterExploreDrawerFragment.setCallback(this);

        return rootView;
    }

    /**
     * Lets the host pass a back press to this fragment. It returns true when the press was used:
     * an open options page steps back inside the drawer, otherwise the drawer closes. It returns
     * false when the drawer is closed or the check throws, so the host handles the press.
     */
    public boolean back() {

        try {
            if (filterExploreDrawerFragment.isDrawerOpen()) {
                if (filterExploreDrawerFragment.isOptionsOpen()) {
                    filterExploreDrawerFragment.onBack();
                } else {
                    filterExploreDrawerFragment.closeDrawer();
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Saves the new instance to Realm and redraws the grid so collection markers update. It then
     * checks the back-stack entry just below the top, whose index is count minus 2; for example,
     * with 3 entries it checks index 1. If that entry's name equals the Release title, the
     * ReleaseFragment found by tag reloads its collection items. With fewer than two entries the
     * lookup throws and is caught, so nothing is reloaded.
     */
    @Override
    public void collectionAddComplete(final CollectionInstance collectionInstance) {
        RealmService.addCollectionInstance(collectionInstance);
        notifyDataSetChanged();

        try {
            if (getActivity().getSupportFragmentManager().getBackStackEntryAt(getActivity().getSupportFragmentManager().getBackStackEntryCount() - 2).getName().equals(MyFragments.Release.getTitle())) {
                ReleaseFragment releaseFragment = (ReleaseFragment) getActivity().getSupportFragmentManager().findFragmentByTag(MyFragments.Release.name());
                if (releaseFragment != null)
                    releaseFragment.updateCollectionItems();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A long snackbar with a "View" action, in the menu background color, that opens the
            // collection items for the release that was just added.
            Snackbar snackbar = Snackbar.make(rootView, "Added to your collection", Snackbar.LENGTH_LONG);
            snackbar.setActionTextColor(ContextCompat.getColor(mainActivity, R.color.myMenuBackground));
            snackbar.setAction("View", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Fragment collectionFragment = new CollectionItemsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("releaseId", collectionInstance.getRelease().getId());
                        collectionFragment.setArguments(bundle);
                        // The slide animations are given for enter, exit, pop enter and pop exit.
                        // Adding the transaction to the back stack lets the back button return to
                        // this list.
                        mainActivity.getSupportFragmentManager().beginTransaction()
                                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                                .replace(R.id.container, collectionFragment, MyFragments.CollectionItems.name())
                                .addToBackStack(MyFragments.CollectionItems.name()).commit();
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
    public void collectionAddError(String errorMessage, Integer errorCode) {
        try {
            Snackbar.make(rootView, "There was an error adding the release: " + errorMessage, Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles three cases. An empty result clears the grid and explains the empty search in the
     * about panel. A first result with no model yet becomes the model itself. Any later result
     * replaces or appends rows in the existing model, depending on loadMore. loadMore is true for
     * tasks started by onFetchMore and false for tasks started by onRefresh.
     */
    @Override
    public void exploreComplete(ExploreResult result, boolean loadMore, boolean initialLoad, String key) {

        // Only a non-null result with a non-null, empty list takes this branch; every other
        // outcome, including a null result, takes the else branch.
        if (result != null && result.getResults() != null && result.getResults().size() == 0) {

            // Makes sure a list exists, so the clear call below cannot hit a null list.
            if (exploreResult == null || exploreResult.getResults() == null) {
                exploreResult = new ExploreResult();
                exploreResult.setResults(new ArrayList<>());
            }

            // Clearing the rows empties the grid. The new pagination is copied so that drawHeader
            // shows the current total instead of the previous search's total.
            exploreResult.getResults().clear();
            exploreResult.setPagination(result.getPagination());

            fragment_explore_about.setVisibility(View.VISIBLE);
            fragment_explore_about_text.setVisibility(View.VISIBLE);
            fragment_explore_about_image.setVisibility(View.VISIBLE);

            // Builds the explanation. For example, with a type set and params {genre: "Hip+Hop"},
            // this gives "in <type string> type", then a blank line, then "and genre = Hip Hop",
            // because URLDecoder turns "+" back into a space.
            StringBuilder sb = new StringBuilder();

            try {
                if (exploreResult.getType().length() > 0) {
                    sb.append("in ").append(exploreResult.getTypeString()).append(" type\n");
                }

                if (params != null && params.size() > 0) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        sb.append("\nand ").append(entry.getKey()).append(" = ").append(URLDecoder.decode(String.valueOf(entry.getValue()), "utf-8"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty builder means no type and no filters were found, so a generic line is
            // shown. Otherwise every comma in the text gets a following space and the text is
            // trimmed; for example, "Rock,Pop" becomes "Rock, Pop".
            if (sb.toString().equals(""))
                fragment_explore_about_text.setText("Could not find any items");
            else
                fragment_explore_about_text.setText("Could not find any " + exploreResult.getTypeString() + " items \n" + sb.toString().replace(",", ", ").trim());

            notifyDataSetChanged();

        } else {

            // Any non-empty result hides the panel that an earlier empty or failed search may have
            // shown.
            try {
                fragment_explore_about.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With no model yet, the incoming result is used as the model itself, and the saved
            // view type and column count are applied to it.
            if (exploreResult == null) {

                exploreResult = result;

                try {
                    String viewType = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE).getString("exploreViewType", StaticValues.layout_list);
                    exploreResult.setViewType(viewType);
                    mLayoutManagerGrid.setSpanCount(StringUtils.calculateNoOfColumns(exploreResult.getViewType()));
                    mLayoutManagerGrid.requestLayout();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                notifyDataSetChanged();

            } else {

                // A fresh search (loadMore false) replaces the rows. A next-page load keeps them
                // and adds the new page after them.
                if (!loadMore) {
                    exploreResult.getResults().clear();
                }

                exploreResult.setPagination(result.getPagination());
                exploreResult.getResults().addAll(result.getResults());
                // The facets are always replaced, so the drawer offers options for the latest
                // search.
                exploreResult.setFilter_facets(result.getFilter_facets());

                // The view type is read again from the saved preference, which onViewType writes,
                // so the grid uses the layout the user chose most recently.
                String viewType = StaticValues.layout_list;
                try {
                    viewType = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE).getString("exploreViewType", StaticValues.layout_list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                exploreResult.setViewType(viewType);
                mLayoutManagerGrid.setSpanCount(StringUtils.calculateNoOfColumns(exploreResult.getViewType()));
                mLayoutManagerGrid.requestLayout();

                try {
                    // Only the new rows are announced. For example, 25 old rows plus 25 new rows
                    // give an insert at position 50 minus 25, which is 25, with a count of 25. Any
                    // Exception or Error, including a failing range, falls back to a full redraw.
                    if (loadMore) {
                        if (explore_grid_adapter != null)
                            explore_grid_adapter.notifyItemRangeInserted(exploreResult.getResults().size() - result.getResults().size(), result.getResults().size());
                    } else
                        notifyDataSetChanged();
                } catch (Exception | Error e) {
                    notifyDataSetChanged();
                }
            }

            // Lets the drawer rebuild its contents from the updated facets and results.
            if (filterExploreDrawerFragment != null)
                filterExploreDrawerFragment.notifyDataSetChanged();
        }

        // The spinner is stopped after both the empty and the non-empty branch. drawHeader then
        // refreshes the count and filter labels from the final state.
        try {
            refreshView.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        drawHeader();
    }

    /**
     * Shows the error message in the about panel and scrolls the grid back to the top. The rows
     * already loaded stay in the model.
     */
    @Override
    public void exploreError(final String message, final boolean loadMore, String key) {
        try {
            refreshView.setRefreshing(false);
            fragment_explore_about.setVisibility(View.VISIBLE);
            fragment_explore_about_image.setVisibility(View.VISIBLE);
            fragment_explore_about_text.setText(message);

            // The adapter and the layout manager are created together in getListView, so an
            // existing adapter means the manager exists too.
            if (explore_grid_adapter != null)
                mLayoutManagerGrid.scrollToPositionWithOffset(0, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the grid and gives the drawer the current model. Each step has its own try, so a
     * failing adapter still lets the drawer update. Every change to the model in this class ends
     * with a call to this method.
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
     * Applies one drawer filter change. For a key already present, a null value removes it and any
     * other value replaces it; a new key is added only when both key and value are non-null. After
     * the change, the method refetches, rebuilds and closes the drawer, and logs the full filter
     * set.
     */
    @Override
    public void onApply(String key, String value) {

        // params is null only right after onCancel. Recreating it empty here is what lets onCancel
        // followed by onApply(null, null) clear every filter.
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
        // onRefresh reads the params map directly, so the change above is already part of the new
        // request.
        onRefresh();
        try {
            filterExploreDrawerFragment.generateDrawer();
            filterExploreDrawerFragment.closeDrawer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            StringBuilder sb = new StringBuilder();

            // Joins the entries in HashMap order, which is not fixed. For example, {genre: Rock,
            // year: 1990} can give "genre: Rock, year: 1990, ".
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(entry.getKey()).append(": ").append(entry.getValue()).append(", ");
            }

            // Removes the trailing separator, so "genre: Rock, " becomes "genre: Rock". An empty
            // map logs an empty string.
            if (sb.length() > 0)
                if (sb.toString().endsWith(", "))
                    sb = new StringBuilder(sb.substring(0, sb.lastIndexOf(", ")));

            // This local Bundle hides the params field only from this line on; the loop above
            // still read the filter map.
            Bundle params = new Bundle();
            params.putString("content", sb.toString());
            Analytics.log("search_result_filter", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the type with the "&type=" prefix that onRefresh adds to the URL. The filters and the
     * sorting stay as they are, and the type is logged through its display string.
     */
    @Override
    public void onApplyType(String type) {
        exploreResult.setType("&type=" + type);
        onRefresh();
        filterExploreDrawerFragment.closeDrawer();
        notifyDataSetChanged();

        try {
            Bundle params = new Bundle();
            params.putString("content", "Type: " + exploreResult.getTypeString());
            Analytics.log("search_result_filter", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the host as a MainActivity for the navigation and preference calls. A host of any
     * other class makes this cast throw. onDetach clears the field.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    /**
     * Clears every filter: with params set to null, onApply(null, null) creates an empty map,
     * refetches and rebuilds the drawer. The type and the sorting are kept.
     */
    @Override
    public void onCancel() {
        params = null;
        onApply(null, null);
    }

    /**
     * Called when the drawer closes from the filter page. It sends a fixed sequence of
     * accessibility events and actions to the header's filter row.
     */
    @Override
    public void onCloseFilter() {
        rootView.findViewById(R.id.explore_filter).sendAccessibilityEvent(8);
        rootView.findViewById(R.id.explore_filter).performAccessibilityAction(64, null);
        rootView.findViewById(R.id.explore_filter).sendAccessibilityEvent(4);
    }

    /**
     * Sends the same accessibility event and action sequence as onCloseFilter, but to the header's
     * sort row.
     */
    @Override
    public void onCloseSort() {
        rootView.findViewById(R.id.explore_sorting).sendAccessibilityEvent(8);
        rootView.findViewById(R.id.explore_sorting).performAccessibilityAction(64, null);
        rootView.findViewById(R.id.explore_sorting).sendAccessibilityEvent(4);
    }

    /**
     * Because the instance is retained, this runs once per instance, and the model and params
     * survive when the view is rebuilt. The fragment must have arguments, since getArguments is
     * used without a null check. The "type" argument defaults to "release".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(true);
        setHasOptionsMenu(true);

        String type = getArguments().getString("type", "release");
        String format = getArguments().getString("format");
        String genre = getArguments().getString("genre");
        String style = getArguments().getString("style");
        String country = getArguments().getString("country");
        String year = getArguments().getString("year");
        sorting = getArguments().getString("sorting");

        exploreResult = new ExploreResult();

        // A missing or empty sorting argument falls back to trending order, with the most popular
        // items first.
        if (sorting == null || sorting.equals(""))
            exploreResult.setSorting("&sort=hot&sort_order=desc");
        else
            exploreResult.setSorting(sorting);

        // The type is encoded and prefixed; for example, "release" becomes "&type=release".
        if (type != null && type.length() > 0) {
            try {
                exploreResult.setType("&type=" + URLEncoder.encode(type, "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each filter value is encoded because onRefresh pastes values into the URL unchanged. For
        // example, the genre "Folk, World, & Country" is stored as "Folk%2C+World%2C+%26+Country",
        // so its commas and ampersand cannot split the query.
        if (format != null && format.length() > 0) {
            try {
                params.put("format", URLEncoder.encode(format, "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (genre != null && genre.length() > 0) {
            try {
                params.put("genre", URLEncoder.encode(genre, "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (style != null && style.length() > 0) {
            try {
                params.put("style", URLEncoder.encode(style, "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (country != null && country.length() > 0) {
            try {
                params.put("country", URLEncoder.encode(country, "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (year != null && year.length() > 0) {
            try {
                params.put("year", URLEncoder.encode(year, "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * getListView already sets rootView; this assignment sets it to the same view again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView = getListView(inflater, container);
    }

    /**
     * Detaches the adapter from the RecyclerView, cancels a running search and stops the spinner.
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

        // Passing true asks the task to interrupt its work. Setting the field to null lets a later
        // onFetchMore start a new task.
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
     * mainActivity stays null until the next onAttach. Callbacks that use it after this point fail
     * inside their try blocks.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
    }

    /**
     * Logs the click with the row type, id and position, then opens the matching screen through
     * the host for release, master, artist and label rows. Rows of any other type are only logged.
     */
    @Override
    public void onExploreClick(SearchRow searchRow, ImageView searchRowImage, Integer index) {

        try {
            Bundle params = new Bundle();
            params.putString("content_type", searchRow.getType());
            params.putString("item_id", String.valueOf(searchRow.getId()));
            params.putString("index", String.valueOf(index));
            Analytics.log("search_result_click", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (searchRow.getType().equals("release")) {
            ((MainActivity) getActivity()).onItemSelected(MyFragments.Release, searchRow, searchRowImage);
        } else if (searchRow.getType().equals("master")) {
            mainActivity.onItemSelected(MyFragments.Master, searchRow, searchRowImage);
        } else if (searchRow.getType().equals("artist")) {
            mainActivity.onItemSelected(MyFragments.Artist, searchRow, searchRowImage);
        } else if (searchRow.getType().equals("label")) {
            mainActivity.onItemSelected(MyFragments.Label, searchRow, searchRowImage);
        }
    }

    /**
     * Opens the version list for the given master id and adds it to the back stack, so the back
     * button returns here. The transaction uses no custom animations.
     */
    @Override
    public void onExploreClickMasterVersions(final Integer id) {

        try {
            Bundle params = new Bundle();
            params.putString("item_id", String.valueOf(id));
            Analytics.log("search_result_all_versions", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        MasterListFragment masterListFragment = new MasterListFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("masterId", id);
        masterListFragment.setArguments(arguments);

        mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, masterListFragment, MyFragments.MasterList.name())
                .addToBackStack(MyFragments.MasterList.name()).commit();
    }

    /**
     * Only release rows get an actions dialog; for any other type, the click is only logged.
     * Account rows appear only for logged-in users, the versions row only for a positive master
     * id, and the genre and style rows only for non-empty lists.
     */
    @Override
    public void onExploreClickMore(final SearchRow searchRow) {

        try {
            Bundle params = new Bundle();
            params.putString("content_type", searchRow.getType());
            params.putString("item_id", String.valueOf(searchRow.getId()));
            Analytics.log("search_result_click_more", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (searchRow.getType().equals("release")) {

            LayoutInflater localActionInflater = getLayoutInflater();
            View dialogView = localActionInflater.inflate(R.layout.card_search_row_actions, rootView, false);

            // The dialog is stored in the field so that the row handlers below can dismiss it.
            try {
                dialog = new MaterialDialog.Builder(mainActivity)
                        .customView(dialogView, false)
                        .theme(Theme.LIGHT)
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
            }

            TextView card_search_result_actions_title = (TextView) dialogView.findViewById(R.id.card_search_row_actions_title);
            try {
                card_search_result_actions_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
            } catch (Exception e) {
                card_search_result_actions_title.setTypeface(Typeface.DEFAULT_BOLD);
            }
            card_search_result_actions_title.setText(searchRow.getTitle());

            LinearLayout card_search_result_actions_collection = (LinearLayout) dialogView.findViewById(R.id.card_search_row_actions_collection);
            LinearLayout card_search_result_actions_wantlist = (LinearLayout) dialogView.findViewById(R.id.card_search_row_actions_wantlist);
            LinearLayout card_search_result_actions_marketplace = (LinearLayout) dialogView.findViewById(R.id.card_search_row_actions_marketplace);

            // Skittles reports whether this release is already in the user's collection and
            // wantlist, and those flags set the labels and handlers below.
            if (RealmService.isLoggedIn()) {

                final Skittles skittles = RealmService.getSkittles(searchRow.getId(), searchRow.getType());
                TextView release_item_collection_add_text = (TextView) dialogView.findViewById(R.id.card_search_row_actions_collection_text);

                try {
                    release_item_collection_add_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // When the release is already in the collection, the label reads "Add another to
                // collection", because addToCollection always adds one more instance.
                if (skittles.isInCollection())
                    release_item_collection_add_text.setText("Add another to collection");
                else
                    release_item_collection_add_text.setText("Add to collection");

                card_search_result_actions_collection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addToCollection(searchRow);
                        dialog.dismiss();
                    }
                });

                TextView release_item_wantlist_add_text = (TextView) dialogView.findViewById(R.id.card_search_row_actions_wantlist_text);
                try {
                    release_item_wantlist_add_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The label and the handler are fixed when the dialog is built. A release in the
                // wantlist gets a remove handler, and any other release gets an add handler.
                if (skittles.isInWantlist()) {
                    release_item_wantlist_add_text.setText("Remove from wantlist");
                    card_search_result_actions_wantlist.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                Bundle params = new Bundle();
                                params.putString("item_id", String.valueOf(searchRow.getId()));
                                Analytics.log("search_result_wantlist_remove", params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The username comes from the profile only. If the profile is missing,
                            // the exception is caught before the dialog is dismissed, so the dialog
                            // stays open.
                            try {
                                String itemToOpen = "https://api.valvivia.com/users/" + RealmService.getProfile().getUsername() + "/wants/" + searchRow.getId();
                                // The release id goes into the task, so wantlistDeleteComplete
                                // receives it back and can delete the matching local record.
                                wantlistDeleteTask = new WantlistDeleteTask(ExploreFragment.this, getContext(), searchRow.getId());
                                OkHttpWrapper.runAuthenticated(wantlistDeleteTask, itemToOpen);
                                try {
                                    Bundle params = new Bundle();
                                    params.putString("item_id", String.valueOf(searchRow.getId()));
                                    Analytics.log("remove_from_wantlist", params);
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
                    release_item_wantlist_add_text.setText("Add to wantlist");
                    card_search_result_actions_wantlist.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {
                                Bundle params = new Bundle();
                                params.putString("item_id", String.valueOf(searchRow.getId()));
                                Analytics.log("search_result_wantlist_add", params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Like the remove path, this takes the username from the profile only.
                            // If that lookup throws, the exception is caught before dismiss, and
                            // the dialog stays open.
                            try {
                                String url = "https://api.valvivia.com/users/" + RealmService.getProfile().getUsername() + "/wants/" + searchRow.getId();
                                wantlistAddTask = new WantlistAddTask(ExploreFragment.this, getContext());
                                OkHttpWrapper.runAuthenticated(wantlistAddTask, url);
                                try {
                                    Bundle params = new Bundle();
                                    params.putString("item_id", String.valueOf(searchRow.getId()));
                                    Analytics.log("add_to_wantlist", params);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                TextView release_item_marketplace_text = (TextView) dialogView.findViewById(R.id.card_search_row_actions_marketplace_text);
                try {
                    release_item_marketplace_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This row was hidden in the layout or in an earlier state; it is made visible
                // only for logged-in users.
                card_search_result_actions_marketplace.setVisibility(View.VISIBLE);
                card_search_result_actions_marketplace.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            Bundle params = new Bundle();
                            params.putString("item_id", String.valueOf(searchRow.getId()));
                            Analytics.log("search_result_for_sale", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The dialog is dismissed before navigating. The listings screen is added
                        // without a tag, so it can be found through its back-stack name but not
                        // through findFragmentByTag.
                        try {
                            dialog.dismiss();
                            Fragment marketplaceListingsFragment = new MarketplaceListingsFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("releaseId", searchRow.getId());
                            marketplaceListingsFragment.setArguments(bundle);
                            mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, marketplaceListingsFragment)
                                    .addToBackStack(MyFragments.MarketplaceBuy.name()).commit();
                        } catch (Exception e) {
                            try {
                                Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_SHORT).show();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                // A logged-out user sees only the versions, genre and style rows, each subject to
                // its own condition below.
                card_search_result_actions_collection.setVisibility(View.GONE);
                card_search_result_actions_wantlist.setVisibility(View.GONE);
                card_search_result_actions_marketplace.setVisibility(View.GONE);
            }

            TextView release_item_master_text = (TextView) dialogView.findViewById(R.id.card_search_row_actions_master_text);
            try {
                release_item_master_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }

            LinearLayout card_search_result_actions_master = (LinearLayout) dialogView.findViewById(R.id.card_search_row_actions_master);
            // A null or zero master id hides the versions row; for example, a master id of 0 hides
            // it.
            if (searchRow.getMaster_id() != null && searchRow.getMaster_id() > 0) {
                card_search_result_actions_master.setVisibility(View.VISIBLE);
                card_search_result_actions_master.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            Bundle params = new Bundle();
                            params.putString("item_id", String.valueOf(searchRow.getId()));
                            Analytics.log("search_result_all_versions", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {

                            // Dismissing has its own try, so a dialog that fails to close does not
                            // stop the navigation.
                            if (dialog != null) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            MasterListFragment masterListFragment = new MasterListFragment();
                            Bundle arguments = new Bundle();
                            arguments.putInt("masterId", searchRow.getMaster_id());
                            masterListFragment.setArguments(arguments);

                            mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, masterListFragment, MyFragments.MasterList.name())
                                    .addToBackStack(MyFragments.MasterList.name()).commit();
                        } catch (Exception e) {
                            try {
                                Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_SHORT).show();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                card_search_result_actions_master.setVisibility(View.GONE);
            }

            TextView release_item_genre_text = (TextView) dialogView.findViewById(R.id.card_search_row_actions_genre_text);
            try {
                release_item_genre_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }

            LinearLayout card_search_result_actions_genre = (LinearLayout) dialogView.findViewById(R.id.card_search_row_actions_genre);
            // The label is singular for exactly one genre and plural for more; an empty or null
            // list hides the row.
            if (searchRow.getGenre() != null && searchRow.getGenre().size() > 0) {

                if (searchRow.getGenre().size() == 1) {
                    release_item_genre_text.setText("Explore genre");
                } else {
                    release_item_genre_text.setText("Explore genres");
                }

                card_search_result_actions_genre.setVisibility(View.VISIBLE);
                card_search_result_actions_genre.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            Bundle params = new Bundle();
                            params.putString("item_id", String.valueOf(searchRow.getId()));
                            Analytics.log("search_result_genre", params);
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

                            // With several genres, a picker asks which one; with exactly one, that
                            // genre opens directly. For example, picking index 1 from ["Rock",
                            // "Pop"] opens the genre screen with "Pop".
                            if (searchRow.getGenre().size() != 1) {

                                new MaterialDialog.Builder(mainActivity)
                                        .title("Which genre?")
                                        .items(searchRow.getGenre())
                                        .itemsCallback(new MaterialDialog.ListCallback() {
                                            @Override
                                            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

                                                try {
                                                    String genre = searchRow.getGenre().get(which);
                                                    Fragment genreFragment = new GenreFragment();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("genre", genre);
                                                    genreFragment.setArguments(bundle);

                                                    mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, genreFragment, MyFragments.Genre.name())
                                                            .addToBackStack(MyFragments.Genre.name()).commit();
                                                } catch (Exception e) {
                                                    try {
                                                        Snackbar.make(rootView, "Could not open item", Snackbar.LENGTH_SHORT).show();
                                                    } catch (Exception e2) {
                                                        e2.printStackTrace();
                                                    }
                                                }
                                            }
                                        })
                                        .theme(Theme.LIGHT)
                                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                        .show();
                            } else {
                                try {
                                    Fragment genreFragment = new GenreFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("genre", searchRow.getGenre().get(0));
                                    genreFragment.setArguments(bundle);

                                    mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, genreFragment, MyFragments.Genre.name())
                                            .addToBackStack(MyFragments.Genre.name()).commit();
                                } catch (Exception e) {
                                    try {
                                        Snackbar.make(rootView, "Could not open item", Snackbar.LENGTH_SHORT).show();
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            try {
                                Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_SHORT).show();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                card_search_result_actions_genre.setVisibility(View.GONE);
            }

            TextView release_item_style_text = (TextView) dialogView.findViewById(R.id.card_search_row_actions_style_text);
            try {
                release_item_style_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }

            LinearLayout card_search_result_actions_style = (LinearLayout) dialogView.findViewById(R.id.card_search_row_actions_style);
            // Follows the same pattern as the genre row, opening StyleFragment with a "style"
            // argument.
            if (searchRow.getStyle() != null && searchRow.getStyle().size() > 0) {

                if (searchRow.getStyle().size() == 1) {
                    release_item_style_text.setText("Explore style");
                } else {
                    release_item_style_text.setText("Explore styles");
                }

                card_search_result_actions_style.setVisibility(View.VISIBLE);
                card_search_result_actions_style.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            Bundle params = new Bundle();
                            params.putString("item_id", String.valueOf(searchRow.getId()));
                            Analytics.log("search_result_style", params);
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

                            // With several styles, a picker asks which one; with exactly one, that
                            // style opens directly. For example, picking index 0 from ["Dub",
                            // "Ska"] opens the style screen with "Dub".
                            if (searchRow.getStyle().size() != 1) {

                                new MaterialDialog.Builder(mainActivity)
                                        .title("Which style?")
                                        .items(searchRow.getStyle())
                                        .itemsCallback(new MaterialDialog.ListCallback() {
                                            @Override
                                            public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

                                                try {
                                                    String style = searchRow.getStyle().get(which);
                                                    Fragment styleFragment = new StyleFragment();
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("style", style);
                                                    styleFragment.setArguments(bundle);

                                                    mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, styleFragment, MyFragments.Style.name())
                                                            .addToBackStack(MyFragments.Style.name()).commit();
                                                } catch (Exception e) {
                                                    try {
                                                        Snackbar.make(rootView, "Could not open item", Snackbar.LENGTH_SHORT).show();
                                                    } catch (Exception e2) {
                                                        e2.printStackTrace();
                                                    }
                                                }
                                            }
                                        })
                                        .theme(Theme.LIGHT)
                                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                        .show();
                            } else {
                                try {
                                    String style = searchRow.getStyle().get(0);
                                    Fragment styleFragment = new StyleFragment();
                                    Bundle bundle = new Bundle();
                                    bundle.putString("style", style);
                                    styleFragment.setArguments(bundle);

                                    mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, styleFragment, MyFragments.Style.name())
                                            .addToBackStack(MyFragments.Style.name()).commit();
                                } catch (Exception e) {
                                    try {
                                        Snackbar.make(rootView, "Could not open item", Snackbar.LENGTH_SHORT).show();
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            try {
                                Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_SHORT).show();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                card_search_result_actions_style.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The adapter asks for the next page through this method. A new task starts only when no task
     * exists or the current one is not RUNNING, so repeated calls during a load are ignored.
     * loadMore is true here, so exploreComplete appends the page. A missing pagination throws here
     * and is caught, so nothing is requested.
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
     * Builds and runs the first-page request. The query is "?per_page=25&page=0", then the
     * sorting, then the type, then one "&key=value" per filter; for example,
     * "&sort=hot&sort_order=desc&type=release&genre=Rock". Relevance sorting adds nothing. This
     * call does not check for a running task and replaces the field, and loadMore false makes
     * exploreComplete replace the rows.
     */
    @Override
    public void onRefresh() {

        try {
            StringBuilder p = new StringBuilder();

            if (params != null && params.size() > 0) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    p.append("&").append(entry.getKey()).append("=").append(entry.getValue());
                }
            }

            String url = "https://api.valvivia.com/v3/database/search?per_page=25&page=0" + exploreResult.getSorting() + exploreResult.getType() + p;
            exploreTask = new ExploreTask(this, getContext(), false, false, null, "explore");
            OkHttpWrapper.runAuthenticated(exploreTask, url);
            // Hides a stale empty-state panel before the new request returns, and turns the
            // spinner on until exploreComplete or exploreError stops it.
            fragment_explore_about.setVisibility(View.GONE);
            notifyDataSetChanged();
            refreshView.setRefreshing(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the host for status bar padding, regenerates the host's drawer while this fragment is
     * visible and points the adapter's callbacks back at this fragment. It refetches only when no
     * rows are loaded, so a retained instance that returns keeps its list. If the refetch throws,
     * a snackbar appears and the host navigates back.
     */
    @Override
    public void onResume() {
        super.onResume();

        ((MainActivity) getActivity()).setStatusBarPadding(true);

        if (isVisible())
            mainActivity.generateDrawer();

        if (explore_grid_adapter != null)
            explore_grid_adapter.setMainActivity(this, this);

        try {
            if (exploreResult == null || exploreResult.getResults() == null || exploreResult.getResults().size() == 0)
                onRefresh();
        } catch (Exception e) {
            try {
                Snackbar.make(rootView, "Could not fetch items. Please try again.", Snackbar.LENGTH_LONG).show();
                getActivity().onBackPressed();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        // The drawer is bound again to the current root view and callback, so it works with the
        // view that is now showing.
        if (filterExploreDrawerFragment != null) {
            filterExploreDrawerFragment.setUp((MainActivity) getActivity(), rootView);
            filterExploreDrawerFragment.setCallback(this);
        }

        drawHeader();

        try {
            Bundle params = new Bundle();
            params.putString("screen_name", "Explore Result");
            params.putString("screen_class", "ExploreFragment");
            Analytics.log("screen_view", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The adapter's barcode callbacks do nothing on this screen.
     */
    @Override
    public void onSearchBarcodeAdd(SearchRow searchRow) {

    }

    @Override
    public void onSearchBarcodeNew() {

    }

    /**
     * Maps the drawer's sort label to a query part; for example, "Most Wanted" becomes
     * "&sort=want&sort_order=desc". "Relevance (Default)" sets an empty string, so the server's
     * default order applies. An unknown label keeps the current sorting but still refetches, logs
     * and closes the drawer.
     */
    @Override
    public void onSort(String sort) {

        try {
            if (sort.equals("Relevance (Default)")) {
                exploreResult.setSorting("");
            } else if (sort.equals("Trending")) {
                exploreResult.setSorting("&sort=hot&sort_order=desc");
            } else if (sort.equals("Most Collected")) {
                exploreResult.setSorting("&sort=have&sort_order=desc");
            } else if (sort.equals("Most Wanted")) {
                exploreResult.setSorting("&sort=want&sort_order=desc");
            } else if (sort.equals("Title (A - Z)")) {
                exploreResult.setSorting("&sort=title&sort_order=asc");
            } else if (sort.equals("Title (Z - A)")) {
                exploreResult.setSorting("&sort=title&sort_order=desc");
            } else if (sort.equals("Latest Additions")) {
                exploreResult.setSorting("&sort=date_added&sort_order=desc");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        onRefresh();

        try {
            Bundle params = new Bundle();
            params.putString("content", exploreResult.getSortingType());
            Analytics.log("search_result_sort", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        filterExploreDrawerFragment.closeDrawer();
    }

    /**
     * Cancels a running search and clears the field, so a later onFetchMore or onResume can start
     * a new one.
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
     * Stores the chosen layout on the model and saves it under "exploreViewType", the key that
     * getListView and exploreComplete read. apply writes the preference in the background. The
     * method then updates the column count, closes the drawer and redraws the grid.
     */
    @Override
    public void onViewType(String viewType) {
        exploreResult.setViewType(viewType);

        try {
            SharedPreferences prefs = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("exploreViewType", exploreResult.getViewType());
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mLayoutManagerGrid.setSpanCount(StringUtils.calculateNoOfColumns(exploreResult.getViewType()));
        mLayoutManagerGrid.requestLayout();
        filterExploreDrawerFragment.closeDrawer();
        notifyDataSetChanged();

        try {
            Bundle params = new Bundle();
            params.putString("content", exploreResult.getViewType());
            Analytics.log("search_result_view", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same as collectionAddComplete, but for the wantlist. It saves the instance, redraws
     * the grid, reloads the wantlist items of a ReleaseFragment found below the top of the back
     * stack, and offers a "View" action that opens the wantlist item screen.
     */
    @Override
    public void wantlistAddComplete(final WantlistInstance wantlistInstance) {
        RealmService.addWantlistInstance(wantlistInstance);
        notifyDataSetChanged();

        try {
            if (getActivity().getSupportFragmentManager().getBackStackEntryAt(getActivity().getSupportFragmentManager().getBackStackEntryCount() - 2).getName().equals(MyFragments.Release.getTitle())) {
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
                public void onClick(View v) {
                    try {
                        Fragment wantlistItemFragment = new WantlistItemFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("releaseId", wantlistInstance.getRelease().getId());
                        wantlistItemFragment.setArguments(bundle);
                        mainActivity.getSupportFragmentManager().beginTransaction()
                                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                                .replace(R.id.container, wantlistItemFragment, MyFragments.WantlistItem.name())
                                .addToBackStack(MyFragments.WantlistItem.name()).commit();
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
    public void wantlistAddError(String errorMessage) {
        try {
            Snackbar.make(rootView, "There was an error adding the release: " + errorMessage, Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the record with this id from the wantlist Realm in one transaction. If no record
     * matches, findFirst returns null and the delete throws; the catch then cancels the
     * transaction, so nothing is committed. The finally block always closes the Realm instance.
     * Afterwards, the method redraws the grid and refreshes the Release screen in the same way as
     * the add callbacks.
     */
    @Override
    public void wantlistDeleteComplete(boolean result, Integer id) {

        Realm realm = Realm.getInstance(RealmService.getWantlistConfiguration());
        try {
            realm.beginTransaction();
            WantlistInstance wantlistDatabase = realm.where(WantlistInstance.class).equalTo("id", id).findFirst();
            wantlistDatabase.cascadeDelete();
            realm.commitTransaction();
        } catch (Exception e) {
            realm.cancelTransaction();
            e.printStackTrace();
        } finally {
            realm.close();
        }

        notifyDataSetChanged();

        try {
            if (getActivity().getSupportFragmentManager().getBackStackEntryAt(getActivity().getSupportFragmentManager().getBackStackEntryCount() - 2).getName().equals(MyFragments.Release.getTitle())) {
                ReleaseFragment releaseFragment = (ReleaseFragment) getActivity().getSupportFragmentManager().findFragmentByTag(MyFragments.Release.name());
                if (releaseFragment != null)
                    releaseFragment.updateWantlistItems();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the failure message in a long snackbar. The local wantlist record is kept, because
     * only the complete callback deletes it.
     */
    @Override
    public void wantlistDeleteError(String message, Integer id) {
        try {
            Snackbar.make(rootView, "Could not remove item from your wantlist: " + message, Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
