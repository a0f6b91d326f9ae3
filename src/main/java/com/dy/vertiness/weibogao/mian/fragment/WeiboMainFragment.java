/*
 * Builds the tab pages for one manuscript section chosen by the "mTitle" argument. It fills a
 * ViewPager with WeiboListFragment pages whose arguments set each page's query, or with a single
 * WeiboDraftFragment page. The SlidingTabLayout is bound to the pager after the pager's adapter is
 * set, and the "index" argument then picks the starting tab. The classify text opens the host
 * activity's drawer at the end edge.
 */
package com.dy.vertiness.weibogao.mian.fragment;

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
import com.dy.vertiness.weibogao.mian.activity.WeiboMainActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class WeiboMainFragment extends BaseFragment {

    WeiboMainActivity activity;

    private LinearLayout ll_top;

    private SlidingTabLayout tab_layout;

    private TextView tv_classify;

    private ViewPager mVp;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Titles pair by position with each section's pages: mTitles1 with the five status pages,
     * mTitles3 with the four censor pages, and mTitles2's single empty title with the recycle-bin
     * or draft page.
     */
    private final String[] mTitles1 = new String[]{"全部", "待提交", "待审核", "已通过", "未通过"};
    private final String[] mTitles2 = new String[]{""};
    private final String[] mTitles3 = new String[]{"全部", "待审核", "已通过", "未通过"};

    private String mTitle;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_main;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (WeiboMainActivity) mActivity;

        ll_top = (LinearLayout) view.findViewById(R.id.ll_top);
        tab_layout = (SlidingTabLayout) view.findViewById(R.id.tab_layout);
        tv_classify = (TextView) view.findViewById(R.id.tv_classify);
        tv_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // drawer_layout belongs to the host WeiboMainActivity; the cast on the activity
                // field fails for any other host.
                activity.drawer_layout.openDrawer(Gravity.END);
            }
        });
        mVp = (ViewPager) view.findViewById(R.id.vp);

        if (getArguments() != null) {
            // mTitle stays null without arguments, in which case initFragment matches no section
            // and leaves the pager without an adapter.
            mTitle = getArguments().getString("mTitle");
        }
        // initFragment must run before the index is applied, since binding the pager is what gives
        // the tab layout its tabs.
        initFragment();
        if (getArguments() != null) {
            // getInt defaults to 0, which is already the first tab, so nothing is done; an index
            // of 2 selects the third tab, and an index at or past the tab count, such as 4 in the
            // four-tab censor section, is ignored.
            int index = getArguments().getInt("index");
            if (index == 0) {
                return;
            }
            if (tab_layout.getTabCount() > index) {
                tab_layout.setCurrentTab(index);
                tab_layout.notifyDataSetChanged();
            }
        }
    }

    private void initFragment() {
        // Clearing first keeps pages from an earlier call from being added twice.
        mFragments.clear();
        // Both manuscript sections create five pages with mainStatus "", "0", "1", "2" and "3";
        // this one passes resourceType "2" and the next passes "1", which decides whether
        // WeiboListFragment reads the activity's all-search or my-search fields.
        if ("部门稿件".equals(mTitle)) {
            WeiboListFragment fragment0 = new WeiboListFragment();
            Bundle args00 = new Bundle();
            args00.putString("mainStatus", "");
            args00.putString("resourceType", "2");
            fragment0.setArguments(args00);

            WeiboListFragment fragment1 = new WeiboListFragment();
            Bundle args01 = new Bundle();
            args01.putString("mainStatus", "0");
            args01.putString("resourceType", "2");
            fragment1.setArguments(args01);

            WeiboListFragment fragment2 = new WeiboListFragment();
            Bundle args02 = new Bundle();
            args02.putString("mainStatus", "1");
            args02.putString("resourceType", "2");
            fragment2.setArguments(args02);

            WeiboListFragment fragment3 = new WeiboListFragment();
            Bundle args03 = new Bundle();
            args03.putString("mainStatus", "2");
            args03.putString("resourceType", "2");
            fragment3.setArguments(args03);

            WeiboListFragment fragment4 = new WeiboListFragment();
            Bundle args04 = new Bundle();
            args04.putString("mainStatus", "3");
            args04.putString("resourceType", "2");
            fragment4.setArguments(args04);

            mFragments.add(fragment0);
            mFragments.add(fragment1);
            mFragments.add(fragment2);
            mFragments.add(fragment3);
            mFragments.add(fragment4);
            mVp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles1));
            // An offscreen limit not below the page count keeps every page retained, so each list
            // keeps its loaded items when the user switches tabs.
            mVp.setOffscreenPageLimit(5);
            tab_layout.setViewPager(mVp);
        } else if ("我的稿件".equals(mTitle)) {
            WeiboListFragment fragment0 = new WeiboListFragment();
            Bundle args00 = new Bundle();
            args00.putString("mainStatus", "");
            args00.putString("resourceType", "1");
            fragment0.setArguments(args00);

            WeiboListFragment fragment1 = new WeiboListFragment();
            Bundle args01 = new Bundle();
            args01.putString("mainStatus", "0");
            args01.putString("resourceType", "1");
            fragment1.setArguments(args01);

            WeiboListFragment fragment2 = new WeiboListFragment();
            Bundle args02 = new Bundle();
            args02.putString("mainStatus", "1");
            args02.putString("resourceType", "1");
            fragment2.setArguments(args02);

            WeiboListFragment fragment3 = new WeiboListFragment();
            Bundle args03 = new Bundle();
            args03.putString("mainStatus", "2");
            args03.putString("resourceType", "1");
            fragment3.setArguments(args03);

            WeiboListFragment fragment4 = new WeiboListFragment();
            Bundle args04 = new Bundle();
            args04.putString("mainStatus", "3");
            args04.putString("resourceType", "1");
            fragment4.setArguments(args04);

            mFragments.add(fragment0);
            mFragments.add(fragment1);
            mFragments.add(fragment2);
            mFragments.add(fragment3);
            mFragments.add(fragment4);
            mVp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles1));
            mVp.setOffscreenPageLimit(5);
            tab_layout.setViewPager(mVp);
        } else if ("审核任务".equals(mTitle)) {
            // Censor pages set isCensor and pass clbCensorState "", "1", "2" or "3"; they carry no
            // mainStatus or resourceType.
            WeiboListFragment fragment0 = new WeiboListFragment();
            Bundle args00 = new Bundle();
            args00.putBoolean("isCensor", true);
            args00.putString("clbCensorState", "");
            fragment0.setArguments(args00);

            WeiboListFragment fragment1 = new WeiboListFragment();
            Bundle args01 = new Bundle();
            args01.putBoolean("isCensor", true);
            args01.putString("clbCensorState", "1");
            fragment1.setArguments(args01);

            WeiboListFragment fragment2 = new WeiboListFragment();
            Bundle args02 = new Bundle();
            args02.putBoolean("isCensor", true);
            args02.putString("clbCensorState", "2");
            fragment2.setArguments(args02);

            WeiboListFragment fragment3 = new WeiboListFragment();
            Bundle args03 = new Bundle();
            args03.putBoolean("isCensor", true);
            args03.putString("clbCensorState", "3");
            fragment3.setArguments(args03);

            mFragments.add(fragment0);
            mFragments.add(fragment1);
            mFragments.add(fragment2);
            mFragments.add(fragment3);
            mVp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles3));
            mVp.setOffscreenPageLimit(4);
            tab_layout.setViewPager(mVp);
        } else if ("回收站".equals(mTitle)) {
            WeiboListFragment fragment0 = new WeiboListFragment();
            Bundle args00 = new Bundle();
            args00.putBoolean("isRecycle", true);
            fragment0.setArguments(args00);

            mFragments.add(fragment0);
            // ll_top is hidden for the single-page recycle-bin and draft sections.
            ll_top.setVisibility(View.GONE);
            mVp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles2));
            mVp.setOffscreenPageLimit(1);
            tab_layout.setViewPager(mVp);
        } else if ("草稿".equals(mTitle)) {
            // The draft section uses a WeiboDraftFragment without arguments instead of a list
            // page.
            WeiboDraftFragment draftFragment = new WeiboDraftFragment();
            mFragments.add(draftFragment);
            ll_top.setVisibility(View.GONE);
            mVp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles2));
            mVp.setOffscreenPageLimit(1);
            tab_layout.setViewPager(mVp);
        }
    }
}
