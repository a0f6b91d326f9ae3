/*
 * Holds a boolean status, a message and a list of DataBean entries, where each DataBean is a flat
 * set of file properties with getters and setters. Neither class has logic, validation or explicit
 * constructors. Until set, String fields and data read as null, int fields as 0 and status as
 * false.
 */
package com.dy.vertiness.tonglian3.ui.create.info;

import java.util.List;

public class FileByConData3 {

    private boolean status;
    private String msg;
    /**
     * getData returns this same list reference, and setData stores the caller's list without
     * copying, so changes made through either side are shared.
     */
    private List<DataBean> data;

    /**
     * Uses the is-prefix naming for a boolean getter, so JavaBeans-style tools see a property
     * named status.
     */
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declared static, so instances can be created without an enclosing FileByConData3.
     */
    public static class DataBean {

        private String virtualfileName;
        private String bigIcon;
        private String createMemberId;
        private String middleIcon;
        private String createdDatetime;
        private String filePath;
        private String createMemberName;
        /**
         * fileSize and virtualfileSize are int, so they cannot hold values above
         * Integer.MAX_VALUE. An unset size reads as 0, which cannot be told apart from an explicit
         * 0.
         */
        private int fileSize;
        private int virtualfileSize;
        private String smallIcon;
        /**
         * dir, fileType, virtualfileType, deleted and transcodeStatus are plain ints with no range
         * checks; their setters accept any value.
         */
        private int dir;
        private String lastMemberId;
        private int fileRate;
        private String suffixName;
        private int fileType;
        private String updateDatetime;
        private String hint;
        private String virtualfileGuid;
        private String tenantId;
        private String parentDirId;
        private String lastMemberName;
        private String filebaseGuid;
        private String realfileGuid;
        private int virtualfileType;
        private int deleted;
        private int transcodeStatus;
        /**
         * There is no equals or hashCode override, so two beans with identical fields are still
         * distinct in equality-based collections.
         */
        private String fileName;


        /**
         * Accessors appear in a different order from the field declarations. Each getter returns
         * its field, and each setter overwrites it without checks.
         */
        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getParentDirId() {
            return parentDirId;
        }

        public void setParentDirId(String parentDirId) {
            this.parentDirId = parentDirId;
        }

        public String getLastMemberName() {
            return lastMemberName;
        }

        public void setLastMemberName(String lastMemberName) {
            this.lastMemberName = lastMemberName;
        }

        public String getFilebaseGuid() {
            return filebaseGuid;
        }

        public void setFilebaseGuid(String filebaseGuid) {
            this.filebaseGuid = filebaseGuid;
        }

        public String getBigIcon() {
            return bigIcon;
        }

        public void setBigIcon(String bigIcon) {
            this.bigIcon = bigIcon;
        }

        public String getCreateMemberId() {
            return createMemberId;
        }

        public void setCreateMemberId(String createMemberId) {
            this.createMemberId = createMemberId;
        }

        public String getMiddleIcon() {
            return middleIcon;
        }

        public void setMiddleIcon(String middleIcon) {
            this.middleIcon = middleIcon;
        }

        public String getCreatedDatetime() {
            return createdDatetime;
        }

        public void setCreatedDatetime(String createdDatetime) {
            this.createdDatetime = createdDatetime;
        }


        public String getCreateMemberName() {
            return createMemberName;
        }

        public void setCreateMemberName(String createMemberName) {
            this.createMemberName = createMemberName;
        }

        public int getFileSize() {
            return fileSize;
        }

        public void setFileSize(int fileSize) {
            this.fileSize = fileSize;
        }

        public String getSmallIcon() {
            return smallIcon;
        }

        public void setSmallIcon(String smallIcon) {
            this.smallIcon = smallIcon;
        }

        public int getDir() {
            return dir;
        }

        public void setDir(int dir) {
            this.dir = dir;
        }

        public int getVirtualfileSize() {
            return virtualfileSize;
        }

        public void setVirtualfileSize(int virtualfileSize) {
            this.virtualfileSize = virtualfileSize;
        }

        public String getLastMemberId() {
            return lastMemberId;
        }

        public void setLastMemberId(String lastMemberId) {
            this.lastMemberId = lastMemberId;
        }

        public int getFileRate() {
            return fileRate;
        }

        public void setFileRate(int fileRate) {
            this.fileRate = fileRate;
        }

        public String getSuffixName() {
            return suffixName;
        }

        public void setSuffixName(String suffixName) {
            this.suffixName = suffixName;
        }

        public int getFileType() {
            return fileType;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public String getUpdateDatetime() {
            return updateDatetime;
        }

        public void setUpdateDatetime(String updateDatetime) {
            this.updateDatetime = updateDatetime;
        }


        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getVirtualfileName() {
            return virtualfileName;
        }

        public void setVirtualfileName(String virtualfileName) {
            this.virtualfileName = virtualfileName;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public String getRealfileGuid() {
            return realfileGuid;
        }

        public void setRealfileGuid(String realfileGuid) {
            this.realfileGuid = realfileGuid;
        }

        public int getVirtualfileType() {
            return virtualfileType;
        }

        public void setVirtualfileType(int virtualfileType) {
            this.virtualfileType = virtualfileType;
        }

        public int getDeleted() {
            return deleted;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public int getTranscodeStatus() {
            return transcodeStatus;
        }

        public void setTranscodeStatus(int transcodeStatus) {
            this.transcodeStatus = transcodeStatus;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getVirtualfileGuid() {
            return virtualfileGuid;
        }

        public void setVirtualfileGuid(String virtualfileGuid) {
            this.virtualfileGuid = virtualfileGuid;
        }
    }
}
