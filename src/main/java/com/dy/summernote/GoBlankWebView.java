/*
 * Shows HTML in a Tencent SDK WebView and turns its images into tap targets for a preview. The
 * view first loads a blank page. When that page or any later one finishes, isReady turns true and
 * a script is injected that gives every img an onclick handler. loadData holds back HTML until
 * isReady is set. A tapped image calls showImage through the bridge named android, which finds the
 * image's index and opens the preview on the main thread.
 */
package com.dy.summernote;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.dy.picvid.lib.preview.FilePreviewUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Arrays;

public class GoBlankWebView extends WebView {
    /**
     * Set by whichever of the two page-load callbacks fires first and never cleared, so it only
     * holds back HTML that is passed in before the first page finishes.
     */
    private boolean isReady;

    public GoBlankWebView(Context context) {
        this(context, null);
    }

    public GoBlankWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public GoBlankWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Loading a blank page at construction gives the first load whose completion sets isReady;
        // without it loadData would keep retrying until some other page loaded.
        loadUrl("about:blank");
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setDefaultTextEncodingName("UTF-8");
        // The injected image script reaches showImage under this name, as
        // window.android.showImage.
        addJavascriptInterface(this, "android");
        WebSettings webSettings = getSettings();
        webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setJavaScriptEnabled(true);

        setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                // This and onPageFinished may both inject the script for one page; each run
                // assigns onclick rather than adding a listener, so a second run replaces the
                // handlers instead of doubling them.
                if (i == 100) {
                    isReady = true;
                    setWebImageClick();
                }
            }
        });
        setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView webView, String s) {
                isReady = true;
                setWebImageClick();
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Every link is loaded in this same view rather than handed elsewhere.
                webView.loadUrl(s);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
                // A certificate error stops that load instead of letting it proceed.
                handler.cancel();
            }
        });
    }

    @Override
    public void loadData(final String data, final String mimeType, final String encoding) {
        // Data passed before the first load completes is retried every 100 ms until ready. isReady
        // is never reset, so later calls load at once. The HTML goes in as it is, not as a data
        // URL, so a '#' or '%' in it does not cut or garble the page.
        if(isReady) {
            super.loadDataWithBaseURL(null, data, mimeType, encoding, null);
        }else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadData(data, mimeType, encoding);
                }
            }, 100);
        }
    }

    /***
     * 获取所有图片地址数组，以及为img标签添加点击事件
     */
    private void setWebImageClick() {
        // The src list is read when the script runs, so an image added to the page later gets no
        // handler and is missing from the list passed to showImage.
        String js = "javascript:(function(){" +
                "var imgs=document.getElementsByTagName(\"img\");"
                + "var array=new Array();"
                + "for(var j=0;j<imgs.length;j++){ "
                + "array[j]=imgs[j].src;"
                + " }"
                + "for(var i=0;i<imgs.length;i++){"
                + "imgs[i].onclick=function(){"
                + "var index = i;"
                + "window.android.showImage(this.src,array);"
                + "}" + "}" + "})()";

        loadUrl(js);
    }

    /**
     * 图片点击，调用js通知说点击了哪张图片
     */
    @JavascriptInterface
    public void showImage( String currShowImg, String[] imgUrls) {
        // Picks the first url equal to the clicked one; if none match, position stays 0. For urls
        // [a, b, a], tapping the third image gives 0.
        if (imgUrls == null || imgUrls.length == 0) return;
        int position = 0;
        for (int i = 0; i < imgUrls.length; i++) {
            if (TextUtils.equals(currShowImg, imgUrls[i])) {
                position = i;
                break;
            }
        }
        final int finalPosition = position;
        // Bridge calls do not arrive on the main thread, so the preview is opened from a post to
        // the main looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            FilePreviewUtil.openImageWithDownLoad(getContext(), finalPosition, Arrays.asList(imgUrls));
        });
    }
}
