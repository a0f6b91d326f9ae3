package com.sytenex.app.ui.copyright;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.center.activity.AboutActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The about page and its copyright notice; the privacy policy page falling back to the bundled
 * copy when the online one cannot be loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutAndPrivacyTest {

    @After
    public void tearDown() {
        Screens.closeAll();
    }

    @Test
    public void aboutShowsVersionAndOpensCopyright() {
        AboutActivity about = Screens.open(AboutActivity.class);
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().startsWith("版本号"));
        about.findViewById(R.id.tv_copyright).performClick();
        Intent toCopyright = shadowOf(about).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), toCopyright.getComponent().getClassName());

        HtmlActivity page = Screens.open(HtmlActivity.class, toCopyright);
        WebView web = page.findViewById(R.id.webview);
        assertEquals("file:///android_asset/copyright.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void privacyPolicyFallsBackToTheBundledPage() {
        HtmlActivity page = Screens.open(HtmlActivity.class, new Intent().putExtra("type", 1));
        WebView web = page.findViewById(R.id.webview);
        String online = shadowOf(web).getLastLoadedUrl();
        assertTrue(online.startsWith("https://"));

        // the online page cannot be reached
        shadowOf(web).getWebViewClient().onReceivedError(web, new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(online); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return null; }
        }, new WebResourceError() {
            @Override public int getErrorCode() { return -2; }
            @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        assertEquals("file:///android_asset/privacypolicy.html", shadowOf(web).getLastLoadedUrl());
    }
}
