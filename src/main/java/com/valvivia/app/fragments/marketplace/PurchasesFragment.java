/*
 * Shows the signed-in user's purchases as a paged, pull-to-refresh list, with status, sort and
 * archived filters driven by callbacks from the list adapter. Each filter change writes into the
 * shared Purchases object, cancels any running PurchasesTask, starts a first-page fetch and
 * empties the list. Results come back through purchasesComplete or purchasesError, which either
 * merge pages into that same object or show the about panel with a message. onResume refetches
 * when the list is empty or more than five minutes old, and setPurchaseUpdated forces that
 * refetch. A completed purchase passed in the arguments runs a PurchaseTask whose callback shows a
 * success dialog.
 */
package com.valvivia.app.fragments.marketplace;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import com.valvivia.app.adapters.PurchasesAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.WrapContentLinearLayoutManager;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.orders.Purchases;
import com.valvivia.app.objects.account.purchases.Purchase;
import com.valvivia.app.tasks.profile.marketplace.buyer.PurchaseTask;
import com.valvivia.app.tasks.profile.marketplace.buyer.PurchasesTask;
import com.google.android.material.snackbar.Snackbar;

import java.util.Date;

/**
 * Acts as the adapter's click, filter and fetch-more listener, the refresh listener of its own
 * root view, and the result listener of both network tasks, so every fetch reports back to this
 * instance.
 */
public class PurchasesFragment extends Fragment implements PurchasesAdapter.MyPurchasesAdapter, PurchasesTask.PurchasesListener, SwipeRefreshLayout.OnRefreshListener, PurchaseTask.PurchaseListener {

    /**
     * Tracks the latest list fetch. filter, sort, archived and onDestroy cancel it, and
     * onMyPurchasesFetchMore only starts a new one when this is null or not RUNNING.
     */
    private PurchasesTask purchasesTask;
    private PurchasesAdapter purchases_list_adapter;
    /**
     * Holds both the query state (status, sorting, archived) and the loaded items. It is passed to
     * the adapter in onCreate and set to null in onDestroy.
     */
    private Purchases purchases;
    private SwipeRefreshLayout rootView;
    private RecyclerView purchases_list_view;
    private ImageView fragment_purchases_about_image;
    private LinearLayout fragment_purchases_about;
    private TextView fragment_purchases_about_text;
    public String filtering = null;

    /**
     * Time of the last fetch or resume. onResume compares it with now to decide on a refetch, and
     * setPurchaseUpdated sets it to the epoch.
     */
    private Date lastFetchedPurchases = null;

    /**
     * Builds the view around the adapter that onCreate creates, so onCreate must have run first.
     * The spinner is drawn between 200 and 250 pixels from the top, and a failed typeface load is
     * only logged.
     */
    private SwipeRefreshLayout getListView(LayoutInflater inflater, ViewGroup container) {
        this.rootView = (SwipeRefreshLayout) inflater.inflate(R.layout.fragment_marketplace_purchases, container, false);
        this.rootView.setOnRefreshListener(this);
        this.rootView.setProgressViewOffset(false, 200, 250);
        this.rootView.setColorSchemeResources(R.color.myActionSelected, R.color.myActionSelected, R.color.myActionSelected);
        this.purchases_list_view = this.rootView.findViewById(R.id.marketplace_purchases_recycler_view);
        this.purchases_list_view.setHasFixedSize(true);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        this.purchases_list_view.setLayoutManager(layoutManager);
        this.purchases_list_view.setAdapter(this.purchases_list_adapter);
        this.fragment_purchases_about = this.rootView.findViewById(R.id.fragment_purchases_about);
        this.fragment_purchases_about_image = this.rootView.findViewById(R.id.fragment_purchases_about_image);
        this.fragment_purchases_about_text = this.rootView.findViewById(R.id.fragment_purchases_about_text);
        try {
            Typeface myTypeface = TypefaceService.getTypeface(TypefaceService.myTypeface.Light);
            this.fragment_purchases_about_text.setTypeface(myTypeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * A null or empty value clears the archived filter. Any other value is stored as a query
     * fragment, for example "true" becomes "&archived=true", which purchasesComplete later matches
     * when it words the empty message.
     */
    @Override
    public void archived(String archived) {
        if (archived != null && !archived.equals("")) {
            this.purchases.setArchived("&archived=" + archived);
        }
        else {
            this.purchases.setArchived("");
        }
        if (this.purchasesTask != null) {
            try {
                this.purchasesTask.cancel(true);
                this.purchasesTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.purchasesTask = new PurchasesTask(this, getContext(),false);
        // The first element is the full first-page URL, status plus sorting plus archived, with 25
        // items a page. The three query parts follow it as separate parameters.
        OkHttpWrapper.runAuthenticated(this.purchasesTask, new String[]{"https://api.valvivia.com/purchases?per_page=25&status=" + this.purchases.getStatus() + this.purchases.getSorting() + this.purchases.getArchived(), this.purchases.getStatus(), this.purchases.getSorting(), this.purchases.getArchived()});
        try {
            this.rootView.setRefreshing(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Hides the about panel and empties the list so the stale items are not shown under
            // the new filter while the first page loads.
            this.fragment_purchases_about.setVisibility(View.GONE);
            this.purchases.getItems().clear();
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Bundle params = new Bundle();
            // Logs the readable archived label from getArchivedString, not the raw query fragment.
            params.putString("content", this.purchases.getArchivedString());
            Analytics.log("purchases_archived", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void filter(String status) {
        this.purchases.setStatus(status);
        if (this.purchasesTask != null) {
            try {
                this.purchasesTask.cancel(true);
                this.purchasesTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.purchasesTask = new PurchasesTask(this, getContext(),false);
        OkHttpWrapper.runAuthenticated(this.purchasesTask, new String[]{"https://api.valvivia.com/purchases?per_page=25&status=" + this.purchases.getStatus() + this.purchases.getSorting() + this.purchases.getArchived(), this.purchases.getStatus(), this.purchases.getSorting(), this.purchases.getArchived()});
        try {
            this.rootView.setRefreshing(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.fragment_purchases_about.setVisibility(View.GONE);
            this.purchases.getItems().clear();
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Bundle params = new Bundle();
            params.putString("content", this.purchases.getStatus());
            Analytics.log("purchases_status", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null-guarded so that callers running before the adapter exists, or after it is gone, do
     * nothing.
     */
    public void notifyDataSetChanged() {
        if (this.purchases_list_adapter != null) {
            this.purchases_list_adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps purchases, the adapter and the running task across
        // configuration changes, so only the view is rebuilt.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        this.purchases = new Purchases();
        this.purchases_list_adapter = new PurchasesAdapter(getContext(), this.purchases, this, Glide.with(this));
        if (getArguments() != null) {
            String purchaseId = getArguments().getString("purchaseId");
            // getBoolean returns false when the key is absent, so the purchase fetch runs only
            // when both a purchaseId and an explicit true flag are supplied. Its result arrives in
            // purchaseComplete or purchaseError.
            boolean purchaseComplete = getArguments().getBoolean("purchaseComplete");
            if (purchaseId != null && purchaseComplete) {
                try {
                    PurchaseTask purchaseTask = new PurchaseTask(this, getContext(), false);
                    OkHttpWrapper.runAuthenticated(purchaseTask, new String[]{purchaseId});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = getListView(inflater, container);
        return rootView;
    }

    /**
     * Detaches the adapter, cancels the list fetch and stops the spinner before dropping
     * purchases. Each step is wrapped separately so a failure in one does not skip the rest.
     */
    @Override
    public void onDestroy() {
        try {
            if (this.purchases_list_view != null) {
                purchases_list_view.setAdapter(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.purchasesTask != null) {
            try {
                this.purchasesTask.cancel(true);
                this.purchasesTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            this.rootView.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.filtering = null;
        this.purchases = null;
        super.onDestroy();
    }

    @Override
    public void onMyPurchasesAdapterClick(Purchase purchase) {
        try {
            Bundle params = new Bundle();
            params.putString("item_id", purchase.getId());
            Analytics.log("purchases_click_item", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Fragment fragment = new PurchaseFragment();
            Bundle args = new Bundle();
            args.putString("purchaseId", purchase.getId());
            fragment.setArguments(args);
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container, fragment, MyFragments.Purchase.name()).addToBackStack(MyFragments.Purchase.name()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMyPurchasesFetchMore() {
        try {
            if (this.purchasesTask == null || (this.purchasesTask != null && this.purchasesTask.getStatus() != AsyncTask.Status.RUNNING)) {
                this.purchasesTask = new PurchasesTask(this, getContext(),true);
                OkHttpWrapper.runAuthenticated(this.purchasesTask, new String[]{this.purchases.getPagination().getUrls().getNext(), this.purchases.getStatus(), this.purchases.getSorting(), this.purchases.getArchived()});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        try {
            this.rootView.setRefreshing(true);
            this.purchasesTask = new PurchasesTask(this, getContext(),false);
            OkHttpWrapper.runAuthenticated(this.purchasesTask, new String[]{"https://api.valvivia.com/purchases?per_page=25&status=" + this.purchases.getStatus() + this.purchases.getSorting() + this.purchases.getArchived(), this.purchases.getStatus(), this.purchases.getSorting(), this.purchases.getArchived()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setStatusBarPadding(true);
        if (isVisible()) {
            ((MainActivity) getActivity()).generateDrawer();
        }
        /* PASS THIS FRAGMENT TO THE LISTVIEW ADAPTER */
        if (this.purchases_list_adapter != null) {
            this.purchases_list_adapter.setMainActivity(this);
        }
        boolean refetchData = false;
        try {
            if (this.lastFetchedPurchases != null) {
                Date checkIfStale = new Date();
                // Refetch when the data is older than 5 minutes
                if ((checkIfStale.getTime() - this.lastFetchedPurchases.getTime()) > 300000) {
                    refetchData = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reset before the fetch is even started, so the next staleness check counts from this
        // resume whether or not the fetch succeeds.
        this.lastFetchedPurchases = new Date();
        try {
            // Fetches when there is no list, no items, an empty list, or stale data. When
            // purchases is null, building the URL below throws, and the catch shows the snackbar
            // and navigates back.
            if (this.purchases == null || (this.purchases != null && this.purchases.getItems() == null) || (this.purchases != null && this.purchases.getItems() != null && this.purchases.getItems().size() == 0) || refetchData) {
                this.purchasesTask = new PurchasesTask(this, getContext(),false);
                OkHttpWrapper.runAuthenticated(this.purchasesTask, new String[]{"https://api.valvivia.com/purchases?per_page=25&status=" + this.purchases.getStatus() + this.purchases.getSorting() + this.purchases.getArchived(), this.purchases.getStatus(), this.purchases.getSorting(), this.purchases.getArchived()});
                try {
                    this.rootView.setRefreshing(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            try {
                Snackbar snackBar = Snackbar.make(this.rootView, "Could not fetch purchase. Please try again.", Snackbar.LENGTH_LONG);
                snackBar.show();
                getActivity().onBackPressed();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        try {
            ((MainActivity) getActivity()).getSupportActionBar().getCustomView().setAlpha(1.0f);
            ((MainActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.myMain)));
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Reports a screen_view event with a fixed screen name and class on every resume.
            Bundle params = new Bundle();
            params.putString("screen_name", "Purchases");
            params.putString("screen_class", "PurchasesFragment");
            Analytics.log("screen_view", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void purchaseComplete(Purchase purchase, boolean payPal) {
        try {
            new MaterialDialog.Builder(getActivity())
                    .title("Payment Successful!")
                    .content("The Seller will update the order status and ship the order soon.")
                    .positiveText("Ok")
                    .positiveColor(ContextCompat.getColor(getActivity(), R.color.myAction))
                    .negativeText("View Purchase")
                    .negativeColor(ContextCompat.getColor(getActivity(), R.color.myAction))
                    .theme(Theme.LIGHT)
                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            try {
                                Fragment fragment = new PurchaseFragment();
                                Bundle args = new Bundle();
                                args.putString("purchaseId", purchase.getId());
                                fragment.setArguments(args);
                                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.replace(R.id.container, fragment, MyFragments.Purchase.name()).addToBackStack(MyFragments.Purchase.name()).commit();
                            } catch (Exception e) {
                                try {
                                    // The snackbar is anchored to the focused view because the
                                    // failure may have left no usable fragment view. Any error
                                    // while showing it is only logged.
                                    Snackbar snackBar = Snackbar.make(getActivity().getCurrentFocus(), "Could not open purchase", Snackbar.LENGTH_SHORT);
                                    snackBar.show();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void purchaseError(String message) {
        if (message != null) {
            Log.e("purchaseError", message);
        }
    }

    @Override
    public void purchasesComplete(Purchases purchases, boolean loadMore) {
        try {
            this.lastFetchedPurchases = new Date();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty result shows the about panel; a first page also clears the current list.
        if (purchases != null && purchases.getItems() != null && purchases.getItems().size() == 0) {
            if (!loadMore && this.purchases != null && this.purchases.getItems() != null) {
                this.purchases.getItems().clear();
                notifyDataSetChanged();
            }
            try {
                this.fragment_purchases_about.setVisibility(View.VISIBLE);
                this.fragment_purchases_about_image.setVisibility(View.VISIBLE);
                try {
                    // Sets the panel's top margin to the height of the list's first child so the
                    // panel sits below it. With no child, getChildAt returns null, the call
                    // throws, and the margins stay unchanged.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.fragment_purchases_about.getLayoutParams();
                    params.setMargins(0, this.purchases_list_view.getChildAt(0).getHeight(), 0, 0);
                    this.fragment_purchases_about.setLayoutParams(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The status clause is left out for "All", and the connector depends on it. Status
                // X and archived "true" give "There are no purchase items\nwith the status X\nand
                // is archived." Archived values other than "&archived=true" or "&archived=false" add nothing.
                String aboutMessage = "There are no purchase items";
                try {
                    if (!purchases.getStatus().equals("All")) {
                        aboutMessage = aboutMessage + "\nwith the status " + purchases.getStatusString();
                    }
                    String statement = aboutMessage.contains("with the status") ? "and is" : "that are";
                    if (purchases.getArchived().equals("&archived=true")) {
                        aboutMessage = aboutMessage + "\n" + statement + " archived";
                    }
                    else if (purchases.getArchived().equals("&archived=false")) {
                        aboutMessage = aboutMessage + "\n" + statement + " not archived";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.fragment_purchases_about_text.setText(aboutMessage + ".");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            try {
                this.fragment_purchases_about.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With no current object, the received one is adopted whole, including its query
            // state.
            if (this.purchases == null) {
                this.purchases = purchases;
                notifyDataSetChanged();
            } else {
                // A first page replaces the items. Pagination is always replaced so the next
                // fetch-more follows the newest next link. For example, 25 loaded items plus a
                // 25-item next page give 50.
                if (!loadMore) {
                    this.purchases.getItems().clear();
                }
                this.purchases.setPagination(purchases.getPagination());
                this.purchases.getItems().addAll(purchases.getItems());
                notifyDataSetChanged();
            }
        }
        try {
            // Stops the spinner in both the empty and the non-empty case.
            this.rootView.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void purchasesError(String message) {
        try {
            this.rootView.setRefreshing(false);
            this.fragment_purchases_about.setVisibility(View.VISIBLE);
            this.fragment_purchases_about_image.setVisibility(View.VISIBLE);
            this.fragment_purchases_about_text.setText(message);
            try {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.fragment_purchases_about.getLayoutParams();
                params.setMargins(0, this.purchases_list_view.getChildAt(0).getHeight(), 0, 0);
                this.fragment_purchases_about.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((LinearLayoutManager)this.purchases_list_view.getLayoutManager()).scrollToPositionWithOffset(0,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting the timestamp to the epoch makes the next onResume difference far above 300000 ms,
     * which forces a refetch even when the list is not empty.
     */
    public void setPurchaseUpdated() {
        Date lastFetchedPurchases = new Date();
        lastFetchedPurchases.setTime(0);
        this.lastFetchedPurchases = lastFetchedPurchases;
    }

    @Override
    public void sort(String sort) {
        this.purchases.setSorting(sort);
        if (this.purchasesTask != null) {
            try {
                this.purchasesTask.cancel(true);
                this.purchasesTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.purchasesTask = new PurchasesTask(this, getContext(),false);
        OkHttpWrapper.runAuthenticated(this.purchasesTask, new String[]{"https://api.valvivia.com/purchases?per_page=25&status=" + this.purchases.getStatus() + this.purchases.getSorting() + this.purchases.getArchived(), this.purchases.getStatus(), this.purchases.getSorting(), this.purchases.getArchived()});
        try {
            this.rootView.setRefreshing(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.fragment_purchases_about.setVisibility(View.GONE);
            this.purchases.getItems().clear();
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Bundle params = new Bundle();
            params.putString("content", this.purchases.getSorting());
            Analytics.log("purchases_sort", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
