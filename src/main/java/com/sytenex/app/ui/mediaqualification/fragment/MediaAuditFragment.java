/*
 * Hosts a two-tab pager for one media item: a basic-info tab and a sensitive-hint tab. The item
 * from the "info" argument is passed, possibly null, to MediaAuditPagerAdapter together with the
 * tab list. The pager is then tied to the tab strip and its scroll container.
 */
package com.sytenex.app.ui.mediaqualification.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.androidkun.xtablayout.XTabLayout;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;
import com.sytenex.app.R;
import com.sytenex.app.ui.discovery.Model.NewsChannel;
import com.sytenex.app.ui.discovery.widget.NewsViewPager;
import com.sytenex.app.ui.mediaqualification.adapter.MediaAuditPagerAdapter;

import java.util.ArrayList;

public class MediaAuditFragment extends BaseFragment {


    private NewsViewPager viewPager;
    private HorizontalScrollView tab_scroll;
    private XTabLayout xTablayout;
    private ArrayList list;
    private SourceSearchResp.ItemListBean itemListBean;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);
        if (getArguments() != null && getArguments().getSerializable("info") != null) {
            itemListBean = (SourceSearchResp.ItemListBean) getArguments().getSerializable("info");
        }
        viewPager = view.findViewById(R.id.viewPager);
        tab_scroll = view.findViewById(R.id.tab_scroll);
        xTablayout = view.findViewById(R.id.xTablayout);
        // Tab order follows insertion order: id "0" (basic info) comes first and id "1" (sensitive
        // hints) second, whatever the variable names suggest.
        list = new ArrayList();
        NewsChannel channel3 = new NewsChannel();
        channel3.setChannelId("0");
        channel3.setChannelName("基本信息");
        NewsChannel channel2 = new NewsChannel();
        channel2.setChannelId("1");
        channel2.setChannelName("敏感提示");
        list.add(channel3);
        list.add(channel2);
        MediaAuditPagerAdapter mPagerAdapter = new MediaAuditPagerAdapter(mActivity, getChildFragmentManager(), list, itemListBean);
        // The adapter is set before the tab layout is linked, so the tabs can be built from the
        // pager's pages.
        viewPager.setAdapter(mPagerAdapter);
        viewPager.init(xTablayout, tab_scroll);
        xTablayout.setupWithViewPager(viewPager);
        // With only two tabs, an offscreen limit of 1 keeps the other tab's page alive while one
        // is shown.
        viewPager.setOffscreenPageLimit(1);
        return view;


    }

    /**
     * Reuses the fragment_contact layout, which must provide the viewPager, tab_scroll and
     * xTablayout ids.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_contact;
    }

}
