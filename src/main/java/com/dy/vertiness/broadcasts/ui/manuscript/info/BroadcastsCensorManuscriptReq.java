/*
 * Carries the filter and paging values of a manuscript censor query as plain strings, set and read
 * through paired accessors with no checks or conversion.
 */
package com.dy.vertiness.broadcasts.ui.manuscript.info;

/**
 * Every field starts as null and stays null until its setter runs, so code reading these values
 * must handle unset filters; the class keeps no rules between fields.
 */
public class BroadcastsCensorManuscriptReq {

    /**
     *当前页
     */
    private String currentPage;

    /**
     * 每页条数
     */
    private String pageSize;
    /**
     * 标题名称
     */
    private String mainHeader;
    /**
     * 稿件的类型
     */
    private String mainType;
    /**
     * 栏目id
     */
    private String columnId;

    /**
     * 日期的范围
     */
    private String dateranges;

    /**
     * 审核状态
     */
    private String clbCensorState;
    /**
     * 用户栏目id
     */
    private String userColumnIds;

    /**
     * Returned exactly as stored; any splitting of several ids out of this one string is left to
     * the caller.
     */
    public String getUserColumnIds() {
        return userColumnIds;
    }

    public void setUserColumnIds(String userColumnIds) {
        this.userColumnIds = userColumnIds;
    }

    /**
     * Paging values are text, so a non-numeric page number is accepted here and only fails
     * wherever it is parsed.
     */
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

    public String getMainType() {
        return mainType;
    }

    public void setMainType(String mainType) {
        this.mainType = mainType;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    /**
     * The whole range is held as one string whose format is not checked here.
     */
    public String getDateranges() {
        return dateranges;
    }

    public void setDateranges(String dateranges) {
        this.dateranges = dateranges;
    }

    public String getClbCensorState() {
        return clbCensorState;
    }

    public void setClbCensorState(String clbCensorState) {
        this.clbCensorState = clbCensorState;
    }
}
