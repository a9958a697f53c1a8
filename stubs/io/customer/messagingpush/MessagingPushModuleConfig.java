// Stand-in for io.customer.messagingpush.MessagingPushModuleConfig (Customer.io Android SDK 4.x, not served).
package io.customer.messagingpush;

import io.customer.messagingpush.config.PushClickBehavior;
import io.customer.messagingpush.data.communication.CustomerIOPushNotificationCallback;

public class MessagingPushModuleConfig {

    /**
     * Nothing reads the callback or click behaviour in this stub, unlike the Customer.io SDK,
     * whose push module uses them when it builds and opens notifications.
     */
    private final CustomerIOPushNotificationCallback notificationCallback;
    private final PushClickBehavior pushClickBehavior;

    MessagingPushModuleConfig(CustomerIOPushNotificationCallback notificationCallback, PushClickBehavior pushClickBehavior) {
        this.notificationCallback = notificationCallback;
        this.pushClickBehavior = pushClickBehavior;
    }

    public static class Builder {
        private CustomerIOPushNotificationCallback notificationCallback;
        private PushClickBehavior pushClickBehavior = PushClickBehavior.ACTIVITY_PREVENT_RESTART;

        public Builder() {
        }

        public Builder setNotificationCallback(CustomerIOPushNotificationCallback notificationCallback) {
            this.notificationCallback = notificationCallback;
            return this;
        }

        public Builder setPushClickBehavior(PushClickBehavior pushClickBehavior) {
            this.pushClickBehavior = pushClickBehavior;
            return this;
        }

        public MessagingPushModuleConfig build() {
            return new MessagingPushModuleConfig(notificationCallback, pushClickBehavior);
        }
    }
}
