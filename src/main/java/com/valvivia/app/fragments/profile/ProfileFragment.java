package com.valvivia.app.fragments.profile;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.user.Friends;
import com.valvivia.app.database.realm.objects.profile.user.Profile;
import com.valvivia.app.fragments.inbox.InboxMessageComposeFragment;
import com.valvivia.app.fragments.marketplace.MarketplaceItemFragment;
import com.valvivia.app.fragments.marketplace.OtherInventoryFragment;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.Skittles;
import com.valvivia.app.objects.account.collection.Collection;
import com.valvivia.app.objects.account.collection.Release;
import com.valvivia.app.objects.account.inventory.Listing;
import com.valvivia.app.objects.account.inventory.OtherInventory;
import com.valvivia.app.objects.account.wantlist.Wantlist;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.tasks.profile.CollectionPartTask;
import com.valvivia.app.tasks.profile.FriendAddTask;
import com.valvivia.app.tasks.profile.FriendDeleteTask;
import com.valvivia.app.tasks.profile.FriendsTask;
import com.valvivia.app.tasks.profile.ProfileTask;
import com.valvivia.app.tasks.profile.WantlistPartTask;
import com.valvivia.app.tasks.profile.marketplace.InventoryOtherTask;
import com.google.android.material.snackbar.Snackbar;
import com.nirhart.parallaxscroll.views.ParallaxScrollView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.DecimalFormat;
import java.util.Date;

/**
 * Listens for seven task types; several callbacks can arrive after the view or activity is gone,
 * so they either test rootView and mainActivity first or wrap their view work in try/catch that
 * only logs.
 */
public class ProfileFragment extends Fragment implements CollectionPartTask.CollectionPartListener, WantlistPartTask.WantlistPartListener, ProfileTask.ProfileListener, InventoryOtherTask.InventoryOtherListener, FriendAddTask.FriendAddListener, FriendDeleteTask.FriendDeleteListener, FriendsTask.FriendsListener {

	/**
	 * Username whose profile is shown, read from the "username" argument in onCreate; it drives
	 * the profile fetch, the friend add/remove request and the isFriends checks for the menu.
	 */
	private String username;
    /**
     * Host activity, set in onAttach and cleared in onDetach; the draw methods and friend
     * callbacks test it for null before use.
     */
    private MainActivity mainActivity;
    private ParallaxScrollView scrollView;
    /**
     * Kept so onDestroyView can pass this same listener instance to removeOnScrollChangedListener.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    /**
     * Horizontal offsets of the inventory, collection and wantlist strips, saved in onPause; null
     * means nothing was saved yet, and the draw methods restore only values above zero.
     */
    private Integer inventoryScroll = null;
    /**
     * Time the last collection result arrived; drawProfile does not start another
     * CollectionPartTask while the collection is still null and this is under 5000 ms old.
     */
    private Date collectionFetched = null;
    private Integer collectionScroll = null;
    /**
     * Wantlist counterpart of collectionFetched, used by the same 5000 ms rule in drawProfile.
     */
    private Date wantlistFetched = null;
    private Integer wantlistScroll = null;
    /**
     * Inflated page root; null before onCreateView and after onDestroy, which is what
     * drawProfile's early return tests.
     */
    private RelativeLayout rootView;
    /**
     * Cached strip data; because the instance is retained, a later drawProfile redraws these
     * without a new fetch.
     */
    private Collection collection;
    private Wantlist wantlist;
    /**
     * Last profile received; onResume fetches only while this is null and otherwise redraws it.
     */
    private Profile profile;
    private ProfileTask profileTask;
    /**
     * Strip tasks held so onStop can cancel and null all three, and drawProfile can cancel an
     * older collection or wantlist task before starting a new one.
     */
    private InventoryOtherTask inventoryOtherTask;
    private CollectionPartTask collectionPartTask;
    private WantlistPartTask wantlistPartTask;
    private OtherInventory inventory;
    /**
     * Banner container and image, both forced to a fixed 450 px height in onCreateView.
     */
    private RelativeLayout fragment_home_banner;
    private ImageView fragment_home_banner_image;

	/**
	 * Stores the collection and its arrival time before drawing, so a drawProfile within the next
	 * 5 seconds does not refetch; animate=true gives these fresh covers a placeholder and
	 * cross-fade.
	 */
	@Override
	public void collectionPartComplete(Collection result) {
        collection = result;
        collectionFetched = new Date();
        drawCollection(true);

    }

    /**
     * Rebuilds the collection strip, one item_cover_placeholder view per release. It does nothing
     * unless data, activity and view exist and the fragment is visible, so a result that lands
     * while another screen covers this one is stored but drawn only when drawProfile runs again.
     * animate chooses between a placeholder plus cross-fade and a plain load.
     */
    public void drawCollection(boolean animate) {
        if (collection != null && mainActivity != null && rootView != null && isVisible()) {
            try {
                // Restores the offset saved in onPause before the strip is refilled; null or zero
                // leaves the strip at its start.
                if (collectionScroll != null && collectionScroll > 0)
                    ((HorizontalScrollView) rootView.findViewById(R.id.fragment_home_collection_scroll)).scrollTo(collectionScroll, 0);
            } catch (Exception e) {
                // A missing or differently typed scroll view only logs; the strip is still built
                // below.
                e.printStackTrace();
            }
            final LinearLayout fragment_home_collection_content = rootView.findViewById(R.id.fragment_home_collection_content);
            // Cleared first so a repeated call replaces the strip instead of appending a second
            // copy of every cover.
            fragment_home_collection_content.removeAllViews();
            int counter = 0;

            for (final Release release: collection.getReleases()) {
                // counter starts at 1 and feeds both the transition name and the spoken "N out of
                // M" position.
                counter++;
                // Each release has its own try, so a malformed entry is dropped and the rest of
                // the strip still draws.
                try {
                    // Inflated with attachToRoot false; the tile joins the strip only at the
                    // addView at the end, after every step above it has succeeded.
                    final View fragment_plus_cover = getLayoutInflater().inflate(R.layout.item_cover_placeholder, fragment_home_collection_content, false);
                    final ImageView fragment_plus_cover_image = fragment_plus_cover.findViewById(R.id.item_cover_placeholder_image);
                    // Prefix plus position gives each cover a distinct transition name, and the
                    // Collection, Inventory and Wantlist prefixes keep names apart across the
                    // three strips on one page; this image view is what onItemSelected receives on
                    // click.
                    ViewCompat.setTransitionName(fragment_plus_cover_image, "imageTransitionCollection"+counter);
                    // Default placeholder, replaced below by a format-specific one; the same
                    // drawable then serves as placeholder, error and fallback image.
                    Integer dummyImage = R.drawable.default_release_small;
                    try {
                        // Tests the lowercased format text for "cass", then "cd", then "file", and
                        // the first hit wins: "CD, Cassette" gets the cassette image, "Vinyl, LP"
                        // keeps the default. A null basic information throws into the catch and
                        // keeps the default.
                        if (release.getBasic_information().getFormatsAsString() != null && release.getBasic_information().getFormatsAsString().toLowerCase().contains("cass")) {
                            dummyImage = R.drawable.default_release_cass_small;
                        } else if (release.getBasic_information().getFormatsAsString() != null && release.getBasic_information().getFormatsAsString().toLowerCase().contains("cd")) {
                            dummyImage = R.drawable.default_release_cd_small;
                        } else if (release.getBasic_information().getFormatsAsString() != null && release.getBasic_information().getFormatsAsString().toLowerCase().contains("file")) {
                            dummyImage = R.drawable.default_release_file_small;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A null or empty thumbnail skips the network and shows the format
                    // placeholder. Remote loads use DiskCacheStrategy.NONE, so Glide writes these
                    // thumbnails to no disk cache.
                    if (release.getBasic_information().getThumb() != null && release.getBasic_information().getThumb().length() > 0) {
                        if (animate)
                            GlideApp.with(this).load(release.getBasic_information().getThumb()).diskCacheStrategy(DiskCacheStrategy.NONE).error(dummyImage).fallback(dummyImage).placeholder(dummyImage).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).centerCrop().into(fragment_plus_cover_image);
                        else {
                            // Redraw path (animate false): no placeholder and no cross-fade, only
                            // error and fallback images.
                            GlideApp.with(this).load(release.getBasic_information().getThumb()).diskCacheStrategy(DiskCacheStrategy.NONE).error(dummyImage).fallback(dummyImage).centerCrop().into(fragment_plus_cover_image);
                        }
                    } else {
                        GlideApp.with(this)
                                .load(dummyImage)
                                .centerCrop()
                                .into(fragment_plus_cover_image);
                    }
                    // These flags only feed the spoken description built further down; for
                    // logged-out viewers the badge block is skipped and both stay false.
                    boolean inCollection = false, inWantlist = false;
                    if (RealmService.isLoggedIn()) {
                        RelativeLayout item_cover_placeholder_image_skittles = fragment_plus_cover.findViewById(R.id.item_cover_placeholder_image_skittles);
                        TextView item_cover_placeholder_image_skittles_collection = fragment_plus_cover.findViewById(R.id.item_cover_placeholder_image_skittles_collection);
                        TextView item_cover_placeholder_image_skittles_wantlist = fragment_plus_cover.findViewById(R.id.item_cover_placeholder_image_skittles_wantlist);
                        // Looks up the viewer's local Skittles flags for this release id; the
                        // badge overlay is shown when the release is in the viewer's collection or
                        // wantlist and hidden otherwise.
                        Skittles skittles = RealmService.getSkittles(release.getId(), "release");
                        if (skittles.isInCollection() || skittles.isInWantlist()) {
                            item_cover_placeholder_image_skittles.setVisibility(View.VISIBLE);
                            item_cover_placeholder_image_skittles_collection.setVisibility(View.GONE);
                            item_cover_placeholder_image_skittles_collection.setVisibility(View.GONE);
                            // Each badge is turned on independently, so a release in both lists
                            // shows both badges.
                            if (skittles.isInCollection()) {
                                inCollection = true;
                                item_cover_placeholder_image_skittles_collection.setVisibility(View.VISIBLE);
                            }
                            if (skittles.isInWantlist()) {
                                inWantlist = true;
                                item_cover_placeholder_image_skittles_wantlist.setVisibility(View.VISIBLE);
                            }
                            // Badge glyphs need the glyph typeface; if the lookup throws, the
                            // failure only logs and the remaining badge texts are left unset.
                            try {
                                item_cover_placeholder_image_skittles_collection.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                                item_cover_placeholder_image_skittles_collection.setText("\uE606");
                                item_cover_placeholder_image_skittles_wantlist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                                item_cover_placeholder_image_skittles_wantlist.setText("\uE607");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            item_cover_placeholder_image_skittles.setVisibility(View.GONE);
                        }
                    }
                    // Title and artist are forced to one line each before their text is set.
                    final TextView item_cover_placeholder_title = fragment_plus_cover.findViewById(R.id.item_cover_placeholder_title);
                    item_cover_placeholder_title.setSingleLine(true);
                    final TextView item_cover_placeholder_artist = fragment_plus_cover.findViewById(R.id.item_cover_placeholder_artist);
                    item_cover_placeholder_artist.setSingleLine(true);
                    item_cover_placeholder_title.setText(release.getBasic_information().getTitle());
                    // The boolean argument to getArtistsAsString is passed as in the wantlist
                    // strip, so both strips format artists the same way.
                    item_cover_placeholder_artist.setText(release.getBasic_information().getArtistsAsString(true));
                    // Logs an analytics event with the release id, then opens the release screen
                    // through MainActivity.onItemSelected with a SearchRow built from id and
                    // resource URL; the thumbnail is set in its own try so a missing one does not
                    // stop navigation.
                    fragment_plus_cover.findViewById(R.id.item_cover_placeholder_click).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Bundle params = new Bundle();
                                params.putString("item_id", String.valueOf(release.getId()));
                                Analytics.log("profile_click_collection_item", params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            SearchRow row = new SearchRow(release.getId(), release.getBasic_information().getResource_url());
                            try {
                                row.setThumb(release.getBasic_information().getThumb());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Passes the cover image as the shared element, relying on the unique
                            // transition name set above.
                            mainActivity.onItemSelected(MyFragments.Release, row, fragment_plus_cover_image);
                        }

                    });
                    // Spoken label; a release only in the viewer's wantlist, third of ten, reads
                    // "In Wantlist. Title Artist. 3 out of 10". The total is the full release list
                    // size, including any entry whose tile failed to build.
                    fragment_plus_cover.findViewById(R.id.item_cover_placeholder_click).setContentDescription((inCollection ? "In Collection. ": "") + (inWantlist ? "In Wantlist. ": "") + item_cover_placeholder_title.getText() + " " + item_cover_placeholder_artist.getText() + ". " + counter + " out of " + collection.getReleases().size());

                    try {
                        // Typeface failures only log; the text still shows in the default font.
                        item_cover_placeholder_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                        item_cover_placeholder_artist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Added last, so an exception anywhere above leaves this release out of the
                    // strip, while later tiles keep numbering from the loop counter.
                    fragment_home_collection_content.addView(fragment_plus_cover);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fills the marketplace strip from the cached inventory and makes the section and the
     * collection divider visible. Unlike drawCollection it does not require isVisible(), only a
     * view and a live, non-finishing activity. Each tile shows the listing's original price and
     * opens MarketplaceItemFragment.
     */
    public void drawInventory() {
        if (inventory != null && mainActivity != null && !mainActivity.isFinishing() && rootView != null) {
            try {
                if (inventoryScroll != null && inventoryScroll > 0)
                    ((HorizontalScrollView) rootView.findViewById(R.id.fragment_home_inventory_scroll)).scrollTo(inventoryScroll, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared here and again after the visibility changes; the result is a strip holding
            // only the tiles built in this pass.
            final LinearLayout fragment_home_inventory_content = rootView.findViewById(R.id.fragment_home_inventory_content);
            fragment_home_inventory_content.removeAllViews();
            // Shown here because drawProfile or inventoryOtherError may have hidden the section
            // during an earlier pass.
            rootView.findViewById(R.id.fragment_home_inventory).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.fragment_home_collection_divider).setVisibility(View.VISIBLE);
            fragment_home_inventory_content.removeAllViews();
            int counter = 0;

            // One tile per listing in the fetched page; drawProfile asks for 10, so the strip
            // holds up to that many.
            for (final Listing listing: inventory.getListings()) {
                counter++;
                try {
                    final View fragment_plus_cover = getLayoutInflater().inflate(R.layout.item_cover_placeholder, fragment_home_inventory_content, false);
                    final ImageView fragment_plus_cover_image = fragment_plus_cover.findViewById(R.id.item_cover_placeholder_image);
                    ViewCompat.setTransitionName(fragment_plus_cover_image, "imageTransitionInventory"+counter);
                    // Listings carry no format list, so the placeholder is chosen from the release
                    // description with the same "cass", "cd", "file" order; a null description
                    // throws into the catch and keeps the default image.
                    Integer dummyImage = R.drawable.default_release_small;
                    try {
                        if (listing.getRelease().getDescription().toLowerCase().contains("cass")) {
                            dummyImage = R.drawable.default_release_cass_small;
                        } else if (listing.getRelease().getDescription().toLowerCase().contains("cd")) {
                            dummyImage = R.drawable.default_release_cd_small;
                        } else if (listing.getRelease().getDescription().toLowerCase().contains("file")) {
                            dummyImage = R.drawable.default_release_file_small;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Inventory tiles always fade in with a placeholder: this method has no
                    // animate flag, so redraws from cache look the same as first loads.
                    if (listing.getRelease().getThumbnail() != null && listing.getRelease().getThumbnail().length() > 0) {
                        GlideApp.with(this).load(listing.getRelease().getThumbnail()).diskCacheStrategy(DiskCacheStrategy.NONE).error(dummyImage).fallback(dummyImage).placeholder(dummyImage).centerCrop().transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(fragment_plus_cover_image);
                    } else {
                        GlideApp.with(this)
                                .load(dummyImage)
                                .centerCrop()
                                .into(fragment_plus_cover_image);
                    }
                    boolean inCollection = false, inWantlist = false;
                    // Badges are looked up by the listed release's id, not the listing id, so they
                    // reflect whether the viewer holds that release.
                    if (RealmService.isLoggedIn()) {
                        RelativeLayout item_cover_placeholder_image_skittles = fragment_plus_cover.findViewById(R.id.item_cover_placeholder_image_skittles);
                        TextView item_cover_placeholder_image_skittles_collection = fragment_plus_cover.findViewById(R.id.item_cover_placeholder_image_skittles_collection);
                        TextView item_cover_placeholder_image_skittles_wantlist = fragment_plus_cover.findViewById(R.id.item_cover_placeholder_image_skittles_wantlist);
                        Skittles skittles = RealmService.getSkittles(listing.getRelease().getId(), "release");
                        if (skittles.isInCollection() || skittles.isInWantlist()) {
                            item_cover_placeholder_image_skittles.setVisibility(View.VISIBLE);
                            item_cover_placeholder_image_skittles_collection.setVisibility(View.GONE);
                            item_cover_placeholder_image_skittles_collection.setVisibility(View.GONE);
                            if (skittles.isInCollection()) {
                                inCollection = true;
                                item_cover_placeholder_image_skittles_collection.setVisibility(View.VISIBLE);
                            }
                            if (skittles.isInWantlist()) {
                                inWantlist = true;
                                item_cover_placeholder_image_skittles_wantlist.setVisibility(View.VISIBLE);
                            }
                            try {
                                item_cover_placeholder_image_skittles_collection.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                                item_cover_placeholder_image_skittles_collection.setText("\uE606");
                                item_cover_placeholder_image_skittles_wantlist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                                item_cover_placeholder_image_skittles_wantlist.setText("\uE607");
                            } catch (Exception ignored) {
                            }
                        } else {
                            item_cover_placeholder_image_skittles.setVisibility(View.GONE);
                        }
                    }
                    final TextView item_cover_placeholder_title = fragment_plus_cover.findViewById(R.id.item_cover_placeholder_title);
                    item_cover_placeholder_title.setSingleLine(true);
                    final TextView item_cover_placeholder_artist = fragment_plus_cover.findViewById(R.id.item_cover_placeholder_artist);
                    item_cover_placeholder_artist.setSingleLine(true);
                    // The description line, left unused in the collection and wantlist strips, is
                    // shown here in myRed and carries the formatted original price.
                    final TextView item_cover_placeholder_desc = fragment_plus_cover.findViewById(R.id.item_cover_placeholder_desc);
                    item_cover_placeholder_desc.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myRed));
                    item_cover_placeholder_desc.setVisibility(View.VISIBLE);
                    item_cover_placeholder_title.setText(listing.getRelease().getTitle());
                    item_cover_placeholder_artist.setText(listing.getRelease().getArtist());
                    item_cover_placeholder_desc.setText(listing.getOriginal_price().getFormatted());
                    // Logs the listing id, then pushes MarketplaceItemFragment with that listing
                    // id under the MarketplaceItem tag and back-stack name, with slide animations
                    // for push and pop; if getActivity() is null after detach, the catch only
                    // logs.
                    fragment_plus_cover.findViewById(R.id.item_cover_placeholder_click).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Bundle params = new Bundle();
                                params.putString("item_id", String.valueOf(listing.getId()));
                                Analytics.log("profile_click_inventory_item", params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                final Fragment fragment = new MarketplaceItemFragment();
                                Bundle bundle = new Bundle();
                                bundle.putLong("itemId", listing.getId());
                                fragment.setArguments(bundle);
                                getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).replace(R.id.container, fragment, MyFragments.MarketplaceItem.name()).addToBackStack(MyFragments.MarketplaceItem.name()).commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });
                    // Same spoken format as the collection strip, counted against the listings in
                    // this page of inventory.
                    fragment_plus_cover.findViewById(R.id.item_cover_placeholder_click).setContentDescription((inCollection ? "In Collection. ": "") + (inWantlist ? "In Wantlist. ": "") + item_cover_placeholder_title.getText() + " " + item_cover_placeholder_artist.getText() + ". " + counter + " out of " + inventory.getListings().size());

                    try {
                        item_cover_placeholder_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                        item_cover_placeholder_artist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        // The price line uses the Light typeface like the artist line.
                        item_cover_placeholder_desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    fragment_home_inventory_content.addView(fragment_plus_cover);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

	/**
	 * Replaces the cached inventory and redraws at once; there is no fetch time stamp, so
	 * drawProfile fetches again whenever inventory is still null.
	 */
	@Override
	public void inventoryOtherComplete(OtherInventory result, boolean more) {
        inventory = result;
        drawInventory();
	}

    /**
     * Stores the wantlist and its arrival time so drawProfile can apply the 5000 ms rule, then
     * draws with the fade-in look.
     */
    @Override
    public void wantlistPartComplete(Wantlist result) {
        wantlist = result;
        wantlistFetched = new Date();
        drawWantlist(true);

    }

    /**
     * Same tile build as drawCollection, but over the wantlist's wants and guarded by a live,
     * non-finishing activity instead of isVisible(). The no-thumbnail branch here also applies a
     * cross-fade.
     */
    public void drawWantlist(boolean animate) {
        if (wantlist != null && mainActivity != null && !mainActivity.isFinishing() && rootView != null) {
            try {
                // Restores the offset saved in onPause; null or zero leaves the strip at its
                // start.
                if (wantlistScroll != null && wantlistScroll > 0)
                    ((HorizontalScrollView) rootView.findViewById(R.id.fragment_home_wantlist_scroll)).scrollTo(wantlistScroll, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final LinearLayout fragment_home_wantlist_content = rootView.findViewById(R.id.fragment_home_wantlist_content);
            final LinearLayout fragment_home_wantlist = rootView.findViewById(R.id.fragment_home_wantlist);
            fragment_home_wantlist_content.removeAllViews();
            int counter = 0;

            // Fully qualified because the collection Release type is already imported under the
            // short name.
            for (final com.valvivia.app.objects.account.wantlist.Release release: wantlist.getWants()) {
                counter++;
                try {
                    final View fragment_plus_cover = getLayoutInflater().inflate(R.layout.item_cover_placeholder, fragment_home_wantlist_content, false);
                    final ImageView fragment_plus_cover_image = fragment_plus_cover.findViewById(R.id.item_cover_placeholder_image);
                    // Wantlist prefix keeps these transition names apart from the collection and
                    // inventory tiles on the same page.
                    ViewCompat.setTransitionName(fragment_plus_cover_image, "imageTransitionWantlist"+counter);
                    Integer dummyImage = R.drawable.default_release_small;
                    try {
                        // Same format-based placeholder choice as the collection strip: "cass",
                        // then "cd", then "file".
                        if (release.getBasic_information().getFormatsAsString() != null && release.getBasic_information().getFormatsAsString().toLowerCase().contains("cass")) {
                            dummyImage = R.drawable.default_release_cass_small;
                        } else if (release.getBasic_information().getFormatsAsString() != null && release.getBasic_information().getFormatsAsString().toLowerCase().contains("cd")) {
                            dummyImage = R.drawable.default_release_cd_small;
                        } else if (release.getBasic_information().getFormatsAsString() != null && release.getBasic_information().getFormatsAsString().toLowerCase().contains("file")) {
                            dummyImage = R.drawable.default_release_file_small;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (release.getBasic_information().getThumb() != null && release.getBasic_information().getThumb().length() > 0) {
                        if (animate)
                            GlideApp.with(this).load(release.getBasic_information().getThumb()).diskCacheStrategy(DiskCacheStrategy.NONE).error(dummyImage).fallback(dummyImage).placeholder(dummyImage).centerCrop().transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(fragment_plus_cover_image);
                        else {
                            GlideApp.with(this).load(release.getBasic_information().getThumb()).diskCacheStrategy(DiskCacheStrategy.NONE).error(dummyImage).fallback(dummyImage).centerCrop().into(fragment_plus_cover_image);
                        }
                    } else {
                        // Placeholder-only load; unlike the other strips it also disables the disk
                        // cache and fades in.
                        GlideApp.with(this)
                                .load(dummyImage)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .centerCrop()
                                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                                .into(fragment_plus_cover_image);
                    }
                    boolean inCollection = false, inWantlist = false;
                    if (RealmService.isLoggedIn()) {
                        RelativeLayout item_cover_placeholder_image_skittles = fragment_plus_cover.findViewById(R.id.item_cover_placeholder_image_skittles);
                        TextView item_cover_placeholder_image_skittles_collection = fragment_plus_cover.findViewById(R.id.item_cover_placeholder_image_skittles_collection);
                        TextView item_cover_placeholder_image_skittles_wantlist = fragment_plus_cover.findViewById(R.id.item_cover_placeholder_image_skittles_wantlist);
                        // Badge state comes from the viewer's own data, so a wanted release can
                        // also show the collection badge when the viewer owns it.
                        Skittles skittles = RealmService.getSkittles(release.getId(), "release");
                        if (skittles.isInCollection() || skittles.isInWantlist()) {
                            item_cover_placeholder_image_skittles.setVisibility(View.VISIBLE);
                            item_cover_placeholder_image_skittles_collection.setVisibility(View.GONE);
                            item_cover_placeholder_image_skittles_collection.setVisibility(View.GONE);
                            if (skittles.isInCollection()) {
                                inCollection = true;
                                item_cover_placeholder_image_skittles_collection.setVisibility(View.VISIBLE);
                            }
                            if (skittles.isInWantlist()) {
                                inWantlist = true;
                                item_cover_placeholder_image_skittles_wantlist.setVisibility(View.VISIBLE);
                            }
                            try {
                                item_cover_placeholder_image_skittles_collection.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                                item_cover_placeholder_image_skittles_collection.setText("\uE606");
                                item_cover_placeholder_image_skittles_wantlist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                                item_cover_placeholder_image_skittles_wantlist.setText("\uE607");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            item_cover_placeholder_image_skittles.setVisibility(View.GONE);
                        }
                    }
                    final TextView item_cover_placeholder_title = fragment_plus_cover.findViewById(R.id.item_cover_placeholder_title);
                    item_cover_placeholder_title.setSingleLine(true);
                    final TextView item_cover_placeholder_artist = fragment_plus_cover.findViewById(R.id.item_cover_placeholder_artist);
                    item_cover_placeholder_artist.setSingleLine(true);
                    item_cover_placeholder_title.setText(release.getBasic_information().getTitle());
                    item_cover_placeholder_artist.setText(release.getBasic_information().getArtistsAsString(true));
                    // Same navigation as a collection tile; only the analytics event name differs.
                    fragment_plus_cover.findViewById(R.id.item_cover_placeholder_click).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Bundle params = new Bundle();
                                params.putString("item_id", String.valueOf(release.getId()));
                                Analytics.log("profile_click_wantlist_item", params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            SearchRow row = new SearchRow(release.getId(), release.getBasic_information().getResource_url());
                            try {
                                row.setThumb(release.getBasic_information().getThumb());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mainActivity.onItemSelected(MyFragments.Release, row, fragment_plus_cover_image);
                        }

                    });
                    // Position is counted against the full size of getWants().
                    fragment_plus_cover.findViewById(R.id.item_cover_placeholder_click).setContentDescription((inCollection ? "In Collection. ": "") + (inWantlist ? "In Wantlist. ": "") + item_cover_placeholder_title.getText() + " " + item_cover_placeholder_artist.getText() + ". " + counter + " out of " + wantlist.getWants().size());

                    try {
                        item_cover_placeholder_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                        item_cover_placeholder_artist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Added only after every step above succeeded for this release.
                    fragment_home_wantlist_content.addView(fragment_plus_cover);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * Shows the task's message only while the fragment is visible; the try catches the failure
     * when rootView is already null.
     */
    @Override
    public void profileError(String result, String url) {
        try {
            if (isVisible())
                Snackbar.make(rootView, "Could not fetch profile" + result, Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    /**
     * Hides the whole inventory section when its fetch fails; the collection and wantlist sections
     * have matching error callbacks below.
     */
    @Override
    public void inventoryOtherError(String result) {
        try {
            rootView.findViewById(R.id.fragment_home_inventory).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
    /**
     * Hides the collection section; the next drawProfile hides or shows it again by the same
     * rules.
     */
    @Override
    public void collectionPartError(String result) {
        try {
            rootView.findViewById(R.id.fragment_home_collection).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    /**
     * Hides the wantlist section when its fetch fails.
     */
    @Override
    public void wantlistPartError(String result) {
        try {
            rootView.findViewById(R.id.fragment_home_wantlist).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}



    /**
     * Casts the host to MainActivity, so hosting this fragment in another activity type throws
     * ClassCastException here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps profile, strip data, offsets and fetch times across
        // configuration changes, so onResume redraws instead of refetching.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        // A missing arguments bundle throws NullPointerException here; a bundle without the key
        // leaves username null.
        username = getArguments().getString("username");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Logged-out viewers get no menu from this fragment: the early return skips inflation and
        // the friend icon logic.
        if (!RealmService.isLoggedIn())
            return;
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items already in the menu, so after inflation only R.menu.profile's items
        // remain.
        menu.clear();
        inflater.inflate(R.menu.profile, menu);
        MenuItem friendsItem = menu.findItem(R.id.action_profile_friends);

        // Recomputed on every menu rebuild from the stored friend list; friendsComplete
        // invalidates the menu after storing a fresh list, which brings this back with the new
        // state.
        if (RealmService.isFriends(username)) {
            friendsItem.setIcon(R.drawable.ic_item_group_remove);
            friendsItem.setTitle("Remove from friends list");
        } else {
            friendsItem.setIcon(R.drawable.ic_item_group_add);
            friendsItem.setTitle("Add to friends list");
        }
    }

    /**
     * Builds the page in a loading state: content hidden and progress shown until drawProfile
     * swaps them. Every later findViewById in this class assumes this fragment_home layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_home, container, false);
        scrollView = rootView.findViewById(R.id.fragment_home_scroll);
        fragment_home_banner = rootView.findViewById(R.id.fragment_home_banner);
        fragment_home_banner_image = rootView.findViewById(R.id.fragment_home_banner_image);
        DisplayMetrics metrics = new DisplayMetrics();
        mainActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ViewGroup.LayoutParams layout = fragment_home_banner.getLayoutParams();
        ViewGroup.LayoutParams layoutImage = fragment_home_banner_image.getLayoutParams();
        // Banner and image get a fixed 450 px height; 450 is also the scroll position above which
        // the listener makes the action bar fully opaque.
        layout.height = 450;
        fragment_home_banner.setMinimumHeight(450);
        layoutImage.height = 450;
        fragment_home_banner.setLayoutParams(layout);
        fragment_home_banner_image.setLayoutParams(layoutImage);
        // Registered on the scroll view's observer; the instance is kept in scrollListener for
        // removal in onDestroyView.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener = new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {
                // This guard stops scroll events that arrive while the fragment is detached or
                // hidden from touching the shared action bar.
                if (isAdded() && isVisible()) {
                    // Fade the action bar in between 200 and 450 px of scroll
                    double ypos = scrollView.getScrollY();
                    if (ypos < 200) {
                        // Under 200 px the bar is transparent and its custom title view invisible,
                        // so the banner shows through.
                        mainActivity.getSupportActionBar().getCustomView().setAlpha(0);
                        mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(androidx.core.content.ContextCompat.getColor(mainActivity, android.R.color.transparent)));
                    } else if (ypos > 450) {
                        // Beyond 450 px the bar is the solid myMain colour with the title fully
                        // shown.
                        mainActivity.getSupportActionBar().getCustomView().setAlpha(1);
                        mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myMain)));
                    } else {
                        // The ramp is steep: calc = 255 - (255 - y) * 5, so y = 204 gives 0, y =
                        // 230 gives 130 and y = 255 gives 255; from 200 to 203 calc is negative
                        // and clamps to 0, and from 256 to 450 it exceeds 255 and clamps to 255.
                        double colorDifference = ((255 - ypos) * 5);
                        double calc = 255 - colorDifference;
                        if (calc < 1)
                            calc = 0;
                        else if (calc > 255)
                            calc = 255;
                        // Alpha becomes the top byte of an ARGB string over a fixed grey;
                        // one-digit hex is zero-padded, so calc 5 (y = 205) gives "05" and
                        // "#05333333", because a seven-digit string would not parse in
                        // Color.parseColor.
                        String alphaHex = Integer.toHexString((int) calc);
                        if (alphaHex != null && alphaHex.length() == 1)
                            alphaHex = "0" + alphaHex;
                        // The title view follows the same fraction, e.g. 130/255 ≈ 0.51 at y =
                        // 230.
                        mainActivity.getSupportActionBar().getCustomView().setAlpha((float)(calc/255));
                        mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#"+alphaHex+"333333")));
                    }
                }
            }

        });

        // The purchases, orders and collection-value sections are never made visible anywhere in
        // this class; the content view stays hidden until drawProfile runs.
        rootView.findViewById(R.id.fragment_home_content).setVisibility(View.GONE);
        rootView.findViewById(R.id.fragment_home_collection_value).setVisibility(View.GONE);
        rootView.findViewById(R.id.fragment_home_purchases).setVisibility(View.GONE);
        rootView.findViewById(R.id.fragment_home_purchases_divider).setVisibility(View.GONE);
        rootView.findViewById(R.id.fragment_home_orders).setVisibility(View.GONE);
        rootView.findViewById(R.id.fragment_home_orders_divider).setVisibility(View.GONE);
        rootView.findViewById(R.id.fragment_home_progress).setVisibility(View.VISIBLE);

        try {
            // Sends a focus accessibility event from the new page; a failure only logs.
            rootView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;

    }

    @Override
    public void onDestroyView() {
        // Runs only when the listener was created in onCreateView; removal goes through the window
        // decor view's ViewTreeObserver.
        if (scrollListener != null) {
            mainActivity.getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        super.onDestroyView();
    }

    /**
     * Puts the shared action bar back to its solid look for whatever screen follows, and drops the
     * view references so a late drawProfile returns early.
     */
    @Override
    public void onDestroy() {
        mainActivity.getSupportActionBar().getCustomView().setAlpha(1);
        mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myMain)));
        rootView = null;
        scrollView = null;
        super.onDestroy();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, mainActivity is null, which is why the friend callbacks fall back to
        // getActivity() when invalidating the menu.
        mainActivity = null;
    }

    /**
     * Handles the friend and message actions; every step is wrapped so failures only log, and the
     * method returns super's result for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            boolean isFriends;

    		// Add or remove is decided from the stored friend list at tap time, not from the icon
    		// currently shown.
    		if (item.getItemId() == R.id.action_profile_friends) {
                isFriends = RealmService.isFriends(username);
                if (isFriends) {
                    try {
                        Bundle params = new Bundle();
                        // profile.getId() throws if the profile has not arrived yet; the try logs
                        // it and the friend request below still runs.
                        params.putString("item_id", String.valueOf(profile.getId()));
                        Analytics.log("profile_click_friend_remove", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The viewer's own username goes to the constructor and the shown username
                        // to execute; the result comes back through friendDeleteComplete or
                        // friendDeleteError.
                        new FriendDeleteTask(this, mainActivity, RealmService.getProfile().getUsername()).execute(username);

                        // Logged right after the task is started, before its outcome is known.
                        try {
                            final Bundle params = new Bundle();
                            params.putString("source", "profile");
                            Analytics.log("remove_friend", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Bundle params = new Bundle();
                        params.putString("item_id", String.valueOf(profile.getId()));
                        Analytics.log("profile_click_friend_add", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Mirror of the remove branch; the result arrives in friendAddComplete or
                        // friendAddError.
                        new FriendAddTask(this, mainActivity, RealmService.getProfile().getUsername()).execute(username);

                        try {
                            final Bundle params = new Bundle();
                            params.putString("source", "profile");
                            Analytics.log("add_friend", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (item.getItemId() == R.id.action_profile_message) {
                try {
                    Analytics.log("profile_click_message", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    final Fragment fragment = new InboxMessageComposeFragment();
                    Bundle bundle = new Bundle();
                    // profile.getUsername() throws if no profile is loaded; the catch then shows
                    // "Could not open link" instead of opening the composer.
                    bundle.putString("to", profile.getUsername());
                    fragment.setArguments(bundle);
                    // Pushed with slide animations and an InboxMessageCompose back-stack name but
                    // no fragment tag.
                    mainActivity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).replace(R.id.container, fragment).addToBackStack(MyFragments.InboxMessageCompose.name()).commit();
                } catch (Exception e) {
                    try {
                        Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_SHORT).show();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Puts the action bar back to solid before another screen shows, then saves the three strip
     * offsets for the draw methods; the lookups share one try, so the first failure leaves the
     * later offsets at their old values.
     */
    @Override
    public void onPause() {
        super.onPause();
        mainActivity.getSupportActionBar().getCustomView().setAlpha(1);
        mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myMain)));
        try {
            inventoryScroll = rootView.findViewById(R.id.fragment_home_inventory_scroll).getScrollX();
            collectionScroll = rootView.findViewById(R.id.fragment_home_collection_scroll).getScrollX();
            wantlistScroll = rootView.findViewById(R.id.fragment_home_wantlist_scroll).getScrollX();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts with a transparent bar as for a page at the top; the scrollBy nudge below then fires
     * the listener so the bar matches the real scroll position.
     */
    @Override
    public void onResume() {
        super.onResume();
        mainActivity.getSupportActionBar().getCustomView().setAlpha(0);
        mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(androidx.core.content.ContextCompat.getColor(mainActivity, android.R.color.transparent)));

        // The profile is fetched only once per retained instance; afterwards the cached copy is
        // redrawn into the fresh view.
        if (profile == null) {
            try {
                profileTask = new ProfileTask(this, getContext(), false);
                // The task gets the username as its only argument and reports through
                // profileComplete or profileError.
                OkHttpWrapper.runAuthenticated(profileTask, new String[]{username});
            } catch (Exception e) {
                try {
                    // If the task cannot be started, the viewer is told and the screen is popped,
                    // using getActivity() when mainActivity is null.
                    Toast.makeText(mainActivity, "Could not fetch profile. Please try again later.", Toast.LENGTH_LONG).show();
                    if (mainActivity != null)
                        mainActivity.onBackPressed();
                    else if (getActivity() != null)
                        getActivity().onBackPressed();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } else {
            drawProfile(profile);
        }
        mainActivity.setStatusBarPadding(false);
        if (scrollView != null) {
            try {
                // A 1 px scroll changes the scroll position, which fires onScrollChanged and
                // recomputes the action bar for the current offset.
                scrollView.scrollBy(0, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            RelativeLayout view = rootView.findViewById(R.id.fragment_home_shade);
            RelativeLayout.LayoutParams thisParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            // Shade height is the action bar plus twice the status bar height, e.g. 168 + 72 + 72
            // = 312 for those values.
            thisParams.height = mainActivity.getActionBarHeight() + mainActivity.getStatusBarHeight() + mainActivity.getStatusBarHeight();
            view.setLayoutParams(thisParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Logs a screen_view event on each resume, including returns from child screens.
        try {
            Bundle params = new Bundle();
            params.putString("screen_name", "Profile");
            params.putString("screen_class", "ProfileFragment");
            Analytics.log("screen_view", params);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        // Another 1 px nudge, which again fires the scroll listener while its isVisible guard
        // still applies.
        if (scrollView != null) {
            try {
                scrollView.scrollBy(0, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cancels and nulls the three strip tasks; data already stored in the fields is kept, so
        // on return drawProfile redraws what arrived and fetches only what is still null.
        if (inventoryOtherTask != null) {
            try {
                inventoryOtherTask.cancel(true);
                inventoryOtherTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (collectionPartTask != null) {
            try {
                collectionPartTask.cancel(true);
                collectionPartTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (wantlistPartTask != null) {
            try {
                wantlistPartTask.cancel(true);
                wantlistPartTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    	super.onStop();
    }

    /**
     * Fills the whole page from one profile and, for each strip, redraws cached data, starts a
     * fetch or hides the section. It is called from profileComplete and again from onResume with
     * the cached profile, so each text and listener is simply set again on every pass.
     */
    public void drawProfile(Profile result) {
        // No view means the fragment's view is gone; the profile stays cached for the next
        // onResume.
        if (rootView == null)
            return;
        // Invalid means null, an id below 1, or a missing username, including the literal text
        // "null" in any case; the screen is popped instead of showing an empty page.
        if (result == null || result.getId() < 1 || result.getUsername() == null || result.getUsername().toLowerCase().equals("null")) {
            mainActivity.onBackPressed();
            return;
        }
        try {
            mainActivity.setTitles(result.getUsername());
        } catch (Exception e) {
            e.printStackTrace();
        }
    	ImageView avatar = rootView.findViewById(R.id.fragment_home_avatar);
        rootView.findViewById(R.id.fragment_home_content).setVisibility(View.VISIBLE);
        // Swaps the progress view for the content hidden in onCreateView.
        rootView.findViewById(R.id.fragment_home_progress).setVisibility(View.GONE);
		// A non-empty avatar URL is loaded round-cropped with the small round avatar as error and
		// fallback image; otherwise that drawable is loaded directly.
		if (result.getAvatar_url() != null && result.getAvatar_url().length() > 0) {
            GlideApp.with(this).load(result.getAvatar_url()).diskCacheStrategy(DiskCacheStrategy.NONE).fallback(R.drawable.avatar_small_round).error(R.drawable.avatar_small_round).diskCacheStrategy(DiskCacheStrategy.NONE).circleCrop().transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(avatar);
        } else {
            if (getActivity() != null) {
                GlideApp.with(this).load(R.drawable.avatar_small_round).circleCrop().into(avatar);
            }
        }
		// With no banner URL, the banner image view is left as the layout defines it.
		if (result.getBanner_url() != null && result.getBanner_url().length() > 0) {
            GlideApp.with(this).load(result.getBanner_url()).diskCacheStrategy(DiskCacheStrategy.NONE).centerCrop().transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(fragment_home_banner_image);
		}

    	TextView fragment_home_username = rootView.findViewById(R.id.fragment_home_username);
    	fragment_home_username.setText(result.getUsername().trim());
    	// Spoken as a heading for screen readers, e.g. "name. Heading".
    	fragment_home_username.setContentDescription(result.getUsername().trim() + ". Heading");
    	TextView fragment_home_realname = rootView.findViewById(R.id.fragment_home_realname);
    	// The real-name row is made visible only here, when a name exists.
    	if (result.getName() != null && result.getName().length() > 0) {
            try {
		    	fragment_home_realname.setText(result.getName().trim());
        		rootView.findViewById(R.id.fragment_home_realname_parent).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.fragment_home_realname_parent).setContentDescription("Name "+fragment_home_realname.getText());
            } catch (Exception e) {
                e.printStackTrace();
            }
    	}
        TextView fragment_home_location_icon = rootView.findViewById(R.id.fragment_home_location_icon);
    	TextView fragment_home_location = rootView.findViewById(R.id.fragment_home_location);
    	// The location row is hidden when empty; if styling the icon fails, only the icon text is
    	// cleared and the location text stays.
    	if (result.getLocation() != null && result.getLocation().length() > 0) {
            try {
		    	fragment_home_location.setText(result.getLocation().trim());
                fragment_home_location_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                fragment_home_location_icon.setText("\uF041");
        		rootView.findViewById(R.id.fragment_home_location_parent).setContentDescription("Location, "+fragment_home_location.getText());
            } catch (Exception e) {
                fragment_home_location_icon.setText("");
            }
    	} else {
    		rootView.findViewById(R.id.fragment_home_location_parent).setVisibility(View.GONE);
    	}
        TextView fragment_home_member_since = rootView.findViewById(R.id.fragment_home_member_since);
        // The registration value is shown as the profile provides it, without reformatting.
        fragment_home_member_since.setText("Member since " + result.getRegistered());
        TextView fragment_home_member_since_icon = rootView.findViewById(R.id.fragment_home_member_since_icon);
        try {
            fragment_home_member_since_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
            fragment_home_member_since_icon.setText("\uF073");
        } catch (Exception e) {
            e.printStackTrace();
        }
        rootView.findViewById(R.id.fragment_home_member_since_parent).setContentDescription(fragment_home_member_since.getText());
        // Groups thousands, e.g. 12345 becomes "12,345" with the default locale's grouping
        // separator.
        DecimalFormat formatter = new DecimalFormat("#,###");

        try {
            fragment_home_username.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_home_realname.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_home_location.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_home_member_since.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Percentage and count feed the text line; the separate stars value picks the five star
        // images.
        double fragment_home_ratings_seller_rating = result.getSeller_rating();
        double fragment_home_ratings_seller_stars = result.getSeller_rating_stars();
        int fragment_home_ratings_seller_numratings = result.getSeller_num_ratings();

        double fragment_home_ratings_buyer_rating = result.getBuyer_rating();
        double fragment_home_ratings_buyer_stars = result.getBuyer_rating_stars();
        int fragment_home_ratings_buyer_numratings = result.getBuyer_num_ratings();

        // One try covers both rating blocks, so a failure in the seller part also skips the buyer
        // part.
        try {
            TextView fragment_home_ratings_seller_title = rootView.findViewById(R.id.fragment_home_ratings_seller_title);
            TextView fragment_home_ratings_seller_text = rootView.findViewById(R.id.fragment_home_ratings_seller_text);
            try {
                fragment_home_ratings_seller_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                fragment_home_ratings_seller_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // E.g. a rating of 99.8 with 1234 ratings shows "99.8% (1,234 ratings)".
            fragment_home_ratings_seller_text.setText(fragment_home_ratings_seller_rating + "% (" + formatter.format(fragment_home_ratings_seller_numratings) + " ratings)");
            LinearLayout fragment_home_ratings_seller_stars_ll = rootView.findViewById(R.id.fragment_home_ratings_seller_stars);
            ImageView star1 = rootView.findViewById(R.id.fragment_home_ratings_seller_star_1);
            ImageView star2 = rootView.findViewById(R.id.fragment_home_ratings_seller_star_2);
            ImageView star3 = rootView.findViewById(R.id.fragment_home_ratings_seller_star_3);
            ImageView star4 = rootView.findViewById(R.id.fragment_home_ratings_seller_star_4);
            ImageView star5 = rootView.findViewById(R.id.fragment_home_ratings_seller_star_5);

            // Rounds to half stars with cut-offs .25 and .85 above each whole number: 5.0 is all
            // full, 4.5 is above 4.25 so four full and a half, 3.9 is above 3.85 so four full and
            // one empty, and 0.2 is all empty.
            if (fragment_home_ratings_seller_stars > 4.85) {
                star1.setImageResource(R.drawable.ic_star_full);
                star2.setImageResource(R.drawable.ic_star_full);
                star3.setImageResource(R.drawable.ic_star_full);
                star4.setImageResource(R.drawable.ic_star_full);
                star5.setImageResource(R.drawable.ic_star_full);
            } else if (fragment_home_ratings_seller_stars > 4.25) {
                star1.setImageResource(R.drawable.ic_star_full);
                star2.setImageResource(R.drawable.ic_star_full);
                star3.setImageResource(R.drawable.ic_star_full);
                star4.setImageResource(R.drawable.ic_star_full);
                star5.setImageResource(R.drawable.ic_star_half_full);
            } else if (fragment_home_ratings_seller_stars > 3.85) {
                star1.setImageResource(R.drawable.ic_star_full);
                star2.setImageResource(R.drawable.ic_star_full);
                star3.setImageResource(R.drawable.ic_star_full);
                star4.setImageResource(R.drawable.ic_star_full);
                star5.setImageResource(R.drawable.ic_star);
            } else if (fragment_home_ratings_seller_stars > 3.25) {
                star1.setImageResource(R.drawable.ic_star_full);
                star2.setImageResource(R.drawable.ic_star_full);
                star3.setImageResource(R.drawable.ic_star_full);
                star4.setImageResource(R.drawable.ic_star_half_full);
                star5.setImageResource(R.drawable.ic_star);
            } else if (fragment_home_ratings_seller_stars > 2.85) {
                star1.setImageResource(R.drawable.ic_star_full);
                star2.setImageResource(R.drawable.ic_star_full);
                star3.setImageResource(R.drawable.ic_star_full);
                star4.setImageResource(R.drawable.ic_star);
                star5.setImageResource(R.drawable.ic_star);
            } else if (fragment_home_ratings_seller_stars > 2.25) {
                star1.setImageResource(R.drawable.ic_star_full);
                star2.setImageResource(R.drawable.ic_star_full);
                star3.setImageResource(R.drawable.ic_star_half_full);
                star4.setImageResource(R.drawable.ic_star);
                star5.setImageResource(R.drawable.ic_star);
            } else if (fragment_home_ratings_seller_stars > 1.85) {
                star1.setImageResource(R.drawable.ic_star_full);
                star2.setImageResource(R.drawable.ic_star_full);
                star3.setImageResource(R.drawable.ic_star);
                star4.setImageResource(R.drawable.ic_star);
                star5.setImageResource(R.drawable.ic_star);
            } else if (fragment_home_ratings_seller_stars > 1.25) {
                star1.setImageResource(R.drawable.ic_star_full);
                star2.setImageResource(R.drawable.ic_star_half_full);
                star3.setImageResource(R.drawable.ic_star);
                star4.setImageResource(R.drawable.ic_star);
                star5.setImageResource(R.drawable.ic_star);
            } else if (fragment_home_ratings_seller_stars > 0.85) {
                star1.setImageResource(R.drawable.ic_star_full);
                star2.setImageResource(R.drawable.ic_star);
                star3.setImageResource(R.drawable.ic_star);
                star4.setImageResource(R.drawable.ic_star);
                star5.setImageResource(R.drawable.ic_star);
            } else if (fragment_home_ratings_seller_stars > 0.25) {
                star1.setImageResource(R.drawable.ic_star_half_full);
                star2.setImageResource(R.drawable.ic_star);
                star3.setImageResource(R.drawable.ic_star);
                star4.setImageResource(R.drawable.ic_star);
                star5.setImageResource(R.drawable.ic_star);
            } else {
                star1.setImageResource(R.drawable.ic_star);
                star2.setImageResource(R.drawable.ic_star);
                star3.setImageResource(R.drawable.ic_star);
                star4.setImageResource(R.drawable.ic_star);
                star5.setImageResource(R.drawable.ic_star);
            }
            // Opens FeedbackFragment with the username, avatar URL, type "seller" and the seller
            // count, stars and percentage text, so that screen can show the summary without
            // refetching it.
            rootView.findViewById(R.id.fragment_home_ratings_seller_stars_click).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Analytics.log("profile_click_seller_ratings", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    final Fragment fragment = new FeedbackFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("username", result.getUsername());
                    bundle.putString("avatar", result.getAvatar_url());
                    bundle.putString("type", "seller");
                    bundle.putInt("ratingTotal", result.getSeller_num_ratings());
                    bundle.putDouble("ratingStars", result.getSeller_rating_stars());
                    bundle.putString("ratingString", result.getSeller_rating() + "");
                    fragment.setArguments(bundle);
                    mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(MyFragments.SellerRatings.name()).commit();
                }

            });
            // Spoken label reuses the visible text, e.g. "Seller ratings. 99.8% (1,234 ratings)".
            rootView.findViewById(R.id.fragment_home_ratings_seller_stars_click).setContentDescription("Seller ratings. " + fragment_home_ratings_seller_text.getText());

            // Buyer block uses the same text format and star cut-offs as the seller block, fed
            // from the buyer figures.
            TextView fragment_home_ratings_buyer_title = rootView.findViewById(R.id.fragment_home_ratings_buyer_title);
            TextView fragment_home_ratings_buyer_text = rootView.findViewById(R.id.fragment_home_ratings_buyer_text);
            try {
                fragment_home_ratings_buyer_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                fragment_home_ratings_buyer_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {

            }
            fragment_home_ratings_buyer_text.setText(fragment_home_ratings_buyer_rating + "% (" + formatter.format(fragment_home_ratings_buyer_numratings) + " ratings)");
            LinearLayout fragment_home_ratings_buyer_stars_ll = rootView.findViewById(R.id.fragment_home_ratings_buyer_stars);
            ImageView star1b = rootView.findViewById(R.id.fragment_home_ratings_buyer_star_1);
            ImageView star2b = rootView.findViewById(R.id.fragment_home_ratings_buyer_star_2);
            ImageView star3b = rootView.findViewById(R.id.fragment_home_ratings_buyer_star_3);
            ImageView star4b = rootView.findViewById(R.id.fragment_home_ratings_buyer_star_4);
            ImageView star5b = rootView.findViewById(R.id.fragment_home_ratings_buyer_star_5);

            // Same half-star cut-offs as the seller stars: 2.5 is above 2.25, so two full, one
            // half and two empty.
            if (fragment_home_ratings_buyer_stars > 4.85) {
                star1b.setImageResource(R.drawable.ic_star_full);
                star2b.setImageResource(R.drawable.ic_star_full);
                star3b.setImageResource(R.drawable.ic_star_full);
                star4b.setImageResource(R.drawable.ic_star_full);
                star5b.setImageResource(R.drawable.ic_star_full);
            } else if (fragment_home_ratings_buyer_stars > 4.25) {
                star1b.setImageResource(R.drawable.ic_star_full);
                star2b.setImageResource(R.drawable.ic_star_full);
                star3b.setImageResource(R.drawable.ic_star_full);
                star4b.setImageResource(R.drawable.ic_star_full);
                star5b.setImageResource(R.drawable.ic_star_half_full);
            } else if (fragment_home_ratings_buyer_stars > 3.85) {
                star1b.setImageResource(R.drawable.ic_star_full);
                star2b.setImageResource(R.drawable.ic_star_full);
                star3b.setImageResource(R.drawable.ic_star_full);
                star4b.setImageResource(R.drawable.ic_star_full);
                star5b.setImageResource(R.drawable.ic_star);
            } else if (fragment_home_ratings_buyer_stars > 3.25) {
                star1b.setImageResource(R.drawable.ic_star_full);
                star2b.setImageResource(R.drawable.ic_star_full);
                star3b.setImageResource(R.drawable.ic_star_full);
                star4b.setImageResource(R.drawable.ic_star_half_full);
                star5b.setImageResource(R.drawable.ic_star);
            } else if (fragment_home_ratings_buyer_stars > 2.85) {
                star1b.setImageResource(R.drawable.ic_star_full);
                star2b.setImageResource(R.drawable.ic_star_full);
                star3b.setImageResource(R.drawable.ic_star_full);
                star4b.setImageResource(R.drawable.ic_star);
                star5b.setImageResource(R.drawable.ic_star);
            } else if (fragment_home_ratings_buyer_stars > 2.25) {
                star1b.setImageResource(R.drawable.ic_star_full);
                star2b.setImageResource(R.drawable.ic_star_full);
                star3b.setImageResource(R.drawable.ic_star_half_full);
                star4b.setImageResource(R.drawable.ic_star);
                star5b.setImageResource(R.drawable.ic_star);
            } else if (fragment_home_ratings_buyer_stars > 1.85) {
                star1b.setImageResource(R.drawable.ic_star_full);
                star2b.setImageResource(R.drawable.ic_star_full);
                star3b.setImageResource(R.drawable.ic_star);
                star4b.setImageResource(R.drawable.ic_star);
                star5b.setImageResource(R.drawable.ic_star);
            } else if (fragment_home_ratings_buyer_stars > 1.25) {
                star1b.setImageResource(R.drawable.ic_star_full);
                star2b.setImageResource(R.drawable.ic_star_half_full);
                star3b.setImageResource(R.drawable.ic_star);
                star4b.setImageResource(R.drawable.ic_star);
                star5b.setImageResource(R.drawable.ic_star);
            } else if (fragment_home_ratings_buyer_stars > 0.85) {
                star1b.setImageResource(R.drawable.ic_star_full);
                star2b.setImageResource(R.drawable.ic_star);
                star3b.setImageResource(R.drawable.ic_star);
                star4b.setImageResource(R.drawable.ic_star);
                star5b.setImageResource(R.drawable.ic_star);
            } else if (fragment_home_ratings_buyer_stars > 0.25) {
                star1b.setImageResource(R.drawable.ic_star_half_full);
                star2b.setImageResource(R.drawable.ic_star);
                star3b.setImageResource(R.drawable.ic_star);
                star4b.setImageResource(R.drawable.ic_star);
                star5b.setImageResource(R.drawable.ic_star);
            } else {
                star1b.setImageResource(R.drawable.ic_star);
                star2b.setImageResource(R.drawable.ic_star);
                star3b.setImageResource(R.drawable.ic_star);
                star4b.setImageResource(R.drawable.ic_star);
                star5b.setImageResource(R.drawable.ic_star);
            }
            rootView.findViewById(R.id.fragment_home_ratings_buyer_stars_click).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Analytics.log("profile_click_buyer_ratings", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Same FeedbackFragment as the seller click, with type "buyer" and the buyer
                    // figures.
                    final Fragment fragment = new FeedbackFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("username", result.getUsername());
                    bundle.putString("avatar", result.getAvatar_url());
                    bundle.putString("type", "buyer");
                    bundle.putInt("ratingTotal", result.getBuyer_num_ratings());
                    bundle.putDouble("ratingStars", result.getBuyer_rating_stars());
                    bundle.putString("ratingString", result.getBuyer_rating() + "");
                    fragment.setArguments(bundle);
                    mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(MyFragments.BuyerRatings.name()).commit();
                }

            });
            rootView.findViewById(R.id.fragment_home_ratings_buyer_stars_click).setContentDescription("Buyer ratings. " + fragment_home_ratings_buyer_text.getText());

        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView fragment_home_inventory_icon = rootView.findViewById(R.id.fragment_home_inventory_icon);
        TextView fragment_home_inventory_title = rootView.findViewById(R.id.fragment_home_inventory_title);
        TextView fragment_home_inventory_more = rootView.findViewById(R.id.fragment_home_inventory_more);
        TextView fragment_home_inventory_chevron = rootView.findViewById(R.id.fragment_home_inventory_chevron);
        // "View all" text is set only for a count above zero; otherwise the layout's text stays.
        if (result.getNum_for_sale() > 0) {
            fragment_home_inventory_more.setText("View all " + formatter.format(result.getNum_for_sale()));
            fragment_home_inventory_more.setContentDescription("View all " + formatter.format(result.getNum_for_sale()) + " items for sale");
        }
        try {
            fragment_home_inventory_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
            fragment_home_inventory_icon.setText("\uF155");
            fragment_home_inventory_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_home_inventory_more.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_home_inventory_chevron.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            fragment_home_inventory_chevron.setText("\uF105");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Opens OtherInventoryFragment for this user with filterWants false, whether or not the
        // strip itself is shown.
        rootView.findViewById(R.id.fragment_home_inventory_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Analytics.log("profile_click_inventory", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    final Fragment fragment = new OtherInventoryFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("username", result.getUsername());
                    bundle.putBoolean("filterWants", false);
                    fragment.setArguments(bundle);
                    mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(MyFragments.OtherListings.name()).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        // The inventory strip needs items for sale and a logged-in viewer. A fetch starts only
        // when nothing is cached, with no time throttle, asking the user's inventory for 10
        // listings sorted by listing date, newest first.
        if (result.getNum_for_sale() > 0 && RealmService.isLoggedIn()) {
            if (inventory == null) {
                inventoryOtherTask = new InventoryOtherTask(this, getContext(), true, null);
                OkHttpWrapper.runAuthenticated(inventoryOtherTask, new String[]{"https://api.valvivia.com/users/" + result.getUsername() + "/inventory?per_page=10&sort=listed&sort_order=desc"});
            } else {
                drawInventory();
            }
        } else {
            try {
                // Hidden for users with nothing for sale and for logged-out viewers.
                rootView.findViewById(R.id.fragment_home_inventory).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    	TextView fragment_home_collection_icon = rootView.findViewById(R.id.fragment_home_collection_icon);
    	TextView fragment_home_collection_title = rootView.findViewById(R.id.fragment_home_collection_title);
    	TextView fragment_home_collection_more = rootView.findViewById(R.id.fragment_home_collection_more);
    	TextView fragment_home_collection_chevron = rootView.findViewById(R.id.fragment_home_collection_chevron);
        if (result.getNum_collection() > 0) {
        	fragment_home_collection_more.setText("View all " + formatter.format(result.getNum_collection()));
            fragment_home_collection_more.setContentDescription("View all " + formatter.format(result.getNum_collection()) + " collection items");
        }
        try {
            fragment_home_collection_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            fragment_home_collection_icon.setText("\uE606");
            fragment_home_collection_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_home_collection_more.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_home_collection_chevron.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            fragment_home_collection_chevron.setText("\uF105");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hands off to MainActivity.onItemSelectedOthers with the Collection screen and this
        // username.
        rootView.findViewById(R.id.fragment_home_collection_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Analytics.log("profile_click_collection", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    mainActivity.onItemSelectedOthers(MyFragments.Collection, result.getUsername());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        // The strip needs a non-zero count and a public collection. With nothing cached, a fetch
        // starts unless the last result arrived under 5000 ms ago: a result at t then drawProfile
        // at t+3 s starts nothing, at t+6 s starts a new task. A previous task is cancelled first,
        // so at most one is tracked.
        if (result.getNum_collection() > 0 && result.isPublic_collection()) {
            if (collection == null) {
                if (collectionFetched == null || (collectionFetched != null && (new Date().getTime() - collectionFetched.getTime()) > 5000)) {
                    if (collectionPartTask != null) {
                        collectionPartTask.cancel(true);
                        collectionPartTask = null;
                    }
                    collectionPartTask = new CollectionPartTask(this, getContext());
                    OkHttpWrapper.runAuthenticated(collectionPartTask, new String[]{result.getUsername()});
                }
            } else {
                // Cached data is redrawn without the fade, since animate is false.
                drawCollection(false);
            }
        } else {
            try {
                // Hidden for empty or private collections.
                rootView.findViewById(R.id.fragment_home_collection).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    	TextView fragment_home_wantlist_icon = rootView.findViewById(R.id.fragment_home_wantlist_icon);
    	TextView fragment_home_wantlist_title = rootView.findViewById(R.id.fragment_home_wantlist_title);
    	TextView fragment_home_wantlist_more = rootView.findViewById(R.id.fragment_home_wantlist_more);
    	TextView fragment_home_wantlist_chevron = rootView.findViewById(R.id.fragment_home_wantlist_chevron);
        if (result.getNum_wantlist() > 0) {
        	fragment_home_wantlist_more.setText("View all " + formatter.format(result.getNum_wantlist()));
            fragment_home_wantlist_more.setContentDescription("View all " + formatter.format(result.getNum_wantlist()) + " wantlist items");
        }
        try {
            fragment_home_wantlist_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            fragment_home_wantlist_icon.setText("\uE607");
            fragment_home_wantlist_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_home_wantlist_more.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_home_wantlist_chevron.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            fragment_home_wantlist_chevron.setText("\uF105");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hands off to MainActivity.onItemSelectedOthers with the Wantlist screen and this
        // username.
        rootView.findViewById(R.id.fragment_home_wantlist_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Analytics.log("profile_click_wantlist", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    mainActivity.onItemSelectedOthers(MyFragments.Wantlist, result.getUsername());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        // Same rule as the collection strip, using the public-wantlist flag, wantlistFetched and
        // wantlistPartTask.
        if (result.getNum_wantlist() > 0 && result.isPublic_wantlist()) {
            if (wantlist == null) {
                if (wantlistFetched == null || (wantlistFetched != null && (new Date().getTime() - wantlistFetched.getTime()) > 5000)) {
                    if (wantlistPartTask != null) {
                        wantlistPartTask.cancel(true);
                        wantlistPartTask = null;
                    }
                    wantlistPartTask = new WantlistPartTask(this, getContext());
                    OkHttpWrapper.runAuthenticated(wantlistPartTask, new String[]{result.getUsername()});
                }
            } else {
                drawWantlist(false);
            }
        } else {
            try {
                rootView.findViewById(R.id.fragment_home_wantlist).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    	TextView fragment_home_lists_icon = rootView.findViewById(R.id.fragment_home_lists_icon);
    	TextView fragment_home_lists_title = rootView.findViewById(R.id.fragment_home_lists_title);
    	TextView fragment_home_lists_more = rootView.findViewById(R.id.fragment_home_lists_more);
    	TextView fragment_home_lists_chevron = rootView.findViewById(R.id.fragment_home_lists_chevron);
    	// Lists show a bare formatted count rather than "View all" text.
    	fragment_home_lists_more.setText(formatter.format(result.getNum_lists()));
        try {
            fragment_home_lists_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            fragment_home_lists_icon.setText("\uF00B");
            fragment_home_lists_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_home_lists_more.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_home_lists_chevron.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            fragment_home_lists_chevron.setText("\uF105");
        } catch (Exception e) {
            e.printStackTrace();
        }

    	// With zero lists no click listener is set here; the row is dimmed to 60% and hidden from
    	// accessibility together with its children.
    	if (result.getNum_lists() > 0) {
    		rootView.findViewById(R.id.fragment_home_lists).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Analytics.log("profile_click_lists", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Opens ListsFragment for this username under the Lists back-stack name.
                        final Fragment fragment = new ListsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("username", result.getUsername());
                        fragment.setArguments(bundle);
                        mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(MyFragments.Lists.name()).commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
    	} else {
            LinearLayout fragment_home_lists_click = rootView.findViewById(R.id.fragment_home_lists);
            fragment_home_lists_click.setAlpha(0.6f);
            rootView.findViewById(R.id.fragment_home_lists).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }

    	TextView fragment_home_contributions_icon = rootView.findViewById(R.id.fragment_home_contributions_icon);
    	TextView fragment_home_contributions_title = rootView.findViewById(R.id.fragment_home_contributions_title);
    	TextView fragment_home_contributions_more = rootView.findViewById(R.id.fragment_home_contributions_more);
    	TextView fragment_home_contributions_chevron = rootView.findViewById(R.id.fragment_home_contributions_chevron);
    	fragment_home_contributions_more.setText(formatter.format(result.getReleases_contributed()));
        try {
            fragment_home_contributions_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
            fragment_home_contributions_icon.setText("\uF14B");
            fragment_home_contributions_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_home_contributions_more.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_home_contributions_chevron.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            fragment_home_contributions_chevron.setText("\uF105");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Contributions follow the lists rule: clickable only above zero, otherwise dimmed and
        // hidden from accessibility.
        if (result.getReleases_contributed() > 0) {
            rootView.findViewById(R.id.fragment_home_contributions).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Analytics.log("profile_click_contributions", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        final Fragment fragment = new ContributionsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("username", result.getUsername());
                        fragment.setArguments(bundle);
                        mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(MyFragments.Contributions.name()).commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
        } else {
            LinearLayout fragment_home_contributions_click = rootView.findViewById(R.id.fragment_home_contributions);
            fragment_home_contributions_click.setAlpha(0.6f);
            rootView.findViewById(R.id.fragment_home_contributions).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }

        // Submissions are clickable for every profile and log no analytics event.
        rootView.findViewById(R.id.fragment_home_submissions).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    final Fragment fragment = new SubmissionsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("username", result.getUsername());
                    fragment.setArguments(bundle);
                    mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(MyFragments.Submissions.name()).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

    }

    /**
     * Caches the profile before drawing, so the next onResume redraws it instead of fetching
     * again.
     */
    @Override
    public void profileComplete(Profile result) {
    	profile = result;
    	drawProfile(profile);
	}

    /**
     * Refreshes the viewer's friend list by the identity username; that result lands in
     * friendsComplete, which invalidates the menu again, so the menu is rebuilt now and once more
     * when the fresh list arrives.
     */
    @Override
    public void friendAddComplete(Boolean result) {
        try {
            OkHttpWrapper.runAuthenticated(new FriendsTask(this, mainActivity), new String[]{RealmService.getIdentity().getUsername()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mainActivity != null)
            mainActivity.supportInvalidateOptionsMenu();
        else if (getActivity() != null)
            getActivity().invalidateOptionsMenu();
        try {
            // Confirmation uses rootView; if the view is gone the catch only logs.
            Snackbar.make(rootView, "Friend added. ", Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the task's message in a long snackbar; the stored friend list is not refreshed on
     * failure.
     */
    @Override
    public void friendAddError(String result) {
        try {
            Snackbar.make(rootView, "Could not add friend. " + result, Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the viewer's friend list; the menu is rebuilt only once friendsComplete stores it.
     */
    @Override
    public void friendDeleteComplete(Boolean result) {
        try {
            OkHttpWrapper.runAuthenticated(new FriendsTask(this, mainActivity), new String[]{RealmService.getIdentity().getUsername()});
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Snackbar.make(rootView, "Friend removed. ", Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the task's message in a long snackbar; friend list and menu stay as they were.
     */
    @Override
    public void friendDeleteError(String result) {
        try {
            Snackbar.make(rootView, "Could not add friend. " + result, Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the refreshed list before invalidating, so the rebuilt menu's isFriends check sees
     * the new state; getActivity() is used when mainActivity is already null.
     */
    @Override
    public void friendsComplete(Friends result) {
        RealmService.setFriends(result);
        if (mainActivity != null)
            mainActivity.supportInvalidateOptionsMenu();
        else if (getActivity() != null)
            getActivity().invalidateOptionsMenu();
    }

    @Override
    public void friendsError(String result) {

    }
}
