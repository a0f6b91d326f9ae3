/*
 * Carries part of a link detail as seven String fields, each behind a plain getter and setter.
 * Every field matches a DataBean field in GetLinkDetailResp by name and type, so a request can be
 * filled field by field from a loaded DataBean. Nothing is validated, and any field that is never
 * set stays null.
 */
package com.dy.vertiness.wailiangao.ui.detail.model;

public class UpdateLinkDetailReq {

    /**
     * No setter here rejects null or empty text, so a blank guid is accepted as readily as a real
     * one.
     */
    private String mainGuid;
    private String mainHeader;
    private String mainColumnId;
    private String mainColumnName;
    private String mainSources;
    private String linkLinkAddress;
    /**
     * A single String, the same as DataBean's account list, so the list text passes through
     * without conversion.
     */
    private String mainAccountList;

    public String getMainGuid() {
        return mainGuid;
    }

    public void setMainGuid(String mainGuid) {
        this.mainGuid = mainGuid;
    }

    public String getMainHeader() {
        return mainHeader;
    }

    public void setMainHeader(String mainHeader) {
        this.mainHeader = mainHeader;
    }

    public String getMainColumnId() {
        return mainColumnId;
    }

    public void setMainColumnId(String mainColumnId) {
        this.mainColumnId = mainColumnId;
    }

    public String getMainColumnName() {
        return mainColumnName;
    }

    public void setMainColumnName(String mainColumnName) {
        this.mainColumnName = mainColumnName;
    }

    public String getMainSources() {
        return mainSources;
    }

    public void setMainSources(String mainSources) {
        this.mainSources = mainSources;
    }

    public String getLinkLinkAddress() {
        return linkLinkAddress;
    }

    public void setLinkLinkAddress(String linkLinkAddress) {
        this.linkLinkAddress = linkLinkAddress;
    }

    public String getMainAccountList() {
        return mainAccountList;
    }

    public void setMainAccountList(String mainAccountList) {
        this.mainAccountList = mainAccountList;
    }
}
