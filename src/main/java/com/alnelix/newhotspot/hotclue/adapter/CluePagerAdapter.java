/*
 * Pages through clue channels, making one list fragment per entry in sub and titling each tab with
 * the channel's name. getItem picks the fragment class by exact channel name and puts the whole
 * NewsChannel into the fragment's arguments under "fChannel", where the fragment reads it. Because
 * this is a FragmentStatePagerAdapter, pages that scroll out of use can be destroyed and later
 * rebuilt through another getItem call.
 */
package com.alnelix.newhotspot.hotclue.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alnelix.newhotspot.hotclue.fragment.ClueBBSListFragment;
import com.alnelix.newhotspot.hotclue.fragment.ClueNewsListFragment;
import com.alnelix.newhotspot.hotclue.fragment.ClueWechatListFragment;
import com.alnelix.newhotspot.main.model.NewsChannel;

import java.util.ArrayList;

public class CluePagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<NewsChannel> sub;
    private int count;
    private Context mContext;

    public CluePagerAdapter(Context context, FragmentManager fm,ArrayList<NewsChannel> sub,int count) {
        super(fm);
        this.sub=sub;
        this.count = count;
        this.mContext = context;
    }
    @Override
    public Fragment getItem(int i) {
        // A new Bundle on each call, since each fragment instance needs its own arguments.
        Bundle bundle = new Bundle();
        bundle.putSerializable("fChannel",sub.get(i));


        // Matching is exact: "资讯" gets ClueNewsListFragment and "微信" gets ClueWechatListFragment,
        // while every other name, including "论坛", "微博" and unknown ones, gets ClueBBSListFragment.
        // A null channel name throws here.
        if(sub.get(i).getChannelName().equals("资讯")){
            ClueNewsListFragment newsListFragment = new ClueNewsListFragment();
            newsListFragment.setArguments(bundle);
            return newsListFragment;
        }else if(sub.get(i).getChannelName().equals("微信")){
            ClueWechatListFragment wechatListFragment = new ClueWechatListFragment();
            wechatListFragment.setArguments(bundle);
            return wechatListFragment;
        }else if(sub.get(i).getChannelName().equals("论坛")){
            ClueBBSListFragment bbsListFragment = new ClueBBSListFragment();
            bbsListFragment.setArguments(bundle);
            return bbsListFragment;
        }else if(sub.get(i).getChannelName().equals("微博")){
            ClueBBSListFragment bbsListFragment = new ClueBBSListFragment();
            bbsListFragment.setArguments(bundle);
            return bbsListFragment;
        }else{
            ClueBBSListFragment bbsListFragment = new ClueBBSListFragment();
            bbsListFragment.setArguments(bundle);
            return bbsListFragment;
        }

    }
    @Override
    public CharSequence getPageTitle(int position) {
        return sub.get(position).getChannelName();
    }
    /**
     * Page count is sub's size, which matches the indexes that getItem and getPageTitle read.
     */
    @Override
    public int getCount() {
        return sub.size();
    }


}
