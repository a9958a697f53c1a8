package com.valvivia.app.misc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * The drawer panel. It draws a dark scrim over the status bar inset that the window hands it, so
 * the drawer content stays readable under a translucent status bar.
 */
public class ScrimInsetsFrameLayout extends FrameLayout {

    private int insetTop;

    public ScrimInsetsFrameLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        insetTop = insets.getSystemWindowInsetTop();
        invalidate();
        return super.onApplyWindowInsets(insets);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (insetTop > 0) {
            canvas.save();
            canvas.clipRect(0, 0, getWidth(), insetTop);
            canvas.drawColor(Color.argb(0x44, 0, 0, 0));
            canvas.restore();
        }
    }
}
