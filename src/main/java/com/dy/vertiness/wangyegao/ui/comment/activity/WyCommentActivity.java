/*
 * Shows one web-page item with its rendered HTML body, title, column and author, lists the first
 * pages of its review comments, and lets the user post a new comment. startActivity normalises the
 * server URL into WangyeDataUtil before launch, and the API objects created in onCreate use that
 * URL. The first pull-to-refresh runs automatically at the end of onCreate and loads the detail;
 * detailSuccess then requests comment page 1. Later refreshes and load-more requests fetch
 * comments only, and a successfully posted comment triggers another refresh. The embedded page
 * reports its content height through the App JavaScript bridge so the WebView can be sized to fit.
 */
package com.dy.vertiness.wangyegao.ui.comment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.dy.vertiness.wangyegao.ui.comment.api.WebGetCommentByPageApi;
import com.dy.vertiness.wangyegao.ui.comment.api.WebPutOrPostCommentApi;
import com.dy.vertiness.wangyegao.ui.modify.api.WangyeDetailApi;
import com.dy.vertiness.wangyegao.ui.modify.info.WangyeDetailInfo;
import com.dy.vertiness.wangyegao.ui.modify.listener.WangyeDetailListener;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;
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

public class WyCommentActivity extends BaseActivity implements GetCommentByPageListener , View.OnClickListener,
        BasicListener, WangyeDetailListener {

    ImageView iv_back;
    TextView tv_title;
    TextView tv_name;
    TextView tv_column;
    TextView tv_time;
    TextView tv_btncomment;
    TextView tv_allcomment;
    TextView tv_mumcomment;
    WebView webView;
    RecyclerView recyclerView;
    RelativeLayout rl_comment;
    SmartRefreshLayout refreshLayout;
    CommentAdapter commentAdapter;


    /**
     * mainGuid identifies the item for the detail, paging and posting calls, while clbGuid is only
     * sent with a new comment. Both stay empty strings when the intent has no such extra.
     */
    String mainGuid = "";
    String clbGuid = "";
    /**
     * currentPage is 0 until the first refresh sets it to 1. totalPage comes from the last
     * successful comment response and bounds load-more.
     */
    int currentPage;
    int totalPage;
    /**
     * These flags record which gesture is pending, so the shared success and failure callbacks
     * know which indicator to finish and whether to replace or append.
     */
    boolean isRefresh;
    boolean isLoadMore;
    /**
     * Stays true only until the first refresh, so the detail request runs once per activity
     * instance.
     */
    boolean isOnCreate;
    /**
     * This list is handed to the adapter and accumulates every page loaded since the last refresh.
     */
    List<CommentInfo.DataBean.ListBean> list = new ArrayList<>();
    WangyeDetailApi tgDisplayPresenter;
    WebGetCommentByPageApi getCommentByPageApi;
    WebPutOrPostCommentApi putOrPostCommentApi;
    CommentDialog   commentDialog;

    /**
     * An empty URL only shows a toast and never launches the screen. Otherwise the URL is
     * normalised so that the stored URL always ends in gateway/.
     */
    public static void startActivity(Context context ,String url, String mainGuid, String clbGuid){
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToastInCenter(context,"请配置URL");
            return;
        }
        // Adds a trailing slash so the suffix checks below can match. For example,
        // x/dyportalserver becomes x/dyportalserver/.
        if (!url.endsWith("/")) {
            url = url + "/";
        }

        if (url.endsWith("dyportalserver/")) {
            // replace removes every occurrence of the segment, not only the trailing one, so
            // x/dyportalserver/ becomes x/.
            url = url.replace("dyportalserver/", "");
        }

        // For example, x/ becomes x/gateway/ and the API base becomes x/gateway/dywebpageserver/.
        // A URL already ending in gateway/ is kept as is.
        if (!url.endsWith("gateway/")) {
            url = url + "gateway/";
        }
        WangyeDataUtil.setUrl(url);
        WangyeDataUtil.setBaseUrl(url+"dywebpageserver/");
        Intent intent = new Intent(context ,WyCommentActivity.class);
        intent.putExtra("mainGuid" ,mainGuid);
        intent.putExtra("clbGuid" ,clbGuid);
        context.startActivity(intent);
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
            if (getIntent().getStringExtra("clbGuid")!=null) {
                clbGuid = getIntent().getStringExtra("clbGuid");
            }
        }
        isOnCreate = true;
        tgDisplayPresenter = new WangyeDetailApi(this);
        getCommentByPageApi = new WebGetCommentByPageApi(this);
        putOrPostCommentApi = new WebPutOrPostCommentApi(this);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_column = (TextView) findViewById(R.id.tv_column);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_allcomment = (TextView) findViewById(R.id.tv_allcomment);
        tv_btncomment = (TextView) findViewById(R.id.tv_btncomment);
        tv_mumcomment = (TextView) findViewById(R.id.tv_mumcomment);
        webView = (WebView) this.findViewById(R.id.webView);
        webView.loadUrl("about:blank");
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // JavaScript must be on for the injected resize call below to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
        // After each page finishes loading, this injects a script that passes the body's rendered
        // height to App.resize.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                webView.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                super.onPageFinished(view, url);
            }
        });
        // Exposes this activity to page scripts under the name App, which the injected call relies
        // on.
        webView.addJavascriptInterface(this, "App");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));//设置 Header 为 Material样式
        refreshLayout.setHeaderInsetStart(-2);
        // The list never scrolls on its own, and nested scrolling is off, so scrolling is left to
        // the enclosing layout.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;//可滚动性设置为false
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        iv_back.setOnClickListener(this);
        tv_btncomment.setOnClickListener(this);
        rl_comment.setOnClickListener(this);

        //下拉监听
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                currentPage = 1;
                refreshlayout.setNoMoreData(false);
                // Only the first refresh loads the detail, and detailSuccess continues with the
                // comment request.
                if (isOnCreate) {
                    HashMap<String, Object> map = new HashMap<>();
                    tgDisplayPresenter.detail(mainGuid);
                    isOnCreate = false;
                }
                else {
                    // Later refreshes reload only comment page 1 with a page size of 10.
                    getCommentByPageApi.getCommentByPage(currentPage, 10, mainGuid);
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // For example, with totalPage 3 and currentPage 3 no request is made and the
                // footer shows no more data. Before any successful response totalPage is 0, which
                // also stops here.
                if (totalPage <= currentPage) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                }
                else {
                    isLoadMore = true;
                    // The page is advanced before the request, and getCommenetFail undoes this if
                    // the request fails.
                    currentPage++;

                    getCommentByPageApi.getCommentByPage(currentPage, 10, mainGuid);
                }
            }
        });
        // Fires onRefresh, which starts the detail-then-comments chain.
        refreshLayout.autoRefresh();
    }


    @Override
    public void getCommenetSuccess(CommentInfo info) {
        // Both counters take totalCount from every successful response, even an empty page.
        tv_allcomment.setText("审核意见（" + info.getData().getTotalCount() + "）");
        tv_mumcomment.setText("" + info.getData().getTotalCount());
        totalPage = info.getData().getTotalPage();
        // A null or empty page leaves the list and adapter untouched; only totalPage and the
        // indicators change.
        if (info.getData().getList() != null && info.getData().getList().size() != 0) {
            // A refresh replaces the loaded comments, and a load-more appends to them.
            if (isRefresh) {
                list.clear();
            }
            list.addAll(info.getData().getList());
            // The adapter is created on the first non-empty page and afterwards gets the same list
            // again.
            if (commentAdapter == null) {
                commentAdapter = new CommentAdapter(this, list);
                recyclerView.setAdapter(commentAdapter);
            }
            else {
                commentAdapter.setDatas(list);
            }
        }
        // Finishes whichever indicator started this request.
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
    public void getCommenetFail(String message) {
        if (isRefresh) {
            isRefresh = false;
            refreshLayout.finishRefresh();
        }
        if (isLoadMore) {
            isLoadMore = false;
            // Rolls back the page advanced in onLoadMore, so the next load-more asks for the same
            // page again.
            currentPage--;
            refreshLayout.finishLoadMore();
        }
        ToastUtils.showToastInCenter(this, message);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_btncomment) {
            // The dialog is created on first use and reused. Its send callback reads mainGuid and
            // clbGuid at send time.
            if (commentDialog == null) {
                commentDialog = new CommentDialog(this ,"请输入评论...", new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(String inputText) {

                        Map<String, Object> parma = new HashMap<>();
                        parma.put("commentUserId", BizInfos.getUserId());
                        parma.put("commentUserName", BizInfos.getUserName());
                        parma.put("mainGuid", mainGuid);
                        parma.put("clbGuid", clbGuid);
                        parma.put("commentTextContent", inputText);
                        // The same input is sent as both the plain-text content and the H5
                        // content.
                        parma.put("commentH5Content", inputText);
                        putOrPostCommentApi.comment(parma);
                    }
                });
            }
            commentDialog.show();
        } else if (id == R.id.rl_comment) {
            // Opens the full comment list, passing only mainGuid.
            Intent intent = new Intent(this ,WyCommentListActivity.class);
            intent.putExtra("mainGuid" ,mainGuid);
            startActivity(intent);
        }
    }

    @Override
    public void success(String message) {
        // After a successful post, the refresh reloads comment page 1 (the detail is not reloaded
        // because isOnCreate is already false), and the dialog input is cleared.
        refreshLayout.autoRefresh();
        if (commentDialog != null) {
            commentDialog.cleanText();
        }
    }

    @Override
    public void fail(String message) {
        ToastUtils.showToastInCenter(WyCommentActivity.this, message);
    }

    @JavascriptInterface
    public void resize(final float height) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) (height * getResources().getDisplayMetrics().density)));
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unloads the page, removes the bridge, detaches the view from its parent, then destroys
        // it.
        if (webView != null) {
            webView.loadUrl("about:blank");
            webView.removeJavascriptInterface("App");
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }

    @Override
    public void detailSuccess(WangyeDetailInfo info) {
        if (info.getData() != null) {
            if (info.getData().getCmsH5Content() != null) {
                // Wraps the HTML fragment in a full document with a device-width viewport and
                // styles that cap images, videos and iframes at 100% width with auto height, so
                // wide media fits the screen.
                webView.loadDataWithBaseURL(null, "<html><head>" +
                        "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                        "<style>img{max-width:100% !important;height:auto !important;}</style><style>video{max-width:100% !important;height:auto !important;}</style>" +
                        "<style>iframe{max-width:100% !important;height:auto !important;}</style>"+
                        "</head><body>" + info.getData().getCmsH5Content() + "</body></html>",
                        "text/html; charset=UTF-8", null, null);
                // Sets the client and bridge again, so the height report also runs when this
                // content finishes loading.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        webView.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                        super.onPageFinished(view, url);
                    }
                });
                webView.addJavascriptInterface(this, "App");
            }
            // Null fields leave the current text of the matching view as it is.
            if (info.getData().getMainColumnName() != null) {
                tv_column.setText(info.getData().getMainColumnName());
            }
            if (info.getData().getMainHeader() != null) {
                tv_title.setText(info.getData().getMainHeader());
            }
            if (info.getData().getMainCreateUserName() != null) {
                tv_name.setText(info.getData().getMainCreateUserName());
            }
        }
        // Requests comments even when data is null. currentPage is 1 here because onRefresh set it
        // before the detail call.
        getCommentByPageApi.getCommentByPage(currentPage, 10, mainGuid);
    }

    @Override
    public void detailFrail(String message) {
        // A detail failure ends the refresh indicator, shows the message and closes the screen.
        refreshLayout.finishRefresh();
        ToastUtils.showToastInCenter(this, message);
        finish();
    }

}
