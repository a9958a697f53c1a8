/*
 * Holds typed references to the views of the fragment_marketplace_seller_shipping_slide layout,
 * whose root is a ScrollView, so callers can reach each child without looking it up again. Callers
 * can get an instance in two ways: call one of the two inflate methods, which always end in bind,
 * or call bind on a view they have already inflated. bind looks up all seventeen child views by
 * resource ID in a fixed order. It throws at the first one it cannot find; otherwise it hands all
 * of them to the private constructor. Once built, the object never changes, and getRoot and
 * getRootView both return the same ScrollView.
 */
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
 * The constructor is private and bind is the only code that calls it, and bind does so only after
 * every lookup has returned non-null. So every public field of an existing instance refers to a
 * real view inside rootView.
 */
public final class FragmentMarketplaceSellerShippingSlideBinding implements ViewBinding {
    /**
     * This is the view given to bind, cast to ScrollView. It is the only view here that was not
     * found by ID, and both getRoot and getRootView return it.
     */
    private final ScrollView rootView;
    /**
     * Each public field from here down refers to a view that bind found under the root by its
     * resource ID. Its declared type matches the cast bind applied to it. The fields are final and
     * are assigned once in the constructor, so reassigning one means building a new binding.
     */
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
     * Takes the root and then each child in the same order that bind looks them up, and stores
     * them unchanged with no checks of its own. Many parameters share a type, such as the eleven
     * TextViews, so swapping two arguments in the call from bind would still compile but would
     * silently bind the wrong views to those fields.
     */
    private FragmentMarketplaceSellerShippingSlideBinding(ScrollView rootView, LinearLayout fragmentMarketplaceSellerShippingSlideEmpty, LinearLayout fragmentMarketplaceSellerShippingSlideEmptyButton, TextView fragmentMarketplaceSellerShippingSlideEmptyButtonText, TextView fragmentMarketplaceSellerShippingSlideEmptyText, TextView fragmentMarketplaceSellerShippingSlideEmptyTitle, LinearLayout fragmentMarketplaceSellerShippingSlideError, LinearLayout fragmentMarketplaceSellerShippingSlideErrorButton, TextView fragmentMarketplaceSellerShippingSlideErrorButtonText, TextView fragmentMarketplaceSellerShippingSlideErrorText, TextView fragmentMarketplaceSellerShippingSlideErrorTitle, LinearLayout fragmentMarketplaceSellerShippingSlideMethods, LinearLayout fragmentMarketplaceSellerShippingSlideTo, LinearLayout fragmentMarketplaceSellerShippingSlideToButton, TextView fragmentMarketplaceSellerShippingSlideToEdit, ImageView fragmentMarketplaceSellerShippingSlideToFlag, TextView fragmentMarketplaceSellerShippingSlideToText, TextView fragmentMarketplaceSellerShippingSlideToTitle) {
        this.rootView = rootView;
        this.fragmentMarketplaceSellerShippingSlideEmpty = fragmentMarketplaceSellerShippingSlideEmpty;
        this.fragmentMarketplaceSellerShippingSlideEmptyButton = fragmentMarketplaceSellerShippingSlideEmptyButton;
        this.fragmentMarketplaceSellerShippingSlideEmptyButtonText = fragmentMarketplaceSellerShippingSlideEmptyButtonText;
        this.fragmentMarketplaceSellerShippingSlideEmptyText = fragmentMarketplaceSellerShippingSlideEmptyText;
        this.fragmentMarketplaceSellerShippingSlideEmptyTitle = fragmentMarketplaceSellerShippingSlideEmptyTitle;
        this.fragmentMarketplaceSellerShippingSlideError = fragmentMarketplaceSellerShippingSlideError;
        this.fragmentMarketplaceSellerShippingSlideErrorButton = fragmentMarketplaceSellerShippingSlideErrorButton;
        this.fragmentMarketplaceSellerShippingSlideErrorButtonText = fragmentMarketplaceSellerShippingSlideErrorButtonText;
        this.fragmentMarketplaceSellerShippingSlideErrorText = fragmentMarketplaceSellerShippingSlideErrorText;
        this.fragmentMarketplaceSellerShippingSlideErrorTitle = fragmentMarketplaceSellerShippingSlideErrorTitle;
        this.fragmentMarketplaceSellerShippingSlideMethods = fragmentMarketplaceSellerShippingSlideMethods;
        this.fragmentMarketplaceSellerShippingSlideTo = fragmentMarketplaceSellerShippingSlideTo;
        this.fragmentMarketplaceSellerShippingSlideToButton = fragmentMarketplaceSellerShippingSlideToButton;
        this.fragmentMarketplaceSellerShippingSlideToEdit = fragmentMarketplaceSellerShippingSlideToEdit;
        this.fragmentMarketplaceSellerShippingSlideToFlag = fragmentMarketplaceSellerShippingSlideToFlag;
        this.fragmentMarketplaceSellerShippingSlideToText = fragmentMarketplaceSellerShippingSlideToText;
        this.fragmentMarketplaceSellerShippingSlideToTitle = fragmentMarketplaceSellerShippingSlideToTitle;
    }

    /**
     * Returns the root with its concrete ScrollView type, so callers can use ScrollView methods
     * without a cast. It is the same object that getRoot returns as a plain View.
     */
    public ScrollView getRootView() {
        return this.rootView;
    }

    /**
     * Each lookup calls findViewById on the given view, which checks that view and then its
     * descendants, so a child may sit at any depth. The checks nest, so the first null stops the
     * search and later IDs are never looked up. For example, if both the empty-text and
     * error-title views are absent, only fragmentMarketplaceSellerShippingSlideEmptyText is
     * reported. A view that has the right ID but a different class fails its cast with
     * ClassCastException instead of the NullPointerException below.
     */
    public static FragmentMarketplaceSellerShippingSlideBinding bind(View view) {
        // Set to the field name of the first view that was not found. Each failing path assigns it
        // once before reaching the throw, and the success path returns before it is ever read.
        String missingId;
        // The lookup order here decides which missing view gets reported. Moving a lookup changes
        // the message but not whether bind succeeds.
        LinearLayout fragmentMarketplaceSellerShippingSlideEmpty = (LinearLayout) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_empty);
        if (fragmentMarketplaceSellerShippingSlideEmpty != null) {
            LinearLayout fragmentMarketplaceSellerShippingSlideEmptyButton = (LinearLayout) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_empty_button);
            if (fragmentMarketplaceSellerShippingSlideEmptyButton != null) {
                TextView fragmentMarketplaceSellerShippingSlideEmptyButtonText = (TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_empty_button_text);
                if (fragmentMarketplaceSellerShippingSlideEmptyButtonText != null) {
                    TextView fragmentMarketplaceSellerShippingSlideEmptyText = (TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_empty_text);
                    if (fragmentMarketplaceSellerShippingSlideEmptyText != null) {
                        TextView fragmentMarketplaceSellerShippingSlideEmptyTitle = (TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_empty_title);
                        if (fragmentMarketplaceSellerShippingSlideEmptyTitle != null) {
                            LinearLayout fragmentMarketplaceSellerShippingSlideError = (LinearLayout) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_error);
                            if (fragmentMarketplaceSellerShippingSlideError != null) {
                                LinearLayout fragmentMarketplaceSellerShippingSlideErrorButton = (LinearLayout) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_error_button);
                                if (fragmentMarketplaceSellerShippingSlideErrorButton != null) {
                                    TextView fragmentMarketplaceSellerShippingSlideErrorButtonText = (TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_error_button_text);
                                    if (fragmentMarketplaceSellerShippingSlideErrorButtonText != null) {
                                        TextView fragmentMarketplaceSellerShippingSlideErrorText = (TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_error_text);
                                        if (fragmentMarketplaceSellerShippingSlideErrorText != null) {
                                            TextView fragmentMarketplaceSellerShippingSlideErrorTitle = (TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_error_title);
                                            if (fragmentMarketplaceSellerShippingSlideErrorTitle != null) {
                                                LinearLayout fragmentMarketplaceSellerShippingSlideMethods = (LinearLayout) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_methods);
                                                if (fragmentMarketplaceSellerShippingSlideMethods != null) {
                                                    LinearLayout fragmentMarketplaceSellerShippingSlideTo = (LinearLayout) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_to);
                                                    if (fragmentMarketplaceSellerShippingSlideTo != null) {
                                                        LinearLayout fragmentMarketplaceSellerShippingSlideToButton = (LinearLayout) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_to_button);
                                                        if (fragmentMarketplaceSellerShippingSlideToButton != null) {
                                                            TextView fragmentMarketplaceSellerShippingSlideToEdit = (TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_to_edit);
                                                            if (fragmentMarketplaceSellerShippingSlideToEdit != null) {
                                                                ImageView fragmentMarketplaceSellerShippingSlideToFlag = (ImageView) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_to_flag);
                                                                if (fragmentMarketplaceSellerShippingSlideToFlag != null) {
                                                                    TextView fragmentMarketplaceSellerShippingSlideToText = (TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_to_text);
                                                                    if (fragmentMarketplaceSellerShippingSlideToText != null) {
                                                                        TextView fragmentMarketplaceSellerShippingSlideToTitle = (TextView) view.findViewById(R.id.fragment_marketplace_seller_shipping_slide_to_title);
                                                                        if (fragmentMarketplaceSellerShippingSlideToTitle != null) {
                                                                            // Reached only when all seventeen lookups found a
                                                                            // view. The root is cast last, so a view whose own
                                                                            // class is not ScrollView passes every child check
                                                                            // and then throws ClassCastException here. A child
                                                                            // of this layout passed in place of its root would
                                                                            // instead throw the NullPointerException below,
                                                                            // because findViewById would not find the views
                                                                            // outside it.
                                                                            return new FragmentMarketplaceSellerShippingSlideBinding((ScrollView) view, fragmentMarketplaceSellerShippingSlideEmpty, fragmentMarketplaceSellerShippingSlideEmptyButton, fragmentMarketplaceSellerShippingSlideEmptyButtonText, fragmentMarketplaceSellerShippingSlideEmptyText, fragmentMarketplaceSellerShippingSlideEmptyTitle, fragmentMarketplaceSellerShippingSlideError, fragmentMarketplaceSellerShippingSlideErrorButton, fragmentMarketplaceSellerShippingSlideErrorButtonText, fragmentMarketplaceSellerShippingSlideErrorText, fragmentMarketplaceSellerShippingSlideErrorTitle, fragmentMarketplaceSellerShippingSlideMethods, fragmentMarketplaceSellerShippingSlideTo, fragmentMarketplaceSellerShippingSlideToButton, fragmentMarketplaceSellerShippingSlideToEdit, fragmentMarketplaceSellerShippingSlideToFlag, fragmentMarketplaceSellerShippingSlideToText, fragmentMarketplaceSellerShippingSlideToTitle);
                                                                        }
                                                                        // This is the one failure set by falling out of the
                                                                        // innermost if, when the final lookup returned null.
                                                                        // Every other failure is set in an else branch that
                                                                        // pairs with the null check on the view named in its
                                                                        // string.
                                                                        missingId = "fragmentMarketplaceSellerShippingSlideToTitle";
                                                                    } else {
                                                                        missingId = "fragmentMarketplaceSellerShippingSlideToText";
                                                                    }
                                                                } else {
                                                                    missingId = "fragmentMarketplaceSellerShippingSlideToFlag";
                                                                }
                                                            } else {
                                                                missingId = "fragmentMarketplaceSellerShippingSlideToEdit";
                                                            }
                                                        } else {
                                                            missingId = "fragmentMarketplaceSellerShippingSlideToButton";
                                                        }
                                                    } else {
                                                        missingId = "fragmentMarketplaceSellerShippingSlideTo";
                                                    }
                                                } else {
                                                    missingId = "fragmentMarketplaceSellerShippingSlideMethods";
                                                }
                                            } else {
                                                missingId = "fragmentMarketplaceSellerShippingSlideErrorTitle";
                                            }
                                        } else {
                                            missingId = "fragmentMarketplaceSellerShippingSlideErrorText";
                                        }
                                    } else {
                                        missingId = "fragmentMarketplaceSellerShippingSlideErrorButtonText";
                                    }
                                } else {
                                    missingId = "fragmentMarketplaceSellerShippingSlideErrorButton";
                                }
                            } else {
                                missingId = "fragmentMarketplaceSellerShippingSlideError";
                            }
                        } else {
                            missingId = "fragmentMarketplaceSellerShippingSlideEmptyTitle";
                        }
                    } else {
                        missingId = "fragmentMarketplaceSellerShippingSlideEmptyText";
                    }
                } else {
                    missingId = "fragmentMarketplaceSellerShippingSlideEmptyButtonText";
                }
            } else {
                missingId = "fragmentMarketplaceSellerShippingSlideEmptyButton";
            }
        } else {
            missingId = "fragmentMarketplaceSellerShippingSlideEmpty";
        }
        // Builds the message from the recorded name. For example, a layout without
        // fragment_marketplace_seller_shipping_slide_to_flag yields "Missing required view with
        // ID: fragmentMarketplaceSellerShippingSlideToFlag". The name is the camel-case field
        // name, not the resource name, so searching the layout file needs the underscore form.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent and no attaching. With a null parent, LayoutInflater builds no
     * layout params from the root's layout_ attributes. The caller must add the returned root to a
     * container itself, and that container then decides its params.
     */
    public static FragmentMarketplaceSellerShippingSlideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Implements the ViewBinding contract by returning the same ScrollView as getRootView, typed
     * as View so that generic code can use any binding alike.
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
        // Attaching here, rather than through inflate, keeps root pointing at the ScrollView. The
        // added root carries the layout params that the inflater built from parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // When attachToParent is true, bind runs after addView. If a required view is missing, the
        // exception is thrown while the root is already a child of parent, and no binding is
        // returned to remove it with.
        return bind(root);
    }
}
