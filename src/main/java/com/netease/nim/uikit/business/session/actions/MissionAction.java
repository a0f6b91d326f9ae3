/*
 * An input-panel action that starts the screen registered for the
 * multi.activity.NewMissionActivity.action action, passing isFromIm and the current account as
 * teamId, and waits on request number 8. When that screen returns a DefaultCustomAttachment under
 * the attachment extra, it is sent as a custom message in the current session.
 */
package com.netease.nim.uikit.business.session.actions;

import android.content.Intent;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;

public class MissionAction extends BaseAction {

    /**
     * 构造
     *
     */
    public MissionAction() {
        super(R.drawable.ic_renwu_icon, R.string.input_panel_mission);
    }

    @Override
    public void onClick() {
        Intent intent  =new Intent();
        intent.setAction("multi.activity.NewMissionActivity.action");
        intent.putExtra("isFromIm",true);
        // The session's account is handed over under the teamId key.
        intent.putExtra("teamId",getAccount());
        getActivity().startActivityForResult(intent, makeRequestCode(8));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored; a null reply, or one without the attachment extra, sends nothing.
        if (requestCode == 8 && data != null) {
            DefaultCustomAttachment customAttachment = (DefaultCustomAttachment) data.getSerializableExtra("attachment");
            if(customAttachment != null){
                DefaultCustomAttachment attachment = (DefaultCustomAttachment) data.getSerializableExtra("attachment");

                // The fixed text 自定义消息 goes with the attachment as the message content.
                sendMessage(MessageBuilder.createCustomMessage(
                        getAccount(),
                        getSessionType(),
                        "自定义消息",
                        attachment
                ));
            }
        }
    }
}
