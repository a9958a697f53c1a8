/*
 * Fetches a user's submissions from one URL on a background thread and hands the parsed model or
 * an error text to a listener on the main thread. doInBackground stores the URL and calls
 * getObject. getObject runs a GET, maps status codes and known non-JSON pages to messages, and
 * tries the body as a Message error before parsing it as UserSubmissions. The errorMessage field
 * carries failure text from the worker thread to onPostExecute, which reports an error whenever
 * the result is null. The Context is held weakly, and several stages stop early once the task is
 * cancelled or the context is gone.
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
import com.valvivia.app.objects.account.submissions.UserSubmissions;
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

public class UserSubmissionsTask extends AsyncTask<String, Integer, UserSubmissions> {
	
		private UserSubmissionsListener listener;
		/**
		 * Set in getObject on the worker thread and read in onPostExecute; it stays null on
		 * success.
		 */
		private String errorMessage;
		private String url;
		/**
		 * A weak reference lets a slow request run without keeping the Context alive.
		 */
		private WeakReference<Context> context;
	
	    public interface UserSubmissionsListener {
	        void userSubmissionsComplete(UserSubmissions model);
	        void userSubmissionsError(String message);
	    }

	    public UserSubmissionsTask(UserSubmissionsListener listener, Context context) {
	    	this.listener = listener;
			this.context = new WeakReference<>(context);
	    }
	    
	    /**
	     * Tags the event with the request URL; a failure while logging is only printed, so it
	     * cannot change the task's result.
	     */
	    private void logRateLimitEvent() {
			try {
				Bundle bundle = new Bundle();
				bundle.putString("source", this.url);
				Analytics.log("rate_limit_hit", bundle);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		protected UserSubmissions getObject() {
	       UserSubmissions result = null;
	       String responseBody = "";
		   Response response = null;
		   // Every request step needs a live context (user agent, client instance), so nothing is
		   // sent once the task is cancelled or the context is collected.
		   boolean shouldLog = !isCancelled() && this.context != null && this.context.get() != null;
	       if (shouldLog) {
			   try {
				   Map<String, String> headerMap = new HashMap<>();
				   headerMap.put("Content-Type", "application/x-www-form-urlencoded");
				   // The user agent is the app's title resource followed by a fixed version
				   // suffix.
				   headerMap.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
				   Request request = new Request.Builder().url(url).headers(Headers.of(headerMap)).get().build();
				   // A blocking call is fine here because this runs off the main thread; the
				   // Firebase wrapper only adds performance tracing.
				   response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

				   // The call can take long, so cancellation is checked again; the finally block
				   // still closes the body on this early return.
				   if (isCancelled() || this.context == null || this.context.get() == null) {
					   return null;
				   }
	            
				   int responseCode = response.code();
				   // Only 200 continues, so a 503 yields "Incorrect reply from Discogs server
				   // (503)".
				   switch (responseCode) {
	            	case 429:
	            		errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
	            		logRateLimitEvent();
	            		return null;
	            	case 401:
	            		errorMessage = "You\u2019re not allowed to access this resource.";
	            		return null;
	            	case 404:
	            		errorMessage = "The resource you requested doesn\u2019t exist.";
	            		return null;
	            	case 200:
	            		break;
	            	default:
	                    errorMessage = "Incorrect reply from Discogs server (" + responseCode + ")";
	            		return null;
	            }
				   
				   // Reads the whole body into memory once; later checks and both parses reuse
				   // this string.
				   responseBody = response.body().string();
				   
				   if (responseBody != null && !responseBody.equals("")) {
					   // Timeout, captive portal and proxy pages instead of JSON
					   if (responseBody.contains("Your browser didn't send a complete request in time")) {
						   errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
						   return null;
					   } else if (responseBody.contains("but your current web browser is not supported on this WiFi network")) {
						   errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
						   return null;
					   } else if (responseBody.contains("cf-error-details")) {
						   errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
						   return null;
					   } else if (responseBody.contains("408 Request Time-out")) {
						   errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
						   return null;
					   } else {
						   // A body that parses as a Message with a non-null text is treated as an
						   // error reply; a failed parse here is only printed, so the body still
						   // goes on to the UserSubmissions parse.
						   try {
							   Message error = GsonSingleton.getInstance().fromJson(responseBody, Message.class);
							   if (error != null && error.getMessage() != null) {
								   if (error.getMessage().contains("You are not allowed to view this resource")) {
									   errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
								   } else {
									   errorMessage = error.getMessage();
								   }
								   return null;
							   }
						   } catch (Exception ex) {
							   ex.printStackTrace();
						   }
					   }
				   } else {
					   errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
					   return null;
				   }

				   if (!isCancelled() && this.context != null && this.context.get() != null) {
					   result = GsonSingleton.getInstance().fromJson(responseBody, UserSubmissions.class);
				   }
				   return result;
			   } catch (MalformedJsonException | JsonSyntaxException error) {
				   FirebaseCrashlytics.getInstance().log(this.url);
				   FirebaseCrashlytics.getInstance().log(responseBody);
				   FirebaseCrashlytics.getInstance().recordException(error);
				   errorMessage = "Incorrect reply from Discogs server";
			   } catch (EOFException | InterruptedIOException | SocketException | UnknownHostException ex) {
				   errorMessage = "No network found. Please make sure you're connected to the internet and try again.";

			   } catch (SSLException ex) {
				   ex.printStackTrace();
				   Context ctx = context.get();
				   // Only this exact TLS message gets the localized text, and only while the
				   // context still exists to resolve it.
				   if ("Connection closed by peer".equals(ex.getMessage()) && ctx != null) {
					   errorMessage = ctx.getString(R.string.message_tls);
				   } else {
					   errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
				   }

			   } catch (Exception error) {
				   // A DeadObjectException ends the task with null and leaves errorMessage unset.
				   // For other exceptions, maintenance page text wins; otherwise the exception's
				   // own message is used, and if that is null the default below replaces it.
				   if (!(error instanceof DeadObjectException)) {
					   if (responseBody != null) {
						   if (responseBody.contains("Your browser didn't send a complete request in time.") ||
								   responseBody.contains("Discogs is down for a bit of maintenance.")) {
							   errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
						   } else {
							   error.printStackTrace();
							   errorMessage = error.getMessage();
						   }
					   } else {
						   error.printStackTrace();
						   errorMessage = error.getMessage();
					   }
				   } else {
					   return null;
				   }

			   } catch (Error error) {
				   // Errors end the task without setting a message
				   return null;
			   } finally {
				   // Runs on every path where a response exists, including the early status-code
				   // returns.
				   if (response != null) {
					   try {
						   response.body().close();
					   } catch (Exception ex) {
						   ex.printStackTrace();
					   }
				   }
			   }
	       } else {
	    	   return null;
	       }
		       
	        // Reached only after a caught exception that did not return, so result is still null
	        // here.
	        if (errorMessage == null || errorMessage.equals("")) {
	        	errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
	        }
		       
	       return result;
		}

 		@Override
        protected UserSubmissions doInBackground(String... urls) {
			if (!isCancelled() && this.context != null && this.context.get() != null) {
				// Only the first URL is used; any extra arguments are ignored.
				url = urls[0];
				return getObject();
			}
			return null;
        }

        @Override
        protected void onPostExecute(UserSubmissions model) {
			// A cancelled task notifies no one.
			if (!isCancelled()) {
				if (model == null) {
					listener.userSubmissionsError(errorMessage);
				} else {
					listener.userSubmissionsComplete(model);
				}
			}
			// Dropping the reference after delivery means the finished task keeps nothing of the
			// Context.
			this.context = null;
        }
}
