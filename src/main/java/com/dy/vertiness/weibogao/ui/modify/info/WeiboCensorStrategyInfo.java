/*
 * Holds a response envelope made of a message, a boolean status and a list of DataBean entries,
 * and each entry may carry its own list of nested CcsCstClassifyListBean entries. Every member is
 * a plain field with a getter and a setter that store and return values as given, with no
 * validation, defaulting or copying. No method reads one field to compute another, so data moves
 * only by callers setting fields and reading them back. Until set, reference fields are null, int
 * fields 0 and status false, so readers must handle those defaults.
 */
package com.dy.vertiness.weibogao.ui.modify.info;

import java.util.List;

public class WeiboCensorStrategyInfo {

    private String msg;
    private boolean status;
    /**
     * Held by reference: setData stores the caller's list and getData returns that same object, so
     * changes made through either side are seen by both; it stays null until setData is called,
     * which is distinct from an empty list.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns false both when status was set false and when it was never set, so a false value
     * alone does not show that setStatus ran.
     */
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
     * Each entry keeps its own tenantId, appGuid, cstGuid and classifyColumnName, and its nested
     * classify entries carry fields with the same names; no code here keeps the two levels
     * consistent, so their values can differ.
     */
    public static class DataBean {

        private String cstCreateTime;
        private String cstCode;
        private String hint;
        /**
         * The fields with Is in their names are int, not boolean, so callers must compare them to
         * numbers; their setters accept any int with no range check, and each reads 0 until set.
         */
        private int cstIsAvoidcensor;
        private String cstGuid;
        private int cstIsBacklevel;
        private String cstName;
        private int cstIsStepback;
        private int cstIsNominator;
        private int cstIsEnabled;
        private String classifyColumnName;
        private int cstIsAbove;
        private String tenantId;
        private String appCode;
        private String appGuid;
        private String appName;
        /**
         * Declared with a wildcard element type, so callers read its elements only as Object and
         * cannot add anything but null through the returned list without a cast.
         */
        private List<?> ccsCensorLevelTempList;
        /**
         * Stored and returned by reference like data above, and null until setCcsCstClassifyList
         * is called.
         */
        private List<CcsCstClassifyListBean> ccsCstClassifyList;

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

        /**
         * Returns the wildcard list unchanged; elements come back typed as Object, so each caller
         * casts to the type it expects.
         */
        public List<?> getCcsCensorLevelTempList() {
            return ccsCensorLevelTempList;
        }

        public void setCcsCensorLevelTempList(List<?> ccsCensorLevelTempList) {
            this.ccsCensorLevelTempList = ccsCensorLevelTempList;
        }

        /**
         * Holds six strings and no other state; like the outer classes it has only the default
         * constructor, and any field not set reads as null.
         */
        public static class CcsCstClassifyListBean {

            /**
             * cstGuid appears here as well as on the enclosing DataBean; nothing here requires the
             * two values to match.
             */
            private String cstGuid;
            private String classifyGuid;
            private String classifyColumnId;
            private String classifyColumnName;
            private String appGuid;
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
