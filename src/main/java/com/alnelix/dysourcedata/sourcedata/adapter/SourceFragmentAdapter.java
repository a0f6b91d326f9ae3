package com.alnelix.dysourcedata.sourcedata.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the media library screen (library, transfers, missions, favourites), one fragment
 * each, in the order given.
 */
public class SourceFragmentAdapter extends FragmentPagerAdapter {

    private final Context context;
    private final List<Fragment> fragments;

    public SourceFragmentAdapter(FragmentManager fm, Context context, List<Fragment> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
