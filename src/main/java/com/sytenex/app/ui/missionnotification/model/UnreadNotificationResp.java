package com.sytenex.app.ui.missionnotification.model;

import java.util.List;

/**
 * Unread counts: the total and, per category, the count and the latest message.
 * success is the text "true" or "false".
 */
public class UnreadNotificationResp {

    private String success;
    private int unreadAllCount;
    private List<ListBean> list;

    public String getSuccess() {
        return success;
    }

    public int getUnreadAllCount() {
        return unreadAllCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String classifyId;
        private int unreadCount;
        private String latestContent;

        public String getClassifyId() {
            return classifyId;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        public String getLatestContent() {
            return latestContent;
        }
    }
}
