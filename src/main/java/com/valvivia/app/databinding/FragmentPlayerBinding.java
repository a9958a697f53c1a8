/*
 * Binds the views of the fragment_player layout to typed final fields, so callers reach each child
 * without their own lookups and casts. Callers can inflate the layout through either inflate
 * method, both of which end in bind. They can also pass an already inflated root straight to bind.
 * bind searches for every required child in a fixed order and throws, naming the ID, at the first
 * one it cannot find. Otherwise it builds an instance whose getRoot returns the scroll view at the
 * top of the layout.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;
import com.valvivia.app.adapters.EnhancedWrapContentViewPager;
import com.valvivia.app.misc.MyImageView;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

/**
 * One reference per bound view, each final and set once by the private constructor. An instance
 * therefore comes only from bind and holds no null view.
 */
public final class FragmentPlayerBinding implements ViewBinding {
  /**
   * Top of the bound hierarchy, returned by getRoot. bind casts the passed view to
   * NestedScrollView, so if every child is found but the root has another type, bind throws
   * ClassCastException instead of the missing-view exception.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout fragmentPlayerAppleSignup;

  @NonNull
  public final TextView fragmentPlayerArtist;

  /**
   * fragmentPlayerButtons and fragmentPlayerButtonsLarge are both required, along with their
   * separate prev/play/next text views. Any layout variant bound here must contain both sets.
   */
  @NonNull
  public final LinearLayout fragmentPlayerButtons;

  @NonNull
  public final LinearLayout fragmentPlayerButtonsLarge;

  @NonNull
  public final TextView fragmentPlayerButtonsLargeNext;

  @NonNull
  public final TextView fragmentPlayerButtonsLargePlay;

  @NonNull
  public final TextView fragmentPlayerButtonsLargePrev;

  @NonNull
  public final TextView fragmentPlayerClose;

  /**
   * fragmentPlayerCover and fragmentPlayerCoverSmall are typed MyImageView, while
   * fragmentPlayerCoverLarge is a plain ImageView. Only the first two expose MyImageView members
   * without a cast, and changing a view's class in the layout means changing the type here and in
   * bind.
   */
  @NonNull
  public final MyImageView fragmentPlayerCover;

  @NonNull
  public final ImageView fragmentPlayerCoverLarge;

  @NonNull
  public final MyImageView fragmentPlayerCoverSmall;

  @NonNull
  public final RelativeLayout fragmentPlayerExtra;

  @NonNull
  public final LinearLayout fragmentPlayerExtraButtons;

  @NonNull
  public final ImageView fragmentPlayerExtraMore;

  @NonNull
  public final ImageView fragmentPlayerExtraPlaylist;

  @NonNull
  public final ImageView fragmentPlayerExtraRepeat;

  @NonNull
  public final ImageView fragmentPlayerExtraShuffle;

  @NonNull
  public final LinearLayout fragmentPlayerFold;

  @NonNull
  public final LinearLayout fragmentPlayerFoldParent;

  @NonNull
  public final TextView fragmentPlayerLargeArtist;

  @NonNull
  public final LinearLayout fragmentPlayerLargeInfo;

  @NonNull
  public final TextView fragmentPlayerLargeTitle;

  @NonNull
  public final TextView fragmentPlayerLargeTitleExplicit;

  @NonNull
  public final RelativeLayout fragmentPlayerMin;

  @NonNull
  public final TextView fragmentPlayerNext;

  @NonNull
  public final TextView fragmentPlayerPlay;

  @NonNull
  public final TextView fragmentPlayerPrev;

  /**
   * Same object as rootView: bind takes it from the root by cast rather than from a child lookup.
   */
  @NonNull
  public final NestedScrollView fragmentPlayerScroll;

  @NonNull
  public final SeekBar fragmentPlayerSeek;

  @NonNull
  public final TextView fragmentPlayerSeekCurrent;

  @NonNull
  public final TextView fragmentPlayerSeekEnd;

  @NonNull
  public final LinearLayout fragmentPlayerSeekParent;

  @NonNull
  public final RelativeLayout fragmentPlayerShade;

  @NonNull
  public final TextView fragmentPlayerTitle;

  @NonNull
  public final TextView fragmentPlayerTitleExplicit;

  @NonNull
  public final LinearLayout fragmentPlayerTitles;

  @NonNull
  public final EnhancedWrapContentViewPager fragmentPlayerViewpager;

  /**
   * The only field without the fragmentPlayer prefix. It follows its ID worm_dots_indicator
   * through the same snake-to-camel mapping as every other field.
   */
  @NonNull
  public final WormDotsIndicator wormDotsIndicator;

  private FragmentPlayerBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout fragmentPlayerAppleSignup, @NonNull TextView fragmentPlayerArtist,
      @NonNull LinearLayout fragmentPlayerButtons, @NonNull LinearLayout fragmentPlayerButtonsLarge,
      @NonNull TextView fragmentPlayerButtonsLargeNext,
      @NonNull TextView fragmentPlayerButtonsLargePlay,
      @NonNull TextView fragmentPlayerButtonsLargePrev, @NonNull TextView fragmentPlayerClose,
      @NonNull MyImageView fragmentPlayerCover, @NonNull ImageView fragmentPlayerCoverLarge,
      @NonNull MyImageView fragmentPlayerCoverSmall, @NonNull RelativeLayout fragmentPlayerExtra,
      @NonNull LinearLayout fragmentPlayerExtraButtons, @NonNull ImageView fragmentPlayerExtraMore,
      @NonNull ImageView fragmentPlayerExtraPlaylist,
      @NonNull ImageView fragmentPlayerExtraRepeat,
      @NonNull ImageView fragmentPlayerExtraShuffle, @NonNull LinearLayout fragmentPlayerFold,
      @NonNull LinearLayout fragmentPlayerFoldParent,
      @NonNull TextView fragmentPlayerLargeArtist, @NonNull LinearLayout fragmentPlayerLargeInfo,
      @NonNull TextView fragmentPlayerLargeTitle,
      @NonNull TextView fragmentPlayerLargeTitleExplicit,
      @NonNull RelativeLayout fragmentPlayerMin, @NonNull TextView fragmentPlayerNext,
      @NonNull TextView fragmentPlayerPlay, @NonNull TextView fragmentPlayerPrev,
      @NonNull NestedScrollView fragmentPlayerScroll, @NonNull SeekBar fragmentPlayerSeek,
      @NonNull TextView fragmentPlayerSeekCurrent, @NonNull TextView fragmentPlayerSeekEnd,
      @NonNull LinearLayout fragmentPlayerSeekParent, @NonNull RelativeLayout fragmentPlayerShade,
      @NonNull TextView fragmentPlayerTitle, @NonNull TextView fragmentPlayerTitleExplicit,
      @NonNull LinearLayout fragmentPlayerTitles,
      @NonNull EnhancedWrapContentViewPager fragmentPlayerViewpager,
      @NonNull WormDotsIndicator wormDotsIndicator) {
    this.rootView = rootView;
    this.fragmentPlayerAppleSignup = fragmentPlayerAppleSignup;
    this.fragmentPlayerArtist = fragmentPlayerArtist;
    this.fragmentPlayerButtons = fragmentPlayerButtons;
    this.fragmentPlayerButtonsLarge = fragmentPlayerButtonsLarge;
    this.fragmentPlayerButtonsLargeNext = fragmentPlayerButtonsLargeNext;
    this.fragmentPlayerButtonsLargePlay = fragmentPlayerButtonsLargePlay;
    this.fragmentPlayerButtonsLargePrev = fragmentPlayerButtonsLargePrev;
    this.fragmentPlayerClose = fragmentPlayerClose;
    this.fragmentPlayerCover = fragmentPlayerCover;
    this.fragmentPlayerCoverLarge = fragmentPlayerCoverLarge;
    this.fragmentPlayerCoverSmall = fragmentPlayerCoverSmall;
    this.fragmentPlayerExtra = fragmentPlayerExtra;
    this.fragmentPlayerExtraButtons = fragmentPlayerExtraButtons;
    this.fragmentPlayerExtraMore = fragmentPlayerExtraMore;
    this.fragmentPlayerExtraPlaylist = fragmentPlayerExtraPlaylist;
    this.fragmentPlayerExtraRepeat = fragmentPlayerExtraRepeat;
    this.fragmentPlayerExtraShuffle = fragmentPlayerExtraShuffle;
    this.fragmentPlayerFold = fragmentPlayerFold;
    this.fragmentPlayerFoldParent = fragmentPlayerFoldParent;
    this.fragmentPlayerLargeArtist = fragmentPlayerLargeArtist;
    this.fragmentPlayerLargeInfo = fragmentPlayerLargeInfo;
    this.fragmentPlayerLargeTitle = fragmentPlayerLargeTitle;
    this.fragmentPlayerLargeTitleExplicit = fragmentPlayerLargeTitleExplicit;
    this.fragmentPlayerMin = fragmentPlayerMin;
    this.fragmentPlayerNext = fragmentPlayerNext;
    this.fragmentPlayerPlay = fragmentPlayerPlay;
    this.fragmentPlayerPrev = fragmentPlayerPrev;
    this.fragmentPlayerScroll = fragmentPlayerScroll;
    this.fragmentPlayerSeek = fragmentPlayerSeek;
    this.fragmentPlayerSeekCurrent = fragmentPlayerSeekCurrent;
    this.fragmentPlayerSeekEnd = fragmentPlayerSeekEnd;
    this.fragmentPlayerSeekParent = fragmentPlayerSeekParent;
    this.fragmentPlayerShade = fragmentPlayerShade;
    this.fragmentPlayerTitle = fragmentPlayerTitle;
    this.fragmentPlayerTitleExplicit = fragmentPlayerTitleExplicit;
    this.fragmentPlayerTitles = fragmentPlayerTitles;
    this.fragmentPlayerViewpager = fragmentPlayerViewpager;
    this.wormDotsIndicator = wormDotsIndicator;
  }

  /**
   * Returns the narrower NestedScrollView instead of View, so callers can use scroll methods on
   * the root without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because the code calls
   * parent.addView on it directly.
   */
  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root while still letting a non-null
    // parent supply layout params for it. Inflating with true would return the parent instead, and
    // bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_player, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent.
      parent.addView(root);
    }
    // The lookups run after the add. If bind throws here, the root has already been attached to
    // parent and stays attached.
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the layout file are not applied and nothing is
    // attached. The caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates nothing; it works on whatever root it is given, for example one inflated elsewhere.
   * Lookups search the root's descendants through ViewBindings.findChildViewById.
   */
  @NonNull
  public static FragmentPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every null check breaks out of this block and skips the return. Reaching the lines after the
    // block therefore means some lookup failed, and id holds that lookup's ID because it is
    // assigned just before each search.
    missingId: {
      // Lookups run in alphabetical order of ID, and only the first failure is reported. If both
      // fragment_player_apple_signup and worm_dots_indicator were missing, the message would name
      // only fragment_player_apple_signup.
      id = R.id.fragment_player_apple_signup;
      LinearLayout fragmentPlayerAppleSignup = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerAppleSignup == null) {
        break missingId;
      }

      id = R.id.fragment_player_artist;
      TextView fragmentPlayerArtist = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerArtist == null) {
        break missingId;
      }

      id = R.id.fragment_player_buttons;
      LinearLayout fragmentPlayerButtons = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerButtons == null) {
        break missingId;
      }

      id = R.id.fragment_player_buttons_large;
      LinearLayout fragmentPlayerButtonsLarge = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerButtonsLarge == null) {
        break missingId;
      }

      id = R.id.fragment_player_buttons_large_next;
      TextView fragmentPlayerButtonsLargeNext = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerButtonsLargeNext == null) {
        break missingId;
      }

      id = R.id.fragment_player_buttons_large_play;
      TextView fragmentPlayerButtonsLargePlay = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerButtonsLargePlay == null) {
        break missingId;
      }

      id = R.id.fragment_player_buttons_large_prev;
      TextView fragmentPlayerButtonsLargePrev = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerButtonsLargePrev == null) {
        break missingId;
      }

      id = R.id.fragment_player_close;
      TextView fragmentPlayerClose = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerClose == null) {
        break missingId;
      }

      id = R.id.fragment_player_cover;
      // The lookup is generic, so the expected class comes from the variable's type. If the view
      // with this ID is a plain ImageView, this assignment throws ClassCastException instead of
      // breaking to the missing-ID path.
      MyImageView fragmentPlayerCover = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerCover == null) {
        break missingId;
      }

      id = R.id.fragment_player_cover_large;
      ImageView fragmentPlayerCoverLarge = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerCoverLarge == null) {
        break missingId;
      }

      id = R.id.fragment_player_cover_small;
      MyImageView fragmentPlayerCoverSmall = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerCoverSmall == null) {
        break missingId;
      }

      id = R.id.fragment_player_extra;
      RelativeLayout fragmentPlayerExtra = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerExtra == null) {
        break missingId;
      }

      id = R.id.fragment_player_extra_buttons;
      LinearLayout fragmentPlayerExtraButtons = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerExtraButtons == null) {
        break missingId;
      }

      id = R.id.fragment_player_extra_more;
      ImageView fragmentPlayerExtraMore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerExtraMore == null) {
        break missingId;
      }

      id = R.id.fragment_player_extra_playlist;
      ImageView fragmentPlayerExtraPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerExtraPlaylist == null) {
        break missingId;
      }

      id = R.id.fragment_player_extra_repeat;
      ImageView fragmentPlayerExtraRepeat = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerExtraRepeat == null) {
        break missingId;
      }

      id = R.id.fragment_player_extra_shuffle;
      ImageView fragmentPlayerExtraShuffle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerExtraShuffle == null) {
        break missingId;
      }

      id = R.id.fragment_player_fold;
      LinearLayout fragmentPlayerFold = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerFold == null) {
        break missingId;
      }

      id = R.id.fragment_player_fold_parent;
      LinearLayout fragmentPlayerFoldParent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerFoldParent == null) {
        break missingId;
      }

      id = R.id.fragment_player_large_artist;
      TextView fragmentPlayerLargeArtist = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerLargeArtist == null) {
        break missingId;
      }

      id = R.id.fragment_player_large_info;
      LinearLayout fragmentPlayerLargeInfo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerLargeInfo == null) {
        break missingId;
      }

      id = R.id.fragment_player_large_title;
      TextView fragmentPlayerLargeTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerLargeTitle == null) {
        break missingId;
      }

      id = R.id.fragment_player_large_title_explicit;
      TextView fragmentPlayerLargeTitleExplicit = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerLargeTitleExplicit == null) {
        break missingId;
      }

      id = R.id.fragment_player_min;
      RelativeLayout fragmentPlayerMin = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerMin == null) {
        break missingId;
      }

      id = R.id.fragment_player_next;
      TextView fragmentPlayerNext = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerNext == null) {
        break missingId;
      }

      id = R.id.fragment_player_play;
      TextView fragmentPlayerPlay = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerPlay == null) {
        break missingId;
      }

      id = R.id.fragment_player_prev;
      TextView fragmentPlayerPrev = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerPrev == null) {
        break missingId;
      }

      // The scroll view is the root itself rather than one of its descendants, so it is taken by
      // cast with no lookup and no null check. id is not changed here, so a later failure still
      // reports the ID of the lookup that failed.
      NestedScrollView fragmentPlayerScroll = (NestedScrollView) rootView;

      id = R.id.fragment_player_seek;
      SeekBar fragmentPlayerSeek = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerSeek == null) {
        break missingId;
      }

      id = R.id.fragment_player_seek_current;
      TextView fragmentPlayerSeekCurrent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerSeekCurrent == null) {
        break missingId;
      }

      id = R.id.fragment_player_seek_end;
      TextView fragmentPlayerSeekEnd = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerSeekEnd == null) {
        break missingId;
      }

      id = R.id.fragment_player_seek_parent;
      LinearLayout fragmentPlayerSeekParent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerSeekParent == null) {
        break missingId;
      }

      id = R.id.fragment_player_shade;
      RelativeLayout fragmentPlayerShade = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerShade == null) {
        break missingId;
      }

      id = R.id.fragment_player_title;
      TextView fragmentPlayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerTitle == null) {
        break missingId;
      }

      id = R.id.fragment_player_title_explicit;
      TextView fragmentPlayerTitleExplicit = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerTitleExplicit == null) {
        break missingId;
      }

      id = R.id.fragment_player_titles;
      LinearLayout fragmentPlayerTitles = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerTitles == null) {
        break missingId;
      }

      id = R.id.fragment_player_viewpager;
      EnhancedWrapContentViewPager fragmentPlayerViewpager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPlayerViewpager == null) {
        break missingId;
      }

      id = R.id.worm_dots_indicator;
      WormDotsIndicator wormDotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (wormDotsIndicator == null) {
        break missingId;
      }

      // Reached only when all 37 lookups returned non-null. The root is cast again here for the
      // rootView field, giving the same object as fragmentPlayerScroll.
      return new FragmentPlayerBinding((NestedScrollView) rootView, fragmentPlayerAppleSignup,
          fragmentPlayerArtist, fragmentPlayerButtons, fragmentPlayerButtonsLarge,
          fragmentPlayerButtonsLargeNext, fragmentPlayerButtonsLargePlay,
          fragmentPlayerButtonsLargePrev, fragmentPlayerClose, fragmentPlayerCover,
          fragmentPlayerCoverLarge, fragmentPlayerCoverSmall, fragmentPlayerExtra,
          fragmentPlayerExtraButtons, fragmentPlayerExtraMore, fragmentPlayerExtraPlaylist,
          fragmentPlayerExtraRepeat, fragmentPlayerExtraShuffle, fragmentPlayerFold,
          fragmentPlayerFoldParent, fragmentPlayerLargeArtist, fragmentPlayerLargeInfo,
          fragmentPlayerLargeTitle, fragmentPlayerLargeTitleExplicit, fragmentPlayerMin,
          fragmentPlayerNext, fragmentPlayerPlay, fragmentPlayerPrev, fragmentPlayerScroll,
          fragmentPlayerSeek, fragmentPlayerSeekCurrent, fragmentPlayerSeekEnd,
          fragmentPlayerSeekParent, fragmentPlayerShade, fragmentPlayerTitle,
          fragmentPlayerTitleExplicit, fragmentPlayerTitles, fragmentPlayerViewpager,
          wormDotsIndicator);
    }
    // getResourceName turns the int ID into its full name, ending in id/ followed by the entry,
    // such as id/fragment_player_seek. The message then points at the layout entry rather than a
    // raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking one of the required IDs fails here, at bind time, instead of at the first
    // use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
