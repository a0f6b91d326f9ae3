/*
 * Models the response of listFileBaseGroupByCondition in FastSelectHttpInterf: a status flag and
 * message wrap a list of DataBean entries, one per file base returned. Unlike FileAndFileDirInfo,
 * data is a list directly, with no paging wrapper, so the paging-style ints sit on each entry.
 * Every member is stored and returned unchanged. Primitives read 0 or false when unset, and
 * objects stay null.
 */
package com.dy.vertiness.fastselect.info;

import java.util.List;

public class GroupByConditionInfo {

    /**
     * Defaults to false, so an unset status reads as failure; check it before using data.
     */
    private boolean status;
    private String msg;
    /**
     * Can be null or empty, and callers must handle both before indexing, since get(0) on an empty
     * list throws IndexOutOfBoundsException.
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
     * One file base entry. It carries filebaseGuid, the same String field that FileAndFileDirInfo
     * entries carry, with filebaseName next to it.
     */
    public static class DataBean {

        private String createMemberId;
        private String createMemberName;
        /**
         * A boolean, so it reads false until set; its setter takes a parameter named createByOwn
         * and stores it here.
         */
        private boolean createdByOwn;
        /**
         * createdDatetime and updateDatetime are unparsed strings.
         */
        private String createdDatetime;
        /**
         * deleted and filebaseType are raw ints with no named constants here; unset reads 0.
         */
        private int deleted;
        /**
         * end, pageSize, start and currentPage are per-entry ints; nothing here relates them to
         * each other or to the size of data.
         */
        private int end;
        private String filebaseGuid;
        /**
         * filebaseIcon is kept as text, with no default when null.
         */
        private String filebaseIcon;
        /**
         * filebaseMemberId and filebaseMemberName are separate from the create and last member
         * pairs; none is filled from another.
         */
        private String filebaseMemberId;
        private String filebaseMemberName;
        /**
         * filebaseName is returned as stored; nothing here trims it or changes its case.
         */
        private String filebaseName;
        private int filebaseType;
        private String hint;
        private String lastMemberId;
        private String lastMemberName;
        private int pageSize;
        private int start;
        private String updateDatetime;

        /**
         * sortField and sortDirection are free text; no allowed values are enforced here.
         */
        private String sortField;
        private String sortDirection;
        private int currentPage;
        /**
         * tenantId and userbaseGuid are strings, to be compared by value with equals like the
         * other ids.
         */
        private String tenantId;
        private String userbaseGuid;

        public String getUserbaseGuid() {
            return userbaseGuid;
        }

        public void setUserbaseGuid(String userbaseGuid) {
            this.userbaseGuid = userbaseGuid;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getUpdateDatetime() {
            return updateDatetime;
        }

        public void setUpdateDatetime(String updateDatetime) {
            this.updateDatetime = updateDatetime;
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

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getFilebaseType() {
            return filebaseType;
        }

        public void setFilebaseType(int filebaseType) {
            this.filebaseType = filebaseType;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public String getCreateMemberId() {
            return createMemberId;
        }

        public void setCreateMemberId(String createMemberId) {
            this.createMemberId = createMemberId;
        }

        public String getCreatedDatetime() {
            return createdDatetime;
        }

        public void setCreatedDatetime(String createdDatetime) {
            this.createdDatetime = createdDatetime;
        }

        public String getFilebaseMemberName() {
            return filebaseMemberName;
        }

        public void setFilebaseMemberName(String filebaseMemberName) {
            this.filebaseMemberName = filebaseMemberName;
        }

        public int getDeleted() {
            return deleted;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public String getFilebaseName() {
            return filebaseName;
        }

        public void setFilebaseName(String filebaseName) {
            this.filebaseName = filebaseName;
        }

        public String getCreateMemberName() {
            return createMemberName;
        }

        public void setCreateMemberName(String createMemberName) {
            this.createMemberName = createMemberName;
        }

        public boolean isCreatedByOwn() {
            return createdByOwn;
        }

        /**
         * The parameter is spelled createByOwn while the field and getter use createdByOwn; the
         * value always lands in the createdByOwn field.
         */
        public void setCreatedByOwn(boolean createByOwn) {
            this.createdByOwn = createByOwn;
        }


        public String getSortField() {
            return sortField;
        }

        public void setSortField(String sortField) {
            this.sortField = sortField;
        }

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public String getFilebaseIcon() {
            return filebaseIcon;
        }

        public void setFilebaseIcon(String filebaseIcon) {
            this.filebaseIcon = filebaseIcon;
        }

        public String getSortDirection() {
            return sortDirection;
        }

        public void setSortDirection(String sortDirection) {
            this.sortDirection = sortDirection;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public String getLastMemberId() {
            return lastMemberId;
        }

        public void setLastMemberId(String lastMemberId) {
            this.lastMemberId = lastMemberId;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public String getFilebaseMemberId() {
            return filebaseMemberId;
        }

        public void setFilebaseMemberId(String filebaseMemberId) {
            this.filebaseMemberId = filebaseMemberId;
        }
    }
}
