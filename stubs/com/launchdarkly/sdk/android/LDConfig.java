// Stand-in for com.launchdarkly.sdk.android.LDConfig (LaunchDarkly Android SDK 5.x, not served): the client's
// configuration.
package com.launchdarkly.sdk.android;

public class LDConfig {

    private final String mobileKey;

    LDConfig(String mobileKey) {
        this.mobileKey = mobileKey;
    }

    public static class Builder {

        public enum AutoEnvAttributes {
            Enabled,
            Disabled
        }

        private final AutoEnvAttributes autoEnvAttributes;
        private String mobileKey;

        public Builder(AutoEnvAttributes autoEnvAttributes) {
            this.autoEnvAttributes = autoEnvAttributes;
        }

        public Builder mobileKey(String mobileKey) {
            this.mobileKey = mobileKey;
            return this;
        }

        /**
         * Drops the auto-environment setting; with Enabled the SDK would add device and
         * application contexts.
         */
        public LDConfig build() {
            return new LDConfig(mobileKey);
        }
    }
}
