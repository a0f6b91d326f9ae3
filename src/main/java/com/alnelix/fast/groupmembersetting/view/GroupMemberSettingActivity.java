/*
 * Shows the members of one file base, named by the fileBaseGuid intent extra, as a five-column
 * grid and passes user actions to the presenter. The presenter calls back into
 * initRecyclerViewView with a fresh list or with null, into removeInfo after a delete and into
 * refresh after an add. Members are picked on another screen started for a result, and the ids it
 * returns go to the presenter's addMember. The list and adapter are built once and then reused, so
 * later loads only replace the list contents.
 */
package com.alnelix.fast.groupmembersetting.view;

import android.content.Intent;
import android.graphics.Point;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alnelix.fast.R;
import com.alnelix.fast.adapter.GroupMemberSettingAdapter;
import com.alnelix.fast.base.BaseActivity;
import com.alnelix.fast.groupmembersetting.presenter.GroupMemberSettingPresenter;
import com.alnelix.fast.groupmembersetting.presenter.GroupMemberSettingPresenterImpl;
import com.alnelix.fast.info.UserInfo;
import com.alnelix.fast.linkman.ColumnListActivity;
import com.alnelix.fast.permissionSetting.PermissionSettingActivity;
import com.alnelix.dysourcedata.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberSettingActivity extends BaseActivity implements GroupMemberSettingView{

    private ImageView iv_back;
    private RecyclerView rv_group_member_list;
    /**
     * Screen width in pixels, read at the end of init; it sizes the adapter's items.
     */
    private int x;
    private int y;
    /**
     * This same list instance is given to the adapter, so changing it here changes what the
     * adapter shows.
     */
    private List<UserInfo> UserList;
    private GroupMemberSettingAdapter adapter;
    private TextView tv_try_again;
    private GroupMemberSettingPresenter presenter;
    private String fileBaseGuid;
    private boolean isForDYCMMEdit;

    @Override
    protected void init() {

        fileBaseGuid = getIntent().getStringExtra("fileBaseGuid");

        rv_group_member_list = findViewById(R.id.rv_group_member_list);

        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_try_again = findViewById(R.id.tv_try_again);

        rv_group_member_list.setLayoutManager(new GridLayoutManager(this,5));

        // Created before the retry listener is set and before the first load, because both of them
        // use it.
        presenter = new GroupMemberSettingPresenterImpl(this);
        tv_try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.init(fileBaseGuid);
            }
        });
        // The response comes back through the main-thread scheduler after init returns, so x and y
        // are already set when initRecyclerViewView first runs.
        presenter.init(fileBaseGuid);

        //获取屏幕的尺寸信息
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        x = point.x;
        y = point.y;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fast_activity_group_member_setting;
    }

    @Override
    public  void initRecyclerViewView(List<UserInfo> data) {
        if (data == null){
            rv_group_member_list.setVisibility(View.GONE);
            tv_try_again.setVisibility(View.VISIBLE);
        }else {
            tv_try_again.setVisibility(View.GONE);
            rv_group_member_list.setVisibility(View.VISIBLE);
            // Created on the first successful load and then kept; clear and addAll refill it in
            // place, so the adapter keeps the same reference.
            if (UserList == null){
                UserList = new ArrayList<>();
            }
            UserList.clear();
            UserList.addAll(data);
            if (adapter == null){
                // The width passed in is the screen width minus 16dp in pixels; for example, 1080
                // px minus about 48 px at density 3 gives about 1032.
                adapter = new GroupMemberSettingAdapter(this, UserList , x - DisplayUtils.dip2px(getApplication() , 16));
                // The picker is started with request code 1152, which must match the check in
                // onActivityResult.
                adapter.setAddMemberListener(new GroupMemberSettingAdapter.AddMemberListener() {
                    @Override
                    public void add() {
                        //跳转到添加成员界面
                        startActivityForResult(new Intent(GroupMemberSettingActivity.this, ColumnListActivity.class) , 1152);
                    }
                });
                adapter.setDeleteMemberListener(new GroupMemberSettingAdapter.DeleteMemberListener() {
                    @Override
                    public void delete(UserInfo info) {
                        // The confirming label is on the negative button, so onNegative is the
                        // only path that deletes; the positive button does nothing else.
                        new MaterialDialog.Builder(GroupMemberSettingActivity.this)
                                .content("确定删除成员 " + info.getName() + "吗？")
                                .negativeText("确定")
                                .positiveText("取消")
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        presenter.deleteMember(info);
                                    }
                                })
                                .build()
                                .show();

                    }
                });
                adapter.setPermissionSettingListener(new GroupMemberSettingAdapter.PermissionSettingListener() {
                    @Override
                    public void setPermission() {
                        // Opens permission settings with no extras, so nothing about this file
                        // base or member is passed along.
                        Intent intent = new Intent(getActivity() , PermissionSettingActivity.class);
                        startActivity(intent);
                    }
                });
                rv_group_member_list.setAdapter(adapter);
            }else {
                // Later loads reuse the adapter and its listeners; the list was already refilled
                // above.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 with a data intent counts; any other result, including RESULT_OK,
        // adds nothing.
        if (requestCode == 1152 && data != null && resultCode == 1){
            // Each id has the id, separator, name form that addMember splits.
            ArrayList<String> ids = data.getStringArrayListExtra("ids");
            presenter.addMember(ids, fileBaseGuid);
        }
    }

    @Override
    public void removeInfo(UserInfo info) {
        // The member is found with UserInfo.equals; the adapter is then told which position went
        // away, and that element is dropped from the shared list.
        int index = UserList.indexOf(info);
        adapter.notifyItemRemoved(index);
        UserList.remove(index);
    }

    @Override
    public void refresh() {
        // Reloads from the server instead of inserting locally; initRecyclerViewView then refills
        // the existing list.
        presenter.init(fileBaseGuid);
    }

    @Override
    public BaseActivity getActivity() {
        // The presenter uses this for the waiting dialog and for toasts.
        return this;
    }
}
