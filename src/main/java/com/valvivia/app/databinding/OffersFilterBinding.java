/*
 * Binds the five TextViews of the offers_filter layout, whose root is a RelativeLayout. The
 * inflate methods inflate the layout and pass the root to bind. bind checks the IDs in order and
 * either returns a binding holding all five or throws, naming the first missing one.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OffersFilterBinding implements ViewBinding {

	private final RelativeLayout	rootView;

	/**
	 * All five view fields are non-null once construction succeeds, since bind calls the
	 * constructor only after every lookup found a view.
	 */
	public final TextView			offersFilterAccepted;

	public final TextView			offersFilterAll;

	public final TextView			offersFilterDeclined;

	public final TextView			offersFilterExpired;

	public final TextView			offersFilterPending;

	private OffersFilterBinding (
		final RelativeLayout rootView,
		final TextView offersFilterAccepted,
		final TextView offersFilterAll,
		final TextView offersFilterDeclined,
		final TextView offersFilterExpired,
		final TextView offersFilterPending )
	{
		this.rootView = rootView;
		this.offersFilterAccepted = offersFilterAccepted;
		this.offersFilterAll = offersFilterAll;
		this.offersFilterDeclined = offersFilterDeclined;
		this.offersFilterExpired = offersFilterExpired;
		this.offersFilterPending = offersFilterPending;
	}

	/**
	 * Any View may be passed, but the result needs a RelativeLayout root holding the five IDs as
	 * TextViews; otherwise a ClassCastException or NullPointerException follows.
	 */
	public static OffersFilterBinding bind ( final View rootView ) {
		// On a missing view, id holds the ID that is reported after leaving the block.
		int id;
		missingId: {
			id = R.id.offers_filter_accepted;
			final TextView offersFilterAccepted = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (offersFilterAccepted != null) {
				id = R.id.offers_filter_all;
				final TextView offersFilterAll = (TextView) ViewBindings.findChildViewById(rootView, id);
				if (offersFilterAll != null) {
					id = R.id.offers_filter_declined;
					final TextView offersFilterDeclined = (TextView) ViewBindings.findChildViewById(rootView, id);
					if (offersFilterDeclined != null) {
						id = R.id.offers_filter_expired;
						final TextView offersFilterExpired = (TextView) ViewBindings.findChildViewById(rootView, id);
						if (offersFilterExpired != null) {
							id = R.id.offers_filter_pending;
							final TextView offersFilterPending = (TextView) ViewBindings.findChildViewById(rootView, id);
							if (offersFilterPending != null) {
								return new OffersFilterBinding((RelativeLayout) rootView, offersFilterAccepted, offersFilterAll, offersFilterDeclined, offersFilterExpired,
									offersFilterPending);
							}
							// Reached when the first four views were found but
							// offers_filter_pending was not, so id names it for the message below.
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
		// getResourceName turns the numeric ID into its full resource name for the exception text.
		final String missingId2 = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
	}

	public static OffersFilterBinding inflate ( final LayoutInflater inflater ) {
		return OffersFilterBinding.inflate(inflater, null, false);
	}

	public static OffersFilterBinding inflate (
		final LayoutInflater inflater,
		final ViewGroup parent,
		final boolean attachToParent )
	{
		// Inflating against parent with attachToRoot false gives the root layout params from
		// parent without adding it.
		final View root = inflater.inflate(R.layout.offers_filter, parent, false);
		// parent has to be non-null when attachToParent is true.
		if (attachToParent) {
			parent.addView(root);
		}
		return OffersFilterBinding.bind(root);
	}

	@Override
	public RelativeLayout getRoot ( ) {
		return this.rootView;
	}
}
