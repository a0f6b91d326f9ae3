/*
 * Screen that hosts a MissionNotificationFragment inside the rl_content container, below a fixed
 * title and a back button. onCreate binds the views, wires the back button to the normal back
 * handling and sets the title. It then reuses a fragment that is already in the container, or
 * creates a new one, and adds it only when it is not yet attached.
 */
package com.sytenex.app.ui.missionnotification.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytenex.app.R;
import com.sytenex.app.base.AppBaseActivity;
import com.sytenex.app.ui.missionnotification.fragment.MissionNotificationFragment;

public class MissionNotificationActivity extends AppBaseActivity {
    MissionNotificationFragment fragment;
    RelativeLayout backButton;
    TextView title;
    RelativeLayout rl_content;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_mission_notification;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backButton = findViewById(R.id.backButton);
        title = findViewById(R.id.title);
        rl_content = findViewById(R.id.rl_content);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title.setText("通知中心");
        // After recreation the fragment manager may already hold the fragment in rl_content, so it
        // is looked up first instead of always making a new one.
        fragment = (MissionNotificationFragment) getSupportFragmentManager().findFragmentById(R.id.rl_content);
        if (fragment == null) {
            fragment = new MissionNotificationFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Skipping the add when the fragment is already attached keeps a second copy from being
        // stacked in the container.
        if (!fragment.isAdded()) {
            transaction.add(R.id.rl_content, fragment).commit();
        }
    }
}
