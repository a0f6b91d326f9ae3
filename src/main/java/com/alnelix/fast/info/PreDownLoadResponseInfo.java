package com.alnelix.fast.info;

import java.io.Serializable;
import java.util.List;

/**
 * Real files behind a virtual file, asked before a download.
 */
public class PreDownLoadResponseInfo implements Serializable {
    private boolean status;
    private String msg;
    private List<RealFile> data;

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

    public List<RealFile> getData() {
        return data;
    }

    public void setData(List<RealFile> data) {
        this.data = data;
    }

    public static class RealFile implements Serializable {
        private String realfileGuid;
        private String fileName;

        public String getRealfileGuid() {
            return realfileGuid;
        }

        public void setRealfileGuid(String realfileGuid) {
            this.realfileGuid = realfileGuid;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }
}
