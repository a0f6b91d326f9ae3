/*
 * Pager adapter that builds one fragment per HotspotChannel, choosing the fragment type from the
 * channel id and titling each tab with the channel name. Each getItem call returns a fresh
 * instance, which FragmentStatePagerAdapter asks for when a page has no live fragment.
 */
package com.sytenex.app.ui.discovery.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alnelix.newhotspot.main.model.HotspotChannel;
import com.sytenex.app.ui.community.fragment.CommunityListFragment;
import com.sytenex.app.ui.discovery.fragment.DiscoveryListFragment;

import java.util.ArrayList;

public class DiscoveryAdapter extends FragmentStatePagerAdapter {

    private ArrayList<HotspotChannel> channels;
    private Context mContext;

    public DiscoveryAdapter(Context context, FragmentManager fm, ArrayList<HotspotChannel> mChannels) {
        super(fm);
        this.channels = mChannels;
        this.mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Id "1" gets a CommunityListFragment with a type argument of 0; id "0" and every other id
        // get a DiscoveryListFragment. getId() must not be null, since equals is called on it.
        if (channels.get(position).getId().equals("0")) {
            //发现
            return new DiscoveryListFragment();
        } else if (channels.get(position).getId().equals("1")) {
             //圈子
            CommunityListFragment fragment = new CommunityListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type",0);
            fragment.setArguments(bundle);
            return fragment;
        } else {
              //默认
            return new DiscoveryListFragment();
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).getName();
    }

    /**
     * The list is held by reference, so the caller must call notifyDataSetChanged after changing
     * it.
     */
    @Override
    public int getCount() {
        return channels.size();
    }

}
