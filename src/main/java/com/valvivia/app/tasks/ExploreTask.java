/*
 * Runs a catalogue search in the background and hands the outcome to a listener on the main
 * thread. doInBackground takes the request URL and adds an access token when one is missing. It
 * fetches and parses results through getObject, which reads the shared url field and records any
 * failure in errorMessage instead of throwing. For barcode scans it retries up to three rewritten
 * queries while the results stay empty. For plain single-word searches it also looks up a user
 * profile with the same text and appends it as a user row. onPostExecute sorts the filter facets
 * into a fixed order and then calls exploreComplete, or calls exploreError with the stored
 * message.
 */
package com.valvivia.app.tasks;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.DeadObjectException;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

import com.valvivia.app.R;
import com.valvivia.app.analytics.Analytics;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.misc.GsonSingleton;
import com.valvivia.app.misc.StaticValues;
import com.valvivia.app.misc.StringUtils;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.Pagination;
import com.valvivia.app.objects.account.Profile;
import com.valvivia.app.objects.facets.FilterFacet;
import com.valvivia.app.objects.search.SearchRow;
import com.valvivia.app.objects.search.explore.ExploreResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLException;

public class ExploreTask extends AsyncTask<String, Integer, ExploreResult> {

    /**
     * Callbacks are invoked from onPostExecute on the main thread, and the barcode and searchType
     * values passed in are echoed back unchanged. exploreComplete also echoes fetchMore, so a
     * caller can tell an appended page from a fresh search.
     */
    public interface ExploreListener {
        void exploreComplete(ExploreResult response, boolean fetchMore, boolean barcode, String searchType);
        void exploreError(String message, boolean barcode, String searchType);
    }

    /**
     * Held strongly for the task's whole life, unlike the context, and called only when the task
     * was not cancelled.
     */
    private ExploreListener listener;
    /**
     * Weakly held, so a destroyed screen can be collected while a request is still running; every
     * stage checks get() for null and stops with a null result once it is gone.
     */
    private WeakReference<Context> context;
    /**
     * Mutable state shared by doInBackground, getObject, getProfile and logRateLimitEvent:
     * getObject requests whatever URL is stored here, so each caller must set it first. getProfile
     * overwrites it with the profile URL.
     */
    private String url;
    private boolean fetchMore;
    private boolean barcode;
    private String searchString;
    /**
     * Set by the request methods on any failure and read by onPostExecute when the result is null;
     * a message written by a failed search is kept even if a later profile lookup succeeds.
     */
    private String errorMessage;
    private String searchType;

    /**
     * Only stores its arguments; the request URL is supplied later as the first argument to
     * execute.
     */
    public ExploreTask(ExploreListener listener, Context context, boolean fetchMore, boolean barcode, String searchString, String searchType) {
        this.listener = listener;
        this.context = new WeakReference<>(context);
        this.fetchMore = fetchMore;
        this.barcode = barcode;
        this.searchString = searchString;
        this.searchType = searchType;
    }

    /**
     * Orders facets by ascending priority using the boxed value's compareTo, so a lower number
     * comes first.
     */
    private static class SortFacets implements Comparator<FilterFacet> {
        @Override
        public int compare(FilterFacet o1, FilterFacet o2) {
            return (o1.getPriority()).compareTo(o2.getPriority());
        }
    }

    // removes the app token from a url before it is logged
    private static String withoutToken(String url) {
        // A null URL passes through unchanged, so the logging callers need no null check of their
        // own.
        if (url == null) {
            return null;
        }
        // Removes each "&token=" parameter up to the next ampersand, so
        // "...?q=abc&token=xyz&page=2" becomes "...?q=abc&page=2".
        return url.replaceAll("&token=[^&]*", "");
    }

    // returns the "&token=..." part of a url, or "" when it has none
    private static String tokenOf(String url) {
        // A null URL is matched as an empty string, so the method returns "" rather than throwing.
        Matcher m = Pattern.compile("&token=[^&]*").matcher(url == null ? "" : url);
        return m.find() ? m.group() : "";
    }

    /**
     * Performs a blocking GET on the url field and parses the body as an ExploreResult. It returns
     * null on every failure, cancellation or lost context, and on failure it leaves a message in
     * errorMessage. It must run off the main thread.
     */
    protected ExploreResult getObject(){
        if(!isCancelled() && context != null && context.get() != null) {
            String response = "";
            Response httpResponse = null;


            try {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                // The User-Agent is the app title from resources followed by a fixed version
                // suffix.
                headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

                Request request = new Request.Builder()
                        .url(url)
                        .headers(Headers.of(headers))
                        .get()
                        .build();

                // A synchronous call through the shared client, wrapped so that performance
                // monitoring records the request.
                httpResponse = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

                // The call can block for a long time, so cancellation and the context are checked
                // again before the response is used.
                if(isCancelled() || context == null || context.get() == null){
                    return null;
                }

                // Codes 401, 403, 404 and 429 map to fixed messages; 200 falls through to parsing;
                // any other code is handled by the default branch.
                switch (httpResponse.code()) {
                    case 401:
                        errorMessage = "You’re not allowed to access this resource.";
                        return null;
                    case 403:
                        errorMessage = "The resource you requested doesn’t exist..";
                        return null;
                    case 404:
                        errorMessage = "The resource you requested doesn’t exist.";
                        return null;
                    case 200:
                        break;
                    case 429:
                        errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                        logRateLimitEvent();
                        return null;
                    // For an unlisted code the body is read once, for a server-supplied "message"
                    // field. If it has none or cannot be parsed, the status code goes into a
                    // generic message, for example "(500)". The early return keeps the body from
                    // being read a second time below.
                    default:
                        try {
                            response = httpResponse.body().string();
                            Message message = GsonSingleton.getInstance().fromJson(response, Message.class);
                            if (message != null && message.getMessage() != null) {
                                errorMessage = message.getMessage();
                                return null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        errorMessage = "Incorrect reply from Discogs server (" + httpResponse.code() + ")";
                        return null;
                }

                //
                // parse whatever was received
                //

                response = httpResponse.body().string();
                // A 200 with an empty body is reported as a network failure instead of being
                // handed to the JSON parser.
                if(response == null || response.equals("")){
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    return null;
                }
                else if(response.contains("Your browser didn't send a complete request in time")){
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    return null;
                }
                else if(response.contains("but your current web browser is not supported on this WiFi network")){
                    errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                    return null;
                }
                else if(response.contains("cf-error-details")){
                    errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                    return null;
                }
                else if(response.contains("408 Request Time-out")){
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    return null;
                }
                // try to find an error message

                try{
                    // A successful response can still hold only an error object, so it is first
                    // parsed as Message. If the body has a shape Message cannot take, the parse
                    // throws, the inner catch swallows it and parsing goes on as ExploreResult.
                    Message message = GsonSingleton.getInstance().fromJson(response, Message.class);
                    if (message != null && message.getMessage() != null) {
                        // One known server text is replaced by a friendlier message; any other
                        // server message is shown as it is.
                        if (message.getMessage().contains("You are not allowed to view this resource")) {
                            errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                        } else {
                            errorMessage = message.getMessage();
                        }
                        return null;
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }

                // A JSON error from this parse is not caught locally but by the
                // MalformedJsonException / JsonSyntaxException handler below.
                if(!isCancelled() && context != null && context.get() != null){
                    return GsonSingleton.getInstance().fromJson(response, ExploreResult.class);
                }
                else {
                    return null;
                }
            }
            catch(MalformedJsonException | JsonSyntaxException e){
                e.printStackTrace();
                // The token is stripped before the URL goes into crash logs, and the raw body is
                // logged beside it to help diagnose the parse failure.
                FirebaseCrashlytics.getInstance().log(withoutToken(this.url));
                FirebaseCrashlytics.getInstance().log(response);
                FirebaseCrashlytics.getInstance().recordException(e);
                errorMessage = "Incorrect reply from Discogs server";
            }
            catch (EOFException | UnknownHostException | SocketException | InterruptedIOException e){
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
            catch (SSLException e){
                e.printStackTrace();
                Context ctx = context != null ? context.get() : null;
                // Only this exact exception text gets the TLS-specific resource message; every
                // other SSL failure is treated as a network loss.
                if("Connection closed by peer".equals(e.getMessage()) && ctx != null){
                    errorMessage = ctx.getString(R.string.message_tls);
                }
                else{
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                }
            }
            catch(Exception e){
                // A DeadObjectException ends the call with no message, leaving doInBackground to
                // supply the default network text.
                if(e instanceof DeadObjectException){
                    return null;
                }
                // If a body was already read and contains a maintenance or timeout page, that page
                // wins over the exception's own message.
                if(response != null && (response.contains("Your browser didn't send a complete request in time.") || response.contains("Discogs is down for a bit of maintenance."))){
                    errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience"
                    ;
                }
                else {
                    // generic catchall
                    e.printStackTrace();

                    // getMessage() can be null here; the check after the finally block replaces a
                    // null or empty message.
                    errorMessage = e.getMessage();
                }
            }
            catch (Error e){
                // An Error also returns null without a message, so the fallback after the finally
                // block is skipped.
                return null;
            }
            finally {
                // Runs on every path, including the early returns inside the try, so the response
                // body is always released once a response exists.
                if(httpResponse != null){
                    try{
                        httpResponse.body().close();
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            // Reached only through the catch blocks that do not return, and it makes sure the
            // caller never receives a blank message.
            if(errorMessage == null || errorMessage.equals("")){
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        }
        return null;
    }


    /**
     * Follows the same request, status and error handling as getObject, but targets the user
     * endpoint built from searchString and parses a Profile. It replaces the url field first, so a
     * later rate-limit log or reuse of url refers to this profile URL.
     */
    protected Profile getProfile(){
        if(!isCancelled() && context != null && context.get() != null) {
            String response = "";
            Response httpResponse = null;


            try {
                // Uri.encode escapes the search text, so a query such as "a/b" cannot change the
                // path.
                url = "https://api.valvivia.com/v3/users/" + Uri.encode(searchString);

                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/x-www-form-urlencoded");
                headers.put("User-Agent", context.get().getResources().getString(R.string.user_agent_title) + "/2.39.8");

                Request request = new Request.Builder()
                        .url(url)
                        .headers(Headers.of(headers))
                        .get()
                        .build();

                httpResponse = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(context.get()).newCall(request));

                if(isCancelled() || context == null || context.get() == null){
                    return null;
                }

                switch (httpResponse.code()) {
                    case 401:
                        errorMessage = "You’re not allowed to access this resource.";
                        return null;
                    case 403:
                        errorMessage = "The resource you requested doesn’t exist..";
                        return null;
                    case 404:
                        errorMessage = "The resource you requested doesn’t exist.";
                        return null;
                    case 200:
                        break;
                    case 429:
                        errorMessage = "Too many requests have been sent within a given time span. Please wait a moment and try again.";
                        logRateLimitEvent();
                        return null;
                    default:
                        try {
                            response = httpResponse.body().string();
                            Message message = GsonSingleton.getInstance().fromJson(response, Message.class);
                            if (message != null && message.getMessage() != null) {
                                errorMessage = message.getMessage();
                                return null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        errorMessage = "Incorrect reply from Discogs server (" + httpResponse.code() + ")";
                        return null;
                }

                //
                // parse whatever was received
                //

                response = httpResponse.body().string();
                if(response == null || response.equals("")){
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    return null;
                }
                else if(response.contains("Your browser didn't send a complete request in time")){
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    return null;
                }
                else if(response.contains("but your current web browser is not supported on this WiFi network")){
                    errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                    return null;
                }
                else if(response.contains("cf-error-details")){
                    errorMessage = "The app cannot communicate with Discogs because the WiFi network is preventing it";
                    return null;
                }
                else if(response.contains("408 Request Time-out")){
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    return null;
                }
                // try to find an error message

                try{
                    Message message = GsonSingleton.getInstance().fromJson(response, Message.class);
                    if (message != null && message.getMessage() != null) {
                        if (message.getMessage().contains("You are not allowed to view this resource")) {
                            errorMessage = "Sorry, the item you tried to view is not longer for sale. ";
                        } else {
                            errorMessage = message.getMessage();
                        }
                        return null;
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }

                if(!isCancelled() && context != null && context.get() != null){
                    return GsonSingleton.getInstance().fromJson(response, Profile.class);
                }
                else {
                    return null;
                }
            }
            catch(MalformedJsonException | JsonSyntaxException e){
                // Unlike getObject, this crash log records the URL as it is.
                FirebaseCrashlytics.getInstance().log(this.url);
                FirebaseCrashlytics.getInstance().log(response);
                FirebaseCrashlytics.getInstance().recordException(e);
                errorMessage = "Incorrect reply from Discogs server";
            }
            catch (EOFException | UnknownHostException | SocketException | InterruptedIOException e){
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
            catch (SSLException e){
                e.printStackTrace();
                Context ctx = context != null ? context.get() : null;
                if("Connection closed by peer".equals(e.getMessage()) && ctx != null){
                    errorMessage = ctx.getString(R.string.message_tls);
                }
                else{
                    errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                }
            }
            catch(Exception e){
                if(e instanceof DeadObjectException){
                    return null;
                }
                if(response != null && (response.contains("Your browser didn't send a complete request in time.") || response.contains("Discogs is down for a bit of maintenance."))){
                    errorMessage = "Discogs is down for a bit of maintenance. \n\nWe hope to restore services as soon as possible.\n\nSorry for the inconvenience"
                    ;
                }
                else {
                    // generic catchall
                    e.printStackTrace();

                    errorMessage = e.getMessage();
                }
            }
            catch (Error e){
                return null;
            }
            finally {
                if(httpResponse != null){
                    try{
                        httpResponse.body().close();
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            if(errorMessage == null || errorMessage.equals("")){
                errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
            }
        }
        return null;
    }

    /**
     * Reads the url field, so it reports whichever request set it last. Any failure is swallowed
     * so that analytics can never change the request's outcome.
     */
    private void logRateLimitEvent(){
        try{
            Bundle bundle = new Bundle();
            bundle.putString("source", withoutToken(url));
            Analytics.log("rate_limit_hit", bundle);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Expects the request URL as strings[0]. It runs the normal search unless the URL asks for
     * users, then either runs the barcode retries or adds a user profile row. It returns the
     * result, or null with errorMessage set.
     */
    @Override
    protected ExploreResult doInBackground(String... strings) {
        if(!isCancelled() && context != null && context.get() != null) {
            // The token is appended with "&", so the URL given must already contain a query
            // string.
            url = strings[0];

            try {
                // A token is added only for logged-out users and only if none is present, so a URL
                // that already carries one, such as a next-page URL, is not given two.
                if (!RealmService.isLoggedIn() && url != null && !url.contains("&token=")) {
                    url += ("&token=" + StringUtils.decode(StaticValues.pT));
                }
            } catch (Exception e) {
                // If the login check throws, the code falls back to treating the user as logged
                // out and appends the token.
                if (url != null && !url.contains("&token=")) {
                    url += ("&token=" + StringUtils.decode(StaticValues.pT));
                }
            }

            ExploreResult explore = null;

            // if a (non user search) perform specified search

            if (url != null && !url.contains("type=user")) {
                explore = getObject();
            }

            if (!isCancelled() && context != null && context.get() != null) {
                if (this.barcode) {
                    // The token is taken out once, because each retry URL is rebuilt from
                    // searchString and would otherwise lose it; "" is appended when there is none.
                    String token = tokenOf(url);

                    // Each retry runs only while the previous attempt gave no results. A null
                    // searchString makes substring throw, which the local catch absorbs, so that
                    // retry is skipped.
                    if (explore == null || explore.getResults().size() == 0) {
                        // retry without the last digit
                        try {
                            // For "0123456789012" this queries the quoted string "012345678901".
                            String s = searchString.substring(0, searchString.length() - 1);
                            url = "https://api.valvivia.com/database/search?q=%22" + Uri.encode(s) + "%22" + token;
                            explore = getObject();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (isCancelled()) {
                        return null;
                    }

                    if (context == null || context.get() == null) {
                        return null;
                    }

                    if (explore == null || explore.getResults().size() == 0) {
                        // retry without the first and last digits
                        try {
                            // For "0123456789012" this queries "12345678901", without the first
                            // and last digits.
                            String s = searchString.substring(1, searchString.length() - 1);
                            url = "https://api.valvivia.com/database/search?q=%22" + Uri.encode(s) + "%22" + token;
                            explore = getObject();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (isCancelled()) {
                        return null;
                    }

                    if (context == null || context.get() == null) {
                        return null;
                    }

                    // Inserts spaces after the first digit, before the last digit, and then at
                    // index 7 (or index 6 when the spaced string has at most 11 characters). For
                    // "0123456789012" this gives "0 12345678901 2" and then "0 12345 678901 2".
                    if (explore == null || explore.getResults().size() == 0) {
                        // retry with the digits split into groups by spaces

                        try {
                            String s = searchString;

                            // Each split has its own catch, so a string too short for one split
                            // still gets the others and is still searched.
                            try {
                                s = s.substring(0, 1) + " " + s.substring(1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                s = s.substring(0, s.length() - 1) + " " + s.substring(s.length() - 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                if (s.length() > 11) {
                                    s = s.substring(0, 7) + " " + s.substring(7);
                                } else {
                                    s = s.substring(0, 6) + " " + s.substring(6);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            url = "https://api.valvivia.com/database/search?q=%22" + Uri.encode(s) + "%22" + token;
                            explore = getObject();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (isCancelled()) {
                        return null;
                    }

                    if (context == null || context.get() == null) {
                        return null;
                    }
                } else if (searchType == null || (searchType.equals("search") && !fetchMore && (searchString == null || !searchString.contains(" ")) && (!url.contains("&type=release") && !url.contains("&type=master") && !url.contains("&type=artist") && !url.contains("&type=label")))) {
                    try {
                        Profile profile = getProfile();
                        if (profile != null) {
                            // Only a profile with a positive id is turned into a row; otherwise
                            // the search result is returned unchanged.
                            if (profile.getId() > 0) {
                                // When the search was skipped or failed, an empty result with zero
                                // pagination items is created, so the user row can be returned
                                // alone and any earlier errorMessage goes unused.
                                if (explore == null) {
                                    explore = new ExploreResult();
                                    explore.setPagination(new Pagination(0));
                                }
                                SearchRow row = new SearchRow();
                                row.setId(profile.getId());
                                row.setTitle(profile.getUsername());
                                row.setType("user");
                                row.setCover_image(profile.getAvatar_url());
                                row.setThumb(profile.getAvatar_url());
                                // The profile's fields are mapped onto the generic search row: the
                                // registration value goes into country and a positive for-sale
                                // count goes into year.
                                row.setCountry(profile.getRegistered());
                                if (profile.getNum_for_sale() > 0) {
                                    row.setYear(String.valueOf(profile.getNum_for_sale()));
                                }

                                explore.getResults().add(row);
                                // Keeps the item count in step with the added row, so a search
                                // reporting 50 items now reports 51.
                                explore.getPagination().setItems(explore.getPagination().getItems() + 1);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Gives a default message only when no earlier step set one, for example when
                // getObject returned null after an Error.
                if (explore == null) {
                    if (errorMessage == null) {
                        errorMessage = "No network found. Please make sure you're connected to the internet and try again.";
                    }
                    return null;
                } else {
                    return explore;
                }

            } else {
                return null;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(ExploreResult result) {
        if(!isCancelled()){
            if(result == null){
                listener.exploreError(errorMessage, barcode, searchType);
            }
            else{
                try{
                    // SORT Facets into preferred order
                    if(result.getFilter_facets() != null){
                        // Format, Country, Year, Genre and Style get priorities 0 to 4 and every
                        // other facet gets 10. Collections.sort is stable, so facets that share
                        // priority 10 keep the server's order.
                        for(FilterFacet filterFacet : result.getFilter_facets()){
                            if(filterFacet.getTitle().equals("Format")){
                                filterFacet.setPriority(0);
                            }
                            else if(filterFacet.getTitle().equals("Country")){
                                filterFacet.setPriority(1);
                            }
                            else if(filterFacet.getTitle().equals("Year")){
                                filterFacet.setPriority(2);
                            }
                            else if(filterFacet.getTitle().equals("Genre")){
                                filterFacet.setPriority(3);
                            }
                            else if(filterFacet.getTitle().equals("Style")){
                                filterFacet.setPriority(4);
                            }
                            else{
                                filterFacet.setPriority(10);
                            }
                        }
                    }
                    // Any exception while sorting is caught, so the result is still delivered
                    // unsorted.
                    Collections.sort(result.getFilter_facets(), new SortFacets());
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                listener.exploreComplete(result, fetchMore, barcode, searchType);
            }
        }
        // Drops the context reference once the result has been delivered.
        context = null;
    }

}
