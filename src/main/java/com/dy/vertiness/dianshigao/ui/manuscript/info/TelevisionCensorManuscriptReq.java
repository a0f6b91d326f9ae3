/*
 * Holds paging and filter criteria for a manuscript review query as plain strings, each stored and
 * returned as given by its setter and getter, with no parsing, validation or defaults, so any
 * unset field stays null.
 */
package com.dy.vertiness.dianshigao.ui.manuscript.info;

public class TelevisionCensorManuscriptReq {
    private String userColumnIds;//用户栏目ID
    /**
     * Paging values are strings, not numbers; a non-numeric or empty value is kept as is, since
     * nothing here converts it.
     */
    private String currentPage;//查询页
    private String pageSize;//每页数量
    private String mainHeader;//主题
    private String mainType;//发稿类型
    private String columnId;//栏目
    /**
     * One string covers the whole date range; this class does not split it into start and end.
     */
    private String dateranges;//发稿日期
    private String clbCensorState;//审核状态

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
