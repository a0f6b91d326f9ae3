package com.dy.vertiness.h5.activity;

import android.content.Context;
import android.content.Intent;

import com.sytenex.app.ui.webview.WebViewActivity;

/**
 * An H5 tool of the workbench: its service page shown in the web page viewer, titled with the
 * tool's module name.
 */
public class H5Activity extends WebViewActivity {

    public static void startActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
