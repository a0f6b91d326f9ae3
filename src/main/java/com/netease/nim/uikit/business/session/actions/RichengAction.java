/*
 * Adds a chat input-panel button that opens a calendar-creation screen through an implicit intent
 * action. The intent carries today's date and the current session account. When that screen
 * returns a serialized attachment, the attachment is wrapped in a custom message and sent into the
 * same session.
 */
package com.netease.nim.uikit.business.session.actions;

import android.content.Intent;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.custommsg.DefaultCustomAttachment;
import com.netease.nim.uikit.utils.TimeUtils;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Date;

/**
 * @Desc: 发送日程
 */
public class RichengAction extends BaseAction {
    public RichengAction() {
        super(R.drawable.tools_im_calendar_icon, R.string.input_panel_richeng);
    }

    @Override
    public void onClick() {
        Date now = new Date();
        Intent intent = new Intent();
        intent.setAction("multi.activity.CalendarCreateActivity.action");
        // Date.getYear counts years since 1900 and getMonth is zero-based, so both are shifted to
        // calendar values; a getMonth of 0 becomes month 1.
        intent.putExtra("pickDate", TimeUtils.getDate(now.getYear() + 1900,now.getMonth() + 1,now.getDate()));
        intent.putExtra("isFromIm", true);
        intent.putExtra("teamId", getAccount());
        getActivity().startActivityForResult(intent, makeRequestCode(10));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with no intent data are ignored.
        if (requestCode == 10 && data != null) {
            DefaultCustomAttachment attachment = (DefaultCustomAttachment) data.getSerializableExtra("attachment");
            // A result that carries no attachment sends nothing.
            if (attachment != null) {
                IMMessage message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), "自定义消息", attachment);
                sendMessage(message);
            }
        }
    }
}
