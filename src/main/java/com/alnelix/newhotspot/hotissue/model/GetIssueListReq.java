package com.alnelix.newhotspot.hotissue.model;

import java.util.List;

/**
 * Body of the hotspot service request for one page of public-opinion issues.
 */
public class GetIssueListReq {
    private String timeStart;
    private String timeEnd;
    private String scrollId;
    private int size;
    private String classifyId;
    private String fullText;
    private List<SortsBean> sorts;
    private String location;

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getScrollId() {
        return scrollId;
    }

    public void setScrollId(String scrollId) {
        this.scrollId = scrollId;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public void setFullText(String fullText) {
        this.fullText = fullText;
    }

    public void setSorts(List<SortsBean> sorts) {
        this.sorts = sorts;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public static class SortsBean {
        private String sortName;
        private String sortType;

        public void setSortName(String sortName) {
            this.sortName = sortName;
        }

        public void setSortType(String sortType) {
            this.sortType = sortType;
        }
    }
}
