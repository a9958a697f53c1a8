/*
 * Holds the activity list, which the constructor starts empty, plus a message that is null until
 * setMessage is called.
 */
package com.valvivia.app.objects.account.friends;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The friends activity feed, with an optional notice shown above it.
 */
public class Activities implements Serializable {

    /**
     * getActivity returns this list itself, so changes made through it show here.
     */
    private List<Activity> activity;
    private String message;

    public Activities() {
        activity = new ArrayList<>();
    }

    public List<Activity> getActivity() {
        return activity;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
