/*
 * Models a progress result on three nested levels. An envelope holds a message, a status flag and
 * a list of DataBean, and each DataBean pairs an organization name with its own list of
 * CommunicationsScopeListBean records. To read one record you call getData, then
 * getCommunicationsScopeList, then the record's getters, and any list on that path is null if it
 * was never set. Every member is a plain field with direct accessors; nothing validates, sorts or
 * copies the data.
 */
package com.dy.vertiness.tonglian3.ui.create.info;

import java.util.List;

public class PushProgressInfo3 {

    private String msg;
    /**
     * Primitive, so an unset status reads false.
     */
    private boolean status;
    /**
     * A list, unlike the single DataBean in GonggaoSaveInfo3. It starts as null, so check for null
     * as well as for an empty list before iterating.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Groups scope records under one organization name. This pushUserOrganizationName is a
     * separate value from the csPushUserOrganizationName each record carries, and nothing keeps
     * the two in step.
     */
    public static class DataBean {

        private String pushUserOrganizationName;
        private List<CommunicationsScopeListBean> communicationsScopeList;

        public String getPushUserOrganizationName() {
            return pushUserOrganizationName;
        }

        public void setPushUserOrganizationName(String pushUserOrganizationName) {
            this.pushUserOrganizationName = pushUserOrganizationName;
        }

        public List<CommunicationsScopeListBean> getCommunicationsScopeList() {
            return communicationsScopeList;
        }

        /**
         * Stores the given list reference without copying it, so changes made to that list later
         * are seen here.
         */
        public void setCommunicationsScopeList(List<CommunicationsScopeListBean> communicationsScopeList) {
            this.communicationsScopeList = communicationsScopeList;
        }

        /**
         * One scope record. String fields hold ids, names, times and five reserve slots, and four
         * int fields hold the id, the issue status and the two secret values.
         */
        public static class CommunicationsScopeListBean {

            /**
             * A string identifier, while csId below is an int; the two fields are set
             * independently.
             */
            private String cmGuid;
            private String csColumnId;
            private String csColumnName;
            /**
             * Create and update times are kept as raw strings, so ordering or comparing them is
             * left to callers.
             */
            private String csCreateTime;
            /**
             * All four int fields (csId, csIssueStatus, csSecret and csSecretLevel) read 0 when
             * never set.
             */
            private int csId;
            private int csIssueStatus;
            private String csPushUserId;
            private String csPushUserName;
            private String csPushUserOrganizationId;
            private String csPushUserOrganizationName;
            /**
             * csSecret and csSecretLevel are separate ints, and nothing here checks that one
             * agrees with the other.
             */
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

            /**
             * Assigns directly like every setter in this class, so null is accepted and stored.
             */
            public void setTenantId(String tenantId) {
                this.tenantId = tenantId;
            }
        }
    }
}
