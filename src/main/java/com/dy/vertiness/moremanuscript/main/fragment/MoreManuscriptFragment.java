/*
 * Builds a tabbed pager of manuscript lists, choosing its pages from the "mTitle" argument. Each
 * recognised title creates child fragments whose arguments select a list. Department and own
 * manuscripts take resourceType plus mainStatus, the review tasks take isCensor plus
 * clbCensorState, the "• • •" title takes isRecycle, and drafts use the draft fragment. The pages
 * and a matching title array go to a BaseViewPagerAdapter on the child fragment manager, and the
 * tab layout is bound to the pager last. The classify text opens the host activity's end-side
 * drawer.
 */
package com.dy.vertiness.moremanuscript.main.fragment;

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
import com.dy.vertiness.moremanuscript.main.activity.MoreManuscriptActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class MoreManuscriptFragment extends BaseFragment {

    private TextView tv_classify;
    private LinearLayout ll_top;
    private SlidingTabLayout tab_layout;
    private ViewPager vp;
    private String mTitle;
    /**
     * Rebuilt in each initFragment call; each branch pairs a list whose size equals its title
     * array: five pages with mTitles1, four with mTitles3, one with mTitles2.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles1 = {"全部", "待提交", "待审核", "已通过", "未通过"};
    /**
     * A single blank title for the one-page modes, where the top row holding the tabs is hidden.
     */
    private final String[] mTitles2 = {""};
    private final String[] mTitles3 = {"全部", "待审核", "已通过", "未通过"};

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_main;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ll_top = view.findViewById(R.id.ll_top);
        tab_layout = view.findViewById(R.id.tab_layout);
        tv_classify = view.findViewById(R.id.tv_classify);
        tv_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires the host to be a MoreManuscriptActivity; the drawer field is read
                // directly from it.
                MoreManuscriptActivity activity = (MoreManuscriptActivity) mActivity;
                activity.drawer_layout.openDrawer(Gravity.END);
            }
        });
        vp = view.findViewById(R.id.vp);
        // Without arguments mTitle stays null, no branch below matches, and the pager gets no
        // adapter.
        if (getArguments() != null) {
            mTitle = getArguments().getString("mTitle");
        }
        initFragment();
    }

    private void initFragment() {
        // Cleared so that running again after the view is recreated does not append to pages from
        // the earlier view.
        mFragments.clear();
        // Calling equals on the literal keeps a null mTitle from throwing.
        if ("部门稿件".equals(mTitle)) {
            MoreManuscriptListFragment manuscriptFragment = new MoreManuscriptListFragment();
            Bundle bundle1 = new Bundle();
            // The empty mainStatus backs the first tab; "0" to "3" follow in the same order as the
            // remaining entries of mTitles1.
            bundle1.putString("mainStatus", "");
            // resourceType "2" here versus "1" in the next branch is the only difference between
            // the two five-tab layouts.
            bundle1.putString("resourceType", "2");//部门稿件
            manuscriptFragment.setArguments(bundle1);
            MoreManuscriptListFragment manuscriptFragment2 = new MoreManuscriptListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putString("mainStatus", "0");
            bundle2.putString("resourceType", "2");
            manuscriptFragment2.setArguments(bundle2);
            MoreManuscriptListFragment manuscriptFragment3 = new MoreManuscriptListFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putString("mainStatus", "1");
            bundle3.putString("resourceType", "2");
            manuscriptFragment3.setArguments(bundle3);
            MoreManuscriptListFragment manuscriptFragment4 = new MoreManuscriptListFragment();
            Bundle bundle4 = new Bundle();
            bundle4.putString("mainStatus", "2");
            bundle4.putString("resourceType", "2");
            manuscriptFragment4.setArguments(bundle4);
            MoreManuscriptListFragment manuscriptFragment5 = new MoreManuscriptListFragment();
            Bundle bundle5 = new Bundle();
            bundle5.putString("mainStatus", "3");
            bundle5.putString("resourceType", "2");
            manuscriptFragment5.setArguments(bundle5);
            mFragments.add(manuscriptFragment);
            mFragments.add(manuscriptFragment2);
            mFragments.add(manuscriptFragment3);
            mFragments.add(manuscriptFragment4);
            mFragments.add(manuscriptFragment5);
            // The child fragment manager is used because the pages are nested inside this
            // fragment.
            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles1));
            // A limit of n keeps n pages on each side alive; with five pages any limit of 4 or
            // more keeps every page, so 5 does.
            vp.setOffscreenPageLimit(5);
            // The tab layout is bound after the adapter is set, so it can read the page titles.
            tab_layout.setViewPager(vp);
        } else if ("我的稿件".equals(mTitle)) {
            MoreManuscriptListFragment manuscriptFragment = new MoreManuscriptListFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("mainStatus", "");
            bundle1.putString("resourceType", "1");//我的稿件
            manuscriptFragment.setArguments(bundle1);
            MoreManuscriptListFragment manuscriptFragment2 = new MoreManuscriptListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putString("mainStatus", "0");
            bundle2.putString("resourceType", "1");
            manuscriptFragment2.setArguments(bundle2);
            MoreManuscriptListFragment manuscriptFragment3 = new MoreManuscriptListFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putString("mainStatus", "1");
            bundle3.putString("resourceType", "1");
            manuscriptFragment3.setArguments(bundle3);
            MoreManuscriptListFragment manuscriptFragment4 = new MoreManuscriptListFragment();
            Bundle bundle4 = new Bundle();
            bundle4.putString("mainStatus", "2");
            bundle4.putString("resourceType", "1");
            manuscriptFragment4.setArguments(bundle4);
            MoreManuscriptListFragment manuscriptFragment5 = new MoreManuscriptListFragment();
            Bundle bundle5 = new Bundle();
            bundle5.putString("mainStatus", "3");
            bundle5.putString("resourceType", "1");
            manuscriptFragment5.setArguments(bundle5);
            mFragments.add(manuscriptFragment);
            mFragments.add(manuscriptFragment2);
            mFragments.add(manuscriptFragment3);
            mFragments.add(manuscriptFragment4);
            mFragments.add(manuscriptFragment5);
            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles1));
            vp.setOffscreenPageLimit(5);
            tab_layout.setViewPager(vp);
        } else if ("审核任务".equals(mTitle)) {
            MoreManuscriptListFragment manuscriptFragment = new MoreManuscriptListFragment();
            Bundle bundle1 = new Bundle();
            // Review pages use isCensor and clbCensorState instead of resourceType and mainStatus;
            // "" backs the first tab and "1" to "3" follow mTitles3 in order.
            bundle1.putBoolean("isCensor", true);
            bundle1.putString("clbCensorState", "");
            manuscriptFragment.setArguments(bundle1);
            MoreManuscriptListFragment manuscriptFragment2 = new MoreManuscriptListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("isCensor", true);
            bundle2.putString("clbCensorState", "1");
            manuscriptFragment2.setArguments(bundle2);
            MoreManuscriptListFragment manuscriptFragment3 = new MoreManuscriptListFragment();
            Bundle bundle3 = new Bundle();
            bundle3.putBoolean("isCensor", true);
            bundle3.putString("clbCensorState", "2");
            manuscriptFragment3.setArguments(bundle3);
            MoreManuscriptListFragment manuscriptFragment4 = new MoreManuscriptListFragment();
            Bundle bundle4 = new Bundle();
            bundle4.putBoolean("isCensor", true);
            bundle4.putString("clbCensorState", "3");
            manuscriptFragment4.setArguments(bundle4);
            mFragments.add(manuscriptFragment);
            mFragments.add(manuscriptFragment2);
            mFragments.add(manuscriptFragment3);
            mFragments.add(manuscriptFragment4);
            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles3));
            // Four pages with a limit of 4 keep every page alive.
            vp.setOffscreenPageLimit(4);
            tab_layout.setViewPager(vp);
        } else if ("• • •".equals(mTitle)) {
            MoreManuscriptListFragment manuscriptFragment = new MoreManuscriptListFragment();
            Bundle bundle1 = new Bundle();
            // The recycle page carries only isRecycle and no status filter.
            bundle1.putBoolean("isRecycle", true);
            manuscriptFragment.setArguments(bundle1);
            mFragments.add(manuscriptFragment);
            // Hidden because a single page needs no tabs or classify entry.
            ll_top.setVisibility(View.GONE);
            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles2));
            vp.setOffscreenPageLimit(1);
            tab_layout.setViewPager(vp);
        } else if ("草稿".equals(mTitle)) {
            // The draft page takes no arguments; it reads the user id itself when it queries
            // Realm.
            MoreManuscriptDraftFragment manuscriptFragment = new MoreManuscriptDraftFragment();
            mFragments.add(manuscriptFragment);
            ll_top.setVisibility(View.GONE);
            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles2));
            vp.setOffscreenPageLimit(1);
            tab_layout.setViewPager(vp);
        }
    }

}
