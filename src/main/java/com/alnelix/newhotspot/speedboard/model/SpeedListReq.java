package com.alnelix.newhotspot.speedboard.model;

import java.util.ArrayList;
import java.util.List;

/**
 * TODO
 */
public class SpeedListReq {
    private int start;
    private int limit;
    private int searchPosition;
    private int mergeSimilar;
    private String publishTimeStart;
    private String publishTimeEnd;
    private ArrayList<String> accountIds;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getSearchPosition() {
        return searchPosition;
    }

    public void setSearchPosition(int searchPosition) {
        this.searchPosition = searchPosition;
    }

    public int getMergeSimilar() {
        return mergeSimilar;
    }

    public void setMergeSimilar(int mergeSimilar) {
        this.mergeSimilar = mergeSimilar;
    }

    public String getPublishTimeStart() {
        return publishTimeStart;
    }

    public void setPublishTimeStart(String publishTimeStart) {
        this.publishTimeStart = publishTimeStart;
    }

    public String getPublishTimeEnd() {
        return publishTimeEnd;
    }

    public void setPublishTimeEnd(String publishTimeEnd) {
        this.publishTimeEnd = publishTimeEnd;
    }

    public ArrayList<String> getAccountIds() {
        return accountIds;
    }

    public void setAccountIds(ArrayList<String> accountIds) {
        this.accountIds = accountIds;
    }
}
