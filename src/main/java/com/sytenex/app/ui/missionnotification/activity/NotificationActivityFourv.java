/*
 * Shows the notification list by placing a NotificationFragment into a frame, under a top banner
 * that the user can close or use to open the notice settings screen. Closing the banner stores a
 * flag in shared preferences before hiding it.
 */
package com.sytenex.app.ui.missionnotification.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.ailogin.utils.SpUtils;
import com.alnelix.bizbase.base.BaseActivity;
import com.sytenex.app.R;
import com.sytenex.app.ui.missionnotification.fragment.NotificationFragment;

public class NotificationActivityFourv extends BaseActivity implements View.OnClickListener {

    private LinearLayout llCha;
    private TextView tvOpen;
    private FrameLayout frameLayout;
    private RelativeLayout topLayout;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_notification_4v;
    }

    /**
     * 初始化界面
     * Initialization interface
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // After recreation the fragment manager restores the fragment it already holds, so a new
        // one is added only on first creation; otherwise two lists would sit in the same frame.
        if (savedInstanceState == null) {
            initFragment();
        }

    }

    private void initView() {
        TextView titles = (TextView) findViewById(R.id.title);
        llCha = (LinearLayout) findViewById(R.id.ll_cha);
        tvOpen = (TextView) findViewById(R.id.tv_open);
        frameLayout = (FrameLayout) findViewById(R.id.framelayout);
        topLayout = (RelativeLayout) findViewById(R.id.rl_layout);
        ImageView backs = (ImageView) findViewById(R.id.back);

        titles.setText("通知");

        llCha.setOnClickListener(this);
        tvOpen.setOnClickListener(this);
        backs.setOnClickListener(this);
    }

    private void initFragment() {
        NotificationFragment notificationFragment = new NotificationFragment();

        //加载Fragment
        // Load the Fragment
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.framelayout, notificationFragment)
                .commit();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_cha://点击叉号
                // The flag is written before the banner is hidden, so a later screen can read it
                // and keep the banner hidden.
                SpUtils.saveBoolean(this, "multifengniao", "notification_4v_hidelayout", true);
                topLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_open:
                // Opens the notice settings screen on top of this one; the list stays underneath.
                Intent i = new Intent(this, NoticeSettingActivity.class);
                startActivity(i);
                break;
            case R.id.back:
                onBackPressed();
                break;
        }
    }
}
