// Stand-in for com.launchdarkly.sdk.ContextBuilder (LaunchDarkly Java SDK common, not served): builds an
// LDContext.
package com.launchdarkly.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ContextBuilder {

    private final String key;
    private final Map<String, Boolean> attributes = new LinkedHashMap<>();
    private String kind = "user";

    ContextBuilder(String key) {
        this.key = key;
    }

    public ContextBuilder kind(String kindString) {
        this.kind = kindString;
        return this;
    }

    /**
     * Only stores the pair; the SDK reads "anonymous" as the built-in anonymous flag.
     */
    public ContextBuilder set(String attributeName, boolean value) {
        attributes.put(attributeName, value);
        return this;
    }

    public LDContext build() {
        return new LDContext(kind, key, attributes);
    }
}
