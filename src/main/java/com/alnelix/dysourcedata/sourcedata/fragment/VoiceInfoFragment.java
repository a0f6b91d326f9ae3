/*
 * Lists the voice segments of the item open in the host VideoAIDetailsActivity, page by page,
 * inside a SmartRefreshLayout that drives pull-to-refresh and load-more. The fragment is its own
 * GetVoiceInfoListener. The isLoadMore flag each request is sent with comes back in the callback
 * and decides whether the page replaces the list or is appended to it. Changes to the load-more
 * footer, the no-data view and the adapter go through MyHandler messages, while the list's own
 * visibility is set directly. A row click seeks the host's player to that segment's in-point and
 * stores its out-point as the host's pauseProgress.
 */
package com.alnelix.dysourcedata.sourcedata.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.sourcedata.activity.details.VideoAIDetailsActivity;
import com.alnelix.dysourcedata.sourcedata.adapter.VoiceInfoItemAdapter;
import com.alnelix.dysourcedata.sourcedata.api.GetVoiceInfoApi;
import com.alnelix.dysourcedata.sourcedata.listener.GetVoiceInfoListener;
import com.alnelix.dysourcedata.sourcedata.model.GetVoiceInfoResp;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VoiceInfoFragment extends BaseFragment implements GetVoiceInfoListener {

    private RecyclerView recyclerView;
    private RelativeLayout rl_nodata;
    public VoiceInfoItemAdapter voiceInfoItemAdapter;
    public List<GetVoiceInfoResp.VoiceInfoBean> list;

    private GetVoiceInfoApi getVoiceInfoApi;

    public SmartRefreshLayout refreshLayout;
    private RelativeLayout rl_loadmore;
    /**
     * Threshold for offering more pages: once the shown list holds at least this many rows,
     * load-more is enabled and the footer is shown.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Next page to request. Refresh resets it to 1 and each non-empty page moves it on, so a
     * refresh that returns rows leaves it at 2 for the first load-more.
     */
    private int pageIndex = 1;

    /**
     * Cleared when a row is clicked, and set again when any request completes or fails.
     */
    public boolean needRefresh = true;

    /**
     * Sent with every request. A row click sets it to that row's in-point, so later requests carry
     * the clicked position.
     */
    public long milliseconds = 0;

    private MyHandler mHandler;

    public VoiceInfoFragment(){
        // A Handler made without a looper argument binds to the looper of the constructing thread,
        // so the fragment must be created on a thread that has one, normally the main thread.
        mHandler = new MyHandler(this);

    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_voice_info;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView=view.findViewById(R.id.recyclerView);
        rl_nodata=view.findViewById(R.id.rl_nodata);
        rl_loadmore=view.findViewById(R.id.rl_loadmore);

        getVoiceInfoApi=new GetVoiceInfoApi(this);
        list=new ArrayList<>();
        voiceInfoItemAdapter = new VoiceInfoItemAdapter(mActivity, list);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always starts over from page 1 and, on success, replaces the whole
                // list.
                pageIndex = 1;

                getVoiceInfoApi.getVoiceInfo(((VideoAIDetailsActivity) mActivity).info.getId(), ((VideoAIDetailsActivity) mActivity).userId, pageIndex, 20, milliseconds, false, ((VideoAIDetailsActivity) mActivity).baseUrl);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                getVoiceInfoApi.getVoiceInfo(((VideoAIDetailsActivity) mActivity).info.getId(), ((VideoAIDetailsActivity) mActivity).userId, pageIndex, 20, milliseconds, true, ((VideoAIDetailsActivity) mActivity).baseUrl);

            }
        });

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(mLinearLayoutManager);

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setAdapter(voiceInfoItemAdapter);



        // Runs after the refresh listener is set, because it fires that listener to load the first
        // page.
        refreshLayout.autoRefresh();

        voiceInfoItemAdapter.setItemClickListener(new VoiceInfoItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (list!=null&&list.get(position)!=null){
                    milliseconds=list.get(position).getInPoint();
                    needRefresh = false;
                    ((VideoAIDetailsActivity)mActivity).videoPlayer.seekTo(milliseconds);
                    ((VideoAIDetailsActivity)mActivity).pauseProgress = (int) list.get(position).getOutPoint();
                }
            }
        });
    }

    @Override
    public void getVoiceInfoCompleted(GetVoiceInfoResp resp, boolean isLoadMore) {
        needRefresh = true;
        if (!isLoadMore){
            refreshLayout.finishRefresh();

            // A refresh with rows clears and refills the list. For example, 12 rows give 12 ≥ 10,
            // so load-more stays on and the footer shows, while 6 rows turn load-more off and hide
            // the footer.
            if (resp!=null&&resp.getVoiceInfo() != null && resp.getVoiceInfo().size() > 0) {
                pageIndex++;
                List<GetVoiceInfoResp.VoiceInfoBean> voiceInfo = resp.getVoiceInfo();
                list.clear();
                if (voiceInfo != null && voiceInfo.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessage(3);

                    for (GetVoiceInfoResp.VoiceInfoBean thumbnailsBean : voiceInfo) {
                        list.add(thumbnailsBean);
                    }

                    if (list.size() >= PAGE_SIZE) {
                        refreshLayout.setEnableLoadMore(true);
                        mHandler.sendEmptyMessage(1);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        mHandler.sendEmptyMessage(2);
                    }

                    // Sent last, so the adapter is notified after the visibility messages queued
                    // above; the handler runs messages in the order they were sent.
                    mHandler.sendEmptyMessage(0);


                } else {
                    recyclerView.setVisibility(View.INVISIBLE);
                    mHandler.sendEmptyMessage(4);

                }

            } else {
                // A refresh with no rows hides the list and shows no-data but does not clear the
                // list, so the old rows stay in the adapter behind the hidden view.
                recyclerView.setVisibility(View.INVISIBLE);
                mHandler.sendEmptyMessage(4);

            }
        }else {
            refreshLayout.finishLoadMore();

            // Appended pages are checked against the whole list, not the page alone. For example,
            // 20 rows shown plus 3 new gives 23, which keeps load-more on.
            if (resp!=null&&resp.getVoiceInfo() != null && resp.getVoiceInfo().size() > 0) {
                pageIndex++;
                List<GetVoiceInfoResp.VoiceInfoBean> thumbnailsBean = resp.getVoiceInfo();
                if (thumbnailsBean != null && thumbnailsBean.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessage(3);

                    for (GetVoiceInfoResp.VoiceInfoBean thumbnailsBean1 : thumbnailsBean) {
                        list.add(thumbnailsBean1);
                    }

                    if (list.size() >= PAGE_SIZE) {
                        refreshLayout.setEnableLoadMore(true);
                        mHandler.sendEmptyMessage(1);
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                        mHandler.sendEmptyMessage(2);
                    }

                    mHandler.sendEmptyMessage(0);

                } else {
                    mHandler.sendEmptyMessage(2);
                }

            } else {
                // An empty or null page ends paging: load-more is turned off, the footer is
                // hidden, and pageIndex stays as it was.
                refreshLayout.setEnableLoadMore(false);
                mHandler.sendEmptyMessage(2);
            }
        }
    }

    @Override
    public void getVoiceInfoFailed(boolean isLoadMore) {
        needRefresh = true;

        // A failed refresh hides the list and shows no-data. A failed load-more only stops the
        // spinner and leaves pageIndex unchanged, so the next pull asks for the same page.
        if (!isLoadMore){
            refreshLayout.finishRefresh();
            recyclerView.setVisibility(View.INVISIBLE);

            mHandler.sendEmptyMessage(4);
        }else {
            refreshLayout.finishLoadMore();
        }
    }

    //实现了一个自定义handler
    private static class MyHandler extends Handler {
        /**
         * The weak reference lets a fragment with messages still queued be collected; once it is
         * gone, its messages go to the base handler and nothing changes.
         */
        private final WeakReference<VoiceInfoFragment> mfragment;
        public MyHandler(VoiceInfoFragment  fragment) {
            mfragment = new WeakReference<>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            VoiceInfoFragment  fragment = mfragment.get();
            if (fragment == null) {
                super.handleMessage(msg);
                return;
            }
            // Code 0 notifies the adapter, 1 shows the load-more footer and 2 hides it, 3 hides
            // the no-data view and 4 shows it; other codes fall to the base class.
            switch (msg.what) {
                case 0:


                    fragment.voiceInfoItemAdapter.notifyDataSetChanged();

                    break;
                case 1:
                    fragment.rl_loadmore.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    fragment.rl_loadmore.setVisibility(View.GONE);
                    break;
                case 3:
                    fragment.rl_nodata.setVisibility(View.GONE);
                    break;
                case 4:
                    fragment.rl_nodata.setVisibility(View.VISIBLE);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }


    }


}
