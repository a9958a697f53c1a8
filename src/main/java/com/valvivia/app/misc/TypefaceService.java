/*
 * Loads the bundled font assets once and returns them by enum value. initiate(Context) must run
 * before getTypeface, because every cached Typeface starts as null and getTypeface just returns
 * the cached field. The fields are shared statics, so one initiate call serves the whole process
 * and a later call replaces all of them.
 */
package com.valvivia.app.misc;

import android.content.Context;
import android.graphics.Typeface;

public class TypefaceService {

  /**
   * Each constant maps to one cached field in getTypeface; a new constant also needs a field, an
   * asset load and entries in both fallback blocks, or getTypeface returns null for it.
   */
  public enum myTypeface {
    Regular, Black, Bold, Light, Awesome, Awesome5Regular, Awesome5Brands, Awesome5Solid, DiscogsGlyphs
  }

  private static Typeface bold = null;
  private static Typeface black = null;
  private static Typeface regular = null;
  private static Typeface light = null;
  private static Typeface awesome = null;
  private static Typeface awesome5Regular = null;
  private static Typeface awesome5Brands = null;
  private static Typeface awesome5Solid = null;
  private static Typeface discogs_glyphs = null;

  /**
   * A null trFont throws NullPointerException at the switch, since switching on an enum reads its
   * ordinal.
   */
  public static Typeface getTypeface(myTypeface trFont) {
    switch (trFont) {
      case Regular:
        return regular;
      case Black:
        return black;
      case Bold:
        return bold;
      case Light:
        return light;
      case Awesome:
        return awesome;
      case DiscogsGlyphs:
        return discogs_glyphs;
      case Awesome5Regular:
        return awesome5Regular;
      case Awesome5Brands:
        return awesome5Brands;
      case Awesome5Solid:
        return awesome5Solid;
    }

    return null;
  }

  public static void initiate(Context context) {
    try {
      bold = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
      black = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Black.ttf");
      regular = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
      light = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Light.ttf");
      awesome = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf");
      awesome5Regular = Typeface.createFromAsset(context.getAssets(), "fonts/fa-regular-400.ttf");
      awesome5Brands = Typeface.createFromAsset(context.getAssets(), "fonts/fa-brands-400.ttf");
      awesome5Solid = Typeface.createFromAsset(context.getAssets(), "fonts/fa-solid-900.ttf");
      discogs_glyphs = Typeface.createFromAsset(context.getAssets(), "fonts/icomoon.ttf");
    } catch (Exception e) {
      bold = Typeface.DEFAULT_BOLD;
      black = Typeface.DEFAULT_BOLD;
      regular = Typeface.DEFAULT;
      light = Typeface.DEFAULT;
      awesome = Typeface.DEFAULT;
      awesome5Regular = Typeface.DEFAULT;
      awesome5Brands = Typeface.DEFAULT;
      awesome5Solid = Typeface.DEFAULT;
      discogs_glyphs = Typeface.DEFAULT;

    } catch (Error e) {
      bold = Typeface.DEFAULT_BOLD;
      black = Typeface.DEFAULT_BOLD;
      regular = Typeface.DEFAULT;
      light = Typeface.DEFAULT;
      awesome = Typeface.DEFAULT;
      awesome5Regular = Typeface.DEFAULT;
      awesome5Brands = Typeface.DEFAULT;
      awesome5Solid = Typeface.DEFAULT;
      discogs_glyphs = Typeface.DEFAULT;
    }
  }
}
