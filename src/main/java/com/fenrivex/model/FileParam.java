package com.fenrivex.model;

import java.io.Serializable;

/**
 * An audio file in the audio tool: its name, path and size text, and the part of it in use
 * (startTime to endTime, ms). type 1 is a file, 0 the "add" entry at the end of the combine list.
 * Passed between screens as an extra (Serializable) or as JSON.
 */
public class FileParam implements Serializable {
    private String fileName;
    private String filePath;
    private String fileSize;
    private int type;
    private int order;
    private long lastModifyTime;
    private Long startTime = 0L;
    private Long endTime = 0L;

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public static class Builder {
        private final FileParam param = new FileParam();

        public Builder fileName(String fileName) {
            param.fileName = fileName;
            return this;
        }

        public Builder filePath(String filePath) {
            param.filePath = filePath;
            return this;
        }

        public Builder fileSize(String fileSize) {
            param.fileSize = fileSize;
            return this;
        }

        public Builder type(int type) {
            param.type = type;
            return this;
        }

        public Builder lastModifyTime(long lastModifyTime) {
            param.lastModifyTime = lastModifyTime;
            return this;
        }

        public FileParam build() {
            return param;
        }
    }
}
