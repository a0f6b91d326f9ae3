/*
 * Hosts a WebView for a URL passed in the launching intent, with a back button and a title bar
 * that can be hidden. gotoActivity packs the url and hideTitle extras. onCreate reads them, shows
 * a cancelable loading dialog, enables JavaScript, registers WebViewJS as the appnative bridge,
 * and loads the page only when the URL is non-empty. The two clients share the dialog, and
 * whichever fires first dismisses it: page finished, progress reaching 100, or an SSL error.
 * onDestroy stops and destroys the WebView.
 */
package com.sytenex.app.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.sytenex.app.R;
import com.sytenex.app.base.AppBaseActivity;

public class WebViewActivity extends AppBaseActivity {

    WebView webview;
    private ImageView ivBack;
    private LoadingDailog dialog;
    private TextView tvTitle;
    /**
     * Stays empty when the intent has no url extra; then nothing loads and the loading dialog
     * stays open until the user cancels it.
     */
    String url = "";

    public static void gotoActivity(Context context, String url){
        gotoActivity(context,url,false);
    }

    public static void gotoActivity(Context context, String url,boolean hideTitle){
        Intent intent = new Intent(context,WebViewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("hideTitle",hideTitle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webview = (WebView) findViewById(R.id.webview);
        tvTitle = (TextView)findViewById(R.id.title);
        // gotoActivity puts no title extra, so launches through it fall back to the fixed default
        // text below.
        String title = getIntent().getStringExtra("title");
        boolean hideTitle = getIntent().getBooleanExtra("hideTitle",false);
        // Hides the whole title bar container, not just the title text view, when hideTitle is
        // true.
        findViewById(R.id.t_title).setVisibility(hideTitle ? View.GONE : View.VISIBLE);

        if (TextUtils.isEmpty(title)){
            tvTitle.setText("外部链接");
        }else {
            tvTitle.setText(title);
        }
        ivBack = (ImageView)findViewById(R.id.back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The dialog can be cancelled and dismissed by tapping outside, so the user can close it
        // even if no load callback ever fires.
        dialog = new LoadingDailog.Builder(this)
                .setCancelable(true)
                .setMessage("加载中...")
                .setCancelOutside(true).create();
        dialog.show();


        if (getIntent() != null) {
            if (getIntent().getStringExtra("url") != null)
                url = getIntent().getStringExtra("url");
        }

        WebViewJS mWebViewJS = new WebViewJS(this);
        WebSettings webSettings = webview.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//是否允许JavaScript打开新的窗口

        webSettings.setSupportMultipleWindows(false);//是否支持多窗口，如果设置为true,主程序要实现onCreateWindow(WebView,boolean,boolean,Message)，默认false


        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // isShowing guards against dismissing twice, since onProgressChanged may already
                // have closed the dialog.
                if (dialog.isShowing())
                    dialog.dismiss();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                    view.loadUrl(request.toString());
                } else {
                    view.loadUrl(request.getUrl().toString());
                }
                // Returning true tells WebView the app handled the navigation; the loadUrl above
                // keeps every followed link inside this same WebView.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (dialog.isShowing())
                    dialog.dismiss();
                // Cancelling refuses the page with the invalid certificate, so the load stops;
                // dismissing first keeps the dialog from staying open.
                handler.cancel();
                super.onReceivedSslError(view, handler, error);
            }
        });
        // Exposes WebViewJS to page scripts as window.appnative, so a page can call
        // appnative.backToMain() to close this activity.
        webview.addJavascriptInterface(mWebViewJS, "appnative");
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
        if (!url.isEmpty()) {
            webview.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Stopping before destroy halts pending loading work, and nulling the field keeps later
        // code from touching a destroyed WebView.
        if (webview != null) {
            webview.stopLoading();
            webview.destroy();
            webview = null;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_webview;
    }
}
