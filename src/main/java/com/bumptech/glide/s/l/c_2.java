package com.bumptech.glide.s.l;

public abstract class c_2 {
    private static final boolean DEBUG = false;

    /**
     * This is the only factory, and the private constructor keeps every subclass inside this file.
     */
    public static c_2 b() {
        return new b();
    }

    private c_2() {
    }

    abstract void a(boolean isRecycled);

    public abstract void a();

    /**
     * a(true) marks the instance released and a(false) clears it. a() throws only while released.
     * The flag is volatile so a release on one thread is seen by a() on another.
     */
    private static class b extends c_2 {
        private volatile boolean isReleased;

        b() {
        }

        @Override
        public void a() {
            if (isReleased) {
                throw new IllegalStateException("Already released");
            }
        }

        @Override
        public void a(boolean isRecycled) {
            isReleased = isRecycled;
        }
    }
}
