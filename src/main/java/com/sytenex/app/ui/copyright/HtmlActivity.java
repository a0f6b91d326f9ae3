package com.sytenex.app.ui.copyright;

import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.sytenex.app.R;
import com.sytenex.app.base.AppBaseActivity;

public class HtmlActivity extends AppBaseActivity {

    WebView webview;
    RelativeLayout backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

         int type = getIntent().getIntExtra("type",0);
        backButton = findViewById(R.id.backButton);
        webview = findViewById(R.id.webview);
        // Setting a client keeps link navigation inside this WebView and adds the error fallback
        // below.
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Called for any failed load, including subresources; only a failed main page
                // switches to the bundled privacy policy.
                if (request.isForMainFrame()) {
                    webview.loadUrl("file:///android_asset/privacypolicy.html");
                }
            }
        });

        webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Wide viewport together with overview mode makes pages that declare a wider layout start
        // zoomed out to fit the screen width.
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setDisplayZoomControls(false);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setSupportZoom(true);
        if(type == 0){
            webview.loadUrl("file:///android_asset/copyright.html");
        }else if(type == 1){
            //隐私协议
            webview.loadUrl("https://api.vendor.example/policy/");
        }else{
            webview.loadUrl("file:///android_asset/copyright.html");
        }
        backButton.setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected int setLayoutId() {
        // This layout must provide the backButton and webview ids that onCreate looks up.
        return R.layout.activity_html;
    }

    @Override
    protected void onDestroy() {
        // destroy releases the WebView's internal resources, and clearing the field afterwards
        // keeps later code from touching a destroyed view; both run before super.onDestroy.
        if(webview != null){
            webview.destroy();
            webview = null;
        }
        super.onDestroy();
    }
}
