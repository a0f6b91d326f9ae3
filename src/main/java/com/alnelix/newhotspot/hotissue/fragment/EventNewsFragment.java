/*
 * Builds a three-tab pager of event news for the id passed in the fragment arguments. Each tab is
 * a HotspotChannel with the same id and a different label, and EventNewsPagerAdapter turns that
 * list into pages for NewsViewPager, which is tied to an XTabLayout sitting inside a horizontal
 * scroll view.
 */
package com.alnelix.newhotspot.hotissue.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.androidkun.xtablayout.XTabLayout;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.hotissue.adapter.EventNewsPagerAdapter;
import com.alnelix.newhotspot.main.model.HotspotChannel;
import com.alnelix.newhotspot.widget.NewsViewPager;

import java.util.ArrayList;

public class EventNewsFragment extends BaseFragment {

    NewsViewPager viewPager;
    HorizontalScrollView tab_scroll;
    XTabLayout xTablayout;
    /**
     * Stays empty when no arguments are supplied; if arguments exist but lack "id", getString
     * returns null and that null goes into every tab.
     */
    String id_2 ="";

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_neweventnews;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments()!=null){
            id_2 = getArguments().getString("id");
        }
        viewPager = (NewsViewPager) view.findViewById(R.id.viewPager);
        tab_scroll = (HorizontalScrollView) view.findViewById(R.id.tab_scroll);
        xTablayout = (XTabLayout) view.findViewById(R.id.xTablayout);

        ArrayList<HotspotChannel> tablist=new ArrayList<>();
        HotspotChannel tab1=new HotspotChannel(id_2,"正面新闻");
        HotspotChannel tab2=new HotspotChannel(id_2,"负面新闻");
        HotspotChannel tab3=new HotspotChannel(id_2,"中性新闻");
        tablist.add(tab1);
        tablist.add(tab2);
        tablist.add(tab3);
        EventNewsPagerAdapter adapter = new EventNewsPagerAdapter(mActivity, getChildFragmentManager(), tablist);
        viewPager.setAdapter(adapter);
        // The tab layout and its scroll container are handed to the pager before
        // setupWithViewPager binds the tabs to the pages.
        viewPager.init(xTablayout,tab_scroll);
        xTablayout.setupWithViewPager(viewPager);
        // With a limit of 2 and only three tabs, every page stays within range of whichever tab is
        // shown, so all three are kept alive together.
        viewPager.setOffscreenPageLimit(2);
    }
}
