/*
 * Holds a status flag, a message and a list of DataBean entries, each of which carries its own
 * list of classify items. Every class here only stores values through getters and setters, with no
 * checks or logic, so unset strings and lists stay null and unset ints stay 0.
 */
package com.dy.vertiness.douyingao.ui.detail.info;

import java.util.List;

public class DouyinCensorStrategyInfo {

    /**
     * status and msg are independent; nothing here derives msg from status or requires data to be
     * present when status is true.
     */
    private String msg;
    private boolean status;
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

    /**
     * Returns the stored list itself, not a copy, so changes made through it reach this object;
     * null when no list was set.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of data; being a static nested class it can be created without an outer instance.
     */
    public static class DataBean {

        private String cstName;
        /**
         * The cstIs fields are plain ints; nothing here limits them to 0 and 1, so a caller that
         * treats them as flags must decide how other values read.
         */
        private int cstIsBacklevel;
        private String cstCreateTime;
        private String appName;
        private String cstGuid;
        private int cstIsAvoidcensor;
        private String appCode;
        private String appGuid;
        private int cstIsStepback;
        private String hint;
        private String cstCode;
        private String tenantId;
        private int cstIsNominator;
        private int cstIsEnabled;
        /**
         * A single name held directly on the entry, separate from the classifyColumnName of each
         * item in ccsCstClassifyList; nothing keeps the two in step.
         */
        private String classifyColumnName;
        private int cstIsAbove;
        /**
         * Like data, the getter hands out this list directly, and each item holds its own values
         * with no link back to this entry.
         */
        private List<CcsCstClassifyListBean> ccsCstClassifyList;
        /**
         * Typed with a wildcard, so elements can only be read as Object and the setter accepts a
         * list of any element type.
         */
        private List<?> ccsCensorLevelTempList;

        public String getCstName() {
            return cstName;
        }

        public void setCstName(String cstName) {
            this.cstName = cstName;
        }

        public int getCstIsBacklevel() {
            return cstIsBacklevel;
        }

        public void setCstIsBacklevel(int cstIsBacklevel) {
            this.cstIsBacklevel = cstIsBacklevel;
        }

        public String getCstCreateTime() {
            return cstCreateTime;
        }

        public void setCstCreateTime(String cstCreateTime) {
            this.cstCreateTime = cstCreateTime;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getCstGuid() {
            return cstGuid;
        }

        public void setCstGuid(String cstGuid) {
            this.cstGuid = cstGuid;
        }

        public int getCstIsAvoidcensor() {
            return cstIsAvoidcensor;
        }

        public void setCstIsAvoidcensor(int cstIsAvoidcensor) {
            this.cstIsAvoidcensor = cstIsAvoidcensor;
        }

        public String getAppCode() {
            return appCode;
        }

        public void setAppCode(String appCode) {
            this.appCode = appCode;
        }

        public String getAppGuid() {
            return appGuid;
        }

        public void setAppGuid(String appGuid) {
            this.appGuid = appGuid;
        }

        public int getCstIsStepback() {
            return cstIsStepback;
        }

        public void setCstIsStepback(int cstIsStepback) {
            this.cstIsStepback = cstIsStepback;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public String getCstCode() {
            return cstCode;
        }

        public void setCstCode(String cstCode) {
            this.cstCode = cstCode;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        public int getCstIsNominator() {
            return cstIsNominator;
        }

        public void setCstIsNominator(int cstIsNominator) {
            this.cstIsNominator = cstIsNominator;
        }

        public int getCstIsEnabled() {
            return cstIsEnabled;
        }

        public void setCstIsEnabled(int cstIsEnabled) {
            this.cstIsEnabled = cstIsEnabled;
        }

        public String getClassifyColumnName() {
            return classifyColumnName;
        }

        public void setClassifyColumnName(String classifyColumnName) {
            this.classifyColumnName = classifyColumnName;
        }

        public int getCstIsAbove() {
            return cstIsAbove;
        }

        public void setCstIsAbove(int cstIsAbove) {
            this.cstIsAbove = cstIsAbove;
        }

        public List<CcsCstClassifyListBean> getCcsCstClassifyList() {
            return ccsCstClassifyList;
        }

        public void setCcsCstClassifyList(List<CcsCstClassifyListBean> ccsCstClassifyList) {
            this.ccsCstClassifyList = ccsCstClassifyList;
        }

        public List<?> getCcsCensorLevelTempList() {
            return ccsCensorLevelTempList;
        }

        public void setCcsCensorLevelTempList(List<?> ccsCensorLevelTempList) {
            this.ccsCensorLevelTempList = ccsCensorLevelTempList;
        }

        /**
         * One classify item of an entry. Its appGuid, cstGuid and tenantId are named like fields
         * on DataBean but are stored separately and never checked against the parent entry.
         */
        public static class CcsCstClassifyListBean {

            /**
             * All six fields are strings that default to null and are set only through their
             * setters.
             */
            private String classifyGuid;
            private String classifyColumnId;
            private String appGuid;
            private String classifyColumnName;
            private String cstGuid;
            private String tenantId;

            public String getClassifyGuid() {
                return classifyGuid;
            }

            public void setClassifyGuid(String classifyGuid) {
                this.classifyGuid = classifyGuid;
            }

            public String getClassifyColumnId() {
                return classifyColumnId;
            }

            public void setClassifyColumnId(String classifyColumnId) {
                this.classifyColumnId = classifyColumnId;
            }

            public String getCstGuid() {
                return cstGuid;
            }

            public void setCstGuid(String cstGuid) {
                this.cstGuid = cstGuid;
            }

            public String getTenantId() {
                return tenantId;
            }

            public void setTenantId(String tenantId) {
                this.tenantId = tenantId;
            }

            public String getClassifyColumnName() {
                return classifyColumnName;
            }

            public void setClassifyColumnName(String classifyColumnName) {
                this.classifyColumnName = classifyColumnName;
            }

            public String getAppGuid() {
                return appGuid;
            }

            public void setAppGuid(String appGuid) {
                this.appGuid = appGuid;
            }
        }
    }
}
