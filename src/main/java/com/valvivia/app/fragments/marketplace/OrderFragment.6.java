package com.valvivia.app.fragments.marketplace;
import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.f_2;
import com.afollestad.materialdialogs.p_2;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.orders.Message;
import com.valvivia.app.objects.account.orders.Messages;
import com.valvivia.app.objects.account.orders.Order;
import com.valvivia.app.tasks.profile.marketplace.GetFeedbackTask;
import com.valvivia.app.tasks.profile.marketplace.MessagesTask;
import com.valvivia.app.tasks.profile.marketplace.NewMessageTask;
import com.valvivia.app.tasks.profile.marketplace.PostFeedbackTask;
import com.valvivia.app.tasks.profile.marketplace.ShippingFeeTask;
import com.valvivia.app.tasks.profile.marketplace.seller.OrderTask;
import com.valvivia.app.tasks.profile.marketplace.seller.OrderUpdateTask;
import com.valvivia.app.tasks.profile.marketplace.seller.RefundGetTask;

import d4.a_2;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * This fragment shows one marketplace order. It acts as the listener for the tasks that load and
 * change the order, its messages, feedback, shipping and refunds.
 */
public class OrderFragment extends Fragment implements MessagesTask.MessagesListener, ShippingFeeTask.OrderShippingFeeListner,
        NewMessageTask.NewMessageListener, OrderUpdateTask.OrderUpdateListener, OrderTask.OrderListener,
        GetFeedbackTask.GetFeedbackListener, PostFeedbackTask.PostFeedbackListener,
        RefundGetTask.RefundGetListener
{
    private Order order;
    private MainActivity mainActivity;
    private Messages messages = null;
    private RelativeLayout rootView;
    private LinearLayout fragment_marketplace_order_messages_container;
    private ProgressBar fragment_marketplace_order_messages_progress;

    /**
     * This renders the order's message timeline once the messages load. It also wires the send
     * button, so the compose box works only after a successful load.
     */
    public void messagesComplete(Messages messages) {
        this.messages = messages;
        try {
            // With no message list the spinner stays visible and no send handler is attached.
            if (messages.getMessages() == null) {
                return;
            }

            try {
                // If a timestamp is null the sort throws here; the catch keeps the list in its
                // received order and rendering continues.
                Collections.sort(messages.getMessages(), new Comparator<Message>() {
                    @Override
                    public int compare(Message lhs, Message rhs) {
                        // Timestamps are compared as strings, which orders them by time only when
                        // they share one fixed-width format and offset. The result is newest
                        // first, so index 0 is the latest message.
                        return rhs.getTimestamp().compareTo(lhs.getTimestamp());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            fragment_marketplace_order_messages_progress.setVisibility(View.GONE);
            // Clearing first stops a repeated callback from appending duplicate cards.
            fragment_marketplace_order_messages_container.removeAllViews();
            EditText fragment_marketplace_order_messages_new_input = rootView.findViewById(R.id_2.fragment_marketplace_order_messages_new_input);

            try {
                fragment_marketplace_order_messages_new_input.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The button is re-enabled on every load because a send disables it below. A reload
            // after posting therefore allows the next message.
            rootView.findViewById(R.id_2.fragment_marketplace_order_messages_new_button).setClickable(true);
            rootView.findViewById(R.id_2.fragment_marketplace_order_messages_new_button).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        // The keyboard is hidden for both the input's window and the root view's
                        // window before sending.
                        InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(fragment_marketplace_order_messages_new_input.getWindowToken(), 0);
                        imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Analytics failures are swallowed so that they never block sending.
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("item_id", String.valueOf(order.getId()));
                        Analytics.log("order_message_sent", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // An empty input shows a dialog instead of making a request.
                    String message = fragment_marketplace_order_messages_new_input.getText().toString();
                    if (message != null && message.length() > 0) {
                        // This blocks a second tap from posting the same message while the request
                        // is in flight.
                        rootView.findViewById(R.id_2.fragment_marketplace_order_messages_new_button).setClickable(false);
                        // The message is posted to this order's messages endpoint with the user's
                        // credentials.
                        OkHttpWrapper.runAuthenticated(new NewMessageTask(OrderFragment.this, OrderFragment.this.getContext(), message), new String[]{"https://api.valvivia.com/marketplace/orders/" + order.getId() + "/messages"});
                    } else {
                        (new f_2.d_2(mainActivity)).i("Please enter a message first").J(p_2.LIGHT).M("Roboto-Bold.ttf", "Roboto-Light.ttf").H("Ok").I();
                    }
                }
            });
        } catch (Exception e) {
            // If the input or button setup fails, no messages are rendered.
            e.printStackTrace();
            return;
        }

        try {
            // An index loop is used because i drives the first and last connector handling and the
            // "n out of total" description.
            for (int i = 0; i < messages.getMessages().size(); ++i) {
                Message message = messages.getMessages().get(i);
                if (message != null) {
                    // The view is inflated without attaching so the container's layout params
                    // apply. It is added to the container only after it is fully populated.
                    View cardView = this.getLayoutInflater().inflate(R.layout.item_message, fragment_marketplace_order_messages_container, false);
                    TextView type = cardView.findViewById(R.id_2.item_message_icon);
                    TextView msg = cardView.findViewById(R.id_2.item_message_text_2);

                    try {
                        msg.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        // The Awesome typeface makes the private-use character codes below render
                        // as icons. A type or status id not matched below leaves the icon empty.
                        type.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // getType() must not be null. A null type throws here, and the outer catch
                    // then stops the remaining messages from being added.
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
                        // Only item messages that mention a removal get an icon; other item
                        // messages have none.
                        if (message.getMessage().contains(" removed ")) {
                            type.setText("\uf1f8");
                        }
                    } else if (message.getType().equals("locked")) {
                        type.setText("\uf023");
                        // A locked order hides the compose box and send button so no further
                        // messages can be written.
                        rootView.findViewById(R.id_2.fragment_marketplace_order_messages_new_input).setVisibility(View.GONE);
                        rootView.findViewById(R.id_2.fragment_marketplace_order_messages_new_button).setVisibility(View.GONE);
                    } else if (message.getType().equals("refund_sent")) {
                        type.setText("\uf112");
                    } else if (message.getType().equals("refund_received")) {
                        type.setText("\uf112");
                    } else if (message.getType().equals("merge")) {
                        try {
                            if (message.getNew_order() != null) {
                                LinearLayout fragment_marketplace_order_merged_content = rootView.findViewById(R.id_2.fragment_marketplace_order_merged_content);
                                View merged_view = this.getLayoutInflater().inflate(R.layout.item_row_2_inverse, fragment_marketplace_order_merged_content, false);
                                merged_view.findViewById(R.id_2.fragment_item_row_2_image).setVisibility(View.GONE);
                                TextView title = merged_view.findViewById(R.id_2.fragment_item_row_2_text);
                                TextView subtitle = merged_view.findViewById(R.id_2.fragment_item_row_2_sub_text);

                                try {
                                    title.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                                    subtitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                title.setText(message.getNew_order().getId());
                                subtitle.setText("This order has been merged with another one.\nClick to view new order");
                                // The merged row and the message card both open the merged order
                                // in a new OrderFragment, keyed by "orderId".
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
                                        mainActivity.getSupportFragmentManager().o().s(R.id_2.container, frag).g(MyFragments.Order.name()).i();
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
                                        mainActivity.getSupportFragmentManager().o().s(R.id_2.container, frag).g(MyFragments.Order.name()).i();
                                    }
                                });
                                fragment_marketplace_order_merged_content.addView(merged_view);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        type.setText("\uf066");
                    } else if (message.getType().equals("tracking")) {
                        LinearLayout more = cardView.findViewById(R.id_2.item_message_more);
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
                        if (message.getFrom() != null) {
                            type.setText("\uf007");
                            ImageView imageView = cardView.findViewById(R.id_2.item_message_avatar);
                            imageView.setVisibility(View.VISIBLE);
                            // A user without an avatar URL gets the round placeholder drawable.
                            if (message.getFrom().getAvatar_url() != null) {
                                GlideApp.with(this).load_4(message.getFrom().getAvatar_url()).diskCacheStrategy(a_2.b).circleCrop().placeholder(R.drawable.avatar_small_round).fallback(R.drawable.avatar_small_round).error(R.drawable.avatar_small_round).into(imageView);
                            } else if (mainActivity != null) {
                                GlideApp.with(this).load_7(R.drawable.avatar_small_round).circleCrop().into(imageView);
                            }
                            msg.setVisibility(View.VISIBLE);
                            msg.setText(message.getFrom().getUsername());
                        } else {
                            // A message with no sender hides the name line.
                            msg.setVisibility(View.GONE);
                        }
                    }

                    TextView textNew1 = cardView.findViewById(R.id_2.item_message_text_1);

                    try {
                        String conjoinedMessage = null;

                        if (message.getMessage().contains(order.getSeller().getUsername())) {
                            try {
                                conjoinedMessage = ti.b_2.b(message.getMessage());
                            } catch(Exception | Error e) {
                                conjoinedMessage = message.getMessage();
                            }
                            conjoinedMessage = conjoinedMessage.replace(order.getSeller().getUsername(), "<b>" + order.getSeller().getUsername() + "</b>");
                        }

                        if (message.getMessage().contains(order.getBuyer().getUsername())) {
                            try {
                                conjoinedMessage = ti.b_2.b(message.getMessage());
                            } catch(Exception | Error e) {
                                conjoinedMessage = message.getMessage();
                            }
                            conjoinedMessage = conjoinedMessage.replace(order.getBuyer().getUsername(), "<b>" + order.getBuyer().getUsername() + "</b>");
                        }

                        if (message.getActor() != null && message.getMessage().contains(message.getActor().getUsername())) {
                            try {
                                conjoinedMessage = ti.b_2.b(message.getMessage());
                            } catch(Exception | Error e) {
                                conjoinedMessage = message.getMessage();
                            }
                            conjoinedMessage = conjoinedMessage.replace(message.getActor().getUsername(), "<b>" + message.getActor().getUsername() + "</b>");
                        }

                        // The amount is formatted with grouping and two decimals, e.g. 1234.5
                        // becomes "1,234.50". It is highlighted only if that exact text is in the
                        // message. DecimalFormat uses the device locale's symbols, so another
                        // locale can produce a string that does not match.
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

                        // Each pattern starts with a space, so a status name is bolded only where
                        // it follows another word.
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

                        // This is null when no username matched and no refund was highlighted. The
                        // raw message is then shown without HTML parsing.
                        if (conjoinedMessage != null) {
                            textNew1.setText(Html.fromHtml(conjoinedMessage));
                        } else {
                            try {
                                textNew1.setText(ti.b_2.b(message.getMessage()));
                            } catch(Exception | Error e) {
                                textNew1.setText(message.getMessage());
                            }
                        }
                    } catch (Exception ex) {
                        try {
                            textNew1.setText(ti.b_2.b(message.getMessage()));
                        } catch(Exception | Error e) {
                            textNew1.setText(message.getMessage());
                        }
                    }

                    TextView from = cardView.findViewById(R.id_2.item_message_text_2);
                    TextView et = cardView.findViewById(R.id_2.item_message_text_3);

                    try {
                        textNew1.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        from.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                        et.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // On a parse failure, or a null timestamp, the raw timestamp string is
                        // shown instead of a relative time.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
                        Date date = format.parse(message.getTimestamp());
                        // The time is relative to the current moment, e.g. "5 minutes ago".
                        CharSequence value = DateUtils.getRelativeTimeSpanString(date.getTime());
                        et.setText(value);
                    } catch (Exception e) {
                        et.setText(message.getTimestamp());
                    }

                    // These hide the timeline connectors. A lone message hides both ends, the
                    // first card hides the line above it, and the last card hides the line below
                    // it and the divider.
                    if (messages.getMessages().size() == 1) {
                        ((LinearLayout) cardView.findViewById(R.id_2.item_message_above)).setVisibility(View.INVISIBLE);
                        ((LinearLayout) cardView.findViewById(R.id_2.item_message_under)).setVisibility(View.INVISIBLE);
                    } else if (i == 0) {
                        ((LinearLayout) cardView.findViewById(R.id_2.item_message_above)).setVisibility(View.INVISIBLE);
                    } else if (i == messages.getMessages().size() - 1) {
                        ((LinearLayout) cardView.findViewById(R.id_2.item_message_under)).setVisibility(View.INVISIBLE);
                        (cardView.findViewById(R.id_2.item_message_divider)).setVisibility(View.INVISIBLE);
                    }

                    // The accessibility description reads the message, sender, time and position,
                    // e.g. "... 2 out of 5. ".
                    cardView.setContentDescription(textNew1.getText() + ". " + from.getText() + ". " + et.getText() + ". " + (i + 1) + " out of " + messages.getMessages().size() + ". ");
                    fragment_marketplace_order_messages_container.addView(cardView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
