/*
 * Holds a response envelope of a message, a boolean status and one paged DataBean, which carries
 * paging counts, a list of ListBean rows and two lists of page numbers. Counts are stored, not
 * computed: nothing derives totalPage from totalCount and pageSize, checks the row list size
 * against pageSize, or ties pageArrCount to pageArr. Each accessor stores or returns only its own
 * field, with no copying or validation, and unset fields read as null, 0 or false.
 */
package com.dy.vertiness.weibogao.ui.modify.info;

import java.util.List;

public class WeiboNewTargetInfo {

    private String msg;
    /**
     * Null until setData is called, so paging values must be read only after checking it.
     */
    private DataBean data;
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

        /**
         * Stored as given; nothing checks it against totalPage, and this code does not fix whether
         * pages count from 0 or 1.
         */
        private int currentPage;
        private int pageSize;
        /**
         * totalCount and totalPage are independent; with totalCount 45 and pageSize 20 a caller
         * computing (45 + 20 - 1) / 20 gets 3, but the class keeps whatever totalPage was set,
         * even if it disagrees.
         */
        private int totalCount;
        private int totalPage;
        /**
         * Stored and returned by reference with no copy; null until set, which is distinct from an
         * empty page.
         */
        private List<ListBean> list;
        /**
         * pageArr and customPageArr hold boxed Integer values, so unboxing a null element into an
         * int throws NullPointerException.
         */
        private List<Integer> pageArr;
        /**
         * A separate int that setPageArr does not update, so it can differ from pageArr.size().
         */
        private int pageArrCount;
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

        public List<Integer> getCustomPageArr() {
            return customPageArr;
        }

        public void setCustomPageArr(List<Integer> customPageArr) {
            this.customPageArr = customPageArr;
        }

        /**
         * Each row has its own mainGuid, mainHeader, mainType and five mainStrReserve strings,
         * fields that WeiboDetailInfo.DataBean also declares; the two classes share no code, so
         * their values are not linked.
         */
        public static class ListBean {

            private String mainGuid;
            private String mntGuid;
            private String manuscriptTargetGuid;
            private String manuscriptTargetName;
            private int mbtType;
            private int mbtStatus;
            /**
             * An unbounded int that changes only through setMbtRetryNum; nothing here increments
             * or limits it.
             */
            private int mbtRetryNum;
            /**
             * mbtLastTime and mbtCreateTime are strings with no format check, so ordering rows by
             * time needs parsing by the caller.
             */
            private String mbtLastTime;
            private String mbtCreateTime;
            private String tenantId;
            private String mainHeader;
            private String mainStrReserve1;
            private String mainStrReserve2;
            private String mainStrReserve3;
            private String mainStrReserve4;
            private String mainStrReserve5;
            /**
             * manuscriptType and mainType are two separate ints; each reads 0 until set, and
             * neither is checked against the other.
             */
            private int manuscriptType;
            private int mainType;
            /**
             * Free text stored apart from mbtStatus; nothing here sets or clears it when the
             * status changes.
             */
            private String mbtFailDesc;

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

            /**
             * Stores the value as given with no parsing; null is accepted and read back as null.
             */
            public void setMbtLastTime(String mbtLastTime) {
                this.mbtLastTime = mbtLastTime;
            }
        }
    }
}
