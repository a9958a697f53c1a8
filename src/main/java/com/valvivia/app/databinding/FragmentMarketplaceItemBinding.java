/*
 * Gives typed access to the views of the fragment_marketplace_item layout, whether that layout is
 * inflated here or was inflated elsewhere. Both inflate methods turn the layout into a view tree
 * and pass its root to bind, which builds every instance. bind looks up each view by id, one after
 * another, in ascending order of field name with releaseHeader last. It stops at the first id it
 * cannot find and throws a NullPointerException naming that field. When all 69 lookups succeed, it
 * casts the root to RelativeLayout and hands every view to the private constructor, which stores
 * them in final fields.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvivia.app.R;

/**
 * Implementing ViewBinding lets generic fragment or adapter code reach the tree through getRoot
 * without knowing this class; instances are made only through inflate or bind, since the
 * constructor is private.
 */
public final class FragmentMarketplaceItemBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to RelativeLayout; getRoot returns it, and every public
   * view field below was found inside this tree.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final: callers may change a view's text, image or visibility, but the
   * reference stays bound to the tree handed to bind. A fresh tree needs a new binding.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceItemAudio;

  @NonNull
  public final TextView fragmentMarketplaceItemAudioText;

  @NonNull
  public final TextView fragmentMarketplaceItemAudioTitle;

  /**
   * Looked up by id fragment_marketplace_item_avatar as an ImageView; if the view with that id has
   * another type, bind fails with a ClassCastException at the assignment rather than the
   * missing-view exception.
   */
  @NonNull
  public final ImageView fragmentMarketplaceItemAvatar;

  @NonNull
  public final LinearLayout fragmentMarketplaceItemDesc;

  @NonNull
  public final TextView fragmentMarketplaceItemDescText;

  @NonNull
  public final TextView fragmentMarketplaceItemDescTitle;

  @NonNull
  public final ImageView fragmentMarketplaceItemImage;

  /**
   * A lone TextView with no container field of the same prefix; it is looked up between
   * fragmentMarketplaceItemImage and fragmentMarketplaceItemMedia.
   */
  @NonNull
  public final TextView fragmentMarketplaceItemInfo;

  @NonNull
  public final LinearLayout fragmentMarketplaceItemMedia;

  @NonNull
  public final TextView fragmentMarketplaceItemMediaText;

  @NonNull
  public final TextView fragmentMarketplaceItemMediaTitle;

  @NonNull
  public final LinearLayout fragmentMarketplaceItemMessage;

  /**
   * The two numbered TextViews share their name prefix with the LinearLayout above; the binding
   * keeps all three as separate references and says nothing of how they nest.
   */
  @NonNull
  public final TextView fragmentMarketplaceItemMessage1;

  @NonNull
  public final TextView fragmentMarketplaceItemMessage2;

  @NonNull
  public final TextView fragmentMarketplaceItemNumber;

  /**
   * The Offer and Offer2 groups each hold a LinearLayout and a TextView; bind looks up Offer2 and
   * Offer2Text before OfferText because '2' sorts before 'T'.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceItemOffer;

  @NonNull
  public final LinearLayout fragmentMarketplaceItemOffer2;

  @NonNull
  public final TextView fragmentMarketplaceItemOffer2Text;

  @NonNull
  public final TextView fragmentMarketplaceItemOfferText;

  /**
   * The Otheritems fields are looked up before the Others fields, since "Otheritems" sorts before
   * "Others" ('i' before 's').
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceItemOtheritems;

  @NonNull
  public final TextView fragmentMarketplaceItemOtheritems1;

  @NonNull
  public final TextView fragmentMarketplaceItemOtheritems2;

  @NonNull
  public final LinearLayout fragmentMarketplaceItemOthers;

  @NonNull
  public final TextView fragmentMarketplaceItemOthersText;

  /**
   * OwnContainer and OwnText are separate lookups after Own; a layout missing only the container
   * still fails the whole bind.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceItemOwn;

  @NonNull
  public final LinearLayout fragmentMarketplaceItemOwnContainer;

  @NonNull
  public final TextView fragmentMarketplaceItemOwnText;

  /**
   * The Payments fields are a TextView, a LinearLayout and a TextView, looked up in that order.
   */
  @NonNull
  public final TextView fragmentMarketplaceItemPayments;

  @NonNull
  public final LinearLayout fragmentMarketplaceItemPaymentsParent;

  @NonNull
  public final TextView fragmentMarketplaceItemPaymentsTitle;

  @NonNull
  public final LinearLayout fragmentMarketplaceItemPosted;

  @NonNull
  public final TextView fragmentMarketplaceItemPostedText;

  @NonNull
  public final TextView fragmentMarketplaceItemPostedTitle;

  /**
   * Four price TextViews, each with its own id; the ShippingPlus variants sort ahead of the plain
   * Text ones because 'S' comes before 'T'.
   */
  @NonNull
  public final TextView fragmentMarketplaceItemPriceConvertedShippingPlusText;

  @NonNull
  public final TextView fragmentMarketplaceItemPriceConvertedText;

  @NonNull
  public final TextView fragmentMarketplaceItemPriceOriginalShippingPlusText;

  @NonNull
  public final TextView fragmentMarketplaceItemPriceOriginalText;

  @NonNull
  public final LinearLayout fragmentMarketplaceItemPriceParent;

  @NonNull
  public final TextView fragmentMarketplaceItemPriceTitle;

  /**
   * The only ProgressBar in the binding; its id must resolve to a ProgressBar or a subclass, or
   * the typed assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final ProgressBar fragmentMarketplaceItemProgress;

  /**
   * Purchase and Purchase2 mirror the Offer pair: Purchase2 and Purchase2Text are looked up before
   * PurchaseText.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceItemPurchase;

  @NonNull
  public final LinearLayout fragmentMarketplaceItemPurchase2;

  @NonNull
  public final TextView fragmentMarketplaceItemPurchase2Text;

  @NonNull
  public final TextView fragmentMarketplaceItemPurchaseText;

  @NonNull
  public final LinearLayout fragmentMarketplaceItemRelease;

  /**
   * The only ScrollView field; like every other field it is found by id inside the root, not
   * assumed to be the root itself.
   */
  @NonNull
  public final ScrollView fragmentMarketplaceItemScroll;

  @NonNull
  public final LinearLayout fragmentMarketplaceItemSeller;

  @NonNull
  public final LinearLayout fragmentMarketplaceItemShipping;

  /**
   * Declared as a TextView despite its name, so the view with id
   * fragment_marketplace_item_shipping_icon must be a TextView or subclass for bind to succeed.
   */
  @NonNull
  public final TextView fragmentMarketplaceItemShippingIcon;

  @NonNull
  public final TextView fragmentMarketplaceItemShippingText;

  @NonNull
  public final TextView fragmentMarketplaceItemShipsfrom;

  /**
   * An ImageView looked up right after fragmentMarketplaceItemShipsfrom, whose name it extends.
   */
  @NonNull
  public final ImageView fragmentMarketplaceItemShipsfromFlag;

  @NonNull
  public final LinearLayout fragmentMarketplaceItemShipsfromParent;

  @NonNull
  public final TextView fragmentMarketplaceItemShipsfromTitle;

  @NonNull
  public final LinearLayout fragmentMarketplaceItemSleeve;

  @NonNull
  public final TextView fragmentMarketplaceItemSleeveText;

  @NonNull
  public final TextView fragmentMarketplaceItemSleeveTitle;

  /**
   * Five ImageViews, each with its own id and null check; a layout with only four of them fails at
   * the first absent one.
   */
  @NonNull
  public final ImageView fragmentMarketplaceItemStar1;

  @NonNull
  public final ImageView fragmentMarketplaceItemStar2;

  @NonNull
  public final ImageView fragmentMarketplaceItemStar3;

  @NonNull
  public final ImageView fragmentMarketplaceItemStar4;

  @NonNull
  public final ImageView fragmentMarketplaceItemStar5;

  /**
   * These two containers are looked up after all five star ImageViews, since "Star1" through
   * "Star5" sort before "Stars".
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceItemStars;

  @NonNull
  public final LinearLayout fragmentMarketplaceItemStarsParent;

  /**
   * The Username fields are the last view fields found by id before the nested release header.
   */
  @NonNull
  public final TextView fragmentMarketplaceItemUsername;

  @NonNull
  public final LinearLayout fragmentMarketplaceItemUsernameParent;

  @NonNull
  public final TextView fragmentMarketplaceItemUsernameTitle;

  /**
   * Holds a nested binding rather than a view: bind finds the view with id release_header and
   * passes it to ReleaseHeaderBinding.bind, so views inside the header are reached through this
   * object.
   */
  @NonNull
  public final ReleaseHeaderBinding releaseHeader;

  /**
   * Reached only from bind, after every lookup has returned a non-null view. Most parameters share
   * the types TextView or LinearLayout, so the argument order in bind must match this parameter
   * order exactly; a swap would still compile but put one view into another's field.
   */
  private FragmentMarketplaceItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout fragmentMarketplaceItemAudio,
      @NonNull TextView fragmentMarketplaceItemAudioText,
      @NonNull TextView fragmentMarketplaceItemAudioTitle,
      @NonNull ImageView fragmentMarketplaceItemAvatar,
      @NonNull LinearLayout fragmentMarketplaceItemDesc,
      @NonNull TextView fragmentMarketplaceItemDescText,
      @NonNull TextView fragmentMarketplaceItemDescTitle,
      @NonNull ImageView fragmentMarketplaceItemImage, @NonNull TextView fragmentMarketplaceItemInfo,
      @NonNull LinearLayout fragmentMarketplaceItemMedia,
      @NonNull TextView fragmentMarketplaceItemMediaText,
      @NonNull TextView fragmentMarketplaceItemMediaTitle,
      @NonNull LinearLayout fragmentMarketplaceItemMessage,
      @NonNull TextView fragmentMarketplaceItemMessage1,
      @NonNull TextView fragmentMarketplaceItemMessage2,
      @NonNull TextView fragmentMarketplaceItemNumber,
      @NonNull LinearLayout fragmentMarketplaceItemOffer,
      @NonNull LinearLayout fragmentMarketplaceItemOffer2,
      @NonNull TextView fragmentMarketplaceItemOffer2Text,
      @NonNull TextView fragmentMarketplaceItemOfferText,
      @NonNull LinearLayout fragmentMarketplaceItemOtheritems,
      @NonNull TextView fragmentMarketplaceItemOtheritems1,
      @NonNull TextView fragmentMarketplaceItemOtheritems2,
      @NonNull LinearLayout fragmentMarketplaceItemOthers,
      @NonNull TextView fragmentMarketplaceItemOthersText,
      @NonNull LinearLayout fragmentMarketplaceItemOwn,
      @NonNull LinearLayout fragmentMarketplaceItemOwnContainer,
      @NonNull TextView fragmentMarketplaceItemOwnText,
      @NonNull TextView fragmentMarketplaceItemPayments,
      @NonNull LinearLayout fragmentMarketplaceItemPaymentsParent,
      @NonNull TextView fragmentMarketplaceItemPaymentsTitle,
      @NonNull LinearLayout fragmentMarketplaceItemPosted,
      @NonNull TextView fragmentMarketplaceItemPostedText,
      @NonNull TextView fragmentMarketplaceItemPostedTitle,
      @NonNull TextView fragmentMarketplaceItemPriceConvertedShippingPlusText,
      @NonNull TextView fragmentMarketplaceItemPriceConvertedText,
      @NonNull TextView fragmentMarketplaceItemPriceOriginalShippingPlusText,
      @NonNull TextView fragmentMarketplaceItemPriceOriginalText,
      @NonNull LinearLayout fragmentMarketplaceItemPriceParent,
      @NonNull TextView fragmentMarketplaceItemPriceTitle,
      @NonNull ProgressBar fragmentMarketplaceItemProgress,
      @NonNull LinearLayout fragmentMarketplaceItemPurchase,
      @NonNull LinearLayout fragmentMarketplaceItemPurchase2,
      @NonNull TextView fragmentMarketplaceItemPurchase2Text,
      @NonNull TextView fragmentMarketplaceItemPurchaseText,
      @NonNull LinearLayout fragmentMarketplaceItemRelease,
      @NonNull ScrollView fragmentMarketplaceItemScroll,
      @NonNull LinearLayout fragmentMarketplaceItemSeller,
      @NonNull LinearLayout fragmentMarketplaceItemShipping,
      @NonNull TextView fragmentMarketplaceItemShippingIcon,
      @NonNull TextView fragmentMarketplaceItemShippingText,
      @NonNull TextView fragmentMarketplaceItemShipsfrom,
      @NonNull ImageView fragmentMarketplaceItemShipsfromFlag,
      @NonNull LinearLayout fragmentMarketplaceItemShipsfromParent,
      @NonNull TextView fragmentMarketplaceItemShipsfromTitle,
      @NonNull LinearLayout fragmentMarketplaceItemSleeve,
      @NonNull TextView fragmentMarketplaceItemSleeveText,
      @NonNull TextView fragmentMarketplaceItemSleeveTitle,
      @NonNull ImageView fragmentMarketplaceItemStar1,
      @NonNull ImageView fragmentMarketplaceItemStar2,
      @NonNull ImageView fragmentMarketplaceItemStar3,
      @NonNull ImageView fragmentMarketplaceItemStar4,
      @NonNull ImageView fragmentMarketplaceItemStar5,
      @NonNull LinearLayout fragmentMarketplaceItemStars,
      @NonNull LinearLayout fragmentMarketplaceItemStarsParent,
      @NonNull TextView fragmentMarketplaceItemUsername,
      @NonNull LinearLayout fragmentMarketplaceItemUsernameParent,
      @NonNull TextView fragmentMarketplaceItemUsernameTitle,
      @NonNull ReleaseHeaderBinding releaseHeader) {
    // These assignments check nothing; the missing-view checks in bind are what the @NonNull
    // annotations rely on, so any other caller would have to make the same guarantee.
    this.rootView = rootView;
    this.fragmentMarketplaceItemAudio = fragmentMarketplaceItemAudio;
    this.fragmentMarketplaceItemAudioText = fragmentMarketplaceItemAudioText;
    this.fragmentMarketplaceItemAudioTitle = fragmentMarketplaceItemAudioTitle;
    this.fragmentMarketplaceItemAvatar = fragmentMarketplaceItemAvatar;
    this.fragmentMarketplaceItemDesc = fragmentMarketplaceItemDesc;
    this.fragmentMarketplaceItemDescText = fragmentMarketplaceItemDescText;
    this.fragmentMarketplaceItemDescTitle = fragmentMarketplaceItemDescTitle;
    this.fragmentMarketplaceItemImage = fragmentMarketplaceItemImage;
    this.fragmentMarketplaceItemInfo = fragmentMarketplaceItemInfo;
    this.fragmentMarketplaceItemMedia = fragmentMarketplaceItemMedia;
    this.fragmentMarketplaceItemMediaText = fragmentMarketplaceItemMediaText;
    this.fragmentMarketplaceItemMediaTitle = fragmentMarketplaceItemMediaTitle;
    this.fragmentMarketplaceItemMessage = fragmentMarketplaceItemMessage;
    this.fragmentMarketplaceItemMessage1 = fragmentMarketplaceItemMessage1;
    this.fragmentMarketplaceItemMessage2 = fragmentMarketplaceItemMessage2;
    this.fragmentMarketplaceItemNumber = fragmentMarketplaceItemNumber;
    this.fragmentMarketplaceItemOffer = fragmentMarketplaceItemOffer;
    this.fragmentMarketplaceItemOffer2 = fragmentMarketplaceItemOffer2;
    this.fragmentMarketplaceItemOffer2Text = fragmentMarketplaceItemOffer2Text;
    this.fragmentMarketplaceItemOfferText = fragmentMarketplaceItemOfferText;
    this.fragmentMarketplaceItemOtheritems = fragmentMarketplaceItemOtheritems;
    this.fragmentMarketplaceItemOtheritems1 = fragmentMarketplaceItemOtheritems1;
    this.fragmentMarketplaceItemOtheritems2 = fragmentMarketplaceItemOtheritems2;
    this.fragmentMarketplaceItemOthers = fragmentMarketplaceItemOthers;
    this.fragmentMarketplaceItemOthersText = fragmentMarketplaceItemOthersText;
    this.fragmentMarketplaceItemOwn = fragmentMarketplaceItemOwn;
    this.fragmentMarketplaceItemOwnContainer = fragmentMarketplaceItemOwnContainer;
    this.fragmentMarketplaceItemOwnText = fragmentMarketplaceItemOwnText;
    this.fragmentMarketplaceItemPayments = fragmentMarketplaceItemPayments;
    this.fragmentMarketplaceItemPaymentsParent = fragmentMarketplaceItemPaymentsParent;
    this.fragmentMarketplaceItemPaymentsTitle = fragmentMarketplaceItemPaymentsTitle;
    this.fragmentMarketplaceItemPosted = fragmentMarketplaceItemPosted;
    this.fragmentMarketplaceItemPostedText = fragmentMarketplaceItemPostedText;
    this.fragmentMarketplaceItemPostedTitle = fragmentMarketplaceItemPostedTitle;
    this.fragmentMarketplaceItemPriceConvertedShippingPlusText = fragmentMarketplaceItemPriceConvertedShippingPlusText;
    this.fragmentMarketplaceItemPriceConvertedText = fragmentMarketplaceItemPriceConvertedText;
    this.fragmentMarketplaceItemPriceOriginalShippingPlusText = fragmentMarketplaceItemPriceOriginalShippingPlusText;
    this.fragmentMarketplaceItemPriceOriginalText = fragmentMarketplaceItemPriceOriginalText;
    this.fragmentMarketplaceItemPriceParent = fragmentMarketplaceItemPriceParent;
    this.fragmentMarketplaceItemPriceTitle = fragmentMarketplaceItemPriceTitle;
    this.fragmentMarketplaceItemProgress = fragmentMarketplaceItemProgress;
    this.fragmentMarketplaceItemPurchase = fragmentMarketplaceItemPurchase;
    this.fragmentMarketplaceItemPurchase2 = fragmentMarketplaceItemPurchase2;
    this.fragmentMarketplaceItemPurchase2Text = fragmentMarketplaceItemPurchase2Text;
    this.fragmentMarketplaceItemPurchaseText = fragmentMarketplaceItemPurchaseText;
    this.fragmentMarketplaceItemRelease = fragmentMarketplaceItemRelease;
    this.fragmentMarketplaceItemScroll = fragmentMarketplaceItemScroll;
    this.fragmentMarketplaceItemSeller = fragmentMarketplaceItemSeller;
    this.fragmentMarketplaceItemShipping = fragmentMarketplaceItemShipping;
    this.fragmentMarketplaceItemShippingIcon = fragmentMarketplaceItemShippingIcon;
    this.fragmentMarketplaceItemShippingText = fragmentMarketplaceItemShippingText;
    this.fragmentMarketplaceItemShipsfrom = fragmentMarketplaceItemShipsfrom;
    this.fragmentMarketplaceItemShipsfromFlag = fragmentMarketplaceItemShipsfromFlag;
    this.fragmentMarketplaceItemShipsfromParent = fragmentMarketplaceItemShipsfromParent;
    this.fragmentMarketplaceItemShipsfromTitle = fragmentMarketplaceItemShipsfromTitle;
    this.fragmentMarketplaceItemSleeve = fragmentMarketplaceItemSleeve;
    this.fragmentMarketplaceItemSleeveText = fragmentMarketplaceItemSleeveText;
    this.fragmentMarketplaceItemSleeveTitle = fragmentMarketplaceItemSleeveTitle;
    this.fragmentMarketplaceItemStar1 = fragmentMarketplaceItemStar1;
    this.fragmentMarketplaceItemStar2 = fragmentMarketplaceItemStar2;
    this.fragmentMarketplaceItemStar3 = fragmentMarketplaceItemStar3;
    this.fragmentMarketplaceItemStar4 = fragmentMarketplaceItemStar4;
    this.fragmentMarketplaceItemStar5 = fragmentMarketplaceItemStar5;
    this.fragmentMarketplaceItemStars = fragmentMarketplaceItemStars;
    this.fragmentMarketplaceItemStarsParent = fragmentMarketplaceItemStarsParent;
    this.fragmentMarketplaceItemUsername = fragmentMarketplaceItemUsername;
    this.fragmentMarketplaceItemUsernameParent = fragmentMarketplaceItemUsernameParent;
    this.fragmentMarketplaceItemUsernameTitle = fragmentMarketplaceItemUsernameTitle;
    // Stored as the binding built in bind, not the header's root view, so header children are read
    // as releaseHeader's own fields.
    this.releaseHeader = releaseHeader;
  }

  /**
   * Narrows the return type from View, as declared by ViewBinding, to RelativeLayout; this is
   * allowed because bind casts the root to RelativeLayout before construction.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root on every call; each binding wraps the one tree it was built from.
    return rootView;
  }

  /**
   * For callers with no parent view, for example when a fragment creates its whole view itself.
   */
  @NonNull
  public static FragmentMarketplaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout parameters from, so the root's
    // layout attributes from XML are not applied until some later parent gives it new ones.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null: the addView call below dereferences it,
   * and a null parent throws a NullPointerException there.
   */
  @NonNull
  public static FragmentMarketplaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true. With false, the inflater returns the inflated
    // root itself and uses parent only to build its layout parameters; with true it would return
    // the parent, and bind would then search the parent.
    View root = inflater.inflate(R.layout.fragment_marketplace_item, parent, false);
    // Attaching happens here, after inflation, so the view handed to bind is always the layout's
    // own root.
    if (attachToParent) {
      // Appends the root as the parent's last child, using the layout parameters produced during
      // inflation.
      parent.addView(root);
    }
    // The binding is built in the same way whether or not the root was attached; bind does its
    // lookups inside root, not inside parent.
    return bind(root);
  }

  /**
   * Builds a binding over a tree that already exists, such as one inflated by a fragment or a list
   * adapter. rootView must be a RelativeLayout whose subtree holds a view for every id below. Each
   * lookup walks the tree, so callers usually bind once per tree and reuse the fields afterward.
   */
  @NonNull
  public static FragmentMarketplaceItemBinding bind(@NonNull View rootView) {
    // Each lookup records the field name that is reported if the view is missing.
    int id;
    // Set just before each lookup; after a break it names the field whose view was missing and
    // becomes the tail of the exception message.
    String missingId;
    // The labeled block turns each failed lookup into a break that skips the return and falls
    // through to the throw. A normal return leaves from inside the block, so the throw runs only
    // after a break.
    missingId: {
      // If several ids are absent, only the first in this order is reported. For example, with
      // both star_3 and stars missing, the lookups up to Star2 succeed, Star3 returns null, and
      // the message names fragmentMarketplaceItemStar3.
      id = R.id.fragment_marketplace_item_audio;
      missingId = "fragmentMarketplaceItemAudio";
      // findViewById checks rootView and its descendants, and its generic return type takes the
      // type of the variable, here LinearLayout. If the id belongs to a view of another type, this
      // assignment throws a ClassCastException instead of going to the missing-view path.
      LinearLayout fragmentMarketplaceItemAudio = rootView.findViewById(id);
      // A null result means no view with this id is in the tree; the break carries the current
      // missingId to the throw.
      if (fragmentMarketplaceItemAudio == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_audio_text;
      missingId = "fragmentMarketplaceItemAudioText";
      TextView fragmentMarketplaceItemAudioText = rootView.findViewById(id);
      if (fragmentMarketplaceItemAudioText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_audio_title;
      missingId = "fragmentMarketplaceItemAudioTitle";
      TextView fragmentMarketplaceItemAudioTitle = rootView.findViewById(id);
      if (fragmentMarketplaceItemAudioTitle == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_avatar;
      missingId = "fragmentMarketplaceItemAvatar";
      ImageView fragmentMarketplaceItemAvatar = rootView.findViewById(id);
      if (fragmentMarketplaceItemAvatar == null) {
        break missingId;
      }

      // For example, if only fragment_marketplace_item_desc is missing, the four lookups above
      // succeed, this one returns null, and bind throws "Missing required view with ID:
      // fragmentMarketplaceItemDesc". The message holds the Java field name, not the resource id
      // name.
      id = R.id.fragment_marketplace_item_desc;
      missingId = "fragmentMarketplaceItemDesc";
      LinearLayout fragmentMarketplaceItemDesc = rootView.findViewById(id);
      if (fragmentMarketplaceItemDesc == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_desc_text;
      missingId = "fragmentMarketplaceItemDescText";
      TextView fragmentMarketplaceItemDescText = rootView.findViewById(id);
      if (fragmentMarketplaceItemDescText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_desc_title;
      missingId = "fragmentMarketplaceItemDescTitle";
      TextView fragmentMarketplaceItemDescTitle = rootView.findViewById(id);
      if (fragmentMarketplaceItemDescTitle == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_image;
      missingId = "fragmentMarketplaceItemImage";
      ImageView fragmentMarketplaceItemImage = rootView.findViewById(id);
      if (fragmentMarketplaceItemImage == null) {
        break missingId;
      }

      // Each lookup is independent: a found view is never used to narrow the search for later
      // ones, so every id is searched across the whole tree under rootView.
      id = R.id.fragment_marketplace_item_info;
      missingId = "fragmentMarketplaceItemInfo";
      TextView fragmentMarketplaceItemInfo = rootView.findViewById(id);
      if (fragmentMarketplaceItemInfo == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_media;
      missingId = "fragmentMarketplaceItemMedia";
      LinearLayout fragmentMarketplaceItemMedia = rootView.findViewById(id);
      if (fragmentMarketplaceItemMedia == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_media_text;
      missingId = "fragmentMarketplaceItemMediaText";
      TextView fragmentMarketplaceItemMediaText = rootView.findViewById(id);
      if (fragmentMarketplaceItemMediaText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_media_title;
      missingId = "fragmentMarketplaceItemMediaTitle";
      TextView fragmentMarketplaceItemMediaTitle = rootView.findViewById(id);
      if (fragmentMarketplaceItemMediaTitle == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_message;
      missingId = "fragmentMarketplaceItemMessage";
      LinearLayout fragmentMarketplaceItemMessage = rootView.findViewById(id);
      if (fragmentMarketplaceItemMessage == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_message_1;
      missingId = "fragmentMarketplaceItemMessage1";
      TextView fragmentMarketplaceItemMessage1 = rootView.findViewById(id);
      if (fragmentMarketplaceItemMessage1 == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_message_2;
      missingId = "fragmentMarketplaceItemMessage2";
      TextView fragmentMarketplaceItemMessage2 = rootView.findViewById(id);
      if (fragmentMarketplaceItemMessage2 == null) {
        break missingId;
      }

      // The order runs by field name, not by place in the layout, so the reported missing view is
      // the first one by name, wherever it sits in the tree.
      id = R.id.fragment_marketplace_item_number;
      missingId = "fragmentMarketplaceItemNumber";
      TextView fragmentMarketplaceItemNumber = rootView.findViewById(id);
      if (fragmentMarketplaceItemNumber == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_offer;
      missingId = "fragmentMarketplaceItemOffer";
      LinearLayout fragmentMarketplaceItemOffer = rootView.findViewById(id);
      if (fragmentMarketplaceItemOffer == null) {
        break missingId;
      }

      // Offer2 is looked up before OfferText because the field names sort '2' before 'T'; changing
      // field names changes which missing view is reported first.
      id = R.id.fragment_marketplace_item_offer_2;
      missingId = "fragmentMarketplaceItemOffer2";
      LinearLayout fragmentMarketplaceItemOffer2 = rootView.findViewById(id);
      if (fragmentMarketplaceItemOffer2 == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_offer_2_text;
      missingId = "fragmentMarketplaceItemOffer2Text";
      TextView fragmentMarketplaceItemOffer2Text = rootView.findViewById(id);
      if (fragmentMarketplaceItemOffer2Text == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_offer_text;
      missingId = "fragmentMarketplaceItemOfferText";
      TextView fragmentMarketplaceItemOfferText = rootView.findViewById(id);
      if (fragmentMarketplaceItemOfferText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_otheritems;
      missingId = "fragmentMarketplaceItemOtheritems";
      LinearLayout fragmentMarketplaceItemOtheritems = rootView.findViewById(id);
      if (fragmentMarketplaceItemOtheritems == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_otheritems_1;
      missingId = "fragmentMarketplaceItemOtheritems1";
      TextView fragmentMarketplaceItemOtheritems1 = rootView.findViewById(id);
      if (fragmentMarketplaceItemOtheritems1 == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_otheritems_2;
      missingId = "fragmentMarketplaceItemOtheritems2";
      TextView fragmentMarketplaceItemOtheritems2 = rootView.findViewById(id);
      if (fragmentMarketplaceItemOtheritems2 == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_others;
      missingId = "fragmentMarketplaceItemOthers";
      LinearLayout fragmentMarketplaceItemOthers = rootView.findViewById(id);
      if (fragmentMarketplaceItemOthers == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_others_text;
      missingId = "fragmentMarketplaceItemOthersText";
      TextView fragmentMarketplaceItemOthersText = rootView.findViewById(id);
      if (fragmentMarketplaceItemOthersText == null) {
        break missingId;
      }

      // If an id occurs more than once in the tree, only the view that findViewById returns is
      // bound; any others with the same id get no field.
      id = R.id.fragment_marketplace_item_own;
      missingId = "fragmentMarketplaceItemOwn";
      LinearLayout fragmentMarketplaceItemOwn = rootView.findViewById(id);
      if (fragmentMarketplaceItemOwn == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_own_container;
      missingId = "fragmentMarketplaceItemOwnContainer";
      LinearLayout fragmentMarketplaceItemOwnContainer = rootView.findViewById(id);
      if (fragmentMarketplaceItemOwnContainer == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_own_text;
      missingId = "fragmentMarketplaceItemOwnText";
      TextView fragmentMarketplaceItemOwnText = rootView.findViewById(id);
      if (fragmentMarketplaceItemOwnText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_payments;
      missingId = "fragmentMarketplaceItemPayments";
      TextView fragmentMarketplaceItemPayments = rootView.findViewById(id);
      if (fragmentMarketplaceItemPayments == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_payments_parent;
      missingId = "fragmentMarketplaceItemPaymentsParent";
      LinearLayout fragmentMarketplaceItemPaymentsParent = rootView.findViewById(id);
      if (fragmentMarketplaceItemPaymentsParent == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_payments_title;
      missingId = "fragmentMarketplaceItemPaymentsTitle";
      TextView fragmentMarketplaceItemPaymentsTitle = rootView.findViewById(id);
      if (fragmentMarketplaceItemPaymentsTitle == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_posted;
      missingId = "fragmentMarketplaceItemPosted";
      LinearLayout fragmentMarketplaceItemPosted = rootView.findViewById(id);
      if (fragmentMarketplaceItemPosted == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_posted_text;
      missingId = "fragmentMarketplaceItemPostedText";
      TextView fragmentMarketplaceItemPostedText = rootView.findViewById(id);
      if (fragmentMarketplaceItemPostedText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_posted_title;
      missingId = "fragmentMarketplaceItemPostedTitle";
      TextView fragmentMarketplaceItemPostedTitle = rootView.findViewById(id);
      if (fragmentMarketplaceItemPostedTitle == null) {
        break missingId;
      }

      // The two ShippingPlus lookups come before their plain counterparts by the same name
      // ordering as the fields and the constructor parameters.
      id = R.id.fragment_marketplace_item_price_converted_shipping_plus_text;
      missingId = "fragmentMarketplaceItemPriceConvertedShippingPlusText";
      TextView fragmentMarketplaceItemPriceConvertedShippingPlusText = rootView.findViewById(id);
      if (fragmentMarketplaceItemPriceConvertedShippingPlusText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_price_converted_text;
      missingId = "fragmentMarketplaceItemPriceConvertedText";
      TextView fragmentMarketplaceItemPriceConvertedText = rootView.findViewById(id);
      if (fragmentMarketplaceItemPriceConvertedText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_price_original_shipping_plus_text;
      missingId = "fragmentMarketplaceItemPriceOriginalShippingPlusText";
      TextView fragmentMarketplaceItemPriceOriginalShippingPlusText = rootView.findViewById(id);
      if (fragmentMarketplaceItemPriceOriginalShippingPlusText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_price_original_text;
      missingId = "fragmentMarketplaceItemPriceOriginalText";
      TextView fragmentMarketplaceItemPriceOriginalText = rootView.findViewById(id);
      if (fragmentMarketplaceItemPriceOriginalText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_price_parent;
      missingId = "fragmentMarketplaceItemPriceParent";
      LinearLayout fragmentMarketplaceItemPriceParent = rootView.findViewById(id);
      if (fragmentMarketplaceItemPriceParent == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_price_title;
      missingId = "fragmentMarketplaceItemPriceTitle";
      TextView fragmentMarketplaceItemPriceTitle = rootView.findViewById(id);
      if (fragmentMarketplaceItemPriceTitle == null) {
        break missingId;
      }

      // The progress view goes through the same null check as the others; a layout that leaves out
      // the progress view cannot be bound at all.
      id = R.id.fragment_marketplace_item_progress;
      missingId = "fragmentMarketplaceItemProgress";
      ProgressBar fragmentMarketplaceItemProgress = rootView.findViewById(id);
      if (fragmentMarketplaceItemProgress == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_purchase;
      missingId = "fragmentMarketplaceItemPurchase";
      LinearLayout fragmentMarketplaceItemPurchase = rootView.findViewById(id);
      if (fragmentMarketplaceItemPurchase == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_purchase_2;
      missingId = "fragmentMarketplaceItemPurchase2";
      LinearLayout fragmentMarketplaceItemPurchase2 = rootView.findViewById(id);
      if (fragmentMarketplaceItemPurchase2 == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_purchase_2_text;
      missingId = "fragmentMarketplaceItemPurchase2Text";
      TextView fragmentMarketplaceItemPurchase2Text = rootView.findViewById(id);
      if (fragmentMarketplaceItemPurchase2Text == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_purchase_text;
      missingId = "fragmentMarketplaceItemPurchaseText";
      TextView fragmentMarketplaceItemPurchaseText = rootView.findViewById(id);
      if (fragmentMarketplaceItemPurchaseText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_release;
      missingId = "fragmentMarketplaceItemRelease";
      LinearLayout fragmentMarketplaceItemRelease = rootView.findViewById(id);
      if (fragmentMarketplaceItemRelease == null) {
        break missingId;
      }

      // The ScrollView is found by id under the root like any other view; the root itself is the
      // RelativeLayout cast below, not this view.
      id = R.id.fragment_marketplace_item_scroll;
      missingId = "fragmentMarketplaceItemScroll";
      ScrollView fragmentMarketplaceItemScroll = rootView.findViewById(id);
      if (fragmentMarketplaceItemScroll == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_seller;
      missingId = "fragmentMarketplaceItemSeller";
      LinearLayout fragmentMarketplaceItemSeller = rootView.findViewById(id);
      if (fragmentMarketplaceItemSeller == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_shipping;
      missingId = "fragmentMarketplaceItemShipping";
      LinearLayout fragmentMarketplaceItemShipping = rootView.findViewById(id);
      if (fragmentMarketplaceItemShipping == null) {
        break missingId;
      }

      // Although the field name ends in Icon, this lookup assigns to a TextView, so an ImageView
      // under this id would raise a ClassCastException here.
      id = R.id.fragment_marketplace_item_shipping_icon;
      missingId = "fragmentMarketplaceItemShippingIcon";
      TextView fragmentMarketplaceItemShippingIcon = rootView.findViewById(id);
      if (fragmentMarketplaceItemShippingIcon == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_shipping_text;
      missingId = "fragmentMarketplaceItemShippingText";
      TextView fragmentMarketplaceItemShippingText = rootView.findViewById(id);
      if (fragmentMarketplaceItemShippingText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_shipsfrom;
      missingId = "fragmentMarketplaceItemShipsfrom";
      TextView fragmentMarketplaceItemShipsfrom = rootView.findViewById(id);
      if (fragmentMarketplaceItemShipsfrom == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_shipsfrom_flag;
      missingId = "fragmentMarketplaceItemShipsfromFlag";
      ImageView fragmentMarketplaceItemShipsfromFlag = rootView.findViewById(id);
      if (fragmentMarketplaceItemShipsfromFlag == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_shipsfrom_parent;
      missingId = "fragmentMarketplaceItemShipsfromParent";
      LinearLayout fragmentMarketplaceItemShipsfromParent = rootView.findViewById(id);
      if (fragmentMarketplaceItemShipsfromParent == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_shipsfrom_title;
      missingId = "fragmentMarketplaceItemShipsfromTitle";
      TextView fragmentMarketplaceItemShipsfromTitle = rootView.findViewById(id);
      if (fragmentMarketplaceItemShipsfromTitle == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_sleeve;
      missingId = "fragmentMarketplaceItemSleeve";
      LinearLayout fragmentMarketplaceItemSleeve = rootView.findViewById(id);
      if (fragmentMarketplaceItemSleeve == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_sleeve_text;
      missingId = "fragmentMarketplaceItemSleeveText";
      TextView fragmentMarketplaceItemSleeveText = rootView.findViewById(id);
      if (fragmentMarketplaceItemSleeveText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_sleeve_title;
      missingId = "fragmentMarketplaceItemSleeveTitle";
      TextView fragmentMarketplaceItemSleeveTitle = rootView.findViewById(id);
      if (fragmentMarketplaceItemSleeveTitle == null) {
        break missingId;
      }

      // The five star lookups are separate, with separate missingId values, so the message says
      // exactly which star is missing.
      id = R.id.fragment_marketplace_item_star_1;
      missingId = "fragmentMarketplaceItemStar1";
      ImageView fragmentMarketplaceItemStar1 = rootView.findViewById(id);
      if (fragmentMarketplaceItemStar1 == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_star_2;
      missingId = "fragmentMarketplaceItemStar2";
      ImageView fragmentMarketplaceItemStar2 = rootView.findViewById(id);
      if (fragmentMarketplaceItemStar2 == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_star_3;
      missingId = "fragmentMarketplaceItemStar3";
      ImageView fragmentMarketplaceItemStar3 = rootView.findViewById(id);
      if (fragmentMarketplaceItemStar3 == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_star_4;
      missingId = "fragmentMarketplaceItemStar4";
      ImageView fragmentMarketplaceItemStar4 = rootView.findViewById(id);
      if (fragmentMarketplaceItemStar4 == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_star_5;
      missingId = "fragmentMarketplaceItemStar5";
      ImageView fragmentMarketplaceItemStar5 = rootView.findViewById(id);
      if (fragmentMarketplaceItemStar5 == null) {
        break missingId;
      }

      // Looked up after the five stars; with every star present and this container absent, the
      // message names fragmentMarketplaceItemStars.
      id = R.id.fragment_marketplace_item_stars;
      missingId = "fragmentMarketplaceItemStars";
      LinearLayout fragmentMarketplaceItemStars = rootView.findViewById(id);
      if (fragmentMarketplaceItemStars == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_stars_parent;
      missingId = "fragmentMarketplaceItemStarsParent";
      LinearLayout fragmentMarketplaceItemStarsParent = rootView.findViewById(id);
      if (fragmentMarketplaceItemStarsParent == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_username;
      missingId = "fragmentMarketplaceItemUsername";
      TextView fragmentMarketplaceItemUsername = rootView.findViewById(id);
      if (fragmentMarketplaceItemUsername == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_item_username_parent;
      missingId = "fragmentMarketplaceItemUsernameParent";
      LinearLayout fragmentMarketplaceItemUsernameParent = rootView.findViewById(id);
      if (fragmentMarketplaceItemUsernameParent == null) {
        break missingId;
      }

      // The last lookup that yields a plain view field; after it only the nested header remains.
      id = R.id.fragment_marketplace_item_username_title;
      missingId = "fragmentMarketplaceItemUsernameTitle";
      TextView fragmentMarketplaceItemUsernameTitle = rootView.findViewById(id);
      if (fragmentMarketplaceItemUsernameTitle == null) {
        break missingId;
      }

      // The header is looked up last, after every view field, so a missing header is reported only
      // when all 68 other lookups succeeded.
      id = R.id.release_header;
      missingId = "releaseHeader";
      // Typed as a plain View because it is not stored directly; its own binding class decides
      // what the header must contain.
      View releaseHeader = rootView.findViewById(id);
      if (releaseHeader == null) {
        break missingId;
      }
      // Binding the header here, before the constructor call, keeps the constructor free of
      // lookups and lets its last parameter be @NonNull.
      ReleaseHeaderBinding binding_releaseHeader = ReleaseHeaderBinding.bind(releaseHeader);

      // The cast to RelativeLayout comes only after all lookups, so a tree with a
      // non-RelativeLayout root and a missing view reports the missing view first; with every view
      // present and the wrong root type, the cast throws a ClassCastException.
      return new FragmentMarketplaceItemBinding((RelativeLayout) rootView,
          fragmentMarketplaceItemAudio, fragmentMarketplaceItemAudioText,
          fragmentMarketplaceItemAudioTitle, fragmentMarketplaceItemAvatar,
          fragmentMarketplaceItemDesc, fragmentMarketplaceItemDescText,
          fragmentMarketplaceItemDescTitle, fragmentMarketplaceItemImage,
          fragmentMarketplaceItemInfo, fragmentMarketplaceItemMedia, fragmentMarketplaceItemMediaText,
          fragmentMarketplaceItemMediaTitle, fragmentMarketplaceItemMessage,
          fragmentMarketplaceItemMessage1, fragmentMarketplaceItemMessage2,
          fragmentMarketplaceItemNumber, fragmentMarketplaceItemOffer, fragmentMarketplaceItemOffer2,
          fragmentMarketplaceItemOffer2Text, fragmentMarketplaceItemOfferText,
          fragmentMarketplaceItemOtheritems, fragmentMarketplaceItemOtheritems1,
          fragmentMarketplaceItemOtheritems2, fragmentMarketplaceItemOthers,
          fragmentMarketplaceItemOthersText, fragmentMarketplaceItemOwn,
          fragmentMarketplaceItemOwnContainer, fragmentMarketplaceItemOwnText,
          fragmentMarketplaceItemPayments, fragmentMarketplaceItemPaymentsParent,
          fragmentMarketplaceItemPaymentsTitle, fragmentMarketplaceItemPosted,
          fragmentMarketplaceItemPostedText, fragmentMarketplaceItemPostedTitle,
          fragmentMarketplaceItemPriceConvertedShippingPlusText,
          fragmentMarketplaceItemPriceConvertedText,
          fragmentMarketplaceItemPriceOriginalShippingPlusText,
          fragmentMarketplaceItemPriceOriginalText, fragmentMarketplaceItemPriceParent,
          fragmentMarketplaceItemPriceTitle, fragmentMarketplaceItemProgress,
          fragmentMarketplaceItemPurchase, fragmentMarketplaceItemPurchase2,
          fragmentMarketplaceItemPurchase2Text, fragmentMarketplaceItemPurchaseText,
          fragmentMarketplaceItemRelease, fragmentMarketplaceItemScroll,
          fragmentMarketplaceItemSeller, fragmentMarketplaceItemShipping,
          fragmentMarketplaceItemShippingIcon, fragmentMarketplaceItemShippingText,
          fragmentMarketplaceItemShipsfrom, fragmentMarketplaceItemShipsfromFlag,
          fragmentMarketplaceItemShipsfromParent, fragmentMarketplaceItemShipsfromTitle,
          fragmentMarketplaceItemSleeve, fragmentMarketplaceItemSleeveText,
          fragmentMarketplaceItemSleeveTitle, fragmentMarketplaceItemStar1,
          fragmentMarketplaceItemStar2, fragmentMarketplaceItemStar3, fragmentMarketplaceItemStar4,
          fragmentMarketplaceItemStar5, fragmentMarketplaceItemStars,
          fragmentMarketplaceItemStarsParent, fragmentMarketplaceItemUsername,
          fragmentMarketplaceItemUsernameParent, fragmentMarketplaceItemUsernameTitle,
          binding_releaseHeader);
    }
    // Reached only through a break, and every break follows an assignment to missingId, so concat
    // always receives a non-null name of the field that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
