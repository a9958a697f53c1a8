/*
 * Pairs per-user stats with community stats; only the community part has a getter, and the two-int
 * constructor fills just the user part.
 */
package com.valvivia.app.objects.search.stats;

import java.io.Serializable;

public class Stats implements Serializable {

    private User user;
    private Community community;

    public Stats() {}

    public Community getCommunity() {
        return community;
    }

    public Stats(int in_collection, int in_wantlist) {
        user = new User(in_collection, in_wantlist);
    }
}
