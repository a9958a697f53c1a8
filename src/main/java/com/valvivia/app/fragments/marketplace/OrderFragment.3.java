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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.fragments.profile.ProfileFragment;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.objects.account.FeedbackLeft;
import com.valvivia.app.objects.account.Profile;
import com.valvivia.app.objects.account.orders.Order;
import com.valvivia.app.tasks.profile.marketplace.GetFeedbackTask;
import com.valvivia.app.tasks.profile.marketplace.MessagesTask;
import com.valvivia.app.tasks.profile.marketplace.NewMessageTask;
import com.valvivia.app.tasks.profile.marketplace.PostFeedbackTask;
import com.valvivia.app.tasks.profile.marketplace.ShippingFeeTask;
import com.valvivia.app.tasks.profile.marketplace.seller.OrderTask;
import com.valvivia.app.tasks.profile.marketplace.seller.OrderUpdateTask;
import com.valvivia.app.tasks.profile.marketplace.seller.RefundGetTask;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class OrderFragment extends Fragment  implements MessagesTask.MessagesListener, ShippingFeeTask.OrderShippingFeeListner, NewMessageTask.NewMessageListener, OrderUpdateTask.OrderUpdateListener, OrderTask.OrderListener, GetFeedbackTask.GetFeedbackListener, PostFeedbackTask.PostFeedbackListener, RefundGetTask.RefundGetListener {

    private MainActivity mainActivity;
    private RelativeLayout rootView;
    private Profile profile;

    private Order order;
    private FeedbackLeft feedbackLeft;

    /**
     * Fills the seller card and the leave-feedback button. The name, stars, rating and avatar come
     * from the profile stored in RealmService, while a tap on the card opens the profile of the
     * order's seller. Nothing is drawn while mainActivity or the stored profile is null.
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

                // The comparison is exact on a double, so only the eleven half steps from 0.0 to
                // 5.0 match a branch. Any other value, such as 4.7, falls to the last branch and
                // hides the stars.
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

                // Typeface failures are only printed, so the card still draws with the default
                // font.
                try{
                    countText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    usernameText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    TextView usernameTextTitle = (TextView) rootView.findViewById(R.id.fragment_marketplace_order_seller_username_title);
                    usernameTextTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                }catch(Exception e){e.printStackTrace();}

                NumberFormat numFormat = new DecimalFormat("#,###");
                // For example, a rating of 99.8 with 12345 ratings gives "99.8%  (12,345
                // ratings)". The grouping separator comes from the default locale, so some devices
                // show 12.345 or 12 345.
                countText.setText(RealmService.getProfile().getSeller_rating() + "%  "+ "(" + numFormat.format(RealmService.getProfile().getSeller_num_ratings()) + " ratings)");

                ImageView avatarImage = (ImageView)rootView.findViewById(R.id.fragment_marketplace_order_seller_avatar);
                //Set the initial avatar
                avatarImage.setImageResource(R.drawable.ic_item_person);
                // A filter color with alpha 0 leaves the placeholder's pixels unchanged.
                avatarImage.setColorFilter(Color.argb(0,255,255,255));
                //Load the avatar image if it exists, otherwise a default
                if(RealmService.getProfile().getAvatar_url() != null && profile.getAvatar_url()!=null) {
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
                        if (order != null) {
                        try {
                            // No profile opens for a null username or for the seller named
                            // "Discogs". Any exception, such as one from a null seller, is printed
                            // and the tap does nothing.
                            if (order.getSeller().getUsername() != null && !order.getSeller().getUsername().equals("Discogs")) {
                                ProfileFragment profileFragment = new ProfileFragment();
                                String arg = "username";
                                String name = order.getSeller().getUsername();
                                Bundle args = new Bundle();
                                args.putString(arg, name);
                                profileFragment.setArguments(args);

                                // The named back-stack entry lets Back return to this order
                                // screen.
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

                // This is built after both texts are set, so screen readers hear the final
                // username and rating line.
                rootView.findViewById(R.id.fragment_marketplace_order_seller).setContentDescription("Seller " + usernameText.getText() + ". " + countText.getText() + ". ");

                //Leave feedback button
                try{
                            // The button shows only when the order's buyer feedback exists, is
                            // eligible and has a resource URL, and every other case hides it. If
                            // order is null, the resulting exception lands in the catch below,
                            // which also hides the button.
                            if (order.getFeedback() != null) {
                                if(order.getFeedback().getFor_buyer()!=null) {
                                    if (order.getFeedback().getFor_buyer().getEligible()) {
                                        if (order.getFeedback().getFor_buyer().getResource_url() != null) {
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
     * Shows the feedback left for the seller on this order, taken from feedbackLeft. The avatar
     * and username come from the profile stored in RealmService.
     */
    private void drawSellerFeedback(){
        // A null removed flag counts as not removed, so only an explicit true keeps the feedback
        // hidden. Without usable feedback, the else branch shows the "none" text instead.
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

            // Shows "-" when there is no activity or stored profile to take the name from.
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

            if(mainActivity!=null) {
                // Matches are exact and case-sensitive. A rating other than these three leaves the
                // badge's layout defaults in place.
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
                SimpleDateFormat isoFmt = new SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss");
                // The pattern has no zone field, so the text is read as Eastern time, and the
                // "EST" ID is a fixed offset with no daylight shift. Parsing stops after the
                // seconds, so any fraction or offset that follows in the string is ignored.
                isoFmt.setTimeZone(TimeZone.getTimeZone("EST"));
                // This turns the instant into a phrase relative to now, such as "3 days ago". If
                // parsing fails, the catch shows the raw date string instead.
                unformattedFollowDateString = DateUtils.getRelativeTimeSpanString(
                        isoFmt.parse(feedbackLeft.getFor_seller().getDate_added()).getTime()).toString();
                dateText.setText(unformattedFollowDateString);
            } catch (Exception e) {
                dateText.setText(feedbackLeft.getFor_seller().getDate_added());
            }

            TextView feedbackText = (TextView)rootView.findViewById(R.id.fragment_marketplace_order_seller_feedback_feedback_text);

            // An empty comment hides the text view. Whitespace-only text passes this check and
            // shows blank after the trim.
            if(feedbackLeft.getFor_seller().getComment()==null || feedbackLeft.getFor_seller().getComment().equals("")){
                feedbackText.setVisibility(View.GONE);
            } else {
                feedbackText.setText(feedbackLeft.getFor_seller().getComment().trim());
            }

            // This is read after every field is filled, so the spoken description matches what is
            // drawn, including any "-" or "?" placeholders.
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
}
