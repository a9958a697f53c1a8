/*
 * Release-wide counts of collection and wantlist entries; each getter reports an absent count as 0
 * instead of null.
 */
package com.valvivia.app.objects.search.stats;

import java.io.Serializable;

public class Community implements Serializable {
    private Integer in_collection;
    private Integer in_wantlist;

    public Integer getIn_collection() {
        return (in_collection == null) ? 0 : in_collection;
    }

    public Integer getIn_wantlist() {
        return (in_wantlist == null) ? 0 : in_wantlist;
    }
}
