/*
 * Gives typed access to the views of the orders_filter layout, whose IDs come in three groups,
 * archived, sorting and status, each with a LinearLayout container and two TextViews. Either
 * inflate method inflates the layout and passes its root to bind, which checks all nine IDs in a
 * fixed order. bind returns a binding only when every view is present. Otherwise it throws a
 * NullPointerException naming the first absent ID.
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

public final class OrdersFilterBinding implements ViewBinding {

	private final LinearLayout	rootView;

	/**
	 * The view fields are assigned once in the constructor and are non-null on every binding bind
	 * returns.
	 */
	public final LinearLayout	ordersFilterArchived;

	public final TextView		ordersFilterArchivedText;

	public final TextView		ordersFilterArchivedTitle;

	public final LinearLayout	ordersFilterSorting;

	public final TextView		ordersFilterSortingText;

	public final TextView		ordersFilterSortingTitle;

	public final LinearLayout	ordersFilterStatus;

	public final TextView		ordersFilterStatusText;

	public final TextView		ordersFilterStatusTitle;

	/**
	 * Private so that bind, which checks each view first, is the only way to build a binding.
	 */
	private OrdersFilterBinding (
		final LinearLayout rootView,
		final LinearLayout ordersFilterArchived,
		final TextView ordersFilterArchivedText,
		final TextView ordersFilterArchivedTitle,
		final LinearLayout ordersFilterSorting,
		final TextView ordersFilterSortingText,
		final TextView ordersFilterSortingTitle,
		final LinearLayout ordersFilterStatus,
		final TextView ordersFilterStatusText,
		final TextView ordersFilterStatusTitle )
	{
		this.rootView = rootView;
		this.ordersFilterArchived = ordersFilterArchived;
		this.ordersFilterArchivedText = ordersFilterArchivedText;
		this.ordersFilterArchivedTitle = ordersFilterArchivedTitle;
		this.ordersFilterSorting = ordersFilterSorting;
		this.ordersFilterSortingText = ordersFilterSortingText;
		this.ordersFilterSortingTitle = ordersFilterSortingTitle;
		this.ordersFilterStatus = ordersFilterStatus;
		this.ordersFilterStatusText = ordersFilterStatusText;
		this.ordersFilterStatusTitle = ordersFilterStatusTitle;
	}

	/**
	 * Lookups go archived, then sorting, then status, with container before text before title in
	 * each group, and stop at the first ID that finds nothing.
	 */
	public static OrdersFilterBinding bind ( final View rootView ) {
		// On a missing view, id holds the ID that is reported after leaving the block.
		int id;
		missingId: {
			id = R.id.orders_filter_archived;
			final LinearLayout ordersFilterArchived = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (ordersFilterArchived != null) {
				id = R.id.orders_filter_archived_text;
				final TextView ordersFilterArchivedText = (TextView) ViewBindings.findChildViewById(rootView, id);
				if (ordersFilterArchivedText != null) {
					id = R.id.orders_filter_archived_title;
					final TextView ordersFilterArchivedTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
					if (ordersFilterArchivedTitle != null) {
						id = R.id.orders_filter_sorting;
						final LinearLayout ordersFilterSorting = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
						if (ordersFilterSorting != null) {
							id = R.id.orders_filter_sorting_text;
							final TextView ordersFilterSortingText = (TextView) ViewBindings.findChildViewById(rootView, id);
							if (ordersFilterSortingText != null) {
								id = R.id.orders_filter_sorting_title;
								final TextView ordersFilterSortingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
								if (ordersFilterSortingTitle != null) {
									id = R.id.orders_filter_status;
									final LinearLayout ordersFilterStatus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
									if (ordersFilterStatus != null) {
										id = R.id.orders_filter_status_text;
										final TextView ordersFilterStatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
										if (ordersFilterStatusText != null) {
											id = R.id.orders_filter_status_title;
											final TextView ordersFilterStatusTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
											if (ordersFilterStatusTitle != null) {
												// The root is cast to LinearLayout only here, after
												// all nine lookups; a root of another type throws
												// ClassCastException.
												return new OrdersFilterBinding((LinearLayout) rootView, ordersFilterArchived, ordersFilterArchivedText, ordersFilterArchivedTitle,
													ordersFilterSorting, ordersFilterSortingText, ordersFilterSortingTitle, ordersFilterStatus, ordersFilterStatusText,
													ordersFilterStatusTitle);
											}
											// Exits the labeled block with id unchanged, so the
											// message below names orders_filter_status_title.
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
		// Example: with orders_filter_sorting_text missing, the four earlier lookups pass, and the
		// exception reads Missing required view with ID: followed by that ID's full resource name.
		final String missingId2 = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
	}

	public static OrdersFilterBinding inflate ( final LayoutInflater inflater ) {
		// Uses a null parent and false, so the root comes back unattached and without layout
		// params from a parent.
		return OrdersFilterBinding.inflate(inflater, null, false);
	}

	public static OrdersFilterBinding inflate (
		final LayoutInflater inflater,
		final ViewGroup parent,
		final boolean attachToParent )
	{
		// Returns the layout root itself because attachToRoot is false; the parent only supplies
		// layout params.
		final View root = inflater.inflate(R.layout.orders_filter, parent, false);
		if (attachToParent) {
			// A null parent with attachToParent true throws NullPointerException here.
			parent.addView(root);
		}
		return OrdersFilterBinding.bind(root);
	}

	@Override
	public LinearLayout getRoot ( ) {
		return this.rootView;
	}
}
