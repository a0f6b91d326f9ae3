/*
 * JavaScript bridge that WebViewActivity registers as appnative; a page calling backToMain
 * finishes the hosting activity.
 */
package com.sytenex.app.ui.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class WebViewJS {
    private Activity activity;

    public WebViewJS(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void backToMain() {
        if (activity != null) {
            activity.finish();
        }
    }
}
