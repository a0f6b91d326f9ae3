/*
 * Builds a three-page pager of audit missions, one page per status filter, each described by a
 * TaskMissionChannel handed to AuditMissionAdapter, and links the tab bar to it. The hosting
 * activity must be a SourceDataActivity, or the casts throw ClassCastException. The classify
 * button opens that activity's drawer. Page changes show or hide its mission-selection controls.
 * Leaving the to-do page while the activity is in audit edit mode resets that mode's shared state
 * on the activity and then posts ChangeAuditEditMode on the default EventBus.
 */
package com.alnelix.dysourcedata.sourcedata.fragment.mission;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.androidkun.xtablayout.XTabLayout;
import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.sourcedata.activity.SourceDataActivity;
import com.alnelix.dysourcedata.sourcedata.adapter.mission.AuditMissionAdapter;
import com.alnelix.dysourcedata.sourcedata.model.EventModel.ChangeAuditEditMode;
import com.alnelix.dysourcedata.sourcedata.model.TaskMissionChannel;
import com.alnelix.newhotspot.widget.NoScrollViewPager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AuditMissionFragment extends BaseFragment {


    /*-----------------------------------tablayout-------------------------------*/
    XTabLayout xTablayout;
    LinearLayout ll_top;
    ImageView iv_classify;

    /*------------------------------------viewpager-------------------------------------*/
    NoScrollViewPager viewPager;
    HorizontalScrollView tab_scroll;
    AuditMissionAdapter adapter;
    TaskMissionChannel channel0, channel1, channel2;
    public final static String allStatus = "0,1,2,3";
    public final static String todoStatus = "0";//待处理
    public final static String doneStatus = "1,2,3";//已处理

    @Override
    protected int setLayoutId() {
        return R.layout.dyfragment_audit_mission;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = view.findViewById(R.id.viewPager);
        tab_scroll = view.findViewById(R.id.tab_scroll);
        xTablayout = view.findViewById(R.id.xTablayout);
        ll_top = view.findViewById(R.id.ll_top);
        iv_classify=view.findViewById(R.id.iv_classify);
        // Hands the drawer the "audit" key and the current page index, which is 0 to 2 here.
        iv_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((SourceDataActivity) mActivity).openDrawer("audit",viewPager.getCurrentItem());
            }
        });
        xTablayout.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        initViewpager();
    }


    private void initViewpager() {
        ArrayList<TaskMissionChannel> taskMissionChannelList = new ArrayList<>();
        // List order sets page order: index 0 is all, 1 is to-do and 2 is done. onPageSelected
        // depends on index 1 being the to-do channel.
        channel0 = new TaskMissionChannel(allStatus, "全部");
        channel1 = new TaskMissionChannel(todoStatus, "待处理");
        channel2 = new TaskMissionChannel(doneStatus, "已处理");


        taskMissionChannelList.add(channel0);
        taskMissionChannelList.add(channel1);
        taskMissionChannelList.add(channel2);

        // 创建adapter，传参
        adapter = new AuditMissionAdapter(mActivity, getChildFragmentManager(), taskMissionChannelList);

        viewPager.setAdapter(adapter);

        // Runs after setAdapter, so the tabs can be built from the adapter's three channels.
        xTablayout.setupWithViewPager(viewPager);
        // With three pages, a limit of 2 keeps every page alive from any position, so switching
        // tabs never rebuilds a page.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the to-do page shows the activity's selection icon and right-hand mission
                // area, and the cancel text is hidden on arrival.
                if (position==1){
                    ((SourceDataActivity)mActivity).iv_mission_select.setVisibility(View.VISIBLE);
                    ((SourceDataActivity)mActivity).rl_right_mission.setVisibility(View.VISIBLE);
                    ((SourceDataActivity)mActivity).tv_cancel_mission.setVisibility(View.GONE);
                }else {
                    // Leaving the to-do page ends audit edit mode. The activity's flags,
                    // select-all text, title and chosen list are reset, and its back button,
                    // mission title and bottom navigation are shown again, so a selection made on
                    // the to-do page is not kept.
                    if(((SourceDataActivity)mActivity).isAuditEdit){
                        ((SourceDataActivity)mActivity).ll_bottom_mission.setVisibility(View.GONE);
                       ((SourceDataActivity)mActivity).isAuditEdit=false;
                        ((SourceDataActivity)mActivity).tv_all_mission.setVisibility(View.GONE);
                        ((SourceDataActivity)mActivity).tv_cancel_mission.setVisibility(View.GONE);
                       ((SourceDataActivity)mActivity).ll_missioon_title.setVisibility(View.VISIBLE);
                       ((SourceDataActivity)mActivity).title.setText("");
                       ((SourceDataActivity)mActivity).auditChooseList.clear();
                       ((SourceDataActivity)mActivity).backButton.setVisibility(View.VISIBLE);
                       ((SourceDataActivity)mActivity).isMissionAll=false;
                        ((SourceDataActivity)mActivity).tv_all_mission.setText("全选");
                        ((SourceDataActivity)mActivity).ll_bottom_mission.setVisibility(View.GONE);
                        ((SourceDataActivity)mActivity).bnve.setVisibility(View.VISIBLE);
                        // Posted only after the activity state is reset, so subscribers already
                        // see isAuditEdit as false.
                        EventBus.getDefault().post(new ChangeAuditEditMode());
                    }
                    ((SourceDataActivity)mActivity).iv_mission_select.setVisibility(View.GONE);
                    ((SourceDataActivity)mActivity).rl_right_mission.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
