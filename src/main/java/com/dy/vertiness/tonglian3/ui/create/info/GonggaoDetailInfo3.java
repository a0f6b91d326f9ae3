/*
 * Holds a response-shaped tree of plain values. An outer object carries a flag, a message string
 * and one DataBean, and the DataBean carries flat scalar fields plus four lists of nested bean
 * objects. No method computes anything: every getter returns its field as stored, and every setter
 * replaces it. The nested beans are static, so each can be built on its own without an enclosing
 * instance. No state is shared between instances and no call order is enforced, but each getter
 * returns the field's default until its setter has run.
 */
package com.dy.vertiness.tonglian3.ui.create.info;

import java.util.List;

/**
 * Top-level wrapper pairing one payload with a message and a boolean flag. Equality and hashing
 * come from Object, so two instances with the same contents are not equal and hash differently.
 */
public class GonggaoDetailInfo3 {

    /**
     * Null until setData is called, and nothing here creates a DataBean. Callers reading nested
     * values must check this first or get a NullPointerException.
     */
    private DataBean data;
    /**
     * Free-form text with no checks; null and empty strings are both kept exactly as given.
     */
    private String msg;
    /**
     * Primitive, so it reads false both when explicitly set false and when never set; the two
     * cases cannot be told apart.
     */
    private boolean status;

    public DataBean getData() {
        return data;
    }

    /**
     * Stores the given object by reference, so later changes made through the caller's reference
     * show up here; passing null clears the payload.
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

    /**
     * This boolean getter uses the is-prefix form, not get, so code that looks up a method named
     * getStatus will not find one.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Flat payload record. Because it is static nested, it can be created as new
     * GonggaoDetailInfo3.DataBean() with no outer object, and it holds no reference to one.
     */
    public static class DataBean {

        /**
         * String fields start as null, and int and long fields start as 0. A zero read from any
         * numeric getter may therefore mean a real zero or a value that was never set.
         */
        private String cmGuid;
        /**
         * cmcContent and cmcH5Content are two independent strings; setting one never updates the
         * other.
         */
        private String cmcContent;
        private String cmcH5Content;
        /**
         * cmcId, csId and the other int fields cap at 2,147,483,647. Only cpmId is a long, holding
         * up to 9,223,372,036,854,775,807.
         */
        private int cmcId;
        /**
         * cpmCensorState, cpmDeleted, cpmIssueStatus and cpmStatus are bare ints with no range
         * enforced. Any int, including a negative one, is stored as passed.
         */
        private int cpmCensorState;
        private String cpmColumnId;
        private String cpmColumnName;
        /**
         * Times and deadlines are stored as String, not parsed. Comparing them with compareTo
         * orders them character by character, which matches time order only if every value shares
         * one fixed-width format.
         */
        private String cpmCreateTime;
        private String cpmCreateUserId;
        private String cpmCreateUserName;
        private String cpmCreateUserPhone;
        private int cpmDeleted;
        private String cpmFileType;
        private String cpmFinalDeadline;
        private String cpmGuid;
        private String cpmHeader;
        /**
         * The only long field in the class. Narrowing it to int elsewhere keeps only the low 32
         * bits, so 4,294,967,297 becomes 1.
         */
        private long cpmId;
        private int cpmIssueStatus;
        private String cpmOriginalId;
        private String cpmPersons;
        /**
         * The single user and user-id strings for the photograph, record-video and reporter roles
         * sit beside the three per-role lists below. No setter on either side touches the other,
         * so they can disagree.
         */
        private String cpmPhotographUser;
        private String cpmPhotographUserId;
        private String cpmPublishTime;
        private String cpmRecordvideoUser;
        private String cpmRecordvideoUserId;
        private String cpmReporterUser;
        private String cpmReporterUserId;
        private int cpmStatus;
        /**
         * Five numbered reserve strings exist for each of the cpm, cs and des prefixes. Each is
         * independent and is only stored and returned.
         */
        private String cpmStrReserve1;
        private String cpmStrReserve2;
        private String cpmStrReserve3;
        private String cpmStrReserve4;
        private String cpmStrReserve5;
        private String cpmUpdateTime;
        private String cpmUserOrganizationId;
        private String cpmUserOrganizationName;
        /**
         * These cs-prefixed fields repeat, one for one, fields of CommunicationsScopeListBean.
         * This object holds one such set directly and more in communicationsScopeList, and nothing
         * keeps the direct set equal to any list element.
         */
        private String csColumnId;
        private String csColumnName;
        private String csCreateTime;
        private int csId;
        private int csIssueStatus;
        private String csPushUserId;
        private String csPushUserName;
        private String csPushUserOrganizationId;
        private String csPushUserOrganizationName;
        /**
         * csSecret and csSecretLevel are separate ints; neither setter checks or adjusts the
         * other.
         */
        private int csSecret;
        private int csSecretLevel;
        private String csStrReserve1;
        private String csStrReserve2;
        private String csStrReserve3;
        private String csStrReserve4;
        private String csStrReserve5;
        private String csUpdateTime;
        private String desStrReserve1;
        private String desStrReserve2;
        private String desStrReserve3;
        private String desStrReserve4;
        private String desStrReserve5;
        /**
         * tenantId also appears in each CommunicationsScopeListBean, and the two are set
         * independently, so values can differ between parent and entry.
         */
        private String tenantId;
        /**
         * Wildcard element type: reading yields Object, and only null can be added through this
         * reference. Code that needs typed elements must cast each one.
         */
        private List<?> communicationsOrgScopeList;
        /**
         * Each of the four list fields is null until its setter runs. An unset list and an empty
         * list are distinct states, and callers iterating them must handle both.
         */
        private List<CommunicationsScopeListBean> communicationsScopeList;
        /**
         * The photograph, record-video and reporter lists hold three separate types with the same
         * four fields. An entry of one type cannot go into another list without copying its fields
         * into a new object.
         */
        private List<PhotographUserListBean> photographUserList;
        private List<RecordvideoUserListBean> recordvideoUserList;
        private List<ReporterUserListBean> reporterUserList;

        public String getCmGuid() {
            return cmGuid;
        }

        public void setCmGuid(String cmGuid) {
            this.cmGuid = cmGuid;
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

        public int getCmcId() {
            return cmcId;
        }

        public void setCmcId(int cmcId) {
            this.cmcId = cmcId;
        }

        public int getCpmCensorState() {
            return cpmCensorState;
        }

        public void setCpmCensorState(int cpmCensorState) {
            this.cpmCensorState = cpmCensorState;
        }

        public String getCpmColumnId() {
            return cpmColumnId;
        }

        public void setCpmColumnId(String cpmColumnId) {
            this.cpmColumnId = cpmColumnId;
        }

        public String getCpmColumnName() {
            return cpmColumnName;
        }

        public void setCpmColumnName(String cpmColumnName) {
            this.cpmColumnName = cpmColumnName;
        }

        public String getCpmCreateTime() {
            return cpmCreateTime;
        }

        public void setCpmCreateTime(String cpmCreateTime) {
            this.cpmCreateTime = cpmCreateTime;
        }

        public String getCpmCreateUserId() {
            return cpmCreateUserId;
        }

        public void setCpmCreateUserId(String cpmCreateUserId) {
            this.cpmCreateUserId = cpmCreateUserId;
        }

        public String getCpmCreateUserName() {
            return cpmCreateUserName;
        }

        public void setCpmCreateUserName(String cpmCreateUserName) {
            this.cpmCreateUserName = cpmCreateUserName;
        }

        public String getCpmCreateUserPhone() {
            return cpmCreateUserPhone;
        }

        public void setCpmCreateUserPhone(String cpmCreateUserPhone) {
            this.cpmCreateUserPhone = cpmCreateUserPhone;
        }

        public int getCpmDeleted() {
            return cpmDeleted;
        }

        public void setCpmDeleted(int cpmDeleted) {
            this.cpmDeleted = cpmDeleted;
        }

        public String getCpmFileType() {
            return cpmFileType;
        }

        public void setCpmFileType(String cpmFileType) {
            this.cpmFileType = cpmFileType;
        }

        public String getCpmFinalDeadline() {
            return cpmFinalDeadline;
        }

        public void setCpmFinalDeadline(String cpmFinalDeadline) {
            this.cpmFinalDeadline = cpmFinalDeadline;
        }

        public String getCpmGuid() {
            return cpmGuid;
        }

        public void setCpmGuid(String cpmGuid) {
            this.cpmGuid = cpmGuid;
        }

        public String getCpmHeader() {
            return cpmHeader;
        }

        public void setCpmHeader(String cpmHeader) {
            this.cpmHeader = cpmHeader;
        }

        public long getCpmId() {
            return cpmId;
        }

        /**
         * Accepts any long, including 0 and negatives, with no check.
         */
        public void setCpmId(long cpmId) {
            this.cpmId = cpmId;
        }

        public int getCpmIssueStatus() {
            return cpmIssueStatus;
        }

        public void setCpmIssueStatus(int cpmIssueStatus) {
            this.cpmIssueStatus = cpmIssueStatus;
        }

        public String getCpmOriginalId() {
            return cpmOriginalId;
        }

        public void setCpmOriginalId(String cpmOriginalId) {
            this.cpmOriginalId = cpmOriginalId;
        }

        public String getCpmPersons() {
            return cpmPersons;
        }

        public void setCpmPersons(String cpmPersons) {
            this.cpmPersons = cpmPersons;
        }

        public String getCpmPhotographUser() {
            return cpmPhotographUser;
        }

        public void setCpmPhotographUser(String cpmPhotographUser) {
            this.cpmPhotographUser = cpmPhotographUser;
        }

        public String getCpmPhotographUserId() {
            return cpmPhotographUserId;
        }

        public void setCpmPhotographUserId(String cpmPhotographUserId) {
            this.cpmPhotographUserId = cpmPhotographUserId;
        }

        public String getCpmPublishTime() {
            return cpmPublishTime;
        }

        public void setCpmPublishTime(String cpmPublishTime) {
            this.cpmPublishTime = cpmPublishTime;
        }

        public String getCpmRecordvideoUser() {
            return cpmRecordvideoUser;
        }

        public void setCpmRecordvideoUser(String cpmRecordvideoUser) {
            this.cpmRecordvideoUser = cpmRecordvideoUser;
        }

        public String getCpmRecordvideoUserId() {
            return cpmRecordvideoUserId;
        }

        public void setCpmRecordvideoUserId(String cpmRecordvideoUserId) {
            this.cpmRecordvideoUserId = cpmRecordvideoUserId;
        }

        public String getCpmReporterUser() {
            return cpmReporterUser;
        }

        public void setCpmReporterUser(String cpmReporterUser) {
            this.cpmReporterUser = cpmReporterUser;
        }

        public String getCpmReporterUserId() {
            return cpmReporterUserId;
        }

        public void setCpmReporterUserId(String cpmReporterUserId) {
            this.cpmReporterUserId = cpmReporterUserId;
        }

        public int getCpmStatus() {
            return cpmStatus;
        }

        public void setCpmStatus(int cpmStatus) {
            this.cpmStatus = cpmStatus;
        }

        public String getCpmStrReserve1() {
            return cpmStrReserve1;
        }

        public void setCpmStrReserve1(String cpmStrReserve1) {
            this.cpmStrReserve1 = cpmStrReserve1;
        }

        public String getCpmStrReserve2() {
            return cpmStrReserve2;
        }

        public void setCpmStrReserve2(String cpmStrReserve2) {
            this.cpmStrReserve2 = cpmStrReserve2;
        }

        public String getCpmStrReserve3() {
            return cpmStrReserve3;
        }

        public void setCpmStrReserve3(String cpmStrReserve3) {
            this.cpmStrReserve3 = cpmStrReserve3;
        }

        public String getCpmStrReserve4() {
            return cpmStrReserve4;
        }

        public void setCpmStrReserve4(String cpmStrReserve4) {
            this.cpmStrReserve4 = cpmStrReserve4;
        }

        public String getCpmStrReserve5() {
            return cpmStrReserve5;
        }

        public void setCpmStrReserve5(String cpmStrReserve5) {
            this.cpmStrReserve5 = cpmStrReserve5;
        }

        public String getCpmUpdateTime() {
            return cpmUpdateTime;
        }

        public void setCpmUpdateTime(String cpmUpdateTime) {
            this.cpmUpdateTime = cpmUpdateTime;
        }

        public String getCpmUserOrganizationId() {
            return cpmUserOrganizationId;
        }

        public void setCpmUserOrganizationId(String cpmUserOrganizationId) {
            this.cpmUserOrganizationId = cpmUserOrganizationId;
        }

        public String getCpmUserOrganizationName() {
            return cpmUserOrganizationName;
        }

        public void setCpmUserOrganizationName(String cpmUserOrganizationName) {
            this.cpmUserOrganizationName = cpmUserOrganizationName;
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

        public String getCsCreateTime() {
            return csCreateTime;
        }

        public void setCsCreateTime(String csCreateTime) {
            this.csCreateTime = csCreateTime;
        }

        public int getCsId() {
            return csId;
        }

        public void setCsId(int csId) {
            this.csId = csId;
        }

        public int getCsIssueStatus() {
            return csIssueStatus;
        }

        public void setCsIssueStatus(int csIssueStatus) {
            this.csIssueStatus = csIssueStatus;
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

        public String getCsPushUserOrganizationId() {
            return csPushUserOrganizationId;
        }

        public void setCsPushUserOrganizationId(String csPushUserOrganizationId) {
            this.csPushUserOrganizationId = csPushUserOrganizationId;
        }

        public String getCsPushUserOrganizationName() {
            return csPushUserOrganizationName;
        }

        public void setCsPushUserOrganizationName(String csPushUserOrganizationName) {
            this.csPushUserOrganizationName = csPushUserOrganizationName;
        }

        public int getCsSecret() {
            return csSecret;
        }

        public void setCsSecret(int csSecret) {
            this.csSecret = csSecret;
        }

        public int getCsSecretLevel() {
            return csSecretLevel;
        }

        public void setCsSecretLevel(int csSecretLevel) {
            this.csSecretLevel = csSecretLevel;
        }

        public String getCsStrReserve1() {
            return csStrReserve1;
        }

        public void setCsStrReserve1(String csStrReserve1) {
            this.csStrReserve1 = csStrReserve1;
        }

        public String getCsStrReserve2() {
            return csStrReserve2;
        }

        public void setCsStrReserve2(String csStrReserve2) {
            this.csStrReserve2 = csStrReserve2;
        }

        public String getCsStrReserve3() {
            return csStrReserve3;
        }

        public void setCsStrReserve3(String csStrReserve3) {
            this.csStrReserve3 = csStrReserve3;
        }

        public String getCsStrReserve4() {
            return csStrReserve4;
        }

        public void setCsStrReserve4(String csStrReserve4) {
            this.csStrReserve4 = csStrReserve4;
        }

        public String getCsStrReserve5() {
            return csStrReserve5;
        }

        public void setCsStrReserve5(String csStrReserve5) {
            this.csStrReserve5 = csStrReserve5;
        }

        public String getCsUpdateTime() {
            return csUpdateTime;
        }

        public void setCsUpdateTime(String csUpdateTime) {
            this.csUpdateTime = csUpdateTime;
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
         * Returns the stored list itself, not a copy, so clearing it or removing from it changes
         * this bean's contents.
         */
        public List<?> getCommunicationsOrgScopeList() {
            return communicationsOrgScopeList;
        }

        public void setCommunicationsOrgScopeList(List<?> communicationsOrgScopeList) {
            this.communicationsOrgScopeList = communicationsOrgScopeList;
        }

        /**
         * Same aliasing as the other list getters: changes made to the returned list appear in
         * every later call.
         */
        public List<CommunicationsScopeListBean> getCommunicationsScopeList() {
            return communicationsScopeList;
        }

        /**
         * Keeps the caller's list object, so later changes the caller makes to it are visible
         * through this bean; passing null returns the field to its unset state.
         */
        public void setCommunicationsScopeList(List<CommunicationsScopeListBean> communicationsScopeList) {
            this.communicationsScopeList = communicationsScopeList;
        }

        /**
         * Returns null, not an empty list, when setPhotographUserList was never called.
         */
        public List<PhotographUserListBean> getPhotographUserList() {
            return photographUserList;
        }

        public void setPhotographUserList(List<PhotographUserListBean> photographUserList) {
            this.photographUserList = photographUserList;
        }

        public List<RecordvideoUserListBean> getRecordvideoUserList() {
            return recordvideoUserList;
        }

        public void setRecordvideoUserList(List<RecordvideoUserListBean> recordvideoUserList) {
            this.recordvideoUserList = recordvideoUserList;
        }

        /**
         * Like the other list getters, returns the live stored list or null, never a fresh empty
         * list.
         */
        public List<ReporterUserListBean> getReporterUserList() {
            return reporterUserList;
        }

        public void setReporterUserList(List<ReporterUserListBean> reporterUserList) {
            this.reporterUserList = reporterUserList;
        }

        /**
         * One entry of communicationsScopeList. It adds cmGuid and tenantId to the same
         * cs-prefixed set of fields that DataBean also holds directly.
         */
        public static class CommunicationsScopeListBean {

            /**
             * This cmGuid and DataBean's cmGuid are separate fields, so an entry's value need not
             * match its parent's.
             */
            private String cmGuid;
            private String csColumnId;
            private String csColumnName;
            private String csCreateTime;
            /**
             * Ints default to 0 in each new entry. An entry built with only some setters called
             * reports 0 for csId, csIssueStatus, csSecret and csSecretLevel.
             */
            private int csId;
            private int csIssueStatus;
            private String csPushUserId;
            private String csPushUserName;
            private String csPushUserOrganizationId;
            private String csPushUserOrganizationName;
            private int csSecret;
            private int csSecretLevel;
            private String csStrReserve1;
            private String csStrReserve2;
            private String csStrReserve3;
            private String csStrReserve4;
            private String csStrReserve5;
            private String csUpdateTime;
            private String tenantId;

            public String getCmGuid() {
                return cmGuid;
            }

            public void setCmGuid(String cmGuid) {
                this.cmGuid = cmGuid;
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

            public String getCsCreateTime() {
                return csCreateTime;
            }

            public void setCsCreateTime(String csCreateTime) {
                this.csCreateTime = csCreateTime;
            }

            public int getCsId() {
                return csId;
            }

            public void setCsId(int csId) {
                this.csId = csId;
            }

            public int getCsIssueStatus() {
                return csIssueStatus;
            }

            public void setCsIssueStatus(int csIssueStatus) {
                this.csIssueStatus = csIssueStatus;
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

            public String getCsPushUserOrganizationId() {
                return csPushUserOrganizationId;
            }

            public void setCsPushUserOrganizationId(String csPushUserOrganizationId) {
                this.csPushUserOrganizationId = csPushUserOrganizationId;
            }

            public String getCsPushUserOrganizationName() {
                return csPushUserOrganizationName;
            }

            public void setCsPushUserOrganizationName(String csPushUserOrganizationName) {
                this.csPushUserOrganizationName = csPushUserOrganizationName;
            }

            public int getCsSecret() {
                return csSecret;
            }

            public void setCsSecret(int csSecret) {
                this.csSecret = csSecret;
            }

            public int getCsSecretLevel() {
                return csSecretLevel;
            }

            public void setCsSecretLevel(int csSecretLevel) {
                this.csSecretLevel = csSecretLevel;
            }

            public String getCsStrReserve1() {
                return csStrReserve1;
            }

            public void setCsStrReserve1(String csStrReserve1) {
                this.csStrReserve1 = csStrReserve1;
            }

            public String getCsStrReserve2() {
                return csStrReserve2;
            }

            public void setCsStrReserve2(String csStrReserve2) {
                this.csStrReserve2 = csStrReserve2;
            }

            public String getCsStrReserve3() {
                return csStrReserve3;
            }

            public void setCsStrReserve3(String csStrReserve3) {
                this.csStrReserve3 = csStrReserve3;
            }

            public String getCsStrReserve4() {
                return csStrReserve4;
            }

            public void setCsStrReserve4(String csStrReserve4) {
                this.csStrReserve4 = csStrReserve4;
            }

            public String getCsStrReserve5() {
                return csStrReserve5;
            }

            public void setCsStrReserve5(String csStrReserve5) {
                this.csStrReserve5 = csStrReserve5;
            }

            public String getCsUpdateTime() {
                return csUpdateTime;
            }

            public void setCsUpdateTime(String csUpdateTime) {
                this.csUpdateTime = csUpdateTime;
            }

            public String getTenantId() {
                return tenantId;
            }

            public void setTenantId(String tenantId) {
                this.tenantId = tenantId;
            }
        }

        /**
         * Four-string entry type for photographUserList. Its field names match the cs-prefixed
         * column and push-user fields in DataBean, but it is a distinct type with no link to them.
         */
        public static class PhotographUserListBean {

            private String csColumnId;
            private String csColumnName;
            private String csPushUserId;
            private String csPushUserName;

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
         * Same shape as PhotographUserListBean but unrelated by inheritance, so a method taking
         * one type does not accept the other.
         */
        public static class RecordvideoUserListBean {

            private String csColumnId;
            private String csColumnName;
            private String csPushUserId;
            private String csPushUserName;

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
         * Third four-string entry type, used for reporterUserList. Like the other two, it has only
         * the default constructor, so all four fields start null.
         */
        public static class ReporterUserListBean {

            private String csColumnId;
            private String csColumnName;
            private String csPushUserId;
            private String csPushUserName;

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

            /**
             * Returns null if setCsPushUserName was never called; callers displaying the name must
             * handle that case.
             */
            public String getCsPushUserName() {
                return csPushUserName;
            }

            public void setCsPushUserName(String csPushUserName) {
                this.csPushUserName = csPushUserName;
            }
        }
    }
}
