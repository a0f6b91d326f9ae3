/*
 * Holds the parameters of a topic query as a mutable bean: location and radius, state filters,
 * paging, free-text search, creator and participant ids, time bounds and two sort keys with their
 * directions. Each setter stores its argument unchanged and each getter returns it, so no field
 * depends on another and any combination can be sent. Primitive fields default to 0 and reference
 * fields to null, so an unset String filter differs from an empty one, while an unset int filter
 * looks the same as 0.
 */
package com.dy.vertiness.report.main.info;

public class QueryMyselfTopicReq {

    /**
     * Coordinates are Strings, so no numeric parsing or range check happens here; callers format
     * them.
     */
    private String longitude;
    private String latitude;
    /**
     * A long, unlike the coordinates; it stays 0 when the caller never sets it.
     */
    private long distance;
    /**
     * State filters are plain ints with no check on allowed values.
     */
    private int censorState;
    private int clbState;
    /**
     * Held as a String rather than a boolean, as are isCreatedByMe and topicIsdelete, so whatever
     * text the caller sets passes through as given.
     */
    private String isTidy;
    /**
     * Paging values are stored as given with no lower bound, so 0 or negative pages and sizes are
     * not rejected here.
     */
    private int currentPage;
    private int pageSize;
    private String searchContent;
    private int queryModel;
    private String prePushColumnId;
    private String topicCreatorId;
    private String topicNewsClassKey;
    private String topicStateKey;
    private String isCreatedByMe;
    private int topicType;
    private String participantId;
    private String topicIsdelete;
    /**
     * Declared as Object, so a value of any type can be set; how it is written out depends on
     * whatever serializes this request.
     */
    private Object topicReserved1;
    /**
     * Time bounds are free-form Strings; neither their format nor whether start comes before end
     * is checked.
     */
    private String startTime;
    private String endTime;
    /**
     * Sort keys pair by suffix: sortField1 with sortDirection1 and sortField2 with sortDirection2.
     * sortField2 is an Object while sortField1 is a String, so the two slots accept different
     * types.
     */
    private String sortField1;
    private Object sortField2;
    private String sortDirection1;
    private String sortDirection2;
    private String principalsId;
    private String preReportColumnId;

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

    /**
     * Returns the stored value directly; no unit conversion happens in this class.
     */
    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public int getCensorState() {
        return censorState;
    }

    public void setCensorState(int censorState) {
        this.censorState = censorState;
    }

    public int getClbState() {
        return clbState;
    }

    public void setClbState(int clbState) {
        this.clbState = clbState;
    }

    public String getIsTidy() {
        return isTidy;
    }

    public void setIsTidy(String isTidy) {
        this.isTidy = isTidy;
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

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public int getQueryModel() {
        return queryModel;
    }

    public void setQueryModel(int queryModel) {
        this.queryModel = queryModel;
    }

    public String getPrePushColumnId() {
        return prePushColumnId;
    }

    public void setPrePushColumnId(String prePushColumnId) {
        this.prePushColumnId = prePushColumnId;
    }

    public String getTopicCreatorId() {
        return topicCreatorId;
    }

    public void setTopicCreatorId(String topicCreatorId) {
        this.topicCreatorId = topicCreatorId;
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

    public String getIsCreatedByMe() {
        return isCreatedByMe;
    }

    public void setIsCreatedByMe(String isCreatedByMe) {
        this.isCreatedByMe = isCreatedByMe;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public String getParticipantId() {
        return participantId;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public String getTopicIsdelete() {
        return topicIsdelete;
    }

    public void setTopicIsdelete(String topicIsdelete) {
        this.topicIsdelete = topicIsdelete;
    }

    public Object getTopicReserved1() {
        return topicReserved1;
    }

    public void setTopicReserved1(Object topicReserved1) {
        this.topicReserved1 = topicReserved1;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSortField1() {
        return sortField1;
    }

    public void setSortField1(String sortField1) {
        this.sortField1 = sortField1;
    }

    public Object getSortField2() {
        return sortField2;
    }

    public void setSortField2(Object sortField2) {
        this.sortField2 = sortField2;
    }

    public String getSortDirection2() {
        return sortDirection2;
    }

    public void setSortDirection2(String sortDirection2) {
        this.sortDirection2 = sortDirection2;
    }

    public String getSortDirection1() {
        return sortDirection1;
    }

    public void setSortDirection1(String sortDirection1) {
        this.sortDirection1 = sortDirection1;
    }

    public String getPrincipalsId() {
        return principalsId;
    }

    public void setPrincipalsId(String principalsId) {
        this.principalsId = principalsId;
    }

    public String getPreReportColumnId() {
        return preReportColumnId;
    }

    public void setPreReportColumnId(String preReportColumnId) {
        this.preReportColumnId = preReportColumnId;
    }
}
