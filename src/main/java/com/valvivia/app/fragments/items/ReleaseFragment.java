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

import androidx.core.content.a_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.l0_2;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.f_2;
import com.afollestad.materialdialogs.p_2;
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

/**
 * Release detail screen. Each task it starts reports back through the listener interface it
 * implements here, and ArtworkAdapter calls back into it as well.
 */
public class ReleaseFragment extends ScrobbleFragment implements ReleaseTask.ReleaseListener,
        RatingTask.RatingListener, CollectionAddTask.CollectionAddListener,
        WantlistAddTask.WantlistAddListener,
        WantlistDeleteTask.WantlistDeleteListener, SpotifyTask.SpotifyListener,
        CollectionItemsTask.CollectionItemsListener, WantlistItemsTask.WantlistItemListener,
        RatingDeleteTask.RatingDeleteListener, RatingGetTask.ReleaseRatingListener,
        FieldWantlistTask.FieldWantlistListener, SalesHistoryTask.SalesHistoryListener,
        PriceSuggestionTask.PriceSuggestionListener, ArtworkAdapter.ArtworkAdapterCallback {

    private View rootView;
    private Menu menu;
    private MainActivity mainActivity;
    private Release release;
    private CollectionItemsTask collectionItemsTask;
    private com.valvivia.app.objects.account.wantlist.Release wantlistItem;

    private PriceSuggestion priceSuggestion;
    private PriceSuggestionTask priceSuggestionTask;
    private ReleaseRating releaseRating;
    private RatingGetTask ratingGetTask;
    private SalesHistory salesHistory;
    private SalesHistoryTask salesHistoryTask;

    private String release_url;
    private String release_thumb;
    private String release_cover_image;
    private int tries = 0;
    private Integer release_id;
    private SpotifyResult spotifyResult;
    private SpotifyTask spotifyTask;
    private String transitionName;
    private Collection collectionItems;
    private WantlistItemsTask wantlistItemsTask;
    private ImageView fragment_release_image;
    private ImageView fragment_release_artist_avatar;
    private TextView fragment_release_artist_text;
    private int prevImage = 0;
    private TextView fragment_release_title;
    private LinearLayout fragment_release_info;
    private LinearLayout fragment_release_info_content;
    private LinearLayout fragment_release_community_rating_stars;
    private ImageView fragment_release_community_rating_star_1;
    private ImageView fragment_release_community_rating_star_2;
    private ImageView fragment_release_community_rating_star_3;
    private ImageView fragment_release_community_rating_star_4;
    private ImageView fragment_release_community_rating_star_5;
    private WantlistAddTask wantlistAddTask;
    private WantlistDeleteTask wantlistDeleteTask;
    private List<String> releasePages;
    private TextView fragment_release_community_rating_title;
    private BottomNavigationView bottom_navigation;
    private CollectionAddTask collectionAddTask;
    private WrapContentViewPager fragment_release_pager;
    private ReleaseSlidePagerAdapter releaseSlidePagerAdapter;
    private ReleaseTask releaseTask;
    private ParallaxScrollView fragment_release_scroll;
    private ArtworkAdapter artworkAdapter;
    private int myMain;
    private ViewPager mPager;

    /**
     * Reacts only to "MediaPlayerUpdate" broadcasts (the action is compared ignoring case) and
     * switches the play/pause icon. Any failure, such as missing extras or no release loaded yet,
     * is caught and printed, and the icon keeps its last glyph.
     */
    private BroadcastReceiver mUpdateUIReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("MediaPlayerUpdate")) {
                try {
                    boolean playing = intent.getExtras().getBoolean("playing");
                    String trackId = intent.getExtras().getString("id");
                    boolean found = false;
                    // Looks for a track on this release whose Apple Music id equals the broadcast
                    // id. Tracks without an Apple Music track are skipped, so a release without
                    // any never shows the pause glyph.
                    Iterator<Track> iterator = release.getTracklist().iterator();
                    while (iterator.hasNext()) {
                        Track track = iterator.next();
                        if (track.getAppleMusicTrack() != null && track.getAppleMusicTrack().getId().equals(trackId)) {
                            found = true;
                            break;
                        }
                    }
                    TextView playingIcon = (TextView) rootView.findViewById(R.id_2.fragment_release_playing_icon);
                    // Icon font glyphs: pause while one of this release's tracks plays, play otherwise
                    if (found && playing) {
                        playingIcon.setText("\uf28d");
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
     * The username comes from the identity first and from the profile second. With neither,
     * nothing is sent and no message is shown.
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
        if (identityUsername == null) {
            return;
        }

        String[] params = new String[1];
        // The release is added to the default folder stored in RealmService, not to a folder the
        // user picks here.
        params[0] = "https://api.valvivia.com/users/" + identityUsername + "/collection/folders/" + RealmService.getCollectionDefaultFolder(mainActivity) + "/releases/" + release.getId();

        collectionAddTask = new CollectionAddTask(this, getContext());
        OkHttpWrapper.runAuthenticated(collectionAddTask, params);

        // Analytics and the message each have their own try, so a failure in either one never
        // stops the other. The request is already running by this point and is not undone.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", String.valueOf(release.getId()));
            Analytics.log("add_to_collection", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Snackbar.c0(rootView, "Adding item to collection", Snackbar.LENGTH_SHORT).R();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike addToCollection, the username comes only from the profile, with no identity fallback.
     */
    private void addToWantlist() {

        String[] params = new String[1];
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
            Snackbar.c0(rootView, "Adding item to wantlist", Snackbar.LENGTH_SHORT).R();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
            // A single artist opens directly unless its id is in the blocked list. A blocked
            // artist opens the artist picker only when the tracklist carries its own artists;
            // otherwise the click does nothing.
            if (release.getArtists().size() == 1) {
                if (StaticValues.blockedArtistIds.contains(release.getArtists().get(0).getId())) {
                    if (release.getTracklistContainsArtists()) {
                        try {
                            Fragment searchFragment = new ArtistSelectFragment();
                            Bundle bundle = new Bundle();
                            // The picker gets only the release id and works out the artists from
                            // it.
                            bundle.putInt("releaseId", release.getId());
                            searchFragment.setArguments(bundle);
                            l0_2 fragmentManager = mainActivity.getSupportFragmentManager().o();
                            fragmentManager.u(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                                    .t(R.id_2.container, searchFragment, MyFragments.Artists.name())
                                    .g(MyFragments.Artists.name())
                                    .i();
                        } catch (Exception e) {
                            // Opening the picker failed. The message is anchored to the focused
                            // view, and if that fails too the error is only printed.
                            try {
                                Snackbar.c0(mainActivity.getCurrentFocus(), "Could not open item", Snackbar.LENGTH_SHORT).R();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                        return;
                    }
                    return;
                }

                SearchRow searchRow = new SearchRow(release.getArtists().get(0).getId(), release.getArtists().get(0).getResource_url());
                mainActivity.onItemSelected(MyFragments.Artist, searchRow, null);
                return;
            }

            if (release == null) {
                return;
            }

            String[] arr = new String[release.getArtists().size()];

            for (int i = 0; i < release.getArtists().size(); i++) {
                arr[i] = release.getArtists().get(i).getName();
            }

            // Drops duplicate artist names but keeps first-seen order, e.g. names A, B, A give the
            // list A, B.
            artistNames = new LinkedHashSet<String>(Arrays.asList(arr)).toArray(new String[]{});
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            new f_2.d_2(mainActivity)
                    .L("Show artist")
                    .p(artistNames)
                    .J(p_2.LIGHT)
                    .M("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .q(new f_2.g_2() {
                        @Override
                        public void onSelection(f_2 dialog, View view, int which, CharSequence text) {

                            SearchRow searchRow = new SearchRow(release.getArtists().get(which).getId(), release.getArtists().get(which).getResource_url());
                            mainActivity.onItemSelected(MyFragments.Artist, searchRow, null);
                        }
                    })
                    .I();
        } catch (Exception e) {
            try {
                Snackbar.c0(rootView, "Could not open view", Snackbar.LENGTH_SHORT).R();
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
     * Shows the collection button only with an activity and a logged-in user. The button's tag
     * records the style it currently has, "yes" for in collection and "no" for not, so the
     * background and tint change only when that state flips. The tag must already be one of those
     * strings, because a null tag throws at the equals check.
     */
    private void drawCollectionIcon() {
        LinearLayout fragment_release_collection_add = (LinearLayout) rootView.findViewById(R.id_2.fragment_release_collection_add);
        ImageView fragment_release_collection_add_icon = (ImageView) rootView.findViewById(R.id_2.fragment_release_collection_add_icon);
        if (mainActivity == null || !RealmService.isLoggedIn()) {

            fragment_release_collection_add.setVisibility(View.GONE);
        } else {

            fragment_release_collection_add.setVisibility(View.VISIBLE);

            // setBackgroundResource can replace the view's padding with the drawable's own. The
            // padding is read before the swap and applied to all four sides afterwards, so the
            // button keeps its size.
            int padding = fragment_release_collection_add.getPaddingTop();

            Animation fadeOut = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_out);
            Animation fadeIn = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in);

            // Counts as "in collection" only when at least one copy of the release is listed. A
            // null or empty list means "not in collection".
            if (collectionItems != null && collectionItems.getReleases() != null && collectionItems.getReleases().size() > 0) {

                if (fragment_release_collection_add.getTag().equals("no")) {

                    fragment_release_collection_add.startAnimation(fadeOut);
                    fragment_release_collection_add.setBackgroundResource(R.drawable.rounded_collection);
                    fragment_release_collection_add.startAnimation(fadeIn);
                    fragment_release_collection_add.setTag("yes");
                    fragment_release_collection_add_icon.setColorFilter(a_2.c(mainActivity, android.R.color.white));
                }
            } else {

                if (fragment_release_collection_add.getTag().equals("yes")) {

                    fragment_release_collection_add.startAnimation(fadeOut);
                    fragment_release_collection_add.setBackgroundResource(R.drawable.rounded_items);
                    fragment_release_collection_add.startAnimation(fadeIn);
                    fragment_release_collection_add.setTag("no");
                    fragment_release_collection_add_icon.setColorFilter(a_2.c(mainActivity, android.R.color.black));
                }
            }
            fragment_release_collection_add.setPadding(padding, padding, padding, padding);

            // The listener is replaced on every redraw, so a click always acts on the current
            // collectionItems. With copies present it opens the list of those copies for this
            // release; otherwise it adds the release to the collection.
            rootView.findViewById(R.id_2.fragment_release_collection_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
                        l0_2 fragmentManager = mainActivity.getSupportFragmentManager().o();
                        fragmentManager.u(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                                .t(R.id_2.container, searchFragment, MyFragments.CollectionItems.name())
                                .g(MyFragments.CollectionItems.name())
                                .i();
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

            // Spoken description for accessibility, built from the number of copies, e.g. 3 copies
            // gives "... your collection 3 times. ".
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
     * Draws the community stars first, then overwrites them with the user's own rating when there
     * is one. A missing rating or a rating of 0 leaves the community stars in place and skips the
     * fade.
     */
    private void drawCollectionStars() {

        drawCommunityStars();

        int rating = releaseRating != null ? releaseRating.getRating() : 0;

        if (rating == 0) {
            return;
        }
        // Rating n fills the first n stars and empties the rest, e.g. 3 gives three full stars and
        // two empty ones. Any other non-zero value changes no star but still runs the fade below.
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

        try {
            // One animation instance is shared by all five stars so they fade in together. A
            // failure here is only printed and leaves the stars as drawn.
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

}
