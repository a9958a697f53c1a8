/*
 * Fetches the marketplace sales history for one numeric id on a background thread and hands the
 * outcome to a listener on the main thread. doInBackground builds the request URL into a field,
 * and getObject then runs the GET, maps HTTP status codes and recognisable error pages to
 * messages, and otherwise parses the body. Failures leave a text in errorMessage, which
 * onPostExecute passes to salesHistoryError whenever the result is null. The context is held
 * weakly, checked before and after the network call, and cleared once the result is delivered.
 */
package com.valvivia.app.tasks.profile;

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
import com.valvivia.app.objects.search.release.SalesHistory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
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
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

public class SalesHistoryTask extends AsyncTask<Integer, String, SalesHistory> {
	private String url;
	private SalesHistoryListener listener;
	/**
	 * Written by getObject on failure paths and read later in onPostExecute on the main thread.
	 */
	private String errorMessage;
	/**
	 * A weak reference lets the caller's context be collected while the request is still running,
	 * which is why each phase checks get() for null.
	 */
	private WeakReference<Context> context;
	/**
	 * Appended verbatim after the id. A null value adds nothing.
	 */
	private String queryParam;

	public SalesHistoryTask(SalesHistoryListener listener, Context context, String queryParam) {
		this.listener = listener;
		this.context = new WeakReference<>(context);
		this.queryParam = queryParam;
	}

	/**
	 * Reads url, which doInBackground sets before getObject runs. Logging failures are swallowed
	 * so the 429 path still returns normally.
	 */
	private void logRateLimitEvent() {
		try {
			Bundle b = new Bundle();
			b.putString("source", url);
			Analytics.log("rate_limit_hit", b);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns a SalesHistory only for a 200 reply whose body passes every text check and is not an
	 * error Message. Otherwise it returns null, with errorMessage set except on cancellation, a
	 * missing context, DeadObjectException or Error.
	 */
	protected SalesHistory getObject() {
		if (isCancelled()) return null;
		if (context != null && context.get() != null) {
			Response response = null;
			String jsonStr = "";
			try {
				Map<String, String> headers = new HashMap<>();
				headers.put("Content-Type", "application/x-www-form-urlencoded");
				// The User-Agent is built from a string resource, so this needs a live context.
				headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
				Request request = new Request.Builder()
						.url(url)
						.headers(Headers.of(headers))
						.get()
						.build();
				response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
				// Checked again after the blocking call, because the task may have been cancelled
				// or the context collected while waiting.
				if (isCancelled() || context == null || context.get() == null) return null;
				// Only 200 reads the body. The other codes return early, and the finally block
				// still closes the response.
				switch (response.code()) {
					case 200:
						jsonStr = response.body().string();
						break;
					case 401:
						errorMessage = "You’re not allowed to access this resource.";
						return null;
					case 429:
						errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
						logRateLimitEvent();
						return null;
					case 404:
						errorMessage = "The resource you requested doesn’t exist.";
						return null;
					default:
						errorMessage = "Incorrect reply from Discogs server (" + response.code() + ")";
						return null;
				}
				// These substring checks run in order and catch non-JSON pages, such as timeouts
				// and WiFi blocking pages, before any JSON parsing.
				if (jsonStr == null || jsonStr.equals("")) {
					errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
				} else if (jsonStr.contains("Your browser didn't send a complete request in time")) {
					errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
				} else if (jsonStr.contains("but your current web browser is not supported on this WiFi network")) {
					errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
				} else if (jsonStr.contains("cf-error-details")) {
					errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
				} else if (jsonStr.contains("408 Request Time-out")) {
					errorMessage = "Connection timed out";
				} else {
					try {
						// A body that parses to a Message with a non-null text is treated as an
						// API error. For example, a message containing "You are not allowed to
						// view this resource" becomes the not-for-sale text. Parse failures here
						// are ignored so real data can continue.
						Message message = GsonSingleton.getInstance().fromJson(jsonStr, Message.class);
						if (message != null && message.getMessage() != null) {
							if (message.getMessage().contains("You are not allowed to view this resource")) {
								errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
							} else {
								errorMessage = message.getMessage();
							}
							return null;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (isCancelled() || context == null || context.get() == null) return null;

					GsonBuilder gsonBuilder = new GsonBuilder();
					// A fresh adapter is built per call, so its SimpleDateFormat is never shared
					// between threads. Unparseable dates become null instead of failing the whole
					// parse.
					gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
						final DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
						@Override
						public Date deserialize(JsonElement json, Type type, JsonDeserializationContext jsonDeserializationContext) {
							try {
								return df.parse(json.getAsString());
							} catch (ParseException e) {
								return null;
							}
						}
					});

					return gsonBuilder.create().fromJson(jsonStr, SalesHistory.class);
				}
			} catch (MalformedJsonException|JsonSyntaxException e) {
				// The URL and raw body are logged alongside the exception so the bad reply can be
				// inspected.
				FirebaseCrashlytics.getInstance().log(url);
				FirebaseCrashlytics.getInstance().log(jsonStr);
				FirebaseCrashlytics.getInstance().recordException(e);
				errorMessage = "Incorrect reply from Discogs server";
			} catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
				errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
			} catch (SSLException sslError) {
				sslError.printStackTrace();
				Context ctx = context.get();
				// Only this exact message maps to the localized TLS text. The context may already
				// be gone, so it is null-checked.
				if (ctx != null && "Connection closed by peer".equals(sslError.getMessage())) {
					errorMessage = ctx.getString(R.string.message_tls);
				} else {
					errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
				}
			} catch (Exception e) {
				// Ends without setting a message.
				if (e instanceof DeadObjectException) {
					return null;
				}
				// jsonStr is non-empty only if the failure happened after the body was read.
				if (jsonStr != null
						&& (jsonStr.contains("Your browser didn't send a complete request in time.")
						|| jsonStr.contains("Discogs is down for a bit of maintenance."))) {
					errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
				} else {
					e.printStackTrace();
					errorMessage = e.getMessage();
				}
			} catch (Error e) {
				// Errors end the task quietly, without setting a message
				return null;
			} finally {
				// Runs on every path, including the early returns, so the response body is always
				// released. Close failures are swallowed.
				try {
					if (response != null) {
						response.body().close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Guarantees a non-empty message on fall-through paths, for example when a caught
			// exception had a null message.
			if (errorMessage == null || errorMessage.equals("")) {
				errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
			}
		}
		return null;
	}

	@Override
	protected SalesHistory doInBackground(Integer[] params) {
		if (isCancelled() || context == null || context.get() == null) return null;
		// For example, id 1234 with suffix "?page=2" gives a path ending in "/1234?page=2".
		url = "https://api.valvivia.com/v3/marketplace/history/" + params[0] + (queryParam == null ? "" : queryParam);
		return getObject();
	}

	@Override
	protected void onPostExecute(SalesHistory obj) {
		// A cancelled task delivers nothing. The context is cleared in either case.
		if (!isCancelled()) {
			if (obj == null) {
				listener.salesHistoryError(errorMessage);
			} else {
				listener.salesHistoryComplete(obj);
			}
		}
		context = null;
	}

	/**
	 * For a run that is not cancelled, exactly one of these two methods is called, on the main
	 * thread.
	 */
	public interface SalesHistoryListener {
		void salesHistoryComplete(SalesHistory obj);
		void salesHistoryError(String error);
	}
}
