/*
 * Models the JSON reply that lists censor strategies. The reply has a top-level msg and status
 * plus a data array. Each strategy entry holds its classify records and its censor levels, and
 * each level holds the people assigned to it. The classes only store fields behind plain getters
 * and setters and run no logic, so checks on status, null lists or flag values fall to the reading
 * code. Each field is spelled like a key in the sample comments, so renaming a field breaks that
 * match.
 */
package com.dy.vertiness.newspaper.ui.modify.info;

import java.util.List;

/**
 * Top-level wrapper. Nothing here ties status to data, so a false status can still arrive with
 * data set, and a reader should check both.
 */
public class NewspaperCensorStrategyInfo {

  /**
   * msg : string status : true data : [{"cstName":"string","cstIsBacklevel":0,"cstCreateTime":"string","appName":"string","cstGuid":"string","cstIsAvoidcensor":0,"appCode":"string","appGuid":"string","cstIsStepback":0,"hint":"string","cstCode":"string","tenantId":"string","cstIsNominator":0,"cstIsEnabled":0,"classifyColumnName":"string","cstIsAbove":0,"ccsCstClassifyList":[{"classifyGuid":"string","classifyColumnId":"string","cstGuid":"string","tenantId":"string","classifyColumnName":"string","appGuid":"string"}],"ccsCensorLevelTempList":[{"cltCensorType":0,"cstGuid":"string","cltLevelindex":0,"cltGuid":"string","cltName":"string","personList":[{"cptUserId":"string","cptUserName":"string","cptIsFinal":0,"cltGuid":"string","cptGuid":"string"}]}]}]
   */

  private String msg;
  /**
   * False until set, so a reply that leaves it out reads the same as a false status.
   */
  private boolean status;
  /**
   * Null until set, so a reply with no data key leaves a null list rather than an empty one; a
   * reader must handle both cases.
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
   * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
   * object.
   */
  public List<DataBean> getData() {
    return data;
  }

  public void setData(List<DataBean> data) {
    this.data = data;
  }

  /**
   * One strategy entry. Its int fields are flags taken from the reply, with 0 as the sample value.
   * An int holds 0 until set, so a missing key and an explicit 0 look the same here.
   */
  public static class DataBean {
    /**
     * cstName : string cstIsBacklevel : 0 cstCreateTime : string appName : string cstGuid : string cstIsAvoidcensor : 0 appCode : string appGuid : string cstIsStepback : 0 hint : string cstCode : string tenantId : string cstIsNominator : 0 cstIsEnabled : 0 classifyColumnName : string cstIsAbove : 0 ccsCstClassifyList : [{"classifyGuid":"string","classifyColumnId":"string","cstGuid":"string","tenantId":"string","classifyColumnName":"string","appGuid":"string"}] ccsCensorLevelTempList : [{"cltCensorType":0,"cstGuid":"string","cltLevelindex":0,"cltGuid":"string","cltName":"string","personList":[{"cptUserId":"string","cptUserName":"string","cptIsFinal":0,"cltGuid":"string","cptGuid":"string"}]}]
     */

    private String cstName;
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
    private String classifyColumnName;
    private int cstIsAbove;
    /**
     * Classify records of this strategy. Each record carries its own cstGuid, appGuid and tenantId
     * fields next to the ones on this entry; nothing here checks that the values agree.
     */
    private List<CcsCstClassifyListBean> ccsCstClassifyList;
    /**
     * Censor levels of this strategy, each with its own person list. The order is as received,
     * since nothing in these classes sorts it, even though each level has a cltLevelindex.
     */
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

    /**
     * Hands back the stored list reference, so edits through it change this entry directly.
     */
    public List<CcsCensorLevelTempListBean> getCcsCensorLevelTempList() {
      return ccsCensorLevelTempList;
    }

    public void setCcsCensorLevelTempList(List<CcsCensorLevelTempListBean> ccsCensorLevelTempList) {
      this.ccsCensorLevelTempList = ccsCensorLevelTempList;
    }

    /**
     * One classify record made only of strings, each null until set.
     */
    public static class CcsCstClassifyListBean {
      /**
       * classifyGuid : string classifyColumnId : string cstGuid : string tenantId : string classifyColumnName : string appGuid : string
       */

      private String classifyGuid;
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
     * One censor level. Its cltGuid field name appears again in each PersonListBean below.
     * cltCensorType and cltLevelindex are ints that read 0 until set.
     */
    public static class CcsCensorLevelTempListBean {
      /**
       * cltCensorType : 0 cstGuid : string cltLevelindex : 0 cltGuid : string cltName : string personList : [{"cptUserId":"string","cptUserName":"string","cptIsFinal":0,"cltGuid":"string","cptGuid":"string"}]
       */

      private int cltCensorType;
      private String cstGuid;
      private int cltLevelindex;
      private String cltGuid;
      private String cltName;
      /**
       * People attached to this level. The list is null until set, so a null list and an empty
       * list are different states for a reader.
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
       * One person entry under a level. cptIsFinal is its only int; the other fields are strings.
       */
      public static class PersonListBean {
        /**
         * cptUserId : string cptUserName : string cptIsFinal : 0 cltGuid : string cptGuid : string
         */

        private String cptUserId;
        private String cptUserName;
        /**
         * Int flag from the reply; it reads 0 both in the sample and when unset.
         */
        private int cptIsFinal;
        private String cltGuid;
        private String cptGuid;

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
