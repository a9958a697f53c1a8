/*
 * Holds typed references to the views of the item_search_row layout, so callers can reach each
 * child without doing their own lookups. Either inflate overload builds the layout and hands the
 * new root to bind. bind finds every required child by id, stops at the first one that is absent
 * and reports its resource name, and otherwise passes all of them to the private constructor in
 * one call. The root must be a LinearLayout, because bind casts it to one. Every reference is
 * final and set only in the constructor, so a binding always points at the view tree it was built
 * from.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so that code accepting any binding can get the row's top view through
 * getRoot, while the public fields give direct, already-typed access to the children.
 */
public final class ItemSearchRowBinding implements ViewBinding {

    /**
     * Top view of the inflated layout, reachable only through getRoot; it is the same object bind
     * received, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Every child field below is required: bind refuses to build a binding unless each one is
     * found, so none of them is null after construction.
     */
    @NonNull
    public final TextView itemSearchRowArtist;

    /**
     * The binding attaches no listeners to this LinearLayout or to any other view; any click
     * handling is set up by the caller.
     */
    @NonNull
    public final LinearLayout itemSearchRowClick;

    /**
     * Filtering and Format each have a LinearLayout field plus TextView fields named Title and
     * Text, and Released has CountryTitle, CountryText and YearText; which views sit inside which
     * container is decided by the layout resource, not here.
     */
    @NonNull
    public final LinearLayout itemSearchRowFiltering;

    @NonNull
    public final TextView itemSearchRowFilteringText;

    @NonNull
    public final TextView itemSearchRowFilteringTitle;

    @NonNull
    public final RelativeLayout itemSearchRowFooter;

    /**
     * A TextView despite the Icon in its name, unlike itemSearchRowMoreIcon, which is an
     * ImageView; the type must match what the layout declares, and changing it means changing the
     * field, the constructor parameter and the lookup in bind together.
     */
    @NonNull
    public final TextView itemSearchRowFooterIcon;

    @NonNull
    public final LinearLayout itemSearchRowFormat;

    @NonNull
    public final TextView itemSearchRowFormatText;

    @NonNull
    public final TextView itemSearchRowFormatTitle;

    @NonNull
    public final TextView itemSearchRowHeader;

    /**
     * The binding loads nothing into this ImageView; it only holds the reference.
     */
    @NonNull
    public final ImageView itemSearchRowImage;

    @NonNull
    public final LinearLayout itemSearchRowMore;

    @NonNull
    public final ImageView itemSearchRowMoreIcon;

    @NonNull
    public final LinearLayout itemSearchRowReleased;

    @NonNull
    public final TextView itemSearchRowReleasedCountryText;

    @NonNull
    public final TextView itemSearchRowReleasedCountryTitle;

    @NonNull
    public final TextView itemSearchRowReleasedYearText;

    /**
     * A RelativeLayout that comes with two TextView fields, Collection and Wantlist.
     */
    @NonNull
    public final RelativeLayout itemSearchRowSkittles;

    @NonNull
    public final TextView itemSearchRowSkittlesCollection;

    @NonNull
    public final TextView itemSearchRowSkittlesWantlist;

    @NonNull
    public final LinearLayout itemSearchRowSorting;

    /**
     * The five star ImageViews are separate fields rather than an array, so code that sets them by
     * count has to address each one by name; itemSearchRowSortingStars is the LinearLayout field
     * next to them.
     */
    @NonNull
    public final ImageView itemSearchRowSortingStar1;

    @NonNull
    public final ImageView itemSearchRowSortingStar2;

    @NonNull
    public final ImageView itemSearchRowSortingStar3;

    @NonNull
    public final ImageView itemSearchRowSortingStar4;

    @NonNull
    public final ImageView itemSearchRowSortingStar5;

    @NonNull
    public final LinearLayout itemSearchRowSortingStars;

    @NonNull
    public final TextView itemSearchRowSortingText;

    @NonNull
    public final TextView itemSearchRowSortingTitle;

    @NonNull
    public final TextView itemSearchRowTitle;

    /**
     * Private so that instances come only from bind, the one place that has checked every view
     * exists. The parameter order must match the argument order in bind exactly, because many
     * parameters share a type and a swap would still compile.
     */
    private ItemSearchRowBinding(@NonNull LinearLayout rootView, @NonNull TextView itemSearchRowArtist,
                                 @NonNull LinearLayout itemSearchRowClick, @NonNull LinearLayout itemSearchRowFiltering,
                                 @NonNull TextView itemSearchRowFilteringText,
                                 @NonNull TextView itemSearchRowFilteringTitle,
                                 @NonNull RelativeLayout itemSearchRowFooter,
                                 @NonNull TextView itemSearchRowFooterIcon,
                                 @NonNull LinearLayout itemSearchRowFormat,
                                 @NonNull TextView itemSearchRowFormatText,
                                 @NonNull TextView itemSearchRowFormatTitle,
                                 @NonNull TextView itemSearchRowHeader, @NonNull ImageView itemSearchRowImage,
                                 @NonNull LinearLayout itemSearchRowMore, @NonNull ImageView itemSearchRowMoreIcon,
                                 @NonNull LinearLayout itemSearchRowReleased,
                                 @NonNull TextView itemSearchRowReleasedCountryText,
                                 @NonNull TextView itemSearchRowReleasedCountryTitle,
                                 @NonNull TextView itemSearchRowReleasedYearText,
                                 @NonNull RelativeLayout itemSearchRowSkittles,
                                 @NonNull TextView itemSearchRowSkittlesCollection,
                                 @NonNull TextView itemSearchRowSkittlesWantlist,
                                 @NonNull LinearLayout itemSearchRowSorting,
                                 @NonNull ImageView itemSearchRowSortingStar1,
                                 @NonNull ImageView itemSearchRowSortingStar2,
                                 @NonNull ImageView itemSearchRowSortingStar3,
                                 @NonNull ImageView itemSearchRowSortingStar4,
                                 @NonNull ImageView itemSearchRowSortingStar5,
                                 @NonNull LinearLayout itemSearchRowSortingStars,
                                 @NonNull TextView itemSearchRowSortingText,
                                 @NonNull TextView itemSearchRowSortingTitle, @NonNull TextView itemSearchRowTitle) {
        // Plain assignment of each argument to its field; no view is looked up, copied or changed
        // here.
        this.rootView = rootView;
        this.itemSearchRowArtist = itemSearchRowArtist;
        this.itemSearchRowClick = itemSearchRowClick;
        this.itemSearchRowFiltering = itemSearchRowFiltering;
        this.itemSearchRowFilteringText = itemSearchRowFilteringText;
        this.itemSearchRowFilteringTitle = itemSearchRowFilteringTitle;
        this.itemSearchRowFooter = itemSearchRowFooter;
        this.itemSearchRowFooterIcon = itemSearchRowFooterIcon;
        this.itemSearchRowFormat = itemSearchRowFormat;
        this.itemSearchRowFormatText = itemSearchRowFormatText;
        this.itemSearchRowFormatTitle = itemSearchRowFormatTitle;
        this.itemSearchRowHeader = itemSearchRowHeader;
        this.itemSearchRowImage = itemSearchRowImage;
        this.itemSearchRowMore = itemSearchRowMore;
        this.itemSearchRowMoreIcon = itemSearchRowMoreIcon;
        this.itemSearchRowReleased = itemSearchRowReleased;
        this.itemSearchRowReleasedCountryText = itemSearchRowReleasedCountryText;
        this.itemSearchRowReleasedCountryTitle = itemSearchRowReleasedCountryTitle;
        this.itemSearchRowReleasedYearText = itemSearchRowReleasedYearText;
        this.itemSearchRowSkittles = itemSearchRowSkittles;
        this.itemSearchRowSkittlesCollection = itemSearchRowSkittlesCollection;
        this.itemSearchRowSkittlesWantlist = itemSearchRowSkittlesWantlist;
        this.itemSearchRowSorting = itemSearchRowSorting;
        this.itemSearchRowSortingStar1 = itemSearchRowSortingStar1;
        this.itemSearchRowSortingStar2 = itemSearchRowSortingStar2;
        this.itemSearchRowSortingStar3 = itemSearchRowSortingStar3;
        this.itemSearchRowSortingStar4 = itemSearchRowSortingStar4;
        this.itemSearchRowSortingStar5 = itemSearchRowSortingStar5;
        this.itemSearchRowSortingStars = itemSearchRowSortingStars;
        this.itemSearchRowSortingText = itemSearchRowSortingText;
        this.itemSearchRowSortingTitle = itemSearchRowSortingTitle;
        this.itemSearchRowTitle = itemSearchRowTitle;
    }

    /**
     * Covariant override returns LinearLayout rather than View, so callers can use LinearLayout
     * methods on the root without a cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * For when no parent is known: it forwards null and false, so the root gets no layout params
     * from a parent and is attached to nothing.
     */
    @NonNull
    public static ItemSearchRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates item_search_row and binds it. When attachToParent is true, parent must be non-null,
     * because it is used directly to add the view.
     */
    @NonNull
    public static ItemSearchRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build layout params for the
        // root from the parent's type while leaving attachment to the branch below. As a result,
        // the returned view is always the inflated layout itself and never the parent.
        View root = inflater.inflate(R.layout.item_search_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attachment, so if a child is missing the exception is thrown with
        // the view already added to the parent.
        return bind(root);
    }

    /**
     * Looks up each required child in a fixed order, alphabetical by id name, and builds the
     * binding only when all are found; otherwise it throws a NullPointerException naming the first
     * absent id. The argument must be a LinearLayout holding this layout's children, such as the
     * view inflate produces.
     */
    @NonNull
    public static ItemSearchRowBinding bind(@NonNull View rootView) {
        // On the first missing child view, id holds its resource id for the error below.
        int id;
        // Labeled block: every break missingId jumps past the return to the error code below,
        // giving one error path instead of one per view.
        missingId:
        {
            // The id is stored before the lookup so that, if this lookup fails, the error path
            // reports exactly this id.
            id = R.id.item_search_row_artist;
            // findChildViewById searches below rootView for the id and yields null when nothing
            // matches. Its generic result is assigned to the declared type, so a view of a
            // different class under this id fails with a ClassCastException rather than a null.
            TextView itemSearchRowArtist = ViewBindings.findChildViewById(rootView, id);
            // A null result ends the lookups at once and later ids are not checked, so only the
            // first missing view is reported.
            if (itemSearchRowArtist == null) {
                break missingId;
            }

            id = R.id.item_search_row_click;
            LinearLayout itemSearchRowClick = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchRowClick == null) {
                break missingId;
            }

            id = R.id.item_search_row_filtering;
            LinearLayout itemSearchRowFiltering = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchRowFiltering == null) {
                break missingId;
            }

            id = R.id.item_search_row_filtering_text;
            TextView itemSearchRowFilteringText = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchRowFilteringText == null) {
                break missingId;
            }

            id = R.id.item_search_row_filtering_title;
            TextView itemSearchRowFilteringTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchRowFilteringTitle == null) {
                break missingId;
            }

            id = R.id.item_search_row_footer;
            RelativeLayout itemSearchRowFooter = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchRowFooter == null) {
                break missingId;
            }

            id = R.id.item_search_row_footer_icon;
            TextView itemSearchRowFooterIcon = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchRowFooterIcon == null) {
                break missingId;
            }

            // Example: if the layout had no view with this id, the seven lookups before this one
            // would succeed, id would stay at item_search_row_format at the break, and the message
            // would end with that id's resource name.
            id = R.id.item_search_row_format;
            LinearLayout itemSearchRowFormat = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchRowFormat == null) {
                break missingId;
            }

            id = R.id.item_search_row_format_text;
            TextView itemSearchRowFormatText = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchRowFormatText == null) {
                break missingId;
            }

            id = R.id.item_search_row_format_title;
            TextView itemSearchRowFormatTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchRowFormatTitle == null) {
                break missingId;
            }

            id = R.id.item_search_row_header;
            TextView itemSearchRowHeader = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchRowHeader == null) {
                break missingId;
            }

            id = R.id.item_search_row_image;
            ImageView itemSearchRowImage = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchRowImage == null) {
                break missingId;
            }

            id = R.id.item_search_row_more;
            LinearLayout itemSearchRowMore = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchRowMore == null) {
                break missingId;
            }

            id = R.id.item_search_row_more_icon;
            ImageView itemSearchRowMoreIcon = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchRowMoreIcon == null) {
                break missingId;
            }

            id = R.id.item_search_row_released;
            LinearLayout itemSearchRowReleased = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchRowReleased == null) {
                break missingId;
            }

            id = R.id.item_search_row_released_country_text;
            TextView itemSearchRowReleasedCountryText = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchRowReleasedCountryText == null) {
                break missingId;
            }

            id = R.id.item_search_row_released_country_title;
            TextView itemSearchRowReleasedCountryTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchRowReleasedCountryTitle == null) {
                break missingId;
            }

            id = R.id.item_search_row_released_year_text;
            TextView itemSearchRowReleasedYearText = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchRowReleasedYearText == null) {
                break missingId;
            }

            id = R.id.item_search_row_skittles;
            RelativeLayout itemSearchRowSkittles = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchRowSkittles == null) {
                break missingId;
            }

            id = R.id.item_search_row_skittles_collection;
            TextView itemSearchRowSkittlesCollection = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchRowSkittlesCollection == null) {
                break missingId;
            }

            id = R.id.item_search_row_skittles_wantlist;
            TextView itemSearchRowSkittlesWantlist = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchRowSkittlesWantlist == null) {
                break missingId;
            }

            id = R.id.item_search_row_sorting;
            LinearLayout itemSearchRowSorting = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchRowSorting == null) {
                break missingId;
            }

            // If any one of the five stars is missing, the lookups stop at it, and the container
            // and the remaining ids are not checked.
            id = R.id.item_search_row_sorting_star_1;
            ImageView itemSearchRowSortingStar1 = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchRowSortingStar1 == null) {
                break missingId;
            }

            id = R.id.item_search_row_sorting_star_2;
            ImageView itemSearchRowSortingStar2 = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchRowSortingStar2 == null) {
                break missingId;
            }

            id = R.id.item_search_row_sorting_star_3;
            ImageView itemSearchRowSortingStar3 = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchRowSortingStar3 == null) {
                break missingId;
            }

            id = R.id.item_search_row_sorting_star_4;
            ImageView itemSearchRowSortingStar4 = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchRowSortingStar4 == null) {
                break missingId;
            }

            id = R.id.item_search_row_sorting_star_5;
            ImageView itemSearchRowSortingStar5 = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchRowSortingStar5 == null) {
                break missingId;
            }

            // The lookups run in alphabetical order of id name, so this container is checked after
            // the five stars. A layout missing both the stars and this container would report
            // item_search_row_sorting_star_1.
            id = R.id.item_search_row_sorting_stars;
            LinearLayout itemSearchRowSortingStars = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchRowSortingStars == null) {
                break missingId;
            }

            id = R.id.item_search_row_sorting_text;
            TextView itemSearchRowSortingText = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchRowSortingText == null) {
                break missingId;
            }

            id = R.id.item_search_row_sorting_title;
            TextView itemSearchRowSortingTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchRowSortingTitle == null) {
                break missingId;
            }

            // Last lookup: reaching the return below means all 31 children were found.
            id = R.id.item_search_row_title;
            TextView itemSearchRowTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemSearchRowTitle == null) {
                break missingId;
            }

            // The cast is checked only here, after all lookups succeed, so a root of another type
            // passes every lookup and then fails with a ClassCastException instead of the
            // missing-view error.
            return new ItemSearchRowBinding((LinearLayout) rootView, itemSearchRowArtist, itemSearchRowClick,
                    itemSearchRowFiltering, itemSearchRowFilteringText, itemSearchRowFilteringTitle,
                    itemSearchRowFooter, itemSearchRowFooterIcon, itemSearchRowFormat, itemSearchRowFormatText,
                    itemSearchRowFormatTitle, itemSearchRowHeader, itemSearchRowImage, itemSearchRowMore,
                    itemSearchRowMoreIcon, itemSearchRowReleased, itemSearchRowReleasedCountryText,
                    itemSearchRowReleasedCountryTitle, itemSearchRowReleasedYearText, itemSearchRowSkittles,
                    itemSearchRowSkittlesCollection, itemSearchRowSkittlesWantlist, itemSearchRowSorting,
                    itemSearchRowSortingStar1, itemSearchRowSortingStar2, itemSearchRowSortingStar3,
                    itemSearchRowSortingStar4, itemSearchRowSortingStar5, itemSearchRowSortingStars,
                    itemSearchRowSortingText, itemSearchRowSortingTitle, itemSearchRowTitle);
        }
        // Reached only through a break. getResourceName turns the stored int id into a name of the
        // form package:type/entry, using the resources of the root view's context, so the message
        // is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException signals a layout that lacks a required view; callers never get a
        // partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
