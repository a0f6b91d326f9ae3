/*
 * Holds the response to a censor-strategy query: a status flag, a message and a list of
 * strategies. Each strategy carries its names, codes, guids and int flags, plus two lists: the
 * columns it covers, and its censor levels, each listing the people assigned to it. Every classify
 * entry and level carries a cstGuid field, as its strategy does, and each person carries a cltGuid
 * field, as its level does. All classes are plain holders with getters and setters and no logic.
 */
package com.dy.vertiness.moremanuscript.ui.modify.info;

import java.util.List;

/**
 * 获取稿件签的最新审核策略实体类
 */
public class MoreManuscriptCensorStrategyInfo {
    /**
     * Null when absent; callers showing it should fall back to their own text, as the save and
     * target-system calls do for their results.
     */
    private String msg;
    /**
     * A primitive boolean, so an absent value reads false, the same as an explicit failure.
     */
    private boolean status;
    /**
     * May be null or empty; check both before get(0), and expect more than one strategy.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Same getter name the save and target-system calls use on their own results.
     */
    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Returns the stored list itself, so changes through it alter this object.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One strategy: scalar identity and flag fields followed by its column list and its level
     * list.
     */
    public static class DataBean {
        /**
         * cstName : 策略名称
         * cstIsBacklevel : 稿件被拒绝后是否回到一级审核 1是 0否
         * cstCreateTime : 策略创建时间
         * appName : app名字
         * cstGuid : 策略guid
         * cstIsAvoidcensor : 1
         * appCode : appCode
         * appGuid : app guid
         * cstIsStepback : 是否越级审核 1是 0 否
         * hint :
         * cstCode : 策略编码
         * tenantId : 租户id
         * cstIsNominator : 1
         * cstIsEnabled : 是否启用 1是 0否
         * classifyColumnName : 栏目名
         * cstIsAbove : 1
         * ccsCstClassifyList : [{"classifyGuid":"栏目code","classifyColumnId":"栏目id","cstGuid":"策略guid","tenantId":"租户id","classifyColumnName":"栏目名称","appGuid":"appGuid"}]
         * ccsCensorLevelTempList : [{"":"1是0否一级是否可以抢一级审核  1是0否一级是否可以抢一级审核  1是0否一级是否可以抢一级","cltCensorType":1,"cstGuid":"策略GUID","cltLevelindex":1,"cltGuid":"判级级数guid","cltName":"审核角色名称","personList":[{"cptUserId":2,"cptUserName":"用户名称","cptIsFinal":0,"cltGuid":"审核角色guid","cptGuid":"审核角色里面的人员guid"}]}]
         */

        private String cstName;
        /**
         * Int flags such as this read 0 when unset and are not limited to 0 or 1 here.
         */
        private int cstIsBacklevel;
        /**
         * Kept as a String; nothing here parses it as a date, so sorting by it is textual.
         */
        private String cstCreateTime;
        private String appName;
        /**
         * Same field name as on each classify entry and level, where it is stored again.
         */
        private String cstGuid;
        /**
         * cstIsAvoidcensor, cstIsNominator and cstIsAbove are raw ints with no mapping in this
         * class; only the received value is kept.
         */
        private int cstIsAvoidcensor;
        private String appCode;
        private String appGuid;
        private int cstIsStepback;
        private String hint;
        private String cstCode;
        /**
         * tenantId also appears on every classify entry; the values are stored independently, so
         * they can differ.
         */
        private String tenantId;
        private int cstIsNominator;
        /**
         * A raw int; this class does not skip or filter disabled strategies, so callers must check
         * it.
         */
        private int cstIsEnabled;
        /**
         * The strategy has one classifyColumnName, while each entry in ccsCstClassifyList carries
         * its own; the two are stored separately.
         */
        private String classifyColumnName;
        private int cstIsAbove;
        /**
         * Null when absent; each entry holds one column's guid, id and name.
         */
        private List<CcsCstClassifyListBean> ccsCstClassifyList;
        /**
         * Kept in the order received; nothing here sorts by cltLevelindex, so callers needing
         * level order must sort.
         */
        private List<CcsCensorLevelTempListBean> ccsCensorLevelTempList;

        public String getCstName() {
            return cstName;
        }

        public void setCstName(String cstName) {
            this.cstName = cstName;
        }

        /**
         * Returns the raw int without converting it to boolean.
         */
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

        /**
         * Replaces the whole list; passing null leaves no levels.
         */
        public void setCcsCensorLevelTempList(List<CcsCensorLevelTempListBean> ccsCensorLevelTempList) {
            this.ccsCensorLevelTempList = ccsCensorLevelTempList;
        }

        /**
         * One column entry; it repeats cstGuid, tenantId and appGuid, which also exist on
         * DataBean.
         */
        public static class CcsCstClassifyListBean {
            /**
             * classifyGuid : 栏目code
             * classifyColumnId : 栏目id
             * cstGuid : 策略guid
             * tenantId : 租户id
             * classifyColumnName : 栏目名称
             * appGuid : appGuid
             */

            private String classifyGuid;
            /**
             * A String, like classifyGuid, so ids compare as text rather than numerically.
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

        /**
         * One censor level with its type, index, guid, name and people.
         */
        public static class CcsCensorLevelTempListBean {
            /**
             * : 1是0否一级是否可以抢一级审核  1是0否一级是否可以抢一级审核  1是0否一级是否可以抢一级
             * cltCensorType : 1
             * cstGuid : 策略GUID
             * cltLevelindex : 1
             * cltGuid : 判级级数guid
             * cltName : 审核角色名称
             * personList : [{"cptUserId":2,"cptUserName":"用户名称","cptIsFinal":0,"cltGuid":"审核角色guid","cptGuid":"审核角色里面的人员guid"}]
             */

            private int cltCensorType;
            private String cstGuid;
            private int cltLevelindex;
            /**
             * Each PersonListBean in personList also has a cltGuid field with the same name as
             * this one.
             */
            private String cltGuid;
            private String cltName;
            /**
             * Null when absent; a level can list several people, and cptIsFinal on each is read
             * separately.
             */
            private List<PersonListBean> personList;

            /**
             * Raw int, 0 when unset; the class assigns no meaning to its values.
             */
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

            /**
             * Accepts any int, including negatives and values repeated across levels.
             */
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

            /**
             * Returns the live list; null if never set.
             */
            public List<PersonListBean> getPersonList() {
                return personList;
            }

            public void setPersonList(List<PersonListBean> personList) {
                this.personList = personList;
            }

            /**
             * One person in a level, identified by cptUserId and cptGuid.
             */
            public static class PersonListBean {
                /**
                 * cptUserId : 2
                 * cptUserName : 用户名称
                 * cptIsFinal : 0
                 * cltGuid : 审核角色guid
                 * cptGuid : 审核角色里面的人员guid
                 */

                private String cptUserId;
                private String cptUserName;
                /**
                 * Raw int, 0 when unset; nothing here makes it unique across a level's people.
                 */
                private int cptIsFinal;
                private String cltGuid;
                private String cptGuid;

                /**
                 * Held as a String while the sample shows a bare number, so compare it with string
                 * ids or convert numeric ones first.
                 */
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
                    // Like every setter in these beans, stores the value as given with no
                    // validation.
                    this.cptGuid = cptGuid;
                }
            }
        }
    }
}
