/*
 * Builds a tabbed screen whose pages depend on the "mTitle" argument. "稿件" gives two manuscript
 * lists, "串联单" gives one bill list, and "我的审核" gives one of each. onViewCreated finds and wires
 * the views, then initFragment fills the shared fragments list and hands it, with the matching
 * title array, to the ViewPager and SlidingTabLayout. onClick reads mTitle and the current page to
 * choose the drawer type that the host TeleMainActivity opens, so the page order in initFragment
 * and the index checks in onClick must stay in step.
 */
package com.dy.vertiness.wennews.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.base.BaseViewPagerAdapter;
import com.dy.vertiness.R;
import com.dy.vertiness.wennews.main.activity.TeleMainActivity;
import com.dy.vertiness.wennews.ui.manuscript.activity.TeleManuscriptActivity;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class TeleMainFramgment extends BaseFragment implements View.OnClickListener {
    /**
     * Each title array has exactly as many entries as the pages its branch builds (two, one, two);
     * adding a page means adding its title here too.
     */
    private String[] mTitles1 = {"全部稿件", "我的稿件"};
    private String[] mTitles2 = {"串联单"};
    private String[] mTitles3 = {"稿件审核", "串联单审核"};
    private String mTitle;
    private ImageView back;
    private ImageView add;
    private ImageView shaixuan;

    private SlidingTabLayout tabLayout;
    private ViewPager vp;
    /**
     * initFragment clears this list and then appends the pages for the current view.
     */
    private List<Fragment> fragments = new ArrayList<>();

    TeleMainActivity mainActivity;
    TeleMainActivity activity;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_tele;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast throws ClassCastException if this fragment is hosted by any other activity.
        mainActivity = (TeleMainActivity) mActivity;
        activity = (TeleMainActivity) mActivity;

        // With no arguments mTitle stays null, so initFragment matches no branch and the pager
        // gets no adapter, and the filter button then passes null to openDraw.
        if (getArguments() != null) {
            mTitle = getArguments().getString("mTitle");
        }

        back = (ImageView) view.findViewById(R.id.back);
        back.setOnClickListener(this);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.tab_layout);
        shaixuan = (ImageView) view.findViewById(R.id.shaixuan);
        shaixuan.setOnClickListener(this);
        add = (ImageView) view.findViewById(R.id.add);
        add.setOnClickListener(this);
        // Both buttons start visible and initFragment then hides add for the "串联单" and "我的审核"
        // views, so these lines must run before it.
        shaixuan.setVisibility(View.VISIBLE);
        add.setVisibility(View.VISIBLE);
        vp = (ViewPager) view.findViewById(R.id.vp);


        // Must come after every findViewById above, since initFragment uses vp, tabLayout and add.
        initFragment();
    }

    private void initFragment() {
        fragments.clear();
        if ("稿件".equals(mTitle)) {
            TeleListManuFragment teleListManuFragment0 = new TeleListManuFragment();
            Bundle bundle0 = new Bundle();
            // The "type" value is the only thing that differs between the two pages; page 0 gets
            // type 0 and page 1 gets type 1, in the order they are added below.
            bundle0.putInt("type", 0);
            teleListManuFragment0.setArguments(bundle0);

            TeleListManuFragment teleListManuFragment1 = new TeleListManuFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putInt("type", 1);
            teleListManuFragment1.setArguments(bundle1);

            fragments.add(teleListManuFragment0);
            fragments.add(teleListManuFragment1);

            BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getChildFragmentManager(), fragments, mTitles1);
            vp.setAdapter(adapter);
            // The adapter is set before setViewPager so the tab layout can read the page titles
            // from it.
            tabLayout.setViewPager(vp);
            // With only two pages, this keeps both page fragments retained rather than recreated
            // when switching tabs.
            vp.setOffscreenPageLimit(2);
            add.setVisibility(View.VISIBLE);
        } else if ("串联单".equals(mTitle)) {
            TeleListBillFragment teleListFragment = new TeleListBillFragment();
            Bundle bundle0 = new Bundle();
            bundle0.putInt("type", 0);
            teleListFragment.setArguments(bundle0);
            fragments.add(teleListFragment);
            BaseViewPagerAdapter adapter2 = new BaseViewPagerAdapter(getChildFragmentManager(), fragments, mTitles2);
            vp.setAdapter(adapter2);

            // Only this branch sets the indicator colour; the other views keep whatever colour the
            // tab layout already has.
            tabLayout.setIndicatorColor(getResources().getColor(android.R.color.white));
            tabLayout.setViewPager(vp);
            vp.setOffscreenPageLimit(1);
            add.setVisibility(View.GONE);
        } else if ("我的审核".equals(mTitle)) {
            TeleListManuFragment teleListManuFragment0 = new TeleListManuFragment();
            Bundle bundle0 = new Bundle();
            // Here the manuscript list gets type 3 and the bill list type 1, distinct from the
            // values the other two views use.
            bundle0.putInt("type", 3);
            teleListManuFragment0.setArguments(bundle0);

            TeleListBillFragment teleListFragment = new TeleListBillFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putInt("type", 1);
            teleListFragment.setArguments(bundle1);
            fragments.add(teleListManuFragment0);
            fragments.add(teleListFragment);
            BaseViewPagerAdapter adapter3 = new BaseViewPagerAdapter(getChildFragmentManager(), fragments, mTitles3);
            vp.setAdapter(adapter3);
            tabLayout.setViewPager(vp);
            vp.setOffscreenPageLimit(2);
            add.setVisibility(View.GONE);
        } 
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            activity.onBackPressed();
        } else if (id == R.id.add) {
            Intent intent = new Intent(mActivity, TeleManuscriptActivity.class);
            startActivity(intent);
        } else if (id == R.id.shaixuan) {
            // Stays null if mTitle matches no view or the current page is neither 0 nor 1, and
            // openDraw then receives null.
            TeleMainActivity.DRAWTYPE drawtype = null;
            if ("稿件".equals(mTitle)) {
                // Page indexes follow the add order in initFragment: for "稿件", page 0 is the type
                // 0 list and page 1 is the type 1 list.
                if (vp.getCurrentItem() == 0) {
                    drawtype = TeleMainActivity.DRAWTYPE.QUANBU;
                } else if (vp.getCurrentItem() == 1) {
                    drawtype = TeleMainActivity.DRAWTYPE.WODE;
                }
            } else if ("串联单".equals(mTitle)) {
                drawtype = TeleMainActivity.DRAWTYPE.CHUANLIAND;
            } else if ("我的审核".equals(mTitle)) {
                if (vp.getCurrentItem() == 0) {
                    drawtype = TeleMainActivity.DRAWTYPE.GJSHENHE;
                } else if (vp.getCurrentItem() == 1) {
                    drawtype = TeleMainActivity.DRAWTYPE.CLDSHENHE;
                }
            }
            mainActivity.openDraw(drawtype);
        }
    }

}
