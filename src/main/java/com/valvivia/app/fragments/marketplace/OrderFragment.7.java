package com.valvivia.app.fragments.marketplace;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.Profile;
import com.valvivia.app.objects.account.orders.Message;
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

import java.text.DecimalFormat;

/**
 * Shows one marketplace order, with its messages, feedback and refunds. The host activity must be
 * a MainActivity. The fragment is retained across configuration changes, so the fetched order and
 * refund outlive a rotation.
 */
public class OrderFragment extends Fragment implements MessagesTask.MessagesListener, ShippingFeeTask.OrderShippingFeeListner, NewMessageTask.NewMessageListener, OrderUpdateTask.OrderUpdateListener, OrderTask.OrderListener, GetFeedbackTask.GetFeedbackListener, PostFeedbackTask.PostFeedbackListener, RefundGetTask.RefundGetListener {
    private String orderId;
    /**
     * Null means no refund result is waiting to be announced. onResume shows the message once and
     * then clears both fields.
     */
    private Boolean refundSuccess;
    private String refundMessage;

    private MainActivity mainActivity;
    private RelativeLayout rootView;
    private LinearLayout marketplace_order_info;
    private ImageView marketplace_order_info_progress;
    private ImageView marketplace_order_info_image;
    private TextView marketplace_order_info_info;

    private LinearLayout fragment_marketplace_order_messages;
    private ProgressBar fragment_marketplace_order_messages_progress;
    private OrderTask orderTask;
    private MessagesTask messagesTask;

    private Order order;
    private Profile profile;
    private MaterialDialog dialog;
    /**
     * Stays null until the refund request succeeds. It also stays null when the order has no
     * refund.
     */
    private Refund refund = null;

    @Override
    public void messagesError(String error) {
        fragment_marketplace_order_messages.setVisibility(View.GONE);
        fragment_marketplace_order_messages_progress.setVisibility(View.GONE);

        // Starts as true, so if the connectivity check throws, the generic error is shown instead
        // of the offline one.
        boolean connected = true;
        try {
            connected = mainActivity.hasNetworkAccess();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            String errorMessage = "There was an error fetching the messages for this order";
            if (!connected) {
                errorMessage = "You appear to be offline. \n\nPlease check your connection and try again.";
            }

            new MaterialDialog.Builder(mainActivity)
                    .content(errorMessage)
                    .positiveText("Ok")
                    .positiveColor(ContextCompat.getColor(mainActivity, R.color.myAction))
                    .theme(Theme.LIGHT)
                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void newMessageComplete(Message message, String orderId) {
        try {
            // The send button is enabled again on success and on error, so the user can always
            // send another message.
            rootView.findViewById(R.id.fragment_marketplace_order_messages_new_button).setClickable(true);
            Snackbar.make(rootView, "Message sent", Snackbar.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Reloads the whole message list from the server so the new message appears there.
        messagesTask = new MessagesTask(this, getContext());
        OkHttpWrapper.runAuthenticated(messagesTask, "https://api.valvivia.com/marketplace/orders/" + order.getId() + "/messages");

        ((EditText) rootView.findViewById(R.id.fragment_marketplace_order_messages_new_input)).setText("");
    }

    @Override
    public void newMessageError(String error) {
        try {
            rootView.findViewById(R.id.fragment_marketplace_order_messages_new_button).setClickable(true);
            new MaterialDialog.Builder(mainActivity)
                    .content("There was an error sending your message\n\n" + error)
                    .positiveText("Ok")
                    .positiveColor(ContextCompat.getColor(mainActivity, R.color.myAction))
                    .theme(Theme.LIGHT)
                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails with ClassCastException if the host is any other activity.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps `order` across rotation. That lets onResume redraw without
        // another request.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        // Throws if the fragment was created without arguments. "orderId" is the only required
        // key.
        this.orderId = getArguments().getString("orderId");
        this.refundSuccess = getArguments().getBoolean("refundSuccess", false);
        this.refundMessage = getArguments().getString("refundMessage");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_marketplace_order, container, false);

        marketplace_order_info = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_order_info);
        marketplace_order_info_progress = (ImageView) rootView.findViewById(R.id.fragment_marketplace_order_info_progress);
        Glide.with(this).asGif().load(Uri.parse("file:///android_asset/loading.gif")).into(marketplace_order_info_progress);

        marketplace_order_info_image = (ImageView) rootView.findViewById(R.id.fragment_marketplace_order_info_image);
        marketplace_order_info_info = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_info_info);

        try {
            marketplace_order_info_info.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Callbacks that arrive after detach find this null. Most of them wrap their use of it in
        // try/catch.
        mainActivity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mainActivity.setStatusBarPadding(true);

        if (isVisible()) {
            mainActivity.generateDrawer();
        }

        // A cached order is drawn straight away and the loading panel is hidden. Only a first
        // visit or a failed load fetches it again.
        if (order != null) {
            drawOrder();
            marketplace_order_info.setVisibility(View.GONE);
        }
        else {
            fetchOrder();
        }

        try {
            Bundle params = new Bundle();
            params.putString("screen_name", "Order");
            params.putString("screen_class", "OrderFragment");
            Analytics.log("screen_view", params);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        // The message is shown only when it is non-empty. Both fields are then reset, so a later
        // resume does not repeat it. With an empty message the fields are left as they are.
        if (refundSuccess != null) {
            if (refundMessage != null && refundMessage.length() > 0) {
                try {
                    // Snackbar.make throws if rootView has no suitable parent. In that case a
                    // Toast is used instead.
                    Snackbar.make(rootView, refundMessage, Snackbar.LENGTH_LONG).show();
                } catch (Exception ex) {
                    try {
                        Toast.makeText(mainActivity, refundMessage, Toast.LENGTH_LONG).show();
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                }

                refundSuccess = null;
                refundMessage = null;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Pending requests are cancelled and their references dropped when the screen stops.
        // Otherwise they could call back into views that no longer exist.
        if (messagesTask != null) {
            try {
                messagesTask.cancel(true);
                messagesTask = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (orderTask != null) {
            try {
                orderTask.cancel(true);
                orderTask = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void orderComplete(Order order, Profile profile) {
        this.order = order;
        this.profile = profile;

        // Hides the loading and error panel before drawing. The same panel is reused by
        // orderError.
        marketplace_order_info.setVisibility(View.GONE);
        marketplace_order_info_progress.setVisibility(View.GONE);
        marketplace_order_info_image.setVisibility(View.GONE);
        marketplace_order_info_info.setVisibility(View.GONE);

        drawOrder();

        // The refund request starts only after the order has been drawn. That way its result can
        // fill in views that drawOrder has already set up.
        try {
            RefundGetTask refundGetTask = new RefundGetTask(getContext(), this);
            OkHttpWrapper.runAuthenticated(refundGetTask, "https://api.valvivia.com/marketplace/orders/"+orderId+"/refund");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void orderError(String error) {
        // Reuses the loading panel as an error panel. The spinner is hidden and the image and
        // message are shown.
        marketplace_order_info.setVisibility(View.VISIBLE);
        marketplace_order_info_progress.setVisibility(View.GONE);
        marketplace_order_info_image.setVisibility(View.VISIBLE);
        marketplace_order_info_info.setVisibility(View.VISIBLE);
        marketplace_order_info_info.setText("Could not fetch order from Discogs. \n" + error);
    }

    @Override
    public void orderShippingFeeComplete(Order order) {
        this.order = order;

        // The order returned by the fee update is drawn at once, and a full reload follows.
        fetchOrder();
        drawOrder();

        try {
            Snackbar.make(rootView, "Shipping fee successfully set", Snackbar.LENGTH_LONG).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void orderShippingFeeError(String error) {
        new MaterialDialog.Builder(mainActivity)
                .content("There was an error updating your shipping fee\n\n" + error)
                .positiveText("Ok")
                .positiveColor(ContextCompat.getColor(mainActivity, R.color.myAction))
                .theme(Theme.LIGHT)
                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                .show();
    }

    @Override
    public void orderUpdateComplete(Order order) {
        try {
            Snackbar.make(rootView, "Order successfully updated", Snackbar.LENGTH_SHORT).show();
        } catch (Exception ex) {
            try {
                Toast.makeText(mainActivity, "Order successfully updated", Toast.LENGTH_SHORT).show();
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }

        try {
            // The order returned by the update is drawn immediately. A full reload is then
            // scheduled 500 ms later.
            this.order = order;
            drawOrder();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fetchOrder();
                }
            }, 500);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // Tells the orders list that an order changed. This is skipped when that list fragment
            // does not exist.
            if (mainActivity != null && mainActivity.ordersFragment != null) {
                mainActivity.ordersFragment.setOrderUpdated();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void orderUpdateError(String error) {
        try {
            Snackbar.make(rootView, "Could not update order.\n" + error, Snackbar.LENGTH_SHORT).show();
        } catch (Exception ex) {
            try {
                Toast.makeText(mainActivity, "Could not update order.\n" + error, Toast.LENGTH_SHORT).show();
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
    }

    @Override
    public void postFeedbackListenerComplete() {
        try {
            // Moves the dialog to step 3 with only its header left visible. The dialog closes
            // itself after 600 ms.
            CardView feedbackCard = (CardView) dialog.getCustomView();

            feedbackCard.findViewById(R.id.card_feedback_step1).setVisibility(View.INVISIBLE);
            feedbackCard.findViewById(R.id.card_feedback_step2).setVisibility(View.INVISIBLE);
            feedbackCard.findViewById(R.id.card_feedback_step3).setVisibility(View.VISIBLE);
            feedbackCard.findViewById(R.id.card_feedback_loading).setVisibility(View.INVISIBLE);

            feedbackCard.findViewById(R.id.card_feedback_step3_description).setVisibility(View.GONE);
            feedbackCard.findViewById(R.id.card_feedback_step3_info).setVisibility(View.GONE);
            feedbackCard.findViewById(R.id.card_feedback_step3_divider).setVisibility(View.GONE);
            feedbackCard.findViewById(R.id.card_feedback_buttons).setVisibility(View.INVISIBLE);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        dialog.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, 600);

            // Reloads the feedback for this order so the new entry shows up.
            try {
                GetFeedbackTask task = new GetFeedbackTask(this, getContext());
                OkHttpWrapper.runAuthenticated(task, "https://api.valvivia.com/marketplace/orders/" + orderId + "/feedback");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            // If the dialog cannot be updated, it is closed instead, so it is never left stuck on
            // the loading view.
            try {
                dialog.dismiss();
            } catch (Exception exx) {
                exx.printStackTrace();
            }
        }

        // Runs whether or not the dialog update succeeded.
        fetchOrder();
    }

    @Override
    public void postFeedbackListenerError(String error) {
        try {
            // Returns the dialog to step 2 with the user's input kept, so the feedback can be sent
            // again.
            CardView feedbackCard = (CardView) dialog.getCustomView();
            feedbackCard.findViewById(R.id.card_feedback_step1).setVisibility(View.INVISIBLE);
            feedbackCard.findViewById(R.id.card_feedback_step2).setVisibility(View.VISIBLE);
            feedbackCard.findViewById(R.id.card_feedback_step3).setVisibility(View.INVISIBLE);
            feedbackCard.findViewById(R.id.card_feedback_loading).setVisibility(View.INVISIBLE);

            // The snackbar is anchored to the card so that it appears inside the dialog.
            Snackbar.make(feedbackCard, "Error. "+error, Snackbar.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                dialog.dismiss();
            } catch (Exception exx) {
                exx.printStackTrace();
            }
        }
    }

    @Override
    public void refundGetComplete(Refund refund) {
        try {
            this.refund = refund;

            TextView refundStatus = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_status_refund_desc);
            try {
                refundStatus.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Only the latest sent refund is described here. If it has no timestamp, the relative
            // time is left out.
            if (refund != null && refund.getLastRefundSent() != null) {
                Event latestRefund = refund.getLastRefundSent();

                if (latestRefund.getTs() != null) {
                    refundStatus.setText("You have issued a " + latestRefund.getAmount().getFormatted() + " refund " + DateUtils.getRelativeTimeSpanString(latestRefund.getTs().getTime()) + ".");
                }
                else {
                    refundStatus.setText("You have issued a " + latestRefund.getAmount().getFormatted() + " refund.");
                }
                refundStatus.setVisibility(View.VISIBLE);
            }


            // show refund info on order items card

            LinearLayout refundLay = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_order_items_refund);
            TextView refundTitle = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_items_refund_title);
            TextView refundText = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_items_refund_text);

            try {
                // The items card appears only when at least one refund event has been sent.
                // Otherwise the refund row keeps its layout visibility.
                if (refund != null && refund.getEvents() != null && refund.getEventsSent() > 0) {
                    // The currency is taken from the first event, and every event's amount is
                    // added under that one symbol. If the symbol lookup fails, the abbreviation is
                    // shown instead.
                    String currency = refund.getEvents().get(0).getAmount().getCurr_abbr();
                    try {
                        currency = mainActivity.getCurrencies().getCurrencyByAbbr(currency).getSymbol();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    double refundTotal = 0.0;
                    for (Event refundE : refund.getEvents()) {
                        // Only events with status "sent" count towards the total.
                        if (refundE.getStatus().equals("sent")) {
                            refundTotal += refundE.getAmount().getValue();
                        }
                    }

                    if (refund.getEventsSent() > 1) {
                        refundTitle.setText("Refunds");
                    }
                    else {
                        refundTitle.setText("Refund");
                    }

                    // Always prints two decimals with grouping. For example, 1234.5 prints as
                    // "1,234.50".
                    DecimalFormat df = new DecimalFormat("#,###.00");
                    refundText.setText(currency + df.format(refundTotal));

                    refundLay.setVisibility(View.VISIBLE);
                }

                refundTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                refundText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

                // Built from whatever text the title and amount views currently hold. This happens
                // even when the refund row is hidden.
                String contentDesc = "";
                contentDesc += refundTitle.getText() + " ";
                contentDesc += refundText.getText();

                refundLay.setContentDescription(contentDesc);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Called only after `refund` has been stored.
            drawUpdateButton();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void refundGetError(String error) {
        // A failed refund lookup is only logged. The refund views stay as they were and `refund`
        // stays null.
        if (error != null) {
            Log.e("Refund error", error);
        }
    }

}
