/*
 * Fetches the signed-in user's identity from a fixed OAuth identity endpoint on a background
 * thread and hands the outcome to a listener on the main thread. doInBackground sets the url and
 * calls getObject. getObject issues a blocking GET through the shared OkHttp client, maps each
 * HTTP status or network exception to a user-facing message and a logout flag, and parses a
 * successful body into an Identity with Gson. The url, errorMessage and logout fields carry state
 * from the worker thread to onPostExecute, which calls one listener method unless the task was
 * cancelled.
 */
package com.valvivia.app.tasks.profile;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.DeadObjectException;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.objects.profile.user.Identity;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

public class IdentityTask extends AsyncTask<String, Integer, Identity> {

    /**
     * Held weakly so a pending request does not keep the caller's Context alive; every step
     * re-checks get() and gives up once it is collected.
     */
    private WeakReference<Context> context;
    private IdentityListener listener;
    /**
     * Must be set before getObject runs; doInBackground assigns it just before the call.
     */
    private String url;
    /**
     * Stays null when no branch sets it, so the listener can receive a null message, for example
     * when the context is gone before the request starts.
     */
    private String errorMessage;
    /**
     * Tells the listener the session should be ended, set on a 401, on a 400 whose message is
     * exactly "Bad token.", or on a token-refresh IllegalStateException.
     */
    private boolean logout = false;

    public IdentityTask(IdentityListener listener, Context context) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
    }

    /**
     * Analytics failures are swallowed so a logging problem cannot turn a rate-limit reply into a
     * different error.
     */
    private void logRateLimitEvent() {
        try {
            Bundle params = new Bundle();
            params.putString("source", url);
            Analytics.log("rate_limit_hit", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the parsed Identity only on a 200 whose body is not a recognised error page and has
     * no message field. Every other path returns null and leaves the reason in errorMessage and
     * logout.
     */
    protected Identity getObject() {
        Response response = null;
        String responseString = "";
        try {
            if (!isCancelled() && context != null && context.get() != null) {


                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

                Headers requestHeaders = Headers.of(headers);

                Request request = new Request.Builder()
                        .url(url)
                        .headers(requestHeaders)
                        .get()
                        .build();

                // Blocking call on the worker thread; network failures surface as the IOException
                // subclasses caught below.
                response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

                int code = response.code();

                // The task may have been cancelled or the context collected during the request, so
                // the body is not read; the finally block still closes it.
                if (isCancelled() || context == null || context.get() == null)
                    return null;
                responseString = response.body().string();

                // The 400 and 401 bodies are parsed in their own try blocks so a non-JSON error
                // body keeps the fallback text instead of reaching the outer JSON catch.
                if (code == 400) {
                    try {
                        Message message = GsonSingleton.getInstance().fromJson(responseString, Message.class);

                        if (message != null && message.getMessage() != null) {
                            errorMessage = message.getMessage();

                            if (errorMessage.equals("Bad token.")) {
                                logout = true;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (code == 429) {
                    errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                    logRateLimitEvent();
                } else if (code == 401) {
                    errorMessage = "Could not authorize user.";

                    try {
                        Message message = GsonSingleton.getInstance().fromJson(responseString, Message.class);

                        if (message != null && message.getMessage() != null) {
                            errorMessage = message.getMessage();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Set after parsing, so a 401 always requests logout whatever the body says.
                    logout = true;
                } else if (code == 404) {
                    errorMessage = "The resource you requested doesn’t exist.";
                } else if (code == 200) {
                    if (!isCancelled() && context != null && context.get() != null) {
                        // Some 200 replies are HTML pages from the network path rather than API
                        // JSON, so known page text is matched before any JSON parsing.
                        if (responseString == null || responseString.equals("")) {
                            errorMessage = "Network error. No data returned from server. Please make sure you're connected to the internet and try again.";
                        } else if (responseString.contains("Your browser didn't send a complete request in time")) {
                            errorMessage = "Network error. Your browser didn't send a complete request in time. Please make sure you're connected to the internet and try again.";
                        } else if (responseString.contains("but your current web browser is not supported on this WiFi network")) {
                            errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                        } else if (responseString.contains("cf-error-details")) {
                            errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                        } else if (responseString.contains("408 Request Time-out")) {
                            errorMessage = "Network error. 408 Request Time-out. Please make sure you're connected to the internet and try again.";
                        } else {
                            try {
                                // A body that parses with a non-null message field is treated as
                                // an error even with status 200, and the Identity parse is
                                // skipped.
                                Message message = GsonSingleton.getInstance().fromJson(responseString, Message.class);

                                if (message != null && message.getMessage() != null) {
                                    if (message.getMessage().contains("You are not allowed to view this resource")) {
                                        errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                                    } else {
                                        errorMessage = message.getMessage();
                                    }
                                    return null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (!isCancelled() && context != null && context.get() != null)
                                return GsonSingleton.getInstance().fromJson(responseString, Identity.class);
                        }
                    }
                } else {
                    errorMessage = "Incorrect reply from Discogs server (" + code + ")";
                }
            }
            // Status-code branches end here, so the empty-message default further down is skipped;
            // for example, a 200 arriving after the context is collected returns null with
            // errorMessage still null.
            return null;
        } catch (JsonSyntaxException | MalformedJsonException e) {
            // The raw body is attached to the crash report to show what failed to parse.
            FirebaseCrashlytics.getInstance().log(responseString);
            FirebaseCrashlytics.getInstance().recordException(e);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException e) {
            errorMessage = "Network error. EOFException. " + e.getMessage() + ". Please make sure you're connected to the internet and try again.";
        } catch (SocketException e) {
            errorMessage = "Network error. SocketException. " + e.getMessage() + ". Please make sure you're connected to the internet and try again.";
        } catch (UnknownHostException e) {
            errorMessage = "Network error. UnknownHostException. " + e.getMessage() + ". Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
            e.printStackTrace();
            Context ctx = context != null ? context.get() : null;
            // Only this exact TLS message gets the localized text, and only while a Context is
            // still available to load it.
            if (ctx != null && "Connection closed by peer".equals(e.getMessage())) {
                errorMessage = ctx.getString(R.string.message_tls);
            } else
                errorMessage = "Network error. SSLException. " + e.getMessage() + ". Please make sure you're connected to the internet and try again.";
        } catch (InterruptedIOException e) {
            // Interrupted requests fall back to the default error message below
        } catch (IllegalStateException e) {
            // Returns at once, so the default message below is not applied and errorMessage may
            // stay null.
            if (e.getMessage() != null && (e.getMessage().contains("No authorization configuration available for refresh request")
                    || e.getMessage().contains("No refresh token available for refresh request"))) {
                logout = true;
            }
            return null;
        } catch (Error e) {
            errorMessage = "Network error. Error. " + e.getMessage() + "Please make sure you're connected to the internet and try again.";
        } catch (Exception e) {
            // A DeadObjectException returns null silently, also bypassing the default message.
            if (!(e instanceof DeadObjectException)) {
                if (responseString != null) {
                    // The body is checked because a maintenance page can trigger the failure, and
                    // it gets a fixed maintenance text.
                    if (responseString.contains("Your browser didn't send a complete request in time.") ||
                            responseString.contains("Discogs is down for a bit of maintenance.")) {
                        errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                    } else {
                        e.printStackTrace();
                        errorMessage = e.getMessage();
                    }
                } else {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                }
            } else {
                return null;
            }
        } finally {
            // Closing the body frees the pooled connection; a close failure is only printed so it
            // cannot replace the result.
            try {
                if (response != null)
                    response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Reached only from catch blocks that do not return, such as InterruptedIOException or an
        // exception whose getMessage() is null, so the listener is not left with an empty reason.
        if (errorMessage == null || errorMessage.equals("")) {
            errorMessage = "Network error. Server response was empty. Please make sure you're connected to the internet and try again.";
        }

        return null;
    }

    @Override
    protected Identity doInBackground(String... params) {
        // The params are ignored; the endpoint is fixed here.
        if (!isCancelled() && context != null && context.get() != null) {
            url = "https://api.valvivia.com/oauth/identity";
            return getObject();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Identity identity) {
        // A cancelled task notifies nobody; otherwise exactly one callback fires on the main
        // thread, with errorMessage and logout written by the worker thread.
        if (!isCancelled()) {
            if (identity == null) {
                listener.identityError(errorMessage, logout);
            } else {
                listener.identityComplete(identity);
            }
        }

        // Drops the Context reference after delivery so any later guard sees it as gone.
        context = null;
    }

    /**
     * Implemented by the caller and invoked on the main thread; identityError receives a message
     * that may be null and whether to log the user out.
     */
    public interface IdentityListener {
        void identityComplete(Identity identity);

        void identityError(String message, boolean logout);
    }

}
