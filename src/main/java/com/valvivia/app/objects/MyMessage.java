package com.valvivia.app.objects;

import java.io.Serializable;
import java.util.Date;

/**
 * Holds a message's id, date, title, text and two int values named minVersion and maxVersion. The
 * no-arg constructor leaves the ints at 0 and the references null, and the class only stores these
 * values: nothing here compares any version against the two bounds.
 */
public class MyMessage implements Serializable {
    private int id;
    private Date date;
    private String title;
    private String message;
    private int minVersion;
    private int maxVersion;

    public MyMessage(){

    }

    public Date getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public int getMaxVersion() {
        return maxVersion;
    }

    public String getMessage() {
        return message;
    }

    public int getMinVersion() {
        return minVersion;
    }

    public String getTitle() {
        return title;
    }

    public MyMessage(int id, Date date, String title, String message, int minVersion, int maxVersion) {
        this.id = id;
        this.date = date;
        this.title = title;
        this.message = message;
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
    }
}
