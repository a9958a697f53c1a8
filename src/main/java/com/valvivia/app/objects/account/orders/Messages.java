package com.valvivia.app.objects.account.orders;

import java.io.Serializable;
import java.util.List;

/**
 * The timeline of an order or purchase. The reply's "timeline" key is renamed to "messages"
 * before parsing, so the field is named messages.
 */
public class Messages implements Serializable {

    private List<Message> messages;

    public List<Message> getMessages() {
        return messages;
    }
}
