package com.valvivia.app.fragments.items;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.l0_2;

import com.afollestad.materialdialogs.f_2;
import com.afollestad.materialdialogs.p_2;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.ArtworkAdapter;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.fragments.ScrobbleFragment;
import com.valvivia.app.fragments.search.explore.ExploreFragment;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.objects.media.spotify.SpotifyResult;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.objects.search.release.Release;
import com.valvivia.app.objects.search.release.Track;
import com.valvivia.app.tasks.ScrobbleTask;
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
import com.google.android.material.snackbar.Snackbar;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import je.b_2;

/**
 * This fragment shows a single release. It listens for the results of the release, rating,
 * collection, wantlist, Spotify, sales and price tasks it starts, and its menu items lead to the
 * related screens and actions.
 */
public class ReleaseFragment extends ScrobbleFragment implements ReleaseTask.ReleaseListener,
        RatingTask.RatingListener,
        CollectionAddTask.CollectionAddListener,
        WantlistAddTask.WantlistAddListener,
        WantlistDeleteTask.WantlistDeleteListener,
        SpotifyTask.SpotifyListener,
        CollectionItemsTask.CollectionItemsListener,
        WantlistItemsTask.WantlistItemListener,
        RatingDeleteTask.RatingDeleteListener,
        RatingGetTask.ReleaseRatingListener,
        FieldWantlistTask.FieldWantlistListener,
        SalesHistoryTask.SalesHistoryListener,
        PriceSuggestionTask.PriceSuggestionListener,
        ArtworkAdapter.ArtworkAdapterCallback {

    private MainActivity mainActivity;

    private Release release;
    private SpotifyResult spotifyResult;
    private Integer release_id;
    
    private View rootView;

    /**
     * Each release menu item is handled here. Most branches log an analytics event first and then
     * open a screen or an intent.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            if (item.getItemId() == R.id.action_release_artist) {
                // check if there is exactly one artist
                if (release != null && release.getArtists().size() == 1) {
                    // check if it has a blocked artist ID
                    if (StaticValues.blockedArtistIds.contains(release.getArtists().get(0).getId())) {
                        // A blocked artist leads to an artist picker only when the tracklist
                        // carries its own artists. Otherwise nothing opens.
                        if (release.getTracklistContainsArtists()) {
                            try {
                                Fragment f = new ArtistSelectFragment();
                                Bundle bundle = new Bundle();
                                bundle.putInt("releaseId", release.getId());
                                f.setArguments(bundle);
                                l0_2 ft = mainActivity.getSupportFragmentManager().o();
                                ft.u(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                                        .t(R.id.container, f, MyFragments.Artists.name())
                                        .g(MyFragments.Artists.name())
                                        .i();
                            } catch (Exception e) {
                                try {
                                    // If there is no focused view, the Snackbar fails and that
                                    // failure is only logged.
                                    Snackbar.c0(mainActivity.getCurrentFocus(), "Could not open item", -1).R();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // The artist ID is unboxed here, so a null ID throws and the outer catch
                        // handles it.
                        SearchRow row = new SearchRow(release.getArtists().get(0).getId().intValue(), release.getArtists().get(0).getResource_url());
                        mainActivity.onItemSelected(MyFragments.Artist, row, null);
                    }
                } else if (release != null) {
                    String[] aArray = new String[release.getArtists().size()];
                    for (int i = 0; i < release.getArtists().size(); i++) {
                        aArray[i] = release.getArtists().get(i).getName();
                    }
                    // Duplicate artist names are removed while first-seen order is kept.
                    Set<String> arr = new LinkedHashSet<>(Arrays.asList(aArray));
                    String[] names = arr.toArray(new String[0]);
                    try {
                        new f_2.d_2(mainActivity)
                                .L("Show artist")
                                .p(names)
                                .J(p_2.LIGHT)
                                .M("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .q(new f_2.g_2() {
                                    @Override
                                    public void onSelection(f_2 dialog, View view, int position, CharSequence text) {
                                        SearchRow row = new SearchRow(release.getArtists().get(position).getId().intValue(), release.getArtists().get(position).getResource_url());
                                        mainActivity.onItemSelected(MyFragments.Artist, row, null);
                                    }
                                })
                                .I();
                    } catch (Exception e) {
                        try {
                            Snackbar.c0(rootView, "Could not open view", -1).R();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            } else if (item.getItemId() == R.id.action_release_versions) {
                // The analytics call is wrapped on its own, so a logging failure never blocks the
                // navigation below.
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
                bundle.putInt("masterId", release.getMaster_id());
                fragment.setArguments(bundle);

                l0_2 ft = mainActivity.getSupportFragmentManager().o();
                ft.t(R.id.container, fragment, MyFragments.MasterList.name()).g(MyFragments.MasterList.name()).i();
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
                // Only the first style and the first genre are used, and empty values are left out
                // of the bundle.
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
                // getDecadeString must not return null, because its length is read next.
                sYear = release.getDecadeString();
                if (sYear.length() > 0) {
                    bundle.putString("year", sYear);
                }
                // The sort value is passed as a ready query fragment: most owned, descending.
                bundle.putString("sorting", "&sort=have&sort_order=desc");

                fragment.setArguments(bundle);

                l0_2 ft = mainActivity.getSupportFragmentManager().o();
                ft.t(R.id.container, fragment, MyFragments.Explore.name()).g("Explore").i();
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

                l0_2 ft = mainActivity.getSupportFragmentManager().o();
                ft.u(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                        .t(R.id.container, fragment, MyFragments.ReleaseStats.name())
                        .g(MyFragments.ReleaseStats.name())
                        .i();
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

                l0_2 ft = mainActivity.getSupportFragmentManager().o();
                ft.u(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                        .t(R.id.container, fragment, MyFragments.Recommendations.name())
                        .g(MyFragments.Recommendations.name())
                        .i();
                // This returns true without calling super. Branches that do not return fall
                // through to super at the end.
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

                l0_2 ft = mainActivity.getSupportFragmentManager().o();
                ft.u(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                        .t(R.id.container, fragment, MyFragments.Reviews.name())
                        .g(MyFragments.Reviews.name())
                        .i();
                // This also returns true and skips super, like the recommendations branch.
                return true;
            } else if (item.getItemId() == R.id.action_release_spotify) {

                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("item_id", String.valueOf(release.getId()));
                    Analytics.log("release_click_spotify", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Albums are checked before tracks. More than one result shows a picker, exactly
                // one opens directly, and zero or null does nothing. An album list that exists but
                // is empty falls through to the track checks.
                if (spotifyResult != null && spotifyResult.getAlbums() != null && spotifyResult.getAlbums().getItems().size() > 1) {
                    String[] spotifyAlbums = new String[spotifyResult.getAlbums().getItems().size()];
                    for (int i = 0; i < spotifyResult.getAlbums().getItems().size(); i++) {
                        spotifyAlbums[i] = spotifyResult.getAlbums().getItems().get(i).getName();
                    }
                    new f_2.d_2(mainActivity)
                            .L("These albums are available")
                            .p(spotifyAlbums)
                            .J(p_2.LIGHT)
                            .M("Roboto-Bold.ttf", "Roboto-Light.ttf")
                            .q(new f_2.g_2() {
                                @Override
                                public void onSelection(f_2 dialog, View view, int which, CharSequence text) {
                                    try {
                                        // `which` indexes the same item list the names were built
                                        // from, so both must keep the same order.
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(spotifyResult.getAlbums().getItems().get(which).getUri()));
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        Toast.makeText(mainActivity, "Could not open Spotify", Toast.LENGTH_LONG).show();
                                    }
                                }
                            })
                            .I();
                } else if (spotifyResult != null && spotifyResult.getAlbums() != null && spotifyResult.getAlbums().getItems().size() == 1) {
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
                    new f_2.d_2(mainActivity)
                            .L("These versions are available")
                            .p(spotifyTracks)
                            .J(p_2.LIGHT)
                            .M("Roboto-Bold.ttf", "Roboto-Light.ttf")
                            .q(new f_2.g_2() {
                                @Override
                                public void onSelection(f_2 dialog, View view, int which, CharSequence text) {
                                    try {
                                        // `which` indexes the track list the picker names came
                                        // from.
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(spotifyResult.getTracks().getItems().get(which).getUri()));
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        Toast.makeText(mainActivity, "Could not open Spotify", Toast.LENGTH_LONG).show();
                                    }
                                }
                            })
                            .I();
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
                    // Credentials are read from the private "discogs" preferences file. A null
                    // activity or any other failure in this branch ends in scrobbleError.
                    SharedPreferences sharedPrefs = getActivity().getSharedPreferences("discogs", Context.MODE_PRIVATE);
                    String lfmuser = sharedPrefs.getString("lastfmUser", "");
                    String lfmpass = sharedPrefs.getString("lastfmPass", "");
                    // Scrobbling needs both a stored user and a stored password that are
                    // non-empty. If either is missing, the user is prompted instead.
                    if (lfmuser != null && lfmuser.length() > 0 && lfmpass != null && lfmpass.length() > 0) {
                        int trackLength = 0;
                        List<b_2> tracks = new ArrayList<>();
                        for (Track t : release.getTracklist()) {
                            // Only entries of type "track" are scrobbled, so any other type is
                            // skipped. A null type throws here, and the outer catch turns that
                            // into a scrobbleError.
                            if (t.getType_().equals("track")) {
                                b_2 b = new b_2();
                                if (t.getArtists() != null && t.getArtists().size() > 0) {
                                    // When a track names its own artists, the multi-line artist
                                    // string is joined with ", " and the release artists are
                                    // passed as well. Otherwise only the release artists are
                                    // passed.
                                    b.m(t.getArtistsToString().replace("\n", ", "));
                                    b.l(release.getArtistsAsString(false));
                                } else {
                                    b.m(release.getArtistsAsString(false));
                                }
                                b.k(release.getTitle());
                                b.p(t.getTitle());
                                // Each track is stamped with the current time in seconds plus the
                                // summed durations of the tracks before it, so the tracks read as
                                // played back to back. With durations of 180 and 240 seconds, the
                                // first track gets now, the second now+180 and the third now+420.
                                // A track without a duration adds nothing, so the track after it
                                // shares its timestamp.
                                b.o((int) (System.currentTimeMillis() / 1000 + trackLength));
                                if (t.getDuration() != null && t.getDuration().length() > 0) {
                                    b.n(getTrackLength(t.getDuration()));
                                    // The value from getTrackLength must be in seconds, because it
                                    // is added to a timestamp in seconds on the next track.
                                    trackLength += getTrackLength(t.getDuration());
                                }
                                tracks.add(b);

                                try {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("item_id", String.valueOf(release_id));
                                    bundle.putString("content_type", "album");
                                    Analytics.log("last_fm_scrobble", bundle);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The task runs on the thread pool, so the tracks are sent off the UI
                        // thread.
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
                        promptLastfmDialog(release, null, null);
                    }
                } catch (Exception se) {
                    // This reports any failure from building or starting the scrobble, including a
                    // null tracklist.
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
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, release.getArtistsAsString(true) + " - " + release.getTitle());
                // Subject and text both begin with "artists - title". The text adds the release
                // URI after it.
                sendIntent.putExtra(Intent.EXTRA_TEXT, release.getArtistsAsString(true) + " - " + release.getTitle() + "\n\nUrl: " + release.getUri() + "\n\nShared from the Discogs App");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share using:"));
            } else if (item.getItemId() == R.id.action_release_discogs) {
                try {
                    Bundle bundle = new Bundle();
                    // The same URL is built again for the view intent below, so any change must be
                    // made in both places.
                    bundle.putString("source", StaticValues.discogsWebBaseUrl + "release/" + release.getId() + "?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App");
                    Analytics.log("view_website", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // A missing browser or a bad URL is only logged.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.discogsWebBaseUrl + "release/" + release.getId() + "?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onOptionsItemSelected(item);
    }

}
