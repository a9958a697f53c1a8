// Stand-in for com.nirhart.parallaxscroll.views.ParallaxScrollView (ParallaxScroll, not served): a ScrollView
// whose first view inside its content scrolls slower than the rest (by the library's default factor 1.9),
// which gives the parallax header.
package com.nirhart.parallaxscroll.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class ParallaxScrollView extends ScrollView {

    private static final float DEFAULT_PARALLAX_FACTOR = 1.9f;

    private final float parallaxFactor = DEFAULT_PARALLAX_FACTOR;

    public ParallaxScrollView(Context context) {
        super(context);
    }

    public ParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParallaxScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        View parallaxed = parallaxedView();
        if (parallaxed != null) {
            // the view moves down by part of the scroll, so it seems to scroll at 1/factor of the speed
            parallaxed.setTranslationY(t - t / parallaxFactor);
        }
    }

    private View parallaxedView() {
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) return null;
        ViewGroup content = (ViewGroup) getChildAt(0);
        return content.getChildCount() > 0 ? content.getChildAt(0) : null;
    }
}
