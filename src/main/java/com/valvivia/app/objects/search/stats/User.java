/*
 * One user's collection and wantlist counts for a release. The fields are boxed so they can be
 * absent; getters report absence as 0, and setters accept null.
 */
package com.valvivia.app.objects.search.stats;

import java.io.Serializable;

public class User implements Serializable {
    private Integer in_collection;
    private Integer in_wantlist;

    public User() {}

    public Integer getIn_collection() {
        return (in_collection == null) ? 0 : in_collection;
    }

    public Integer getIn_wantlist() {
        return (in_wantlist == null) ? 0 : in_wantlist;
    }

    public void setIn_collection(Integer in_collection) {
        this.in_collection = in_collection;
    }

    public void setIn_wantlist(Integer in_wantlist) {
        this.in_wantlist = in_wantlist;
    }

    /**
     * Both ints autobox, so after this constructor neither field is null.
     */
    public User(int in_collection, int in_wantlist) {
        this.in_collection = in_collection;
        this.in_wantlist = in_wantlist;

    }
}
