/*
 * Pager adapter that builds one EventNewsListFragment per channel and passes it an emotion label
 * and the channel's id as arguments. The page count and page titles both come from the channel
 * list, so that list decides how many pages exist.
 */
package com.alnelix.newhotspot.hotissue.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alnelix.newhotspot.hotissue.fragment.EventNewsListFragment;
import com.alnelix.newhotspot.main.model.HotspotChannel;

import java.util.ArrayList;

public class EventNewsPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<HotspotChannel> channels;
    private Context mContext;

    public EventNewsPagerAdapter(Context context, FragmentManager fm, ArrayList<HotspotChannel> channels) {
        super(fm);
        this.channels = channels;
        this.mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        String emotion;
        // Emotion follows position, not the channel: 0 is positive, 1 is negative, and every later
        // page is neutral. With four channels, pages 2 and 3 both get neutral.
        if (position == 0){
            emotion = "positive";
        }else if (position == 1){
            emotion = "negative";
        }else {
            emotion = "neutral";
        }
        EventNewsListFragment fragment = new EventNewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("emotion", emotion);
        bundle.putString("id", channels.get(position).getId());
        fragment.setArguments(bundle);
        return fragment;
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
