package com.netease.nim.avchatkit;

import android.content.Context;
import android.widget.Toast;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * Entry of the audio/video call kit: the logged-in account, user names, and one-to-one calls.
 */
public class AVChatKit {

    public static String getAccount() {
        return NimUIKit.getAccount();
    }

    public static NimUIKitImpl.UserInfoProvider getUserInfoProvider() {
        return NimUIKit.getUserInfoProvider();
    }

    /**
     * Calls the account: callType 1 audio, 2 video; source tells where the call started. The
     * outcome is shown as a toast.
     */
    public static void outgoingCall(final Context context, String account, final String displayName, int callType, int source) {
        AVChatType type = callType == AVChatType.VIDEO.getValue() ? AVChatType.VIDEO : AVChatType.AUDIO;
        Toast.makeText(context, "正在呼叫" + displayName + "…", Toast.LENGTH_SHORT).show();
        AVChatManager.getInstance().call2(account, type, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData result) {
            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(context, displayName + "暂时无法接通", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(context, "呼叫失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
