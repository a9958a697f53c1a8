/*
 * Stores one map entry as a Realm object that is also Serializable: a title, an HTML fragment, a
 * position linked as a LatLng, an optional distance and a closed flag. Every field uses a boxed
 * type or a reference, so each may be null. Public getters and setDistance go through the
 * realmGet$/realmSet$ accessors, which a proxy subclass can override to work on stored data. The
 * other fields are written only through the realmSet$ methods.
 */
package com.valvivia.app.database.realm.objects.vinylhub;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_valvivia_app_database_realm_objects_vinylhub_MarkerRealmProxyInterface;

import java.io.Serializable;

public class Marker extends RealmObject implements Serializable, com_valvivia_app_database_realm_objects_vinylhub_MarkerRealmProxyInterface {
    private Float distance;
    private String html;
    private LatLng latlng;
    private Boolean permanently_closed;
    private String title;

    public Marker() {
        // Context injection runs only when the instance is a proxy subclass; a plain unmanaged
        // object skips it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Float getDistance() {
        return this.realmGet$distance();
    }

    public String getHtml() {
        return this.realmGet$html();
    }

    public LatLng getLatLng() {
        return this.realmGet$latlng();
    }

    /**
     * Returns null when the flag was never set, since no default is applied here, so a caller that
     * unboxes it must handle that case.
     */
    public Boolean getPermanently_closed() {
        return this.realmGet$permanently_closed();
    }

    public String getTitle() {
        return this.realmGet$title();
    }

    @Override
    public Float realmGet$distance() {
        return this.distance;
    }

    @Override
    public String realmGet$html() {
        return this.html;
    }

    @Override
    public LatLng realmGet$latlng() {
        return this.latlng;
    }

    @Override
    public Boolean realmGet$permanently_closed() {
        return this.permanently_closed;
    }

    @Override
    public String realmGet$title() {
        return this.title;
    }

    @Override
    public void realmSet$distance(Float distance) {
        this.distance = distance;
    }

    @Override
    public void realmSet$html(String html) {
        this.html = html;
    }

    @Override
    public void realmSet$latlng(LatLng latlng) {
        this.latlng = latlng;
    }

    @Override
    public void realmSet$permanently_closed(Boolean permanently_closed) {
        this.permanently_closed = permanently_closed;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    /**
     * This is the only public setter in this class; passing null clears the distance, because the
     * field is a boxed Float.
     */
    public void setDistance(Float distance) {
        this.realmSet$distance(distance);
    }
}
