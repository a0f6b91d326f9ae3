package com.alnelix.newhotspot.board.model;

/**
 * Reply of the hotspot service for creating a billboard or adding its accounts (errorCode 0 on success, result is the board id).
 */
public class BoardAddInfo {
    private int errorCode;
    private String errorMsg;
    private String result;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getResult() {
        return result;
    }
}
