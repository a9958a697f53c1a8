/*
 * Runs the sign-in screen. On its first view creation it reads a boolean flag and launches either
 * an AppAuth authorization-code flow in a Custom Tab or an Auth0 web login. Each path ends by
 * storing the credentials and starting an IdentityTask. identityComplete saves the identity and
 * starts a ProfileTask, and profileComplete saves the profile and asks MainActivity to sync.
 * Failures either show a cleared icon and a message on the loading view or step back with
 * onBackPressed. The instance is retained, so authService, the task fields and the retry state
 * survive configuration changes. onStop cancels the running tasks and pauses a pending retry, and
 * onStart resumes that retry.
 */
package com.valvivia.app.fragments.profile;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.Theme;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.authentication.storage.CredentialsManagerException;
import com.auth0.android.authentication.storage.SecureCredentialsManager;
import com.auth0.android.provider.CustomTabsOptions;
import com.auth0.android.result.Credentials;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.user.Identity;
import com.valvivia.app.database.realm.objects.profile.user.Profile;
import com.valvivia.app.misc.LDSingleton;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.StringUtils;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.misc.network.ApiRedirect;
import com.valvivia.app.misc.network.AuthStateSingleton;
import com.valvivia.app.misc.network.OkHttpHelper;
import com.valvivia.app.misc.network.OkHttpWrapper;
import com.valvivia.app.tasks.profile.IdentityTask;
import com.valvivia.app.tasks.profile.ProfileTask;
import com.valvivia.app.misc.network.ApiRedirect;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.Map;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenResponse;

import com.auth0.android.Auth0;

import com.auth0.android.authentication.storage.SharedPreferencesStorage;

/**
 * Implements both task listener interfaces, so IdentityTask and ProfileTask report back here. Each
 * task field holds at most one live task: before a new one is created, the previous one is
 * cancelled and cleared.
 */
@SuppressWarnings("FieldCanBeLocal")
public class AuthenticationFragment extends Fragment implements IdentityTask.IdentityListener, ProfileTask.ProfileListener {

    /**
     * Request code passed to startActivityForResult when launching the AppAuth intent;
     * onActivityResult handles only calls whose first argument equals it.
     */
    public static final int AUTHENTICATION_INTENT_CODE = 4878;
    public static final int AUTHENTICATION_LOGOUT_INTENT_CODE = 4879;

    /**
     * Set in onAttach and cleared in onDetach, so asynchronous callbacks check it for null and
     * fall back to getContext() or getActivity().
     */
    private MainActivity mainActivity;
    private TextView fragment_authenticate_loading_text;
    private ImageView fragment_authenticate_loading_image;
    private IdentityTask identityTask;
    private ProfileTask profileTask;
    private View rootView;
    private AuthorizationService authService;

    /**
     * Read from the "register" argument in onCreate. It adds "register=1" to the AppAuth
     * authorization URL, or screen_hint=signup to the Auth0 login.
     */
    private boolean register = false;
    private Auth0 account;
    /**
     * Allows exactly one delayed retry of the identity fetch. Because the instance is retained, a
     * configuration change does not reset it.
     */
    private boolean retried = false;
    private Handler retryHandler;
    /**
     * The runnable sets this field to null when it runs, so a non-null value means a retry is
     * still pending; onStart and onStop rely on that.
     */
    private Runnable retryRunnable;
    /**
     * Guards onCreateView, which runs again after a configuration change, so that the sign-in flow
     * is launched only once per instance.
     */
    private boolean authFlowStarted = false;

    /**
     * Builds the AppAuth service configuration and request, wraps them in a styled Custom Tab and
     * launches them for a result. The response arrives in onActivityResult under
     * AUTHENTICATION_INTENT_CODE. If the launch throws, an error dialog is shown, and dismissing
     * or cancelling it navigates back.
     */
    private void startAppAuth() {

        String URL = "https://accounts.records-app.example/oauth2/auth";
        // Only the authorization endpoint carries the register query; the token, registration and
        // logout endpoints stay unchanged.
        if(register)
            URL += "?register=1";

        // In order, the four URIs are the authorization, token, registration and end-session
        // endpoints, each passed through ApiRedirect.map before parsing.
        AuthorizationServiceConfiguration serviceConfiguration = new AuthorizationServiceConfiguration(
                Uri.parse(ApiRedirect.map(URL)), // authorization endpoint
                Uri.parse(ApiRedirect.map("https://accounts.records-app.example/oauth2/token")), // token endpoint
                Uri.parse(ApiRedirect.map("https://accounts.records-app.example/register")), // Registration endpoint
                Uri.parse(ApiRedirect.map("https://accounts.records-app.example/oauth2/sessions/logout"))
        );

        // Set AppAuth configuration
        net.openid.appauth.AppAuthConfiguration appAuthConfiguration = new net.openid.appauth.AppAuthConfiguration.Builder()
                .setBrowserMatcher(net.openid.appauth.browser.AnyBrowserMatcher.INSTANCE)
                .setConnectionBuilder(ApiRedirect.connectionBuilder())
                .build();

        // Initialize Auth Service
        authService = new AuthorizationService(mainActivity, appAuthConfiguration);

        // Create Auth Request
        AuthorizationRequest.Builder authRequestBuilder = new AuthorizationRequest.Builder(
                serviceConfiguration, // the authorization service configuration
                StringUtils.decode(StaticValues.cI), // the client ID, typically pre-registered and static
                "code", // the response_type value: we want a code
                Uri.parse("discogs://oauth/success")); // the redirect URI to which the auth response is sent

        // The map goes to setAdditionalParameters, so its entry travels as a parameter of the
        // authorization request.
        Map<String, String> headers = new HashMap<>();
        try {
            // Any exception here, including a missing context, is swallowed, and the request is
            // then built without the extra entry.
            headers.put("User-Agent", getContext().getResources().getString(R.string.user_agent_title) + "/2.39.8");
        } catch (Exception ex) {}

        AuthorizationRequest authRequest = authRequestBuilder
                .setScope("openid offline") // the scopes, such as openid and profile
                .setLoginHint(null) // login hint (email address) or ID token hint
                .setPrompt("login") // one of the OpenID defined prompt values: none, login, consent (or a custom value)
                .setAdditionalParameters(headers)
                .build();

        // The same main colour is used for the navigation bar and the toolbar, with the secondary
        // colour for the secondary toolbar.
        androidx.browser.customtabs.CustomTabColorSchemeParams colorScheme = new androidx.browser.customtabs.CustomTabColorSchemeParams.Builder()
                .setNavigationBarColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myMain))
                .setToolbarColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myMain))
                .setSecondaryToolbarColor(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.mySecondary))
                .build();

        // Built from authService so the intent targets the browser chosen under AnyBrowserMatcher,
        // which accepts any installed browser.
        CustomTabsIntent customTabsIntent = authService.createCustomTabsIntentBuilder()
                .enableUrlBarHiding()
                .setDefaultColorSchemeParams(colorScheme)
                .setStartAnimations(mainActivity, R.anim.slide_in_right, R.anim.slide_out_left)
                .setExitAnimations(mainActivity, R.anim.slide_in_left, R.anim.slide_out_right)
                .setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_back))
                .setShowTitle(true)
                .build();

        // Browsers that honour the "com.android.browser.headers" extra send the bundle's entries
        // as HTTP headers when they load the authorization page.
        Bundle additionalHeader = new Bundle();
        additionalHeader.putString("User-Agent", getContext().getResources().getString(R.string.user_agent_title) + "/2.39.8");
        customTabsIntent.intent.putExtra("com.android.browser.headers", additionalHeader);

        // Started from the fragment rather than the activity, so the result is delivered to this
        // fragment's onActivityResult.
        try {
            startActivityForResult(authService.getAuthorizationRequestIntent(authRequest, customTabsIntent), AUTHENTICATION_INTENT_CODE);
        } catch (Exception exception) {
            // An ActivityNotFoundException means no browser could take the intent; any other
            // exception gets the more general message.
            String errorMessage = null;
            if (exception instanceof ActivityNotFoundException) {
                errorMessage = "No suitable browser is available to perform the authorization flow. \nPlease make sure you have a supported browser. ";
            } else {
                errorMessage = "There was a problem opening the authentication page in a suitable browser. \nPlease make sure you have a supported browser. ";
            }
            exception.printStackTrace();
            new com.afollestad.materialdialogs.MaterialDialog.Builder(mainActivity)
                    .title("Error")
                    .content(errorMessage)
                    .positiveText("Ok")
                    .positiveColor(androidx.core.content.ContextCompat.getColor(getActivity(), R.color.myMain))

                    .theme(Theme.LIGHT)
                    .onAny(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                        // Both the button callback and the cancel listener go back, so the user
                        // leaves this screen however the dialog closes.
                        @Override
                        public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                            try {
                                mainActivity.onBackPressed();
                            } catch (Exception ex) {}
                        }
                    })
                    .cancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            try {
                                mainActivity.onBackPressed();
                            } catch (Exception ex) {}
                        }
                    })

                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .show();

        }
    }

    /**
     * Runs the Auth0 web login with the account built in onCreate. Unlike the AppAuth path, the
     * result comes through the callback below rather than through onActivityResult.
     */
    private void startAuth0() {
        // Auth0
        Map<String, String> parameters = new HashMap<>();
        if(register)
            parameters.put("screen_hint", "signup");

        // withToolbarColor receives a colour resource id, not a resolved colour value.
        CustomTabsOptions customTabsOptions = CustomTabsOptions.newBuilder()
                .showTitle(true)
                .withToolbarColor(R.color.myMain)
                .build();

        // The scope includes offline_access, which in OpenID Connect asks for a refresh token
        // alongside the access token.
        com.auth0.android.provider.WebAuthProvider.login(account)
                .withScheme("demo")
                .withScope("openid offline_access profile email read:current_user update:current_user_metadata")
                .withAudience("https://login.records-app.example/api/v2")
                .withParameters(parameters)
                .withCustomTabsOptions(customTabsOptions)
                .withRedirectUri("demo://login.records-app.example/android/com.valvivia.app/callback")
                .start(getContext(), new com.auth0.android.callback.Callback<Credentials, AuthenticationException>() {

                    // Every failure is recorded to Crashlytics and the screen steps back,
                    // preferring mainActivity over getActivity() when both exist.
                    @Override
                    public void onFailure(AuthenticationException error) {
                        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(error);
                        error.printStackTrace();
                        try {
                            if(mainActivity != null) {
                                mainActivity.onBackPressed();
                            } else if(getActivity() != null) {
                                getActivity().onBackPressed();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // Saves the credentials, replaces any running identity task, shows the
                    // "Fetching user identity" text and resets analytics before logging "login".
                    // From here on, the flow continues in identityComplete or identityError.
                    @Override
                    public void onSuccess(Credentials credentials) {
                        try {
                            // The storage and the manager use mainActivity if it is attached,
                            // otherwise getContext().
                            SecureCredentialsManager manager = new SecureCredentialsManager((mainActivity != null ? mainActivity : getContext()), new AuthenticationAPIClient(account), new SharedPreferencesStorage((mainActivity != null ? mainActivity : getContext())));
                            manager.saveCredentials(credentials);

                            if(identityTask != null) {
                                try {
                                    identityTask.cancel(true);
                                    identityTask = null;
                                } catch (Exception ex) { }
                            }

                            identityTask = new IdentityTask(AuthenticationFragment.this, (mainActivity != null ? mainActivity : getContext()));
                            // The identity task is started with an empty argument array.
                            OkHttpWrapper.runAuthenticated(identityTask, new String[0]);

                            if(mainActivity != null) {
                                // runOnUiThread posts the text change to the main thread; the null
                                // check covers a view that has not been created yet.
                                mainActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(fragment_authenticate_loading_text != null) {
                                            fragment_authenticate_loading_text.setText("Fetching user identity");
                                        }
                                    }
                                });
                            }

                            // Clears the marketing user property and resets analytics data before
                            // logging "login". Any failure here is only printed, so it cannot
                            // abort the sign-in.
                            try {
                                mainActivity.getFirebaseAnalytics().setUserProperty("accepts_marketing_push", null);
                                mainActivity.getFirebaseAnalytics().resetAnalyticsData();
                                Analytics.log("login", null);
                            } catch (Exception ex) { ex.printStackTrace(); }
                        } catch (CredentialsManagerException cme) {
                            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(cme);
                            try {
                                Snackbar.make(rootView, cme.getMessage(), Snackbar.LENGTH_LONG).show();
                                if(mainActivity != null) {
                                    mainActivity.onBackPressed();
                                } else if(getActivity() != null) {
                                    getActivity().onBackPressed();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Continues only when the identity and its username are both present; otherwise nothing
     * happens and the loading view stays. The username becomes the ProfileTask's only argument.
     */
    @Override
    public void identityComplete(Identity identity) {
        if(identity != null && identity.getUsername() != null) {
            RealmService.setIdentity(identity);
            fragment_authenticate_loading_text.setText("Fetching user profile");

            // Cancels any earlier profile task so that only one can call profileComplete or
            // profileError.
            if(profileTask != null) {
                try {
                    profileTask.cancel(true);
                    profileTask = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            profileTask = new ProfileTask(this, mainActivity, true);
            OkHttpWrapper.runAuthenticated(profileTask, new String[]{identity.getUsername()});
        }
    }

    /**
     * On the first error, schedules one new identity fetch after 2000 ms. On any later error,
     * shows the message, logs "response_401" and, if authError is true, logs the user out.
     */
    @Override
    public void identityError(String error, boolean authError) {
        // A detached fragment ignores the error entirely, including the retry.
        if(mainActivity == null)
            return;

        if(!retried) {
            retried = true;

            if(identityTask != null) {
                try {
                    identityTask.cancel(true);
                    identityTask = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A Handler created without arguments is bound to the looper of the calling thread.
            retryHandler = new Handler();
            retryRunnable = new Runnable() {
                @Override
                public void run() {
                    // Clearing the field first marks the retry as consumed, so a later onStart
                    // does not post it again.
                    retryRunnable = null;
                    identityTask = new IdentityTask(AuthenticationFragment.this, mainActivity);
                    OkHttpWrapper.runAuthenticated(identityTask, new String[0]);
                }
            };
            // For example, an error at time t starts a new IdentityTask at about t + 2000 ms,
            // unless onStop removes the callback first.
            retryHandler.postDelayed(retryRunnable, 2000);
            return;
        }

        // Reached only once the single retry has been used.
        fragment_authenticate_loading_image.setImageResource(R.drawable.ic_action_clear);
        fragment_authenticate_loading_image.setColorFilter(androidx.core.content.ContextCompat.getColor(mainActivity, R.color.myGray));
        fragment_authenticate_loading_text.setText("Auth, Identity error. \n\n" + error);

        try {
            Bundle bundle = new Bundle();
            bundle.putString("source", "startAuth");
            // The content entry is added only for a non-empty error string; a null or empty error
            // logs just the source.
            if (error != null && error.length() > 0)
                bundle.putString("content", error);
            Analytics.log("response_401", bundle);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (authError)
            mainActivity.logOut();
    }


    /**
     * Handles the AppAuth result. It merges the response or exception into the shared AuthState,
     * persists it, then exchanges the code for tokens. A user cancel navigates back, and other
     * errors are shown on the loading view.
     */
    @Override
    public void onActivityResult(int resultCode, int responseCode, Intent data) {

        if(resultCode == AUTHENTICATION_INTENT_CODE && data != null) {
            // AppAuth places either a response or an exception in the intent, so one of these two
            // values is expected to be null.
            AuthorizationResponse authResponse = AuthorizationResponse.fromIntent(data);
            AuthorizationException authException = AuthorizationException.fromIntent(data);
            // The shared AuthState is updated and written through OkHttpHelper before the token
            // exchange, so the authorization step is kept even if the exchange fails.
            AuthState authState = AuthStateSingleton.getInstance(mainActivity);
            if(authState != null) {
                authState.update(authResponse, authException);
            }

            OkHttpHelper.writeAuthState(mainActivity, authState);

            // The token exchange needs both the service created in startAppAuth and a successful
            // response; otherwise only the exception branch below runs.
            if(authService != null && authResponse != null) {
                authService.performTokenRequest(
                        authResponse.createTokenExchangeRequest(),
                        new AuthorizationService.TokenResponseCallback() {
                            @Override
                            public void onTokenRequestCompleted(
                                    TokenResponse tokenResponse, AuthorizationException ex) {
                                // The message is built from the error description, then the error
                                // code and then the cause's message, each appended after a blank
                                // line only when present.
                                if (ex != null) {
                                    ex.printStackTrace();
                                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex);

                                    if(mainActivity != null) {
                                        mainActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                String error = "Request token could not be fetched.\n\n" + ex.errorDescription;

                                                if(ex.error != null)
                                                    error += "\n\n" + ex.error;

                                                if(ex.getCause() != null && ex.getCause().getMessage() != null)
                                                    error += "\n\n" + ex.getCause().getMessage();

                                                // A black colour filter in MULTIPLY mode darkens the
                                                // clear icon that replaces the loading animation.
                                                fragment_authenticate_loading_image.setImageResource(R.drawable.ic_action_clear);
                                                fragment_authenticate_loading_image.setColorFilter(androidx.core.content.ContextCompat.getColor(mainActivity, android.R.color.black),
                                                        android.graphics.PorterDuff.Mode.MULTIPLY);
                                                fragment_authenticate_loading_text.setVisibility(View.VISIBLE);
                                                fragment_authenticate_loading_text.setText("Error authenticating. \n\n" + error);
                                            }
                                        });
                                    }
                                } else {
                                    // On success, the token response is merged into the same
                                    // AuthState and written again, then the identity fetch starts
                                    // as in the Auth0 path.
                                    if(tokenResponse != null) {
                                        if (authState != null) {
                                            authState.update(tokenResponse, ex);
                                        }

                                        // Writing the state and starting the task need a context,
                                        // so both are skipped when the fragment has neither an
                                        // activity nor a context.
                                        if(mainActivity != null || getContext() != null) {
                                            OkHttpHelper.writeAuthState((mainActivity != null ? mainActivity : getContext()), authState);

                                            if (identityTask != null) {
                                                try {
                                                    identityTask.cancel(true);
                                                    identityTask = null;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            identityTask = new IdentityTask(AuthenticationFragment.this, (mainActivity != null ? mainActivity : getContext()));
                                            OkHttpWrapper.runAuthenticated(identityTask, new String[0]);

                                            if(mainActivity != null) {
                                                mainActivity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if(fragment_authenticate_loading_text != null) {
                                                            fragment_authenticate_loading_text.setText("Fetching user identity");
                                                        }
                                                    }
                                                });
                                            }

                                            // As in the Auth0 path, analytics failures are only
                                            // printed.
                                            try {
                                                mainActivity.getFirebaseAnalytics().setUserProperty("accepts_marketing_push", null);
                                                mainActivity.getFirebaseAnalytics().resetAnalyticsData();
                                                Analytics.log("login", null);
                                            } catch (Exception ex2) { ex2.printStackTrace(); }
                                        }
                                    }
                                }
                            }
                        });
            } else {
                // A user cancel is recognised by matching both the type and the code of
                // USER_CANCELED_AUTH_FLOW, and it just navigates back.
                if(authException != null) {
                    if(authException.type == AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW.type && authException.code == AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW.code) {
                        mainActivity.onBackPressed();
                    } else {
                        // Both views are checked because a result can arrive before onCreateView
                        // has set them.
                        if (fragment_authenticate_loading_image != null && fragment_authenticate_loading_text != null) {
                            fragment_authenticate_loading_image.setImageResource(R.drawable.ic_action_clear);
                            fragment_authenticate_loading_image.setColorFilter(androidx.core.content.ContextCompat.getColor(mainActivity, android.R.color.black),
                                    android.graphics.PorterDuff.Mode.MULTIPLY);
                            fragment_authenticate_loading_text.setVisibility(View.VISIBLE);
                            fragment_authenticate_loading_text.setText("Error authenticating. \n\n" + authException.errorDescription + " . . ");
                        }
                    }
                }
            }
        } else {
            super.onActivityResult(resultCode, responseCode, data);
        }
    }

    /**
     * The cast requires the host to be a MainActivity; any other host throws ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mainActivity = (MainActivity) activity;
    }

    /**
     * Reads the register flag and builds the Auth0 account from the client id and domain string
     * resources.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getArguments() != null) {
            register = getArguments().getBoolean("register", false);
        }

        account = new Auth0(
                getString(R.string.com_auth0_client_id),
                getString(R.string.com_auth0_domain));

        // A retained instance keeps authService, account, retried and the task fields across
        // configuration changes. onCreate is not called again, but onCreateView is; it starts
        // the sign-in flow only the first time it runs.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    /**
     * Inflates the loading layout and plays the loading GIF from assets with Glide. On the first
     * call only, it picks the sign-in flow from the flag.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_authenticate, container, false);
        fragment_authenticate_loading_text = (TextView) rootView.findViewById(R.id.fragment_authenticate_loading_text);
        fragment_authenticate_loading_text.setTypeface(TypefaceService.getTypeface(TypefaceService.myTypeface.Light));

        fragment_authenticate_loading_image = (ImageView) rootView.findViewById(R.id.fragment_authenticate_loading_image);
        com.bumptech.glide.Glide.with(this).asGif().load(Uri.parse("file:///android_asset/loading.gif")).into(fragment_authenticate_loading_image);

        // The reset runs on every view creation, before the flag is read.
        LDSingleton.resetInstance();
        if(!authFlowStarted) {
            authFlowStarted = true;
            // The default is false, so when no flag value is available the AppAuth flow is used.
            boolean useAuth0 = LDSingleton.getInstance(mainActivity.getApplication()).ldClient.boolVariation(StaticValues.enable_auth0_flag_key, false);
            if(!useAuth0)
                startAppAuth();
            else
                startAuth0();
        }

        return rootView;
    }

    /**
     * With a retained instance, this runs only when the fragment is really destroyed, not on
     * rotation, so authService stays usable for onActivityResult across configuration changes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (authService != null) {
            authService.dispose();
        }
    }

    /**
     * After this, callbacks that arrive late see a null mainActivity and take their fallback or
     * early-return paths.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        this.mainActivity = null;
    }

    /**
     * Turns on status bar padding, rebuilds the drawer only while the fragment is visible, and
     * logs a "screen_view" event named "Login".
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)getActivity()).setStatusBarPadding(true);

        if (isVisible()){
            mainActivity.generateDrawer();
        }

        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", "Login");
            bundle.putString("screen_class", "AuthenticationFragment");
            Analytics.log("screen_view", bundle);
        } catch (Exception ex){ ex.printStackTrace(); }

    }

    /**
     * Reposts a retry that onStop removed, with the full 2000 ms delay again.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(retryHandler != null && retryRunnable != null)
            retryHandler.postDelayed(retryRunnable, 2000);
    }

    /**
     * Removes the pending retry but keeps retryRunnable, so onStart can post it again. Running
     * tasks are cancelled and cleared; onStart resumes only the pending retry.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(retryHandler != null && retryRunnable != null)
            retryHandler.removeCallbacks(retryRunnable);
        if(identityTask != null) {
            try {
                identityTask.cancel(true);
                identityTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(profileTask != null) {
            try {
                profileTask.cancel(true);
                profileTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the profile only when it is non-null, but asks MainActivity to sync either way,
     * through getActivity() if the fragment is detached.
     */
    @Override
    public void profileComplete(Profile profile) {
        if(profile != null) {
            RealmService.setProfile(profile);
        }

        if(mainActivity != null)
            mainActivity.sync();
        else if(getActivity() != null)
            ((MainActivity) getActivity()).sync();
    }

    /**
     * Ignored when detached. Otherwise it shows a dialog titled with the error, then replaces the
     * loading image and text; the text falls back to "Error authenticating" when error is null.
     */
    @Override
    public void profileError(String error, String message) {
        if(mainActivity == null)
            return;

        new com.afollestad.materialdialogs.MaterialDialog.Builder(mainActivity)
                .title("Auth, Profile error.\n\n" + error)
                .theme(Theme.LIGHT)
                .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                .show();

        fragment_authenticate_loading_image.setImageResource(R.drawable.ic_action_clear);
        fragment_authenticate_loading_text.setText((error != null ? error : "Error authenticating"));
        fragment_authenticate_loading_text.setVisibility(View.VISIBLE);
    }
}
