/*
 * Opens a team chat for the "chatId" intent extra, but only when the team is known and the user
 * belongs to it. Otherwise it shows a centered toast. The activity then closes at once.
 */
package com.sytenex.app.ui.work.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.sytenex.app.utils.ToastUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.team.model.Team;

public class EmptyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent()!=null) {
            String chatId = getIntent().getStringExtra("chatId");
            Team team = NimUIKit.getTeamProvider().getTeamById(chatId);
            if (team!=null && team.isMyTeam()) {
                NimUIKit.startTeamSession(EmptyActivity.this, chatId);
            }else {
                ToastUtils.showToastInCenter(EmptyActivity.this,"您不在此群聊中");
            }
        }
        // Called in every case, including a null intent, so this activity never stays on screen.
        finish();
    }
}
