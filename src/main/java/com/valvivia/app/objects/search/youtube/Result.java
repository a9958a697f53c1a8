/*
 * One response page holding kind, etag, page info and a list of Video items; only the items have a
 * getter.
 */
package com.valvivia.app.objects.search.youtube;

import java.io.Serializable;
import java.util.List;

public class Result implements Serializable {

    private String kind;
    private String etag;
    private PageInfo pageInfo;
    private List<Video> items;

    public Result() {}

    public List<Video> getItems() {
        return items;
    }

    /**
     * Stores the list reference as given, so later changes through the caller's list show up in
     * getItems.
     */
    public Result(String kind, String etag, PageInfo pageInfo, List<Video> items) {
        this.kind = kind;
        this.etag = etag;
        this.pageInfo = pageInfo;
        this.items = items;
    }

}
