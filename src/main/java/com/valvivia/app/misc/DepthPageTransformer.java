package com.valvivia.app.misc;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A page leaving to the left slides away as usual; the page to its right stays in place, fading in
 * and growing from three quarters of its size as it is uncovered.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
        } else if (position <= 0) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            page.setAlpha(1 - position);
            // cancels the pager's own scroll, so the page stays under the one sliding over it
            page.setTranslationX(page.getWidth() * -position);
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
