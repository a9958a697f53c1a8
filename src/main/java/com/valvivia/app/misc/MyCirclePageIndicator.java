/*
 * Draws one dot per page of an attached ViewPager, the current page's dot in solid white.
 * setViewPager stores the pager, reads its current item and adds a page listener that updates
 * currentPage and redraws; onDraw reads the page count from the adapter on each draw. The measured
 * height is four radii plus padding.
 */
package com.valvivia.app.misc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots under a ViewPager, one per page, the current page's dot filled.
 */
public class MyCirclePageIndicator extends View {

    /**
     * Half-transparent white for the other pages.
     */
    private final Paint paintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCurrent = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int currentPage;
    /**
     * 3 dp in pixels, set in the constructor; dot size, spacing and height derive from it.
     */
    private float radius;

    public MyCirclePageIndicator(Context context) {
        this(context, null);
    }

    public MyCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        paintPage.setColor(Color.argb(0x80, 0xFF, 0xFF, 0xFF));
        paintCurrent.setColor(Color.WHITE);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Starts from the pager's current page so the right dot is filled before any swipe.
        currentPage = viewPager.getCurrentItem();
        // Each call adds a listener; none is removed here.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: at density 2 the radius is 6 px, so the height is 24 px plus padding.
        int height = (int) (radius * 4) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a pager with an adapter is set.
        if (viewPager == null || viewPager.getAdapter() == null) return;
        int count = viewPager.getAdapter().getCount();
        if (count == 0) return;
        // Dots are 3 radii apart, centred in the view.
        float step = radius * 3;
        // Example: width 300, 4 pages, radius 6 gives step 18 and left 123, so dots sit at 123,
        // 141, 159 and 177, centred on 150.
        float left = (getWidth() - step * (count - 1)) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // If currentPage is outside the count, no dot is filled.
            canvas.drawCircle(left + step * i, cy, radius, i == currentPage ? paintCurrent : paintPage);
        }
    }
}
