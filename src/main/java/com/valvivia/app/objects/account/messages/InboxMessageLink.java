/*
 * Holds a link's url and title through setters only; with no getters, neither value can be read
 * back through this class.
 */
package com.valvivia.app.objects.account.messages;

import java.io.Serializable;

/**
 * A link found in a message.
 */
public class InboxMessageLink implements Serializable {

    private String url;
    private String title;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
