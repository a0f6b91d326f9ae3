/*
 * Hosts a tab bar over a ViewPager whose pages depend on the "mTitle" argument. onViewCreated
 * binds the views and reads that title, then initFragment builds the matching list fragments with
 * their own query arguments and attaches them through the child fragment manager. Finally it may
 * jump to the tab given by the "index" argument. Page fragments and tab titles are paired by
 * position, so each branch's fragment count must equal the length of the title array it passes.
 * The classify button opens the host activity's drawer.
 */
package com.dy.vertiness.weixingao.mian.fragment;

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
import com.dy.vertiness.weixingao.mian.activity.WeixinMainActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class WeixinMainFragment extends BaseFragment {

    /**
     * Pages in tab order, filled only by initFragment. The adapter reads it by index, so its size
     * must match the chosen title array.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Five titles shared by the 部门稿件, 我的稿件 and 组合发布 branches, each of which adds exactly five
     * pages.
     */
    private final String[] mTitles1 = {"全部", "待提交", "待审核", "已通过", "未通过"};
    /**
     * One title for the single page of the 草稿 branch, which also hides ll_top.
     */
    private final String[] mTitles2 = {""};
    /**
     * Four titles for the 审核任务 branch, which builds four pages.
     */
    private final String[] mTitles3 = {"全部", "待审核", "已通过", "未通过"};
    /**
     * Two titles for the "• • •" branch: the first page is a WeixinListFragment, the second a
     * WeixinCombinationListFragment.
     */
    private final String[] mTitles4 = {"稿件", "组合图文"};

    /**
     * Host activity, set in onViewCreated; the classify button reaches its drawer_layout through
     * it.
     */
    WeixinMainActivity activity;

    public ViewPager vp;
    private TextView tv_classify;
    private SlidingTabLayout tab_layout;
    /**
     * Branch selector read from the "mTitle" argument; when it is absent or matches no branch,
     * initFragment attaches no adapter.
     */
    private String mTitle;
    private LinearLayout ll_top;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_main;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes the fragment sits in a WeixinMainActivity; any other host type makes it
        // throw ClassCastException.
        activity = (WeixinMainActivity) mActivity;
        ll_top = (LinearLayout) view.findViewById(R.id.ll_top);
        tab_layout = (SlidingTabLayout) view.findViewById(R.id.tab_layout);
        tv_classify = (TextView) view.findViewById(R.id.tv_classify);
        tv_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gravity.END opens the drawer from the end edge, the right side in left-to-right
                // layouts.
                activity.drawer_layout.openDrawer(Gravity.END);
            }
        });

        vp = (ViewPager) view.findViewById(R.id.vp);
        if (getArguments() != null) {
            mTitle = getArguments().getString("mTitle");
        }
        // Must run after vp, tab_layout, ll_top and tv_classify are bound and mTitle is read,
        // since the branches use them.
        initFragment();
        // 获取跳转页面
        if (getArguments() != null) {
            // getInt returns 0 when the key is missing, and 0 is the tab the pager starts on, so
            // only a nonzero index triggers a jump.
            int index = getArguments().getInt("index");
            if (index != 0) {
                // Out-of-range indexes are ignored. In the 审核任务 branch with four tabs, index 3
                // selects the last tab, while index 4 fails 4 > 4 and leaves the first tab
                // selected. With no branch matched the count is 0 and nothing happens.
                if (tab_layout.getTabCount() > index) {
                    tab_layout.setCurrentTab(index);
                    tab_layout.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * 根据不同的主题初始化不同的Fragment
     */
    private void initFragment() {
        // Each branch creates its page fragments, adds them to mFragments in the same order as its
        // titles, then wires pager and tabs; the argument keys differ per branch and are read by
        // the page fragments.
        if ("部门稿件".equals(mTitle)) {
            // The first page gets an empty mainStatus and the rest "0" to "3". This branch and the
            // next differ only in resourceType, "2" here and "1" there.
            WeixinListFragment fragment1 = new WeixinListFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("mainStatus", "");
            bundle1.putString("resourceType", "2");
            fragment1.setArguments(bundle1);

            WeixinListFragment fragment2 = new WeixinListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putString("mainStatus", "0");
            bundle2.putString("resourceType", "2");
            fragment2.setArguments(bundle2);

            WeixinListFragment fragment3 = new WeixinListFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putString("mainStatus", "1");
            bundle3.putString("resourceType", "2");
            fragment3.setArguments(bundle3);

            WeixinListFragment fragment4 = new WeixinListFragment();
            Bundle bundle4 = new Bundle();
            bundle4.putString("mainStatus", "2");
            bundle4.putString("resourceType", "2");
            fragment4.setArguments(bundle4);

            WeixinListFragment fragment5 = new WeixinListFragment();
            Bundle bundle5 = new Bundle();
            bundle5.putString("mainStatus", "3");
            bundle5.putString("resourceType", "2");
            fragment5.setArguments(bundle5);

            mFragments.add(fragment1);
            mFragments.add(fragment2);
            mFragments.add(fragment3);
            mFragments.add(fragment4);
            mFragments.add(fragment5);

            // A limit of 5 keeps all five pages alive, so switching tabs does not recreate them.
            // setViewPager comes after setAdapter because the tab layout builds its tabs from the
            // pager's adapter.
            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles1));
            vp.setOffscreenPageLimit(5);
            tab_layout.setViewPager(vp);

        } else if ("我的稿件".equals(mTitle)) {

            // Same five pages and titles as the previous branch, with resourceType "1".
            WeixinListFragment fragment1 = new WeixinListFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("mainStatus", "");
            bundle1.putString("resourceType", "1");
            fragment1.setArguments(bundle1);

            WeixinListFragment fragment2 = new WeixinListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putString("mainStatus", "0");
            bundle2.putString("resourceType", "1");
            fragment2.setArguments(bundle2);

            WeixinListFragment fragment3 = new WeixinListFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putString("mainStatus", "1");
            bundle3.putString("resourceType", "1");
            fragment3.setArguments(bundle3);

            WeixinListFragment fragment4 = new WeixinListFragment();
            Bundle bundle4 = new Bundle();
            bundle4.putString("mainStatus", "2");
            bundle4.putString("resourceType", "1");
            fragment4.setArguments(bundle4);

            WeixinListFragment fragment5 = new WeixinListFragment();
            Bundle bundle5 = new Bundle();
            bundle5.putString("mainStatus", "3");
            bundle5.putString("resourceType", "1");
            fragment5.setArguments(bundle5);

            mFragments.add(fragment1);
            mFragments.add(fragment2);
            mFragments.add(fragment3);
            mFragments.add(fragment4);
            mFragments.add(fragment5);

            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles1));
            vp.setOffscreenPageLimit(5);
            tab_layout.setViewPager(vp);

        } else if ("审核任务".equals(mTitle)) {

            // Review pages set isCensor and vary clbCensorState from empty to "3"; the four pages
            // pair with mTitles3.
            WeixinListFragment fragment1 = new WeixinListFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putBoolean("isCensor", true);
            bundle1.putString("clbCensorState", "");
            fragment1.setArguments(bundle1);

            WeixinListFragment fragment2 = new WeixinListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("isCensor", true);
            bundle2.putString("clbCensorState", "1");
            fragment2.setArguments(bundle2);

            WeixinListFragment fragment3 = new WeixinListFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putBoolean("isCensor", true);
            bundle3.putString("clbCensorState", "2");
            fragment3.setArguments(bundle3);

            WeixinListFragment fragment4 = new WeixinListFragment();
            Bundle bundle4 = new Bundle();
            bundle4.putBoolean("isCensor", true);
            bundle4.putString("clbCensorState", "3");
            fragment4.setArguments(bundle4);

            mFragments.add(fragment1);
            mFragments.add(fragment2);
            mFragments.add(fragment3);
            mFragments.add(fragment4);

            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles3));
            // A limit of 4 covers every page here.
            vp.setOffscreenPageLimit(4);
            tab_layout.setViewPager(vp);
        } else if ("组合发布".equals(mTitle)) {
            // Combination pages are filtered by wcStatus: empty, "0", "1", "2", then "4", with no
            // page for "3". They reuse the five mTitles1 titles by position.
            WeixinCombinationListFragment fragment1 = new WeixinCombinationListFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("wcStatus", "");
            fragment1.setArguments(bundle1);

            WeixinCombinationListFragment fragment2 = new WeixinCombinationListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putString("wcStatus", "0");
            fragment2.setArguments(bundle2);


            WeixinCombinationListFragment fragment3 = new WeixinCombinationListFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putString("wcStatus", "1");
            fragment3.setArguments(bundle3);

            WeixinCombinationListFragment fragment4 = new WeixinCombinationListFragment();
            Bundle bundle4 = new Bundle();
            bundle4.putString("wcStatus", "2");
            fragment4.setArguments(bundle4);

            WeixinCombinationListFragment fragment5 = new WeixinCombinationListFragment();
            Bundle bundle5 = new Bundle();
            bundle5.putString("wcStatus", "4");
            fragment5.setArguments(bundle5);

            mFragments.add(fragment1);

            mFragments.add(fragment2);

            mFragments.add(fragment3);

            mFragments.add(fragment4);

            mFragments.add(fragment5);
            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles1));
            vp.setOffscreenPageLimit(5);
            tab_layout.setViewPager(vp);

        } else if ("• • •".equals(mTitle)) {
            // This branch hides the classify button, so the drawer cannot be opened from here.
            tv_classify.setVisibility(View.GONE);
            WeixinListFragment fragment = new WeixinListFragment();
            Bundle bundle = new Bundle();
            // Both pages get only isRecycle=true, one for each fragment type.
            bundle.putBoolean("isRecycle", true);
            fragment.setArguments(bundle);
            mFragments.add(fragment);

            WeixinCombinationListFragment fragment1 = new WeixinCombinationListFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putBoolean("isRecycle", true);
            fragment1.setArguments(bundle1);
            mFragments.add(fragment1);

            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles4));
            // With two pages, a limit of 1 already keeps the other page alive.
            vp.setOffscreenPageLimit(1);
            tab_layout.setViewPager(vp);
        } else if ("草稿".equals(mTitle)) {
            WeixinDraftFragment fragment = new WeixinDraftFragment();
            mFragments.add(fragment);
            // The single draft page takes no arguments.
            ll_top.setVisibility(View.GONE);
            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles2));
            vp.setOffscreenPageLimit(1);
            tab_layout.setViewPager(vp);
        }
    }
}
