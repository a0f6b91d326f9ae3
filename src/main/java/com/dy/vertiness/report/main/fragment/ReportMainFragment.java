/*
 * Hosts a ViewPager of ReportListFragment pages chosen by the "mTitle" argument. "我的报题" and "全部报题"
 * each build four tabs that differ only in topicStateKey ("", "1", "2", "0"), with queryModel "0"
 * or "1" respectively. "回收站" builds one recycle-bin page and hides the top bar, and any other
 * title leaves the pager without an adapter. In each branch the adapter is set first and the tab
 * strip is then bound to the pager, while the classify button opens the activity's drawer at the
 * end edge.
 */
package com.dy.vertiness.report.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.base.BaseViewPagerAdapter;
import com.dy.vertiness.R;
import com.dy.vertiness.report.main.activity.ReportMainActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 我的报题，全部报题，回收站
 */
public class ReportMainFragment extends BaseFragment {
    private ViewPager vp;
    private SlidingTabLayout tab_layout;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Index-matched to the four list pages, whose topicStateKey values are "", "1", "2" and "0" in
     * that order.
     */
    private final String[] mTitles1 = {"全部", "已保存", "待选择", "已选择"};
    private final String[] mTitles2 = {""};//回收站只有一页，不显示标题
    private String mTitle;//页面类型：我的报题、全部报题、回收站
    ReportMainActivity mainActivity;
    private TextView tv_classify;
    private LinearLayout ll_top;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_main;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires ReportMainActivity as host; tv_classify opens that activity's drawerLayout.
        mainActivity = (ReportMainActivity) mActivity;
        ll_top = (LinearLayout) view.findViewById(R.id.ll_top);
        tab_layout = (SlidingTabLayout) view.findViewById(R.id.tab_layout);
        // Tabs take the width of their text instead of splitting the strip evenly.
        tab_layout.setTabSpaceEqual(false);
        tv_classify = (TextView) view.findViewById(R.id.tv_classify);
        tv_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mainActivity.drawerLayout != null) {
                    mainActivity.drawerLayout.openDrawer(Gravity.END);
                }
            }
        });
        vp = (ViewPager) view.findViewById(R.id.vp);
        // Without arguments mTitle stays null, matches no branch in initFragment, and no pages are
        // created.
        if (getArguments() != null) {
            mTitle = getArguments().getString("mTitle");
        }
        initFragment();
    }

    /**
     * Each branch sets the pager adapter before tab_layout.setViewPager, because the tab layout
     * reads its titles from that adapter.
     */
    private void initFragment() {
        if ("我的报题".equals(mTitle)) {
            // Arguments are attached before the fragment is added, so ReportListFragment can read
            // them in its onViewCreated.
            ReportListFragment way1 = new ReportListFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("queryModel", "0");
            bundle1.putString("topicStateKey", "");
            way1.setArguments(bundle1);

            ReportListFragment way2 = new ReportListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putString("queryModel", "0");
            bundle2.putString("topicStateKey", "1");
            way2.setArguments(bundle2);

            ReportListFragment way3 = new ReportListFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putString("queryModel", "0");
            bundle3.putString("topicStateKey", "2");
            way3.setArguments(bundle3);

            ReportListFragment way4 = new ReportListFragment();
            Bundle bundle4 = new Bundle();
            bundle4.putString("queryModel", "0");
            bundle4.putString("topicStateKey", "0");
            way4.setArguments(bundle4);

            mFragments.add(way1);
            mFragments.add(way2);
            mFragments.add(way3);
            mFragments.add(way4);
            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles1));
            // An offscreen limit equal to the page count keeps all four lists alive, so each loads
            // once and keeps its data when the user switches tabs.
            vp.setOffscreenPageLimit(mTitles1.length);
            tab_layout.setViewPager(vp);
        } else if ("全部报题".equals(mTitle)) {
            ReportListFragment way1 = new ReportListFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("queryModel", "1");
            bundle1.putString("topicStateKey", "");
            way1.setArguments(bundle1);

            ReportListFragment way2 = new ReportListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putString("queryModel", "1");
            bundle2.putString("topicStateKey", "1");
            way2.setArguments(bundle2);

            ReportListFragment way3 = new ReportListFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putString("queryModel", "1");
            bundle3.putString("topicStateKey", "2");
            way3.setArguments(bundle3);

            ReportListFragment way4 = new ReportListFragment();
            Bundle bundle4 = new Bundle();
            bundle4.putString("queryModel", "1");
            bundle4.putString("topicStateKey", "0");
            way4.setArguments(bundle4);

            mFragments.add(way1);
            mFragments.add(way2);
            mFragments.add(way3);
            mFragments.add(way4);
            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles1));
            vp.setOffscreenPageLimit(mTitles1.length);
            tab_layout.setViewPager(vp);
        } else if ("回收站".equals(mTitle)) {
            ReportListFragment way1 = new ReportListFragment();
            Bundle bundle1 = new Bundle();
            // Only topicIsdelete is passed, so ReportListFragment takes its recycle-bin branch,
            // and queryModel and topicStateKey stay null.
            bundle1.putString("topicIsdelete", "1");
            way1.setArguments(bundle1);

            mFragments.add(way1);
            //回收站隐藏顶部栏
            ll_top.setVisibility(View.GONE);
            // The single empty title in mTitles2 means the lone page shows no tab text.
            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles2));
            vp.setOffscreenPageLimit(mTitles2.length);
            tab_layout.setViewPager(vp);
        }
    }
}
