package com.valvivia.app.misc.customerio;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import hg.e0_2;

import io.customer.messagingpush.data.model.CustomerIOParsedPushPayload;

import we.a_2;

/**
 * Takes no action when a notification is composed or clicked.
 */
public class MyCustomerIOPushNotificationCallback implements a_2 {

    @Override
    public void onNotificationComposed(CustomerIOParsedPushPayload payload, NotificationCompat.Builder notificationBuilder) {
    }

    @Override
    public e0_2 onNotificationClicked(CustomerIOParsedPushPayload payload, Context context) {
        return null;
    }
}
