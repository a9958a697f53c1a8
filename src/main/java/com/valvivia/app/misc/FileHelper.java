/*
 * Reads a UTF-8 text asset from the testdata folder into one string, returning null after printing
 * the stack trace if opening or reading fails.
 */
package com.valvivia.app.misc;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class FileHelper {
  public static String readAssetJson(Context context, String path) {
    try {
      StringBuilder buf = new StringBuilder();
      InputStream json = context.getAssets().open("testdata/" + path);
      BufferedReader in =
          new BufferedReader(new InputStreamReader(json, StandardCharsets.UTF_8));
      String str;
      while ((str = in.readLine()) != null) {
        // readLine drops line breaks, so lines are joined with nothing between them.
        buf.append(str);
      }
      in.close();
      return buf.toString();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }
}
