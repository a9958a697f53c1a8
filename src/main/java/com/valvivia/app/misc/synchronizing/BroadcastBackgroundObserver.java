/*
 * Single shared Observable that forwards background-sync events to its observers. They receive a
 * tag string, Message, NotificationMessage or Exception as the update argument and must tell the
 * type apart themselves.
 */
package com.valvivia.app.misc.synchronizing;

import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.NotificationMessage;

import java.util.Observable;

public class BroadcastBackgroundObserver extends Observable {

    private static BroadcastBackgroundObserver instance = new BroadcastBackgroundObserver();

    public static BroadcastBackgroundObserver getInstance() {
        return(instance);
    }

    public void change(String text) {
        // Observable only notifies while its changed flag is set, so each overload sets it first.
        setChanged();
        notifyObservers(text);
    }

    public void change(Message message) {
        setChanged();
        notifyObservers(message);
    }

    public void change(NotificationMessage notificationMessage) {
        setChanged();
        notifyObservers(notificationMessage);
    }

    public void change(Exception exception) {
        setChanged();
        notifyObservers(exception);
    }
}
