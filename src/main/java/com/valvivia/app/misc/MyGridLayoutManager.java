/*
 * A grid layout manager that logs and swallows any exception or error thrown during layout, and
 * turns off predictive item animations.
 */
package com.valvivia.app.misc;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyGridLayoutManager extends GridLayoutManager {

        public MyGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        public MyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
            super(context, spanCount, orientation, reverseLayout);
        }

        public MyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception | Error e) {
                // The failed layout pass is abandoned after the trace is printed, so the list can
                // show stale or partial content until the next layout.
                e.printStackTrace();
            }
        }

        @Override
        public boolean supportsPredictiveItemAnimations() {
            // Returning false makes RecyclerView skip the predictive pre-layout pass, so item
            // changes use simple animations.
            return false;
        }
    }
