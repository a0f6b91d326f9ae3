package com.alnelix.newhotspot.speedboard.model;

import java.util.ArrayList;

/**
 * Body of the hotspot service request for one page of a speed board tab.
 */
public class SpeedListReq {
    private int start;
    private int limit;
    private int searchPosition;
    private int mergeSimilar;
    private String publishTimeStart;
    private String publishTimeEnd;
    private ArrayList<String> accountIds;

    public void setStart(int start) {
        this.start = start;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setSearchPosition(int searchPosition) {
        this.searchPosition = searchPosition;
    }

    public void setMergeSimilar(int mergeSimilar) {
        this.mergeSimilar = mergeSimilar;
    }

    public void setPublishTimeStart(String publishTimeStart) {
        this.publishTimeStart = publishTimeStart;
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
