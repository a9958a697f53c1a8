/*
 * A WebView whose constructors each receive a context built from the caller's context with a
 * freshly constructed Configuration applied. Because Java requires the super call to come first,
 * the swap must happen inside the super arguments through the static getFixedContext.
 */
package com.valvivia.app.misc;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Wrapper class for a WebView that is created with a context using a
 * fresh default configuration.
 */

@SuppressWarnings("unused")
@SuppressLint("SetJavaScriptEnabled")
public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(getFixedContext(context), attrs, defStyle);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        // The privateBrowsing overload maps to a deprecated WebView constructor.
        super(getFixedContext(context), attrs, defStyle, privateBrowsing);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyle, int defStyle2) {
        // This overload needs API 21 or later.
        super(getFixedContext(context), attrs, defStyle, defStyle2);
    }

    public static Context getFixedContext(Context context) {
        return context.createConfigurationContext(new Configuration());
    }
}
