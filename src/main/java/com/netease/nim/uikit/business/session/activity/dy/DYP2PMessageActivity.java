package com.netease.nim.uikit.business.session.activity.dy;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * The one-to-one chat: the other person's name on top, the chat below.
 */
public class DYP2PMessageActivity extends DYBaseMessageActivity {

    public static void start(Context context, String contactId, SessionCustomization customization, IMMessage anchor) {
        Intent intent = new Intent(context, DYP2PMessageActivity.class);
        intent.putExtra("account", contactId);
        intent.putExtra("customization", customization);
        intent.putExtra("anchor", anchor);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected MessageFragment fragment() {
        return MessageFragment.newInstance(sessionId, SessionTypeEnum.P2P,
                (SessionCustomization) getIntent().getSerializableExtra("customization"),
                (IMMessage) getIntent().getSerializableExtra("anchor"));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.nim_message_activity;
    }

    @Override
    protected void initToolBar() {
        ((TextView) findViewById(R.id.title)).setText(UserInfoHelper.getUserName(getIntent().getStringExtra("account")));
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
