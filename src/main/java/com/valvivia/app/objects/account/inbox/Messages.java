/*
 * Holds one page of inbox messages with pagination, a folder filter query string and selection
 * state spread over its Message items. getSelected counts selected items, getSelectedMessages
 * collects them in list order, and clearSelections resets each flag to null. All three rely on
 * Message.getSelected treating null as false.
 */
package com.valvivia.app.objects.account.inbox;

import com.valvivia.app.objects.Pagination;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Messages implements Serializable {

    /**
     * The default query asks for the inbox folder with unread_only false; setFilter replaces the
     * whole string.
     */
    private String filter = "?folder=inbox&unread_only=false";
    private Pagination pagination;
    private List<Message> items;

    public Messages() {
        pagination = new Pagination(0);
        items = new ArrayList<>();
    }

    /**
     * Sets every flag to null. Any exception is printed and stops the loop, leaving later messages
     * unchanged.
     */
    public void clearSelections() {
        try {
            for (Message message : getItems()) {
                message.setSelected(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getFilter() {
        return filter;
    }

    public List<Message> getItems() {
        return items;
    }

    public Pagination getPagination() {
        return pagination;
    }

    /**
     * Counts items whose flag reads true. A null list gives 0, and any exception is printed and
     * the count so far is returned.
     */
    public int getSelected() {
        int out = 0;
        try {
            if (getItems() != null) {
                for (Message message : getItems()) {
                    if (message.getSelected()) {
                        out++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return out;
    }

    /**
     * Returns a new list, so adding or removing entries leaves items unchanged, though the Message
     * objects are shared.
     */
    public List<Message> getSelectedMessages() {
        List<Message> selected = new ArrayList<>();
        for (Message message : items) {
            if (message.getSelected()) {
                selected.add(message);
            }
        }
        return selected;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setItems(List<Message> items) {
        this.items = items;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public Messages(Pagination pagination, List<Message> items) {
        this.pagination = pagination;
        this.items = items;
    }
}
