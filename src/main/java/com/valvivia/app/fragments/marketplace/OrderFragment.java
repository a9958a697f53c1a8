/*
 * Loads one marketplace order, draws it for the signed-in seller and lets them set shipping,
 * change status, message the buyer, leave feedback and open the web refund page. onResume redraws
 * a retained order or calls fetchOrder; orderComplete stores the order and profile, calls
 * drawOrder, then requests the refund record, whose callback stores it and reruns
 * drawUpdateButton. drawOrder starts the messages request and, while feedbackLeft is null, the
 * feedback request, so those sections fill in later from their callbacks. The fields order,
 * refund, messages, feedbackLeft and orderTotal carry state between these callbacks, and
 * fullyRefunded combines order, refund, messages and orderTotal.
 */
package com.valvivia.app.fragments.marketplace;

import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.fragments.profile.ProfileFragment;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.objects.account.FeedbackLeft;
import com.valvivia.app.objects.account.Profile;
import com.valvivia.app.objects.account.orders.Messages;
import com.valvivia.app.objects.account.orders.Order;
import com.valvivia.app.objects.account.refund.Refund;
import com.valvivia.app.tasks.profile.marketplace.GetFeedbackTask;
import com.valvivia.app.tasks.profile.marketplace.MessagesTask;
import com.valvivia.app.tasks.profile.marketplace.NewMessageTask;
import com.valvivia.app.tasks.profile.marketplace.PostFeedbackTask;
import com.valvivia.app.tasks.profile.marketplace.ShippingFeeTask;
import com.valvivia.app.tasks.profile.marketplace.seller.OrderTask;
import com.valvivia.app.tasks.profile.marketplace.seller.OrderUpdateTask;
import com.valvivia.app.tasks.profile.marketplace.seller.RefundGetTask;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.Html;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.ScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.afollestad.materialdialogs.Theme;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.orders.Item;
import com.valvivia.app.objects.marketplace.Tax;
import com.valvivia.app.objects.search.SearchRow;
import com.google.android.material.snackbar.Snackbar;
import java.util.ArrayList;
import zendesk.support.guide.ViewArticleActivity;
import android.widget.Toast;
import androidx.core.content.ContextCompat;
import com.afollestad.materialdialogs.DialogAction;
import com.valvivia.app.objects.account.orders.Message;
import com.valvivia.app.objects.account.refund.Event;
import java.math.BigDecimal;
import java.util.List;
import zendesk.core.Zendesk;
import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.request.RequestActivity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.app.Activity;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.cardview.widget.CardView;
import com.bumptech.glide.Glide;

/**
 * Shows one marketplace order, with its messages, feedback and refunds, to its seller, and sends a
 * buyer on to PurchaseFragment. It is the listener of each task it starts, so the results of the
 * order, message, shipping fee, new message, order update, feedback and refund tasks come back
 * here. The host activity must be a MainActivity. The fragment is retained across configuration
 * changes, so the fetched order and refund outlive a rotation.
 */
public class OrderFragment extends Fragment implements MessagesTask.MessagesListener, ShippingFeeTask.OrderShippingFeeListner, NewMessageTask.NewMessageListener, OrderUpdateTask.OrderUpdateListener, OrderTask.OrderListener, GetFeedbackTask.GetFeedbackListener, PostFeedbackTask.PostFeedbackListener, RefundGetTask.RefundGetListener {

    /**
     * Order id read from the "orderId" argument in onCreate. fetchOrder hands it to OrderTask, and
     * the feedback and refund requests, the refund return URL and most analytics events build on
     * it. The messages, shipping fee, post feedback and new message requests use order.getId()
     * instead, so those run only once an order has been loaded.
     */
    private String orderId;
    /**
     * Root of the layout inflated in onCreateView. Every draw method and callback finds its views
     * through it, so none of them can run before onCreateView has assigned it.
     */
    private RelativeLayout rootView;
    /**
     * Host activity cast in onAttach and set back to null in onDetach. Most image loads and
     * several dialogs test it first, because Glide and the dialog builders need an attached
     * fragment and a live activity context.
     */
    private MainActivity mainActivity;
    /**
     * Messages section views. drawOrder assigns all three just before it starts the messages
     * request, so messagesComplete and messagesError find them already set when they hide the
     * progress bar, clear the list or hide the section.
     */
    private LinearLayout fragment_marketplace_order_messages;
    private ProgressBar fragment_marketplace_order_messages_progress;
    private LinearLayout fragment_marketplace_order_messages_container;
    /**
     * Loading and error panel shown while the order is being fetched. orderComplete hides all four
     * views, while orderError shows the panel, its image and its text with the error message and
     * hides only the animated progress image.
     */
    private LinearLayout marketplace_order_info;
    private ImageView marketplace_order_info_image;
    private TextView marketplace_order_info_info;
    private ImageView marketplace_order_info_progress;
    /**
     * The send-feedback dialog that is currently open. showSendFeedback clears it before building
     * a new one, the card's Cancel button dismisses it, and postFeedbackListenerComplete and
     * postFeedbackListenerError reach the card's steps through its custom view.
     */
    private MaterialDialog dialog;
    /**
     * Profile delivered together with the order to orderComplete. drawBuyer reads the buyer's star
     * rating, percentage, rating count and avatar URL from it. The seller card instead reads the
     * profile stored by RealmService.
     */
    private Profile profile;
    /**
     * Requests kept so that onStop can cancel them. Both references are replaced on each new
     * request and set back to null after a cancel. The feedback, refund, shipping and update tasks
     * are not held anywhere, so nothing cancels them.
     */
    private MessagesTask messagesTask;
    private OrderTask orderTask;
    /**
     * Refund outcome passed in the arguments. refundSuccess is read with getBoolean and a default
     * of false, so it is non-null after onCreate. onResume shows refundMessage once and then sets
     * both fields to null, but only when the message is non-empty; an empty or missing message
     * leaves both as they were.
     */
    private String refundMessage;
    private Boolean refundSuccess;

    /**
     * The order being shown. It stays null until orderComplete runs, and the shipping-fee and
     * status-update callbacks replace it with the order they return. Because the instance is
     * retained, onResume can redraw from this field without starting a new fetch.
     */
    private Order order;

    /**
     * Sum of the items total, the shipping value and every positive tax, worked out near the end
     * of drawOrder. fullyRefunded compares the refund amounts found in messages against it. For
     * example, a total of 20.00, shipping of 4.50 and one tax of 1.20 give 25.70. It stays null
     * until drawOrder has reached the totals.
     */
    private Double orderTotal = null;

    /**
     * Refund record set by refundGetComplete. drawUpdateButton reads isEligible from it to decide
     * whether the status list offers the web refund entry, and fullyRefunded adds up its events.
     * It stays null until the refund request succeeds.
     */
    private Refund refund = null;

    /**
     * Order messages stored by messagesComplete before anything else runs there, even when the
     * list inside turns out to be null. fullyRefunded sums the refund amounts found in these
     * messages.
     */
    private Messages messages = null;

    /**
     * Rating chosen in the feedback dialog: "positive", "neutral" or "negative", or null before a
     * choice is made. The Next button refuses to advance while it is null, and Cancel sets it back
     * to null. showSendFeedback itself does not reset it, so a choice from an earlier dialog that
     * was not cancelled is still set when a new dialog opens.
     */
    private String selected = null;

    /**
     * Fills the buyer card from the order and from the profile field. It sets the username, the
     * five stars, the rating line, the avatar and the content description, and wires a click that
     * opens the buyer's profile. It reads order.getBuyer() and this.profile without guarding
     * either, so orderComplete must have set both before it runs.
     */
    private void drawBuyer() {
        TextView userName = rootView.findViewById(R.id.fragment_marketplace_order_buyer_username);
        userName.setText(order.getBuyer().getUsername());

        ImageView avatar = rootView.findViewById(R.id.fragment_marketplace_order_buyer_avatar);
        avatar.setContentDescription(order.getBuyer().getUsername());

        LinearLayout stars = rootView.findViewById(R.id.fragment_marketplace_order_buyer_stars);
        TextView rating = rootView.findViewById(R.id.fragment_marketplace_order_buyer_number);
        ImageView star1 = rootView.findViewById(R.id.fragment_marketplace_order_buyer_star_1);
        ImageView star2 = rootView.findViewById(R.id.fragment_marketplace_order_buyer_star_2);
        ImageView star3 = rootView.findViewById(R.id.fragment_marketplace_order_buyer_star_3);
        ImageView star4 = rootView.findViewById(R.id.fragment_marketplace_order_buyer_star_4);
        ImageView star5 = rootView.findViewById(R.id.fragment_marketplace_order_buyer_star_5);

        // Stars are chosen by exact equality against half steps from 5.0 down to 0, so the rating
        // has to arrive already rounded to a multiple of 0.5. For example, 3.5 gives three full
        // stars, one half star and one empty star, while 2.0 gives two full and three empty. Any
        // other value, such as 3.7, falls through to the last branch.
        if (this.profile.getBuyer_rating_stars() == 5.0) {
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star_full);
            star3.setImageResource(R.drawable.ic_star_full);
            star4.setImageResource(R.drawable.ic_star_full);
            star5.setImageResource(R.drawable.ic_star_full);
        } else if (this.profile.getBuyer_rating_stars() == 4.5) {
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star_full);
            star3.setImageResource(R.drawable.ic_star_full);
            star4.setImageResource(R.drawable.ic_star_full);
            star5.setImageResource(R.drawable.ic_star_half_full);
        } else if (this.profile.getBuyer_rating_stars() == 4.0) {
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star_full);
            star3.setImageResource(R.drawable.ic_star_full);
            star4.setImageResource(R.drawable.ic_star_full);
            star5.setImageResource(R.drawable.ic_star);
        } else if (this.profile.getBuyer_rating_stars() == 3.5) {
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star_full);
            star3.setImageResource(R.drawable.ic_star_full);
            star4.setImageResource(R.drawable.ic_star_half_full);
            star5.setImageResource(R.drawable.ic_star);
        } else if (this.profile.getBuyer_rating_stars() == 3.0) {
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star_full);
            star3.setImageResource(R.drawable.ic_star_full);
            star4.setImageResource(R.drawable.ic_star);
            star5.setImageResource(R.drawable.ic_star);
        } else if (this.profile.getBuyer_rating_stars() == 2.5) {
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star_full);
            star3.setImageResource(R.drawable.ic_star_half_full);
            star4.setImageResource(R.drawable.ic_star);
            star5.setImageResource(R.drawable.ic_star);
        } else if (this.profile.getBuyer_rating_stars() == 2.0) {
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star_full);
            star3.setImageResource(R.drawable.ic_star);
            star4.setImageResource(R.drawable.ic_star);
            star5.setImageResource(R.drawable.ic_star);
        } else if (this.profile.getBuyer_rating_stars() == 1.5) {
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star_half_full);
            star3.setImageResource(R.drawable.ic_star);
            star4.setImageResource(R.drawable.ic_star);
            star5.setImageResource(R.drawable.ic_star);
        } else if (this.profile.getBuyer_rating_stars() == 1.0) {
            star1.setImageResource(R.drawable.ic_star_full);
            star2.setImageResource(R.drawable.ic_star);
            star3.setImageResource(R.drawable.ic_star);
            star4.setImageResource(R.drawable.ic_star);
            star5.setImageResource(R.drawable.ic_star);
        } else if (this.profile.getBuyer_rating_stars() == 0.5) {
            star1.setImageResource(R.drawable.ic_star_half_full);
            star2.setImageResource(R.drawable.ic_star);
            star3.setImageResource(R.drawable.ic_star);
            star4.setImageResource(R.drawable.ic_star);
            star5.setImageResource(R.drawable.ic_star);
        } else if (this.profile.getBuyer_rating_stars() == 0) {
            star1.setImageResource(R.drawable.ic_star);
            star2.setImageResource(R.drawable.ic_star);
            star3.setImageResource(R.drawable.ic_star);
            star4.setImageResource(R.drawable.ic_star);
            star5.setImageResource(R.drawable.ic_star);
        } else {
            // A rating off the half-step grid hides the whole star row rather than showing a
            // partial or misleading row of stars.
            stars.setVisibility(View.GONE);
            rating.setText("Could not fetch any buyer ratings");
        }

        // Font setup is wrapped because TypefaceService can throw. A failure is only logged and
        // the views keep their default font, which is why the same try and catch pattern wraps
        // every typeface block in this class.
        try {
            rating.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            TextView buyer_username = rootView.findViewById(R.id.fragment_marketplace_order_buyer_username);
            buyer_username.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            TextView username_title = rootView.findViewById(R.id.fragment_marketplace_order_buyer_username_title);
            username_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The pattern groups thousands, so a rating count of 12345 is shown as "12,345 ratings".
        // The percentage before it is printed exactly as the profile returns it, with two spaces
        // after the percent sign.
        NumberFormat formatter = new DecimalFormat("#,###");
        rating.setText(this.profile.getBuyer_rating() + "%  (" + formatter.format(this.profile.getBuyer_num_ratings()) + " ratings)");

        // The person icon is set first as a placeholder so the avatar view is never empty while
        // Glide loads. The colour filter is fully transparent, which leaves the drawable's own
        // colours showing.
        ImageView imageView = rootView.findViewById(R.id.fragment_marketplace_order_buyer_avatar);
        imageView.setImageResource(R.drawable.ic_item_person);
        imageView.setColorFilter(Color.argb(0, 255, 255, 255));

        // Both Glide loads are skipped while mainActivity is null, because Glide needs an attached
        // fragment to start a request. A missing or failing URL falls back to the round default
        // avatar, and the loaded image is cropped to a circle.
        if (this.profile != null && this.profile.getAvatar_url() != null && this.mainActivity != null) {
            GlideApp.with(this)
                    .load(this.profile.getAvatar_url())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .circleCrop()
                    .fallback(R.drawable.avatar_small_round)
                    .error(R.drawable.avatar_small_round)
                    .into(imageView);
        } else if (this.mainActivity != null) {
            GlideApp.with(this)
                    .load(R.drawable.avatar_small_round)
                    .circleCrop()
                    .into(imageView);
        }

        // Tapping the buyer card first logs an analytics event named after the buyer. It then
        // opens ProfileFragment for that username, replacing the main container and adding a
        // back-stack entry under the Profile name, so Back returns to this order.
        rootView.findViewById(R.id.fragment_marketplace_order_buyer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("content_type", order.getBuyer().getUsername());
                    Analytics.log("order_click_buyer", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (order != null) {
                    try {
                        // A null username and the single literal account name tested here open
                        // nothing. Any exception while building the profile fragment is only
                        // logged.
                        if (order.getBuyer().getUsername() != null && !order.getBuyer().getUsername().equals("Discogs")) {
                            Fragment fragment = new ProfileFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("username", order.getBuyer().getUsername());
                            fragment.setArguments(bundle);
                            mainActivity.getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.container, fragment).addToBackStack(MyFragments.Profile.name())
                                    .commit();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The content description is built last so it reads the final username and rating texts,
        // giving screen readers one spoken summary for the whole buyer card.
        rootView.findViewById(R.id.fragment_marketplace_order_buyer).setContentDescription("Buyer " + userName.getText() + ". " + rating.getText() + ". ");
    }

    /**
     * Feedback for this order, filled by getFeedbackComplete and set back to null by
     * getFeedbackError. drawOrder uses null here as the signal to request feedback; once it is
     * set, later redraws reuse it without a new request.
     */
    private FeedbackLeft feedbackLeft;

    /**
     * Draws the feedback left for the buyer. A for_buyer entry flagged as removed shows only a
     * removal notice; otherwise the content block shows the signed-in avatar, the seller's
     * username, a rating badge, a relative date and the comment. When there is no feedback, or no
     * buyer part, the content block is hidden.
     */
    private void drawBuyerFeedback() {
        if (this.feedbackLeft != null && feedbackLeft.getFor_buyer() != null) {
            // getRemoved returns a Boolean, so it is null-checked before unboxing. A null flag
            // counts as not removed.
            if (this.feedbackLeft.getFor_buyer().getRemoved() != null && this.feedbackLeft.getFor_buyer().getRemoved() ) {
                TextView feedback_removed = rootView.findViewById(R.id.fragment_marketplace_order_buyer_feedback_removed);
                feedback_removed.setVisibility(View.VISIBLE);
                try {
                    feedback_removed.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                View feedback_content = rootView.findViewById(R.id.fragment_marketplace_order_buyer_feedback_content);
                feedback_content.setVisibility(View.VISIBLE);

                ImageView imageView = rootView.findViewById(R.id.fragment_marketplace_order_buyer_feedback_avatar);
                imageView.setImageResource(R.drawable.ic_item_person);
                imageView.setColorFilter(Color.argb(0, 255, 255, 255));

                // The avatar shown is the stored profile's, not one from the order. An empty URL
                // string counts as missing and falls back to the default round avatar, as does a
                // null profile.
                if (this.mainActivity != null && RealmService.getProfile() != null && RealmService.getProfile().getAvatar_url() != null && RealmService.getProfile().getAvatar_url().length() > 0 ) {
                    GlideApp.with(this)
                            .load(RealmService.getProfile().getAvatar_url())
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .circleCrop()
                            .fallback(R.drawable.avatar_small_round)
                            .error(R.drawable.avatar_small_round)
                            .into(imageView);
                } else if (this.mainActivity != null) {
                    GlideApp.with(this)
                            .load(R.drawable.avatar_small_round)
                            .circleCrop()
                            .into(imageView);
                }

                TextView username = rootView.findViewById(R.id.fragment_marketplace_order_buyer_feedback_username);
                // The label under the feedback avatar is the order seller's username.
                username.setText(order.getSeller().getUsername());

                LinearLayout layout = rootView.findViewById(R.id.fragment_marketplace_order_buyer_feedback_type_back);
                ImageView image = rootView.findViewById(R.id.fragment_marketplace_order_buyer_feedback_type_image);
                TextView type = rootView.findViewById(R.id.fragment_marketplace_order_buyer_feedback_type);

                // Rating strings are matched exactly, case included. Any other value leaves the
                // badge background, image and text as the layout defines them. The background is
                // only changed while the activity is attached, since its resources are needed to
                // load the drawable.
                if (this.feedbackLeft.getFor_buyer().getRating().equals("Positive")) {
                    if (this.mainActivity != null) {
                        layout.setBackground(this.mainActivity.getResources().getDrawable(R.drawable.rounded_positive));
                    }
                    image.setImageResource(R.drawable.thumbs_up);
                    type.setText("Positive");
                } else if (this.feedbackLeft.getFor_buyer().getRating().equals("Negative")) {
                    if (this.mainActivity != null) {
                        layout.setBackground(this.mainActivity.getResources().getDrawable(R.drawable.rounded_negative));
                    }
                    image.setImageResource(R.drawable.thumbs_down);
                    type.setText("Negative");
                } else if (this.feedbackLeft.getFor_buyer().getRating().equals("Neutral")) {
                    if (this.mainActivity != null) {
                        layout.setBackground(this.mainActivity.getResources().getDrawable(R.drawable.rounded_neutral));
                    }
                    image.setImageResource(R.drawable.thumbs_side);
                    type.setText("Neutral");
                }

                TextView date = rootView.findViewById(R.id.fragment_marketplace_order_buyer_feedback_feedback_date);
                try {
                    // The date string carries no zone, so it is read as if it were in the fixed
                    // "EST" zone, which in Java is five hours behind UTC with no daylight saving.
                    // A time of 12:00:00 is therefore read as 17:00 UTC before being shown
                    // relative to now, such as "3 days ago". If parsing fails, the raw string is
                    // shown.
                    DateFormat sourceDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    sourceDF.setTimeZone(TimeZone.getTimeZone("EST"));
                    Date dateConv = sourceDF.parse(this.feedbackLeft.getFor_buyer().getDate_added());
                    date.setText(DateUtils.getRelativeTimeSpanString(dateConv.getTime()));
                } catch (Exception e) {
                    date.setText(this.feedbackLeft.getFor_buyer().getDate_added());
                }

                TextView feedback_text = rootView.findViewById(R.id.fragment_marketplace_order_buyer_feedback_feedback_text);
                // A null or empty comment hides the text view. A comment made only of spaces still
                // shows, as an empty line after trimming.
                if (this.feedbackLeft.getFor_buyer().getComment() != null && !this.feedbackLeft.getFor_buyer().getComment().equals("")) {
                    feedback_text.setText(this.feedbackLeft.getFor_buyer().getComment().trim());
                } else {
                    feedback_text.setVisibility(View.GONE);
                }

                // Built after all four texts are set, so the spoken summary matches what is drawn
                // on screen.
                rootView.findViewById(R.id.fragment_marketplace_order_buyer_feedback_content).setContentDescription("Feedback from " + username.getText() + ". " + feedback_text.getText() + ". " + date.getText() + ". " + type.getText() + ". ");

                try {
                    TextView feedback_title = rootView.findViewById(R.id.fragment_marketplace_order_buyer_feedback_username_title);
                    feedback_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    username.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    type.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    date.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    feedback_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // With no feedback, or an error fetching it, the content block is hidden; the removal
            // notice keeps whatever visibility the layout gives it.
            rootView.findViewById(R.id.fragment_marketplace_order_buyer_feedback_content).setVisibility(View.GONE);
        }
    }

    // Draws the order view for the seller: the status strip, shipping and help
    // links, the buyer address, messages, tracking, the items and the totals.
    // A buyer is sent to the purchase view instead.
    private void drawOrder() {
        // Nothing is drawn until an order exists and a profile is stored, since the role check
        // below and the seller card both read the stored profile.
        if (order == null || RealmService.getProfile() == null) {
            return;
        }
        boolean isBuyer = false;
        boolean isSeller = false;
        // The role comes from comparing the stored username with the order's seller first and
        // buyer second, so a user who matched both would get the seller view. If a username is
        // null the exception is logged and both flags stay false, which leads to the mismatch
        // dialog.
        try {
            if (RealmService.getProfile().getUsername().equals(order.getSeller().getUsername())) {
                isSeller = true;
            } else if (RealmService.getProfile().getUsername().equals(order.getBuyer().getUsername())) {
                isBuyer = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A buyer is moved to the purchase screen. This fragment is removed and its back-stack
        // entry popped first, then PurchaseFragment is pushed with the order id as "purchaseId",
        // so the order screen is not left underneath. setUpSupport still runs at the end of this
        // method on this path.
        if (isBuyer) {
            try {
                FragmentManager fmgrWiper = mainActivity.getSupportFragmentManager();
                FragmentTransaction txWipe = fmgrWiper.beginTransaction();
                txWipe.remove(this);
                txWipe.commit();
                fmgrWiper.popBackStack();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Fragment listingFragment = new PurchaseFragment();
            Bundle extras = new Bundle();
            extras.putString("purchaseId", order.getId());
            listingFragment.setArguments(extras);
            FragmentTransaction tx = mainActivity.getSupportFragmentManager().beginTransaction();
            tx.replace(R.id.container, listingFragment, MyFragments.Purchase.name()).addToBackStack(MyFragments.Purchase.name()).commit();
        } else {
            // A user who is neither buyer nor seller sees an empty screen with the scroll view
            // hidden and a dialog that cannot be dismissed by tapping outside. Its button, or a
            // cancel, goes back through the activity, falling back to getActivity when
            // mainActivity is null.
            if (!isSeller) {
                rootView.findViewById(R.id.fragment_marketplace_order_scroll).setVisibility(View.GONE);
                try {
                    new MaterialDialog.Builder(mainActivity)
                            .content("Could not open order. \n\nUsername does not match buyer or seller. ")
                            .positiveText("Ok")
                            .positiveColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myGrayDark))
                            .cancelable(false)
                            .theme(Theme.LIGHT)
                            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onAny(MaterialDialog dialog) {
                                    if (mainActivity != null) {
                                        mainActivity.onBackPressed();
                                    } else if (getActivity() != null) {
                                        getActivity().onBackPressed();
                                    }
                                }
                            })
                            .cancelListener(new DialogInterface.OnCancelListener() {
                                public void onCancel(DialogInterface dialog) {
                                    if (mainActivity != null) {
                                        mainActivity.onBackPressed();
                                    } else if (getActivity() != null) {
                                        getActivity().onBackPressed();
                                    }
                                }
                            })
                            .show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Each status step on the strip has a row, a round background and an icon text.
                // The rows are shown or hidden per status further down, and every step but Order
                // Changed gets a click listener that explains it.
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
                // Each step's click logs an analytics event with the step name and then shows a
                // dialog holding the same text that the description line below the strip shows for
                // that status.
                fragment_marketplace_order_statuses_new.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            Bundle params = new Bundle();
                            params.putString("content_type", "New Order");
                            Analytics.log("order_click_status", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        new MaterialDialog.Builder(mainActivity)
                                .title("New Order")
                                .content("The buyer is waiting for you to add a shipping price.  Please add shipping and set this order to Invoice Sent so the buyer can pay as soon as possible.  Sellers are expected to update new orders within 4 days. ")
                                .positiveText("Ok")
                                .positiveColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myGrayDark))
                                .theme(Theme.LIGHT)
                                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .show();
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
                        new MaterialDialog.Builder(mainActivity)
                                .title("Buyer Contacted")
                                .content("Be sure to update the order to Invoice Sent once you have received any needed information from the Buyer.")
                                .positiveText("Ok")
                                .positiveColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myGrayDark))
                                .theme(Theme.LIGHT)
                                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .show();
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
                        new MaterialDialog.Builder(mainActivity)
                                .title("Invoice Sent")
                                .content("Waiting for the buyer to pay, then you can ship the order. ")
                                .positiveText("Ok")
                                .positiveColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myGrayDark))
                                .theme(Theme.LIGHT)
                                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .show();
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
                        new MaterialDialog.Builder(mainActivity)
                                .title("Payment Pending")
                                .content("The buyer has initiated payment. Once you have received payment, please mail the order as soon as possible and update this order to Shipped. ")
                                .positiveText("Ok")
                                .positiveColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myGrayDark))
                                .theme(Theme.LIGHT)
                                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .show();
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
                        new MaterialDialog.Builder(mainActivity)
                                .title("Payment Received")
                                .content("You have confirmed that payment was received for this order, now it just needs to be mailed so you can update this order to Shipped. ")
                                .positiveText("Ok")
                                .positiveColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myGrayDark))
                                .theme(Theme.LIGHT)
                                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .show();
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
                        new MaterialDialog.Builder(mainActivity)
                                .title("In Progress")
                                .content("The seller is working on this order. ")
                                .positiveText("Ok")
                                .positiveColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myGrayDark))
                                .theme(Theme.LIGHT)
                                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .show();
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
                        new MaterialDialog.Builder(mainActivity)
                                .title("Shipped")
                                .content("You have shipped this order! Please be sure to communicate with the buyer if any issues arise. ")
                                .positiveText("Ok")
                                .positiveColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myGrayDark))
                                .theme(Theme.LIGHT)
                                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .show();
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
                        new MaterialDialog.Builder(mainActivity)
                                .title("Merged")
                                .content("You have merged 2 or more orders together.  The items from this order, and the other merged orders, have been added to a new order.")
                                .positiveText("Ok")
                                .positiveColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myGrayDark))
                                .theme(Theme.LIGHT)
                                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .show();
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
                        new MaterialDialog.Builder(mainActivity)
                                .title("Refund Sent")
                                .content("You have updated this order to \"Refund Sent\". Please be sure that you have initiated a refund via the original payment method used. ")
                                .positiveText("Ok")
                                .positiveColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myGrayDark))
                                .theme(Theme.LIGHT)
                                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .show();
                    }
                });
                // The title is the order's current status, and the text is picked by exact match
                // against four cancelled variants, with a generic sentence for any other cancelled
                // status.
                fragment_marketplace_order_statuses_cancelled.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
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
                        new MaterialDialog.Builder(mainActivity)
                                .title(title)
                                .content(description)
                                .positiveText("Ok")
                                .positiveColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myGrayDark))
                                .theme(Theme.LIGHT)
                                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                .show();
                    }
                });
                // The icons are code points in the icon font set just below, so they only render
                // correctly with that typeface applied.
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

                // If the icon font cannot be set, the whole strip is hidden rather than showing
                // the code points in a fallback font.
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


                // All steps are reset to neutral colours before the current one is highlighted, so
                // a redraw after a status change does not leave the previous highlight in place.
                // The New Order icon starts black while the others use the neutral text colour.
                try {
                    fragment_marketplace_order_statuses_new_icon.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, android.R.color.black));
                    fragment_marketplace_order_statuses_buyer_contacted_icon.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.order_neutral_text));
                    fragment_marketplace_order_statuses_invoice_sent_icon.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.order_neutral_text));
                    fragment_marketplace_order_statuses_payment_pending_icon.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.order_neutral_text));
                    fragment_marketplace_order_statuses_payment_received_icon.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.order_neutral_text));
                    fragment_marketplace_order_statuses_in_progress_icon.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.order_neutral_text));
                    fragment_marketplace_order_statuses_shipped_icon.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.order_neutral_text));
                    fragment_marketplace_order_statuses_merged_icon.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.order_neutral_text));
                    fragment_marketplace_order_statuses_changed_icon.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.order_neutral_text));
                    fragment_marketplace_order_statuses_refund_sent_icon.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.order_neutral_text));
                    fragment_marketplace_order_statuses_cancelled_icon.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.order_neutral_text));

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

                // statuses gathers the steps shown, in order, so the accessibility loop below can
                // say which position each step holds and how many steps there are.
                TextView fragment_marketplace_order_status_desc = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_status_desc);

                ArrayList<String> statuses = new ArrayList<String>();

                // For New Order the strip shows New Order, Payment Pending, Payment Received and
                // Shipped, and highlights the first. The connector after Shipped is hidden because
                // Shipped is the last step shown.
                if (order.getStatus().equals("New Order")) {
                    fragment_marketplace_order_statuses_new.setVisibility(View.VISIBLE);
                    fragment_marketplace_order_statuses_new_icon.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.order_neworder_text));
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
                    fragment_marketplace_order_statuses_buyer_contacted_icon.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.order_buyercontacted_text));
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
                    fragment_marketplace_order_statuses_invoice_sent_icon.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.order_invoicesent_text));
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
                    fragment_marketplace_order_statuses_payment_pending_icon.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.order_paymentpending_text));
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
                    fragment_marketplace_order_statuses_payment_received_icon.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.order_paymentreceived_text));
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
                    fragment_marketplace_order_statuses_in_progress_icon.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.order_inprogress_text));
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
                    fragment_marketplace_order_statuses_shipped_icon.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.order_shipped_text));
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
                    fragment_marketplace_order_statuses_merged_icon.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.order_merged_text));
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
                    fragment_marketplace_order_statuses_changed_icon.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.order_neutral_text));
                    fragment_marketplace_order_statuses_changed_background.setBackgroundResource(R.drawable.order_changed_large);

                    rootView.findViewById(R.id.fragment_marketplace_order_statuses_changed_after).setVisibility(View.GONE);
                    statuses.add("Order Changed");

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
                    fragment_marketplace_order_statuses_refund_sent_icon.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.order_neutral_text));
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
                    fragment_marketplace_order_statuses_cancelled_icon.setTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.order_cancelled_text));
                    fragment_marketplace_order_statuses_cancelled_background.setBackgroundResource(R.drawable.order_cancelled_large);
                    statuses.add("Cancelled");


                    if (order.getStatus().equals("Cancelled (Non-Paying Buyer)")) {
                        statuses.add(order.getStatus());
                        fragment_marketplace_order_status_desc.setText("You have cancelled this order because the buyer didn\'t pay. Negative feedback is automatically left for buyers when an order is cancelled as \"Non-Paying Buyer\".");
                    } else if (order.getStatus().equals("Cancelled (Item Unavailable)")) {
                        statuses.add(order.getStatus());
                        fragment_marketplace_order_status_desc.setText("You have cancelled this order because the item was out of stock or no longer available.");
                    } else if (order.getStatus().equals("Cancelled (Per Buyer's Request)")) {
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

                // statusCount counts from 1, so for a New Order status the first row reads
                // "Current status, New Order, 1 out of 4 statuses". For a cancelled variant the
                // cancelled row is described twice and the second pass wins: with Cancelled (Item
                // Unavailable) it ends as "Current status, Cancelled (Item Unavailable), 5 out of
                // 5 statuses".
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


                // These four header lines show the order number, the creation time, the last
                // activity time and the status, which is printed in bold.
                TextView fragment_marketplace_order_id = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_id);
                TextView fragment_marketplace_order_created = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_created);
                TextView fragment_marketplace_order_lastactivity = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_lastactivity);
                TextView fragment_marketplace_order_status = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_status);

                fragment_marketplace_order_status.setText(order.getStatus());
                fragment_marketplace_order_status.setContentDescription("Order status " + order.getStatus() + ", heading");
                // A focus event is sent so accessibility services move to the status heading when
                // the order is drawn.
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

                // Dates are shown relative to now. Any failure here, such as a missing date, hides
                // both date lines but keeps the order number already set.
                try {
                    fragment_marketplace_order_id.setText("Order # " + order.getId());
                    fragment_marketplace_order_created.setText("Order created " + DateUtils.getRelativeTimeSpanString(order.getCreated().getTime()));
                    fragment_marketplace_order_lastactivity.setText("Last activity " + DateUtils.getRelativeTimeSpanString(order.getLast_activity().getTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                    fragment_marketplace_order_created.setVisibility(View.GONE);
                    fragment_marketplace_order_lastactivity.setVisibility(View.GONE);
                }

                // Drawn now without refund data, then again by refundGetComplete once the refund
                // record has arrived.
                drawUpdateButton();

                // Shipping can be set only while the status contains no "Cancelled" and is not
                // Payment Received, Payment Pending, In Progress or Shipped. For example, New
                // Order and Invoice Sent open the price dialog, while Shipped shows an explanation
                // instead.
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
                                // The text field starts with focus so the price can be typed as
                                // soon as the dialog opens.
                                final EditText editText = (EditText) setPriceCard.findViewById(R.id.card_set_shipping_fee_edittext);

                                try {
                                    TextView textView = (TextView) setPriceCard.findViewById(R.id.card_set_shipping_fee_text);
                                    textView.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                                    editText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                editText.requestFocus();

                                // The title names the order's currency code, and the dialog keeps
                                // the default dismiss on Cancel.
                                new MaterialDialog.Builder(mainActivity)
                                        .title("Set Shipping Price (in " + order.getTotal().getCurrency() + ")")
                                        .customView(setPriceCard, false)
                                        .positiveText("Ok")
                                        .positiveColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myAction))
                                        .negativeText("Cancel")
                                        .negativeColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myAction))
                                        .theme(Theme.LIGHT)
                                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                        .callback(new MaterialDialog.ButtonCallback() {
                                            // The raw text is sent to ShippingFeeTask without
                                            // parsing; the result arrives in
                                            // orderShippingFeeComplete or orderShippingFeeError.
                                            // Only the analytics value is parsed as a Double, so
                                            // an empty or non-numeric entry just skips the
                                            // analytics event.
                                            public void onPositive(MaterialDialog dialog) {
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
                                        .show();
                            }
                        });
                    } else {
                        // Half transparency marks the shipping row as locked, and its click
                        // explains which statuses block price changes.
                        rootView.findViewById(R.id.fragment_marketplace_order_shipping).setAlpha((float) 0.5);
                        rootView.findViewById(R.id.fragment_marketplace_order_shipping).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                new MaterialDialog.Builder(mainActivity)
                                        .content("You cannot change the shipping price once the order is in the status: Payment Pending, Payment Received, In Progress, Shipped, or Cancelled. ")
                                        .positiveText("Ok")
                                        .positiveColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myAction))
                                        .theme(Theme.LIGHT)
                                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                        .show();
                            }
                        });
                    }
                } else {
                    // Without a status the row is dimmed and its click listener removed, so taps
                    // do nothing.
                    rootView.findViewById(R.id.fragment_marketplace_order_shipping).setAlpha((float) 0.5);
                    rootView.findViewById(R.id.fragment_marketplace_order_shipping).setOnClickListener(null);
                }

                // The seller card is drawn before the buyer card; drawSeller also decides whether
                // the leave-feedback button shows.
                drawSeller();

                drawBuyer();

                // Feedback already fetched is drawn straight away. Otherwise a request goes out
                // and getFeedbackComplete or getFeedbackError draws both feedback sections when it
                // returns.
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

                // The message-the-buyer row does not open a new screen; it focuses the new-message
                // field and scrolls the page down to it.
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

                // The receipt row logs two events and opens the order's printable receipt page,
                // built from the web base URL and the order id with tracking parameters, in
                // whatever app handles the view intent. If no app can open it, the exception is
                // only logged.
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


                // Opens the order's page on the website the same way, logging the click and the
                // URL first.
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

                // The address is trimmed before display, and a null or failing address shows a
                // fixed fallback sentence instead.
                try {
                    if (order.getShipping_address() != null) {
                        fragment_marketplace_order_buyer_address.setText(order.getShipping_address().trim());
                    } else {
                        fragment_marketplace_order_buyer_address.setText("Could not find the shipping address");
                    }
                } catch (Exception e) {
                    fragment_marketplace_order_buyer_address.setText("Could not find the shipping address");
                }

                // A long press copies whatever text is shown, including the fallback sentence when
                // there is no address.
                fragment_marketplace_order_buyer_address.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View v) {
                        String toCopy = fragment_marketplace_order_buyer_address.getText().toString();
                        mainActivity.copyToClipboard(toCopy, "Address");
                        return true;
                    }
                });

                final LinearLayout fragment_marketplace_order_buyer_address_extrainfo_divider = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_order_buyer_address_extrainfo_divider);
                final TextView fragment_marketplace_order_buyer_address_extrainfo = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_buyer_address_extrainfo);
                try {
                    // For US orders to Washington state, show a note about possibly being required to
                    // collect Washington State Use Tax.
                    final boolean isUS = order.getShipping_address().toLowerCase().trim().endsWith("united states");
                    // Both checks lower-case the address, so "WA" and "wa" match alike, and the
                    // state must sit between ", " and ", ". A null address throws here and the
                    // catch hides the note.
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


                // Instructions made only of spaces count as none, and hide both the text and its
                // divider.
                if (order.getAdditional_instructions() != null && order.getAdditional_instructions().trim().length() > 0) {
                    fragment_marketplace_order_buyer_extrainfo.setText("Additional instructions: \n" + order.getAdditional_instructions().trim());
                    fragment_marketplace_order_buyer_extrainfo.setVisibility(View.VISIBLE);
                    fragment_marketplace_order_buyer_extrainfo_divider.setVisibility(View.VISIBLE);
                } else {
                    fragment_marketplace_order_buyer_extrainfo.setVisibility(View.GONE);
                    fragment_marketplace_order_buyer_extrainfo_divider.setVisibility(View.GONE);
                }


                // These field assignments must come before the messages request so its callbacks
                // can find the views.
                fragment_marketplace_order_messages = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_order_messages);
                fragment_marketplace_order_messages_container = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_order_messages_container);
                fragment_marketplace_order_messages_progress = (ProgressBar) rootView.findViewById(R.id.fragment_marketplace_order_messages_progress);

                // The task is kept in a field so onStop can cancel it; results arrive in
                // messagesComplete or messagesError.
                messagesTask = new MessagesTask(this, getContext());
                OkHttpWrapper.runAuthenticated(messagesTask, new String[]{"https://api.valvivia.com/marketplace/orders/" + order.getId() + "/messages"});

                TextView fragment_marketplace_order_items_title = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_items_title);

                try {
                    fragment_marketplace_order_items_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The title pluralises on count: one item gives "Item (1)", three give "Items
                // (3)", and zero gives "Items (0)".
                if (order.getItems() != null) {
                    fragment_marketplace_order_items_title.setText("Item" + (order.getItems().size() == 1 ? "" : "s") + " (" + order.getItems().size() + ")");
                    fragment_marketplace_order_items_title.setContentDescription(fragment_marketplace_order_items_title.getText() + " heading.");
                }

                LinearLayout fragment_marketplace_order_items_container = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_order_items_container);
                // The item list is cleared first, so redraws after a status or shipping change do
                // not stack duplicate cards.
                fragment_marketplace_order_items_container.removeAllViews();

                // The currency symbol comes from the activity's currency list when one is loaded
                // and knows the order's code. Otherwise the two resource arrays are read as
                // parallel lists, so the code at index i maps to the symbol at index i. With no
                // match the prefix stays empty and prices show bare numbers.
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

                // The tracking card is shown only when the order carries a tracking number.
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

                    // noTrackingUrl decides between two layouts: without a URL the explanatory
                    // line stays visible and the carrier row keeps its layout default; with a URL
                    // the line is hidden and cleared, and the carrier row becomes a link to the
                    // tracking page.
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
                        fragment_marketplace_order_tracking_number_desc.setVisibility(View.GONE);
                        fragment_marketplace_order_tracking_number_desc.setText("");

                        fragment_marketplace_order_tracking_carrier.setVisibility(View.VISIBLE);
                        // The carrier row logs two analytics events, then opens the tracking URL;
                        // if no app can open it, a snackbar says so.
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
                                        Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_LONG).show();
                                    } catch (Exception ee) {
                                        ee.printStackTrace();
                                    }
                                }
                            }
                        });

                        // Eight carrier codes map to an icon and a display name. Any other code is
                        // shown as raw text with a transparent icon. A null carrier would throw
                        // here, and nothing in this block catches it.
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

                    // The tracking content description reads the title, the number and the
                    // explanatory line, which is empty when a URL exists.
                    rootView.findViewById(R.id.fragment_marketplace_order_tracking_number_parent).setContentDescription(fragment_marketplace_order_tracking_number_title.getText() + ", " + fragment_marketplace_order_tracking_number_text.getText() + ", " + fragment_marketplace_order_tracking_number_desc.getText());

                }

                // A merged order hides its item list and shows the merged panel, which
                // messagesComplete fills with links to the new order.
                if (order.getStatus().equals("Merged")) {
                    rootView.findViewById(R.id.fragment_marketplace_order_items).setVisibility(View.GONE);
                    rootView.findViewById(R.id.fragment_marketplace_order_merged).setVisibility(View.VISIBLE);
                } else if (order.getItems() != null) {
                    int itemCount = 0;
                    int position = 0;
                    // itemCount counts from zero to give each cover a unique transition name such
                    // as "imageTransitionOrder0"; position counts from one for the spoken "n out
                    // of m".
                    for (final Item item : order.getItems()) {
                        position++;

                        View cardView = getLayoutInflater().inflate(R.layout.item_cart_release, fragment_marketplace_order_items_container, false);

                        final ImageView sharedimage = (ImageView) cardView.findViewById(R.id.item_cart_release_cover);
                        // The default cover is set before Glide runs so the card is never blank
                        // while loading, and it also shows when the release has no thumbnail.
                        sharedimage.setImageResource(R.drawable.default_release_small);
                        sharedimage.setTransitionName("imageTransitionOrder" + itemCount);

                        if (item != null && item.getRelease() != null && item.getRelease().getThumbnail() != null) {
                            GlideApp.with(this).load(item.getRelease().getThumbnail()).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.default_release_small).fallback(R.drawable.default_release_small).error(R.drawable.default_release_small).diskCacheStrategy(DiskCacheStrategy.ALL).into(sharedimage);
                        } else {
                            if (mainActivity != null) {
                                GlideApp.with(this).load(R.drawable.default_release_small).into(sharedimage);
                            }
                        }

                        final TextView item_cart_release_title = (TextView) cardView.findViewById(R.id.item_cart_release_title);
                        if (item != null && item.getRelease() != null && item.getRelease().getDescription() != null) {
                            // Descriptions may contain HTML entities or tags, so they go through
                            // Html.fromHtml; a missing description shows a dash.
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

                        // String.format uses the device locale, so 12.5 shows as "12.50" in an
                        // English locale and "12,50" in a German one, after the currency prefix. A
                        // null price value shows a dash after the prefix.
                        item_cart_release_price.setText(currency + (item.getPrice().getValue() != null ? String.format("%.2f", item.getPrice().getValue()) : "-"));

                        // Collects the text of the optional comment, private note and location
                        // sections shown on this card, so the card's spoken summary includes only
                        // sections that have content.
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

                        // Private comments appear here because the seller view draws every item
                        // with its private notes.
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
                        // The item card layout also has a remove button, which has no use on an
                        // order and is hidden.
                        cardView.findViewById(R.id.item_cart_release_remove).setVisibility(View.GONE);

                        // A tap offers two destinations: index 0 opens the inventory listing by
                        // item id, any other index opens the release page. Any failure while
                        // opening either is swallowed without logging.
                        cardView.findViewById(R.id.item_cart_release_button).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                try {
                                    Bundle params = new Bundle();
                                    params.putString("item_id", orderId);
                                    Analytics.log("order_click_item", params);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                String[] options = new String[]{"Inventory Listing", "Release page"};

                                new MaterialDialog.Builder(mainActivity)
                                        .title("What do you want to view?")
                                        .items(options)
                                        .negativeText("Cancel")
                                        .positiveColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myAction))
                                        .itemsCallback(new MaterialDialog.ListCallback() {
                                            @Override
                                            public void onSelection(MaterialDialog dialog, View listingView, int which, CharSequence text) {
                                                try {
                                                    if (which == 0) {
                                                        Fragment listingFragment = new InventoryListingFragment();
                                                        Bundle extras = new Bundle();
                                                        extras.putLong("listingId", item.getId());
                                                        listingFragment.setArguments(extras);
                                                        mainActivity.getSupportFragmentManager().beginTransaction()
                                                                .replace(R.id.container, listingFragment)
                                                                .addToBackStack(MyFragments.Listing.name())
                                                                .commit();

                                                    } else {
                                                        // The release row is built from the release id and
                                                        // its API URL, with the thumbnail attached, and is
                                                        // passed with the cover view to the activity's item
                                                        // handler.
                                                        SearchRow searchRow = new SearchRow(item.getRelease().getId(), "https://api.valvivia.com/releases/" + item.getRelease().getId());
                                                        searchRow.setThumb(item.getRelease().getThumbnail());
                                                        mainActivity.onItemSelected(MyFragments.Release, searchRow, sharedimage);
                                                    }
                                                } catch (Exception e) {
                                                }
                                            }
                                        })
                                        .theme(Theme.LIGHT)
                                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                        .show();
                            }
                        });

                        // The spoken summary joins title, price, conditions, the optional sections
                        // and the position, for example "2 out of 3".
                        cardView.findViewById(R.id.item_cart_release_button).setContentDescription(item_cart_release_title.getText() + ". " + item_cart_release_price_title.getText() + " " + item_cart_release_price.getText() + ". " + item_cart_release_condition_media_title.getText() + " " + item_cart_release_condition_media_text.getText() + ". " + item_cart_release_condition_sleeve_title.getText() + " " + item_cart_release_condition_sleeve_text.getText() + ". " + cidvContentDescription + ". " + position + " out of " + order.getItems().size());
                        itemCount++;

                        fragment_marketplace_order_items_container.addView(cardView);
                    }
                }

                TextView fragment_marketplace_order_items_subtotal_title = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_items_subtotal_title);
                TextView fragment_marketplace_order_items_subtotal_text = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_items_subtotal_text);

                if (order.getItems() != null) {
                    // The subtotal line counts items, "1 item" or "3 items", and shows the order's
                    // total value, which excludes shipping and tax.
                    fragment_marketplace_order_items_subtotal_title.setText(order.getItems().size() + (order.getItems().size() == 1 ? " item " : " items "));
                }
                fragment_marketplace_order_items_subtotal_text.setText(currency + (order.getTotal().getValue() != null ? String.format("%.2f", order.getTotal().getValue()) : "-"));

                rootView.findViewById(R.id.fragment_marketplace_order_items_subtotal).setContentDescription(fragment_marketplace_order_items_subtotal_title.getText() + " " + fragment_marketplace_order_items_subtotal_text.getText());

                // The grand total starts from the order total value, or zero when that value is
                // null, and adds shipping and taxes below.
                double total = 0;
                if (order.getTotal().getValue() != null) {
                    total = order.getTotal().getValue();
                }

                TextView fragment_marketplace_order_items_shipping_title = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_items_shipping_title);
                TextView fragment_marketplace_order_items_shipping_text = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_items_shipping_text);
                TextView fragment_marketplace_order_items_shipping_desc = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_items_shipping_desc);

                if (order.getShipping() != null) {
                    // A shipping entry without a value hides the amount and shows the layout's
                    // description text. A value adds to the total and, when a method is named,
                    // shows "By" followed by the method.
                    if (order.getShipping().getValue() == null) {
                        fragment_marketplace_order_items_shipping_title.setVisibility(View.GONE);
                        fragment_marketplace_order_items_shipping_text.setVisibility(View.GONE);
                        fragment_marketplace_order_items_shipping_desc.setVisibility(View.VISIBLE);
                    } else {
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

                // Only taxes with a positive price are added. A tax with a null price value throws
                // during unboxing, and the catch stops adding further taxes.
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

                // Stored for fullyRefunded; for example items 30.00, shipping 5.00 and a 2.10 tax
                // give 37.10.
                orderTotal = total;
                TextView fragment_marketplace_order_items_total_title = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_items_total_title);
                TextView fragment_marketplace_order_items_total_text = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_items_total_text);
                TextView fragment_marketplace_order_items_total_fee = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_items_total_fee);

                fragment_marketplace_order_items_total_text.setText(currency + String.format("%.2f", orderTotal));
                // A fee present on a cancelled order is shown struck through, since the status
                // shows it no longer applies to that order.
                if (order.getFee() != null && order.getFee().getValue() != null) {
                    fragment_marketplace_order_items_total_fee.setText(currency + String.format("%.2f", order.getFee().getValue()) + " fee");
                    fragment_marketplace_order_items_total_fee.setVisibility(View.VISIBLE);

                    if (order.getStatus().contains("Cancelled")) {
                        fragment_marketplace_order_items_total_fee.setPaintFlags(fragment_marketplace_order_items_total_fee.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }

                } else {
                    fragment_marketplace_order_items_total_fee.setText("");
                    fragment_marketplace_order_items_total_fee.setVisibility(View.GONE);
                }

                rootView.findViewById(R.id.fragment_marketplace_order_items_total).setContentDescription(fragment_marketplace_order_items_total_title.getText() + " " + fragment_marketplace_order_items_total_text.getText() + " " + fragment_marketplace_order_items_total_fee.getText());


                // Tax rows are rebuilt on each draw. A named tax adds a row with its formatted
                // price, or "Tax added at checkout" when none is formatted. GST rows also show an
                // info icon.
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


                                if (tax.getName() != null && tax.getName().equals("GST")) {
                                    fragment_marketplace_tax_item_icon.setVisibility(View.VISIBLE);
                                } else {
                                    fragment_marketplace_tax_item_icon.setVisibility(View.GONE);
                                }

                                fragment_marketplace_tax_item_title.setText(tax.getName() != null ? tax.getName() : "Tax");
                                fragment_marketplace_tax_item_icon.setText("\uF05A"); // fa-info-circle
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

                                // Each tax row opens a help article through the Zendesk Support
                                // SDK with the contact button hidden; GST and every other tax use
                                // two different fixed article ids.
                                v.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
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
        // Runs on every path past the early return, including the buyer and mismatch paths, so
        // help links and their descriptions are set even when the order view is hidden.
        setUpSupport();
    }

    /**
     * Draws the seller card from the stored profile, since only the seller reaches this. Stars use
     * the same half-step mapping as the buyer card. The card click opens the order seller's
     * profile, and the leave-feedback button shows only when the order's buyer feedback is
     * eligible and has a resource URL. Nothing is drawn when the activity is detached or no
     * profile is stored.
     */
    private void drawSeller(){
        if(mainActivity != null) {
            if(RealmService.getProfile() != null) {

                TextView usernameText = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_seller_username);
                usernameText.setText(RealmService.getProfile().getUsername());

                LinearLayout starLayout = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_order_seller_stars);

                TextView countText = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_seller_number);
                ImageView s1 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_order_seller_star_1);
                ImageView s2 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_order_seller_star_2);
                ImageView s3 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_order_seller_star_3);
                ImageView s4 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_order_seller_star_4);
                ImageView s5 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_order_seller_star_5);

                // Exact comparisons against the half steps 5.0 to 0.0; for example 4.5 gives four
                // full stars and one half star, and any other value hides the star row.
                if (RealmService.getProfile().getSeller_rating_stars() == 5.0) {
                    s1.setImageResource(R.drawable.ic_star_full);
                    s2.setImageResource(R.drawable.ic_star_full);
                    s3.setImageResource(R.drawable.ic_star_full);
                    s4.setImageResource(R.drawable.ic_star_full);
                    s5.setImageResource(R.drawable.ic_star_full);
                } else if (RealmService.getProfile().getSeller_rating_stars() == 4.5) {
                    s1.setImageResource(R.drawable.ic_star_full);
                    s2.setImageResource(R.drawable.ic_star_full);
                    s3.setImageResource(R.drawable.ic_star_full);
                    s4.setImageResource(R.drawable.ic_star_full);
                    s5.setImageResource(R.drawable.ic_star_half_full);
                } else if (RealmService.getProfile().getSeller_rating_stars() == 4.0) {
                    s1.setImageResource(R.drawable.ic_star_full);
                    s2.setImageResource(R.drawable.ic_star_full);
                    s3.setImageResource(R.drawable.ic_star_full);
                    s4.setImageResource(R.drawable.ic_star_full);
                    s5.setImageResource(R.drawable.ic_star);
                } else if (RealmService.getProfile().getSeller_rating_stars() == 3.5) {
                    s1.setImageResource(R.drawable.ic_star_full);
                    s2.setImageResource(R.drawable.ic_star_full);
                    s3.setImageResource(R.drawable.ic_star_full);
                    s4.setImageResource(R.drawable.ic_star_half_full);
                    s5.setImageResource(R.drawable.ic_star);
                } else if (RealmService.getProfile().getSeller_rating_stars() == 3.0) {
                    s1.setImageResource(R.drawable.ic_star_full);
                    s2.setImageResource(R.drawable.ic_star_full);
                    s3.setImageResource(R.drawable.ic_star_full);
                    s4.setImageResource(R.drawable.ic_star);
                    s5.setImageResource(R.drawable.ic_star);
                } else if (RealmService.getProfile().getSeller_rating_stars() == 2.5) {
                    s1.setImageResource(R.drawable.ic_star_full);
                    s2.setImageResource(R.drawable.ic_star_full);
                    s3.setImageResource(R.drawable.ic_star_half_full);
                    s4.setImageResource(R.drawable.ic_star);
                    s5.setImageResource(R.drawable.ic_star);
                } else if (RealmService.getProfile().getSeller_rating_stars() == 2.0) {
                    s1.setImageResource(R.drawable.ic_star_full);
                    s2.setImageResource(R.drawable.ic_star_full);
                    s3.setImageResource(R.drawable.ic_star);
                    s4.setImageResource(R.drawable.ic_star);
                    s5.setImageResource(R.drawable.ic_star);
                } else if (RealmService.getProfile().getSeller_rating_stars() == 1.5) {
                    s1.setImageResource(R.drawable.ic_star_full);
                    s2.setImageResource(R.drawable.ic_star_half_full);
                    s3.setImageResource(R.drawable.ic_star);
                    s4.setImageResource(R.drawable.ic_star);
                    s5.setImageResource(R.drawable.ic_star);
                } else if (RealmService.getProfile().getSeller_rating_stars() == 1.0) {
                    s1.setImageResource(R.drawable.ic_star_full);
                    s2.setImageResource(R.drawable.ic_star);
                    s3.setImageResource(R.drawable.ic_star);
                    s4.setImageResource(R.drawable.ic_star);
                    s5.setImageResource(R.drawable.ic_star);
                } else if (RealmService.getProfile().getSeller_rating_stars() == 0.5) {
                    s1.setImageResource(R.drawable.ic_star_half_full);
                    s2.setImageResource(R.drawable.ic_star);
                    s3.setImageResource(R.drawable.ic_star);
                    s4.setImageResource(R.drawable.ic_star);
                    s5.setImageResource(R.drawable.ic_star);
                } else if (RealmService.getProfile().getSeller_rating_stars() == 0.0) {
                    s1.setImageResource(R.drawable.ic_star);
                    s2.setImageResource(R.drawable.ic_star);
                    s3.setImageResource(R.drawable.ic_star);
                    s4.setImageResource(R.drawable.ic_star);
                    s5.setImageResource(R.drawable.ic_star);
                } else {
                    starLayout.setVisibility(View.GONE);
                    countText.setText("Could not fetch any seller ratings");
                }

                try{
                    countText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    usernameText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    TextView usernameTextTitle = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_seller_username_title);
                    usernameTextTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                }catch(Exception e){e.printStackTrace();}

                NumberFormat numFormat = new DecimalFormat("#,###");
                // Same formatting as the buyer line: a 98.7 rating with 1500 ratings reads "98.7%
                // (1,500 ratings)".
                countText.setText(RealmService.getProfile().getSeller_rating() + "%  "+ "(" + numFormat.format(RealmService.getProfile().getSeller_num_ratings()) + " ratings)");

                ImageView avatarImage = (ImageView)rootView.findViewById(R.id.fragment_marketplace_order_seller_avatar);
                //Set the initial avatar
                avatarImage.setImageResource(R.drawable.ic_item_person);
                avatarImage.setColorFilter(Color.argb(0,255,255,255));
                //Load the avatar image if it exists, otherwise a default
                if(RealmService.getProfile().getAvatar_url() != null) {
                    // Glide is started with the fragment, so it follows the fragment's lifecycle;
                    // a failing URL falls back to the round default avatar.
                    GlideApp.with(OrderFragment.this)
                            .load(RealmService.getProfile().getAvatar_url())
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .circleCrop()
                            .fallback(R.drawable.avatar_small_round) //If no url or error set default avatar
                            .error(R.drawable.avatar_small_round)
                            .into(avatarImage);
                } else if (mainActivity != null) {
                    GlideApp.with(OrderFragment.this)
                            .load(R.drawable.avatar_small_round)
                            .circleCrop()
                            .into(avatarImage);
                }

                rootView.findViewById(R.id.fragment_marketplace_order_seller).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same rule as the buyer card: a null username or the one literal name
                        // tested opens nothing, and any failure is only logged.
                        if (order != null) {
                        try {
                            if (order.getSeller().getUsername() != null && !order.getSeller().getUsername().equals("Discogs")) {
                                ProfileFragment profileFragment = new ProfileFragment();
                                String arg = "username";
                                String name = order.getSeller().getUsername();
                                Bundle args = new Bundle();
                                args.putString(arg, name);
                                profileFragment.setArguments(args);

                                mainActivity.getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.container, profileFragment)
                                        .addToBackStack(MyFragments.Profile.name())
                                        .commit();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        }
                    }
                });

                rootView.findViewById(R.id.fragment_marketplace_order_seller).setContentDescription("Seller " + usernameText.getText() + ". " + countText.getText() + ". ");

                //Leave feedback button
                try{
                            // Each layer is checked before the next. getEligible is unboxed, so a
                            // null flag throws, and the catch then hides the button as well.
                            if (order.getFeedback() != null) {
                                if(order.getFeedback().getFor_buyer()!=null) {
                                    if (order.getFeedback().getFor_buyer().getEligible()) {
                                        if (order.getFeedback().getFor_buyer().getResource_url() != null) {
                                            // The button is made clickable and wired to
                                            // showSendFeedback, with its label and icon fonts set
                                            // when available.
                                            rootView.findViewById(R.id.fragment_marketplace_order_feedback_new_button).setVisibility(View.VISIBLE);
                                            rootView.findViewById(R.id.fragment_marketplace_order_feedback_new_button).setClickable(true);
                                            rootView.findViewById(R.id.fragment_marketplace_order_feedback_new_button).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    showSendFeedback();
                                                }
                                            });
                                            TextView newFeedbackText = (TextView)rootView.findViewById(R.id.fragment_marketplace_order_feedback_new_button_text);
                                            TextView newFeedbackIcon = (TextView)rootView.findViewById(R.id.fragment_marketplace_order_feedback_new_button_icon);
                                            try{
                                                newFeedbackText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                                                newFeedbackIcon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                                                newFeedbackIcon.setText("\uf0a5");
                                            }catch(Exception e){e.printStackTrace();}
                                        } else {
                                            rootView.findViewById(R.id.fragment_marketplace_order_feedback_new_button).setVisibility(View.GONE);
                                        }
                                    } else {
                                        rootView.findViewById(R.id.fragment_marketplace_order_feedback_new_button).setVisibility(View.GONE);
                                    }
                                } else {
                                    rootView.findViewById(R.id.fragment_marketplace_order_feedback_new_button).setVisibility(View.GONE);
                                }
                            } else {
                                rootView.findViewById(R.id.fragment_marketplace_order_feedback_new_button).setVisibility(View.GONE);
                            }
                    }catch(Exception e){
                    e.printStackTrace();
                    try {
                        rootView.findViewById(R.id.fragment_marketplace_order_feedback_new_button).setVisibility(View.GONE);
                    } catch (Exception er) {
                        er.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Shows feedback left for the seller when it exists and is not flagged removed, with the
     * stored profile's avatar and username, a badge, a relative date and the comment. In every
     * other case, including errors, removed feedback and no feedback, it shows the "none" text
     * instead.
     */
    private void drawSellerFeedback(){
        if(feedbackLeft != null && feedbackLeft.getFor_seller()!=null && (feedbackLeft.getFor_seller().getRemoved()==null || !feedbackLeft.getFor_seller().getRemoved())) {
            //Feedback exists
            rootView.findViewById(R.id.fragment_marketplace_order_seller_feedback_content).setVisibility(View.VISIBLE);

            ImageView avatarImage = (ImageView) rootView.findViewById(R.id.fragment_marketplace_order_seller_feedback_avatar);
            //Set the initial avatar
            avatarImage.setImageResource(R.drawable.ic_item_person);
            avatarImage.setColorFilter(Color.argb(0, 255, 255, 255));

            //Load the avatar image if it exists, otherwise a default
            if (mainActivity != null && RealmService.getProfile() != null && RealmService.getProfile().getAvatar_url() != null && mainActivity != null) {
                GlideApp.with(OrderFragment.this)
                        .load(RealmService.getProfile().getAvatar_url())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .circleCrop()
                        .fallback(R.drawable.avatar_small_round) //If no url or error set default avatar
                        .error(R.drawable.avatar_small_round)
                        .into(avatarImage);
            } else if (mainActivity != null) {
                GlideApp.with(OrderFragment.this)
                        .load(R.drawable.avatar_small_round)
                        .circleCrop()
                        .into(avatarImage);
            }

            TextView usernameText = (TextView)rootView.findViewById(R.id.fragment_marketplace_order_seller_feedback_username);

            // The username falls back to a dash when the activity is detached or no profile is
            // stored.
            if(mainActivity!=null) {
                //Try to assign the profile if it exists
                if (RealmService.getProfile() != null) {
                    usernameText.setText(RealmService.getProfile().getUsername());
                } else {
                    usernameText.setText("-");
                }
            } else {
                usernameText.setText("-");
            }

            LinearLayout typeBack = (LinearLayout)rootView.findViewById(R.id.fragment_marketplace_order_seller_feedback_type_back);
            ImageView typeImage = (ImageView)rootView.findViewById(R.id.fragment_marketplace_order_seller_feedback_type_image);
            TextView typeText = (TextView)rootView.findViewById(R.id.fragment_marketplace_order_seller_feedback_type);

            // The badge is only styled while the activity is attached, because its resources
            // supply the drawables; otherwise the type text becomes a question mark.
            if(mainActivity!=null) {
                if (feedbackLeft.getFor_seller().getRating().equals("Positive")) {
                    typeBack.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_positive));
                    typeImage.setImageResource(R.drawable.thumbs_up);
                    typeText.setText("Positive");
                } else if (feedbackLeft.getFor_seller().getRating().equals("Negative")) {
                    typeBack.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_negative));
                    typeImage.setImageResource(R.drawable.thumbs_down);
                    typeText.setText("Negative");
                } else if (feedbackLeft.getFor_seller().getRating().equals("Neutral")) {
                    typeBack.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_neutral));
                    typeImage.setImageResource(R.drawable.thumbs_side);
                    typeText.setText("Neutral");
                }
            } else {
                typeText.setText("?");
            }

            TextView dateText = (TextView)rootView.findViewById(R.id.fragment_marketplace_order_seller_feedback_feedback_date);

            String unformattedFollowDateString = "";
            try {
                // Parsed in the fixed "EST" zone like the buyer feedback date, then shown relative
                // to now; on failure the raw string is shown.
                SimpleDateFormat isoFmt = new SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss");
                isoFmt.setTimeZone(TimeZone.getTimeZone("EST"));
                unformattedFollowDateString = DateUtils.getRelativeTimeSpanString(
                        isoFmt.parse(feedbackLeft.getFor_seller().getDate_added()).getTime()).toString();
                dateText.setText(unformattedFollowDateString);
            } catch (Exception e) {
                dateText.setText(feedbackLeft.getFor_seller().getDate_added());
            }

            TextView feedbackText = (TextView)rootView.findViewById(R.id.fragment_marketplace_order_seller_feedback_feedback_text);

            // A null or empty comment hides the text view, leaving an empty line out of the spoken
            // summary's text.
            if(feedbackLeft.getFor_seller().getComment()==null || feedbackLeft.getFor_seller().getComment().equals("")){
                feedbackText.setVisibility(View.GONE);
            } else {
                feedbackText.setText(feedbackLeft.getFor_seller().getComment().trim());
            }

            rootView.findViewById(R.id.fragment_marketplace_order_seller_feedback_content).setContentDescription("Feedback from " + usernameText.getText() + ". " + feedbackText.getText() + ". " + dateText.getText() + ". " + typeText.getText() + ". ");

            //Set the typeface if we can
            try {
                TextView usernameTextTitle = (TextView)rootView.findViewById(R.id.fragment_marketplace_order_seller_feedback_username_title);
                usernameTextTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                usernameText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                typeText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                dateText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                feedbackText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            }catch(Exception e){e.printStackTrace();}
        } else {
            //Error or no feedback
            try {
                TextView feedbackNone = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_seller_feedback_none);
                feedbackNone.setVisibility(View.VISIBLE);
                feedbackNone.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            }catch(Exception e){e.printStackTrace();}
        }
    }

    /**
     * Sets up the status button. eligible becomes true when a real transition exists;
     * refundEligible comes from the refund record. Shipped, a single next status equal to the
     * current one, or a missing status each dim the button and explain why on click. When either
     * flag is set, a new listener replaces any earlier one and offers the choices.
     */
    private void drawUpdateButton() {

        boolean eligible = false;
        boolean refundEligible = false;
        // refundEligible stays false until refundGetComplete has stored a record, so the first
        // draw never offers the refund entry.
        try {
            if (refund != null)
                refundEligible = refund.isEligible();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (order != null && order.getStatus() != null) {
           if (order.getStatus().equals("Shipped")) {
               rootView.findViewById(R.id.fragment_marketplace_order_update).setAlpha(0.5f);
               rootView.findViewById(R.id.fragment_marketplace_order_update).setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       new MaterialDialog.Builder(mainActivity)
                               .content("You cannot change the order status once the order is Shipped. ")
                               .positiveText("Ok")
                               .positiveColor(ContextCompat.getColor(mainActivity, R.color.myAction))
                               .theme(Theme.LIGHT)
                               .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                               .show();
                   }
               });
           } else if (order.getNext_status().size() == 1 && order.getNext_status().get(0).equals(order.getStatus())) {
               rootView.findViewById(R.id.fragment_marketplace_order_update).setAlpha(0.5f);
               rootView.findViewById(R.id.fragment_marketplace_order_update).setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view) {
                       new MaterialDialog.Builder(mainActivity)
                               .content("Cannot change the status of this order. ")
                               .positiveText("Ok")
                               .positiveColor(ContextCompat.getColor(mainActivity, R.color.myAction))
                               .theme(Theme.LIGHT)
                               .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                               .show();
                   }
               });
           } else {
               eligible = true;
           }
        } else {
            rootView.findViewById(R.id.fragment_marketplace_order_update).setAlpha(0.5f);
            rootView.findViewById(R.id.fragment_marketplace_order_update).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MaterialDialog.Builder(mainActivity)
                            .content("You cannot change the order status on this order. ")
                            .positiveText("Ok")
                            .positiveColor(ContextCompat.getColor(mainActivity, R.color.myAction))
                            .theme(Theme.LIGHT)
                            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                            .show();
                }
            });
        }

        // A refundable order gets full opacity back even when the branches above dimmed it, and
        // the listener set below replaces their explanation dialog.
        if (refundEligible) {
            rootView.findViewById(R.id.fragment_marketplace_order_update).setAlpha(1f);
        }

        if ((eligible || refundEligible)) {
            // The flags are copied into final locals because the anonymous listener can only
            // capture effectively final variables.
            boolean finalEligible = eligible;
            boolean finalRefundEligible = refundEligible;
            rootView.findViewById(R.id.fragment_marketplace_order_update).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list is rebuilt on each click from the current order, leaving out the
                    // current status; for example a status of New Order with next ["New
                    // Order","Invoice Sent","Cancelled (Item Unavailable)"] offers the last two.
                    List<String> statuses = new ArrayList<>();

                    if (finalEligible) {
                        for (int i = 0; i < order.getNext_status().size(); i++) {
                            if (!order.getStatus().equals(order.getNext_status().get(i))) {
                                statuses.add(order.getNext_status().get(i));
                            }
                        }
                    }

                    // The refund option, when offered, is always the last entry
                    if (finalRefundEligible) {
                        statuses.add("Initiate refund on Discogs.com");
                    }

                    // Copied into an array because the dialog's items method takes an array; array
                    // and statuses keep the same order, so an index means the same entry in both.
                    String[] array = new String[statuses.size()];

                    for (int i = 0; i < statuses.size(); i++) {
                        array[i] = statuses.get(i);
                    }

                    new MaterialDialog.Builder(mainActivity)
                            .title("Set new status")
                            .items(array)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View view, int i, CharSequence text) {
                                    // With the refund entry present it is the last index; in the
                                    // example above, index 2 opens the refund page and indices 0
                                    // and 1 change status.
                                    if (finalRefundEligible && i == statuses.size() - 1) {
                                        openRefundWeb();
                                    } else {

                                        // Cancelling from Payment Received, In Progress or Shipped
                                        // needs a full refund first. For example, an In Progress
                                        // order of 25.00 with 10.00 refunded is blocked, and the
                                        // dialog offers the refund page instead.
                                        List<String> cancellable = new ArrayList<>();
                                        cancellable.add("Payment Received");
                                        cancellable.add("In Progress");
                                        cancellable.add("Shipped");

                                        if (cancellable.contains(order.getStatus()) && array[i].startsWith("Cancelled") && !fullyRefunded()) {
                                            new MaterialDialog.Builder(mainActivity)
                                                    .title("Error")
                                                    .content("To cancel this order, it first needs to be refunded. Initiate refund on Discogs.com")
                                                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                                                    .positiveText("Ok")
                                                    .positiveColor(ContextCompat.getColor(mainActivity, R.color.black))
                                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                                            openRefundWeb();
                                                        }
                                                    })
                                                    .neutralText("Cancel")
                                                    .neutralColor(ContextCompat.getColor(mainActivity, R.color.black))
                                                    .show();

                                        } else {

                                            // The status text itself is sent with the order id;
                                            // the result comes back in orderUpdateComplete or
                                            // orderUpdateError. A snackbar confirms the request,
                                            // falling back to a toast if it cannot be shown.
                                            OkHttpWrapper.runAuthenticated(new OrderUpdateTask(OrderFragment.this, getContext(), order.getId()), array[i]);
                                            try {
                                                Snackbar.make(rootView, "Updating status to " + array[i], Snackbar.LENGTH_SHORT).show();
                                            } catch (Exception e1) {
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
                            .theme(Theme.LIGHT)
                            .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                            .show();
                }
            });
        }
    }

    /**
     * Starts a new OrderTask for orderId and replaces the stored reference, so onStop cancels only
     * the latest. Results come back in orderComplete or orderError, which redraws everything, and
     * any error creating or running the task is only logged.
     */
    private void fetchOrder() {
        try {
            orderTask = new OrderTask(getContext(), this);
            OkHttpWrapper.runAuthenticated(orderTask, orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the order page with a prompt to refund and a return URL that carries the order id back
     * to the app. It reads this.order without a check, so an order must be loaded. Opening the
     * page and logging both analytics events each fail on their own without stopping the rest.
     */
    private void openRefundWeb() {
        String url = this.order.getUri() + "?prompt_refund=true&return_url=discogsapp://order/" + orderId + "/refund";
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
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

    /**
     * Sets up the help links only when the activity is attached, the user is logged in and Zendesk
     * has an identity. It then wires the help-center row, shows or hides the feedback row, and
     * numbers the links for accessibility.
     */
    private void setUpSupport() {
        if (mainActivity != null && RealmService.isLoggedIn() && Zendesk.INSTANCE.isInitialized() && Zendesk.INSTANCE.getIdentity() != null) {

            rootView.findViewById(R.id.fragment_marketplace_order_sellers_help_center).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("item_id", orderId);
                        Analytics.log("order_click_links_help_center", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The request configuration tags each support ticket with the app build
                    // number; help center then opens a fixed category with contact and
                    // conversations buttons hidden.
                    zendesk.configurations.Configuration config = RequestActivity.builder()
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

            // feedbackButtonCount records whether the feedback row is shown, which changes the
            // numbering of the links after it.
            int feedbackButtonCount = 0;

            // Same eligibility test as the seller card's feedback button: a buyer part must exist,
            // be eligible and have a resource URL.
            if (order.getFeedback() != null && order.getFeedback().getFor_buyer() != null && order.getFeedback().getFor_buyer().getEligible() && order.getFeedback().getFor_buyer().getResource_url() != null) {

                rootView.findViewById(R.id.fragment_marketplace_order_help_feedback).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.fragment_marketplace_order_help_feedback).setContentDescription("Send buyer feedback. ");
                rootView.findViewById(R.id.fragment_marketplace_order_help_feedback_divider).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.fragment_marketplace_order_help_feedback).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showSendFeedback();
                    }
                });

                feedbackButtonCount = 1;
            } else {
                rootView.findViewById(R.id.fragment_marketplace_order_help_feedback).setVisibility(View.GONE);
                rootView.findViewById(R.id.fragment_marketplace_order_help_feedback_divider).setVisibility(View.GONE);
            }

            // With the feedback row the links read 1 to 5: message, feedback, help center, web
            // page, receipt. Without it they read 1 to 4, with help center at 2; the hidden
            // feedback row still gets a "2 out of 4" description.
            rootView.findViewById(R.id.fragment_marketplace_order_help_seller).setContentDescription("Message the Buyer. 1 out of " + (feedbackButtonCount != 0 ? 5 : 4));
            rootView.findViewById(R.id.fragment_marketplace_order_help_feedback).setContentDescription("Send buyer feedback. 2 out of " + (feedbackButtonCount != 0 ? 5 : 4));
            rootView.findViewById(R.id.fragment_marketplace_order_sellers_help_center).setContentDescription("Sellers Help Center. " + (feedbackButtonCount != 0 ? "3" : "2") + " out of " + (feedbackButtonCount != 0 ? 5 : 4));
            rootView.findViewById(R.id.fragment_marketplace_order_help_discogs).setContentDescription("View Order on Discogs.com. " + (feedbackButtonCount != 0 ? "4" : "3") + " out of " + (feedbackButtonCount != 0 ? 5 : 4));
            rootView.findViewById(R.id.fragment_marketplace_order_help_receipt).setContentDescription("View Order Receipt on Discogs.com. " + (feedbackButtonCount != 0 ? "5" : "4") + " out of " + (feedbackButtonCount != 0 ? 5 : 4));
        }
    }

    /**
     * Reports whether the order counts as refunded, by either of two tests. The first sums every
     * refund event and requires an exact double match with the order total value, which excludes
     * shipping. The second sums refund amounts found in messages as BigDecimal and passes when
     * that sum reaches orderTotal, which includes shipping and tax. For example, with items at
     * 20.00 and shipping at 5.00, events of 20.00 pass the first test and messages adding to 25.00
     * pass the second.
     */
    private boolean fullyRefunded() {
        try {
            if (refund != null && refund.getEvents() != null && refund.getEvents().size() > 0) {
                Double amount = (double) 0;
                for (Event item : refund.getEvents()) {
                    if (item.getAmount() != null && item.getAmount().getValue() != null)
                        amount += item.getAmount().getValue();
                }
                if (amount.doubleValue() == order.getTotal().getValue())
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (messages != null && messages.getMessages() != null && messages.getMessages().size() > 0) {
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

    /**
     * Builds and shows the three-step feedback card: choose a rating, write a comment, then a done
     * state. The dialog is stored in the field so the post-feedback callbacks can switch its steps
     * and dismiss it. Any failure while building it is logged and shows a short snackbar.
     */
    private void showSendFeedback() {
        try {
            Bundle params = new Bundle();
            params.putString("item_id", orderId);
            Analytics.log("order_click_buyer_feedback", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Cleared first so no path, such as the Cancel button, can dismiss a previous dialog
            // while this one is being built.
            dialog = null;
            final View feedbackView = getLayoutInflater().inflate(R.layout.card_feedback, rootView, false);

            TextView titleView = (TextView) feedbackView.findViewById(R.id.card_feedback_title);
            titleView.setText("Send feedback to buyer");
            titleView.setContentDescription("Send feedback to buyer, heading");

            final LinearLayout step1 = (LinearLayout) feedbackView.findViewById(R.id.card_feedback_step1);

            // Step1
            TextView step1DescriptionView = (TextView) feedbackView.findViewById(R.id.card_feedback_step1_description);
            TextView step1InfoView = (TextView) feedbackView.findViewById(R.id.card_feedback_step1_info);
            final LinearLayout step1_positive = (LinearLayout) feedbackView.findViewById(R.id.card_feedback_step1_positive);
            TextView positiveIconView = (TextView) feedbackView.findViewById(R.id.card_feedback_step1_positive_icon);
            TextView positiveTextView = (TextView) feedbackView.findViewById(R.id.card_feedback_step1_positive_text);
            // Each option's description states its place among the three options, and the click
            // handlers below add "Selected" to the chosen one.
            step1_positive.setContentDescription("Positive, 1 of 3");

            final LinearLayout step1_neutral = (LinearLayout) feedbackView.findViewById(R.id.card_feedback_step1_neutral);
            TextView neutralIconView = (TextView) feedbackView.findViewById(R.id.card_feedback_step1_neutral_icon);
            TextView neutralTextView = (TextView) feedbackView.findViewById(R.id.card_feedback_step1_neutral_text);
            step1_neutral.setContentDescription("Neutral, 2 of 3");

            final LinearLayout step1_negative = (LinearLayout) feedbackView.findViewById(R.id.card_feedback_step1_negative);
            TextView negativeIconView = (TextView) feedbackView.findViewById(R.id.card_feedback_step1_negative_icon);
            TextView negativeTextView = (TextView) feedbackView.findViewById(R.id.card_feedback_step1_negative_text);
            step1_negative.setContentDescription("Negative, 3 of 3");

            step1_positive.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The choice is stored in the selected field, the chosen option is tinted and
                    // the other two cleared, so only one option looks selected.
                    selected = "positive";
                    step1_positive.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.myGreenVeryLight));
                    step1_neutral.setBackgroundColor(ContextCompat.getColor(mainActivity, android.R.color.transparent));
                    step1_negative.setBackgroundColor(ContextCompat.getColor(mainActivity, android.R.color.transparent));
                    step1_positive.setContentDescription("Positive, Selected, 1 of 3");
                    step1_neutral.setContentDescription("Neutral, 2 of 3");
                    step1_negative.setContentDescription("Negative, 3 of 3");
                }
            });

            step1_neutral.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selected = "neutral";
                    step1_positive.setBackgroundColor(ContextCompat.getColor(mainActivity, android.R.color.transparent));
                    step1_neutral.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.myBackground));
                    step1_negative.setBackgroundColor(ContextCompat.getColor(mainActivity, android.R.color.transparent));
                    step1_positive.setContentDescription("Positive, 1 of 3");
                    step1_neutral.setContentDescription("Neutral, Selected, 2 of 3");
                    step1_negative.setContentDescription("Negative, 3 of 3");
                }
            });

            step1_negative.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selected = "negative";
                    step1_positive.setBackgroundColor(ContextCompat.getColor(mainActivity, android.R.color.transparent));
                    step1_neutral.setBackgroundColor(ContextCompat.getColor(mainActivity, android.R.color.transparent));
                    step1_negative.setBackgroundColor(ContextCompat.getColor(mainActivity, R.color.myRedVeryLight));
                    step1_positive.setContentDescription("Positive, 1 of 3");
                    step1_neutral.setContentDescription("Neutral, 2 of 3");
                    step1_negative.setContentDescription("Negative, Selected, 3 of 3");
                }
            });

            final RelativeLayout card_feedback_loading = (RelativeLayout) feedbackView.findViewById(R.id.card_feedback_loading);

            // Step2
            final LinearLayout step2 = (LinearLayout) feedbackView.findViewById(R.id.card_feedback_step2);
            TextView step2DescriptionView = (TextView) feedbackView.findViewById(R.id.card_feedback_step2_description);
            final EditText step2Input = (EditText) feedbackView.findViewById(R.id.card_feedback_step2_input);
            final TextView step2_count = (TextView) feedbackView.findViewById(R.id.card_feedback_step2_count);
            TextView step2CountInfoView = (TextView) feedbackView.findViewById(R.id.card_feedback_step2_count_info);
            TextView step2InfoView = (TextView) feedbackView.findViewById(R.id.card_feedback_step2_info);
            // The counter shows the live character count and turns red above 250 characters. It
            // does not block sending, so a longer text is still posted.
            step2Input.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        step2_count.setText(String.valueOf(editable.length()));
                        if (editable.length() > 250) {
                            step2_count.setTextColor(ContextCompat.getColor(mainActivity, R.color.myRed));
                        } else {
                            step2_count.setTextColor(ContextCompat.getColor(mainActivity, R.color.myGrayDark));
                        }
                    } catch (Exception e) {
                        step2_count.setText("?");
                    }
                }
            });

            // Step3
            final LinearLayout step3 = (LinearLayout) feedbackView.findViewById(R.id.card_feedback_step3);
            TextView step3IconView = (TextView) feedbackView.findViewById(R.id.card_feedback_step3_icon);
            step3IconView.setText("\uf00c");
            TextView step3DescriptionView = (TextView) feedbackView.findViewById(R.id.card_feedback_step3_description);
            View step3InfoView = feedbackView.findViewById(R.id.card_feedback_step3_info);
            step3InfoView.setVisibility(View.GONE);

            // Buttons
            final TextView button_cancel = (TextView) feedbackView.findViewById(R.id.card_feedback_buttons_cancel);
            final TextView buttonNext = (TextView) feedbackView.findViewById(R.id.card_feedback_buttons_next);
            final TextView buttonBack = (TextView) feedbackView.findViewById(R.id.card_feedback_buttons_back);
            final TextView button_send = (TextView) feedbackView.findViewById(R.id.card_feedback_buttons_send);

            // Cancel clears the selected rating and dismisses the dialog, which keeps a cancelled
            // choice from carrying into the next dialog.
            button_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        selected = null;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Next moves from step 1 to step 2 only once a rating is chosen, swapping Cancel and
            // Next for Back and Send; otherwise a snackbar asks for a choice.
            buttonNext.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (selected != null) {
                            step1.setVisibility(View.INVISIBLE);
                            step2.setVisibility(View.VISIBLE);
                            step3.setVisibility(View.INVISIBLE);
                            card_feedback_loading.setVisibility(View.INVISIBLE);
                            button_cancel.setVisibility(View.GONE);
                            buttonNext.setVisibility(View.GONE);
                            buttonBack.setVisibility(View.VISIBLE);
                            button_send.setVisibility(View.VISIBLE);
                        } else {
                            try {
                                Snackbar.make(feedbackView, "You need to select a status before proceeding", Snackbar.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Back hides the keyboard and returns to step 1 with the first pair of buttons; the
            // selection and typed text are kept.
            buttonBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(step2Input.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        step1.setVisibility(View.VISIBLE);
                        step2.setVisibility(View.INVISIBLE);
                        step3.setVisibility(View.INVISIBLE);
                        card_feedback_loading.setVisibility(View.INVISIBLE);
                        button_cancel.setVisibility(View.VISIBLE);
                        buttonNext.setVisibility(View.VISIBLE);
                        buttonBack.setVisibility(View.GONE);
                        button_send.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Send hides the keyboard, then requires text that is not blank after trimming. It
            // shows the loading view, hides Back and Send, and posts the rating with the trimmed
            // text; the result comes back in postFeedbackListenerComplete or
            // postFeedbackListenerError. The analytics event records the chosen rating.
            button_send.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(step2Input.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (step2Input.getText().toString().trim().length() > 0) {
                        step1.setVisibility(View.INVISIBLE);
                        step2.setVisibility(View.INVISIBLE);
                        step3.setVisibility(View.INVISIBLE);
                        card_feedback_loading.setVisibility(View.VISIBLE);
                        buttonBack.setVisibility(View.INVISIBLE);
                        button_send.setVisibility(View.INVISIBLE);

                        OkHttpWrapper.runAuthenticated(new PostFeedbackTask(OrderFragment.this, getContext(), selected, step2Input.getText().toString().trim()), new String[]{"https://api.valvivia.com/marketplace/orders/" + order.getId() + "/feedback"});
                        try {
                            Bundle params = new Bundle();
                            params.putString("item_id", String.valueOf(orderId));
                            if (selected.equals("positive")) {
                                params.putString("rating", "positive");
                            } else if (selected.equals("neutral")) {
                                params.putString("rating", "neutral");
                            } else if (selected.equals("negative")) {
                                params.putString("rating", "negative");
                            }
                            Analytics.log("order_message_sent", params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            Snackbar.make(feedbackView, "You need to enter a message before proceeding", Snackbar.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            try {
                titleView.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));

                step1DescriptionView.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                step1InfoView.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

                positiveIconView.setText("\uf087");
                positiveIconView.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                positiveTextView.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

                neutralIconView.setText("\uf0a5");
                neutralIconView.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                neutralTextView.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

                negativeIconView.setText("\uf088");
                negativeIconView.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                negativeTextView.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

                step2DescriptionView.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                step2Input.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                step2_count.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                step2CountInfoView.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                step2InfoView.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

                step3IconView.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                step3DescriptionView.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The dialog has no buttons of its own; the card's buttons drive every step.
            dialog = new MaterialDialog.Builder(mainActivity)
                    .customView(feedbackView, false)
                    .theme(Theme.LIGHT)
                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .show();

        } catch (Exception e) {
            e.printStackTrace();
            try {
                Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_SHORT).show();
            } catch (Exception e1) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Offers "Copy tracking number" always and "Track parcel" only when a URL exists, so index 0
     * always copies and index 1 can only be chosen when there is a URL to open.
     */
    private void trackingMoreClicked() {
        try {
            Bundle params = new Bundle();
            params.putString("item_id", orderId);
            Analytics.log("order_click_tracking", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean url = false;
        try {
            if (order != null && order.getTracking() != null && order.getTracking().getUrl() != null) {
                url = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        new MaterialDialog.Builder(mainActivity)
                .items((url) ? new String[]{"Copy tracking number", "Track parcel"} : new String[]{"Copy tracking number"})
                .theme(Theme.LIGHT)
                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                .itemsCallback(new MaterialDialog.ListCallback() {

                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        if (which == 0) {//Copy to clipboard
                            try {
                                // Prepending an empty string turns a null tracking number into the
                                // text "null" instead of throwing.
                                mainActivity.copyToClipboard("" + order.getTracking().getNumber(), "Tracking number");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (which == 1) {//Track parcel
                            try {
                                Bundle params = new Bundle();
                                params.putString("source", order.getTracking().getUrl());
                                Analytics.log("view_website", params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(order.getTracking().getUrl()));
                                startActivity(viewIntent);
                            } catch (Exception e) {
                                try {
                                    Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_LONG).show();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * Stores the fetched feedback and draws both sections; later redraws of the order reuse it
     * without a new request.
     */
    @Override
    public void getFeedbackComplete(FeedbackLeft feedbackLeft) {
        this.feedbackLeft = feedbackLeft;
        drawBuyerFeedback();
        drawSellerFeedback();
    }

    /**
     * Clears feedbackLeft so both sections draw their empty state, and the next drawOrder will
     * request feedback again.
     */
    @Override
    public void getFeedbackError(String response) {
        feedbackLeft = null;
        drawBuyerFeedback();
        drawSellerFeedback();
    }

    /**
     * Sorts the messages newest first, clears and rebuilds the list, fills the merged panel, and
     * wires the send button. Each message becomes a card with an icon chosen by type,
     * HTML-highlighted text, a relative time and timeline connectors. Failures in setup end the
     * method; failures in the card loop are logged and stop the loop.
     */
    public void messagesComplete(Messages messages) {
        this.messages = messages;
        try {
            if (messages.getMessages() == null) {
                return;
            }

            try {
                // The comparator compares timestamp strings in reverse, so the newest message
                // comes first; strings in one shared format and offset sort in time order.
                Collections.sort(messages.getMessages(), new Comparator<Message>() {
                    @Override
                    public int compare(Message lhs, Message rhs) {
                        return rhs.getTimestamp().compareTo(lhs.getTimestamp());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Both containers are cleared so a refetch after sending a message does not repeat
            // cards or merged links.
            fragment_marketplace_order_messages_progress.setVisibility(View.GONE);
            fragment_marketplace_order_messages_container.removeAllViews();
            ((LinearLayout) rootView.findViewById(R.id.fragment_marketplace_order_merged_content)).removeAllViews();
            EditText fragment_marketplace_order_messages_new_input = rootView.findViewById(R.id.fragment_marketplace_order_messages_new_input);

            try {
                fragment_marketplace_order_messages_new_input.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The send button is re-armed on each load, since sending disables it.
            rootView.findViewById(R.id.fragment_marketplace_order_messages_new_button).setClickable(true);
            rootView.findViewById(R.id.fragment_marketplace_order_messages_new_button).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(fragment_marketplace_order_messages_new_input.getWindowToken(), 0);
                        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("item_id", String.valueOf(order.getId()));
                        Analytics.log("order_message_sent", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    String message = fragment_marketplace_order_messages_new_input.getText().toString();
                    // An empty message shows a dialog instead of sending; text made only of spaces
                    // is still sent.
                    if (message != null && message.length() > 0) {
                        // The button stays disabled until newMessageComplete or newMessageError
                        // enables it, which blocks double sends.
                        rootView.findViewById(R.id.fragment_marketplace_order_messages_new_button).setClickable(false);
                        OkHttpWrapper.runAuthenticated(new NewMessageTask(OrderFragment.this, OrderFragment.this.getContext(), message), new String[]{"https://api.valvivia.com/marketplace/orders/" + order.getId() + "/messages"});
                    } else {
                        (new MaterialDialog.Builder(mainActivity)).content("Please enter a message first").theme(Theme.LIGHT).typeface("Roboto-Bold.ttf", "Roboto-Light.ttf").positiveText("Ok").show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            for (int i = 0; i < messages.getMessages().size(); ++i) {
                Message message = messages.getMessages().get(i);
                if (message != null) {
                    View cardView = this.getLayoutInflater().inflate(R.layout.item_message, fragment_marketplace_order_messages_container, false);
                    TextView type = cardView.findViewById(R.id.item_message_icon);
                    TextView msg = cardView.findViewById(R.id.item_message_text_2);

                    try {
                        msg.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        type.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Status messages pick an icon by status id from 1 to 14; an id outside that
                    // range keeps the layout's default icon text.
                    if (message.getType().equals("status")) {
                        if (message.getStatus_id() == 1) {
                            type.setText("\uf005");
                        } else if (message.getStatus_id() == 2) {
                            type.setText("\uf086");
                        } else if (message.getStatus_id() == 3) {
                            type.setText("\uf022");
                        } else if (message.getStatus_id() == 4) {
                            type.setText("\uf021");
                        } else if (message.getStatus_id() == 5) {
                            type.setText("\uf0d6");
                        } else if (message.getStatus_id() == 6) {
                            type.setText("\uf0d1");
                        } else if (message.getStatus_id() == 7) {
                            type.setText("\uf05e");
                        } else if (message.getStatus_id() == 8) {
                            type.setText("\uf05e");
                        } else if (message.getStatus_id() == 9) {
                            type.setText("\uf05e");
                        } else if (message.getStatus_id() == 10) {
                            type.setText("\uf044");
                        } else if (message.getStatus_id() == 11) {
                            type.setText("\uf066");
                        } else if (message.getStatus_id() == 12) {
                            type.setText("\uf112");
                        } else if (message.getStatus_id() == 13) {
                            type.setText("\uf0d6");
                        } else if (message.getStatus_id() == 14) {
                            type.setText("\uf0d6");
                        }
                    } else if (message.getType().equals("auto_npb")) {
                        type.setText("\uf0d6");
                    } else if (message.getType().equals("item")) {
                        // Item messages get an icon only when the text contains " removed "; other
                        // item messages keep the default.
                        if (message.getMessage().contains(" removed ")) {
                            type.setText("\uf1f8");
                        }
                    } else if (message.getType().equals("locked")) {
                        // A locked message hides the input and send button for the rest of this
                        // load.
                        type.setText("\uf023");
                        rootView.findViewById(R.id.fragment_marketplace_order_messages_new_input).setVisibility(View.GONE);
                        rootView.findViewById(R.id.fragment_marketplace_order_messages_new_button).setVisibility(View.GONE);
                    } else if (message.getType().equals("refund_sent")) {
                        type.setText("\uf112");
                    } else if (message.getType().equals("refund_received")) {
                        type.setText("\uf112");
                    } else if (message.getType().equals("merge")) {
                        try {
                            // Each merge message with a new order adds a row to the merged panel.
                            // Both the row and the message card open a new OrderFragment for the
                            // new order id and add a back-stack entry, so Back returns here.
                            if (message.getNew_order() != null) {
                                LinearLayout fragment_marketplace_order_merged_content = rootView.findViewById(R.id.fragment_marketplace_order_merged_content);
                                View merged_view = this.getLayoutInflater().inflate(R.layout.item_row_2_inverse, fragment_marketplace_order_merged_content, false);
                                merged_view.findViewById(R.id.fragment_item_row_2_image).setVisibility(View.GONE);
                                TextView title = merged_view.findViewById(R.id.fragment_item_row_2_text);
                                TextView subtitle = merged_view.findViewById(R.id.fragment_item_row_2_sub_text);

                                try {
                                    title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                                    subtitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                title.setText(message.getNew_order().getId());
                                subtitle.setText("This order has been merged with another one.\nClick to view new order");
                                merged_view.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View view) {
                                        try {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("item_id", message.getNew_order().getId());
                                            Analytics.log("order_click_merged", bundle);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        Fragment frag = new OrderFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("orderId", message.getNew_order().getId());
                                        frag.setArguments(bundle);
                                        mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, frag).addToBackStack(MyFragments.Order.name()).commit();
                                    }
                                });
                                cardView.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View view) {
                                        try {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("item_id", message.getNew_order().getId());
                                            Analytics.log("order_click_merged", bundle);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        Fragment frag = new OrderFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("orderId", message.getNew_order().getId());
                                        frag.setArguments(bundle);
                                        mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.container, frag).addToBackStack(MyFragments.Order.name()).commit();
                                    }
                                });
                                fragment_marketplace_order_merged_content.addView(merged_view);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        type.setText("\uf066");
                    } else if (message.getType().equals("tracking")) {
                        // Tracking messages show a "more" area that opens the copy or track
                        // choices.
                        LinearLayout more = cardView.findViewById(R.id.item_message_more);
                        more.setVisibility(View.VISIBLE);
                        more.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                OrderFragment.this.trackingMoreClicked();
                            }
                        });
                        type.setText("\uf0d1");
                    } else if (message.getType().equals("refund_received")) {
                        type.setText("\uf0d6");
                    } else if (message.getType().equals("seller not responding")) {
                        type.setText("\uf12a");
                    } else if (message.getType().equals("shipping")) {
                        if (message.getMessage().contains("set the shipping price to")) {
                            type.setText("\uf067");
                        } else {
                            type.setText("\uf022");
                        }
                    } else if (message.getType().equals("payment")) {
                        type.setText("\uf058");
                    } else if (message.getType().equals("price_change")) {
                        type.setText("\uf0d6");
                    } else if (message.getType().equals("message")) {
                        // Messages from a user show that user's avatar and username; messages with
                        // no sender hide the second text line.
                        if (message.getFrom() != null) {
                            type.setText("\uf007");
                            ImageView imageView = cardView.findViewById(R.id.item_message_avatar);
                            imageView.setVisibility(View.VISIBLE);
                            if (message.getFrom().getAvatar_url() != null) {
                                GlideApp.with(this).load(message.getFrom().getAvatar_url()).diskCacheStrategy(DiskCacheStrategy.NONE).circleCrop().placeholder(R.drawable.avatar_small_round).fallback(R.drawable.avatar_small_round).error(R.drawable.avatar_small_round).into(imageView);
                            } else if (mainActivity != null) {
                                GlideApp.with(this).load(R.drawable.avatar_small_round).circleCrop().into(imageView);
                            }
                            msg.setVisibility(View.VISIBLE);
                            msg.setText(message.getFrom().getUsername());
                        } else {
                            msg.setVisibility(View.GONE);
                        }
                    }

                    TextView messageText = cardView.findViewById(R.id.item_message_text_1);

                    try {
                        // conjoinedMessage stays null unless a highlight applies, and then it
                        // holds HTML. Each match restarts from the unescaped message text, so the
                        // last block that matches decides which name is bold. unescapeJava turns
                        // escape sequences such as backslash-n into real characters; Error is
                        // caught as well as Exception, falling back to the raw text.
                        String conjoinedMessage = null;

                        if (message.getMessage().contains(order.getSeller().getUsername())) {
                            try {
                                conjoinedMessage = org.apache.commons.lang3.StringEscapeUtils.unescapeJava(message.getMessage());
                            } catch(Exception | Error e) {
                                conjoinedMessage = message.getMessage();
                            }
                            conjoinedMessage = conjoinedMessage.replace(order.getSeller().getUsername(), "<b>" + order.getSeller().getUsername() + "</b>");
                        }

                        if (message.getMessage().contains(order.getBuyer().getUsername())) {
                            try {
                                conjoinedMessage = org.apache.commons.lang3.StringEscapeUtils.unescapeJava(message.getMessage());
                            } catch(Exception | Error e) {
                                conjoinedMessage = message.getMessage();
                            }
                            conjoinedMessage = conjoinedMessage.replace(order.getBuyer().getUsername(), "<b>" + order.getBuyer().getUsername() + "</b>");
                        }

                        if (message.getActor() != null && message.getMessage().contains(message.getActor().getUsername())) {
                            try {
                                conjoinedMessage = org.apache.commons.lang3.StringEscapeUtils.unescapeJava(message.getMessage());
                            } catch(Exception | Error e) {
                                conjoinedMessage = message.getMessage();
                            }
                            conjoinedMessage = conjoinedMessage.replace(message.getActor().getUsername(), "<b>" + message.getActor().getUsername() + "</b>");
                        }

                        // A refund amount is formatted with grouping and two decimals, so 1234.5
                        // becomes "1,234.50", and that text is wrapped in bold red wherever it
                        // appears. Every currency symbol from the resource array is wrapped the
                        // same way.
                        if (message.getRefund() != null && message.getRefund().getAmount() > 0) {
                            try {
                                String value = new DecimalFormat("#,##0.00").format(message.getRefund().getAmount());
                                conjoinedMessage = conjoinedMessage.replace(value, "<b><font color='#BF3A38'>" + value + "</font></b>");

                                String[] arr = mainActivity.getResources().getStringArray(R.array.currencyValues);
                                for (String string : arr) {
                                    conjoinedMessage = conjoinedMessage.replace(string, "<b><font color='#BF3A38'>" + string + "</font></b>");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Status names that follow a space are made bold, so a line ending in "
                        // Shipped" shows the status name in bold.
                        if (message.getType().equals("status")) {
                            conjoinedMessage = conjoinedMessage
                                    .replace(" Shipped", " <b>Shipped</b>")
                                    .replace(" Invoice Sent", " <b>Invoice Sent</b>")
                                    .replace(" Buyer Contacted", " <b>Buyer Contacted</b>")
                                    .replace(" Payment Pending", " <b>Payment Pending</b>")
                                    .replace(" Payment Received", " <b>Payment Received</b>")
                                    .replace(" Cancelled (Item Unavailable)", " <b>Cancelled (Item Unavailable)</b>")
                                    .replace(" Cancelled (Non-Paying Buyer)", " <b>Cancelled (Non-Paying Buyer)</b>")
                                    .replace(" Cancelled (Per Buyer's Request)", " <b>Cancelled (Per Buyer's Request)</b>");
                        }

                        // Text with no highlight is shown as plain unescaped text, so angle
                        // brackets inside it are not read as HTML. Any exception while building
                        // the HTML falls back to the same plain text.
                        if (conjoinedMessage != null) {
                            messageText.setText(Html.fromHtml(conjoinedMessage));
                        } else {
                            try {
                                messageText.setText(org.apache.commons.lang3.StringEscapeUtils.unescapeJava(message.getMessage()));
                            } catch(Exception | Error e) {
                                messageText.setText(message.getMessage());
                            }
                        }
                    } catch (Exception ex) {
                        try {
                            messageText.setText(org.apache.commons.lang3.StringEscapeUtils.unescapeJava(message.getMessage()));
                        } catch(Exception | Error e) {
                            messageText.setText(message.getMessage());
                        }
                    }

                    TextView from = cardView.findViewById(R.id.item_message_text_2);
                    TextView time = cardView.findViewById(R.id.item_message_text_3);

                    try {
                        messageText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        from.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        time.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Timestamps carry a numeric offset such as +0000, parsed with an English
                        // locale; a parse failure shows the raw timestamp.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
                        Date date = format.parse(message.getTimestamp());
                        CharSequence value = DateUtils.getRelativeTimeSpanString(date.getTime());
                        time.setText(value);
                    } catch (Exception e) {
                        time.setText(message.getTimestamp());
                    }

                    // Connector lines form a timeline: a single message hides both lines, the
                    // first hides the line above, and the last hides the line below and its
                    // divider.
                    if (messages.getMessages().size() == 1) {
                        ((LinearLayout) cardView.findViewById(R.id.item_message_above)).setVisibility(View.INVISIBLE);
                        ((LinearLayout) cardView.findViewById(R.id.item_message_under)).setVisibility(View.INVISIBLE);
                    } else if (i == 0) {
                        ((LinearLayout) cardView.findViewById(R.id.item_message_above)).setVisibility(View.INVISIBLE);
                    } else if (i == messages.getMessages().size() - 1) {
                        ((LinearLayout) cardView.findViewById(R.id.item_message_under)).setVisibility(View.INVISIBLE);
                        (cardView.findViewById(R.id.item_message_divider)).setVisibility(View.INVISIBLE);
                    }

                    // Position counts from one, so the newest of five messages reads "1 out of 5".
                    cardView.setContentDescription(messageText.getText() + ". " + from.getText() + ". " + time.getText() + ". " + (i + 1) + " out of " + messages.getMessages().size() + ". ");
                    fragment_marketplace_order_messages_container.addView(cardView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void messagesError(String error) {
        // A failed load hides the whole messages section, then tells the user whether they look
        // offline or the fetch failed.
        fragment_marketplace_order_messages.setVisibility(View.GONE);
        fragment_marketplace_order_messages_progress.setVisibility(View.GONE);

        boolean connected = true;
        try {
            // connected stays true if the check throws, so the generic error text is used.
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
        // Re-enables sending and confirms, then refetches all messages so the new one appears in
        // order, and finally clears the input.
        try {
            rootView.findViewById(R.id.fragment_marketplace_order_messages_new_button).setClickable(true);
            Snackbar.make(rootView, "Message sent", Snackbar.LENGTH_SHORT).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        messagesTask = new MessagesTask(this, getContext());
        OkHttpWrapper.runAuthenticated(messagesTask, "https://api.valvivia.com/marketplace/orders/" + order.getId() + "/messages");

        ((EditText) rootView.findViewById(R.id.fragment_marketplace_order_messages_new_input)).setText("");
    }

    @Override
    public void newMessageError(String error) {
        // Re-enables the send button so the user can retry, and shows the server's error text in a
        // dialog.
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

    /**
     * Casts the host to MainActivity, so any other host throws a ClassCastException here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
    }

    /**
     * Retains the instance and declares an options menu, then reads the arguments. getArguments is
     * used without a null check, so the fragment must be created with a bundle holding "orderId".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setHasOptionsMenu(true);

        this.orderId = getArguments().getString("orderId");
        this.refundSuccess = getArguments().getBoolean("refundSuccess", false);
        this.refundMessage = getArguments().getString("refundMessage");
    }

    /**
     * Inflates the order layout, starts the loading animation from the bundled GIF asset, and
     * keeps the loading panel views for orderComplete and orderError.
     */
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
        mainActivity = null;
    }

    /**
     * Sets status bar padding and, when visible, rebuilds the drawer. A retained order is redrawn
     * at once and the loading panel hidden; otherwise the order is fetched. It then logs the
     * screen view and shows a refund message once.
     */
    @Override
    public void onResume() {
        super.onResume();
        mainActivity.setStatusBarPadding(true);

        if (isVisible()) {
            mainActivity.generateDrawer();
        }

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

        // refundSuccess is only null after a message has been shown, so a non-empty message
        // appears once per fragment instance, on a snackbar or a toast.
        if (refundSuccess != null) {
            if (refundMessage != null && refundMessage.length() > 0) {
                try {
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

    /**
     * Cancels only the messages and order requests, the two kept in fields; their references are
     * cleared so later checks see no running task.
     */
    @Override
    public void onStop() {
        super.onStop();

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

    /**
     * Stores the order and profile, hides the loading panel and draws everything. The refund
     * request starts only afterwards, so the first draw of the status button has no refund data.
     */
    @Override
    public void orderComplete(Order order, Profile profile) {
        this.order = order;
        this.profile = profile;

        marketplace_order_info.setVisibility(View.GONE);
        marketplace_order_info_progress.setVisibility(View.GONE);
        marketplace_order_info_image.setVisibility(View.GONE);
        marketplace_order_info_info.setVisibility(View.GONE);

        drawOrder();

        try {
            RefundGetTask refundGetTask = new RefundGetTask(getContext(), this);
            OkHttpWrapper.runAuthenticated(refundGetTask, "https://api.valvivia.com/marketplace/orders/"+orderId+"/refund");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the error panel with the message appended, hiding only the progress animation.
     */
    @Override
    public void orderError(String error) {
        marketplace_order_info.setVisibility(View.VISIBLE);
        marketplace_order_info_progress.setVisibility(View.GONE);
        marketplace_order_info_image.setVisibility(View.VISIBLE);
        marketplace_order_info_info.setVisibility(View.VISIBLE);
        marketplace_order_info_info.setText("Could not fetch order from Discogs. \n" + error);
    }

    /**
     * Draws the returned order at once and also refetches it, so the full order replaces it when
     * the fetch returns.
     */
    @Override
    public void orderShippingFeeComplete(Order order) {
        this.order = order;

        fetchOrder();
        drawOrder();

        try {
            Snackbar.make(rootView, "Shipping fee successfully set", Snackbar.LENGTH_LONG).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the server's error text; the shipping price keeps its old value.
     */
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

    /**
     * Confirms the update, draws the returned order, and refetches half a second later so the full
     * order replaces it. It then tells the orders list fragment that an order changed.
     */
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
            if (mainActivity != null && mainActivity.ordersFragment != null) {
                mainActivity.ordersFragment.setOrderUpdated();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the failure with the server's error text, on a snackbar or, if that fails, a toast.
     */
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

    /**
     * Switches the card to the done step with all buttons hidden, then dismisses the dialog after
     * 600 ms. It refetches the feedback and the order so eligibility and shown feedback update.
     * The cast needs the card's root to be a CardView; if any of this fails the dialog is
     * dismissed at once.
     */
    @Override
    public void postFeedbackListenerComplete() {
        try {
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

            try {
                GetFeedbackTask task = new GetFeedbackTask(this, getContext());
                OkHttpWrapper.runAuthenticated(task, "https://api.valvivia.com/marketplace/orders/" + orderId + "/feedback");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            try {
                dialog.dismiss();
            } catch (Exception exx) {
                exx.printStackTrace();
            }
        }

        fetchOrder();
    }

    /**
     * Returns the card to step 2 so the text can be edited, and shows the error on a snackbar. If
     * the card cannot be reached, the dialog is dismissed.
     */
    @Override
    public void postFeedbackListenerError(String error) {
        try {
            CardView feedbackCard = (CardView) dialog.getCustomView();
            feedbackCard.findViewById(R.id.card_feedback_step1).setVisibility(View.INVISIBLE);
            feedbackCard.findViewById(R.id.card_feedback_step2).setVisibility(View.VISIBLE);
            feedbackCard.findViewById(R.id.card_feedback_step3).setVisibility(View.INVISIBLE);
            feedbackCard.findViewById(R.id.card_feedback_loading).setVisibility(View.INVISIBLE);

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

    /**
     * Stores the refund record, describes the last refund sent with its relative time when known,
     * and totals the sent events on the items card. It then redraws the status button so the
     * refund entry can appear.
     */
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
                // Only events whose status is "sent" are totalled. Two sent events of 5.00 and
                // 7.50 show the title "Refunds" and the text 12.50 after the currency symbol. When
                // the symbol lookup fails, the currency code is used instead.
                if (refund != null && refund.getEvents() != null && refund.getEventsSent() > 0) {
                    String currency = refund.getEvents().get(0).getAmount().getCurr_abbr();
                    try {
                        currency = mainActivity.getCurrencies().getCurrencyByAbbr(currency).getSymbol();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    double refundTotal = 0.0;
                    for (Event refundE : refund.getEvents()) {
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

                    DecimalFormat df = new DecimalFormat("#,###.00");
                    refundText.setText(currency + df.format(refundTotal));

                    refundLay.setVisibility(View.VISIBLE);
                }

                refundTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                refundText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

                String contentDesc = "";
                contentDesc += refundTitle.getText() + " ";
                contentDesc += refundText.getText();

                refundLay.setContentDescription(contentDesc);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            drawUpdateButton();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only logs; refund stays as it was, so the status list offers no refund entry.
     */
    @Override
    public void refundGetError(String error) {
        if (error != null) {
            Log.e("Refund error", error);
        }
    }
}
