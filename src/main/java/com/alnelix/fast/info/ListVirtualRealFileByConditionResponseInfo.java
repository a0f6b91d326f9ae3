package com.alnelix.fast.info;

import java.io.Serializable;
import java.util.List;

/**
 * Real files (one per rate) of virtual files.
 */
public class ListVirtualRealFileByConditionResponseInfo implements Serializable {
    private boolean status;
    private String msg;
    private List<DataEntity> data;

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

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        private int fileType;
        private int fileRate;
        private String filePath;
        private String fileName;

        public int getFileType() {
            return fileType;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public int getFileRate() {
            return fileRate;
        }

        public void setFileRate(int fileRate) {
            this.fileRate = fileRate;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }
}
