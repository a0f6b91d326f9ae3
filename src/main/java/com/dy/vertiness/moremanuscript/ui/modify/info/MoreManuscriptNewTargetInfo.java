/*
 * Holds a paged list response: a boolean status, a message, and a DataBean carrying paging
 * counters, two Integer lists and a list of ListBean rows. Every type here is a plain mutable
 * holder whose getters return the stored value and whose setters replace it, with no validation or
 * derived values. The paging numbers are stored independently. The list getters hand out the same
 * List object that was set, so changes made through either reference are shared.
 */
package com.dy.vertiness.moremanuscript.ui.modify.info;

import java.util.List;

/**
 * Like the detail holder, it declares no constructor and overrides neither equals nor hashCode; a
 * fresh instance has msg and data null and status false.
 */
public class MoreManuscriptNewTargetInfo {

    private String msg;
    /**
     * Null until setData runs, so getData().getList() on a fresh instance throws
     * NullPointerException.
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
         * The five int counters below are kept separately with no cross-check. For example,
         * totalCount 45 with pageSize 10 does not make totalPage 5 here, since totalPage is only
         * what was set, and currentPage may hold a value outside 1..totalPage. Each defaults to 0,
         * so a fresh DataBean reports pageSize 0, and integer division by it without a check
         * throws ArithmeticException.
         */
        private int pageArrCount;
        private int totalPage;
        private int pageSize;
        private int currentPage;
        private int totalCount;
        /**
         * Lists of Integer, so elements may be null, and unboxing such an element into an int
         * throws NullPointerException.
         */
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
         * Returns the stored List itself, not a copy, so adding to or removing from the result
         * changes this bean's contents; a null field is returned as null.
         */
        public List<Integer> getPageArr() {
            return pageArr;
        }

        public void setPageArr(List<Integer> pageArr) {
            this.pageArr = pageArr;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Keeps the caller's List reference, so later changes to that list show through getList().
         * Passing null makes getList() return null, and a for-each over that result throws
         * NullPointerException.
         */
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
         * One row of the list. It is static nested, so rows are created with new
         * MoreManuscriptNewTargetInfo.DataBean.ListBean() and carry no link to the page object
         * holding them.
         */
        public static class ListBean {

            private String mainStrReserve2;
            private String mainStrReserve3;
            private String mainStrReserve1;
            /**
             * Each int field in this row defaults to 0, including mbtRetryNum, so a row whose
             * value was never set reads back 0 rather than missing.
             */
            private int mainType;
            private int mbtStatus;
            private String manuscriptTargetGuid;
            private String mbtCreateTime;
            private String mainHeader;
            private int mbtType;
            private String mainStrReserve4;
            private String manuscriptTargetName;
            private String mainStrReserve5;
            private String tenantId;
            private String mainGuid;
            private int mbtRetryNum;
            private String mntGuid;
            private String mbtLastTime;
            private int manuscriptType;
            private String mbtFailDesc;

            /**
             * Each getter returns the field as stored and each setter overwrites it with no check,
             * so any int, null or empty string passes through unchanged.
             */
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

            /**
             * Like mbtCreateTime, this is kept as a String with no parsing, so any comparison or
             * conversion is up to the caller.
             */
            public String getMbtLastTime() {
                return mbtLastTime;
            }

            public void setMbtLastTime(String mbtLastTime) {
                this.mbtLastTime = mbtLastTime;
            }
        }
    }
}
