/*
 * Shows one marketplace purchase to its buyer and carries out the buyer's actions on it: reading
 * the status track and timeline, messaging the seller, paying, leaving feedback, flagging an
 * unresponsive seller, and adding the bought releases to the collection while removing them from
 * the wantlist. onCreate reads the arguments and binds a Custom Tabs service. onResume starts a
 * purchase fetch, and purchaseComplete stores the result and calls drawPurchase, which fills every
 * section and starts the timeline and feedback requests. The listener methods further down redraw
 * parts of the page, chain follow-up requests and share state: the feedback dialog, the selected
 * rating and the two processed-id lists. The order of calls matters, because drawPurchase sets the
 * timeline views that messagesComplete and messagesError later use.
 */
package com.valvivia.app.fragments.marketplace;

import android.graphics.Color;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.objects.account.FeedbackLeft;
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

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View.OnClickListener;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.ScrollView;
import androidx.core.content.ContextCompat;
import com.afollestad.materialdialogs.Theme;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.purchases.PurchaseItem;
import com.valvivia.app.objects.marketplace.Tax;
import com.valvivia.app.objects.search.SearchRow;
import com.google.android.material.snackbar.Snackbar;
import zendesk.support.guide.ViewArticleActivity;
import com.valvivia.app.fragments.profile.ProfileFragment;
import java.text.Format;
import com.afollestad.materialdialogs.DialogAction;
import zendesk.configurations.Configuration;
import zendesk.core.Zendesk;
import zendesk.support.guide.HelpCenterActivity;
import zendesk.support.request.RequestActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import com.valvivia.app.objects.account.wantlist.Release;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance;
import com.valvivia.app.fragments.profile.collection.CollectionItemsFragment;
import com.valvivia.app.objects.marketplace.SellerNotRespondingStatus;
import android.content.Context;
import android.text.TextUtils;
import com.valvivia.app.objects.account.orders.Message;
import com.valvivia.app.objects.account.orders.Messages;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import android.app.Activity;
import android.content.ComponentName;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;
import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsSession;
import com.bumptech.glide.Glide;
import com.valvivia.app.objects.marketplace.PayPalCommerceCreateResponse;
import android.util.Log;
import com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance;
import com.valvivia.app.objects.account.refund.Event;
import com.valvivia.app.objects.account.refund.Refund;
import io.realm.Realm;
import java.util.Calendar;
import java.util.Iterator;

/**
 * Buyer-side screen for a single marketplace purchase: the seller's rating and avatar, a button to
 * leave feedback, and the feedback the user already left. It is the listener for every task it
 * starts, so results from the timeline, message, feedback, refund, seller-not-responding,
 * collection, wantlist and PayPal Commerce requests all come back to this fragment through the
 * callbacks below. Each callback may run after the view or activity is gone, which is why most
 * bodies sit in try blocks. The draw methods need the layout in rootView and the purchase to be
 * set first.
 */
public class PurchaseFragment extends Fragment implements MessagesTask.MessagesListener, NewMessageTask.NewMessageListener, PurchaseTask.PurchaseListener,
        SellerNotRespondingTask.SellerNotRespondingListener, SellerNotRespondingNewTask.SellerNotRespondingNewListener, WantlistDeleteTask.WantlistDeleteListener,
        CollectionAddTask.CollectionAddListener, PostFeedbackTask.PostFeedbackListener, GetFeedbackTask.GetFeedbackListener, RefundGetTask.RefundGetListener, PayPalCommerceCreateTask.PayPalCommerceCreateListener, PayPalCommerceCaptureTask.PayPalCommerceCaptureListener {

    /**
     * Used for the PurchaseTask fetch, the seller-not-responding requests, the feedback, refund
     * and capture URLs, and analytics. The timeline request and web links use purchase.getId().
     */
    private String purchaseId;

    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached.
     * Many methods check it or wrap its use in try blocks, because task callbacks can arrive after
     * detach.
     */
    private MainActivity mainActivity;

    /**
     * Inflated once in onCreateView. Every findViewById in this class searches it, so the draw
     * methods and most callbacks need onCreateView to have run first.
     */
    private RelativeLayout rootView;
    /**
     * Stays null until a purchase is available, and drawPurchase draws nothing before that.
     * Must be set before messagesComplete runs, because its id, seller and shipping are read
     * there.
     */
    private Purchase purchase;
    /**
     * The most recent purchase fetch. Each fetchPurchase call replaces it with the new task, and
     * onStop cancels and clears whatever it holds.
     */
    private PurchaseTask purchaseTask;
    /**
     * Timeline request started by drawPurchase and again by newMessageComplete. onStop cancels it
     * so a stopped screen does not rebuild its message list.
     */
    private MessagesTask messagesTask;
    /**
     * Feedback already exchanged on this purchase, as returned by GetFeedbackTask. While it is
     * null, drawPurchase requests it instead of drawing it. getFeedbackError sets it back to null
     * so both feedback sections show their empty state.
     */
    private FeedbackLeft feedbackLeft;
    /**
     * Full-screen overlay whose only visibility change here comes from its own click listener in
     * onCreateView, which hides it on tap.
     */
    private RelativeLayout fragment_marketplace_purchase_loading;
    /**
     * Looked up in drawPurchase just before the timeline request goes out, so that
     * messagesComplete and messagesError can reach the list, its container and the spinner. They
     * stay null until drawPurchase has run once.
     */
    private LinearLayout fragment_marketplace_purchase_messages_container;
    private LinearLayout fragment_marketplace_purchase_messages;
    private ProgressBar fragment_marketplace_purchase_messages_progress;
    /**
     * The info panel and its parts show fetch progress and errors. purchaseComplete hides all
     * four, and purchaseError shows the image and the text with the error message.
     */
    private ImageView marketplace_purchase_info_image;
    private TextView marketplace_purchase_info_info;
    private LinearLayout marketplace_purchase_info;
    /**
     * The feedback dialog last built by showSendFeedback. postFeedbackListenerComplete,
     * postFeedbackListenerError and addCollectionRemoveWantlistComplete reach its steps through
     * getCustomView, so they act on whichever dialog is current.
     */
    private MaterialDialog dialog;
    /**
     * Read from the arguments. When true, drawSeller opens the feedback dialog and then sets this
     * to null, so later redraws after each fetch do not reopen it.
     */
    private Boolean leaveFeedback;
    /**
     * Null unless the arguments hold the paymentSuccess key. purchaseComplete reads it once after
     * the purchase loads: true starts a capture, false reports a capture error. It is then reset
     * to null so later fetches do not repeat the step.
     */
    private Boolean paymentSuccess;

    /**
     * Progress dialog shown while a PayPal Commerce capture runs. Both capture callbacks dismiss
     * it when it is non-null.
     */
    private MaterialDialog loadingView;

    /**
     * Rating picked in step one of the feedback dialog: "positive", "neutral", "negative" or null.
     * The next button will not advance while it is null. The cancel, no and yes buttons reset it
     * to null.
     */
    private String selected = null;
    /**
     * Release ids whose collection-add request has finished, whether it succeeded or failed.
     * Together with processedWantlist it tells the four add and delete callbacks when every
     * purchase item has been handled in both lists, which is when the feedback dialog is closed.
     */
    private List<Integer> processedCollection = new ArrayList<>();
    /**
     * Release ids whose wantlist-delete request has finished, whether it succeeded or failed.
     * Example: for items with releases 10 and 20, once both ids are in both lists, the fourth
     * callback calls addCollectionRemoveWantlistComplete.
     */
    private List<Integer> processedWantlist = new ArrayList<>();

    /**
     * Loading indicator in the info panel. onCreateView loads an animated image from the app
     * assets into it, and both purchase callbacks hide it.
     */
    private ImageView marketplace_purchase_info_progress;

    /**
     * Custom Tabs state set by the service connection built in onCreate. mClient and session stay
     * null until the service connects. The pay handlers pass session to CustomTabsIntent.Builder,
     * which accepts null, and call mayLaunchUrl only when it is non-null.
     */
    private CustomTabsClient mClient;
    private CustomTabsSession session;
    private CustomTabsServiceConnection mConnection;

    /**
     * Ends the collection and wantlist step of the feedback dialog. It shows step three with its
     * description, info, divider and buttons hidden, dismisses the dialog 600 ms later, and then
     * refetches the purchase. If the dialog or its views cannot be reached, it dismisses the
     * dialog at once instead. The four add and delete callbacks call it once both processed lists
     * cover every item.
     */
    private void addCollectionRemoveWantlistComplete() {

        try {
            // getCustomView returns the card inflated in showSendFeedback. The cast expects the
            // root of that layout to be a CardView; if the cast or a lookup fails, control jumps
            // to the catch, which dismisses at once.
            View dialogLayout = (CardView) dialog.getCustomView();

            // Only step three stays visible, so the card shows a short finished state rather than
            // the rating, comment or loading view.
            dialogLayout.findViewById(R.id.card_feedback_step1).setVisibility(View.INVISIBLE);
            dialogLayout.findViewById(R.id.card_feedback_step2).setVisibility(View.INVISIBLE);
            dialogLayout.findViewById(R.id.card_feedback_step3).setVisibility(View.VISIBLE);
            dialogLayout.findViewById(R.id.card_feedback_loading).setVisibility(View.INVISIBLE);

            TextView card_feedback_step3_description = (TextView) dialogLayout.findViewById(R.id.card_feedback_step3_description);
            TextView card_feedback_step3_info = (TextView) dialogLayout.findViewById(R.id.card_feedback_step3_info);
            // With the description, info text, divider and buttons gone, nothing in step three can
            // be tapped during the 600 ms before dismissal.
            card_feedback_step3_description.setVisibility(View.GONE);
            card_feedback_step3_info.setVisibility(View.GONE);
            dialogLayout.findViewById(R.id.card_feedback_step3_divider).setVisibility(View.GONE);
            dialogLayout.findViewById(R.id.card_feedback_buttons).setVisibility(View.GONE);

            // A Handler made with no arguments binds to the looper of the calling thread, so the
            // thread calling this method needs a looper. The 600 ms delay leaves the finished
            // state on screen briefly before the dialog closes. The dismiss is wrapped because the
            // dialog may already be gone.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, 600);
        } catch (Exception e) {

            // Fallback when the step views cannot be updated: close the dialog without the delay.
            try {
                dialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        // Refreshes without forcing, so the page reflects the purchase after the collection and
        // wantlist changes. It runs whether or not the dialog closed cleanly.
        try {
            fetchPurchase(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the buyer card from the signed-in profile stored in RealmService, not from the
     * purchase: the username, a five-star row from buyer_rating_stars, the rating percentage and
     * count, the avatar, and a spoken summary. It does nothing while the fragment is detached or
     * no profile is stored.
     */
    private void drawBuyer() {

        if (mainActivity != null && RealmService.getProfile() != null) {

            // The profile getter is called again for each value below rather than cached; the
            // guard above checked it only once, on entry.
            TextView username = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_buyer_username);
            username.setText(RealmService.getProfile().getUsername());
            LinearLayout stars = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_purchase_buyer_stars);
            TextView number = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_buyer_number);

            // Five star views, left to right. Each branch below picks a full, half or empty
            // drawable for each one.
            ImageView star0 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_purchase_buyer_star_1);
            ImageView star1 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_purchase_buyer_star_2);
            ImageView star2 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_purchase_buyer_star_3);
            ImageView star3 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_purchase_buyer_star_4);
            ImageView star4 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_purchase_buyer_star_5);

            // Only exact half steps from 0 to 5 match a branch, because the value is compared with
            // ==. For example, 3.5 gives three full stars, one half star and one empty star. A
            // value such as 3.4 matches no branch, so the star row is hidden.
            if (RealmService.getProfile().getBuyer_rating_stars() == 5.0) {
                star0.setImageResource(R.drawable.ic_star_full);
                star1.setImageResource(R.drawable.ic_star_full);
                star2.setImageResource(R.drawable.ic_star_full);
                star3.setImageResource(R.drawable.ic_star_full);
                star4.setImageResource(R.drawable.ic_star_full);
            } else if (RealmService.getProfile().getBuyer_rating_stars() == 4.5) {
                star0.setImageResource(R.drawable.ic_star_full);
                star1.setImageResource(R.drawable.ic_star_full);
                star2.setImageResource(R.drawable.ic_star_full);
                star3.setImageResource(R.drawable.ic_star_full);
                star4.setImageResource(R.drawable.ic_star_half_full);
            } else if (RealmService.getProfile().getBuyer_rating_stars() == 4.0) {
                star0.setImageResource(R.drawable.ic_star_full);
                star1.setImageResource(R.drawable.ic_star_full);
                star2.setImageResource(R.drawable.ic_star_full);
                star3.setImageResource(R.drawable.ic_star_full);
                star4.setImageResource(R.drawable.ic_star);
            } else if (RealmService.getProfile().getBuyer_rating_stars() == 3.5) {
                star0.setImageResource(R.drawable.ic_star_full);
                star1.setImageResource(R.drawable.ic_star_full);
                star2.setImageResource(R.drawable.ic_star_full);
                star3.setImageResource(R.drawable.ic_star_half_full);
                star4.setImageResource(R.drawable.ic_star);
            } else if (RealmService.getProfile().getBuyer_rating_stars() == 3.0) {
                star0.setImageResource(R.drawable.ic_star_full);
                star1.setImageResource(R.drawable.ic_star_full);
                star2.setImageResource(R.drawable.ic_star_full);
                star3.setImageResource(R.drawable.ic_star);
                star4.setImageResource(R.drawable.ic_star);
            } else if (RealmService.getProfile().getBuyer_rating_stars() == 2.5) {
                star0.setImageResource(R.drawable.ic_star_full);
                star1.setImageResource(R.drawable.ic_star_full);
                star2.setImageResource(R.drawable.ic_star_half_full);
                star3.setImageResource(R.drawable.ic_star);
                star4.setImageResource(R.drawable.ic_star);
            } else if (RealmService.getProfile().getBuyer_rating_stars() == 2.0) {
                star0.setImageResource(R.drawable.ic_star_full);
                star1.setImageResource(R.drawable.ic_star_full);
                star2.setImageResource(R.drawable.ic_star);
                star3.setImageResource(R.drawable.ic_star);
                star4.setImageResource(R.drawable.ic_star);
            } else if (RealmService.getProfile().getBuyer_rating_stars() == 1.5) {
                star0.setImageResource(R.drawable.ic_star_full);
                star1.setImageResource(R.drawable.ic_star_half_full);
                star2.setImageResource(R.drawable.ic_star);
                star3.setImageResource(R.drawable.ic_star);
                star4.setImageResource(R.drawable.ic_star);
            } else if (RealmService.getProfile().getBuyer_rating_stars() == 1.0) {
                star0.setImageResource(R.drawable.ic_star_full);
                star1.setImageResource(R.drawable.ic_star);
                star2.setImageResource(R.drawable.ic_star);
                star3.setImageResource(R.drawable.ic_star);
                star4.setImageResource(R.drawable.ic_star);
            } else if (RealmService.getProfile().getBuyer_rating_stars() == 0.5) {
                star0.setImageResource(R.drawable.ic_star_half_full);
                star1.setImageResource(R.drawable.ic_star);
                star2.setImageResource(R.drawable.ic_star);
                star3.setImageResource(R.drawable.ic_star);
                star4.setImageResource(R.drawable.ic_star);
            } else if (RealmService.getProfile().getBuyer_rating_stars() == 0) {
                star0.setImageResource(R.drawable.ic_star);
                star1.setImageResource(R.drawable.ic_star);
                star2.setImageResource(R.drawable.ic_star);
                star3.setImageResource(R.drawable.ic_star);
                star4.setImageResource(R.drawable.ic_star);
            } else {
                stars.setVisibility(View.GONE);
                number.setText("Could not fetch any seller ratings");
            }


            // Loading a font can throw. When it does, the texts keep the layout's default typeface
            // and the card is still filled.
            try {
                number.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                ((TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_buyer_username)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                ((TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_buyer_username_title)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The pattern "#,###" groups thousands and drops decimals, using the default locale's
            // separators. With a buyer_rating of 99.5 and 12345 ratings in an English locale, the
            // line reads "99.5%  (12,345 ratings)", with two spaces before the parenthesis.
            NumberFormat formatter = new DecimalFormat("#,###");
            number.setText(RealmService.getProfile().getBuyer_rating() + "%  (" + formatter.format(RealmService.getProfile().getBuyer_num_ratings()) + " ratings)");

            ImageView purchase_buyer_avatar_image_view = (ImageView) rootView.findViewById(R.id.fragment_marketplace_purchase_buyer_avatar);
            // A placeholder icon is set first, then a colour filter whose alpha is 0. A fully
            // transparent filter leaves the image unchanged until Glide replaces it.
            purchase_buyer_avatar_image_view.setImageResource(R.drawable.ic_item_person);
            purchase_buyer_avatar_image_view.setColorFilter(Color.argb(0, 255, 255, 255));

            // With an avatar URL, Glide loads it cropped to a circle and caches the decoded
            // resource on disk; a null URL or a failed load shows the round default avatar.
            // Without a URL, the default is loaded directly, but only while an activity is
            // attached, since Glide needs a live host.
            if (mainActivity != null && RealmService.getProfile() != null && RealmService.getProfile().getAvatar_url() != null) {
                GlideApp.with(this).load(RealmService.getProfile().getAvatar_url()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).circleCrop()
                        .fallback(R.drawable.avatar_small_round).error(R.drawable.avatar_small_round).into(purchase_buyer_avatar_image_view);
            } else if (getActivity() != null) {
                GlideApp.with(this).load(R.drawable.avatar_small_round).circleCrop().into(purchase_buyer_avatar_image_view);
            }

            // Screen readers announce the whole card as one item, built from the username and
            // rating text set above.
            rootView.findViewById(R.id.fragment_marketplace_purchase_buyer_parent).setContentDescription("Buyer " + username.getText() + ". " + number.getText() + " ");

        }
    }

    /**
     * Draws the feedback the seller left for the buyer, taken from feedbackLeft.for_buyer. It
     * shows a removed notice; or the seller's avatar, name, rating badge, relative date and
     * comment; or a no-feedback label when nothing exists. It reads purchase.getSeller(), so
     * purchase must be set. drawPurchase and both GetFeedbackTask callbacks call it.
     */
    private void drawBuyerFeedback() {
        if (feedbackLeft != null && feedbackLeft.getFor_buyer() != null) {

            // getRemoved returns a Boolean that may be null. Null counts as not removed, so the
            // full feedback is drawn.
            if (feedbackLeft.getFor_buyer().getRemoved() != null && feedbackLeft.getFor_buyer().getRemoved()) {
                TextView removed = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_buyer_feedback_removed);
                removed.setVisibility(View.VISIBLE);

                try {
                    removed.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // The content block is made visible here. The same view gets the spoken summary at
                // the end of this branch.
                View sellerContent = rootView.findViewById(R.id.fragment_marketplace_purchase_buyer_feedback_content);
                sellerContent.setVisibility(View.VISIBLE);

                // The avatar shown is the seller's, because the feedback in this section comes
                // from the seller.
                ImageView avatarImage = (ImageView) rootView.findViewById(R.id.fragment_marketplace_purchase_buyer_feedback_avatar);
                avatarImage.setImageResource(R.drawable.ic_item_person);
                avatarImage.setColorFilter(Color.argb(0, 255, 255, 255));
                // Same loading rules as the buyer avatar: load the seller's avatar URL when
                // present, otherwise the default, and only while an activity is attached.
                if (getActivity() != null && purchase.getSeller() != null && purchase.getSeller().getAvatar_url() != null) {
                    GlideApp.with(this).load(purchase.getSeller().getAvatar_url()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).circleCrop()
                            .fallback(R.drawable.avatar_small_round).error(R.drawable.avatar_small_round).into(avatarImage);
                } else if (getActivity() != null) {
                    GlideApp.with(this).load(R.drawable.avatar_small_round).circleCrop().into(avatarImage);
                }

                TextView fromUsername = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_buyer_feedback_username);
                // This needs getSeller() to be non-null, even though the avatar check just above
                // tolerates a null seller.
                fromUsername.setText(purchase.getSeller().getUsername());

                LinearLayout typeBack = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_purchase_buyer_feedback_type_back);
                ImageView typeImage = (ImageView) rootView.findViewById(R.id.fragment_marketplace_purchase_buyer_feedback_type_image);
                TextView type = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_buyer_feedback_type);

                // Ratings are compared as exact, case-sensitive strings. Any value other than
                // "Positive", "Negative" or "Neutral" leaves the badge, icon and label as the
                // layout defines them.
                if (feedbackLeft.getFor_buyer().getRating().equals("Positive")) {
                    // The badge drawable comes from mainActivity's resources, or from the current
                    // activity's when mainActivity is null. With neither, the background is left
                    // unchanged.
                    if (mainActivity != null)
                        typeBack.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_positive));
                    else if (getActivity() != null)
                        typeBack.setBackground(getActivity().getResources().getDrawable(R.drawable.rounded_positive));
                    typeImage.setImageResource(R.drawable.thumbs_up);
                    type.setText("Positive");
                } else if (feedbackLeft.getFor_buyer().getRating().equals("Negative")) {
                    if (mainActivity != null)
                        typeBack.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_negative));
                    else if (getActivity() != null)
                        typeBack.setBackground(getActivity().getResources().getDrawable(R.drawable.rounded_negative));
                    typeImage.setImageResource(R.drawable.thumbs_down);
                    type.setText("Negative");
                } else if (feedbackLeft.getFor_buyer().getRating().equals("Neutral")) {
                    if (mainActivity != null)
                        typeBack.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_neutral));
                    else if (getActivity() != null)
                        typeBack.setBackground(getActivity().getResources().getDrawable(R.drawable.rounded_neutral));
                    typeImage.setImageResource(R.drawable.thumbs_side);
                    type.setText("Neutral");
                }

                // Relative date text such as "3 days ago", or the raw string when parsing fails.
                TextView feedbackDate = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_buyer_feedback_feedback_date);
                try {
                    // Dates arrive without a zone in the form "yyyy-MM-dd'T'HH:mm:ss" and are read
                    // as EST, a fixed offset of minus five hours. So 10:00 in the string is 15:00
                    // UTC, which getRelativeTimeSpanString then measures against the current time.
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    dateFormat.setTimeZone(TimeZone.getTimeZone("EST"));
                    Date parsed = dateFormat.parse(feedbackLeft.getFor_buyer().getDate_added());
                    feedbackDate.setText(DateUtils.getRelativeTimeSpanString(parsed.getTime()));
                } catch (Exception e) {
                    // A date in any other shape is shown verbatim rather than hidden.
                    feedbackDate.setText(feedbackLeft.getFor_buyer().getDate_added());
                }

                TextView feedbackText = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_buyer_feedback_feedback_text);

                // A null or empty comment hides the line. Otherwise the comment is shown with
                // surrounding whitespace trimmed.
                if (feedbackLeft.getFor_buyer().getComment() == null || feedbackLeft.getFor_buyer().getComment().equals("")) {
                    feedbackText.setVisibility(View.GONE);
                } else {
                    feedbackText.setText(feedbackLeft.getFor_buyer().getComment().trim());
                }

                // The spoken summary lists the name, comment, date and rating type in that order,
                // so the block reads as a single item.
                View parent = rootView.findViewById(R.id.fragment_marketplace_purchase_buyer_feedback_content);
                parent.setContentDescription("Feedback from " + fromUsername.getText() + ". " + feedbackText.getText() + ". " + feedbackDate.getText() + ". " + type.getText() + ". ");

                // Fonts are applied last. A failure here only leaves the default typeface on these
                // texts.
                try {
                    TextView username_text = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_buyer_feedback_username_title);
                    username_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    fromUsername.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    type.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    feedbackDate.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    feedbackText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // No feedback for the buyer yet, or feedbackLeft is null: show the empty label. Any
            // error, such as a failed font lookup, is printed and the rest of the page is
            // unaffected.
            try {
                TextView noFeedback = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_buyer_feedback_none);
                noFeedback.setVisibility(View.VISIBLE);
                noFeedback.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

	/**
	 * Fills the whole page from purchase: the status track and its description, the id and dates,
	 * the seller and buyer cards, feedback, items, tracking, totals, taxes, payment methods and
	 * help links. It also starts the timeline request and, while feedbackLeft is null, the
	 * feedback request. Because onResume and purchaseComplete both call it, every fetch redraws
	 * the page and repeats those requests. It does nothing until purchase is set or while
	 * mainActivity is finishing; a null mainActivity does not stop it.
	 */
	private void drawPurchase() {
		if (this.purchase != null && (this.mainActivity == null || !this.mainActivity.isFinishing())) {
			// Container of the whole status track. It is hidden when the icon font cannot be
			// applied or when the status is not one of those handled below.
			final LinearLayout fragment_marketplace_purchase_statuses = (LinearLayout) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses);

			// Every status has three views: a row that takes taps, a background that is restyled
			// when that status is current, and an icon text drawn in the icon font.
			final LinearLayout fragment_marketplace_purchase_statuses_new = (LinearLayout) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses_new);
			final RelativeLayout fragment_marketplace_purchase_statuses_new_background = (RelativeLayout) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses_new_background);
			final TextView fragment_marketplace_purchase_statuses_new_icon = (TextView) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses_new_icon);

			final LinearLayout fragment_marketplace_purchase_statuses_buyer_contacted = (LinearLayout) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses_buyer_contacted);
			final RelativeLayout fragment_marketplace_purchase_statuses_buyer_contacted_background = (RelativeLayout) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses_buyer_contacted_background);
			final TextView fragment_marketplace_purchase_statuses_buyer_contactedicon = (TextView) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses_buyer_contacted_icon);

			final LinearLayout fragment_marketplace_purchase_statuses_invoice_sent = (LinearLayout) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses_invoice_sent);
			final RelativeLayout fragment_marketplace_purchase_statuses_invoice_sent_background = (RelativeLayout) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses_invoice_sent_background);
			final TextView fragment_marketplace_purchase_statuses_invoice_sent_icon = (TextView) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses_invoice_sent_icon);

			final LinearLayout fragment_marketplace_purchase_statuses_payment_pending = (LinearLayout) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses_payment_pending);
			final RelativeLayout fragment_marketplace_purchase_statuses_payment_pending_background = (RelativeLayout) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses_payment_pending_background);
			final TextView fragment_marketplace_purchase_statuses_payment_pending_icon = (TextView) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses_payment_pending_icon);

			final LinearLayout fragment_marketplace_purchase_statuses_payment_received = (LinearLayout) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses_payment_received);
			final RelativeLayout fragment_marketplace_purchase_statuses_payment_received_background = (RelativeLayout) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses_payment_received_background);
			final TextView fragment_marketplace_purchase_statuses_payment_received_icon = (TextView) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses_payment_received_icon);

			final LinearLayout fragment_marketplace_purchase_statuses_in_progress = (LinearLayout) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses_in_progress);
			final RelativeLayout fragment_marketplace_purchase_statuses_in_progress_background = (RelativeLayout) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses_in_progress_background);
			final TextView fragment_marketplace_purchase_statuses_in_progress_icon = (TextView) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses_in_progress_icon);

			final LinearLayout fragment_marketplace_purchase_statuses_shipped = (LinearLayout) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses_shipped);
			final RelativeLayout fragment_marketplace_purchase_statuses_shipped_background = (RelativeLayout) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses_shipped_background);
			final TextView fragment_marketplace_purchase_statuses_shipped_icon = (TextView) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses_shipped_icon);

			final LinearLayout fragment_marketplace_purchase_statuses_merged = (LinearLayout) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses_merged);
			final RelativeLayout fragment_marketplace_purchase_statuses_merged_background = (RelativeLayout) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses_merged_background);
			final TextView fragment_marketplace_purchase_statuses_merged_icon = (TextView) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses_merged_icon);

			final LinearLayout fragment_marketplace_purchase_statuses_changed = (LinearLayout) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses_changed);
			final RelativeLayout fragment_marketplace_purchase_statuses_changed_background = (RelativeLayout) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses_changed_background);
			final TextView fragment_marketplace_purchase_statuses_changed_icon = (TextView) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses_changed_icon);

			final LinearLayout fragment_marketplace_purchase_statuses_refund_sent = (LinearLayout) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses_refund_sent);
			final RelativeLayout fragment_marketplace_purchase_statuses_refund_sent_background = (RelativeLayout) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses_refund_sent_background);
			final TextView fragment_marketplace_purchase_statuses_refund_sent_icon = (TextView) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses_refund_sent_icon);

			final LinearLayout fragment_marketplace_purchase_statuses_cancelled = (LinearLayout) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses_cancelled);
			final RelativeLayout fragment_marketplace_purchase_statuses_cancelled_background = (RelativeLayout) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses_cancelled_background);
			final TextView fragment_marketplace_purchase_statuses_cancelled_icon = (TextView) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses_cancelled_icon);

			// Each status row explains its status in a dialog when tapped, whether or not it is
			// the current status. Each tap first logs the status name under one shared analytics
			// event, so taps can be counted per status.
			fragment_marketplace_purchase_statuses_new.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// The analytics call is wrapped so that a logging failure cannot stop the
					// dialog below from opening.
					try {
						Bundle bundle = new Bundle();
						bundle.putString("content_type", "New Order");
						Analytics.log("purchase_click_status", bundle);
					}
					catch (Exception e) {
						e.printStackTrace();
					}

					// The dialog text matches the description that the New Order branch below puts
					// under the track.
					new MaterialDialog.Builder(getActivity())
							.title("New Order")
							.content("Before you can pay, the seller will need to add a price for shipping. You should receive an update within 4 days from the seller.")
							.positiveText("Ok")
							.positiveColor(ContextCompat.getColor(getActivity(), R.color.myGrayDark))
							.theme(Theme.LIGHT).typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
							.show();
				}
			});
			// Same pattern for Buyer Contacted: log the tap, then show a dialog that explains the
			// status.
			fragment_marketplace_purchase_statuses_buyer_contacted.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
						Bundle bundle = new Bundle();
						bundle.putString("content_type", "Buyer Contacted");
						Analytics.log("purchase_click_status", bundle);
					}
					catch (Exception e) {
						e.printStackTrace();
					}

					new MaterialDialog.Builder(getActivity())
							.title("Buyer Contacted")
							.content("Be sure to communicate with the seller if they have any questions that need to be addressed.")
							.positiveText("Ok")
							.positiveColor(ContextCompat.getColor(getActivity(), R.color.myGrayDark))
							.theme(Theme.LIGHT).typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
							.show();
				}
			});
			// Same pattern for Invoice Sent. The dialog tells the buyer to pay within four days.
			fragment_marketplace_purchase_statuses_invoice_sent.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
						Bundle bundle = new Bundle();
						bundle.putString("content_type", "Invoice Sent");
						Analytics.log("purchase_click_status", bundle);
					}
					catch (Exception e) {
						e.printStackTrace();
					}

					new MaterialDialog.Builder(getActivity())
							.title("Invoice Sent")
							.content("Ready for payment! Please pay within 4 days, so the Seller can ship this order. ")
							.positiveText("Ok")
							.positiveColor(ContextCompat.getColor(getActivity(), R.color.myGrayDark))
							.theme(Theme.LIGHT).typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
							.show();
				}
			});
			// Same pattern for Payment Pending: the buyer has paid and the seller has not yet
			// confirmed.
			fragment_marketplace_purchase_statuses_payment_pending.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
						Bundle bundle = new Bundle();
						bundle.putString("content_type", "Payment Pending");
						Analytics.log("purchase_click_status", bundle);
					}
					catch (Exception e) {
						e.printStackTrace();
					}

					new MaterialDialog.Builder(getActivity())
							.title("Payment Pending")
							.content("You've paid! The Seller will confirm that they received payment and will ship this order soon! ")
							.positiveText("Ok")
							.positiveColor(ContextCompat.getColor(getActivity(), R.color.myGrayDark))
							.theme(Theme.LIGHT).typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
							.show();
				}
			});
			// Same pattern for Payment Received: the seller has confirmed the payment.
			fragment_marketplace_purchase_statuses_payment_received.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
						Bundle bundle = new Bundle();
						bundle.putString("content_type", "Payment Received");
						Analytics.log("purchase_click_status", bundle);
					}
					catch (Exception e) {
						e.printStackTrace();
					}

					new MaterialDialog.Builder(getActivity())
							.title("Payment Received")
							.content("You've paid! The Seller has received payment and will ship this order soon!")
							.positiveText("Ok")
							.positiveColor(ContextCompat.getColor(getActivity(), R.color.myGrayDark))
							.theme(Theme.LIGHT).typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
							.show();
				}
			});
			// Same pattern for In Progress. This step appears in the track only when it is the
			// current status.
			fragment_marketplace_purchase_statuses_in_progress.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
						Bundle bundle = new Bundle();
						bundle.putString("content_type", "In Progress");
						Analytics.log("purchase_click_status", bundle);
					}
					catch (Exception e) {
						e.printStackTrace();
					}

					new MaterialDialog.Builder(getActivity())
							.title("In Progress")
							.content("The seller is working on this order. ")
							.positiveText("Ok")
							.positiveColor(ContextCompat.getColor(getActivity(), R.color.myGrayDark))
							.theme(Theme.LIGHT).typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
							.show();
				}
			});

			// Same pattern for Shipped.
			fragment_marketplace_purchase_statuses_shipped.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
						Bundle bundle = new Bundle();
						bundle.putString("content_type", "Shipped");
						Analytics.log("purchase_click_status", bundle);
					}
					catch (Exception e) {
						e.printStackTrace();
					}

					new MaterialDialog.Builder(getActivity())
							.title("Shipped")
							.content("Your order has shipped and is on its way!  ")
							.positiveText("Ok")
							.positiveColor(ContextCompat.getColor(getActivity(), R.color.myGrayDark))
							.theme(Theme.LIGHT).typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
							.show();

				}
			});
			// Same pattern for Merged. This row takes the place of Shipped when the seller has
			// combined orders.
			fragment_marketplace_purchase_statuses_merged.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
						Bundle bundle = new Bundle();
						bundle.putString("content_type", "Merged");
						Analytics.log("purchase_click_status", bundle);
					}
					catch (Exception e) {
						e.printStackTrace();
					}

					new MaterialDialog.Builder(getActivity())
							.title("Merged")
							.content("You placed a few different orders with the same seller, and the seller has merged them together.")
							.positiveText("Ok")
							.positiveColor(ContextCompat.getColor(getActivity(), R.color.myGrayDark))
							.theme(Theme.LIGHT).typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
							.show();
				}
			});

			// Same pattern for Refund Sent. The dialog asks the buyer to confirm the refund
			// arrived.
			fragment_marketplace_purchase_statuses_refund_sent.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
						Bundle bundle = new Bundle();
						bundle.putString("content_type", "Refund Sent");
						Analytics.log("purchase_click_status", bundle);
					}
					catch (Exception e) {
						e.printStackTrace();
					}

					new MaterialDialog.Builder(getActivity())
							.title("Refund Sent")
							.content("The seller has indicated that this order was refunded.  Please confirm that you received a refund via the payment method originally used for this order.")
							.positiveText("Ok")
							.positiveColor(ContextCompat.getColor(getActivity(), R.color.myGrayDark))
							.theme(Theme.LIGHT).typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
							.show();
				}
			});

			// The cancelled row's title is the full status, and its text is chosen by an exact
			// match against four known cancelled variants, with a generic line for any other.
			fragment_marketplace_purchase_statuses_cancelled.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String name = purchase.getStatus();
					// Example: "Cancelled (Non-Paying Buyer)" selects the third text, while a
					// plain "Cancelled" falls through to "The order has been cancelled". purchase
					// is read at tap time, so a refetch that changes the status also changes this
					// dialog.
					String desc = purchase.getStatus().equals("Cancelled (Item Unavailable)") ?
							"Your order was cancelled by the Seller because the item was out of stock or no longer available." :
							purchase.getStatus().equals("Cancelled (Per Buyer's Request)") ?
									"Your order was cancelled by the seller, as requested by you. If you did not request for this order to be cancelled, please communicate with the Seller or contact Discogs Support. " :
									purchase.getStatus().equals("Cancelled (Non-Paying Buyer)") ?
											"Your order was cancelled by the Seller after 4 days because they never received payment." :
											purchase.getStatus().equals("Cancelled (Refund Received)") ?
													"You have acknowledged receiving a refund for this order. " :
													"The order has been cancelled";


					try {
						Bundle bundle = new Bundle();
						bundle.putString("content_type", "Cancelled");
						Analytics.log("purchase_click_status", bundle);
					}
					catch (Exception e) {
						e.printStackTrace();
					}

					new MaterialDialog.Builder(getActivity())
							.title(name)
							.content(desc)
							.positiveText("Ok")
							.positiveColor(ContextCompat.getColor(getActivity(), R.color.myGrayDark))
							.theme(Theme.LIGHT).typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
							.show();
				}
			});


			// These are private-use code points of the icon font applied just below. Without that
			// font they do not draw as the intended icons.
			fragment_marketplace_purchase_statuses_new_icon.setText("\uf005");
			fragment_marketplace_purchase_statuses_buyer_contactedicon.setText("\uf086");
			fragment_marketplace_purchase_statuses_invoice_sent_icon.setText("\uf022");
			fragment_marketplace_purchase_statuses_payment_pending_icon.setText("\uf021");
			fragment_marketplace_purchase_statuses_payment_received_icon.setText("\uf0d6");
			fragment_marketplace_purchase_statuses_in_progress_icon.setText("\uf017");
			fragment_marketplace_purchase_statuses_shipped_icon.setText("\uf0d1");
			fragment_marketplace_purchase_statuses_merged_icon.setText("\uf066");
			fragment_marketplace_purchase_statuses_changed_icon.setText("\uf044");
			fragment_marketplace_purchase_statuses_refund_sent_icon.setText("\uf112");
			fragment_marketplace_purchase_statuses_cancelled_icon.setText("\uf05e");

			// If the icon font cannot be loaded, the whole track is hidden rather than left
			// showing these code points as text.
			try {

				fragment_marketplace_purchase_statuses_new_icon
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
				fragment_marketplace_purchase_statuses_buyer_contactedicon
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
				fragment_marketplace_purchase_statuses_invoice_sent_icon
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
				fragment_marketplace_purchase_statuses_payment_pending_icon
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
				fragment_marketplace_purchase_statuses_payment_received_icon
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
				fragment_marketplace_purchase_statuses_in_progress_icon
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
				fragment_marketplace_purchase_statuses_shipped_icon
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
				fragment_marketplace_purchase_statuses_merged_icon
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
				fragment_marketplace_purchase_statuses_changed_icon
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
				fragment_marketplace_purchase_statuses_refund_sent_icon
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
				fragment_marketplace_purchase_statuses_cancelled_icon
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));

			}
			catch (Exception e2) {
				fragment_marketplace_purchase_statuses.setVisibility(View.GONE);
			}

			// Every step is first reset to the neutral colour and background, because drawPurchase
			// runs again on each fetch. The status branch below then highlights only the current
			// step, so a status change leaves no stale highlight.
			try {
				fragment_marketplace_purchase_statuses_new_icon.setTextColor(ContextCompat.getColor(getActivity(), R.color.order_neutral_text));
				fragment_marketplace_purchase_statuses_buyer_contactedicon.setTextColor(ContextCompat.getColor(getActivity(), R.color.order_neutral_text));
				fragment_marketplace_purchase_statuses_invoice_sent_icon.setTextColor(ContextCompat.getColor(getActivity(), R.color.order_neutral_text));
				fragment_marketplace_purchase_statuses_payment_pending_icon.setTextColor(ContextCompat.getColor(getActivity(), R.color.order_neutral_text));
				fragment_marketplace_purchase_statuses_payment_received_icon.setTextColor(ContextCompat.getColor(getActivity(), R.color.order_neutral_text));
				fragment_marketplace_purchase_statuses_in_progress_icon.setTextColor(ContextCompat.getColor(getActivity(), R.color.order_neutral_text));
				fragment_marketplace_purchase_statuses_shipped_icon.setTextColor(ContextCompat.getColor(getActivity(), R.color.order_neutral_text));
				fragment_marketplace_purchase_statuses_merged_icon.setTextColor(ContextCompat.getColor(getActivity(), R.color.order_neutral_text));
				fragment_marketplace_purchase_statuses_changed_icon.setTextColor(ContextCompat.getColor(getActivity(), R.color.order_neutral_text));
				fragment_marketplace_purchase_statuses_refund_sent_icon.setTextColor(ContextCompat.getColor(getActivity(), R.color.order_neutral_text));
				fragment_marketplace_purchase_statuses_cancelled_icon.setTextColor(ContextCompat.getColor(getActivity(), R.color.order_neutral_text));

				fragment_marketplace_purchase_statuses_new_background.setBackgroundResource(R.drawable.order_neutral_large);
				fragment_marketplace_purchase_statuses_buyer_contacted_background.setBackgroundResource(R.drawable.order_neutral_large);
				fragment_marketplace_purchase_statuses_invoice_sent_background.setBackgroundResource(R.drawable.order_neutral_large);
				fragment_marketplace_purchase_statuses_payment_pending_background.setBackgroundResource(R.drawable.order_neutral_large);
				fragment_marketplace_purchase_statuses_payment_received_background.setBackgroundResource(R.drawable.order_neutral_large);
				fragment_marketplace_purchase_statuses_in_progress_background.setBackgroundResource(R.drawable.order_neutral_large);
				fragment_marketplace_purchase_statuses_shipped_background.setBackgroundResource(R.drawable.order_neutral_large);
				fragment_marketplace_purchase_statuses_merged_background.setBackgroundResource(R.drawable.order_neutral_large);
				fragment_marketplace_purchase_statuses_changed_background.setBackgroundResource(R.drawable.order_neutral_large);
				fragment_marketplace_purchase_statuses_refund_sent_background.setBackgroundResource(R.drawable.order_neutral_large);
				fragment_marketplace_purchase_statuses_cancelled_background.setBackgroundResource(R.drawable.order_neutral_large);
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			// The text under the track; each status branch sets its own description.
			TextView fragment_marketplace_purchase_statuses_desc = (TextView) this.rootView.findViewById(R.id.fragment_marketplace_purchase_status_desc);

			// Steps that are visible, in display order. They are used after the branch to number
			// each step for screen readers.
			ArrayList<String> statuses = new ArrayList<String>();


			// Each branch shows the steps up to the current status plus the expected later ones,
			// highlights the current step and sets the description. For "New Order" the track is
			// New Order, Payment Pending, Payment Received and Shipped, with the first step
			// highlighted. Shipped's trailing "after" view is hidden because Shipped is the last
			// step shown.
			if (this.purchase.getStatus().equals("New Order")) {
				fragment_marketplace_purchase_statuses_new.setVisibility(View.VISIBLE);
				// Colour lookups need an attached activity. They sit in a try block, so a detached
				// fragment keeps the neutral colour and the rest of the branch still runs.
				try {
					fragment_marketplace_purchase_statuses_new_icon.setTextColor(ContextCompat.getColor(getActivity(), R.color.order_neworder_text));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				fragment_marketplace_purchase_statuses_new_background.setBackgroundResource(R.drawable.order_neworder_large);
				statuses.add("New Order");
				fragment_marketplace_purchase_statuses_buyer_contacted.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_invoice_sent.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_payment_pending.setVisibility(View.VISIBLE);
				statuses.add("Payment Pending");
				fragment_marketplace_purchase_statuses_payment_received.setVisibility(View.VISIBLE);
				statuses.add("Payment Received");
				fragment_marketplace_purchase_statuses_shipped.setVisibility(View.VISIBLE);
				statuses.add("Shipped");
				rootView.findViewById(R.id.fragment_marketplace_purchase_statuses_shipped_after).setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_merged.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_refund_sent.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_cancelled.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_desc
						.setText("Before you can pay, the seller will need to add a price for shipping. You should receive an update within 4 days from the seller.");
			} else if (this.purchase.getStatus().equals("Buyer Contacted")) {
				fragment_marketplace_purchase_statuses_new.setVisibility(View.VISIBLE);
				statuses.add("New Order");
				fragment_marketplace_purchase_statuses_buyer_contacted.setVisibility(View.VISIBLE);
				try {
					fragment_marketplace_purchase_statuses_buyer_contactedicon
							.setTextColor(ContextCompat.getColor(getActivity(), R.color.order_buyercontacted_text));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				fragment_marketplace_purchase_statuses_buyer_contacted_background.setBackgroundResource(R.drawable.order_buyercontacted_large);
				statuses.add("Buyer Contacted");
				fragment_marketplace_purchase_statuses_invoice_sent.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_payment_pending.setVisibility(View.VISIBLE);
				statuses.add("Payment Pending");
				fragment_marketplace_purchase_statuses_payment_received.setVisibility(View.VISIBLE);
				statuses.add("Payment Received");
				fragment_marketplace_purchase_statuses_shipped.setVisibility(View.VISIBLE);
				statuses.add("Shipped");
				rootView.findViewById(R.id.fragment_marketplace_purchase_statuses_shipped_after).setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_merged.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_refund_sent.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_cancelled.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_desc
						.setText("Be sure to communicate with the seller if they have any questions that need to be addressed.");
			} else if (this.purchase.getStatus().equals("Invoice Sent")) {
				fragment_marketplace_purchase_statuses_new.setVisibility(View.VISIBLE);
				statuses.add("New Order");
				fragment_marketplace_purchase_statuses_buyer_contacted.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_invoice_sent.setVisibility(View.VISIBLE);
				try {
					fragment_marketplace_purchase_statuses_invoice_sent_icon
							.setTextColor(ContextCompat.getColor(getActivity(), R.color.order_invoicesent_text));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				fragment_marketplace_purchase_statuses_invoice_sent_background
						.setBackgroundResource(R.drawable.order_invoicesent_large);
				statuses.add("Invoice Sent");
				fragment_marketplace_purchase_statuses_payment_pending.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_payment_received.setVisibility(View.VISIBLE);
				statuses.add("Payment Received");
				fragment_marketplace_purchase_statuses_shipped.setVisibility(View.VISIBLE);
				statuses.add("Shipped");
				rootView.findViewById(R.id.fragment_marketplace_purchase_statuses_shipped_after).setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_merged.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_refund_sent.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_cancelled.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_desc
						.setText("Ready for payment! Please pay within 4 days, so the Seller can ship this order. ");
			} else if (this.purchase.getStatus().equals("Payment Pending")) {
				fragment_marketplace_purchase_statuses_new.setVisibility(View.VISIBLE);
				statuses.add("New Order");
				fragment_marketplace_purchase_statuses_buyer_contacted.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_invoice_sent.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_payment_pending.setVisibility(View.VISIBLE);
				try {
					fragment_marketplace_purchase_statuses_payment_pending_icon
							.setTextColor(ContextCompat.getColor(getActivity(), R.color.order_paymentpending_text));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				fragment_marketplace_purchase_statuses_payment_pending_background
						.setBackgroundResource(R.drawable.order_paymentpending_large);
				statuses.add("Payment Pending");
				fragment_marketplace_purchase_statuses_payment_received.setVisibility(View.VISIBLE);
				statuses.add("Payment Received");
				fragment_marketplace_purchase_statuses_shipped.setVisibility(View.VISIBLE);
				statuses.add("Shipped");
				rootView.findViewById(R.id.fragment_marketplace_purchase_statuses_shipped_after).setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_merged.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_refund_sent.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_cancelled.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_desc
						.setText("You've paid! The Seller will confirm that they received payment and will ship this order soon! ");
			} else if (this.purchase.getStatus().equals("Payment Received")) {
				fragment_marketplace_purchase_statuses_new.setVisibility(View.VISIBLE);
				statuses.add("New Order");
				fragment_marketplace_purchase_statuses_buyer_contacted.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_invoice_sent.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_payment_pending.setVisibility(View.VISIBLE);
				statuses.add("Payment Pending");
				fragment_marketplace_purchase_statuses_payment_received.setVisibility(View.VISIBLE);
				try {
					fragment_marketplace_purchase_statuses_payment_received_icon
							.setTextColor(ContextCompat.getColor(getActivity(), R.color.order_paymentreceived_text));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				fragment_marketplace_purchase_statuses_payment_received_background
						.setBackgroundResource(R.drawable.order_paymentreceived_large);
				statuses.add("Payment Received");
				fragment_marketplace_purchase_statuses_shipped.setVisibility(View.VISIBLE);
				statuses.add("Shipped");
				rootView.findViewById(R.id.fragment_marketplace_purchase_statuses_shipped_after).setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_merged.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_refund_sent.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_cancelled.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_desc
						.setText("You've paid! The Seller has received payment and will ship this order soon!");
			} else if (this.purchase.getStatus().equals("In Progress")) {
				fragment_marketplace_purchase_statuses_new.setVisibility(View.VISIBLE);
				statuses.add("New Order");
				fragment_marketplace_purchase_statuses_buyer_contacted.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_invoice_sent.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_payment_pending.setVisibility(View.VISIBLE);
				statuses.add("Payment Pending");
				fragment_marketplace_purchase_statuses_payment_received.setVisibility(View.VISIBLE);
				statuses.add("Payment Received");
				fragment_marketplace_purchase_statuses_in_progress.setVisibility(View.VISIBLE);
				fragment_marketplace_purchase_statuses_in_progress_icon
						.setTextColor(ContextCompat.getColor(this.mainActivity, R.color.order_inprogress_text));
				fragment_marketplace_purchase_statuses_in_progress_background
						.setBackgroundResource(R.drawable.order_in_progress_large);
				statuses.add("In Progress");
				fragment_marketplace_purchase_statuses_shipped.setVisibility(View.VISIBLE);
				statuses.add("Shipped");
				rootView.findViewById(R.id.fragment_marketplace_purchase_statuses_shipped_after).setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_changed.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_refund_sent.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_merged.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_cancelled.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_desc
						.setText("The seller is working on this order. ");
			} else if (this.purchase.getStatus().equals("Shipped")) {
				fragment_marketplace_purchase_statuses_new.setVisibility(View.VISIBLE);
				statuses.add("New Order");
				fragment_marketplace_purchase_statuses_buyer_contacted.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_invoice_sent.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_payment_pending.setVisibility(View.VISIBLE);
				statuses.add("Payment Pending");
				fragment_marketplace_purchase_statuses_payment_received.setVisibility(View.VISIBLE);
				statuses.add("Payment Received");
				fragment_marketplace_purchase_statuses_shipped.setVisibility(View.VISIBLE);
				try {
					fragment_marketplace_purchase_statuses_shipped_icon
							.setTextColor(ContextCompat.getColor(getActivity(), R.color.order_shipped_text));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				fragment_marketplace_purchase_statuses_shipped_background.setBackgroundResource(R.drawable.order_shipped_large);
				rootView.findViewById(R.id.fragment_marketplace_purchase_statuses_shipped_after).setVisibility(View.GONE);
				statuses.add("Shipped");
				fragment_marketplace_purchase_statuses_merged.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_refund_sent.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_cancelled.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_desc
						.setText("Your order has shipped and is on its way!  ");
			} else if (this.purchase.getStatus().equals("Merged")) {
				fragment_marketplace_purchase_statuses_new.setVisibility(View.VISIBLE);
				statuses.add("New Order");
				fragment_marketplace_purchase_statuses_buyer_contacted.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_invoice_sent.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_payment_pending.setVisibility(View.VISIBLE);
				statuses.add("Payment Pending");
				fragment_marketplace_purchase_statuses_payment_received.setVisibility(View.VISIBLE);
				statuses.add("Payment Received");
				fragment_marketplace_purchase_statuses_shipped.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_merged.setVisibility(View.VISIBLE);
				try {
					fragment_marketplace_purchase_statuses_merged_icon
							.setTextColor(ContextCompat.getColor(getActivity(), R.color.order_merged_text));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				fragment_marketplace_purchase_statuses_merged_background.setBackgroundResource(R.drawable.order_merged_large);
				rootView.findViewById(R.id.fragment_marketplace_purchase_statuses_merged_after).setVisibility(View.GONE);
				statuses.add("Merged");
				fragment_marketplace_purchase_statuses_refund_sent.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_desc
						.setText("You placed a few different orders with the same seller, and the seller has merged them together.");
			} else if (this.purchase.getStatus().equals("Order Changed")) {
				fragment_marketplace_purchase_statuses_new.setVisibility(View.VISIBLE);
				statuses.add("New Order");
				fragment_marketplace_purchase_statuses_buyer_contacted.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_invoice_sent.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_payment_pending.setVisibility(View.VISIBLE);
				statuses.add("Payment Pending");
				fragment_marketplace_purchase_statuses_payment_received.setVisibility(View.VISIBLE);
				statuses.add("Payment Received");
				fragment_marketplace_purchase_statuses_shipped.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_changed.setVisibility(View.VISIBLE);
				try {
					fragment_marketplace_purchase_statuses_changed_icon
							.setTextColor(ContextCompat.getColor(getActivity(), R.color.order_neutral_text));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				fragment_marketplace_purchase_statuses_changed_background.setBackgroundResource(R.drawable.order_changed_large);
				rootView.findViewById(R.id.fragment_marketplace_purchase_statuses_changed_after).setVisibility(View.GONE);
				statuses.add("Order Changed");
				fragment_marketplace_purchase_statuses_refund_sent.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_cancelled.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_desc
						.setText("");
			} else if (this.purchase.getStatus().equals("Refund Sent")) {
				fragment_marketplace_purchase_statuses_new.setVisibility(View.VISIBLE);
				statuses.add("New Order");
				fragment_marketplace_purchase_statuses_buyer_contacted.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_invoice_sent.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_payment_pending.setVisibility(View.VISIBLE);
				statuses.add("Payment Pending");
				fragment_marketplace_purchase_statuses_payment_received.setVisibility(View.VISIBLE);
				statuses.add("Payment Received");
				fragment_marketplace_purchase_statuses_refund_sent.setVisibility(View.VISIBLE);
				try {
					fragment_marketplace_purchase_statuses_refund_sent_icon
							.setTextColor(ContextCompat.getColor(getActivity(), R.color.order_neutral_text));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				fragment_marketplace_purchase_statuses_refund_sent_background.setBackgroundResource(R.drawable.order_changed_large);
				rootView.findViewById(R.id.fragment_marketplace_purchase_statuses_refund_sent_after).setVisibility(View.GONE);
				statuses.add("Refund Sent");
				fragment_marketplace_purchase_statuses_shipped.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_merged.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_cancelled.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_desc
						.setText("The seller has indicated that this order was refunded.  Please confirm that you received a refund via the payment method originally used for this order.");
			} else if (this.purchase.getStatus().contains("Cancelled")) {
				fragment_marketplace_purchase_statuses_new.setVisibility(View.VISIBLE);
				statuses.add("New Order");
				fragment_marketplace_purchase_statuses_buyer_contacted.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_invoice_sent.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_payment_pending.setVisibility(View.VISIBLE);
				statuses.add("Payment Pending");
				fragment_marketplace_purchase_statuses_payment_received.setVisibility(View.VISIBLE);
				statuses.add("Payment Received");
				fragment_marketplace_purchase_statuses_shipped.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_merged.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_refund_sent.setVisibility(View.GONE);
				fragment_marketplace_purchase_statuses_cancelled.setVisibility(View.VISIBLE);
				try {
					fragment_marketplace_purchase_statuses_cancelled_icon
							.setTextColor(ContextCompat.getColor(getActivity(), R.color.order_cancelled_text));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				fragment_marketplace_purchase_statuses_cancelled_background.setBackgroundResource(R.drawable.order_cancelled_large);
				statuses.add("Cancelled");
				// Each exact variant adds itself once and sets its own description. A cancelled
				// status outside these four keeps the text the layout or an earlier draw left.
				if (this.purchase.getStatus().equals("Cancelled (Non-Paying Buyer)")) {
					statuses.add(this.purchase.getStatus());
					fragment_marketplace_purchase_statuses_desc
							.setText("Your order was cancelled by the Seller after 4 days because they never received payment.");

				}
				if (this.purchase.getStatus().equals("Cancelled (Item Unavailable)")) {
					statuses.add(this.purchase.getStatus());

					fragment_marketplace_purchase_statuses_desc
							.setText("Your order was cancelled by the Seller because the item was out of stock or no longer available.");

				}
				if (this.purchase.getStatus().equals("Cancelled (Per Buyer's Request)")) {
					statuses.add(this.purchase.getStatus());

					fragment_marketplace_purchase_statuses_desc
							.setText("Your order was cancelled by the seller, as requested by you. If you did not request for this order to be cancelled, please communicate with the Seller or contact Discogs Support. ");

				}
				if (this.purchase.getStatus().equals("Cancelled (Refund Received)")) {
					statuses.add(this.purchase.getStatus());

					fragment_marketplace_purchase_statuses_desc
							.setText("You have acknowledged receiving a refund for this order. ");

				}
			} else {
				// An unrecognised status hides the whole track instead of showing a partial one.
				fragment_marketplace_purchase_statuses.setVisibility(View.GONE);
			}

			// Numbers each visible step for screen readers and marks the one equal to the current
			// status. For "Invoice Sent", New Order reads "New Order, 1 out of 4 statuses" and
			// Invoice Sent reads "Current status, Invoice Sent, 2 out of 4 statuses".
			int count = 0;
			for (String status : statuses) {
				count++;
				if (status.equals("New Order")) {
					fragment_marketplace_purchase_statuses_new.setContentDescription(
							(status.equals(this.purchase.getStatus()) ? "Current status, " : "")
									+ "New Order, " + count + " "
									+ "out of " + statuses.size() + " statuses");
				} else if (status.equals("Buyer Contacted")) {
					fragment_marketplace_purchase_statuses_buyer_contacted.setContentDescription(
							(status.equals(this.purchase.getStatus()) ? "Current status, " : "")
									+ "Buyer Contacted, " + count + " "
									+ "out of " + statuses.size() + " statuses");
				} else if (status.equals("Invoice Sent")) {
					fragment_marketplace_purchase_statuses_invoice_sent.setContentDescription(
							(status.equals(this.purchase.getStatus()) ? "Current status, " : "")
									+ "Invoice Sent, " + count + " " + "out of "
									+ statuses.size() + " statuses");
				} else if (status.equals("Payment Pending")) {
					fragment_marketplace_purchase_statuses_payment_pending.setContentDescription(
							(status.equals(this.purchase.getStatus()) ? "Current status, " : "")
									+ "Payment Pending, " + count + " " + "out of "
									+ statuses.size() + " statuses");
				} else if (status.equals("Payment Received")) {
					fragment_marketplace_purchase_statuses_payment_received.setContentDescription(
							(status.equals(this.purchase.getStatus()) ? "Current status, " : "")
									+ "Payment Received, " + count + " " + "out of "
									+ statuses.size() + " statuses");
				} else if (status.equals("In Progress")) {
					fragment_marketplace_purchase_statuses_in_progress.setContentDescription(
							(status.equals(this.purchase.getStatus()) ? "Current status, " : "")
									+ "In Progress, " + count + " " + "out of "
									+ statuses.size() + " statuses");
				} else if (status.equals("Shipped")) {
					fragment_marketplace_purchase_statuses_shipped.setContentDescription(
							(status.equals(this.purchase.getStatus()) ? "Current status, " : "")
									+ "Shipped, " + count + " " + "out of " + statuses.size()
									+ " statuses");
				} else if (status.equals("Merged")) {
					fragment_marketplace_purchase_statuses_merged.setContentDescription(
							(status.equals(this.purchase.getStatus()) ? "Current status, " : "")
									+ "Merged, " + count + " "
									+ "out of " + statuses.size() + " statuses");
				} else if (status.equals("Order Changed")) {
					fragment_marketplace_purchase_statuses_changed.setContentDescription(
							(status.equals(this.purchase.getStatus()) ? "Current status, " : "")
									+ "Order Changed, " + count + " "
									+ "out of " + statuses.size() + " statuses");
				} else if (status.equals("Refund Sent")) {
					fragment_marketplace_purchase_statuses_refund_sent.setContentDescription(
							(status.equals(this.purchase.getStatus()) ? "Current status, " : "")
									+ "Refund Sent, " + count + " "
									+ "out of " + statuses.size() + " statuses");
				} else if (status.contains("Cancelled")) {
					fragment_marketplace_purchase_statuses_cancelled.setContentDescription(
							(status.equals(this.purchase.getStatus()) ? "Current status, " : "")
									+ "" + status + ", " + count + " "
									+ "out of " + statuses.size() + " statuses");
				}
			}


			TextView fragment_marketplace_purchase_id = (TextView) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_id);
			TextView fragment_marketplace_purchase_created = (TextView) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_created);
			TextView fragment_marketplace_purchase_lastactivity = (TextView) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_lastactivity);
			TextView fragment_marketplace_purchase_status = (TextView) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_status);
			// The heading shows the raw status. Sending a focus event on it makes screen readers
			// announce the status once the page is drawn.
			fragment_marketplace_purchase_status.setText(this.purchase.getStatus());
			fragment_marketplace_purchase_status
					.setContentDescription("Purchase status " + this.purchase.getStatus() + ", heading");
			fragment_marketplace_purchase_status
					.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);

			// Fonts for the header texts. A failure keeps the default typeface and does not stop
			// the rest of the draw.
			try {
				fragment_marketplace_purchase_id
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				fragment_marketplace_purchase_created
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				fragment_marketplace_purchase_lastactivity
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				fragment_marketplace_purchase_status
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
				fragment_marketplace_purchase_statuses_desc
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

			}
			catch (Exception e) {
				e.printStackTrace();
			}

			// The id line is set first. Created and last-activity are Date values; if either is
			// null, getTime throws and both date lines are hidden while the id line stays.
			try {
				fragment_marketplace_purchase_id.setText("Purchase # " + this.purchase.getId());
				fragment_marketplace_purchase_created.setText("Purchase created "
						+ DateUtils.getRelativeTimeSpanString(this.purchase.getCreated().getTime()));
				fragment_marketplace_purchase_lastactivity
						.setText("Last activity "
								+ DateUtils.getRelativeTimeSpanString(this.purchase.getLast_activity().getTime()));
			}
			catch (Exception e) {
				e.printStackTrace();
				fragment_marketplace_purchase_created.setVisibility(View.GONE);
				fragment_marketplace_purchase_lastactivity.setVisibility(View.GONE);
			}

			// The feedback heading text only needs its font here; its content is filled elsewhere.
			try {
				((TextView) this.rootView.findViewById(R.id.fragment_marketplace_purchase_feedback_text))
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			// Seller card, then buyer card. drawSeller may open the feedback dialog when the
			// arguments asked for it.
			drawSeller();
			drawBuyer();

			// Feedback kept from an earlier response is redrawn directly. Otherwise it is fetched,
			// and getFeedbackComplete or getFeedbackError draws both sections once the request
			// returns.
			try {
				if (this.feedbackLeft != null) {
					drawBuyerFeedback();
					drawSellerFeedback();
				} else {
					// The request URL uses purchaseId from the arguments, while the timeline
					// request below uses purchase.getId().
					GetFeedbackTask getFeedbackTask = new GetFeedbackTask(PurchaseFragment.this,
							getContext());
					try {
						OkHttpWrapper.runAuthenticated(getFeedbackTask,
								new String[]{"https://api.valvivia.com/purchases/" + this.purchaseId + "/feedback"});
					}
					catch (Exception e) {

						e.printStackTrace();
					}

				}
			}
			catch (Exception e1) {
				e1.printStackTrace();
			}


			// These fields must be set before the timeline request goes out, because
			// messagesComplete and messagesError read them.
			this.fragment_marketplace_purchase_messages = (LinearLayout) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_messages);
			this.fragment_marketplace_purchase_messages_container = (LinearLayout) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_messages_container);
			this.fragment_marketplace_purchase_messages_progress = (ProgressBar) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_messages_progress);

			// A new MessagesTask replaces the field on each draw, so onStop cancels only the
			// latest timeline request.
			this.messagesTask = new MessagesTask(PurchaseFragment.this, getContext());
			OkHttpWrapper.runAuthenticated(this.messagesTask,
					new String[]{"https://api.valvivia.com/purchases/" + this.purchase.getId() + "/timeline"});


			// Item heading. Its count text is set only when the item list is non-null.
			TextView fragment_marketplace_purchase_items_title = (TextView) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_items_title);

			try {
				fragment_marketplace_purchase_items_title
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			// The heading reads "Item (1)" for one item and "Items (3)" for three. The spoken
			// version adds "heading".
			if (this.purchase.getItems() != null) {
				fragment_marketplace_purchase_items_title.setText("Item" + (this.purchase.getItems().size() == 1 ? ""
						: "s") + " (" + this.purchase.getItems().size() + ")");
				fragment_marketplace_purchase_items_title
						.setContentDescription(fragment_marketplace_purchase_items_title
								.getText() + " heading.");
			}

			LinearLayout fragment_marketplace_purchase_items_container = (LinearLayout) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_items_container);
			// The container is cleared before rows are added, so repeated draws do not stack
			// duplicate item rows.
			fragment_marketplace_purchase_items_container.removeAllViews();

			// Tracking
			if (this.purchase.getTracking() != null && this.purchase.getTracking().getNumber() != null) {
				// The tracking block appears only when there is a tracking number. A tracking URL
				// also shows a carrier row, which opens the URL when tapped.
				this.rootView.findViewById(R.id.fragment_marketplace_purchase_tracking).setVisibility(View.VISIBLE);

				final TextView fragment_marketplace_purchase_tracking_number_icon = (TextView) this.rootView
						.findViewById(R.id.fragment_marketplace_purchase_tracking_number_icon);
				TextView fragment_marketplace_purchase_tracking_number_title = (TextView) this.rootView
						.findViewById(R.id.fragment_marketplace_purchase_tracking_number_title);
				TextView fragment_marketplace_purchase_tracking_number_text = (TextView) this.rootView
						.findViewById(R.id.fragment_marketplace_purchase_tracking_number_text);
				TextView fragment_marketplace_purchase_tracking_number_desc = (TextView) this.rootView
						.findViewById(R.id.fragment_marketplace_purchase_tracking_number_desc);
				LinearLayout fragment_marketplace_purchase_tracking_carrier = (LinearLayout) this.rootView
						.findViewById(R.id.fragment_marketplace_purchase_tracking_carrier);
				ImageView fragment_marketplace_purchase_tracking_carrier_icon = (ImageView) this.rootView
						.findViewById(R.id.fragment_marketplace_purchase_tracking_carrier_icon);
				TextView fragment_marketplace_purchase_tracking_carrier_title = (TextView) this.rootView
						.findViewById(R.id.fragment_marketplace_purchase_tracking_carrier_title);
				TextView fragment_marketplace_purchase_tracking_carrier_text = (TextView) this.rootView
						.findViewById(R.id.fragment_marketplace_purchase_tracking_carrier_text);

				// A failure applying fonts hides only the number icon; the number and carrier
				// still show.
				try {
					TextView fragment_marketplace_purchase_tracking_title = (TextView) this.rootView
							.findViewById(R.id.fragment_marketplace_purchase_tracking_title);
					fragment_marketplace_purchase_tracking_title
							.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
					fragment_marketplace_purchase_tracking_number_title
							.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
					fragment_marketplace_purchase_tracking_number_text
							.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
					fragment_marketplace_purchase_tracking_number_desc
							.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
					fragment_marketplace_purchase_tracking_carrier_title
							.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
					fragment_marketplace_purchase_tracking_carrier_text
							.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
					fragment_marketplace_purchase_tracking_number_icon
							.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
					fragment_marketplace_purchase_tracking_number_icon.setText("\uf0d1");
				}
				catch (Exception e) {
					fragment_marketplace_purchase_tracking_number_icon.setVisibility(View.INVISIBLE);
				}

				fragment_marketplace_purchase_tracking_number_text.setText(this.purchase.getTracking().getNumber());

				// Without a URL, the description line under the number stays visible. With one,
				// that line is emptied and hidden and the carrier row appears instead.
				boolean hasTrackingUrl;
				try {
					hasTrackingUrl = this.purchase != null && this.purchase.getTracking() != null
							&& this.purchase.getTracking().getUrl() != null;
				}
				catch (Exception e) {
					e.printStackTrace();
					hasTrackingUrl = false;
				}

				if (!hasTrackingUrl) {
					fragment_marketplace_purchase_tracking_number_desc.setVisibility(View.VISIBLE);
				} else {
					fragment_marketplace_purchase_tracking_number_desc.setVisibility(View.GONE);
					fragment_marketplace_purchase_tracking_number_desc.setText("");
					fragment_marketplace_purchase_tracking_carrier.setVisibility(View.VISIBLE);
					this.rootView.findViewById(R.id.fragment_marketplace_purchase_tracking_carrier_click)
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									// Logs the carrier code, then the URL as a website view,
									// before opening anything. Each log sits in its own try block
									// so one failure does not skip the other.
									try {
										Bundle bundle = new Bundle();
										bundle.putString("content_type",
												purchase.getTracking().getCarrier());
										Analytics.log("purchase_click_tracking", bundle);
									}
									catch (Exception e) {
										e.printStackTrace();
									}

									try {
										Bundle bundle = new Bundle();
										bundle.putString("source", purchase.getTracking().getUrl());
										Analytics.log("view_website", bundle);
									}
									catch (Exception e) {
										e.printStackTrace();
									}

									// Opens the tracking URL with ACTION_VIEW. If no app handles
									// it, or the URL cannot be parsed, a snackbar reports that the
									// link could not be opened.
									try {
										Intent browserIntent = new Intent(Intent.ACTION_VIEW,
												Uri.parse(purchase.getTracking().getUrl()));
										startActivity(browserIntent);
									}
									catch (Exception e) {
										try {
											Snackbar snackbar = Snackbar.make(rootView,
													"Could not open link", Snackbar.LENGTH_LONG);
											snackbar.show();
										}
										catch (Exception e2) {
											e2.printStackTrace();
										}

									}
								}
							});
					// Known carrier codes map to a logo and a display name, and both DHL codes
					// share the DHL logo. Any other code gets a transparent image and the raw code
					// as its text.
					if (this.purchase.getTracking().getCarrier().equals("UPS")) {
						fragment_marketplace_purchase_tracking_carrier_icon.setImageResource(R.drawable.tracking_ups);
						fragment_marketplace_purchase_tracking_carrier_text.setText("UPS");
					} else if (this.purchase.getTracking().getCarrier().equals("USPS")) {
						fragment_marketplace_purchase_tracking_carrier_icon.setImageResource(R.drawable.tracking_usps);
						fragment_marketplace_purchase_tracking_carrier_text.setText("United States Postal Service");
					} else if (this.purchase.getTracking().getCarrier().equals("LAPOSTE")) {
						fragment_marketplace_purchase_tracking_carrier_icon
								.setImageResource(R.drawable.tracking_laposte);
						fragment_marketplace_purchase_tracking_carrier_text.setText("La Poste");
					} else if (this.purchase.getTracking().getCarrier().equals("DEUTSCHE_POST")) {
						fragment_marketplace_purchase_tracking_carrier_icon
								.setImageResource(R.drawable.tracking_deutschepost);
						fragment_marketplace_purchase_tracking_carrier_text.setText("Deutsche Post");
					} else if (this.purchase.getTracking().getCarrier().equals("ROYAL_MAIL")) {
						fragment_marketplace_purchase_tracking_carrier_icon
								.setImageResource(R.drawable.tracking_royalmail);
						fragment_marketplace_purchase_tracking_carrier_text.setText("Royal Mail");
					} else if (this.purchase.getTracking().getCarrier().equals("POST_NL")) {
						fragment_marketplace_purchase_tracking_carrier_icon
								.setImageResource(R.drawable.tracking_postnl);
						fragment_marketplace_purchase_tracking_carrier_text.setText("PostNL");
					} else if (this.purchase.getTracking().getCarrier().equals("DHL")) {
						fragment_marketplace_purchase_tracking_carrier_icon
								.setImageResource(R.drawable.tracking_dhl);
						fragment_marketplace_purchase_tracking_carrier_text.setText("DHL");
					} else if (this.purchase.getTracking().getCarrier().equals("DHL_GERMANY")) {
						fragment_marketplace_purchase_tracking_carrier_icon
								.setImageResource(R.drawable.tracking_dhl);
						fragment_marketplace_purchase_tracking_carrier_text.setText("DHL Germany");
					} else {
						fragment_marketplace_purchase_tracking_carrier_icon
								.setImageResource(android.R.color.transparent);
						fragment_marketplace_purchase_tracking_carrier_text.setText(this.purchase
								.getTracking().getCarrier());
					}
				}

				// The spoken summary joins the title, the number and the description line; that
				// line is empty when a URL exists.
				this.rootView.findViewById(R.id.fragment_marketplace_purchase_tracking_number_parent)
						.setContentDescription(fragment_marketplace_purchase_tracking_number_title.getText() + ", "
								+ fragment_marketplace_purchase_tracking_number_text.getText() + ", "
								+ fragment_marketplace_purchase_tracking_number_desc.getText());
			}

			// Items
			if (this.purchase.getStatus().equals("Merged")) {
				// A merged purchase hides its item list and shows the merged panel instead.
				// messagesComplete fills that panel from the merge entry in the timeline.
				this.rootView.findViewById(R.id.fragment_marketplace_purchase_items).setVisibility(View.GONE);
				this.rootView.findViewById(R.id.fragment_marketplace_purchase_merged)
						.setVisibility(View.VISIBLE);
			} else {
				// itemCount numbers rows for the spoken text starting from 1. transitionIndex
				// gives each cover a distinct shared-element name starting from 0, and the cover
				// is passed to onItemSelected when the row is tapped.
				int itemCount = 0;
				int transitionIndex = 0;
				for (final PurchaseItem item : this.purchase.getItems()) {
					itemCount++;
					final View purchase_item_layout = getLayoutInflater()
							.inflate(R.layout.item_cart_release, fragment_marketplace_purchase_items_container, false);

					final ImageView item_cart_release_cover = (ImageView) purchase_item_layout
							.findViewById(R.id.item_cart_release_cover);

					item_cart_release_cover.setImageResource(R.drawable.default_release_small);

					// Shared-element names must be unique on one screen, hence the suffix:
					// imageTransitionPurchase0, imageTransitionPurchase1 and so on.
					item_cart_release_cover.setTransitionName("imageTransitionPurchase" + transitionIndex);
					transitionIndex++;

					// Only a non-empty thumbnail URL is loaded; otherwise the default cover is
					// set, as long as an activity is attached.
					if (item != null && item.getThumbnail() != null && item.getThumbnail().length() > 0) {

						// The later diskCacheStrategy(ALL) call replaces the earlier NONE, since
						// the last setting on a Glide request is the one used. The placeholder,
						// fallback and error images are all the default cover.
						GlideApp
								.with(this)
								.load(item.getThumbnail())
								.diskCacheStrategy(DiskCacheStrategy.NONE)
								.placeholder(R.drawable.default_release_small)
								.fallback(R.drawable.default_release_small)
								.error(R.drawable.default_release_small)
								.diskCacheStrategy(DiskCacheStrategy.ALL)
								.into(item_cart_release_cover);
					} else {
						if (getActivity() != null) {
							GlideApp
									.with(this)
									.load(R.drawable.default_release_small)
									.into(item_cart_release_cover);
						}
					}

					TextView item_cart_release_title = (TextView) purchase_item_layout
							.findViewById(R.id.item_cart_release_title);
					if (item != null && item.getDescription() != null) {
						// The description is parsed as HTML, so tags and entities in it render
						// rather than appear literally. A missing description shows "-".
						item_cart_release_title.setText(Html.fromHtml(item.getDescription()));
					} else {
						item_cart_release_title.setText("-");
					}

					TextView item_cart_release_condition_media_title = (TextView) purchase_item_layout
							.findViewById(R.id.item_cart_release_condition_media_title);
					TextView item_cart_release_condition_media_text = (TextView) purchase_item_layout
							.findViewById(R.id.item_cart_release_condition_media_text);
					TextView item_cart_release_condition_sleeve_title = (TextView) purchase_item_layout
							.findViewById(R.id.item_cart_release_condition_sleeve_title);
					TextView item_cart_release_condition_sleeve_text = (TextView) purchase_item_layout
							.findViewById(R.id.item_cart_release_condition_sleeve_text);

					TextView item_cart_release_price_title = (TextView) purchase_item_layout
							.findViewById(R.id.item_cart_release_price_title);
					TextView item_cart_release_price_text = (TextView) purchase_item_layout
							.findViewById(R.id.item_cart_release_price);

					// Row fonts: bold title, regular price, light everything else. A failure
					// leaves the default typeface.
					try {
						item_cart_release_title
								.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
						item_cart_release_condition_media_title
								.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
						item_cart_release_condition_media_text
								.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
						item_cart_release_condition_sleeve_title
								.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
						item_cart_release_condition_sleeve_text
								.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
						item_cart_release_price_title
								.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
						item_cart_release_price_text
								.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
					}
					catch (Exception e) {
						e.printStackTrace();
					}

					// Condition and sleeve condition are shown as given; setText treats null as
					// empty text.
					item_cart_release_condition_media_text.setText(item.getCondition());
					item_cart_release_condition_sleeve_text.setText(item.getSleeve_condition());
					// getPrice() must not be null. Only its formatted string may be null, which
					// shows "-".
					item_cart_release_price_text
							.setText(item.getPrice().getFormatted() != null ? item.getPrice().getFormatted()
									: "-");

					String commentsText = "";
					// A non-empty comment shows the comments block with its title hidden. The
					// trimmed text is also added to the row's spoken description.
					if (item.getComments() != null && item.getComments().length() > 0) {
						TextView item_cart_release_comments_text = (TextView) purchase_item_layout
								.findViewById(R.id.item_cart_release_comments_text);
						item_cart_release_comments_text.setText(item.getComments().trim());
						purchase_item_layout.findViewById(R.id.item_cart_release_comments_title)
								.setVisibility(View.GONE);
						purchase_item_layout.findViewById(R.id.item_cart_release_comments)
								.setVisibility(View.VISIBLE);
						try {
							item_cart_release_comments_text
									.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
						}
						catch (Exception e) {
							e.printStackTrace();
						}

						commentsText = item_cart_release_comments_text.getText() + ". ";
					}

					// The shared cart row layout has a remove control, which is hidden on this
					// screen.
					purchase_item_layout.findViewById(R.id.item_cart_release_remove).setVisibility(View.GONE);

					purchase_item_layout.findViewById(R.id.item_cart_release_button).
							setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Logs the item id before opening the release, in its own try
									// block so a logging failure cannot block navigation.
									try {
										Bundle bundle = new Bundle();
										bundle.putString("item_id", String.valueOf(item.getId()));
										Analytics.log("purchase_click_item", bundle);
									}
									catch (Exception e) {
										e.printStackTrace();
									}

									try {
										// Opens the release screen through MainActivity with a
										// search row built from the release id. The cover view is
										// passed so the shared-element name set above can animate
										// it.
										SearchRow result = new SearchRow(item.getRelease_id(),
												"https://api.valvivia.com/releases/" + item.getRelease_id());
										result.setThumb(item.getThumbnail());


										mainActivity.onItemSelected(MyFragments.Release, result, item_cart_release_cover);

									}
									catch (Exception e) {
										e.printStackTrace();
									}

								}
							});
					// Spoken text for the whole row. For the second of three items it ends with "2
					// out of 3", after the title, price, both conditions and any comment.
					purchase_item_layout.findViewById(R.id.item_cart_release_button).setContentDescription(
							item_cart_release_title.getText()
									+ ". " + item_cart_release_price_title.getText() + " "
									+ item_cart_release_price_text.getText() + ". "
									+ item_cart_release_condition_media_title.getText() + " "
									+ item_cart_release_condition_media_text.getText() + ". "
									+ item_cart_release_condition_sleeve_title.getText() + " "
									+ item_cart_release_condition_sleeve_text.getText() + ". "
									+ commentsText + ". "
									+ itemCount + " out of " + this.purchase.getItems().size());


					fragment_marketplace_purchase_items_container.addView(purchase_item_layout);
				}
			}


			TextView fragment_marketplace_purchase_items_subtotal_title = (TextView) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_items_subtotal_title);
			TextView fragment_marketplace_purchase_items_subtotal_text = (TextView) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_items_subtotal_text);
			// The subtotal title is the item count followed by a space, for example "1 item " or
			// "3 items ". The formatted purchase price is the amount, or "-" when it has none.
			fragment_marketplace_purchase_items_subtotal_title
					.setText(this.purchase.getItems().size()
							+ (this.purchase.getItems().size() == 1 ? " item " : " items "));
			fragment_marketplace_purchase_items_subtotal_text
					.setText(this.purchase.getPrice().getFormatted() != null ? this.purchase.getPrice().getFormatted()
							: "-");
			this.rootView.findViewById(R.id.fragment_marketplace_purchase_items_subtotal).setContentDescription(
					fragment_marketplace_purchase_items_subtotal_title.getText()
							+ " " + fragment_marketplace_purchase_items_subtotal_text.getText());

			TextView fragment_marketplace_purchase_items_total_title = (TextView) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_items_total_title);
			TextView fragment_marketplace_purchase_items_total_orig_desc = (TextView) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_items_total_orig_desc);
			TextView fragment_marketplace_purchase_items_total_text = (TextView) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_items_total_text);
			TextView fragment_marketplace_purchase_items_total_desc = (TextView) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_items_total_desc);
			TextView fragment_marketplace_purchase_items_shipping_title = (TextView) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_items_shipping_title);
			TextView fragment_marketplace_purchase_items_shipping_text = (TextView) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_items_shipping_text);
			TextView fragment_marketplace_purchase_items_shipping_desc = (TextView) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_items_shipping_desc);


			// Builds the shipping row and its spoken text. A shipping method shows "By <method>".
			// A zero value while the status is New Order hides the amount and shows the
			// description and total note instead, as on a purchase that has no shipping object.
			// Any other case shows the formatted amount.
			String shippingDesc = "";
			if (this.purchase.getShipping() != null) {
				if (this.purchase.getShipping().getMethod() != null
						&& this.purchase.getShipping().getMethod().length() > 0) {
					fragment_marketplace_purchase_items_shipping_desc
							.setText("By " + this.purchase.getShipping().getMethod());
					fragment_marketplace_purchase_items_shipping_desc.setVisibility(View.VISIBLE);
					shippingDesc = fragment_marketplace_purchase_items_shipping_title.getText() + ", "
							+ fragment_marketplace_purchase_items_shipping_desc.getText().toString() + ". ";
				} else {
					fragment_marketplace_purchase_items_shipping_desc.setVisibility(View.GONE);
				}
				// A zero shipping value counts as not yet set only while the status is New Order.
				// A zero on a later status shows the formatted amount like any other.
				if (this.purchase.getShipping().getValue().doubleValue() == 0.0
						&& this.purchase.getStatus().equals("New Order")) {
					fragment_marketplace_purchase_items_shipping_title.setVisibility(View.GONE);
					fragment_marketplace_purchase_items_shipping_text.setVisibility(View.GONE);
					fragment_marketplace_purchase_items_shipping_desc.setVisibility(View.VISIBLE);
					fragment_marketplace_purchase_items_total_desc.setVisibility(View.VISIBLE);
					shippingDesc = shippingDesc + fragment_marketplace_purchase_items_shipping_desc
							.getText().toString()
							+ ". " + fragment_marketplace_purchase_items_total_desc.getText()
							+ ". ";
				} else {
					fragment_marketplace_purchase_items_shipping_text
							.setText(String.valueOf(this.purchase.getShipping().getFormatted()));
					shippingDesc = shippingDesc + fragment_marketplace_purchase_items_shipping_text
							.getText().toString()
							+ ". ";
				}
			} else {
				// With no shipping object at all, the amount is hidden and the layout's
				// description and total note explain it.
				fragment_marketplace_purchase_items_shipping_title.setVisibility(View.GONE);
				fragment_marketplace_purchase_items_shipping_text.setVisibility(View.GONE);
				fragment_marketplace_purchase_items_shipping_desc.setVisibility(View.VISIBLE);
				fragment_marketplace_purchase_items_total_desc.setVisibility(View.VISIBLE);
				shippingDesc = fragment_marketplace_purchase_items_shipping_desc.getText().toString() + ". "
						+ fragment_marketplace_purchase_items_total_desc.getText() + ". ";
			}
			// Screen readers get the pieces gathered above in the order they were built.
			this.rootView.findViewById(R.id.fragment_marketplace_purchase_items_shipping)
					.setContentDescription(shippingDesc);

			// Tax rows are rebuilt on each draw. Each named tax gets a row with its name and
			// formatted price, or "Tax added at checkout" on two lines when no price is known. GST
			// rows also show an info icon. Tapping a row opens a help-center article: one for GST
			// and another for every other tax.
			try {
				if (this.purchase.getTax() != null && this.purchase.getTax().size() > 0) {

					LinearLayout fragment_marketplace_purchase_items_taxes = (LinearLayout) this.rootView
							.findViewById(R.id.fragment_marketplace_purchase_items_taxes);
					// The container is cleared before rows are added, so repeated draws show each
					// tax once.
					fragment_marketplace_purchase_items_taxes.setVisibility(View.VISIBLE);
					fragment_marketplace_purchase_items_taxes.removeAllViews();

					for (final Tax tax : this.purchase.getTax()) {
						if (tax.getName() == null || tax.getName().length() == 0) {
							// an unnamed tax hides the whole tax section and stops adding rows
							fragment_marketplace_purchase_items_taxes.setVisibility(View.GONE);
							break;
						} else {

							View view = getLayoutInflater()
									.inflate(R.layout.fragment_marketplace_tax_item,
											fragment_marketplace_purchase_items_taxes, false);

							TextView fragment_marketplace_tax_item_title = (TextView) view
									.findViewById(R.id.fragment_marketplace_tax_item_title);
							TextView fragment_marketplace_tax_item_icon = (TextView) view
									.findViewById(R.id.fragment_marketplace_tax_item_icon);
							TextView fragment_marketplace_tax_item_text = (TextView) view
									.findViewById(R.id.fragment_marketplace_tax_item_text);
							TextView fragment_marketplace_tax_item_desc = (TextView) view
									.findViewById(R.id.fragment_marketplace_tax_item_desc);

							// The info icon marks only taxes named exactly "GST".
							if (tax.getName() != null && tax.getName().equals("GST")) {
								fragment_marketplace_tax_item_icon.setVisibility(View.VISIBLE);

							} else {
								fragment_marketplace_tax_item_icon.setVisibility(View.GONE);

							}

							fragment_marketplace_tax_item_title.setText(tax.getName() != null ? tax.getName() : "Tax");
							fragment_marketplace_tax_item_icon.setText("\uf05a");

							// A missing price or a missing formatted string hides the amount and
							// shows the checkout note in its place.
							if (tax.getPrice() == null || tax.getPrice().getFormatted() == null) {
								fragment_marketplace_tax_item_text.setVisibility(View.GONE);
								fragment_marketplace_tax_item_desc.setText("Tax added\nat checkout");
							} else {
								fragment_marketplace_tax_item_text.setText(tax.getPrice().getFormatted());
								fragment_marketplace_tax_item_desc.setVisibility(View.GONE);
							}


							try {
								fragment_marketplace_tax_item_title
										.setTypeface(
												TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
								fragment_marketplace_tax_item_icon
										.setTypeface(
												TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
								fragment_marketplace_tax_item_text
										.setTypeface(
												TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
								fragment_marketplace_tax_item_desc
										.setTypeface(
												TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
							}
							catch (Exception e) {
								e.printStackTrace();
							}

							view.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Zendesk's article screen opens with its contact button
									// hidden. The article id is fixed per tax kind, and the screen
									// is shown from mainActivity.
									if (tax.getName() != null && tax.getName().equals("GST")) {
										ViewArticleActivity
												.builder(360006427093L)
												.withContactUsButtonVisible(false)
												.show(mainActivity);
									} else {
										ViewArticleActivity
												.builder(360025508973L)
												.withContactUsButtonVisible(false)
												.show(mainActivity);
									}

								}
							});
							fragment_marketplace_purchase_items_taxes.addView(view);
						}

					}
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			// total_price is preferred over total for the total row. A converted amount, when
			// present, is shown beside it as "~ " followed by the converted value, for example "~
			// 12.50 EUR".
			if (this.purchase.getTotal_price() != null){
				fragment_marketplace_purchase_items_total_text.setText(this.purchase.getTotal_price().getFormatted());
				if (this.purchase.getTotal_price().getConverted() != null && this.purchase.getTotal_price().getConverted().getFormatted() != null){
					fragment_marketplace_purchase_items_total_orig_desc.setText("" + "~ " +  this.purchase.getTotal_price().getConverted().getFormatted());
					fragment_marketplace_purchase_items_total_orig_desc.setVisibility(View.VISIBLE);
				}
			} else{
				fragment_marketplace_purchase_items_total_text.setText(this.purchase.getTotal().getFormatted());
				if (this.purchase.getTotal().getConverted() != null && this.purchase.getTotal().getConverted().getFormatted() != null){
					fragment_marketplace_purchase_items_total_orig_desc.setText("" + "~ " +  this.purchase.getTotal().getConverted().getFormatted());
					fragment_marketplace_purchase_items_total_orig_desc.setVisibility(View.VISIBLE);
				}
			}



			// The spoken total includes only the parts currently visible: the title, the amount,
			// the shipping note and the converted amount.
			this.rootView.findViewById(R.id.fragment_marketplace_purchase_items_total).setContentDescription(
					(fragment_marketplace_purchase_items_total_title.getVisibility() == View.VISIBLE
							? fragment_marketplace_purchase_items_total_title.getText() + " "
							: "")
							+ fragment_marketplace_purchase_items_total_text.getText() + ". "
							+ (fragment_marketplace_purchase_items_total_desc.getVisibility() == View.VISIBLE
							? fragment_marketplace_purchase_items_total_desc.getText() + ". "
							: "")
							+ (fragment_marketplace_purchase_items_total_orig_desc
							.getVisibility() == View.VISIBLE
							? fragment_marketplace_purchase_items_total_orig_desc
							.getText() + ". "
							: ""));

			// Fonts for the totals block. A failure leaves the default typeface.
			try {
				fragment_marketplace_purchase_items_subtotal_title
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				fragment_marketplace_purchase_items_subtotal_text
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				fragment_marketplace_purchase_items_shipping_title
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				fragment_marketplace_purchase_items_shipping_text
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				fragment_marketplace_purchase_items_shipping_desc
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				fragment_marketplace_purchase_items_total_title
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				fragment_marketplace_purchase_items_total_text
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				fragment_marketplace_purchase_items_total_orig_desc
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				fragment_marketplace_purchase_items_total_desc
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			// Payment
			if (this.purchase != null && this.purchase.getPayment_methods() != null && this.purchase
					.getPayment_methods().getPaymentMethods().size() > 0) {
				// The payment section appears only when the purchase lists at least one method.
				// Each method's block is then shown or hidden on its own below.
				this.rootView.findViewById(R.id.fragment_marketplace_purchase_payment).setVisibility(View.VISIBLE);
				TextView fragment_marketplace_purchase_payment_title = (TextView) this.rootView
						.findViewById(R.id.fragment_marketplace_purchase_payment_title);
				// The heading is singular for exactly one method and plural otherwise.
				if (this.purchase.getPayment_methods().getPaymentMethods().size() == 1) {
					fragment_marketplace_purchase_payment_title.setText("Accepted Payment method");
				} else {
					fragment_marketplace_purchase_payment_title.setText("Accepted Payment methods");
				}
				fragment_marketplace_purchase_payment_title
						.setContentDescription(fragment_marketplace_purchase_payment_title.getText() + ", heading");
				try {
					fragment_marketplace_purchase_payment_title
							.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				}
				catch (Exception e) {
					e.printStackTrace();
				}

				// Classic PayPal: the row opens the seller's PayPal link in a Custom Tab after
				// rewriting its return targets.
				if (this.purchase.getPayment_methods().getPaypal() != null) {
					this.rootView.findViewById(R.id.fragment_marketplace_purchase_paypal_container)
							.setVisibility(View.VISIBLE);
					this.rootView.findViewById(R.id.fragment_marketplace_purchase_paypal)
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {


									// Logs the payment click with the purchase id before the URL
									// is built.
									try {
										Bundle bundle = new Bundle();
										bundle.putString("item_id", purchaseId);
										bundle.putString("content_type", "PayPal");
										Analytics.log("purchase_click_pay", bundle);
									}
									catch (Exception e) {
										e.printStackTrace();
									}


									// The link's return and cancel targets are rewritten from
									// https to the app's custom scheme, so finishing in the
									// browser returns to the app, and the purchase id is added to
									// the success return when missing. The values are
									// percent-encoded, so the replacements match encoded text:
									// "%3Fpayment%3Dsuccess" is "?payment=success", and it gains
									// "%26purchase_id%3D" plus the id. A failed rewrite keeps the
									// original URL.
									String paypalUrl = PurchaseFragment.this.purchase.getPayment_methods()
											.getPaypal().getUrl();
									try {
										paypalUrl = paypalUrl
												.replace("return=https%3A%2F%2F", "return=discogsapp%3A%2F%2F");
										paypalUrl = paypalUrl
												.replace("cancel_return=https%3A%2F%2F",
														"cancel_return=discogsapp%3A%2F%2F");
										if (!paypalUrl.contains("purchase_id")) {
											paypalUrl = paypalUrl
													.replace("%3Fpayment%3Dsuccess",
															"%3Fpayment%3Dsuccess%26purchase_id%3D"
																	+ PurchaseFragment.this.purchase
																	.getId());
										}
									}
									catch (Exception e) {
										e.printStackTrace();
									}

									// mayLaunchUrl hints the browser to preload the rewritten URL.
									// It needs the session from the service connection and is
									// skipped without one.
									if (PurchaseFragment.this.session != null) {
										PurchaseFragment.this.session.mayLaunchUrl(Uri.parse(paypalUrl), null, null);
									}

									// The whole purchase is logged as a serializable item, under
									// the same begin_payment event the PayPal Commerce path uses.
									try {
										Bundle bundle = new Bundle();
										bundle.putSerializable("item", purchase);
										bundle.putString("content_type", "paypal");
										Analytics.log("begin_payment", bundle);
									}
									catch (Exception e) {
										e.printStackTrace();
									}

									// Opens the link in a Custom Tab with the app colours, slide
									// animations, the page title and a back-arrow close icon. Any
									// Exception or Error while building or launching the tab falls
									// back to a plain ACTION_VIEW intent, and then to a snackbar
									// when no app can take it.
									try {
										androidx.browser.customtabs.CustomTabsIntent.Builder builder = new androidx.browser.customtabs.CustomTabsIntent.Builder(
												PurchaseFragment.this.session);
										builder.setToolbarColor(ContextCompat.getColor(mainActivity,
												R.color.myMain));
										builder.setSecondaryToolbarColor(ContextCompat.getColor(PurchaseFragment.this.getActivity(),
												R.color.mySecondary));
										builder.setStartAnimations(PurchaseFragment.this.getActivity(),
												R.anim.slide_in_right,
												R.anim.slide_out_left);
										builder.setExitAnimations(PurchaseFragment.this.getActivity(), R.anim.slide_in_left,
												R.anim.slide_out_right);
										builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(),
												R.drawable.ic_arrow_back));
										builder.setShowTitle(true);

										androidx.browser.customtabs.CustomTabsIntent customTabsIntent = builder
												.build();

										customTabsIntent
												.launchUrl(PurchaseFragment.this.getActivity(),
														Uri.parse(paypalUrl));
									}
									catch (Exception | Error e) {

										try {
											Bundle bundle = new Bundle();
											bundle.putString("source", paypalUrl);
											Analytics.log("view_website", bundle);
										}
										catch (Exception e2) {
											e2.printStackTrace();
										}

										e.printStackTrace();
										try {
											Intent browserIntent = new Intent(Intent.ACTION_VIEW,
													Uri.parse(paypalUrl));
											startActivity(browserIntent);
										}
										catch (Exception e1) {
											Snackbar snackbar = Snackbar.make(rootView,
													"Could not open link in browser", Snackbar.LENGTH_SHORT);
											snackbar.show();
										}
									}

								}
							});

					TextView fragment_marketplace_purchase_paypal_text = (TextView) this.rootView
							.findViewById(R.id.fragment_marketplace_purchase_paypal_text);
					TextView fragment_marketplace_purchase_paypal_icon = (TextView) this.rootView
							.findViewById(R.id.fragment_marketplace_purchase_paypal_icon);

					try {
						fragment_marketplace_purchase_paypal_text
								.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
						fragment_marketplace_purchase_paypal_icon
								.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
						fragment_marketplace_purchase_paypal_icon.setText("\uf1f4");
					}
					catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					this.rootView.findViewById(R.id.fragment_marketplace_purchase_paypal_container)
							.setVisibility(View.GONE);
				}


				// PayPal Commerce: the row does not open a link directly. It first asks the server
				// to create a payment, and payPalCommerceCreateComplete opens the approval link it
				// returns.
				if (this.purchase.getPayment_methods().getPaypal_Commerce() != null) {
					this.rootView.findViewById(R.id.fragment_marketplace_purchase_paypal_commerce_container)
							.setVisibility(View.VISIBLE);
					this.rootView.findViewById(R.id.fragment_marketplace_purchase_paypal_commerce)
							.setContentDescription("Pay with PayPal");
					this.rootView.findViewById(R.id.fragment_marketplace_purchase_paypal_commerce)
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {


									try {
										Bundle bundle = new Bundle();
										bundle.putString("item_id", purchaseId);
										bundle.putString("content_type", "PayPal Commerce");
										Analytics.log("purchase_click_pay", bundle);
									}
									catch (Exception e) {
										e.printStackTrace();
									}

									// Return and cancel URLs use the app's custom scheme and carry
									// the purchase id, so the app can tell which purchase a result
									// from the browser belongs to.
									String paypalCommerceCallbackUrl = "discogsapp://paypal";
									String paypalCommerceReturnUrl = paypalCommerceCallbackUrl + "/success?purchaseId=" + purchase.getId();
									String paypalCommerceCancelUrl = paypalCommerceCallbackUrl + "/failure?purchaseId=" + purchase.getId();


									// The amount is total's value, or total_price's when total is
									// null. This is the reverse of the total row above, which
									// prefers total_price.
									String total = "" + (purchase.getTotal() != null
											? purchase.getTotal().getValue()
											: purchase.getTotal_price().getValue());

									// The JSON is assembled by hand with the amount unquoted as a
									// number. For a total of 25.5 the body reads {"total_amnt":
									// 25.5, "return_url": "...", "cancel_url": "..."}, with both
									// URLs ending in the purchase id.
									String body = "{"
											+ "\"total_amnt\": " + total + ", "
											+ "\"return_url\": \"" + paypalCommerceReturnUrl + "\", "
											+ "\"cancel_url\": \"" + paypalCommerceCancelUrl + "\"}";

									String createApiUrl = "https://api.valvivia.com/v3/payment/" + purchase.getId() + "/create";

									// The create task posts the body to the purchase's payment
									// create endpoint. payPalCommerceCreateComplete opens the
									// approval link, and payPalCommerceCreateError resets the
									// button.
									PayPalCommerceCreateTask createTask = new PayPalCommerceCreateTask(PurchaseFragment.this, mainActivity, createApiUrl);
									OkHttpWrapper.runAuthenticated(createTask, new String[]{body});

									// The button label is swapped for a spinner until the create
									// callback, its one-second delay or onResume restores it.
									rootView.findViewById(R.id.fragment_marketplace_purchase_paypal_commerce_text_parent).setVisibility(View.GONE);
									rootView.findViewById(R.id.fragment_marketplace_purchase_paypal_commerce_loading).setVisibility(View.VISIBLE);

									try {
										Bundle bundle = new Bundle();
										bundle.putSerializable("item", purchase);
										bundle.putString("content_type", "paypal_commerce");
										Analytics.log("begin_payment", bundle);
									}
									catch (Exception e) {
										e.printStackTrace();
									}

								}
							});

					TextView fragment_marketplace_purchase_paypal_commerce_text = (TextView) this.rootView
							.findViewById(R.id.fragment_marketplace_purchase_paypal_commerce_text);

					try {
						fragment_marketplace_purchase_paypal_commerce_text
								.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
					}
					catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					this.rootView.findViewById(R.id.fragment_marketplace_purchase_paypal_commerce_container)
							.setVisibility(View.GONE);
				}


				// Card payment shows only a name and an icon; this row has no tap action.
				if (this.purchase.getPayment_methods().getCredit_card() != null) {
					this.rootView.findViewById(R.id.fragment_marketplace_purchase_payment_credit)
							.setVisibility(View.VISIBLE);


					TextView fragment_marketplace_purchase_payment_credit_name = (TextView) this.rootView
							.findViewById(R.id.fragment_marketplace_purchase_payment_credit_name);
					TextView fragment_marketplace_purchase_payment_credit_text = (TextView) this.rootView
							.findViewById(R.id.fragment_marketplace_purchase_payment_credit_text);

					fragment_marketplace_purchase_payment_credit_name
							.setText(this.purchase.getPayment_methods().getCredit_card().getName());

					TextView fragment_marketplace_purchase_payment_credit_icon = (TextView) this.rootView
							.findViewById(R.id.fragment_marketplace_purchase_payment_credit_icon);
					fragment_marketplace_purchase_payment_credit_icon.setText("\uf09d");

					try {
						fragment_marketplace_purchase_payment_credit_name
								.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
						fragment_marketplace_purchase_payment_credit_text
								.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
						fragment_marketplace_purchase_payment_credit_icon
								.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					this.rootView.findViewById(R.id.fragment_marketplace_purchase_payment_credit)
							.setVisibility(View.GONE);
				}

				// Tapping the Skrill row offers one action, copying the seller's payment email
				// through MainActivity.copyToClipboard with the label "Email address".
				if (this.purchase.getPayment_methods().getSkrill() != null) {
					this.rootView.findViewById(R.id.fragment_marketplace_purchase_payment_skrill)
							.setVisibility(View.VISIBLE);
					this.rootView.findViewById(R.id.fragment_marketplace_purchase_payment_skrill)
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									String[] arrayStrDrop = {"Copy email address"};
									new MaterialDialog.Builder(getActivity())
											.title(PurchaseFragment.this.purchase.getPayment_methods().getSkrill()
													.getName())
											.items(arrayStrDrop)
											.theme(Theme.LIGHT).typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
											.itemsCallback(new MaterialDialog.ListCallback() {
												@Override
												public void onSelection(MaterialDialog dialog, View itemView, int which,
																		CharSequence text) {
													// Index 0 is the only item in the list, so it is the
													// only index handled.
													if (which == 0) {
														try {
															PurchaseFragment.this.mainActivity
																	.copyToClipboard(
																			PurchaseFragment.this.purchase
																					.getPayment_methods().getSkrill()
																					.getEmail(),
																			"Email address");
														}
														catch (Exception e) {
															e.printStackTrace();
														}
													}
												}

											})
											.show();
								}
							});

					TextView fragment_marketplace_purchase_payment_skrill_name = (TextView) this.rootView
							.findViewById(R.id.fragment_marketplace_purchase_payment_skrill_name);
					TextView fragment_marketplace_purchase_payment_skrill_email = (TextView) this.rootView
							.findViewById(R.id.fragment_marketplace_purchase_payment_skrill_email);

					fragment_marketplace_purchase_payment_skrill_name
							.setText(this.purchase.getPayment_methods().getSkrill().getName());
					fragment_marketplace_purchase_payment_skrill_email
							.setText(this.purchase.getPayment_methods().getSkrill().getEmail());

					try {
						fragment_marketplace_purchase_payment_skrill_name
								.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
						fragment_marketplace_purchase_payment_skrill_email
								.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					this.rootView.findViewById(R.id.fragment_marketplace_purchase_payment_skrill)
							.setVisibility(View.GONE);
				}

				// Tapping the bank row offers two copy actions: index 0 copies BIC/SWIFT and index
				// 1 copies the IBAN, each with its own clipboard label.
				if (this.purchase.getPayment_methods().getBank_transfer() != null) {
					this.rootView.findViewById(R.id.fragment_marketplace_purchase_payment_bank)
							.setVisibility(View.VISIBLE);
					this.rootView.findViewById(R.id.fragment_marketplace_purchase_payment_bank)
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									String[] arrayStrDrop = {"Copy BIC/SWIFT", "Copy IBAN"};
									new MaterialDialog.Builder(getActivity())
											.title(PurchaseFragment.this.purchase.getPayment_methods().getBank_transfer()
													.getName())
											.items(arrayStrDrop)
											.theme(Theme.LIGHT).typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
											.itemsCallback(new MaterialDialog.ListCallback() {
												@Override
												public void onSelection(MaterialDialog dialog, View itemView, int which,
																		CharSequence text) {
													if (which == 0) {
														try {
															PurchaseFragment.this.mainActivity
																	.copyToClipboard(
																			PurchaseFragment.this.purchase
																					.getPayment_methods()
																					.getBank_transfer()
																					.getBic_or_swift(),
																			"BIC/SWIFT");
														}
														catch (Exception e) {
															e.printStackTrace();
														}
													} else if (which == 1) {
														try {
															PurchaseFragment.this.mainActivity
																	.copyToClipboard(
																			PurchaseFragment.this.purchase
																					.getPayment_methods()
																					.getBank_transfer()
																					.getIban(),
																			"IBAN");
														}
														catch (Exception e) {
															e.printStackTrace();
														}
													}
												}

											})
											.show();
								}
							});

					TextView fragment_marketplace_purchase_payment_bank_name = (TextView) this.rootView
							.findViewById(R.id.fragment_marketplace_purchase_payment_bank_name);
					TextView fragment_marketplace_purchase_payment_bank_bicswift = (TextView) this.rootView
							.findViewById(R.id.fragment_marketplace_purchase_payment_bank_bicswift);
					TextView fragment_marketplace_purchase_payment_bank_iban = (TextView) this.rootView
							.findViewById(R.id.fragment_marketplace_purchase_payment_bank_iban);

					// The row shows the account name and both codes with their labels as prefixes;
					// null values print as "null" through string concatenation.
					fragment_marketplace_purchase_payment_bank_name
							.setText(this.purchase.getPayment_methods().getBank_transfer().getName());
					fragment_marketplace_purchase_payment_bank_bicswift
							.setText("BIC/SWIFT: "
									+ this.purchase.getPayment_methods().getBank_transfer().getBic_or_swift());
					fragment_marketplace_purchase_payment_bank_iban
							.setText("IBAN: " + this.purchase.getPayment_methods().getBank_transfer().getIban());

					TextView fragment_marketplace_purchase_payment_bank_icon = (TextView) this.rootView
							.findViewById(R.id.fragment_marketplace_purchase_payment_bank_icon);
					fragment_marketplace_purchase_payment_bank_icon.setText("\uf19c");

					try {
						fragment_marketplace_purchase_payment_bank_name
								.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
						fragment_marketplace_purchase_payment_bank_bicswift
								.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
						fragment_marketplace_purchase_payment_bank_iban
								.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
						fragment_marketplace_purchase_payment_bank_icon
								.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					this.rootView.findViewById(R.id.fragment_marketplace_purchase_payment_bank)
							.setVisibility(View.GONE);
				}

				// Check, money order, cashier's check and cash share one row. Their names are
				// joined with ", ", and the address comes from the last method present in that
				// order. Example: with check and cash present, the row reads "<check name>, <cash
				// name>" and shows cash's address.
				String cash = "";
				String cashData = null;
				if (this.purchase.getPayment_methods().getCheck() != null) {
					cash = cash + this.purchase.getPayment_methods().getCheck().getName() + ", ";
					cashData = this.purchase.getPayment_methods().getCheck().getAddress();
				}

				if (this.purchase.getPayment_methods().getMoney_order() != null) {
					cash = cash + this.purchase.getPayment_methods().getMoney_order().getName() + ", ";
					cashData = this.purchase.getPayment_methods().getMoney_order().getAddress();
				}

				if (this.purchase.getPayment_methods().getCashiers_check() != null) {
					cash = cash + this.purchase.getPayment_methods().getCashiers_check().getName() + ", ";
					cashData = this.purchase.getPayment_methods().getCashiers_check().getAddress();
				}

				if (this.purchase.getPayment_methods().getCash() != null) {
					cash = cash + this.purchase.getPayment_methods().getCash().getName() + ", ";
					cashData = this.purchase.getPayment_methods().getCash().getAddress();
				}

				if (cash.length() > 0) {
					// lastIndexOf(',') removes the final ", ", so "A, B, " becomes "A, B".
					final String finalCashMethods = cash.substring(0, cash.lastIndexOf(','));
					this.rootView.findViewById(R.id.fragment_marketplace_purchase_payment_money)
							.setVisibility(View.VISIBLE);

					// Copied into a final local so the click listener can capture it.
					final String finalCashAddress = cashData;

					this.rootView.findViewById(R.id.fragment_marketplace_purchase_payment_money)
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									String[] arrayStrDrop = {"Copy address"};
									new MaterialDialog.Builder(getActivity())
											.title(finalCashMethods)
											.items(arrayStrDrop)
											.theme(Theme.LIGHT).typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
											.itemsCallback(new MaterialDialog.ListCallback() {
												@Override
												public void onSelection(MaterialDialog dialog, View itemView, int which,
																		CharSequence text) {
													// Index 0 is the only action, copying the address
													// gathered above.
													if (which == 0) {
														try {
															PurchaseFragment.this.mainActivity
																	.copyToClipboard(finalCashAddress, "Address");
														}
														catch (Exception e) {
															e.printStackTrace();
														}
													}
												}

											})
											.show();
								}
							});

					TextView fragment_marketplace_purchase_payment_money_name = (TextView) this.rootView
							.findViewById(R.id.fragment_marketplace_purchase_payment_money_name);
					TextView fragment_marketplace_purchase_payment_money_address = (TextView) this.rootView
							.findViewById(R.id.fragment_marketplace_purchase_payment_money_address);

					fragment_marketplace_purchase_payment_money_name.setText(finalCashMethods);
					fragment_marketplace_purchase_payment_money_address.setText(finalCashAddress);

					TextView fragment_marketplace_purchase_payment_money_icon = (TextView) this.rootView
							.findViewById(R.id.fragment_marketplace_purchase_payment_money_icon);
					fragment_marketplace_purchase_payment_money_icon.setText("\uf0d6");

					try {
						fragment_marketplace_purchase_payment_money_name
								.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
						fragment_marketplace_purchase_payment_money_address
								.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
						fragment_marketplace_purchase_payment_money_icon
								.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				// No payment methods: the whole payment section is hidden.
				this.rootView.findViewById(R.id.fragment_marketplace_purchase_payment).setVisibility(View.GONE);
			}

			// help
			TextView fragment_marketplace_purchase_help_title = (TextView) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_help_title);
			TextView fragment_marketplace_purchase_help_seller_text = (TextView) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_help_seller_text);
			TextView fragment_marketplace_purchase_help_notresponding_text = (TextView) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_help_notresponding_text);
			TextView fragment_marketplace_purchase_help_feedback_text = (TextView) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_help_feedback_text);
			TextView fragment_marketplace_purchase_help_notresponding_first = (TextView) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_help_notresponding_first);
			TextView fragment_marketplace_purchase_buyers_help_center_text = (TextView) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_buyers_help_center_text);
			TextView fragment_marketplace_purchase_help_receipt_text = (TextView) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_help_receipt_text);
			TextView fragment_marketplace_purchase_help_discogs_text = (TextView) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_help_discogs_text);


			// Fonts for the help section. A failure leaves the default typeface.
			try {
				fragment_marketplace_purchase_help_title
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				fragment_marketplace_purchase_help_seller_text
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				fragment_marketplace_purchase_help_notresponding_text
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				fragment_marketplace_purchase_help_feedback_text
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				fragment_marketplace_purchase_help_notresponding_first
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				fragment_marketplace_purchase_buyers_help_center_text
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				fragment_marketplace_purchase_help_receipt_text
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				fragment_marketplace_purchase_help_discogs_text
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				((TextView) this.rootView.findViewById(R.id.fragment_marketplace_purchase_help_desc))
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			// The message-the-seller link focuses the message input and scrolls the page toward
			// it, using the input's bottom edge as the target offset.
			this.rootView.findViewById(R.id.fragment_marketplace_purchase_help_seller)
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							try {
								Bundle bundle = new Bundle();
								bundle.putString("item_id", purchaseId);
								Analytics.log("purchase_click_seller_message", bundle);
							}
							catch (Exception e) {
								e.printStackTrace();
							}

							try {
								EditText fragment_marketplace_purchase_messages_new_input = (EditText) PurchaseFragment
										.this.rootView
										.findViewById(R.id.fragment_marketplace_purchase_messages_new_input);
								fragment_marketplace_purchase_messages_new_input.requestFocus();

								((ScrollView) PurchaseFragment.this.rootView
										.findViewById(R.id.fragment_marketplace_purchase_scroll)).smoothScrollTo(0,
										fragment_marketplace_purchase_messages_new_input.getBottom());
							}
							catch (Exception e) {
								e.printStackTrace();
							}
						}
					});


			// Opens the purchase's printable receipt on the website, with campaign parameters
			// added to the URL. The same URL is logged as a website view first.
			this.rootView.findViewById(R.id.fragment_marketplace_purchase_help_receipt)
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							try {
								Bundle bundle = new Bundle();
								bundle.putString("item_id", purchaseId);
								Analytics.log("purchase_click_links_receipt", bundle);
							}
							catch (Exception e) {
								e.printStackTrace();
							}

							try {
								Bundle bundle = new Bundle();
								bundle.putString("source", StaticValues.discogsWebBaseUrl + "sell/order/prints?order_id=" + PurchaseFragment.this.purchase
										.getId() + "&utm_source=mobile&utm_medium=app&utm_campaign=Android%20App");
								Analytics.log("view_website", bundle);
							}
							catch (Exception e) {
								e.printStackTrace();
							}

							try {
								Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
										StaticValues.discogsWebBaseUrl + "sell/order/prints?order_id=" + PurchaseFragment.this.purchase
												.getId()
												+ "&utm_source=mobile&utm_medium=app&utm_campaign=Android%20App"));
								startActivity(browserIntent);
							}
							catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

			// Opens the purchase's page on the website the same way, with the same campaign
			// parameters.
			this.rootView.findViewById(R.id.fragment_marketplace_purchase_help_discogs)
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							try {
								Bundle bundle = new Bundle();
								bundle.putString("item_id", purchaseId);
								Analytics.log("purchase_click_links_web", bundle);
							}
							catch (Exception e) {
								e.printStackTrace();
							}

							try {
								Bundle bundle = new Bundle();
								bundle.putString("source", StaticValues.discogsWebBaseUrl + "sell/order/" + PurchaseFragment.this.purchase
										.getId() + "?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App");
								Analytics.log("view_website", bundle);
							}
							catch (Exception e) {
								e.printStackTrace();
							}

							try {
								Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
										StaticValues.discogsWebBaseUrl + "sell/order/" + PurchaseFragment.this.purchase
												.getId()
												+ "?utm_source=mobile&utm_medium=app&utm_campaign=Android%20App"));
								startActivity(browserIntent);
							}
							catch (Exception e) {
								e.printStackTrace();
							}
						}
					});


			// Runs last because it wires the support, seller-not-responding and feedback links
			// from the purchase just drawn.
			setUpSupport();
		}
	}

    /**
     * Fills the seller card from purchase.getSeller(): the name, a star row from stats.stars, the
     * rating percentage and count, the avatar, a leave-feedback button while the seller can still
     * be rated, and a tap that opens the seller's profile. The seller and its stats must be
     * non-null. It ends by opening the feedback dialog when leaveFeedback asks for it.
     */
    private void drawSeller() {
        //USERNAME
        TextView usernameTitle = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_seller_username);
        usernameTitle.setText(purchase.getSeller().getUsername());

        //STARS
        LinearLayout stars = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_purchase_seller_stars);
        TextView starsText = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_seller_number);
        ImageView star_1 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_purchase_seller_star_1);
        ImageView star_2 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_purchase_seller_star_2);
        ImageView star_3 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_purchase_seller_star_3);
        ImageView star_4 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_purchase_seller_star_4);
        ImageView star_5 = (ImageView) rootView.findViewById(R.id.fragment_marketplace_purchase_seller_star_5);
        // The same exact half-step mapping as drawBuyer. For example, 2.5 gives two full stars,
        // one half star and two empty stars, and unlisted values hide the star row.
        if(purchase.getSeller().getStats().getStars() == 5)     {
            star_1.setImageResource(R.drawable.ic_star_full);
            star_2.setImageResource(R.drawable.ic_star_full);
            star_3.setImageResource(R.drawable.ic_star_full);
            star_4.setImageResource(R.drawable.ic_star_full);
            star_5.setImageResource(R.drawable.ic_star_full);
        }
        else if(purchase.getSeller().getStats().getStars() == 4.5)     {
            star_1.setImageResource(R.drawable.ic_star_full);
            star_2.setImageResource(R.drawable.ic_star_full);
            star_3.setImageResource(R.drawable.ic_star_full);
            star_4.setImageResource(R.drawable.ic_star_full);
            star_5.setImageResource(R.drawable.ic_star_half_full);
        }
        else if(purchase.getSeller().getStats().getStars() == 4)     {
            star_1.setImageResource(R.drawable.ic_star_full);
            star_2.setImageResource(R.drawable.ic_star_full);
            star_3.setImageResource(R.drawable.ic_star_full);
            star_4.setImageResource(R.drawable.ic_star_full);
            star_5.setImageResource(R.drawable.ic_star);
        }
        else if(purchase.getSeller().getStats().getStars() == 3.5)     {
            star_1.setImageResource(R.drawable.ic_star_full);
            star_2.setImageResource(R.drawable.ic_star_full);
            star_3.setImageResource(R.drawable.ic_star_full);
            star_4.setImageResource(R.drawable.ic_star_half_full);
            star_5.setImageResource(R.drawable.ic_star);
        }
        else if(purchase.getSeller().getStats().getStars() == 3)     {
            star_1.setImageResource(R.drawable.ic_star_full);
            star_2.setImageResource(R.drawable.ic_star_full);
            star_3.setImageResource(R.drawable.ic_star_full);
            star_4.setImageResource(R.drawable.ic_star);
            star_5.setImageResource(R.drawable.ic_star);
        }
        else if(purchase.getSeller().getStats().getStars() == 2.5)     {
            star_1.setImageResource(R.drawable.ic_star_full);
            star_2.setImageResource(R.drawable.ic_star_full);
            star_3.setImageResource(R.drawable.ic_star_half_full);
            star_4.setImageResource(R.drawable.ic_star);
            star_5.setImageResource(R.drawable.ic_star);
        }
        else if(purchase.getSeller().getStats().getStars() == 2)     {
            star_1.setImageResource(R.drawable.ic_star_full);
            star_2.setImageResource(R.drawable.ic_star_full);
            star_3.setImageResource(R.drawable.ic_star);
            star_4.setImageResource(R.drawable.ic_star);
            star_5.setImageResource(R.drawable.ic_star);
        }
        else if(purchase.getSeller().getStats().getStars() == 1.5)     {
            star_1.setImageResource(R.drawable.ic_star_full);
            star_2.setImageResource(R.drawable.ic_star_half_full);
            star_3.setImageResource(R.drawable.ic_star);
            star_4.setImageResource(R.drawable.ic_star);
            star_5.setImageResource(R.drawable.ic_star);
        }
        else if(purchase.getSeller().getStats().getStars() == 1)     {
            star_1.setImageResource(R.drawable.ic_star_full);
            star_2.setImageResource(R.drawable.ic_star);
            star_3.setImageResource(R.drawable.ic_star);
            star_4.setImageResource(R.drawable.ic_star);
            star_5.setImageResource(R.drawable.ic_star);
        }
        else if(purchase.getSeller().getStats().getStars() == 0.5)     {
            star_1.setImageResource(R.drawable.ic_star_half_full);
            star_2.setImageResource(R.drawable.ic_star);
            star_3.setImageResource(R.drawable.ic_star);
            star_4.setImageResource(R.drawable.ic_star);
            star_5.setImageResource(R.drawable.ic_star);
        }
        else if(purchase.getSeller().getStats().getStars() == 0)     {
            star_1.setImageResource(R.drawable.ic_star);
            star_2.setImageResource(R.drawable.ic_star);
            star_3.setImageResource(R.drawable.ic_star);
            star_4.setImageResource(R.drawable.ic_star);
            star_5.setImageResource(R.drawable.ic_star);
        }
        else    {
            stars.setVisibility(View.GONE);
            starsText.setText("Could not fetch any seller ratings");
        }
        // Font failures leave the default typeface and do not stop the card from being filled.
        try {
            TextView text = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_seller_number);
            text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            usernameTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            TextView usernameTitle2 = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_seller_username_title);
            usernameTitle2.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e)   {
            e.printStackTrace();
        }
        // With a stats rating of 98.7 and a total of 4321, the line reads "98.7%  (4,321 ratings)"
        // in an English locale.
        Format formatter = new DecimalFormat("#,###");        String totalText = formatter.format(purchase.getSeller().getStats().getTotal());
        starsText.setText(purchase.getSeller().getStats().getRating() + "%  (" + totalText + " ratings)");

        //LOAD AVATAR
        ImageView avatar = (ImageView) rootView.findViewById(R.id.fragment_marketplace_purchase_seller_avatar);
        avatar.setImageResource(R.drawable.ic_item_person);
        avatar.setColorFilter(Color.argb(0, 255, 255, 255));
        // The seller avatar is loaded only when its URL is non-empty and an activity is attached.
        // Otherwise the round default is loaded, again only while attached.
        if (purchase.getSeller() != null && purchase.getSeller().getAvatar_url() != null && purchase.getSeller().getAvatar_url().length() > 0 && getActivity() != null) {
            GlideApp
                    .with(PurchaseFragment.this)
                    .load(purchase.getSeller().getAvatar_url())
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .circleCrop()
                    .fallback(R.drawable.avatar_small_round)
                    .error(R.drawable.avatar_small_round)
                    .into(avatar);
        } else    {
            if(getActivity() != null)   {
                GlideApp
                        .with(PurchaseFragment.this)
                        .load(R.drawable.avatar_small_round)
                        .circleCrop()
                        .into(avatar);
            }
        }

        //FEEDBACK
        try {
            // The feedback button needs all four conditions: feedback info, a for_seller entry, an
            // eligible flag that is true, and a resource URL. Any exception during the check or
            // the wiring also hides the button.
            if(purchase.getFeedback() != null && purchase.getFeedback().getFor_seller() != null && purchase.getFeedback().getFor_seller().getEligible() && purchase.getFeedback().getFor_seller().getResource_url() != null)     {
                rootView.findViewById(R.id.fragment_marketplace_purchase_feedback_new_button).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.fragment_marketplace_purchase_feedback_new_button).setClickable(true);
                rootView.findViewById(R.id.fragment_marketplace_purchase_feedback_new_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSendFeedback();
                    }
                });
                TextView feedback = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_feedback_new_button_text);
                TextView feedbackIcon = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_feedback_new_button_icon);
                try {
                    feedback.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    // The button icon uses a separate glyph font, not the icon font used for the
                    // status track.
                    feedbackIcon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                    feedbackIcon.setText("\uf0a5");
                } catch (Exception e)   {
                    e.printStackTrace();
                }
            } else {
                rootView.findViewById(R.id.fragment_marketplace_purchase_feedback_new_button).setVisibility(View.GONE);
            }
        } catch (Exception e)   {
            e.printStackTrace();
            try {
                rootView.findViewById(R.id.fragment_marketplace_purchase_feedback_new_button).setVisibility(View.GONE);
            } catch (Exception ex)   {
                ex.printStackTrace();
            }
        }

        //CLICK LISTENER
        rootView.findViewById(R.id.fragment_marketplace_purchase_seller).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // purchase is read at tap time, so the profile opened belongs to the purchase
                // currently drawn.
                if(purchase != null) {

                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("content", purchase.getSeller().getUsername());
                        Analytics.log("purchase_click_seller", bundle);
                    } catch (Exception e)   {
                        e.printStackTrace();
                    }

                    try {
                        // The profile opens in place of this screen and is added to the back
                        // stack, so back returns here. A null username, and the one reserved
                        // username in the check, open nothing.
                        if (purchase.getSeller().getUsername() != null && !purchase.getSeller().getUsername().equals("Discogs")) {
                            Fragment fragment = new ProfileFragment();
                            Bundle args = new Bundle();
                            args.putString("username", purchase.getSeller().getUsername());
                            fragment.setArguments(args);
                            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(MyFragments.Profile.name()).commit();
                        }
                    }   catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Spoken summary of the seller card, built after the rating text has been set.
        rootView.findViewById(R.id.fragment_marketplace_purchase_seller).setContentDescription("Seller " + usernameTitle.getText() + ". " + starsText.getText() + " ");

        if(leaveFeedback != null && leaveFeedback) {
            showSendFeedback();
            leaveFeedback = null;
        }
    }

    /**
     * Draws the feedback the buyer left for the seller, from feedbackLeft.for_seller, with the
     * signed-in profile's name and avatar as its author. It changes nothing while detached or
     * without a profile, and hides the content block when there is no such feedback.
     */
    private void drawSellerFeedback()   {
        if(mainActivity != null && RealmService.getProfile() != null) {
            if (feedbackLeft != null && feedbackLeft.getFor_seller() != null) {
                // A removed flag that is null counts as not removed, as in drawBuyerFeedback.
                if(feedbackLeft.getFor_seller().getRemoved() != null && feedbackLeft.getFor_seller().getRemoved())  {
                    TextView removed = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_seller_feedback_removed);
                    removed.setVisibility(View.VISIBLE);
                    try  {
                        removed.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    } catch (Exception e)   {
                        e.printStackTrace();
                    }
                } else {
                    rootView.findViewById(R.id.fragment_marketplace_purchase_seller_feedback_content).setVisibility(View.VISIBLE);

                    //LOAD AVATAR
                    ImageView avatar = (ImageView) rootView.findViewById(R.id.fragment_marketplace_purchase_seller_feedback_avatar);
                    avatar.setImageResource(R.drawable.ic_item_person);
                    avatar.setColorFilter(Color.argb(0, 255, 255, 255));
                    if (mainActivity != null && RealmService.getProfile() != null && RealmService.getProfile().getAvatar_url() != null) {
                        GlideApp
                                .with(PurchaseFragment.this)
                                .load(RealmService.getProfile().getAvatar_url())
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .circleCrop()
                                .fallback(R.drawable.avatar_small_round)
                                .error(R.drawable.avatar_small_round)
                                .into(avatar);
                    } else {
                        if (getActivity() != null) {
                            GlideApp
                                    .with(PurchaseFragment.this)
                                    .load(R.drawable.avatar_small_round)
                                    .circleCrop()
                                    .into(avatar);
                        }
                    }
                    TextView username = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_seller_feedback_username);
                    username.setText(RealmService.getProfile().getUsername());
                    LinearLayout back = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_purchase_seller_feedback_type_back);
                    ImageView image = (ImageView) rootView.findViewById(R.id.fragment_marketplace_purchase_seller_feedback_type_image);
                    TextView type = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_seller_feedback_type);
                    // Badge drawables come from mainActivity, which the guard at the top of the
                    // method found non-null. Unknown rating strings leave the badge as the layout
                    // defines it.
                    if (feedbackLeft.getFor_seller().getRating().equals("Positive")) {
                        back.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_positive));
                        image.setImageResource(R.drawable.thumbs_up);
                        type.setText("Positive");
                    } else if (feedbackLeft.getFor_seller().getRating().equals("Negative")) {
                        back.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_negative));
                        image.setImageResource(R.drawable.thumbs_down);
                        type.setText("Negative");
                    } else if (feedbackLeft.getFor_seller().getRating().equals("Neutral")) {
                        back.setBackground(mainActivity.getResources().getDrawable(R.drawable.rounded_neutral));
                        image.setImageResource(R.drawable.thumbs_side);
                        type.setText("Neutral");
                    }
                    TextView date = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_seller_feedback_feedback_date);
                    try {
                        // Same zone-less format read as EST as in drawBuyerFeedback. On a parse
                        // failure the raw string is shown.
                        DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        fmt.setTimeZone(TimeZone.getTimeZone("EST"));
                        Date dateD = fmt.parse(feedbackLeft.getFor_seller().getDate_added());
                        long timeMilliseconds = dateD.getTime();
                        date.setText(DateUtils.getRelativeTimeSpanString(timeMilliseconds));
                    } catch (Exception e) {
                        date.setText(feedbackLeft.getFor_seller().getDate_added());
                    }
                    TextView comment = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_seller_feedback_feedback_text);
                    // A non-empty comment is shown trimmed; otherwise the line is hidden.
                    if (feedbackLeft.getFor_seller().getComment() != null && !feedbackLeft.getFor_seller().getComment().equals("")) {
                        comment.setText(feedbackLeft.getFor_seller().getComment().trim());
                    } else {
                        comment.setVisibility(View.GONE);
                    }

                    rootView.findViewById(R.id.fragment_marketplace_purchase_seller_feedback_content).setContentDescription("Feedback from " + username.getText() + ". " + comment.getText() + ". " + date.getText() + ". " + type.getText() + ". ");

                    try {
                        TextView feedbackTitle = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_seller_feedback_username_title);
                        feedbackTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        username.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        type.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        date.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        comment.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    } catch (Exception e)   {
                        e.printStackTrace();
                    }
                }
            } else {
                rootView.findViewById(R.id.fragment_marketplace_purchase_seller_feedback_content).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts a PurchaseTask for purchaseId and stores it so onStop can cancel it. forceFetch is
     * passed to the task unchanged: onResume passes true only when no purchase is loaded yet, and
     * every refresh triggered by a callback passes false. The result arrives in purchaseComplete
     * or purchaseError.
     */
    private void fetchPurchase(boolean forceFetch) {
        try {
            purchaseTask = new PurchaseTask(this, getContext(), forceFetch);
            // Only the id is passed as a parameter; the task itself builds the request.
            OkHttpWrapper.runAuthenticated(purchaseTask, new String[]{purchaseId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the buyer to confirm a seller-not-responding request. Yes posts the request for
     * purchaseId and logs it, with the result going to SellerNotRespondingNewComplete or
     * SellerNotRespondingNewError. Cancel only closes the dialog.
     */
    private void sellerNotResponding() {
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
                        // The task is created inside the callback, so nothing is sent unless the
                        // buyer taps Yes.
                        SellerNotRespondingNewTask sellerNotRespondingNewTask = new SellerNotRespondingNewTask(PurchaseFragment.this, getContext());
                        OkHttpWrapper.runAuthenticated(sellerNotRespondingNewTask, new String[]{purchaseId});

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
     * Sets up the help section only when an activity is attached, a user is logged in and Zendesk
     * is initialized with an identity; otherwise these links keep their layout defaults. It wires
     * the help-center link, shows the not-responding entry or checks a pending request, shows the
     * feedback link when eligible, and numbers the links for screen readers.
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
                            // Support requests started from the help center get a fixed subject
                            // and tags, one of which carries the app build number from
                            // mainActivity.
                            Configuration requestConfig = RequestActivity.builder()
                                    .withRequestSubject("Discogs Android Support")
                                    .withTags("android", "app", "app_purchase", "app_android_build_"+ mainActivity.tokenGetVersionCode())
                                    .config();

                            // The help center opens on a fixed article category, with its contact
                            // button and conversations menu hidden; the request settings above go
                            // with it.
                            HelpCenterActivity.builder()
                                    .withArticlesForCategoryIds(360000845233L)
                                    .withContactUsButtonVisible(false)
                                    .withShowConversationsMenuButton(false)
                                    .show(mainActivity, requestConfig);
                        }
                    });

                    boolean showFeedback = false;

                    // When shouldShowButton is true, both not-responding entries and their divider
                    // are shown and open the confirmation dialog. A pending request instead hides
                    // the entries and fetches its status, which sellerNotRespondingComplete draws.
                    // With neither, visibility is left unchanged.
                    if (purchase.getSeller_not_responding() != null) {
                        if (purchase.getSeller_not_responding().shouldShowButton()) {
                            rootView.findViewById(R.id.fragment_marketplace_purchase_help_notresponding).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.fragment_marketplace_purchase_help_notresponding_first).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.fragment_marketplace_purchase_help_notresponding_divider).setVisibility(View.VISIBLE);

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

                    if (purchase.getFeedback() != null) {
                        // The same four eligibility conditions as the feedback button in
                        // drawSeller, so the link and the button appear together.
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

                    // Spoken positions depend on whether the feedback link shows. With it there
                    // are five links and the help center is "3 out of 5"; without it there are
                    // four and the help center is "2 out of 4".
                    rootView.findViewById(R.id.fragment_marketplace_purchase_help_seller).setContentDescription("Message the Seller. 1 out of " + (showFeedback ? 5 : 4));
                    rootView.findViewById(R.id.fragment_marketplace_purchase_help_feedback).setContentDescription("Send seller feedback. 2 out of " + (showFeedback ? 5 : 4));
                    rootView.findViewById(R.id.fragment_marketplace_purchase_buyers_help_center).setContentDescription("Buyers Help Center. " + (showFeedback ? "3" : "2") + " out of " + (showFeedback ? 5 : 4));
                    rootView.findViewById(R.id.fragment_marketplace_purchase_help_discogs).setContentDescription("View Purchase on Discogs.com. " + (showFeedback ? "4" : "3") + " out of " + (showFeedback ? 5: 4));
                    rootView.findViewById(R.id.fragment_marketplace_purchase_help_receipt).setContentDescription("View Purchase Receipt on Discogs.com. " + (showFeedback ? "5" : "4") + " out of " + (showFeedback ? 5: 4));
                }
            }
        }
    }

    /**
     * Builds and shows the seller feedback dialog and wires its buttons and text fields.
     */
    private void showSendFeedback() {

        // Logs the dialog opening with the purchase id before anything is built.
        try {
            Bundle params = new Bundle();
            params.putString("item_id", purchaseId);
            Analytics.log("purchase_click_seller_feedback", params);

        } catch (Exception e) {
            e.printStackTrace();

        }

        try {

            // Cleared first, so that if building fails, later callbacks find no dialog rather than
            // an older one.
            dialog = null;

            // Inflated with rootView for layout parameters but not attached to it; the dialog
            // becomes its parent.
            final View hostView = getLayoutInflater().inflate(R.layout.card_feedback, rootView, false);

            TextView card_feedback_title = (TextView) hostView.findViewById(R.id.card_feedback_title);

            // The card stacks three steps that are switched by visibility: step one picks a
            // rating, step two takes the comment, step three offers to update the collection and
            // wantlist. A loading view covers them while requests run.
            final LinearLayout step1 = (LinearLayout) hostView.findViewById(R.id.card_feedback_step1);
            TextView card_feedback_step1_description = (TextView) hostView.findViewById(R.id.card_feedback_step1_description);
            TextView card_feedback_step1_info = (TextView) hostView.findViewById(R.id.card_feedback_step1_info);
            final LinearLayout card_feedback_step1_positive = (LinearLayout) hostView.findViewById(R.id.card_feedback_step1_positive);
            TextView card_feedback_step1_positive_icon = (TextView) hostView.findViewById(R.id.card_feedback_step1_positive_icon);
            TextView card_feedback_step1_positive_text = (TextView) hostView.findViewById(R.id.card_feedback_step1_positive_text);
            card_feedback_step1_positive.setContentDescription("Positive, 1 of 3");
            final LinearLayout card_feedback_step1_neutral = (LinearLayout) hostView.findViewById(R.id.card_feedback_step1_neutral);
            TextView card_feedback_step1_neutral_icon = (TextView) hostView.findViewById(R.id.card_feedback_step1_neutral_icon);
            TextView card_feedback_step1_neutral_text = (TextView) hostView.findViewById(R.id.card_feedback_step1_neutral_text);
            card_feedback_step1_neutral.setContentDescription("Neutral, 2 of 3");
            final LinearLayout card_feedback_step1_negative = (LinearLayout) hostView.findViewById(R.id.card_feedback_step1_negative);
            TextView card_feedback_step1_negative_icon = (TextView) hostView.findViewById(R.id.card_feedback_step1_negative_icon);
            TextView card_feedback_step1_negative_text = (TextView) hostView.findViewById(R.id.card_feedback_step1_negative_text);
            card_feedback_step1_negative.setContentDescription("Negative, 3 of 3");

            // Each rating tile sets selected, highlights itself, clears the other two, and marks
            // itself "Selected" in its spoken label so screen readers hear the choice.
            card_feedback_step1_positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = "positive";

                    card_feedback_step1_positive.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.myGreenVeryLight));
                    card_feedback_step1_neutral.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
                    card_feedback_step1_negative.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));

                    card_feedback_step1_positive.setContentDescription("Positive, Selected, 1 of 3");
                    card_feedback_step1_neutral.setContentDescription("Neutral, 2 of 3");
                    card_feedback_step1_negative.setContentDescription("Negative, 3 of 3");
                }
            });

            card_feedback_step1_neutral.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = "neutral";

                    card_feedback_step1_positive.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
                    card_feedback_step1_neutral.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.myBackground));
                    card_feedback_step1_negative.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));

                    card_feedback_step1_positive.setContentDescription("Positive, 1 of 3");
                    card_feedback_step1_neutral.setContentDescription("Neutral, Selected, 2 of 3");
                    card_feedback_step1_negative.setContentDescription("Negative, 3 of 3");

                }
            });

            card_feedback_step1_negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = "negative";

                    card_feedback_step1_positive.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
                    card_feedback_step1_neutral.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
                    card_feedback_step1_negative.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.myRedVeryLight));

                    card_feedback_step1_positive.setContentDescription("Positive, 1 of 3");
                    card_feedback_step1_neutral.setContentDescription("Neutral, 2 of 3");
                    card_feedback_step1_negative.setContentDescription("Negative, Selected, 3 of 3");

                }
            });

            // Loading view shown while the feedback post or the collection and wantlist requests
            // run.
            final RelativeLayout card_feedback_loading = (RelativeLayout) hostView.findViewById(R.id.card_feedback_loading);

            final LinearLayout step2 = (LinearLayout) hostView.findViewById(R.id.card_feedback_step2);
            TextView card_feedback_step2_description = (TextView) hostView.findViewById(R.id.card_feedback_step2_description);
            final EditText card_feedback_step2_input = (EditText) hostView.findViewById(R.id.card_feedback_step2_input);
            final TextView step2_count = (TextView) hostView.findViewById(R.id.card_feedback_step2_count);
            TextView step2_count_info = (TextView) hostView.findViewById(R.id.card_feedback_step2_count_info);
            TextView card_feedback_step2_info = (TextView) hostView.findViewById(R.id.card_feedback_step2_info);

            // Live counter for the comment: it shows the current length and turns red above 250
            // characters.
            card_feedback_step2_input.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {

                    try {
                        step2_count.setText(String.valueOf(s.length()));

                        // Example: at 251 characters the counter shows "251" in red; at 250 it
                        // shows dark gray. If the colour lookup fails, the counter shows "?".
                        if (s.length() > 250) {
                            step2_count.setTextColor(ContextCompat.getColor(mainActivity, R.color.myRed));
                        } else {
                            step2_count.setTextColor(ContextCompat.getColor(mainActivity, R.color.myGrayDark));
                        }

                    } catch (Exception e) {
                        step2_count.setText("?");

                    }

                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }
            });

            final LinearLayout step3 = (LinearLayout) hostView.findViewById(R.id.card_feedback_step3);
            TextView card_feedback_step3_icon = (TextView) hostView.findViewById(R.id.card_feedback_step3_icon);
            card_feedback_step3_icon.setText("\uf00c");
            TextView card_feedback_step3_description = (TextView) hostView.findViewById(R.id.card_feedback_step3_description);
            TextView card_feedback_step3_info = (TextView) hostView.findViewById(R.id.card_feedback_step3_info);

            // The step-three question is singular for exactly one purchased item and plural
            // otherwise.
            int items_size = purchase.getItems().size();
            if (items_size == 1) {
                card_feedback_step3_info.setText("Do you want to add the purchased item to your collection and remove from your wantlist (if possible)?\n");

            } else {
                card_feedback_step3_info.setText("Do you want to add the purchased items to your collection and remove from your wantlist (if possible)?\n");

            }

            TextView card_feedback_buttons_cancel = (TextView) hostView.findViewById(R.id.card_feedback_buttons_cancel);
            TextView card_feedback_buttons_next = (TextView) hostView.findViewById(R.id.card_feedback_buttons_next);
            TextView card_feedback_buttons_back = (TextView) hostView.findViewById(R.id.card_feedback_buttons_back);
            TextView card_feedback_buttons_send = (TextView) hostView.findViewById(R.id.card_feedback_buttons_send);
            TextView card_feedback_buttons_no = (TextView) hostView.findViewById(R.id.card_feedback_buttons_no);
            TextView card_feedback_buttons_yes = (TextView) hostView.findViewById(R.id.card_feedback_buttons_yes);


            // Cancel forgets the rating and closes the dialog without posting anything.
            card_feedback_buttons_cancel.setOnClickListener(new View.OnClickListener() {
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

            // Next moves from step one to step two only when a rating is chosen, swapping cancel
            // and next for back and send. Without a rating, a snackbar inside the dialog asks for
            // one.
            card_feedback_buttons_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (selected != null) {
                            step1.setVisibility(View.INVISIBLE);
                            step2.setVisibility(View.VISIBLE);
                            step3.setVisibility(View.INVISIBLE);
                            card_feedback_loading.setVisibility(View.INVISIBLE);
                            card_feedback_buttons_cancel.setVisibility(View.GONE);
                            card_feedback_buttons_next.setVisibility(View.GONE);
                            card_feedback_buttons_back.setVisibility(View.VISIBLE);
                            card_feedback_buttons_send.setVisibility(View.VISIBLE);

                        } else {
                            try {
                                Snackbar.make(hostView, "You need to select a status before proceeding", Snackbar.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Back hides the keyboard and returns to step one with its buttons. The typed comment
            // and the selected rating are kept.
            card_feedback_buttons_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        try {
                            InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(mainActivity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(card_feedback_step2_input.getWindowToken(), 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        step1.setVisibility(View.VISIBLE);
                        step2.setVisibility(View.INVISIBLE);
                        step3.setVisibility(View.INVISIBLE);
                        card_feedback_loading.setVisibility(View.INVISIBLE);
                        card_feedback_buttons_cancel.setVisibility(View.VISIBLE);
                        card_feedback_buttons_next.setVisibility(View.VISIBLE);
                        card_feedback_buttons_back.setVisibility(View.GONE);
                        card_feedback_buttons_send.setVisibility(View.GONE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Send hides the keyboard. If the trimmed comment is not empty, it shows the loading
            // view, posts the rating and comment to the purchase's feedback endpoint, logs the
            // rating and hides every button. The result arrives in postFeedbackListenerComplete or
            // postFeedbackListenerError. An empty comment only shows a snackbar.
            card_feedback_buttons_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(mainActivity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(card_feedback_step2_input.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (card_feedback_step2_input.getText().toString().trim().length() > 0) {
                        step1.setVisibility(View.INVISIBLE);
                        step2.setVisibility(View.INVISIBLE);
                        step3.setVisibility(View.INVISIBLE);
                        card_feedback_loading.setVisibility(View.VISIBLE);

                        // selected and the trimmed comment are handed to the task at this moment,
                        // so later changes to the field do not alter the request already made.
                        OkHttpWrapper.runAuthenticated(new PostFeedbackTask(PurchaseFragment.this, getContext(), selected, card_feedback_step2_input.getText().toString().trim()), new String[]{"https://api.valvivia.com/purchases/" + purchase.getId() + "/feedback"});

                        try {
                            Bundle params = new Bundle();
                            params.putString("item_id", String.valueOf(purchaseId));

                            if (selected.equals("positive")) {
                                params.putString("rating", "positive");

                            } else if (selected.equals("neutral")) {
                                params.putString("rating", "neutral");

                            } else if (selected.equals("negative")) {
                                params.putString("rating", "negative");

                            }
                            Analytics.log("purchase_message_sent", params);

                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                        // Yes and No stay invisible until postFeedbackListenerComplete shows step
                        // three.
                        card_feedback_buttons_back.setVisibility(View.GONE);
                        card_feedback_buttons_send.setVisibility(View.GONE);
                        card_feedback_buttons_yes.setVisibility(View.INVISIBLE);
                        card_feedback_buttons_no.setVisibility(View.INVISIBLE);

                    } else {
                        try {
                            Snackbar.make(hostView, "You need to enter a message before proceeding", Snackbar.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });

            // No closes the dialog without touching the collection or the wantlist.
            card_feedback_buttons_no.setOnClickListener(new View.OnClickListener() {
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

            // Yes shows loading and sends, for each purchased item, one collection-add request and
            // one wantlist-delete request. Every callback records the release id, and when each
            // item appears in both lists the dialog closes. Example: two items make four requests,
            // and the dialog closes after the fourth result, success or error.
            card_feedback_buttons_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        selected = null;

                        step1.setVisibility(View.INVISIBLE);
                        step2.setVisibility(View.INVISIBLE);
                        card_feedback_loading.setVisibility(View.VISIBLE);
                        step3.setVisibility(View.INVISIBLE);
                        card_feedback_buttons_no.setVisibility(View.INVISIBLE);
                        card_feedback_buttons_yes.setVisibility(View.INVISIBLE);

                        // A failed request stops the remaining items
                        for (final PurchaseItem pi : purchase.getItems()) {

                            // The add URL is built from the profile's username, the default
                            // collection folder and the item's release id.
                            String[] secondary_params_collection_add = {"https://api.valvivia.com/users/" + RealmService.getProfile().getUsername() + "/collection/folders/" + RealmService.getCollectionDefaultFolder(mainActivity) + "/releases/" + pi.getRelease_id()};

                            OkHttpWrapper.runAuthenticated(new CollectionAddTask(PurchaseFragment.this, getContext()), secondary_params_collection_add);

                            try {
                                Bundle params = new Bundle();
                                params.putString("item_id", String.valueOf(pi.getRelease_id()));
                                Analytics.log("add_to_collection", params);

                            } catch (Exception e) {
                                e.printStackTrace();

                            }

                            try {
                                // This snackbar is shown once per item, each showing replacing the
                                // last.
                                Snackbar.make(hostView, "Adding to collection and removing from wantlist", Snackbar.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String[] secondary_params_wantlist_remove = {"https://api.valvivia.com/users/" + RealmService.getProfile().getUsername() + "/wants/" + pi.getRelease_id()};

                            // The task receives the id it reports back, so wantlistDeleteComplete
                            // and wantlistDeleteError can record which item finished.
                            Release rRelease = new Release(pi.getRelease_id());

                            OkHttpWrapper.runAuthenticated(new WantlistDeleteTask(PurchaseFragment.this, getContext(), rRelease.getId()), secondary_params_wantlist_remove);

                            try {
                                Bundle params = new Bundle();
                                params.putString("item_id", String.valueOf(rRelease.getId()));
                                Analytics.log("remove_from_wantlist", params);

                            } catch (Exception e) {
                                e.printStackTrace();

                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Glyphs and fonts for all three steps. A failure leaves the default typeface and the
            // dialog still opens.
            try {
                card_feedback_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));

                card_feedback_step1_description.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                card_feedback_step1_info.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

                card_feedback_step1_positive_icon.setText("\uf087");
                card_feedback_step1_positive_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                card_feedback_step1_positive_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

                card_feedback_step1_neutral_icon.setText("\uf0a5");
                card_feedback_step1_neutral_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                card_feedback_step1_neutral_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

                card_feedback_step1_negative_icon.setText("\uf088");
                card_feedback_step1_negative_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                card_feedback_step1_negative_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

                card_feedback_step2_description.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                card_feedback_step2_input.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                step2_count.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                step2_count_info.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                card_feedback_step2_info.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

                card_feedback_step3_icon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                card_feedback_step3_description.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                card_feedback_step3_info.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The dialog is built with mainActivity and not wrapped in a scroll view. Keeping the
            // reference lets the callbacks reach the step views later.
            dialog = new MaterialDialog.Builder(mainActivity)
                    .customView(hostView, false)
                    .theme(Theme.LIGHT)
                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf").show();

        } catch (Exception e) {
            // Any failure while building shows a generic snackbar on the page instead of the
            // dialog.
            e.printStackTrace();
            try {
                Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_SHORT).show();
            } catch (Exception e2) {
                e.printStackTrace();
            }

        }
    }

        private void trackingMoreClicked() {
            /** determine if tracking link exists **/
            boolean trackingLinkExist = false;
            // A tracking URL adds the second option to the list.
            try {
                if (purchase != null && purchase.getTracking() != null && purchase.getTracking().getUrl() != null) {
                    trackingLinkExist = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            /** determine which tracking options to show based on tracking link (if it exists) **/
            String[] trackingChoices;
            // Position 0 is always the copy option; position 1 exists only when a URL is present.
            if (trackingLinkExist) { trackingChoices = new String[]{"Copy tracking number", "Track parcel"}; } else { trackingChoices = new String[]{"Copy tracking number"}; }

            /** Show tracking options **/
            new MaterialDialog.Builder(getActivity())
                    .items(trackingChoices)
                    .theme(Theme.LIGHT)
                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override
                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {

                            /** If we select copy number **/
                            if (position == 0) {

                                try {
                                    // The "" prefix turns a null tracking number into the text
                                    // "null" instead of passing null to the clipboard helper.
                                    mainActivity.copyToClipboard("" + purchase.getTracking().getNumber(), "Tracking number");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            /** If we select open link **/
                            else if (position == 1) {

                                /** Track event **/
                                try {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("source", purchase.getTracking().getUrl());
                                    Analytics.log("view_website", bundle);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                /** Open link **/
                                try {
                                    // Opens the tracking URL with ACTION_VIEW. If no app can take
                                    // it, a snackbar reports the failure.
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(purchase.getTracking().getUrl()));
                                    startActivity(intent);
                                } catch (Exception e) {
                                    try {
                                        Snackbar.make(rootView, "Could not open link", Snackbar.LENGTH_LONG).show();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }
                    }).show();
        }

        /** Completed process of sending a Seller Not Responding message request **/
        @Override
        public void SellerNotRespondingNewComplete(SellerNotRespondingStatus sellerNotRespondingStatus) {
            // Re-enables the message send button, hides all not-responding entries and confirms
            // with a dialog. It then asks for the status of the new request, which
            // sellerNotRespondingComplete draws as a pending notice.
            rootView.findViewById(R.id.fragment_marketplace_purchase_messages_new_button).setClickable(true);
            rootView.findViewById(R.id.fragment_marketplace_purchase_help_notresponding).setVisibility(View.GONE);
            rootView.findViewById(R.id.fragment_marketplace_purchase_help_notresponding_first).setVisibility(View.GONE);
            rootView.findViewById(R.id.fragment_marketplace_purchase_help_notresponding_divider).setVisibility(View.GONE);
            new MaterialDialog.Builder(getActivity())
                    .content(R.string.seller_not_responding_message_new)
                    .positiveText("Ok")
                    .positiveColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.myAction))
                    .theme(Theme.LIGHT)
                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .show();
            OkHttpWrapper.runAuthenticated(new SellerNotRespondingTask(this, getContext()), new String[]{purchaseId});
        }

        /** Error when trying to send a new Seller Not Responding message request **/
        @Override
        public void SellerNotRespondingNewError(String error) {
            // The server's error text is appended to a fixed prefix.
            try {
                Snackbar.make(rootView, "Could not create a new Seller Not Responding request. " + error, Snackbar.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Stores the new collection instance in Realm, records its release id, closes the feedback
         * dialog once both processed lists cover every item, and offers a View action on a
         * snackbar that opens the collection items screen for that release.
         */
        @Override
        public void collectionAddComplete(final CollectionInstance collectionInstance) {

            /** Add realm object when item added to collection **/
            RealmService.addCollectionInstance(collectionInstance);

            /** Ensure we processed both add all items to collection lists as well as remove all from wantlist **/
            try {
                // The id comes from the returned instance's release; the completion check below
                // matches it against each item's release_id.
                processedCollection.add(collectionInstance.getRelease().getId());
                boolean allProcessedCollection = true;
                for (PurchaseItem purchaseItem : purchase.getItems()) {
                    if (!processedCollection.contains(purchaseItem.getRelease_id())) {
                        allProcessedCollection = false;
                        break;
                    }
                }

                boolean allProcessedWant = true;
                for (PurchaseItem purchaseItem : purchase.getItems()) {
                    if (!processedWantlist.contains(purchaseItem.getRelease_id())) {
                        allProcessedWant = false;
                        break;
                    }
                }

                // Example: for items 10 and 20, after both adds and only the delete for 10, the
                // wantlist check fails and the dialog stays open until the delete for 20 returns.
                if (allProcessedCollection && allProcessedWant) {
                    addCollectionRemoveWantlistComplete();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            /** Show snackbar **/
            try {
                // Each added item shows its own snackbar, and each one's View action opens that
                // release's collection entries.
                Snackbar snackbar = Snackbar.make(rootView, "Added to your collection", Snackbar.LENGTH_LONG);
                snackbar.setActionTextColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myMenuBackground));
                snackbar.setAction("View", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Fragment fragment = new CollectionItemsFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("releaseId", collectionInstance.getRelease().getId());
                            fragment.setArguments(bundle);
                            // The collection screen slides in from the right and is put on the
                            // back stack, so back returns to this purchase.
                            androidx.fragment.app.FragmentTransaction fragmentTransaction = mainActivity.getSupportFragmentManager().beginTransaction();
                            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                            fragmentTransaction.replace(R.id.container, fragment, MyFragments.CollectionItems.name()).addToBackStack(MyFragments.CollectionItems.name()).commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                snackbar.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /** Error when asking to add to collection **/
        @Override
        public void collectionAddError(String error, Integer item_id) {
            // A failed add still counts as processed, using the id the task reports, so one error
            // does not keep the dialog open.
            try {
                processedCollection.add(item_id);
                boolean allProcessedCollection = true;
                for (PurchaseItem purchaseItem : purchase.getItems()) {
                    if (!processedCollection.contains(purchaseItem.getRelease_id())) {
                        allProcessedCollection = false;
                        break;
                    }
                }
                boolean allProcessedWant = true;
                for (PurchaseItem purchaseItem : purchase.getItems()) {
                    if (!processedWantlist.contains(purchaseItem.getRelease_id())) {
                        allProcessedWant = false;
                        break;
                    }
                }

                if (allProcessedCollection && allProcessedWant) {
                    addCollectionRemoveWantlistComplete();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /** Complete process of asking for Discogs for feedback left/received **/
        @Override
        public void getFeedbackComplete(FeedbackLeft feedbackLeft) {
            // Stores the result so later redraws skip the request, then draws both feedback
            // sections.
            this.feedbackLeft = feedbackLeft;
            drawBuyerFeedback();
            drawSellerFeedback();
        }

        /** Error occurred asking for buyer/seller feedback **/
        @Override
        public void getFeedbackError(String error) {
            // Draws both feedback sections in their empty state.
            feedbackLeft = null;
            drawBuyerFeedback();
            drawSellerFeedback();
        }

	/**
	 * Rebuilds the timeline from the response, newest first. Each entry gets an icon by type,
	 * highlighted text, a relative time and a spoken summary, and entries with an actor open an
	 * action menu. It also wires the send button, hides the input for a locked conversation and
	 * fills the merged panel. When no shipping entry exists and shipping is zero, it shows a note
	 * that the seller will provide shipping. A null list returns at once and leaves the spinner
	 * showing.
	 */
	@Override
	public void messagesComplete(Messages messages) {

		try {
			if(messages.getMessages() == null) return;

			try {
				// Timestamps are compared as strings, newest first; strings of the same
				// fixed-width date format sort in time order this way. A failed sort keeps the
				// server's order.
				Collections.sort(messages.getMessages(), new Comparator<Message>() {
					@Override
					public int compare(Message lhs, Message rhs) {
						return rhs.getTimestamp().compareTo(lhs.getTimestamp());
					}
				});
			} catch(Exception e) {
				e.printStackTrace();
			}

			fragment_marketplace_purchase_messages_progress.setVisibility(View.GONE);
			// The container is cleared so that the refetch after sending replaces the entries
			// instead of appending to them.
			fragment_marketplace_purchase_messages_container.removeAllViews();

			final EditText fragment_marketplace_purchase_messages_new_input = rootView.findViewById(R.id.fragment_marketplace_purchase_messages_new_input);
			try { fragment_marketplace_purchase_messages_new_input.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light)); } catch(Exception e) { e.printStackTrace(); }

			// Sending is enabled only once a timeline has arrived. Non-empty input disables the
			// button until newMessageComplete or newMessageError enables it again, which stops
			// double sends. Empty input shows a prompt instead.
			rootView.findViewById(R.id.fragment_marketplace_purchase_messages_new_button).setClickable(true);
			rootView.findViewById(R.id.fragment_marketplace_purchase_messages_new_button).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
						InputMethodManager manager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						manager.hideSoftInputFromWindow(fragment_marketplace_purchase_messages_new_input.getWindowToken(), 0);
						manager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
					} catch(Exception e) {
						e.printStackTrace();
					}

					// The analytics event is logged before the input check, so it also fires for
					// an empty message.
					try {
						Bundle params = new Bundle();
						params.putString("item_id", String.valueOf(purchase.getId()));
						Analytics.log("purchase_message_sent", params);
					} catch(Exception e) {
						e.printStackTrace();
					}

					String new_input_string = fragment_marketplace_purchase_messages_new_input.getText().toString();

					if(new_input_string != null && new_input_string.length() > 0) {
						rootView.findViewById(R.id.fragment_marketplace_purchase_messages_new_button).setClickable(false);
						OkHttpWrapper.runAuthenticated(new NewMessageTask(PurchaseFragment.this, getContext(), new_input_string), new String[]{"https://api.valvivia.com/marketplace/orders/" + purchase.getId() + "/messages"});
					} else {
						new MaterialDialog.Builder(getActivity())
							.content("Please enter a message first")
							.theme(Theme.LIGHT)
							.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
							.positiveText("Ok")
							.show();
					}
				}
			});

			// Last message of type "shipping", if any
			Message shippingMessage = null;

			for(int i = 0; i < messages.getMessages().size(); i++) {

				final Message message = messages.getMessages().get(i);

				View v = getLayoutInflater().inflate(R.layout.item_message, fragment_marketplace_purchase_messages_container, false);

				// Only entries with an actor open the menu. Its third option appears when the
				// entry names an item with a positive id, and opens that release.
				if(message.getActor() != null) {

					v.setClickable(true);
					v.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							try {

								String[] choice;

								if(message.getItem() != null && message.getItem().getId() > 0) {
									choice = new String[] {
										"View profile for " + message.getActor().getUsername(),
										"Copy message to clipboard",
										"View release " + message.getItem().getRelease().getDescription()
									};
								} else {
									choice = new String[] {
										"View profile for " + message.getActor().getUsername(),
										"Copy message to clipboard"
									};
								}

								new MaterialDialog.Builder(getActivity())
									.items(choice)
									.itemsCallback(new MaterialDialog.ListCallback() {
										@Override
										public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

											try {

												// Menu indexes match the choice array: 0 opens the
												// actor's profile, 1 copies the message text, 2
												// opens the release.
												if(which == 0) {
													mainActivity.onItemSelectedOthers(MyFragments.Profile, message.getActor().getUsername());
												} else if(which == 1) {
													mainActivity.copyToClipboard(message.getMessage(), "message");
												} else if(which == 2) {
													SearchRow searchRow = new SearchRow(message.getItem().getRelease().getId(), "https://api.valvivia.com/releases/" + message.getItem().getRelease().getId());
													mainActivity.onItemSelected(MyFragments.Release, searchRow, null);
												}

											} catch(Exception e) {
												e.printStackTrace();
											}

										}
									})
									.theme(Theme.LIGHT)
									.typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
									.show();
							} catch(Exception e) {
								e.printStackTrace();
							}

						}
					});
				}

				TextView item_message_left = (TextView)v.findViewById(R.id.item_message_icon);
				TextView item_message_2 = (TextView)v.findViewById(R.id.item_message_text_2);

				// Font failures leave the default typeface on the icon and name.
				try { item_message_2.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light)); item_message_left.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome)); } catch(Exception e) { e.printStackTrace(); }

				// The icon follows the entry type. Status entries choose by status id from 1 to
				// 14, and any other id keeps the layout's icon.
				if(message.getType().equals("status")) {
					if(message.getStatus_id() == 1) {
						item_message_left.setText("\uf005");
					} else if(message.getStatus_id() == 2) {
						item_message_left.setText("\uf086");
					} else if(message.getStatus_id() == 3) {
						item_message_left.setText("\uf022");
					} else if(message.getStatus_id() == 4) {
						item_message_left.setText("\uf021");
					} else if(message.getStatus_id() == 5) {
						item_message_left.setText("\uf0d6");
					} else if(message.getStatus_id() == 6) {
						item_message_left.setText("\uf0d1");
					}  else if(message.getStatus_id() == 7) {
						item_message_left.setText("\uf05e");
					}  else if(message.getStatus_id() == 8) {
						item_message_left.setText("\uf05e");
					}  else if(message.getStatus_id() == 9) {
						item_message_left.setText("\uf05e");
					}  else if(message.getStatus_id() == 10) {
						item_message_left.setText("\uf044");
					}  else if(message.getStatus_id() == 11) {
						item_message_left.setText("\uf066");
					}  else if(message.getStatus_id() == 12) {
						item_message_left.setText("\uf112");
					}  else if(message.getStatus_id() == 13) {
						item_message_left.setText("\uf0d6");
					}  else if(message.getStatus_id() == 14) {
						item_message_left.setText("\uf0d6");
					}
				} else if(message.getType().equals("auto_npb")) {
					item_message_left.setText("\uf0d6");
				} else if(message.getType().equals("item")) {
					// Item entries get an icon only when the text contains " removed ", with
					// spaces on both sides.
					if(message.getMessage().contains(" removed ")) {
						item_message_left.setText("\uf1f8");
					}
				}
				else if(message.getType().equals("locked")) {
					// A locked entry hides the message input and the send button for the whole
					// screen, not just this row.
					item_message_left.setText("\uf023"); // fa-lock
					rootView.findViewById(R.id.fragment_marketplace_purchase_messages_new_input).setVisibility(View.GONE);
					rootView.findViewById(R.id.fragment_marketplace_purchase_messages_new_button).setVisibility(View.GONE);
				} else if(message.getType().equals("refund_sent") || message.getType().equals("refund_received")) {
					item_message_left.setText("\uf112");
				} else if(message.getType().equals("merge")) {
					item_message_left.setText("\uf066");

					// For a merge entry with a new order, the merged panel is cleared and gets one
					// row naming the new order. Tapping that row, or this entry, opens the new
					// purchase in a new PurchaseFragment on the back stack. The click listener set
					// here replaces the actor menu set above.
					try {
						if(message.getNew_order() != null) {
							LinearLayout fragment_purchase_merged_content = (LinearLayout)rootView.findViewById(R.id.fragment_marketplace_purchase_merged_content);
							fragment_purchase_merged_content.removeAllViews();
							View iv = getLayoutInflater().inflate(R.layout.item_row_2_inverse, fragment_purchase_merged_content, false);
							iv.findViewById(R.id.fragment_item_row_2_image).setVisibility(View.GONE);
							TextView fragment_item_row_2_text = (TextView)iv.findViewById(R.id.fragment_item_row_2_text);
							TextView fragment_item_row_2_sub_text = (TextView)iv.findViewById(R.id.fragment_item_row_2_sub_text);
							try { fragment_item_row_2_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light)); fragment_item_row_2_sub_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light)); } catch(Exception e) { e.printStackTrace(); }
							fragment_item_row_2_text.setText(message.getNew_order().getId());
							fragment_item_row_2_sub_text.setText("This purchase has been merged with another one.\nClick to view new purchase.");
							iv.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									try {
										Bundle params = new Bundle();
										params.putString("item_id", message.getNew_order().getId());
										Analytics.log("purchase_click_merged", params);
									} catch(Exception e) {
										e.printStackTrace();
									}

									// The new fragment receives the same argument key that
									// onCreate reads, so it loads the merged purchase by its id.
									Fragment purchaseFragment = new PurchaseFragment();
									Bundle arguments = new Bundle();
									arguments.putString("purchaseId", message.getNew_order().getId());
									purchaseFragment.setArguments(arguments);
									getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, purchaseFragment, MyFragments.Purchase.name()).addToBackStack(MyFragments.Purchase.name()).commit();
								}
							});
							v.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									try {
										Bundle params = new Bundle();
										params.putString("item_id", message.getNew_order().getId());
										Analytics.log("purchase_click_merged", params);
									} catch(Exception e) {
										e.printStackTrace();
									}

									Fragment purchaseFragment = new PurchaseFragment();
									Bundle arguments = new Bundle();
									arguments.putString("purchaseId", message.getNew_order().getId());
									purchaseFragment.setArguments(arguments);
									getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, purchaseFragment, MyFragments.Purchase.name()).addToBackStack(MyFragments.Purchase.name()).commit();
								}
							});
							fragment_purchase_merged_content.addView(iv);
						}
					} catch(Exception e) {
						e.printStackTrace();
					}

				} else if(message.getType().equals("refund_received")) {
					item_message_left.setText("\uf0d6");
				} else if(message.getType().equals("tracking")) {

					// Tracking entries show a more button that opens trackingMoreClicked. Its
					// analytics call reads getNew_order, and if that throws, the catch only skips
					// the logging.
					LinearLayout item_message_more = (LinearLayout)v.findViewById(R.id.item_message_more);
					item_message_more.setVisibility(View.VISIBLE);
					item_message_more.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							trackingMoreClicked();

							try {
								Bundle params = new Bundle();
								params.putString("item_id", message.getNew_order().getId());
								Analytics.log("purchase_click_tracking", params);
							} catch(Exception e) {
								e.printStackTrace();
							}
						}
					});

					item_message_left.setText("\uf0d1"); // fa-truck
				} else if(message.getType().equals("refund_sent")) {
					item_message_left.setText("\uf0d6");
				} else if(message.getType().equals("seller not responding")) {
					item_message_left.setText("\uf12a"); // exclam
				} else if(message.getType().equals("shipping")) {

					// Shipping entries choose their icon by whether the text says a shipping price
					// was set. The last one seen is kept for the check after the loop.
					if(message.getMessage().contains("set the shipping price to")) {
						item_message_left.setText("\uf067"); // plus
					} else {
						item_message_left.setText("\uf022"); // list
					}
					shippingMessage = message;

				} else if(message.getType().equals("payment")) {
					item_message_left.setText("\uf058"); // check
				} else if(message.getType().equals("price_change")) {
					item_message_left.setText("\uf0d6"); // money

				} else if(message.getType().equals("message")) {

					// Chat messages show the sender's avatar and name in the second text line;
					// without a sender that line is hidden.
					if(message.getFrom() != null) {

						item_message_left.setText("\uf007"); // user
						ImageView item_message_avatar = (ImageView)v.findViewById(R.id.item_message_avatar);
						item_message_avatar.setVisibility(View.VISIBLE);

						// The sender avatar is not cached on disk, unlike the card avatars above.
						if(message.getFrom().getAvatar_url() != null && message.getFrom().getAvatar_url().length() > 0) {
							GlideApp.with(this)
								.load(message.getFrom().getAvatar_url())
								.diskCacheStrategy(DiskCacheStrategy.NONE)
								.circleCrop()
								.fallback(R.drawable.avatar_small_round)
								.error(R.drawable.avatar_small_round)
								.into(item_message_avatar);
						} else {
							if(getActivity() != null)
								GlideApp.with(this).load(R.drawable.avatar_small_round).circleCrop().into(item_message_avatar);
						}

						item_message_2.setVisibility(View.VISIBLE);
						item_message_2.setText(message.getFrom().getUsername());

					} else {
						item_message_2.setVisibility(View.GONE);
					}
				}

				TextView item_message_1 = (TextView)v.findViewById(R.id.item_message_text_1);
				String text = null;

				// Builds HTML for the message. When it contains the seller's name, the signed-in
				// user's name or the actor's name, the original message is Java-unescaped and that
				// name wrapped in bold. With no match, text stays null and the plain unescaped
				// message is shown further down.
				try {
					if(message.getMessage().contains(purchase.getSeller().getUsername())) {
						try {
							text = org.apache.commons.lang3.StringEscapeUtils.unescapeJava(message.getMessage());
						} catch(Exception | Error e) {
							text = message.getMessage();
						}
						text = text.replace(purchase.getSeller().getUsername(), "<b>" + purchase.getSeller().getUsername() + "</b>");
					}

					if(message.getMessage().contains(RealmService.getProfile().getUsername())) {
						try {
							text = org.apache.commons.lang3.StringEscapeUtils.unescapeJava(message.getMessage());
						} catch(Exception | Error e) {
							text = message.getMessage();
						}
						text = text.replace(RealmService.getProfile().getUsername(), "<b>" + RealmService.getProfile().getUsername() + "</b>");
					}

					if(message.getActor() != null && message.getMessage().contains(message.getActor().getUsername())) {
						try {
							text = org.apache.commons.lang3.StringEscapeUtils.unescapeJava(message.getMessage());
						} catch(Exception | Error e) {
							text = message.getMessage();
						}
						text = text.replace(message.getActor().getUsername(), "<b>" + message.getActor().getUsername() + "</b>");
					}

					// A positive refund amount is formatted with grouping and two decimals in the
					// default locale, so 1234.5 becomes "1,234.50" in English. Every occurrence of
					// that string, and of each configured currency value, is made bold in a fixed
					// colour. If text is still null here, the replace throws and this inner catch
					// skips the highlighting.
					if(message.getRefund() != null && message.getRefund().getAmount() > 0) {

						try {

							String amount = new DecimalFormat("#,##0.00").format(message.getRefund().getAmount());
							text = text.replace(amount, "<b><font color='#BF3A38'>" + amount + "</font></b>");

							// The currency values come from a string-array resource, so matching
							// follows whatever that array lists.
							String[] currencies = mainActivity.getResources().getStringArray(R.array.currencyValues);

							for(String currency : currencies) {
								text = text.replace(currency, "<b><font color='#BF3A38'>" + currency + "</font></b>");
							}


						} catch(Exception e) {
							e.printStackTrace();
						}

					}

					// Status entries bold the known status names that follow a space. If text is
					// still null, the replace throws into the outer catch, which shows the plain
					// message.
					if(message.getType().equals("status")) {

						text = text.replace(" Shipped", " <b>Shipped</b>");
						text = text.replace(" Invoice Sent", " <b>Invoice Sent</b>");
						text = text.replace(" Buyer Contacted", " <b>Buyer Contacted</b>");
						text = text.replace(" Payment Pending", " <b>Payment Pending</b>");
						text = text.replace(" Payment Received", " <b>Payment Received</b>");
						text = text.replace(" Cancelled (Item Unavailable)", " <b>Cancelled (Item Unavailable)</b>");
						text = text.replace(" Cancelled (Non-Paying Buyer)", " <b>Cancelled (Non-Paying Buyer)</b>");
						text = text.replace(" Cancelled (Per Buyer's Request)", " <b>Cancelled (Per Buyer's Request)</b>");

					}

					// Html.fromHtml renders the bold and font tags added above.
					if(text != null) {
						item_message_1.setText(Html.fromHtml(text));
					} else {
						try {
							item_message_1.setText(org.apache.commons.lang3.StringEscapeUtils.unescapeJava(message.getMessage()));
						} catch(Exception | Error e) {
							item_message_1.setText(message.getMessage());
						}
					}
				} catch(Exception e) {
					// Any failure in the formatting above falls back to the unescaped message, and
					// then to the raw one.
					try {
						item_message_1.setText(org.apache.commons.lang3.StringEscapeUtils.unescapeJava(message.getMessage()));
					} catch(Exception | Error e1) {
						item_message_1.setText(message.getMessage());
					}
				}

				final TextView item_message_3 = (TextView)v.findViewById(R.id.item_message_text_3);

				try { item_message_1.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light)); item_message_3.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light)); } catch(Exception e) { e.printStackTrace(); }

				try {
					// Timeline timestamps carry a zone offset that Z parses, such as +0100, with
					// English month and day names. A parse failure shows the raw string.
					SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
					Date date = inFormat.parse(message.getTimestamp());
					item_message_3.setText(DateUtils.getRelativeTimeSpanString(date.getTime()));
				} catch(Exception e) {
					item_message_3.setText(message.getTimestamp());
				}

				// The views above and under each entry are hidden at the ends of the list: a
				// single entry hides both, the first (newest) hides the one above, and the last
				// hides the one under and its divider.
				if(messages.getMessages().size() == 1) {
					((LinearLayout)v.findViewById(R.id.item_message_above)).setVisibility(View.INVISIBLE);
					((LinearLayout)v.findViewById(R.id.item_message_under)).setVisibility(View.INVISIBLE);
				} else if(i == 0) {
					((LinearLayout)v.findViewById(R.id.item_message_above)).setVisibility(View.INVISIBLE);
				} else if(i == messages.getMessages().size() - 1) {
					v.findViewById(R.id.item_message_divider).setVisibility(View.INVISIBLE);
					((LinearLayout)v.findViewById(R.id.item_message_under)).setVisibility(View.INVISIBLE);
				}

				// Spoken summary: the message, the sender line, the time and the position. i
				// counts from 0, so the first entry says "1 out of N".
				ArrayList<String> contentDescriptions = new ArrayList<String>();
				contentDescriptions.add(item_message_1.getText() + ". ");
				contentDescriptions.add(item_message_2.getText() + ". ");
				contentDescriptions.add(item_message_3.getText() + ". ");
				contentDescriptions.add((i + 1) + " out of " + messages.getMessages().size() + ". ");

				v.setContentDescription(TextUtils.join("", contentDescriptions));

				fragment_marketplace_purchase_messages_container.addView(v);

			}

			// With no shipping entry and a zero shipping value, shipping counts as not yet set
			// whatever the status, and the amount drawPurchase may have shown is replaced with the
			// seller-provides note.
			if(shippingMessage == null && purchase.getShipping() != null && purchase.getShipping().getValue().doubleValue() == 0) {

				TextView purchase_items_total_desc = (TextView)rootView.findViewById(R.id.fragment_marketplace_purchase_items_total_desc);
				TextView purchase_items_shipping_title = (TextView)rootView.findViewById(R.id.fragment_marketplace_purchase_items_shipping_title);
				TextView purchase_items_shipping_text = (TextView)rootView.findViewById(R.id.fragment_marketplace_purchase_items_shipping_text);
				TextView purchase_items_shipping_desc = (TextView)rootView.findViewById(R.id.fragment_marketplace_purchase_items_shipping_desc);

				purchase_items_shipping_title.setVisibility(View.GONE);
				purchase_items_shipping_text.setVisibility(View.GONE);
				purchase_items_shipping_desc.setVisibility(View.VISIBLE);
				purchase_items_shipping_desc.setText("Shipping will be\nprovided by seller");
				purchase_items_total_desc.setVisibility(View.VISIBLE);

				rootView.findViewById(R.id.fragment_marketplace_purchase_items_shipping).setContentDescription(purchase_items_shipping_desc.getText());
			}

		} catch(Exception e) {
			e.printStackTrace();
		}

	}

    @Override
    public void messagesError(String errorMessage)
    {
        // Hides the timeline and spinner, which drawPurchase looked up before the request started.
        fragment_marketplace_purchase_messages.setVisibility(View.GONE);
        fragment_marketplace_purchase_messages_progress.setVisibility(View.GONE);

        boolean hasNetwork = true;
        // If the network check itself throws, hasNetwork stays true and the general error wording
        // is used.
        try { hasNetwork = mainActivity.hasNetworkAccess(); } catch (Exception e) { e.printStackTrace(); }

        try
        {
            // Offline users get advice to reconnect; otherwise a general fetch error is shown.
            String message = hasNetwork ? "There was an error fetching the messages for this purchase" : "You appear to be offline. \n\nPlease check your connection and try again.";

            new MaterialDialog.Builder(getActivity())
                    .content(message)
                    .positiveText("Ok")
                    .positiveColor(ContextCompat.getColor(getActivity(), R.color.myAction))
                    .theme(Theme.LIGHT)
                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .show();
        }
        catch (Exception e)
        {
           e.printStackTrace();
        }
    }

    @Override
    public void newMessageComplete(Message message, String purchaseId)
    {
        try
        {
            // Re-enables the send button that the tap disabled, then confirms with a snackbar.
            rootView.findViewById(R.id.fragment_marketplace_purchase_messages_new_button).setClickable(true);
            Snackbar.make(rootView, "Message sent", Snackbar.LENGTH_SHORT).show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Refetching the timeline shows the new message. Replacing messagesTask keeps this request
        // cancellable in onStop.
        messagesTask = new MessagesTask(this, getContext());
        OkHttpWrapper.runAuthenticated(messagesTask, new String[] { "https://api.valvivia.com/purchases/" + purchase.getId() + "/timeline" });

        ((EditText)rootView.findViewById(R.id.fragment_marketplace_purchase_messages_new_input)).setText("");
    }

    @Override
    public void newMessageError(String errorMessage)
    {
        try
        {
            // Re-enables sending so the buyer can retry, and shows the error in a dialog.
            rootView.findViewById(R.id.fragment_marketplace_purchase_messages_new_button).setClickable(true);

            new MaterialDialog.Builder(getActivity())
                    .content("There was an error sending your message\n\n" + errorMessage)
                    .positiveText("Ok")
                    .positiveColor(ContextCompat.getColor(getActivity(), R.color.myAction))
                    .theme(Theme.LIGHT)
                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .show();
        }
        catch (Exception e)
        {
            try
            {
                // If the dialog cannot be built, for example while detached, a toast is tried
                // instead.
                Toast.makeText(getActivity(), "There was an error sending your message\n\n" + errorMessage, Toast.LENGTH_LONG).show();
            }
            catch (Exception e1)
            {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only passes the result to the superclass; no request codes are handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The host is cast to MainActivity, so this fragment can only attach to that activity; any
        // other host throws ClassCastException here.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps fields such as purchase and feedbackLeft across
        // configuration changes, so onResume can redraw at once and refresh without forcing.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        // getArguments() must not be null here; purchaseId is required for every request.
        purchaseId = getArguments().getString("purchaseId");
        // getBoolean returns false when the key is missing, so the feedback dialog opens only on
        // an explicit true.
        leaveFeedback = getArguments().getBoolean("leaveFeedback");

        // Without the key, paymentSuccess stays null and purchaseComplete skips the capture step.
        if (getArguments().containsKey("paymentSuccess"))
            paymentSuccess = getArguments().getBoolean("paymentSuccess", false);

        try
        {
            // The connection is kept in a field so onDestroy can unbind it.
            mConnection = new CustomTabsServiceConnection()
            {
                @Override
                public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client)
                {
                    mClient = client;
                    if (mClient != null)
                    {
                        // warmup starts the browser process early; the only accepted flag value is
                        // 0.
                        mClient.warmup(0L);
                        // The session lets the pay buttons preload URLs and open tabs that belong
                        // to this connection.
                        session = mClient.newSession(new CustomTabsCallback());
                        if (session != null)
                        {
                            // Preloading a login page is only a hint, meant to make a later pay
                            // tap open faster.
                            session.mayLaunchUrl(Uri.parse("https://www.paypal.com/login"), null ,null);
                        }
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name)
                {
                    // Losing the service drops the client; session is kept until onDestroy clears
                    // it.
                    mClient = null;
                }
            };

            // Binds to one fixed browser package. If that package is missing, the bind fails,
            // session stays null, and the pay handlers open links without a session or fall back
            // to ACTION_VIEW.
            CustomTabsClient.bindCustomTabsService(getActivity(), "com.android.chrome", mConnection);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout root must be a RelativeLayout, because rootView is typed that way.
        rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_marketplace_purchase, container, false);

        marketplace_purchase_info = (LinearLayout) rootView.findViewById(R.id.fragment_marketplace_purchase_info);
        marketplace_purchase_info_progress = (ImageView) rootView.findViewById(R.id.fragment_marketplace_purchase_info_progress);
        // Loads an animated image from the app assets as the loading indicator.
        Glide.with(this).asGif().load(Uri.parse("file:///android_asset/loading.gif")).into(marketplace_purchase_info_progress);
        marketplace_purchase_info_image = (ImageView) rootView.findViewById(R.id.fragment_marketplace_purchase_info_image);
        marketplace_purchase_info_info = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_info_info);

        // A font failure leaves the info text in the default typeface.
        try
        {
            marketplace_purchase_info_info.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        }
        catch (Exception e) { e.printStackTrace(); }

        // Tapping the loading overlay hides it.
        fragment_marketplace_purchase_loading = (RelativeLayout) rootView.findViewById(R.id.fragment_marketplace_purchase_loading);
        fragment_marketplace_purchase_loading.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view) { fragment_marketplace_purchase_loading.setVisibility(View.GONE); }
                }
        );

        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Unbinds the Custom Tabs connection and drops the session and client so nothing holds the
        // service after the fragment is destroyed.
        try
        {
            if (mConnection != null)
            {
                getActivity().unbindService(mConnection);
                mConnection = null;
                session = null;
                mClient = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // From here on, callbacks see a null mainActivity; drawBuyer and drawSellerFeedback then
        // do nothing, and other uses fail inside their try blocks.
        mainActivity = null;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // mainActivity must be attached here, because this call is outside any try block.
        mainActivity.setStatusBarPadding(true);

        // The drawer is regenerated only while the fragment is visible.
        if (isVisible())
            mainActivity.generateDrawer();

        // A retained purchase is redrawn at once and refreshed without forcing. With no purchase
        // yet, the fetch is forced.
        if (purchase != null)
        {
            drawPurchase();
            // The info panel is hidden because there is already data to show.
            marketplace_purchase_info.setVisibility(View.GONE);
            fetchPurchase(false);
        }
        else
        {
            fetchPurchase(true);
        }


        // Restores the action bar's opacity and colour and clears translucent navigation, in case
        // another screen changed them.
        try
        {
            mainActivity.getSupportActionBar().getCustomView().setAlpha(1.0f);
            mainActivity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.myMain)));
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Puts the PayPal Commerce button back from its spinner, for example after returning from
        // the browser while a create request was pending.
        rootView.findViewById(R.id.fragment_marketplace_purchase_paypal_commerce_text_parent).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.fragment_marketplace_purchase_paypal_commerce_loading).setVisibility(View.GONE);

        try
        {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "Purchase");
            bundle.putString("screen_class", "PurchaseFragment");
            Analytics.log("screen_view", bundle);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the in-flight purchase and timeline tasks and clears the fields, so results do
        // not redraw a stopped screen.
        if (purchaseTask != null) {
            try {
                purchaseTask.cancel(true);
                purchaseTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (messagesTask != null) {
            try {
                messagesTask.cancel(true);
                messagesTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void payPalCommerceCaptureComplete()
    {
        // Refreshes the purchase first, so the page can pick up the paid status once the server
        // reports it.
        try { fetchPurchase(false); } catch (Exception e) { e.printStackTrace(); }

        try
        {
            // The dialog is built with mainActivity, so a detached fragment ends in the catch
            // block.
            new MaterialDialog.Builder(mainActivity)
                    .title("Payment Success")
                    .content("Your purchase has been successfully paid. \n\nIt could take some time before the purchase status is updated. ")
                    .positiveText("Ok")
                    .theme(Theme.LIGHT)
                    .positiveColor(ContextCompat.getColor(mainActivity, R.color.myAction))
                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .show();

            if (loadingView != null)
                loadingView.dismiss();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void payPalCommerceCaptureError(String errorMessage)
    {
        // Also called by purchaseComplete with an empty message when the payment return reported
        // failure; the text then ends after the blank lines.
        try { fetchPurchase(false); } catch (Exception e) { e.printStackTrace(); }

        try
        {
            new MaterialDialog.Builder(mainActivity)
                    .title("Payment Error")
                    .content("Your purchase could not be completed. \n\n" + errorMessage)
                    .positiveText("Ok")
                    .theme(Theme.LIGHT)
                    .positiveColor(ContextCompat.getColor(mainActivity, R.color.myAction))
                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .show();

            if (loadingView != null)
                loadingView.dismiss();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void payPalCommerceCreateComplete(PayPalCommerceCreateResponse item)
    {
        // Needs a non-null response, a urls object, an approve link and a non-empty href before
        // anything opens.
        if (
                item != null &&
                item.getUrls() != null &&
                item.getUrls().getApprove() != null &&
                (item.getUrls().getApprove().getHref() != null && item.getUrls().getApprove().getHref().length() != 0)
        )
        {
            // Preloads the approval page when a session exists.
            if (session != null)
            {
                session.mayLaunchUrl(Uri.parse(item.getUrls().getApprove().getHref()), null ,null);
            }

            try
            {
                // Opens the approval link in a Custom Tab styled like the classic PayPal tab. Any
                // Exception or Error falls back to ACTION_VIEW, and then to a snackbar when no app
                // can take it.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(session);
                builder.setToolbarColor(ContextCompat.getColor(mainActivity, R.color.myMain));
                builder.setSecondaryToolbarColor(ContextCompat.getColor(mainActivity, R.color.mySecondary));
                builder.setStartAnimations(getActivity(), R.anim.slide_in_right, R.anim.slide_out_left);
                builder.setExitAnimations(getActivity(), R.anim.slide_in_left, R.anim.slide_out_right);
                builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_back));
                builder.setShowTitle(true);
                CustomTabsIntent customTabsIntent = builder.build();

                customTabsIntent.launchUrl(getActivity(), Uri.parse(item.getUrls().getApprove().getHref()));
            }
            catch (Exception | Error e)
            {
                try
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("source", item.getUrls().getApprove().getHref());
                    Analytics.log("view_website", bundle);
                }
                catch (Exception e1)
                {
                    e1.printStackTrace();
                }

                e.printStackTrace();

                try
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrls().getApprove().getHref()));
                    startActivity(intent);
                }
                catch (Exception e1)
                {
                    Snackbar.make(rootView, "Could not open link in browser", Snackbar.LENGTH_SHORT).show();
                }
            }

            // After one second the button label returns and the spinner hides, whether or not the
            // tab opened.
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            try
                            {
                                rootView.findViewById(R.id.fragment_marketplace_purchase_paypal_commerce_text_parent).setVisibility(View.VISIBLE);
                                rootView.findViewById(R.id.fragment_marketplace_purchase_paypal_commerce_loading).setVisibility(View.GONE);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    },
                    1000
            );
        }
        else
        {
            // A missing or empty approval link only shows this snackbar; the button keeps its
            // spinner until onResume or another callback restores it.
            Snackbar.make(rootView, "Could not open payment link.", Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void payPalCommerceCreateError(String errorMessage)
    {
        // Refreshes the purchase, shows the error and restores the button label.
        try { fetchPurchase(false); } catch (Exception e) { e.printStackTrace(); }

        try
        {
            Snackbar.make(rootView, errorMessage, Snackbar.LENGTH_LONG).show();

            rootView.findViewById(R.id.fragment_marketplace_purchase_paypal_commerce_text_parent).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.fragment_marketplace_purchase_paypal_commerce_loading).setVisibility(View.GONE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void postFeedbackListenerComplete()
    {
        try
        {
            // Moves the dialog to step three and shows Yes and No, so the buyer can choose whether
            // to update the collection and wantlist.
            CardView view = (CardView) dialog.getCustomView();
            view.findViewById(R.id.card_feedback_step1).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.card_feedback_step2).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.card_feedback_step3).setVisibility(View.VISIBLE);
            view.findViewById(R.id.card_feedback_loading).setVisibility(View.INVISIBLE);

            view.findViewById(R.id.card_feedback_buttons_no).setVisibility(View.VISIBLE);
            view.findViewById(R.id.card_feedback_buttons_yes).setVisibility(View.VISIBLE);

            try
            {
                // Refetches the exchanged feedback so getFeedbackComplete redraws both sections
                // with the new entry.
                OkHttpWrapper.runAuthenticated(new GetFeedbackTask(this, getContext()), new String[] { "https://api.valvivia.com/purchases/" + purchaseId + "/feedback" });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();

            // If the dialog cannot be reached, it is dismissed instead.
            try { dialog.dismiss(); } catch (Exception e1) { e1.printStackTrace(); }
        }

        // The purchase refresh runs either way, so drawSeller re-reads eligibility and can hide
        // the feedback button.
        fetchPurchase(false);
    }

    @Override
    public void postFeedbackListenerError(String errorMessage)
    {
        try
        {
            // Returns the dialog to step two with the comment kept, and shows the error inside the
            // card.
            CardView view = (CardView) dialog.getCustomView();
            view.findViewById(R.id.card_feedback_step1).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.card_feedback_step2).setVisibility(View.VISIBLE);
            view.findViewById(R.id.card_feedback_step3).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.card_feedback_loading).setVisibility(View.INVISIBLE);

            Snackbar.make(view, "Error. " + errorMessage, Snackbar.LENGTH_SHORT).show();
        }
        catch (Exception e)
        {
            e.printStackTrace();

            try { dialog.dismiss(); } catch (Exception e1) { e1.printStackTrace(); }
        }
    }

    @Override
    public void purchaseComplete(Purchase newPurchase, boolean v_allow_payment){
        // Hides every part of the info panel because data has arrived.
        marketplace_purchase_info.setVisibility(View.GONE);
        marketplace_purchase_info_progress.setVisibility(View.GONE);
        marketplace_purchase_info_image.setVisibility(View.GONE);
        marketplace_purchase_info_info.setVisibility(View.GONE);

        // purchase is replaced before drawing, so the draw methods and later callbacks use the new
        // data.
        purchase = newPurchase;
        drawPurchase();
        try {
            // Asks for refund details on each load; refundGetComplete adds the refund note under
            // the status.
            OkHttpWrapper.runAuthenticated(new RefundGetTask(getContext(), this), "https://api.valvivia.com/purchases/" + purchaseId + "/refund");
        } catch(Exception e){
            e.printStackTrace();
        }

        if(paymentSuccess!=null){
            if(paymentSuccess) {
                Double total;
                String currency;
                // The capture amount prefers total, then total_price, like the create request. For
                // a total of 25.5 the body is {"total_amnt": 25.5}.
                if(purchase.getTotal()!=null) {
                    total = purchase.getTotal().getValue();
                    currency = purchase.getTotal().getCurr_abbr();
                } else {
                    total = purchase.getTotal_price().getValue();
                    currency = purchase.getTotal_price().getCurr_abbr();
                }
                String json = "{\"total_amnt\": "+total+"}";
                String url = "https://api.valvivia.com/v3/payment/"+purchaseId+"/capture";
                // The capture result goes to payPalCommerceCaptureComplete or
                // payPalCommerceCaptureError, and both dismiss the loading dialog shown next.
                OkHttpWrapper.runAuthenticated(new PayPalCommerceCaptureTask(this, mainActivity, url), json);
                // Inflated with a null root, so the dialog hosts the loading layout directly.
                View content = getLayoutInflater().inflate(R.layout.loading, null);
                loadingView = new MaterialDialog.Builder(mainActivity).customView(content, false).theme(Theme.LIGHT).show();
            } else {
                payPalCommerceCaptureError("");
            }
        }
        // Cleared after one use, so later fetches, such as the one from onResume, do not capture
        // again.
        paymentSuccess = null;
    }

    @Override
    public void purchaseError(String message){
        // Shows the info panel's image and text with the error appended, and stops the loading
        // animation.
        marketplace_purchase_info.setVisibility(View.VISIBLE);
        marketplace_purchase_info_progress.setVisibility(View.GONE);
        marketplace_purchase_info_image.setVisibility(View.VISIBLE);
        marketplace_purchase_info_info.setVisibility(View.VISIBLE);
        marketplace_purchase_info_info.setText("Could not fetch purchase from Discogs. \n"+message);
    }

    @Override
    public void refundGetComplete(Refund refund){
        try {
            // The refund note sits under the status. Its font is set before any text.
            TextView tv = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_status_refund_desc);
            try {
                tv.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The last refund the seller sent takes priority. Only when there is none, but at
            // least one refund was received, is the buyer's confirmation shown, in gray. Otherwise
            // the note stays as laid out.
            if (refund!=null && refund.getLastRefundSent()!=null) {
                Event e = refund.getLastRefundSent();
                // With a timestamp the line ends with relative time, for example "The seller has
                // issued a <amount> refund 2 days ago."; without one it ends after "refund".
                if (e.getTs() != null)
                    tv.setText("The seller has issued a "+e.getAmount().getFormatted()+" refund " + DateUtils.getRelativeTimeSpanString(e.getTs().getTime()) + ".");
                 else
                    tv.setText("The seller has issued a "+e.getAmount().getFormatted()+" refund.");
                tv.setVisibility(View.VISIBLE);
            } else if(refund!=null && refund.getEventsReceived()>0){
                    tv.setVisibility(View.VISIBLE);
                    Event e = refund.getLastRefundReceived();
                    tv.setTextColor(ContextCompat.getColor(mainActivity, R.color.myGray));
                    if (e.getTs() != null)
                        tv.setText("You confirmed a "+e.getAmount().getFormatted()+" refund " + DateUtils.getRelativeTimeSpanString(e.getTs().getTime()) + ".");
                    else
                        tv.setText("You confirmed a "+e.getAmount().getFormatted()+" refund.");

            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void refundGetError(String error){
        // Refund failures are only logged; the page has no refund note to update.
        if(error!=null)
            Log.e("Refund error", error);
    }

    @Override
    public void sellerNotRespondingComplete(SellerNotRespondingStatus status){
        // Only a "pending" status changes the screen; any other status leaves the help section as
        // it is.
        if(status.getStatus().equals("pending")){
            rootView.findViewById(R.id.fragment_marketplace_purchase_help_notresponding_pending).setVisibility(View.VISIBLE);
            TextView pendingTitle = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_help_notresponding_pending_title);
            TextView pendingText = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_help_notresponding_pending_text);
            // The raw timestamp is the fallback text if parsing fails.
            String relativeDate = status.getCreated_ts();
            try {
                // The timestamp has no zone, so it is read in the device's default zone. The
                // deadline is then shown as relative time; for example, one day after creation it
                // reads "in 3 days".
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
                Date created = format.parse(status.getCreated_ts());
                Calendar endDate = Calendar.getInstance();
                endDate.setTime(created);
                // the seller has four days from the request to respond
                endDate.add(Calendar.DAY_OF_MONTH, 4);
                relativeDate = DateUtils.getRelativeTimeSpanString(endDate.getTimeInMillis()).toString();
            } catch (Exception e){
                e.printStackTrace();
            }
            pendingText.setText("The buyer has requested a response from the seller regarding this order. \n" +
                    "The seller's account will be suspended if no response is provided "+ relativeDate +".");
            try {
                pendingTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
                pendingText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void sellerNotRespondingError(String message){
        try {
            // The error text is appended to a fixed prefix in a short snackbar.
            Snackbar.make(rootView, "There was an error fetching the seller not responding info: " + message, Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void wantlistDeleteComplete(boolean isSuccess, Integer releaseId){
        // A separate Realm opened with the wantlist configuration; the finally block closes it on
        // every path.
        Realm wantlistRealm = Realm.getInstance(RealmService.getWantlistConfiguration());
        try {
            wantlistRealm.beginTransaction();
            // If no wantlist entry has this id, findFirst returns null, cascadeDelete throws, and
            // the catch cancels the open transaction.
            WantlistInstance wantlistInstance = wantlistRealm.where(WantlistInstance.class).equalTo("id", releaseId).findFirst();
            wantlistInstance.cascadeDelete();
            wantlistRealm.commitTransaction();
        } catch(Exception e){
            wantlistRealm.cancelTransaction();
        } finally {
            wantlistRealm.close();
        }
        try {
            // Records the id and closes the feedback dialog once both lists cover every item, as
            // in the collection callbacks.
            processedWantlist.add(releaseId);
            boolean completeCollection = true;
            for (PurchaseItem item : purchase.getItems()) {
                if (!processedCollection.contains(item.getRelease_id())) {
                    completeCollection = false;
                    break;
                }
            }
            boolean completeWantlist = true;
            for (PurchaseItem item : purchase.getItems()) {
                if (!processedWantlist.contains(item.getRelease_id())) {
                    completeWantlist = false;
                    break;
                }
            }
            if(completeCollection && completeWantlist){
                addCollectionRemoveWantlistComplete();
            }

            return;
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void wantlistDeleteError(String message, Integer releaseId){
        try {
            // A failed delete still counts as processed, so one error does not keep the dialog
            // open.
            processedWantlist.add(releaseId);
            boolean completeCollection = true;
            for (PurchaseItem item : purchase.getItems()) {
                if (!processedCollection.contains(item.getRelease_id())) {
                    completeCollection = false;
                    break;
                }
            }
            boolean completeWantlist = true;
            for (PurchaseItem item : purchase.getItems()) {
                if (!processedWantlist.contains(item.getRelease_id())) {
                    completeWantlist = false;
                    break;
                }
            }
            if(completeCollection && completeWantlist){
                addCollectionRemoveWantlistComplete();
            }
            return;
        } catch(Exception e){
            e.printStackTrace();
        }
    }
}
