/*
 * Holds three linked Price records (minimum, median and maximum) as a Realm object, and uses
 * isEmpty to decide whether they carry usable figures. Getters go through the realmGet$ accessors
 * so a managed proxy can supply the linked objects.
 */
package com.valvivia.app.database.realm.objects.profile.collection;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxyInterface;

import java.io.Serializable;

public class SalesHistory extends RealmObject implements Serializable, com_valvivia_app_database_realm_objects_profile_collection_SalesHistoryRealmProxyInterface {

    private Price max;
    private Price median;
    private Price min;

    public SalesHistory() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Price getMax() {
        return realmGet$max();
    }

    public Price getMedian() {
        return realmGet$median();
    }

    public Price getMin() {
        return realmGet$min();
    }

    /**
     * Returns false only when all three prices exist and each has a non-null value above zero; any
     * missing link, null value or value of zero or below makes it true. Example: min 5.0, median
     * 0.0 and max 12.0 give true because the median fails, while 5.0, 8.0 and 12.0 give false.
     */
    public boolean isEmpty() {
        return !((getMin() != null && getMin().getValue() != null && getMin().getValue() > 0)
                && (getMedian() != null && getMedian().getValue() != null && getMedian().getValue() > 0)
                && (getMax() != null && getMax().getValue() != null && getMax().getValue() > 0));
    }

    @Override
    public Price realmGet$max() {
        return max;
    }

    @Override
    public Price realmGet$median() {
        return median;
    }

    @Override
    public Price realmGet$min() {
        return min;
    }

    @Override
    public void realmSet$max(Price max) {
        this.max = max;
    }

    @Override
    public void realmSet$median(Price median) {
        this.median = median;
    }

    @Override
    public void realmSet$min(Price min) {
        this.min = min;
    }
}
