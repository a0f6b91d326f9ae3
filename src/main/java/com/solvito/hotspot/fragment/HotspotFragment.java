/*
 * Requests an access token once its view exists, passing the grant type "client_credentials", the
 * "tenantid" value from SPUtils and the "userId" argument. When a token arrives, it is stored
 * under the "hotspot_token" preference, the filter icon is shown and a three-tab pager is built. A
 * missing token or a failed request hides the icon and shows a toast. The filter icon posts the
 * current page index over the default EventBus as an OpenHotsDrawerEvent.
 */
package com.solvito.hotspot.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.Toast;

import com.androidkun.xtablayout.XTabLayout;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.SPUtils;
import com.solvito.hotspot.R;
import com.solvito.hotspot.adapter.HotspotPagerAdapter;
import com.alnelix.newhotspot.main.listener.GetTokenListener;
import com.alnelix.newhotspot.main.model.GetTokenResp;
import com.alnelix.newhotspot.main.model.HotspotChannel;
import com.alnelix.newhotspot.main.model.OpenHotsDrawerEvent;
import com.solvito.hotspot.presenter.GetTokenPresenter;
import com.alnelix.newhotspot.widget.NoScrollViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class HotspotFragment extends BaseFragment implements GetTokenListener {
    NoScrollViewPager viewPager;
    HorizontalScrollView tab_scroll;
    XTabLayout xTablayout;
    ImageView iv_shaixuan;
    private GetTokenPresenter getTokenPresenter;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_hotspot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.viewPager);
        tab_scroll = view.findViewById(R.id.tab_scroll);
        xTablayout = view.findViewById(R.id.xTablayout);
        iv_shaixuan = view.findViewById(R.id.iv_shaixuan);

        iv_shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subscribers get the index of the open tab, 0 to 2, which matches the channel ids
                // built in initViewpager.
                EventBus.getDefault().post(new OpenHotsDrawerEvent(viewPager.getCurrentItem()));
            }
        });
        getTokenPresenter = new GetTokenPresenter(this);
        // The fragment must be created with arguments, because getArguments is read here without a
        // null check.
        getTokenPresenter.getToken("client_credentials", SPUtils.getString(mActivity, "tenantid"), getArguments().getString("userId"));
    }

    /**
     * The pages use the child fragment manager, so they belong to this fragment. With three pages,
     * an offscreen limit of 2 keeps both other pages alive from any tab.
     */
    private void initViewpager() {
        ArrayList<HotspotChannel> list = new ArrayList<>();
        HotspotChannel hotspotChannel = new HotspotChannel("0", "热点事件");
        HotspotChannel hotspotChannel2 = new HotspotChannel("1", "热词排行");
        HotspotChannel hotspotChannel3 = new HotspotChannel("2", "热门新闻");
        list.add(hotspotChannel);
        list.add(hotspotChannel2);
        list.add(hotspotChannel3);

        HotspotPagerAdapter adapter = new HotspotPagerAdapter(mActivity, getChildFragmentManager(), list);
        viewPager.setAdapter(adapter);
        xTablayout.setupWithViewPager(viewPager);
        viewPager.setOffscreenPageLimit(2);
    }


    @Override
    public void requestGetTokenCompleted(GetTokenResp baseResp) {
        if (baseResp != null && baseResp.getAccess_token() != null) {
            PreferenceUtils.setPrefString(mActivity, "hotspot_token", baseResp.getAccess_token());
            iv_shaixuan.setVisibility(View.VISIBLE);
            // Skips building the pager if the fragment is already being removed by the time the
            // token arrives.
            if (!isRemoving()) {
                initViewpager();
            }
        } else {
            // A response that lacks a token is handled the same way as a failed request.
            iv_shaixuan.setVisibility(View.GONE);
            Toast.makeText(mActivity, "获取token失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void requestGetTokenFailed() {
        iv_shaixuan.setVisibility(View.GONE);
        Toast.makeText(mActivity, "获取token失败", Toast.LENGTH_SHORT).show();
    }
}
