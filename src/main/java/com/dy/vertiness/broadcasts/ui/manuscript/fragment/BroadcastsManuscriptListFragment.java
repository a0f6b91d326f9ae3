/*
 * Shows one tab of broadcast manuscripts as a pull-to-refresh list that loads more pages as the
 * user scrolls. Fragment arguments choose one of three modes: censor, recycle bin or normal list.
 * refresh() builds the matching request, and GetBroadcastsManuscriptByPageApi calls back into the
 * success and fail methods. Both of those end in notifyData, which swaps between the list and the
 * empty view and stops the spinners. currentPage, totalPage and isRefresh are shared between the
 * refresh listener and those callbacks. The normal-list filters are read from the host
 * BroadcastsMainActivity at the moment each request is built, and an UpdataVertEvent on the
 * default EventBus reloads from page 1.
 */
package com.dy.vertiness.broadcasts.ui.manuscript.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.broadcasts.main.activity.BroadcastsMainActivity;
import com.dy.vertiness.broadcasts.ui.manuscript.adapter.GetBroadcastsManuscriptByPageAdapter;
import com.dy.vertiness.broadcasts.ui.manuscript.api.GetBroadcastsManuscriptByPageApi;
import com.dy.vertiness.broadcasts.ui.manuscript.info.BroadcastsCensorManuscriptReq;
import com.dy.vertiness.broadcasts.ui.manuscript.info.BroadcastsManuscriptListInfo;
import com.dy.vertiness.broadcasts.ui.manuscript.info.BroadcastsManuscriptListReq;
import com.dy.vertiness.broadcasts.ui.manuscript.listener.GetBroadcastsManuscriptByPageLinstener;
import com.dy.vertiness.broadcasts.ui.modify.activity.BroadcastsModifyActivity;
import com.dy.vertiness.broadcasts.util.BroadcastsDataUtil;
import com.dy.vertiness.broadcasts.util.BroadcastsInit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 广播稿件列表页
 */

@SuppressWarnings("ALL")
public class BroadcastsManuscriptListFragment extends BaseFragment implements GetBroadcastsManuscriptByPageLinstener {
    /**
     * Sent only in normal and recycle requests; the censor request ignores it.
     */
    String tvTextState;//用来传给tab参数进行查询列表
    String resourceType;
    /**
     * Only read when isCensor is true.
     */
    String clbCensorState;
    boolean isRecycle;
    /**
     * isCensor wins over isRecycle, both for the adapter type and in refresh(), so censor mode
     * with both flags set never sends a recycle request.
     */
    boolean isCensor;
    GetBroadcastsManuscriptByPageAdapter itemAdapter;
    /**
     * The same list is passed to the adapter and handed back through setDatas; rows are only
     * cleared when a refresh succeeds.
     */
    List<BroadcastsManuscriptListInfo.DataBean.ListBean> items = new ArrayList<>();
    SmartRefreshLayout refresh;
    SwipeRecyclerView srv;
    GetBroadcastsManuscriptByPageApi getNewsManuscriptByPageApi;
    /**
     * currentPage starts at 1 on each refresh. totalPage is only updated by a non-empty response,
     * so it keeps its last value, or 0 before any rows arrive.
     */
    int currentPage, totalPage;
    /**
     * Tells the next success whether to replace the rows or append to them; notifyData resets it.
     */
    boolean isRefresh;
    LinearLayout nodata;
    BroadcastsMainActivity activity;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a BroadcastsMainActivity or this cast throws; refresh() later reads the
        // filter fields through it.
        activity = (BroadcastsMainActivity) mActivity;
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // view creation safe.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
        // Missing arguments fall back to empty strings and false, which selects the normal list
        // mode.
        if (getArguments() != null) {
            tvTextState = getArguments().getString("tvTextState", "");
            resourceType = getArguments().getString("resourceType", "");
            isRecycle = getArguments().getBoolean("isRecycle", false);
            isCensor = getArguments().getBoolean("isCensor", false);
            clbCensorState = getArguments().getString("clbCensorState", "");
        }
        getNewsManuscriptByPageApi = new GetBroadcastsManuscriptByPageApi(this);
        refresh = (SmartRefreshLayout) view.findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(mActivity));
        srv = (SwipeRecyclerView) view.findViewById(R.id.srv);
        srv.setLayoutManager(new LinearLayoutManager(mActivity));
        // For example, isCensor false and isRecycle true gives TYPE.RECYCLE; both false gives
        // TYPE.LIST.
        itemAdapter = new GetBroadcastsManuscriptByPageAdapter(mActivity, items,
                isCensor ? GetBroadcastsManuscriptByPageAdapter.TYPE.CENSOR :
                        isRecycle ? GetBroadcastsManuscriptByPageAdapter.TYPE.RECYCLE : GetBroadcastsManuscriptByPageAdapter.TYPE.LIST);
        itemAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<BroadcastsManuscriptListInfo.DataBean.ListBean>() {
            @Override
            public void onItemClick(ViewGroup viewGroup, View v, BroadcastsManuscriptListInfo.DataBean.ListBean listBean, int pos) {
                // Only the item's main guid is passed; the edit screen works from that.
                startActivity(new Intent(mActivity, BroadcastsModifyActivity.class).putExtra("guid", listBean.getMainGuid()));
            }

            @Override
            public boolean onItemLongClick(ViewGroup viewGroup, View v, BroadcastsManuscriptListInfo.DataBean.ListBean newsPushTaskList, int pos) {
                return false;
            }
        });
        srv.setAdapter(itemAdapter);
        nodata = (LinearLayout) view.findViewById(R.id.nodata);
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, with totalPage 3 and currentPage 3 the footer shows no more data
                // and no request is sent.
                if (currentPage >= totalPage) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                currentPage++;
                refresh();
            }

            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Clears any earlier no-more-data state so load-more works again after a reload.
                refreshLayout.setNoMoreData(false);
                isRefresh = true;
                currentPage = 1;
                // Data from BroadcastsDataUtil, such as the column JSON, frequencies and columns,
                // is only used once init has succeeded. Otherwise BroadcastsInit runs first, and
                // on success it marks init done and updates tab 1 on the host before fetching.
                if (BroadcastsDataUtil.isInit())
                    refresh();
                else
                    new BroadcastsInit(new BroadcastsInit.GetBroadcastsInitListener() {
                        @Override
                        public void initSuccess() {
                            BroadcastsDataUtil.setInit(true);
                            ((BroadcastsMainActivity) mActivity).showOrHideCtab1(BroadcastsDataUtil.isShowTab1());
                            refresh();
                        }

                        @Override
                        public void initFail(String msg) {
                            // This path skips notifyData, so it resets the refresh state and shows
                            // the empty view itself while leaving load-more as it was.
                            isRefresh = false;
                            refreshLayout.finishRefresh();
                            srv.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    }).init();
            }
        });
        // The first load goes through onRefresh, including the init check, instead of calling
        // refresh() directly.
        refresh.autoRefresh();
    }

    private void refresh() {
        // The censor request uses the censor state from the arguments and the user's column JSON,
        // with no header filter, column or date range.
        if (isCensor) {
            BroadcastsCensorManuscriptReq req = new BroadcastsCensorManuscriptReq();
            req.setClbCensorState(clbCensorState);
            req.setColumnId("");
            req.setCurrentPage(currentPage + "");
            req.setDateranges("");
            // Page size is fixed at 10 in both request types.
            req.setPageSize("10");
            req.setMainType("8");
            req.setMainHeader("");
            req.setUserColumnIds(BroadcastsDataUtil.getManuscriptColumnJson());
            getNewsManuscriptByPageApi.getCersorManuscript(req);
        } else {
            BroadcastsManuscriptListReq req = new BroadcastsManuscriptListReq();
            req.setTvTextState(tvTextState);
            req.setUserColumnIds(BroadcastsDataUtil.getManuscriptColumnJson());
            req.setCurrentPage(currentPage + "");
            req.setPageSize("10");
            req.setColumnId("");
            req.setDateranges("");
            req.setMainType(8);
            // Recycle mode ignores the host's search and filters and limits results to items last
            // modified by the current user.
            if (isRecycle) {
                //回收站
                req.setMainIsDeleted(0);
                req.setResourceType("0");
                req.setMainLastModifier(BizInfos.getUserId());
                req.setMainHeader("");
            } else {
                req.setMainIsDeleted(1);
                if (activity.manuscriptSearchWord != null)
                    req.setMainHeader(activity.manuscriptSearchWord);
                else req.setMainHeader("");
                // A filter word of "全部稿件" gives resourceType "2" and "我的稿件" gives "1". Each of
                // these adds a date range only when both the start and end strings are non-empty.
                // Any other non-null word gives "2" with a window from 7 days ago to today,
                // formatted as "yyyy-MM-dd - yyyy-MM-dd". A null word gives "2" and no date range.
                if (activity.manuscriptFilterWord != null) {
                    if (activity.manuscriptFilterWord.equals("全部稿件")) {
                        req.setResourceType("2");
                        if (!TextUtils.isEmpty(activity.manuscriptStartStr) && !TextUtils.isEmpty(activity.manuscriptEndStr)) {
                            req.setDateranges(activity.manuscriptStartStr + " - " + activity.manuscriptEndStr);//全部稿件  我的稿件   resourceType  2,1
                        }
                    } else if (activity.manuscriptFilterWord.equals("我的稿件")) {
                        req.setResourceType("1");
                        if (!TextUtils.isEmpty(activity.manuscriptStartStr) && !TextUtils.isEmpty(activity.manuscriptEndStr)) {
                            req.setDateranges(activity.manuscriptStartStr + " - " + activity.manuscriptEndStr);//全部稿件  我的稿件   resourceType  2,1
                        }
                    } else {
                        req.setResourceType("2");
                        req.setDateranges(getPastDateYMD(7) + " - " + getPastDateYMD(0));
                    }
                } else req.setResourceType("2");
                // Matches the chosen frequency by display name against the loaded list and takes
                // the first match. With no match, frequencyId is simply not set.
                if (activity.manuscriptPinlvStr != null && BroadcastsDataUtil.getFrequency() != null && BroadcastsDataUtil.getFrequency().size() != 0) {
                    for (MoldInfo datum : BroadcastsDataUtil.getFrequency()) {
                        if (TextUtils.equals(datum.getName(), activity.manuscriptPinlvStr)) {
                            req.setFrequencyId(datum.getId());
                            break;
                        }
                    }
                }
                // Matches the column by name. With no match, columnId stays the empty string set
                // earlier.
                if (activity.manuscriptLanmuStr != null && BroadcastsDataUtil.getManuscriptCloumn() != null && BroadcastsDataUtil.getManuscriptCloumn().size() != 0) {
                    for (MoldInfo datum : BroadcastsDataUtil.getManuscriptCloumn()) {
                        if (TextUtils.equals(datum.getName(), activity.manuscriptLanmuStr)) {
                            req.setColumnId(datum.getId());
                            break;
                        }
                    }
                }
            }
            getNewsManuscriptByPageApi.getBroadcastsManuscriptByPage(req);
        }
    }

    /**
     * The Calendar is lenient, so subtracting past from DAY_OF_YEAR rolls back across the year
     * boundary. For example, day 3 minus 7 lands in late December of the previous year.
     */
    private static String getPastDateYMD(int past) {//获取past天前的日期
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - past);
        Date today = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(today);
    }

    @Override
    public void getNewsManuscriptByPageSuccess(BroadcastsManuscriptListInfo obj) {
        // Rows are only dropped once the refresh has succeeded, so a slow reload never shows an
        // empty list first.
        if (isRefresh) items.clear();
        // An empty or missing page adds no rows and leaves totalPage unchanged, but notifyData
        // still runs so the spinners stop.
        if (obj != null && obj.getData() != null && obj.getData().getList() != null && obj.getData().getList().size() != 0) {
            totalPage = obj.getData().getTotalPage();
            items.addAll(obj.getData().getList());
        }
        notifyData();
    }

    @Override
    public void getNewsManuscriptByPageFail() {
        // A failure still ends the spinners and resets isRefresh. After a failed refresh, the old
        // rows are kept; a failed load-more page is asked for again next time.
        if (!isRefresh) currentPage--;
        notifyData();
    }

    /**
     * With no rows, load-more is turned off, so onLoadMore cannot run against an empty list; it is
     * turned back on as soon as rows exist.
     */
    private void notifyData() {
        if (items.size() == 0) {
            srv.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.setEnableLoadMore(false);
        } else {
            srv.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            refresh.setEnableLoadMore(true);
        }
        itemAdapter.setDatas(items);
        // Resetting here means every later success appends until the next pull-to-refresh sets the
        // flag again.
        isRefresh = false;
        // Both finish calls run because the caller does not know whether a refresh or a load-more
        // triggered the request.
        refresh.finishRefresh();
        refresh.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        // Pairs with the guarded register in onViewCreated so the bus no longer delivers events to
        // this fragment once it is destroyed.
        if (EventBus.getDefault().isRegistered(this))  //加上判断
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdataVertEvent event) {
        // Delivered on the main thread; autoRefresh goes through onRefresh, so the list reloads
        // from page 1 with the host's current filters.
        refresh.autoRefresh();
    }
}
