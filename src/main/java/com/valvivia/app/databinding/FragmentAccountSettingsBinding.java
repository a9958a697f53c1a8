/*
 * Connects the views of the fragment_account_settings layout to typed fields, so callers can reach
 * each view without doing their own id lookups. A caller either inflates the layout through one of
 * the two inflate overloads or passes an already inflated root to bind. Both paths end in bind,
 * which looks up all 50 child views by id in a fixed order and only then calls the private
 * constructor. If any lookup comes back null, no instance is built and bind throws with the
 * resource name of the first missing id, so every field of a returned instance is set. The
 * instance holds no state beyond these final view references.
 */
package com.valvivia.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvivia.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAccountSettingsBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot. It is the view that was passed to bind, cast to
     * RelativeLayout, so bind only succeeds for a root of that class. A root of another class
     * passes every child lookup and then fails with ClassCastException when the instance is built.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout fragmentAccountCloseAccount;

    @NonNull
    public final TextView fragmentAccountCloseAccountChevron;

    @NonNull
    public final TextView fragmentAccountCloseAccountIcon;

    @NonNull
    public final TextView fragmentAccountCloseAccountText;

    /**
     * One of only two LinearLayout fields; the other is the buyer address card. Its id name,
     * fragment_account_settings, is the same as the layout name used in inflate, so
     * R.id.fragment_account_settings and R.layout.fragment_account_settings are different
     * resources that must not be swapped.
     */
    @NonNull
    public final LinearLayout fragmentAccountSettings;

    /**
     * Container of the buyer address group, the largest group with seven views: this
     * RelativeLayout, a LinearLayout card, and chevron, desc, icon, text and title TextViews. Code
     * that walks the groups as if they all had the same shape has to allow for the extra card and
     * desc views here.
     */
    @NonNull
    public final RelativeLayout fragmentAccountSettingsBuyerAddress;

    /**
     * Typed LinearLayout, while the group containers are RelativeLayout. If the layout changes the
     * class of this view, three places must change together: the field type, the constructor
     * parameter and the local in bind. Otherwise the typed assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final LinearLayout fragmentAccountSettingsBuyerAddressCard;

    @NonNull
    public final TextView fragmentAccountSettingsBuyerAddressChevron;

    /**
     * Only the buyer address group has a desc view. No other group declares one, so this field has
     * no counterpart in the rest of the layout.
     */
    @NonNull
    public final TextView fragmentAccountSettingsBuyerAddressDesc;

    @NonNull
    public final TextView fragmentAccountSettingsBuyerAddressIcon;

    @NonNull
    public final TextView fragmentAccountSettingsBuyerAddressText;

    @NonNull
    public final TextView fragmentAccountSettingsBuyerAddressTitle;

    /**
     * The currency group uses the five-view pattern of container, chevron, icon, text and title.
     * The description, email, location, name and website groups have the same shape.
     */
    @NonNull
    public final RelativeLayout fragmentAccountSettingsCurrency;

    @NonNull
    public final TextView fragmentAccountSettingsCurrencyChevron;

    @NonNull
    public final TextView fragmentAccountSettingsCurrencyIcon;

    @NonNull
    public final TextView fragmentAccountSettingsCurrencyText;

    @NonNull
    public final TextView fragmentAccountSettingsCurrencyTitle;

    @NonNull
    public final RelativeLayout fragmentAccountSettingsDescription;

    @NonNull
    public final TextView fragmentAccountSettingsDescriptionChevron;

    @NonNull
    public final TextView fragmentAccountSettingsDescriptionIcon;

    @NonNull
    public final TextView fragmentAccountSettingsDescriptionText;

    @NonNull
    public final TextView fragmentAccountSettingsDescriptionTitle;

    @NonNull
    public final RelativeLayout fragmentAccountSettingsEmail;

    @NonNull
    public final TextView fragmentAccountSettingsEmailChevron;

    @NonNull
    public final TextView fragmentAccountSettingsEmailIcon;

    @NonNull
    public final TextView fragmentAccountSettingsEmailText;

    @NonNull
    public final TextView fragmentAccountSettingsEmailTitle;

    @NonNull
    public final RelativeLayout fragmentAccountSettingsLocation;

    @NonNull
    public final TextView fragmentAccountSettingsLocationChevron;

    @NonNull
    public final TextView fragmentAccountSettingsLocationIcon;

    @NonNull
    public final TextView fragmentAccountSettingsLocationText;

    @NonNull
    public final TextView fragmentAccountSettingsLocationTitle;

    /**
     * The logout group has four views and no title, like the close account and notifications
     * groups. A title field for these three groups would first need a view with a matching id in
     * the layout, or bind would start throwing.
     */
    @NonNull
    public final RelativeLayout fragmentAccountSettingsLogout;

    @NonNull
    public final TextView fragmentAccountSettingsLogoutChevron;

    @NonNull
    public final TextView fragmentAccountSettingsLogoutIcon;

    @NonNull
    public final TextView fragmentAccountSettingsLogoutText;

    @NonNull
    public final RelativeLayout fragmentAccountSettingsName;

    @NonNull
    public final TextView fragmentAccountSettingsNameChevron;

    @NonNull
    public final TextView fragmentAccountSettingsNameIcon;

    @NonNull
    public final TextView fragmentAccountSettingsNameText;

    @NonNull
    public final TextView fragmentAccountSettingsNameTitle;

    @NonNull
    public final RelativeLayout fragmentAccountSettingsNotifications;

    @NonNull
    public final TextView fragmentAccountSettingsNotificationsChevron;

    @NonNull
    public final TextView fragmentAccountSettingsNotificationsIcon;

    @NonNull
    public final TextView fragmentAccountSettingsNotificationsText;

    /**
     * The website group's views are the last ones bind looks up. Its title is therefore the final
     * check before the instance is built, and a missing website view is only reported when every
     * earlier view was found.
     */
    @NonNull
    public final RelativeLayout fragmentAccountSettingsWebsite;

    @NonNull
    public final TextView fragmentAccountSettingsWebsiteChevron;

    @NonNull
    public final TextView fragmentAccountSettingsWebsiteIcon;

    @NonNull
    public final TextView fragmentAccountSettingsWebsiteText;

    @NonNull
    public final TextView fragmentAccountSettingsWebsiteTitle;

    /**
     * Private, so bind is the only way to get an instance, and bind has already checked that every
     * argument is non-null. The 50 view parameters follow the same order as the fields. Many
     * neighbouring parameters share the TextView type, so swapping two arguments in bind would
     * still compile but would wire the wrong views to the wrong fields.
     */
    private FragmentAccountSettingsBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout fragmentAccountCloseAccount,
            @NonNull TextView fragmentAccountCloseAccountChevron,
            @NonNull TextView fragmentAccountCloseAccountIcon,
            @NonNull TextView fragmentAccountCloseAccountText,
            @NonNull LinearLayout fragmentAccountSettings,
            @NonNull RelativeLayout fragmentAccountSettingsBuyerAddress,
            @NonNull LinearLayout fragmentAccountSettingsBuyerAddressCard,
            @NonNull TextView fragmentAccountSettingsBuyerAddressChevron,
            @NonNull TextView fragmentAccountSettingsBuyerAddressDesc,
            @NonNull TextView fragmentAccountSettingsBuyerAddressIcon,
            @NonNull TextView fragmentAccountSettingsBuyerAddressText,
            @NonNull TextView fragmentAccountSettingsBuyerAddressTitle,
            @NonNull RelativeLayout fragmentAccountSettingsCurrency,
            @NonNull TextView fragmentAccountSettingsCurrencyChevron,
            @NonNull TextView fragmentAccountSettingsCurrencyIcon,
            @NonNull TextView fragmentAccountSettingsCurrencyText,
            @NonNull TextView fragmentAccountSettingsCurrencyTitle,
            @NonNull RelativeLayout fragmentAccountSettingsDescription,
            @NonNull TextView fragmentAccountSettingsDescriptionChevron,
            @NonNull TextView fragmentAccountSettingsDescriptionIcon,
            @NonNull TextView fragmentAccountSettingsDescriptionText,
            @NonNull TextView fragmentAccountSettingsDescriptionTitle,
            @NonNull RelativeLayout fragmentAccountSettingsEmail,
            @NonNull TextView fragmentAccountSettingsEmailChevron,
            @NonNull TextView fragmentAccountSettingsEmailIcon,
            @NonNull TextView fragmentAccountSettingsEmailText,
            @NonNull TextView fragmentAccountSettingsEmailTitle,
            @NonNull RelativeLayout fragmentAccountSettingsLocation,
            @NonNull TextView fragmentAccountSettingsLocationChevron,
            @NonNull TextView fragmentAccountSettingsLocationIcon,
            @NonNull TextView fragmentAccountSettingsLocationText,
            @NonNull TextView fragmentAccountSettingsLocationTitle,
            @NonNull RelativeLayout fragmentAccountSettingsLogout,
            @NonNull TextView fragmentAccountSettingsLogoutChevron,
            @NonNull TextView fragmentAccountSettingsLogoutIcon,
            @NonNull TextView fragmentAccountSettingsLogoutText,
            @NonNull RelativeLayout fragmentAccountSettingsName,
            @NonNull TextView fragmentAccountSettingsNameChevron,
            @NonNull TextView fragmentAccountSettingsNameIcon,
            @NonNull TextView fragmentAccountSettingsNameText,
            @NonNull TextView fragmentAccountSettingsNameTitle,
            @NonNull RelativeLayout fragmentAccountSettingsNotifications,
            @NonNull TextView fragmentAccountSettingsNotificationsChevron,
            @NonNull TextView fragmentAccountSettingsNotificationsIcon,
            @NonNull TextView fragmentAccountSettingsNotificationsText,
            @NonNull RelativeLayout fragmentAccountSettingsWebsite,
            @NonNull TextView fragmentAccountSettingsWebsiteChevron,
            @NonNull TextView fragmentAccountSettingsWebsiteIcon,
            @NonNull TextView fragmentAccountSettingsWebsiteText,
            @NonNull TextView fragmentAccountSettingsWebsiteTitle) {
        // Only stores the references. No lookup or null check happens here, so the non-null
        // guarantee of each field rests entirely on the checks done in bind before this
        // constructor is reached.
        this.rootView = rootView;
        this.fragmentAccountCloseAccount = fragmentAccountCloseAccount;
        this.fragmentAccountCloseAccountChevron = fragmentAccountCloseAccountChevron;
        this.fragmentAccountCloseAccountIcon = fragmentAccountCloseAccountIcon;
        this.fragmentAccountCloseAccountText = fragmentAccountCloseAccountText;
        this.fragmentAccountSettings = fragmentAccountSettings;
        this.fragmentAccountSettingsBuyerAddress = fragmentAccountSettingsBuyerAddress;
        this.fragmentAccountSettingsBuyerAddressCard = fragmentAccountSettingsBuyerAddressCard;
        this.fragmentAccountSettingsBuyerAddressChevron = fragmentAccountSettingsBuyerAddressChevron;
        this.fragmentAccountSettingsBuyerAddressDesc = fragmentAccountSettingsBuyerAddressDesc;
        this.fragmentAccountSettingsBuyerAddressIcon = fragmentAccountSettingsBuyerAddressIcon;
        this.fragmentAccountSettingsBuyerAddressText = fragmentAccountSettingsBuyerAddressText;
        this.fragmentAccountSettingsBuyerAddressTitle = fragmentAccountSettingsBuyerAddressTitle;
        this.fragmentAccountSettingsCurrency = fragmentAccountSettingsCurrency;
        this.fragmentAccountSettingsCurrencyChevron = fragmentAccountSettingsCurrencyChevron;
        this.fragmentAccountSettingsCurrencyIcon = fragmentAccountSettingsCurrencyIcon;
        this.fragmentAccountSettingsCurrencyText = fragmentAccountSettingsCurrencyText;
        this.fragmentAccountSettingsCurrencyTitle = fragmentAccountSettingsCurrencyTitle;
        this.fragmentAccountSettingsDescription = fragmentAccountSettingsDescription;
        this.fragmentAccountSettingsDescriptionChevron = fragmentAccountSettingsDescriptionChevron;
        this.fragmentAccountSettingsDescriptionIcon = fragmentAccountSettingsDescriptionIcon;
        this.fragmentAccountSettingsDescriptionText = fragmentAccountSettingsDescriptionText;
        this.fragmentAccountSettingsDescriptionTitle = fragmentAccountSettingsDescriptionTitle;
        this.fragmentAccountSettingsEmail = fragmentAccountSettingsEmail;
        this.fragmentAccountSettingsEmailChevron = fragmentAccountSettingsEmailChevron;
        this.fragmentAccountSettingsEmailIcon = fragmentAccountSettingsEmailIcon;
        this.fragmentAccountSettingsEmailText = fragmentAccountSettingsEmailText;
        this.fragmentAccountSettingsEmailTitle = fragmentAccountSettingsEmailTitle;
        this.fragmentAccountSettingsLocation = fragmentAccountSettingsLocation;
        this.fragmentAccountSettingsLocationChevron = fragmentAccountSettingsLocationChevron;
        this.fragmentAccountSettingsLocationIcon = fragmentAccountSettingsLocationIcon;
        this.fragmentAccountSettingsLocationText = fragmentAccountSettingsLocationText;
        this.fragmentAccountSettingsLocationTitle = fragmentAccountSettingsLocationTitle;
        this.fragmentAccountSettingsLogout = fragmentAccountSettingsLogout;
        this.fragmentAccountSettingsLogoutChevron = fragmentAccountSettingsLogoutChevron;
        this.fragmentAccountSettingsLogoutIcon = fragmentAccountSettingsLogoutIcon;
        this.fragmentAccountSettingsLogoutText = fragmentAccountSettingsLogoutText;
        this.fragmentAccountSettingsName = fragmentAccountSettingsName;
        this.fragmentAccountSettingsNameChevron = fragmentAccountSettingsNameChevron;
        this.fragmentAccountSettingsNameIcon = fragmentAccountSettingsNameIcon;
        this.fragmentAccountSettingsNameText = fragmentAccountSettingsNameText;
        this.fragmentAccountSettingsNameTitle = fragmentAccountSettingsNameTitle;
        this.fragmentAccountSettingsNotifications = fragmentAccountSettingsNotifications;
        this.fragmentAccountSettingsNotificationsChevron = fragmentAccountSettingsNotificationsChevron;
        this.fragmentAccountSettingsNotificationsIcon = fragmentAccountSettingsNotificationsIcon;
        this.fragmentAccountSettingsNotificationsText = fragmentAccountSettingsNotificationsText;
        this.fragmentAccountSettingsWebsite = fragmentAccountSettingsWebsite;
        this.fragmentAccountSettingsWebsiteChevron = fragmentAccountSettingsWebsiteChevron;
        this.fragmentAccountSettingsWebsiteIcon = fragmentAccountSettingsWebsiteIcon;
        this.fragmentAccountSettingsWebsiteText = fragmentAccountSettingsWebsiteText;
        this.fragmentAccountSettingsWebsiteTitle = fragmentAccountSettingsWebsiteTitle;
    }

    /**
     * Narrows the View return type of ViewBinding to RelativeLayout, so callers get the root with
     * its real class without casting. This is the same object that was handed to bind, or the
     * freshly inflated root when inflate was used.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching. With a null parent, LayoutInflater has no
     * parent from which to build LayoutParams, so the root's layout_ attributes are not applied
     * until the caller adds the root to a container itself.
     */
    @NonNull
    public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout, optionally adds it to parent, and binds it. When attachToParent is
     * true, parent must be non-null, because addView is called on it directly; when attachToParent
     * is false, parent is only passed on to LayoutInflater.
     */
    @NonNull
    public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is always passed to LayoutInflater even when the caller asked to attach. With
        // true, LayoutInflater.inflate returns the parent instead of the layout root, and bind
        // would then be given the parent, cast it to RelativeLayout and search the wrong tree.
        View root = inflater.inflate(R.layout.fragment_account_settings, parent, false);
        // Attachment is done by hand here so that root stays the layout's own root. The root is
        // added as the parent's last child, using the LayoutParams the inflater built from parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Every inflate path ends here, so an inflated layout that lacks one of the required ids
        // throws the same missing-view exception as a direct call to bind.
        return bind(root);
    }

    /**
     * Looks up each required child of rootView by id, one after another, and returns a filled
     * binding only when all 50 are found. The first null result stops the lookups, and the method
     * throws a NullPointerException naming that id's resource. Later ids are not checked, so
     * fixing one missing view can reveal the next.
     */
    @NonNull
    public static FragmentAccountSettingsBinding bind(@NonNull View rootView) {
        // Holds the id of the view being looked up, so a missing one can be named in the exception.
        int id;
        // Labeled block used as a single failure exit. Every break missingId jumps past the return
        // at the end of the block to the throw below. The normal path returns from inside the
        // block, so the code after it runs only on a failed lookup.
        missingId: {
            // The id is stored in the shared variable before each lookup, so when a lookup fails
            // the variable still holds the id of the view that failed. The throw relies on this
            // order to name the right view.
            id = R.id.fragment_account_close_account;
            // ViewBindings.findChildViewById searches the descendants of rootView for the id. The
            // result is returned generically and cast to the local's declared type, so a view with
            // this id but a different class throws ClassCastException at this assignment instead
            // of taking the null path.
            RelativeLayout fragmentAccountCloseAccount = ViewBindings.findChildViewById(rootView, id);
            // A null here means the layout given to bind has no view with this id. Breaking out
            // skips every remaining lookup and the constructor call.
            if (fragmentAccountCloseAccount == null) {
                break missingId;
            }
            id = R.id.fragment_account_close_account_chevron;
            TextView fragmentAccountCloseAccountChevron = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountCloseAccountChevron == null) {
                break missingId;
            }
            id = R.id.fragment_account_close_account_icon;
            TextView fragmentAccountCloseAccountIcon = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountCloseAccountIcon == null) {
                break missingId;
            }
            id = R.id.fragment_account_close_account_text;
            TextView fragmentAccountCloseAccountText = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountCloseAccountText == null) {
                break missingId;
            }
            // The first lookup that expects a LinearLayout. The generic return type takes its
            // class from this local, so the id's view in the layout must really be a LinearLayout
            // for the assignment to succeed.
            id = R.id.fragment_account_settings;
            LinearLayout fragmentAccountSettings = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettings == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_buyer_address;
            RelativeLayout fragmentAccountSettingsBuyerAddress = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsBuyerAddress == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_buyer_address_card;
            LinearLayout fragmentAccountSettingsBuyerAddressCard = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsBuyerAddressCard == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_buyer_address_chevron;
            TextView fragmentAccountSettingsBuyerAddressChevron = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsBuyerAddressChevron == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_buyer_address_desc;
            TextView fragmentAccountSettingsBuyerAddressDesc = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsBuyerAddressDesc == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_buyer_address_icon;
            TextView fragmentAccountSettingsBuyerAddressIcon = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsBuyerAddressIcon == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_buyer_address_text;
            TextView fragmentAccountSettingsBuyerAddressText = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsBuyerAddressText == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_buyer_address_title;
            TextView fragmentAccountSettingsBuyerAddressTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsBuyerAddressTitle == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_currency;
            RelativeLayout fragmentAccountSettingsCurrency = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsCurrency == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_currency_chevron;
            TextView fragmentAccountSettingsCurrencyChevron = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsCurrencyChevron == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_currency_icon;
            TextView fragmentAccountSettingsCurrencyIcon = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsCurrencyIcon == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_currency_text;
            TextView fragmentAccountSettingsCurrencyText = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsCurrencyText == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_currency_title;
            TextView fragmentAccountSettingsCurrencyTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsCurrencyTitle == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_description;
            RelativeLayout fragmentAccountSettingsDescription = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsDescription == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_description_chevron;
            TextView fragmentAccountSettingsDescriptionChevron = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsDescriptionChevron == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_description_icon;
            TextView fragmentAccountSettingsDescriptionIcon = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsDescriptionIcon == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_description_text;
            TextView fragmentAccountSettingsDescriptionText = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsDescriptionText == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_description_title;
            TextView fragmentAccountSettingsDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsDescriptionTitle == null) {
                break missingId;
            }
            // Example of the failure path: if the email container is absent, id is set to
            // R.id.fragment_account_settings_email, the lookup returns null, and the break leaves
            // the block. The message then ends in a resource name of the form
            // package:id/fragment_account_settings_email, and the location through website lookups
            // never run.
            id = R.id.fragment_account_settings_email;
            RelativeLayout fragmentAccountSettingsEmail = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsEmail == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_email_chevron;
            TextView fragmentAccountSettingsEmailChevron = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsEmailChevron == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_email_icon;
            TextView fragmentAccountSettingsEmailIcon = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsEmailIcon == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_email_text;
            TextView fragmentAccountSettingsEmailText = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsEmailText == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_email_title;
            TextView fragmentAccountSettingsEmailTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsEmailTitle == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_location;
            RelativeLayout fragmentAccountSettingsLocation = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsLocation == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_location_chevron;
            TextView fragmentAccountSettingsLocationChevron = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsLocationChevron == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_location_icon;
            TextView fragmentAccountSettingsLocationIcon = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsLocationIcon == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_location_text;
            TextView fragmentAccountSettingsLocationText = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsLocationText == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_location_title;
            TextView fragmentAccountSettingsLocationTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsLocationTitle == null) {
                break missingId;
            }
            // Logout lookups take four steps and not five, matching the fields; adding a title
            // view to this group means adding a lookup here as well as a constructor parameter and
            // a field.
            id = R.id.fragment_account_settings_logout;
            RelativeLayout fragmentAccountSettingsLogout = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsLogout == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_logout_chevron;
            TextView fragmentAccountSettingsLogoutChevron = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsLogoutChevron == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_logout_icon;
            TextView fragmentAccountSettingsLogoutIcon = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsLogoutIcon == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_logout_text;
            TextView fragmentAccountSettingsLogoutText = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsLogoutText == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_name;
            RelativeLayout fragmentAccountSettingsName = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsName == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_name_chevron;
            TextView fragmentAccountSettingsNameChevron = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsNameChevron == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_name_icon;
            TextView fragmentAccountSettingsNameIcon = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsNameIcon == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_name_text;
            TextView fragmentAccountSettingsNameText = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsNameText == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_name_title;
            TextView fragmentAccountSettingsNameTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsNameTitle == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_notifications;
            RelativeLayout fragmentAccountSettingsNotifications = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsNotifications == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_notifications_chevron;
            TextView fragmentAccountSettingsNotificationsChevron = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsNotificationsChevron == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_notifications_icon;
            TextView fragmentAccountSettingsNotificationsIcon = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsNotificationsIcon == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_notifications_text;
            TextView fragmentAccountSettingsNotificationsText = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsNotificationsText == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_website;
            RelativeLayout fragmentAccountSettingsWebsite = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsWebsite == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_website_chevron;
            TextView fragmentAccountSettingsWebsiteChevron = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsWebsiteChevron == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_website_icon;
            TextView fragmentAccountSettingsWebsiteIcon = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsWebsiteIcon == null) {
                break missingId;
            }
            id = R.id.fragment_account_settings_website_text;
            TextView fragmentAccountSettingsWebsiteText = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsWebsiteText == null) {
                break missingId;
            }
            // Last lookup. Once it passes, every local given to the constructor below is non-null.
            id = R.id.fragment_account_settings_website_title;
            TextView fragmentAccountSettingsWebsiteTitle = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAccountSettingsWebsiteTitle == null) {
                break missingId;
            }
            // Reached only when all 50 lookups succeeded. The cast of rootView to RelativeLayout
            // happens here, after the lookups, so a root of the wrong class is reported as a
            // ClassCastException and not as a missing view. The argument order must match the
            // constructor's parameter order exactly.
            return new FragmentAccountSettingsBinding((RelativeLayout) rootView,
                    fragmentAccountCloseAccount, fragmentAccountCloseAccountChevron,
                    fragmentAccountCloseAccountIcon, fragmentAccountCloseAccountText,
                    fragmentAccountSettings, fragmentAccountSettingsBuyerAddress,
                    fragmentAccountSettingsBuyerAddressCard, fragmentAccountSettingsBuyerAddressChevron,
                    fragmentAccountSettingsBuyerAddressDesc, fragmentAccountSettingsBuyerAddressIcon,
                    fragmentAccountSettingsBuyerAddressText, fragmentAccountSettingsBuyerAddressTitle,
                    fragmentAccountSettingsCurrency, fragmentAccountSettingsCurrencyChevron,
                    fragmentAccountSettingsCurrencyIcon, fragmentAccountSettingsCurrencyText,
                    fragmentAccountSettingsCurrencyTitle, fragmentAccountSettingsDescription,
                    fragmentAccountSettingsDescriptionChevron, fragmentAccountSettingsDescriptionIcon,
                    fragmentAccountSettingsDescriptionText, fragmentAccountSettingsDescriptionTitle,
                    fragmentAccountSettingsEmail, fragmentAccountSettingsEmailChevron,
                    fragmentAccountSettingsEmailIcon, fragmentAccountSettingsEmailText,
                    fragmentAccountSettingsEmailTitle, fragmentAccountSettingsLocation,
                    fragmentAccountSettingsLocationChevron, fragmentAccountSettingsLocationIcon,
                    fragmentAccountSettingsLocationText, fragmentAccountSettingsLocationTitle,
                    fragmentAccountSettingsLogout, fragmentAccountSettingsLogoutChevron,
                    fragmentAccountSettingsLogoutIcon, fragmentAccountSettingsLogoutText,
                    fragmentAccountSettingsName, fragmentAccountSettingsNameChevron,
                    fragmentAccountSettingsNameIcon, fragmentAccountSettingsNameText,
                    fragmentAccountSettingsNameTitle, fragmentAccountSettingsNotifications,
                    fragmentAccountSettingsNotificationsChevron, fragmentAccountSettingsNotificationsIcon,
                    fragmentAccountSettingsNotificationsText, fragmentAccountSettingsWebsite,
                    fragmentAccountSettingsWebsiteChevron, fragmentAccountSettingsWebsiteIcon,
                    fragmentAccountSettingsWebsiteText, fragmentAccountSettingsWebsiteTitle);
        }
        // Runs only after a break. getResourceName turns the numeric id saved in the shared
        // variable into its readable resource name, using the resources of rootView.
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the failure as a NullPointerException with the resource name appended, so the
        // message shows which layout id was not found, not just a number.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
