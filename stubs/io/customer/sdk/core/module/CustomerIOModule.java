// Stand-in for io.customer.sdk.core.module.CustomerIOModule (Customer.io Android SDK 4.x, not served): a module added to the client.
package io.customer.sdk.core.module;

public interface CustomerIOModule {

    String getModuleName();
}
