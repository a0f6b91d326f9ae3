/*
 * Holds one page of records in three nested levels. The outer object carries a msg text, a status
 * flag and a DataBean. The DataBean carries paging counters, two Integer lists and a list of
 * ListBean rows, and each ListBean carries one row's ids, texts, int codes and time strings. Every
 * field is private and reached only through its own getter and setter, which store and return
 * values as given with no checking, copying or conversion. No call order is required, but until a
 * setter runs, reference fields read null, int fields 0 and status false.
 */
package com.dy.vertiness.weixingao.ui.modify.info;

import java.util.List;

/**
 * Reaching a row takes getData().getList().get(i). On a fresh instance getData() is null, so that
 * chain throws NullPointerException unless data was set first.
 */
public class WeixinNewTargetInfo {
    private String msg;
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

    /**
     * The is-prefix makes bean-style tools treat this as a boolean property named status; it reads
     * false until setStatus(true) runs.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * In the paging block, currentPage, totalCount, totalPage, pageSize and pageArrCount are
     * independent ints, and nothing here derives one from another. With totalCount 45 and pageSize
     * 10, totalPage holds whatever was set; it is 5 only if a caller stores 5.
     */
    public static class DataBean {
        private int currentPage;
        private int totalCount;
        private int totalPage;
        private int pageSize;
        /**
         * Elements are boxed Integers and may be null, and unboxing a null element into an int
         * throws NullPointerException.
         */
        private List<Integer> pageArr;
        private int pageArrCount;
        private List<ListBean> list;

        /**
         * No code here ties pageArrCount to pageArr.size(); each is set on its own.
         */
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
         * Returns the stored list itself, so adding to or removing from it changes this bean's
         * contents.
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

        public void setList(List<ListBean> list) {
            this.list = list;
        }
        /**
         * A second Integer list, stored apart from pageArr; setting one leaves the other
         * unchanged.
         */
        private List<Integer> customPageArr;

        public List<Integer> getCustomPageArr() {
            return customPageArr;
        }

        public void setCustomPageArr(List<Integer> customPageArr) {
            this.customPageArr = customPageArr;
        }
        /**
         * One row of the list: string ids and texts, int codes such as mainType, mbtType,
         * mbtStatus and manuscriptType, and times held as plain strings that no method here parses
         * or checks.
         */
        public static class ListBean {
            private String mainGuid;
            private String mainHeader;
            private int mainType;
            private String mainStrReserve1;
            private String tenantId;
            private String mainStrReserve2;
            private String mainStrReserve3;
            private String mntGuid;
            /**
             * No bound is applied, so zero or negative counts are stored as given.
             */
            private int mbtRetryNum;
            private String mainStrReserve4;
            private int mbtStatus;
            private String mainStrReserve5;
            /**
             * mbtCreateTime and mbtLastTime are strings, so ordering rows by them is a text
             * comparison unless a caller parses them first.
             */
            private String mbtCreateTime;
            private String manuscriptTargetGuid;
            private String mbtLastTime;
            private int mbtType;
            private String manuscriptTargetName;
            private int manuscriptType;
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

            public void setMbtLastTime(String mbtLastTime) {
                this.mbtLastTime = mbtLastTime;
            }
        }
    }
}
