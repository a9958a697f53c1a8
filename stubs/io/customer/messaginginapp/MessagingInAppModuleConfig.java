// Stand-in for io.customer.messaginginapp.MessagingInAppModuleConfig (Customer.io Android SDK 4.x, not served).
package io.customer.messaginginapp;

import io.customer.messaginginapp.type.InAppEventListener;
import io.customer.sdk.data.model.Region;

public class MessagingInAppModuleConfig {

    /**
     * Nothing reads these fields in this stub, unlike the Customer.io SDK, whose in-app module
     * uses the site id, region and event listener.
     */
    private final String siteId;
    private final Region region;
    private final InAppEventListener eventListener;

    MessagingInAppModuleConfig(String siteId, Region region, InAppEventListener eventListener) {
        this.siteId = siteId;
        this.region = region;
        this.eventListener = eventListener;
    }

    public static class Builder {
        private final String siteId;
        private final Region region;
        private InAppEventListener eventListener;

        public Builder(String siteId, Region region) {
            this.siteId = siteId;
            this.region = region;
        }

        public Builder setEventListener(InAppEventListener eventListener) {
            this.eventListener = eventListener;
            return this;
        }

        public MessagingInAppModuleConfig build() {
            return new MessagingInAppModuleConfig(siteId, region, eventListener);
        }
    }
}
