/*
 * Supplies the pages of a fragment pager, one per channel in the given list, with the channel
 * names as page titles.
 */
package com.sytenex.app.ui.voicehelper.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alnelix.newhotspot.main.model.HotspotChannel;
import com.sytenex.app.ui.voicehelper.fragment.VHotIssueListFragment;
import com.sytenex.app.ui.voicehelper.fragment.VHotNewsFragment;

import java.util.ArrayList;

public class VHotspotPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<HotspotChannel> channels;
    private Context mContext;

    public VHotspotPagerAdapter(Context context, FragmentManager fm, ArrayList<HotspotChannel> channels) {
        super(fm);
        this.channels = channels;
        this.mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Page 0 is always the news page and every later position is the issue list, whatever
        // channel sits there; a new instance is returned each time the pager asks for the
        // fragment.
        if (position == 0) return new VHotNewsFragment();
        else
            return new VHotIssueListFragment();

    }

    @Override
    public CharSequence getPageTitle(int position) {

        {
            return channels.get(position).getName();

        }

    }

    @Override
    public int getCount() {

        // The channel list size alone sets the page count, so it must hold an entry for each page
        // getItem can build.
        return channels.size();
    }
}
