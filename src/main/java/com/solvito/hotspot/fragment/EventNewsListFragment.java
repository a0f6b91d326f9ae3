/*
 * Shows the news for one event filtered by the emotion argument, as a single request of the first
 * 5 items published within the TimeUtils start and end bounds. The request is sent once in
 * onViewCreated. The callback replaces the adapter's backing list in place, and a tap opens the
 * item's news URL in HtmlActivity.
 */
package com.solvito.hotspot.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.solvito.hotspot.R;
import com.solvito.hotspot.activity.HtmlActivity;
import com.solvito.hotspot.adapter.EventNewsItemAdapter;
import com.solvito.hotspot.listener.GetEventNewsListener;
import com.solvito.hotspot.model.GetEventNewsReq;
import com.solvito.hotspot.model.GetEventNewsResp;
import com.solvito.hotspot.presenter.GetEventNewsPresenter;
import com.solvito.hotspot.utils.TimeUtils;

import java.util.ArrayList;

public class EventNewsListFragment extends BaseFragment implements GetEventNewsListener {
    private RecyclerView recyclerView;
    private RelativeLayout rl_nodata;
    private EventNewsItemAdapter adapter;
    private ArrayList<GetEventNewsResp.ResultListBean> resultLists;
    private GetEventNewsPresenter getEventNewsPresenter;
    private GetEventNewsReq req;
    private String token;
    private String emotion;
    private String id_2;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_eventnews_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, emotion and id stay null and are sent that way.
        if (bundle != null) {
            emotion = bundle.getString("emotion", "");
            id_2 = bundle.getString("id", "");
        }
        // This screen reads its token from hotspot_token, which is a different preference key from
        // the one the clue lists use.
        token = PreferenceUtils.getPrefString(mActivity, "hotspot_token", "");
        recyclerView = view.findViewById(R.id.recyclerView);
        rl_nodata = view.findViewById(R.id.rl_nodata);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(manager);
        getEventNewsPresenter = new GetEventNewsPresenter(this);
        req = new GetEventNewsReq();
        // Only page 1 with 5 items is requested, and there is no load-more.
        req.setLimit(5);
        req.setPage(1);
        req.setEmotion(emotion);
        req.setPosttime_start(TimeUtils.getStartTime());
        req.setPosttime_end(TimeUtils.getEndTime());
        resultLists = new ArrayList<>();
        adapter = new EventNewsItemAdapter(mActivity, resultLists);
        recyclerView.setAdapter(adapter);
        getEventNewsPresenter.getEventNews(token, id_2, req);
        adapter.setItemClickListener(new EventNewsItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postion) {
                Intent intent = new Intent(mActivity, HtmlActivity.class);
                intent.putExtra("url", resultLists.get(postion).getNews_url());
                startActivity(intent);
            }
        });
    }

    @Override
    public void requestGetEventNewsCompleted(GetEventNewsResp respone) {
        // The no-data view is shown for a null or failed response, a missing list or an empty list
        // alike; the earlier items are then left in place.
        if (respone != null && respone.isSuccess() && respone.getResultList() != null && respone.getResultList().size() > 0) {
            rl_nodata.setVisibility(View.GONE);
            ArrayList<GetEventNewsResp.ResultListBean> resultList = respone.getResultList();
            // The adapter holds this list object, so it is cleared and refilled in place and not
            // replaced.
            resultLists.clear();
            for (GetEventNewsResp.ResultListBean resultListBean : resultList) {
                resultLists.add(resultListBean);
            }
            adapter.notifyDataSetChanged();
        } else {
            rl_nodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestGetEventNewsFailed() {
        // A failed request only shows the no-data view; nothing retries it.
        rl_nodata.setVisibility(View.VISIBLE);
    }
}
