/*
 * Hosts a tabbed contact screen: a NewsViewPager filled by a ContactPagerAdapter and linked to an
 * XTabLayout inside a horizontal scroll view. onCreateView builds two NewsChannel entries with ids
 * "0" and "1" and fixed display names. It hands that list to the adapter together with the child
 * fragment manager, then connects the tabs to the pager.
 */
package com.sytenex.app.ui.dyim.contactlist.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.androidkun.xtablayout.XTabLayout;
import com.alnelix.bizbase.base.BaseFragment;
import com.sytenex.app.R;
import com.sytenex.app.ui.discovery.Model.NewsChannel;
import com.sytenex.app.ui.discovery.widget.NewsViewPager;
import com.sytenex.app.ui.dyim.contactlist.adapter.ContactPagerAdapter;

import java.util.ArrayList;

public class ContactFragment extends BaseFragment {
    NewsViewPager viewPager;
    HorizontalScrollView tab_scroll;
    XTabLayout xTablayout;
    /**
     * Raw list of NewsChannel entries, kept in insertion order with id "0" first.
     */
    ArrayList list;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_contact;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(setLayoutId(), container, false);
        viewPager = view.findViewById(R.id.viewPager);
        tab_scroll = view.findViewById(R.id.tab_scroll);
        xTablayout = view.findViewById(R.id.xTablayout);
        list = new ArrayList();
        NewsChannel channel1 = new NewsChannel();
        channel1.setChannelId("0");
        channel1.setChannelName("企业");
        NewsChannel channel2 = new NewsChannel();
        channel2.setChannelId("1");
        channel2.setChannelName("好友");
        list.add(channel1);
        list.add(channel2);
        // getChildFragmentManager ties the page fragments to this fragment's lifecycle instead of
        // the activity's.
        ContactPagerAdapter mAdapter = new ContactPagerAdapter(mActivity, getChildFragmentManager(),list);
        viewPager.setAdapter(mAdapter);
        // The pager receives the tab layout and the scroll view before setupWithViewPager links
        // the tabs to the pages.
        viewPager.init(xTablayout, tab_scroll);
        xTablayout.setupWithViewPager(viewPager);
        // Keeps one page on each side of the current page alive, so with two channels both pages
        // stay loaded.
        viewPager.setOffscreenPageLimit(1);
        return view;
    }

    /**
     * Adds nothing beyond what the superclass does.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
