/*
 * Builds and drives the signed-in user's home screen. It shows a parallax header with avatar and
 * banner, profile details, seller and buyer star ratings, an activation notice, horizontal strips
 * of collection and wantlist items, a friends strip, a collection value panel and links to further
 * screens. onResume reads the stored profile and hands it to drawProfile. drawProfile fills the
 * fixed views and starts four background tasks, whose listener callbacks keep results in fields
 * and redraw their sections. A scroll listener fades the action bar in as the header scrolls away,
 * while the pause, stop and destroy callbacks reset the bar, save strip offsets and cancel pending
 * tasks.
 */
package com.valvivia.app.fragments.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.request.RequestOptions;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.user.Friend;
import com.valvivia.app.database.realm.objects.profile.user.Friends;
import com.valvivia.app.database.realm.objects.profile.user.Profile;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.cookies.CookiesHelper;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.collection.Collection;
import com.valvivia.app.objects.account.collection.CollectionValue;
import com.valvivia.app.objects.account.collection.Release;
import com.valvivia.app.objects.account.wantlist.Wantlist;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.tasks.profile.CollectionPartTask;
import com.valvivia.app.tasks.profile.CollectionValueTask;
import com.valvivia.app.tasks.profile.FriendsTask;
import com.valvivia.app.tasks.profile.WantlistPartTask;
import com.google.android.material.snackbar.Snackbar;
import com.nirhart.parallaxscroll.views.ParallaxScrollView;

import java.text.DecimalFormat;

import zendesk.support.guide.ViewArticleActivity;

/**
 * Acts as the listener for all four profile tasks, so results come back through the callbacks
 * below. drawCollection, drawWantlist and drawCollectionValue check their view state before
 * touching views. A result that arrives when no view is showing is still stored in its field and
 * is drawn on the next drawProfile pass.
 */
public class HomeFragment extends Fragment implements CollectionValueTask.CollectionValueListener, CollectionPartTask.CollectionPartListener, WantlistPartTask.WantlistPartListener, FriendsTask.FriendsListener {

    // Activity
    private MainActivity mainActivity;

    // View
    private RelativeLayout rootView;
    /**
     * The parallax container whose vertical scroll position drives the action bar fade in the
     * listener registered by onCreateView.
     */
    private ParallaxScrollView scrollView;
    /**
     * Holds the exact listener instance, because removeOnScrollChangedListener in onDestroyView
     * needs the same object that was added.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    /**
     * The header block and its image are forced to 450 raw pixels in onCreateView, and 450 is also
     * the scroll offset at which the action bar becomes fully opaque.
     */
    private RelativeLayout fragment_home_banner;
    private ImageView fragment_home_banner_image;

    /**
     * Horizontal offsets of the collection and wantlist strips, captured in onPause. They stay
     * null until the first pause, and the draw methods restore them only when they are greater
     * than zero.
     */
    private Integer collectionScroll = null;
    private Integer wantlistScroll = null;

    /**
     * Latest task results. setRetainInstance(true) keeps this instance across configuration
     * changes, so these survive and drawProfile can redraw them at once, without animation, before
     * a fresh request completes.
     */
    private Collection collection;
    private CollectionValue collectionValue;
    private Wantlist wantlist;

    /**
     * References to in-flight tasks. drawProfile cancels an earlier task of the same kind before
     * starting a new one, and onStop cancels every task still set.
     */
    private CollectionValueTask collectionValueTask;
    private CollectionPartTask collectionPartTask;
    private WantlistPartTask wantlistPartTask;
    private FriendsTask friendsTask;

    /**
     * Caches the host as MainActivity. The cast throws ClassCastException under any other host.
     * Most methods here use mainActivity without a null check, so they depend on running between
     * onAttach and onDetach.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity)activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment object alive across configuration changes, which is what lets the
        // result fields and saved scroll offsets outlast a rotation.
        setRetainInstance(true);
        // Without this call the framework never invokes onCreateOptionsMenu or
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true);
        // Runs once per fragment instance; with retain-instance on, a rotation does not call
        // onCreate again, so the banner request is not repeated then.
        CookiesHelper.showCookieBanner(mainActivity);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Adds the home menu items. The search item's action view is then adjusted below.
        menuInflater.inflate(R.menu.home, menu);
        try {
            // Despite its name, sp holds the display density factor, so the values below convert
            // dp to pixels. For example, at density 3.0 the left padding is 30 px and the top and
            // bottom padding are 36 px each.
            float sp = getResources().getDisplayMetrics().density;
            int sp12 = (int) (12 * sp);
            // Any missing view in this chain throws, and the catch lets the menu still appear with
            // default padding.
            menu.findItem(R.id.action_search).getActionView().findViewById(R.id.menuitem_search_icon).setPadding((int) (10 * sp), sp12, 0, sp12);
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Sync button. It only starts a sync directly on WiFi when none is running; on other
            // connections it asks for confirmation first.
            if (item.getItemId() == R.id.action_home_sync) {
                try {
                    Analytics.log("home_click_sync", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Both checks go through the host activity. If getActivity() is null or not a
                    // MainActivity, the exception lands in the catch below and nothing happens.
                    if (((MainActivity) getActivity()).isOnWifi()) {
                        if (!((MainActivity) getActivity()).isSyncServiceRunning()) {
                            ((MainActivity) getActivity()).sync();
                        } else {
                            try {
                                // The dialog for an already-running sync is wrapped on its own, so
                                // a failure to show it is silently ignored.
                                new MaterialDialog.Builder(getActivity()).content("There's already a synchronization in progress").positiveText("Ok").positiveColor(ContextCompat.getColor(getActivity(), R.color.myAction)).cancelable(false).theme(Theme.LIGHT).show();
                            } catch (Exception e) { }
                        }
                    } else {
                        // Off WiFi, a non-cancelable Yes/No dialog is shown. Choosing No just
                        // closes it, since only onPositive is overridden.
                        new MaterialDialog.Builder(getActivity()).content("You are currently not on a WiFi connection. Do you still want to synchronize your account with Discogs?").positiveText("Yes").positiveColor(ContextCompat.getColor(getActivity(), R.color.myAction)).negativeText("No").negativeColor(ContextCompat.getColor(getActivity(), R.color.myAction)).cancelable(false).theme(Theme.LIGHT).typeface("Roboto-Bold.ttf", "Roboto-Light.ttf").callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                // The running check is repeated inside the callback because a sync
                                // may have started while the dialog was open.
                                if (!((MainActivity) getActivity()).isSyncServiceRunning()) {
                                    ((MainActivity) getActivity()).sync();
                                } else {
                                    new MaterialDialog.Builder(getActivity()).content("There's already a synchronization in progress").positiveText("Ok").positiveColor(ContextCompat.getColor(getActivity(), R.color.myAction)).cancelable(false).theme(Theme.LIGHT).show();
                                }
                            }
                        }).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (item.getItemId() == R.id.action_home_profile_settings) {
                try {
                    Analytics.log("home_click_account_settings", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Account settings navigation goes through the activity's fragment switcher rather
                // than a local transaction.
                mainActivity.onItemSelected(MyFragments.AccountSettings);
            } else if (item.getItemId() == R.id.action_home_share) {
                try {
                    // The share event is logged with content_type set to profile, before the share
                    // sheet is built.
                    Bundle bundle = new Bundle();
                    bundle.putString("content_type", "profile");
                    Analytics.log("share", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Reads the stored profile. If it is null, getUsername throws and the catch
                    // skips sharing without feedback.
                    Profile profile = RealmService.getProfile();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Discogs profile for " + profile.getUsername());
                    // The shared text has three lines: a heading with the username, the profile
                    // URI, and a closing line naming the app.
                    intent.putExtra(Intent.EXTRA_TEXT, "Discogs profile for " + profile.getUsername() + "\n" + profile.getUri() + "\nShared from the Discogs App");
                    intent.setType("text/plain");
                    // A chooser is used, so the user picks the target app on every share.
                    startActivity(Intent.createChooser(intent, "Share using:"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
        // The superclass result is returned on every path, so no branch here marks the item as
        // consumed.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_home, container, false);
        // The view references kept in fields are looked up once here; the rest of the class finds
        // other views by id on demand.
        scrollView = (ParallaxScrollView) rootView.findViewById(R.id.fragment_home_scroll);
        fragment_home_banner = (RelativeLayout) rootView.findViewById(R.id.fragment_home_banner);
        fragment_home_banner_image = (ImageView) rootView.findViewById(R.id.fragment_home_banner_image);
        // Fills a DisplayMetrics object with the default display's metrics.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mainActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        ViewGroup.LayoutParams layoutBanner = fragment_home_banner.getLayoutParams();
        ViewGroup.LayoutParams layoutImage = fragment_home_banner_image.getLayoutParams();
        // Header height is set in raw pixels, not dp, so its physical size varies with screen
        // density. The banner and its image are kept equal so the image fills the header.
        layoutBanner.height = 450;
        fragment_home_banner.setMinimumHeight(450);
        layoutImage.height = 450;
        fragment_home_banner.setLayoutParams(layoutBanner);
        fragment_home_banner_image.setLayoutParams(layoutImage);
        // The listener is assigned to the field within the same expression, so onDestroyView can
        // later refer to it.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onScrollChanged() {
                // Scroll events can arrive while the fragment is hidden or being removed. This
                // guard stops it from changing the shared action bar when another screen owns it.
                if (HomeFragment.this.isAdded() && HomeFragment.this.isVisible()) {
                    double scrollY = scrollView.getScrollY();
                    // There are three bands: below 200 px the bar is fully transparent, above 450
                    // px it is fully opaque in the main colour, and in between it fades.
                    if (scrollY < 200) {
                        mainActivity.getSupportActionBar().getCustomView().setAlpha(0f);
                        mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mainActivity, android.R.color.transparent)));
                    } else if (scrollY > 450) {
                        mainActivity.getSupportActionBar().getCustomView().setAlpha(1f);
                        mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mainActivity, R.color.myMain)));
                    } else {
                        // Alpha rises 5 steps per pixel from 200 px. At scrollY 200 it is 255 -
                        // 55*5 = 0, at 220 it is 255 - 35*5 = 80, and at 255 it is 255. Beyond 255
                        // the formula exceeds 255 and is clamped, so the bar is already opaque
                        // well before the 450 px band.
                        double newAlpha = 255 - (255 - scrollY) * 5;
                        if (newAlpha < 1) newAlpha = 0;
                        if (newAlpha > 255) newAlpha = 255;
                        // A value such as 5 yields hex "5", so it is padded to "05". This keeps
                        // the colour string at exactly eight hex digits in AARRGGBB form.
                        String hex = Integer.toHexString((int) newAlpha);
                        if (hex.length() == 1) hex = "0" + hex;
                        mainActivity.getSupportActionBar().getCustomView().setAlpha((float) (newAlpha / 255));
                        // Only the alpha byte varies, fixed to the 333333 grey. At alpha 80 the
                        // string is #50333333, and the custom title view gets alpha 80/255, about
                        // 0.31.
                        mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#" + hex + "333333")));
                    }
                }
            }
        });
        try {
            // Sends a focus accessibility event from the root so screen readers notice the new
            // screen.
            rootView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        } catch (Exception e) { e.printStackTrace(); }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The action bar is shared with the activity's other screens, so it is made opaque again
        // when this screen pauses. onResume makes it transparent again.
        mainActivity.getSupportActionBar().getCustomView().setAlpha(1f);
        mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mainActivity, R.color.myMain)));
        try {
            // Saves the strips' horizontal offsets so the next drawCollection or drawWantlist can
            // scroll back. If either strip view is missing, the catch leaves the old values in
            // place.
            collectionScroll = rootView.findViewById(R.id.fragment_home_collection_scroll).getScrollX();
            wantlistScroll = rootView.findViewById(R.id.fragment_home_wantlist_scroll).getScrollX();
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no stored profile, nothing else in onResume runs: the title, action bar, status bar
        // padding and analytics all stay as they were.
        Profile profile = RealmService.getProfile();
        if (profile == null) {
            return;
        }
        try {
            mainActivity.setTitles(profile.getUsername());
        } catch (Exception e) { e.printStackTrace(); }
        // Starts the custom title fully transparent. The scroll listener then raises its alpha as
        // the header scrolls away.
        mainActivity.getSupportActionBar().getCustomView().setAlpha(0f); // to be able to fade it on scroll
        mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mainActivity, android.R.color.transparent)));
        // Draws everything from the cached profile first, which also starts the network tasks for
        // collection, wantlist, value and friends.
        drawProfile(profile);
        // After 250 ms, asks the activity to refresh the profile. Any exception, for example when
        // mainActivity has been cleared by then, is swallowed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    mainActivity.getProfile();
                } catch (Exception e) { }
            }
        }, 250);
        // Passes false to the activity's status bar padding setting so that the header can extend
        // under the status bar.
        mainActivity.setStatusBarPadding(false);
        if (scrollView != null) {
            try {
                // A one-pixel scroll triggers onScrollChanged, which sets the action bar
                // transparency for the current position. It is skipped when no view was created.
                scrollView.scrollBy(0, 1);
            } catch (Exception e) { }
        }
        try {
            RelativeLayout fragment_home_shade = (RelativeLayout) rootView.findViewById(R.id.fragment_home_shade);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fragment_home_shade.getLayoutParams();
            // The top shade covers the action bar plus twice the status bar height. For example, a
            // 168 px bar and a 72 px status bar give 312 px.
            layoutParams.height = mainActivity.getActionBarHeight() + mainActivity.getStatusBarHeight() + mainActivity.getStatusBarHeight();
            fragment_home_shade.setLayoutParams(layoutParams);
        } catch (Exception e) { e.printStackTrace(); }
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "Home");
            bundle.putString("screen_class", "HomeFragment");
            // Logs a screen_view event with a fixed screen name and class name on each resume that
            // gets past the profile check.
            Analytics.log("screen_view", bundle);
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void onDestroyView() {
        if (scrollListener != null) {
            // Removes scrollListener from the observer of the window's decor view, and only if a
            // listener was ever created.
            mainActivity.getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Leaves the shared action bar opaque in the main colour once this fragment is finally
        // destroyed.
        mainActivity.getSupportActionBar().getCustomView().setAlpha(1f);
        mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mainActivity, R.color.myMain)));
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, draw methods that check mainActivity stop drawing, and any code that uses it
        // unchecked throws instead.
        mainActivity = null;
    }

    @Override
    public void onStop() {
        // Cancels each task still referenced and clears the field. A later drawProfile then finds
        // it null and starts a fresh task without a second cancel.
        if (collectionValueTask != null) {
            try {
                collectionValueTask.cancel(true);
                collectionValueTask = null;
            } catch (Exception e) { e.printStackTrace(); }
        }
        if (collectionPartTask != null) {
            try {
                collectionPartTask.cancel(true);
                collectionPartTask = null;
            } catch (Exception e) { e.printStackTrace(); }
        }
        if (wantlistPartTask != null) {
            try {
                wantlistPartTask.cancel(true);
                wantlistPartTask = null;
            } catch (Exception e) { e.printStackTrace(); }
        }
        if (friendsTask != null) {
            try {
                friendsTask.cancel(true);
                friendsTask = null;
            } catch (Exception e) { e.printStackTrace(); }
        }
        if (scrollView != null) {
            try {
                // Repeats the one-pixel nudge from onResume, so the scroll listener runs once more
                // before the fragment stops.
                scrollView.scrollBy(0, 1);
            } catch (Exception e) { e.printStackTrace(); }
        }
        super.onStop();
    }

    // Task methods

    @Override
    public void collectionPartComplete(Collection collection) {
        // Keeps the result even if the view cannot be drawn now; drawProfile redraws it from this
        // field later.
        this.collection = collection;
        drawCollection(true);
    }

    @Override
    public void collectionPartError(String status) {
        // The status string may be null, in which case only the section is hidden and nothing is
        // logged.
        if (status != null) {
            Log.e("collectionPartError", status + " ");
        }
        try {
            // Hides the whole collection block on error. The catch covers a missing rootView.
            rootView.findViewById(R.id.fragment_home_collection).setVisibility(View.GONE);
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void collectionValueComplete(CollectionValue collectionValue) {
        // The field is set before drawing, so getCollectionValue returns the new value even if
        // drawing fails.
        this.collectionValue = collectionValue;
        drawCollectionValue();
    }

    @Override
    public void collectionValueFailed() {
        // The panel is hidden only if no earlier value exists, so a failed refresh keeps showing
        // the last good figures.
        if (collectionValue == null && rootView != null) {
            ((LinearLayout) rootView.findViewById(R.id.fragment_home_collection_value)).setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the collection strip from the collection field. The anim flag selects crossfade
     * plus placeholder for fresh results, or a plain load for redraws of cached data. It does
     * nothing unless the data, activity and view exist and the fragment is visible.
     */
    public void drawCollection(boolean anim) {
        if (collection != null && mainActivity != null && rootView != null && isVisible()) {
            ViewGroup fragment_home_collection_content = (LinearLayout) rootView.findViewById(R.id.fragment_home_collection_content);
            try {
                // The saved offset is applied before the children are replaced. A zero or null
                // offset leaves the strip where it is.
                if (collectionScroll != null && collectionScroll.intValue() > 0) {
                    ((HorizontalScrollView)rootView.findViewById(R.id.fragment_home_collection_scroll)).scrollTo(collectionScroll, 0);
                }
            } catch (Exception e) { e.printStackTrace(); }
            rootView.findViewById(R.id.fragment_home_collection).setVisibility(View.VISIBLE);
            // All tiles are removed first, so repeated calls never leave duplicates behind.
            fragment_home_collection_content.removeAllViews();
            int i = 0;
            // i counts from 1 and feeds both the transition name and the spoken position. The try
            // inside the loop means one bad release skips only its own tile.
            for (final Release release : collection.getReleases()) {
                i++;
                try {
                    View child = getLayoutInflater().inflate(R.layout.item_cover_placeholder, fragment_home_collection_content, false);
                    final ImageView imageView = (ImageView) child.findViewById(R.id.item_cover_placeholder_image);
                    // Shared element names are unique per position, such as
                    // imageTransitionCollection1. This lets the release screen animate from the
                    // tapped cover.
                    ViewCompat.setTransitionName(imageView, "imageTransitionCollection"+i);
                    Integer default_release = R.drawable.default_release_small;
                    try {
                        // The fallback cover is picked by substring in a fixed order, so a formats
                        // string of "CD, Cassette" matches "cass" first and gets the cassette
                        // image. Anything matching none keeps the generic small cover.
                        if (release.getBasic_information().getFormatsAsString() != null && release.getBasic_information().getFormatsAsString().toLowerCase().contains("cass")) {
                            default_release = R.drawable.default_release_cass_small;
                        } else if (release.getBasic_information().getFormatsAsString() != null && release.getBasic_information().getFormatsAsString().toLowerCase().contains("cd")) {
                            default_release = R.drawable.default_release_cd_small;
                        } else if (release.getBasic_information().getFormatsAsString() != null && release.getBasic_information().getFormatsAsString().toLowerCase().contains("file")) {
                            default_release = R.drawable.default_release_file_small;
                        }
                    } catch (Exception e) { e.printStackTrace(); }
                    // A null or empty thumb skips the network and loads the chosen fallback
                    // drawable directly.
                    if (release.getBasic_information().getThumb() != null && release.getBasic_information().getThumb().length() > 0) {
                        // With anim, the chosen cover doubles as placeholder and the image
                        // crossfades in. Without it, no placeholder is set, and error and fallback
                        // still apply.
                        if (anim) GlideApp.with(this).load(release.getBasic_information().getThumb()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).error(default_release).fallback(default_release).placeholder(default_release).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).centerCrop().into(imageView);
                        else GlideApp.with(this).load(release.getBasic_information().getThumb()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).error(default_release).fallback(default_release).centerCrop().into(imageView);
                    } else {
                        GlideApp.with(this).load(default_release).centerCrop().into(imageView);
                    }
                    final TextView titleText = (TextView) child.findViewById(R.id.item_cover_placeholder_title);
                    titleText.setText(release.getBasic_information().getTitle());
                    titleText.setSingleLine(true);
                    final TextView artistText = (TextView) child.findViewById(R.id.item_cover_placeholder_artist);
                    artistText.setSingleLine(true);
                    titleText.setText(release.getBasic_information().getTitle());
                    // Passes true to getArtistsAsString to build the single artist line.
                    artistText.setText(release.getBasic_information().getArtistsAsString(true));
                    child.findViewById(R.id.item_cover_placeholder_click).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("item_id", String.valueOf(release.getId()));
                                Analytics.log("home_click_collection_item", bundle);
                            } catch (Exception e) { e.printStackTrace(); }
                            // Tapping a tile logs the item id, then opens the release screen. It
                            // passes a SearchRow built from the release id and resource URL, with
                            // the thumb attached, and the image view for the shared transition.
                            SearchRow row = new SearchRow(release.getId(), release.getBasic_information().getResource_url());
                            try {
                                row.setThumb(release.getBasic_information().getThumb());
                            } catch (Exception e) { e.printStackTrace(); }
                            mainActivity.onItemSelected(MyFragments.Release, row, imageView);
                        }
                    });
                    // Gives screen readers the title, the artist and the position. For example,
                    // the third of 12 releases reads "Title Artist. 3 out of 12".
                    child.findViewById(R.id.item_cover_placeholder_click).setContentDescription(titleText.getText() + " " + artistText.getText() + ". " + i + " out of " + collection.getReleases().size());
                    try {
                        titleText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                        artistText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    } catch (Exception e) { e.printStackTrace(); }
                    // A tile is added only after every step above succeeded, so a failing release
                    // never leaves a half-built child in the strip.
                    fragment_home_collection_content.addView(child);
                } catch (Exception e) { e.printStackTrace(); }
            }
        }
    }

    /**
     * Fills the min, median and max value texts from collectionValue and shows the panel. Any
     * exception hides the panel instead of leaving partial values on screen.
     */
    private void drawCollectionValue() {
        if (rootView == null || collectionValue == null) return;
        try {
            final TextView fragment_home_collection_value_title, fragment_home_collection_value_min_title,  fragment_home_collection_value_med_title,  fragment_home_collection_value_max_title;
            final TextView fragment_home_collection_value_min_text,  fragment_home_collection_value_med_text,  fragment_home_collection_value_max_text;

            final LinearLayout fragment_home_collection_value = (LinearLayout) rootView.findViewById(R.id.fragment_home_collection_value);

            if (collectionValue != null) {
                fragment_home_collection_value_min_text = (TextView) rootView.findViewById(R.id.item_row_collection_value_min_text);
                // A null or empty figure shows as "-", so a value with no median, for example,
                // still lays out all three columns.
                if (collectionValue.getMinimum() != null && !collectionValue.getMinimum().equals("")) {
                    fragment_home_collection_value_min_text.setText(collectionValue.getMinimum());
                } else {
                    fragment_home_collection_value_min_text.setText("-");
                }
                fragment_home_collection_value_med_text = (TextView) rootView.findViewById(R.id.item_row_collection_value_med_text);
                if (collectionValue.getMedian() != null && !collectionValue.getMedian().equals("")) {
                    fragment_home_collection_value_med_text.setText(collectionValue.getMedian());
                } else {
                    fragment_home_collection_value_med_text.setText("-");
                }
                fragment_home_collection_value_max_text = (TextView) rootView.findViewById(R.id.item_row_collection_value_max_text);
                if (collectionValue.getMaximum() != null && !collectionValue.getMaximum().equals("")) {
                    fragment_home_collection_value_max_text.setText(collectionValue.getMaximum());
                } else {
                    fragment_home_collection_value_max_text.setText("-");
                }
                // Font setup is isolated, so a missing typeface keeps the default font but still
                // shows the panel.
                try {
                    fragment_home_collection_value_title = (TextView) rootView.findViewById(R.id.fragment_home_collection_value_title);
                    fragment_home_collection_value_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    fragment_home_collection_value_min_title = (TextView) rootView.findViewById(R.id.item_row_collection_value_min_title);
                    fragment_home_collection_value_min_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    fragment_home_collection_value_min_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    fragment_home_collection_value_med_title = (TextView) rootView.findViewById(R.id.item_row_collection_value_med_title);
                    fragment_home_collection_value_med_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    fragment_home_collection_value_med_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    fragment_home_collection_value_max_title = (TextView) rootView.findViewById(R.id.item_row_collection_value_max_title);
                    fragment_home_collection_value_max_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    fragment_home_collection_value_max_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) { e.printStackTrace(); }
                // Tapping the panel opens an explanatory dialog, but only while the activity
                // exists and is not finishing.
                fragment_home_collection_value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mainActivity != null && !mainActivity.isFinishing()) {
                            new MaterialDialog.Builder(mainActivity)
                                    .title("Estimated collection value")
                                    .content("Values based on last 10 sales using Marketplace Sales History.\nIf you cannot get any values your collection items might not have enough sales history. ")
                                    .positiveText("Ok")
                                    .positiveColor(ContextCompat.getColor(getActivity(), R.color.myAction))
                                    .theme(Theme.LIGHT)
                                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                    .show();
                        }
                    }
                });
                // The panel becomes visible only after all texts and the click handler are set.
                fragment_home_collection_value.setVisibility(View.VISIBLE);
            } else {
                fragment_home_collection_value.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // The fallback hide has its own try, since rootView lookups may fail again here.
            try {
                rootView.findViewById(R.id.fragment_home_collection_value).setVisibility(View.GONE);
            } catch (Exception e2) { e2.printStackTrace(); }
        }
    }

    /**
     * Returns the last successful value result, or null before the first one arrives.
     */
    public CollectionValue getCollectionValue() {
        return collectionValue;
    }

    @Override
    public void wantlistPartComplete(Wantlist wantlist) {
        // Like the collection callback: keep the result, then draw it with animation.
        this.wantlist = wantlist;
        drawWantlist(true);
    }

    @Override
    public void wantlistPartError(String status) {
        if (status != null) {
            Log.e("wantlistPartError", status + " ");
        }
        try {
            // Hides the wantlist block on error. The catch covers a null rootView.
            rootView.findViewById(R.id.fragment_home_wantlist).setVisibility(View.GONE);
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Same process as drawCollection for wantlist entries, with two differences: the guard does
     * not test mainActivity, and only a null thumb skips the image request.
     */
    public void drawWantlist(boolean anim) {
        if (wantlist != null && isVisible() && rootView != null) {
            ViewGroup fragment_home_wantlist_content = (LinearLayout) rootView.findViewById(R.id.fragment_home_wantlist_content);
            try {
                // Restores the saved wantlist offset before the tiles are rebuilt, just as
                // drawCollection does for its strip.
                if (wantlistScroll != null && wantlistScroll.intValue() > 0) {
                    ((HorizontalScrollView)rootView.findViewById(R.id.fragment_home_wantlist_scroll)).scrollTo(wantlistScroll, 0);
                }
            } catch (Exception e) { e.printStackTrace(); }
            rootView.findViewById(R.id.fragment_home_wantlist).setVisibility(View.VISIBLE);
            fragment_home_wantlist_content.removeAllViews();
            int i = 0;
            // The fully qualified type is needed because the simple name Release is already
            // imported for collection releases.
            for (final com.valvivia.app.objects.account.wantlist.Release release : wantlist.getWants()) {
                i++;
                try {
                    View child = getLayoutInflater().inflate(R.layout.item_cover_placeholder, fragment_home_wantlist_content, false);
                    final ImageView imageView = (ImageView) child.findViewById(R.id.item_cover_placeholder_image);
                    // Wantlist transition names use their own prefix, so they never collide with
                    // the collection strip's names.
                    ViewCompat.setTransitionName(imageView, "imageTransitionWantlist"+i);
                    int default_release = R.drawable.default_release_small;
                    try {
                        if (release.getBasic_information().getFormatsAsString() != null && release.getBasic_information().getFormatsAsString().toLowerCase().contains("cass")) {
                            default_release = R.drawable.default_release_cass_small;
                        } else if (release.getBasic_information().getFormatsAsString() != null && release.getBasic_information().getFormatsAsString().toLowerCase().contains("cd")) {
                            default_release = R.drawable.default_release_cd_small;
                        } else if (release.getBasic_information().getFormatsAsString() != null && release.getBasic_information().getFormatsAsString().toLowerCase().contains("file")) {
                            default_release = R.drawable.default_release_file_small;
                        }
                    } catch (Exception e) { e.printStackTrace(); }
                    // When the thumb is null, no image request is made and the view keeps its
                    // layout image. An empty string is still passed to Glide.
                    if (release.getBasic_information().getThumb() != null) {
                        if (anim) GlideApp.with(this).load(release.getBasic_information().getThumb()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).error(default_release).fallback(default_release).placeholder(default_release).centerCrop().transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(imageView);
                        else GlideApp.with(this).load(release.getBasic_information().getThumb()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).error(default_release).fallback(default_release).centerCrop().into(imageView);
                    }
                    final TextView titleText = (TextView) child.findViewById(R.id.item_cover_placeholder_title);
                    titleText.setText(release.getBasic_information().getTitle());
                    titleText.setSingleLine(true);
                    final TextView artistText = (TextView) child.findViewById(R.id.item_cover_placeholder_artist);
                    artistText.setSingleLine(true);
                    titleText.setText(release.getBasic_information().getTitle());
                    artistText.setText(release.getBasic_information().getArtistsAsString(true));
                    child.findViewById(R.id.item_cover_placeholder_click).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("item_id", String.valueOf(release.getId()));
                                Analytics.log("home_click_wantlist_item", bundle);
                            } catch (Exception e) { e.printStackTrace(); }
                            // Tapping a wantlist tile logs its id and opens the same release
                            // screen as a collection tile does.
                            SearchRow row = new SearchRow(release.getId(), release.getBasic_information().getResource_url());
                            try {
                                row.setThumb(release.getBasic_information().getThumb());
                            } catch (Exception e) { e.printStackTrace(); }
                            mainActivity.onItemSelected(MyFragments.Release, row, imageView);
                        }
                    });
                    // The spoken position uses the total number of wants. For example, the first
                    // of 5 reads "… . 1 out of 5".
                    child.findViewById(R.id.item_cover_placeholder_click).setContentDescription(titleText.getText() + " " + artistText.getText() + ". " + i + " out of " + wantlist.getWants().size());
                    try {
                        titleText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                        artistText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    } catch (Exception e) { e.printStackTrace(); }
                    fragment_home_wantlist_content.addView(child);
                } catch (Exception e) { e.printStackTrace(); }
            }
        }
    }

    @Override
    public void friendsComplete(Friends friends) {
        // Friends are written to the Realm store first, and drawFriends then reads them back from
        // there rather than using the argument.
        RealmService.setFriends(friends);
        drawFriends();
    }

    @Override
    public void friendsError(String status) {
        if (status != null) {
            Log.e("friendsError", status + " ");
        }
        // Hides the friends block whenever the friends task reports an error.
        rootView.findViewById(R.id.fragment_home_friends).setVisibility(View.GONE);
    }

    /**
     * Renders the friends strip from the stored friends. With an empty list it shows a single "Add
     * friend" tile instead.
     */
    private void drawFriends() {
        Friends friends = RealmService.getFriends();
        if (rootView == null || friends == null || friends.getFriends() == null) {
            rootView.findViewById(R.id.fragment_home_friends).setVisibility(View.GONE);
            return;
        }
        // The header row's label, icon glyphs and click target are set before the strip content is
        // built.
        rootView.findViewById(R.id.fragment_home_friends).setVisibility(View.VISIBLE);
        TextView fragment_home_friends_icon = (TextView) rootView.findViewById(R.id.fragment_home_friends_icon);
        TextView fragment_home_friends_title = (TextView) rootView.findViewById(R.id.fragment_home_friends_title);
        TextView fragment_home_friends_more = (TextView) rootView.findViewById(R.id.fragment_home_friends_more);
        TextView fragment_home_friends_chevron = (TextView) rootView.findViewById(R.id.fragment_home_friends_chevron);
        fragment_home_friends_more.setText("View more");
        fragment_home_friends_more.setContentDescription("View more friends");
        try {
            fragment_home_friends_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
            // Sets a fixed glyph from the icon font selected on the line above.
            fragment_home_friends_icon.setText("\uf0c0");
            fragment_home_friends_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_home_friends_more.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_home_friends_chevron.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            fragment_home_friends_chevron.setText("\uf105");
        } catch (Exception e) { e.printStackTrace(); }
        // Both the header row and the empty-state tile open FriendsFragment in the main container,
        // with a back stack entry named after the Friends item.
        rootView.findViewById(R.id.fragment_home_friends_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Analytics.log("home_click_friends", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Fragment fragment = new FriendsFragment();
                mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(MyFragments.Friends.name()).commit();
            }
        });
        final ViewGroup fragment_home_friends_content = (LinearLayout) rootView.findViewById(R.id.fragment_home_friends_content);
        fragment_home_friends_content.removeAllViews();
        // Shared options for friend avatars: circular crop, full disk caching, and the round
        // default avatar when the URL fails or is null.
        final RequestOptions requestOptions = new RequestOptions()
                .fallback(R.drawable.avatar_small_round)
                .error(R.drawable.avatar_small_round)
                .circleCrop()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
        // Zero friends gives exactly one placeholder tile with the default avatar.
        if (friends.getFriends().size() == 0) {
            try {
                final View child = getLayoutInflater().inflate(R.layout.item_friend_placeholder, fragment_home_friends_content, false);
                final ImageView imageView = (ImageView) child.findViewById(R.id.item_friend_placeholder_image);
                GlideApp.with(this).load(R.drawable.avatar_small_round).apply(RequestOptions.circleCropTransform()).into(imageView);
                final TextView nameText = (TextView) child.findViewById(R.id.item_friend_placeholder_name);
                nameText.setText("Add friend");
                try {
                    nameText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) { e.printStackTrace(); }
                child.findViewById(R.id.item_friend_placeholder_click).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Analytics.log("home_click_friends", null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Fragment fragment = new FriendsFragment();
                        mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(MyFragments.Friends.name()).commit();
                    }
                });
                child.findViewById(R.id.item_friend_placeholder_click).setContentDescription("Add friend");
                fragment_home_friends_content.addView(child);
            } catch (Exception e) { e.printStackTrace(); }
        } else {
            // j numbers friends from 1 for the spoken position.
            int j = 0;
            for (final Friend friend : friends.getFriends()) {
                j++;
                try {
                    final View child = getLayoutInflater().inflate(R.layout.item_friend_placeholder, fragment_home_friends_content, false);
                    final ImageView imageView = (ImageView) child.findViewById(R.id.item_friend_placeholder_image);
                    // A non-empty avatar URL loads with crossfade. Otherwise the default round
                    // avatar is used. Both branches are skipped when the fragment has no activity.
                    if (friend.getUser() != null && friend.getUser().getAvatar_url() != null && friend.getUser().getAvatar_url().length() > 0 && getActivity() != null) {
                        GlideApp.with(this).load(friend.getUser().getAvatar_url()).apply(requestOptions).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(imageView);
                    } else if (getActivity() != null) {
                        GlideApp.with(this).load(R.drawable.avatar_small_round).apply(RequestOptions.circleCropTransform()).into(imageView);
                    }
                    final TextView nameText = (TextView) child.findViewById(R.id.item_friend_placeholder_name);
                    // Reads the username without a null check on getUser(). A friend without a
                    // user throws here, and the surrounding catch then skips that tile.
                    nameText.setText(friend.getUser().getUsername());
                    try {
                        nameText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    } catch (Exception e) { e.printStackTrace(); }
                    child.findViewById(R.id.item_friend_placeholder_click).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("item_id", String.valueOf(friend.getUser().getId()));
                                Analytics.log("home_click_friend", bundle);
                            } catch (Exception e) { e.printStackTrace(); }
                            // A tap opens that user's profile, unless the username is null or
                            // equals the one reserved name tested here. In both cases only the
                            // analytics event is logged.
                            if (friend.getUser().getUsername() != null && !friend.getUser().getUsername().equals("Discogs")) {
                                Fragment fragment = new ProfileFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("username", friend.getUser().getUsername());
                                fragment.setArguments(bundle);
                                mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(MyFragments.Profile.name()).commit();
                            }
                        }
                    });
                    // Spoken as name, position and total. For example, the second of 7 friends
                    // reads "name. 2 of 7".
                    child.findViewById(R.id.item_friend_placeholder_click).setContentDescription(nameText.getText() + ". " + j + " of " + friends.getFriends().size());
                    fragment_home_friends_content.addView(child);
                } catch (Exception e) { e.printStackTrace(); }
            }
        }
    }

    /**
     * Fills every profile-driven part of the screen, then starts the network tasks that refresh
     * the collection, wantlist, collection value and friends. It is called from onResume with the
     * stored profile.
     */
    public void drawProfile(Profile profile) {
        if (rootView == null) {
            return;
        }
        // An id that is not positive, a missing username, or the literal text "null" in any case
        // counts as invalid. The screen is then left by a back press, and nothing else is drawn.
        if (profile == null || profile.getId() <= 0 || profile.getUsername() == null || profile.getUsername().toLowerCase().equals("null")) {
            mainActivity.onBackPressed();
            return;
        }
        // Avatar
        ImageView avatar = (ImageView) rootView.findViewById(R.id.fragment_home_avatar);
        // With a URL, the avatar loads as a circle with crossfade. With none, the round default
        // avatar is used, but only while the fragment has an activity.
        if (profile.getAvatar_url() != null && profile.getAvatar_url().length() > 0) {
            GlideApp.with(this).load(profile.getAvatar_url()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).fallback(R.drawable.avatar_small_round).error(R.drawable.avatar_small_round).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).circleCrop().transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(avatar);
        } else if (getActivity() != null) {
            GlideApp.with(this).load(R.drawable.avatar_small_round).circleCrop().into(avatar);
        }
        // Banner
        if (profile.getBanner_url() != null && profile.getBanner_url().length() > 0) {
            // The banner is loaded only when a URL exists. Otherwise the header image keeps
            // whatever it already shows.
            GlideApp.with(this).load(profile.getBanner_url()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).centerCrop().transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(fragment_home_banner_image);
        }
        // Username
        TextView username = (TextView) rootView.findViewById(R.id.fragment_home_username);
        username.setText(profile.getUsername());
        // The avatar carries the username plus "Heading", giving screen readers a heading-like
        // label for the screen.
        avatar.setContentDescription(profile.getUsername() + ". Heading");
        TextView realname = (TextView) rootView.findViewById(R.id.fragment_home_realname);
        // The real-name row is shown only for a non-empty name, trimmed for display. Otherwise it
        // keeps its layout visibility.
        if (profile.getName() != null && profile.getName().length() > 0) {
            try {
                realname.setText(profile.getName().trim());
                View fragment_home_realname_parent = rootView.findViewById(R.id.fragment_home_realname_parent);
                fragment_home_realname_parent.setVisibility(View.VISIBLE);
                fragment_home_realname_parent.setContentDescription("Name, " + realname.getText());
            } catch (Exception e) { e.printStackTrace(); }
        }
        TextView location_icon = (TextView) rootView.findViewById(R.id.fragment_home_location_icon);
        TextView location = (TextView) rootView.findViewById(R.id.fragment_home_location);
        // A location fills its text and icon glyph. If font setup fails, the icon is blanked so no
        // stray glyph shows. With no location, the whole row is hidden.
        if (profile.getLocation() != null && profile.getLocation().length() > 0) {
            try {
                location.setText(profile.getLocation());
                location_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                location_icon.setText("\uf041");
                rootView.findViewById(R.id.fragment_home_location_parent).setContentDescription("Location, " + location.getText());
            } catch (Exception e) { location_icon.setText(""); }
        } else {
            rootView.findViewById(R.id.fragment_home_location_parent).setVisibility(View.GONE);
        }
        TextView fragment_home_member_since = (TextView) rootView.findViewById(R.id.fragment_home_member_since);
        // The registration value is concatenated as the profile returns it, without formatting
        // here.
        fragment_home_member_since.setText("Member since " + profile.getRegistered());
        TextView fragment_home_member_since_icon = (TextView) rootView.findViewById(R.id.fragment_home_member_since_icon);
        try {
            fragment_home_member_since_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
            fragment_home_member_since_icon.setText("\uf073");
        } catch (Exception e) { e.printStackTrace(); }
        rootView.findViewById(R.id.fragment_home_member_since_parent).setContentDescription(fragment_home_member_since.getText());
        // Formats counts with grouping separators. In an English locale, 1234 becomes "1,234".
        DecimalFormat formatter = new DecimalFormat("#,###");
        try {
            username.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            realname.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            location.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_home_member_since.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) { e.printStackTrace(); }
        // Ratings are read once into locals, which drive the texts and star icons below. The click
        // handlers read the profile again when tapped.
        final double seller_rating = profile.getSeller_rating();
        final double seller_rating_stars = profile.getSeller_rating_stars();
        final int seller_num_ratings = profile.getSeller_num_ratings();

        final double buyer_rating = profile.getBuyer_rating();
        final double buyer_rating_stars = profile.getBuyer_rating_stars();
        final int buyer_num_ratings = profile.getBuyer_num_ratings();

        try {
            final TextView fragment_home_ratings_seller_title = rootView.findViewById(R.id.fragment_home_ratings_seller_title);
            final TextView fragment_home_ratings_seller_text = rootView.findViewById(R.id.fragment_home_ratings_seller_text);
            final android.widget.ImageView fragment_home_ratings_seller_star_1, fragment_home_ratings_seller_star_2, fragment_home_ratings_seller_star_3, fragment_home_ratings_seller_star_4, fragment_home_ratings_seller_star_5;
            final TextView fragment_home_ratings_buyer_title;
            final TextView fragment_home_ratings_buyer_text;
            final LinearLayout fragment_home_ratings_buyer_stars;
            final ImageView fragment_home_ratings_buyer_star_1, fragment_home_ratings_buyer_star_2, fragment_home_ratings_buyer_star_3, fragment_home_ratings_buyer_star_4, fragment_home_ratings_buyer_star_5;

            try {
                fragment_home_ratings_seller_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                fragment_home_ratings_seller_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) { e.printStackTrace(); }
            // The percentage is the raw double. For example, 99.8 and 1234 ratings show "99.8%
            // (1,234 ratings)" in an English locale.
            fragment_home_ratings_seller_text.setText(seller_rating + "% (" + formatter.format(seller_num_ratings) + " ratings)");
            fragment_home_ratings_seller_star_1 = rootView.findViewById(R.id.fragment_home_ratings_seller_star_1);
            fragment_home_ratings_seller_star_2 = rootView.findViewById(R.id.fragment_home_ratings_seller_star_2);
            fragment_home_ratings_seller_star_3 = rootView.findViewById(R.id.fragment_home_ratings_seller_star_3);
            fragment_home_ratings_seller_star_4 = rootView.findViewById(R.id.fragment_home_ratings_seller_star_4);
            fragment_home_ratings_seller_star_5 = rootView.findViewById(R.id.fragment_home_ratings_seller_star_5);
            // Maps the star score to five icons. Each whole star needs the score to pass n - 0.15,
            // and a half star needs n - 0.75. So 4.9 gives five full stars, 4.5 gives four and a
            // half, 3.9 gives four full and one empty, and 0.25 or less gives all empty.
            if (seller_rating_stars > 4.85) {
                fragment_home_ratings_seller_star_1.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_seller_star_2.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_seller_star_3.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_seller_star_4.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_seller_star_5.setImageResource(R.drawable.ic_star_full);
            } else if (seller_rating_stars > 4.25) {
                fragment_home_ratings_seller_star_1.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_seller_star_2.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_seller_star_3.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_seller_star_4.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_seller_star_5.setImageResource(R.drawable.ic_star_half_full);
            } else if (seller_rating_stars > 3.85) {
                fragment_home_ratings_seller_star_1.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_seller_star_2.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_seller_star_3.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_seller_star_4.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_seller_star_5.setImageResource(R.drawable.ic_star);
            } else if (seller_rating_stars > 3.25) {
                fragment_home_ratings_seller_star_1.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_seller_star_2.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_seller_star_3.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_seller_star_4.setImageResource(R.drawable.ic_star_half_full);
                fragment_home_ratings_seller_star_5.setImageResource(R.drawable.ic_star);
            } else if (seller_rating_stars > 2.85) {
                fragment_home_ratings_seller_star_1.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_seller_star_2.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_seller_star_3.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_seller_star_4.setImageResource(R.drawable.ic_star);
                fragment_home_ratings_seller_star_5.setImageResource(R.drawable.ic_star);
            } else if (seller_rating_stars > 2.25) {
                fragment_home_ratings_seller_star_1.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_seller_star_2.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_seller_star_3.setImageResource(R.drawable.ic_star_half_full);
                fragment_home_ratings_seller_star_4.setImageResource(R.drawable.ic_star);
                fragment_home_ratings_seller_star_5.setImageResource(R.drawable.ic_star);
            } else if (seller_rating_stars > 1.85) {
                fragment_home_ratings_seller_star_1.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_seller_star_2.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_seller_star_3.setImageResource(R.drawable.ic_star);
                fragment_home_ratings_seller_star_4.setImageResource(R.drawable.ic_star);
                fragment_home_ratings_seller_star_5.setImageResource(R.drawable.ic_star);
            } else if (seller_rating_stars > 1.25) {
                fragment_home_ratings_seller_star_1.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_seller_star_2.setImageResource(R.drawable.ic_star_half_full);
                fragment_home_ratings_seller_star_3.setImageResource(R.drawable.ic_star);
                fragment_home_ratings_seller_star_4.setImageResource(R.drawable.ic_star);
                fragment_home_ratings_seller_star_5.setImageResource(R.drawable.ic_star);
            } else if (seller_rating_stars > 0.85) {
                fragment_home_ratings_seller_star_1.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_seller_star_2.setImageResource(R.drawable.ic_star);
                fragment_home_ratings_seller_star_3.setImageResource(R.drawable.ic_star);
                fragment_home_ratings_seller_star_4.setImageResource(R.drawable.ic_star);
                fragment_home_ratings_seller_star_5.setImageResource(R.drawable.ic_star);
            } else if (seller_rating_stars > 0.25) {
                fragment_home_ratings_seller_star_1.setImageResource(R.drawable.ic_star_half_full);
                fragment_home_ratings_seller_star_2.setImageResource(R.drawable.ic_star);
                fragment_home_ratings_seller_star_3.setImageResource(R.drawable.ic_star);
                fragment_home_ratings_seller_star_4.setImageResource(R.drawable.ic_star);
                fragment_home_ratings_seller_star_5.setImageResource(R.drawable.ic_star);
            } else {
                fragment_home_ratings_seller_star_1.setImageResource(R.drawable.ic_star);
                fragment_home_ratings_seller_star_2.setImageResource(R.drawable.ic_star);
                fragment_home_ratings_seller_star_3.setImageResource(R.drawable.ic_star);
                fragment_home_ratings_seller_star_4.setImageResource(R.drawable.ic_star);
                fragment_home_ratings_seller_star_5.setImageResource(R.drawable.ic_star);
            }
            // Opens the feedback screen for seller ratings, passing username, avatar, type, total,
            // star score and the percentage as text.
            rootView.findViewById(R.id.fragment_home_ratings_seller_stars_click).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Analytics.log("home_click_seller_ratings", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Fragment fragment = new FeedbackFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("username", profile.getUsername());
                    bundle.putString("avatar", profile.getAvatar_url());
                    bundle.putString("type", "seller");
                    bundle.putInt("ratingTotal", profile.getSeller_num_ratings());
                    bundle.putDouble("ratingStars", profile.getSeller_rating_stars());
                    bundle.putString("ratingString", profile.getSeller_rating() + "");
                    fragment.setArguments(bundle);
                    mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(MyFragments.SellerRatings.name()).commit();
                }
            });
            // The spoken label reuses the rendered text, so it reads "Seller ratings. " followed
            // by the percentage and count.
            rootView.findViewById(R.id.fragment_home_ratings_seller_stars_click).setContentDescription("Seller ratings. " + fragment_home_ratings_seller_text.getText());

            // The buyer row repeats the seller steps with the buyer values. All of it sits in the
            // same try, so an exception in either row skips what follows in both rows.
            fragment_home_ratings_buyer_title = (TextView)rootView.findViewById(R.id.fragment_home_ratings_buyer_title);
            fragment_home_ratings_buyer_text = (TextView)rootView.findViewById(R.id.fragment_home_ratings_buyer_text);
            fragment_home_ratings_buyer_stars = (LinearLayout)rootView.findViewById(R.id.fragment_home_ratings_buyer_stars);
            fragment_home_ratings_buyer_star_1 = (ImageView)rootView.findViewById(R.id.fragment_home_ratings_buyer_star_1);
            fragment_home_ratings_buyer_star_2 = (ImageView)rootView.findViewById(R.id.fragment_home_ratings_buyer_star_2);
            fragment_home_ratings_buyer_star_3 = (ImageView)rootView.findViewById(R.id.fragment_home_ratings_buyer_star_3);
            fragment_home_ratings_buyer_star_4 = (ImageView)rootView.findViewById(R.id.fragment_home_ratings_buyer_star_4);
            fragment_home_ratings_buyer_star_5 = (ImageView)rootView.findViewById(R.id.fragment_home_ratings_buyer_star_5);
            try {
                fragment_home_ratings_buyer_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                fragment_home_ratings_buyer_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) { }
            // Same layout as the seller text. For example, 100.0 and 56 ratings show "100.0% (56
            // ratings)".
            fragment_home_ratings_buyer_text.setText(buyer_rating + "% (" + formatter.format(buyer_num_ratings) + " ratings)");
            // Uses the same thresholds as the seller stars. For example, a buyer score of 2.5
            // gives two full stars, one half star and two empty ones.
            if (buyer_rating_stars > 4.85) {
                fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star_full);
            } else if (buyer_rating_stars > 4.25) {
                fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star_half_full);
            } else if (buyer_rating_stars > 3.85) {
                fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star);
            } else if (buyer_rating_stars > 3.25) {
                fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star_half_full);
                fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star);
            } else if (buyer_rating_stars > 2.85) {
                fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star);
                fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star);
            } else if (buyer_rating_stars > 2.25) {
                fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star_half_full);
                fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star);
                fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star);
            } else if (buyer_rating_stars > 1.85) {
                fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star);
                fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star);
                fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star);
            } else if (buyer_rating_stars > 1.25) {
                fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star_half_full);
                fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star);
                fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star);
                fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star);
            } else if (buyer_rating_stars > 0.85) {
                fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_full);
                fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star);
                fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star);
                fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star);
                fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star);
            } else if (buyer_rating_stars > 0.25) {
                fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star_half_full);
                fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star);
                fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star);
                fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star);
                fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star);
            } else {
                fragment_home_ratings_buyer_star_1.setImageResource(R.drawable.ic_star);
                fragment_home_ratings_buyer_star_2.setImageResource(R.drawable.ic_star);
                fragment_home_ratings_buyer_star_3.setImageResource(R.drawable.ic_star);
                fragment_home_ratings_buyer_star_4.setImageResource(R.drawable.ic_star);
                fragment_home_ratings_buyer_star_5.setImageResource(R.drawable.ic_star);
            }
            // Opens the same feedback screen for the buyer side, with the buyer values and its own
            // back stack name.
            rootView.findViewById(R.id.fragment_home_ratings_buyer_stars_click).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Analytics.log("home_click_buyer_ratings", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Fragment fragment = new FeedbackFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("username", profile.getUsername());
                    bundle.putString("avatar", profile.getAvatar_url());
                    bundle.putString("type", "buyer");
                    bundle.putInt("ratingTotal", profile.getBuyer_num_ratings());
                    bundle.putDouble("ratingStars", profile.getBuyer_rating_stars());
                    bundle.putString("ratingString", profile.getBuyer_rating() + "");
                    fragment.setArguments(bundle);
                    mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(MyFragments.BuyerRatings.name()).commit();
                }
            });
            rootView.findViewById(R.id.fragment_home_ratings_buyer_stars_click).setContentDescription("Buyer ratings. " + fragment_home_ratings_buyer_text.getText());
        } catch (Exception e) { e.printStackTrace(); }
        // For an account that is not activated, shows the notice, its glyph icons and the email
        // address it was sent to. It also wires two actions: the block opens a help article, and
        // the link opens the resend screen.
        if (!profile.isActivated()) {
            rootView.findViewById(R.id.fragment_home_activate).setVisibility(View.VISIBLE);
            final TextView fragment_home_activate_title, fragment_home_activate_text, fragment_home_activate_link_text, fragment_home_activate_link_icon, fragment_home_activate_icon,  fragment_home_activate_help;
            fragment_home_activate_title = (TextView) rootView.findViewById(R.id.fragment_home_activate_title);
            fragment_home_activate_text = (TextView) rootView.findViewById(R.id.fragment_home_activate_text);
            fragment_home_activate_link_icon = (TextView) rootView.findViewById(R.id.fragment_home_activate_link_icon);
            fragment_home_activate_link_text = (TextView) rootView.findViewById(R.id.fragment_home_activate_link_text);
            fragment_home_activate_icon = (TextView) rootView.findViewById(R.id.fragment_home_activate_icon);
            fragment_home_activate_help = (TextView) rootView.findViewById(R.id.fragment_home_activate_help);
            fragment_home_activate_link_icon.setText("\uf0e0");
            fragment_home_activate_icon.setText("\uf059");
            // The profile email is inserted as returned. A null email would appear as the text
            // "null".
            fragment_home_activate_text.setText("We've sent an activation e-mail to " + profile.getEmail() + ".\nCheck your inbox for further instructions.");
            rootView.findViewById(R.id.fragment_home_activate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Analytics.log("home_click_activate", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Opens the fixed help-center article by id, with the contact button hidden,
                    // on top of the current activity.
                    ViewArticleActivity.builder(360001578514L).withContactUsButtonVisible(false).show(getActivity());
                }
            });
            rootView.findViewById(R.id.fragment_home_activate_link).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Analytics.log("home_click_activate", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Fragment fragment = new ActivationEmailFragment();
                        // The resend screen is added with a tag and a back stack entry of the same
                        // name. If the transaction throws, a short snackbar says the link could
                        // not be opened.
                        mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, MyFragments.ActivationEmail.name()).addToBackStack(MyFragments.ActivationEmail.name()).commit();
                    } catch (Exception e) {
                        try {
                            Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_SHORT).show();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            });
            try {
                fragment_home_activate_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
                fragment_home_activate_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                fragment_home_activate_link_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                fragment_home_activate_link_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                fragment_home_activate_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                fragment_home_activate_help.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) { e.printStackTrace(); }
        }
        TextView collection_icon = (TextView) rootView.findViewById(R.id.fragment_home_collection_icon);
        TextView collection_title = (TextView) rootView.findViewById(R.id.fragment_home_collection_title);
        TextView collection_more = (TextView) rootView.findViewById(R.id.fragment_home_collection_more);
        TextView collection_chevron = (TextView) rootView.findViewById(R.id.fragment_home_collection_chevron);
        // The "View all" count is set only when the collection is not empty. Otherwise the label
        // keeps its layout text.
        if (profile.getNum_collection() > 0) {
            collection_more.setText("View all " + formatter.format(profile.getNum_collection()));
            collection_more.setContentDescription("View all " + formatter.format(profile.getNum_collection()) + " collection items");
        }
        try {
            collection_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            collection_icon.setText("\ue606");
            collection_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            collection_more.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            collection_chevron.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            collection_chevron.setText("\uf105");
        } catch (Exception e) { e.printStackTrace(); }
        // Tapping the collection header switches to the full collection screen through the
        // activity.
        rootView.findViewById(R.id.fragment_home_collection_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Analytics.log("home_click_collection", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    mainActivity.onItemSelected(MyFragments.Collection);
                } catch (Exception e) { e.printStackTrace(); }
            }
        });
        // A non-empty collection first redraws any retained results without animation. It then
        // replaces a pending task with a new one, started after 250 ms. An empty collection hides
        // the block and starts no task.
        if (profile.getNum_collection() > 0) {
            if (collection != null) {
                drawCollection(false);
            }
            if (collectionPartTask != null) {
                try {
                    collectionPartTask.cancel(true);
                    collectionPartTask = null;
                } catch (Exception e) { e.printStackTrace(); }
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    collectionPartTask = new CollectionPartTask(HomeFragment.this, getContext());
                    // The task is handed to the authenticated runner with the username as its only
                    // argument. Its result returns through collectionPartComplete or
                    // collectionPartError.
                    OkHttpWrapper.runAuthenticated(collectionPartTask, new String[]{profile.getUsername()});
                }
            }, 250);
        } else {
            try {
                rootView.findViewById(R.id.fragment_home_collection).setVisibility(View.GONE);
            } catch (Exception e) { e.printStackTrace(); }
        }
        TextView wantlist_icon = (TextView) rootView.findViewById(R.id.fragment_home_wantlist_icon);
        TextView wantlist_title = (TextView) rootView.findViewById(R.id.fragment_home_wantlist_title);
        TextView wantlist_more = (TextView) rootView.findViewById(R.id.fragment_home_wantlist_more);
        TextView wantlist_chevron = (TextView) rootView.findViewById(R.id.fragment_home_wantlist_chevron);
        // As with the collection, the wantlist count label is set only when the count is positive.
        if (profile.getNum_wantlist() > 0) {
            wantlist_more.setText("View all " + formatter.format(profile.getNum_wantlist()));
            wantlist_more.setContentDescription("View all " + formatter.format(profile.getNum_wantlist()) + " wantlist items");
        }
        try {
            wantlist_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            wantlist_icon.setText("\ue607");
            wantlist_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            wantlist_more.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            wantlist_chevron.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            wantlist_chevron.setText("\uf105");
        } catch (Exception e) { e.printStackTrace(); }
        rootView.findViewById(R.id.fragment_home_wantlist_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Analytics.log("home_click_wantlist", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    mainActivity.onItemSelected(MyFragments.Wantlist);
                } catch (Exception e) { e.printStackTrace(); }
            }
        });
        // Same pattern as the collection: draw cached wants, cancel any earlier task, and after
        // 250 ms start a new one. Its result returns through wantlistPartComplete or
        // wantlistPartError.
        if (profile.getNum_wantlist() > 0) {
            if (wantlist != null) {
                drawWantlist(false);
            }
            if (wantlistPartTask != null) {
                try {
                    wantlistPartTask.cancel(true);
                    wantlistPartTask = null;
                } catch (Exception e) { e.printStackTrace(); }
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    wantlistPartTask = new WantlistPartTask(HomeFragment.this, getContext());
                    OkHttpWrapper.runAuthenticated(wantlistPartTask, new String[]{profile.getUsername()});
                }
            }, 250);
        } else {
            try {
                rootView.findViewById(R.id.fragment_home_wantlist).setVisibility(View.GONE);
            } catch (Exception e) { e.printStackTrace(); }
        }
        // The shared items container is hidden only when both blocks are gone at this moment.
        // Since the tasks above have not finished yet, this reflects the counts and any earlier
        // results.
        if (rootView.findViewById(R.id.fragment_home_collection).getVisibility() == View.GONE && rootView.findViewById(R.id.fragment_home_wantlist).getVisibility() == View.GONE) {
            rootView.findViewById(R.id.fragment_home_items).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.fragment_home_items).setVisibility(View.VISIBLE);
        }
        TextView lists_icon = (TextView) rootView.findViewById(R.id.fragment_home_lists_icon);
        TextView lists_title = (TextView) rootView.findViewById(R.id.fragment_home_lists_title);
        TextView lists_more = (TextView) rootView.findViewById(R.id.fragment_home_lists_more);
        TextView lists_chevron = (TextView) rootView.findViewById(R.id.fragment_home_lists_chevron);
        // Lists, purchases, orders and contributions always show their count, including zero. The
        // collection and wantlist labels above depend on a positive count.
        lists_more.setText(formatter.format(profile.getNum_lists()));
        try {
            lists_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            lists_icon.setText("\uf00b");
            lists_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            lists_more.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            lists_chevron.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            lists_chevron.setText("\uf105");
        } catch (Exception e) { e.printStackTrace(); }
        // Each of these rows logs its own click event and switches screens through the activity.
        // Exceptions are caught, so a failed switch leaves this screen in place.
        rootView.findViewById(R.id.fragment_home_lists).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Analytics.log("home_click_lists", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    mainActivity.onItemSelected(MyFragments.Lists);
                } catch (Exception e) { e.printStackTrace(); }
            }
        });
        TextView purchases_icon = (TextView) rootView.findViewById(R.id.fragment_home_purchases_icon);
        TextView purchases_title = (TextView) rootView.findViewById(R.id.fragment_home_purchases_title);
        TextView purchases_more = (TextView) rootView.findViewById(R.id.fragment_home_purchases_more);
        TextView purchases_chevron = (TextView) rootView.findViewById(R.id.fragment_home_purchases_chevron);
        // Shows the purchase count with the shared formatter.
        purchases_more.setText(formatter.format(profile.getNum_purchases()));
        try {
            purchases_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            purchases_icon.setText("\uf155");
            purchases_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            purchases_more.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            purchases_chevron.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            purchases_chevron.setText("\uf105");
        } catch (Exception e) { e.printStackTrace(); }
        rootView.findViewById(R.id.fragment_home_purchases).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Analytics.log("home_click_purchases", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    mainActivity.onItemSelected(MyFragments.Purchases);
                } catch (Exception e) { e.printStackTrace(); }
            }
        });
        TextView orders_icon = (TextView) rootView.findViewById(R.id.fragment_home_orders_icon);
        TextView orders_title = (TextView) rootView.findViewById(R.id.fragment_home_orders_title);
        TextView orders_more = (TextView) rootView.findViewById(R.id.fragment_home_orders_more);
        TextView orders_chevron = (TextView) rootView.findViewById(R.id.fragment_home_orders_chevron);
        // Shows the order count with the shared formatter.
        orders_more.setText(formatter.format(profile.getNum_orders()));
        try {
            orders_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            orders_icon.setText("\uf02b");
            orders_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            orders_more.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            orders_chevron.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            orders_chevron.setText("\uf105");
        } catch (Exception e) { e.printStackTrace(); }
        rootView.findViewById(R.id.fragment_home_orders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Analytics.log("home_click_orders", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    mainActivity.onItemSelected(MyFragments.Orders);
                } catch (Exception e) { e.printStackTrace(); }
            }
        });
        TextView contributions_icon = (TextView) rootView.findViewById(R.id.fragment_home_contributions_icon);
        TextView contributions_title = (TextView) rootView.findViewById(R.id.fragment_home_contributions_title);
        TextView contributions_more = (TextView) rootView.findViewById(R.id.fragment_home_contributions_more);
        TextView contributions_chevron = (TextView) rootView.findViewById(R.id.fragment_home_contributions_chevron);
        // Shows the number of contributed releases with the shared formatter.
        contributions_more.setText(formatter.format(profile.getReleases_contributed()));
        try {
            contributions_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
            contributions_icon.setText("\uf14b");
            contributions_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            contributions_more.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            contributions_chevron.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            contributions_chevron.setText("\uf105");
        } catch (Exception e) { e.printStackTrace(); }
        rootView.findViewById(R.id.fragment_home_contributions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Analytics.log("home_click_contributions", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    mainActivity.onItemSelected(MyFragments.Contributions);
                } catch (Exception e) { e.printStackTrace(); }
            }
        });
        // The submissions row only navigates; unlike the rows above, it logs no analytics event.
        rootView.findViewById(R.id.fragment_home_submissions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    mainActivity.onItemSelected(MyFragments.Submissions);
                } catch (Exception e) { e.printStackTrace(); }
            }
        });
        // Retained value results are shown at once, and the request below refreshes them.
        if (collectionValue != null) {
            drawCollectionValue();
        }
        // A pending value request is cancelled and a new one is started immediately, with no
        // delay. Its result arrives in collectionValueComplete or collectionValueFailed.
        if (collectionValueTask != null) {
            try {
                collectionValueTask.cancel(true);
                collectionValueTask = null;
            } catch (Exception e) { e.printStackTrace(); }
        }
        collectionValueTask = new CollectionValueTask(this, getContext());
        OkHttpWrapper.runAuthenticated(collectionValueTask, new String[]{profile.getUsername()});
        // Draws the friends last stored in Realm before asking for a fresh list. The task is built
        // with the activity as context, while the other tasks use getContext().
        drawFriends();
        if (friendsTask != null) {
            try {
                friendsTask.cancel(true);
                friendsTask = null;
            } catch (Exception e) { e.printStackTrace(); }
        }
        friendsTask = new FriendsTask(this, mainActivity);
        OkHttpWrapper.runAuthenticated(friendsTask, new String[]{profile.getUsername()});
    }

}
