/*
 * Query bean for a paged list request, filled through setters and read through getters;
 * YuegaoListFragment3 sets paging, status, creator, date range, file type and reply-name values on
 * it.
 */
package com.dy.vertiness.tonglian3.main.info;

/**
 * 获取约稿
 */

public class GetManuscriptByPageReq3 {

    /**
     * currentPage and pageType are primitives that default to 0, while pageSize is a String; the
     * list fragment sends page numbers from 1 and a page size of "10".
     */
    private int currentPage;
    private String pageSize;
    private int pageType;
    private String cpmCreateUserName;
    private String camCreateUserName;
    private String columnId;
    /**
     * Boxed Integer values stay null until set, so a caller can leave one out; the list fragment
     * passes a null camStatus when its argument is not a number.
     */
    private Integer camStatus;
    private Integer cpmIssueStatus;

    /**
     * The list fragment sets startDate and endDate together or not at all; this bean neither
     * enforces that nor parses the strings.
     */
    private String startDate;
    private String endDate;

    private Integer cpmStatus;
    private Integer clbCensorState;
    /**
     * The list fragment sets this to 1, 2, 3 or null, depending on the selected type label.
     */
    private Integer camFileType;

    private String replyName;

    public String getCpmCreateUserName() {
        return cpmCreateUserName;
    }

    public void setCpmCreateUserName(String cpmCreateUserName) {
        this.cpmCreateUserName = cpmCreateUserName;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public String getCamCreateUserName() {
        return camCreateUserName;
    }

    public void setCamCreateUserName(String camCreateUserName) {
        this.camCreateUserName = camCreateUserName;
    }

    public Integer getCamStatus() {
        return camStatus;
    }

    public void setCamStatus(Integer camStatus) {
        this.camStatus = camStatus;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Integer getCpmIssueStatus() {
        return cpmIssueStatus;
    }

    public void setCpmIssueStatus(Integer cpmIssueStatus) {
        this.cpmIssueStatus = cpmIssueStatus;
    }

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public Integer getCpmStatus() {
        return cpmStatus;
    }

    public void setCpmStatus(Integer cpmStatus) {
        this.cpmStatus = cpmStatus;
    }

    public Integer getClbCensorState() {
        return clbCensorState;
    }

    public void setClbCensorState(Integer clbCensorState) {
        this.clbCensorState = clbCensorState;
    }

    public Integer getCamFileType() {
        return camFileType;
    }

    public void setCamFileType(Integer camFileType) {
        this.camFileType = camFileType;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }
}
