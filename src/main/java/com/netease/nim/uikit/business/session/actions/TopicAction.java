/*
 * Adds a chat input-panel button that opens a topic-creation screen through an implicit intent
 * action. The intent carries the session account and a URL from preferences. A serialized
 * attachment returned by that screen is sent into the session as a custom message.
 */
package com.netease.nim.uikit.business.session.actions;

import android.content.Intent;

import com.alnelix.bizbase.utils.PreferenceUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class TopicAction extends BaseAction {

    public TopicAction() {
        super(R.drawable.ic_xuanti_icon, R.string.input_panel_topic);
    }

    @Override
    public void onClick() {
        Intent intent = new Intent();
        intent.setAction("multi.activity.CreateTopicActivity.action");
        intent.putExtra("isFromIm",true);
        intent.putExtra("teamId",getAccount());
        // Reads the "imTopicParam" preference and falls back to an empty string when it is not
        // set.
        intent.putExtra("url", PreferenceUtils.getPrefString(getActivity(),"imTopicParam",""));
        getActivity().startActivityForResult(intent, makeRequestCode(9));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 9 && data != null) {
            DefaultCustomAttachment attachment = (DefaultCustomAttachment) data.getSerializableExtra("attachment");
            // Without an attachment in the returned data, no message is built.
            if (attachment != null) {
                IMMessage message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), "自定义消息", attachment);
                sendMessage(message);
            }
        }
    }
}
