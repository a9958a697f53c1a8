package com.valvivia.app.fragments.items;

import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.adapters.ArtworkAdapter;
import com.valvivia.app.adapters.WrapContentViewPager;
import com.valvivia.app.fragments.ScrobbleFragment;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.TypefaceService;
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

public class ReleaseFragment extends ScrobbleFragment implements
    ReleaseTask.ReleaseListener,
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
  private View rootView;

  private String transitionName;
  private String release_cover_image;
  private String release_thumb;

  private ParallaxScrollView fragment_release_scroll;
  private BottomNavigationView bottom_navigation;
  private TextView fragment_release_title;
  private TextView fragment_release_artist_text;
  private ImageView fragment_release_artist_avatar;
  private ImageView fragment_release_image;
  private LinearLayout fragment_release_info;
  private LinearLayout fragment_release_info_content;
  private WrapContentViewPager fragment_release_pager;
  private Menu menu;
  private int myMain;

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.release, menu);

    try {
      MenuItem item = menu.findItem(R.id.overflow);
      // The overflow icon is tinted white. A missing item or icon is logged and skipped, so the
      // menu is still shown.
      item.getIcon().setColorFilter(ContextCompat.getColor(mainActivity, android.R.color.white), PorterDuff.Mode.SRC_ATOP);
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      final float scale = getResources().getDisplayMetrics().density;
      // This gives 12 dp of vertical padding around the search icon and 10 dp on the left,
      // converted to pixels with the screen density.
      int dpAsPixels = (int) (12 * scale);
      MenuItem searchItem = menu.findItem(R.id.action_search);
      View v = searchItem.getActionView();
      View searchIcon = v.findViewById(R.id.menuitem_search_icon);
      searchIcon.setPadding((int) (scale * 10), dpAsPixels, 0, dpAsPixels);
    } catch (Exception e) {
      e.printStackTrace();
    }

    // The menu is kept so that it can be reached after inflation.
    this.menu = menu;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_item_release, container, false);

    fragment_release_title = (TextView) rootView.findViewById(R.id.fragment_release_title);
    fragment_release_artist_text = (TextView) rootView.findViewById(R.id.fragment_release_artist_text);
    fragment_release_artist_avatar = (ImageView) rootView.findViewById(R.id.fragment_release_artist_avatar);
    fragment_release_info = (LinearLayout) rootView.findViewById(R.id.fragment_release_info);
    fragment_release_info_content = (LinearLayout) rootView.findViewById(R.id.fragment_release_info_content);

    // The placeholder avatar is a bundled drawable, so it is not written to the disk cache.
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
    // Fades the action bar in over a 255 px scroll window that ends where the info section's
    // parent meets the bottom of the status bar. For example, a parent top of 900 and a status bar
    // of 60 give an end of 840 and a start of 585.
    fragment_release_scroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
      @Override
      public void onScrollChanged() {
        // The view tree can report scrolls after the fragment is hidden or detached, and
        // mainActivity is null after onDetach.
        if (isAdded() && isVisible()) {
          LinearLayout parent = ((LinearLayout) fragment_release_info.getParent());
          int fragment_release_info_height = parent.getTop() - mainActivity.getStatusBarHeight();
          int scroll = fragment_release_scroll.getScrollY();
          int MAX = 0xFF;
          int start = fragment_release_info_height - MAX;

          if (scroll < start) {
            mainActivity.getSupportActionBar().getCustomView().setAlpha(0);
            mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mainActivity, android.R.color.transparent)));
          } else if (scroll > fragment_release_info_height) {
            mainActivity.getSupportActionBar().getCustomView().setAlpha(1);
            mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(myMain));
          } else {
            // Here scroll lies between start and fragment_release_info_height, so alpha stays
            // within 0..255. A scroll of 700 gives 115, which is hex "73" and builds "#73333333".
            int alpha = scroll - start;
            String s = Integer.toHexString(alpha);
            // Alpha values below 16 give one hex digit, so a leading zero keeps the string at the
            // eight digits parseColor needs for #AARRGGBB. Without it, parseColor would throw.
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
    // The image's margins are cleared so that it starts flush with its parent.
    layoutParams.setMargins(0, 0, 0, 0);
    fragment_release_image.setLayoutParams(layoutParams);
    //Image transition in & out
    if (transitionName != null) {
      fragment_release_image.setTransitionName(transitionName);
    }
    setSharedElementEnterTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.change_image_transform));
    setSharedElementReturnTransition(TransitionInflater.from(getContext()).inflateTransition(R.transition.change_image_transform));
    String imageURI = null;

    // The cover image is preferred over the thumbnail. With neither set, the default drawable is
    // loaded centre-cropped instead.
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

      Glide.with(this).applyDefaultRequestOptions(requestOptions).load(imageURI).listener(new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                    boolean isFirstResource) {
          // The enter transition is started on failure as well as on success, so the shared
          // element transition is never left waiting. Returning false lets Glide still apply the
          // error or fallback drawable.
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
      RequestOptions requestOptions = new RequestOptions()
          .centerCrop()
          .dontAnimate();

      Glide.with(this).applyDefaultRequestOptions(requestOptions).load(R.drawable.default_release_small).listener(new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
          // The same rule holds for the default image: the transition is started whatever the
          // outcome.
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
    bottom_navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
      @Override
      public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        try {
          // The pager index comes from the item's condensed title. A title that is not an integer
          // is caught, and the selection is rejected by returning false.
          fragment_release_pager.setCurrentItem(Integer.valueOf(item.getTitleCondensed().toString()), true);
          return true;
        } catch (Exception e) {
          e.printStackTrace();
        }
        return false;
      }
    });

    try {
      rootView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    } catch (Exception e) {
      e.printStackTrace();
    }

    IntentFilter filter = new IntentFilter();
    filter.addAction("MediaPlayerUpdate");
    // The receiver is registered here and unregistered in onDestroyView, so each created view
    // registers it exactly once. Moving either call breaks the pairing.
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mUpdateUIReceiver, filter);

    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    try {
      // The scroll listener may have left the action bar transparent, so it is restored to fully
      // opaque with the myMain colour and white titles.
      mainActivity.getSupportActionBar().getCustomView().setAlpha(1);
      mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(myMain));
      mainActivity.setTitlesColor(ContextCompat.getColor(mainActivity, android.R.color.white));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mUpdateUIReceiver);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // The scroll listener checks isAdded before it uses this field, so it does not touch the null
    // reference.
    mainActivity = null;
  }
}
