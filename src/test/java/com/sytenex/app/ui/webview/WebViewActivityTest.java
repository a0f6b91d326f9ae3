package com.sytenex.app.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sytenex.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web page viewer: what it loads, its title bar, and the page's bridge that closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsThePageAndThePageCanCloseTheScreen() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.gotoActivity(from, "http://127.0.0.1:9/notice.html");
        Intent intent = shadowOf(from).getNextStartedActivity();

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1:9/notice.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("外部链接", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.t_title).getVisibility());

        WebViewJS bridge = (WebViewJS) shadowOf(webView).getJavascriptInterface("appnative");
        assertFalse(page.isFinishing());
        bridge.backToMain();
        assertTrue(page.isFinishing());
    }

    @Test
    public void hiddenTitleAndNoAddressLoadNothing() {
        Intent intent = new Intent().putExtra("hideTitle", true);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.t_title).getVisibility());
        assertEquals(null, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
