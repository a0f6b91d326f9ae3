package com.sytenex.app.ui.dyonline.action;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.team.model.Team;
import com.sytenex.app.ui.resourcemap.activity.ImTeamDetailActivity;

import java.util.List;

/**
 * A call with several people: once the picked people are in a team, its room is opened under the
 * team's id and name.
 */
public class TeamAVChatAction extends AVChatAction {

    public TeamAVChatAction(AVChatType videoOrAudio) {
        super(videoOrAudio);
    }

    public void onSelectedAccountsResult(Context context, String teamId, List<String> accounts) {
        Team team = NimUIKit.getTeamProvider().getTeamById(teamId);
        ImTeamDetailActivity.startActivity(context, teamId, team != null ? team.getName() : teamId);
    }
}
