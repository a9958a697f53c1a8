/*
 * Accepts one offer off the main thread. doInBackground builds the accept URL from the first
 * Offer's id and stores it, with an empty body, in the url and json fields. getObject then sends
 * the POST, checks the status code and turns the body into an OfferAccepted, recording a
 * user-facing errorMessage on each failure. onPostExecute delivers either the parsed result or
 * that message to the listener unless the task was cancelled, and then releases the Context.
 */
package com.valvivia.app.tasks.profile.marketplace.seller.offers;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.DeadObjectException;

import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.account.offers.Offer;
import com.valvivia.app.objects.account.offers.OfferAccepted;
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

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Accepts the Offer passed as the first parameter and hands the listener the new order, or a
 * user-facing message.
 *
 * No caller shows the endpoint. This task assumes, after the sibling GET offers/{id}:
 * POST https://api.valvivia.com/offers/{id}/accept with an empty JSON object, answered with 200 or
 * 201 and an OfferAccepted body {"offer": {"url"}, "order": {"id", "url", "html_url"}}.
 */
public class OfferAcceptTask extends AsyncTask<Offer, Integer, OfferAccepted> {
    private DeleteListingListener listener;
	private String url;
	private String json;
	private String errorMessage;
	/**
	 * Held weakly so a closed screen can be collected; each stage checks it again before going on.
	 */
	private WeakReference<Context> context;

	public interface DeleteListingListener {
		void offerAcceptComplete(OfferAccepted response);
		void offerAcceptError(String error);
	}

	public OfferAcceptTask(DeleteListingListener resultListener, Context c) {
		listener = resultListener;
		context = new WeakReference<>(c);
	}

	@Override
	protected OfferAccepted doInBackground(Offer... params) {
		// Only params[0] is read, so at least one Offer must be passed.
		if ((isCancelled()) || (context == null) || (context.get() == null)){
			return null;
		}

        url = "https://api.valvivia.com/offers/" + params[0].getId() + "/accept";
        json = "{}";
        OfferAccepted result = getObject();
        // The early cancel or Context-gone returns in getObject leave errorMessage null, so the
        // no-network text is filled in here.
        if (result == null && errorMessage == null) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }
        return result;
    }

    protected OfferAccepted getObject() {
    	Response response = null;
    	Request request;
		String string = "";
		try {
			if ((isCancelled()) || (context == null) || (context.get() == null)) return null;
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            // The User-Agent is the app's title string resource followed by a fixed version
            // suffix.
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
            request = new Request.Builder().url(url).headers(Headers.of(headers))
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build();
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

			// This is checked again after the blocking call, so a cancel during the request
			// discards the reply.
			if ((isCancelled()) || (context == null) || (context.get() == null)) return null;

			switch (response.code()) {
				// Both 200 and 201 fall through to parsing; every other code returns null from
				// inside the switch.
				case 200:
				case 201:
					string = response.body().string();
					break;
				case 401:
					errorMessage = "You\u2019re not allowed to access this resource.";
					return null;
				case 404:
					errorMessage = "The resource you requested doesn\u2019t exist.";
					return null;
				case 429:
					errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
					logRateLimitEvent();
					return null;
				default:
					// An error reply may still carry the server's own text.
					try {
						com.valvivia.app.objects.Message message = GsonSingleton.getInstance().fromJson(response.body().string(), com.valvivia.app.objects.Message.class);
						if ((message != null) && (message.getMessage() != null)) {
							errorMessage = message.getMessage();
							return null;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// For example, a 500 with no message field gives "Incorrect reply from server
					// (500)".
					errorMessage = "Incorrect reply from server (" + response.code() + ")";
					return null;
			}

			// An empty success body cannot hold an order, so it is reported as no network.
			if (string == null || string.equals("")) {
				errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
				return null;
			}
			try {
				// A success body that carries a message field is still treated as a failure and
				// shows the server's text.
				com.valvivia.app.objects.Message message = GsonSingleton.getInstance().fromJson(string, com.valvivia.app.objects.Message.class);
				if ((message != null) && (message.getMessage() != null)) {
					errorMessage = message.getMessage();
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if ((isCancelled()) || (context == null) || (context.get() == null)) return null;
			// If Gson yields null here, for instance for a literal null body, doInBackground
			// supplies the fallback message.
			return GsonSingleton.getInstance().fromJson(string, OfferAccepted.class);
        } catch (MalformedJsonException | JsonSyntaxException e){
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(string);
			FirebaseCrashlytics.getInstance().recordException(e);
            errorMessage = "Incorrect reply from server";
        } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
			errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
			e.printStackTrace();
			// The reference is checked again because it may have been cleared or collected during
			// the request.
			Context c = (context != null) ? context.get() : null;
			if ((c != null) && "Connection closed by peer".equals(e.getMessage())) {
				errorMessage = c.getString(R.string.message_tls);
			} else {
				errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
			}
        } catch (Exception e) {
			// DeadObjectException returns before the fallback below, leaving the message for
			// doInBackground to fill in.
			if (e instanceof DeadObjectException) {
				return null;
			} else {
				e.printStackTrace();
				errorMessage = e.getMessage();
			}
		} catch (Error e) {
			return null;
		} finally {
			if (response != null) {
				try {
					response.body().close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
        }
		// Branches that leave the message empty, such as an exception whose getMessage is null,
		// fall back to the no-network text.
		if (errorMessage == null || errorMessage.equals("")) {
			errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
		}
		return null;
    }

    @Override
    protected void onPostExecute(OfferAccepted result) {
        if (!isCancelled()) {
			// Null covers every failure; the message is whatever getObject or doInBackground
			// recorded.
			if (result == null) {
				listener.offerAcceptError(errorMessage);
			} else {
				listener.offerAcceptComplete(result);
			}
        }
        // Dropping the reference after delivery lets the Context be collected even if the task
        // object lives on.
        context = null;
    }

	/**
	 * Reports a 429 to analytics with the request URL as its source; any analytics exception is
	 * swallowed so it cannot change the result.
	 */
	private void logRateLimitEvent() {
		try {
			Bundle bundle = new Bundle();
			bundle.putString("source", url);
			Analytics.log("rate_limit_hit", bundle);

		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
