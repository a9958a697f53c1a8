package com.valvivia.app.objects.account.messages;

import java.io.Serializable;
import java.util.List;

/**
 * A message page: its text, the items for sale it names and its links.
 */
public class InboxMessage implements Serializable {

    private String message;
    private List<InboxMessageForSale> items;
    private List<InboxMessageLink> links;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setItems(List<InboxMessageForSale> items) {
        this.items = items;
    }

    public void setLinks(List<InboxMessageLink> links) {
        this.links = links;
    }
}
