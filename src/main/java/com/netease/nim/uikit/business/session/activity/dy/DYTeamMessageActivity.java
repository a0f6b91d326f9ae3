package com.netease.nim.uikit.business.session.activity.dy;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * The chat of a team: the team's name and member count on top, the chat below.
 */
public class DYTeamMessageActivity extends DYBaseMessageActivity {

    public static void start(Context context, String teamId, SessionCustomization customization, IMMessage anchor) {
        Intent intent = new Intent(context, DYTeamMessageActivity.class);
        intent.putExtra("account", teamId);
        intent.putExtra("customization", customization);
        intent.putExtra("anchor", anchor);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected MessageFragment fragment() {
        return MessageFragment.newInstance(sessionId, SessionTypeEnum.Team,
                (SessionCustomization) getIntent().getSerializableExtra("customization"),
                (IMMessage) getIntent().getSerializableExtra("anchor"));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.nim_message_activity;
    }

    @Override
    protected void initToolBar() {
        Team team = NimUIKit.getTeamProvider().getTeamById(getIntent().getStringExtra("account"));
        ((TextView) findViewById(R.id.title)).setText(team == null ? getIntent().getStringExtra("account")
                : team.getName() + "(" + team.getMemberCount() + ")");
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
