/*
 * Carries the filter and paging values a caller sets before asking for a page of bills; each
 * accessor only stores or returns its field. Unset Strings stay null and the two int fields stay
 * 0, so an untouched object has pageSize 0 and billIsTemplate 0.
 */
package com.dy.vertiness.broadcasts.ui.bill.info;

public class BroadcastsBillListReq {
    private String userColumnIds;
    private String billTitle;
    /**
     * billIsDeleted and billState are Strings here, while the response rows hold them as ints.
     */
    private String billIsDeleted;
    /**
     * The page number is a String here but an int in DataBean, so moving it across needs
     * converting, for example String.valueOf(2) giving "2".
     */
    private String currentPage;
    private int pageSize;
    private String dateranges;
    private String billColumnId;
    private String billState;
    private int billIsTemplate;
    private String billFrequencyId;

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

    public String getBillTitle() {
        return billTitle;
    }

    public void setBillTitle(String billTitle) {
        this.billTitle = billTitle;
    }

    public String getUserColumnIds() {
        return userColumnIds;
    }

    public void setUserColumnIds(String userColumnIds) {
        this.userColumnIds = userColumnIds;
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



    public String getBillIsDeleted() {
        return billIsDeleted;
    }

    public void setBillIsDeleted(String billIsDeleted) {
        this.billIsDeleted = billIsDeleted;
    }

    public int getBillIsTemplate() {
        return billIsTemplate;
    }

    public void setBillIsTemplate(int billIsTemplate) {
        this.billIsTemplate = billIsTemplate;
    }

    public String getBillFrequencyId() {
        return billFrequencyId;
    }

    public void setBillFrequencyId(String billFrequencyId) {
        this.billFrequencyId = billFrequencyId;
    }
}
