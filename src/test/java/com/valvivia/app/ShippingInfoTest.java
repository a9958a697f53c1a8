/*
 * Robolectric tests of the shipping address screen reached from Account settings: the address
 * loaded from the server, edited and saved back, a user with none, the country and region list
 * dialogs, and the screen surviving recreation. openShippingInfo signs in, starts MainActivity and
 * walks Account settings to the screen. It returns only once the country row has a click listener,
 * since that list comes from the server. pick and find work on the dialog opened last, so each
 * pick follows the tap that opened its list. What was saved is checked by asking the server
 * directly through TestApp.get.
 */
package com.valvivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valvivia.app.fragments.profile.AccountSettingsFragment;
import com.valvivia.app.fragments.profile.ShippingInfoFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Shipping address, from Account settings: read, saved, the country and region lists. */
@RunWith(RobolectricTestRunner.class)
public class ShippingInfoTest {

    /**
     * Kept so the turn test can recreate the same activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private String text(int id) {
        // Works for any TextView, EditText included, looked up in the current activity.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void openShippingInfo(String user) throws Exception {
        // Signing in before the activity is built makes it start signed in.
        TestApp.signIn(user);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        TestApp.waitFor(() -> shown() != null);
        AccountSettingsTest.openAccountSettings(activity);
        // The buyer address title in Account settings is the row that opens the shipping screen.
        AccountSettingsTest.tapShown(activity.findViewById(R.id.fragment_account_settings_buyer_address_title));
        TestApp.waitFor(() -> shown() instanceof ShippingInfoFragment);
        // the country row opens the server's country list once it is there
        TestApp.waitFor(() -> activity.findViewById(R.id.fragment_shipping_info_country_input).hasOnClickListeners());
    }

    /** Picks a row of the list dialog on screen. */
    static void pick(String row) {
        // A dialog of another type than the framework AlertDialog throws ClassCastException here.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Takes the first ListView in the dialog's window, in depth-first order.
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class).get(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (row.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(null, i, i);
                return;
            }
        throw new AssertionError("no row " + row);
    }

    /**
     * Preorder, depth first: a matching view comes before any matches among its children.
     */
    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view))
            found.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
        return found;
    }

    @Test
    public void theAddressIsShownChangedAndSaved() throws Exception {
        openShippingInfo("alice");
        TestApp.waitFor(() -> text(R.id.fragment_shipping_info_name_input).equals("Alice Moreau"));

        ((EditText) activity.findViewById(R.id.fragment_shipping_info_city_input)).setText("Berlin");
        ((EditText) activity.findViewById(R.id.fragment_shipping_info_postal_input)).setText("10115");
        // The country is picked from a list dialog, not typed.
        AccountSettingsTest.tapShown(activity.findViewById(R.id.fragment_shipping_info_country_input));
        pick("Germany");
        AccountSettingsTest.tapShown(activity.findViewById(R.id.fragment_shipping_info_save_text));

        // Saving returns to Account settings, whose address summary then contains the saved name.
        TestApp.waitFor(() -> shown() instanceof AccountSettingsFragment
                && text(R.id.fragment_account_settings_buyer_address_text).contains("Alice Moreau"));
        String saved = TestApp.get("users/alice/settings/buyer/address", "alice");
        // The server's answer is JSON text, so the saved fields are checked as substrings; the
        // answer is also the failure message.
        assertTrue(saved, saved.contains("\"city\":\"Berlin\"") && saved.contains("\"country\":\"Germany\""));
    }

    @Test
    public void noAddressYetUsRegionsAndMissingFields() throws Exception {
        openShippingInfo("bob");
        // A user with no address on the server gets an empty name field.
        assertEquals("", text(R.id.fragment_shipping_info_name_input));

        AccountSettingsTest.tapShown(activity.findViewById(R.id.fragment_shipping_info_country_input));
        pick("United States");
        // Kept so the next step can tell a newly opened dialog from this one.
        AlertDialog countries = (AlertDialog) ShadowDialog.getLatestDialog();
        // the region list comes from the server: the row opens it once it is there
        TestApp.waitFor(() -> {
            AccountSettingsTest.tapShown(activity.findViewById(R.id.fragment_shipping_info_region_select));
            return ShadowDialog.getLatestDialog() != countries;
        });
        pick("Texas (Texas)");
        // The row reads "Texas (Texas)", but the field shows only "Texas".
        assertEquals("Texas", text(R.id.fragment_shipping_info_region_select));
        AccountSettingsTest.tapShown(activity.findViewById(R.id.fragment_shipping_info_save_text));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // Save is refused with one line per empty required field; country and region, which were
        // filled in, are not listed.
        assertEquals("You have not filled in all required fields: \n- Name\n- Address\n- City/Town\n- Postal Code",
                message.getText().toString());
        // The server still reports no address, so nothing was sent.
        assertTrue(TestApp.get("users/bob/settings/buyer/address", "bob").contains("No shipping address"));
    }

    /** The phone is turned on the screen: the country row still opens the country list. */
    @Test
    public void theCountryListStillOpensAfterATurn() throws Exception {
        openShippingInfo("alice");
        TestApp.waitFor(() -> text(R.id.fragment_shipping_info_name_input).equals("Alice Moreau"));
        // recreate destroys and rebuilds the activity as a configuration change does; the
        // controller hands back the new instance.
        controller.recreate();
        activity = controller.get();
        // The restored fragment must refill the name before its country row is tried.
        TestApp.waitFor(() -> shown() instanceof ShippingInfoFragment && text(R.id.fragment_shipping_info_name_input).equals("Alice Moreau"));
        AccountSettingsTest.tapShown(activity.findViewById(R.id.fragment_shipping_info_country_input));
        pick("Germany");
        assertEquals("Germany", text(R.id.fragment_shipping_info_country_input));
    }
}
