/*
 * Robolectric tests of the Welcome screen and OAuth sign-in through AppAuth, with each step the
 * system or the browser would take done by hand. The app's sign-in screen starts AppAuth's
 * management activity for a result; the test builds that activity from the request and reads the
 * page address it opens. It then posts the test server's sign-in form over HttpURLConnection and
 * gives the redirect to RedirectUriReceiverActivity, whose forwarded intent resumes AppAuth.
 * AppAuth's result is then passed back to MainActivity as an activity result. installBrowser has
 * to run first for a request to be made; without it the screen shows a no-browser dialog.
 */
package com.valvivia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.fragments.WelcomeFragment;
import com.valvivia.app.fragments.profile.AuthenticationFragment;
import com.valvivia.app.fragments.profile.HomeFragment;
import com.valvivia.app.misc.MyFragments;
import com.valvivia.app.misc.synchronizing.SyncService;

import net.openid.appauth.AuthorizationManagementActivity;
import net.openid.appauth.RedirectUriReceiverActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.net.HttpURLConnection;
import java.time.Duration;
import java.net.URL;

/**
 * Welcome and its buttons, sign-in: AppAuth's browser step is played against the stub
 * server's sign-in page, and its redirect is handed back to the app as the system would.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestApp.startServer();
    }

    @After
    public void tearDown() {
        TestApp.stopServer();
    }

    /** A browser on the device, as AppAuth looks for one. */
    static void installBrowser() {
        // A VIEW filter with BROWSABLE and DEFAULT for http and https makes this activity count as
        // a browser when AppAuth queries the package manager.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        pm.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, filter);
        // AppAuth reads a browser package's signatures when describing it, so the package is given
        // one.
        pm.getInternalMutablePackageInfo(browser.getPackageName()).signatures = new Signature[]{new Signature("0a0b")};
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void startLoggedOut() {
        // With nobody signed in, the container ends on WelcomeFragment.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.waitFor(() -> shown() instanceof WelcomeFragment);
    }

    /** The sign-in screen has asked AppAuth to open the browser: returns AppAuth's activity, started. */
    private ActivityController<AuthorizationManagementActivity> authorizationStarted(ShadowActivity.IntentForResult request) {
        // A null request means the sign-in screen started nothing for a result.
        assertNotNull("no sign-in page was opened", request);
        // Built from the request intent, AppAuth's activity starts the browser step, which its
        // shadow records as the next started activity.
        return Robolectric.buildActivity(AuthorizationManagementActivity.class, request.intent).setup();
    }

    /** The browser loads the page (its form) and the user sends the form filled in; returns the page's answer. */
    private static HttpURLConnection sendForm(Uri page, String form, String field) throws Exception {
        HttpURLConnection get = (HttpURLConnection) new URL(page.toString()).openConnection();
        // The GET only checks that the page is a form containing the expected field.
        assertTrue(new String(get.getInputStream().readAllBytes(), UTF_8).contains("name=\"" + field + "\""));
        HttpURLConnection post = (HttpURLConnection) new URL(page.toString()).openConnection();
        // Redirects are not followed, so the 302 and its Location, the app's redirect URI, can be
        // read.
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        // Writing a body turns the request into a POST; it goes out when the caller first reads
        // the response.
        post.getOutputStream().write(form.getBytes(UTF_8));
        return post;
    }

    /** The user signs in on the sign-in page; the page redirects to the app's redirect URI. */
    private static Uri signInPage(Uri page) throws Exception {
        HttpURLConnection connection = sendForm(page, "username=alice&password=ferry-lights", "password");
        assertEquals(302, connection.getResponseCode());
        return Uri.parse(connection.getHeaderField("Location"));
    }

    /** The system gives the redirect to AppAuth's receiver, which passes it on; AppAuth answers the screen. */
    private void redirect(ActivityController<AuthorizationManagementActivity> authorization,
                          ShadowActivity.IntentForResult request, Uri redirectUri) {
        // Only created: the receiver forwards the redirect by starting AppAuth's activity, which
        // its shadow records.
        RedirectUriReceiverActivity receiver = Robolectric.buildActivity(RedirectUriReceiverActivity.class,
                new Intent(Intent.ACTION_VIEW, redirectUri)).create().get();
        // Pause, new intent, resume: AppAuth handles the forwarded response on resume and sets its
        // result.
        authorization.pause().newIntent(shadowOf(receiver).getNextStartedActivity()).resume();
        ShadowActivity auth = shadowOf(authorization.get());
        // Passed under the original request intent so it matches MainActivity's pending
        // startActivityForResult.
        shadowOf(activity).receiveResult(request.intent, auth.getResultCode(), auth.getResultIntent());
    }

    @Test
    public void welcomeLogInSignsInStoresTheUserAndOpensHome() throws Exception {
        installBrowser();
        startLoggedOut();
        TestApp.tap(activity.findViewById(R.id.fragment_welcome_login_title));
        TestApp.waitFor(() -> shown() instanceof AuthenticationFragment);

        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        ActivityController<AuthorizationManagementActivity> authorization = authorizationStarted(request);
        // The browser step is the next activity AppAuth started; its data is the authorization
        // URL.
        Uri page = shadowOf(authorization.get()).getNextStartedActivity().getData();
        assertTrue(page.toString(), page.getPath().endsWith("/oauth2/auth"));

        // The redirect carries the authorization code, which the app then exchanges at the server.
        redirect(authorization, request, signInPage(page));
        TestApp.waitFor(() -> shown() instanceof HomeFragment);

        assertTrue(RealmService.isLoggedIn());
        assertEquals("alice", RealmService.getProfile().getUsername());
        // Signing in starts SyncService.
        assertEquals(SyncService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        // The Buy Music row shows the drawer switched to its signed-in items; the message lists
        // them if it is missing.
        assertTrue(activity.mNavigationDrawerFragment.drawerItems.toString(),
                activity.mNavigationDrawerFragment.drawerItems.stream().anyMatch(i -> "Buy Music".equals(i.getTitle())));
    }

    @Test
    public void welcomeSignUpAsksTheSignInPageToRegister() throws Exception {
        installBrowser();
        startLoggedOut();
        TestApp.tap(activity.findViewById(R.id.fragment_welcome_register_title));
        TestApp.waitFor(() -> shown() instanceof AuthenticationFragment);

        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        ActivityController<AuthorizationManagementActivity> authorization = authorizationStarted(request);
        Uri page = shadowOf(authorization.get()).getNextStartedActivity().getData();
        // The register button adds register=1 to the authorization URL, so the page shows its
        // sign-up form.
        assertEquals("1", page.getQueryParameter("register"));
        // the sign-up form: the new account is signed in
        HttpURLConnection signUp = sendForm(page, "username=dana&email=dana%40example.org&password=quiet-room", "email");
        assertEquals(302, signUp.getResponseCode());
        redirect(authorization, request, Uri.parse(signUp.getHeaderField("Location")));
        TestApp.waitFor(() -> RealmService.getProfile() != null && "dana".equals(RealmService.getProfile().getUsername()));
    }

    @Test
    public void noBrowserCancelAndRefusedCodeAreShown() throws Exception {
        // no browser: the screen says so
        startLoggedOut();
        // Opens the sign-in screen directly, with no browser installed yet.
        activity.onItemSelected(MyFragments.Login);
        TestApp.waitFor(() -> shown() instanceof AuthenticationFragment);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("No suitable browser"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.waitFor(() -> shown() instanceof WelcomeFragment);

        // the user closes the sign-in page: back to Welcome
        installBrowser();
        TestApp.tap(activity.findViewById(R.id.fragment_welcome_login_title));
        TestApp.waitFor(() -> shown() instanceof AuthenticationFragment);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        ActivityController<AuthorizationManagementActivity> authorization = authorizationStarted(request);
        // Paused and resumed with no redirect, AppAuth treats the page as closed and sets a
        // cancelled result.
        authorization.pause().resume();
        shadowOf(activity).receiveResult(request.intent, shadowOf(authorization.get()).getResultCode(),
                shadowOf(authorization.get()).getResultIntent());
        TestApp.waitFor(() -> shown() instanceof WelcomeFragment);

        // a code the server did not issue: the token request's refusal is shown, nobody is signed in
        TestApp.tap(activity.findViewById(R.id.fragment_welcome_login_title));
        TestApp.waitFor(() -> shown() instanceof AuthenticationFragment);
        request = shadowOf(activity).getNextStartedActivityForResult();
        authorization = authorizationStarted(request);
        Uri page = shadowOf(authorization.get()).getNextStartedActivity().getData();
        // a wrong password: the page says so and sends nothing on
        HttpURLConnection wrong = sendForm(page, "username=alice&password=ferry", "password");
        // A refused password answers 200 with the page again, not a redirect.
        assertEquals(200, wrong.getResponseCode());
        assertTrue(new String(wrong.getInputStream().readAllBytes(), UTF_8).contains("Incorrect username or password."));
        Uri redirect = signInPage(page);
        // The real code in the redirect is swapped for another string, so the server refuses the
        // token request with invalid_grant.
        redirect(authorization, request, Uri.parse(redirect.toString().replace(redirect.getQueryParameter("code"), "forged")));
        TextView text = activity.findViewById(R.id.fragment_authenticate_loading_text);
        TestApp.waitFor(() -> text.getText().toString().startsWith("Error authenticating"));
        assertTrue(text.getText().toString(), text.getText().toString().contains("invalid_grant"));
        assertTrue(!RealmService.isLoggedIn());
    }

    @Test
    public void aSessionEndedAsTheIdentityIsFetchedLogsOutToWelcome() throws Exception {
        installBrowser();
        startLoggedOut();
        TestApp.tap(activity.findViewById(R.id.fragment_welcome_login_title));
        TestApp.waitFor(() -> shown() instanceof AuthenticationFragment);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        ActivityController<AuthorizationManagementActivity> authorization = authorizationStarted(request);
        redirect(authorization, request, signInPage(shadowOf(authorization.get()).getNextStartedActivity().getData()));

        // the tokens are issued, then the user's sessions end on the server before the app asks who it is
        for (long end = System.currentTimeMillis() + 30_000; TestApp.server().endSessions("alice") == 0; Thread.sleep(20))
            assertTrue("no token was issued", System.currentTimeMillis() < end);
        // the identity request gets 401, is tried once more 2 s later, and gets 401 again
        TestApp.waitFor(() -> {
            // Each check moves the main looper 1 s of simulated time, so the 2 s retry delay
            // passes within a few checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return activity.isFinishing();
        });

        assertTrue(!RealmService.isLoggedIn());
        // The AppAuth state saved as stateJson in the auth preferences is removed as well.
        assertNull(activity.getSharedPreferences("auth", Context.MODE_PRIVATE).getString("stateJson", null));
        Intent restart;
        // Other started activities are skipped until the one that restarts MainActivity.
        do {
            restart = shadowOf(activity).getNextStartedActivity();
        } while (!MainActivity.class.getName().equals(restart.getComponent().getClassName()));
        // The new activity is built from the restart intent, as the system would do after the old
        // one finished.
        activity = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        TestApp.waitFor(() -> shown() instanceof WelcomeFragment);
        // Signed out, the drawer has no Buy Music row and does have Welcome.
        assertTrue(activity.mNavigationDrawerFragment.drawerItems.toString(),
                activity.mNavigationDrawerFragment.drawerItems.stream().noneMatch(i -> "Buy Music".equals(i.getTitle())));
        assertTrue(activity.mNavigationDrawerFragment.drawerItems.stream().anyMatch(i -> "Welcome".equals(i.getTitle())));
    }

    /** The phone is turned on the sign-in screen: the sign-in page is not opened a second time. */
    @Test
    public void aTurnDuringSignInOpensNoSecondSignInPage() throws Exception {
        installBrowser();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        TestApp.waitFor(() -> shown() instanceof WelcomeFragment);
        TestApp.tap(activity.findViewById(R.id.fragment_welcome_login_title));
        TestApp.waitFor(() -> shown() instanceof AuthenticationFragment);
        // Taking the first request off the list here means any request found after recreation was
        // started by the new instance.
        assertNotNull(shadowOf(activity).getNextStartedActivityForResult());

        controller.recreate();
        activity = controller.get();
        TestApp.waitFor(() -> shown() instanceof AuthenticationFragment && shown().getView() != null);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
