/*
 * Turns the fragment_item_label layout into one object whose public final fields hold each
 * required child view, already cast to its widget class. Both inflate overloads end in bind, which
 * searches the root's descendants by id one after another. Only when every lookup has found a view
 * does bind hand them all, with the root cast to RelativeLayout, to the private constructor. The
 * first id that finds nothing stops the search and becomes a NullPointerException naming that
 * resource, so no instance is ever built with a missing view. Instances hold nothing but these
 * references.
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
 * Implements ViewBinding so the root can be taken through getRoot without knowing this class; the
 * view fields are public and final, so callers read them directly but can never replace them.
 */
public final class FragmentItemLabelBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot; its RelativeLayout
   * type rests on the cast made in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final LinearLayout bottomNavigationContainer;

  @NonNull
  public final LinearLayout fragmentHomeReleasesClick;

  @NonNull
  public final LinearLayout fragmentLabelCollectionAdd;

  @NonNull
  public final ImageView fragmentLabelCollectionAddIcon;

  @NonNull
  public final LinearLayout fragmentLabelDesc;

  /**
   * Typed as the app's own MyImageView, so the layout must declare that class, or a subclass of
   * it, under this id for bind to succeed.
   */
  @NonNull
  public final MyImageView fragmentLabelImage;

  @NonNull
  public final MyViewPager fragmentLabelImagePager;

  @NonNull
  public final RelativeLayout fragmentLabelImg;

  @NonNull
  public final LinearLayout fragmentLabelInfo;

  @NonNull
  public final LinearLayout fragmentLabelInfoContent;

  @NonNull
  public final TextView fragmentLabelInfoDesc;

  @NonNull
  public final RelativeLayout fragmentLabelInfoNotes;

  @NonNull
  public final RelativeLayout fragmentLabelInfoNotesGradient;

  @NonNull
  public final TextView fragmentLabelInfoNotesText;

  @NonNull
  public final ImageView fragmentLabelInfoThumb;

  @NonNull
  public final TextView fragmentLabelInfoTitle;

  @NonNull
  public final WrapContentViewPager fragmentLabelPager;

  @NonNull
  public final LinearLayout fragmentLabelReleases;

  @NonNull
  public final TextView fragmentLabelReleasesChevron;

  @NonNull
  public final LinearLayout fragmentLabelReleasesContent;

  @NonNull
  public final TextView fragmentLabelReleasesIcon;

  @NonNull
  public final TextView fragmentLabelReleasesMore;

  @NonNull
  public final HorizontalScrollView fragmentLabelReleasesScroll;

  @NonNull
  public final TextView fragmentLabelReleasesTitle;

  /**
   * Comes from an imported library class rather than the platform; the same rule holds as for
   * every field: the view under this id must be a ParallaxScrollView or a subclass.
   */
  @NonNull
  public final ParallaxScrollView fragmentLabelScroll;

  @NonNull
  public final RelativeLayout fragmentLabelShade;

  @NonNull
  public final LinearLayout fragmentLabelVersions;

  @NonNull
  public final TextView fragmentLabelVersionsIcon;

  @NonNull
  public final TextView fragmentLabelVersionsText;

  @NonNull
  public final LinearLayout fragmentLabelWantlistAdd;

  @NonNull
  public final ImageView fragmentLabelWantlistAddIcon;

  /**
   * Last field in lookup order; it is set only when every earlier lookup in bind has already
   * succeeded.
   */
  @NonNull
  public final WormDotsIndicator wormDotsIndicator;

  private FragmentItemLabelBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView bottomNavigation,
      @NonNull LinearLayout bottomNavigationContainer,
      @NonNull LinearLayout fragmentHomeReleasesClick,
      @NonNull LinearLayout fragmentLabelCollectionAdd,
      @NonNull ImageView fragmentLabelCollectionAddIcon,
      @NonNull LinearLayout fragmentLabelDesc, @NonNull MyImageView fragmentLabelImage,
      @NonNull MyViewPager fragmentLabelImagePager, @NonNull RelativeLayout fragmentLabelImg,
      @NonNull LinearLayout fragmentLabelInfo, @NonNull LinearLayout fragmentLabelInfoContent,
      @NonNull TextView fragmentLabelInfoDesc, @NonNull RelativeLayout fragmentLabelInfoNotes,
      @NonNull RelativeLayout fragmentLabelInfoNotesGradient,
      @NonNull TextView fragmentLabelInfoNotesText, @NonNull ImageView fragmentLabelInfoThumb,
      @NonNull TextView fragmentLabelInfoTitle, @NonNull WrapContentViewPager fragmentLabelPager,
      @NonNull LinearLayout fragmentLabelReleases,
      @NonNull TextView fragmentLabelReleasesChevron,
      @NonNull LinearLayout fragmentLabelReleasesContent,
      @NonNull TextView fragmentLabelReleasesIcon, @NonNull TextView fragmentLabelReleasesMore,
      @NonNull HorizontalScrollView fragmentLabelReleasesScroll,
      @NonNull TextView fragmentLabelReleasesTitle,
      @NonNull ParallaxScrollView fragmentLabelScroll, @NonNull RelativeLayout fragmentLabelShade,
      @NonNull LinearLayout fragmentLabelVersions, @NonNull TextView fragmentLabelVersionsIcon,
      @NonNull TextView fragmentLabelVersionsText,
      @NonNull LinearLayout fragmentLabelWantlistAdd,
      @NonNull ImageView fragmentLabelWantlistAddIcon,
      @NonNull WormDotsIndicator wormDotsIndicator) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.bottomNavigationContainer = bottomNavigationContainer;
    this.fragmentHomeReleasesClick = fragmentHomeReleasesClick;
    this.fragmentLabelCollectionAdd = fragmentLabelCollectionAdd;
    this.fragmentLabelCollectionAddIcon = fragmentLabelCollectionAddIcon;
    this.fragmentLabelDesc = fragmentLabelDesc;
    this.fragmentLabelImage = fragmentLabelImage;
    this.fragmentLabelImagePager = fragmentLabelImagePager;
    this.fragmentLabelImg = fragmentLabelImg;
    this.fragmentLabelInfo = fragmentLabelInfo;
    this.fragmentLabelInfoContent = fragmentLabelInfoContent;
    this.fragmentLabelInfoDesc = fragmentLabelInfoDesc;
    this.fragmentLabelInfoNotes = fragmentLabelInfoNotes;
    this.fragmentLabelInfoNotesGradient = fragmentLabelInfoNotesGradient;
    this.fragmentLabelInfoNotesText = fragmentLabelInfoNotesText;
    this.fragmentLabelInfoThumb = fragmentLabelInfoThumb;
    this.fragmentLabelInfoTitle = fragmentLabelInfoTitle;
    this.fragmentLabelPager = fragmentLabelPager;
    this.fragmentLabelReleases = fragmentLabelReleases;
    this.fragmentLabelReleasesChevron = fragmentLabelReleasesChevron;
    this.fragmentLabelReleasesContent = fragmentLabelReleasesContent;
    this.fragmentLabelReleasesIcon = fragmentLabelReleasesIcon;
    this.fragmentLabelReleasesMore = fragmentLabelReleasesMore;
    this.fragmentLabelReleasesScroll = fragmentLabelReleasesScroll;
    this.fragmentLabelReleasesTitle = fragmentLabelReleasesTitle;
    this.fragmentLabelScroll = fragmentLabelScroll;
    this.fragmentLabelShade = fragmentLabelShade;
    this.fragmentLabelVersions = fragmentLabelVersions;
    this.fragmentLabelVersionsIcon = fragmentLabelVersionsIcon;
    this.fragmentLabelVersionsText = fragmentLabelVersionsText;
    this.fragmentLabelWantlistAdd = fragmentLabelWantlistAdd;
    this.fragmentLabelWantlistAddIcon = fragmentLabelWantlistAddIcon;
    this.wormDotsIndicator = wormDotsIndicator;
  }

  /**
   * Covariant override of ViewBinding.getRoot, giving callers the RelativeLayout type without a
   * cast of their own.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the layout root's own layout_* attributes have no parent
    // to build LayoutParams from, and the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, because LayoutInflater.inflate with true returns
    // the parent rather than the layout root, and bind needs the layout root. The parent is still
    // passed so that the root gets LayoutParams suited to it.
    View root = inflater.inflate(R.layout.fragment_item_label, parent, false);
    // A true flag requires a non-null parent; with a null parent, this addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added, so if a required view is missing, the exception is
    // thrown with the root already attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentItemLabelBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out to the code after it, where id still holds the
    // id that failed; reaching the return inside the block is the only way to finish without
    // throwing.
    missingId: {
      // Lookups run in a fixed order and stop at the first gap. If both fragment_label_desc and
      // worm_dots_indicator were missing, only fragment_label_desc would be named, because the
      // indicator's check is never reached.
      id = R.id.bottom_navigation;
      // findChildViewById searches rootView's descendants, and assigning its generic result to a
      // BottomNavigationView local inserts a cast. A view of another class under this id therefore
      // throws ClassCastException here instead of breaking out as missing.
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_container;
      // Every entry is required: even with bottomNavigation found, a missing container aborts the
      // whole bind.
      LinearLayout bottomNavigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationContainer == null) {
        break missingId;
      }

      id = R.id.fragment_home_releases_click;
      LinearLayout fragmentHomeReleasesClick = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeReleasesClick == null) {
        break missingId;
      }

      id = R.id.fragment_label_collection_add;
      LinearLayout fragmentLabelCollectionAdd = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelCollectionAdd == null) {
        break missingId;
      }

      id = R.id.fragment_label_collection_add_icon;
      ImageView fragmentLabelCollectionAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelCollectionAddIcon == null) {
        break missingId;
      }

      id = R.id.fragment_label_desc;
      LinearLayout fragmentLabelDesc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelDesc == null) {
        break missingId;
      }

      id = R.id.fragment_label_image;
      MyImageView fragmentLabelImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelImage == null) {
        break missingId;
      }

      id = R.id.fragment_label_image_pager;
      MyViewPager fragmentLabelImagePager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelImagePager == null) {
        break missingId;
      }

      id = R.id.fragment_label_img;
      RelativeLayout fragmentLabelImg = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelImg == null) {
        break missingId;
      }

      id = R.id.fragment_label_info;
      LinearLayout fragmentLabelInfo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelInfo == null) {
        break missingId;
      }

      id = R.id.fragment_label_info_content;
      LinearLayout fragmentLabelInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelInfoContent == null) {
        break missingId;
      }

      id = R.id.fragment_label_info_desc;
      TextView fragmentLabelInfoDesc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelInfoDesc == null) {
        break missingId;
      }

      id = R.id.fragment_label_info_notes;
      RelativeLayout fragmentLabelInfoNotes = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelInfoNotes == null) {
        break missingId;
      }

      id = R.id.fragment_label_info_notes_gradient;
      RelativeLayout fragmentLabelInfoNotesGradient = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelInfoNotesGradient == null) {
        break missingId;
      }

      id = R.id.fragment_label_info_notes_text;
      TextView fragmentLabelInfoNotesText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelInfoNotesText == null) {
        break missingId;
      }

      id = R.id.fragment_label_info_thumb;
      ImageView fragmentLabelInfoThumb = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelInfoThumb == null) {
        break missingId;
      }

      id = R.id.fragment_label_info_title;
      TextView fragmentLabelInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelInfoTitle == null) {
        break missingId;
      }

      id = R.id.fragment_label_pager;
      WrapContentViewPager fragmentLabelPager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelPager == null) {
        break missingId;
      }

      id = R.id.fragment_label_releases;
      LinearLayout fragmentLabelReleases = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelReleases == null) {
        break missingId;
      }

      id = R.id.fragment_label_releases_chevron;
      TextView fragmentLabelReleasesChevron = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelReleasesChevron == null) {
        break missingId;
      }

      id = R.id.fragment_label_releases_content;
      LinearLayout fragmentLabelReleasesContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelReleasesContent == null) {
        break missingId;
      }

      id = R.id.fragment_label_releases_icon;
      TextView fragmentLabelReleasesIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelReleasesIcon == null) {
        break missingId;
      }

      id = R.id.fragment_label_releases_more;
      TextView fragmentLabelReleasesMore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelReleasesMore == null) {
        break missingId;
      }

      id = R.id.fragment_label_releases_scroll;
      HorizontalScrollView fragmentLabelReleasesScroll = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelReleasesScroll == null) {
        break missingId;
      }

      id = R.id.fragment_label_releases_title;
      TextView fragmentLabelReleasesTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelReleasesTitle == null) {
        break missingId;
      }

      id = R.id.fragment_label_scroll;
      ParallaxScrollView fragmentLabelScroll = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelScroll == null) {
        break missingId;
      }

      id = R.id.fragment_label_shade;
      RelativeLayout fragmentLabelShade = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelShade == null) {
        break missingId;
      }

      id = R.id.fragment_label_versions;
      LinearLayout fragmentLabelVersions = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelVersions == null) {
        break missingId;
      }

      id = R.id.fragment_label_versions_icon;
      TextView fragmentLabelVersionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelVersionsIcon == null) {
        break missingId;
      }

      id = R.id.fragment_label_versions_text;
      TextView fragmentLabelVersionsText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelVersionsText == null) {
        break missingId;
      }

      id = R.id.fragment_label_wantlist_add;
      LinearLayout fragmentLabelWantlistAdd = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelWantlistAdd == null) {
        break missingId;
      }

      id = R.id.fragment_label_wantlist_add_icon;
      ImageView fragmentLabelWantlistAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLabelWantlistAddIcon == null) {
        break missingId;
      }

      id = R.id.worm_dots_indicator;
      WormDotsIndicator wormDotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (wormDotsIndicator == null) {
        break missingId;
      }

      // Reached only after every lookup above has found its view. The root itself is not checked
      // before this cast, so a root of another class passes all the lookups and then throws
      // ClassCastException here.
      return new FragmentItemLabelBinding((RelativeLayout) rootView, bottomNavigation,
          bottomNavigationContainer, fragmentHomeReleasesClick, fragmentLabelCollectionAdd,
          fragmentLabelCollectionAddIcon, fragmentLabelDesc, fragmentLabelImage,
          fragmentLabelImagePager, fragmentLabelImg, fragmentLabelInfo, fragmentLabelInfoContent,
          fragmentLabelInfoDesc, fragmentLabelInfoNotes, fragmentLabelInfoNotesGradient,
          fragmentLabelInfoNotesText, fragmentLabelInfoThumb, fragmentLabelInfoTitle,
          fragmentLabelPager, fragmentLabelReleases, fragmentLabelReleasesChevron,
          fragmentLabelReleasesContent, fragmentLabelReleasesIcon, fragmentLabelReleasesMore,
          fragmentLabelReleasesScroll, fragmentLabelReleasesTitle, fragmentLabelScroll,
          fragmentLabelShade, fragmentLabelVersions, fragmentLabelVersionsIcon,
          fragmentLabelVersionsText, fragmentLabelWantlistAdd, fragmentLabelWantlistAddIcon,
          wormDotsIndicator);
    }
    // Converts the failing int id into its full resource name in package:type/entry form. For
    // example, a failed fragment_label_shade lookup yields a name ending in
    // id/fragment_label_shade.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers of inflate or bind get either a fully populated
    // binding or an exception, never a partial object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
