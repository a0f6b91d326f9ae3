package com.alnelix.dysourcedata.upload.model;

/**
 * Reply of the chunked-upload checks.
 */
public class BaseUploadResp {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
