/*
 * Carries the filter and paging values for a television bill list request as a plain mutable bean
 * with a nested PageParamBean. Every getter returns its field as last set, and nothing checks or
 * combines the values.
 */
package com.dy.vertiness.dianshigao.ui.bill.info;

/*
        描述:电视稿件列表请求包装类
 */
public class TelevisionBillListReq {

    /**
     * billColumnId and userColumnIds are both single Strings; nothing here splits or parses
     * userColumnIds.
     */
    private String billColumnId;
    private String userColumnIds;
    private String billTitle;
    private PageParamBean pageParam;
    /**
     * A String here, unlike the int billState on each response row.
     */
    private String billState;
    private String policyGuid;

    /**
     * A primitive int, so a request built without calling setBillIsDeleted carries 0.
     */
    private int billIsDeleted;

    public int getBillIsDeleted() {
        return billIsDeleted;
    }

    public void setBillIsDeleted(int billIsDeleted) {
        this.billIsDeleted = billIsDeleted;
    }

    public PageParamBean getPageParam() {
        return pageParam;
    }

    public void setPageParam(PageParamBean pageParam) {
        this.pageParam = pageParam;
    }

    public String getBillTitle() {
        return billTitle;
    }

    public void setBillTitle(String billTitle) {
        this.billTitle = billTitle;
    }

    public String getBillState() {
        return billState;
    }

    public void setBillState(String billState) {
        this.billState = billState;
    }

    public String getBillColumnId() {
        return billColumnId;
    }

    public void setBillColumnId(String billColumnId) {
        this.billColumnId = billColumnId;
    }

    public String getUserColumnIds() {
        return userColumnIds;
    }

    public void setUserColumnIds(String userColumnIds) {
        this.userColumnIds = userColumnIds;
    }

    public String getPolicyGuid() {
        return policyGuid;
    }

    public void setPolicyGuid(String policyGuid) {
        this.policyGuid = policyGuid;
    }

    /**
     * The outer dateranges and PageParamBean's dateranges are separate fields; setting one does
     * not fill the other.
     */
    private String dateranges;

    public String getDateranges() {
        return dateranges;
    }

    public void setDateranges(String dateranges) {
        this.dateranges = dateranges;
    }

    /**
     * pageSize is an int defaulting to 0, while currentPage is a String that stays null until set.
     */
    public static class PageParamBean {

        private int pageSize;
        private String currentPage;
        private String dateranges;

        public String getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(String currentPage) {
            this.currentPage = currentPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public String getDateranges() {
            return dateranges;
        }

        public void setDateranges(String dateranges) {
            this.dateranges = dateranges;
        }
    }
}
