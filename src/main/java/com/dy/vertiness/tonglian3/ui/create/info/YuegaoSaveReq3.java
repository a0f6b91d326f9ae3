/*
 * A mutable holder whose column, header, deadline, guid, id, phone and organization name fields
 * share their names with YuegaoSaveInfo3.DataBean. It also carries file type, cmcContent,
 * cmcH5Content and two lists whose element types are nested in
 * DetailAppointmanuscriptInfo3.DataBean. Each getter returns its field and each setter assigns it
 * without validation or copying, and anything left unset stays null.
 */
package com.dy.vertiness.tonglian3.ui.create.info;

import java.util.List;

public class YuegaoSaveReq3 {

    private String camColumnId;
    private String camColumnName;
    private String camCreateUserPhone;
    private String camHeader;
    private String camFinalDeadline;
    private List<DetailAppointmanuscriptInfo3.DataBean.CamRelationUserListBean> camRelationUserList;
    private String camFileType;
    private String camGuid;
    /**
     * A boxed Long, so it starts as null; getCamId unboxes it and throws NullPointerException if
     * called before setCamId has stored a value.
     */
    private Long camId;
    private String cmcContent;
    private String cmcH5Content;
    private String camUserOrganizationName;

    /**
     * Kept by reference like camRelationUserList, so the list object passed to the setter is the
     * one held here.
     */
    private List<DetailAppointmanuscriptInfo3.DataBean.CommunicationsScopeListBean> communicationsScopeList;

    public String getCamFileType() {
        return camFileType;
    }

    public void setCamFileType(String camFileType) {
        this.camFileType = camFileType;
    }

    public String getCamGuid() {
        return camGuid;
    }

    public void setCamGuid(String camGuid) {
        this.camGuid = camGuid;
    }

    /**
     * Unboxes camId to a primitive long, e.g. a stored 7L comes back as 7; while camId is still
     * null this throws rather than returning 0.
     */
    public long getCamId() {
        return camId;
    }

    /**
     * The primitive argument is autoboxed, so the field cannot be put back to null through this
     * method.
     */
    public void setCamId(long camId) {
        this.camId = camId;
    }

    public String getCamHeader() {
        return camHeader;
    }

    public void setCamHeader(String camHeader) {
        this.camHeader = camHeader;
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

    public String getCamFinalDeadline() {
        return camFinalDeadline;
    }

    public void setCamFinalDeadline(String camFinalDeadline) {
        this.camFinalDeadline = camFinalDeadline;
    }

    public String getCamColumnName() {
        return camColumnName;
    }

    public void setCamColumnName(String camColumnName) {
        this.camColumnName = camColumnName;
    }

    public String getCamCreateUserPhone() {
        return camCreateUserPhone;
    }

    public void setCamCreateUserPhone(String camCreateUserPhone) {
        this.camCreateUserPhone = camCreateUserPhone;
    }

    public String getCamColumnId() {
        return camColumnId;
    }

    public void setCamColumnId(String camColumnId) {
        this.camColumnId = camColumnId;
    }

    public List<DetailAppointmanuscriptInfo3.DataBean.CommunicationsScopeListBean> getCommunicationsScopeList() {
        return communicationsScopeList;
    }

    public void setCommunicationsScopeList(List<DetailAppointmanuscriptInfo3.DataBean.CommunicationsScopeListBean> communicationsScopeList) {
        this.communicationsScopeList = communicationsScopeList;
    }

    public String getCamUserOrganizationName() {
        return camUserOrganizationName;
    }

    public void setCamUserOrganizationName(String camUserOrganizationName) {
        this.camUserOrganizationName = camUserOrganizationName;
    }

    public List<DetailAppointmanuscriptInfo3.DataBean.CamRelationUserListBean> getCamRelationUserList() {
        return camRelationUserList;
    }

    /**
     * Stores the caller's list itself, so later adds or removes on that list also show up in this
     * object.
     */
    public void setCamRelationUserList(List<DetailAppointmanuscriptInfo3.DataBean.CamRelationUserListBean> camRelationUserList) {
        this.camRelationUserList = camRelationUserList;
    }

}
