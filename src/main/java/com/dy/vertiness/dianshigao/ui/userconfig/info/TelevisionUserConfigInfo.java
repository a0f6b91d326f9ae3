/*
 * Plain data holder for a user configuration response: an outer envelope with a message, a success
 * flag and one nested DataBean carrying the configuration record. Neither class has logic beyond
 * getters and setters, so any checking or defaulting happens where these objects are filled or
 * read. TelevisionUserConfigListener hands a filled instance to its success callback.
 */
package com.dy.vertiness.dianshigao.ui.userconfig.info;

public class TelevisionUserConfigInfo {
  
 /**
  * msg
  * data
  * status
  */
  
  
 private String msg;
 /**
  * A single record, not a list. It stays null if the response carries no data, so readers should
  * check it before calling its getters.
  */
 private DataBean data;
 /**
  * Primitive flag, so it reads false when never set.
  */
 private boolean status;

public String getMsg() {
    return msg;
    }

public void setMsg(String msg) {
    this.msg = msg;
    }

public DataBean getData() {
    return data;
    }

public void setData(DataBean data) {
    this.data = data;
    }

public boolean isStatus() {
    return status;
    }

public void setStatus(boolean status) {
    this.status = status;
    }


/**
 * One configuration entry. Its value is kept as a raw string and its modify time as unparsed text.
 */
public static class DataBean {
  
 /**
  * userConfigGuid
  * userConfigType
  * userConfigName
  * userConfigValue
  * userId
  * userConfigModifyTime
  * userConfigModifier
  * userConfigModifierId
  * tenantId
  * userName
  */
  
  
 private String userConfigGuid;
 /**
  * Primitive int, so an absent type reads as 0 rather than null.
  */
 private int userConfigType;
 private String userConfigName;
 private String userConfigValue;
 private String userId;
 private String userConfigModifyTime;
 private String userConfigModifier;
 private String userConfigModifierId;
 private String tenantId;
 private String userName;

public String getUserConfigGuid() {
    return userConfigGuid;
    }

public void setUserConfigGuid(String userConfigGuid) {
    this.userConfigGuid = userConfigGuid;
    }

public String getUserConfigValue() {
  return userConfigValue;
  }

public void setUserConfigValue(String userConfigValue) {
  this.userConfigValue = userConfigValue;
  }

public String getTenantId() {
    return tenantId;
    }

public void setTenantId(String tenantId) {
    this.tenantId = tenantId;
    }

public String getUserConfigModifyTime() {
    return userConfigModifyTime;
    }

public void setUserConfigModifyTime(String userConfigModifyTime) {
    this.userConfigModifyTime = userConfigModifyTime;
    }

public String getUserConfigModifier() {
        return userConfigModifier;
    }

public void setUserConfigModifier(String userConfigModifier) {
        this.userConfigModifier = userConfigModifier;
    }

public String getUserName() {
    return userName;
    }

public void setUserName(String userName) {
    this.userName = userName;
    }

public String getUserConfigModifierId() {
    return userConfigModifierId;
    }

public void setUserConfigModifierId(String userConfigModifierId) {
    this.userConfigModifierId = userConfigModifierId;
    }

public String getUserConfigName() {
    return userConfigName;
    }

public void setUserConfigName(String userConfigName) {
    this.userConfigName = userConfigName;
    }

public String getUserId() {
    return userId;
    }

public void setUserId(String userId) {
        this.userId = userId;
    }

public int getUserConfigType() {
    return userConfigType;
    }

public void setUserConfigType(int userConfigType) {
    this.userConfigType = userConfigType;
    }
}
}
