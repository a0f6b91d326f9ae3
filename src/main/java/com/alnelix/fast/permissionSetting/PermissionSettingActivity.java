/*
 * Shows the permission settings screen, where each of three sections opens
 * PermissionDetailActivity with the matching code in the "permissionType" extra. One click
 * listener, built in the constructor, serves all three sections and tells them apart by view id.
 * init finds the views, attaches that listener to the sections and makes the back icon finish the
 * activity.
 */
package com.alnelix.fast.permissionSetting;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelix.fast.R;
import com.alnelix.fast.base.BaseActivity;

public class PermissionSettingActivity extends BaseActivity {

	private ImageView iv_mb_icon;
	private TextView tv_mb_name;
	
	private FrameLayout fl_mb_manage;
	private FrameLayout fl_person_manage;
	private FrameLayout fl_other_manage;


	private View.OnClickListener flManageListener;

	private ImageView goBack;
	
	/**
	 * Builds the shared listener here rather than in init, so the field is already set when init
	 * attaches it to the three frames.
	 */
	public PermissionSettingActivity(){
		 flManageListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A view id that matches none of the frames leaves 0, which matches no case in
					// PermissionDetailActivity.
					int manageType = 0;
					int id = v.getId();
					if (id == R.id.fl_mb_manage) {
						manageType = PermissionDetailActivity.MB_MANAGE;
					} else if (id == R.id.fl_person_manage) {
						manageType = PermissionDetailActivity.PERSON_FILE_MANAGE;
					} else if (id == R.id.fl_other_manage) {
						manageType = PermissionDetailActivity.OTHER_FILE_MANAGE;
					}
					Intent intent = new Intent(PermissionSettingActivity.this, PermissionDetailActivity.class);
					intent.putExtra("permissionType", manageType);
					startActivity(intent);
				}
			};
	}
	@Override
	public int getLayoutId() {
		return R.layout.fast_activity_permission_setting;
	}

	@Override
	protected void init() {
		goBack = (ImageView) findViewById(R.id.iv_go_back);
		goBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		iv_mb_icon = (ImageView) findViewById(R.id.iv_mb_icon);
		tv_mb_name = (TextView) findViewById(R.id.tv_mb_name);
		fl_mb_manage = (FrameLayout) findViewById(R.id.fl_mb_manage);
		fl_mb_manage.setOnClickListener(flManageListener);
		fl_person_manage = (FrameLayout) findViewById(R.id.fl_person_manage);
		fl_person_manage.setOnClickListener(flManageListener);
		fl_other_manage = (FrameLayout) findViewById(R.id.fl_other_manage);
		fl_other_manage.setOnClickListener(flManageListener);
	}

}
