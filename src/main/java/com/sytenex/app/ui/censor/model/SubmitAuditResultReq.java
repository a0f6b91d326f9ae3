/*
 * Carries one reviewer's verdict: the reviewer id, a censor state, and the device id, equipment
 * type and IP of the submitting device.
 */
package com.sytenex.app.ui.censor.model;

public class SubmitAuditResultReq {
    /**
     * Named values for censorState are 2, 3 and 5; other ints, such as 1 or 4, have no name here.
     */
    public static final int LEVEL_PASS = 2;
    public static final int FINAL_NOPASS = 3;
    public static final int FINAL_PASS = 5;

    private String censorPsonID;
    /**
     * Meant to hold one of the constants above, but the setter accepts any int without checking.
     */
    private int censorState;
    private String deviceID;
    private int equipmentType;
    private String ip;

    public String getCensorPsonID() {
        return censorPsonID;
    }

    public void setCensorPsonID(String censorPsonID) {
        this.censorPsonID = censorPsonID;
    }

    public int getCensorState() {
        return censorState;
    }

    public void setCensorState(int censorState) {
        this.censorState = censorState;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public int getEquipmentType() {
        return equipmentType;
    }

    public void setEquipmentType(int equipmentType) {
        this.equipmentType = equipmentType;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
