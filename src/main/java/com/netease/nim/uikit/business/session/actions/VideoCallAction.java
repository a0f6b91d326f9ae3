/*
 * Adds a chat input-panel button that starts an outgoing video call to the session account. The
 * callee's display name comes from the user-info helper.
 */
package com.netease.nim.uikit.business.session.actions;

import com.alnelix.bizbase.utils.ToastUtils;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 视频通话
 */
public class VideoCallAction extends BaseAction {

    public VideoCallAction() {
        super(R.drawable.ic_shipin, R.string.input_panel_videocall);
    }

    @Override
    public void onClick() {
        // Calls are started only in one-to-one sessions; any team or other session type just shows
        // a centered toast.
        if (getSessionType() == SessionTypeEnum.P2P) {

            // 2: video call, 1: started from inside the app
            AVChatKit.outgoingCall(getActivity(), getAccount(), UserInfoHelper.getUserName(getAccount()),
                    2, 1);
        }else {
            ToastUtils.showToastInCenter(getActivity(), "暂时只支持单人聊天");
        }
    }
}
