package com.dy.vertiness.broadcasts.ui.modify.info;

import java.util.List;

/**
 * Until their setters run, status is false and both msg and data are null.
 */
public class GetBroadcastsManuscriptNewsTargetInfo {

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

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * This is a separate class from the DataBean in BroadcastsNewsTargetInfo, even though the name
     * is the same.
     */
    public static class DataBean {

        /**
         * A separate int that is not computed from pageArr, so it can disagree with
         * pageArr.size().
         */
        private int pageArrCount;
        /**
         * Not derived. After setting totalCount to 25 and pageSize to 10, totalPage still reads 0
         * until setTotalPage is called.
         */
        private int totalPage;
        private int pageSize;
        /**
         * Any int is kept. It is not checked against totalPage, and this class does not fix
         * whether page numbering starts at 0 or 1.
         */
        private int currentPage;
        private int totalCount;
        /**
         * Holds boxed Integer values, so an element can be null, and unboxing a null element into
         * an int throws NullPointerException.
         */
        private List<Integer> pageArr;
        private List<ListBean> list;
        /**
         * A second list of page numbers. In this code it has no link to pageArr or to
         * pageArrCount.
         */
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

        /**
         * Stores the caller's list without copying it, so later changes to that list show through
         * getList().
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
         * One row with fourteen string fields and five int fields. The ints default to 0, so a
         * value that was never set reads as 0.
         */
        public static class ListBean {

            private String tenantId;
            private String manuscriptTargetName;
            private String mainGuid;
            /**
             * A plain counter with no upper bound and no increment logic here. It changes only
             * through setMbtRetryNum.
             */
            private int mbtRetryNum;
            /**
             * May be null or empty. Nothing here ties its presence to the value of mbtStatus.
             */
            private String mbtFailDesc;
            private String mntGuid;
            private int mbtType;
            private String manuscriptTargetGuid;
            /**
             * The five reserve strings are declared in descending numeric order. Declaration order
             * has no effect, and each one is read and written only through its own getter and
             * setter.
             */
            private String mainStrReserve5;
            private String mainStrReserve4;
            private String mainStrReserve3;
            private String mainStrReserve2;
            private String mainStrReserve1;
            private String mainHeader;
            /**
             * Times are kept as plain strings with no parsing or format check. Comparing
             * mbtCreateTime and mbtLastTime as text gives chronological order only if the filler
             * uses a format that sorts that way.
             */
            private String mbtLastTime;
            private int manuscriptType;
            private int mainType;
            /**
             * No enum backs mbtStatus, mbtType, manuscriptType or mainType, and any int is
             * accepted for each of them.
             */
            private int mbtStatus;
            private String mbtCreateTime;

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

            /**
             * Accepts any value, including a negative one. Nothing stops a caller from lowering
             * the count.
             */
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
