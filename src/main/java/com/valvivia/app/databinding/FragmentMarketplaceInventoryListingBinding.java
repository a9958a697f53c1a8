/*
 * Wraps the fragment_marketplace_inventory_listing layout as thirty typed, non-null child view
 * fields under a RelativeLayout root. Control runs from either inflate overload into bind, which
 * looks up every child in a fixed order. bind stops at the first absent one and throws with its
 * resource name. When all thirty are found, bind hands them with the cast root to the private
 * constructor, which only assigns them. Most views come as a LinearLayout container paired with
 * one or two TextViews, so callers can hide a whole row or just set its text.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;

/**
 * Instances can only be built through bind, directly or via inflate, so every public field is
 * guaranteed non-null once a binding exists.
 */
public final class FragmentMarketplaceInventoryListingBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the inflated root to RelativeLayout, so a layout whose root is
   * another type fails with ClassCastException before any field is used.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Container and label are held separately, so the whole remove row and its text can be changed
   * independently. The update pair below follows the same split.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceInventoryListingRemove;

  @NonNull
  public final TextView fragmentMarketplaceInventoryListingRemoveText;

  /**
   * Typed as ScrollView so scroll calls need no cast. Being a ScrollView, it can host only one
   * direct child, but that child's views are still bound here by id.
   */
  @NonNull
  public final ScrollView fragmentMarketplaceInventoryListingScroll;

  @NonNull
  public final LinearLayout fragmentMarketplaceInventoryListingUpdate;

  @NonNull
  public final TextView fragmentMarketplaceInventoryListingUpdateText;

  /**
   * A lone TextView with no wrapping container, unlike the grouped rows that follow.
   */
  @NonNull
  public final TextView fragmentMarketplaceListingArtist;

  /**
   * Starts a container plus Text and Title TextViews triple. Desc, Method, Posted and Status
   * repeat the same three-field shape.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceListingAudio;

  @NonNull
  public final TextView fragmentMarketplaceListingAudioText;

  @NonNull
  public final TextView fragmentMarketplaceListingAudioTitle;

  /**
   * A LinearLayout, not a Button widget, so clicks are handled through listeners set on the
   * layout.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceListingButton;

  @NonNull
  public final TextView fragmentMarketplaceListingCatno;

  /**
   * The only ImageView among the thirty children.
   */
  @NonNull
  public final ImageView fragmentMarketplaceListingCover;

  @NonNull
  public final LinearLayout fragmentMarketplaceListingDesc;

  @NonNull
  public final TextView fragmentMarketplaceListingDescText;

  @NonNull
  public final TextView fragmentMarketplaceListingDescTitle;

  /**
   * Container for the editable area, paired with its heading text in the next field.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceListingEditContent;

  @NonNull
  public final TextView fragmentMarketplaceListingEditTitle;

  @NonNull
  public final LinearLayout fragmentMarketplaceListingFirst;

  /**
   * Unlike the other row containers, this one is a RelativeLayout. Code that changes its
   * children's LayoutParams must use RelativeLayout rules.
   */
  @NonNull
  public final RelativeLayout fragmentMarketplaceListingInfo;

  @NonNull
  public final TextView fragmentMarketplaceListingInfoText;

  @NonNull
  public final LinearLayout fragmentMarketplaceListingMethod;

  @NonNull
  public final TextView fragmentMarketplaceListingMethodText;

  @NonNull
  public final TextView fragmentMarketplaceListingMethodTitle;

  @NonNull
  public final LinearLayout fragmentMarketplaceListingPosted;

  @NonNull
  public final TextView fragmentMarketplaceListingPostedText;

  @NonNull
  public final TextView fragmentMarketplaceListingPostedTitle;

  @NonNull
  public final LinearLayout fragmentMarketplaceListingStatus;

  @NonNull
  public final TextView fragmentMarketplaceListingStatusText;

  @NonNull
  public final TextView fragmentMarketplaceListingStatusTitle;

  /**
   * The last field in declaration order, matching the last lookup in bind and the last constructor
   * argument.
   */
  @NonNull
  public final TextView fragmentMarketplaceListingTitle;

  /**
   * Twenty-one parameters share the TextView type, so swapping two in the call from bind still
   * compiles but binds the wrong views. Argument order must follow the parameter list exactly.
   */
  private FragmentMarketplaceInventoryListingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout fragmentMarketplaceInventoryListingRemove,
      @NonNull TextView fragmentMarketplaceInventoryListingRemoveText,
      @NonNull ScrollView fragmentMarketplaceInventoryListingScroll,
      @NonNull LinearLayout fragmentMarketplaceInventoryListingUpdate,
      @NonNull TextView fragmentMarketplaceInventoryListingUpdateText,
      @NonNull TextView fragmentMarketplaceListingArtist,
      @NonNull LinearLayout fragmentMarketplaceListingAudio,
      @NonNull TextView fragmentMarketplaceListingAudioText,
      @NonNull TextView fragmentMarketplaceListingAudioTitle,
      @NonNull LinearLayout fragmentMarketplaceListingButton,
      @NonNull TextView fragmentMarketplaceListingCatno, @NonNull ImageView fragmentMarketplaceListingCover,
      @NonNull LinearLayout fragmentMarketplaceListingDesc,
      @NonNull TextView fragmentMarketplaceListingDescText,
      @NonNull TextView fragmentMarketplaceListingDescTitle,
      @NonNull LinearLayout fragmentMarketplaceListingEditContent,
      @NonNull TextView fragmentMarketplaceListingEditTitle,
      @NonNull LinearLayout fragmentMarketplaceListingFirst,
      @NonNull RelativeLayout fragmentMarketplaceListingInfo,
      @NonNull TextView fragmentMarketplaceListingInfoText,
      @NonNull LinearLayout fragmentMarketplaceListingMethod,
      @NonNull TextView fragmentMarketplaceListingMethodText,
      @NonNull TextView fragmentMarketplaceListingMethodTitle,
      @NonNull LinearLayout fragmentMarketplaceListingPosted,
      @NonNull TextView fragmentMarketplaceListingPostedText,
      @NonNull TextView fragmentMarketplaceListingPostedTitle,
      @NonNull LinearLayout fragmentMarketplaceListingStatus,
      @NonNull TextView fragmentMarketplaceListingStatusText,
      @NonNull TextView fragmentMarketplaceListingStatusTitle,
      @NonNull TextView fragmentMarketplaceListingTitle) {
    // Each field is final and assigned once here, so a binding never points at views from another
    // inflation.
    this.rootView = rootView;
    this.fragmentMarketplaceInventoryListingRemove = fragmentMarketplaceInventoryListingRemove;
    this.fragmentMarketplaceInventoryListingRemoveText = fragmentMarketplaceInventoryListingRemoveText;
    this.fragmentMarketplaceInventoryListingScroll = fragmentMarketplaceInventoryListingScroll;
    this.fragmentMarketplaceInventoryListingUpdate = fragmentMarketplaceInventoryListingUpdate;
    this.fragmentMarketplaceInventoryListingUpdateText = fragmentMarketplaceInventoryListingUpdateText;
    this.fragmentMarketplaceListingArtist = fragmentMarketplaceListingArtist;
    this.fragmentMarketplaceListingAudio = fragmentMarketplaceListingAudio;
    this.fragmentMarketplaceListingAudioText = fragmentMarketplaceListingAudioText;
    this.fragmentMarketplaceListingAudioTitle = fragmentMarketplaceListingAudioTitle;
    this.fragmentMarketplaceListingButton = fragmentMarketplaceListingButton;
    this.fragmentMarketplaceListingCatno = fragmentMarketplaceListingCatno;
    this.fragmentMarketplaceListingCover = fragmentMarketplaceListingCover;
    this.fragmentMarketplaceListingDesc = fragmentMarketplaceListingDesc;
    this.fragmentMarketplaceListingDescText = fragmentMarketplaceListingDescText;
    this.fragmentMarketplaceListingDescTitle = fragmentMarketplaceListingDescTitle;
    this.fragmentMarketplaceListingEditContent = fragmentMarketplaceListingEditContent;
    this.fragmentMarketplaceListingEditTitle = fragmentMarketplaceListingEditTitle;
    this.fragmentMarketplaceListingFirst = fragmentMarketplaceListingFirst;
    this.fragmentMarketplaceListingInfo = fragmentMarketplaceListingInfo;
    this.fragmentMarketplaceListingInfoText = fragmentMarketplaceListingInfoText;
    this.fragmentMarketplaceListingMethod = fragmentMarketplaceListingMethod;
    this.fragmentMarketplaceListingMethodText = fragmentMarketplaceListingMethodText;
    this.fragmentMarketplaceListingMethodTitle = fragmentMarketplaceListingMethodTitle;
    this.fragmentMarketplaceListingPosted = fragmentMarketplaceListingPosted;
    this.fragmentMarketplaceListingPostedText = fragmentMarketplaceListingPostedText;
    this.fragmentMarketplaceListingPostedTitle = fragmentMarketplaceListingPostedTitle;
    this.fragmentMarketplaceListingStatus = fragmentMarketplaceListingStatus;
    this.fragmentMarketplaceListingStatusText = fragmentMarketplaceListingStatusText;
    this.fragmentMarketplaceListingStatusTitle = fragmentMarketplaceListingStatusTitle;
    this.fragmentMarketplaceListingTitle = fragmentMarketplaceListingTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Covariant return over ViewBinding's View, which saves callers a cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static FragmentMarketplaceInventoryListingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into LayoutParams, and the
    // view is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketplaceInventoryListingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching LayoutParams. Attaching is done
    // separately below, which keeps the returned root the inflated layout itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_marketplace_inventory_listing, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it without a
      // check.
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing view throws only after the tree may already
    // be in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMarketplaceInventoryListingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // break jumps past this block to the error code below, while a complete set returns from
    // inside it. So the throw is only reached on a missing view.
    missingId: {
      id = R.id.fragment_marketplace_inventory_listing_remove;
      // The generic result type comes from the variable. A view with this id but a different class
      // throws ClassCastException at this assignment, before the null check.
      LinearLayout fragmentMarketplaceInventoryListingRemove = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceInventoryListingRemove == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_inventory_listing_remove_text;
      TextView fragmentMarketplaceInventoryListingRemoveText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceInventoryListingRemoveText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_inventory_listing_scroll;
      // A found view of another class fails here with ClassCastException, as described for the
      // first lookup, not with the missing-view message.
      ScrollView fragmentMarketplaceInventoryListingScroll = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceInventoryListingScroll == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_inventory_listing_update;
      LinearLayout fragmentMarketplaceInventoryListingUpdate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceInventoryListingUpdate == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_inventory_listing_update_text;
      TextView fragmentMarketplaceInventoryListingUpdateText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceInventoryListingUpdateText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listing_artist;
      TextView fragmentMarketplaceListingArtist = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingArtist == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listing_audio;
      LinearLayout fragmentMarketplaceListingAudio = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingAudio == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listing_audio_text;
      TextView fragmentMarketplaceListingAudioText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingAudioText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listing_audio_title;
      TextView fragmentMarketplaceListingAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingAudioTitle == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listing_button;
      LinearLayout fragmentMarketplaceListingButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingButton == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listing_catno;
      TextView fragmentMarketplaceListingCatno = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingCatno == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listing_cover;
      // Only this lookup expects an ImageView. An id reused on a TextView in the layout would fail
      // here with a cast error.
      ImageView fragmentMarketplaceListingCover = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingCover == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listing_desc;
      LinearLayout fragmentMarketplaceListingDesc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingDesc == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listing_desc_text;
      TextView fragmentMarketplaceListingDescText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingDescText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listing_desc_title;
      TextView fragmentMarketplaceListingDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingDescTitle == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listing_edit_content;
      LinearLayout fragmentMarketplaceListingEditContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingEditContent == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listing_edit_title;
      TextView fragmentMarketplaceListingEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingEditTitle == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listing_first;
      LinearLayout fragmentMarketplaceListingFirst = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingFirst == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listing_info;
      // Must resolve to a RelativeLayout to match the field type, or the assignment throws
      // ClassCastException.
      RelativeLayout fragmentMarketplaceListingInfo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingInfo == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listing_info_text;
      TextView fragmentMarketplaceListingInfoText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingInfoText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listing_method;
      LinearLayout fragmentMarketplaceListingMethod = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingMethod == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listing_method_text;
      TextView fragmentMarketplaceListingMethodText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingMethodText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listing_method_title;
      TextView fragmentMarketplaceListingMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingMethodTitle == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listing_posted;
      LinearLayout fragmentMarketplaceListingPosted = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingPosted == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listing_posted_text;
      TextView fragmentMarketplaceListingPostedText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingPostedText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listing_posted_title;
      TextView fragmentMarketplaceListingPostedTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingPostedTitle == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listing_status;
      LinearLayout fragmentMarketplaceListingStatus = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingStatus == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listing_status_text;
      TextView fragmentMarketplaceListingStatusText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingStatusText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listing_status_title;
      TextView fragmentMarketplaceListingStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingStatusTitle == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_listing_title;
      // The final check. Passing it means all thirty views were found, and only then is the
      // binding built.
      TextView fragmentMarketplaceListingTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceListingTitle == null) {
        break missingId;
      }

      // The root cast happens only after every child is found, so a missing child is reported
      // before a wrong root type.
      return new FragmentMarketplaceInventoryListingBinding((RelativeLayout) rootView,
          fragmentMarketplaceInventoryListingRemove, fragmentMarketplaceInventoryListingRemoveText,
          fragmentMarketplaceInventoryListingScroll, fragmentMarketplaceInventoryListingUpdate,
          fragmentMarketplaceInventoryListingUpdateText, fragmentMarketplaceListingArtist,
          fragmentMarketplaceListingAudio, fragmentMarketplaceListingAudioText,
          fragmentMarketplaceListingAudioTitle, fragmentMarketplaceListingButton,
          fragmentMarketplaceListingCatno, fragmentMarketplaceListingCover,
          fragmentMarketplaceListingDesc, fragmentMarketplaceListingDescText,
          fragmentMarketplaceListingDescTitle, fragmentMarketplaceListingEditContent,
          fragmentMarketplaceListingEditTitle, fragmentMarketplaceListingFirst,
          fragmentMarketplaceListingInfo, fragmentMarketplaceListingInfoText,
          fragmentMarketplaceListingMethod, fragmentMarketplaceListingMethodText,
          fragmentMarketplaceListingMethodTitle, fragmentMarketplaceListingPosted,
          fragmentMarketplaceListingPostedText, fragmentMarketplaceListingPostedTitle,
          fragmentMarketplaceListingStatus, fragmentMarketplaceListingStatusText,
          fragmentMarketplaceListingStatusTitle, fragmentMarketplaceListingTitle);
    }
    // id still holds the value from the failed lookup, because each check assigns id before
    // searching. getResourceName turns it into a readable package:id/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown, not a null return, so callers never get a partly built
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
