/*
 * Holds one response: msg, status and a list of DataBean entries. Each entry has its own flags, a
 * list of CcsCstClassifyListBean and a list of CcsCensorLevelTempListBean, and each level item
 * holds a list of PersonListBean. Fields named cstGuid recur on the entry, each classify item and
 * each level, and fields named cltGuid recur on a level and each of its persons, but nothing here
 * checks that their values match. All types are plain mutable beans whose setters store references
 * unchecked, leaving unset objects null and unset numbers 0.
 */
package com.dy.vertiness.tonggao.ui.modify.info;

import java.util.List;

public class TonggaoCensorStrategyInfo {

    private String msg;
    private boolean status;
    /**
     * Null until setData is called; the getter hands back this same list, so edits through it
     * change this response. Unlike the rows in CreTargetSystemArrInfo, these entries are not
     * Comparable, so their order is only the order they were stored in.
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
     * Defines no compareTo, equals or hashCode, so entries compare by identity and stay in stored
     * order.
     */
    public static class DataBean {

        private String cstName;
        /**
         * The cstIs fields here and below are ints, not booleans, so any int is accepted and an
         * unset one reads as 0; nothing here limits them to a fixed set of values.
         */
        private int cstIsBacklevel;
        /**
         * Kept as a raw string; no parsing or format check is done.
         */
        private String cstCreateTime;
        private String appName;
        /**
         * A cstGuid field also exists on each classify item and each level; these are separate
         * fields, so setting this one leaves theirs unchanged.
         */
        private String cstGuid;
        private int cstIsAvoidcensor;
        private String appCode;
        private String appGuid;
        private int cstIsStepback;
        private String hint;
        private String cstCode;
        /**
         * tenantId and appGuid also appear on each classify item, again as separate fields that no
         * setter keeps in step.
         */
        private String tenantId;
        private int cstIsNominator;
        private int cstIsEnabled;
        /**
         * Same name as a field of CcsCstClassifyListBean, but a separate string; setting one never
         * updates the other.
         */
        private String classifyColumnName;
        private int cstIsAbove;
        /**
         * Both lists are null until set, and the getters return the stored lists themselves.
         * Callers must check for null, and any change made through a getter shows up in this
         * entry.
         */
        private List<CcsCstClassifyListBean> ccsCstClassifyList;
        private List<CcsCensorLevelTempListBean> ccsCensorLevelTempList;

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

        public List<CcsCensorLevelTempListBean> getCcsCensorLevelTempList() {
            return ccsCensorLevelTempList;
        }

        public void setCcsCensorLevelTempList(List<CcsCensorLevelTempListBean> ccsCensorLevelTempList) {
            this.ccsCensorLevelTempList = ccsCensorLevelTempList;
        }

        /**
         * Holds only string fields, and its accessors do nothing beyond storing and returning the
         * value.
         */
        public static class CcsCstClassifyListBean {

            private String classifyGuid;
            private String classifyColumnName;
            private String classifyColumnId;
            private String cstGuid;
            private String tenantId;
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

        /**
         * One level of an entry, holding the people of that level in personList.
         */
        public static class CcsCensorLevelTempListBean {

            /**
             * cltCensorType is an int with no range check and reads as 0 when unset.
             */
            private int cltCensorType;
            private String cstGuid;
            /**
             * Stored as given; no sorting by this index happens here, so level order in the list
             * is the order it was set with.
             */
            private int cltLevelindex;
            private String cltGuid;
            private String cltName;
            /**
             * Null until set; the getter returns this list itself, so edits through it change this
             * level.
             */
            private List<PersonListBean> personList;

            public int getCltCensorType() {
                return cltCensorType;
            }

            public void setCltCensorType(int cltCensorType) {
                this.cltCensorType = cltCensorType;
            }

            public String getCstGuid() {
                return cstGuid;
            }

            public void setCstGuid(String cstGuid) {
                this.cstGuid = cstGuid;
            }

            public int getCltLevelindex() {
                return cltLevelindex;
            }

            public void setCltLevelindex(int cltLevelindex) {
                this.cltLevelindex = cltLevelindex;
            }

            public String getCltGuid() {
                return cltGuid;
            }

            public void setCltGuid(String cltGuid) {
                this.cltGuid = cltGuid;
            }

            public String getCltName() {
                return cltName;
            }

            public void setCltName(String cltName) {
                this.cltName = cltName;
            }

            public List<PersonListBean> getPersonList() {
                return personList;
            }

            public void setPersonList(List<PersonListBean> personList) {
                this.personList = personList;
            }

            /**
             * Has a field named cltGuid like its level, and nothing here checks that the two
             * agree.
             */
            public static class PersonListBean {

                private String cltGuid;
                private String cptGuid;
                /**
                 * An int, not a boolean, so any value is accepted and an unset one reads as 0.
                 */
                private int cptIsFinal;
                private String cptUserId;
                private String cptUserName;

                public String getCptUserId() {
                    return cptUserId;
                }

                public void setCptUserId(String cptUserId) {
                    this.cptUserId = cptUserId;
                }

                public String getCptUserName() {
                    return cptUserName;
                }

                public void setCptUserName(String cptUserName) {
                    this.cptUserName = cptUserName;
                }

                public int getCptIsFinal() {
                    return cptIsFinal;
                }

                public void setCptIsFinal(int cptIsFinal) {
                    this.cptIsFinal = cptIsFinal;
                }

                public String getCltGuid() {
                    return cltGuid;
                }

                public void setCltGuid(String cltGuid) {
                    this.cltGuid = cltGuid;
                }

                public String getCptGuid() {
                    return cptGuid;
                }

                public void setCptGuid(String cptGuid) {
                    this.cptGuid = cptGuid;
                }
            }
        }
    }
}
