package com.valvivia.app.fragments.marketplace;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.a_2;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.f_2;
import com.afollestad.materialdialogs.p_2;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.GlideApp;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.objects.account.FeedbackLeft;
import com.valvivia.app.objects.account.purchases.Purchase;
import com.valvivia.app.objects.account.purchases.PurchaseItem;
import com.valvivia.app.objects.marketplace.Tax;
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
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import zendesk.support.guide.ViewArticleActivity;

/**
 * Buyer-side screen for a single marketplace purchase. It implements the listener of each task it
 * starts, so results from the timeline, feedback, message, refund, collection, wantlist and PayPal
 * Commerce requests come back to this fragment.
 */
public class PurchaseFragment extends Fragment
		implements MessagesTask.MessagesListener,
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

	/**
	 * Stays null until a purchase is available, and drawPurchase draws nothing before that.
	 */
	private Purchase purchase;
	/**
	 * Used for the feedback request URL and for analytics. The timeline request, payment URLs and
	 * web links use purchase.getId() instead.
	 */
	private String purchaseId;
	private RelativeLayout rootView;
	/**
	 * May be null. The PayPal listener checks it before one use and passes it to the custom-tab
	 * builder either way.
	 */
	private androidx.browser.customtabs.f_2 session;
	private MessagesTask messagesTask;
	private LinearLayout fragment_marketplace_purchase_messages;
	private LinearLayout fragment_marketplace_purchase_messages_container;
	/**
	 * When set, drawPurchase draws feedback from it instead of requesting it again.
	 */
	private FeedbackLeft feedbackLeft;
	private ProgressBar fragment_marketplace_purchase_messages_progress;
	/**
	 * May be null. Drawing is refused only when it is set and finishing.
	 */
	private MainActivity mainActivity;

	/**
	 * Builds the whole purchase screen from this.purchase: status strip, header, feedback,
	 * timeline, items, tracking, totals, payment methods and help links. It can run again after
	 * the purchase changes. Item and tax rows are cleared before being re-added, click listeners
	 * are replaced, and the timeline request is sent again on every call.
	 */
	private void drawPurchase() {
		// Nothing is drawn while purchase is null or while the hosting activity is finishing. A
		// null mainActivity does not block drawing.
		if (this.purchase != null && (this.mainActivity == null || !this.mainActivity.isFinishing())) {
			final LinearLayout fragment_marketplace_purchase_statuses = (LinearLayout) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_statuses);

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

			// The title and body used here repeat the text the matching status branch below writes
			// to the description line, so change both together. Analytics is logged in its own try
			// so that a logging failure never stops the dialog from appearing.
			fragment_marketplace_purchase_statuses_new.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					try {
						Bundle bundle = new Bundle();
						bundle.putString("content_type", "New Order");
						Analytics.log("purchase_click_status", bundle);
					}
					catch (Exception e) {
						e.printStackTrace();
					}

					new f_2.d_2(getActivity())
							.L("New Order")
							.i("Before you can pay, the seller will need to add a price for shipping. You should receive an update within 4 days from the seller.")
							.H("Ok")
							.E(a_2.c(getActivity(), R.color.myGrayDark))
							.J(p_2.LIGHT).M("Roboto-Bold.ttf", "Roboto-Light.ttf")
							.I();
				}
			});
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

					new f_2.d_2(getActivity())
							.L("Buyer Contacted")
							.i("Be sure to communicate with the seller if they have any questions that need to be addressed.")
							.H("Ok")
							.E(a_2.c(getActivity(), R.color.myGrayDark))
							.J(p_2.LIGHT).M("Roboto-Bold.ttf", "Roboto-Light.ttf")
							.I();
				}
			});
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

					new f_2.d_2(getActivity())
							.L("Invoice Sent")
							.i("Ready for payment! Please pay within 4 days, so the Seller can ship this order. ")
							.H("Ok")
							.E(a_2.c(getActivity(), R.color.myGrayDark))
							.J(p_2.LIGHT).M("Roboto-Bold.ttf", "Roboto-Light.ttf")
							.I();
				}
			});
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

					new f_2.d_2(getActivity())
							.L("Payment Pending")
							.i("You've paid! The Seller will confirm that they received payment and will ship this order soon! ")
							.H("Ok")
							.E(a_2.c(getActivity(), R.color.myGrayDark))
							.J(p_2.LIGHT).M("Roboto-Bold.ttf", "Roboto-Light.ttf")
							.I();
				}
			});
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

					new f_2.d_2(getActivity())
							.L("Payment Received")
							.i("You've paid! The Seller has received payment and will ship this order soon!")
							.H("Ok")
							.E(a_2.c(getActivity(), R.color.myGrayDark))
							.J(p_2.LIGHT).M("Roboto-Bold.ttf", "Roboto-Light.ttf")
							.I();
				}
			});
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

					new f_2.d_2(getActivity())
							.L("In Progress")
							.i("The seller is working on this order. ")
							.H("Ok")
							.E(a_2.c(getActivity(), R.color.myGrayDark))
							.J(p_2.LIGHT).M("Roboto-Bold.ttf", "Roboto-Light.ttf")
							.I();
				}
			});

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

					new f_2.d_2(getActivity())
							.L("Shipped")
							.i("Your order has shipped and is on its way!  ")
							.H("Ok")
							.E(a_2.c(getActivity(), R.color.myGrayDark))
							.J(p_2.LIGHT).M("Roboto-Bold.ttf", "Roboto-Light.ttf")
							.I();

				}
			});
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

					new f_2.d_2(getActivity())
							.L("Merged")
							.i("You placed a few different orders with the same seller, and the seller has merged them together.")
							.H("Ok")
							.E(a_2.c(getActivity(), R.color.myGrayDark))
							.J(p_2.LIGHT).M("Roboto-Bold.ttf", "Roboto-Light.ttf")
							.I();
				}
			});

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

					new f_2.d_2(getActivity())
							.L("Refund Sent")
							.i("The seller has indicated that this order was refunded.  Please confirm that you received a refund via the payment method originally used for this order.")
							.H("Ok")
							.E(a_2.c(getActivity(), R.color.myGrayDark))
							.J(p_2.LIGHT).M("Roboto-Bold.ttf", "Roboto-Light.ttf")
							.I();
				}
			});

			// The title is the full status string, such as "Cancelled (Item Unavailable)". The
			// body is chosen by exact match against four reasons. Any other cancelled status gets
			// "The order has been cancelled". purchase is read when the step is tapped, not when
			// the listener was set.
			fragment_marketplace_purchase_statuses_cancelled.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String name = purchase.getStatus();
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

					new f_2.d_2(getActivity())
							.L(name)
							.i(desc)
							.H("Ok")
							.E(a_2.c(getActivity(), R.color.myGrayDark))
							.J(p_2.LIGHT).M("Roboto-Bold.ttf", "Roboto-Light.ttf")
							.I();
				}
			});


			// Each icon is a character code meant for the Awesome typeface applied just below, so
			// this text and that typeface must stay paired.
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

			// The icon strings set above only render as intended in the Awesome typeface. If that
			// typeface can't be loaded, the whole status strip is hidden rather than showing stray
			// characters.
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

			// Every icon and background is reset to neutral before the status branch below
			// highlights one step. Without this reset, a redraw after the status changes would
			// leave the earlier step highlighted as well.
			try {
				fragment_marketplace_purchase_statuses_new_icon.setTextColor(a_2.c(getActivity(), R.color.order_neutral_text));
				fragment_marketplace_purchase_statuses_buyer_contactedicon.setTextColor(a_2.c(getActivity(), R.color.order_neutral_text));
				fragment_marketplace_purchase_statuses_invoice_sent_icon.setTextColor(a_2.c(getActivity(), R.color.order_neutral_text));
				fragment_marketplace_purchase_statuses_payment_pending_icon.setTextColor(a_2.c(getActivity(), R.color.order_neutral_text));
				fragment_marketplace_purchase_statuses_payment_received_icon.setTextColor(a_2.c(getActivity(), R.color.order_neutral_text));
				fragment_marketplace_purchase_statuses_in_progress_icon.setTextColor(a_2.c(getActivity(), R.color.order_neutral_text));
				fragment_marketplace_purchase_statuses_shipped_icon.setTextColor(a_2.c(getActivity(), R.color.order_neutral_text));
				fragment_marketplace_purchase_statuses_merged_icon.setTextColor(a_2.c(getActivity(), R.color.order_neutral_text));
				fragment_marketplace_purchase_statuses_changed_icon.setTextColor(a_2.c(getActivity(), R.color.order_neutral_text));
				fragment_marketplace_purchase_statuses_refund_sent_icon.setTextColor(a_2.c(getActivity(), R.color.order_neutral_text));
				fragment_marketplace_purchase_statuses_cancelled_icon.setTextColor(a_2.c(getActivity(), R.color.order_neutral_text));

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

			TextView fragment_marketplace_purchase_statuses_desc = (TextView) this.rootView.findViewById(R.id.fragment_marketplace_purchase_status_desc);

			ArrayList<String> statuses = new ArrayList<String>();


			// Each branch picks the steps shown for its status, highlights the current one, and
			// appends the shown steps to statuses in display order. Views a branch does not touch
			// keep whatever visibility the layout or an earlier draw gave them. Statuses are
			// compared exactly, so a different spelling or case falls through to the final else.
			if (this.purchase.getStatus().equals("New Order")) {
				fragment_marketplace_purchase_statuses_new.setVisibility(View.VISIBLE);
				try {
					fragment_marketplace_purchase_statuses_new_icon.setTextColor(a_2.c(getActivity(), R.color.order_neworder_text));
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
				// The _after view of whichever step ends the visible sequence is hidden. Each
				// branch does this for its own last step.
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
							.setTextColor(a_2.c(getActivity(), R.color.order_buyercontacted_text));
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
							.setTextColor(a_2.c(getActivity(), R.color.order_invoicesent_text));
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
							.setTextColor(a_2.c(getActivity(), R.color.order_paymentpending_text));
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
							.setTextColor(a_2.c(getActivity(), R.color.order_paymentreceived_text));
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
						.setTextColor(a_2.c(this.mainActivity, R.color.order_inprogress_text));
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
							.setTextColor(a_2.c(getActivity(), R.color.order_shipped_text));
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
							.setTextColor(a_2.c(getActivity(), R.color.order_merged_text));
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
							.setTextColor(a_2.c(getActivity(), R.color.order_neutral_text));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				fragment_marketplace_purchase_statuses_changed_background.setBackgroundResource(R.drawable.order_changed_large);
				rootView.findViewById(R.id.fragment_marketplace_purchase_statuses_changed_after).setVisibility(View.GONE);
				statuses.add("Changed");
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
							.setTextColor(a_2.c(getActivity(), R.color.order_neutral_text));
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
							.setTextColor(a_2.c(getActivity(), R.color.order_cancelled_text));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				fragment_marketplace_purchase_statuses_cancelled_background.setBackgroundResource(R.drawable.order_cancelled_large);
				statuses.add("Cancelled");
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
				if (this.purchase.getStatus().equals("Cancelled (Per Buyer\u2019s Request)")) {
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
				// An unrecognised status hides the whole strip. statuses stays empty, so the
				// labelling loop below does nothing.
				fragment_marketplace_purchase_statuses.setVisibility(View.GONE);
			}

			// count is the 1-based position of each entry in statuses, and statuses.size() is the
			// total. For a New Order the list is New Order, Payment Pending, Payment Received,
			// Shipped, so the third view reads "Payment Received, 3 out of 4 statuses". An entry
			// labels a view only if it equals one of the strings tested below. Any other entry
			// still counts toward the total.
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
					// Both the plain "Cancelled" entry and the full reason entry contain
					// "Cancelled", so this view is labelled twice and the later entry wins. For
					// "Cancelled (Item Unavailable)" the list holds five entries, and the final
					// label is "Current status, Cancelled (Item Unavailable), 5 out of 5
					// statuses". The plain entry gets the "Current status" prefix only when the
					// status is exactly "Cancelled".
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
			fragment_marketplace_purchase_status.setText(this.purchase.getStatus());
			// The heading reads, for example, "Purchase status Shipped, heading". It is sent a
			// focus event so a screen reader announces it after each draw.
			fragment_marketplace_purchase_status
					.setContentDescription("Purchase status " + this.purchase.getStatus() + ", heading");
			fragment_marketplace_purchase_status
					.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);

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

			// The id is set first so it still shows when a missing created or last-activity date
			// throws. In that case both date lines are hidden together. Dates read as relative
			// spans such as "3 days ago".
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

			try {
				((TextView) this.rootView.findViewById(R.id.fragment_marketplace_purchase_feedback_text))
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			drawSeller();
			drawBuyer();

			// Feedback is requested only when none is held yet, and the request is built from
			// purchaseId, not from purchase.getId().
			try {
				if (this.feedbackLeft != null) {
					drawBuyerFeedback();
					drawSellerFeedback();
				} else {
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


			this.fragment_marketplace_purchase_messages = (LinearLayout) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_messages);
			this.fragment_marketplace_purchase_messages_container = (LinearLayout) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_messages_container);
			this.fragment_marketplace_purchase_messages_progress = (ProgressBar) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_messages_progress);

			// The timeline is requested on every draw, and the stored task reference is replaced
			// each time.
			this.messagesTask = new MessagesTask(PurchaseFragment.this, getContext());
			OkHttpWrapper.runAuthenticated(this.messagesTask,
					new String[]{"https://api.valvivia.com/purchases/" + this.purchase.getId() + "/timeline"});


			TextView fragment_marketplace_purchase_items_title = (TextView) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_items_title);

			try {
				fragment_marketplace_purchase_items_title
						.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			if (this.purchase.getItems() != null) {
				// The plural is used for every count but one, so zero items reads "Items (0)" and
				// one item reads "Item (1)".
				fragment_marketplace_purchase_items_title.setText("Item" + (this.purchase.getItems().size() == 1 ? ""
						: "s") + " (" + this.purchase.getItems().size() + ")");
				fragment_marketplace_purchase_items_title
						.setContentDescription(fragment_marketplace_purchase_items_title
								.getText() + " heading.");
			}

			LinearLayout fragment_marketplace_purchase_items_container = (LinearLayout) this.rootView
					.findViewById(R.id.fragment_marketplace_purchase_items_container);
			// Cleared first so that a repeated draw does not duplicate item rows.
			fragment_marketplace_purchase_items_container.removeAllViews();

			// Tracking
			if (this.purchase.getTracking() != null && this.purchase.getTracking().getNumber() != null) {
				// The tracking block appears only when a tracking number exists. The carrier row
				// additionally needs a tracking URL.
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
					// If the icon typeface fails, the icon becomes invisible rather than gone, so
					// the row keeps its spacing.
					fragment_marketplace_purchase_tracking_number_icon.setVisibility(View.INVISIBLE);
				}

				fragment_marketplace_purchase_tracking_number_text.setText(this.purchase.getTracking().getNumber());

				boolean hasTrackingUrl;
				try {
					hasTrackingUrl = this.purchase != null && this.purchase.getTracking() != null
							&& this.purchase.getTracking().getUrl() != null;
				}
				catch (Exception e) {
					e.printStackTrace();
					hasTrackingUrl = false;
				}

				// Without a URL the explanatory desc line stays visible. With a URL it is hidden
				// and also emptied, because its text is read into the content description below.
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

									// Analytics for the tap and for leaving the app are logged
									// separately, each in its own try, before the URL is opened.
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

									// If no app can open the URL, startActivity throws, and "Could
									// not open link" is shown instead of crashing.
									try {
										Intent browserIntent = new Intent(Intent.ACTION_VIEW,
												Uri.parse(purchase.getTracking().getUrl()));
										startActivity(browserIntent);
									}
									catch (Exception e) {
										try {
											Snackbar snackbar = Snackbar.c0(rootView,
													"Could not open link", 0);
											snackbar.R();
										}
										catch (Exception e2) {
											e2.printStackTrace();
										}

									}
								}
							});
					// Known carrier codes map to a logo and a display name, and two of the codes
					// share one logo. Any other code shows the code itself beside a transparent
					// image.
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

				// The number row is read as one unit: title, number and description joined by ",
				// ". When a URL exists the description is empty, so the text ends in ", ".
				this.rootView.findViewById(R.id.fragment_marketplace_purchase_tracking_number_parent)
						.setContentDescription(fragment_marketplace_purchase_tracking_number_title.getText() + ", "
								+ fragment_marketplace_purchase_tracking_number_text.getText() + ", "
								+ fragment_marketplace_purchase_tracking_number_desc.getText());
			}

			// Items
			if (this.purchase.getStatus().equals("Merged")) {
				// A merged purchase shows the merged notice instead of its item list. The subtotal
				// and totals below are still filled in.
				this.rootView.findViewById(R.id.fragment_marketplace_purchase_items).setVisibility(View.GONE);
				this.rootView.findViewById(R.id.fragment_marketplace_purchase_merged)
						.setVisibility(View.VISIBLE);
			} else {
				int itemCount = 0;
				int transitionIndex = 0;
				// transitionIndex gives each cover a distinct transition name
				// ("imageTransitionPurchase0", "imageTransitionPurchase1", and so on), so the
				// transition into the release screen picks the right cover. itemCount is the
				// 1-based position read out in each row's description.
				for (final PurchaseItem item : this.purchase.getItems()) {
					itemCount++;
					final View purchase_item_layout = getLayoutInflater()
							.inflate(R.layout.item_cart_release, fragment_marketplace_purchase_items_container, false);

					final ImageView item_cart_release_cover = (ImageView) purchase_item_layout
							.findViewById(R.id.item_cart_release_cover);

					// The default cover is set before any load, so the row has an image even when
					// the load below is skipped or fails.
					item_cart_release_cover.setImageResource(R.drawable.default_release_small);

					item_cart_release_cover.setTransitionName("imageTransitionPurchase" + transitionIndex);
					transitionIndex++;

					if (item != null && item.getThumbnail() != null && item.getThumbnail().length() > 0) {

						GlideApp
								.with(this)
								.load(item.getThumbnail())
								.diskCacheStrategy(d4.a_2.b)
								.placeholder(R.drawable.default_release_small)
								.fallback(R.drawable.default_release_small)
								.error(R.drawable.default_release_small)
								.diskCacheStrategy(d4.a_2.a)
								.into(item_cart_release_cover);
					} else {
						// Glide rejects loads on a fragment that has no activity, so the fallback
						// load is skipped then. The default cover set above is already showing.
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
						// Descriptions can carry HTML markup or entities, so they are parsed
						// rather than shown raw.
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

					item_cart_release_condition_media_text.setText(item.getCondition());
					item_cart_release_condition_sleeve_text.setText(item.getSleeve_condition());
					item_cart_release_price_text
							.setText(item.getPrice().getFormatted() != null ? item.getPrice().getFormatted()
									: "-");

					String commentsText = "";
					// Comments appear only when non-empty. The text is trimmed, its separate title
					// stays hidden, and the trimmed text feeds the row's content description.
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

					// The row layout includes a remove control, which is hidden here because
					// purchase rows are read-only.
					purchase_item_layout.findViewById(R.id.item_cart_release_remove).setVisibility(View.GONE);

					purchase_item_layout.findViewById(R.id.item_cart_release_button).
							setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									try {
										Bundle bundle = new Bundle();
										bundle.putString("item_id", String.valueOf(item.getId()));
										Analytics.log("purchase_click_item", bundle);
									}
									catch (Exception e) {
										e.printStackTrace();
									}

									try {
										// The release screen is opened from the API URL built from
										// the release id. The thumbnail and the cover view are
										// passed along so the cover can carry over.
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
					// For item 2 of 3 without comments, this reads "<title>. <price title>
					// <price>. <media title> <media>. <sleeve title> <sleeve>. . 2 out of 3".
					// commentsText already ends in ". ", so with comments the text holds
					// "<comments>. . ".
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
			// Gives "1 item " or "3 items ". The trailing space separates the count from the
			// amount in the content description.
			fragment_marketplace_purchase_items_subtotal_title
					.setText(this.purchase.getItems().size()
							+ (this.purchase.getItems().size() == 1 ? " item " : " items "));
			// "-" stands in when the purchase has no formatted amount.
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


			// shippingDesc collects what a screen reader hears for the shipping row, following
			// whichever of the title, amount and method lines are visible.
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
				// A zero shipping value on a New Order means the seller has not priced shipping
				// yet, so the amount is hidden and the total note is shown instead. A zero value
				// in any other status is shown as its formatted amount. With method "Registered
				// Mail", shippingDesc becomes "<shipping title>, By Registered Mail. By Registered
				// Mail. <total note>. ".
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
				// With no shipping object, the amount is hidden and the desc and total notes keep
				// their layout text.
				fragment_marketplace_purchase_items_shipping_title.setVisibility(View.GONE);
				fragment_marketplace_purchase_items_shipping_text.setVisibility(View.GONE);
				fragment_marketplace_purchase_items_shipping_desc.setVisibility(View.VISIBLE);
				fragment_marketplace_purchase_items_total_desc.setVisibility(View.VISIBLE);
				shippingDesc = fragment_marketplace_purchase_items_shipping_desc.getText().toString() + ". "
						+ fragment_marketplace_purchase_items_total_desc.getText() + ". ";
			}
			this.rootView.findViewById(R.id.fragment_marketplace_purchase_items_shipping)
					.setContentDescription(shippingDesc);

			try {
				// The whole tax section sits in one try. A failure stops adding rows but lets the
				// rest of the screen keep drawing.
				if (this.purchase.getTax() != null && this.purchase.getTax().size() > 0) {

					LinearLayout fragment_marketplace_purchase_items_taxes = (LinearLayout) this.rootView
							.findViewById(R.id.fragment_marketplace_purchase_items_taxes);
					fragment_marketplace_purchase_items_taxes.setVisibility(View.VISIBLE);
					// Cleared first so that a redraw does not repeat tax rows.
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

							// Only a tax named "GST" shows the info icon, but every tax row opens
							// a help article when tapped.
							if (tax.getName() != null && tax.getName().equals("GST")) {
								fragment_marketplace_tax_item_icon.setVisibility(View.VISIBLE);

							} else {
								fragment_marketplace_tax_item_icon.setVisibility(View.GONE);

							}

							fragment_marketplace_tax_item_title.setText(tax.getName() != null ? tax.getName() : "Tax");
							fragment_marketplace_tax_item_icon.setText("\uf05a");

							// Without a formatted price, the amount is hidden and "Tax added\nat
							// checkout" is shown on two lines in its place.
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
									// GST and every other tax open two different fixed help
									// articles. The contact-us button is turned off in both.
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

			// total_price wins over total when present. Either one may add a converted amount,
			// shown as "~ " followed by it, for example "~ $27.10".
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



			// The total row is read as one text built only from its visible parts, for example
			// "<title> <total>. <note>. ~ <converted>. " when all of them are shown.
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
				// The payment section shows only when at least one method exists. Each method
				// below is then shown or hidden on its own.
				this.rootView.findViewById(R.id.fragment_marketplace_purchase_payment).setVisibility(View.VISIBLE);
				TextView fragment_marketplace_purchase_payment_title = (TextView) this.rootView
						.findViewById(R.id.fragment_marketplace_purchase_payment_title);
				// The title is singular only for exactly one method.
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

				if (this.purchase.getPayment_methods().getPaypal() != null) {
					this.rootView.findViewById(R.id.fragment_marketplace_purchase_paypal_container)
							.setVisibility(View.VISIBLE);
					this.rootView.findViewById(R.id.fragment_marketplace_purchase_paypal)
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {


									try {
										Bundle bundle = new Bundle();
										bundle.putString("item_id", purchaseId);
										bundle.putString("content_type", "PayPal");
										Analytics.log("purchase_click_pay", bundle);
									}
									catch (Exception e) {
										e.printStackTrace();
									}


									// Read when tapped, from whatever purchase the fragment holds
									// at that moment.
									String paypalUrl = PurchaseFragment.this.purchase.getPayment_methods()
											.getPaypal().getUrl();
									// Any exception while rewriting leaves paypalUrl as it was
									// before the failing step, and the payment launch below still
									// goes ahead.
									try {
										// Because "cancel_return=" ends in "return=", this first
										// replace already rewrites the cancel_return parameter as
										// well, and the next replace then finds nothing left to
										// change. Together they point the browser back to the
										// discogsapp scheme instead of https. For example,
										// "return=https%3A%2F%2Fwww..." becomes
										// "return=discogsapp%3A%2F%2Fwww...". The values stay
										// percent-encoded because they sit inside the query of
										// another URL.
										paypalUrl = paypalUrl
												.replace("return=https%3A%2F%2F", "return=discogsapp%3A%2F%2F");
										paypalUrl = paypalUrl
												.replace("cancel_return=https%3A%2F%2F",
														"cancel_return=discogsapp%3A%2F%2F");
										// The purchase id is inserted inside the encoded success
										// URL, so "%3Fpayment%3Dsuccess" (that is
										// "?payment=success") becomes
										// "%3Fpayment%3Dsuccess%26purchase_id%3D123-4" for
										// purchase "123-4". The contains check stops the id from
										// being added a second time when the URL already carries
										// one. If the success marker is absent, the URL is left as
										// it is.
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

									if (PurchaseFragment.this.session != null) {
										PurchaseFragment.this.session.f(Uri.parse(paypalUrl), null, null);
									}

									try {
										Bundle bundle = new Bundle();
										// The whole purchase goes into the bundle as a
										// Serializable.
										bundle.putSerializable("item", purchase);
										bundle.putString("content_type", "paypal");
										Analytics.log("begin_payment", bundle);
									}
									catch (Exception e) {
										e.printStackTrace();
									}

									// Opening the tab can fail with an Error as well as an
									// Exception. Both fall back to a plain ACTION_VIEW intent. If
									// no app can take that either, "Could not open link in
									// browser" is shown.
									try {
										androidx.browser.customtabs.d_2.d_3 builder = new androidx.browser.customtabs.d_2.d_3(
												PurchaseFragment.this.session);
										builder.m(a_2.c(mainActivity,
												R.color.myMain));
										builder.f(a_2.c(PurchaseFragment.this.getActivity(),
												R.color.mySecondary));
										builder.l(PurchaseFragment.this.getActivity(),
												R.anim.slide_in_right,
												R.anim.slide_out_left);
										builder.e(PurchaseFragment.this.getActivity(), R.anim.slide_in_left,
												R.anim.slide_out_right);
										builder.b(BitmapFactory.decodeResource(getResources(),
												R.drawable.ic_arrow_back));
										builder.k(true);

										androidx.browser.customtabs.d_2 customTabsIntent = builder
												.a();

										customTabsIntent
												.a(PurchaseFragment.this.getActivity(),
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
											Snackbar snackbar = Snackbar.c0(rootView,
													"Could not open link in browser", -1);
											snackbar.R();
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


				// This path posts a create request to the v3 payment endpoint instead of opening a
				// seller URL directly.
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

									String paypalCommerceCallbackUrl = "discogsapp://paypal";
									String paypalCommerceReturnUrl = paypalCommerceCallbackUrl + "/success?purchaseId=" + purchase.getId();
									String paypalCommerceCancelUrl = paypalCommerceCallbackUrl + "/failure?purchaseId=" + purchase.getId();


									// The amount comes from getTotal() when present, otherwise
									// from getTotal_price(). This is the reverse of the preference
									// used for the displayed total above. A null value is written
									// as the bare word null.
									String total = "" + (purchase.getTotal() != null
											? purchase.getTotal().getValue()
											: purchase.getTotal_price().getValue());

									String body = "{"
											+ "\"total_amnt\": " + total + ", "
											+ "\"return_url\": \"" + paypalCommerceReturnUrl + "\", "
											+ "\"cancel_url\": \"" + paypalCommerceCancelUrl + "\"}";

									String createApiUrl = "https://api.valvivia.com/v3/payment/" + purchase.getId() + "/create";

									PayPalCommerceCreateTask createTask = new PayPalCommerceCreateTask(PurchaseFragment.this, mainActivity, createApiUrl);
									// The body is the task's only argument, and the create URL
									// goes to the task's constructor.
									OkHttpWrapper.runAuthenticated(createTask, new String[]{body});

									// The button swaps its text for a loading view as soon as the
									// request is queued, and nothing in this listener swaps it
									// back.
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


				// The credit card row shows only the method name. Its text line keeps the layout's
				// text.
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

				if (this.purchase.getPayment_methods().getSkrill() != null) {
					this.rootView.findViewById(R.id.fragment_marketplace_purchase_payment_skrill)
							.setVisibility(View.VISIBLE);
					this.rootView.findViewById(R.id.fragment_marketplace_purchase_payment_skrill)
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									String[] arrayStrDrop = {"Copy email address"};
									new f_2.d_2(getActivity())
											.L(PurchaseFragment.this.purchase.getPayment_methods().getSkrill()
													.getName())
											.p(arrayStrDrop)
											.J(p_2.LIGHT).M("Roboto-Bold.ttf", "Roboto-Light.ttf")
											.q(new f_2.g_2() {
												@Override
												public void onSelection(f_2 dialog, View itemView, int which,
																		CharSequence text) {
													// which is the position in arrayStrDrop, so 0 is
													// "Copy email address".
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
											.I();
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

				if (this.purchase.getPayment_methods().getBank_transfer() != null) {
					this.rootView.findViewById(R.id.fragment_marketplace_purchase_payment_bank)
							.setVisibility(View.VISIBLE);
					this.rootView.findViewById(R.id.fragment_marketplace_purchase_payment_bank)
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									String[] arrayStrDrop = {"Copy BIC/SWIFT", "Copy IBAN"};
									new f_2.d_2(getActivity())
											.L(PurchaseFragment.this.purchase.getPayment_methods().getBank_transfer()
													.getName())
											.p(arrayStrDrop)
											.J(p_2.LIGHT).M("Roboto-Bold.ttf", "Roboto-Light.ttf")
											.q(new f_2.g_2() {
												@Override
												public void onSelection(f_2 dialog, View itemView, int which,
																		CharSequence text) {
													// 0 copies the BIC/SWIFT and 1 copies the IBAN,
													// matching the order of arrayStrDrop, so reorder
													// both together.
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
											.I();
								}
							});

					TextView fragment_marketplace_purchase_payment_bank_name = (TextView) this.rootView
							.findViewById(R.id.fragment_marketplace_purchase_payment_bank_name);
					TextView fragment_marketplace_purchase_payment_bank_bicswift = (TextView) this.rootView
							.findViewById(R.id.fragment_marketplace_purchase_payment_bank_bicswift);
					TextView fragment_marketplace_purchase_payment_bank_iban = (TextView) this.rootView
							.findViewById(R.id.fragment_marketplace_purchase_payment_bank_iban);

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

				// cash collects the names of every offline method present, each followed by ", ".
				// cashData keeps only the address of the last method present, in the order check,
				// money order, cashier's check, cash.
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
					// Cuts the trailing ", ", so "Check, Cash, " becomes "Check, Cash".
					final String finalCashMethods = cash.substring(0, cash.lastIndexOf(','));
					this.rootView.findViewById(R.id.fragment_marketplace_purchase_payment_money)
							.setVisibility(View.VISIBLE);

					// Copied into a final local so the click listener below can capture it.
					final String finalCashAddress = cashData;

					this.rootView.findViewById(R.id.fragment_marketplace_purchase_payment_money)
							.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									String[] arrayStrDrop = {"Copy address"};
									new f_2.d_2(getActivity())
											.L(finalCashMethods)
											.p(arrayStrDrop)
											.J(p_2.LIGHT).M("Roboto-Bold.ttf", "Roboto-Light.ttf")
											.q(new f_2.g_2() {
												@Override
												public void onSelection(f_2 dialog, View v1, int which,
																		CharSequence text) {
													// Only one copy option exists, so only position 0 is
													// handled.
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
											.I();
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
								// Focus moves to the message input, and the scroll view moves to
								// the input's bottom edge, which getBottom gives relative to the
								// input's parent.
								fragment_marketplace_purchase_messages_new_input.requestFocus();

								((ScrollView) PurchaseFragment.this.rootView
										.findViewById(R.id.fragment_marketplace_purchase_scroll)).smoothScrollTo(0,
										(int) fragment_marketplace_purchase_messages_new_input.getBottom());
							}
							catch (Exception e) {
								e.printStackTrace();
							}
						}
					});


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
								// discogsWebBaseUrl is joined directly with "sell/order/...", so
								// it has to end in "/". The same URL is built again for the intent
								// below, so keep the two in step.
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
								// Built the same way as the receipt link, with the same base-URL
								// rule, and repeated for the intent below.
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


			// Called last, after every section above has been drawn.
			setUpSupport();
		}
	}

}
