package com.valvivia.app.fragments.marketplace;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.orders.Message;
import com.valvivia.app.objects.account.orders.Messages;
import com.valvivia.app.objects.account.purchases.Purchase;
import com.valvivia.app.objects.search.SearchRow;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Screen for a single marketplace purchase. It receives results from the listed tasks through
 * their listener interfaces.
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

	private MainActivity mainActivity;
	private RelativeLayout rootView;
	private ProgressBar fragment_marketplace_purchase_messages_progress;
	private LinearLayout fragment_marketplace_purchase_messages_container;

	/**
	 * Must be set before messagesComplete runs, because its id, seller and shipping are read
	 * there.
	 */
	private Purchase purchase;

	/**
	 * Renders the order messages as rows, newest first, and wires the send button and the
	 * merged-order link.
	 */
	@Override
	public void messagesComplete(Messages messages) {

		try {
			// A null list returns before the progress bar is hidden or the send button is wired.
			if(messages.getMessages() == null) return;

			try {
				// Descending by the raw timestamp string, so the newest message comes first.
				// String order matches time order only while every timestamp has the same format
				// and offset. If sorting throws, the list is rendered in the order received.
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
			// Cleared first, so rendering again does not duplicate rows.
			fragment_marketplace_purchase_messages_container.removeAllViews();

			final EditText fragment_marketplace_purchase_messages_new_input = rootView.findViewById(R.id.fragment_marketplace_purchase_messages_new_input);
			try { fragment_marketplace_purchase_messages_new_input.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light)); } catch(Exception e) { e.printStackTrace(); }

			// Made clickable again each time the list is rendered.
			rootView.findViewById(R.id.fragment_marketplace_purchase_messages_new_button).setClickable(true);
			rootView.findViewById(R.id.fragment_marketplace_purchase_messages_new_button).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
						// Hides the keyboard for both the input and the root view. A failure here
						// does not stop the send.
						InputMethodManager manager = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
						manager.hideSoftInputFromWindow(fragment_marketplace_purchase_messages_new_input.getWindowToken(), 0);
						manager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
					} catch(Exception e) {
						e.printStackTrace();
					}

					try {
						Bundle params = new Bundle();
						params.putString("item_id", String.valueOf(purchase.getId()));
						Analytics.log("purchase_message_sent", params);
					} catch(Exception e) {
						e.printStackTrace();
					}

					String new_input_string = fragment_marketplace_purchase_messages_new_input.getText().toString();

					// Empty input shows a dialog instead of posting. Text containing only spaces
					// is still sent.
					if(new_input_string != null && new_input_string.length() > 0) {
						// The button stays unclickable until messagesComplete makes it clickable
						// again, so a double tap sends one message.
						rootView.findViewById(R.id.fragment_marketplace_purchase_messages_new_button).setClickable(false);
						OkHttpWrapper.runAuthenticated(new NewMessageTask(PurchaseFragment.this, getContext(), new_input_string), new String[]{"https://api.valvivia.com/marketplace/orders/" + purchase.getId() + "/messages"});
					} else {
						new f_2.d_2(getActivity())
							.i("Please enter a message first")
							.J(p_2.LIGHT)
							.M("Roboto-Bold.ttf", "Roboto-Light.ttf")
							.H("Ok")
							.I();
					}
				}
			});

			// Last message of type "shipping", if any
			Message shippingMessage = null;

			// The index i is also used for the connector lines and the "out of" count.
			for(int i = 0; i < messages.getMessages().size(); i++) {

				final Message message = messages.getMessages().get(i);

				View v = getLayoutInflater().inflate(R.layout.item_message, fragment_marketplace_purchase_messages_container, false);

				if(message.getActor() != null) {

					v.setClickable(true);
					v.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							try {

								String[] choice;

								// The third choice appears only when the message has an item with
								// an id above 0, so which == 2 can occur only in that case.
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

								new f_2.d_2(getActivity())
									.p(choice)
									.q(new f_2.g_2() {
										@Override
										public void onSelection(f_2 dialog, View itemView, int which, CharSequence text) {

											try {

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
									.J(p_2.LIGHT)
									.M("Roboto-Bold.ttf", "Roboto-Light.ttf")
									.I();
							} catch(Exception e) {
								e.printStackTrace();
							}

						}
					});
				}

				TextView item_message_left = (TextView)v.findViewById(R.id.item_message_icon);
				TextView item_message_2 = (TextView)v.findViewById(R.id.item_message_text_2);

				try { item_message_2.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light)); item_message_left.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome)); } catch(Exception e) { e.printStackTrace(); }

				// A null type throws here. The outer catch then ends rendering, and the remaining
				// rows are not added.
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
					if(message.getMessage().contains(" removed ")) {
						item_message_left.setText("\uf1f8");
					}
				}
				else if(message.getType().equals("locked")) {
					item_message_left.setText("\uf023"); // fa-lock
					// Once any message has the "locked" type, the input and send button are
					// hidden. Nothing in this method shows them again.
					rootView.findViewById(R.id.fragment_marketplace_purchase_messages_new_input).setVisibility(View.GONE);
					rootView.findViewById(R.id.fragment_marketplace_purchase_messages_new_button).setVisibility(View.GONE);
				} else if(message.getType().equals("refund_sent") || message.getType().equals("refund_received")) {
					item_message_left.setText("\uf112");
				} else if(message.getType().equals("merge")) {
					item_message_left.setText("\uf066");

					try {
						if(message.getNew_order() != null) {
							LinearLayout fragment_purchase_merged_content = (LinearLayout)rootView.findViewById(R.id.fragment_marketplace_purchase_merged_content);
							// Cleared on each merge message, so only one merged row is shown. With
							// newest-first order, that row comes from the oldest merge message.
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

									Fragment purchaseFragment = new PurchaseFragment();
									Bundle arguments = new Bundle();
									arguments.putString("purchaseId", message.getNew_order().getId());
									purchaseFragment.setArguments(arguments);
									// Replaces the current screen and adds it to the back stack
									// under the Purchase tag. The new fragment receives only the
									// purchaseId argument.
									getActivity().getSupportFragmentManager().o().t(R.id.container, purchaseFragment, MyFragments.Purchase.name()).g(MyFragments.Purchase.name()).i();
								}
							});
							// The message row and the merged row open the same purchase.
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
									getActivity().getSupportFragmentManager().o().t(R.id.container, purchaseFragment, MyFragments.Purchase.name()).g(MyFragments.Purchase.name()).i();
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

					if(message.getMessage().contains("set the shipping price to")) {
						item_message_left.setText("\uf067"); // plus
					} else {
						item_message_left.setText("\uf022"); // list
					}
					// Overwritten on every match. The loop only checks it for null afterwards.
					shippingMessage = message;

				} else if(message.getType().equals("payment")) {
					item_message_left.setText("\uf058"); // check
				} else if(message.getType().equals("price_change")) {
					item_message_left.setText("\uf0d6"); // money

				} else if(message.getType().equals("message")) {

					if(message.getFrom() != null) {

						item_message_left.setText("\uf007"); // user
						ImageView item_message_avatar = (ImageView)v.findViewById(R.id.item_message_avatar);
						item_message_avatar.setVisibility(View.VISIBLE);

						// A null or empty avatar URL shows the bundled round avatar instead.
						if(message.getFrom().getAvatar_url() != null && message.getFrom().getAvatar_url().length() > 0) {
							GlideApp.with(this)
								.load_4(message.getFrom().getAvatar_url())
								.diskCacheStrategy(a_2.b)
								.circleCrop()
								.fallback(R.drawable.avatar_small_round)
								.error(R.drawable.avatar_small_round)
								.into(item_message_avatar);
						} else {
							if(getActivity() != null)
								GlideApp.with(this).load_7(R.drawable.avatar_small_round).circleCrop().into(item_message_avatar);
						}

						item_message_2.setVisibility(View.VISIBLE);
						item_message_2.setText(message.getFrom().getUsername());

					} else {
						item_message_2.setVisibility(View.GONE);
					}
				}

				TextView item_message_1 = (TextView)v.findViewById(R.id.item_message_text_1);
				String text = null;

				try {
					// Each name check starts again from the raw message. If the conversion throws,
					// the plain message is used as the base before the username is wrapped in
					// bold.
					if(message.getMessage().contains(purchase.getSeller().getUsername())) {
						try {
							text = ti.b_2.b(message.getMessage());
						} catch(Exception | Error e) {
							text = message.getMessage();
						}
						text = text.replace(purchase.getSeller().getUsername(), "<b>" + purchase.getSeller().getUsername() + "</b>");
					}

					if(message.getMessage().contains(RealmService.getProfile().getUsername())) {
						try {
							text = ti.b_2.b(message.getMessage());
						} catch(Exception | Error e) {
							text = message.getMessage();
						}
						text = text.replace(RealmService.getProfile().getUsername(), "<b>" + RealmService.getProfile().getUsername() + "</b>");
					}

					if(message.getActor() != null && message.getMessage().contains(message.getActor().getUsername())) {
						try {
							text = ti.b_2.b(message.getMessage());
						} catch(Exception | Error e) {
							text = message.getMessage();
						}
						text = text.replace(message.getActor().getUsername(), "<b>" + message.getActor().getUsername() + "</b>");
					}

					// Highlighting runs only for a positive refund amount. A failure here leaves
					// the text as it is.
					if(message.getRefund() != null && message.getRefund().getAmount() > 0) {

						try {

							// DecimalFormat uses the default locale, so 1234.5 becomes "1,234.50"
							// only where the locale uses those separators; the replace matches
							// only if the message text is written the same way.
							String amount = new DecimalFormat("#,##0.00").format(message.getRefund().getAmount());
							text = text.replace(amount, "<b><font color='#BF3A38'>" + amount + "</font></b>");

							String[] currencies = mainActivity.getResources().getStringArray(R.array.currencyValues);

							for(String currency : currencies) {
								// Every occurrence of each currency string from the resource array
								// is highlighted, not only the one next to the amount.
								text = text.replace(currency, "<b><font color='#BF3A38'>" + currency + "</font></b>");
							}


						} catch(Exception e) {
							e.printStackTrace();
						}

					}

					if(message.getType().equals("status")) {

						// The leading space in each pattern means only status words that follow a
						// space get bold.
						text = text.replace(" Shipped", " <b>Shipped</b>");
						text = text.replace(" Invoice Sent", " <b>Invoice Sent</b>");
						text = text.replace(" Buyer Contacted", " <b>Buyer Contacted</b>");
						text = text.replace(" Payment Pending", " <b>Payment Pending</b>");
						text = text.replace(" Payment Received", " <b>Payment Received</b>");
						text = text.replace(" Cancelled (Item Unavailable)", " <b>Cancelled (Item Unavailable)</b>");
						text = text.replace(" Cancelled (Non-Paying Buyer)", " <b>Cancelled (Non-Paying Buyer)</b>");
						text = text.replace(" Cancelled (Per Buyer's Request)", " <b>Cancelled (Per Buyer's Request)</b>");

					}

					// A non-null text means at least one markup step ran, so it is parsed as HTML.
					// Otherwise the message is shown without HTML.
					if(text != null) {
						item_message_1.setText(Html.fromHtml(text));
					} else {
						try {
							item_message_1.setText(ti.b_2.b(message.getMessage()));
						} catch(Exception | Error e) {
							item_message_1.setText(message.getMessage());
						}
					}
				} catch(Exception e) {
					try {
						item_message_1.setText(ti.b_2.b(message.getMessage()));
					} catch(Exception | Error e1) {
						item_message_1.setText(message.getMessage());
					}
				}

				final TextView item_message_3 = (TextView)v.findViewById(R.id.item_message_text_3);

				try { item_message_1.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light)); item_message_3.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light)); } catch(Exception e) { e.printStackTrace(); }

				try {
					// Locale.ENGLISH keeps parsing independent of the device locale. If parsing
					// fails, the raw timestamp string is shown.
					SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
					Date date = inFormat.parse(message.getTimestamp());
					item_message_3.setText(DateUtils.getRelativeTimeSpanString(date.getTime()));
				} catch(Exception e) {
					item_message_3.setText(message.getTimestamp());
				}

				// Each row has connector lines above and below. A single row hides both, the first
				// row hides the upper one, and the last row hides the divider and the lower one.
				if(messages.getMessages().size() == 1) {
					((LinearLayout)v.findViewById(R.id.item_message_above)).setVisibility(View.INVISIBLE);
					((LinearLayout)v.findViewById(R.id.item_message_under)).setVisibility(View.INVISIBLE);
				} else if(i == 0) {
					((LinearLayout)v.findViewById(R.id.item_message_above)).setVisibility(View.INVISIBLE);
				} else if(i == messages.getMessages().size() - 1) {
					v.findViewById(R.id.item_message_divider).setVisibility(View.INVISIBLE);
					((LinearLayout)v.findViewById(R.id.item_message_under)).setVisibility(View.INVISIBLE);
				}

				// Builds the spoken label from the message, the sender, the time and the position.
				// Example: "Hello. anna. 5 minutes ago. 2 out of 7. ".
				ArrayList<String> contentDescriptions = new ArrayList<String>();
				contentDescriptions.add(item_message_1.getText() + ". ");
				contentDescriptions.add(item_message_2.getText() + ". ");
				contentDescriptions.add(item_message_3.getText() + ". ");
				contentDescriptions.add((i + 1) + " out of " + messages.getMessages().size() + ". ");

				v.setContentDescription(TextUtils.join("", contentDescriptions));

				fragment_marketplace_purchase_messages_container.addView(v);

			}

			// This runs only after the loop. If no message has the "shipping" type and the
			// shipping value is exactly 0, the total says shipping will be provided by the seller.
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
}
