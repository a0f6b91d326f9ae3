/*
 * Builds a tabbed screen whose pages are list fragments chosen by a title passed in the arguments.
 * onViewCreated binds the views, reads "mTitle", then calls initFragment, which picks one of five
 * fixed page sets by that title, fills mFragments, and hands them with a matching title array to a
 * view pager that the sliding tab strip follows. The optional "index" argument is applied only
 * after the pager is bound, because the tab count it checks comes from that binding. The classify
 * button opens the host activity's end drawer, so the host must be a WangyeMainActivity.
 */
package com.dy.vertiness.wangyegao.main.fragment;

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
import com.dy.vertiness.wangyegao.main.activity.WangyeMainActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class WangyeMainFragment extends BaseFragment {
    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_main;
    }

    /**
     * Host activity, cast from mActivity in onViewCreated; the cast throws ClassCastException if
     * this fragment sits in another activity, and the classify click relies on this field.
     */
    WangyeMainActivity  activity;
    /**
     * Pages for the view pager, refilled by initFragment; their order defines the tab positions
     * that the "index" argument refers to.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Five titles for the two manuscript-list branches, one per page in add order.
     */
    private final String[] mTitles1      = {"全部", "待提交", "待审核", "已通过", "未通过"};
    /**
     * One empty title for the single-page branches, whose top area is hidden.
     */
    private final String[] mTitles2      = {""};
    /**
     * Four titles for the censor branch, one per page.
     */
    private final String[] mTitles3      = {"全部", "待审核", "已通过", "未通过"};
    private       LinearLayout   ll_top;
    private       SlidingTabLayout tab_layout;
    private ViewPager     vp;
    /**
     * Selects the page set; stays null when there are no arguments or no "mTitle" key, and then
     * initFragment matches no branch and the pager gets no adapter.
     */
    private String        mTitle;
    private TextView      tv_classify;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cast before any listener is set, so the click below always reads an assigned field.
        activity = (WangyeMainActivity) mActivity;
        ll_top = (LinearLayout) view.findViewById(R.id.ll_top);
        tab_layout = (SlidingTabLayout) view.findViewById(R.id.tab_layout);
        tv_classify = (TextView) view.findViewById(R.id.tv_classify);
        tv_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the drawer on the end edge, which is the right side in left-to-right
                // layouts.
                activity.drawer_layout.openDrawer(Gravity.END);
            }
        });
        vp = (ViewPager) view.findViewById(R.id.vp);
        if (getArguments() != null) {
            mTitle = getArguments().getString("mTitle");
        }
        // Must run before the index block: the tab count checked there exists only after
        // initFragment has bound tab_layout to the pager.
        initFragment();
        if (getArguments() != null) {
            // An index of 0, or a missing "index", keeps the first tab. Other values are applied
            // only when the tab count is greater than index.
            int index = getArguments().getInt("index");
            if (index != 0) {
                // For example, index 4 selects the last tab under the five-page sets but is
                // ignored under the four-page censor set, whose count is 4.
                if (tab_layout.getTabCount() > index) {
                    tab_layout.setCurrentTab(index);
                    tab_layout.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Matches mTitle exactly against five literal titles; an unmatched title leaves mFragments
     * empty and the pager without an adapter. Every branch ends the same way: an adapter built on
     * the child fragment manager, an offscreen limit, then tab_layout.setViewPager.
     */
    private void initFragment() {
        // mFragments is emptied first so a recreated view starts from no pages. Each branch's
        // add order must follow its title array.
        mFragments.clear();
        // Department branch: five WangyeListFragment pages with resourceType "2" and mainStatus
        // "", "0", "1", "2", "3" in tab order.
        if ("部门稿件".equals(mTitle)) {
            WangyeListFragment beforeBasisFragment = new WangyeListFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("mainStatus", "");
            bundle1.putString("resourceType", "2");
            beforeBasisFragment.setArguments(bundle1);
            WangyeListFragment baoliuTaizhangFragment = new WangyeListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putString("mainStatus", "0");
            bundle2.putString("resourceType", "2");
            baoliuTaizhangFragment.setArguments(bundle2);
            WangyeListFragment beiancuntaizhangFragment = new WangyeListFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putString("mainStatus", "1");
            bundle3.putString("resourceType", "2");
            beiancuntaizhangFragment.setArguments(bundle3);
            WangyeListFragment duocundiandeFragment = new WangyeListFragment();
            Bundle bundle4 = new Bundle();
            bundle4.putString("mainStatus", "2");
            bundle4.putString("resourceType", "2");
            duocundiandeFragment.setArguments(bundle4);
            WangyeListFragment pizhunduocunFragment = new WangyeListFragment();
            Bundle bundle5 = new Bundle();
            bundle5.putString("mainStatus", "3");
            bundle5.putString("resourceType", "2");
            pizhunduocunFragment.setArguments(bundle5);
            mFragments.add(beforeBasisFragment);
            mFragments.add(baoliuTaizhangFragment);
            mFragments.add(beiancuntaizhangFragment);
            mFragments.add(duocundiandeFragment);
            mFragments.add(pizhunduocunFragment);
            // The child fragment manager ties the pages' lifetimes to this fragment rather than to
            // the activity.
            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles1));
            // A limit of 5 with five pages keeps every page attached while swiping, since no page
            // is ever more than four positions away.
            vp.setOffscreenPageLimit(5);
            // Bound after the adapter is set, so the strip reads its tab count and titles from it.
            tab_layout.setViewPager(vp);
        } else if ("我的稿件".equals(mTitle)) {
            WangyeListFragment beforeBasisFragment = new WangyeListFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("mainStatus", "");
            bundle1.putString("resourceType", "1");
            beforeBasisFragment.setArguments(bundle1);
            WangyeListFragment baoliuTaizhangFragment = new WangyeListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putString("mainStatus", "0");
            bundle2.putString("resourceType", "1");
            baoliuTaizhangFragment.setArguments(bundle2);
            WangyeListFragment beiancuntaizhangFragment = new WangyeListFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putString("mainStatus", "1");
            bundle3.putString("resourceType", "1");
            beiancuntaizhangFragment.setArguments(bundle3);
            WangyeListFragment duocundiandeFragment = new WangyeListFragment();
            Bundle bundle4 = new Bundle();
            bundle4.putString("mainStatus", "2");
            bundle4.putString("resourceType", "1");
            duocundiandeFragment.setArguments(bundle4);
            WangyeListFragment pizhunduocunFragment = new WangyeListFragment();
            Bundle bundle5 = new Bundle();
            bundle5.putString("mainStatus", "3");
            bundle5.putString("resourceType", "1");
            pizhunduocunFragment.setArguments(bundle5);
            mFragments.add(beforeBasisFragment);
            mFragments.add(baoliuTaizhangFragment);
            mFragments.add(beiancuntaizhangFragment);
            mFragments.add(duocundiandeFragment);
            mFragments.add(pizhunduocunFragment);
            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles1));
            vp.setOffscreenPageLimit(5);
            tab_layout.setViewPager(vp);
        } else if ("审核任务".equals(mTitle)) {
            WangyeListFragment beforeBasisFragment = new WangyeListFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putBoolean("isCensor", true);
            bundle1.putString("clbCensorState", "");
            beforeBasisFragment.setArguments(bundle1);
            WangyeListFragment baoliuTaizhangFragment = new WangyeListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("isCensor",true);
            bundle2.putString("clbCensorState","1");
            baoliuTaizhangFragment.setArguments(bundle2);
            WangyeListFragment beiancuntaizhangFragment = new WangyeListFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putBoolean("isCensor",true);
            bundle3.putString("clbCensorState","2");
            beiancuntaizhangFragment.setArguments(bundle3);
            WangyeListFragment duocundiandeFragment = new WangyeListFragment();
            Bundle bundle4 =new Bundle();
            bundle4.putBoolean("isCensor",true);
            bundle4.putString("clbCensorState","3");
            duocundiandeFragment.setArguments(bundle4);
            mFragments.add(beforeBasisFragment);
            mFragments.add(baoliuTaizhangFragment);
            mFragments.add(beiancuntaizhangFragment);
            mFragments.add(duocundiandeFragment);
            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles3));
            // Four pages with limit 4, so all of them stay attached.
            vp.setOffscreenPageLimit(4);
            tab_layout.setViewPager(vp);
        } else if ("• • •".equals(mTitle)) {
            WangyeListFragment wangyeListFragment = new WangyeListFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isRecycle", true);
            wangyeListFragment.setArguments(bundle);
            mFragments.add(wangyeListFragment);
            ll_top.setVisibility(View.GONE);
            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles2));
            // 1 is the smallest limit ViewPager accepts; with one page it changes nothing.
            vp.setOffscreenPageLimit(1);
            tab_layout.setViewPager(vp);
        } else if ("草稿".equals(mTitle)) {
            WangyeDraftFragment wangyeDraftFragment = new WangyeDraftFragment();
            mFragments.add(wangyeDraftFragment);
            ll_top.setVisibility(View.GONE);
            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles2));
            vp.setOffscreenPageLimit(1);
            tab_layout.setViewPager(vp);
        }
    }

}
