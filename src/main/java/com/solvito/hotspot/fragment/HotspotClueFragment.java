/*
 * Builds a tabbed pager of channels from a media-type list fetched with a token and base URL
 * stored in preferences. The request is sent only when both values are non-empty. Every completion
 * or failure callback calls initChannel, so the pager gets an adapter even with no channels,
 * passed a count of 0. hasInited becomes true only after a success with a non-empty result, and
 * only then does the classify icon post an OpenClueDrawerEvent for the channel on screen.
 */
package com.solvito.hotspot.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.androidkun.xtablayout.XTabLayout;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.solvito.hotspot.R;
import com.solvito.hotspot.adapter.CluePagerAdapter;
import com.solvito.hotspot.listener.GetMediaTypeListListener;
import com.solvito.hotspot.model.GetMediaTypeListResp;
import com.solvito.hotspot.model.NewsChannel;
import com.solvito.hotspot.model.OpenClueDrawerEvent;
import com.solvito.hotspot.presenter.GetMediaTypeListPresenter;
import com.solvito.hotspot.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HotspotClueFragment extends BaseFragment implements  GetMediaTypeListListener {

    public NoScrollViewPager viewPager;
    GetMediaTypeListPresenter getMediaTypeListPresenter;
    XTabLayout xTablayout;
    ArrayList<NewsChannel> list;
    private ImageView iv_classify;
    /**
     * Set only after channels were built from a non-empty successful result. While false,
     * openDrawer does nothing.
     */
    private boolean hasInited;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_discovery_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (NoScrollViewPager) view.findViewById(R.id.viewPager);
        xTablayout = (XTabLayout) view.findViewById(R.id.xTablayout);
        iv_classify = (ImageView) view.findViewById(R.id.iv_classify);
        iv_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDrawer();
            }
        });
        list = new ArrayList<>();

        getMediaTypeListPresenter = new GetMediaTypeListPresenter(this);
        String newsToken = PreferenceUtils.getPrefString(mActivity, "newsToken", "");
        String newsUrl = PreferenceUtils.getPrefString(mActivity, "clueBaseUrl", "");
        if (newsToken != null && !newsToken.isEmpty() && newsUrl != null && !newsUrl.isEmpty()) {
            getMediaTypeListPresenter.getMediaTypeList(newsToken, newsUrl);
        }


    }

    /**
     * The index is checked against the channel list so an empty or short list never causes a
     * failed lookup.
     */
    public void openDrawer() {
        if (hasInited) {

            if (viewPager != null && viewPager.getCurrentItem() < list.size()) {
                //新闻资讯的筛选用来区分是哪个模块的
                EventBus.getDefault().post(new OpenClueDrawerEvent(list.get(viewPager.getCurrentItem()).getChannelId(), list.get(viewPager.getCurrentItem()).getChannelName()));
            }
        }
    }


    /**
     * newsSize is the number of channels added by the caller. Tabs are built from the adapter, so
     * setAdapter must come before setupWithViewPager.
     */
    private void initChannel(ArrayList<NewsChannel> list, int newsSize) {
        CluePagerAdapter adapter = new CluePagerAdapter(mActivity, getChildFragmentManager(), list, newsSize);
        viewPager.setAdapter(adapter);

        if (viewPager != null && xTablayout != null) {
            xTablayout.setupWithViewPager(viewPager);
            // Keeps up to three pages on each side of the current one alive when switching tabs.
            viewPager.setOffscreenPageLimit(3);
        }
    }


    @Override
    public void getMediaTypeListCompleted(GetMediaTypeListResp resp) {
        if (resp.isSuccess()) {

            List<GetMediaTypeListResp.ResultListBean> resultList = resp.getResultList();
            int size = 0;
            if (resultList != null && resultList.size() > 0) {
                // 视频类型不作为频道展示
                for (GetMediaTypeListResp.ResultListBean resultListBean : resultList) {
                    if (!resultListBean.getMediaTypeName().equals("视频")) {
                        NewsChannel newsChannel = new NewsChannel();
                        // The numeric media type becomes the channel id as a string, for example 2
                        // becomes "2".
                        newsChannel.setChannelId("" + resultListBean.getMediaType());
                        newsChannel.setChannelName(resultListBean.getMediaTypeName());
                        list.add(newsChannel);
                        size++;
                    }
                }

                initChannel(list, size);
                hasInited = true;

            } else {
                // With no result entries the pager gets an empty channel list and hasInited stays
                // false.
                initChannel(list,0);
            }
        } else {
            //success = false
            initChannel(list,0);
        }

    }

    @Override
    public void getMediaTypeListFailed() {
        // A failed request still sets an adapter, with whatever channels the list already holds
        // and a count of 0.
        initChannel(list,0);
    }
}
