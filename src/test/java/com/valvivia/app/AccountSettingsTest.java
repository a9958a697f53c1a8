package com.valvivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.fragments.WelcomeFragment;
import com.valvivia.app.fragments.profile.AccountSettingsFragment;
import com.valvivia.app.misc.network.AuthStateSingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Account settings (Settings, Profile, Account settings) and log out from there. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
        TestApp.signIn("alice");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.waitFor(() -> shown() != null);
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static AccountSettingsFragment openAccountSettings(MainActivity activity) {
        com.valvivia.app.fragments.SettingsFragment settings = SettingsTest.openSettings(activity);
        SettingsTest.tap(settings, "profilebutton");
        SettingsTest.tap(settings, "accountsettings");
        TestApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof AccountSettingsFragment);
        return (AccountSettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Scrolls the view into the screen, as a user does, and taps what shows of it. */
    static void tapShown(View view) {
        for (View parent = view; parent.getParent() instanceof View; ) {
            parent = (View) parent.getParent();
            if (parent instanceof android.widget.ScrollView) {
                // a smooth scroll the screen started (a field's text brought into view) ends, as it does on a device
                org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
                parent.computeScroll();
                android.graphics.Rect rect = new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight());
                ((ViewGroup) parent).offsetDescendantRectToMyCoords(view, rect);
                parent.scrollTo(0, Math.max(0, rect.top - parent.getHeight() / 2));
                break;
            }
        }
        TestApp.tap(view);
    }

    /** Taps a row's title, types into the dialog it opens and saves. */
    private void edit(int row, String text) {
        tapShown(activity.findViewById(row));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.card_collection_add_edittext);
        field.setText(text);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void editsNameLocationCurrencyAndChangesEmail() throws Exception {
        openAccountSettings(activity);
        settleScreen();
        assertEquals(RealmService.getProfile().getName(), text(R.id.fragment_account_settings_name_text));

        edit(R.id.fragment_account_settings_name_title, "Alice Example");
        TestApp.waitFor(() -> text(R.id.fragment_account_settings_name_text).equals("Alice Example"));
        edit(R.id.fragment_account_settings_location_title, "Lyon");
        TestApp.waitFor(() -> text(R.id.fragment_account_settings_location_text).equals("Lyon"));
        assertTrue(TestApp.get("users/alice", "alice").contains("\"name\":\"Alice Example\""));

        // the currency list comes from the server; alice's is EUR, so the wait is for the change
        tapShown(activity.findViewById(R.id.fragment_account_settings_currency_title));
        ShippingInfoTest.pick("GBP (£)");
        TestApp.waitFor(() -> text(R.id.fragment_account_settings_currency_text).equals("GBP"));

        edit(R.id.fragment_account_settings_email_title, "alice@new.example");
        waitForSnackbar("An email has been sent");
        assertTrue(TestApp.get("users/alice", "alice").contains("alice@new.example"));
    }

    @Test
    public void anEmailWithoutAtIsRefused() throws Exception {
        openAccountSettings(activity);
        // the screen's profile loads end first: their "Profile updated" would replace the refusal
        settleScreen();
        edit(R.id.fragment_account_settings_email_title, "not-an-address");
        waitForSnackbar("Could not edit email");
        assertTrue(snackbar(), snackbar().contains("Invalid email address."));
    }

    /** The screen loaded and the refreshes it starts a moment later ran, as the user sees it before acting. */
    private static void settleScreen() {
        TestApp.settleTasks();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        TestApp.settleTasks();
    }

    /** Waits for a note as time passes: one shown before it (the screen's "Profile updated") ends first. */
    private void waitForSnackbar(String start) {
        TestApp.waitFor(() -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return snackbar().startsWith(start);
        });
    }

    private String snackbar() {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? "" : text.getText().toString();
    }

    @Test
    public void logOutForgetsTheUserAndStartsOverOnWelcome() {
        openAccountSettings(activity);
        // their requests save the sign-in state as they go out: they have ended before the user logs out
        settleScreen();
        tapShown(activity.findViewById(R.id.fragment_account_settings_logout_text));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertFalse(RealmService.isLoggedIn());
        assertNull(activity.getSharedPreferences("auth", Context.MODE_PRIVATE).getString("stateJson", null));
        assertFalse(AuthStateSingleton.getInstance(activity).isAuthorized());
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        activity = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        TestApp.waitFor(() -> shown() instanceof WelcomeFragment);
    }
}
