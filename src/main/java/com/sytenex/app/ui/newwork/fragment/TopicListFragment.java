/*
 * Shows the account's own items of topic type 1 as a paged list of six rows, falling back to a
 * no-data view. The flow matches ReportListFragment, but requests go through the presenter's
 * queryMyselfReport. Results arrive in queryMyselfReportCompleted and queryMyselfReportLFailed,
 * and the topic callbacks are left empty. currentPage, isLoadMore and mData tie each request to
 * those callbacks: load-more advances the page and appends, and a refresh returns to page 1 and
 * replaces the list. A "report" string on the default EventBus, or needRefresh(), triggers a new
 * first-page load, and tapping a row opens the topic screen.
 */
package com.sytenex.app.ui.newwork.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.SPUtils;
import com.alnelix.bizbase.view.dialogfragment.MiniDialog;
import com.dy.vertiness.report.main.activity.ReportMainActivity;
import com.dy.vertiness.topic.main.activity.TopicMainActivity;
import com.sytenex.app.R;
import com.sytenex.app.manager.User.UserinfoSP;
import com.sytenex.app.ui.logincopy.model.GetAppListsResp;
import com.sytenex.app.ui.newwork.adapter.TopicItemAdapter2;
import com.sytenex.app.ui.newwork.listener.QueryMyselfReportListener;
import com.sytenex.app.ui.newwork.listener.QueryMyselfTopicListener;
import com.dy.vertiness.report.main.info.QueryMyselfTopicReq;
import com.sytenex.app.ui.newwork.model.QueryMyselfTopicResp;
import com.sytenex.app.ui.newwork.presenter.QueryMyselfTopicPresenter;
import com.alnelix.newhotspot.widget.MyLinearLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicListFragment extends BaseFragment implements QueryMyselfReportListener, QueryMyselfTopicListener, View.OnClickListener {
    public static final int pageSize = 6;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TopicItemAdapter2 reportItemAdapter;
    /**
     * Rows the adapter shows. A first-page success swaps in the response list and load-more
     * appends, so row positions stay aligned with clicks.
     */
    List<QueryMyselfTopicResp.DataBean.ListBean> mData = new ArrayList<>();
    private MiniDialog rotateDialog;
    private String baseUrl;
    private String tenantId;
    private int totalCount = 0;
    /**
     * 1-based page for the next request. It is raised before a load-more and lowered again if that
     * load fails.
     */
    private int currentPage = 1;
    /**
     * Tells the report callbacks whether to append and release the footer, or to replace the list.
     */
    private boolean isLoadMore = false;
    /**
     * Service base for the request path and for opening a row, set via setReportParam.
     */
    String reportParam = "";
    private boolean isVisible = false;
    private MyLinearLayoutManager linearLayoutManager;
    private RelativeLayout rlNoData;
    private QueryMyselfTopicPresenter queryMyselfTopicPresenter;

    /**
     * This constructor sets mActivity and the presenter up front. onCreate sets the presenter for
     * instances built without it.
     */
    public TopicListFragment(Activity mActivity) {
        this.mActivity = mActivity;
        queryMyselfTopicPresenter = new QueryMyselfTopicPresenter(this, this);
    }

    public TopicListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Instances built with the no-argument constructor get their presenter here, before
        // onCreateView can issue a request.
        if (queryMyselfTopicPresenter == null)
            queryMyselfTopicPresenter = new QueryMyselfTopicPresenter(this, this);
        // Paired with the unregister in onDestroy so the event subscriber lives as long as the
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        rlNoData = view.findViewById(R.id.rl_nodata);
        reportItemAdapter = new TopicItemAdapter2(mActivity, mData);
        linearLayoutManager = new MyLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(reportItemAdapter);
        baseUrl = SPUtils.getString(mActivity, "platUrl", "http://api.vendor.example:82/");
        tenantId = UserinfoSP.getInstance().getUserinfo().getAccountId();
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Moves to the next page before asking. queryMyselfReportLFailed moves back if the
                // request fails.
                ++currentPage;
                isLoadMore = true;
                requestNoticeInfo();

            }
        });
        // Pull-to-refresh is disabled, so only events, needRefresh and the load-more footer fetch
        // data.
        refreshLayout.setEnableRefresh(false);
        reportItemAdapter.setItemClickListener(new TopicItemAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped row's guid opens the topic screen with reportParam as its service
                // base. mData is the list the adapter was given, so positions match.
                TopicMainActivity.enterGuid(mActivity, reportParam, mData.get(position).getTopicGuid());
            }
        });
        // Fires the first request immediately, so setReportParam has to be called before the view
        // is created.
        refreshNoticeList();
        return view;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.g_recycler_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setReportParam(String reportParam) {
        this.reportParam = reportParam;
    }

    public void refreshNoticeList() {
        isLoadMore = false;
        currentPage = 1;
        mData.clear();
        if (reportItemAdapter != null)
            reportItemAdapter.setList(mData);
        rotateDialog = MiniDialog.build((AppCompatActivity) mActivity);
        // Built every time because the completion callback dismisses it, but shown only when the
        // page is visible.
        if (isVisible)
            rotateDialog.show();
        requestNoticeInfo();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Keeps isVisible in step with the pager so refreshNoticeList knows whether to show its
        // dialog.
        if (getUserVisibleHint())
            isVisible = true;
        else
            isVisible = false;
    }

    public void requestNoticeInfo() {
        QueryMyselfTopicReq reportReq = new QueryMyselfTopicReq();
        reportReq.setCurrentPage(currentPage);
        reportReq.setPageSize(pageSize);
        // Type 1 sent via queryMyselfReport, whose results come back in
        // queryMyselfReportCompleted.
        reportReq.setTopicType(1);
        reportReq.setQueryModel(1);
        // Requests reportParam plus "newscommand/", with the current account id and the "tenantid"
        // preference as the tenant.
        queryMyselfTopicPresenter.queryMyselfReport(reportParam + "newscommand/", UserinfoSP.getInstance().getUserinfo().getAccountId(), SPUtils.getString(mActivity, "tenantid", ""), reportReq);

    }

    @Override
    public void queryMyselfReportCompleted(int totalCount, QueryMyselfTopicResp queryMyselfReportResp) {
        // Assumes refreshNoticeList has already built rotateDialog, which the first load from
        // onCreateView ensures.
        rotateDialog.doDismiss();
        if (queryMyselfReportResp.isStatus()) {
            List<QueryMyselfTopicResp.DataBean.ListBean> list = null;
            if (queryMyselfReportResp.getData() != null && queryMyselfReportResp.getData().getList() != null && queryMyselfReportResp.getData().getList().size() > 0) {
                // Rows are used only when the callback's totalCount argument is 1. Any other value
                // shows the no-data view.
                if (totalCount == 1) {
                    list = queryMyselfReportResp.getData().getList();
                    if (!isLoadMore) {
                        Log.i("show", list.size() + "");
                        if (list == null || list.size() == 0) {
                            rlNoData.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);

                        } else {
                            refreshLayout.setVisibility(View.VISIBLE);
                            rlNoData.setVisibility(View.GONE);
                            // The first page takes over the response list, so later appends add to
                            // that list.
                            mData = list;
                        }
                    } else {
                        refreshLayout.finishLoadMore();
                        mData.addAll(list);
                    }
                    // Load-more is allowed while the server total exceeds the rows held. For
                    // example, a total of 8 gives 6 rows (on), then 8 (off).
                    if (queryMyselfReportResp.getData().getTotalCount() > mData.size()) {
                        refreshLayout.setEnableLoadMore(true);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    // Passes the current mData reference so the adapter and click handler share
                    // the same rows.
                    reportItemAdapter.setList(mData);
                } else {
                    // These branches reveal the no-data view without changing refreshLayout's
                    // visibility.
                    rlNoData.setVisibility(View.VISIBLE);
                }
            } else {
                rlNoData.setVisibility(View.VISIBLE);
            }
        } else {
            rlNoData.setVisibility(View.VISIBLE);
        }
        // Releases the footer spinner after any load-more response, whatever branch ran.
        if (isLoadMore) {
            refreshLayout.finishLoadMore();
        }

    }

    @Override
    public void queryMyselfReportLFailed() {
        if (rotateDialog != null)
            rotateDialog.doDismiss();
        if (isLoadMore) {
            // Undo the page advance so retrying asks for the same page. The rows already shown are
            // kept.
            --currentPage;
            refreshLayout.finishLoadMore();
            return;
        }
        // A failed first load hides the list and shows the no-data view.
        refreshLayout.setVisibility(View.GONE);
        rlNoData.setVisibility(View.VISIBLE);

    }

    @Override
    public void queryMyselfTopicCompleted(int totalCount, QueryMyselfTopicResp queryMyselfTopicResp) {

    }

    @Override
    public void queryMyselfTopicFailed() {

    }

    @Override
    public void needRefresh() {
        super.needRefresh();
        // Runs only once the view exists. It resets paging without clearing rows or showing a
        // dialog, and a successful reply replaces mData.
        if (refreshLayout != null) {
            currentPage = 1;
            isLoadMore = false;
            requestNoticeInfo();
        }
    }

    @Override
    public void enableScroll(boolean enable) {
        // Null until onCreateView, so calls made before then are ignored.
        if (null != linearLayoutManager) {
            linearLayoutManager.enableScrollVertical(enable);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void needRefresh(String event) {
        // Main-thread subscriber for any String on the default bus. Only "report" reloads from
        // page 1.
        if ("report".equals(event)) {
            refreshNoticeList();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // Only rl_try_new triggers an action; other ids fall through.
        switch (view.getId()) {
            case R.id.rl_try_new:
                gotoGridItem();
                break;
            default:
                break;
        }

    }

    public void gotoGridItem() {
        // Needs a signed-in user. Each app-list entry with module id "Report" opens the report
        // screen with its service URL, once per match.
        if (UserinfoSP.getInstance().getUserinfo() != null) {
            String userId = UserinfoSP.getInstance().getUserinfo().getAccountId();
            List<GetAppListsResp.ItemsBean> itemsBeans = UserinfoSP.getInstance().getAppList().getItems();
            String userName = "";
            try {
                userName = URLEncoder.encode(UserinfoSP.getInstance().getUserinfo().getName(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (GetAppListsResp.ItemsBean bizItem : itemsBeans) {
                if ("Report".equals(bizItem.getModuleId())) {
                    String reportParam = bizItem.getAppServiceUrl();
                    ReportMainActivity.enterTitleAndContent(mActivity, reportParam, "", "");
                }
            }
        }

    }
}
