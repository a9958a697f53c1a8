// Stand-in for io.customer.messaginginapp.type.InAppMessage (Customer.io Android SDK 4.x, not served): an in-app message.
package io.customer.messaginginapp.type;

public class InAppMessage {

    private final String messageId;

    public InAppMessage(String messageId) {
        this.messageId = messageId;
    }
}
