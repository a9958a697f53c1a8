/*
 * A RelativeLayout whose onMeasure passes the width spec as the height spec too, so the height is
 * measured under exactly the same constraint as the width.
 */
package com.valvivia.app.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MyRelativeLayoutView extends RelativeLayout {

  // Uses the width spec for both dimensions so the view stays square
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }

  /**
   * Each constructor forwards unchanged to RelativeLayout, covering creation from code and
   * inflation from XML.
   */
  public MyRelativeLayoutView(Context context) {
    super(context);
  }

  public MyRelativeLayoutView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MyRelativeLayoutView(Context context, AttributeSet attrs, int defaultStyle){
    super(context, attrs, defaultStyle);
  }
}
