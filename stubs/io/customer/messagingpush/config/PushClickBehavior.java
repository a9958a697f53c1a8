// Stand-in for io.customer.messagingpush.config.PushClickBehavior (Customer.io Android SDK 4.x, not served).
package io.customer.messagingpush.config;

public enum PushClickBehavior {
    RESET_TASK_STACK,
    ACTIVITY_PREVENT_RESTART,
    ACTIVITY_NO_FLAGS
}
