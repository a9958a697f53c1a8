/*
 * Sends an HTTP DELETE to the URL passed to execute on a background thread, then reports the
 * result to a CollectionDeleteListener on the main thread. doInBackground leaves a user-facing
 * text in the message field and returns true, false or null. onPostExecute reads that field after
 * the background step has finished. Only true reaches collectionDeleteComplete, together with the
 * instanceId given to the constructor; false and null both go to collectionDeleteError.
 */
package com.valvivia.app.tasks.profile;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.EOFException;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

public class CollectionDeleteTask extends AsyncTask<String, Integer, Boolean> {
	/**
	 * Held weakly so a pending request does not keep the caller's Context alive; it is dropped
	 * after delivery in onPostExecute.
	 */
	private WeakReference<Context> context;

	private String message;

	private CollectionDeleteListener listener;
	private String url;
	private Integer instanceId;

    public interface CollectionDeleteListener {
        void collectionDeleteComplete(boolean complete, Integer instanceId);
		void collectionDeleteError(String message);
    }
	
	public CollectionDeleteTask(CollectionDeleteListener listener, Context context, Integer instanceId) {
		this.listener = listener;
		this.context = new WeakReference<Context>(context);
		this.instanceId = instanceId;
	}

	/**
	 * Records the request URL under a rate_limit_hit analytics event; any failure while logging is
	 * printed and swallowed, so it cannot change the task result.
	 */
	private void logRateLimitEvent() {
		try {
			Bundle params = new Bundle();
			params.putString("source", url);
			Analytics.log("rate_limit_hit", params);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	// Returns null when an error message has been set, false when none could be determined.
	@Override
	protected Boolean doInBackground(String[] params) {
		// Kept in a field so logRateLimitEvent can report which URL hit the rate limit.
		url = params[0];
		Response response = null;
		try {
			Map<String,String> headers = new HashMap<String,String>();
	        headers.put("Content-Type", "application/x-www-form-urlencoded");
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

            Request request = new Request.Builder()
					.url(url)
					.headers(Headers.of(headers))
                    .delete()
					.build();
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));
			if (response.code() == 429) {
				message = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
				logRateLimitEvent();
				return null;
			} else if (response.code() == 204) {
				return true;
			} else {
				// For any status other than 204 or 429, the body is parsed as a Message. If it
				// holds text, that text becomes the error and null is returned. Otherwise the
				// method falls through to false with message left unset, as for a 500 with an
				// empty body.
				try {
					String json = response.body().string();
					Message resultObject = GsonSingleton.getInstance().fromJson(json, Message.class);
					if (resultObject != null && resultObject.getMessage() != null) {
						message = resultObject.getMessage();
						return null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (EOFException | SocketException | UnknownHostException ex) {
			message = "No network found. Please make sure you're connected to the internet and try again.";
		} catch (SSLException ex) {
			ex.printStackTrace();
			Context ctx = context.get();
			// Only an SSLException whose message is exactly "Connection closed by peer" gets the
			// TLS string resource, and only while the Context is still reachable; every other SSL
			// failure is reported as no network.
			if ("Connection closed by peer".equals(ex.getMessage()) && ctx != null) {
				message = ctx.getString(R.string.message_tls);
			} else {
				message = "No network found. Please make sure you're connected to the internet and try again.";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			message = ex.getMessage();
			return null;
		} finally {
			// Runs on every path, including the early returns, so the response body is always
			// closed once a response exists.
			if (response != null) {
				try {
					response.body().close();
				} catch (Exception ex) { ex.printStackTrace(); }
			}
		}
		return false;
	}
	
	@Override
	protected void onPostExecute(Boolean complete) {
		// A cancelled task calls neither listener method, but it still releases the Context below.
		if(!isCancelled()) {
			if (complete == null) {
				listener.collectionDeleteError(message);
			} else {
				if (complete) {
					listener.collectionDeleteComplete(true, instanceId);
				} else {
					listener.collectionDeleteError(message);
				}
			}
		}
		context = null;
	}
}
