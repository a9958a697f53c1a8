/*
 * Wraps the view tree of the fragment_explore_style layout in one object holding a typed reference
 * to its root RelativeLayout and to each of its forty-seven named child views. Callers either give
 * a LayoutInflater to inflate, which inflates the layout and hands the resulting root to bind, or
 * pass an already inflated root straight to bind. bind resolves every child by resource ID in a
 * fixed order and builds the object only once all of them are found; otherwise it throws a
 * NullPointerException that names the first missing ID. Every field is final, so a binding never
 * changes which views it points to.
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
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;

public final class FragmentExploreStyleBinding implements ViewBinding {
  /**
   * Private root of the inflated tree, reachable only through getRoot. It is the same View object
   * that was passed to bind, cast to RelativeLayout, so the binding holds a reference to the
   * hierarchy rather than a copy of it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * First of the five artists views: a LinearLayout plus the _content LinearLayout, _icon
   * TextView, _scroll HorizontalScrollView and _title TextView. Like every public field here it is
   * final and was checked for null in bind before the constructor ran, so callers can use it
   * without a null test.
   */
  @NonNull
  public final LinearLayout fragmentExploreStyleArtists;

  @NonNull
  public final LinearLayout fragmentExploreStyleArtistsContent;

  @NonNull
  public final TextView fragmentExploreStyleArtistsIcon;

  /**
   * bind looks up this scroll view and the _content LinearLayout independently by ID. It never
   * checks how the two are nested, so moving either one elsewhere in the layout still binds.
   */
  @NonNull
  public final HorizontalScrollView fragmentExploreStyleArtistsScroll;

  @NonNull
  public final TextView fragmentExploreStyleArtistsTitle;

  /**
   * Collection group of seven views. Besides the container, content, icon, scroll and title views
   * it has _chevron and _more TextViews, the same seven-part shape as the trending group further
   * down.
   */
  @NonNull
  public final LinearLayout fragmentExploreStyleCollection;

  @NonNull
  public final TextView fragmentExploreStyleCollectionChevron;

  @NonNull
  public final LinearLayout fragmentExploreStyleCollectionContent;

  @NonNull
  public final TextView fragmentExploreStyleCollectionIcon;

  @NonNull
  public final TextView fragmentExploreStyleCollectionMore;

  @NonNull
  public final HorizontalScrollView fragmentExploreStyleCollectionScroll;

  @NonNull
  public final TextView fragmentExploreStyleCollectionTitle;

  /**
   * Separate three-view group (container, _text, _title). Its IDs have no underscore between
   * collection and items, so they sort after all collection_ IDs and are looked up after them in
   * bind.
   */
  @NonNull
  public final LinearLayout fragmentExploreStyleCollectionitems;

  @NonNull
  public final TextView fragmentExploreStyleCollectionitemsText;

  @NonNull
  public final TextView fragmentExploreStyleCollectionitemsTitle;

  @NonNull
  public final TextView fragmentExploreStyleDesc;

  /**
   * Typed as RelativeLayout rather than TextView. If a layout change gives this ID to a view of
   * another class, bind fails with a ClassCastException instead of the missing-ID exception.
   */
  @NonNull
  public final RelativeLayout fragmentExploreStyleDescGradient;

  /**
   * The examples and genres groups have four views each: a container, a _content LinearLayout, an
   * _icon TextView and a _title TextView, with no scroll view of their own.
   */
  @NonNull
  public final LinearLayout fragmentExploreStyleExamples;

  @NonNull
  public final LinearLayout fragmentExploreStyleExamplesContent;

  @NonNull
  public final TextView fragmentExploreStyleExamplesIcon;

  @NonNull
  public final TextView fragmentExploreStyleExamplesTitle;

  @NonNull
  public final LinearLayout fragmentExploreStyleGenres;

  @NonNull
  public final LinearLayout fragmentExploreStyleGenresContent;

  @NonNull
  public final TextView fragmentExploreStyleGenresIcon;

  @NonNull
  public final TextView fragmentExploreStyleGenresTitle;

  /**
   * The marketplace and releases groups have three views each: a LinearLayout plus _text and
   * _title TextViews.
   */
  @NonNull
  public final LinearLayout fragmentExploreStyleMarketplace;

  @NonNull
  public final TextView fragmentExploreStyleMarketplaceText;

  @NonNull
  public final TextView fragmentExploreStyleMarketplaceTitle;

  @NonNull
  public final LinearLayout fragmentExploreStyleReleases;

  @NonNull
  public final TextView fragmentExploreStyleReleasesText;

  @NonNull
  public final TextView fragmentExploreStyleReleasesTitle;

  /**
   * The stats fields form three groups. History has a LinearLayout and a _text TextView, while
   * styles and submitters each add a _divider RelativeLayout to that pair.
   */
  @NonNull
  public final LinearLayout fragmentExploreStyleStatsHistory;

  @NonNull
  public final TextView fragmentExploreStyleStatsHistoryText;

  @NonNull
  public final LinearLayout fragmentExploreStyleStatsStyles;

  @NonNull
  public final RelativeLayout fragmentExploreStyleStatsStylesDivider;

  @NonNull
  public final TextView fragmentExploreStyleStatsStylesText;

  @NonNull
  public final LinearLayout fragmentExploreStyleStatsSubmitters;

  @NonNull
  public final RelativeLayout fragmentExploreStyleStatsSubmittersDivider;

  @NonNull
  public final TextView fragmentExploreStyleStatsSubmittersText;

  /**
   * The only TextView without a group prefix in its ID. bind looks it up after every stats ID and
   * before the trending ones.
   */
  @NonNull
  public final TextView fragmentExploreStyleTitle;

  /**
   * Trending group of seven views. These are the last fields the constructor assigns and the last
   * views bind looks up.
   */
  @NonNull
  public final LinearLayout fragmentExploreStyleTrending;

  @NonNull
  public final TextView fragmentExploreStyleTrendingChevron;

  @NonNull
  public final LinearLayout fragmentExploreStyleTrendingContent;

  @NonNull
  public final TextView fragmentExploreStyleTrendingIcon;

  @NonNull
  public final TextView fragmentExploreStyleTrendingMore;

  @NonNull
  public final HorizontalScrollView fragmentExploreStyleTrendingScroll;

  @NonNull
  public final TextView fragmentExploreStyleTrendingTitle;

  /**
   * Private, so instances come only from bind. Arguments are positional, and 25 of the 48 are
   * TextViews. Swapping two of them in the call from bind still compiles but wires the wrong view
   * into a field, so this parameter order and the argument order in bind must change together.
   */
  private FragmentExploreStyleBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout fragmentExploreStyleArtists,
      @NonNull LinearLayout fragmentExploreStyleArtistsContent,
      @NonNull TextView fragmentExploreStyleArtistsIcon,
      @NonNull HorizontalScrollView fragmentExploreStyleArtistsScroll,
      @NonNull TextView fragmentExploreStyleArtistsTitle,
      @NonNull LinearLayout fragmentExploreStyleCollection,
      @NonNull TextView fragmentExploreStyleCollectionChevron,
      @NonNull LinearLayout fragmentExploreStyleCollectionContent,
      @NonNull TextView fragmentExploreStyleCollectionIcon,
      @NonNull TextView fragmentExploreStyleCollectionMore,
      @NonNull HorizontalScrollView fragmentExploreStyleCollectionScroll,
      @NonNull TextView fragmentExploreStyleCollectionTitle,
      @NonNull LinearLayout fragmentExploreStyleCollectionitems,
      @NonNull TextView fragmentExploreStyleCollectionitemsText,
      @NonNull TextView fragmentExploreStyleCollectionitemsTitle,
      @NonNull TextView fragmentExploreStyleDesc,
      @NonNull RelativeLayout fragmentExploreStyleDescGradient,
      @NonNull LinearLayout fragmentExploreStyleExamples,
      @NonNull LinearLayout fragmentExploreStyleExamplesContent,
      @NonNull TextView fragmentExploreStyleExamplesIcon,
      @NonNull TextView fragmentExploreStyleExamplesTitle,
      @NonNull LinearLayout fragmentExploreStyleGenres,
      @NonNull LinearLayout fragmentExploreStyleGenresContent,
      @NonNull TextView fragmentExploreStyleGenresIcon,
      @NonNull TextView fragmentExploreStyleGenresTitle,
      @NonNull LinearLayout fragmentExploreStyleMarketplace,
      @NonNull TextView fragmentExploreStyleMarketplaceText,
      @NonNull TextView fragmentExploreStyleMarketplaceTitle,
      @NonNull LinearLayout fragmentExploreStyleReleases,
      @NonNull TextView fragmentExploreStyleReleasesText,
      @NonNull TextView fragmentExploreStyleReleasesTitle,
      @NonNull LinearLayout fragmentExploreStyleStatsHistory,
      @NonNull TextView fragmentExploreStyleStatsHistoryText,
      @NonNull LinearLayout fragmentExploreStyleStatsStyles,
      @NonNull RelativeLayout fragmentExploreStyleStatsStylesDivider,
      @NonNull TextView fragmentExploreStyleStatsStylesText,
      @NonNull LinearLayout fragmentExploreStyleStatsSubmitters,
      @NonNull RelativeLayout fragmentExploreStyleStatsSubmittersDivider,
      @NonNull TextView fragmentExploreStyleStatsSubmittersText,
      @NonNull TextView fragmentExploreStyleTitle, @NonNull LinearLayout fragmentExploreStyleTrending,
      @NonNull TextView fragmentExploreStyleTrendingChevron,
      @NonNull LinearLayout fragmentExploreStyleTrendingContent,
      @NonNull TextView fragmentExploreStyleTrendingIcon,
      @NonNull TextView fragmentExploreStyleTrendingMore,
      @NonNull HorizontalScrollView fragmentExploreStyleTrendingScroll,
      @NonNull TextView fragmentExploreStyleTrendingTitle) {
    // Only stores references. No view is searched, measured or altered here, so once bind has
    // gathered every view, construction cannot fail.
    this.rootView = rootView;
    this.fragmentExploreStyleArtists = fragmentExploreStyleArtists;
    this.fragmentExploreStyleArtistsContent = fragmentExploreStyleArtistsContent;
    this.fragmentExploreStyleArtistsIcon = fragmentExploreStyleArtistsIcon;
    this.fragmentExploreStyleArtistsScroll = fragmentExploreStyleArtistsScroll;
    this.fragmentExploreStyleArtistsTitle = fragmentExploreStyleArtistsTitle;
    this.fragmentExploreStyleCollection = fragmentExploreStyleCollection;
    this.fragmentExploreStyleCollectionChevron = fragmentExploreStyleCollectionChevron;
    this.fragmentExploreStyleCollectionContent = fragmentExploreStyleCollectionContent;
    this.fragmentExploreStyleCollectionIcon = fragmentExploreStyleCollectionIcon;
    this.fragmentExploreStyleCollectionMore = fragmentExploreStyleCollectionMore;
    this.fragmentExploreStyleCollectionScroll = fragmentExploreStyleCollectionScroll;
    this.fragmentExploreStyleCollectionTitle = fragmentExploreStyleCollectionTitle;
    this.fragmentExploreStyleCollectionitems = fragmentExploreStyleCollectionitems;
    this.fragmentExploreStyleCollectionitemsText = fragmentExploreStyleCollectionitemsText;
    this.fragmentExploreStyleCollectionitemsTitle = fragmentExploreStyleCollectionitemsTitle;
    this.fragmentExploreStyleDesc = fragmentExploreStyleDesc;
    this.fragmentExploreStyleDescGradient = fragmentExploreStyleDescGradient;
    this.fragmentExploreStyleExamples = fragmentExploreStyleExamples;
    this.fragmentExploreStyleExamplesContent = fragmentExploreStyleExamplesContent;
    this.fragmentExploreStyleExamplesIcon = fragmentExploreStyleExamplesIcon;
    this.fragmentExploreStyleExamplesTitle = fragmentExploreStyleExamplesTitle;
    this.fragmentExploreStyleGenres = fragmentExploreStyleGenres;
    this.fragmentExploreStyleGenresContent = fragmentExploreStyleGenresContent;
    this.fragmentExploreStyleGenresIcon = fragmentExploreStyleGenresIcon;
    this.fragmentExploreStyleGenresTitle = fragmentExploreStyleGenresTitle;
    this.fragmentExploreStyleMarketplace = fragmentExploreStyleMarketplace;
    this.fragmentExploreStyleMarketplaceText = fragmentExploreStyleMarketplaceText;
    this.fragmentExploreStyleMarketplaceTitle = fragmentExploreStyleMarketplaceTitle;
    this.fragmentExploreStyleReleases = fragmentExploreStyleReleases;
    this.fragmentExploreStyleReleasesText = fragmentExploreStyleReleasesText;
    this.fragmentExploreStyleReleasesTitle = fragmentExploreStyleReleasesTitle;
    this.fragmentExploreStyleStatsHistory = fragmentExploreStyleStatsHistory;
    this.fragmentExploreStyleStatsHistoryText = fragmentExploreStyleStatsHistoryText;
    this.fragmentExploreStyleStatsStyles = fragmentExploreStyleStatsStyles;
    this.fragmentExploreStyleStatsStylesDivider = fragmentExploreStyleStatsStylesDivider;
    this.fragmentExploreStyleStatsStylesText = fragmentExploreStyleStatsStylesText;
    this.fragmentExploreStyleStatsSubmitters = fragmentExploreStyleStatsSubmitters;
    this.fragmentExploreStyleStatsSubmittersDivider = fragmentExploreStyleStatsSubmittersDivider;
    this.fragmentExploreStyleStatsSubmittersText = fragmentExploreStyleStatsSubmittersText;
    this.fragmentExploreStyleTitle = fragmentExploreStyleTitle;
    this.fragmentExploreStyleTrending = fragmentExploreStyleTrending;
    this.fragmentExploreStyleTrendingChevron = fragmentExploreStyleTrendingChevron;
    this.fragmentExploreStyleTrendingContent = fragmentExploreStyleTrendingContent;
    this.fragmentExploreStyleTrendingIcon = fragmentExploreStyleTrendingIcon;
    this.fragmentExploreStyleTrendingMore = fragmentExploreStyleTrendingMore;
    this.fragmentExploreStyleTrendingScroll = fragmentExploreStyleTrendingScroll;
    this.fragmentExploreStyleTrendingTitle = fragmentExploreStyleTrendingTitle;
  }

  /**
   * Covariant override. ViewBinding declares getRoot as returning View; narrowing it to
   * RelativeLayout lets callers use layout-specific methods without a cast. Each call returns the
   * same stored object.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the inflated root stays detached.
   * With no parent, LayoutInflater builds no LayoutParams from the root's own layout_ attributes.
   */
  @NonNull
  public static FragmentExploreStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call below throws a NullPointerException after the layout has been inflated.
   */
  @NonNull
  public static FragmentExploreStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false as the inflater's attach flag, even when attachToParent is true. Passing
    // parent still lets LayoutInflater create LayoutParams from it, and with false the call
    // returns the layout's own root. With true it would return parent instead, and bind would then
    // search from parent and cast it.
    View root = inflater.inflate(R.layout.fragment_explore_style, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root as the value handed to bind. addView reuses
      // the LayoutParams that were set during inflation.
      parent.addView(root);
    }
    // When attachToParent is true and a required view is missing, bind throws after root has
    // already been added to parent. The caller gets the exception with root still attached.
    return bind(root);
  }

  /**
   * Serves a root inflated elsewhere as well as the path inflate takes. It either returns a
   * binding with every field set or throws; it never returns null.
   */
  @NonNull
  public static FragmentExploreStyleBinding bind(@NonNull View rootView) {
    // Looks up every required child view in turn and stops at the first one missing.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw below while id still
    // holds the ID just tried. Example: if only fragment_explore_style_collection_more is absent,
    // the first nine lookups succeed, id is set to that ID, the lookup returns null, break leaves
    // the block and the message names collection_more.
    missingId: {
      // id is updated before each lookup so that, on a break, it names exactly the view that was
      // not found. The lookups follow the ID names in alphabetical order, and that order decides
      // which ID is reported when several are absent.
      id = R.id.fragment_explore_style_artists;
      // ViewBindings.findChildViewById searches the root's descendants but not the root itself,
      // and returns null when nothing matches. The result is cast to the declared type on
      // assignment, so a view that has this ID but another class throws ClassCastException instead
      // of taking the missing-ID path.
      LinearLayout fragmentExploreStyleArtists = ViewBindings.findChildViewById(rootView, id);
      // When rootView is not a ViewGroup, findChildViewById finds nothing. This first check then
      // fails, and the error names fragment_explore_style_artists even though no child could have
      // been found.
      if (fragmentExploreStyleArtists == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_artists_content;
      LinearLayout fragmentExploreStyleArtistsContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleArtistsContent == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_artists_icon;
      TextView fragmentExploreStyleArtistsIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleArtistsIcon == null) {
        break missingId;
      }

      // First of three HorizontalScrollView lookups. The assignment requires the view with this ID
      // to be a HorizontalScrollView or one of its subclasses.
      id = R.id.fragment_explore_style_artists_scroll;
      HorizontalScrollView fragmentExploreStyleArtistsScroll = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleArtistsScroll == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_artists_title;
      TextView fragmentExploreStyleArtistsTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleArtistsTitle == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_collection;
      LinearLayout fragmentExploreStyleCollection = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleCollection == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_collection_chevron;
      TextView fragmentExploreStyleCollectionChevron = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleCollectionChevron == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_collection_content;
      LinearLayout fragmentExploreStyleCollectionContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleCollectionContent == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_collection_icon;
      TextView fragmentExploreStyleCollectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleCollectionIcon == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_collection_more;
      TextView fragmentExploreStyleCollectionMore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleCollectionMore == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_collection_scroll;
      HorizontalScrollView fragmentExploreStyleCollectionScroll = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleCollectionScroll == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_collection_title;
      TextView fragmentExploreStyleCollectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleCollectionTitle == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_collectionitems;
      LinearLayout fragmentExploreStyleCollectionitems = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleCollectionitems == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_collectionitems_text;
      TextView fragmentExploreStyleCollectionitemsText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleCollectionitemsText == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_collectionitems_title;
      TextView fragmentExploreStyleCollectionitemsTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleCollectionitemsTitle == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_desc;
      TextView fragmentExploreStyleDesc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleDesc == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_desc_gradient;
      RelativeLayout fragmentExploreStyleDescGradient = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleDescGradient == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_examples;
      LinearLayout fragmentExploreStyleExamples = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleExamples == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_examples_content;
      LinearLayout fragmentExploreStyleExamplesContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleExamplesContent == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_examples_icon;
      TextView fragmentExploreStyleExamplesIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleExamplesIcon == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_examples_title;
      TextView fragmentExploreStyleExamplesTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleExamplesTitle == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_genres;
      LinearLayout fragmentExploreStyleGenres = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleGenres == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_genres_content;
      LinearLayout fragmentExploreStyleGenresContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleGenresContent == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_genres_icon;
      TextView fragmentExploreStyleGenresIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleGenresIcon == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_genres_title;
      TextView fragmentExploreStyleGenresTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleGenresTitle == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_marketplace;
      LinearLayout fragmentExploreStyleMarketplace = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleMarketplace == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_marketplace_text;
      TextView fragmentExploreStyleMarketplaceText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleMarketplaceText == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_marketplace_title;
      TextView fragmentExploreStyleMarketplaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleMarketplaceTitle == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_releases;
      LinearLayout fragmentExploreStyleReleases = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleReleases == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_releases_text;
      TextView fragmentExploreStyleReleasesText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleReleasesText == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_releases_title;
      TextView fragmentExploreStyleReleasesTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleReleasesTitle == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_stats_history;
      LinearLayout fragmentExploreStyleStatsHistory = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleStatsHistory == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_stats_history_text;
      TextView fragmentExploreStyleStatsHistoryText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleStatsHistoryText == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_stats_styles;
      LinearLayout fragmentExploreStyleStatsStyles = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleStatsStyles == null) {
        break missingId;
      }

      // The two _divider lookups assign to RelativeLayout, so their class is checked at this step
      // just as the type of the description gradient is.
      id = R.id.fragment_explore_style_stats_styles_divider;
      RelativeLayout fragmentExploreStyleStatsStylesDivider = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleStatsStylesDivider == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_stats_styles_text;
      TextView fragmentExploreStyleStatsStylesText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleStatsStylesText == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_stats_submitters;
      LinearLayout fragmentExploreStyleStatsSubmitters = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleStatsSubmitters == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_stats_submitters_divider;
      RelativeLayout fragmentExploreStyleStatsSubmittersDivider = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleStatsSubmittersDivider == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_stats_submitters_text;
      TextView fragmentExploreStyleStatsSubmittersText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleStatsSubmittersText == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_title;
      TextView fragmentExploreStyleTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleTitle == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_trending;
      LinearLayout fragmentExploreStyleTrending = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleTrending == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_trending_chevron;
      TextView fragmentExploreStyleTrendingChevron = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleTrendingChevron == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_trending_content;
      LinearLayout fragmentExploreStyleTrendingContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleTrendingContent == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_trending_icon;
      TextView fragmentExploreStyleTrendingIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleTrendingIcon == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_trending_more;
      TextView fragmentExploreStyleTrendingMore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleTrendingMore == null) {
        break missingId;
      }

      id = R.id.fragment_explore_style_trending_scroll;
      HorizontalScrollView fragmentExploreStyleTrendingScroll = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleTrendingScroll == null) {
        break missingId;
      }

      // Last lookup. Passing this check means all forty-seven children were found, since any
      // earlier null would already have left the block.
      id = R.id.fragment_explore_style_trending_title;
      TextView fragmentExploreStyleTrendingTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentExploreStyleTrendingTitle == null) {
        break missingId;
      }

      // The root cast runs only after every child lookup has succeeded. A root that is not a
      // RelativeLayout is reported by a ClassCastException here, never by the missing-ID message.
      // The arguments must stay in the constructor's parameter order.
      return new FragmentExploreStyleBinding((RelativeLayout) rootView, fragmentExploreStyleArtists,
          fragmentExploreStyleArtistsContent, fragmentExploreStyleArtistsIcon,
          fragmentExploreStyleArtistsScroll, fragmentExploreStyleArtistsTitle,
          fragmentExploreStyleCollection, fragmentExploreStyleCollectionChevron,
          fragmentExploreStyleCollectionContent, fragmentExploreStyleCollectionIcon,
          fragmentExploreStyleCollectionMore, fragmentExploreStyleCollectionScroll,
          fragmentExploreStyleCollectionTitle, fragmentExploreStyleCollectionitems,
          fragmentExploreStyleCollectionitemsText, fragmentExploreStyleCollectionitemsTitle,
          fragmentExploreStyleDesc, fragmentExploreStyleDescGradient, fragmentExploreStyleExamples,
          fragmentExploreStyleExamplesContent, fragmentExploreStyleExamplesIcon,
          fragmentExploreStyleExamplesTitle, fragmentExploreStyleGenres,
          fragmentExploreStyleGenresContent, fragmentExploreStyleGenresIcon,
          fragmentExploreStyleGenresTitle, fragmentExploreStyleMarketplace,
          fragmentExploreStyleMarketplaceText, fragmentExploreStyleMarketplaceTitle,
          fragmentExploreStyleReleases, fragmentExploreStyleReleasesText,
          fragmentExploreStyleReleasesTitle, fragmentExploreStyleStatsHistory,
          fragmentExploreStyleStatsHistoryText, fragmentExploreStyleStatsStyles,
          fragmentExploreStyleStatsStylesDivider, fragmentExploreStyleStatsStylesText,
          fragmentExploreStyleStatsSubmitters, fragmentExploreStyleStatsSubmittersDivider,
          fragmentExploreStyleStatsSubmittersText, fragmentExploreStyleTitle,
          fragmentExploreStyleTrending, fragmentExploreStyleTrendingChevron,
          fragmentExploreStyleTrendingContent, fragmentExploreStyleTrendingIcon,
          fragmentExploreStyleTrendingMore, fragmentExploreStyleTrendingScroll,
          fragmentExploreStyleTrendingTitle);
    }
    // Reached only through a break. getResourceName turns the numeric ID back into its
    // package:type/entry name, for example one ending in
    // id/fragment_explore_style_collection_more, so the message shows a readable name instead of
    // an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers need no throws clause. inflate
    // passes it on unchanged to its own caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
