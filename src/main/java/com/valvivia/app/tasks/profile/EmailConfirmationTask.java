/*
 * Asks the server to send an email confirmation code for the user path segment given as the first
 * execute argument, and reports the email address found in the reply. doInBackground runs the GET
 * on a worker thread. It returns the address when a 200 reply carries a non-empty one; otherwise
 * it returns null and leaves any error text in message. onPostExecute then chooses the listener
 * callback on the main thread and drops the context.
 */
package com.valvivia.app.tasks.profile;

import android.content.Context;
import android.os.AsyncTask;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import com.valvivia.app.R;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.account.Email;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

public class EmailConfirmationTask extends AsyncTask< String, Integer, String > {

    private String message;
    private String url;
    private String profileText = "";
    private EmailConfirmationListener listener;
    /**
     * Held weakly so a pending task does not keep the caller's Context reachable; cleared in
     * onPostExecute.
     */
    private WeakReference<Context> context;

    public interface EmailConfirmationListener {
        void emailConfirmationComplete( String email );
        void emailConfirmationError( String message );
    }

    public EmailConfirmationTask( EmailConfirmationListener listener, Context context ) {
        this.listener = listener;
        this.context = new WeakReference<>( context );
    }

    @Override
    protected String doInBackground( String... strings ) {
        try {
            // strings[0] is appended to the path as is, so callers pass one argument that already
            // forms a valid path segment.
            url = "https://api.valvivia.com/users/" + strings[ 0 ] + "/send_confirmation_code";
            Map< String, String > headersMap = new HashMap<>();
            headersMap.put( "Content-Type", "application/x-www-form-urlencoded" );
            // User-Agent is the app's string resource followed by a fixed version suffix.
            headersMap.put( "User-Agent", context.get().getResources().getString( R.string.user_agent_title ) + "/2.39.8" );
            Request request = new Request.Builder()
                    .url( url )
                    .headers( Headers.of( headersMap ) )
                    .get()
                    .build();
            Response response = FirebasePerfOkHttpClient.execute( OkHttpSingleton.getInstance( context.get() ).newCall( request ) );
            // The body is read before the status is checked so the success branch, the error
            // branch and the catch blocks can all inspect the raw reply text.
            profileText = response.body().string();
            int responseCode = response.code();
            response.close();
            if ( responseCode == 200 ) {
                Email email = GsonSingleton.getInstance().fromJson( profileText, Email.class );
                // A 200 reply whose parsed Email is missing or has an empty address still counts
                // as failure: null is returned and onPostExecute takes the error path.
                if ( ( email == null || email.getEmail() == null || email.getEmail().length() <= 0 ) ) {
                    return null;
                } else {
                    return email.getEmail();
                }
            } else if ( ( message == null && profileText != null && profileText.length() > 0 ) ) {
                try {
                    Message errorMessage = new GsonBuilder().create().fromJson( profileText, Message.class );
                    if ( errorMessage == null || errorMessage.getMessage() == null ) {
                        message = profileText;
                    } else {
                        message = errorMessage.getMessage();
                    }
                } catch( Exception e ) {
                    // Not a message object, show the raw reply instead
                    e.printStackTrace();
                    message = profileText;
                }
            } else if ( message == null ) {
                // With an empty body only the status code is left, so a bare 503 reply yields the
                // message "503".
                message = String.valueOf( responseCode );
            }
        } catch( MalformedJsonException | JsonSyntaxException e ) {
            // The raw body is logged to Crashlytics before the exception is recorded, so malformed
            // replies can be inspected.
            FirebaseCrashlytics.getInstance().log( profileText );
            FirebaseCrashlytics.getInstance().recordException( e );
            message = "Incorrect reply from Discogs server";
        } catch( EOFException | SocketException | UnknownHostException e ) {
            message = "No network found. Please make sure you're connected to the internet and try again.";
        } catch( SSLException e ) {
            e.printStackTrace();
            Context ctx = context.get();
            // Only this exact SSL message maps to the localized TLS text; any other SSL failure,
            // or a cleared Context, falls back to the generic no-network text.
            if( ctx != null && "Connection closed by peer".equals( e.getMessage() ) ) {
                message = ctx.getString( R.string.message_tls );
            } else {
                message = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch( Exception e ) {
            // Known maintenance phrases in the body get a friendlier text; the body is still
            // readable here because the finally block runs after the catch.
            if ( profileText != null && ( profileText.contains( "Your browser didn't send a complete request in time.") || profileText.contains( "Discogs is down for a bit of maintenance." ) ) ) {
                message = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
            } else {
                e.printStackTrace();
                message = e.getMessage();
            }
        } finally {
            // Releases the possibly large reply text whatever the outcome.
            profileText = null;
        }
        return null;
    }

    @Override
    protected void onPostExecute( String profileResult ) {
        if ( !isCancelled() ) {
            // A null or empty result means failure, and message then holds whatever the background
            // step stored, which may be null.
            if ( profileResult != null && profileResult.length() != 0 ) {
                listener.emailConfirmationComplete( profileResult );
            } else {
                listener.emailConfirmationError( message );
            }
        }
        context = null;
    }
}
