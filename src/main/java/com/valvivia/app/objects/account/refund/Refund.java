/*
 * Holds whether a purchase can be refunded, together with its refund events. The helper methods
 * scan the events in list order, counting or picking out those whose status is exactly "sent" or
 * "received".
 */
package com.valvivia.app.objects.account.refund;

import java.io.Serializable;
import java.util.ArrayList;

public class Refund implements Serializable {

    private boolean eligible;
    private ArrayList<Event> events;

    public ArrayList<Event> getEvents() {
        return events;
    }

    /**
     * Counts the events whose status equals "received", so statuses [sent, received, received]
     * give 2. The comparison is case-sensitive.
     */
    public int getEventsReceived() {
        int i = 0;
        for (Event e : getEvents()) {
            if (e.getStatus().equals("received")) {
                i++;
            }
        }
        return i;
    }

    public int getEventsSent() {
        int i = 0;
        for (Event e : getEvents()) {
            if (e.getStatus().equals("sent")) {
                i++;
            }
        }
        return i;
    }

    /**
     * Overwrites last on each match, so it returns the final "received" event in list order, or
     * null when no event matches.
     */
    public Event getLastRefundReceived() {
        Event last = null;
        for (Event e : getEvents()) {
            if (e.getStatus().equals("received")) {
                last = e;
            }
        }
        return last;
    }

    public Event getLastRefundSent() {
        Event last = null;
        for (Event e : getEvents()) {
            if (e.getStatus().equals("sent")) {
                last = e;
            }
        }
        return last;
    }

    public boolean isEligible() {
        return eligible;
    }
}
