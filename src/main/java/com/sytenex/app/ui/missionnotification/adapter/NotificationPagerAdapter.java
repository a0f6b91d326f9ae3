/*
 * Supplies a ViewPager with one notification list page per channel, taking the page count and tab
 * titles from the channel list passed in and creating each page fragment on demand.
 */
package com.sytenex.app.ui.missionnotification.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sytenex.app.ui.discovery.Model.NewsChannel;
import com.sytenex.app.ui.discovery.fragment.DiscoveryFragment;
import com.sytenex.app.ui.missionnotification.fragment.NotificationListFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 通知页面的PagerAdapter
 */

public class NotificationPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<NewsChannel> sub;
    private Context mContext;
    private HashMap<Integer, DiscoveryFragment> hashMap = new HashMap<>();

    public NotificationPagerAdapter(Context context, FragmentManager fm, ArrayList<NewsChannel> sub) {
        super(fm);
        // The list is kept by reference, so later edits by the caller change the counts and titles
        // the pager sees once it is notified of the change.
        this.sub = sub;
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        NotificationListFragment discoveryFragment = new NotificationListFragment();
        Bundle bundle = new Bundle();
        // The channel id, not the page index, is parsed and passed as "position", so id "3" on
        // page 0 gives 3; a non-numeric id throws NumberFormatException here.
        bundle.putInt("position", Integer.parseInt(sub.get(position).getChannelId()));
        discoveryFragment.setArguments(bundle);
        return discoveryFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return sub.get(position).getChannelName();
    }

    @Override
    public int getCount() {
        return sub.size();
    }
}
