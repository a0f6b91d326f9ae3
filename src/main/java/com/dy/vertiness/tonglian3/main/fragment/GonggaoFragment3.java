/*
 * Hosts a tabbed pager of five contribution lists, each a GonggaoListFragment3 given a different
 * cpmStatus argument. It also has a classify button that opens the host activity's drawer from the
 * end side. Views are looked up in onViewCreated and the pages are built right after, so the
 * fragment works only inside TonglianMainActivity3.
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
 * 稿件-供稿
 */

public class GonggaoFragment3 extends BaseFragment {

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
        // Tabs are sized to their titles rather than split evenly.
        tab_layout.setTabSpaceEqual(false);
        viewPager = view.findViewById(R.id.vp);
        tv_classify = view.findViewById(R.id.tv_classify);
        tv_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((TonglianMainActivity3)mActivity).drawer_layout.openDrawer(Gravity.END);
            }
        });
       initFragment();
    }



    //初始化五个Fragment;
    private void initFragment() {
        List<Fragment> fragments = new ArrayList<>();
        // Titles pair with fragments by position, so this array and the add order below must stay
        // aligned.
        String[] stringArray = {"全部", "草稿", "待审核", "已发布", "未通过"};
        GonggaoListFragment3 quanbuFragment = new GonggaoListFragment3();
        Bundle bundle0=new Bundle();
        // An empty status fails Integer parsing in the list fragment, which leaves its cpmStatus
        // null. The "all" tab therefore sends no status filter, while the other tabs parse to 0
        // through 3.
        bundle0.putString("cpmStatus","");
        quanbuFragment.setArguments(bundle0);
        GonggaoListFragment3 caogaoFragment = new GonggaoListFragment3();
        Bundle bundle1=new Bundle();
        bundle1.putString("cpmStatus","0");
        caogaoFragment.setArguments(bundle1);
        GonggaoListFragment3 shenheFragment = new GonggaoListFragment3();
        Bundle bundle2=new Bundle();
        bundle2.putString("cpmStatus","1");
        shenheFragment.setArguments(bundle2);
        GonggaoListFragment3 yifabuFragment = new GonggaoListFragment3();
        Bundle bundle3=new Bundle();
        bundle3.putString("cpmStatus","2");
        yifabuFragment.setArguments(bundle3);
        GonggaoListFragment3 weitongguoFragment = new GonggaoListFragment3();
        Bundle bundle4=new Bundle();
        bundle4.putString("cpmStatus","3");
        weitongguoFragment.setArguments(bundle4);
        fragments.add(quanbuFragment);
        fragments.add(caogaoFragment);
        fragments.add(shenheFragment);
        fragments.add(yifabuFragment);
        fragments.add(weitongguoFragment);
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getChildFragmentManager(), fragments,stringArray);
        viewPager.setAdapter(adapter);
        tab_layout.setViewPager(viewPager);
        // A limit of 5 with five pages keeps every page created and retained. All five lists
        // therefore run their initial auto-refresh up front, and they are not rebuilt when swiping
        // between tabs.
        viewPager.setOffscreenPageLimit(5);
    }
}
