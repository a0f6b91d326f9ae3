package com.alnelix.fast.groupmembersetting.moudle;

import android.content.Context;

import com.alnelix.fast.http.RetrofitHelper;
import com.alnelix.fast.info.CommonResponseInfo;
import com.alnelix.fast.info.LoginResponseInfo;

import org.json.JSONArray;

import io.reactivex.Observable;

/**
 * The member screen's calls to the cloud-file service.
 */
public class GroupMemberSettingMoudle {
    private final Context context;

    public GroupMemberSettingMoudle(Context context) {
        this.context = context;
    }

    public Observable<LoginResponseInfo> listMemberByCondition(String fileBaseGuid) {
        return RetrofitHelper.getInstance(context).listMemberByCondition(fileBaseGuid);
    }

    public Observable<CommonResponseInfo> removeMemberFromFileBase(String fileBaseGuid, JSONArray memberIds) {
        return RetrofitHelper.getInstance(context).removeMemberFromFileBase(fileBaseGuid, memberIds);
    }

    public Observable<CommonResponseInfo> addMemberToFileBase(String fileBaseGuid, JSONArray members) {
        return RetrofitHelper.getInstance(context).addMemberToFileBase(fileBaseGuid, members);
    }
}
