/*
 * Holds a latitude and longitude pair as floats for storage by Realm and for Java serialization.
 * The public getters read through the realmGet$ accessors, so a proxy subclass that overrides them
 * supplies the stored values instead of the plain fields.
 */
package com.valvivia.app.database.realm.objects.vinylhub;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_valvivia_app_database_realm_objects_vinylhub_LatLngRealmProxyInterface;

import java.io.Serializable;

public class LatLng extends RealmObject implements Serializable, com_valvivia_app_database_realm_objects_vinylhub_LatLngRealmProxyInterface {
    private float lat;
    private float lng;

    public LatLng() {
        // Only a proxy instance gets its object context injected; a plain new LatLng() skips this
        // and its floats stay at 0.0.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public float getLat() {
        return this.realmGet$lat();
    }

    public float getLng() {
        return this.realmGet$lng();
    }

    @Override
    public float realmGet$lat() {
        return this.lat;
    }

    @Override
    public float realmGet$lng() {
        return this.lng;
    }

    @Override
    public void realmSet$lat(float lat) {
        this.lat = lat;
    }

    @Override
    public void realmSet$lng(float lng) {
        this.lng = lng;
    }
}
