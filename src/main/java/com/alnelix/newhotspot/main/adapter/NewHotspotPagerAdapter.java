/*
 * Supplies the page fragments and tab titles for a pager of hotspot channels. `getItem` picks a
 * fragment class by the channel's id string, and `getPageTitle` returns the channel's name. Both
 * read the same list the caller passed in. The state pager base class calls `getItem` when it
 * needs a fresh fragment for a position, and each call here builds a new instance.
 */
package com.alnelix.newhotspot.main.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alnelix.newhotspot.baoliao.fragment.BaoliaoFragment;
import com.alnelix.newhotspot.boardlist.fragment.BoardFragment;
import com.alnelix.newhotspot.eventtrace.fragment.EventTraceFragment;
import com.alnelix.newhotspot.hotclue.fragment.HotspotClueFragment;
import com.alnelix.newhotspot.hotissue.fragment.HotIssueListFragment;
import com.alnelix.newhotspot.hotnews.fragment.HotNewsFragment;
import com.alnelix.newhotspot.hotword.frament.HotRankListFragment;
import com.alnelix.newhotspot.main.model.HotspotChannel;
import com.alnelix.newhotspot.mediarank.frament.MediaRankFragment;
import com.alnelix.newhotspot.speedboard.fragment.SpeedBoardFragment;

import java.util.ArrayList;

public class NewHotspotPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<HotspotChannel> channels;
    private Context mContext;

    public NewHotspotPagerAdapter(Context context, FragmentManager fragmentActivity, ArrayList<HotspotChannel> channels) {
        super(fragmentActivity);
        this.channels = channels;
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Ids are matched as exact strings from "0" to "8", and each id leads to one fragment
        // class.
        if (channels.get(position).getId().equals("7")) {
            return new BaoliaoFragment();
        } else if (channels.get(position).getId().equals("0")) {
            return new HotIssueListFragment();
        } else if (channels.get(position).getId().equals("1")) {
            return new HotNewsFragment();
        } else if (channels.get(position).getId().equals("2")) {
            return new MediaRankFragment();
        } else if (channels.get(position).getId().equals("3")) {
            return new BoardFragment();
        } else if (channels.get(position).getId().equals("4")) {
            return new HotRankListFragment();
        } else if (channels.get(position).getId().equals("5")) {
            return new EventTraceFragment();
        } else if (channels.get(position).getId().equals("6")) {
            return new HotspotClueFragment();
        } else if (channels.get(position).getId().equals("8")) {
            return new SpeedBoardFragment();
        }

        // Any other id falls back to the same fragment class as "0", so an unknown channel still
        // gets a page.
        return new HotIssueListFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).getName();
    }

    @Override
    public int getCount() {

        // The page count follows the channel list, so a change to the list needs
        // `notifyDataSetChanged` on this adapter before the pager shows it.
        return channels.size();
    }

}
