/*
 * Shows the signed-in user's marketplace inventory as a paged list with pull-to-refresh, a status
 * filter and a sort order. One Inventory object, created in onCreate and handed to the adapter,
 * holds the listings, pagination, status and sorting for the whole life of the fragment. onRefresh
 * starts an InventoryTask for the first page, and onMyInventoryFetchMore starts one for the next
 * page URL; both run through OkHttpWrapper.runAuthenticated. Results return to inventoryComplete
 * or inventoryError, which update that shared object or the empty-message view and then redraw the
 * header. onResume refetches when the list is empty or the last fetch timestamp is more than five
 * minutes old, and onStop cancels any task still in flight.
 */
package com.valvivia.app.fragments.marketplace;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.InventoryAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.user.Profile;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.WrapContentLinearLayoutManager;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.inventory.Inventory;
import com.valvivia.app.objects.account.inventory.Listing;
import com.valvivia.app.tasks.profile.marketplace.InventoryTask;
import com.google.android.material.snackbar.Snackbar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;

/**
 * Acts as the fetch task's listener, as the adapter's callback for item clicks and end-of-list
 * paging, and as the swipe-to-refresh listener, so all three feed into the same inventory and task
 * fields.
 */
public class InventoryFragment extends Fragment implements InventoryTask.InventoryListener, InventoryAdapter.MyInventoryAdapter, SwipeRefreshLayout.OnRefreshListener {

    public String filtering = null;
    /**
     * Set in onAttach and cleared in onDetach; the dialog click handlers in drawHeader return
     * early while it is null or finishing.
     */
    private MainActivity mainActivity;

    //used for keeping track of time
    private Date lastFetchedPurchases = null;

    /*
    * Adapter Variables
    * */
    private InventoryAdapter inventory_list_adapter;
    /**
     * Recreated with each view; onDestroy detaches the adapter from it and nulls it.
     */
    private RecyclerView inventory_list_view;
    private LinearLayoutManager mLayoutManager;
    /**
     * Replaced only when inventoryComplete finds it null; otherwise results are merged into it so
     * the adapter, built around this same object, sees them.
     */
    private Inventory inventory;
    /**
     * Holds the latest fetch. onRefresh cancels and replaces it, onMyInventoryFetchMore starts a
     * new one only when it is not RUNNING, and onStop cancels it.
     */
    private InventoryTask inventoryTask;

    /*
    * Layout elements
    * */
    private SwipeRefreshLayout rootView;
    /**
     * Message container used for both the empty-inventory text and error text; onRefresh hides it
     * and the two task callbacks show it.
     */
    private LinearLayout fragment_inventory_about;
    private ImageView fragment_inventory_about_image;
    private TextView fragment_inventory_about_text;

    /*
    * Method creates the initial UI Views
    * */
    private SwipeRefreshLayout getListView(LayoutInflater inflater, ViewGroup container){

        //get the root inflated view
        rootView = (SwipeRefreshLayout) inflater.inflate(R.layout.fragment_marketplace_inventory, container, false);

        /*
        * Get the SwipeRefresh view and style it
        * */
        rootView.setOnRefreshListener(this);

        // The refresh spinner starts 400 pixels from the top and settles at 450 pixels, so it
        // appears lower than it would by default.
        rootView.setProgressViewOffset(false, 400, 450);


        // The same colour is passed for all three slots, so the spinner does not cycle through
        // colours.
        rootView.setColorSchemeResources(
                R.color.myActionSelected,
                R.color.myActionSelected,
                R.color.myActionSelected);


        /*
        * Get the RecyclerView
        * */
        inventory_list_view = rootView.findViewById(R.id.inventory_recycler_view);

        // Tells the RecyclerView that adapter changes do not alter its own size, so item updates
        // skip a full relayout of the list view.
        inventory_list_view.setHasFixedSize(true);


        /*
        * Set which type of layout we'll use
        * */
        mLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // The layout manager is kept in a field because inventoryError uses it to scroll back to
        // the top.
        inventory_list_view.setLayoutManager(mLayoutManager);


        /*
        * Set the adapter
        * */
        inventory_list_view.setAdapter(inventory_list_adapter);


        // These views are looked up once per view creation because both task callbacks toggle them
        // later without searching again.
        fragment_inventory_about = rootView.findViewById(R.id.fragment_inventory_about);
        fragment_inventory_about_image = rootView.findViewById(R.id.fragment_inventory_about_image);
        fragment_inventory_about_text = rootView.findViewById(R.id.fragment_inventory_about_text);
        // A typeface failure is only logged; the message text then keeps its default font.
        try {
            fragment_inventory_about_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        }
        catch (Exception e) {
            e.printStackTrace();
        }



        //return the rootView
        return  rootView;
    }

    /**
     * Retaining the instance keeps the inventory, adapter, task and timestamp across configuration
     * changes. The adapter is built here, before any view exists, so getListView can attach it to
     * each new RecyclerView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
        * Make sure these survive a configuration change
        * */
        setRetainInstance(true);

        /*
        * Turn on the options menu
        * */
        setHasOptionsMenu(true);

        /*
        * Create a new inventory object
        * */
        inventory = new Inventory();


        /*
        * Specify an adapter
        * */
        inventory_list_adapter = new InventoryAdapter(getActivity(), inventory, this, Glide.with(this));


    }

    /**
     * The Snackbar appears on every view creation, while the fetch itself is started from
     * onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // creates the initial UI Views
        rootView = getListView(inflater, container);

        try {
            Snackbar.make(rootView, "Fetching inventory", Snackbar.LENGTH_SHORT).show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }


    /**
     * Expects a status already URL-encoded by the dialog in drawHeader. It is stored on the
     * inventory, and onRefresh then refetches the first page with it.
     */
    public void filterStatus(String status) {

        inventory.setStatus(status);

        //remove empty view
        onRefresh();

        //log the filter
        try {
            //analytics
            Bundle analyticsBundle = new Bundle();
            // Logs the stored, still-encoded value, not the label the user picked.
            analyticsBundle.putString("content", inventory.getStatus());
            Analytics.log("inventory_status", analyticsBundle);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * The order is a query-string fragment beginning with "&", such as
     * "&sort=price&sort_order=asc". onRefresh appends it directly to the first-page URL.
     */
    public void sort(String order){
        inventory.setSorting(order);

        //remove empty view
        onRefresh();

        //log the sorting
        try {
            //analytics
            Bundle analyticsBundle = new Bundle();
            analyticsBundle.putString("content", order);
            Analytics.log("inventory_sort", analyticsBundle);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    //notify data set changed
    public void notifyDataSetChanged(){
        // The adapter is nulled in onDestroy, so a late callback must not touch it.
        if (inventory_list_adapter != null){
            try {
                inventory_list_adapter.notifyDataSetChanged();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Called with each fetched page. An empty page takes the first branch: a fresh load clears the
     * listings shown, a next page leaves them, and the empty message is shown. Otherwise
     * the results are merged into the instance held since onCreate, which the adapter was built
     * with, rather than replacing it.
     */
    @Override
    public void inventoryComplete(Inventory inventory, boolean append) {

        /*
        * An empty result shows the 'empty inventory' view
        * */
        if (inventory != null && inventory.getListings() != null && inventory.getListings().size() == 0) {
            //save this to see when inventory was last fetched
            try {
                // Stamps the fetch time so onResume can judge staleness; onResume also restamps on
                // every resume.
                lastFetchedPurchases = new Date();
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            if (!append && this.inventory != null && this.inventory.getListings() != null) {
                this.inventory.getListings().clear();
                notifyDataSetChanged();
            }
            // The container and image are both made visible, but only the container is set to GONE
            // elsewhere, so the image's visibility carries over.
            fragment_inventory_about.setVisibility(View.VISIBLE);
            fragment_inventory_about_image.setVisibility(View.VISIBLE);
            try {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment_inventory_about.getLayoutParams();
                // Pushes the message down by the height of the first visible list child. With no
                // children, getChildAt(0) returns null, the exception is caught, and the old
                // margins stay.
                params.setMargins(0, inventory_list_view.getChildAt(0).getHeight(), 0, 0);
                fragment_inventory_about.setLayoutParams(params);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // Other statuses are shown to the user with "%20", "+" and "_" turned into spaces.
            if (inventory.getStatus().equals("All")) {
                // "All" matches the first dialog entry, which drawHeader forces to "All";
                // URL-encoding leaves it unchanged, so the plain message is shown.
                fragment_inventory_about_text.setText("You have no items in your inventory");
            }
            else {
                // Undoes the encoding for display; for example, a stored "A+B_C" reads "A B C".
                fragment_inventory_about_text.setText("You have no items in your inventory\nwith status " + inventory.getStatus().replace("%20", " ").replace("+", " ").replace("_", " "));
            }
        }
        else {
            //hide the 'empty inventory' view
            try { fragment_inventory_about.setVisibility(View.GONE); }
            catch (Exception e) {
                e.printStackTrace();
            }

            /*
            * Make sure the internal inventory is not null
            * */
            if (this.inventory == null) {
                // Adopts the incoming object only when no internal inventory exists; the adapter
                // is not rebound here.
                this.inventory = inventory;
            }
            else {

                //when not appending, replace the current listings
                if (!append) this.inventory.getListings().clear();

                //update the pagination
                this.inventory.setPagination(inventory.getPagination());

                //add the new stuff
                this.inventory.getListings().addAll(inventory.getListings());
            }

            //notify anything that the data has changed
            notifyDataSetChanged();
        }


        /*
        * Try to make sure to remove the refreshing indicator
        * */
        try {
            // Runs after both branches so the spinner started by onRefresh stops whether or not
            // the page had results.
            rootView.setRefreshing(false);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Redraws the item count from the pagination just stored.
        drawHeader();



    }

    /**
     * Reuses the empty-message view for the error text. The outer catch covers a callback that
     * arrives after the views or layout manager are unusable.
     */
    @Override
    public void inventoryError(String message) {
        try {
            fragment_inventory_about.setVisibility(View.VISIBLE);
            fragment_inventory_about_image.setVisibility(View.VISIBLE);
            fragment_inventory_about_text.setText(message);
            try {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment_inventory_about.getLayoutParams();
                params.setMargins(0, inventory_list_view.getChildAt(0).getHeight(), 0, 0);
                fragment_inventory_about.setLayoutParams(params);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            /*
        * Try to make sure to remove the refreshing indicator
        * */
            try {
                rootView.setRefreshing(false);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // Scrolls to the top with no offset so the message and header are in view.
            mLayoutManager.scrollToPositionWithOffset(0, 0);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the listing id, then opens InventoryListingFragment with the id under "listingId". It
     * replaces the container and adds the transaction to the back stack under the
     * MyFragments.Listing name, so Back returns to this list.
     */
    @Override
    public void onMyInventoryAdapterClick(Listing listing, ImageView imageView) {

        try {
            //analytics
            Bundle bundle = new Bundle();
            bundle.putString("content", String.valueOf(listing.getId()));
            Analytics.log("inventory_click_item", bundle);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        Fragment fragment = new InventoryListingFragment();

        //use a bundle to pass some info to our new fragment
        Bundle args = new Bundle();
        args.putLong("listingId", listing.getId());
        fragment.setArguments(args);

        //call for a new fragment transition
        getActivity().getSupportFragmentManager()
        .beginTransaction()
        .replace(R.id.container, fragment)
        .addToBackStack(MyFragments.Listing.name())
        .commit();
    }

    /**
     * Called by the adapter when more items are wanted. A RUNNING task blocks a second request, so
     * repeated calls while a page loads start nothing.
     */
    @Override
    public void onMyInventoryFetchMore() {
        try {
            /*
            * Make sure the task isn't already running
            * */
            if (
                (inventoryTask == null) ||
                (inventoryTask != null && inventoryTask.getStatus() != AsyncTask.Status.RUNNING)
                ){

                /*
                * Make sure it's null
                * */
                if (inventoryTask != null) {
                    try {
                        // At this point the old task is not running; cancelling and dropping it
                        // clears the field before the replacement is stored.
                        inventoryTask.cancel(true);
                        inventoryTask = null;
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //create a task that appends to the current listings
                InventoryTask inventoryTask = new InventoryTask(this, getContext(), true);
                // The local variable shadows the field, so it is copied into the field for
                // onRefresh and onStop to cancel later.
                this.inventoryTask = inventoryTask;

                /*
                * Fetch the next page
                * */
                String url = inventory.getPagination().getUrls().getNext();

                /*
                * Run it
                * */
                OkHttpWrapper.runAuthenticated(inventoryTask, new String[]{url, inventory.getStatus(), inventory.getSorting()});
            }
        }
        catch (Exception e) {
            // Any failure, such as pagination without a next URL, is logged and no page is
            // requested.
            e.printStackTrace();
        }
    }

    /**
     * Starts a fresh first-page load with append false, so inventoryComplete replaces listings
     * rather than adding to them. Listings are cleared after the task is launched; the results
     * arrive later through the listener.
     */
    @Override
    public void onRefresh() {
        try {
            rootView.setRefreshing(true);
            // The profile supplies the username for the first-page URL; if it is null, the URL
            // build throws, the exception is logged and no task runs.
            Profile myProfile = RealmService.getProfile();

            /*
            * Cancel any running task
            * */
            if (inventoryTask != null){
                try {
                    inventoryTask.cancel(true);
                    inventoryTask = null;
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //create a task that replaces the current listings
            InventoryTask inventoryTask = new InventoryTask(this, getContext(), false);
            // Stored so a later onRefresh, onMyInventoryFetchMore or onStop can cancel or check
            // this task.
            this.inventoryTask = inventoryTask;

            /*
            * Build the first page url
            * */
            String url = "https://api.valvivia.com/users/" + myProfile.getUsername() + "/inventory"+ "?per_page=25&status=" + inventory.getStatus() + inventory.getSorting();

            /*
            * Run it
            * */
            OkHttpWrapper.runAuthenticated(inventoryTask, new String[]{url, inventory.getStatus(), inventory.getSorting()});

            //make empty view gone
            fragment_inventory_about.setVisibility(View.GONE);

            //remove all the listings
            inventory.getListings().clear();

            //notify the data has changed
            notifyDataSetChanged();

            // Redraws the header right away with the new status and sort labels, before the
            // results arrive.
            drawHeader();
        }
        catch (Exception e) {
            // Also catches a call made before the view exists, such as from filterStatus or sort,
            // since rootView would be null.
            e.printStackTrace();
        }
    }


    /*
    * Draws the header portion at the top of the inventory fragment
    * */
    private void drawHeader(){

        /*
        * Number formatter (for long numbers)
        * */
        NumberFormat formatter = new DecimalFormat("#,###");

        /*
        * Header elements
        * */
        TextView inventory_filter_count = rootView.findViewById(R.id.inventory_filter_count);

        /*
        * Get the numbers and text
        * */
        if (inventory != null) {
            // Exactly one item reads "1 item". Any other count of zero or more uses grouping, for
            // example 1234 gives "1,234 items". A negative count leaves the text unchanged.
            if (inventory.getPagination().getItems() == 1) {
                inventory_filter_count.setText("1 item");
            }
            else if (inventory.getPagination().getItems() >= 0) {
                inventory_filter_count.setText(formatter.format(inventory.getPagination().getItems()) + " items");
            }
        }


        /*
        * Display the inventory status
        * */
        LinearLayout inventory_filter_status = rootView.findViewById(R.id.inventory_filter_status);
        // The title views are fetched only so their typeface can be set at the end.
        TextView inventory_filter_status_title = rootView.findViewById(R.id.inventory_filter_status_title);
        TextView inventory_filter_status_text = rootView.findViewById(R.id.inventory_filter_status_text);

        //set the status text
        inventory_filter_status_text.setText(inventory.getStatusString());

        //on click, show the dialog
        inventory_filter_status.setOnClickListener(new View.OnClickListener() {
            // The listeners are set again on every drawHeader call, each replacing the last.
            @Override
            public void onClick(View v) {

                //make sure it doesn't fail if we're not added
                if (mainActivity == null || mainActivity.isFinishing()) return;

                /*
                * Build a dialog with the status options
                * */
                final String[] statuses = mainActivity.getResources().getStringArray(R.array.inventoryStatuses);

                // Forces the first option to "All", which inventoryComplete compares against to
                // pick the unfiltered empty message.
                statuses[0] = "All";

                // Items come from the status array, and the chosen index is looked up in that same
                // array.
                new MaterialDialog.Builder(mainActivity)
                .items(statuses)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        try {
                            // Encodes the chosen label as UTF-8 form data, so spaces become "+";
                            // "A B" is stored as "A+B" and put straight into the query.
                            filterStatus(URLEncoder.encode(statuses[which], "utf-8"));
                        } catch (UnsupportedEncodingException e) {
                            // On failure the status stays as it was and nothing is refetched.
                            e.printStackTrace();
                        }
                    }
                })
                .theme(Theme.LIGHT)
                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")

                .show();
            }
        });



        /*
        * Display the inventory sorting
        * */
        LinearLayout inventory_filter_sorting = rootView.findViewById(R.id.inventory_filter_sorting);
        // The title view is fetched only so its typeface can be set at the end.
        TextView inventory_filter_sorting_title = rootView.findViewById(R.id.inventory_filter_sorting_title);
        TextView inventory_filter_sorting_text = rootView.findViewById(R.id.inventory_filter_sorting_text);

        //set the sorting text
        inventory_filter_sorting_text.setText(inventory.getSortingString());

        //on click, show the dialog
        inventory_filter_sorting.setOnClickListener(new View.OnClickListener() {
            // Guarded like the status dialog so nothing is built once the activity is gone or
            // finishing.
            @Override
            public void onClick(View v) {

                //make sure it doesn't fail if we're not added
                if (mainActivity == null || mainActivity.isFinishing()) return;

                /*
                * Build a dialog with the sorting options
                * */
                new MaterialDialog.Builder(mainActivity)
                        .items(R.array.sortInventory)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                try {
                                    // The twelve indices map, in order, to field and direction
                                    // pairs and must stay aligned with the entries of
                                    // R.array.sortInventory. Any other index does nothing.
                                    if (which == 0) {
                                        sort("&sort=listed&sort_order=desc");
                                    }
                                    else if (which == 1) {
                                        sort("&sort=listed&sort_order=asc");
                                    }
                                    else if (which == 2) {
                                        sort("&sort=item&sort_order=asc");
                                    }
                                    else if (which == 3) {
                                        sort("&sort=item&sort_order=desc");
                                    }
                                    else if (which == 4) {
                                        sort("&sort=artist&sort_order=asc");
                                    }
                                    else if (which == 5) {
                                        sort("&sort=artist&sort_order=desc");
                                    }
                                    else if (which == 6) {
                                        sort("&sort=label&sort_order=asc");
                                    }
                                    else if (which == 7) {
                                        sort("&sort=label&sort_order=desc");
                                    }
                                    else if (which == 8) {
                                        sort("&sort=price&sort_order=asc");
                                    }
                                    else if (which == 9) {
                                        sort("&sort=price&sort_order=desc");
                                    }
                                    else if (which == 10) {
                                        sort("&sort=catno&sort_order=asc");
                                    }
                                    else if (which == 11) {
                                        sort("&sort=catno&sort_order=desc");
                                    }
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .theme(Theme.LIGHT)
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")

                        .show();
            }
        });


        // Fonts are reapplied on each redraw; a failure is logged and leaves the default fonts.
        try {
            //style the header elements
            inventory_filter_count.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            inventory_filter_status_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            inventory_filter_status_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            inventory_filter_sorting_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            inventory_filter_sorting_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    * Calls the toolbar actions
    * */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Fragment menus are inflated here because onCreate called setHasOptionsMenu(true).
        super.onCreateOptionsMenu(menu, inflater);

        /*
        * Inflate the menu. This adds items to the action bar if it is present.
        * */
        inflater.inflate(R.menu.inventory_other, menu);


        // Padding is given in dp and converted to pixels by screen density; at density 2.0 it
        // becomes 20 px on the left and 24 px at top and bottom.
        try {

            /*
            * Style the Menu Icon(s)
            * */
            final float scale = getResources().getDisplayMetrics().density;

            // A missing item or action view throws, and the exception is caught below, leaving the
            // icon unpadded.
            MenuItem searchMenuItem = menu.findItem(R.id.action_search);
            View searchActionView = searchMenuItem.getActionView();
            searchActionView.findViewById(R.id.menuitem_search_icon).setPadding((int) (10.0f * scale), (int) (12.0f * scale), 0, (int) (12.0f * scale));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Home goes back. The share item logs an event and opens a plain-text chooser with the
     * username and a seller page URL built from StaticValues.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        //handle back selection
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }
        else if (item.getItemId() == R.id.action_marketplace_inventory_share) {
            try {
                //analytics
                Bundle bundle = new Bundle();
                bundle.putString("content_type", "inventory");
                Analytics.log("share", bundle);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The username comes from the stored profile; a null profile throws and is caught,
                // so no chooser opens.
                Profile profile = RealmService.getProfile();

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Discogs inventory for " + profile.getUsername());
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Discogs inventory for " + profile.getUsername() + "\n" + StaticValues.discogsWebBaseUrl + "seller/" + profile.getUsername() + "\n" + "Shared from the Discogs App");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share using:"));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Returns true for every item, including ones not handled above, so the menu never passes
        // them on.
        return true;
    }

    /**
     * Because the instance is retained, this runs only when the fragment is really destroyed.
     * Detaching the adapter first unhooks it from the RecyclerView before both references are
     * dropped.
     */
    @Override
    public void onDestroy() {
        filtering = null;
        if (inventory_list_view != null){
            try {
                inventory_list_view.setAdapter(null);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        inventory_list_view = null;
        inventory_list_adapter = null;
        super.onDestroy();
    }

    /**
     * The cast requires the host to be MainActivity; any other host throws here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    /**
     * Clearing the reference makes the header dialogs do nothing once the fragment leaves its
     * activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mainActivity = null;
    }

    /**
     * Resets screen chrome, decides whether to refetch, redraws the header and logs a screen view.
     */
    @Override
    public void onResume() {
        super.onResume();

        /*
        * Make sure top has padding
        * */
        ((MainActivity)getActivity()).setStatusBarPadding(true);

        /*
        * Re-style the drawer if it's visible
        * */
        if (isVisible()) {
            ((MainActivity)getActivity()).generateDrawer();
        }


        /*
        * Make sure the adapter has the main activity
        * */
        if (inventory_list_adapter != null){
            // Hands this fragment to the adapter again on every resume.
            inventory_list_adapter.setMainActivity(this);
        }


        /*
        * See if the inventory needs updating (older than five minutes)
        * */
        boolean isOKToUpdate = false;
        // 300000 ms is five minutes. A timestamp six minutes old gives 360000 > 300000, so a
        // refresh runs; a null timestamp means no staleness refresh.
        try {
            if (lastFetchedPurchases != null) {
                Date compareDate = new Date();
                if (compareDate.getTime() - lastFetchedPurchases.getTime() > 300000L) {
                    isOKToUpdate = true;
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        //just update the timestamp
        lastFetchedPurchases = new Date();


        /*
        * If there is nothing in the current inventory, or it's time to update, we do that first
        * */
        try {
            // Refreshes when nothing is loaded yet or the data is stale; otherwise the retained
            // listings are shown as they are.
            if (inventory == null || inventory.getListings() == null || inventory.getListings().size() == 0 || isOKToUpdate) {
                onRefresh();
            }
        }
        catch (Exception e) {
            // If starting the refresh throws, the user sees a message and is sent back.
            try {
                Snackbar.make(rootView, "Could not fetch inventory. Please try again.", Snackbar.LENGTH_LONG).show();
                getActivity().onBackPressed();
            }
            catch (Exception e2) {
                e2.printStackTrace();
            }
        }


        //draw the header
        drawHeader();


        // Analytics failures are logged and never block the screen.
        try {
            //Analytics
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "User Inventory");
            bundle.putString("screen_class", "InventoryFragment");
            Analytics.log("screen_view", bundle);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the task so no result is delivered while stopped, and clears the spinner a cancelled
     * task would otherwise leave spinning.
     */
    @Override
    public void onStop() {

        /*
       * Make sure to destroy any async tasks
       * */
        if (inventoryTask != null) {
            try {
                inventoryTask.cancel(true);
                inventoryTask = null;
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        /*
        * Try to make sure to remove the refreshing indicator
        * */
        try {
            rootView.setRefreshing(false);
        }
        catch (Exception e) {
            e.printStackTrace();
        }


        // The superclass call comes last, after the fragment's own cleanup.
        super.onStop();
    }
    /**
     * Setting the timestamp to epoch zero makes the next onResume see a difference far above
     * 300000 ms and call onRefresh, after which onResume stamps the current time.
     */
    public void setPurchaseUpdated(){
        //force a refresh on the next resume
        Date date = new Date();
        date.setTime(0);
        lastFetchedPurchases = date;
    }
}
