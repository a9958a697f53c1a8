/*
 * Maps each of the 25 persisted model classes, such as Format, Release or User, to the proxy class
 * that handles its storage, and answers the per-class requests that the RealmProxyMediator
 * overrides define. Every dispatching method follows one pattern: it settles on a concrete model
 * class, taken from the argument or from an object's class or superclass, and compares it against
 * the fixed list with Class.equals. It then either delegates to the matching proxy's static method
 * or returns a per-class constant. If a class reaches the end of a chain without a match, the
 * method throws the exception built by getMissingProxyClassException. The only lasting state is
 * the unmodifiable MODEL_CLASSES set, built once at class initialization, and newInstance borrows
 * BaseRealm's shared object context and clears it before it returns.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class is package-private, so only code in io.realm can refer to it by name. It carries the
 * module annotation and extends RealmProxyMediator, overriding that base class's per-class
 * operations for the fixed list of model classes below.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Holds the 25 model classes this mediator handles. The static initializer fills it once, and
     * it is then published as an unmodifiable view, so its membership cannot change after class
     * initialization. getModelClasses hands out this same instance on every call.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The 25 passed to the HashSet constructor is only an initial capacity that matches the
        // number of add calls below. It is not a limit, so further adds would still succeed and
        // the set would grow to hold them.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(25);
        // The order of these adds has no effect, because a HashSet iterates in hash order and not
        // in insertion order. A model class added here also needs an entry in
        // getExpectedObjectSchemaInfoMap and a branch in every dispatching method below. Without
        // those branches, the class would appear in getModelClasses yet fall through to the
        // missing-proxy exception whenever it is dispatched.
        modelClasses.add(com.valvivia.app.database.realm.objects.profile.Format.class);
        modelClasses.add(com.valvivia.app.database.realm.objects.profile.collection.SalesHistory.class);
        modelClasses.add(com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance.class);
        modelClasses.add(com.valvivia.app.database.realm.objects.profile.collection.Collection.class);
        modelClasses.add(com.valvivia.app.database.realm.objects.profile.collection.CollectionNote.class);
        modelClasses.add(com.valvivia.app.database.realm.objects.profile.collection.Price.class);
        modelClasses.add(com.valvivia.app.database.realm.objects.profile.collection.CollectionFilters.class);
        modelClasses.add(com.valvivia.app.database.realm.objects.profile.collection.Fields.class);
        modelClasses.add(com.valvivia.app.database.realm.objects.profile.collection.Folders.class);
        modelClasses.add(com.valvivia.app.database.realm.objects.profile.collection.Field.class);
        modelClasses.add(com.valvivia.app.database.realm.objects.profile.collection.Folder.class);
        modelClasses.add(com.valvivia.app.database.realm.objects.profile.Label.class);
        modelClasses.add(com.valvivia.app.database.realm.objects.profile.wantlist.Wantlist.class);
        modelClasses.add(com.valvivia.app.database.realm.objects.profile.wantlist.WantlistFilters.class);
        modelClasses.add(com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance.class);
        modelClasses.add(com.valvivia.app.database.realm.objects.profile.user.Profile.class);
        modelClasses.add(com.valvivia.app.database.realm.objects.profile.user.User.class);
        modelClasses.add(com.valvivia.app.database.realm.objects.profile.user.Friend.class);
        modelClasses.add(com.valvivia.app.database.realm.objects.profile.user.Identity.class);
        modelClasses.add(com.valvivia.app.database.realm.objects.profile.user.Address.class);
        modelClasses.add(com.valvivia.app.database.realm.objects.profile.user.Friends.class);
        modelClasses.add(com.valvivia.app.database.realm.objects.profile.Release.class);
        modelClasses.add(com.valvivia.app.database.realm.objects.profile.Style.class);
        modelClasses.add(com.valvivia.app.database.realm.objects.profile.Artist.class);
        modelClasses.add(com.valvivia.app.database.realm.objects.profile.Genre.class);
        // The wrapping comes after all 25 adds, because the unmodifiable view throws
        // UnsupportedOperationException on add. The local modelClasses reference is not stored
        // anywhere else, so once the view is assigned nothing can change the contents.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new HashMap on every call that maps each model class to the schema description its
     * proxy reports through the static getExpectedObjectSchemaInfo. Because the map is new each
     * time, a caller may add, remove or replace entries without affecting this mediator or any
     * later caller. The keys are the same 25 classes held in MODEL_CLASSES.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(25);
        // Each key is the model class itself and never its proxy class, and Class.equals is
        // identity, so a lookup with a proxy's Class object finds nothing. A caller holding a
        // proxy must first map it to its superclass, as copyOrUpdate does, before using it as a
        // key here.
        infoMap.put(com.valvivia.app.database.realm.objects.profile.Format.class, com_valvivia_app_database_realm_objects_profile_FormatRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valvivia.app.database.realm.objects.profile.collection.SalesHistory.class, com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance.class, com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valvivia.app.database.realm.objects.profile.collection.Collection.class, com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valvivia.app.database.realm.objects.profile.collection.CollectionNote.class, com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valvivia.app.database.realm.objects.profile.collection.Price.class, com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valvivia.app.database.realm.objects.profile.collection.CollectionFilters.class, com_valvivia_app_database_realm_objects_profile_collection_CollectionFiltersRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valvivia.app.database.realm.objects.profile.collection.Fields.class, com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valvivia.app.database.realm.objects.profile.collection.Folders.class, com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valvivia.app.database.realm.objects.profile.collection.Field.class, com_valvivia_app_database_realm_objects_profile_collection_FieldRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valvivia.app.database.realm.objects.profile.collection.Folder.class, com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valvivia.app.database.realm.objects.profile.Label.class, com_valvivia_app_database_realm_objects_profile_LabelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valvivia.app.database.realm.objects.profile.wantlist.Wantlist.class, com_valvivia_app_database_realm_objects_profile_wantlist_WantlistRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valvivia.app.database.realm.objects.profile.wantlist.WantlistFilters.class, com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance.class, com_valvivia_app_database_realm_objects_profile_wantlist_WantlistInstanceRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valvivia.app.database.realm.objects.profile.user.Profile.class, com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valvivia.app.database.realm.objects.profile.user.User.class, com_valvivia_app_database_realm_objects_profile_user_UserRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valvivia.app.database.realm.objects.profile.user.Friend.class, com_valvivia_app_database_realm_objects_profile_user_FriendRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valvivia.app.database.realm.objects.profile.user.Identity.class, com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valvivia.app.database.realm.objects.profile.user.Address.class, com_valvivia_app_database_realm_objects_profile_user_AddressRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valvivia.app.database.realm.objects.profile.user.Friends.class, com_valvivia_app_database_realm_objects_profile_user_FriendsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valvivia.app.database.realm.objects.profile.Release.class, com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valvivia.app.database.realm.objects.profile.Style.class, com_valvivia_app_database_realm_objects_profile_StyleRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valvivia.app.database.realm.objects.profile.Artist.class, com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.valvivia.app.database.realm.objects.profile.Genre.class, com_valvivia_app_database_realm_objects_profile_GenreRealmProxy.getExpectedObjectSchemaInfo());
        // HashMap.put replaces the value when a key repeats. If a class were listed twice, the map
        // would quietly keep only the later schema description and still hold one entry for that
        // class.
        return infoMap;
    }

    /**
     * Returns the name under which a model class is stored, which for 24 of the 25 classes equals
     * the Java simple name. checkClass runs first, and then the chain is tested from top to bottom
     * until Class.equals matches. The first match returns a string literal, so this method never
     * returns null.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // checkClass runs before any comparison, so its own validation of clazz happens first. The
        // name chain below is consulted only if that call returns normally.
        checkClass(clazz);

        // Class.equals compares identity, so a proxy subclass of Format would not match this
        // branch, and callers must pass the model class itself. Example: Format.class returns
        // "Format" on the first test, and none of the other 24 comparisons are evaluated.
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Format.class)) {
            return "Format";
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.SalesHistory.class)) {
            return "SalesHistory";
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance.class)) {
            return "CollectionInstance";
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Collection.class)) {
            return "Collection";
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.CollectionNote.class)) {
            return "CollectionNote";
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Price.class)) {
            return "Price";
        }
        // CollectionFilters is the only class whose returned name differs from its Java simple
        // name: it is reported as "Filters". Code that looks this class up by stored name, or
        // compares these names against Class.getSimpleName(), must expect "Filters" for it.
        // WantlistFilters, further down, keeps its own simple name.
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.CollectionFilters.class)) {
            return "Filters";
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Fields.class)) {
            return "Fields";
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Folders.class)) {
            return "Folders";
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Field.class)) {
            return "Field";
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Folder.class)) {
            return "Folder";
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Label.class)) {
            return "Label";
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.wantlist.Wantlist.class)) {
            return "Wantlist";
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.wantlist.WantlistFilters.class)) {
            return "WantlistFilters";
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance.class)) {
            return "WantlistInstance";
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Profile.class)) {
            return "Profile";
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.User.class)) {
            return "User";
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Friend.class)) {
            return "Friend";
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Identity.class)) {
            return "Identity";
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Address.class)) {
            return "Address";
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Friends.class)) {
            return "Friends";
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Release.class)) {
            return "Release";
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Style.class)) {
            return "Style";
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Artist.class)) {
            return "Artist";
        }
        // Genre is tested last, so a class that matches nothing is compared 25 times before the
        // throw. The order does not change any result, because each Class object equals only
        // itself and at most one branch can match.
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Genre.class)) {
            return "Genre";
        }
        // This line is reached only when clazz matched none of the 25 branches. The method then
        // throws the exception from getMissingProxyClassException instead of returning a fallback
        // name.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Creates a new proxy object for clazz that is tied to the given realm, row and column info.
     * The proxy constructors below take no arguments, so the realm, row, column info,
     * default-value flag and excluded field names can reach the new object only through the shared
     * object context filled just before construction.
     */
    @Override
    @SuppressWarnings("cast")
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context object is fetched once, outside the try. This lets the finally block clear
        // exactly this instance whichever branch returns or throws.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context must be filled before any constructor below runs, because it is the only
            // route by which these values can reach the new proxy. baseRealm is declared as Object
            // and cast to BaseRealm here, so a non-null argument of any other type fails with
            // ClassCastException before any proxy is created.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass sits inside the try. If it throws, the finally block still clears the
            // values that were just stored in the context.
            checkClass(clazz);

            // clazz.cast returns the new proxy typed as E. It succeeds because each proxy is
            // created only in the branch for its own model class and extends that model class. The
            // same subclass relationship lets copyOrUpdate and createDetachedCopy recover the
            // model class through getSuperclass.
            if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Format.class)) {
                return clazz.cast(new com_valvivia_app_database_realm_objects_profile_FormatRealmProxy());
            }
            if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.SalesHistory.class)) {
                return clazz.cast(new com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxy());
            }
            if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance.class)) {
                return clazz.cast(new com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy());
            }
            // Collection here is the model class from the profile.collection package, not
            // java.util.Collection. The fully qualified reference keeps the two apart in this
            // file.
            if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Collection.class)) {
                return clazz.cast(new com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxy());
            }
            if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.CollectionNote.class)) {
                return clazz.cast(new com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy());
            }
            if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Price.class)) {
                return clazz.cast(new com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy());
            }
            if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.CollectionFilters.class)) {
                return clazz.cast(new com_valvivia_app_database_realm_objects_profile_collection_CollectionFiltersRealmProxy());
            }
            if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Fields.class)) {
                return clazz.cast(new com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxy());
            }
            if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Folders.class)) {
                return clazz.cast(new com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxy());
            }
            if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Field.class)) {
                return clazz.cast(new com_valvivia_app_database_realm_objects_profile_collection_FieldRealmProxy());
            }
            if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Folder.class)) {
                return clazz.cast(new com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy());
            }
            if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Label.class)) {
                return clazz.cast(new com_valvivia_app_database_realm_objects_profile_LabelRealmProxy());
            }
            if (clazz.equals(com.valvivia.app.database.realm.objects.profile.wantlist.Wantlist.class)) {
                return clazz.cast(new com_valvivia_app_database_realm_objects_profile_wantlist_WantlistRealmProxy());
            }
            if (clazz.equals(com.valvivia.app.database.realm.objects.profile.wantlist.WantlistFilters.class)) {
                return clazz.cast(new com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxy());
            }
            if (clazz.equals(com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance.class)) {
                return clazz.cast(new com_valvivia_app_database_realm_objects_profile_wantlist_WantlistInstanceRealmProxy());
            }
            if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Profile.class)) {
                return clazz.cast(new com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy());
            }
            if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.User.class)) {
                return clazz.cast(new com_valvivia_app_database_realm_objects_profile_user_UserRealmProxy());
            }
            if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Friend.class)) {
                return clazz.cast(new com_valvivia_app_database_realm_objects_profile_user_FriendRealmProxy());
            }
            if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Identity.class)) {
                return clazz.cast(new com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy());
            }
            if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Address.class)) {
                return clazz.cast(new com_valvivia_app_database_realm_objects_profile_user_AddressRealmProxy());
            }
            if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Friends.class)) {
                return clazz.cast(new com_valvivia_app_database_realm_objects_profile_user_FriendsRealmProxy());
            }
            if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Release.class)) {
                return clazz.cast(new com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxy());
            }
            if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Style.class)) {
                return clazz.cast(new com_valvivia_app_database_realm_objects_profile_StyleRealmProxy());
            }
            if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Artist.class)) {
                return clazz.cast(new com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy());
            }
            if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Genre.class)) {
                return clazz.cast(new com_valvivia_app_database_realm_objects_profile_GenreRealmProxy());
            }
            // Reached only for an unmatched class. The thrown exception still passes through the
            // finally block, so the context is cleared on this path too.
            throw getMissingProxyClassException(clazz);
        } finally {
            // Clearing runs after every call, whether it succeeds or fails. It leaves the shared
            // context without this call's realm, row, column info and field list once the method
            // has finished.
            objectContext.clear();
        }
    }

    /**
     * Copies an object into realm through the matching proxy's static copyOrUpdate and returns the
     * result typed as E. The model class is worked out from the object itself rather than passed
     * in. The update flag, the cache map and the import flags are handed to the proxy unchanged,
     * and no checkClass call is made before the chain.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // Example: a Format read from a realm is an instance of its proxy class, so getSuperclass
        // yields Format.class and this branch matches. A plain new Format() is not a
        // RealmObjectProxy, so its own class is used and it matches as well. A null object throws
        // NullPointerException at getClass() before any branch is reached, because instanceof is
        // false for null.
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Format.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_FormatRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_FormatRealmProxy.FormatColumnInfo) realm.getSchema().getColumnInfo(com.valvivia.app.database.realm.objects.profile.Format.class), (com.valvivia.app.database.realm.objects.profile.Format) object, update, cache, flags));
        }
        // Each branch asks this realm's schema for the column info of the model class and casts it
        // to the type its proxy expects. Nine classes (SalesHistory, Price, Folders, Field,
        // Folder, Identity, Release, Style and Genre) cast to a top-level io.realm column info
        // type, and the other sixteen cast to a type nested in their proxy. The cast succeeds only
        // if the schema holds an object of that exact type; otherwise it throws
        // ClassCastException.
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.SalesHistory.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxy.copyOrUpdate(realm, (io.realm.SalesHistoryColumnInfo) realm.getSchema().getColumnInfo(com.valvivia.app.database.realm.objects.profile.collection.SalesHistory.class), (com.valvivia.app.database.realm.objects.profile.collection.SalesHistory) object, update, cache, flags));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy.CollectionInstanceColumnInfo) realm.getSchema().getColumnInfo(com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance.class), (com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance) object, update, cache, flags));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Collection.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxy.CollectionColumnInfo) realm.getSchema().getColumnInfo(com.valvivia.app.database.realm.objects.profile.collection.Collection.class), (com.valvivia.app.database.realm.objects.profile.collection.Collection) object, update, cache, flags));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.CollectionNote.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy.CollectionNoteColumnInfo) realm.getSchema().getColumnInfo(com.valvivia.app.database.realm.objects.profile.collection.CollectionNote.class), (com.valvivia.app.database.realm.objects.profile.collection.CollectionNote) object, update, cache, flags));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Price.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy.copyOrUpdate(realm, (io.realm.PriceColumnInfo) realm.getSchema().getColumnInfo(com.valvivia.app.database.realm.objects.profile.collection.Price.class), (com.valvivia.app.database.realm.objects.profile.collection.Price) object, update, cache, flags));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.CollectionFilters.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_collection_CollectionFiltersRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_collection_CollectionFiltersRealmProxy.CollectionFiltersColumnInfo) realm.getSchema().getColumnInfo(com.valvivia.app.database.realm.objects.profile.collection.CollectionFilters.class), (com.valvivia.app.database.realm.objects.profile.collection.CollectionFilters) object, update, cache, flags));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Fields.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxy.FieldsColumnInfo) realm.getSchema().getColumnInfo(com.valvivia.app.database.realm.objects.profile.collection.Fields.class), (com.valvivia.app.database.realm.objects.profile.collection.Fields) object, update, cache, flags));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Folders.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxy.copyOrUpdate(realm, (io.realm.FoldersColumnInfo) realm.getSchema().getColumnInfo(com.valvivia.app.database.realm.objects.profile.collection.Folders.class), (com.valvivia.app.database.realm.objects.profile.collection.Folders) object, update, cache, flags));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Field.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_collection_FieldRealmProxy.copyOrUpdate(realm, (io.realm.FieldColumnInfo) realm.getSchema().getColumnInfo(com.valvivia.app.database.realm.objects.profile.collection.Field.class), (com.valvivia.app.database.realm.objects.profile.collection.Field) object, update, cache, flags));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Folder.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy.copyOrUpdate(realm, (io.realm.FolderColumnInfo) realm.getSchema().getColumnInfo(com.valvivia.app.database.realm.objects.profile.collection.Folder.class), (com.valvivia.app.database.realm.objects.profile.collection.Folder) object, update, cache, flags));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Label.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_LabelRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_LabelRealmProxy.LabelColumnInfo) realm.getSchema().getColumnInfo(com.valvivia.app.database.realm.objects.profile.Label.class), (com.valvivia.app.database.realm.objects.profile.Label) object, update, cache, flags));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.wantlist.Wantlist.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_wantlist_WantlistRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_wantlist_WantlistRealmProxy.WantlistColumnInfo) realm.getSchema().getColumnInfo(com.valvivia.app.database.realm.objects.profile.wantlist.Wantlist.class), (com.valvivia.app.database.realm.objects.profile.wantlist.Wantlist) object, update, cache, flags));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.wantlist.WantlistFilters.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxy.WantlistFiltersColumnInfo) realm.getSchema().getColumnInfo(com.valvivia.app.database.realm.objects.profile.wantlist.WantlistFilters.class), (com.valvivia.app.database.realm.objects.profile.wantlist.WantlistFilters) object, update, cache, flags));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_wantlist_WantlistInstanceRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_wantlist_WantlistInstanceRealmProxy.WantlistInstanceColumnInfo) realm.getSchema().getColumnInfo(com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance.class), (com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance) object, update, cache, flags));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Profile.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy.ProfileColumnInfo) realm.getSchema().getColumnInfo(com.valvivia.app.database.realm.objects.profile.user.Profile.class), (com.valvivia.app.database.realm.objects.profile.user.Profile) object, update, cache, flags));
        }
        // The chain is linear, so User, the seventeenth branch, matches only after 16 failed
        // comparisons. Each call repeats that walk, since nothing is cached between calls.
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.User.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_user_UserRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_user_UserRealmProxy.UserColumnInfo) realm.getSchema().getColumnInfo(com.valvivia.app.database.realm.objects.profile.user.User.class), (com.valvivia.app.database.realm.objects.profile.user.User) object, update, cache, flags));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Friend.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_user_FriendRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_user_FriendRealmProxy.FriendColumnInfo) realm.getSchema().getColumnInfo(com.valvivia.app.database.realm.objects.profile.user.Friend.class), (com.valvivia.app.database.realm.objects.profile.user.Friend) object, update, cache, flags));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Identity.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy.copyOrUpdate(realm, (io.realm.IdentityColumnInfo) realm.getSchema().getColumnInfo(com.valvivia.app.database.realm.objects.profile.user.Identity.class), (com.valvivia.app.database.realm.objects.profile.user.Identity) object, update, cache, flags));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Address.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_user_AddressRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_user_AddressRealmProxy.AddressColumnInfo) realm.getSchema().getColumnInfo(com.valvivia.app.database.realm.objects.profile.user.Address.class), (com.valvivia.app.database.realm.objects.profile.user.Address) object, update, cache, flags));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Friends.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_user_FriendsRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_user_FriendsRealmProxy.FriendsColumnInfo) realm.getSchema().getColumnInfo(com.valvivia.app.database.realm.objects.profile.user.Friends.class), (com.valvivia.app.database.realm.objects.profile.user.Friends) object, update, cache, flags));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Release.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxy.copyOrUpdate(realm, (io.realm.ReleaseColumnInfo) realm.getSchema().getColumnInfo(com.valvivia.app.database.realm.objects.profile.Release.class), (com.valvivia.app.database.realm.objects.profile.Release) object, update, cache, flags));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Style.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_StyleRealmProxy.copyOrUpdate(realm, (io.realm.StyleColumnInfo) realm.getSchema().getColumnInfo(com.valvivia.app.database.realm.objects.profile.Style.class), (com.valvivia.app.database.realm.objects.profile.Style) object, update, cache, flags));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Artist.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy.copyOrUpdate(realm, (com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy.ArtistColumnInfo) realm.getSchema().getColumnInfo(com.valvivia.app.database.realm.objects.profile.Artist.class), (com.valvivia.app.database.realm.objects.profile.Artist) object, update, cache, flags));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Genre.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_GenreRealmProxy.copyOrUpdate(realm, (io.realm.GenreColumnInfo) realm.getSchema().getColumnInfo(com.valvivia.app.database.realm.objects.profile.Genre.class), (com.valvivia.app.database.realm.objects.profile.Genre) object, update, cache, flags));
        }
        // Reached when the resolved class is not one of the 25, for example an unrelated
        // RealmModel or a proxy whose superclass is not a listed model. This method makes no
        // checkClass call beforehand, so this throw is its only check on the class.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Builds the column info for one model class by passing the native schema description
     * schemaInfo to the matching proxy's static createColumnInfo. copyOrUpdate casts the column
     * info it reads from the realm schema to a proxy-specific type, so any object that ends up in
     * the schema for a class must be of that type for those casts to succeed.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // As in getSimpleClassNameImpl, checkClass validates clazz before the chain. The same
        // schemaInfo is then forwarded, untouched, to whichever proxy matches.
        checkClass(clazz);

        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Format.class)) {
            return com_valvivia_app_database_realm_objects_profile_FormatRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.SalesHistory.class)) {
            return com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance.class)) {
            return com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Collection.class)) {
            return com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.CollectionNote.class)) {
            return com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Price.class)) {
            return com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.CollectionFilters.class)) {
            return com_valvivia_app_database_realm_objects_profile_collection_CollectionFiltersRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Fields.class)) {
            return com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Folders.class)) {
            return com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Field.class)) {
            return com_valvivia_app_database_realm_objects_profile_collection_FieldRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Folder.class)) {
            return com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Label.class)) {
            return com_valvivia_app_database_realm_objects_profile_LabelRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.wantlist.Wantlist.class)) {
            return com_valvivia_app_database_realm_objects_profile_wantlist_WantlistRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.wantlist.WantlistFilters.class)) {
            // WantlistFilters has its own proxy and column info, separate from CollectionFilters,
            // even though CollectionFilters is stored under the name "Filters". The two classes
            // never share a branch in any method.
            return com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance.class)) {
            return com_valvivia_app_database_realm_objects_profile_wantlist_WantlistInstanceRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Profile.class)) {
            return com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.User.class)) {
            return com_valvivia_app_database_realm_objects_profile_user_UserRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Friend.class)) {
            return com_valvivia_app_database_realm_objects_profile_user_FriendRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Identity.class)) {
            return com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Address.class)) {
            return com_valvivia_app_database_realm_objects_profile_user_AddressRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Friends.class)) {
            return com_valvivia_app_database_realm_objects_profile_user_FriendsRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Release.class)) {
            return com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Style.class)) {
            return com_valvivia_app_database_realm_objects_profile_StyleRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Artist.class)) {
            return com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Genre.class)) {
            return com_valvivia_app_database_realm_objects_profile_GenreRealmProxy.createColumnInfo(schemaInfo);
        }
        // An unmatched class throws here instead of receiving a default or empty column info.
        // Callers therefore never get a result for a class outside the list.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Builds or updates a stored object of clazz from one JSON object by delegating to the proxy's
     * static createOrUpdateUsingJsonObject, with the update flag passed through unchanged. Nothing
     * here catches exceptions, so a JSONException from the proxy reaches the caller as it was
     * thrown, matching the throws clause.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // checkClass is the only step before dispatch. Neither realm nor json is inspected here,
        // so a null or malformed json is left for the matching proxy to handle.
        checkClass(clazz);

        // clazz.cast checks at run time that the object returned by the proxy is an instance of
        // the requested model class. It throws ClassCastException if it is not, and it passes a
        // null result through unchanged.
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Format.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_FormatRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.SalesHistory.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Collection.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.CollectionNote.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Price.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.CollectionFilters.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_collection_CollectionFiltersRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Fields.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Folders.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Field.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_collection_FieldRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Folder.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Label.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_LabelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.wantlist.Wantlist.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_wantlist_WantlistRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.wantlist.WantlistFilters.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_wantlist_WantlistInstanceRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Profile.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.User.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_user_UserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Friend.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_user_FriendRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Identity.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Address.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_user_AddressRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Friends.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_user_FriendsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Release.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Style.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_StyleRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Artist.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        // Genre is the last of the 25 branches here as well, so any class that gets past it has
        // been rejected by every comparison and goes straight to the throw.
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Genre.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_GenreRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        }
        // A JSONException can come only from a proxy that was matched. An unknown class never
        // reaches any JSON handling and fails here with the missing-proxy exception.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Returns a copy made by the matching proxy's static createDetachedCopy, passing 0 as the
     * current depth and maxDepth as the limit. The cache map is forwarded unchanged, so the proxy
     * receives the caller's map and not a fresh one.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The class always comes from the superclass, unlike copyOrUpdate, which checks for
        // RealmObjectProxy first. A proxy instance therefore maps to its model class. For a plain
        // model instance, getSuperclass returns the type the model extends rather than the model
        // itself, so that model's branch cannot match. A null realmObject throws
        // NullPointerException here.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // Every proxy call receives 0 as the depth of the object passed in. maxDepth and cache are
        // forwarded unchanged, so the depth limit is counted from this top-level object.
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Format.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_FormatRealmProxy.createDetachedCopy((com.valvivia.app.database.realm.objects.profile.Format) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.SalesHistory.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxy.createDetachedCopy((com.valvivia.app.database.realm.objects.profile.collection.SalesHistory) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_collection_CollectionInstanceRealmProxy.createDetachedCopy((com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Collection.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_collection_CollectionRealmProxy.createDetachedCopy((com.valvivia.app.database.realm.objects.profile.collection.Collection) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.CollectionNote.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_collection_CollectionNoteRealmProxy.createDetachedCopy((com.valvivia.app.database.realm.objects.profile.collection.CollectionNote) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Price.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_collection_PriceRealmProxy.createDetachedCopy((com.valvivia.app.database.realm.objects.profile.collection.Price) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.CollectionFilters.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_collection_CollectionFiltersRealmProxy.createDetachedCopy((com.valvivia.app.database.realm.objects.profile.collection.CollectionFilters) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Fields.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_collection_FieldsRealmProxy.createDetachedCopy((com.valvivia.app.database.realm.objects.profile.collection.Fields) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Folders.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_collection_FoldersRealmProxy.createDetachedCopy((com.valvivia.app.database.realm.objects.profile.collection.Folders) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Field.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_collection_FieldRealmProxy.createDetachedCopy((com.valvivia.app.database.realm.objects.profile.collection.Field) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Folder.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_collection_FolderRealmProxy.createDetachedCopy((com.valvivia.app.database.realm.objects.profile.collection.Folder) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Label.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_LabelRealmProxy.createDetachedCopy((com.valvivia.app.database.realm.objects.profile.Label) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.wantlist.Wantlist.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_wantlist_WantlistRealmProxy.createDetachedCopy((com.valvivia.app.database.realm.objects.profile.wantlist.Wantlist) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.wantlist.WantlistFilters.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_wantlist_WantlistFiltersRealmProxy.createDetachedCopy((com.valvivia.app.database.realm.objects.profile.wantlist.WantlistFilters) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_wantlist_WantlistInstanceRealmProxy.createDetachedCopy((com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance) realmObject, 0, maxDepth, cache));
        }
        // Example: a Profile read from a realm is an instance of its proxy, getSuperclass gives
        // Profile.class, and this branch matches on the sixteenth comparison and starts the copy
        // at depth 0.
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Profile.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_user_ProfileRealmProxy.createDetachedCopy((com.valvivia.app.database.realm.objects.profile.user.Profile) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.User.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_user_UserRealmProxy.createDetachedCopy((com.valvivia.app.database.realm.objects.profile.user.User) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Friend.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_user_FriendRealmProxy.createDetachedCopy((com.valvivia.app.database.realm.objects.profile.user.Friend) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Identity.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_user_IdentityRealmProxy.createDetachedCopy((com.valvivia.app.database.realm.objects.profile.user.Identity) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Address.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_user_AddressRealmProxy.createDetachedCopy((com.valvivia.app.database.realm.objects.profile.user.Address) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Friends.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_user_FriendsRealmProxy.createDetachedCopy((com.valvivia.app.database.realm.objects.profile.user.Friends) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Release.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_ReleaseRealmProxy.createDetachedCopy((com.valvivia.app.database.realm.objects.profile.Release) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Style.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_StyleRealmProxy.createDetachedCopy((com.valvivia.app.database.realm.objects.profile.Style) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Artist.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_ArtistRealmProxy.createDetachedCopy((com.valvivia.app.database.realm.objects.profile.Artist) realmObject, 0, maxDepth, cache));
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Genre.class)) {
            return clazz.cast(com_valvivia_app_database_realm_objects_profile_GenreRealmProxy.createDetachedCopy((com.valvivia.app.database.realm.objects.profile.Genre) realmObject, 0, maxDepth, cache));
        }
        // Only an unmatched superclass reaches this throw. In that case no proxy's
        // createDetachedCopy is called, and the cache map is left as it was passed in.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Returns the same unmodifiable set on every call without copying it. Callers can iterate or
     * query it, but any attempt to add or remove a class throws UnsupportedOperationException.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Every call ends in an exception. Each of the 25 model classes has a branch that throws the
     * not-embedded exception carrying that class's fully qualified name, and any other class
     * throws the missing-proxy exception. realm, object, cache and flags are never read, and only
     * newObject decides which exception is thrown.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E object, E newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // As in createDetachedCopy, the class is taken from newObject's superclass, so a proxy
        // instance maps to its model class. A null newObject throws NullPointerException here
        // before any branch is reached.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) newObject.getClass().getSuperclass();

        // None of the model classes is embedded
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Format.class)) {
            // The class name is passed as a string literal rather than taken from clazz.getName().
            // It must be edited by hand whenever the model's package or class name changes, or the
            // message will name the old class.
            throw getNotEmbeddedClassException("com.valvivia.app.database.realm.objects.profile.Format");
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.SalesHistory.class)) {
            throw getNotEmbeddedClassException("com.valvivia.app.database.realm.objects.profile.collection.SalesHistory");
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance.class)) {
            throw getNotEmbeddedClassException("com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance");
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Collection.class)) {
            throw getNotEmbeddedClassException("com.valvivia.app.database.realm.objects.profile.collection.Collection");
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.CollectionNote.class)) {
            throw getNotEmbeddedClassException("com.valvivia.app.database.realm.objects.profile.collection.CollectionNote");
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Price.class)) {
            throw getNotEmbeddedClassException("com.valvivia.app.database.realm.objects.profile.collection.Price");
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.CollectionFilters.class)) {
            throw getNotEmbeddedClassException("com.valvivia.app.database.realm.objects.profile.collection.CollectionFilters");
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Fields.class)) {
            throw getNotEmbeddedClassException("com.valvivia.app.database.realm.objects.profile.collection.Fields");
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Folders.class)) {
            throw getNotEmbeddedClassException("com.valvivia.app.database.realm.objects.profile.collection.Folders");
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Field.class)) {
            throw getNotEmbeddedClassException("com.valvivia.app.database.realm.objects.profile.collection.Field");
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Folder.class)) {
            throw getNotEmbeddedClassException("com.valvivia.app.database.realm.objects.profile.collection.Folder");
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Label.class)) {
            throw getNotEmbeddedClassException("com.valvivia.app.database.realm.objects.profile.Label");
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.wantlist.Wantlist.class)) {
            throw getNotEmbeddedClassException("com.valvivia.app.database.realm.objects.profile.wantlist.Wantlist");
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.wantlist.WantlistFilters.class)) {
            throw getNotEmbeddedClassException("com.valvivia.app.database.realm.objects.profile.wantlist.WantlistFilters");
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance.class)) {
            throw getNotEmbeddedClassException("com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance");
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Profile.class)) {
            throw getNotEmbeddedClassException("com.valvivia.app.database.realm.objects.profile.user.Profile");
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.User.class)) {
            throw getNotEmbeddedClassException("com.valvivia.app.database.realm.objects.profile.user.User");
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Friend.class)) {
            throw getNotEmbeddedClassException("com.valvivia.app.database.realm.objects.profile.user.Friend");
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Identity.class)) {
            throw getNotEmbeddedClassException("com.valvivia.app.database.realm.objects.profile.user.Identity");
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Address.class)) {
            throw getNotEmbeddedClassException("com.valvivia.app.database.realm.objects.profile.user.Address");
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Friends.class)) {
            throw getNotEmbeddedClassException("com.valvivia.app.database.realm.objects.profile.user.Friends");
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Release.class)) {
            throw getNotEmbeddedClassException("com.valvivia.app.database.realm.objects.profile.Release");
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Style.class)) {
            throw getNotEmbeddedClassException("com.valvivia.app.database.realm.objects.profile.Style");
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Artist.class)) {
            throw getNotEmbeddedClassException("com.valvivia.app.database.realm.objects.profile.Artist");
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Genre.class)) {
            throw getNotEmbeddedClassException("com.valvivia.app.database.realm.objects.profile.Genre");
        }
        // Reached for a class outside the list. An unknown class and a known class that is not
        // embedded therefore reach different exception factories, even though every path in this
        // method throws.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Answers false for each of the 25 model classes, which agrees with updateEmbeddedObject
     * refusing all of them. Unlike getSimpleClassNameImpl, this method makes no checkClass call.
     * An unknown class is detected only at the final throw, and a null clazz throws
     * NullPointerException on the first equals call.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        // Every branch returns the same false, so for known classes the answer does not depend on
        // which branch matches. The chain still matters because it separates the 25 known classes
        // from the throw at the end.
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Format.class)) {
            return false;
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.SalesHistory.class)) {
            return false;
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.CollectionInstance.class)) {
            return false;
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Collection.class)) {
            return false;
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.CollectionNote.class)) {
            return false;
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Price.class)) {
            return false;
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.CollectionFilters.class)) {
            return false;
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Fields.class)) {
            return false;
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Folders.class)) {
            return false;
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Field.class)) {
            return false;
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.collection.Folder.class)) {
            return false;
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Label.class)) {
            return false;
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.wantlist.Wantlist.class)) {
            return false;
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.wantlist.WantlistFilters.class)) {
            return false;
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.wantlist.WantlistInstance.class)) {
            return false;
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Profile.class)) {
            return false;
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.User.class)) {
            return false;
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Friend.class)) {
            return false;
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Identity.class)) {
            return false;
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Address.class)) {
            return false;
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.user.Friends.class)) {
            return false;
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Release.class)) {
            return false;
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Style.class)) {
            return false;
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Artist.class)) {
            return false;
        }
        if (clazz.equals(com.valvivia.app.database.realm.objects.profile.Genre.class)) {
            return false;
        }
        // A class outside the list gets no answer at all: the method throws instead of defaulting
        // to false.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Returns a fixed true. It reads no fields and does not depend on the model classes or on any
     * argument.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
