package com.solvito.hotspot.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alnelix.newhotspot.hotissue.fragment.HotIssueListFragment;
import com.alnelix.newhotspot.hotnews.fragment.HotNewsFragment;
import com.alnelix.newhotspot.hotword.frament.HotRankListFragment;
import com.alnelix.newhotspot.main.model.HotspotChannel;

import java.util.ArrayList;

/**
 * The three tabs of the older hotspot page: id "0" the issue list, "1" the hot-word ranking and
 * "2" the hot news; any other id falls back to the issue list.
 */
public class HotspotPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<HotspotChannel> channels;
    private Context mContext;

    public HotspotPagerAdapter(Context context, FragmentManager fm, ArrayList<HotspotChannel> channels) {
        super(fm);
        this.channels = channels;
        this.mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        String id = channels.get(position).getId();
        if ("1".equals(id)) {
            return new HotRankListFragment();
        } else if ("2".equals(id)) {
            return new HotNewsFragment();
        }
        return new HotIssueListFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).getName();
    }

    @Override
    public int getCount() {
        return channels.size();
    }
}
