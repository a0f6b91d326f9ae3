package com.sytenex.app.ui.tabbar;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.alnelix.newhotspot.baoliao.model.OpenBaoliaoDrawerEvent;
import com.alnelix.newhotspot.hotclue.model.OpenClueDrawerEvent;
import com.alnelix.newhotspot.main.model.OpenHotsDrawerEvent;
import com.alnelix.newhotspot.mediarank.model.OpenMediaRankDrawer;
import com.alnelix.newhotspot.speedboard.event.OpenSpeedDrawerEvent;
import com.sytenex.app.R;
import com.sytenex.app.ui.tabbar.customview.BaoliaoDrawerView;
import com.sytenex.app.ui.tabbar.customview.ClueDrawerView;
import com.sytenex.app.ui.tabbar.customview.HotDrawerView;
import com.sytenex.app.ui.tabbar.customview.MediaRankDrawerView;
import com.sytenex.app.ui.tabbar.customview.SpeedBoardDrawerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The right-hand filter drawer of the tab screen. Each hotspot tab asks for its filters with an
 * event; the matching drawer view is built once, set up from the event and shown. The drawer's
 * two buttons reset the filters or apply them and close the drawer.
 */
public class TabDrawers implements View.OnClickListener {

    private TabActivity activity;
    private DrawerLayout drawer_layout;
    private FrameLayout fl_drawer_content;

    private HotDrawerView hotDrawerView;
    private ClueDrawerView clueDrawerView;
    private BaoliaoDrawerView baoliaoDrawerView;
    private MediaRankDrawerView mediaRankDrawerView;
    private SpeedBoardDrawerView speedBoardDrawerView;
    private View current;

    public TabDrawers(TabActivity activity) {
        this.activity = activity;
        drawer_layout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        fl_drawer_content = (FrameLayout) activity.findViewById(R.id.fl_drawer_content);
        Button bt_left = (Button) activity.findViewById(R.id.bt_drawer_left);
        Button bt_right = (Button) activity.findViewById(R.id.bt_drawer_right);
        bt_left.setOnClickListener(this);
        bt_right.setOnClickListener(this);
    }

    private void open(View view) {
        if (current != view) {
            fl_drawer_content.removeAllViews();
            fl_drawer_content.addView(view);
            current = view;
        }
        drawer_layout.openDrawer(Gravity.END);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OpenHotsDrawerEvent event) {
        if (hotDrawerView == null) {
            hotDrawerView = new HotDrawerView(activity);
        }
        hotDrawerView.initData(event);
        open(hotDrawerView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OpenClueDrawerEvent event) {
        if (clueDrawerView == null) {
            clueDrawerView = new ClueDrawerView(activity);
        }
        clueDrawerView.initData(event);
        open(clueDrawerView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OpenBaoliaoDrawerEvent event) {
        if (baoliaoDrawerView == null) {
            baoliaoDrawerView = new BaoliaoDrawerView(activity);
        }
        baoliaoDrawerView.initData(event);
        open(baoliaoDrawerView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OpenMediaRankDrawer event) {
        if (mediaRankDrawerView == null) {
            mediaRankDrawerView = new MediaRankDrawerView(activity);
        }
        mediaRankDrawerView.initData(event);
        open(mediaRankDrawerView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OpenSpeedDrawerEvent event) {
        if (speedBoardDrawerView == null) {
            speedBoardDrawerView = new SpeedBoardDrawerView(activity);
        }
        speedBoardDrawerView.initData(event);
        open(speedBoardDrawerView);
    }

    @Override
    public void onClick(View v) {
        if (current == null) {
            return;
        }
        if (v.getId() == R.id.bt_drawer_left) {
            if (current == hotDrawerView) {
                hotDrawerView.leftClick();
            } else if (current == clueDrawerView) {
                clueDrawerView.leftClick();
            } else if (current == baoliaoDrawerView) {
                baoliaoDrawerView.leftClick();
            } else if (current == mediaRankDrawerView) {
                mediaRankDrawerView.leftClick();
            } else if (current == speedBoardDrawerView) {
                speedBoardDrawerView.leftClick();
            }
        } else if (v.getId() == R.id.bt_drawer_right) {
            if (current == hotDrawerView) {
                hotDrawerView.rightClick();
            } else if (current == clueDrawerView) {
                clueDrawerView.rightClick();
            } else if (current == baoliaoDrawerView) {
                baoliaoDrawerView.rightClick();
            } else if (current == mediaRankDrawerView) {
                mediaRankDrawerView.rightClick();
            } else if (current == speedBoardDrawerView) {
                speedBoardDrawerView.rightClick();
            }
            drawer_layout.closeDrawer(Gravity.END);
        }
    }
}
