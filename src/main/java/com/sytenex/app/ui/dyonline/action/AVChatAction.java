/*
 * Input-panel action for one-to-one calls: the constructor picks an audio or video icon and label
 * from the call type, and startAudioVideoCall calls the session's account, labelled with that
 * account's display name. onClick is empty, so a call starts only through startAudioVideoCall.
 */
package com.sytenex.app.ui.dyonline.action;

import com.sytenex.app.R;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

public class AVChatAction extends BaseAction {
    public AVChatAction(AVChatType videoOrAudio) {
        super(videoOrAudio ==AVChatType.AUDIO?R.drawable.dyonline_yuyin_icon:R.drawable.dyonline_shipin_icon, videoOrAudio ==AVChatType.AUDIO?R.string.input_panel_audio_call:R.string.input_panel_video_call);
    }

    @Override
    public void onClick() {


    }
    public void startAudioVideoCall(AVChatType callType) {
        {
            String displayName = UserInfoHelper.getUserDisplayName(getAccount());
            // callType.getValue() hands the SDK its numeric code for the chosen call type.
            AVChatKit.outgoingCall(getActivity(), getAccount(), displayName, callType.getValue(), 1);
        }
    }
}
