/*
 * Holds one user-configuration response: a message, a status flag and a single data record for one
 * configuration entry of a user. It only has plain getters and setters, with no checks or
 * conversions, so every value is exactly what the code that builds the object put in. A filled
 * instance is what BroadcastsUserConfigListener.userConfigSuccess receives, and readers take
 * status first, then msg and the nested record.
 */
package com.dy.vertiness.broadcasts.ui.userconfig.info;

public class BroadcastsUserConfigInfo {

    /**
     * Message text carried with the response; it stays null until set.
     */
    private String msg;
    /**
     * The single configuration record; it can be null even when status is true, so callers check
     * it before reading its fields.
     */
    private DataBean data;
    /**
     * A primitive that defaults to false, so an object that is never filled reads as an
     * unsuccessful response.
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
     * One configuration entry, tied to a user and a tenant, with a name, a value, a type code and
     * who last changed it.
     */
    public static class DataBean {

        private String userId;
        private String userName;
        private String userConfigGuid;
        /**
         * Kept as an int, so a type that is never set reads as 0 rather than null.
         */
        private int userConfigType;
        private String userConfigName;
        /**
         * The value is held as a string whatever the type code, and this class never converts it.
         */
        private String userConfigValue;
        /**
         * The modification time is a plain string; no date format is parsed or checked here.
         */
        private String userConfigModifyTime;
        /**
         * Both the modifier's name and the modifier's id are kept, as separate fields next to
         * userId and userName.
         */
        private String userConfigModifier;
        private String userConfigModifierId;
        private String tenantId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserConfigGuid() {
            return userConfigGuid;
        }

        public void setUserConfigGuid(String userConfigGuid) {
            this.userConfigGuid = userConfigGuid;
        }

        public int getUserConfigType() {
            return userConfigType;
        }

        public void setUserConfigType(int userConfigType) {
            this.userConfigType = userConfigType;
        }

        public String getUserConfigName() {
            return userConfigName;
        }

        public void setUserConfigName(String userConfigName) {
            this.userConfigName = userConfigName;
        }

        public String getUserConfigValue() {
            return userConfigValue;
        }

        public void setUserConfigValue(String userConfigValue) {
            this.userConfigValue = userConfigValue;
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

        public String getUserConfigModifierId() {
            return userConfigModifierId;
        }

        public void setUserConfigModifierId(String userConfigModifierId) {
            this.userConfigModifierId = userConfigModifierId;
        }

        public String getTenantId() {
            return tenantId;
        }

        public void setTenantId(String tenantId) {
            this.tenantId = tenantId;
        }
    }
}
