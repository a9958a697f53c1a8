// Stand-in for io.customer.messagingpush.ModuleMessagingPushFCM (Customer.io Android SDK 4.x, not served): the push module's settings.
package io.customer.messagingpush;

import io.customer.sdk.core.module.CustomerIOModule;

public class ModuleMessagingPushFCM implements CustomerIOModule {

    private final MessagingPushModuleConfig moduleConfig;

    public ModuleMessagingPushFCM(MessagingPushModuleConfig moduleConfig) {
        this.moduleConfig = moduleConfig;
    }

    @Override
    public String getModuleName() {
        return "MessagingPushFCM";
    }
}
