/*
 * Shared Observable for foreground sync events; each change overload marks the instance changed
 * and passes its argument straight to every registered observer, so observers get a tag string,
 * Message, NotificationMessage or Exception.
 */
package com.valvivia.app.misc.synchronizing;

import com.valvivia.app.objects.Message;
import com.valvivia.app.objects.NotificationMessage;

import java.util.Observable;

public class BroadcastObserver extends Observable {

    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static BroadcastObserver instance = new BroadcastObserver();

    public static BroadcastObserver getInstance() {
        return(instance);
    }

    public void change(String item) {
        setChanged();
        notifyObservers(item);
    }

    public void change(Message item) {
        setChanged();
        notifyObservers(item);
    }

    public void change(Exception e) {
        setChanged();
        notifyObservers(e);
    }

    public void change(NotificationMessage message) {
        setChanged();
        notifyObservers(message);
    }
}
