/*
 * Feeds a pager with two transfer pages: position 0 is the download list and every other position
 * is the upload list, with the page count and titles taken from the channels list.
 */
package com.alnelix.dysourcedata.sourcedata.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alnelix.dysourcedata.sourcedata.fragment.DownloadListFragment;
import com.alnelix.dysourcedata.sourcedata.fragment.UploadListFragment;
import com.alnelix.dysourcedata.sourcedata.model.TransferChannel;

import java.util.ArrayList;

public class TransferListAdapter extends FragmentStatePagerAdapter {
    private  ArrayList<TransferChannel> channels;
    private Context mContext;

    private UploadListFragment uploadListFragment;
    private DownloadListFragment downloadListFragment;
    public TransferListAdapter(Context context,FragmentManager fm,ArrayList<TransferChannel> channels){
        super(fm);
        this.channels = channels;
        this.mContext = context;
    }
    @Override
    public Fragment getItem(int position) {
        // Each fragment is created on first request and kept in a field, so later requests for
        // that position return the same instance.
        if(position == 0){
            if(downloadListFragment == null){
                downloadListFragment = new DownloadListFragment();
            }
            return downloadListFragment;
        }else{
            if(uploadListFragment == null){
                uploadListFragment = new UploadListFragment();
            }
            return uploadListFragment;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from the channel at the same index, so the first channel's name labels the
        // download page.
        return channels.get(position).getName();
    }

    @Override
    public int getCount() {
        return channels.size();
    }


}
