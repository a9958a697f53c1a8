package com.bumptech.glide.util.pool;

/** A helper class to assist with detecting and reporting invalid sequences of object state. */
public abstract class StateVerifier {
  private static final boolean DEBUG = false;

  public static StateVerifier newInstance() {
    return new DefaultStateVerifier();
  }

  private StateVerifier() {
    // Do nothing.
  }

  /** Throws an {@link IllegalStateException} if already {@link #setRecycled(boolean)}. */
  public abstract void throwIfRecycled();

  /** Sets the object to be released or not. */
  abstract void setRecycled(boolean isReleased);

  /**
   * Only nested classes can extend StateVerifier, because its constructor is private. This is the
   * only form the factory returns.
   */
  private static class DefaultStateVerifier extends StateVerifier {

    // Volatile so the released state is visible across threads.
    private volatile boolean isReleased;

    DefaultStateVerifier() {}

    @Override
    public void throwIfRecycled() {
      // Once the flag is set to true, every check throws until the flag is set back to false.
      if (isReleased) {
        throw new IllegalStateException("Already released");
      }
    }

    @Override
    public void setRecycled(boolean isReleased) {
      this.isReleased = isReleased;
    }
  }
}
