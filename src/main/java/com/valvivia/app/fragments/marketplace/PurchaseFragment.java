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

import androidx.browser.customtabs.c_2;
import androidx.browser.customtabs.e_2;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.f_2;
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

import d4.a_2;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class PurchaseFragment extends Fragment implements MessagesTask.MessagesListener, NewMessageTask.NewMessageListener, PurchaseTask.PurchaseListener,
        SellerNotRespondingTask.SellerNotRespondingListener, SellerNotRespondingNewTask.SellerNotRespondingNewListener, WantlistDeleteTask.WantlistDeleteListener,
        CollectionAddTask.CollectionAddListener, PostFeedbackTask.PostFeedbackListener, GetFeedbackTask.GetFeedbackListener, RefundGetTask.RefundGetListener, PayPalCommerceCreateTask.PayPalCommerceCreateListener, PayPalCommerceCaptureTask.PayPalCommerceCaptureListener {

    private String purchaseId;

    private MainActivity mainActivity;

    private RelativeLayout rootView;
    private Purchase purchase;
    private PurchaseTask purchaseTask;
    private MessagesTask messagesTask;
    private FeedbackLeft feedbackLeft;
    private RelativeLayout fragment_marketplace_purchase_loading;
    private LinearLayout fragment_marketplace_purchase_messages_container;
    private LinearLayout fragment_marketplace_purchase_messages;
    private ProgressBar fragment_marketplace_purchase_messages_progress;
    private ImageView marketplace_purchase_info_image;
    private TextView marketplace_purchase_info_info;
    private LinearLayout marketplace_purchase_info;
    private f_2 dialog;
    private Boolean leaveFeedback;
    private Boolean paymentSuccess;

    private f_2 loadingView;

    private String selected = null;
    private List<Integer> processedCollection = new ArrayList<>();
    private List<Integer> processedWantlist = new ArrayList<>();

    private ImageView marketplace_purchase_info_progress;

    private c_2 mClient;
    private androidx.browser.customtabs.f_2 session;
    private e_2 mConnection;

    /**
     * Moves the feedback dialog to its last step with only the loading state cleared, closes it
     * shortly after, and reloads the purchase. The reload runs right away and does not wait for
     * the dialog to close.
     */
    private void addCollectionRemoveWantlistComplete() {

        try {
            // If the dialog is null or its view is not a CardView, the exception skips the step
            // change and the catch below closes the dialog at once.
            View dialogLayout = (CardView) dialog.i();

            dialogLayout.findViewById(R.id_2.card_feedback_step1).setVisibility(View.INVISIBLE);
            dialogLayout.findViewById(R.id_2.card_feedback_step2).setVisibility(View.INVISIBLE);
            dialogLayout.findViewById(R.id_2.card_feedback_step3).setVisibility(View.VISIBLE);
            dialogLayout.findViewById(R.id_2.card_feedback_loading).setVisibility(View.INVISIBLE);

            TextView card_feedback_step3_description = (TextView) dialogLayout.findViewById(R.id_2.card_feedback_step3_description);
            TextView card_feedback_step3_info = (TextView) dialogLayout.findViewById(R.id_2.card_feedback_step3_info);
            card_feedback_step3_description.setVisibility(View.GONE);
            card_feedback_step3_info.setVisibility(View.GONE);
            dialogLayout.findViewById(R.id_2.card_feedback_step3_divider).setVisibility(View.GONE);
            dialogLayout.findViewById(R.id_2.card_feedback_buttons).setVisibility(View.GONE);

            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one, such as the main thread. The 600 ms delay keeps the last step
            // visible briefly before the dialog goes away.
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

            try {
                dialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        // Kept in its own try so the purchase is reloaded even when the dialog could not be
        // updated or closed.
        try {
            fetchPurchase(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the buyer card from the stored profile, not from the purchase. Nothing is drawn when
     * the fragment has no activity or no profile is stored.
     */
    private void drawBuyer() {

        if (mainActivity != null && RealmService.getProfile() != null) {

            TextView username = (TextView) rootView.findViewById(R.id_2.fragment_marketplace_purchase_buyer_username);
            username.setText(RealmService.getProfile().getUsername());
            LinearLayout stars = (LinearLayout) rootView.findViewById(R.id_2.fragment_marketplace_purchase_buyer_stars);
            TextView number = (TextView) rootView.findViewById(R.id_2.fragment_marketplace_purchase_buyer_number);

            ImageView star0 = (ImageView) rootView.findViewById(R.id_2.fragment_marketplace_purchase_buyer_star_1);
            ImageView star1 = (ImageView) rootView.findViewById(R.id_2.fragment_marketplace_purchase_buyer_star_2);
            ImageView star2 = (ImageView) rootView.findViewById(R.id_2.fragment_marketplace_purchase_buyer_star_3);
            ImageView star3 = (ImageView) rootView.findViewById(R.id_2.fragment_marketplace_purchase_buyer_star_4);
            ImageView star4 = (ImageView) rootView.findViewById(R.id_2.fragment_marketplace_purchase_buyer_star_5);

            // Only exact half-step values from 0 to 5 match. Each whole point is a full star, a
            // trailing .5 is a half star, and the rest are empty, so 3.5 shows three full, one
            // half and one empty star. Any other value, such as 4.3, hides the whole star row.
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


            try {
                number.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                ((TextView) rootView.findViewById(R.id_2.fragment_marketplace_purchase_buyer_username)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                ((TextView) rootView.findViewById(R.id_2.fragment_marketplace_purchase_buyer_username_title)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Groups thousands, so 12345 ratings prints as "12,345". The rating value is appended
            // as it comes, followed by a percent sign.
            NumberFormat formatter = new DecimalFormat("#,###");
            number.setText(RealmService.getProfile().getBuyer_rating() + "%  (" + formatter.format(RealmService.getProfile().getBuyer_num_ratings()) + " ratings)");

            ImageView purchase_buyer_avatar_image_view = (ImageView) rootView.findViewById(R.id_2.fragment_marketplace_purchase_buyer_avatar);
            purchase_buyer_avatar_image_view.setImageResource(R.drawable.ic_item_person);
            // A fully transparent filter leaves the drawable's pixels unchanged, so any tint left
            // on the view is cleared.
            purchase_buyer_avatar_image_view.setColorFilter(Color.argb(0, 255, 255, 255));

            // Glide shows the fallback when the URL is null and the error drawable when the load
            // fails. Glide needs the fragment to be attached to an activity, which is why the
            // placeholder branch checks getActivity().
            if (mainActivity != null && RealmService.getProfile() != null && RealmService.getProfile().getAvatar_url() != null) {
                GlideApp.with(this).load_4(RealmService.getProfile().getAvatar_url()).diskCacheStrategy(a_2.d).circleCrop()
                        .fallback(R.drawable.avatar_small_round).error(R.drawable.avatar_small_round).into(purchase_buyer_avatar_image_view);
            } else if (getActivity() != null) {
                GlideApp.with(this).load_7(R.drawable.avatar_small_round).circleCrop().into(purchase_buyer_avatar_image_view);
            }

            // Built after the name and rating text are set, so screen readers read the final
            // values.
            rootView.findViewById(R.id_2.fragment_marketplace_purchase_buyer_parent).setContentDescription("Buyer " + username.getText() + ". " + number.getText() + " ");

        }
    }

    /**
     * Shows the feedback left for the buyer on this purchase. It is attributed to the seller,
     * using the seller's avatar and name. When there is no feedback record or no entry for the
     * buyer, only the "none" label is shown.
     */
    private void drawBuyerFeedback() {
        if (feedbackLeft != null && feedbackLeft.getFor_buyer() != null) {

            // The removed flag is boxed and may be null. Null counts as not removed.
            if (feedbackLeft.getFor_buyer().getRemoved() != null && feedbackLeft.getFor_buyer().getRemoved()) {
                TextView removed = (TextView) rootView.findViewById(R.id_2.fragment_marketplace_purchase_buyer_feedback_removed);
                removed.setVisibility(View.VISIBLE);

                try {
                    removed.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                View sellerContent = rootView.findViewById(R.id_2.fragment_marketplace_purchase_buyer_feedback_content);
                sellerContent.setVisibility(View.VISIBLE);

                ImageView avatarImage = (ImageView) rootView.findViewById(R.id_2.fragment_marketplace_purchase_buyer_feedback_avatar);
                avatarImage.setImageResource(R.drawable.ic_item_person);
                avatarImage.setColorFilter(Color.argb(0, 255, 255, 255));
                // The seller is checked for null here only to pick the avatar source.
                if (getActivity() != null && purchase.getSeller() != null && purchase.getSeller().getAvatar_url() != null) {
                    GlideApp.with(this).load_4(purchase.getSeller().getAvatar_url()).diskCacheStrategy(a_2.d).circleCrop()
                            .fallback(R.drawable.avatar_small_round).error(R.drawable.avatar_small_round).into(avatarImage);
                } else if (getActivity() != null) {
                    GlideApp.with(this).load_7(R.drawable.avatar_small_round).circleCrop().into(avatarImage);
                }

                TextView fromUsername = (TextView) rootView.findViewById(R.id_2.fragment_marketplace_purchase_buyer_feedback_username);
                fromUsername.setText(purchase.getSeller().getUsername());

                LinearLayout typeBack = (LinearLayout) rootView.findViewById(R.id_2.fragment_marketplace_purchase_buyer_feedback_type_back);
                ImageView typeImage = (ImageView) rootView.findViewById(R.id_2.fragment_marketplace_purchase_buyer_feedback_type_image);
                TextView type = (TextView) rootView.findViewById(R.id_2.fragment_marketplace_purchase_buyer_feedback_type);

                // The match is exact and case-sensitive. Any other rating leaves the badge
                // background, icon and label as they were in the layout.
                if (feedbackLeft.getFor_buyer().getRating().equals("Positive")) {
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

                TextView feedbackDate = (TextView) rootView.findViewById(R.id_2.fragment_marketplace_purchase_buyer_feedback_feedback_date);
                try {
                    // The date is read as fixed EST, which has no daylight saving shift. Any text
                    // after the seconds is not parsed. The result is shown relative to now, for
                    // example "3 days ago".
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    dateFormat.setTimeZone(TimeZone.getTimeZone("EST"));
                    Date parsed = dateFormat.parse(feedbackLeft.getFor_buyer().getDate_added());
                    feedbackDate.setText(DateUtils.getRelativeTimeSpanString(parsed.getTime()));
                } catch (Exception e) {
                    feedbackDate.setText(feedbackLeft.getFor_buyer().getDate_added());
                }

                TextView feedbackText = (TextView) rootView.findViewById(R.id_2.fragment_marketplace_purchase_buyer_feedback_feedback_text);

                // An empty or null comment hides the text view. The accessibility description then
                // gets an empty segment for it.
                if (feedbackLeft.getFor_buyer().getComment() == null || feedbackLeft.getFor_buyer().getComment().equals("")) {
                    feedbackText.setVisibility(View.GONE);
                } else {
                    feedbackText.setText(feedbackLeft.getFor_buyer().getComment().trim());
                }

                // This is the same view made visible above. Its description is set after every
                // text is filled so it matches what is displayed.
                View parent = rootView.findViewById(R.id_2.fragment_marketplace_purchase_buyer_feedback_content);
                parent.setContentDescription("Feedback from " + fromUsername.getText() + ". " + feedbackText.getText() + ". " + feedbackDate.getText() + ". " + type.getText() + ". ");

                // Typeface failures are only logged, so the texts keep their default font.
                try {
                    TextView username_text = (TextView) rootView.findViewById(R.id_2.fragment_marketplace_purchase_buyer_feedback_username_title);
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
            // Also used when feedback exists but none was left for the buyer.
            try {
                TextView noFeedback = (TextView) rootView.findViewById(R.id_2.fragment_marketplace_purchase_buyer_feedback_none);
                noFeedback.setVisibility(View.VISIBLE);
                noFeedback.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
