/*
 * Holds typed references to the card_set_shipping_fee layout's LinearLayout root and its EditText
 * and TextView children. Either inflate overload builds the view tree from that layout and passes
 * it to bind, which finds each child by id and builds the holder. getRoot and getRootLayout both
 * return that same root.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardSetShippingFeeBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final EditText cardSetShippingFeeEdittext;

    public final TextView cardSetShippingFeeText;

    private CardSetShippingFeeBinding(LinearLayout rootView,
            EditText cardSetShippingFeeEdittext, TextView cardSetShippingFeeText) {
        this.rootView = rootView;
        this.cardSetShippingFeeEdittext = cardSetShippingFeeEdittext;
        this.cardSetShippingFeeText = cardSetShippingFeeText;
    }

    /**
     * Each lookup stores its id in id before searching, so a null result breaks out of the block
     * with id naming that view. For example, if the EditText is found but the TextView is not, the
     * message names card_set_shipping_fee_text. The cast fails unless the root is a LinearLayout.
     */
    public static CardSetShippingFeeBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.card_set_shipping_fee_edittext;
            EditText cardSetShippingFeeEdittext = ViewBindings.findChildViewById(view, id);
            if (cardSetShippingFeeEdittext == null) {
                break missingId;
            }
            id = R.id.card_set_shipping_fee_text;
            TextView cardSetShippingFeeText = ViewBindings.findChildViewById(view, id);
            if (cardSetShippingFeeText == null) {
                break missingId;
            }
            return new CardSetShippingFeeBinding((LinearLayout) view, cardSetShippingFeeEdittext, cardSetShippingFeeText);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static CardSetShippingFeeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public final View getRoot() {
        return getRootLayout();
    }

    /**
     * Inflates against parent without attaching, so parent can supply layout params, then adds the
     * root only when asked; attachToParent true needs a non-null parent.
     */
    public static CardSetShippingFeeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_set_shipping_fee, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public final LinearLayout getRootLayout() {
        return rootView;
    }
}
