/*
 * Builds a typed holder for the views of the fragment_marketplace_order layout and checks that
 * every one of them exists. Either inflate overload creates the view tree from
 * R.layout.fragment_marketplace_order and passes its root to bind. bind looks up a fixed list of
 * view IDs below that root, in the same order as the field declarations, and keeps each result. It
 * calls the private constructor only after every lookup has returned a view, so every @NonNull
 * field holds a real reference once an instance exists. If any ID is absent, bind stops at that ID
 * and throws a NullPointerException that names the resource.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding, so code that knows only the interface can still reach the top view
 * through getRoot. The class is final and its only constructor is private, so instances come only
 * from bind, either directly or through the two inflate overloads. Each instance is a snapshot of
 * the lookups made when bind ran. If views are later removed from or added to the tree, the fields
 * still point at the objects found then. Calling bind again on the root is the way to get fresh
 * lookups.
 */
public final class FragmentMarketplaceOrderBinding implements ViewBinding {

  /**
   * The top view of the bound tree, set from the view passed to bind after a cast to
   * RelativeLayout. It is private and exposed only through getRoot, which returns it as a
   * RelativeLayout rather than a plain View, so callers can use RelativeLayout methods without
   * their own cast. A root of any other class never reaches this field, because the cast at the
   * end of bind throws ClassCastException before the constructor runs.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Container for the buyer views. The fields with the Buyer prefix that follow are each found by
   * their own ID, searched from the root. The Java code therefore does not require them to be
   * children of this layout, only to exist somewhere under the root. Like every public field here,
   * it is final and non-null, so a caller can use it as soon as bind returns without a null check.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOrderBuyer;

  /**
   * The buyer address and the extra address line are separate TextView fields, so each can be
   * filled or hidden on its own. The divider that follows them is held as its own LinearLayout
   * field, so its visibility can also be changed apart from the two texts.
   */
  @NonNull
  public final TextView fragmentMarketplaceOrderBuyerAddress;

  @NonNull
  public final TextView fragmentMarketplaceOrderBuyerAddressExtrainfo;

  /**
   * Stored as a LinearLayout because that is the declared type of the local variable in bind that
   * receives the lookup. The assignment casts to this type, so a layout that puts a different view
   * class at this ID makes bind throw ClassCastException instead of returning a binding.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOrderBuyerAddressExtrainfoDivider;

  /**
   * The buyer avatar is an ImageView. The binding only holds the reference: it loads no image and
   * sets no placeholder, so whatever appears here is up to the layout defaults and to the code
   * that uses the binding.
   */
  @NonNull
  public final ImageView fragmentMarketplaceOrderBuyerAvatar;

  /**
   * The buyer extra info text and its divider mirror the address extra info pair above: a TextView
   * plus a LinearLayout divider, each in its own field. Code that hides one of them has to change
   * the other itself; nothing here keeps the two in step.
   */
  @NonNull
  public final TextView fragmentMarketplaceOrderBuyerExtrainfo;

  @NonNull
  public final LinearLayout fragmentMarketplaceOrderBuyerExtrainfoDivider;

  /**
   * Buyer feedback block. It has an avatar ImageView, a content LinearLayout, date and text
   * TextViews, a removed notice, the type label with a LinearLayout background and an ImageView
   * icon, and the username with its title. Each is a separate field. The binding holds no data and
   * does no formatting, so code that fills this block sets every view itself.
   */
  @NonNull
  public final ImageView fragmentMarketplaceOrderBuyerFeedbackAvatar;

  @NonNull
  public final LinearLayout fragmentMarketplaceOrderBuyerFeedbackContent;

  /**
   * The doubled Feedback in this name comes from the resource ID
   * fragment_marketplace_order_buyer_feedback_feedback_date. Every field name here is its ID in
   * camel case without underscores. Renaming only the field would break the matching assignment in
   * the constructor, which uses the same name.
   */
  @NonNull
  public final TextView fragmentMarketplaceOrderBuyerFeedbackFeedbackDate;

  @NonNull
  public final TextView fragmentMarketplaceOrderBuyerFeedbackFeedbackText;

  /**
   * A TextView for the removed state of the buyer feedback. It sits beside the date and text views
   * as its own field, so showing it and hiding the normal feedback views are separate calls on
   * separate fields.
   */
  @NonNull
  public final TextView fragmentMarketplaceOrderBuyerFeedbackRemoved;

  /**
   * The feedback type is a triple: a TextView label, the LinearLayout named TypeBack that holds
   * it, and an ImageView icon. Because the background is a separate LinearLayout field, its
   * background or tint can be changed without touching the label.
   */
  @NonNull
  public final TextView fragmentMarketplaceOrderBuyerFeedbackType;

  @NonNull
  public final LinearLayout fragmentMarketplaceOrderBuyerFeedbackTypeBack;

  @NonNull
  public final ImageView fragmentMarketplaceOrderBuyerFeedbackTypeImage;

  /**
   * The username TextView and its title TextView are separate fields. The title can be hidden or
   * relabelled independently of the name, and the same pair pattern repeats for the main buyer
   * username further down.
   */
  @NonNull
  public final TextView fragmentMarketplaceOrderBuyerFeedbackUsername;

  @NonNull
  public final TextView fragmentMarketplaceOrderBuyerFeedbackUsernameTitle;

  /**
   * A buyer number TextView. Like all the text fields it is held as a TextView, so callers can use
   * setText, setVisibility and other TextView methods on it directly.
   */
  @NonNull
  public final TextView fragmentMarketplaceOrderBuyerNumber;

  /**
   * One of five ImageView fields, Star1 to Star5, kept as separate fields rather than an array.
   * The digit in each field name matches the suffix of its ID, buyer_star_1 through buyer_star_5.
   * Code that treats the stars as a row has to order them itself by these names.
   */
  @NonNull
  public final ImageView fragmentMarketplaceOrderBuyerStar1;

  @NonNull
  public final ImageView fragmentMarketplaceOrderBuyerStar2;

  @NonNull
  public final ImageView fragmentMarketplaceOrderBuyerStar3;

  @NonNull
  public final ImageView fragmentMarketplaceOrderBuyerStar4;

  @NonNull
  public final ImageView fragmentMarketplaceOrderBuyerStar5;

  /**
   * The LinearLayout around the buyer stars. It is bound separately from the five star ImageViews,
   * so the whole row can be hidden with one visibility call while the individual stars keep their
   * own state.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOrderBuyerStars;

  /**
   * The main buyer username and its title. These are distinct from the username pair inside the
   * buyer feedback block, which has the extra Feedback segment in its field names.
   */
  @NonNull
  public final TextView fragmentMarketplaceOrderBuyerUsername;

  @NonNull
  public final TextView fragmentMarketplaceOrderBuyerUsernameTitle;

  /**
   * A TextView for the order creation text, outside the buyer and seller groups. Its field sits
   * between the buyer fields and the feedback button fields only because the fields follow their
   * ID order, not any position in the layout.
   */
  @NonNull
  public final TextView fragmentMarketplaceOrderCreated;

  /**
   * The new feedback button is a LinearLayout, not a Button. It has two TextView fields, Icon and
   * Text, so both the icon and the caption are changed through TextView methods, and any click
   * listener goes on the LinearLayout field.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOrderFeedbackNewButton;

  @NonNull
  public final TextView fragmentMarketplaceOrderFeedbackNewButtonIcon;

  @NonNull
  public final TextView fragmentMarketplaceOrderFeedbackNewButtonText;

  /**
   * The help area has a description TextView and, further on, a title TextView. Several rows sit
   * in between, each held as a LinearLayout with a companion TextView field whose name ends in
   * Text. The rows are separate fields, so each can be shown, hidden or given its own listener.
   */
  @NonNull
  public final TextView fragmentMarketplaceOrderHelpDesc;

  @NonNull
  public final LinearLayout fragmentMarketplaceOrderHelpDiscogs;

  @NonNull
  public final TextView fragmentMarketplaceOrderHelpDiscogsText;

  /**
   * The feedback help row is the only help row with a divider field. Its separator can therefore
   * be hidden or shown apart from the row, while the other help rows have no divider field in this
   * binding.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOrderHelpFeedback;

  @NonNull
  public final LinearLayout fragmentMarketplaceOrderHelpFeedbackDivider;

  @NonNull
  public final TextView fragmentMarketplaceOrderHelpFeedbackText;

  @NonNull
  public final LinearLayout fragmentMarketplaceOrderHelpReceipt;

  @NonNull
  public final TextView fragmentMarketplaceOrderHelpReceiptText;

  @NonNull
  public final LinearLayout fragmentMarketplaceOrderHelpSeller;

  @NonNull
  public final TextView fragmentMarketplaceOrderHelpSellerText;

  @NonNull
  public final TextView fragmentMarketplaceOrderHelpTitle;

  /**
   * A TextView for the order ID. It is looked up by R.id.fragment_marketplace_order_id, which is a
   * layout resource ID and not an order value.
   */
  @NonNull
  public final TextView fragmentMarketplaceOrderId;

  /**
   * The info block is a LinearLayout with three children fields: an image, a text and an element
   * named Progress. All three are bound by ID, so none of them needs the others to exist in any
   * particular nesting.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOrderInfo;

  @NonNull
  public final ImageView fragmentMarketplaceOrderInfoImage;

  @NonNull
  public final TextView fragmentMarketplaceOrderInfoInfo;

  /**
   * Declared as an ImageView even though its name ends in Progress. Callers get ImageView methods,
   * not ProgressBar ones, and the layout must place an ImageView or a subclass at this ID for bind
   * to succeed.
   */
  @NonNull
  public final ImageView fragmentMarketplaceOrderInfoProgress;

  /**
   * The items section: an outer LinearLayout, a title, a container LinearLayout, and summary rows
   * for refund, shipping, subtotal, taxes and total. Each summary row is bound as a LinearLayout
   * plus its own title and text TextViews, except taxes, which has only the row.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOrderItems;

  /**
   * A LinearLayout bound separately from the items section. Code that adds rows per item at run
   * time works with this field. The binding captures only what exists at bind time, so views added
   * to it later get no fields.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOrderItemsContainer;

  @NonNull
  public final LinearLayout fragmentMarketplaceOrderItemsRefund;

  @NonNull
  public final TextView fragmentMarketplaceOrderItemsRefundText;

  @NonNull
  public final TextView fragmentMarketplaceOrderItemsRefundTitle;

  /**
   * The shipping summary row has a third TextView, Desc, next to its title and text. It is the
   * only items summary row with a description field.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOrderItemsShipping;

  @NonNull
  public final TextView fragmentMarketplaceOrderItemsShippingDesc;

  @NonNull
  public final TextView fragmentMarketplaceOrderItemsShippingText;

  @NonNull
  public final TextView fragmentMarketplaceOrderItemsShippingTitle;

  @NonNull
  public final LinearLayout fragmentMarketplaceOrderItemsSubtotal;

  @NonNull
  public final TextView fragmentMarketplaceOrderItemsSubtotalText;

  @NonNull
  public final TextView fragmentMarketplaceOrderItemsSubtotalTitle;

  /**
   * The taxes row is bound only as a LinearLayout. No title or text view inside it has a field
   * here, unlike the subtotal, shipping, refund and total rows.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOrderItemsTaxes;

  @NonNull
  public final TextView fragmentMarketplaceOrderItemsTitle;

  /**
   * The total row adds a Fee TextView next to its title and text. It is the only items summary row
   * with a fee field, so a fee value has just this one place in the binding.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOrderItemsTotal;

  @NonNull
  public final TextView fragmentMarketplaceOrderItemsTotalFee;

  @NonNull
  public final TextView fragmentMarketplaceOrderItemsTotalText;

  @NonNull
  public final TextView fragmentMarketplaceOrderItemsTotalTitle;

  /**
   * A TextView for the last activity text. It is a top-level field, separate from the message
   * list, so updating it does not involve the messages container.
   */
  @NonNull
  public final TextView fragmentMarketplaceOrderLastactivity;

  /**
   * The merged section, a LinearLayout with a content LinearLayout inside it. This is separate
   * from the merged status row further down, whose fields carry the Statuses prefix.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOrderMerged;

  @NonNull
  public final LinearLayout fragmentMarketplaceOrderMergedContent;

  /**
   * The messages section: an outer LinearLayout, a container LinearLayout, a new-message input
   * EditText, a send button built from a LinearLayout with a TextView caption, and a ProgressBar.
   * The input is the only EditText in the binding and the progress bar the only ProgressBar.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOrderMessages;

  @NonNull
  public final LinearLayout fragmentMarketplaceOrderMessagesContainer;

  @NonNull
  public final LinearLayout fragmentMarketplaceOrderMessagesNewButton;

  @NonNull
  public final TextView fragmentMarketplaceOrderMessagesNewButtonText;

  /**
   * An EditText, so callers can read the typed text through getText. bind requires an EditText or
   * subclass at this ID, or the cast in its assignment fails.
   */
  @NonNull
  public final EditText fragmentMarketplaceOrderMessagesNewInput;

  @NonNull
  public final ProgressBar fragmentMarketplaceOrderMessagesProgress;

  /**
   * The ScrollView reference lets callers scroll the page programmatically. It is found below the
   * root, so it cannot be the root itself, which bind casts to RelativeLayout.
   */
  @NonNull
  public final ScrollView fragmentMarketplaceOrderScroll;

  /**
   * The seller section mirrors the buyer one: a container, an avatar, a number, five stars with
   * their row, a username pair and a feedback block. It differs in two ways. There are no seller
   * address or extra info fields, and the seller feedback block has an extra None TextView.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOrderSeller;

  @NonNull
  public final ImageView fragmentMarketplaceOrderSellerAvatar;

  @NonNull
  public final ImageView fragmentMarketplaceOrderSellerFeedbackAvatar;

  @NonNull
  public final LinearLayout fragmentMarketplaceOrderSellerFeedbackContent;

  @NonNull
  public final TextView fragmentMarketplaceOrderSellerFeedbackFeedbackDate;

  @NonNull
  public final TextView fragmentMarketplaceOrderSellerFeedbackFeedbackText;

  /**
   * This None view exists only on the seller side; the buyer feedback block has no matching field.
   * Code that handles both feedback blocks with shared logic must treat this view as seller-only.
   */
  @NonNull
  public final TextView fragmentMarketplaceOrderSellerFeedbackNone;

  @NonNull
  public final TextView fragmentMarketplaceOrderSellerFeedbackRemoved;

  @NonNull
  public final TextView fragmentMarketplaceOrderSellerFeedbackType;

  @NonNull
  public final LinearLayout fragmentMarketplaceOrderSellerFeedbackTypeBack;

  @NonNull
  public final ImageView fragmentMarketplaceOrderSellerFeedbackTypeImage;

  @NonNull
  public final TextView fragmentMarketplaceOrderSellerFeedbackUsername;

  @NonNull
  public final TextView fragmentMarketplaceOrderSellerFeedbackUsernameTitle;

  @NonNull
  public final TextView fragmentMarketplaceOrderSellerNumber;

  /**
   * The seller stars follow the same pattern as the buyer ones: five separate ImageView fields
   * numbered 1 to 5 from their ID suffixes, plus a LinearLayout row bound on its own below them.
   */
  @NonNull
  public final ImageView fragmentMarketplaceOrderSellerStar1;

  @NonNull
  public final ImageView fragmentMarketplaceOrderSellerStar2;

  @NonNull
  public final ImageView fragmentMarketplaceOrderSellerStar3;

  @NonNull
  public final ImageView fragmentMarketplaceOrderSellerStar4;

  @NonNull
  public final ImageView fragmentMarketplaceOrderSellerStar5;

  @NonNull
  public final LinearLayout fragmentMarketplaceOrderSellerStars;

  @NonNull
  public final TextView fragmentMarketplaceOrderSellerUsername;

  @NonNull
  public final TextView fragmentMarketplaceOrderSellerUsernameTitle;

  /**
   * The Sellers spelling, with an s, sets this help center row apart from the Seller fields above.
   * Its fields come after all Seller ones because the field order follows the IDs, and the lookups
   * in bind use the same order.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOrderSellersHelpCenter;

  @NonNull
  public final TextView fragmentMarketplaceOrderSellersHelpCenterText;

  /**
   * The shipping block is a LinearLayout plus a TextView. It is separate from the shipping summary
   * row in the items section, which has its own fields with the Items prefix.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOrderShipping;

  @NonNull
  public final TextView fragmentMarketplaceOrderShippingText;

  /**
   * The current status is shown with three TextViews: the status, a description and a refund
   * description. They are independent fields, so the refund description can be shown or hidden
   * without touching the other two.
   */
  @NonNull
  public final TextView fragmentMarketplaceOrderStatus;

  @NonNull
  public final TextView fragmentMarketplaceOrderStatusDesc;

  @NonNull
  public final TextView fragmentMarketplaceOrderStatusRefundDesc;

  /**
   * The LinearLayout holding the status rows. Each row below it has its own group of fields, and
   * bind finds them all by ID, so the order of the rows inside this layout does not affect
   * binding.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOrderStatuses;

  /**
   * Each status row follows one pattern: a LinearLayout for the row, Before and After
   * RelativeLayouts, a Background RelativeLayout and an Icon TextView. Most rows have all five
   * fields. The rows are buyer contacted, cancelled, changed, in progress, invoice sent, merged,
   * new, payment pending, payment received, refund sent and shipped.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOrderStatusesBuyerContacted;

  @NonNull
  public final RelativeLayout fragmentMarketplaceOrderStatusesBuyerContactedAfter;

  @NonNull
  public final RelativeLayout fragmentMarketplaceOrderStatusesBuyerContactedBackground;

  @NonNull
  public final RelativeLayout fragmentMarketplaceOrderStatusesBuyerContactedBefore;

  /**
   * The status icon fields are TextView, not ImageView, so code that updates them uses TextView
   * methods. The same holds for the icon in every status row.
   */
  @NonNull
  public final TextView fragmentMarketplaceOrderStatusesBuyerContactedIcon;

  /**
   * The cancelled row has no After field, only Before, Background and Icon. Code that updates the
   * After views of every row needs a case for this one.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOrderStatusesCancelled;

  @NonNull
  public final RelativeLayout fragmentMarketplaceOrderStatusesCancelledBackground;

  @NonNull
  public final RelativeLayout fragmentMarketplaceOrderStatusesCancelledBefore;

  @NonNull
  public final TextView fragmentMarketplaceOrderStatusesCancelledIcon;

  /**
   * The changed row has the full set of After, Background, Before and Icon fields, like most rows.
   * Its Background and Before/After views are all RelativeLayout instances.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOrderStatusesChanged;

  @NonNull
  public final RelativeLayout fragmentMarketplaceOrderStatusesChangedAfter;

  @NonNull
  public final RelativeLayout fragmentMarketplaceOrderStatusesChangedBackground;

  @NonNull
  public final RelativeLayout fragmentMarketplaceOrderStatusesChangedBefore;

  @NonNull
  public final TextView fragmentMarketplaceOrderStatusesChangedIcon;

  /**
   * The in-progress row follows the full five-field pattern. Its fields sit between changed and
   * invoice sent because the field order follows the IDs, not any timeline of order states.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOrderStatusesInProgress;

  @NonNull
  public final RelativeLayout fragmentMarketplaceOrderStatusesInProgressAfter;

  @NonNull
  public final RelativeLayout fragmentMarketplaceOrderStatusesInProgressBackground;

  @NonNull
  public final RelativeLayout fragmentMarketplaceOrderStatusesInProgressBefore;

  @NonNull
  public final TextView fragmentMarketplaceOrderStatusesInProgressIcon;

  /**
   * The invoice-sent row follows the full five-field pattern. It is bound by ID like the others,
   * so moving it inside the statuses container in the layout needs no change here.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOrderStatusesInvoiceSent;

  @NonNull
  public final RelativeLayout fragmentMarketplaceOrderStatusesInvoiceSentAfter;

  @NonNull
  public final RelativeLayout fragmentMarketplaceOrderStatusesInvoiceSentBackground;

  @NonNull
  public final RelativeLayout fragmentMarketplaceOrderStatusesInvoiceSentBefore;

  @NonNull
  public final TextView fragmentMarketplaceOrderStatusesInvoiceSentIcon;

  /**
   * The merged status row, with the full five-field pattern. It is unrelated in this code to the
   * fragmentMarketplaceOrderMerged section fields above; the two groups only share part of their
   * names.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOrderStatusesMerged;

  @NonNull
  public final RelativeLayout fragmentMarketplaceOrderStatusesMergedAfter;

  @NonNull
  public final RelativeLayout fragmentMarketplaceOrderStatusesMergedBackground;

  @NonNull
  public final RelativeLayout fragmentMarketplaceOrderStatusesMergedBefore;

  @NonNull
  public final TextView fragmentMarketplaceOrderStatusesMergedIcon;

  /**
   * The new row has no Before field, only After, Background and Icon. It is the second row that
   * departs from the full pattern, next to cancelled, which lacks After instead.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOrderStatusesNew;

  @NonNull
  public final RelativeLayout fragmentMarketplaceOrderStatusesNewAfter;

  @NonNull
  public final RelativeLayout fragmentMarketplaceOrderStatusesNewBackground;

  @NonNull
  public final TextView fragmentMarketplaceOrderStatusesNewIcon;

  /**
   * The payment-pending row follows the full five-field pattern: container, After, Background,
   * Before and Icon.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOrderStatusesPaymentPending;

  @NonNull
  public final RelativeLayout fragmentMarketplaceOrderStatusesPaymentPendingAfter;

  @NonNull
  public final RelativeLayout fragmentMarketplaceOrderStatusesPaymentPendingBackground;

  @NonNull
  public final RelativeLayout fragmentMarketplaceOrderStatusesPaymentPendingBefore;

  @NonNull
  public final TextView fragmentMarketplaceOrderStatusesPaymentPendingIcon;

  /**
   * The payment-received row follows the full five-field pattern. Its Icon, like every status
   * icon, is a TextView.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOrderStatusesPaymentReceived;

  @NonNull
  public final RelativeLayout fragmentMarketplaceOrderStatusesPaymentReceivedAfter;

  @NonNull
  public final RelativeLayout fragmentMarketplaceOrderStatusesPaymentReceivedBackground;

  @NonNull
  public final RelativeLayout fragmentMarketplaceOrderStatusesPaymentReceivedBefore;

  @NonNull
  public final TextView fragmentMarketplaceOrderStatusesPaymentReceivedIcon;

  /**
   * The refund-sent row follows the full five-field pattern. It is independent of the refund row
   * in the items section and of the refund description text under the current status.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOrderStatusesRefundSent;

  @NonNull
  public final RelativeLayout fragmentMarketplaceOrderStatusesRefundSentAfter;

  @NonNull
  public final RelativeLayout fragmentMarketplaceOrderStatusesRefundSentBackground;

  @NonNull
  public final RelativeLayout fragmentMarketplaceOrderStatusesRefundSentBefore;

  @NonNull
  public final TextView fragmentMarketplaceOrderStatusesRefundSentIcon;

  /**
   * The shipped row is the last status group and follows the full five-field pattern. It is bound
   * before the tracking fields because the field order follows the IDs.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOrderStatusesShipped;

  @NonNull
  public final RelativeLayout fragmentMarketplaceOrderStatusesShippedAfter;

  @NonNull
  public final RelativeLayout fragmentMarketplaceOrderStatusesShippedBackground;

  @NonNull
  public final RelativeLayout fragmentMarketplaceOrderStatusesShippedBefore;

  @NonNull
  public final TextView fragmentMarketplaceOrderStatusesShippedIcon;

  /**
   * The tracking section has two sub-blocks. The carrier sub-block has a container, a Click
   * LinearLayout, an ImageView icon, a Select LinearLayout, and text and title TextViews. The
   * number sub-block has a description, a TextView icon, a Parent LinearLayout, and text and title
   * TextViews. A section title TextView sits apart from both.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOrderTracking;

  @NonNull
  public final LinearLayout fragmentMarketplaceOrderTrackingCarrier;

  /**
   * The carrier Click and Select areas are both LinearLayouts and separate fields. A listener or
   * visibility change on one does not reach the other, unless the layout nests one inside the
   * other.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOrderTrackingCarrierClick;

  /**
   * The carrier icon is an ImageView while the tracking number icon below is a TextView. The two
   * icons need different methods, and bind checks the class of each through its own cast.
   */
  @NonNull
  public final ImageView fragmentMarketplaceOrderTrackingCarrierIcon;

  @NonNull
  public final LinearLayout fragmentMarketplaceOrderTrackingCarrierSelect;

  @NonNull
  public final TextView fragmentMarketplaceOrderTrackingCarrierText;

  @NonNull
  public final TextView fragmentMarketplaceOrderTrackingCarrierTitle;

  @NonNull
  public final TextView fragmentMarketplaceOrderTrackingNumberDesc;

  @NonNull
  public final TextView fragmentMarketplaceOrderTrackingNumberIcon;

  /**
   * The LinearLayout named Parent groups the tracking number views in its name only. In this
   * binding it is just another field found from the root, and the number text and title are found
   * independently of it.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOrderTrackingNumberParent;

  @NonNull
  public final TextView fragmentMarketplaceOrderTrackingNumberText;

  @NonNull
  public final TextView fragmentMarketplaceOrderTrackingNumberTitle;

  @NonNull
  public final TextView fragmentMarketplaceOrderTrackingTitle;

  /**
   * The update area is a LinearLayout with a TextView caption. These are the last two fields and
   * also the last two lookups in bind.
   */
  @NonNull
  public final LinearLayout fragmentMarketplaceOrderUpdate;

  @NonNull
  public final TextView fragmentMarketplaceOrderUpdateText;

  /**
   * Receives the root and every looked-up view in the same order as the field declarations, and
   * stores each one unchanged. It is private so that no caller can build a binding with null or
   * mismatched views; bind is its only caller and reaches it only after every lookup has passed
   * its null check. The parameters are positional and many share a type. Adding a view means
   * inserting a field, a parameter, an assignment and an argument at matching positions, or two
   * neighbours of the same type could be swapped with no compile error.
   */
  private FragmentMarketplaceOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout fragmentMarketplaceOrderBuyer,
      @NonNull TextView fragmentMarketplaceOrderBuyerAddress,
      @NonNull TextView fragmentMarketplaceOrderBuyerAddressExtrainfo,
      @NonNull LinearLayout fragmentMarketplaceOrderBuyerAddressExtrainfoDivider,
      @NonNull ImageView fragmentMarketplaceOrderBuyerAvatar,
      @NonNull TextView fragmentMarketplaceOrderBuyerExtrainfo,
      @NonNull LinearLayout fragmentMarketplaceOrderBuyerExtrainfoDivider,
      @NonNull ImageView fragmentMarketplaceOrderBuyerFeedbackAvatar,
      @NonNull LinearLayout fragmentMarketplaceOrderBuyerFeedbackContent,
      @NonNull TextView fragmentMarketplaceOrderBuyerFeedbackFeedbackDate,
      @NonNull TextView fragmentMarketplaceOrderBuyerFeedbackFeedbackText,
      @NonNull TextView fragmentMarketplaceOrderBuyerFeedbackRemoved,
      @NonNull TextView fragmentMarketplaceOrderBuyerFeedbackType,
      @NonNull LinearLayout fragmentMarketplaceOrderBuyerFeedbackTypeBack,
      @NonNull ImageView fragmentMarketplaceOrderBuyerFeedbackTypeImage,
      @NonNull TextView fragmentMarketplaceOrderBuyerFeedbackUsername,
      @NonNull TextView fragmentMarketplaceOrderBuyerFeedbackUsernameTitle,
      @NonNull TextView fragmentMarketplaceOrderBuyerNumber,
      @NonNull ImageView fragmentMarketplaceOrderBuyerStar1,
      @NonNull ImageView fragmentMarketplaceOrderBuyerStar2,
      @NonNull ImageView fragmentMarketplaceOrderBuyerStar3,
      @NonNull ImageView fragmentMarketplaceOrderBuyerStar4,
      @NonNull ImageView fragmentMarketplaceOrderBuyerStar5,
      @NonNull LinearLayout fragmentMarketplaceOrderBuyerStars,
      @NonNull TextView fragmentMarketplaceOrderBuyerUsername,
      @NonNull TextView fragmentMarketplaceOrderBuyerUsernameTitle,
      @NonNull TextView fragmentMarketplaceOrderCreated,
      @NonNull LinearLayout fragmentMarketplaceOrderFeedbackNewButton,
      @NonNull TextView fragmentMarketplaceOrderFeedbackNewButtonIcon,
      @NonNull TextView fragmentMarketplaceOrderFeedbackNewButtonText,
      @NonNull TextView fragmentMarketplaceOrderHelpDesc,
      @NonNull LinearLayout fragmentMarketplaceOrderHelpDiscogs,
      @NonNull TextView fragmentMarketplaceOrderHelpDiscogsText,
      @NonNull LinearLayout fragmentMarketplaceOrderHelpFeedback,
      @NonNull LinearLayout fragmentMarketplaceOrderHelpFeedbackDivider,
      @NonNull TextView fragmentMarketplaceOrderHelpFeedbackText,
      @NonNull LinearLayout fragmentMarketplaceOrderHelpReceipt,
      @NonNull TextView fragmentMarketplaceOrderHelpReceiptText,
      @NonNull LinearLayout fragmentMarketplaceOrderHelpSeller,
      @NonNull TextView fragmentMarketplaceOrderHelpSellerText,
      @NonNull TextView fragmentMarketplaceOrderHelpTitle, @NonNull TextView fragmentMarketplaceOrderId,
      @NonNull LinearLayout fragmentMarketplaceOrderInfo,
      @NonNull ImageView fragmentMarketplaceOrderInfoImage,
      @NonNull TextView fragmentMarketplaceOrderInfoInfo,
      @NonNull ImageView fragmentMarketplaceOrderInfoProgress,
      @NonNull LinearLayout fragmentMarketplaceOrderItems,
      @NonNull LinearLayout fragmentMarketplaceOrderItemsContainer,
      @NonNull LinearLayout fragmentMarketplaceOrderItemsRefund,
      @NonNull TextView fragmentMarketplaceOrderItemsRefundText,
      @NonNull TextView fragmentMarketplaceOrderItemsRefundTitle,
      @NonNull LinearLayout fragmentMarketplaceOrderItemsShipping,
      @NonNull TextView fragmentMarketplaceOrderItemsShippingDesc,
      @NonNull TextView fragmentMarketplaceOrderItemsShippingText,
      @NonNull TextView fragmentMarketplaceOrderItemsShippingTitle,
      @NonNull LinearLayout fragmentMarketplaceOrderItemsSubtotal,
      @NonNull TextView fragmentMarketplaceOrderItemsSubtotalText,
      @NonNull TextView fragmentMarketplaceOrderItemsSubtotalTitle,
      @NonNull LinearLayout fragmentMarketplaceOrderItemsTaxes,
      @NonNull TextView fragmentMarketplaceOrderItemsTitle,
      @NonNull LinearLayout fragmentMarketplaceOrderItemsTotal,
      @NonNull TextView fragmentMarketplaceOrderItemsTotalFee,
      @NonNull TextView fragmentMarketplaceOrderItemsTotalText,
      @NonNull TextView fragmentMarketplaceOrderItemsTotalTitle,
      @NonNull TextView fragmentMarketplaceOrderLastactivity,
      @NonNull LinearLayout fragmentMarketplaceOrderMerged,
      @NonNull LinearLayout fragmentMarketplaceOrderMergedContent,
      @NonNull LinearLayout fragmentMarketplaceOrderMessages,
      @NonNull LinearLayout fragmentMarketplaceOrderMessagesContainer,
      @NonNull LinearLayout fragmentMarketplaceOrderMessagesNewButton,
      @NonNull TextView fragmentMarketplaceOrderMessagesNewButtonText,
      @NonNull EditText fragmentMarketplaceOrderMessagesNewInput,
      @NonNull ProgressBar fragmentMarketplaceOrderMessagesProgress,
      @NonNull ScrollView fragmentMarketplaceOrderScroll,
      @NonNull LinearLayout fragmentMarketplaceOrderSeller,
      @NonNull ImageView fragmentMarketplaceOrderSellerAvatar,
      @NonNull ImageView fragmentMarketplaceOrderSellerFeedbackAvatar,
      @NonNull LinearLayout fragmentMarketplaceOrderSellerFeedbackContent,
      @NonNull TextView fragmentMarketplaceOrderSellerFeedbackFeedbackDate,
      @NonNull TextView fragmentMarketplaceOrderSellerFeedbackFeedbackText,
      @NonNull TextView fragmentMarketplaceOrderSellerFeedbackNone,
      @NonNull TextView fragmentMarketplaceOrderSellerFeedbackRemoved,
      @NonNull TextView fragmentMarketplaceOrderSellerFeedbackType,
      @NonNull LinearLayout fragmentMarketplaceOrderSellerFeedbackTypeBack,
      @NonNull ImageView fragmentMarketplaceOrderSellerFeedbackTypeImage,
      @NonNull TextView fragmentMarketplaceOrderSellerFeedbackUsername,
      @NonNull TextView fragmentMarketplaceOrderSellerFeedbackUsernameTitle,
      @NonNull TextView fragmentMarketplaceOrderSellerNumber,
      @NonNull ImageView fragmentMarketplaceOrderSellerStar1,
      @NonNull ImageView fragmentMarketplaceOrderSellerStar2,
      @NonNull ImageView fragmentMarketplaceOrderSellerStar3,
      @NonNull ImageView fragmentMarketplaceOrderSellerStar4,
      @NonNull ImageView fragmentMarketplaceOrderSellerStar5,
      @NonNull LinearLayout fragmentMarketplaceOrderSellerStars,
      @NonNull TextView fragmentMarketplaceOrderSellerUsername,
      @NonNull TextView fragmentMarketplaceOrderSellerUsernameTitle,
      @NonNull LinearLayout fragmentMarketplaceOrderSellersHelpCenter,
      @NonNull TextView fragmentMarketplaceOrderSellersHelpCenterText,
      @NonNull LinearLayout fragmentMarketplaceOrderShipping,
      @NonNull TextView fragmentMarketplaceOrderShippingText,
      @NonNull TextView fragmentMarketplaceOrderStatus,
      @NonNull TextView fragmentMarketplaceOrderStatusDesc,
      @NonNull TextView fragmentMarketplaceOrderStatusRefundDesc,
      @NonNull LinearLayout fragmentMarketplaceOrderStatuses,
      @NonNull LinearLayout fragmentMarketplaceOrderStatusesBuyerContacted,
      @NonNull RelativeLayout fragmentMarketplaceOrderStatusesBuyerContactedAfter,
      @NonNull RelativeLayout fragmentMarketplaceOrderStatusesBuyerContactedBackground,
      @NonNull RelativeLayout fragmentMarketplaceOrderStatusesBuyerContactedBefore,
      @NonNull TextView fragmentMarketplaceOrderStatusesBuyerContactedIcon,
      @NonNull LinearLayout fragmentMarketplaceOrderStatusesCancelled,
      @NonNull RelativeLayout fragmentMarketplaceOrderStatusesCancelledBackground,
      @NonNull RelativeLayout fragmentMarketplaceOrderStatusesCancelledBefore,
      @NonNull TextView fragmentMarketplaceOrderStatusesCancelledIcon,
      @NonNull LinearLayout fragmentMarketplaceOrderStatusesChanged,
      @NonNull RelativeLayout fragmentMarketplaceOrderStatusesChangedAfter,
      @NonNull RelativeLayout fragmentMarketplaceOrderStatusesChangedBackground,
      @NonNull RelativeLayout fragmentMarketplaceOrderStatusesChangedBefore,
      @NonNull TextView fragmentMarketplaceOrderStatusesChangedIcon,
      @NonNull LinearLayout fragmentMarketplaceOrderStatusesInProgress,
      @NonNull RelativeLayout fragmentMarketplaceOrderStatusesInProgressAfter,
      @NonNull RelativeLayout fragmentMarketplaceOrderStatusesInProgressBackground,
      @NonNull RelativeLayout fragmentMarketplaceOrderStatusesInProgressBefore,
      @NonNull TextView fragmentMarketplaceOrderStatusesInProgressIcon,
      @NonNull LinearLayout fragmentMarketplaceOrderStatusesInvoiceSent,
      @NonNull RelativeLayout fragmentMarketplaceOrderStatusesInvoiceSentAfter,
      @NonNull RelativeLayout fragmentMarketplaceOrderStatusesInvoiceSentBackground,
      @NonNull RelativeLayout fragmentMarketplaceOrderStatusesInvoiceSentBefore,
      @NonNull TextView fragmentMarketplaceOrderStatusesInvoiceSentIcon,
      @NonNull LinearLayout fragmentMarketplaceOrderStatusesMerged,
      @NonNull RelativeLayout fragmentMarketplaceOrderStatusesMergedAfter,
      @NonNull RelativeLayout fragmentMarketplaceOrderStatusesMergedBackground,
      @NonNull RelativeLayout fragmentMarketplaceOrderStatusesMergedBefore,
      @NonNull TextView fragmentMarketplaceOrderStatusesMergedIcon,
      @NonNull LinearLayout fragmentMarketplaceOrderStatusesNew,
      @NonNull RelativeLayout fragmentMarketplaceOrderStatusesNewAfter,
      @NonNull RelativeLayout fragmentMarketplaceOrderStatusesNewBackground,
      @NonNull TextView fragmentMarketplaceOrderStatusesNewIcon,
      @NonNull LinearLayout fragmentMarketplaceOrderStatusesPaymentPending,
      @NonNull RelativeLayout fragmentMarketplaceOrderStatusesPaymentPendingAfter,
      @NonNull RelativeLayout fragmentMarketplaceOrderStatusesPaymentPendingBackground,
      @NonNull RelativeLayout fragmentMarketplaceOrderStatusesPaymentPendingBefore,
      @NonNull TextView fragmentMarketplaceOrderStatusesPaymentPendingIcon,
      @NonNull LinearLayout fragmentMarketplaceOrderStatusesPaymentReceived,
      @NonNull RelativeLayout fragmentMarketplaceOrderStatusesPaymentReceivedAfter,
      @NonNull RelativeLayout fragmentMarketplaceOrderStatusesPaymentReceivedBackground,
      @NonNull RelativeLayout fragmentMarketplaceOrderStatusesPaymentReceivedBefore,
      @NonNull TextView fragmentMarketplaceOrderStatusesPaymentReceivedIcon,
      @NonNull LinearLayout fragmentMarketplaceOrderStatusesRefundSent,
      @NonNull RelativeLayout fragmentMarketplaceOrderStatusesRefundSentAfter,
      @NonNull RelativeLayout fragmentMarketplaceOrderStatusesRefundSentBackground,
      @NonNull RelativeLayout fragmentMarketplaceOrderStatusesRefundSentBefore,
      @NonNull TextView fragmentMarketplaceOrderStatusesRefundSentIcon,
      @NonNull LinearLayout fragmentMarketplaceOrderStatusesShipped,
      @NonNull RelativeLayout fragmentMarketplaceOrderStatusesShippedAfter,
      @NonNull RelativeLayout fragmentMarketplaceOrderStatusesShippedBackground,
      @NonNull RelativeLayout fragmentMarketplaceOrderStatusesShippedBefore,
      @NonNull TextView fragmentMarketplaceOrderStatusesShippedIcon,
      @NonNull LinearLayout fragmentMarketplaceOrderTracking,
      @NonNull LinearLayout fragmentMarketplaceOrderTrackingCarrier,
      @NonNull LinearLayout fragmentMarketplaceOrderTrackingCarrierClick,
      @NonNull ImageView fragmentMarketplaceOrderTrackingCarrierIcon,
      @NonNull LinearLayout fragmentMarketplaceOrderTrackingCarrierSelect,
      @NonNull TextView fragmentMarketplaceOrderTrackingCarrierText,
      @NonNull TextView fragmentMarketplaceOrderTrackingCarrierTitle,
      @NonNull TextView fragmentMarketplaceOrderTrackingNumberDesc,
      @NonNull TextView fragmentMarketplaceOrderTrackingNumberIcon,
      @NonNull LinearLayout fragmentMarketplaceOrderTrackingNumberParent,
      @NonNull TextView fragmentMarketplaceOrderTrackingNumberText,
      @NonNull TextView fragmentMarketplaceOrderTrackingNumberTitle,
      @NonNull TextView fragmentMarketplaceOrderTrackingTitle,
      @NonNull LinearLayout fragmentMarketplaceOrderUpdate,
      @NonNull TextView fragmentMarketplaceOrderUpdateText) {
    // Plain reference copies with no checks. The @NonNull promise on each field rests entirely on
    // the null checks in bind, not on anything done in this constructor.
    this.rootView = rootView;
    // The assignments run in declaration order, but the order has no effect: each one only copies
    // a reference. No view method is called here, so constructing the binding does not change
    // anything in the tree.
    this.fragmentMarketplaceOrderBuyer = fragmentMarketplaceOrderBuyer;
    this.fragmentMarketplaceOrderBuyerAddress = fragmentMarketplaceOrderBuyerAddress;
    this.fragmentMarketplaceOrderBuyerAddressExtrainfo = fragmentMarketplaceOrderBuyerAddressExtrainfo;
    this.fragmentMarketplaceOrderBuyerAddressExtrainfoDivider = fragmentMarketplaceOrderBuyerAddressExtrainfoDivider;
    this.fragmentMarketplaceOrderBuyerAvatar = fragmentMarketplaceOrderBuyerAvatar;
    this.fragmentMarketplaceOrderBuyerExtrainfo = fragmentMarketplaceOrderBuyerExtrainfo;
    this.fragmentMarketplaceOrderBuyerExtrainfoDivider = fragmentMarketplaceOrderBuyerExtrainfoDivider;
    this.fragmentMarketplaceOrderBuyerFeedbackAvatar = fragmentMarketplaceOrderBuyerFeedbackAvatar;
    this.fragmentMarketplaceOrderBuyerFeedbackContent = fragmentMarketplaceOrderBuyerFeedbackContent;
    this.fragmentMarketplaceOrderBuyerFeedbackFeedbackDate = fragmentMarketplaceOrderBuyerFeedbackFeedbackDate;
    this.fragmentMarketplaceOrderBuyerFeedbackFeedbackText = fragmentMarketplaceOrderBuyerFeedbackFeedbackText;
    this.fragmentMarketplaceOrderBuyerFeedbackRemoved = fragmentMarketplaceOrderBuyerFeedbackRemoved;
    this.fragmentMarketplaceOrderBuyerFeedbackType = fragmentMarketplaceOrderBuyerFeedbackType;
    this.fragmentMarketplaceOrderBuyerFeedbackTypeBack = fragmentMarketplaceOrderBuyerFeedbackTypeBack;
    this.fragmentMarketplaceOrderBuyerFeedbackTypeImage = fragmentMarketplaceOrderBuyerFeedbackTypeImage;
    this.fragmentMarketplaceOrderBuyerFeedbackUsername = fragmentMarketplaceOrderBuyerFeedbackUsername;
    this.fragmentMarketplaceOrderBuyerFeedbackUsernameTitle = fragmentMarketplaceOrderBuyerFeedbackUsernameTitle;
    this.fragmentMarketplaceOrderBuyerNumber = fragmentMarketplaceOrderBuyerNumber;
    this.fragmentMarketplaceOrderBuyerStar1 = fragmentMarketplaceOrderBuyerStar1;
    this.fragmentMarketplaceOrderBuyerStar2 = fragmentMarketplaceOrderBuyerStar2;
    this.fragmentMarketplaceOrderBuyerStar3 = fragmentMarketplaceOrderBuyerStar3;
    this.fragmentMarketplaceOrderBuyerStar4 = fragmentMarketplaceOrderBuyerStar4;
    this.fragmentMarketplaceOrderBuyerStar5 = fragmentMarketplaceOrderBuyerStar5;
    this.fragmentMarketplaceOrderBuyerStars = fragmentMarketplaceOrderBuyerStars;
    this.fragmentMarketplaceOrderBuyerUsername = fragmentMarketplaceOrderBuyerUsername;
    this.fragmentMarketplaceOrderBuyerUsernameTitle = fragmentMarketplaceOrderBuyerUsernameTitle;
    this.fragmentMarketplaceOrderCreated = fragmentMarketplaceOrderCreated;
    this.fragmentMarketplaceOrderFeedbackNewButton = fragmentMarketplaceOrderFeedbackNewButton;
    this.fragmentMarketplaceOrderFeedbackNewButtonIcon = fragmentMarketplaceOrderFeedbackNewButtonIcon;
    this.fragmentMarketplaceOrderFeedbackNewButtonText = fragmentMarketplaceOrderFeedbackNewButtonText;
    this.fragmentMarketplaceOrderHelpDesc = fragmentMarketplaceOrderHelpDesc;
    this.fragmentMarketplaceOrderHelpDiscogs = fragmentMarketplaceOrderHelpDiscogs;
    this.fragmentMarketplaceOrderHelpDiscogsText = fragmentMarketplaceOrderHelpDiscogsText;
    this.fragmentMarketplaceOrderHelpFeedback = fragmentMarketplaceOrderHelpFeedback;
    this.fragmentMarketplaceOrderHelpFeedbackDivider = fragmentMarketplaceOrderHelpFeedbackDivider;
    this.fragmentMarketplaceOrderHelpFeedbackText = fragmentMarketplaceOrderHelpFeedbackText;
    this.fragmentMarketplaceOrderHelpReceipt = fragmentMarketplaceOrderHelpReceipt;
    this.fragmentMarketplaceOrderHelpReceiptText = fragmentMarketplaceOrderHelpReceiptText;
    this.fragmentMarketplaceOrderHelpSeller = fragmentMarketplaceOrderHelpSeller;
    this.fragmentMarketplaceOrderHelpSellerText = fragmentMarketplaceOrderHelpSellerText;
    this.fragmentMarketplaceOrderHelpTitle = fragmentMarketplaceOrderHelpTitle;
    this.fragmentMarketplaceOrderId = fragmentMarketplaceOrderId;
    this.fragmentMarketplaceOrderInfo = fragmentMarketplaceOrderInfo;
    this.fragmentMarketplaceOrderInfoImage = fragmentMarketplaceOrderInfoImage;
    this.fragmentMarketplaceOrderInfoInfo = fragmentMarketplaceOrderInfoInfo;
    this.fragmentMarketplaceOrderInfoProgress = fragmentMarketplaceOrderInfoProgress;
    this.fragmentMarketplaceOrderItems = fragmentMarketplaceOrderItems;
    this.fragmentMarketplaceOrderItemsContainer = fragmentMarketplaceOrderItemsContainer;
    this.fragmentMarketplaceOrderItemsRefund = fragmentMarketplaceOrderItemsRefund;
    this.fragmentMarketplaceOrderItemsRefundText = fragmentMarketplaceOrderItemsRefundText;
    this.fragmentMarketplaceOrderItemsRefundTitle = fragmentMarketplaceOrderItemsRefundTitle;
    this.fragmentMarketplaceOrderItemsShipping = fragmentMarketplaceOrderItemsShipping;
    this.fragmentMarketplaceOrderItemsShippingDesc = fragmentMarketplaceOrderItemsShippingDesc;
    this.fragmentMarketplaceOrderItemsShippingText = fragmentMarketplaceOrderItemsShippingText;
    this.fragmentMarketplaceOrderItemsShippingTitle = fragmentMarketplaceOrderItemsShippingTitle;
    this.fragmentMarketplaceOrderItemsSubtotal = fragmentMarketplaceOrderItemsSubtotal;
    this.fragmentMarketplaceOrderItemsSubtotalText = fragmentMarketplaceOrderItemsSubtotalText;
    this.fragmentMarketplaceOrderItemsSubtotalTitle = fragmentMarketplaceOrderItemsSubtotalTitle;
    this.fragmentMarketplaceOrderItemsTaxes = fragmentMarketplaceOrderItemsTaxes;
    this.fragmentMarketplaceOrderItemsTitle = fragmentMarketplaceOrderItemsTitle;
    this.fragmentMarketplaceOrderItemsTotal = fragmentMarketplaceOrderItemsTotal;
    this.fragmentMarketplaceOrderItemsTotalFee = fragmentMarketplaceOrderItemsTotalFee;
    this.fragmentMarketplaceOrderItemsTotalText = fragmentMarketplaceOrderItemsTotalText;
    this.fragmentMarketplaceOrderItemsTotalTitle = fragmentMarketplaceOrderItemsTotalTitle;
    this.fragmentMarketplaceOrderLastactivity = fragmentMarketplaceOrderLastactivity;
    this.fragmentMarketplaceOrderMerged = fragmentMarketplaceOrderMerged;
    this.fragmentMarketplaceOrderMergedContent = fragmentMarketplaceOrderMergedContent;
    this.fragmentMarketplaceOrderMessages = fragmentMarketplaceOrderMessages;
    this.fragmentMarketplaceOrderMessagesContainer = fragmentMarketplaceOrderMessagesContainer;
    this.fragmentMarketplaceOrderMessagesNewButton = fragmentMarketplaceOrderMessagesNewButton;
    this.fragmentMarketplaceOrderMessagesNewButtonText = fragmentMarketplaceOrderMessagesNewButtonText;
    this.fragmentMarketplaceOrderMessagesNewInput = fragmentMarketplaceOrderMessagesNewInput;
    this.fragmentMarketplaceOrderMessagesProgress = fragmentMarketplaceOrderMessagesProgress;
    this.fragmentMarketplaceOrderScroll = fragmentMarketplaceOrderScroll;
    this.fragmentMarketplaceOrderSeller = fragmentMarketplaceOrderSeller;
    this.fragmentMarketplaceOrderSellerAvatar = fragmentMarketplaceOrderSellerAvatar;
    this.fragmentMarketplaceOrderSellerFeedbackAvatar = fragmentMarketplaceOrderSellerFeedbackAvatar;
    this.fragmentMarketplaceOrderSellerFeedbackContent = fragmentMarketplaceOrderSellerFeedbackContent;
    this.fragmentMarketplaceOrderSellerFeedbackFeedbackDate = fragmentMarketplaceOrderSellerFeedbackFeedbackDate;
    this.fragmentMarketplaceOrderSellerFeedbackFeedbackText = fragmentMarketplaceOrderSellerFeedbackFeedbackText;
    this.fragmentMarketplaceOrderSellerFeedbackNone = fragmentMarketplaceOrderSellerFeedbackNone;
    this.fragmentMarketplaceOrderSellerFeedbackRemoved = fragmentMarketplaceOrderSellerFeedbackRemoved;
    this.fragmentMarketplaceOrderSellerFeedbackType = fragmentMarketplaceOrderSellerFeedbackType;
    this.fragmentMarketplaceOrderSellerFeedbackTypeBack = fragmentMarketplaceOrderSellerFeedbackTypeBack;
    this.fragmentMarketplaceOrderSellerFeedbackTypeImage = fragmentMarketplaceOrderSellerFeedbackTypeImage;
    this.fragmentMarketplaceOrderSellerFeedbackUsername = fragmentMarketplaceOrderSellerFeedbackUsername;
    this.fragmentMarketplaceOrderSellerFeedbackUsernameTitle = fragmentMarketplaceOrderSellerFeedbackUsernameTitle;
    this.fragmentMarketplaceOrderSellerNumber = fragmentMarketplaceOrderSellerNumber;
    this.fragmentMarketplaceOrderSellerStar1 = fragmentMarketplaceOrderSellerStar1;
    this.fragmentMarketplaceOrderSellerStar2 = fragmentMarketplaceOrderSellerStar2;
    this.fragmentMarketplaceOrderSellerStar3 = fragmentMarketplaceOrderSellerStar3;
    this.fragmentMarketplaceOrderSellerStar4 = fragmentMarketplaceOrderSellerStar4;
    this.fragmentMarketplaceOrderSellerStar5 = fragmentMarketplaceOrderSellerStar5;
    this.fragmentMarketplaceOrderSellerStars = fragmentMarketplaceOrderSellerStars;
    this.fragmentMarketplaceOrderSellerUsername = fragmentMarketplaceOrderSellerUsername;
    this.fragmentMarketplaceOrderSellerUsernameTitle = fragmentMarketplaceOrderSellerUsernameTitle;
    this.fragmentMarketplaceOrderSellersHelpCenter = fragmentMarketplaceOrderSellersHelpCenter;
    this.fragmentMarketplaceOrderSellersHelpCenterText = fragmentMarketplaceOrderSellersHelpCenterText;
    this.fragmentMarketplaceOrderShipping = fragmentMarketplaceOrderShipping;
    this.fragmentMarketplaceOrderShippingText = fragmentMarketplaceOrderShippingText;
    this.fragmentMarketplaceOrderStatus = fragmentMarketplaceOrderStatus;
    this.fragmentMarketplaceOrderStatusDesc = fragmentMarketplaceOrderStatusDesc;
    this.fragmentMarketplaceOrderStatusRefundDesc = fragmentMarketplaceOrderStatusRefundDesc;
    // From here the statuses fields are assigned. The missing After of cancelled and the missing
    // Before of new appear here too, as the absent assignments in those two groups.
    this.fragmentMarketplaceOrderStatuses = fragmentMarketplaceOrderStatuses;
    this.fragmentMarketplaceOrderStatusesBuyerContacted = fragmentMarketplaceOrderStatusesBuyerContacted;
    this.fragmentMarketplaceOrderStatusesBuyerContactedAfter = fragmentMarketplaceOrderStatusesBuyerContactedAfter;
    this.fragmentMarketplaceOrderStatusesBuyerContactedBackground = fragmentMarketplaceOrderStatusesBuyerContactedBackground;
    this.fragmentMarketplaceOrderStatusesBuyerContactedBefore = fragmentMarketplaceOrderStatusesBuyerContactedBefore;
    this.fragmentMarketplaceOrderStatusesBuyerContactedIcon = fragmentMarketplaceOrderStatusesBuyerContactedIcon;
    this.fragmentMarketplaceOrderStatusesCancelled = fragmentMarketplaceOrderStatusesCancelled;
    this.fragmentMarketplaceOrderStatusesCancelledBackground = fragmentMarketplaceOrderStatusesCancelledBackground;
    this.fragmentMarketplaceOrderStatusesCancelledBefore = fragmentMarketplaceOrderStatusesCancelledBefore;
    this.fragmentMarketplaceOrderStatusesCancelledIcon = fragmentMarketplaceOrderStatusesCancelledIcon;
    this.fragmentMarketplaceOrderStatusesChanged = fragmentMarketplaceOrderStatusesChanged;
    this.fragmentMarketplaceOrderStatusesChangedAfter = fragmentMarketplaceOrderStatusesChangedAfter;
    this.fragmentMarketplaceOrderStatusesChangedBackground = fragmentMarketplaceOrderStatusesChangedBackground;
    this.fragmentMarketplaceOrderStatusesChangedBefore = fragmentMarketplaceOrderStatusesChangedBefore;
    this.fragmentMarketplaceOrderStatusesChangedIcon = fragmentMarketplaceOrderStatusesChangedIcon;
    this.fragmentMarketplaceOrderStatusesInProgress = fragmentMarketplaceOrderStatusesInProgress;
    this.fragmentMarketplaceOrderStatusesInProgressAfter = fragmentMarketplaceOrderStatusesInProgressAfter;
    this.fragmentMarketplaceOrderStatusesInProgressBackground = fragmentMarketplaceOrderStatusesInProgressBackground;
    this.fragmentMarketplaceOrderStatusesInProgressBefore = fragmentMarketplaceOrderStatusesInProgressBefore;
    this.fragmentMarketplaceOrderStatusesInProgressIcon = fragmentMarketplaceOrderStatusesInProgressIcon;
    this.fragmentMarketplaceOrderStatusesInvoiceSent = fragmentMarketplaceOrderStatusesInvoiceSent;
    this.fragmentMarketplaceOrderStatusesInvoiceSentAfter = fragmentMarketplaceOrderStatusesInvoiceSentAfter;
    this.fragmentMarketplaceOrderStatusesInvoiceSentBackground = fragmentMarketplaceOrderStatusesInvoiceSentBackground;
    this.fragmentMarketplaceOrderStatusesInvoiceSentBefore = fragmentMarketplaceOrderStatusesInvoiceSentBefore;
    this.fragmentMarketplaceOrderStatusesInvoiceSentIcon = fragmentMarketplaceOrderStatusesInvoiceSentIcon;
    this.fragmentMarketplaceOrderStatusesMerged = fragmentMarketplaceOrderStatusesMerged;
    this.fragmentMarketplaceOrderStatusesMergedAfter = fragmentMarketplaceOrderStatusesMergedAfter;
    this.fragmentMarketplaceOrderStatusesMergedBackground = fragmentMarketplaceOrderStatusesMergedBackground;
    this.fragmentMarketplaceOrderStatusesMergedBefore = fragmentMarketplaceOrderStatusesMergedBefore;
    this.fragmentMarketplaceOrderStatusesMergedIcon = fragmentMarketplaceOrderStatusesMergedIcon;
    this.fragmentMarketplaceOrderStatusesNew = fragmentMarketplaceOrderStatusesNew;
    this.fragmentMarketplaceOrderStatusesNewAfter = fragmentMarketplaceOrderStatusesNewAfter;
    this.fragmentMarketplaceOrderStatusesNewBackground = fragmentMarketplaceOrderStatusesNewBackground;
    this.fragmentMarketplaceOrderStatusesNewIcon = fragmentMarketplaceOrderStatusesNewIcon;
    this.fragmentMarketplaceOrderStatusesPaymentPending = fragmentMarketplaceOrderStatusesPaymentPending;
    this.fragmentMarketplaceOrderStatusesPaymentPendingAfter = fragmentMarketplaceOrderStatusesPaymentPendingAfter;
    this.fragmentMarketplaceOrderStatusesPaymentPendingBackground = fragmentMarketplaceOrderStatusesPaymentPendingBackground;
    this.fragmentMarketplaceOrderStatusesPaymentPendingBefore = fragmentMarketplaceOrderStatusesPaymentPendingBefore;
    this.fragmentMarketplaceOrderStatusesPaymentPendingIcon = fragmentMarketplaceOrderStatusesPaymentPendingIcon;
    this.fragmentMarketplaceOrderStatusesPaymentReceived = fragmentMarketplaceOrderStatusesPaymentReceived;
    this.fragmentMarketplaceOrderStatusesPaymentReceivedAfter = fragmentMarketplaceOrderStatusesPaymentReceivedAfter;
    this.fragmentMarketplaceOrderStatusesPaymentReceivedBackground = fragmentMarketplaceOrderStatusesPaymentReceivedBackground;
    this.fragmentMarketplaceOrderStatusesPaymentReceivedBefore = fragmentMarketplaceOrderStatusesPaymentReceivedBefore;
    this.fragmentMarketplaceOrderStatusesPaymentReceivedIcon = fragmentMarketplaceOrderStatusesPaymentReceivedIcon;
    this.fragmentMarketplaceOrderStatusesRefundSent = fragmentMarketplaceOrderStatusesRefundSent;
    this.fragmentMarketplaceOrderStatusesRefundSentAfter = fragmentMarketplaceOrderStatusesRefundSentAfter;
    this.fragmentMarketplaceOrderStatusesRefundSentBackground = fragmentMarketplaceOrderStatusesRefundSentBackground;
    this.fragmentMarketplaceOrderStatusesRefundSentBefore = fragmentMarketplaceOrderStatusesRefundSentBefore;
    this.fragmentMarketplaceOrderStatusesRefundSentIcon = fragmentMarketplaceOrderStatusesRefundSentIcon;
    this.fragmentMarketplaceOrderStatusesShipped = fragmentMarketplaceOrderStatusesShipped;
    this.fragmentMarketplaceOrderStatusesShippedAfter = fragmentMarketplaceOrderStatusesShippedAfter;
    this.fragmentMarketplaceOrderStatusesShippedBackground = fragmentMarketplaceOrderStatusesShippedBackground;
    this.fragmentMarketplaceOrderStatusesShippedBefore = fragmentMarketplaceOrderStatusesShippedBefore;
    this.fragmentMarketplaceOrderStatusesShippedIcon = fragmentMarketplaceOrderStatusesShippedIcon;
    this.fragmentMarketplaceOrderTracking = fragmentMarketplaceOrderTracking;
    this.fragmentMarketplaceOrderTrackingCarrier = fragmentMarketplaceOrderTrackingCarrier;
    this.fragmentMarketplaceOrderTrackingCarrierClick = fragmentMarketplaceOrderTrackingCarrierClick;
    this.fragmentMarketplaceOrderTrackingCarrierIcon = fragmentMarketplaceOrderTrackingCarrierIcon;
    this.fragmentMarketplaceOrderTrackingCarrierSelect = fragmentMarketplaceOrderTrackingCarrierSelect;
    this.fragmentMarketplaceOrderTrackingCarrierText = fragmentMarketplaceOrderTrackingCarrierText;
    this.fragmentMarketplaceOrderTrackingCarrierTitle = fragmentMarketplaceOrderTrackingCarrierTitle;
    this.fragmentMarketplaceOrderTrackingNumberDesc = fragmentMarketplaceOrderTrackingNumberDesc;
    this.fragmentMarketplaceOrderTrackingNumberIcon = fragmentMarketplaceOrderTrackingNumberIcon;
    this.fragmentMarketplaceOrderTrackingNumberParent = fragmentMarketplaceOrderTrackingNumberParent;
    this.fragmentMarketplaceOrderTrackingNumberText = fragmentMarketplaceOrderTrackingNumberText;
    this.fragmentMarketplaceOrderTrackingNumberTitle = fragmentMarketplaceOrderTrackingNumberTitle;
    this.fragmentMarketplaceOrderTrackingTitle = fragmentMarketplaceOrderTrackingTitle;
    this.fragmentMarketplaceOrderUpdate = fragmentMarketplaceOrderUpdate;
    // After this last assignment the instance is complete. Because all these fields are final,
    // Java guarantees that any thread that later obtains the reference sees these assigned values,
    // though the views themselves remain subject to Android's main-thread rule.
    this.fragmentMarketplaceOrderUpdateText = fragmentMarketplaceOrderUpdateText;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower return type RelativeLayout, which Java allows
   * in an override. The returned view is the one passed to bind, which for the inflate overloads
   * is the freshly inflated layout root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for building the tree without a parent. It passes null and false, so the layout root
   * gets no LayoutParams from a parent and is not attached anywhere. The caller must add getRoot()
   * to a container or hand it to whatever expects the view.
   */
  @NonNull
  public static FragmentMarketplaceOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. When attachToParent is true, parent must be
   * non-null, because the code calls parent.addView on it. With parent null and attachToParent
   * true, the call ends in a NullPointerException after inflation has already happened.
   */
  @NonNull
  public static FragmentMarketplaceOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always asked not to attach (third argument false), even when attachToParent
    // is true. With false, LayoutInflater.inflate returns the layout's own root, which bind needs.
    // With true it would return parent, and bind would search under the parent and cast the parent
    // to RelativeLayout. Passing parent still lets the inflater build LayoutParams that match the
    // parent's class.
    View root = inflater.inflate(R.layout.fragment_marketplace_order, parent, false);
    // Attaching is done by hand so the layout root stays in hand as root. addView uses the
    // LayoutParams built from parent during inflation. This step comes before bind, so a missing
    // ID throws only after the view has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns whatever bind returns, and bind's exceptions pass through unchanged. Both inflate
    // overloads therefore fail in exactly the ways bind does: NullPointerException for a missing
    // ID and ClassCastException for a view of the wrong class.
    return bind(root);
  }

  /**
   * Builds a binding from a tree that is already inflated. The lookups run one after another, in
   * the order of the field declarations. Each first stores its resource ID in id and then
   * searches. When a search returns null, the break leaves the labelled block with id still
   * holding the failed ID, and the code after the block turns it into the error message. rootView
   * must be a RelativeLayout for the final cast to succeed.
   */
  @NonNull
  public static FragmentMarketplaceOrderBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so its last value survives the break. It is assigned
    // before the first possible break, so Java's definite-assignment rules accept its use after
    // the block.
    int id;
    // A labelled block used as a forward jump. Each failed lookup runs break missingId, which
    // skips the remaining lookups and the return and continues at the error code after the block.
    // The label has the same name as the String declared after the block; Java keeps labels and
    // variables in separate namespaces, so they do not clash.
    missingId: {
      // First lookup. ViewBindings.findChildViewById searches the subtrees of rootView's children
      // for the ID and returns null when no view carries it. The result type is inferred from the
      // local variable, so the assignment casts to LinearLayout. A view of another class at this
      // ID raises ClassCastException here instead of going through the missingId path.
      id = R.id.fragment_marketplace_order_buyer;
      LinearLayout fragmentMarketplaceOrderBuyer = ViewBindings.findChildViewById(rootView, id);
      // A null here means no view below the root has this ID. The break jumps to the error path
      // with id still equal to R.id.fragment_marketplace_order_buyer, and none of the later IDs
      // are searched.
      if (fragmentMarketplaceOrderBuyer == null) {
        break missingId;
      }

      // Every later lookup repeats three steps: record the ID in id, search, and break on null.
      // Because id is overwritten before each search, the message always names the first missing
      // ID in this sequence. For example, if both buyer_address and seller_avatar were absent,
      // only buyer_address would be reported.
      id = R.id.fragment_marketplace_order_buyer_address;
      TextView fragmentMarketplaceOrderBuyerAddress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderBuyerAddress == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_buyer_address_extrainfo;
      TextView fragmentMarketplaceOrderBuyerAddressExtrainfo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderBuyerAddressExtrainfo == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_buyer_address_extrainfo_divider;
      LinearLayout fragmentMarketplaceOrderBuyerAddressExtrainfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderBuyerAddressExtrainfoDivider == null) {
        break missingId;
      }

      // An ImageView lookup needs only an ImageView or a subclass at this ID. The cast in the
      // assignment accepts subclasses, so the layout may use a more specialised image view class
      // here without any change to this code.
      id = R.id.fragment_marketplace_order_buyer_avatar;
      ImageView fragmentMarketplaceOrderBuyerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderBuyerAvatar == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_buyer_extrainfo;
      TextView fragmentMarketplaceOrderBuyerExtrainfo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderBuyerExtrainfo == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_buyer_extrainfo_divider;
      LinearLayout fragmentMarketplaceOrderBuyerExtrainfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderBuyerExtrainfoDivider == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_buyer_feedback_avatar;
      ImageView fragmentMarketplaceOrderBuyerFeedbackAvatar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderBuyerFeedbackAvatar == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_buyer_feedback_content;
      LinearLayout fragmentMarketplaceOrderBuyerFeedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderBuyerFeedbackContent == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_buyer_feedback_feedback_date;
      TextView fragmentMarketplaceOrderBuyerFeedbackFeedbackDate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderBuyerFeedbackFeedbackDate == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_buyer_feedback_feedback_text;
      TextView fragmentMarketplaceOrderBuyerFeedbackFeedbackText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderBuyerFeedbackFeedbackText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_buyer_feedback_removed;
      TextView fragmentMarketplaceOrderBuyerFeedbackRemoved = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderBuyerFeedbackRemoved == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_buyer_feedback_type;
      TextView fragmentMarketplaceOrderBuyerFeedbackType = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderBuyerFeedbackType == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_buyer_feedback_type_back;
      LinearLayout fragmentMarketplaceOrderBuyerFeedbackTypeBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderBuyerFeedbackTypeBack == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_buyer_feedback_type_image;
      ImageView fragmentMarketplaceOrderBuyerFeedbackTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderBuyerFeedbackTypeImage == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_buyer_feedback_username;
      TextView fragmentMarketplaceOrderBuyerFeedbackUsername = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderBuyerFeedbackUsername == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_buyer_feedback_username_title;
      TextView fragmentMarketplaceOrderBuyerFeedbackUsernameTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderBuyerFeedbackUsernameTitle == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_buyer_number;
      TextView fragmentMarketplaceOrderBuyerNumber = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderBuyerNumber == null) {
        break missingId;
      }

      // The five star lookups run in numeric order from 1 to 5. A layout that has only some stars
      // fails at the first missing number. For example, with buyer_star_1 to buyer_star_3 present
      // and buyer_star_4 absent, id names buyer_star_4 in the message and star 5 is never
      // searched.
      id = R.id.fragment_marketplace_order_buyer_star_1;
      ImageView fragmentMarketplaceOrderBuyerStar1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderBuyerStar1 == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_buyer_star_2;
      ImageView fragmentMarketplaceOrderBuyerStar2 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderBuyerStar2 == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_buyer_star_3;
      ImageView fragmentMarketplaceOrderBuyerStar3 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderBuyerStar3 == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_buyer_star_4;
      ImageView fragmentMarketplaceOrderBuyerStar4 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderBuyerStar4 == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_buyer_star_5;
      ImageView fragmentMarketplaceOrderBuyerStar5 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderBuyerStar5 == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_buyer_stars;
      LinearLayout fragmentMarketplaceOrderBuyerStars = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderBuyerStars == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_buyer_username;
      TextView fragmentMarketplaceOrderBuyerUsername = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderBuyerUsername == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_buyer_username_title;
      TextView fragmentMarketplaceOrderBuyerUsernameTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderBuyerUsernameTitle == null) {
        break missingId;
      }

      // Each search starts again from the root, so this lookup does not depend on any buyer view
      // found before it. Its place in the sequence only decides which ID is reported when several
      // are missing at once.
      id = R.id.fragment_marketplace_order_created;
      TextView fragmentMarketplaceOrderCreated = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderCreated == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_feedback_new_button;
      LinearLayout fragmentMarketplaceOrderFeedbackNewButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderFeedbackNewButton == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_feedback_new_button_icon;
      TextView fragmentMarketplaceOrderFeedbackNewButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderFeedbackNewButtonIcon == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_feedback_new_button_text;
      TextView fragmentMarketplaceOrderFeedbackNewButtonText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderFeedbackNewButtonText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_help_desc;
      TextView fragmentMarketplaceOrderHelpDesc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderHelpDesc == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_help_discogs;
      LinearLayout fragmentMarketplaceOrderHelpDiscogs = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderHelpDiscogs == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_help_discogs_text;
      TextView fragmentMarketplaceOrderHelpDiscogsText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderHelpDiscogsText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_help_feedback;
      LinearLayout fragmentMarketplaceOrderHelpFeedback = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderHelpFeedback == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_help_feedback_divider;
      LinearLayout fragmentMarketplaceOrderHelpFeedbackDivider = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderHelpFeedbackDivider == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_help_feedback_text;
      TextView fragmentMarketplaceOrderHelpFeedbackText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderHelpFeedbackText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_help_receipt;
      LinearLayout fragmentMarketplaceOrderHelpReceipt = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderHelpReceipt == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_help_receipt_text;
      TextView fragmentMarketplaceOrderHelpReceiptText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderHelpReceiptText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_help_seller;
      LinearLayout fragmentMarketplaceOrderHelpSeller = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderHelpSeller == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_help_seller_text;
      TextView fragmentMarketplaceOrderHelpSellerText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderHelpSellerText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_help_title;
      TextView fragmentMarketplaceOrderHelpTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderHelpTitle == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_id;
      TextView fragmentMarketplaceOrderId = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderId == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_info;
      LinearLayout fragmentMarketplaceOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderInfo == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_info_image;
      ImageView fragmentMarketplaceOrderInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderInfoImage == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_info_info;
      TextView fragmentMarketplaceOrderInfoInfo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderInfoInfo == null) {
        break missingId;
      }

      // The declared type here is ImageView, so whatever the layout puts at this ID must be an
      // ImageView or subclass. A ProgressBar at this ID would fail the cast with
      // ClassCastException.
      id = R.id.fragment_marketplace_order_info_progress;
      ImageView fragmentMarketplaceOrderInfoProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderInfoProgress == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_items;
      LinearLayout fragmentMarketplaceOrderItems = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderItems == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_items_container;
      LinearLayout fragmentMarketplaceOrderItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderItemsContainer == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_items_refund;
      LinearLayout fragmentMarketplaceOrderItemsRefund = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderItemsRefund == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_items_refund_text;
      TextView fragmentMarketplaceOrderItemsRefundText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderItemsRefundText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_items_refund_title;
      TextView fragmentMarketplaceOrderItemsRefundTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderItemsRefundTitle == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_items_shipping;
      LinearLayout fragmentMarketplaceOrderItemsShipping = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderItemsShipping == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_items_shipping_desc;
      TextView fragmentMarketplaceOrderItemsShippingDesc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderItemsShippingDesc == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_items_shipping_text;
      TextView fragmentMarketplaceOrderItemsShippingText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderItemsShippingText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_items_shipping_title;
      TextView fragmentMarketplaceOrderItemsShippingTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderItemsShippingTitle == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_items_subtotal;
      LinearLayout fragmentMarketplaceOrderItemsSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderItemsSubtotal == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_items_subtotal_text;
      TextView fragmentMarketplaceOrderItemsSubtotalText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderItemsSubtotalText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_items_subtotal_title;
      TextView fragmentMarketplaceOrderItemsSubtotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderItemsSubtotalTitle == null) {
        break missingId;
      }

      // A container-only lookup. No ID inside the taxes row is searched, so the layout may change
      // the row's inner views freely without affecting bind, as long as the row itself keeps this
      // ID and stays a LinearLayout.
      id = R.id.fragment_marketplace_order_items_taxes;
      LinearLayout fragmentMarketplaceOrderItemsTaxes = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderItemsTaxes == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_items_title;
      TextView fragmentMarketplaceOrderItemsTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderItemsTitle == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_items_total;
      LinearLayout fragmentMarketplaceOrderItemsTotal = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderItemsTotal == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_items_total_fee;
      TextView fragmentMarketplaceOrderItemsTotalFee = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderItemsTotalFee == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_items_total_text;
      TextView fragmentMarketplaceOrderItemsTotalText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderItemsTotalText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_items_total_title;
      TextView fragmentMarketplaceOrderItemsTotalTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderItemsTotalTitle == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_lastactivity;
      TextView fragmentMarketplaceOrderLastactivity = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderLastactivity == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_merged;
      LinearLayout fragmentMarketplaceOrderMerged = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderMerged == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_merged_content;
      LinearLayout fragmentMarketplaceOrderMergedContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderMergedContent == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_messages;
      LinearLayout fragmentMarketplaceOrderMessages = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderMessages == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_messages_container;
      LinearLayout fragmentMarketplaceOrderMessagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderMessagesContainer == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_messages_new_button;
      LinearLayout fragmentMarketplaceOrderMessagesNewButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderMessagesNewButton == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_messages_new_button_text;
      TextView fragmentMarketplaceOrderMessagesNewButtonText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderMessagesNewButtonText == null) {
        break missingId;
      }

      // The only EditText cast in bind. Replacing the view at this ID with a plain TextView in the
      // layout would make this assignment throw ClassCastException, even though the ID is present.
      id = R.id.fragment_marketplace_order_messages_new_input;
      EditText fragmentMarketplaceOrderMessagesNewInput = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderMessagesNewInput == null) {
        break missingId;
      }

      // The only ProgressBar cast in bind. Like every other lookup, a missing view breaks to the
      // error path, while a view of the wrong class throws ClassCastException at this assignment.
      id = R.id.fragment_marketplace_order_messages_progress;
      ProgressBar fragmentMarketplaceOrderMessagesProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderMessagesProgress == null) {
        break missingId;
      }

      // findChildViewById searches below rootView, not rootView itself. The ScrollView must
      // therefore be a descendant of the root, and the root keeps its own separate cast to
      // RelativeLayout at the end of bind.
      id = R.id.fragment_marketplace_order_scroll;
      ScrollView fragmentMarketplaceOrderScroll = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderScroll == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_seller;
      LinearLayout fragmentMarketplaceOrderSeller = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderSeller == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_seller_avatar;
      ImageView fragmentMarketplaceOrderSellerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderSellerAvatar == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_seller_feedback_avatar;
      ImageView fragmentMarketplaceOrderSellerFeedbackAvatar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderSellerFeedbackAvatar == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_seller_feedback_content;
      LinearLayout fragmentMarketplaceOrderSellerFeedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderSellerFeedbackContent == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_seller_feedback_feedback_date;
      TextView fragmentMarketplaceOrderSellerFeedbackFeedbackDate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderSellerFeedbackFeedbackDate == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_seller_feedback_feedback_text;
      TextView fragmentMarketplaceOrderSellerFeedbackFeedbackText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderSellerFeedbackFeedbackText == null) {
        break missingId;
      }

      // A seller-only lookup with no buyer counterpart. A layout that drops this view makes bind
      // fail with this ID, even though every buyer feedback view is present.
      id = R.id.fragment_marketplace_order_seller_feedback_none;
      TextView fragmentMarketplaceOrderSellerFeedbackNone = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderSellerFeedbackNone == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_seller_feedback_removed;
      TextView fragmentMarketplaceOrderSellerFeedbackRemoved = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderSellerFeedbackRemoved == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_seller_feedback_type;
      TextView fragmentMarketplaceOrderSellerFeedbackType = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderSellerFeedbackType == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_seller_feedback_type_back;
      LinearLayout fragmentMarketplaceOrderSellerFeedbackTypeBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderSellerFeedbackTypeBack == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_seller_feedback_type_image;
      ImageView fragmentMarketplaceOrderSellerFeedbackTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderSellerFeedbackTypeImage == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_seller_feedback_username;
      TextView fragmentMarketplaceOrderSellerFeedbackUsername = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderSellerFeedbackUsername == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_seller_feedback_username_title;
      TextView fragmentMarketplaceOrderSellerFeedbackUsernameTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderSellerFeedbackUsernameTitle == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_seller_number;
      TextView fragmentMarketplaceOrderSellerNumber = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderSellerNumber == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_seller_star_1;
      ImageView fragmentMarketplaceOrderSellerStar1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderSellerStar1 == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_seller_star_2;
      ImageView fragmentMarketplaceOrderSellerStar2 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderSellerStar2 == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_seller_star_3;
      ImageView fragmentMarketplaceOrderSellerStar3 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderSellerStar3 == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_seller_star_4;
      ImageView fragmentMarketplaceOrderSellerStar4 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderSellerStar4 == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_seller_star_5;
      ImageView fragmentMarketplaceOrderSellerStar5 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderSellerStar5 == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_seller_stars;
      LinearLayout fragmentMarketplaceOrderSellerStars = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderSellerStars == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_seller_username;
      TextView fragmentMarketplaceOrderSellerUsername = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderSellerUsername == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_seller_username_title;
      TextView fragmentMarketplaceOrderSellerUsernameTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderSellerUsernameTitle == null) {
        break missingId;
      }

      // The first lookup after all the Seller views. A layout missing both a seller view and this
      // row reports the seller view, because that lookup runs first.
      id = R.id.fragment_marketplace_order_sellers_help_center;
      LinearLayout fragmentMarketplaceOrderSellersHelpCenter = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderSellersHelpCenter == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_sellers_help_center_text;
      TextView fragmentMarketplaceOrderSellersHelpCenterText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderSellersHelpCenterText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_shipping;
      LinearLayout fragmentMarketplaceOrderShipping = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderShipping == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_shipping_text;
      TextView fragmentMarketplaceOrderShippingText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderShippingText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_status;
      TextView fragmentMarketplaceOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatus == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_status_desc;
      TextView fragmentMarketplaceOrderStatusDesc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusDesc == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_status_refund_desc;
      TextView fragmentMarketplaceOrderStatusRefundDesc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusRefundDesc == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses;
      LinearLayout fragmentMarketplaceOrderStatuses = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatuses == null) {
        break missingId;
      }

      // The first status row lookup. Each row is searched as container, then After, Background,
      // Before and Icon, so a row missing several parts reports the first of these that is absent.
      id = R.id.fragment_marketplace_order_statuses_buyer_contacted;
      LinearLayout fragmentMarketplaceOrderStatusesBuyerContacted = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesBuyerContacted == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_buyer_contacted_after;
      RelativeLayout fragmentMarketplaceOrderStatusesBuyerContactedAfter = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesBuyerContactedAfter == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_buyer_contacted_background;
      RelativeLayout fragmentMarketplaceOrderStatusesBuyerContactedBackground = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesBuyerContactedBackground == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_buyer_contacted_before;
      RelativeLayout fragmentMarketplaceOrderStatusesBuyerContactedBefore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesBuyerContactedBefore == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_buyer_contacted_icon;
      TextView fragmentMarketplaceOrderStatusesBuyerContactedIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesBuyerContactedIcon == null) {
        break missingId;
      }

      // The cancelled row is searched as container, Background, Before and Icon, with no After
      // lookup. A layout may leave out an After view for this row without making bind fail.
      id = R.id.fragment_marketplace_order_statuses_cancelled;
      LinearLayout fragmentMarketplaceOrderStatusesCancelled = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesCancelled == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_cancelled_background;
      RelativeLayout fragmentMarketplaceOrderStatusesCancelledBackground = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesCancelledBackground == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_cancelled_before;
      RelativeLayout fragmentMarketplaceOrderStatusesCancelledBefore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesCancelledBefore == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_cancelled_icon;
      TextView fragmentMarketplaceOrderStatusesCancelledIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesCancelledIcon == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_changed;
      LinearLayout fragmentMarketplaceOrderStatusesChanged = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesChanged == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_changed_after;
      RelativeLayout fragmentMarketplaceOrderStatusesChangedAfter = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesChangedAfter == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_changed_background;
      RelativeLayout fragmentMarketplaceOrderStatusesChangedBackground = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesChangedBackground == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_changed_before;
      RelativeLayout fragmentMarketplaceOrderStatusesChangedBefore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesChangedBefore == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_changed_icon;
      TextView fragmentMarketplaceOrderStatusesChangedIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesChangedIcon == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_in_progress;
      LinearLayout fragmentMarketplaceOrderStatusesInProgress = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesInProgress == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_in_progress_after;
      RelativeLayout fragmentMarketplaceOrderStatusesInProgressAfter = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesInProgressAfter == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_in_progress_background;
      RelativeLayout fragmentMarketplaceOrderStatusesInProgressBackground = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesInProgressBackground == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_in_progress_before;
      RelativeLayout fragmentMarketplaceOrderStatusesInProgressBefore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesInProgressBefore == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_in_progress_icon;
      TextView fragmentMarketplaceOrderStatusesInProgressIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesInProgressIcon == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_invoice_sent;
      LinearLayout fragmentMarketplaceOrderStatusesInvoiceSent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesInvoiceSent == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_invoice_sent_after;
      RelativeLayout fragmentMarketplaceOrderStatusesInvoiceSentAfter = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesInvoiceSentAfter == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_invoice_sent_background;
      RelativeLayout fragmentMarketplaceOrderStatusesInvoiceSentBackground = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesInvoiceSentBackground == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_invoice_sent_before;
      RelativeLayout fragmentMarketplaceOrderStatusesInvoiceSentBefore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesInvoiceSentBefore == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_invoice_sent_icon;
      TextView fragmentMarketplaceOrderStatusesInvoiceSentIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesInvoiceSentIcon == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_merged;
      LinearLayout fragmentMarketplaceOrderStatusesMerged = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesMerged == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_merged_after;
      RelativeLayout fragmentMarketplaceOrderStatusesMergedAfter = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesMergedAfter == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_merged_background;
      RelativeLayout fragmentMarketplaceOrderStatusesMergedBackground = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesMergedBackground == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_merged_before;
      RelativeLayout fragmentMarketplaceOrderStatusesMergedBefore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesMergedBefore == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_merged_icon;
      TextView fragmentMarketplaceOrderStatusesMergedIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesMergedIcon == null) {
        break missingId;
      }

      // The new row is searched as container, After, Background and Icon, with no Before lookup.
      // It is the counterpart of cancelled, which has no After lookup.
      id = R.id.fragment_marketplace_order_statuses_new;
      LinearLayout fragmentMarketplaceOrderStatusesNew = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesNew == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_new_after;
      RelativeLayout fragmentMarketplaceOrderStatusesNewAfter = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesNewAfter == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_new_background;
      RelativeLayout fragmentMarketplaceOrderStatusesNewBackground = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesNewBackground == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_new_icon;
      TextView fragmentMarketplaceOrderStatusesNewIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesNewIcon == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_payment_pending;
      LinearLayout fragmentMarketplaceOrderStatusesPaymentPending = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesPaymentPending == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_payment_pending_after;
      RelativeLayout fragmentMarketplaceOrderStatusesPaymentPendingAfter = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesPaymentPendingAfter == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_payment_pending_background;
      RelativeLayout fragmentMarketplaceOrderStatusesPaymentPendingBackground = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesPaymentPendingBackground == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_payment_pending_before;
      RelativeLayout fragmentMarketplaceOrderStatusesPaymentPendingBefore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesPaymentPendingBefore == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_payment_pending_icon;
      TextView fragmentMarketplaceOrderStatusesPaymentPendingIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesPaymentPendingIcon == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_payment_received;
      LinearLayout fragmentMarketplaceOrderStatusesPaymentReceived = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesPaymentReceived == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_payment_received_after;
      RelativeLayout fragmentMarketplaceOrderStatusesPaymentReceivedAfter = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesPaymentReceivedAfter == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_payment_received_background;
      RelativeLayout fragmentMarketplaceOrderStatusesPaymentReceivedBackground = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesPaymentReceivedBackground == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_payment_received_before;
      RelativeLayout fragmentMarketplaceOrderStatusesPaymentReceivedBefore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesPaymentReceivedBefore == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_payment_received_icon;
      TextView fragmentMarketplaceOrderStatusesPaymentReceivedIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesPaymentReceivedIcon == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_refund_sent;
      LinearLayout fragmentMarketplaceOrderStatusesRefundSent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesRefundSent == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_refund_sent_after;
      RelativeLayout fragmentMarketplaceOrderStatusesRefundSentAfter = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesRefundSentAfter == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_refund_sent_background;
      RelativeLayout fragmentMarketplaceOrderStatusesRefundSentBackground = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesRefundSentBackground == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_refund_sent_before;
      RelativeLayout fragmentMarketplaceOrderStatusesRefundSentBefore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesRefundSentBefore == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_refund_sent_icon;
      TextView fragmentMarketplaceOrderStatusesRefundSentIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesRefundSentIcon == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_shipped;
      LinearLayout fragmentMarketplaceOrderStatusesShipped = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesShipped == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_shipped_after;
      RelativeLayout fragmentMarketplaceOrderStatusesShippedAfter = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesShippedAfter == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_shipped_background;
      RelativeLayout fragmentMarketplaceOrderStatusesShippedBackground = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesShippedBackground == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_shipped_before;
      RelativeLayout fragmentMarketplaceOrderStatusesShippedBefore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesShippedBefore == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_statuses_shipped_icon;
      TextView fragmentMarketplaceOrderStatusesShippedIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderStatusesShippedIcon == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_tracking;
      LinearLayout fragmentMarketplaceOrderTracking = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderTracking == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_tracking_carrier;
      LinearLayout fragmentMarketplaceOrderTrackingCarrier = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderTrackingCarrier == null) {
        break missingId;
      }

      // The carrier Click and Select lookups are independent. Each must exist under the root,
      // whether or not one contains the other in the layout.
      id = R.id.fragment_marketplace_order_tracking_carrier_click;
      LinearLayout fragmentMarketplaceOrderTrackingCarrierClick = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderTrackingCarrierClick == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_tracking_carrier_icon;
      ImageView fragmentMarketplaceOrderTrackingCarrierIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderTrackingCarrierIcon == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_tracking_carrier_select;
      LinearLayout fragmentMarketplaceOrderTrackingCarrierSelect = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderTrackingCarrierSelect == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_tracking_carrier_text;
      TextView fragmentMarketplaceOrderTrackingCarrierText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderTrackingCarrierText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_tracking_carrier_title;
      TextView fragmentMarketplaceOrderTrackingCarrierTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderTrackingCarrierTitle == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_tracking_number_desc;
      TextView fragmentMarketplaceOrderTrackingNumberDesc = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderTrackingNumberDesc == null) {
        break missingId;
      }

      // Cast to TextView, unlike the carrier icon lookup above, which is cast to ImageView.
      // Swapping the view classes of the two icons in the layout would fail here or at that
      // lookup.
      id = R.id.fragment_marketplace_order_tracking_number_icon;
      TextView fragmentMarketplaceOrderTrackingNumberIcon = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderTrackingNumberIcon == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_tracking_number_parent;
      LinearLayout fragmentMarketplaceOrderTrackingNumberParent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderTrackingNumberParent == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_tracking_number_text;
      TextView fragmentMarketplaceOrderTrackingNumberText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderTrackingNumberText == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_tracking_number_title;
      TextView fragmentMarketplaceOrderTrackingNumberTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderTrackingNumberTitle == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_tracking_title;
      TextView fragmentMarketplaceOrderTrackingTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderTrackingTitle == null) {
        break missingId;
      }

      id = R.id.fragment_marketplace_order_update;
      LinearLayout fragmentMarketplaceOrderUpdate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderUpdate == null) {
        break missingId;
      }

      // The last lookup. Reaching the return below means none of the breaks fired, and that is the
      // only way the constructor is ever called.
      id = R.id.fragment_marketplace_order_update_text;
      TextView fragmentMarketplaceOrderUpdateText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMarketplaceOrderUpdateText == null) {
        break missingId;
      }

      // The root is cast only after all child lookups succeed. A root of the wrong class is
      // therefore reported as ClassCastException, and only when every ID was found. The arguments
      // follow the constructor's parameter order exactly.
      return new FragmentMarketplaceOrderBinding((RelativeLayout) rootView,
          fragmentMarketplaceOrderBuyer, fragmentMarketplaceOrderBuyerAddress,
          fragmentMarketplaceOrderBuyerAddressExtrainfo,
          fragmentMarketplaceOrderBuyerAddressExtrainfoDivider,
          fragmentMarketplaceOrderBuyerAvatar, fragmentMarketplaceOrderBuyerExtrainfo,
          fragmentMarketplaceOrderBuyerExtrainfoDivider,
          fragmentMarketplaceOrderBuyerFeedbackAvatar,
          fragmentMarketplaceOrderBuyerFeedbackContent,
          fragmentMarketplaceOrderBuyerFeedbackFeedbackDate,
          fragmentMarketplaceOrderBuyerFeedbackFeedbackText,
          fragmentMarketplaceOrderBuyerFeedbackRemoved, fragmentMarketplaceOrderBuyerFeedbackType,
          fragmentMarketplaceOrderBuyerFeedbackTypeBack,
          fragmentMarketplaceOrderBuyerFeedbackTypeImage,
          fragmentMarketplaceOrderBuyerFeedbackUsername,
          fragmentMarketplaceOrderBuyerFeedbackUsernameTitle,
          fragmentMarketplaceOrderBuyerNumber, fragmentMarketplaceOrderBuyerStar1,
          fragmentMarketplaceOrderBuyerStar2, fragmentMarketplaceOrderBuyerStar3,
          fragmentMarketplaceOrderBuyerStar4, fragmentMarketplaceOrderBuyerStar5,
          fragmentMarketplaceOrderBuyerStars, fragmentMarketplaceOrderBuyerUsername,
          fragmentMarketplaceOrderBuyerUsernameTitle, fragmentMarketplaceOrderCreated,
          fragmentMarketplaceOrderFeedbackNewButton,
          fragmentMarketplaceOrderFeedbackNewButtonIcon,
          fragmentMarketplaceOrderFeedbackNewButtonText, fragmentMarketplaceOrderHelpDesc,
          fragmentMarketplaceOrderHelpDiscogs, fragmentMarketplaceOrderHelpDiscogsText,
          fragmentMarketplaceOrderHelpFeedback, fragmentMarketplaceOrderHelpFeedbackDivider,
          fragmentMarketplaceOrderHelpFeedbackText, fragmentMarketplaceOrderHelpReceipt,
          fragmentMarketplaceOrderHelpReceiptText, fragmentMarketplaceOrderHelpSeller,
          fragmentMarketplaceOrderHelpSellerText, fragmentMarketplaceOrderHelpTitle,
          fragmentMarketplaceOrderId, fragmentMarketplaceOrderInfo, fragmentMarketplaceOrderInfoImage,
          fragmentMarketplaceOrderInfoInfo, fragmentMarketplaceOrderInfoProgress,
          fragmentMarketplaceOrderItems, fragmentMarketplaceOrderItemsContainer,
          fragmentMarketplaceOrderItemsRefund, fragmentMarketplaceOrderItemsRefundText,
          fragmentMarketplaceOrderItemsRefundTitle, fragmentMarketplaceOrderItemsShipping,
          fragmentMarketplaceOrderItemsShippingDesc, fragmentMarketplaceOrderItemsShippingText,
          fragmentMarketplaceOrderItemsShippingTitle, fragmentMarketplaceOrderItemsSubtotal,
          fragmentMarketplaceOrderItemsSubtotalText, fragmentMarketplaceOrderItemsSubtotalTitle,
          fragmentMarketplaceOrderItemsTaxes, fragmentMarketplaceOrderItemsTitle,
          fragmentMarketplaceOrderItemsTotal, fragmentMarketplaceOrderItemsTotalFee,
          fragmentMarketplaceOrderItemsTotalText, fragmentMarketplaceOrderItemsTotalTitle,
          fragmentMarketplaceOrderLastactivity, fragmentMarketplaceOrderMerged,
          fragmentMarketplaceOrderMergedContent, fragmentMarketplaceOrderMessages,
          fragmentMarketplaceOrderMessagesContainer, fragmentMarketplaceOrderMessagesNewButton,
          fragmentMarketplaceOrderMessagesNewButtonText,
          fragmentMarketplaceOrderMessagesNewInput, fragmentMarketplaceOrderMessagesProgress,
          fragmentMarketplaceOrderScroll, fragmentMarketplaceOrderSeller,
          fragmentMarketplaceOrderSellerAvatar, fragmentMarketplaceOrderSellerFeedbackAvatar,
          fragmentMarketplaceOrderSellerFeedbackContent,
          fragmentMarketplaceOrderSellerFeedbackFeedbackDate,
          fragmentMarketplaceOrderSellerFeedbackFeedbackText,
          fragmentMarketplaceOrderSellerFeedbackNone,
          fragmentMarketplaceOrderSellerFeedbackRemoved, fragmentMarketplaceOrderSellerFeedbackType,
          fragmentMarketplaceOrderSellerFeedbackTypeBack,
          fragmentMarketplaceOrderSellerFeedbackTypeImage,
          fragmentMarketplaceOrderSellerFeedbackUsername,
          fragmentMarketplaceOrderSellerFeedbackUsernameTitle,
          fragmentMarketplaceOrderSellerNumber, fragmentMarketplaceOrderSellerStar1,
          fragmentMarketplaceOrderSellerStar2, fragmentMarketplaceOrderSellerStar3,
          fragmentMarketplaceOrderSellerStar4, fragmentMarketplaceOrderSellerStar5,
          fragmentMarketplaceOrderSellerStars, fragmentMarketplaceOrderSellerUsername,
          fragmentMarketplaceOrderSellerUsernameTitle, fragmentMarketplaceOrderSellersHelpCenter,
          fragmentMarketplaceOrderSellersHelpCenterText, fragmentMarketplaceOrderShipping,
          fragmentMarketplaceOrderShippingText, fragmentMarketplaceOrderStatus,
          fragmentMarketplaceOrderStatusDesc, fragmentMarketplaceOrderStatusRefundDesc,
          fragmentMarketplaceOrderStatuses, fragmentMarketplaceOrderStatusesBuyerContacted,
          fragmentMarketplaceOrderStatusesBuyerContactedAfter,
          fragmentMarketplaceOrderStatusesBuyerContactedBackground,
          fragmentMarketplaceOrderStatusesBuyerContactedBefore,
          fragmentMarketplaceOrderStatusesBuyerContactedIcon,
          fragmentMarketplaceOrderStatusesCancelled,
          fragmentMarketplaceOrderStatusesCancelledBackground,
          fragmentMarketplaceOrderStatusesCancelledBefore,
          fragmentMarketplaceOrderStatusesCancelledIcon,
          fragmentMarketplaceOrderStatusesChanged,
          fragmentMarketplaceOrderStatusesChangedAfter,
          fragmentMarketplaceOrderStatusesChangedBackground,
          fragmentMarketplaceOrderStatusesChangedBefore,
          fragmentMarketplaceOrderStatusesChangedIcon,
          fragmentMarketplaceOrderStatusesInProgress,
          fragmentMarketplaceOrderStatusesInProgressAfter,
          fragmentMarketplaceOrderStatusesInProgressBackground,
          fragmentMarketplaceOrderStatusesInProgressBefore,
          fragmentMarketplaceOrderStatusesInProgressIcon,
          fragmentMarketplaceOrderStatusesInvoiceSent,
          fragmentMarketplaceOrderStatusesInvoiceSentAfter,
          fragmentMarketplaceOrderStatusesInvoiceSentBackground,
          fragmentMarketplaceOrderStatusesInvoiceSentBefore,
          fragmentMarketplaceOrderStatusesInvoiceSentIcon,
          fragmentMarketplaceOrderStatusesMerged,
          fragmentMarketplaceOrderStatusesMergedAfter,
          fragmentMarketplaceOrderStatusesMergedBackground,
          fragmentMarketplaceOrderStatusesMergedBefore,
          fragmentMarketplaceOrderStatusesMergedIcon, fragmentMarketplaceOrderStatusesNew,
          fragmentMarketplaceOrderStatusesNewAfter,
          fragmentMarketplaceOrderStatusesNewBackground,
          fragmentMarketplaceOrderStatusesNewIcon, fragmentMarketplaceOrderStatusesPaymentPending,
          fragmentMarketplaceOrderStatusesPaymentPendingAfter,
          fragmentMarketplaceOrderStatusesPaymentPendingBackground,
          fragmentMarketplaceOrderStatusesPaymentPendingBefore,
          fragmentMarketplaceOrderStatusesPaymentPendingIcon,
          fragmentMarketplaceOrderStatusesPaymentReceived,
          fragmentMarketplaceOrderStatusesPaymentReceivedAfter,
          fragmentMarketplaceOrderStatusesPaymentReceivedBackground,
          fragmentMarketplaceOrderStatusesPaymentReceivedBefore,
          fragmentMarketplaceOrderStatusesPaymentReceivedIcon,
          fragmentMarketplaceOrderStatusesRefundSent,
          fragmentMarketplaceOrderStatusesRefundSentAfter,
          fragmentMarketplaceOrderStatusesRefundSentBackground,
          fragmentMarketplaceOrderStatusesRefundSentBefore,
          fragmentMarketplaceOrderStatusesRefundSentIcon,
          fragmentMarketplaceOrderStatusesShipped,
          fragmentMarketplaceOrderStatusesShippedAfter,
          fragmentMarketplaceOrderStatusesShippedBackground,
          fragmentMarketplaceOrderStatusesShippedBefore,
          fragmentMarketplaceOrderStatusesShippedIcon, fragmentMarketplaceOrderTracking,
          fragmentMarketplaceOrderTrackingCarrier, fragmentMarketplaceOrderTrackingCarrierClick,
          fragmentMarketplaceOrderTrackingCarrierIcon,
          fragmentMarketplaceOrderTrackingCarrierSelect, fragmentMarketplaceOrderTrackingCarrierText,
          fragmentMarketplaceOrderTrackingCarrierTitle, fragmentMarketplaceOrderTrackingNumberDesc,
          fragmentMarketplaceOrderTrackingNumberIcon,
          fragmentMarketplaceOrderTrackingNumberParent,
          fragmentMarketplaceOrderTrackingNumberText,
          fragmentMarketplaceOrderTrackingNumberTitle, fragmentMarketplaceOrderTrackingTitle,
          fragmentMarketplaceOrderUpdate, fragmentMarketplaceOrderUpdateText);
    }
    // Reached only through a break. getResourceName turns the numeric id back into its resource
    // name in package:type/entry form. A missing taxes row, for instance, would give a name ending
    // in id/fragment_marketplace_order_items_taxes, which is easier to trace than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown, never returned as null, so bind and both inflate overloads either
    // return a complete binding or throw. Callers never receive an instance with only some fields
    // filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
