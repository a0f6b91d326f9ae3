/*
 * An input-panel action that starts the screen registered for the
 * multi.activity.CreateReportActivity.action action, passing isFromIm, the current account as
 * teamId, and a url read from saved preferences, and waits on request number 9. When that screen
 * returns a DefaultCustomAttachment under the attachment extra, it is sent as a custom message in
 * the current session.
 */
package com.netease.nim.uikit.business.session.actions;

import android.content.Intent;

import com.alnelix.bizbase.utils.PreferenceUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;

public class ReportAction extends BaseAction {

    public ReportAction() {
        super(R.drawable.ic_baoti_icon, R.string.input_panel_report);
    }

    @Override
    public void onClick() {
        Intent intent  =new Intent();
        intent.setAction("multi.activity.CreateReportActivity.action");
        intent.putExtra("isFromIm",true);
        intent.putExtra("teamId",getAccount());
        // Reads the stored imTopicParam preference; when nothing is saved, an empty string is
        // passed as url.
        intent.putExtra("url", PreferenceUtils.getPrefString(getActivity(),"imTopicParam",""));
        getActivity().startActivityForResult(intent, makeRequestCode(9));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored; a null reply, or one without the attachment extra, sends nothing.
        if (requestCode == 9 && data != null) {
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
