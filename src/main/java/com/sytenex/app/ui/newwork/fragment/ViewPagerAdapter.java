/*
 * Feeds a ViewPager a fixed list of prebuilt fragments, one per tab title, and returns the stored
 * instances instead of creating new ones.
 */
package com.sytenex.app.ui.newwork.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alnelix.bizbase.base.BaseFragment;

import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    private final String[] tabTitleArray;
    private List<BaseFragment> fragments;

    public ViewPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] tabTitleArray) {
        super(fm);
        this.fragments = fragments;
        this.tabTitleArray = tabTitleArray;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the titles, so fragments needs at least as many entries, or
        // getItem throws for the extra positions.
        return tabTitleArray.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitleArray[position];
    }
}
