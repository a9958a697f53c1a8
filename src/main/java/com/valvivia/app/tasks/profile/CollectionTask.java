/*
 * Downloads one page of a collection over HTTP on a background thread and hands the listener
 * either the parsed Collection or a readable error message. doInBackground stores the URL, and
 * getObject sends a GET, turns bad status codes and known non-JSON reply pages into messages, then
 * parses JSON with Gson adapters for dates, genres and styles. Every failure returns null with the
 * reason left in errorMessage, which onPostExecute passes to collectionError; success goes to
 * collectionComplete with the fetchMore flag. The Context is held weakly and checked again after
 * each slow step, so losing it ends the work early with the default network message.
 */
package com.valvivia.app.tasks.profile;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.DeadObjectException;

import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.objects.profile.Genre;
import com.valvivia.app.database.realm.objects.profile.Style;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.account.collection.Collection;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

import java.lang.ref.WeakReference;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

public class CollectionTask extends AsyncTask< String, Integer, Collection > {

    /**
     * Held strongly and called only from onPostExecute, on the main thread.
     */
    private CollectionListener listener;
    private String url;
    /**
     * Reason for a null result. Whichever failure branch runs sets it, and onPostExecute forwards
     * it unchanged.
     */
    private String errorMessage;
    /**
     * Weak so a running request does not keep a screen's Context alive. onPostExecute sets the
     * field to null, which is why every check also tests context == null.
     */
    private WeakReference< Context > context;
    /**
     * Passed through untouched to collectionComplete, so the caller can tell a follow-up page from
     * a first load.
     */
    private boolean fetchMore;

    public CollectionTask( CollectionListener listener, Context context, boolean fetchMore ) {
        this.listener = listener;
        this.context = new WeakReference<>( context );
        this.fetchMore = fetchMore;
    }

    public interface CollectionListener {

        void collectionComplete( Collection collection, boolean fetchMore );

        void collectionError( String result );

    }

    /**
     * Exceptions are swallowed so a failing analytics call cannot replace the rate-limit message
     * the user sees.
     */
    private void logRateLimitEvent() {
        try {
            Bundle params = new Bundle();
            params.putString( "source", url );
            Analytics.log( "rate_limit_hit", params );
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Needs url to have been set by doInBackground. Returns a Collection only when the status is
     * 200, the body passes the HTML checks and it is not an error Message object.
     */
    protected Collection getObject() {
        if ( isCancelled() || context == null || context.get() == null )
            return null;

        // Starts empty rather than null so the catch blocks can log and search the body even when
        // the failure happens before it is read.
        String data = "";
        Response response = null;

        try {

            Map< String, String > headerMap = new HashMap<>();
            headerMap.put( "Content-Type", "application/x-www-form-urlencoded" );
            // Reading the string resource needs a live Context, which is why the Context check
            // above has to run first.
            headerMap.put( "User-Agent", this.context.get().getResources()
                    .getString( R.string.user_agent_title ) + "/2.39.8" );

            final Request request = new Request.Builder()
                    .url( url )
                    .headers( Headers.of( headerMap ) )
                    .get()
                    .build();

            // Blocks this background thread until the reply arrives, with Firebase performance
            // tracing wrapped around the call.
            response = FirebasePerfOkHttpClient.execute( OkHttpSingleton.getInstance( context.get() ).newCall( request ) );

            // Checked again because the user may have left while the request was blocking.
            if ( isCancelled() || context == null || context.get() == null )
                return null;
            int code = response.code();
            // Every status except 200 ends here. For example, 503 gives "Incorrect reply from
            // Discogs server (503)".
            if ( code == 429 ) {
                errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                logRateLimitEvent();
                return null;
            } else if ( code == 401 ) {
                errorMessage = "You’re not allowed to access this resource.";
                return null;
            } else if ( code == 404 ) {
                errorMessage = "The resource you requested doesn’t exist.";
                return null;
            } else if ( code != 200 ) {
                errorMessage = "Incorrect reply from Discogs server (" + code + ")";
                return null;
            }

            // string() reads the whole body into memory.
            data = response.body().string();

            // A 200 reply can still be an HTML page from a captive portal, proxy or timeout. These
            // substring checks catch such pages before Gson tries to parse them as JSON.
            if ( data == null || data.equals( "" ) ) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if ( data.contains( "Your browser didn't send a complete request in time" ) ) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            } else if ( data.contains( "but your current web browser is not supported on this WiFi network" ) ) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if ( data.contains( "cf-error-details" ) ) {
                errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                return null;
            } else if ( data.contains( "408 Request Time-out" ) ) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                return null;
            }

            if ( isCancelled() || context == null || context.get() == null )
                return null;

            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter( Date.class, new JsonDeserializer< Date >() {
                // One formatter per getObject call, so it is not shared between tasks. A date that
                // does not match the pattern becomes a null field instead of failing the whole
                // parse.
                DateFormat df = new SimpleDateFormat( "yyyy-MM-dd'T'HH:mm:ssZ" );

                @Override
                public Date deserialize( JsonElement json, Type typeOfT, JsonDeserializationContext cont ) {
                    try {
                        return df.parse( json.getAsString() );
                    } catch ( ParseException e ) {
                        return null;
                    }
                }
            } );

            // The reply lists genres as plain strings. For example, "Rock" becomes a Genre whose
            // name is "Rock". Anything that cannot be read as a string becomes null.
            builder.registerTypeAdapter( Genre.class, new JsonDeserializer< Genre >() {
                @Override
                public Genre deserialize( JsonElement json, Type typeOfT, JsonDeserializationContext cont ) {
                    try {
                        Genre genre = new Genre();
                        genre.setName( json.getAsString() );
                        return genre;
                    } catch ( Exception e ) {
                        return null;
                    }
                }
            } );

            // Same string-to-object mapping as for Genre, this time for styles.
            builder.registerTypeAdapter( Style.class, new JsonDeserializer< Style >() {
                @Override
                public Style deserialize( JsonElement json, Type typeOfT, JsonDeserializationContext cont ) {
                    try {
                        Style style = new Style();
                        style.setName( json.getAsString() );
                        return style;
                    } catch ( Exception e ) {
                        return null;
                    }
                }
            } );

            Gson gson = builder.create();

            // The server may answer with an error message object instead of a collection
            try {
                // The same body is parsed twice. If it has no message field, getMessage() is null
                // and the code goes on to the Collection parse. Parse errors here are ignored for
                // the same reason.
                Message message = gson.fromJson( data, Message.class );
                if ( message != null && message.getMessage() != null ) {
                    if ( message.getMessage().contains( "You are not allowed to view this resource" ) ) {
                        errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                    } else {
                        errorMessage = message.getMessage();
                    }
                    return null;
                }
            } catch ( Exception e ) {
                e.printStackTrace();
            }

            if ( isCancelled() || context == null || context.get() == null )
                return null;

            // A syntax error here is caught below and reported as an incorrect reply.
            return gson.fromJson( data, Collection.class );

        } catch ( MalformedJsonException | JsonSyntaxException e ) {
            // The URL and the raw body are logged next to the exception so the bad payload can be
            // inspected in Crashlytics.
            FirebaseCrashlytics.getInstance().log( url );
            FirebaseCrashlytics.getInstance().log( data );
            FirebaseCrashlytics.getInstance().recordException( e );
            errorMessage = "Incorrect reply from Discogs server";

        } catch ( EOFException | InterruptedIOException | SocketException | UnknownHostException e ) {
            // These are connection-level failures (DNS, reset sockets, timeouts, truncated
            // streams), so they all get the same network message.
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";

        } catch ( SSLException e ) {
            e.printStackTrace();
            Context ctx = context.get();
            // Only this exact SSL message gets the TLS-specific resource text, and only while the
            // Context is still alive.
            if ( "Connection closed by peer".equals( e.getMessage() ) && ctx != null ) {
                errorMessage = ctx.getString( R.string.message_tls );
            } else {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch ( Exception e ) {
            // Leaves errorMessage unset, so doInBackground fills in the default network message.
            if ( e instanceof DeadObjectException ) {
                return null;
            } else if ( data != null && ( data.contains( "Your browser didn't send a complete request in time." ) || data.contains( "Discogs is down for a bit of maintenance." ) ) ) {
                errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
            } else {
                e.printStackTrace();
                errorMessage = e.getMessage();
            }
        } finally {
            // Runs on every path, including the early returns inside try, so the connection is
            // released.
            if ( response != null ) {
                try {
                    response.body().close();
                } catch ( Exception e ) {
                    e.printStackTrace();
                }
            }
        }

        // e.getMessage() can be null or empty, so this fallback ensures the listener never gets a
        // blank reason from this method.
        if ( errorMessage == null || errorMessage.equals( "" ) )
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";

        return null;

    }

    @Override
    protected Collection doInBackground( String... params ) {

        if ( isCancelled() || context == null || context.get() == null )
            return null;

        // Only the first argument is used, and at least one must be passed.
        url = params[ 0 ];

        Collection entity = getObject();
        if ( entity == null ) {
            // Covers returns from getObject that set no message, such as a lost Context or a
            // DeadObjectException.
            if ( errorMessage == null ) {
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
            return null;
        }
        return entity;

    }

    @Override
    protected void onPostExecute( Collection result ) {

        // A cancelled task notifies neither callback.
        if ( !isCancelled() ) {
            if ( result == null ) {
                listener.collectionError( errorMessage );
            } else {
                listener.collectionComplete( result, fetchMore );
            }
        }
        // Drops the Context reference once the result is delivered.
        context = null;

    }

}
