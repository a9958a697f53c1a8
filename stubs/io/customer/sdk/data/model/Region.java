// Stand-in for io.customer.sdk.data.model.Region (Customer.io Android SDK 4.x, not served): the data centre of the workspace.
package io.customer.sdk.data.model;

public abstract class Region {

    private final String code;

    Region(String code) {
        this.code = code;
    }

    public static final class US extends Region {
        public static final US INSTANCE = new US();

        private US() {
            super("us");
        }
    }
}
