/*
 * Builds the two pages of a seller pager. Position 0 is a shipping page for a chosen country,
 * listing that country's shipping methods with their price rows. Any other position is a terms
 * page with payment methods, the automatic cancellation window and the seller's terms. The host
 * pushes state in through the four setters, and instantiateItem reads those fields afresh each
 * time it inflates a page, so returning POSITION_NONE lets notifyDataSetChanged rebuild both pages
 * from the latest state. Button clicks and the country-to-flag lookup go back through
 * SellerShippingTermsCallback.
 */
package com.valvivia.app.adapters;

import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.RequestManager;
import com.valvivia.app.R;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.objects.Country;
import com.valvivia.app.objects.marketplace.SellerProfile;
import com.valvivia.app.objects.marketplace.shippingpolicies.ShippingPolicies;
import com.valvivia.app.objects.marketplace.shippingpolicies.ShippingPolicy;
import com.valvivia.app.objects.marketplace.shippingpolicies.ShippingPolicyMethod;
import com.valvivia.app.objects.marketplace.shippingpolicies.ShippingPolicyRange;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.Locale;

/**
 * Shipping and terms adapter
 */
public class SellerShippingTermsAdapter extends PagerAdapter
{
	/**
	 * Receives clicks from both pages and resolves the stored country name to a Country for the
	 * flag; it is set once in the constructor.
	 */
	private SellerShippingTermsCallback callback;

	/**
	 * the object profile of the seller
	 */
	private SellerProfile sellerProfile;
	/**
	 * the object with the seller shipping policies
	 */
	private ShippingPolicies shippingPolicies;

	/**
	 * boolean to know if the shipping policies have been fetched
	 */
	private boolean shippingPoliciesFetched = false;

	/**
	 * is address empty
	 */
	private Boolean addressEmpty;

	/**
	 * the name of the country
	 */
	private String countryName;

	/**
	 * Glide request manager used only to load the country flag image from the app assets onto the
	 * shipping page.
	 */
	private RequestManager glide;

	/**
	 * SellerShippingTermsAdapter
	 */
	public SellerShippingTermsAdapter(SellerShippingTermsCallback callback, RequestManager glide)
	{
		// No page data is set here; because getCount is fixed at two, pages can be built before
		// any setter runs and then show the no-country and not-yet-fetched states.
		this.callback = callback;
		this.glide = glide;
	}

	/**
	 * Removes the page view that instantiateItem returned; any exception from the removal is
	 * printed and swallowed so paging carries on.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		try
		{
			container.removeView((View) object);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * A NullPointerException from the base finishUpdate is caught and a note is printed instead of
	 * letting it propagate.
	 */
	@Override
	public void finishUpdate(ViewGroup container)
	{
		try
		{
			super.finishUpdate(container);
		}
		catch (NullPointerException nullPointerException)
		{
			System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
		}
	}

	/**
	 * The count is always two regardless of data: position 0 is shipping, every other position is
	 * terms.
	 */
	@Override
	public int getCount()
	{
		return 2;
	}

	/**
	 * Because POSITION_NONE is returned, each notifyDataSetChanged discards both pages and calls
	 * instantiateItem again, which is the only way setter changes reach the screen.
	 */
	@Override
	public int getItemPosition(Object object)
	{
		// POSITION_NONE: pages are always recreated
		return -2;
	}

	/**
	 * Inflates the page for the position, fills it from the current fields, adds it to the
	 * container and returns the view itself as the page key, which isViewFromObject compares by
	 * identity.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		View inflatedView;
		View view;

		// Only position 0 builds the shipping page; every other position falls to the else branch
		// and builds the terms page.
		if (position == 0)
		{
			// first view is shipping policy
			inflatedView = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_marketplace_seller_shipping_slide, container, false);
			view = inflatedView;

			// the address is not set
			if (addressEmpty != null && addressEmpty == true)
			{
				// Reached only after setAddressEmpty(true); a null flag (setter never called)
				// counts as not empty, and the panel is hidden. Its button asks the callback to
				// edit the account address.
				view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_empty).setVisibility(View.VISIBLE);
				view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_empty_button).setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						callback.editAccountAddress();
					}
				});

				((TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_empty_title)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
				((TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_empty_text)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				((TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_empty_button_text)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

			}
			else
			{
				view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_empty).setVisibility(View.GONE);
			}

			((TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_to_title)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
			TextView textView = view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_to_text);
			textView.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));

			TextView awesomeView = view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_to_edit);
			awesomeView.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));
			// Sets a glyph from the Awesome icon font as the edit marker; the click handler is on
			// the separate _to_button view, not on this text.
			awesomeView.setText("\uf040");

			ImageView flagImageView = view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_to_flag);

			view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_to_button).setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					callback.selectCountry();
				}
			});

			// if the country name is not set, the user has no country
			if (countryName != null)
			{
				// populates
				textView.setText(countryName);

				// The flag depends on the host resolving the name; a null result hides the flag
				// while the country name text stays shown.
				Country country = callback.getCountryByName(countryName);

				if (country != null)
				{
					glide.load(Uri.parse("file:///android_asset/flags/" + country.getCode().toLowerCase(Locale.ROOT) + ".png"))
							.transition(DrawableTransitionOptions.withCrossFade()).into(flagImageView);

					flagImageView.setVisibility(View.VISIBLE);
				}
				else
				{
					flagImageView.setVisibility(View.GONE);
				}
			}
			else
			{
				// Shown when setCountryName was never called or was given null.
				textView.setText("no country selected");
				flagImageView.setVisibility(View.GONE);
			}

			// shipping policies
			LinearLayout linearLayout = view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_methods);

			if (shippingPolicies != null)
			{
				// Passes the current countryName, which can be null; a null policy hides the whole
				// methods list.
				ShippingPolicy shippingPolicy = shippingPolicies.getPolicyByCountry(countryName);

				if (shippingPolicy != null)
				{
					LinearLayout linearLayoutShippingPolicies;
					TextView textViewTitle;
					TextView textViewDesc;
					View viewPolicy;
					View viewShippingPolicy;
					TextView textViewShippingPolicyTitle;
					View viewShippingPolicyParent;

					// One-based method counter, used only in the "Shipping method i out of n"
					// accessibility label.
					int i = 0;

					// empties the stack
					linearLayout.removeAllViews();
					linearLayout.setVisibility(View.VISIBLE);
					for (ShippingPolicyMethod shippingPolicyMethod : shippingPolicy.getMethods())
					{
						i = i + 1;
						// Each method gets its own item_shipping_policies row, inflated unattached
						// and added to the list only after it is fully filled.
						viewPolicy = LayoutInflater.from(container.getContext()).inflate(R.layout.item_shipping_policies, linearLayout, false);

						textViewTitle = viewPolicy.findViewById(R.id.item_shipping_policies_title);
						textViewTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
						textViewTitle.setText(shippingPolicyMethod .getDescription());

						textViewDesc = viewPolicy.findViewById(R.id.item_shipping_policies_desc);
						// The delivery estimate shows only when its text is non-empty and
						// delivery_max is positive. Otherwise the view is hidden, but its text,
						// still the layout default, is read into the content description below.
						if (shippingPolicyMethod .getDelivery_estimation_description() != null &&
								shippingPolicyMethod .getDelivery_estimation_description().length() > 0 &&
								shippingPolicyMethod .getDelivery_max() > 0)
						{
							textViewDesc.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));
							textViewDesc.setText(shippingPolicyMethod.getDelivery_estimation_description());
							textViewDesc.setVisibility(View.VISIBLE);
						}
						else
						{
							textViewDesc.setVisibility(View.GONE);
						}

						// start shipping policies
						linearLayoutShippingPolicies = viewPolicy.findViewById(R.id.item_shipping_policies_content);
						linearLayoutShippingPolicies.removeAllViews();

						// Keeps the rendered constraint text. It stays empty unless the constraint
						// row is added, and its length decides whether range numbering starts at 2
						// and whether totals count one extra row.
						String constraint = "";

						// A constraint row is added only for a non-empty constraint description
						// with a positive constraint price.
						if (shippingPolicyMethod .getConstraint_description() != null &&
								shippingPolicyMethod.getConstraint_description().length() > 0 &&
								shippingPolicyMethod.getConstraint_price() > 0)
						{
							viewShippingPolicy = LayoutInflater.from(container.getContext()).inflate(R.layout.item_shipping_policy, linearLayoutShippingPolicies, false);

							textViewShippingPolicyTitle = viewShippingPolicy.findViewById(R.id.item_shipping_policy_title);
							textViewShippingPolicyTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
							// Wraps every occurrence of the formatted constraint price in bold
							// black markup before HTML parsing, e.g. "Free over $50" with price
							// "$50" renders "$50" in bold.
							textViewShippingPolicyTitle.setText( Html.fromHtml( shippingPolicyMethod .getConstraint_description().replace(shippingPolicyMethod .getFormatted_constraint_price(), "<strong><font color='" + "black" + "'>" + shippingPolicyMethod .getFormatted_constraint_price() + "</font></strong>") 	) ,  TextView.BufferType.SPANNABLE);
							constraint = textViewShippingPolicyTitle.getText().toString();

							viewShippingPolicy.setContentDescription(textViewShippingPolicyTitle.getText());

							// The total counts the ranges plus one for this constraint row, e.g. 3
							// ranges give "Shipping range 1 out of 4"; null ranges give "1 out of
							// 1".
							int total = (shippingPolicyMethod.getRanges() != null ? shippingPolicyMethod.getRanges().size() : 0) + 1;

							viewShippingPolicy.setContentDescription("Shipping range " + "1 out of " + total + ". " + textViewShippingPolicyTitle.getText() + ",  ");

							linearLayoutShippingPolicies.addView(viewShippingPolicy);
						}

						if (shippingPolicyMethod.getRanges() != null && shippingPolicyMethod.getRanges().size() > 0)
						{
							// Range numbers start at 1 when a constraint row exists, so the first
							// range is labelled 2; otherwise they start at 0. The counter is
							// incremented before each use.
							int ishipping = 0;

							if (constraint.length() > 0)
							{
								ishipping = 1;
							}
							for (ShippingPolicyRange shippingPolicyRange : shippingPolicyMethod.getRanges())
							{
								ishipping = ishipping + 1	;

								viewShippingPolicy = LayoutInflater.from(container.getContext()).inflate(R.layout.item_shipping_policy, linearLayoutShippingPolicies, false);
								textViewShippingPolicyTitle = viewShippingPolicy.findViewById(R.id.item_shipping_policy_title);
								textViewShippingPolicyTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

								String description = shippingPolicyRange.getDescription();

								// Drops a leading three-character " & " joiner so each range reads
								// on its own, e.g. " & $10 over 2kg" becomes "$10 over 2kg".
								if (description.startsWith(" & "))
								{
									description = description.substring(3);
								}

								// Bolds the formatted range price inside the description, in the
								// same way as the constraint row.
								textViewShippingPolicyTitle.setText(Html.fromHtml(description.replace( shippingPolicyRange.getFormatted_price(),  "<font color='black'; font-weight: bold;><strong>" +  shippingPolicyRange.getFormatted_price() + "</strong></font>") ));

								// The total matches the constraint row's total, e.g. 2 ranges with
								// a constraint row are labelled 2 of 3 and 3 of 3, and without one
								// 1 of 2 and 2 of 2.
								viewShippingPolicy.setContentDescription("Shipping range " + ishipping  + " out of " + ((constraint.length() > 0 ) ? (shippingPolicyMethod.getRanges().size() + 1) : shippingPolicyMethod.getRanges().size()) + ". " + textViewShippingPolicyTitle.getText() + ",  ");

								linearLayoutShippingPolicies.addView(viewShippingPolicy);
							}
						}
						// end shipping policies

						viewShippingPolicyParent = viewPolicy.findViewById(R.id.item_shipping_policies_parent);
						// Announces the method's position, title and description text as one
						// accessibility label on the row's parent view.
						viewShippingPolicyParent.setContentDescription("Shipping method " + i + " out of " + shippingPolicy.getMethods().size() + ". " + textViewTitle.getText() + " heading. " + textViewDesc.getText());

						linearLayout.addView(viewPolicy);
					}

				}
				else
				{
					linearLayout.setVisibility(View.GONE);
				}
			}
			else
			{
				linearLayout.setVisibility(View.GONE);
			}

			// Until setShippingPolicies has been called, the destination country row is hidden.
			if(shippingPoliciesFetched == false)
			{
				view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_to).setVisibility(View.GONE);
			}

			// Once policies are fetched, a null or empty list hides the destination row and shows
			// the error panel, whose button asks the callback to contact the seller.
			if( (shippingPolicies == null || shippingPolicies.getPolicies() == null || shippingPolicies.getPolicies().size() == 0) && shippingPoliciesFetched == true)
			{
				view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_to).setVisibility(View.GONE);
				view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_error).setVisibility(View.VISIBLE);

				((TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_error_title)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
				((TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_error_text)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				((TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_error_button_text)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

				view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_error_button).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						callback.contactSeller();
					}
				});
			}
		}
		else
		{
			inflatedView = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_marketplace_seller_terms_slide, container, false);
			view = inflatedView; // second view, seller terms

			((TextView) view.findViewById(R.id.fragment_marketplace_seller_terms_slide_payment_methods_title)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));

			LinearLayout linearLayout = view.findViewById(R.id.fragment_marketplace_seller_terms_slide_payment_methods_content);
			linearLayout.removeAllViews(); // empties the stack
			// Title and rows appear only for a non-empty list; the counter i feeds each row's "i
			// out of n" label.
			if ( sellerProfile != null  && sellerProfile.getPayment_methods() != null && sellerProfile.getPayment_methods().size() > 0)
			{
				view.findViewById(R.id.fragment_marketplace_seller_terms_slide_payment_methods_title).setVisibility(View.VISIBLE);

				int i = 0;

				for (String paymentMethod : sellerProfile.getPayment_methods())
				{
					i = i + 1;

					// start: payment methods
					View viewRow = LayoutInflater.from(container.getContext()).inflate(R.layout.item_row_1_text, linearLayout, false);

					TextView textViewIcon = viewRow.findViewById(R.id.fragment_item_row_1_text_icon);
					TextView textViewTitle = viewRow.findViewById(R.id.fragment_item_row_1_text_title);

					// The icon is chosen by comparing the lower-cased name against fixed names,
					// and toLowerCase here uses the default locale.
					textViewIcon.setTextColor(androidx.core.content.ContextCompat.getColor(container.getContext(), R.color.myGrayDarker40));
					textViewIcon.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Awesome));

					// paypal
					if (paymentMethod.toLowerCase().equals("paypal") || paymentMethod.toLowerCase().equals("paypal commerce"))
					{
						textViewIcon.setText("\uf1f4");
					}
					// credit card
					else if(paymentMethod.toLowerCase().equals("credit card"))
					{
						textViewIcon.setText("\uf09d");
					}
					// wire transfer
					else if (paymentMethod.toLowerCase().equals("bank transfer"))
					{
						textViewIcon.setText("\uf19c");
					}
					// check, money order, cashiers check, cash, skrill
					else if (paymentMethod.toLowerCase().equals("check") ||
							paymentMethod.toLowerCase().equals("money order") ||
							paymentMethod.toLowerCase().equals("cashiers check") ||
							paymentMethod.toLowerCase().equals("cash") ||
							paymentMethod.toLowerCase().equals("skrill"))
					{
						textViewIcon.setText("\uf0d6");
					}
					else
					{
						// An unmatched name is logged at error level and shown with the fallback
						// glyph; the row still displays the raw name.
						Log.e("payment method", paymentMethod);
						textViewIcon.setText("\uf059");
					}
					textViewTitle.setText( paymentMethod );
					textViewTitle.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Regular));

					viewRow.setContentDescription(textViewTitle.getText() + ". " + i + " out of " + sellerProfile.getPayment_methods().size());

					linearLayout.addView(viewRow);
				}
			}
			else
			{
				view.findViewById(R.id.fragment_marketplace_seller_terms_slide_payment_methods_title).setVisibility(View.GONE);
			}
			// end: payment methods

			// start: cancellation
			if (sellerProfile != null && sellerProfile.getAutomatic_cancelation_policy() != null &&
					sellerProfile.getAutomatic_cancelation_policy().isEnabled() &&
					sellerProfile.getAutomatic_cancelation_policy().getDays() != null &&
					sellerProfile.getAutomatic_cancelation_policy().getDays() > 0)
			{
				// Shown only when the policy exists, is enabled and has a positive day count;
				// otherwise the section keeps its layout visibility.
				view.findViewById(R.id.fragment_marketplace_seller_terms_slide_cancellation).setVisibility(View.VISIBLE);

				((TextView) view.findViewById(R.id.fragment_marketplace_seller_terms_slide_cancellation_title)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
				TextView textViewCancellationText = (TextView) view.findViewById(R.id.fragment_marketplace_seller_terms_slide_cancellation_text);
				textViewCancellationText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				// The day count is bolded through HTML, e.g. 7 renders "...within 7 days." with "7
				// days" in bold.
				textViewCancellationText.setText( Html.fromHtml(  "Orders will be cancelled if payment is not received within <strong><font color='" + "black" + "'>" + sellerProfile.getAutomatic_cancelation_policy().getDays() + " days</font></strong>. ") );
			}
			// end: cancellation

			// start: terms
			if ( sellerProfile != null && sellerProfile.getTerms_formatted() != null && sellerProfile.getTerms_formatted().length() > 0)
			{
				view.findViewById(R.id.fragment_marketplace_seller_terms_slide_terms).setVisibility(View.VISIBLE);

				((TextView) view.findViewById(R.id.fragment_marketplace_seller_terms_slide_terms_title)).setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Bold));
				TextView textViewCancellationText = (TextView) view.findViewById(R.id.fragment_marketplace_seller_terms_slide_terms_text);
				textViewCancellationText.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));
				// Terms are parsed as HTML and then flattened to trimmed plain text, so markup
				// styling is dropped and only the text stays.
				textViewCancellationText.setText(Html.fromHtml(sellerProfile.getTerms_formatted()).toString().trim());
			}
			// end: terms
		}

		// The page must be attached here; the returned view then serves as the key that
		// isViewFromObject matches.
		container.addView(view);

		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// Pages are keyed by their root view, so identity comparison is enough.
		return view == object;
	}

	/**
	 * callback set
	 */
	public interface SellerShippingTermsCallback
	{
		/**
		 * Triggered by the empty-address panel's button.
		 */
		void editAccountAddress();
		/**
		 * Triggered by the destination row's button on the shipping page.
		 */
		void selectCountry();
		/**
		 * Resolves the stored country name for the flag; returning null hides the flag.
		 */
		Country getCountryByName(String name);
		/**
		 * Triggered by the no-policies error panel's button.
		 */
		void contactSeller();
	}

	/**
	 * sets address empty
	 */
	public void setAddressEmpty(boolean addressEmpty)
	{
		// Takes effect only when pages are re-instantiated, e.g. after notifyDataSetChanged.
		this.addressEmpty = addressEmpty;
	}

	/**
	 * sets country name
	 */
	public void setCountryName(String countryName)
	{
		// Used for both the displayed country text and the policy lookup, on the next rebuild.
		this.countryName = countryName;
	}

	/**
	 * seller profile
	 */
	public void setSellerProfile(SellerProfile sellerProfile)
	{
		// Feeds the payment methods, cancellation and terms sections of the second page.
		this.sellerProfile = sellerProfile;
	}

	/**
	 * shipping policies
	 */
	public void setShippingPolicies(ShippingPolicies shippingPolicies)
	{
		this.shippingPolicies = shippingPolicies;
		// Marks policies as fetched even when null is passed, which shows the error panel instead
		// of only hiding the destination row.
		this.shippingPoliciesFetched = true;
	}
}
