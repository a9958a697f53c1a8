package com.valvivia.app.fragments.marketplace;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.a_2;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.b_2;
import com.afollestad.materialdialogs.f_2;
import com.afollestad.materialdialogs.p_2;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.orders.Message;
import com.valvivia.app.objects.account.orders.Messages;
import com.valvivia.app.objects.account.orders.Order;
import com.valvivia.app.objects.account.refund.Event;
import com.valvivia.app.objects.account.refund.Refund;
import com.valvivia.app.tasks.profile.marketplace.GetFeedbackTask;
import com.valvivia.app.tasks.profile.marketplace.MessagesTask;
import com.valvivia.app.tasks.profile.marketplace.NewMessageTask;
import com.valvivia.app.tasks.profile.marketplace.PostFeedbackTask;
import com.valvivia.app.tasks.profile.marketplace.ShippingFeeTask;
import com.valvivia.app.tasks.profile.marketplace.seller.OrderTask;
import com.valvivia.app.tasks.profile.marketplace.seller.OrderUpdateTask;
import com.valvivia.app.tasks.profile.marketplace.seller.RefundGetTask;
import com.google.android.material.snackbar.Snackbar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import zendesk.core.Zendesk;
import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.request.RequestActivity;

/**
 * Order screen for the seller side of the marketplace. It implements the listener of each task it
 * starts, so every task reports back here.
 */
public class OrderFragment extends Fragment implements MessagesTask.MessagesListener, ShippingFeeTask.OrderShippingFeeListner, NewMessageTask.NewMessageListener, OrderUpdateTask.OrderUpdateListener, OrderTask.OrderListener, GetFeedbackTask.GetFeedbackListener, PostFeedbackTask.PostFeedbackListener, RefundGetTask.RefundGetListener {

    private MainActivity mainActivity;
    private RelativeLayout rootView;
    private OrderTask orderTask;
    private String orderId;
    private Order order;
    /**
     * Stays null until the order total is known. The message-based refund check compares against
     * it.
     */
    private Double orderTotal = null;
    private Refund refund = null;
    private Messages messages = null;

    /**
     * Sets up the update button. It stays at half alpha with an explanatory dialog when the order
     * is Shipped, has no other status, or has no order or status. It becomes active when another
     * status exists or a refund can be started.
     */
    private void drawUpdateButton() {

        boolean eligible = false;
        boolean refundEligible = false;
        // If reading refund eligibility throws, the order is treated as not refund-eligible.
        try {
            if (refund != null)
                refundEligible = refund.isEligible();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (order != null && order.getStatus() != null) {
           if (order.getStatus().equals("Shipped")) {
               rootView.findViewById(R.id_2.fragment_marketplace_order_update).setAlpha(0.5f);
               rootView.findViewById(R.id_2.fragment_marketplace_order_update).setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       new f_2.d_2(mainActivity)
                               .i("You cannot change the order status once the order is Shipped. ")
                               .H("Ok")
                               .E(a_2.c(mainActivity, R.color.myAction))
                               .J(p_2.LIGHT)
                               .M("Roboto-Bold.ttf", "Roboto-Light.ttf")
                               .I();
                   }
               });
           } else if (order.getNext_status().size() == 1 && order.getNext_status().get(0).equals(order.getStatus())) {
               rootView.findViewById(R.id_2.fragment_marketplace_order_update).setAlpha(0.5f);
               rootView.findViewById(R.id_2.fragment_marketplace_order_update).setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       new f_2.d_2(mainActivity)
                               .i("Cannot change the status of this order. ")
                               .H("Ok")
                               .E(a_2.c(mainActivity, R.color.myAction))
                               .J(p_2.LIGHT)
                               .M("Roboto-Bold.ttf", "Roboto-Light.ttf")
                               .I();
                   }
               });
           } else {
               eligible = true;
           }
        } else {
            rootView.findViewById(R.id_2.fragment_marketplace_order_update).setAlpha(0.5f);
            rootView.findViewById(R.id_2.fragment_marketplace_order_update).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new f_2.d_2(mainActivity)
                            .i("You cannot change the order status on this order. ")
                            .H("Ok")
                            .E(a_2.c(mainActivity, R.color.myAction))
                            .J(p_2.LIGHT)
                            .M("Roboto-Bold.ttf", "Roboto-Light.ttf")
                            .I();
                }
            });
        }

        // A refund-eligible order gets full alpha even when its status is locked. The listener set
        // below then replaces any disabling listener set above, so this block must stay after the
        // status checks.
        if (refundEligible) {
            rootView.findViewById(R.id_2.fragment_marketplace_order_update).setAlpha(1f);
        }

        if ((eligible || refundEligible)) {
            // Copied into effectively final locals so the anonymous listener can capture them.
            boolean finalEligible = eligible;
            boolean finalRefundEligible = refundEligible;
            rootView.findViewById(R.id_2.fragment_marketplace_order_update).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<String> statuses = new ArrayList<>();

                    if (finalEligible) {
                        for (int i = 0; i < order.getNext_status().size(); i++) {
                            // next_status can include the current status. It is left out so the
                            // list only offers real changes, and with refund eligibility alone the
                            // list may hold just the refund entry.
                            if (!order.getStatus().equals(order.getNext_status().get(i))) {
                                statuses.add(order.getNext_status().get(i));
                            }
                        }
                    }

                    // The refund option, when offered, is always the last entry
                    if (finalRefundEligible) {
                        statuses.add("Initiate refund on Discogs.com");
                    }

                    String[] array = new String[statuses.size()];

                    for (int i = 0; i < statuses.size(); i++) {
                        array[i] = statuses.get(i);
                    }

                    new f_2.d_2(mainActivity)
                            .L("Set new status")
                            .p(array)
                            .q(new f_2.g_2() {
                                @Override
                                public void onSelection(f_2 dialog, View view, int i, CharSequence text) {
                                    // The dialog lists array, built from statuses in the same
                                    // order, so i indexes both. Because the refund entry is
                                    // appended last, only the final index opens the refund page
                                    // and every other index is a real status.
                                    if (finalRefundEligible && i == statuses.size() - 1) {
                                        openRefundWeb();
                                    } else {

                                        List<String> cancellable = new ArrayList<>();
                                        cancellable.add("Payment Received");
                                        cancellable.add("In Progress");
                                        cancellable.add("Shipped");

                                        // Moving an order out of Payment Received, In Progress or
                                        // Shipped to any status starting with "Cancelled" needs a
                                        // full refund first. Otherwise the user gets an error
                                        // whose positive button opens the refund page instead of
                                        // sending the update.
                                        if (cancellable.contains(order.getStatus()) && array[i].startsWith("Cancelled") && !fullyRefunded()) {
                                            new f_2.d_2(mainActivity)
                                                    .L("Error")
                                                    .i("To cancel this order, it first needs to be refunded. Initiate refund on Discogs.com")
                                                    .M("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                                    .H("Ok")
                                                    .E(a_2.c(mainActivity, R.color.black))
                                                    .D(new f_2.i_2() {
                                                        @Override
                                                        public void onClick(f_2 dialog, b_2 which) {
                                                            openRefundWeb();
                                                        }
                                                    })
                                                    .z("Cancel")
                                                    .w(a_2.c(mainActivity, R.color.black))
                                                    .I();

                                        } else {

                                            // The chosen label itself is sent as the new status.
                                            // The snackbar is shown right away, before the task
                                            // reports back.
                                            OkHttpWrapper.runAuthenticated(new OrderUpdateTask(OrderFragment.this, getContext(), order.getId()), array[i]);
                                            try {
                                                Snackbar.c0(rootView, "Updating status to " + array[i], Snackbar.LENGTH_SHORT).R();
                                            } catch (Exception e1) {
                                                // If the snackbar cannot be shown, a toast carries
                                                // the same message.
                                                try {
                                                    Toast.makeText(mainActivity, "Updating status to " + array[i], Toast.LENGTH_SHORT).show();
                                                } catch (Exception e2) {
                                                    e2.printStackTrace();
                                                }
                                            }

                                            try {
                                                Bundle bundle = new Bundle();
                                                bundle.putString("item_id", String.valueOf(order.getId()));
                                                bundle.putString("content_type", array[i]);
                                                Analytics.log("order_update_status", bundle);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            })
                            .J(p_2.LIGHT)
                            .M("Roboto-Bold.ttf", "Roboto-Light.ttf")
                            .I();
                }
            });
        }
    }

    private void fetchOrder() {
        try {
            // Kept in a field so the running task stays reachable from the fragment.
            orderTask = new OrderTask(getContext(), this);
            OkHttpWrapper.runAuthenticated(orderTask, orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openRefundWeb() {
        String url = this.order.getUri() + "?prompt_refund=true&return_url=discogsapp://order/" + orderId + "/refund";
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            // Launch failures, such as no activity to handle the URL, are caught. Both analytics
            // events below are still logged.
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Bundle bundle = new Bundle();
            bundle.putString("source", url);
            Analytics.log("refund_clicked", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Bundle bundle = new Bundle();
            bundle.putString("source", url);
            Analytics.log("view_website", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpSupport() {
        // The help center and feedback rows are wired only when the user is logged in and Zendesk
        // is initialized with an identity. Otherwise these views keep their layout defaults.
        if (mainActivity != null && RealmService.isLoggedIn() && Zendesk.INSTANCE.isInitialized() && Zendesk.INSTANCE.getIdentity() != null) {

            rootView.findViewById(R.id_2.fragment_marketplace_order_sellers_help_center).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("item_id", orderId);
                        Analytics.log("order_click_links_help_center", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    gk.a_2 config = RequestActivity.builder()
                            .withRequestSubject("Discogs Android Support")
                            .withTags("android", "app", "app_order", "app_android_build_" + mainActivity.tokenGetVersionCode())
                            .config();

                    HelpCenterActivity.builder()
                            .withArticlesForCategoryIds(360000845253L)
                            .withContactUsButtonVisible(false)
                            .withShowConversationsMenuButton(false)
                            .show(mainActivity, config);
                }
            });

            int feedbackButtonCount = 0;

            // The feedback row appears only when buyer feedback is allowed and has a resource URL.
            // Its visibility also drives the counts below.
            if (order.getFeedback() != null && order.getFeedback().getFor_buyer() != null && order.getFeedback().getFor_buyer().getEligible() && order.getFeedback().getFor_buyer().getResource_url() != null) {

                rootView.findViewById(R.id_2.fragment_marketplace_order_help_feedback).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id_2.fragment_marketplace_order_help_feedback).setContentDescription("Send buyer feedback. ");
                rootView.findViewById(R.id_2.fragment_marketplace_order_help_feedback_divider).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id_2.fragment_marketplace_order_help_feedback).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showSendFeedback();
                    }
                });

                feedbackButtonCount = 1;
            } else {
                rootView.findViewById(R.id_2.fragment_marketplace_order_help_feedback).setVisibility(View.GONE);
                rootView.findViewById(R.id_2.fragment_marketplace_order_help_feedback_divider).setVisibility(View.GONE);
            }

            // Screen-reader positions depend on whether the feedback row is shown. With it there
            // are 5 items and the help center is 3 of 5; without it there are 4 and the help
            // center is 2 of 4.
            rootView.findViewById(R.id_2.fragment_marketplace_order_help_seller).setContentDescription("Message the Buyer. 1 out of " + (feedbackButtonCount != 0 ? 5 : 4));
            rootView.findViewById(R.id_2.fragment_marketplace_order_help_feedback).setContentDescription("Send buyer feedback. 2 out of " + (feedbackButtonCount != 0 ? 5 : 4));
            rootView.findViewById(R.id_2.fragment_marketplace_order_sellers_help_center).setContentDescription("Sellers Help Center. " + (feedbackButtonCount != 0 ? "3" : "2") + " out of " + (feedbackButtonCount != 0 ? 5 : 4));
            rootView.findViewById(R.id_2.fragment_marketplace_order_help_discogs).setContentDescription("View Order on Discogs.com. " + (feedbackButtonCount != 0 ? "4" : "3") + " out of " + (feedbackButtonCount != 0 ? 5 : 4));
            rootView.findViewById(R.id_2.fragment_marketplace_order_help_receipt).setContentDescription("View Order Receipt on Discogs.com. " + (feedbackButtonCount != 0 ? "5" : "4") + " out of " + (feedbackButtonCount != 0 ? 5 : 4));
        }
    }

    /**
     * Two independent checks, and either one passing is enough. The first needs the refund event
     * amounts to add up to exactly the order total. The second needs the refund amounts carried on
     * messages to reach at least orderTotal. An exception in either check only makes that check
     * count as not refunded.
     */
    private boolean fullyRefunded() {
        try {
            if (refund != null && refund.getEvents() != null && refund.getEvents().size() > 0) {
                Double amount = (double) 0;
                for (Event item : refund.getEvents()) {
                    if (item.getAmount() != null && item.getAmount().getValue() != null)
                        amount += item.getAmount().getValue();
                }
                if (amount == order.getTotal().getValue())
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (messages != null && messages.getMessages() != null && messages.getMessages().size() > 0) {
                // BigDecimal.valueOf uses the double's shortest decimal form. Refunds of 0.1 and
                // 0.2 therefore sum to exactly 0.3 and compare equal to an orderTotal of 0.3,
                // where adding doubles gives 0.30000000000000004.
                BigDecimal amount = BigDecimal.valueOf(0);
                for (Message item : messages.getMessages()) {
                    if (item.getRefund() != null && item.getRefund().getAmount() != null)
                        amount = amount.add(BigDecimal.valueOf(item.getRefund().getAmount().doubleValue()));
                }
                if (amount.compareTo(BigDecimal.valueOf(orderTotal)) >= 0)
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

}
