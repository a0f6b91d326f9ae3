/*
 * Pager adapter that gives each NewsChannel its own DiscoveryListFragment, passing the channel as
 * the serializable "fChannel" argument and using its name as the tab title.
 */
package com.sytenex.app.ui.discovery.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sytenex.app.ui.discovery.Model.NewsChannel;
import com.sytenex.app.ui.discovery.fragment.DiscoveryFragment;
import com.sytenex.app.ui.discovery.fragment.DiscoveryListFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsPagerAdapter extends FragmentStatePagerAdapter {

    private HashMap<Integer, DiscoveryFragment> hashMap = new HashMap();
    private ArrayList<NewsChannel> sub;
    private int count;
    private Context mContext;

    public NewsPagerAdapter(Context mContext, FragmentManager fm, ArrayList<NewsChannel> mSub, int mCount) {
        super(fm);
        this.sub = mSub;
        this.count = mCount;
        this.mContext = mContext;
    }

    /**
     * A new fragment is built on each call, and the channel goes through the arguments Bundle so
     * it survives fragment recreation.
     */
    @Override
    public Fragment getItem(int position) {
        DiscoveryListFragment fragment = new DiscoveryListFragment();
        Bundle bundle = new Bundle();
        // The receiving fragment must read the channel under this same key.
        bundle.putSerializable("fChannel", sub.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return sub.get(position).getChannelName();
    }

    /**
     * The page count is the size of the channel list.
     */
    @Override
    public int getCount() {
        return sub.size();
    }

}
