/*
 * Holds one response made of a text message, a boolean status flag and a single nested DataBean
 * record. The record has many string and int fields plus three lists whose element type is left
 * open. Both classes are plain mutable holders: fields start at Java defaults (null, 0, false) and
 * change only through the setters, which store whatever they receive without checks. The getters
 * return the stored values and references directly. No method depends on another, so they can be
 * called in any order.
 */
package com.dy.vertiness.tonglian3.ui.detail.info;

import java.util.List;

public class CreplyManuscriptInfo3 {

    /**
     * The single record of this response; it is null until setData is called, so callers reading
     * record fields through getData must handle a null payload first.
     */
    private DataBean data;
    private String msg;
    /**
     * A primitive field, so an object whose setStatus was never called reports false, which looks
     * the same as an explicit false.
     */
    private boolean status;

    /**
     * Returns the stored DataBean itself rather than a copy, so setter calls on the result change
     * the record held by this response.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Keeps the passed object as is, null included; later changes the caller makes to that object
     * show through getData.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Declared static, so a DataBean can be built and filled without any outer
     * CreplyManuscriptInfo3 instance. It relies on the implicit no-argument constructor, so every
     * field starts at its default.
     */
    public static class DataBean {

        private String camCreateUserId;
        private String camCreateUserName;
        private String camGuid;
        /**
         * Like every int field in this record, this reads 0 when never set, so this class alone
         * cannot tell 0 apart from a missing value.
         */
        private int creplyCensorState;
        private String creplyColumnId;
        private String creplyColumnName;
        /**
         * Time values in this record are kept as plain strings; nothing in this class parses,
         * compares or checks their format.
         */
        private String creplyCreateTime;
        private String creplyCreateUserId;
        private String creplyCreateUserName;
        /**
         * Stored as text with no format check, so leading zeros, spaces or symbols in the string
         * are kept unchanged.
         */
        private String creplyCreateUserPhone;
        private int creplyDeleted;
        private String creplyFileType;
        private String creplyFinalDeadline;
        private String creplyGuid;
        private String creplyHeader;
        /**
         * Unlike the Guid fields, which are strings, this identifier is an int and starts at 0
         * until set.
         */
        private int creplyId;
        private int creplyIssueStatus;
        /**
         * Each of the photograph, recordvideo and reporter roles has a single string field, an id
         * field and a matching list field further down. Their setters are independent, so setting
         * one never updates the others.
         */
        private String creplyPhotographUser;
        private String creplyPhotographUserId;
        private String creplyPublishTime;
        private String creplyRecordvideoUser;
        private String creplyRecordvideoUserId;
        private String creplyReporterUser;
        private String creplyReporterUserId;
        private int creplyStatus;
        /**
         * The five numbered string fields behave the same way: each is an independent slot with
         * its own getter and setter and starts as null.
         */
        private String creplyStrReserve1;
        private String creplyStrReserve2;
        private String creplyStrReserve3;
        private String creplyStrReserve4;
        private String creplyStrReserve5;
        private String creplyUpdateTime;
        private String creplyUserOrganizationId;
        private String creplyUserOrganizationName;
        private String tenantId;
        /**
         * Declared with a wildcard element type, so callers can read elements only as Object and
         * cannot add anything but null through this type.
         */
        private List<?> photographUserList;
        private List<?> recordvideoUserList;
        private List<?> reporterUserList;

        public String getCamCreateUserId() {
            return camCreateUserId;
        }

        public void setCamCreateUserId(String camCreateUserId) {
            this.camCreateUserId = camCreateUserId;
        }

        public String getCamCreateUserName() {
            return camCreateUserName;
        }

        public void setCamCreateUserName(String camCreateUserName) {
            this.camCreateUserName = camCreateUserName;
        }

        public String getCamGuid() {
            return camGuid;
        }

        public void setCamGuid(String camGuid) {
            this.camGuid = camGuid;
        }

        public int getCreplyCensorState() {
            return creplyCensorState;
        }

        public void setCreplyCensorState(int creplyCensorState) {
            this.creplyCensorState = creplyCensorState;
        }

        public String getCreplyColumnId() {
            return creplyColumnId;
        }

        public void setCreplyColumnId(String creplyColumnId) {
            this.creplyColumnId = creplyColumnId;
        }

        public String getCreplyColumnName() {
            return creplyColumnName;
        }

        public void setCreplyColumnName(String creplyColumnName) {
            this.creplyColumnName = creplyColumnName;
        }

        public String getCreplyCreateTime() {
            return creplyCreateTime;
        }

        public void setCreplyCreateTime(String creplyCreateTime) {
            this.creplyCreateTime = creplyCreateTime;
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

        public int getCreplyDeleted() {
            return creplyDeleted;
        }

        /**
         * Accepts any int; no range or set of allowed values is enforced here.
         */
        public void setCreplyDeleted(int creplyDeleted) {
            this.creplyDeleted = creplyDeleted;
        }

        public String getCreplyFileType() {
            return creplyFileType;
        }

        public void setCreplyFileType(String creplyFileType) {
            this.creplyFileType = creplyFileType;
        }

        public String getCreplyFinalDeadline() {
            return creplyFinalDeadline;
        }

        public void setCreplyFinalDeadline(String creplyFinalDeadline) {
            this.creplyFinalDeadline = creplyFinalDeadline;
        }

        public String getCreplyGuid() {
            return creplyGuid;
        }

        public void setCreplyGuid(String creplyGuid) {
            this.creplyGuid = creplyGuid;
        }

        public String getCreplyHeader() {
            return creplyHeader;
        }

        public void setCreplyHeader(String creplyHeader) {
            this.creplyHeader = creplyHeader;
        }

        public int getCreplyId() {
            return creplyId;
        }

        public void setCreplyId(int creplyId) {
            this.creplyId = creplyId;
        }

        /**
         * Like creplyStatus and creplyCensorState, this is an unchecked int, and the three fields
         * are stored independently of one another.
         */
        public int getCreplyIssueStatus() {
            return creplyIssueStatus;
        }

        public void setCreplyIssueStatus(int creplyIssueStatus) {
            this.creplyIssueStatus = creplyIssueStatus;
        }

        public String getCreplyPhotographUser() {
            return creplyPhotographUser;
        }

        public void setCreplyPhotographUser(String creplyPhotographUser) {
            this.creplyPhotographUser = creplyPhotographUser;
        }

        public String getCreplyPhotographUserId() {
            return creplyPhotographUserId;
        }

        public void setCreplyPhotographUserId(String creplyPhotographUserId) {
            this.creplyPhotographUserId = creplyPhotographUserId;
        }

        public String getCreplyPublishTime() {
            return creplyPublishTime;
        }

        public void setCreplyPublishTime(String creplyPublishTime) {
            this.creplyPublishTime = creplyPublishTime;
        }

        public String getCreplyRecordvideoUser() {
            return creplyRecordvideoUser;
        }

        public void setCreplyRecordvideoUser(String creplyRecordvideoUser) {
            this.creplyRecordvideoUser = creplyRecordvideoUser;
        }

        public String getCreplyRecordvideoUserId() {
            return creplyRecordvideoUserId;
        }

        public void setCreplyRecordvideoUserId(String creplyRecordvideoUserId) {
            this.creplyRecordvideoUserId = creplyRecordvideoUserId;
        }

        public String getCreplyReporterUser() {
            return creplyReporterUser;
        }

        public void setCreplyReporterUser(String creplyReporterUser) {
            this.creplyReporterUser = creplyReporterUser;
        }

        public String getCreplyReporterUserId() {
            return creplyReporterUserId;
        }

        public void setCreplyReporterUserId(String creplyReporterUserId) {
            this.creplyReporterUserId = creplyReporterUserId;
        }

        public int getCreplyStatus() {
            return creplyStatus;
        }

        public void setCreplyStatus(int creplyStatus) {
            this.creplyStatus = creplyStatus;
        }

        public String getCreplyStrReserve1() {
            return creplyStrReserve1;
        }

        public void setCreplyStrReserve1(String creplyStrReserve1) {
            this.creplyStrReserve1 = creplyStrReserve1;
        }

        public String getCreplyStrReserve2() {
            return creplyStrReserve2;
        }

        public void setCreplyStrReserve2(String creplyStrReserve2) {
            this.creplyStrReserve2 = creplyStrReserve2;
        }

        public String getCreplyStrReserve3() {
            return creplyStrReserve3;
        }

        public void setCreplyStrReserve3(String creplyStrReserve3) {
            this.creplyStrReserve3 = creplyStrReserve3;
        }

        public String getCreplyStrReserve4() {
            return creplyStrReserve4;
        }

        public void setCreplyStrReserve4(String creplyStrReserve4) {
            this.creplyStrReserve4 = creplyStrReserve4;
        }

        public String getCreplyStrReserve5() {
            return creplyStrReserve5;
        }

        public void setCreplyStrReserve5(String creplyStrReserve5) {
            this.creplyStrReserve5 = creplyStrReserve5;
        }

        public String getCreplyUpdateTime() {
            return creplyUpdateTime;
        }

        public void setCreplyUpdateTime(String creplyUpdateTime) {
            this.creplyUpdateTime = creplyUpdateTime;
        }

        public String getCreplyUserOrganizationId() {
            return creplyUserOrganizationId;
        }

        public void setCreplyUserOrganizationId(String creplyUserOrganizationId) {
            this.creplyUserOrganizationId = creplyUserOrganizationId;
        }

        public String getCreplyUserOrganizationName() {
            return creplyUserOrganizationName;
        }

        public void setCreplyUserOrganizationName(String creplyUserOrganizationName) {
            this.creplyUserOrganizationName = creplyUserOrganizationName;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        /**
         * Returns the stored list reference, or null when never set, so changes made through
         * another reference to the same list show up here.
         */
        public List<?> getPhotographUserList() {
            return photographUserList;
        }

        /**
         * Stores the passed list without copying; this class treats null and an empty list as two
         * different stored values.
         */
        public void setPhotographUserList(List<?> photographUserList) {
            this.photographUserList = photographUserList;
        }

        public List<?> getRecordvideoUserList() {
            return recordvideoUserList;
        }

        public void setRecordvideoUserList(List<?> recordvideoUserList) {
            this.recordvideoUserList = recordvideoUserList;
        }

        public List<?> getReporterUserList() {
            return reporterUserList;
        }

        public void setReporterUserList(List<?> reporterUserList) {
            this.reporterUserList = reporterUserList;
        }
    }
}
