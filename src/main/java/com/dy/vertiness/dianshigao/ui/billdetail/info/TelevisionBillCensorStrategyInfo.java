/*
 * Models a reply that lists censor strategy records: an outer msg and status pair, like the result
 * objects the API classes check, wraps a list of DataBean records. Each DataBean carries names,
 * codes and GUIDs, several int flags, and two nested lists, one typed as CcsCstClassifyListBean
 * and one left untyped. Every member is a plain field with a getter and setter. Nothing here
 * validates, converts or links the values.
 */
package com.dy.vertiness.dianshigao.ui.billdetail.info;

import java.util.List;

public class TelevisionBillCensorStrategyInfo {

    private String msg;
    /**
     * Read through isStatus. An unset boolean field stays false, so a reply without status reads
     * as failure to a caller that checks it.
     */
    private boolean status;
    /**
     * This is a list rather than one object. It stays null if never set, so callers should test
     * for null as well as for an empty list.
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
     * One strategy record, with its GUID and tenant fields kept as Strings exactly as received.
     */
    public static class DataBean {

        private String cstName;
        /**
         * The cstIs fields are ints, not booleans, so whatever integer arrives is kept as is and
         * an unset one stays 0. This class attaches no meaning to any value.
         */
        private int cstIsBacklevel;
        /**
         * A String with no date parsing, so any format in the reply passes through unchanged.
         */
        private String cstCreateTime;
        private String appName;
        private String cstGuid;
        private int cstIsAvoidcensor;
        private String appCode;
        private String appGuid;
        private String hint;
        private String cstCode;
        private String tenantId;
        private int cstIsNominator;
        private int cstIsEnabled;
        private String classifyColumnName;
        private int cstIsAbove;
        /**
         * Typed list of classification entries. Each entry repeats cstGuid, appGuid, tenantId and
         * classifyColumnName, and nothing here keeps those copies equal to this record's own.
         */
        private List<CcsCstClassifyListBean> ccsCstClassifyList;
        /**
         * Declared as List<?>, so elements can only be read as Object; a caller must cast them to
         * whatever type the deserializer produced.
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

        public List<?> getCcsCensorLevelTempList() {
            return ccsCensorLevelTempList;
        }

        /**
         * Accepts a list of any element type, matching the wildcard field.
         */
        public void setCcsCensorLevelTempList(List<?> ccsCensorLevelTempList) {
            this.ccsCensorLevelTempList = ccsCensorLevelTempList;
        }

        /**
         * Nested inside DataBean, so code outside refers to it as
         * TelevisionBillCensorStrategyInfo.DataBean.CcsCstClassifyListBean.
         */
        public static class CcsCstClassifyListBean {

            private String classifyGuid;
            /**
             * An ID held as a String. The enclosing record keeps only classifyColumnName, not this
             * ID.
             */
            private String classifyColumnId;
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

            public void setAppGuid(String appGuid) {
                this.appGuid = appGuid;
            }
        }
    }
}
