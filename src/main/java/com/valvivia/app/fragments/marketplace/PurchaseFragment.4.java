package com.valvivia.app.fragments.marketplace;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.purchases.Purchase;
import com.valvivia.app.tasks.profile.CollectionAddTask;
import com.valvivia.app.tasks.profile.PayPalCommerceCaptureTask;
import com.valvivia.app.tasks.profile.PayPalCommerceCreateTask;
import com.valvivia.app.tasks.profile.WantlistDeleteTask;
import com.valvivia.app.tasks.profile.marketplace.GetFeedbackTask;
import com.valvivia.app.tasks.profile.marketplace.MessagesTask;
import com.valvivia.app.tasks.profile.marketplace.NewMessageTask;
import com.valvivia.app.tasks.profile.marketplace.PostFeedbackTask;
import com.valvivia.app.tasks.profile.marketplace.buyer.PurchaseTask;
import com.valvivia.app.tasks.profile.marketplace.buyer.sellernotresponding.SellerNotRespondingNewTask;
import com.valvivia.app.tasks.profile.marketplace.buyer.sellernotresponding.SellerNotRespondingTask;
import com.valvivia.app.tasks.profile.marketplace.seller.RefundGetTask;

import zendesk.configurations.Configuration;
import zendesk.core.Zendesk;
import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.request.RequestActivity;

/**
 * Listener for every task this screen starts. Each task is handed this fragment and reports back
 * through the matching interface.
 */
public class PurchaseFragment extends Fragment implements MessagesTask.MessagesListener, NewMessageTask.NewMessageListener, PurchaseTask.PurchaseListener, SellerNotRespondingTask.SellerNotRespondingListener, SellerNotRespondingNewTask.SellerNotRespondingNewListener, WantlistDeleteTask.WantlistDeleteListener, CollectionAddTask.CollectionAddListener, PostFeedbackTask.PostFeedbackListener, GetFeedbackTask.GetFeedbackListener, RefundGetTask.RefundGetListener, PayPalCommerceCreateTask.PayPalCommerceCreateListener, PayPalCommerceCaptureTask.PayPalCommerceCaptureListener {

    private MainActivity mainActivity;
    private String purchaseId;
    private Purchase purchase;
    private RelativeLayout rootView;
    private PurchaseTask purchaseTask;

    /**
     * Starts loading the purchase named by purchaseId, with forceFetch passed through to the task.
     * The task is kept in a field so it stays reachable after this call. Any exception while
     * building or running it is only printed, so on failure no request is made and the screen
     * keeps its current state.
     */
    private void fetchPurchase(boolean forceFetch) {
        try {
            purchaseTask = new PurchaseTask(this, getContext(), forceFetch);
            OkHttpWrapper.runAuthenticated(purchaseTask, new String[]{purchaseId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the buyer to confirm before reporting the seller as not responding. Nothing is sent
     * unless "Yes" is pressed.
     */
    private void sellerNotResponding() {
        // Logging sits in its own try block so that a failure here cannot stop the dialog from
        // opening.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", purchaseId);
            Analytics.log("purchase_click_not_responding", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new MaterialDialog.Builder(getActivity())
                .title(R.string.seller_not_responding_title)
                .content(R.string.seller_not_responding_message)
                .theme(Theme.LIGHT)
                .typeface("Roboto-Bold.ttf","Roboto-Light.ttf")
                .negativeText("Cancel")
                .negativeColor(ContextCompat.getColor(getActivity(), R.color.myAction))
                .positiveText("Yes")
                .positiveColor(ContextCompat.getColor(getActivity(), R.color.myAction))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // A new task is built for each confirmation, so confirming again sends
                        // another request.
                        SellerNotRespondingNewTask sellerNotRespondingNewTask = new SellerNotRespondingNewTask(PurchaseFragment.this, getContext());
                        OkHttpWrapper.runAuthenticated(sellerNotRespondingNewTask, new String[]{purchaseId});

                        // This runs after the request has been handed off, and a logging failure
                        // here cannot undo that request.
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("item_id", purchaseId);
                            Analytics.log("seller_not_responding", bundle);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .show();
    }

    /**
     * Wires up the help section. It runs only when an activity is attached, the user is logged in
     * and Zendesk is initialized with an identity; otherwise no listener or visibility is changed
     * here. rootView and purchase must already be set, because both are used without null checks.
     */
    private void setUpSupport() {
        if (getActivity() != null) {
            if (RealmService.isLoggedIn()) {
                if (Zendesk.INSTANCE.isInitialized() && Zendesk.INSTANCE.getIdentity() != null) {

                    rootView.findViewById(R.id.fragment_marketplace_purchase_buyers_help_center).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString("item_id", purchaseId);
                                Analytics.log("purchase_click_links_help_center", bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Requests opened from the help center carry the build number as a
                            // tag. For example, version code 1234 gives "app_android_build_1234".
                            Configuration requestConfig = RequestActivity.builder()
                                    .withRequestSubject("Discogs Android Support")
                                    .withTags("android", "app", "app_purchase", "app_android_build_"+ mainActivity.tokenGetVersionCode())
                                    .config();

                            HelpCenterActivity.builder()
                                    .withArticlesForCategoryIds(360000845233L)
                                    .withContactUsButtonVisible(false)
                                    .withShowConversationsMenuButton(false)
                                    .show(mainActivity, requestConfig);
                        }
                    });

                    boolean showFeedback = false;

                    // With no seller-not-responding data, both buttons stay as the layout defines
                    // them. When a report is allowed, the buttons are shown. When a report is
                    // pending, they are hidden and the current report status is fetched instead.
                    if (purchase.getSeller_not_responding() != null) {
                        if (purchase.getSeller_not_responding().shouldShowButton()) {
                            rootView.findViewById(R.id.fragment_marketplace_purchase_help_notresponding).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.fragment_marketplace_purchase_help_notresponding_first).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.fragment_marketplace_purchase_help_notresponding_divider).setVisibility(View.VISIBLE);

                            // Both entry points open the same confirmation dialog.
                            rootView.findViewById(R.id.fragment_marketplace_purchase_help_notresponding_first).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sellerNotResponding();
                                }
                            });
                            rootView.findViewById(R.id.fragment_marketplace_purchase_help_notresponding).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    sellerNotResponding();
                                }
                            });
                        } else if (purchase.getSeller_not_responding().isPending()) {
                            rootView.findViewById(R.id.fragment_marketplace_purchase_help_notresponding).setVisibility(View.GONE);
                            rootView.findViewById(R.id.fragment_marketplace_purchase_help_notresponding_first).setVisibility(View.GONE);

                            SellerNotRespondingTask sellerNotRespondingTask = new SellerNotRespondingTask(this, getContext());
                            OkHttpWrapper.runAuthenticated(sellerNotRespondingTask, new String[]{purchaseId});
                        }
                    }

                    // Feedback is offered only when the seller entry exists, is eligible and has a
                    // resource URL. In every other case the row and its divider are hidden.
                    if (purchase.getFeedback() != null) {
                        if (purchase.getFeedback().getFor_seller() != null && purchase.getFeedback().getFor_seller().getEligible() && purchase.getFeedback().getFor_seller().getResource_url() != null) {
                            showFeedback = true;
                            rootView.findViewById(R.id.fragment_marketplace_purchase_help_feedback).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.fragment_marketplace_purchase_help_feedback_divider).setVisibility(View.VISIBLE);

                            rootView.findViewById(R.id.fragment_marketplace_purchase_help_feedback).setContentDescription("Send seller feedback. ");
                            rootView.findViewById(R.id.fragment_marketplace_purchase_help_feedback).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showSendFeedback();
                                }
                            });
                        } else {
                            rootView.findViewById(R.id.fragment_marketplace_purchase_help_feedback).setVisibility(View.GONE);
                            rootView.findViewById(R.id.fragment_marketplace_purchase_help_feedback_divider).setVisibility(View.GONE);
                        }
                    } else {
                        rootView.findViewById(R.id.fragment_marketplace_purchase_help_feedback).setVisibility(View.GONE);
                        rootView.findViewById(R.id.fragment_marketplace_purchase_help_feedback_divider).setVisibility(View.GONE);
                    }

                    // Screen-reader positions depend on whether the feedback row is shown. With
                    // it, the items count 1 to 5. Without it, the help center becomes "2 out of 4"
                    // and the receipt "4 out of 4".
                    rootView.findViewById(R.id.fragment_marketplace_purchase_help_seller).setContentDescription("Message the Seller. 1 out of " + (showFeedback ? 5 : 4));
                    // This is set in both cases and replaces the text assigned above. While the
                    // row is GONE, it is not in the accessibility tree and is not read.
                    rootView.findViewById(R.id.fragment_marketplace_purchase_help_feedback).setContentDescription("Send seller feedback. 2 out of " + (showFeedback ? 5 : 4));
                    rootView.findViewById(R.id.fragment_marketplace_purchase_buyers_help_center).setContentDescription("Buyers Help Center. " + (showFeedback ? "3" : "2") + " out of " + (showFeedback ? 5 : 4));
                    rootView.findViewById(R.id.fragment_marketplace_purchase_help_discogs).setContentDescription("View Purchase on Discogs.com. " + (showFeedback ? "4" : "3") + " out of " + (showFeedback ? 5: 4));
                    rootView.findViewById(R.id.fragment_marketplace_purchase_help_receipt).setContentDescription("View Purchase Receipt on Discogs.com. " + (showFeedback ? "5" : "4") + " out of " + (showFeedback ? 5: 4));
                }
            }
        }
    }
}
