package com.valvivia.app.adapters;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The media player's pager: a WrapContentViewPager as placed in fragment_player.
 */
public class EnhancedWrapContentViewPager extends WrapContentViewPager {

    public EnhancedWrapContentViewPager(Context context) {
        super(context);
    }

    public EnhancedWrapContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
