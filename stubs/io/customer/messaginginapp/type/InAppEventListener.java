// Stand-in for io.customer.messaginginapp.type.InAppEventListener (Customer.io Android SDK 4.x, not served).
package io.customer.messaginginapp.type;

public interface InAppEventListener {

    void messageShown(InAppMessage message);

    void messageDismissed(InAppMessage message);

    void errorWithMessage(InAppMessage message);

    void messageActionTaken(InAppMessage message, String actionValue, String actionName);
}
