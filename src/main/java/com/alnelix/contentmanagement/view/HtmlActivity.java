/*
 * Shows the page whose address arrives in the url intent extra inside a WebView with JavaScript
 * and DOM storage on. The page sits under a fixed title, with a button that acts like the system
 * back key.
 */
package com.alnelix.contentmanagement.view;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.contentmanagement.R;

public class HtmlActivity extends BaseActivity {

    RelativeLayout backButton;
    WebView webview;
    String url = "";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_html;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        backButton = (RelativeLayout) findViewById(R.id.backButton);
        webview = (WebView) findViewById(R.id.webview);
        ((TextView) findViewById(R.id.title)).setText("视频详情");

        // A missing extra makes url null; the empty default stays only when there is no intent.
        if (getIntent() != null)
            url = getIntent().getStringExtra("url");

        WebSettings webSettings = webview.getSettings();
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setUseWideViewPort(true);
        // Wide viewport together with overview mode scales the page to fit the screen width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);

        webview.setWebChromeClient(new WebChromeClient());
        // Returning false keeps link navigation inside this WebView, while the base client logs
        // page events and cancels pages with SSL errors.
        webview.setWebViewClient(new MessageWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        webview.loadUrl(url);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HtmlActivity.this.onBackPressed();
            }
        });


    }


}
