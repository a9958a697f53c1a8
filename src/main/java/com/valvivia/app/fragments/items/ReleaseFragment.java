/*
 * Shows the detail screen for one release. It fetches the release from the URL passed in the
 * arguments, then fills the header, info rows, artwork pager, tab pages, community rating and
 * marketplace blocks from that single Release object. Each network call is a task started through
 * OkHttpWrapper.runAuthenticated, and each task reports back through a listener method of this
 * class. That method stores the result in a field and draws the part of the screen it affects. The
 * fields release, releaseRating, collectionItems, wantlistItem, salesHistory and spotifyResult act
 * as a cache that drawRelease replays when the fragment resumes, so coming back to the screen
 * redraws it without fetching the release again. onStop cancels the pending release, collection,
 * wantlist, Spotify and rating tasks and restores the action bar that the scroll listener fades.
 */
package com.valvivia.app.fragments.items;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.ArtworkAdapter;
import com.valvivia.app.adapters.WrapContentViewPager;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.fragments.ScrobbleFragment;
import com.valvivia.app.fragments.profile.collection.CollectionItemsFragment;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.collection.Collection;
import com.valvivia.app.objects.account.wantlist.ReleaseRating;
import com.valvivia.app.objects.media.spotify.SpotifyResult;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.objects.search.release.PriceSuggestion;
import com.valvivia.app.objects.search.release.Release;
import com.valvivia.app.objects.search.release.SalesHistory;
import com.valvivia.app.objects.search.release.Track;
import com.valvivia.app.tasks.SpotifyTask;
import com.valvivia.app.tasks.items.ReleaseTask;
import com.valvivia.app.tasks.profile.CollectionAddTask;
import com.valvivia.app.tasks.profile.CollectionItemsTask;
import com.valvivia.app.tasks.profile.FieldWantlistTask;
import com.valvivia.app.tasks.profile.RatingDeleteTask;
import com.valvivia.app.tasks.profile.RatingGetTask;
import com.valvivia.app.tasks.profile.RatingTask;
import com.valvivia.app.tasks.profile.SalesHistoryTask;
import com.valvivia.app.tasks.profile.WantlistAddTask;
import com.valvivia.app.tasks.profile.WantlistDeleteTask;
import com.valvivia.app.tasks.profile.WantlistItemsTask;
import com.valvivia.app.tasks.profile.marketplace.PriceSuggestionTask;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.nirhart.parallaxscroll.views.ParallaxScrollView;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ScrollView;
import com.bumptech.glide.Glide;
import com.valvivia.app.fragments.marketplace.MarketplaceListingsFragment;
import com.valvivia.app.fragments.marketplace.NewListingFragment;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.objects.search.Images;
import com.valvivia.app.objects.search.release.Format;
import com.valvivia.app.objects.search.release.Label;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import java.text.DecimalFormat;
import java.util.ArrayList;
import android.text.format.DateUtils;
import com.valvivia.app.fragments.profile.wantlist.WantlistItemFragment;
import android.widget.Toast;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance;
import com.valvivia.app.fragments.search.explore.GenreFragment;
import com.valvivia.app.fragments.search.explore.StyleFragment;
import android.app.Activity;
import android.text.Html;
import android.transition.TransitionInflater;
import com.valvivia.app.misc.GsonSingleton;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import android.content.SharedPreferences;
import android.net.Uri;
import com.valvivia.app.fragments.search.explore.ExploreFragment;
import com.valvivia.app.tasks.ScrobbleTask;
import java.util.Set;
import de.umass.lastfm.scrobble.ScrobbleData;
import android.widget.RelativeLayout;
import com.valvivia.app.objects.AppActivity;
import com.valvivia.app.objects.Image;
import com.valvivia.app.objects.media.applemusic.MusicPlaylist;
import java.util.Date;
import java.util.HashSet;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance;
import com.valvivia.app.fragments.items.pagination.CreditsFragment;
import com.valvivia.app.fragments.items.pagination.NotesFragment;
import com.valvivia.app.fragments.items.pagination.TracklistFragment;
import com.valvivia.app.fragments.items.pagination.VideosFragment;
import io.realm.Realm;

/**
 * Release detail screen. It loads the release from release_url, renders it, and shows a community
 * dialog for the loaded release; its menu items lead to the related screens and actions. Each
 * task it starts (release, rating, collection, wantlist, Spotify, sales history and price
 * suggestion) reports back through the listener interface it implements here, and ArtworkAdapter
 * calls back into it as well.
 */
public class ReleaseFragment extends ScrobbleFragment implements ReleaseTask.ReleaseListener,
        RatingTask.RatingListener, CollectionAddTask.CollectionAddListener,
        WantlistAddTask.WantlistAddListener,
        WantlistDeleteTask.WantlistDeleteListener, SpotifyTask.SpotifyListener,
        CollectionItemsTask.CollectionItemsListener, WantlistItemsTask.WantlistItemListener,
        RatingDeleteTask.RatingDeleteListener, RatingGetTask.ReleaseRatingListener,
        FieldWantlistTask.FieldWantlistListener, SalesHistoryTask.SalesHistoryListener,
        PriceSuggestionTask.PriceSuggestionListener, ArtworkAdapter.ArtworkAdapterCallback {

    /**
     * Layout inflated in onCreateView and the root for every findViewById in this class. Several
     * callbacks test it for null before drawing, because a network result can arrive after the
     * view has been destroyed.
     */
    private View rootView;
    /**
     * Options menu captured at the end of onCreateOptionsMenu. The Spotify callbacks show or hide
     * one of its items, always inside a try, since a result may arrive before the menu exists.
     */
    private Menu menu;
    /**
     * Host activity, set in onAttach and cleared in onDetach. Delayed runnables and callbacks
     * check it for null, and often for isFinishing, before they start work or draw.
     */
    private MainActivity mainActivity;
    /**
     * The loaded release, null until ReleaseTask completes. onResume relies on that null: with a
     * URL and no release it fetches, otherwise it redraws the release held here.
     */
    private Release release;
    /**
     * Latest collection lookup started by updateCollectionItems, kept only so onStop can cancel it
     * and clear the field.
     */
    private CollectionItemsTask collectionItemsTask;
    /**
     * The user's wantlist entry for this release, or null when the release is not wanted.
     * drawWantlistIcon reads it to choose the button colour, description and whether a tap opens
     * the entry or adds the release.
     */
    private com.valvivia.app.objects.account.wantlist.Release wantlistItem;

    /**
     * Last price suggestion received. priceSuggestionError resets it to null, so a failed request
     * does not leave an older value behind.
     */
    private PriceSuggestion priceSuggestion;
    private PriceSuggestionTask priceSuggestionTask;
    /**
     * Cached rating result, replayed on every redraw.
     * The user's own rating. Null means none is known, and the dialog then treats it as 0.
     */
    private ReleaseRating releaseRating;
    /**
     * Fetch of the user's own rating. It is started 150 ms after a fresh load and again after each
     * successful rating change, and onStop cancels it.
     */
    private RatingGetTask ratingGetTask;
    /**
     * Sales history for the release, null until SalesHistoryTask reports. drawRelease starts the
     * fetch only while this is null, so redraws after a resume reuse the stored value and draw it
     * directly.
     */
    private SalesHistory salesHistory;
    private SalesHistoryTask salesHistoryTask;

    /**
     * Endpoint that ReleaseTask loads. It is read from the arguments once in onCreate and reused
     * by every retry in releaseError, including the dialog's "Try again".
     */
    private String release_url;
    /**
     * Thumbnail URL from the caller. onCreateView uses it for the header image only when no cover
     * image URL was passed.
     */
    private String release_thumb;
    /**
     * Cover image URL from the caller, preferred for the header image so something shows before
     * the release itself has loaded.
     */
    private String release_cover_image;
    /**
     * Number of failed release fetches. releaseError retries silently while it is at most 2 and
     * shows a dialog once it is higher; "Try again" sets it back to 0.
     */
    private int tries = 0;
    /**
     * Id from the arguments. getReleaseId falls back to it before the release loads, and the
     * rating and scrobble analytics events log this value.
     */
    private Integer release_id;
    /**
     * Result of the Spotify search. drawRelease starts a search only while this is null, and the
     * Spotify menu item chooses between albums and tracks from it.
     */
    private SpotifyResult spotifyResult;
    private SpotifyTask spotifyTask;
    /**
     * Shared-element name set on the header image in onCreateView, so the enter and return
     * transitions can match it with the image on the previous screen.
     */
    private String transitionName;
    /**
     * Cached collection result, replayed on every redraw.
     * Null when the user holds no copy of this release.
     */
    private Collection collectionItems;
    private WantlistItemsTask wantlistItemsTask;
    /**
     * Header image that carries the shared-element transition. Glide loads it first from the
     * caller's URLs, and drawRelease replaces it with a default drawable when the release has no
     * images.
     */
    private ImageView fragment_release_image;
    private ImageView fragment_release_artist_avatar;
    private TextView fragment_release_artist_text;
    /**
     * Artwork page to reopen. onPause saves it from the pager and setPrevImage can set it;
     * drawRelease applies it after rebuilding the artwork adapter.
     */
    private int prevImage = 0;
    private TextView fragment_release_title;
    private LinearLayout fragment_release_info;
    private LinearLayout fragment_release_info_content;
    /**
     * Row holding the five star images. drawCommunityStars makes it open the community dialog and
     * gives it a spoken description.
     */
    private LinearLayout fragment_release_community_rating_stars;
    private ImageView fragment_release_community_rating_star_1;
    private ImageView fragment_release_community_rating_star_2;
    private ImageView fragment_release_community_rating_star_3;
    private ImageView fragment_release_community_rating_star_4;
    private ImageView fragment_release_community_rating_star_5;
    private WantlistAddTask wantlistAddTask;
    private WantlistDeleteTask wantlistDeleteTask;
    /**
     * Names of the tab pages in display order, rebuilt by every drawRelease. The pager adapter and
     * the page-change listener both index into this list by pager position.
     */
    private List<String> releasePages;
    private TextView fragment_release_community_rating_title;
    /**
     * Tabs for the release pages. Each visible item stores its pager index as text in its
     * condensed title, and the item listener in onCreateView parses it back to move the pager.
     */
    private BottomNavigationView bottom_navigation;
    private CollectionAddTask collectionAddTask;
    private WrapContentViewPager fragment_release_pager;
    /**
     * Created once and kept across redraws; only its count changes. drawRelease sets the count
     * from releasePages, and onPause sets it to 0.
     */
    private ReleaseSlidePagerAdapter releaseSlidePagerAdapter;
    private ReleaseTask releaseTask;
    /**
     * Scroll container whose position drives the action bar fade. drawRelease scrolls it to the
     * top on a fresh load, and onResume and onStop nudge it by one pixel.
     */
    private ParallaxScrollView fragment_release_scroll;
    /**
     * The action bar fade listener, kept in a field so onDestroyView can pass the same instance to
     * removeOnScrollChangedListener.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    /**
     * Artwork adapter rebuilt by drawRelease when images may be shown; onPause empties its image
     * list.
     */
    private ArtworkAdapter artworkAdapter;
    /**
     * Main colour resolved once in onCreate. It becomes the opaque action bar background when the
     * info block reaches the bar, and is restored on stop and destroy.
     */
    private int myMain;
    /**
     * Artwork pager. onPause copies its current page into prevImage so the same picture comes back
     * after a resume.
     */
    private ViewPager mPager;

    /**
     * Receives local MediaPlayerUpdate broadcasts while the view exists, since onCreateView
     * registers it and onDestroyView unregisters it. It switches the play icon to reflect whether
     * a track of this release is the one playing.
     */
    private BroadcastReceiver mUpdateUIReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only this action; the comparison ignores case.
            if (intent.getAction().equalsIgnoreCase("MediaPlayerUpdate")) {
                try {
                    // The extras carry the player state and the id of the current track. A missing
                    // extra, or a release that has not loaded yet, throws and ends in the catch
                    // below with only a stack trace.
                    boolean playing = intent.getExtras().getBoolean("playing");
                    String trackId = intent.getExtras().getString("id");
                    boolean found = false;
                    // A track matches only when it has an attached preview track whose id equals
                    // the broadcast id. Tracks without a preview are skipped, and the loop stops
                    // at the first match.
                    Iterator<Track> iterator = release.getTracklist().iterator();
                    while (iterator.hasNext()) {
                        Track track = iterator.next();
                        if (track.getAppleMusicTrack() != null && track.getAppleMusicTrack().getId().equals(trackId)) {
                            found = true;
                            break;
                        }
                    }
                    // Looked up on every broadcast rather than kept in a field.
                    TextView playingIcon = (TextView) rootView.findViewById(R.id.fragment_release_playing_icon);
                    // Icon font glyphs: pause while one of this release's tracks plays, play otherwise
                    if (found && playing) {
                        playingIcon.setText("\uf28d");
                        // Returning here keeps the line below from overwriting the glyph just set.
                        return;
                    }
                    playingIcon.setText("\uf144");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Asks the server to add one copy of the release to the user's default collection folder. The
     * username comes from the identity when it has one, otherwise from the profile. The result
     * arrives in collectionAddComplete or collectionAddError.
     */
    private void addToCollection() {
        String identityUsername = null;
        if (RealmService.getIdentity() != null && RealmService.getIdentity().getUsername() != null) {
            identityUsername = RealmService.getIdentity().getUsername();
        }
        if (identityUsername == null && RealmService.getProfile() != null &&
            RealmService.getProfile().getUsername() != null) {
            identityUsername = RealmService.getProfile().getUsername();
        }
        // With no username from either source the method returns before any request, analytics
        // event or snackbar.
        if (identityUsername == null) {
            return;
        }

        String[] params = new String[1];
        // The path is users/<name>/collection/folders/<folder>/releases/<id> on the API host,
        // where the folder comes from RealmService.getCollectionDefaultFolder. The release must
        // already be loaded for getId to work.
        params[0] = "https://api.valvivia.com/users/" + identityUsername + "/collection/folders/" + RealmService.getCollectionDefaultFolder(mainActivity) + "/releases/" + release.getId();

        collectionAddTask = new CollectionAddTask(this, getContext());
        // Runs the task with authentication and the single URL parameter; the task calls back into
        // this fragment.
        OkHttpWrapper.runAuthenticated(collectionAddTask, params);

        // Analytics and the snackbar each sit in their own try, so a failure in either one neither
        // stops the other nor affects the request that has already started.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", String.valueOf(release.getId()));
            Analytics.log("add_to_collection", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Snackbar.make(rootView, "Adding item to collection", Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the release to the profile user's wantlist with one authenticated PUT-style request to
     * users/<name>/wants/<id>. The result arrives in wantlistAddComplete or wantlistAddError.
     * Unlike addToCollection, the username is read from the profile only.
     */
    private void addToWantlist() {

        String[] params = new String[1];
        // The task receives the whole URL as its single parameter.
        params[0] = "https://api.valvivia.com/users/" + RealmService.getProfile().getUsername() + "/wants/" + release.getId();

        wantlistAddTask = new WantlistAddTask(this, getContext());
        OkHttpWrapper.runAuthenticated(wantlistAddTask, params);

        try {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", String.valueOf(release.getId()));
            Analytics.log("add_to_wantlist", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Snackbar.make(rootView, "Adding item to wantlist", Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles taps on the artist block, the artist name and the title. A single artist opens
     * directly unless its id is in StaticValues.blockedArtistIds. For a blocked id, the
     * artist-select screen opens when the tracklist names its own artists, and nothing happens
     * otherwise. Several artists produce a chooser dialog.
     */
    private void artistClick() {

        try {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", String.valueOf(release.getId()));
            Analytics.log("release_click_artist", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String[] artistNames;
        try {
            if (release.getArtists().size() == 1) {
                // For a blocked id, the per-track artists are offered in place of the release
                // artist.
                if (StaticValues.blockedArtistIds.contains(release.getArtists().get(0).getId())) {
                    if (release.getTracklistContainsArtists()) {
                        try {
                            Fragment searchFragment = new ArtistSelectFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("releaseId", release.getId());
                            searchFragment.setArguments(bundle);
                            FragmentTransaction fragmentManager = mainActivity.getSupportFragmentManager().beginTransaction();
                            fragmentManager.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                                    .replace(R.id.container, searchFragment, MyFragments.Artists.name())
                                    .addToBackStack(MyFragments.Artists.name())
                                    .commit();
                        } catch (Exception e) {
                            try {
                                Snackbar.make(mainActivity.getCurrentFocus(), "Could not open item", Snackbar.LENGTH_SHORT).show();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                        return;
                    }
                    return;
                }

                // SearchRow carries only the id and resource URL, which is what
                // MainActivity.onItemSelected receives to open the artist screen.
                SearchRow searchRow = new SearchRow(release.getArtists().get(0).getId(), release.getArtists().get(0).getResource_url());
                mainActivity.onItemSelected(MyFragments.Artist, searchRow, null);
                return;
            }

            if (release == null) {
                return;
            }

            // Names are gathered in the order of the artist list.
            String[] arr = new String[release.getArtists().size()];

            for (int i = 0; i < release.getArtists().size(); i++) {
                arr[i] = release.getArtists().get(i).getName();
            }

            // The LinkedHashSet drops repeated names and keeps first-seen order. For example,
            // names [A, B, A] become [A, B].
            artistNames = new LinkedHashSet<String>(Arrays.asList(arr)).toArray(new String[]{});
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            // Light-themed list dialog using the two Roboto faces, the same styling as the other
            // dialogs in this class.
            new MaterialDialog.Builder(mainActivity)
                    .title("Show artist")
                    .items(artistNames)
                    .theme(Theme.LIGHT)
                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                            SearchRow searchRow = new SearchRow(release.getArtists().get(which).getId(), release.getArtists().get(which).getResource_url());
                            mainActivity.onItemSelected(MyFragments.Artist, searchRow, null);
                        }
                    })
                    .show();
        } catch (Exception e) {
            // If the dialog cannot be built, a snackbar says so; a failure of the snackbar itself
            // is only printed.
            try {
                Snackbar.make(rootView, "Could not open view", Snackbar.LENGTH_SHORT).show();
            } catch (Exception f) {
                try {
                    f.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Draws the collection button. It is shown only to a logged-in user while attached, and its
     * colour depends on whether collectionItems holds at least one copy. The view's tag, "yes" or
     * "no", records the state last drawn, so the background swap and fade run only when that state
     * changes. The click handler and spoken description are set again on every call.
     */
    private void drawCollectionIcon() {
        LinearLayout fragment_release_collection_add = (LinearLayout) rootView.findViewById(R.id.fragment_release_collection_add);
        ImageView fragment_release_collection_add_icon = (ImageView) rootView.findViewById(R.id.fragment_release_collection_add_icon);
        // For guests, or when the activity reference is gone, the button is hidden and nothing
        // else in the method runs.
        if (mainActivity == null || !RealmService.isLoggedIn()) {

            fragment_release_collection_add.setVisibility(View.GONE);
        } else {

            fragment_release_collection_add.setVisibility(View.VISIBLE);

            // Setting a background resource can replace the view's padding with the drawable's, so
            // the top padding is read first and reapplied to all four sides afterwards.
            int padding = fragment_release_collection_add.getPaddingTop();

            Animation fadeOut = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_out);
            Animation fadeIn = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in);

            // "Held" means a collection object with a non-empty release list; null or empty counts
            // as not held.
            if (collectionItems != null && collectionItems.getReleases() != null && collectionItems.getReleases().size() > 0) {

                // The swap runs only when the last drawn state was "no", so repeated redraws with
                // the same data do not replay the fade.
                if (fragment_release_collection_add.getTag().equals("no")) {

                    // Both animations start on the same view, and a view holds one animation at a
                    // time, so the fade-in replaces the fade-out and plays over the new
                    // background.
                    fragment_release_collection_add.startAnimation(fadeOut);
                    fragment_release_collection_add.setBackgroundResource(R.drawable.rounded_collection);
                    fragment_release_collection_add.startAnimation(fadeIn);
                    fragment_release_collection_add.setTag("yes");
                    fragment_release_collection_add_icon.setColorFilter(ContextCompat.getColor(mainActivity, android.R.color.white));
                }
            } else {

                if (fragment_release_collection_add.getTag().equals("yes")) {

                    fragment_release_collection_add.startAnimation(fadeOut);
                    fragment_release_collection_add.setBackgroundResource(R.drawable.rounded_items);
                    fragment_release_collection_add.startAnimation(fadeIn);
                    fragment_release_collection_add.setTag("no");
                    fragment_release_collection_add_icon.setColorFilter(ContextCompat.getColor(mainActivity, android.R.color.black));
                }
            }
            // Restores the padding read above after any background change.
            fragment_release_collection_add.setPadding(padding, padding, padding, padding);

            // The listener reads collectionItems when tapped, not when attached, so a callback
            // that lands later changes what the same tap does.
            rootView.findViewById(R.id.fragment_release_collection_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With copies held, the tap opens the list of this release's collection items;
                    // otherwise it logs the add tap and calls addToCollection.
                    if (collectionItems != null && collectionItems.getReleases().size() > 0) {

                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("item_id", String.valueOf(release.getId()));
                            Analytics.log("release_click_collection_view", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Fragment searchFragment = new CollectionItemsFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("releaseId", release.getId());
                        searchFragment.setArguments(bundle);
                        FragmentTransaction fragmentManager = mainActivity.getSupportFragmentManager().beginTransaction();
                        fragmentManager.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                                .replace(R.id.container, searchFragment, MyFragments.CollectionItems.name())
                                .addToBackStack(MyFragments.CollectionItems.name())
                                .commit();
                    } else {

                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("item_id", String.valueOf(release.getId()));
                            Analytics.log("release_click_collection_add", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        addToCollection();
                    }
                }
            });

            // Spoken description for screen readers. For example, two copies give "You have this
            // release your collection 2 times. ", and none gives the "not in your collection"
            // text.
            if (collectionItems != null && collectionItems.getReleases() != null && collectionItems.getReleases().size() > 0) {
                if (collectionItems.getReleases().size() == 1) {
                    fragment_release_collection_add.setContentDescription("You have this release in your collection");
                } else {
                    fragment_release_collection_add.setContentDescription("You have this release your collection " + collectionItems.getReleases().size() + " times. ");
                }
            } else {
                fragment_release_collection_add.setContentDescription("This release is not in your collection");
            }
        }

    }

    /**
     * Draws the community stars first. When the user has a rating from 1 to 5, it then overwrites
     * the five images with that many full stars and fades them in. A rating of 0, or no rating,
     * leaves the community stars as drawn.
     */
    private void drawCollectionStars() {

        drawCommunityStars();

        // A missing rating object is read as 0 here, which ends the method right after the
        // community stars.
        int rating = releaseRating != null ? releaseRating.getRating() : 0;

        if (rating == 0) {
            return;
        }
        // Each branch sets all five images, so a lower new rating also clears stars left from a
        // higher one. For example, 3 fills stars 1 to 3 and empties 4 and 5.
        if (rating == 1) {
            fragment_release_community_rating_star_1.setImageResource(R.drawable.ic_star_full);
            fragment_release_community_rating_star_2.setImageResource(R.drawable.ic_star);
            fragment_release_community_rating_star_3.setImageResource(R.drawable.ic_star);
            fragment_release_community_rating_star_4.setImageResource(R.drawable.ic_star);
            fragment_release_community_rating_star_5.setImageResource(R.drawable.ic_star);
        } else if (rating == 2) {
            fragment_release_community_rating_star_1.setImageResource(R.drawable.ic_star_full);
            fragment_release_community_rating_star_2.setImageResource(R.drawable.ic_star_full);
            fragment_release_community_rating_star_3.setImageResource(R.drawable.ic_star);
            fragment_release_community_rating_star_4.setImageResource(R.drawable.ic_star);
            fragment_release_community_rating_star_5.setImageResource(R.drawable.ic_star);
        } else if (rating == 3) {
            fragment_release_community_rating_star_1.setImageResource(R.drawable.ic_star_full);
            fragment_release_community_rating_star_2.setImageResource(R.drawable.ic_star_full);
            fragment_release_community_rating_star_3.setImageResource(R.drawable.ic_star_full);
            fragment_release_community_rating_star_4.setImageResource(R.drawable.ic_star);
            fragment_release_community_rating_star_5.setImageResource(R.drawable.ic_star);
        } else if (rating == 4) {
            fragment_release_community_rating_star_1.setImageResource(R.drawable.ic_star_full);
            fragment_release_community_rating_star_2.setImageResource(R.drawable.ic_star_full);
            fragment_release_community_rating_star_3.setImageResource(R.drawable.ic_star_full);
            fragment_release_community_rating_star_4.setImageResource(R.drawable.ic_star_full);
            fragment_release_community_rating_star_5.setImageResource(R.drawable.ic_star);
        } else if (rating == 5) {
            fragment_release_community_rating_star_1.setImageResource(R.drawable.ic_star_full);
            fragment_release_community_rating_star_2.setImageResource(R.drawable.ic_star_full);
            fragment_release_community_rating_star_3.setImageResource(R.drawable.ic_star_full);
            fragment_release_community_rating_star_4.setImageResource(R.drawable.ic_star_full);
            fragment_release_community_rating_star_5.setImageResource(R.drawable.ic_star_full);
        }

        // One Animation instance drives all five stars, so they fade in together.
        try {
            Animation fadeIn = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in);
            fragment_release_community_rating_star_1.startAnimation(fadeIn);
            fragment_release_community_rating_star_2.startAnimation(fadeIn);
            fragment_release_community_rating_star_3.startAnimation(fadeIn);
            fragment_release_community_rating_star_4.startAnimation(fadeIn);
            fragment_release_community_rating_star_5.startAnimation(fadeIn);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Renders a loaded release into the view and starts follow-up fetches. configChange is false
     * for a fresh load from releaseComplete and true for a redraw of the kept release from
     * onResume. A fresh load scrolls to the top; a redraw keeps the scroll position and selects
     * the current tab again. The field is assigned before the null checks, so it always holds the
     * newest argument.
     */
    private void drawRelease(final Release release, boolean configChange) {
        this.release = release;
        if (this.release == null) {
            return;
        }
        if (rootView == null) {
            return;
        }
        // Uses the activity reference set in onAttach and falls back to getActivity when that
        // reference has been cleared.
        if (mainActivity != null) {
            mainActivity.setTitles(this.release.getTitle());
        } else if (getActivity() != null) {
            ((MainActivity)getActivity()).setTitles(this.release.getTitle());
        }

        // Only a fresh load jumps to the top; a redraw after resume keeps the user's scroll
        // position.
        if (!configChange) {
            try {
                if (fragment_release_scroll != null) {
                    fragment_release_scroll.fullScroll(ScrollView.FOCUS_UP);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        fragment_release_info.setVisibility(View.VISIBLE);

        // Results held from earlier callbacks are replayed first so the stars and buttons show at
        // once. updateCollectionItems and updateWantlistItems then ask the server for current
        // values.
        if (this.releaseRating != null) {
            releaseRatingComplete(this.releaseRating);
        }

        if (this.collectionItems != null) {
            collectionItemsComplete(this.collectionItems);
        }
        updateCollectionItems();

        if (this.wantlistItem != null) {
            wantlistItemComplete(this.wantlistItem);
        }
        updateWantlistItems();

        // set title
        fragment_release_title.setText(release.getTitle());
        // The ", header" suffix is for screen readers.
        fragment_release_title.setContentDescription(release.getTitle() + ", header");

        // as long as available and not blank
        if (release.getArtists() != null && release.getArtists().size() > 0 && release.getArtists().get(0).getThumbnail_url() != null && release.getArtists().get(0).getThumbnail_url().length() > 0) {
            // Glide writes nothing to its disk cache for this request and crops the avatar to a
            // circle. When the first artist has no thumbnail, the placeholder loaded in
            // onCreateView stays.
            GlideApp.with(this).load(release.getArtists().get(0).getThumbnail_url()).diskCacheStrategy(DiskCacheStrategy.NONE).circleCrop().transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(fragment_release_artist_avatar);
        }

        // Sales history and price suggestion are fetched only for a logged-in user while no
        // history is held; otherwise the held history is drawn directly. The two requests are
        // posted 200 ms and 250 ms later on this thread's handler, and each runnable checks the
        // activity again because the fragment may have been detached by then.
        if (salesHistory == null && RealmService.isLoggedIn()) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mainActivity != null && !mainActivity.isFinishing()) {
                        salesHistoryTask = new SalesHistoryTask(ReleaseFragment.this, getContext(), null);
                        // The release is read from the field when the runnable fires, not captured
                        // from the method parameter.
                        OkHttpWrapper.runAuthenticated(salesHistoryTask, new Integer[]{ReleaseFragment.this.release.getId()});
                    }
                }
            }, 200);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mainActivity != null && !mainActivity.isFinishing()) {
                        try {
                            priceSuggestionTask = new PriceSuggestionTask(ReleaseFragment.this, getContext());
                            OkHttpWrapper.runAuthenticated(priceSuggestionTask, new Integer[]{ReleaseFragment.this.release.getId()});
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, 250);
        } else {
            drawSalesHistory();
        }

        // Released
        LinearLayout fragment_release_released = (LinearLayout) rootView.findViewById(R.id.fragment_release_released);
        TextView fragment_release_released_icon = (TextView) rootView.findViewById(R.id.fragment_release_released_icon);
        TextView fragment_release_released_text = (TextView) rootView.findViewById(R.id.fragment_release_released_text);

        // Artist names come from getArtistsAsString(true), the same form used for the spoken
        // description on the next line.
        fragment_release_artist_text.setText(release.getArtistsAsString(true));
        fragment_release_artist_text.setContentDescription("Artist " + release.getArtistsAsString(true));
        // The text starts as "Released " (9 characters), so a length above 9 later means something
        // was appended. Order of preference: the formatted date, then the raw date string, then a
        // year above 0.
        String gp = "Released ";
        if (release.getReleased_formatted() != null && release.getReleased_formatted().length() > 0) {
            gp = "Released " + release.getReleased_formatted();
        } else if (release.getReleased() != null && release.getReleased().length() > 0) {
            gp = "Released " + release.getReleased();
        } else if (release.getYear() > 0) {
            gp += release.getYear();
        }

        if (release.getCountry() != null && release.getCountry().length() > 0) {
            // With a date, the country is joined with a bullet, as in "Released 1979 • UK".
            // Without one it reads "Released in UK".
            if (gp.length() > 9) {
                gp += " • " + release.getCountry();
            } else {
                gp += " in " + release.getCountry();
            }
        }
        // Only the bare prefix fails this test, so the row is hidden when there is neither a date
        // nor a country.
        if (gp.length() > 9) {
            fragment_release_released.setVisibility(View.VISIBLE);
            fragment_release_released_text.setText(gp);
            // If the icon font cannot be set, the icon is hidden rather than showing a raw glyph;
            // the row itself stays.
            try {
                fragment_release_released_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                fragment_release_released_icon.setText("\uf073");
            } catch (Exception e) {
                fragment_release_released_icon.setVisibility(View.GONE);
            }
        } else {
            fragment_release_released.setVisibility(View.GONE);
        }

        // Format
        LinearLayout fragment_release_format = (LinearLayout) rootView.findViewById(R.id.fragment_release_format);
        TextView fragment_release_format_icon = (TextView) rootView.findViewById(R.id.fragment_release_format_icon);
        TextView fragment_release_format_text = (TextView) rootView.findViewById(R.id.fragment_release_format_text);

        // Each format's text goes on its own line, and trim drops the last newline.
        if (release.getFormats() != null && release.getFormats().size() > 0) {
            StringBuilder fb = new StringBuilder();
            for (Format f : release.getFormats()) {
                fb.append(f.getTextFormat());
                fb.append("\n");
            }
            fragment_release_format_text.setText(fb.toString().trim());
            try {
                fragment_release_format_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                // The glyph is chosen from the first format's name alone, lower-cased and matched
                // by substring: names containing "cass", "cd" or "file" each get their own glyph,
                // and any other name gets the shared default.
                if (release.getFormats().get(0).getName().toLowerCase().contains("cass")) {
                    fragment_release_format_icon.setText("\ue602");
                } else if (release.getFormats().get(0).getName().toLowerCase().contains("cd")) {
                    fragment_release_format_icon.setText("\ue605");
                } else if (release.getFormats().get(0).getName().toLowerCase().contains("file")) {
                    fragment_release_format_icon.setText("\ue603");
                } else {
                    fragment_release_format_icon.setText("\ue604");
                }
            } catch (Exception e) {
                fragment_release_format_icon.setVisibility(View.GONE);
            }
        } else {
            fragment_release_format.setVisibility(View.GONE);
        }

        // Label(s)
        LinearLayout fragment_release_label = (LinearLayout) rootView.findViewById(R.id.fragment_release_label);
        TextView fragment_release_label_icon = (TextView) rootView.findViewById(R.id.fragment_release_label_icon);
        TextView fragment_release_label_text = (TextView) rootView.findViewById(R.id.fragment_release_label_text);

        // Only the first label is spelled out, with the rest counted. For example, labels X (catno
        // 123), Y and Z give "Label X (#123) • 2 more".
        List<Label> label = release.getLabels();
        String gl = "";
        if (label != null && release.getLabels().size() > 0) {
            Label l = release.getLabels().get(0);
            String lc = "";
            // The catno is shown unless it is null, empty or the literal "none".
            if (l.getCatno() != null && l.getCatno().length() > 0 && !l.getCatno().equals("none")) {
                lc = " (#" + l.getCatno() + ")";
            }
            gl = "Label " + l.getName() + lc;

            if (release.getLabels().size() > 1) {
                gl += " • " + (release.getLabels().size() - 1) + " more";
            }
        }

        if (gl.length() > 0) {
            fragment_release_label_text.setText(gl.trim());
            fragment_release_label.setVisibility(View.VISIBLE);

            // Tapping the row lists every label in promptLabels.
            fragment_release_label.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    promptLabels();
                }
            });

            try {
                fragment_release_label_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                // The glyph differs between one label and several.
                if (release.getLabels().size() > 1) {
                    fragment_release_label_icon.setText("\uf02c");
                } else {
                    fragment_release_label_icon.setText("\uf02b");
                }
            } catch (Exception e) {
                fragment_release_label_icon.setVisibility(View.GONE);
            }
        } else {
            fragment_release_label.setVisibility(View.GONE);
        }

        LinearLayout fragment_release_genre = (LinearLayout) rootView.findViewById(R.id.fragment_release_genre);
        TextView fragment_release_genre_icon = (TextView) rootView.findViewById(R.id.fragment_release_genre_icon);
        TextView fragment_release_genre_text = (TextView) rootView.findViewById(R.id.fragment_release_genre_text);

        // Genre(s)
        if (release.getGenres() != null && release.getGenres().size() > 0) {
            // The heading is singular or plural by list size; getGenresReleaseString is called
            // with 2 either way.
            if (release.getGenres().size() == 1) {
                fragment_release_genre_text.setText("Genre: " + release.getGenresReleaseString(2));
            } else {
                fragment_release_genre_text.setText("Genres: " + release.getGenresReleaseString(2));
            }
            try {
                fragment_release_genre_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                fragment_release_genre_icon.setText("\ue604");
            } catch (Exception e) {
                fragment_release_genre_icon.setVisibility(View.GONE);
            }

            // The genre row and the style row open the same combined dialog.
            fragment_release_genre.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    promptGenreStyle();
                }
            });
        } else {
            fragment_release_genre.setVisibility(View.GONE);
        }

        // Styles
        LinearLayout fragment_release_style = (LinearLayout) rootView.findViewById(R.id.fragment_release_style);
        TextView fragment_release_style_icon = (TextView) rootView.findViewById(R.id.fragment_release_style_icon);
        TextView fragment_release_style_text = (TextView) rootView.findViewById(R.id.fragment_release_style_text);

        // Same pattern as the genres, with the styles string.
        if (release.getStyles() != null && release.getStyles().size() > 0) {
            if (release.getStyles().size() == 1) {
                fragment_release_style_text.setText("Style: " + release.getStylesReleaseString(2));
            } else {
                fragment_release_style_text.setText("Styles: " + release.getStylesReleaseString(2));
            }
            try {
                fragment_release_style_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                fragment_release_style_icon.setText("\ue602");
            } catch (Exception e) {
                fragment_release_style_icon.setVisibility(View.GONE);
            }

            fragment_release_style.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    promptGenreStyle();
                }
            });
        } else {
            // With no styles the row stays visible and reads "Style: None", unlike the genre row,
            // which is hidden.
            fragment_release_style_text.setText("Style: None");
        }

        // icons & typefaces
        try {
            fragment_release_released_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_release_label_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_release_format_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_release_genre_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_release_style_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // click listeners
        rootView.findViewById(R.id.fragment_release_artist).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                artistClick();
            }
        });

        rootView.findViewById(R.id.fragment_release_artist_text).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                artistClick();
            }
        });

        rootView.findViewById(R.id.fragment_release_title).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                artistClick();
            }
        });

        // set up the pages
        fragment_release_pager = (WrapContentViewPager) rootView.findViewById(R.id.fragment_release_pager);
        // The adapter is kept across redraws; each draw changes only its page list and count.
        if (releaseSlidePagerAdapter == null) {
            releaseSlidePagerAdapter = new ReleaseSlidePagerAdapter(getChildFragmentManager());
        }
        // A new list on every draw, so the pages follow the current release's data.
        releasePages = new ArrayList<>();

        // tracklist
        if (release.getTracklist() != null && release.getTracklist().size() > 0) {
            String tracksTitle = "";
            // The count comes from getTracklistRealSize rather than the list size. For example,
            // the title becomes "1 track" or "12 tracks".
            if (release.getTracklistRealSize() == 1) {
                tracksTitle = "1 track";
            } else {
                tracksTitle = release.getTracklistRealSize() + " tracks";
            }
            releasePages.add("Tracks");
            // The tab title carries the count, which the page-change listener later strips for
            // analytics.
            bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_tracklist).setTitle(tracksTitle);
            bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_tracklist).setVisible(true);
            // The condensed title records this item's pager index, its position in releasePages
            // just after adding. For example, with no tracks but with videos, the Videos item gets
            // "0". The navigation listener parses it back into a pager position.
            bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_tracklist).setTitleCondensed(String.valueOf(releasePages.size() - 1));
        }
        if (release.getVideos() != null && release.getVideos().size() > 0) {
            releasePages.add("Videos");

            bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_videos).setVisible(true);
            bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_videos).setTitleCondensed(String.valueOf(releasePages.size() - 1));
        }
        // The Notes page appears when there are plain notes, HTML notes, identifiers, an estimated
        // weight of 0 or more, or at least one label with a catno.
        if (
            (release.getNotes() != null && release.getNotes().length() > 0)
                || (release.getNotes_html() != null && release.getNotes_html().length() > 0)
                || (release.getIdentifiers() != null && release.getIdentifiers().size() > 0)
                || (release.getEstimated_weight() > -1)
                || (release.getLabels() != null && release.getLabels().size() > 0 && release.hasLabelsWithCatno())
        ) {
            releasePages.add("Notes");

            bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_notes).setVisible(true);
            bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_notes).setTitleCondensed(String.valueOf(releasePages.size() - 1));
        }
        if ((release.getExtraartists() != null && release.getExtraartists().size() > 0)
            || (release.getCompanies() != null && release.getCompanies().size() > 0)) {
            releasePages.add("Credits");

            bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_credits).setVisible(true);
            bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_credits).setTitleCondensed(String.valueOf(releasePages.size() - 1));
        }

        // set up the counts
        releaseSlidePagerAdapter.setCount(releasePages.size());
        releaseSlidePagerAdapter.notifyDataSetChanged();

        // With no pages at all, the whole navigation bar container is hidden.
        if (releaseSlidePagerAdapter.getCount() == 0) {
            rootView.findViewById(R.id.bottom_navigation_container).setVisibility(View.GONE);
        }

        // Setting the adapter after the count is set means the pager starts with the right number
        // of pages.
        fragment_release_pager.setAdapter(releaseSlidePagerAdapter);
        // The offscreen limit equals the page count, so every page stays alive once it has been
        // created.
        fragment_release_pager.setOffscreenPageLimit(releasePages.size());
        fragment_release_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            public void onPageSelected(int position) {
                // The page's name gives its item's place in the menu, which also holds hidden items.
                final int item = Arrays.asList("Tracks", "Videos", "Notes", "Credits").indexOf(releasePages.get(position));
                try {
                    String t = bottom_navigation.getMenu().getItem(item).getTitle().toString();
                    String title;
                    // Titles such as "12 tracks" start with a digit, so the count is cut off and
                    // analytics logs "tracks".
                    if (Character.isDigit(t.charAt(0))) {
                        title = t.substring(t.indexOf(" ") + 1);
                    } else {
                        title = t;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("item_id", String.valueOf(ReleaseFragment.this.release.getId()));
                    bundle.putString("content_type", title);
                    Analytics.log("release_click_nav", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // This local menu is the bottom navigation's menu, the same one the title
                    // lookup above uses.
                    Menu menu = bottom_navigation.getMenu();
                    // If the computed index does not exist, such as -1 for an unknown page name,
                    // the first item is checked instead.
                    try {
                        menu.getItem(item).setChecked(true);
                    } catch (Exception e) {
                        menu.getItem(0).setChecked(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            public void onPageScrollStateChanged(int state) {

            }
        });

        // set up the artwork
        mPager = rootView.findViewById(R.id.fragment_release_image_pager);
        // Artwork is set up only when the activity allows image downloads and the release has
        // images. Otherwise the header keeps what onCreateView loaded, or the default chosen
        // further down.
        try {
            boolean download = mainActivity.downloadImages();
            if (release != null && release.getImages() != null && release.getImages().size() > 0 && download) {
                // A new adapter on every draw, given this fragment for its click callback, the
                // title and the background colour.
                artworkAdapter = new ArtworkAdapter(this, Glide.with(this), release.getTitle(), ContextCompat.getColor(getContext(), R.color.myBackground));
                artworkAdapter.setImages(new Images(release.getImages()));
                artworkAdapter.setTitle(release.getTitle());
                artworkAdapter.notifyDataSetChanged();

                mPager.setOffscreenPageLimit(2);
                mPager.setAdapter(artworkAdapter);
                try {
                    // Reopens the page saved by onPause or setPrevImage; an invalid index is
                    // caught and only printed.
                    mPager.setCurrentItem(prevImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The dots indicator is attached only when there is more than one image to page
                // through.
                if (release.getImages().size() > 1) {
                    WormDotsIndicator wormDotsIndicator = (WormDotsIndicator) rootView.findViewById(R.id.worm_dots_indicator);
                    wormDotsIndicator.setViewPager(mPager);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Margins are reset to zero, as onCreateView also does, before the image is shown.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fragment_release_image.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        fragment_release_image.setLayoutParams(params);

        fragment_release_info.setVisibility(View.VISIBLE);
        fragment_release_info_content.setVisibility(View.VISIBLE);

        // community rating
        fragment_release_community_rating_title = (TextView) rootView.findViewById(R.id.fragment_release_community_rating_title);
        fragment_release_community_rating_stars = (LinearLayout) rootView.findViewById(R.id.fragment_release_community_rating_stars);
        fragment_release_community_rating_star_1 = (ImageView) rootView.findViewById(R.id.fragment_release_community_rating_star_1);
        fragment_release_community_rating_star_2 = (ImageView) rootView.findViewById(R.id.fragment_release_community_rating_star_2);
        fragment_release_community_rating_star_3 = (ImageView) rootView.findViewById(R.id.fragment_release_community_rating_star_3);
        fragment_release_community_rating_star_4 = (ImageView) rootView.findViewById(R.id.fragment_release_community_rating_star_4);
        fragment_release_community_rating_star_5 = (ImageView) rootView.findViewById(R.id.fragment_release_community_rating_star_5);

        try {
            fragment_release_community_rating_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Draws the community stars and then any rating of the user's own.
        drawCollectionStars();

        try {
            // The action bar starts transparent over the artwork; the scroll listener fades it in
            // as the info block approaches.
            mainActivity.getSupportActionBar().getCustomView().setAlpha(0);
            mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mainActivity, android.R.color.transparent)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The buy, sell and sales-history blocks are for logged-in users with a profile. Otherwise
        // all three and their dividers are hidden.
        if (RealmService.isLoggedIn() && RealmService.getProfile() != null) {
            TextView fragment_release_marketplace_buy_icon = (TextView) rootView.findViewById(R.id.fragment_release_marketplace_buy_icon);
            TextView fragment_release_marketplace_buy_title = (TextView) rootView.findViewById(R.id.fragment_release_marketplace_buy_title);
            TextView fragment_release_marketplace_buy_more = (TextView) rootView.findViewById(R.id.fragment_release_marketplace_buy_more);
            TextView fragment_release_marketplace_buy_chevron = (TextView) rootView.findViewById(R.id.fragment_release_marketplace_buy_chevron);
            // A count of exactly 0 greys out the buy row and hides its price line and chevron. A
            // null count takes the other branch, keeps the layout's title text and still writes a
            // price line.
            if (release.getNum_for_sale() != null && release.getNum_for_sale() == 0) {
                fragment_release_marketplace_buy_title.setText("This item is not currently for sale");
                fragment_release_marketplace_buy_title.setTextColor(ContextCompat.getColor(mainActivity, R.color.myGray));
                fragment_release_marketplace_buy_icon.setTextColor(ContextCompat.getColor(mainActivity, R.color.myGray));
                fragment_release_marketplace_buy_more.setVisibility(View.GONE);
                fragment_release_marketplace_buy_chevron.setVisibility(View.GONE);
            } else {
                // buy icon and stuff
                DecimalFormat formatter = new DecimalFormat("#,###");
                if (release.getNum_for_sale() != null) {
                    fragment_release_marketplace_buy_title.setText(formatter.format(release.getNum_for_sale()) + " for sale");
                }

                // The profile's currency code is the fallback prefix.
                String curr = null;
                try {
                    curr = RealmService.getProfile().getCurr_abbr();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // When the activity has a currency table, the symbol for the profile's code
                // replaces the code.
                if (mainActivity != null && mainActivity.getCurrencies() != null) {
                    try {
                        curr = mainActivity.getCurrencies().getCurrencyByAbbr(RealmService.getProfile().getCurr_abbr()).getSymbol();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    // With a prefix, the lowest price is cut to a whole number and grouped, so "$"
                    // and 1234.56 give "From $1,234". Without one, or if formatting throws, the
                    // raw value is appended after the prefix.
                    if (curr != null) {
                        fragment_release_marketplace_buy_more.setText("From " + curr + formatter.format(release.getLowest_price().intValue()));
                    } else {
                        fragment_release_marketplace_buy_more.setText("From " + curr + release.getLowest_price());
                    }
                } catch (Exception e) {
                    fragment_release_marketplace_buy_more.setText("From " + curr + release.getLowest_price());
                }
            }
            try {
                fragment_release_marketplace_buy_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                fragment_release_marketplace_buy_icon.setText("\uf155");

                fragment_release_marketplace_buy_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                fragment_release_marketplace_buy_more.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

                fragment_release_marketplace_buy_chevron.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                fragment_release_marketplace_buy_chevron.setText("\uf105");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The buy row gets its click handler only when something is for sale.
            if (release.getNum_for_sale() != null && release.getNum_for_sale() > 0) {
                rootView.findViewById(R.id.fragment_release_marketplace_buy).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("item_id", String.valueOf(ReleaseFragment.this.release.getId()));
                            Analytics.log("release_click_buy", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // Checked again at tap time against the field, which may hold a newer
                            // release than the one drawn.
                            if (ReleaseFragment.this.release.getNum_for_sale() != null && ReleaseFragment.this.release.getNum_for_sale() > 0) {
                                Fragment selectedFragment = new MarketplaceListingsFragment();
                                Bundle arguments = new Bundle();
                                arguments.putInt("releaseId", ReleaseFragment.this.release.getId());
                                selectedFragment.setArguments(arguments);
                                mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, selectedFragment).addToBackStack(MyFragments.MarketplaceBuy.name()).commit();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            // sell icon and stuff
            TextView fragment_release_marketplace_sell_icon = (TextView) rootView.findViewById(R.id.fragment_release_marketplace_sell_icon);
            TextView fragment_release_marketplace_sell_title = (TextView) rootView.findViewById(R.id.fragment_release_marketplace_sell_title);
            TextView fragment_release_marketplace_sell_chevron = (TextView) rootView.findViewById(R.id.fragment_release_marketplace_sell_chevron);
            try {
                fragment_release_marketplace_sell_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                fragment_release_marketplace_sell_icon.setText("\uf155");

                fragment_release_marketplace_sell_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

                fragment_release_marketplace_sell_chevron.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                fragment_release_marketplace_sell_chevron.setText("\uf105");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Selling is offered to every logged-in user, whatever the count for sale.
            rootView.findViewById(R.id.fragment_release_marketplace_sell).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("item_id", String.valueOf(ReleaseFragment.this.release.getId()));
                        Analytics.log("release_click_sell", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        Fragment selectedFragment = new NewListingFragment();
                        Bundle arguments = new Bundle();
                        arguments.putInt("releaseId", ReleaseFragment.this.release.getId());
                        selectedFragment.setArguments(arguments);
                        mainActivity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).replace(R.id.container, selectedFragment).addToBackStack(MyFragments.ListingNew.name()).commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            // Signed-out users see neither marketplace actions nor sales history.
            rootView.findViewById(R.id.fragment_release_marketplace_buy).setVisibility(View.GONE);
            rootView.findViewById(R.id.fragment_release_marketplace_buy_divider).setVisibility(View.GONE);

            rootView.findViewById(R.id.fragment_release_marketplace_sell).setVisibility(View.GONE);
            rootView.findViewById(R.id.fragment_release_marketplace_sell_divider).setVisibility(View.GONE);

            rootView.findViewById(R.id.fragment_release_marketplace_saleshistory).setVisibility(View.GONE);
        }

        // if there are no images, show the default
        if (release.getImages() == null || release.getImages().size() == 0) {
            // Without images, a default drawable is chosen from the combined format string, with
            // the same substrings as the format icon. Anything else uses the general default.
            int resource = R.drawable.default_release_small;
            try {
                if (release.getFormatsAsString().toLowerCase().contains("cass")) {
                    resource = R.drawable.default_release_cass_small;
                } else if (release.getFormatsAsString().toLowerCase().contains("cd")) {
                    resource = R.drawable.default_release_cd_small;
                } else if (release.getFormatsAsString().toLowerCase().contains("file")) {
                    resource = R.drawable.default_release_file_small;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Glide loads the chosen drawable into the header image.
            Glide.with(this).load(resource).into(fragment_release_image);
        }

        // look up the release on Spotify
        try {
            // The search runs only when one of the two Spotify packages is installed, no result is
            // held, and the activity has a Spotify token. It is delayed 250 ms and uses the first
            // artist's name with the release title.
            if (mainActivity.isPackageInstalled("com.spotify.mobile.android.ui") || mainActivity.isPackageInstalled("com.spotify.music")) {
                if (spotifyResult == null && mainActivity != null && mainActivity.getSpotifyAuthToken() != null) {
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mainActivity != null && !mainActivity.isFinishing()) {
                                spotifyTask = new SpotifyTask(ReleaseFragment.this, MyFragments.Release, ReleaseFragment.this.release.getArtists().get(0).getName(), ReleaseFragment.this.release.getTitle(), null, mainActivity.getSpotifyAuthToken());
                                // THREAD_POOL_EXECUTOR lets this task run in parallel with other
                                // AsyncTasks instead of waiting in the default serial queue.
                                spotifyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
                            }
                        }
                    }, 250);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On a redraw, selecting the current item again goes through the item listener, which
        // moves the pager back to that item's page after the adapter was rebuilt.
        if (configChange) {
            bottom_navigation.setSelectedItemId(bottom_navigation.getSelectedItemId());
        }
    }

    /**
     * Fills the sales-history block from salesHistory. It needs a view, an activity and a login,
     * and draws only when min, median and max are all present. Otherwise the block, the last-sale
     * line and the buy divider are hidden. Any exception while drawing is passed to
     * salesHistoryError, which hides the block.
     */
    private void drawSalesHistory() {
        if (rootView != null && mainActivity != null && RealmService.isLoggedIn()) {
            View saleshistoryLayout = (LinearLayout) rootView.findViewById(R.id.fragment_release_marketplace_saleshistory);
            try {
                // All three price points are required; a partial history hides the block like a
                // missing one.
                if (salesHistory != null && salesHistory.getMin() != null && salesHistory.getMedian() != null && salesHistory.getMax() != null) {
                    TextView title = (TextView) rootView.findViewById(R.id.fragment_release_marketplace_saleshistory_title);
                    TextView lowest = (TextView) rootView.findViewById(R.id.fragment_release_marketplace_saleshistory_lowest_text);
                    TextView average = (TextView) rootView.findViewById(R.id.fragment_release_marketplace_saleshistory_average_text);
                    TextView highest = (TextView) rootView.findViewById(R.id.fragment_release_marketplace_saleshistory_highest_text);

                    try {
                        title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        lowest.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        average.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        highest.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        ((TextView) rootView.findViewById(R.id.fragment_release_marketplace_saleshistory_lowest_title)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        ((TextView) rootView.findViewById(R.id.fragment_release_marketplace_saleshistory_average_title)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        ((TextView) rootView.findViewById(R.id.fragment_release_marketplace_saleshistory_highest_title)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        ((TextView) rootView.findViewById(R.id.fragment_release_marketplace_saleshistory_lastsale)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The block becomes visible and tappable only in this branch; a tap opens the
                    // full sales history for this release.
                    saleshistoryLayout.setVisibility(View.VISIBLE);
                    saleshistoryLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("item_id", String.valueOf(release.getId()));
                                Analytics.log("release_click_sales_history", bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Fragment nextFragment = new SalesHistoryFragment();
                            final Bundle bundle = new Bundle();

                            bundle.putInt("releaseId", release.getId());

                            nextFragment.setArguments(bundle);
                            mainActivity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                                    .replace(R.id.container, nextFragment, MyFragments.SalesHistory.name())
                                    .addToBackStack(MyFragments.SalesHistory.name()).commit();
                        }
                    });

                    // The last-sale line below is the only part that changes with whether a last
                    // sale exists.
                    TextView last_sale = (TextView) rootView.findViewById(R.id.fragment_release_marketplace_saleshistory_lastsale);
                    String priceStr = "";
                    // Prices are written only when a last sale exists.
                    if (salesHistory.getLast_sale() != null && !salesHistory.getLast_sale().equals("")) {
                        String currSymbol;
                        try {
                            DecimalFormat decimalFormat = new DecimalFormat("#,###");
                            // All three prices use the symbol of the median's currency and
                            // whole-number grouping, so "€" and 1234.4 give "€1,234".
                            currSymbol = mainActivity.getCurrencies().getCurrencyByAbbr(salesHistory.getMedian().getCurr_abbr()).getSymbol();
                            lowest.setText(currSymbol + decimalFormat.format(salesHistory.getMin().getValue()));
                            average.setText(currSymbol + decimalFormat.format(salesHistory.getMedian().getValue()));
                            highest.setText(currSymbol + decimalFormat.format(salesHistory.getMax().getValue()));
                        } catch (Exception e) {
                            // Fall back to the server-formatted prices when the currency symbol can't be resolved
                            lowest.setText(salesHistory.getMin().getFormatted());
                            average.setText(salesHistory.getMedian().getFormatted());
                            highest.setText(salesHistory.getMax().getFormatted());
                        }

                        if (salesHistory.getLast_sale() != null && !salesHistory.getLast_sale().equals("")) {
                            try {
                                priceStr = ", for " + salesHistory.getLast_sale_price().getFormatted();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A parsed date gives relative text such as "Last sold 3 days ago, for
                            // €12". Without one, the raw last_sale string is shown.
                            if (salesHistory.getLast_sale_date() != null){
                                last_sale.setText("Last sold " + DateUtils.getRelativeTimeSpanString(salesHistory.getLast_sale_date().getTime()).toString() + priceStr);
                            } else {
                                last_sale.setText("Last sold " + salesHistory.getLast_sale() + priceStr);
                            }
                        } else {
                            last_sale.setText("No last sale");
                            try {
                                if (mainActivity != null && RealmService.isLoggedIn()) {
                                } else {
                                    last_sale.setText("");
                                }
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    } else if (!release.isFormatOnlyFile() && !release.isUnOfficial()) {
                        last_sale.setText("No last sale");
                        try {
                            if (mainActivity != null && RealmService.isLoggedIn()) {
                            } else {
                                last_sale.setText("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        lowest.setText("-");
                        average.setText("-");
                        highest.setText("-");
                    } else {
                        // For file-only or unofficial releases the last-sale line is hidden
                        // altogether.
                        last_sale.setVisibility(View.GONE);
                    }

                } else {
                    // Missing price points hide the block together with its last-sale line and the
                    // buy divider.
                    saleshistoryLayout.setVisibility(View.GONE);
                    rootView.findViewById(R.id.fragment_release_marketplace_saleshistory_lastsale).setVisibility(View.GONE);
                    rootView.findViewById(R.id.fragment_release_marketplace_buy_divider).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any drawing failure ends in the same hidden state as an error from the server.
                salesHistoryError("Could not draw sales history");
            }
        }
    }

    /**
     * Draws the wantlist button with the same pattern as drawCollectionIcon, keyed on whether
     * wantlistItem is null. The tag records the drawn state, so the background swap and fade run
     * only on a change. A tap either opens the wantlist entry or adds the release.
     */
    private void drawWantlistIcon() {
        LinearLayout wantlistLayout = (LinearLayout) rootView.findViewById(R.id.fragment_release_wantlist_add);
        ImageView wantlistIcon = (ImageView) rootView.findViewById(R.id.fragment_release_wantlist_add_icon);

        if (mainActivity != null && RealmService.isLoggedIn()) {
            wantlistLayout.setVisibility(View.VISIBLE);
            // Read before the background swap and reapplied afterwards, as in drawCollectionIcon.
            int padding = wantlistLayout.getPaddingTop();
            Animation fadeOutAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_out);
            Animation fadeInAnimation = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in);

            // Any non-null entry counts as wanted.
            if (wantlistItem != null) {
                if (wantlistLayout.getTag().equals("no")) {
                    wantlistLayout.startAnimation(fadeOutAnimation);
                    wantlistLayout.setBackgroundResource(R.drawable.rounded_wantlist);
                    wantlistLayout.startAnimation(fadeInAnimation);
                    wantlistLayout.setTag("yes");
                    wantlistIcon.setColorFilter(ContextCompat.getColor(mainActivity, android.R.color.white));

                }
            } else {
                if (wantlistLayout.getTag().equals("yes")) {
                    wantlistLayout.startAnimation(fadeOutAnimation);
                    wantlistLayout.setBackgroundResource(R.drawable.rounded_items);
                    wantlistLayout.startAnimation(fadeInAnimation);
                    wantlistLayout.setTag("no");
                    wantlistIcon.setColorFilter(ContextCompat.getColor(mainActivity, android.R.color.black));
                }
            }

            wantlistLayout.setVisibility(View.VISIBLE);
            wantlistLayout.setPadding(padding, padding, padding, padding);
            rootView.findViewById(R.id.fragment_release_wantlist_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at tap time, so a wantlist callback that lands later changes what the
                    // tap does.
                    if (wantlistItem != null) {
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("item_id", String.valueOf(release.getId()));
                            Analytics.log("release_click_wantlist_view", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Fragment nextFragment = new WantlistItemFragment();
                        final Bundle bundle = new Bundle();

                        bundle.putInt("releaseId", release.getId());

                        nextFragment.setArguments(bundle);
                        mainActivity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                                .replace(R.id.container, nextFragment, MyFragments.WantlistItem.name())
                                .addToBackStack(MyFragments.WantlistItem.name()).commit();
                    } else {
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("item_id", String.valueOf(release.getId()));
                            Analytics.log("release_click_wantlist_add", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        addToWantlist();
                    }

                }
            });
            // Spoken description matching the state just drawn.
            if (wantlistItem == null) {
                wantlistLayout.setContentDescription("This release is not in your wantlist. ");
            } else {
                wantlistLayout.setContentDescription("This release is in your wantlist. ");
            }
        } else {
            wantlistLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Packs the search row's id, resource URL, thumbnail and cover image into the arguments;
     * onCreate reads them back and then clears the bundle. A null row stores none of them, which
     * leaves the fragment with no URL to fetch.
     */
    public static ReleaseFragment newInstance(SearchRow searchRow, String transitionName) {
        ReleaseFragment releaseFragment = new ReleaseFragment();
        Bundle args = new Bundle();

        if (searchRow != null) {
            args.putInt("release_id", searchRow.getId());
            args.putString("release_url", searchRow.getResource_url());
            args.putString("release_thumb", searchRow.getThumb());
            args.putString("release_cover_image", searchRow.getCover_image());
        }

        // transitionName must be non-null, since isEmpty is called on it; an empty name is simply
        // not stored.
        if (!transitionName.isEmpty()) {
            args.putString("transitionName", transitionName);
        }

        releaseFragment.setArguments(args);
        return releaseFragment;
    }

	/**
	 * Opens the community dialog: the community average as grey stars in half steps, have and want
	 * counts, five stars that set or clear the user's rating, and links to statistics and reviews.
	 */
	private void promptCommunity() {
		// Runs only while the activity is alive and focused and the fragment is visible, so a tap
		// landing after navigation does nothing.
		if (getActivity() != null && !getActivity().isFinishing() && getActivity().hasWindowFocus() && isVisible()) {
			try {
				Bundle bundle = new Bundle();
				bundle.putString("item_id", String.valueOf(release.getId()));
				Analytics.log("release_click_community", bundle);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The card layout is inflated without a parent, because the dialog hosts it.
			View content = getLayoutInflater().inflate(R.layout.card_release_community, null);
			TextView title = (TextView) content.findViewById(R.id.card_release_community_title);
			title.setText("Community");
			TextView rating = (TextView) content.findViewById(R.id.card_release_community_rating_title);
			TextView stars = (TextView) content.findViewById(R.id.card_release_community_stars_title);
			ImageView star1 = (ImageView) content.findViewById(R.id.card_release_community_rating_star_1);
			ImageView star2 = (ImageView) content.findViewById(R.id.card_release_community_rating_star_2);
			ImageView star3 = (ImageView) content.findViewById(R.id.card_release_community_rating_star_3);
			ImageView star4 = (ImageView) content.findViewById(R.id.card_release_community_rating_star_4);
			ImageView star5 = (ImageView) content.findViewById(R.id.card_release_community_rating_star_5);
			// Community average shown in gray stars, rounded to the nearest half star
			if (release.getCommunity() != null && release.getCommunity().getRating() != null) {
				// Averages map to half-star bands of width 0.5 around each step. For example, 3.4
				// falls in (3.25, 3.75] and gives three full grey stars and a half. An average of
				// 0.25 or less draws all five empty.
				if (release.getCommunity().getRating().getAverage() > 0.25 && release.getCommunity().getRating().getAverage() <= 0.75) {
					star1.setImageResource(R.drawable.ic_star_half_full_gray);
					star2.setImageResource(R.drawable.ic_star);
					star3.setImageResource(R.drawable.ic_star);
					star4.setImageResource(R.drawable.ic_star);
					star5.setImageResource(R.drawable.ic_star);
				} else if (release.getCommunity().getRating().getAverage() > 0.75 && release.getCommunity().getRating().getAverage() <= 1.25) {
					star1.setImageResource(R.drawable.ic_star_full_gray);
					star3.setImageResource(R.drawable.ic_star);
					star4.setImageResource(R.drawable.ic_star);
					star5.setImageResource(R.drawable.ic_star);
				} else if (release.getCommunity().getRating().getAverage() > 1.25 && release.getCommunity().getRating().getAverage() <= 1.75) {
					star1.setImageResource(R.drawable.ic_star_full_gray);
					star2.setImageResource(R.drawable.ic_star_half_full_gray);
					star3.setImageResource(R.drawable.ic_star);
					star4.setImageResource(R.drawable.ic_star);
					star5.setImageResource(R.drawable.ic_star);
				} else if (release.getCommunity().getRating().getAverage() > 1.75 && release.getCommunity().getRating().getAverage() <= 2.25) {
					star1.setImageResource(R.drawable.ic_star_full_gray);
					star2.setImageResource(R.drawable.ic_star_full_gray);
					star3.setImageResource(R.drawable.ic_star);
					star4.setImageResource(R.drawable.ic_star);
					star5.setImageResource(R.drawable.ic_star);
				} else if (release.getCommunity().getRating().getAverage() > 2.25 && release.getCommunity().getRating().getAverage() <= 2.75) {
					star1.setImageResource(R.drawable.ic_star_full_gray);
					star2.setImageResource(R.drawable.ic_star_full_gray);
					star3.setImageResource(R.drawable.ic_star_half_full_gray);
					star4.setImageResource(R.drawable.ic_star);
					star5.setImageResource(R.drawable.ic_star);
				} else if (release.getCommunity().getRating().getAverage() > 2.75 && release.getCommunity().getRating().getAverage() <= 3.25) {
					star1.setImageResource(R.drawable.ic_star_full_gray);
					star2.setImageResource(R.drawable.ic_star_full_gray);
					star3.setImageResource(R.drawable.ic_star_full_gray);
					star4.setImageResource(R.drawable.ic_star);
					star5.setImageResource(R.drawable.ic_star);
				} else if (release.getCommunity().getRating().getAverage() > 3.25 && release.getCommunity().getRating().getAverage() <= 3.75) {
					star1.setImageResource(R.drawable.ic_star_full_gray);
					star2.setImageResource(R.drawable.ic_star_full_gray);
					star3.setImageResource(R.drawable.ic_star_full_gray);
					star4.setImageResource(R.drawable.ic_star_half_full_gray);
					star5.setImageResource(R.drawable.ic_star);
				} else if (release.getCommunity().getRating().getAverage() > 3.75 && release.getCommunity().getRating().getAverage() <= 4.25) {
					star1.setImageResource(R.drawable.ic_star_full_gray);
					star2.setImageResource(R.drawable.ic_star_full_gray);
					star3.setImageResource(R.drawable.ic_star_full_gray);
					star4.setImageResource(R.drawable.ic_star_full_gray);
					star5.setImageResource(R.drawable.ic_star);
				} else if (release.getCommunity().getRating().getAverage() > 4.25 && release.getCommunity().getRating().getAverage() <= 4.75) {
					star1.setImageResource(R.drawable.ic_star_full_gray);
					star2.setImageResource(R.drawable.ic_star_full_gray);
					star3.setImageResource(R.drawable.ic_star_full_gray);
					star4.setImageResource(R.drawable.ic_star_full_gray);
					star5.setImageResource(R.drawable.ic_star_half_full_gray);
				} else if (release.getCommunity().getRating().getAverage() > 4.75) {
					star1.setImageResource(R.drawable.ic_star_full_gray);
					star2.setImageResource(R.drawable.ic_star_full_gray);
					star3.setImageResource(R.drawable.ic_star_full_gray);
					star4.setImageResource(R.drawable.ic_star_full_gray);
					star5.setImageResource(R.drawable.ic_star_full_gray);
				} else {
					star1.setImageResource(R.drawable.ic_star);
					star2.setImageResource(R.drawable.ic_star);
					star3.setImageResource(R.drawable.ic_star);
					star4.setImageResource(R.drawable.ic_star);
					star5.setImageResource(R.drawable.ic_star);
				}
			} else {
				star1.setImageResource(R.drawable.ic_star);
				star2.setImageResource(R.drawable.ic_star);
				star3.setImageResource(R.drawable.ic_star);
				star4.setImageResource(R.drawable.ic_star);
				star5.setImageResource(R.drawable.ic_star);
			}
			if (release.getCommunity().getRating().getCount() == 0) {
				rating.setText("This has not yet been rated");
				stars.setText("Be the first to rate it!");
			} else {
				String users = release.getCommunity().getRating().getCount() == 1 ? " user" : " users";
				// The average is printed as received, without rounding, as in "Rated 4.21 by 87
				// users"; one rating uses "user".
				rating.setText("Rated " + release.getCommunity().getRating().getAverage() + " by " + release.getCommunity().getRating().getCount() + users);
				// The prompt changes when the user already has a positive rating.
				if (releaseRating != null && releaseRating.getRating() != null && releaseRating.getRating() > 0)
					stars.setText("Click to change it");
				else
					stars.setText("Click to rate it");
			}
			TextView have = (TextView) content.findViewById(R.id.card_release_community_have_title);
			TextView haveCount = (TextView) content.findViewById(R.id.card_release_community_have_text);
			TextView want = (TextView) content.findViewById(R.id.card_release_community_want_title);
			TextView wantCount = (TextView) content.findViewById(R.id.card_release_community_want_text);
			// Counts are grouped by thousands, as elsewhere in this class.
			DecimalFormat decimalFormat = new DecimalFormat("#,###");
			haveCount.setText(decimalFormat.format(release.getCommunity().getHave()));
			wantCount.setText(decimalFormat.format(release.getCommunity().getWant()));
			// Each count and its title are read as one item by screen readers.
			content.findViewById(R.id.card_release_community_have_parent).setContentDescription(haveCount.getText() + " " + have.getText());
			content.findViewById(R.id.card_release_community_want_parent).setContentDescription(wantCount.getText() + " " + want.getText());
			// customView with false means the card is not wrapped in a scroll view. The star
			// listeners are attached after show, and each closes the dialog after its tap.
			final MaterialDialog dialog = new MaterialDialog.Builder(mainActivity)
				.customView(content, false)
				.theme(Theme.LIGHT)
				.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
				.show();
			// Tapping the star matching the user's current rating removes it; any other star sets that rating
			star1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A missing rating counts as 0, so on first use every star sends a rating.
					int stars = 0;
					if (releaseRating != null)
						stars = releaseRating.getRating().intValue();
					if (stars == 1)
						removeRating();
					else
						sendRating(1);
					// The dialog closes whether the tap removed or sent a rating; the release
					// screen's stars show the outcome.
					dialog.dismiss();
				}
			});
			star2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int stars = 0;
					if (releaseRating != null)
						stars = releaseRating.getRating().intValue();
					if (stars == 2)
						removeRating();
					else
						sendRating(2);
					dialog.dismiss();
				}
			});
			star3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int stars = 0;
					if (releaseRating != null)
						stars = releaseRating.getRating().intValue();
					if (stars == 3)
						removeRating();
					else
						sendRating(3);
					dialog.dismiss();
				}
			});
			star4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int stars = 0;
					if (releaseRating != null)
						stars = releaseRating.getRating().intValue();
					if (stars == 4)
						removeRating();
					else
						sendRating(4);
					dialog.dismiss();
				}
			});
			star5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int stars = 0;
					if (releaseRating != null)
						stars = releaseRating.getRating().intValue();
					if (stars == 5)
						removeRating();
					else
						sendRating(5);
					dialog.dismiss();
				}
			});
			// The user's own rating, if any, replaces the community stars
			int ratingInt = 0;
			// A rating of 0 leaves the grey community stars drawn above. For example, 4 fills the
			// first four with non-grey full stars and empties the fifth.
			if (releaseRating != null)
				ratingInt = releaseRating.getRating();
			if (ratingInt == 1) {
				star1.setImageResource(R.drawable.ic_star_full);
				star2.setImageResource(R.drawable.ic_star);
				star3.setImageResource(R.drawable.ic_star);
				star4.setImageResource(R.drawable.ic_star);
				star5.setImageResource(R.drawable.ic_star);
			} else if (ratingInt == 2) {
				star1.setImageResource(R.drawable.ic_star_full);
				star2.setImageResource(R.drawable.ic_star_full);
				star3.setImageResource(R.drawable.ic_star);
				star4.setImageResource(R.drawable.ic_star);
				star5.setImageResource(R.drawable.ic_star);
			} else if (ratingInt == 3) {
				star1.setImageResource(R.drawable.ic_star_full);
				star2.setImageResource(R.drawable.ic_star_full);
				star3.setImageResource(R.drawable.ic_star_full);
				star4.setImageResource(R.drawable.ic_star);
				star5.setImageResource(R.drawable.ic_star);
			} else if (ratingInt == 4) {
				star1.setImageResource(R.drawable.ic_star_full);
				star2.setImageResource(R.drawable.ic_star_full);
				star3.setImageResource(R.drawable.ic_star_full);
				star4.setImageResource(R.drawable.ic_star_full);
				star5.setImageResource(R.drawable.ic_star);
			} else if (ratingInt == 5) {
				star1.setImageResource(R.drawable.ic_star_full);
				star2.setImageResource(R.drawable.ic_star_full);
				star3.setImageResource(R.drawable.ic_star_full);
				star4.setImageResource(R.drawable.ic_star_full);
				star5.setImageResource(R.drawable.ic_star_full);
			}
			TextView stats = (TextView) content.findViewById(R.id.card_release_community_stats);
			TextView reviews = (TextView) content.findViewById(R.id.card_release_community_reviews);
			TextView close = (TextView) content.findViewById(R.id.card_release_community_close);
			// Both links log the tap, close the dialog and push the target screen onto the back
			// stack with the slide animations.
			stats.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Bundle bundle = new Bundle();
						bundle.putString("item_id", String.valueOf(release.getId()));
						Analytics.log("release_click_stats", bundle);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Closed first so the dialog does not stay over the next screen.
					dialog.dismiss();
					Fragment fragment = new ReleaseStatisticsFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("releaseId", release.getId());
					fragment.setArguments(bundle);
					FragmentTransaction ft = mainActivity.getSupportFragmentManager().beginTransaction();
					ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
					ft.replace(R.id.container, fragment, MyFragments.ReleaseStats.name()).addToBackStack(MyFragments.ReleaseStats.name()).commit();
				}
			});
			// Reviews also receive the release title, which the statistics screen does not.
			reviews.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Bundle bundle = new Bundle();
						bundle.putString("item_id", String.valueOf(release.getId()));
						Analytics.log("release_click_reviews", bundle);
					} catch (Exception e) {
						e.printStackTrace();
					}
					dialog.dismiss();
					Fragment fragment = new ReleaseReviewsFragment();
					Bundle bundle = new Bundle();
					bundle.putInt("releaseId", release.getId());
					// The title is passed so the reviews screen can show it without fetching the
					// release.
					bundle.putString("releaseTitle", release.getTitle());
					fragment.setArguments(bundle);
					FragmentTransaction ft = mainActivity.getSupportFragmentManager().beginTransaction();
					ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
					ft.replace(R.id.container, fragment, MyFragments.Reviews.name()).addToBackStack(MyFragments.Reviews.name()).commit();
				}
			});
			// Close only dismisses; no rating or navigation happens.
			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			// Text uses the light face and the three actions the regular face; a missing font only
			// prints a stack trace.
			try {
				title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				rating.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				stars.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				have.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				haveCount.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				want.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				wantCount.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				stats.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
				reviews.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
				close.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * Builds a dialog with up to two rows, one for genres and one for styles, under a title that
     * names whichever exist. Choosing a row with one value opens that genre or style screen at
     * once; a row with several values opens a second dialog that lists them. The rows are told
     * apart by their text prefix.
     */
    private void promptGenreStyle() {
        if (getActivity() == null
                || getActivity().isFinishing()
                || !getActivity().hasWindowFocus()
                || !isVisible())
            return;

        // Final so the click callback can read the rows it was built from.
        final List<String> options = new ArrayList<>();

        String theTitle = "";
        if(release != null && release.getGenres() != null && release.getGenres().size() > 0) {
            if(release.getGenres().size() == 1) {
                theTitle += "Genre";
                options.add("Genre " + release.getGenresString(false, true));
            } else {
                theTitle += "Genres";
                options.add("Genres " + release.getGenresString(false, true));
            }
        }

        if(release != null && release.getStyles() != null && release.getStyles().size() > 0) {
            if(release.getStyles().size() == 1) {
                // For example, one genre and two styles give the title "Genre & Styles" and the
                // rows "Genre …" and "Styles …".
                theTitle += theTitle.length() > 0 ? " & Style" : "Style";
                options.add("Style " + release.getStylesString(false, true));
            } else {
                theTitle += theTitle.length() > 0 ? " & Styles" : "Styles";
                options.add("Styles " + release.getStylesString(false, true));
            }
        }

        // With neither genres nor styles no dialog opens.
        if (options.size() > 0) {
            new MaterialDialog.Builder(getActivity())
                    .title(theTitle)
                    .items(options)
                    .negativeText("Cancel")
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                            // startsWith("Genre") matches both "Genre" and "Genres"; the style
                            // branch works the same way.
                            if (options.get(which).startsWith("Genre")) {
                                // Checked again because the dialog can outlive the activity it was
                                // opened over.
                                if (getActivity() == null)
                                    return;
                                // The list size decides between opening the single genre and
                                // asking which one.
                                if (release.getGenres().size() == 1) {
                                    try {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("item_id", String.valueOf(release.getId()));
                                        bundle.putString("content", release.getGenres().get(0));
                                        Analytics.log("release_click_genre", bundle);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        Fragment next = new GenreFragment();
                                        Bundle args = new Bundle();
                                        args.putString("genre", release.getGenres().get(0));
                                        next.setArguments(args);
                                        mainActivity
                                                .getSupportFragmentManager()
                                                .beginTransaction()
                                                .replace(R.id.container, next, MyFragments.Genre.name())
                                                .addToBackStack(MyFragments.Genre.name())
                                                .commit();
                                    } catch (Exception e1) {
                                        try {
                                            Snackbar.make(mainActivity.getCurrentFocus(), "Could not open item", Snackbar.LENGTH_SHORT).show();
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                    }
                                } else if (release.getGenres().size() > 1) {
                                    // The second dialog's index selects the genre from the same
                                    // list it displays.
                                    new MaterialDialog.Builder(getActivity())
                                            .title("Select genre")
                                            .items(release.getGenres())
                                            .itemsCallback(new MaterialDialog.ListCallback() {
                                                @Override
                                                public void onSelection(MaterialDialog dialog, View itemView, int i, CharSequence text) {
                                                    try {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("item_id", String.valueOf(release.getId()));
                                                        bundle.putString("content", release.getGenres().get(i));
                                                        Analytics.log("release_click_genre", bundle);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    try {
                                                        Fragment next = new GenreFragment();
                                                        Bundle args = new Bundle();
                                                        args.putString("genre", release.getGenres().get(i));
                                                        next.setArguments(args);
                                                        mainActivity
                                                                .getSupportFragmentManager()
                                                                .beginTransaction()
                                                                .replace(R.id.container, next, MyFragments.Genre.name())
                                                                .addToBackStack(MyFragments.Genre.name())
                                                                .commit();
                                                    } catch (Exception e1) {
                                                        try {
                                                            Snackbar.make(mainActivity.getCurrentFocus(), "Could not open item", Snackbar.LENGTH_SHORT).show();
                                                        } catch (Exception e2) {
                                                            e2.printStackTrace();
                                                        }
                                                    }
                                                }
                                            })
                                            .theme(Theme.LIGHT)
                                            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                            .show();
                                }
                            } else if (options.get(which).startsWith("Style")) {
                                if (getActivity() == null)
                                    return;
                                if (release.getStyles().size() == 1) {
                                    try {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("item_id", String.valueOf(release.getId()));
                                        bundle.putString("content", release.getStyles().get(0));
                                        Analytics.log("release_click_style", bundle);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        Fragment next = new StyleFragment();
                                        Bundle args = new Bundle();
                                        args.putString("style", release.getStyles().get(0));
                                        next.setArguments(args);
                                        mainActivity
                                                .getSupportFragmentManager()
                                                .beginTransaction()
                                                .replace(R.id.container, next, MyFragments.Style.name())
                                                .addToBackStack(MyFragments.Style.name())
                                                .commit();
                                    } catch (Exception e1) {
                                        try {
                                            Snackbar.make(mainActivity.getCurrentFocus(), "Could not open item", Snackbar.LENGTH_SHORT).show();
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                    }
                                } else if (release.getStyles().size() > 1) {
                                    new MaterialDialog.Builder(getActivity())
                                            .title("Select style")
                                            .items(release.getStyles())
                                            .itemsCallback(new MaterialDialog.ListCallback() {
                                                @Override
                                                public void onSelection(MaterialDialog dialog, View itemView, int i, CharSequence text) {
                                                    try {
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("item_id", String.valueOf(release.getId()));
                                                        bundle.putString("content", release.getStyles().get(i));
                                                        Analytics.log("release_click_style", bundle);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    try {
                                                        Fragment next = new StyleFragment();
                                                        Bundle args = new Bundle();
                                                        args.putString("style", release.getStyles().get(i));
                                                        next.setArguments(args);
                                                        mainActivity
                                                                .getSupportFragmentManager()
                                                                .beginTransaction()
                                                                .replace(R.id.container, next, MyFragments.Style.name())
                                                                .addToBackStack(MyFragments.Style.name())
                                                                .commit();
                                                    } catch (Exception e1) {
                                                        try {
                                                            Snackbar.make(mainActivity.getCurrentFocus(), "Could not open item", Snackbar.LENGTH_SHORT).show();
                                                        } catch (Exception e2) {
                                                            e2.printStackTrace();
                                                        }
                                                    }
                                                }
                                            })
                                            .theme(Theme.LIGHT)
                                            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                            .show();
                                }
                            }
                        }
                    })
                    .theme(Theme.LIGHT)
                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .show();
        }
    }

    /**
     * Logs the tap, then lists every label, with its catno on a second line when present. Choosing
     * one opens that label through MainActivity.onItemSelected. A failure while building the list
     * or the dialog is only printed.
     */
    private void promptLabels() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", String.valueOf(release.getId()));
            Analytics.log("release_click_label", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            List<String> theLabels = new ArrayList<>();
            // The loop and the click handler both index release.getLabels(), so dialog position
            // and label position match.
            for (Label l : release.getLabels()) {
                if(l.getCatno() != null && l.getCatno().length() > 0) {
                    theLabels.add(l.getName() + "\nCatno: " + l.getCatno());
                } else {
                    theLabels.add(l.getName());
                }
            }
            // The title is singular or plural by the number of labels.
            new MaterialDialog.Builder(mainActivity)
                    .items(theLabels)
                    .title(release.getLabels().size() == 1 ? "Label" : "Labels")
                    .negativeText("Cancel")
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                            try {
                                // On failure, a long toast asks the user to retry later.
                                SearchRow row = new SearchRow(release.getLabels().get(which).getId(), release.getLabels().get(which).getResource_url());
                                mainActivity.onItemSelected(MyFragments.Label, row, null);
                            } catch (Exception e) {
                                try {
                                    Toast.makeText(mainActivity, "Could not open link, please try again later. Sorry for the inconvenience", Toast.LENGTH_LONG).show();
                                } catch (Exception e2) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    })
                    .theme(Theme.LIGHT)
                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts deleting the user's rating of this release and fades the five stars out;
     * ratingDeleteComplete or ratingDeleteError redraws them. The URL is
     * releases/<id>/rating/<username> on the API host.
     */
    private void removeRating() {
        try {
            Snackbar.make(rootView, "Removing rating", Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The task takes its URL in the constructor, so an empty parameter array is passed.
        OkHttpWrapper.runAuthenticated(new RatingDeleteTask(this, getContext(), "https://api.valvivia.com/releases/" + release.getId() + "/rating/" + RealmService.getProfile().getUsername()), new Integer[0]);
        try {
            Bundle bundle = new Bundle();
            // Logs release_id from the arguments rather than the loaded release's id.
            bundle.putString("item_id", String.valueOf(release_id));
            Analytics.log("rating_delete", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fade-out stands in for a progress state until a callback redraws the stars.
        try {
            Animation animation = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_out);
            fragment_release_community_rating_star_1.startAnimation(animation);
            fragment_release_community_rating_star_2.startAnimation(animation);
            fragment_release_community_rating_star_3.startAnimation(animation);
            fragment_release_community_rating_star_4.startAnimation(animation);
            fragment_release_community_rating_star_5.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a rating from the community dialog. Without an activity or a login it only shows a
     * snackbar. Otherwise the stars fade out now; ratingComplete refetches the stored rating,
     * which redraws them, and ratingError redraws the previous ones.
     */
    private void sendRating(Integer rating) {
        if (mainActivity == null || !RealmService.isLoggedIn()) {
            try {
                Snackbar.make(rootView, "You must be logged in to rate items.", Snackbar.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        try {
            Snackbar.make(rootView, "Updating rating", Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same URL as removeRating; the rating goes as the single Integer parameter.
        OkHttpWrapper.runAuthenticated(new RatingTask(this, getContext(), "https://api.valvivia.com/releases/" + release.getId() + "/rating/" + RealmService.getProfile().getUsername()), new Integer[]{rating});
        try {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", String.valueOf(release_id));
            bundle.putString("value", String.valueOf(rating));
            Analytics.log("rating_set", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Animation animation = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_out);
            fragment_release_community_rating_star_1.startAnimation(animation);
            fragment_release_community_rating_star_2.startAnimation(animation);
            fragment_release_community_rating_star_3.startAnimation(animation);
            fragment_release_community_rating_star_4.startAnimation(animation);
            fragment_release_community_rating_star_5.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the new instance through RealmService, asks the server for the current collection
     * state, raises the profile's collection count by one, and offers a View action that opens
     * this release's collection items.
     */
    @Override
    public void collectionAddComplete(CollectionInstance collectionInstance) {
        // The local store is updated before the server refresh starts.
        RealmService.addCollectionInstance(collectionInstance);
        updateCollectionItems();
        try {
            // Errors updating the count are ignored, so the snackbar still shows.
            if (RealmService.getProfile() != null)
                RealmService.getProfile().setNum_collection(RealmService.getProfile().getNum_collection() + 1);
        } catch (Exception e) {

        }

        // A long snackbar, so there is time to use its View action.
        try {
            Snackbar snackbar = Snackbar.make(rootView, "Added to your " + "collection", Snackbar.LENGTH_LONG);
            snackbar.setActionTextColor(ContextCompat.getColor(mainActivity, R.color.myMenuBackground));
            snackbar.setAction("View", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Fragment next = new CollectionItemsFragment();
                        Bundle args = new Bundle();
                        args.putInt("releaseId", release.getId());
                        next.setArguments(args);
                        mainActivity
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                            .replace(R.id.container, next, MyFragments.CollectionItems.name())
                            .addToBackStack(MyFragments.CollectionItems.name())
                            .commit();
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

    /**
     * Only reports the server message; the button keeps its add state.
     */
    @Override
    public void collectionAddError(String message, Integer errorCode) {
        try {
            Snackbar.make(rootView, "There was an error adding the release: " + message, Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the result and draws the button only while visible with a view; otherwise the next
     * drawRelease replays the stored value.
     */
    @Override
    public void collectionItemsComplete(Collection collection) {
        collectionItems = collection;
        if (isVisible() && rootView != null)
            drawCollectionIcon();
    }

    /**
     * Clears the stored result so the button returns to add mode, then draws unless the activity
     * is finishing or the view is gone.
     */
    @Override
    public void collectionItemsEmpty() {
        collectionItems = null;

        if (mainActivity == null || mainActivity.isFinishing() || rootView == null)
            return;

        drawCollectionIcon();
    }

    /**
     * Only shows a toast; the stored collection state is left as it was.
     */
    @Override
    public void collectionItemsError(String message) {
        try {
            Toast.makeText(mainActivity, "Could not fetch collection item(s)", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cast means this fragment works only inside MainActivity.
     */
    @Override
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    /**
     * Reads the arguments into fields, enables the options menu and prepares the shared-element
     * transitions.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps the fields, and with them the loaded release and every
        // stored result, across configuration changes, which is what lets onResume redraw without
        // a new fetch.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        if (getArguments() != null) {
            release_id = getArguments().getInt("release_id");
            release_url = getArguments().getString("release_url");
            release_thumb = getArguments().getString("release_thumb");
            release_cover_image = getArguments().getString("release_cover_image");
            transitionName = getArguments().getString("transitionName");
            // The bundle is emptied after reading, so from here on the fields are the only record
            // of these values.
            getArguments().clear();
        }

        // Resolved once here; the scroll listener and the stop and destroy handlers reuse it.
        myMain = ContextCompat.getColor(getActivity(), R.color.myMain);

        // The enter transition waits until the header image has loaded or failed; the Glide
        // listeners in onCreateView call startPostponedEnterTransition in both cases.
        postponeEnterTransition();
        setSharedElementEnterTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.change_image_transform));
        setSharedElementReturnTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.change_image_transform));
    }

    /**
     * Hides both the spinner and the play icon and resets the spinner's rotation and animation.
     */
    public void hidePlay() {
        if (rootView == null)
            return;
        TextView tt = rootView.findViewById(R.id.fragment_release_playing_icon_loading);
        tt.setVisibility(View.INVISIBLE);
        tt.setRotation(0);
        tt.clearAnimation();
        tt = rootView.findViewById(R.id.fragment_release_playing_icon);
        tt.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows a spinning glyph on the loading view; hidePlay or showPlay stops it.
     */
    public void loadPlay() {
        if (rootView == null)
            return;
        TextView tt = rootView.findViewById(R.id.fragment_release_playing_icon_loading);
        tt.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome5Solid));
        Animation rotation = AnimationUtils.loadAnimation(mainActivity, R.anim.rotate);
        tt.setText("\uf1ce");
        tt.startAnimation(rotation);
        tt.setVisibility(View.VISIBLE);
    }

    /**
     * Draws haves, wants, the rating line and the grey community stars onto the release screen,
     * and makes the star row open promptCommunity. Without a release or community data it hides
     * the rating title and stars. It draws into the star fields that drawRelease assigns.
     */
    public void drawCommunityStars() {
        if (release == null || release.getCommunity() == null) {
            fragment_release_community_rating_title.setVisibility(View.GONE);
            fragment_release_community_rating_stars.setVisibility(View.GONE);
            return;
        }

        DecimalFormat decimalFormat = new DecimalFormat("#,###");
        TextView fragment_release_community_have_icon = rootView.findViewById(R.id.fragment_release_community_have_icon);
        TextView fragment_release_community_have = rootView.findViewById(R.id.fragment_release_community_have);
        LinearLayout fragment_release_community_have_parent = rootView.findViewById(R.id.fragment_release_community_have_parent);
        TextView fragment_release_community_want_icon = rootView.findViewById(R.id.fragment_release_community_want_icon);
        TextView fragment_release_community_want = rootView.findViewById(R.id.fragment_release_community_want);
        LinearLayout fragment_release_community_want_parent = rootView.findViewById(R.id.fragment_release_community_want_parent);
        // Counts are grouped by thousands for display; the spoken descriptions use the raw
        // numbers.
        fragment_release_community_have.setText(decimalFormat.format(release.getCommunity().getHave()));
        fragment_release_community_want.setText(decimalFormat.format(release.getCommunity().getWant()));
        fragment_release_community_have_parent.setContentDescription(release.getCommunity().getHave() + " haves. ");
        fragment_release_community_want_parent.setContentDescription(release.getCommunity().getWant() + " wants. ");
        try {
            fragment_release_community_have.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_release_community_want.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            fragment_release_community_have_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            fragment_release_community_want_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
            fragment_release_community_have_icon.setText("\ue606");
            fragment_release_community_want_icon.setText("\ue607");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No rating object, or zero ratings, gives the "not yet rated" text.
        if (release.getCommunity().getRating() == null || release.getCommunity().getRating().getCount() == 0) {
            fragment_release_community_rating_title.setText("This has not yet been rated");
        } else {
            String by = release.getCommunity().getRating().getCount() == 1 ? " user" : " users";
            // For example, average 4.21 from 1234 ratings gives "Rated 4.21 by 1,234 users".
            fragment_release_community_rating_title.setText(Html.fromHtml("Rated " + +release.getCommunity().getRating().getAverage() + " by " + decimalFormat.format(release.getCommunity().getRating().getCount()) + by));
        }
        // The same half-star bands as in promptCommunity, drawn onto the screen's star views.
        if (release.getCommunity() != null && release.getCommunity().getRating() != null) {
            if (release.getCommunity().getRating().getAverage() > 0.25 && release.getCommunity().getRating().getAverage() <= 0.75) {
                fragment_release_community_rating_star_1.setImageResource(R.drawable.ic_star_half_full_gray);
                fragment_release_community_rating_star_2.setImageResource(R.drawable.ic_star);
                fragment_release_community_rating_star_3.setImageResource(R.drawable.ic_star);
                fragment_release_community_rating_star_4.setImageResource(R.drawable.ic_star);
                fragment_release_community_rating_star_5.setImageResource(R.drawable.ic_star);
            } else if (release.getCommunity().getRating().getAverage() > 0.75 && release.getCommunity().getRating().getAverage() <= 1.25) {
                fragment_release_community_rating_star_1.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_2.setImageResource(R.drawable.ic_star);
                fragment_release_community_rating_star_3.setImageResource(R.drawable.ic_star);
                fragment_release_community_rating_star_4.setImageResource(R.drawable.ic_star);
                fragment_release_community_rating_star_5.setImageResource(R.drawable.ic_star);
            } else if (release.getCommunity().getRating().getAverage() > 1.25 && release.getCommunity().getRating().getAverage() <= 1.75) {
                fragment_release_community_rating_star_1.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_2.setImageResource(R.drawable.ic_star_half_full_gray);
                fragment_release_community_rating_star_3.setImageResource(R.drawable.ic_star);
                fragment_release_community_rating_star_4.setImageResource(R.drawable.ic_star);
                fragment_release_community_rating_star_5.setImageResource(R.drawable.ic_star);
            } else if (release.getCommunity().getRating().getAverage() > 1.75 && release.getCommunity().getRating().getAverage() <= 2.25) {
                fragment_release_community_rating_star_1.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_2.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_3.setImageResource(R.drawable.ic_star);
                fragment_release_community_rating_star_4.setImageResource(R.drawable.ic_star);
                fragment_release_community_rating_star_5.setImageResource(R.drawable.ic_star);
            } else if (release.getCommunity().getRating().getAverage() > 2.25 && release.getCommunity().getRating().getAverage() <= 2.75) {
                fragment_release_community_rating_star_1.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_2.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_3.setImageResource(R.drawable.ic_star_half_full_gray);
                fragment_release_community_rating_star_4.setImageResource(R.drawable.ic_star);
                fragment_release_community_rating_star_5.setImageResource(R.drawable.ic_star);
            } else if (release.getCommunity().getRating().getAverage() > 2.75 && release.getCommunity().getRating().getAverage() <= 3.25) {
                fragment_release_community_rating_star_1.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_2.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_3.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_4.setImageResource(R.drawable.ic_star);
                fragment_release_community_rating_star_5.setImageResource(R.drawable.ic_star);
            } else if (release.getCommunity().getRating().getAverage() > 3.25 && release.getCommunity().getRating().getAverage() <= 3.75) {
                fragment_release_community_rating_star_1.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_2.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_3.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_4.setImageResource(R.drawable.ic_star_half_full_gray);
                fragment_release_community_rating_star_5.setImageResource(R.drawable.ic_star);
            } else if (release.getCommunity().getRating().getAverage() > 3.75 && release.getCommunity().getRating().getAverage() <= 4.25) {
                fragment_release_community_rating_star_1.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_2.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_3.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_4.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_5.setImageResource(R.drawable.ic_star);
            } else if (release.getCommunity().getRating().getAverage() > 4.25 && release.getCommunity().getRating().getAverage() <= 4.75) {
                fragment_release_community_rating_star_1.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_2.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_3.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_4.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_5.setImageResource(R.drawable.ic_star_half_full_gray);
            } else if (release.getCommunity().getRating().getAverage() > 4.75) {
                fragment_release_community_rating_star_1.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_2.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_3.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_4.setImageResource(R.drawable.ic_star_full_gray);
                fragment_release_community_rating_star_5.setImageResource(R.drawable.ic_star_full_gray);
            } else {
                fragment_release_community_rating_star_1.setImageResource(R.drawable.ic_star);
                fragment_release_community_rating_star_2.setImageResource(R.drawable.ic_star);
                fragment_release_community_rating_star_3.setImageResource(R.drawable.ic_star);
                fragment_release_community_rating_star_4.setImageResource(R.drawable.ic_star);
                fragment_release_community_rating_star_5.setImageResource(R.drawable.ic_star);
            }
        } else {
            fragment_release_community_rating_star_1.setImageResource(R.drawable.ic_star);
            fragment_release_community_rating_star_2.setImageResource(R.drawable.ic_star);
            fragment_release_community_rating_star_3.setImageResource(R.drawable.ic_star);
            fragment_release_community_rating_star_4.setImageResource(R.drawable.ic_star);
            fragment_release_community_rating_star_5.setImageResource(R.drawable.ic_star);
        }

        // Tapping the star row opens the community dialog.
        fragment_release_community_rating_stars.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptCommunity();
            }
        });
        // Spoken as, for example, "4.21 stars by 1234 users", or the "not yet rated" text when
        // there is no rating object.
        fragment_release_community_rating_stars.setContentDescription(release.getCommunity().getRating() != null ? release.getCommunity().getRating().getAverage() + " stars by " + release.getCommunity().getRating().getCount() + " users" : "This has not yet been rated");
        // The container's description joins haves, wants and rating, so a screen reader reads the
        // block as one item.
        rootView.findViewById(R.id.fragment_release_community).setContentDescription(fragment_release_community_have_parent.getContentDescription() + " " + fragment_release_community_want_parent.getContentDescription() + " " + fragment_release_community_rating_stars.getContentDescription());
    }

    /**
     * Called by ArtworkAdapter with the tapped page. It opens the full-screen viewer with every
     * image serialised to JSON, the tapped position and the title.
     */
    @Override
    public void onArtworkClicked(int position) {
        try {
            Bundle params = new Bundle();
            params.putString("item_id", String.valueOf(release.getId()));
            Analytics.log("release_click_image", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Fragment fragment = new ImageArtworkFragment();
            Bundle args = new Bundle();
            // Images travel as a JSON string through GsonSingleton so the viewer can rebuild the
            // list from its arguments.
            args.putString("images", GsonSingleton.getInstance().toJson(new Images(release.getImages())));
            args.putInt("current", position);
            args.putString("title", release.getTitle());
            fragment.setArguments(args);
            mainActivity
                    .getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                    .replace(R.id.container, fragment).addToBackStack(MyFragments.Image.name()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The loaded release's id, else the id from the arguments, else -1. The arguments' id was read
     * with getInt, which gives 0 when the key is absent.
     */
    public int getReleaseId() {
        if (release != null)
            return release.getId();
        else if (release_id != null)
            return release_id;
        else
            return -1;
    }

    /**
     * Handles the result of a wantlist field edit. When the stored entry has a date_added, it is
     * copied onto the new model, which is then handled like any wantlist result.
     */
    @Override
    public void fieldWantlistComplete(com.valvivia.app.objects.account.wantlist.Release wantlistItem) {
        // Keeps the stored date_added on the new entry whenever one is present.
        if (this.wantlistItem != null && this.wantlistItem.getDate_added() != null)
            wantlistItem.setDate_added(this.wantlistItem.getDate_added());
        wantlistItemComplete(wantlistItem);
        try {
            // -1: short duration
            Snackbar.make(rootView, "Field updated", Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only reports the failure; the stored entry stays as it was.
     */
    @Override
    public void fieldWantlistError(String error) {
        try {
            // 0: long duration
            Snackbar.make(rootView, "Could not edit note", Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

  /**
   * Inflates the release menu, tints the overflow icon white and pads the search icon, then keeps
   * the menu for the Spotify callbacks.
   */
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.release, menu);

    // Each adjustment has its own try, so a missing item or icon does not stop the rest.
    try {
      MenuItem item = menu.findItem(R.id.overflow);
      item.getIcon().setColorFilter(ContextCompat.getColor(mainActivity, android.R.color.white), PorterDuff.Mode.SRC_ATOP);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      // density converts dp to pixels. For example, density 3 gives 36 px of vertical padding and
      // 30 px on the left.
      final float scale = getResources().getDisplayMetrics().density;
      int dpAsPixels = (int) (12 * scale);
      MenuItem searchItem = menu.findItem(R.id.action_search);
      View v = searchItem.getActionView();
      View searchIcon = v.findViewById(R.id.menuitem_search_icon);
      searchIcon.setPadding((int) (scale * 10), dpAsPixels, 0, dpAsPixels);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Stored last, after the adjustments above.
    this.menu = menu;
  }

  /**
   * Inflates the layout, binds the header views, wires the action bar fade, loads the header image
   * from the caller's URLs, and sets up tab selection and the player receiver. The release itself
   * is drawn later, by onResume or releaseComplete.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_item_release, container, false);

    fragment_release_title = (TextView) rootView.findViewById(R.id.fragment_release_title);
    fragment_release_artist_text = (TextView) rootView.findViewById(R.id.fragment_release_artist_text);
    fragment_release_artist_avatar = (ImageView) rootView.findViewById(R.id.fragment_release_artist_avatar);
    fragment_release_info = (LinearLayout) rootView.findViewById(R.id.fragment_release_info);
    fragment_release_info_content = (LinearLayout) rootView.findViewById(R.id.fragment_release_info_content);

    // Placeholder avatar until drawRelease loads the artist thumbnail.
    GlideApp.with(this)
        .load(R.drawable.avatar_small)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .circleCrop().into(fragment_release_artist_avatar);

    try {
      fragment_release_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
      fragment_release_artist_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
    } catch (Exception e) {
      e.printStackTrace();
    }

    //Scroll View Listener to fade in the ActionBar as the info section reaches it
    fragment_release_scroll = (ParallaxScrollView) rootView.findViewById(R.id.fragment_release_scroll);
    // Runs on every scroll change of the view tree.
    fragment_release_scroll.getViewTreeObserver().addOnScrollChangedListener(scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
      @Override
      public void onScrollChanged() {
        // Skipped while the fragment is detached or hidden, since it writes to the activity's
        // action bar.
        if (isAdded() && isVisible()) {
          LinearLayout parent = ((LinearLayout) fragment_release_info.getParent());
          // Top of the info block's parent, less the status bar height: the scroll position at
          // which the info reaches the bar.
          int fragment_release_info_height = parent.getTop() - mainActivity.getStatusBarHeight();
          int scroll = fragment_release_scroll.getScrollY();
          int MAX = 0xFF;
          // The fade covers the last 255 px before that point. For example, a height of 900 gives
          // a start of 645: below 645 the bar is transparent, above 900 it is opaque, and at 700
          // the alpha is 55, so the background becomes #37333333.
          int start = fragment_release_info_height - MAX;

          if (scroll < start) {
            mainActivity.getSupportActionBar().getCustomView().setAlpha(0);
            mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mainActivity, android.R.color.transparent)));
          } else if (scroll > fragment_release_info_height) {
            mainActivity.getSupportActionBar().getCustomView().setAlpha(1);
            mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(myMain));
          } else {
            // 0 at the start of the fade and up to 255 at its end, which is also the custom view's
            // alpha out of 255.
            int alpha = scroll - start;
            String s = Integer.toHexString(alpha);
            // Pads one hex digit, so alpha 9 becomes "09" and parseColor receives eight hex
            // digits.
            if (s.length() == 1) s = "0" + s;
            mainActivity.getSupportActionBar().getCustomView().setAlpha((float) alpha / 255.0f);
            mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.parseColor("#" + s + "333333")));
          }
        }
      }
    });
    //Image View initial settings
    fragment_release_image = (ImageView) rootView.findViewById(R.id.fragment_release_image);
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) fragment_release_image.getLayoutParams();
    layoutParams.setMargins(0, 0, 0, 0);
    fragment_release_image.setLayoutParams(layoutParams);
    //Image transition in & out
    if (transitionName != null) {
      // Applied only when the caller gave a name.
      fragment_release_image.setTransitionName(transitionName);
    }
    // The same transitions as in onCreate are set again here, after the view exists.
    setSharedElementEnterTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.change_image_transform));
    setSharedElementReturnTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.change_image_transform));
    String imageURI = null;

    // The cover image is preferred over the thumbnail. With neither, the default drawable is
    // loaded with centerCrop.
    if (release_cover_image != null) {
      imageURI = release_cover_image;
    } else if (release_thumb != null) {
      imageURI = release_thumb;
    }
    if (imageURI != null) {
      RequestOptions requestOptions = new RequestOptions()
          .error(R.drawable.default_release_small)
          .fallback(R.drawable.default_release_small)
          .dontAnimate();

      // Error and fallback drawables cover a URL that fails or is null. Both listener methods
      // resume the postponed transition, so a failed image does not hold the screen. Returning
      // false lets Glide still set the resource or error drawable.
      Glide.with(this).applyDefaultRequestOptions(requestOptions).load(imageURI).listener(new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                    boolean isFirstResource) {
          startPostponedEnterTransition();
          return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                       DataSource dataSource, boolean isFirstResource) {
          startPostponedEnterTransition();
          return false;
        }
      }).into(fragment_release_image);
    } else {
      // Same listener pair for the default drawable, so the transition starts in this case too.
      RequestOptions requestOptions = new RequestOptions()
          .centerCrop()
          .dontAnimate();

      Glide.with(this).applyDefaultRequestOptions(requestOptions).load(R.drawable.default_release_small).listener(new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
          startPostponedEnterTransition();
          return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                       DataSource dataSource, boolean isFirstResource) {
          startPostponedEnterTransition();
          return false;
        }
      }).into(fragment_release_image);
    }


    bottom_navigation = (BottomNavigationView) rootView.findViewById(R.id.bottom_navigation);
    // The condensed title holds the item's pager index set in drawRelease. The pager
    // smooth-scrolls there and true marks the item selected; false keeps the old selection when
    // the text cannot be parsed.
    bottom_navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
      @Override
      public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        try {
          // Also reached through setSelectedItemId at the end of a redraw.
          fragment_release_pager.setCurrentItem(Integer.valueOf(item.getTitleCondensed().toString()), true);
          return true;
        } catch (Exception e) {
          e.printStackTrace();
        }
        return false;
      }
    });

    try {
      // Moves accessibility focus to the new screen.
      rootView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // Registered here and unregistered in onDestroyView, so player updates reach the icon only
    // while the view exists.
    IntentFilter filter = new IntentFilter();
    filter.addAction("MediaPlayerUpdate");
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mUpdateUIReceiver, filter);

    return rootView;
  }

  /**
   * Restores the opaque action bar and white titles that this screen changed.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    try {
      mainActivity.getSupportActionBar().getCustomView().setAlpha(1);
      mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(myMain));
      mainActivity.setTitlesColor(ContextCompat.getColor(mainActivity, android.R.color.white));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Unregisters the player receiver after the view is torn down.
   */
  @Override
  public void onDestroyView() {
    if (scrollListener != null) {
      mainActivity.getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    }
    super.onDestroyView();
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mUpdateUIReceiver);
  }

  /**
   * Clears the activity reference; delayed runnables and callbacks check it before use.
   */
  @Override
  public void onDetach() {
    super.onDetach();
    mainActivity = null;
  }

    /**
     * Dispatches the release menu. The artist item follows artistClick's routing without its
     * analytics. Everything runs in one outer try, so a failure in any branch is printed and the
     * call still reaches the superclass. Recommendations and reviews return true themselves; the
     * other items fall through.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // One artist opens directly unless blocked; several get a chooser; a blocked artist
            // opens the artist-select screen only when the tracklist names artists.
            if (item.getItemId() == R.id.action_release_artist) {
                // check if there is exactly one artist
                if (release != null && release.getArtists().size() == 1) {
                    // check if it has a blocked artist ID
                    if (StaticValues.blockedArtistIds.contains(release.getArtists().get(0).getId())) {
                        if (release.getTracklistContainsArtists()) {
                            try {
                                Fragment f = new ArtistSelectFragment();
                                Bundle bundle = new Bundle();
                                bundle.putInt("releaseId", release.getId());
                                f.setArguments(bundle);
                                FragmentTransaction ft = mainActivity.getSupportFragmentManager().beginTransaction();
                                ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                                        .replace(R.id.container, f, MyFragments.Artists.name())
                                        .addToBackStack(MyFragments.Artists.name())
                                        .commit();
                            } catch (Exception e) {
                                try {
                                    Snackbar.make(mainActivity.getCurrentFocus(), "Could not open item", Snackbar.LENGTH_SHORT).show();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                    } else {
                        SearchRow row = new SearchRow(release.getArtists().get(0).getId().intValue(), release.getArtists().get(0).getResource_url());
                        mainActivity.onItemSelected(MyFragments.Artist, row, null);
                    }
                } else if (release != null) {
                    // Names are collected in artist order and then de-duplicated with a
                    // LinkedHashSet, as in artistClick.
                    String[] aArray = new String[release.getArtists().size()];
                    for (int i = 0; i < release.getArtists().size(); i++) {
                        aArray[i] = release.getArtists().get(i).getName();
                    }
                    // First-seen order is kept, so [A, B, A] lists [A, B].
                    Set<String> arr = new LinkedHashSet<>(Arrays.asList(aArray));
                    String[] names = arr.toArray(new String[0]);
                    try {
                        new MaterialDialog.Builder(mainActivity)
                                .title("Show artist")
                                .items(names)
                                .theme(Theme.LIGHT)
                                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View view, int position, CharSequence text) {
                                        SearchRow row = new SearchRow(release.getArtists().get(position).getId().intValue(), release.getArtists().get(position).getResource_url());
                                        mainActivity.onItemSelected(MyFragments.Artist, row, null);
                                    }
                                })
                                .show();
                    } catch (Exception e) {
                        try {
                            Snackbar.make(rootView, "Could not open view", Snackbar.LENGTH_SHORT).show();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            } else if (item.getItemId() == R.id.action_release_versions) {
                // Each navigation item logs its own analytics event first, in its own try.
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("item_id", String.valueOf(release.getId()));
                    Analytics.log("release_click_all_releases", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // all versions / masters
                Fragment fragment = new MasterListFragment();

                Bundle bundle = new Bundle();
                // The versions list is keyed by the release's master id.
                bundle.putInt("masterId", release.getMaster_id());
                fragment.setArguments(bundle);

                FragmentTransaction ft = mainActivity.getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.container, fragment, MyFragments.MasterList.name()).addToBackStack(MyFragments.MasterList.name()).commit();
            } else if (item.getItemId() == R.id.action_release_similar) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("item_id", String.valueOf(release.getId()));
                    Analytics.log("release_click_similar", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // similar releases
                Fragment fragment = new ExploreFragment();

                Bundle bundle = new Bundle();
                // "Similar" means the same first style, first genre and decade, each passed only
                // when non-empty, sorted by have count descending.
                String sStyle = "";
                String sGenre = "";
                String sYear = "";
                if (release.getStyles() != null && release.getStyles().size() > 0) {
                    sStyle = release.getStyles().get(0);
                }
                if (sStyle.length() > 0) {
                    bundle.putString("style", sStyle);
                }
                if (release.getGenres() != null && release.getGenres().size() > 0) {
                    sGenre = release.getGenres().get(0);
                }
                if (sGenre.length() > 0) {
                    bundle.putString("genre", sGenre);
                }
                // The decade string goes in under "year".
                sYear = release.getDecadeString();
                if (sYear.length() > 0) {
                    bundle.putString("year", sYear);
                }
                // Passed as a ready query-string fragment for the explore screen.
                bundle.putString("sorting", "&sort=have&sort_order=desc");

                fragment.setArguments(bundle);

                FragmentTransaction ft = mainActivity.getSupportFragmentManager().beginTransaction();
                // The back-stack entry is named "Explore" rather than the enum name used as the
                // tag.
                ft.replace(R.id.container, fragment, MyFragments.Explore.name()).addToBackStack("Explore").commit();
            } else if (item.getItemId() == R.id.action_release_stats) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("item_id", String.valueOf(release.getId()));
                    Analytics.log("release_click_stats", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Fragment fragment = new ReleaseStatisticsFragment();

                Bundle bundle = new Bundle();
                bundle.putInt("releaseId", release.getId());
                fragment.setArguments(bundle);

                FragmentTransaction ft = mainActivity.getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                        .replace(R.id.container, fragment, MyFragments.ReleaseStats.name())
                        .addToBackStack(MyFragments.ReleaseStats.name())
                        .commit();
            } else if (item.getItemId() == R.id.action_release_recommendations) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("item_id", String.valueOf(release.getId()));
                    Analytics.log("release_click_recommendations", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Fragment fragment = new RecommendationsFragment();

                Bundle bundle = new Bundle();
                bundle.putInt("releaseId", release.getId());
                fragment.setArguments(bundle);

                FragmentTransaction ft = mainActivity.getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                        .replace(R.id.container, fragment, MyFragments.Recommendations.name())
                        .addToBackStack(MyFragments.Recommendations.name())
                        .commit();
                // Consumes the item here, without calling the superclass.
                return true;
            } else if (item.getItemId() == R.id.action_release_reviews) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("item_id", String.valueOf(release.getId()));
                    Analytics.log("release_click_reviews", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Fragment fragment = new ReleaseReviewsFragment();

                Bundle bundle = new Bundle();
                bundle.putInt("releaseId", release.getId());
                bundle.putString("releaseTitle", release.getTitle());
                fragment.setArguments(bundle);

                FragmentTransaction ft = mainActivity.getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                        .replace(R.id.container, fragment, MyFragments.Reviews.name())
                        .addToBackStack(MyFragments.Reviews.name())
                        .commit();
                return true;
            } else if (item.getItemId() == R.id.action_release_spotify) {

                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("item_id", String.valueOf(release.getId()));
                    Analytics.log("release_click_spotify", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Albums are tried before tracks. Several albums give a chooser and exactly one
                // opens directly; only when neither applies are tracks handled the same way. With
                // no result nothing happens.
                if (spotifyResult != null && spotifyResult.getAlbums() != null && spotifyResult.getAlbums().getItems().size() > 1) {
                    String[] spotifyAlbums = new String[spotifyResult.getAlbums().getItems().size()];
                    for (int i = 0; i < spotifyResult.getAlbums().getItems().size(); i++) {
                        spotifyAlbums[i] = spotifyResult.getAlbums().getItems().get(i).getName();
                    }
                    new MaterialDialog.Builder(mainActivity)
                            .title("These albums are available")
                            .items(spotifyAlbums)
                            .theme(Theme.LIGHT)
                            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    try {
                                        // The chosen item's URI is opened with ACTION_VIEW; if no
                                        // activity can take it, a toast says Spotify could not be
                                        // opened.
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(spotifyResult.getAlbums().getItems().get(which).getUri()));
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        Toast.makeText(mainActivity, "Could not open Spotify", Toast.LENGTH_LONG).show();
                                    }
                                }
                            })
                            .show();
                } else if (spotifyResult != null && spotifyResult.getAlbums() != null && spotifyResult.getAlbums().getItems().size() == 1) {
                    // A single album opens without a dialog; a failure is only printed.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(spotifyResult.getAlbums().getItems().get(0).getUri()));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (spotifyResult != null && spotifyResult.getTracks() != null && spotifyResult.getTracks().getItems().size() > 1) {
                    String[] spotifyTracks = new String[spotifyResult.getTracks().getItems().size()];
                    for (int i = 0; i < spotifyResult.getTracks().getItems().size(); i++) {
                        spotifyTracks[i] = spotifyResult.getTracks().getItems().get(i).getName();
                    }
                    new MaterialDialog.Builder(mainActivity)
                            .title("These versions are available")
                            .items(spotifyTracks)
                            .theme(Theme.LIGHT)
                            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                    try {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(spotifyResult.getTracks().getItems().get(which).getUri()));
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        Toast.makeText(mainActivity, "Could not open Spotify", Toast.LENGTH_LONG).show();
                                    }
                                }
                            })
                            .show();
                } else if (spotifyResult != null && spotifyResult.getTracks() != null && spotifyResult.getTracks().getItems().size() == 1) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(spotifyResult.getTracks().getItems().get(0).getUri()));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (item.getItemId() == R.id.action_release_lastfm) {
                try {
                    // The credentials are stored in the "discogs" preferences file under the keys
                    // read below.
                    SharedPreferences sharedPrefs = getActivity().getSharedPreferences("discogs", Context.MODE_PRIVATE);
                    String lfmuser = sharedPrefs.getString("lastfmUser", "");
                    String lfmpass = sharedPrefs.getString("lastfmPass", "");
                    // Scrobbling needs both a stored user and a stored session key that are
                    // non-empty. If either is missing, the user is prompted instead.
                    if (lfmuser != null && lfmuser.length() > 0 && lfmpass != null && lfmpass.length() > 0) {
                        // Running offset added to each timestamp, so the scrobbles line up as if
                        // played in order. For example, if getTrackLength gives 180 and 240 for
                        // the first two tracks, they get now and now+180, and the third gets
                        // now+420.
                        int trackLength = 0;
                        List<ScrobbleData> tracks = new ArrayList<>();
                        for (Track t : release.getTracklist()) {
                            // Only entries typed "track" are scrobbled; other types are skipped.
                            if (t.getType_().equals("track")) {
                                ScrobbleData scrobbleData = new ScrobbleData();
                                // Track artists become the artist, with newlines turned into
                                // commas, and the release artists become the album artist;
                                // otherwise the release artists are the artist.
                                if (t.getArtists() != null && t.getArtists().size() > 0) {
                                    scrobbleData.setArtist(t.getArtistsToString().replace("\n", ", "));
                                    scrobbleData.setAlbumArtist(release.getArtistsAsString(false));
                                } else {
                                    scrobbleData.setArtist(release.getArtistsAsString(false));
                                }
                                scrobbleData.setAlbum(release.getTitle());
                                scrobbleData.setTrack(t.getTitle());
                                // The current time is in seconds since the epoch, and the offset
                                // is added to it.
                                scrobbleData.setTimestamp((int) (System.currentTimeMillis() / 1000 + trackLength));
                                // Tracks without a duration add nothing to the offset, so the next
                                // track shares their timestamp.
                                if (t.getDuration() != null && t.getDuration().length() > 0) {
                                    scrobbleData.setDuration(getTrackLength(t.getDuration()));
                                    trackLength += getTrackLength(t.getDuration());
                                }
                                tracks.add(scrobbleData);
                            }
                        }
                        // Runs on the thread pool; the task receives this fragment and the built
                        // list.
                        new ScrobbleTask(this, getContext(), null, tracks).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("item_id", String.valueOf(release_id));
                            bundle.putString("content_type", "album");
                            Analytics.log("last_fm_scrobble", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Without stored credentials the dialog from the superclass is shown
                        // instead, with this release.
                        promptLastfmDialog(release, null, null);
                    }
                } catch (Exception se) {
                    // Any exception while building or starting the scrobble goes to scrobbleError.
                    scrobbleError(se.getLocalizedMessage(), null);
                }
            } else if (item.getItemId() == R.id.action_release_share) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("content_type", "release");
                    Analytics.log("share", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Plain-text share with "artists - title" as the subject, followed by the release
                // URI in the body.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, release.getArtistsAsString(true) + " - " + release.getTitle());
                sendIntent.putExtra(Intent.EXTRA_TEXT, release.getArtistsAsString(true) + " - " + release.getTitle() + "\n\nUrl: " + release.getUri() + "\n\nShared from the Discogs App");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share using:"));
            } else if (item.getItemId() == R.id.action_release_discogs) {
                // The release's web page, with tracking parameters, is logged and then opened with
                // ACTION_VIEW.
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", StaticValues.discogsWebBaseUrl + "release/" + release.getId() + "?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App");
                    Analytics.log("view_website", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.discogsWebBaseUrl + "release/" + release.getId() + "?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Items handled above, other than recommendations and reviews, still reach the superclass,
        // whose result is returned.
        return super.onOptionsItemSelected(item);
    }

	
	
	/**
	 * Saves the artwork page, then empties both adapters so their pages and images are released
	 * while paused; onResume's drawRelease fills them again.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		
		// Must run before the artwork adapter is emptied below, which would reset the current
		// page.
		if (mPager != null) prevImage = mPager.getCurrentItem();
		// A count of 0 removes every tab page.
		if (releaseSlidePagerAdapter != null) { releaseSlidePagerAdapter.setCount(0); releaseSlidePagerAdapter.notifyDataSetChanged(); }
		// An empty Images object removes every artwork page.
		if (artworkAdapter != null) { artworkAdapter.setImages(new Images()); artworkAdapter.notifyDataSetChanged(); }
	}

	
	/**
	 * On the first resume, with a URL and nothing loaded, it fetches the release. Later resumes
	 * redraw the stored release with configChange true.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		
		// This screen draws under the status bar, so the activity's top padding is turned off.
		mainActivity.setStatusBarPadding(false);
		
		// The release draws in releaseComplete once the task returns.
		if (release_url != null && release == null)
		{
			releaseTask = new ReleaseTask(ReleaseFragment.this, this.getContext());
			OkHttpWrapper.runAuthenticated(releaseTask, release_url); 
		} else
		{
			if (release != null)
				drawRelease(release, true);
		}
				
		// A one-pixel scroll fires the scroll listener, so the action bar fade matches the current
		// position.
		if (fragment_release_scroll != null)
			try { fragment_release_scroll.scrollBy(0, 1); } catch (Exception e) { e.printStackTrace(); }
		
		try
		{
			// Sized to cover the area behind the action bar over the artwork.
			final RelativeLayout fragment_release_overlay = rootView.findViewById(R.id.fragment_release_shade);
			RelativeLayout.LayoutParams paramsOverlay = (RelativeLayout.LayoutParams) fragment_release_overlay.getLayoutParams();
            // Action bar height plus twice the status bar height.
            paramsOverlay.height = mainActivity.getActionBarHeight() + mainActivity.getStatusBarHeight() + mainActivity.getStatusBarHeight();
            fragment_release_overlay.setLayoutParams(paramsOverlay);
		} catch (Exception e) { e.printStackTrace(); }
		
		// The play icon appears only when the stored release has a tracklist with previews; before
		// the first load nothing is drawn here.
		if (release != null && release.getTracklist() != null && release.getTracklist().size() > 0 && release.getTracklistContainsPreviews())
			showPlay();
		
		// Logged on every resume.
		try {
			Bundle bundle = new Bundle();
			bundle.putString("screen_name", "Release");
			bundle.putString("screen_class", "ReleaseFragment");
			Analytics.log("screen_view", bundle);
		} catch (Exception e) { e.printStackTrace(); }
	}

	
	/**
	 * Restores the action bar and asks the release, collection-add, wantlist, Spotify, rating and
	 * item lookup tasks to cancel, clearing their fields so their results are dropped.
	 */
	@Override
	public void onStop()
	{
		try
		{
			// The artwork pager's background is made transparent.
			mPager.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		} catch (Exception e) { e.printStackTrace(); }
		
		try
		{
			mainActivity.getSupportActionBar().getCustomView().setAlpha(1f);
			mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(myMain));
			mainActivity.setTitlesColor(ContextCompat.getColor(mainActivity, android.R.color.white));
		} catch (Exception e) { e.printStackTrace(); }
		
		// Each cancel has its own try, so one failure does not skip the rest.
		if (releaseTask != null) 
		{ 
			try { releaseTask.cancel(true); releaseTask = null; } catch (Exception e) { e.printStackTrace(); }
		}
		
		if (collectionAddTask != null) 
		{ 
			try { collectionAddTask.cancel(true); collectionAddTask = null; } catch (Exception e) { e.printStackTrace(); }
		}
		
		if (wantlistDeleteTask != null) 
		{ 
			try { wantlistDeleteTask.cancel(true); wantlistDeleteTask = null; } catch (Exception e) { e.printStackTrace(); }
		}
		
		if (wantlistAddTask != null) 
		{ 
			try { wantlistAddTask.cancel(true); wantlistAddTask = null; } catch (Exception e) { e.printStackTrace(); }
		}
		
		if (spotifyTask != null) 
		{ 
			try { spotifyTask.cancel(true); spotifyTask = null; } catch (Exception e) { e.printStackTrace(); }
		}
		
		if (ratingGetTask != null) 
		{ 
			try { ratingGetTask.cancel(true); ratingGetTask = null; } catch (Exception e) { e.printStackTrace(); }
		}
		
		if (wantlistItemsTask != null) 
		{ 
			try { wantlistItemsTask.cancel(true); wantlistItemsTask = null; } catch (Exception e) { e.printStackTrace(); }
		}
		
		if (collectionItemsTask != null) 
		{ 
			try { collectionItemsTask.cancel(true); collectionItemsTask = null; } catch (Exception e) { e.printStackTrace(); }
		}
		
		// Nudged once more before stopping.
		if (fragment_release_scroll != null) try { fragment_release_scroll.scrollBy(0, 1); } catch (Exception e) { e.printStackTrace(); }
		
		// The superclass is called after the cleanup.
		super.onStop();
	}

	
	/**
	 * Draws a freshly fetched release. For a logged-in user it then refreshes collection and
	 * wantlist and fetches the user's rating 150 ms later. Finally it records the view in the
	 * recent-activity set in shared preferences.
	 */
	@Override
	public void releaseComplete(final Release release)
    {
		// A result for a hidden fragment or a missing view is dropped; onResume fetches again
		// while release is still null.
		if (!isVisible()) return;
		if (rootView == null) return; 
        drawRelease(release, false);
        	
		if (mainActivity != null && RealmService.isLoggedIn())
		{
			try
			{
				updateCollectionItems();
				updateWantlistItems();
				
				// The rating fetch is posted on this thread's handler, and the runnable checks the
				// activity and profile again when it runs.
				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() 
				{
					@Override
					public void run() 
					{
						// The URL is releases/<id>/rating/<username>; it needs a profile for the
						// username.
						if (mainActivity == null || mainActivity.isFinishing() || RealmService.getProfile() == null) return;
						ratingGetTask = new RatingGetTask(ReleaseFragment.this, getContext());
						OkHttpWrapper.runAuthenticated(ratingGetTask, "https://api.valvivia.com/releases/" + release.getId() + "/rating/" + RealmService.getProfile().getUsername());
					}
				}, 150);
			} catch (Exception e) { e.printStackTrace(); }
		}
		
		try
        {
			// The same "discogs" preferences file as the scrobble credentials.
			SharedPreferences settings = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = settings.edit();
	        
			// The set returned by getStringSet must not be modified, so its entries are copied
			// into a new set before adding.
			Set<String> recents = settings.getStringSet("recentactivity", null);
			Set<String> set = new HashSet<String>();
			
			if (recents != null)
			{
				for (String s : recents) 
				{
					set.add(s);
				}
			}
			
			// The entry is an AppActivity JSON with the id, "Title (Artist )", the current time
			// and VIEW_RELEASE. The first artist is required, and because the time differs, each
			// view adds a new entry.
			set.add(GsonSingleton.getInstance().toJson(new AppActivity(release.getId(), release.getTitle() + " (" + release.getArtists().get(0).getName() + " )", new Date(), AppActivity.ActivityType.VIEW_RELEASE, null)));
			editor.putStringSet("recentactivity", set);
        
			// apply writes asynchronously, without blocking the UI thread.
			editor.apply();
        } catch (Exception e) { e.printStackTrace(); }
    }

	/**
	 * Handles a failed release fetch. Failures 1 to 3 refetch at once; from failure 4 on, a dialog
	 * offers going back or trying again, and "Try again" resets the counter.
	 */
	@Override
	public void releaseError(String error)
	{
		// tries is raised at the end, so the check sees 0, 1 and 2 on the first three failures.
		if (tries > 2)
		{
			// Assumed online unless the activity reports otherwise; this picks the message.
			boolean hasNetwork = true;
			
			try { hasNetwork = mainActivity.hasNetworkAccess(); } catch (Exception e1) { e1.printStackTrace(); }
			
			try
			{
				String message = "";
				
				// Online, the server's error is shown; offline, a connection hint.
				if (hasNetwork) message = "There was an error fetching the release\n\n" + error;
				else message = "You appear to be offline. \n\nPlease check your connection and try again.";
				
				// Not cancelable, so the user has to pick one of the three buttons.
				new MaterialDialog.Builder(mainActivity)
				.content(message)
				.positiveText("Ok")
				.positiveColor(ContextCompat.getColor(getActivity(), R.color.myMenuBackground))
				.negativeText("Cancel")
				.negativeColor(ContextCompat.getColor(getActivity(), R.color.myMenuBackground))
				.neutralText("Try again")
				.neutralColor(ContextCompat.getColor(getActivity(), R.color.myMenuBackground))
				.cancelable(false)
				.theme(Theme.LIGHT)
				.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
				.callback(new MaterialDialog.ButtonCallback()
				{
					// Cancel leaves the screen through the activity's back handling.
					@Override
					public void onNegative(MaterialDialog dialog)
					{
						super.onPositive(dialog);
						try 
						{
							if (mainActivity != null)
							{
								mainActivity.onBackPressed();
							} else if (getActivity() != null)
							{
								getActivity().onBackPressed();
							}
						} catch (Exception e) { e.printStackTrace(); }
					}
					
					// Refetches the same URL.
					@Override
					public void onNeutral(MaterialDialog dialog)
					{
						try
						{
							releaseTask = new ReleaseTask(ReleaseFragment.this, getContext());
							OkHttpWrapper.runAuthenticated(releaseTask, release_url);
							// Reset so the next failures get three silent retries again.
							tries = 0;
						} catch (Exception e) { e.printStackTrace(); }
					}
				}).show();
			} catch (Exception e) { e.printStackTrace(); }
		} else 
		{
			// Retried at once with no delay.
			try
			{
				releaseTask = new ReleaseTask(ReleaseFragment.this, getContext());
				OkHttpWrapper.runAuthenticated(releaseTask, release_url);
			} catch (Exception e1) { 
				try { Toast.makeText(mainActivity, "Could not fetch release", Toast.LENGTH_LONG).show(); } catch (Exception e2) { e2.printStackTrace(); }  
			}
		}
		// Raised after either path, including when the dialog is shown.
		tries++;
	}

	
	/**
	 * Remembers an artwork page only when the URI belongs to one of the release's images, so
	 * drawRelease reopens that page.
	 */
	public void setPrevImage(int num, String uri)
	{
		try
		{
			if (release != null && release.getImages() != null) 
			{
				for (Image image : release.getImages())
				{
					// The first match wins and ends the search.
					if (image.getUri().equals(uri)) 
					{
						prevImage = num;
						return;
					}
				}
			}
		} catch (Exception e) { e.printStackTrace(); }
	}

	
	/**
	 * Refetches the stored rating rather than trusting the sent value; releaseRatingComplete then
	 * redraws the stars.
	 */
	@Override
	public void ratingComplete(Integer rating)
	{
		try
		{
			// The snackbar shows the value that was sent.
			ratingGetTask = new RatingGetTask(ReleaseFragment.this, getContext());
			OkHttpWrapper.runAuthenticated(ratingGetTask, "https://api.valvivia.com/releases/" + release.getId() + "/rating/" + RealmService.getProfile().getUsername());
			
			try
			{
				Snackbar.make(rootView, "The rating (" + rating + ") has been set", Snackbar.LENGTH_SHORT).show();
			} catch (Exception e) { e.printStackTrace(); }
		} catch (Exception e) { e.printStackTrace(); }
	}

	
	/**
	 * Redrawing restores the stars that sendRating faded out.
	 */
	@Override
	public void ratingError(String error) 
	{
		try
		{
			Snackbar.make(rootView, "There was an error sending the rating\nPlease try again later.", Snackbar.LENGTH_LONG).show();
		} catch (Exception e) { e.printStackTrace(); }
		
		drawCollectionStars();
	}

	
	/**
	 * For the release search the Spotify menu item is hidden; for a track search a snackbar says
	 * nothing was found.
	 */
	@Override
	public void spotifyError(MyFragments frag)
	{
		try
		{
			if (frag == MyFragments.Release)
			{
				menu.findItem(R.id.action_release_spotify).setVisible(false);
			} else if (frag == MyFragments.Track) 
			{
				Snackbar.make(rootView, "Could not find any Spotify items", Snackbar.LENGTH_SHORT).show();
			}
		} catch (Exception e) { e.printStackTrace(); }
	}

	
	/**
	 * Stores and draws only positive ratings; a null or 0 result leaves the stored rating and the
	 * stars as they were.
	 */
	@Override
	public void releaseRatingComplete(ReleaseRating rating)
	{
		if (rating != null && rating.getRating() > 0)
		{
			releaseRating = rating;
			drawCollectionStars();
		}
	}

	
	@Override
	public void releaseRatingError(String error)
	{
	}

	
	@Override
	public void releaseRatingEmpty()
	{
	}

	
	/**
	 * Sets the stored rating to 0 rather than null; drawCollectionStars then leaves the community
	 * stars showing.
	 */
	@Override
	public void ratingDeleteComplete()
	{
		try
		{
			if (releaseRating != null) releaseRating.setRating(0);
			drawCollectionStars();
			
			Snackbar.make(rootView, "The rating was removed", Snackbar.LENGTH_SHORT).show();
		} catch (Exception e) { e.printStackTrace(); }
	}

	
	@Override
	public void ratingDeleteError(String error)
	{
		try
		{
			Snackbar.make(rootView, "There was an error removing the rating.\nPlease try again later.", Snackbar.LENGTH_LONG).show();
		} catch (Exception e) { e.printStackTrace(); }
		drawCollectionStars();
	}

	
	/**
	 * Stores the history and draws it, or hides the block when parts are missing.
	 */
	@Override
	public void salesHistoryComplete(SalesHistory salesHistory)
	{
		this.salesHistory = salesHistory;
		drawSalesHistory();
	}

	/**
	 * Hides the block; does nothing once the view is gone.
	 */
	@Override
	public void salesHistoryError(String string)
	{
		if (rootView == null) return;
		rootView.findViewById(R.id.fragment_release_marketplace_saleshistory).setVisibility(View.GONE);
	}

	/**
	 * Stored for later use; nothing is drawn here.
	 */
	@Override
	public void priceSuggestionComplete(PriceSuggestion priceSuggestion)
	{
		this.priceSuggestion = priceSuggestion;
	}

	@Override
	public void priceSuggestionError(String error)
	{
		this.priceSuggestion = null;
	}

	
	/**
	 * Replaces the loading spinner with the play icon and wires its tap. A tap closes the player
	 * when the icon shows the glyph the broadcast receiver sets while this release is playing.
	 * Otherwise it queues every playable preview and opens the player. The release must be loaded,
	 * because its title goes into the descriptions.
	 */
	public void showPlay()
	{
		if (rootView == null) return;
		
		// The spinner is hidden and reset first, undoing loadPlay.
		final TextView fragment_release_playing_icon_loading = rootView.findViewById(R.id.fragment_release_playing_icon_loading);
		fragment_release_playing_icon_loading.setVisibility(View.INVISIBLE);
		fragment_release_playing_icon_loading.clearAnimation();
		fragment_release_playing_icon_loading.setRotation(0);
		final TextView fragment_release_playing_icon = rootView.findViewById(R.id.fragment_release_playing_icon);
		fragment_release_playing_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome5Solid));
		fragment_release_playing_icon.setText("\uf144");
		fragment_release_playing_icon.setVisibility(View.VISIBLE);
		// Fades in each time it is called.
		fragment_release_playing_icon.startAnimation(AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in));
		// Spoken label for the play state.
		fragment_release_playing_icon.setContentDescription("Play " + release.getTitle() + ", button");
		fragment_release_playing_icon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				try
				{
					// The icon's own text is the player state the receiver last wrote.
					if (fragment_release_playing_icon.getText().equals("\uf28d"))
					{
						mainActivity.playerClose();
						fragment_release_playing_icon.setContentDescription("Play " + release.getTitle() + ", button");
					} else 
					{
						// queue every playable preview of the tracklist
						MusicPlaylist musicPlaylist = new MusicPlaylist();
						// Only previews marked playable are queued, in tracklist order.
						for (Track track : release.getTracklist()) if (track.getAppleMusicTrack() != null && track.getAppleMusicTrack().getAttributes().isPlayable()) musicPlaylist.getItems().add(track.getAppleMusicTrack());
						musicPlaylist.setRelease(release);
						mainActivity.playerOpen(musicPlaylist);
						fragment_release_playing_icon.setContentDescription("Stop playing " + release.getTitle() + ",mastf button");
					}
				} catch (Exception e) { e.printStackTrace(); }
			}
		});
	}

	/**
	 * Stores the result. A release search makes the Spotify menu item visible when a Spotify app
	 * is installed. A track search opens the single match directly or offers a chooser when there
	 * are several.
	 */
	@Override
	public void spotifyResult(SpotifyResult spotifyResult, MyFragments tag) {
		// Stored before the tag check, so the Spotify menu item uses it either way.
		this.spotifyResult = spotifyResult;

		if (tag == MyFragments.Release) {
			try {
				if (mainActivity.isPackageInstalled("com.spotify.mobile.android.ui") ||
						mainActivity.isPackageInstalled("com.spotify.music")) {
					menu.findItem(R.id.action_release_spotify).setVisible(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (tag == MyFragments.Track) {

			try {
				if (mainActivity.isPackageInstalled("com.spotify.mobile.android.ui") ||
						mainActivity.isPackageInstalled("com.spotify.music")) {
					// Several tracks give a chooser; otherwise the first track opens at once.
					if (spotifyResult.getTracks().getItems().size() > 1) {
						String[] versions = new String[spotifyResult.getTracks().getItems().size()];
						for (int i = 0; i < spotifyResult.getTracks().getItems().size(); i++) {
							versions[i] = spotifyResult.getTracks().getItems().get(i).getName();
						}
						new MaterialDialog.Builder(mainActivity)
								.title("These versions are available")
								.items(versions)
								.theme(Theme.LIGHT)
								.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
								.itemsCallback(new MaterialDialog.ListCallback() {
									@Override
									public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
										try {
											Intent intent = new Intent(Intent.ACTION_VIEW,
													Uri.parse(spotifyResult.getTracks().getItems().get(which).getUri()));
											startActivity(intent);
										} catch (Exception e) {
											Toast.makeText(mainActivity,
													"Could not open Spotify", Toast.LENGTH_LONG).show();
										}
									}
								}).show();
					} else {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse(spotifyResult.getTracks().getItems().get(0).getUri()));
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Looks up this user's copies of the release. The answer comes back in
	 * collectionItemsComplete, collectionItemsEmpty or collectionItemsError. Any failure, such as
	 * no release loaded yet, is only printed.
	 */
	public void updateCollectionItems() {
		try {
			if (mainActivity != null && RealmService.isLoggedIn()) {
				// The task is also stored so onStop can cancel it.
				OkHttpWrapper.runAuthenticated(collectionItemsTask = new CollectionItemsTask(this,
								getContext()),
						"https://api.valvivia.com/users/" + RealmService.getProfile().getUsername() + "/collection/releases/" + release.getId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up this user's wantlist entry for the release. The answer comes back in
	 * wantlistItemComplete, wantlistItemEmpty or wantlistItemError. Any failure is only printed.
	 */
	public void updateWantlistItems() {


		try {
			if (mainActivity != null && RealmService.isLoggedIn()) {
				OkHttpWrapper.runAuthenticated(wantlistItemsTask = new WantlistItemsTask(this,
								getContext()),
						"https://api.valvivia.com/users/" + RealmService.getProfile().getUsername() + "/wants/" + release.getId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the new instance through RealmService, raises the profile's wantlist count by one,
	 * refetches the entry, and offers a View action that opens it.
	 */
	@Override
	public void wantlistAddComplete(final WantlistInstance model) {

		// The local store is updated before the server refresh.
		RealmService.addWantlistInstance(model);

		try {
			if (RealmService.getProfile() != null)
				RealmService.getProfile().setNum_wantlist(RealmService.getProfile().getNum_wantlist() + 1);
		} catch (Exception e) {

		}

		// Get wantlist item details
		updateWantlistItems();

		// The View action opens the wantlist entry for this release with the slide animations.
		try {
			Snackbar snackbar = Snackbar.make(rootView, "Added to your wantlist", Snackbar.LENGTH_LONG);
			snackbar.setActionTextColor(ContextCompat.getColor(mainActivity, R.color.myMenuBackground));
			snackbar.setAction("View", new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
						WantlistItemFragment fragment = new WantlistItemFragment();
						Bundle args = new Bundle();
						args.putInt("releaseId", release.getId());
						fragment.setArguments(args);

						FragmentTransaction fragmentTransaction = mainActivity.getSupportFragmentManager().beginTransaction()
								.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
										R.anim.enter_from_left, R.anim.exit_to_right);

						fragmentTransaction.replace(R.id.container, fragment, MyFragments.WantlistItem.name())
								.addToBackStack(MyFragments.WantlistItem.name())
								.commit();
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
			Snackbar.make(rootView, "Could not add item to wantlist.\n" + message, Snackbar.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the stored entry, deletes the matching local WantlistInstance inside a Realm
	 * transaction, then refetches the server state.
	 */
	@Override
	public void wantlistDeleteComplete(boolean empty, Integer id) {

		wantlistItem = null;

		// A separate Realm on the wantlist configuration; finally closes it in every case.
		Realm realm = Realm.getInstance(RealmService.getWantlistConfiguration());

		try {
			realm.beginTransaction();
			WantlistInstance wantlistInstance = realm.where(WantlistInstance.class)
					.equalTo("id", id)
					.findFirst();
			// cascadeDelete removes the instance along with whatever it cascades to.
			wantlistInstance.cascadeDelete();
			realm.commitTransaction();
		} catch (Exception e) {
			realm.cancelTransaction();
			e.printStackTrace();
		} finally {
			// Runs after both commit and cancel.
			realm.close();
		}

		// Get wantlist item details
		updateWantlistItems();


		try {
			Snackbar.make(rootView, "Removed release from your wantlist", Snackbar.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports the failure and refetches, so the button shows the server's state.
	 */
	@Override
	public void wantlistDeleteError(String message, Integer id) {
		try {
			Snackbar.make(rootView, "Could not remove item from your wantlist: " + message, Snackbar.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The refetch redraws the wantlist button from what the server holds.
		updateWantlistItems();
	}

	/**
	 * Stores the entry first, so a later drawRelease can replay it even when nothing can be drawn
	 * now.
	 */
	@Override
	public void wantlistItemComplete(com.valvivia.app.objects.account.wantlist.Release model) {

		// Set before the early return below.
		wantlistItem = model;

		// Drawing needs a live activity and the view.
		if (mainActivity == null || mainActivity.isFinishing() || rootView == null) {
			return;
		}

		drawWantlistIcon();
	}

	/**
	 * Clears the stored entry so the button returns to add mode, then draws unless the view is
	 * gone.
	 */
	@Override
	public void wantlistItemEmpty() {
		wantlistItem = null;

		if (mainActivity != null && mainActivity.isFinishing() || rootView == null) {
			return;
		}

		drawWantlistIcon();
	}

	/**
	 * Reports the failure and hides the wantlist button.
	 */
	@Override
	public void wantlistItemError(String message) {
		try {
			Snackbar.make(rootView, "Could not fetch wantlist info.", Snackbar.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Hiding is attempted even if the snackbar failed; errors are ignored.
		try {
			rootView.findViewById(R.id.fragment_release_wantlist_add).setVisibility(View.GONE);
		} catch (Exception e) {
		}
	}

	// Pager adapter for the release pages
	private class ReleaseSlidePagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Page count reported to the pager. drawRelease sets it to the size of releasePages, and
		 * onPause sets it to 0.
		 */
		public int items = 0;

		/**
		 * Pages are built through the given fragment manager; drawRelease passes the child
		 * fragment manager.
		 */
		public ReleaseSlidePagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		/**
		 * Tab titles are the page names, read from the same list as getItem.
		 */
		@Override
		public CharSequence getPageTitle(int position) {
			return releasePages.get(position);
		}

		/**
		 * Builds the page for the name at that position. VideosFragment gets the videos as JSON in
		 * its arguments; the other pages are created with the release.
		 */
		@Override
		public Fragment getItem(int position) {

			if (releasePages.get(position).equals("Tracks")) {
				return TracklistFragment.newInstance(release);
			} else if (releasePages.get(position).equals("Videos")) {
				// Videos travel as a JSON string through GsonSingleton.
				VideosFragment videosFragment = new VideosFragment();
				Bundle b = new Bundle();
				b.putString("videos", GsonSingleton.getInstance().toJson(release.getVideos()));
				videosFragment.setArguments(b);

				return videosFragment;
			} else if (releasePages.get(position).equals("Notes")) {
				return NotesFragment.newInstance(release);
			} else if (releasePages.get(position).equals("Credits")) {
				return CreditsFragment.newInstance(release);
			}

			// Reached only for a name outside the four pages.
			return null;
		}

		/**
		 * Reports the count set by setCount, not the size of releasePages.
		 */
		@Override
		public int getCount() {
			return items;
		}

		/**
		 * A NullPointerException from the superclass's finishUpdate is caught and printed instead
		 * of ending the app.
		 */
		@Override
		public void finishUpdate(ViewGroup container) {
			try {
				super.finishUpdate(container);
			} catch (NullPointerException nullPointerException) {
				System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
			}
		}

		/**
		 * Must be followed by notifyDataSetChanged for the pager to see the change, as drawRelease
		 * and onPause do.
		 */
		public void setCount(int items) {
			this.items = items;
		}
	}
}
