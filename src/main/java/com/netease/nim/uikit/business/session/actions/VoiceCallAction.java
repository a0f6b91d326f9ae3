/*
 * Adds a chat input-panel button that starts an outgoing audio call to the session account. The
 * callee's display name comes from the user-info helper.
 */
package com.netease.nim.uikit.business.session.actions;

import com.alnelix.bizbase.utils.ToastUtils;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 语音通话
 */
public class VoiceCallAction extends BaseAction {

    public VoiceCallAction() {
        super(R.drawable.ic_yuyin, R.string.input_panel_voicecall);
    }

    @Override
    public void onClick() {
        // Only P2P sessions place a call; every other session type falls through to the toast
        // instead.
        if (getSessionType() == SessionTypeEnum.P2P) {
            // 1: audio call, 1: started from inside the app
            AVChatKit.outgoingCall(getActivity(), getAccount(), UserInfoHelper.getUserName(getAccount()),
                    1, 1);
        } else {
            ToastUtils.showToastInCenter(getActivity(), "暂时只支持单人聊天");
        }
    }
}
