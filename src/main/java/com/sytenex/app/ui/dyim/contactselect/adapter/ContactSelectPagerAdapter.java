/*
 * Feeds a view pager with the pages of the contact picker. The page count and tab titles come from
 * the channel list `sub`. Position 0 shows a company contact fragment and every other position
 * shows a person contact fragment. Each fragment is built lazily once, gets the selection flags
 * and member account list through its argument bundle, and is reused whenever its position is
 * requested again.
 */
package com.sytenex.app.ui.dyim.contactselect.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.sytenex.app.ui.discovery.Model.NewsChannel;
import com.sytenex.app.ui.discovery.fragment.DiscoveryFragment;
import com.sytenex.app.ui.dyim.contactselect.fragment.ContactSelectCompanyFragment;
import com.sytenex.app.ui.dyim.contactselect.fragment.ContactSelectPersonFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactSelectPagerAdapter extends FragmentStatePagerAdapter {
    private Context mContext;
    private ArrayList<NewsChannel> sub;
    private HashMap<Integer, DiscoveryFragment> hashMap = new HashMap<>();
    private boolean isMulti;
    private boolean isFromDucp;
    private ArrayList memberAccounts;

    ContactSelectCompanyFragment companyFragment;
    ContactSelectPersonFragment listFragment;

    public ContactSelectPagerAdapter(Context context, FragmentManager fm, ArrayList<NewsChannel> sub,boolean isMulti,boolean isFromDucp,ArrayList memberAccounts) {
        super(fm);
        this.sub = sub;
        this.mContext = context;
        this.isMulti = isMulti;
        this.isFromDucp = isFromDucp;
        this.memberAccounts = memberAccounts;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment;
        // Only position 0 yields the company page; positions 1, 2 and beyond all receive the same
        // cached person fragment instance.
        if (position == 0) {
            // The null check makes creation happen once per adapter, so a fragment the pager
            // destroys and asks for again comes back as the same object.
            if (companyFragment == null) {
                companyFragment = new ContactSelectCompanyFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isMulti", isMulti);
                // Only the company page gets isFromDucp; the person page's bundle carries just
                // isMulti and memberAccounts.
                bundle.putBoolean("isFromDucp", isFromDucp);
                bundle.putStringArrayList("memberAccounts",memberAccounts);
                companyFragment.setArguments(bundle);
            }
            fragment = companyFragment;
        }else {
            if (listFragment == null) {
                listFragment = new ContactSelectPersonFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isMulti", isMulti);
                bundle.putStringArrayList("memberAccounts",memberAccounts);
                listFragment.setArguments(bundle);
            }
            fragment = listFragment;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles index straight into sub, so the pager must only ask for positions below
        // sub.size(), which getCount reports.
        return sub.get(position).getChannelName();
    }

    @Override
    public int getCount() {
        return sub.size();
    }

}
