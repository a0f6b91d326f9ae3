/*
 * Holds a single-record result: a boolean status, a message string and one DataBean rather than a
 * list. The DataBean puts file entry fields and paging and sorting fields (currentPage, pageSize,
 * start, end, sortField, sortDirection) in one flat object, and none of them is computed from
 * another here. All members are plain accessors with no validation, so every int starts at 0 and
 * every string at null until set. The nested class is static and can be created without an outer
 * instance.
 */
package com.alnelix.publicnotice.model;

//POJO
public class InsertInfo {

    /**
     * Null until setData is called, so reading fields through getData() without a null check
     * throws NullPointerException when no record was set.
     */
    private DataBean data;
    private String msg;
    /**
     * Primitive, so false is both the default and an explicit false.
     */
    private boolean status;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public static class DataBean {

        private String bigIcon;
        /**
         * currentPage, pageSize, start and end are independent ints. Setting currentPage or
         * pageSize does not update start or end, so a caller that uses them together must keep
         * them consistent itself. For example, with pageSize 10 and currentPage 3, nothing here
         * sets start to 20; it stays 0 unless it is set.
         */
        private int currentPage;
        private String createMemberId;
        private String createMemberName;
        private String createdDatetime;
        /**
         * deleted, dir, transcodeStatus and virtualfileType are int codes with no range check; an
         * unset one reads 0.
         */
        private int deleted;
        private int dir;
        /**
         * There is no check that end is at least start; start 5 with end 2 is stored as given.
         */
        private int end;
        private String filebaseGuid;
        private String hint;
        private String lastMemberId;
        private String lastMemberName;
        private String middleIcon;
        private int pageSize;
        private String parentDirId;
        /**
         * Unlike FileByConData.DataBean, this record holds realfileName and realfilePath in place
         * of a real file guid and fileName/filePath. The two classes share no type, so values must
         * be copied field by field between them.
         */
        private String realfileName;
        private String realfilePath;
        private String smallIcon;
        /**
         * sortField and sortDirection are free strings with no allowed values enforced, so any
         * text, including null, is stored.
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
         * virtualfileLength sits beside virtualfileSize as a separate int. Neither is derived from
         * the other, and both are capped at 2147483647.
         */
        private int virtualfileLength;
        private String virtualfileName;
        private int virtualfileSize;
        private int virtualfileType;

        public String getBigIcon() {
            return bigIcon;
        }

        public void setBigIcon(String bigIcon) {
            this.bigIcon = bigIcon;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getDir() {
            return dir;
        }

        public void setDir(int dir) {
            this.dir = dir;
        }

        public int getTranscodeStatus() {
            return transcodeStatus;
        }

        public void setTranscodeStatus(int transcodeStatus) {
            this.transcodeStatus = transcodeStatus;
        }

        public String getSortDirection() {
            return sortDirection;
        }

        public void setSortDirection(String sortDirection) {
            this.sortDirection = sortDirection;
        }

        public int getVirtualfileLength() {
            return virtualfileLength;
        }

        public void setVirtualfileLength(int virtualfileLength) {
            this.virtualfileLength = virtualfileLength;
        }

        public String getMiddleIcon() {
            return middleIcon;
        }

        public void setMiddleIcon(String middleIcon) {
            this.middleIcon = middleIcon;
        }

        public String getFilebaseGuid() {
            return filebaseGuid;
        }

        public void setFilebaseGuid(String filebaseGuid) {
            this.filebaseGuid = filebaseGuid;
        }

        public String getSortField() {
            return sortField;
        }

        public void setSortField(String sortField) {
            this.sortField = sortField;
        }

        public String getSuffixName() {
            return suffixName;
        }

        public void setSuffixName(String suffixName) {
            this.suffixName = suffixName;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public String getSmallIcon() {
            return smallIcon;
        }

        public void setSmallIcon(String smallIcon) {
            this.smallIcon = smallIcon;
        }

        public String getVirtualfileName() {
            return virtualfileName;
        }

        public void setVirtualfileName(String virtualfileName) {
            this.virtualfileName = virtualfileName;
        }

        public String getUpdateDatetime() {
            return updateDatetime;
        }

        public void setUpdateDatetime(String updateDatetime) {
            this.updateDatetime = updateDatetime;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public String getRealfileName() {
            return realfileName;
        }

        public void setRealfileName(String realfileName) {
            this.realfileName = realfileName;
        }

        public String getRealfilePath() {
            return realfilePath;
        }

        public void setRealfilePath(String realfilePath) {
            this.realfilePath = realfilePath;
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

        public String getLastMemberId() {
            return lastMemberId;
        }

        public void setLastMemberId(String lastMemberId) {
            this.lastMemberId = lastMemberId;
        }

        public String getCreateMemberId() {
            return createMemberId;
        }

        public void setCreateMemberId(String createMemberId) {
            this.createMemberId = createMemberId;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public String getLastMemberName() {
            return lastMemberName;
        }

        public void setLastMemberName(String lastMemberName) {
            this.lastMemberName = lastMemberName;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getCreatedDatetime() {
            return createdDatetime;
        }

        public void setCreatedDatetime(String createdDatetime) {
            this.createdDatetime = createdDatetime;
        }

        public int getVirtualfileSize() {
            return virtualfileSize;
        }

        public void setVirtualfileSize(int virtualfileSize) {
            this.virtualfileSize = virtualfileSize;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public String getCreateMemberName() {
            return createMemberName;
        }

        public void setCreateMemberName(String createMemberName) {
            this.createMemberName = createMemberName;
        }

        public String getVirtualfileGuid() {
            return virtualfileGuid;
        }

        public void setVirtualfileGuid(String virtualfileGuid) {
            this.virtualfileGuid = virtualfileGuid;
        }

        /**
         * Returns the stored string unchanged, or null when unset; no lookup against any other
         * record is made.
         */
        public String getParentDirId() {
            return parentDirId;
        }

        public void setParentDirId(String parentDirId) {
            this.parentDirId = parentDirId;
        }
    }
}
