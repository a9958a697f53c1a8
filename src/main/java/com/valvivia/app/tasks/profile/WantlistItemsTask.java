/*
 * Fetches a single wantlist release from a URL on a background thread and reports the result to a
 * listener on the UI thread. doInBackground stores the first argument as the URL and calls
 * getObject, which performs a GET request. getObject turns status codes and known non-JSON pages
 * into user-facing text in errorMessage; otherwise it parses the body into a Release using a
 * custom date deserializer. errorMessage is shared state: getObject sets it, doInBackground fills
 * a default when it is still null, and onPostExecute uses its text to choose the empty or error
 * callback. The Context is held weakly and checked between steps, so work stops early once it is
 * cleared or the task is cancelled.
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
import com.valvivia.app.objects.account.wantlist.Release;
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
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLException;

public class WantlistItemsTask extends AsyncTask<String, Integer, Release> {

	/**
	 * Held through a WeakReference so the task does not keep the caller's Context from being
	 * collected; each null check after this returns null once it is cleared.
	 */
	private WeakReference<Context> context;
	private WantlistItemListener listener;
	private String url;
	/**
	 * Failure text written by getObject and read by doInBackground and onPostExecute; it stays
	 * null on success.
	 */
	private String errorMessage;
	
	public WantlistItemsTask(WantlistItemListener listener, Context context) {
		this.listener = listener;
		this.context = new WeakReference<Context>(context);
	}

    /**
     * Exceptions from analytics are printed and swallowed, so logging a 429 can never change the
     * task's result.
     */
    private void logRateLimitEvent() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("source", this.url);
            Analytics.log("rate_limit_hit", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Returns a Release only for a 200 reply whose body is not a recognised error page and parses
	 * as JSON; every other path returns null, normally after setting errorMessage.
	 */
	protected Release getObject() {
		String reply = "";
		Release result = null;
		Response response = null;
        
        try {
        	if (isCancelled()) return null;
			if (this.context == null || this.context.get() == null) return null;
        	Map<String,String> content = new HashMap<>();
    	    content.put("Content-Type", "application/x-www-form-urlencoded");
    	    content.put("User-Agent", this.context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
    	    Headers headers = Headers.of(content);
          	Request request = new Request.Builder().url(this.url).headers(headers).get().build();
          	// Blocking call on the calling thread; reached only through doInBackground, so it runs
          	// off the UI thread.
          	response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(this.context.get()).newCall(request));

			if (isCancelled()) return null;
			if (this.context == null || this.context.get() == null) return null;

            int responseCode = response.code();

            // 429, 401 and 404 each return early with their own message; any other non-200 code
            // gets a generic message that includes the code, e.g. 500 gives "Incorrect reply from
            // Discogs server (500)".
            if (responseCode == 429) {
                this.errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                logRateLimitEvent();
                return null;
            } else if (responseCode == 401) {
                this.errorMessage = "You’re not allowed to access this resource.";
                return null;
			} else if (responseCode == 404) {
                try {
                	// e.g. That release does not exist in the user's wantlist.
                	Message discogMessage = GsonSingleton.getInstance().fromJson(response.body().string(), Message.class);
		    		if (discogMessage != null && discogMessage.getMessage() != null) {
		    			this.errorMessage = discogMessage.getMessage();
		    		} else {
		    			this.errorMessage = "Could not find the requested item.";
		    		}
		    	} catch(Exception e) {
		    		this.errorMessage = "Could not find the requested item.";
		    	}
		    	return null;
			} else if (responseCode != 200 && responseCode != 404) {
                this.errorMessage = "Incorrect reply from Discogs server (" + responseCode + ")";
                return null;
            }

			// Read only after the status checks, because an OkHttp body can be consumed once and
			// the 404 branch reads it itself.
			reply = response.body().string();
			 
			Gson gson;

            if (reply != null && !reply.equals("")) {
	            
				// A 200 reply may still be an HTML timeout, captive-portal or Cloudflare page, so
				// the text is matched for known markers before any JSON parsing.
				if (reply.contains("Your browser didn't send a complete request in time")) {
            		this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
					return null;
	            } else if (reply.contains("but your current web browser is not supported on this WiFi network")) {
	            	this.errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
	            	return null;	            
	            } else if (reply.contains("cf-error-details")) {
	            	this.errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
	            	return null;
				} else if (reply.contains("408 Request Time-out")) {
                    this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
					return null;
				} else {

					if (isCancelled()) return null;
					if (this.context == null || this.context.get() == null) return null;

		            // build Gson object with date deserializer
		            GsonBuilder builder = new GsonBuilder();
		            JsonDeserializer<Date> dateDeserializer = new JsonDeserializer<Date>() {
		                // The Z pattern expects a numeric offset such as +0000; a date that fails
		                // to parse becomes null instead of failing the whole Release.
		                final DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		                @Override
		                public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		                    try {
		                        return df.parse(json.getAsString());
		                    } catch (ParseException e) {
		                        return null;
		                    }
		                }
		            };
		            builder.registerTypeAdapter(Date.class, dateDeserializer);
		            gson = builder.create();

		    	   try {
		    		   
		    		   // A JSON object with a message field is treated as a server-side error even
		    		   // on 200; parse exceptions here are only printed so the Release parse below
		    		   // still runs.
		    		   Message discogMessage = gson.fromJson(reply, Message.class);
		    		
			    		if (discogMessage != null && discogMessage.getMessage() != null) {
			    			if (discogMessage.getMessage().contains("You are not allowed to view this resource")) {
                                this.errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                            } else {
                                this.errorMessage = discogMessage.getMessage();
                            }
			    			return null;
			    		}
			    		
			    	} catch(Exception e) {
                        e.printStackTrace();
		    	    }

                    if (isCancelled()) return null;
                    if (this.context == null || this.context.get() == null) return null;

    		    	// A JsonSyntaxException from this parse lands in the first catch, which
    		    	// records the URL and raw body in Crashlytics.
    		    	result = gson.fromJson(reply, Release.class);
    		    	return result;
		    	}
            } else {
            	this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            	return null;
            }
        
        } catch (MalformedJsonException|JsonSyntaxException e) {
        	FirebaseCrashlytics.getInstance().log(this.url);
        	FirebaseCrashlytics.getInstance().log(reply);
        	FirebaseCrashlytics.getInstance().recordException(e);
        	this.errorMessage = "Incorrect reply from Discogs server";
        } catch (EOFException|InterruptedIOException|SocketException|UnknownHostException e) {
            this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        } catch (SSLException e) {
            e.printStackTrace();
            String message = e.getMessage();
            // The TLS resource message needs a live Context; without one the generic network
            // message is used.
            Context ctx = this.context == null ? null : this.context.get();
            if ("Connection closed by peer".equals(message) && ctx != null){
                this.errorMessage = ctx.getString(R.string.message_tls);
            } else {
                this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        } catch (Exception e) {
		// DeadObjectException returns null without a message, leaving doInBackground to supply the
		// default.
		if (!(e instanceof DeadObjectException)) {
		    	 if (reply != null) {
					// reply is non-null here because it starts as "", so this branch is taken for
					// every exception except DeadObjectException.
					if (reply.contains("Your browser didn't send a complete request in time.") || reply.contains("Discogs is down for a bit of maintenance.")) {
					    this.errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
					} else {
						e.printStackTrace();
					    this.errorMessage = e.getMessage();
					}
		    	 } else {
		    		 e.printStackTrace();
		    		 this.errorMessage = e.getMessage();
		    	 }
		} else {
			return null;
		}

        } catch (Error e) {
        	return null;
        } finally {

        	// Runs on every path, including early returns, so the response body is always released
        	// once a response exists.
        	if (response != null) {
	        	try {
	        		response.body().close();
	        	} catch (Exception e) {
	        		e.printStackTrace();
	        	}
        	}
        }

		// Guarantees a non-empty message after any catch, e.g. an exception whose getMessage()
		// returns null.
		if (this.errorMessage == null || this.errorMessage.equals("")) {
			this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
		}
		
        return null;
	}

	@Override
	protected Release doInBackground(String... args) {
    	
    	if (isCancelled()) return null;
		if (this.context == null || this.context.get() == null) return null;
		
		// Only the first argument is used; calling execute with no arguments throws
		// ArrayIndexOutOfBoundsException here.
		this.url = args[0];
		Release result = getObject();
		
		// Covers null results with no message, such as cancellation, a cleared Context or a caught
		// Error, so the listener always receives some text.
		if (result == null) {
			if (this.errorMessage == null) {
				this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
			}
			return null;
		}
		
		if (isCancelled()) return null;
		if (this.context == null || this.context.get() == null) return null;

		return result;
	}
	
	@Override
    protected void onPostExecute(Release result) {
		if (isCancelled()) return;
		if (result == null) {
			// Exact match against the server's 404 message; only that text is reported as an empty
			// wantlist item rather than an error.
			if (this.errorMessage != null && this.errorMessage.equals("That release does not exist in the user's wantlist.")) {
				this.listener.wantlistItemEmpty();
			} else {
				this.listener.wantlistItemError(this.errorMessage);
			}
		} else {
			// An exception thrown by the listener's own completion callback is redirected to the
			// error callback, where errorMessage is normally still null.
			try {
				this.listener.wantlistItemComplete(result);	
			} catch (Exception e) {
				this.listener.wantlistItemError(this.errorMessage);
			}
		}
		// Drops the Context reference after the result is delivered.
		this.context = null;
    }
	
	/**
	 * Implemented by the caller; at most one of these is invoked per task, from onPostExecute,
	 * except when the completion callback throws and the error callback follows.
	 */
	public interface WantlistItemListener {
		void wantlistItemComplete(Release result);
		void wantlistItemEmpty();
		void wantlistItemError(String message);
	}

}
