/*
 * Static helpers that read and write several Realm files: user, collection, wantlist, temp and
 * vinylhub data, plus test copies. Each file is described by a getter that builds a configuration
 * at schema version 7 with RealmMigrations. Each write runs in a transaction on a freshly opened
 * instance, cancels it and prints the stack trace on an exception, and closes the instance in
 * finally. Methods that return stored objects hand back copies made with copyFromRealm(), or null,
 * so the results outlive the closed instance. The stored Identity ties the user data together:
 * getProfile, getFriends and setFriends look rows up by its id.
 */
package com.valvivia.app.database.realm;

import android.content.Context;
import android.util.Log;

import com.valvivia.app.database.realm.objects.profile.Genre;
import com.valvivia.app.database.realm.objects.profile.Style;
import com.valvivia.app.database.realm.objects.profile.collection.Collection;
import com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance;
import com.valvivia.app.database.realm.objects.profile.collection.Fields;
import com.valvivia.app.database.realm.objects.profile.collection.Folder;
import com.valvivia.app.database.realm.objects.profile.collection.Folders;
import com.valvivia.app.database.realm.objects.profile.user.Address;
import com.valvivia.app.database.realm.objects.profile.user.Friend;
import com.valvivia.app.database.realm.objects.profile.user.Friends;
import com.valvivia.app.database.realm.objects.profile.user.Identity;
import com.valvivia.app.database.realm.objects.profile.user.Profile;
import com.valvivia.app.database.realm.objects.profile.wantlist.Wantlist;
import com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance;
import com.valvivia.app.misc.FileHelper;
import com.valvivia.app.objects.account.Skittles;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Has no fields; each configuration getter builds a new RealmConfiguration on every call.
 */
public class RealmService {
    public static void addCollection(Collection collection) {
        // Any exception in the transaction calls cancelTransaction() and is printed. Nothing is rethrown, so
        // callers cannot tell a failed write from a successful one.
        Realm realm = Realm.getInstance(getCollectionConfiguration());
        try {
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(collection);
            realm.commitTransaction();
        } catch (Exception e) {
            realm.cancelTransaction();
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    public static void addCollectionInstance(CollectionInstance entity) {
        Realm realm = Realm.getInstance(getCollectionConfiguration());
        try {
            realm.beginTransaction();
            // The artists sort string is set on the release before copyToRealmOrUpdate(), so it is stored with the
            // entity. A null release throws and takes the cancelTransaction() path.
            entity.getRelease().setArtistsString(entity.getRelease().getArtistsAsSortString());
            realm.copyToRealmOrUpdate(entity);
            realm.commitTransaction();
        } catch (Exception e) {
            realm.cancelTransaction();
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    public static void addWantlist(Wantlist entity) {
        // Writes to the wantlist file rather than the collection file; as with the collection
        // writers, a failure is only printed.
        Realm realm = Realm.getInstance(getWantlistConfiguration());
        try {
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(entity);
            realm.commitTransaction();
        } catch (Exception e) {
            realm.cancelTransaction();
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    public static void addWantlistInstance(WantlistInstance entity) {
        Realm realm = Realm.getInstance(getWantlistConfiguration());
        try {
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(entity);
            realm.commitTransaction();
        } catch (Exception e) {
            realm.cancelTransaction();
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * Returns null when the configuration is null, when no Address is stored, or when the read
     * throws. The result passes through copyFromRealm() before the realm closes.
     */
    public static Address getAddress() {
        RealmConfiguration realmConfiguration = getUserConfiguration();
        if (realmConfiguration == null) {
            return null;
        }
        Address address = null;
        Realm realm = Realm.getInstance(realmConfiguration);
        try {
            // findFirst() returns null on an empty table, which leaves address null.
            Address entity = realm.where(Address.class).findFirst();
            if (entity != null) {
                address = realm.copyFromRealm(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return address;
    }

    public static RealmConfiguration getCollectionConfiguration() {
        try {
            // 0x07 is schema version 7, the last step RealmMigrations handles; any Exception or
            // Error while building is printed and null is returned.
            return new RealmConfiguration.Builder().name("discogs_collection.realm").schemaVersion(0x07).migration(new RealmMigrations()).build();
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getCollectionDefaultFolder(Context context) {
        // Falls back to folder 1 unless the saved id names a stored Folder. A saved 5 with no
        // Folder 5 gives 1, and any exception also leaves 1.
        int defaultFolder = 1;
        Realm realm = Realm.getInstance(getCollectionConfiguration());
        try {
            // Reads the key defaultfolder from the private preferences file named discogs, with 1
            // when the key is absent.
            int savedFolder = context.getSharedPreferences("discogs", Context.MODE_PRIVATE).getInt("defaultfolder", 1);
            if (realm.where(Folder.class).equalTo("id", savedFolder).findFirst() != null) {
                defaultFolder = savedFolder;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
        return defaultFolder;
    }

    public static RealmConfiguration getCollectionTestConfiguration() {
        try {
            // Same settings as the collection configuration on a separate file, which
            // removeTestTables() deletes and populateTestTables() refills.
            return new RealmConfiguration.Builder().name("discogs_collection_test.realm").schemaVersion(0x07).migration(new RealmMigrations()).build();
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the friends list of the stored identity, or null when the configuration, a Friends
     * row or an Identity is missing, or when the lookup throws.
     */
    public static Friends getFriends() {
        RealmConfiguration realmConfiguration = getUserConfiguration();
        if (realmConfiguration == null) {
            return null;
        }
        Realm realm = Realm.getInstance(realmConfiguration);
        try {
            // Both a Friends row and an Identity must exist; otherwise null is returned before the
            // identity lookup, and finally still closes the instance.
            if (realm.where(Friends.class).count() <= 0 || realm.where(Identity.class).count() <= 0) {
                return null;
            }
            // Only the Friends row stored under the current identity's id counts, which is the one
            // setFriends() writes.
            Friends entity = realm.where(Friends.class).equalTo("userId", getIdentity().getId()).findFirst();
            return realm.copyFromRealm(entity);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
        // Reached only when the try block threw, since both paths that don't throw return inside
        // it.
        return null;
    }

    /**
     * Returns a copy of the first Identity, or null when none is stored, the configuration is null
     * or the read throws.
     */
    public static Identity getIdentity() {
        RealmConfiguration realmConfiguration = getUserConfiguration();
        if (realmConfiguration == null) {
            return null;
        }
        Identity identity = null;
        Realm realm = Realm.getInstance(realmConfiguration);
        try {
            // An empty Identity table skips the lookup and leaves identity null.
            if (realm != null && realm.where(Identity.class).count() > 0) {
                Identity entity = realm.where(Identity.class).findFirst();
                if (entity != null) {
                    identity = realm.copyFromRealm(entity);
                } else {
                    Log.d("Realm", "Identity is null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return identity;
    }

    public static Profile getProfile() {
        RealmConfiguration realmConfiguration = getUserConfiguration();
        if (realmConfiguration == null) {
            return null;
        }
        Profile profile = null;
        Realm realm = Realm.getInstance(realmConfiguration);
        try {
            // Needs both an Identity and a Profile stored; getIdentity() is then called for the id
            // and opens a second instance on the same file.
            if (realm != null && realm.where(Identity.class).count() > 0 && realm.where(Profile.class).count() > 0) {
                Identity identity = getIdentity();
                if (identity != null) {
                    Profile entity = realm.where(Profile.class).equalTo("id", identity.getId()).findFirst();
                    if (entity == null) {
                        // Fall back to any stored profile when none matches the identity
                        entity = realm.where(Profile.class).findFirst();
                    }
                    if (entity != null) {
                        profile = realm.copyFromRealm(entity);
                    } else {
                        Log.d("Realm", "Profile is null");
                    }
                } else {
                    Log.d("Realm", "Profile identity is null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return profile;
    }

    public static Skittles getSkittles(int id, String type) {
        // Opens both the collection and wantlist files. Only setInCollection(true) and
        // setInWantlist(true) are called, so this method only raises flags and never clears them.
        Realm collectionRealm = Realm.getInstance(getCollectionConfiguration());
        Realm wantlistRealm = Realm.getInstance(getWantlistConfiguration());
        Skittles skittles = new Skittles();
        try {
            RealmQuery<CollectionInstance> collectionEntities = collectionRealm.where(CollectionInstance.class);
            // release and master match the release's own id or master_id, while artist and label
            // match when any linked artist or label has the id. Any other type adds no filter, so
            // findFirst() returns whatever instance comes first.
            if (type.equals("release")) {
                collectionEntities.equalTo("release.id", id);
            } else if (type.equals("master")) {
                collectionEntities.equalTo("release.master_id", id);
            } else if (type.equals("artist")) {
                collectionEntities.equalTo("release.artists.id", id);
            } else if (type.equals("label")) {
                collectionEntities.equalTo("release.labels.id", id);
            } else if (type.equals("user")) {
                // This path returns before the closing calls at the end, so both instances are
                // closed here before an empty Skittles is returned.
                collectionRealm.close();
                wantlistRealm.close();
                return new Skittles();
            }
            CollectionInstance collectionEntity = collectionEntities.findFirst();
            if (collectionEntity != null) {
                skittles.setInCollection(true);
            }
        } catch (Exception e) {
            // A failure in the collection check is printed, and the wantlist check still runs.
            e.printStackTrace();
        }
        try {
            // Uses the same type-to-path mapping as the collection query, against WantlistInstance
            // in the wantlist file.
            RealmQuery<WantlistInstance> wantlistEntities = wantlistRealm.where(WantlistInstance.class);
            if (type.equals("release")) {
                wantlistEntities.equalTo("release.id", id);
            } else if (type.equals("master")) {
                wantlistEntities.equalTo("release.master_id", id);
            } else if (type.equals("artist")) {
                wantlistEntities.equalTo("release.artists.id", id);
            } else if (type.equals("label")) {
                wantlistEntities.equalTo("release.labels.id", id);
            } else if (type.equals("user")) {
                collectionRealm.close();
                wantlistRealm.close();
                return new Skittles();
            }
            WantlistInstance wantlistEntity = wantlistEntities.findFirst();
            if (wantlistEntity != null) {
                skittles.setInWantlist(true);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Both try blocks catch Exception, so control still reaches these closes after either
        // check fails.
        collectionRealm.close();
        wantlistRealm.close();
        return skittles;
    }

    public static RealmConfiguration getTempConfiguration() {
        try {
            // Temporary data file; its test copy is among those that removeTestTables() deletes.
            return new RealmConfiguration.Builder().name("discogs_temp.realm").schemaVersion(0x07).migration(new RealmMigrations()).build();
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RealmConfiguration getTempTestConfiguration() {
        try {
            return new RealmConfiguration.Builder().name("discogs_temp_test.realm").schemaVersion(0x07).migration(new RealmMigrations()).build();
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RealmConfiguration getUserConfiguration() {
        try {
            // getAddress, getFriends, getIdentity, getProfile and isFriends check this getter for
            // null and then return null or false.
            return new RealmConfiguration.Builder().name("discogs_user.realm").schemaVersion(0x07).migration(new RealmMigrations()).build();
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RealmConfiguration getUserTestConfiguration() {
        try {
            return new RealmConfiguration.Builder().name("discogs_user_test.realm").schemaVersion(0x07).migration(new RealmMigrations()).build();
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RealmConfiguration getVinylHubConfiguration() {
        try {
            // The vinylhub file and its test copy use the same schema version and migration as the
            // other files.
            return new RealmConfiguration.Builder().name("discogs_vinylhub.realm").schemaVersion(0x07).migration(new RealmMigrations()).build();
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RealmConfiguration getVinylHubTestConfiguration() {
        try {
            return new RealmConfiguration.Builder().name("discogs_vinylhub_test.realm").schemaVersion(0x07).migration(new RealmMigrations()).build();
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RealmConfiguration getWantlistConfiguration() {
        try {
            // Wantlist file, used by addWantlist, addWantlistInstance and getSkittles.
            return new RealmConfiguration.Builder().name("discogs_wantlist.realm").schemaVersion(0x07).migration(new RealmMigrations()).build();
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RealmConfiguration getWantlistTestConfiguration() {
        try {
            return new RealmConfiguration.Builder().name("discogs_wantlist_test.realm").schemaVersion(0x07).migration(new RealmMigrations()).build();
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isEmpty() {
        // True when either lookup returns null; getProfile() already needs a stored Identity, and
        // an identity with no profile still counts as empty.
        return (getProfile() == null || getIdentity() == null) ? true : false;
    }

    /**
     * Returns false when the configuration is null, when either table is empty or when the query
     * throws.
     */
    public static boolean isFriends(String username) {
        RealmConfiguration realmConfiguration = getUserConfiguration();
        if (realmConfiguration == null) {
            return false;
        }
        Realm realm = Realm.getInstance(realmConfiguration);
        try {
            if (realm.where(Friends.class).count() <= 0 || realm.where(Friend.class).count() <= 0) {
                return false;
            }
            // Counts Friend rows across the whole user file whose linked user has this username,
            // not only those in the current identity's Friends list; equalTo() compares
            // case-sensitively by default.
            if (((int) realm.where(Friend.class).equalTo("user.username", username).count()) > 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            realm.close();
        }
    }

    public static boolean isLoggedIn() {
        // True when either lookup succeeds, so a stored Identity without a Profile makes both
        // isLoggedIn() and isEmpty() return true.
        return (getIdentity() == null && getProfile() == null) ? false : true;
    }

    public static void populateTestTables(Context context) {
        // Deletes the test files first, so each run starts from the asset JSON alone.
        removeTestTables();
        Realm realm = Realm.getInstance(getUserTestConfiguration());
        try {
            realm.beginTransaction();
            // delete() runs before createOrUpdateAllFromJson() for each class, in the same transaction.
            realm.delete(Identity.class);
            realm.delete(Profile.class);
            realm.createOrUpdateAllFromJson(Identity.class, FileHelper.readAssetJson(context, "music.collector_identity.json"));
            // createOrUpdateAllFromJson() takes a JSON array, and each element creates or updates
            // one row.
            realm.createOrUpdateAllFromJson(Profile.class, FileHelper.readAssetJson(context, "music.collector_profile.json"));
            // The user test data commits in its own transaction, so it is kept even if the
            // collection step below fails and cancels.
            realm.commitTransaction();
        } catch (Exception e) {
            realm.cancelTransaction();
            e.printStackTrace();
        } finally {
            realm.close();
        }
        Realm collectionRealm = Realm.getInstance(getCollectionTestConfiguration());
        try {
            collectionRealm.beginTransaction();
            collectionRealm.delete(Collection.class);
            collectionRealm.delete(CollectionInstance.class);
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                // Parses timestamps in this pattern with a numeric zone offset; a string that
                // doesn't parse becomes null instead of failing the import.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

                @Override
                public Date deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jdc) {
                    try {
                        return df.parse(jsonElement.getAsString());
                    } catch (ParseException e) {
                        return null;
                    }
                }
            });
            gsonBuilder.registerTypeAdapter(Genre.class, new JsonDeserializer<Genre>() {
                // Assets store each genre as a plain JSON string, so the value Rock becomes a
                // Genre named Rock; an element that getAsString() rejects yields null.
                @Override
                public Genre deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jdc) {
                    try {
                        Genre genre = new Genre();
                        genre.setName(jsonElement.getAsString());
                        return genre;
                    } catch (Exception e) {
                        return null;
                    }
                }
            });
            gsonBuilder.registerTypeAdapter(Style.class, new JsonDeserializer<Style>() {
                // Builds each Style from a plain string in the same way.
                @Override
                public Style deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jdc) {
                    try {
                        Style style = new Style();
                        style.setName(jsonElement.getAsString());
                        return style;
                    } catch (Exception e) {
                        return null;
                    }
                }
            });
            Gson generalGson = gsonBuilder.create();
            // The collection goes through the custom Gson, while folders and fields are passed to
            // createOrUpdateAllFromJson() as raw JSON.
            collectionRealm.copyToRealmOrUpdate(generalGson.fromJson(FileHelper.readAssetJson(context, "music.collector_collection.json"), Collection.class));
            // Folders and Fields map straight from the asset JSON, so their field names have to
            // match the JSON keys.
            collectionRealm.createOrUpdateAllFromJson(Folders.class, FileHelper.readAssetJson(context, "music.collector_folders.json"));
            collectionRealm.createOrUpdateAllFromJson(Fields.class, FileHelper.readAssetJson(context, "music.collector_fields.json"));
            // The two deletes and the three imports commit together, so one failing asset cancels
            // all of them.
            collectionRealm.commitTransaction();
        } catch (Exception e2) {
            collectionRealm.cancelTransaction();
            e2.printStackTrace();
        } finally {
            collectionRealm.close();
        }
    }

    /**
     * Only the test configurations are passed to Realm.deleteRealm. An exception stops the sequence at the
     * first failing call and is printed.
     */
    public static void removeTestTables() {
        try {
            // Realm.deleteRealm() throws while an instance on that file is still open, which would
            // end the sequence at that call.
            Realm.deleteRealm(getUserTestConfiguration());
            Realm.deleteRealm(getCollectionTestConfiguration());
            Realm.deleteRealm(getWantlistTestConfiguration());
            Realm.deleteRealm(getTempTestConfiguration());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * delete(Address.class) runs before copyToRealm() in the same transaction.
     */
    public static void saveAddress(Address address) {
        Realm realm = Realm.getInstance(getUserConfiguration());
        try {
            realm.beginTransaction();
            realm.delete(Address.class);
            // After the delete, the passed address is the only Address row, and it is the one
            // getAddress() reads.
            realm.copyToRealm(address);
            realm.commitTransaction();
        } catch (Exception e) {
            realm.cancelTransaction();
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * cascadeDelete() is called on the existing Friends for the current identity, and userId is
     * set to that identity's id before storing. With no identity stored, getIdentity() returns
     * null, the call throws and cancelTransaction() runs.
     */
    public static void setFriends(Friends friends) {
        RealmConfiguration realmConfiguration = getUserConfiguration();
        if (realmConfiguration == null) {
            return;
        }
        Realm realm = Realm.getInstance(realmConfiguration);
        try {
            realm.beginTransaction();
            // getIdentity() is called twice during the transaction, and each call opens and closes
            // an instance on this same configuration.
            Friends entity = realm.where(Friends.class).equalTo("userId", getIdentity().getId()).findFirst();
            if (entity != null) {
                entity.cascadeDelete();
            }
            friends.setUserId(getIdentity().getId());
            realm.copyToRealm(friends);
            realm.commitTransaction();
        } catch (Exception e) {
            realm.cancelTransaction();
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    public static void setIdentity(Identity identity) {
        // Rejects null, a null username, or the text null in any letter case, so NULL or Null also
        // leave the stored identity untouched.
        if (identity == null || identity.getUsername() == null || identity.getUsername().toLowerCase().equals("null")) {
            Log.i("realm", "not setting identity to null");
            return;
        }
        Realm realm = Realm.getInstance(getUserConfiguration());
        try {
            realm.beginTransaction();
            // All Identity rows are deleted first, leaving exactly the new one, which
            // getIdentity()'s findFirst() then returns.
            realm.delete(Identity.class);
            realm.copyToRealmOrUpdate(identity);
            realm.commitTransaction();
        } catch (Exception e) {
            realm.cancelTransaction();
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    public static void setProfile(Profile profile) {
        // Also rejects an id of zero or below, so a profile with id 0 is never written.
        if (profile == null || profile.getId() <= 0 || profile.getUsername() == null || profile.getUsername().toLowerCase().equals("null")) {
            return;
        }
        Realm realm = Realm.getInstance(getUserConfiguration());
        try {
            realm.beginTransaction();
            // Clearing Profile first leaves only this profile, though getProfile() also falls back
            // to findFirst() when the ids differ.
            realm.delete(Profile.class);
            realm.copyToRealmOrUpdate(profile);
            realm.commitTransaction();
        } catch (Exception e) {
            realm.cancelTransaction();
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }
}
