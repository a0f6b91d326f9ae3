/*
 * Builds the transfer screen: a pager with two pages, made from TransferChannel entries keyed 0
 * and 1, and a tab strip bound to that pager. The pager's adapter gets the child fragment manager,
 * so the page fragments are nested inside this one.
 */
package com.alnelix.sourcedata.sourcedata.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.androidkun.xtablayout.XTabLayout;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.sourcedata.R;
import com.alnelix.sourcedata.sourcedata.adapter.TransferListAdapter;
import com.alnelix.sourcedata.sourcedata.model.TransferChannel;
import com.alnelix.sourcedata.utils.widget.NewsViewPager;

import java.util.ArrayList;

public class TransferListFragment extends BaseFragment {
    NewsViewPager viewPager;
    HorizontalScrollView tab_scroll;
    XTabLayout xTablayout;
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_transferlist;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.viewPager);
        tab_scroll = view.findViewById(R.id.tab_scroll);
        xTablayout = view.findViewById(R.id.xTablayout);
        // List order sets page order: the upload channel is page 0 and the download channel is
        // page 1.
        ArrayList<TransferChannel> channelkeyType = new ArrayList<>();
        TransferChannel upload = new TransferChannel("0","\u4e0a\u4f20\u5217\u8868");
        TransferChannel download = new TransferChannel("1","\u4e0b\u8f7d\u5217\u8868");
        channelkeyType.add(upload);
        channelkeyType.add(download);
        TransferListAdapter mAdapter = new TransferListAdapter(mActivity,getChildFragmentManager(), channelkeyType);
        // The adapter is set before init and setupWithViewPager, so the tab layout has pages to
        // build its tabs from.
        viewPager.setAdapter(mAdapter);
        viewPager.init(xTablayout,tab_scroll);
        xTablayout.setupWithViewPager(viewPager);
        // With only two pages, a limit of 1 keeps the page not shown alive beside the current one.
        viewPager.setOffscreenPageLimit(1);
    }
}
