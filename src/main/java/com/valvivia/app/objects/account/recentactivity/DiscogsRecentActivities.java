/*
 * Wraps a list of recent activity entries so it can be passed around and serialized as one object.
 * The no-argument constructor leaves the list null until setLists is called.
 */
package com.valvivia.app.objects.account.recentactivity;

import java.io.Serializable;
import java.util.List;

public class DiscogsRecentActivities implements Serializable {

    private List<DiscogsRecentActivity> lists;

    public DiscogsRecentActivities() {
    }

    public List<DiscogsRecentActivity> getLists() {
        return lists;
    }

    public void setLists(List<DiscogsRecentActivity> lists) {
        this.lists = lists;
    }

    public DiscogsRecentActivities(List<DiscogsRecentActivity> lists) {
        this.lists = lists;
    }
}
