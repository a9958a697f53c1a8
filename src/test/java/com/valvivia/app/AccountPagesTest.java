/*
 * Robolectric tests that start a local server before each test and stop it after, sign a user in,
 * and boot MainActivity. Each test then drives the account screens by tapping views and checks the
 * result in the screen text, the SharedPreferences or the next started activity. start() must run
 * before shown() or text(), since both read the activity it sets. Scrolling taps and the route to
 * Account settings come from AccountSettingsTest, SignInTest and TestApp.
 */
package com.valvivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valvivia.app.fragments.profile.AccountSettingsNotificationsFragment;
import com.valvivia.app.fragments.profile.ActivationEmailFragment;
import com.valvivia.app.fragments.profile.CloseAccountInfoFragment;
import com.valvivia.app.fragments.profile.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Resend the confirmation code (from Home), notification preferences and close account (from Account settings). */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {

    /**
     * Set only by start(), so it stays null until a test calls it.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server run, stopped in tearDown, so the e-mail change posted by
        // one test is not left running for the next.
        TestApp.startServer();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    private Fragment shown() {
        // Yields null while no fragment is attached to the container, which is why the waits poll
        // it rather than assert once.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void start(String user) throws Exception {
        // The user is signed in before the activity is built, so the activity's setup runs with
        // that user.
        TestApp.signIn(user);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first fragment may be attached after setup returns, so this waits until the
        // container holds one.
        TestApp.waitFor(() -> shown() != null);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void anUnconfirmedAccountResendsTheCodeFromHome() throws Exception {
        // the e-mail was changed on the website: the account waits for confirmation
        HttpURLConnection post = (HttpURLConnection) new URL(TestApp.server().getBaseUrl() + "users/alice/email").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Authorization", "Bearer " + TestApp.server().token("alice"));
        post.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = post.getOutputStream()) {
            out.write("{\"email\":\"alice@new.example\"}".getBytes(StandardCharsets.UTF_8));
        }
        // The POST goes straight to the server with alice's token, and 204 confirms the change
        // took before the app starts and loads the profile.
        assertEquals(204, post.getResponseCode());

        start("alice");
        // Checks isShown and not just that the view exists, because the activate section must be
        // visible before tapShown can tap its link.
        TestApp.waitFor(() -> shown() instanceof HomeFragment && activity.findViewById(R.id.fragment_home_activate_link) != null
                && activity.findViewById(R.id.fragment_home_activate).isShown());
        AccountSettingsTest.tapShown(activity.findViewById(R.id.fragment_home_activate_link_text));
        TestApp.waitFor(() -> shown() instanceof ActivationEmailFragment);

        TestApp.tap(activity.findViewById(R.id.fragment_activation_email_button));
        // The label changes once the resend completes, and the button then stops taking clicks, so
        // a second resend cannot be tapped.
        TestApp.waitFor(() -> text(R.id.fragment_activation_email_button).equals("Confirmation code sent"));
        assertFalse(activity.findViewById(R.id.fragment_activation_email_button).isClickable());
    }

    @Test
    public void notificationSwitchesAreKept() throws Exception {
        start("alice");
        AccountSettingsTest.openAccountSettings(activity);
        AccountSettingsTest.tapShown(activity.findViewById(R.id.fragment_account_settings_notifications_text));
        TestApp.waitFor(() -> shown() instanceof AccountSettingsNotificationsFragment);
        SharedPreferences prefs = activity.getSharedPreferences("discogs", Context.MODE_PRIVATE);

        // Each tap flips one switch, marketing from off to on and sync from on to off.
        AccountSettingsTest.tapShown(activity.findViewById(R.id.fragment_account_settings_notifications_marketing_text));
        AccountSettingsTest.tapShown(activity.findViewById(R.id.fragment_account_settings_notifications_sync_text));
        // The defaults passed to getBoolean are the opposite of the expected values, so a key that
        // was never written fails the assert.
        assertTrue(prefs.getBoolean("accepts_marketing_push", false));
        assertFalse(prefs.getBoolean("accepts_sync_push", true));

        AccountSettingsTest.tapShown(activity.findViewById(R.id.fragment_account_settings_notifications_system_text));
        // getNextStartedActivity takes the intent off the queue, so the browser check below sees
        // only the next launch.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // the website's own settings page opens in the browser, not back in the app
        SignInTest.installBrowser();
        // A browser is installed first so the site's URL intent has an app to resolve to.
        AccountSettingsTest.tapShown(activity.findViewById(R.id.fragment_account_settings_notifications_discogs_text));
        assertEquals("https://www.valvivia.com/settings/notifications", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void closeAccountTellsWhereAndLinksThere() throws Exception {
        start("alice");
        AccountSettingsTest.openAccountSettings(activity);
        AccountSettingsTest.tapShown(activity.findViewById(R.id.fragment_account_close_account_text));
        TestApp.waitFor(() -> shown() instanceof CloseAccountInfoFragment);

        TextView desc = activity.findViewById(R.id.fragment_close_account_desc);
        // Collects every URLSpan across the whole description. If the text carries no link,
        // links[0] throws rather than failing the assert.
        URLSpan[] links = ((android.text.Spanned) desc.getText()).getSpans(0, desc.getText().length(), URLSpan.class);
        assertEquals("https://www.valvivia.com/settings/user", links[0].getURL());
    }
}
