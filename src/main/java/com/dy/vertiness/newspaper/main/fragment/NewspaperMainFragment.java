/*
 * Hosts a tabbed pager of newspaper list pages, and the "mTitle" string in the fragment arguments
 * decides which pages it shows. onViewCreated binds the views and makes the classify button open
 * the host activity's end-side drawer. It then reads the title and calls initFragment.
 * initFragment compares the title with five literals, builds child fragments with their own
 * argument bundles, and attaches them through a BaseViewPagerAdapter with a title array of the
 * same length. Finally it links the SlidingTabLayout to the pager, and a missing or unmatched
 * title leaves the pager with no adapter.
 */
package com.dy.vertiness.newspaper.main.fragment;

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
import com.dy.vertiness.newspaper.main.activity.NewspaperMainActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class NewspaperMainFragment extends BaseFragment {

    /**
     * Host activity, cast in onViewCreated; the classify button opens its drawer_layout.
     */
    NewspaperMainActivity activity;
    private LinearLayout ll_top;
    private SlidingTabLayout tab_layout;
    private TextView tv_classify;
    private String mTitle;
    private ViewPager vp;

    /**
     * Child pages for the current title. initFragment clears the list before refilling it, so
     * pages do not pile up if the view is created again on this same instance.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Five tab titles shared by the two manuscript branches, one per list page, in the same order
     * as the mainStatus values "", "0", "1", "2", "3".
     */
    private final String[] mTitles1 = {
            "全部"
            , "待提交"
            , "待审核"
            , "已通过"
            , "未通过"
    };
    /**
     * Single title for the one-page recycle and draft branches, where ll_top is hidden.
     */
    private final String[] mTitles2 = {
            ""
    };
    /**
     * Four tab titles for the review branch, in the same order as the clbCensorState values "",
     * "1", "2", "3".
     */
    private final String[] mTitles3 = {
            "全部"
            , "待审核"
            , "已通过"
            , "未通过"
    };

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_main;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        activity = (NewspaperMainActivity) mActivity;
        ll_top = view.findViewById(R.id.ll_top);
        tab_layout = view.findViewById(R.id.tab_layout);
        tv_classify = view.findViewById(R.id.tv_classify);
        tv_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gravity.END opens the drawer on the end edge, which is the right side in
                // left-to-right layouts.
                activity.drawer_layout.openDrawer(Gravity.END);
            }
        });
        vp = view.findViewById(R.id.vp);

        // Without arguments mTitle stays null, so no branch in initFragment matches and the pager
        // is left empty.
        if (getArguments() != null) {
            mTitle = getArguments().getString("mTitle");
        }

        // Must run after vp, tab_layout and ll_top are bound, since the branches use them.
        initFragment();
    }

    /**
     * Picks pages by exact string equality with mTitle. Each branch builds its fragments in tab
     * order, sets the adapter, then gives the pager to the tab layout. The tab layout builds its
     * tabs from the pager's adapter, so it must come after setAdapter.
     */
    private void initFragment() {
        mFragments.clear();
        //部门稿件
        if ("部门稿件".equals(mTitle)) {
            NewspaperListFragment newspaperListFragment0 = new NewspaperListFragment();
            Bundle bundle0 = new Bundle();
            // An empty mainStatus is the unfiltered page. All five pages here use resourceType
            // "2", where the next branch uses "1".
            bundle0.putString("mainStatus", "");
            bundle0.putString("resourceType", "2");
            newspaperListFragment0.setArguments(bundle0);
            NewspaperListFragment newspaperListFragment1 = new NewspaperListFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("mainStatus", "0");
            bundle1.putString("resourceType", "2");
            newspaperListFragment1.setArguments(bundle1);
            NewspaperListFragment newspaperListFragment2 = new NewspaperListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putString("mainStatus", "1");
            bundle2.putString("resourceType", "2");
            newspaperListFragment2.setArguments(bundle2);
            NewspaperListFragment newspaperListFragment3 = new NewspaperListFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putString("mainStatus", "2");
            bundle3.putString("resourceType", "2");
            newspaperListFragment3.setArguments(bundle3);
            NewspaperListFragment newspaperListFragment4 = new NewspaperListFragment();
            Bundle bundle4 = new Bundle();
            bundle4.putString("mainStatus", "3");
            bundle4.putString("resourceType", "2");
            newspaperListFragment4.setArguments(bundle4);
            mFragments.add(newspaperListFragment0);
            mFragments.add(newspaperListFragment1);
            mFragments.add(newspaperListFragment2);
            mFragments.add(newspaperListFragment3);
            mFragments.add(newspaperListFragment4);

            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles1));
            // There are five pages, and a limit of 5 on each side keeps every page alive.
            // Switching tabs therefore does not recreate them; a limit of 4 would already cover
            // all five.
            vp.setOffscreenPageLimit(5);

            tab_layout.setViewPager(vp);
            //我的稿件
        } else if ("我的稿件".equals(mTitle)) {
            NewspaperListFragment newspaperListFragment0 = new NewspaperListFragment();
            Bundle bundle0 = new Bundle();
            bundle0.putString("mainStatus", "");
            // Same five statuses as the branch above; only resourceType differs.
            bundle0.putString("resourceType", "1");
            newspaperListFragment0.setArguments(bundle0);
            NewspaperListFragment newspaperListFragment1 = new NewspaperListFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("mainStatus", "0");
            bundle1.putString("resourceType", "1");
            newspaperListFragment1.setArguments(bundle1);
            NewspaperListFragment newspaperListFragment2 = new NewspaperListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putString("mainStatus", "1");
            bundle2.putString("resourceType", "1");
            newspaperListFragment2.setArguments(bundle2);
            NewspaperListFragment newspaperListFragment3 = new NewspaperListFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putString("mainStatus", "2");
            bundle3.putString("resourceType", "1");
            newspaperListFragment3.setArguments(bundle3);
            NewspaperListFragment newspaperListFragment4 = new NewspaperListFragment();
            Bundle bundle4 = new Bundle();
            bundle4.putString("mainStatus", "3");
            bundle4.putString("resourceType", "1");
            newspaperListFragment4.setArguments(bundle4);
            mFragments.add(newspaperListFragment0);
            mFragments.add(newspaperListFragment1);
            mFragments.add(newspaperListFragment2);
            mFragments.add(newspaperListFragment3);
            mFragments.add(newspaperListFragment4);

            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles1));
            vp.setOffscreenPageLimit(5);

            tab_layout.setViewPager(vp);
            //审核任务
        } else if ("审核任务".equals(mTitle)) {
            NewspaperListFragment newspaperListFragment0 = new NewspaperListFragment();
            Bundle bundle0 = new Bundle();
            // Review pages carry isCensor and filter by clbCensorState instead of mainStatus and
            // resourceType. There is no "0" state, so the four pages line up with the four entries
            // of mTitles3.
            bundle0.putBoolean("isCensor", true);
            bundle0.putString("clbCensorState", "");
            newspaperListFragment0.setArguments(bundle0);
            NewspaperListFragment newspaperListFragment1 = new NewspaperListFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putBoolean("isCensor", true);
            bundle1.putString("clbCensorState", "1");
            newspaperListFragment1.setArguments(bundle1);
            NewspaperListFragment newspaperListFragment2 = new NewspaperListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("isCensor", true);
            bundle2.putString("clbCensorState", "2");
            newspaperListFragment2.setArguments(bundle2);
            NewspaperListFragment newspaperListFragment3 = new NewspaperListFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putBoolean("isCensor", true);
            bundle3.putString("clbCensorState", "3");
            newspaperListFragment3.setArguments(bundle3);
            mFragments.add(newspaperListFragment0);
            mFragments.add(newspaperListFragment1);
            mFragments.add(newspaperListFragment2);
            mFragments.add(newspaperListFragment3);

            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles3));
            // Four pages, so a limit of 4 keeps them all loaded.
            vp.setOffscreenPageLimit(4);

            tab_layout.setViewPager(vp);
            //回收站
        } else if ("• • •".equals(mTitle)) {
            NewspaperListFragment newspaperListFragment0 = new NewspaperListFragment();
            Bundle bundle0 = new Bundle();
            // Single page flagged isRecycle, with no status filter.
            bundle0.putBoolean("isRecycle", true);
            newspaperListFragment0.setArguments(bundle0);
            mFragments.add(newspaperListFragment0);

            // Hides the ll_top container for this single-page view. The adapter and tab layout are
            // still wired so the pager shows its page.
            ll_top.setVisibility(View.GONE);

            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles2));
            vp.setOffscreenPageLimit(1);

            tab_layout.setViewPager(vp);
            //草稿
        } else if ("草稿".equals(mTitle)) {
            // The draft page gets no arguments, unlike the list pages.
            NewspaperDraftFragment newspaperDraftFragment = new NewspaperDraftFragment();
            mFragments.add(newspaperDraftFragment);

            ll_top.setVisibility(View.GONE);

            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles2));
            vp.setOffscreenPageLimit(1);

            tab_layout.setViewPager(vp);
        }
    }
}
