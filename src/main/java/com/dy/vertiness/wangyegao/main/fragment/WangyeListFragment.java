/*
 * Shows one paged list of manuscripts from the server, in one of three modes chosen by fragment
 * arguments: censor tasks, recycle bin, or the normal list filtered by resourceType and
 * mainStatus. A pull-to-refresh resets to page 1 and runs WangyeInit once if it has not already
 * been done. It then checks the privilege list, and if the check passes refreshData builds the
 * request; load-more moves to the next page. WangyeListApi answers through the WangyeListListener
 * callbacks, which merge the page into items and call notifyData to update the views and end the
 * refresh and load animations. Search text and column filters are read from public fields of the
 * host WangyeMainActivity on every request.
 */
package com.dy.vertiness.wangyegao.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.wangyegao.main.activity.WangyeMainActivity;
import com.dy.vertiness.wangyegao.main.adapter.WangyeListAdapter;
import com.dy.vertiness.wangyegao.main.api.WangyeListApi;
import com.dy.vertiness.wangyegao.main.info.WangyeListInfo;
import com.dy.vertiness.wangyegao.main.listener.WangyeListListener;
import com.dy.vertiness.wangyegao.ui.modify.activity.WangyeModifyActivity;
import com.dy.vertiness.wangyegao.util.WangyeDataUtil;
import com.dy.vertiness.wangyegao.util.WangyeInit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 稿件列表
 */
public class WangyeListFragment extends BaseFragment implements WangyeListListener {
    /**
     * Set from the server's totalPage and compared with current on load-more; stays 0 until a
     * non-empty page arrives.
     */
    private int total;//总页数
    /**
     * One-based page number sent as currentPage; reset to 1 on each refresh.
     */
    private int current;//当前页
    WangyeListApi listApi;
    SwipeRecyclerView srv;
    LinearLayout nodata;
    SmartRefreshLayout refresh;
    private ArrayList<WangyeListInfo.DataBean.ListBean> items = new ArrayList<>();
    WangyeListAdapter adapter;
    WangyeMainActivity activity;
    /**
     * When both flags are true, refreshData takes the censor branch and ignores isRecycle.
     */
    private boolean isCensor;
    private boolean isRecycle;
    /**
     * True while a refresh is in flight, so the next response replaces items instead of appending;
     * cleared in notifyData and initFail.
     */
    private boolean isRefresh;
    private String clbCensorState = "";
    private String mainStatus;//稿件状态
    /**
     * The value "2" selects the activity's allSearch/allColunm filters; any other value uses
     * mySearch/myColumn.
     */
    private String resourceType;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (WangyeMainActivity) mActivity;
        // The fragment is its own listener, so every request ends in getWangyeSuccess or
        // getWangyeListFail.
        listApi = new WangyeListApi(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //读取列表类型参数
        if (getArguments() != null) {
            // Arguments are read before the adapter is built because isCensor is passed to its
            // constructor.
            mainStatus = getArguments().getString("mainStatus", "");
            resourceType = getArguments().getString("resourceType", "");
            clbCensorState = getArguments().getString("clbCensorState", "");
            isCensor = getArguments().getBoolean("isCensor", false);
            isRecycle = getArguments().getBoolean("isRecycle", false);
        }

        srv = (SwipeRecyclerView) view.findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new WangyeListAdapter(activity, items, isCensor);
        srv.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<WangyeListInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, WangyeListInfo.DataBean.ListBean data, int postion) {
                // Server items open the edit screen by mainGuid under "guid", unlike drafts, which
                // pass "draftid".
                startActivity(new Intent(mActivity, WangyeModifyActivity.class)
                        .putExtra("guid", data.getMainGuid()));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, WangyeListInfo.DataBean.ListBean data, int postion) {
                return false;
            }
        });
        nodata = (LinearLayout) view.findViewById(R.id.nodata);
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(activity));
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // For example, with total 3 and current 3 the footer shows no more data; with
                // current 2, current becomes 3 and that page is requested. With total still 0,
                // current 1 already counts as the last page.
                if (current >= total) {
                    refreshlayout.finishLoadMoreWithNoMoreData();
                } else {
                    current++;
                    refreshData();
                }
            }

            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Load-more is turned back on here because notifyData turns it off for an empty
                // list and finishLoadMoreWithNoMoreData marks the end.
                current = 1;
                isRefresh = true;
                refreshlayout.setEnableLoadMore(true);
                refreshlayout.setNoMoreData(false);

                // Once WangyeDataUtil is marked initialized, later refreshes skip the WangyeInit
                // round trip.
                if (WangyeDataUtil.isInit()) {
                    // If the privilege list contains this ID, no request is sent; a dialog is
                    // shown and its OK button finishes the host activity.
                    if (WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_FINALCENSOR")) {
                        MessageDialog.show(activity, "提示", "用户无权在APP端进行操作", "确定").setOkButton(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                mActivity.finish();
                                return false;
                            }
                        }).setButtonOrientation(LinearLayout.HORIZONTAL);
                    } else {
                        refreshData();
                    }
                } else {
                    // On the first refresh, init data is loaded first, then the same privilege
                    // check runs inside initSuccess.
                    new WangyeInit(new WangyeInit.GetWangyeInitListener() {
                        @Override
                        public void initSuccess() {
                            WangyeDataUtil.setInit(true);
                            if (WangyeDataUtil.getPrivilegeList().contains("PID_CMEDIT_FINALCENSOR")) {
                                MessageDialog.show(activity, "提示", "用户无权在APP端进行操作", "确定").setOkButton(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                                        mActivity.finish();
                                        return false;
                                    }
                                }).setButtonOrientation(LinearLayout.HORIZONTAL);
                            } else {
                                refreshData();
                            }
                        }

                        @Override
                        public void initFail(String mess) {
                            // On init failure the header stops and the empty view shows, but items
                            // is left as it was.
                            isRefresh = false;
                            refreshlayout.finishRefresh();
                            srv.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    }).init();
                }
            }
        });

        // autoRefresh fires onRefresh, so loading starts as soon as the view is created.
        refresh.autoRefresh();

    }

    /**
     * Builds the request map for the current mode and page and sends it. Every mode asks for 15
     * rows sorted by main_create_time descending, with mainType 0 and serviceStatus "phone".
     */
    private void refreshData() {
        if (isCensor) {
            Map<String, Object> map = new HashMap<>();
            map.put("currentPage", current);
            map.put("pageSize", 15);
            map.put("sortField", "main_create_time");
            map.put("sortDirection", "desc");
            map.put("userColumnIds", WangyeDataUtil.getColumnJson());//拥有的栏目ID
            map.put("mainType", 0);
            map.put("serviceStatus", "phone");
            // A null search text from the activity is sent as an empty string.
            map.put("mainHeader", activity.auditSearch == null ? "" : activity.auditSearch);

            // The chosen column name is turned into its ID by scanning the user's columns. An
            // empty name or "全部" sends an empty columnId, and a name that matches no column leaves
            // columnId out of the map.
            if (!TextUtils.isEmpty(activity.auditColumn) && !TextUtils.equals("全部", activity.auditColumn) && WangyeDataUtil.getUserColumn() != null && WangyeDataUtil.getUserColumn().size() != 0) {
                for (MoldInfo userColumnBean : WangyeDataUtil.getUserColumn()) {
                    if (TextUtils.equals(userColumnBean.getName(), activity.auditColumn)) {
                        map.put("columnId", userColumnBean.getId());
                        break;
                    }
                }
            } else {
                map.put("columnId", "");//栏目ID
            }
            map.put("dateranges", "");//创建时间区间
            map.put("clbCensorState", clbCensorState);
            listApi.getCensorTaskManuscriptByPage(map);
        } else if (isRecycle) {
            Map<String, Object> map = new HashMap<>();
            map.put("currentPage", current);
            map.put("pageSize", 15);
            map.put("sortField", "main_create_time");
            map.put("sortDirection", "desc");
            // Recycle mode sends a fixed resourceType of 1 and mainIsDeleted 0, with no search
            // text or column filter; the normal list sends mainIsDeleted 1.
            map.put("resourceType", 1);
            map.put("mainIsDeleted", 0);
            map.put("userColumnIds", WangyeDataUtil.getColumnJson());//拥有的栏目ID
            map.put("mainHeader", "");
            map.put("mainType", 0);
            map.put("columnId", "");//栏目ID
            map.put("dateranges", "");//创建时间区间
            map.put("mainStatus", "");
            map.put("serviceStatus", "phone");
            listApi.getRecycleManuscriptByPage(map);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("currentPage", current);
            map.put("pageSize", 15);
            map.put("sortField", "main_create_time");
            map.put("sortDirection", "desc");
            map.put("resourceType", resourceType);
            map.put("mainIsDeleted", 1);
            map.put("userColumnIds", WangyeDataUtil.getColumnJson());//拥有的栏目ID
            map.put("mainType", 0);
            map.put("serviceStatus", "phone");
            // A resourceType of "2" takes its search and column from the activity's all* fields;
            // anything else uses the my* fields.
            if (TextUtils.equals("2", resourceType)) {
                map.put("mainHeader", activity.allSearch == null ? "" : activity.allSearch);
                if (!TextUtils.isEmpty(activity.allColunm) && !TextUtils.equals("全部", activity.allColunm) && WangyeDataUtil.getUserColumn() != null && WangyeDataUtil.getUserColumn().size() != 0) {
                    for (MoldInfo userColumnBean : WangyeDataUtil.getUserColumn()) {
                        if (TextUtils.equals(userColumnBean.getName(), activity.allColunm)) {
                            map.put("columnId", userColumnBean.getId());
                            break;
                        }
                    }
                } else {
                    map.put("columnId", "");//栏目ID
                }
            } else {
                map.put("mainHeader", activity.mySearch == null ? "" : activity.mySearch);
                if (!TextUtils.isEmpty(activity.myColumn) && !TextUtils.equals("全部", activity.myColumn) && WangyeDataUtil.getUserColumn() != null && WangyeDataUtil.getUserColumn().size() != 0) {
                    for (MoldInfo userColumnBean : WangyeDataUtil.getUserColumn()) {
                        if (TextUtils.equals(userColumnBean.getName(), activity.myColumn)) {
                            map.put("columnId", userColumnBean.getId());
                            break;
                        }
                    }
                } else {
                    map.put("columnId", "");//栏目ID
                }
            }

            map.put("dateranges", "");//创建时间区间
            map.put("mainStatus", mainStatus);
            map.put("mainIsOriginal", "");
            listApi.getWangyeList(map);
        }

    }

    @Override
    public void getWangyeSuccess(WangyeListInfo info) {
        // A refresh drops the old rows, while a load-more response is appended to them.
        if (isRefresh) {
            items.clear();
        }
        // A null or empty page adds nothing and leaves total as it was.
        if (info != null && info.getData() != null && info.getData().getList() != null
                && info.getData().getList().size() != 0) {
            total = info.getData().getTotalPage();
            items.addAll(info.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getWangyeListFail() {
        // A failed load-more rolls current back, so the next load-more asks for the same page
        // again; after a failed refresh current stays at 1.
        if (!isRefresh) {
            current--;
        }
        notifyData();
    }

    /**
     * 刷新数据
     */
    private void notifyData() {
        // An empty list also disables load-more until the next refresh turns it on again.
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        }
        adapter.setDatas(items);
        // Cleared before finishing so that later responses append rather than replace.
        isRefresh = false;
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }


    @Override
    public void onDestroy() {
        // Unregistering here balances the registration in onViewCreated, so no events reach a
        // destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * 收到更新事件后重新刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent bean) {
        // refresh is null before onViewCreated, so early events are dropped.
        if (refresh != null) {
            refresh.autoRefresh();
        }
    }
}
