/*
 * Shows paged hot-news search results inside VoiceSearchActivity, with three tabs that switch the
 * media type of the query. Pull-to-refresh and load-more both fill the one shared req with the
 * current mediaType, the time window, the sort order and the activity's search key, then call the
 * list presenter. A refresh sends an empty scroll id, while load-more sends the one saved from the
 * last response. requestGetHotNewsListCompleted either rebuilds or extends resultLists, turns
 * load-more on or off and reports the total count to the activity. Tapping an item either opens
 * its origin URL or fetches details, whose callback opens a news page through an intent action.
 */
package com.sytenex.app.ui.voicehelper.fragment;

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
import com.alnelix.newhotspot.main.activity.HtmlActivity;
import com.alnelix.newhotspot.hotnews.adapter.HotNewsItemAdapter;
import com.alnelix.newhotspot.hotnews.listener.GetHotNewsListListener;
import com.alnelix.newhotspot.hotnews.listener.GetHotnewsDetailsListener;
import com.alnelix.newhotspot.hotnews.model.GetHotNewsListReq;
import com.alnelix.newhotspot.hotnews.model.GetHotNewsListResp;
import com.alnelix.newhotspot.hotnews.model.GetHotnewsDetailsResp;
import com.solvito.hotspot.presenter.GetHotNewsDetailsPresenter;
import com.solvito.hotspot.presenter.GetHotNewsListPresenter;
import com.alnelix.newhotspot.utils.TimeUtils;
import com.sytenex.app.R;
import com.sytenex.app.ui.voicehelper.VoiceSearchActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class VHotNewsFragment extends BaseFragment implements View.OnClickListener, GetHotNewsListListener, GetHotnewsDetailsListener {

    /**
     * Read once from preferences in onViewCreated, defaulting to an empty string, and sent with
     * both list and detail requests.
     */
    private String token;

    /**
     * Both bounds are fixed when the view is created and reused by every refresh and load-more, so
     * the window does not move while this view lives.
     */
    private String startTime;
    private String endTime;

    private TextView tv_zixun;
    private TextView tv_weibo;
    private TextView tv_weixin;

    private int mediaType = 0; //媒体类型 0-新闻 1-微博 2-微信
    private GetHotNewsListPresenter getHotNewsListPresenter;
    /**
     * One request object is shared by both listeners, and each listener sets every field before
     * calling the presenter, so no value is carried over from the previous call.
     */
    private GetHotNewsListReq req;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout rl_loadmore;
    private RelativeLayout rl_nodata;
    private HotNewsItemAdapter adapter;

    private static final int PAGE_SIZE = 10;
    /**
     * Cursor from the latest response that had items. Load-more sends it so the next page
     * continues from there, and a refresh sends an empty string instead.
     */
    private String scrollId;

    /**
     * The same list instance is handed to every new adapter. It is cleared on refresh and appended
     * to on load-more.
     */
    private ArrayList<GetHotNewsListResp.ResultBean.ResourcesBean> resultLists;

    /**
     * Tracks the selected tab so that tapping the tab already selected restyles it without
     * reloading.
     */
    private int currentId = R.id.tv_zixun;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        token = PreferenceUtils.getPrefString(mActivity, "hotspot_token", "");
        startTime = TimeUtils.getStartTime();
        endTime = TimeUtils.getEndTime();

        tv_zixun = view.findViewById(R.id.tv_zixun);
        tv_weibo = view.findViewById(R.id.tv_weibo);
        tv_weixin = view.findViewById(R.id.tv_weixin);

        tv_zixun.setOnClickListener(this);
        tv_weibo.setOnClickListener(this);
        tv_weixin.setOnClickListener(this);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        rl_loadmore = view.findViewById(R.id.rl_loadmore);
        rl_loadmore.setVisibility(View.GONE);
        rl_nodata = view.findViewById(R.id.rl_nodata);
        rl_nodata.setVisibility(View.GONE);

        getHotNewsListPresenter = new GetHotNewsListPresenter(this);
        req = new GetHotNewsListReq();

        // Built once and captured by both listeners, so every request asks for publish_time in
        // descending order.
        List<GetHotNewsListReq.SortsBean> sortsBeans = new ArrayList<>();
        GetHotNewsListReq.SortsBean sortsBean = new GetHotNewsListReq.SortsBean();
        sortsBean.setSortName("publish_time");
        sortsBean.setSortType("desc");
        sortsBeans.add(sortsBean);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        refreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                req.setMediaType(mediaType);
                req.setScrollId("");
                req.setSize(PAGE_SIZE);
                req.setSorts(sortsBeans);
                req.setTimeStart(startTime);
                req.setTimeEnd(endTime);

                // The cast assumes the host is VoiceSearchActivity. The key is read on each
                // request, so a new query is picked up by the next refresh.
                req.setFullText(((VoiceSearchActivity)getActivity()).getSearchKey());

                getHotNewsListPresenter.getHotNewsList(token, req, false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                req.setMediaType(mediaType);
                req.setScrollId(scrollId);
                req.setSize(PAGE_SIZE);
                req.setSorts(sortsBeans);
                req.setTimeStart(startTime);
                req.setTimeEnd(endTime);

                req.setFullText(((VoiceSearchActivity)getActivity()).getSearchKey());

                getHotNewsListPresenter.getHotNewsList(token, req, true);
            }
        });

        // Must exist before the first response callback, which clears and appends to it.
        resultLists = new ArrayList<>();

        // Starts the first load through the refresh listener above.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_zixun) {
            tv_zixun.setBackgroundResource(R.drawable.bg_hot_news_title);
            tv_weibo.setBackgroundResource(R.drawable.bg_hot_grid_item_default);
            tv_weixin.setBackgroundResource(R.drawable.bg_hot_grid_item_default);
            tv_zixun.setTextColor(mActivity.getResources().getColor(R.color.color_666666));
            tv_weibo.setTextColor(mActivity.getResources().getColor(R.color.color_999999));
            tv_weixin.setTextColor(mActivity.getResources().getColor(R.color.color_999999));

            // Only a change of tab resets mediaType and reloads. For example, tapping weibo while
            // zixun is selected sets mediaType to 1, and autoRefresh then runs onRefresh with an
            // empty scroll id.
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
    protected int setLayoutId() {
        return R.layout.fragment_hotnews_voice;
    }

    /**
     * isLoadMore is false for calls made by the refresh listener, which replace the list and
     * adapter, and true for load-more calls, which append to the list.
     */
    @Override
    public void requestGetHotNewsListCompleted(GetHotNewsListResp resp, boolean isLoadMore) {
        if (!isLoadMore) {
            // Called before any check, so the refresh indicator stops even when resp is null or
            // failed.
            refreshLayout.finishRefresh();

            if (resp != null && resp.isSuccess() && resp.getResult() != null && resp.getResult().getResources() != null && resp.getResult().getResources().size() > 0) {
                rl_nodata.setVisibility(View.GONE);
                resultLists.clear();

                List<GetHotNewsListResp.ResultBean.ResourcesBean> resources = resp.getResult().getResources();
                for (GetHotNewsListResp.ResultBean.ResourcesBean resourcesBean : resources) {
                    resultLists.add(resourcesBean);
                }

                // A full page suggests more items exist. For example, 10 items enables load-more,
                // while 7 items disables it and hides rl_loadmore.
                if (resources.size() >= PAGE_SIZE) {
                    refreshLayout.setEnableLoadMore(true);
                    rl_loadmore.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    rl_loadmore.setVisibility(View.GONE);
                }

                scrollId = resp.getResult().getScrollId();
                // A new adapter is built on every refresh so that it gets the mediaType of the tab
                // that produced these items.
                adapter = new HotNewsItemAdapter(mActivity, resultLists, mediaType);
                recyclerView.setAdapter(adapter);

                // The activity can be null if the response arrives after the fragment has been
                // detached.
                if (getActivity() != null) {
                    ((VoiceSearchActivity) getActivity()).saySearchResult("hot", resp.getResult().getTotalCount());
                }
            } else {
                // A failed or empty result still installs an empty adapter, so the previous tab's
                // items do not stay on screen.
                resultLists.clear();
                adapter = new HotNewsItemAdapter(mActivity, resultLists, mediaType);
                recyclerView.setAdapter(adapter);

                rl_nodata.setVisibility(View.VISIBLE);

                // The count is reported whenever a result object exists, even if it has no
                // resources or isSuccess is false.
                if (getActivity() != null && resp != null && resp.getResult() != null) {
                    ((VoiceSearchActivity) getActivity()).saySearchResult("hot", resp.getResult().getTotalCount());
                }
            }
        } else {
            // A failed or empty page leaves the list, scroll id and load-more state unchanged.
            refreshLayout.finishLoadMore();
            if (resp != null && resp.isSuccess() && resp.getResult() != null && resp.getResult().getResources() != null && resp.getResult().getResources().size() > 0) {
                List<GetHotNewsListResp.ResultBean.ResourcesBean> resources = resp.getResult().getResources();
                for (GetHotNewsListResp.ResultBean.ResourcesBean resourcesBean : resources) {
                    resultLists.add(resourcesBean);
                }
                if (resources.size() >= PAGE_SIZE) {
                    refreshLayout.setEnableLoadMore(true);
                    rl_loadmore.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    rl_loadmore.setVisibility(View.GONE);
                }
                scrollId = resp.getResult().getScrollId();
                // The adapter already holds resultLists, so a notify is enough to show the
                // appended items.
                adapter.notifyDataSetChanged();
            }
        }

        // The click listener is reattached after each response, and the position it receives
        // indexes into resultLists.
        if (adapter != null && resultLists != null && resultLists.size() > 0) {
            adapter.setItemClickListener(new HotNewsItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // mediaType is read at click time. Weibo items open their origin URL in
                    // HtmlActivity, and other types request details by resource id.
                    if (mediaType == 1) {
                        Intent intent = new Intent(mActivity, HtmlActivity.class);
                        intent.putExtra("url", resultLists.get(position).getOriginUrl());
                        startActivity(intent);
                    } else {
                        new GetHotNewsDetailsPresenter(VHotNewsFragment.this).getHotnewsDetails(token, resultLists.get(position).getResourceId());
                    }
                }
            });
        }
    }

    @Override
    public void requestGetHotNewsListFailed() {
    }

    /**
     * Lets the host trigger the same reload as a pull-down, which rereads the search key.
     */
    public void autoRefresh() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void requestGetHotnewsDetailsCompleted(GetHotnewsDetailsResp resp) {
        // Opens the news page through an action string rather than a class. The extras carry the
        // raw content, title, origin URL, media name and publish time.
        Intent intent = new Intent();
        intent.setAction("multi.activity.NewsInfoActivity.action");
        intent.putExtra("html", resp.getResult().getContentRaw());
        intent.putExtra("title", resp.getResult().getTitle());
        intent.putExtra("completeUrl", resp.getResult().getOriginUrl());
        intent.putExtra("source", resp.getResult().getStandardPublishMediaName());
        intent.putExtra("time", resp.getResult().getPublishTime());
        mActivity.startActivity(intent);
    }

    @Override
    public void requestGetHotnewsDetailsFailed() {
        // Shows a short toast when fetching details fails.
        Toast.makeText(mActivity, "获取详情失败", Toast.LENGTH_SHORT).show();
    }
}
