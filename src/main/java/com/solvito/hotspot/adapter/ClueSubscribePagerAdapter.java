/*
 * Supplies the three subscription pages for a ViewPager: position 0 is a ContentClassifyFragment,
 * position 1 a SourceClassifyFragment, and every later position an AreaClassifyFragment. Tab
 * titles and the page count come from the channels list, so that list's order has to match these
 * fixed positions.
 */
package com.solvito.hotspot.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solvito.hotspot.fragment.AreaClassifyFragment;
import com.solvito.hotspot.fragment.ContentClassifyFragment;
import com.solvito.hotspot.fragment.SourceClassifyFragment;
import com.alnelix.newhotspot.main.model.HotspotChannel;

import java.util.ArrayList;

public class ClueSubscribePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<HotspotChannel> channels;

    private Context mContext;

    public ClueSubscribePagerAdapter(Context mContext, FragmentManager fm, ArrayList<HotspotChannel> channels) {
        super(fm);
        this.channels = channels;
        this.mContext = mContext;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call returns a new fragment without arguments, so the pages depend only on their
        // position.
        if (position == 0) {
            return new ContentClassifyFragment();
        } else if (position == 1) {
            return new SourceClassifyFragment();
        }else {
            return new AreaClassifyFragment();
        }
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
