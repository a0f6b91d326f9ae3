/*
 * Mutable request body for creating (POST) and editing (PUT) an announcement through
 * AnnouHttpInterface. The caller fills it with setters, and Retrofit's configured converter
 * serializes the fields. Nothing here validates, so unset strings and the attachment list stay
 * null and the status stays 0.
 */
package com.dy.vertiness.xuanguan.annou.model;

import java.util.List;

public class AnnouReq {

    /**
     * HTML and plain-text bodies are stored separately, and nothing here keeps them in step.
     */
    private String annouContentHtml;
    private String annouContent;
    private String annouRange;
    private String annouRangeName;
    private int annouStatus;
    private String annouTitle;
    /**
     * Typed Object, unlike the String guid in GetAnnouDetailsResp, so whatever value is set goes
     * to the converter as is.
     */
    private Object annouGuid;
    /**
     * Reuses the response's attachment bean, so a list read from the details response can be set
     * here directly.
     */
    private List<GetAnnouDetailsResp.AnnouAttachListBean> annouAttachList;

    public String getAnnouContent() {
        return annouContent;
    }

    public void setAnnouContent(String annouContent) {
        this.annouContent = annouContent;
    }

    public String getAnnouRange() {
        return annouRange;
    }

    public void setAnnouRange(String annouRange) {
        this.annouRange = annouRange;
    }

    public String getAnnouRangeName() {
        return annouRangeName;
    }

    public void setAnnouRangeName(String annouRangeName) {
        this.annouRangeName = annouRangeName;
    }

    public int getAnnouStatus() {
        return annouStatus;
    }

    public void setAnnouStatus(int annouStatus) {
        this.annouStatus = annouStatus;
    }

    public String getAnnouTitle() {
        return annouTitle;
    }

    public void setAnnouTitle(String annouTitle) {
        this.annouTitle = annouTitle;
    }

    public Object getAnnouGuid() {
        return annouGuid;
    }

    public void setAnnouGuid(Object annouGuid) {
        this.annouGuid = annouGuid;
    }

    public List<GetAnnouDetailsResp.AnnouAttachListBean> getAnnouAttachList() {
        return annouAttachList;
    }

    public void setAnnouAttachList(List<GetAnnouDetailsResp.AnnouAttachListBean> annouAttachList) {
        this.annouAttachList = annouAttachList;
    }

    public String getAnnouContentHtml() {
        return annouContentHtml;
    }

    public void setAnnouContentHtml(String annouContentHtml) {
        this.annouContentHtml = annouContentHtml;
    }
}
