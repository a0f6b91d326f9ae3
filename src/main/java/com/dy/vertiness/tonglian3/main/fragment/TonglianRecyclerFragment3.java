/*
 * Builds a two-tab recycle-bin pager that reuses YuegaoListFragment3 and GonggaoListFragment3,
 * with isRecycler set to true in each one's arguments. The classify text is hidden, so this screen
 * opens no drawer.
 */
package com.dy.vertiness.tonglian3.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.base.BaseViewPagerAdapter;
import com.dy.vertiness.R;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 通联回收站
 */
public class TonglianRecyclerFragment3 extends BaseFragment {
    SlidingTabLayout tab_layout;
    public ViewPager viewPager;
    TextView tv_classify;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_main;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tab_layout = view.findViewById(R.id.tab_layout);
        tab_layout.setTabSpaceEqual(false);
        viewPager = view.findViewById(R.id.vp);
        tv_classify = view.findViewById(R.id.tv_classify);
        tv_classify.setVisibility(View.GONE);
        initFragment();
    }

    private void initFragment() {
        List<Fragment> fragments = new ArrayList<>();
        // Titles pair with fragments by index, so their order must match the order in which
        // fragments are added.
        String[] titles = {"约稿", "供稿"};
        YuegaoListFragment3 fragment1 = new YuegaoListFragment3();
        Bundle bundle1 = new Bundle();
        bundle1.putBoolean("isRecycler", true);
        fragment1.setArguments(bundle1);

        GonggaoListFragment3 fragment2 = new GonggaoListFragment3();
        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("isRecycler", true);
        fragment2.setArguments(bundle2);

        fragments.add(fragment1);
        fragments.add(fragment2);
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        tab_layout.setViewPager(viewPager);
        // The limit of 4 is more than the two pages, so both stay alive once created.
        viewPager.setOffscreenPageLimit(4);
    }
}
