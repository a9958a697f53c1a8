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

/**
 * Shows one marketplace order and receives the results of the order, message, shipping fee,
 * feedback and refund tasks through their listener interfaces.
 */
public class OrderFragment extends Fragment implements MessagesTask.MessagesListener, ShippingFeeTask.OrderShippingFeeListner, NewMessageTask.NewMessageListener, OrderUpdateTask.OrderUpdateListener, OrderTask.OrderListener, GetFeedbackTask.GetFeedbackListener, PostFeedbackTask.PostFeedbackListener, RefundGetTask.RefundGetListener {

    private String orderId;
    private RelativeLayout rootView;
    private MainActivity mainActivity;
    private LinearLayout fragment_marketplace_order_messages;
    private ProgressBar fragment_marketplace_order_messages_progress;
    private LinearLayout fragment_marketplace_order_messages_container;
    private LinearLayout marketplace_order_info;
    private ImageView marketplace_order_info_image;
    private TextView marketplace_order_info_info;
    private ImageView marketplace_order_info_progress;
    private MaterialDialog dialog;
    private Profile profile;
    private MessagesTask messagesTask;
    private OrderTask orderTask;
    private String refundMessage;
    private Boolean refundSuccess;

    private Order order;

    private Double orderTotal = null;

    private Refund refund = null;

    private Messages messages = null;

    private String selected = null;

    /**
     * Fills the buyer section from order and this.profile: name, stars, rating line, avatar and a
     * tap that opens the buyer's profile. Both order and profile must be set before this is
     * called.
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

        // The rating is compared for exact equality, so only the eleven half steps from 0 to 5
        // draw stars. Any other value, such as 4.3 or a negative number, hides the stars and sets
        // the fallback text instead.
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
            stars.setVisibility(View.GONE);
            rating.setText("Could not fetch any buyer ratings");
        }

        // Typeface loading is wrapped in a try, so a font failure only leaves the default font and
        // never aborts drawing the buyer section.
        try {
            rating.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            TextView buyer_username = rootView.findViewById(R.id.fragment_marketplace_order_buyer_username);
            buyer_username.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            TextView username_title = rootView.findViewById(R.id.fragment_marketplace_order_buyer_username_title);
            username_title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
            e.printStackTrace();
        }

        NumberFormat formatter = new DecimalFormat("#,###");
        // DecimalFormat with "#,###" groups thousands using the default locale's separator. For
        // example, a rating of 98.5 with 12345 ratings gives "98.5%  (12,345 ratings)". This line
        // runs after the star check, so it sets the rating text in every case.
        rating.setText(this.profile.getBuyer_rating() + "%  (" + formatter.format(this.profile.getBuyer_num_ratings()) + " ratings)");

        ImageView imageView = rootView.findViewById(R.id.fragment_marketplace_order_buyer_avatar);
        imageView.setImageResource(R.drawable.ic_item_person);
        // A color filter with alpha 0 leaves the drawable's own colors visible.
        imageView.setColorFilter(Color.argb(0, 255, 255, 255));

        // Glide is only started while mainActivity is set. Otherwise the placeholder set above
        // stays in place. A profile without an avatar URL gets the bundled round avatar.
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

        rootView.findViewById(R.id.fragment_marketplace_order_buyer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logging sits in its own try, so a failure while reading the buyer for analytics
                // does not stop the navigation attempt below.
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("content_type", order.getBuyer().getUsername());
                    Analytics.log("order_click_buyer", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (order != null) {
                    try {
                        // A null username and the username "Discogs" do not open a profile. Every
                        // other name replaces the container with that user's ProfileFragment.
                        if (order.getBuyer().getUsername() != null && !order.getBuyer().getUsername().equals("Discogs")) {
                            Fragment fragment = new ProfileFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("username", order.getBuyer().getUsername());
                            fragment.setArguments(bundle);
                            // The transaction is added to the back stack under the Profile name,
                            // so pressing back returns to this order.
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

        // This must run after the rating text is final, because the description copies whatever
        // the name and rating views hold at this point.
        rootView.findViewById(R.id.fragment_marketplace_order_buyer).setContentDescription("Buyer " + userName.getText() + ". " + rating.getText() + ". ");
    }

    private FeedbackLeft feedbackLeft;

    /**
     * Fills the feedback left for the buyer: a removed notice, or avatar, author, rating badge,
     * relative date and comment. If there is no feedback for the buyer, the block is hidden.
     */
    private void drawBuyerFeedback() {
        if (this.feedbackLeft != null && feedbackLeft.getFor_buyer() != null) {
            // getRemoved() returns a Boolean that may be null, and null counts as not removed. A
            // removed entry shows only the notice, never the content.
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

                // This avatar comes from the profile stored in RealmService, not from the order.
                // Both a null and an empty URL fall through to the bundled round avatar.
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
                // The author shown for this feedback is the order's seller.
                username.setText(order.getSeller().getUsername());

                LinearLayout layout = rootView.findViewById(R.id.fragment_marketplace_order_buyer_feedback_type_back);
                ImageView image = rootView.findViewById(R.id.fragment_marketplace_order_buyer_feedback_type_image);
                TextView type = rootView.findViewById(R.id.fragment_marketplace_order_buyer_feedback_type);

                // Only the exact strings "Positive", "Negative" and "Neutral" restyle the badge.
                // Any other value leaves the background, icon and text as laid out.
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
                    // The timestamp is read in the fixed "EST" zone, which has no daylight saving.
                    // Parsing stops after the seconds, so any trailing fraction or offset is
                    // ignored. If parsing fails, the raw string is shown unchanged.
                    DateFormat sourceDF = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    sourceDF.setTimeZone(TimeZone.getTimeZone("EST"));
                    Date dateConv = sourceDF.parse(this.feedbackLeft.getFor_buyer().getDate_added());
                    // This gives a span relative to now, such as "3 days ago".
                    date.setText(DateUtils.getRelativeTimeSpanString(dateConv.getTime()));
                } catch (Exception e) {
                    date.setText(this.feedbackLeft.getFor_buyer().getDate_added());
                }

                TextView feedback_text = rootView.findViewById(R.id.fragment_marketplace_order_buyer_feedback_feedback_text);
                // Both null and empty comments hide the text view. A shown comment is trimmed of
                // surrounding whitespace.
                if (this.feedbackLeft.getFor_buyer().getComment() != null && !this.feedbackLeft.getFor_buyer().getComment().equals("")) {
                    feedback_text.setText(this.feedbackLeft.getFor_buyer().getComment().trim());
                } else {
                    feedback_text.setVisibility(View.GONE);
                }

                // The description reads feedback_text even when it is hidden, so it then carries
                // that view's current text.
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
            // Without feedback for the buyer, the whole feedback block stays hidden.
            rootView.findViewById(R.id.fragment_marketplace_order_buyer_feedback_content).setVisibility(View.GONE);
        }
    }

}
