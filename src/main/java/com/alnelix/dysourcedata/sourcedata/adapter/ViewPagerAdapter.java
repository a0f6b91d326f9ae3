/*
 * Gives a ViewPager one fragment per tab from a supplied list, with page titles taken from a
 * parallel array. The page count comes from the title array, so the fragment list must hold at
 * least that many entries, in the same order as the titles.
 */
package com.alnelix.dysourcedata.sourcedata.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alnelix.bizbase.base.BaseFragment;

import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> fragments;
    private final String[] tabTitleArray;

    public ViewPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] tabTitleArray) {
        super(fm);
        this.fragments = fragments;
        this.tabTitleArray = tabTitleArray;

    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return tabTitleArray.length;

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitleArray[position];

    }
}
