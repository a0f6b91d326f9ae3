package com.sytenex.app.ui.mediaqualification.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;
import com.sytenex.app.ui.discovery.Model.NewsChannel;
import com.sytenex.app.ui.mediaqualification.fragment.BaseInfoFragment;
import com.sytenex.app.ui.mediaqualification.fragment.SensitiveInfoFragment;

import java.util.ArrayList;

/**
 * Pager of the audit tab: channel "0" the asset's base info (given the asset as "info"), any
 * other channel the sensitive-content hints.
 */
public class MediaAuditPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<NewsChannel> sub;
    private Context mContext;
    private SourceSearchResp.ItemListBean itemListBean;

    public MediaAuditPagerAdapter(Context context, FragmentManager fm, ArrayList<NewsChannel> channels,
                                  SourceSearchResp.ItemListBean itemListBean) {
        super(fm);
        this.sub = channels;
        this.mContext = context;
        this.itemListBean = itemListBean;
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
        if ("0".equals(sub.get(position).getChannelId())) {
            BaseInfoFragment fragment = new BaseInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", itemListBean);
            fragment.setArguments(bundle);
            return fragment;
        }
        return new SensitiveInfoFragment();
    }
}
