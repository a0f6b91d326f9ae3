/*
 * Holds one result detail to send. It contains a span marked by markin and markout, an opinion, a
 * detail type, an AI result id, the detail's own id and the reviewer id it belongs to. Its fields
 * match CensorresultdetailBean in HistoryCensorResultResp, plus censorpsonid.
 */
package com.sytenex.app.ui.censor.model;

public class InsertCensorReq {
    private String airesultid;
    private String censorpsonid;
    private String censoropinion;
    /**
     * Defaults to 0 if setDetailtype is never called; every String field defaults to null.
     */
    private int detailtype;
    private String markin;
    private String markout;
    private String resultdetailid;

    public String getCensorpsonid() {
        return censorpsonid;
    }

    public void setCensorpsonid(String censorpsonid) {
        this.censorpsonid = censorpsonid;
    }

    public String getMarkin() {
        return markin;
    }

    public void setMarkin(String markin) {
        this.markin = markin;
    }

    public String getMarkout() {
        return markout;
    }

    public void setMarkout(String markout) {
        this.markout = markout;
    }

    public String getResultdetailid() {
        return resultdetailid;
    }

    public void setResultdetailid(String resultdetailid) {
        this.resultdetailid = resultdetailid;
    }

    public String getAiresultid() {
        return airesultid;
    }

    public void setAiresultid(String airesultid) {
        this.airesultid = airesultid;
    }

    public String getCensoropinion() {
        return censoropinion;
    }

    public void setCensoropinion(String censoropinion) {
        this.censoropinion = censoropinion;
    }

    public int getDetailtype() {
        return detailtype;
    }

    public void setDetailtype(int detailtype) {
        this.detailtype = detailtype;
    }
}
