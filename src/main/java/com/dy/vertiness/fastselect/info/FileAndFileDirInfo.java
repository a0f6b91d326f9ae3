/*
 * Models the response of listFileAndFileDir in FastSelectHttpInterf. A status flag and message
 * wrap a DataBean that holds paging numbers, an ExtraParamBean with one storage address string,
 * and a list of ListBean entries, one per listed item. All values are only stored and returned;
 * nothing here computes, validates or cross-checks them, so the paging numbers and the list length
 * agree only as far as whatever filled them. Primitive fields read 0 or false when never set, and
 * object and list fields stay null.
 */
package com.dy.vertiness.fastselect.info;

import java.util.List;

public class FileAndFileDirInfo {

    /**
     * A boolean defaults to false, so an unset status looks the same as a reported failure; read
     * it before relying on data.
     */
    private boolean status;
    /**
     * Can be null, so guard getData() before chaining getList() or the paging getters.
     */
    private DataBean data;
    private String msg;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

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
     * Paging block of the response. Its int fields are copies of what was set, not results of
     * arithmetic, so for example totalPage is not recomputed here from totalCount and pageSize.
     */
    public static class DataBean {

        /**
         * Like the other paging ints, this reads 0 when unset, which a caller cannot tell apart
         * from an empty result.
         */
        private int totalCount;
        private int pageSize;
        private int currentPage;
        /**
         * A separate count with no link to pageArr; it need not equal pageArr.size().
         */
        private int pageArrCount;
        private ExtraParamBean extraParam;
        private int totalPage;
        /**
         * pageArr and customPageArr are two independent lists of Integer. Either may be null, and
         * unboxing a null element into an int throws NullPointerException.
         */
        private List<Integer> pageArr;
        private List<Integer> customPageArr;
        /**
         * Entries for the requested page; null when unset, so check it before iterating.
         */
        private List<ListBean> list;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getPageArrCount() {
            return pageArrCount;
        }

        public void setPageArrCount(int pageArrCount) {
            this.pageArrCount = pageArrCount;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public ExtraParamBean getExtraParam() {
            return extraParam;
        }

        public void setExtraParam(ExtraParamBean extraParam) {
            this.extraParam = extraParam;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<Integer> getCustomPageArr() {
            return customPageArr;
        }

        public void setCustomPageArr(List<Integer> customPageArr) {
            this.customPageArr = customPageArr;
        }
        public List<Integer> getPageArr() {
            return pageArr;
        }

        public void setPageArr(List<Integer> pageArr) {
            this.pageArr = pageArr;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Holds one upper-case field whose getter and setter keep the upper-case spelling,
         * getSTORAGE_ADDRESS and setSTORAGE_ADDRESS.
         */
        public static class ExtraParamBean {

            private String STORAGE_ADDRESS;

            public String getSTORAGE_ADDRESS() {
                return STORAGE_ADDRESS;
            }

            public void setSTORAGE_ADDRESS(String STORAGE_ADDRESS) {
                this.STORAGE_ADDRESS = STORAGE_ADDRESS;
            }
        }

        /**
         * One listed item. The same type carries the listing details and the isChecked flag, and
         * dir, deleted and the other int flags are kept as raw numbers without named constants.
         */
        public static class ListBean {

            /**
             * tenantId, parentDirId and the member ids are kept as strings, so an id must be
             * compared with equals, not ==.
             */
            private String tenantId;
            private String parentDirId;
            private String lastMemberName;
            /**
             * realfileName and virtualfileName are separate strings, as are realfilePath and the
             * icon fields; no getter derives one from another.
             */
            private String realfileName;
            private String filebaseGuid;
            /**
             * bigIcon, middleIcon and smallIcon are three separate strings; no getter falls back
             * to another when one is null.
             */
            private String bigIcon;
            private String createMemberId;
            /**
             * cleantype, isImport, dir, deleted and transcodeStatus are raw ints, so an unset one
             * reads 0, the same as an explicit 0.
             */
            private int cleantype;
            private String middleIcon;
            /**
             * createdDatetime and updateDatetime stay as text; nothing here parses them, so
             * comparing them as dates needs parsing by the caller.
             */
            private String createdDatetime;
            private String createMemberName;
            private int isImport;
            /**
             * An int distinct from virtualfileSize; neither is derived from the other here.
             */
            private int virtualfileLength;
            private String smallIcon;
            /**
             * sortField and sortDirection are free text; nothing here restricts them to particular
             * values.
             */
            private String sortField;
            private int dir;
            /**
             * A String, unlike the int status fields around it.
             */
            private String lifecycle;
            /**
             * Held as an int, so its maximum is 2147483647, while FastFileInfo.fileSize is a long.
             * Assigning this value there widens it without loss, but a larger size cannot be held
             * here.
             */
            private int virtualfileSize;
            private String lastMemberId;
            /**
             * start, end, pageSize and currentPage repeat paging-style fields on every entry and
             * are independent of the DataBean values with the same names.
             */
            private int end;
            /**
             * A String like FastFileInfo's field of the same name, so it can be copied across
             * directly.
             */
            private String virtualfileGuid;
            private String suffixName;
            private int pageSize;
            private String updateDatetime;
            private int currentPage;
            private String virtualfileName;
            /**
             * An int, whereas listFileAndFileDir takes its type filter as the single string
             * virtualfileTypeArrayStr; nothing here converts between the two.
             */
            private int virtualfileType;
            private String sortDirection;
            private int deleted;
            private String realfilePath;
            private int transcodeStatus;
            private int start;
            private String hint;
            /**
             * Starts false and changes only through setChecked; it is the only boolean on an
             * entry.
             */
            private boolean isChecked;

            public boolean isChecked() {
                return isChecked;
            }

            /**
             * Assigns the parameter checked to the field isChecked; there is no setIsChecked.
             */
            public void setChecked(boolean checked) {
                isChecked = checked;
            }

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
}
