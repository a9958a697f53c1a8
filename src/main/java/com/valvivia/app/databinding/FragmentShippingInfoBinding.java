/*
 * Gives code typed, ready-made references to the 26 child views of the fragment_shipping_info
 * layout, so it never has to look them up by id itself. Control runs from inflate, which builds
 * the view tree and optionally adds it to a parent, into bind, which resolves every required id.
 * The private constructor then stores the results in final fields, and getRoot hands back the
 * RelativeLayout root. Eight of the children are EditText fields and two are LinearLayout
 * containers; the rest are TextViews. bind accepts a tree only when every one of these children is
 * present.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Nothing changes after construction: every field is final and is assigned once. Because the
 * constructor is private and only bind calls it, every public field of an instance is non-null.
 */
public final class FragmentShippingInfoBinding implements ViewBinding {
    /**
     * The inflated root, cast to RelativeLayout by bind; getRoot returns it, and it is the view a
     * host adds to its hierarchy.
     */
    private final RelativeLayout rootView;

    /**
     * Paired with the two address EditText fields below; bind requires it like every other child,
     * so removing it from the layout makes bind throw.
     */
    public final TextView fragmentShippingInfoAddress;

    /**
     * Text entered here is read and written through this reference; the binding does not copy or
     * cache the contents.
     */
    public final EditText fragmentShippingInfoAddress1Input;

    public final EditText fragmentShippingInfoAddress2Input;

    /**
     * Typed as a LinearLayout, not a button; its visible text is the separate
     * fragmentShippingInfoCancelText view.
     */
    public final LinearLayout fragmentShippingInfoCancel;

    public final TextView fragmentShippingInfoCancelText;

    public final TextView fragmentShippingInfoCity;

    public final EditText fragmentShippingInfoCityInput;

    public final TextView fragmentShippingInfoCountry;

    /**
     * Unlike every other field whose name ends in Input, this one is a TextView, not an EditText,
     * so code that loops over the inputs as EditText must handle it separately.
     */
    public final TextView fragmentShippingInfoCountryInput;

    public final TextView fragmentShippingInfoName;

    public final EditText fragmentShippingInfoNameInput;

    public final TextView fragmentShippingInfoPaypal;

    public final EditText fragmentShippingInfoPaypalInput;

    /**
     * The three views whose names end in Optional are separate TextViews, and bind still requires
     * them, so the layout must keep them even if they are hidden at run time.
     */
    public final TextView fragmentShippingInfoPaypalOptional;

    public final TextView fragmentShippingInfoPhone;

    public final EditText fragmentShippingInfoPhoneInput;

    public final TextView fragmentShippingInfoPhoneOptional;

    public final TextView fragmentShippingInfoPostal;

    public final EditText fragmentShippingInfoPostalInput;

    public final TextView fragmentShippingInfoRegion;

    public final EditText fragmentShippingInfoRegionInput;

    public final TextView fragmentShippingInfoRegionOptional;

    /**
     * Lives alongside fragmentShippingInfoRegionInput; both are required, so the layout carries
     * two region views at once.
     */
    public final TextView fragmentShippingInfoRegionSelect;

    /**
     * Same shape as the cancel pair: a LinearLayout container with its text in
     * fragmentShippingInfoSaveText.
     */
    public final LinearLayout fragmentShippingInfoSave;

    public final TextView fragmentShippingInfoSaveText;

    public final TextView fragmentShippingInfoText;

    /**
     * Stores the references without any checks; bind only calls it after each lookup has returned
     * non-null, which is what keeps every field non-null.
     */
    private FragmentShippingInfoBinding(RelativeLayout rootView, TextView fragmentShippingInfoAddress,
            EditText fragmentShippingInfoAddress1Input, EditText fragmentShippingInfoAddress2Input,
            LinearLayout fragmentShippingInfoCancel, TextView fragmentShippingInfoCancelText,
            TextView fragmentShippingInfoCity, EditText fragmentShippingInfoCityInput,
            TextView fragmentShippingInfoCountry, TextView fragmentShippingInfoCountryInput,
            TextView fragmentShippingInfoName, EditText fragmentShippingInfoNameInput,
            TextView fragmentShippingInfoPaypal, EditText fragmentShippingInfoPaypalInput,
            TextView fragmentShippingInfoPaypalOptional, TextView fragmentShippingInfoPhone,
            EditText fragmentShippingInfoPhoneInput, TextView fragmentShippingInfoPhoneOptional,
            TextView fragmentShippingInfoPostal, EditText fragmentShippingInfoPostalInput,
            TextView fragmentShippingInfoRegion, EditText fragmentShippingInfoRegionInput,
            TextView fragmentShippingInfoRegionOptional, TextView fragmentShippingInfoRegionSelect,
            LinearLayout fragmentShippingInfoSave, TextView fragmentShippingInfoSaveText,
            TextView fragmentShippingInfoText) {
        this.rootView = rootView;
        this.fragmentShippingInfoAddress = fragmentShippingInfoAddress;
        this.fragmentShippingInfoAddress1Input = fragmentShippingInfoAddress1Input;
        this.fragmentShippingInfoAddress2Input = fragmentShippingInfoAddress2Input;
        this.fragmentShippingInfoCancel = fragmentShippingInfoCancel;
        this.fragmentShippingInfoCancelText = fragmentShippingInfoCancelText;
        this.fragmentShippingInfoCity = fragmentShippingInfoCity;
        this.fragmentShippingInfoCityInput = fragmentShippingInfoCityInput;
        this.fragmentShippingInfoCountry = fragmentShippingInfoCountry;
        this.fragmentShippingInfoCountryInput = fragmentShippingInfoCountryInput;
        this.fragmentShippingInfoName = fragmentShippingInfoName;
        this.fragmentShippingInfoNameInput = fragmentShippingInfoNameInput;
        this.fragmentShippingInfoPaypal = fragmentShippingInfoPaypal;
        this.fragmentShippingInfoPaypalInput = fragmentShippingInfoPaypalInput;
        this.fragmentShippingInfoPaypalOptional = fragmentShippingInfoPaypalOptional;
        this.fragmentShippingInfoPhone = fragmentShippingInfoPhone;
        this.fragmentShippingInfoPhoneInput = fragmentShippingInfoPhoneInput;
        this.fragmentShippingInfoPhoneOptional = fragmentShippingInfoPhoneOptional;
        this.fragmentShippingInfoPostal = fragmentShippingInfoPostal;
        this.fragmentShippingInfoPostalInput = fragmentShippingInfoPostalInput;
        this.fragmentShippingInfoRegion = fragmentShippingInfoRegion;
        this.fragmentShippingInfoRegionInput = fragmentShippingInfoRegionInput;
        this.fragmentShippingInfoRegionOptional = fragmentShippingInfoRegionOptional;
        this.fragmentShippingInfoRegionSelect = fragmentShippingInfoRegionSelect;
        this.fragmentShippingInfoSave = fragmentShippingInfoSave;
        this.fragmentShippingInfoSaveText = fragmentShippingInfoSaveText;
        this.fragmentShippingInfoText = fragmentShippingInfoText;
    }

    /**
     * Narrows ViewBinding.getRoot from View to RelativeLayout through a covariant return, so
     * callers need no cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so LayoutInflater has no parent to build LayoutParams from and ignores
     * the root element's layout_ attributes; use the three-argument form when those attributes
     * matter.
     */
    public static FragmentShippingInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, or parent.addView throws
     * NullPointerException after inflation has already happened.
     */
    public static FragmentShippingInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build LayoutParams that match
        // the parent's type without attaching anything; attaching is done by hand below.
        View root = inflater.inflate(R.layout.fragment_shipping_info, parent, false);
        if (attachToParent) {
            // Runs before bind, so if bind then throws over a missing child, the new root is
            // already inside parent.
            parent.addView(root);
        }
        // Both inflate overloads end here, so the missing-view check applies however the tree was
        // built.
        return bind(root);
    }

    /**
     * Checks each required child in a fixed order and stops at the first one that ViewBindings.findChildViewById returns as
     * null. It then throws NullPointerException naming that id. If rootView is not a
     * RelativeLayout, the cast at the end throws ClassCastException instead.
     */
    public static FragmentShippingInfoBinding bind(View rootView) {
        // Set to each id just before its lookup, so when the block below is left without
        // returning, it holds the id of the first lookup that failed; this is the only value
        // carried out of the block.
        int id;
        // No break targets this label; a failed lookup simply skips the remaining nested ifs and
        // control falls out of the block to the throw, while a full success returns from the
        // innermost if.
        missingId: {
            id = R.id.fragment_shipping_info_address;
            // Uses the constant directly rather than id, but the value is the same one just stored
            // in id.
            TextView fragmentShippingInfoAddress = ViewBindings.findChildViewById(rootView, R.id.fragment_shipping_info_address);
            if (fragmentShippingInfoAddress != null) {
                id = R.id.fragment_shipping_info_address1_input;
                // findChildViewById is generic in its return type, so the view is cast to EditText
                // at this assignment; a view with this id but of another class gives
                // ClassCastException here, not NullPointerException.
                EditText fragmentShippingInfoAddress1Input = ViewBindings.findChildViewById(rootView, id);
                if (fragmentShippingInfoAddress1Input != null) {
                    id = R.id.fragment_shipping_info_address2_input;
                    EditText fragmentShippingInfoAddress2Input = ViewBindings.findChildViewById(rootView, id);
                    if (fragmentShippingInfoAddress2Input != null) {
                        id = R.id.fragment_shipping_info_cancel;
                        LinearLayout fragmentShippingInfoCancel = ViewBindings.findChildViewById(rootView, id);
                        if (fragmentShippingInfoCancel != null) {
                            id = R.id.fragment_shipping_info_cancel_text;
                            TextView fragmentShippingInfoCancelText = ViewBindings.findChildViewById(rootView, id);
                            if (fragmentShippingInfoCancelText != null) {
                                id = R.id.fragment_shipping_info_city;
                                TextView fragmentShippingInfoCity = ViewBindings.findChildViewById(rootView, id);
                                if (fragmentShippingInfoCity != null) {
                                    id = R.id.fragment_shipping_info_city_input;
                                    EditText fragmentShippingInfoCityInput = ViewBindings.findChildViewById(rootView, id);
                                    if (fragmentShippingInfoCityInput != null) {
                                        id = R.id.fragment_shipping_info_country;
                                        TextView fragmentShippingInfoCountry = ViewBindings.findChildViewById(rootView, id);
                                        if (fragmentShippingInfoCountry != null) {
                                            id = R.id.fragment_shipping_info_country_input;
                                            // Looked up as a TextView, matching the field type,
                                            // even though the name follows the Input pattern of
                                            // the EditText lookups.
                                            TextView fragmentShippingInfoCountryInput = ViewBindings.findChildViewById(rootView, id);
                                            if (fragmentShippingInfoCountryInput != null) {
                                                id = R.id.fragment_shipping_info_name;
                                                TextView fragmentShippingInfoName = ViewBindings.findChildViewById(rootView, id);
                                                if (fragmentShippingInfoName != null) {
                                                    id = R.id.fragment_shipping_info_name_input;
                                                    EditText fragmentShippingInfoNameInput = ViewBindings.findChildViewById(rootView, id);
                                                    if (fragmentShippingInfoNameInput != null) {
                                                        id = R.id.fragment_shipping_info_paypal;
                                                        TextView fragmentShippingInfoPaypal = ViewBindings.findChildViewById(rootView, id);
                                                        if (fragmentShippingInfoPaypal != null) {
                                                            id = R.id.fragment_shipping_info_paypal_input;
                                                            EditText fragmentShippingInfoPaypalInput = ViewBindings.findChildViewById(rootView, id);
                                                            if (fragmentShippingInfoPaypalInput != null) {
                                                                id = R.id.fragment_shipping_info_paypal_optional;
                                                                // Even the Optional labels stop bind when absent;
                                                                // nothing in the chain treats any child as optional.
                                                                TextView fragmentShippingInfoPaypalOptional = ViewBindings.findChildViewById(rootView, id);
                                                                if (fragmentShippingInfoPaypalOptional != null) {
                                                                    id = R.id.fragment_shipping_info_phone;
                                                                    TextView fragmentShippingInfoPhone = ViewBindings.findChildViewById(rootView, id);
                                                                    if (fragmentShippingInfoPhone != null) {
                                                                        id = R.id.fragment_shipping_info_phone_input;
                                                                        EditText fragmentShippingInfoPhoneInput = ViewBindings.findChildViewById(rootView, id);
                                                                        if (fragmentShippingInfoPhoneInput != null) {
                                                                            id = R.id.fragment_shipping_info_phone_optional;
                                                                            TextView fragmentShippingInfoPhoneOptional = ViewBindings.findChildViewById(rootView, id);
                                                                            if (fragmentShippingInfoPhoneOptional != null) {
                                                                                id = R.id.fragment_shipping_info_postal;
                                                                                TextView fragmentShippingInfoPostal = ViewBindings.findChildViewById(rootView, id);
                                                                                if (fragmentShippingInfoPostal != null) {
                                                                                    id = R.id.fragment_shipping_info_postal_input;
                                                                                    EditText fragmentShippingInfoPostalInput = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (fragmentShippingInfoPostalInput != null) {
                                                                                        id = R.id.fragment_shipping_info_region;
                                                                                        TextView fragmentShippingInfoRegion = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (fragmentShippingInfoRegion != null) {
                                                                                            id = R.id.fragment_shipping_info_region_input;
                                                                                            EditText fragmentShippingInfoRegionInput = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (fragmentShippingInfoRegionInput != null) {
                                                                                                id = R.id.fragment_shipping_info_region_optional;
                                                                                                TextView fragmentShippingInfoRegionOptional = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (fragmentShippingInfoRegionOptional != null) {
                                                                                                    id = R.id.fragment_shipping_info_region_select;
                                                                                                    // The select view is checked only after
                                                                                                    // region_optional, so when several region views are
                                                                                                    // missing, the exception names region_input or
                                                                                                    // region_optional before this one.
                                                                                                    TextView fragmentShippingInfoRegionSelect = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (fragmentShippingInfoRegionSelect != null) {
                                                                                                        id = R.id.fragment_shipping_info_save;
                                                                                                        LinearLayout fragmentShippingInfoSave = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (fragmentShippingInfoSave != null) {
                                                                                                            id = R.id.fragment_shipping_info_save_text;
                                                                                                            TextView fragmentShippingInfoSaveText = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (fragmentShippingInfoSaveText != null) {
                                                                                                                id = R.id.fragment_shipping_info_text;
                                                                                                                TextView fragmentShippingInfoText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (fragmentShippingInfoText != null) {
                                                                                                                    // Reached only when all 26 lookups succeeded, so
                                                                                                                    // every reference passed to the constructor is
                                                                                                                    // non-null.
                                                                                                                    return new FragmentShippingInfoBinding((RelativeLayout) rootView, fragmentShippingInfoAddress, fragmentShippingInfoAddress1Input, fragmentShippingInfoAddress2Input, fragmentShippingInfoCancel, fragmentShippingInfoCancelText, fragmentShippingInfoCity, fragmentShippingInfoCityInput, fragmentShippingInfoCountry, fragmentShippingInfoCountryInput, fragmentShippingInfoName, fragmentShippingInfoNameInput, fragmentShippingInfoPaypal, fragmentShippingInfoPaypalInput, fragmentShippingInfoPaypalOptional, fragmentShippingInfoPhone, fragmentShippingInfoPhoneInput, fragmentShippingInfoPhoneOptional, fragmentShippingInfoPostal, fragmentShippingInfoPostalInput, fragmentShippingInfoRegion, fragmentShippingInfoRegionInput, fragmentShippingInfoRegionOptional, fragmentShippingInfoRegionSelect, fragmentShippingInfoSave, fragmentShippingInfoSaveText, fragmentShippingInfoText);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if fragment_shipping_info_city, the sixth lookup, is absent, the first five
        // succeed, id still holds R.id.fragment_shipping_info_city, and getResourceName returns a
        // name in package:id/fragment_shipping_info_city form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so callers of bind and inflate are not made to handle it; a layout missing a
        // required child fails at bind time, not on first use of the field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
