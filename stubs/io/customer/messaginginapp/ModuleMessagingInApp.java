// Stand-in for io.customer.messaginginapp.ModuleMessagingInApp (Customer.io Android SDK 4.x, not served): with no workspace there are
// no in-app messages to show, so the listener is never called.
package io.customer.messaginginapp;

import io.customer.sdk.core.module.CustomerIOModule;

public class ModuleMessagingInApp implements CustomerIOModule {

    private final MessagingInAppModuleConfig moduleConfig;

    public ModuleMessagingInApp(MessagingInAppModuleConfig config) {
        this.moduleConfig = config;
    }

    @Override
    public String getModuleName() {
        return "MessagingInApp";
    }
}
