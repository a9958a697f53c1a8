/*
 * Updates one field of a user's profile by POSTing a JSON object to the users endpoint for the
 * username passed to execute. It then returns the Profile parsed from the reply. The constructor
 * takes five optional field values, but doInBackground sends only the first non-null one, checked
 * in the order home page, location, currency, profile text, name. The reply is first read as a
 * message object, and a non-null message is treated as a server error. Failures set the message
 * field, which onPostExecute passes to the listener whenever the result is null.
 */
package com.valvivia.app.tasks.profile;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.valvivia.app.R;
import com.valvivia.app.database.realm.objects.profile.user.Profile;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileEditTask extends AsyncTask<String, Integer, Profile> {
    private ProfileEditListener listener;
    private WeakReference<Context> context;
    private String message;
    /**
     * Holds the raw reply so the catch blocks can log or inspect it; the finally block sets it to
     * null after every run.
     */
    private String profileText = "";
    private String url;
    /**
     * These five values are each optional; null means the field is left out of the request.
     */
    private String home_page;
    private String location;
    private String currency;
    private String profile_text;
    private String name;

    public interface ProfileEditListener {
        void profileEditComplete(Profile result);
        void profileEditError(String result);
    }

    public ProfileEditTask(ProfileEditListener listener, Context activityContext, String home_page,
                           String location, String currency, String profile_text, String name) {
        this.listener = listener;
        this.context = new WeakReference<>(activityContext);
        this.home_page = home_page;
        this.location = location;
        this.currency = currency;
        this.profile_text = profile_text;
        this.name = name;
    }

    // Edit the profile of the given username
    @Override
    protected Profile doInBackground(String[] params) {

        try {
            Context ctx = context.get();
            // If the Activity has already been collected the task stops at once, and the
            // listener's error callback receives a null message.
            if (ctx == null) {
                return null;
            }

            // Build URL
            url = "https://api.valvivia.com/users/" + params[0];

            // Create header map and add headers
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            headers.put("User-Agent", ctx.getResources().getString(R.string.user_agent_title) + "/2.39.8");

            JSONObject jsonObject = new JSONObject();
            // This is an if-else chain, so with both home_page and location set, only home_page is
            // sent; with all five null the body is an empty object {}.
            if (home_page != null) {
                jsonObject.put("home_page", home_page);
            } else if (location != null) {
                jsonObject.put("location", location);
            } else if (currency != null) {
                // The currency value is sent under the key curr_abbr.
                jsonObject.put("curr_abbr", currency);
            } else if (profile_text != null) {
                jsonObject.put("profile", profile_text);
            } else if (name != null) {
                jsonObject.put("name", name);
            }

            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headers))
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString()))
                    .build();

            // Blocking call on the worker thread through the shared client, timed by the Firebase
            // wrapper.
            Response response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(ctx).newCall(request));
            profileText = response.body().string();

            try {
                // Any reply carrying a non-null message field is treated as an error. Parse
                // failures here are only printed, so the Profile parse below still runs.
                Message message = GsonSingleton.getInstance().fromJson(profileText, Message.class);
                if (message != null && message.getMessage() != null) {
                    this.message = message.getMessage();
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A JsonSyntaxException from this parse reaches the catch below while profileText
            // still holds the reply.
            return GsonSingleton.getInstance().fromJson(profileText, Profile.class);

        } catch (JsonSyntaxException e) {
            // The raw reply is logged to Crashlytics along with the exception; finally has not yet
            // cleared it, because it runs after the catch.
            FirebaseCrashlytics.getInstance().log(profileText);
            FirebaseCrashlytics.getInstance().recordException(e);
            message = "Incorrect reply from Discogs server";
            return null;
        }catch (Resources.NotFoundException | IOException | JSONException e) {
            // Replies containing the known timeout or maintenance texts are replaced by a fixed
            // maintenance notice; any other failure uses the exception text.
            if (profileText != null) {
                if (profileText.contains("Your browser didn't send a complete request in time.") ||
                        profileText.contains("Discogs is down for a bit of maintenance.")) {
                    message = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
                    return null;
                }
            }
            e.printStackTrace();
            message = e.getMessage();
            return null;
        } finally {
            // Runs on every exit, including the returns inside try and catch, so the reply text is
            // not kept on the task.
            profileText = null;
        }

    }

    @Override
    protected void onPostExecute(Profile result) {
        if (!isCancelled()) {
            // Null covers all failures: a lost context, a server message, or an exception.
            if (result == null)
                listener.profileEditError(message);
            else
                listener.profileEditComplete(result);
        }

        // Releases the context reference once the callback has run.
        context = null;
    }
}
