/*
 * Shows one WeChat article, rendered in a WebView, with a paged list of its review comments
 * beneath it, and lets the user post a new comment. The static startActivity normalises the server
 * address into WeixinDataUtil before launching. onCreate wires the refresh layout and calls
 * autoRefresh. The first refresh fetches the article detail, and detailSuccess then requests
 * comment page 1. Later refreshes and load-more requests fetch only comments. The isRefresh and
 * isLoadMore flags tell the shared comment callbacks which spinner to stop. A successful post
 * triggers a fresh refresh, and a page script reports the body height through the "App" bridge so
 * the WebView grows to fit.
 */
package com.dy.vertiness.weixingao.ui.comment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.basic.view.CommentDialog;
import com.dy.vertiness.tonggao.ui.comment.adapter.CommentAdapter;
import com.dy.vertiness.tonggao.ui.comment.info.CommentInfo;
import com.dy.vertiness.tonggao.ui.comment.listener.GetCommentByPageListener;
import com.dy.vertiness.weixingao.ui.comment.api.WxGetCommentByPageApi;
import com.dy.vertiness.weixingao.ui.comment.api.WxPutOrPostCommentApi;
import com.dy.vertiness.weixingao.ui.modify.api.WeixinDetailApi;
import com.dy.vertiness.weixingao.ui.modify.info.WeixinDetailInfo;
import com.dy.vertiness.weixingao.ui.modify.listener.WeixinDetailListener;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WechatCommentActivity extends BaseActivity implements GetCommentByPageListener, View.OnClickListener, WeixinDetailListener, BasicListener {

    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    CommentAdapter commentAdapter;
    /**
     * isOnCreate is true only until the first onRefresh, which is what routes that first refresh
     * to the detail call instead of the comment call.
     */
    boolean isRefresh, isLoadMore, isOnCreate;
    /**
     * currentPage is the last page requested, and totalPage is the page count from the latest
     * comment response; both start at 0 until the first refresh sets currentPage to 1.
     */
    int currentPage, totalPage;
    WebView webView;
    ImageView iv_back;
    TextView tv_title, tv_name, tv_column, tv_time, tv_allcomment, tv_btncomment, tv_mumcomment;
    RelativeLayout rl_comment;
    CommentDialog commentDialog;

    /**
     * Default to empty strings so missing intent extras never leave these null when they are sent
     * in requests.
     */
    String mainGuid = "", clbGuid = "";
    /**
     * Accumulates comments across pages; the adapter is handed this same list.
     */
    List<CommentInfo.DataBean.ListBean> list = new ArrayList<>();
    WxGetCommentByPageApi getCommentByPageApi;
    WxPutOrPostCommentApi putOrPostCommentApi;
    WeixinDetailApi wxDisplayPresenter;

    /**
     * Normalises baseUrl so it ends in "gateway/", stores it and the derived "dywechatserver/"
     * address in WeixinDataUtil, then opens this screen. An empty address only shows a toast and
     * launches nothing.
     */
    public static void startActivity(Context context, String baseUrl, String mainGuid, String clbGuid) {
        if (TextUtils.isEmpty(baseUrl)) {
            ToastUtils.showToastInCenter(context, "请配置URL");
        } else {
            // The slash is added first so the following suffix checks see a uniform ending; for
            // example, "x/dyportalserver" becomes "x/dyportalserver/", then "x/", then
            // "x/gateway/".
            if (!baseUrl.endsWith("/")) {
                baseUrl += "/";
            }
            if (baseUrl.endsWith("dyportalserver/")) {
                baseUrl = baseUrl.replace("dyportalserver/", "");
            }
            if (!baseUrl.endsWith("gateway/")) {
                baseUrl += "gateway/";
            }
            // Both addresses are stored before the intent starts, because the request APIs created
            // in onCreate depend on them.
            WeixinDataUtil.setUrl(baseUrl);
            WeixinDataUtil.setBaseUrl(baseUrl + "dywechatserver/");
            Intent intent = new Intent(context, WechatCommentActivity.class);
            intent.putExtra("mainGuid", mainGuid);
            intent.putExtra("clbGuid", clbGuid);
            context.startActivity(intent);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            if (getIntent().getStringExtra("mainGuid") != null) {
                mainGuid = getIntent().getStringExtra("mainGuid");
            }
            if (getIntent().getStringExtra("clbGuid") != null) {
                clbGuid = getIntent().getStringExtra("clbGuid");
            }
        }
        isOnCreate = true;
        wxDisplayPresenter = new WeixinDetailApi(this);
        getCommentByPageApi = new WxGetCommentByPageApi(this);
        putOrPostCommentApi = new WxPutOrPostCommentApi(this);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_name = findViewById(R.id.tv_name);
        tv_column = findViewById(R.id.tv_column);
        tv_time = findViewById(R.id.tv_time);
        tv_allcomment = findViewById(R.id.tv_allcomment);
        tv_btncomment = findViewById(R.id.tv_btncomment);
        tv_mumcomment = findViewById(R.id.tv_mumcomment);
        webView = findViewById(R.id.webView);
        // Starts from a blank page until the detail response supplies HTML.
        webView.loadUrl("about:blank");
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the onPageFinished script that calls App.resize.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        recyclerView = findViewById(R.id.recyclerView);
        rl_comment = findViewById(R.id.rl_comment);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setHeaderInsetStart(-2);
        // The list sits inside a scrolling page, so it must not scroll by itself
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        iv_back.setOnClickListener(this);
        tv_btncomment.setOnClickListener(this);
        rl_comment.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets to page 1 and clears any earlier no-more-data state so loading more works
                // again after a refresh.
                isRefresh = true;
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                // Only the very first refresh loads the article; detailSuccess then fetches
                // comments, so both requests run one after the other instead of together.
                if (isOnCreate) {
                    wxDisplayPresenter.detail(mainGuid);
                    isOnCreate = false;
                } else {
                    getCommentByPageApi.getCommentByPage(currentPage, 10, mainGuid);
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Refuses to go past the last page; for example, with totalPage 3 and currentPage
                // 3 it stops at once and marks no more data without sending a request.
                if (totalPage <= currentPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    isLoadMore = true;
                    currentPage++;
                    getCommentByPageApi.getCommentByPage(currentPage, 10, mainGuid);
                }
            }
        });
        // Runs onRefresh programmatically, which starts the detail-then-comments sequence.
        refreshLayout.autoRefresh();
    }

    @Override
    public void getCommenetSuccess(CommentInfo data) {
        // The total count is shown both in the section header and in the small counter next to the
        // comment entry.
        tv_allcomment.setText("审核意见（" + data.getData().getTotalCount() + "）");
        tv_mumcomment.setText(data.getData().getTotalCount() + "");
        totalPage = data.getData().getTotalPage();
        if (data.getData().getList() != null && data.getData().getList().size() != 0) {
            // A refresh replaces the accumulated pages, and a load-more appends to them.
            if (isRefresh) {
                list.clear();
            }
            list.addAll(data.getData().getList());
            // The adapter is created on the first non-empty page and reused afterwards with the
            // same list.
            if (commentAdapter == null) {
                commentAdapter = new CommentAdapter(WechatCommentActivity.this, list);
                recyclerView.setAdapter(commentAdapter);
            } else {
                commentAdapter.setDatas(list);
            }
        }
        // Each flag stops only the spinner that started the request, and each flag is reset here
        // so the next response is not misread.
        if (isRefresh) {
            isRefresh = false;
            refreshLayout.finishRefresh();
        }
        if (isLoadMore) {
            isLoadMore = false;
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void getCommenetFail(String msg) {
        if (isRefresh) {
            isRefresh = false;
            refreshLayout.finishRefresh();
        }
        if (isLoadMore) {
            isLoadMore = false;
            // Rolls back the page that failed, so the next load-more asks for it again instead of
            // skipping it.
            currentPage--;
            refreshLayout.finishLoadMore();
        }
        ToastUtils.showToastInCenter(WechatCommentActivity.this, msg);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_btncomment) {
            // Created once and reused, so any text typed but not sent stays there between
            // openings.
            if (commentDialog == null) {
                commentDialog = new CommentDialog(WechatCommentActivity.this, "请输入评论...", new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(String content) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("commentUserId", BizInfos.getUserId());
                        map.put("commentUserName", BizInfos.getUserName());
                        map.put("mainGuid", mainGuid);
                        map.put("clbGuid", clbGuid);
                        // The same plain text is sent both as the text content and as the H5
                        // content.
                        map.put("commentTextContent", content);
                        map.put("commentH5Content", content);
                        putOrPostCommentApi.comment(map);
                    }
                });
            }
            commentDialog.show();
        } else if (id == R.id.rl_comment) {
            // Opens the full comment list screen for the same article.
            startActivity(new Intent(WechatCommentActivity.this, WxCommentListActivity.class).putExtra("mainGuid", mainGuid));
        }
    }

    /**
     * Called from the page script as App.resize. Bridge calls do not arrive on the main thread, so
     * the layout change is posted there. The height comes in CSS pixels and is multiplied by the
     * screen density; for example, 500 at a density of 2.0 gives 1000 px. The width is set to the
     * full screen width.
     */
    @JavascriptInterface
    public void resize(final float height) {
        WechatCommentActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                webView.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) (height * getResources().getDisplayMetrics().density)));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Blanks the page and removes the "App" bridge before destroy, so no script can call
            // back into a finished activity.
            webView.loadUrl("about:blank");
            webView.removeJavascriptInterface("App");
            webView.destroy();
        }
    }

    @Override
    public void detailSuccess(WeixinDetailInfo data) {
        // Each header field is filled only when the response has it, so missing values leave the
        // layout text as it was.
        if (data.getData() != null) {
            if (data.getData().getWcH5Content() != null) {
                String content = data.getData().getWcH5Content();
                // Adds a viewport meta tag and max-width rules so images, videos and iframes from
                // the article shrink to the screen width instead of overflowing.
                String head = "<head>" +
                        "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                        "<style>img{max-width:100% !important;height:auto !important;}</style>" +
                        "<style>video{max-width:100% !important;height:auto !important;}</style>" +
                        "<style>iframe{max-width:100% !important;height:auto !important;}</style>" +
                        "</head>";
                content = "<html>" + head + "<body>" + content + "</body></html>";
                // A null base URL loads the wrapped HTML directly as a data document.
                webView.loadDataWithBaseURL(null, content, "text/html; charset=UTF-8", null, null);
                webView.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Let the page report its height so the WebView can be sized to fit
                        webView.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                        super.onPageFinished(view, url);
                    }
                });
                // Registers this activity under "App", the name the onPageFinished script and
                // onDestroy both use.
                webView.addJavascriptInterface(this, "App");
            }
            if (data.getData().getMainColumnName() != null) {
                tv_column.setText(data.getData().getMainColumnName());
            }
            if (data.getData().getMainHeader() != null) {
                tv_title.setText(data.getData().getMainHeader());
            }
            if (data.getData().getMainCreateUserName() != null) {
                tv_name.setText(data.getData().getMainCreateUserName());
            }
        }
        // Runs whether or not the detail had content, using the currentPage of 1 set by onRefresh;
        // this is the first comment fetch.
        getCommentByPageApi.getCommentByPage(currentPage, 10, mainGuid);
    }

    @Override
    public void detailFrail(String msg) {
        // Without the article there is nothing to show, so the spinner stops, the message is shown
        // and the screen closes.
        refreshLayout.finishRefresh();
        ToastUtils.showToastInCenter(WechatCommentActivity.this, msg);
        finish();
    }

    /**
     * Post succeeded. autoRefresh now reaches onRefresh with isOnCreate false, so only comments
     * reload, and the dialog text is cleared for the next comment.
     */
    @Override
    public void success(String msg) {
        refreshLayout.autoRefresh();
        if (commentDialog != null) {
            commentDialog.cleanText();
        }
    }

    @Override
    public void fail(String msg) {
        ToastUtils.showToast(WechatCommentActivity.this, msg);
    }
}
