package com.valvivia.app.misc;

import android.text.format.DateUtils;
import android.util.Base64;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;


public class StringUtils extends DateUtils {

  /**
   * Base64.DEFAULT wraps long output and adds a trailing newline. Any failure returns the input
   * unchanged.
   */
  public static String encode(String rawString){
    try{
      return new String(Base64.encode(rawString.getBytes(), Base64.DEFAULT), "UTF-8");
    } catch (Exception e){
      e.printStackTrace();
      return rawString;
    }
  }

  /**
   * A failure returns the input itself, so callers cannot tell a failed decode from a decoded
   * value.
   */
  public static String decode(String rawString){
    try{
      return new String(Base64.decode(rawString, Base64.DEFAULT), "UTF-8");
    } catch (Exception e){
      e.printStackTrace();
      return rawString;
    }
  }

  /**
   * Returns null for null input or any digest failure.
   */
  public static String hash(String text) {
    if( text == null ){
      return null;
    } else {
      try{
        final MessageDigest digest = MessageDigest.getInstance("SHA-256");
        final byte[] bytes = digest.digest(text.getBytes());
        // toString(16) drops leading zeros, so a digest starting with byte 0x0F yields only 63 hex
        // digits before the leftPad call.
        final BigInteger bigInt = new BigInteger(1,bytes);
        return org.apache.commons.lang3.StringUtils.leftPad(bigInt.toString(16), 64, "0");
      } catch (Exception e){
        e.printStackTrace();
        return null;
      }
    }
  }

  /**
   * Minutes are not capped at 59, e.g. 3725000 ms gives "62:05".
   */
  public static String millisToDuration(int duration){
    return String.format(Locale.US, "%02d:%02d",
        TimeUnit.MILLISECONDS.toMinutes(duration),
        TimeUnit.MILLISECONDS.toSeconds(duration) -
            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
    );
  }

  /**
   * Drops the last "(...)" and the character before it, e.g. "Name (2)" gives "Name". A trailing
   * ")" with no "(" throws, is caught, and returns orig.
   */
  public static String stripParentheses(String orig){
    try{
      if(orig.endsWith(")")){
        return orig.substring(0, orig.lastIndexOf("(") - 1).trim();
      }
    } catch (Exception e){
      e.printStackTrace();
    }
    return orig;
  }

  /**
   * Both bounds are inclusive. max must be at least min, or nextInt throws.
   */
  public static int randInt(int min, int max) {

    // NOTE: Usually this should be a field rather than a method
    // variable so that it is not re-seeded every call.
    Random rand = new Random();

    // nextInt is normally exclusive of the top value,
    // so add 1 to make it inclusive
    return rand.nextInt((max - min) + 1) + min;
  }

  /**
   * Map View, unknown layouts and null all fall back to one column. A null layout throws inside
   * the try and is caught.
   */
  public static int calculateNoOfColumns(String layout) {
    try{
        if(layout.equals(StaticValues.layout_list)){
          return 1;
        } else if(layout.equals(StaticValues.layout_covers_large)){
          return 2;
        } else if(layout.equals(StaticValues.layout_covers_medium)){
          return 3;
        } else if(layout.equals(StaticValues.layout_covers_small)){
          return 4;
        }
    } catch (Exception e){
        e.printStackTrace();
    }
    return 1;
  }

}
