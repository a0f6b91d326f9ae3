/*
 * Shows a pull-to-refresh, pageable list of hot news items for one of three media tabs, and opens
 * a tapped item either as a web page or through a details request. One shared request object is
 * built once with a publish_time descending sort. The refresh and load-more listeners overwrite
 * its media type, scroll id, classify id, size and time window before each call to the list
 * presenter. Results come back through requestGetHotNewsListCompleted with a flag that tells a
 * first page from an appended one. Tab clicks and UpdateHotNewsEvent messages change the shared
 * filter state and then call autoRefresh, so the next request picks that state up.
 */
package com.solvito.hotspot.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.solvito.hotspot.R;
import com.solvito.hotspot.activity.HtmlActivity;
import com.solvito.hotspot.adapter.HotNewsItemAdapter;
import com.solvito.hotspot.listener.GetHotNewsListListener;
import com.solvito.hotspot.listener.GetHotnewsDetailsListener;
import com.solvito.hotspot.model.GetHotNewsListReq;
import com.solvito.hotspot.model.GetHotNewsListResp;
import com.solvito.hotspot.model.GetHotnewsDetailsResp;
import com.solvito.hotspot.model.UpdateHotNewsEvent;
import com.solvito.hotspot.presenter.GetHotNewsDetailsPresenter;
import com.solvito.hotspot.presenter.GetHotNewsListPresenter;
import com.solvito.hotspot.utils.TimeUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotNewsFragment extends BaseFragment implements View.OnClickListener, GetHotNewsListListener, GetHotnewsDetailsListener {
    private TextView tv_zixun;
    private TextView tv_weibo;
    private TextView tv_weixin;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private HotNewsItemAdapter adapter;
    /**
     * Set to 0, 1 or 2 by the three tabs and sent as the request's media type. A value of 1 also
     * makes item taps open the origin URL in HtmlActivity instead of fetching details.
     */
    private int mediaType = 0;
    /**
     * Id of the selected tab. onClick compares against it so that tapping the tab already selected
     * restyles the tabs but does not reload.
     */
    private int currentId = R.id.tv_zixun;
    private GetHotNewsListPresenter getHotNewsListPresenter;
    private String token;
    /**
     * The list handed to the adapter. A successful refresh clears and refills it, and a successful
     * load-more appends to it.
     */
    private ArrayList<GetHotNewsListResp.ResultBean.ResourcesBean> resultLists;
    /**
     * Single request reused by every load. Fields that no listener resets, such as location and
     * sorts, carry over from the last event into every later refresh and load-more.
     */
    private GetHotNewsListReq req;
    /**
     * Paging cursor from the last successful page. Load-more sends it so the next page follows on
     * from that one.
     */
    private String scrollId;
    private RelativeLayout rl_loadmore;
    private RelativeLayout rl_nodata;
    private String contentClassifyId = "";
    /**
     * True once an event supplied a start or end time. Loads then use the stored
     * startTime/endTime, and TimeUtils is not asked for a fresh window on each load.
     */
    boolean isModified;
    private String startTime;
    private String endTime;
    /**
     * Number of items requested per page. A response with at least this many items is taken as a
     * sign that more pages may follow.
     */
    private static final int PAGE_SIZE = 10;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_hotnews;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Token read from preferences, with an empty default when none is stored. It is passed
        // unchanged to both presenters.
        token = PreferenceUtils.getPrefString(mActivity, "hotspot_token", "");
        // Initial time window. It is kept until an event replaces it or clears it back to these
        // defaults.
        startTime = TimeUtils.getStartTime();
        endTime = TimeUtils.getEndTime();

        tv_zixun = (TextView) view.findViewById(R.id.tv_zixun);
        tv_weibo = (TextView) view.findViewById(R.id.tv_weibo);
        tv_weixin = (TextView) view.findViewById(R.id.tv_weixin);
        tv_zixun.setOnClickListener(this);
        tv_weibo.setOnClickListener(this);
        tv_weixin.setOnClickListener(this);

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        rl_loadmore = (RelativeLayout) view.findViewById(R.id.rl_loadmore);
        // Both views stay hidden until the first response decides which one applies.
        rl_loadmore.setVisibility(View.GONE);

        rl_nodata = (RelativeLayout) view.findViewById(R.id.rl_nodata);
        rl_nodata.setVisibility(View.GONE);
        getHotNewsListPresenter = new GetHotNewsListPresenter(this);

        req = new GetHotNewsListReq();
        ArrayList<GetHotNewsListReq.SortsBean> sortlist = new ArrayList<>();
        GetHotNewsListReq.SortsBean sortsBean = new GetHotNewsListReq.SortsBean();
        sortsBean.setSortName("publish_time");
        sortsBean.setSortType("desc");
        sortlist.add(sortsBean);
        req.setSorts(sortlist);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                req.setMediaType(mediaType);
                // An empty scroll id asks for the first page, so a refresh always restarts paging.
                req.setScrollId("");
                req.setContentClassifyId(contentClassifyId);
                req.setSize(PAGE_SIZE);

                // If an event set only an end time, isModified is true and startTime still holds
                // the value from view creation or from the last clearing event.
                if (isModified) {
                    req.setTimeStart(startTime);
                    req.setTimeEnd(endTime);
                } else {
                    req.setTimeStart(TimeUtils.getStartTime());
                    req.setTimeEnd(TimeUtils.getEndTime());
                }

                // False marks this as a refresh. The flag comes back as isLoadMore and picks which
                // branch of the completion handler runs.
                getHotNewsListPresenter.getHotNewsList(token, req, false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                req.setMediaType(mediaType);
                // After a failed or empty refresh scrollId is null, but the refresh branch also
                // turns load-more off at that point.
                req.setScrollId(scrollId);
                req.setContentClassifyId(contentClassifyId);
                req.setSize(PAGE_SIZE);

                if (isModified) {
                    req.setTimeStart(startTime);
                    req.setTimeEnd(endTime);
                } else {
                    req.setTimeStart(TimeUtils.getStartTime());
                    req.setTimeEnd(TimeUtils.getEndTime());
                }

                getHotNewsListPresenter.getHotNewsList(token, req, true);
            }
        });

        // The list must exist before autoRefresh, which fires onRefresh, and the completion
        // callback then fills this list.
        resultLists = new ArrayList<>();
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        // Each branch highlights the tapped tab and greys the other two. mediaType is set before
        // autoRefresh because onRefresh reads it when it builds the request.
        if (v.getId() == R.id.tv_zixun) {
            tv_zixun.setBackgroundResource(R.drawable.bg_hot_news_title);
            tv_weibo.setBackgroundResource(R.drawable.bg_hot_grid_item_default);
            tv_weixin.setBackgroundResource(R.drawable.bg_hot_grid_item_default);

            tv_zixun.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
            tv_weibo.setTextColor(mActivity.getResources().getColor(R.color.color_999999));
            tv_weixin.setTextColor(mActivity.getResources().getColor(R.color.color_999999));
            if (currentId != R.id.tv_zixun) {
                mediaType = 0;
                refreshLayout.autoRefresh();
                currentId = R.id.tv_zixun;
            }

        } else if (v.getId() == R.id.tv_weibo) {
            tv_weibo.setBackgroundResource(R.drawable.bg_hot_news_title);
            tv_zixun.setBackgroundResource(R.drawable.bg_hot_grid_item_default);
            tv_weixin.setBackgroundResource(R.drawable.bg_hot_grid_item_default);

            tv_zixun.setTextColor(mActivity.getResources().getColor(R.color.color_999999));
            tv_weibo.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
            tv_weixin.setTextColor(mActivity.getResources().getColor(R.color.color_999999));
            if (currentId != R.id.tv_weibo) {
                mediaType = 1;
                refreshLayout.autoRefresh();
                currentId = R.id.tv_weibo;
            }
        } else if (v.getId() == R.id.tv_weixin) {
            tv_weixin.setBackgroundResource(R.drawable.bg_hot_news_title);
            tv_weibo.setBackgroundResource(R.drawable.bg_hot_grid_item_default);
            tv_zixun.setBackgroundResource(R.drawable.bg_hot_grid_item_default);

            tv_zixun.setTextColor(mActivity.getResources().getColor(R.color.color_999999));
            tv_weibo.setTextColor(mActivity.getResources().getColor(R.color.color_999999));
            tv_weixin.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
            if (currentId != R.id.tv_weixin) {
                mediaType = 2;
                refreshLayout.autoRefresh();
                currentId = R.id.tv_weixin;
            }
        }
    }


    @Override
    public void requestGetHotNewsListFailed() {
        // Both spinners are stopped because this callback does not say which kind of load failed.
        // The list, scrollId and load-more state are left as they were.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void requestGetHotNewsListCompleted(GetHotNewsListResp resp, boolean isLoadMore) {
        // Refresh branch: a non-empty success replaces the list. Anything else empties the list
        // and shows the no-data view.
        if (!isLoadMore) {
            refreshLayout.finishRefresh();
            //success
            if (resp != null && resp.isSuccess() && resp.getResult().getResources() != null && resp.getResult().getResources().size() > 0) {
                rl_nodata.setVisibility(View.GONE);
                resultLists.clear();
                List<GetHotNewsListResp.ResultBean.ResourcesBean> resultBeans = resp.getResult().getResources();
                for (GetHotNewsListResp.ResultBean.ResourcesBean resultBean : resultBeans) {
                    resultLists.add(resultBean);
                }

                // Example: 10 items (PAGE_SIZE) enable load-more and show its footer. 7 items
                // disable it, treating that page as the last one.
                if (resultBeans.size() >= PAGE_SIZE) {
                    refreshLayout.setEnableLoadMore(true);
                    rl_loadmore.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    rl_loadmore.setVisibility(View.GONE);
                }

                // Saved only after a non-empty success. A failed or empty refresh clears it below.
                scrollId = resp.getResult().getScrollId();

                // A new adapter is bound on every successful refresh. It is built with the current
                // mediaType.
                adapter = new HotNewsItemAdapter(mActivity, resultLists, mediaType);
                recyclerView.setAdapter(adapter);


            } else {//失败
                rl_nodata.setVisibility(View.VISIBLE);
                resultLists.clear();
                scrollId = null;
                refreshLayout.setEnableLoadMore(false);
                rl_loadmore.setVisibility(View.GONE);
                // The adapter is still null if no refresh has succeeded yet, and then there is
                // nothing to redraw.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

        } else {
            // Load-more branch: a failed or empty page changes nothing except stopping the
            // spinner. The list, cursor and load-more state stay as they were.
            refreshLayout.finishLoadMore();
            if (resp != null && resp.isSuccess() && resp.getResult().getResources() != null && resp.getResult().getResources().size() > 0) {
                List<GetHotNewsListResp.ResultBean.ResourcesBean> resultBeans = resp.getResult().getResources();
                for (GetHotNewsListResp.ResultBean.ResourcesBean resultBean : resultBeans) {
                    resultLists.add(resultBean);
                }

                if (resultBeans.size() >= PAGE_SIZE) {
                    refreshLayout.setEnableLoadMore(true);
                    rl_loadmore.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    rl_loadmore.setVisibility(View.GONE);
                }

                scrollId = resp.getResult().getScrollId();

                adapter.notifyDataSetChanged();
            }

        }
        // The click listener is reattached after every response while the list is non-empty.
        // Inside it, mediaType and resultLists are read at tap time, not at attach time.
        if (adapter != null) {
            if (resultLists != null && resultLists.size() > 0) {
                adapter.setItemClickListener(new HotNewsItemAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (mediaType == 1) {
                            Intent intent = new Intent(mActivity, HtmlActivity.class);
                            intent.putExtra("url", resultLists.get(position).getOriginUrl());
                            startActivity(intent);
                        } else {
                            // A new details presenter is made for each tap. Its result arrives in
                            // requestGetHotnewsDetailsCompleted or requestGetHotnewsDetailsFailed.
                            GetHotNewsDetailsPresenter presenter = new GetHotNewsDetailsPresenter(HotNewsFragment.this);
                            presenter.getHotnewsDetails(token, resultLists.get(position).getResourceId());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Unregistering happens only in onDestroy, so onStart can run again while still
        // registered. The check avoids EventBus's error on registering the same subscriber twice.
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
    public void requestGetHotnewsDetailsCompleted(GetHotnewsDetailsResp resp) {
        // Implicit intent: the target activity is found by this action string, not by class.
        Intent intent = new Intent();
        intent.setAction("multi.activity.NewsInfoActivity.action");
        String html = resp.getResult().getContentRaw();
        intent.putExtra("html", html);
        intent.putExtra("title", resp.getResult().getTitle());
        intent.putExtra("completeUrl", resp.getResult().getOriginUrl());
        intent.putExtra("source", resp.getResult().getStandardPublishMediaName());
        intent.putExtra("time", resp.getResult().getPublishTime());
        mActivity.startActivity(intent);
    }


    @Override
    public void requestGetHotnewsDetailsFailed() {
        Toast.makeText(mActivity, "获取详情失败", Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateHotNewsEvent event) {
        if (event != null) {
            // Location is written straight into the shared request, so it applies to every later
            // load until another event replaces it.
            req.setLocationName(event.getLocation());

            // ":00" is appended to each non-empty time. When only one time is non-empty, the other
            // keeps its previous value.
            if (!event.getStartTime().isEmpty()) {
                isModified = true;
                startTime = event.getStartTime() + ":00";
            }

            if (!event.getEndTime().isEmpty()) {
                isModified = true;
                endTime = event.getEndTime() + ":00";
            }

            // Both times empty turns the custom window off and recomputes the defaults.
            if (event.getStartTime().isEmpty() && event.getEndTime().isEmpty()) {
                isModified = false;
                startTime = TimeUtils.getStartTime();
                endTime = TimeUtils.getEndTime();
            }

            // The sort list is replaced by a single descending sort, either by publish_time or by
            // current_heat.
            GetHotNewsListReq.SortsBean sortsBean = new GetHotNewsListReq.SortsBean();
            if (event.isTimeSort()) {
                sortsBean.setSortName("publish_time");
                sortsBean.setSortType("desc");
            } else {
                sortsBean.setSortName("current_heat");
                sortsBean.setSortType("desc");
            }
            contentClassifyId = event.getContentClassifyId();
            ArrayList<GetHotNewsListReq.SortsBean> sortlist = new ArrayList<>();
            sortlist.add(sortsBean);
            req.setSorts(sortlist);

            // mediaType is not part of the event, so the reload stays on the current tab.
            refreshLayout.autoRefresh();
        }

    }
}
