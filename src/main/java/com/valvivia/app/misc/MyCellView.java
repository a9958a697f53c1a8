package com.valvivia.app.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Grid cell of the explore screens: a RelativeLayout whose height always follows the width spec.
 */
public class MyCellView extends RelativeLayout {

  // Uses the width spec for both dimensions so the cell stays square
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }

  public MyCellView(Context context) {
    super(context);
  }

  public MyCellView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MyCellView(Context context, AttributeSet attrs, int defaultStyle){
    super(context, attrs, defaultStyle);
  }
}
