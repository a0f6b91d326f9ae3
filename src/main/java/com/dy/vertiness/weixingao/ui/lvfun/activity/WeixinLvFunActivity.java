/*
 * Shows proofreading results for a piece of text in a web view, using two network steps. onCreate
 * reads the text and guid from the intent and submits a correction task. getLvSuccess stores the
 * returned task id and requests the result. getLvResultSuccess either renders the returned HTML
 * or, while the result is null, schedules another request through pollHandler, and the count field
 * limits how often that repeats. Any failure, or an empty task id, hides the web view and shows
 * the no-data panel.
 */
package com.dy.vertiness.weixingao.ui.lvfun.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.dy.vertiness.R;
import com.dy.vertiness.weixingao.ui.lvfun.api.WeixinLvFunApi;
import com.dy.vertiness.weixingao.ui.lvfun.api.WeixinLvFunResultApi;
import com.dy.vertiness.weixingao.ui.lvfun.listener.WeinxinLvFunListener;
import com.dy.vertiness.weixingao.ui.lvfun.listener.WeinxinLvFunResultListener;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WeixinLvFunActivity extends BaseActivity implements WeinxinLvFunListener, WeinxinLvFunResultListener {

    /**
     * Intent extra keys that callers use to pass the document guid and the text to check.
     */
    public static String GUID = "guid";
    public static String TEXT = "text";

    private String mainGuid, text;

    WeixinLvFunActivity activity;

    WeixinLvFunApi lvFunApi;
    WeixinLvFunResultApi lvFunResultApi;

    private TextView title, right, tvnodate;

    private ImageView back;

    private WebView webview;

    private LinearLayout nodata;

    /**
     * Set once the task is created and reused by every later result request, including retries.
     */
    String taskId;
    /**
     * Holds the delayed poll runnables so that onDestroy can drop any that are still waiting.
     */
    private final Handler pollHandler = new Handler();

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        if (getIntent() != null) {
            mainGuid = getIntent().getStringExtra(GUID);
            text = getIntent().getStringExtra(TEXT);
        }
        title = findViewById(R.id.title);
        title.setText("校对结果");
        back = findViewById(R.id.back);
        tvnodate = findViewById(R.id.tvnodate);
        nodata = findViewById(R.id.nodata);
        back.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

        webview = (WebView) findViewById(R.id.webview);
        webview.setWebViewClient(
                new WebViewClient() {
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Any SSL error aborts the load instead of proceeding.
                        handler.cancel();
                    }
                });
        WebSettings webSettings = webview.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webview.loadUrl("about:blank");

        lvFunApi = new WeixinLvFunApi(this);
        lvFunResultApi = new WeixinLvFunResultApi(this);
        WaitDialog.show(activity, "加载中...");
        // Null extras are sent as empty strings.
        lvFunApi.getLvFun(text == null ? "" : text, "dywechatserver", mainGuid == null ? "" : mainGuid);
    }

    @Override
    public void getLvSuccess(String taskId) {
        // A successful reply with no task id leaves nothing to poll, so the loader closes and the
        // no-data panel is shown.
        if (TextUtils.isEmpty(taskId)) {
            WaitDialog.dismiss();
            WeixinLvFunActivity.this.webview.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        } else {
            this.taskId = taskId;
            webview.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            lvFunResultApi.getResult(taskId);
        }


    }

    @Override
    public void getLvFail(String msg) {
        WaitDialog.fail(activity, msg);
        webview.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);
    }

    @Override
    public void getLvResultSuccess(String html) {
        if (html != null) {
            webview.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            // The HTML is loaded as a string with no base URL, and the loader closes only after
            // that content is in place.
            webview.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            WaitDialog.dismiss();
        } else {
            // result not ready yet, poll again
            if (isDestroyed()) {
                return;
            }
            // Post-decrement compares the old value. Starting from 5, the values 5 down to 1 each
            // schedule a retry, so five retries run about 2 s apart, and a sixth null result shows
            // the failure.
            if (count-- <= 0) {
                getLvResultFail("稿件校对失败! ");
                return;
            }
            pollHandler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            // Asks again every 2000 ms. Polling stops when the result is
                            // non-null, a request fails, count runs out, or the screen is destroyed.
                            WeixinLvFunActivity.this.lvFunResultApi.getResult(taskId);
                        }
                    },
                    2000);
        }
    }

    @Override
    public void getLvResultFail(String msg) {
        WaitDialog.fail(activity, msg);
        webview.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);
    }

    /**
     * Retry budget for null results; RefreshClickListener sets it back to 5.
     */
    int count = 5;

    @Override
    protected void onDestroy() {
        // Removes pending polls so that none of them sends a request after the screen is gone.
        pollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Click handler that restarts polling for the current task id, with a fresh retry budget and
     * the loading dialog.
     */
    static class RefreshClickListener implements View.OnClickListener {
        final WeixinLvFunActivity host;

        RefreshClickListener(WeixinLvFunActivity activity) {
            this.host = activity;
        }

        @Override
        public void onClick(View v) {
            this.host.count = 5;
            WaitDialog.show(this.host.activity, "加载中...");
            this.host.lvFunResultApi.getResult(this.host.taskId);
        }
    }
}
