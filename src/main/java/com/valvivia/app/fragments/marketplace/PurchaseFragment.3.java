package com.valvivia.app.fragments.marketplace;

import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.fragments.profile.ProfileFragment;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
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
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * This fragment shows one purchase: the seller's rating and avatar, a button to leave feedback,
 * and the feedback the user already left. The draw methods need the layout in rootView and the
 * purchase to be set first.
 */
public class PurchaseFragment extends Fragment implements MessagesTask.MessagesListener, NewMessageTask.NewMessageListener, PurchaseTask.PurchaseListener, SellerNotRespondingTask.SellerNotRespondingListener, SellerNotRespondingNewTask.SellerNotRespondingNewListener, WantlistDeleteTask.WantlistDeleteListener, CollectionAddTask.CollectionAddListener, PostFeedbackTask.PostFeedbackListener, GetFeedbackTask.GetFeedbackListener, RefundGetTask.RefundGetListener, PayPalCommerceCreateTask.PayPalCommerceCreateListener, PayPalCommerceCaptureTask.PayPalCommerceCaptureListener {

    private MainActivity mainActivity;
    private RelativeLayout rootView;

    private Purchase purchase;
    private Boolean leaveFeedback;
    private FeedbackLeft feedbackLeft;

    /**
     * This method fills the seller card. It assumes the purchase, its seller and the seller's
     * stats are not null.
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
        // The rating is matched by exact equality against half steps from 0 to 5 only. Any other
        // value, such as 4.2, a value out of range, or one that is not a whole or half step, falls
        // through to the last branch and hides the stars. This line needs the purchase, its seller
        // and the seller's stats to be non-null.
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
        // If a typeface lookup fails, the error is only logged and the views keep the default
        // font.
        try {
            TextView text = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_seller_number);
            text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            usernameTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            TextView usernameTitle2 = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_seller_username_title);
            usernameTitle2.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e)   {
            e.printStackTrace();
        }
        // The total is grouped with the locale's separator, so 1234 gives "1,234" in an English
        // locale.
        Format formatter = new DecimalFormat("#,###");        String s = formatter.format(purchase.getSeller().getStats().getTotal());
        // For example, a rating of 100 and a total of 1234 give "100%  (1,234 ratings)", with two
        // spaces before the bracket.
        starsText.setText(purchase.getSeller().getStats().getRating() + "%  (" + s + " ratings)");

        //LOAD AVATAR
        ImageView avatar = (ImageView) rootView.findViewById(R.id.fragment_marketplace_purchase_seller_avatar);
        // The placeholder is set first so that a reused view never shows an earlier avatar while
        // Glide loads. An alpha of 0 makes the color filter leave the image untinted.
        avatar.setImageResource(R.drawable.ic_item_person);
        avatar.setColorFilter(Color.argb(0, 255, 255, 255));
        // Glide is started only while the fragment has an activity. A missing or empty URL loads
        // the round default avatar instead.
        if (purchase.getSeller() != null && purchase.getSeller().getAvatar_url() != null && purchase.getSeller().getAvatar_url().length() > 0 && getActivity() != null) {
            GlideApp
                    .with(PurchaseFragment.this)
                    .load(purchase.getSeller().getAvatar_url())
                    .diskCacheStrategy(a_2.d)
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
            // The button shows only when the seller is eligible for feedback and a resource URL
            // exists. Any exception in these checks reaches the outer catch, which hides the
            // button.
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
                    feedbackIcon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.DiscogsGlyphs));
                    // This text renders as an icon only with the glyph typeface set on the line
                    // above.
                    feedbackIcon.setText("\uf0a5");
                } catch (Exception e)   {
                    e.printStackTrace();
                }
            } else {
                rootView.findViewById(R.id.fragment_marketplace_purchase_feedback_new_button).setVisibility(View.GONE);
            }
        } catch (Exception e)   {
            // If hiding the button throws as well, that error is only logged too.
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
                // The purchase may be gone by the time the click arrives, so it is checked again
                // here.
                if(purchase != null) {

                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("content", purchase.getSeller().getUsername());
                        Analytics.log("purchase_click_seller", bundle);
                    } catch (Exception e)   {
                        e.printStackTrace();
                    }

                    try {
                        // No profile is opened for a null username or for the username "Discogs".
                        // If the fragment has no activity, the call throws, and the catch logs it
                        // without navigating.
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

        // The description is read from the views, so it must come after the username and the
        // ratings text are set.
        rootView.findViewById(R.id.fragment_marketplace_purchase_seller).setContentDescription("Seller " + usernameTitle.getText() + ". " + starsText.getText() + " ");

        // Opening the feedback form is a one-shot request. It is cleared to null so that a later
        // redraw does not open the form again.
        if(leaveFeedback != null && leaveFeedback) {
            showSendFeedback();
            leaveFeedback = null;
        }
    }

    private void drawSellerFeedback()   {
        // Nothing is changed, not even hidden, unless the activity is set and a profile is stored.
        if(mainActivity != null && RealmService.getProfile() != null) {
            if (feedbackLeft != null && feedbackLeft.getFor_seller() != null) {
                // A removed feedback shows only the notice. The content block keeps the visibility
                // the layout gave it.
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
                    // The feedback shown is the one the current user left for the seller, so the
                    // avatar and name come from the stored profile, not from the seller.
                    if (mainActivity != null && RealmService.getProfile() != null && RealmService.getProfile().getAvatar_url() != null) {
                        GlideApp
                                .with(PurchaseFragment.this)
                                .load(RealmService.getProfile().getAvatar_url())
                                .diskCacheStrategy(a_2.d)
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
                    // Only these three exact strings change the badge. Any other rating leaves the
                    // badge as the layout had it. A null rating throws here, because this part is
                    // not inside a try.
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
                        // The pattern carries no zone, so the time is read as EST. parse(String)
                        // stops at the end of the pattern, so trailing text such as an offset or
                        // fraction is ignored. A string that does not match throws, and the catch
                        // below shows the raw date text instead.
                        DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                        fmt.setTimeZone(TimeZone.getTimeZone("EST"));
                        Date dateD = fmt.parse(feedbackLeft.getFor_seller().getDate_added());
                        long timeMilliseconds = dateD.getTime();
                        // The date is shown relative to now, for example "3 days ago".
                        date.setText(DateUtils.getRelativeTimeSpanString(timeMilliseconds));
                    } catch (Exception e) {
                        date.setText(feedbackLeft.getFor_seller().getDate_added());
                    }
                    TextView comment = (TextView) rootView.findViewById(R.id.fragment_marketplace_purchase_seller_feedback_feedback_text);
                    // A comment made only of whitespace passes this check and shows as blank after
                    // the trim.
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
                // Without feedback for the seller, the content block is hidden.
                rootView.findViewById(R.id.fragment_marketplace_purchase_seller_feedback_content).setVisibility(View.GONE);
            }
        }
    }

}
