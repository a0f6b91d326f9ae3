package com.alnelix.ailogin.ocr.modal;

/**
 * Reply to addAsrTask and addOcrTask: status 200 when the task was added, data holds its task id.
 */
public class AddAsrTaskResp {
    private int status;
    private String msg;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
