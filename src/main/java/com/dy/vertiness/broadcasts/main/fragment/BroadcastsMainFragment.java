/*
 * Builds a tabbed pager whose set of pages is chosen by the "mTitle" string in the fragment's
 * arguments. onViewCreated finds the views and wires the classify label to open the host
 * activity's drawer. It then calls initFragment, which matches the title against four known
 * strings. For the matching title, initFragment creates list fragments with filter bundles, gives
 * them and a matching title array to the ViewPager, and binds the sliding tab strip to it. The
 * host must be a BroadcastsMainActivity, because both the drawer click and the recycle-bin page
 * listener cast mActivity to it.
 */
package com.dy.vertiness.broadcasts.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.base.BaseViewPagerAdapter;
import com.dy.vertiness.R;
import com.dy.vertiness.broadcasts.main.activity.BroadcastsMainActivity;
import com.dy.vertiness.broadcasts.ui.bill.fragment.BroadcastsBillListFragment;
import com.dy.vertiness.broadcasts.ui.manuscript.fragment.BroadcastsManuscriptListFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class BroadcastsMainFragment extends BaseFragment {

    /**
     * Pages of the current pager, refilled by initFragment. Their order must match the title array
     * passed with them, since the tab titles are matched to pages by index.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_main;
    }

    public ViewPager vp;
    private TextView tv_classify;

    /**
     * Decides which page set initFragment builds. It stays null when there are no arguments.
     */
    private String mTitle;

    /**
     * Titles for the five-page manuscript set, one per page, in page order.
     */
    private final String[] mTitles1 = {
            "全部", "待提交", "待审核"
            , "已通过", "未通过"
    };
    /**
     * Titles for the recycle set: a manuscript page followed by a bill page.
     */
    private final String[] mTitles2 = {
            "稿件", "串联单"
    };
    /**
     * Titles for the four-page isCensor set.
     */
    private final String[] mTitles3 = {
            "全部", "待审核"
            , "已通过", "未通过"
    };
    /**
     * Titles for the two bill pages, in billIsTemplate order 0 then 1.
     */
    private final String[] mTitles4 = {
            "全部", "模板"
    };


    SlidingTabLayout stab;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments mTitle stays null. No branch in initFragment then matches, so the
        // pager is never given an adapter.
        if (getArguments() != null) {
            mTitle = getArguments().getString("mTitle");
        }
        tv_classify = (TextView) view.findViewById(R.id.tv_classify);
        vp = (ViewPager) view.findViewById(R.id.vp);
        stab = (SlidingTabLayout) view.findViewById(R.id.tab_layout);
        // Tabs are not forced to equal widths.
        stab.setTabSpaceEqual(false);
        tv_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BroadcastsMainActivity)mActivity).openDrawer();
            }
        });
        // This must run after the lookups above, because initFragment uses vp, stab and
        // tv_classify.
        initFragment();
    }

    private void initFragment() {
        // Clearing first stops a repeated call from adding the new pages after the old ones.
        mFragments.clear();
        // Manuscript set: five BroadcastsManuscriptListFragment pages, all with isRecycle false,
        // that differ only in their tvTextState code.
        if ("稿件".equals(mTitle)) {
            //稿件-全部
            BroadcastsManuscriptListFragment fragment1 = new BroadcastsManuscriptListFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putBoolean("isRecycle", false);
            bundle1.putString("tvTextState", "");
            fragment1.setArguments(bundle1);
            //稿件-待提交
            BroadcastsManuscriptListFragment fragment2 = new BroadcastsManuscriptListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("isRecycle", false);
            bundle2.putString("tvTextState", "1");
            fragment2.setArguments(bundle2);
            //稿件-待审核
            BroadcastsManuscriptListFragment fragment3 = new BroadcastsManuscriptListFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putBoolean("isRecycle", false);
            bundle3.putString("tvTextState", "2");
            fragment3.setArguments(bundle3);
            //稿件-已通过
            BroadcastsManuscriptListFragment fragment4 = new BroadcastsManuscriptListFragment();
            Bundle bundle4 = new Bundle();
            bundle4.putBoolean("isRecycle", false);
            // The codes do not follow tab order: the fourth tab uses "4" and the fifth uses "3".
            bundle4.putString("tvTextState", "4");
            fragment4.setArguments(bundle4);
            //稿件-未通过
            BroadcastsManuscriptListFragment fragment5 = new BroadcastsManuscriptListFragment();
            Bundle bundle5 = new Bundle();
            bundle5.putBoolean("isRecycle", false);
            bundle5.putString("tvTextState", "3");
            fragment5.setArguments(bundle5);

            mFragments.add(fragment1);
            mFragments.add(fragment2);
            mFragments.add(fragment3);
            mFragments.add(fragment4);
            mFragments.add(fragment5);
            tv_classify.setVisibility(View.VISIBLE);
            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles1));
            // The limit of 5 exceeds the 4 other pages, so every list stays alive when the user
            // swipes instead of being recreated.
            vp.setOffscreenPageLimit(5);
            stab.setViewPager(vp);
        } else if ("串联单".equals(mTitle)) {
            // Bill set: two BroadcastsBillListFragment pages, both with an empty billState, split
            // by billIsTemplate 0 and 1.
            BroadcastsBillListFragment fragment1 = new BroadcastsBillListFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putBoolean("isRecycle", false);
            bundle1.putString("billState", "");
            bundle1.putInt("billIsTemplate", 0);
            fragment1.setArguments(bundle1);

            BroadcastsBillListFragment fragment2 = new BroadcastsBillListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("isRecycle", false);
            bundle2.putString("billState", "");
            bundle2.putInt("billIsTemplate", 1);
            fragment2.setArguments(bundle2);
            mFragments.add(fragment1);
            mFragments.add(fragment2);
            tv_classify.setVisibility(View.VISIBLE);
            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles4));
            vp.setOffscreenPageLimit(2);
            stab.setViewPager(vp);
        } else if ("审核任务".equals(mTitle)) {
            BroadcastsManuscriptListFragment fragment1 = new BroadcastsManuscriptListFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putBoolean("isCensor", true);
            bundle1.putString("clbCensorState", "");
            fragment1.setArguments(bundle1);
            BroadcastsManuscriptListFragment fragment2 = new BroadcastsManuscriptListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("isCensor", true);
            bundle2.putString("clbCensorState", "1");
            fragment2.setArguments(bundle2);
            BroadcastsManuscriptListFragment fragment3 = new BroadcastsManuscriptListFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putBoolean("isCensor", true);
            bundle3.putString("clbCensorState", "2");
            fragment3.setArguments(bundle3);
            BroadcastsManuscriptListFragment fragment4 = new BroadcastsManuscriptListFragment();
            Bundle bundle4 = new Bundle();
            bundle4.putBoolean("isCensor", true);
            bundle4.putString("clbCensorState", "3");
            fragment4.setArguments(bundle4);
            mFragments.add(fragment1);
            mFragments.add(fragment2);
            mFragments.add(fragment3);
            mFragments.add(fragment4);
            // The classify label is hidden here, so the drawer cannot be opened from this set.
            tv_classify.setVisibility(View.GONE);
            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles3));
            vp.setOffscreenPageLimit(4);
            stab.setViewPager(vp);
        } else if ("回收站".equals(mTitle)) {
            BroadcastsManuscriptListFragment fragment1 = new BroadcastsManuscriptListFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("tvTextState", "");
            bundle1.putBoolean("isRecycle", true);
            fragment1.setArguments(bundle1);

            BroadcastsBillListFragment fragment2 = new BroadcastsBillListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("isRecycle", true);
            bundle2.putString("billState", "");
            fragment2.setArguments(bundle2);

            mFragments.add(fragment1);
            mFragments.add(fragment2);
            tv_classify.setVisibility(View.GONE);
            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles2));
            // Writes the selected index to the activity: 0 for the manuscript page, 1 for the bill
            // page. The value is written only when the selection changes, so the starting page
            // index is never written here.
            vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    ((BroadcastsMainActivity) mActivity).recyclerFragmentType = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            vp.setOffscreenPageLimit(2);
            stab.setViewPager(vp);
        }
    }

}
