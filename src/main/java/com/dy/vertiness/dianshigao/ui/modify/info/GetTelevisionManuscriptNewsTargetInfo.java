/*
 * Holds one paged result as plain mutable state: a text message, a boolean status and a DataBean
 * payload. DataBean carries paging counters, two lists of page numbers and a list of ListBean
 * records. Nothing here computes or checks anything: every getter returns its field as stored, and
 * every setter overwrites it, so whatever fills the object decides whether the values agree.
 * Readers usually check isStatus and getMsg, then walk getData().getList(). Until a setter runs,
 * String and List fields are null, int fields are 0 and status is false.
 */
package com.dy.vertiness.dianshigao.ui.modify.info;

import java.util.List;

public class GetTelevisionManuscriptNewsTargetInfo {

    /**
     * Free text with no enforced format, and null if never set.
     */
    private String msg;
    /**
     * Null until setData is called, so code reading getData().getList() must null-check both
     * levels before iterating.
     */
    private DataBean data;
    /**
     * Defaults to false, so an object that was never filled reads the same as one whose status was
     * set to false.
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

    /**
     * Paging block whose counters and lists are independent fields; no method ties them together
     * or recomputes one from another.
     */
    public static class DataBean {

        /**
         * No rule links totalPage, pageSize and totalCount. For example, totalCount 45 with
         * pageSize 10 could arrive with totalPage 5, but the class stores whatever is set and
         * never derives one value from the others.
         */
        private int totalPage;
        private int pageSize;
        /**
         * Not checked against totalPage, so a caller that indexes pages must bound it itself. An
         * unset value reads as 0.
         */
        private int currentPage;
        private int totalCount;
        /**
         * Stored separately from pageArr, so it is not updated when that list changes and can
         * differ from pageArr.size().
         */
        private int pageArrCount;
        private List<Integer> pageArr;
        private List<ListBean> list;
        private List<Integer> customPageArr;

        public int getPageArrCount() {
            return pageArrCount;
        }

        public void setPageArrCount(int pageArrCount) {
            this.pageArrCount = pageArrCount;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * Returns the stored list itself, so adding or removing elements through the result
         * changes this bean. The same holds for getList and getCustomPageArr.
         */
        public List<Integer> getPageArr() {
            return pageArr;
        }

        /**
         * Keeps the given reference without copying it, so later changes the caller makes to that
         * list show up here too.
         */
        public void setPageArr(List<Integer> pageArr) {
            this.pageArr = pageArr;
        }

        /**
         * May be null or empty, and these are distinct states; code reading the rows should handle
         * both.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<Integer> getCustomPageArr() {
            return customPageArr;
        }

        public void setCustomPageArr(List<Integer> customPageArr) {
            this.customPageArr = customPageArr;
        }

        /**
         * One record row of plain values. Ints default to 0 and strings to null, so a real 0
         * cannot be told apart from an unset int.
         */
        public static class ListBean {
            private String tenantId;
            /**
             * Times are kept as raw strings with no parsing, so comparing or sorting them requires
             * the caller to parse them in a known format.
             */
            private String mbtCreateTime;
            private String mbtLastTime;
            private String mainStrReserve1;
            private String mainStrReserve2;
            private String mainStrReserve3;
            private String mainStrReserve4;
            private String mainStrReserve5;
            /**
             * Integer codes are stored as given, with no range check or mapping in this class.
             */
            private int mbtType;
            private int mbtStatus;
            private String mntGuid;
            /**
             * Plain int with no bound or counting logic here; any incrementing happens in the
             * caller.
             */
            private int mbtRetryNum;
            private String manuscriptTargetGuid;
            private String manuscriptTargetName;
            /**
             * Independent of mbtStatus; nothing here clears or sets it when the status changes.
             */
            private String mbtFailDesc;
            private String mainGuid;
            private String mainHeader;
            /**
             * manuscriptType and mainType are separate ints, and setting one never changes the
             * other.
             */
            private int manuscriptType;
            private int mainType;

            public int getManuscriptType() {
                return manuscriptType;
            }

            public void setManuscriptType(int manuscriptType) {
                this.manuscriptType = manuscriptType;
            }

            public String getMbtFailDesc() {
                return mbtFailDesc;
            }

            public void setMbtFailDesc(String mbtFailDesc) {
                this.mbtFailDesc = mbtFailDesc;
            }

            public String getMainStrReserve2() {
                return mainStrReserve2;
            }

            public void setMainStrReserve2(String mainStrReserve2) {
                this.mainStrReserve2 = mainStrReserve2;
            }

            public String getMainStrReserve3() {
                return mainStrReserve3;
            }

            public void setMainStrReserve3(String mainStrReserve3) {
                this.mainStrReserve3 = mainStrReserve3;
            }

            public String getMainStrReserve1() {
                return mainStrReserve1;
            }

            public void setMainStrReserve1(String mainStrReserve1) {
                this.mainStrReserve1 = mainStrReserve1;
            }

            public int getMainType() {
                return mainType;
            }

            public void setMainType(int mainType) {
                this.mainType = mainType;
            }

            public int getMbtStatus() {
                return mbtStatus;
            }

            public void setMbtStatus(int mbtStatus) {
                this.mbtStatus = mbtStatus;
            }

            public String getManuscriptTargetGuid() {
                return manuscriptTargetGuid;
            }

            public void setManuscriptTargetGuid(String manuscriptTargetGuid) {
                this.manuscriptTargetGuid = manuscriptTargetGuid;
            }

            public String getMbtCreateTime() {
                return mbtCreateTime;
            }

            public void setMbtCreateTime(String mbtCreateTime) {
                this.mbtCreateTime = mbtCreateTime;
            }

            public String getMainHeader() {
                return mainHeader;
            }

            public void setMainHeader(String mainHeader) {
                this.mainHeader = mainHeader;
            }

            public int getMbtType() {
                return mbtType;
            }

            public void setMbtType(int mbtType) {
                this.mbtType = mbtType;
            }

            public String getMainStrReserve4() {
                return mainStrReserve4;
            }

            public void setMainStrReserve4(String mainStrReserve4) {
                this.mainStrReserve4 = mainStrReserve4;
            }

            public String getManuscriptTargetName() {
                return manuscriptTargetName;
            }

            public void setManuscriptTargetName(String manuscriptTargetName) {
                this.manuscriptTargetName = manuscriptTargetName;
            }

            public String getMainStrReserve5() {
                return mainStrReserve5;
            }

            public void setMainStrReserve5(String mainStrReserve5) {
                this.mainStrReserve5 = mainStrReserve5;
            }

            public String getTenantId() {
                return tenantId;
            }

            public void setTenantId(String tenantId) {
                this.tenantId = tenantId;
            }

            public String getMainGuid() {
                return mainGuid;
            }

            public void setMainGuid(String mainGuid) {
                this.mainGuid = mainGuid;
            }

            public int getMbtRetryNum() {
                return mbtRetryNum;
            }

            public void setMbtRetryNum(int mbtRetryNum) {
                this.mbtRetryNum = mbtRetryNum;
            }

            public String getMntGuid() {
                return mntGuid;
            }

            public void setMntGuid(String mntGuid) {
                this.mntGuid = mntGuid;
            }

            public String getMbtLastTime() {
                return mbtLastTime;
            }

            public void setMbtLastTime(String mbtLastTime) {
                this.mbtLastTime = mbtLastTime;
            }
        }
    }
}
