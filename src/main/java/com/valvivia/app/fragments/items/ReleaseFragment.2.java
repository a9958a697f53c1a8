package com.valvivia.app.fragments.items;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.a_2;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.bumptech.glide.c_2;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.ArtworkAdapter;
import com.valvivia.app.adapters.WrapContentViewPager;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.fragments.ScrobbleFragment;
import com.valvivia.app.fragments.marketplace.MarketplaceListingsFragment;
import com.valvivia.app.fragments.marketplace.NewListingFragment;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.collection.Collection;
import com.valvivia.app.objects.account.wantlist.ReleaseRating;
import com.valvivia.app.objects.media.spotify.SpotifyResult;
import com.valvivia.app.objects.search.Images;
import com.valvivia.app.objects.search.release.Format;
import com.valvivia.app.objects.search.release.Label;
import com.valvivia.app.objects.search.release.Release;
import com.valvivia.app.objects.search.release.SalesHistory;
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
import com.nirhart.parallaxscroll.views.ParallaxScrollView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Release detail screen. It renders a Release and receives the results of the profile,
 * marketplace, rating and Spotify tasks it starts.
 */
public class ReleaseFragment extends ScrobbleFragment implements ReleaseTask.ReleaseListener, RatingTask.RatingListener,
    CollectionAddTask.CollectionAddListener, WantlistAddTask.WantlistAddListener,
    WantlistDeleteTask.WantlistDeleteListener, SpotifyTask.SpotifyListener,
    CollectionItemsTask.CollectionItemsListener, WantlistItemsTask.WantlistItemListener,
    RatingDeleteTask.RatingDeleteListener, RatingGetTask.ReleaseRatingListener,
    FieldWantlistTask.FieldWantlistListener, SalesHistoryTask.SalesHistoryListener,
    PriceSuggestionTask.PriceSuggestionListener, ArtworkAdapter.ArtworkAdapterCallback {

    private View rootView;
    private MainActivity mainActivity;
    private Menu menu;
    private BottomNavigationView bottom_navigation;
    /**
     * Index of the artwork page, restored when the pager is rebuilt.
     */
    private int prevImage = 0;

    private Release release;
    /**
     * Cached collection result, replayed on every redraw.
     */
    private Collection collectionItems;
    private com.valvivia.app.objects.account.wantlist.Release wantlistItem;
    /**
     * While null, drawRelease may schedule a Spotify lookup.
     */
    private SpotifyResult spotifyResult;
    /**
     * While null and logged in, drawRelease schedules a fetch. Otherwise the cached history is
     * drawn.
     */
    private SalesHistory salesHistory;
    private SalesHistoryTask salesHistoryTask;

    /**
     * Cached rating result, replayed on every redraw.
     */
    private ReleaseRating releaseRating;

    private WrapContentViewPager fragment_release_pager;

    private ReleaseSlidePagerAdapter releaseSlidePagerAdapter;
    private List<String> releasePages;
    private ArtworkAdapter artworkAdapter;

    private ViewPager mPager;

    private SpotifyTask spotifyTask;
    private ParallaxScrollView fragment_release_scroll;
    private LinearLayout fragment_release_info;
    private LinearLayout fragment_release_community_rating_stars;
    private LinearLayout fragment_release_info_content;
    private TextView fragment_release_community_rating_title;
    private TextView fragment_release_title;
    private ImageView fragment_release_artist_avatar;
    private TextView fragment_release_artist_text;
    private ImageView fragment_release_image;
    private ImageView fragment_release_community_rating_star_1;
    private ImageView fragment_release_community_rating_star_2;
    private ImageView fragment_release_community_rating_star_3;
    private ImageView fragment_release_community_rating_star_4;
    private ImageView fragment_release_community_rating_star_5;
    private PriceSuggestionTask priceSuggestionTask;

    /**
     * Renders the release into the existing view hierarchy. The release is stored before the null
     * and view checks, so it is kept even when drawing has to wait for rootView. When configChange
     * is true, the scroll position is kept and the bottom navigation selection is reapplied.
     */
    private void drawRelease(final Release release, boolean configChange) {
        this.release = release;
        if (this.release == null) {
            return;
        }
        if (rootView == null) {
            return;
        }
        // mainActivity may not be set yet. In that case the hosting activity, if any, is cast and
        // used.
        if (mainActivity != null) {
            mainActivity.setTitles(this.release.getTitle());
        } else if (getActivity() != null) {
            ((MainActivity)getActivity()).setTitles(this.release.getTitle());
        }

        // A fresh release starts at the top. A configuration change keeps the user's scroll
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

        // Results that arrived before or during an earlier draw are cached in fields. They are
        // replayed here so the rebuilt views show them. The update calls then run whether or not a
        // cached value existed.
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
        // The ", header" suffix is part of the content description for accessibility services.
        fragment_release_title.setContentDescription(release.getTitle() + ", header");

        // as long as available and not blank
        if (release.getArtists() != null && release.getArtists().size() > 0 && release.getArtists().get(0).getThumbnail_url() != null && release.getArtists().get(0).getThumbnail_url().length() > 0) {
            GlideApp.with(this).load_4(release.getArtists().get(0).getThumbnail_url()).diskCacheStrategy(d4.a_2.b).circleCrop().transition(m4.k_2.i()).into(fragment_release_artist_avatar);
        }

        // Sales history and the price suggestion are fetched only when no history is cached and
        // the user is logged in. The two requests start 200 ms and 250 ms later. Each runnable
        // reads ReleaseFragment.this.release when it runs, so a release swapped in during the
        // delay is the one that gets queried.
        if (salesHistory == null && RealmService.isLoggedIn()) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The activity may be gone or finishing by the time the delay expires. In that
                    // case nothing is started.
                    if (mainActivity != null && !mainActivity.isFinishing()) {
                        salesHistoryTask = new SalesHistoryTask(ReleaseFragment.this, getContext(), null);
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

        fragment_release_artist_text.setText(release.getArtistsAsString(true));
        fragment_release_artist_text.setContentDescription("Artist " + release.getArtistsAsString(true));
        // "Released " is exactly 9 characters, so any length above 9 below means a date or year
        // was appended. For example, a year of 1999 and country UK give "Released 1999 • UK",
        // while a country alone gives "Released in UK".
        String gp = "Released ";
        if (release.getReleased_formatted() != null && release.getReleased_formatted().length() > 0) {
            gp = "Released " + release.getReleased_formatted();
        } else if (release.getReleased() != null && release.getReleased().length() > 0) {
            gp = "Released " + release.getReleased();
        } else if (release.getYear() > 0) {
            // A year of 0 or below is treated as unknown.
            gp += release.getYear();
        }

        if (release.getCountry() != null && release.getCountry().length() > 0) {
            if (gp.length() > 9) {
                gp += " • " + release.getCountry();
            } else {
                gp += " in " + release.getCountry();
            }
        }
        if (gp.length() > 9) {
            fragment_release_released.setVisibility(View.VISIBLE);
            fragment_release_released_text.setText(gp);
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

        if (release.getFormats() != null && release.getFormats().size() > 0) {
            StringBuilder fb = new StringBuilder();
            for (Format f : release.getFormats()) {
                fb.append(f.getTextFormat());
                fb.append("\n");
            }
            // Each format goes on its own line, and trim removes the final newline.
            fragment_release_format_text.setText(fb.toString().trim());
            try {
                fragment_release_format_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                // The icon is picked from the first format's name only. Matching is by lowercase
                // substring, in this order: "cass", then "cd", then "file". Any exception here,
                // including a null name, hides only the icon and leaves the format text in place.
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

        List<Label> label = release.getLabels();
        String gl = "";
        if (label != null && release.getLabels().size() > 0) {
            Label l = release.getLabels().get(0);
            String lc = "";
            // A catalogue number of the literal "none" is treated as absent. With three labels the
            // line reads, for example, "Label Name (#CAT1) • 2 more".
            if (l.getCatno() != null && l.getCatno().length() > 0 && !l.getCatno().equals("none")) {
                lc = " (#" + l.getCatno() + ")";
            }
            gl = "Label " + l.getName() + lc;

            // This adds a count of the labels that are not shown by name.
            if (release.getLabels().size() > 1) {
                gl += " • " + (release.getLabels().size() - 1) + " more";
            }
        }

        if (gl.length() > 0) {
            fragment_release_label_text.setText(gl.trim());
            fragment_release_label.setVisibility(View.VISIBLE);

            fragment_release_label.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    promptLabels();
                }
            });

            try {
                fragment_release_label_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                // The icon varies with whether there is one label or several.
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
            // "Genre" is singular for exactly one entry and plural otherwise. Style below follows
            // the same rule.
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
        // The adapter is reused across redraws. The page list is rebuilt from scratch each time.
        if (releaseSlidePagerAdapter == null) {
            releaseSlidePagerAdapter = new ReleaseSlidePagerAdapter(getChildFragmentManager());
        }
        releasePages = new ArrayList<>();

        // tracklist
        if (release.getTracklist() != null && release.getTracklist().size() > 0) {
            String tracksTitle = "";
            // The tracks title uses getTracklistRealSize rather than the list size, and says "1
            // track" for exactly one.
            if (release.getTracklistRealSize() == 1) {
                tracksTitle = "1 track";
            } else {
                tracksTitle = release.getTracklistRealSize() + " tracks";
            }
            releasePages.add("Tracks");
            bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_tracklist).setTitle(tracksTitle);
            bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_tracklist).setVisible(true);
            // The condensed title holds this page's index in releasePages, taken right after the
            // add. With no videos, for example, Tracks is 0 and Notes becomes 1. The indexes
            // depend on the add order Tracks, Videos, Notes, Credits.
            bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_tracklist).setTitleCondensed(String.valueOf(releasePages.size() - 1));
        }
        if (release.getVideos() != null && release.getVideos().size() > 0) {
            releasePages.add("Videos");

            bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_videos).setVisible(true);
            bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_videos).setTitleCondensed(String.valueOf(releasePages.size() - 1));
        }
        // Notes appear if any note text, identifier, catalogue number or weight exists. A weight
        // of -1 means none, so a weight of 0 still counts.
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

        // With no pages at all, the bottom navigation container is hidden.
        if (releaseSlidePagerAdapter.getCount() == 0) {
            rootView.findViewById(R.id.bottom_navigation_container).setVisibility(View.GONE);
        }

        fragment_release_pager.setAdapter(releaseSlidePagerAdapter);
        // The limit equals the page count, so every release page stays alive once created.
        fragment_release_pager.setOffscreenPageLimit(releasePages.size());
        fragment_release_pager.addOnPageChangeListener(new ViewPager.j_2() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Analytics failures are swallowed separately, so the bottom navigation highlight
            // below is still updated.
            public void onPageSelected(int position) {
                try {
                    String t = menu.getItem(position).getTitle().toString();
                    String title;
                    // Titles that start with a digit carry a count, such as "12 tracks". Only the
                    // text after the first space, "tracks", is logged as the content type.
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
                    // This local menu is the bottom navigation's menu. The title lookup above uses
                    // the fragment's menu field instead.
                    Menu menu = bottom_navigation.getMenu();
                    try {
                        // A position with no matching menu item falls back to checking the first
                        // item.
                        menu.getItem(position).setChecked(true);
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
        try {
            boolean download = mainActivity.downloadImages();
            // Artwork is loaded only when the release has images and the activity allows image
            // downloads. A null mainActivity throws here and is caught, so no artwork is set up.
            if (release != null && release.getImages() != null && release.getImages().size() > 0 && download) {
                artworkAdapter = new ArtworkAdapter(this, c_2.D(this), release.getTitle(), a_2.c(getContext(), R.color.myBackground));
                artworkAdapter.setImages(new Images(release.getImages()));
                artworkAdapter.setTitle(release.getTitle());
                artworkAdapter.notifyDataSetChanged();

                mPager.setOffscreenPageLimit(2);
                mPager.setAdapter(artworkAdapter);
                try {
                    // This restores the artwork page that was showing before the redraw.
                    mPager.setCurrentItem(prevImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The dots indicator is attached only when there is more than one image to page
                // through.
                if (release.getImages().size() > 1) {
                    WormDotsIndicator wormDotsIndicator = (WormDotsIndicator) rootView.findViewById(R.id.worm_dots_indicator);
                    wormDotsIndicator.f(mPager);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any margin set on the image view is cleared for the release view.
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

        drawCollectionStars();

        try {
            mainActivity.getSupportActionBar().j().setAlpha(0);
            mainActivity.getSupportActionBar().s(new ColorDrawable(a_2.c(mainActivity, android.R.color.transparent)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The marketplace rows need both a login and a stored profile. Otherwise buy, sell and
        // sales history are hidden below.
        if (RealmService.isLoggedIn() && RealmService.getProfile() != null) {
            TextView fragment_release_marketplace_buy_icon = (TextView) rootView.findViewById(R.id.fragment_release_marketplace_buy_icon);
            TextView fragment_release_marketplace_buy_title = (TextView) rootView.findViewById(R.id.fragment_release_marketplace_buy_title);
            TextView fragment_release_marketplace_buy_more = (TextView) rootView.findViewById(R.id.fragment_release_marketplace_buy_more);
            TextView fragment_release_marketplace_buy_chevron = (TextView) rootView.findViewById(R.id.fragment_release_marketplace_buy_chevron);
            // Only an explicit count of zero shows the not-for-sale state. A null count takes the
            // other branch.
            if (release.getNum_for_sale() != null && release.getNum_for_sale() == 0) {
                fragment_release_marketplace_buy_title.setText("This item is not currently for sale");
                fragment_release_marketplace_buy_title.setTextColor(a_2.c(mainActivity, R.color.myGray));
                fragment_release_marketplace_buy_icon.setTextColor(a_2.c(mainActivity, R.color.myGray));
                fragment_release_marketplace_buy_more.setVisibility(View.GONE);
                fragment_release_marketplace_buy_chevron.setVisibility(View.GONE);
            } else {
                // buy icon and stuff
                DecimalFormat formatter = new DecimalFormat("#,###");
                fragment_release_marketplace_buy_title.setText(formatter.format(release.getNum_for_sale()) + " for sale");

                // The profile's currency abbreviation is the fallback. It is replaced by the
                // currency's symbol when the activity has currencies loaded.
                String curr = null;
                try {
                    curr = RealmService.getProfile().getCurr_abbr();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mainActivity != null && mainActivity.getCurrencies() != null) {
                    try {
                        curr = mainActivity.getCurrencies().getCurrencyByAbbr(RealmService.getProfile().getCurr_abbr()).getSymbol();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    if (curr != null) {
                        // intValue drops the fraction before grouping, so 1234.56 shows as "From
                        // $1,234". If formatting throws, the raw price is printed instead.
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

            // The buy row only gets a click handler when items are for sale. The handler checks
            // the current release again at click time, because the field may have been replaced
            // since.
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
                            if (ReleaseFragment.this.release.getNum_for_sale() != null && ReleaseFragment.this.release.getNum_for_sale() > 0) {
                                Fragment selectedFragment = new MarketplaceListingsFragment();
                                Bundle arguments = new Bundle();
                                arguments.putInt("releaseId", ReleaseFragment.this.release.getId());
                                selectedFragment.setArguments(arguments);
                                mainActivity.getSupportFragmentManager().o().s(R.id.container, selectedFragment).g(MyFragments.MarketplaceBuy.name()).i();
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
                        mainActivity.getSupportFragmentManager().o().u(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right).s(R.id.container, selectedFragment).g(MyFragments.ListingNew.name()).i();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            rootView.findViewById(R.id.fragment_release_marketplace_buy).setVisibility(View.GONE);
            rootView.findViewById(R.id.fragment_release_marketplace_buy_divider).setVisibility(View.GONE);

            rootView.findViewById(R.id.fragment_release_marketplace_sell).setVisibility(View.GONE);
            rootView.findViewById(R.id.fragment_release_marketplace_sell_divider).setVisibility(View.GONE);

            rootView.findViewById(R.id.fragment_release_marketplace_saleshistory).setVisibility(View.GONE);
        }

        // if there are no images, show the default
        if (release.getImages() == null || release.getImages().size() == 0) {
            int resource = R.drawable.default_release_small;
            try {
                // The same cass, cd, file order as the format icon is used here. It is matched
                // against all formats joined, so a later format can pick the placeholder even when
                // the first format's icon differs.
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

            c_2.D(this).load_7(resource).into(fragment_release_image);
        }

        // look up the release on Spotify
        try {
            // The Spotify lookup runs only if one of the two Spotify packages is installed, no
            // result is cached yet and a Spotify token is present. The first artist's name is read
            // when the runnable runs.
            if (mainActivity.isPackageInstalled("com.spotify.mobile.android.ui") || mainActivity.isPackageInstalled("com.spotify.music")) {
                if (spotifyResult == null && mainActivity != null && mainActivity.getSpotifyAuthToken() != null) {
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mainActivity != null && !mainActivity.isFinishing()) {
                                spotifyTask = new SpotifyTask(ReleaseFragment.this, MyFragments.Release, ReleaseFragment.this.release.getArtists().get(0).getName(), ReleaseFragment.this.release.getTitle(), null, mainActivity.getSpotifyAuthToken());
                                spotifyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
                            }
                        }
                    }, 250);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Setting the selected id to itself reapplies the selection to the rebuilt views after a
        // configuration change.
        if (configChange) {
            bottom_navigation.setSelectedItemId(bottom_navigation.getSelectedItemId());
        }
    }

}
