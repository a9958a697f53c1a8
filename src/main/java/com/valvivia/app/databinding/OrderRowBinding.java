/*
 * Binds the views of the order_row layout, including a CardView, to typed fields. The inflate
 * methods inflate the layout and call bind on its root. bind resolves each ID in turn and throws
 * if any is missing, naming the first ID it could not find. The root itself is exposed twice,
 * through getRoot and as the orderRoot field.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OrderRowBinding implements ViewBinding {

	private final RelativeLayout	rootView;

	public final CardView			orderCard;

	/**
	 * The same object as rootView: bind passes the cast root for both constructor arguments.
	 */
	public final RelativeLayout		orderRoot;

	public final TextView			orderRowArtist;

	public final LinearLayout		orderRowClick;

	public final ImageView			orderRowImage;

	public final TextView			orderRowNumber;

	public final LinearLayout		orderRowStatus;

	public final TextView			orderRowStatusIcon;

	public final TextView			orderRowStatusText;

	public final TextView			orderRowTitle;

	public final TextView			orderRowType;

	/**
	 * Called only from bind once all ten child lookups returned non-null, so no child view field
	 * is null.
	 */
	private OrderRowBinding (
		final RelativeLayout rootView,
		final CardView orderCard,
		final RelativeLayout orderRoot,
		final TextView orderRowArtist,
		final LinearLayout orderRowClick,
		final ImageView orderRowImage,
		final TextView orderRowNumber,
		final LinearLayout orderRowStatus,
		final TextView orderRowStatusIcon,
		final TextView orderRowStatusText,
		final TextView orderRowTitle,
		final TextView orderRowType )
	{
		this.rootView = rootView;
		this.orderCard = orderCard;
		this.orderRoot = orderRoot;
		this.orderRowArtist = orderRowArtist;
		this.orderRowClick = orderRowClick;
		this.orderRowImage = orderRowImage;
		this.orderRowNumber = orderRowNumber;
		this.orderRowStatus = orderRowStatus;
		this.orderRowStatusIcon = orderRowStatusIcon;
		this.orderRowStatusText = orderRowStatusText;
		this.orderRowTitle = orderRowTitle;
		this.orderRowType = orderRowType;
	}

	/**
	 * Child views are found by ID and cast to their field types; a view with a matching ID but
	 * another class fails with ClassCastException.
	 */
	public static OrderRowBinding bind ( final View rootView ) {
		// On a missing view, id holds the ID that is reported after leaving the block.
		int id;
		missingId: {
			id = R.id.order_card;
			final CardView orderCard = (CardView) ViewBindings.findChildViewById(rootView, id);
			if (orderCard != null) {
				// The root is cast only after order_card is found, so a root of the wrong type
				// with no order_card reports the missing ID instead of a ClassCastException. From
				// here on a RelativeLayout root is required.
				final RelativeLayout orderRoot = (RelativeLayout) rootView;
				id = R.id.order_row_artist;
				final TextView orderRowArtist = (TextView) ViewBindings.findChildViewById(rootView, id);
				if (orderRowArtist != null) {
					id = R.id.order_row_click;
					final LinearLayout orderRowClick = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
					if (orderRowClick != null) {
						id = R.id.order_row_image;
						final ImageView orderRowImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
						if (orderRowImage != null) {
							id = R.id.order_row_number;
							final TextView orderRowNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
							if (orderRowNumber != null) {
								id = R.id.order_row_status;
								final LinearLayout orderRowStatus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
								if (orderRowStatus != null) {
									id = R.id.order_row_status_icon;
									final TextView orderRowStatusIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
									if (orderRowStatusIcon != null) {
										id = R.id.order_row_status_text;
										final TextView orderRowStatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
										if (orderRowStatusText != null) {
											id = R.id.order_row_title;
											final TextView orderRowTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
											if (orderRowTitle != null) {
												id = R.id.order_row_type;
												final TextView orderRowType = (TextView) ViewBindings.findChildViewById(rootView, id);
												if (orderRowType != null) {
													return new OrderRowBinding(orderRoot, orderCard, orderRoot, orderRowArtist, orderRowClick, orderRowImage, orderRowNumber,
														orderRowStatus, orderRowStatusIcon, orderRowStatusText, orderRowTitle, orderRowType);
												}
												// Reached when order_row_type was not found; id
												// still names it for the message after the block.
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
		// Example: if order_card is missing, the block ends after its first lookup with id at
		// R.id.order_card, the root is never cast, and the message names order_card.
		final String missingId2 = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
	}

	public static OrderRowBinding inflate ( final LayoutInflater inflater ) {
		// No parent and no attachment: the caller adds the returned root to a hierarchy itself.
		return OrderRowBinding.inflate(inflater, null, false);
	}

	public static OrderRowBinding inflate (
		final LayoutInflater inflater,
		final ViewGroup parent,
		final boolean attachToParent )
	{
		// attachToRoot is false so that the inflater returns the layout root, and attachment is
		// left to the addView call below.
		final View root = inflater.inflate(R.layout.order_row, parent, false);
		if (attachToParent) {
			// Needs a non-null parent whenever attachToParent is true.
			parent.addView(root);
		}
		return OrderRowBinding.bind(root);
	}

	@Override
	public RelativeLayout getRoot ( ) {
		return this.rootView;
	}
}
