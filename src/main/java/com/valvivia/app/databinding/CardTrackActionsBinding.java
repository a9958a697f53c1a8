/*
 * Holds references to the views of the card_track_actions layout: a LinearLayout root, artist and
 * title TextViews, and four LinearLayouts (lastfm, master, release, share), each with a matching
 * ...Text TextView field. The inflate overloads build the tree and delegate to bind, which
 * resolves all ten children by id before the constructor runs. Callers can therefore use every
 * field without null checks. getRoot and getRootLayout return the same root object.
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

public final class CardTrackActionsBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final TextView cardTrackActionsArtist;

    public final LinearLayout cardTrackActionsLastfm;

    public final TextView cardTrackActionsLastfmText;

    public final LinearLayout cardTrackActionsMaster;

    public final TextView cardTrackActionsMasterText;

    public final LinearLayout cardTrackActionsRelease;

    public final TextView cardTrackActionsReleaseText;

    public final LinearLayout cardTrackActionsShare;

    public final TextView cardTrackActionsShareText;

    public final TextView cardTrackActionsTitle;

    /**
     * The constructor is private, so bind is the only way to build an instance. It stores the
     * references unchecked and relies on bind's null checks.
     */
    private CardTrackActionsBinding(LinearLayout rootView, TextView cardTrackActionsArtist,
            LinearLayout cardTrackActionsLastfm, TextView cardTrackActionsLastfmText,
            LinearLayout cardTrackActionsMaster, TextView cardTrackActionsMasterText,
            LinearLayout cardTrackActionsRelease, TextView cardTrackActionsReleaseText,
            LinearLayout cardTrackActionsShare, TextView cardTrackActionsShareText,
            TextView cardTrackActionsTitle) {
        this.rootView = rootView;
        this.cardTrackActionsArtist = cardTrackActionsArtist;
        this.cardTrackActionsLastfm = cardTrackActionsLastfm;
        this.cardTrackActionsLastfmText = cardTrackActionsLastfmText;
        this.cardTrackActionsMaster = cardTrackActionsMaster;
        this.cardTrackActionsMasterText = cardTrackActionsMasterText;
        this.cardTrackActionsRelease = cardTrackActionsRelease;
        this.cardTrackActionsReleaseText = cardTrackActionsReleaseText;
        this.cardTrackActionsShare = cardTrackActionsShare;
        this.cardTrackActionsShareText = cardTrackActionsShareText;
        this.cardTrackActionsTitle = cardTrackActionsTitle;
    }

    /**
     * Lookups run alphabetically by id, from artist to title, and each sets id first, so the throw
     * names the first missing view in that order. For example, if card_track_actions_master_text
     * is absent, the artist, lastfm, lastfm_text and master lookups succeed and the fifth returns
     * null. The break then skips the remaining five and the message names
     * card_track_actions_master_text. A view that exists with the wrong widget type is not caught
     * by the null checks; it fails with ClassCastException when its lookup result is assigned.
     */
    public static CardTrackActionsBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.card_track_actions_artist;
            TextView cardTrackActionsArtist = ViewBindings.findChildViewById(view, id);
            if (cardTrackActionsArtist == null) {
                break missingId;
            }
            id = R.id.card_track_actions_lastfm;
            LinearLayout cardTrackActionsLastfm = ViewBindings.findChildViewById(view, id);
            if (cardTrackActionsLastfm == null) {
                break missingId;
            }
            id = R.id.card_track_actions_lastfm_text;
            TextView cardTrackActionsLastfmText = ViewBindings.findChildViewById(view, id);
            if (cardTrackActionsLastfmText == null) {
                break missingId;
            }
            id = R.id.card_track_actions_master;
            LinearLayout cardTrackActionsMaster = ViewBindings.findChildViewById(view, id);
            if (cardTrackActionsMaster == null) {
                break missingId;
            }
            id = R.id.card_track_actions_master_text;
            TextView cardTrackActionsMasterText = ViewBindings.findChildViewById(view, id);
            if (cardTrackActionsMasterText == null) {
                break missingId;
            }
            id = R.id.card_track_actions_release;
            LinearLayout cardTrackActionsRelease = ViewBindings.findChildViewById(view, id);
            if (cardTrackActionsRelease == null) {
                break missingId;
            }
            id = R.id.card_track_actions_release_text;
            TextView cardTrackActionsReleaseText = ViewBindings.findChildViewById(view, id);
            if (cardTrackActionsReleaseText == null) {
                break missingId;
            }
            id = R.id.card_track_actions_share;
            LinearLayout cardTrackActionsShare = ViewBindings.findChildViewById(view, id);
            if (cardTrackActionsShare == null) {
                break missingId;
            }
            id = R.id.card_track_actions_share_text;
            TextView cardTrackActionsShareText = ViewBindings.findChildViewById(view, id);
            if (cardTrackActionsShareText == null) {
                break missingId;
            }
            id = R.id.card_track_actions_title;
            TextView cardTrackActionsTitle = ViewBindings.findChildViewById(view, id);
            if (cardTrackActionsTitle == null) {
                break missingId;
            }
            // This is reached only when all ten lookups are non-null. The root cast throws
            // ClassCastException if the layout root is not a LinearLayout.
            return new CardTrackActionsBinding((LinearLayout) view, cardTrackActionsArtist, cardTrackActionsLastfm, cardTrackActionsLastfmText, cardTrackActionsMaster, cardTrackActionsMasterText, cardTrackActionsRelease, cardTrackActionsReleaseText, cardTrackActionsShare, cardTrackActionsShareText, cardTrackActionsTitle);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * No parent is given, so the root's layout_ attributes produce no LayoutParams here.
     */
    public static CardTrackActionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public final View getRoot() {
        return getRootLayout();
    }

    /**
     * Inflating against parent with attach false lets the parent create layout params, and the
     * inflater returns the layout root rather than parent, so bind always receives the root.
     * Attaching is left to the explicit addView below.
     */
    public static CardTrackActionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_track_actions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public final LinearLayout getRootLayout() {
        return rootView;
    }
}
