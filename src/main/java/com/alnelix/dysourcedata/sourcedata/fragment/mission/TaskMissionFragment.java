/*
 * Shows task missions as six status-filtered pages in a pager linked to a tab bar, each page
 * described by a TaskMissionChannel handed to TaskMissionAdapter. The hosting activity must be a
 * SourceDataActivity. The classify button opens its drawer with the "task" key and the current
 * page index. The search entry starts SourceMissionSearchActivity with the activity's source user
 * id and download manager URL.
 */
package com.alnelix.dysourcedata.sourcedata.fragment.mission;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.androidkun.xtablayout.XTabLayout;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.sourcedata.activity.SourceDataActivity;
import com.alnelix.dysourcedata.sourcedata.activity.SourceMissionSearchActivity;
import com.alnelix.dysourcedata.sourcedata.adapter.mission.TaskMissionAdapter;
import com.alnelix.dysourcedata.sourcedata.model.TaskMissionChannel;
import com.alnelix.newhotspot.widget.NoScrollViewPager;

import java.util.ArrayList;

public class TaskMissionFragment extends BaseFragment {

    /*-----------------------------------tablayout-------------------------------*/
    XTabLayout xTablayout;
    ImageView iv_classify;
    /*------------------------------------viewpager-------------------------------------*/
    NoScrollViewPager viewPager;
    HorizontalScrollView tab_scroll;
    TaskMissionAdapter adapter;
    TaskMissionChannel channel0, channel1, channel2, channel3, channel4, channel5;
    /**
     * Codes here are bracketed lists, unlike the audit fragment's bare comma lists. allStatus is
     * exactly the union of the five other lists, so the first tab covers every status that the
     * other tabs split between them.
     */
    public final static String allStatus = "[0,1,2,3,4,5,6,7,8,9,10,11,12,15,23,100,101,102,103,104,105,106,200]";
    public final static String todoStatus = "[0]";
    public final static String ingStatus = "[1,2,3,4,5,6,7,8,9,10,11,12,23]";
    public final static String doneStatus = "[100]";
    public final static String failedStatus = "[15,101,102,103,104,105,200]";
    public final static String cancelStatus = "[106]";

    @Override
    protected int setLayoutId() {
        return R.layout.dyfragment_task_mission;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = view.findViewById(R.id.viewPager);
        tab_scroll = view.findViewById(R.id.tab_scroll);
        xTablayout = view.findViewById(R.id.xTablayout);
        iv_classify=view.findViewById(R.id.iv_classify);
        // The page index runs from 0 to 5 here, in the order the channels are added below.
        iv_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SourceDataActivity) mActivity).openDrawer("task",viewPager.getCurrentItem());
            }
        });
        // The search over all of the user's download applications, by name.
        view.findViewById(R.id.tv_mission_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are read from the activity at click time, not cached in this
                // fragment.
                SourceMissionSearchActivity.gotoActivity(mActivity, ((SourceDataActivity) mActivity).getSourceUserId(),
                        ((SourceDataActivity) mActivity).getDownloadManagerUrl());
            }
        });
        initViewpager();
    }

    private void initViewpager() {
        ArrayList<TaskMissionChannel> taskMissionChannelList = new ArrayList<>();
        channel0 = new TaskMissionChannel(allStatus, "全部");
        channel1 = new TaskMissionChannel(todoStatus, "待处理");
        channel2 = new TaskMissionChannel(ingStatus, "进行中");
        channel3 = new TaskMissionChannel(doneStatus, "已完成");
        channel4 = new TaskMissionChannel(failedStatus, "失败");
        channel5 = new TaskMissionChannel(cancelStatus, "取消");

        // Add order fixes tab and page order: all, to-do, in progress, done, failed, cancelled.
        taskMissionChannelList.add(channel0);
        taskMissionChannelList.add(channel1);
        taskMissionChannelList.add(channel2);
        taskMissionChannelList.add(channel3);
        taskMissionChannelList.add(channel4);
        taskMissionChannelList.add(channel5);

        // 创建adapter，传参
        adapter = new TaskMissionAdapter(mActivity, getChildFragmentManager(), taskMissionChannelList);

        viewPager.setAdapter(adapter);

        // No offscreen limit is set here, unlike the audit pager, so the default limit of one
        // applies. Pages more than one away from the current page may be rebuilt when the user
        // returns to them.
        xTablayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
