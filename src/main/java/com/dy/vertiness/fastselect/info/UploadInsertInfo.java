/*
 * Holds a result made of a boolean flag, a message string and a single DataBean record rather than
 * a list. The record mixes file fields with paging and sorting fields, all stored and returned as
 * given by plain setters and getters. Nothing links related fields: changing one never updates
 * another, and no value is range-checked. Unset fields read false, null or zero by Java defaults,
 * so callers must set every field they later rely on.
 */
package com.dy.vertiness.fastselect.info;

public class UploadInsertInfo {

    private boolean status;
    private String msg;
    /**
     * A single record, not a list; null until setData is called, so getData can return null.
     */
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Returns the stored object itself, so setting fields on the result changes this holder's
     * record.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested record with no equals or hashCode override, so two records with the same
     * fields compare unequal unless they are one object.
     */
    public static class DataBean {

        private String bigIcon;
        /**
         * Unchecked int code; zero means either "unset" or an explicit zero.
         */
        private int cleantype;
        private String createMemberId;
        private String createMemberName;
        private String createdDatetime;
        /**
         * Nothing ties currentPage, pageSize, start and end together: a caller that changes
         * currentPage must also set start and end itself if anything reads them, and all four stay
         * zero until set.
         */
        private int currentPage;
        private int deleted;
        private int dir;
        private int end;
        private String filebaseGuid;
        private String hint;
        private int isImport;
        private String lastMemberId;
        private String lastMemberName;
        /**
         * Kept as free text with no parsing or allowed values.
         */
        private String lifecycle;
        private String middleIcon;
        private int pageSize;
        private String parentDirId;
        private String realfileName;
        private String realfilePath;
        private String smallIcon;
        /**
         * Sort direction and field accept any string, including null, with no check against known
         * names or orders.
         */
        private String sortDirection;
        private String sortField;
        private int start;
        private String suffixName;
        private String tenantId;
        private int transcodeStatus;
        private String updateDatetime;
        private String virtualfileGuid;
        /**
         * The length is an int, separate from virtualfileSize; neither setter updates the other.
         */
        private int virtualfileLength;
        private String virtualfileName;
        /**
         * An int, so its largest value is 2147483647; copying a long size such as 3000000000 into
         * it needs a narrowing cast, which keeps the low 32 bits and yields -1294967296.
         */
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

        public String getRealfileName() {
            return realfileName;
        }

        public void setRealfileName(String realfileName) {
            this.realfileName = realfileName;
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

        public int getCleantype() {
            return cleantype;
        }

        public void setCleantype(int cleantype) {
            this.cleantype = cleantype;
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

        public int getIsImport() {
            return isImport;
        }

        public void setIsImport(int isImport) {
            this.isImport = isImport;
        }

        public int getVirtualfileLength() {
            return virtualfileLength;
        }

        public void setVirtualfileLength(int virtualfileLength) {
            this.virtualfileLength = virtualfileLength;
        }

        public String getSmallIcon() {
            return smallIcon;
        }

        public void setSmallIcon(String smallIcon) {
            this.smallIcon = smallIcon;
        }

        public String getSortField() {
            return sortField;
        }

        public void setSortField(String sortField) {
            this.sortField = sortField;
        }

        public int getDir() {
            return dir;
        }

        public void setDir(int dir) {
            this.dir = dir;
        }

        public String getLifecycle() {
            return lifecycle;
        }

        public void setLifecycle(String lifecycle) {
            this.lifecycle = lifecycle;
        }

        /**
         * Returns the stored int as is, so a size narrowed on the way in comes back already
         * narrowed, possibly negative.
         */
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

        /**
         * Zero until set, which also matches a real end of zero.
         */
        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public String getSuffixName() {
            return suffixName;
        }

        public void setSuffixName(String suffixName) {
            this.suffixName = suffixName;
        }

        public String getUpdateDatetime() {
            return updateDatetime;
        }

        public void setUpdateDatetime(String updateDatetime) {
            this.updateDatetime = updateDatetime;
        }

        public String getVirtualfileName() {
            return virtualfileName;
        }

        public void setVirtualfileName(String virtualfileName) {
            this.virtualfileName = virtualfileName;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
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

        public String getRealfilePath() {
            return realfilePath;
        }

        public void setRealfilePath(String realfilePath) {
            this.realfilePath = realfilePath;
        }

        /**
         * Like end, zero until set and never derived from currentPage or pageSize.
         */
        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public String getVirtualfileGuid() {
            return virtualfileGuid;
        }

        public void setVirtualfileGuid(String virtualfileGuid) {
            this.virtualfileGuid = virtualfileGuid;
        }

        /**
         * Not checked against pageSize or any total, so any int, including zero or negative, is
         * kept.
         */
        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public String getSortDirection() {
            return sortDirection;
        }

        public void setSortDirection(String sortDirection) {
            this.sortDirection = sortDirection;
        }
    }
}
