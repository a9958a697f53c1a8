/*
 * Binds the views of the fragment_explore_genre layout to typed final fields, so callers can reach
 * each child view without calling findViewById themselves. A caller either inflates through one of
 * the two inflate methods or passes an already inflated root to bind. Both paths end in bind,
 * which looks up every required ID under the root and stops at the first one it cannot find,
 * throwing NullPointerException with that view's name. When every view is found, bind hands them
 * all to the private constructor. The resulting object keeps the root, returned by getRoot, and
 * view references that are fixed at construction and never change afterwards.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvivia.app.R;

/**
 * Implements the ViewBinding contract, whose getRoot gives the outermost view. Instances come only
 * from bind, because the constructor is private, so every instance has passed bind's null checks.
 */
public final class FragmentExploreGenreBinding implements ViewBinding {
  /**
   * The layout's outermost view. bind casts the passed root to RelativeLayout, so this field's
   * type must match the root element of the layout, or bind fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout fragmentExploreGenreArtists;

  @NonNull
  public final LinearLayout fragmentExploreGenreArtistsContent;

  @NonNull
  public final TextView fragmentExploreGenreArtistsIcon;

  /**
   * Declared as HorizontalScrollView, so the view under this ID must be of that class. Changing
   * the view's class in the layout means changing this field, the constructor parameter and the
   * local variable in bind together.
   */
  @NonNull
  public final HorizontalScrollView fragmentExploreGenreArtistsScroll;

  @NonNull
  public final TextView fragmentExploreGenreArtistsTitle;

  @NonNull
  public final LinearLayout fragmentExploreGenreCollection;

  @NonNull
  public final TextView fragmentExploreGenreCollectionChevron;

  @NonNull
  public final LinearLayout fragmentExploreGenreCollectionClick;

  @NonNull
  public final LinearLayout fragmentExploreGenreCollectionContent;

  @NonNull
  public final TextView fragmentExploreGenreCollectionIcon;

  @NonNull
  public final TextView fragmentExploreGenreCollectionMore;

  @NonNull
  public final HorizontalScrollView fragmentExploreGenreCollectionScroll;

  @NonNull
  public final TextView fragmentExploreGenreCollectionTitle;

  /**
   * The name keeps lowercase "items" to match its resource ID. Renaming the field alone would
   * leave the lookup in bind unchanged, but the missingId string and constructor parameter would
   * then need to follow.
   */
  @NonNull
  public final LinearLayout fragmentExploreGenreCollectionitems;

  @NonNull
  public final TextView fragmentExploreGenreCollectionitemsText;

  @NonNull
  public final TextView fragmentExploreGenreCollectionitemsTitle;

  @NonNull
  public final TextView fragmentExploreGenreDesc;

  /**
   * Typed RelativeLayout rather than a plain View, so code using it may call RelativeLayout
   * methods directly. A different view class under this ID would break bind.
   */
  @NonNull
  public final RelativeLayout fragmentExploreGenreDescGradient;

  @NonNull
  public final LinearLayout fragmentExploreGenreMarketplace;

  @NonNull
  public final TextView fragmentExploreGenreMarketplaceText;

  @NonNull
  public final TextView fragmentExploreGenreMarketplaceTitle;

  @NonNull
  public final LinearLayout fragmentExploreGenreReleases;

  @NonNull
  public final TextView fragmentExploreGenreReleasesText;

  @NonNull
  public final TextView fragmentExploreGenreReleasesTitle;

  @NonNull
  public final LinearLayout fragmentExploreGenreStatsHistory;

  @NonNull
  public final TextView fragmentExploreGenreStatsHistoryText;

  /**
   * StatsStyles and StatsSubmitters each come with a RelativeLayout divider field, while
   * StatsHistory has none. Code that treats the three stats entries alike must allow for this.
   */
  @NonNull
  public final LinearLayout fragmentExploreGenreStatsStyles;

  @NonNull
  public final RelativeLayout fragmentExploreGenreStatsStylesDivider;

  @NonNull
  public final TextView fragmentExploreGenreStatsStylesText;

  @NonNull
  public final LinearLayout fragmentExploreGenreStatsSubmitters;

  @NonNull
  public final RelativeLayout fragmentExploreGenreStatsSubmittersDivider;

  @NonNull
  public final TextView fragmentExploreGenreStatsSubmittersText;

  @NonNull
  public final TextView fragmentExploreGenreTitle;

  @NonNull
  public final LinearLayout fragmentExploreGenreTrending;

  @NonNull
  public final TextView fragmentExploreGenreTrendingChevron;

  @NonNull
  public final LinearLayout fragmentExploreGenreTrendingClick;

  @NonNull
  public final LinearLayout fragmentExploreGenreTrendingContent;

  @NonNull
  public final TextView fragmentExploreGenreTrendingIcon;

  @NonNull
  public final TextView fragmentExploreGenreTrendingMore;

  @NonNull
  public final HorizontalScrollView fragmentExploreGenreTrendingScroll;

  @NonNull
  public final TextView fragmentExploreGenreTrendingTitle;

  /**
   * Stores its arguments only. The argument order in the call at the end of bind must match this
   * parameter list exactly. Many neighbouring parameters share a type (LinearLayout or TextView),
   * so a swapped pair would still compile but bind the wrong views.
   */
  private FragmentExploreGenreBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout fragmentExploreGenreArtists,
      @NonNull LinearLayout fragmentExploreGenreArtistsContent,
      @NonNull TextView fragmentExploreGenreArtistsIcon,
      @NonNull HorizontalScrollView fragmentExploreGenreArtistsScroll,
      @NonNull TextView fragmentExploreGenreArtistsTitle,
      @NonNull LinearLayout fragmentExploreGenreCollection,
      @NonNull TextView fragmentExploreGenreCollectionChevron,
      @NonNull LinearLayout fragmentExploreGenreCollectionClick,
      @NonNull LinearLayout fragmentExploreGenreCollectionContent,
      @NonNull TextView fragmentExploreGenreCollectionIcon,
      @NonNull TextView fragmentExploreGenreCollectionMore,
      @NonNull HorizontalScrollView fragmentExploreGenreCollectionScroll,
      @NonNull TextView fragmentExploreGenreCollectionTitle,
      @NonNull LinearLayout fragmentExploreGenreCollectionitems,
      @NonNull TextView fragmentExploreGenreCollectionitemsText,
      @NonNull TextView fragmentExploreGenreCollectionitemsTitle,
      @NonNull TextView fragmentExploreGenreDesc,
      @NonNull RelativeLayout fragmentExploreGenreDescGradient,
      @NonNull LinearLayout fragmentExploreGenreMarketplace,
      @NonNull TextView fragmentExploreGenreMarketplaceText,
      @NonNull TextView fragmentExploreGenreMarketplaceTitle,
      @NonNull LinearLayout fragmentExploreGenreReleases,
      @NonNull TextView fragmentExploreGenreReleasesText,
      @NonNull TextView fragmentExploreGenreReleasesTitle,
      @NonNull LinearLayout fragmentExploreGenreStatsHistory,
      @NonNull TextView fragmentExploreGenreStatsHistoryText,
      @NonNull LinearLayout fragmentExploreGenreStatsStyles,
      @NonNull RelativeLayout fragmentExploreGenreStatsStylesDivider,
      @NonNull TextView fragmentExploreGenreStatsStylesText,
      @NonNull LinearLayout fragmentExploreGenreStatsSubmitters,
      @NonNull RelativeLayout fragmentExploreGenreStatsSubmittersDivider,
      @NonNull TextView fragmentExploreGenreStatsSubmittersText,
      @NonNull TextView fragmentExploreGenreTitle,
      @NonNull LinearLayout fragmentExploreGenreTrending,
      @NonNull TextView fragmentExploreGenreTrendingChevron,
      @NonNull LinearLayout fragmentExploreGenreTrendingClick,
      @NonNull LinearLayout fragmentExploreGenreTrendingContent,
      @NonNull TextView fragmentExploreGenreTrendingIcon,
      @NonNull TextView fragmentExploreGenreTrendingMore,
      @NonNull HorizontalScrollView fragmentExploreGenreTrendingScroll,
      @NonNull TextView fragmentExploreGenreTrendingTitle) {
    // These assignments perform no checks of their own; the non-null guarantee rests entirely on
    // bind.
    this.rootView = rootView;
    this.fragmentExploreGenreArtists = fragmentExploreGenreArtists;
    this.fragmentExploreGenreArtistsContent = fragmentExploreGenreArtistsContent;
    this.fragmentExploreGenreArtistsIcon = fragmentExploreGenreArtistsIcon;
    this.fragmentExploreGenreArtistsScroll = fragmentExploreGenreArtistsScroll;
    this.fragmentExploreGenreArtistsTitle = fragmentExploreGenreArtistsTitle;
    this.fragmentExploreGenreCollection = fragmentExploreGenreCollection;
    this.fragmentExploreGenreCollectionChevron = fragmentExploreGenreCollectionChevron;
    this.fragmentExploreGenreCollectionClick = fragmentExploreGenreCollectionClick;
    this.fragmentExploreGenreCollectionContent = fragmentExploreGenreCollectionContent;
    this.fragmentExploreGenreCollectionIcon = fragmentExploreGenreCollectionIcon;
    this.fragmentExploreGenreCollectionMore = fragmentExploreGenreCollectionMore;
    this.fragmentExploreGenreCollectionScroll = fragmentExploreGenreCollectionScroll;
    this.fragmentExploreGenreCollectionTitle = fragmentExploreGenreCollectionTitle;
    this.fragmentExploreGenreCollectionitems = fragmentExploreGenreCollectionitems;
    this.fragmentExploreGenreCollectionitemsText = fragmentExploreGenreCollectionitemsText;
    this.fragmentExploreGenreCollectionitemsTitle = fragmentExploreGenreCollectionitemsTitle;
    this.fragmentExploreGenreDesc = fragmentExploreGenreDesc;
    this.fragmentExploreGenreDescGradient = fragmentExploreGenreDescGradient;
    this.fragmentExploreGenreMarketplace = fragmentExploreGenreMarketplace;
    this.fragmentExploreGenreMarketplaceText = fragmentExploreGenreMarketplaceText;
    this.fragmentExploreGenreMarketplaceTitle = fragmentExploreGenreMarketplaceTitle;
    this.fragmentExploreGenreReleases = fragmentExploreGenreReleases;
    this.fragmentExploreGenreReleasesText = fragmentExploreGenreReleasesText;
    this.fragmentExploreGenreReleasesTitle = fragmentExploreGenreReleasesTitle;
    this.fragmentExploreGenreStatsHistory = fragmentExploreGenreStatsHistory;
    this.fragmentExploreGenreStatsHistoryText = fragmentExploreGenreStatsHistoryText;
    this.fragmentExploreGenreStatsStyles = fragmentExploreGenreStatsStyles;
    this.fragmentExploreGenreStatsStylesDivider = fragmentExploreGenreStatsStylesDivider;
    this.fragmentExploreGenreStatsStylesText = fragmentExploreGenreStatsStylesText;
    this.fragmentExploreGenreStatsSubmitters = fragmentExploreGenreStatsSubmitters;
    this.fragmentExploreGenreStatsSubmittersDivider = fragmentExploreGenreStatsSubmittersDivider;
    this.fragmentExploreGenreStatsSubmittersText = fragmentExploreGenreStatsSubmittersText;
    this.fragmentExploreGenreTitle = fragmentExploreGenreTitle;
    this.fragmentExploreGenreTrending = fragmentExploreGenreTrending;
    this.fragmentExploreGenreTrendingChevron = fragmentExploreGenreTrendingChevron;
    this.fragmentExploreGenreTrendingClick = fragmentExploreGenreTrendingClick;
    this.fragmentExploreGenreTrendingContent = fragmentExploreGenreTrendingContent;
    this.fragmentExploreGenreTrendingIcon = fragmentExploreGenreTrendingIcon;
    this.fragmentExploreGenreTrendingMore = fragmentExploreGenreTrendingMore;
    this.fragmentExploreGenreTrendingScroll = fragmentExploreGenreTrendingScroll;
    this.fragmentExploreGenreTrendingTitle = fragmentExploreGenreTrendingTitle;
  }

  /**
   * Returns RelativeLayout instead of View, as a covariant override of the ViewBinding method, so
   * callers get RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The layout_ attributes on the root element then produce no
   * LayoutParams, and the caller is responsible for attaching the returned root.
   */
  @NonNull
  public static FragmentExploreGenreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent lets LayoutInflater build LayoutParams for the root from its layout_
   * attributes, even though attaching is handled separately below.
   */
  @NonNull
  public static FragmentExploreGenreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false here. With true, LayoutInflater.inflate returns the parent
    // rather than the inflated view, and bind needs the layout's own root to cast and search.
    View root = inflater.inflate(R.layout.fragment_explore_genre, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it.
    // The root is added only after inflation completes.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attached and detached roots go through the same lookups, so the resulting binding holds the
    // same views either way.
    return bind(root);
  }

  /**
   * Can also be used on a view inflated elsewhere, provided it is a RelativeLayout whose subtree
   * contains every required ID. Lookups search the root and its descendants; if an ID occurs more
   * than once, the view findViewById returns is the one bound.
   */
  @NonNull
  public static FragmentExploreGenreBinding bind(@NonNull View rootView) {
    // Holds the field name of the view being looked up, reported if it is missing.
    String missingId;
    // Each failed lookup uses break to jump out of the labeled block straight to the throw after
    // it. The success path returns from inside the block, so the throw runs only when some lookup
    // returned null.
    missingView: {
      // missingId is assigned before each lookup, so when that lookup fails it already names the
      // view. It holds the field name, not the resource ID name.
      missingId = "fragmentExploreGenreArtists";
      // findViewById is generic, so its result is cast to the declared type at this assignment. A
      // view of another class under this ID throws ClassCastException here rather than reaching
      // the NullPointerException below.
      LinearLayout fragmentExploreGenreArtists = rootView.findViewById(R.id.fragment_explore_genre_artists);
      if (fragmentExploreGenreArtists == null) {
        break missingView;
      }

      missingId = "fragmentExploreGenreArtistsContent";
      LinearLayout fragmentExploreGenreArtistsContent = rootView.findViewById(R.id.fragment_explore_genre_artists_content);
      if (fragmentExploreGenreArtistsContent == null) {
        break missingView;
      }

      missingId = "fragmentExploreGenreArtistsIcon";
      TextView fragmentExploreGenreArtistsIcon = rootView.findViewById(R.id.fragment_explore_genre_artists_icon);
      if (fragmentExploreGenreArtistsIcon == null) {
        break missingView;
      }

      missingId = "fragmentExploreGenreArtistsScroll";
      HorizontalScrollView fragmentExploreGenreArtistsScroll = rootView.findViewById(R.id.fragment_explore_genre_artists_scroll);
      if (fragmentExploreGenreArtistsScroll == null) {
        break missingView;
      }

      missingId = "fragmentExploreGenreArtistsTitle";
      TextView fragmentExploreGenreArtistsTitle = rootView.findViewById(R.id.fragment_explore_genre_artists_title);
      if (fragmentExploreGenreArtistsTitle == null) {
        break missingView;
      }

      // Lookups run in the alphabetical order of the field names, not in the order the views
      // appear in the layout. If several IDs are absent, only the earliest in this order is named
      // in the exception.
      missingId = "fragmentExploreGenreCollection";
      LinearLayout fragmentExploreGenreCollection = rootView.findViewById(R.id.fragment_explore_genre_collection);
      if (fragmentExploreGenreCollection == null) {
        break missingView;
      }

      missingId = "fragmentExploreGenreCollectionChevron";
      TextView fragmentExploreGenreCollectionChevron = rootView.findViewById(R.id.fragment_explore_genre_collection_chevron);
      if (fragmentExploreGenreCollectionChevron == null) {
        break missingView;
      }

      missingId = "fragmentExploreGenreCollectionClick";
      LinearLayout fragmentExploreGenreCollectionClick = rootView.findViewById(R.id.fragment_explore_genre_collection_click);
      if (fragmentExploreGenreCollectionClick == null) {
        break missingView;
      }

      missingId = "fragmentExploreGenreCollectionContent";
      LinearLayout fragmentExploreGenreCollectionContent = rootView.findViewById(R.id.fragment_explore_genre_collection_content);
      if (fragmentExploreGenreCollectionContent == null) {
        break missingView;
      }

      missingId = "fragmentExploreGenreCollectionIcon";
      TextView fragmentExploreGenreCollectionIcon = rootView.findViewById(R.id.fragment_explore_genre_collection_icon);
      if (fragmentExploreGenreCollectionIcon == null) {
        break missingView;
      }

      missingId = "fragmentExploreGenreCollectionMore";
      TextView fragmentExploreGenreCollectionMore = rootView.findViewById(R.id.fragment_explore_genre_collection_more);
      if (fragmentExploreGenreCollectionMore == null) {
        break missingView;
      }

      missingId = "fragmentExploreGenreCollectionScroll";
      HorizontalScrollView fragmentExploreGenreCollectionScroll = rootView.findViewById(R.id.fragment_explore_genre_collection_scroll);
      if (fragmentExploreGenreCollectionScroll == null) {
        break missingView;
      }

      missingId = "fragmentExploreGenreCollectionTitle";
      TextView fragmentExploreGenreCollectionTitle = rootView.findViewById(R.id.fragment_explore_genre_collection_title);
      if (fragmentExploreGenreCollectionTitle == null) {
        break missingView;
      }

      // The resource ID has no underscore before "items", unlike the other IDs. The lookup must
      // use this exact constant, and the missingId string above must match the field name.
      missingId = "fragmentExploreGenreCollectionitems";
      LinearLayout fragmentExploreGenreCollectionitems = rootView.findViewById(R.id.fragment_explore_genre_collectionitems);
      if (fragmentExploreGenreCollectionitems == null) {
        break missingView;
      }

      missingId = "fragmentExploreGenreCollectionitemsText";
      TextView fragmentExploreGenreCollectionitemsText = rootView.findViewById(R.id.fragment_explore_genre_collectionitems_text);
      if (fragmentExploreGenreCollectionitemsText == null) {
        break missingView;
      }

      missingId = "fragmentExploreGenreCollectionitemsTitle";
      TextView fragmentExploreGenreCollectionitemsTitle = rootView.findViewById(R.id.fragment_explore_genre_collectionitems_title);
      if (fragmentExploreGenreCollectionitemsTitle == null) {
        break missingView;
      }

      // Example: suppose the layout lacks fragment_explore_genre_desc but has every earlier ID.
      // The sixteen checks before this one pass, missingId becomes fragmentExploreGenreDesc, this
      // lookup returns null, and the method throws with the message "Missing required view with
      // ID: fragmentExploreGenreDesc".
      missingId = "fragmentExploreGenreDesc";
      TextView fragmentExploreGenreDesc = rootView.findViewById(R.id.fragment_explore_genre_desc);
      if (fragmentExploreGenreDesc == null) {
        break missingView;
      }

      missingId = "fragmentExploreGenreDescGradient";
      // Looked up as RelativeLayout. If the layout changes this view's class, this declaration,
      // the field and the constructor parameter must change together.
      RelativeLayout fragmentExploreGenreDescGradient = rootView.findViewById(R.id.fragment_explore_genre_desc_gradient);
      if (fragmentExploreGenreDescGradient == null) {
        break missingView;
      }

      missingId = "fragmentExploreGenreMarketplace";
      LinearLayout fragmentExploreGenreMarketplace = rootView.findViewById(R.id.fragment_explore_genre_marketplace);
      if (fragmentExploreGenreMarketplace == null) {
        break missingView;
      }

      missingId = "fragmentExploreGenreMarketplaceText";
      TextView fragmentExploreGenreMarketplaceText = rootView.findViewById(R.id.fragment_explore_genre_marketplace_text);
      if (fragmentExploreGenreMarketplaceText == null) {
        break missingView;
      }

      missingId = "fragmentExploreGenreMarketplaceTitle";
      TextView fragmentExploreGenreMarketplaceTitle = rootView.findViewById(R.id.fragment_explore_genre_marketplace_title);
      if (fragmentExploreGenreMarketplaceTitle == null) {
        break missingView;
      }

      missingId = "fragmentExploreGenreReleases";
      LinearLayout fragmentExploreGenreReleases = rootView.findViewById(R.id.fragment_explore_genre_releases);
      if (fragmentExploreGenreReleases == null) {
        break missingView;
      }

      missingId = "fragmentExploreGenreReleasesText";
      TextView fragmentExploreGenreReleasesText = rootView.findViewById(R.id.fragment_explore_genre_releases_text);
      if (fragmentExploreGenreReleasesText == null) {
        break missingView;
      }

      missingId = "fragmentExploreGenreReleasesTitle";
      TextView fragmentExploreGenreReleasesTitle = rootView.findViewById(R.id.fragment_explore_genre_releases_title);
      if (fragmentExploreGenreReleasesTitle == null) {
        break missingView;
      }

      // The three stats containers and their children are checked next, each container before its
      // own divider and text. Adding a view means adding a lookup, a field, a constructor
      // parameter and an argument, all with the same name.
      missingId = "fragmentExploreGenreStatsHistory";
      LinearLayout fragmentExploreGenreStatsHistory = rootView.findViewById(R.id.fragment_explore_genre_stats_history);
      if (fragmentExploreGenreStatsHistory == null) {
        break missingView;
      }

      missingId = "fragmentExploreGenreStatsHistoryText";
      TextView fragmentExploreGenreStatsHistoryText = rootView.findViewById(R.id.fragment_explore_genre_stats_history_text);
      if (fragmentExploreGenreStatsHistoryText == null) {
        break missingView;
      }

      missingId = "fragmentExploreGenreStatsStyles";
      LinearLayout fragmentExploreGenreStatsStyles = rootView.findViewById(R.id.fragment_explore_genre_stats_styles);
      if (fragmentExploreGenreStatsStyles == null) {
        break missingView;
      }

      // Typed RelativeLayout, like the submitters divider further down. Both dividers follow the
      // same type rule as the other fields.
      missingId = "fragmentExploreGenreStatsStylesDivider";
      RelativeLayout fragmentExploreGenreStatsStylesDivider = rootView.findViewById(R.id.fragment_explore_genre_stats_styles_divider);
      if (fragmentExploreGenreStatsStylesDivider == null) {
        break missingView;
      }

      missingId = "fragmentExploreGenreStatsStylesText";
      TextView fragmentExploreGenreStatsStylesText = rootView.findViewById(R.id.fragment_explore_genre_stats_styles_text);
      if (fragmentExploreGenreStatsStylesText == null) {
        break missingView;
      }

      missingId = "fragmentExploreGenreStatsSubmitters";
      LinearLayout fragmentExploreGenreStatsSubmitters = rootView.findViewById(R.id.fragment_explore_genre_stats_submitters);
      if (fragmentExploreGenreStatsSubmitters == null) {
        break missingView;
      }

      missingId = "fragmentExploreGenreStatsSubmittersDivider";
      RelativeLayout fragmentExploreGenreStatsSubmittersDivider = rootView.findViewById(R.id.fragment_explore_genre_stats_submitters_divider);
      if (fragmentExploreGenreStatsSubmittersDivider == null) {
        break missingView;
      }

      missingId = "fragmentExploreGenreStatsSubmittersText";
      TextView fragmentExploreGenreStatsSubmittersText = rootView.findViewById(R.id.fragment_explore_genre_stats_submitters_text);
      if (fragmentExploreGenreStatsSubmittersText == null) {
        break missingView;
      }

      // This check sits between the Stats and Trending groups only because of the name order.
      // Moving or removing checks changes which absent view is reported first, but not the result
      // when every view is present.
      missingId = "fragmentExploreGenreTitle";
      TextView fragmentExploreGenreTitle = rootView.findViewById(R.id.fragment_explore_genre_title);
      if (fragmentExploreGenreTitle == null) {
        break missingView;
      }

      missingId = "fragmentExploreGenreTrending";
      LinearLayout fragmentExploreGenreTrending = rootView.findViewById(R.id.fragment_explore_genre_trending);
      if (fragmentExploreGenreTrending == null) {
        break missingView;
      }

      missingId = "fragmentExploreGenreTrendingChevron";
      TextView fragmentExploreGenreTrendingChevron = rootView.findViewById(R.id.fragment_explore_genre_trending_chevron);
      if (fragmentExploreGenreTrendingChevron == null) {
        break missingView;
      }

      missingId = "fragmentExploreGenreTrendingClick";
      LinearLayout fragmentExploreGenreTrendingClick = rootView.findViewById(R.id.fragment_explore_genre_trending_click);
      if (fragmentExploreGenreTrendingClick == null) {
        break missingView;
      }

      missingId = "fragmentExploreGenreTrendingContent";
      LinearLayout fragmentExploreGenreTrendingContent = rootView.findViewById(R.id.fragment_explore_genre_trending_content);
      if (fragmentExploreGenreTrendingContent == null) {
        break missingView;
      }

      missingId = "fragmentExploreGenreTrendingIcon";
      TextView fragmentExploreGenreTrendingIcon = rootView.findViewById(R.id.fragment_explore_genre_trending_icon);
      if (fragmentExploreGenreTrendingIcon == null) {
        break missingView;
      }

      missingId = "fragmentExploreGenreTrendingMore";
      TextView fragmentExploreGenreTrendingMore = rootView.findViewById(R.id.fragment_explore_genre_trending_more);
      if (fragmentExploreGenreTrendingMore == null) {
        break missingView;
      }

      missingId = "fragmentExploreGenreTrendingScroll";
      HorizontalScrollView fragmentExploreGenreTrendingScroll = rootView.findViewById(R.id.fragment_explore_genre_trending_scroll);
      if (fragmentExploreGenreTrendingScroll == null) {
        break missingView;
      }

      // The last lookup. Getting past this check means every required view was found and is
      // non-null.
      missingId = "fragmentExploreGenreTrendingTitle";
      TextView fragmentExploreGenreTrendingTitle = rootView.findViewById(R.id.fragment_explore_genre_trending_title);
      if (fragmentExploreGenreTrendingTitle == null) {
        break missingView;
      }

      // The cast to RelativeLayout runs only after all lookups succeed. So a root of another class
      // that also lacks a view reports the missing view rather than ClassCastException. The
      // arguments follow the constructor's parameter order exactly.
      return new FragmentExploreGenreBinding((RelativeLayout) rootView,
          fragmentExploreGenreArtists, fragmentExploreGenreArtistsContent,
          fragmentExploreGenreArtistsIcon, fragmentExploreGenreArtistsScroll,
          fragmentExploreGenreArtistsTitle, fragmentExploreGenreCollection,
          fragmentExploreGenreCollectionChevron, fragmentExploreGenreCollectionClick,
          fragmentExploreGenreCollectionContent, fragmentExploreGenreCollectionIcon,
          fragmentExploreGenreCollectionMore, fragmentExploreGenreCollectionScroll,
          fragmentExploreGenreCollectionTitle, fragmentExploreGenreCollectionitems,
          fragmentExploreGenreCollectionitemsText, fragmentExploreGenreCollectionitemsTitle,
          fragmentExploreGenreDesc, fragmentExploreGenreDescGradient, fragmentExploreGenreMarketplace,
          fragmentExploreGenreMarketplaceText, fragmentExploreGenreMarketplaceTitle,
          fragmentExploreGenreReleases, fragmentExploreGenreReleasesText,
          fragmentExploreGenreReleasesTitle, fragmentExploreGenreStatsHistory,
          fragmentExploreGenreStatsHistoryText, fragmentExploreGenreStatsStyles,
          fragmentExploreGenreStatsStylesDivider, fragmentExploreGenreStatsStylesText,
          fragmentExploreGenreStatsSubmitters, fragmentExploreGenreStatsSubmittersDivider,
          fragmentExploreGenreStatsSubmittersText, fragmentExploreGenreTitle,
          fragmentExploreGenreTrending, fragmentExploreGenreTrendingChevron,
          fragmentExploreGenreTrendingClick, fragmentExploreGenreTrendingContent,
          fragmentExploreGenreTrendingIcon, fragmentExploreGenreTrendingMore,
          fragmentExploreGenreTrendingScroll, fragmentExploreGenreTrendingTitle);
    }
    // Reached only through break. The message is built from the missingId current at the failed
    // lookup; for example, when only the final lookup fails, it reads "Missing required view with
    // ID: fragmentExploreGenreTrendingTitle".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
