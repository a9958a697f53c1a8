// Stand-in for io.customer.sdk.CustomerIO (Customer.io Android SDK 4.x, not served): there is no Customer.io workspace here; the
// client keeps the identified profile and the attributes it is given and sends nothing.
package io.customer.sdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.customer.sdk.core.module.CustomerIOModule;

public class CustomerIO {

    private final List<CustomerIOModule> modules;
    private final Map<String, Object> profileTraits = new HashMap<>();
    private final Map<String, Object> deviceAttributes = new HashMap<>();
    private String profileIdentifier;

    CustomerIO(List<CustomerIOModule> modules) {
        this.modules = modules;
    }

    public synchronized void identify(String userId, Map<String, ?> traits) {
        if (!userId.equals(profileIdentifier)) profileTraits.clear();
        profileIdentifier = userId;
        profileTraits.putAll(traits);
    }

    public synchronized void setDeviceAttributes(Map<String, ?> attributes) {
        deviceAttributes.putAll(attributes);
    }

    public synchronized void clearIdentify() {
        profileIdentifier = null;
        profileTraits.clear();
    }

    public void flush() {
        // nothing is queued for sending
    }
}
