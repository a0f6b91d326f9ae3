package com.sytenex.app.ui.missionnotification.model;

import java.util.ArrayList;

/**
 * A page of notices. readFlag is 0 for unread and 1 for read; targetItemId names the kind of
 * notice (COMMAND_RENWU..., COMMAND_XUANTI, CMS, ...) and appParam the item it points to.
 */
public class QueryNotificationResp {

    private CommonResponseBean commonResponse;
    private ArrayList<MessageListBean> messageList;

    public CommonResponseBean getCommonResponse() {
        return commonResponse;
    }

    public ArrayList<MessageListBean> getMessageList() {
        return messageList;
    }

    public static class CommonResponseBean {
        private boolean success;

        public boolean isSuccess() {
            return success;
        }
    }

    public static class MessageListBean {
        private String id;
        private String content;
        private String appParam;
        private String createdTime;
        private int readFlag;
        private String targetItemId;
        private String pcUrl;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getAppParam() {
            return appParam;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public int getReadFlag() {
            return readFlag;
        }

        public void setReadFlag(int readFlag) {
            this.readFlag = readFlag;
        }

        public String getTargetItemId() {
            return targetItemId;
        }

        public String getPcUrl() {
            return pcUrl;
        }
    }
}
