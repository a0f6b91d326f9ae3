/*
 * Persists the newspaper module's settings and login-derived data in one key-value store opened by
 * name through DataSaveUtil.SP, with a static getter and setter per key and a default returned
 * when the key is absent. NewspaperInit writes the flags, column ids, column list, privilege ids
 * and the two parameter switches after its requests, while the URL getters supply the base
 * addresses those requests go to. Nothing is cached here, so each call reads or writes the store
 * directly.
 */
package com.dy.vertiness.newspaper.util;

import com.alnelix.bizbase.utils.DataSaveUtil;
import com.dy.vertiness.basic.info.MoldInfo;

import java.util.List;

/**
 * 电子报信息存取
 */
public class NewspaperDataUtil {

    /**
     * The cast requires the value stored under "init" to be a Boolean; the same holds for every
     * cast getter here, which must read back the type its setter wrote.
     */
    public static boolean isInit() {
        return (boolean) DataSaveUtil.SP("newspaper_sp").getData("init", false);
    }

    public static void setInit(boolean init) {
        DataSaveUtil.SP("newspaper_sp").putData("init", init);
    }

    public static void setUrl(String url) {
        DataSaveUtil.SP("newspaper_sp").putData("url", url);
    }

    public static String getUrl() {
        return (String) DataSaveUtil.SP("newspaper_sp").getData("url", "http://www/");
    }

    public static void setBaseUrl(String baseUrl) {
        DataSaveUtil.SP("newspaper_sp").putData("baseUrl", baseUrl);
    }

    public static String getBaseUrl() {
        return (String) DataSaveUtil.SP("newspaper_sp").getData("baseUrl", "http://www/");
    }

    public static void setDistributeSecretFlag(int flag) {
        DataSaveUtil.SP("newspaper_sp").putData("distributeSecretFlag", flag);
    }

    public static int getDistributeSecretFlag() {
        return (int) DataSaveUtil.SP("newspaper_sp").getData("distributeSecretFlag", 0);
    }

    public static void setDistributeFlag(int flag) {
        DataSaveUtil.SP("newspaper_sp").putData("distributeFlag", flag);
    }

    public static int getDistributeFlag() {
        return (int) DataSaveUtil.SP("newspaper_sp").getData("distributeFlag", 0);
    }

    public static void setLvFuncFlag(int flag) {
        DataSaveUtil.SP("newspaper_sp").putData("lvFuncFlag", flag);
    }

    public static int getLvFuncFlag() {
        return (int) DataSaveUtil.SP("newspaper_sp").getData("lvFuncFlag", 0);
    }

    public static void setUserColumn(List<MoldInfo> moldInfoList) {
        DataSaveUtil.SP("newspaper_sp").putListData("userColumn", moldInfoList);
    }

    public static List<MoldInfo> getUserColumn() {
        return DataSaveUtil.SP("newspaper_sp").getListData("userColumn", MoldInfo.class);
    }

    /**
     * Holds a JSON array of column id strings, for example ["A","B"]; the default "[]" is an empty
     * array, so a parser needs no separate absent-key case.
     */
    public static String getColumnJson() {
        return (String) DataSaveUtil.SP("newspaper_sp").getData("columnJson", "[]");
    }

    public static void setColumnJson(String columnJson) {
        DataSaveUtil.SP("newspaper_sp").putData("columnJson", columnJson);
    }

    public static List<String> getPrivilegeList() {
        return DataSaveUtil.SP("newspaper_sp").getListData("privilegeList", String.class);
    }

    public static void setPrivilegeList(List<String> privilegeList) {
        DataSaveUtil.SP("newspaper_sp").putListData("privilegeList", privilegeList);
    }

    /**
     * True only when the EDIT_CRE_CBBV_FLAG parameter last read by NewspaperInit equalled "1"; it
     * keeps its previous value, or false, when that read fails.
     */
    public static boolean isWuTong() {
        return (boolean) DataSaveUtil.SP("newspaper_sp").getData("WuTong", false);
    }

    public static void setWuTong(boolean WuTong) {
        DataSaveUtil.SP("newspaper_sp").putData("WuTong", WuTong);
    }

    public static boolean isWebSocket() {
        return (boolean) DataSaveUtil.SP("newspaper_sp").getData("WebSocket", false);
    }

    public static void setWebSocket(boolean webSocket) {
        DataSaveUtil.SP("newspaper_sp").putData("WebSocket", webSocket);
    }
}
