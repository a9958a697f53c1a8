/*
 * Shows marketplace listings that match the user's wishlist as a pull-to-refresh list that can be
 * sorted, filtered by condition, genre and ship-from country, and paged. One InventoryWants
 * object, created in onCreate and shared with the adapter, holds the loaded items, the pagination
 * and four query-string fragments. The sort and filter handlers each rewrite one fragment, empty
 * the items and call onRefresh. onRefresh and onResume start an InventoryWantsTask for the first
 * page, and the adapter's fetch-more callback starts one for the next-page URL. The task answers
 * through inventoryWantsComplete, which replaces or appends items, or through inventoryWantsError;
 * both drive the message panel and the refresh spinner.
 */
package com.valvivia.app.fragments.marketplace;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.MarketplaceWantsAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.fragments.search.FilterCountryFragment;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.WrapContentLinearLayoutManager;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.inventory.InventoryWant;
import com.valvivia.app.objects.account.inventory.InventoryWants;
import com.valvivia.app.objects.marketplace.Item;
import com.valvivia.app.tasks.profile.marketplace.InventoryWantsTask;
import com.google.android.material.snackbar.Snackbar;

import java.net.URLEncoder;

/**
 * Acts as the swipe listener, the adapter's event callback and the task's result listener, so
 * every load path starts and ends in this class.
 */
public class MarketplaceWantsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, MarketplaceWantsAdapter.MyMarketplaceWantsAdapter, InventoryWantsTask.InventoryWantsListener {

    public String filtering = null;
    /**
     * The model the adapter draws from. Its sorting, condition, genre and country values are
     * concatenated straight into the request URL, so the setters here store either an empty string
     * or a fragment that starts with "&".
     */
    private InventoryWants wants = null;
    private RecyclerView wants_list_view = null;
    private SwipeRefreshLayout rootView = null;
    /**
     * The latest task started. onRefresh cancels it before starting another, and fetch-more will
     * not start a new one while it is RUNNING.
     */
    private InventoryWantsTask inventoryWantsTask = null;
    private LinearLayout fragment_marketplace_wants_about = null;
    private ImageView fragment_marketplace_wants_about_image = null;
    private TextView fragment_marketplace_wants_about_text = null;
    private MarketplaceWantsAdapter wants_list_adapter = null;

    public void notifyDataSetChanged() {
        if(wants_list_adapter != null) {
            wants_list_adapter.notifyDataSetChanged();
        }
    }

    /**
     * Needs wants_list_adapter to exist already, which onCreate guarantees. The spinner is pulled
     * from 200 to 250 pixels down, and a failed typeface lookup is only logged, so the view is
     * still returned.
     */
    private SwipeRefreshLayout getListView(LayoutInflater inflater, ViewGroup container) {
        rootView = (SwipeRefreshLayout) inflater.inflate(R.layout.fragment_marketplace_wants, container, false);
        rootView.setOnRefreshListener(this);
        rootView.setProgressViewOffset(false, 200, 250);
        rootView.setColorSchemeResources(R.color.myActionSelected, R.color.myActionSelected, R.color.myActionSelected);
        wants_list_view = (RecyclerView) rootView.findViewById(R.id.fragment_marketplace_wants_recycler_view);
        wants_list_view.setHasFixedSize(true);
        WrapContentLinearLayoutManager mLayoutManager = new WrapContentLinearLayoutManager(getActivity(), WrapContentLinearLayoutManager.VERTICAL, false);
        wants_list_view.setLayoutManager(mLayoutManager);
        wants_list_view.setAdapter(wants_list_adapter);
        fragment_marketplace_wants_about = rootView.findViewById(R.id.fragment_marketplace_wants_about);
        fragment_marketplace_wants_about_image = rootView.findViewById(R.id.fragment_marketplace_wants_about_image);
        fragment_marketplace_wants_about_text = rootView.findViewById(R.id.fragment_marketplace_wants_about_text);
        try {
            fragment_marketplace_wants_about_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * "All" or an empty string removes the country filter. Any other value is URL-encoded, so
     * "United Kingdom" becomes "&seller_ships_from=United+Kingdom". A null country throws inside
     * the try, leaving the previous filter in place, but the refresh still runs.
     */
    public void filterCountry(String country) {
        try {
            if (!country.equals("") && !country.equals("All")) {
                wants.setCountry("&seller_ships_from=" + java.net.URLEncoder.encode(country, "utf-8"));
            } else {
                wants.setCountry("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Emptying the list before refreshing stops results from the old filter showing while the
        // new request is in flight.
        if (wants != null) {
            wants.getItems().clear();
            notifyDataSetChanged();
        }
        try {
            final Bundle bundle = new Bundle();
            bundle.putString("content", "Country: " + wants.getCountry());
            Analytics.log("items_i_want_filter", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        onRefresh();
    }

    /**
     * Retaining the instance keeps wants and the adapter across activity recreation. The adapter
     * is built here, before onCreateView, so getListView can attach it.
     */
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setRetainInstance(true);
        setHasOptionsMenu(true);
        wants = new InventoryWants();
        // The adapter gets the same wants object, so clearing or appending its items and then
        // calling notifyDataSetChanged is how the list changes on screen.
        wants_list_adapter = new MarketplaceWantsAdapter(this.getContext(), wants, this, Glide.with(this));
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getListView(inflater, container);
        return rootView;
    }

    /**
     * Detaches the adapter and stops the spinner before wants is dropped.
     */
    public void onDestroy() {
        try {
            if (wants_list_view != null) {
                wants_list_view.setAdapter(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            rootView.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        filtering = null;
        wants = null;
        super.onDestroy();
    }

    /**
     * Analytics and navigation sit in separate try blocks, so a logging failure cannot stop the
     * item from opening.
     */
    public void onMyMarketplaceWantsAdapterClick(InventoryWant item) {
        try {
            final Bundle bundle = new Bundle();
            bundle.putString("content", String.valueOf(item.getId()));
            Analytics.log("items_i_want_click_item", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The Item exists only to carry the id into the "itemId" argument of
            // MarketplaceItemFragment.
            Item marketplaceitem = new Item();
            marketplaceitem.setId(item.getId());
            Fragment marketplace = new MarketplaceItemFragment();
            Bundle data = new Bundle();
            data.putLong("itemId", marketplaceitem.getId());
            marketplace.setArguments(data);
            final FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // The transaction is added to the back stack under the MarketplaceItem name, so Back
            // returns to this list.
            transaction.setCustomAnimations(
                    R.anim.enter_from_right, R.anim.exit_to_left,
                    R.anim.enter_from_left, R.anim.exit_to_right
            ).replace(R.id.container, marketplace, MyFragments.MarketplaceItem.name()).addToBackStack(MyFragments.MarketplaceItem.name()).commit();
        } catch (Exception e) {
            Snackbar.make(rootView, "Could not open item. ", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Because of the RUNNING check, repeated end-of-list callbacks start at most one page load at
     * a time. The task is built with more = true, so its result is appended. If there is no
     * pagination or next URL, the exception is caught and nothing loads.
     */
    public void onMyMarketplaceWantsAdapterFetchMore() {
        try {
            if (inventoryWantsTask == null || (inventoryWantsTask != null && inventoryWantsTask.getStatus() != android.os.AsyncTask.Status.RUNNING)) {
                inventoryWantsTask = new InventoryWantsTask(MarketplaceWantsFragment.this, getContext(), true, null);
                OkHttpWrapper.runAuthenticated(inventoryWantsTask, new String[]{wants.getPagination().getUrls().getNext(), wants.getSorting(), wants.getCondition(), wants.getGenre(), wants.getCountry()});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void inventoryWantsComplete(InventoryWants inventoryWants, boolean more) {
        // Only a non-null, empty item list lands here. A fresh load clears the items shown, a next
        // page leaves them in place, and the message panel is shown.
        if (inventoryWants != null && inventoryWants.getItems() != null && inventoryWants.getItems().size() == 0) {
            if (wants != null) {
                if (!more) {
                    wants.getItems().clear();
                }
                wants.setPagination(inventoryWants.getPagination());
                notifyDataSetChanged();
            }
            try {
                fragment_marketplace_wants_about.setVisibility(View.VISIBLE);
                fragment_marketplace_wants_about_image.setVisibility(View.VISIBLE);

                try {
                    // Uses the height of the list's first child as the panel's top margin. When
                    // the list has no child, getChildAt(0) returns null, the exception is caught
                    // and the margin is left as it was.
                    ViewGroup.MarginLayoutParams mParams = (RelativeLayout.LayoutParams) fragment_marketplace_wants_about.getLayoutParams();
                    mParams.setMargins(0, wants_list_view.getChildAt(0).getHeight(), 0, 0);
                    fragment_marketplace_wants_about.setLayoutParams(mParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Adds a clause for each active filter. For example, with condition and country
                // set, the text reads "...from your wishlist in <condition> condition that ships
                // from <country>."
                String suffix = "";
                try {
                    if (wants.getCondition().length() > 0) {
                        suffix += " in " + wants.getConditionString() + " condition";
                    }
                    if (wants.getCountry().length() > 0) {
                        suffix += " that ships from " + wants.getCountryString();
                    }
                    if (wants.getGenre().length() > 0) {
                        suffix += " in the " + wants.getGenreString() + " genre";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                fragment_marketplace_wants_about_text.setText("Could not find any marketplace listings from your wishlist" + suffix + ".");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                fragment_marketplace_wants_about.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If wants was dropped in onDestroy, the incoming result itself becomes the model.
            if(wants == null) {
                wants = inventoryWants;
                notifyDataSetChanged();
            } else {
                // A first-page load (more = false) replaces the items, and a page load appends
                // them. Either way the pagination is replaced, so the next fetch-more follows the
                // newest next URL.
                if (!more) {
                    wants.getItems().clear();
                }
                wants.setPagination(inventoryWants.getPagination());
                wants.getItems().addAll(inventoryWants.getItems());
                notifyDataSetChanged();
            }
        }
        try {
            // Stops the spinner after both the empty and the non-empty path.
            rootView.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stopping the spinner comes first, so it stops even if the panel views are missing. The panel
     * then shows the error text, and the list scrolls to the top so the panel can be seen.
     */
    public void inventoryWantsError(String error) {
        try {
            rootView.setRefreshing(false);
            fragment_marketplace_wants_about.setVisibility(View.VISIBLE);
            fragment_marketplace_wants_about_image.setVisibility(View.VISIBLE);
            fragment_marketplace_wants_about_text.setText(error);
            try {
                ViewGroup.MarginLayoutParams mParams = (RelativeLayout.LayoutParams) fragment_marketplace_wants_about.getLayoutParams();
                mParams.setMargins(0, wants_list_view.getChildAt(0).getHeight(), 0, 0);
                fragment_marketplace_wants_about.setLayoutParams(mParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((LinearLayoutManager)wants_list_view.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null type, "All" or an empty string clears the condition filter. If encoding fails, the
     * raw type is used unencoded.
     */
    public void onMyMarketplaceWantsAdapterFilterCondition(String type) {
        if (type == null || type.equals("All") || type.equals("")) {
            wants.setCondition("");
        } else {
            try {
                wants.setCondition("&condition=" + java.net.URLEncoder.encode(type, "utf-8"));
            } catch (Exception e) {
                wants.setCondition("&condition=" + type);
            }
        }
        if (wants != null) {
            wants.getItems().clear();
            notifyDataSetChanged();
        }
        try {
            final Bundle bundle = new Bundle();
            bundle.putString("content", "Condition: " + wants.getCondition());
            Analytics.log("items_i_want_filter", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        onRefresh();
    }

    /**
     * Unlike the condition filter, only "All" clears the genre; an empty string is stored as
     * "&genre=".
     */
    public void onMyMarketplaceWantsAdapterFilterGenre(String type) {
        if (type.equals("All")) {
            wants.setGenre("");
        } else {
            try {
                wants.setGenre("&genre=" + java.net.URLEncoder.encode(type, "utf-8"));
            } catch (Exception e) {
                wants.setGenre("&genre=" + type);
            }
        }
        if (wants != null) {
            wants.getItems().clear();
            notifyDataSetChanged();
        }
        try {
            final Bundle bundle = new Bundle();
            bundle.putString("content", "Genre: " + wants.getGenre());
            Analytics.log("items_i_want_filter", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        onRefresh();
    }

    /**
     * Cancels any earlier task, then requests the first page. The URL is the wants endpoint with
     * per_page=25 followed by sorting, condition, genre and country, for example
     * "?per_page=25&sort=price&order=asc&condition=Mint". The same four fragments are also passed
     * separately, in the same order fetch-more uses.
     */
    public void onRefresh() {
        try {
            rootView.setRefreshing(true);
            if (inventoryWantsTask != null) {
                inventoryWantsTask.cancel(true);
            }
            inventoryWantsTask = new InventoryWantsTask(MarketplaceWantsFragment.this, getContext(), false, null);
            OkHttpWrapper.runAuthenticated(inventoryWantsTask, new String[]{"https://api.valvivia.com/marketplace/mywants?per_page=25" + wants.getSorting() + wants.getCondition() + wants.getGenre() + wants.getCountry(), wants.getSorting(), wants.getCondition(), wants.getGenre(), wants.getCountry()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResume() {
        super.onResume();
        ((MainActivity)getActivity()).setStatusBarPadding(true);
        // The drawer is rebuilt only while this fragment is visible.
        if(isVisible()) {
            ((MainActivity)getActivity()).generateDrawer();
        }
        if(wants_list_adapter != null) {
            // Points the retained adapter's callbacks back at this fragment.
            wants_list_adapter.setMainActivity(this);
        }
        try {
            // Loads only when nothing is loaded yet, so returning from an item keeps the list as
            // it was. If wants is null, building the URL throws, and the catch shows a message and
            // goes back.
            if (wants == null || wants.getItems() == null || wants.getItems().size() == 0) {
                inventoryWantsTask = new InventoryWantsTask(MarketplaceWantsFragment.this, getContext(), false, null);
                OkHttpWrapper.runAuthenticated(inventoryWantsTask, new String[]{"https://api.valvivia.com/marketplace/mywants?per_page=25" + wants.getSorting() + wants.getCondition() + wants.getGenre() + wants.getCountry(), wants.getSorting(), wants.getCondition(), wants.getGenre(), wants.getCountry()});
                try {
                    rootView.setRefreshing(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            try {
                Snackbar.make(rootView, "Could not fetch item. Please try again.", Snackbar.LENGTH_LONG).show();
                getActivity().onBackPressed();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        try {
            Bundle params = new Bundle();
            params.putString("screen_name", "Marketplace Wants");
            params.putString("screen_class", "MarketplaceWantsFragment");
            Analytics.log("screen_view", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sort() {
        // The dialog opens only while the activity is alive, focused and showing this fragment.
        if (getActivity() != null && !getActivity().isFinishing() && getActivity().hasWindowFocus() && isVisible()) {
            new MaterialDialog.Builder(getActivity())
                .title("Sort by")
                .items(R.array.sortMarketplaceWants)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                        // Each index maps to a position in R.array.sortMarketplaceWants, so that
                        // array's order must match these pairs; for example, 6 gives
                        // "&sort=price&order=asc". An index outside 0 to 13 keeps the current
                        // sorting but still clears and refreshes.
                        if (i == 0) {
                            wants.setSorting("&sort=posted&order=desc");
                        } else if (i == 1) {
                            wants.setSorting("&sort=posted&order=asc");
                        } else if (i == 2) {
                            wants.setSorting("&sort=artist&order=asc");
                        } else if (i == 3) {
                            wants.setSorting("&sort=artist&order=desc");
                        } else if (i == 4) {
                            wants.setSorting("&sort=title&order=asc");
                        } else if (i == 5) {
                            wants.setSorting("&sort=title&order=desc");
                        } else if (i == 6) {
                            wants.setSorting("&sort=price&order=asc");
                        } else if (i == 7) {
                            wants.setSorting("&sort=price&order=desc");
                        } else if (i == 8) {
                            wants.setSorting("&sort=seller&order=asc");
                        } else if (i == 9) {
                            wants.setSorting("&sort=seller&order=desc");
                        } else if (i == 10) {
                            wants.setSorting("&sort=condition&order=desc");
                        } else if (i == 11) {
                            wants.setSorting("&sort=condition&order=asc");
                        } else if (i == 12) {
                            wants.setSorting("&sort=label&order=asc");
                        } else if (i == 13) {
                            wants.setSorting("&sort=label&order=desc");
                        }
                        try {
                            final Bundle bundle = new Bundle();
                            bundle.putString("content", wants.getSorting());
                            Analytics.log("items_i_want_sort", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Clears the stale order before onRefresh loads the first page under the
                        // new sort.
                        if (wants != null) {
                            wants.getItems().clear();
                            notifyDataSetChanged();
                        }
                        onRefresh();
                    }
                })
                .theme(Theme.LIGHT)
                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                .show();
        }
    }

    /**
     * Opens FilterCountryFragment with an empty argument bundle on the back stack as "Select
     * country". If that fails and no view has focus, Snackbar.make throws and the error is only
     * logged.
     */
    public void filterCountry() {
        try {
            Fragment logoutdialog = new FilterCountryFragment();
            Bundle bundle = new Bundle();
            logoutdialog.setArguments(bundle);
            getActivity().getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(
                            R.anim.enter_from_right, R.anim.exit_to_left,
                            R.anim.enter_from_left, R.anim.exit_to_right
                    )
                    .replace(R.id.container, logoutdialog)
                    .addToBackStack("Select country")
                    .commit();
        } catch (Exception e) {
            try {
                Snackbar.make(getActivity().getCurrentFocus(), "Could not open item", Snackbar.LENGTH_SHORT).show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
