package com.bumptech.glide.util.pool;

/** A helper class to assist with detecting and reporting invalid sequences of object state. */
public abstract class c {
  private static final boolean DEBUG = false;

  public static c b() {
    return new b();
  }

  private c() {
    // Do nothing.
  }

  /** Throws an {@link IllegalStateException} if already {@link #a(boolean)}. */
  public abstract void a();

  /** Sets the object to be released or not. */
  abstract void a(boolean isReleased);

  /**
   * Only nested classes can extend c, because its constructor is private. This is the only form
   * the factory returns.
   */
  private static class b extends c {

    // Volatile so the released state is visible across threads.
    private volatile boolean isReleased;

    b() {}

    @Override
    public void a() {
      // Once the flag is set to true, every check throws until the flag is set back to false.
      if (isReleased) {
        throw new IllegalStateException("Already released");
      }
    }

    @Override
    public void a(boolean isReleased) {
      this.isReleased = isReleased;
    }
  }
}
