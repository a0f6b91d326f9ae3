package com.sytenex.app.ui.dyim.contactlist.helper;

import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

/**
 * Texts of the friend requests in the new-friends list.
 */
public class MessageHelper {

    /** What the request (or its answer) says, e.g. "请求添加你为好友" with the note the sender wrote. */
    public static String getVerifyNotificationText(SystemMessage message) {
        if (message.getType() != SystemMessageType.AddFriend || !(message.getAttachObject() instanceof AddFriendNotify)) {
            return message.getContent() == null ? "" : message.getContent();
        }
        AddFriendNotify notify = (AddFriendNotify) message.getAttachObject();
        switch (notify.getEvent()) {
            case RECV_ADD_FRIEND_DIRECT:
                return "已添加你为好友";
            case RECV_ADD_FRIEND_VERIFY_REQUEST:
                String note = notify.getMsg();
                return note == null || note.isEmpty() ? "请求添加你为好友" : "请求添加你为好友：" + note;
            case RECV_AGREE_ADD_FRIEND:
                return "通过了你的好友请求";
            case RECV_REJECT_ADD_FRIEND:
                return "拒绝了你的好友请求";
            default:
                return "";
        }
    }

    /** Only a friend request waiting for an answer needs one. */
    public static boolean isVerifyMessageNeedDeal(SystemMessage message) {
        return message.getType() == SystemMessageType.AddFriend
                && message.getAttachObject() instanceof AddFriendNotify
                && ((AddFriendNotify) message.getAttachObject()).getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST;
    }

    /** How an answered request ended. */
    public static String getVerifyNotificationDealResult(SystemMessage message) {
        switch (message.getStatus()) {
            case passed:
                return "已同意";
            case declined:
                return "已拒绝";
            case ignored:
                return "已忽略";
            case expired:
                return "已过期";
            default:
                return "未处理";
        }
    }
}
