/*
 * Groups a list of Marker results with two display settings, a distance unit code and whether
 * permanently closed entries are hidden, as a Realm object that is also Serializable. The getters
 * for the two settings replace a missing stored value with a default, so callers get 0 or false
 * instead of null. All reads and writes pass through realmGet$/realmSet$, so a proxy subclass can
 * supply stored data.
 */
package com.valvivia.app.database.realm.objects.vinylhub;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_valvivia_app_database_realm_objects_vinylhub_MarkersRealmProxyInterface;

import java.io.Serializable;

public class Markers extends RealmObject implements Serializable, com_valvivia_app_database_realm_objects_vinylhub_MarkersRealmProxyInterface {
    private Integer distanceUnit;
    private Boolean hidePermanentlyClosed;
    private RealmList<Marker> results;

    public Markers() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Integer getDistanceUnit() {
        // Declared as Object so that both branches can assign to it; a stored null yields a boxed
        // 0, and a stored 2 comes back as 2 through the cast.
        Object distanceUnit;
        if(this.realmGet$distanceUnit() == null) {
            distanceUnit = 0;
        } else {
            distanceUnit = this.realmGet$distanceUnit();
        }

        return (Integer)distanceUnit;
    }

    public RealmList<Marker> getResults() {
        return this.realmGet$results();
    }

    public boolean hidePermanentlyClosed() {
        boolean hide = false;
        // Checking for null before calling booleanValue avoids unboxing a missing flag, so an
        // unset value reads as false.
        if(this.realmGet$hidePermanentlyClosed() != null) {
            hide = this.realmGet$hidePermanentlyClosed().booleanValue();
        }

        return hide;
    }

    @Override
    public Integer realmGet$distanceUnit() {
        return this.distanceUnit;
    }

    @Override
    public Boolean realmGet$hidePermanentlyClosed() {
        return this.hidePermanentlyClosed;
    }

    /**
     * Returns a raw RealmList; getResults hands it out as RealmList<Marker> without checking the
     * elements.
     */
    @Override
    public RealmList realmGet$results() {
        return this.results;
    }

    @Override
    public void realmSet$distanceUnit(Integer distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    @Override
    public void realmSet$hidePermanentlyClosed(Boolean hidePermanentlyClosed) {
        this.hidePermanentlyClosed = hidePermanentlyClosed;
    }

    @Override
    public void realmSet$results(RealmList results) {
        this.results = results;
    }

    public void setDistanceUnit(Integer distanceUnit) {
        this.realmSet$distanceUnit(distanceUnit);
    }

    /**
     * Takes a primitive, so the stored flag is never null after this call.
     */
    public void setHidePermanentlyClosed(boolean hidePermanentlyClosed) {
        this.realmSet$hidePermanentlyClosed(Boolean.valueOf(hidePermanentlyClosed));
    }
}
