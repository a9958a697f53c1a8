/*
 * Holds typed references to the ten views of the offer_row layout and to its LinearLayout root.
 * Either inflate method inflates the layout and passes the root to bind, and bind can also wrap a
 * tree inflated by other code. bind resolves the IDs one after another and returns a binding only
 * if all are present. Otherwise it throws a NullPointerException naming the first one not found.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OfferRowBinding implements ViewBinding {

	private final LinearLayout	rootView;

	/**
	 * Like the other view fields, this one is set once by the constructor and is non-null on any
	 * binding bind returns, because the constructor runs only after the last null check.
	 */
	public final TextView		offerRowBuyer;

	public final TextView		offerRowBuyerBy;

	public final LinearLayout	offerRowClick;

	public final TextView		offerRowDate;

	public final ImageView		offerRowImage;

	public final TextView		offerRowPrice;

	public final LinearLayout	offerRowStatus;

	public final TextView		offerRowStatusIcon;

	public final TextView		offerRowStatusText;

	public final TextView		offerRowTitle;

	private OfferRowBinding (
		final LinearLayout rootView,
		final TextView offerRowBuyer,
		final TextView offerRowBuyerBy,
		final LinearLayout offerRowClick,
		final TextView offerRowDate,
		final ImageView offerRowImage,
		final TextView offerRowPrice,
		final LinearLayout offerRowStatus,
		final TextView offerRowStatusIcon,
		final TextView offerRowStatusText,
		final TextView offerRowTitle )
	{
		this.rootView = rootView;
		this.offerRowBuyer = offerRowBuyer;
		this.offerRowBuyerBy = offerRowBuyerBy;
		this.offerRowClick = offerRowClick;
		this.offerRowDate = offerRowDate;
		this.offerRowImage = offerRowImage;
		this.offerRowPrice = offerRowPrice;
		this.offerRowStatus = offerRowStatus;
		this.offerRowStatusIcon = offerRowStatusIcon;
		this.offerRowStatusText = offerRowStatusText;
		this.offerRowTitle = offerRowTitle;
	}

	/**
	 * Lookups run in the order of the nested checks, offer_row_buyer first and offer_row_title
	 * last, and the first null ends the search.
	 */
	public static OfferRowBinding bind ( final View rootView ) {
		// On a missing view, id holds the ID that is reported after leaving the block.
		int id;
		missingId: {
			id = R.id.offer_row_buyer;
			final TextView offerRowBuyer = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (offerRowBuyer != null) {
				id = R.id.offer_row_buyer_by;
				final TextView offerRowBuyerBy = (TextView) ViewBindings.findChildViewById(rootView, id);
				if (offerRowBuyerBy != null) {
					id = R.id.offer_row_click;
					final LinearLayout offerRowClick = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
					if (offerRowClick != null) {
						id = R.id.offer_row_date;
						final TextView offerRowDate = (TextView) ViewBindings.findChildViewById(rootView, id);
						if (offerRowDate != null) {
							id = R.id.offer_row_image;
							final ImageView offerRowImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
							if (offerRowImage != null) {
								id = R.id.offer_row_price;
								final TextView offerRowPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
								if (offerRowPrice != null) {
									id = R.id.offer_row_status;
									final LinearLayout offerRowStatus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
									if (offerRowStatus != null) {
										id = R.id.offer_row_status_icon;
										final TextView offerRowStatusIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
										if (offerRowStatusIcon != null) {
											id = R.id.offer_row_status_text;
											final TextView offerRowStatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
											if (offerRowStatusText != null) {
												id = R.id.offer_row_title;
												final TextView offerRowTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
												if (offerRowTitle != null) {
													// The root cast requires a LinearLayout root; a root
													// of another type throws ClassCastException here,
													// after all ten views were found.
													return new OfferRowBinding((LinearLayout) rootView, offerRowBuyer, offerRowBuyerBy, offerRowClick, offerRowDate, offerRowImage,
														offerRowPrice, offerRowStatus, offerRowStatusIcon, offerRowStatusText, offerRowTitle);
												}
												// Jumps past the return with id left on the view
												// that was not found.
												break missingId;
											}
											break missingId;
										}
										break missingId;
									}
									break missingId;
								}
								break missingId;
							}
							break missingId;
						}
						break missingId;
					}
					break missingId;
				}
				break missingId;
			}
			break missingId;
		}
		// Example: if only offer_row_status_icon is missing, the seven earlier lookups pass, and
		// the message names R.id.offer_row_status_icon as resolved by getResourceName.
		final String missingId2 = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
	}

	public static OfferRowBinding inflate ( final LayoutInflater inflater ) {
		// Shorthand for inflating with no parent and no attachment; the caller is left to add the
		// root to a view hierarchy.
		return OfferRowBinding.inflate(inflater, null, false);
	}

	public static OfferRowBinding inflate (
		final LayoutInflater inflater,
		final ViewGroup parent,
		final boolean attachToParent )
	{
		// The parent is given to the inflater only for layout params; attachToRoot false keeps the
		// inflater from adding the root itself.
		final View root = inflater.inflate(R.layout.offer_row, parent, false);
		if (attachToParent) {
			// Throws NullPointerException when attachToParent is true and parent is null.
			parent.addView(root);
		}
		return OfferRowBinding.bind(root);
	}

	@Override
	public LinearLayout getRoot ( ) {
		return this.rootView;
	}
}
