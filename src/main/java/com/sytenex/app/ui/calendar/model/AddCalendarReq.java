package com.sytenex.app.ui.calendar.model;

import java.util.List;

/**
 * A new calendar event. allDayFlag 1 all day; dateCycleList the repeat days (0 none, 1-7 Monday to
 * Sunday); noticeTimeTypeList the remind choices (0 none) and noticeTimeList their times.
 */
public class AddCalendarReq {
    private String tenantId;
    private String creatorId;
    private String scContent;
    private String location;
    private double latitude;
    private double longitude;
    private int allDayFlag;
    private String startDateStr;
    private String endDateStr;
    private List<Integer> dateCycleList;
    private List<Integer> noticeTimeTypeList;
    private List<String> noticeTimeList;
    private List<String> memberIdList;

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public String getScContent() {
        return scContent;
    }

    public void setScContent(String scContent) {
        this.scContent = scContent;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getAllDayFlag() {
        return allDayFlag;
    }

    public void setAllDayFlag(int allDayFlag) {
        this.allDayFlag = allDayFlag;
    }

    public String getStartDateStr() {
        return startDateStr;
    }

    public void setStartDateStr(String startDateStr) {
        this.startDateStr = startDateStr;
    }

    public String getEndDateStr() {
        return endDateStr;
    }

    public void setEndDateStr(String endDateStr) {
        this.endDateStr = endDateStr;
    }

    public List<Integer> getDateCycleList() {
        return dateCycleList;
    }

    public void setDateCycleList(List<Integer> dateCycleList) {
        this.dateCycleList = dateCycleList;
    }

    public void setNoticeTimeTypeList(List<Integer> noticeTimeTypeList) {
        this.noticeTimeTypeList = noticeTimeTypeList;
    }

    public void setNoticeTimeList(List<String> noticeTimeList) {
        this.noticeTimeList = noticeTimeList;
    }

    public void setMemberIdList(List<String> memberIdList) {
        this.memberIdList = memberIdList;
    }
}
