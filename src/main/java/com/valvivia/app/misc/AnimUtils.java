/*
 * Builds a vertical pulsing scale animation that repeats forever and reverses each time, with a
 * random start delay and a random cycle length that is rolled again on every repeat.
 */
package com.valvivia.app.misc;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import java.util.Random;

public class AnimUtils {

  private static int getRandomDuration() {
    // nextInt(400) gives 0 to 399, so durations run from 300 to 699 ms.
    return new Random().nextInt(400) + 300;
  }

  public static ScaleAnimation getScaleAnimation() {
    float startY = 0.1f;
    float endY = 1f;
    // Only Y scales, from 10% to full height, pivoting on the view's bottom edge so the view grows
    // upward.
    ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1f, startY, endY,
        Animation.ABSOLUTE, 0f, Animation.RELATIVE_TO_SELF, 1f);
    scaleAnimation.setRepeatCount(Animation.INFINITE);
    scaleAnimation.setRepeatMode(Animation.REVERSE);
    scaleAnimation.setFillAfter(true);
    scaleAnimation.setFillBefore(true);
    scaleAnimation.setFillEnabled(true);
    // An offset of 0 to 49 ms staggers animations created at the same moment.
    scaleAnimation.setStartOffset(new Random().nextInt(50));
    scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
    scaleAnimation.setDuration(getRandomDuration());
    scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
        animation.setDuration(getRandomDuration());
      }
    });
    return scaleAnimation;
  }
}
