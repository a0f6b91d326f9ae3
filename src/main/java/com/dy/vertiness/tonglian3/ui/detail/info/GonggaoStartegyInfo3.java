/*
 * Holds one response made of a message, a boolean status flag and a list of DataBean records. Each
 * record carries codes, names and int flags plus two nested lists, and each
 * CcsCensorLevelTempListBean in turn carries a list of PersonListBean entries, giving three levels
 * of nesting below the response. All classes are mutable holders: setters store values unchecked
 * and getters return stored references directly. Several levels repeat identifiers such as
 * cstGuid, cltGuid, tenantId and appGuid as independent strings, and nothing here keeps them
 * consistent.
 */
package com.dy.vertiness.tonglian3.ui.detail.info;

import java.util.List;

//公告策略接口
public class GonggaoStartegyInfo3 {

    private String msg;
    private boolean status;
    /**
     * Null until setData is called; an empty list and a null list are different states that this
     * class passes through unchanged.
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

    /**
     * Returns the stored list itself, so changes made through it, such as removing entries, alter
     * this response.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A static nested class with only the implicit no-argument constructor, so instances can exist
     * without any outer response object and start with default field values.
     */
    public static class DataBean {

        private String appCode;
        private String appGuid;
        private String appName;
        /**
         * The same property name appears in CcsCstClassifyListBean; the two values are stored
         * separately, and nothing here derives one from the other.
         */
        private String classifyColumnName;
        private String cstCode;
        private String cstCreateTime;
        private String cstGuid;
        /**
         * The cstIs fields are ints rather than booleans, so any int is accepted, and each reads 0
         * when never set.
         */
        private int cstIsAbove;
        private int cstIsAvoidcensor;
        private int cstIsBacklevel;
        private int cstIsEnabled;
        private int cstIsNominator;
        private String cstName;
        private String hint;
        private String tenantId;
        /**
         * Both list element types are nested inside this class, so outside code refers to them
         * through GonggaoStartegyInfo3.DataBean.
         */
        private List<CcsCensorLevelTempListBean> ccsCensorLevelTempList;
        private List<CcsCstClassifyListBean> ccsCstClassifyList;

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

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getClassifyColumnName() {
            return classifyColumnName;
        }

        public void setClassifyColumnName(String classifyColumnName) {
            this.classifyColumnName = classifyColumnName;
        }

        public String getCstCode() {
            return cstCode;
        }

        public void setCstCode(String cstCode) {
            this.cstCode = cstCode;
        }

        public String getCstCreateTime() {
            return cstCreateTime;
        }

        public void setCstCreateTime(String cstCreateTime) {
            this.cstCreateTime = cstCreateTime;
        }

        public String getCstGuid() {
            return cstGuid;
        }

        public void setCstGuid(String cstGuid) {
            this.cstGuid = cstGuid;
        }

        public int getCstIsAbove() {
            return cstIsAbove;
        }

        public void setCstIsAbove(int cstIsAbove) {
            this.cstIsAbove = cstIsAbove;
        }

        public int getCstIsAvoidcensor() {
            return cstIsAvoidcensor;
        }

        public void setCstIsAvoidcensor(int cstIsAvoidcensor) {
            this.cstIsAvoidcensor = cstIsAvoidcensor;
        }

        public int getCstIsBacklevel() {
            return cstIsBacklevel;
        }

        public void setCstIsBacklevel(int cstIsBacklevel) {
            this.cstIsBacklevel = cstIsBacklevel;
        }

        public int getCstIsEnabled() {
            return cstIsEnabled;
        }

        public void setCstIsEnabled(int cstIsEnabled) {
            this.cstIsEnabled = cstIsEnabled;
        }

        public int getCstIsNominator() {
            return cstIsNominator;
        }

        public void setCstIsNominator(int cstIsNominator) {
            this.cstIsNominator = cstIsNominator;
        }

        public String getCstName() {
            return cstName;
        }

        public void setCstName(String cstName) {
            this.cstName = cstName;
        }

        public String getHint() {
            return hint;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }

        /**
         * Returns the stored list reference, or null if never set; elements come back in the order
         * the list already holds, because nothing here sorts them.
         */
        public List<CcsCensorLevelTempListBean> getCcsCensorLevelTempList() {
            return ccsCensorLevelTempList;
        }

        /**
         * Stores the passed list without copying, so the caller and this record share it
         * afterwards.
         */
        public void setCcsCensorLevelTempList(List<CcsCensorLevelTempListBean> ccsCensorLevelTempList) {
            this.ccsCensorLevelTempList = ccsCensorLevelTempList;
        }

        public List<CcsCstClassifyListBean> getCcsCstClassifyList() {
            return ccsCstClassifyList;
        }

        public void setCcsCstClassifyList(List<CcsCstClassifyListBean> ccsCstClassifyList) {
            this.ccsCstClassifyList = ccsCstClassifyList;
        }

        public static class CcsCstClassifyListBean {

            private String appGuid;
            private String classifyColumnId;
            private String classifyColumnName;
            private String classifyGuid;
            private String classifyType;
            /**
             * Repeats an identifier also held by the parent DataBean, as a separate copy; this
             * class does not detect a mismatch with the parent's cstGuid.
             */
            private String cstGuid;
            private String tenantId;

            public String getAppGuid() {
                return appGuid;
            }

            public void setAppGuid(String appGuid) {
                this.appGuid = appGuid;
            }

            public String getClassifyColumnId() {
                return classifyColumnId;
            }

            public void setClassifyColumnId(String classifyColumnId) {
                this.classifyColumnId = classifyColumnId;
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

            public String getClassifyType() {
                return classifyType;
            }

            public void setClassifyType(String classifyType) {
                this.classifyType = classifyType;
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
        }

        public static class CcsCensorLevelTempListBean {

            private int cltCensorType;
            private String cltGuid;
            /**
             * Held as an int in whatever list position it arrives in; nothing here sorts levels by
             * this value or checks that values are unique or consecutive.
             */
            private int cltLevelindex;
            private String cltName;
            private String cstGuid;
            /**
             * Null when never set, so callers iterating it must handle null as well as an empty
             * list.
             */
            private List<PersonListBean> personList;

            public int getCltCensorType() {
                return cltCensorType;
            }

            public void setCltCensorType(int cltCensorType) {
                this.cltCensorType = cltCensorType;
            }

            public String getCltGuid() {
                return cltGuid;
            }

            public void setCltGuid(String cltGuid) {
                this.cltGuid = cltGuid;
            }

            public int getCltLevelindex() {
                return cltLevelindex;
            }

            public void setCltLevelindex(int cltLevelindex) {
                this.cltLevelindex = cltLevelindex;
            }

            public String getCltName() {
                return cltName;
            }

            public void setCltName(String cltName) {
                this.cltName = cltName;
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

            /**
             * Keeps the given list reference as is, so later changes to that list by the caller
             * are visible through getPersonList.
             */
            public void setPersonList(List<PersonListBean> personList) {
                this.personList = personList;
            }

            public static class PersonListBean {

                /**
                 * Repeats the enclosing level's cltGuid as its own copy, so the value stays as set
                 * even if the entry is moved into another level's list.
                 */
                private String cltGuid;
                private String cptGuid;
                /**
                 * An int flag with no range check; an entry where it was never set reads 0.
                 */
                private int cptIsFinal;
                private String cptUserId;
                private String cptUserName;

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

                public int getCptIsFinal() {
                    return cptIsFinal;
                }

                public void setCptIsFinal(int cptIsFinal) {
                    this.cptIsFinal = cptIsFinal;
                }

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
            }
        }
    }
}
