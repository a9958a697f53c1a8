package com.valvivia.app.fragments.marketplace;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.a_2;
import androidx.fragment.app.Fragment;
import com.afollestad.materialdialogs.f_2;
import com.afollestad.materialdialogs.p_2;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.FeedbackLeft;
import com.valvivia.app.objects.account.orders.Order;
import com.valvivia.app.tasks.profile.marketplace.GetFeedbackTask;
import com.valvivia.app.tasks.profile.marketplace.MessagesTask;
import com.valvivia.app.tasks.profile.marketplace.NewMessageTask;
import com.valvivia.app.tasks.profile.marketplace.PostFeedbackTask;
import com.valvivia.app.tasks.profile.marketplace.ShippingFeeTask;
import com.valvivia.app.tasks.profile.marketplace.seller.OrderTask;
import com.valvivia.app.tasks.profile.marketplace.seller.OrderUpdateTask;
import com.valvivia.app.tasks.profile.marketplace.seller.RefundGetTask;
import com.google.android.material.snackbar.Snackbar;

/**
 * Screen for a single order. It receives results from the order, message, shipping-fee, feedback
 * and refund tasks through the listener interfaces it implements.
 */
public class OrderFragment extends Fragment implements MessagesTask.MessagesListener, ShippingFeeTask.OrderShippingFeeListner, NewMessageTask.NewMessageListener, OrderUpdateTask.OrderUpdateListener, OrderTask.OrderListener, GetFeedbackTask.GetFeedbackListener, PostFeedbackTask.PostFeedbackListener, RefundGetTask.RefundGetListener {

    private MainActivity mainActivity;
    private String orderId;
    private RelativeLayout rootView;
    private Order order;
    private FeedbackLeft feedbackLeft;

    private f_2 dialog;
    /**
     * The rating chosen in step 1 of the feedback card: "positive", "neutral", "negative", or null
     * for none. Next refuses to advance while it is null. Only Cancel sets it back to null.
     */
    private String selected = null;

    /**
     * Builds a three-step feedback card: pick a rating, write a message, then wait while it posts.
     * The analytics event is logged first in its own try, so a logging failure never stops the
     * card from opening.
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
            // Cleared before building so that Cancel finds null, and does nothing, if building the
            // card throws before the assignment at the end of this method.
            dialog = null;
            final View feedbackView = getLayoutInflater().inflate(R.layout.card_feedback, rootView, false);

            TextView titleView = (TextView) feedbackView.findViewById(R.id_2.card_feedback_title);
            titleView.setText("Send feedback to buyer");
            titleView.setContentDescription("Send feedback to buyer, heading");

            final LinearLayout step1 = (LinearLayout) feedbackView.findViewById(R.id_2.card_feedback_step1);

            // Step1
            TextView step1DescriptionView = (TextView) feedbackView.findViewById(R.id_2.card_feedback_step1_description);
            TextView step1InfoView = (TextView) feedbackView.findViewById(R.id_2.card_feedback_step1_info);
            final LinearLayout step1_positive = (LinearLayout) feedbackView.findViewById(R.id_2.card_feedback_step1_positive);
            TextView positiveIconView = (TextView) feedbackView.findViewById(R.id_2.card_feedback_step1_positive_icon);
            TextView positiveTextView = (TextView) feedbackView.findViewById(R.id_2.card_feedback_step1_positive_text);
            // Each option's description carries its position for screen readers. The click
            // handlers below rewrite all three so that only one ever says "Selected".
            step1_positive.setContentDescription("Positive, 1 of 3");

            final LinearLayout step1_neutral = (LinearLayout) feedbackView.findViewById(R.id_2.card_feedback_step1_neutral);
            TextView neutralIconView = (TextView) feedbackView.findViewById(R.id_2.card_feedback_step1_neutral_icon);
            TextView neutralTextView = (TextView) feedbackView.findViewById(R.id_2.card_feedback_step1_neutral_text);
            step1_neutral.setContentDescription("Neutral, 2 of 3");

            final LinearLayout step1_negative = (LinearLayout) feedbackView.findViewById(R.id_2.card_feedback_step1_negative);
            TextView negativeIconView = (TextView) feedbackView.findViewById(R.id_2.card_feedback_step1_negative_icon);
            TextView negativeTextView = (TextView) feedbackView.findViewById(R.id_2.card_feedback_step1_negative_text);
            step1_negative.setContentDescription("Negative, 3 of 3");

            // Each rating handler sets all three backgrounds and descriptions, not just its own.
            // This keeps exactly one option highlighted when the user changes their mind.
            step1_positive.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selected = "positive";
                    step1_positive.setBackgroundColor(a_2.c(mainActivity, R.color.myGreenVeryLight));
                    step1_neutral.setBackgroundColor(a_2.c(mainActivity, android.R.color.transparent));
                    step1_negative.setBackgroundColor(a_2.c(mainActivity, android.R.color.transparent));
                    step1_positive.setContentDescription("Positive, Selected, 1 of 3");
                    step1_neutral.setContentDescription("Neutral, 2 of 3");
                    step1_negative.setContentDescription("Negative, 3 of 3");
                }
            });

            step1_neutral.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selected = "neutral";
                    step1_positive.setBackgroundColor(a_2.c(mainActivity, android.R.color.transparent));
                    step1_neutral.setBackgroundColor(a_2.c(mainActivity, R.color.myBackground));
                    step1_negative.setBackgroundColor(a_2.c(mainActivity, android.R.color.transparent));
                    step1_positive.setContentDescription("Positive, 1 of 3");
                    step1_neutral.setContentDescription("Neutral, Selected, 2 of 3");
                    step1_negative.setContentDescription("Negative, 3 of 3");
                }
            });

            step1_negative.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selected = "negative";
                    step1_positive.setBackgroundColor(a_2.c(mainActivity, android.R.color.transparent));
                    step1_neutral.setBackgroundColor(a_2.c(mainActivity, android.R.color.transparent));
                    step1_negative.setBackgroundColor(a_2.c(mainActivity, R.color.myRedVeryLight));
                    step1_positive.setContentDescription("Positive, 1 of 3");
                    step1_neutral.setContentDescription("Neutral, 2 of 3");
                    step1_negative.setContentDescription("Negative, Selected, 3 of 3");
                }
            });

            final RelativeLayout card_feedback_loading = (RelativeLayout) feedbackView.findViewById(R.id_2.card_feedback_loading);

            // Step2
            final LinearLayout step2 = (LinearLayout) feedbackView.findViewById(R.id_2.card_feedback_step2);
            TextView step2DescriptionView = (TextView) feedbackView.findViewById(R.id_2.card_feedback_step2_description);
            final EditText step2Input = (EditText) feedbackView.findViewById(R.id_2.card_feedback_step2_input);
            final TextView step2_count = (TextView) feedbackView.findViewById(R.id_2.card_feedback_step2_count);
            TextView step2CountInfoView = (TextView) feedbackView.findViewById(R.id_2.card_feedback_step2_count_info);
            TextView step2InfoView = (TextView) feedbackView.findViewById(R.id_2.card_feedback_step2_info);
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
                        // Going over 250 characters only turns the counter red. Typing is not
                        // blocked, and Send checks only that the trimmed text is non-empty.
                        if (editable.length() > 250) {
                            step2_count.setTextColor(a_2.c(mainActivity, R.color.myRed));
                        } else {
                            step2_count.setTextColor(a_2.c(mainActivity, R.color.myGrayDark));
                        }
                    } catch (Exception e) {
                        // If updating the counter throws, it shows "?" rather than a stale number.
                        step2_count.setText("?");
                    }
                }
            });

            // Step3
            final LinearLayout step3 = (LinearLayout) feedbackView.findViewById(R.id_2.card_feedback_step3);
            TextView step3IconView = (TextView) feedbackView.findViewById(R.id_2.card_feedback_step3_icon);
            step3IconView.setText("\uf00c");
            TextView step3DescriptionView = (TextView) feedbackView.findViewById(R.id_2.card_feedback_step3_description);
            View step3InfoView = feedbackView.findViewById(R.id_2.card_feedback_step3_info);
            step3InfoView.setVisibility(View.GONE);

            // Buttons
            final TextView button_cancel = (TextView) feedbackView.findViewById(R.id_2.card_feedback_buttons_cancel);
            final TextView buttonNext = (TextView) feedbackView.findViewById(R.id_2.card_feedback_buttons_next);
            final TextView buttonBack = (TextView) feedbackView.findViewById(R.id_2.card_feedback_buttons_back);
            final TextView button_send = (TextView) feedbackView.findViewById(R.id_2.card_feedback_buttons_send);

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

            buttonNext.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (selected != null) {
                            // The step panels use INVISIBLE, so each keeps its layout space. The
                            // buttons use GONE, so the bar swaps Cancel/Next for Back/Send.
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
                                Snackbar.c0(feedbackView, "You need to select a status before proceeding", Snackbar.LENGTH_SHORT).R();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            buttonBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // The keyboard belongs to the step 2 input, so it is hidden before leaving
                        // that step. A failure here is only logged and does not stop the panel
                        // change below.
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

            button_send.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(step2Input.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Whitespace-only text counts as empty. The same trimmed string is what gets
                    // posted.
                    if (step2Input.getText().toString().trim().length() > 0) {
                        // During the post, every step panel is hidden and Back and Send become
                        // INVISIBLE. Cancel is already GONE from the Next step, so no button can
                        // be pressed until the PostFeedbackListener callback arrives.
                        step1.setVisibility(View.INVISIBLE);
                        step2.setVisibility(View.INVISIBLE);
                        step3.setVisibility(View.INVISIBLE);
                        card_feedback_loading.setVisibility(View.VISIBLE);
                        buttonBack.setVisibility(View.INVISIBLE);
                        button_send.setVisibility(View.INVISIBLE);

                        // Builds the path from order.getId(), not orderId, so order must be loaded
                        // by now. The rating sent is the raw value of selected.
                        OkHttpWrapper.runAuthenticated(new PostFeedbackTask(OrderFragment.this, getContext(), selected, step2Input.getText().toString().trim()), new String[]{"https://api.valvivia.com/marketplace/orders/" + order.getId() + "/feedback"});
                        try {
                            Bundle params = new Bundle();
                            params.putString("item_id", String.valueOf(orderId));
                            // selected is non-null here because Send only appears after Next,
                            // which requires a rating. The surrounding catch still covers the
                            // lookup.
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
                            Snackbar.c0(feedbackView, "You need to enter a message before proceeding", Snackbar.LENGTH_SHORT).R();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // Fonts are applied in their own try so that a missing typeface does not prevent the
            // dialog from being built below.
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

            // This assignment is the last step. Until it runs, dialog stays null from the reset
            // above.
            dialog = new f_2.d_2(mainActivity)
                    .k(feedbackView, false)
                    .J(p_2.LIGHT)
                    .M("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .I();

        } catch (Exception e) {
            // Any failure while inflating or wiring the card ends here and is reported with a
            // short snackbar on rootView.
            e.printStackTrace();
            try {
                Snackbar.c0(rootView, "Could not open link", Snackbar.LENGTH_SHORT).R();
            } catch (Exception e1) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Offers copying the tracking number and, only when the order has a tracking URL, opening that
     * URL. The analytics event is logged first and independently.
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
            // Each link in the chain is checked, so a missing order, tracking record or URL leaves
            // url false and shows the single-item list.
            if (order != null && order.getTracking() != null && order.getTracking().getUrl() != null) {
                url = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The list has one item without a URL and two with one, so index 1 can only be chosen when
        // a URL exists.
        new f_2.d_2(mainActivity)
                .p((url) ? new String[]{"Copy tracking number", "Track parcel"} : new String[]{"Copy tracking number"})
                .J(p_2.LIGHT)
                .M("Roboto-Bold.ttf", "Roboto-Light.ttf")
                .q(new f_2.g_2() {

                    @Override
                    public void onSelection(f_2 dialog, View view, int which, CharSequence text) {
                        if (which == 0) {//Copy to clipboard
                            try {
                                // String concatenation turns a null tracking number into the text
                                // "null" rather than throwing.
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
                                // The URL is passed through as stored. If no activity can handle
                                // it, or parsing or starting throws, the user sees the snackbar
                                // instead.
                                Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(order.getTracking().getUrl()));
                                startActivity(viewIntent);
                            } catch (Exception e) {
                                try {
                                    Snackbar.c0(rootView, "Could not open link", Snackbar.LENGTH_LONG).R();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    }
                })
                .I();
    }

    /**
     * Stores the result, then redraws both the buyer and seller feedback sections from it.
     */
    @Override
    public void getFeedbackComplete(FeedbackLeft feedbackLeft) {
        this.feedbackLeft = feedbackLeft;
        drawBuyerFeedback();
        drawSellerFeedback();
    }

    /**
     * On error the stored result is cleared, so both sections are redrawn from null rather than
     * from an earlier response.
     */
    @Override
    public void getFeedbackError(String response) {
        feedbackLeft = null;
        drawBuyerFeedback();
        drawSellerFeedback();
    }
}
