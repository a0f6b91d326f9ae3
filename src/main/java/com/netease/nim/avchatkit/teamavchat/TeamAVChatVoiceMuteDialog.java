package com.netease.nim.avchatkit.teamavchat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Pair;

import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the other members of a voice room with a tick for each one whose voice is muted; OK
 * hands back the members with their new mute states.
 */
public class TeamAVChatVoiceMuteDialog {

    public interface TeamVoiceMuteListener {
        void onVoiceMuteChange(List<Pair<String, Boolean>> list);
    }

    private final Context context;
    private final List<Pair<String, Boolean>> members;
    private TeamVoiceMuteListener listener;

    public TeamAVChatVoiceMuteDialog(Context context, String roomId, List<Pair<String, Boolean>> members) {
        this.context = context;
        this.members = members;
    }

    public void setTeamVoiceMuteListener(TeamVoiceMuteListener listener) {
        this.listener = listener;
    }

    public void show() {
        String[] names = new String[members.size()];
        final boolean[] muted = new boolean[members.size()];
        for (int i = 0; i < members.size(); i++) {
            UserInfo user = AVChatKit.getUserInfoProvider().getUserInfo(members.get(i).first);
            names[i] = user != null && user.getName() != null ? user.getName() : members.get(i).first;
            muted[i] = Boolean.TRUE.equals(members.get(i).second);
        }
        new AlertDialog.Builder(context)
                .setTitle("静音成员")
                .setMultiChoiceItems(names, muted, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        muted[which] = isChecked;
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<Pair<String, Boolean>> result = new ArrayList<>();
                        for (int i = 0; i < members.size(); i++) {
                            result.add(new Pair<>(members.get(i).first, muted[i]));
                        }
                        if (listener != null) {
                            listener.onVoiceMuteChange(result);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
