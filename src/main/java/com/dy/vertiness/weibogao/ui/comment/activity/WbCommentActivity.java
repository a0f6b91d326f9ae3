/*
 * Shows one microblog draft's detail, rendered as HTML in a WebView, above a page of its review
 * comments, and lets the user post a comment or open the full comment list. startActivity
 * normalizes the gateway URL and stores it in WeiboDataUtil before launching, so the request
 * classes read the right base URL. The first pull-to-refresh, started automatically in onCreate,
 * loads the detail; detailSuccess then requests comment page currentPage, and later refreshes
 * fetch comments only. The isRefresh and isLoadMore flags plus currentPage and totalPage are
 * shared between the refresh listener and the comment callbacks to decide whether to replace or
 * append rows and which indicator to finish.
 */
package com.dy.vertiness.weibogao.ui.comment.activity;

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
import com.dy.vertiness.weibogao.ui.comment.api.WbGetCommentByPageApi;
import com.dy.vertiness.weibogao.ui.comment.api.WbPutOrPostCommentApi;
import com.dy.vertiness.weibogao.ui.modify.api.WeiboDetailApi;
import com.dy.vertiness.weibogao.ui.modify.info.WeiboDetailInfo;
import com.dy.vertiness.weibogao.ui.modify.listener.WeiboDetailListener;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;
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

/**
 * Desc 微博稿详情
 */
public class WbCommentActivity extends BaseActivity implements GetCommentByPageListener, View.OnClickListener, BasicListener, WeiboDetailListener {
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;

    ImageView iv_back;
    TextView tv_title;
    TextView tv_name;
    TextView tv_time;
    TextView tv_column;
    TextView tv_allcomment;
    TextView tv_btncomment;
    TextView tv_mumcomment;

    WebView webView ;

    WbGetCommentByPageApi getCommentByPageApi;
    WbPutOrPostCommentApi putOrPostCommentApi;

    /**
     * True until the first refresh runs; it makes that first refresh load the draft detail instead
     * of only the comments.
     */
    boolean isOnCreate ;

    /**
     * Page count from the last successful comment response; stays 0 until one arrives, so
     * load-more before then reports no more data.
     */
    int totalPage;
    CommentAdapter commentAdapter;
    /**
     * Rows accumulated across pages; cleared only when a refresh returns a non-empty page.
     */
    List<CommentInfo.DataBean.ListBean> list = new ArrayList<>();
    boolean isRefresh; // 是否下拉刷新
    boolean isLoadMore; // 是否上拉加载更多

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_comment;
    }

    RelativeLayout rl_comment;

    String mainGuid = "";
    String clbGuid = "";

    CommentDialog commentDialog;


    /**
     * Detail loader whose callbacks (detailSuccess, detailFrail) come back to this activity.
     */
    WeiboDetailApi tgDisplayPresenter ;

    /**
     * 启动方法
     * @param isTop
     * @param context
     * @param url
     * @param mainGuid
     * @param clbGuid
     */
    public static void startActivity(boolean isTop,Context context, String url, String mainGuid, String clbGuid) {
        // An empty URL stops the launch with a toast and leaves WeiboDataUtil untouched.
        if(TextUtils.isEmpty(url)){
            ToastUtils.showToastInCenter(context,"请配置URL");
            return;
        }
        // Normalizes to a gateway root, e.g. "x/dyportalserver" gains "/", loses "dyportalserver/"
        // to become "x/", then gains "gateway/" to give "x/gateway/".
        if(!url.endsWith("/")){
            url += "/";
        }
        if(url.endsWith("dyportalserver/")){
            url = url.replace("dyportalserver/","");
        }
        if(!url.endsWith("gateway/")){
            url += "gateway/";
        }
        // Stored statically because the API classes read these URLs when they build each request;
        // the microblog base becomes "x/gateway/dymicroblogserver/".
        WeiboDataUtil.setUrl(url);
        WeiboDataUtil.setBaseUrl(url + "dymicroblogserver/");
        Intent intent = new Intent(context, WbCommentActivity.class);
        intent.putExtra("mainGuid", mainGuid);
        intent.putExtra("clbGuid", clbGuid);
        intent.putExtra("isTop", isTop);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras keep the "" defaults for both guids, and isTop defaults to false.
        if (getIntent() != null){
            if(getIntent().getStringExtra("mainGuid") != null){
                mainGuid = getIntent().getStringExtra("mainGuid");
            }
            if(getIntent().getStringExtra("clbGuid") != null){
                clbGuid = getIntent().getStringExtra("clbGuid");
            }
            isTop =  getIntent().getBooleanExtra("isTop", false);
        }
        isOnCreate = true;

        tgDisplayPresenter = new WeiboDetailApi(this);
        getCommentByPageApi = new WbGetCommentByPageApi(this);
        putOrPostCommentApi = new WbPutOrPostCommentApi(this);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_column = (TextView) findViewById(R.id.tv_column);
        tv_time = (TextView) findViewById(R.id.tv_time);

        tv_allcomment = (TextView) findViewById(R.id.tv_allcomment);

        tv_btncomment = (TextView) findViewById(R.id.tv_btncomment);
        tv_mumcomment = (TextView) findViewById(R.id.tv_mumcomment);



        webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl("about:blank");

        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 设置布局适应屏幕，充分利用空间，单列
        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
        // Once the HTML has loaded, asks the page for its body height; the page answers through
        // the "App" bridge into resize.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                webView.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                super.onPageFinished(view, url);
            }
        });
        // Exposes this activity to page scripts as "App", making the @JavascriptInterface method
        // resize callable from JavaScript.
        webView.addJavascriptInterface(this, "App");

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        refreshLayout.setHeaderInsetStart(-2);

        // The list never scrolls by itself and nested scrolling is off, so scrolling is left to
        // its parent views while the list shows all loaded rows.
        LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(manager);
        recyclerView.setNestedScrollingEnabled(false);

        iv_back.setOnClickListener(this);
        tv_btncomment.setOnClickListener(this);
        rl_comment.setOnClickListener(this);


        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                isRefresh = true;
                // Every refresh restarts at page 1 and clears the no-more-data state left by an
                // earlier load-more.
                currentPage = 1;
                refreshlayout.setNoMoreData(false);
                // Only the first refresh fetches the detail; detailSuccess then chains the comment
                // request, and later refreshes, such as the one after posting a comment, reload
                // comments alone.
                if(isOnCreate) {
                    Map<String, Object> params = new HashMap<>();
                    tgDisplayPresenter.detail(mainGuid);
                    isOnCreate = false;
                }else{
                    getCommentByPageApi.getCommentByPage(currentPage,10,mainGuid);
                }

            }
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // E.g. with totalPage 3, currentPage 3 ends with no more data, while currentPage 2
                // advances to 3 and requests that page.
                if (totalPage <= currentPage) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                } else {
                    isLoadMore = true;
                    currentPage++;
                    getCommentByPageApi.getCommentByPage(currentPage,10,mainGuid);
                }
            }

        });

        refreshLayout.autoRefresh();
    }

    /**
     * 1-based index of the last requested comment page, with page size fixed at 10.
     */
    int currentPage;

    /**
     * 获取评论列表成功
     *
     * @param info
     */
    @Override
    public void getCommenetSuccess(CommentInfo info) {
        // The total comment count goes into both the section header and the badge beside the
        // comment button.
        tv_allcomment.setText("审核意见（"+info.getData().getTotalCount()+"）");
        tv_mumcomment.setText(""+info.getData().getTotalCount());



        totalPage = info.getData().getTotalPage();
        // A null or empty page leaves the list and adapter unchanged, so on refresh the previous
        // rows stay visible.
        if (info.getData().getList() != null && info.getData().getList().size() != 0) {

            if (isRefresh) {
                list.clear();
            }

            list.addAll(info.getData().getList());

            // The adapter is created on the first non-empty page and afterwards gets the same list
            // again through setDatas.
            if(commentAdapter==null){
                commentAdapter = new CommentAdapter(this,list);
                recyclerView.setAdapter(commentAdapter);
            }else {
                commentAdapter.setDatas(list);
            }

        }

        // Finishes whichever indicator started the request, so a refresh and a load-more each end
        // their own animation.
        if (isRefresh) {
            isRefresh = false;
            refreshLayout.finishRefresh();
        }

        if (isLoadMore) {
            isLoadMore = false;
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 获取评论列表失败
     *
     * @param message
     */
    @Override
    public void getCommenetFail(String message) {
        // A failed refresh keeps the old rows; only the indicator stops.
        if (isRefresh) {
            isRefresh = false;
            refreshLayout.finishRefresh();
        }

        if (isLoadMore) {
            isLoadMore = false;
            // Rolls back the page advanced in onLoadMore, e.g. a failed request for page 3 leaves
            // currentPage at 2 so the next load-more retries page 3.
            currentPage--;
            refreshLayout.finishLoadMore();
        }

        ToastUtils.showToastInCenter(this, message);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.tv_btncomment) {
            // The dialog is created once and reused; its send callback posts a comment tied to
            // this draft's mainGuid and clbGuid.
            if (commentDialog == null) {
                commentDialog = new CommentDialog(this, "请输入评论...", new CommentDialog.SendListener() {
                    @Override
                    public void sendComment(String comment) {
                        Map<String, Object> param = new HashMap<>();
                        param.put("commentUserId", BizInfos.getUserId());
                        param.put("commentUserName", BizInfos.getUserName());
                        param.put("mainGuid", mainGuid);
                        param.put("clbGuid", clbGuid);
                        param.put("commentTextContent", comment);
                        // The typed text is sent unchanged as both the plain-text and the H5
                        // content.
                        param.put("commentH5Content", comment);
                        putOrPostCommentApi.comment(param);
                    }
                });
            }
            commentDialog.show();
        } else if (id == R.id.rl_comment) {
            // Opens the full paged comment list, passing only mainGuid.
            startActivity(new Intent(this,WbCommentListActivity.class).putExtra("mainGuid",mainGuid));
        }
    }

    @Override
    public void success(String message) {
        // Reloads the comments through a new refresh, since the first refresh has already cleared
        // isOnCreate, and empties the dialog's input.
        refreshLayout.autoRefresh();
        if (commentDialog != null) {
            commentDialog.cleanText();
        }
    }

    @Override
    public void fail(String message) {
        ToastUtils.showToastInCenter(this, message);
    }

    /**
     * Receives the page body height in CSS pixels from the script in onPageFinished; the layout
     * change is posted to the UI thread because views may only be changed there.
     */
    @JavascriptInterface
    public void resize(final float height) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Scales CSS pixels to device pixels, e.g. height 500 at density 3 gives 1500 px,
                // and spans the full screen width so the page shows without inner scrolling.
                webView.setLayoutParams(new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) (height * getResources().getDisplayMetrics().density)));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Replaces the shown page with a blank one when the screen is destroyed.
        if (webView != null) {
            webView.loadUrl("about:blank");
        }
    }


    /**
     * Chooses which detail field is rendered: the H5 content when true, the main text content
     * otherwise.
     */
    private boolean isTop;

    @Override
    public void detailSuccess(WeiboDetailInfo info) {
        if(info.getData()!=null){

            String content = "";

            if(isTop){
                if(info.getData().getMbH5Content()!=null){
                    content = info.getData().getMbH5Content();
                }
            }else{
                if(info.getData().getMainTextContent()!=null){
                    content = info.getData().getMainTextContent();
                }
            }


            // Wraps the content in a page with a device-width viewport and CSS capping images,
            // videos and iframes at 100% width, so wide media fit the single-column layout.
            String patternHeader = ""
                    + "<html><head>"
                    + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "

                    + "<style>img{max-width:100% !important;height:auto !important;}</style>"
                    + "<style>video{max-width:100% !important;height:auto !important;}</style>"
                    + "<style>iframe{max-width:100% !important;height:auto !important;}</style>"

                    + "</head><body>";
            String patternFooter = "</body></html>";
            String html = patternHeader + content + patternFooter;
            // Loaded with a null base URL as UTF-8 HTML; completion fires onPageFinished and with
            // it the resize round trip.
            webView.loadDataWithBaseURL(null, html, "text/html; charset=UTF-8", null, null);

            if(info.getData().getMainColumnName()!=null){
                tv_column.setText(info.getData().getMainColumnName());
            }
            if(info.getData().getMainHeader()!=null){
                tv_title.setText(info.getData().getMainHeader());
            }
            if(info.getData().getMainCreateUserName()!=null){
                tv_name.setText(info.getData().getMainCreateUserName());
            }

        }
        // Runs even when the detail data is null, so the pending refresh is still finished by the
        // comment callbacks; currentPage is 1 here because onRefresh set it.
        getCommentByPageApi.getCommentByPage(currentPage,10,mainGuid);
    }

    @Override
    public void detailFrail(String message) {
        // A failed detail load stops the refresh, shows the message and closes the screen.
        refreshLayout.finishRefresh();
        ToastUtils.showToastInCenter(this,message);
        finish();
    }
}
