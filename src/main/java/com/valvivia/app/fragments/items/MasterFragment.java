/*
 * Shows one master record inside MainActivity. onResume fetches it with MasterTask when only a URL
 * is known, and masterComplete passes it to drawMaster. drawMaster fills the header, tab and
 * artwork pagers and marketplace row, then starts the release, versions and user-count requests;
 * their callbacks add the avatar, Notes and Credits tabs, version total and collection and
 * wantlist badges. masterPages is shared by drawMaster, drawRelease, the pager adapter and the
 * bottom navigation, and drawMaster must build it before drawRelease extends it. Scrolling fades
 * the action bar, and menu actions open related screens, Spotify, a Last.fm scrobble or a share
 * sheet.
 */
package com.valvivia.app.fragments.items;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.transition.TransitionInflater;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.ArtworkAdapter;
import com.valvivia.app.adapters.WrapContentViewPager;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.fragments.ScrobbleFragment;
import com.valvivia.app.fragments.items.pagination.CreditsFragment;
import com.valvivia.app.fragments.items.pagination.NotesFragment;
import com.valvivia.app.fragments.items.pagination.TracklistFragment;
import com.valvivia.app.fragments.items.pagination.VideosFragment;
import com.valvivia.app.fragments.marketplace.MarketplaceListingsFragment;
import com.valvivia.app.fragments.search.explore.ExploreFragment;
import com.valvivia.app.fragments.search.explore.GenreFragment;
import com.valvivia.app.fragments.search.explore.StyleFragment;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.AppActivity;
import com.valvivia.app.objects.Image;
import com.valvivia.app.objects.account.UserCount;
import com.valvivia.app.objects.media.applemusic.MusicPlaylist;
import com.valvivia.app.objects.media.spotify.SpotifyResult;
import com.valvivia.app.objects.search.Images;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.objects.search.release.Master;
import com.valvivia.app.objects.search.release.MasterReleases;
import com.valvivia.app.objects.search.release.Release;
import com.valvivia.app.objects.search.release.Track;
import com.valvivia.app.tasks.ScrobbleTask;
import com.valvivia.app.tasks.SpotifyTask;
import com.valvivia.app.tasks.items.MasterReleasesTask;
import com.valvivia.app.tasks.items.MasterTask;
import com.valvivia.app.tasks.items.ReleaseTask;
import com.valvivia.app.tasks.skittles.UserCountTask;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.nirhart.parallaxscroll.views.ParallaxScrollView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import de.umass.lastfm.scrobble.ScrobbleData;

/**
 * Implements the listener of each request it starts, so every task reports straight back to this
 * fragment. The five tasks held in fields are kept so that onStop can cancel them.
 * ArtworkAdapterCallback delivers taps on the artwork pager.
 */
public class MasterFragment extends ScrobbleFragment implements MasterTask.MasterListener, SpotifyTask.SpotifyListener, ReleaseTask.ReleaseListener, UserCountTask.UserCountListener, MasterReleasesTask.MasterReleasesListener, ArtworkAdapter.ArtworkAdapterCallback {
  private View rootView;
  private MainActivity mainActivity;
  /**
   * Copied from the fragment arguments in onCreate. master_url is what onResume and the retry
   * paths fetch while master is still null. getInt yields 0 when the key is absent.
   */
  private Integer master_id;
  private String master_url;
  /**
   * Preloaded image URLs from the arguments. onCreateView shows the cover image if present,
   * otherwise the thumbnail, while the full record loads.
   */
  private String master_thumb;
  private String master_cover_image;
  /**
   * The loaded record. It is null until masterComplete, survives configuration changes because
   * onCreate retains the instance, and is cleared in onDestroy.
   */
  private Master master;
  private TextView fragment_master_artist_text;
  private TextView fragment_master_title;
  private ImageView fragment_master_image;
  private LinearLayout fragment_master_info;
  private LinearLayout fragment_master_info_content;
  private ArtworkAdapter artworkAdapter;
  /**
   * Result of the Spotify lookup. A non-null value stops drawMaster from searching again, and the
   * Spotify menu action reads it.
   */
  private SpotifyResult spotifyResult;
  /**
   * Options menu kept from onCreateOptionsMenu so the Spotify callbacks can show or hide the
   * Spotify item later.
   */
  private Menu menu;
  private SpotifyTask spotifyTask;
  private MasterTask masterTask;
  private MasterReleasesTask masterReleasesTask;
  /**
   * Opaque action-bar colour, resolved once in onCreate and reused whenever the bar is made fully
   * opaque.
   */
  private int myMain;
  /**
   * Consecutive MasterTask failures. masterError retries silently until this exceeds 2, then asks
   * the user.
   */
  private int tries = 0;
  /**
   * Tab names in pager order. A name's index is its pager position. That index is also stored as
   * the matching bottom-navigation item's condensed title, which the item listener parses back
   * into a page number.
   */
  private List<String> masterPages;
  private MasterSlidePagerAdapter masterSlidePagerAdapter;
  private WrapContentViewPager fragment_master_pager;
  private ViewPager mPager;
  /**
   * Artwork page to restore when drawMaster rebuilds the image pager. It is saved in onPause or by
   * setPrevImage.
   */
  private int prevImage = 0;
  private BottomNavigationView bottom_navigation;
  private MasterReleases masterReleases;
  private ReleaseTask releaseTask;
  private Release release;
  private ImageView fragment_master_artist_avatar;
  private ParallaxScrollView fragment_master_scroll;
  /**
   * Kept so the listener added in onCreateView can be removed in onDestroyView.
   */
  private ViewTreeObserver.OnScrollChangedListener scrollListener;
  /**
   * Shared-element name from the arguments, given to the header image so the enter transition can
   * pair it with the source view.
   */
  private String transitionName;
  private UserCountTask userCountTask;
  /**
   * Collection and wantlist counts for this master. The value is null until userCountComplete, and
   * the badge drawing treats null as having none.
   */
  private UserCount userCount;

  /**
   * Prefers the loaded record's id, then the id from the arguments. It returns -1 only when both
   * are null. Before the load finishes this returns the argument id, which is 0 if arguments
   * existed without that key.
   */
  public int getMasterId() {
    if (master != null)
      return master.getId();
    else if (master_id != null)
      return master_id;
    else
      return -1;
  }

  /**
   * Opens the full-screen artwork viewer at the tapped position. The images are passed as a Gson
   * JSON string along with the master title, and the transaction goes on the back stack so Back
   * returns here. The analytics call has its own try, so a logging failure never stops the
   * navigation.
   */
  @Override
  public void onArtworkClicked(int position) {
    try {
      Bundle bundle = new Bundle();
      bundle.putString("item_id", String.valueOf(master.getId()));
      Analytics.log("master_click_image", bundle);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      Fragment fragment = new ImageArtworkFragment();
      Bundle args = new Bundle();
      args.putString("images", GsonSingleton.getInstance().toJson(new Images(master.getImages())));
      args.putInt("current", position);
      args.putString("title", master.getTitle());
      fragment.setArguments(args);

      mainActivity.getSupportFragmentManager().beginTransaction()
          .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
          .replace(R.id.container, fragment)
          .addToBackStack(MyFragments.Image.name())
          .commit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Pager adapter whose pages are chosen by name from masterPages. Its count is the separately set
   * items field, not masterPages.size(). This lets onPause empty the pager without discarding the
   * list, and drawMaster or drawRelease restore the count later.
   */
  private class MasterSlidePagerAdapter extends FragmentPagerAdapter {
    public int items = 0;

    public MasterSlidePagerAdapter(FragmentManager fm) {
      super(fm);
    }

    /**
     * Swallows a NullPointerException thrown by the base adapter while finishing an update and
     * prints a line instead of crashing.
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
     * Builds the page for a position by its name. Tracklist and videos come from the master; Notes
     * and Credits come from the main release, which is only added to masterPages once loaded. A
     * name not matched here returns null.
     */
    @Override
    public Fragment getItem(int position) {
      if(masterPages.get(position).equals("Tracks")) {
        return TracklistFragment.newInstance(master);
      } else if (masterPages.get(position).equals("Videos")) {
        VideosFragment fragment = new VideosFragment();
        Bundle args = new Bundle();
        args.putString("videos", GsonSingleton.getInstance().toJson(master.getVideos()));
        fragment.setArguments(args);
        return fragment;
      } else if (masterPages.get(position).equals("Notes")) {
        return NotesFragment.newInstance(release);
      } else if(masterPages.get(position).equals("Credits")) {
        return CreditsFragment.newInstance(release);
      }
      return null;
    }

    @Override
    public int getCount() {
      return items;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return masterPages.get(position);
    }

    /**
     * Called with masterPages.size() after each change to the list and with 0 in onPause. A
     * notifyDataSetChanged must follow for the pager to pick up the new count.
     */
    public void setCount(int count) {
      this.items = count;
    }
  }

  /**
   * Keeps the host as MainActivity. The cast throws if the fragment is attached to any other
   * activity. The reference is cleared in onDetach.
   */
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    mainActivity = (MainActivity) activity;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Retaining the instance keeps master, release and the other loaded fields across a
    // configuration change. As a result, onResume redraws from memory instead of fetching again.
    setRetainInstance(true);
    setHasOptionsMenu(true);

    // Each argument is copied into a field, then the bundle is emptied.
    if(getArguments() != null) {
      master_id = getArguments().getInt("master_id");
      master_url = getArguments().getString("master_url");
      master_thumb = getArguments().getString("master_thumb");
      master_cover_image = getArguments().getString("master_cover_image");
      master_cover_image = getArguments().getString("master_cover_image");
      transitionName = getArguments().getString("transitionName");
      getArguments().clear();
    }

    myMain = ContextCompat.getColor(getActivity(), R.color.myMain);

    // The enter transition waits until Glide finishes the header image. Both request listeners in
    // onCreateView call startPostponedEnterTransition on success and on failure, so the transition
    // starts whichever way the load ends.
    postponeEnterTransition();
    setSharedElementEnterTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.change_image_transform));
    setSharedElementReturnTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.change_image_transform));
  }

  /**
   * Inflates the layout and binds the header views. It installs the scroll-driven action-bar fade,
   * starts the header image load that releases the postponed transition, wires the bottom
   * navigation to the pager and registers for player broadcasts. The record itself is drawn later
   * by drawMaster.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_item_master, container, false);

    fragment_master_title = rootView.findViewById(R.id.fragment_master_title);
    fragment_master_artist_text = rootView.findViewById(R.id.fragment_master_artist_text);
    fragment_master_artist_avatar = rootView.findViewById(R.id.fragment_master_artist_avatar);
    fragment_master_info = rootView.findViewById(R.id.fragment_master_info);
    fragment_master_info_content = rootView.findViewById(R.id.fragment_master_info_content);

    // A placeholder avatar is shown until drawRelease replaces it with the first release artist's
    // thumbnail.
    GlideApp.with(this)
        .load(R.drawable.avatar_small)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .circleCrop()
        .into(fragment_master_artist_avatar);

    try {
      fragment_master_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
      fragment_master_artist_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
    } catch (Exception e) {
      e.printStackTrace();
    }

    fragment_master_scroll = rootView.findViewById(R.id.fragment_master_scroll);
    // The listener maps the scroll position onto the action bar. The bar is fully transparent
    // before the fade zone and fully opaque past the info block's top, with a linear ramp over the
    // 255 pixels in between.
    fragment_master_scroll.getViewTreeObserver()
        .addOnScrollChangedListener(scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
          @Override
          public void onScrollChanged() {
            // Ignored while the fragment is not added or not visible, because the action bar
            // belongs to the host activity and other screens use it too.
            if(MasterFragment.this.isAdded() && isVisible()) {
              LinearLayout parent = (LinearLayout) fragment_master_info.getParent();
              // parallaxDiff is the scroll offset at which the info block's parent reaches the
              // bottom of the status bar.
              int parallaxDiff = parent.getTop();
              int toolBarHeight = mainActivity.getStatusBarHeight();
              parallaxDiff -= toolBarHeight;
              int scrollPos = fragment_master_scroll.getScrollY();
              // fade marks where the ramp begins, 255 pixels earlier, so each pixel scrolled
              // inside the ramp adds one alpha step.
              int fade = parallaxDiff - 255;

              if (scrollPos < fade) {
                mainActivity.getSupportActionBar().getCustomView().setAlpha(0);
                mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mainActivity, android.R.color.transparent)));
              } else if (scrollPos > parallaxDiff) {
                mainActivity.getSupportActionBar().getCustomView().setAlpha(1);
                mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(myMain));
              } else {
                // Worked example: a parent top of 800 and a status bar of 60 give parallaxDiff 740
                // and fade 485. At scroll 600, color is 115, or hex "73", so the background is
                // #73333333 and the custom view alpha is 115/255, about 0.45. Values below 16 give
                // one hex digit and are padded, so 5 becomes "05".
                int color = scrollPos - fade;
                String alpha = Integer.toHexString(color);
                if (alpha.length() == 1) {
                  alpha = "0" + alpha;
                }
                mainActivity.getSupportActionBar().getCustomView().setAlpha(color / 255f);
                mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#" + alpha + "333333")));
              }
            }
          }
        });

    fragment_master_image = rootView.findViewById(R.id.fragment_master_image);
    // The header image's margins are cleared in code here, and again in drawMaster after the
    // record is drawn.
    final ViewGroup.MarginLayoutParams fragment_master_image_MLP = (ViewGroup.MarginLayoutParams) fragment_master_image.getLayoutParams();
    fragment_master_image_MLP.setMargins(0, 0, 0, 0);
    fragment_master_image.setLayoutParams(fragment_master_image_MLP);

    // Setup transition
    if(transitionName != null) {
      fragment_master_image.setTransitionName(transitionName);
    }

    setSharedElementEnterTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.change_image_transform));
    setSharedElementReturnTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.change_image_transform));

    String imageUrl;
    if(master_cover_image != null) {
      imageUrl = master_cover_image;
    } else if (master_thumb != null) {
      imageUrl = master_thumb;
    } else {
      imageUrl = null;
    }

    // Use preloaded image if available, falling back to default cover images
    if(imageUrl != null) {
      // Error and fallback both show the default cover, so a failed or null load still puts an
      // image in place. dontAnimate sets the image without Glide's fade.
      RequestOptions options = new RequestOptions()
          .error(R.drawable.default_release_small)
          .fallback(R.drawable.default_release_small)
          .dontAnimate();

      Glide.with(this)
          .applyDefaultRequestOptions(options)
          .load(imageUrl)
          .listener(new RequestListener<android.graphics.drawable.Drawable>() {
            // Returning false lets Glide go on to apply the loaded image or its error drawable.
            // The listener only releases the postponed transition.
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<android.graphics.drawable.Drawable> target, boolean isFirstResource) {
              startPostponedEnterTransition();
              return false;
            }
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
              startPostponedEnterTransition();
              return false;
            }
          }).into(fragment_master_image);
    } else {
      RequestOptions options = new RequestOptions()
          .centerCrop()
          .dontAnimate();
      Glide.with(this)
          .applyDefaultRequestOptions(options)
          .load(R.drawable.default_release_small)
          .listener(new RequestListener<android.graphics.drawable.Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<android.graphics.drawable.Drawable> target, boolean isFirstResource) {
              startPostponedEnterTransition();
              return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
              startPostponedEnterTransition();
              return false;
            }
          }).into(fragment_master_image);
    }

    bottom_navigation = rootView.findViewById(R.id.bottom_navigation);
    // Each item's condensed title holds its page index, written by drawMaster or drawRelease. An
    // item without one fails to parse, is logged, and reports false so it is not shown as
    // selected.
    bottom_navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
      @Override
      public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        try {
          fragment_master_pager.setCurrentItem(Integer.valueOf(item.getTitleCondensed().toString()), true);
          return true;
        } catch (Exception e) {
          e.printStackTrace();
        }

        return false;
      }
    });

    try {
      rootView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    } catch (Exception e){
      e.printStackTrace();
    }

    // Listens through the local broadcast manager for MediaPlayerUpdate, so mUpdateUIReceiver can
    // switch the play button. onDestroyView unregisters it, keeping one registration per view.
    IntentFilter filter = new IntentFilter();
    filter.addAction("MediaPlayerUpdate");
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mUpdateUIReceiver, filter);

    return rootView;
  }

  /**
   * Inflates the master menu, tints the overflow icon white and pads the search icon. At density
   * 3, for example, the padding is 30 px on the left and 36 px top and bottom. The menu is stored
   * for the Spotify callbacks.
   */
  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);

    inflater.inflate(R.menu.master, menu);

    try {
      menu.findItem(R.id.overflow).getIcon().setColorFilter(ContextCompat.getColor(mainActivity, android.R.color.white), PorterDuff.Mode.SRC_ATOP);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      int padding = (int) (getResources().getDisplayMetrics().density * 12);
      View iconRight = menu.findItem(R.id.action_search).getActionView().findViewById(R.id.menuitem_search_icon);
      iconRight.setPadding(
          (int) (10 * getResources().getDisplayMetrics().density),
          padding,
          0,
          padding);
    } catch (Exception e) {
      e.printStackTrace();
    }

    this.menu = menu;
  }

  /**
   * Puts the shared action bar back to opaque with white titles, since this screen may have left
   * it transparent. It then drops the pager, view, record and scroll references.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    try {
      this.mainActivity.getSupportActionBar().getCustomView().setAlpha(1);
      this.mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(myMain));
      mainActivity.setTitlesColor(ContextCompat.getColor(mainActivity, android.R.color.white));
    } catch (Exception e) {
      e.printStackTrace();
    }

    mPager = null;
    rootView = null;
    master = null;
    fragment_master_scroll = null;
  }

  /**
   * Removes the scroll listener through the window's decor-view observer and unregisters the media
   * receiver, undoing what onCreateView added.
   */
  @Override
  public void onDestroyView() {
    if (fragment_master_scroll != null && scrollListener != null) {
      mainActivity.getWindow().getDecorView().getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    }
    super.onDestroyView();

    LocalBroadcastManager.getInstance(mainActivity).unregisterReceiver(mUpdateUIReceiver);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mainActivity = null;
  }

  /**
   * Handles the menu actions. Each branch logs analytics in its own try first, so logging cannot
   * block the action, and the outer try logs any other failure. Every branch except
   * recommendations, which returns true, ends in the superclass call.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    try {
      if (item.getItemId() == R.id.action_master_artist) {
        artistClick();
      } else if (item.getItemId() == R.id.action_master_versions) {
        try {
          Bundle bundle = new Bundle();
          bundle.putString("item_id", String.valueOf(master.getId()));
          Analytics.log("master_click_all_releases", bundle);
        } catch (Exception e) {
          e.printStackTrace();
        }

        Fragment fragment = new MasterListFragment();
        Bundle args = new Bundle();
        args.putInt("masterId", master.getId());
        fragment.setArguments(args);
        mainActivity.getSupportFragmentManager().beginTransaction()
            .replace(R.id.container, fragment, MyFragments.MasterList.name())
            .addToBackStack(MyFragments.MasterList.name())
            .commit();
      } else if (item.getItemId() == R.id.action_master_similar) {

        try {
          Bundle bundle = new Bundle();
          bundle.putString("item_id", String.valueOf(master.getId()));
          Analytics.log("master_click_similar", bundle);
        } catch (Exception e) {
          e.printStackTrace();
        }

        // Similar items: builds an Explore search from the master's styles, genres and decade,
        // adding each only when its string is non-empty. The search uses a fixed sort on "have" in
        // descending order.
        Fragment fragment = new ExploreFragment();
        Bundle args = new Bundle();

        String styles = "";
        if(master.getStyles() != null && master.getStyles().size() > 0) {
          styles = master.getStylesString(true, false);
        }
        if(styles.length() > 0) {
          args.putString("style", styles);
        }
        String genres = "";
        if(master.getGenres() != null && master.getGenres().size() > 0) {
          genres = master.getGenresString(true, false);
        }
        if(genres.length() > 0) {
          args.putString("genre", genres);
        }

        String date = master.getDecadeString();
        if(date.length() > 0) {
          args.putString("year", date);
        }

        args.putString("sorting", "&sort=have&sort_order=desc");
        fragment.setArguments(args);
        mainActivity.getSupportFragmentManager().beginTransaction()
            .replace(R.id.container, fragment, MyFragments.Explore.name())
            .addToBackStack("Explore")
            .commit();
      } else if (item.getItemId() == R.id.action_master_recommendations) {

        try {
          Bundle bundle = new Bundle();
          bundle.putString("item_id", String.valueOf(master.getId()));
          Analytics.log("master_click_recommendations", bundle);
        } catch (Exception e) {
          e.printStackTrace();
        }

        Fragment fragment = new RecommendationsFragment();
        Bundle args = new Bundle();
        args.putInt("masterId", master.getId());
        fragment.setArguments(args);
        mainActivity.getSupportFragmentManager().beginTransaction()
            .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
            .replace(R.id.container, fragment, MyFragments.Recommendations.name())
            .addToBackStack(MyFragments.Recommendations.name())
            .commit();
        return true;
      } else if(item.getItemId() == R.id.action_master_spotify) {

        try {
          Bundle bundle = new Bundle();
          bundle.putString("item_id", String.valueOf(master.getId()));
          Analytics.log("master_click_spotify", bundle);
        } catch (Exception e) {
          e.printStackTrace();
        }

        // Spotify choices: more than one album opens a picker, and exactly one album opens at
        // once. Only when albums are null or empty do tracks get the same treatment. With no
        // result, or with neither list filled, nothing happens.
        if(spotifyResult != null && spotifyResult.getAlbums() != null && spotifyResult.getAlbums().getItems().size() > 1) {
          String[] albumsString = new String[spotifyResult.getAlbums().getItems().size()];
          for (int i = 0; i < spotifyResult.getAlbums().getItems().size(); i++) {
            albumsString[i] = spotifyResult.getAlbums().getItems().get(i).getName();
          }

          new MaterialDialog.Builder(mainActivity)
              .title("These albums are available")
              .items(albumsString)
              .theme(Theme.LIGHT)
              .typeface("Roboto-Bold.ttf","Roboto-Light.ttf")
              .itemsCallback(new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                  try {
                    // The index chosen in the dialog points into the same list that built the
                    // names, so it picks the matching album URI. A launch failure shows a toast.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(spotifyResult.getAlbums().getItems().get(which).getUri()));
                    startActivity(intent);
                  } catch (Exception e) {
                    Toast.makeText(mainActivity, "Could not open Spotify", Toast.LENGTH_LONG).show();
                  }
                }
              })
              .show();
        } else if(spotifyResult != null && spotifyResult.getAlbums() != null && spotifyResult.getAlbums().getItems().size() == 1) {
          try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(spotifyResult.getAlbums().getItems().get(0)
                    .getUri())));
          } catch (Exception e) {
            e.printStackTrace();
          }
        } else if(spotifyResult != null && spotifyResult.getTracks() != null && spotifyResult.getTracks().getItems().size() > 1) {
          String[] albumsString = new String[spotifyResult.getTracks().getItems().size()];
          for (int i = 0; i < spotifyResult.getTracks().getItems().size(); i++) {
            albumsString[i] = spotifyResult.getTracks().getItems().get(i).getName();
          }

          new MaterialDialog.Builder(mainActivity)
              .title("These versions are available")
              .items(albumsString)
              .theme(Theme.LIGHT)
              .typeface("Roboto-Bold.ttf","Roboto-Light.ttf")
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
        } else if(spotifyResult != null && spotifyResult.getTracks() != null && spotifyResult.getTracks().getItems().size() == 1) {
          try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(spotifyResult.getTracks().getItems().get(0)
                    .getUri())));
          } catch (Exception e) {
            e.printStackTrace();
          }
        }

      } else if(item.getItemId() == R.id.action_master_lastfm) {
        try {
          SharedPreferences sharedPref = getActivity().getSharedPreferences("discogs", Context.MODE_PRIVATE);
          String username = sharedPref.getString("lastfmUser", "");
          String password = sharedPref.getString("lastfmPass", "");

          // Both a stored Last.fm user and session key are needed. If either is empty, the login
          // prompt opens instead of sending anything.
          if (username != null && username.length() > 0 && password != null && password.length() > 0) {
            // Builds one scrobble per entry whose type is "track" and skips all other entries.
            // Per-track artists become the track artist, with newlines turned into commas, and the
            // master artists become the album artist. Otherwise the master artists are the artist.
            List<ScrobbleData> scrobbles = new ArrayList<>();
            int offset = 0;
            for (Track track : master.getTracklist()) {
              if (track.getType_().equals("track")) {
                ScrobbleData scrobble = new ScrobbleData();
                if(track.getArtists() != null && track.getArtists().size() > 0) {
                  scrobble.setArtist(track.getArtistsToString().replace("\n", ", "));
                  scrobble.setAlbumArtist(master.getArtistsAsString(false));
                } else {
                  scrobble.setArtist(master.getArtistsAsString(false));
                }
                scrobble.setAlbum(master.getTitle());
                scrobble.setTrack(track.getTitle());
                // Timestamps start at the current time in seconds and advance by each earlier
                // track's getTrackLength value. Tracks of lengths L1 and L2 are stamped now and
                // now + L1, and a third track gets now + L1 + L2. A track without a duration adds
                // nothing, so the next track shares its timestamp.
                scrobble.setTimestamp(offset + (int) (System.currentTimeMillis() / 1000));
                if(track.getDuration() != null && track.getDuration().length() > 0) {
                  scrobble.setDuration(getTrackLength(track.getDuration()));
                  offset = offset + getTrackLength(track.getDuration());
                }

                scrobbles.add(scrobble);
              }
            }

            // Runs on the shared thread-pool executor so the network work stays off the main
            // thread, with this fragment passed in for its callbacks.
            ScrobbleTask scrobbleTask = new ScrobbleTask(MasterFragment.this, getContext(), null, scrobbles);
            scrobbleTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            try {
              Bundle bundle = new Bundle();
              bundle.putString("item_id", String.valueOf(master_id));
              bundle.putString("content_type", "album");
              Analytics.log("last_fm_scrobble", bundle);
            } catch (Exception e) {
              e.printStackTrace();
            }
          } else {
            promptLastfmDialog(null, master, null);
          }
        } catch (Exception e) {
          // Any failure while reading preferences or building scrobbles goes to scrobbleError
          // instead of the outer handler.
          scrobbleError(e.getLocalizedMessage(), null);
        }
      } else if (item.getItemId() == R.id.action_master_share) {
        try {
          Bundle bundle = new Bundle();
          bundle.putString("content_type", "master");
          Analytics.log("share", bundle);
        } catch (Exception e) {
          e.printStackTrace();
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        // Subject and body use the credited artists and title, so a master by A titled T is shared
        // as "A - T", with its URI in the body.
        intent.putExtra(Intent.EXTRA_SUBJECT, master.getArtistsAsString(true) + " - " + master.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, master.getArtistsAsString(true) + " - " + master.getTitle() + "\n\nUrl: " + master.getUri() + "\n\nShared from the Discogs App");
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "Share using:"));
      } else if (item.getItemId() == R.id.action_master_discogs) {

        try {
          Bundle bundle = new Bundle();
          // Builds the master's web page address from the base URL, the id and campaign
          // parameters. Both the logging and the browser launch only log their failures.
          bundle.putString("source", StaticValues.discogsWebBaseUrl + "master/" + master.getId() + "?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App");
          Analytics.log("view_website", bundle);
        } catch (Exception e) {
          e.printStackTrace();
        }

        try {
          startActivity(new Intent(Intent.ACTION_VIEW,
              Uri.parse(StaticValues.discogsWebBaseUrl + "master/" + master.getId() + "?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App")));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Records the shown artwork page, then empties both pagers. The tab count is set to 0 and the
   * artwork adapter gets an empty image set. drawMaster restores both from the retained master
   * when onResume runs.
   */
  @Override
  public void onPause() {
    super.onPause();

    if(mPager != null) {
      prevImage = mPager.getCurrentItem();
    }

    if(masterSlidePagerAdapter != null) {
      masterSlidePagerAdapter.setCount(0);
      masterSlidePagerAdapter.notifyDataSetChanged();
    }

    if(artworkAdapter != null) {
      artworkAdapter.setImages(new Images());
      artworkAdapter.notifyDataSetChanged();
    }

  }

  /**
   * Fetches the master when only the URL is known; otherwise it redraws the retained record with
   * scroll true, so the scroll position is kept. With neither a URL nor a master, nothing is
   * loaded.
   */
  @Override
  public void onResume() {
    super.onResume();

    mainActivity.setStatusBarPadding(false);

    if(master_url != null && master == null) {
      masterTask = new MasterTask(this, getContext());
      OkHttpWrapper.runAuthenticated(masterTask, master_url);
    } else if(master != null) {
      drawMaster(master, true);
    }

    if(fragment_master_scroll != null) {
      try {
        // Nudging the scroll by one pixel makes the scroll listener run, recomputing the
        // action-bar fade for the current position.
        fragment_master_scroll.scrollBy(0, 1);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    try {
      RelativeLayout fragment_release_shade = rootView.findViewById(R.id.fragment_master_shade);
      RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fragment_release_shade.getLayoutParams();
      // The shade height is the action bar plus twice the status bar. For example, 168 + 72 + 72
      // gives 312 px.
      int margin = mainActivity.getActionBarHeight() + mainActivity.getStatusBarHeight() + mainActivity.getStatusBarHeight();
      lp.height = margin;
      fragment_release_shade.setLayoutParams(lp);
    } catch (Exception e) {
      e.printStackTrace();
    }

    if(master != null && master.getTracklist() != null && master.getTracklist().size() > 0 && master.getTracklistContainsPreviews()) {
      showPlay();
    }

    try {
      Bundle params = new Bundle();
      params.putString("screen_name", "Master");
      params.putString("screen_class", "MasterFragment");
      Analytics.log("screen_view", params);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Restores the shared action bar to opaque with white titles, then cancels and forgets each
   * request still held in a field. Every cancel has its own try, so one failure does not skip the
   * rest.
   */
  @Override
  public void onStop() {

    try {
      mPager.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      this.mainActivity.getSupportActionBar().getCustomView().setAlpha(1);
      this.mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(myMain));
      mainActivity.setTitlesColor(ContextCompat.getColor(mainActivity, android.R.color.white));
    } catch (Exception e) {
      e.printStackTrace();
    }

    if(masterReleasesTask != null) {
      try {
        masterReleasesTask.cancel(true);
        masterReleasesTask = null;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    if(masterTask != null) {
      try {
        masterTask.cancel(true);
        masterTask = null;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    if(releaseTask != null) {
      try {
        releaseTask.cancel(true);
        releaseTask = null;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    if(userCountTask != null) {
      try {
        userCountTask.cancel(true);
        userCountTask = null;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    if(spotifyTask != null) {
      try {
        spotifyTask.cancel(true);
        spotifyTask = null;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    if(fragment_master_scroll != null) {
      try {
        fragment_master_scroll.scrollBy(0, 1);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    super.onStop();
  }

  /**
   * Stores the record and, when it is non-null and the view exists, draws it. With scroll false,
   * the first load, the view jumps to the top. With scroll true, a redraw from onResume, the
   * position is kept and the current nav item is set again at the end.
   */
  private void drawMaster(Master master, boolean scroll) {
    this.master = master;
    if(master != null && rootView != null) {
      if(mainActivity != null) {
        mainActivity.setTitles(master.getTitle());
      } else if (getActivity() != null) {
        ((MainActivity) getActivity()).setTitles(this.master.getTitle());
      }

      if(!scroll) {
        try {
          if (fragment_master_scroll != null) {
            fragment_master_scroll.fullScroll(View.FOCUS_UP);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      fragment_master_info.setVisibility(View.VISIBLE);

      try {
        // The Spotify search runs only while no result is stored, only when a Spotify app is
        // installed and a token exists, and only 250 ms later if the activity is still alive. It
        // searches by the first artist's name and the title.
        if((mainActivity.isPackageInstalled("com.spotify.mobile.android.ui") || mainActivity.isPackageInstalled("com.spotify.music")) && spotifyResult == null) {
          if (mainActivity != null && mainActivity.getSpotifyAuthToken() != null) {
            new Handler().postDelayed(new Runnable() {
              public void run() {
                if (mainActivity != null && !mainActivity.isFinishing()) {
                  spotifyTask = new SpotifyTask(MasterFragment.this, MyFragments.Master, MasterFragment.this.master.getArtists().get(0).getName(), MasterFragment.this.master.getTitle(), null, mainActivity.getSpotifyAuthToken());
                  spotifyTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
              }
            }, 250);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      fragment_master_title.setText(master.getTitle());
      fragment_master_title.setContentDescription(master.getTitle() + ", heading. ");

      fragment_master_artist_text.setText(master.getArtistsAsString(true));
      fragment_master_artist_text.setContentDescription( "Artist " + master.getArtistsAsString(true));

      LinearLayout fragment_master_released = rootView.findViewById(R.id.fragment_master_released);
      TextView fragment_master_released_text = rootView.findViewById(R.id.fragment_master_released_text);
      // A null or non-positive year hides the release row. Otherwise the row reads, for example,
      // "First released 1977", and drawRelease may add a country after it.
      if(master.getYear() != null && master.getYear() > 0) {
        fragment_master_released.setVisibility(View.VISIBLE);
        fragment_master_released_text.setText("First released " + master.getYear());
      } else {
        fragment_master_released.setVisibility(View.GONE);
      }


      LinearLayout fragment_master_genre = rootView.findViewById(R.id.fragment_master_genre);
      TextView fragment_master_genre_text = rootView.findViewById(R.id.fragment_master_genre_text);
      // The label is singular or plural by count, and tapping the row opens promptGenreStyle.
      // Without genres the row is hidden.
      if(master.getGenres() != null && master.getGenres().size() > 0) {
        if(master.getGenres().size() == 1) {
          fragment_master_genre_text.setText("Genre: " + master.getGenresReleaseString(2));
        } else {
          fragment_master_genre_text.setText("Genres: " + master.getGenresReleaseString(2));
        }

        fragment_master_genre.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            promptGenreStyle();
          }
        });
      } else {
        fragment_master_genre.setVisibility(View.GONE);
      }

      LinearLayout fragment_master_style = rootView.findViewById(R.id.fragment_master_style);
      TextView fragment_master_style_text = rootView.findViewById(R.id.fragment_master_style_text);
      if(master.getStyles() != null && master.getStyles().size() > 0) {
        if(master.getStyles().size() == 1) {
          fragment_master_style_text.setText("Style: " + master.getStylesReleaseString(2));
        } else {
          fragment_master_style_text.setText("Styles: " + master.getStylesReleaseString(2));
        }

        fragment_master_style.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            promptGenreStyle();
          }
        });
      } else {
        // Unlike the genre row, the style row stays visible with "Style: None" and no click
        // handler when there are no styles.
        fragment_master_style_text.setText("Style: None");
      }

      try {
        fragment_master_released_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        fragment_master_genre_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        fragment_master_style_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
      } catch (Exception e) {
        e.printStackTrace();
      }

      // The artist row, the artist name and the title all lead to artistClick.
      rootView.findViewById(R.id.fragment_master_artist).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          artistClick();
        }
      });

      rootView.findViewById(R.id.fragment_master_artist_text).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          artistClick();
        }
      });

      rootView.findViewById(R.id.fragment_master_title).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          artistClick();
        }
      });

      fragment_master_pager = rootView.findViewById(R.id.fragment_master_pager);

      // The adapter is created once and reused across redraws, while masterPages is rebuilt from
      // scratch each time. Tab order therefore always follows the add order below.
      if(masterSlidePagerAdapter == null) {
        masterSlidePagerAdapter = new MasterSlidePagerAdapter(getChildFragmentManager());
      }

      masterPages = new ArrayList<>();

      // Tabs are added in the order Tracks, Videos, Notes, Credits, skipping any without content.
      // Each shown nav item gets its tab index as its condensed title. For example, no tracklist,
      // some videos, no notes and a release with credits give Videos "0" and Credits "1". The
      // title reads "1 track", or "1,234 tracks" for 1234.
      if(!masterPages.contains("Tracks") && master.getTracklist() != null && master.getTracklist().size() > 0) {
        String title = master.getTracklistRealSize() == 1 ? "1 track" : new DecimalFormat("#,###").format(master.getTracklistRealSize()) + " tracks";
        masterPages.add("Tracks");
        bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_tracklist).setTitle(title);
        bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_tracklist).setVisible(true);
        bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_tracklist).setTitleCondensed(String.valueOf(masterPages.size() - 1));
      }

      if(!masterPages.contains("Videos") && master.getVideos() != null && master.getVideos().size() > 0) {
        masterPages.add("Videos");
        bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_videos).setVisible(true);
        bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_videos).setTitleCondensed(String.valueOf(masterPages.size() - 1));
      }

      // Notes and Credits need the main release. On the first draw, release is still null because
      // its request is started further down, so drawRelease adds these tabs later.
      if(!masterPages.contains("Notes") && release != null &&
          (
              (release.getNotes() != null && release.getNotes().length() > 0) ||
              (release.getNotes_html() != null && release.getNotes_html().length() > 0)||
              (release.getIdentifiers() != null && release.getIdentifiers().size() > 0)||
              release.getEstimated_weight() > -1 ||
              (release.getLabels() != null && release.getLabels().size() > 0 && release.hasLabelsWithCatno())
          )
        ) {
        masterPages.add("Notes");
        bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_notes).setVisible(true);
        bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_notes).setTitleCondensed(String.valueOf(masterPages.size() - 1));
      }

      if(!masterPages.contains("Credits") && release != null &&
          (
              (release.getExtraartists() != null && release.getExtraartists().size() > 0) ||
              (release.getCompanies() != null && release.getCompanies().size() > 0)
          )) {
        masterPages.add("Credits");
        bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_credits).setVisible(true);
        bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_credits).setTitleCondensed(String.valueOf(masterPages.size() - 1));
      }

      // The count is set from the list. With no tabs at all, the whole bottom-navigation container
      // is hidden.
      masterSlidePagerAdapter.setCount(masterPages.size());
      masterSlidePagerAdapter.notifyDataSetChanged();

      if(masterSlidePagerAdapter.getCount() == 0) {
        rootView.findViewById(R.id.bottom_navigation_container).setVisibility(View.GONE);
      }

      fragment_master_pager.setAdapter(masterSlidePagerAdapter);
      // The offscreen limit equals the tab count, so every tab page stays created. Four tabs, for
      // example, keep all four alive.
      fragment_master_pager.setOffscreenPageLimit(masterPages.size());

      fragment_master_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {}

        @Override
        public void onPageSelected(int pos) {
          try {
            // The analytics name comes from the nav item title. A leading digit means a count
            // title such as "12 tracks", which is cut after the first space to "tracks".
            String name = getNavItemForPage(pos).getTitle().toString();
            if (Character.isDigit(name.charAt(0))) {
              name = name.substring(name.indexOf(" ") + 1);
            }

            Bundle bundle = new Bundle();
            bundle.putString("item_id", String.valueOf(MasterFragment.this.master.getId()));
            bundle.putString("content_type", name);
            Analytics.log("master_click_nav", bundle);
          } catch (Exception e) {
            e.printStackTrace();
          }

          try {
            Menu menu = bottom_navigation.getMenu();
            try {
              // If the page has no nav item, the first menu item is checked instead.
              getNavItemForPage(pos).setChecked(true);
            } catch (Exception e) {
              menu.getItem(0).setChecked(true);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });

      mPager = rootView.findViewById(R.id.fragment_master_image_pager);

      try {

        // Artwork is shown only when the record has images and downloadImages allows it. The pager
        // returns to prevImage, and the dots indicator is attached only for two or more images.
        boolean downloadImages = mainActivity.downloadImages();

        if (master != null && master.getImages() != null && master.getImages().size() > 0 && downloadImages) {
          artworkAdapter = new ArtworkAdapter(this, Glide.with(MasterFragment.this), this.master.getTitle(), ContextCompat.getColor(getContext(), R.color.myBackground));
          artworkAdapter.setImages(new Images(master.getImages()));
          artworkAdapter.notifyDataSetChanged();
          mPager.setOffscreenPageLimit(2);
          mPager.setAdapter(artworkAdapter);
          try {
            mPager.setCurrentItem(prevImage);
          } catch (Exception e) {
            e.printStackTrace();
          }

          if (master.getImages().size() > 1) {
            WormDotsIndicator dotsIndicator = rootView.findViewById(R.id.worm_dots_indicator);
            dotsIndicator.setViewPager(mPager);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

      ViewGroup.MarginLayoutParams fragment_master_image_MLP = (ViewGroup.MarginLayoutParams) fragment_master_image.getLayoutParams();
      fragment_master_image_MLP.setMargins(0, 0, 0, 0);
      fragment_master_image.setLayoutParams(fragment_master_image_MLP);

      fragment_master_info.setVisibility(View.VISIBLE);
      fragment_master_info_content.setVisibility(View.VISIBLE);

      // Set actionbar back to start
      try {
        this.mainActivity.getSupportActionBar().getCustomView().setAlpha(0);
        this.mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mainActivity, android.R.color.transparent)));
      } catch (Exception e) {
        e.printStackTrace();
      }

      // The versions row opens the list of all releases of this master through MainActivity. Its
      // label is filled in by drawMasterReleases.
      TextView fragment_master_versions_icon = rootView.findViewById(R.id.fragment_master_versions_icon);
      TextView fragment_master_versions_text = rootView.findViewById(R.id.fragment_master_versions_text);

      try {
        fragment_master_versions_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
        fragment_master_versions_icon.setText("\uf03a");
        fragment_master_versions_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
      } catch (Exception e) {
        e.printStackTrace();
      }

      rootView.findViewById(R.id.fragment_master_versions).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          try {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", String.valueOf(MasterFragment.this.master.getId()));
            Analytics.log("master_click_all_releases", bundle);
          } catch (Exception e) {
            e.printStackTrace();
          }

          try {
            SearchRow searchRow = new SearchRow(MasterFragment.this.master.getId(), "https://api.valvivia.com/masters/" + MasterFragment.this.master.getId());
            mainActivity.onItemSelected(MyFragments.MasterList, searchRow, null);
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      });

      // Only logged-in users see the marketplace row. A count of 0 greys it out and hides the
      // count and chevron. A positive count shows, for example, "1,234 items" and makes the row
      // tappable. A null count keeps the layout's text and adds no handler.
      if(RealmService.isLoggedIn()) {
        TextView fragment_master_marketplace_buy_icon = rootView.findViewById(R.id.fragment_master_marketplace_buy_icon);
        TextView fragment_master_marketplace_buy_title = rootView.findViewById(R.id.fragment_master_marketplace_buy_title);
        TextView fragment_master_marketplace_buy_more = rootView.findViewById(R.id.fragment_master_marketplace_buy_more);
        TextView fragment_master_marketplace_buy_chevron = rootView.findViewById(R.id.fragment_master_marketplace_buy_chevron);

        if(master.getNum_for_sale() != null && master.getNum_for_sale() == 0) {
          fragment_master_marketplace_buy_title.setText("This item is not currently for sale");
          fragment_master_marketplace_buy_title.setTextColor(ContextCompat.getColor(mainActivity, R.color.myGray));
          fragment_master_marketplace_buy_icon.setTextColor(ContextCompat.getColor(mainActivity, R.color.myGray));
          fragment_master_marketplace_buy_more.setVisibility(View.GONE);
          fragment_master_marketplace_buy_chevron.setVisibility(View.GONE);
        } else if (master.getNum_for_sale() != null) {
          fragment_master_marketplace_buy_more.setText(new DecimalFormat("#,###").format(master.getNum_for_sale()) + " items");
        }

        try {
          fragment_master_marketplace_buy_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
          fragment_master_marketplace_buy_icon.setText("\uf155");
          fragment_master_marketplace_buy_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
          fragment_master_marketplace_buy_more.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
          fragment_master_marketplace_buy_chevron.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
          fragment_master_marketplace_buy_chevron.setText("\uf105");
        } catch (Exception e) {
          e.printStackTrace();
        }

        if(master.getNum_for_sale() != null && master.getNum_for_sale() > 0) {
          rootView.findViewById(R.id.fragment_master_marketplace_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              try {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", String.valueOf(MasterFragment.this.master.getId()));
                Analytics.log("master_click_buy", bundle);
              } catch (Exception e) {
                e.printStackTrace();
              }

              try {
                // The count is checked again at tap time against the current record.
                if(MasterFragment.this.master.getNum_for_sale() != null && MasterFragment.this.master.getNum_for_sale() > 0) {
                  Fragment fragment = new MarketplaceListingsFragment();
                  Bundle args = new Bundle();
                  args.putInt("masterId", MasterFragment.this.master.getId());
                  fragment.setArguments(args);

                  mainActivity.getSupportFragmentManager()
                      .beginTransaction()
                      .replace(R.id.container, fragment)
                      .addToBackStack(MyFragments.MarketplaceBuy.name())
                      .commit();
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          });
        }

      } else {
        rootView.findViewById(R.id.fragment_master_marketplace_buy).setVisibility(View.GONE);
        rootView.findViewById(R.id.fragment_master_marketplace_buy_divider).setVisibility(View.GONE);
      }

      // A release already loaded, such as one kept across a redraw, is drawn straight away.
      // Otherwise the master's main release is requested, and drawRelease runs from
      // releaseComplete.
      if(this.release == null) {
        releaseTask = new ReleaseTask(MasterFragment.this, getContext());
        OkHttpWrapper.runAuthenticated(releaseTask, "https://api.valvivia.com/releases/" + this.master.getMain_release());
      } else {
        drawRelease();
      }

      // One version per page is requested because only the pagination total is read.
      if(this.masterReleases == null) {
        masterReleasesTask = new MasterReleasesTask(MasterFragment.this, getContext(), false);
        OkHttpWrapper.runAuthenticated(masterReleasesTask, this.master.getVersions_url() + "?per_page=1");
      } else {
        drawMasterReleases();
      }

      // User counts are requested on every draw, unlike the release and versions, so the badges
      // pick up counts that have changed.
      userCountTask = new UserCountTask(MasterFragment.this, getContext());
      OkHttpWrapper.runAuthenticated(userCountTask, "https://api.valvivia.com/user/count/master/" + master.getId());

      if(scroll) {
        bottom_navigation.setSelectedItemId(bottom_navigation.getSelectedItemId());
      }
    }
  }

  /**
   * Maps a tab name to its nav item. Any name other than Tracks, Videos or Notes maps to the
   * credits item. A position outside masterPages throws.
   */
  private MenuItem getNavItemForPage(int pos) {
    String page = masterPages.get(pos);
    int id = page.equals("Tracks") ? R.id.bottom_navigation_menu_tracklist
        : page.equals("Videos") ? R.id.bottom_navigation_menu_videos
        : page.equals("Notes") ? R.id.bottom_navigation_menu_notes
        : R.id.bottom_navigation_menu_credits;
    return bottom_navigation.getMenu().findItem(id);
  }

  /**
   * Skipped once the activity is gone or finishing, since both badges take colours and animations
   * from it.
   */
  private void drawUserCount() {
    if(mainActivity != null && !mainActivity.isFinishing()) {
      drawCollectionIcon();

      drawWantlistIcon();
    }
  }

  /**
   * Styles the collection badge from userCount. The view's tag, "yes" or "no", records the current
   * style, so the fade and background swap happen only when the state changes. The layout must
   * give the view one of these tags, as a null tag would throw. Logged-out users do not see the
   * badge.
   */
  private void drawCollectionIcon() {
    LinearLayout fragment_master_collection_add = rootView.findViewById(R.id.fragment_master_collection_add);
    ImageView fragment_master_collection_add_icon = rootView.findViewById(R.id.fragment_master_collection_add_icon);

    if (mainActivity != null && RealmService.isLoggedIn()) {

      // Top padding is read before the background swap and applied to all sides after it. This is
      // needed because setting a background drawable can replace the view's padding with the
      // drawable's own.
      int padding = fragment_master_collection_add.getPaddingTop();

      final Animation fadeOut = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_out);
      final Animation fadeIn = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in);

      if (userCount != null && userCount.getCollection() != null && userCount.getCollection().getCount() != null && userCount.getCollection().getCount() > 0) {
        if (fragment_master_collection_add.getTag().equals("no")) {
          fragment_master_collection_add.startAnimation(fadeOut);
          fragment_master_collection_add.setBackgroundResource(R.drawable.rounded_collection);
          fragment_master_collection_add.startAnimation(fadeIn);
          fragment_master_collection_add.setTag("yes");
          fragment_master_collection_add_icon.setColorFilter(ContextCompat.getColor(mainActivity, android.R.color.white));
        }
      } else {
        if (fragment_master_collection_add.getTag().equals("yes")) {
          fragment_master_collection_add.startAnimation(fadeOut);
          fragment_master_collection_add.setBackgroundResource(R.drawable.rounded_items);
          fragment_master_collection_add.startAnimation(fadeIn);
          fragment_master_collection_add.setTag("no");
          fragment_master_collection_add_icon.setColorFilter(ContextCompat.getColor(mainActivity, android.R.color.black));
        }
      }

      fragment_master_collection_add.setVisibility(View.VISIBLE);
      fragment_master_collection_add.setPadding(padding, padding, padding, padding);

      // With a positive count, a tap opens the collection section and then, posted 100 ms later,
      // filters it by the master title. Otherwise a tap only shows a snackbar.
      if (userCount != null && userCount.getCollection() != null && userCount.getCollection().getCount() != null && userCount.getCollection().getCount() > 0) {
        fragment_master_collection_add.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            try {
              Analytics.log("master_click_collection_items", null);
            } catch (Exception e) {
              e.printStackTrace();
            }

            try {
              if(master != null && master.getId() > 0) {
                mainActivity.onItemSelected(MyFragments.Collection);
                new Handler().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    try {
                      mainActivity.collectionFragment.filterCollectionByText(master.getTitle());
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                  }
                }, 100);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
      } else {
        fragment_master_collection_add.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            try {
              Snackbar.make(rootView, "There are no versions of this in your collection", Snackbar.LENGTH_SHORT).show();
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
      }

      if (userCount != null && userCount.getCollection() != null && userCount.getCollection().getCount() != null && userCount.getCollection().getCount() > 0) {
        // The spoken description is plural unless the count is exactly 1, for example "You have 3
        // releases in your collection from this master."
        fragment_master_collection_add.setContentDescription("You have " + userCount.getCollection().getCount() + " release" + (userCount.getCollection().getCount() != 1 ? "s" : "") + " in your collection from this master. ");
      } else {
        fragment_master_collection_add.setContentDescription("You do not have any of this masters releases in your collection. ");
      }

    } else {
      fragment_master_collection_add.setVisibility(View.GONE);
    }
  }

  /**
   * Mirrors drawCollectionIcon for the wantlist. It follows the same tag rule, padding restore and
   * click pattern, but uses the wantlist count, background and section.
   */
  private void drawWantlistIcon() {
    LinearLayout fragment_master_wantlist_add = rootView.findViewById(R.id.fragment_master_wantlist_add);
    ImageView fragment_master_wantlist_add_icon = rootView.findViewById(R.id.fragment_master_wantlist_add_icon);

    if (mainActivity != null && RealmService.isLoggedIn()) {

      int padding = fragment_master_wantlist_add.getPaddingTop();

      final Animation fadeOut = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_out);
      final Animation fadeIn = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in);

      if (userCount != null && userCount.getWantlist() != null && userCount.getWantlist().getCount() != null && userCount.getWantlist().getCount() > 0) {
        if (fragment_master_wantlist_add.getTag().equals("no")) {
          fragment_master_wantlist_add.startAnimation(fadeOut);
          fragment_master_wantlist_add.setBackgroundResource(R.drawable.rounded_wantlist);
          fragment_master_wantlist_add.startAnimation(fadeIn);
          fragment_master_wantlist_add.setTag("yes");
          fragment_master_wantlist_add_icon.setColorFilter(ContextCompat.getColor(mainActivity, android.R.color.white));
        }
      } else {
        if (fragment_master_wantlist_add.getTag().equals("yes")) {
          fragment_master_wantlist_add.startAnimation(fadeOut);
          fragment_master_wantlist_add.setBackgroundResource(R.drawable.rounded_items);
          fragment_master_wantlist_add.startAnimation(fadeIn);
          fragment_master_wantlist_add.setTag("no");
          fragment_master_wantlist_add_icon.setColorFilter(ContextCompat.getColor(mainActivity, android.R.color.black));
        }
      }

      fragment_master_wantlist_add.setVisibility(View.VISIBLE);
      fragment_master_wantlist_add.setPadding(padding, padding, padding, padding);

      if (userCount != null && userCount.getWantlist() != null && userCount.getWantlist().getCount() != null && userCount.getWantlist().getCount() > 0) {
        fragment_master_wantlist_add.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            try {
              Analytics.log("master_click_wantlist_items", null);
            } catch (Exception e) {
              e.printStackTrace();
            }

            try {
              if(master != null && master.getId() > 0) {
                mainActivity.onItemSelected(MyFragments.Wantlist);
                new Handler().postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    try {
                      mainActivity.wantlistFragment.filterWantlistByText(master.getTitle());
                    } catch (Exception e) {
                      e.printStackTrace();
                    }
                  }
                }, 100);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
      } else {
        fragment_master_wantlist_add.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            try {
              Snackbar.make(rootView, "There are no versions of this in your wantlist", Snackbar.LENGTH_SHORT).show();
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        });
      }

      if (userCount != null && userCount.getWantlist() != null && userCount.getWantlist().getCount() != null && userCount.getWantlist().getCount() > 0) {
        fragment_master_wantlist_add.setContentDescription("You have " + userCount.getWantlist().getCount() + " release" + (userCount.getWantlist().getCount() != 1 ? "s" : "") + " in your wantlist from this master. ");
      } else {
        fragment_master_wantlist_add.setContentDescription("You do not have any of this masters releases in your wantlist. ");
      }

    } else {
      fragment_master_wantlist_add.setVisibility(View.GONE);
    }
  }

  /**
   * With one artist, this normally opens that artist. When the loaded release's first artist is in
   * blockedArtistIds, it instead opens an artist picker if the tracklist carries artists, and
   * otherwise does nothing. With several artists, it offers a dialog of names.
   */
  private void artistClick() {

    try {
      Bundle bundle = new Bundle();
      bundle.putString("item_id", String.valueOf(master.getId()));
      Analytics.log("master_click_artist", bundle);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      if (master.getArtists().size() == 1) {
        if(release != null && StaticValues.blockedArtistIds.contains(release.getArtists().get(0).getId())) {
          if(master.getTracklistContainsArtists()) {
            try {
              Fragment fragment = new ArtistSelectFragment();
              Bundle args = new Bundle();
              args.putInt("masterId", master.getId());
              fragment.setArguments(args);

              mainActivity.getSupportFragmentManager().beginTransaction()
                  .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                  .replace(R.id.container, fragment, MyFragments.Artists.name())
                  .addToBackStack(MyFragments.Artists.name())
                  .commit();
            } catch (Exception f) {
              try {
                Snackbar.make(mainActivity.getCurrentFocus(), "Could not open item", Snackbar.LENGTH_SHORT).show();
              } catch (Exception g) {
                g.printStackTrace();
              }
            }
          }
        } else {
          // SearchRow pairs the artist id with its resource URL, which MainActivity uses to open
          // the artist screen.
          SearchRow searchRow = new SearchRow(master.getArtists().get(0).getId(), master.getArtists().get(0).getResource_url());
          mainActivity.onItemSelected(MyFragments.Artist, searchRow, null);
        }
      } else {
        if (master == null) return;

        String[] choices = new String[master.getArtists().size()];
        for (int i = 0; i < this.master.getArtists().size(); i++) {
          choices[i] = this.master.getArtists().get(i).getName();
        }
        // LinkedHashSet drops repeated names but keeps first-seen order, so [A, B, A] becomes [A,
        // B].
        choices = new LinkedHashSet<>(Arrays.asList(choices)).toArray(new String[0]);

        try {
          new MaterialDialog.Builder(mainActivity)
              .title("Show artist")
              .items(choices)
              .theme(Theme.LIGHT)
              .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
              .itemsCallback(new MaterialDialog.ListCallback() {
                @Override
                public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                  SearchRow searchRow = new SearchRow(master.getArtists().get(which).getId(), master.getArtists().get(which).getResource_url());
                  mainActivity.onItemSelected(MyFragments.Artist, searchRow, null);
                }
              })
              .show();
        } catch (Exception e) {
          try {
            Snackbar.make(rootView, "Could not open view", Snackbar.LENGTH_SHORT).show();
          } catch (Exception f) {
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Drops the result if the fragment is no longer visible or has no view. Otherwise it draws the
   * record with scroll false and records a view entry in the "recentactivity" preference set.
   */
  @Override
  public void masterComplete(Master master) {

    if(!isVisible() || rootView == null) return;

    drawMaster(master, false);

    try {
      SharedPreferences sharedPref = mainActivity.getSharedPreferences("discogs", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = sharedPref.edit();
      Set<String> recent_activity = sharedPref.getStringSet("recentactivity", null);
      // The stored set is copied into a new HashSet before adding, because a set returned by
      // SharedPreferences.getStringSet must not be modified.
      Set<String> new_set = new HashSet<>();

      if(recent_activity != null) {
        new_set.addAll(recent_activity);
      }

      // The entry is the Gson JSON of an AppActivity holding the id, a "Title (Artist )" label,
      // the current date and the view type. Only the first artist is named.
      new_set.add(GsonSingleton.getInstance().toJson(new AppActivity(master.getId(), master.getTitle() + " (" + master.getArtists().get(0).getName() + " )", new Date(), AppActivity.ActivityType.VIEW_MASTER, null)));

      editor.putStringSet("recentactivity", new_set);
      editor.apply();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Retries silently while tries is 0, 1 or 2, so the dialog first appears on the fourth
   * consecutive failure. When online, the dialog shows the error text; otherwise it shows an
   * offline hint. Cancel goes back, Try again refetches, and Ok has no handler of its own.
   */
  @Override
  public void masterError(String error) {
    if(tries > 2) {
      // Assumes the device is online if the network check throws.
      boolean internet = true;
      try {
        internet = mainActivity.hasNetworkAccess();
      } catch (Exception e) {
        e.printStackTrace();
      }

      try {
        String content = "";
        if (internet) {
          content = "There was an error fetching the master\n" + "\n" + error;
        } else {
          content = "You appear to be offline. \n" + "\n" + "Please check your connection and try again.";
        }
        new MaterialDialog.Builder(mainActivity)
            .content(content)
            .positiveText("Ok")
            .positiveColor(ContextCompat.getColor(getActivity(), R.color.myAction))
            .negativeText("Cancel")
            .negativeColor(ContextCompat.getColor(getActivity(), R.color.myAction))
            .neutralText("Try again")
            .neutralColor(ContextCompat.getColor(getActivity(), R.color.myAction))
            .cancelable(false)
            .theme(Theme.LIGHT)
            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
            .callback(new MaterialDialog.ButtonCallback() {
              @Override
              public void onNegative(MaterialDialog dialog) { //this is "Cancel"
                super.onPositive(dialog);
                try {
                  if (mainActivity != null) {
                    mainActivity.onBackPressed();
                  } else if (getActivity() != null) {
                    getActivity().onBackPressed();
                  }
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
              @Override
              public void onNeutral(MaterialDialog dialog) { //this is "Try again"
                try {
                  masterTask = new MasterTask(MasterFragment.this, getContext());
                  OkHttpWrapper.runAuthenticated(masterTask, master_url);
                  // tries is reset after the increment at the end of masterError has already run,
                  // so the next failure starts a fresh round of three silent retries.
                  tries = 0;
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            }).show();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      try {
        masterTask = new MasterTask(this, getContext());
        OkHttpWrapper.runAuthenticated(masterTask, master_url);
      } catch (Exception e) {
        try {
          Toast.makeText(mainActivity, "Could not fetch release", Toast.LENGTH_LONG).show();
        } catch (Exception f) {
          f.printStackTrace();
        }
      }
    }
    tries++;
  }

  /**
   * Always stores the result. For the Release type, it reveals the Spotify menu item when a
   * Spotify app is installed. For the Track type, it offers a picker for several tracks or opens
   * the single one. Other types, including the Master type drawMaster uses, are only stored.
   */
  @Override
  public void spotifyResult(final SpotifyResult result, MyFragments type) {
    this.spotifyResult = result;
    if(type == MyFragments.Release) {
      try {
        if(mainActivity.isPackageInstalled("com.spotify.mobile.android.ui") || mainActivity.isPackageInstalled("com.spotify.music")) {
          menu.findItem(R.id.action_master_spotify).setVisible(true);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else if(type == MyFragments.Track) {
      try {
        if(mainActivity.isPackageInstalled("com.spotify.mobile.android.ui") || mainActivity.isPackageInstalled("com.spotify.music")) {
          if(result.getTracks().getItems().size() > 1) {
            String[] albumsString = new String[result.getTracks().getItems().size()];
            for (int i = 0; i < result.getTracks().getItems().size(); i++) {
              albumsString[i] = result.getTracks().getItems().get(i).getName();
            }

            new MaterialDialog.Builder(mainActivity)
                .title("These versions are available")
                .items(albumsString)
                .theme(Theme.LIGHT)
                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                .itemsCallback(new MaterialDialog.ListCallback() {
                  @Override
                  public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                    try {
                      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.getTracks().getItems().get(which).getUri()));
                      startActivity(intent);
                    } catch (Exception e) {
                      Toast.makeText(mainActivity, "Could not open Spotify", Toast.LENGTH_LONG).show();
                    }
                  }
                })
                .show();
          } else {
            try {
              startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.getTracks().getItems().get(0).getUri())));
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
   * A Release failure hides the Spotify item, and a Track failure shows a snackbar. Other types
   * are ignored.
   */
  @Override
  public void spotifyError(MyFragments type) {
    try {
      if(type == MyFragments.Release) {
        menu.findItem(R.id.action_master_spotify).setVisible(false);
      } else if (type == MyFragments.Track) {
        Snackbar.make(rootView, "Could not find any Spotify items", Snackbar.LENGTH_SHORT).show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Keeps the total for later redraws in drawMaster and updates the versions label now.
   */
  @Override
  public void masterReleasesComplete(MasterReleases masterReleases, boolean paginated) {
    this.masterReleases = masterReleases;
    drawMasterReleases();
  }

  @Override
  public void masterReleasesError(String error) {
  }

  /**
   * The label reads, for example, "Show all 1,234 versions >", using the pagination item count. A
   * missing pagination is only logged.
   */
  private void drawMasterReleases() {
    try {
      DecimalFormat decimalFormat = new DecimalFormat("#,###");
      ((TextView) rootView.findViewById(R.id.fragment_master_versions_text)).setText("Show all " + decimalFormat.format(masterReleases.getPagination().getItems()) + " versions >");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Offers a first dialog with a genre line and a style line, each only when present. The dialog
   * title joins both, for example "Genres & Style". Choosing a line opens the explore screen
   * directly when there is one value, or a second dialog listing every value when there are
   * several.
   */
  private void promptGenreStyle() {
    if (mainActivity != null && !mainActivity.isFinishing()) {
      String title = "";
      final List<String> list = new ArrayList<>();

      if (master != null && master.getGenres() != null && master.getGenres().size() > 0) {
        if(master.getGenres().size() == 1) {
          list.add("Genre: " + master.getGenresString(false, true));
          title = "Genre";
        } else {
          list.add("Genres: " + master.getGenresString(false, true));
          title = "Genres";
        }
      }

      if (master != null && master.getStyles() != null && master.getStyles().size() > 0) {
        if(master.getStyles().size() == 1) {
          list.add("Styles: " + master.getStylesString(false, true));
          title += (title.length() > 0 ? " & Style" : "Style");
        } else {
          list.add("Styles: " + master.getStylesString(false, true));
          title += (title.length() > 0 ? " & Styles" : "Styles");
        }
      }

      if(list.size() > 0) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mainActivity)
            .title(title)
            .items(list)
            .negativeText("Cancel")
            .itemsCallback(new MaterialDialog.ListCallback() {
              @Override
              public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                // Lines are told apart by their prefix, "Genre" or "Style", which matches both the
                // singular and plural labels.
                if (list.get(which).startsWith("Genre")) {
                  if (master.getGenres().size() == 1) {
                    try {
                      Bundle bundle = new Bundle();
                      bundle.putString("item_id", String.valueOf(master.getId()));
                      bundle.putString("content", master.getGenres().get(0));
                      Analytics.log("master_click_genre", bundle);
                    } catch (Exception e) {
                      e.printStackTrace();
                    }

                    try {
                      Fragment fragment = new GenreFragment();
                      Bundle args = new Bundle();
                      args.putString("genre", master.getGenres().get(0));
                      fragment.setArguments(args);

                      mainActivity.getSupportFragmentManager().beginTransaction()
                          .replace(R.id.container, fragment, MyFragments.Genre.name())
                          .addToBackStack(MyFragments.Genre.name())
                          .commit();
                    } catch (Exception e) {
                      try {
                        Snackbar.make(mainActivity.getCurrentFocus(), "Could not open item", Snackbar.LENGTH_SHORT).show();
                      } catch (Exception f) {
                        f.printStackTrace();
                      }
                    }
                  } else if (master.getGenres().size() > 1) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(mainActivity)
                        .title("Select genre")
                        .items(master.getGenres())
                        .itemsCallback(new MaterialDialog.ListCallback() {
                          @Override
                          public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence the_genre) {
                            try {
                              Bundle bundle = new Bundle();
                              bundle.putString("item_id", String.valueOf(master.getId()));
                              bundle.putString("content", master.getGenres().get(i));
                              Analytics.log("master_click_genre", bundle);
                            } catch (Exception e) {
                              e.printStackTrace();
                            }

                            try {
                              Fragment fragment = new GenreFragment();
                              Bundle args = new Bundle();
                              args.putString("genre", master.getGenres().get(i));
                              fragment.setArguments(args);

                              mainActivity.getSupportFragmentManager().beginTransaction()
                                  .replace(R.id.container, fragment, MyFragments.Genre.name())
                                  .addToBackStack(MyFragments.Genre.name())
                                  .commit();
                            } catch (Exception e) {
                              try {
                                Snackbar.make(mainActivity.getCurrentFocus(), "Could not open item", Snackbar.LENGTH_SHORT).show();
                              } catch (Exception f) {
                                f.printStackTrace();
                              }
                            }
                          }
                        })
                        .theme(Theme.LIGHT)
                        .typeface("Roboto-Bold.ttf","Roboto-Light.ttf");

                    builder.show();
                  }
                } else if (list.get(which).startsWith("Style")) {
                  if (master.getStyles().size() == 1) {
                    try {
                      Bundle bundle = new Bundle();
                      bundle.putString("item_id", String.valueOf(master.getId()));
                      bundle.putString("content", master.getStyles().get(0));
                      Analytics.log("master_click_style", bundle);
                    } catch (Exception e) {
                      e.printStackTrace();
                    }

                    try {
                      Fragment fragment = new StyleFragment();
                      Bundle args = new Bundle();
                      args.putString("style", master.getStyles().get(0));
                      fragment.setArguments(args);

                      mainActivity.getSupportFragmentManager().beginTransaction()
                          .replace(R.id.container, fragment, MyFragments.Style.name())
                          .addToBackStack(MyFragments.Style.name())
                          .commit();
                    } catch (Exception e) {
                      try {
                        Snackbar.make(mainActivity.getCurrentFocus(), "Could not open item", Snackbar.LENGTH_SHORT).show();
                      } catch (Exception f) {
                        f.printStackTrace();
                      }
                    }
                  } else if (master.getStyles().size() > 1) {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(mainActivity)
                        .title("Select style")
                        .items(master.getStyles())
                        .itemsCallback(new MaterialDialog.ListCallback() {
                          @Override
                          public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence the_genre) {
                            try {
                              Bundle bundle = new Bundle();
                              bundle.putString("item_id", String.valueOf(master.getId()));
                              bundle.putString("content", master.getStyles().get(i));
                              Analytics.log("master_click_style", bundle);
                            } catch (Exception e) {
                              e.printStackTrace();
                            }

                            try {
                              Fragment fragment = new StyleFragment();
                              Bundle args = new Bundle();
                              args.putString("style", master.getStyles().get(i));
                              fragment.setArguments(args);

                              mainActivity.getSupportFragmentManager().beginTransaction()
                                  .replace(R.id.container, fragment, MyFragments.Style.name())
                                  .addToBackStack(MyFragments.Style.name())
                                  .commit();
                            } catch (Exception e) {
                              try {
                                Snackbar.make(mainActivity.getCurrentFocus(), "Could not open item", Snackbar.LENGTH_SHORT).show();
                              } catch (Exception f) {
                                f.printStackTrace();
                              }
                            }
                          }
                        })
                        .theme(Theme.LIGHT)
                        .typeface("Roboto-Bold.ttf","Roboto-Light.ttf");

                    builder.show();
                  }
                }
              }
            })
            .theme(Theme.LIGHT)
            .typeface("Roboto-Bold.ttf","Roboto-Light.ttf");

        builder.show();
      }
    }
  }

  /**
   * Remembers position only when url matches an image of the loaded record; otherwise prevImage
   * keeps its value. drawMaster applies it on the next rebuild of the artwork pager.
   */
  public void setPrevImage(int position, String url) {
    try {
      if(master != null && master.getImages() != null) {
        for (Image image : master.getImages()) {
          if(image.getUri().equals(url)) {
            prevImage = position;
            break;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override
  public void releaseComplete(Release release) {
    this.release = release;

    drawRelease();
  }

  @Override
  public void releaseError(String error) {

  }

  /**
   * Adds what only the main release supplies: the artist avatar, the Notes and Credits tabs, and
   * the country after the release year. It relies on drawMaster having built masterPages, the
   * adapter and the pager. It does nothing without a live activity or a release.
   */
  private void drawRelease() {
    if(mainActivity != null && !mainActivity.isFinishing() && release != null) {
      if(release.getArtists() != null && release.getArtists().size() > 0 && release.getArtists().get(0).getThumbnail_url() != null && release.getArtists().get(0).getThumbnail_url().length() > 0) {
        GlideApp.with(this)
            .load(release.getArtists().get(0).getThumbnail_url())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .circleCrop()
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(fragment_master_artist_avatar);
      }

      // Same Notes test as in drawMaster. The contains check stops a second Notes tab when
      // drawMaster has already added one.
      if (!masterPages.contains("Notes") && (release.getNotes() != null && release.getNotes().length() > 0 || release.getNotes_html() != null && release.getNotes_html().length() > 0 || release.getIdentifiers() != null && release.getIdentifiers().size() > 0 || release.getEstimated_weight() > -1|| release.getLabels() != null && release.getLabels().size() > 0 && release.hasLabelsWithCatno())) {
        masterPages.add("Notes");
        bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_notes).setVisible(true);
        bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_notes).setTitleCondensed(String.valueOf(masterPages.size() - 1));
      }

      // Credits is added here when extra artists exist. The contains check keeps the tab single.
      if (!masterPages.contains("Credits") && release.getExtraartists() != null && release.getExtraartists().size() > 0) {
        masterPages.add("Credits");
        bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_credits).setVisible(true);
        bottom_navigation.getMenu().findItem(R.id.bottom_navigation_menu_credits).setTitleCondensed(String.valueOf(masterPages.size() - 1));
      }

      // The count is updated and the adapter notified, so tabs added here appear without a new
      // adapter. The offscreen limit grows with them.
      masterSlidePagerAdapter.setCount(masterPages.size());
      if(masterSlidePagerAdapter.getCount() == 0) {
        rootView.findViewById(R.id.bottom_navigation_container).setVisibility(View.GONE);
      }
      masterSlidePagerAdapter.notifyDataSetChanged();
      fragment_master_pager.setOffscreenPageLimit(masterPages.size());
      fragment_master_pager.invalidate();

      TextView fragment_master_released_text = rootView.findViewById(R.id.fragment_master_released_text);
      // The country is appended only when the year line has text, so "First released 1977" gets
      // the country after a separator. A hidden year row stays empty.
      if(fragment_master_released_text.getText().length() > 0) {
        if(release.getCountry() != null && release.getCountry().length() > 0) {
          fragment_master_released_text.append(" \u2022 " + release.getCountry());
        }
      }
    }
  }

  @Override
  public void userCountComplete(UserCount userCount) {
    this.userCount = userCount;
    drawUserCount();
  }

  @Override
  public void userCountError(String error) {

  }

  /**
   * Shows a spinning loading glyph in the play slot. It returns without effect when the view is
   * gone.
   */
  public void loadPlay() {
    if(rootView == null) return;

    TextView fragment_master_playing_icon_loading = rootView.findViewById(R.id.fragment_master_playing_icon_loading);
    fragment_master_playing_icon_loading.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome5Solid));
    final Animation rotation = AnimationUtils.loadAnimation(mainActivity, R.anim.rotate);
    fragment_master_playing_icon_loading.setText("\uf1ce");

    fragment_master_playing_icon_loading.startAnimation(rotation);
    fragment_master_playing_icon_loading.setVisibility(View.VISIBLE);
  }

  /**
   * Hides both the spinner and the play button and resets the spinner's rotation and animation.
   */
  public void hidePlay() {
    if(rootView == null) return;

    TextView fragment_master_playing_icon_loading = rootView.findViewById(R.id.fragment_master_playing_icon_loading);
    fragment_master_playing_icon_loading.setVisibility(View.INVISIBLE);
    fragment_master_playing_icon_loading.setRotation(0);
    fragment_master_playing_icon_loading.clearAnimation();

    TextView fragment_master_playing_icon = rootView.findViewById(R.id.fragment_master_playing_icon);
    fragment_master_playing_icon.setVisibility(View.INVISIBLE);
  }

  /**
   * Replaces the spinner with the play button and fades it in. The tap handler acts on the glyph
   * currently shown. The glyph mUpdateUIReceiver sets while this master plays closes the player,
   * and any other glyph starts a playlist.
   */
  public void showPlay() {
    if(rootView == null) return;

    TextView fragment_master_playing_icon_loading = rootView.findViewById(R.id.fragment_master_playing_icon_loading);
    fragment_master_playing_icon_loading.setVisibility(View.INVISIBLE);
    fragment_master_playing_icon_loading.clearAnimation();
    fragment_master_playing_icon_loading.setRotation(0);

    TextView fragment_master_playing_icon = rootView.findViewById(R.id.fragment_master_playing_icon);
    fragment_master_playing_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome5Solid));
    fragment_master_playing_icon.setText("\uf144");
    fragment_master_playing_icon.setVisibility(View.VISIBLE);
    fragment_master_playing_icon.startAnimation(AnimationUtils.loadAnimation(mainActivity, R.anim.fade_in));
    fragment_master_playing_icon.setContentDescription("Play " + master.getTitle() + ", button");
    fragment_master_playing_icon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        try {
          if(fragment_master_playing_icon.getText().equals("\uf28d")) {
            mainActivity.playerClose();
            fragment_master_playing_icon.setContentDescription("Play " + master.getTitle() + ", button");
          } else {
            MusicPlaylist playlist = new MusicPlaylist();

            // The playlist keeps only tracks with an attached playable preview, in tracklist
            // order, and carries the master for the player.
            for(Track track : master.getTracklist()) {
              if(track.getAppleMusicTrack() != null && track.getAppleMusicTrack().getAttributes().isPlayable()) {
                playlist.getItems().add(track.getAppleMusicTrack());
              }
            }

            playlist.setMaster(master);

            mainActivity.playerOpen(playlist);
            fragment_master_playing_icon.setContentDescription("Stop playing " + master.getTitle() + ", button");
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Updates the play button from player broadcasts. It shows the playing glyph only when the
   * broadcast says playing and its id matches a track of this master. Any other update, including
   * one for another master's track, resets the button to the play glyph.
   */
  private BroadcastReceiver mUpdateUIReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if(intent.getAction().equalsIgnoreCase("MediaPlayerUpdate")) {
        try {
          boolean playing = intent.getExtras().getBoolean("playing");
          String trackName = intent.getExtras().getString("id");
          boolean positive = false;

          // The loop stops at the first track whose preview id matches.
          for(Track track : master.getTracklist()) {
            if(track.getAppleMusicTrack() != null && track.getAppleMusicTrack().getId().equals(trackName)) {
              positive = true;
              break;
            }
          }

          TextView fragment_master_playing_icon = rootView.findViewById(R.id.fragment_master_playing_icon);

          if(positive && playing) {
            fragment_master_playing_icon.setText("\uf28d");
          } else {
            fragment_master_playing_icon.setText("\uf144");
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  };
}
