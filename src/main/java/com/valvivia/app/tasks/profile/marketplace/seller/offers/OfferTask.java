/*
 * Fetches a single marketplace offer over HTTP on a background thread and hands either the parsed
 * offer or an error text to a listener on the main thread. doInBackground stores the URL and
 * delegates to getObject, which sends a GET request, turns non-200 codes and known non-JSON bodies
 * into user-facing messages, and tries the body as an error message object before parsing it as an
 * Offer. The errorMessage field carries the failure text from the worker thread to onPostExecute.
 * The context is held weakly and rechecked around the network call, so a discarded context ends
 * the work early.
 */
package com.valvivia.app.tasks.profile.marketplace.seller.offers;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.DeadObjectException;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.account.offers.Offer;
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

/**
 * Only the first execute argument is read, and it must be the full request URL.
 */
public class OfferTask extends AsyncTask<String, Integer, Offer> {
    private OfferListener listener;
	private String url;
	private String errorMessage;
	/**
	 * A weak reference keeps the task from holding the caller's context alive while the request
	 * runs.
	 */
	private WeakReference<Context> context;

	public interface OfferListener {
		void offerComplete(Offer offer);
		void offerError(String error);
	}

	public OfferTask(OfferListener resultListener, Context c) {
		listener = resultListener;
		context = new WeakReference<>(c);
	}
	
	@Override
	protected Offer doInBackground(String... params) {
		// Returning here leaves errorMessage null, because the fallback below is skipped.
		if ((isCancelled()) || (context == null) || (context.get() == null)){
			return null;
		}

        // getObject and logRateLimitEvent both read this field, so it must be set before either
        // one runs.
        url = params[0];
        Offer offer = getObject();
        if (offer == null && errorMessage == null) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }
        return offer;
    }
	
    protected Offer getObject() {
    	Response response = null;
    	Request request;
		String string = "";
		try {
			if ((isCancelled()) || (context == null) || (context.get() == null)) return null;
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
            request = new Request.Builder().url(url).headers(Headers.of(headers)).get().build();
            // This is a synchronous call that blocks the worker thread. The Firebase Performance
            // wrapper records the request's timing.
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

			if ((isCancelled()) || (context == null) || (context.get() == null)) return null;

			// Only a 200 reply reads the body. Any other code sets a message and returns, and the
			// finally block still closes the body. For example, a 503 gives the default text
			// ending in "(503)".
			switch (response.code()) {
				case 200:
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
					errorMessage = "Incorrect reply from Discogs server (" + response.code() + ")";
					return null;
			}

			// These checks catch pages that arrive with status 200 but are not JSON, such as
			// timeout pages or pages from a blocking network.
			if (string == null || string.equals("")) {
				errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
				return null;
			} else if (string.contains("Your browser didn't send a complete request in time")) {
				errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
				return null;
			} else if ((string.contains("but your current web browser is not supported on this WiFi network"))) {
				errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
				return null;
			} else if ((string.contains("cf-error-details"))) {
				errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
				return null;
			} else if (string.contains("408 Request Time-out")) {
				errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
					return null;
			} else {
				// A JSON reply with a non-null message field becomes the error text. When the body
				// has no such field, parsing gives a null message and control falls through.
				// Failures in this parse are swallowed, so the Offer parse below still runs.
				try {
					com.valvivia.app.objects.Message message = GsonSingleton.getInstance().fromJson(string, com.valvivia.app.objects.Message.class);
					if ((message != null) && (message.getMessage() != null)) {
						if (message.getMessage().contains("You are not allowed to view this resource")) {
							errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
							return null;
						} else {
							errorMessage = message.getMessage();
							return null;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if ((isCancelled()) || (context == null) || (context.get() == null)) return null;
			return GsonSingleton.getInstance().fromJson(string, Offer.class);
        } catch (MalformedJsonException | JsonSyntaxException e){
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(string);
			FirebaseCrashlytics.getInstance().recordException(e);
            errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
			errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
			e.printStackTrace();
			Context ctx = context.get();
			// Only a TLS failure whose message is exactly "Connection closed by peer" gets the
			// localized TLS text. Every other SSL failure gets the generic network message.
			if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
				errorMessage = ctx.getString(R.string.message_tls);
			} else {
				errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
			}

        } catch (Exception e) {
			if (e instanceof DeadObjectException) {
				return null;
			} else {
				// string holds the body only if it was read before the exception. Otherwise it is
				// still empty and the exception's own message is used.
				if ((string != null) && ((string.contains("Your browser didn't send a complete request in time.")) || (string.contains("Discogs is down for a bit of maintenance.")))) {
					errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
				} else {
					e.printStackTrace();
					errorMessage = e.getMessage();
				}
			}
		} catch (Error e) {
			// Returning here skips the fallback below and leaves errorMessage as it was, though
			// the finally block still runs.
			return null;
		} finally {
			if (response != null) {
				try {
					// This runs on every path that received a response, including the early
					// returns inside the try block.
					response.body().close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
        }
		// Failures without a usable message fall back to the generic network error
		if (errorMessage == null || errorMessage.equals("")) {
			errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
		}
		return null;
    }

    @Override
    protected void onPostExecute(Offer offer) {
        // The listener is only called when the task was not cancelled. A null offer is reported as
        // an error with whatever errorMessage holds.
        if (!isCancelled()) {
			if (offer == null) {
				listener.offerError(errorMessage);
			} else {
				listener.offerComplete(offer);
			}
        }
        // Clearing the reference after delivery means the finished task no longer points at the
        // context.
        context = null;
    }

	/**
	 * This records a rate-limit event tagged with the request URL. Any exception is caught, so a
	 * logging failure cannot change the task's result.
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
