package com.valvivia.app.misc;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose height always follows the width spec, so covers stay square.
 */
public class MyImageView extends AppCompatImageView {

  // Uses the width spec for both dimensions so the view stays square
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }

  public MyImageView(Context context) {
    super(context);
  }

  public MyImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MyImageView(Context context, AttributeSet attrs, int defaultStyle){
    super(context, attrs, defaultStyle);
  }
}
