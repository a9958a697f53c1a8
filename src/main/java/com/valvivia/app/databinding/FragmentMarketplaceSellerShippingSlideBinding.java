package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valvivia.app.R;

/**
 * Holds a direct reference to every view in the fragment_marketplace_seller_shipping_slide layout,
 * each looked up once so callers need no repeated searches. Every public field is non-null,
 * because an instance comes only from bind, and bind throws before construction if any view is
 * absent.
 */
public final class FragmentMarketplaceSellerShippingSlideBinding implements ViewBinding {
    private final ScrollView rootView;
    public final LinearLayout fragmentMarketplaceSellerShippingSlideEmpty;
    public final LinearLayout fragmentMarketplaceSellerShippingSlideEmptyButton;
    public final TextView fragmentMarketplaceSellerShippingSlideEmptyButtonText;
    public final TextView fragmentMarketplaceSellerShippingSlideEmptyText;
    public final TextView fragmentMarketplaceSellerShippingSlideEmptyTitle;
    public final LinearLayout fragmentMarketplaceSellerShippingSlideError;
    public final LinearLayout fragmentMarketplaceSellerShippingSlideErrorButton;
    public final TextView fragmentMarketplaceSellerShippingSlideErrorButtonText;
    public final TextView fragmentMarketplaceSellerShippingSlideErrorText;
    public final TextView fragmentMarketplaceSellerShippingSlideErrorTitle;
    public final LinearLayout fragmentMarketplaceSellerShippingSlideMethods;
    public final LinearLayout fragmentMarketplaceSellerShippingSlideTo;
    public final LinearLayout fragmentMarketplaceSellerShippingSlideToButton;
    public final TextView fragmentMarketplaceSellerShippingSlideToEdit;
    public final ImageView fragmentMarketplaceSellerShippingSlideToFlag;
    public final TextView fragmentMarketplaceSellerShippingSlideToText;
    public final TextView fragmentMarketplaceSellerShippingSlideToTitle;

    /**
     * Private, so bind is the only way in. Several parameters share a type, so a swapped argument
     * would still compile but wire the wrong view; the order must match the assignments below.
     */
    private FragmentMarketplaceSellerShippingSlideBinding(ScrollView scrollView, LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, TextView textView2, TextView textView3, LinearLayout linearLayout3, LinearLayout linearLayout4, TextView textView4, TextView textView5, TextView textView6, LinearLayout linearLayout5, LinearLayout linearLayout6, LinearLayout linearLayout7, TextView textView7, ImageView imageView, TextView textView8, TextView textView9) {
        this.rootView = scrollView;
        this.fragmentMarketplaceSellerShippingSlideEmpty = linearLayout;
        this.fragmentMarketplaceSellerShippingSlideEmptyButton = linearLayout2;
        this.fragmentMarketplaceSellerShippingSlideEmptyButtonText = textView;
        this.fragmentMarketplaceSellerShippingSlideEmptyText = textView2;
        this.fragmentMarketplaceSellerShippingSlideEmptyTitle = textView3;
        this.fragmentMarketplaceSellerShippingSlideError = linearLayout3;
        this.fragmentMarketplaceSellerShippingSlideErrorButton = linearLayout4;
        this.fragmentMarketplaceSellerShippingSlideErrorButtonText = textView4;
        this.fragmentMarketplaceSellerShippingSlideErrorText = textView5;
        this.fragmentMarketplaceSellerShippingSlideErrorTitle = textView6;
        this.fragmentMarketplaceSellerShippingSlideMethods = linearLayout5;
        this.fragmentMarketplaceSellerShippingSlideTo = linearLayout6;
        this.fragmentMarketplaceSellerShippingSlideToButton = linearLayout7;
        this.fragmentMarketplaceSellerShippingSlideToEdit = textView7;
        this.fragmentMarketplaceSellerShippingSlideToFlag = imageView;
        this.fragmentMarketplaceSellerShippingSlideToText = textView8;
        this.fragmentMarketplaceSellerShippingSlideToTitle = textView9;
    }

    /**
     * Same object as getRoot, but typed as ScrollView so callers can scroll it without a cast.
     */
    public ScrollView getRootView() {
        return this.rootView;
    }

    /**
     * Looks up each required id under view in a fixed order; findViewById also matches view
     * itself. The first missing id ends the search, so the exception names only that view even if
     * others are absent too. view must be the layout's ScrollView root: any other root fails the
     * cast at construction with ClassCastException. A view that has a matching id but a different
     * widget type fails its own cast the same way.
     */
    public static FragmentMarketplaceSellerShippingSlideBinding bind(View view) {
        // Field name of the first missing view, used in the exception message.
        String str;
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_empty);
        if (linearLayout != null) {
            LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_empty_button);
            if (linearLayout2 != null) {
                TextView textView = (TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_empty_button_text);
                if (textView != null) {
                    TextView textView2 = (TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_empty_text);
                    if (textView2 != null) {
                        TextView textView3 = (TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_empty_title);
                        if (textView3 != null) {
                            LinearLayout linearLayout3 = (LinearLayout) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_error);
                            if (linearLayout3 != null) {
                                LinearLayout linearLayout4 = (LinearLayout) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_error_button);
                                if (linearLayout4 != null) {
                                    TextView textView4 = (TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_error_button_text);
                                    if (textView4 != null) {
                                        TextView textView5 = (TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_error_text);
                                        if (textView5 != null) {
                                            TextView textView6 = (TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_error_title);
                                            if (textView6 != null) {
                                                LinearLayout linearLayout5 = (LinearLayout) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_methods);
                                                if (linearLayout5 != null) {
                                                    LinearLayout linearLayout6 = (LinearLayout) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_to);
                                                    if (linearLayout6 != null) {
                                                        LinearLayout linearLayout7 = (LinearLayout) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_to_button);
                                                        if (linearLayout7 != null) {
                                                            TextView textView7 = (TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_to_edit);
                                                            if (textView7 != null) {
                                                                ImageView imageView = (ImageView) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_to_flag);
                                                                if (imageView != null) {
                                                                    TextView textView8 = (TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_to_text);
                                                                    if (textView8 != null) {
                                                                        TextView textView9 = (TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_to_title);
                                                                        if (textView9 != null) {
                                                                            // Reached only when all seventeen lookups returned
                                                                            // non-null.
                                                                            return new FragmentMarketplaceSellerShippingSlideBinding((ScrollView) view, linearLayout, linearLayout2, textView, textView2, textView3, linearLayout3, linearLayout4, textView4, textView5, textView6, linearLayout5, linearLayout6, linearLayout7, textView7, imageView, textView8, textView9);
                                                                        }
                                                                        str = "fragmentMarketplaceSellerShippingSlideToTitle";
                                                                    } else {
                                                                        str = "fragmentMarketplaceSellerShippingSlideToText";
                                                                    }
                                                                } else {
                                                                    str = "fragmentMarketplaceSellerShippingSlideToFlag";
                                                                }
                                                            } else {
                                                                str = "fragmentMarketplaceSellerShippingSlideToEdit";
                                                            }
                                                        } else {
                                                            str = "fragmentMarketplaceSellerShippingSlideToButton";
                                                        }
                                                    } else {
                                                        str = "fragmentMarketplaceSellerShippingSlideTo";
                                                    }
                                                } else {
                                                    str = "fragmentMarketplaceSellerShippingSlideMethods";
                                                }
                                            } else {
                                                str = "fragmentMarketplaceSellerShippingSlideErrorTitle";
                                            }
                                        } else {
                                            str = "fragmentMarketplaceSellerShippingSlideErrorText";
                                        }
                                    } else {
                                        str = "fragmentMarketplaceSellerShippingSlideErrorButtonText";
                                    }
                                } else {
                                    str = "fragmentMarketplaceSellerShippingSlideErrorButton";
                                }
                            } else {
                                str = "fragmentMarketplaceSellerShippingSlideError";
                            }
                        } else {
                            str = "fragmentMarketplaceSellerShippingSlideEmptyTitle";
                        }
                    } else {
                        str = "fragmentMarketplaceSellerShippingSlideEmptyText";
                    }
                } else {
                    str = "fragmentMarketplaceSellerShippingSlideEmptyButtonText";
                }
            } else {
                str = "fragmentMarketplaceSellerShippingSlideEmptyButton";
            }
        } else {
            str = "fragmentMarketplaceSellerShippingSlideEmpty";
        }
        // The message carries the field name, not the resource id, for example "Missing required
        // view with ID: fragmentMarketplaceSellerShippingSlideToFlag".
        throw new NullPointerException("Missing required view with ID: ".concat(str));
    }

    /**
     * No parent is given, so the root gets no layout params from a container. Use the
     * three-argument form when the result will go into one.
     */
    public static FragmentMarketplaceSellerShippingSlideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Required by ViewBinding; returns the same ScrollView as getRootView.
     */
    public View getRoot() {
        return this.rootView;
    }

    /**
     * parent may be null only when attachToParent is false. With attachToParent true and no parent, addView throws
     * NullPointerException.
     */
    public static FragmentMarketplaceSellerShippingSlideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the parent only supplies layout params and the returned
        // View stays the layout root that bind expects. Passing attachToParent straight through would return
        // the parent instead, and the root cast in bind would then fail.
        View root = inflater.inflate(R.layout.fragment_marketplace_seller_shipping_slide, parent, false);
        // Attaching after inflation keeps the binding rooted at the ScrollView while still adding
        // it to the parent as asked.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
