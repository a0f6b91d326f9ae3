/*
 * Holds one response shape made of an outcome flag, a message and a list of DataBean entries, each
 * of which can carry a list of CcsCstClassifyListBean children. The types only store values: every
 * getter returns the field as it is and every setter replaces it, with no checks. Lists are handed
 * out by reference, so changes a caller makes to a returned list show up in this object.
 */
package com.dy.vertiness.weixingao.ui.modify.info;

import java.util.List;

public class WeixinCensorStrategyInfo {

    /**
     * Null until set. Nothing here supplies a default message.
     */
    private String msg;
    /**
     * A primitive flag, so it reads false until set, and an absent value cannot be told apart from
     * an explicit false.
     */
    private boolean status;
    /**
     * Null until set, which differs from an empty list; callers iterating it must handle both.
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
     * One list entry. Its String fields stay null and its int fields stay 0 until set.
     */
    public static class DataBean {

        /**
         * The cstIs… fields are plain ints, not booleans, so any integer is stored as given and no
         * range is enforced here.
         */
        private int cstIsBacklevel;
        /**
         * Kept as raw text; nothing in this class parses or checks the time format.
         */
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
        private String classifyColumnName;
        private int cstIsAbove;
        /**
         * Each child repeats cstGuid, tenantId, appGuid and classifyColumnName, but nothing here
         * keeps those copies equal to the parent's.
         */
        private List<CcsCstClassifyListBean> ccsCstClassifyList;
        /**
         * The wildcard element type lets callers read entries only as Object; they cannot add
         * typed elements through this reference.
         */
        private List<?> ccsCensorLevelTempList;
        private String cstName;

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

        /**
         * Returns the stored list itself, not a copy.
         */
        public List<CcsCstClassifyListBean> getCcsCstClassifyList() {
            return ccsCstClassifyList;
        }

        public void setCcsCstClassifyList(List<CcsCstClassifyListBean> ccsCstClassifyList) {
            this.ccsCstClassifyList = ccsCstClassifyList;
        }

        /**
         * Also returns the live list, or null if it was never set.
         */
        public List<?> getCcsCensorLevelTempList() {
            return ccsCensorLevelTempList;
        }

        public void setCcsCensorLevelTempList(List<?> ccsCensorLevelTempList) {
            this.ccsCensorLevelTempList = ccsCensorLevelTempList;
        }

        /**
         * A leaf entry with only String fields. Every one of them is null until set, and no check
         * ties it to its enclosing DataBean.
         */
        public static class CcsCstClassifyListBean {

            private String cstGuid;
            private String tenantId;
            private String appGuid;
            private String classifyColumnName;
            private String classifyColumnId;
            private String classifyGuid;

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
