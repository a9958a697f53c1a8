/*
 * Binds the single TextView orders_header_desc of the orders_header layout and its LinearLayout
 * root, with inflate methods that inflate the layout and pass the root to bind.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OrdersHeaderBinding implements ViewBinding {

	private final LinearLayout	rootView;

	public final TextView		ordersHeaderDesc;

	private OrdersHeaderBinding (
		final LinearLayout rootView,
		final TextView ordersHeaderDesc )
	{
		this.rootView = rootView;
		this.ordersHeaderDesc = ordersHeaderDesc;
	}

	/**
	 * With only one required view there is no labeled block: a missing orders_header_desc throws
	 * at once, with its full resource name in the message.
	 */
	public static OrdersHeaderBinding bind ( final View rootView ) {

		final TextView ordersHeaderDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.orders_header_desc);
		if (ordersHeaderDesc == null) {
			final String missingId = rootView.getResources().getResourceName(R.id.orders_header_desc);
			throw new NullPointerException("Missing required view with ID: ".concat(missingId));
		}

		// The root must be a LinearLayout or this cast throws ClassCastException.
		return new OrdersHeaderBinding((LinearLayout) rootView, ordersHeaderDesc);
	}

	public static OrdersHeaderBinding inflate ( final LayoutInflater inflater ) {
		return OrdersHeaderBinding.inflate(inflater, null, false);
	}

	public static OrdersHeaderBinding inflate (
		final LayoutInflater inflater,
		final ViewGroup parent,
		final boolean attachToParent )
	{
		// attachToRoot is false so the layout root is returned; attaching to a non-null parent is
		// done by addView below.
		final View root = inflater.inflate(R.layout.orders_header, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return OrdersHeaderBinding.bind(root);
	}

	@Override
	public LinearLayout getRoot ( ) {
		return this.rootView;
	}
}
