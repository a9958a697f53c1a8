/*
 * Fetches another user's marketplace inventory in the background and hands the result or an error
 * text to a listener on the main thread. doInBackground stores the request URL in a field and
 * calls getObject, which runs a GET, maps HTTP codes and known body text to error messages, and
 * parses the JSON. On a first page with a positive user id, it then points the URL at the wants
 * endpoint and calls getObject a second time to add a want count. The error text lives in a field
 * shared by both calls and is read by onPostExecute.
 */
package com.valvivia.app.tasks.profile.marketplace;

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
import com.valvivia.app.objects.account.inventory.InventoryWants;
import com.valvivia.app.objects.account.inventory.OtherInventory;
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

public class InventoryOtherTask extends AsyncTask<String, Integer, OtherInventory> {
	private InventoryOtherListener listener;
	/**
	 * Weak so a finished screen can still be collected; every step checks it and returns early
	 * once it is cleared.
	 */
	private WeakReference<Context> context;
	private boolean fetchMore;
	private Integer userId;
	/**
	 * Written by any failing step and only read in onPostExecute when the result is null.
	 */
	private String errorMessage;
	/**
	 * Must be set before each getObject call, which reads it rather than taking a parameter.
	 */
	private String url;

	public InventoryOtherTask (InventoryOtherListener listener, Context context, boolean fetchMore, Integer userId){
		this.listener = listener;
		this.context = new WeakReference<>(context);
		this.fetchMore = fetchMore;
		this.userId = userId;
	}

	private void logRateLimitEvent() {
		try {
			Bundle bundle = new Bundle();
			bundle.putString("source", url);
			Analytics.log("rate_limit_hit", bundle);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns an InventoryWants when wants is true and an OtherInventory otherwise, or null with
	 * errorMessage set on any failure. The caller casts to the matching type.
	 */
	protected Object getObject(boolean wants) {
		if (!isCancelled() && context != null && context.get() != null){
			String requestString  = "";
			Response response = null;

			try {
				Map<String, String> headers = new HashMap<>();
				headers.put("Content-Type", "application/x-www-form-urlencoded");
				headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

				Request request = new Request.Builder()
						.url(url)
						.headers(Headers.of(headers))
						.get()
						.build();

				response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

				// The call blocks, so cancellation or a lost context is checked again before the
				// reply is used.
				if (isCancelled() || context == null || context.get() == null)
					return null;

				int code = response.code();

				if (isCancelled() || context == null || context.get() == null)
					return null;

				// Any other non-200 code, for example 500, gives the generic text with the code
				// appended, as in "(500)".
				if (code == 429){
					errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
					logRateLimitEvent();
					return null;
				} else if (code == 401){
					errorMessage = "You’re not allowed to access this resource.";
					return null;
				} else if (code == 404){
					errorMessage = "The resource you requested doesn’t exist.";
					return null;
				} else if (code != 200) {
					errorMessage = "Incorrect reply from Discogs server (" + code + ")";
					return null;
				}

				requestString = response.body().string();

				// A 200 reply can still be a proxy, captive-portal or timeout page, so these
				// markers are matched before any JSON parsing.
				if (requestString == null || requestString.equals("")){
					errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
				} else if (requestString.contains("Your browser didn't send a complete request in time")) {
					errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
				} else if (requestString.contains("but your current web browser is not supported on this WiFi network")) {
					errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
				} else if (requestString.contains("cf-error-details")) {
					errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
				} else if (requestString.contains("408 Request Time-out")) {
					errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
				} else {

					// An error object with a message field comes back with status 200, so it is
					// tried first. A parse failure here is ignored so the body can still be parsed
					// as inventory.
					try {
						Message messageReply = GsonSingleton.getInstance().fromJson(requestString, Message.class);

						if (messageReply != null && messageReply.getMessage() != null) {
							if(messageReply.getMessage().contains("You are not allowed to view this resource")){
								errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
							} else {
								errorMessage = messageReply.getMessage();
							}
							return null;
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					if (!isCancelled() && context != null && context.get() != null) {
						if (wants) {
							return GsonSingleton.getInstance().fromJson(requestString, InventoryWants.class);
						} else {
							return GsonSingleton.getInstance().fromJson(requestString, OtherInventory.class);
						}
					}
					return null;
				}

			} catch (MalformedJsonException | JsonSyntaxException e) {
				FirebaseCrashlytics.getInstance().log(url);
				FirebaseCrashlytics.getInstance().log(requestString);
				FirebaseCrashlytics.getInstance().recordException(e);
				errorMessage = "Incorrect reply from Discogs server";
			} catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e){
				errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
			} catch (SSLException e) {
				e.printStackTrace();
				Context ctx = context.get();
				// Only this exact SSL message gets the TLS resource text. Other SSL failures are
				// shown as no network.
				if ("Connection closed by peer".equals(e.getMessage()) && ctx != null){
					errorMessage = ctx.getString(R.string.message_tls);
				} else {
					errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
				}
			} catch (Exception e) {

				// Returns without setting a message, so doInBackground falls back to the
				// no-network text.
				if (e instanceof DeadObjectException) {
					// The remote process is gone; nothing to report
					return null;
				} else if (requestString != null
						&& (requestString.contains("Your browser didn't send a complete request in time.")
						|| requestString.contains("Discogs is down for a bit of maintenance."))) {
					errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
				} else {
					e.printStackTrace();
					errorMessage = e.getMessage();
				}

			} catch (Error e) {
				return null;
			} finally {
				// Closes the body on every path, including early returns, so the connection is
				// released.
				if (response != null) {
					try {
						response.body().close();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}

			// Reached only after a caught failure, so the listener never gets an empty error.
			if (errorMessage == null || errorMessage.equals("")){
				errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
			}
		}

		return null;
	}

	@Override
	protected OtherInventory doInBackground(String[] params) {
		if(!isCancelled() && context != null && context.get() != null) {
			url = params[0];

			OtherInventory data = (OtherInventory) getObject(false);

			if (data == null){
				if (errorMessage == null){
					errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
				}
				return null;
			} else {

				try {
					// Status and sorting are optional third and fourth array entries and are
					// applied only when both are present.
					if (params.length > 2 && params[1] != null && params[2] != null){
	
						String status = params[1];
						if (status != null){
							data.setStatus(status);
						}
						String sorting = params[2];
						if (sorting != null){
							data.setSorting(sorting);
						}
					}
				} catch (Exception ex){
					errorMessage = "Could not set filtering and sorting (null)";
					return null;
				}

				// Only the first page with a positive id triggers this, so a userId of 0 or a
				// fetchMore call skips it. With per_page=1, the pagination item count gives the
				// total number of wants without downloading the list.
				if (!fetchMore && userId != null && userId > 0) {
					url = "https://api.valvivia.com/marketplace/mywants?per_page=1&seller_uid=" + userId;
					// If this request fails, the inventory is still returned without a want count.
					// Any errorMessage it sets is ignored because the result is not null.
					InventoryWants wants = (InventoryWants) getObject(true);
					if (wants != null && wants.getPagination() != null){
						data.setWantCount(wants.getPagination().getItems());
					}
				}

				return data;
			}
		}
        return null;
	}

	@Override
	protected void onPostExecute(OtherInventory data) {
		// A cancelled task calls no listener method. The context is cleared either way once the
		// task ends.
		if (!isCancelled()){
			if (data == null) {
				listener.inventoryOtherError(errorMessage);
			} else {
				listener.inventoryOtherComplete(data, fetchMore);
			}
		}
		context = null;
	}

    /**
     * Exactly one of these two methods is called per uncancelled run, on the main thread.
     */
    public interface InventoryOtherListener {
		void inventoryOtherError(String errorMessage);
        void inventoryOtherComplete(OtherInventory data, boolean fetchMore);
    }
}
