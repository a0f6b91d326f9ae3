/*
 * Holds one response as plain mutable objects. An outer wrapper carries a message, a boolean
 * status and one DataBean, and the DataBean carries scalar fields plus three lists of small entry
 * objects, all reached only through getter/setter pairs. No method validates, converts or copies
 * anything: each setter stores the given value or reference as it is, and each getter returns it
 * unchanged. No constructor is declared, so a fresh object has every reference null, every int 0
 * and status false. Callers must therefore null-check data and each list before walking into them.
 */
package com.dy.vertiness.tonglian3.main.info;

import java.util.List;

/**
 * msg and status sit beside data rather than inside it, so a caller can read them even when data
 * was never set. For status, false is both the default and a possible set value, so reading false
 * cannot show whether the field was ever filled.
 */
public class ReplyDetailInfo3 {

    /**
     * A single object, not a list, and null until setData runs.
     */
    private DataBean data;
    private String msg;
    private boolean status;

    /**
     * Returns the stored reference itself, so changes made through the returned DataBean show up
     * in this wrapper as well.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Accepts null and simply replaces any earlier DataBean; the old one is not changed or
     * cleared.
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
     * Mixes int and String fields. cmcId, creplyCensorState, creplyDeleted, creplyId,
     * creplyIssueStatus and creplyStatus are int, and every other scalar is a String. That
     * includes each time and deadline field, which is kept as raw text with no parsing or format
     * check.
     */
    public static class DataBean {

        private String camCreateUserId;
        private String camCreateUserName;
        private String camGuid;
        private String cmGuid;
        private String cmcContent;
        private String cmcH5Content;
        /**
         * As a primitive, an unset value reads as 0, and callers cannot tell that apart from a
         * real 0.
         */
        private int cmcId;
        /**
         * No range is enforced here, so any int, including a negative one, is stored as given.
         */
        private int creplyCensorState;
        private String creplyColumnId;
        private String creplyColumnName;
        /**
         * Held as text, so String.compareTo on two of these orders them character by character,
         * not as points in time. A caller that needs time order must parse them first.
         */
        private String creplyCreateTime;
        private String creplyCreateUserId;
        private String creplyCreateUserName;
        private String creplyCreateUserPhone;
        /**
         * An int rather than a boolean, so the class itself attaches no meaning to any particular
         * value; whatever the caller passes is kept.
         */
        private int creplyDeleted;
        private String creplyFileType;
        private String creplyFinalDeadline;
        private String creplyGuid;
        private String creplyHeader;
        /**
         * Like cmcId, this is a primitive, so a missing value and a stored 0 look the same.
         */
        private int creplyId;
        private int creplyIssueStatus;
        /**
         * This single name field and its id sit beside photographUserList. The class keeps them
         * fully independent and never derives one from the other, so the two can disagree.
         */
        private String creplyPhotographUser;
        private String creplyPhotographUserId;
        private String creplyPublishTime;
        /**
         * Stands apart from recordvideoUserList in the same way; updating the list does not touch
         * this field.
         */
        private String creplyRecordvideoUser;
        private String creplyRecordvideoUserId;
        /**
         * Stands apart from reporterUserList in the same way; updating the list does not touch
         * this field.
         */
        private String creplyReporterUser;
        private String creplyReporterUserId;
        private int creplyStatus;
        /**
         * The five creplyStrReserve fields and the five desStrReserve fields below are untyped
         * String slots. No code in this class reads, combines or interprets any of them.
         */
        private String creplyStrReserve1;
        private String creplyStrReserve2;
        private String creplyStrReserve3;
        private String creplyStrReserve4;
        private String creplyStrReserve5;
        private String creplyUpdateTime;
        private String creplyUserOrganizationId;
        private String creplyUserOrganizationName;
        private String desStrReserve1;
        private String desStrReserve2;
        private String desStrReserve3;
        private String desStrReserve4;
        private String desStrReserve5;
        private String tenantId;
        /**
         * Each of the three lists may be null as well as empty. A null list stays null and is
         * never replaced with an empty one.
         */
        private List<PhotographUserListBean> photographUserList;
        private List<RecordvideoUserListBean> recordvideoUserList;
        private List<ReporterUserListBean> reporterUserList;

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

        public String getCmGuid() {
            return cmGuid;
        }

        public void setCmGuid(String cmGuid) {
            this.cmGuid = cmGuid;
        }

        public String getCmcContent() {
            return cmcContent;
        }

        /**
         * Stored separately from cmcH5Content, so setting one never updates the other.
         */
        public void setCmcContent(String cmcContent) {
            this.cmcContent = cmcContent;
        }

        public String getCmcH5Content() {
            return cmcH5Content;
        }

        public void setCmcH5Content(String cmcH5Content) {
            this.cmcH5Content = cmcH5Content;
        }

        public int getCmcId() {
            return cmcId;
        }

        public void setCmcId(int cmcId) {
            this.cmcId = cmcId;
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

        public String getDesStrReserve1() {
            return desStrReserve1;
        }

        public void setDesStrReserve1(String desStrReserve1) {
            this.desStrReserve1 = desStrReserve1;
        }

        public String getDesStrReserve2() {
            return desStrReserve2;
        }

        public void setDesStrReserve2(String desStrReserve2) {
            this.desStrReserve2 = desStrReserve2;
        }

        public String getDesStrReserve3() {
            return desStrReserve3;
        }

        public void setDesStrReserve3(String desStrReserve3) {
            this.desStrReserve3 = desStrReserve3;
        }

        public String getDesStrReserve4() {
            return desStrReserve4;
        }

        public void setDesStrReserve4(String desStrReserve4) {
            this.desStrReserve4 = desStrReserve4;
        }

        public String getDesStrReserve5() {
            return desStrReserve5;
        }

        public void setDesStrReserve5(String desStrReserve5) {
            this.desStrReserve5 = desStrReserve5;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        /**
         * Hands out the live list, so adding or removing entries through it changes this DataBean
         * directly.
         */
        public List<PhotographUserListBean> getPhotographUserList() {
            return photographUserList;
        }

        /**
         * Keeps the caller's list without copying it, so later changes the caller makes to that
         * list stay visible here.
         */
        public void setPhotographUserList(List<PhotographUserListBean> photographUserList) {
            this.photographUserList = photographUserList;
        }

        public List<RecordvideoUserListBean> getRecordvideoUserList() {
            return recordvideoUserList;
        }

        public void setRecordvideoUserList(List<RecordvideoUserListBean> recordvideoUserList) {
            this.recordvideoUserList = recordvideoUserList;
        }

        public List<ReporterUserListBean> getReporterUserList() {
            return reporterUserList;
        }

        public void setReporterUserList(List<ReporterUserListBean> reporterUserList) {
            this.reporterUserList = reporterUserList;
        }

        /**
         * Has the same five String fields as RecordvideoUserListBean and ReporterUserListBean, yet
         * the three are separate classes with no shared parent. An entry of one type cannot be put
         * into another type's list, and code that handles all three must be written once per type.
         */
        public static class PhotographUserListBean {

            /**
             * Shares its name with DataBean's camGuid, but nothing here links or checks the two
             * values against each other.
             */
            private String camGuid;
            private String csColumnId;
            private String csColumnName;
            private String csPushUserId;
            private String csPushUserName;

            public String getCamGuid() {
                return camGuid;
            }

            public void setCamGuid(String camGuid) {
                this.camGuid = camGuid;
            }

            public String getCsColumnId() {
                return csColumnId;
            }

            public void setCsColumnId(String csColumnId) {
                this.csColumnId = csColumnId;
            }

            public String getCsColumnName() {
                return csColumnName;
            }

            public void setCsColumnName(String csColumnName) {
                this.csColumnName = csColumnName;
            }

            public String getCsPushUserId() {
                return csPushUserId;
            }

            public void setCsPushUserId(String csPushUserId) {
                this.csPushUserId = csPushUserId;
            }

            public String getCsPushUserName() {
                return csPushUserName;
            }

            public void setCsPushUserName(String csPushUserName) {
                this.csPushUserName = csPushUserName;
            }
        }

        /**
         * A field-for-field twin of PhotographUserListBean. A change to either class's fields is
         * not carried over to the other.
         */
        public static class RecordvideoUserListBean {

            private String camGuid;
            private String csColumnId;
            private String csColumnName;
            private String csPushUserId;
            private String csPushUserName;

            public String getCamGuid() {
                return camGuid;
            }

            public void setCamGuid(String camGuid) {
                this.camGuid = camGuid;
            }

            public String getCsColumnId() {
                return csColumnId;
            }

            public void setCsColumnId(String csColumnId) {
                this.csColumnId = csColumnId;
            }

            public String getCsColumnName() {
                return csColumnName;
            }

            public void setCsColumnName(String csColumnName) {
                this.csColumnName = csColumnName;
            }

            public String getCsPushUserId() {
                return csPushUserId;
            }

            public void setCsPushUserId(String csPushUserId) {
                this.csPushUserId = csPushUserId;
            }

            public String getCsPushUserName() {
                return csPushUserName;
            }

            public void setCsPushUserName(String csPushUserName) {
                this.csPushUserName = csPushUserName;
            }
        }

        /**
         * The third identical shape. Code that copies between the three entry types has to move
         * all five fields one by one.
         */
        public static class ReporterUserListBean {

            private String camGuid;
            private String csColumnId;
            private String csColumnName;
            private String csPushUserId;
            private String csPushUserName;

            public String getCamGuid() {
                return camGuid;
            }

            public void setCamGuid(String camGuid) {
                this.camGuid = camGuid;
            }

            public String getCsColumnId() {
                return csColumnId;
            }

            public void setCsColumnId(String csColumnId) {
                this.csColumnId = csColumnId;
            }

            public String getCsColumnName() {
                return csColumnName;
            }

            public void setCsColumnName(String csColumnName) {
                this.csColumnName = csColumnName;
            }

            public String getCsPushUserId() {
                return csPushUserId;
            }

            public void setCsPushUserId(String csPushUserId) {
                this.csPushUserId = csPushUserId;
            }

            public String getCsPushUserName() {
                return csPushUserName;
            }

            public void setCsPushUserName(String csPushUserName) {
                this.csPushUserName = csPushUserName;
            }
        }
    }
}
