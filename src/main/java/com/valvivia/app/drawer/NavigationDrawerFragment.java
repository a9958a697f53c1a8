/*
 * Builds and runs the app's side navigation drawer. generateDrawer refills drawerItems from the
 * stored Profile and login state, the adapter created in onCreate displays it, and a tap goes
 * through selectItem to the host's NavigationDrawerCallbacks. The "Buy Music" and "Sell Music"
 * rows can be expanded to show their sub-rows. The two expand flags, mCurrentSelectedPosition and
 * mSelectedPositionBeforeExpand are shared state that every rebuild and selection reads and
 * writes. The expected order is onAttach, then onCreate (empty list and adapter), then
 * onCreateView (list view), then setUp from the activity. openDrawer, closeDrawer,
 * onConfigurationChanged and onOptionsItemSelected depend on the fields that setUp assigns.
 */
package com.valvivia.app.drawer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.user.Profile;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.objects.search.SearchRow;

import java.util.ArrayList;
import java.util.List;

/**
 * The host must implement NavigationDrawerCallbacks (checked in onAttach) and must also be a
 * MainActivity, because several methods cast getActivity() to that class.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Throws ClassCastException for any other host, and a NullPointerException while detached,
     * because getActivity() then returns null.
     */
    private ActionBar getActionBar() {
        return ((MainActivity) getActivity()).getSupportActionBar();
    }

    /**
     * Stays true until the first selectItem call gets through its outer try block. This lets that
     * first tap fire the callback even though generateDrawer has already marked the row at
     * mCurrentSelectedPosition active.
     */
    private boolean isFirst = true;


    /**
     * After a rebuild, re-applies state to the buy group when the selected row is "Buy Music" or
     * one of its sub-rows. When the group is expanded, the parent and every sub-row are set
     * expanded. When it is collapsed, the parent is marked active so the closed group still shows
     * where the user is. The parent is found by its title text. An out-of-range position skips
     * everything; for example, with 5 rows and position 7 nothing is marked.
     */
    public void checkMarketplaceBuyOptionSelected() {
        if (drawerItems.size() > mCurrentSelectedPosition) {
            try {
                if (isMarketplaceBuyExpanded) {
                    // Any exception here, such as one from a null type or title, is printed and
                    // leaves the remaining rows unmarked.
                    if (drawerItems.get(mCurrentSelectedPosition).isSubBuying()
                            || drawerItems.get(mCurrentSelectedPosition).getType().equals(MyFragments.MarketplaceBuy)) {
                        for (int i = 0; i < drawerItems.size(); i++) {
                            if (drawerItems.get(i).isSubBuying() || drawerItems.get(i).getTitle().equals("Buy Music"))
                                drawerItems.get(i).setExpanded(true);
                        }
                    }
                } else {
                    // Collapsed group: the hidden sub-row cannot show its highlight, so the
                    // highlight moves to the visible "Buy Music" parent.
                    if (drawerItems.get(mCurrentSelectedPosition).isSubBuying()
                            || drawerItems.get(mCurrentSelectedPosition).getType().equals(MyFragments.MarketplaceBuy)) {
                        for (int i = 0; i < drawerItems.size(); i++) {
                            if (drawerItems.get(i).getTitle().equals("Buy Music"))
                                drawerItems.get(i).setActive(true);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The same as checkMarketplaceBuyOptionSelected, but for the sell group. Sub-rows are found
     * with isSubSelling, and the parent is found by the "Sell Music" title.
     */
    public void checkMarketplaceSellOptionSelected() {
        if (drawerItems.size() > mCurrentSelectedPosition) {
            try {
                if (isMarketplaceSellExpanded) {
                    if (drawerItems.get(mCurrentSelectedPosition).isSubSelling()
                            || drawerItems.get(mCurrentSelectedPosition).getType().equals(MyFragments.MarketplaceSell)) {
                        for (int i = 0; i < drawerItems.size(); i++) {
                            if (drawerItems.get(i).isSubSelling() || drawerItems.get(i).getTitle()
                                    .equals("Sell Music"))
                                drawerItems.get(i).setExpanded(true);
                        }
                    }
                } else {
                    // Collapsed sell group: marks the "Sell Music" parent active on behalf of the
                    // selected sub-row.
                    if (drawerItems.get(mCurrentSelectedPosition).isSubSelling()
                            || drawerItems.get(mCurrentSelectedPosition).getType().equals(MyFragments.MarketplaceSell)) {
                        for (int i = 0; i < drawerItems.size(); i++) {
                            if (drawerItems.get(i).getTitle().equals("Sell Music"))
                                drawerItems.get(i).setActive(true);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * mDrawerLayout is null before setUp and after onDestroy, so calling this at those times
     * throws.
     */
    public void closeDrawer() {
        this.mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Collapses the buy group and returns the selection to the position saved before it was
     * expanded. It then rebuilds so the restored row is the one marked active. The saved slot is
     * shared with the sell group.
     */
    public void closeMarketplaceBuy() {
        isMarketplaceBuyExpanded = false;
        mCurrentSelectedPosition = mSelectedPositionBeforeExpand;
        generateDrawer();
    }

    /**
     * The sell-group counterpart of closeMarketplaceBuy. It restores the same shared saved
     * position.
     */
    public void closeMarketplaceSell() {
        isMarketplaceSellExpanded = false;
        mCurrentSelectedPosition = mSelectedPositionBeforeExpand;
        generateDrawer();
    }


    /**
     * Clears drawerItems and refills it in place rather than replacing the list, then asks the
     * adapter to redraw. It does nothing while detached. Row order defines positions:
     * mCurrentSelectedPosition is an index into this list, so adding, removing or reordering rows
     * changes which row a stored position means. Expanding or collapsing does not change
     * positions, because sub-rows are always added and only their expanded flag varies.
     */
    public void generateDrawer() {
        if (getActivity() != null) {

            try {
                // If loading fails, the profile from the previous load stays in the field and is
                // used below.
                profile = RealmService.getProfile();
            } catch (Exception e) {
                e.printStackTrace();
            }


            drawerItems.clear();

            // A logged-in user with no stored profile gets the logged-out menu.
            if (RealmService.isLoggedIn() && profile != null) {
                header = new DrawerItem(null, "Home", null, MyFragments.Home);
                header.setHeader(true);
                drawerItems.add(header);
                // Collection and Wantlist appear only when the activity asks for them. Every later
                // row therefore shifts by zero, one or two positions.
                if (((MainActivity)getActivity()).shouldFetchCollection()) {
                    int num_collection = profile.getNum_collection();
                    drawerItems.add(new DrawerItem(ic_drawer_collection, "Collection", num_collection, MyFragments
                            .Collection));
                }
                if (((MainActivity)getActivity()).shouldFetchWantlist()) {
                    int num_wantlist = profile.getNum_wantlist();
                    drawerItems.add(new DrawerItem(ic_drawer_wantlist, "Wantlist", num_wantlist, MyFragments
                            .Wantlist));
                }
                drawerItems.add(new DrawerItem(null, "Lists", profile.getNum_lists(), MyFragments.Lists));


                // The parent row and each of its four sub-rows copy isMarketplaceBuyExpanded. The
                // sub-rows are flagged with setSubBuying so the check methods can find them.
                DrawerItem itemBuy = new DrawerItem(null, "Buy Music", null, MyFragments.MarketplaceBuy);
                itemBuy.setExpanded(isMarketplaceBuyExpanded);
                drawerItems.add(itemBuy);

                // Each sub-row is built in its own try block, so an exception drops only that row.
                // Here a null cart count becomes 0 and the row still appears.
                try {
                    int numCart = 0;
                    if (profile.getNum_cart() != null)
                        numCart = profile.getNum_cart();
                    DrawerItem itemCart = new DrawerItem(null, "Cart", numCart, MyFragments.Cart);
                    itemCart.setSubBuying(true);
                    itemCart.setExpanded(isMarketplaceBuyExpanded);
                    drawerItems.add(itemCart);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    int numPurchases = 0;
                    if (profile.getNum_purchases() != null)
                        numPurchases = profile.getNum_purchases();
                    DrawerItem itemPurchases = new DrawerItem(null, "Purchases", numPurchases, MyFragments.Purchases);
                    itemPurchases.setSubBuying(true);
                    itemPurchases.setExpanded(isMarketplaceBuyExpanded);
                    drawerItems.add(itemPurchases);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Unlike Cart, a null count makes the row disappear rather than show 0.
                try {
                    Integer numItemsIWant = profile.getNum_i_want();
                    // throws when the count is missing, so the item is left out
                    numItemsIWant.intValue();
                    DrawerItem itemIWant = new DrawerItem(null, "Items I Want", numItemsIWant, MyFragments.MarketplaceWants);
                    itemIWant.setSubBuying(true);
                    itemIWant.setExpanded(isMarketplaceBuyExpanded);
                    drawerItems.add(itemIWant);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Integer numOffersMade = profile.getNum_offers_buyer();
                    // throws when the count is missing, so the item is left out
                    numOffersMade.intValue();
                    DrawerItem itemOffersMade = new DrawerItem(null, "Offers Made", numOffersMade, MyFragments
                            .OffersBuyer);
                    itemOffersMade.setSubBuying(true);
                    itemOffersMade.setExpanded(isMarketplaceBuyExpanded);
                    drawerItems.add(itemOffersMade);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The sell parent and its sub-rows copy isMarketplaceSellExpanded and are flagged
                // with setSubSelling.
                DrawerItem itemSell = new DrawerItem(null, "Sell Music", null, MyFragments.MarketplaceSell);
                itemSell.setExpanded(isMarketplaceSellExpanded);
                drawerItems.add(itemSell);

                try {
                    int numOrders = 0;
                    if (profile.getNum_orders() != null)
                        numOrders = profile.getNum_orders();
                    DrawerItem itemOrders = new DrawerItem(null, "Orders", numOrders, MyFragments.Orders);
                    itemOrders.setSubSelling(true);
                    itemOrders.setExpanded(isMarketplaceSellExpanded);
                    drawerItems.add(itemOrders);
                } catch (Exception e) {
                    e.printStackTrace();
                }



                // Unlike Orders and Offers, there is no null check here: the count goes straight
                // into an int. Any exception at this step leaves Inventory out.
                try {
                    int numInventory = profile.getNum_for_sale();
                    DrawerItem itemInventory = new DrawerItem(null, "Inventory", numInventory, MyFragments.Inventory);
                    itemInventory.setSubSelling(true);
                    itemInventory.setExpanded(isMarketplaceSellExpanded);
                    drawerItems.add(itemInventory);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    int numOffers = 0;
                    if (profile.getNum_offers() != null)
                        numOffers = profile.getNum_offers();
                    DrawerItem itemSellerOffers = new DrawerItem(null, "Offers", numOffers, MyFragments
                            .OffersSeller);
                    itemSellerOffers.setSubSelling(true);
                    itemSellerOffers.setExpanded(isMarketplaceSellExpanded);
                    drawerItems.add(itemSellerOffers);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // These calls must run after every row is added, because they scan the whole list
                // against mCurrentSelectedPosition.
                checkMarketplaceBuyOptionSelected();
                checkMarketplaceSellOptionSelected();
            } else {
                // Logged-out menu: a Log In header, then Welcome, then the optional Collection and
                // Wantlist rows, which always show a count of 0.
                header = new DrawerItem(null, "Log In", null, MyFragments.Login);
                header.setHeader(true);
                drawerItems.add(header);
                drawerItems.add(new DrawerItem(null, "Welcome", null, MyFragments
                        .Welcome));

                try{
                    if (((MainActivity)getActivity()).shouldFetchCollection()) {
                        drawerItems.add(new DrawerItem(ic_drawer_collection, "Collection", 0, MyFragments
                                .Collection));
                    }
                    if (((MainActivity)getActivity()).shouldFetchWantlist()) {
                        drawerItems.add(new DrawerItem(ic_drawer_wantlist, "Wantlist", 0, MyFragments
                                .Wantlist));
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            // Explore, Settings and Help Is Here are appended in both branches, so they are always
            // the last three rows.
            search = new DrawerItem(null, "Explore", null, MyFragments.Search);
            drawerItems.add(search);

            settings = new DrawerItem(null, "Settings", null, MyFragments.Settings);

            drawerItems.add(settings);

            about = new DrawerItem(null, "Help Is Here", null, MyFragments.About);
            drawerItems.add(about);
            // An out-of-range position throws, the exception is printed, and no row is
            // highlighted. The logged-out list has at most 7 rows (indices 0 to 6). For example,
            // position 12 kept from a logged-in list highlights nothing.
            try {
                drawerItems.get(mCurrentSelectedPosition).setActive(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Skipped once onDestroy has cleared the adapter. runOnUiThread runs the refresh at
            // once when already on the UI thread and posts it otherwise.
            if (navigationDrawerAdapter != null) {

                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * A callback interface that all activities containing this fragment must
     * implement.
     */
    public interface NavigationDrawerCallbacks {
        /**
         * Called when an item in the navigation drawer is selected.
         */
        void onItemSelected(MyFragments itemSelected);

        /**
         * Overload that also carries a SearchRow and an ImageView. selectItem only calls the
         * single-argument form.
         */
        void onItemSelected(MyFragments itemSelected, SearchRow selected,
                            ImageView imageView);
    }

    /**
     * Bundle key for the selected row index.
     */
    private final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
    /**
     * Preference key. Once it is stored as true, setUp no longer opens the drawer automatically.
     */
    private final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";
    private NavigationDrawerCallbacks mCallbacks;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerListView;
    private Drawable ic_drawer_collection;
    private Drawable ic_drawer_wantlist;
    private View mFragmentContainerView;
    /**
     * Public and set to null in onDestroy; generateDrawer clears and refills it.
     */
    public List<DrawerItem> drawerItems;
    private NavigationDrawerAdapter navigationDrawerAdapter;
    /**
     * A row index into drawerItems, not a MyFragments value. It is only meaningful for the layout
     * that the current generateDrawer branch produced.
     */
    public int mCurrentSelectedPosition = 0;
    /**
     * The row to return to when an expanded marketplace group collapses. One slot is shared by
     * both groups.
     */
    public int mSelectedPositionBeforeExpand = 0;
    /**
     * True after a restore. It stops setUp from opening the drawer automatically.
     */
    private boolean mFromSavedInstanceState;
    private boolean mUserLearnedDrawer;

    private DrawerItem header;
    private DrawerItem search;
    private DrawerItem settings;
    private DrawerItem about;
    private Profile profile;

    /**
     * Read by generateDrawer to set each marketplace row's expanded flag. selectItem clears a flag
     * when the user picks a row outside that group.
     */
    public boolean isMarketplaceBuyExpanded = false;
    public boolean isMarketplaceSellExpanded = false;

    public NavigationDrawerFragment() {

    }

    /**
     * Opts in to menu callbacks so onOptionsItemSelected receives the home button clicks that the
     * toggle handles.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

    }

    /**
     * Fails at attach time with a clear message if the host cannot receive selections.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "Activity must implement NavigationDrawerCallbacks.");
        }
    }

    /**
     * mDrawerToggle is assigned only in setUp.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Reads the learned-drawer flag and picks the starting row. A restored bundle wins; otherwise
     * the Welcome position is used when logged out and the Home position when logged in. The list
     * is created, still empty, before positionOfFragment is handed this fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        profile = RealmService.getProfile();
        drawerItems = new ArrayList<>();


        mUserLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getBoolean(PREF_USER_LEARNED_DRAWER, false);

        // On Nougat and later, onSaveInstanceState writes nothing under this key. getInt then
        // returns its default of 0, which selects the header row (Home or Log In).
        if (savedInstanceState != null) {
            // get position from savedinstance state
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            mSelectedPositionBeforeExpand = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            mFromSavedInstanceState = true;
        } else if (!RealmService.isLoggedIn()) {
            mCurrentSelectedPosition = MyFragments.positionOfFragment((MyFragments
                    .Welcome.name()), false, this);
            mSelectedPositionBeforeExpand = MyFragments.positionOfFragment((MyFragments
                    .Welcome.name()), false, this);
        } else {
            mCurrentSelectedPosition = MyFragments.positionOfFragment(MyFragments
                    .Home.name(), true, this);
            mSelectedPositionBeforeExpand = MyFragments.positionOfFragment(MyFragments
                    .Home.name(), true, this);
        }
        // The adapter gets the item list and a Glide request manager tied to this fragment's
        // lifecycle.
        navigationDrawerAdapter = new NavigationDrawerAdapter(getActivity(), drawerItems,
                Glide.with(this));

        // The icons are loaded here because generateDrawer needs them for Collection and Wantlist.
        // onDestroy clears them, so a new onCreate reloads them.
        if (ic_drawer_collection == null)
            ic_drawer_collection = getResources().getDrawable(R.drawable.ic_drawer_collection);
        if (ic_drawer_wantlist == null)
            ic_drawer_wantlist = getResources().getDrawable(R.drawable.ic_drawer_wantlist);
    }

    /**
     * The inflated layout root must itself be a ListView, or the cast fails. A tap passes the row
     * index straight to selectItem.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mDrawerListView = (ListView) inflater
                .inflate(R.layout.fragment_navigation_drawer, container, false);
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        mDrawerListView.setAdapter(navigationDrawerAdapter);
        return mDrawerListView;
    }

    /**
     * Drops references once the fragment is gone. After this, generateDrawer, openDrawer and
     * closeDrawer would hit null fields. notifyDataSetChanged and isDrawerOpen check for null
     * first.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        drawerItems = null;
        mCallbacks = null;
        mDrawerLayout = null;
        mDrawerListView = null;
        mFragmentContainerView = null;
        navigationDrawerAdapter = null;
        ic_drawer_collection = null;
        ic_drawer_wantlist = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    /**
     * The toggle consumes home-button clicks to open or close the drawer. All other items go to
     * the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the DrawerLayout's minimum width to the screen width minus the theme's action bar size.
     * For example, a width of 1080 with an action bar of 168 gives 912. If the attribute does not
     * resolve, the size stays 0 and the full width is used. Before setUp, mDrawerLayout is null
     * and the exception is printed.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            TypedValue typedValue = new TypedValue();
            int actionBarSize = 0;
            if (getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize,
                    typedValue, true))
                actionBarSize = TypedValue.complexToDimensionPixelSize(typedValue.data,
                        getResources().getDisplayMetrics());

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int width = metrics.widthPixels - actionBarSize;
            mDrawerLayout.setMinimumWidth(width);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // the selected position is only saved below Nougat
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
        }
    }

    /**
     * Like closeDrawer, this needs setUp to have assigned mDrawerLayout.
     */
    public void openDrawer() {
        this.mDrawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Saves the current row before expanding, so closeMarketplaceBuy can go back to it. The
     * selection itself does not move.
     */
    public void openMarketplaceBuy() {
        isMarketplaceBuyExpanded = true;
        mSelectedPositionBeforeExpand = mCurrentSelectedPosition;
        generateDrawer();
    }

    /**
     * Saves the current row for closeMarketplaceSell, then expands the sell group and rebuilds.
     */
    public void openMarketplaceSell() {
        isMarketplaceSellExpanded = true;
        mSelectedPositionBeforeExpand = mCurrentSelectedPosition;
        generateDrawer();
    }

    /**
     * Handles a row tap. Tapping the already-active row just closes the drawer, except for a
     * marketplace parent, which always reaches the callback. Marketplace parents move the
     * selection and save the old one. Other rows switch screens only when needed. Finally, any
     * group the tapped row is outside of has its expand flag cleared. Every step swallows and
     * prints its exceptions, so a bad position never propagates.
     */
    public void selectItem(int position) {
        try {
            if (drawerItems.get(position).isActive() &&
                    !drawerItems.get(position).getType().equals(MyFragments.MarketplaceBuy) &&
                    !drawerItems.get(position).getType().equals(MyFragments.MarketplaceSell)) {
                closeDrawer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Starts from the row's own title, then replaces it with the name of the top
            // back-stack entry. This lets a mismatch between the row and the screen actually
            // showing be detected.
            String titleAt = drawerItems.get(position).getTitle();
            try {
                if (getActivity() != null && getActivity().getSupportFragmentManager() != null &&
                        getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0)
                    titleAt = getActivity().getSupportFragmentManager().getBackStackEntryAt
                            (getActivity().getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
            }catch(Exception e){
                e.printStackTrace();
            }
            // a main marketplace item toggles its sub-items and remembers the previous selection
            if (drawerItems.get(position).getType().equals(MyFragments.MarketplaceBuy)) {
                // Already expanded: the selection goes back to the row saved before expanding, and
                // the callback below still fires with MarketplaceBuy.
                if (isMarketplaceBuyExpanded) {
                    mCurrentSelectedPosition = mSelectedPositionBeforeExpand;
                } else {
                    // Collapsing the sell group first restores mCurrentSelectedPosition and
                    // rebuilds. The value saved on the next line is therefore the restored row,
                    // not a sell row.
                    if (isMarketplaceSellExpanded)
                        closeMarketplaceSell();
                    mSelectedPositionBeforeExpand = mCurrentSelectedPosition;
                    mCurrentSelectedPosition = position;
                }
                if (mDrawerListView != null)
                    mDrawerListView.setItemChecked(position, true);
                if (mCallbacks != null)
                    mCallbacks.onItemSelected(drawerItems.get(position).getType());
            } else if (drawerItems.get(position).getType().equals(MyFragments.MarketplaceSell)) {
                // The same handling as the buy parent, with the roles of the two groups swapped.
                if (isMarketplaceSellExpanded) {
                    mCurrentSelectedPosition = mSelectedPositionBeforeExpand;
                } else {
                    if (isMarketplaceBuyExpanded)
                        closeMarketplaceBuy();
                    mSelectedPositionBeforeExpand = mCurrentSelectedPosition;
                    mCurrentSelectedPosition = position;
                }
                if (mDrawerListView != null)
                    mDrawerListView.setItemChecked(position, true);
                if (mCallbacks != null)
                    mCallbacks.onItemSelected(drawerItems.get(position).getType());
            }
            // otherwise switch to the item unless it is a divider or already shown
            // (always switch on the first selection)
            else if (drawerItems.size() > 0 && (!drawerItems.get(position).isActive() || isFirst || !titleAt.equals(drawerItems.get(position).getTitle())) && !drawerItems.get(position).isDivider()) {

                // Both positions move together, so a later collapse of a group returns here.
                mCurrentSelectedPosition = position;
                mSelectedPositionBeforeExpand = position;
                if (mDrawerListView != null) {
                    mDrawerListView.setItemChecked(position, true);
                }
                if (mDrawerLayout != null) {
                    // Closes the drawer through the container view that setUp looked up, rather
                    // than through a gravity.
                    mDrawerLayout.closeDrawer(mFragmentContainerView);
                }
                if (mCallbacks != null)

                    mCallbacks.onItemSelected(drawerItems.get(position).getType());
            }
            // Tapping anything outside the buy group clears its flag. The parent is matched by
            // title and the sub-rows by type. Only the flag changes here; the rows show it on the
            // next generateDrawer call.
            try {
                if (!drawerItems.get(position).getTitle().equals("Buy Music") &&
                        !drawerItems.get(position).getType().equals(MyFragments.Cart) &&
                        !drawerItems.get(position).getType().equals(MyFragments.Purchases) &&
                        !drawerItems.get(position).getType().equals(MyFragments.MarketplaceWants) &&
                        !drawerItems.get(position).getType().equals(MyFragments.OffersBuyer))
                    isMarketplaceBuyExpanded = false;

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (!drawerItems.get(position).getTitle().equals("Sell Music") &&
                        !drawerItems.get(position).getType().equals(MyFragments.OffersSeller) &&
                        !drawerItems.get(position).getType().equals(MyFragments.Orders) &&
                        !drawerItems.get(position).getType().equals(MyFragments.Inventory))
                    isMarketplaceSellExpanded = false;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached only if nothing above escaped to the outer catch. An invalid position leaves
            // isFirst true.
            isFirst = false;
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Passes the argument straight to setDrawerIndicatorEnabled. true shows the drawer indicator;
     * false leaves the action bar's home-as-up indicator. Does nothing before setUp.
     */
    public void setBackButtonShown(boolean shown) {
        if (mDrawerToggle != null)
            mDrawerToggle.setDrawerIndicatorEnabled(shown);
    }

    /**
     * Called by the activity once its views exist. It finds the drawer container, sets the action
     * bar title from the back stack, sizes the drawer, creates and registers the toggle, opens the
     * drawer on first use, and builds the rows.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {

        profile = RealmService.getProfile();
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;

        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        final ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);

        actionBar.setCustomView(getLayoutInflater().inflate(R.layout.title_main_layout, null));
        String titleAt = null;

        // This if statement has no braces; its body is the try block below. With an empty back
        // stack, index -1 throws and titleAt stays null. If the entry name is not a MyFragments
        // constant, valueOf throws after titleAt already holds the raw name, and that raw name is
        // what setTitles receives.
        if (getActivity() != null && getActivity().getSupportFragmentManager() != null)

            try {
                titleAt = getActivity().getSupportFragmentManager().getBackStackEntryAt
                        (getActivity().getSupportFragmentManager().getBackStackEntryCount() - 1).getName();
                titleAt = MyFragments.valueOf(titleAt).getTitle();
            } catch (Exception nonSearchFragment) {
            }

        if (titleAt != null) {
            try {
                ((MainActivity) getActivity()).setTitles(titleAt);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // set max width based on screen width.
        try {
            // The drawer width is min(screen width − offset, offset × 5). The offset is the action
            // bar height plus 10, or plus 25 in landscape. For example, a width of 1080 with a
            // height of 168 gives offset 178 and min(902, 890) = 890. In landscape at 1920, the
            // offset is 193 and the result is min(1727, 965) = 965.
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            int actionBarHeight = ((MainActivity) getActivity()).getActionBarHeight();
            int offset = actionBarHeight + 10;

            try {
                if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
                    offset = actionBarHeight + 25;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            ViewGroup.LayoutParams fcvParams = mFragmentContainerView
                    .getLayoutParams();

            fcvParams.width = Math.min(dm.widthPixels - offset, offset * 5);
            mFragmentContainerView.setLayoutParams(fcvParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The toggle invalidates the options menu on open and on close so the menu can be rebuilt
        // for the drawer state.
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, R.string
                .navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

                // After detach, getActivity() is null, so the callback stops here.
                if (!isAdded()) {

                    return;
                }
                getActivity().supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                // hide soft input
                try {
                    // Hides the soft keyboard of whichever view has focus when the drawer opens.
                    // Both exceptions and Errors from this step are swallowed.
                    View v = getActivity().getCurrentFocus();
                    if (v != null) {
                        InputMethodManager imm =
                                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (java.lang.Error e) {
                }

                if (!isAdded()) {

                    return;
                }

                // The first completed open records that the user has seen the drawer. apply writes
                // the preference in the background.
                if (!mUserLearnedDrawer) {
                    mUserLearnedDrawer = true;

                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences
                            (getActivity());
                    sp.edit().putBoolean(PREF_USER_LEARNED_DRAWER, mUserLearnedDrawer).apply();
                }
                getActivity().supportInvalidateOptionsMenu();
            }
        };
        // First-time users see the drawer opened automatically, but not after a restore.
        if (!mUserLearnedDrawer && !mFromSavedInstanceState) {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }

        // syncState is posted so it runs after the current message. By then DrawerLayout has
        // settled its open or closed state, and the indicator matches it.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // Builds the rows now that the drawer and toggle exist.
        generateDrawer();


    }

    /**
     * Does nothing after onDestroy has cleared the adapter.
     */
    public void notifyDataSetChanged() {
        if (navigationDrawerAdapter != null) {
            try {
                navigationDrawerAdapter.notifyDataSetChanged();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false before setUp and after onDestroy instead of throwing.
     */
    public boolean isDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START);
    }

    /**
     * Collapsing restores the saved row. Expanding does not save the current row, unlike
     * openMarketplaceBuy, so a later collapse returns to whatever was saved last.
     */
    public void toggleMarketplaceBuy() {
        if (isMarketplaceBuyExpanded) {
            isMarketplaceBuyExpanded = false;
            mCurrentSelectedPosition = mSelectedPositionBeforeExpand;
        } else {
            isMarketplaceBuyExpanded = true;
        }
        generateDrawer();
    }

    /**
     * The sell-group counterpart of toggleMarketplaceBuy, with the same asymmetry between saving
     * and restoring.
     */
    public void toggleMarketplaceSell() {
        if (isMarketplaceSellExpanded) {
            isMarketplaceSellExpanded = false;
            mCurrentSelectedPosition = mSelectedPositionBeforeExpand;
        } else {
            isMarketplaceSellExpanded = true;
        }
        generateDrawer();
    }
}
