/*
 * Holds the filter and paging values of a manuscript list query as plain mutable fields, each with
 * its own getter and setter. No method validates, converts or defaults a value, and no field
 * depends on another. Text fields start as null and the two int fields start as 0, so a caller
 * that never sets mainType or mainIsDeleted sends 0 rather than an absent value.
 */
package com.dy.vertiness.dianshigao.ui.manuscript.info;

public class TelevisionManuscriptListReq {

    private String      policyGuid;
    /**
     * currentPage and pageSize are kept as text, not numbers. Nothing here parses or bounds them,
     * so "0", "-1" or non-digit text is stored and returned unchanged.
     */
    private String      currentPage;
    private String      pageSize;
    private String      mainHeader;
    private String      tvTextState;
    private String      columnId;
    /**
     * dateranges and userColumnIds are each one string. This class does no splitting, so several
     * ranges or ids packed into one value stay packed as given.
     */
    private String      dateranges;
    private String      userColumnIds;
    /**
     * As primitive ints, mainType and mainIsDeleted can never be null. A default of 0 cannot be
     * told apart from an explicit 0.
     */
    private int         mainType;
    private int         mainIsDeleted;
    private String      mainLastModifier;
    private String resourceType;

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public int getMainIsDeleted() {
        return mainIsDeleted;
    }

    public void setMainIsDeleted(int mainIsDeleted) {
        this.mainIsDeleted = mainIsDeleted;
    }

    public String getUserColumnIds() {
        return userColumnIds;
    }

    public void setUserColumnIds(String userColumnIds) {
        this.userColumnIds = userColumnIds;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getMainHeader() {
        return mainHeader;
    }

    public void setMainHeader(String mainHeader) {
        this.mainHeader = mainHeader;
    }

    public String getTvTextState() {
        return tvTextState;
    }

    public void setTvTextState(String tvTextState) {
        this.tvTextState = tvTextState;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getDateranges() {
        return dateranges;
    }

    public void setDateranges(String dateranges) {
        this.dateranges = dateranges;
    }

    public int getMainType() {
        return mainType;
    }

    public void setMainType(int mainType) {
        this.mainType = mainType;
    }

    public String getPolicyGuid() {
        return policyGuid;
    }

    public void setPolicyGuid(String policyGuid) {
        this.policyGuid = policyGuid;
    }

    public String getMainLastModifier() {
        return mainLastModifier;
    }

    public void setMainLastModifier(String mainLastModifier) {
        this.mainLastModifier = mainLastModifier;
    }
}
