/*
 * Runs a two-step remote flow and shows the HTML it returns in a WebView. onCreate reads the text
 * and guid extras, shows a wait dialog and submits them through TonggaoLvFunApi; getLvSuccess
 * stores the returned taskId and calls TonggaoLvFunResultApi.getResult, and getLvResultSuccess
 * either renders the HTML or, while data is null, polls again through pollHandler. count, taskId,
 * activity and lvFunResultApi are package-private so RetryClickListener can restart polling. A
 * failure or an empty task id hides the WebView and shows the nodata view.
 */
package com.dy.vertiness.tonggao.ui.lvfun.activity;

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
import com.dy.vertiness.tonggao.ui.lvfun.api.TonggaoLvFunApi;
import com.dy.vertiness.tonggao.ui.lvfun.api.TonggaoLvFunResultApi;
import com.dy.vertiness.tonggao.ui.lvfun.listener.TonggaoLvFunListener;
import com.dy.vertiness.tonggao.ui.lvfun.listener.TonggaoLvFunResultListener;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class TonggaoLvFunActivity extends BaseActivity implements TonggaoLvFunListener, TonggaoLvFunResultListener {
    private String mainGuid;
    private String text;
    private ImageView back;
    /**
     * Intent extra keys that onCreate reads the guid and text from.
     */
    public static String GUID = "guid";
    public static String TEXT = "text";
    private TextView title, right, tvnodate;
    private WebView webview;
    private LinearLayout nodata;
    TonggaoLvFunApi lvFunApi;
    TonggaoLvFunResultApi lvFunResultApi;
    TonggaoLvFunActivity activity;
    /**
     * Polls left after the first result request; 5 allows five re-polls, six requests in all.
     */
    int count = 5;
    /**
     * Created during field initialisation without a Looper, so it binds to the thread that builds
     * the activity, and the delayed polls run there.
     */
    private final Handler pollHandler = new Handler();

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_webview;
    }

    /**
     * Set only by a non-empty getLvSuccess; the poll runnable and RetryClickListener read it.
     */
    String taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // A missing extra leaves the field null, and the submit call below turns null into an
        // empty string.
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
            public void onClick(View v) {
                onBackPressed();
            }
        });

        webview = (WebView) findViewById(R.id.webview);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                //证书无效时拒绝加载
                sslErrorHandler.cancel();
            }
        });
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        // Starts from a blank page until the result HTML arrives.
        webview.loadUrl("about:blank");
        lvFunApi = new TonggaoLvFunApi(this);
        lvFunResultApi = new TonggaoLvFunResultApi(this);
        WaitDialog.show(activity, "加载中...");
        // The wait dialog stays open across the submit and every poll; it is closed only when HTML
        // loads, the task id is empty, or a fail call replaces it.
        lvFunApi.getLvFun(text == null ? "" : text, "dyreleaseserver", mainGuid == null ? "" : mainGuid);

    }

    @Override
    public void getLvSuccess(String taskId) {
        // An empty or null task id means nothing can be polled, so the dialog closes and the
        // nodata view is shown.
        if (!TextUtils.isEmpty(taskId)) {
            this.taskId = taskId;
            webview.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            lvFunResultApi.getResult(taskId);
        } else {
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
    public void getLvResultSuccess(String string) {
        // Null data means the result is not ready yet. Polling repeats every 2000 ms until data or
        // a failure arrives, count runs out, or the screen is destroyed.
        if (string != null) {
            webview.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            webview.loadDataWithBaseURL(null, string, "text/html", "utf-8", null);
            WaitDialog.dismiss();
        } else {
            //每2秒查询一次 直到有结果、次数用完或页面销毁
            if (isDestroyed()) {
                return;
            }
            // Post-decrement checks the old value: with count 5, null replies take it 5→4, …, 1→0,
            // posting each time, and the sixth null reply sees 0, so it fails after about 10 s of
            // delays.
            if (count-- <= 0) {
                getLvResultFail("稿件校对失败! ");
                return;
            }
            // The runnable reads the taskId field when it runs, not a copy taken at posting time.
            pollHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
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
        // Drops pending polls so no request is sent after the screen is gone; the isDestroyed
        // check above covers replies that arrive later.
        pollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
