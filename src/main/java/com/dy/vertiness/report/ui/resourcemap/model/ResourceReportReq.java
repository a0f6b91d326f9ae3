/*
 * Holds the parameters of a map query, filled through setters and handed to QueryMapReportApi,
 * which passes it to the ReportApiInterf endpoint. It has no logic of its own: each getter returns
 * exactly what its setter last stored, and nothing is checked or converted.
 */
package com.dy.vertiness.report.ui.resourcemap.model;

public class ResourceReportReq {
    /**
     * Coordinates are kept as Strings, so any text is accepted, and one left unset stays null.
     */
    private String longitude;
    private String latitude;
    /**
     * This is the only primitive field, so an unset distance reads as 0 rather than null, unlike
     * every other field here.
     */
    private long distance;
    /**
     * Paging values are Strings here, but ResourceReportResp reports currentPage as an int, so a
     * caller copying a page number back must convert it; for example Integer.toString(2) gives
     * "2".
     */
    private String currentPage;
    /**
     * Flag-like fields are Strings too, so this class does not fix which values they accept.
     */
    private String isCreatedByMe;
    private String isTidy;
    private String pageSize;
    private String participantId;
    private String prePushColumnId;
    private String preReportColumnId;
    private String principalsId;
    private String queryModel;
    /**
     * Stored verbatim, with no trimming or escaping.
     */
    private String searchContent;
    private String topicNewsClassKey;
    private String topicStateKey;
    private String topicType;
    private String topicIsdelete;
    private String topicReserved;
    /**
     * sortDirection1 and sortField1 are independent, so nothing prevents setting one without the
     * other.
     */
    private String sortDirection1;
    private String sortField1;

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public long getDistance() {
        return distance;
    }

    /**
     * Any long is accepted, including negatives and 0.
     */
    public void setDistance(long distance) {
        this.distance = distance;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    /**
     * Stored as given; a null or non-numeric String is not rejected.
     */
    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getIsCreatedByMe() {
        return isCreatedByMe;
    }

    public void setIsCreatedByMe(String isCreatedByMe) {
        this.isCreatedByMe = isCreatedByMe;
    }

    public String getIsTidy() {
        return isTidy;
    }

    public void setIsTidy(String isTidy) {
        this.isTidy = isTidy;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getParticipantId() {
        return participantId;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public String getPrePushColumnId() {
        return prePushColumnId;
    }

    public void setPrePushColumnId(String prePushColumnId) {
        this.prePushColumnId = prePushColumnId;
    }

    public String getPreReportColumnId() {
        return preReportColumnId;
    }

    public void setPreReportColumnId(String preReportColumnId) {
        this.preReportColumnId = preReportColumnId;
    }

    public String getPrincipalsId() {
        return principalsId;
    }

    public void setPrincipalsId(String principalsId) {
        this.principalsId = principalsId;
    }

    public String getQueryModel() {
        return queryModel;
    }

    public void setQueryModel(String queryModel) {
        this.queryModel = queryModel;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public String getTopicNewsClassKey() {
        return topicNewsClassKey;
    }

    public void setTopicNewsClassKey(String topicNewsClassKey) {
        this.topicNewsClassKey = topicNewsClassKey;
    }

    public String getTopicStateKey() {
        return topicStateKey;
    }

    public void setTopicStateKey(String topicStateKey) {
        this.topicStateKey = topicStateKey;
    }

    public String getTopicType() {
        return topicType;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public String getTopicIsdelete() {
        return topicIsdelete;
    }

    public void setTopicIsdelete(String topicIsdelete) {
        this.topicIsdelete = topicIsdelete;
    }

    public String getTopicReserved() {
        return topicReserved;
    }

    public void setTopicReserved(String topicReserved) {
        this.topicReserved = topicReserved;
    }

    public String getSortDirection1() {
        return sortDirection1;
    }

    public void setSortDirection1(String sortDirection1) {
        this.sortDirection1 = sortDirection1;
    }

    public String getSortField1() {
        return sortField1;
    }

    public void setSortField1(String sortField1) {
        this.sortField1 = sortField1;
    }
}
