/*
 * Binds the fragment_marketplace_seller_terms_slide layout, whose root is a ScrollView, to typed
 * references for three LinearLayout sections and the views inside them: cancellation, payment
 * methods and terms. Both inflate overloads create the view tree, attach it to the parent only
 * when asked, and then hand it to bind. bind looks up nine child ids in a fixed order and
 * constructs the binding only once every one of them is found. The first id that is not found
 * stops the chain and is named in a NullPointerException. All references are final, so a binding
 * keeps pointing at the tree it was built from.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentMarketplaceSellerTermsSlideBinding implements ViewBinding {
    /**
     * Section containers and their children are never null once constructed, because bind throws
     * instead of building a binding with a missing view.
     */
    public final LinearLayout fragmentMarketplaceSellerTermsSlideCancellation;
    public final TextView fragmentMarketplaceSellerTermsSlideCancellationText;
    public final TextView fragmentMarketplaceSellerTermsSlideCancellationTitle;
    public final LinearLayout fragmentMarketplaceSellerTermsSlidePaymentMethods;
    /**
     * Unlike the cancellation and terms sections, the payment-methods section pairs its title with
     * a LinearLayout rather than a TextView, so it can hold child views instead of a single
     * string.
     */
    public final LinearLayout fragmentMarketplaceSellerTermsSlidePaymentMethodsContent;
    public final TextView fragmentMarketplaceSellerTermsSlidePaymentMethodsTitle;
    public final LinearLayout fragmentMarketplaceSellerTermsSlideTerms;
    public final TextView fragmentMarketplaceSellerTermsSlideTermsText;
    public final TextView fragmentMarketplaceSellerTermsSlideTermsTitle;
    /**
     * Kept private and exposed through getRoot, whose return type is narrowed to ScrollView so
     * callers need no cast.
     */
    private final ScrollView rootView;

    /**
     * Private, so every instance comes from bind, which has already checked that each argument is
     * non-null.
     */
    private FragmentMarketplaceSellerTermsSlideBinding(ScrollView rootView, LinearLayout fragmentMarketplaceSellerTermsSlideCancellation, TextView fragmentMarketplaceSellerTermsSlideCancellationText, TextView fragmentMarketplaceSellerTermsSlideCancellationTitle, LinearLayout fragmentMarketplaceSellerTermsSlidePaymentMethods, LinearLayout fragmentMarketplaceSellerTermsSlidePaymentMethodsContent, TextView fragmentMarketplaceSellerTermsSlidePaymentMethodsTitle, LinearLayout fragmentMarketplaceSellerTermsSlideTerms, TextView fragmentMarketplaceSellerTermsSlideTermsText, TextView fragmentMarketplaceSellerTermsSlideTermsTitle) {
        this.rootView = rootView;
        this.fragmentMarketplaceSellerTermsSlideCancellation = fragmentMarketplaceSellerTermsSlideCancellation;
        this.fragmentMarketplaceSellerTermsSlideCancellationText = fragmentMarketplaceSellerTermsSlideCancellationText;
        this.fragmentMarketplaceSellerTermsSlideCancellationTitle = fragmentMarketplaceSellerTermsSlideCancellationTitle;
        this.fragmentMarketplaceSellerTermsSlidePaymentMethods = fragmentMarketplaceSellerTermsSlidePaymentMethods;
        this.fragmentMarketplaceSellerTermsSlidePaymentMethodsContent = fragmentMarketplaceSellerTermsSlidePaymentMethodsContent;
        this.fragmentMarketplaceSellerTermsSlidePaymentMethodsTitle = fragmentMarketplaceSellerTermsSlidePaymentMethodsTitle;
        this.fragmentMarketplaceSellerTermsSlideTerms = fragmentMarketplaceSellerTermsSlideTerms;
        this.fragmentMarketplaceSellerTermsSlideTermsText = fragmentMarketplaceSellerTermsSlideTermsText;
        this.fragmentMarketplaceSellerTermsSlideTermsTitle = fragmentMarketplaceSellerTermsSlideTermsTitle;
    }

    /**
     * Inflates without a parent and without attaching, so the root gets no layout params from a
     * container and the caller must add getRoot() to a parent itself.
     */
    public static FragmentMarketplaceSellerTermsSlideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent is required when attachToParent is true, because parent.addView is then
     * called on it.
     */
    public static FragmentMarketplaceSellerTermsSlideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed to the inflater, but attaching is always false here, so the parent
        // only supplies layout params and the actual add happens in the explicit step below,
        // before binding.
        View root = inflater.inflate(R.layout.fragment_marketplace_seller_terms_slide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * Each lookup runs only if the previous one succeeded, and id2 is reassigned before each
     * lookup, so on failure it holds the id of the first view not found. Example: if the
     * cancellation container and its text exist but the cancellation title does not, the chain
     * stops at the third check and the exception names the title id.
     */
    public static FragmentMarketplaceSellerTermsSlideBinding bind(View rootView) {
        int id2 = R.id.fragment_marketplace_seller_terms_slide_cancellation;
        LinearLayout fragmentMarketplaceSellerTermsSlideCancellation = (LinearLayout) ViewBindings.findChildViewById(rootView, id2);
        if (fragmentMarketplaceSellerTermsSlideCancellation != null) {
            id2 = R.id.fragment_marketplace_seller_terms_slide_cancellation_text;
            TextView fragmentMarketplaceSellerTermsSlideCancellationText = (TextView) ViewBindings.findChildViewById(rootView, id2);
            if (fragmentMarketplaceSellerTermsSlideCancellationText != null) {
                id2 = R.id.fragment_marketplace_seller_terms_slide_cancellation_title;
                TextView fragmentMarketplaceSellerTermsSlideCancellationTitle = (TextView) ViewBindings.findChildViewById(rootView, id2);
                if (fragmentMarketplaceSellerTermsSlideCancellationTitle != null) {
                    id2 = R.id.fragment_marketplace_seller_terms_slide_payment_methods;
                    LinearLayout fragmentMarketplaceSellerTermsSlidePaymentMethods = (LinearLayout) ViewBindings.findChildViewById(rootView, id2);
                    if (fragmentMarketplaceSellerTermsSlidePaymentMethods != null) {
                        id2 = R.id.fragment_marketplace_seller_terms_slide_payment_methods_content;
                        LinearLayout fragmentMarketplaceSellerTermsSlidePaymentMethodsContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id2);
                        if (fragmentMarketplaceSellerTermsSlidePaymentMethodsContent != null) {
                            id2 = R.id.fragment_marketplace_seller_terms_slide_payment_methods_title;
                            TextView fragmentMarketplaceSellerTermsSlidePaymentMethodsTitle = (TextView) ViewBindings.findChildViewById(rootView, id2);
                            if (fragmentMarketplaceSellerTermsSlidePaymentMethodsTitle != null) {
                                id2 = R.id.fragment_marketplace_seller_terms_slide_terms;
                                LinearLayout fragmentMarketplaceSellerTermsSlideTerms = (LinearLayout) ViewBindings.findChildViewById(rootView, id2);
                                if (fragmentMarketplaceSellerTermsSlideTerms != null) {
                                    id2 = R.id.fragment_marketplace_seller_terms_slide_terms_text;
                                    TextView fragmentMarketplaceSellerTermsSlideTermsText = (TextView) ViewBindings.findChildViewById(rootView, id2);
                                    if (fragmentMarketplaceSellerTermsSlideTermsText != null) {
                                        id2 = R.id.fragment_marketplace_seller_terms_slide_terms_title;
                                        TextView fragmentMarketplaceSellerTermsSlideTermsTitle = (TextView) ViewBindings.findChildViewById(rootView, id2);
                                        if (fragmentMarketplaceSellerTermsSlideTermsTitle != null) {
                                            // The cast to ScrollView throws ClassCastException if
                                            // rootView is another view type, even after all nine
                                            // children were found.
                                            return new FragmentMarketplaceSellerTermsSlideBinding((ScrollView) rootView, fragmentMarketplaceSellerTermsSlideCancellation, fragmentMarketplaceSellerTermsSlideCancellationText, fragmentMarketplaceSellerTermsSlideCancellationTitle, fragmentMarketplaceSellerTermsSlidePaymentMethods, fragmentMarketplaceSellerTermsSlidePaymentMethodsContent, fragmentMarketplaceSellerTermsSlidePaymentMethodsTitle, fragmentMarketplaceSellerTermsSlideTerms, fragmentMarketplaceSellerTermsSlideTermsText, fragmentMarketplaceSellerTermsSlideTermsTitle);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id left in
        // id2 into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id2)));
    }
}
