/*
 * Shows one list of transfer missions, uploads or downloads as set by the "typeCode" argument,
 * taken from the shared UploadFileManager. init registers a binder listener that performs the
 * first load, and setUserCanVisible and deleteMission reload later. Each reload copies the
 * manager's missions, keeps only this app's missions of this list's type, toggles an empty-state
 * image and text, and creates the adapter once or notifies it. Deleting a row asks for
 * confirmation, deletes through the manager and removes the row.
 */
package com.alnelix.fast.transmission.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alnelix.fast.R;
import com.alnelix.fast.adapter.TransmissionListAdapter;
import com.alnelix.fast.base.BaseFragment;
import com.alnelix.uploadlib.UploadFileManager;
import com.alnelix.uploadlib.model.MissionInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TransmissionListFragment extends BaseFragment {
    /**
     * 下载列表
     */
    public static final int DOWNLOAD = 6456;
    /**
     * 上传列表
     */
    public static final  int UPLOAD = 4141;
    /**
     * 要显示的是上传还是下载列表,默认是下载
     */
    private int typeCode;
    /**
     * 上传下载的RecycleView
     */
    private RecyclerView rv_transmission_list;

    /**
     * The same list object is handed to the adapter and refilled in place on every reload, so the
     * adapter's reference stays current.
     */
    private List<MissionInfo> missions;

    private UploadFileManager uploadFileManager;
    /**
     * 上传下载列表的适配器
     */
    private TransmissionListAdapter transmissionListAdapter;
    /**
     * 无文件图标
     */
    private ImageView iv_none;
    /**
     * 无文件描述
     */
    private TextView tv_none;

    /**
     * The type travels in the arguments Bundle, which init reads back.
     */
    public static TransmissionListFragment newInstance(int typeCode){
        TransmissionListFragment fragment = new TransmissionListFragment();
        Bundle args = new Bundle();
        args.putInt("typeCode",typeCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fast_fragment_upload_download_list;
    }

    /**
     * 当用户可见的时候才调用，注意：区别于onViewCreated（onViewCreated 是fragment自身的生命周期）
     */
    public void setUserCanVisible() {
       // Called for both pages when TransmissionFragment becomes visible. Each page reloads its
       // own list directly.
       if(uploadFileManager != null){
           // uploadFileManager is set only by init. Before init, or when the manager was null,
           // nothing is loaded and no unfound views are touched.
           initList();
       }
    }

    @Override
    public void init(View view) {
        uploadFileManager = UploadFileManager.getInstance();
        // Without a manager, init stops before finding views or registering the listener, so the
        // null check in setUserCanVisible then skips loading.
        if(uploadFileManager==null){
            return;
        }
        typeCode = getArguments().getInt("typeCode");
        iv_none = view.findViewById(R.id.iv_none);
        tv_none = view.findViewById(R.id.tv_none);
        rv_transmission_list = view.findViewById(R.id.rv_transmission_list);
        rv_transmission_list.setLayoutManager(new LinearLayoutManager(getContext()));
        uploadFileManager.setBinderListener(new UploadFileManager.BinderListener() {
            @Override
            public void binder() {
                // The first load waits for the manager's binder callback rather than running in
                // init.
                initList();
            }
        });
    }

    /**
     * 初始化RecycleView
     */
    private void initList() {
        if(missions == null){
            missions = new ArrayList<>();
        }
        missions.clear();
        missions.addAll(uploadFileManager.getMissions());
        missions = getAppMission();
        if(missions.size() == 0){
            //显示no files的文本提示及图片
            iv_none.setVisibility(View.VISIBLE);
            tv_none.setVisibility(View.VISIBLE);
        }else{
            //不显示no files的文本提示及图片
            iv_none.setVisibility(View.GONE);
            tv_none.setVisibility(View.GONE);
        }
        // The adapter and its delete listener are created on the first load only; later loads just
        // notify it.
        if(transmissionListAdapter == null){
            transmissionListAdapter = new TransmissionListAdapter(getContext(), missions);
            rv_transmission_list.setAdapter(transmissionListAdapter);
            transmissionListAdapter.setDeleteItemListener(new TransmissionListAdapter.DeleteItemListener() {
                @Override
                public void delete(MissionInfo missionInfo) {
                    //弹出对话框，确认是否删除该条信息
                    new MaterialDialog
                            .Builder(getContext())
                            .content("确定要删除该条任务吗?")
                            .positiveText("确定")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    uploadFileManager.deleteMission(missionInfo);
                                    // The row is found by indexOf, and the guard skips the UI
                                    // update when the mission is no longer in the list.
                                    int index = missions.indexOf(missionInfo);
                                    if (index >= 0) {
                                        missions.remove(index);
                                        transmissionListAdapter.notifyItemRemoved(index);
                                    }
                                }
                            })
                            .negativeText("取消")
                            .show();

                }
            });
        }else{
            transmissionListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 仅仅只获取本软件的上传和下载
     */
    public List<MissionInfo> getAppMission(){
        // Upload lists match the type "upload" and all others match "DOWNLOAD", compared
        // case-sensitively. A mission stays only if its type and origin app are both non-null and
        // match, so one typed "upload" from this app shows in the upload list and is dropped from
        // the download list.
        String missionType = typeCode == UPLOAD ? "upload" : "DOWNLOAD";
        Iterator<MissionInfo> iterator = missions.iterator();
        while (iterator.hasNext()){
            MissionInfo temp = iterator.next();
            String type = temp.getMissionType();
            String app = temp.getFromApp();
            if(!(app != null && type != null && app.equals("CloudFileBase") && type.equals(missionType))){
                // Removing through the iterator lets the list shrink during the loop without a
                // ConcurrentModificationException.
                iterator.remove();
            }
        }
        return missions;
    }

    /**
     * 删除所有任务后，更新界面
     */
    public void deleteMission() {
        // Reloads from the manager, whose completed missions TransmissionFragment has already
        // deleted.
        initList();
    }
}
