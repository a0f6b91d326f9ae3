/*
 * Gives a view pager one page per channel, titled with the channel's title and counted from the
 * channel list's size, with each page a new TaskMissionListFragment.
 */
package com.alnelix.dysourcedata.sourcedata.adapter.mission;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alnelix.dysourcedata.sourcedata.fragment.mission.TaskMissionListFragment;
import com.alnelix.dysourcedata.sourcedata.model.TaskMissionChannel;

import java.util.ArrayList;

public class TaskMissionAdapter extends FragmentStatePagerAdapter {
    private Context mContext;
    private ArrayList<TaskMissionChannel> channels;

    public TaskMissionAdapter(Context context,FragmentManager fm, ArrayList<TaskMissionChannel> channels) {
        super(fm);
        this.channels=channels;
        mContext=context;
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is made whenever the pager asks for a page; the status goes in the
        // arguments bundle under "status" so it survives when the system recreates the fragment.
        TaskMissionListFragment fragment = new TaskMissionListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status",channels.get(position).getStatus());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).getTitle();
    }

    @Override
    public int getCount() {
        return channels.size();
    }
}
