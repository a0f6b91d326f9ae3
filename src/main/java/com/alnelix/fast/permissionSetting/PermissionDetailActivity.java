/*
 * Shows one permission-management page chosen by the integer extra "permissionType": MB_MANAGE
 * gets a MemberPermissionFragment, and the two file codes get a FilePermissionFragment. init reads
 * the code, builds that fragment and adds it to the layout container in one committed transaction.
 */
package com.alnelix.fast.permissionSetting;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alnelix.fast.R;
import com.alnelix.fast.base.BaseActivity;
import com.alnelix.fast.base.BaseFragment;

public class PermissionDetailActivity extends BaseActivity {

	
	private BaseFragment fragment;
	public static final int MB_MANAGE = 777;
	public static final int PERSON_FILE_MANAGE = 778;
	public static final int OTHER_FILE_MANAGE = 779;
	//需要加载的Fragment类型
	private int manageType;
	@Override
	public int getLayoutId() {
		
		return R.layout.fast_activity_permission_detail;
	}

	@Override
	protected void init() {
		manageType = getIntent().getIntExtra(
				"permissionType", 0);
		switch (manageType) {
		case MB_MANAGE:
			fragment = MemberPermissionFragment.newInstance();
			break;
		case PERSON_FILE_MANAGE:
			// Both file codes build the same fragment class and differ only by the code passed to
			// it.
			fragment = FilePermissionFragment.newInstance(manageType);
			break;
		case OTHER_FILE_MANAGE:
			fragment = FilePermissionFragment.newInstance(manageType);
			break;
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.fl_permission_fragment,fragment);
		transaction.commit();
		
		
	}

	
	
	
	
	
}
