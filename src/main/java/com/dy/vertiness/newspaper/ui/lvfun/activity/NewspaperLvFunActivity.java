/*
 * Shows the proofreading result for a manuscript in an embedded web view. onCreate reads the text
 * and guid extras, submits them as a correction task through NewspaperLvFunApi and opens a wait
 * dialog. getLvSuccess takes the returned task id and asks NewspaperLvFunResultApi for the result.
 * A null result means not ready: it is re-requested after a delay on pollHandler, with the count
 * field limiting the retries. A non-null result is rendered as HTML. Each failure callback hides
 * the web view and shows the nodata view, and onDestroy removes any poll still waiting.
 */
package com.dy.vertiness.newspaper.ui.lvfun.activity;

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
import com.dy.vertiness.newspaper.ui.lvfun.api.NewspaperLvFunApi;
import com.dy.vertiness.newspaper.ui.lvfun.api.NewspaperLvFunResultApi;
import com.dy.vertiness.newspaper.ui.lvfun.listener.NewspaperLvFunListener;
import com.dy.vertiness.newspaper.ui.lvfun.listener.NewspaperLvFunResultListener;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

//稿件校对
public class NewspaperLvFunActivity extends BaseActivity implements NewspaperLvFunListener ,NewspaperLvFunResultListener {
    /**
     * Intent extra key under which callers pass the manuscript guid; TEXT below is the key for the
     * manuscript text.
     */
    public static String GUID = "guid";
    public static String TEXT = "text";
    private TextView title;
    private WebView webview;
    private ImageView back;
    /**
     * Kept for the WaitDialog calls and for RetryClickListener, which uses this field plus count,
     * taskId and lvFunResultApi through package access.
     */
    NewspaperLvFunActivity activity;

    private String text;
    private String mainGuid;

    NewspaperLvFunApi lvFunApi;
    NewspaperLvFunResultApi lvFunResultApi;
    /**
     * Set once by getLvSuccess; every later result request, including delayed polls and retries,
     * reuses it.
     */
    String taskId;
    private TextView tvnodate;
    private LinearLayout nodata;
    /**
     * Created while the activity is constructed on the main thread, so delayed polls run on the
     * main thread and may touch views.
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
        // Either extra may be absent; the null values are turned into empty strings before the
        // request is sent.
        if (getIntent() != null) {
            mainGuid = getIntent().getStringExtra(GUID);
            text = getIntent().getStringExtra(TEXT);
        }
        title = findViewById(R.id.title);
        title.setText("校对结果");
        back = (ImageView) findViewById(R.id.back);
        tvnodate = (TextView) findViewById(R.id.tvnodate);
        nodata = findViewById(R.id.nodata);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        webview = findViewById(R.id.webview);
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling refuses to continue past a certificate error, so that resource is not
                // loaded.
                sslErrorHandler.cancel();
            }
        });
        WebSettings webSettings = webview.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        // Starts empty; the result HTML is loaded later by getLvResultSuccess.
        webview.loadUrl("about:blank");

        lvFunApi = new NewspaperLvFunApi(this);
        lvFunResultApi = new NewspaperLvFunResultApi(this);

        // The dialog stays open through submission and all polling; only dismiss or fail in the
        // callbacks below closes it.
        WaitDialog.show(activity, "加载中...");
        String contentStr = (null==text?"":text);
        // The request always gets three non-null strings; the middle argument is a fixed source
        // tag.
        lvFunApi.getLvFun(contentStr, "dyreleaseserver", (null==mainGuid?"":mainGuid));
    }

    @Override
    public void getLvSuccess(String ids) {
        // An empty or null id means no task was created, so the dialog closes and the no-data view
        // shows without any polling.
        if (!TextUtils.isEmpty(ids)){
            taskId = ids;
            webview.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            lvFunResultApi.getResult(taskId);
        }else {
            WaitDialog.dismiss();
            webview.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Retry budget for null results, reset to 5 by RetryClickListener. Example starting at 5: null
     * results two through five each decrement it and schedule a poll, and the fifth leaves it at
     * 0. The sixth null result finds 0 and fails, so at most five delayed polls follow the first
     * request.
     */
    int count = 5;
    @Override
    public void getLvFail(String errorMsg) {
        // Submission failed, so no task id exists and no polling is started.
        WaitDialog.fail(activity, errorMsg);
        webview.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);
    }

    @Override
    public void getLvResultSuccess(String result) {
        // Only null counts as not ready; an empty string is still loaded and simply shows a blank
        // page.
        if (null != result){
            webview.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            // With a null base URL the string is loaded as UTF-8 HTML directly, and the dialog is
            // dismissed only after this, so it covers the whole wait.
            webview.loadDataWithBaseURL(null, result, "text/html", "utf-8", null);
            WaitDialog.dismiss();
        }else {
            // result not ready yet, poll again after two seconds
            if (isDestroyed()) {
                return;
            }
            // Post-decrement tests the old value, so the check that fails leaves count at -1.
            if (count-- <= 0) {
                // Running out of attempts reuses the normal failure path, so the screen ends the
                // same way as for a server error.
                getLvResultFail("稿件校对失败! ");
                return;
            }
            // Each null result schedules one further request, so polling repeats every 2000 ms
            // until data or a failure arrives, count runs out, or the screen is destroyed.
            pollHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The poll reuses the same result API, whose callback comes back into
                    // getLvResultSuccess or getLvResultFail.
                    lvFunResultApi.getResult(taskId);
                }
            }, 2000);
        }
    }
    @Override
    public void getLvResultFail(String errorMsg) {
        // Reached from server or network errors and from an exhausted retry budget; in all these
        // cases polling stops, because nothing schedules another request.
        WaitDialog.fail(activity, errorMsg);
        webview.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Removing every pending post keeps a scheduled poll from firing after the screen is gone;
        // a request already in flight can still call back afterwards.
        pollHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
