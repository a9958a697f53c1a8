// Stand-in for io.customer.sdk.core.util.CioLogLevel (Customer.io Android SDK 4.x, not served).
package io.customer.sdk.core.util;

public enum CioLogLevel {
    NONE,
    ERROR,
    INFO,
    DEBUG
}
