/*
 * Runs an OAuth sign-in inside an embedded WebView, then loads and stores the signed-in account's
 * identity, profile and avatar, and hands off to account synchronization. Control passes through a
 * chain of asynchronous tasks, each reporting back through one of the listener callbacks here:
 * request token, authorize page, access token, identity, profile, avatar, and finally promptSync.
 * MyWebViewClient joins the browser step to the rest by catching the redirect that carries the
 * verifier. Each error callback retries its own task a bounded number of times using its own
 * counter, then shows a dialog to retry or go back. The token fields, accessUrl and identity are
 * shared between steps so that retries can repeat a step with the same inputs.
 */
package com.valvivia.app.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.TypefaceService;
import com.valvivia.app.objects.account.Identity;
import com.valvivia.app.objects.account.Profile;
import com.valvivia.app.tasks.profile.AccessTokenTask;
import com.valvivia.app.tasks.profile.AvatarTask;
import com.valvivia.app.tasks.profile.IdentityTask;
import com.valvivia.app.tasks.profile.ProfileTask;
import com.valvivia.app.tasks.profile.RequestTokenTask;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class LoginFragment extends Fragment implements RequestTokenTask.RequestTokenListener, AccessTokenTask.AccessTokenListener, IdentityTask.IdentityListener, ProfileTask.ProfileListener, AvatarTask.AvatarListener {

    /**
     * Set in onAttach and cleared in onDetach. Several callbacks check it for null and fall back
     * to getActivity(), because a task can finish while the fragment is detached.
     */
    private MainActivity mainActivity;
    private TypefaceService typefaceService;
    /**
     * Becomes true once the fragment has paused. onResume uses it to reuse the existing authorize
     * URL instead of requesting a new token.
     */
    private boolean resumed = false;
    private View rootView;

    /**
     * Task handles are kept so that onStop can cancel them and error handlers can replace them
     * with a fresh task for a retry.
     */
    private RequestTokenTask requestTask;
    /**
     * Authorize page URL built in requestTokenComplete. It stays null until the first request
     * token arrives, which onResume treats as needing a new request.
     */
    private String requestUrl;
    /**
     * Redirect URL that carries the verifier, saved by the WebView client so that access-token
     * retries can run again with the same input.
     */
    private String accessUrl;
    /**
     * Request-token pair parsed from the authorize URL. Every AccessTokenTask gets these values,
     * including the ones created for retries.
     */
    private String oauth_token;
    private String oauth_token_secret;
    /**
     * Counts automatic request-token retries. Each step has its own counter, and the retry
     * dialog's "Try again" button resets it to zero.
     */
    private int requestTries = 0;
    /**
     * Full-screen loading overlay shown until the authorize page is ready. The WebView client
     * hides it.
     */
    private LinearLayout login_progress_first;
    private TextView login_progress_first_text;
    private AccessTokenTask accessTask;
    private WebView webView;
    private int accessTries = 0;
    private IdentityTask identityTask;
    private Identity identity;
    private ProfileTask profileTask;
    private AvatarTask avatarTask;
    /**
     * For identity and profile, an error retries while the counter is at most 5. Counting from 0,
     * that is six silent retries, and the seventh error shows the dialog.
     */
    private int identityTries = 0;
    private int profileTries = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not MainActivity. Other members rely
        // on it for drawer, title, sync and shared state.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so callbacks that arrive after detachment take their getActivity() or null
        // branches and do not use a stale activity.
        mainActivity = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps the tokens, counters and running tasks across configuration
        // changes. Only the views are rebuilt in onCreateView.
        setRetainInstance(true);
        setHasOptionsMenu(true);

        // Relies on onAttach having already set mainActivity, which the fragment lifecycle
        // guarantees before onCreate.
        typefaceService = mainActivity.typefaceService;

        // Restores the flag written in onSaveInstanceState. Without a saved bundle the field keeps
        // its current value.
        if (savedInstanceState != null) {
            resumed = savedInstanceState.getBoolean("resumed");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_login, container, false);

        login_progress_first = (LinearLayout) rootView.findViewById(R.id.login_progress_first);
        login_progress_first_text = (TextView) rootView.findViewById(R.id.login_progress_first_text);
        // Typeface failures are ignored, so the labels simply keep their default font.
        try {
            login_progress_first_text.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
            TextView login_text = (TextView) rootView.findViewById(R.id.login_text);
            login_text.setTypeface(typefaceService.getTypeface(TypefaceService.myTypeface.Light));
        } catch (Exception e) {
        }

        webView = (WebView) rootView.findViewById(R.id.webView);
        webView.setWebViewClient(new MyWebViewClient());
        // An initial scale of 1, together with overview mode and a wide viewport, zooms the remote
        // page out to fit the screen width. Pinch zoom stays enabled, with no on-screen buttons.
        webView.setInitialScale(1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(true);
        // The user agent is the resource title plus "/" and tokenGetVersion(), which falls back to
        // "token" if the activity call fails.
        webView.getSettings().setUserAgentString(getActivity().getResources().getString(R.string.user_agent_title) + "/" + tokenGetVersion());
        // Clearing the cache makes the authorize page load fresh from the network rather than from
        // an earlier session.
        webView.clearCache(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);

        // Both spinner views play the same local HTML animation, one inline and one inside the
        // first-load overlay.
        WebView login_progress = (WebView) rootView.findViewById(R.id.login_progress);
        login_progress.getSettings().setJavaScriptEnabled(true);
        login_progress.loadUrl("file:///android_asset/loading.html");

        WebView login_progress_first_progress = (WebView) rootView.findViewById(R.id.login_progress_first_progress);
        login_progress_first_progress.getSettings().setJavaScriptEnabled(true);
        login_progress_first_progress.loadUrl("file:///android_asset/loading.html");

        try {
            // When offline, a dialog explains why and its Ok button backs out of the screen. Any
            // exception, such as a missing activity, skips the check and the view is still
            // returned.
            if (!((MainActivity) getActivity()).hasNetworkAccess()) {
                new MaterialDialog.Builder(getActivity())
                        .content("You're offline. \n\nPlease check your connection and try again.")
                        .positiveText("Ok")
                        .positiveColor(getResources().getColor(R.color.myAction))
                        .theme(Theme.LIGHT)
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);
                                try {
                                    // Going back is wrapped because the activity may be gone by
                                    // the time the button is pressed.
                                    getActivity().onBackPressed();
                                } catch (Exception e) {

                                }
                            }
                        })
                        .show();
            }
        } catch (Exception e) {
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isVisible()) {
            mainActivity.generateDrawer();
        }

        mainActivity.setTitles("Log In");

        // A new request token is fetched on first show, or whenever no authorize URL exists yet.
        // After a pause with a URL in hand, the existing token is reused.
        if (!resumed || requestUrl == null) {
            requestTask = new RequestTokenTask(this, mainActivity);
            requestTask.execute();
        } else if (webView.getUrl() == null) {
            webView.loadUrl(requestUrl);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // On API levels below N the resumed flag is written to the bundle. On N and above nothing
        // is added here, and the retained field value carries over instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            super.onSaveInstanceState(outState);
            //Save the fragment's state here
            outState.putBoolean("resumed", true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks that the fragment has been shown once, so the next onResume does not request a
        // second token.
        resumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Each cancel is wrapped separately because a task field is still null if its step never
        // started. One failure therefore does not stop the other cancels.
        try {
            requestTask.cancel(true);
        } catch (Exception e) {
        }
        try {
            accessTask.cancel(true);
        } catch (Exception e) {
        }
        try {
            avatarTask.cancel(true);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears any items the activity added, so only the login menu is shown.
        menu.clear();
        inflater.inflate(R.menu.login, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnVal = true;
        // The item is matched by its title text rather than its id. Registration opens in the same
        // WebView, and this returns true to consume the selection.
        if (item.getTitle().equals("Register")) {
            webView.loadUrl("https://www.valvivia.com/users/create");
        } else {
            returnVal = super.onOptionsItemSelected(item);
        }
        return returnVal;
    }

    @Override
    public void requestTokenComplete(String s) {
        // s is the raw query-string response from the token task, appended to the authorize path.
        // For example, s = "oauth_token_secret=b&oauth_token=a" gives
        // ".../oauth/authorize?oauth_token_secret=b&oauth_token=a", from which the two values
        // below are read.
        requestUrl = StaticValues.discogsWebBaseUrl + "oauth/authorize?" + s;
        Uri uri = Uri.parse(requestUrl);
        oauth_token_secret = uri.getQueryParameter("oauth_token_secret");
        oauth_token = uri.getQueryParameter("oauth_token");

        // Loading starts here, but the WebView is only made visible when onPageFinished sees this
        // authorize URL.
        webView.loadUrl(requestUrl);
    }

    @Override
    public void requestTokenError(String e) {
        // These two error strings mean the device clock is not accepted. Retrying cannot help, so
        // a dialog offers the date settings screen instead of using up retries.
        if (e.equals("Manual date and time") || e.equals("Incorrect time")) {
            new MaterialDialog.Builder(mainActivity)
                    .title("No reply from Discogs server")
                    .content("Please ensure your system time is set correctly to automatic. ")
                    .positiveText("Ok")
                    .positiveColor(getActivity().getResources().getColor(R.color.myAction))
                    .negativeText("Check settings")
                    .negativeColor(getActivity().getResources().getColor(R.color.myAction))
                    .theme(Theme.LIGHT)
                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            try {
                                mainActivity.onBackPressed();
                            } catch (Exception x) {
                            }
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            try {
                                // Opens the system date and time settings. The call is wrapped in
                                // case no activity on the device handles that action.
                                startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), 0);
                            } catch (Exception e) {
                            }
                        }
                    })
                    .show();
        } else if (requestTries < 5) {
            // Five silent retries are made, for counter values 0 through 4. The sixth error
            // reaches the dialog below.
            requestTries++;
            requestTask = new RequestTokenTask(this, mainActivity);
            requestTask.execute();
        } else {
            // Building the dialog needs a live activity. If it throws, a toast is tried instead,
            // and only the stack trace is printed if that fails too.
            try {
                new MaterialDialog.Builder(mainActivity)
                        .content("There was an error getting your request token\n\n" + e)
                        .positiveText("Ok")
                        .positiveColor(getActivity().getResources().getColor(R.color.myAction))
                        .negativeText("Try again")
                        .negativeColor(getActivity().getResources().getColor(R.color.myAction))
                        .theme(Theme.LIGHT)
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                try {
                                    mainActivity.onBackPressed();
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                // "Try again" restarts the retry budget and requests a fresh
                                // token. LoginFragment.this is needed because this line runs
                                // inside the anonymous callback.
                                requestTries = 0;
                                requestTask = new RequestTokenTask(LoginFragment.this, mainActivity);
                                requestTask.execute();
                            }
                        })
                        .show();
            } catch (Exception ex) {
                try {
                    Toast.makeText(getActivity(), "There was an error getting your request token\n\n" + e, Toast.LENGTH_LONG).show();
                } catch (Exception x) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public void accessTokenComplete(String s) {
        // The response is only a query string, so a base URL is put in front of it to let Uri
        // parse out the parameters.
        Uri uri = Uri.parse(StaticValues.discogsApiBaseUrl + "oauth?" + s);
        // These locals shadow the fields, so the fields keep the request-token values while the
        // access-token pair is stored in preferences.
        String oauth_token = uri.getQueryParameter("oauth_token");
        String oauth_token_secret = uri.getQueryParameter("oauth_token_secret");

        // The access token and secret go into the default shared preferences before the identity
        // lookup starts. The fallback branch does the same using getActivity() when the fragment
        // is detached.
        if (mainActivity != null) {

            SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(mainActivity).edit();
            e.putString("profile_token", oauth_token);
            e.putString("profile_token_secret", oauth_token_secret);
            e.apply();

            identityTask = new IdentityTask(this, mainActivity);
            identityTask.execute();

        } else {

            SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
            e.putString("profile_token", oauth_token);
            e.putString("profile_token_secret", oauth_token_secret);
            e.apply();

            identityTask = new IdentityTask(this, getActivity());
            identityTask.execute();
        }
    }

    @Override
    public void accessTokenError(String s) {
        // Access-token retries reuse the saved request token, secret and accessUrl, allowing five
        // retries before the dialog appears.
        if (accessTries < 5) {
            accessTries++;
            accessTask = new AccessTokenTask(this, oauth_token_secret, oauth_token, mainActivity);
            accessTask.execute(accessUrl);
        } else {
            try {
                new MaterialDialog.Builder(mainActivity)
                        .content("There was an error getting your access token\n\n" + s)
                        .positiveText("Ok")
                        .positiveColor(getResources().getColor(R.color.myAction))
                        .negativeText("Try again")
                        .negativeColor(getResources().getColor(R.color.myAction))
                        .theme(Theme.LIGHT)
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                try {
                                    mainActivity.onBackPressed();
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                accessTries = 0;
                                accessTask = new AccessTokenTask(LoginFragment.this, oauth_token_secret, oauth_token, mainActivity);
                                accessTask.execute(accessUrl);
                            }
                        })
                        .show();
            } catch (Exception e) {
                try {
                    Toast.makeText(getActivity(), "There was an error getting your access token\n\n" + s, Toast.LENGTH_LONG).show();
                } catch (Exception x) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void identityComplete(Identity identity) {
        // Kept in a field because profileError needs the username when it retries.
        this.identity = identity;

        // The profile fetch starts before the identity is saved. Both branches below save it as
        // JSON under "identityString" in the private "discogs" preferences.
        profileTask = new ProfileTask(this, mainActivity);
        profileTask.execute(identity.getUsername());

        if (mainActivity != null) {

            mainActivity.identity = identity;
            final SharedPreferences mySharedPreferences = mainActivity.getSharedPreferences("discogs", Activity.MODE_PRIVATE);
            SharedPreferences.Editor e = mySharedPreferences.edit();
            Gson gson = new Gson();
            String myIdentity = gson.toJson(identity);
            e.putString("identityString", myIdentity);
            e.apply();

        } else {

            // When detached, getActivity() may be null or not a MainActivity. The cast and the
            // save are wrapped, and a failure only prints a stack trace.
            try {
                ((MainActivity) getActivity()).identity = identity;
                final SharedPreferences mySharedPreferences = ((MainActivity) getActivity()).getSharedPreferences("discogs", Activity.MODE_PRIVATE);
                SharedPreferences.Editor e = mySharedPreferences.edit();
                Gson gson = new Gson();
                String myIdentity = gson.toJson(identity);
                e.putString("identityString", myIdentity);
                e.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void identityError(String s) {
        // The counter is checked before it is incremented, so six silent retries happen before the
        // dialog. "Try again" resets the counter and starts over.
        if (identityTries > 5) {
            try {
                new MaterialDialog.Builder(mainActivity)
                        .content("There was an error getting the identity\n\n" + s)
                        .positiveText("Ok")
                        .positiveColor(getResources().getColor(R.color.myAction))
                        .negativeText("Try again")
                        .negativeColor(getResources().getColor(R.color.myAction))
                        .theme(Theme.LIGHT)
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                try {
                                    mainActivity.onBackPressed();
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                identityTries = 0;
                                identityTask = new IdentityTask(LoginFragment.this, mainActivity);
                                identityTask.execute();
                            }
                        })
                        .show();
            } catch (Exception e) {
            }
        } else {
            // A new task is created each time because an AsyncTask instance can only be executed
            // once.
            identityTask = new IdentityTask(this, mainActivity);
            identityTask.execute();
            identityTries++;
        }
    }

    @Override
    public void profileComplete(Profile profile) {
        // An avatar is only downloaded when the URL is non-null and non-empty. Without one, the
        // flow skips straight to the sync prompt.
        if (profile.getAvatar_url() != null && !profile.getAvatar_url().equals("")) {
            if (mainActivity != null) {

                mainActivity.profile = profile;
                final SharedPreferences mySharedPreferences = mainActivity.getSharedPreferences("discogs", Activity.MODE_PRIVATE);
                SharedPreferences.Editor e = mySharedPreferences.edit();
                Gson gson = new Gson();
                String myProfile = gson.toJson(profile);
                e.putString("profileString", myProfile);
                e.apply();

                // The profile is saved as JSON under "profileString" before the avatar download
                // begins. avatarComplete or avatarError then continues the flow.
                avatarTask = new AvatarTask(this);
                avatarTask.execute(profile.getAvatar_url());

            } else {

                // In this branch the profile is only persisted, not set on the activity. If there
                // is no activity at all, nothing is saved and the flow stops here.
                if (getActivity() != null) {
                    final SharedPreferences mySharedPreferences = getActivity().getSharedPreferences("discogs", Activity.MODE_PRIVATE);
                    SharedPreferences.Editor e = mySharedPreferences.edit();
                    Gson gson = new Gson();
                    String myProfile = gson.toJson(profile);
                    e.putString("profileString", myProfile);
                    e.apply();

                    avatarTask = new AvatarTask(this);
                    avatarTask.execute(profile.getAvatar_url());
                }

            }
        } else {
            promptSync();
        }
    }

    @Override
    public void profileError(String s) {
        // Same retry pattern as identityError: six silent retries, each using the username of the
        // identity stored in identityComplete.
        if (profileTries > 5) {
            try {
                new MaterialDialog.Builder(mainActivity)
                        .content("There was an error getting the profile\n\n" + s)
                        .positiveText("Ok")
                        .positiveColor(getResources().getColor(R.color.myAction))
                        .negativeText("Try again")
                        .negativeColor(getResources().getColor(R.color.myAction))
                        .theme(Theme.LIGHT)
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                try {
                                    mainActivity.onBackPressed();
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                profileTries = 0;
                                profileTask = new ProfileTask(LoginFragment.this, mainActivity);
                                profileTask.execute(identity.getUsername());
                            }
                        })
                        .show();
            } catch (Exception e) {
                try {
                    Toast.makeText(getActivity(), "Could not log in", Toast.LENGTH_LONG).show();
                } catch (Exception x) {
                }
            }
        } else {
            profileTask = new ProfileTask(this, mainActivity);
            profileTask.execute(identity.getUsername());
            profileTries++;
        }
    }

    @Override
    public String tokenGetVersion() {
        // The fallback "token" is returned if the activity call throws, for example when
        // mainActivity is null after detachment.
        String myUserAgent = "token";
        try {
            myUserAgent = mainActivity.tokenGetVersion();
        } catch (Exception e) {
        }
        return myUserAgent;
    }

    @Override
    public void avatarComplete(Bitmap bitmap) {
        try {
            // The avatar is written to the app cache directory under the fixed name
            // "discogsavatar", replacing any earlier file.
            File storageDir = mainActivity.getBaseContext().getCacheDir();
            File f = new File(storageDir, "discogsavatar");

            FileOutputStream out = new FileOutputStream(f);
            // Compressed as JPEG at quality 90. The bitmap is recycled right after writing, so it
            // must not be used again.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

            bitmap.recycle();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached whether or not the write succeeded. If mainActivity is null, getBaseContext
        // throws, the general catch prints it, and promptSync shows its toast.
        promptSync();
    }

    /**
     * Final step of the login flow: it starts synchronization, asking first when not on WiFi, and
     * then restarts MainActivity. Without an activity it only shows a toast.
     */
    private void promptSync() {
        if (mainActivity != null) {
            // The dialog is not cancelable, so the user must pick Yes or No. Either choice then
            // goes through onAny.
            if (!mainActivity.isOnWifi()) {

                new MaterialDialog.Builder(mainActivity)
                        .content("You are currently not on a WiFi connection. Do you still want to synchronize your account with Discogs?")
                        .positiveText("Yes")
                        .positiveColor(getResources().getColor(R.color.myAction))
                        .negativeText("No")
                        .negativeColor(getResources().getColor(R.color.myAction))
                        .cancelable(false)
                        .theme(Theme.LIGHT)
                        .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                // Yes starts a sync unless one is already running, in which case
                                // only a notice is shown.
                                if (!mainActivity.isSynchronizing()) {
                                    mainActivity.sync();
                                } else {
                                    new MaterialDialog.Builder(mainActivity)
                                            .content("There's already a synchronization in progress")
                                            .positiveText("Ok")
                                            .positiveColor(getResources().getColor(R.color.myAction))
                                            .cancelable(false)
                                            .theme(Theme.LIGHT)
                                            .show();
                                }
                            }

                            @Override
                            public void onAny(MaterialDialog dialog) {
                                // onAny runs for either button, so MainActivity is restarted
                                // whether or not the user agreed to sync. CLEAR_TOP removes the
                                // login screen from the back stack.
                                Intent mIntent = new Intent(mainActivity, MainActivity.class);
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(mIntent);
                                super.onAny(dialog);
                            }
                        })
                        .show();

            } else {
                // On WiFi the sync starts without asking. If a sync is already running, only the
                // notice is shown and MainActivity is not restarted.
                if (!mainActivity.isSynchronizing()) {
                    mainActivity.sync();
                    Intent mIntent = new Intent(mainActivity, MainActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mIntent);
                } else {
                    new MaterialDialog.Builder(mainActivity)
                            .content("There's already a synchronization in progress")
                            .positiveText("Ok")
                            .positiveColor(getResources().getColor(R.color.myAction))
                            .cancelable(false)
                            .theme(Theme.LIGHT)
                            .show();
                }
            }
        } else {
            try {
                Toast.makeText(getActivity(), "Could not log in. Please try again later. Sorry for the inconvenience", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void avatarError(String s) {
        // Repeats promptSync's WiFi and sync branching, so a failed avatar download still leads to
        // synchronization. Only the avatar file goes unwritten.
        if (!mainActivity.isOnWifi()) {

            new MaterialDialog.Builder(mainActivity)
                    .content("You are currently not on a WiFi connection. Do you still want to synchronize your account with Discogs?")
                    .positiveText("Yes")
                    .positiveColor(getResources().getColor(R.color.myAction))
                    .negativeText("No")
                    .negativeColor(getResources().getColor(R.color.myAction))
                    .cancelable(false)
                    .theme(Theme.LIGHT)
                    .typeface("Roboto-Bold.ttf", "Roboto-Light.ttf")
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            if (!mainActivity.isSynchronizing()) {
                                mainActivity.sync();
                            } else {
                                new MaterialDialog.Builder(mainActivity)
                                        .content("There's already a synchronization in progress")
                                        .positiveText("Ok")
                                        .positiveColor(getResources().getColor(R.color.myAction))
                                        .cancelable(false)
                                        .theme(Theme.LIGHT)
                                        .show();
                            }
                        }

                        @Override
                        public void onAny(MaterialDialog dialog) {
                            Intent mIntent = new Intent(mainActivity, MainActivity.class);
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(mIntent);
                            super.onAny(dialog);
                        }
                    })
                    .show();

        } else {
            if (!mainActivity.isSynchronizing()) {
                mainActivity.sync();
                Intent mIntent = new Intent(mainActivity, MainActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);
            } else {
                new MaterialDialog.Builder(mainActivity)
                        .content("There's already a synchronization in progress")
                        .positiveText("Ok")
                        .positiveColor(getResources().getColor(R.color.myAction))
                        .cancelable(false)
                        .theme(Theme.LIGHT)
                        .show();
            }
        }
    }

    /**
     * Watches navigation in the login WebView. It catches the authorization redirect and controls
     * when the page and the loading overlay are shown.
     */
    private class MyWebViewClient extends WebViewClient {

        private boolean timeout = true;

        public MyWebViewClient() {
            super();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean returnVal = false;
            // The verifier redirect is checked first because it also contains "oauth_token".
            // Returning true keeps the WebView from loading it while the access-token task starts.
            if (url.contains("oauth_token") && url.contains("oauth_verifier")) {

                webView.setVisibility(View.GONE);

                // Saved so that accessTokenError can retry with the same verifier URL.
                accessUrl = url;
                accessTask = new AccessTokenTask(LoginFragment.this, oauth_token_secret, oauth_token, mainActivity);
                accessTask.execute(accessUrl);

                returnVal = true;
            } else if (url.contains("discogs://loginCallback")) {

                // The app callback URL is consumed and the WebView hidden, since the WebView
                // cannot open that scheme itself.
                webView.setVisibility(View.GONE);

                returnVal = true;
            } else if (url.contains("oauth_token") && url.contains("oauth_token_secret")) {
                // Only the overlay is hidden here. Returning false lets the WebView load this URL
                // normally.
                login_progress_first.setVisibility(View.GONE);
            }

            return returnVal;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // Skipped when the fragment is not visible, so a late page load does not change views
            // that are not on screen.
            if(isVisible() && webView != null) {
                timeout = false;

                // Because requestUrl is built as the authorize path plus a response starting with
                // the secret parameter, this matches the first authorize page load and reveals it.
                if (url.contains(StaticValues.discogsWebBaseUrl + "oauth/authorize?oauth_token_secret=")) {
                    login_progress_first.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
