package com.sytenex.app.ui.missionnotification.model;

/**
 * success is the text "true" or "false".
 */
public class AllreadResp {

    private String success;

    public String getSuccess() {
        return success;
    }
}
