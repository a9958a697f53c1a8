/*
 * Holds typed references to the views of the fragment_search layout, so callers reach each view
 * through a field instead of searching by id. Both inflate overloads inflate that layout and hand
 * its root to bind. bind can also be called directly on a view that was already inflated. It looks
 * up every required view in a fixed order, wraps the filter sub-view in its own binding, and then
 * calls the private constructor. If a view is missing, the lookups stop at that point and a
 * NullPointerException names the missing id. The root must be a DrawerLayout, which getRoot
 * returns; all fields are final and set once.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.valvivia.app.R;
import com.google.android.flexbox.FlexboxLayout;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private. So every field points to a
 * view that was present in the tree when bind ran. Since the fields are final, later changes to
 * the hierarchy, such as a view being removed, are not reflected here.
 */
public final class FragmentSearchBinding implements ViewBinding {
  /**
   * This is the same View object that bind received, cast to DrawerLayout. It is kept private and
   * exposed only through getRoot.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Each public field is final and non-null once bind returns. Field names follow their layout ids
   * in camel case; for example, the id explore_mostcollected_text is bound to
   * exploreMostcollectedText.
   */
  @NonNull
  public final LinearLayout exploreBlog;

  @NonNull
  public final TextView exploreBlogIcon;

  @NonNull
  public final TextView exploreBlogText;

  @NonNull
  public final TextView exploreGenreTitle;

  @NonNull
  public final LinearLayout exploreGenres;

  @NonNull
  public final FlexboxLayout exploreGenresContent;

  @NonNull
  public final RelativeLayout exploreGenresContentParent;

  @NonNull
  public final LinearLayout exploreHot;

  @NonNull
  public final LinearLayout exploreHotContent;

  @NonNull
  public final HorizontalScrollView exploreHotScroll;

  @NonNull
  public final TextView exploreHotTitle;

  @NonNull
  public final LinearLayout exploreMostcollected;

  @NonNull
  public final TextView exploreMostcollectedText;

  @NonNull
  public final LinearLayout exploreMostwanted;

  @NonNull
  public final TextView exploreMostwantedText;

  @NonNull
  public final LinearLayout exploreRecent;

  @NonNull
  public final TextView exploreRecentText;

  /**
   * Unlike the other fields, this is a nested binding rather than a View. Its own root is the view
   * found under R.id.fragment_explore_filter.
   */
  @NonNull
  public final ExploreFilterBinding fragmentExploreFilter;

  @NonNull
  public final RelativeLayout fragmentExploreSearch;

  @NonNull
  public final ScrollView fragmentSearchExplore;

  @NonNull
  public final RelativeLayout fragmentSearchExploreSpotlight;

  @NonNull
  public final ViewPager fragmentSearchExploreSpotlightPager;

  @NonNull
  public final ScrollView fragmentSearchHistory;

  @NonNull
  public final RelativeLayout fragmentSearchHistoryBackground;

  @NonNull
  public final LinearLayout fragmentSearchHistoryContent;

  @NonNull
  public final RelativeLayout fragmentSearchOnetrustBackground;

  @NonNull
  public final RecyclerView fragmentSearchRecyclerView;

  @NonNull
  public final TextView searchContributeButton;

  @NonNull
  public final TextView searchContributeText;

  @NonNull
  public final ImageView searchImage;

  @NonNull
  public final ImageView searchProgress;

  @NonNull
  public final LinearLayout searchResults;

  @NonNull
  public final TextView searchScanAgainText;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final WormDotsIndicator wormDotsIndicator;

  /**
   * Stores each argument as given and does no lookups or checks of its own; it relies on bind to
   * pass only views it has already found. Many parameters share a type, such as TextView or
   * LinearLayout. A swapped argument in bind's call would still compile but would bind the wrong
   * view to a field.
   */
  private FragmentSearchBinding(@NonNull DrawerLayout rootView,
      @NonNull LinearLayout exploreBlog, @NonNull TextView exploreBlogIcon,
      @NonNull TextView exploreBlogText, @NonNull TextView exploreGenreTitle,
      @NonNull LinearLayout exploreGenres, @NonNull FlexboxLayout exploreGenresContent,
      @NonNull RelativeLayout exploreGenresContentParent, @NonNull LinearLayout exploreHot,
      @NonNull LinearLayout exploreHotContent, @NonNull HorizontalScrollView exploreHotScroll,
      @NonNull TextView exploreHotTitle, @NonNull LinearLayout exploreMostcollected,
      @NonNull TextView exploreMostcollectedText, @NonNull LinearLayout exploreMostwanted,
      @NonNull TextView exploreMostwantedText, @NonNull LinearLayout exploreRecent,
      @NonNull TextView exploreRecentText, @NonNull ExploreFilterBinding fragmentExploreFilter,
      @NonNull RelativeLayout fragmentExploreSearch, @NonNull ScrollView fragmentSearchExplore,
      @NonNull RelativeLayout fragmentSearchExploreSpotlight,
      @NonNull ViewPager fragmentSearchExploreSpotlightPager,
      @NonNull ScrollView fragmentSearchHistory,
      @NonNull RelativeLayout fragmentSearchHistoryBackground,
      @NonNull LinearLayout fragmentSearchHistoryContent,
      @NonNull RelativeLayout fragmentSearchOnetrustBackground,
      @NonNull RecyclerView fragmentSearchRecyclerView, @NonNull TextView searchContributeButton,
      @NonNull TextView searchContributeText, @NonNull ImageView searchImage,
      @NonNull ImageView searchProgress, @NonNull LinearLayout searchResults,
      @NonNull TextView searchScanAgainText, @NonNull TextView searchText,
      @NonNull WormDotsIndicator wormDotsIndicator) {
    this.rootView = rootView;
    this.exploreBlog = exploreBlog;
    this.exploreBlogIcon = exploreBlogIcon;
    this.exploreBlogText = exploreBlogText;
    this.exploreGenreTitle = exploreGenreTitle;
    this.exploreGenres = exploreGenres;
    this.exploreGenresContent = exploreGenresContent;
    this.exploreGenresContentParent = exploreGenresContentParent;
    this.exploreHot = exploreHot;
    this.exploreHotContent = exploreHotContent;
    this.exploreHotScroll = exploreHotScroll;
    this.exploreHotTitle = exploreHotTitle;
    this.exploreMostcollected = exploreMostcollected;
    this.exploreMostcollectedText = exploreMostcollectedText;
    this.exploreMostwanted = exploreMostwanted;
    this.exploreMostwantedText = exploreMostwantedText;
    this.exploreRecent = exploreRecent;
    this.exploreRecentText = exploreRecentText;
    this.fragmentExploreFilter = fragmentExploreFilter;
    this.fragmentExploreSearch = fragmentExploreSearch;
    this.fragmentSearchExplore = fragmentSearchExplore;
    this.fragmentSearchExploreSpotlight = fragmentSearchExploreSpotlight;
    this.fragmentSearchExploreSpotlightPager = fragmentSearchExploreSpotlightPager;
    this.fragmentSearchHistory = fragmentSearchHistory;
    this.fragmentSearchHistoryBackground = fragmentSearchHistoryBackground;
    this.fragmentSearchHistoryContent = fragmentSearchHistoryContent;
    this.fragmentSearchOnetrustBackground = fragmentSearchOnetrustBackground;
    this.fragmentSearchRecyclerView = fragmentSearchRecyclerView;
    this.searchContributeButton = searchContributeButton;
    this.searchContributeText = searchContributeText;
    this.searchImage = searchImage;
    this.searchProgress = searchProgress;
    this.searchResults = searchResults;
    this.searchScanAgainText = searchScanAgainText;
    this.searchText = searchText;
    this.wormDotsIndicator = wormDotsIndicator;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the view bind received, typed as DrawerLayout so callers can use drawer methods
    // without casting it themselves.
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Because there is no parent, the layout's root params are not resolved against any container.
    // The caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so that parent only supplies layout params. When asked to attach,
    // LayoutInflater returns the parent instead of the layout's root, and bind needs the layout's
    // root, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching. If a view is missing, the exception is thrown while the
    // root is already a child of parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A failed lookup breaks out of this labeled block and skips the constructor call. Control
    // reaches the code after the block only when some view is missing; on success, the method
    // returns from inside the block.
    missingId: {
      id = R.id.explore_blog;
      // The generic result is assigned straight to a typed local. If a view exists under this id
      // but has another class, the assignment throws ClassCastException instead of the
      // missing-view error.
      LinearLayout exploreBlog = ViewBindings.findChildViewById(rootView, id);
      // Lookups stop at the first miss, so the error names only the earliest missing id. For
      // example, if explore_hot_content and search_text were both absent, id would still hold
      // R.id.explore_hot_content when the break happens.
      if (exploreBlog == null) {
        break missingId;
      }

      id = R.id.explore_blog_icon;
      TextView exploreBlogIcon = ViewBindings.findChildViewById(rootView, id);
      if (exploreBlogIcon == null) {
        break missingId;
      }

      id = R.id.explore_blog_text;
      TextView exploreBlogText = ViewBindings.findChildViewById(rootView, id);
      if (exploreBlogText == null) {
        break missingId;
      }

      id = R.id.explore_genre_title;
      TextView exploreGenreTitle = ViewBindings.findChildViewById(rootView, id);
      if (exploreGenreTitle == null) {
        break missingId;
      }

      id = R.id.explore_genres;
      LinearLayout exploreGenres = ViewBindings.findChildViewById(rootView, id);
      if (exploreGenres == null) {
        break missingId;
      }

      id = R.id.explore_genres_content;
      FlexboxLayout exploreGenresContent = ViewBindings.findChildViewById(rootView, id);
      if (exploreGenresContent == null) {
        break missingId;
      }

      id = R.id.explore_genres_content_parent;
      RelativeLayout exploreGenresContentParent = ViewBindings.findChildViewById(rootView, id);
      if (exploreGenresContentParent == null) {
        break missingId;
      }

      id = R.id.explore_hot;
      LinearLayout exploreHot = ViewBindings.findChildViewById(rootView, id);
      if (exploreHot == null) {
        break missingId;
      }

      id = R.id.explore_hot_content;
      LinearLayout exploreHotContent = ViewBindings.findChildViewById(rootView, id);
      if (exploreHotContent == null) {
        break missingId;
      }

      id = R.id.explore_hot_scroll;
      HorizontalScrollView exploreHotScroll = ViewBindings.findChildViewById(rootView, id);
      if (exploreHotScroll == null) {
        break missingId;
      }

      id = R.id.explore_hot_title;
      TextView exploreHotTitle = ViewBindings.findChildViewById(rootView, id);
      if (exploreHotTitle == null) {
        break missingId;
      }

      id = R.id.explore_mostcollected;
      LinearLayout exploreMostcollected = ViewBindings.findChildViewById(rootView, id);
      if (exploreMostcollected == null) {
        break missingId;
      }

      id = R.id.explore_mostcollected_text;
      TextView exploreMostcollectedText = ViewBindings.findChildViewById(rootView, id);
      if (exploreMostcollectedText == null) {
        break missingId;
      }

      id = R.id.explore_mostwanted;
      LinearLayout exploreMostwanted = ViewBindings.findChildViewById(rootView, id);
      if (exploreMostwanted == null) {
        break missingId;
      }

      id = R.id.explore_mostwanted_text;
      TextView exploreMostwantedText = ViewBindings.findChildViewById(rootView, id);
      if (exploreMostwantedText == null) {
        break missingId;
      }

      id = R.id.explore_recent;
      LinearLayout exploreRecent = ViewBindings.findChildViewById(rootView, id);
      if (exploreRecent == null) {
        break missingId;
      }

      id = R.id.explore_recent_text;
      TextView exploreRecentText = ViewBindings.findChildViewById(rootView, id);
      if (exploreRecentText == null) {
        break missingId;
      }

      id = R.id.fragment_explore_filter;
      // This view is looked up as a plain View because its class is not needed here; it is only
      // passed on to ExploreFilterBinding.bind.
      View fragmentExploreFilter = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreFilter == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the remaining lookups.
      // The field receives this wrapper, not the raw view.
      ExploreFilterBinding binding_fragmentExploreFilter = ExploreFilterBinding.bind(fragmentExploreFilter);

      id = R.id.fragment_explore_search;
      RelativeLayout fragmentExploreSearch = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreSearch == null) {
        break missingId;
      }

      id = R.id.fragment_search_explore;
      ScrollView fragmentSearchExplore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchExplore == null) {
        break missingId;
      }

      id = R.id.fragment_search_explore_spotlight;
      RelativeLayout fragmentSearchExploreSpotlight = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchExploreSpotlight == null) {
        break missingId;
      }

      id = R.id.fragment_search_explore_spotlight_pager;
      ViewPager fragmentSearchExploreSpotlightPager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchExploreSpotlightPager == null) {
        break missingId;
      }

      id = R.id.fragment_search_history;
      ScrollView fragmentSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchHistory == null) {
        break missingId;
      }

      id = R.id.fragment_search_history_background;
      RelativeLayout fragmentSearchHistoryBackground = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchHistoryBackground == null) {
        break missingId;
      }

      id = R.id.fragment_search_history_content;
      LinearLayout fragmentSearchHistoryContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchHistoryContent == null) {
        break missingId;
      }

      id = R.id.fragment_search_onetrust_background;
      RelativeLayout fragmentSearchOnetrustBackground = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchOnetrustBackground == null) {
        break missingId;
      }

      id = R.id.fragment_search_recycler_view;
      RecyclerView fragmentSearchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSearchRecyclerView == null) {
        break missingId;
      }

      id = R.id.search_contribute_button;
      TextView searchContributeButton = ViewBindings.findChildViewById(rootView, id);
      if (searchContributeButton == null) {
        break missingId;
      }

      id = R.id.search_contribute_text;
      TextView searchContributeText = ViewBindings.findChildViewById(rootView, id);
      if (searchContributeText == null) {
        break missingId;
      }

      id = R.id.search_image;
      ImageView searchImage = ViewBindings.findChildViewById(rootView, id);
      if (searchImage == null) {
        break missingId;
      }

      id = R.id.search_progress;
      ImageView searchProgress = ViewBindings.findChildViewById(rootView, id);
      if (searchProgress == null) {
        break missingId;
      }

      id = R.id.search_results;
      LinearLayout searchResults = ViewBindings.findChildViewById(rootView, id);
      if (searchResults == null) {
        break missingId;
      }

      id = R.id.search_scan_again_text;
      TextView searchScanAgainText = ViewBindings.findChildViewById(rootView, id);
      if (searchScanAgainText == null) {
        break missingId;
      }

      id = R.id.search_text;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.worm_dots_indicator;
      WormDotsIndicator wormDotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (wormDotsIndicator == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded. A root that is not a DrawerLayout
      // fails here with ClassCastException, not with the missing-view message.
      return new FragmentSearchBinding((DrawerLayout) rootView, exploreBlog, exploreBlogIcon,
          exploreBlogText, exploreGenreTitle, exploreGenres, exploreGenresContent,
          exploreGenresContentParent, exploreHot, exploreHotContent, exploreHotScroll,
          exploreHotTitle, exploreMostcollected, exploreMostcollectedText, exploreMostwanted,
          exploreMostwantedText, exploreRecent, exploreRecentText, binding_fragmentExploreFilter,
          fragmentExploreSearch, fragmentSearchExplore, fragmentSearchExploreSpotlight,
          fragmentSearchExploreSpotlightPager, fragmentSearchHistory,
          fragmentSearchHistoryBackground, fragmentSearchHistoryContent,
          fragmentSearchOnetrustBackground, fragmentSearchRecyclerView, searchContributeButton,
          searchContributeText, searchImage, searchProgress, searchResults, searchScanAgainText,
          searchText, wormDotsIndicator);
    }
    // Turns the numeric id into its full resource name, e.g. com.valvivia.app:id/explore_blog, so
    // the message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break above. If search_text were the first missing view, the message
    // would be "Missing required view with ID: com.valvivia.app:id/search_text".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
