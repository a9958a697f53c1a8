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
 * Holds a direct reference to every view in the fragment_marketplace_seller_shipping_terms layout.
 * All public fields are non-null, because bind is the only route to an instance and it throws when
 * any view is missing.
 */
public final class FragmentMarketplaceSellerShippingTermsBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final LinearLayout fragmentMarketplaceSellerShippingTermsFilters;
    public final TextView fragmentMarketplaceSellerShippingTermsFiltersShipping;
    public final TextView fragmentMarketplaceSellerShippingTermsFiltersTerms;
    public final LinearLayout fragmentMarketplaceSellerShippingTermsHeader;
    public final TextView fragmentMarketplaceSellerShippingTermsHeaderRating;
    public final LinearLayout fragmentMarketplaceSellerShippingTermsHeaderShippingFrom;
    public final TextView fragmentMarketplaceSellerShippingTermsHeaderShippingFromCountry;
    public final ImageView fragmentMarketplaceSellerShippingTermsHeaderStar1;
    public final ImageView fragmentMarketplaceSellerShippingTermsHeaderStar2;
    public final ImageView fragmentMarketplaceSellerShippingTermsHeaderStar3;
    public final ImageView fragmentMarketplaceSellerShippingTermsHeaderStar4;
    public final ImageView fragmentMarketplaceSellerShippingTermsHeaderStar5;
    public final ImageView fragmentMarketplaceSellerShippingTermsHeaderThumb;
    public final TextView fragmentMarketplaceSellerShippingTermsHeaderTitle;
    public final ViewPager fragmentMarketplaceSellerShippingTermsPager;

    /**
     * Only bind calls this. The runs of same-typed parameters (six ImageViews, several TextViews)
     * mean a reordering would compile and silently swap views, so the order must match the
     * assignments.
     */
    private FragmentMarketplaceSellerShippingTermsBinding(RelativeLayout relativeLayout, LinearLayout linearLayout, TextView textView, TextView textView2, LinearLayout linearLayout2, TextView textView3, LinearLayout linearLayout3, TextView textView4, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, TextView textView5, ViewPager viewPager) {
        this.rootView = relativeLayout;
        this.fragmentMarketplaceSellerShippingTermsFilters = linearLayout;
        this.fragmentMarketplaceSellerShippingTermsFiltersShipping = textView;
        this.fragmentMarketplaceSellerShippingTermsFiltersTerms = textView2;
        this.fragmentMarketplaceSellerShippingTermsHeader = linearLayout2;
        this.fragmentMarketplaceSellerShippingTermsHeaderRating = textView3;
        this.fragmentMarketplaceSellerShippingTermsHeaderShippingFrom = linearLayout3;
        this.fragmentMarketplaceSellerShippingTermsHeaderShippingFromCountry = textView4;
        this.fragmentMarketplaceSellerShippingTermsHeaderStar1 = imageView;
        this.fragmentMarketplaceSellerShippingTermsHeaderStar2 = imageView2;
        this.fragmentMarketplaceSellerShippingTermsHeaderStar3 = imageView3;
        this.fragmentMarketplaceSellerShippingTermsHeaderStar4 = imageView4;
        this.fragmentMarketplaceSellerShippingTermsHeaderStar5 = imageView5;
        this.fragmentMarketplaceSellerShippingTermsHeaderThumb = imageView6;
        this.fragmentMarketplaceSellerShippingTermsHeaderTitle = textView5;
        this.fragmentMarketplaceSellerShippingTermsPager = viewPager;
    }

    /**
     * Same object as getRoot, typed as RelativeLayout so no cast is needed.
     */
    public RelativeLayout getRootView() {
        return this.rootView;
    }

    /**
     * Looks up fifteen ids under view, which findViewById also checks itself, in the order the
     * fields are declared. The search stops at the first miss, so only one missing view is
     * reported per failure. The root must be the layout's RelativeLayout; a different root type,
     * or a matching id on a different widget type, throws ClassCastException instead.
     */
    public static FragmentMarketplaceSellerShippingTermsBinding bind(View view) {
        // Field name of the first view not found, used in the exception message.
        String str;
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.fragment_marketplace_seller_shipping_terms_filters);
        if (linearLayout != null) {
            TextView textView = (TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_terms_filters_shipping);
            if (textView != null) {
                TextView textView2 = (TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_terms_filters_terms);
                if (textView2 != null) {
                    LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header);
                    if (linearLayout2 != null) {
                        TextView textView3 = (TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header_rating);
                        if (textView3 != null) {
                            LinearLayout linearLayout3 = (LinearLayout) view.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header_shipping_from);
                            if (linearLayout3 != null) {
                                TextView textView4 = (TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header_shipping_from_country);
                                if (textView4 != null) {
                                    ImageView imageView = (ImageView) view.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header_star_1);
                                    if (imageView != null) {
                                        ImageView imageView2 = (ImageView) view.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header_star_2);
                                        if (imageView2 != null) {
                                            ImageView imageView3 = (ImageView) view.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header_star_3);
                                            if (imageView3 != null) {
                                                ImageView imageView4 = (ImageView) view.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header_star_4);
                                                if (imageView4 != null) {
                                                    ImageView imageView5 = (ImageView) view.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header_star_5);
                                                    if (imageView5 != null) {
                                                        ImageView imageView6 = (ImageView) view.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header_thumb);
                                                        if (imageView6 != null) {
                                                            TextView textView5 = (TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_terms_header_title);
                                                            if (textView5 != null) {
                                                                ViewPager viewPager = (ViewPager) view.findViewById(R.id.fragment_marketplace_seller_shipping_terms_pager);
                                                                if (viewPager != null) {
                                                                    // Reached only when every lookup, including all five
                                                                    // star images, returned non-null.
                                                                    return new FragmentMarketplaceSellerShippingTermsBinding((RelativeLayout) view, linearLayout, textView, textView2, linearLayout2, textView3, linearLayout3, textView4, imageView, imageView2, imageView3, imageView4, imageView5, imageView6, textView5, viewPager);
                                                                }
                                                                str = "fragmentMarketplaceSellerShippingTermsPager";
                                                            } else {
                                                                str = "fragmentMarketplaceSellerShippingTermsHeaderTitle";
                                                            }
                                                        } else {
                                                            str = "fragmentMarketplaceSellerShippingTermsHeaderThumb";
                                                        }
                                                    } else {
                                                        str = "fragmentMarketplaceSellerShippingTermsHeaderStar5";
                                                    }
                                                } else {
                                                    str = "fragmentMarketplaceSellerShippingTermsHeaderStar4";
                                                }
                                            } else {
                                                str = "fragmentMarketplaceSellerShippingTermsHeaderStar3";
                                            }
                                        } else {
                                            str = "fragmentMarketplaceSellerShippingTermsHeaderStar2";
                                        }
                                    } else {
                                        str = "fragmentMarketplaceSellerShippingTermsHeaderStar1";
                                    }
                                } else {
                                    str = "fragmentMarketplaceSellerShippingTermsHeaderShippingFromCountry";
                                }
                            } else {
                                str = "fragmentMarketplaceSellerShippingTermsHeaderShippingFrom";
                            }
                        } else {
                            str = "fragmentMarketplaceSellerShippingTermsHeaderRating";
                        }
                    } else {
                        str = "fragmentMarketplaceSellerShippingTermsHeader";
                    }
                } else {
                    str = "fragmentMarketplaceSellerShippingTermsFiltersTerms";
                }
            } else {
                str = "fragmentMarketplaceSellerShippingTermsFiltersShipping";
            }
        } else {
            str = "fragmentMarketplaceSellerShippingTermsFilters";
        }
        // The message uses the field name rather than the resource name, for example "Missing
        // required view with ID: fragmentMarketplaceSellerShippingTermsHeaderStar3".
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    /**
     * Inflates without a parent, so the root's layout params come from no container.
     */
    public static FragmentMarketplaceSellerShippingTermsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Required by ViewBinding; returns the same RelativeLayout as getRootView.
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
        // Attaching manually after inflation keeps the binding's root unchanged whether or not it
        // is added to the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
