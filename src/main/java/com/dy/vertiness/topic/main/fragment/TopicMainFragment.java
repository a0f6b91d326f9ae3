/*
 * Builds a tabbed list screen whose pages are all TopicListFragment instances, choosing the set of
 * pages from the "mTitle" string in the fragment arguments. onViewCreated binds the views, wires
 * the classify button to the host activity's drawer, and then calls initFragment. initFragment
 * fills mFragments, pairs them by position with one of the title arrays through a
 * BaseViewPagerAdapter, and links the tab strip to the pager. Each page gets its filter as string
 * arguments such as queryModel, topicStateKey, censorState or topicIsdelete. Two titles give a
 * multi-tab view whose tab count depends on the audit toggle, and two others give a single page
 * with the top row hidden.
 */
package com.dy.vertiness.topic.main.fragment;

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
import com.dy.vertiness.report.util.ReportDataUtil;
import com.dy.vertiness.topic.main.activity.TopicMainActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class TopicMainFragment extends BaseFragment {
    private SlidingTabLayout tab_layout;
    private TextView tv_classify;
    private LinearLayout ll_top;
    /**
     * Pages handed to the pager adapter. The page at index i is shown under the title at index i
     * of the array passed with it, so this list and that array must stay in step.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Seven titles used when the audit toggle is on, one for each of the seven pages added in that
     * branch.
     */
    private final String[] mTitles1 = {
            "全部", "进行中", "审核中", "已通过", "已退回", "已终止",
            "已完成"
    };
    /**
     * Four titles used when the audit toggle is off. Position 2 labels the page built with
     * topicStateKey "7" and position 3 the page built with "8".
     */
    private final String[] mTitles3 = {
            "全部", "进行中",  "已终止",
            "已完成"
    };
    /**
     * Single empty title for the one-page modes, whose top row is hidden.
     */
    private final String[] mTitles2 = {
            ""
    };
    private ViewPager vp;

    private String mTitle;
    /**
     * Set from mActivity in onViewCreated. The cast there requires the host activity to be a
     * TopicMainActivity, or a ClassCastException is thrown.
     */
    TopicMainActivity mainActivity;
    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_main;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainActivity = (TopicMainActivity) mActivity;
        ll_top = view.findViewById(R.id.ll_top);
        tab_layout = (SlidingTabLayout) view.findViewById(R.id.tab_layout);
        tab_layout.setTabSpaceEqual(false);
        tv_classify = view.findViewById(R.id.tv_classify);
        tv_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer field may be unset; in that case the tap does nothing instead of
                // throwing. Otherwise the drawer opens from the end edge.
                if (mainActivity.drawerLayout != null) {
                    mainActivity.drawerLayout.openDrawer(Gravity.END);
                }
            }
        });

        vp = (ViewPager) view.findViewById(R.id.vp);
        // Without arguments mTitle stays null, so no branch in initFragment matches and the pager
        // is left with no adapter and no linked tabs.
        if (getArguments() != null) {
            mTitle = getArguments().getString("mTitle");
        }
        // Must run after vp, tab_layout and ll_top are bound, since every branch uses them.
        initFragment();
    }


    /**
     * Picks one of four modes by exact match on mTitle; any other value builds nothing.
     */
    private void initFragment() {
        if ("我的选题".equals(mTitle)) {

            // The seven pages differ only by topicStateKey, and the first page passes an empty
            // key.
            TopicListFragment all = new TopicListFragment();
            Bundle allb = new Bundle();
            allb.putString("queryModel", "0");//(0-我选题   1-全部选题)
            allb.putString("topicStateKey", "");
            all.setArguments(allb);

            TopicListFragment doing = new TopicListFragment();
            Bundle doingb = new Bundle();
            doingb.putString("queryModel", "0");
            doingb.putString("topicStateKey", "3");
            doing.setArguments(doingb);

            TopicListFragment check = new TopicListFragment();
            Bundle checkb = new Bundle();
            checkb.putString("queryModel", "0");
            checkb.putString("topicStateKey", "4");
            check.setArguments(checkb);

            TopicListFragment complete = new TopicListFragment();
            Bundle completeb = new Bundle();
            completeb.putString("queryModel", "0");
            completeb.putString("topicStateKey", "5");
            complete.setArguments(completeb);

            TopicListFragment unadopted = new TopicListFragment();
            Bundle unadoptedb = new Bundle();
            unadoptedb.putString("queryModel", "0");
            unadoptedb.putString("topicStateKey", "6");
            unadopted.setArguments(unadoptedb);

            TopicListFragment abort = new TopicListFragment();
            Bundle abortb = new Bundle();
            abortb.putString("queryModel", "0");
            abortb.putString("topicStateKey", "7");
            abort.setArguments(abortb);

            TopicListFragment deleted = new TopicListFragment();
            Bundle deletedb = new Bundle();
            deletedb.putString("queryModel", "0");
            deletedb.putString("topicStateKey", "8");
            deleted.setArguments(deletedb);

            // Only the exact string "1" enables the audit tabs; any other value, including null,
            // takes the four-page branch. Example: toggle "1" gives seven pages labelled by
            // mTitles1. Toggle "0" gives the pages for keys "", "3", "7" and "8", labelled by
            // mTitles3, while check, complete and unadopted are built but never added.
            if ("1".equals(ReportDataUtil.getAuditToggle())) {
                mFragments.add(all);
                mFragments.add(doing);
                mFragments.add(check);
                mFragments.add(complete);
                mFragments.add(unadopted);
                mFragments.add(abort);
                mFragments.add(deleted);

                tab_layout.setTabSpaceEqual(false);
                vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles1));
            } else {
                mFragments.add(all);
                mFragments.add(doing);
                mFragments.add(abort);
                mFragments.add(deleted);
                tab_layout.setTabSpaceEqual(false);
                vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles3));
            }
            // A limit of 7 keeps every page of either branch alive once created, so switching tabs
            // does not rebuild the lists.
            vp.setOffscreenPageLimit(7);
            // The tab strip is linked after the adapter is set so it can read the page titles from
            // that adapter.
            tab_layout.setViewPager(vp);
        } else if ("全部选题".equals(mTitle)) {

            // Same page set as the branch above, except every page carries queryModel "1" instead
            // of "0".
            TopicListFragment all = new TopicListFragment();
            Bundle allb = new Bundle();
            allb.putString("queryModel", "1");
            allb.putString("topicStateKey", "");
            all.setArguments(allb);

            TopicListFragment doing = new TopicListFragment();
            Bundle doingb = new Bundle();
            doingb.putString("queryModel", "1");
            doingb.putString("topicStateKey", "3");
            doing.setArguments(doingb);

            TopicListFragment check = new TopicListFragment();
            Bundle checkb = new Bundle();
            checkb.putString("queryModel", "1");
            checkb.putString("topicStateKey", "4");
            check.setArguments(checkb);

            TopicListFragment complete = new TopicListFragment();
            Bundle completeb = new Bundle();
            completeb.putString("queryModel", "1");
            completeb.putString("topicStateKey", "5");
            complete.setArguments(completeb);

            TopicListFragment unadopted = new TopicListFragment();
            Bundle unadoptedb = new Bundle();
            unadoptedb.putString("queryModel", "1");
            unadoptedb.putString("topicStateKey", "6");
            unadopted.setArguments(unadoptedb);

            TopicListFragment abort = new TopicListFragment();
            Bundle abortb = new Bundle();
            abortb.putString("queryModel", "1");
            abortb.putString("topicStateKey", "7");
            abort.setArguments(abortb);

            TopicListFragment deleted = new TopicListFragment();
            Bundle deletedb = new Bundle();
            deletedb.putString("queryModel", "1");
            deletedb.putString("topicStateKey", "8");
            deleted.setArguments(deletedb);

            if ("1".equals(ReportDataUtil.getAuditToggle())) {
                mFragments.add(all);
                mFragments.add(doing);
                mFragments.add(check);
                mFragments.add(complete);
                mFragments.add(unadopted);
                mFragments.add(abort);
                mFragments.add(deleted);
                tab_layout.setTabSpaceEqual(false);
                vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles1));
            } else {
                mFragments.add(all);
                mFragments.add(doing);
                mFragments.add(abort);
                mFragments.add(deleted);
                tab_layout.setTabSpaceEqual(false);
                vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles3));
            }
            vp.setOffscreenPageLimit(7);
            tab_layout.setViewPager(vp);
        } else if ("审核任务".equals(mTitle)) {
            // Single page filtered by censorState "1"; no queryModel or topicStateKey is set for
            // it.
            TopicListFragment check = new TopicListFragment();
            Bundle checkBundle = new Bundle();
            checkBundle.putString("censorState", "1");
            check.setArguments(checkBundle);
            mFragments.add(check);
            ll_top.setVisibility(View.GONE);
            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles2));
            // A limit of 1 is enough, since this mode has only one page.
            vp.setOffscreenPageLimit(1);
            tab_layout.setViewPager(vp);
        } else if ("回收站".equals(mTitle)) {
            // Single page selected by topicIsdelete "1", using the same one-title layout as the
            // censorState mode.
            TopicListFragment recycle = new TopicListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("topicIsdelete", "1");
            recycle.setArguments(bundle);
            mFragments.add(recycle);
            ll_top.setVisibility(View.GONE);
            vp.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles2));
            vp.setOffscreenPageLimit(1);
            tab_layout.setViewPager(vp);
        }
    }
}
