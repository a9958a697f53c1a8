/*
 * Fetches one collection item as JSON on a background thread and hands it, or an error text, to a
 * listener on the UI thread. doInBackground stores the URL and calls getObject, which sends a GET
 * request, screens the status code and body, and parses the JSON with Gson adapters for dates,
 * genres and styles. getObject and onPostExecute share errorMessage: any null result leaves a
 * message there, which onPostExecute passes to the listener. Cancellation and a cleared context
 * are checked before and after each slow step, so a dead screen gets no parse and no callback.
 */
package com.valvivia.app.tasks.profile;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.DeadObjectException;

import com.valvivia.app.MainActivity;
import com.valvivia.app.R;
import com.valvivia.app.database.realm.objects.profile.Genre;
import com.valvivia.app.database.realm.objects.profile.Style;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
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
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CollectionItemTask extends AsyncTask<String, Integer, CollectionInstance> {
	/**
	 * Written on the background thread by getObject or doInBackground and read in onPostExecute;
	 * it is only meaningful when the result is null.
	 */
	private String errorMessage;
	/**
	 * Held weakly so the running task does not keep the context alive; onPostExecute sets it to
	 * null once the result is delivered.
	 */
	private WeakReference<Context> context;
	private CollectionItemListener listener;
	/**
	 * Set from the first execute argument in doInBackground; reused for the request and for
	 * rate-limit and crash logging.
	 */
	private String url;
	
	/**
	 * For a run that is not cancelled, onPostExecute calls exactly one of these two methods.
	 */
	public interface CollectionItemListener {
		void collectionItemComplete(CollectionInstance collectionItem);
		void collectionItemError(String error);
	}

	public CollectionItemTask(CollectionItemListener listener, Context context) {
		this.listener = listener;
		this.context = new WeakReference<>(context);
	}

	/**
	 * The context is cast to MainActivity; a failed cast or a cleared reference throws, and the
	 * catch swallows it so logging cannot change the task's result.
	 */
	private void logRateLimitEvent() {
		try {
			Bundle bundle = new Bundle();
			bundle.putString("source", url);
			((MainActivity)context.get()).logEvent("rate_limit_hit", bundle);
		} catch (Exception ignored) {

		}
	}

	/**
	 * Returns the parsed item, or null with errorMessage set, except on DeadObjectException or an
	 * Error, where it leaves errorMessage as it was.
	 */
	protected CollectionInstance getObject() {
		if (!isCancelled() && context != null && context.get() != null) {
			OkHttpClient httPclient;
			Response response = null;
			CollectionInstance collectionItem;
			String responseText = "";

			try {

				Map<String, String> headers = new HashMap<>();
				headers.put("Content-Type", "application/x-www-form-urlencoded");
				// The agent is a string resource followed by a fixed "/2.28.0" suffix.
				headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.28.0");
				Request.Builder httpBuilder = new Request.Builder();
				httpBuilder.url(url);
				httpBuilder.headers(Headers.of(headers));
				httpBuilder.get();
				Request postRequest = httpBuilder.build();

				httPclient = OkHttpSingleton.getInstance(context.get());
				// Blocking call through the shared client, wrapped for performance tracing; it
				// must stay off the UI thread.
				response = FirebasePerfOkHttpClient.execute(httPclient.newCall(postRequest));

				// Checked again because the network call can take long enough for the task to be
				// cancelled or the context freed.
				if (!isCancelled() && context != null && context.get() != null) {

					// Unlike the other codes this branch does not return; after logging it falls
					// through to the final return null with the message kept.
					if (response.code() == 429){
						errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
						logRateLimitEvent();
					}
					else if (response.code() == 401) {
						errorMessage = "You\u2019re not allowed to access this resource.";
						return null;
					}
					else if (response.code() == 404){
						errorMessage = "The resource you requested doesn\u2019t exist.";
						return null;
					}
					else if (response.code() != 200) {
						errorMessage = "Incorrect reply from Discogs server (" + response.code() + ")";
						return null;
					}
					else {
						// The body can be read only once; the finally block closes it.
						responseText = response.body().string();

						// A 200 reply can still carry an HTML error page instead of JSON, so known
						// text fragments are matched before any parsing.
						if (responseText == null || responseText.equals("")) {
							errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
							return null;
						} else if (responseText.contains("Your browser didn't send a complete request in time")) {
							errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
							return null;
						} else if (responseText.contains("but your current web browser is not supported on this WiFi network")) {
							errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
							return null;
						} else if (responseText.contains("cf-error-details")) {
							errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
							return null;
						} else if (responseText.contains("408 Request Time-out")) {
							errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
							return null;
						} else if (isCancelled() || context == null || context.get() == null) {
							return null;
						} else {

							GsonBuilder gsonBuilder = new GsonBuilder();
							gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
								// One formatter per task, used only on this background thread; the
								// pattern reads values such as 2020-01-02T03:04:05-0800.
								DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

								@Override
								public Date deserialize(JsonElement json, Type typeOfT,
								                        JsonDeserializationContext context) {
									try {
										// A value the pattern rejects becomes a null date instead
										// of failing the whole parse.
										return df.parse(json.getAsString());
									} catch (ParseException e) {
										return null;
									}
								}
							});

							gsonBuilder.registerTypeAdapter(Genre.class, new JsonDeserializer<Genre>() {
								@Override
								public Genre deserialize(JsonElement json, Type typeOfT,
								                         JsonDeserializationContext context) {
									try {
										Genre deserialized = new Genre();
										// The server sends a genre as a plain string, so "Rock"
										// becomes a Genre named Rock; a non-string element makes
										// getAsString throw and yields null.
										deserialized.setName(json.getAsString());
										return deserialized;
									} catch (Exception e) {
										return null;
									}

								}
							});

							gsonBuilder.registerTypeAdapter(Style.class, new JsonDeserializer<Style>() {
								@Override
								public Style deserialize(JsonElement json, Type typeOfT,
								                         JsonDeserializationContext context) {
									try {
										Style deserialized = new Style();
										deserialized.setName(json.getAsString());
										return deserialized;
									} catch (Exception e) {
										return null;
									}
								}
							});

							Gson gson = gsonBuilder.create();

							// A reply carrying a message is treated as an error
							try {

								// Probing the body as a Message first means any reply with a
								// message field is reported as an error; exceptions from this
								// probe are ignored so an item body still reaches the full parse.
								Message message = gson.fromJson(responseText, Message.class);
								if (message != null && message.getMessage() != null) {
									if (message.getMessage().contains("You are not allowed to view this resource")) {
										errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
									} else {
										errorMessage = message.getMessage();
									}
									return null;
								}
							}
							catch (Exception ignored) {

							}

							if (isCancelled() || context == null || context.get() == null) {
								return null;
							} else {
								// A syntax error here is caught below, logged to Crashlytics and
								// reported as an incorrect reply.
								collectionItem = gson.fromJson(responseText, CollectionInstance.class);
								return collectionItem;
							}
						}
					}
				}
				// Reached after a 429 reply or when the task was cancelled while the request was
				// in flight.
				return null;

			} catch (MalformedJsonException | JsonSyntaxException mje) {
				// The URL and raw body are logged before the exception so the crash report shows
				// what failed to parse.
				FirebaseCrashlytics.getInstance().log(url);
				FirebaseCrashlytics.getInstance().log(responseText);
				FirebaseCrashlytics.getInstance().recordException(mje);
				errorMessage = "Incorrect reply from Discogs server";
			} catch (EOFException | InterruptedIOException | SocketException | UnknownHostException e) {
				errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
			} catch (SSLException sslException) {
				sslException.printStackTrace();
				// Exact match on the message text while the context is still alive; any other
				// TLS failure is reported as no network.
				Context ctx = context != null ? context.get() : null;
				// Only this exact message, with the context still alive, gets the TLS text from
				// resources; any other TLS failure is reported as no network.
				if(ctx != null && "Connection closed by peer".equals(sslException.getMessage())) {
					errorMessage = ctx.getString(R.string.message_tls);
				}
				else {
					errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
				}
			} catch (Exception e) {
				// Returns without a message; doInBackground then fills in the default text.
				if (e instanceof DeadObjectException) {
					return null;
				} else if (responseText != null && (responseText.contains("Your browser didn't send a complete request in time.") || responseText.contains("Discogs is down for a bit of maintenance."))) {
					errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
				} else {
					e.printStackTrace();

					errorMessage = e.getMessage();
				}
			} catch (Error error) {
				// Errors are absorbed the same way, leaving any default message to doInBackground.
				return null;
			} finally {
				if (response != null)
					try {
						response.body().close();
					} catch (Exception ignored) {
					}
			}

			// Catches exceptions whose getMessage() was null or empty.
			if (errorMessage == null || errorMessage.equals("")) {
				errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
			}
		}

		return null;
	}

	/**
	 * The system calls this to perform work in the UI thread and delivers the result from doInBackground()
	 */
	@Override
	protected void onPostExecute(CollectionInstance collectionItem) {
		// A cancelled task calls neither listener method.
		if (!isCancelled()) {
			if (collectionItem == null) {
				listener.collectionItemError(errorMessage);
			} else {
				listener.collectionItemComplete(collectionItem);
			}
		}
		context = null;
	}

	@Override
	protected CollectionInstance doInBackground(String... params) {
		if (isCancelled() || context == null || context.get() == null) {
			return null;
		}
		// Only the first argument is used, so execute must be given at least one.
		url = params[0];
		CollectionInstance collectionItem = getObject();
		if (collectionItem == null) {
			// Covers the paths in getObject that return null without setting a message.
			if(errorMessage == null)
				errorMessage = "No network found. Please make sure you're connected to the internet and try again.";

			return null;
		}
		if (isCancelled() || context == null || context.get() == null) {
			return null;
		}

		return collectionItem;
	}
}
