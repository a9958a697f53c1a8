/*
 * Runs one background sync on a worker thread. It fetches the signed-in user's identity, then the
 * profile with several marketplace counts, then collection folders and fields, then the paged
 * collection and wantlist, and stores each in Realm databases. Progress, server messages, failures
 * and completion go to SyncReceiver as explicit broadcasts. onHandleIntent builds the shared gson
 * field and calls the steps in a fixed order, because later steps read the identity and profile
 * fields set by earlier ones. A volatile cancelled flag, set from onDestroy or stopService, is
 * checked between requests and page attempts so a stop request ends the run early.
 */
package com.valvivia.app.misc.synchronizing;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.valvivia.app.R;
import com.valvivia.app.database.realm.RealmService;
import com.valvivia.app.database.realm.objects.profile.Genre;
import com.valvivia.app.database.realm.objects.profile.Release;
import com.valvivia.app.database.realm.objects.profile.Style;
import com.valvivia.app.database.realm.objects.profile.collection.Collection;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionFilters;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance;
import com.valvivia.app.database.realm.objects.profile.collection.Field;
import com.valvivia.app.database.realm.objects.profile.collection.Fields;
import com.valvivia.app.database.realm.objects.profile.collection.Folder;
import com.valvivia.app.database.realm.objects.profile.collection.Folders;
import com.valvivia.app.database.realm.objects.profile.user.Identity;
import com.valvivia.app.database.realm.objects.profile.user.Profile;
import com.valvivia.app.database.realm.objects.profile.wantlist.Wantlist;
import com.valvivia.app.database.realm.objects.profile.wantlist.WantlistFilters;
import com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance;
import com.valvivia.app.misc.DateUtils;
import com.valvivia.app.misc.network.OkHttpSingleton;
import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.account.inventory.InventoryWants;
import com.valvivia.app.objects.account.offers.Offers;
import com.valvivia.app.objects.account.orders.Orders;
import com.valvivia.app.objects.account.orders.Purchases;
import com.valvivia.app.objects.marketplace.cart.CartCount;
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
 * As an IntentService it queues start requests and handles them one at a time in onHandleIntent on
 * a single worker thread, so the sync methods below never run concurrently with each other.
 */
public class SyncService extends IntentService {

	/**
	 * Passed to the IntentService constructor, where it names the worker thread; it is not used as
	 * a log tag here.
	 */
	private static final String TAG = "SyncService";
	/**
	 * Reused by every publish method; each broadcast overwrites it with a fresh Intent, so it
	 * holds only the most recently sent one.
	 */
	Intent intent;
	/**
	 * Action string for all broadcasts. Each publish method also sets SyncReceiver as the explicit
	 * target class.
	 */
	public static final String NOTIFICATION = "com.valvivia.app.misc.synchronize.SyncReceiver";
    /**
     * Written from onDestroy or stopService and read on the worker thread; volatile makes the
     * write visible to the polling loops without extra locking.
     */
    private volatile boolean cancelled = false;
    /**
     * Null until onHandleIntent builds it, so the sync methods must only run after that point.
     */
    private Gson gson;
    /**
     * Set by syncIdentity and read by every later step to build per-user URLs; null after a
     * message reply or a failed fetch, which makes onHandleIntent skip the remaining steps.
     */
    private Identity identity;
    /**
     * Set by syncProfile; syncCollection and syncWantlist read its item counts for the first
     * progress estimate and its username for the stored records.
     */
    private Profile profile;
	
	    public SyncService() {
		    super(TAG);
	    }

	/**
	 * Sends a GET with a form content type and a User-Agent of the app title, a slash and the
	 * version name. The call goes through the shared OkHttp client, wrapped so Firebase
	 * Performance records it, and the body is returned as a string.
	 */
	private String getData(String url) {
		Response response = null;
		try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            headers.put("User-Agent", getResources().getString(R.string.user_agent_title) +
                    "/" +
                    tokenGetVersion());
            Request request = new Request.Builder()
                    .url(url)
                    .headers(Headers.of(headers))
                    .get()
                    .build();
            // Runs synchronously on the worker thread; network errors surface here as exceptions
            // and reach the catch below.
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(this.getApplicationContext()).newCall(request));

            // The status code is not checked, so error bodies are returned as well; callers parse
            // them as Message first for this reason. Any exception is rethrown unchecked; a
            // missing body gives null.
            if (response.body() != null) {
                return response.body().string();
            }
        } catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			// The body is closed on every path, including after string() has read it or thrown; a
			// failure while closing is only printed.
			if (response != null) {
				try {
					response.body().close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Reached only when the response had no body.
		return null;
	}

    /**
     * Sends the terminal "cancelled" broadcast and stops the service. System.gc is only a hint to
     * the runtime, and any Error it throws is swallowed.
     */
    private void publishCancelled() {
        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {

        }

        intent = new Intent(NOTIFICATION);
        intent.setClass(this, SyncReceiver.class);
        intent.putExtra("cancelled", true);
        sendBroadcast(intent);
        stopSelf();
    }

    /**
     * Sent after each extra collection page is stored. It is not terminal, so the service keeps
     * running.
     */
    private void publishCollection() {
        intent = new Intent(NOTIFICATION);
        intent.setClass(this, SyncReceiver.class);
        intent.putExtra("type", "collection");
        sendBroadcast(intent);
    }

	/**
	 * Sends the terminal "finished" broadcast after every step has run without a stop request.
	 */
	private void publishComplete() {
        try {
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {

        }

        intent = new Intent(NOTIFICATION);
		intent.setClass(this, SyncReceiver.class);
		intent.putExtra("finished", true);
		sendBroadcast(intent);
		stopSelf();
	}

	/**
	 * force decides whether the exception also goes to Crashlytics; server message replies and
	 * wrapper failures from onHandleIntent pass false. stopSelf asks the system to destroy the
	 * service, and once onDestroy runs it sets cancelled, so later steps in the same run can
	 * return at their next check.
	 */
	private void publishFailure(Exception e, boolean force) {
        if (force)
            FirebaseCrashlytics.getInstance().recordException(e);
        e.printStackTrace();
		intent = new Intent(NOTIFICATION);
		intent.setClass(this, SyncReceiver.class);
		intent.putExtra("error", e);
		sendBroadcast(intent);
		stopSelf();
	}

    /**
     * Forwards a server message reply to the receiver without stopping the service.
     */
    private void publishMessage(Message message) {
        intent = new Intent(NOTIFICATION);
		intent.setClass(this, SyncReceiver.class);
        intent.putExtra("message", message);
        sendBroadcast(intent);
    }

    /**
     * Progress broadcast. Callers pass -1, -1 for steps with no page count and 0, 0 when a paged
     * list has finished.
     */
    private void publishUpdate(String text, int current, int max) {
        intent = new Intent(NOTIFICATION);
        intent.setClass(this, SyncReceiver.class);
        intent.putExtra("text", text);
        intent.putExtra("current", current);
        intent.putExtra("max", max);
        sendBroadcast(intent);
    }

    /**
     * Sent after the first wantlist page and after each further page is stored.
     */
    private void publishWantlist() {
        intent = new Intent(NOTIFICATION);
        intent.setClass(this, SyncReceiver.class);
        intent.putExtra("type", "wantlist");
        sendBroadcast(intent);
    }

    /**
     * Returns false only when three things hold: a stored Collection for this user has a sync
     * date, genres or styles exist locally, and the server answers 304 to a conditional request. A
     * missing record, a read error, a network error or any other status all give true.
     */
    private boolean shouldSyncCollection() {
        Realm realm = Realm.getInstance(RealmService.getCollectionConfiguration());

        boolean hasNoLocalData = false;

        Date dateSynced = null;

        try {
            Collection collection = realm.where(Collection.class).equalTo("username",
                    identity.getUsername())
                    .findFirst();
            if (collection != null) {
                dateSynced = collection.getDateSynced();
            }

            // Local data counts as missing only when both the Genre and the Style tables are
            // empty.
            if (realm.where(Genre.class).count() == 0 && realm.where(Style.class).count() == 0) {
                hasNoLocalData = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }

        // Without a previous sync date there is nothing to send in If-Modified-Since, so a full
        // sync is needed.
        if (dateSynced == null) {
            return true;
        }

        Response response = null;
        try {
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            headers.put("User-Agent", getResources().getString(R.string.user_agent_title) +
                    "/" +
                    tokenGetVersion());

            // The stored sync time becomes an HTTP date in If-Modified-Since, letting the server
            // answer 304 when nothing changed since then.
            headers.put("If-Modified-Since", DateUtils.formatToRFC7231(dateSynced));

            // Asking for one item, newest added first, keeps this check small, because only the
            // status code is used.
            Request request = new Request.Builder()
                    .url("https://api.valvivia.com/users/" + identity.getUsername() + "/collection/folders/0/releases?per_page=1&sort=added&sort_order=desc")
                    .headers(Headers.of(headers))
                    .get()
                    .build();
            response = FirebasePerfOkHttpClient.execute(OkHttpSingleton.getInstance(this.getApplicationContext()).newCall(request));

            if (response.code() == 304) {
                // Not modified on the server: only sync if genres and styles are missing locally
                if (hasNoLocalData) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (response != null) {
                try {
                    response.body().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Any status other than 304, or any failure during the request, falls through to syncing.
        return true;
    }

    /**
     * Fetches the first page of 250 items. On success it replaces the stored Collection and its
     * instances with that page, keeping any saved filters. It then follows the pagination next
     * URLs and appends each page's instances to the managed realmCollection list. Each page gets
     * up to 15 attempts with a growing pause between them.
     */
    private void syncCollection() {
        Realm realm = Realm.getInstance(RealmService.getCollectionConfiguration());

        Collection collection = null;
        Collection realmCollection = null;

        // The first estimate uses integer division: 600 items gives 600 / 250 = 2, plus 1, so
        // "Page 1 of 3". From the next page on, the server's own page figures replace it.
        publishUpdate("Fetching user collection. Page " + 1 + " of " + ((profile.getNum_collection() / 250) + 1), 1, (profile.getNum_collection() / 250) + 1);

        // Kept outside the try so the raw body can go to the Crashlytics log if parsing fails.
        String result = "";
        Exception error = null;
        String url = "https://api.valvivia.com/users/" + identity.getUsername() + "/collection/folders/0/releases?per_page=250&sort=added&sort_order=desc";

        try {
            if (cancelled) {
                realm.close();
                return;
            }

            // getData throws unchecked on a failed request; the outer catch turns that into a
            // forced failure with no retry for the first page.
            result = getData(url);

            if (result == null) {
                publishFailure(new SynchronizationException("Error synchronizing your collection", new Exception("No data for " + url)), true);
                realm.close();
                return;
            }

            // First, let's check to see if it's a message
            try {
                // A body with a non-null message field is an error reply. If parsing it as a
                // Message throws, the body is treated as a normal page.
                Message message = gson.fromJson(result, Message.class);
                if (message != null && message.getMessage() != null) {
                    publishFailure(new SynchronizationException(message.getMessage(), new Exception(message.getMessage())), false);
                    realm.close();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // An empty body parses to null, and the setUsername call then throws into the outer
            // catch, which reports the failure.
            collection = gson.fromJson(result, Collection.class);
            collection.setUsername(profile.getUsername());
            // This time is what shouldSyncCollection later sends as If-Modified-Since.
            collection.setDateSynced(new Date());

            // A second instance of the same configuration reads any saved filters. copyFromRealm
            // detaches them so they can ride on the unmanaged collection and be written back with
            // it.
            Realm filterRealm = Realm.getInstance(RealmService.getCollectionConfiguration());

            try {
                filterRealm.beginTransaction();
                CollectionFilters filters = filterRealm.where(CollectionFilters.class).findFirst();

                if (filters != null) {
                    collection.setFilters(filterRealm.copyFromRealm(filters));
                } else {
                    // With no saved filters, a default CollectionFilters is attached instead.
                    collection.setFilters(new CollectionFilters());
                }

                filterRealm.commitTransaction();
            } catch (Exception e) {
                e.printStackTrace();
                filterRealm.cancelTransaction();
            } finally {
                filterRealm.close();
            }

            realmCollection = null;

            try {
                realm.beginTransaction();
                // Old collection rows are removed only once the first page has arrived, in the
                // same transaction as its insert, so a failed first page keeps them.
                // CollectionFilters is not deleted and carries over.
                realm.where(Collection.class).findAll().deleteAllFromRealm();
                realm.where(CollectionInstance.class).findAll().deleteAllFromRealm();
                // copyToRealmOrUpdate returns the managed copy. Its instance list is what later
                // pages append to, so realm must stay open until paging ends.
                realmCollection = realm.copyToRealmOrUpdate(collection);
                realm.commitTransaction();
            } catch (Exception e) {
                e.printStackTrace();
                realm.cancelTransaction();
            }
        } catch (Exception e) {
            error = e;
            e.printStackTrace();
        }

        // Only exceptions outside the inner transaction blocks set error here; a rolled-back
        // replace transaction is printed but does not stop paging.
        if (error != null) {
            FirebaseCrashlytics.getInstance().setCustomKey("user", identity != null ? identity.getUsername() : null);
            FirebaseCrashlytics.getInstance().setCustomKey("url", url);
            FirebaseCrashlytics.getInstance().log(result);
            publishFailure(new SynchronizationException("Error synchronizing your collection", error), true);
            realm.close();
            return;
        }

        boolean success = true;
        while (collection != null) {
            if (cancelled) {
                realm.close();
                return;
            }
            // A null next URL means the last page has been stored, so paging ends with success
            // still true.
            if (collection.getPagination().getUrls().getNext() == null)
                break;
            // Page numbers come from the server's pagination: after page 1 of 4 has been stored
            // this shows "Page 2 of 4".
            publishUpdate("Fetching user collection. Page " + (collection.getPagination().getPage() + 1) + " of " + collection.getPagination().getPages(), collection.getPagination().getPage() + 1, collection.getPagination().getPages());

            url = collection.getPagination().getUrls().getNext();

            // Up to 15 attempts per page. After an ordinary exception the thread sleeps attempt
            // seconds (1, 2, … 15), so one page can wait up to 120 seconds in total.
            int attempt = 0;
            while (attempt < 15) {
                if (cancelled) {
                    realm.close();
                    return;
                }

                attempt++;
                try {
                    if (collection.getInstances() == null)
                        break;

                    // getData throws on a failed request, which is retried below. An empty reply
                    // parses to null and ends paging as a failure.
                    collection = gson.fromJson(getData(url), Collection.class);
                    if (collection == null) {
                        success = false;
                        break;
                    }

                    collection.setUsername(profile.getUsername());
                    collection.setDateSynced(new Date());
                    try {
                        realm.beginTransaction();
                        // Each page's instances are appended to the stored list in their own
                        // transaction. A failed transaction is rolled back and paging moves on.
                        realmCollection.getInstances().addAll(collection.getInstances());
                        realm.commitTransaction();
                    } catch (Exception e) {
                        e.printStackTrace();
                        realm.cancelTransaction();
                    }
                    publishCollection();
                    success = true;
                    break;
                } catch (IllegalStateException e) {
                    error = e;
                } catch (Exception e) {
                    error = e;
                    e.printStackTrace();
                    Log.i(getResources().getString(R.string.app_name), "Stepping down from collection and trying again (" + attempt + " sec)");
                    try {
                        Thread.sleep(attempt * 1000);
                    } catch (Exception e2) {
                    }
                }
                // Reached only after an attempt threw; a stored page or a null reply leaves the
                // loop before this line.
                success = false;
            }

            // Give up once all attempts for a page have failed
            if (!success)
                break;
        }

        // Closed only now because realmCollection is a managed object of this instance.
        realm.close();

        // success is false when a page parsed to null or all 15 attempts for a page threw; error
        // then holds the last exception, or null after a null page.
        if (success) {
            // Notify of success
            publishUpdate("Fetching user collection complete.", 0, 0);
        } else {
            FirebaseCrashlytics.getInstance().setCustomKey("user", identity != null ? identity.getUsername() : null);
            FirebaseCrashlytics.getInstance().setCustomKey("url", url);
            FirebaseCrashlytics.getInstance().log(null);
            publishFailure(new SynchronizationException("Error synchronizing your collection", error), true);
        }
    }

    /**
     * Fetches the user's collection fields once and replaces the stored Fields and Field rows. A
     * thrown request or parse error is retried up to 15 times with a pause of attempt seconds.
     * Only after the last attempt fails is a forced failure published.
     */
    private void syncFields() {
        publishUpdate("Fetching user fields", -1, -1);

        String result = "";
        Exception error = null;
        String url = "https://api.valvivia.com/users/" + identity.getUsername() + "/collection/fields";


        for (int attempt = 1; attempt <= 15; attempt++) {
            if (cancelled)
                return;

            try {
                result = getData(url);

                // A missing body returns quietly, with no failure broadcast, and the stored fields
                // are kept.
                if (result == null) {
                    return;
                }

                // First, let's check to see if it's a message
                try {
                    Message message = gson.fromJson(result, Message.class);
                    if (message != null && message.getMessage() != null) {
                        // Unlike the collection, a message reply here is only broadcast, and
                        // the stored fields are kept.
                        publishMessage(message);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // An empty body parses to null, so setUsername throws and the outer catch retries
                // after a pause.
                Fields fields = gson.fromJson(result, Fields.class);
                fields.setUsername(identity.getUsername());
                Realm realm = Realm.getInstance(RealmService.getCollectionConfiguration());

                try {
                    realm.beginTransaction();

                    // Both the parent and the child table are cleared and refilled in one
                    // transaction, so a failed write keeps the previous rows intact.
                    realm.delete(Fields.class);
                    realm.delete(Field.class);

                    realm.copyToRealmOrUpdate(fields);
                    realm.commitTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed write is rolled back but still ends the method through the return
                    // below, without a retry or a failure broadcast.
                    realm.cancelTransaction();
                } finally {
                    realm.close();
                }

                return;
            } catch (Exception e) {
                error = e;
                FirebaseCrashlytics.getInstance().setCustomKey("user", identity != null ? identity.getUsername() : null);
                FirebaseCrashlytics.getInstance().setCustomKey("url", url);
                // The log names the profile step, though it runs while fetching fields.
                Log.i(getResources().getString(R.string.app_name), "Stepping down from profile and trying again (" + attempt + " sec)");
                try {
                    Thread.sleep(attempt * 1000);
                } catch (Exception e2) {
                }
            }
        }

        // Reached only after 15 failed attempts; error holds the exception from the last one.
        publishFailure(new SynchronizationException("Error synchronizing your fields", error), true);
    }

    /**
     * Mirrors syncFields for the folder list: one request, up to 15 attempts with pauses of 1 to
     * 15 seconds, and the Folders and Folder tables replaced in one transaction.
     */
    private void syncFolders() {
        publishUpdate("Fetching user folders", -1, -1);

        String result = "";
        Exception error = null;
        String url = "https://api.valvivia.com/users/" + identity.getUsername() + "/collection/folders";

        for (int attempt = 1; attempt <= 15; attempt++) {
            if (cancelled)
                return;

            try {
                result = getData(url);

                // As with fields, a missing body ends the step silently and keeps the stored
                // folders.
                if (result == null) {
                    return;
                }

                // First, let's check to see if it's a message
                try {
                    Message message = gson.fromJson(result, Message.class);
                    if (message != null && message.getMessage() != null) {
                        publishMessage(message);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Folders folders = gson.fromJson(result, Folders.class);
                folders.setUsername(identity.getUsername());
                Realm realm = Realm.getInstance(RealmService.getCollectionConfiguration());

                try {
                    realm.beginTransaction();

                    // Clearing Folder as well as Folders keeps no folder rows from an earlier sync
                    // next to the new ones.
                    realm.delete(Folders.class);
                    realm.delete(Folder.class);

                    realm.copyToRealmOrUpdate(folders);
                    realm.commitTransaction();
                } catch (Exception e) {
                    // A failed folder write is rolled back without a stack trace and still counts
                    // as done.
                    realm.cancelTransaction();
                } finally {
                    realm.close();
                }

                return;
            } catch (Exception e) {
                error = e;
                FirebaseCrashlytics.getInstance().setCustomKey("user", identity != null ? identity.getUsername() : null);
                FirebaseCrashlytics.getInstance().setCustomKey("url", url);
                Log.i(getResources().getString(R.string.app_name), "Stepping down from profile and trying again (" + attempt + " sec)");
                try {
                    Thread.sleep(attempt * 1000);
                } catch (Exception e2) {
                }
            }
        }

        publishFailure(new SynchronizationException("Error synchronizing your folders", error), true);
    }

    /**
     * Fetches the identity of the token's owner. Attempts run back to back with no pause, and no
     * exception is kept, so the final failure carries a null cause.
     */
    private void syncIdentity() {
        publishUpdate("Fetching user identity", -1, -1);

        for (int attempt = 0; attempt < 15; attempt++) {
            if (cancelled)
                return;

            try {
                String result = getData("https://api.valvivia.com/oauth/identity");

                if (result == null) {
                    return;
                }

                // First, let's check to see if it's a message
                try {
                    Message message = gson.fromJson(result, Message.class);
                    if (message != null && message.getMessage() != null) {
                        publishMessage(message);
                        // Clearing identity after a message reply makes onHandleIntent skip every
                        // later step and report that the identity could not be fetched.
                        identity = null;
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                identity = gson.fromJson(result, Identity.class);
                // The parsed identity stays in the field even without a username; only one that
                // has a username is saved through RealmService.
                if (identity != null && identity.getUsername() != null) {
                    RealmService.setIdentity(identity);
                }

                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        publishFailure(new SynchronizationException("Error synchronizing your identity", null), true);
    }

    /**
     * Fetches the public profile, then five counts one after another, then saves the profile. Each
     * count is fetched on its own and a failure is only printed, leaving that value as parsed from
     * the profile. Only a failed profile request reaches the outer catch and its retry with a
     * pause.
     */
    private void syncProfile() {
        publishUpdate("Fetching user profile", -1, -1);

        String result = "";
        String url = "";
        Exception error = null;

        url = "https://api.valvivia.com/users/" + identity.getUsername();

        for (int attempt = 1; attempt <= 15; attempt++) {
            if (cancelled)
                return;

            try {
                result = getData(url);

                if (result == null) {
                    return;
                }

                // First, let's check to see if it's a message
                try {
                    Message message = gson.fromJson(result, Message.class);
                    if (message != null && message.getMessage() != null) {
                        // Unlike the other steps, a message reply here is broadcast and parsing
                        // still goes on as a Profile.
                        publishMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                profile = gson.fromJson(result, Profile.class);

                // Try to get orders count
                try {
                    // url is updated before each count only so that the Crashlytics key names the
                    // last request tried if the outer catch fires.
                    url = "https://api.valvivia.com/marketplace/orders?per_page=1&status=All";
                    // One item per page is enough because only the pagination total is read: a
                    // user with 37 orders gets 37 here while only one order comes back.
                    Orders orders = gson.fromJson(getData("https://api.valvivia.com/marketplace/orders?per_page=1&status=All"), Orders.class);
                    if (orders != null) {
                        // A null body parses to null and sets the count to 0; a reply without
                        // pagination throws inside this try and leaves the count unchanged.
                        profile.setNum_orders(orders.getPagination().getItems());
                    } else {
                        profile.setNum_orders(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Try to get purchases count
                try {
                    url = "https://api.valvivia.com/marketplace/purchases?per_page=1&status=All";
                    Purchases purchases = gson.fromJson(getData("https://api.valvivia.com/marketplace/purchases?per_page=1&status=All"), Purchases.class);
                    if (purchases != null) {
                        profile.setNum_purchases(purchases.getPagination().getItems());
                    } else {
                        profile.setNum_purchases(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Try to get wants count
                try {
                    url = "https://api.valvivia.com/marketplace/mywants?per_page=1";
                    InventoryWants wants = gson.fromJson(getData("https://api.valvivia.com/marketplace/mywants?per_page=1"), InventoryWants.class);
                    if (wants != null) {
                        profile.setNum_i_want(wants.getPagination().getItems());
                    } else {
                        profile.setNum_i_want(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Try to get cart count
                try {
                    url = "https://api.valvivia.com/cart/count";
                    // The cart count comes from its own field rather than from pagination.
                    CartCount count = gson.fromJson(getData("https://api.valvivia.com/cart/count"), CartCount.class);
                    if (count != null) {
                        profile.setNum_cart(count.getCart_count());
                    } else {
                        profile.setNum_cart(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Try to get pending offers count
                try {
                    url = "https://api.valvivia.com/offers?per_page=1&status=Pending";
                    Offers offers = gson.fromJson(getData("https://api.valvivia.com/offers?per_page=1&status=Pending"), Offers.class);
                    if (offers != null) {
                        profile.setNum_offers(offers.getPagination().getItems());
                    } else {
                        profile.setNum_offers(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // profile is null when the body parsed to nothing; each count step above then
                // threw and was caught on its own, and nothing is saved.
                if (profile != null) {
                    RealmService.setProfile(profile);
                }

                return;
            } catch (Exception e) {
                // Reached when the profile request itself throws; failures in the count requests
                // never get here.
                error = e;
                FirebaseCrashlytics.getInstance().setCustomKey("user", identity != null ? identity.getUsername() : null);
                FirebaseCrashlytics.getInstance().setCustomKey("url", url);
                FirebaseCrashlytics.getInstance().log(result);
                Log.i(getResources().getString(R.string.app_name), "Stepping down from profile and trying again (" + attempt + " sec)");
                try {
                    Thread.sleep(attempt * 1000);
                } catch (Exception e2) {
                }
            }
        }

        publishFailure(new SynchronizationException("Error synchronizing your profile", error), true);
    }

    /**
     * Mirrors syncCollection for the wantlist database. The first page replaces the stored
     * Wantlist and its instances, keeping saved filters, and later pages are appended with up to
     * 15 attempts each. Unlike the collection, no sync date is set, and a wantlist broadcast
     * already follows the first page.
     */
    private void syncWantlist() {
        Realm realm = Realm.getInstance(RealmService.getWantlistConfiguration());

        Wantlist wantlist = null;
        Wantlist realmWantlist = null;

        // Same integer estimate as the collection: 260 wanted items gives 260 / 250 + 1 = 2 pages.
        publishUpdate("Fetching user wantlist. Page " + 1 + " of " + ((profile.getNum_wantlist() / 250) + 1), 1, (profile.getNum_wantlist() / 250) + 1);

        String result = "";
        Exception error = null;
        String url = "https://api.valvivia.com/users/" + identity.getUsername() + "/wants?per_page=250&sort=added&sort_order=desc";

        try {
            if (cancelled) {
                realm.close();
                return;
            }

            result = getData(url);

            if (result == null) {
                publishFailure(new SynchronizationException("Error synchronizing your wantlist", new Exception("No data for " + url)), true);
                realm.close();
                return;
            }

            // First, let's check to see if it's a message
            try {
                Message message = gson.fromJson(result, Message.class);
                if (message != null && message.getMessage() != null) {
                    publishFailure(new SynchronizationException(message.getMessage(), new Exception(message.getMessage())), false);
                    realm.close();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            wantlist = gson.fromJson(result, Wantlist.class);
            // An empty body parses to null, so this throws into the outer catch and the step
            // fails.
            wantlist.setUsername(profile.getUsername());

            // A second instance reads any saved wantlist filters and detaches them, so they are
            // written back with the new first page.
            Realm filterRealm = Realm.getInstance(RealmService.getWantlistConfiguration());

            try {
                filterRealm.beginTransaction();
                WantlistFilters filters = filterRealm.where(WantlistFilters.class).findFirst();

                if (filters != null) {
                    wantlist.setFilters(filterRealm.copyFromRealm(filters));
                } else {
                    wantlist.setFilters(new WantlistFilters());
                }

                filterRealm.commitTransaction();
            } catch (Exception e) {
                e.printStackTrace();
                filterRealm.cancelTransaction();
            } finally {
                filterRealm.close();
            }

            realmWantlist = null;

            try {
                realm.beginTransaction();
                // As for the collection, the old rows go with the first page's insert.
                realm.where(Wantlist.class).findAll().deleteAllFromRealm();
                realm.where(WantlistInstance.class).findAll().deleteAllFromRealm();
                realmWantlist = realm.copyToRealmOrUpdate(wantlist);
                realm.commitTransaction();
            } catch (Exception e) {
                // A failed replace is rolled back silently; realmWantlist then stays null.
                realm.cancelTransaction();
            }

            // A failure while sending the first-page broadcast becomes the step's error and ends
            // the sync of the wantlist.
            try {
                publishWantlist();
            } catch (Exception e) {
                error = e;
            }
        } catch (Exception e) {
            error = e;
        }

        if (error != null) {
            FirebaseCrashlytics.getInstance().setCustomKey("user", identity != null ? identity.getUsername() : null);
            FirebaseCrashlytics.getInstance().setCustomKey("url", url);
            FirebaseCrashlytics.getInstance().log(result);
            publishFailure(new SynchronizationException("Error synchronizing your wantlist", error), true);
            realm.close();
            return;
        }

        boolean success = true;
        while (wantlist != null) {
            if (cancelled) {
                realm.close();
                return;
            }
            // A null next URL ends paging with success still true.
            if (wantlist.getPagination().getUrls().getNext() == null)
                break;
            publishUpdate("Fetching user wantlist. Page " + (wantlist.getPagination().getPage() + 1) + " of " + wantlist.getPagination().getPages(), wantlist.getPagination().getPage() + 1, wantlist.getPagination().getPages());

            url = wantlist.getPagination().getUrls().getNext();

            int attempt = 0;
            // Same schedule as the collection: up to 15 attempts, sleeping attempt seconds after
            // an ordinary exception, so at most 120 seconds for one page.
            while (attempt < 15) {
                if (cancelled) {
                    realm.close();
                    return;
                }

                attempt++;
                try {
                    if (wantlist.getInstances() == null)
                        break;

                    // A null reply clears success and breaks out, so paging stops and counts
                    // as a failure.
                    wantlist = gson.fromJson(getData(url), Wantlist.class);
                    if (wantlist == null) {
                        success = false;
                        break;
                    }

                    wantlist.setUsername(profile.getUsername());
                    try {
                        realm.beginTransaction();
                        // Appended in a separate transaction per page; a failed one is rolled back
                        // and paging continues.
                        realmWantlist.getInstances().addAll(wantlist.getInstances());
                        realm.commitTransaction();
                    } catch (Exception e) {
                        e.printStackTrace();
                        realm.cancelTransaction();
                    }
                    publishWantlist();
                    success = true;
                    break;
                } catch (IllegalStateException e) {
                    error = e;
                } catch (Exception e) {
                    error = e;
                    e.printStackTrace();
                    Log.i(getResources().getString(R.string.app_name), "Stepping down from wantlist and trying again (" + attempt + " sec)");
                    try {
                        Thread.sleep(attempt * 1000);
                    } catch (Exception e2) {
                    }
                }
                // Reached only after an attempt threw.
                success = false;
            }

            // Give up once all attempts for a page have failed
            if (!success)
                break;
        }

        // Kept open until here because realmWantlist belongs to this instance.
        realm.close();

        if (success) {
            // Notify of success
            publishUpdate("Fetching user wantlist complete.", 0, 0);
        } else {
            FirebaseCrashlytics.getInstance().setCustomKey("user", identity != null ? identity.getUsername() : null);
            FirebaseCrashlytics.getInstance().setCustomKey("url", url);
            FirebaseCrashlytics.getInstance().log(null);
            publishFailure(new SynchronizationException("Error synchronizing your wantlist", error), true);
        }
    }

    /**
     * Reads versionName from the package manager for the User-Agent. On failure it returns null,
     * which string concatenation turns into "title/null".
     */
    private String tokenGetVersion() {
        try {
            return getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
	public void onDestroy() {
		// a stop request from outside the service ends here, not in stopService below
		cancelled = true;
		// This also runs after stopSelf from a publish method, so cancelled may be set while the
		// worker thread is still inside onHandleIntent.
		super.onDestroy();
	}

	/**
	 * Runs on the worker thread for each queued start request; workIntent is not read. The steps
	 * run in a fixed order: identity, profile, folders, fields, collection, wantlist, then a
	 * cancelled or complete broadcast. Each wrapped step turns a thrown exception into a failure
	 * that is not forced. syncFolders and syncFields are not wrapped, since they catch exceptions
	 * inside their retry loops.
	 */
	@Override
    protected void onHandleIntent(Intent workIntent) {
        // gsonBuilder serves all top-level parsing. gsonBuilderRelease is used only inside the
        // Release adapter and has no Release adapter of its own, so the adapter's call does not
        // recurse into itself. It also lacks the Artist and Date adapters, so fields nested in a
        // Release fall back to default Gson handling.
        final GsonBuilder gsonBuilder = new GsonBuilder();
        final GsonBuilder gsonBuilderRelease = new GsonBuilder();
        // Reads each artist field by name. A missing key returns null from get and throws a
        // NullPointerException out of parsing. Only join has a fallback: a JSON null there throws
        // UnsupportedOperationException from getAsString, which maps to ",".
        gsonBuilder.registerTypeAdapter(Artist.class, new JsonDeserializer<Artist>() {
            @Override
            public Artist deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                JsonObject jsonObject = json.getAsJsonObject();
                Artist item = new Artist();
                item.setId(jsonObject.get("id").getAsInt());
                item.setName(jsonObject.get("name").getAsString());
                item.setAnv(jsonObject.get("anv").getAsString());
                item.setTracks(jsonObject.get("tracks").getAsString());
                item.setRole(jsonObject.get("role").getAsString());
                item.setResource_url(jsonObject.get("resource_url").getAsString());
                try {
                    item.setJoin(jsonObject.get("join").getAsString());
                } catch (UnsupportedOperationException e) {
                    item.setJoin(",");
                }
                return item;
            }
        });

        // Tries four parsers in turn and returns the first that succeeds, or null. First the
        // legacy Date(String) constructor, then a pattern with a numeric zone offset, then month,
        // day and time with no year (which SimpleDateFormat fills with 1970), then month, day,
        // year and time. Month names use the default locale.
        gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
            public Date deserialize(JsonElement json, Type typeOfT,
                                    JsonDeserializationContext context) {
                DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                DateFormat df2 = new SimpleDateFormat("MMM dd, HH:mm:ss");
                DateFormat df3 = new SimpleDateFormat("MMM dd, yyyy HH:mm:ss");
                try {
                    return new Date(json.getAsString());
                } catch (Exception e) {
                    try {
                        return df1.parse(json.getAsString());
                    } catch (Exception e2) {
                        try {
                            return df2.parse(json.getAsString());
                        } catch (Exception e3) {
                            try {
                                return df3.parse(json.getAsString());
                            } catch (Exception e4) {
                                e4.printStackTrace();
                                return null;
                            }
                        }
                    }
                }


            }
        });

        // Genres arrive as plain strings, and each becomes a Genre holding that name. A non-string
        // element throws inside and yields null rather than failing the whole release.
        gsonBuilderRelease.registerTypeAdapter(Genre.class, new JsonDeserializer<Genre>() {
            @Override
            public Genre deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    Genre genre = new Genre();
                    genre.setName(json.getAsString());
                    return genre;
                } catch (Exception e) {
                    return null;
                }
            }
        });
        // Same handling as genres: a string becomes a Style holding its name, and anything else
        // becomes null.
        gsonBuilderRelease.registerTypeAdapter(Style.class, new JsonDeserializer<Style>() {
            @Override
            public Style deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                try {
                    Style style = new Style();
                    style.setName(json.getAsString());
                    return style;
                } catch (Exception e) {
                    return null;
                }
            }
        });

        // Parses the release with the second builder, then fills the derived string fields used
        // elsewhere. Each derived value has its own try, so one failure leaves that field unset
        // and the others still computed. A new Gson is created for each release parsed.
        gsonBuilder.registerTypeAdapter(Release.class, new JsonDeserializer<Release>() {
            @Override
            public Release deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                Release release = gsonBuilderRelease.create().fromJson(json, Release.class);
                try {
                    if (release.getArtists() != null && release.getArtists().size() > 0)
                        release.setArtistsString(release.getArtistsAsSortString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (release.getLabels() != null && release.getLabels().size() > 0)
                        release.setLabelsString(release.getLabelsAsString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The format string, the format description and the catalogue number string are
                // all computed only when the release has at least one format.
                try {
                    if (release.getFormats() != null && release.getFormats().size() > 0)
                        release.setFormatsString(release.getFormatsAsString(null));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (release.getFormats() != null && release.getFormats().size() > 0)
                        release.setFormatsDesc(release.getFormatsDescAsString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    if (release.getFormats() != null && release.getFormats().size() > 0)
                        release.setCatnosString(release.getCatnosAsString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return release;
            }
        });

        // Only adapters registered on gsonBuilder apply to top-level parsing, including the
        // Release adapter, which in turn uses gsonBuilderRelease.
        gson = gsonBuilder.create();

        try {
            syncIdentity();
        } catch (Exception e) {
            publishFailure(new SynchronizationException("Error synchronizing identity", e), false);
        }

        if (identity != null) {
            try {
                syncProfile();
            } catch (Exception e) {
                publishFailure(new SynchronizationException("Error synchronizing profile", e), false);
            }
            // Without a profile, folders, fields, collection, wantlist and the final broadcast are
            // all skipped.
            if (profile != null) {
                syncFolders();
                syncFields();

                try {
                    syncCollection();
                } catch (Exception e) {
                    publishFailure(new SynchronizationException("Error synchronizing collection", e), false);
                }

                try {
                    syncWantlist();
                } catch (Exception e) {
                    publishFailure(new SynchronizationException("Error synchronizing wantlist", e), false);
                }

                // cancelled is set when the service is stopped, so this reflects a stop request
                // made during this run.
                if (cancelled) {
                    publishCancelled();
                } else {
                    publishComplete();
                }
            }
        } else {
            publishFailure(new SynchronizationException("Error synchronizing fields", new Exception("Could not fetch user identity. ")), false);
        }

        // Runs on every path, including after a failure broadcast that already called stopSelf.
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Calling super keeps IntentService's queueing of the start intent for onHandleIntent.
        super.onStartCommand(intent, flags, startId);
        // START_STICKY replaces IntentService's default return value, so the system may recreate
        // the service after killing its process.
        return START_STICKY;
    }

	@Override
	public boolean stopService(Intent name) {
        // This override only runs when stopService is called on this service's own context; it
        // sets cancelled before stopping the service named by the intent.
        cancelled = true;
		return super.stopService(name);
	}
}
