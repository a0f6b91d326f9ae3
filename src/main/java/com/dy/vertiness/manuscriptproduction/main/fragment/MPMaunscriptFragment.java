/*
 * Builds one of four tabbed manuscript screens, chosen by the "title" string in the fragment's
 * arguments. onViewCreated finds the views and makes the classify entry open the host activity's
 * end drawer. It then calls initFragment, which fills a ViewPager with MPMaunscriptListFragment
 * pages, each set up only through its argument Bundle. The tab strip is bound to the pager after
 * the adapter is set. Titles and pages are paired by position, so the list order must match the
 * title array order.
 */
package com.dy.vertiness.manuscriptproduction.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.base.BaseViewPagerAdapter;
import com.dy.vertiness.R;
import com.dy.vertiness.manuscriptproduction.main.activity.MPMainActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 稿件、我的稿件、审核任务、回收站
 */
public class MPMaunscriptFragment extends BaseFragment {

    SlidingTabLayout tab_layout;
    ViewPager viewPager;
    TextView tv_classify;//分类入口，点击打开抽屉布局
    /**
     * Six tab labels for the 稿件 and 我的稿件 screens; label i names the i-th page added, so reordering
     * either the array or the list mislabels a tab.
     */
    String[] titles1 = {"全部", "待提交", "待审核", "已通过", "未通过", "已签发"};
    /**
     * Four labels for the 审核任务 screen, matched in order to the all, audit, passed and fail pages.
     */
    String[] titles2 = {"全部", "待审核", "已通过", "未通过"};
    /**
     * A single empty label, so the recycle bin's only page shows no tab text.
     */
    String[] titles3 = {""};//回收站

    /**
     * Screen selector read from the "title" argument; it stays null when the fragment has no
     * arguments.
     */
    private String mTitle;
    private LinearLayout ll_top;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_main;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments mTitle stays null, no branch in initFragment matches, and the pager is
        // left without an adapter.
        if (getArguments() != null)
            mTitle = getArguments().getString("title", "");
        ll_top = (LinearLayout) view.findViewById(R.id.ll_top);
        tab_layout = (SlidingTabLayout) view.findViewById(R.id.tab_layout);
        // Unequal spacing lets each tab size itself to its own label.
        tab_layout.setTabSpaceEqual(false);
        viewPager = (ViewPager) view.findViewById(R.id.vp);
        tv_classify = (TextView) view.findViewById(R.id.tv_classify);
        tv_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MPMainActivity) mActivity).drawer_layout.openDrawer(Gravity.END);
            }
        });
        // Runs only after every view is found, because initFragment uses viewPager, tab_layout and
        // ll_top.
        initFragment();
    }

    /**
     * Picks the page set by exact string match on mTitle; the first two branches differ only in
     * resourceType, "4" versus "1". An unmatched title adds no pages and sets no adapter.
     */
    private void initFragment() {
        List<Fragment> fragmentList = new ArrayList<>();
        if (TextUtils.equals(mTitle, "稿件")) {
            MPMaunscriptListFragment all = new MPMaunscriptListFragment();
            Bundle bundle = new Bundle();
            // Empty mainStatus is the unfiltered "all" page; "0" to "3" follow in the same order
            // as titles1 positions 1 to 4.
            bundle.putString("mainStatus", "");//状态
            bundle.putString("resourceType", "4");//类型
            all.setArguments(bundle);
            MPMaunscriptListFragment submit = new MPMaunscriptListFragment();
            // A new Bundle for each page, because setArguments keeps the Bundle it is given;
            // sharing one would leave every page with the last values written.
            bundle = new Bundle();
            bundle.putString("mainStatus", "0");//状态
            bundle.putString("resourceType", "4");//类型
            submit.setArguments(bundle);
            MPMaunscriptListFragment audit = new MPMaunscriptListFragment();
            bundle = new Bundle();
            bundle.putString("mainStatus", "1");//状态
            bundle.putString("resourceType", "4");//类型
            audit.setArguments(bundle);
            MPMaunscriptListFragment passed = new MPMaunscriptListFragment();
            bundle = new Bundle();
            bundle.putString("mainStatus", "2");//状态
            bundle.putString("resourceType", "4");//类型
            passed.setArguments(bundle);
            MPMaunscriptListFragment fail = new MPMaunscriptListFragment();
            bundle = new Bundle();
            bundle.putString("mainStatus", "3");//状态
            bundle.putString("resourceType", "4");//类型
            fail.setArguments(bundle);
            MPMaunscriptListFragment issue = new MPMaunscriptListFragment();
            bundle = new Bundle();
            // The issued page leaves mainStatus empty and filters on mainIsDistribute instead.
            bundle.putString("mainStatus", "");//状态
            bundle.putString("mainIsDistribute", "1");//签发状态：1已签发
            bundle.putString("resourceType", "4");//类型
            issue.setArguments(bundle);
            fragmentList.add(all);
            fragmentList.add(submit);
            fragmentList.add(audit);
            fragmentList.add(passed);
            fragmentList.add(fail);
            fragmentList.add(issue);
            BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getChildFragmentManager(), fragmentList, titles1);
            viewPager.setAdapter(adapter);
            // Bound only after setAdapter, because the tab layout takes its page count and titles
            // from the pager's adapter.
            tab_layout.setViewPager(viewPager);
            // A limit of 6 with six pages keeps every page alive, so switching tabs does not
            // recreate a list.
            viewPager.setOffscreenPageLimit(6);
        } else if (TextUtils.equals(mTitle, "我的稿件")) {
            MPMaunscriptListFragment all = new MPMaunscriptListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("mainStatus", "");//状态
            bundle.putString("resourceType", "1");//类型
            all.setArguments(bundle);
            MPMaunscriptListFragment submit = new MPMaunscriptListFragment();
            bundle = new Bundle();
            bundle.putString("mainStatus", "0");//状态
            bundle.putString("resourceType", "1");//类型
            submit.setArguments(bundle);
            MPMaunscriptListFragment audit = new MPMaunscriptListFragment();
            bundle = new Bundle();
            bundle.putString("mainStatus", "1");//状态
            bundle.putString("resourceType", "1");//类型
            audit.setArguments(bundle);
            MPMaunscriptListFragment passed = new MPMaunscriptListFragment();
            bundle = new Bundle();
            bundle.putString("mainStatus", "2");//状态
            bundle.putString("resourceType", "1");//类型
            passed.setArguments(bundle);
            MPMaunscriptListFragment fail = new MPMaunscriptListFragment();
            bundle = new Bundle();
            bundle.putString("mainStatus", "3");//状态
            bundle.putString("resourceType", "1");//类型
            fail.setArguments(bundle);
            MPMaunscriptListFragment issue = new MPMaunscriptListFragment();
            bundle = new Bundle();
            bundle.putString("mainStatus", "");//状态
            bundle.putString("mainIsDistribute", "1");//签发状态：1已签发
            bundle.putString("resourceType", "1");//类型
            issue.setArguments(bundle);
            fragmentList.add(all);
            fragmentList.add(submit);
            fragmentList.add(audit);
            fragmentList.add(passed);
            fragmentList.add(fail);
            fragmentList.add(issue);
            BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getChildFragmentManager(), fragmentList, titles1);
            viewPager.setAdapter(adapter);
            tab_layout.setViewPager(viewPager);
            viewPager.setOffscreenPageLimit(6);
        } else if (TextUtils.equals(mTitle, "审核任务")) {
            MPMaunscriptListFragment all = new MPMaunscriptListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("clbCensorState", "");//状态
            bundle.putBoolean("isCensor", true);
            all.setArguments(bundle);
            MPMaunscriptListFragment audit = new MPMaunscriptListFragment();
            bundle = new Bundle();
            bundle.putString("clbCensorState", "1");//状态
            bundle.putBoolean("isCensor", true);
            audit.setArguments(bundle);
            MPMaunscriptListFragment passed = new MPMaunscriptListFragment();
            bundle = new Bundle();
            bundle.putString("clbCensorState", "2");//状态
            bundle.putBoolean("isCensor", true);
            passed.setArguments(bundle);
            MPMaunscriptListFragment fail = new MPMaunscriptListFragment();
            bundle = new Bundle();
            bundle.putString("clbCensorState", "3");//状态
            bundle.putBoolean("isCensor", true);
            fail.setArguments(bundle);
            fragmentList.add(all);
            fragmentList.add(audit);
            fragmentList.add(passed);
            fragmentList.add(fail);
            BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getChildFragmentManager(), fragmentList, titles2);
            viewPager.setAdapter(adapter);
            tab_layout.setViewPager(viewPager);
            // A limit of 4 covers all four review pages, so each stays loaded.
            viewPager.setOffscreenPageLimit(4);
        } else if (TextUtils.equals(mTitle, "回收站")) {
            // Only this screen hides ll_top; the other three leave it visible.
            ll_top.setVisibility(View.GONE);
            MPMaunscriptListFragment f = new MPMaunscriptListFragment();
            Bundle bundle = new Bundle();
            // isRecyle is the only argument set, so this page gets no status or type filter.
            bundle.putBoolean("isRecyle", true);//回收站
            f.setArguments(bundle);
            fragmentList.add(f);
            BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getChildFragmentManager(), fragmentList, titles3);
            viewPager.setAdapter(adapter);
            tab_layout.setViewPager(viewPager);
            viewPager.setOffscreenPageLimit(1);
        }
    }
}
