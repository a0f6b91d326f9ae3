/*
 * Shows the speed board: a row of panel tabs over a pull-to-refresh list of news items for the
 * chosen tab's accounts, filtered by a day range set in a drawer. A refresh first fetches the
 * panels if none are held and turns each usable panel into a tab, then loads page 1 of the list;
 * load-more asks for the next page of 20. The listeners share state through fields: current counts
 * pages, isRefresh tells whether an answer replaces or extends the list, and pendingRefresh holds
 * a refresh that came in while another request ran. Filters come back from the drawer as an event
 * on the main thread, and a tapped item fetches its full text and opens a detail screen by intent
 * action.
 */
package com.alnelix.newhotspot.speedboard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.bizbase.utils.GlideUtils;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.MiniDialog;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.hotclue.api.GetClueNewsDetailApi;
import com.alnelix.newhotspot.hotclue.listener.GetClueNewsDetailListener;
import com.alnelix.newhotspot.hotclue.model.GetClueNewsDetailResp;
import com.alnelix.newhotspot.speedboard.api.SpeedBoardApi;
import com.alnelix.newhotspot.speedboard.event.OpenSpeedDrawerEvent;
import com.alnelix.newhotspot.speedboard.event.UpdateSpeedBoardEvent;
import com.alnelix.newhotspot.speedboard.listener.SpeedBoardListener;
import com.alnelix.newhotspot.speedboard.model.SpeedBoardTabInfo;
import com.alnelix.newhotspot.speedboard.model.SpeedInitInfo;
import com.alnelix.newhotspot.speedboard.model.SpeedListInfo;
import com.alnelix.newhotspot.speedboard.model.SpeedListReq;
import com.alnelix.newhotspot.speedboard.model.SpeedPanelInfo;
import com.alnelix.newhotspot.utils.TimeDiffUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeedBoardFragment extends BaseFragment implements View.OnClickListener, GetClueNewsDetailListener {

    private String        token;
    /**
     * Page counter sent as the request start: 1 after a refresh, plus one per load-more, minus one
     * after a failure.
     */
    private int           current;
    private TextView      button, tv_shaixuan_issue;
    private GetClueNewsDetailApi getClueNewsDetailApi;
    private SmartRefreshLayout   refreshLayout;
    private RecyclerView         recyclerView, recyclerView_h;
    private BaseAdapter<SpeedBoardTabInfo>            tabAdapter;
    private BaseAdapter<SpeedListInfo.ResultBean.ResourcesBean> listAdapter;
    private ArrayList<SpeedBoardTabInfo> speedBoardTabInfos = new ArrayList<>();
    private List<SpeedListInfo.ResultBean.ResourcesBean>        resources          = new ArrayList<>();
    private MiniDialog           dialog;
    /**
     * Position of the selected tab in speedBoardTabInfos; refreshLoadMore reads that tab's account
     * ids, so it must be a valid index there.
     */
    private int                  tabIndex;
    /**
     * Set by refreshLoadMore and read by listListener to choose between replacing and extending
     * resources; cleared once the answer is handled.
     */
    private boolean              isRefresh;
    /**
     * Set when a filter event arrives while a refresh or load-more is under way; the list listener
     * then starts one fresh refresh after handling its own answer.
     */
    private boolean              pendingRefresh;
    /**
     * Day strings in yyyy-MM-dd form, or empty for the default window of the last seven days.
     */
    private String               startTime, endTime;
    /**
     * ll_init is shown when the service returns no panels and holds the init button; rl_nodata is
     * the no-data view.
     */
    private View                 ll_init, rl_nodata;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_speedboard;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard stops a second onViewCreated on the same fragment from registering twice,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getClueNewsDetailApi = new GetClueNewsDetailApi(this);
        ll_init = view.findViewById(R.id.ll_init);
        rl_nodata = view.findViewById(R.id.rl_nodata);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        // Load-more stays off until the first list refresh, which turns it on in refreshLoadMore.
        refreshLayout.setEnableLoadMore(false);
        recyclerView_h = (RecyclerView) view.findViewById(R.id.recyclerView_h);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView_h.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        tabAdapter = new BaseAdapter<SpeedBoardTabInfo>(mActivity, speedBoardTabInfos,
                R.layout.gridview_item) {
            @Override
            public void convert(BaseViewHolder holder, SpeedBoardTabInfo speedBoardTabInfo) {
                holder.setText(R.id.itemName, speedBoardTabInfo.getTabName())
                        .setBackgroundRes(R.id.itemName, speedBoardTabInfo
                                .isCheck() ? R.drawable.bg_newhot_grid_item : R.drawable
                                .bg_newhot_grid_item_default)
                        .setTextColorRes(R.id.itemName, speedBoardTabInfo
                                .isCheck() ? R.color.color_FFFEFE : R.color.color_666666);
            }
        };
        tabAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<SpeedBoardTabInfo>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, SpeedBoardTabInfo data, int
                    position) {
                // Taps are ignored while a refresh or load-more runs, so the tab cannot change
                // under a request whose answer still relies on isRefresh and current.
                if (tabIndex != position && refreshLayout.getState() == RefreshState.None) {
                    for (SpeedBoardTabInfo speedBoardTabInfo : speedBoardTabInfos) {
                        // Compares by reference, so only the tapped item is checked and every
                        // other one is cleared.
                        speedBoardTabInfo.setCheck(speedBoardTabInfo == data);
                    }
                    tabAdapter.notifyDataSetChanged();
                    tabIndex = position;
                    // autoRefresh leads to onRefresh, which loads page 1 for the new tabIndex.
                    refreshLayout.autoRefresh();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, SpeedBoardTabInfo data,
                                           int position) {
                return false;
            }
        });
        recyclerView_h.setAdapter(tabAdapter);
        listAdapter = new BaseAdapter<SpeedListInfo.ResultBean.ResourcesBean>(mActivity, resources,
                R.layout.hot_item_speedboard) {
            @Override
            public void convert(BaseViewHolder holder, SpeedListInfo.ResultBean.ResourcesBean data) {
                holder
                        .setText(R.id.news_title, data.getTitle())
                        .setText(R.id.src_txt, data.getStandardPublishMediaName())
                        .setText(R.id.time_txt, TimeDiffUtils.getTime(data.getPublishTime()));
                // Holders are reused, so each bind must set the image view to visible or gone, not
                // only when an image exists.
                if (data.getFirstImagePath() != null && !TextUtils
                        .isEmpty(data.getFirstImagePath())) {
                    holder.setVisible(R.id.news_img);
                    GlideUtils.setGlideRoundImage(mActivity, data.getFirstImagePath(), R.drawable
                            .zhanweitu, 5, ((ImageView) holder.getView(R.id.news_img)));
                } else {
                    holder.setGone(R.id.news_img);
                }
            }
        };
        listAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<SpeedListInfo
                .ResultBean.ResourcesBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, SpeedListInfo.ResultBean
                    .ResourcesBean data, int position) {
                // Uses its own token and base URL from preferences rather than hotspot_token; the
                // answer arrives in getClueNewsDetailCompleted because the API object was built
                // with this fragment as its listener.
                getClueNewsDetailApi.getClueNewsDetail(
                        PreferenceUtils.getPrefString(mActivity, "newsToken", ""), data.getResourceId(), PreferenceUtils.getPrefString(mActivity, "clueBaseUrl", ""));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, SpeedListInfo
                    .ResultBean.ResourcesBean data, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(listAdapter);
        tv_shaixuan_issue = (TextView) view.findViewById(R.id.tv_shaixuan_issue);
        button = (TextView) view.findViewById(R.id.button);
        tv_shaixuan_issue.setOnClickListener(this);
        button.setOnClickListener(this);
        dialog = MiniDialog.build((AppCompatActivity) mActivity);
        // Read once here and sent with every speed board request this fragment makes.
        token = PreferenceUtils.getPrefString(mActivity, "hotspot_token", "");
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLoadMore(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // With no tabs yet (first show, or after an answer with no usable panels), the
                // panels load first and tabListener then starts the list refresh itself.
                if (speedBoardTabInfos.isEmpty()) {
                    SpeedBoardApi.getInstance().getTab(token, tabListener);
                } else
                    refreshLoadMore(true);
            }
        });
        refreshLayout.autoRefresh();
    }

    private final SpeedBoardListener<SpeedPanelInfo> tabListener = new SpeedBoardListener<SpeedPanelInfo>() {
        @Override
        public void success(SpeedPanelInfo speedPanelInfo) {
            speedBoardTabInfos.clear();
            // A missing or empty panel list shows the init view, whose button asks the service to
            // set the board up; a list in which no panel is usable shows the no-data view instead.
            if (speedPanelInfo.getResult() != null && speedPanelInfo.getResult().getList() != null && !speedPanelInfo.getResult().getList().isEmpty()) {
                for (int i = 0; i < speedPanelInfo.getResult().getList().size(); i++) {
                    SpeedPanelInfo.ResultBean.ListBean list = speedPanelInfo.getResult().getList().get(i);
                    // A panel becomes a tab only if it has a user panel and at least one account,
                    // because the list request filters on those account ids. E.g. panels A with 2
                    // accounts, B with none and C with 1 give tabs A and C, with A checked.
                    if (list != null && list.getUserPanel() != null && list.getAccounts() != null && !list.getAccounts().isEmpty()) {
                        SpeedBoardTabInfo tabInfo = new SpeedBoardTabInfo();
                        tabInfo.setTabName(list.getUserPanel().getPanelName());
                        // the first tab actually added is the one at tabIndex 0
                        tabInfo.setCheck(speedBoardTabInfos.isEmpty());
                        ArrayList<String> accIds = new ArrayList<>();
                        for (SpeedPanelInfo.ResultBean.ListBean.AccountsBean accounts : list.getAccounts()) {
                            accIds.add(accounts.getAccountId());
                        }
                        tabInfo.setAccountIds(accIds);
                        speedBoardTabInfos.add(tabInfo);
                    }

                }
                tabAdapter.notifyDataSetChanged();
                if (speedBoardTabInfos.isEmpty()) {
                    refreshLayout.finishRefresh();
                    recyclerView.setVisibility(View.GONE);
                    rl_nodata.setVisibility(View.VISIBLE);
                    ll_init.setVisibility(View.GONE);
                } else {
                    tv_shaixuan_issue.setVisibility(View.VISIBLE);
                    // Loads page 1 for tabIndex; the pull-to-refresh spinner keeps running until
                    // listListener finishes it.
                    refreshLoadMore(true);
                }
            } else {
                refreshLayout.finishRefresh();
                recyclerView.setVisibility(View.GONE);
                rl_nodata.setVisibility(View.GONE);
                ll_init.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void fail() {
            refreshLayout.finishRefresh();
            recyclerView.setVisibility(View.GONE);
            rl_nodata.setVisibility(View.GONE);
            ll_init.setVisibility(View.VISIBLE);
        }
    };

    private final SpeedBoardListener<SpeedInitInfo> initListener = new SpeedBoardListener<SpeedInitInfo>() {
        @Override
        public void success(SpeedInitInfo speedInitInfo) {
            // The tabs are still empty after init, so this refresh goes through onRefresh and
            // loads the panels.
            ll_init.setVisibility(View.GONE);
            refreshLayout.autoRefresh();
            dialog.doDismiss();
        }

        @Override
        public void fail() {
            dialog.doDismiss();
            ToastUtils.showToastInCenter(mActivity, "初始化错误,请重新尝试");
        }
    };

    private final SpeedBoardListener<SpeedListInfo> listListener = new SpeedBoardListener<SpeedListInfo>() {
        @Override
        public void success(SpeedListInfo speedListInfo) {
            // On a refresh the list scrolls to the top and the old items are dropped before the
            // new page is added.
            if (isRefresh) {
                recyclerView.smoothScrollToPosition(0);
                resources.clear();
            }
            if (speedListInfo != null && speedListInfo.getResult() != null && speedListInfo.getResult().getResources() != null && !speedListInfo.getResult().getResources().isEmpty()) {
                resources.addAll(speedListInfo.getResult().getResources());
            } else if (!isRefresh) {
                refreshLayout.setNoMoreData(true);
            }
            listAdapter.notifyDataSetChanged();
            isRefresh = false;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // The list view is shown even when resources stays empty after a refresh.
            recyclerView.setVisibility(View.VISIBLE);
            rl_nodata.setVisibility(View.GONE);
            ll_init.setVisibility(View.GONE);
            // A filter that arrived during this request is applied now, with its new tabIndex and
            // day range.
            if (pendingRefresh) {
                pendingRefresh = false;
                refreshLoadMore(true);
            }
        }

        @Override
        public void fail() {
            // Steps the page back so the next load-more asks for the failed page again. A failed
            // refresh also drops the old items, so that load-more starts again from page 1.
            if (isRefresh) {
                resources.clear();
            }
            --current;
            listAdapter.notifyDataSetChanged();
            isRefresh = false;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // Any failure, of a refresh or of a load-more, swaps the list for the no-data view.
            recyclerView.setVisibility(View.GONE);
            rl_nodata.setVisibility(View.VISIBLE);
            ll_init.setVisibility(View.GONE);
            if (pendingRefresh) {
                pendingRefresh = false;
                refreshLoadMore(true);
            }
        }
    };

    private void refreshLoadMore(boolean isRefresh) {
        this.isRefresh = isRefresh;
        if (isRefresh) {
            // A refresh clears the end-of-data flag left by an earlier empty page and turns
            // load-more back on.
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
            current = 1;
        } else {
            ++current;
        }
        SpeedListReq req = new SpeedListReq();
        // start is a page number, not an item offset: 1, then 2, 3 and so on, with 20 items per
        // page.
        req.setStart(current);
        req.setLimit(20);
        // Needs at least one tab and a valid tabIndex; onRefresh and tabListener call this only
        // when tabs exist.
        req.setAccountIds(speedBoardTabInfos.get(tabIndex).getAccountIds());
        req.setSearchPosition(1);
        req.setMergeSimilar(0);
        // An empty start means seven days ago at the current clock time, and a chosen day starts
        // at midnight; the end is now, or the last second of the chosen day.
        req.setPublishTimeStart(TextUtils.isEmpty(startTime) ? getPastDate(7) : startTime + " 00:00:00");
        req.setPublishTimeEnd(TextUtils.isEmpty(endTime) ? getPastDate(0) : endTime + " 23:59:59");
        SpeedBoardApi.getInstance().getList(token, req, listListener);
    }

    /**
     * Gives the moment past days before now, at the same time of day, as yyyy-MM-dd HH:mm:ss;
     * Calendar is lenient by default, so a day-of-year below 1 rolls back into the previous year.
     */
    private static String getPastDate(int past) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) -
                past);
        Date today = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return format.format(today);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button) {
            // initListener closes this wait dialog whatever the outcome.
            dialog.show();
            SpeedBoardApi.getInstance().init(token, initListener);
        } else if (id == R.id.tv_shaixuan_issue) {
            // The check flags are reset to match tabIndex before the list goes out, since a filter
            // event can change tabIndex without touching them.
            for (int i = 0; i < speedBoardTabInfos.size(); i++) {
                speedBoardTabInfos.get(i).setCheck(i == tabIndex);
            }
            EventBus.getDefault().post(new OpenSpeedDrawerEvent(speedBoardTabInfos, startTime, endTime));
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread as the annotation asks, so it can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateSpeedBoardEvent event) {
        startTime = event.getStartTime();
        endTime = event.getEndTime();
        // A range open at one end is closed: a start alone gets an end of today, and an end alone
        // gets a start seven days earlier, e.g. day-of-year 10 gives day 3. With both empty,
        // refreshLoadMore uses its default window.
        if (!TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
            endTime = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Calendar.getInstance().getTime());
        } else if (!TextUtils.isEmpty(endTime) && TextUtils.isEmpty(startTime)) {
            try {
                Date to = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(endTime);
                if (to != null) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(to);
                    cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR) - 7);
                    startTime = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(cal.getTime());
                }
            } catch (ParseException e) {
                // An end that cannot be parsed leaves startTime empty, so the request starts seven
                // days back from now.
                e.printStackTrace();
            }
        }
        // Taken from the drawer as it is; refreshLoadMore indexes speedBoardTabInfos with it, so
        // it must fall inside that list.
        tabIndex = event.getIndex();
        tabAdapter.notifyDataSetChanged();
        recyclerView_h.smoothScrollToPosition(tabIndex);
        // Only an idle layout refreshes now; otherwise the request in flight finishes first and
        // its listener starts the refresh.
        if (refreshLayout.getState() == RefreshState.None) {
            refreshLayout.autoRefresh();
        } else {
            pendingRefresh = true;
        }
    }

    @Override
    public void getClueNewsDetailCompleted(GetClueNewsDetailResp resp) {
        // A failed or null answer opens nothing.
        if (resp != null && resp.isSuccess()) {
            Intent i = new Intent();
            i.putExtra("html", resp.getResult().getContentRaw());
            i.putExtra("title", resp.getResult().getTitle());
            i.putExtra("completeUrl", resp.getResult().getOriginUrl());
            i.putExtra("source", resp.getResult().getStandardPublishMediaName());
            i.putExtra("time", resp.getResult().getPublishTime());
            // The target screen is resolved by this action string rather than by class.
            i.setAction("multi.activity.NewsInfoActivity.action");
            mActivity.startActivity(i);
        }
    }

    @Override
    public void getClueNewsDetailFailed() {

    }
}
