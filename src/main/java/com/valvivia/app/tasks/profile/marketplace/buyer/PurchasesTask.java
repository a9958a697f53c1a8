/*
 * Fetches the buyer's purchase orders on a background thread with an HTTP GET to the URL given as
 * the first execute argument, and parses the JSON reply into a Purchases object. doInBackground
 * stores the URL, calls getObject, then copies optional status, sorting and archived values from
 * the arguments onto the result. getObject turns HTTP status codes, HTML error pages, JSON error
 * messages and I/O exceptions into text in errorMessage and returns null. onPostExecute then calls
 * the listener on the main thread with either the result or that text, unless the task was
 * cancelled.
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
import com.valvivia.app.objects.account.orders.Purchases;
import com.valvivia.app.objects.marketplace.Price;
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
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

public class PurchasesTask extends AsyncTask<String, Integer, Purchases> {

	private PurchasesListener listener;
	/**
	 * url is set in doInBackground before getObject runs, and logRateLimitEvent reads it.
	 * errorMessage is written on the background thread and read in onPostExecute. It stays null on
	 * success.
	 */
	private String url, errorMessage;
	/**
	 * Held weakly so the Context can still be collected. Each stage returns null once it has been
	 * cleared.
	 */
	private WeakReference<Context> context;
	/**
	 * Not used by the request; it is handed back unchanged to purchasesComplete.
	 */
	private boolean fetchMore;

	public interface PurchasesListener {
		void purchasesComplete(Purchases purchases, boolean fetchMore);
		void purchasesError(String error);
	}

	public PurchasesTask(PurchasesListener listener, Context context, boolean fetchMore) {
		this.listener = listener;
		this.context = new WeakReference<>(context);
		this.fetchMore = fetchMore;
	}

	/**
	 * Any failure here is only printed, so the 429 path still returns its rate-limit message.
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
	 * Blocking request. It returns the parsed Purchases, or null with errorMessage set on every
	 * path except the DeadObjectException and Error exits, which leave the message for
	 * doInBackground to fill.
	 */
	protected Purchases getObject() {

		if (isCancelled() || context == null || context.get() == null)
			return null;

		Response resp = null;
		// Starts empty, not null, so the catch blocks can log and search it even when the failure
		// happens before the body is read.
		String temp = "";

		try {

			Map<String, String> header_map = new HashMap<>();
			header_map.put("Content-Type", "application/x-www-form-urlencoded");
			header_map.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

			Headers headers = Headers.of(header_map);

			Request.Builder newRequest = new Request.Builder();
			newRequest = newRequest.url(url);
			Request request = newRequest.headers(headers).get().build();
			// Runs the call synchronously on this background thread, wrapped for Firebase
			// performance monitoring.
			resp = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

			// Checked again because cancellation or loss of the Context can happen during the
			// blocking call. In that case the method returns null at the outer else.
			if (!isCancelled() && context != null && context.get() != null) {
				int code = resp.code();

				if (code == 429) {
					errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
					logRateLimitEvent();
					return null;
				} else if (code == 401) {
					errorMessage = "Could not access this resource.";
					return null;
				} else if (code == 404) {
					errorMessage = "The resource you requested doesn’t exist.";
					return null;
				} else if (code != 200) {
					try {
						temp = resp.body().string();

						Message message = GsonSingleton.getInstance().fromJson(temp, Message.class);

						if (message != null && message.getMessage() != null) {
							errorMessage = message.getMessage();
						} else {
							errorMessage = "Incorrect reply from Discogs server (" + code + ")";
						}

					} catch (Exception e) {
						e.printStackTrace();
						errorMessage = "Incorrect reply from Discogs server (" + code + ")";
					}

					return null;

				}

				// string() consumes the body, so it is read once and kept in temp for the checks
				// and parses below.
				temp = resp.body().string();

				// HTML error pages from proxies, captive portals or Cloudflare instead of JSON
				if (temp == null || temp.equals("")) {
					errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
					return null;
				} else if (temp.contains("Your browser didn't send a complete request in time")) {
					errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
					return null;
				} else if (temp.contains("but your current web browser is not supported on this WiFi network")) {
					errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
					return null;
				} else if (temp.contains("cf-error-details")) {
					errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
					return null;
				} else if (temp.contains("408 Request Time-out")) {
					errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
					return null;
				} else {

					// A literal 0.0 where a Price object is expected becomes an empty Price. Any
					// other value is parsed by the shared GsonSingleton instance rather than by
					// this gson, so it does not pass back through this adapter.
					GsonBuilder builder = new GsonBuilder();
					builder.registerTypeAdapter(Price.class, new JsonDeserializer<Price>() {
						@Override
						public Price deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
							try {
								// a bare 0.0 stands for an empty price
								if (json != null && String.valueOf(json).equals("0.0")) {
									return new Price();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							return GsonSingleton.getInstance().fromJson(json, Price.class);
						}
					});
					Gson gson = builder.create();

					// A 200 reply can still carry an error message. If it parses to a Message with
					// text, that text becomes the error. Parse failures are ignored so the body
					// falls through to the Purchases parse.
					try {
						Message message = gson.fromJson(temp, Message.class);

						if (message != null && message.getMessage() != null) {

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

					if (isCancelled() || context == null || context.get() == null) {
						return null;
					} else {

						// A malformed body throws here and is handled by the first catch below.
						return gson.fromJson(temp, Purchases.class);

					}
				}

			} else {
				return null;
			}

		} catch (MalformedJsonException | JsonSyntaxException e) {
			FirebaseCrashlytics.getInstance().log(url);
			FirebaseCrashlytics.getInstance().log(temp);
			FirebaseCrashlytics.getInstance().recordException(e);

			errorMessage = "Incorrect reply from Discogs server";
			return null;
		} catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
			errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
			return null;
		} catch (SSLException e) {
			e.printStackTrace();

			Context ctx = context.get();
			if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
				errorMessage = ctx.getString(R.string.message_tls);
			} else {
				errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
			}

			return null;
		} catch (Exception e) {
			if (e instanceof DeadObjectException) {
				return null;
			} else if (temp == null || (!temp.contains("Your browser didn't send a complete request in time.") && !temp.contains("Discogs is down for a bit of maintenance."))) {
				e.printStackTrace();
				errorMessage = e.getMessage();
			} else {
				errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
			}
		} catch (Error e) {
			return null;
		} finally {
			try {
				if (resp != null)
					resp.body().close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (errorMessage == null || errorMessage.equals("")) {
			errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
		}
		return null;
	}

	@Override
	protected Purchases doInBackground(String... params) {

		if (isCancelled() || context == null || context.get() == null)
			return null;

		// The first argument is required. It is the only one getObject uses.
		url = params[0];

		Purchases purchases = getObject();

		if (purchases == null) {
			if (errorMessage == null) {
				errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
			}

			return null;
		}

		try {
			// The extra arguments are optional filter values copied onto the result. A null entry
			// leaves that field unset.
			if (params.length > 2) {
				if (params[1] != null)
					purchases.setStatus(params[1]);
				if (params[2] != null)
					purchases.setSorting(params[2]);
				if (params[3] != null)
					purchases.setArchived(params[3]);
			}
		} catch (Exception e) {
			// Any exception here discards the fetched result and reports this text instead.
			errorMessage = "Could not set filtering and sorting (null)";
			return null;
		}

		if (isCancelled() || context == null || context.get() == null) {
			return null;
		} else {

			return purchases;
		}
	}

	@Override
	protected void onPostExecute(Purchases result) {
		// A cancelled task calls neither listener method. The Context is dropped in both cases so
		// the finished task keeps no reference to it.
		if (!isCancelled()) {
			if (result == null) {
				listener.purchasesError(errorMessage);
			} else {
				listener.purchasesComplete(result, fetchMore);
			}
		}

		context = null;
	}
}
