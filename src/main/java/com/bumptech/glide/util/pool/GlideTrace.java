/*
 * Tracing calls with empty bodies: beginSection, beginSectionFormat and endSection each return at
 * once and record nothing, whatever arguments they get.
 */
package com.bumptech.glide.util.pool;

public final class GlideTrace {
  private static final boolean TRACING_ENABLED = false;
  private static final int MAX_LENGTH = 127;

  public static void beginSection(String section) {}

  public static void beginSectionFormat(String section, Object arg0) {}

  public static void beginSectionFormat(String section, Object arg0, Object arg1, Object arg2) {}

  public static void endSection() {}
}
