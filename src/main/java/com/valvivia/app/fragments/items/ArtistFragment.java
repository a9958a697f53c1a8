/*
 * Builds and drives one artist's detail screen: a cover image with a shared-element enter
 * transition, a header with name, description and collapsible profile text, a bottom-navigation
 * pager of members, aliases, name variations and links, an artwork pager, a horizontal strip of
 * releases, and collection and wantlist shortcuts. onResume starts an ArtistTask whose
 * artistComplete or artistError callback leads to drawArtist, and drawArtist in turn starts an
 * ArtistListTask whose result is drawn by drawArtistReleasesResult. The instance is retained, so
 * fields such as artist, artistListVersions, prevImage and releasesScroll survive and let onResume
 * redraw without a new request. A scroll listener fades the activity's action bar in as the header
 * block nears the top, and onStop and onDestroy set the bar back to opaque.
 */
package com.valvivia.app.fragments.items;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.commonmark.node.Node;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.ArtworkAdapter;
import com.valvivia.app.adapters.WrapContentViewPager;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.fragments.items.pagination.AliasesFragment;
import com.valvivia.app.fragments.items.pagination.LinksFragment;
import com.valvivia.app.fragments.items.pagination.MembersFragment;
import com.valvivia.app.fragments.items.pagination.VariationsFragment;
import com.valvivia.app.fragments.items.pagination.VideosFragment;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.MyLinkMovementMethod;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.AppActivity;
import com.valvivia.app.objects.Image;
import com.valvivia.app.objects.account.Skittles;
import com.valvivia.app.objects.search.Images;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.objects.search.artist.Artist;
import com.valvivia.app.objects.search.artist.ArtistListVersions;
import com.valvivia.app.objects.search.artist.Member;
import com.valvivia.app.tasks.items.ArtistListTask;
import com.valvivia.app.tasks.items.ArtistTask;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.nirhart.parallaxscroll.views.ParallaxScrollView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.commonmark.parser.Parser;

import io.realm.Realm;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import ru.noties.markwon.SpannableConfiguration;

import ru.noties.markwon.renderer.SpannableRenderer;

/**
 * Registers itself as the listener for both fetch tasks and for artwork taps, so every network
 * result and image click is handled through this one instance and its shared fields.
 */
public class ArtistFragment extends Fragment implements ArtistTask.ArtistListener, ArtistListTask.ArtistListListener, ArtworkAdapter.ArtworkAdapterCallback {

    /**
     * Header block whose parent's top edge is the reference point for the action bar fade in the
     * scroll listener.
     */
    private LinearLayout fragment_artist_info;
    private ImageView fragment_artist_image;

    /**
     * Resolved once in onCreate; used as the fully opaque action bar colour by the scroll
     * listener, onStop and onDestroy.
     */
    private int myMain;

    /**
     * Counts artistError calls; artistError retries while this is 0, 1 or 2 and shows an error
     * dialog once it exceeds 2.
     */
    private int tries = 0;

    private TextView fragment_artist_info_title;
    private TextView fragment_artist_info_desc;
    private ImageView fragment_artist_info_thumb;
    private LinearLayout fragment_artist_info_content;

    /**
     * Scroll container for the whole screen; its scrollY drives the action bar fade and it is
     * nudged by one pixel in onResume and onStop.
     */
    private ParallaxScrollView fragment_artist_scroll;
    /**
     * Held so onDestroyView can unregister the same listener instance.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    /**
     * Set by drawArtist; a non-null value means data is already loaded, so onResume redraws from
     * it instead of fetching again.
     */
    private Artist artist;
    /**
     * Copied from the fragment arguments in onCreate; the URL is what ArtistTask fetches, and the
     * cover image is preferred over the thumb for the header image.
     */
    private String artist_url, artist_cover_image, artist_thumb;

    private ArtworkAdapter artworkAdapter;

    /**
     * First page of the artist's releases; stays null until artistListComplete, and drawArtist
     * uses that null to decide between fetching and simply redrawing.
     */
    private ArtistListVersions artistListVersions;
    /**
     * Horizontal offset of the release strip saved in onPause; null means nothing was saved, and
     * only a value above 0 is restored.
     */
    private Integer releasesScroll = null;

    /**
     * Artwork pager; its current page is saved into prevImage on pause and restored when
     * drawArtist rebuilds it.
     */
    private ViewPager mPager;
    private int prevImage = 0;

    private View rootView;
    private String transitionName;
    private BottomNavigationView bottom_navigation;
    private WrapContentViewPager fragment_artist_pager;
    private ArtistSlidePagerAdapter artistSlidePagerAdapter;
    private MainActivity mainActivity;
    /**
     * Page names in display order; each name's index is both its pager position and the condensed
     * title stored on its bottom navigation item.
     */
    private List<String> artistPages;
    /**
     * Both tasks are kept so onStop can cancel any request still running when the screen stops.
     */
    private ArtistTask artistTask;
    private ArtistListTask artistListTask;

    /**
     * Retaining the instance keeps the loaded artist, release list and saved positions across
     * configuration changes. The enter transition is postponed here and started only by the image
     * load listeners in onCreateView, so the shared image animates after a picture is in place.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(true);
        setHasOptionsMenu(true);
        // Arguments are copied into fields and then cleared; from here on the fields are the only
        // source of the URL, images and transition name.
        if (getArguments() != null) {
            getArguments().getInt("artist_id");
            artist_url = getArguments().getString("artist_url");
            artist_thumb = getArguments().getString("artist_thumb");
            artist_cover_image = getArguments().getString("artist_cover_image");
            transitionName = getArguments().getString("transitionName");
            getArguments().clear();
        }
        myMain = ContextCompat.getColor(getActivity(), R.color.myMain);
        // Must run before the view is shown; both Glide listeners below call
        // startPostponedEnterTransition on success and on failure, so the transition cannot stay
        // stalled.
        postponeEnterTransition();
        setSharedElementEnterTransition(TransitionInflater.from(getContext())
                .inflateTransition(R.transition.change_image_transform));
        setSharedElementReturnTransition(TransitionInflater.from(getContext())
                .inflateTransition(R.transition.change_image_transform));
    }

    /**
     * Casts the host to MainActivity, so this screen needs that activity as its host or the cast
     * throws ClassCastException; the reference is cleared again in onDetach.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    /**
     * Inflates the layout, binds the header views, installs the action bar fade listener, starts
     * the cover image load that releases the postponed transition, and wires the bottom navigation
     * to the section pager. No artist data is drawn here; that waits for drawArtist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_item_artist, container, false);

        fragment_artist_info_title = rootView.findViewById(R.id.fragment_artist_info_title);
        fragment_artist_info_desc = rootView.findViewById(R.id.fragment_artist_info_desc);
        fragment_artist_info_thumb = rootView.findViewById(R.id.fragment_artist_info_thumb);
        fragment_artist_info = rootView.findViewById(R.id.fragment_artist_info);
        fragment_artist_info_content = rootView.findViewById(R.id.fragment_artist_info_content);

        // Placeholder avatar shown until drawArtist loads the artist's own 150px image over it;
        // circleCrop gives the round shape both share.
        GlideApp.with(this)
                .load(R.drawable.default_artist_small)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .circleCrop()
                .into(fragment_artist_info_thumb);

        // Typeface lookups can fail; the failure is only logged and the views keep their default
        // font.
        try {
            fragment_artist_info_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            fragment_artist_info_desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        fragment_artist_scroll = rootView.findViewById(R.id.fragment_artist_scroll);
        // Fades the action bar over a 255px scroll band ending where the header's parent reaches
        // the top (its top minus the status bar height). Above the band the bar is transparent,
        // past it the bar is opaque, and inside it alpha equals how far into the band the scroll
        // is.
        fragment_artist_scroll.getViewTreeObserver().addOnScrollChangedListener(scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Guarded so the fade only runs while this screen is attached and visible, leaving
                // the action bar alone when another screen is on top.
                if (ArtistFragment.this.isAdded() && ArtistFragment.this.isVisible()) {
                    int parentTop = ((LinearLayout) fragment_artist_info.getParent()).getTop();
                    // Subtracting the status bar height makes the band end when the header meets
                    // the bottom of the status bar, not the top of the window.
                    parentTop -= mainActivity.getStatusBarHeight();
                    // Fade the action bar in over the last 255px before the info block reaches the top
                    if (ArtistFragment.this.fragment_artist_scroll.getScrollY() < parentTop - 255) {
                        mainActivity.getSupportActionBar().getCustomView().setAlpha(0.0f);
                        mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mainActivity, android.R.color.transparent)));
                    } else if (ArtistFragment.this.fragment_artist_scroll.getScrollY() > parentTop) {
                        mainActivity.getSupportActionBar().getCustomView().setAlpha(1.0f);
                        mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(myMain));
                    } else {
                        // Example: parentTop 600 and scrollY 500 give alpha 500 - (600 - 255) =
                        // 155, which is hex "9b", a custom view alpha of 155/255 ≈ 0.61 and
                        // background "#9b333333". The band edges give 0 and 255.
                        int alpha = ArtistFragment.this.fragment_artist_scroll.getScrollY() - (parentTop - 255);
                        String alphaHex = Integer.toHexString(alpha);
                        // Color.parseColor needs exactly two alpha digits in "#AARRGGBB", so
                        // single-digit values are left-padded; alpha 5 becomes "05".
                        if (alphaHex.length() == 1)
                            alphaHex = "0" + alphaHex;
                        mainActivity.getSupportActionBar().getCustomView().setAlpha((float) alpha / 255);
                        mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#" + alphaHex + "333333")));
                    }
                }
            }
        });
        fragment_artist_image = rootView.findViewById(R.id.fragment_artist_image);
        // Margins on the cover image are zeroed from code; drawArtist repeats this after the data
        // arrives.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) fragment_artist_image.getLayoutParams();
        mlp.setMargins(0, 0, 0, 0);
        fragment_artist_image.setLayoutParams(mlp);

        // The name must equal the one given to the tapped image on the previous screen, or the
        // shared-element transition has nothing to connect to.
        if (transitionName != null)
            fragment_artist_image.setTransitionName(transitionName);
        setSharedElementEnterTransition(TransitionInflater.from(getContext())
                .inflateTransition(R.transition.change_image_transform));
        setSharedElementReturnTransition(TransitionInflater.from(getContext())
                .inflateTransition(R.transition.change_image_transform));

        // Picks the header image source: the cover image first, the thumb if there is no cover,
        // and the default artist drawable when both are null.
        String thumbUrl = artist_cover_image;
        if (thumbUrl == null)
            thumbUrl = artist_thumb;
        if (thumbUrl == null)
            thumbUrl = null;
        if (thumbUrl != null) {
            // Error and fallback drawables keep the header filled if the URL fails or resolves to
            // null; dontAnimate avoids a crossfade that would fight the shared-element transition.
            RequestOptions requestOptions = new RequestOptions()
                    .error(R.drawable.default_artist_small)
                    .fallback(R.drawable.default_artist_small)
                    .dontAnimate();
            Glide.with(this)
                    .applyDefaultRequestOptions(requestOptions)
                    .load(thumbUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide go on to show the error drawable as
                            // usual; the only extra work is releasing the postponed transition.
                            startPostponedEnterTransition();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            startPostponedEnterTransition();
                            return false;
                        }
                    })
                    .into(fragment_artist_image);
        } else {
            // With no URL at all the default drawable is loaded through the same listener pair, so
            // the postponed transition is still started.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .dontAnimate();
            Glide.with(this)
                    .applyDefaultRequestOptions(options)
                    .load(R.drawable.default_artist_small)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            startPostponedEnterTransition();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            startPostponedEnterTransition();
                            return false;
                        }
                    })
                    .into(fragment_artist_image);
        }


        // Each menu item's condensed title holds the index of its page in artistPages (set in
        // drawArtist), and selecting the item moves the section pager there with animation.
        bottom_navigation = rootView.findViewById(R.id.bottom_navigation);
        bottom_navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                try {
                    // A condensed title that is not a number makes Integer.valueOf throw; the
                    // exception is logged and false is returned, so the item is not shown as
                    // selected.
                    fragment_artist_pager.setCurrentItem(Integer.valueOf(item.getTitleCondensed().toString()), true);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        });

        try {
            // Sends a focus accessibility event from the root so screen readers announce the new
            // screen; failures are only logged.
            rootView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Inflates the artist menu, tints the overflow icon white and adjusts the search icon padding;
     * each step is wrapped so one missing item does not stop the other.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.artist, menu);
        try {
            menu.findItem(R.id.overflow).getIcon().setColorFilter(ContextCompat.getColor(mainActivity, android.R.color.white), PorterDuff.Mode.SRC_ATOP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Converts dp to pixels with the display density and truncates; at density 2.625, 10dp
            // becomes 26px and 12dp becomes 31px.
            final float scale = getResources().getDisplayMetrics().density;
            int padding_10dp = (int) (10 * scale);
            int padding_12dp = (int) (12 * scale);
            menu.findItem(R.id.action_search).getActionView().findViewById(R.id.menuitem_search_icon).setPadding(padding_10dp, padding_12dp, 0, padding_12dp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the share and view-on-website items; both read the loaded artist, and if it is still
     * null the NullPointerException lands in the outer catch and nothing happens.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            if (item.getItemId() == R.id.action_artist_share) {
                try {
                    Bundle params = new Bundle();
                    params.putString("content_type", "artist");
                    Analytics.log("share", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_SUBJECT, artist.getName());
                // Shares plain text made of the name and the artist's API URI through a system
                // chooser.
                share.putExtra(Intent.EXTRA_TEXT, artist.getName() + "\n\nUrl: " + artist.getUri() + "\n\nShared from the Discogs App");
                share.setType("text/plain");
                startActivity(Intent.createChooser(share, "Share using:"));
            } else if (item.getItemId() == R.id.action_artist_discogs) {
                try {
                    Bundle params = new Bundle();
                    // The same web URL with campaign query parameters is sent both to analytics
                    // and, below, to the browser intent.
                    params.putString("source", StaticValues.discogsWebBaseUrl + "artist/" + artist.getId() + "?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App");
                    Analytics.log("view_website", params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Wrapped separately so a device with no app able to open the URL only logs
                    // the failure.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(StaticValues.discogsWebBaseUrl + "artist/" + artist.getId() + "?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always defers to the superclass, so the return value does not reflect whether this
        // method handled the item.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches the artist on the first resume; once data is held in the retained fields it redraws
     * with justScroll set, which keeps the current scroll position and reselects the current
     * section.
     */
    @Override
    public void onResume() {
        super.onResume();

        mainActivity.setStatusBarPadding(false);

        // Fetch only when a URL was given and nothing is loaded yet; a result that arrived while
        // hidden was never stored, so this path also refetches it.
        if (artist_url != null && artist == null) {
            artistTask = new ArtistTask(this, getContext());
            OkHttpWrapper.runAuthenticated(artistTask, new String[]{artist_url});
        } else if (artist != null) {
            drawArtist(artist, true);
        }

        // Scrolling by one pixel fires the scroll listener, so the action bar alpha is recomputed
        // for the current position instead of keeping the value another screen left.
        if (fragment_artist_scroll != null) {
            try {
                fragment_artist_scroll.scrollBy(0, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            Bundle params = new Bundle();
            params.putString("screen_name", "Artist");
            params.putString("screen_class", "ArtistFragment");
            Analytics.log("screen_view", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Saves the artwork page and release strip offset for the next drawArtist, then empties both
     * pager adapters so their pages are released while the screen is not shown.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (mPager != null)
            prevImage = mPager.getCurrentItem();

        // Store position from artist Discography
        try {
            // If the strip view is missing the lookup throws and releasesScroll keeps its earlier
            // value.
            releasesScroll = rootView.findViewById(R.id.fragment_artist_releases_scroll).getScrollX();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (artistSlidePagerAdapter != null) {
            // Setting the count to 0 leaves artistPages untouched, so getItem stays consistent
            // until drawArtist builds a new adapter on resume.
            artistSlidePagerAdapter.setCount(0);
            artistSlidePagerAdapter.notifyDataSetChanged();
        }
        if (artworkAdapter != null) {
            // An empty Images object removes all artwork pages from the pager.
            artworkAdapter.setImages(new Images());
            artworkAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Hands a clean action bar back to the next screen and cancels any request still running; each
     * step is guarded so a null view or activity does not stop the rest.
     */
    @Override
    public void onStop() {

        try {
            // mPager is null when no artwork was ever drawn; the resulting exception is caught.
            mPager.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Restores the fully opaque action bar and white titles that the scroll fade may have
        // changed.
        try {
            mainActivity.getSupportActionBar().getCustomView().setAlpha(1.0f);
            mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(myMain));
            mainActivity.setTitlesColor(ContextCompat.getColor(mainActivity, android.R.color.white));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cancelling and nulling the task means a later onResume starts a fresh request instead of
        // waiting on the cancelled one.
        if (artistTask != null) {
            try {
                artistTask.cancel(true);
                artistTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (artistListTask != null) {
            try {
                artistListTask.cancel(true);
                artistListTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Same one-pixel nudge as onResume so the scroll listener runs once more before the screen
        // stops.
        if (fragment_artist_scroll != null) {
            try {
                fragment_artist_scroll.scrollBy(0, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onStop();
    }

    /**
     * Drops the activity reference; callbacks that run after this check mainActivity for null or
     * fall into their catch blocks.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        mainActivity = null;
    }

    /**
     * Unregisters the fade listener only when both the scroll view and the listener were set up in
     * onCreateView; it runs before the superclass call while mainActivity is still set.
     */
    @Override
    public void onDestroyView() {
        if (fragment_artist_scroll != null && scrollListener != null) {
            mainActivity.getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        super.onDestroyView();
    }

    /**
     * Restores the opaque action bar once more and drops the view and data references; since the
     * instance is retained, this runs only when the fragment is really destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            mainActivity.getSupportActionBar().getCustomView().setAlpha(1.0f);
            mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(myMain));
            mainActivity.setTitlesColor(ContextCompat.getColor(mainActivity, android.R.color.white));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mPager = null;
        rootView = null;
        artist = null;
        fragment_artist_scroll = null;
    }


    /**
     * Retries the artist request until tries passes 2. Trace: the first failure (tries 0) retries,
     * the second and third retry as well, and the fourth failure (tries 3) shows a dialog. So up
     * to three retries follow the first request.
     */
    @Override
    public void artistError(String message) {

        if (tries > 2) {
            // Defaults to true, so if the network check itself fails the dialog shows the server
            // message rather than the offline text.
            boolean hasNetwork = true;
            try {
                hasNetwork = mainActivity.hasNetworkAccess();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String content = "There was an error fetching the artist";
                if (hasNetwork)
                    content = content + "\n\n" + message;
                else
                    content = "You appear to be offline. \n\nPlease check your connection and try again.";
                // Non-cancelable dialog whose only button goes back, so the user leaves a screen
                // that has no data; it uses the activity's back handling, or the fragment's
                // current activity if the field is already null.
                new MaterialDialog.Builder(mainActivity)
                        .content(content)
                        .positiveText("Ok")
                        .positiveColor(ContextCompat.getColor(getActivity(), R.color.myAction))
                        .cancelable(false)
                        .theme(Theme.LIGHT)
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                try {
                                    if (mainActivity != null)
                                        mainActivity.onBackPressed();
                                    else if (getActivity() != null)
                                        getActivity().onBackPressed();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Retry path: a new task replaces the old one so onStop can still cancel it; if
            // starting it throws, a toast is shown instead.
            try {
                artistTask = new ArtistTask(this, getContext());
                OkHttpWrapper.runAuthenticated(artistTask, new String[]{artist_url});
            } catch (final Exception ex) {
                try {
                    Toast.makeText(mainActivity, "Could not fetch artist", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Incremented after either branch, so the retry count also advances when a retry could not
        // be started.
        tries++;

    }

    /**
     * Draws the artist and records a recent-activity entry, but only while the screen is visible
     * and has a view; otherwise the result is dropped and artist stays null.
     */
    @Override
    public void artistComplete(Artist artist) {
        if (this.isVisible() && rootView != null) {

            drawArtist(artist, false);

            try {
                // Appends a JSON AppActivity to a string set in private preferences.
                SharedPreferences sharedPref = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                Set<String> set = sharedPref.getStringSet("recentactivity", null);
                // The set returned by getStringSet must not be modified in place, so its contents
                // are copied into a new set before the entry is added and the new set is saved.
                Set<String> newSet = new HashSet<>();
                if (set != null)
                    newSet.addAll(set);
                // Each entry carries the current date, so viewing the same artist twice gives two
                // different JSON strings and both are kept in the set.
                AppActivity recentActivity = new AppActivity(artist.getId(), artist.getName(), new Date(), AppActivity.ActivityType.VIEW_ARTIST, null);
                String val = GsonSingleton.getInstance().toJson(recentActivity);
                newSet.add(val);
                editor.putStringSet("recentactivity", newSet);
                editor.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills every part of the screen from one Artist. With justScroll false (fresh data) it
     * scrolls to the top; with justScroll true (resume) it keeps the scroll position and reselects
     * the current section. It then either starts the release fetch or redraws releases already
     * held.
     */
    private void drawArtist(Artist artist, boolean justScroll) {

        // Stored before the checks below, so a call with a null artist also clears the field.
        this.artist = artist;

        if (artist != null && rootView != null) {

            // Sets the activity title through the field or, after detach, through the current
            // activity.
            if (mainActivity != null)
                mainActivity.setTitles(artist.getName());
            else if (getActivity() != null)
                ((MainActivity) getActivity()).setTitles(artist.getName());

            if (!justScroll) {
                try {
                    if (fragment_artist_scroll != null)
                        fragment_artist_scroll.fullScroll(ScrollView.FOCUS_UP);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            fragment_artist_info.setVisibility(View.VISIBLE);

            // Loads the round header thumbnail only when the first image has a non-empty 150px
            // URI; otherwise the placeholder from onCreateView stays.
            if (this.artist.getImages() != null && this.artist.getImages().size() > 0 && this.artist.getImages().get(0).getUri150() != null && this.artist.getImages().get(0).getUri150().length() > 0)
                GlideApp.with(this)
                        .load(this.artist.getImages().get(0).getUri150())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .circleCrop()
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(fragment_artist_info_thumb);


            fragment_artist_info_title.setText(this.artist.getName());

            // Description choice: the real name when it is non-empty and differs from the display
            // name, else "Group" when there are members, else "Artist".
            if (this.artist.getRealname() != null && this.artist.getRealname().length() > 0 && !this.artist.getRealname().equals(this.artist.getName())) {
                fragment_artist_info_desc.setText(this.artist.getRealname());
            } else if (this.artist.getMembers() != null && this.artist.getMembers().size() > 0) {
                fragment_artist_info_desc.setText("Group");
            } else {
                fragment_artist_info_desc.setText("Artist");
            }

            // Combines name and description into one spoken heading for the header's parent view.
            rootView.findViewById(R.id.fragment_artist_info_parent).setContentDescription(this.artist.getName() + " " + fragment_artist_info_desc.getText() + " heading. ");

            // The members tab title counts active members, or all members when none are active: 5
            // members with 3 active give "3 Members", 4 with none active give "4 Members".
            if (this.artist.getMembers() != null && this.artist.getMembers().size() > 0) {
                int activeMembers = 0;
                if (this.artist.getMembers() != null && this.artist.getMembers().size() > 0) {
                    for (Member m : this.artist.getMembers()) {
                        if (m.isActive())
                            activeMembers++;
                    }
                }
                bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_members).setTitle((activeMembers > 0 ? activeMembers : this.artist.getMembers().size()) + " Members");
            } else {
                int activeGroups = 0;
                if (this.artist.getGroups() != null && this.artist.getGroups().size() > 0) {
                    for (Member m : this.artist.getGroups()) {
                        if (m.isActive())
                            activeGroups++;
                    }
                }
                // For an artist with no members the same tab lists groups; the count uses the same
                // active-first rule, and with no groups the title is just "Groups".
                String groupStr = "";
                if (this.artist.getGroups() != null && this.artist.getGroups().size() > 0)
                    groupStr = (activeGroups > 0 ? activeGroups : this.artist.getGroups().size()) + " ";
                bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_members).setTitle(groupStr + "Groups");
            }

            RelativeLayout fragment_artist_info_notes = rootView.findViewById(R.id.fragment_artist_info_notes);
            final TextView fragment_artist_info_notes_text = rootView.findViewById(R.id.fragment_artist_info_notes_text);

            // The notes block is shown when either the HTML or the plain profile has text and is
            // hidden otherwise; the HTML form is preferred wherever both exist.
            if ((this.artist.getProfile_html() != null && this.artist.getProfile_html().length() > 0) || (this.artist.getProfile() != null && this.artist.getProfile().length() > 0)) {

                // Screen readers get the HTML-decoded text rather than the rendered spans.
                fragment_artist_info_notes_text.setContentDescription(Html.fromHtml(this.artist.getProfile_html() != null ? this.artist.getProfile_html() : this.artist.getProfile()));

                Node parsedMarkup = null;

                final RelativeLayout fragment_artist_info_notes_gradient = rootView.findViewById(R.id.fragment_artist_info_notes_gradient);

                try {
                    // Parses the profile as Markdown with commonmark and renders it to spans
                    // through Markwon; a link-aware movement method is installed so tapped links
                    // can be told apart from taps on plain text.
                    Parser parser = new Parser.Builder().build();
                    if (this.artist.getProfile_html() != null && this.artist.getProfile_html().length() > 0)
                        parsedMarkup = parser.parse(this.artist.getProfile_html());
                    else
                        parsedMarkup = parser.parse(this.artist.getProfile());
                    SpannableRenderer renderer = new SpannableRenderer();
                    SpannableConfiguration config = SpannableConfiguration.create(mainActivity);

                    final MyLinkMovementMethod method = new MyLinkMovementMethod();
                    fragment_artist_info_notes_text.setMovementMethod(method);

                    // A tap on a link opens that URL through the activity and stops there. Any
                    // other tap toggles the notes between 6 lines and 999 lines, but only when the
                    // text is longer than 6 lines.
                    fragment_artist_info_notes_text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (method.isLinkClicked() && method.getClickedLink() != null) {
                                try {
                                    mainActivity.openUrl(Uri.parse(method.getClickedLink()));
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (fragment_artist_info_notes_text.getLineCount() > 6) {
                                // The current max line count is the toggle state: at 6 it expands
                                // and hides the fade gradient, otherwise it collapses and shows
                                // the gradient again.
                                if (fragment_artist_info_notes_text.getMaxLines() == 6) {
                                    fragment_artist_info_notes_text.setMaxLines(999);
                                    fragment_artist_info_notes_gradient.setVisibility(View.GONE);
                                } else {
                                    fragment_artist_info_notes_text.setMaxLines(6);
                                    fragment_artist_info_notes_gradient.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                    fragment_artist_info_notes_text.setText(renderer.render(config, parsedMarkup));
                } catch (Exception e) {
                    if (this.artist.getProfile_html() != null && this.artist.getProfile_html().length() > 0)
                        fragment_artist_info_notes_text.setText(this.artist.getProfile_html());
                    else
                        fragment_artist_info_notes_text.setText(this.artist.getProfile());
                } catch (Error e) {
                    if (this.artist.getProfile_html() != null && this.artist.getProfile_html().length() > 0)
                        fragment_artist_info_notes_text.setText(this.artist.getProfile_html());
                    else
                        fragment_artist_info_notes_text.setText(this.artist.getProfile());
                }
                // Starts collapsed; the line count is checked in a posted runnable because it is
                // only valid after the TextView has been laid out.
                fragment_artist_info_notes_text.setMaxLines(6);
                fragment_artist_info_notes_text.post(new Runnable() {
                    @Override
                    public void run() {
                        if (fragment_artist_info_notes_text.getLineCount() > 6) {
                            fragment_artist_info_notes_gradient.setVisibility(View.VISIBLE);
                        } else {
                            fragment_artist_info_notes_gradient.setVisibility(View.GONE);
                        }
                    }
                });
                try {
                    fragment_artist_info_notes_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                fragment_artist_info_notes.setVisibility(View.GONE);
            }

            // The icon is drawn with an icon font by setting the glyph character as the text.
            final TextView fragment_artist_versions_icon = rootView.findViewById(R.id.fragment_artist_versions_icon);
            final TextView fragment_artist_versions_text = rootView.findViewById(R.id.fragment_artist_versions_text);

            try {
                fragment_artist_versions_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                fragment_artist_versions_icon.setText("\uf03a");
                fragment_artist_versions_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Fills the versions link when release totals are already known: one item gives "Show
            // release >", 12345 items give "Show all 12,345 releases >" through the "#,###"
            // grouping format.
            if (artistListVersions != null && artistListVersions.getPagination().getItems() > 0 && fragment_artist_versions_text != null) {
                if (artistListVersions.getPagination().getItems() == 1) {
                    fragment_artist_versions_text.setText("Show release >");
                    fragment_artist_versions_text.setContentDescription("Show release");
                } else {
                    NumberFormat formatter = new DecimalFormat("#,###");
                    fragment_artist_versions_text.setText("Show all " + formatter.format(artistListVersions.getPagination().getItems()) + " releases >");
                    fragment_artist_versions_text.setContentDescription("Show all " + formatter.format(artistListVersions.getPagination().getItems()) + " releases");
                }
            }


            // Rebuilds the section pager from scratch on every draw. Pages are added in a fixed
            // order (Members, Aliases, Variations, Links) and only when the artist has data for
            // them. Each added page makes its menu item visible and stores its index as the
            // condensed title.
            fragment_artist_pager = rootView.findViewById(R.id.fragment_artist_pager);
            artistSlidePagerAdapter = new ArtistSlidePagerAdapter(getChildFragmentManager());
            artistPages = new ArrayList<>();
            // The Members page is added when the artist has members or belongs to groups, matching
            // the tab title chosen above.
            if ((artistPages.contains("Members") == false && this.artist.getMembers() != null && this.artist.getMembers().size() > 0)
                    || (this.artist.getGroups() != null && this.artist.getGroups().size() > 0)) {
                artistPages.add("Members");
                bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_members).setVisible(true);
                // Example: an artist with groups and links only gets Members at index 0 and Links
                // at index 1, so tapping Links sends 1 to the pager.
                bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_members).setTitleCondensed(String.valueOf(artistPages.size() - 1));
            }
            if (artistPages.contains("Aliases") == false && this.artist.getAliases() != null && this.artist.getAliases().size() > 0) {
                artistPages.add("Aliases");
                bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_aliases).setVisible(true);
                bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_aliases).setTitleCondensed(String.valueOf(artistPages.size() - 1));
            }
            if (artistPages.contains("Variations") == false && this.artist.getNamevariations() != null && this.artist.getNamevariations().size() > 0) {
                artistPages.add("Variations");
                bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_variations).setVisible(true);
                bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_variations).setTitleCondensed(String.valueOf(artistPages.size() - 1));
            }
            if (artistPages.contains("Links") == false && this.artist.getUrls() != null && this.artist.getUrls().size() > 0) {
                artistPages.add("Links");
                bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_links).setVisible(true);
                bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_links).setTitleCondensed(String.valueOf(artistPages.size() - 1));
            }

            // The adapter count is set after artistPages is complete, because getItem reads page
            // names from that list by index.
            artistSlidePagerAdapter.setCount(artistPages.size());
            artistSlidePagerAdapter.notifyDataSetChanged();


            // With no sections at all the whole bottom navigation container is hidden.
            if (artistSlidePagerAdapter.getCount() == 0) {
                rootView.findViewById(R.id.bottom_navigation_container).setVisibility(View.GONE);
            }
            fragment_artist_pager.setAdapter(artistSlidePagerAdapter);
            // Keeping every page alive means switching tabs does not recreate the section
            // fragments.
            fragment_artist_pager.setOffscreenPageLimit(artistPages.size());
            fragment_artist_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageSelected(int arg0) {

                    Menu menu = bottom_navigation.getMenu();
                    MenuItem selected = menu.getItem(arg0);
                    for (int i = 0; i < menu.size(); i++) {
                        MenuItem mi = menu.getItem(i);
                        if (mi.isVisible() && String.valueOf(arg0).equals(String.valueOf(mi.getTitleCondensed()))) {
                            selected = mi;
                            break;
                        }
                    }
                    selected.setChecked(true);

                    try {
                        String title = selected.getTitle().toString();
                        String title2 = title;
                        // Strip a leading count such as "3 Members"
                        boolean isNumeric = Character.isDigit(title.charAt(0));
                        if (isNumeric)
                            title2 = title.substring(title.indexOf(" ") + 1);

                        Bundle params = new Bundle();
                        params.putString("item_id", String.valueOf(ArtistFragment.this.artist.getId()));
                        params.putString("content_type", title2);
                        Analytics.log("artist_click_nav", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The artwork pager is filled only when there are images and the activity's image
            // download setting allows it; otherwise it is left without an adapter.
            mPager = rootView.findViewById(R.id.fragment_artist_image_pager);

            try {
                boolean downloadImages = mainActivity.downloadImages();
                if (this.artist != null && this.artist.getImages() != null && this.artist.getImages().size() > 0 && downloadImages) {

                    // A new adapter is made on every draw with the artist name and background
                    // colour, and pages two to each side are kept.
                    artworkAdapter = new ArtworkAdapter(this, Glide.with(this), artist.getName(), ContextCompat.getColor(getContext(), R.color.myBackground));
                    artworkAdapter.setImages(new Images(this.artist.getImages()));
                    artworkAdapter.notifyDataSetChanged();
                    mPager.setOffscreenPageLimit(2);
                    mPager.setAdapter(artworkAdapter);
                    try {
                        // Restores the page saved by onPause or setPrevImage.
                        mPager.setCurrentItem(prevImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The dot indicator is attached only when there is more than one image to page
                    // through.
                    if (this.artist.getImages().size() > 1) {
                        WormDotsIndicator wormDotsIndicator = rootView.findViewById(R.id.worm_dots_indicator);
                        wormDotsIndicator.setViewPager(mPager);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) fragment_artist_image.getLayoutParams();
            mlp.setMargins(0, 0, 0, 0);
            fragment_artist_image.setLayoutParams(mlp);

            fragment_artist_info.setVisibility(View.VISIBLE);
            fragment_artist_info_content.setVisibility(View.VISIBLE);
            // After a draw the action bar starts transparent, matching the top of the scroll; the
            // scroll listener takes over from there.
            try {
                mainActivity.getSupportActionBar().getCustomView().setAlpha(0.0f);
                mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mainActivity, android.R.color.transparent)));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The versions row opens the full discography screen for this artist id on the
            // activity's back stack, the same action as the release strip header.
            rootView.findViewById(R.id.fragment_artist_versions).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.fragment_artist_versions).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Bundle params = new Bundle();
                        params.putString("item_id", String.valueOf(ArtistFragment.this.artist.getId()));
                        Analytics.log("artist_click_all_releases", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Fragment afrag = new ArtistListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putLong("artistId", ArtistFragment.this.artist.getId());
                        afrag.setArguments(bundle);

                        mainActivity.getSupportFragmentManager().beginTransaction()
                                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                                .replace(R.id.container, afrag, MyFragments.Discography.name()).addToBackStack(MyFragments.Discography.name()).commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Collection and wantlist shortcuts depend on the artist id, so they are drawn here
            // rather than in onCreateView.
            drawUserCount();

            // Fetches the first 15 releases and masters, newest year first, only when none are
            // held; a retained list is drawn straight away without animation.
            if (artistListVersions == null) {
                artistListTask = new ArtistListTask(this, getContext(), false);
                OkHttpWrapper.runAuthenticated(artistListTask, new String[]{"https://api.valvivia.com/v3/database/search?artist_id=" + artist.getId() + "&type=master,release&master_id=0&per_page=15&sort=year&sort_order=desc"});
            } else {
                drawArtistReleasesResult(false);
            }

            // Reselecting the current item fires the navigation listener, which moves the rebuilt
            // section pager back to the section that was showing.
            if (justScroll) {
                bottom_navigation.setSelectedItemId(bottom_navigation.getSelectedItemId());
            }
        }

    }

    /**
     * Stores the release list before drawing, so later draws from onResume reuse it; fresh data is
     * drawn with the crossfade.
     */
    @Override
    public void artistListComplete(ArtistListVersions results, boolean isCached) {
        this.artistListVersions = results;
        drawArtistReleasesResult(true);
    }

    /**
     * Only logs; the release strip keeps whatever visibility it had.
     */
    @Override
    public void artistListError(String message) {
        if (message != null)
            Log.e("ArtistFragment", message);
    }

    /**
     * Draws the horizontal release strip from artistListVersions, or hides the section when there
     * are no results. The animate flag chooses a placeholder with crossfade for fresh data and a
     * plain load when redrawing retained data.
     */
    private void drawArtistReleasesResult(boolean animate) {
        // Skips all drawing once the view is gone or the activity is finishing, since the callback
        // can arrive late.
        if (rootView != null && mainActivity != null && !mainActivity.isFinishing()) {
            if (artistListVersions != null && artistListVersions.getResults() != null && artistListVersions.getResults().size() > 0) {
                final TextView fragment_artist_releases_icon = rootView.findViewById(R.id.fragment_artist_releases_icon);
                final TextView fragment_artist_releases_title = rootView.findViewById(R.id.fragment_artist_releases_title);
                final TextView fragment_artist_releases_more = rootView.findViewById(R.id.fragment_artist_releases_more);
                TextView fragment_artist_releases_chevron = rootView.findViewById(R.id.fragment_artist_releases_chevron);
                fragment_artist_releases_more.setContentDescription("Show all releases");

                try {
                    final TextView fragment_artist_versions_text = rootView.findViewById(R.id.fragment_artist_versions_text);
                    // Repeats the versions text update because drawArtist may have run before the
                    // release totals were known.
                    if (artistListVersions.getPagination().getItems() > 0 && fragment_artist_versions_text != null) {
                        if (artistListVersions.getPagination().getItems() == 1) {
                            fragment_artist_versions_text.setText("Show release >");
                            fragment_artist_versions_text.setContentDescription("Show release");
                        } else {
                            NumberFormat formatter = new DecimalFormat("#,###");
                            fragment_artist_versions_text.setText("Show all " + formatter.format(artistListVersions.getPagination().getItems()) + " releases >");
                            fragment_artist_versions_text.setContentDescription("Show all " + formatter.format(artistListVersions.getPagination().getItems()) + " releases");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    fragment_artist_releases_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                    fragment_artist_releases_icon.setText("\uf03a");
                    fragment_artist_releases_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    fragment_artist_releases_more.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    fragment_artist_releases_chevron.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                    fragment_artist_releases_chevron.setText("\uf105");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                rootView.findViewById(R.id.fragment_artist_releases_click).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Bundle params = new Bundle();
                            params.putString("item_id", String.valueOf(artist.getId()));
                            Analytics.log("artist_click_all_releases", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            Fragment afrag = new ArtistListFragment();
                            Bundle bundle = new Bundle();
                            bundle.putLong("artistId", artist.getId());
                            afrag.setArguments(bundle);

                            mainActivity.getSupportFragmentManager().beginTransaction()
                                    .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                                    .replace(R.id.container, afrag, MyFragments.Discography.name()).addToBackStack(MyFragments.Discography.name()).commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                try {
                    // Restores the offset saved in onPause; a saved 0 or null leaves the strip
                    // where it is.
                    if (releasesScroll != null && releasesScroll > 0) {
                        HorizontalScrollView scroll = rootView.findViewById(R.id.fragment_artist_releases_scroll);
                        scroll.scrollTo(releasesScroll, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final LinearLayout fragment_artist_releases_content = rootView.findViewById(R.id.fragment_artist_releases_content);
                int c = 0;
                // Skip redrawing when the same releases are already shown
                if (fragment_artist_releases_content != null && fragment_artist_releases_content.getChildCount() > 1) {
                    try {
                        RelativeLayout v = (RelativeLayout) fragment_artist_releases_content.getChildAt(0);
                        if (v.getContentDescription().equals(String.valueOf(artistListVersions.getResults().get(0).getId()))) {
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                rootView.findViewById(R.id.fragment_artist_releases).setVisibility(View.VISIBLE);

                // The strip is emptied before the loop, so children are never appended to an older
                // set.
                fragment_artist_releases_content.removeAllViews();
                for (final SearchRow r : artistListVersions.getResults()) {
                    // c is 1-based and gives each cover a unique transition name and its place in
                    // the spoken "3 out of 15" description.
                    c++;

                    try {
                        final View view = getLayoutInflater().inflate(R.layout.item_cover_placeholder, fragment_artist_releases_content, false);

                        final ImageView item_cover_placeholder_image = view.findViewById(R.id.item_cover_placeholder_image);
                        ViewCompat.setTransitionName(item_cover_placeholder_image, "imageTransitionCollection" + c);

                        Integer placeholderId = R.drawable.default_release_small;

                        // Chooses a format-specific placeholder from the lowercased format string,
                        // tested in order "cass", "cd", "file"; "CD, Album" gets the CD drawable
                        // and anything unmatched keeps the default.
                        try {
                            if (r.getFormat() != null) {
                                if (r.getFormatAsString().toLowerCase().contains("cass"))
                                    placeholderId = R.drawable.default_release_cass_small;
                                else if (r.getFormatAsString().toLowerCase().contains("cd"))
                                    placeholderId = R.drawable.default_release_cd_small;
                                else if (r.getFormatAsString().toLowerCase().contains("file"))
                                    placeholderId = R.drawable.default_release_file_small;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Fresh data shows the placeholder and crossfades to the thumbnail; a
                        // redraw skips both so covers already in the disk cache appear without
                        // flicker.
                        if (r.getThumb() != null && r.getThumb().length() > 0) {
                            if (animate)
                                GlideApp.with(this)
                                        .load(r.getThumb())
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .error(placeholderId)
                                        .fallback(placeholderId)
                                        .placeholder(placeholderId)
                                        .transition(DrawableTransitionOptions.withCrossFade())
                                        .centerCrop()
                                        .into(item_cover_placeholder_image);
                            else
                                GlideApp.with(this)
                                        .load(r.getThumb())
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .error(placeholderId)
                                        .fallback(placeholderId)
                                        .centerCrop()
                                        .into(item_cover_placeholder_image);
                        } else {
                            GlideApp.with(this)
                                    .load(placeholderId)
                                    .centerCrop()
                                    .into(item_cover_placeholder_image);
                        }

                        final TextView item_cover_placeholder_title = view.findViewById(R.id.item_cover_placeholder_title);
                        item_cover_placeholder_title.setText(r.getTitle());
                        item_cover_placeholder_title.setSingleLine(true);

                        final TextView item_cover_placeholder_artist = view.findViewById(R.id.item_cover_placeholder_artist);
                        item_cover_placeholder_artist.setVisibility(View.GONE);

                        // Spoken label for the cover's tap target: title, artist text and the
                        // 1-based position out of the total results.
                        view.findViewById(R.id.item_cover_placeholder_click).setContentDescription(item_cover_placeholder_title.getText() + " " + item_cover_placeholder_artist.getText() + ". " + c + " out of " + artistListVersions.getResults().size());
                        view.findViewById(R.id.item_cover_placeholder_click).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Bundle params = new Bundle();
                                    params.putString("item_id", String.valueOf(r.getId()));
                                    Analytics.log("artist_click_release", params);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Passes a light SearchRow (id, resource URL, thumb) plus the
                                // cover view so the next screen can share its image.
                                SearchRow sr = new SearchRow(r.getId(), r.getResource_url());
                                try {
                                    sr.setThumb(r.getThumb());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The result type picks the destination: "master" opens the master
                                // screen and anything else the release screen.
                                if (r.getType().equals("master"))
                                    mainActivity.onItemSelected(MyFragments.Master, sr, item_cover_placeholder_image);
                                else
                                    mainActivity.onItemSelected(MyFragments.Release, sr, item_cover_placeholder_image);
                            }
                        });

                        try {
                            item_cover_placeholder_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                            item_cover_placeholder_artist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // For a logged-in user the local Realm data marks covers already in the
                        // collection or wantlist with fading-in glyph badges; items in neither get
                        // no badge.
                        if (RealmService.isLoggedIn()) {
                            Skittles skittles = RealmService.getSkittles(r.getId(), "release");

                            if (skittles.isInCollection() || skittles.isInWantlist()) {

                                final RelativeLayout parent = view.findViewById(R.id.item_cover_placeholder_image_skittles);
                                parent.setVisibility(View.VISIBLE);

                                final TextView collection = view.findViewById(R.id.item_cover_placeholder_image_skittles_collection);
                                final TextView wantlist = view.findViewById(R.id.item_cover_placeholder_image_skittles_wantlist);
                                Animation anim = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in);
                                parent.startAnimation(anim);
                                parent.setVisibility(View.VISIBLE);

                                if (skittles.isInCollection()) {
                                    collection.setVisibility(View.VISIBLE);
                                }
                                if (skittles.isInWantlist()) {
                                    wantlist.setVisibility(View.VISIBLE);
                                }
                                try {
                                    collection.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                                    collection.setText("\ue606");

                                    wantlist.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                                    wantlist.setText("\ue607");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Any exception while building one cover skips only that cover; the rest
                        // of the strip is still drawn.
                        fragment_artist_releases_content.addView(view);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // No results (or no list) hides the whole releases section.
                rootView.findViewById(R.id.fragment_artist_releases).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Draws both shortcuts only while the activity is alive and not finishing.
     */
    private void drawUserCount() {
        if (mainActivity != null && !mainActivity.isFinishing()) {
            drawCollectionIcon();
            drawWantlistIcon();
        }
    }

    /**
     * Shows the collection shortcut for a logged-in user, coloured by whether the local collection
     * database holds this artist. The view's tag ("yes" or "no") records the current look so
     * background and icon colour only change, with a fade, when the state flips. The tag must be
     * set before this runs, or equals throws.
     */
    private void drawCollectionIcon() {
        final LinearLayout fragment_artist_collection = rootView.findViewById(R.id.fragment_artist_collection_add);
        final ImageView fragment_artist_collection_add_icon = rootView.findViewById(R.id.fragment_artist_collection_add_icon);

        if (mainActivity == null || !RealmService.isLoggedIn()) {
            fragment_artist_collection.setVisibility(View.GONE);
            return;
        }
        // The top padding is read before any background change and reapplied on all four sides,
        // because setting a background resource can replace the view's padding with the
        // drawable's.
        int padding = fragment_artist_collection.getPaddingTop();
        Animation out = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_out);
        Animation in = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in);

        // Counts rows with this artist id in the collection Realm; the instance is closed in
        // finally whether or not the query succeeds.
        Realm realm = Realm.getInstance(RealmService.getCollectionConfiguration());
        int count = 0;
        try {
            count = realm
                    .where(com.valvivia.app.database.realm.objects.profile.Artist.class)
                    .equalTo("id", artist.getId())
                    .findAll().size();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed query yields -1, which takes the not-in-collection branch below.
            count = -1;
        } finally {
            realm.close();
        }

        // Only a "no" to "yes" change (or the reverse below) swaps the background and icon tint,
        // so repeated draws in the same state do nothing visible.
        if (count > 0) {
            if (fragment_artist_collection.getTag().equals("no")) {
                fragment_artist_collection.startAnimation(out);
                fragment_artist_collection.setBackgroundResource(R.drawable.rounded_collection);
                fragment_artist_collection.startAnimation(in);
                fragment_artist_collection.setTag("yes");
                fragment_artist_collection_add_icon.setColorFilter(ContextCompat.getColor(mainActivity, android.R.color.white));
            }
        } else {
            if (fragment_artist_collection.getTag().equals("yes")) {
                fragment_artist_collection.startAnimation(out);
                fragment_artist_collection.setBackgroundResource(R.drawable.rounded_gray);
                fragment_artist_collection.startAnimation(in);
                fragment_artist_collection.setTag("no");
                fragment_artist_collection_add_icon.setColorFilter(ContextCompat.getColor(mainActivity, android.R.color.black));
            }
        }

        fragment_artist_collection.setVisibility(View.VISIBLE);

        fragment_artist_collection.setPadding(padding, padding, padding, padding);
        fragment_artist_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Analytics.log("artist_click_collection_items", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Opens the collection screen and applies the artist filter from a runnable posted
                // 100 ms later, giving the switch to that screen time to take effect before its
                // fragment is asked to filter.
                try {
                    if (artist != null && artist.getId() > 0) {
                        mainActivity.onItemSelected(MyFragments.Collection);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mainActivity.collectionFragment.filterCollectionByArtist(artist.getId());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 100);
                    } else {
                        Snackbar.make(rootView, "Artist not in your collection", Snackbar.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The spoken label includes the raw count, so it reads -1 after a failed query.
        fragment_artist_collection.setContentDescription(count + " releases in your collection from this artist. ");
    }

    /**
     * Same flow as drawCollectionIcon, but against the wantlist Realm, with the wantlist
     * background and a filter applied to the wantlist screen; the same "yes"/"no" tag rule and
     * padding restore apply.
     */
    private void drawWantlistIcon() {
        final LinearLayout fragment_artist_wantlist = rootView.findViewById(R.id.fragment_artist_wantlist_add);
        final ImageView fragment_artist_wantlist_add_icon = rootView.findViewById(R.id.fragment_artist_wantlist_add_icon);

        if (mainActivity == null || !RealmService.isLoggedIn()) {
            fragment_artist_wantlist.setVisibility(View.GONE);
            return;
        }

        // Read before the background swap and reapplied below for the same reason as in the
        // collection shortcut.
        int padding = fragment_artist_wantlist.getPaddingTop();
        Animation out = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_out);
        Animation in = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in);

        Realm realm = Realm.getInstance(RealmService.getWantlistConfiguration());
        int count = 0;
        try {
            count = realm
                    .where(com.valvivia.app.database.realm.objects.profile.Artist.class)
                    .equalTo("id", artist.getId())
                    .findAll().size();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed wantlist query also yields -1 and is treated as not in the wantlist.
            count = -1;
        } finally {
            realm.close();
        }

        if (count > 0) {
            if (fragment_artist_wantlist.getTag().equals("no")) {
                fragment_artist_wantlist.startAnimation(out);
                fragment_artist_wantlist.setBackgroundResource(R.drawable.rounded_wantlist);
                fragment_artist_wantlist.startAnimation(in);
                fragment_artist_wantlist.setTag("yes");
                fragment_artist_wantlist_add_icon.setColorFilter(ContextCompat.getColor(mainActivity, android.R.color.white));
            }
        } else {
            if (fragment_artist_wantlist.getTag().equals("yes")) {
                fragment_artist_wantlist.startAnimation(out);
                fragment_artist_wantlist.setBackgroundResource(R.drawable.rounded_gray);
                fragment_artist_wantlist.startAnimation(in);
                fragment_artist_wantlist.setTag("no");
                fragment_artist_wantlist_add_icon.setColorFilter(ContextCompat.getColor(mainActivity, android.R.color.black));
            }
        }

        fragment_artist_wantlist.setVisibility(View.VISIBLE);

        fragment_artist_wantlist.setPadding(padding, padding, padding, padding);
        fragment_artist_wantlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Analytics.log("artist_click_wantlist_items", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (artist != null && artist.getId() > 0) {
                        // The wantlist filter is likewise posted 100 ms after the screen switch.
                        mainActivity.onItemSelected(MyFragments.Wantlist);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    mainActivity.wantlistFragment.filterWantlistByArtist(artist.getId());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 100);
                    } else {
                        Snackbar.make(rootView, "Artist not in your wantlist", Snackbar.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        fragment_artist_wantlist.setContentDescription(count + " releases in your wantlist from this artist. ");
    }

    /**
     * Opens the full-screen artwork viewer with all of the artist's images as JSON, the tapped
     * position and the artist name as title.
     */
    @Override
    public void onArtworkClicked(int position) {
        try {
            Bundle params = new Bundle();
            params.putString("item_id", String.valueOf(artist.getId()));
            Analytics.log("artist_click_image", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Fragment afrag = new ImageArtworkFragment();
            Bundle bundle = new Bundle();
            bundle.putString("images", GsonSingleton.getInstance().toJson(new Images(artist.getImages())));
            bundle.putInt("current", position);
            bundle.putString("title", artist.getName());
            afrag.setArguments(bundle);

            mainActivity.getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                    .replace(R.id.container, afrag).addToBackStack(MyFragments.Image.name()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts an image position from elsewhere only when the URI belongs to one of this artist's
     * images, so a position from another gallery is ignored; a null URI in the list throws and is
     * only logged.
     */
    public void setPrevImage(int prevImage, String uri){
        try {
            if(artist != null && artist.getImages() != null){
                for(Image image : artist.getImages()){
                    if(image.getUri().equals(uri)){
                        this.prevImage = prevImage;
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Section pager adapter. Page contents come from artistPages and the current artist, while the
     * count is kept separately in items so onPause can empty the pager without touching the list.
     */
    private class ArtistSlidePagerAdapter extends FragmentPagerAdapter {

        /**
         * Page count set by setCount; 0 until drawArtist fills artistPages.
         */
        public int items = 0;

        public ArtistSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void finishUpdate(ViewGroup container){
            try{
                super.finishUpdate(container);
            }catch (NullPointerException nullPointerException){
                System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
            }
        }

        @Override
        public Fragment getItem(int i) {
            if (artistPages.get(i).equals("Members")) {
                Fragment afrag = new MembersFragment();
                Bundle bundle = new Bundle();
                bundle.putString("groups", GsonSingleton.getInstance().toJson(artist.getGroups()));
                bundle.putString("members", GsonSingleton.getInstance().toJson(artist.getMembers()));
                afrag.setArguments(bundle);
                return afrag;
            } else if (artistPages.get(i).equals("Aliases")) {
                Fragment afrag = new AliasesFragment();
                Bundle bundle = new Bundle();
                bundle.putString("aliases", GsonSingleton.getInstance().toJson(artist.getAliases()));
                afrag.setArguments(bundle);
                return afrag;
            } else if (artistPages.get(i).equals("Variations")) {
                Fragment afrag = new VariationsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("namevariations", GsonSingleton.getInstance().toJson(artist.getNamevariations()));
                afrag.setArguments(bundle);
                return afrag;
            } else if (artistPages.get(i).equals("Links")) {
                Fragment afrag = new LinksFragment();
                Bundle bundle = new Bundle();
                bundle.putString("links", GsonSingleton.getInstance().toJson(artist.getUrls()));
                afrag.setArguments(bundle);
                return afrag;
            } else if (artistPages.get(i).equals("Videos")) {
                Fragment afrag = new VideosFragment();
                Bundle bundle = new Bundle();
                bundle.putString("videos", null);
                afrag.setArguments(bundle);
                return afrag;
            }
            // A page name with no matching branch yields null.
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return artistPages.get(position);
        }

        @Override
        public int getCount() {
            return items;
        }

        public void setCount(int items) {
            this.items = items;
        }
    }


}
