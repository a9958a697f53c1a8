// Stand-in for io.customer.messagingpush.data.model.CustomerIOParsedPushPayload (Customer.io Android SDK 4.x, not served): a Customer.io
// push message as read from its data.
package io.customer.messagingpush.data.model;

public class CustomerIOParsedPushPayload {

    private final String deepLink;
    private final String title;
    private final String body;

    public CustomerIOParsedPushPayload(String deepLink, String title, String body) {
        this.deepLink = deepLink;
        this.title = title;
        this.body = body;
    }
}
