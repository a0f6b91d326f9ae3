/*
 * Holds a result made of a boolean status, a message string and a list of file entries. Each entry
 * is a DataBean carrying names, paths, icons, member ids, timestamps and int-coded attributes.
 * Every member is a plain getter or setter with no checks or conversions, so the object only
 * stores what a caller or a mapper puts into it. The nested class is static, so entries can be
 * created without an enclosing FileByConData instance. Timestamps are kept as strings and are
 * never parsed here.
 */
package com.alnelix.publicnotice.model;

import java.util.List;

public class FileByConData {

    /**
     * Primitive boolean, so it reads false when never set; it cannot tell an absent value from an
     * explicit false.
     */
    private boolean status;
    private String msg;
    /**
     * Stays null until setData is called, so callers iterating it must handle null as well as an
     * empty list. The setter stores the reference as given and the getter returns it directly, so
     * changes made through either side are seen by the other.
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be built on its own with new FileByConData.DataBean().
     */
    public static class DataBean {

        private String bigIcon;
        private String createMemberId;
        private String createMemberName;
        /**
         * Both date-time fields are raw strings with no format enforced, so ordering or comparing
         * them depends on whatever text was stored.
         */
        private String createdDatetime;
        /**
         * The int-coded fields deleted, dir, fileRate, fileType, transcodeStatus and
         * virtualfileType have no range check and read 0 when unset, so 0 is also what a missing
         * value looks like.
         */
        private int deleted;
        private int dir;
        private String fileName;
        private String filePath;
        private int fileRate;
        /**
         * fileSize and virtualfileSize are int, so they top out at 2147483647; a larger value
         * cannot be held in these fields.
         */
        private int fileSize;
        private int fileType;
        private String filebaseGuid;
        private String hint;
        private String lastMemberId;
        private String lastMemberName;
        private String middleIcon;
        private String parentDirId;
        /**
         * Each entry carries separate real and virtual identifiers and names. This class keeps
         * them independent and never derives one from the other.
         */
        private String realfileGuid;
        /**
         * The three icon strings are stored independently; nothing here fills one from another
         * when it is null.
         */
        private String smallIcon;
        private String suffixName;
        private String tenantId;
        private int transcodeStatus;
        private String updateDatetime;
        private String virtualfileGuid;
        private String virtualfileName;
        private int virtualfileSize;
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

        /**
         * Stores the value as given, including null or an empty string, and no uniqueness across
         * the entries in the list is checked.
         */
        public void setVirtualfileGuid(String virtualfileGuid) {
            this.virtualfileGuid = virtualfileGuid;
        }
    }
}
