package com.sytenex.app.ui.dyim.teamgroup.helper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.sytenex.app.manager.IM.WY.DemoCache;
import com.sytenex.app.manager.IM.WY.SessionHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Creates a group chat with the picked people and opens it. Without a name the group is named
 * after its members ("我的名字、张三、李四").
 */
public class TeamCreateHelper {

    public static void createAdvancedTeam(Context context, List<String> accounts, List<String> names) {
        StringBuilder name = new StringBuilder(UserInfoHelper.getUserName(DemoCache.getAccount()));
        if (names != null) {
            for (String n : names) {
                name.append("、").append(n);
            }
        }
        createAdvancedTeam(context, accounts, name.toString());
    }

    public static void createAdvancedTeam(final Context context, List<String> accounts, String teamName) {
        if (TextUtils.isEmpty(teamName)) {
            Toast.makeText(context, "群名称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        DialogMaker.showProgressDialog(context, "正在创建群聊…", true);
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, teamName);
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Advanced, "", accounts)
                .setCallback(new RequestCallback<CreateTeamResult>() {
                    @Override
                    public void onSuccess(CreateTeamResult result) {
                        DialogMaker.dismissProgressDialog();
                        if (!result.getFailedInviteAccounts().isEmpty()) {
                            Toast.makeText(context, "部分成员未能加入：" + TextUtils.join("、", result.getFailedInviteAccounts()),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "创建群聊成功", Toast.LENGTH_SHORT).show();
                        }
                        SessionHelper.startTeamSession(context, result.getTeam().getId());
                    }

                    @Override
                    public void onFailed(int code) {
                        DialogMaker.dismissProgressDialog();
                        Toast.makeText(context, "创建群聊失败，错误码：" + code, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        DialogMaker.dismissProgressDialog();
                        Toast.makeText(context, "创建群聊失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
