/*
 * Hosts a tab strip and ViewPager of DouYinManuscriptListFragment pages and picks the page set
 * from the "mTitle" argument. Each page gets a Bundle that tells the list which request to build:
 * mainStatus with resourceType "2" or "1", a clbCensorState with isCensor, or isRecycle alone.
 * onViewCreated finds the views, wires the classify button to the host drawer and builds the pages
 * with initFragment. It then applies an optional "index" argument to the tabs, which only works
 * after stab.setViewPager has given the tabs a count.
 */
package com.dy.vertiness.douyingao.mian.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.base.BaseViewPagerAdapter;
import com.dy.vertiness.R;
import com.dy.vertiness.douyingao.mian.activity.DouyinMainActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class DouyinMainFragment extends BaseFragment {

    /**
     * Chooses the page set in initFragment; read once from the arguments.
     */
    private String mTitle;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab titles by position: mTitles1 labels the five status pages of both manuscript lists,
     * mTitles2 the five censor pages, and mTitles3 the single recycle page whose tab is hidden.
     */
    private final String[] mTitles1 = {"全部", "待提交", "待审核", "已通过", "未通过"};
    private final String[] mTitles2 = {"全部", "待审核", "已通过", "未通过", "逐级打回"};
    private final String[] mTitles3 = {""};

    private LinearLayout ll_top;
    ViewPager vp;
    SlidingTabLayout stab;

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

        ll_top = (LinearLayout) view.findViewById(R.id.ll_top);
        vp = (ViewPager) view.findViewById(R.id.vp);
        stab = (SlidingTabLayout) view.findViewById(R.id.tab_layout);

        // Opens the host activity's drawer from the end edge; like the list pages, this requires a
        // DouyinMainActivity host.
        view.findViewById(R.id.tv_classify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DouyinMainActivity) mActivity).drawer_layout.openDrawer(Gravity.END);
            }
        });
        initFragment();
        // With no argument or index 0 the first tab stays selected. Any other value is passed to
        // setCurrentTab unchanged when the tab count is greater than it.
        if (getArguments() != null) {
            int index = getArguments().getInt("index");
            if (index != 0 && stab.getTabCount() > index) {
                stab.setCurrentTab(index);
                stab.notifyDataSetChanged();
            }
        }
    }

    private void initFragment() {
        // A title that matches no branch adds no pages and sets no adapter. mFragments is emptied
        // first so a recreated view starts from no pages.
        mFragments.clear();
        if ("部门稿件".equals(mTitle)) {
            ll_top.setVisibility(View.VISIBLE);
            // Pages here use resourceType "2", which DouYinManuscriptListFragment maps to the all*
            // search and column fields; mainStatus "" and then "0" to "3" fill the five mTitles1
            // positions.
            DouYinManuscriptListFragment allFragment = new DouYinManuscriptListFragment();
            Bundle allBu = new Bundle();
            allBu.putString("mainStatus", "");
            allBu.putString("resourceType", "2");
            allFragment.setArguments(allBu);

            DouYinManuscriptListFragment waitToSubmitFragment = new DouYinManuscriptListFragment();
            Bundle submitBu = new Bundle();
            submitBu.putString("mainStatus", "0");
            submitBu.putString("resourceType", "2");
            waitToSubmitFragment.setArguments(submitBu);

            DouYinManuscriptListFragment underReviewFragment = new DouYinManuscriptListFragment();
            Bundle reviewBu = new Bundle();
            reviewBu.putString("mainStatus", "1");
            reviewBu.putString("resourceType", "2");
            underReviewFragment.setArguments(reviewBu);

            DouYinManuscriptListFragment acceptedFragment = new DouYinManuscriptListFragment();
            Bundle approvedBu = new Bundle();
            approvedBu.putString("mainStatus", "2");
            approvedBu.putString("resourceType", "2");
            acceptedFragment.setArguments(approvedBu);

            DouYinManuscriptListFragment rejectedFragment = new DouYinManuscriptListFragment();
            Bundle rejectedBu = new Bundle();
            rejectedBu.putString("mainStatus", "3");
            rejectedBu.putString("resourceType", "2");
            rejectedFragment.setArguments(rejectedBu);

            // Add order sets page order and must match the title array index by index.
            mFragments.add(allFragment);
            mFragments.add(waitToSubmitFragment);
            mFragments.add(underReviewFragment);
            mFragments.add(acceptedFragment);
            mFragments.add(rejectedFragment);
            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles1));
            // A limit of 5 with five pages keeps every page alive, so switching tabs does not
            // recreate the lists.
            vp.setOffscreenPageLimit(5);
            stab.setViewPager(vp);

        } else if ("我的稿件".equals(mTitle)) {
            ll_top.setVisibility(View.VISIBLE);
            DouYinManuscriptListFragment allFragment = new DouYinManuscriptListFragment();
            Bundle allBu = new Bundle();
            allBu.putString("mainStatus", "");
            // Same layout with resourceType "1", which points the list at the my* search and
            // column fields.
            allBu.putString("resourceType", "1");
            allFragment.setArguments(allBu);

            DouYinManuscriptListFragment waitToSubmitFragment = new DouYinManuscriptListFragment();
            Bundle submitBu = new Bundle();
            submitBu.putString("mainStatus", "0");
            submitBu.putString("resourceType", "1");
            waitToSubmitFragment.setArguments(submitBu);

            DouYinManuscriptListFragment underReviewFragment = new DouYinManuscriptListFragment();
            Bundle reviewBu = new Bundle();
            reviewBu.putString("mainStatus", "1");
            reviewBu.putString("resourceType", "1");
            underReviewFragment.setArguments(reviewBu);

            DouYinManuscriptListFragment acceptedFragment = new DouYinManuscriptListFragment();
            Bundle approvedBu = new Bundle();
            approvedBu.putString("mainStatus", "2");
            approvedBu.putString("resourceType", "1");
            acceptedFragment.setArguments(approvedBu);

            DouYinManuscriptListFragment rejectedFragment = new DouYinManuscriptListFragment();
            Bundle rejectedBu = new Bundle();
            rejectedBu.putString("mainStatus", "3");
            rejectedBu.putString("resourceType", "1");
            rejectedFragment.setArguments(rejectedBu);

            mFragments.add(allFragment);
            mFragments.add(waitToSubmitFragment);
            mFragments.add(underReviewFragment);
            mFragments.add(acceptedFragment);
            mFragments.add(rejectedFragment);
            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles1));
            vp.setOffscreenPageLimit(5);
            stab.setViewPager(vp);
        } else if ("审核任务".equals(mTitle)) {
            ll_top.setVisibility(View.VISIBLE);
            DouYinManuscriptListFragment allFragment = new DouYinManuscriptListFragment();
            Bundle allBu = new Bundle();
            // Censor pages carry only isCensor and a clbCensorState; mainStatus and resourceType
            // stay unset.
            allBu.putString("clbCensorState", "");
            allBu.putBoolean("isCensor", true);
            allFragment.setArguments(allBu);

            DouYinManuscriptListFragment waitToSubmitFragment = new DouYinManuscriptListFragment();
            Bundle submitBu = new Bundle();
            submitBu.putString("clbCensorState", "1");
            submitBu.putBoolean("isCensor", true);
            waitToSubmitFragment.setArguments(submitBu);

            DouYinManuscriptListFragment acceptedFragment = new DouYinManuscriptListFragment();
            Bundle approvedBu = new Bundle();
            approvedBu.putString("clbCensorState", "2");
            approvedBu.putBoolean("isCensor", true);
            acceptedFragment.setArguments(approvedBu);

            DouYinManuscriptListFragment rejectedFragment = new DouYinManuscriptListFragment();
            Bundle rejectedBu = new Bundle();
            rejectedBu.putString("clbCensorState", "3");
            rejectedBu.putBoolean("isCensor", true);
            rejectedFragment.setArguments(rejectedBu);

            DouYinManuscriptListFragment repulseFragment = new DouYinManuscriptListFragment();
            Bundle repulseBundle = new Bundle();
            repulseBundle.putString("clbCensorState", "4");
            repulseBundle.putBoolean("isCensor", true);
            repulseFragment.setArguments(repulseBundle);
            // Positions pair clbCensorState "", "1", "2", "3", "4" with mTitles2 entries 0 to 4.
            mFragments.add(allFragment);
            mFragments.add(waitToSubmitFragment);
            mFragments.add(acceptedFragment);
            mFragments.add(rejectedFragment);
            mFragments.add(repulseFragment);
            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles2));
            vp.setOffscreenPageLimit(5);
            stab.setViewPager(vp);
        } else if ("回收站".equals(mTitle)) {
            // The recycle view hides the top bar, and after setViewPager it also hides the tab
            // strip, leaving one untitled page.
            ll_top.setVisibility(View.GONE);

            DouYinManuscriptListFragment allFragment = new DouYinManuscriptListFragment();
            Bundle allBu = new Bundle();
            allBu.putBoolean("isRecycle", true);
            allFragment.setArguments(allBu);

            mFragments.add(allFragment);
            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles3));
            // A single page needs only the minimum offscreen limit.
            vp.setOffscreenPageLimit(1);
            stab.setViewPager(vp);
            stab.setVisibility(View.GONE);
        }
    }
}
