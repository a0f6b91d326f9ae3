/*
 * Builds the tabbed contribution screen. Eight GonggaoListFragment pages, each given a mainStatus
 * argument, are placed in a ViewPager and bound to a SlidingTabLayout whose titles come from a
 * parallel array. The classify button opens the host activity's end-side drawer. The list pages
 * read the filter values held by that activity when an UpdateGonggaoEvent arrives.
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

public class GonggaoFragment extends BaseFragment {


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
        // Titles pair with fragments by position in the fragments list, not by creation order. For
        // example, the third title 已选用 labels the page with status "4", and the fifth title 待审核
        // labels status "1". Reordering either side mislabels the pages.
        String[] statuss = new String[]{"全部", "草稿", "已选用", "待选用", "待审核", "审核中", "已通过", "已撤回"};
        GonggaoListFragment fragmentAll;
        Bundle mBundle;
        fragmentAll = new GonggaoListFragment();
        mBundle = new Bundle();
        // The first tab's page sends an empty supplyStatus.
        mBundle.putString("mainStatus", "");
        fragmentAll.setArguments(mBundle);

        GonggaoListFragment fragment0 = new GonggaoListFragment();
        Bundle mBundle2 = new Bundle();
        mBundle2.putString("mainStatus", "0");
        fragment0.setArguments(mBundle2);

        GonggaoListFragment fragment41 = new GonggaoListFragment();
        Bundle mBundleAfternoon = new Bundle();
        mBundleAfternoon.putString("mainStatus", "4");
        fragment41.setArguments(mBundleAfternoon);

        GonggaoListFragment fragment42 = new GonggaoListFragment();
        Bundle mBundleEvening = new Bundle();
        mBundleEvening.putString("mainStatus", "5");
        fragment42.setArguments(mBundleEvening);

        GonggaoListFragment fragment5 = new GonggaoListFragment();
        Bundle mBundle5 = new Bundle();
        mBundle5.putString("mainStatus", "1");
        fragment5.setArguments(mBundle5);

        GonggaoListFragment fragment1 = new GonggaoListFragment();
        Bundle mBundle1 = new Bundle();
        mBundle1.putString("mainStatus", "2");
        fragment1.setArguments(mBundle1);

        GonggaoListFragment fragment2 = new GonggaoListFragment();
        Bundle mBundle22 = new Bundle();
        mBundle22.putString("mainStatus", "3");
        fragment2.setArguments(mBundle22);

        GonggaoListFragment fragment9 = new GonggaoListFragment();
        Bundle mBundle9 = new Bundle();
        mBundle9.putString("mainStatus", "6");
        fragment9.setArguments(mBundle9);

        // This add order is the tab order. Variable names do not follow it: for example, fragment5
        // carries status "1" and sits fifth, while fragment41 and fragment42 carry "4" and "5".
        fragments.add(fragmentAll);
        fragments.add(fragment0);
        fragments.add(fragment41);
        fragments.add(fragment42);
        fragments.add(fragment5);
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment9);

        BaseViewPagerAdapter baseViewPagerAdapter = new BaseViewPagerAdapter(getChildFragmentManager(),
                fragments, statuss);

        viewPager.setAdapter(baseViewPagerAdapter);
        tab_layout.setViewPager(viewPager);
        // A limit of 8 exceeds the seven neighbours any page can have. So all eight pages are
        // created up front, and none is torn down when swiped away.
        viewPager.setOffscreenPageLimit(8);
    }
}
