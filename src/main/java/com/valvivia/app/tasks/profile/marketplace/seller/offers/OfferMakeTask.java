/*
 * Makes an offer on one listing in the background and only tells the listener, on the main thread,
 * whether it went through. doInBackground builds a JSON body from the listing id plus the
 * constructor's amount and comment, then getObject posts it and returns an Offer, or null with
 * errorMessage set. onPostExecute turns a non-null result into offerMakeComplete and null into
 * offerMakeError; the background stages stop with null once the task is cancelled or the weakly
 * held Context is gone.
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
import com.google.gson.JsonObject;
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
 * Makes an offer of amount, with an optional comment, on the listing whose id is the first
 * parameter. The listener learns only whether it was sent.
 *
 * No caller shows the endpoint. This task assumes, after the sibling offers calls:
 * POST https://api.valvivia.com/offers with {"listing_id": id, "price": amount, "comments": text},
 * answered with 201 (or 200) and the new Offer.
 */
public class OfferMakeTask extends AsyncTask<Long, Integer, Offer> {
    private OfferMakeListener listener;
	private String url;
	private String json;
	private String errorMessage;
	private WeakReference<Context> context;
	/**
	 * Boxed and added to the body as it is, so a null amount is sent as a JSON null price.
	 */
	private Double amount;
	private String comment;

	public interface OfferMakeListener {
		void offerMakeComplete();
		void offerMakeError(String msg);
	}

	public OfferMakeTask(OfferMakeListener resultListener, Context c, Double amount, String comment) {
		listener = resultListener;
		context = new WeakReference<>(c);
		this.amount = amount;
		this.comment = comment;
	}

	@Override
	protected Offer doInBackground(Long... params) {
		if ((isCancelled()) || (context == null) || (context.get() == null)){
			return null;
		}

        url = "https://api.valvivia.com/offers";
        JsonObject body = new JsonObject();
        // An empty parameter array throws here, outside getObject's handling; a null id is written
        // as JSON null.
        body.addProperty("listing_id", params[0]);
        body.addProperty("price", amount);
        // A null or empty comment leaves the comments key out of the body altogether.
        if (comment != null && !comment.isEmpty()) {
            body.addProperty("comments", comment);
        }
        // For listing 42, amount 10.5 and comment "ok" this gives
        // {"listing_id":42,"price":10.5,"comments":"ok"}.
        json = GsonSingleton.getInstance().toJson(body);
        Offer result = getObject();
        if (result == null && errorMessage == null) {
            errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }
        return result;
    }

    /**
     * Posts json to url and turns the reply into an Offer or into null with errorMessage set;
     * unlike the decline task, an empty success body here counts as success.
     */
    protected Offer getObject() {
    	Response response = null;
    	Request request;
		String string = "";
		try {
			if ((isCancelled()) || (context == null) || (context.get() == null)) return null;
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
            request = new Request.Builder().url(url).headers(Headers.of(headers))
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build();
            // Blocks on the shared client through the Firebase Performance wrapper; connection
            // failures arrive as the exceptions caught below.
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

			if ((isCancelled()) || (context == null) || (context.get() == null)) return null;

			// 200 and 201 are the only codes that reach the parsing below.
			switch (response.code()) {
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
					// A 400 whose body carries no Message text, for example, gives "Incorrect
					// reply from server (400)".
					errorMessage = "Incorrect reply from server (" + response.code() + ")";
					return null;
			}

			// A reply without a body still means the offer was made.
			if (string == null || string.equals("")) {
				// This empty Offer is only a success marker; onPostExecute does not pass it on.
				return new Offer();
			}
			try {
				// A body that reads as a Message with text is treated as a failure and that text
				// is shown; a parse failure here is ignored.
				com.valvivia.app.objects.Message message = GsonSingleton.getInstance().fromJson(string, com.valvivia.app.objects.Message.class);
				if ((message != null) && (message.getMessage() != null)) {
					errorMessage = message.getMessage();
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if ((isCancelled()) || (context == null) || (context.get() == null)) return null;
			// Parsing only has to succeed: invalid JSON lands in the catch below, while a JSON
			// null body gives null and the fallback network text.
			return GsonSingleton.getInstance().fromJson(string, Offer.class);
        } catch (MalformedJsonException | JsonSyntaxException e){
            FirebaseCrashlytics.getInstance().log(url);
            FirebaseCrashlytics.getInstance().log(string);
			FirebaseCrashlytics.getInstance().recordException(e);
            errorMessage = "Incorrect reply from server";
        } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
			errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
			e.printStackTrace();
			Context ctx = context.get();
			// The TLS resource text needs both this exact exception message and a Context still
			// held; otherwise the network text is used.
			if ("Connection closed by peer".equals(e.getMessage()) && ctx != null) {
				errorMessage = ctx.getString(R.string.message_tls);
			} else {
				errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
			}
        } catch (Exception e) {
			if (e instanceof DeadObjectException) {
				return null;
			} else {
				e.printStackTrace();
				// This text comes straight from the exception and may be null, which the check
				// after the try replaces.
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
		if (errorMessage == null || errorMessage.equals("")) {
			errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
		}
		return null;
    }

    @Override
    protected void onPostExecute(Offer result) {
        if (!isCancelled()) {
			if (result == null) {
				listener.offerMakeError(errorMessage);
			} else {
				// The Offer itself is dropped, since offerMakeComplete takes no argument.
				listener.offerMakeComplete();
			}
        }
        // Clearing the reference after delivery keeps the finished task from holding the Context.
        context = null;
    }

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
