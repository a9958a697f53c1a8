/*
 * Gives callers typed references to the nine views of the navigation_row layout and to its root.
 * The inflate methods inflate the layout and hand the root to bind, which can also be called on a
 * view tree built elsewhere. bind looks the child IDs up in a fixed order and builds the binding
 * only when every one is found. Otherwise it throws, naming the first missing ID.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NavigationRowBinding implements ViewBinding {

	private final RelativeLayout	rootView;

	/**
	 * Each view field is set once by the private constructor, which only bind calls after all its
	 * lookups returned non-null, so none is null on a built binding.
	 */
	public final LinearLayout		navigationDrawerRowIndicator;

	public final ImageView			navigationRowIcon;

	public final RelativeLayout		navigationRowIconIndicator;

	public final ImageView			navigationRowIconMore;

	public final TextView			navigationRowIconText;

	public final LinearLayout		navigationRowNumber;

	public final LinearLayout		navigationRowNumberSpacer;

	public final TextView			navigationRowNumberValue;

	public final TextView			navigationRowTitle;

	private NavigationRowBinding (
		final RelativeLayout rootView,
		final LinearLayout navigationDrawerRowIndicator,
		final ImageView navigationRowIcon,
		final RelativeLayout navigationRowIconIndicator,
		final ImageView navigationRowIconMore,
		final TextView navigationRowIconText,
		final LinearLayout navigationRowNumber,
		final LinearLayout navigationRowNumberSpacer,
		final TextView navigationRowNumberValue,
		final TextView navigationRowTitle )
	{
		this.rootView = rootView;
		this.navigationDrawerRowIndicator = navigationDrawerRowIndicator;
		this.navigationRowIcon = navigationRowIcon;
		this.navigationRowIconIndicator = navigationRowIconIndicator;
		this.navigationRowIconMore = navigationRowIconMore;
		this.navigationRowIconText = navigationRowIconText;
		this.navigationRowNumber = navigationRowNumber;
		this.navigationRowNumberSpacer = navigationRowNumberSpacer;
		this.navigationRowNumberValue = navigationRowNumberValue;
		this.navigationRowTitle = navigationRowTitle;
	}

	/**
	 * Each found view is cast to its field's widget type, so a view with the right ID but another
	 * type fails with ClassCastException.
	 */
	public static NavigationRowBinding bind ( final View rootView ) {
		// On a missing view, id holds the ID that is reported after leaving the block.
		int id;
		missingId: {
			id = R.id.navigation_drawer_row_indicator;
			final LinearLayout navigationDrawerRowIndicator = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (navigationDrawerRowIndicator != null) {
				id = R.id.navigation_row_icon;
				final ImageView navigationRowIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
				if (navigationRowIcon != null) {
					id = R.id.navigation_row_icon_indicator;
					final RelativeLayout navigationRowIconIndicator = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
					if (navigationRowIconIndicator != null) {
						id = R.id.navigation_row_icon_more;
						final ImageView navigationRowIconMore = (ImageView) ViewBindings.findChildViewById(rootView, id);
						if (navigationRowIconMore != null) {
							id = R.id.navigation_row_icon_text;
							final TextView navigationRowIconText = (TextView) ViewBindings.findChildViewById(rootView, id);
							if (navigationRowIconText != null) {
								id = R.id.navigation_row_number;
								final LinearLayout navigationRowNumber = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
								if (navigationRowNumber != null) {
									id = R.id.navigation_row_number_spacer;
									final LinearLayout navigationRowNumberSpacer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
									if (navigationRowNumberSpacer != null) {
										id = R.id.navigation_row_number_value;
										final TextView navigationRowNumberValue = (TextView) ViewBindings.findChildViewById(rootView, id);
										if (navigationRowNumberValue != null) {
											id = R.id.navigation_row_title;
											final TextView navigationRowTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
											if (navigationRowTitle != null) {
												// Reached only when all nine lookups succeeded;
												// rootView must be a RelativeLayout or this cast
												// throws.
												return new NavigationRowBinding((RelativeLayout) rootView, navigationDrawerRowIndicator, navigationRowIcon,
													navigationRowIconIndicator, navigationRowIconMore, navigationRowIconText, navigationRowNumber, navigationRowNumberSpacer,
													navigationRowNumberValue, navigationRowTitle);
											}
											// Every break leaves the block with id still holding
											// the lookup that returned null, so the first missing
											// view is the one reported.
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
		// Example: with navigation_row_number absent, five lookups pass and id is
		// R.id.navigation_row_number, so the message ends with that resource's package:type/entry
		// name from getResourceName.
		final String missingId2 = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
	}

	public static NavigationRowBinding inflate ( final LayoutInflater inflater ) {
		// A null parent with no attachment leaves the root without layout params from a parent.
		return NavigationRowBinding.inflate(inflater, null, false);
	}

	public static NavigationRowBinding inflate (
		final LayoutInflater inflater,
		final ViewGroup parent,
		final boolean attachToParent )
	{
		// attachToRoot is always false here, so attachment is decided by the flag below rather
		// than by the inflater.
		final View root = inflater.inflate(R.layout.navigation_row, parent, false);
		// parent must be non-null when attachToParent is true, as addView is called on it.
		if (attachToParent) {
			parent.addView(root);
		}
		// Binding happens after any attachment, so a missing view throws with the root already
		// added to parent.
		return NavigationRowBinding.bind(root);
	}

	@Override
	public RelativeLayout getRoot ( ) {
		return this.rootView;
	}
}
