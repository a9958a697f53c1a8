// Stand-in for com.launchdarkly.sdk.LDContext (LaunchDarkly Java SDK common, not served): the context (kind,
// key, attributes) that feature flags are evaluated for.
package com.launchdarkly.sdk;

import java.util.Collections;
import java.util.Map;

public final class LDContext {

    private final String kind;
    private final String key;
    private final Map<String, Boolean> attributes;

    LDContext(String kind, String key, Map<String, Boolean> attributes) {
        this.kind = kind;
        this.key = key;
        this.attributes = Collections.unmodifiableMap(attributes);
    }

    public static ContextBuilder builder(String key) {
        return new ContextBuilder(key);
    }
}
