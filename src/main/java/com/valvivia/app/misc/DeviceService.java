/*
 * Reports the screen orientation from the system configuration as landscape, or portrait for any
 * other value, and returns unknown if the lookup throws.
 */
package com.valvivia.app.misc;

import android.content.res.Configuration;
import android.content.res.Resources;

public class DeviceService {
  public static String getScreenOrientation() {
    try {
      int orientation = Resources.getSystem().getConfiguration().orientation;
      return orientation == Configuration.ORIENTATION_LANDSCAPE ?
          "landscape" : "portrait";
    } catch (Exception ex) {
      return "unknown";
    }
  }
}
