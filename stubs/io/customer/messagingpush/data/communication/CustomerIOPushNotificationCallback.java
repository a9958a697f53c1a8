// Stand-in for io.customer.messagingpush.data.communication.CustomerIOPushNotificationCallback (Customer.io Android SDK 4.x, not served):
// lets the app adjust the notifications the push module shows and handle their taps.
package io.customer.messagingpush.data.communication;

import android.content.Context;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import io.customer.messagingpush.data.model.CustomerIOParsedPushPayload;

public interface CustomerIOPushNotificationCallback {

    void onNotificationComposed(CustomerIOParsedPushPayload payload, NotificationCompat.Builder builder);

    TaskStackBuilder onNotificationClicked(CustomerIOParsedPushPayload payload, Context context);
}
