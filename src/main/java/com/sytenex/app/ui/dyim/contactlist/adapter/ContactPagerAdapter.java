/*
 * Supplies the contact pager with one page per entry in the given channel list, using each
 * channel's name as the tab title. Pages are built fresh by getItem whenever
 * FragmentStatePagerAdapter asks for one, so the channel list only decides how many pages exist
 * and what they are called, not which fragment each page shows.
 */
package com.sytenex.app.ui.dyim.contactlist.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sytenex.app.ui.discovery.Model.NewsChannel;
import com.sytenex.app.ui.discovery.fragment.DiscoveryFragment;
import com.sytenex.app.ui.dyim.contactlist.fragment.ContactCompanyListFragment;
import com.sytenex.app.ui.dyim.contactlist.fragment.NewContactListFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<NewsChannel> sub;
    private Context mContext;
    private HashMap<Integer, DiscoveryFragment> hashMap = new HashMap();

    public ContactPagerAdapter(Context context, FragmentManager fm,
                               ArrayList<NewsChannel> subscribedChannels) {
        super(fm);
        // The list is kept by reference, and getCount and getPageTitle read it on every call, so a
        // changed list needs notifyDataSetChanged before the pager sees it.
        this.sub = subscribedChannels;

        mContext = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return sub.get(position).getChannelName();
    }

    @Override
    public int getCount() {
        return sub.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is always the company list, and every other position gets a new
        // NewContactListFragment (the friends), whatever channel sits there.
        if (position == 0) {
            return new ContactCompanyListFragment();
        } else {
            return new NewContactListFragment();
        }
    }
}
