/*
 * Fetches up to six autocomplete suggestions for one search query on an AsyncTask worker thread
 * and reports the outcome to a SuggestionsListener on the main thread. doInBackground builds the
 * encoded request URL into a field and calls getObject, which performs the GET, maps every failure
 * to a readable text in errorMessage and returns null, or parses the JSON array into Suggestions.
 * onPostExecute then calls exactly one of the listener's completion or error callbacks unless the
 * task was cancelled, and finally drops the context reference.
 */
package com.valvivia.app.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.util.Log;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.search.Suggestion;
import com.valvivia.app.objects.search.Suggestions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

public class SuggestionsTask
    extends AsyncTask<String, Integer, Suggestions>
{

    /**
     * Set by doInBackground before getObject runs; getObject and logRateLimitEvent read it, so
     * neither may be called first.
     */
    private String url;

    private String query;

    /**
     * Held weakly so a pending task does not keep an Activity alive; a cleared reference makes
     * every checkpoint return null.
     */
    private WeakReference<Context> context;

    private SuggestionsListener listener;

    /**
     * Written only on the failure paths of getObject; it stays null when the task is cancelled,
     * the context is gone, or a dead binder or Error ends the call.
     */
    private String errorMessage;

    /**
     * The listener is kept strongly, while the context is wrapped so the task never owns it.
     */
    public SuggestionsTask( SuggestionsListener listener, Context context )
    {
        super();
        this.listener = listener;
        this.context = new WeakReference<>( context );
    }

    /**
     * Any analytics failure is swallowed here so it cannot replace the rate-limit error message
     * that was just set.
     */
    private void logRateLimitEvent()
    {
        try
        {
            Bundle b = new Bundle();
            b.putString( "source", url );
            Analytics.log( "rate_limit_hit", b );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns parsed suggestions on success and null on every failure, having set errorMessage for
     * most failures.
     */
    protected Suggestions getObject()
    {
        if ( isCancelled() ) { return null; }

        if ( context == null || context.get() == null ) { return null; }

        String resultString = "";
        Response response = null;
        try
        {
            Map< String, String > headers = new HashMap<>();
            headers.put( "Content-Type", "application/x-www-form-urlencoded" );
            headers.put( "User-Agent",
                context.get().getResources().getString( R.string.user_agent_title ) + "/2.39.8" );
            Request request = new Request.Builder().url( url ).headers( Headers.of( headers ) )
                .get().build();
            response = FirebasePerfOkHttpClient
                .execute( OkHttpSingleton.getInstance( context.get() ).newCall( request ) );

            // Cancellation and context loss are rechecked after the blocking call so a stale
            // response is dropped before any parsing work.
            if ( isCancelled() ) { return null; }
            if ( context == null || context.get() == null ) { return null; }

            int responseCode = response.code();

            if ( responseCode == 200 )
            {
                // ask the listener to slow down when few requests remain
                try
                {
                    // A missing or non-numeric header makes Integer.valueOf throw, and the catch
                    // below then skips the step-down hint instead of failing the request.
                    String remaining = response.header( "X-Discogs-Ratelimit-Remaining" );
                    Log.i( "Ratelimit-Remaining", remaining );
                    // For example, a remaining count of 4 triggers the hint, while 5 does not; the
                    // callback runs on the worker thread, not the main thread.
                    if ( Integer.valueOf( remaining ) < 5 )
                    {
                        listener.suggestionsStepdown();
                    }
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }

                if ( isCancelled() ) { return null; }
                if ( context == null || context.get() == null ) { return null; }
                // A 200 status can still carry an HTML or proxy page, so the body is screened for
                // known text markers before any JSON parsing.
                resultString = response.body().string();
                if ( resultString == null || resultString.equals( "" ) )
                {
                    errorMessage =
                        "No network found. Please make sure you're connected to the internet and try again.";
                    return null;
                }
                if ( resultString.contains( "Your browser didn't send a complete request in time" ) )
                {
                    errorMessage =
                        "No network found. Please make sure you're connected to the internet and try again.";
                    return null;
                }

                if ( resultString.contains(
                    "but your current web browser is not supported on this WiFi network" ) )
                {
                    errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                    return null;
                }

                if ( resultString.contains( "cf-error-details" ) )
                {
                    errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                    return null;
                }

                if ( resultString.contains( "408 Request Time-out" ) )
                {
                    errorMessage =
                        "No network found. Please make sure you're connected to the internet and try again.";
                    return null;
                }

                // Any remaining HTML document is rejected here, so only non-HTML text reaches the
                // JSON parsers below.
                if ( resultString.contains( "<!DOCTYPE html><html" ) )
                {
                    errorMessage = "Incorrect reply from server";
                    return null;
                }

                try
                {
                    // An error reply is an object with a message field; when the body is instead
                    // the suggestion array, this parse fails or yields no message and control
                    // falls through to the array parse.
                    Message objMessage = GsonSingleton.getInstance().fromJson( resultString,
                        Message.class );
                    if ( objMessage != null && objMessage.getMessage() != null )
                    {
                        if ( objMessage.getMessage()
                            .contains( "You are not allowed to view this resource" ) )
                        {
                            errorMessage =
                                "Sorry, the item you tried to view is not longer for sale. ";
                            return null;
                        }
                        else
                        {
                            // Any other server message is shown to the user as it is.
                            errorMessage = objMessage.getMessage();
                            return null;
                        }
                    }
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }

                if ( isCancelled() ) { return null; }
                if ( context == null || context.get() == null ) { return null; }
                // A syntax error here jumps to the JSON catch below, which records the URL and
                // body in Crashlytics.
                Suggestion[] sArray = GsonSingleton.getInstance().fromJson( resultString,
                    Suggestion[].class );

                // The array is copied into a mutable ArrayList before it is wrapped.
                return new Suggestions( new ArrayList<Suggestion>( Arrays.asList( sArray ) ) );
            }
            else if ( responseCode == 429 )
            {
                errorMessage =
                    "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                // Only a 429 status is reported to analytics; the other status codes set a message
                // and return.
                logRateLimitEvent();
                return null;
            }
            else if ( responseCode == 401 )
            {
                errorMessage = "You\u2019re not allowed to access this resource.";
                return null;
            }
            else if ( responseCode == 404 )
            {
                errorMessage = "The resource you requested doesn\u2019t exist.";
                return null;
            }
            else
            {
                errorMessage = "Incorrect reply from Discogs server (" + responseCode + ")";
                return null;
            }
        }
        catch ( MalformedJsonException | JsonSyntaxException e )
        {
            FirebaseCrashlytics.getInstance().log( url );
            FirebaseCrashlytics.getInstance().log( resultString );
            FirebaseCrashlytics.getInstance().recordException( e );
            errorMessage = "Incorrect reply from Discogs server";
        }
        catch ( InterruptedIOException | EOFException | UnknownHostException | SocketException e )
        {
            errorMessage =
                "No network found. Please make sure you're connected to the internet and try again.";
        }
        catch ( SSLException e )
        {
            e.printStackTrace();
            Context ctx = context == null ? null : context.get();
            // Only a TLS failure with exactly this message, and with a live context to load the
            // string resource, gets the dedicated TLS text.
            if ( ctx != null && "Connection closed by peer".equals( e.getMessage() ) )
            {
                errorMessage = ctx.getString( R.string.message_tls );
            }
            else
            {
                errorMessage =
                    "No network found. Please make sure you're connected to the internet and try again.";
            }
        }
        catch ( Exception e )
        {
            // a dead binder ends the task without an error message
            if ( e instanceof DeadObjectException )
            {
                return null;
            }
            // resultString still holds the body if the failure came after it was read, so
            // maintenance pages are recognised even when parsing threw.
            if ( resultString != null && ( resultString.contains(
                "Your browser didn't send a complete request in time." ) ||
                resultString.contains( "Discogs is down for a bit of maintenance." ) ) )
            {
                errorMessage =
                    "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
            }
            else
            {
                e.printStackTrace();
                // Falls back to the exception's own message, which may be null and is then
                // replaced by the generic text at the end.
                errorMessage = e.getMessage();
            }
        }
        catch ( Error e )
        {
            return null;
        }
        finally
        {
            // Runs on every exit path, including the early returns, so the response body is always
            // released once a response exists.
            if ( response != null )
            {
                try
                {
                    response.body().close();
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }
            }
        }

        // Guarantees a non-empty message for every path that reaches this point, such as an
        // exception with a null message.
        if ( errorMessage == null || errorMessage.equals( "" ) )
        {
            errorMessage =
                "No network found. Please make sure you're connected to the internet and try again.";
        }

        return null;
    }

    @Override
    protected Suggestions doInBackground( String[] params )
    {
        if ( isCancelled() ) { return null; }
        if ( context == null || context.get() == null ) { return null; }

        // Only the first parameter is used; it is kept so onPostExecute can pass it back with the
        // results.
        query = params[ 0 ];

        try
        {
            // A query of "daft punk" is encoded to "daft+punk"; the page size is fixed at six
            // suggestions.
            url = "https://api.valvivia.com/database/search/autocomplete?query=" +
                URLEncoder.encode( query, "utf-8" ) + "&per_page=6";
        }
        catch ( Exception e )
        {
            // If encoding throws, the raw query is appended unencoded rather than aborting the
            // task.
            url = "https://api.valvivia.com/database/search/autocomplete?query=" + query +
                "&per_page=6";
        }

        return getObject();
    }

    @Override
    protected void onPostExecute( Suggestions object )
    {
        // A cancelled task calls neither callback, so the listener hears nothing from it.
        if ( !isCancelled() )
        {
            if ( object == null )
            {
                // A null result always means failure here; the error callback receives no details.
                listener.suggestionsError();
            }
            else
            {
                listener.suggestionsComplete( object, query );
            }
        }
        // Cleared whether or not the task was cancelled, so the task holds no context once it has
        // finished.
        context = null;
    }

    /**
     * Callbacks for the task's outcome: a throttling hint from the worker thread, then one success
     * or one error callback on the main thread.
     */
    public interface SuggestionsListener
    {

        /**
         * Called when the rate-limit header reports fewer than five remaining requests; it may
         * fire before the result callback of the same task.
         */
        void suggestionsStepdown();

        void suggestionsComplete( Suggestions suggestions, String query );

        void suggestionsError();

    }

}
