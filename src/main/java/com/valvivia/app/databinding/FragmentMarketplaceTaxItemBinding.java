/*
 * Binds the fragment_marketplace_tax_item layout, whose root is a LinearLayout, to four TextView
 * references for its description, icon, text and title. Both inflate paths end in bind, which
 * checks the four ids in order and throws a NullPointerException naming the first one that is
 * absent.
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

public final class FragmentMarketplaceTaxItemBinding implements ViewBinding {
    public final TextView fragmentMarketplaceTaxItemDesc;
    /**
     * Declared as a TextView, so callers set its content through TextView methods.
     */
    public final TextView fragmentMarketplaceTaxItemIcon;
    public final TextView fragmentMarketplaceTaxItemText;
    public final TextView fragmentMarketplaceTaxItemTitle;
    private final LinearLayout rootView;

    private FragmentMarketplaceTaxItemBinding(LinearLayout rootView, TextView fragmentMarketplaceTaxItemDesc, TextView fragmentMarketplaceTaxItemIcon, TextView fragmentMarketplaceTaxItemText, TextView fragmentMarketplaceTaxItemTitle) {
        this.rootView = rootView;
        this.fragmentMarketplaceTaxItemDesc = fragmentMarketplaceTaxItemDesc;
        this.fragmentMarketplaceTaxItemIcon = fragmentMarketplaceTaxItemIcon;
        this.fragmentMarketplaceTaxItemText = fragmentMarketplaceTaxItemText;
        this.fragmentMarketplaceTaxItemTitle = fragmentMarketplaceTaxItemTitle;
    }

    public static FragmentMarketplaceTaxItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent set to true needs a non-null parent, since addView is then called on it; the
     * inflater itself never attaches the view.
     */
    public static FragmentMarketplaceTaxItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_marketplace_tax_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Checks run in the order desc, icon, text, title, and id2 tracks the current lookup. For
     * example, when only desc is found, the message names the icon id.
     */
    public static FragmentMarketplaceTaxItemBinding bind(View rootView) {
        int id2 = R.id.fragment_marketplace_tax_item_desc;
        TextView fragmentMarketplaceTaxItemDesc = (TextView) ViewBindings.findChildViewById(rootView, id2);
        if (fragmentMarketplaceTaxItemDesc != null) {
            id2 = R.id.fragment_marketplace_tax_item_icon;
            TextView fragmentMarketplaceTaxItemIcon = (TextView) ViewBindings.findChildViewById(rootView, id2);
            if (fragmentMarketplaceTaxItemIcon != null) {
                id2 = R.id.fragment_marketplace_tax_item_text;
                TextView fragmentMarketplaceTaxItemText = (TextView) ViewBindings.findChildViewById(rootView, id2);
                if (fragmentMarketplaceTaxItemText != null) {
                    id2 = R.id.fragment_marketplace_tax_item_title;
                    TextView fragmentMarketplaceTaxItemTitle = (TextView) ViewBindings.findChildViewById(rootView, id2);
                    if (fragmentMarketplaceTaxItemTitle != null) {
                        // The cast to LinearLayout fails with ClassCastException for any other
                        // root type.
                        return new FragmentMarketplaceTaxItemBinding((LinearLayout) rootView, fragmentMarketplaceTaxItemDesc, fragmentMarketplaceTaxItemIcon, fragmentMarketplaceTaxItemText, fragmentMarketplaceTaxItemTitle);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id2)));
    }
}
