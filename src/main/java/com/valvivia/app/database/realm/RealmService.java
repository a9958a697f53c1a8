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
 * These are static helpers over separate Realm files. Each method opens its own Realm from a
 * configuration and closes it in finally, or on every return path in getSkittles.
 */
public class RealmService {
    public static void addCollection(Collection collection) {
        // Any exception in the transaction calls a() and is printed. Nothing is rethrown, so
        // callers cannot tell a failed write from a successful one.
        Realm realm = Realm.c0(getCollectionConfiguration());
        try {
            realm.beginTransaction();
            realm.E(collection);
            realm.d();
        } catch (Exception e) {
            realm.a();
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    public static void addCollectionInstance(CollectionInstance entity) {
        Realm realm = Realm.c0(getCollectionConfiguration());
        try {
            realm.beginTransaction();
            // The artists sort string is set on the release before E(), so it is stored with the
            // entity. A null release throws and takes the a() path.
            entity.getRelease().setArtistsString(entity.getRelease().getArtistsAsSortString());
            realm.E(entity);
            realm.d();
        } catch (Exception e) {
            realm.a();
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    public static void addWantlist(Wantlist entity) {
        Realm realm = Realm.c0(getWantlistConfiguration());
        try {
            realm.beginTransaction();
            realm.E(entity);
            realm.d();
        } catch (Exception e) {
            realm.a();
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    public static void addWantlistInstance(WantlistInstance entity) {
        Realm realm = Realm.c0(getWantlistConfiguration());
        try {
            realm.beginTransaction();
            realm.E(entity);
            realm.d();
        } catch (Exception e) {
            realm.a();
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * Returns null when the configuration is null, when no Address is stored, or when the read
     * throws. The result passes through x() before the realm closes.
     */
    public static Address getAddress() {
        RealmConfiguration realmConfiguration = getUserConfiguration();
        if (realmConfiguration == null) {
            return null;
        }
        Address address = null;
        Realm realm = Realm.c0(realmConfiguration);
        try {
            Address entity = (Address) realm.p0(Address.class).q();
            if (entity != null) {
                address = (Address) realm.x(entity);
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

    /**
     * Catches both Exception and Error and returns null, so callers must handle a null
     * configuration. All configurations share 0x07 and RealmMigrations and differ only in file
     * name, so each test variant has a file of its own.
     */
    public static RealmConfiguration getCollectionConfiguration() {
        try {
            return new RealmConfiguration.Builder().d("discogs_collection.realm").e(0x07).c(new RealmMigrations()).a();
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Falls back to folder 1 when no preference is saved, when the saved id matches no stored
     * Folder, or on error. For example, a saved 5 with only folders 1 and 2 stored returns 1.
     */
    public static int getCollectionDefaultFolder(Context context) {
        int defaultFolder = 1;
        Realm realm = Realm.c0(getCollectionConfiguration());
        try {
            int savedFolder = context.getSharedPreferences("discogs", 0).getInt("defaultfolder", 1);
            if (((Folder) realm.p0(Folder.class).m("id", savedFolder).q()) != null) {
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
            return new RealmConfiguration.Builder().d("discogs_collection_test.realm").e(0x07).c(new RealmMigrations()).a();
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null unless both Friends and Identity hold rows. The lookup uses the current
     * identity's id, and getIdentity() opens its own realm on the same configuration while this
     * one is still open.
     */
    public static Friends getFriends() {
        RealmConfiguration realmConfiguration = getUserConfiguration();
        if (realmConfiguration == null) {
            return null;
        }
        Realm realm = Realm.c0(realmConfiguration);
        try {
            if (realm.p0(Friends.class).f() <= 0 || realm.p0(Identity.class).f() <= 0) {
                return null;
            }
            Friends entity = (Friends) realm.p0(Friends.class).m("userId", getIdentity().getId()).q();
            return (Friends) realm.x(entity);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
        return null;
    }

    /**
     * Returns the first Identity row. Returns null when the configuration is null, the table is
     * empty, or the read throws.
     */
    public static Identity getIdentity() {
        RealmConfiguration realmConfiguration = getUserConfiguration();
        if (realmConfiguration == null) {
            return null;
        }
        Identity identity = null;
        Realm realm = Realm.c0(realmConfiguration);
        try {
            if (realm != null && realm.p0(Identity.class).f() > 0) {
                Identity entity = (Identity) realm.p0(Identity.class).q();
                if (entity != null) {
                    identity = (Identity) realm.x(entity);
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

    /**
     * Requires rows in both Identity and Profile and a non-null identity. A Profile whose id
     * matches the identity is preferred.
     */
    public static Profile getProfile() {
        RealmConfiguration realmConfiguration = getUserConfiguration();
        if (realmConfiguration == null) {
            return null;
        }
        Profile profile = null;
        Realm realm = Realm.c0(realmConfiguration);
        try {
            if (realm != null && realm.p0(Identity.class).f() > 0 && realm.p0(Profile.class).f() > 0) {
                Identity identity = getIdentity();
                if (identity != null) {
                    Profile entity = (Profile) realm.p0(Profile.class).m("id", identity.getId()).q();
                    if (entity == null) {
                        // Fall back to any stored profile when none matches the identity
                        entity = (Profile) realm.p0(Profile.class).q();
                    }
                    if (entity != null) {
                        profile = (Profile) realm.x(entity);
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

    /**
     * type selects the field path: release, master, artist or label. "user" returns a fresh
     * Skittles at once. Any other value leaves the query unfiltered, so any stored instance sets
     * the flag.
     */
    public static Skittles getSkittles(int id, String type) {
        Realm collectionRealm = Realm.c0(getCollectionConfiguration());
        Realm wantlistRealm = Realm.c0(getWantlistConfiguration());
        Skittles skittles = new Skittles();
        try {
            RealmQuery<CollectionInstance> collectionEntities = collectionRealm.p0(CollectionInstance.class);
            if (type.equals("release")) {
                collectionEntities.m("release.id", id);
            } else if (type.equals("master")) {
                collectionEntities.m("release.master_id", id);
            } else if (type.equals("artist")) {
                collectionEntities.m("release.artists.id", id);
            } else if (type.equals("label")) {
                collectionEntities.m("release.labels.id", id);
            } else if (type.equals("user")) {
                collectionRealm.close();
                wantlistRealm.close();
                return new Skittles();
            }
            CollectionInstance collectionEntity = (CollectionInstance) collectionEntities.q();
            if (collectionEntity != null) {
                skittles.setInCollection(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The separate try blocks let the wantlist check run even when the collection check
        // throws. A null type, for example, throws in both blocks and returns the default
        // Skittles.
        try {
            RealmQuery<WantlistInstance> wantlistEntities = wantlistRealm.p0(WantlistInstance.class);
            if (type.equals("release")) {
                wantlistEntities.m("release.id", id);
            } else if (type.equals("master")) {
                wantlistEntities.m("release.master_id", id);
            } else if (type.equals("artist")) {
                wantlistEntities.m("release.artists.id", id);
            } else if (type.equals("label")) {
                wantlistEntities.m("release.labels.id", id);
            } else if (type.equals("user")) {
                collectionRealm.close();
                wantlistRealm.close();
                return new Skittles();
            }
            WantlistInstance wantlistEntity = (WantlistInstance) wantlistEntities.q();
            if (wantlistEntity != null) {
                skittles.setInWantlist(true);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        collectionRealm.close();
        wantlistRealm.close();
        return skittles;
    }

    public static RealmConfiguration getTempConfiguration() {
        try {
            return new RealmConfiguration.Builder().d("discogs_temp.realm").e(0x07).c(new RealmMigrations()).a();
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RealmConfiguration getTempTestConfiguration() {
        try {
            return new RealmConfiguration.Builder().d("discogs_temp_test.realm").e(0x07).c(new RealmMigrations()).a();
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RealmConfiguration getUserConfiguration() {
        try {
            return new RealmConfiguration.Builder().d("discogs_user.realm").e(0x07).c(new RealmMigrations()).a();
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RealmConfiguration getUserTestConfiguration() {
        try {
            return new RealmConfiguration.Builder().d("discogs_user_test.realm").e(0x07).c(new RealmMigrations()).a();
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RealmConfiguration getVinylHubConfiguration() {
        try {
            return new RealmConfiguration.Builder().d("discogs_vinylhub.realm").e(0x07).c(new RealmMigrations()).a();
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RealmConfiguration getVinylHubTestConfiguration() {
        try {
            return new RealmConfiguration.Builder().d("discogs_vinylhub_test.realm").e(0x07).c(new RealmMigrations()).a();
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RealmConfiguration getWantlistConfiguration() {
        try {
            return new RealmConfiguration.Builder().d("discogs_wantlist.realm").e(0x07).c(new RealmMigrations()).a();
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RealmConfiguration getWantlistTestConfiguration() {
        try {
            return new RealmConfiguration.Builder().d("discogs_wantlist_test.realm").e(0x07).c(new RealmMigrations()).a();
        } catch (Exception | Error e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True when either the profile or the identity is missing. isLoggedIn is true when either is
     * present, so a store holding only an identity reports true for both.
     */
    public static boolean isEmpty() {
        return (getProfile() == null || getIdentity() == null) ? true : false;
    }

    /**
     * Returns false when Friends or Friend is empty, or on error. Otherwise returns true when a
     * Friend row matches username on user.username.
     */
    public static boolean isFriends(String username) {
        RealmConfiguration realmConfiguration = getUserConfiguration();
        if (realmConfiguration == null) {
            return false;
        }
        Realm realm = Realm.c0(realmConfiguration);
        try {
            if (realm.p0(Friends.class).f() <= 0 || realm.p0(Friend.class).f() <= 0) {
                return false;
            }
            if (((int) realm.p0(Friend.class).n("user.username", username).f()) > 0) {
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
        return (getIdentity() == null && getProfile() == null) ? false : true;
    }

    /**
     * Calls removeTestTables first, then fills the user and collection test realms in two separate
     * transactions. A failure in the first does not stop the second.
     */
    public static void populateTestTables(Context context) {
        removeTestTables();
        Realm realm = Realm.c0(getUserTestConfiguration());
        try {
            realm.beginTransaction();
            // R() runs before N() for each class, in the same transaction.
            realm.R(Identity.class);
            realm.R(Profile.class);
            realm.N(Identity.class, FileHelper.readAssetJson(context, "music.collector_identity.json"));
            realm.N(Profile.class, FileHelper.readAssetJson(context, "music.collector_profile.json"));
            realm.d();
        } catch (Exception e) {
            realm.a();
            e.printStackTrace();
        } finally {
            realm.close();
        }
        Realm collectionRealm = Realm.c0(getCollectionTestConfiguration());
        try {
            collectionRealm.beginTransaction();
            collectionRealm.R(Collection.class);
            collectionRealm.R(CollectionInstance.class);
            GsonBuilder gsonBuilder = new GsonBuilder();
            // Dates need a numeric zone offset such as -0800. An unparsable value becomes null
            // instead of failing the whole load.
            gsonBuilder.e(Date.class, new JsonDeserializer<Date>() {
                // Each deserializer holds one SimpleDateFormat, which is not thread-safe, so this
                // Gson should be used from one thread.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

                @Override
                public Date deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jdc) {
                    try {
                        return df.parse(jsonElement.i());
                    } catch (ParseException e) {
                        return null;
                    }
                }
            });
            // Any exception while building a Genre or Style yields null for that entry.
            gsonBuilder.e(Genre.class, new JsonDeserializer<Genre>() {
                @Override
                public Genre deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jdc) {
                    try {
                        Genre genre = new Genre();
                        genre.setName(jsonElement.i());
                        return genre;
                    } catch (Exception e) {
                        return null;
                    }
                }
            });
            gsonBuilder.e(Style.class, new JsonDeserializer<Style>() {
                @Override
                public Style deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jdc) {
                    try {
                        Style style = new Style();
                        style.setName(jsonElement.i());
                        return style;
                    } catch (Exception e) {
                        return null;
                    }
                }
            });
            Gson generalGson = gsonBuilder.b();
            // The collection goes through the custom Gson, while folders and fields are passed to
            // N() as raw JSON.
            collectionRealm.E((Collection) generalGson.o(FileHelper.readAssetJson(context, "music.collector_collection.json"), Collection.class));
            collectionRealm.N(Folders.class, FileHelper.readAssetJson(context, "music.collector_folders.json"));
            collectionRealm.N(Fields.class, FileHelper.readAssetJson(context, "music.collector_fields.json"));
            collectionRealm.d();
        } catch (Exception e2) {
            collectionRealm.a();
            e2.printStackTrace();
        } finally {
            collectionRealm.close();
        }
    }

    /**
     * Only the test configurations are passed to Realm.f. An exception stops the sequence at the
     * first failing call and is printed.
     */
    public static void removeTestTables() {
        try {
            Realm.f(getUserTestConfiguration());
            Realm.f(getCollectionTestConfiguration());
            Realm.f(getWantlistTestConfiguration());
            Realm.f(getTempTestConfiguration());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * R(Address.class) runs before E() in the same transaction.
     */
    public static void saveAddress(Address address) {
        Realm realm = Realm.c0(getUserConfiguration());
        try {
            realm.beginTransaction();
            realm.R(Address.class);
            realm.E(address);
            realm.d();
        } catch (Exception e) {
            realm.a();
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * cascadeDelete() is called on the existing Friends for the current identity, and userId is
     * set to that identity's id before storing. With no identity stored, getIdentity() returns
     * null, the call throws and a() runs.
     */
    public static void setFriends(Friends friends) {
        RealmConfiguration realmConfiguration = getUserConfiguration();
        if (realmConfiguration == null) {
            return;
        }
        Realm realm = Realm.c0(realmConfiguration);
        try {
            realm.beginTransaction();
            Friends entity = (Friends) realm.p0(Friends.class).m("userId", getIdentity().getId()).q();
            if (entity != null) {
                entity.cascadeDelete();
            }
            friends.setUserId(getIdentity().getId());
            realm.E(friends);
            realm.d();
        } catch (Exception e) {
            realm.a();
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * Skips a null identity, and a username that is null or spells null in any case, such as
     * "NULL". A stored identity is never replaced by one of these.
     */
    public static void setIdentity(Identity identity) {
        if (identity == null || identity.getUsername() == null || identity.getUsername().toLowerCase().equals("null")) {
            Log.i("realm", "not setting identity to null");
            return;
        }
        Realm realm = Realm.c0(getUserConfiguration());
        try {
            realm.beginTransaction();
            realm.R(Identity.class);
            realm.E(identity);
            realm.d();
        } catch (Exception e) {
            realm.a();
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * Works like setIdentity, but also skips profiles with an id of 0 or below, and logs nothing.
     */
    public static void setProfile(Profile profile) {
        if (profile == null || profile.getId() <= 0 || profile.getUsername() == null || profile.getUsername().toLowerCase().equals("null")) {
            return;
        }
        Realm realm = Realm.c0(getUserConfiguration());
        try {
            realm.beginTransaction();
            realm.R(Profile.class);
            realm.E(profile);
            realm.d();
        } catch (Exception e) {
            realm.a();
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }
}
