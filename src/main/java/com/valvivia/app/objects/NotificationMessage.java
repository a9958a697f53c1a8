package com.valvivia.app.objects;

/**
 * A synchronisation progress message handed to the observers. The one-argument form leaves max
 * and current at 0.
 */
public class NotificationMessage {

    private String message;
    private int max;
    private int current;

    public NotificationMessage(String message) {
        this.message = message;
    }

    public NotificationMessage(String message, int max, int current) {
        this.message = message;
        this.max = max;
        this.current = current;
    }

    public String getMessage() {
        return message;
    }

    public int getMax() {
        return max;
    }

    public int getCurrent() {
        return current;
    }
}
