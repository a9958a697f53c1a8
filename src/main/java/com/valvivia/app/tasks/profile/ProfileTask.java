/*
 * Loads a user profile on a background thread and, when self is true, adds counts of orders,
 * purchases, wants, cart items and pending seller and buyer offers. doInBackground checks the
 * username, then sets the shared url field before each call to getObject. getObject sends a GET to
 * that url, turns status codes, body text and exceptions into an error message, and returns the
 * parsed object or null. The task stops between requests once it is cancelled. onPostExecute
 * passes either the profile or the error message and url to the ProfileListener, then drops the
 * context reference.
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
import com.valvivia.app.database.realm.objects.profile.user.Profile;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.account.inventory.InventoryWants;
import com.valvivia.app.objects.account.offers.Offers;
import com.valvivia.app.objects.account.orders.Orders;
import com.valvivia.app.objects.account.orders.Purchases;
import com.valvivia.app.objects.marketplace.cart.CartCount;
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
 * Takes the username as the first execute argument and produces a Profile, or null when the
 * profile itself could not be loaded.
 */
public class ProfileTask extends AsyncTask<String, Integer, Profile>
{  
    private String username;
    /**
     * Written by getObject and never reset between its calls. It reaches the listener only when
     * the profile is null, so a failed count request leaves a message here that is never reported.
     */
    private String errorMessage;
    private ProfileListener listener;
    /**
     * Weak, so a pending task does not keep the caller's Context alive. getObject reads it for the
     * user agent string and the HTTP client, and onPostExecute clears it.
     */
    private WeakReference<Context> context;
    /**
     * Input to getObject and output to the listener: each step assigns it just before calling
     * getObject, and it is passed back with profileError.
     */
    private String url;
    /**
     * Chooses the follow-up requests: the full set of counts when true, only the wants count when
     * false.
     */
    private boolean self;

    public ProfileTask(ProfileListener listener, Context context, boolean self)
    {
    	this.listener = listener;
        this.context = new WeakReference<>(context);
        this.self = self;
    }
    /**
     * Reports the url that got a 429. It is wrapped in its own try so an analytics failure cannot
     * change how the request is handled.
     */
    private void logRateLimitEvent() {
        try {
            Bundle params = new Bundle();
            params.putString("source", this.url);
            Analytics.log("rate_limit_hit", params);
        } catch (Exception e) { e.printStackTrace(); }
    }
    
    /**
     * Blocks while the request runs, so it is only called from doInBackground. The type string
     * picks the class the body is parsed into; callers cast the result to that class. A null
     * return means failure, and errorMessage holds the reason.
     */
    protected Object getObject(String type)
    {
    	Response response = null;
    	// Starts empty so the checks and handlers below can read it even when the request fails
    	// before a body arrives. For example, an UnknownHostException thrown by execute leaves it
    	// "".
    	String string = "";
    	try
    	{                          
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");
            headers.put("Accept", "application/vnd.discogs.v2.html+json");
            Request request = new Request.Builder()
                  .url(this.url)
                  .headers(Headers.of(headers))
                  .get()
                  .build();
            
            // Runs synchronously on the calling thread through the shared client, wrapped for
            // Firebase Performance network tracing.
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

            int code = response.code();           
            // The body is read once here; every later check and the parse all reuse this string.
            string = response.body().string();
            
            // A parse failure inside this block is kept, and control falls through to the body
            // checks below; a JSON syntax failure that none of them explains goes to the outer
            // handler. Every non-200 code returns here, so those checks see only a 200 response
            // that could not be parsed or had an unknown type.
            JsonSyntaxException parseError = null;
            try
            {
                if(code == 200)
                {	
                    if (type.equals("profile"))
                    {
                        return GsonSingleton.getInstance().fromJson(string, Profile.class);
                    }
                    else if (type.equals("orders"))
                    {
                        return GsonSingleton.getInstance().fromJson(string, Orders.class);
                    }
                    else if (type.equals("purchases"))
                    {
                        return GsonSingleton.getInstance().fromJson(string, Purchases.class);
                    }
                    else if (type.equals("cart_count"))
                    {
                        return GsonSingleton.getInstance().fromJson(string, CartCount.class);
                    }
                    else if (type.equals("offers"))
                    {
                        return GsonSingleton.getInstance().fromJson(string, Offers.class);
                    }
                    else if (type.equals("inventoryWants"))
                    {
                        return GsonSingleton.getInstance().fromJson(string, InventoryWants.class);
                    }
                }
                else if (code == 429)
                {
                    this.errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                    logRateLimitEvent();
                    return null;
                }
                else if (code == 401)
                {
                    this.errorMessage = "Could not authorize user";
                    return null;
                }
                else if (code == 404)
                {
                    this.errorMessage = "The resource you requested doesn’t exist.";
                    return null;
                }
                else if (code != 200)
                {
                    // Catches every code the branches above do not name, putting the number in the
                    // message, e.g. a 503 gives "(503)".
                    this.errorMessage = "Incorrect reply from Discogs server (" + code + ")";  
                    return null;
                }
            }
            catch (JsonSyntaxException e)
            {
                parseError = e;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // Recognises non-JSON replies by text markers, in order, and the first match sets the
            // message. These branches set a message but do not return, so they end up at the
            // default check below, which keeps what they wrote.
            if (string == null || string.equals("")) 
            {
                this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";    
            }
            else if (string.contains("Your browser didn't send a complete request in time"))
            {
                this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
            else if (string.contains("but your current web browser is not supported on this WiFi network"))
            {
                this.errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
            }            
            else if (string.contains("cf-error-details"))
            {
                this.errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
            }                     
            else if (string.contains("408 Request Time-out"))
            {
                this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            } 
            else
            {   
                try
                {
                    // Tries the body as an API error object. A parsed object with a non-null
                    // message ends the call with that text. Otherwise control goes on, and the
                    // saved parse error, if any, is thrown.
                    Message message = GsonSingleton.getInstance().fromJson(string, Message.class);
                    if (message != null && message.getMessage() != null)
                    { 
                        if (message.getMessage().contains("You are not allowed to view this resource"))
                        {
                            this.errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                        }
                        else
                        {
                            this.errorMessage = message.getMessage();
                        }
                        return null;
                    }
                }
                catch(Exception ex)
                {
                    ex.printStackTrace();
                }
                if (parseError != null)
                {
                    // Sends the original 200-response parse failure to the handler below, which
                    // logs the raw body to Crashlytics.
                    throw parseError;
                }
            }     
    	}            
        catch(MalformedJsonException | JsonSyntaxException e) 
        {
            // Logs the raw body alongside the exception so the failing response can be seen in the
            // crash report.
            FirebaseCrashlytics.getInstance().log(string);
            FirebaseCrashlytics.getInstance().recordException(e);
            this.errorMessage = "Incorrect reply from Discogs server";
            return null;
        }
        catch(EOFException | SocketException | UnknownHostException e) 
        {
            this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            return null;
        }        
        catch(SSLException e) 
        {
            e.printStackTrace();
            Context ctx = context.get();
            // Only this exact exception message, and only while the Context is still alive, gets
            // the localized TLS text. Any other SSL failure is treated as no network.
            if ("Connection closed by peer".equals(e.getMessage()) && ctx != null)
            {
                this.errorMessage = ctx.getString(R.string.message_tls);
            }
            else
            {
                this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
            return null;
        }
        catch(InterruptedIOException e) 
        {
            // Interrupted request: fall through to the default error message
        }            
        catch(Exception e)
        {
            // Returns at once without setting a message, so it also skips the default check below.
            // The listener may then receive whatever errorMessage held before, possibly null.
            if(e instanceof DeadObjectException)
            {
                // The remote process is gone; nothing to report
                return null;
            }
            else if (string != null && (string.contains("Your browser didn't send a complete request in time.") || string.contains("Discogs is down for a bit of maintenance.")))
            {
                this.errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience";
            }
            else
            {
                e.printStackTrace();
                this.errorMessage = e.getMessage();
            }
        } 
        catch(Error e) 
        {
            // Also returns without setting a message and skips the default check.
            return null;
        }   
        finally
        {
            try 
            {
                // Runs on every path, returns included. A failure while closing is only printed,
                // so it cannot replace the result.
                if (response != null)
                {
                    response.body().close();
                }
            } 
            catch(Exception e) 
            {
                e.printStackTrace();
            }
        }  

        // Reached after an interrupted request, after a plain exception, or after a 200 response
        // that neither parsed nor explained itself. For example, type "foo" with body "{}": no
        // type branch returns, Message has a null message, parseError is null, so this sets the
        // no-network text.
        if (this.errorMessage == null || this.errorMessage.equals(""))
        {
        	this.errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
        }
                
        return null;
    }  
    
    @Override
    protected Profile doInBackground(String... profile)
    { 
        // Only the first argument is used; an execute call with no arguments would fail on this
        // index.
        this.username = profile[0];

        // Rejects a missing Context and a null, empty or "null" username (in any case, e.g.
        // "NULL") before any request. On that path url and errorMessage stay null, and both go to
        // profileError.
        if (isCancelled() || this.context == null || this.context.get() == null || this.username == null || this.username.isEmpty() || this.username.toLowerCase().equals("null"))
        {
            return null;
        }
        
        Profile mProfile;   
        
        url = "https://api.valvivia.com/v3/users/" + this.username;   

        // The profile request comes first because both branches below need a loaded profile; the
        // non-self branch also needs its id.
        mProfile = (Profile) getObject("profile");

        // Each later request is skipped once cancel has been called; AsyncTask then calls
        // onCancelled rather than onPostExecute, so the null result is never delivered.
        if (isCancelled())
        {
            return null;
        }
        
        // Retrieve the number of orders, purchases and inventory watches
        if (mProfile != null && this.self) 
        {               
        	// Get the orders
        	try
            {
        		// Asks for one entry per page because only the total from the pagination block is
        		// used. For example, a pagination item count of 12 becomes num_orders 12.
        		url = "https://api.valvivia.com/marketplace/orders?per_page=1&status=All";

                Orders orders = (Orders) getObject("orders");
                
                if (orders != null) 
                {
                	mProfile.setNum_orders(orders.getPagination().getItems());
            	}
                else
                {
                	mProfile.setNum_orders(0);
                }
            } 
            catch (Exception e) 
            {
            	mProfile.setNum_orders(0);
                e.printStackTrace();
            }

            if (isCancelled())
            {
                return null;
            }
                
            // Get the purchases
            try
            {
                url = "https://api.valvivia.com/marketplace/purchases?per_page=1&status=All";
               
                Purchases purchases = (Purchases) getObject("purchases");
                
                if (purchases != null) 
                {
                	mProfile.setNum_purchases(purchases.getPagination().getItems());
            	}
                else
                {
                	mProfile.setNum_purchases(0);
                }
            } 
            catch (Exception e) 
            {
            	mProfile.setNum_purchases(0);
                e.printStackTrace();
            }

            if (isCancelled())
            {
                return null;
            }
                
            // Get the inventory
            try
            {
                url = "https://api.valvivia.com/marketplace/mywants?per_page=1";
            	
                InventoryWants inventoryWants = (InventoryWants) getObject("inventoryWants");
                
                if (inventoryWants != null) 
                {
                	mProfile.setNum_i_want(inventoryWants.getPagination().getItems());
            	}
                else
                {
                	mProfile.setNum_i_want(0);
                }
            } 
            catch (Exception e) 
            {
            	mProfile.setNum_i_want(0);
                e.printStackTrace();
            }

            if (isCancelled())
            {
                return null;
            }
            
            // Get the number of items in cart
            try
            {
                // Unlike the other counts, this one is read from the response's own field, not
                // from pagination.
                url = "https://api.valvivia.com/cart/count";
                
                CartCount cartCount = (CartCount) getObject("cart_count");
                
                if (cartCount != null) 
                {
                    mProfile.setNum_cart(cartCount.getCart_count());
                }
                else
                {
                    mProfile.setNum_cart(0);
                }
            } 
            catch (Exception e) 
            {
            	mProfile.setNum_cart(0);
                e.printStackTrace();
            }
            
            if (isCancelled())
            {
                return null;
            }
            
            // Get the pending offers
            try
            {
                // Both offer requests use type "offers"; only the url decides whether the count is
                // stored as the seller or the buyer total.
                url = "https://api.valvivia.com/offers/seller?per_page=1&status=Pending";
            	
                Offers offers = (Offers) getObject("offers");
                
                if (offers != null) 
                {
                    mProfile.setNum_offers(offers.getPagination().getItems());
                }
                else
                {
                    mProfile.setNum_offers(0);
                }
            } 
            catch (Exception e) 
            {
                mProfile.setNum_offers(0);
                e.printStackTrace();
            }
            
            if (isCancelled())
            {
                return null;
            }
            
            // Get the pending offers
            try
            {
                url = "https://api.valvivia.com/offers/buyer?per_page=1&status=Pending";
                
                Offers offers = (Offers) getObject("offers");
                
                if (offers != null) 
                {
                    mProfile.setNum_offers_buyer(offers.getPagination().getItems());
                }
                else
                {
                    mProfile.setNum_offers_buyer(0);
                }
            } 
            catch (Exception e) 
            {
                mProfile.setNum_offers_buyer(0);
                e.printStackTrace();
            }
            
            if (isCancelled())
            {
                return null;
            }
        }
        else if (mProfile != null && !this.self)
        {
            // Get the inventory
            try
            {
                // Keyed by the loaded profile's id, so it can only run after the profile request
                // has succeeded.
                url = "https://api.valvivia.com/marketplace/mywants?per_page=1&seller_uid=" + mProfile.getId();
                
                InventoryWants inventoryWants = (InventoryWants) getObject("inventoryWants");
                
                if (inventoryWants != null) 
                {
                    mProfile.setNum_i_want(inventoryWants.getPagination().getItems());
                }
                else
                {
                    mProfile.setNum_i_want(0);
                }
            } 
            catch (Exception e) 
            {
                mProfile.setNum_i_want(0);
                e.printStackTrace();
            }
        }

        // Returned even when some counts failed; those counts are then 0, not absent.
        return mProfile;
    }

    @Override
    protected void onPostExecute(Profile mProfile)
    {
    	// Runs on the main thread. A cancelled task notifies neither callback.
    	if (!isCancelled())
    	{                  
            if (mProfile == null)
            {                
                // Hands over the last error text and url. After a failed profile request the url
                // is the profile address, because no later request runs.
                listener.profileError(this.errorMessage, this.url);
            }        	
            else
            {
            	listener.profileComplete(mProfile);
            }
        }
        // Dropped after delivery, so later getObject calls on this instance would fail on the
        // missing Context.
        this.context = null; 
    }
    
    /**
     * Implemented by the caller. Exactly one of the two methods is called per finished,
     * non-cancelled run.
     */
    public interface ProfileListener 
    { 
        public void profileComplete(Profile myProfile);
        public void profileError(String errorMessage, String url);
    }
}
