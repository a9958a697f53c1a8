package com.valvivia.app.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that adjusts its height to the View at its current position.
 * This is achieved by the ViewPager listening to itself on page change via a custom OnPageChangeListener
 * (see initPageChangeListener()) and a request to re-evaluate the size of the current View (through
 * a call to requestLayout() of the ViewPager).
 * <p/>
 * onMeasure() then measures the child at the current position, assigns its height to the ViewPager
 * and calls the super implementation of onMeasure().
 * <p/>
 */
public class WrapContentViewPager extends ViewPager {

    public WrapContentViewPager(Context context) {
        super(context);

        initPageChangeListener();
    }

    /**
     * Custom implementation of OnPageChangeListener for this ViewPager that listens on itself.
     * It only listens for page selection and asks itself to recalculate its height.
     */
    private void initPageChangeListener() {
        this.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Triggers onMeasure again so the height follows the newly selected page.
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Take the child at the ViewPager's current position index.
        final View currentView = getChildAt(this.getCurrentItem());

        if (currentView != null) {
            // An UNSPECIFIED height lets the child report its natural height instead of being
            // limited by the pager's own spec.
            currentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            // The pager takes exactly the current child's height. With no child at that index, the
            // incoming spec is kept.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(currentView.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * XML inflation uses this constructor, so it must register the listener too.
     */
    public WrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPageChangeListener();
    }
}
