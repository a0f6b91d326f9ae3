/*
 * Logs WebView page lifecycle and error callbacks under the WebView tag at error level. It
 * otherwise keeps the default handling, except for SSL errors.
 */
package com.alnelix.contentmanagement.view;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MessageWebViewClient extends WebViewClient {

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        super.onPageStarted(webView, s, bitmap);
        Log.e("WebView", "onPageStarted");
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);

        Log.e("WebView", "OnPageFinished");
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String error, String url) {
        Log.e("WebView", "errorCode:" + errorCode + ";" + error);
        super.onReceivedError(webView, errorCode, error, url);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        Log.e("WebView", "onReceivedSslError");
        handler.cancel();
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        Log.e("WebView", "onReceivedHttpError");

        super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);

    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        Log.e("WebView", "onReceivedError");
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }
}
