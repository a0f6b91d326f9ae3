/*
 * Holds the query for one page of censor tasks: tenant and user, page number and size, task type,
 * and optional filters on program name, column code and a submit-date range. Data goes in through
 * the constructors or setters and comes out through the getters. Nothing is validated, so page
 * ranges and date formats are left to the code that builds or reads it.
 */
package com.sytenex.app.ui.censor.model;

public class CensorTaskListReq {
    private String tenantID;
    private String userID;
    private int currentPage;
    private int pageSize;
    private int taskType;
    private String programName;
    private String columncode;
    private String submitDateBegin;
    private String submitDateEnd;
    /**
     * Defaults to 1, and neither constructor sets it, so only setFacilityType changes it.
     */
    private int facilityType = 1;

    /**
     * Leaves the strings null and the ints 0, except facilityType, which stays 1.
     */
    public CensorTaskListReq() {
    }

    /**
     * Parameter order differs from field order, because userID comes after taskType. Swapping it
     * with programName or columncode would still compile, since all three are Strings. The
     * submit-date range stays null.
     */
    public CensorTaskListReq(String tenantID, int currentPage, int pageSize, int taskType, String userID, String programName, String columncode) {
        this.tenantID = tenantID;
        this.currentPage = currentPage;
        this.pageSize = pageSize;
        this.taskType = taskType;
        this.userID = userID;
        this.programName = programName;
        this.columncode = columncode;
    }

    /**
     * Same as the seven-argument form, plus the submit-date bounds, which are kept as raw Strings
     * with no parsing or check that begin precedes end.
     */
    public CensorTaskListReq(String tenantID, int currentPage, int pageSize, int taskType, String userID, String programName, String columncode, String submitDateBegin, String submitDateEnd) {
        this.tenantID = tenantID;
        this.currentPage = currentPage;
        this.pageSize = pageSize;
        this.taskType = taskType;
        this.userID = userID;
        this.programName = programName;
        this.columncode = columncode;
        this.submitDateBegin = submitDateBegin;
        this.submitDateEnd = submitDateEnd;
    }

    public int getFacilityType() {
        return facilityType;
    }

    public void setFacilityType(int facilityType) {
        this.facilityType = facilityType;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getColumncode() {
        return columncode;
    }

    public void setColumncode(String columncode) {
        this.columncode = columncode;
    }

    public String getSubmitDateBegin() {
        return submitDateBegin;
    }

    public void setSubmitDateBegin(String submitDateBegin) {
        this.submitDateBegin = submitDateBegin;
    }

    public String getSubmitDateEnd() {
        return submitDateEnd;
    }

    public void setSubmitDateEnd(String submitDateEnd) {
        this.submitDateEnd = submitDateEnd;
    }

    public String getTenantID() {
        return tenantID;
    }

    public void setTenantID(String tenantID) {
        this.tenantID = tenantID;
    }
}
