package com.valvivia.app.objects;

import java.io.Serializable;

/**
 * The page links of a Pagination. next is null on the last page.
 */
public class Urls implements Serializable {

    private String next;

    public Urls() {
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }
}
