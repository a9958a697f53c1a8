/*
 * Binds the views of the fragment_item_artist layout to typed fields, so callers can reach them
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods or pass an already inflated root to bind. Both paths end in bind, which looks up each
 * required child by its id and casts it to the expected widget type. Only when all 33 are found
 * does bind pass them, with the root, to the private constructor. If any lookup comes back null,
 * bind stops at that point and throws, so a binding object never holds a null view.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;
import com.valvivia.app.adapters.WrapContentViewPager;
import com.valvivia.app.misc.MyImageView;
import com.valvivia.app.misc.MyViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nirhart.parallaxscroll.views.ParallaxScrollView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds fixed references to the layout's root and its children. Instances do not change after
 * construction, and because the constructor is private every instance comes from bind with all
 * fields non-null.
 */
public final class FragmentItemArtistBinding implements ViewBinding {

  /**
   * Callers read the public final fields directly. Each one is the child that bind found under the
   * id of the same name in snake case; this one comes from R.id.bottom_navigation.
   */
  public final BottomNavigationView bottomNavigation;

  public final LinearLayout bottomNavigationContainer;

  public final LinearLayout fragmentArtistCollectionAdd;

  public final ImageView fragmentArtistCollectionAddIcon;

  /**
   * Declared as the app's MyImageView type, so bind's cast requires the view inflated under
   * fragment_artist_image to be that class or a subclass. A plain ImageView there fails with
   * ClassCastException instead of a missing-id error.
   */
  public final MyImageView fragmentArtistImage;

  /**
   * The same cast rule holds here: the view under fragment_artist_image_pager must be a
   * MyViewPager.
   */
  public final MyViewPager fragmentArtistImagePager;

  public final RelativeLayout fragmentArtistImg;

  public final LinearLayout fragmentArtistInfo;

  public final LinearLayout fragmentArtistInfoContent;

  public final TextView fragmentArtistInfoDesc;

  public final RelativeLayout fragmentArtistInfoNotes;

  public final RelativeLayout fragmentArtistInfoNotesGradient;

  public final TextView fragmentArtistInfoNotesText;

  public final LinearLayout fragmentArtistInfoParent;

  public final ImageView fragmentArtistInfoThumb;

  public final TextView fragmentArtistInfoTitle;

  /**
   * The view under fragment_artist_pager must be a WrapContentViewPager or a subclass, or the cast
   * in bind throws.
   */
  public final WrapContentViewPager fragmentArtistPager;

  public final LinearLayout fragmentArtistReleases;

  public final TextView fragmentArtistReleasesChevron;

  public final LinearLayout fragmentArtistReleasesClick;

  public final LinearLayout fragmentArtistReleasesContent;

  public final TextView fragmentArtistReleasesIcon;

  public final TextView fragmentArtistReleasesMore;

  public final HorizontalScrollView fragmentArtistReleasesScroll;

  public final TextView fragmentArtistReleasesTitle;

  /**
   * The view under fragment_artist_scroll must be declared as ParallaxScrollView or a subclass, or
   * the cast in bind throws.
   */
  public final ParallaxScrollView fragmentArtistScroll;

  public final RelativeLayout fragmentArtistShade;

  public final LinearLayout fragmentArtistVersions;

  public final TextView fragmentArtistVersionsIcon;

  public final TextView fragmentArtistVersionsText;

  public final LinearLayout fragmentArtistWantlistAdd;

  public final ImageView fragmentArtistWantlistAddIcon;

  /**
   * Found under worm_dots_indicator, an id that FragmentItemArtworkImagesBinding also binds. Each
   * bind searches only below the root it is given, so the two bindings hold separate instances
   * even when both layouts are inflated at once.
   */
  public final WormDotsIndicator wormDotsIndicator;

  /**
   * Kept private and reached only through getRoot. It is the same View object that bind received,
   * held as a RelativeLayout.
   */
  private final RelativeLayout rootView;

  /**
   * Private so that bind is the only way to build an instance, and it calls this only after
   * checking every view. The argument order must stay in step with the call at the end of bind.
   * Many parameters share a type, such as LinearLayout or TextView, so swapping two would still
   * compile but would put views into the wrong fields.
   */
  private FragmentItemArtistBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView bottomNavigation,
      @NonNull LinearLayout bottomNavigationContainer,
      @NonNull LinearLayout fragmentArtistCollectionAdd,
      @NonNull ImageView fragmentArtistCollectionAddIcon,
      @NonNull MyImageView fragmentArtistImage, @NonNull MyViewPager fragmentArtistImagePager,
      @NonNull RelativeLayout fragmentArtistImg, @NonNull LinearLayout fragmentArtistInfo,
      @NonNull LinearLayout fragmentArtistInfoContent, @NonNull TextView fragmentArtistInfoDesc,
      @NonNull RelativeLayout fragmentArtistInfoNotes,
      @NonNull RelativeLayout fragmentArtistInfoNotesGradient,
      @NonNull TextView fragmentArtistInfoNotesText,
      @NonNull LinearLayout fragmentArtistInfoParent, @NonNull ImageView fragmentArtistInfoThumb,
      @NonNull TextView fragmentArtistInfoTitle, @NonNull WrapContentViewPager fragmentArtistPager,
      @NonNull LinearLayout fragmentArtistReleases,
      @NonNull TextView fragmentArtistReleasesChevron,
      @NonNull LinearLayout fragmentArtistReleasesClick,
      @NonNull LinearLayout fragmentArtistReleasesContent,
      @NonNull TextView fragmentArtistReleasesIcon, @NonNull TextView fragmentArtistReleasesMore,
      @NonNull HorizontalScrollView fragmentArtistReleasesScroll,
      @NonNull TextView fragmentArtistReleasesTitle,
      @NonNull ParallaxScrollView fragmentArtistScroll,
      @NonNull RelativeLayout fragmentArtistShade, @NonNull LinearLayout fragmentArtistVersions,
      @NonNull TextView fragmentArtistVersionsIcon, @NonNull TextView fragmentArtistVersionsText,
      @NonNull LinearLayout fragmentArtistWantlistAdd,
      @NonNull ImageView fragmentArtistWantlistAddIcon,
      @NonNull WormDotsIndicator wormDotsIndicator) {
    // The assignments do no checks of their own. The non-null guarantee comes from bind, not from
    // here.
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.bottomNavigationContainer = bottomNavigationContainer;
    this.fragmentArtistCollectionAdd = fragmentArtistCollectionAdd;
    this.fragmentArtistCollectionAddIcon = fragmentArtistCollectionAddIcon;
    this.fragmentArtistImage = fragmentArtistImage;
    this.fragmentArtistImagePager = fragmentArtistImagePager;
    this.fragmentArtistImg = fragmentArtistImg;
    this.fragmentArtistInfo = fragmentArtistInfo;
    this.fragmentArtistInfoContent = fragmentArtistInfoContent;
    this.fragmentArtistInfoDesc = fragmentArtistInfoDesc;
    this.fragmentArtistInfoNotes = fragmentArtistInfoNotes;
    this.fragmentArtistInfoNotesGradient = fragmentArtistInfoNotesGradient;
    this.fragmentArtistInfoNotesText = fragmentArtistInfoNotesText;
    this.fragmentArtistInfoParent = fragmentArtistInfoParent;
    this.fragmentArtistInfoThumb = fragmentArtistInfoThumb;
    this.fragmentArtistInfoTitle = fragmentArtistInfoTitle;
    this.fragmentArtistPager = fragmentArtistPager;
    this.fragmentArtistReleases = fragmentArtistReleases;
    this.fragmentArtistReleasesChevron = fragmentArtistReleasesChevron;
    this.fragmentArtistReleasesClick = fragmentArtistReleasesClick;
    this.fragmentArtistReleasesContent = fragmentArtistReleasesContent;
    this.fragmentArtistReleasesIcon = fragmentArtistReleasesIcon;
    this.fragmentArtistReleasesMore = fragmentArtistReleasesMore;
    this.fragmentArtistReleasesScroll = fragmentArtistReleasesScroll;
    this.fragmentArtistReleasesTitle = fragmentArtistReleasesTitle;
    this.fragmentArtistScroll = fragmentArtistScroll;
    this.fragmentArtistShade = fragmentArtistShade;
    this.fragmentArtistVersions = fragmentArtistVersions;
    this.fragmentArtistVersionsIcon = fragmentArtistVersionsIcon;
    this.fragmentArtistVersionsText = fragmentArtistVersionsText;
    this.fragmentArtistWantlistAdd = fragmentArtistWantlistAdd;
    this.fragmentArtistWantlistAddIcon = fragmentArtistWantlistAddIcon;
    this.wormDotsIndicator = wormDotsIndicator;
  }

  /**
   * Returns the outermost view of the layout, the one a caller places on screen. It is the same
   * object on every call and is never rebuilt.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater builds no layout params for the root from a
   * container, and nothing is attached.
   */
  @NonNull
  public static FragmentItemArtistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent. bind needs that root to cast it to RelativeLayout. Passing parent still lets the
    // inflater build layout params that suit it.
    View root = inflater.inflate(R.layout.fragment_item_artist, parent, false);
    // Attaching is done here by hand. It needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a child is missing, bind throws at this point, after the root may already have been added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentItemArtistBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. It is assigned before every search, so after a break
    // it names the view that was not found.
    int id;
    // The labeled block gives all failures one exit: any break skips the return and falls through
    // to the code that builds the error message. The constructor therefore runs only if every
    // lookup succeeded.
    missingId: {
      id = R.id.bottom_navigation;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when no view has the id. The cast then checks the found view's class and throws
      // ClassCastException on a mismatch rather than giving null.
      BottomNavigationView bottomNavigation = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      // Lookups run in the written order and stop at the first failure. For example, if
      // bottom_navigation is found but both this view and worm_dots_indicator are missing, only
      // bottom_navigation_container appears in the message.
      id = R.id.bottom_navigation_container;
      LinearLayout bottomNavigationContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationContainer == null) {
        break missingId;
      }

      id = R.id.fragment_artist_collection_add;
      LinearLayout fragmentArtistCollectionAdd = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistCollectionAdd == null) {
        break missingId;
      }

      id = R.id.fragment_artist_collection_add_icon;
      ImageView fragmentArtistCollectionAddIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistCollectionAddIcon == null) {
        break missingId;
      }

      id = R.id.fragment_artist_image;
      MyImageView fragmentArtistImage = (MyImageView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistImage == null) {
        break missingId;
      }

      id = R.id.fragment_artist_image_pager;
      MyViewPager fragmentArtistImagePager = (MyViewPager) ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistImagePager == null) {
        break missingId;
      }

      id = R.id.fragment_artist_img;
      RelativeLayout fragmentArtistImg = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistImg == null) {
        break missingId;
      }

      id = R.id.fragment_artist_info;
      LinearLayout fragmentArtistInfo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistInfo == null) {
        break missingId;
      }

      id = R.id.fragment_artist_info_content;
      LinearLayout fragmentArtistInfoContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistInfoContent == null) {
        break missingId;
      }

      id = R.id.fragment_artist_info_desc;
      TextView fragmentArtistInfoDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistInfoDesc == null) {
        break missingId;
      }

      id = R.id.fragment_artist_info_notes;
      RelativeLayout fragmentArtistInfoNotes = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistInfoNotes == null) {
        break missingId;
      }

      id = R.id.fragment_artist_info_notes_gradient;
      RelativeLayout fragmentArtistInfoNotesGradient = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistInfoNotesGradient == null) {
        break missingId;
      }

      id = R.id.fragment_artist_info_notes_text;
      TextView fragmentArtistInfoNotesText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistInfoNotesText == null) {
        break missingId;
      }

      id = R.id.fragment_artist_info_parent;
      LinearLayout fragmentArtistInfoParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistInfoParent == null) {
        break missingId;
      }

      id = R.id.fragment_artist_info_thumb;
      ImageView fragmentArtistInfoThumb = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistInfoThumb == null) {
        break missingId;
      }

      id = R.id.fragment_artist_info_title;
      TextView fragmentArtistInfoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistInfoTitle == null) {
        break missingId;
      }

      id = R.id.fragment_artist_pager;
      // Casting to WrapContentViewPager here is where the class rule noted on the field is
      // enforced.
      WrapContentViewPager fragmentArtistPager = (WrapContentViewPager) ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistPager == null) {
        break missingId;
      }

      id = R.id.fragment_artist_releases;
      LinearLayout fragmentArtistReleases = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistReleases == null) {
        break missingId;
      }

      id = R.id.fragment_artist_releases_chevron;
      TextView fragmentArtistReleasesChevron = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistReleasesChevron == null) {
        break missingId;
      }

      id = R.id.fragment_artist_releases_click;
      LinearLayout fragmentArtistReleasesClick = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistReleasesClick == null) {
        break missingId;
      }

      id = R.id.fragment_artist_releases_content;
      LinearLayout fragmentArtistReleasesContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistReleasesContent == null) {
        break missingId;
      }

      id = R.id.fragment_artist_releases_icon;
      TextView fragmentArtistReleasesIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistReleasesIcon == null) {
        break missingId;
      }

      id = R.id.fragment_artist_releases_more;
      TextView fragmentArtistReleasesMore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistReleasesMore == null) {
        break missingId;
      }

      id = R.id.fragment_artist_releases_scroll;
      HorizontalScrollView fragmentArtistReleasesScroll = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistReleasesScroll == null) {
        break missingId;
      }

      id = R.id.fragment_artist_releases_title;
      TextView fragmentArtistReleasesTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistReleasesTitle == null) {
        break missingId;
      }

      id = R.id.fragment_artist_scroll;
      // Casting to ParallaxScrollView here enforces the same rule for the scroll container.
      ParallaxScrollView fragmentArtistScroll = (ParallaxScrollView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistScroll == null) {
        break missingId;
      }

      id = R.id.fragment_artist_shade;
      RelativeLayout fragmentArtistShade = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistShade == null) {
        break missingId;
      }

      id = R.id.fragment_artist_versions;
      LinearLayout fragmentArtistVersions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistVersions == null) {
        break missingId;
      }

      id = R.id.fragment_artist_versions_icon;
      TextView fragmentArtistVersionsIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistVersionsIcon == null) {
        break missingId;
      }

      id = R.id.fragment_artist_versions_text;
      TextView fragmentArtistVersionsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistVersionsText == null) {
        break missingId;
      }

      id = R.id.fragment_artist_wantlist_add;
      LinearLayout fragmentArtistWantlistAdd = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistWantlistAdd == null) {
        break missingId;
      }

      id = R.id.fragment_artist_wantlist_add_icon;
      ImageView fragmentArtistWantlistAddIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentArtistWantlistAddIcon == null) {
        break missingId;
      }

      id = R.id.worm_dots_indicator;
      // This is the last lookup. Reaching the return below means none of the 33 searches broke out
      // of the block.
      WormDotsIndicator wormDotsIndicator = (WormDotsIndicator) ViewBindings.findChildViewById(rootView, id);
      if (wormDotsIndicator == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only here. A root of another class fails with
      // ClassCastException even though every child was found.
      return new FragmentItemArtistBinding((RelativeLayout) rootView, bottomNavigation,
          bottomNavigationContainer, fragmentArtistCollectionAdd, fragmentArtistCollectionAddIcon,
          fragmentArtistImage, fragmentArtistImagePager, fragmentArtistImg, fragmentArtistInfo,
          fragmentArtistInfoContent, fragmentArtistInfoDesc, fragmentArtistInfoNotes,
          fragmentArtistInfoNotesGradient, fragmentArtistInfoNotesText, fragmentArtistInfoParent,
          fragmentArtistInfoThumb, fragmentArtistInfoTitle, fragmentArtistPager,
          fragmentArtistReleases, fragmentArtistReleasesChevron, fragmentArtistReleasesClick,
          fragmentArtistReleasesContent, fragmentArtistReleasesIcon, fragmentArtistReleasesMore,
          fragmentArtistReleasesScroll, fragmentArtistReleasesTitle, fragmentArtistScroll,
          fragmentArtistShade, fragmentArtistVersions, fragmentArtistVersionsIcon,
          fragmentArtistVersionsText, fragmentArtistWantlistAdd, fragmentArtistWantlistAddIcon,
          wormDotsIndicator);
    }
    // Worked case: if fragment_artist_info_thumb is absent, id still holds
    // R.id.fragment_artist_info_thumb from its assignment. getResourceName turns that into a
    // package-qualified name ending in id/fragment_artist_info_thumb for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than a dedicated type, so a caller that wants to
    // handle a layout mismatch must catch that. The message carries the readable resource name,
    // not the raw integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
