package com.valvivia.app.fragments.marketplace;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.l0_2;
import com.afollestad.materialdialogs.f_2;
import com.afollestad.materialdialogs.p_2;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.FeedbackLeft;
import com.valvivia.app.objects.account.orders.Item;
import com.valvivia.app.objects.account.orders.Order;
import com.valvivia.app.objects.marketplace.Tax;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.tasks.profile.marketplace.GetFeedbackTask;
import com.valvivia.app.tasks.profile.marketplace.MessagesTask;
import com.valvivia.app.tasks.profile.marketplace.NewMessageTask;
import com.valvivia.app.tasks.profile.marketplace.PostFeedbackTask;
import com.valvivia.app.tasks.profile.marketplace.ShippingFeeTask;
import com.valvivia.app.tasks.profile.marketplace.seller.OrderTask;
import com.valvivia.app.tasks.profile.marketplace.seller.OrderUpdateTask;
import com.valvivia.app.tasks.profile.marketplace.seller.RefundGetTask;
import com.google.android.material.snackbar.Snackbar;

import d4.a_2;
import java.util.ArrayList;
import zendesk.support.guide.ViewArticleActivity;

/**
 * Shows one marketplace order to its seller and sends a buyer on to PurchaseFragment. The class
 * implements the listeners of the tasks it starts, covering messages, shipping fee, new message,
 * order update, feedback, order and refund.
 */
public class OrderFragment extends Fragment
        implements MessagesTask.MessagesListener,
        ShippingFeeTask.OrderShippingFeeListner,
        NewMessageTask.NewMessageListener,
        OrderUpdateTask.OrderUpdateListener,
        GetFeedbackTask.GetFeedbackListener,
        PostFeedbackTask.PostFeedbackListener,
        OrderTask.OrderListener,
        RefundGetTask.RefundGetListener {

    /**
     * This id is used in the feedback URL and in analytics. The messages, shipping and link URLs
     * use order.getId() instead.
     */
    private String orderId;
    private RelativeLayout rootView;
    private MainActivity mainActivity;
    private Order order;
    private FeedbackLeft feedbackLeft;
    private Double orderTotal = null;
    /**
     * Replaced on every seller draw of the order.
     */
    private MessagesTask messagesTask;

    /**
     * These three are bound only on the seller path of drawOrder. They stay null after a buyer
     * redirect, an unmatched user, or the early return.
     */
    private LinearLayout fragment_marketplace_order_messages;
    private LinearLayout fragment_marketplace_order_messages_container;
    private ProgressBar fragment_marketplace_order_messages_progress;

    // Draws the order view for the seller: the status strip, shipping and help
    // links, the buyer address, messages, tracking, the items and the totals.
    // A buyer is sent to the purchase view instead.
    private void drawOrder() {
        // Without an order or a signed-in profile, this returns before anything is drawn.
        // setUpSupport at the end is skipped as well.
        if (order == null || RealmService.getProfile() == null) {
            return;
        }
        // The seller match is tested first, so a user whose name matches both sides gets the
        // seller view. If the seller lookup throws, the buyer test never runs and both flags stay
        // false, which leads to the mismatch message below.
        boolean isBuyer = false;
        boolean isSeller = false;
        try {
            if (RealmService.getProfile().getUsername().equals(order.getSeller().getUsername())) {
                isSeller = true;
            } else if (RealmService.getProfile().getUsername().equals(order.getBuyer().getUsername())) {
                isBuyer = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A buyer is sent to PurchaseFragment under the extra "purchaseId", using the same order
        // id. Failures in the first try are only logged, and the purchase view still opens after
        // them.
        if (isBuyer) {
            try {
                FragmentManager fmgrWiper = mainActivity.getSupportFragmentManager();
                l0_2 txWipe = fmgrWiper.o();
                txWipe.r(this);
                txWipe.i();
                fmgrWiper.d1();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Fragment listingFragment = new PurchaseFragment();
            Bundle extras = new Bundle();
            extras.putString("purchaseId", order.getId());
            listingFragment.setArguments(extras);
            l0_2 tx = mainActivity.getSupportFragmentManager().o();
            tx.t(R.id.container, listingFragment, MyFragments.Purchase.name()).g(MyFragments.Purchase.name()).i();
        } else {
            // The username matched neither side. The scroll is hidden so no order data shows under
            // the message. Both dialog callbacks go back, using getActivity() when mainActivity is
            // null, so the user leaves the screen whichever way the message closes.
            if (!isSeller) {
                rootView.findViewById(R.id.fragment_marketplace_order_scroll).setVisibility(View.GONE);
                try {
                    new f_2.d_2(mainActivity)
                            .i("Could not open order. \n\nUsername does not match buyer or seller. ")
                            .H("Ok")
                            .E(androidx.core.content.a_2.c(mainActivity, R.color.myGrayDark))
                            .e(false)
                            .J(p_2.LIGHT)
                            .M("Roboto-Bold.ttf", "Roboto-Light.ttf")
                            .c(new f_2.e_2() {
                                @Override
                                public void onAny(f_2 dialog) {
                                    if (mainActivity != null) {
                                        mainActivity.onBackPressed();
                                    } else if (getActivity() != null) {
                                        getActivity().onBackPressed();
                                    }
                                }
                            })
                            .d(new DialogInterface.OnCancelListener() {
                                public void onCancel(DialogInterface dialog) {
                                    if (mainActivity != null) {
                                        mainActivity.onBackPressed();
                                    } else if (getActivity() != null) {
                                        getActivity().onBackPressed();
                                    }
                                }
                            })
                            .I();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                final LinearLayout fragment_marketplace_order_statuses = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_order_statuses);
                final LinearLayout fragment_marketplace_order_statuses_new = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_order_statuses_new);
                final RelativeLayout fragment_marketplace_order_statuses_new_background = (RelativeLayout) rootView.findViewById(R.id.fragment_marketplace_order_statuses_new_background);
                final TextView fragment_marketplace_order_statuses_new_icon = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_statuses_new_icon);
                final LinearLayout fragment_marketplace_order_statuses_buyer_contacted = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_order_statuses_buyer_contacted);
                final RelativeLayout fragment_marketplace_order_statuses_buyer_contacted_background = (RelativeLayout) rootView.findViewById(R.id.fragment_marketplace_order_statuses_buyer_contacted_background);
                final TextView fragment_marketplace_order_statuses_buyer_contacted_icon = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_statuses_buyer_contacted_icon);
                final LinearLayout fragment_marketplace_order_statuses_invoice_sent = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_order_statuses_invoice_sent);
                final RelativeLayout fragment_marketplace_order_statuses_invoice_sent_background = (RelativeLayout) rootView.findViewById(R.id.fragment_marketplace_order_statuses_invoice_sent_background);
                final TextView fragment_marketplace_order_statuses_invoice_sent_icon = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_statuses_invoice_sent_icon);
                final LinearLayout fragment_marketplace_order_statuses_payment_pending = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_order_statuses_payment_pending);
                final RelativeLayout fragment_marketplace_order_statuses_payment_pending_background = (RelativeLayout) rootView.findViewById(R.id.fragment_marketplace_order_statuses_payment_pending_background);
                final TextView fragment_marketplace_order_statuses_payment_pending_icon = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_statuses_payment_pending_icon);
                final LinearLayout fragment_marketplace_order_statuses_payment_received = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_order_statuses_payment_received);
                final RelativeLayout fragment_marketplace_order_statuses_payment_received_background = (RelativeLayout) rootView.findViewById(R.id.fragment_marketplace_order_statuses_payment_received_background);
                final TextView fragment_marketplace_order_statuses_payment_received_icon = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_statuses_payment_received_icon);
                final LinearLayout fragment_marketplace_order_statuses_in_progress = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_order_statuses_in_progress);
                final RelativeLayout fragment_marketplace_order_statuses_in_progress_background = (RelativeLayout) rootView.findViewById(R.id.fragment_marketplace_order_statuses_in_progress_background);
                final TextView fragment_marketplace_order_statuses_in_progress_icon = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_statuses_in_progress_icon);
                final LinearLayout fragment_marketplace_order_statuses_shipped = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_order_statuses_shipped);
                final RelativeLayout fragment_marketplace_order_statuses_shipped_background = (RelativeLayout) rootView.findViewById(R.id.fragment_marketplace_order_statuses_shipped_background);
                final TextView fragment_marketplace_order_statuses_shipped_icon = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_statuses_shipped_icon);
                final LinearLayout fragment_marketplace_order_statuses_merged = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_order_statuses_merged);
                final RelativeLayout fragment_marketplace_order_statuses_merged_background = (RelativeLayout) rootView.findViewById(R.id.fragment_marketplace_order_statuses_merged_background);
                final TextView fragment_marketplace_order_statuses_merged_icon = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_statuses_merged_icon);
                final LinearLayout fragment_marketplace_order_statuses_changed = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_order_statuses_changed);
                final RelativeLayout fragment_marketplace_order_statuses_changed_background = (RelativeLayout) rootView.findViewById(R.id.fragment_marketplace_order_statuses_changed_background);
                final TextView fragment_marketplace_order_statuses_changed_icon = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_statuses_changed_icon);
                final LinearLayout fragment_marketplace_order_statuses_refund_sent = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_order_statuses_refund_sent);
                final RelativeLayout fragment_marketplace_order_statuses_refund_sent_background = (RelativeLayout) rootView.findViewById(R.id.fragment_marketplace_order_statuses_refund_sent_background);
                final TextView fragment_marketplace_order_statuses_refund_sent_icon = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_statuses_refund_sent_icon);
                final LinearLayout fragment_marketplace_order_statuses_cancelled = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_order_statuses_cancelled);
                final RelativeLayout fragment_marketplace_order_statuses_cancelled_background = (RelativeLayout) rootView.findViewById(R.id.fragment_marketplace_order_statuses_cancelled_background);
                final TextView fragment_marketplace_order_statuses_cancelled_icon = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_statuses_cancelled_icon);
                // Each status row opens the same explanation that the matching branch below writes
                // into the description. The analytics call is wrapped so that a failure there
                // can't stop the dialog.
                fragment_marketplace_order_statuses_new.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            Bundle params = new Bundle();
                            params.putString("content_type", "New Order");
                            Analytics.log("order_click_status", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        new f_2.d_2(mainActivity)
                                .L("New Order")
                                .i("The buyer is waiting for you to add a shipping price.  Please add shipping and set this order to Invoice Sent so the buyer can pay as soon as possible.  Sellers are expected to update new orders within 4 days. ")
                                .H("Ok")
                                .E(androidx.core.content.a_2.c(mainActivity, R.color.myGrayDark))
                                .J(p_2.LIGHT)
                                .M("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .I();
                    }
                });
                fragment_marketplace_order_statuses_buyer_contacted.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            Bundle params = new Bundle();
                            params.putString("content_type", "Buyer Contacted");
                            Analytics.log("order_click_status", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        new f_2.d_2(mainActivity)
                                .L("Buyer Contacted")
                                .i("Be sure to update the order to Invoice Sent once you have received any needed information from the Buyer.")
                                .H("Ok")
                                .E(androidx.core.content.a_2.c(mainActivity, R.color.myGrayDark))
                                .J(p_2.LIGHT)
                                .M("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .I();
                    }
                });
                fragment_marketplace_order_statuses_invoice_sent.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            Bundle params = new Bundle();
                            params.putString("content_type", "Invoice Sent");
                            Analytics.log("order_click_status", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        new f_2.d_2(mainActivity)
                                .L("Invoice Sent")
                                .i("Waiting for the buyer to pay, then you can ship the order. ")
                                .H("Ok")
                                .E(androidx.core.content.a_2.c(mainActivity, R.color.myGrayDark))
                                .J(p_2.LIGHT)
                                .M("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .I();
                    }
                });
                fragment_marketplace_order_statuses_payment_pending.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            Bundle params = new Bundle();
                            params.putString("content_type", "Payment Pending");
                            Analytics.log("order_click_status", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        new f_2.d_2(mainActivity)
                                .L("Payment Pending")
                                .i("The buyer has initiated payment. Once you have received payment, please mail the order as soon as possible and update this order to Shipped. ")
                                .H("Ok")
                                .E(androidx.core.content.a_2.c(mainActivity, R.color.myGrayDark))
                                .J(p_2.LIGHT)
                                .M("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .I();
                    }
                });
                fragment_marketplace_order_statuses_payment_received.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            Bundle params = new Bundle();
                            params.putString("content_type", "Payment Received");
                            Analytics.log("order_click_status", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        new f_2.d_2(mainActivity)
                                .L("Payment Received")
                                .i("You have confirmed that payment was received for this order, now it just needs to be mailed so you can update this order to Shipped. ")
                                .H("Ok")
                                .E(androidx.core.content.a_2.c(mainActivity, R.color.myGrayDark))
                                .J(p_2.LIGHT)
                                .M("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .I();
                    }
                });
                fragment_marketplace_order_statuses_in_progress.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            Bundle params = new Bundle();
                            params.putString("content_type", "In Progress");
                            Analytics.log("order_click_status", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        new f_2.d_2(mainActivity)
                                .L("In Progress")
                                .i("The seller is working on this order. ")
                                .H("Ok")
                                .E(androidx.core.content.a_2.c(mainActivity, R.color.myGrayDark))
                                .J(p_2.LIGHT)
                                .M("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .I();
                    }
                });
                fragment_marketplace_order_statuses_shipped.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            Bundle params = new Bundle();
                            params.putString("content_type", "Shipped");
                            Analytics.log("order_click_status", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        new f_2.d_2(mainActivity)
                                .L("Shipped")
                                .i("You have shipped this order! Please be sure to communicate with the buyer if any issues arise. ")
                                .H("Ok")
                                .E(androidx.core.content.a_2.c(mainActivity, R.color.myGrayDark))
                                .J(p_2.LIGHT)
                                .M("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .I();
                    }
                });
                fragment_marketplace_order_statuses_merged.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            Bundle params = new Bundle();
                            params.putString("content_type", "Merged");
                            Analytics.log("order_click_status", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        new f_2.d_2(mainActivity)
                                .L("Merged")
                                .i("You have merged 2 or more orders together.  The items from this order, and the other merged orders, have been added to a new order.")
                                .H("Ok")
                                .E(androidx.core.content.a_2.c(mainActivity, R.color.myGrayDark))
                                .J(p_2.LIGHT)
                                .M("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .I();
                    }
                });
                fragment_marketplace_order_statuses_refund_sent.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            Bundle params = new Bundle();
                            params.putString("content_type", "Refund Sent");
                            Analytics.log("order_click_status", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        new f_2.d_2(mainActivity)
                                .L("Refund Sent")
                                .i("You have updated this order to \"Refund Sent\". Please be sure that you have initiated a refund via the original payment method used. ")
                                .H("Ok")
                                .E(androidx.core.content.a_2.c(mainActivity, R.color.myGrayDark))
                                .J(p_2.LIGHT)
                                .M("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .I();
                    }
                });
                fragment_marketplace_order_statuses_cancelled.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The title is the raw status string. The text is picked by exact
                        // comparison with the known cancellation reasons, and anything else gets
                        // the generic sentence.
                        String title = order.getStatus();
                        String description = order.getStatus().equals("Cancelled (Item Unavailable)") ? "You have cancelled this order because the item was out of stock or no longer available."
                                : order.getStatus().equals("Cancelled (Per Buyer's Request)") ? "You have cancelled this order because the buyer requested cancellation. Please only use this status when the buyer specifically requests cancellation."
                                : order.getStatus().equals("Cancelled (Non-Paying Buyer)") ? "You have cancelled this order because the buyer didn\'t pay. Negative feedback is automatically left for buyers when an order is cancelled as \"Non-Paying Buyer\"."
                                : order.getStatus().equals("Cancelled (Refund Received)") ? "The buyer has indicated that they have received the refund you sent. You will receive a Discogs sales fee credit for this Order.":
                                "The order has been cancelled";
                        try {
                            Bundle params = new Bundle();
                            params.putString("content_type", "Cancelled");
                            Analytics.log("order_click_status", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        new f_2.d_2(mainActivity)
                                .L(title)
                                .i(description)
                                .H("Ok")
                                .E(androidx.core.content.a_2.c(mainActivity, R.color.myGrayDark))
                                .J(p_2.LIGHT)
                                .M("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .I();
                    }
                });
                fragment_marketplace_order_statuses_new_icon.setText("\uF005"); // star
                fragment_marketplace_order_statuses_buyer_contacted_icon.setText("\uF086"); // comments
                fragment_marketplace_order_statuses_invoice_sent_icon.setText("\uF022"); // list-alt
                fragment_marketplace_order_statuses_payment_pending_icon.setText("\uF021"); // refresh
                fragment_marketplace_order_statuses_payment_received_icon.setText("\uF0D6"); // money
                fragment_marketplace_order_statuses_in_progress_icon.setText("\uF017"); // clock-o
                fragment_marketplace_order_statuses_shipped_icon.setText("\uF0D1"); // truck
                fragment_marketplace_order_statuses_merged_icon.setText("\uF066"); // compress
                fragment_marketplace_order_statuses_changed_icon.setText("\uF044"); // edit
                fragment_marketplace_order_statuses_refund_sent_icon.setText("\uF112"); // reply
                fragment_marketplace_order_statuses_cancelled_icon.setText("\uF05E"); // ban

                // Every icon above is text that only means something in the Awesome typeface. If
                // loading it fails, the whole status strip is hidden rather than shown with the
                // wrong glyphs.
                try {
                    fragment_marketplace_order_statuses_new_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                    fragment_marketplace_order_statuses_buyer_contacted_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                    fragment_marketplace_order_statuses_invoice_sent_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                    fragment_marketplace_order_statuses_payment_pending_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                    fragment_marketplace_order_statuses_payment_received_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                    fragment_marketplace_order_statuses_in_progress_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                    fragment_marketplace_order_statuses_shipped_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                    fragment_marketplace_order_statuses_merged_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                    fragment_marketplace_order_statuses_changed_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                    fragment_marketplace_order_statuses_refund_sent_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                    fragment_marketplace_order_statuses_cancelled_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                } catch (Exception e) {
                    fragment_marketplace_order_statuses.setVisibility(View.GONE);
                }


                // Every icon and background is first reset to the neutral look. The status branch
                // below then recolours only the current row. This reset has to come before the
                // branch, or the highlight would be overwritten.
                try {
                    fragment_marketplace_order_statuses_new_icon.setTextColor(androidx.core.content.a_2.c(mainActivity, android.R.color.black));
                    fragment_marketplace_order_statuses_buyer_contacted_icon.setTextColor(androidx.core.content.a_2.c(mainActivity, R.color.order_neutral_text));
                    fragment_marketplace_order_statuses_invoice_sent_icon.setTextColor(androidx.core.content.a_2.c(mainActivity, R.color.order_neutral_text));
                    fragment_marketplace_order_statuses_payment_pending_icon.setTextColor(androidx.core.content.a_2.c(mainActivity, R.color.order_neutral_text));
                    fragment_marketplace_order_statuses_payment_received_icon.setTextColor(androidx.core.content.a_2.c(mainActivity, R.color.order_neutral_text));
                    fragment_marketplace_order_statuses_in_progress_icon.setTextColor(androidx.core.content.a_2.c(mainActivity, R.color.order_neutral_text));
                    fragment_marketplace_order_statuses_shipped_icon.setTextColor(androidx.core.content.a_2.c(mainActivity, R.color.order_neutral_text));
                    fragment_marketplace_order_statuses_merged_icon.setTextColor(androidx.core.content.a_2.c(mainActivity, R.color.order_neutral_text));
                    fragment_marketplace_order_statuses_changed_icon.setTextColor(androidx.core.content.a_2.c(mainActivity, R.color.order_neutral_text));
                    fragment_marketplace_order_statuses_refund_sent_icon.setTextColor(androidx.core.content.a_2.c(mainActivity, R.color.order_neutral_text));
                    fragment_marketplace_order_statuses_cancelled_icon.setTextColor(androidx.core.content.a_2.c(mainActivity, R.color.order_neutral_text));

                    fragment_marketplace_order_statuses_new_background.setBackgroundResource(R.drawable.order_neutral_large);
                    fragment_marketplace_order_statuses_buyer_contacted_background.setBackgroundResource(R.drawable.order_neutral_large);
                    fragment_marketplace_order_statuses_invoice_sent_background.setBackgroundResource(R.drawable.order_neutral_large);

                    fragment_marketplace_order_statuses_payment_pending_background.setBackgroundResource(R.drawable.order_neutral_large);
                    fragment_marketplace_order_statuses_payment_received_background.setBackgroundResource(R.drawable.order_neutral_large);

                    fragment_marketplace_order_statuses_shipped_background.setBackgroundResource(R.drawable.order_neutral_large);
                    fragment_marketplace_order_statuses_merged_background.setBackgroundResource(R.drawable.order_neutral_large);
                    fragment_marketplace_order_statuses_changed_background.setBackgroundResource(R.drawable.order_neutral_large);

                    fragment_marketplace_order_statuses_refund_sent_background.setBackgroundResource(R.drawable.order_neutral_large);
                    fragment_marketplace_order_statuses_cancelled_background.setBackgroundResource(R.drawable.order_neutral_large);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                TextView fragment_marketplace_order_status_desc = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_status_desc);

                // This list holds the visible rows in display order. The loop below uses its order
                // and size for the accessibility position text.
                ArrayList<String> statuses = new ArrayList<String>();

                // Each branch shows the rows on the path to the current status, highlights the
                // current one, hides the rest, and sets the description. An unrecognised status
                // hides the whole strip.
                if (order.getStatus().equals("New Order")) {
                    fragment_marketplace_order_statuses_new.setVisibility(View.VISIBLE);
                    fragment_marketplace_order_statuses_new_icon.setTextColor(androidx.core.content.a_2.c(mainActivity, R.color.order_neworder_text));
                    fragment_marketplace_order_statuses_new_background.setBackgroundResource(R.drawable.order_neworder_large);
                    statuses.add("New Order");
                    fragment_marketplace_order_statuses_buyer_contacted.setVisibility(View.GONE);
                    fragment_marketplace_order_statuses_invoice_sent.setVisibility(View.GONE);

                    fragment_marketplace_order_statuses_payment_pending.setVisibility(View.VISIBLE);
                    statuses.add("Payment Pending");
                    fragment_marketplace_order_statuses_payment_received.setVisibility(View.VISIBLE);
                    statuses.add("Payment Received");
                    fragment_marketplace_order_statuses_shipped.setVisibility(View.VISIBLE);
                    statuses.add("Shipped");
                    // The "_after" view of the row that ends the strip is hidden. Shipped is the
                    // last row in this branch and in the next six; the merged, changed and refund
                    // branches hide their own "_after" view instead.
                    rootView.findViewById(R.id.fragment_marketplace_order_statuses_shipped_after).setVisibility(View.GONE);

                    fragment_marketplace_order_statuses_changed.setVisibility(View.GONE);
                    fragment_marketplace_order_statuses_refund_sent.setVisibility(View.GONE);
                    fragment_marketplace_order_statuses_cancelled.setVisibility(View.GONE);
                    fragment_marketplace_order_statuses_merged.setVisibility(View.GONE);

                    fragment_marketplace_order_status_desc.setText("The buyer is waiting for you to add a shipping price.  Please add shipping and set this order to Invoice Sent so the buyer can pay as soon as possible.  Sellers are expected to update new orders within 4 days. ");

                } else if (order.getStatus().equals("Buyer Contacted")) {
                    fragment_marketplace_order_statuses_new.setVisibility(View.VISIBLE);
                    statuses.add("New Order");

                    fragment_marketplace_order_statuses_buyer_contacted.setVisibility(View.VISIBLE);
                    fragment_marketplace_order_statuses_buyer_contacted_icon.setTextColor(androidx.core.content.a_2.c(mainActivity, R.color.order_buyercontacted_text));
                    fragment_marketplace_order_statuses_buyer_contacted_background.setBackgroundResource(R.drawable.order_buyercontacted_large);
                    statuses.add("Buyer Contacted");
                    fragment_marketplace_order_statuses_invoice_sent.setVisibility(View.GONE);

                    fragment_marketplace_order_statuses_payment_pending.setVisibility(View.VISIBLE);
                    statuses.add("Payment Pending");
                    fragment_marketplace_order_statuses_payment_received.setVisibility(View.VISIBLE);
                    statuses.add("Payment Received");
                    fragment_marketplace_order_statuses_shipped.setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.fragment_marketplace_order_statuses_shipped_after).setVisibility(View.GONE);
                    statuses.add("Shipped");

                    fragment_marketplace_order_statuses_changed.setVisibility(View.GONE);
                    fragment_marketplace_order_statuses_cancelled.setVisibility(View.GONE);
                    fragment_marketplace_order_statuses_refund_sent.setVisibility(View.GONE);
                    fragment_marketplace_order_statuses_merged.setVisibility(View.GONE);

                    fragment_marketplace_order_status_desc.setText("Be sure to update the order to Invoice Sent once you have received any needed information from the Buyer.");

                } else if (order.getStatus().equals("Invoice Sent")) {
                    fragment_marketplace_order_statuses_new.setVisibility(View.VISIBLE);
                    statuses.add("New Order");
                    fragment_marketplace_order_statuses_buyer_contacted.setVisibility(View.GONE);
                    fragment_marketplace_order_statuses_payment_pending.setVisibility(View.GONE);

                    fragment_marketplace_order_statuses_invoice_sent.setVisibility(View.VISIBLE);
                    fragment_marketplace_order_statuses_invoice_sent_icon.setTextColor(androidx.core.content.a_2.c(mainActivity, R.color.order_invoicesent_text));
                    fragment_marketplace_order_statuses_invoice_sent_background.setBackgroundResource(R.drawable.order_invoicesent_large);
                    statuses.add("Invoice Sent");

                    fragment_marketplace_order_statuses_payment_received.setVisibility(View.VISIBLE);
                    statuses.add("Payment Received");
                    fragment_marketplace_order_statuses_shipped.setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.fragment_marketplace_order_statuses_shipped_after).setVisibility(View.GONE);
                    statuses.add("Shipped");

                    fragment_marketplace_order_statuses_changed.setVisibility(View.GONE);
                    fragment_marketplace_order_statuses_cancelled.setVisibility(View.GONE);
                    fragment_marketplace_order_statuses_refund_sent.setVisibility(View.GONE);
                    fragment_marketplace_order_statuses_merged.setVisibility(View.GONE);

                    fragment_marketplace_order_status_desc.setText("Waiting for the buyer to pay, then you can ship the order. ");
                } else if (order.getStatus().equals("Payment Pending")) {
                    fragment_marketplace_order_statuses_new.setVisibility(View.VISIBLE);
                    statuses.add("New Order");
                    fragment_marketplace_order_statuses_invoice_sent.setVisibility(View.GONE);
                    fragment_marketplace_order_statuses_buyer_contacted.setVisibility(View.GONE);

                    fragment_marketplace_order_statuses_payment_pending.setVisibility(View.VISIBLE);
                    fragment_marketplace_order_statuses_payment_pending_icon.setTextColor(androidx.core.content.a_2.c(mainActivity, R.color.order_paymentpending_text));
                    fragment_marketplace_order_statuses_payment_pending_background.setBackgroundResource(R.drawable.order_paymentpending_large);
                    statuses.add("Payment Pending");

                    fragment_marketplace_order_statuses_payment_received.setVisibility(View.VISIBLE);
                    statuses.add("Payment Received");
                    fragment_marketplace_order_statuses_shipped.setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.fragment_marketplace_order_statuses_shipped_after).setVisibility(View.GONE);
                    statuses.add("Shipped");

                    fragment_marketplace_order_statuses_changed.setVisibility(View.GONE);
                    fragment_marketplace_order_statuses_merged.setVisibility(View.GONE);

                    fragment_marketplace_order_statuses_refund_sent.setVisibility(View.GONE);

                    fragment_marketplace_order_statuses_cancelled.setVisibility(View.GONE);

                    fragment_marketplace_order_status_desc.setText("The buyer has initiated payment. Once you have received payment, please mail the order as soon as possible and update this order to Shipped. ");

                } else if (order.getStatus().equals("Payment Received")) {
                    fragment_marketplace_order_statuses_new.setVisibility(View.VISIBLE);
                    statuses.add("New Order");
                    fragment_marketplace_order_statuses_invoice_sent.setVisibility(View.GONE);
                    fragment_marketplace_order_statuses_buyer_contacted.setVisibility(View.GONE);

                    fragment_marketplace_order_statuses_payment_pending.setVisibility(View.VISIBLE);
                    statuses.add("Payment Pending");
                    fragment_marketplace_order_statuses_payment_received.setVisibility(View.VISIBLE);
                    fragment_marketplace_order_statuses_payment_received_icon.setTextColor(androidx.core.content.a_2.c(mainActivity, R.color.order_paymentreceived_text));
                    fragment_marketplace_order_statuses_payment_received_background.setBackgroundResource(R.drawable.order_paymentreceived_large);
                    statuses.add("Payment Received");
                    fragment_marketplace_order_statuses_shipped.setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.fragment_marketplace_order_statuses_shipped_after).setVisibility(View.GONE);
                    statuses.add("Shipped");

                    fragment_marketplace_order_statuses_changed.setVisibility(View.GONE);
                    fragment_marketplace_order_statuses_merged.setVisibility(View.GONE);

                    fragment_marketplace_order_statuses_refund_sent.setVisibility(View.GONE);

                    fragment_marketplace_order_statuses_cancelled.setVisibility(View.GONE);

                    fragment_marketplace_order_status_desc.setText("You have confirmed that payment was received for this order, now it just needs to be mailed so you can update this order to Shipped. ");

                } else if (order.getStatus().equals("In Progress")) {
                    fragment_marketplace_order_statuses_new.setVisibility(View.VISIBLE);
                    statuses.add("New Order");
                    fragment_marketplace_order_statuses_invoice_sent.setVisibility(View.GONE);
                    fragment_marketplace_order_statuses_buyer_contacted.setVisibility(View.GONE);

                    fragment_marketplace_order_statuses_payment_pending.setVisibility(View.VISIBLE);
                    statuses.add("Payment Pending");
                    fragment_marketplace_order_statuses_payment_received.setVisibility(View.VISIBLE);
                    statuses.add("Payment Received");
                    fragment_marketplace_order_statuses_in_progress.setVisibility(View.VISIBLE);
                    fragment_marketplace_order_statuses_in_progress_icon.setTextColor(androidx.core.content.a_2.c(mainActivity, R.color.order_inprogress_text));
                    fragment_marketplace_order_statuses_in_progress_background.setBackgroundResource(R.drawable.order_in_progress_large);
                    statuses.add("In Progress");

                    fragment_marketplace_order_statuses_shipped.setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.fragment_marketplace_order_statuses_shipped_after).setVisibility(View.GONE);
                    statuses.add("Shipped");
                    fragment_marketplace_order_statuses_changed.setVisibility(View.GONE);
                    fragment_marketplace_order_statuses_cancelled.setVisibility(View.GONE);
                    fragment_marketplace_order_statuses_refund_sent.setVisibility(View.GONE);
                    fragment_marketplace_order_statuses_merged.setVisibility(View.GONE);
                    fragment_marketplace_order_status_desc.setText("The seller is working on this order. ");

                } else if (order.getStatus().equals("Shipped")) {
                    fragment_marketplace_order_statuses_new.setVisibility(View.VISIBLE);
                    statuses.add("New Order");
                    fragment_marketplace_order_statuses_invoice_sent.setVisibility(View.GONE);
                    fragment_marketplace_order_statuses_buyer_contacted.setVisibility(View.GONE);

                    fragment_marketplace_order_statuses_payment_received.setVisibility(View.VISIBLE);
                    statuses.add("Payment Pending");
                    fragment_marketplace_order_statuses_payment_pending.setVisibility(View.VISIBLE);
                    statuses.add("Payment Received");
                    fragment_marketplace_order_statuses_shipped.setVisibility(View.VISIBLE);
                    fragment_marketplace_order_statuses_shipped_icon.setTextColor(androidx.core.content.a_2.c(mainActivity, R.color.order_shipped_text));
                    fragment_marketplace_order_statuses_shipped_background.setBackgroundResource(R.drawable.order_shipped_large);
                    rootView.findViewById(R.id.fragment_marketplace_order_statuses_shipped_after).setVisibility(View.GONE);
                    statuses.add("Shipped");

                    fragment_marketplace_order_statuses_changed.setVisibility(View.GONE);
                    fragment_marketplace_order_statuses_cancelled.setVisibility(View.GONE);
                    fragment_marketplace_order_statuses_refund_sent.setVisibility(View.GONE);
                    fragment_marketplace_order_statuses_merged.setVisibility(View.GONE);
                    fragment_marketplace_order_status_desc.setText("You have shipped this order! Please be sure to communicate with the buyer if any issues arise. ");

                } else if (order.getStatus().equals("Merged")) {
                    fragment_marketplace_order_statuses_new.setVisibility(View.VISIBLE);
                    statuses.add("New Order");
                    fragment_marketplace_order_statuses_invoice_sent.setVisibility(View.GONE);
                    fragment_marketplace_order_statuses_buyer_contacted.setVisibility(View.GONE);

                    fragment_marketplace_order_statuses_payment_received.setVisibility(View.VISIBLE);
                    statuses.add("Payment Pending");
                    fragment_marketplace_order_statuses_payment_pending.setVisibility(View.VISIBLE);
                    statuses.add("Payment Received");

                    fragment_marketplace_order_statuses_refund_sent.setVisibility(View.GONE);
                    fragment_marketplace_order_statuses_changed.setVisibility(View.GONE);

                    fragment_marketplace_order_statuses_merged.setVisibility(View.VISIBLE);
                    fragment_marketplace_order_statuses_merged_icon.setTextColor(androidx.core.content.a_2.c(mainActivity, R.color.order_merged_text));
                    fragment_marketplace_order_statuses_merged_background.setBackgroundResource(R.drawable.order_merged_large);

                    rootView.findViewById(R.id.fragment_marketplace_order_statuses_merged_after).setVisibility(View.GONE);
                    statuses.add("Merged");

                    fragment_marketplace_order_statuses_shipped.setVisibility(View.GONE);
                    fragment_marketplace_order_status_desc.setText("You have merged 2 or more orders together.  The items from this order, and the other merged orders, have been added to a new order.");

                } else if (order.getStatus().equals("Order Changed")) {
                    fragment_marketplace_order_statuses_new.setVisibility(View.VISIBLE);
                    statuses.add("New Order");
                    fragment_marketplace_order_statuses_invoice_sent.setVisibility(View.GONE);
                    fragment_marketplace_order_statuses_buyer_contacted.setVisibility(View.GONE);

                    fragment_marketplace_order_statuses_payment_received.setVisibility(View.VISIBLE);
                    statuses.add("Payment Pending");
                    fragment_marketplace_order_statuses_payment_pending.setVisibility(View.VISIBLE);
                    statuses.add("Payment Received");

                    fragment_marketplace_order_statuses_refund_sent.setVisibility(View.GONE);

                    fragment_marketplace_order_statuses_changed.setVisibility(View.VISIBLE);
                    fragment_marketplace_order_statuses_changed_icon.setTextColor(androidx.core.content.a_2.c(mainActivity, R.color.order_neutral_text));
                    fragment_marketplace_order_statuses_changed_background.setBackgroundResource(R.drawable.order_changed_large);

                    rootView.findViewById(R.id.fragment_marketplace_order_statuses_changed_after).setVisibility(View.GONE);
                    statuses.add("Changed");

                    fragment_marketplace_order_statuses_cancelled.setVisibility(View.GONE);

                    fragment_marketplace_order_statuses_shipped.setVisibility(View.GONE);
                    fragment_marketplace_order_status_desc.setText("");

                } else if (order.getStatus().equals("Refund Sent")) {
                    fragment_marketplace_order_statuses_new.setVisibility(View.VISIBLE);
                    statuses.add("New Order");
                    fragment_marketplace_order_statuses_invoice_sent.setVisibility(View.GONE);
                    fragment_marketplace_order_statuses_buyer_contacted.setVisibility(View.GONE);

                    fragment_marketplace_order_statuses_payment_received.setVisibility(View.VISIBLE);
                    statuses.add("Payment Pending");
                    fragment_marketplace_order_statuses_payment_pending.setVisibility(View.VISIBLE);
                    statuses.add("Payment Received");

                    fragment_marketplace_order_statuses_changed.setVisibility(View.GONE);
                    fragment_marketplace_order_statuses_refund_sent.setVisibility(View.VISIBLE);
                    fragment_marketplace_order_statuses_refund_sent_icon.setTextColor(androidx.core.content.a_2.c(mainActivity, R.color.order_neutral_text));
                    fragment_marketplace_order_statuses_refund_sent_background.setBackgroundResource(R.drawable.order_changed_large);

                    rootView.findViewById(R.id.fragment_marketplace_order_statuses_refund_sent_after).setVisibility(View.GONE);
                    statuses.add("Refund Sent");

                    fragment_marketplace_order_statuses_cancelled.setVisibility(View.GONE);

                    fragment_marketplace_order_statuses_shipped.setVisibility(View.GONE);

                    fragment_marketplace_order_status_desc.setText("You have updated this order to \"Refund Sent\". Please be sure that you have initiated a refund via the original payment method used. ");


                } else if (order.getStatus().contains("Cancelled")) {

                    fragment_marketplace_order_statuses_new.setVisibility(View.VISIBLE);
                    statuses.add("New Order");
                    fragment_marketplace_order_statuses_invoice_sent.setVisibility(View.GONE);
                    fragment_marketplace_order_statuses_buyer_contacted.setVisibility(View.GONE);

                    fragment_marketplace_order_statuses_payment_received.setVisibility(View.VISIBLE);
                    statuses.add("Payment Pending");
                    fragment_marketplace_order_statuses_payment_pending.setVisibility(View.VISIBLE);
                    statuses.add("Payment Received");

                    fragment_marketplace_order_statuses_refund_sent.setVisibility(View.GONE);

                    fragment_marketplace_order_statuses_changed.setVisibility(View.GONE);
                    fragment_marketplace_order_statuses_merged.setVisibility(View.GONE);


                    fragment_marketplace_order_statuses_cancelled.setVisibility(View.VISIBLE);
                    fragment_marketplace_order_statuses_cancelled_icon.setTextColor(androidx.core.content.a_2.c(mainActivity, R.color.order_cancelled_text));
                    fragment_marketplace_order_statuses_cancelled_background.setBackgroundResource(R.drawable.order_cancelled_large);
                    statuses.add("Cancelled");


                    if (order.getStatus().equals("Cancelled (Non-Paying Buyer)")) {
                        statuses.add(order.getStatus());
                        fragment_marketplace_order_status_desc.setText("You have cancelled this order because the buyer didn\'t pay. Negative feedback is automatically left for buyers when an order is cancelled as \"Non-Paying Buyer\".");
                    } else if (order.getStatus().equals("Cancelled (Item Unavailable)")) {
                        statuses.add(order.getStatus());
                        fragment_marketplace_order_status_desc.setText("You have cancelled this order because the item was out of stock or no longer available.");
                    } else if (order.getStatus().equals("Cancelled (Per Buyer\u2019s Request)")) {
                        statuses.add(order.getStatus());
                        fragment_marketplace_order_status_desc.setText("You have cancelled this order because the buyer requested cancellation. Please only use this status when the buyer specifically requests cancellation.");
                    } else if (order.getStatus().equals("Cancelled (Refund Received)")) {
                        statuses.add(order.getStatus());
                        fragment_marketplace_order_status_desc.setText("The buyer has indicated that they have received the refund you sent. You will receive a Discogs sales fee credit for this Order.");
                    }
                    fragment_marketplace_order_statuses_shipped.setVisibility(View.GONE);
                } else {
                    fragment_marketplace_order_statuses.setVisibility(View.GONE);
                }

                // Numbers the visible rows for screen readers, starting at 1 and following the
                // list order. "Current status, " is prefixed only where an entry equals the order
                // status exactly. For "New Order" the list is New Order, Payment Pending, Payment
                // Received, Shipped, so the first row reads "Current status, New Order, 1 out of 4
                // statuses".
                int statusCount = 0;
                for( String s : statuses) {
                    statusCount++;
                    if (s.equals("New Order")) {
                        fragment_marketplace_order_statuses_new.setContentDescription((s.equals(order.getStatus()) ? "Current status, " : "") + "New Order, " + statusCount + " out of " + statuses.size() + " statuses");
                    } else if (s.equals("Buyer Contacted")) {
                        fragment_marketplace_order_statuses_buyer_contacted.setContentDescription((s.equals(order.getStatus()) ? "Current status, " : "") + "Buyer Contacted, " + statusCount + " out of " + statuses.size() + " statuses");
                    } else if (s.equals("Invoice Sent")) {
                        fragment_marketplace_order_statuses_invoice_sent.setContentDescription((s.equals(order.getStatus()) ? "Current status, " : "") + "Invoice Sent, " + statusCount + " out of " + statuses.size() + " statuses");
                    } else if (s.equals("Payment Pending")) {
                        fragment_marketplace_order_statuses_payment_pending.setContentDescription((s.equals(order.getStatus()) ? "Current status, " : "") + "Payment Pending, " + statusCount + " out of " + statuses.size() + " statuses");
                    } else if (s.equals("Payment Received")) {
                        fragment_marketplace_order_statuses_payment_received.setContentDescription((s.equals(order.getStatus()) ? "Current status, " : "") + "Payment Received, " + statusCount + " out of " + statuses.size() + " statuses");
                    } else if (s.equals("In Progress")) {
                        fragment_marketplace_order_statuses_in_progress.setContentDescription((s.equals(order.getStatus()) ? "Current status, " : "") + "In Progress, " + statusCount + " out of " + statuses.size() + " statuses");
                    } else if (s.equals("Shipped")) {
                        fragment_marketplace_order_statuses_shipped.setContentDescription((s.equals(order.getStatus()) ? "Current status, " : "") + "Shipped, " + statusCount + " out of " + statuses.size() + " statuses");
                    } else if (s.equals("Merged")) {
                        fragment_marketplace_order_statuses_merged.setContentDescription((s.equals(order.getStatus()) ? "Current status, " : "") + "Merged, " + statusCount + " out of " + statuses.size() + " statuses");
                    } else if (s.equals("Order Changed")) {
                        fragment_marketplace_order_statuses_changed.setContentDescription((s.equals(order.getStatus()) ? "Current status, " : "") + "Order Changed, " + statusCount + " out of " + statuses.size() + " statuses");
                    } else if (s.equals("Refund Sent")) {
                        fragment_marketplace_order_statuses_refund_sent.setContentDescription((s.equals(order.getStatus()) ? "Current status, " : "") + "Refund Sent, " + statusCount + " out of " + statuses.size() + " statuses");
                    } else if (s.contains("Cancelled")) {
                        fragment_marketplace_order_statuses_cancelled.setContentDescription((s.equals(order.getStatus()) ? "Current status, " : "") + "" + s + ", " + statusCount + " out of " + statuses.size() + " statuses");
                    }
                }


                TextView fragment_marketplace_order_id = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_id);
                TextView fragment_marketplace_order_created = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_created);
                TextView fragment_marketplace_order_lastactivity = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_lastactivity);
                TextView fragment_marketplace_order_status = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_status);

                fragment_marketplace_order_status.setText(order.getStatus());
                fragment_marketplace_order_status.setContentDescription("Order status " + order.getStatus() + ", heading");
                // Sends focus to the status heading, so a screen reader announces it before the
                // rest of the page.
                fragment_marketplace_order_status.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);


                try {
                    fragment_marketplace_order_id.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    fragment_marketplace_order_created.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    fragment_marketplace_order_lastactivity.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    fragment_marketplace_order_status.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
                    fragment_marketplace_order_status_desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The id text is set first, so it survives a failure. Any exception, such as a
                // missing date, hides both date lines, even if only one of them failed.
                try {
                    fragment_marketplace_order_id.setText("Order # " + order.getId());
                    fragment_marketplace_order_created.setText("Order created " + DateUtils.getRelativeTimeSpanString(order.getCreated().getTime()));
                    fragment_marketplace_order_lastactivity.setText("Last activity " + DateUtils.getRelativeTimeSpanString(order.getLast_activity().getTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                    fragment_marketplace_order_created.setVisibility(View.GONE);
                    fragment_marketplace_order_lastactivity.setVisibility(View.GONE);
                }

                drawUpdateButton();

                // The shipping price can be edited only while the status is none of Payment
                // Pending, Payment Received, In Progress, Shipped or any cancelled variant. These
                // are the same states listed in the refusal message below.
                if (order != null && order.getStatus() != null) {
                    if (order == null && order.getStatus() == null ||
                            !order.getStatus().contains("Cancelled") &&
                            !order.getStatus().equals("Payment Received") &&
                            !order.getStatus().equals("Payment Pending") &&
                            !order.getStatus().equals("In Progress") &&
                            !order.getStatus().equals("Shipped")) {
                        rootView.findViewById(R.id.fragment_marketplace_order_shipping).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                // Set up dialog with edit price text box
                                View setPriceCard = getLayoutInflater().inflate(R.layout.card_set_shipping_fee, rootView, false);
                                final EditText editText = (EditText) setPriceCard.findViewById(R.id.card_set_shipping_fee_edittext);

                                try {
                                    TextView textView = (TextView) setPriceCard.findViewById(R.id.card_set_shipping_fee_text);
                                    textView.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                                    editText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                editText.requestFocus();

                                // The price is entered in the order total's currency, the one
                                // named in the title. The same currency is used for the symbols in
                                // the totals below.
                                new f_2.d_2(mainActivity)
                                        .L("Set Shipping Price (in " + order.getTotal().getCurrency() + ")")
                                        .k(setPriceCard, false)
                                        .H("Ok")
                                        .E(androidx.core.content.a_2.c(mainActivity, R.color.myAction))
                                        .v("Cancel")
                                        .s(androidx.core.content.a_2.c(mainActivity, R.color.myAction))
                                        .J(p_2.LIGHT)
                                        .M("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                        .c(new f_2.e_2() {
                                            // The raw typed text goes to ShippingFeeTask
                                            // unchecked, so the request is sent before any
                                            // parsing. Double.valueOf runs only for analytics.
                                            // Text that does not parse throws inside the try, so
                                            // only the analytics event is lost; the request has
                                            // already been sent.
                                            public void onPositive(f_2 dialog) {
                                                String userInput = editText.getText().toString();
                                                OkHttpWrapper.runAuthenticated(new ShippingFeeTask(OrderFragment.this, OrderFragment.this.getContext(), userInput), new String[]{"https://api.valvivia.com/marketplace/orders/" + order.getId()});
                                                try {
                                                    Bundle params = new Bundle();
                                                    params.putString("item_id", String.valueOf(orderId));
                                                    params.putDouble("value", Double.valueOf(editText.getText().toString()));
                                                    Analytics.log("order_shipping_fee_set", params);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        })
                                        .I();
                            }
                        });
                    } else {
                        // The row is dimmed but stays clickable, so a tap explains why the price
                        // can't be changed.
                        rootView.findViewById(R.id.fragment_marketplace_order_shipping).setAlpha((float) 0.5);
                        rootView.findViewById(R.id.fragment_marketplace_order_shipping).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                new f_2.d_2(mainActivity)
                                        .i("You cannot change the shipping price once the order is in the status: Payment Pending, Payment Received, In Progress, Shipped, or Cancelled. ")
                                        .H("Ok")
                                        .E(androidx.core.content.a_2.c(mainActivity, R.color.myAction))
                                        .J(p_2.LIGHT)
                                        .M("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                        .I();
                            }
                        });
                    }
                } else {
                    // With no status known, the row is dimmed and taps do nothing.
                    rootView.findViewById(R.id.fragment_marketplace_order_shipping).setAlpha((float) 0.5);
                    rootView.findViewById(R.id.fragment_marketplace_order_shipping).setOnClickListener(null);
                }

                drawSeller();

                drawBuyer();

                // Feedback is fetched only when none is held yet. The request uses orderId, not
                // order.getId(), so both must name the same order.
                try {
                    if (feedbackLeft != null) {
                        drawBuyerFeedback();
                        drawSellerFeedback();
                    } else {
                        OkHttpWrapper.runAuthenticated(new GetFeedbackTask(this, getContext()), new String[]{"https://api.valvivia.com/marketplace/orders/" + orderId + "/feedback"});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                final TextView fragment_marketplace_order_help_title = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_help_title);
                final TextView fragment_marketplace_order_help_seller_text = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_help_seller_text);
                final TextView fragment_marketplace_order_help_feedback_text = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_help_feedback_text);
                final TextView fragment_marketplace_order_sellers_help_center_text = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_sellers_help_center_text);
                final TextView fragment_marketplace_order_help_discogs_text = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_help_discogs_text);
                final TextView fragment_marketplace_order_help_receipt_text = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_help_receipt_text);

                try {
                    fragment_marketplace_order_help_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    fragment_marketplace_order_help_seller_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    fragment_marketplace_order_help_feedback_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    fragment_marketplace_order_sellers_help_center_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    fragment_marketplace_order_help_discogs_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    fragment_marketplace_order_help_receipt_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));


                    final TextView fragment_marketplace_order_help_desc = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_help_desc);
                    fragment_marketplace_order_help_desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This does not open a new screen. It focuses the new-message input and scrolls
                // the page down to it.
                rootView.findViewById(R.id.fragment_marketplace_order_help_seller).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        try {
                            Bundle params = new Bundle();
                            params.putString("item_id", orderId);
                            Analytics.log("order_click_buyer_message", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        try {
                            EditText fragment_marketplace_order_messages_new_input = (EditText) rootView.findViewById(R.id.fragment_marketplace_order_messages_new_input);
                            fragment_marketplace_order_messages_new_input.requestFocus();

                            ScrollView fragment_marketplace_order_scroll = (ScrollView) rootView.findViewById(R.id.fragment_marketplace_order_scroll);
                            fragment_marketplace_order_scroll.smoothScrollTo(0, fragment_marketplace_order_messages_new_input.getBottom());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

                // The analytics "source" and the opened address are built separately from the same
                // parts, so any change must be made to both.
                rootView.findViewById(R.id.fragment_marketplace_order_help_receipt).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        try {
                            Bundle params = new Bundle();
                            params.putString("item_id", orderId);
                            Analytics.log("order_click_links_receipt", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            Bundle params = new Bundle();
                            params.putString("source", StaticValues.discogsWebBaseUrl + "sell/order/prints?order_id=" + order.getId() + "&utm_source=mobile&utm_medium=app&utm_campaign=Android%20App");
                            Analytics.log("view_website", params);
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                        try {
                            Intent openURL = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(StaticValues.discogsWebBaseUrl + "sell/order/prints?order_id=" + order.getId() + "&utm_source=mobile&utm_medium=app&utm_campaign=Android%20App"));
                            startActivity(openURL);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


                // As with the receipt link, the logged address and the opened one must be kept
                // identical.
                rootView.findViewById(R.id.fragment_marketplace_order_help_discogs).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        try {
                            Bundle params = new Bundle();
                            params.putString("item_id", orderId);
                            Analytics.log("order_click_links_web", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            Bundle params = new Bundle();
                            params.putString("source", StaticValues.discogsWebBaseUrl + "sell/order/" + order.getId() + "?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App");
                            Analytics.log("view_website", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            Intent openURL = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(StaticValues.discogsWebBaseUrl + "sell/order/" + order.getId() + "?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App"));
                            startActivity(openURL);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


                final TextView fragment_marketplace_order_buyer_address = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_buyer_address);
                final TextView fragment_marketplace_order_buyer_extrainfo = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_buyer_extrainfo);
                final LinearLayout fragment_marketplace_order_buyer_extrainfo_divider = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_order_buyer_extrainfo_divider);

                try {
                    fragment_marketplace_order_buyer_address.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    fragment_marketplace_order_buyer_extrainfo.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (order.getShipping_address() != null) {
                        fragment_marketplace_order_buyer_address.setText(order.getShipping_address().trim());
                    } else {
                        fragment_marketplace_order_buyer_address.setText("Could not find the shipping address");
                    }
                } catch (Exception e) {
                    fragment_marketplace_order_buyer_address.setText("Could not find the shipping address");
                }

                // Copies whatever the label shows, so when no address is known the fallback
                // sentence is what gets copied. Returning true consumes the long press.
                fragment_marketplace_order_buyer_address.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View v) {
                        String toCopy = fragment_marketplace_order_buyer_address.getText().toString();
                        mainActivity.copyToClipboard(toCopy, "Address");
                        return true;
                    }
                });

                final LinearLayout fragment_marketplace_order_buyer_address_extrainfo_divider = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_order_buyer_address_extrainfo_divider);
                final TextView fragment_marketplace_order_buyer_address_extrainfo = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_buyer_address_extrainfo);
                // The note needs the trimmed, lower-cased address to end with "united states" and
                // to contain ", wa, " or ", washington, " with the commas around it. A null
                // address throws here, and the note stays hidden.
                try {
                    // For US orders to Washington state, show a note about possibly being required to
                    // collect Washington State Use Tax.
                    final boolean isUS = order.getShipping_address().toLowerCase().trim().endsWith("united states");
                    if (isUS && (order.getShipping_address().toLowerCase().contains(", wa, ") || order.getShipping_address().toLowerCase().contains(", washington, "))) {
                        fragment_marketplace_order_buyer_address_extrainfo_divider.setVisibility(View.VISIBLE);
                        fragment_marketplace_order_buyer_address_extrainfo.setVisibility(View.VISIBLE);
                        fragment_marketplace_order_buyer_address_extrainfo.setText("Note that you may be required to collect Washington State Use Tax on this sale, depending on the scope of your operations. ");
                    } else {
                        fragment_marketplace_order_buyer_address_extrainfo_divider.setVisibility(View.GONE);
                        fragment_marketplace_order_buyer_address_extrainfo.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    fragment_marketplace_order_buyer_address_extrainfo_divider.setVisibility(View.GONE);
                    fragment_marketplace_order_buyer_address_extrainfo.setVisibility(View.GONE);
                }


                // Instructions that are empty once trimmed count as absent, and their divider is
                // hidden with them.
                if (order.getAdditional_instructions() != null && order.getAdditional_instructions().trim().length() > 0) {
                    fragment_marketplace_order_buyer_extrainfo.setText("Additional instructions: \n" + order.getAdditional_instructions().trim());
                    fragment_marketplace_order_buyer_extrainfo.setVisibility(View.VISIBLE);
                    fragment_marketplace_order_buyer_extrainfo_divider.setVisibility(View.VISIBLE);
                } else {
                    fragment_marketplace_order_buyer_extrainfo.setVisibility(View.GONE);
                    fragment_marketplace_order_buyer_extrainfo_divider.setVisibility(View.GONE);
                }


                fragment_marketplace_order_messages = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_order_messages);
                fragment_marketplace_order_messages_container = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_order_messages_container);
                fragment_marketplace_order_messages_progress = (ProgressBar) rootView.findViewById(R.id.fragment_marketplace_order_messages_progress);

                // A new messages request starts on every seller draw, and the field keeps only the
                // latest task.
                messagesTask = new MessagesTask(this, getContext());
                OkHttpWrapper.runAuthenticated(messagesTask, new String[]{"https://api.valvivia.com/marketplace/orders/" + order.getId() + "/messages"});

                TextView fragment_marketplace_order_items_title = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_items_title);

                try {
                    fragment_marketplace_order_items_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // With no item list, the title keeps its layout text.
                if (order.getItems() != null) {
                    // A single item reads "Item (1)"; three read "Items (3)".
                    fragment_marketplace_order_items_title.setText("Item" + (order.getItems().size() == 1 ? "" : "s") + " (" + order.getItems().size() + ")");
                    fragment_marketplace_order_items_title.setContentDescription(fragment_marketplace_order_items_title.getText() + " heading.");
                }

                LinearLayout fragment_marketplace_order_items_container = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_order_items_container);
                // Cleared first so that drawing again does not duplicate the item cards.
                fragment_marketplace_order_items_container.removeAllViews();

                // The symbol comes from the activity's currency list when it knows the order
                // currency. Otherwise it comes from two resource arrays matched by index, which
                // must have the same length and order. With no match, the prefix stays empty and
                // amounts show without a symbol.
                String[] currencyValues = getResources().getStringArray(R.array.currencyValues);
                String[] currencyAbbrs = getResources().getStringArray(R.array.currencyAbbr);
                String currency = "";

                if (mainActivity != null && mainActivity.getCurrencies() != null && mainActivity.getCurrencies().getCurrencies() != null && mainActivity.getCurrencies().getCurrencies().size() > 0 && mainActivity.getCurrencies().getCurrencyByAbbr(order.getTotal().getCurrency()) != null) {
                    currency = mainActivity.getCurrencies().getCurrencyByAbbr(order.getTotal().getCurrency()).getSymbol();
                } else {
                    for (int i = 0; i < currencyAbbrs.length; i++) {
                        if (order.getTotal().getCurrency().equals(currencyAbbrs[i])) {
                            currency = currencyValues[i];
                            break;
                        }
                    }
                }

                // The tracking block appears only when a tracking number exists.
                if (order.getTracking() != null && order.getTracking().getNumber() != null) {
                    rootView.findViewById(R.id.fragment_marketplace_order_tracking).setVisibility(View.VISIBLE);

                    TextView fragment_marketplace_order_tracking_number_icon = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_tracking_number_icon);
                    TextView fragment_marketplace_order_tracking_number_title = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_tracking_number_title);
                    TextView fragment_marketplace_order_tracking_number_text = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_tracking_number_text);
                    TextView fragment_marketplace_order_tracking_number_desc = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_tracking_number_desc);

                    LinearLayout fragment_marketplace_order_tracking_carrier = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_order_tracking_carrier);
                    ImageView fragment_marketplace_order_tracking_carrier_icon = (ImageView) rootView.findViewById(R.id.fragment_marketplace_order_tracking_carrier_icon);
                    TextView fragment_marketplace_order_tracking_carrier_title = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_tracking_carrier_title);
                    TextView fragment_marketplace_order_tracking_carrier_text = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_tracking_carrier_text);
                    try {
                        ((TextView) rootView.findViewById(R.id.fragment_marketplace_order_tracking_title)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        fragment_marketplace_order_tracking_number_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        fragment_marketplace_order_tracking_number_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        fragment_marketplace_order_tracking_number_desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        fragment_marketplace_order_tracking_carrier_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        fragment_marketplace_order_tracking_carrier_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

                        fragment_marketplace_order_tracking_number_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                        fragment_marketplace_order_tracking_number_icon.setText("\uF0D1"); // fa-truck
                    } catch (Exception e) {
                        fragment_marketplace_order_tracking_number_icon.setVisibility(View.INVISIBLE);
                    }

                    fragment_marketplace_order_tracking_number_text.setText(order.getTracking().getNumber());

                    // Any failure while checking for a URL is treated as no URL, which shows the
                    // description note instead of the carrier row.
                    boolean noTrackingUrl;
                    try {
                        noTrackingUrl = order == null || order.getTracking() == null || order.getTracking().getUrl() == null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        noTrackingUrl = true;
                    }

                    if (noTrackingUrl) {
                        fragment_marketplace_order_tracking_number_desc.setVisibility(View.VISIBLE);
                    } else {
                        // The description is emptied here because its text still feeds the content
                        // description at the end of this block.
                        fragment_marketplace_order_tracking_number_desc.setVisibility(View.GONE);
                        fragment_marketplace_order_tracking_number_desc.setText("");

                        fragment_marketplace_order_tracking_carrier.setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.fragment_marketplace_order_tracking_carrier_click).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                try {
                                    Bundle params = new Bundle();
                                    params.putString("item_id", orderId);
                                    Analytics.log("order_click_tracking", params);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    Bundle params = new Bundle();
                                    params.putString("source", order.getTracking().getUrl());
                                    Analytics.log("view_website", params);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    Intent openURL = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(order.getTracking().getUrl()));
                                    startActivity(openURL);
                                } catch (Exception e) {
                                    try {
                                        // If no app can open the address, a short message appears
                                        // instead.
                                        Snackbar.c0(rootView, "Could not open link", Snackbar.LENGTH_LONG).R();
                                    } catch (Exception ee) {
                                        ee.printStackTrace();
                                    }
                                }
                            }
                        });

                        // Known carrier codes get a logo and a display name, and DHL_GERMANY
                        // reuses the DHL logo. Any other code is shown as it arrives, next to a
                        // transparent image.
                        if (order.getTracking().getCarrier().equals("UPS")) {
                            fragment_marketplace_order_tracking_carrier_icon.setImageResource(R.drawable.tracking_ups);
                            fragment_marketplace_order_tracking_carrier_text.setText("UPS");
                        } else if (order.getTracking().getCarrier().equals("USPS")) {
                            fragment_marketplace_order_tracking_carrier_icon.setImageResource(R.drawable.tracking_usps);
                            fragment_marketplace_order_tracking_carrier_text.setText("United States Postal Service");
                        } else if (order.getTracking().getCarrier().equals("LAPOSTE")) {
                            fragment_marketplace_order_tracking_carrier_icon.setImageResource(R.drawable.tracking_laposte);
                            fragment_marketplace_order_tracking_carrier_text.setText("La Poste");
                        } else if (order.getTracking().getCarrier().equals("DEUTSCHE_POST")) {
                            fragment_marketplace_order_tracking_carrier_icon.setImageResource(R.drawable.tracking_deutschepost);
                            fragment_marketplace_order_tracking_carrier_text.setText("Deutsche Post");
                        } else if (order.getTracking().getCarrier().equals("ROYAL_MAIL")) {
                            fragment_marketplace_order_tracking_carrier_icon.setImageResource(R.drawable.tracking_royalmail);
                            fragment_marketplace_order_tracking_carrier_text.setText("Royal Mail");
                        } else if (order.getTracking().getCarrier().equals("POST_NL")) {
                            fragment_marketplace_order_tracking_carrier_icon.setImageResource(R.drawable.tracking_postnl);
                            fragment_marketplace_order_tracking_carrier_text.setText("PostNL");
                        } else if (order.getTracking().getCarrier().equals("DHL")) {
                            fragment_marketplace_order_tracking_carrier_icon.setImageResource(R.drawable.tracking_dhl);
                            fragment_marketplace_order_tracking_carrier_text.setText("DHL");
                        }  else if (order.getTracking().getCarrier().equals("DHL_GERMANY")) {
                            fragment_marketplace_order_tracking_carrier_icon.setImageResource(R.drawable.tracking_dhl);
                            fragment_marketplace_order_tracking_carrier_text.setText("DHL Germany");
                        } else {
                            fragment_marketplace_order_tracking_carrier_icon.setImageResource(android.R.color.transparent);
                            fragment_marketplace_order_tracking_carrier_text.setText(order.getTracking().getCarrier());
                        }
                    }

                    // Reads the title, number and description as one sentence. The description is
                    // empty whenever a tracking URL exists.
                    rootView.findViewById(R.id.fragment_marketplace_order_tracking_number_parent).setContentDescription(fragment_marketplace_order_tracking_number_title.getText() + ", " + fragment_marketplace_order_tracking_number_text.getText() + ", " + fragment_marketplace_order_tracking_number_desc.getText());

                }

                // A merged order's items now belong to another order, so a notice replaces the
                // item list.
                if (order.getStatus().equals("Merged")) {
                    rootView.findViewById(R.id.fragment_marketplace_order_items).setVisibility(View.GONE);
                    rootView.findViewById(R.id.fragment_marketplace_order_merged).setVisibility(View.VISIBLE);
                } else if (order.getItems() != null) {
                    int itemCount = 0;
                    int position = 0;
                    for (final Item item : order.getItems()) {
                        position++;

                        View cardView = getLayoutInflater().inflate(R.layout.item_cart_release, fragment_marketplace_order_items_container, false);

                        final ImageView sharedimage = (ImageView) cardView.findViewById(R.id.item_cart_release_cover);
                        sharedimage.setImageResource(R.drawable.default_release_small);
                        // itemCount is 0-based and gives each card's cover a unique transition
                        // name. The image is passed on for the release page opened from this card.
                        sharedimage.setTransitionName("imageTransitionOrder" + itemCount);

                        if (item != null && item.getRelease() != null && item.getRelease().getThumbnail() != null) {
                            GlideApp.with(this).load(item.getRelease().getThumbnail()).diskCacheStrategy(a_2.b).placeholder(R.drawable.default_release_small).fallback(R.drawable.default_release_small).error(R.drawable.default_release_small).diskCacheStrategy(a_2.a).into(sharedimage);
                        } else {
                            if (mainActivity != null) {
                                GlideApp.with(this).load(R.drawable.default_release_small).into(sharedimage);
                            }
                        }

                        final TextView item_cart_release_title = (TextView) cardView.findViewById(R.id.item_cart_release_title);
                        if (item != null && item.getRelease() != null && item.getRelease().getDescription() != null) {
                            // The release description is rendered as HTML, not shown as plain
                            // text.
                            item_cart_release_title.setText(Html.fromHtml(item.getRelease().getDescription()));
                        } else {
                            item_cart_release_title.setText("-");
                        }

                        final TextView item_cart_release_condition_media_title = (TextView) cardView.findViewById(R.id.item_cart_release_condition_media_title);
                        final TextView item_cart_release_condition_media_text = (TextView) cardView.findViewById(R.id.item_cart_release_condition_media_text);
                        final TextView item_cart_release_condition_sleeve_title = (TextView) cardView.findViewById(R.id.item_cart_release_condition_sleeve_title);
                        final TextView item_cart_release_condition_sleeve_text = (TextView) cardView.findViewById(R.id.item_cart_release_condition_sleeve_text);
                        final TextView item_cart_release_price_title = (TextView) cardView.findViewById(R.id.item_cart_release_price_title);
                        final TextView item_cart_release_price = (TextView) cardView.findViewById(R.id.item_cart_release_price);

                        try {
                            item_cart_release_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
                            item_cart_release_condition_media_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            item_cart_release_condition_media_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            item_cart_release_condition_sleeve_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            item_cart_release_condition_sleeve_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            item_cart_release_price_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            item_cart_release_price.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        item_cart_release_condition_media_text.setText(item.getMedia_condition());
                        item_cart_release_condition_sleeve_text.setText(item.getSleeve_condition());

                        // The price is shown with two decimals in the default locale, so the
                        // separator follows the device. For example, 12.5 with "$" shows "$12.50",
                        // and a null value shows the symbol followed by "-".
                        item_cart_release_price.setText(currency + (item.getPrice().getValue() != null ? String.format("%.2f", item.getPrice().getValue()) : "-"));

                        // Collects the optional sections in the order comments, private notes,
                        // location. Each adds "title text. ", and the result goes into the card's
                        // content description.
                        String cidvContentDescription = "";
                        if (item.getCondition_comments() != null && item.getCondition_comments().length() > 0) {
                            final TextView item_cart_release_comments_title = (TextView) cardView.findViewById(R.id.item_cart_release_comments_title);
                            final TextView item_cart_release_comments_text = (TextView) cardView.findViewById(R.id.item_cart_release_comments_text);
                            item_cart_release_comments_text.setText(item.getCondition_comments().trim());
                            cardView.findViewById(R.id.item_cart_release_comments).setVisibility(View.VISIBLE);

                            try {
                                item_cart_release_comments_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                                item_cart_release_comments_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            cidvContentDescription = cidvContentDescription + item_cart_release_comments_title.getText() + " " + item_cart_release_comments_text.getText() + ". ";
                        }

                        if (item.getPrivate_comments() != null && item.getPrivate_comments().length() > 0) {
                            final TextView item_cart_release_private_title = (TextView) cardView.findViewById(R.id.item_cart_release_private_title);
                            final TextView item_cart_release_private_text = (TextView) cardView.findViewById(R.id.item_cart_release_private_text);
                            item_cart_release_private_text.setText(item.getPrivate_comments().trim());
                            cidvContentDescription = cidvContentDescription + item_cart_release_private_title.getText() + " " + item_cart_release_private_text.getText() + ". ";
                            cardView.findViewById(R.id.item_cart_release_private).setVisibility(View.VISIBLE);

                            try {
                                item_cart_release_private_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                                item_cart_release_private_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (item.getItem_location() != null && item.getItem_location().length() > 0) {
                            final TextView item_cart_release_location_title = (TextView) cardView.findViewById(R.id.item_cart_release_location_title);
                            final TextView item_cart_release_location_text = (TextView) cardView.findViewById(R.id.item_cart_release_location_text);
                            item_cart_release_location_text.setText(item.getItem_location().trim());
                            cidvContentDescription = cidvContentDescription + item_cart_release_location_title.getText() + " " + item_cart_release_location_text.getText() + ". ";
                            cardView.findViewById(R.id.item_cart_release_location).setVisibility(View.VISIBLE);

                            try {
                                item_cart_release_location_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                                item_cart_release_location_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The card layout is shared with the cart, and an order item can't be
                        // removed, so the remove button is hidden.
                        cardView.findViewById(R.id.item_cart_release_remove).setVisibility(View.GONE);

                        cardView.findViewById(R.id.item_cart_release_button).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                try {
                                    Bundle params = new Bundle();
                                    params.putString("item_id", orderId);
                                    Analytics.log("order_click_item", params);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Choice index 0 opens the inventory listing and any other index
                                // opens the release. Errors in either path are swallowed.
                                String[] options = new String[]{"Inventory Listing", "Release page"};

                                new f_2.d_2(mainActivity)
                                        .L("What do you want to view?")
                                        .p(options)
                                        .v("Cancel")
                                        .E(androidx.core.content.a_2.c(mainActivity, R.color.myAction))
                                        .q(new f_2.g_2() {
                                            @Override
                                            public void onSelection(f_2 dialog, View listingView, int which, CharSequence text) {
                                                try {
                                                    if (which == 0) {
                                                        Fragment listingFragment = new InventoryListingFragment();
                                                        Bundle extras = new Bundle();
                                                        // The listing is addressed by the item id, not by
                                                        // the release id.
                                                        extras.putLong("listingId", item.getId());
                                                        listingFragment.setArguments(extras);
                                                        mainActivity.getSupportFragmentManager().o()
                                                                .s(R.id.container, listingFragment)
                                                                .g(MyFragments.Listing.name())
                                                                .i();

                                                    } else {
                                                        SearchRow searchRow = new SearchRow(item.getRelease().getId(), "https://api.valvivia.com/releases/" + item.getRelease().getId());
                                                        searchRow.setThumb(item.getRelease().getThumbnail());
                                                        mainActivity.onItemSelected(MyFragments.Release, searchRow, sharedimage);
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }
                                        })
                                        .J(p_2.LIGHT)
                                        .M("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                        .I();
                            }
                        });

                        // position is 1-based. With 2 items, the second card ends its description
                        // with "2 out of 2".
                        cardView.findViewById(R.id.item_cart_release_button).setContentDescription(item_cart_release_title.getText() + ". " + item_cart_release_price_title.getText() + " " + item_cart_release_price.getText() + ". " + item_cart_release_condition_media_title.getText() + " " + item_cart_release_condition_media_text.getText() + ". " + item_cart_release_condition_sleeve_title.getText() + " " + item_cart_release_condition_sleeve_text.getText() + ". " + cidvContentDescription + ". " + position + " out of " + order.getItems().size());
                        itemCount++;

                        fragment_marketplace_order_items_container.addView(cardView);
                    }
                }

                TextView fragment_marketplace_order_items_subtotal_title = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_items_subtotal_title);
                TextView fragment_marketplace_order_items_subtotal_text = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_items_subtotal_text);

                if (order.getItems() != null) {
                    fragment_marketplace_order_items_subtotal_title.setText(order.getItems().size() + (order.getItems().size() == 1 ? " item " : " items "));
                }
                // The subtotal shows the order's total value, before shipping and taxes are added
                // below.
                fragment_marketplace_order_items_subtotal_text.setText(currency + (order.getTotal().getValue() != null ? String.format("%.2f", order.getTotal().getValue()) : "-"));

                rootView.findViewById(R.id.fragment_marketplace_order_items_subtotal).setContentDescription(fragment_marketplace_order_items_subtotal_title.getText() + " " + fragment_marketplace_order_items_subtotal_text.getText());

                // The grand total is the order total value, plus the shipping value when it is
                // non-null, plus every tax price above zero. For example, 20.00 + 4.50 shipping +
                // 1.30 tax gives 25.80. A null total value counts as 0.
                double total = 0;
                if (order.getTotal().getValue() != null) {
                    total = order.getTotal().getValue();
                }

                TextView fragment_marketplace_order_items_shipping_title = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_items_shipping_title);
                TextView fragment_marketplace_order_items_shipping_text = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_items_shipping_text);
                TextView fragment_marketplace_order_items_shipping_desc = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_items_shipping_desc);

                if (order.getShipping() != null) {
                    // A shipping entry without a value hides the amount and its title and shows
                    // only the description. That shipping is left out of the grand total.
                    if (order.getShipping().getValue() == null) {
                        fragment_marketplace_order_items_shipping_title.setVisibility(View.GONE);
                        fragment_marketplace_order_items_shipping_text.setVisibility(View.GONE);
                        fragment_marketplace_order_items_shipping_desc.setVisibility(View.VISIBLE);
                    } else {
                        // The method line is set only when a method name is present. Otherwise the
                        // description keeps its layout text and visibility.
                        if (order.getShipping().getMethod() != null && !order.getShipping().getMethod().equals("")) {
                            fragment_marketplace_order_items_shipping_desc.setText("By " + order.getShipping().getMethod());
                            fragment_marketplace_order_items_shipping_desc.setVisibility(View.VISIBLE);
                        }
                        fragment_marketplace_order_items_shipping_text.setText(currency + (order.getShipping().getValue() != null ? String.format("%.2f", order.getShipping().getValue()) : "-"));
                        total = total + order.getShipping().getValue();
                    }
                } else {
                    fragment_marketplace_order_items_shipping_text.setText("-");
                }

                rootView.findViewById(R.id.fragment_marketplace_order_items_shipping).setContentDescription(fragment_marketplace_order_items_shipping_title.getText() + " " + fragment_marketplace_order_items_shipping_text.getText() + " " + fragment_marketplace_order_items_shipping_desc.getText());

                // Taxes with a null price or a value of 0 or less are skipped. If reading a tax
                // value throws, the loop stops. The total then keeps the taxes already added, and
                // that partial sum is the one shown below.
                try {
                    if (order.getTax() != null && order.getTax().size() > 0) {
                        for (Tax tax : order.getTax()) {
                            if (tax.getPrice() != null && tax.getPrice().getValue() > 0) {
                                total = total + tax.getPrice().getValue();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This field stays null until the seller path reaches this line. It holds the same
                // sum that is shown as the total text.
                orderTotal = total;
                TextView fragment_marketplace_order_items_total_title = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_items_total_title);
                TextView fragment_marketplace_order_items_total_text = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_items_total_text);
                TextView fragment_marketplace_order_items_total_fee = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_items_total_fee);

                fragment_marketplace_order_items_total_text.setText(currency + String.format("%.2f", orderTotal));
                if (order.getFee() != null && order.getFee().getValue() != null) {
                    fragment_marketplace_order_items_total_fee.setText(currency + String.format("%.2f", order.getFee().getValue()) + " fee");
                    fragment_marketplace_order_items_total_fee.setVisibility(View.VISIBLE);

                    // On a cancelled order the fee still shows, struck through.
                    if (order.getStatus().contains("Cancelled")) {
                        fragment_marketplace_order_items_total_fee.setPaintFlags(fragment_marketplace_order_items_total_fee.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }

                } else {
                    fragment_marketplace_order_items_total_fee.setText("");
                    fragment_marketplace_order_items_total_fee.setVisibility(View.GONE);
                }

                rootView.findViewById(R.id.fragment_marketplace_order_items_total).setContentDescription(fragment_marketplace_order_items_total_title.getText() + " " + fragment_marketplace_order_items_total_text.getText() + " " + fragment_marketplace_order_items_total_fee.getText());


                // Tax rows are cleared before adding, so drawing again does not duplicate them.
                // Rows added before an unnamed tax stay in the hidden container.
                try {
                    if (order.getTax() != null && order.getTax().size() > 0) {
                        LinearLayout fragment_marketplace_order_items_taxes = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_order_items_taxes);
                        fragment_marketplace_order_items_taxes.setVisibility(View.VISIBLE);
                        fragment_marketplace_order_items_taxes.removeAllViews();
                        for (final Tax tax : order.getTax()) {
                            if (tax.getName() != null && tax.getName().length() > 0) {
                                View v = getLayoutInflater().inflate(R.layout.fragment_marketplace_tax_item, fragment_marketplace_order_items_taxes, false);

                                TextView fragment_marketplace_tax_item_title = (TextView) v.findViewById(R.id.fragment_marketplace_tax_item_title);
                                TextView fragment_marketplace_tax_item_icon = (TextView) v.findViewById(R.id.fragment_marketplace_tax_item_icon);
                                TextView fragment_marketplace_tax_item_text = (TextView) v.findViewById(R.id.fragment_marketplace_tax_item_text);
                                TextView fragment_marketplace_tax_item_desc = (TextView) v.findViewById(R.id.fragment_marketplace_tax_item_desc);


                                // Only a tax named exactly "GST" shows the info icon.
                                if (tax.getName() != null && tax.getName().equals("GST")) {
                                    fragment_marketplace_tax_item_icon.setVisibility(View.VISIBLE);
                                } else {
                                    fragment_marketplace_tax_item_icon.setVisibility(View.GONE);
                                }

                                fragment_marketplace_tax_item_title.setText(tax.getName() != null ? tax.getName() : "Tax");
                                fragment_marketplace_tax_item_icon.setText("\uF05A"); // fa-info-circle
                                // Without a formatted price, the amount is hidden and a checkout
                                // note is shown instead.
                                if (tax.getPrice() != null && tax.getPrice().getFormatted() != null) {
                                    fragment_marketplace_tax_item_text.setText(tax.getPrice().getFormatted());
                                    fragment_marketplace_tax_item_desc.setVisibility(View.GONE);
                                } else {
                                    fragment_marketplace_tax_item_text.setVisibility(View.GONE);
                                    fragment_marketplace_tax_item_desc.setText("Tax added\nat checkout");
                                }

                                try {
                                    fragment_marketplace_tax_item_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                                    fragment_marketplace_tax_item_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                                    fragment_marketplace_tax_item_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                                    fragment_marketplace_tax_item_desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                v.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        // A GST row opens one help article by id, and every other
                                        // named tax opens a second one.
                                        if (tax.getName() != null && tax.getName().equals("GST")) {
                                            ViewArticleActivity.builder(360006427093L).withContactUsButtonVisible(false).show(mainActivity);
                                        } else {
                                            ViewArticleActivity.builder(360025508973L).withContactUsButtonVisible(false).show(mainActivity);
                                        }
                                    }
                                });


                                fragment_marketplace_order_items_taxes.addView(v);
                            } else {
                                // An unnamed tax hides the tax list and ends it
                                fragment_marketplace_order_items_taxes.setVisibility(View.GONE);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    fragment_marketplace_order_items_subtotal_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    fragment_marketplace_order_items_subtotal_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    fragment_marketplace_order_items_shipping_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    fragment_marketplace_order_items_shipping_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    fragment_marketplace_order_items_shipping_desc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    fragment_marketplace_order_items_total_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    fragment_marketplace_order_items_total_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    fragment_marketplace_order_items_total_fee.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    fragment_marketplace_order_buyer_address_extrainfo.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs after the buyer redirect, the mismatch message and the seller view alike. Only the
        // early return at the top skips it.
        setUpSupport();
    }

}
