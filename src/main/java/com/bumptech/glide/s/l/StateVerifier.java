package com.bumptech.glide.s.l;

public abstract class StateVerifier {
    private static final boolean DEBUG = false;

    /**
     * This is the only factory, and the private constructor keeps every subclass inside this file.
     */
    public static StateVerifier newInstance() {
        return new DefaultStateVerifier();
    }

    private StateVerifier() {
    }

    abstract void setRecycled(boolean isRecycled);

    public abstract void throwIfRecycled();

    /**
     * setRecycled(true) marks the instance released and setRecycled(false) clears it.
     * throwIfRecycled() throws only while released. The flag is volatile so a release on one
     * thread is seen by throwIfRecycled() on another.
     */
    private static class DefaultStateVerifier extends StateVerifier {
        private volatile boolean isReleased;

        DefaultStateVerifier() {
        }

        @Override
        public void throwIfRecycled() {
            if (isReleased) {
                throw new IllegalStateException("Already released");
            }
        }

        @Override
        public void setRecycled(boolean isRecycled) {
            isReleased = isRecycled;
        }
    }
}
