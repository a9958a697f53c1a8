/*
 * Stores one genre name of a release in Realm, with a backlink to the releases whose genres list
 * holds it; reads and writes of the name go through the realmGet$ and realmSet$ accessors so a
 * managed proxy uses stored values.
 */
package com.valvivia.app.database.realm.objects.profile;

import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_valvivia_app_database_realm_objects_profile_GenreRealmProxyInterface;
import io.realm.annotations.LinkingObjects;

import java.io.Serializable;

public class Genre extends RealmObject implements Serializable, com_valvivia_app_database_realm_objects_profile_GenreRealmProxyInterface {
    private String name;
    /**
     * Maintained by Realm from Release.genres and left null on a plain instance.
     */
    @LinkingObjects("genres")
    private RealmResults<Release> release;

    public Genre() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$release(null);
    }

    public String getName() {
        return realmGet$name();
    }

    public String realmGet$name() {
        return this.name;
    }

    public RealmResults realmGet$release() {
        return this.release;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public void realmSet$release(RealmResults release) {
        this.release = release;
    }

    public void setName(String name) {
        realmSet$name(name);
    }
}
