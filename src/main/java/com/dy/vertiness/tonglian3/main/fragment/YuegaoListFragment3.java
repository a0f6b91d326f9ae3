/*
 * Shows a paged, pull-to-refresh list fetched through GetAppointmanuscriptByPageApi3, which
 * reports back to this fragment as its listener. onViewCreated wires the views and the refresh
 * layout, and autoRefresh then starts the first load. A refresh resets to page 1, checks the
 * "PID_TongL_browseyue" privilege (running TLInit3 first if it has not yet succeeded) and calls
 * initData, while load-more advances currentPage. Both callbacks update listBeans, the same list
 * the adapter holds, and end in notifyData; an UpdateYuegaoEvent3 posted on EventBus reloads the
 * list.
 */
package com.dy.vertiness.tonglian3.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.BizInfos;
import com.dy.vertiness.R;
import com.dy.vertiness.tonglian3.main.activity.TonglianMainActivity3;
import com.dy.vertiness.tonglian3.main.adapter.YuegaoListAdapter3;
import com.dy.vertiness.tonglian3.main.api.GetAppointmanuscriptByPageApi3;
import com.dy.vertiness.tonglian3.main.event.UpdateYuegaoEvent3;
import com.dy.vertiness.tonglian3.main.info.GetAppointmanuscriptByPageInfo3;
import com.dy.vertiness.tonglian3.main.info.GetManuscriptByPageReq3;
import com.dy.vertiness.tonglian3.main.listener.GetAppointmanuscriptByPageListener3;
import com.dy.vertiness.tonglian3.ui.create.activity.ReplyCreatActivity3;
import com.dy.vertiness.tonglian3.ui.detail.activity.YuegaoDetailActivity3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;
import com.dy.vertiness.tonglian3.util.TLInit3;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通联约稿列表
 */

public class YuegaoListFragment3 extends BaseFragment implements GetAppointmanuscriptByPageListener3 {


    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    LinearLayout nodata;
    TextView tv_no;


    GetAppointmanuscriptByPageApi3 getAppointmanuscriptByPageApi;

    /**
     * Cast from mActivity in onViewCreated; initData reads the search and filter strings from it,
     * so the cast throws if the host is any other activity.
     */
    TonglianMainActivity3 activity;

    /**
     * True from the start of a refresh until notifyData; it makes the success callback clear old
     * rows and stops the failure callback from rolling back currentPage.
     */
    boolean isRefresh;

    /**
     * currentPage starts at 1 on every refresh; totalPage comes from the last non-empty response
     * and is the bound for load-more.
     */
    int currentPage;
    int totalPage;

    private YuegaoListAdapter3 mainAdapter;
    private List<GetAppointmanuscriptByPageInfo3.DataBean.ListBean> listBeans = new ArrayList<>();

    /**
     * Stays null when the "camStatus" argument is missing or not a number, and is then passed to
     * the request as null.
     */
    Integer camStatus;

    boolean isRecycler;//回收站

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, before the view exists, and removed in onDestroy; the
        // isRegistered checks keep it from registering or unregistering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (TonglianMainActivity3) mActivity;
        if (getArguments() != null) {
            String str = getArguments().getString("camStatus", "");
            try {
                camStatus = Integer.parseInt(str);
            } catch (Exception e) {
                // no valid status given: leave camStatus unset
            }
            isRecycler = getArguments().getBoolean("isRecycler", false);
        }

        refreshLayout = view.findViewById(R.id.refresh);
        recyclerView = view.findViewById(R.id.srv);
        nodata = view.findViewById(R.id.nodata);
        tv_no = view.findViewById(R.id.tv_no);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mainAdapter = new YuegaoListAdapter3(mActivity, listBeans);
        recyclerView.setAdapter(mainAdapter);

        mainAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<GetAppointmanuscriptByPageInfo3.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View itemView, GetAppointmanuscriptByPageInfo3.DataBean.ListBean data, int position) {
                startActivity(new Intent(mActivity, YuegaoDetailActivity3.class)
                        .putExtra("camId", data.getCamId()));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View itemView, GetAppointmanuscriptByPageInfo3.DataBean.ListBean data, int position) {
                return false;
            }
        });

        mainAdapter.setOnReplyListener(new YuegaoListAdapter3.OnReplyListener() {
            @Override
            public void onReply(GetAppointmanuscriptByPageInfo3.DataBean.ListBean data) {
                // The reply action sends the row's camGuid under "CamGuid", while a row tap sends
                // camId under "camId" to the detail screen.
                startActivity(new Intent(mActivity, ReplyCreatActivity3.class)
                        .putExtra("CamGuid", data.getCamGuid()));
            }
        });

        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));

        getAppointmanuscriptByPageApi = new GetAppointmanuscriptByPageApi3(this);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting no-more-data and re-enabling load-more undoes
                // finishLoadMoreWithNoMoreData and the disable that notifyData applies to an empty
                // list.
                isRefresh = true;
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                refreshLayout.setEnableLoadMore(true);

                // The privilege list is checked directly only once TLDataUtil3 reports init done;
                // otherwise TLInit3 runs first and the same check follows in initSuccess.
                if (TLDataUtil3.isInit()) {
                    if (TLDataUtil3.getPrivilegeList().contains("PID_TongL_browseyue")) {
                        initData();
                    } else {
                        // No request is made without the privilege; notifyData still runs so the
                        // refresh animation ends.
                        tv_no.setText("暂无浏览约稿权限");
                        notifyData();
                    }
                } else {
                    new TLInit3(new TLInit3.GetTLInitListener() {
                        @Override
                        public void initSuccess() {
                            TLDataUtil3.setInit(true);
                            if (TLDataUtil3.getPrivilegeList().contains("PID_TongL_browseyue")) {
                                initData();
                            } else {
                                tv_no.setText("暂无浏览约稿权限");
                                notifyData();
                            }
                        }

                        @Override
                        public void initFail(String msg) {
                            notifyData();
                        }
                    }).init();
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and page 3 already loaded, currentPage is 3, so the
                // footer shows no more data and page 4 is never requested.
                if (currentPage >= totalPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                // Raised before the request; a failed load lowers it again so the same page is
                // retried.
                currentPage++;
                initData();
            }
        });

        refreshLayout.autoRefresh();
    }

    /**
     * Builds the request from currentPage and the host's filters, with page size "10" and pageType
     * 0; the recycle-bin branch sends only the paging values.
     */
    private void initData() {
        if (isRecycler) {
            GetManuscriptByPageReq3 req = new GetManuscriptByPageReq3();
            req.setCurrentPage(currentPage);
            req.setPageSize("10");
            req.setPageType(0);

            getAppointmanuscriptByPageApi.getAppointmentRecycleBin(req);
        } else {
            GetManuscriptByPageReq3 req = new GetManuscriptByPageReq3();
            req.setCurrentPage(currentPage);
            req.setPageSize("10");
            req.setPageType(0);
            req.setCamStatus(camStatus);

            if (!TextUtils.isEmpty(activity.ySearchWord)) {
                req.setCamCreateUserName(activity.ySearchWord);
            }

            if (!TextUtils.isEmpty(activity.yStartStr) && !TextUtils.isEmpty(activity.yEndStr)) {
                req.setStartDate(activity.yStartStr);
                req.setEndDate(activity.yEndStr);
            }

            if (!TextUtils.isEmpty(activity.yYQStr)) {
                // Maps the type label to a code: 文字 1, 图片 2, 视频 3, anything else null. The
                // Integer.valueOf operands keep the whole expression boxed, so a null result
                // reaches the setter without an unboxing NullPointerException.
                req.setCamFileType(TextUtils.equals("文字", activity.yYQStr) ? Integer.valueOf(1) :
                        TextUtils.equals("图片", activity.yYQStr) ? Integer.valueOf(2) :
                                TextUtils.equals("视频", activity.yYQStr) ? 3 : null);
            }

            if (!TextUtils.isEmpty(activity.yZTStr)) {
                // 我回复的 filters by the current user as replier; 我发布的 sets camCreateUserName to the
                // current user, replacing any search word set above.
                if (TextUtils.equals("我回复的", activity.yZTStr)) {
                    req.setReplyName(BizInfos.getUserName());
                } else if (TextUtils.equals("我发布的", activity.yZTStr)) {
                    req.setCamCreateUserName(BizInfos.getUserName());
                }
            }

            getAppointmanuscriptByPageApi.getAppointmanuscriptByPage(req);
        }
    }

    @Override
    public void getAppointmanuscriptByPageSuccess(GetAppointmanuscriptByPageInfo3 data) {
        // Rows and totalPage change only when the page has at least one item, so a null or empty
        // response leaves totalPage as it was and, on a refresh, an empty list.
        if (isRefresh) {
            listBeans.clear();
        }
        if (data != null && data.getData() != null) {
            if (data.getData().getList() != null && data.getData().getList().size() != 0) {
                totalPage = data.getData().getTotalPage();
                listBeans.addAll(data.getData().getList());
            }
        }
        notifyData();
    }

    @Override
    public void getAppointmanuscriptByPageFail() {
        // Only a load-more rolls back its page; a refresh stays at page 1. Example: a failed load
        // of page 4 returns currentPage to 3.
        if (!isRefresh) {
            currentPage--;
        }
        notifyData();
    }

    /**
     * Shared end of every load path: shows the list or the empty view, turns off load-more when
     * there are no rows, hands the list to the adapter, clears isRefresh and stops both
     * animations.
     */
    private void notifyData() {
        if (listBeans.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refreshLayout.setEnableLoadMore(false);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        mainAdapter.setDatas(listBeans);

        isRefresh = false;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateYuegaoEvent3 updateYuegaoEvent) {
        // The event can arrive after onCreate but before onViewCreated, when refreshLayout is
        // still null.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }
}
