package com.netease.nim.uikit.business.team.helper;

import android.text.TextUtils;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.TeamMember;

/**
 * Names of team members.
 */
public class TeamHelper {

    /** The member's nick in the team, else the user's name. */
    public static String getTeamMemberDisplayName(String tid, String account) {
        for (TeamMember member : NIMClient.getService(TeamService.class).queryMemberListBlock(tid)) {
            if (member.getAccount().equals(account) && !TextUtils.isEmpty(member.getTeamNick())) {
                return member.getTeamNick();
            }
        }
        return UserInfoHelper.getUserName(account);
    }
}
