/*
 * A LinearLayoutManager that prints and drops any Exception or Error thrown while laying out
 * children, and turns off predictive item animations.
 */
package com.valvivia.app.misc;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapContentLinearLayoutManager extends LinearLayoutManager{

  @Override
  public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    // A throwable caught here does not reach the caller, so the RecyclerView is left in whatever
    // state that pass reached.
    try {
      super.onLayoutChildren(recycler, state);
    } catch (Exception | Error e) {
      e.printStackTrace();
    }
  }

  public WrapContentLinearLayoutManager(Context context) {
    super(context);
  }

  public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }

  public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Returning false makes RecyclerView skip the pre-layout pass that predictive animations depend
   * on.
   */
  @Override
  public boolean supportsPredictiveItemAnimations() {
    return false;
  }

}
