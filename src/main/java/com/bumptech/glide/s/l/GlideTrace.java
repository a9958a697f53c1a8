package com.bumptech.glide.s.l;

// Tracing hooks; tracing is disabled, so every call is a no-op.
public final class GlideTrace {
    /**
     * Neither constant is read by any method here; every overload has an empty body.
     */
    private static final boolean TRACING_ENABLED = false;
    private static final int MAX_LENGTH = 127;

    public static void beginSection(String label) {
    }

    public static void beginSectionFormat(String label, Object arg) {
    }

    public static void beginSectionFormat(String label, Object arg1, Object arg2, Object arg3) {
    }

    public static void endSection() {
    }
}
