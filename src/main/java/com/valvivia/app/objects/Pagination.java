package com.valvivia.app.objects;

import java.io.Serializable;

/**
 * The "pagination" object of a paged reply. Not a Realm object: Realm models hold it as an
 * ignored field.
 */
public class Pagination implements Serializable {

    private int page;
    private int pages;
    private int items;
    private Urls urls;

    public Pagination() {
    }

    /**
     * The item count, with -1 meaning not known yet.
     */
    public Pagination(int items) {
        this.items = items;
    }

    public int getPage() {
        return page;
    }

    public int getPages() {
        return pages;
    }

    public int getItems() {
        return items;
    }

    public void setItems(int items) {
        this.items = items;
    }

    public Urls getUrls() {
        return urls;
    }

    public void setUrls(Urls urls) {
        this.urls = urls;
    }
}
