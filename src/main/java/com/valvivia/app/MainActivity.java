/*
 * Sets up the app's SDKs, storage, notification channels and sync receivers in onCreate, then
 * opens either the screen the launch intent names or the drawer's current entry. Each navigation
 * method builds a fragment and its argument bundle and hands both to showFragment, which commits
 * the transaction and sets the bar title; a back-stack listener sets the title again once a commit
 * or Back takes effect. The title field is shared by setTitles, openSearch and closeSearch, so the
 * title survives while the search field occupies the bar. Sync progress reaches update() through
 * two observers and is routed to the collection and wantlist screens, while task callbacks cache
 * currencies, countries and a music-service token for fragments to read through getters. logOut
 * clears stored and in-memory sign-in state and restarts the activity.
 */
package com.valvivia.app;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.analytics.Firebase;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.collection.Folders;
import com.valvivia.app.database.realm.objects.profile.user.Address;
import com.valvivia.app.database.realm.objects.profile.user.Identity;
import com.valvivia.app.database.realm.objects.profile.user.Profile;
import com.valvivia.app.databinding.ActivityMainBinding;
import com.valvivia.app.drawer.NavigationDrawerFragment;
import com.valvivia.app.fragments.AboutFragment;
import com.valvivia.app.fragments.MapFragment;
import com.valvivia.app.fragments.SettingsFragment;
import com.valvivia.app.fragments.WelcomeFragment;
import com.valvivia.app.fragments.inbox.InboxFragment;
import com.valvivia.app.fragments.inbox.InboxMessageComposeFragment;
import com.valvivia.app.fragments.items.ArtistFragment;
import com.valvivia.app.fragments.items.ImageArtworkFragment;
import com.valvivia.app.fragments.items.LabelFragment;
import com.valvivia.app.fragments.items.MasterFragment;
import com.valvivia.app.fragments.items.MasterListFragment;
import com.valvivia.app.fragments.items.ReleaseFragment;
import com.valvivia.app.fragments.marketplace.CartFragment;
import com.valvivia.app.fragments.marketplace.InventoryFragment;
import com.valvivia.app.fragments.marketplace.MarketplaceWantsFragment;
import com.valvivia.app.fragments.marketplace.OffersBuyerFragment;
import com.valvivia.app.fragments.marketplace.OffersSellerFragment;
import com.valvivia.app.fragments.marketplace.OrderFragment;
import com.valvivia.app.fragments.marketplace.OrdersFragment;
import com.valvivia.app.fragments.marketplace.PurchaseFragment;
import com.valvivia.app.fragments.marketplace.PurchasesFragment;
import com.valvivia.app.fragments.media.MediaPlayerFragment;
import com.valvivia.app.fragments.profile.AccountSettingsFragment;
import com.valvivia.app.fragments.profile.AuthenticationFragment;
import com.valvivia.app.fragments.profile.ContributionsFragment;
import com.valvivia.app.fragments.profile.SubmissionsFragment;
import com.valvivia.app.fragments.profile.FriendsFragment;
import com.valvivia.app.fragments.profile.HomeFragment;
import com.valvivia.app.fragments.profile.ListsFragment;
import com.valvivia.app.fragments.profile.OtherCollectionFragment;
import com.valvivia.app.fragments.profile.OtherWantlistFragment;
import com.valvivia.app.fragments.profile.ProfileFragment;
import com.valvivia.app.fragments.profile.collection.CollectionFragment;
import com.valvivia.app.fragments.profile.collection.FoldersFragment;
import com.valvivia.app.fragments.profile.wantlist.WantlistFragment;
import com.valvivia.app.fragments.search.SearchFragment;
import com.valvivia.app.fragments.search.SearchHistoryFragment;
import com.valvivia.app.fragments.blog.BlogItemsFragment;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.cookies.CookiesHelper;
import com.valvivia.app.misc.LDSingleton;
import com.valvivia.app.misc.customerio.CustomerIOSingleton;
import com.valvivia.app.misc.network.AuthStateSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.misc.synchronizing.BackgroundSyncReceiver;
import com.valvivia.app.misc.synchronizing.BroadcastBackgroundObserver;
import com.valvivia.app.misc.synchronizing.BroadcastObserver;
import com.valvivia.app.misc.synchronizing.SyncBackgroundReceiver;
import com.valvivia.app.misc.synchronizing.SyncBackgroundService;
import com.valvivia.app.misc.synchronizing.SyncReceiver;
import com.valvivia.app.misc.synchronizing.SyncService;
import com.valvivia.app.notifications.MessagingService;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.NotificationMessage;
import com.valvivia.app.objects.Countries;
import com.valvivia.app.objects.Image;
import com.valvivia.app.objects.marketplace.Currencies;
import com.valvivia.app.objects.media.applemusic.MusicPlaylist;
import com.valvivia.app.objects.media.spotify.SpotifyAuth;
import com.valvivia.app.objects.search.Images;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.tasks.SpotifyAuthTask;
import com.valvivia.app.tasks.profile.CurrenciesTask;
import com.valvivia.app.tasks.profile.ProfileTask;
import com.valvivia.app.tasks.profile.marketplace.CountriesV3Task;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.TokenResponse;

import java.util.Collections;
import java.util.Observable;
import java.util.Observer;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import zendesk.core.AnonymousIdentity;
import zendesk.core.Zendesk;

/**
 * The app's one activity. Every screen is a Fragment placed in R.id.container, with its MyFragments
 * constant's name() as tag and back-stack name; the left NavigationDrawerFragment lists the top
 * screens and calls back here.
 */
public class MainActivity extends AppCompatActivity implements
        NavigationDrawerFragment.NavigationDrawerCallbacks, Observer, ProfileTask.ProfileListener,
        CurrenciesTask.CurrenciesListener, CountriesV3Task.CountriesListener,
        SpotifyAuthTask.SpotifyAuthListener {

    /** Extra of WidgetInputActivity: the query typed into the search widget. */
    public static final String EXTRA_SEARCH = "SEARCH";

    /**
     * Assigned in onCreate from the binding and installed as the support action bar, whose custom
     * view holds the title text.
     */
    public Toolbar toolbar;
    /**
     * Found by id in onCreate, not added here, so the inflated layout must already hold it under
     * R.id.navigation_drawer.
     */
    public NavigationDrawerFragment mNavigationDrawerFragment;
    /**
     * Added by onCreate when it is missing, so it exists for the whole life of the activity.
     */
    public MediaPlayerFragment mediaPlayerFragment;
    /**
     * Reused rather than rebuilt: onItemSelected(Search) and performSearch create it only while
     * the field is null, and handleIntent calls its methods after pending transactions have run.
     */
    public SearchFragment searchFragment;
    /**
     * These screen references are set when onItemSelected builds the screen and re-read by tag
     * after a restart; a replaced screen stays referenced, so every use checks isAdded() first.
     */
    public CollectionFragment collectionFragment;
    public WantlistFragment wantlistFragment;
    public HomeFragment homeFragment;
    public OrdersFragment ordersFragment;
    public InventoryFragment inventoryFragment;
    public MapFragment mapFragment;
    /** StoreFragment's handle on the typefaces; TypefaceService's members are static, so it stays unset. */
    public TypefaceService typefaceService;

    private ActivityMainBinding binding;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Results of the tasks started in onCreate; each is null until its task reports success and
     * stays null after an error, because the error callbacks do nothing.
     */
    private Currencies currencies;
    private Countries countries;
    private String spotifyAuthToken;
    /**
     * Set by sync() and cleared in update() by a "finished" NotificationMessage or an Exception;
     * syncInBackground does not touch it.
     */
    private boolean synchronizing;
    /**
     * One instance per activity, so onDestroy unregisters exactly the objects onCreate registered.
     */
    private final BroadcastReceiver syncReceiver = new SyncReceiver();
    private final BroadcastReceiver syncBackgroundReceiver = new SyncBackgroundReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Realm.init(this);
        // Runs before any view asks TypefaceService for a typeface.
        TypefaceService.initiate(this);
        // The channels must exist before any notification is posted to them on Android 8 and
        // later.
        createNotificationChannels();
        // Rotation is off unless the "rotation" preference is true, so a fresh install is locked
        // to portrait.
        setOrientation(getSharedPreferences("discogs", MODE_PRIVATE).getBoolean("rotation", false));

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = binding.myToolbar;
        setSupportActionBar(toolbar);
        // the screens' titles go into the custom view NavigationDrawerFragment.setUp gives the bar
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        FirebaseApp.initializeApp(this);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Zendesk.INSTANCE.init(this, StaticValues.discogsSupportBaseUrl, null, null);
        setSupportIdentity();
        Analytics.with(this, new Firebase());
        CookiesHelper.initiate(this);
        // Started after CookiesHelper.initiate on the line above and given its storage location,
        // application id and language code.
        new OTPublishersHeadlessSDK(this).startSDK(CookiesHelper.storageLocation, CookiesHelper.applicationId,
                CookiesHelper.getLanguageCode(this), null, null);

        FragmentManager fm = getSupportFragmentManager();
        // Every commit and Back gives the bar the title of the screen now on top (its MyFragments tag, else its
        // back stack name), before that screen starts: a screen that sets its own title sets it afterwards.
        fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
            }

            @Override
            public void onBackStackChangeCommitted(Fragment fragment, boolean pop) {
                // The fragment's own tag is preferred; only an untagged or missing top falls back
                // to the newest back-stack entry's name.
                Fragment top = fm.findFragmentById(R.id.container);
                try {
                    // Example: Back from a Release opened over Search leaves the SearchFragment
                    // tagged "Search" on top, so the bar shows MyFragments.Search's title.
                    setTitles(MyFragments.valueOf(top != null && top.getTag() != null ? top.getTag()
                            : fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName()).getTitle());
                } catch (Exception notAScreen) {
                    // no entry, or a name that is no MyFragments constant ("Select country"): the title stays
                }
            }
        });
        if (fm.findFragmentById(R.id.media_player_fragment) == null)
            fm.beginTransaction().add(R.id.media_player_fragment, new MediaPlayerFragment()).commitNow();
        mNavigationDrawerFragment = (NavigationDrawerFragment) fm.findFragmentById(R.id.navigation_drawer);
        mediaPlayerFragment = (MediaPlayerFragment) fm.findFragmentById(R.id.media_player_fragment);

        // Both observers feed update(); onDestroy removes this activity from them again.
        BroadcastObserver.getInstance().addObserver(this);
        BroadcastBackgroundObserver.getInstance().addObserver(this);
        // RECEIVER_NOT_EXPORTED limits both receivers to broadcasts sent from inside the app.
        ContextCompat.registerReceiver(this, syncReceiver, new IntentFilter(SyncService.NOTIFICATION),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, syncBackgroundReceiver,
                new IntentFilter("com.valvivia.app.misc.synchronize.SyncBackgroundReceiver"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        // The periodic alarm is scheduled only while a user is signed in.
        if (RealmService.isLoggedIn())
            scheduleBackgroundSync();

        // Results arrive in currenciesComplete and countriesComplete; until then getCurrencies and
        // getCountries return null.
        OkHttpWrapper.runAuthenticated(new CurrenciesTask(this, this));
        OkHttpWrapper.runAuthenticated(new CountriesV3Task(this, this));
        // The token request runs only when the music app's package is installed, so otherwise
        // getSpotifyAuthToken stays null.
        if (isPackageInstalled("com.spotify.music"))
            new SpotifyAuthTask(this, this).execute();

        // The drawer is wired to the DrawerLayout before the first screen is selected through it.
        mNavigationDrawerFragment.setUp(R.id.scrimInsetsFrameLayout, binding.drawerLayout);
        if (savedInstanceState == null) {
            // On a fresh start an intent that names a screen wins; a plain launch opens the
            // drawer's remembered position.
            if (!handleIntent(getIntent()))
                mNavigationDrawerFragment.selectItem(mNavigationDrawerFragment.mCurrentSelectedPosition);
        } else {
            // After a restart the FragmentManager brings the screens back itself; only the fields
            // are re-read, by the same name() tags showFragment gave them.
            searchFragment = (SearchFragment) fm.findFragmentByTag(MyFragments.Search.name());
            collectionFragment = (CollectionFragment) fm.findFragmentByTag(MyFragments.Collection.name());
            wantlistFragment = (WantlistFragment) fm.findFragmentByTag(MyFragments.Wantlist.name());
            homeFragment = (HomeFragment) fm.findFragmentByTag(MyFragments.Home.name());
            ordersFragment = (OrdersFragment) fm.findFragmentByTag(MyFragments.Orders.name());
            inventoryFragment = (InventoryFragment) fm.findFragmentByTag(MyFragments.Inventory.name());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent() calls then return this intent, not the one that first launched the
        // activity.
        setIntent(intent);
        // The result is ignored here: a plain relaunch leaves the current screen as it is.
        handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate's registrations in reverse; the singleton observers would otherwise keep
        // this destroyed activity referenced.
        CookiesHelper.unregisterReceivers(this);
        unregisterReceiver(syncReceiver);
        unregisterReceiver(syncBackgroundReceiver);
        BroadcastObserver.getInstance().deleteObserver(this);
        BroadcastBackgroundObserver.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    /**
     * Opens the screen an intent asks for: a widget's release row, scan or query, a shared text, a
     * link, the player. Returns false for a plain launch.
     */
    private boolean handleIntent(Intent intent) {
        // The checks run in order and the first match wins; an intent carrying both "SCAN" and
        // "openInbox" opens the scanner.
        if (intent == null)
            return false;
        if (intent.getStringExtra("SEARCH_ROW") != null) {
            // The widget passes a whole SearchRow as JSON, which opens straight into its release.
            SearchRow row = GsonSingleton.getInstance().fromJson(intent.getStringExtra("SEARCH_ROW"), SearchRow.class);
            onItemSelected(MyFragments.Release, row, null);
            return true;
        }
        if (intent.getStringExtra(EXTRA_SEARCH) != null) {
            performSearch(intent.getStringExtra(EXTRA_SEARCH));
            return true;
        }
        if (intent.getStringExtra("SCAN") != null) {
            onItemSelected(MyFragments.Search);
            // Runs the Search transaction now, so the fragment is attached before openScan is
            // called on it.
            getSupportFragmentManager().executePendingTransactions();
            searchFragment.openScan(null);
            return true;
        }
        // a push copies its data entries into the intent as strings, so "true" opens the inbox too
        if (intent.getBooleanExtra("openInbox", false) || "true".equals(intent.getStringExtra("openInbox"))) {
            onItemSelected(MyFragments.Inbox);
            return true;
        }
        if (Intent.ACTION_SEND.equals(intent.getAction()) && intent.getStringExtra(Intent.EXTRA_TEXT) != null) {
            onItemSelected(MyFragments.Search);
            getSupportFragmentManager().executePendingTransactions();
            searchFragment.searchShared(intent.getStringExtra(Intent.EXTRA_TEXT));
            return true;
        }
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null && "paypal".equals(intent.getData().getHost())) {
            // the payment page's return link (PurchaseFragment's return_url / cancel_url): the purchase captures or reports it
            Bundle args = new Bundle();
            args.putString("purchaseId", intent.getData().getQueryParameter("purchaseId"));
            // Only the exact path "/success" counts as paid; any other path, such as a cancel
            // link, gives false, and a missing purchaseId is passed on as null.
            args.putBoolean("paymentSuccess", "/success".equals(intent.getData().getPath()));
            Fragment fragment = new PurchaseFragment();
            fragment.setArguments(args);
            showFragment(MyFragments.Purchase, fragment);
            return true;
        }
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null && "order".equals(intent.getData().getHost())
                && intent.getData().getPathSegments().size() == 2 && "refund".equals(intent.getData().getLastPathSegment())) {
            // the website's return link after a refund (OrderFragment.openRefundWeb): the order shows it
            Bundle args = new Bundle();
            // Example: a link with host "order", path "/123/refund" and query
            // "?success=true&message=Done" gives orderId "123", refundSuccess true and
            // refundMessage "Done".
            args.putString("orderId", intent.getData().getPathSegments().get(0));
            args.putBoolean("refundSuccess", "true".equals(intent.getData().getQueryParameter("success")));
            args.putString("refundMessage", intent.getData().getQueryParameter("message"));
            Fragment fragment = new OrderFragment();
            fragment.setArguments(args);
            showFragment(MyFragments.Order, fragment);
            return true;
        }
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            // Every other VIEW link, including one for the service's own pages, is handled by
            // openUrl.
            openUrl(intent.getData());
            return true;
        }
        if ("playback".equals(intent.getAction()) && mediaPlayerFragment != null && mediaPlayerFragment.isAdded()) {
            // The player is expanded but the method still returns false, so on a fresh start the
            // drawer's screen is opened beneath it.
            mediaPlayerFragment.setBottomSheetStatus(BottomSheetBehavior.STATE_EXPANDED);
        }
        return false;
    }

    // --- navigation -------------------------------------------------------------------------

    @Override
    public void onItemSelected(MyFragments itemSelected) {
        // Buy and Sell are drawer headings: they only open or close their group of entries and
        // never change the screen.
        if (itemSelected == MyFragments.MarketplaceBuy) {
            mNavigationDrawerFragment.toggleMarketplaceBuy();
            return;
        }
        if (itemSelected == MyFragments.MarketplaceSell) {
            mNavigationDrawerFragment.toggleMarketplaceSell();
            return;
        }
        Fragment fragment;
        Bundle args = new Bundle();
        switch (itemSelected) {
            case Welcome: fragment = new WelcomeFragment(); break;
            // The chained assignment keeps a field on the new instance so update() and
            // foldersComplete can reach it.
            case Home: fragment = homeFragment = new HomeFragment(); break;
            case Login: fragment = new AuthenticationFragment(); break;
            case Authenticate:
                // Same screen as Login, opened in registration mode through the "register"
                // argument.
                fragment = new AuthenticationFragment();
                args.putBoolean("register", true);
                break;
            case AccountSettings: fragment = new AccountSettingsFragment(); break;
            case Collection:
            // List and grid entries share one fragment class; only the tag, and so the title,
            // differs.
            case CollectionGrid: fragment = collectionFragment = new CollectionFragment(); break;
            case Wantlist:
            case WantlistGrid: fragment = wantlistFragment = new WantlistFragment(); break;
            case Cart: fragment = new CartFragment(); break;
            case Purchases: fragment = new PurchasesFragment(); break;
            case MarketplaceWants: fragment = new MarketplaceWantsFragment(); break;
            case OffersBuyer: fragment = new OffersBuyerFragment(); break;
            case OffersSeller: fragment = new OffersSellerFragment(); break;
            case Orders: fragment = ordersFragment = new OrdersFragment(); break;
            case Inventory: fragment = inventoryFragment = new InventoryFragment(); break;
            case Lists: fragment = new ListsFragment(); break;
            case Search:
                if (searchFragment == null)
                    searchFragment = new SearchFragment();
                // The same SearchFragment instance is put back into the container, keeping its
                // query and results.
                fragment = searchFragment;
                break;
            case SearchHistory: fragment = new SearchHistoryFragment(); break;
            case Settings: fragment = new SettingsFragment(); break;
            case About: fragment = new AboutFragment(); break;
            case Inbox: fragment = new InboxFragment(); break;
            case Friends: fragment = new FriendsFragment(); break;
            case Folders: fragment = new FoldersFragment(); break;
            case Contributions: fragment = new ContributionsFragment(); break;
            case Submissions: fragment = new SubmissionsFragment(); break;
            case BlogItems: fragment = new BlogItemsFragment(); break;
            // Constants that need a row or a user name, such as Release, are ignored here and
            // leave the screen unchanged.
            default: return;
        }
        // Arguments are attached only when something was put, so screens opened without extras see
        // no bundle.
        if (!args.isEmpty())
            fragment.setArguments(args);
        showFragment(itemSelected, fragment);
    }

    @Override
    public void onItemSelected(MyFragments itemSelected, SearchRow selected, ImageView imageView) {
        // An empty string stands for no shared-element transition: no view was passed, or it has
        // no transition name.
        String transitionName = imageView == null || imageView.getTransitionName() == null ? "" : imageView.getTransitionName();
        Fragment fragment;
        Bundle args = new Bundle();
        switch (itemSelected) {
            case Release:
                fragment = ReleaseFragment.newInstance(selected, transitionName);
                break;
            case Master:
                fragment = new MasterFragment();
                // The row is flattened into prefixed keys instead of being passed as one object.
                putRow(args, "master", selected, transitionName);
                break;
            case Artist:
                fragment = new ArtistFragment();
                putRow(args, "artist", selected, transitionName);
                break;
            case Label:
                fragment = new LabelFragment();
                putRow(args, "label", selected, transitionName);
                break;
            case MasterList:
                fragment = new MasterListFragment();
                // The master list needs only the master's numeric id.
                args.putInt("masterId", selected.getId());
                break;
            default:
                // Any other constant falls back to the plain overload, and the row is dropped.
                onItemSelected(itemSelected);
                return;
        }
        if (!args.isEmpty())
            fragment.setArguments(args);
        showFragment(itemSelected, fragment);
    }

    /** The same for a caller that holds the shared view as a plain View. */
    public void onItemSelected(MyFragments itemSelected, SearchRow selected, View view) {
        // A view that is not an ImageView is passed as null, so no transition is run.
        onItemSelected(itemSelected, selected, view instanceof ImageView ? (ImageView) view : null);
    }

    /**
     * Example: prefix "artist" writes artist_id, artist_url, artist_thumb and artist_cover_image;
     * "transitionName" carries no prefix.
     */
    private static void putRow(Bundle args, String prefix, SearchRow row, String transitionName) {
        args.putInt(prefix + "_id", row.getId());
        args.putString(prefix + "_url", row.getResource_url());
        args.putString(prefix + "_thumb", row.getThumb());
        args.putString(prefix + "_cover_image", row.getCover_image());
        args.putString("transitionName", transitionName);
    }

    public void onItemSelectedOthers(MyFragments itemSelected, String username) {
        Fragment fragment;
        switch (itemSelected) {
            case Collection: fragment = new OtherCollectionFragment(); break;
            case Wantlist: fragment = new OtherWantlistFragment(); break;
            // Every constant other than Collection and Wantlist opens the user's profile; the tag
            // is still the constant passed in.
            default: fragment = new ProfileFragment(); break;
        }
        Bundle args = new Bundle();
        args.putString("username", username);
        fragment.setArguments(args);
        showFragment(itemSelected, fragment);
    }

    public void openCartToSeller(String sellerUsername) {
        CartFragment cartFragment = new CartFragment();
        Bundle args = new Bundle();
        // The cart opens with one seller's name as its argument.
        args.putString("sellerUsername", sellerUsername);
        cartFragment.setArguments(args);
        showFragment(MyFragments.Cart, cartFragment);
    }

    /** A tapped store photo (ImageStoreSlideFragment) opens alone in the artwork viewer. */
    public void onImageSelected(ImageView imageView, String url, Fragment fragment) {
        Fragment image = new ImageArtworkFragment();
        Bundle args = new Bundle();
        // The single URL is wrapped in a one-element Images list and passed as JSON under
        // "images".
        args.putString("images", GsonSingleton.getInstance().toJson(new Images(Collections.singletonList(new Image(url)))));
        image.setArguments(args);
        showFragment(MyFragments.Image, image);
    }

    private void showFragment(MyFragments itemSelected, Fragment fragment) {
        // Tag and back-stack name are both name(), which the back-stack listener and the restart
        // lookups by tag rely on.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, itemSelected.name())
                .addToBackStack(itemSelected.name())
                .commit();
        // The title is set now, and set again by the back-stack listener once the commit is
        // carried out.
        setTitles(itemSelected.getTitle());
    }

    /**
     * Links to the service's own pages open their screen; any other link opens in a Custom Tab.
     */
    public void openUrl(Uri uri) {
        // Example: "/release/12345-Some-Title" gives type "release", value "12345-Some-Title" and
        // id "12345", which opens a Release row whose resource URL ends in "releases/12345".
        if (uri.getHost() != null && uri.getHost().endsWith("valvivia.com") && uri.getPathSegments().size() >= 2) {
            String type = uri.getPathSegments().get(0);
            String value = uri.getPathSegments().get(1);
            if (type.equals("user")) {
                // "/user/name/collection" and "/user/name/wantlist" open that user's lists;
                // "/user/name" or any other third segment opens the profile.
                String sub = uri.getPathSegments().size() > 2 ? uri.getPathSegments().get(2) : "";
                onItemSelectedOthers(sub.equals("collection") ? MyFragments.Collection
                        : sub.equals("wantlist") ? MyFragments.Wantlist : MyFragments.Profile, value);
                return;
            }
            MyFragments item = type.equals("release") ? MyFragments.Release : type.equals("master") ? MyFragments.Master
                    : type.equals("artist") ? MyFragments.Artist : type.equals("label") ? MyFragments.Label : null;
            String id = value.split("-")[0];
            // An unknown type or an id that is not all digits falls through to the Custom Tab
            // below.
            if (item != null && id.matches("\\d+")) {
                SearchRow row = new SearchRow();
                row.setId(Integer.parseInt(id));
                row.setResource_url(BuildConfig.base_api_url + type + "s/" + id);
                onItemSelected(item, row, null);
                return;
            }
        }
        try {
            new CustomTabsIntent.Builder()
                    .setToolbarColor(ContextCompat.getColor(this, R.color.myMain))
                    .setSecondaryToolbarColor(ContextCompat.getColor(this, R.color.mySecondary))
                    .build().launchUrl(this, uri);
        } catch (Exception e) {
            // If the Custom Tab cannot be launched, a plain VIEW intent is tried; a throw from
            // that is not caught.
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    public EditText openSearch() {
        ActionBar actionBar = getSupportActionBar();
        View view = LayoutInflater.from(this).inflate(R.layout.title_search_layout, null);
        // This replaces the title layout, so setTitles finds no title view and only stores the
        // text until closeSearch puts the title layout back.
        actionBar.setCustomView(view);
        actionBar.setDisplayShowCustomEnabled(true);
        EditText field = view.findViewById(R.id.search_field);
        // The keyboard's search key runs the search; typing (with the field focused) asks for suggestions,
        // an empty focused field shows the search history.
        field.setOnEditorActionListener((v, actionId, event) -> {
            // Returning false for other keys leaves them to the keyboard's default handling.
            if (actionId != EditorInfo.IME_ACTION_SEARCH || searchFragment == null)
                return false;
            searchFragment.search();
            return true;
        });
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text set from code into an unfocused field, as performSearch does, triggers
                // neither suggestions nor history.
                if (searchFragment == null || !searchFragment.isAdded() || !field.hasFocus())
                    return;
                if (s.length() > 0)
                    searchFragment.handleSuggestions(s.toString());
                else
                    searchFragment.handleHistory(true);
            }
        });
        field.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && field.length() == 0 && searchFragment != null && searchFragment.isAdded())
                searchFragment.handleHistory(true);
        });
        // The caller keeps the field; performSearch stores it as the search fragment's editText.
        return field;
    }

    public void closeSearch() {
        ActionBar actionBar = getSupportActionBar();
        // The title layout is inflated anew each time, so its text is empty until setTitles fills
        // it.
        actionBar.setCustomView(LayoutInflater.from(this).inflate(R.layout.title_main_layout, null));
        actionBar.setDisplayShowCustomEnabled(true);
        // the screen opened from Search set its title while the search field was the bar's view
        setTitles(title);
    }

    public void performSearch(final String query) {
        if (searchFragment == null)
            searchFragment = new SearchFragment();
        showFragment(MyFragments.Search, searchFragment);
        // The fragment must be attached before its field is assigned and search() is run.
        getSupportFragmentManager().executePendingTransactions();
        searchFragment.editText = openSearch();
        // The text is set before search() so the search reads the query.
        searchFragment.editText.setText(query);
        searchFragment.search();
    }

    public void generateDrawer() {
        if (mNavigationDrawerFragment != null)
            mNavigationDrawerFragment.generateDrawer();
        // Rebuilds the menu as well, since invalidateOptionsMenu leads to onPrepareOptionsMenu
        // being called again.
        generateMenuCounters();
    }

    public void generateMenuCounters() {
        invalidateOptionsMenu();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean show = super.onPrepareOptionsMenu(menu);
        // the search icon's action view takes the tap itself: it is passed on as its item's
        MenuItem search = menu.findItem(R.id.action_search);
        // An action view takes the tap itself, so without this forward the search icon would do
        // nothing.
        if (search != null && search.getActionView() != null)
            search.getActionView().setOnClickListener(v -> onOptionsItemSelected(search));
        return show;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            // The toolbar search icon opens the Search screen, reusing the existing
            // SearchFragment.
            onItemSelected(MyFragments.Search);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back is spent on the first thing that can close, in this order: drawer, expanded player,
        // a Settings sub-panel, the compose prompt, and only then the back stack.
        if (mNavigationDrawerFragment != null && mNavigationDrawerFragment.isDrawerOpen()) {
            mNavigationDrawerFragment.closeDrawer();
            return;
        }
        if (mediaPlayerFragment != null && mediaPlayerFragment.isAdded()
                && Integer.valueOf(BottomSheetBehavior.STATE_EXPANDED).equals(mediaPlayerFragment.getBottomSheetStatus())) {
            mediaPlayerFragment.setBottomSheetStatus(BottomSheetBehavior.STATE_COLLAPSED);
            return;
        }
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.container);
        if (top instanceof SettingsFragment) {
            SettingsFragment settings = (SettingsFragment) top;
            if (settings.legalOpen) { settings.closeLegal(); return; }
            if (settings.widgetOpen) { settings.closeWidgetSettings(); return; }
            if (settings.profileOpen) { settings.closeProfile(); return; }
        }
        // promptExit returning true means the compose screen handled Back itself, so nothing is
        // popped.
        if (top instanceof InboxMessageComposeFragment && ((InboxMessageComposeFragment) top).promptExit())
            return;
        // Example: Home then Release gives two entries, so Back returns to Home; at Home one entry
        // remains and Back closes the activity instead of leaving an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1)
            getSupportFragmentManager().popBackStack();
        else
            finish();
    }

    // --- toolbar and window ----------------------------------------------------------------

    private String title;

    public void setTitles(String title) {
        // Stored even when no title view is shown, so closeSearch can restore it.
        this.title = title;
        View custom = getSupportActionBar() == null ? null : getSupportActionBar().getCustomView();
        if (custom != null && custom.findViewById(R.id.title_text) != null)
            ((TextView) custom.findViewById(R.id.title_text)).setText(title);
    }

    public void setTitlesColor(int color) {
        // Only the text is stored, so a colour set here is not reapplied after closeSearch
        // inflates a new title view.
        View custom = getSupportActionBar() == null ? null : getSupportActionBar().getCustomView();
        if (custom != null && custom.findViewById(R.id.title_text) != null)
            ((TextView) custom.findViewById(R.id.title_text)).setTextColor(color);
    }

    public void setStatusBarPadding(boolean padding) {
        // The top padding is the action bar height, not the status bar height, or zero.
        binding.container.setPadding(0, padding ? getActionBarHeight() : 0, 0, 0);
    }

    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A zero identifier means the system has no such dimension, and 0 is returned.
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public int getActionBarHeight() {
        TypedValue tv = new TypedValue();
        // Resolves the theme's actionBarSize and converts it to pixels; a theme without it gives
        // 0.
        if (getTheme().resolveAttribute(androidx.appcompat.R.attr.actionBarSize, tv, true))
            return TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        return 0;
    }

    public void setOrientation(boolean rotationAllowed) {
        // UNSPECIFIED lets the system and sensor decide; PORTRAIT locks the screen.
        setRequestedOrientation(rotationAllowed ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public int getSystemScaledDensity() {
        // The font scale in thousandths, truncated: a scale of 1.5 gives 1500.
        return (int) (getResources().getConfiguration().fontScale * 1000);
    }

    // --- session, sync and data ------------------------------------------------------------

    public void sync() {
        // Refreshes the help-centre identity, since a sync follows a sign-in or a user change.
        setSupportIdentity();
        startService(new Intent(this, SyncService.class));
        synchronizing = true;
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.container);
        if (top instanceof AuthenticationFragment) {
            // Coming from the sign-in screen, the whole back stack is cleared so Back cannot
            // return to it, and Home opens as the only screen.
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            generateDrawer();
            onItemSelected(MyFragments.Home);
        }
    }

    /** The help centre's identity: the signed-in user's name, or none. */
    private void setSupportIdentity() {
        Identity identity = RealmService.getIdentity();
        // A missing identity clears the help-centre identity instead of keeping the previous user.
        Zendesk.INSTANCE.setIdentity(identity == null ? null
                : new AnonymousIdentity.Builder().withNameIdentifier(identity.getUsername()).build());
    }

    public void syncInBackground(String type) {
        // The "type" extra tells the background service what to sync; unlike sync(), this leaves
        // the synchronizing flag alone.
        SyncBackgroundService.enqueueWork(this, new Intent(this, SyncBackgroundService.class).putExtra("type", type));
    }

    /** The periodic background sync: BackgroundSyncReceiver's action, about every few hours. */
    private void scheduleBackgroundSync() {
        // Request code 0 with FLAG_UPDATE_CURRENT always yields the same PendingIntent, so
        // rescheduling replaces the alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                new Intent(this, BackgroundSyncReceiver.class).setAction(BackgroundSyncReceiver.MYACTION),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_HOUR, AlarmManager.INTERVAL_HOUR * 3, pendingIntent);
    }

    public boolean isSyncServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE lists every running service; a match on either sync service class
        // gives true.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (SyncService.class.getName().equals(service.service.getClassName())
                    || SyncBackgroundService.class.getName().equals(service.service.getClassName()))
                return true;
        }
        return false;
    }

    public boolean isSynchronizing() {
        return synchronizing;
    }

    public boolean isOnWifi() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // True only when the active network is connected and is Wi-Fi; no active network gives
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public boolean hasNetworkAccess() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean shouldFetchCollection() {
        return true;
    }

    public boolean shouldFetchWantlist() {
        return true;
    }

    /** Refreshes the signed-in user's profile. */
    public void getProfile() {
        Identity identity = RealmService.getIdentity();
        // With no stored identity the task is run with a null user name.
        OkHttpWrapper.runAuthenticated(new ProfileTask(this, this, true), identity == null ? null : identity.getUsername());
    }

    @Override
    public void profileComplete(Profile myProfile) {
        // The profile is saved before the drawer is rebuilt, so the drawer reads the new data.
        RealmService.setProfile(myProfile);
        generateDrawer();
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.container);
        // Only the account settings screen, when it is on top, is told of the change.
        if (top instanceof AccountSettingsFragment)
            ((AccountSettingsFragment) top).profileUpdated();
    }

    @Override
    public void profileError(String errorMessage, String url) {
    }

    /**
     * Forgets the signed-in user: the user's Realm files, the stored sign-in state and the clients
     * built for it, then starts over on Welcome.
     */
    public void logOut() {
        // Every screen is popped first, so no screen is left on top of the stores being cleared.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        for (RealmConfiguration configuration : new RealmConfiguration[]{RealmService.getUserConfiguration(),
                RealmService.getCollectionConfiguration(), RealmService.getWantlistConfiguration()}) {
            // Each file is deleted on its own: Realm will not delete a file that still has open
            // instances, and that throw is only logged so the next file is still tried.
            try {
                Realm.deleteRealm(configuration);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        getSharedPreferences("auth", MODE_PRIVATE).edit().clear().apply();
        // the state read from those preferences stays in memory: a refused grant makes it unauthorized
        AuthStateSingleton.getInstance(this).update((TokenResponse) null,
                AuthorizationException.TokenRequestErrors.INVALID_GRANT);
        // The cached HTTP clients and the feature-flag and messaging singletons are dropped so
        // none of them keeps the old user's session.
        OkHttpSingleton.clearClients();
        LDSingleton.resetInstance();
        CustomerIOSingleton.clearInstance();
        Zendesk.INSTANCE.setIdentity(null);
        firebaseAnalytics.resetAnalyticsData();
        // CLEAR_TOP with NEW_TASK starts a fresh instance with no saved state, and this one
        // finishes.
        startActivity(new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }

    public void foldersComplete(Folders folders) {
        // The collection screen reloads only while it is attached; the drawer is rebuilt either
        // way.
        if (collectionFragment != null && collectionFragment.isAdded())
            collectionFragment.onCollectionUpdated();
        generateDrawer();
    }

    public void addressComplete(Address address) {
        RealmService.saveAddress(address);
    }

    public Currencies getCurrencies() {
        // Null until the currencies task has succeeded.
        return currencies;
    }

    @Override
    public void currenciesComplete(Currencies currencies) {
        this.currencies = currencies;
    }

    @Override
    public void currenciesError(String error) {
    }

    public Countries getCountries() {
        // Null until the countries task has succeeded.
        return countries;
    }

    @Override
    public void countriesComplete(Countries countries) {
        this.countries = countries;
    }

    @Override
    public void countriesError(String message) {
    }

    public String getSpotifyAuthToken() {
        return spotifyAuthToken;
    }

    @Override
    public void spotifyAuthComplete(SpotifyAuth spotifyAuth) {
        // Holds only the access token; the rest of the response is not kept.
        spotifyAuthToken = spotifyAuth.getAccess_token();
    }

    @Override
    public void spotifyAuthError(String error) {
    }

    public void playerOpen(MusicPlaylist musicPlaylist) {
        // Calls are dropped while the player fragment is not attached.
        if (mediaPlayerFragment != null && mediaPlayerFragment.isAdded())
            mediaPlayerFragment.openPlayer(musicPlaylist);
    }

    public void playerClose() {
        if (mediaPlayerFragment != null && mediaPlayerFragment.isAdded())
            mediaPlayerFragment.hide();
    }

    public boolean downloadImages() {
        // Defaults to true when the preference has never been set.
        return getSharedPreferences("discogs", MODE_PRIVATE).getBoolean("download_images", true);
    }

    public boolean isPackageInstalled(String packageName) {
        try {
            // Any installed package returns; NameNotFoundException means not installed.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void copyToClipboard(String text, String label) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        // The toast shows the label, not the copied text.
        Toast.makeText(this, label, Toast.LENGTH_SHORT).show();
    }

    public void enableMessagingService(boolean enabled) {
        // The choice is stored locally and mirrored to analytics as the string "true" or "false".
        getSharedPreferences("discogs", MODE_PRIVATE).edit().putBoolean("accepts_marketing_push", enabled).apply();
        firebaseAnalytics.setUserProperty("accepts_marketing_push", String.valueOf(enabled));
    }

    public FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    public void logEvent(String name, Bundle bundle) {
        Analytics.log(name, bundle);
    }

    public String tokenGetVersion() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string if the package cannot be found; tokenGetVersionCode gives 0 in that
            // case.
            return "";
        }
    }

    public int tokenGetVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void createNotificationChannels() {
        // Channels exist only from Android 8; creating a channel with an existing id again keeps
        // the user's settings for it, so running this on every start does no harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(MessagingService.notificationChannelSync,
                    "Synchronization", NotificationManager.IMPORTANCE_LOW));
            manager.createNotificationChannel(new NotificationChannel("notification_channel_marketing",
                    "News", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /** Sync progress from SyncReceiver and SyncBackgroundReceiver, through the two observers. */
    @Override
    public void update(Observable observable, final Object arg) {
        // Whatever thread notifies the observers, the views are touched only on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Plain strings name what changed; other argument types are checked in turn, and
                // anything else is ignored.
                if ("collection".equals(arg)) {
                    if (collectionFragment != null && collectionFragment.isAdded())
                        collectionFragment.onCollectionUpdated();
                } else if ("wantlist".equals(arg)) {
                    if (wantlistFragment != null && wantlistFragment.isAdded())
                        wantlistFragment.onWantlistUpdated();
                } else if ("profile".equals(arg)) {
                    generateDrawer();
                } else if (arg instanceof NotificationMessage) {
                    NotificationMessage message = (NotificationMessage) arg;
                    // Only a "finished" message clears the flag, but every message is still passed
                    // to both list screens.
                    if ("finished".equals(message.getMessage())) {
                        synchronizing = false;
                        generateDrawer();
                    }
                    if (collectionFragment != null && collectionFragment.isAdded())
                        collectionFragment.onCollectionUpdatedWithMessage(message);
                    if (wantlistFragment != null && wantlistFragment.isAdded())
                        wantlistFragment.onWantlistUpdatedWithMessage(message);
                } else if (arg instanceof Message) {
                    Snackbar.make(binding.container, ((Message) arg).getMessage(), Snackbar.LENGTH_LONG).show();
                } else if (arg instanceof Exception) {
                    synchronizing = false;
                    // String.valueOf turns a null exception message into the text "null" instead
                    // of failing.
                    Snackbar.make(binding.container, String.valueOf(((Exception) arg).getMessage()), Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }
}
