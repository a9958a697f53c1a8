/*
 * Downloads the marker list on a background thread, stores it in the Realm database opened with
 * the VinylHub configuration in place of the previous markers, and tells a listener on the UI
 * thread whether this worked. doInBackground returns true only when the markers were parsed and
 * committed; every other path returns null, usually leaving user-facing text in message.
 * onPostExecute turns that Boolean into mapComplete or mapError(message), so message is state
 * shared between the two threads. Before parsing, the body is scanned for known captive-portal,
 * proxy and gateway pages, since these can arrive carrying HTML instead of JSON.
 */
package com.valvivia.app.tasks.maps;

import android.content.Context;
import android.os.AsyncTask;

import com.valvivia.app.R;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.vinylhub.LatLng;
import com.valvivia.app.database.realm.objects.vinylhub.Marker;
import com.valvivia.app.database.realm.objects.vinylhub.Markers;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import io.realm.Realm;

import java.io.EOFException;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("ConstantConditions")
public class MapTask extends AsyncTask<String, Integer, Boolean> {

    public interface MapListener {
        void mapComplete();
        void mapError(String message);
    }

    private WeakReference<Context> context;
    private String url;
    private MapListener listener;
    private String message;

    public MapTask(Context context, MapListener listener) {
        this.context = new WeakReference<>(context);
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(String... useIds) {

        if (!isCancelled() && context != null && context.get() != null) {

            String responseText = "";

            try {

                url = "https://www.recordmap.example/markers";

                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                Request request = requestBuilder.build();
                // The call runs synchronously on this worker thread through the shared OkHttp
                // client, wrapped so Firebase Performance Monitoring records it; network failures
                // surface as the exceptions caught below.
                Response response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

                // The whole body is read into memory as one string, which both the substring
                // checks and Gson work on.
                responseText = response.body().string();

                if (responseText != null) {

                    // Detect captive portals and proxy pages returned instead of JSON
                    if (responseText.contains("but your current web browser is not supported on this WiFi network")) {
                        message = "The app cannot communicate with Spinshelf because the WiFi network";
                    }
                    else if (responseText.contains("504 Gateway Time-out")) {
                        message = "504 Gateway Time-out";
                    }
                    else if (responseText.contains("ICAgICAgICAg")) {
                        message = "The app cannot communicate with Spinshelf because your network is preventing it";
                    }
                    else if (responseText.contains("Free Wi-Fi Hotspot")) {
                        message = "The app cannot communicate with Spinshelf because your network is preventing it";
                    }
                    else if (responseText.contains("http://mafreebox.freebox.fr")) {
                        message = "The app cannot communicate with Spinshelf because your network is preventing it";
                    }
                    else if (responseText.contains("WISPAccessGatewayParam")) {
                        message = "The app cannot communicate with Spinshelf because your network is preventing it";
                    }
                    else if (responseText.contains("Standardpreis f\u00fcr Telekom-Kunden")) {
                        message = "The app cannot communicate with Spinshelf because your network is preventing it";
                    }
                    else if (responseText.contains("upgrade your browser")) {
                        message = "The app cannot communicate with Spinshelf because your network is preventing it";
                    }
                    else if (responseText.contains("This Web Part Page has been personalized")) {
                        message = "The app cannot communicate with Spinshelf because your network is preventing it";
                    }
                    else if (responseText.contains("wifipass.org:80")) {
                        message = "The app cannot communicate with Spinshelf because your network is preventing it";
                    }
                    else if (responseText.contains("https://portal.live.virginwifi")) {
                        message = "The app cannot communicate with Spinshelf because your network is preventing it";
                    }
                    else if (responseText.contains("Register for a trial")) {
                        message = "The app cannot communicate with Spinshelf because your network is preventing it";
                    }
                    else if (responseText.contains("facebook.com/wifiauth/login")) {
                        message = "The app cannot communicate with Spinshelf because your network is preventing it";
                    }
                    else if (responseText.contains("Your browser didn't send a complete request in time")) {
                        // This page signals a stalled request, so it is reported as a missing
                        // connection rather than as a blocking network.
                        message = "No network found. Please make sure you're connected to the internet and try again.";
                    }
                    else if (responseText.contains("de solutions Wifi")) {
                        message = "The app cannot communicate with Spinshelf because your WiFi network is preventing it";
                    }
                    else if (responseText.contains("Response denied by WatchGuard")) {
                        message = "The app cannot communicate with Spinshelf because your WiFi network is preventing it";
                    }
                    else if (responseText.contains("Web Authentication Redirect")) {
                        message = "The app cannot communicate with Spinshelf because the WiFi network is preventing it";
                    }
                    else if (responseText.contains("but your current web browser is not supported on this WiFi network")) {
                        message = "The app cannot communicate with Spinshelf because your WiFi network is preventing it";
                    }
                    else if (responseText.contains("cf-error-details")) {
                        message = "The app cannot communicate with Spinshelf because your WiFi network is preventing it";
                    }
                    else if (responseText.contains("408 Request Time-out")) {
                        message = "Connection timed out";
                    }
                    else if (responseText.contains("<html")) {
                        // Any other HTML page is taken as an interception, because a JSON reply is
                        // what this branch chain expects.
                        message = "The app cannot communicate with Spinshelf because the network blocked the request";
                    }
                    else {

                        // Line breaks are removed and then whitespace runs collapsed to one space,
                        // so a body of "{", newline, two spaces, "\"markers\":[]}" becomes "{
                        // \"markers\":[]}"; runs of spaces inside string values are shrunk too.
                        responseText = responseText.replace("\n", "").replace("\r", "");
                        responseText = responseText.replaceAll("\\s+", " ");

                        // A Gson failure here is caught below as a parse error and logged with the
                        // raw text.
                        Markers markers =  GsonSingleton.getInstance().fromJson(responseText, Markers.class);

                        Realm realm = Realm.getInstance(RealmService.getVinylHubConfiguration());

                        try {
                            // Clearing all three tables and inserting the new markers happen in
                            // one transaction, so a failure cancels it and the earlier markers
                            // stay in place; clearing every class keeps rows from the old list
                            // from remaining beside the new one.
                            realm.beginTransaction();

                            realm.delete(LatLng.class);
                            realm.delete(Marker.class);
                            realm.delete(Markers.class);

                            realm.copyToRealmOrUpdate(markers);
                            realm.commitTransaction();

                        } catch (Exception ex) {
                            realm.cancelTransaction();
                            message = ex.getMessage();
                            // Returning from inside the try still runs the finally block, so the
                            // Realm instance is closed on both success and failure.
                            return null;
                        } finally {
                            realm.close();
                        }

                        return true;

                    }

                }

            } catch (MalformedJsonException | JsonSyntaxException e) {
                // The raw body is attached to the Crashlytics report so the unparseable reply can
                // be inspected, while the user sees a generic message.
                FirebaseCrashlytics.getInstance().log(responseText);
                FirebaseCrashlytics.getInstance().recordException(e);
                message = "Incorrect reply from Spinshelf server";
                return null;
            } catch (EOFException | IllegalStateException | UnknownHostException | SocketException e) {
                // Each of these exception types is shown to the user as a missing connection.
                message = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } catch (SSLException e) {
                e.printStackTrace();
                Context ctx = context.get();
                // The context is re-read because the weak reference may have been cleared; without
                // it the localized TLS string cannot be loaded and the generic network message is
                // used.
                if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
                    message = ctx.getString(R.string.message_tls);
                } else {
                    message = "No network found. Please make sure you're connected to the internet and try again.";
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                // Any other failure passes its own message through to the listener, and getMessage
                // can be null.
                message = e.getMessage();
                return null;
            }

        }

        // Reached after a portal or error page match, and also when the task was cancelled or the
        // context collected before the request was made.
        return null;

    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        if (!isCancelled()) {
            // Null and false both count as failure, so returning null from doInBackground is
            // enough to signal an error.
            if (aBoolean != null && aBoolean) {
                listener.mapComplete();
            } else {
                listener.mapError(message);
            }
        }
        // The context reference is dropped once the result has been handled, whether or not the
        // task was cancelled.
        context = null;
    }

}
