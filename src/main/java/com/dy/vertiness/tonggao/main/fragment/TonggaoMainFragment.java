/*
 * Hosts a tabbed pager of list pages, and the "mTitle" argument chooses which set of tabs it
 * shows. onViewCreated binds the views and reads mTitle. It then calls initFragment to build the
 * child fragments and attach them to vp and tab_layout, and last it selects the tab given by the
 * "index" argument. Each child is a TonggaoListFragment, or a TonggaoDraftFragment for "草稿", and
 * is configured only through its argument Bundle. The classify button opens the host activity's
 * end drawer, so the host must be a TonggaoMainActivity.
 */
package com.dy.vertiness.tonggao.main.fragment;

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
import com.dy.vertiness.tonggao.main.activity.TonggaoMainActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

/**
 * 通稿
 */

public class TonggaoMainFragment extends BaseFragment{

    /**
     * Child pages in tab order. Page i is shown under title i of the title array passed with it to
     * the adapter, so the list and that array must have equal lengths.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private SlidingTabLayout tab_layout;
    private TextView tv_classify;
    private ViewPager vp;
    private LinearLayout ll_top;
    /**
     * Host activity, set in onViewCreated. The cast there throws ClassCastException if this
     * fragment is attached to any other activity.
     */
    TonggaoMainActivity activity;

    /**
     * Selects which tab set initFragment builds. It stays null when no arguments were given, and
     * then no branch matches and no adapter is set.
     */
    private String mTitle;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_main;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mActivity comes from BaseFragment. It is cast once here so the click handler below can
        // reach drawer_layout.
        activity = (TonggaoMainActivity)mActivity;

        ll_top = (LinearLayout) view.findViewById(R.id.ll_top);
        tab_layout = (SlidingTabLayout) view.findViewById(R.id.tab_layout);

        tv_classify = (TextView) view.findViewById(R.id.tv_classify);
        tv_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gravity.END opens the drawer anchored at the end edge, which is the right side
                // in left-to-right layouts.
                activity.drawer_layout.openDrawer(Gravity.END);
            }
        });

        vp = (ViewPager) view.findViewById(R.id.vp);

        // mTitle must be read before initFragment runs, because initFragment branches on it.
        if (getArguments() != null) {
            mTitle = getArguments().getString("mTitle");
        }

        // The tabs must exist before the index selection below, since that step checks
        // tab_layout.getTabCount().
        initFragment();

        //选中传入的标签页
        if (getArguments() != null) {
            // getInt returns 0 when the key is missing, which leaves the first tab selected.
            int index = getArguments().getInt("index");
            // Index 0 is already the default page, and any index past the last tab is ignored.
            // With five tabs, index 3 selects the fourth tab while index 5 does nothing.
            if (index != 0 && tab_layout.getTabCount() > index) {
                tab_layout.setCurrentTab(index);
                tab_layout.notifyDataSetChanged();
            }
        }

    }

    /**
     * Five titles for the five status pages of the first two modes. mTitles3 holds four for the
     * review mode, and mTitles2 holds one for the single-page modes.
     */
    private final String[] mTitles1 = {"全部", "待提交", "待审核", "已通过", "未通过"};
    private final String[] mTitles2 = {""};
    private final String[] mTitles3 = {"全部","待审核", "已通过", "未通过"};

    /**
     * Builds the pages for mTitle's mode, adds them to mFragments, and wires vp and tab_layout. A
     * title that matches no branch adds nothing.
     */
    private void initFragment() {

        // Department mode uses the same five mainStatus values as the personal mode, with
        // resourceType "2" instead of "1". The empty mainStatus is the first page and pairs with
        // the first title in mTitles1.
        if ("部门稿件".equals(mTitle)) {

            TonggaoListFragment re_1 = new TonggaoListFragment();
            Bundle re_1_b = new Bundle();
            re_1_b.putString("mainStatus", "");
            re_1_b.putString("resourceType", "2");
            re_1.setArguments(re_1_b);

            TonggaoListFragment re_2 = new TonggaoListFragment();
            Bundle re_2_b = new Bundle();
            re_2_b.putString("mainStatus", "0");
            re_2_b.putString("resourceType", "2");
            re_2.setArguments(re_2_b);

            TonggaoListFragment re_3 = new TonggaoListFragment();
            Bundle re_3_b = new Bundle();
            re_3_b.putString("mainStatus", "1");
            re_3_b.putString("resourceType", "2");
            re_3.setArguments(re_3_b);

            TonggaoListFragment re_4 = new TonggaoListFragment();
            Bundle re_4_b = new Bundle();
            re_4_b.putString("mainStatus", "2");
            re_4_b.putString("resourceType", "2");
            re_4.setArguments(re_4_b);

            TonggaoListFragment re_5 = new TonggaoListFragment();
            Bundle re_5_b = new Bundle();
            re_5_b.putString("mainStatus", "3");
            re_5_b.putString("resourceType", "2");
            re_5.setArguments(re_5_b);

            mFragments.add(re_1);
            mFragments.add(re_2);
            mFragments.add(re_3);
            mFragments.add(re_4);
            mFragments.add(re_5);

            // The adapter is set before tab_layout.setViewPager, because the tab layout builds its
            // tabs from this pager.
            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles1));
            // A limit equal to the page count keeps every page alive once created, so switching
            // tabs does not rebuild the lists.
            vp.setOffscreenPageLimit(5);
            tab_layout.setViewPager(vp);

        } else if ("我的稿件".equals(mTitle)) {

            TonggaoListFragment re_1 = new TonggaoListFragment();
            Bundle re_1_b = new Bundle();
            re_1_b.putString("mainStatus", "");
            re_1_b.putString("resourceType", "1");
            re_1.setArguments(re_1_b);

            TonggaoListFragment re_2 = new TonggaoListFragment();
            Bundle re_2_b = new Bundle();
            re_2_b.putString("mainStatus", "0");
            re_2_b.putString("resourceType", "1");
            re_2.setArguments(re_2_b);

            TonggaoListFragment re_3 = new TonggaoListFragment();
            Bundle re_3_b = new Bundle();
            re_3_b.putString("mainStatus", "1");
            re_3_b.putString("resourceType", "1");
            re_3.setArguments(re_3_b);

            TonggaoListFragment re_4 = new TonggaoListFragment();
            Bundle re_4_b = new Bundle();
            re_4_b.putString("mainStatus", "2");
            re_4_b.putString("resourceType", "1");
            re_4.setArguments(re_4_b);

            TonggaoListFragment re_5 = new TonggaoListFragment();
            Bundle re_5_b = new Bundle();
            re_5_b.putString("mainStatus", "3");
            re_5_b.putString("resourceType", "1");
            re_5.setArguments(re_5_b);

            mFragments.add(re_1);
            mFragments.add(re_2);
            mFragments.add(re_3);
            mFragments.add(re_4);
            mFragments.add(re_5);

            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles1));
            vp.setOffscreenPageLimit(5);
            tab_layout.setViewPager(vp);

        } else if ("审核任务".equals(mTitle)) {
            // Review mode flags each page isCensor and filters it by clbCensorState, with no
            // resourceType. It has four pages to match the four titles of mTitles3.
            TonggaoListFragment re_1 = new TonggaoListFragment();
            Bundle re_1_b = new Bundle();
            re_1_b.putBoolean("isCensor",true);
            re_1_b.putString("clbCensorState", "");
            re_1.setArguments(re_1_b);

            TonggaoListFragment re_2 = new TonggaoListFragment();
            Bundle re_2_b = new Bundle();
            re_2_b.putBoolean("isCensor",true);
            re_2_b.putString("clbCensorState", "1");
            re_2.setArguments(re_2_b);

            TonggaoListFragment re_3 = new TonggaoListFragment();
            Bundle re_3_b = new Bundle();
            re_3_b.putBoolean("isCensor",true);
            re_3_b.putString("clbCensorState", "2");
            re_3.setArguments(re_3_b);

            TonggaoListFragment re_4 = new TonggaoListFragment();
            Bundle re_4_b = new Bundle();
            re_4_b.putBoolean("isCensor",true);
            re_4_b.putString("clbCensorState", "3");
            re_4.setArguments(re_4_b);

            mFragments.add(re_1);
            mFragments.add(re_2);
            mFragments.add(re_3);
            mFragments.add(re_4);

            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles3));
            vp.setOffscreenPageLimit(4);
            tab_layout.setViewPager(vp);

        } else if ("• • •".equals(mTitle)) {
            // A single page flagged isRecycle, with no status filter. ll_top is hidden here, as it
            // is in the draft mode.
            TonggaoListFragment re_1 = new TonggaoListFragment();
            Bundle re_1_b = new Bundle();
            re_1_b.putBoolean("isRecycle",true);
            re_1.setArguments(re_1_b);
            mFragments.add(re_1);
            ll_top.setVisibility(View.GONE);
            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles2));
            vp.setOffscreenPageLimit(1);
            tab_layout.setViewPager(vp);
        } else if ("草稿".equals(mTitle)) {
            // Draft mode uses a TonggaoDraftFragment with no arguments in place of a list page.
            mFragments.add(new TonggaoDraftFragment());
            ll_top.setVisibility(View.GONE);
            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles2));
            vp.setOffscreenPageLimit(1);
            tab_layout.setViewPager(vp);
        }

    }

}
