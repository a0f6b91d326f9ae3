/*
 * Shows one paged, pull-to-refresh list of manuscripts and picks one of three request kinds from
 * its arguments: censor, recycle, or an ordinary list filtered by mainStatus and resourceType. A
 * pull or autoRefresh resets to page 1. If DouyinDataUtil reports no init yet, it runs DouyinInit
 * before refresh() builds the request, and load-more advances currentPage. DouYinManuscriptListApi
 * answers through getManuscriptSuccess or getManusciptFail. Both end in notifyData, which swaps
 * the list and empty views and closes the refresh and load-more states. items is the one list
 * handed to the adapter, and isRefresh decides whether a reply replaces it or is appended to it.
 */
package com.dy.vertiness.douyingao.mian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.douyingao.mian.activity.DouyinMainActivity;
import com.dy.vertiness.douyingao.mian.adapter.DouyinMaunscriptListAdapter;
import com.dy.vertiness.douyingao.mian.api.DouYinManuscriptListApi;
import com.dy.vertiness.douyingao.mian.info.DouYinManuscriptByPageInfo;
import com.dy.vertiness.douyingao.mian.listener.DouyinManuscriptListListener;
import com.dy.vertiness.douyingao.ui.detail.activity.DouyinDetailActivity;
import com.dy.vertiness.douyingao.util.DouyinDataUtil;
import com.dy.vertiness.douyingao.util.DouyinInit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DouYinManuscriptListFragment extends BaseFragment implements DouyinManuscriptListListener {

    SmartRefreshLayout refresh;
    SwipeRecyclerView srv;
    LinearLayout nodata;

    /**
     * Backing list shared with the adapter: it is passed to the constructor and again to setDatas,
     * cleared on refresh replies and appended to on load-more replies.
     */
    List<DouYinManuscriptByPageInfo.DataBean.ListBean> items = new ArrayList<>();
    /**
     * Read from the arguments once in onViewCreated; when there are no arguments both stay null.
     */
    private String mMainStatus, mResourceType;
    private DouyinMaunscriptListAdapter mMaunscriptListAdapter;
    private DouYinManuscriptListApi mManuscriptListApi;

    /**
     * True from a pull refresh until notifyData runs; it makes getManuscriptSuccess clear items
     * first and stops getManusciptFail from stepping the page back.
     */
    boolean isRefresh;
    private boolean isRecycle;
    private String mClbCensorState;
    private boolean isCensor;
    /**
     * 1-based page of the last request; totalPage comes from the last non-empty reply and bounds
     * load-more.
     */
    int currentPage;
    int totalPage;
    /**
     * Host activity, read in refresh() for the search text and selected column of each list kind.
     */
    DouyinMainActivity mDouyinMainActivity;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must be hosted by DouyinMainActivity; any other host makes this cast throw
        // ClassCastException.
        mDouyinMainActivity = (DouyinMainActivity) mActivity;

        // The isRegistered guard keeps a second onViewCreated on the same instance from
        // registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            mMainStatus = getArguments().getString("mainStatus");
            mResourceType = getArguments().getString("resourceType");
            isRecycle = getArguments().getBoolean("isRecycle", false);
            isCensor = getArguments().getBoolean("isCensor", false);
            mClbCensorState = getArguments().getString("clbCensorState");
        }

        mManuscriptListApi = new DouYinManuscriptListApi(this);

        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(mActivity));
        refresh.setHeaderInsetStart(-2);

        srv = (SwipeRecyclerView) view.findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(mActivity));

        // isCensor wins over isRecycle, matching the branch order in refresh(); with neither flag
        // the plain list type is used.
        mMaunscriptListAdapter = new DouyinMaunscriptListAdapter(mActivity, items, isCensor ? DouyinMaunscriptListAdapter.TYPE.CENSOR :
                isRecycle ? DouyinMaunscriptListAdapter.TYPE.RECYCLE : DouyinMaunscriptListAdapter.TYPE.LIST);
        srv.setAdapter(mMaunscriptListAdapter);

        mMaunscriptListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<DouYinManuscriptByPageInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, DouYinManuscriptByPageInfo.DataBean.ListBean data, int position) {
                // Opens the detail screen for the tapped item, passing its main guid as the "guid"
                // extra.
                startActivity(new Intent(mActivity, DouyinDetailActivity.class).putExtra("guid", data.getMainGuid()));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, DouYinManuscriptByPageInfo.DataBean.ListBean data, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        // nodata must be found before autoRefresh below, because the init failure path and
        // notifyData toggle its visibility.
        nodata = (LinearLayout) view.findViewById(R.id.nodata);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Clearing the no-more-data flag lets load-more run again after an earlier last
                // page was reached.
                refreshLayout.setNoMoreData(false);
                isRefresh = true;
                currentPage = 1;

                // Requests wait for DouyinInit while DouyinDataUtil is not marked initialised; the
                // flag is set on success, so later refreshes skip init.
                if (DouyinDataUtil.isInit())
                    refresh();
                else
                    new DouyinInit(new DouyinInit.GetDouyinInitListener() {
                        @Override
                        public void initSuccess() {
                            DouyinDataUtil.setInit(true);
                            refresh();
                        }

                        @Override
                        public void initFail(String msg) {
                            // On init failure no request is sent and notifyData never runs, so
                            // this ends the refresh state itself and shows the empty view.
                            isRefresh = false;
                            refreshLayout.finishRefresh();
                            srv.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    }).init();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with totalPage 3 and currentPage 3 the footer reports no more data and
                // nothing is sent; at page 2 it advances to 3 and loads.
                if (currentPage >= totalPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    currentPage++;
                    refresh();
                }
            }
        });
        // Triggers onRefresh, which performs the first load of page 1.
        refresh.autoRefresh();
    }

    //获取子集数据
    private void refresh() {
        // Each call sends one request for currentPage with 10 rows sorted by main_create_time
        // descending; the branches differ in their other keys and in which api method they call.
        if (isCensor) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("currentPage", currentPage);
            params.put("pageSize", 10);
            params.put("sortField", "main_create_time");
            params.put("sortDirection", "desc");
            params.put("userColumnIds", DouyinDataUtil.getColumnJson());//栏目的id
            params.put("mainHeader", mDouyinMainActivity.auditSearch == null ? "" : mDouyinMainActivity.auditSearch);//标题搜索
            // Column filter: an empty or "全部" selection, or no user columns, sends an empty
            // columnId. Otherwise the first MoldInfo whose name equals the selection supplies its
            // id, and when none matches no columnId key is put.
            if (TextUtils.isEmpty(mDouyinMainActivity.auditColumn) || TextUtils.equals("全部", mDouyinMainActivity.auditColumn) || DouyinDataUtil.getUserColumn() == null || DouyinDataUtil.getUserColumn().size() == 0) {
                params.put("columnId", "");
            } else {
                for (MoldInfo info : DouyinDataUtil.getUserColumn()) {
                    if (TextUtils.equals(info.getName(), mDouyinMainActivity.auditColumn)) {
                        params.put("columnId", info.getId());
                        break;
                    }
                }
            }
            params.put("dateranges", "");
            params.put("mainType", 5);
            params.put("clbCensorState", mClbCensorState);
            mManuscriptListApi.getCensorManuscript(params);
        } else if (isRecycle) {
            // Recycle requests use only fixed values besides the page and column ids and read
            // nothing from the host activity.
            HashMap<String, Object> params = new HashMap<>();
            params.put("currentPage", currentPage);
            params.put("pageSize", 10);
            params.put("sortField", "main_create_time");
            params.put("sortDirection", "desc");
            params.put("resourceType", 1);
            params.put("mainIsDeleted", 0);
            params.put("userColumnIds", DouyinDataUtil.getColumnJson());//栏目的id
            params.put("mainHeader", "");
            params.put("mainStatus", "");
            params.put("columnId", "");
            params.put("dateranges", "");
            params.put("mainType", 5);
            params.put("serviceStatus", "phone");
            mManuscriptListApi.getRecycleManuscript(params);
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("currentPage", currentPage);
            params.put("pageSize", 10);
            params.put("sortField", "main_create_time");
            params.put("sortDirection", "desc");
            params.put("resourceType", mResourceType);
            params.put("mainIsDeleted", 1);
            params.put("serviceStatus", "phone");
            params.put("userColumnIds", DouyinDataUtil.getColumnJson());//栏目的id
            // resourceType "2" reads the activity's all* search and column fields and any other
            // value reads the my* fields; both use the same column lookup as the censor branch.
            if (TextUtils.equals("2", mResourceType)) {//部门稿件
                params.put("mainHeader", mDouyinMainActivity.allSearch == null ? "" : mDouyinMainActivity.allSearch);//标题搜索
                if (TextUtils.isEmpty(mDouyinMainActivity.allColunm) || TextUtils.equals("全部", mDouyinMainActivity.allColunm) || DouyinDataUtil.getUserColumn() == null || DouyinDataUtil.getUserColumn().size() == 0) {
                    params.put("columnId", "");
                } else {
                    for (MoldInfo info : DouyinDataUtil.getUserColumn()) {
                        if (TextUtils.equals(info.getName(), mDouyinMainActivity.allColunm)) {
                            params.put("columnId", info.getId());
                            break;
                        }
                    }
                }
            } else {
                params.put("mainHeader", mDouyinMainActivity.mySearch == null ? "" : mDouyinMainActivity.mySearch);//标题搜索
                if (TextUtils.isEmpty(mDouyinMainActivity.myColumn) || TextUtils.equals("全部", mDouyinMainActivity.myColumn) || DouyinDataUtil.getUserColumn() == null || DouyinDataUtil.getUserColumn().size() == 0) {
                    params.put("columnId", "");
                } else {
                    for (MoldInfo info : DouyinDataUtil.getUserColumn()) {
                        if (TextUtils.equals(info.getName(), mDouyinMainActivity.myColumn)) {
                            params.put("columnId", info.getId());
                            break;
                        }
                    }
                }
            }
            params.put("mainStatus", mMainStatus);
            params.put("dateranges", "");
            params.put("mainIsOriginal", "");
            params.put("mainType", 5);
            mManuscriptListApi.getManuscriptByPage(params);
        }
    }

    @Override
    public void getManuscriptSuccess(DouYinManuscriptByPageInfo info) {
        // Items are replaced only on a refresh reply; a load-more reply appends to what is shown.
        if (isRefresh)
            items.clear();
        // An empty or missing list leaves totalPage unchanged, so the previous page count still
        // bounds load-more.
        if (info != null && info.getData() != null && info.getData().getList() != null && info.getData().getList().size() != 0) {
            totalPage = info.getData().getTotalPage();
            items.addAll(info.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getManusciptFail(String msg) {
        // Undoes the increment from onLoadMore so the same page is asked for again: a failed
        // request for page 3 sets currentPage back to 2, and the next load-more retries page 3.
        if (!isRefresh && currentPage > 1)
            currentPage--;
        notifyData();
    }

    private void notifyData() {
        // Load-more is disabled while the list is empty, so the footer only works once there are
        // rows.
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            refresh.setEnableLoadMore(true);
        }
        mMaunscriptListAdapter.setDatas(items);
        // Following replies are appended until onRefresh sets the flag again.
        isRefresh = false;
        // Both finish calls run regardless of which kind of load was in progress, ending the
        // header or footer state.
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onViewCreated; without it the bus would keep delivering
        // events to a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent event) {
        if (refresh != null)
            refresh.autoRefresh();
    }
}
