/*
 * Holds a result made of a message, a boolean status and one paged block whose list carries
 * per-target rows, all as plain mutable fields with getter and setter pairs. Nothing here fetches,
 * checks or derives values: each setter stores its argument as given and each getter returns what
 * was last stored. An unset String or List therefore reads as null, an int as 0 and the boolean as
 * false. The nesting runs from this object to DataBean to a List of ListBean, and callers must
 * walk it in that order, checking each level for null.
 */
package com.dy.vertiness.newspaper.ui.modify.info;

import java.util.List;

/**
 * The accessors follow the JavaBeans naming convention, with isStatus for the boolean, so tools
 * built on that convention see msg, data and status as properties.
 */
public class NewspaperNewTargetInfo {

    private String msg;
    private DataBean data;
    /**
     * A primitive boolean, so an object whose status was never set reads false, the same as an
     * explicit false.
     */
    private boolean status;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored DataBean itself, not a copy, so changes made through it show up in this
     * object; it is null until setData is called.
     */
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
     * Static nested class, so it can be created as new NewspaperNewTargetInfo.DataBean() without
     * an outer instance.
     */
    public static class DataBean {

        /**
         * None of these counts is computed from another, and totalPage is not derived from
         * totalCount and pageSize here. A caller that sets totalCount to 45 with pageSize 10 must
         * also set totalPage to 5 itself if it wants them to agree.
         */
        private int pageArrCount;
        private int totalPage;
        private int pageSize;
        private int currentPage;
        private int totalCount;
        /**
         * Two separate integer lists; the setters keep the caller's list reference, so later edits
         * to that list are visible through the getters.
         */
        private List<Integer> customPageArr;
        private List<Integer> pageArr;
        /**
         * Rows of the current page; null until set, so iterating needs a null check, while an
         * empty list is stored and returned as empty.
         */
        private List<ListBean> list;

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

        /**
         * Stores the reference unchanged; no copy is made and no size check against pageSize is
         * done.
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
         * One row of the page's list, built only of String and int fields with no logic, so each
         * getter returns exactly the last value set.
         */
        public static class ListBean {

            private String mainGuid;
            private String manuscriptTargetName;
            private String manuscriptTargetGuid;
            private String mainHeader;
            private String mntGuid;
            private String tenantId;
            private String mainStrReserve1;
            private String mainStrReserve2;
            /**
             * The int fields in this row (mbtStatus, manuscriptType, mbtType, mainType,
             * mbtRetryNum) default to 0, so a value that was never set cannot be told apart from
             * one set to 0.
             */
            private int mbtStatus;
            private int manuscriptType;
            private int mbtType;
            /**
             * Both times are kept as raw Strings; nothing here parses or orders them, so any
             * comparison needs the caller to parse them first.
             */
            private String mbtLastTime;
            private String mbtCreateTime;
            private String mainStrReserve3;
            private int mainType;
            private String mainStrReserve4;
            private String mainStrReserve5;
            /**
             * mbtRetryNum and mbtFailDesc are set independently; nothing here ties a nonzero count
             * to a non-null description.
             */
            private int mbtRetryNum;
            private String mbtFailDesc;

            public int getManuscriptType() {
                return manuscriptType;
            }

            public void setManuscriptType(int manuscriptType) {
                this.manuscriptType = manuscriptType;
            }

            public String getMainGuid() {
                return mainGuid;
            }

            public void setMainGuid(String mainGuid) {
                this.mainGuid = mainGuid;
            }

            public String getManuscriptTargetName() {
                return manuscriptTargetName;
            }

            public void setManuscriptTargetName(String manuscriptTargetName) {
                this.manuscriptTargetName = manuscriptTargetName;
            }

            public String getManuscriptTargetGuid() {
                return manuscriptTargetGuid;
            }

            public void setManuscriptTargetGuid(String manuscriptTargetGuid) {
                this.manuscriptTargetGuid = manuscriptTargetGuid;
            }

            public String getMainHeader() {
                return mainHeader;
            }

            public void setMainHeader(String mainHeader) {
                this.mainHeader = mainHeader;
            }

            public String getMntGuid() {
                return mntGuid;
            }

            public void setMntGuid(String mntGuid) {
                this.mntGuid = mntGuid;
            }

            public String getTenantId() {
                return tenantId;
            }

            public void setTenantId(String tenantId) {
                this.tenantId = tenantId;
            }

            public String getMainStrReserve1() {
                return mainStrReserve1;
            }

            public void setMainStrReserve1(String mainStrReserve1) {
                this.mainStrReserve1 = mainStrReserve1;
            }

            public String getMainStrReserve2() {
                return mainStrReserve2;
            }

            public void setMainStrReserve2(String mainStrReserve2) {
                this.mainStrReserve2 = mainStrReserve2;
            }

            public int getMbtStatus() {
                return mbtStatus;
            }

            public void setMbtStatus(int mbtStatus) {
                this.mbtStatus = mbtStatus;
            }



            public int getMbtType() {
                return mbtType;
            }

            public void setMbtType(int mbtType) {
                this.mbtType = mbtType;
            }

            public String getMbtLastTime() {
                return mbtLastTime;
            }

            public void setMbtLastTime(String mbtLastTime) {
                this.mbtLastTime = mbtLastTime;
            }

            public String getMbtCreateTime() {
                return mbtCreateTime;
            }

            public void setMbtCreateTime(String mbtCreateTime) {
                this.mbtCreateTime = mbtCreateTime;
            }

            public String getMainStrReserve3() {
                return mainStrReserve3;
            }

            public void setMainStrReserve3(String mainStrReserve3) {
                this.mainStrReserve3 = mainStrReserve3;
            }

            public int getMainType() {
                return mainType;
            }

            public void setMainType(int mainType) {
                this.mainType = mainType;
            }

            public String getMainStrReserve4() {
                return mainStrReserve4;
            }

            public void setMainStrReserve4(String mainStrReserve4) {
                this.mainStrReserve4 = mainStrReserve4;
            }

            public String getMainStrReserve5() {
                return mainStrReserve5;
            }

            public void setMainStrReserve5(String mainStrReserve5) {
                this.mainStrReserve5 = mainStrReserve5;
            }

            public int getMbtRetryNum() {
                return mbtRetryNum;
            }

            public void setMbtRetryNum(int mbtRetryNum) {
                this.mbtRetryNum = mbtRetryNum;
            }

            public String getMbtFailDesc() {
                return mbtFailDesc;
            }

            public void setMbtFailDesc(String mbtFailDesc) {
                this.mbtFailDesc = mbtFailDesc;
            }
        }
    }
}
