/*
 * Drives the group member screen: each action shows a waiting dialog, runs a member request from
 * the module on the io scheduler, and handles the result on the main thread. In every callback the
 * waiting dialog is removed before the view is updated or a toast is shown. init loads the member
 * list and remembers the file base guid, which deleteMember then reuses, so init must run before
 * any delete. A successful add asks the view to refresh, and the view's refresh calls init again.
 */
package com.alnelix.fast.groupmembersetting.presenter;

import com.alnelix.fast.base.BaseActivity;
import com.alnelix.fast.groupmembersetting.moudle.GroupMemberSettingMoudle;
import com.alnelix.fast.groupmembersetting.view.GroupMemberSettingView;
import com.alnelix.fast.http.BaseObserver;
import com.alnelix.fast.info.CommonResponseInfo;
import com.alnelix.fast.info.LoginResponseInfo;
import com.alnelix.fast.info.UserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupMemberSettingPresenterImpl implements GroupMemberSettingPresenter{

    /**
     * Taken from the view in the constructor, so the view must already return its activity at that
     * point; used for the waiting dialog and for toasts.
     */
    private final BaseActivity activity;
    GroupMemberSettingView groupMemberSettingView;
    GroupMemberSettingMoudle moudle;
    /**
     * Set only by init; deleteMember and its retry send this value, so it stays null until the
     * first init call.
     */
    String guid;

    public GroupMemberSettingPresenterImpl(GroupMemberSettingView groupMemberSettingView) {
        this.groupMemberSettingView = groupMemberSettingView;
        activity = groupMemberSettingView.getActivity();
        moudle = new GroupMemberSettingMoudle(activity);
    }

    @Override
    public void init(String fileBaseGuid) {
        guid = fileBaseGuid;
        activity.showWaiting("加载数据中...");
        moudle.listMemberByCondition(fileBaseGuid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LoginResponseInfo>() {
                    @Override
                    public void onNext(LoginResponseInfo loginResponseInfo) {
                        // Removed first in both callbacks, so the dialog goes away whether the
                        // server accepts the request, rejects it or the request fails.
                        activity.removeWaiting();
                        if (loginResponseInfo.isStatus()){
                            groupMemberSettingView.initRecyclerViewView(loginResponseInfo.getData());
                        }else {
                            activity.showToast(loginResponseInfo.getMsg());
                            // A null list tells the view to hide the grid and show the retry text;
                            // onError does not send it, so a network failure leaves the view as it
                            // was.
                            groupMemberSettingView.initRecyclerViewView(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.removeWaiting();
                        activity.showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void deleteMember(UserInfo info) {
        activity.showWaiting("删除成员中...");
        // The endpoint takes an array of member ids; a single delete sends a one-element array
        // such as [id].
        JSONArray fileBaseMemberIdArray = new JSONArray();
        fileBaseMemberIdArray.put(info.getId());

        moudle.removeMemberFromFileBase(guid , fileBaseMemberIdArray)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CommonResponseInfo>() {
                    @Override
                    public void onNext(CommonResponseInfo commonResponseInfo) {
                        activity.removeWaiting();
                        if (commonResponseInfo.isStatus()){
                            activity.showToast("移除成功");
                            // On success only the local list changes; nothing is fetched again.
                            groupMemberSettingView.removeInfo(info);
                        }else {
                            activity.showToast(commonResponseInfo.getMsg());
                            // A rejected delete reloads the whole list from the server, so the
                            // grid matches the server again.
                            GroupMemberSettingPresenterImpl.this.init(guid);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.removeWaiting();
                        activity.showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void addMember(ArrayList<String> ids, String fileBaseGuid) {
        activity.showWaiting("添加成员中...");
        JSONArray userIds = new JSONArray();
        for (String id : ids){
            // Each entry holds an id and a name joined by the fixed separator string; for example
            // u1, the separator, then Ann becomes
            // {"filebaseMemberId":"u1","filebaseMemberName":"Ann"}.
            String[] split = id.split("我是分隔符");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("filebaseMemberId", split[0]);
                jsonObject.put("filebaseMemberName", split[1]);
                userIds.put(jsonObject);
            } catch (JSONException e) {
                // A failed put skips only that entry; the rest of the array is still sent.
                e.printStackTrace();
            }
        }

        moudle.addMemberToFileBase(fileBaseGuid, userIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CommonResponseInfo>() {
                    @Override
                    public void onNext(CommonResponseInfo commonResponseInfo) {
                        activity.removeWaiting();
                        if (commonResponseInfo.isStatus()){
                            activity.showToast("添加成功");
                            // The view's refresh calls init, so new members appear only after a
                            // full reload.
                            groupMemberSettingView.refresh();
                        }else {
                            // Unlike init and deleteMember, this does not show the server message;
                            // both failure paths show the same fixed toast.
                            activity.showToast("添加失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.removeWaiting();
                        activity.showToast("添加失败");
                    }
                });
    }
}
