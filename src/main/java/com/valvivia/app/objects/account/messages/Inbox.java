/*
 * Holds a list of inbox items and answers queries over it: it finds an item by its URL and counts
 * read and unread items by scanning the whole list in order.
 */
package com.valvivia.app.objects.account.messages;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings({"all"})
public class Inbox implements Serializable {

    private List<InboxItem> items;

    // Returns the first item whose URL equals mUrl, or null when none matches; items must be
    // assigned through setItems before any call.
    public InboxItem getItemByUrl(String mUrl) {
        for (int x = 0; x < items.size(); x++) {
            if (items.get(x).getUrl().equals(mUrl)) {
                return items.get(x);
            }
        }
        return null;
    }

    public List<InboxItem> getItems() {
        return items;
    }

    // Read and unread counts add up to the list size; for example, three items with one unread
    // give 2 here and 1 from getUnreadCount.
    public int getReadCount() {
        int count = 0;
        for (int x = 0; x < items.size(); x++) {
            if (!items.get(x).isUnread()) {
                count = count + 1;

            }
        }
        return count;

    }

    public int getUnreadCount() {
        int count = 0;
        for (int x = 0; x < items.size(); x++) {
            if (items.get(x).isUnread()) {
                count = count + 1;
            }
        }
        return count;

    }

    public void setItems(List<InboxItem> mItems) {
        items = mItems;
    }


}
