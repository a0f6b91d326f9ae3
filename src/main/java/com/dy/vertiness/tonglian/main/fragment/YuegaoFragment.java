/*
 * Builds the tabbed commission screen. Five YuegaoListFragment pages, each given a mainStatus
 * argument, are placed in a ViewPager and bound to a SlidingTabLayout whose titles come from a
 * parallel array. The classify button opens the host activity's end-side drawer.
 */
package com.dy.vertiness.tonglian.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.base.BaseViewPagerAdapter;
import com.dy.vertiness.R;
import com.dy.vertiness.tonglian.main.activity.TonglianMainActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class YuegaoFragment extends BaseFragment {

    SlidingTabLayout tab_layout;
    ViewPager viewPager;
    TextView tv_classify;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_main;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tab_layout = (SlidingTabLayout) view.findViewById(R.id.tab_layout);
        // Adds padding around the five tab titles, applied on this screen only; GonggaoFragment
        // uses the same layout and keeps the default.
        tab_layout.setTabPadding(15);
        viewPager = (ViewPager) view.findViewById(R.id.vp);
        tv_classify = (TextView) view.findViewById(R.id.tv_classify);
        // The cast assumes the host is TonglianMainActivity; any other host would throw
        // ClassCastException on the first tap.
        tv_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //侧滑出列选择展示
                ((TonglianMainActivity) mActivity).drawer_layout.openDrawer(Gravity.END);
            }
        });
        initFragment();
    }

    private void initFragment() {
        List<Fragment> fragments = new ArrayList<>();
        // Titles pair with pages by position. 全部 gets an empty mainStatus, then 草稿, 已发布, 有回复 and
        // 已截止 get "0" to "3" in turn. Variable names such as fragmentYuegao do not describe the
        // status they carry.
        String[] statuss = new String[]{"全部", "草稿", "已发布", "有回复", "已截止"};
        YuegaoListFragment fragmentAll;
        Bundle mBundle;
        fragmentAll = new YuegaoListFragment();
        mBundle = new Bundle();
        mBundle.putString("mainStatus", "");
        fragmentAll.setArguments(mBundle);

        YuegaoListFragment fragmentGGSW = new YuegaoListFragment();
        Bundle mBundle2 = new Bundle();
        mBundle2.putString("mainStatus", "0");
        fragmentGGSW.setArguments(mBundle2);

        YuegaoListFragment fragmentGGZW = new YuegaoListFragment();
        Bundle mBundle3 = new Bundle();
        mBundle3.putString("mainStatus", "1");
        fragmentGGZW.setArguments(mBundle3);

        YuegaoListFragment fragmentYuegao = new YuegaoListFragment();
        Bundle mBundle4 = new Bundle();
        mBundle4.putString("mainStatus", "2");
        fragmentYuegao.setArguments(mBundle4);

        YuegaoListFragment fragmentWeitong = new YuegaoListFragment();
        Bundle mBundle5 = new Bundle();
        mBundle5.putString("mainStatus", "3");
        fragmentWeitong.setArguments(mBundle5);

        // Add order defines tab order and must stay aligned with the titles array.
        fragments.add(fragmentAll);
        fragments.add(fragmentGGSW);
        fragments.add(fragmentGGZW);
        fragments.add(fragmentYuegao);
        fragments.add(fragmentWeitong);

        BaseViewPagerAdapter baseViewPagerAdapter = new BaseViewPagerAdapter(getChildFragmentManager(),
                fragments, statuss);

        viewPager.setAdapter(baseViewPagerAdapter);
        tab_layout.setViewPager(viewPager);
        // A limit of 5 covers the four neighbours any page has. So all five pages are created at
        // once, and none is destroyed when the user swipes away.
        viewPager.setOffscreenPageLimit(5);
    }
}
