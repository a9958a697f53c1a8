/*
 * Holds typed references to the views of the fragment_marketplace_seller_shipping_terms layout,
 * whose root is a RelativeLayout, including a ViewPager from the androidx viewpager library. The
 * inflate methods inflate the layout and pass its root to bind; a caller with an already inflated
 * view can call bind directly. bind looks up fifteen children by resource ID in a fixed order. It
 * either throws at the first one that is absent or passes them all to the private constructor. The
 * resulting object only stores references and does no work on the views itself.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.valvivia.app.R;

/**
 * Only bind creates instances, and only once every lookup has succeeded. Holding an instance
 * therefore guarantees that all fifteen fields are non-null.
 */
public final class FragmentMarketplaceSellerShippingTermsBinding implements ViewBinding {
    /**
     * This is the view passed to bind, cast to RelativeLayout. It is the one reference not found
     * by ID.
     */
    private final RelativeLayout rootView;
    /**
     * Each public field here was found under the root by bind, using the resource ID whose
     * underscore form matches the field name, and was cast to the declared type. They are final,
     * so a binding always refers to the views of the one root it was built from.
     */
    public final LinearLayout fragmentMarketplaceSellerShippingTermsFilters;
    public final TextView fragmentMarketplaceSellerShippingTermsFiltersShipping;
    public final TextView fragmentMarketplaceSellerShippingTermsFiltersTerms;
    public final LinearLayout fragmentMarketplaceSellerShippingTermsHeader;
    public final TextView fragmentMarketplaceSellerShippingTermsHeaderRating;
    public final LinearLayout fragmentMarketplaceSellerShippingTermsHeaderShippingFrom;
    public final TextView fragmentMarketplaceSellerShippingTermsHeaderShippingFromCountry;
    /**
     * The five star fields are separate ImageViews with separate IDs, numbered 1 to 5. There is no
     * array, so code that treats them as a row must list them in order itself.
     */
    public final ImageView fragmentMarketplaceSellerShippingTermsHeaderStar1;
    public final ImageView fragmentMarketplaceSellerShippingTermsHeaderStar2;
    public final ImageView fragmentMarketplaceSellerShippingTermsHeaderStar3;
    public final ImageView fragmentMarketplaceSellerShippingTermsHeaderStar4;
    public final ImageView fragmentMarketplaceSellerShippingTermsHeaderStar5;
    public final ImageView fragmentMarketplaceSellerShippingTermsHeaderThumb;
    public final TextView fragmentMarketplaceSellerShippingTermsHeaderTitle;
    /**
     * This is a ViewPager from androidx.viewpager. A view in the layout with this ID but of
     * another class fails the cast in bind.
     */
    public final ViewPager fragmentMarketplaceSellerShippingTermsPager;

    /**
     * Stores the root and each child in the order bind finds them, with no checks. Several
     * parameters share a type, such as the five star ImageViews, so mixing up their order in the
     * call would compile but assign stars to the wrong fields.
     */
    private FragmentMarketplaceSellerShippingTermsBinding(RelativeLayout rootView, LinearLayout fragmentMarketplaceSellerShippingTermsFilters, TextView fragmentMarketplaceSellerShippingTermsFiltersShipping, TextView fragmentMarketplaceSellerShippingTermsFiltersTerms, LinearLayout fragmentMarketplaceSellerShippingTermsHeader, TextView fragmentMarketplaceSellerShippingTermsHeaderRating, LinearLayout fragmentMarketplaceSellerShippingTermsHeaderShippingFrom, TextView fragmentMarketplaceSellerShippingTermsHeaderShippingFromCountry, ImageView fragmentMarketplaceSellerShippingTermsHeaderStar1, ImageView fragmentMarketplaceSellerShippingTermsHeaderStar2, ImageView fragmentMarketplaceSellerShippingTermsHeaderStar3, ImageView fragmentMarketplaceSellerShippingTermsHeaderStar4, ImageView fragmentMarketplaceSellerShippingTermsHeaderStar5, ImageView fragmentMarketplaceSellerShippingTermsHeaderThumb, TextView fragmentMarketplaceSellerShippingTermsHeaderTitle, ViewPager fragmentMarketplaceSellerShippingTermsPager) {
        this.rootView = rootView;
        this.fragmentMarketplaceSellerShippingTermsFilters = fragmentMarketplaceSellerShippingTermsFilters;
        this.fragmentMarketplaceSellerShippingTermsFiltersShipping = fragmentMarketplaceSellerShippingTermsFiltersShipping;
        this.fragmentMarketplaceSellerShippingTermsFiltersTerms = fragmentMarketplaceSellerShippingTermsFiltersTerms;
        this.fragmentMarketplaceSellerShippingTermsHeader = fragmentMarketplaceSellerShippingTermsHeader;
        this.fragmentMarketplaceSellerShippingTermsHeaderRating = fragmentMarketplaceSellerShippingTermsHeaderRating;
        this.fragmentMarketplaceSellerShippingTermsHeaderShippingFrom = fragmentMarketplaceSellerShippingTermsHeaderShippingFrom;
        this.fragmentMarketplaceSellerShippingTermsHeaderShippingFromCountry = fragmentMarketplaceSellerShippingTermsHeaderShippingFromCountry;
        this.fragmentMarketplaceSellerShippingTermsHeaderStar1 = fragmentMarketplaceSellerShippingTermsHeaderStar1;
        this.fragmentMarketplaceSellerShippingTermsHeaderStar2 = fragmentMarketplaceSellerShippingTermsHeaderStar2;
        this.fragmentMarketplaceSellerShippingTermsHeaderStar3 = fragmentMarketplaceSellerShippingTermsHeaderStar3;
        this.fragmentMarketplaceSellerShippingTermsHeaderStar4 = fragmentMarketplaceSellerShippingTermsHeaderStar4;
        this.fragmentMarketplaceSellerShippingTermsHeaderStar5 = fragmentMarketplaceSellerShippingTermsHeaderStar5;
        this.fragmentMarketplaceSellerShippingTermsHeaderThumb = fragmentMarketplaceSellerShippingTermsHeaderThumb;
        this.fragmentMarketplaceSellerShippingTermsHeaderTitle = fragmentMarketplaceSellerShippingTermsHeaderTitle;
        this.fragmentMarketplaceSellerShippingTermsPager = fragmentMarketplaceSellerShippingTermsPager;
    }

    /**
     * Returns the same root as getRoot, but typed as RelativeLayout, so RelativeLayout methods
     * need no cast.
     */
    public RelativeLayout getRootView() {
        return this.rootView;
    }

    /**
     * findViewById searches the given view and all of its descendants. Each lookup is nested
     * inside the null check of the one before it, so the search stops at the first absent view. If
     * the filters container itself is missing, no later ID is looked up, even if others are also
     * absent. Casts run as each view is found, so a view of the wrong class throws
     * ClassCastException before any later lookups.
     */
    public static FragmentMarketplaceSellerShippingTermsBinding bind(View view) {
        // Records the field name of the first absent view. It is assigned exactly once on each
        // failing path and never on the path that returns.
        String missingId;
        LinearLayout fragmentMarketplaceSellerShippingTermsFilters = (LinearLayout) view.findViewById(R.id.fragment_marketplace_seller_shipping_terms_filters);
        if (fragmentMarketplaceSellerShippingTermsFilters != null) {
            TextView fragmentMarketplaceSellerShippingTermsFiltersShipping = (TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_terms_filters_shipping);
            if (fragmentMarketplaceSellerShippingTermsFiltersShipping != null) {
                TextView fragmentMarketplaceSellerShippingTermsFiltersTerms = (TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_terms_filters_terms);
                if (fragmentMarketplaceSellerShippingTermsFiltersTerms != null) {
                    LinearLayout fragmentMarketplaceSellerShippingTermsHeader = (LinearLayout) view.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header);
                    if (fragmentMarketplaceSellerShippingTermsHeader != null) {
                        TextView fragmentMarketplaceSellerShippingTermsHeaderRating = (TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header_rating);
                        if (fragmentMarketplaceSellerShippingTermsHeaderRating != null) {
                            LinearLayout fragmentMarketplaceSellerShippingTermsHeaderShippingFrom = (LinearLayout) view.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header_shipping_from);
                            if (fragmentMarketplaceSellerShippingTermsHeaderShippingFrom != null) {
                                TextView fragmentMarketplaceSellerShippingTermsHeaderShippingFromCountry = (TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header_shipping_from_country);
                                if (fragmentMarketplaceSellerShippingTermsHeaderShippingFromCountry != null) {
                                    ImageView fragmentMarketplaceSellerShippingTermsHeaderStar1 = (ImageView) view.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header_star_1);
                                    if (fragmentMarketplaceSellerShippingTermsHeaderStar1 != null) {
                                        ImageView fragmentMarketplaceSellerShippingTermsHeaderStar2 = (ImageView) view.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header_star_2);
                                        if (fragmentMarketplaceSellerShippingTermsHeaderStar2 != null) {
                                            ImageView fragmentMarketplaceSellerShippingTermsHeaderStar3 = (ImageView) view.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header_star_3);
                                            if (fragmentMarketplaceSellerShippingTermsHeaderStar3 != null) {
                                                ImageView fragmentMarketplaceSellerShippingTermsHeaderStar4 = (ImageView) view.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header_star_4);
                                                if (fragmentMarketplaceSellerShippingTermsHeaderStar4 != null) {
                                                    ImageView fragmentMarketplaceSellerShippingTermsHeaderStar5 = (ImageView) view.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header_star_5);
                                                    if (fragmentMarketplaceSellerShippingTermsHeaderStar5 != null) {
                                                        ImageView fragmentMarketplaceSellerShippingTermsHeaderThumb = (ImageView) view.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header_thumb);
                                                        if (fragmentMarketplaceSellerShippingTermsHeaderThumb != null) {
                                                            TextView fragmentMarketplaceSellerShippingTermsHeaderTitle = (TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header_title);
                                                            if (fragmentMarketplaceSellerShippingTermsHeaderTitle != null) {
                                                                ViewPager fragmentMarketplaceSellerShippingTermsPager = (ViewPager) view.findViewById(R.id.fragment_marketplace_seller_shipping_terms_pager);
                                                                if (fragmentMarketplaceSellerShippingTermsPager != null) {
                                                                    // Reached only when every child was found. The root
                                                                    // cast comes last, so passing a view whose own class
                                                                    // is not RelativeLayout gets through all lookups and
                                                                    // then throws ClassCastException. Passing a child of
                                                                    // this layout instead would fail earlier with the
                                                                    // NullPointerException below.
                                                                    return new FragmentMarketplaceSellerShippingTermsBinding((RelativeLayout) view, fragmentMarketplaceSellerShippingTermsFilters, fragmentMarketplaceSellerShippingTermsFiltersShipping, fragmentMarketplaceSellerShippingTermsFiltersTerms, fragmentMarketplaceSellerShippingTermsHeader, fragmentMarketplaceSellerShippingTermsHeaderRating, fragmentMarketplaceSellerShippingTermsHeaderShippingFrom, fragmentMarketplaceSellerShippingTermsHeaderShippingFromCountry, fragmentMarketplaceSellerShippingTermsHeaderStar1, fragmentMarketplaceSellerShippingTermsHeaderStar2, fragmentMarketplaceSellerShippingTermsHeaderStar3, fragmentMarketplaceSellerShippingTermsHeaderStar4, fragmentMarketplaceSellerShippingTermsHeaderStar5, fragmentMarketplaceSellerShippingTermsHeaderThumb, fragmentMarketplaceSellerShippingTermsHeaderTitle, fragmentMarketplaceSellerShippingTermsPager);
                                                                }
                                                                // This failure comes from falling out of the
                                                                // innermost if when the pager lookup returned null.
                                                                // Each other failure is set in the else that matches
                                                                // the check on its own view.
                                                                missingId = "fragmentMarketplaceSellerShippingTermsPager";
                                                            } else {
                                                                missingId = "fragmentMarketplaceSellerShippingTermsHeaderTitle";
                                                            }
                                                        } else {
                                                            missingId = "fragmentMarketplaceSellerShippingTermsHeaderThumb";
                                                        }
                                                    } else {
                                                        missingId = "fragmentMarketplaceSellerShippingTermsHeaderStar5";
                                                    }
                                                } else {
                                                    missingId = "fragmentMarketplaceSellerShippingTermsHeaderStar4";
                                                }
                                            } else {
                                                missingId = "fragmentMarketplaceSellerShippingTermsHeaderStar3";
                                            }
                                        } else {
                                            missingId = "fragmentMarketplaceSellerShippingTermsHeaderStar2";
                                        }
                                    } else {
                                        missingId = "fragmentMarketplaceSellerShippingTermsHeaderStar1";
                                    }
                                } else {
                                    missingId = "fragmentMarketplaceSellerShippingTermsHeaderShippingFromCountry";
                                }
                            } else {
                                missingId = "fragmentMarketplaceSellerShippingTermsHeaderShippingFrom";
                            }
                        } else {
                            missingId = "fragmentMarketplaceSellerShippingTermsHeaderRating";
                        }
                    } else {
                        missingId = "fragmentMarketplaceSellerShippingTermsHeader";
                    }
                } else {
                    missingId = "fragmentMarketplaceSellerShippingTermsFiltersTerms";
                }
            } else {
                missingId = "fragmentMarketplaceSellerShippingTermsFiltersShipping";
            }
        } else {
            missingId = "fragmentMarketplaceSellerShippingTermsFilters";
        }
        // Throws with the recorded camel-case field name. For example, a missing
        // fragment_marketplace_seller_shipping_terms_header_star_3 produces "Missing required view
        // with ID: fragmentMarketplaceSellerShippingTermsHeaderStar3". Looking it up in the layout
        // file requires converting back to the underscore form.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates without a parent or attaching. The root's layout_ attributes then get no layout
     * params from LayoutInflater, and placing the returned root is left to the caller.
     */
    public static FragmentMarketplaceSellerShippingTermsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Fulfils ViewBinding by returning the RelativeLayout root typed as View. It is the same
     * object that getRootView returns.
     */
    public View getRoot() {
        return this.rootView;
    }

    /**
     * parent may be null only while attachToParent is false; attachToParent true with a null parent throws
     * NullPointerException at addView.
     */
    public static FragmentMarketplaceSellerShippingTermsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so root returns the RelativeLayout itself and bind gets
        // the root it casts. Passing attachToParent here would return the parent and make that cast fail.
        View root = inflater.inflate(R.layout.fragment_marketplace_seller_shipping_terms, parent, false);
        // Adding the root only after inflation keeps root equal to the RelativeLayout that bind
        // casts. The layout params added with it come from parent through the inflater.
        if (attachToParent) {
            parent.addView(root);
        }
        // When attaching, bind runs after addView. A missing required view then throws while the
        // root remains a child of parent.
        return bind(root);
    }
}
