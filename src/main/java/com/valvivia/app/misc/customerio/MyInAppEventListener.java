/*
 * Receives Customer.io in-app message events and only logs them, under one tag with the event name
 * and nothing from the message.
 */
package com.valvivia.app.misc.customerio;

import android.util.Log;

import io.customer.messaginginapp.type.InAppEventListener;
import io.customer.messaginginapp.type.InAppMessage;

public class MyInAppEventListener implements InAppEventListener {
    @Override
    public void messageShown(InAppMessage inAppMessage) {
        // Each handler logs at info level and changes nothing, so every event is just recorded.
        Log.i("InAppEventListener", "messageShown");
    }

    @Override
    public void messageDismissed(InAppMessage inAppMessage) {
        Log.i("InAppEventListener", "messageDismissed");
    }

    @Override
    public void errorWithMessage(InAppMessage inAppMessage) {
        Log.i("InAppEventListener", "errorWithMessage");
    }

    @Override
    public void messageActionTaken(InAppMessage inAppMessage, String actionValue, String actionName) {
        Log.i("InAppEventListener", "messageActionTaken");
    }
}
