/*
 * Holds one page of announcements as returned inside BaseResultInfo by the announcement list
 * request, with paging counters, page-number lists and the entries in ListBean. It only stores
 * values: no field is checked or computed from another, so counts and list lengths may disagree.
 * Int fields read 0 and object fields null until set.
 */
package com.dy.vertiness.xuanguan.xuanguanmanage.model;

import java.util.List;

public class GetNewAnnouListResp {
    /**
     * Plain int; it is not checked against the length of pageArr.
     */
    private int pageArrCount;
    private int pageSize;
    private ExtraParamBean extraParam;
    private int currentPage;
    /**
     * Not derived from totalCount and pageSize here; whatever value is set is returned.
     */
    private int totalPage;
    /**
     * The setters keep the list reference they are given and the getters return that same list, so
     * changing it through a getter changes this object.
     */
    private List<Integer> customPageArr;
    private List<Integer> pageArr;
    /**
     * Null until set; code that reads the entries should allow for null as well as an empty list.
     */
    private List<ListBean> list;
    /**
     * Defaults to 0 when never set, which looks the same as an empty result.
     */
    private int totalCount;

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
     * Has no fields, so an instance holds no data of its own.
     */
    public static class ExtraParamBean {
    }

    /**
     * One announcement entry, with only accessors and no logic.
     */
    public static class ListBean {
        /**
         * The create and update times are kept as raw strings; nothing here parses or compares
         * them.
         */
        private String annouCreateTime;
        /**
         * annouAttachNum and annouStatus are the only int fields and read 0 when unset; the rest
         * are strings and read null.
         */
        private int annouAttachNum;
        private String annouTitle;
        private String annouContent;
        private String annouGuid;
        private String annouRange;
        private String annouRangeName;
        private String annouUpdateTime;
        private int annouStatus;
        private String tenantId;
        /**
         * The three twReserved fields are stored and returned as given; nothing here reads them.
         */
        private String twReserved0;
        private String twReserved1;
        private String twReserved2;

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public String getAnnouCreateTime() {
            return annouCreateTime;
        }

        public void setAnnouCreateTime(String annouCreateTime) {
            this.annouCreateTime = annouCreateTime;
        }

        public int getAnnouAttachNum() {
            return annouAttachNum;
        }

        public void setAnnouAttachNum(int annouAttachNum) {
            this.annouAttachNum = annouAttachNum;
        }

        public String getAnnouTitle() {
            return annouTitle;
        }

        public void setAnnouTitle(String annouTitle) {
            this.annouTitle = annouTitle;
        }

        public String getAnnouContent() {
            return annouContent;
        }

        public void setAnnouContent(String annouContent) {
            this.annouContent = annouContent;
        }

        public String getAnnouGuid() {
            return annouGuid;
        }

        public void setAnnouGuid(String annouGuid) {
            this.annouGuid = annouGuid;
        }

        public String getAnnouRange() {
            return annouRange;
        }

        public void setAnnouRange(String annouRange) {
            this.annouRange = annouRange;
        }

        public int getAnnouStatus() {
            return annouStatus;
        }

        public void setAnnouStatus(int annouStatus) {
            this.annouStatus = annouStatus;
        }

        public String getTwReserved0() {
            return twReserved0;
        }

        public void setTwReserved0(String twReserved0) {
            this.twReserved0 = twReserved0;
        }

        public String getTwReserved2() {
            return twReserved2;
        }

        public void setTwReserved2(String twReserved2) {
            this.twReserved2 = twReserved2;
        }

        public String getTwReserved1() {
            return twReserved1;
        }

        public void setTwReserved1(String twReserved1) {
            this.twReserved1 = twReserved1;
        }

        public String getAnnouRangeName() {
            return annouRangeName;
        }

        public void setAnnouRangeName(String annouRangeName) {
            this.annouRangeName = annouRangeName;
        }

        public String getAnnouUpdateTime() {
            return annouUpdateTime;
        }

        public void setAnnouUpdateTime(String annouUpdateTime) {
            this.annouUpdateTime = annouUpdateTime;
        }

    }
}
