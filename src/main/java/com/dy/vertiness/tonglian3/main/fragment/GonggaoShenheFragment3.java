/*
 * Builds a four-tab pager of review lists, each a GonggaoShenheListFragment3 that differs only in
 * the clbCensorState string in its arguments, and binds a SlidingTabLayout to the pager for the
 * titles. onViewCreated looks up the views first, and initFragment then needs viewPager and
 * tab_layout to be set. The classify text opens the host activity's end-side drawer, so this
 * fragment only works inside TonglianMainActivity3.
 */
package com.dy.vertiness.tonglian3.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.base.BaseViewPagerAdapter;
import com.dy.vertiness.R;
import com.dy.vertiness.tonglian3.main.activity.TonglianMainActivity3;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 供稿审核
 */
public class GonggaoShenheFragment3 extends BaseFragment {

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
        tab_layout = view.findViewById(R.id.tab_layout);
        // Tabs take their width from their text instead of splitting the strip evenly.
        tab_layout.setTabSpaceEqual(false);
        viewPager = view.findViewById(R.id.vp);
        tv_classify = view.findViewById(R.id.tv_classify);
        // The cast throws ClassCastException if the host activity is not a TonglianMainActivity3.
        tv_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TonglianMainActivity3) mActivity).drawer_layout.openDrawer(Gravity.END);
            }
        });
        initFragment();
    }

    private void initFragment() {
        List<Fragment> fragments = new ArrayList<>();
        // Titles are matched to fragments by index, so this array and the fragments list must keep
        // the same order and length.
        String[] titles = {"全部", "待审核", "已通过", "未通过"};
        GonggaoShenheListFragment3 fragment1 = new GonggaoShenheListFragment3();
        Bundle bundle1 = new Bundle();
        // The list fragment cannot parse the empty string as an integer, so this tab's
        // clbCensorState stays null while the others get 1, 2 and 3.
        bundle1.putString("clbCensorState", "");
        fragment1.setArguments(bundle1);

        GonggaoShenheListFragment3 fragment2 = new GonggaoShenheListFragment3();
        Bundle bundle2 = new Bundle();
        bundle2.putString("clbCensorState", "1");
        fragment2.setArguments(bundle2);

        GonggaoShenheListFragment3 fragment3 = new GonggaoShenheListFragment3();
        Bundle bundle3 = new Bundle();
        bundle3.putString("clbCensorState", "2");
        fragment3.setArguments(bundle3);

        GonggaoShenheListFragment3 fragment4 = new GonggaoShenheListFragment3();
        Bundle bundle4 = new Bundle();
        bundle4.putString("clbCensorState", "3");
        fragment4.setArguments(bundle4);

        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        fragments.add(fragment4);
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        tab_layout.setViewPager(viewPager);
        // With four pages, a limit of 4 keeps every tab's fragment alive once it is created, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(4);
    }
}
