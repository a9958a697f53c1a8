/*
 * Pulls the logged-in user's identity, profile, collection and wantlist from the remote API on a
 * background job thread and stores the two lists in Realm. onHandleWork builds the Gson instance,
 * then calls syncIdentity, syncProfile and, depending on the intent's "type" extra and on cached
 * state, syncCollection and syncWantlist, in that order. Each later step reads the identity and
 * profile fields that the earlier steps set. The two list syncs page through results 250 at a time
 * into a temporary Realm, then swap that data into the target Realm in one pair of transactions.
 * Progress, messages, failures and the final outcome are broadcast to SyncBackgroundReceiver as
 * Intent extras, and the stop callbacks set the volatile cancelled flag, which the steps check.
 */
package com.valvivia.app.misc.synchronizing;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.JobIntentService;

import com.valvivia.app.R;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.Format;
import com.valvivia.app.database.realm.objects.profile.Genre;
import com.valvivia.app.database.realm.objects.profile.Label;
import com.valvivia.app.database.realm.objects.profile.Release;
import com.valvivia.app.database.realm.objects.profile.Style;
import com.valvivia.app.database.realm.objects.profile.collection.Collection;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionFilters;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionNote;
import com.valvivia.app.database.realm.objects.profile.user.Identity;
import com.valvivia.app.database.realm.objects.profile.user.Profile;
import com.valvivia.app.database.realm.objects.profile.wantlist.Wantlist;
import com.valvivia.app.database.realm.objects.profile.wantlist.WantlistFilters;
import com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance;
import com.valvivia.app.misc.DateUtils;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.search.release.Artist;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Handles each enqueued Intent on JobIntentService's worker thread, so the blocking network and
 * Realm calls below run off the main thread; the fields below carry state from one sync step to
 * the next.
 */
public class SyncBackgroundService extends JobIntentService {

    /**
     * Unique job ID for this service.
     */
    public static final int JOB_ID = 1;

    /**
     * Action string for every broadcast; each publish method also sets the explicit receiver
     * class, so delivery is addressed to SyncBackgroundReceiver.
     */
    private final String NOTIFICATION = "com.valvivia.app.misc.synchronize.SyncBackgroundReceiver";

    /**
     * Set by syncIdentity; its username builds every per-user URL, and onHandleWork stops with a
     * failure when it is still null.
     */
    private Identity identity;
    /**
     * Set by syncProfile; its collection and wantlist counts drive the first progress message and
     * the decision whether the wantlist needs syncing.
     */
    private Profile profile;
    /**
     * Built in onHandleWork before any sync step runs, with the custom Artist, Date and Release
     * adapters.
     */
    private Gson gson;
    /**
     * Set when the service or its job is stopped. The paging loops check it and return before the
     * swap, and the run then ends with publishCancelled.
     */
    private volatile boolean cancelled = false;
    /**
     * Number of instances in the stored wantlist, read before syncing; it stays null when no
     * stored wantlist is found, and with no type extra that makes onHandleWork skip syncWantlist.
     */
    private Integer wantlistSize = null;
    /**
     * date_added of the newest stored wantlist instance, compared in syncWantlist with the first
     * instance of the current page.
     */
    private Date latestAddedToWantlist = null;
    /**
     * "type" extra of the work intent; null means automatic mode, while a non-null value syncs
     * only the list whose name it equals ("collection" or "wantlist").
     */
    private String type;

    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void enqueueWork(Context context, Intent work) {
        // All work for this class is enqueued under the same JOB_ID, as JobIntentService expects
        // for one service class.
        enqueueWork(context, SyncBackgroundService.class, JOB_ID, work);
    }

    /**
     * Reused by every publish method, each of which replaces it with a new Intent; the
     * onHandleWork parameter of the same name shadows it.
     */
    Intent intent;

    public SyncBackgroundService() {
    }

    /**
     * Performs a blocking GET and returns the whole body as a string. Any exception is rethrown
     * unchecked. The body is closed in every case.
     */
    private String getData(String URL) {
        Response response
                = null;
        try {
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("Content-Type", "application/x-www-form-urlencoded");
            // The User-Agent is the app title resource plus the installed versionName; if the
            // version lookup fails, tokenGetVersion returns null and concatenation appends the
            // text "null".
            headerMap.put("User-Agent", getResources().getString(R.string.user_agent_title) + "/" + tokenGetVersion());

            Request request = new Request.Builder().url(URL).headers(Headers.of(headerMap)).get().build();
            // Runs synchronously on the job thread through the Firebase Performance wrapper around
            // the shared OkHttp client.
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(getApplicationContext()).newCall(request));
            // The status code is not checked, so an error response's body is returned like any
            // other; callers first try to parse it as a Message to spot API errors.
            return response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally{
            if(response != null){
                try {
                    // Closes the body even after string() has read it, and also when string()
                    // threw.
                    response.body().close();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Requests garbage collection, broadcasts "cancelled" as true and stops the service;
     * onHandleWork calls it once at the end of a run in which the cancelled flag was set.
     */
    private void publishCancelled() {

        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
        }

        intent = new Intent(NOTIFICATION);

        //Send the data collected to the receiver
        intent.setClass(this, SyncBackgroundReceiver.class);
        intent.putExtra("cancelled", true);

        sendBroadcast(intent);
        stopSelf();
    }

    /**
     * Sent after each later collection page is appended to the temporary Realm, so the receiver
     * hears of every page stored.
     */
    private void publishCollection() {

        intent = new Intent(NOTIFICATION);

        //Send the data collected to the receiver
        intent.setClass(this, SyncBackgroundReceiver.class);
        intent.putExtra("type", "collection");

        sendBroadcast(intent);
    }

    /**
     * Sent at the end of onHandleWork whenever the cancelled flag is not set, including runs in
     * which a list step has already published a failure, because those steps return to
     * onHandleWork and do not end it.
     */
    private void publishComplete() {

        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
        }
        intent = new Intent(NOTIFICATION);

        //Send the data collected to the receiver
        intent.setClass(this, SyncBackgroundReceiver.class);
        intent.putExtra("finished", true);

        sendBroadcast(intent);
        stopSelf();
    }

    /**
     * The firebase flag chooses whether the exception is also recorded to Crashlytics; the
     * exception itself travels as a Serializable extra. stopSelf does not end the calling method,
     * so each caller returns on its own.
     */
    private void publishFailure(Exception e, boolean firebase) {

        if (firebase) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        e.printStackTrace();

        intent = new Intent(NOTIFICATION);

        //Send the data collected to the receiver
        intent.setClass(this, SyncBackgroundReceiver.class);
        intent.putExtra("error", e);

        sendBroadcast(intent);

        stopSelf();
    }

    /**
     * Broadcasts a Message parsed from a response without stopping the run; the identity and
     * profile steps use it, while the list steps treat a message as a failure.
     */
    private void publishMessage(Message message) {

        intent = new Intent(NOTIFICATION);

        //Send the data collected to the receiver
        intent.setClass(this, SyncBackgroundReceiver.class);
        intent.putExtra("message", message);

        sendBroadcast(intent);
    }

    /**
     * Progress broadcast with a page counter; the list syncs send current and max as 0 when a list
     * finishes without error.
     */
    private void publishUpdate(String text, int current, int max) {

        intent = new Intent(NOTIFICATION);

        //Send the data collected to the receiver
        intent.setClass(this, SyncBackgroundReceiver.class);
        intent.putExtra("text", text);
        intent.putExtra("current", current);
        intent.putExtra("max", max);

        sendBroadcast(intent);
    }

    private void publishWantlist() {

        intent = new Intent(NOTIFICATION);

        //Send the data collected to the receiver
        intent.setClass(this, SyncBackgroundReceiver.class);
        intent.putExtra("type", "wantlist");

        sendBroadcast(intent);
    }

    /**
     * Returns false only when a stored collection has a sync date, the server answers 304 to a
     * conditional request, and the collection Realm holds at least one Genre or Style; every other
     * outcome, including any exception, returns true.
     */
    private boolean shouldSyncCollection() {
        Realm realm = Realm.getInstance(RealmService.getCollectionConfiguration());
        Date collectionEtag = null;
        boolean dataEmpty = false;

        try {

            Collection collection = realm.where(Collection.class).equalTo("username", identity.getUsername()).findFirst();
            if (collection != null) {
                collectionEtag = collection.getDateSynced();
            }
            // With both Genre and Style empty, the stored data is treated as missing, so even a
            // 304 answer leads to a full sync.
            if (realm.where(Genre.class).count() == 0 && realm.where(Style.class).count() == 0) {
                dataEmpty = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }

        if (collectionEtag != null) {

            Response collectionIndexResp = null;
            try {
                Map<String, String> headerMap = new HashMap<>();
                headerMap.put("Content-Type", "application/x-www-form-urlencoded");
                headerMap.put("User-Agent", getResources().getString(R.string.user_agent_title) + "/" + tokenGetVersion());
                // Sends the last sync date through DateUtils as If-Modified-Since, so an unchanged
                // collection can be answered with 304.
                headerMap.put("If-Modified-Since", DateUtils.formatToRFC7231(collectionEtag));

                // per_page=1 keeps the response small, since only the status code is used.
                Request collectionIndexReq = new Request.Builder().url("https://api.valvivia.com/users/" + identity.getUsername() + "/collection/folders/0/releases?per_page=1&sort=added&sort_order=desc").headers(Headers.of(headerMap)).get().build();

                collectionIndexResp = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(getApplicationContext()).newCall(collectionIndexReq));

                if (collectionIndexResp.code() == 304) {

                    if (!dataEmpty) {
                        return false;
                    } else {
                        return true;
                    }

                } else {
                    return true;
                }
            } catch (Exception e) {
                // A network or parse error falls through to return true, so a failed check leads
                // to a sync rather than a skip.
                e.printStackTrace();
            } finally {
                if (collectionIndexResp != null) {
                    try {
                        collectionIndexResp.body().close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return true;
    }

    private void syncCollection() {

        // Deletes any temporary Realm left by an earlier run so that only pages fetched now reach
        // the swap.
        Realm.deleteRealm(RealmService.getTempConfiguration());
        Realm realmTemp = Realm.getInstance(RealmService.getTempConfiguration());
        // The first page estimate comes from the profile count: 600 items give 600 / 250 = 2, plus
        // 1, so "Page 1 of 3"; later messages use the server's own page counts. This needs profile
        // non-null, which onHandleWork ensures.
        publishUpdate("Fetching user collection. Page 1 of " + ((profile.getNum_collection() / 250) + 1), 1, ((profile.getNum_collection() / 250) + 1));

        // Newest first, 250 per page; only this first URL is built here, later pages follow the
        // pagination next links.
        String url = "https://api.valvivia.com/users/" + identity.getUsername() + "/collection/folders/0/releases?per_page=250&sort=added&sort_order=desc";
        Collection collection = null;
        String response = "";

        Exception ex = null;
        Collection realmCollection = null;

        try {

            if (cancelled) {
                realmTemp.close();
                return;
            }

            response = getData(url);
            if (response == null) {
                publishFailure(new SynchronizationException("Error synchronizing your collection", new Exception("No data for " + url)), true);
                realmTemp.close();
                return;
            }

            // A body that parses as a Message with a non-null message is an API error; it is
            // published with firebase false, so it is not recorded to Crashlytics. A body that
            // fails to parse as a Message is ignored here.
            try {
                Message message = gson.fromJson(response, Message.class);
                if (message != null) {
                    if (message.getMessage() != null) {
                        realmTemp.close();
                        publishFailure(new SynchronizationException(message.getMessage(), new Exception(message.getMessage())), false);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            collection = gson.fromJson(response, Collection.class);

            if (collection == null) {
                publishFailure(new SynchronizationException("Error synchronizing your collection", new Exception("No data for " + url)), true);
                realmTemp.close();
                return;
            }
            // The username lets shouldSyncCollection and onHandleWork find this collection later,
            // and the sync date becomes the next If-Modified-Since value.
            collection.setUsername(profile.getUsername());
            collection.setDateSynced(new Date());

            // Filters are taken from the current collection realm and copied out as unmanaged
            // objects. This lets them outlive collectionRealm and survive the delete that the swap
            // performs later.
            Realm collectionRealm = Realm.getInstance(RealmService.getCollectionConfiguration());
            CollectionFilters filters = collectionRealm.where(CollectionFilters.class).findFirst();

            if (filters != null) {

                collection.setFilters(collectionRealm.copyFromRealm(filters));
            } else {
                collection.setFilters(new CollectionFilters());
            }

            collectionRealm.close();

            try {
                // copyToRealm returns the managed copy kept in realmCollection; later pages append
                // their instances to it.
                realmTemp.beginTransaction();
                realmCollection = realmTemp.copyToRealm(collection);
                realmTemp.commitTransaction();
            } catch (Exception e) {
                e.printStackTrace();
                realmTemp.cancelTransaction();
                ex = e;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ex = e;
        }

        // A failure before paging reports the user, URL and raw response to Crashlytics and
        // returns before the swap, so the stored collection is left as it was.
        if (ex != null) {
            realmTemp.close();
            FirebaseCrashlytics.getInstance().setCustomKey("user", identity != null ? identity.getUsername() : null);
            FirebaseCrashlytics.getInstance().setCustomKey("url", url);
            FirebaseCrashlytics.getInstance().log(response);
            publishFailure(new SynchronizationException("Error synchronizing your collection", ex), true);
            return;
        }

        boolean error = false;

        // A failed page marks the sync as failed, a page that cannot be read ends paging
        while (collection != null) {

            if (cancelled) {
                realmTemp.close();
                return;
            }

            // A missing next link marks the last page and ends paging without error.
            if (collection.getPagination().getUrls().getNext() == null) {
                break;
            }

            // Page numbers come from the server's pagination: after page 1 of 3 this reports "Page
            // 2 of 3" with current 2 and max 3.
            publishUpdate("Fetching user collection. Page " + (collection.getPagination().getPage() + 1) + " of " + collection.getPagination().getPages(), collection.getPagination().getPage() + 1, collection.getPagination().getPages());

            url = collection.getPagination().getUrls().getNext();

            if (cancelled || url == null) {
                realmTemp.close();
                return;
            }

            try {

                // A page with null instances ends paging without marking an error.
                if (collection.getInstances() != null) {
                    try {
                        // A failed request throws; an empty body parses to null, which ends the
                        // loop as a failure.
                        collection = gson.fromJson(getData(url), Collection.class);
                        if (collection == null) {
                            ex = new Exception("No data for " + url);
                            error = true;
                            break;
                        }
                        collection.setUsername(profile.getUsername());
                        collection.setDateSynced(new Date());

                        try {
                            realmTemp.beginTransaction();
                            // Only the new page's instances are appended; the page object itself
                            // is kept in collection just to drive the next iteration. A failed
                            // transaction marks the error but paging continues.
                            realmCollection.getInstances().addAll(collection.getInstances());
                            realmTemp.commitTransaction();
                        } catch (Exception e) {
                            realmTemp.cancelTransaction();
                            e.printStackTrace();
                            ex = e;
                            error = true;
                        }

                        publishCollection();

                    } catch (IllegalStateException e) {
                        // IllegalStateException ends paging as a failure here; any other exception
                        // reaches the outer catch, which does the same after printing the stack
                        // trace.
                        ex = e;
                        error = true;
                        break;
                    }
                } else {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ex = e;
                error = true;
                break;
            }
        }

        // The paging instance is closed and fresh instances are opened for the swap.
        realmTemp.close();
        realmTemp = null;
        Realm realm = null;

        try {

            realmTemp = Realm.getInstance(RealmService.getTempConfiguration());
            realm = Realm.getInstance(RealmService.getCollectionConfiguration());

            // The swap runs even when error is set, so the stored collection is replaced by the
            // pages gathered before the failure.
            realmTemp.beginTransaction();
            realm.beginTransaction();

            // Deletes every class that copying the collection graph recreates, so no releases,
            // labels or instances from the old data stay behind; Genre and Style are not among
            // them.
            realm.delete(Format.class);
            realm.delete(Label.class);
            realm.delete(com.valvivia.app.database.realm.objects.profile.Artist.class);
            realm.delete(Release.class);
            realm.delete(CollectionFilters.class);
            realm.delete(CollectionNote.class);
            realm.delete(CollectionInstance.class);
            realm.delete(Collection.class);

            RealmResults<Collection> collections = realmTemp.where(Collection.class).findAll();
            // Copies each temporary collection together with its linked objects into the target
            // Realm, then removes the Collection rows from the temporary one inside its own
            // transaction.
            realm.copyToRealm(collections);
            collections.deleteAllFromRealm();

            // The target Realm commits before the temporary one.
            realm.commitTransaction();
            realmTemp.commitTransaction();

        } finally {

            // An exception before the commits leaves transactions open; they are cancelled here
            // and the exception then propagates to onHandleWork's catch, as there is no catch in
            // this try.
            if (realmTemp != null) {
                if (realmTemp.isInTransaction() && !realmTemp.isClosed()) {
                    realmTemp.cancelTransaction();
                }
            }
            if (realm != null) {
                if (realm.isInTransaction() && !realm.isClosed()) {
                    realm.cancelTransaction();
                }
            }
            if (realmTemp != null) {
                realmTemp.close();
            }
            if (realm != null) {
                realm.close();
            }
        }
        // The temporary file is removed only after both instances are closed, since Realm refuses
        // to delete a file with open instances.
        Realm.deleteRealm(RealmService.getTempConfiguration());

        if (!error) {
            publishUpdate("Fetching user collection complete.", 0, 0);
        } else {
            FirebaseCrashlytics.getInstance().setCustomKey("user", identity != null ? identity.getUsername() : null);
            FirebaseCrashlytics.getInstance().setCustomKey("url", url);
            FirebaseCrashlytics.getInstance().log(null);
            publishFailure(new SynchronizationException("Error synchronizing your collection", ex), true);
        }
    }

    /**
     * Reads the identity and stores it through RealmService only when it has a username; the
     * identity field is assigned in either case, and onHandleWork checks it for null.
     */
    private void syncIdentity() {
        if (cancelled) {
            return;
        }

        try {
            String response = getData("https://api.valvivia.com/oauth/identity");

            if (response == null) {
                return;
            }

            // Unlike the list steps, a message here is logged and broadcast but does not stop
            // parsing the same body as an Identity.
            try {
                Message message = gson.fromJson(response, Message.class);
                if (message != null) {
                    if (message.getMessage() != null) {
                        Log.d("syncService", message.getMessage());
                        publishMessage(message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            identity = gson.fromJson(response, Identity.class);
            if (identity != null) {
                if (identity.getUsername() != null) {
                    RealmService.setIdentity(identity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The failure is broadcast while identity keeps whatever value it had, so onHandleWork
            // still decides from its null check.
            publishFailure(new SynchronizationException("Error synchronizing your identity", e), true);
        }
    }

    private void syncProfile() {

        String url;
        String response = "";

        // Also rejects the literal text "null" as a username, since that would build a wrong
        // profile URL.
        if (identity == null || identity.getUsername() == null || identity.getUsername().equals("null")) {
            Log.i("SyncService", "Could not sync profile with null identity");
            return;
        }

        url = "https://api.valvivia.com/users/" + identity.getUsername();

        if (cancelled) {
            return;
        }

        try {
            response = getData(url);
            // On any early return or failure, profile keeps its earlier value; a null profile
            // makes onHandleWork stop without syncing either list.
            if (response == null) {
                return;
            }

            try {
                Message message = gson.fromJson(response, Message.class);
                if (message != null) {
                    if (message.getMessage() != null) {
                        publishMessage(message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            profile = gson.fromJson(response, Profile.class);

        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().setCustomKey("user", identity != null ? identity.getUsername() : null);
            FirebaseCrashlytics.getInstance().setCustomKey("url", url);
            FirebaseCrashlytics.getInstance().log(response);
            // Crashlytics gets the user, the URL and the raw response text to help trace a body
            // that did not parse.
            publishFailure(new SynchronizationException("Error synchronizing your profile", e), true);
        }
    }

    /**
     * Mirrors syncCollection for the wantlist: it fetches the first page, copies it with the
     * stored filters into a fresh temporary Realm, appends later pages, then swaps everything into
     * the wantlist Realm. It differs in setting no sync date and in having an early-stop check.
     */
    private void syncWantlist() {

        Realm.deleteRealm(RealmService.getTempConfiguration());
        Realm realmTemp = Realm.getInstance(RealmService.getTempConfiguration());
        // Same estimate as the collection: a count of 250 gives 250 / 250 = 1, plus 1, so "Page 1
        // of 2".
        publishUpdate("Fetching user wantlist. Page 1 of " + ((profile.getNum_wantlist() / 250) + 1), 1, ((profile.getNum_wantlist() / 250) + 1));

        String url = "https://api.valvivia.com/users/" + identity.getUsername() + "/wants?per_page=250&sort=added&sort_order=desc";
        Wantlist wantlist = null;

        Exception ex = null;

        String response = "";

        Wantlist realmWantlist = null;

        try {

            if (cancelled) {
                realmTemp.close();
                return;
            }

            response = getData(url);

            if (response == null) {
                publishFailure(new SynchronizationException("Error synchronizing your wantlist", new Exception("No data for " + url)), true);
                realmTemp.close();
                return;
            }

            // A Message with a non-null message is published as a failure without Crashlytics and
            // ends the step before anything is stored.
            try {
                Message message = gson.fromJson(response, Message.class);
                if (message != null) {
                    if (message.getMessage() != null) {
                        realmTemp.close();
                        publishFailure(new SynchronizationException(message.getMessage(), new Exception(message.getMessage())), false);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            wantlist = gson.fromJson(response, Wantlist.class);

            if (wantlist == null) {
                publishFailure(new SynchronizationException("Error synchronizing your wantlist", new Exception("No data for " + url)), true);
                realmTemp.close();
                return;
            }

            wantlist.setUsername(profile.getUsername());

            // The existing filters are copied out as unmanaged objects, so they outlive
            // wantlistRealm and the delete in the swap.
            Realm wantlistRealm = Realm.getInstance(RealmService.getWantlistConfiguration());
            WantlistFilters filters = wantlistRealm.where(WantlistFilters.class).findFirst();

            if (filters != null) {
                wantlist.setFilters(wantlistRealm.copyFromRealm(filters));
            } else {
                wantlist.setFilters(new WantlistFilters());
            }

            wantlistRealm.close();

            try {
                realmTemp.beginTransaction();
                realmWantlist = realmTemp.copyToRealm(wantlist);
                realmTemp.commitTransaction();
            } catch (Exception e) {
                realmTemp.cancelTransaction();
                e.printStackTrace();
                ex = e;
            }
        } catch (Exception e) {
            ex = e;
        }

        // A failure before paging reports to Crashlytics and returns before the swap, so the
        // stored wantlist is left as it was.
        if (ex != null) {
            realmTemp.close();
            FirebaseCrashlytics.getInstance().setCustomKey("user", identity != null ? identity.getUsername() : null);
            FirebaseCrashlytics.getInstance().setCustomKey("url", url);
            FirebaseCrashlytics.getInstance().log(response);
            publishFailure(new SynchronizationException("Error synchronizing your wantlist", ex), true);
            return;
        }

        boolean error = false;

        // A failed page marks the sync as failed, a page that cannot be read ends paging
        while (wantlist != null) {

            if (cancelled) {
                realmTemp.close();
                return;
            }

            if (wantlist.getPagination().getUrls().getNext() == null) {
                break;
            }

            try {
                // Only in automatic mode with a known newest date: if the current page's first
                // instance has that same date_added and the profile count equals the stored count,
                // paging stops. Any exception, such as an empty instance list, is ignored and
                // paging goes on.
                if (type == null && latestAddedToWantlist != null) {
                    Date addedDate = wantlist.getInstances().get(0).getDate_added();
                    if (latestAddedToWantlist.getTime() == addedDate.getTime()) {
                        if (profile.getNum_wantlist() == wantlistSize) {
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reported page numbers come from the server's pagination, not from the first
            // estimate.
            publishUpdate("Fetching user wantlist. Page " + (wantlist.getPagination().getPage() + 1) + " of " + wantlist.getPagination().getPages(), wantlist.getPagination().getPage() + 1, wantlist.getPagination().getPages());

            url = wantlist.getPagination().getUrls().getNext();

            if (cancelled || url == null) {
                realmTemp.close();
                return;
            }

            try {

                if (wantlist.getInstances() != null) {

                    try {
                        wantlist = gson.fromJson(getData(url), Wantlist.class);

                        if (wantlist == null) {
                            ex = new Exception("No data for " + url);
                            error = true;
                            break;
                        }

                        try {
                            realmTemp.beginTransaction();
                            // A failed append marks the error but does not stop paging; only null
                            // pages and thrown exceptions break out.
                            realmWantlist.getInstances().addAll(wantlist.getInstances());
                            realmTemp.commitTransaction();
                        } catch (Exception e) {
                            realmTemp.cancelTransaction();
                            e.printStackTrace();
                            ex = e;
                            error = true;
                        }

                        publishWantlist();
                    } catch (IllegalStateException e) {
                        ex = e;
                        error = true;
                        break;
                    }

                } else {
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ex = e;
                error = true;
                break;
            }
        }

        realmTemp.close();
        realmTemp = null;
        Realm realm = null;

        try {

            realmTemp = Realm.getInstance(RealmService.getTempConfiguration());
            // The swap uses the same delete-then-copy order as the collection, over the wantlist's
            // classes, and it also runs when error is set.
            realm = Realm.getInstance(RealmService.getWantlistConfiguration());

            realmTemp.beginTransaction();
            realm.beginTransaction();

            realm.delete(Format.class);
            realm.delete(Label.class);
            realm.delete(com.valvivia.app.database.realm.objects.profile.Artist.class);
            realm.delete(Release.class);
            realm.delete(WantlistFilters.class);
            realm.delete(WantlistInstance.class);
            realm.delete(Wantlist.class);

            RealmResults<Wantlist> wantlists = realmTemp.where(Wantlist.class).findAll();
            realm.copyToRealm(wantlists);
            wantlists.deleteAllFromRealm();

            realm.commitTransaction();
            realmTemp.commitTransaction();

        } finally {

            // Open transactions are cancelled only when an exception interrupted the swap; that
            // exception then propagates to onHandleWork.
            if (realmTemp != null) {
                if (realmTemp.isInTransaction() && !realmTemp.isClosed()) {
                    realmTemp.cancelTransaction();
                }
            }
            if (realm != null) {
                if (realm.isInTransaction() && !realm.isClosed()) {
                    realm.cancelTransaction();
                }
            }
            if (realmTemp != null) {
                realmTemp.close();
            }
            if (realm != null) {
                realm.close();
            }
        }
        // Deleted after both instances are closed, as Realm requires.
        Realm.deleteRealm(RealmService.getTempConfiguration());

        if (!error) {
            publishUpdate("Fetching user wantlist complete.", 0, 0);
        } else {
            FirebaseCrashlytics.getInstance().setCustomKey("user", identity != null ? identity.getUsername() : null);
            FirebaseCrashlytics.getInstance().setCustomKey("url", url);
            FirebaseCrashlytics.getInstance().log(null);
            publishFailure(new SynchronizationException("Error synchronizing your wantlist", ex), true);
        }
    }

    private String tokenGetVersion() {

        try {
            // Reads versionName from the package info for the User-Agent; any failure gives null.
            return getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onDestroy() {
        // a stop request from outside the service ends here, not in stopService below
        cancelled = true;
        super.onDestroy();
    }

    @Override
    public boolean onStopCurrentWork() {
        // the job is stopped by the system
        cancelled = true;
        return super.onStopCurrentWork();
    }

    /**
     * Runs one whole sync: it builds Gson, then runs identity, profile, collection and wantlist
     * steps in order, and finally broadcasts cancelled or complete. A user who is not logged in
     * gets no broadcast at all.
     */
    @Override
    protected void onHandleWork(final Intent intent) {

        if (!RealmService.isLoggedIn()) {
            return;
        }

        // Two builders are needed because the Release adapter parses the release body with the
        // second Gson; using the main one there would call the same adapter again without end. The
        // release Gson has no Artist or Date adapter, so such fields inside a release use Gson's
        // defaults.
        GsonBuilder gsonBuilder = new GsonBuilder();
        GsonBuilder gsonReleaseBuilder = new GsonBuilder();

        // Reads each required field directly; a JSON null join makes getAsString throw
        // UnsupportedOperationException, and the join falls back to ",".
        gsonBuilder.registerTypeAdapter(Artist.class, (JsonDeserializer<Artist>) (json, typeOfT, context) -> {
            JsonObject jObj = json.getAsJsonObject();

            Artist artist = new Artist();
            artist.setId(jObj.get("id").getAsInt());
            artist.setName(jObj.get("name").getAsString());
            artist.setAnv(jObj.get("anv").getAsString());
            artist.setTracks(jObj.get("tracks").getAsString());
            artist.setRole(jObj.get("role").getAsString());
            artist.setResource_url(jObj.get("resource_url").getAsString());

            try {
                artist.setJoin(jObj.get("join").getAsString());
            } catch (UnsupportedOperationException e) {
                artist.setJoin(",");
            }

            return artist;
        });
        // Tries four parsers in turn: the Date(String) constructor, an ISO-8601 style pattern with
        // a numeric zone, then two month-name patterns with and without a year. If all of them
        // fail, the value is null.
        gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
            DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            DateFormat df2 = new SimpleDateFormat("MMM dd, HH:mm:ss");
            DateFormat df3 = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss");

            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

                try {
                    return new Date(json.getAsString());
                } catch (Exception e) {
                    try {
                        return df1.parse(json.getAsString());
                    } catch (Exception e1) {
                        try {
                            return df2.parse(json.getAsString());
                        } catch (Exception e2) {
                            try {
                                return df3.parse(json.getAsString());
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                        }
                    }
                }
                return null;
            }
        });
        // The API sends genres as plain strings; each is wrapped in a Genre holding that name, and
        // a value that isn't a primitive yields null.
        gsonReleaseBuilder.registerTypeAdapter(Genre.class, new JsonDeserializer<Genre>() {

            public Genre deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

                try {

                    Genre genre = new Genre();
                    genre.setName(json.getAsString());
                    return genre;

                } catch (Exception e) {
                }

                return null;
            }
        });
        // Same handling as genres: each style string becomes a Style with that name, and anything
        // else yields null.
        gsonReleaseBuilder.registerTypeAdapter(Style.class, new JsonDeserializer<Style>() {

            public Style deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

                try {

                    Style style = new Style();
                    style.setName(json.getAsString());
                    return style;

                } catch (Exception e) {
                }

                return null;
            }
        });
        // Parses the release with the plain release Gson, then fills the joined artist, label,
        // format, format description and catalogue-number strings. Each one sits in its own try,
        // so one failure leaves the others set.
        gsonBuilder.registerTypeAdapter(Release.class, new JsonDeserializer<Release>() {

            public Release deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

                Release release = gsonReleaseBuilder.create().fromJson(json, Release.class);

                try {
                    if (release.getArtists() != null) {
                        if (release.getArtists().size() > 0) {
                            release.setArtistsString(release.getArtistsAsSortString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (release.getLabels() != null) {
                        if (release.getLabels().size() > 0) {
                            release.setLabelsString(release.getLabelsAsString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (release.getFormats() != null) {
                        if (release.getFormats().size() > 0) {
                            release.setFormatsString(release.getFormatsAsString(null));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (release.getFormats() != null) {
                        if (release.getFormats().size() > 0) {
                            release.setFormatsDesc(release.getFormatsDescAsString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (release.getFormats() != null) {
                        if (release.getFormats().size() > 0) {
                            release.setCatnosString(release.getCatnosAsString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return release;
            }
        });

        // The Gson is created after every adapter is registered.
        gson = gsonBuilder.create();

        try {
            syncIdentity();
        } catch (Exception e) {
            publishFailure(new SynchronizationException("Error synchronizing identity", e), false);
        }

        // A null identity ends the run with a failure broadcast; neither list is synced.
        if (identity == null) {
            publishFailure(new SynchronizationException("Error synchronizing fields", new Exception("Could not fetch user identity. ")), false);
        } else {
            try {
                syncProfile();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // No profile means no counts or username for the list steps, so the run stops here
            // without a completion broadcast.
            if (profile == null) {
                stopSelf();
                return;
            }
            if (intent != null) {
                this.type = intent.getStringExtra("type");
            }

            try {
                // Loads the stored wantlist's size, then its newest date_added; with no stored
                // wantlist both stay null, and with an empty one the size becomes 0 while the date
                // stays null because get(0) throws.
                final RealmConfiguration wantlistConfig = RealmService.getWantlistConfiguration();

                if(wantlistConfig != null) {
                    final Realm realm = Realm.getInstance(wantlistConfig);

                    try {
                        Wantlist wantlist = realm.where(Wantlist.class).equalTo("username", identity.getUsername()).findFirst();
                        wantlistSize = wantlist.getInstances().size();
                        latestAddedToWantlist = wantlist.getInstances().sort("date_added", Sort.DESCENDING).get(0).getDate_added();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    realm.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // With type null, the collection is synced only when shouldSyncCollection says so;
                // with type "collection" it is synced and the check is skipped by short-circuit;
                // any other type skips it.
                if (this.type != null || !shouldSyncCollection()) {
                    if (type != null && type.equals("collection")) {
                        syncCollection();
                    }
                } else {
                    syncCollection();
                }
            } catch (Exception e) {
                e.printStackTrace();
                publishFailure(new SynchronizationException("Error synchronizing collection", e), false);
            }

            try {
                // With type null, the wantlist is synced only when a stored size exists and
                // differs from the profile count, for example 40 stored against 42 on the profile;
                // type "wantlist" always syncs it.
                if (this.type != null || wantlistSize == null || profile.getNum_wantlist() == wantlistSize) {
                    if (type != null && type.equals("wantlist")) {
                        syncWantlist();
                    }
                } else {
                    syncWantlist();
                }
            } catch (Exception e) {
                e.printStackTrace();
                publishFailure(new SynchronizationException("Error synchronizing wantlist", e), false);
            }

            // Cancellation is reported once here, after both list steps have returned.
            if (cancelled) {
                publishCancelled();
            } else {
                publishComplete();
            }
        }
        // Also reached after the identity failure; JobIntentService treats the work as done when
        // this method returns.
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Calls the JobIntentService handling first, then returns START_STICKY from a start
        // through startService.
        return START_STICKY;
    }

    @Override
    public boolean stopService(Intent name) {
        // Marks the run as cancelled when stopService is called on this service's own context.
        cancelled = true;
        return super.stopService(name);
    }
}
