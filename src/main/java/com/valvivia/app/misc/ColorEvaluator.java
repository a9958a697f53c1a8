/*
 * Blends two packed ARGB colors for property animations by interpolating each channel on its own
 * at the animation fraction.
 */
package com.valvivia.app.misc;

import android.animation.TypeEvaluator;
import android.graphics.Color;

/**
 * Interpolates each ARGB channel linearly between two colors.
 */
public class ColorEvaluator implements TypeEvaluator<Integer> {

  @Override
  public Integer evaluate(final float fraction, final Integer  startValue, final Integer endValue) {

    int startA = Color.alpha(startValue);
    int endA = Color.alpha(endValue);

    int startR = Color.red(startValue);
    int endR = Color.red(endValue);

    int startG = Color.green(startValue);
    int endG = Color.green(endValue);

    int startB = Color.blue(startValue);
    int endB = Color.blue(endValue);

    // Each channel is start plus the truncated scaled difference, e.g. alpha 255 to 0 at fraction
    // 0.5 gives 255 + (int)(-127.5) = 128.
    return Color.argb((startA + (int)(fraction * (endA - startA))),
        (startR + (int)(fraction * (endR - startR))),
        (startG + (int)(fraction * (endG - startG))),
        (startB + (int)(fraction * (endB - startB))));
  }
}
