/*
 * Shows proofreading results for text passed in by intent, in a web view. onCreate submits the
 * text as a correction task; the returned task id is kept and used to poll the result endpoint,
 * with count limiting repeat polls and pollHandler scheduling them. A non-null result is rendered
 * as HTML; an empty task id, a failure or an exhausted count shows the no-data view instead.
 */
package com.dy.vertiness.wangyegao.ui.lvfun.activity;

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
import com.dy.vertiness.wangyegao.ui.lvfun.api.WangyeLvFunApi;
import com.dy.vertiness.wangyegao.ui.lvfun.api.WangyeLvFunResultApi;
import com.dy.vertiness.wangyegao.ui.lvfun.listener.WangyeLvFunListener;
import com.dy.vertiness.wangyegao.ui.lvfun.listener.WangyeLvFunResultListener;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WangyeLvFunActivity extends BaseActivity implements WangyeLvFunListener, WangyeLvFunResultListener {

    /**
     * Intent extra keys for the business guid and the text to proofread; missing extras are sent
     * as empty strings.
     */
    static public String GUID = "guid";
    static public String TEXT = "text";
    WangyeLvFunActivity activity;
    private String mainGuid;
    private String text;
    private ImageView back;
    private TextView title;
    private WebView webview;
    private LinearLayout nodata;
    private TextView tvnodate;
    WangyeLvFunApi lvFunApi;
    WangyeLvFunResultApi lvFunResultApi;
    /**
     * Set by getLvSuccess and reused by each later poll and by the retry listener.
     */
    String taskId;
    /**
     * Repeat polls still allowed after a null result; the retry listener resets it to 5.
     */
    int count = 5;
    private final Handler pollHandler = new Handler();

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = WangyeLvFunActivity.this;
        if (getIntent() != null) {
            mainGuid = getIntent().getStringExtra(GUID);
            text = getIntent().getStringExtra(TEXT);
        }
        title = findViewById(R.id.title);
        title.setText("校对结果");
        back = findViewById(R.id.back);
        tvnodate = findViewById(R.id.tvnodate);
        nodata = findViewById(R.id.nodata);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        webview = findViewById(R.id.webview);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
                // Any SSL error cancels that load instead of proceeding.
                handler.cancel();
            }
        });
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        // Starts blank; content arrives only through loadDataWithBaseURL once a result is ready.
        webview.loadUrl("about:blank");
        lvFunApi = new WangyeLvFunApi(this);
        lvFunResultApi = new WangyeLvFunResultApi(this);
        WaitDialog.show(activity, "加载中...");
        // The dialog shown above stays open across both requests; each final path dismisses it or
        // turns it into a failure.
        lvFunApi.getLvFun(text == null ? "" : text, "dywebpageserver", mainGuid == null ? "" : mainGuid);
    }

    @Override
    public void getLvSuccess(String data) {
        if (!TextUtils.isEmpty(data)) {
            taskId = data;
            webview.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            // The wait dialog is left open until the result arrives or polling gives up.
            lvFunResultApi.getResult(data);
        } else {
            // A successful response with an empty task id means there is nothing to poll.
            WaitDialog.dismiss();
            webview.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getLvFail(String msg) {
        WaitDialog.fail(activity, msg);
        webview.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);
    }

    @Override
    public void getLvResultSuccess(String data) {
        if (data != null) {
            webview.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            webview.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
            WaitDialog.dismiss();
        } else {
            // result not ready yet, poll again later
            if (isDestroyed()) {
                // A response arriving after destroy must not schedule a new poll, since onDestroy
                // has already cleared the handler.
                return;
            }
            // Post-decrement check: starting from 5, null results poll again while count reads 5,
            // 4, 3, 2, 1 and fail at 0, so at most six result requests are made, five of them
            // delayed.
            if (count-- <= 0) {
                getLvResultFail("稿件校对失败! ");
                return;
            }
            pollHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Repeats every 2000 ms until the server returns non-null data or a failure,
                    // count runs out, or the screen is destroyed.
                    lvFunResultApi.getResult(taskId);
                }
            }, 2000);
        }
    }

    @Override
    public void getLvResultFail(String msg) {
        WaitDialog.fail(activity, msg);
        webview.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // A null token removes all pending callbacks and messages of this handler.
        pollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
