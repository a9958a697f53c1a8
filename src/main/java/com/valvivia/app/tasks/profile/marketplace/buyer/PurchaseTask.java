/*
 * Fetches one purchase record by id over HTTP on a background thread and hands it to a listener.
 * doInBackground builds the request URL from the id and calls getObject. getObject runs a GET,
 * turns status codes, server error messages and known HTML page text into a user-facing
 * errorMessage, and otherwise parses the body into a Purchase. onPostExecute then runs on the main
 * thread and calls either purchaseComplete or purchaseError. The url, purchase and errorMessage
 * fields are written during the background work and read only after it finishes.
 */
package com.valvivia.app.tasks.profile.marketplace.buyer;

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
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.account.purchases.Purchase;
import com.valvivia.app.objects.marketplace.Price;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

/**
 * The Boolean result is true when a purchase was parsed and false on failure. It is null when the
 * task was cancelled or the context was gone before the work started.
 */
public class PurchaseTask extends AsyncTask<String, String, Boolean> {

	private PurchaseListener listener;
	/**
	 * Held weakly so the task never keeps the Context alive; each stage rechecks it and gives up
	 * with null once it has been collected.
	 */
	private WeakReference<Context> context;
	private Purchase purchase;
	/**
	 * Not used here; it is passed through unchanged to purchaseComplete.
	 */
	private boolean firstLoad;
	private String id;
	private String url;
	/**
	 * Every failure path in getObject sets this except cancellation, DeadObjectException and
	 * Error; onPostExecute passes it to purchaseError.
	 */
	private String errorMessage;

	public interface PurchaseListener {

		void purchaseComplete(Purchase purchase, boolean firstLoad);

		void purchaseError(String errorMessage);

	}

	public PurchaseTask(PurchaseListener listener, Context context, boolean firstLoad) {
		this.listener = listener;
		this.context = new WeakReference<>(context);
		this.firstLoad = firstLoad;
	}

	/**
	 * Analytics failures are swallowed, so logging can never change the task's outcome.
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

	/**
	 * Returns a Purchase on success and null otherwise, so callers must read errorMessage to tell
	 * why.
	 */
	protected Object getObject() {

		if (!isCancelled() && context != null && context.get() != null) {

			String buf = "";
			Response response = null;

			try {

				// Any failure while parsing a Price yields a null Price instead of an exception,
				// so a bad price field does not fail the whole purchase.
				JsonDeserializer<Price> priceDeserializer = new JsonDeserializer<Price>() {

					@Override
					public Price deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
						try {
							return GsonSingleton.getInstance().fromJson(json, Price.class);
						} catch (Exception e) {
							return null;
						}
					}

				};

				Map<String, String> headers = new HashMap<String, String>();
				headers.put("Content-Type", "application/x-www-form-urlencoded");
				headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
				Request request = new Request.Builder().url(url).headers(Headers.of(headers)).get().build();

				// Blocking call, wrapped so the request is recorded by the performance monitor.
				response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

				// Rechecked after the network wait, because the task may have been cancelled or
				// the context collected meanwhile.
				if (isCancelled() || context == null || context.get() == null) {
					return null;
				}

				// Non-200 status codes end the request with a fixed message
				int code = response.code();
				if (code == 429) {
					errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
					logRateLimitEvent();
					return null;
				} else if (code == 401) {
					errorMessage = "You\u2019re not allowed to access this resource.";
					return null;
				} else if (code == 404) {
					errorMessage = "The resource you requested doesn\u2019t exist.";
					return null;
				} else if (code == 403) {
					errorMessage = "Your account has been suspended from the Marketplace. \n\nPlease contact us for further details.";
					return null;
				} else if (code != 200) {
					errorMessage = "Incorrect reply from Discogs server (" + code + ")";
					return null;
				}

				// The body is read once and kept in buf, so the crash log and the catch blocks
				// below can inspect the raw text.
				buf = response.body().string();

				GsonBuilder gsonBuilder = new GsonBuilder();
				gsonBuilder.registerTypeAdapter(Price.class, priceDeserializer);
				Gson gson = gsonBuilder.create();

				// First tries the body as an error envelope; a non-null message means failure, and
				// a parse error here is ignored so parsing falls through to Purchase.
				try {
					Message m = gson.fromJson(buf, Message.class);
					if (m != null && m.getMessage() != null) {
						if (m.getMessage().contains("You are not allowed to view this resource")) {
							errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
						} else {
							errorMessage = m.getMessage();
						}
						return null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// A 200 reply can still be an HTML error page; these text checks run before the
				// Purchase parse so such pages are reported rather than ending in a syntax error.
				if (buf != null && !buf.equals("")) {
					if (buf.contains("Your browser didn't send a complete request in time")) {
						errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
						return null;
					} else if (buf.contains("but your current web browser is not supported on this WiFi network")) {
						errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
						return null;
					} else if (buf.contains("cf-error-details")) {
						errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
						return null;
					} else if (buf.contains("408 Request Time-out")) {
						errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
						return null;
					} else if (isCancelled() || context == null || context.get() == null) {
						return null;
					} else {
						return gson.fromJson(buf, Purchase.class);
					}
				}

				// Reached only when the body is empty.
				errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
				return null;

			} catch (MalformedJsonException | JsonSyntaxException e) {

				// The URL and the raw body are attached to the recorded exception to help diagnose
				// unexpected payloads.
				FirebaseCrashlytics.getInstance().log(url);
				FirebaseCrashlytics.getInstance().log(buf);
				FirebaseCrashlytics.getInstance().recordException(e);
				errorMessage = "Incorrect reply from Discogs server";

			} catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {

				errorMessage = "No network found. Please make sure you're connected to the internet and try again.";

			} catch (SSLException e) {

				e.printStackTrace();
				Context ctx = context.get();
				// Only this exact message gets the TLS-specific text, and only while the context
				// is still available; anything else falls back to the network message.
				if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
					errorMessage = ctx.getString(R.string.message_tls);
				} else {
					errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
				}

			} catch (Exception e) {

				// Returns without setting errorMessage.
				if (e instanceof DeadObjectException) {
					return null;
				}
				// buf still holds the body if the failure came after it was read, or "" if it came
				// earlier.
				if (buf != null && (buf.contains("Your browser didn't send a complete request in time.") || buf.contains("Discogs is down for a bit of maintenance."))) {
					errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
				} else {
					e.printStackTrace();
					// getMessage may be null; the check at 218 then replaces it.
					errorMessage = e.getMessage();
				}

			} catch (Error e) {

				// Returns at once, skipping the default message below, while finally still closes
				// the body.
				return null;

			} finally {
				// Runs on every exit, including the early returns for status codes, so the
				// response body is always released once a response exists.
				if (response != null) {
					try {
						response.body().close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			// Guarantees that a failure reaching this point always carries a readable message.
			if (errorMessage == null || errorMessage.equals("")) {
				errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
			}

			return null;
		}

		return null;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		if (!isCancelled() && context != null && context.get() != null) {

			id = params[0];

			url = "https://api.valvivia.com/purchases/" + id;

			Object obj = getObject();
			// The cast holds because getObject returns only a Purchase or null.
			purchase = (Purchase) obj;

			if (obj != null) {
				return true;
			} else {
				return false;
			}
		}

		return null;
	}

	@Override
	protected void onPostExecute(Boolean success) {

		if (!isCancelled()) {

			// Both null and false take the error path.
			if (success != null && success) {
				listener.purchaseComplete(purchase, firstLoad);
			} else {
				listener.purchaseError(errorMessage);
			}

		}

		// Drops the context reference once the result has been delivered.
		context = null;

	}

}
