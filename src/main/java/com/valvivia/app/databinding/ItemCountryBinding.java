package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.item_country, whose root must be a RelativeLayout.
 */
public final class ItemCountryBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final ImageView itemCountryFlag;
    public final TextView itemCountryName;

    private ItemCountryBinding(RelativeLayout rootView, ImageView itemCountryFlag, TextView itemCountryName) {
        this.rootView = rootView;
        this.itemCountryFlag = itemCountryFlag;
        this.itemCountryName = itemCountryName;
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ItemCountryBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup is passed only for layout params. The view is attached through addView when z is
     * true, which needs a non-null viewGroup.
     */
    public static ItemCountryBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.item_country, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ItemCountryBinding bind(View view) {
        View view2 = view;
        // i is updated before each lookup so the message names whichever view was missing first.
        int i = R.id.item_country_flag;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view2, R.id.item_country_flag);
        if (imageView != null) {
            i = R.id.item_country_name;
            TextView textView = (TextView) ViewBindings.findChildViewById(view2, R.id.item_country_name);
            if (textView != null) {
                return new ItemCountryBinding((RelativeLayout) view2, imageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
