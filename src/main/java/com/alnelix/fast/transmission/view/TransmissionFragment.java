/*
 * Shows the transfer screen as two ViewPager pages, the download list at index 0 and the upload
 * list at index 1, each a TransmissionListFragment. Scrolling slides and stretches the tab
 * indicator image, selecting a page recolors the two tab labels, and tapping a label switches
 * pages. When the fragment becomes visible it asks both pages to reload. deleteMission, after
 * confirmation, removes completed missions through UploadFileManager and then has both pages
 * reload.
 */
package com.alnelix.fast.transmission.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alnelix.fast.R;
import com.alnelix.fast.adapter.MissionListPageAdapter;
import com.alnelix.fast.base.BaseFragment;
import com.alnelix.uploadlib.UploadFileManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传下载列表
 */
public class TransmissionFragment extends BaseFragment {
    /**
     * 上传的List
     */
    private TextView tv_upload_list;
    /**
     * 下载的List
     */
    private TextView tv_down_list;

    /**
     * Tab选择的图片
     */
    private ImageView iv_tab_image;
    private Activity activity;
    /**
     * 屏幕的宽度，主要为了处理滑动效果
     */
    private int screenWidth;
    /**
     * 上传、下载的list
     */

    List<Fragment> list;
    /**
     * 切换上传，下载的界面
     */
    private ViewPager vp_list;

    public static TransmissionFragment newInstance(){
        TransmissionFragment fragment = new TransmissionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fast_layout_transmission;
    }

    @Override
    public void init(View view) {
        activity = getActivity();
        // Screen width in pixels is the base for the indicator's horizontal slide.
        screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        list = new ArrayList<>();
        // Order matters: index 0 must be the download list to match case 0 in onPageSelected and
        // the download label's tap.
        list.add(TransmissionListFragment.newInstance(TransmissionListFragment.DOWNLOAD));
        list.add(TransmissionListFragment.newInstance(TransmissionListFragment.UPLOAD));
        tv_upload_list = view.findViewById(R.id.tv_upload_list);
        tv_down_list = view.findViewById(R.id.tv_down_list);
        // The download label starts highlighted because page 0 is showing at start.
        tv_down_list.setTextColor(getResources().getColor(R.color.textBottomButtonColorBlue));
        iv_tab_image = view.findViewById(R.id.iv_tab_image);
        vp_list = view.findViewById(R.id.vp_list);
        vp_list.setAdapter(new MissionListPageAdapter(getChildFragmentManager(),list));
        vp_list.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //把接近1或0的偏移量取整，偏移量为0时不处理
                if(positionOffset > 0.9999f){
                    // Offsets close to 1 snap to 1, so the indicator ends exactly half a screen
                    // across. An offset of exactly 0 returns early and leaves the last translation
                    // in place.
                    positionOffset = 1;
                }else if(positionOffset == 0){
                    return;
                }else if(positionOffset < 0.0001f){
                    positionOffset = 0;
                }
                // At offset 0.5 the indicator moves screenWidth*0.25, and the base scale is
                // 0.5-0.25+1 = 1.25, squared to 1.5625. At offsets 0 and 1 the base is 1, so the
                // indicator stretches only mid-swipe, most at halfway.
                float translationX = screenWidth*0.5f*positionOffset;
                iv_tab_image.setTranslationX(translationX);
                //放大效果
                float scaleX = positionOffset-positionOffset*positionOffset+1;
                iv_tab_image.setScaleX(scaleX*scaleX);
            }

            @Override
            public void onPageSelected(int position) {
                // Highlights the selected page's label and greys the other.
                switch (position){
                    case 0:
                        tv_down_list.setTextColor(getResources().getColor(R.color.textBottomButtonColorBlue));
                        tv_upload_list.setTextColor(getResources().getColor(R.color.fileListTimeTextColor));
                        break;
                    case 1:
                        tv_upload_list.setTextColor(getResources().getColor(R.color.textBottomButtonColorBlue));
                        tv_down_list.setTextColor(getResources().getColor(R.color.fileListTimeTextColor));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tv_down_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vp_list.setCurrentItem(0);
            }
        });
        tv_upload_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vp_list.setCurrentItem(1);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before init has built the list, so both pages reload only once the
        // list exists with its two entries.
        if(isVisibleToUser && list != null && list.size() == 2){
            ((TransmissionListFragment)list.get(0)).setUserCanVisible();
            ((TransmissionListFragment)list.get(1)).setUserCanVisible();
        }
    }
    /**
     * 删除已经完成的任务
     */
    public void deleteMission() {
        new MaterialDialog.Builder(getContext())
                .content("确定要删除已经完成的任务吗?")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Completed missions are removed in the manager first, so each page's
                        // reload no longer finds them.
                        UploadFileManager.getInstance().deleteCompleteMission();
                        if(list != null && list.size() == 2){
                            ((TransmissionListFragment)list.get(0)).deleteMission();
                            ((TransmissionListFragment)list.get(1)).deleteMission();
                        }
                    }
                })
                .negativeText("取消")
                .show();
    }
}
