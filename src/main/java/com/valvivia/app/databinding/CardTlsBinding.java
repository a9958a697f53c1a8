/*
 * Binds the card_tls layout, a LinearLayout root holding one TextView, card_tls_text, which bind
 * looks up once either inflate overload has built the tree.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardTlsBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final TextView cardTlsText;

    private CardTlsBinding(LinearLayout rootView, TextView cardTlsText) {
        this.rootView = rootView;
        this.cardTlsText = cardTlsText;
    }

    @NonNull
    public static CardTlsBinding bind(@NonNull View rootView) {
        int id = R.id.card_tls_text;
        TextView cardTlsText = ViewBindings.findChildViewById(rootView, id);
        if (cardTlsText == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));}

        return new CardTlsBinding((LinearLayout) rootView, cardTlsText);
    }

    @NonNull
    public static CardTlsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    /**
     * The layout is inflated against parent without attaching, so parent can set its layout
     * params, and it is added only when attachToParent is true.
     */
    @NonNull
    public static CardTlsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(R.layout.card_tls, parent, false);
        if (attachToParent) {
            parent.addView(view);}

        return bind(view);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootView;
    }
}
