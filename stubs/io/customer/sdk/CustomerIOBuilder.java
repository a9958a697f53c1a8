// Stand-in for io.customer.sdk.CustomerIOBuilder (Customer.io Android SDK 4.x, not served): the client's settings and modules.
package io.customer.sdk;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import io.customer.sdk.core.module.CustomerIOModule;
import io.customer.sdk.core.util.CioLogLevel;
import io.customer.sdk.data.model.Region;

public class CustomerIOBuilder {

    private final Application applicationContext;
    private final String cdpApiKey;
    private final List<CustomerIOModule> modules = new ArrayList<>();
    private Region region = Region.US.INSTANCE;
    private CioLogLevel logLevel = CioLogLevel.ERROR;
    private boolean autoTrackActivityScreens = false;
    private String migrationSiteId;

    public CustomerIOBuilder(Application applicationContext, String cdpApiKey) {
        this.applicationContext = applicationContext;
        this.cdpApiKey = cdpApiKey;
    }

    public CustomerIOBuilder region(Region region) {
        this.region = region;
        return this;
    }

    public CustomerIOBuilder logLevel(CioLogLevel level) {
        this.logLevel = level;
        return this;
    }

    public CustomerIOBuilder autoTrackActivityScreens(boolean autoTrackActivityScreens) {
        this.autoTrackActivityScreens = autoTrackActivityScreens;
        return this;
    }

    public CustomerIOBuilder migrationSiteId(String migrationSiteId) {
        this.migrationSiteId = migrationSiteId;
        return this;
    }

    public CustomerIOBuilder addCustomerIOModule(CustomerIOModule module) {
        modules.add(module);
        return this;
    }

    /**
     * Only the modules reach the client in this stub; the key, region, log level, screen tracking
     * and migration id go unused, unlike the real builder, which configures the SDK with them.
     */
    public CustomerIO build() {
        return new CustomerIO(new ArrayList<>(modules));
    }
}
