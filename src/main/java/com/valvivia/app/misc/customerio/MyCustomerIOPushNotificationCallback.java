/*
 * Handles Customer.io push events, leaving composed notifications unchanged and returning no task
 * stack when a notification is clicked.
 */
package com.valvivia.app.misc.customerio;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import androidx.core.app.TaskStackBuilder;

import io.customer.messagingpush.data.model.CustomerIOParsedPushPayload;

import io.customer.messagingpush.data.communication.CustomerIOPushNotificationCallback;

public class MyCustomerIOPushNotificationCallback implements CustomerIOPushNotificationCallback {

    @Override
    public void onNotificationComposed(CustomerIOParsedPushPayload payload, NotificationCompat.Builder notificationBuilder) {
    }

    @Override
    public TaskStackBuilder onNotificationClicked(CustomerIOParsedPushPayload payload, Context context) {
        // No back stack is supplied for the opened activity.
        return null;
    }
}
