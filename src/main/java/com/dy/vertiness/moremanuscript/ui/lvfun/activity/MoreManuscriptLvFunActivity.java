/*
 * Shows a proofreading result for the text passed in through the intent. Creation starts a
 * correction task, stores the returned task id and uses it to query for the result. While the
 * server returns no data, the query is repeated every two seconds until the retry budget in count
 * runs out. The HTML result is loaded into the web view, while failures hide it and show the
 * empty-state layout; onDestroy clears any poll still queued.
 */
package com.dy.vertiness.moremanuscript.ui.lvfun.activity;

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
import com.dy.vertiness.moremanuscript.ui.lvfun.api.MoreManuscriptFunResultApi;
import com.dy.vertiness.moremanuscript.ui.lvfun.api.MoreManuscriptLvFunApi;
import com.dy.vertiness.moremanuscript.ui.lvfun.listener.MoreManuscriptLvFunListener;
import com.dy.vertiness.moremanuscript.ui.lvfun.listener.MoreManuscriptLvFunResultListener;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class MoreManuscriptLvFunActivity extends BaseActivity implements MoreManuscriptLvFunListener,MoreManuscriptLvFunResultListener{

    private ImageView back;
    private TextView title;

    private WebView webview;
    private LinearLayout nodata;
    private TextView tvnodate;


    MoreManuscriptLvFunActivity activity;
    /**
     * Intent extra keys for the target id and the text to check, read once in onCreate.
     */
    public static String GUID="guid";
    public static String TEXT="text";
    private String mainGuid;
    private String text;

    MoreManuscriptLvFunApi lvFunApi;
    MoreManuscriptFunResultApi lvFunResultApi;
    /**
     * Set in getLvSuccess and reused by every later result query, including the one the retry
     * listener sends.
     */
    String taskId;
    // 由重新加载点击监听重置
    int count = 5;
    /**
     * Built during activity construction on the main thread, so delayed polls also run on the main
     * thread.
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
        title = (TextView) findViewById(R.id.title);
        title.setText("校对结果");

        back = (ImageView) findViewById(R.id.back);


        tvnodate = (TextView) findViewById(R.id.tvnodate);
        nodata = (LinearLayout) findViewById(R.id.nodata);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        webview = (WebView) findViewById(R.id.webview);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the page load instead of letting it proceed.
                sslErrorHandler.cancel();
            }
        });

        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        webview.loadUrl("about:blank");


        lvFunApi = new MoreManuscriptLvFunApi(this);
        lvFunResultApi = new MoreManuscriptFunResultApi(this);
        WaitDialog.show(activity, "加载中...");
        // Missing extras are sent as empty strings and the source is fixed; the wait dialog stays
        // up until a result arrives or a failure replaces it.
        lvFunApi.getLvFun(text != null ?text:"","dyreleaseserver",mainGuid != null ?mainGuid:"");
    }


    // 接口回调
    @Override
    public void getLvSuccess(String taskId) {
        // An empty task id means no task was created, so the screen goes straight to the empty
        // state without polling.
        if(!TextUtils.isEmpty(taskId)){
            this.taskId = taskId;
            webview.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            lvFunResultApi.getResult(taskId);
        }else {
            WaitDialog.dismiss();
            webview.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void getLvFail(String message) {
        WaitDialog.fail(activity, message);
        webview.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);
    }

    @Override
    public void getLvResultSuccess(String data) {
        // Polling ends on non-null data, a failed request, count running out, or the screen being
        // destroyed; each retry reuses the stored task id.
        if (data != null) {
            webview.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            // With null base and history URLs the HTML string is loaded directly as UTF-8.
            webview.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
            WaitDialog.dismiss();
        } else {
            // 结果尚未生成，2 秒后再次查询
            if (isDestroyed()) {
                // Stops scheduling once the activity is destroyed, since onDestroy has already
                // removed queued polls.
                return;
            }
            // The check reads count before decrementing it: starting from 5, the values 5 down to
            // 1 each schedule a retry, and the sixth null result, seen with count 0, ends in
            // failure. That gives six queries over about ten seconds.
            if (count-- <= 0) {
                getLvResultFail("稿件校对失败! ");
                return;
            }
            pollHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lvFunResultApi.getResult(taskId);
                }
            },2000);
        }
    }

    @Override
    public void getLvResultFail(String message) {
        WaitDialog.fail(activity, message);
        webview.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Drops any queued poll so that no query is sent after the screen is gone.
        pollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
