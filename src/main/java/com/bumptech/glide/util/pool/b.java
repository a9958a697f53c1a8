package com.bumptech.glide.util.pool;

/**
 * Every method here is empty, so calls cost nothing and record nothing.
 */
public final class b {
  private static final boolean TRACING_ENABLED = false;
  private static final int MAX_LENGTH = 127;

  public static void a(String section) {}

  public static void a(String section, Object arg0) {}

  public static void a(String section, Object arg0, Object arg1, Object arg2) {}

  public static void a() {}
}
