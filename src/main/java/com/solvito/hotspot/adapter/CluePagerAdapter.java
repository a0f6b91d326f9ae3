/*
 * Builds one list fragment per news channel for a ViewPager and titles each tab with the channel's
 * name. The channel at each position is put into the fragment's arguments under "fChannel", and
 * its name picks the fragment class. Because the pager is a FragmentStatePagerAdapter, pages that
 * scroll away can be destroyed and later rebuilt through getItem, and the arguments bundle travels
 * with the fragment's saved state.
 */
package com.solvito.hotspot.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solvito.hotspot.fragment.ClueBBSListFragment;
import com.solvito.hotspot.fragment.ClueNewsListFragment;
import com.solvito.hotspot.fragment.ClueWechatListFragment;
import com.solvito.hotspot.model.NewsChannel;

import java.util.ArrayList;

public class CluePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Drives both the page count and the titles, so it must not change size unless the pager is
     * told to refresh.
     */
    private ArrayList<NewsChannel> sub;
    private int count;
    private Context mContext;


    public CluePagerAdapter(Context mContext, FragmentManager fm, ArrayList<NewsChannel> sub, int count) {
        super(fm);
        this.sub = sub;
        this.count = count;
        this.mContext = mContext;
    }

    @Override
    public Fragment getItem(int position) {
        //参数传递过去应该是一个channel对象
        Bundle bundle = new Bundle();
        // putSerializable requires NewsChannel to be Serializable; the fragment reads the channel
        // back under this same key.
        bundle.putSerializable("fChannel", sub.get(position));
        // getChannelName must not be null, because equals is called on it. The first name literal
        // maps to ClueNewsListFragment, the second to ClueWechatListFragment, and every other
        // name, including the third and fourth literals, to ClueBBSListFragment.
        if (sub.get(position).getChannelName().equals("资讯")){
            ClueNewsListFragment fragment = new ClueNewsListFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else if (sub.get(position).getChannelName().equals("微信")){
            ClueWechatListFragment fragment =new ClueWechatListFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else if (sub.get(position).getChannelName().equals("论坛")){
            ClueBBSListFragment fragment =new ClueBBSListFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else if (sub.get(position).getChannelName().equals("微博")){
            ClueBBSListFragment fragment =new ClueBBSListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }else {
            ClueBBSListFragment fragment =new ClueBBSListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return sub.get(position).getChannelName();
    }

    @Override
    public int getCount() {
        // The count comes from the channel list itself, so every index passed to getItem and
        // getPageTitle is a valid index into sub.
        return sub.size();
    }
}
