/*
 * Request bean for a reply, with identifying and creator string fields, two content strings and
 * three user lists typed from ReplyDetailInfo3.DataBean. Nothing here validates or copies values:
 * each setter stores exactly the reference it is given, lists included.
 */
package com.dy.vertiness.tonglian3.main.info;

import java.util.List;

/**
 * 新增回复
 */

public class CreplyManuscriptReq3 {

    private String camGuid;
    /**
     * cmcContent and cmcH5Content are independent strings; setting one neither derives nor updates
     * the other.
     */
    private String cmcContent;
    private String cmcH5Content;
    private String creplyCreateUserId;
    private String creplyCreateUserName;
    private String creplyCreateUserPhone;
    private String creplyHeader;
    private String creplyGuid;
    /**
     * Held as a boxed Long so an unset id is null; the getter turns that into 0, and the setter
     * accepts only a primitive.
     */
    private Long creplyId;
    private String tenantId;
    private String creplyUserOrganizationName;

    /**
     * The three lists reuse the bean types of ReplyDetailInfo3.DataBean, so entries from a detail
     * response fit here without conversion; a list never set stays null.
     */
    private List<ReplyDetailInfo3.DataBean.ReporterUserListBean> reporterUserList;
    private List<ReplyDetailInfo3.DataBean.PhotographUserListBean> photographUserList;
    private List<ReplyDetailInfo3.DataBean.RecordvideoUserListBean> recordvideoUserList;

    public String getCamGuid() {
        return camGuid;
    }

    public void setCamGuid(String camGuid) {
        this.camGuid = camGuid;
    }

    public String getCmcContent() {
        return cmcContent;
    }

    public void setCmcContent(String cmcContent) {
        this.cmcContent = cmcContent;
    }

    public String getCmcH5Content() {
        return cmcH5Content;
    }

    public void setCmcH5Content(String cmcH5Content) {
        this.cmcH5Content = cmcH5Content;
    }

    public String getCreplyCreateUserId() {
        return creplyCreateUserId;
    }

    public void setCreplyCreateUserId(String creplyCreateUserId) {
        this.creplyCreateUserId = creplyCreateUserId;
    }

    public String getCreplyCreateUserName() {
        return creplyCreateUserName;
    }

    public void setCreplyCreateUserName(String creplyCreateUserName) {
        this.creplyCreateUserName = creplyCreateUserName;
    }

    public String getCreplyCreateUserPhone() {
        return creplyCreateUserPhone;
    }

    public void setCreplyCreateUserPhone(String creplyCreateUserPhone) {
        this.creplyCreateUserPhone = creplyCreateUserPhone;
    }

    public String getCreplyHeader() {
        return creplyHeader;
    }

    public void setCreplyHeader(String creplyHeader) {
        this.creplyHeader = creplyHeader;
    }

    public String getCreplyGuid() {
        return creplyGuid;
    }

    public void setCreplyGuid(String creplyGuid) {
        this.creplyGuid = creplyGuid;
    }

    /**
     * Returns 0 when no id was set, so a caller cannot tell an unset id from an explicit 0.
     */
    public long getCreplyId() {
        return creplyId == null ? 0L : creplyId;
    }

    /**
     * The primitive argument is autoboxed, so once set through here the field can no longer be
     * null.
     */
    public void setCreplyId(long creplyId) {
        this.creplyId = creplyId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getCreplyUserOrganizationName() {
        return creplyUserOrganizationName;
    }

    public void setCreplyUserOrganizationName(String creplyUserOrganizationName) {
        this.creplyUserOrganizationName = creplyUserOrganizationName;
    }

    public List<ReplyDetailInfo3.DataBean.ReporterUserListBean> getReporterUserList() {
        return reporterUserList;
    }

    public void setReporterUserList(List<ReplyDetailInfo3.DataBean.ReporterUserListBean> reporterUserList) {
        this.reporterUserList = reporterUserList;
    }

    public List<ReplyDetailInfo3.DataBean.PhotographUserListBean> getPhotographUserList() {
        return photographUserList;
    }

    public void setPhotographUserList(List<ReplyDetailInfo3.DataBean.PhotographUserListBean> photographUserList) {
        this.photographUserList = photographUserList;
    }

    public List<ReplyDetailInfo3.DataBean.RecordvideoUserListBean> getRecordvideoUserList() {
        return recordvideoUserList;
    }

    public void setRecordvideoUserList(List<ReplyDetailInfo3.DataBean.RecordvideoUserListBean> recordvideoUserList) {
        this.recordvideoUserList = recordvideoUserList;
    }
}
