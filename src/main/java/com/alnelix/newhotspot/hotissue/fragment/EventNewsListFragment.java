/*
 * Loads one page of event news for the id and emotion given in the fragment arguments and shows it
 * in a RecyclerView, falling back to a no-data view. onViewCreated builds the request and sends it
 * through GetEventNewsApi with the stored hotspot token, and the API reports back through this
 * fragment's GetEventNewsListener methods. resultLists is the same list EventNewsItemAdapter
 * holds, so it is changed in place and the adapter notified rather than replaced. Tapping a row
 * opens HtmlActivity on that row's news URL.
 */
package com.alnelix.newhotspot.hotissue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.hotclue.listener.GetEventNewsListener;
import com.alnelix.newhotspot.hotissue.adapter.EventNewsItemAdapter;
import com.alnelix.newhotspot.hotissue.api.GetEventNewsApi;
import com.alnelix.newhotspot.hotissue.model.GetEventNewsReq;
import com.alnelix.newhotspot.hotissue.model.GetEventNewsResp;
import com.alnelix.newhotspot.main.activity.HtmlActivity;
import com.alnelix.newhotspot.utils.TimeUtils;

import java.util.ArrayList;

public class EventNewsListFragment extends BaseFragment implements GetEventNewsListener {

    private String token;//token
    private String id_2;
    private RecyclerView recyclerView;
    private ArrayList<GetEventNewsResp.ResultListBean> resultLists;//新闻数据集合
    private EventNewsItemAdapter adapter;//适配器
    private GetEventNewsReq req;//新闻post
    private GetEventNewsApi getEventNewsApi;//GetEventNewsApi
    private String emotion;
    private RelativeLayout rl_nodata;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_eventnews_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // Both default to empty strings when the keys are absent; with no arguments at all
            // they stay null.
            emotion = getArguments().getString("emotion","");
            id_2 = getArguments().getString("id","");

        }
        // An empty string is sent as the token when none has been stored.
        token = PreferenceUtils.getPrefString(mActivity, "hotspot_token", "");
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        rl_nodata = (RelativeLayout) view.findViewById(R.id.rl_nodata);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(layoutManager);
        getEventNewsApi = new GetEventNewsApi(this);
        req = new GetEventNewsReq();
        // Only page 1 with a limit of 5 is ever requested; nothing here advances the page, so the
        // list never grows past what that single request returns.
        req.setLimit(5);
        req.setPage(1);
        req.setEmotion(emotion);
        req.setPosttime_start(TimeUtils.getStartTime());
        req.setPosttime_end(TimeUtils.getEndTime());
        resultLists = new ArrayList<GetEventNewsResp.ResultListBean>();
        adapter = new EventNewsItemAdapter(mActivity, resultLists);
        recyclerView.setAdapter(adapter);

        getEventNewsApi.getEventNews(token, id_2, req);

        // The listener reads resultLists at click time, so the position indexes the list as last
        // refreshed.
        adapter.setItemClickListener(new EventNewsItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent=new Intent(mActivity,HtmlActivity.class);
                intent.putExtra("url",resultLists.get(position).getNews_url());
                startActivity(intent);
            }
        });
    }

    @Override
    public void requestGetEventNewsCompleted(GetEventNewsResp getEventNewsResp) {
        // Success needs a non-null response flagged successful with a non-empty list; anything
        // else, including an empty list, shows the no-data view but leaves earlier rows on screen.
        if (getEventNewsResp!=null && getEventNewsResp.isSuccess() && getEventNewsResp.getResultList()!=null && getEventNewsResp.getResultList().size()>0){
            rl_nodata.setVisibility(View.GONE);
            ArrayList<GetEventNewsResp.ResultListBean> event_news = getEventNewsResp.getResultList();
            // Clearing before copying replaces the previous results instead of appending, while
            // keeping the same list object the adapter holds.
            resultLists.clear();
            for (GetEventNewsResp.ResultListBean newReq:event_news) {
                resultLists.add(newReq);
            }
            adapter.notifyDataSetChanged();
        }else {
            rl_nodata.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A failure shows the no-data view; the list keeps its items.
     */
    @Override
    public void requestGetEventNewsFailed() {
        rl_nodata.setVisibility(View.VISIBLE);
    }
}
