/*
 * Hosts three swipeable pages of news for one event id, labelled positive, negative and neutral
 * news. Each page is built from the same id by EventNewsPagerAdapter, and the custom pager is
 * linked to the tab strip and its scroll view.
 */
package com.solvito.hotspot.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.androidkun.xtablayout.XTabLayout;
import com.alnelix.bizbase.base.BaseFragment;
import com.solvito.hotspot.R;
import com.solvito.hotspot.adapter.EventNewsPagerAdapter;
import com.solvito.hotspot.model.HotspotChannel;
import com.solvito.hotspot.widget.NewsViewPager;

import java.util.ArrayList;

public class EventNewsFragment extends BaseFragment {
    NewsViewPager viewPager;
    HorizontalScrollView tab_scroll;
    XTabLayout xTablayout;
    String id_2 = "";
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_eventnews;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments the id stays an empty string and every page is created with it.
            id_2 = getArguments().getString("id");
        }
        viewPager = view.findViewById(R.id.viewPager);
        tab_scroll = view.findViewById(R.id.tab_scroll);
        xTablayout = view.findViewById(R.id.xTablayout);
        ArrayList<HotspotChannel> channelsList = new ArrayList<>();
        HotspotChannel hotspotChannel_1 = new HotspotChannel(id_2, "正面新闻");
        HotspotChannel hotspotChannel_2 = new HotspotChannel(id_2, "负面新闻");
        HotspotChannel hotspotChannel_3 = new HotspotChannel(id_2, "中性新闻");
        channelsList.add(hotspotChannel_1);
        channelsList.add(hotspotChannel_2);
        channelsList.add(hotspotChannel_3);
        EventNewsPagerAdapter eventNewsPagerAdapter = new EventNewsPagerAdapter(mActivity, getChildFragmentManager(), channelsList);
        viewPager.setAdapter(eventNewsPagerAdapter);
        viewPager.init(xTablayout, tab_scroll);
        // The pager gets its adapter before the tab layout is set up with it, so the tabs can read
        // the page titles.
        xTablayout.setupWithViewPager(viewPager);
        // A limit of 2 keeps the other two of the three pages in memory from any position, so
        // their lists are not fetched again on swipe.
        viewPager.setOffscreenPageLimit(2);
    }
}
