package com.sytenex.app.ui.missionnotification.model;

import java.util.List;

/**
 * Marks the listed messages read.
 */
public class MarkReadReq {

    private List<String> messageIdList;

    public void setMessageIdList(List<String> messageIdList) {
        this.messageIdList = messageIdList;
    }
}
