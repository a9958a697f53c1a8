/*
 * Looks up the child views of the item_cart_release layout once and keeps them in final fields, so
 * callers reach each child without calling findViewById again. Either inflate method builds the
 * tree from R.layout.item_cart_release and hands its root to bind, or a caller that already holds
 * an inflated tree calls bind directly. bind resolves twenty-one child IDs in a fixed order and
 * calls the private constructor only when every one is found. Otherwise it throws a
 * NullPointerException naming the first field it could not fill. An instance holds no other state
 * and never changes after construction.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valvivia.app.R;

/**
 * Implementing ViewBinding lets code that handles any binding reach this row's top view through
 * getRoot. The class is final and its constructor private, so bind is the only place an instance
 * is created.
 */
public final class ItemCartReleaseBinding implements ViewBinding {

    /**
     * This is the view passed to bind, narrowed to LinearLayout by a cast there. It is the one
     * field not found by ID, and it stays private so it is reached only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public view field is final and is set once from a lookup that bind has already checked
     * for null, so callers can use these fields without null checks.
     */
    @NonNull
    public final LinearLayout itemCartReleaseButton;

    @NonNull
    public final LinearLayout itemCartReleaseComments;

    @NonNull
    public final TextView itemCartReleaseCommentsText;

    @NonNull
    public final TextView itemCartReleaseCommentsTitle;

    @NonNull
    public final LinearLayout itemCartReleaseConditionMedia;

    @NonNull
    public final TextView itemCartReleaseConditionMediaText;

    @NonNull
    public final TextView itemCartReleaseConditionMediaTitle;

    @NonNull
    public final LinearLayout itemCartReleaseConditionSleeve;

    @NonNull
    public final TextView itemCartReleaseConditionSleeveText;

    @NonNull
    public final TextView itemCartReleaseConditionSleeveTitle;

    /**
     * This is the only ImageView in this binding; every other child is a LinearLayout or a
     * TextView.
     */
    @NonNull
    public final ImageView itemCartReleaseCover;

    @NonNull
    public final LinearLayout itemCartReleaseLocation;

    @NonNull
    public final TextView itemCartReleaseLocationText;

    @NonNull
    public final TextView itemCartReleaseLocationTitle;

    @NonNull
    public final TextView itemCartReleasePrice;

    @NonNull
    public final TextView itemCartReleasePriceTitle;

    @NonNull
    public final LinearLayout itemCartReleasePrivate;

    @NonNull
    public final TextView itemCartReleasePrivateText;

    @NonNull
    public final TextView itemCartReleasePrivateTitle;

    @NonNull
    public final LinearLayout itemCartReleaseRemove;

    @NonNull
    public final TextView itemCartReleaseTitle;

    /**
     * The constructor only stores references and does no lookups or checks of its own. It relies
     * on bind to have proven that each argument is non-null and of the declared type.
     */
    private ItemCartReleaseBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemCartReleaseButton,
            @NonNull LinearLayout itemCartReleaseComments, @NonNull TextView itemCartReleaseCommentsText,
            @NonNull TextView itemCartReleaseCommentsTitle,
            @NonNull LinearLayout itemCartReleaseConditionMedia,
            @NonNull TextView itemCartReleaseConditionMediaText,
            @NonNull TextView itemCartReleaseConditionMediaTitle,
            @NonNull LinearLayout itemCartReleaseConditionSleeve,
            @NonNull TextView itemCartReleaseConditionSleeveText,
            @NonNull TextView itemCartReleaseConditionSleeveTitle,
            @NonNull ImageView itemCartReleaseCover,
            @NonNull LinearLayout itemCartReleaseLocation,
            @NonNull TextView itemCartReleaseLocationText,
            @NonNull TextView itemCartReleaseLocationTitle,
            @NonNull TextView itemCartReleasePrice,
            @NonNull TextView itemCartReleasePriceTitle,
            @NonNull LinearLayout itemCartReleasePrivate,
            @NonNull TextView itemCartReleasePrivateText,
            @NonNull TextView itemCartReleasePrivateTitle,
            @NonNull LinearLayout itemCartReleaseRemove,
            @NonNull TextView itemCartReleaseTitle) {
        this.rootView = rootView;
        this.itemCartReleaseButton = itemCartReleaseButton;
        this.itemCartReleaseComments = itemCartReleaseComments;
        this.itemCartReleaseCommentsText = itemCartReleaseCommentsText;
        this.itemCartReleaseCommentsTitle = itemCartReleaseCommentsTitle;
        this.itemCartReleaseConditionMedia = itemCartReleaseConditionMedia;
        this.itemCartReleaseConditionMediaText = itemCartReleaseConditionMediaText;
        this.itemCartReleaseConditionMediaTitle = itemCartReleaseConditionMediaTitle;
        this.itemCartReleaseConditionSleeve = itemCartReleaseConditionSleeve;
        this.itemCartReleaseConditionSleeveText = itemCartReleaseConditionSleeveText;
        this.itemCartReleaseConditionSleeveTitle = itemCartReleaseConditionSleeveTitle;
        this.itemCartReleaseCover = itemCartReleaseCover;
        this.itemCartReleaseLocation = itemCartReleaseLocation;
        this.itemCartReleaseLocationText = itemCartReleaseLocationText;
        this.itemCartReleaseLocationTitle = itemCartReleaseLocationTitle;
        this.itemCartReleasePrice = itemCartReleasePrice;
        this.itemCartReleasePriceTitle = itemCartReleasePriceTitle;
        this.itemCartReleasePrivate = itemCartReleasePrivate;
        this.itemCartReleasePrivateText = itemCartReleasePrivateText;
        this.itemCartReleasePrivateTitle = itemCartReleasePrivateTitle;
        this.itemCartReleaseRemove = itemCartReleaseRemove;
        this.itemCartReleaseTitle = itemCartReleaseTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated with no parent, so the root gets no layout parameters from a
     * container and stays detached. The caller must add getRoot() to a hierarchy itself.
     */
    @NonNull
    public static ItemCartReleaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it. A
     * non-null parent with attachToParent false still lets the inflater build layout parameters
     * for the root while leaving it detached.
     */
    @NonNull
    public static ItemCartReleaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // False is always passed to the inflater and attaching is done as a separate step. With
        // true, inflate would return the parent instead of the inflated row, and the row's root is
        // what bind needs.
        View root = inflater.inflate(R.layout.item_cart_release, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a required child is missing, the row has already been
        // added to parent when the exception is thrown.
        return bind(root);
    }

    /**
     * This works on any already-inflated tree whose root is a LinearLayout. findViewById searches
     * rootView and all of its descendants.
     */
    @NonNull
    public static ItemCartReleaseBinding bind(@NonNull View rootView) {
        // Holds the field name of the first required view that is not found.
        String missingId;
        // The labeled block gives one exit for every failed lookup. Each check sets missingId
        // first and breaks out on null, which skips the remaining lookups and the constructor.
        // Control reaches the throw only with the name of the first view not found.
        missingId: {
            // Views are checked in this order. If this view and the cover view were both absent,
            // only itemCartReleaseButton would be reported.
            missingId = "itemCartReleaseButton";
            // The result is cast to the declared type. A view with this ID but another class
            // throws ClassCastException instead of being reported as missing.
            LinearLayout itemCartReleaseButton = rootView.findViewById(R.id.item_cart_release_button);
            if (itemCartReleaseButton == null) {
                break missingId;
            }

            missingId = "itemCartReleaseComments";
            LinearLayout itemCartReleaseComments = rootView.findViewById(R.id.item_cart_release_comments);
            if (itemCartReleaseComments == null) {
                break missingId;
            }

            missingId = "itemCartReleaseCommentsText";
            TextView itemCartReleaseCommentsText = rootView.findViewById(R.id.item_cart_release_comments_text);
            if (itemCartReleaseCommentsText == null) {
                break missingId;
            }

            missingId = "itemCartReleaseCommentsTitle";
            TextView itemCartReleaseCommentsTitle = rootView.findViewById(R.id.item_cart_release_comments_title);
            if (itemCartReleaseCommentsTitle == null) {
                break missingId;
            }

            missingId = "itemCartReleaseConditionMedia";
            LinearLayout itemCartReleaseConditionMedia = rootView.findViewById(R.id.item_cart_release_condition_media);
            if (itemCartReleaseConditionMedia == null) {
                break missingId;
            }

            missingId = "itemCartReleaseConditionMediaText";
            TextView itemCartReleaseConditionMediaText = rootView.findViewById(R.id.item_cart_release_condition_media_text);
            if (itemCartReleaseConditionMediaText == null) {
                break missingId;
            }

            missingId = "itemCartReleaseConditionMediaTitle";
            TextView itemCartReleaseConditionMediaTitle = rootView.findViewById(R.id.item_cart_release_condition_media_title);
            if (itemCartReleaseConditionMediaTitle == null) {
                break missingId;
            }

            missingId = "itemCartReleaseConditionSleeve";
            LinearLayout itemCartReleaseConditionSleeve = rootView.findViewById(R.id.item_cart_release_condition_sleeve);
            if (itemCartReleaseConditionSleeve == null) {
                break missingId;
            }

            missingId = "itemCartReleaseConditionSleeveText";
            TextView itemCartReleaseConditionSleeveText = rootView.findViewById(R.id.item_cart_release_condition_sleeve_text);
            if (itemCartReleaseConditionSleeveText == null) {
                break missingId;
            }

            missingId = "itemCartReleaseConditionSleeveTitle";
            TextView itemCartReleaseConditionSleeveTitle = rootView.findViewById(R.id.item_cart_release_condition_sleeve_title);
            if (itemCartReleaseConditionSleeveTitle == null) {
                break missingId;
            }

            // If every earlier ID is present and this one is absent, the message reads "Missing
            // required view with ID: itemCartReleaseCover".
            missingId = "itemCartReleaseCover";
            ImageView itemCartReleaseCover = rootView.findViewById(R.id.item_cart_release_cover);
            if (itemCartReleaseCover == null) {
                break missingId;
            }

            missingId = "itemCartReleaseLocation";
            LinearLayout itemCartReleaseLocation = rootView.findViewById(R.id.item_cart_release_location);
            if (itemCartReleaseLocation == null) {
                break missingId;
            }

            missingId = "itemCartReleaseLocationText";
            TextView itemCartReleaseLocationText = rootView.findViewById(R.id.item_cart_release_location_text);
            if (itemCartReleaseLocationText == null) {
                break missingId;
            }

            missingId = "itemCartReleaseLocationTitle";
            TextView itemCartReleaseLocationTitle = rootView.findViewById(R.id.item_cart_release_location_title);
            if (itemCartReleaseLocationTitle == null) {
                break missingId;
            }

            missingId = "itemCartReleasePrice";
            TextView itemCartReleasePrice = rootView.findViewById(R.id.item_cart_release_price);
            if (itemCartReleasePrice == null) {
                break missingId;
            }

            missingId = "itemCartReleasePriceTitle";
            TextView itemCartReleasePriceTitle = rootView.findViewById(R.id.item_cart_release_price_title);
            if (itemCartReleasePriceTitle == null) {
                break missingId;
            }

            missingId = "itemCartReleasePrivate";
            LinearLayout itemCartReleasePrivate = rootView.findViewById(R.id.item_cart_release_private);
            if (itemCartReleasePrivate == null) {
                break missingId;
            }

            missingId = "itemCartReleasePrivateText";
            TextView itemCartReleasePrivateText = rootView.findViewById(R.id.item_cart_release_private_text);
            if (itemCartReleasePrivateText == null) {
                break missingId;
            }

            missingId = "itemCartReleasePrivateTitle";
            TextView itemCartReleasePrivateTitle = rootView.findViewById(R.id.item_cart_release_private_title);
            if (itemCartReleasePrivateTitle == null) {
                break missingId;
            }

            missingId = "itemCartReleaseRemove";
            LinearLayout itemCartReleaseRemove = rootView.findViewById(R.id.item_cart_release_remove);
            if (itemCartReleaseRemove == null) {
                break missingId;
            }

            // This is the final lookup; passing its check means no break was taken and all
            // twenty-one children are non-null.
            missingId = "itemCartReleaseTitle";
            TextView itemCartReleaseTitle = rootView.findViewById(R.id.item_cart_release_title);
            if (itemCartReleaseTitle == null) {
                break missingId;
            }

            // This line is reached only when every lookup succeeded. The cast still throws
            // ClassCastException if rootView is not a LinearLayout, even though each child was
            // found.
            return new ItemCartReleaseBinding((LinearLayout) rootView, itemCartReleaseButton,
                    itemCartReleaseComments, itemCartReleaseCommentsText, itemCartReleaseCommentsTitle,
                    itemCartReleaseConditionMedia, itemCartReleaseConditionMediaText,
                    itemCartReleaseConditionMediaTitle, itemCartReleaseConditionSleeve,
                    itemCartReleaseConditionSleeveText, itemCartReleaseConditionSleeveTitle,
                    itemCartReleaseCover, itemCartReleaseLocation, itemCartReleaseLocationText,
                    itemCartReleaseLocationTitle, itemCartReleasePrice, itemCartReleasePriceTitle,
                    itemCartReleasePrivate, itemCartReleasePrivateText, itemCartReleasePrivateTitle,
                    itemCartReleaseRemove, itemCartReleaseTitle);
        }
        // The message carries the Java field name held in missingId, such as
        // itemCartReleaseRemove, not the resource name item_cart_release_remove.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
