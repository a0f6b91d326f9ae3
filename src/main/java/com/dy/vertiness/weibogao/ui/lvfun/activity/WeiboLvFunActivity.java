/*
 * Sends the passed text for proofreading, then polls for the result and shows it as HTML in a
 * WebView. WeiboLvFunApi returns a task id, which WeiboLvFunResultApi queries; each null result is
 * re-requested after 2 s while the retry counter lasts. The wait dialog stays up through the whole
 * chain and closes on the result, on an empty task id, or through a failure message. onDestroy
 * cancels pending retries.
 */
package com.dy.vertiness.weibogao.ui.lvfun.activity;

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
import com.dy.vertiness.weibogao.ui.lvfun.api.WeiboLvFunApi;
import com.dy.vertiness.weibogao.ui.lvfun.api.WeiboLvFunResultApi;
import com.dy.vertiness.weibogao.ui.lvfun.listener.WeiboLvFunListener;
import com.dy.vertiness.weibogao.ui.lvfun.listener.WeiboLvFunResultListener;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class WeiboLvFunActivity extends BaseActivity implements WeiboLvFunListener, WeiboLvFunResultListener {

    private TextView title;
    private ImageView back;
    WeiboLvFunApi lvFunApi;
    WeiboLvFunResultApi lvFunResultApi;
    /**
     * Self reference used as the context for WaitDialog calls made from callbacks and the refresh
     * listener.
     */
    WeiboLvFunActivity activity;

    private WebView webview;

    private String mainGuid;
    private String text;
    /**
     * Task id from the submit step, kept so delayed retries and refresh query the same task.
     */
    String taskId;
    public static String GUID = "guid";
    public static String TEXT = "text";

    private LinearLayout nodata;

    private TextView tvnodate;
    private TextView right;
    /**
     * Remaining retries for a null result; reset to 5 by setCount from the refresh listener.
     */
    private int count = 5;
    /**
     * Holds the delayed retry queries so onDestroy can remove them together.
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


        back.setOnClickListener(new View.OnClickListener() {//关闭当前编辑界面

            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        webview = findViewById(R.id.webview);


        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {

                // Any certificate error cancels the load instead of proceeding.
                sslErrorHandler.cancel();
            }

        });


        WebSettings webSettings = webview.getSettings();

        webSettings.setDefaultTextEncodingName("UTF-8");
        // Starts from a blank page; the result HTML is loaded later with loadDataWithBaseURL.
        webview.loadUrl("about:blank");

        lvFunApi = new WeiboLvFunApi(this);


        lvFunResultApi = new WeiboLvFunResultApi(this);
        WaitDialog.show(activity, "加载中...");
        // Null extras are sent as empty strings; the source name is fixed.
        lvFunApi.getLvFun(text == null ? "" : text, "dymicroblogserver", mainGuid == null ? "" : mainGuid);


    }

    void setCount(int count) {
        this.count = count;
    }

    @Override
    public void getLvSuccess(String info) {


        // An empty task id means no task was created, so polling is skipped and the empty view is
        // shown.
        if (!TextUtils.isEmpty(info)) {
            // Stored before the first query because later retries read this field.
            this.taskId = info;
            webview.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            lvFunResultApi.getResult(info);

        } else {
            WaitDialog.dismiss();
            webview.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void getLvFail(String info) {

        WaitDialog.fail(activity, info);
        webview.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);
    }

    @Override
    public void getLvResultSuccess(String info) {

        // A null data field means the result is not ready yet, not a failure.
        if (info != null) {
            webview.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            webview.loadDataWithBaseURL(null, info, "text/html", "utf-8", null);
            WaitDialog.dismiss();
        } else {
            // 结果尚未生成，稍后再次查询
            if (isDestroyed()) {
                return;
            }
            // Post-decrement: starting from 5 the checks see 5, 4, 3, 2, 1 and schedule five
            // retries; the sixth null reply sees 0 and fails, about 10 s after the first query.
            if (count-- <= 0) {
                getLvResultFail("稿件校对失败! ");
                return;
            }
            pollHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // While data stays null and count lasts, every reply schedules another query
                    // 2000 ms later with the stored taskId.
                    lvFunResultApi.getResult(taskId);
                }
            }, 2000);
        }


    }

    @Override
    public void getLvResultFail(String info) {

        WaitDialog.fail(activity, info);
        webview.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Removes queued retries so no query is sent after the activity is gone.
        pollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // 刷新：重置重试次数并重新查询校对结果
    static class RefreshClickListener implements View.OnClickListener {
        final WeiboLvFunActivity lvFunActivity;

        RefreshClickListener(WeiboLvFunActivity lvFunActivity) {
            this.lvFunActivity = lvFunActivity;
        }

        @Override
        public void onClick(View v) {
            // Restores five retries for the new round of polling.
            lvFunActivity.setCount(5);
            WaitDialog.show(lvFunActivity.activity, "加载中...");
            // Reuses the stored task id; the text is not submitted again.
            lvFunActivity.lvFunResultApi.getResult(lvFunActivity.taskId);
        }
    }
}
