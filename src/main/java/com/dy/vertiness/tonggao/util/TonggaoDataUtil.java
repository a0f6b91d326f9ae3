/*
 * Static getters and setters over one shared preference store named tonggao_sp, reached through
 * DataSaveUtil.SP on every call. Each getter reads its key with a fixed default that applies while
 * the key is unset, and each setter overwrites the key. TonggaoInit writes the login-derived
 * flags, the column and privilege lists and the four parameter switches here, then sets the init
 * flag. Readers see the defaults until that sequence has run.
 */
package com.dy.vertiness.tonggao.util;

import com.alnelix.bizbase.utils.DataSaveUtil;
import com.dy.vertiness.basic.info.MoldInfo;

import java.util.List;

public class TonggaoDataUtil {
    public static boolean isInit() {
        // The cast assumes the key was written as a boolean, as setInit does; a value of another
        // type under this key would fail the cast.
        return (boolean) DataSaveUtil.SP("tonggao_sp").getData("init", false);
    }

    public static void setInit(boolean isInit) {
        DataSaveUtil.SP("tonggao_sp").putData("init", isInit);
    }

    public static void setUrl(String url) {
        DataSaveUtil.SP("tonggao_sp").putData("url", url);
    }

    public static String getUrl() {
        // The stored URL is used as a prefix, because TonggaoInit appends dyportalserver/ to it. A
        // value set here should therefore end with a slash, as the default does.
        return (String) DataSaveUtil.SP("tonggao_sp").getData("url", "http://www/");
    }

    public static void setBaseUrl(String baseUrl) {
        DataSaveUtil.SP("tonggao_sp").putData("baseUrl", baseUrl);
    }

    public static String getBaseUrl() {
        return (String) DataSaveUtil.SP("tonggao_sp").getData("baseUrl", "http://www/");
    }

    public static void setDistributeSecretFlag(int distributeSecretFlag) {
        DataSaveUtil.SP("tonggao_sp").putData("distributeSecretFlag", distributeSecretFlag);
    }

    /**
     * Reads 0 while unset; TonggaoInit stores the login response's value here.
     */
    public static int getDistributeSecretFlag() {
        return (int) DataSaveUtil.SP("tonggao_sp").getData("distributeSecretFlag", 0);
    }

    public static void setDistributeFlag(int distributeFlag) {
        DataSaveUtil.SP("tonggao_sp").putData("distributeFlag", distributeFlag);
    }

    public static int getDistributeFlag() {
        return (int) DataSaveUtil.SP("tonggao_sp").getData("distributeFlag", 0);
    }

    public static void setLvFuncFlag(int lvFuncFlag) {
        DataSaveUtil.SP("tonggao_sp").putData("lvFuncFlag", lvFuncFlag);
    }

    public static int getLvFuncFlag() {
        return (int) DataSaveUtil.SP("tonggao_sp").getData("lvFuncFlag", 0);
    }

    /**
     * Stored as a list under its own key; getUserColumn reads it back with MoldInfo as the element
     * class.
     */
    public static void setUserColumn(List<MoldInfo> userColumn) {
        DataSaveUtil.SP("tonggao_sp").putListData("userColumn", userColumn);
    }

    public static List<MoldInfo> getUserColumn() {
        return DataSaveUtil.SP("tonggao_sp").getListData("userColumn", MoldInfo.class);
    }

    /**
     * Defaults to [], an empty JSON array; TonggaoInit stores a Gson array of column IDs here.
     */
    public static String getColumnJson() {
        return (String) DataSaveUtil.SP("tonggao_sp").getData("columnJson", "[]");
    }

    public static void setColumnJson(String columnJson) {
        DataSaveUtil.SP("tonggao_sp").putData("columnJson", columnJson);
    }

    public static List<String> getPrivilegeList() {
        return DataSaveUtil.SP("tonggao_sp").getListData("privilegeList", String.class);
    }

    public static void setPrivilegeList(List<String> privilegeList) {
        DataSaveUtil.SP("tonggao_sp").putListData("privilegeList", privilegeList);
    }

    /**
     * TonggaoInit sets this and the three switches below to true only when the matching server
     * parameter's value is 1.
     */
    public static boolean isWuTong() {
        return (boolean) DataSaveUtil.SP("tonggao_sp").getData("WuTong", false);
    }

    public static void setWuTong(boolean wuTong) {
        DataSaveUtil.SP("tonggao_sp").putData("WuTong", wuTong);
    }

    public static boolean isWebSocket() {
        return (boolean) DataSaveUtil.SP("tonggao_sp").getData("WebSocket", false);
    }

    public static void setWebSocket(boolean webSocket) {
        DataSaveUtil.SP("tonggao_sp").putData("WebSocket", webSocket);
    }

    public static boolean isTimingDistribute() {
        return (boolean) DataSaveUtil.SP("tonggao_sp").getData("TimingDistribute", false);
    }

    public static void setTimingDistribute(boolean timingDistribute) {
        DataSaveUtil.SP("tonggao_sp").putData("TimingDistribute", timingDistribute);
    }

    public static boolean isCloudlive() {
        return (boolean) DataSaveUtil.SP("tonggao_sp").getData("Cloudlive", false);
    }

    public static void setCloudlive(boolean cloudlive) {
        DataSaveUtil.SP("tonggao_sp").putData("Cloudlive", cloudlive);
    }
}
