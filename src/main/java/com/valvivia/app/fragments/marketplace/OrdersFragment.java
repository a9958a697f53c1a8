/*
 * Shows a seller's marketplace orders in a pull-to-refresh list, loading pages from the orders API
 * through OrdersTask, which OkHttpWrapper runs with authentication. One Orders object, created in
 * onCreate and shared with the adapter, holds the status, sorting and archived filters as well as
 * the loaded rows and pagination, so editing its list and calling notifyDataSetChanged redraws the
 * screen. Changing the filter, archive flag or sort, and pull-to-refresh, each cancel the tracked
 * task and request the first page again; onResume does the same when the list is empty or stale,
 * and onFetchMore follows the pagination's next URL. Results return through ordersComplete or
 * ordersError, which replace or extend the rows, show an explanation panel when nothing can be
 * listed, and stop the spinner. lastFetchedOrders times the five-minute staleness window that
 * onResume checks and setOrderUpdated forces open.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.OrdersAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.WrapContentLinearLayoutManager;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.orders.Order;
import com.valvivia.app.objects.account.orders.Orders;
import com.valvivia.app.tasks.profile.marketplace.seller.OrdersTask;
import com.google.android.material.snackbar.Snackbar;

import java.util.Date;

/**
 * Acts as the adapter's callback target (filter, archived, sort, onFetchMore, onOrderClick), the
 * task's result listener (ordersComplete, ordersError) and the swipe layout's refresh listener.
 */
public class OrdersFragment  extends Fragment implements OrdersAdapter.MyOrdersAdapter,
        OrdersTask.OrdersListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Panel reused for both the empty-result message and error text, placed over the list by
     * giving it a top margin equal to the first row's height.
     */
    private LinearLayout fragment_orders_about;
    private ImageView fragment_orders_about_image;
    private TextView fragment_orders_about_text;
    private OrdersAdapter orders_list_adapter;

    /**
     * The one request this fragment tracks; each new first-page fetch replaces it, and onFetchMore
     * reads its status so page loads do not overlap.
     */
    private OrdersTask ordersTask;

    private SwipeRefreshLayout rootView;
    private RecyclerView orders_list_view;

    /**
     * Shared with the adapter, so it must be mutated in place rather than reassigned while the
     * adapter is attached; onDestroy sets it to null.
     */
    private Orders orders;

    /**
     * Null until the first onResume, so the first resume never counts as stale.
     */
    private Date lastFetchedOrders = null;

    /**
     * Public; inside this class it is only cleared in onDestroy.
     */
    public String
            filtering = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps orders and the adapter built below across configuration
        // changes, while onCreateView builds fresh views each time.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        orders = new Orders();
        // Built once against the shared orders object and attached to each newly inflated
        // RecyclerView in getListView; Glide.with(this) binds image loading to this fragment's
        // lifecycle.
        orders_list_adapter = new OrdersAdapter(getContext(), orders, this, Glide.with(this));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = getListView(inflater, container);

        try {
            Snackbar.make(rootView ,"Fetching orders", Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    // RecyclerView
    private SwipeRefreshLayout getListView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        rootView = (SwipeRefreshLayout) inflater.inflate(R.layout.fragment_marketplace_orders, container, false);
        rootView.setOnRefreshListener(this);
        // Sets the start and end pixel positions of the refresh spinner.
        rootView.setProgressViewOffset(false, 200, 250);
        rootView.setColorSchemeResources(R.color.myActionSelected, R.color.myActionSelected, R.color.myActionSelected);

        orders_list_view = (RecyclerView) rootView.findViewById(R.id.marketplace_orders_recycler_view);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself.
        orders_list_view.setHasFixedSize(true);

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        orders_list_view.setLayoutManager(layoutManager);
        orders_list_view.setAdapter(orders_list_adapter);

        //recycler view about stuff
        fragment_orders_about = (LinearLayout)rootView.findViewById(R.id.fragment_orders_about);
        fragment_orders_about_image = (ImageView)rootView.findViewById(R.id.fragment_orders_about_image);
        fragment_orders_about_text = (TextView)rootView.findViewById(R.id.fragment_orders_about_text);
        try {
            fragment_orders_about_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return rootView;
    }



    @Override
    public void filter(String status) {

        // Stored before the URL is built so the request below carries the new status.
        orders.setStatus(status);

        // Dropping the old task first leaves only the request for the new filter tracked in
        // ordersTask.
        if (ordersTask != null) {
            try {
                ordersTask.cancel(true);
                ordersTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ordersTask = new OrdersTask(this, getContext(), false);
        // getStatus, getSorting and getArchived are concatenated raw, so sorting and archived must
        // each be empty or carry their own leading "&key=" part; for example status "paid" with
        // archived "&archived=true" and empty sorting gives
        // "...orders?per_page=25&status=paid&archived=true". The same three values are also passed
        // as separate array elements; onFetchMore passes true instead of false as the last
        // constructor argument.
        OkHttpWrapper.runAuthenticated(ordersTask,
                new String[]{"https://api.valvivia.com/marketplace/orders?per_page=25&status=" + orders.getStatus() + orders.getSorting() + orders.getArchived(), orders.getStatus(), orders.getSorting(), orders.getArchived()});

        try {
            // The spinner stays on until ordersComplete or ordersError turns it off.
            rootView.setRefreshing(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // Rows for the old filter are removed at once rather than left visible until the
            // response arrives.
            fragment_orders_about.setVisibility(View.GONE);
            orders.getOrders().clear();
            notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            Bundle eventValues = new Bundle();
            eventValues.putString("content", orders.getStatus());
            Analytics.log("orders_status", eventValues);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void archived(String archived) {

        // Null or empty removes the parameter; otherwise "true" becomes "&archived=true", matching
        // the raw concatenation in the URL.
        if (archived == null || archived.equals("")) {
            orders.setArchived("");
        } else {
            orders.setArchived("&archived=" + archived);
        }
        if (ordersTask != null) {
            try {
                ordersTask.cancel(true);
                ordersTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ordersTask = new OrdersTask(this, getContext(), false);
        OkHttpWrapper.runAuthenticated(ordersTask,
                new String[]{"https://api.valvivia.com/marketplace/orders?per_page=25&status=" + orders.getStatus() + orders.getSorting() + orders.getArchived(), orders.getStatus(), orders.getSorting(), orders.getArchived()});

        try {
            rootView.setRefreshing(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            fragment_orders_about.setVisibility(View.GONE);
            orders.getOrders().clear();
            notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            Bundle eventValues = new Bundle();
            // Logs the readable archived value instead of the raw query fragment.
            eventValues.putString("content", orders.getArchivedString());
            Analytics.log("orders_archived", eventValues);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void sort(String sort) {

        // Stored before the URL is built; like archived, it is appended to the URL unchanged.
        orders.setSorting(sort);

        if (ordersTask != null) {
            try {
                ordersTask.cancel(true);
                ordersTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ordersTask = new OrdersTask(this, getContext(), false);
        OkHttpWrapper.runAuthenticated(ordersTask,
                new String[]{"https://api.valvivia.com/marketplace/orders?per_page=25&status=" + orders.getStatus() + orders.getSorting() + orders.getArchived(), orders.getStatus(), orders.getSorting(), orders.getArchived()});

        try {
            rootView.setRefreshing(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            fragment_orders_about.setVisibility(View.GONE);
            orders.getOrders().clear();
            notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            Bundle eventValues = new Bundle();
            eventValues.putString("content", orders.getSorting());
            Analytics.log("orders_sort", eventValues);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing when no adapter exists, so callers need no null check.
     */
    public void notifyDataSetChanged() {

        if (orders_list_adapter != null) {
            orders_list_adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {

        if (orders_list_view != null) {
            try {
                // Detaches the adapter, which outlives the views because the instance is retained,
                // from the RecyclerView being torn down.
                orders_list_view.setAdapter(null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The pending request is cancelled before orders is cleared below.
        if (ordersTask != null) {
            try {
                ordersTask.cancel(true);
                ordersTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            rootView.setRefreshing(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        filtering = null;
        orders = null;

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        ((MainActivity)getActivity()).setStatusBarPadding(true);
        // The drawer is rebuilt only when the fragment is actually on screen.
        if (isVisible()) {
            ((MainActivity)getActivity()).generateDrawer();
        }

        if (orders_list_adapter != null) {
            // Registers this instance as the adapter's callback target again on every resume.
            orders_list_adapter.setMainActivity(this);
        }

        boolean fiveMinutesPassed = false;
        try {
            Date now = new Date();
            if (lastFetchedOrders != null) {
                // 300000 ms is five minutes; for example, a last fetch 301000 ms ago marks the
                // list stale, while one 299000 ms ago does not.
                long diff = now.getTime() - lastFetchedOrders.getTime();

                //if fragment is resumed after >5 minutes since last fetch
                if (diff > 300000) {
                    fiveMinutesPassed = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reset on every resume, even when no fetch follows, so the window restarts from this
        // resume or from the last completed fetch.
        lastFetchedOrders = new Date();

        try {
            // Refetches when there is no list, it is empty, or it is stale; after setOrderUpdated
            // the epoch timestamp makes it stale whatever the list size.
            if (orders == null || orders.getOrders() == null || orders.getOrders().size() == 0 || fiveMinutesPassed == true) {
                ordersTask = new OrdersTask(this, getContext(), false);
                OkHttpWrapper.runAuthenticated(ordersTask,
                        new String[]{"https://api.valvivia.com/marketplace/orders?per_page=25&status=" + orders.getStatus() + orders.getSorting() + orders.getArchived(), orders.getStatus(), orders.getSorting(), orders.getArchived()});
                try {
                    rootView.setRefreshing(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            // Any failure while starting the fetch shows a message and leaves the screen through
            // the back action.
            try {
                Snackbar.make(rootView ,"Could not fetch order. Please try again.", Snackbar.LENGTH_LONG).show();
                getActivity().onBackPressed();
            } catch (Exception exx) {
                exx.printStackTrace();
            }
        }

        try {
            Bundle eventValues = new Bundle();
            eventValues.putString("screen_name", "Orders");
            eventValues.putString("screen_class", "OrdersFragment");
            Analytics.log("screen_view", eventValues);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onFetchMore() {

        try {
            // A new page load starts only when no task exists or the tracked one is no longer
            // running, so repeated calls during a load are ignored.
            if (ordersTask == null ||
                    (ordersTask != null && ordersTask.getStatus() != AsyncTask.Status.RUNNING)) {
                // The next URL from the latest response's pagination is used as is, so it already
                // holds the filters; a missing pagination or next URL throws and is caught below
                // without a request.
                ordersTask = new OrdersTask(this, getContext(), true);
                OkHttpWrapper.runAuthenticated(ordersTask,
                        new String[]{orders.getPagination().getUrls().getNext(), orders.getStatus(), orders.getSorting(), orders.getArchived()});
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void ordersComplete(Orders orders, boolean append) {

        try {
            // A completed fetch also restarts the staleness window used by onResume.
            lastFetchedOrders = new Date();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        //display explanation
        if (orders != null && orders.getOrders() != null && orders.getOrders().size() == 0) {
            if (!append && this.orders != null && this.orders.getOrders() != null) {
                this.orders.getOrders().clear();
                this.orders.setPagination(orders.getPagination());
                notifyDataSetChanged();
            }
            try {
                fragment_orders_about.setVisibility(View.VISIBLE);
                fragment_orders_about_image.setVisibility(View.VISIBLE);

                try {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)fragment_orders_about.getLayoutParams();
                    // The top margin equals the first visible row's height; with no rows,
                    // getChildAt(0) returns null, the call throws, and the margin is left
                    // unchanged.
                    layoutParams.setMargins(0, orders_list_view.getChildAt(0).getHeight(), 0, 0);
                    fragment_orders_about.setLayoutParams(layoutParams);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                String statusText = "There are no order items";
                try {
                    // Reads the response's status, since the parameter shadows the field: "All"
                    // yields "There are no order items.", and any other status adds a second line
                    // naming it.
                    if (!orders.getStatus().equals("All")) {
                        statusText = statusText + "\n" + "with the status " + orders.getStatusString();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                fragment_orders_about_text.setText(statusText + ".");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {

            try {
                fragment_orders_about.setVisibility(View.GONE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // The field is null only after onDestroy; the response object is then used directly.
            if (this.orders == null) {
                this.orders = orders;
                notifyDataSetChanged();
            } else {
                // A first-page load replaces the rows and a next-page load adds to them;
                // pagination always comes from the latest response, so the next onFetchMore
                // follows it.
                if (append == false) {
                    this.orders.getOrders().clear();
                }
                this.orders.setPagination(orders.getPagination());
                this.orders.getOrders().addAll(orders.getOrders());
                notifyDataSetChanged();
            }
        }

        try {
            // Runs for both the empty and the filled outcome.
            rootView.setRefreshing(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void ordersError(String errorMessage) {
        try {
            rootView.setRefreshing(false);
            fragment_orders_about.setVisibility(View.VISIBLE);
            fragment_orders_about_image.setVisibility(View.VISIBLE);
            fragment_orders_about_text.setText(errorMessage);

            try {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)fragment_orders_about.getLayoutParams();
                layoutParams.setMargins(0, orders_list_view.getChildAt(0).getHeight(), 0, 0);
                fragment_orders_about.setLayoutParams(layoutParams);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            LinearLayoutManager llm = ((LinearLayoutManager) orders_list_view.getLayoutManager());
            llm.scrollToPositionWithOffset(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        try {
            // Unlike filter, archived and sort, the current rows stay on screen until
            // ordersComplete replaces them.
            rootView.setRefreshing(true);
            if (ordersTask != null) {
                ordersTask.cancel(true);
                ordersTask = null;
            }
            ordersTask = new OrdersTask(this, getContext(), false);
            OkHttpWrapper.runAuthenticated(ordersTask,
                    new String[]{"https://api.valvivia.com/marketplace/orders?per_page=25&status=" + orders.getStatus() + orders.getSorting() + orders.getArchived(), orders.getStatus(), orders.getSorting(), orders.getArchived()});
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onOrderClick(Order order) {

        try {
            Bundle eventValues = new Bundle();
            eventValues.putString("content", order.getId());
            Analytics.log("orders_click_item", eventValues);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        OrderFragment newFragment = new OrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", order.getId());
        newFragment.setArguments(bundle);

        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, newFragment)
                .addToBackStack(MyFragments.Order.name())
                .commit();
    }

    //resets the timer so that the next onResume() refetches the orders
    public void setOrderUpdated() {
        Date now = new Date();
        // Epoch time makes the difference computed in onResume far larger than 300000 ms.
        now.setTime(0);
        lastFetchedOrders = now;
    }
}
