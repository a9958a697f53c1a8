// Stand-in for io.customer.messagingpush.CustomerIOFirebaseMessagingService (Customer.io Android SDK 4.x, not served): the hooks an app's
// own messaging service hands tokens and messages to. With no workspace the token is not registered, and a
// message is Customer.io's only if it carries a Customer.io delivery id; none is shown by this stand-in, so
// onMessageReceived answers false (not handled) and the app shows the message itself.
package io.customer.messagingpush;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class CustomerIOFirebaseMessagingService extends FirebaseMessagingService {

    public static void onNewToken(Context context, String token) {
        // no workspace to register the device token with
    }

    public static boolean onMessageReceived(Context context, RemoteMessage remoteMessage) {
        return false;
    }
}
