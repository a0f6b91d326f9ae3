package com.alnelix.fast.info;

import java.io.Serializable;

/**
 * Answer to updating a file: the file.
 */
public class RenameResponseInfo implements Serializable {
    private boolean status;
    private String msg;
    private FileInfo data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public FileInfo getData() {
        return data;
    }

    public void setData(FileInfo data) {
        this.data = data;
    }
}
