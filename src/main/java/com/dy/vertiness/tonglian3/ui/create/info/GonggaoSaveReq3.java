/*
 * Gathers the fields of a save request in one mutable bean: a header, two content strings, a
 * deadline, a phone number, column and organization names, ids, and five lists. Four of the lists
 * reuse element types nested in GonggaoDetailInfo3.DataBean, so entries read from that structure
 * can be placed here without conversion. Getters return the stored references as they are.
 */
package com.dy.vertiness.tonglian3.ui.create.info;

import java.util.List;

public class GonggaoSaveReq3 {

    private String cpmGuid;
    private String cpmUserOrganizationName;
    private String cpmColumnName;
    private String cpmColumnId;
    /**
     * A boxed Long, unlike the int cpmId in GonggaoSaveInfo3.DataBean, so it starts as null rather
     * than 0.
     */
    private Long cpmId;
    private String cpmHeader;
    private String cmcContent;
    private String cmcH5Content;
    private String cpmFinalDeadline;
    private String cpmCreateUserPhone;
    /**
     * Wildcard element type: any list can be assigned here, but elements come back only as Object,
     * and nothing except null can be added through this reference.
     */
    private List<?> communicationsOrgScopeList;
    /**
     * The element type comes from GonggaoDetailInfo3.DataBean, and the same holds for the three
     * user lists below.
     */
    private List<GonggaoDetailInfo3.DataBean.CommunicationsScopeListBean> communicationsScopeList;
    private List<GonggaoDetailInfo3.DataBean.ReporterUserListBean> reporterUserList;
    private List<GonggaoDetailInfo3.DataBean.PhotographUserListBean> photographUserList;
    private List<GonggaoDetailInfo3.DataBean.RecordvideoUserListBean> recordvideoUserList;

    public List<?> getCommunicationsOrgScopeList() {
        return communicationsOrgScopeList;
    }

    /**
     * Keeps the caller's list reference without copying it, so later changes to that list are
     * visible through the getter; the other list setters behave the same way.
     */
    public void setCommunicationsOrgScopeList(List<?> communicationsOrgScopeList) {
        this.communicationsOrgScopeList = communicationsOrgScopeList;
    }

    public String getCpmUserOrganizationName() {
        return cpmUserOrganizationName;
    }

    public void setCpmUserOrganizationName(String cpmUserOrganizationName) {
        this.cpmUserOrganizationName = cpmUserOrganizationName;
    }

    public List<GonggaoDetailInfo3.DataBean.CommunicationsScopeListBean> getCommunicationsScopeList() {
        return communicationsScopeList;
    }

    public void setCommunicationsScopeList(List<GonggaoDetailInfo3.DataBean.CommunicationsScopeListBean> communicationsScopeList) {
        this.communicationsScopeList = communicationsScopeList;
    }

    public List<GonggaoDetailInfo3.DataBean.ReporterUserListBean> getReporterUserList() {
        return reporterUserList;
    }

    public void setReporterUserList(List<GonggaoDetailInfo3.DataBean.ReporterUserListBean> reporterUserList) {
        this.reporterUserList = reporterUserList;
    }

    public List<GonggaoDetailInfo3.DataBean.PhotographUserListBean> getPhotographUserList() {
        return photographUserList;
    }

    public void setPhotographUserList(List<GonggaoDetailInfo3.DataBean.PhotographUserListBean> photographUserList) {
        this.photographUserList = photographUserList;
    }

    public List<GonggaoDetailInfo3.DataBean.RecordvideoUserListBean> getRecordvideoUserList() {
        return recordvideoUserList;
    }

    public void setRecordvideoUserList(List<GonggaoDetailInfo3.DataBean.RecordvideoUserListBean> recordvideoUserList) {
        this.recordvideoUserList = recordvideoUserList;
    }

    public String getCpmGuid() {
        return cpmGuid;
    }

    public void setCpmGuid(String cpmGuid) {
        this.cpmGuid = cpmGuid;
    }

    /**
     * Auto-unboxes the Long field. If setCpmId has never been called, the field is null and this
     * throws a NullPointerException, so set the id before reading it.
     */
    public long getCpmId() {
        return cpmId;
    }

    /**
     * Takes a primitive and boxes it, so once this has run the field can no longer become null
     * through this class.
     */
    public void setCpmId(long cpmId) {
        this.cpmId = cpmId;
    }

    public String getCpmHeader() {
        return cpmHeader;
    }

    public void setCpmHeader(String cpmHeader) {
        this.cpmHeader = cpmHeader;
    }

    public String getCmcContent() {
        return cmcContent;
    }

    public void setCmcContent(String cmcContent) {
        this.cmcContent = cmcContent;
    }

    /**
     * Stored separately from cmcContent; neither setter derives one value from the other.
     */
    public String getCmcH5Content() {
        return cmcH5Content;
    }

    public void setCmcH5Content(String cmcH5Content) {
        this.cmcH5Content = cmcH5Content;
    }

    public String getCpmFinalDeadline() {
        return cpmFinalDeadline;
    }

    public void setCpmFinalDeadline(String cpmFinalDeadline) {
        this.cpmFinalDeadline = cpmFinalDeadline;
    }

    public String getCpmCreateUserPhone() {
        return cpmCreateUserPhone;
    }

    public void setCpmCreateUserPhone(String cpmCreateUserPhone) {
        this.cpmCreateUserPhone = cpmCreateUserPhone;
    }

    public String getCpmColumnName() {
        return cpmColumnName;
    }

    public void setCpmColumnName(String cpmColumnName) {
        this.cpmColumnName = cpmColumnName;
    }

    public String getCpmColumnId() {
        return cpmColumnId;
    }

    public void setCpmColumnId(String cpmColumnId) {
        this.cpmColumnId = cpmColumnId;
    }
}
