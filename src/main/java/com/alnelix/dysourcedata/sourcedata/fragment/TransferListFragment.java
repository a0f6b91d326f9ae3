/*
 * Hosts two transfer pages, a download list and an upload list, in a NewsViewPager with an
 * XTabLayout strip. Each page is described by a TransferChannel id and title. TransferListAdapter
 * builds the pages from that list through the child fragment manager.
 */
package com.alnelix.dysourcedata.sourcedata.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.androidkun.xtablayout.XTabLayout;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.sourcedata.adapter.TransferListAdapter;
import com.alnelix.dysourcedata.sourcedata.model.TransferChannel;
import com.alnelix.newhotspot.widget.NewsViewPager;

import java.util.ArrayList;

public class TransferListFragment extends BaseFragment {

    public NewsViewPager viewPager;//ViewPager声明
    HorizontalScrollView tab_scroll;//分组标签的横向滑动scroll声明
    XTabLayout xTablayout;//分组标签的容器声明
    /**
     * Set in onViewCreated, so it is null until the view exists.
     */
    public TransferListAdapter adapter;


    @Override
    protected int setLayoutId() {
        return R.layout.dyfragment_transferlist;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /**布局初始化*/
        viewPager=view.findViewById(R.id.viewPager);
        tab_scroll=view.findViewById(R.id.tab_scroll);
        xTablayout=view.findViewById(R.id.xTablayout);

        /**Fragment初始化*/
        //首先定义一个名字管理类来管理title和channel
        ArrayList<TransferChannel> fragments =new ArrayList<>();//title和channel的统一管理
        // Ids "0" and "1" belong to upload and download, but download is added to the list first,
        // so it comes first in the list handed to the adapter.
        TransferChannel uploadChannel=new TransferChannel("0","上传列表");
        TransferChannel downloadChannel=new TransferChannel("1","下载列表");
        fragments.add(downloadChannel);
        fragments.add(uploadChannel);
        /**adatper初始化*/

        adapter=new TransferListAdapter(mActivity,getChildFragmentManager(),fragments);

            viewPager.setAdapter(adapter);
            viewPager.init(xTablayout,tab_scroll);
            // Runs after setAdapter, so the tab strip has pages to build its tabs from.
            xTablayout.setupWithViewPager(viewPager);
            viewPager.setOffscreenPageLimit(1);


    }
}
