package com.sytenex.app.ui.calendar.model;

import java.util.List;

/**
 * A changed calendar event (scId), fields as in AddCalendarReq.
 */
public class UpdateCalendarReq {
    private String scId;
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

    public void setScId(String scId) {
        this.scId = scId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setScContent(String scContent) {
        this.scContent = scContent;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAllDayFlag(int allDayFlag) {
        this.allDayFlag = allDayFlag;
    }

    public void setStartDateStr(String startDateStr) {
        this.startDateStr = startDateStr;
    }

    public void setEndDateStr(String endDateStr) {
        this.endDateStr = endDateStr;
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
