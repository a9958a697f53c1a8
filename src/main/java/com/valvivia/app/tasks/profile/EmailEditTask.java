/*
 * Changes the account email of the user path segment given as the first execute argument by
 * POSTing the address passed to the constructor as JSON. doInBackground returns true on a 204
 * reply, false on any other status with message taken from the reply, and null when an exception
 * is caught. onPostExecute calls the complete callback only for true and the error callback for
 * false or null.
 */
package com.valvivia.app.tasks.profile;

import android.content.Context;
import android.os.AsyncTask;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.valvivia.app.R;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

import org.json.JSONObject;

public class EmailEditTask extends AsyncTask< String, Integer, Boolean > {

    private String message;
    private String url;
    private String profileText = "";
    private EmailEditListener listener;
    private WeakReference<Context> context;
    /**
     * New address, fixed at construction and sent as the "email" field of the request body.
     */
    private String email;

    public interface EmailEditListener {
        void emailEditComplete();
        void emailEditError( String message );
    }

    public EmailEditTask( EmailEditListener listener, Context context, String email ) {
        this.listener = listener;
        this.context = new WeakReference<>( context );
        this.email = email;
    }

    @Override
    protected Boolean doInBackground( String... strings ) {
        try {
            // strings[0] is appended to the path as is, so it must already be a valid path
            // segment.
            url = "https://api.valvivia.com/users/" + strings[ 0 ] + "/email";
            Map< String, String > headersMap = new HashMap<>();
            headersMap.put( "Content-Type", "application/x-www-form-urlencoded" );
            headersMap.put( "User-Agent", context.get().getResources().getString( R.string.user_agent_title ) + "/2.39.8" );
            // The body becomes the JSON object {"email": address}, sent with a JSON media type on
            // the RequestBody.
            JSONObject json = new JSONObject();
            json.put("email", email);
            Request request = new Request.Builder()
                    .url( url )
                    .headers( Headers.of( headersMap ) )
                    .post( RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString() ) )
                    .build();
            Response response = FirebasePerfOkHttpClient.execute( OkHttpSingleton.getInstance( context.get() ).newCall( request ) );
            int responseCode = response.code();
            // Only 204 counts as success; any other code, 200 included, goes to the error branch.
            if ( responseCode == 204 ) {
                response.close();
                return true;
            } else {
                String responseText = null;
                // If the body is not a Message, or parses to null so that getMessage throws, the
                // catch builds status plus raw text instead, e.g. code 409 with body "conflict"
                // gives "409 conflict".
                try {
                    responseText = response.body().string();
                    Message tempMessage = GsonSingleton.getInstance().fromJson( responseText, Message.class );
                    message = tempMessage.getMessage();
                } catch( Exception e ) {
                    e.printStackTrace();
                    message = responseCode + " " + responseText;
                }
                return false;
            }
        } catch( MalformedJsonException | JsonSyntaxException e ) {
            FirebaseCrashlytics.getInstance().log( profileText );
            FirebaseCrashlytics.getInstance().recordException( e );
            message = "Incorrect reply from Discogs server";
        } catch( EOFException | SocketException | UnknownHostException e ) {
            message = "No network found. Please make sure you're connected to the internet and try again.";
        } catch( SSLException e ) {
            e.printStackTrace();
            Context ctx = context.get();
            // Only this exact SSL message maps to the localized TLS text; other SSL failures or a
            // cleared Context get the generic no-network text.
            if( "Connection closed by peer".equals( e.getMessage() ) && ctx != null ) {
                message = ctx.getString( R.string.message_tls );
            } else {
                message = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch( Exception e ) {
            // Known maintenance phrases in profileText are replaced by a friendlier text; any
            // other exception shows its own message.
            if ( profileText != null && ( profileText.contains( "Your browser didn't send a complete request in time.") || profileText.contains( "Discogs is down for a bit of maintenance." ) ) ) {
                message = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
            } else {
                e.printStackTrace();
                message = e.getMessage();
            }
        }
        // Reached only after a caught exception; null, like false, routes message to the error
        // callback.
        return null;
    }

    @Override
    protected void onPostExecute( Boolean profileResult ) {
        if ( !isCancelled() ) {
            // profileResult is boxed and null after an exception, so it is checked for null before
            // unboxing.
            if ( profileResult != null && profileResult ) {
                listener.emailEditComplete();
            } else {
                listener.emailEditError( message );
            }
        }
        // Drops the weak reference once the result has been delivered.
        context = null;
    }
}
