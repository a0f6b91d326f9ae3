/*
 * Holds a result made of a boolean flag, a message string and a list of DataBean records, where
 * each record is a flat set of private fields with one getter and one setter apiece. Nothing is
 * computed or checked: every setter stores its argument as given and every getter returns the
 * stored value or reference unchanged, so the list and each record can be filled in any order.
 * Until a field is set, the flag reads false, object fields read null and numeric fields read
 * zero.
 */
package com.dy.vertiness.fastselect.info;

import java.util.List;

public class ListVirtualRealFileByConditionInfo {

    /**
     * Defaults to false, so a holder whose flag was never set cannot be told apart from one
     * explicitly set to false.
     */
    private boolean status;
    private String msg;
    /**
     * Null until setData is called, so code that loops over getData must handle null as well as an
     * empty list.
     */
    private List<DataBean> data;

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

    /**
     * Returns the stored list itself rather than a copy, so adding or removing entries through the
     * result changes this holder.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so a DataBean can be built without an outer instance; it does not override
     * equals or hashCode, so two records with identical field values are still distinct in sets
     * and map keys.
     */
    public static class DataBean {

        private String bigIcon;
        private String createMemberId;
        private String createMemberName;
        /**
         * Both datetimes are kept as raw strings with no parsing, so their format is whatever the
         * setter received, and sorting them orders text rather than time.
         */
        private String createdDatetime;
        /**
         * The int fields here carry codes with no range check, and each reads zero until set, so
         * an unset code looks the same as an explicit zero.
         */
        private int deleted;
        private int dir;
        private String fileName;
        private String filePath;
        private int fileRate;
        /**
         * Stored as a long, so sizes above 2147483647 fit here, unlike the int size field in
         * UploadInsertInfo.DataBean.
         */
        private long fileSize;
        private int fileType;
        private String filebaseGuid;
        private String hint;
        private String lastMemberId;
        private String lastMemberName;
        private String middleIcon;
        private String parentDirId;
        /**
         * The guid strings are plain text with no format check; matching records by guid must
         * compare with equals, since DataBean itself has no equality of its own.
         */
        private String realfileGuid;
        private String smallIcon;
        private String suffixName;
        private String tenantId;
        private int transcodeStatus;
        private String updateDatetime;
        private String virtualfileGuid;
        private String virtualfileName;
        private long virtualfileSize;
        private int virtualfileType;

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

        /**
         * Reads zero both for a size that was never set and for one set to zero.
         */
        public long getFileSize() {
            return fileSize;
        }

        public void setFileSize(long fileSize) {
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

        public long getVirtualfileSize() {
            // Kept separate from fileSize; nothing here keeps the two sizes equal, so each must be
            // set on its own.
            return virtualfileSize;
        }

        public void setVirtualfileSize(long virtualfileSize) {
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
