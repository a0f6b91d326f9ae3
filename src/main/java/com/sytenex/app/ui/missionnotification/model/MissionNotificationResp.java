package com.sytenex.app.ui.missionnotification.model;

import java.util.List;

/**
 * A page of task notices; appParam names the task each one points to. success is the text
 * "true" or "false".
 */
public class MissionNotificationResp {

    private String success;
    private List<QueryNotificationResp.MessageListBean> messageList;

    public String getSuccess() {
        return success;
    }

    public List<QueryNotificationResp.MessageListBean> getMessageList() {
        return messageList;
    }
}
