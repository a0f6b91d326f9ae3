// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served by Maven Central beyond a 2016 basesdk): called members only.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.LocalServer;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageService {

    /** The logged-in account's system messages, newest first. */
    public List<SystemMessage> querySystemMessagesBlock(int offset, int limit) {
        LocalServer server = LocalServer.get();
        List<SystemMessage> all = server.systemMessagesOf(server.account());
        List<SystemMessage> page = new ArrayList<>();
        for (int i = offset; i < all.size() && page.size() < limit; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    public void setSystemMessageStatus(long messageId, SystemMessageStatus status) {
        SystemMessage message = LocalServer.get().systemMessage(messageId);
        if (message != null) {
            message.setStatus(status);
        }
    }

    /** Nothing here counts unread system messages, so there is nothing to reset. */
    public void resetSystemMessageUnreadCount() {
    }
}
