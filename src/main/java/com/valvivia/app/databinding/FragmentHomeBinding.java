/*
 * Gives typed, non-null access to the 115 views of R.layout.fragment_home below a RelativeLayout
 * root. Callers either inflate the layout through one of the two inflate overloads or pass an
 * already inflated root to bind. Both paths end in bind, which looks up every view by its R.id and
 * stops at the first one that is absent, throwing with that ID's resource name. bind calls the
 * private constructor only when every lookup has succeeded, so each instance holds references that
 * are all non-null and never reassigned. getRoot returns the stored root.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valvivia.app.R;
import com.nirhart.parallaxscroll.views.ParallaxScrollView;

/** Binding for @layout/fragment_home. */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, kept private and exposed only through getRoot. bind casts the
   * view it was given to RelativeLayout before storing it here, so the layout's root must be a
   * RelativeLayout. If it is not, bind ends with a ClassCastException, but only after all child
   * lookups have passed. The root is never one of the 115 public fields, because the lookups
   * search only beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout fragmentHomeActivate;

  @NonNull
  public final TextView fragmentHomeActivateHelp;

  @NonNull
  public final TextView fragmentHomeActivateIcon;

  @NonNull
  public final LinearLayout fragmentHomeActivateLink;

  @NonNull
  public final TextView fragmentHomeActivateLinkIcon;

  @NonNull
  public final TextView fragmentHomeActivateLinkText;

  @NonNull
  public final TextView fragmentHomeActivateText;

  @NonNull
  public final TextView fragmentHomeActivateTitle;

  /**
   * One of twelve ImageViews in the binding: this one, the banner image and the ten rating stars.
   * Any other view class under R.id.fragment_home_avatar makes bind fail with a
   * ClassCastException.
   */
  @NonNull
  public final ImageView fragmentHomeAvatar;

  /**
   * Banner container, looked up separately from fragmentHomeBannerImage. Both are searched from
   * the root, so bind checks only that each ID exists somewhere below it, not that the image sits
   * inside this container.
   */
  @NonNull
  public final RelativeLayout fragmentHomeBanner;

  @NonNull
  public final ImageView fragmentHomeBannerImage;

  /**
   * Collection group, the largest section: a container LinearLayout, chevron, icon, more and title
   * TextViews, a click and a content LinearLayout, a divider RelativeLayout, a
   * HorizontalScrollView, and a value LinearLayout with its value title. It is one of three groups
   * with a HorizontalScrollView, alongside inventory and wantlist, and one of three with a
   * divider, alongside orders and purchases.
   */
  @NonNull
  public final LinearLayout fragmentHomeCollection;

  @NonNull
  public final TextView fragmentHomeCollectionChevron;

  @NonNull
  public final LinearLayout fragmentHomeCollectionClick;

  @NonNull
  public final LinearLayout fragmentHomeCollectionContent;

  @NonNull
  public final RelativeLayout fragmentHomeCollectionDivider;

  @NonNull
  public final TextView fragmentHomeCollectionIcon;

  @NonNull
  public final TextView fragmentHomeCollectionMore;

  @NonNull
  public final HorizontalScrollView fragmentHomeCollectionScroll;

  @NonNull
  public final TextView fragmentHomeCollectionTitle;

  /**
   * Value container and its title TextView. They belong to the collection group only by ID prefix,
   * and bind does not check where they sit in the hierarchy.
   */
  @NonNull
  public final LinearLayout fragmentHomeCollectionValue;

  @NonNull
  public final TextView fragmentHomeCollectionValueTitle;

  /**
   * The content LinearLayout and the content parent RelativeLayout are two independent lookups of
   * different view classes. bind does not verify how they are nested.
   */
  @NonNull
  public final LinearLayout fragmentHomeContent;

  @NonNull
  public final RelativeLayout fragmentHomeContentParent;

  /**
   * Contributions group, with the five-view shape it shares with lists and submissions: a
   * LinearLayout container plus chevron, icon, more and title TextViews. It has no click, content,
   * scroll or divider view.
   */
  @NonNull
  public final LinearLayout fragmentHomeContributions;

  @NonNull
  public final TextView fragmentHomeContributionsChevron;

  @NonNull
  public final TextView fragmentHomeContributionsIcon;

  @NonNull
  public final TextView fragmentHomeContributionsMore;

  @NonNull
  public final TextView fragmentHomeContributionsTitle;

  /**
   * Friends group: the five-view shape plus a click LinearLayout and a content LinearLayout.
   * Collection, inventory and wantlist also have these two extra views, but unlike those three,
   * friends has no HorizontalScrollView.
   */
  @NonNull
  public final LinearLayout fragmentHomeFriends;

  @NonNull
  public final TextView fragmentHomeFriendsChevron;

  @NonNull
  public final LinearLayout fragmentHomeFriendsClick;

  @NonNull
  public final LinearLayout fragmentHomeFriendsContent;

  @NonNull
  public final TextView fragmentHomeFriendsIcon;

  @NonNull
  public final TextView fragmentHomeFriendsMore;

  @NonNull
  public final TextView fragmentHomeFriendsTitle;

  /**
   * Inventory group, with the same eight-view shape as wantlist: container, chevron, click,
   * content, icon, more, scroll and title. Its scroll field is typed as HorizontalScrollView, so a
   * different view class under that ID fails in bind with a ClassCastException rather than being
   * bound.
   */
  @NonNull
  public final LinearLayout fragmentHomeInventory;

  @NonNull
  public final TextView fragmentHomeInventoryChevron;

  @NonNull
  public final LinearLayout fragmentHomeInventoryClick;

  @NonNull
  public final LinearLayout fragmentHomeInventoryContent;

  @NonNull
  public final TextView fragmentHomeInventoryIcon;

  @NonNull
  public final TextView fragmentHomeInventoryMore;

  @NonNull
  public final HorizontalScrollView fragmentHomeInventoryScroll;

  @NonNull
  public final TextView fragmentHomeInventoryTitle;

  /**
   * A single LinearLayout with no chevron, icon, title or other companion views in this binding.
   */
  @NonNull
  public final LinearLayout fragmentHomeItems;

  /**
   * Lists group, the plain five-view shape: container LinearLayout plus chevron, icon, more and
   * title TextViews.
   */
  @NonNull
  public final LinearLayout fragmentHomeLists;

  @NonNull
  public final TextView fragmentHomeListsChevron;

  @NonNull
  public final TextView fragmentHomeListsIcon;

  @NonNull
  public final TextView fragmentHomeListsMore;

  @NonNull
  public final TextView fragmentHomeListsTitle;

  /**
   * Location trio: a value TextView, an icon TextView and a parent LinearLayout. Member since and
   * realname repeat the same three-part pattern with the same view classes.
   */
  @NonNull
  public final TextView fragmentHomeLocation;

  @NonNull
  public final TextView fragmentHomeLocationIcon;

  @NonNull
  public final LinearLayout fragmentHomeLocationParent;

  /**
   * Member since trio, with the same value, icon and parent shape as location and realname.
   */
  @NonNull
  public final TextView fragmentHomeMemberSince;

  @NonNull
  public final TextView fragmentHomeMemberSinceIcon;

  @NonNull
  public final LinearLayout fragmentHomeMemberSinceParent;

  /**
   * Orders group: the five-view shape plus a divider RelativeLayout. Purchases has exactly the
   * same six fields, and collection is the only other group with a divider.
   */
  @NonNull
  public final LinearLayout fragmentHomeOrders;

  @NonNull
  public final TextView fragmentHomeOrdersChevron;

  @NonNull
  public final RelativeLayout fragmentHomeOrdersDivider;

  @NonNull
  public final TextView fragmentHomeOrdersIcon;

  @NonNull
  public final TextView fragmentHomeOrdersMore;

  @NonNull
  public final TextView fragmentHomeOrdersTitle;

  /**
   * The only ProgressBar in the binding. If it is absent, bind throws rather than leaving this
   * field null.
   */
  @NonNull
  public final ProgressBar fragmentHomeProgress;

  /**
   * Purchases group, field for field the same as orders: container, chevron, divider, icon, more
   * and title.
   */
  @NonNull
  public final LinearLayout fragmentHomePurchases;

  @NonNull
  public final TextView fragmentHomePurchasesChevron;

  @NonNull
  public final RelativeLayout fragmentHomePurchasesDivider;

  @NonNull
  public final TextView fragmentHomePurchasesIcon;

  @NonNull
  public final TextView fragmentHomePurchasesMore;

  @NonNull
  public final TextView fragmentHomePurchasesTitle;

  /**
   * Five buyer star ImageViews, numbered 1 to 5 in both field name and ID. They are separate
   * fields rather than an array, so code that walks them must name each one. bind looks them up in
   * numeric order: if star 2 and star 4 were both absent, the error would name only star 2.
   */
  @NonNull
  public final ImageView fragmentHomeRatingsBuyerStar1;

  @NonNull
  public final ImageView fragmentHomeRatingsBuyerStar2;

  @NonNull
  public final ImageView fragmentHomeRatingsBuyerStar3;

  @NonNull
  public final ImageView fragmentHomeRatingsBuyerStar4;

  @NonNull
  public final ImageView fragmentHomeRatingsBuyerStar5;

  /**
   * Stars container and the separate click LinearLayout for the buyer rating, followed by its text
   * and title TextViews. Together with the five stars, the buyer rating has nine fields.
   */
  @NonNull
  public final LinearLayout fragmentHomeRatingsBuyerStars;

  @NonNull
  public final LinearLayout fragmentHomeRatingsBuyerStarsClick;

  @NonNull
  public final TextView fragmentHomeRatingsBuyerText;

  @NonNull
  public final TextView fragmentHomeRatingsBuyerTitle;

  /**
   * Seller rating, mirroring the buyer rating view for view: five star ImageViews, a stars
   * LinearLayout, a click LinearLayout, and text and title TextViews, nine fields in all.
   */
  @NonNull
  public final ImageView fragmentHomeRatingsSellerStar1;

  @NonNull
  public final ImageView fragmentHomeRatingsSellerStar2;

  @NonNull
  public final ImageView fragmentHomeRatingsSellerStar3;

  @NonNull
  public final ImageView fragmentHomeRatingsSellerStar4;

  @NonNull
  public final ImageView fragmentHomeRatingsSellerStar5;

  @NonNull
  public final LinearLayout fragmentHomeRatingsSellerStars;

  @NonNull
  public final LinearLayout fragmentHomeRatingsSellerStarsClick;

  @NonNull
  public final TextView fragmentHomeRatingsSellerText;

  @NonNull
  public final TextView fragmentHomeRatingsSellerTitle;

  /**
   * Realname trio, the third value, icon and parent group after location and member since.
   */
  @NonNull
  public final TextView fragmentHomeRealname;

  @NonNull
  public final TextView fragmentHomeRealnameIcon;

  @NonNull
  public final LinearLayout fragmentHomeRealnameParent;

  /**
   * Typed as the ParallaxScrollView class from the com.nirhart.parallaxscroll library, so the view
   * under R.id.fragment_home_scroll must be that class or a subclass, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final ParallaxScrollView fragmentHomeScroll;

  /**
   * A RelativeLayout with no companion views. It is bound like every other field and must be
   * present for bind to succeed.
   */
  @NonNull
  public final RelativeLayout fragmentHomeShade;

  /**
   * Submissions group, the plain five-view shape shared with contributions and lists.
   */
  @NonNull
  public final LinearLayout fragmentHomeSubmissions;

  @NonNull
  public final TextView fragmentHomeSubmissionsChevron;

  @NonNull
  public final TextView fragmentHomeSubmissionsIcon;

  @NonNull
  public final TextView fragmentHomeSubmissionsMore;

  @NonNull
  public final TextView fragmentHomeSubmissionsTitle;

  /**
   * Username TextView. Unlike realname, location and member since, it stands alone, without icon
   * or parent views.
   */
  @NonNull
  public final TextView fragmentHomeUsername;

  /**
   * Wantlist group, with the same eight views as inventory, including a HorizontalScrollView for
   * its scroll field.
   */
  @NonNull
  public final LinearLayout fragmentHomeWantlist;

  @NonNull
  public final TextView fragmentHomeWantlistChevron;

  @NonNull
  public final LinearLayout fragmentHomeWantlistClick;

  @NonNull
  public final LinearLayout fragmentHomeWantlistContent;

  @NonNull
  public final TextView fragmentHomeWantlistIcon;

  @NonNull
  public final TextView fragmentHomeWantlistMore;

  @NonNull
  public final HorizontalScrollView fragmentHomeWantlistScroll;

  @NonNull
  public final TextView fragmentHomeWantlistTitle;

  /**
   * Max value row: a LinearLayout with text and title TextViews. Its ID uses the item_row prefix
   * instead of fragment_home, yet bind still requires it below this root, so the layout must
   * contain it despite the different prefix.
   */
  @NonNull
  public final LinearLayout itemRowCollectionValueMax;

  @NonNull
  public final TextView itemRowCollectionValueMaxText;

  @NonNull
  public final TextView itemRowCollectionValueMaxTitle;

  /**
   * Med value row, with the same container, text and title shape as the max row.
   */
  @NonNull
  public final LinearLayout itemRowCollectionValueMed;

  @NonNull
  public final TextView itemRowCollectionValueMedText;

  @NonNull
  public final TextView itemRowCollectionValueMedTitle;

  /**
   * Min value row. bind checks max, then med, then min, and within each row the container before
   * its text and title.
   */
  @NonNull
  public final LinearLayout itemRowCollectionValueMin;

  @NonNull
  public final TextView itemRowCollectionValueMinText;

  @NonNull
  public final TextView itemRowCollectionValueMinTitle;

  private FragmentHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout fragmentHomeActivate, @NonNull TextView fragmentHomeActivateHelp,
      @NonNull TextView fragmentHomeActivateIcon, @NonNull LinearLayout fragmentHomeActivateLink,
      @NonNull TextView fragmentHomeActivateLinkIcon,
      @NonNull TextView fragmentHomeActivateLinkText, @NonNull TextView fragmentHomeActivateText,
      @NonNull TextView fragmentHomeActivateTitle, @NonNull ImageView fragmentHomeAvatar,
      @NonNull RelativeLayout fragmentHomeBanner, @NonNull ImageView fragmentHomeBannerImage,
      @NonNull LinearLayout fragmentHomeCollection,
      @NonNull TextView fragmentHomeCollectionChevron,
      @NonNull LinearLayout fragmentHomeCollectionClick,
      @NonNull LinearLayout fragmentHomeCollectionContent,
      @NonNull RelativeLayout fragmentHomeCollectionDivider,
      @NonNull TextView fragmentHomeCollectionIcon, @NonNull TextView fragmentHomeCollectionMore,
      @NonNull HorizontalScrollView fragmentHomeCollectionScroll,
      @NonNull TextView fragmentHomeCollectionTitle,
      @NonNull LinearLayout fragmentHomeCollectionValue,
      @NonNull TextView fragmentHomeCollectionValueTitle,
      @NonNull LinearLayout fragmentHomeContent, @NonNull RelativeLayout fragmentHomeContentParent,
      @NonNull LinearLayout fragmentHomeContributions,
      @NonNull TextView fragmentHomeContributionsChevron,
      @NonNull TextView fragmentHomeContributionsIcon,
      @NonNull TextView fragmentHomeContributionsMore,
      @NonNull TextView fragmentHomeContributionsTitle,
      @NonNull LinearLayout fragmentHomeFriends, @NonNull TextView fragmentHomeFriendsChevron,
      @NonNull LinearLayout fragmentHomeFriendsClick,
      @NonNull LinearLayout fragmentHomeFriendsContent, @NonNull TextView fragmentHomeFriendsIcon,
      @NonNull TextView fragmentHomeFriendsMore, @NonNull TextView fragmentHomeFriendsTitle,
      @NonNull LinearLayout fragmentHomeInventory, @NonNull TextView fragmentHomeInventoryChevron,
      @NonNull LinearLayout fragmentHomeInventoryClick,
      @NonNull LinearLayout fragmentHomeInventoryContent,
      @NonNull TextView fragmentHomeInventoryIcon, @NonNull TextView fragmentHomeInventoryMore,
      @NonNull HorizontalScrollView fragmentHomeInventoryScroll,
      @NonNull TextView fragmentHomeInventoryTitle, @NonNull LinearLayout fragmentHomeItems,
      @NonNull LinearLayout fragmentHomeLists, @NonNull TextView fragmentHomeListsChevron,
      @NonNull TextView fragmentHomeListsIcon, @NonNull TextView fragmentHomeListsMore,
      @NonNull TextView fragmentHomeListsTitle, @NonNull TextView fragmentHomeLocation,
      @NonNull TextView fragmentHomeLocationIcon,
      @NonNull LinearLayout fragmentHomeLocationParent, @NonNull TextView fragmentHomeMemberSince,
      @NonNull TextView fragmentHomeMemberSinceIcon,
      @NonNull LinearLayout fragmentHomeMemberSinceParent,
      @NonNull LinearLayout fragmentHomeOrders, @NonNull TextView fragmentHomeOrdersChevron,
      @NonNull RelativeLayout fragmentHomeOrdersDivider, @NonNull TextView fragmentHomeOrdersIcon,
      @NonNull TextView fragmentHomeOrdersMore, @NonNull TextView fragmentHomeOrdersTitle,
      @NonNull ProgressBar fragmentHomeProgress, @NonNull LinearLayout fragmentHomePurchases,
      @NonNull TextView fragmentHomePurchasesChevron,
      @NonNull RelativeLayout fragmentHomePurchasesDivider,
      @NonNull TextView fragmentHomePurchasesIcon, @NonNull TextView fragmentHomePurchasesMore,
      @NonNull TextView fragmentHomePurchasesTitle,
      @NonNull ImageView fragmentHomeRatingsBuyerStar1,
      @NonNull ImageView fragmentHomeRatingsBuyerStar2,
      @NonNull ImageView fragmentHomeRatingsBuyerStar3,
      @NonNull ImageView fragmentHomeRatingsBuyerStar4,
      @NonNull ImageView fragmentHomeRatingsBuyerStar5,
      @NonNull LinearLayout fragmentHomeRatingsBuyerStars,
      @NonNull LinearLayout fragmentHomeRatingsBuyerStarsClick,
      @NonNull TextView fragmentHomeRatingsBuyerText,
      @NonNull TextView fragmentHomeRatingsBuyerTitle,
      @NonNull ImageView fragmentHomeRatingsSellerStar1,
      @NonNull ImageView fragmentHomeRatingsSellerStar2,
      @NonNull ImageView fragmentHomeRatingsSellerStar3,
      @NonNull ImageView fragmentHomeRatingsSellerStar4,
      @NonNull ImageView fragmentHomeRatingsSellerStar5,
      @NonNull LinearLayout fragmentHomeRatingsSellerStars,
      @NonNull LinearLayout fragmentHomeRatingsSellerStarsClick,
      @NonNull TextView fragmentHomeRatingsSellerText,
      @NonNull TextView fragmentHomeRatingsSellerTitle, @NonNull TextView fragmentHomeRealname,
      @NonNull TextView fragmentHomeRealnameIcon,
      @NonNull LinearLayout fragmentHomeRealnameParent, @NonNull ParallaxScrollView fragmentHomeScroll,
      @NonNull RelativeLayout fragmentHomeShade, @NonNull LinearLayout fragmentHomeSubmissions,
      @NonNull TextView fragmentHomeSubmissionsChevron,
      @NonNull TextView fragmentHomeSubmissionsIcon,
      @NonNull TextView fragmentHomeSubmissionsMore,
      @NonNull TextView fragmentHomeSubmissionsTitle, @NonNull TextView fragmentHomeUsername,
      @NonNull LinearLayout fragmentHomeWantlist, @NonNull TextView fragmentHomeWantlistChevron,
      @NonNull LinearLayout fragmentHomeWantlistClick,
      @NonNull LinearLayout fragmentHomeWantlistContent, @NonNull TextView fragmentHomeWantlistIcon,
      @NonNull TextView fragmentHomeWantlistMore,
      @NonNull HorizontalScrollView fragmentHomeWantlistScroll,
      @NonNull TextView fragmentHomeWantlistTitle,
      @NonNull LinearLayout itemRowCollectionValueMax,
      @NonNull TextView itemRowCollectionValueMaxText,
      @NonNull TextView itemRowCollectionValueMaxTitle,
      @NonNull LinearLayout itemRowCollectionValueMed,
      @NonNull TextView itemRowCollectionValueMedText,
      @NonNull TextView itemRowCollectionValueMedTitle,
      @NonNull LinearLayout itemRowCollectionValueMin,
      @NonNull TextView itemRowCollectionValueMinText,
      @NonNull TextView itemRowCollectionValueMinTitle) {
    // The assignments follow the parameter order one to one. Each field is final, so this is the
    // only place it is set, and the reference stays the same for the life of the binding.
    this.rootView = rootView;
    this.fragmentHomeActivate = fragmentHomeActivate;
    this.fragmentHomeActivateHelp = fragmentHomeActivateHelp;
    this.fragmentHomeActivateIcon = fragmentHomeActivateIcon;
    this.fragmentHomeActivateLink = fragmentHomeActivateLink;
    this.fragmentHomeActivateLinkIcon = fragmentHomeActivateLinkIcon;
    this.fragmentHomeActivateLinkText = fragmentHomeActivateLinkText;
    this.fragmentHomeActivateText = fragmentHomeActivateText;
    this.fragmentHomeActivateTitle = fragmentHomeActivateTitle;
    this.fragmentHomeAvatar = fragmentHomeAvatar;
    this.fragmentHomeBanner = fragmentHomeBanner;
    this.fragmentHomeBannerImage = fragmentHomeBannerImage;
    this.fragmentHomeCollection = fragmentHomeCollection;
    this.fragmentHomeCollectionChevron = fragmentHomeCollectionChevron;
    this.fragmentHomeCollectionClick = fragmentHomeCollectionClick;
    this.fragmentHomeCollectionContent = fragmentHomeCollectionContent;
    this.fragmentHomeCollectionDivider = fragmentHomeCollectionDivider;
    this.fragmentHomeCollectionIcon = fragmentHomeCollectionIcon;
    this.fragmentHomeCollectionMore = fragmentHomeCollectionMore;
    this.fragmentHomeCollectionScroll = fragmentHomeCollectionScroll;
    this.fragmentHomeCollectionTitle = fragmentHomeCollectionTitle;
    this.fragmentHomeCollectionValue = fragmentHomeCollectionValue;
    this.fragmentHomeCollectionValueTitle = fragmentHomeCollectionValueTitle;
    this.fragmentHomeContent = fragmentHomeContent;
    this.fragmentHomeContentParent = fragmentHomeContentParent;
    this.fragmentHomeContributions = fragmentHomeContributions;
    this.fragmentHomeContributionsChevron = fragmentHomeContributionsChevron;
    this.fragmentHomeContributionsIcon = fragmentHomeContributionsIcon;
    this.fragmentHomeContributionsMore = fragmentHomeContributionsMore;
    this.fragmentHomeContributionsTitle = fragmentHomeContributionsTitle;
    this.fragmentHomeFriends = fragmentHomeFriends;
    this.fragmentHomeFriendsChevron = fragmentHomeFriendsChevron;
    this.fragmentHomeFriendsClick = fragmentHomeFriendsClick;
    this.fragmentHomeFriendsContent = fragmentHomeFriendsContent;
    this.fragmentHomeFriendsIcon = fragmentHomeFriendsIcon;
    this.fragmentHomeFriendsMore = fragmentHomeFriendsMore;
    this.fragmentHomeFriendsTitle = fragmentHomeFriendsTitle;
    this.fragmentHomeInventory = fragmentHomeInventory;
    this.fragmentHomeInventoryChevron = fragmentHomeInventoryChevron;
    this.fragmentHomeInventoryClick = fragmentHomeInventoryClick;
    this.fragmentHomeInventoryContent = fragmentHomeInventoryContent;
    this.fragmentHomeInventoryIcon = fragmentHomeInventoryIcon;
    this.fragmentHomeInventoryMore = fragmentHomeInventoryMore;
    this.fragmentHomeInventoryScroll = fragmentHomeInventoryScroll;
    this.fragmentHomeInventoryTitle = fragmentHomeInventoryTitle;
    this.fragmentHomeItems = fragmentHomeItems;
    this.fragmentHomeLists = fragmentHomeLists;
    this.fragmentHomeListsChevron = fragmentHomeListsChevron;
    this.fragmentHomeListsIcon = fragmentHomeListsIcon;
    this.fragmentHomeListsMore = fragmentHomeListsMore;
    this.fragmentHomeListsTitle = fragmentHomeListsTitle;
    this.fragmentHomeLocation = fragmentHomeLocation;
    this.fragmentHomeLocationIcon = fragmentHomeLocationIcon;
    this.fragmentHomeLocationParent = fragmentHomeLocationParent;
    this.fragmentHomeMemberSince = fragmentHomeMemberSince;
    this.fragmentHomeMemberSinceIcon = fragmentHomeMemberSinceIcon;
    this.fragmentHomeMemberSinceParent = fragmentHomeMemberSinceParent;
    this.fragmentHomeOrders = fragmentHomeOrders;
    this.fragmentHomeOrdersChevron = fragmentHomeOrdersChevron;
    this.fragmentHomeOrdersDivider = fragmentHomeOrdersDivider;
    this.fragmentHomeOrdersIcon = fragmentHomeOrdersIcon;
    this.fragmentHomeOrdersMore = fragmentHomeOrdersMore;
    this.fragmentHomeOrdersTitle = fragmentHomeOrdersTitle;
    this.fragmentHomeProgress = fragmentHomeProgress;
    this.fragmentHomePurchases = fragmentHomePurchases;
    this.fragmentHomePurchasesChevron = fragmentHomePurchasesChevron;
    this.fragmentHomePurchasesDivider = fragmentHomePurchasesDivider;
    this.fragmentHomePurchasesIcon = fragmentHomePurchasesIcon;
    this.fragmentHomePurchasesMore = fragmentHomePurchasesMore;
    this.fragmentHomePurchasesTitle = fragmentHomePurchasesTitle;
    this.fragmentHomeRatingsBuyerStar1 = fragmentHomeRatingsBuyerStar1;
    this.fragmentHomeRatingsBuyerStar2 = fragmentHomeRatingsBuyerStar2;
    this.fragmentHomeRatingsBuyerStar3 = fragmentHomeRatingsBuyerStar3;
    this.fragmentHomeRatingsBuyerStar4 = fragmentHomeRatingsBuyerStar4;
    this.fragmentHomeRatingsBuyerStar5 = fragmentHomeRatingsBuyerStar5;
    this.fragmentHomeRatingsBuyerStars = fragmentHomeRatingsBuyerStars;
    this.fragmentHomeRatingsBuyerStarsClick = fragmentHomeRatingsBuyerStarsClick;
    this.fragmentHomeRatingsBuyerText = fragmentHomeRatingsBuyerText;
    this.fragmentHomeRatingsBuyerTitle = fragmentHomeRatingsBuyerTitle;
    this.fragmentHomeRatingsSellerStar1 = fragmentHomeRatingsSellerStar1;
    this.fragmentHomeRatingsSellerStar2 = fragmentHomeRatingsSellerStar2;
    this.fragmentHomeRatingsSellerStar3 = fragmentHomeRatingsSellerStar3;
    this.fragmentHomeRatingsSellerStar4 = fragmentHomeRatingsSellerStar4;
    this.fragmentHomeRatingsSellerStar5 = fragmentHomeRatingsSellerStar5;
    this.fragmentHomeRatingsSellerStars = fragmentHomeRatingsSellerStars;
    this.fragmentHomeRatingsSellerStarsClick = fragmentHomeRatingsSellerStarsClick;
    this.fragmentHomeRatingsSellerText = fragmentHomeRatingsSellerText;
    this.fragmentHomeRatingsSellerTitle = fragmentHomeRatingsSellerTitle;
    this.fragmentHomeRealname = fragmentHomeRealname;
    this.fragmentHomeRealnameIcon = fragmentHomeRealnameIcon;
    this.fragmentHomeRealnameParent = fragmentHomeRealnameParent;
    this.fragmentHomeScroll = fragmentHomeScroll;
    this.fragmentHomeShade = fragmentHomeShade;
    this.fragmentHomeSubmissions = fragmentHomeSubmissions;
    this.fragmentHomeSubmissionsChevron = fragmentHomeSubmissionsChevron;
    this.fragmentHomeSubmissionsIcon = fragmentHomeSubmissionsIcon;
    this.fragmentHomeSubmissionsMore = fragmentHomeSubmissionsMore;
    this.fragmentHomeSubmissionsTitle = fragmentHomeSubmissionsTitle;
    this.fragmentHomeUsername = fragmentHomeUsername;
    this.fragmentHomeWantlist = fragmentHomeWantlist;
    this.fragmentHomeWantlistChevron = fragmentHomeWantlistChevron;
    this.fragmentHomeWantlistClick = fragmentHomeWantlistClick;
    this.fragmentHomeWantlistContent = fragmentHomeWantlistContent;
    this.fragmentHomeWantlistIcon = fragmentHomeWantlistIcon;
    this.fragmentHomeWantlistMore = fragmentHomeWantlistMore;
    this.fragmentHomeWantlistScroll = fragmentHomeWantlistScroll;
    this.fragmentHomeWantlistTitle = fragmentHomeWantlistTitle;
    this.itemRowCollectionValueMax = itemRowCollectionValueMax;
    this.itemRowCollectionValueMaxText = itemRowCollectionValueMaxText;
    this.itemRowCollectionValueMaxTitle = itemRowCollectionValueMaxTitle;
    this.itemRowCollectionValueMed = itemRowCollectionValueMed;
    this.itemRowCollectionValueMedText = itemRowCollectionValueMedText;
    this.itemRowCollectionValueMedTitle = itemRowCollectionValueMedTitle;
    this.itemRowCollectionValueMin = itemRowCollectionValueMin;
    this.itemRowCollectionValueMinText = itemRowCollectionValueMinText;
    this.itemRowCollectionValueMinTitle = itemRowCollectionValueMinTitle;
  }

  /**
   * Returns the RelativeLayout root, narrowing ViewBinding's View return type so callers get the
   * concrete class without a cast. Every call returns the instance stored at construction.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, then binds. With no parent, LayoutInflater
   * does not apply the root element's layout_ attributes, so a caller that later adds getRoot to a
   * container gets that container's default layout parameters. The three-argument form with a
   * parent keeps them.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates fragment_home, optionally adds the root to parent, then binds it. When attachToParent
   * is true, parent must be non-null because it is dereferenced. When attachToParent is false,
   * parent may be null and is passed on only to the inflater.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent. bind needs that root, and attaching is done by hand on the next lines. Passing
    // parent still lets the inflater build layout parameters suited to it.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Attaching happens before binding, so if bind then throws for a missing view, the root has
    // already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view surfaces here as the NullPointerException from bind, after inflation and any
    // attaching have finished.
    return bind(root);
  }

  /**
   * Looks up each of the 115 views by ID below rootView, in field order, and builds the binding
   * only when all are present. It accepts a root from either inflate overload or one inflated any
   * other way, as long as it is a RelativeLayout containing every ID. Each call repeats all the
   * tree searches and returns a new instance.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Declared before the labelled block so it stays in scope after a break. At that point it
    // holds the ID of the lookup that just failed, which is what the error message reports. Each
    // lookup sets it first, so an assignment and its lookup must stay together and in that order.
    int id;
    // Labelled block used as a single failure exit: every null check breaks out of it, and the
    // block itself can only end by returning. The statements after it therefore run only when some
    // view was missing. The String local after the block reuses the name missingId, which compiles
    // because Java keeps labels and variables in separate namespaces.
    missingId: {
      // Lookups run in the same alphabetical order as the fields. Only the first missing ID is
      // reported: if fragment_home_activate and fragment_home_avatar were both absent, the message
      // names only fragment_home_activate, and the second shows up only on a later run.
      id = R.id.fragment_home_activate;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself. It returns null when nothing matches or when rootView is not a
      // ViewGroup, so a non-ViewGroup root fails at this first lookup. The result type is inferred
      // from the local, so a view of another class under this ID throws ClassCastException here
      // instead of returning null.
      LinearLayout fragmentHomeActivate = ViewBindings.findChildViewById(rootView, id);
      // A null result jumps straight to the error path and skips the remaining lookups, so a
      // partial binding is never built.
      if (fragmentHomeActivate == null) {
        break missingId;
      }

      id = R.id.fragment_home_activate_help;
      // When the same ID occurs more than once below the root, the lookup takes the first match
      // found among the root's children in child order. Any later duplicate is never bound.
      TextView fragmentHomeActivateHelp = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeActivateHelp == null) {
        break missingId;
      }

      id = R.id.fragment_home_activate_icon;
      TextView fragmentHomeActivateIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeActivateIcon == null) {
        break missingId;
      }

      id = R.id.fragment_home_activate_link;
      LinearLayout fragmentHomeActivateLink = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeActivateLink == null) {
        break missingId;
      }

      id = R.id.fragment_home_activate_link_icon;
      TextView fragmentHomeActivateLinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeActivateLinkIcon == null) {
        break missingId;
      }

      id = R.id.fragment_home_activate_link_text;
      TextView fragmentHomeActivateLinkText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeActivateLinkText == null) {
        break missingId;
      }

      id = R.id.fragment_home_activate_text;
      TextView fragmentHomeActivateText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeActivateText == null) {
        break missingId;
      }

      id = R.id.fragment_home_activate_title;
      TextView fragmentHomeActivateTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeActivateTitle == null) {
        break missingId;
      }

      id = R.id.fragment_home_avatar;
      ImageView fragmentHomeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeAvatar == null) {
        break missingId;
      }

      id = R.id.fragment_home_banner;
      RelativeLayout fragmentHomeBanner = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeBanner == null) {
        break missingId;
      }

      id = R.id.fragment_home_banner_image;
      ImageView fragmentHomeBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeBannerImage == null) {
        break missingId;
      }

      // Group containers are looked up before their child views, but finding a child does not
      // depend on this, because every search starts again from rootView rather than from the
      // container just found.
      id = R.id.fragment_home_collection;
      LinearLayout fragmentHomeCollection = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeCollection == null) {
        break missingId;
      }

      id = R.id.fragment_home_collection_chevron;
      TextView fragmentHomeCollectionChevron = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeCollectionChevron == null) {
        break missingId;
      }

      id = R.id.fragment_home_collection_click;
      LinearLayout fragmentHomeCollectionClick = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeCollectionClick == null) {
        break missingId;
      }

      id = R.id.fragment_home_collection_content;
      LinearLayout fragmentHomeCollectionContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeCollectionContent == null) {
        break missingId;
      }

      id = R.id.fragment_home_collection_divider;
      RelativeLayout fragmentHomeCollectionDivider = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeCollectionDivider == null) {
        break missingId;
      }

      id = R.id.fragment_home_collection_icon;
      TextView fragmentHomeCollectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeCollectionIcon == null) {
        break missingId;
      }

      id = R.id.fragment_home_collection_more;
      TextView fragmentHomeCollectionMore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeCollectionMore == null) {
        break missingId;
      }

      // The first of the three HorizontalScrollView lookups. A plain ScrollView or other class
      // under this ID would fail with a ClassCastException, not with the missing-view message.
      id = R.id.fragment_home_collection_scroll;
      HorizontalScrollView fragmentHomeCollectionScroll = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeCollectionScroll == null) {
        break missingId;
      }

      id = R.id.fragment_home_collection_title;
      TextView fragmentHomeCollectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeCollectionTitle == null) {
        break missingId;
      }

      id = R.id.fragment_home_collection_value;
      LinearLayout fragmentHomeCollectionValue = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeCollectionValue == null) {
        break missingId;
      }

      id = R.id.fragment_home_collection_value_title;
      TextView fragmentHomeCollectionValueTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeCollectionValueTitle == null) {
        break missingId;
      }

      id = R.id.fragment_home_content;
      LinearLayout fragmentHomeContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeContent == null) {
        break missingId;
      }

      id = R.id.fragment_home_content_parent;
      RelativeLayout fragmentHomeContentParent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeContentParent == null) {
        break missingId;
      }

      id = R.id.fragment_home_contributions;
      LinearLayout fragmentHomeContributions = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeContributions == null) {
        break missingId;
      }

      id = R.id.fragment_home_contributions_chevron;
      TextView fragmentHomeContributionsChevron = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeContributionsChevron == null) {
        break missingId;
      }

      id = R.id.fragment_home_contributions_icon;
      TextView fragmentHomeContributionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeContributionsIcon == null) {
        break missingId;
      }

      id = R.id.fragment_home_contributions_more;
      TextView fragmentHomeContributionsMore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeContributionsMore == null) {
        break missingId;
      }

      id = R.id.fragment_home_contributions_title;
      TextView fragmentHomeContributionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeContributionsTitle == null) {
        break missingId;
      }

      id = R.id.fragment_home_friends;
      LinearLayout fragmentHomeFriends = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeFriends == null) {
        break missingId;
      }

      id = R.id.fragment_home_friends_chevron;
      TextView fragmentHomeFriendsChevron = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeFriendsChevron == null) {
        break missingId;
      }

      id = R.id.fragment_home_friends_click;
      LinearLayout fragmentHomeFriendsClick = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeFriendsClick == null) {
        break missingId;
      }

      id = R.id.fragment_home_friends_content;
      LinearLayout fragmentHomeFriendsContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeFriendsContent == null) {
        break missingId;
      }

      id = R.id.fragment_home_friends_icon;
      TextView fragmentHomeFriendsIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeFriendsIcon == null) {
        break missingId;
      }

      id = R.id.fragment_home_friends_more;
      TextView fragmentHomeFriendsMore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeFriendsMore == null) {
        break missingId;
      }

      id = R.id.fragment_home_friends_title;
      TextView fragmentHomeFriendsTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeFriendsTitle == null) {
        break missingId;
      }

      id = R.id.fragment_home_inventory;
      LinearLayout fragmentHomeInventory = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeInventory == null) {
        break missingId;
      }

      id = R.id.fragment_home_inventory_chevron;
      TextView fragmentHomeInventoryChevron = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeInventoryChevron == null) {
        break missingId;
      }

      id = R.id.fragment_home_inventory_click;
      LinearLayout fragmentHomeInventoryClick = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeInventoryClick == null) {
        break missingId;
      }

      id = R.id.fragment_home_inventory_content;
      LinearLayout fragmentHomeInventoryContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeInventoryContent == null) {
        break missingId;
      }

      id = R.id.fragment_home_inventory_icon;
      TextView fragmentHomeInventoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeInventoryIcon == null) {
        break missingId;
      }

      id = R.id.fragment_home_inventory_more;
      TextView fragmentHomeInventoryMore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeInventoryMore == null) {
        break missingId;
      }

      id = R.id.fragment_home_inventory_scroll;
      HorizontalScrollView fragmentHomeInventoryScroll = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeInventoryScroll == null) {
        break missingId;
      }

      id = R.id.fragment_home_inventory_title;
      TextView fragmentHomeInventoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeInventoryTitle == null) {
        break missingId;
      }

      id = R.id.fragment_home_items;
      LinearLayout fragmentHomeItems = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeItems == null) {
        break missingId;
      }

      id = R.id.fragment_home_lists;
      LinearLayout fragmentHomeLists = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeLists == null) {
        break missingId;
      }

      id = R.id.fragment_home_lists_chevron;
      TextView fragmentHomeListsChevron = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeListsChevron == null) {
        break missingId;
      }

      id = R.id.fragment_home_lists_icon;
      TextView fragmentHomeListsIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeListsIcon == null) {
        break missingId;
      }

      id = R.id.fragment_home_lists_more;
      TextView fragmentHomeListsMore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeListsMore == null) {
        break missingId;
      }

      id = R.id.fragment_home_lists_title;
      TextView fragmentHomeListsTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeListsTitle == null) {
        break missingId;
      }

      id = R.id.fragment_home_location;
      TextView fragmentHomeLocation = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeLocation == null) {
        break missingId;
      }

      id = R.id.fragment_home_location_icon;
      TextView fragmentHomeLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeLocationIcon == null) {
        break missingId;
      }

      id = R.id.fragment_home_location_parent;
      LinearLayout fragmentHomeLocationParent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeLocationParent == null) {
        break missingId;
      }

      id = R.id.fragment_home_member_since;
      TextView fragmentHomeMemberSince = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeMemberSince == null) {
        break missingId;
      }

      id = R.id.fragment_home_member_since_icon;
      TextView fragmentHomeMemberSinceIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeMemberSinceIcon == null) {
        break missingId;
      }

      id = R.id.fragment_home_member_since_parent;
      LinearLayout fragmentHomeMemberSinceParent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeMemberSinceParent == null) {
        break missingId;
      }

      id = R.id.fragment_home_orders;
      LinearLayout fragmentHomeOrders = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeOrders == null) {
        break missingId;
      }

      id = R.id.fragment_home_orders_chevron;
      TextView fragmentHomeOrdersChevron = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeOrdersChevron == null) {
        break missingId;
      }

      id = R.id.fragment_home_orders_divider;
      RelativeLayout fragmentHomeOrdersDivider = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeOrdersDivider == null) {
        break missingId;
      }

      id = R.id.fragment_home_orders_icon;
      TextView fragmentHomeOrdersIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeOrdersIcon == null) {
        break missingId;
      }

      id = R.id.fragment_home_orders_more;
      TextView fragmentHomeOrdersMore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeOrdersMore == null) {
        break missingId;
      }

      id = R.id.fragment_home_orders_title;
      TextView fragmentHomeOrdersTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeOrdersTitle == null) {
        break missingId;
      }

      // The ProgressBar is required like any other view. A layout that drops it makes bind throw
      // even though nothing else here depends on it.
      id = R.id.fragment_home_progress;
      ProgressBar fragmentHomeProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeProgress == null) {
        break missingId;
      }

      id = R.id.fragment_home_purchases;
      LinearLayout fragmentHomePurchases = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomePurchases == null) {
        break missingId;
      }

      id = R.id.fragment_home_purchases_chevron;
      TextView fragmentHomePurchasesChevron = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomePurchasesChevron == null) {
        break missingId;
      }

      id = R.id.fragment_home_purchases_divider;
      RelativeLayout fragmentHomePurchasesDivider = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomePurchasesDivider == null) {
        break missingId;
      }

      id = R.id.fragment_home_purchases_icon;
      TextView fragmentHomePurchasesIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomePurchasesIcon == null) {
        break missingId;
      }

      id = R.id.fragment_home_purchases_more;
      TextView fragmentHomePurchasesMore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomePurchasesMore == null) {
        break missingId;
      }

      id = R.id.fragment_home_purchases_title;
      TextView fragmentHomePurchasesTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomePurchasesTitle == null) {
        break missingId;
      }

      // Star lookups follow the numeric suffixes 1 to 5. The stars container ID sorts after them
      // because the underscore in star_ precedes the letter s, which is why the container and
      // click layouts are looked up after the five stars.
      id = R.id.fragment_home_ratings_buyer_star_1;
      ImageView fragmentHomeRatingsBuyerStar1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeRatingsBuyerStar1 == null) {
        break missingId;
      }

      id = R.id.fragment_home_ratings_buyer_star_2;
      ImageView fragmentHomeRatingsBuyerStar2 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeRatingsBuyerStar2 == null) {
        break missingId;
      }

      id = R.id.fragment_home_ratings_buyer_star_3;
      ImageView fragmentHomeRatingsBuyerStar3 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeRatingsBuyerStar3 == null) {
        break missingId;
      }

      id = R.id.fragment_home_ratings_buyer_star_4;
      ImageView fragmentHomeRatingsBuyerStar4 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeRatingsBuyerStar4 == null) {
        break missingId;
      }

      id = R.id.fragment_home_ratings_buyer_star_5;
      ImageView fragmentHomeRatingsBuyerStar5 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeRatingsBuyerStar5 == null) {
        break missingId;
      }

      id = R.id.fragment_home_ratings_buyer_stars;
      LinearLayout fragmentHomeRatingsBuyerStars = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeRatingsBuyerStars == null) {
        break missingId;
      }

      id = R.id.fragment_home_ratings_buyer_stars_click;
      LinearLayout fragmentHomeRatingsBuyerStarsClick = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeRatingsBuyerStarsClick == null) {
        break missingId;
      }

      id = R.id.fragment_home_ratings_buyer_text;
      TextView fragmentHomeRatingsBuyerText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeRatingsBuyerText == null) {
        break missingId;
      }

      id = R.id.fragment_home_ratings_buyer_title;
      TextView fragmentHomeRatingsBuyerTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeRatingsBuyerTitle == null) {
        break missingId;
      }

      id = R.id.fragment_home_ratings_seller_star_1;
      ImageView fragmentHomeRatingsSellerStar1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeRatingsSellerStar1 == null) {
        break missingId;
      }

      id = R.id.fragment_home_ratings_seller_star_2;
      ImageView fragmentHomeRatingsSellerStar2 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeRatingsSellerStar2 == null) {
        break missingId;
      }

      id = R.id.fragment_home_ratings_seller_star_3;
      ImageView fragmentHomeRatingsSellerStar3 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeRatingsSellerStar3 == null) {
        break missingId;
      }

      id = R.id.fragment_home_ratings_seller_star_4;
      ImageView fragmentHomeRatingsSellerStar4 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeRatingsSellerStar4 == null) {
        break missingId;
      }

      id = R.id.fragment_home_ratings_seller_star_5;
      ImageView fragmentHomeRatingsSellerStar5 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeRatingsSellerStar5 == null) {
        break missingId;
      }

      id = R.id.fragment_home_ratings_seller_stars;
      LinearLayout fragmentHomeRatingsSellerStars = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeRatingsSellerStars == null) {
        break missingId;
      }

      id = R.id.fragment_home_ratings_seller_stars_click;
      LinearLayout fragmentHomeRatingsSellerStarsClick = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeRatingsSellerStarsClick == null) {
        break missingId;
      }

      id = R.id.fragment_home_ratings_seller_text;
      TextView fragmentHomeRatingsSellerText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeRatingsSellerText == null) {
        break missingId;
      }

      id = R.id.fragment_home_ratings_seller_title;
      TextView fragmentHomeRatingsSellerTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeRatingsSellerTitle == null) {
        break missingId;
      }

      id = R.id.fragment_home_realname;
      TextView fragmentHomeRealname = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeRealname == null) {
        break missingId;
      }

      id = R.id.fragment_home_realname_icon;
      TextView fragmentHomeRealnameIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeRealnameIcon == null) {
        break missingId;
      }

      id = R.id.fragment_home_realname_parent;
      LinearLayout fragmentHomeRealnameParent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeRealnameParent == null) {
        break missingId;
      }

      // The lookup is typed as ParallaxScrollView, so a view of another class under this ID throws
      // ClassCastException on this line instead of reaching the null check.
      id = R.id.fragment_home_scroll;
      ParallaxScrollView fragmentHomeScroll = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeScroll == null) {
        break missingId;
      }

      id = R.id.fragment_home_shade;
      RelativeLayout fragmentHomeShade = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeShade == null) {
        break missingId;
      }

      id = R.id.fragment_home_submissions;
      LinearLayout fragmentHomeSubmissions = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeSubmissions == null) {
        break missingId;
      }

      id = R.id.fragment_home_submissions_chevron;
      TextView fragmentHomeSubmissionsChevron = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeSubmissionsChevron == null) {
        break missingId;
      }

      id = R.id.fragment_home_submissions_icon;
      TextView fragmentHomeSubmissionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeSubmissionsIcon == null) {
        break missingId;
      }

      id = R.id.fragment_home_submissions_more;
      TextView fragmentHomeSubmissionsMore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeSubmissionsMore == null) {
        break missingId;
      }

      id = R.id.fragment_home_submissions_title;
      TextView fragmentHomeSubmissionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeSubmissionsTitle == null) {
        break missingId;
      }

      // Username is a single lookup with no related icon or parent IDs, unlike the realname,
      // location and member since trios.
      id = R.id.fragment_home_username;
      TextView fragmentHomeUsername = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeUsername == null) {
        break missingId;
      }

      id = R.id.fragment_home_wantlist;
      LinearLayout fragmentHomeWantlist = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeWantlist == null) {
        break missingId;
      }

      id = R.id.fragment_home_wantlist_chevron;
      TextView fragmentHomeWantlistChevron = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeWantlistChevron == null) {
        break missingId;
      }

      id = R.id.fragment_home_wantlist_click;
      LinearLayout fragmentHomeWantlistClick = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeWantlistClick == null) {
        break missingId;
      }

      id = R.id.fragment_home_wantlist_content;
      LinearLayout fragmentHomeWantlistContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeWantlistContent == null) {
        break missingId;
      }

      id = R.id.fragment_home_wantlist_icon;
      TextView fragmentHomeWantlistIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeWantlistIcon == null) {
        break missingId;
      }

      id = R.id.fragment_home_wantlist_more;
      TextView fragmentHomeWantlistMore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeWantlistMore == null) {
        break missingId;
      }

      id = R.id.fragment_home_wantlist_scroll;
      HorizontalScrollView fragmentHomeWantlistScroll = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeWantlistScroll == null) {
        break missingId;
      }

      id = R.id.fragment_home_wantlist_title;
      TextView fragmentHomeWantlistTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeWantlistTitle == null) {
        break missingId;
      }

      // The item_row IDs sort after every fragment_home ID, so these nine lookups run last, in
      // max, med, min order.
      id = R.id.item_row_collection_value_max;
      LinearLayout itemRowCollectionValueMax = ViewBindings.findChildViewById(rootView, id);
      if (itemRowCollectionValueMax == null) {
        break missingId;
      }

      id = R.id.item_row_collection_value_max_text;
      TextView itemRowCollectionValueMaxText = ViewBindings.findChildViewById(rootView, id);
      if (itemRowCollectionValueMaxText == null) {
        break missingId;
      }

      id = R.id.item_row_collection_value_max_title;
      TextView itemRowCollectionValueMaxTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemRowCollectionValueMaxTitle == null) {
        break missingId;
      }

      id = R.id.item_row_collection_value_med;
      LinearLayout itemRowCollectionValueMed = ViewBindings.findChildViewById(rootView, id);
      if (itemRowCollectionValueMed == null) {
        break missingId;
      }

      id = R.id.item_row_collection_value_med_text;
      TextView itemRowCollectionValueMedText = ViewBindings.findChildViewById(rootView, id);
      if (itemRowCollectionValueMedText == null) {
        break missingId;
      }

      id = R.id.item_row_collection_value_med_title;
      TextView itemRowCollectionValueMedTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemRowCollectionValueMedTitle == null) {
        break missingId;
      }

      id = R.id.item_row_collection_value_min;
      LinearLayout itemRowCollectionValueMin = ViewBindings.findChildViewById(rootView, id);
      if (itemRowCollectionValueMin == null) {
        break missingId;
      }

      id = R.id.item_row_collection_value_min_text;
      TextView itemRowCollectionValueMinText = ViewBindings.findChildViewById(rootView, id);
      if (itemRowCollectionValueMinText == null) {
        break missingId;
      }

      // Last lookup. A view missing only here still costs all 114 earlier searches before bind
      // throws.
      id = R.id.item_row_collection_value_min_title;
      TextView itemRowCollectionValueMinTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemRowCollectionValueMinTitle == null) {
        break missingId;
      }

      // Reached only after all 115 checks pass. The cast of rootView to RelativeLayout happens
      // only now, so a root of another class that still contains every ID fails here with
      // ClassCastException rather than with the missing-view message. The arguments must line up
      // with the constructor's parameter order: two swapped arguments of the same class, such as
      // two TextViews, would compile but bind each field to the other's view.
      return new FragmentHomeBinding((RelativeLayout) rootView, fragmentHomeActivate,
          fragmentHomeActivateHelp, fragmentHomeActivateIcon, fragmentHomeActivateLink,
          fragmentHomeActivateLinkIcon, fragmentHomeActivateLinkText, fragmentHomeActivateText,
          fragmentHomeActivateTitle, fragmentHomeAvatar, fragmentHomeBanner, fragmentHomeBannerImage,
          fragmentHomeCollection, fragmentHomeCollectionChevron, fragmentHomeCollectionClick,
          fragmentHomeCollectionContent, fragmentHomeCollectionDivider, fragmentHomeCollectionIcon,
          fragmentHomeCollectionMore, fragmentHomeCollectionScroll, fragmentHomeCollectionTitle,
          fragmentHomeCollectionValue, fragmentHomeCollectionValueTitle, fragmentHomeContent,
          fragmentHomeContentParent, fragmentHomeContributions, fragmentHomeContributionsChevron,
          fragmentHomeContributionsIcon, fragmentHomeContributionsMore, fragmentHomeContributionsTitle,
          fragmentHomeFriends, fragmentHomeFriendsChevron, fragmentHomeFriendsClick,
          fragmentHomeFriendsContent, fragmentHomeFriendsIcon, fragmentHomeFriendsMore,
          fragmentHomeFriendsTitle, fragmentHomeInventory, fragmentHomeInventoryChevron,
          fragmentHomeInventoryClick, fragmentHomeInventoryContent, fragmentHomeInventoryIcon,
          fragmentHomeInventoryMore, fragmentHomeInventoryScroll, fragmentHomeInventoryTitle,
          fragmentHomeItems, fragmentHomeLists, fragmentHomeListsChevron, fragmentHomeListsIcon,
          fragmentHomeListsMore, fragmentHomeListsTitle, fragmentHomeLocation, fragmentHomeLocationIcon,
          fragmentHomeLocationParent, fragmentHomeMemberSince, fragmentHomeMemberSinceIcon,
          fragmentHomeMemberSinceParent, fragmentHomeOrders, fragmentHomeOrdersChevron,
          fragmentHomeOrdersDivider, fragmentHomeOrdersIcon, fragmentHomeOrdersMore,
          fragmentHomeOrdersTitle, fragmentHomeProgress, fragmentHomePurchases,
          fragmentHomePurchasesChevron, fragmentHomePurchasesDivider, fragmentHomePurchasesIcon,
          fragmentHomePurchasesMore, fragmentHomePurchasesTitle, fragmentHomeRatingsBuyerStar1,
          fragmentHomeRatingsBuyerStar2, fragmentHomeRatingsBuyerStar3, fragmentHomeRatingsBuyerStar4,
          fragmentHomeRatingsBuyerStar5, fragmentHomeRatingsBuyerStars,
          fragmentHomeRatingsBuyerStarsClick, fragmentHomeRatingsBuyerText,
          fragmentHomeRatingsBuyerTitle, fragmentHomeRatingsSellerStar1,
          fragmentHomeRatingsSellerStar2, fragmentHomeRatingsSellerStar3,
          fragmentHomeRatingsSellerStar4, fragmentHomeRatingsSellerStar5,
          fragmentHomeRatingsSellerStars, fragmentHomeRatingsSellerStarsClick,
          fragmentHomeRatingsSellerText, fragmentHomeRatingsSellerTitle, fragmentHomeRealname,
          fragmentHomeRealnameIcon, fragmentHomeRealnameParent, fragmentHomeScroll,
          fragmentHomeShade, fragmentHomeSubmissions, fragmentHomeSubmissionsChevron,
          fragmentHomeSubmissionsIcon, fragmentHomeSubmissionsMore, fragmentHomeSubmissionsTitle,
          fragmentHomeUsername, fragmentHomeWantlist, fragmentHomeWantlistChevron,
          fragmentHomeWantlistClick, fragmentHomeWantlistContent, fragmentHomeWantlistIcon,
          fragmentHomeWantlistMore, fragmentHomeWantlistScroll, fragmentHomeWantlistTitle,
          itemRowCollectionValueMax, itemRowCollectionValueMaxText, itemRowCollectionValueMaxTitle,
          itemRowCollectionValueMed, itemRowCollectionValueMedText, itemRowCollectionValueMedTitle,
          itemRowCollectionValueMin, itemRowCollectionValueMinText, itemRowCollectionValueMinTitle);
    }
    // Turns the numeric ID left by the failed lookup into its full resource name in
    // package:type/entry form, for example ending in id/fragment_home_avatar when the avatar was
    // absent. The message then names the view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and nothing here catches it, so it reaches the callers of bind
    // and of both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
