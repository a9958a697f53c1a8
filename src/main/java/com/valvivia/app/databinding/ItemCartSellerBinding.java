/*
 * Holds final references to the views of the item_cart_seller layout, whose root is a
 * RelativeLayout, so they can be read directly after one pass of lookups. The inflate overloads
 * inflate R.layout.item_cart_seller detached, attach it to a parent only when asked, and then pass
 * the root to bind. bind looks up twenty-nine child IDs in a fixed order and builds an instance
 * only when all of them are found. If any is missing, it throws a NullPointerException naming the
 * first missing field. The fields are never reassigned, so one binding stays tied to one view
 * tree.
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
import androidx.viewbinding.ViewBinding;

import com.valvivia.app.R;

/**
 * The class is final and has only a private constructor, so every instance comes from bind and has
 * every field filled.
 */
public final class ItemCartSellerBinding implements ViewBinding {

    /**
     * This is the RelativeLayout given to bind, exposed only through getRoot. Unlike the public
     * fields, it is taken as passed rather than looked up by ID.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * All public fields are final and set once by the constructor from lookups that bind has
     * checked for null.
     */
    @NonNull
    public final ImageView itemCartSellerAvatar;

    @NonNull
    public final LinearLayout itemCartSellerClick;

    @NonNull
    public final LinearLayout itemCartSellerFreeShipping;

    @NonNull
    public final TextView itemCartSellerFreeShippingLink;

    @NonNull
    public final TextView itemCartSellerFreeShippingText;

    @NonNull
    public final TextView itemCartSellerMinimumOrderTotal;

    @NonNull
    public final LinearLayout itemCartSellerPrice;

    @NonNull
    public final LinearLayout itemCartSellerPurchase;

    @NonNull
    public final TextView itemCartSellerPurchaseText;

    @NonNull
    public final LinearLayout itemCartSellerReleases;

    /**
     * This is found by ID like the other children and kept separately from rootView. findViewById
     * also tests rootView itself, so this may be the same object as rootView if the root carries
     * this ID; otherwise it is a nested RelativeLayout.
     */
    @NonNull
    public final RelativeLayout itemCartSellerRoot;

    @NonNull
    public final TextView itemCartSellerShippingText;

    @NonNull
    public final TextView itemCartSellerShippingTitle;

    /**
     * The five star images are separate fields, not an array. Code that sets them by index must
     * name each field. Adding another star needs a new field, a new constructor parameter, a new
     * assignment and a new lookup in bind.
     */
    @NonNull
    public final ImageView itemCartSellerStar1;

    @NonNull
    public final ImageView itemCartSellerStar2;

    @NonNull
    public final ImageView itemCartSellerStar3;

    @NonNull
    public final ImageView itemCartSellerStar4;

    @NonNull
    public final ImageView itemCartSellerStar5;

    /**
     * This LinearLayout and the five star ImageViews are looked up independently. bind does not
     * check that the stars are its children.
     */
    @NonNull
    public final LinearLayout itemCartSellerStars;

    @NonNull
    public final TextView itemCartSellerStats;

    @NonNull
    public final TextView itemCartSellerSubtotalText;

    @NonNull
    public final TextView itemCartSellerSubtotalTitle;

    @NonNull
    public final LinearLayout itemCartSellerTax;

    @NonNull
    public final TextView itemCartSellerTaxText;

    @NonNull
    public final TextView itemCartSellerTaxTitle;

    @NonNull
    public final TextView itemCartSellerTotalConvertedText;

    @NonNull
    public final TextView itemCartSellerTotalText;

    @NonNull
    public final TextView itemCartSellerTotalTitle;

    @NonNull
    public final TextView itemCartSellerUsername;

    /**
     * The parameter order must match the call at the end of bind. Many adjacent parameters share a
     * type, most of them TextView, so two swapped arguments would still compile and would bind the
     * wrong view to a field.
     */
    private ItemCartSellerBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView itemCartSellerAvatar,
            @NonNull LinearLayout itemCartSellerClick,
            @NonNull LinearLayout itemCartSellerFreeShipping,
            @NonNull TextView itemCartSellerFreeShippingLink,
            @NonNull TextView itemCartSellerFreeShippingText,
            @NonNull TextView itemCartSellerMinimumOrderTotal,
            @NonNull LinearLayout itemCartSellerPrice,
            @NonNull LinearLayout itemCartSellerPurchase,
            @NonNull TextView itemCartSellerPurchaseText,
            @NonNull LinearLayout itemCartSellerReleases,
            @NonNull RelativeLayout itemCartSellerRoot,
            @NonNull TextView itemCartSellerShippingText,
            @NonNull TextView itemCartSellerShippingTitle,
            @NonNull ImageView itemCartSellerStar1,
            @NonNull ImageView itemCartSellerStar2,
            @NonNull ImageView itemCartSellerStar3,
            @NonNull ImageView itemCartSellerStar4,
            @NonNull ImageView itemCartSellerStar5,
            @NonNull LinearLayout itemCartSellerStars,
            @NonNull TextView itemCartSellerStats,
            @NonNull TextView itemCartSellerSubtotalText,
            @NonNull TextView itemCartSellerSubtotalTitle,
            @NonNull LinearLayout itemCartSellerTax,
            @NonNull TextView itemCartSellerTaxText,
            @NonNull TextView itemCartSellerTaxTitle,
            @NonNull TextView itemCartSellerTotalConvertedText,
            @NonNull TextView itemCartSellerTotalText,
            @NonNull TextView itemCartSellerTotalTitle,
            @NonNull TextView itemCartSellerUsername) {
        this.rootView = rootView;
        this.itemCartSellerAvatar = itemCartSellerAvatar;
        this.itemCartSellerClick = itemCartSellerClick;
        this.itemCartSellerFreeShipping = itemCartSellerFreeShipping;
        this.itemCartSellerFreeShippingLink = itemCartSellerFreeShippingLink;
        this.itemCartSellerFreeShippingText = itemCartSellerFreeShippingText;
        this.itemCartSellerMinimumOrderTotal = itemCartSellerMinimumOrderTotal;
        this.itemCartSellerPrice = itemCartSellerPrice;
        this.itemCartSellerPurchase = itemCartSellerPurchase;
        this.itemCartSellerPurchaseText = itemCartSellerPurchaseText;
        this.itemCartSellerReleases = itemCartSellerReleases;
        this.itemCartSellerRoot = itemCartSellerRoot;
        this.itemCartSellerShippingText = itemCartSellerShippingText;
        this.itemCartSellerShippingTitle = itemCartSellerShippingTitle;
        this.itemCartSellerStar1 = itemCartSellerStar1;
        this.itemCartSellerStar2 = itemCartSellerStar2;
        this.itemCartSellerStar3 = itemCartSellerStar3;
        this.itemCartSellerStar4 = itemCartSellerStar4;
        this.itemCartSellerStar5 = itemCartSellerStar5;
        this.itemCartSellerStars = itemCartSellerStars;
        this.itemCartSellerStats = itemCartSellerStats;
        this.itemCartSellerSubtotalText = itemCartSellerSubtotalText;
        this.itemCartSellerSubtotalTitle = itemCartSellerSubtotalTitle;
        this.itemCartSellerTax = itemCartSellerTax;
        this.itemCartSellerTaxText = itemCartSellerTaxText;
        this.itemCartSellerTaxTitle = itemCartSellerTaxTitle;
        this.itemCartSellerTotalConvertedText = itemCartSellerTotalConvertedText;
        this.itemCartSellerTotalText = itemCartSellerTotalText;
        this.itemCartSellerTotalTitle = itemCartSellerTotalTitle;
        this.itemCartSellerUsername = itemCartSellerUsername;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * This passes a null parent and false, so the root is detached and has no layout parameters
     * from a container. Adding it to a hierarchy is left to the caller.
     */
    @NonNull
    public static ItemCartSellerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must not be null because addView is called on it. With a
     * parent and attachToParent false, the parent only supplies layout parameters.
     */
    @NonNull
    public static ItemCartSellerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is never asked to attach. That keeps its return value the inflated root,
        // which bind needs, and not the parent it would return when attaching.
        View root = inflater.inflate(R.layout.item_cart_seller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // This runs after any attach, so a bind failure leaves the already-attached row inside
        // parent.
        return bind(root);
    }

    /**
     * The tree passed in must have a RelativeLayout root that contains every required ID.
     * findViewById searches rootView together with all its descendants.
     */
    @NonNull
    public static ItemCartSellerBinding bind(@NonNull View rootView) {
        // Holds the field name of the first required view that is not found.
        String missingId;
        // Each step records the field name in missingId before its lookup and leaves the block on
        // null. The first missing view in this order decides the message, and no later lookups run
        // after it.
        missingId: {
            // Avatar is checked first. If it and the username view were both absent, the message
            // would name itemCartSellerAvatar only.
            missingId = "itemCartSellerAvatar";
            // findViewById's result is cast to ImageView here. A view with this ID but a different
            // class fails with ClassCastException, not the missing-view exception.
            ImageView itemCartSellerAvatar = rootView.findViewById(R.id.item_cart_seller_avatar);
            if (itemCartSellerAvatar == null) {
                break missingId;
            }

            missingId = "itemCartSellerClick";
            LinearLayout itemCartSellerClick = rootView.findViewById(R.id.item_cart_seller_click);
            if (itemCartSellerClick == null) {
                break missingId;
            }

            missingId = "itemCartSellerFreeShipping";
            LinearLayout itemCartSellerFreeShipping = rootView.findViewById(R.id.item_cart_seller_free_shipping);
            if (itemCartSellerFreeShipping == null) {
                break missingId;
            }

            missingId = "itemCartSellerFreeShippingLink";
            TextView itemCartSellerFreeShippingLink = rootView.findViewById(R.id.item_cart_seller_free_shipping_link);
            if (itemCartSellerFreeShippingLink == null) {
                break missingId;
            }

            missingId = "itemCartSellerFreeShippingText";
            TextView itemCartSellerFreeShippingText = rootView.findViewById(R.id.item_cart_seller_free_shipping_text);
            if (itemCartSellerFreeShippingText == null) {
                break missingId;
            }

            missingId = "itemCartSellerMinimumOrderTotal";
            TextView itemCartSellerMinimumOrderTotal = rootView.findViewById(R.id.item_cart_seller_minimum_order_total);
            if (itemCartSellerMinimumOrderTotal == null) {
                break missingId;
            }

            missingId = "itemCartSellerPrice";
            LinearLayout itemCartSellerPrice = rootView.findViewById(R.id.item_cart_seller_price);
            if (itemCartSellerPrice == null) {
                break missingId;
            }

            missingId = "itemCartSellerPurchase";
            LinearLayout itemCartSellerPurchase = rootView.findViewById(R.id.item_cart_seller_purchase);
            if (itemCartSellerPurchase == null) {
                break missingId;
            }

            missingId = "itemCartSellerPurchaseText";
            TextView itemCartSellerPurchaseText = rootView.findViewById(R.id.item_cart_seller_purchase_text);
            if (itemCartSellerPurchaseText == null) {
                break missingId;
            }

            missingId = "itemCartSellerReleases";
            LinearLayout itemCartSellerReleases = rootView.findViewById(R.id.item_cart_seller_releases);
            if (itemCartSellerReleases == null) {
                break missingId;
            }

            // If this ID is placed on the root instead of a child, the lookup still succeeds
            // because findViewById matches rootView itself.
            missingId = "itemCartSellerRoot";
            RelativeLayout itemCartSellerRoot = rootView.findViewById(R.id.item_cart_seller_root);
            if (itemCartSellerRoot == null) {
                break missingId;
            }

            missingId = "itemCartSellerShippingText";
            TextView itemCartSellerShippingText = rootView.findViewById(R.id.item_cart_seller_shipping_text);
            if (itemCartSellerShippingText == null) {
                break missingId;
            }

            missingId = "itemCartSellerShippingTitle";
            TextView itemCartSellerShippingTitle = rootView.findViewById(R.id.item_cart_seller_shipping_title);
            if (itemCartSellerShippingTitle == null) {
                break missingId;
            }

            // The field name differs from the resource name, which has an underscore before the
            // digit (item_cart_seller_star_1). missingId reports the field name.
            missingId = "itemCartSellerStar1";
            ImageView itemCartSellerStar1 = rootView.findViewById(R.id.item_cart_seller_star_1);
            if (itemCartSellerStar1 == null) {
                break missingId;
            }

            missingId = "itemCartSellerStar2";
            ImageView itemCartSellerStar2 = rootView.findViewById(R.id.item_cart_seller_star_2);
            if (itemCartSellerStar2 == null) {
                break missingId;
            }

            missingId = "itemCartSellerStar3";
            ImageView itemCartSellerStar3 = rootView.findViewById(R.id.item_cart_seller_star_3);
            if (itemCartSellerStar3 == null) {
                break missingId;
            }

            missingId = "itemCartSellerStar4";
            ImageView itemCartSellerStar4 = rootView.findViewById(R.id.item_cart_seller_star_4);
            if (itemCartSellerStar4 == null) {
                break missingId;
            }

            // For example, a layout that defines only four stars passes the first four checks and
            // fails here with "Missing required view with ID: itemCartSellerStar5".
            missingId = "itemCartSellerStar5";
            ImageView itemCartSellerStar5 = rootView.findViewById(R.id.item_cart_seller_star_5);
            if (itemCartSellerStar5 == null) {
                break missingId;
            }

            missingId = "itemCartSellerStars";
            LinearLayout itemCartSellerStars = rootView.findViewById(R.id.item_cart_seller_stars);
            if (itemCartSellerStars == null) {
                break missingId;
            }

            missingId = "itemCartSellerStats";
            TextView itemCartSellerStats = rootView.findViewById(R.id.item_cart_seller_stats);
            if (itemCartSellerStats == null) {
                break missingId;
            }

            missingId = "itemCartSellerSubtotalText";
            TextView itemCartSellerSubtotalText = rootView.findViewById(R.id.item_cart_seller_subtotal_text);
            if (itemCartSellerSubtotalText == null) {
                break missingId;
            }

            missingId = "itemCartSellerSubtotalTitle";
            TextView itemCartSellerSubtotalTitle = rootView.findViewById(R.id.item_cart_seller_subtotal_title);
            if (itemCartSellerSubtotalTitle == null) {
                break missingId;
            }

            missingId = "itemCartSellerTax";
            LinearLayout itemCartSellerTax = rootView.findViewById(R.id.item_cart_seller_tax);
            if (itemCartSellerTax == null) {
                break missingId;
            }

            missingId = "itemCartSellerTaxText";
            TextView itemCartSellerTaxText = rootView.findViewById(R.id.item_cart_seller_tax_text);
            if (itemCartSellerTaxText == null) {
                break missingId;
            }

            missingId = "itemCartSellerTaxTitle";
            TextView itemCartSellerTaxTitle = rootView.findViewById(R.id.item_cart_seller_tax_title);
            if (itemCartSellerTaxTitle == null) {
                break missingId;
            }

            missingId = "itemCartSellerTotalConvertedText";
            TextView itemCartSellerTotalConvertedText = rootView.findViewById(R.id.item_cart_seller_total_converted_text);
            if (itemCartSellerTotalConvertedText == null) {
                break missingId;
            }

            missingId = "itemCartSellerTotalText";
            TextView itemCartSellerTotalText = rootView.findViewById(R.id.item_cart_seller_total_text);
            if (itemCartSellerTotalText == null) {
                break missingId;
            }

            missingId = "itemCartSellerTotalTitle";
            TextView itemCartSellerTotalTitle = rootView.findViewById(R.id.item_cart_seller_total_title);
            if (itemCartSellerTotalTitle == null) {
                break missingId;
            }

            // This is the last of the twenty-nine lookups. Getting past it means every child was
            // found and the constructor will run.
            missingId = "itemCartSellerUsername";
            TextView itemCartSellerUsername = rootView.findViewById(R.id.item_cart_seller_username);
            if (itemCartSellerUsername == null) {
                break missingId;
            }

            // The RelativeLayout cast is the one check not covered by missingId. If the root has
            // another type, this throws ClassCastException after every lookup has succeeded.
            return new ItemCartSellerBinding((RelativeLayout) rootView, itemCartSellerAvatar,
                    itemCartSellerClick, itemCartSellerFreeShipping, itemCartSellerFreeShippingLink,
                    itemCartSellerFreeShippingText, itemCartSellerMinimumOrderTotal,
                    itemCartSellerPrice, itemCartSellerPurchase, itemCartSellerPurchaseText,
                    itemCartSellerReleases, itemCartSellerRoot, itemCartSellerShippingText,
                    itemCartSellerShippingTitle, itemCartSellerStar1, itemCartSellerStar2,
                    itemCartSellerStar3, itemCartSellerStar4, itemCartSellerStar5,
                    itemCartSellerStars, itemCartSellerStats, itemCartSellerSubtotalText,
                    itemCartSellerSubtotalTitle, itemCartSellerTax, itemCartSellerTaxText,
                    itemCartSellerTaxTitle, itemCartSellerTotalConvertedText,
                    itemCartSellerTotalText, itemCartSellerTotalTitle, itemCartSellerUsername);
        }
        // This line is reached only through a break, so missingId always holds the field name set
        // just before the lookup that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
