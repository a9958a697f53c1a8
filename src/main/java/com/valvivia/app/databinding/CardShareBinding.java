/*
 * Wraps the card_share layout, whose root is a CardView, and exposes its children: a
 * RelativeLayout button, a ProgressBar icon, a button label, a GridLayout of covers and a shuffle
 * TextView. Inflating builds the tree from the layout and hands it to bind, which looks up all
 * five children by id. bind throws if any child is absent, so a returned binding has every field
 * non-null.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardShareBinding implements ViewBinding {

    private final CardView rootView;

    public final RelativeLayout cardShareButton;

    public final ProgressBar cardShareButtonIcon;

    public final TextView cardShareButtonText;

    public final GridLayout cardShareCoversGrid;

    public final TextView cardShareShuffle;

    private CardShareBinding(CardView rootView, RelativeLayout cardShareButton,
            ProgressBar cardShareButtonIcon, TextView cardShareButtonText,
            GridLayout cardShareCoversGrid, TextView cardShareShuffle) {
        this.rootView = rootView;
        this.cardShareButton = cardShareButton;
        this.cardShareButtonIcon = cardShareButtonIcon;
        this.cardShareButtonText = cardShareButtonText;
        this.cardShareCoversGrid = cardShareCoversGrid;
        this.cardShareShuffle = cardShareShuffle;
    }

    /**
     * The five lookups run in field order, and id is set before each one, so a null result breaks
     * to the throw holding the id of the first view not found. For instance, if the button and its
     * icon exist but card_share_button_text does not, the grid and shuffle are never looked up and
     * the message names card_share_button_text. The root must be a CardView or the cast throws.
     */
    public static CardShareBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.card_share_button;
            RelativeLayout cardShareButton = ViewBindings.findChildViewById(view, id);
            if (cardShareButton == null) {
                break missingId;
            }
            id = R.id.card_share_button_icon;
            ProgressBar cardShareButtonIcon = ViewBindings.findChildViewById(view, id);
            if (cardShareButtonIcon == null) {
                break missingId;
            }
            id = R.id.card_share_button_text;
            TextView cardShareButtonText = ViewBindings.findChildViewById(view, id);
            if (cardShareButtonText == null) {
                break missingId;
            }
            id = R.id.card_share_covers_grid;
            GridLayout cardShareCoversGrid = ViewBindings.findChildViewById(view, id);
            if (cardShareCoversGrid == null) {
                break missingId;
            }
            id = R.id.card_share_shuffle;
            TextView cardShareShuffle = ViewBindings.findChildViewById(view, id);
            if (cardShareShuffle == null) {
                break missingId;
            }
            return new CardShareBinding((CardView) view, cardShareButton, cardShareButtonIcon, cardShareButtonText, cardShareCoversGrid, cardShareShuffle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Passes a null parent, so the root gets no LayoutParams from a container until the caller
     * adds it somewhere.
     */
    public static CardShareBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public final View getRoot() {
        return getRootCardView();
    }

    /**
     * A true attachToParent with a null parent fails at addView.
     */
    public static CardShareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public final CardView getRootCardView() {
        return rootView;
    }
}
