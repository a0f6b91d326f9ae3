/*
 * Builds a tabbed pager whose pages depend on the "mTitle" fragment argument. onViewCreated reads
 * the arguments and finds the views, then calls initFragment. initFragment fills mFragments with
 * manuscript or bill list fragments, each set up through Bundle keys such as isRecycle,
 * resourceType, tvTextState, billState and isCensor, and then attaches them to the pager with a
 * matching title array. Only after that does onViewCreated apply the optional "index" argument,
 * because the tab count it checks exists only once the pager is bound. The recycle-bin variant
 * also reports the selected page to the host TelevisionMainActivity.
 */
package com.dy.vertiness.dianshigao.mian.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.base.BaseViewPagerAdapter;
import com.dy.vertiness.R;
import com.dy.vertiness.dianshigao.mian.activity.TelevisionMainActivity;
import com.dy.vertiness.dianshigao.ui.bill.fragment.TelevisionBillListFragment;
import com.dy.vertiness.dianshigao.ui.manuscript.fragment.TelevisionManuscriptListFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class TelevisionMainFragment extends BaseFragment {

    /**
     * Both views are assigned in onViewCreated before initFragment runs, and every pager branch
     * there dereferences them.
     */
    ViewPager vp;
    SlidingTabLayout stab;
    /**
     * Chooses the page set. Without arguments it stays null, no branch matches, the page list
     * stays empty and the pager gets no adapter.
     */
    private String mTitle;
    /**
     * The list is a field, so it outlives a destroyed view; initFragment clears it so a recreated
     * view does not keep the old pages and add new ones on top.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    /**
     * Five status tab labels: all, pending submission, pending review, passed, not passed. They
     * pair by position with the five pages, which carry the state codes "", "1", "2", "4", "3" in
     * that order. Reordering either side mislabels the tabs.
     */
    private final String[] mTitles1 = {
            "全部", "待提交", "待审核", "已通过",
            "未通过"
    };

    /**
     * Two labels, manuscripts then rundowns, in the same order as the manuscript and bill pages of
     * the review and recycle-bin variants.
     */
    private final String[] mTitles2 = {
            "稿件", "串联单"
    };

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_main;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString("mTitle");
        }
        vp = (ViewPager) view.findViewById(R.id.vp);
        stab = (SlidingTabLayout) view.findViewById(R.id.tab_layout);
        // The classify control from the shared layout is not used on this screen.
        view.findViewById(R.id.tv_classify).setVisibility(View.GONE);
        stab.setTabSpaceEqual(true);
        // Must follow the mTitle read and the view lookups above, since initFragment branches on
        // the title and binds vp and stab.
        initFragment();
        if (getArguments() != null) {
            // Bundle.getInt gives 0 when the key is absent, which is the default tab anyway.
            int index = getArguments().getInt("index");
            // The index is applied only when it is a real tab. For example, index 3 with 5 tabs
            // selects the fourth tab, while index 5 with 5 tabs, or index 2 with 2 tabs, is
            // ignored.
            if (index != 0 && stab.getTabCount() > index) {
                stab.setCurrentTab(index);
                // Refreshes the tab strip after the programmatic selection.
                stab.notifyDataSetChanged();
            }

        }
    }

    /**
     * 初始化viewpager
     */
    private void initFragment() {
        // Starts from an empty list so each view creation yields exactly one page per tab.
        mFragments.clear();

        //我的稿件 添加tab为全部，待提交，待审核，已通过，未通过
        if ("我的稿件".equals(mTitle)) {
            TelevisionManuscriptListFragment fragment1 = new TelevisionManuscriptListFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putBoolean("isRecycle", false);
            bundle1.putString("resourceType", "1");
            bundle1.putString("tvTextState", "");
            fragment1.setArguments(bundle1);

            TelevisionManuscriptListFragment fragment2 = new TelevisionManuscriptListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("isRecycle", false);
            bundle2.putString("resourceType", "1");
            bundle2.putString("tvTextState", "1");
            fragment2.setArguments(bundle2);

            TelevisionManuscriptListFragment fragment3 = new TelevisionManuscriptListFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putBoolean("isRecycle", false);
            bundle3.putString("resourceType", "1");
            bundle3.putString("tvTextState", "2");
            fragment3.setArguments(bundle3);

            TelevisionManuscriptListFragment fragment4 = new TelevisionManuscriptListFragment();
            Bundle bundle4 = new Bundle();
            bundle4.putBoolean("isRecycle", false);
            bundle4.putString("resourceType", "1");
            bundle4.putString("tvTextState", "4");
            fragment4.setArguments(bundle4);

            TelevisionManuscriptListFragment fragment5 = new TelevisionManuscriptListFragment();
            Bundle bundle5 = new Bundle();
            bundle5.putBoolean("isRecycle", false);
            bundle5.putString("resourceType", "1");
            bundle5.putString("tvTextState", "3");
            fragment5.setArguments(bundle5);

            mFragments.add(fragment1);
            mFragments.add(fragment2);
            mFragments.add(fragment3);
            mFragments.add(fragment4);
            mFragments.add(fragment5);

        } else if ("全部稿件".equals(mTitle)) {
            TelevisionManuscriptListFragment fragment1 = new TelevisionManuscriptListFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putBoolean("isRecycle", false);
            bundle1.putString("resourceType", "2");
            bundle1.putString("tvTextState", "");
            fragment1.setArguments(bundle1);

            TelevisionManuscriptListFragment fragment2 = new TelevisionManuscriptListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("isRecycle", false);
            bundle2.putString("resourceType", "2");
            bundle2.putString("tvTextState", "1");
            fragment2.setArguments(bundle2);

            TelevisionManuscriptListFragment fragment3 = new TelevisionManuscriptListFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putBoolean("isRecycle", false);
            bundle3.putString("resourceType", "2");
            bundle3.putString("tvTextState", "2");
            fragment3.setArguments(bundle3);

            TelevisionManuscriptListFragment fragment4 = new TelevisionManuscriptListFragment();
            Bundle bundle4 = new Bundle();
            bundle4.putBoolean("isRecycle", false);
            bundle4.putString("resourceType", "2");
            bundle4.putString("tvTextState", "4");
            fragment4.setArguments(bundle4);

            TelevisionManuscriptListFragment fragment5 = new TelevisionManuscriptListFragment();
            Bundle bundle5 = new Bundle();
            bundle5.putBoolean("isRecycle", false);
            bundle5.putString("resourceType", "2");
            bundle5.putString("tvTextState", "3");
            fragment5.setArguments(bundle5);

            mFragments.add(fragment1);
            mFragments.add(fragment2);
            mFragments.add(fragment3);
            mFragments.add(fragment4);
            mFragments.add(fragment5);

        } else if ("稿件".equals(mTitle)) {
            TelevisionManuscriptListFragment fragment1 = new TelevisionManuscriptListFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putBoolean("isRecycle", false);
            bundle1.putString("tvTextState", "");
            fragment1.setArguments(bundle1);

            TelevisionManuscriptListFragment fragment2 = new TelevisionManuscriptListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("isRecycle", false);
            bundle2.putString("tvTextState", "1");
            fragment2.setArguments(bundle2);

            TelevisionManuscriptListFragment fragment3 = new TelevisionManuscriptListFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putBoolean("isRecycle", false);
            bundle3.putString("tvTextState", "2");
            fragment3.setArguments(bundle3);

            TelevisionManuscriptListFragment fragment4 = new TelevisionManuscriptListFragment();
            Bundle bundle4 = new Bundle();
            bundle4.putBoolean("isRecycle", false);
            bundle4.putString("tvTextState", "4");
            fragment4.setArguments(bundle4);

            TelevisionManuscriptListFragment fragment5 = new TelevisionManuscriptListFragment();
            Bundle bundle5 = new Bundle();
            bundle5.putBoolean("isRecycle", false);
            bundle5.putString("tvTextState", "3");
            fragment5.setArguments(bundle5);

            mFragments.add(fragment1);
            mFragments.add(fragment2);
            mFragments.add(fragment3);
            mFragments.add(fragment4);
            mFragments.add(fragment5);

        } else if ("串联单".equals(mTitle)) {
            TelevisionBillListFragment fragment1 = new TelevisionBillListFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putBoolean("isRecycle", false);
            bundle1.putString("billState", "");
            fragment1.setArguments(bundle1);

            TelevisionBillListFragment fragment2 = new TelevisionBillListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("isRecycle", false);
            bundle2.putString("billState", "1");
            fragment2.setArguments(bundle2);

            TelevisionBillListFragment fragment3 = new TelevisionBillListFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putBoolean("isRecycle", false);
            bundle3.putString("billState", "2");
            fragment3.setArguments(bundle3);

            TelevisionBillListFragment fragment4 = new TelevisionBillListFragment();
            Bundle bundle4 = new Bundle();
            bundle4.putBoolean("isRecycle", false);
            bundle4.putString("billState", "4");
            fragment4.setArguments(bundle4);

            TelevisionBillListFragment fragment5 = new TelevisionBillListFragment();
            Bundle bundle5 = new Bundle();
            bundle5.putBoolean("isRecycle", false);
            bundle5.putString("billState", "3");
            fragment5.setArguments(bundle5);

            mFragments.add(fragment1);
            mFragments.add(fragment2);
            mFragments.add(fragment3);
            mFragments.add(fragment4);
            mFragments.add(fragment5);


        } else if ("审核任务".equals(mTitle)) {
            TelevisionManuscriptListFragment fragment1 = new TelevisionManuscriptListFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putBoolean("isCensor", true);
            fragment1.setArguments(bundle1);

            TelevisionBillListFragment fragment2 = new TelevisionBillListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("isCensor", true);
            fragment2.setArguments(bundle2);

            mFragments.add(fragment1);
            mFragments.add(fragment2);
        } else if ("回收站".equals(mTitle)) {
            TelevisionManuscriptListFragment fragment1 = new TelevisionManuscriptListFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("tvTextState", "");
            bundle1.putBoolean("isRecycle", true);
            fragment1.setArguments(bundle1);

            TelevisionBillListFragment fragment2 = new TelevisionBillListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("isRecycle", true);
            bundle2.putString("billState", "");
            fragment2.setArguments(bundle2);
            mFragments.add(fragment1);
            mFragments.add(fragment2);

        }


        //审核任务viewpager
        if ("审核任务".equals(mTitle)) {
            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles2));
            // With two pages, a limit of 2 keeps the other page alive while switching.
            vp.setOffscreenPageLimit(2);
            stab.setViewPager(vp);
        }
        //稿件管理viewpager   设置tab
        else if ("稿件".equals(mTitle) || "全部稿件".equals(mTitle) || "我的稿件".equals(mTitle)) {
            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles1));
            // With five pages, any page is at most four positions from any other, so a limit of 5
            // keeps every created page alive instead of rebuilding it.
            vp.setOffscreenPageLimit(5);
            stab.setViewPager(vp);
        }
        //串联管理ViewPager
        else if ("串联单".equals(mTitle)) {

            // The rundown pager reuses the five status labels, which match the five billState
            // pages built above.
            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles1));
            vp.setOffscreenPageLimit(5);
            stab.setViewPager(vp);


        } else if ("回收站".equals(mTitle)) {
            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles2));
            // The listener is added only in the recycle-bin variant, so only this screen tracks
            // which list is showing.
            vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                // Writes the selected position (0 for manuscripts, 1 for bills) into the host
                // activity. The cast requires the host to be a TelevisionMainActivity, otherwise
                // it throws ClassCastException.
                @Override
                public void onPageSelected(int position) {
                    ((TelevisionMainActivity) mActivity).recyclerFragmentType = position;
                }


                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Two pages again, so both stay alive.
            vp.setOffscreenPageLimit(2);
            stab.setViewPager(vp);
        }
    }
}
