/*
 * Holds references to the twenty views of one inflated item_track layout: a LinearLayout root plus
 * nineteen children found by id. The children include seven TextViews, two ImageViews, a bar
 * container with five numbered RelativeLayouts, and several LinearLayout groups. Both inflate
 * overloads flow into bind, which looks up every child in a fixed order and constructs the object
 * only when all nineteen are present. Otherwise bind throws, naming the first id it did not find.
 * After construction the object only hands out these references, so any change made through a
 * field acts on the inflated views themselves.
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

public final class ItemTrackBinding implements ViewBinding {
    /**
     * Every public field is final and set once by the constructor. Each refers to the view inside
     * rootView that was found by its id, so updates through a field act on the view tree.
     */
    public final TextView itemTrackArtist;
    /**
     * The five numbered RelativeLayouts below are each found by their own id, searching from the
     * root, so nothing in this class ties them to this container.
     */
    public final LinearLayout itemTrackBars;
    /**
     * The numeric suffix of each field matches the suffix of its id, item_track_bars_1 through
     * item_track_bars_5, and bind resolves them in ascending order.
     */
    public final RelativeLayout itemTrackBars1;
    public final RelativeLayout itemTrackBars2;
    public final RelativeLayout itemTrackBars3;
    public final RelativeLayout itemTrackBars4;
    public final RelativeLayout itemTrackBars5;
    public final TextView itemTrackExplicit;
    /**
     * These four fields come from ids sharing the item_track_extraartists prefix; bind resolves
     * them one after another: the container, then the _more group, its select image and its text.
     */
    public final LinearLayout itemTrackExtraartists;
    public final LinearLayout itemTrackExtraartistsMore;
    public final ImageView itemTrackExtraartistsMoreSelect;
    public final TextView itemTrackExtraartistsMoreText;
    public final TextView itemTrackLength;
    public final LinearLayout itemTrackMore;
    public final ImageView itemTrackMoreIcon;
    public final TextView itemTrackMusicIndicator;
    public final TextView itemTrackPosition;
    public final RelativeLayout itemTrackPositionParent;
    public final TextView itemTrackTitle;
    /**
     * Kept private and exposed through getRoot, whose LinearLayout return type lets callers use it
     * without a cast.
     */
    private final LinearLayout rootView;

    /**
     * Private, so instances come from bind, which passes only non-null views. Parameter order
     * follows the alphabetical field order with the root first.
     */
    private ItemTrackBinding(LinearLayout rootView2, TextView itemTrackArtist2, LinearLayout itemTrackBars2, RelativeLayout itemTrackBars12, RelativeLayout itemTrackBars22, RelativeLayout itemTrackBars32, RelativeLayout itemTrackBars42, RelativeLayout itemTrackBars52, TextView itemTrackExplicit2, LinearLayout itemTrackExtraartists2, LinearLayout itemTrackExtraartistsMore2, ImageView itemTrackExtraartistsMoreSelect2, TextView itemTrackExtraartistsMoreText2, TextView itemTrackLength2, LinearLayout itemTrackMore2, ImageView itemTrackMoreIcon2, TextView itemTrackMusicIndicator2, TextView itemTrackPosition2, RelativeLayout itemTrackPositionParent2, TextView itemTrackTitle2) {
        this.rootView = rootView2;
        this.itemTrackArtist = itemTrackArtist2;
        this.itemTrackBars = itemTrackBars2;
        this.itemTrackBars1 = itemTrackBars12;
        this.itemTrackBars2 = itemTrackBars22;
        this.itemTrackBars3 = itemTrackBars32;
        this.itemTrackBars4 = itemTrackBars42;
        this.itemTrackBars5 = itemTrackBars52;
        this.itemTrackExplicit = itemTrackExplicit2;
        this.itemTrackExtraartists = itemTrackExtraartists2;
        this.itemTrackExtraartistsMore = itemTrackExtraartistsMore2;
        this.itemTrackExtraartistsMoreSelect = itemTrackExtraartistsMoreSelect2;
        this.itemTrackExtraartistsMoreText = itemTrackExtraartistsMoreText2;
        this.itemTrackLength = itemTrackLength2;
        this.itemTrackMore = itemTrackMore2;
        this.itemTrackMoreIcon = itemTrackMoreIcon2;
        this.itemTrackMusicIndicator = itemTrackMusicIndicator2;
        this.itemTrackPosition = itemTrackPosition2;
        this.itemTrackPositionParent = itemTrackPositionParent2;
        this.itemTrackTitle = itemTrackTitle2;
    }

    /**
     * Satisfies ViewBinding with a narrower return type and returns the same view that was passed
     * to bind.
     */
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, no layout params can be generated, so layout attributes on the root element
     * are not applied, and nothing is attached.
     */
    public static ItemTrackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemTrackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the new view itself, while a given parent
        // only supplies layout params. Attaching happens by hand below, which requires a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_track, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after the add, so if a lookup fails here the view is already attached to
        // parent when the exception propagates.
        return bind(root);
    }

    /**
     * Precondition: rootView2 must be a LinearLayout containing all nineteen ids. A root of
     * another type fails with ClassCastException only after every lookup has succeeded, because
     * the cast is made at construction.
     */
    public static ItemTrackBinding bind(View rootView2) {
        // id always holds the id currently being searched, so when a lookup returns null and
        // control falls out of the nested ifs, the throw at the end reports that id. Example: if
        // artist and bars are found but item_track_bars_1 is not, id is item_track_bars_1 when the
        // exception is built.
        int id = R.id.item_track_artist;
        // Each result is cast, so a view found under the right id but of another class throws
        // ClassCastException instead of the missing-view exception.
        TextView itemTrackArtist2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.item_track_artist);
        if (itemTrackArtist2 != null) {
            id = R.id.item_track_bars;
            LinearLayout itemTrackBars2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, R.id.item_track_bars);
            if (itemTrackBars2 != null) {
                id = R.id.item_track_bars_1;
                RelativeLayout itemTrackBars12 = (RelativeLayout) ViewBindings.findChildViewById(rootView2, R.id.item_track_bars_1);
                if (itemTrackBars12 != null) {
                    id = R.id.item_track_bars_2;
                    RelativeLayout itemTrackBars22 = (RelativeLayout) ViewBindings.findChildViewById(rootView2, R.id.item_track_bars_2);
                    if (itemTrackBars22 != null) {
                        id = R.id.item_track_bars_3;
                        RelativeLayout itemTrackBars32 = (RelativeLayout) ViewBindings.findChildViewById(rootView2, R.id.item_track_bars_3);
                        if (itemTrackBars32 != null) {
                            id = R.id.item_track_bars_4;
                            RelativeLayout itemTrackBars42 = (RelativeLayout) ViewBindings.findChildViewById(rootView2, R.id.item_track_bars_4);
                            if (itemTrackBars42 != null) {
                                id = R.id.item_track_bars_5;
                                RelativeLayout itemTrackBars52 = (RelativeLayout) ViewBindings.findChildViewById(rootView2, R.id.item_track_bars_5);
                                if (itemTrackBars52 != null) {
                                    // Reaching this step means the container and all five numbered
                                    // views were found. Lookups stop at the first null, so later
                                    // ids are never searched after a miss.
                                    id = R.id.item_track_explicit;
                                    TextView itemTrackExplicit2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.item_track_explicit);
                                    if (itemTrackExplicit2 != null) {
                                        id = R.id.item_track_extraartists;
                                        LinearLayout itemTrackExtraartists2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, R.id.item_track_extraartists);
                                        if (itemTrackExtraartists2 != null) {
                                            id = R.id.item_track_extraartists_more;
                                            LinearLayout itemTrackExtraartistsMore2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, R.id.item_track_extraartists_more);
                                            if (itemTrackExtraartistsMore2 != null) {
                                                id = R.id.item_track_extraartists_more_select;
                                                ImageView itemTrackExtraartistsMoreSelect2 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.item_track_extraartists_more_select);
                                                if (itemTrackExtraartistsMoreSelect2 != null) {
                                                    id = R.id.item_track_extraartists_more_text;
                                                    TextView itemTrackExtraartistsMoreText2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.item_track_extraartists_more_text);
                                                    if (itemTrackExtraartistsMoreText2 != null) {
                                                        id = R.id.item_track_length;
                                                        TextView itemTrackLength2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.item_track_length);
                                                        if (itemTrackLength2 != null) {
                                                            id = R.id.item_track_more;
                                                            LinearLayout itemTrackMore2 = (LinearLayout) ViewBindings.findChildViewById(rootView2, R.id.item_track_more);
                                                            if (itemTrackMore2 != null) {
                                                                id = R.id.item_track_more_icon;
                                                                ImageView itemTrackMoreIcon2 = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.item_track_more_icon);
                                                                if (itemTrackMoreIcon2 != null) {
                                                                    id = R.id.item_track_music_indicator;
                                                                    TextView itemTrackMusicIndicator2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.item_track_music_indicator);
                                                                    if (itemTrackMusicIndicator2 != null) {
                                                                        id = R.id.item_track_position;
                                                                        TextView itemTrackPosition2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.item_track_position);
                                                                        if (itemTrackPosition2 != null) {
                                                                            id = R.id.item_track_position_parent;
                                                                            RelativeLayout itemTrackPositionParent2 = (RelativeLayout) ViewBindings.findChildViewById(rootView2, R.id.item_track_position_parent);
                                                                            if (itemTrackPositionParent2 != null) {
                                                                                id = R.id.item_track_title;
                                                                                // This is the last lookup; only when it succeeds is
                                                                                // every local non-null, which is the only path to a
                                                                                // returned binding.
                                                                                TextView itemTrackTitle2 = (TextView) ViewBindings.findChildViewById(rootView2, R.id.item_track_title);
                                                                                if (itemTrackTitle2 != null) {
                                                                                    // Argument order must match the constructor's
                                                                                    // parameter order exactly. Several neighbours share
                                                                                    // a type, such as the five RelativeLayouts, so a
                                                                                    // swapped pair would still compile and bind the
                                                                                    // wrong view.
                                                                                    return new ItemTrackBinding((LinearLayout) rootView2, itemTrackArtist2, itemTrackBars2, itemTrackBars12, itemTrackBars22, itemTrackBars32, itemTrackBars42, itemTrackBars52, itemTrackExplicit2, itemTrackExtraartists2, itemTrackExtraartistsMore2, itemTrackExtraartistsMoreSelect2, itemTrackExtraartistsMoreText2, itemTrackLength2, itemTrackMore2, itemTrackMoreIcon2, itemTrackMusicIndicator2, itemTrackPosition2, itemTrackPositionParent2, itemTrackTitle2);
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // names the missing view, for example ending in id/item_track_length when that lookup
        // failed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
