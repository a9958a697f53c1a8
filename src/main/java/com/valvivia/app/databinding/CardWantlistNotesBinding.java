/*
 * Keeps references to the card_wantlist_notes layout's views: an EditText with a count TextView, a
 * title, and a suggestions area. The suggestions area is made of a LinearLayout, a FlexboxLayout
 * from the flexbox library, a none TextView and a suggestions title. The inflate overloads create
 * the tree from the layout and pass it to bind, which finds all seven children by id and builds
 * the binding only when every one exists. getRoot and getRootLayout return the same LinearLayout.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvivia.app.R;
import com.google.android.flexbox.FlexboxLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardWantlistNotesBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final EditText cardWantlistNotesEdittext;

    public final TextView cardWantlistNotesEdittextCount;

    public final LinearLayout cardWantlistNotesSuggestions;

    public final FlexboxLayout cardWantlistNotesSuggestionsFlex;

    public final TextView cardWantlistNotesSuggestionsNone;

    public final TextView cardWantlistNotesSuggestionsTitle;

    public final TextView cardWantlistNotesTitle;

    /**
     * The constructor is private and unchecked; field values come only from bind, which has
     * already ruled out nulls.
     */
    private CardWantlistNotesBinding(LinearLayout rootView,
            EditText cardWantlistNotesEdittext, TextView cardWantlistNotesEdittextCount,
            LinearLayout cardWantlistNotesSuggestions,
            FlexboxLayout cardWantlistNotesSuggestionsFlex,
            TextView cardWantlistNotesSuggestionsNone,
            TextView cardWantlistNotesSuggestionsTitle, TextView cardWantlistNotesTitle) {
        this.rootView = rootView;
        this.cardWantlistNotesEdittext = cardWantlistNotesEdittext;
        this.cardWantlistNotesEdittextCount = cardWantlistNotesEdittextCount;
        this.cardWantlistNotesSuggestions = cardWantlistNotesSuggestions;
        this.cardWantlistNotesSuggestionsFlex = cardWantlistNotesSuggestionsFlex;
        this.cardWantlistNotesSuggestionsNone = cardWantlistNotesSuggestionsNone;
        this.cardWantlistNotesSuggestionsTitle = cardWantlistNotesSuggestionsTitle;
        this.cardWantlistNotesTitle = cardWantlistNotesTitle;
    }

    /**
     * Seven lookups run in id order, each updating id first, and the first null jumps past the
     * constructor to the throw. For example, if card_wantlist_notes_suggestions_flex is missing,
     * the EditText, count and suggestions lookups succeed and the fourth returns null. The none,
     * suggestions title and title lookups are then skipped, and the message names
     * card_wantlist_notes_suggestions_flex. Only the first missing view is reported, even if
     * several are absent.
     */
    public static CardWantlistNotesBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.card_wantlist_notes_edittext;
            EditText cardWantlistNotesEdittext = ViewBindings.findChildViewById(view, id);
            if (cardWantlistNotesEdittext == null) {
                break missingId;
            }
            id = R.id.card_wantlist_notes_edittext_count;
            TextView cardWantlistNotesEdittextCount = ViewBindings.findChildViewById(view, id);
            if (cardWantlistNotesEdittextCount == null) {
                break missingId;
            }
            id = R.id.card_wantlist_notes_suggestions;
            LinearLayout cardWantlistNotesSuggestions = ViewBindings.findChildViewById(view, id);
            if (cardWantlistNotesSuggestions == null) {
                break missingId;
            }
            id = R.id.card_wantlist_notes_suggestions_flex;
            FlexboxLayout cardWantlistNotesSuggestionsFlex = ViewBindings.findChildViewById(view, id);
            if (cardWantlistNotesSuggestionsFlex == null) {
                break missingId;
            }
            id = R.id.card_wantlist_notes_suggestions_none;
            TextView cardWantlistNotesSuggestionsNone = ViewBindings.findChildViewById(view, id);
            if (cardWantlistNotesSuggestionsNone == null) {
                break missingId;
            }
            id = R.id.card_wantlist_notes_suggestions_title;
            TextView cardWantlistNotesSuggestionsTitle = ViewBindings.findChildViewById(view, id);
            if (cardWantlistNotesSuggestionsTitle == null) {
                break missingId;
            }
            id = R.id.card_wantlist_notes_title;
            TextView cardWantlistNotesTitle = ViewBindings.findChildViewById(view, id);
            if (cardWantlistNotesTitle == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so a layout whose root has another type fails here
            // with ClassCastException.
            return new CardWantlistNotesBinding((LinearLayout) view, cardWantlistNotesEdittext, cardWantlistNotesEdittextCount, cardWantlistNotesSuggestions, cardWantlistNotesSuggestionsFlex, cardWantlistNotesSuggestionsNone, cardWantlistNotesSuggestionsTitle, cardWantlistNotesTitle);
        }
        // A missing view surfaces as an unchecked NullPointerException at bind time, so a binding
        // with a null field is never returned.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * No parent is given, so the root gets no LayoutParams until the caller adds it to a
     * container.
     */
    public static CardWantlistNotesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    public final View getRoot() {
        return getRootLayout();
    }

    /**
     * attachToRoot is false in the inflate call, so it returns the layout root itself. The
     * explicit addView then attaches that root when asked, after inflation but before bind.
     */
    public static CardWantlistNotesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_wantlist_notes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public final LinearLayout getRootLayout() {
        return rootView;
    }
}
