/*
 * Data holders for a censor-strategy response: a status flag, a message and a list of strategies.
 * Each strategy carries identifiers, integer switches, a list of level templates, each with its
 * own list of people, and a list of classify entries. The classes only store values through
 * getters and setters, with no checks or derived values. Fields that are never set keep Java
 * defaults: null for strings and lists, 0 for ints.
 */
package com.dy.vertiness.wangyegao.ui.modify.info;

import java.util.List;

/**
 * The top level has the same status and msg pair that the API classes in this package test on
 * their own response types.
 */
public class WangyeCensorStrategyInfo {

    /**
     * May be null or empty; callers that report errors need their own fallback text.
     */
    private String msg;
    private boolean status;
    /**
     * Null when never set, so callers must check before iterating; an empty list is a separate
     * case.
     */
    private List<DataBean> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One censor strategy. It is linked to its nested level templates and classify entries only by
     * containment in these lists; each nested entry holds its own cstGuid copy, and nothing here
     * checks that it matches this strategy's cstGuid.
     */
    public static class DataBean {

        private String appName;
        private String cstCode;
        private String cstGuid;
        /**
         * The cstIs* values are plain ints, not booleans, so any value is accepted; an unset
         * switch reads as 0.
         */
        private int cstIsAbove;
        private int cstIsAvoidcensor;
        private int cstIsBacklevel;
        private int cstIsEnabled;
        private int cstIsNominator;
        private int cstIsStepback;
        /**
         * Free text stored as given; no default is applied when it is absent.
         */
        private String hint;
        private String cstName;
        private String appCode;
        private String appGuid;
        /**
         * Kept as a String with no parsing, so any format passes through untouched and comparisons
         * are textual.
         */
        private String cstCreateTime;
        private String tenantId;

        /**
         * Separate from the classifyColumnName fields in ccsCstClassifyList; this value is not
         * computed from that list.
         */
        private String classifyColumnName;

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        /**
         * Field declarations sit between accessors, but Java order does not matter here; both
         * lists stay null until set.
         */
        private List<CcsCensorLevelTempListBean> ccsCensorLevelTempList;
        private List<CcsCstClassifyListBean> ccsCstClassifyList;

        /**
         * Returns 0 when the value was never set, which is the same as an explicit 0.
         */
        public int getCstIsAvoidcensor() {
            return cstIsAvoidcensor;
        }

        public void setCstIsAvoidcensor(int cstIsAvoidcensor) {
            this.cstIsAvoidcensor = cstIsAvoidcensor;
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

        public String getCstGuid() {
            return cstGuid;
        }

        public void setCstGuid(String cstGuid) {
            this.cstGuid = cstGuid;
        }

        public int getCstIsBacklevel() {
            return cstIsBacklevel;
        }

        public void setCstIsBacklevel(int cstIsBacklevel) {
            this.cstIsBacklevel = cstIsBacklevel;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getCstCode() {
            return cstCode;
        }

        public void setCstCode(String cstCode) {
            this.cstCode = cstCode;
        }

        public int getCstIsAbove() {
            return cstIsAbove;
        }

        public void setCstIsAbove(int cstIsAbove) {
            this.cstIsAbove = cstIsAbove;
        }

        public String getClassifyColumnName() {
            return classifyColumnName;
        }

        public void setClassifyColumnName(String classifyColumnName) {
            this.classifyColumnName = classifyColumnName;
        }


        public String getCstName() {
            return cstName;
        }

        public void setCstName(String cstName) {
            this.cstName = cstName;
        }

        public String getCstCreateTime() {
            return cstCreateTime;
        }

        public void setCstCreateTime(String cstCreateTime) {
            this.cstCreateTime = cstCreateTime;
        }

        public String getAppCode() {
            return appCode;
        }

        public void setAppCode(String appCode) {
            this.appCode = appCode;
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

        public String getAppGuid() {
            return appGuid;
        }

        public void setAppGuid(String appGuid) {
            this.appGuid = appGuid;
        }

        /**
         * Returns the stored list itself, so changes made by a caller are visible to every other
         * holder of this bean.
         */
        public List<CcsCensorLevelTempListBean> getCcsCensorLevelTempList() {
            return ccsCensorLevelTempList;
        }

        public void setCcsCensorLevelTempList(List<CcsCensorLevelTempListBean> ccsCensorLevelTempList) {
            this.ccsCensorLevelTempList = ccsCensorLevelTempList;
        }

        /**
         * Null when never set; an entry's classifyColumnId and classifyColumnName are stored
         * separately, and nothing keeps them consistent.
         */
        public List<CcsCstClassifyListBean> getCcsCstClassifyList() {
            return ccsCstClassifyList;
        }

        public void setCcsCstClassifyList(List<CcsCstClassifyListBean> ccsCstClassifyList) {
            this.ccsCstClassifyList = ccsCstClassifyList;
        }

        /**
         * One level template in a strategy, holding its own cstGuid and cltGuid and the people
         * attached to the level.
         */
        public static class CcsCensorLevelTempListBean {

            /**
             * An int with no fixed set of allowed values here; an unset type reads as 0.
             */
            private int cltCensorType;
            private String cltName;

            private String cltGuid;
            /**
             * Nothing here sorts templates by this index; list order is whatever order the setter
             * received.
             */
            private int cltLevelindex;
            private String cstGuid;
            /**
             * May be null when a level lists no people; callers iterating it must check first.
             */
            private List<PersonListBean> personList;

            public String getCltName() {
                return cltName;
            }

            public void setCltName(String cltName) {
                this.cltName = cltName;
            }

            public int getCltCensorType() {
                return cltCensorType;
            }

            public void setCltCensorType(int cltCensorType) {
                this.cltCensorType = cltCensorType;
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

            public String getCstGuid() {
                return cstGuid;
            }

            public void setCstGuid(String cstGuid) {
                this.cstGuid = cstGuid;
            }

            public List<PersonListBean> getPersonList() {
                return personList;
            }

            public void setPersonList(List<PersonListBean> personList) {
                this.personList = personList;
            }

            /**
             * One person on a level template; it repeats the level's cltGuid, and nothing here
             * checks that it matches the parent template.
             */
            public static class PersonListBean {
                private String cptUserName;

                public String getCptUserName() {
                    return cptUserName;
                }

                public void setCptUserName(String cptUserName) {
                    this.cptUserName = cptUserName;
                }

                /**
                 * These fields are declared after the name accessors, so their order in source
                 * says nothing about their order in a response.
                 */
                private String cptUserId;
                private String cptGuid;

                private String cltGuid;
                /**
                 * An int switch, so an unset value is 0 and cannot be told apart from an explicit
                 * 0.
                 */
                private int cptIsFinal;

                public String getCptUserId() {
                    return cptUserId;
                }

                public void setCptUserId(String cptUserId) {
                    this.cptUserId = cptUserId;
                }

                public String getCptGuid() {
                    return cptGuid;
                }

                public void setCptGuid(String cptGuid) {
                    this.cptGuid = cptGuid;
                }

                public String getCltGuid() {
                    return cltGuid;
                }

                public void setCltGuid(String cltGuid) {
                    this.cltGuid = cltGuid;
                }

                public int getCptIsFinal() {
                    return cptIsFinal;
                }

                public void setCptIsFinal(int cptIsFinal) {
                    this.cptIsFinal = cptIsFinal;
                }
            }
        }

        /**
         * One classify entry tied to a strategy, with its own tenantId, cstGuid and appGuid that
         * may differ from the parent's values.
         */
        public static class CcsCstClassifyListBean {

            /**
             * Held independently of DataBean.tenantId; setting one does not change the other.
             */
            private String tenantId;

            private String cstGuid;
            private String classifyGuid;
            /**
             * Stored text only; lookup by classifyColumnId is left to callers.
             */
            private String classifyColumnName;
            private String classifyColumnId;
            private String appGuid;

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

            public String getClassifyGuid() {
                return classifyGuid;
            }

            public void setClassifyGuid(String classifyGuid) {
                this.classifyGuid = classifyGuid;
            }

            public String getCstGuid() {
                return cstGuid;
            }

            public void setCstGuid(String cstGuid) {
                this.cstGuid = cstGuid;
            }

            public String getClassifyColumnId() {
                return classifyColumnId;
            }

            public void setClassifyColumnId(String classifyColumnId) {
                this.classifyColumnId = classifyColumnId;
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
