/*
 * Shows one item's header fields and HTML body above a list of its comments, and lets the user
 * post a new comment. onCreate wires the views and calls autoRefresh. The first refresh asks
 * TonggaoDetailApi for the detail, and detailSuccess then requests comment page 1; later refreshes
 * request comments only. The refresh callbacks and the comment callbacks share the paging state
 * (currentPage, totalPage, isRefresh, isLoadMore), and each callback clears its own flag when it
 * ends its indicator. Posting through the dialog reports to success or fail, and success starts
 * the refresh again. The WebView calls resize through the "App" JavaScript bridge so it takes the
 * height of its content.
 */
package com.dy.vertiness.tonggao.ui.comment.activity;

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
import com.dy.vertiness.tonggao.ui.comment.api.TgGetCommentByPageApi;
import com.dy.vertiness.tonggao.ui.comment.api.TgPutOrPostCommentApi;
import com.dy.vertiness.tonggao.ui.comment.info.CommentInfo;
import com.dy.vertiness.tonggao.ui.comment.listener.GetCommentByPageListener;
import com.dy.vertiness.tonggao.ui.modify.api.TonggaoDetailApi;
import com.dy.vertiness.tonggao.ui.modify.info.TonggaoDetailInfo;
import com.dy.vertiness.tonggao.ui.modify.listener.TonggaoDetailListener;
import com.dy.vertiness.tonggao.util.TonggaoDataUtil;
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

public class TGCommentActivity extends BaseActivity implements GetCommentByPageListener, View.OnClickListener, TonggaoDetailListener, BasicListener {
    String mainGuid = "";//新闻uuid
    ImageView iv_back;//返回键
    SmartRefreshLayout refreshLayout;
    TextView tv_title;//新闻上标题
    TextView tv_name;//发布人名称
    TextView tv_column;//栏目名称
    TextView tv_time;//新闻发布时间
    TextView tv_allcomment;//审核意见标题（总条数）
    TextView tv_btncomment;//"写评论"
    TextView tv_mumcomment;//跳转到评论列表页中，总条数的值
    WebView webView;//新闻内容
    RecyclerView recyclerView;//评论列表
    boolean isRefresh;//刷新
    boolean isLoadMore;//加载更多
    int currentPage;//当前页
    int totalPage;//总页数
    /**
     * Starts true; the first onRefresh loads the detail instead of comments and then sets it
     * false, so every later refresh loads comments only.
     */
    boolean isOnCreate;
    CommentAdapter commentAdapter;
    /**
     * Holds the comment rows of all pages loaded so far; the adapter is given this same list.
     */
    List<CommentInfo.DataBean.ListBean> list = new ArrayList<>();
    TonggaoDetailApi tgDisplayPresenter;
    TgGetCommentByPageApi getCommentByPageApi;//获取评论列表
    TgPutOrPostCommentApi putOrPostCommentApi;
    CommentDialog commentDialog;
    RelativeLayout rl_comment;//跳转到评论列表页
    /**
     * Read from the intent and sent with every posted comment.
     */
    String clbGuid = "";

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves the field at "", and that value is still sent in requests.
        if (getIntent() != null) {
            if (getIntent().getStringExtra("mainGuid") != null) {
                mainGuid = getIntent().getStringExtra("mainGuid");
            }
            if (getIntent().getStringExtra("clbGuid") != null) {
                clbGuid = getIntent().getStringExtra("clbGuid");
            }
        }

        isOnCreate = true;
        tgDisplayPresenter = new TonggaoDetailApi(this);
        getCommentByPageApi = new TgGetCommentByPageApi(this);
        putOrPostCommentApi = new TgPutOrPostCommentApi(this);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_name = findViewById(R.id.tv_name);
        tv_column = findViewById(R.id.tv_column);
        tv_time = findViewById(R.id.tv_time);
        tv_allcomment = findViewById(R.id.tv_allcomment);
        tv_btncomment = findViewById(R.id.tv_btncomment);
        tv_mumcomment = findViewById(R.id.tv_mumcomment);
        webView = findViewById(R.id.webView);
        webView.loadUrl("about:blank");
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // JavaScript must be on so the javascript: URL run in onPageFinished can call App.resize.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setVerticalScrollBarEnabled(false);//webView垂直滚动栏不显示
        webView.setVerticalScrollbarOverlay(false);    //WebView滚动条在WebView内侧显示
        webView.setHorizontalScrollBarEnabled(false);  //WebView水平滚动栏不显示
        webView.setHorizontalScrollbarOverlay(false);    //WebView滚动条在WebView内侧显示
        // After each page load, a script measures the body height in CSS pixels and passes it to
        // resize through the bridge.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView wv, String s) {
                // 此方法会在H5页面加载完成后回调
                webView.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                super.onPageFinished(wv, s);
            }

        });
        // Exposes this activity's @JavascriptInterface method resize to page scripts under the
        // name "App"; onDestroy removes it.
        webView.addJavascriptInterface(this, "App");

        recyclerView = findViewById(R.id.recyclerView);
        rl_comment = findViewById(R.id.rl_comment);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setHeaderInsetStart(-2);
        // The layout manager refuses vertical scrolling, and nested scrolling is off below, so the
        // comment list moves with the outer page instead of scrolling on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                // 禁止垂直滑动
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);//recyclerView禁止滑动

        //点击事件
        iv_back.setOnClickListener(this);
        tv_btncomment.setOnClickListener(this);
        rl_comment.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always starts again at page 1 and clears the no-more-data state so
                // load-more works again.
                isRefresh = true;
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                // On the first run the comments are fetched from detailSuccess, so both the detail
                // and page 1 end in getCommenetSuccess, which finishes the refresh.
                if (isOnCreate) {//第一次
                    Map<String, Object> map = new HashMap<>();
                    tgDisplayPresenter.detail(mainGuid);
                    isOnCreate = false;
                } else {//下拉刷新
                    getCommentByPageApi.getCommentByPage(currentPage, 10, mainGuid);
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Stops once the last page is loaded. For example, with totalPage 3 and
                // currentPage 3 no request is made. A totalPage of 0 also stops at once.
                if (totalPage <= currentPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                isLoadMore = true;
                // The page number is raised before the request; getCommenetFail lowers it again if
                // the request fails.
                currentPage++;
                getCommentByPageApi.getCommentByPage(currentPage, 10, mainGuid);
            }
        });
        // Fires onRefresh, which starts the first load.
        refreshLayout.autoRefresh();//自动刷新（自动调用第一次）

    }

    @Override
    public void getCommenetSuccess(CommentInfo bean) {
        // The total count goes into two places: the section title and the count on the row that
        // opens the full list.
        tv_allcomment.setText("审核意见（" + bean.getData().getTotalCount() + "）");//评论列表总条数（title）
        tv_mumcomment.setText(bean.getData().getTotalCount() + "");//评论列表总条数
        // Updated on every response; onLoadMore compares it with currentPage.
        totalPage = bean.getData().getTotalPage();
        // A null or empty page leaves the list and adapter as they were, even on a refresh.
        if (null != bean.getData().getList() && bean.getData().getList().size() != 0) {
            // A refresh replaces the rows and a load-more appends them. For example, page 1 with
            // 10 rows followed by page 2 with 4 rows gives 14 rows.
            if (isRefresh) {//刷新操作，清空旧数据
                list.clear();
            }
            list.addAll(bean.getData().getList());
            // The adapter is created on the first non-empty page; after that it only receives the
            // same list again.
            if (commentAdapter == null) {
                commentAdapter = new CommentAdapter(TGCommentActivity.this, list);
                recyclerView.setAdapter(commentAdapter);
            } else {
                commentAdapter.setDatas(list);
            }
        }
        // Each flag ends only the indicator it started, so one response cannot end an operation it
        // did not begin.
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
            // Undoes the increment from onLoadMore. If page 2 fails, currentPage goes back to 1,
            // and the next load-more asks for page 2 again.
            currentPage--;
            refreshLayout.finishLoadMore();
        }
        ToastUtils.showToastInCenter(this, msg);
    }

    /**
     * Turns the given URL into one ending in "gateway/", stores it in TonggaoDataUtil together
     * with a derived base URL, and then opens this screen. For example, "host/dyportalserver"
     * becomes "host/dyportalserver/", then "host/", then "host/gateway/", and the base URL becomes
     * "host/gateway/dyreleaseserver/". An empty URL shows a toast and opens nothing.
     * String.replace removes every "dyportalserver/" in the string, not only the one at the end.
     */
    public static void startActivity(Context context, String url, String dataId, String clbGuid) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToastInCenter(context, "请配置URL");
            return;
        }
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        if (url.endsWith("dyportalserver/")) {
            url = url.replace("dyportalserver/", "");
        }
        if (!url.endsWith("gateway/")) {
            url = url + "gateway/";
        }
        TonggaoDataUtil.setUrl(url);
        TonggaoDataUtil.setBaseUrl(url + "dyreleaseserver/");
        Intent intent = new Intent(context, TGCommentActivity.class);
        intent.putExtra("mainGuid", dataId);
        intent.putExtra("clbGuid", clbGuid);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {//返回键
            onBackPressed();
        } else if (id == R.id.tv_btncomment) {//评论
            // The dialog is built once and reused. Its send callback posts the typed text as both
            // the plain and the H5 content, together with the current user from BizInfos and this
            // screen's two ids.
            if (commentDialog == null) {
                commentDialog = new CommentDialog(this, "请输入评论...", new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(String edetContent) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("commentUserId", BizInfos.getUserId());
                        map.put("commentUserName", BizInfos.getUserName());
                        map.put("mainGuid", mainGuid);
                        map.put("clbGuid", clbGuid);
                        map.put("commentTextContent", edetContent);
                        map.put("commentH5Content", edetContent);
                        putOrPostCommentApi.comment(map);
                    }
                });
            }
            commentDialog.show();
        } else if (id == R.id.rl_comment) {
            // Opens the full paged comment list for the same mainGuid.
            startActivity(new Intent(TGCommentActivity.this, TgCommentListActivity.class).putExtra("mainGuid", mainGuid));
        }
    }

    @Override
    public void success(String msg) {
        // Runs the refresh again after a comment is posted. Once the first refresh has run, this
        // only reloads comment page 1. The dialog text is then cleared.
        refreshLayout.autoRefresh();//自动刷新
        if (commentDialog != null) {
            commentDialog.cleanText();
        }
    }

    @Override
    public void fail(String msg) {
        ToastUtils.showToastInCenter(this, msg);
    }

    /**
     * Bridge calls can arrive off the UI thread, so the layout change is posted with
     * runOnUiThread. The CSS height is scaled by screen density; for example, 500 at density 2.0
     * gives 1000 px. The width is the full screen width.
     */
    @JavascriptInterface
    public void resize(final float height) {
        runOnUiThread(new Runnable() {
            public void run() {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) (height
                        * getResources().getDisplayMetrics().density));
                webView.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loads a blank page, removes the "App" bridge and destroys the WebView.
        if (webView != null) {
            webView.loadUrl("about:blank");
            webView.removeJavascriptInterface("App");
            webView.destroy();
        }
    }

    @Override
    public void detailSuccess(TonggaoDetailInfo tonggaoDetailInfo) {//新闻详情（新闻内容+第一次的评论列表初始化）
        // Wraps the H5 body in a page with a device-width viewport and CSS that caps images,
        // videos and iframes at 100% width. Fields that are null leave their views unchanged.
        if (tonggaoDetailInfo.getData() != null) {
            if (tonggaoDetailInfo.getData().getReleaseH5Content() != null) {//新闻内容
                String data = "<html><head><meta name=\"viewport\" content=\"width=device-width, " +
                        "initial-scale=1.0, user-scalable=no\"> <style>img{max-width:100% !important;height:auto !important;}</style>" +
                        "<style>video{max-width:100% !important;height:auto !important;}</style><style>iframe{max-width:100% !important;height:auto !important;}</style></head><body>";
                data = data + tonggaoDetailInfo.getData().getReleaseH5Content() + "</body></html>";
                webView.loadDataWithBaseURL(null, data, "text/html; charset=UTF-8", null, null);
            }
            if (tonggaoDetailInfo.getData().getMainColumnName() != null) {//栏目名称
                tv_column.setText(tonggaoDetailInfo.getData().getMainColumnName());
            }
            if (tonggaoDetailInfo.getData().getMainHeader() != null) {//标题
                tv_title.setText(tonggaoDetailInfo.getData().getMainHeader());
            }
            if (tonggaoDetailInfo.getData().getMainCreateUserName() != null) {//发布人名称
                tv_name.setText(tonggaoDetailInfo.getData().getMainCreateUserName());
            }
        }
        // Comments are requested even when the detail data is null; currentPage is 1 here, set by
        // onRefresh.
        getCommentByPageApi.getCommentByPage(currentPage, 10, mainGuid);
    }

    @Override
    public void detailFrail(String msg) {
        // A failed detail load ends the refresh, shows the message and closes the screen.
        refreshLayout.finishRefresh();
        ToastUtils.showToastInCenter(this, msg);
        finish();
    }

}
