/*
 * An EditText that closes the app when Back is pressed, even while the soft keyboard is open. Each
 * constructor keeps the inflating Context so the key handler can finish the activity task from it.
 */
package com.valvivia.app.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class MyEditText extends AppCompatEditText
{

    /**
     * Kept so onKeyPreIme can cast it to an Activity; it is set by every constructor.
     */
    private Context context;

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyEditText(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Runs before the input method sees the key, so Back finishes the app instead of only hiding
     * the keyboard.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            try {
                ((Activity) context).finishAffinity();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

}
