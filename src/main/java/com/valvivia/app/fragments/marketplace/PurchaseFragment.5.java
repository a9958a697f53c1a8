package com.valvivia.app.fragments.marketplace;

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
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.purchases.Purchase;
import com.valvivia.app.objects.account.purchases.PurchaseItem;
import com.valvivia.app.objects.account.wantlist.Release;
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
import com.google.android.material.snackbar.Snackbar;

/**
 * This fragment is the listener for every task it starts, so results for messages, feedback,
 * refunds, collection and wantlist changes and the payment capture all come back here.
 */
public class PurchaseFragment extends Fragment implements
        MessagesTask.MessagesListener,
        NewMessageTask.NewMessageListener,
        PurchaseTask.PurchaseListener,
        SellerNotRespondingTask.SellerNotRespondingListener,
        SellerNotRespondingNewTask.SellerNotRespondingNewListener,
        WantlistDeleteTask.WantlistDeleteListener,
        CollectionAddTask.CollectionAddListener,
        PostFeedbackTask.PostFeedbackListener,
        GetFeedbackTask.GetFeedbackListener,
        RefundGetTask.RefundGetListener,
        PayPalCommerceCreateTask.PayPalCommerceCreateListener,
        PayPalCommerceCaptureTask.PayPalCommerceCaptureListener {

    private f_2 dialog;

    private MainActivity mainActivity;
    private Purchase purchase;
    private RelativeLayout rootView;

    /**
     * Used only as the analytics item id. The feedback URL is built from purchase.getId().
     */
    private String purchaseId;

    /**
     * The chosen rating: null when nothing is picked, otherwise "positive", "neutral" or
     * "negative". Next will not advance while it is null. Cancel, No and Yes reset it to null.
     */
    private String selected = null;

    /**
     * Builds and shows the seller feedback dialog and wires its buttons and text fields.
     */
    private void showSendFeedback() {

        // Logging sits in its own try so an analytics failure never stops the dialog from opening.
        try {
            Bundle params = new Bundle();
            params.putString("item_id", purchaseId);
            Analytics.log("purchase_click_seller_feedback", params);

        } catch (Exception e) {
            e.printStackTrace();

        }

        try {

            // Cleared before building so that if inflation or setup throws, the field does not
            // still hold an earlier dialog for Cancel or No to dismiss. It is assigned only at the
            // end, once the whole card is wired.
            dialog = null;

            final View hostView = getLayoutInflater().inflate(R.layout.card_feedback, rootView, false);

            TextView card_feedback_title = (TextView) hostView.findViewById(R.id_2.card_feedback_title);

            final LinearLayout step1 = (LinearLayout) hostView.findViewById(R.id_2.card_feedback_step1);
            TextView card_feedback_step1_description = (TextView) hostView.findViewById(R.id_2.card_feedback_step1_description);
            TextView card_feedback_step1_info = (TextView) hostView.findViewById(R.id_2.card_feedback_step1_info);
            final LinearLayout card_feedback_step1_positive = (LinearLayout) hostView.findViewById(R.id_2.card_feedback_step1_positive);
            TextView card_feedback_step1_positive_icon = (TextView) hostView.findViewById(R.id_2.card_feedback_step1_positive_icon);
            TextView card_feedback_step1_positive_text = (TextView) hostView.findViewById(R.id_2.card_feedback_step1_positive_text);
            // These descriptions give screen readers the option position. The click handlers below
            // rewrite them so that only one carries "Selected".
            card_feedback_step1_positive.setContentDescription("Positive, 1 of 3");
            final LinearLayout card_feedback_step1_neutral = (LinearLayout) hostView.findViewById(R.id_2.card_feedback_step1_neutral);
            TextView card_feedback_step1_neutral_icon = (TextView) hostView.findViewById(R.id_2.card_feedback_step1_neutral_icon);
            TextView card_feedback_step1_neutral_text = (TextView) hostView.findViewById(R.id_2.card_feedback_step1_neutral_text);
            card_feedback_step1_neutral.setContentDescription("Neutral, 2 of 3");
            final LinearLayout card_feedback_step1_negative = (LinearLayout) hostView.findViewById(R.id_2.card_feedback_step1_negative);
            TextView card_feedback_step1_negative_icon = (TextView) hostView.findViewById(R.id_2.card_feedback_step1_negative_icon);
            TextView card_feedback_step1_negative_text = (TextView) hostView.findViewById(R.id_2.card_feedback_step1_negative_text);
            card_feedback_step1_negative.setContentDescription("Negative, 3 of 3");

            card_feedback_step1_positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each option rewrites the background and description of all three, so exactly
                    // one is highlighted and announced as Selected.
                    selected = "positive";

                    card_feedback_step1_positive.setBackgroundColor(a_2.c(getActivity(), R.color.myGreenVeryLight));
                    card_feedback_step1_neutral.setBackgroundColor(a_2.c(getActivity(), android.R.color.transparent));
                    card_feedback_step1_negative.setBackgroundColor(a_2.c(getActivity(), android.R.color.transparent));

                    card_feedback_step1_positive.setContentDescription("Positive, Selected, 1 of 3");
                    card_feedback_step1_neutral.setContentDescription("Neutral, 2 of 3");
                    card_feedback_step1_negative.setContentDescription("Negative, 3 of 3");
                }
            });

            card_feedback_step1_neutral.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = "neutral";

                    card_feedback_step1_positive.setBackgroundColor(a_2.c(getActivity(), android.R.color.transparent));
                    card_feedback_step1_neutral.setBackgroundColor(a_2.c(getActivity(), R.color.myBackground));
                    card_feedback_step1_negative.setBackgroundColor(a_2.c(getActivity(), android.R.color.transparent));

                    card_feedback_step1_positive.setContentDescription("Positive, 1 of 3");
                    card_feedback_step1_neutral.setContentDescription("Neutral, Selected, 2 of 3");
                    card_feedback_step1_negative.setContentDescription("Negative, 3 of 3");

                }
            });

            card_feedback_step1_negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = "negative";

                    card_feedback_step1_positive.setBackgroundColor(a_2.c(getActivity(), android.R.color.transparent));
                    card_feedback_step1_neutral.setBackgroundColor(a_2.c(getActivity(), android.R.color.transparent));
                    card_feedback_step1_negative.setBackgroundColor(a_2.c(getActivity(), R.color.myRedVeryLight));

                    card_feedback_step1_positive.setContentDescription("Positive, 1 of 3");
                    card_feedback_step1_neutral.setContentDescription("Neutral, 2 of 3");
                    card_feedback_step1_negative.setContentDescription("Negative, Selected, 3 of 3");

                }
            });

            final RelativeLayout card_feedback_loading = (RelativeLayout) hostView.findViewById(R.id_2.card_feedback_loading);

            final LinearLayout step2 = (LinearLayout) hostView.findViewById(R.id_2.card_feedback_step2);
            TextView card_feedback_step2_description = (TextView) hostView.findViewById(R.id_2.card_feedback_step2_description);
            final EditText card_feedback_step2_input = (EditText) hostView.findViewById(R.id_2.card_feedback_step2_input);
            final TextView step2_count = (TextView) hostView.findViewById(R.id_2.card_feedback_step2_count);
            TextView step2_count_info = (TextView) hostView.findViewById(R.id_2.card_feedback_step2_count_info);
            TextView card_feedback_step2_info = (TextView) hostView.findViewById(R.id_2.card_feedback_step2_info);

            card_feedback_step2_input.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {

                    try {
                        // Counts every UTF-16 unit, including leading and trailing whitespace that
                        // Send will trim, so 251 typed characters shows "251" in red.
                        step2_count.setText(String.valueOf(s.length()));

                        if (s.length() > 250) {
                            step2_count.setTextColor(a_2.c(mainActivity, R.color.myRed));
                        } else {
                            step2_count.setTextColor(a_2.c(mainActivity, R.color.myGrayDark));
                        }

                    } catch (Exception e) {
                        // If the counter update fails, the counter shows "?" and typing carries
                        // on.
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

            final LinearLayout step3 = (LinearLayout) hostView.findViewById(R.id_2.card_feedback_step3);
            TextView card_feedback_step3_icon = (TextView) hostView.findViewById(R.id_2.card_feedback_step3_icon);
            card_feedback_step3_icon.setText("\uf00c");
            TextView card_feedback_step3_description = (TextView) hostView.findViewById(R.id_2.card_feedback_step3_description);
            TextView card_feedback_step3_info = (TextView) hostView.findViewById(R.id_2.card_feedback_step3_info);

            int items_size = purchase.getItems().size();
            // Exactly one item gets the singular wording. Zero or more items get the plural. A
            // null purchase or item list throws here, and the outer catch reports it.
            if (items_size == 1) {
                card_feedback_step3_info.setText("Do you want to add the purchased item to your collection and remove from your wantlist (if possible)?\n");

            } else {
                card_feedback_step3_info.setText("Do you want to add the purchased items to your collection and remove from your wantlist (if possible)?\n");

            }

            TextView card_feedback_buttons_cancel = (TextView) hostView.findViewById(R.id_2.card_feedback_buttons_cancel);
            TextView card_feedback_buttons_next = (TextView) hostView.findViewById(R.id_2.card_feedback_buttons_next);
            TextView card_feedback_buttons_back = (TextView) hostView.findViewById(R.id_2.card_feedback_buttons_back);
            TextView card_feedback_buttons_send = (TextView) hostView.findViewById(R.id_2.card_feedback_buttons_send);
            TextView card_feedback_buttons_no = (TextView) hostView.findViewById(R.id_2.card_feedback_buttons_no);
            TextView card_feedback_buttons_yes = (TextView) hostView.findViewById(R.id_2.card_feedback_buttons_yes);


            // Cancel and No both close the dialog and forget the rating, but leave any typed text
            // in the discarded view.
            card_feedback_buttons_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        selected = null;
                        // The null check covers a click that arrives before the dialog field is
                        // assigned.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            card_feedback_buttons_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (selected != null) {
                            // Steps use INVISIBLE so they keep their layout space and the card
                            // does not change size between steps. Buttons use GONE so that only
                            // the current pair takes up the button row.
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
                                Snackbar.c0(hostView, "You need to select a status before proceeding", -1).R();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            card_feedback_buttons_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The keyboard is hidden first so it does not stay over step 1. A failure
                        // here is caught apart from the rest so the step switch still happens.
                        try {
                            InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(mainActivity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(card_feedback_step2_input.getWindowToken(), 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // The typed message and the chosen rating are kept, so Next brings back
                        // the same text.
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

            card_feedback_buttons_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(mainActivity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(card_feedback_step2_input.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Send needs at least one character that is not whitespace, and the same
                    // trimmed text is what gets posted. Past 250 characters only the counter
                    // colour changes; this check does not look at the length.
                    if (card_feedback_step2_input.getText().toString().trim().length() > 0) {
                        step1.setVisibility(View.INVISIBLE);
                        step2.setVisibility(View.INVISIBLE);
                        step3.setVisibility(View.INVISIBLE);
                        // All steps are hidden behind the loading view while the request runs. The
                        // yes and no buttons stay INVISIBLE so nothing can be tapped until other
                        // code changes the layout.
                        card_feedback_loading.setVisibility(View.VISIBLE);

                        // Feedback is posted to the purchase id from the loaded purchase, while
                        // the analytics calls use purchaseId, so both must be set before the
                        // dialog opens. The rating sent is whatever selected holds, which is never
                        // null here because step 2 can only be reached through Next.
                        OkHttpWrapper.runAuthenticated(new PostFeedbackTask(PurchaseFragment.this, getContext(), selected, card_feedback_step2_input.getText().toString().trim()), new String[]{"https://api.valvivia.com/purchases/" + purchase.getId() + "/feedback"});

                        // Analytics sits in its own try so a logging failure cannot stop the
                        // button changes below it.
                        try {
                            Bundle params = new Bundle();
                            params.putString("item_id", String.valueOf(purchaseId));

                            // A value other than the three ratings leaves the rating key out of
                            // the event but still logs it.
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

                        card_feedback_buttons_back.setVisibility(View.GONE);
                        card_feedback_buttons_send.setVisibility(View.GONE);
                        card_feedback_buttons_yes.setVisibility(View.INVISIBLE);
                        card_feedback_buttons_no.setVisibility(View.INVISIBLE);

                    } else {
                        try {
                            Snackbar.c0(hostView, "You need to enter a message before proceeding", -1).R();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });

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

            card_feedback_buttons_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Clears the rating before the requests go out, so a later dialog starts
                        // with no option chosen.
                        selected = null;

                        step1.setVisibility(View.INVISIBLE);
                        step2.setVisibility(View.INVISIBLE);
                        card_feedback_loading.setVisibility(View.VISIBLE);
                        step3.setVisibility(View.INVISIBLE);
                        card_feedback_buttons_no.setVisibility(View.INVISIBLE);
                        card_feedback_buttons_yes.setVisibility(View.INVISIBLE);

                        // A failed request stops the remaining items
                        for (final PurchaseItem pi : purchase.getItems()) {

                            // If the profile or the default folder lookup throws, the outer catch
                            // ends the loop, and the loading view stays up for the items already
                            // sent.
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
                                // This runs once per item, so several purchased items show the
                                // same message repeatedly.
                                Snackbar.c0(hostView, "Adding to collection and removing from wantlist", -1).R();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String[] secondary_params_wantlist_remove = {"https://api.valvivia.com/users/" + RealmService.getProfile().getUsername() + "/wants/" + pi.getRelease_id()};

                            // The Release is built only to pass its id to the delete task and to
                            // analytics.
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

            // A typeface lookup failure is caught here so the dialog is still built with the
            // default fonts.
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

            dialog = new f_2.d_2(mainActivity)
                    .k(hostView, false)
                    .J(p_2.LIGHT)
                    .M("Roboto-Bold.ttf", "Roboto-Light.ttf").I();

        } catch (Exception e) {
            // Any failure while building the card ends here, and the user sees a snackbar on
            // rootView instead of the dialog.
            e.printStackTrace();
            try {
                Snackbar.c0(rootView, "Could not open link", -1).R();
            } catch (Exception e2) {
                e.printStackTrace();
            }

        }
    }

}
