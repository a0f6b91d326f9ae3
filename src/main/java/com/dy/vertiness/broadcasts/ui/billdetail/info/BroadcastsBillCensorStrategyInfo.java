/*
 * Models a reply that carries a message, a status flag and a list of strategy entries, each entry
 * a DataBean with its own list of classify entries. Values go in only through the setters and come
 * out unchanged through the getters, and nothing computes or checks a field. Strings and lists
 * start as null, ints at 0 and the flag at false, so an object whose setters were never called
 * reads as status false with no data.
 */
package com.dy.vertiness.broadcasts.ui.billdetail.info;

import java.util.List;

public class BroadcastsBillCensorStrategyInfo {

    private String msg;
    /**
     * Primitive, so it cannot be null: an unset flag and one explicitly set to false read the same
     * through isStatus.
     */
    private boolean status;
    /**
     * Null until set rather than empty, so iterating getData on an unfilled object throws
     * NullPointerException.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The is-prefix follows the JavaBeans rule for boolean getters, so bean introspection reports
     * this as a property named status.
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
     * One strategy entry. Its five cstIs fields are ints, not booleans, so they accept any integer
     * and read 0 until set; its two list fields are null until set.
     */
    public static class DataBean {

        private String cstName;
        private int cstIsBacklevel;
        /**
         * Kept as text with no date parsing or format check.
         */
        private String cstCreateTime;
        private String appName;
        /**
         * The same name appears in each CcsCstClassifyListBean; they are separate fields and
         * nothing copies one into the other.
         */
        private String cstGuid;
        private int cstIsAvoidcensor;
        private String appCode;
        private String appGuid;
        private String hint;
        private String cstCode;
        private String tenantId;
        private int cstIsNominator;
        private int cstIsEnabled;
        /**
         * Also present on each nested classify entry; setting it here leaves those entries
         * unchanged.
         */
        private String classifyColumnName;
        private int cstIsAbove;
        /**
         * Stored and returned by reference, so adding to the list obtained from the getter changes
         * this entry's contents.
         */
        private List<CcsCstClassifyListBean> ccsCstClassifyList;
        /**
         * The wildcard element type lets the setter take a list of any element type, but code
         * reading through the getter sees elements only as Object and cannot add to it except
         * null.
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
         * Returns the stored reference as it is, null if never set.
         */
        public List<?> getCcsCensorLevelTempList() {
            return ccsCensorLevelTempList;
        }

        public void setCcsCensorLevelTempList(List<?> ccsCensorLevelTempList) {
            this.ccsCensorLevelTempList = ccsCensorLevelTempList;
        }

        /**
         * One classify entry: six strings, all null until set. Being a static nested class, it
         * holds no reference back to the DataBean whose list contains it.
         */
        public static class CcsCstClassifyListBean {

            private String classifyGuid;
            private String classifyColumnId;
            /**
             * cstGuid, tenantId and appGuid repeat names from the enclosing entry but are filled
             * independently, so they can disagree with it.
             */
            private String cstGuid;
            private String tenantId;
            private String classifyColumnName;
            private String appGuid;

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

            /**
             * Stores the value as given, null included, like every other setter in the nested
             * bean.
             */
            public void setAppGuid(String appGuid) {
                this.appGuid = appGuid;
            }
        }
    }
}
