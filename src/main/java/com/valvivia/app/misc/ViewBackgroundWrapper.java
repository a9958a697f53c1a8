/*
 * Wraps one Drawable so its color can be read when it is a ColorDrawable, and so it can be tinted
 * with a color filter.
 */
package com.valvivia.app.misc;

import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class ViewBackgroundWrapper{

  private Drawable mView;

  public ViewBackgroundWrapper(Drawable view) {
    mView = view;
  }

  public int getBackgroundColor() {
    try{
      if(mView instanceof ColorDrawable) {
        ColorDrawable cd = (ColorDrawable)mView;
        return cd.getColor();
      }
    } catch(ClassCastException e) {
      e.printStackTrace();
    }

    // Returned for anything that is not a ColorDrawable, including a null drawable, so 0 does not
    // tell transparent from "no color".
    return 0;
  }

  /**
   * Tints through a SRC_ATOP color filter instead of setting the ColorDrawable's own color; a null
   * drawable throws NullPointerException here.
   */
  public void setBackgroundColor(int color) {
    mView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
  }
}
