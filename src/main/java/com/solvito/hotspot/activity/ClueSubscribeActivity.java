/*
 * Hosts a three-tab subscription settings screen. A pager adapter gets three channels, each with a
 * blank id and a title, and the tab layout is bound to that pager so tabs and pages stay in step.
 */
package com.solvito.hotspot.activity;

import android.os.Bundle;
import android.widget.HorizontalScrollView;

import com.androidkun.xtablayout.XTabLayout;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.solvito.hotspot.R;
import com.solvito.hotspot.adapter.ClueSubscribePagerAdapter;
import com.alnelix.newhotspot.main.model.HotspotChannel;
import com.alnelix.newhotspot.widget.NewsViewPager;

import java.util.ArrayList;

public class ClueSubscribeActivity extends BaseActivity {

    NewsViewPager viewPager;
    XTabLayout xTablayout;
    HorizontalScrollView tab_scroll;
    public String token;
    public String baseUrl;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_clue_subscribe;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager =  findViewById(R.id.viewPager);
        xTablayout =  findViewById(R.id.xTablayout);
        tab_scroll = findViewById(R.id.tab_scroll);
       ArrayList<HotspotChannel> channelList = new ArrayList<>();
        channelList.add(new HotspotChannel(" ", "内容分类"));
        channelList.add(new HotspotChannel(" ", "来源设置"));
        channelList.add(new HotspotChannel(" ", "地域设置"));
        ClueSubscribePagerAdapter clueSubscribePagerAdapter = new ClueSubscribePagerAdapter(this,
                getSupportFragmentManager(), channelList);
        // If either view is missing from the layout, the method stops here. No adapter is
        // attached, and token and baseUrl stay null rather than empty.
        if (viewPager == null || xTablayout == null) {
            return;
        }
        viewPager.setAdapter(clueSubscribePagerAdapter);
        xTablayout.setupWithViewPager(viewPager);
        // A limit of 2 keeps both neighbours of the current page alive, which with three pages
        // keeps all of them in memory.
        viewPager.setOffscreenPageLimit(2);
        // Both values fall back to an empty string when the preference was never stored.
        token = PreferenceUtils.getPrefString(this, "newsToken", "");
        baseUrl = PreferenceUtils.getPrefString(this, "clueBaseUrl", "");

    }
}
