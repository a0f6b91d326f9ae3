/*
 * Lets the user pick several people from a paged, pull-to-refresh list and returns the picks to
 * the caller. onCreate reads the base URL and the logged-in user's work number and account id,
 * wires the views, and calls autoRefresh, which runs onRefresh to request page 1 with 20 entries
 * per page. onLoadMore then asks for the following pages until totalPage is reached. Answers come
 * back through getCydelixUserSuccess and getCydelixUserFail, which share items, currentPage,
 * totalPage and isRefresh with the request side. Tapping a row flips its check flag, and the
 * confirm button sends every checked entry back as a parcelable list under the extra listBeans.
 */
package com.sytenex.app.ui.quanshionline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.quanshionline.adapter.CydelixUserSelectAdpter;
import com.sytenex.app.ui.quanshionline.api.GetCydelixUserApi;
import com.sytenex.app.ui.quanshionline.listener.GetCydelixUserListener;
import com.sytenex.app.ui.quanshionline.model.GetCydelixUserInfo;
import com.sytenex.app.ui.quanshionline.model.GetCydelixUserReq;
import com.sytenex.app.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CydelixListSelectActivity extends BaseActivity implements GetCydelixUserListener {
    SwipeRecyclerView srv;
    TextView tv_confirm;
    TextView tv_count;
    SmartRefreshLayout refresh;
    private CydelixUserSelectAdpter mCydelixUserSelectAdpter;
    LinearLayout nodata;
    /**
     * The 1-based page last requested: onRefresh sets it to 1, onLoadMore raises it before
     * sending, and a failed load-more lowers it again.
     */
    int currentPage;
    /**
     * Page count from the last non-empty response; it stays 0 until then, so a load-more before
     * any success stops at the currentPage >= totalPage check.
     */
    int totalPage;
    /**
     * True while a refresh request is out, telling the callbacks to replace the list rather than
     * append to it; both callbacks set it back to false.
     */
    boolean isRefresh;
    GetCydelixUserApi mGetCydelixUserApi;
    /**
     * Passed to the select adapter; the activity changes this list in place and then calls
     * notifyDataSetChanged instead of handing over a new list.
     */
    List<GetCydelixUserInfo.DataBean.ListBean> items = new ArrayList<>();
    /**
     * Ids of the logged-in user, used to drop that user from the list; both stay null when no user
     * info is stored.
     */
    private String mWork_no;
    private String mAccountId;
    /**
     * Comes from the extra baseUrl and is passed with every request; it stays empty when the
     * intent has none.
     */
    private String mBaseUrl = "";

    @Override
    protected int setLayoutId() {
        return R.layout.activity_select_connect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getStringExtra("baseUrl") != null) {
            mBaseUrl = getIntent().getStringExtra("baseUrl");
        }
        if (UserinfoSP.getInstance().getUserinfo() != null) {
            mWork_no = UserinfoSP.getInstance().getUserinfo().getWork_no();
            mAccountId = UserinfoSP.getInstance().getUserinfo().getAccountId();
        }
        mGetCydelixUserApi = new GetCydelixUserApi(this);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("选择连线人");
        tv_confirm = findViewById(R.id.tv_confirm);
        nodata = findViewById(R.id.nodata);
        tv_count = findViewById(R.id.tv_count);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects checked entries in list order; with none checked no result is set, so
                // the caller gets the default canceled result.
                ArrayList<GetCydelixUserInfo.DataBean.ListBean> listBeans = new ArrayList<>();
                for (GetCydelixUserInfo.DataBean.ListBean bean : items) {
                    if (bean.isCheck()) {
                        listBeans.add(bean);
                    }
                }
                if (listBeans.size() != 0) {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("listBeans", listBeans);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
        srv = findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(this));
        mCydelixUserSelectAdpter = new CydelixUserSelectAdpter(this, items);
        srv.setAdapter(mCydelixUserSelectAdpter);
        mCydelixUserSelectAdpter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<GetCydelixUserInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View itemView, final GetCydelixUserInfo.DataBean.ListBean data, int position) {
                // Flips the tapped entry, redraws the list and recounts every checked entry rather
                // than keeping a running total, e.g. tapping a third row while two are checked
                // shows 3.
                data.setCheck(!data.isCheck());
                mCydelixUserSelectAdpter.notifyDataSetChanged();
                int count = 0;
                for (GetCydelixUserInfo.DataBean.ListBean bean : items) {
                    if (bean.isCheck()) {
                        count++;
                    }
                }
                tv_count.setText("已选择:  " + count + "人");
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View itemView, GetCydelixUserInfo.DataBean.ListBean data, int position) {
                return false;
            }
        });
        refresh = findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setHeaderInsetStart(-2);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With totalPage 3 and currentPage 3 the footer shows no more data and no request
                // is sent.
                if (currentPage >= totalPage) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // The page is bumped before the request. getCydelixUserFail steps it back so a
                // retry asks for the same page.
                currentPage++;
                GetCydelixUserReq req = new GetCydelixUserReq();
                GetCydelixUserReq.PageParamBean bean = new GetCydelixUserReq.PageParamBean();
                bean.setCurrentPage(currentPage);
                bean.setPageSize(20);
                req.setPageParam(bean);
                mGetCydelixUserApi.getCydelixUser(req, mBaseUrl);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                // Restarts at page 1 and turns load-more back on, since the callbacks switch it
                // off when the list comes back empty or a refresh fails.
                currentPage = 1;
                refreshlayout.setEnableLoadMore(true);
                refreshlayout.setNoMoreData(false);
                GetCydelixUserReq req = new GetCydelixUserReq();
                GetCydelixUserReq.PageParamBean bean = new GetCydelixUserReq.PageParamBean();
                bean.setCurrentPage(currentPage);
                bean.setPageSize(20);
                req.setPageParam(bean);
                mGetCydelixUserApi.getCydelixUser(req, mBaseUrl);
            }
        });
        // autoRefresh runs the onRefresh above, so the first page loads as the screen opens.
        refresh.autoRefresh();
    }

    @Override
    public void getCydelixUserSuccess(GetCydelixUserInfo data) {
        // A refresh always empties items. totalPage changes only when the page has at least one entry.
        if (isRefresh) {
            items.clear();
            // The label goes back to 0 because every checked entry leaves with the cleared rows.
            tv_count.setText("已选择:  " + 0 + "人");
            mCydelixUserSelectAdpter.notifyDataSetChanged();
        }
        // A null response, data, or list is handled the same as an empty page.
        if (data != null && data.getData() != null && data.getData().getList() != null && data.getData().getList().size() != 0) {
            totalPage = data.getData().getTotalPage();
            // Leave out the logged-in user
            for (GetCydelixUserInfo.DataBean.ListBean bean : data.getData().getList()) {
                // Entries without a user id are dropped too; a page holding only the logged-in
                // user adds nothing, so items can stay empty even though totalPage was set.
                if (bean.getQsuUserId() != null) {
                    if (!bean.getQsuUserId().equals(mWork_no) && !bean.getQsuUserId().equals(mAccountId)) {
                        items.add(bean);
                    }
                }
            }
            mCydelixUserSelectAdpter.notifyDataSetChanged();
        }
        // Visibility follows the whole items list, not this page, so an empty load-more page keeps
        // earlier rows on screen; an empty list turns load-more off until the next refresh.
        if (items.size() != 0) {
            nodata.setVisibility(View.GONE);
            srv.setVisibility(View.VISIBLE);
        } else {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        }
        // Ends both the refresh and load-more spinners, whichever request was running.
        isRefresh = false;
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void getCydelixUserFail(String errroInfo) {
        // A failed refresh shows the empty view and turns off load-more but leaves items as they
        // were; a failed load-more moves currentPage back, e.g. from 3 to 2.
        if (isRefresh) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        } else {
            currentPage--;
        }
        isRefresh = false;
        refresh.finishRefresh();
        refresh.finishLoadMore();
        // The error text from the API is shown as a toast in both cases.
        ToastUtils.showToast(this, errroInfo);
    }
}
