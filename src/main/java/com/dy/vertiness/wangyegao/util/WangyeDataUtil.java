/*
 * Static getters and setters over one named preference store, each pairing a key constant with a
 * typed default that is returned until the key is written. WangyeInit fills most of these values
 * after login, and other code reads them, such as WangyeXinmeitApi taking its base URL from
 * getBaseUrl.
 */
package com.dy.vertiness.wangyegao.util;

import com.alnelix.bizbase.utils.DataSaveUtil;
import com.dy.vertiness.basic.info.MoldInfo;

import java.util.List;

public class WangyeDataUtil {
    private static final String SP = "wangye_sp";

    private static final String INIT = "init";

    private static final String URL = "url";
    private static final String BASE_URL = "baseUrl";

    private static final String COLUMN_JSON = "columnJson";

    private static final String USER_COLUMN = "userColumn";
    private static final String PRIVILEGE_LIST = "privilegeList";

    private static final String WU_TONG = "WuTong";
    private static final String WEB_SOCKET = "WebSocket";
    private static final String CLOUDLIVE = "Cloudlive";
    private static final String TIMING_DISTRIBUTE = "TimingDistribute";

    private static final String LV_FUNC_flAG = "lvFuncFlag";
    private static final String DISTRIBUTE_FLAG = "distributeFlag";
    private static final String DISTRIBUTE_FLAG_SECRET = "distributeSecretFlag";

    public static boolean isInit() {
        // getData returns an Object, so every getter casts it; the cast holds only while the key
        // is written with the same type as its default.
        return (boolean) DataSaveUtil.SP(SP).getData(INIT, false);
    }


    public static void setInit(boolean init) {
        DataSaveUtil.SP(SP).putData(INIT, init);
    }

    public static void setUrl(String url) {
        DataSaveUtil.SP(SP).putData(URL, url);
    }

    /**
     * WangyeInit appends a service path directly to this value, so a stored URL needs its trailing
     * slash.
     */
    public static String getUrl() {
        return (String) DataSaveUtil.SP(SP).getData(URL, "http://www/");
    }

    public static void setBaseUrl(String url) {
        DataSaveUtil.SP(SP).putData(BASE_URL, url);
    }

    /**
     * Base for the login and column-list requests, read afresh on each request, so a new value
     * applies from the next call.
     */
    public static String getBaseUrl() {
        return (String) DataSaveUtil.SP(SP).getData(BASE_URL, "http://www/");
    }

    /**
     * The three int flags below are copied from the login response and read 0 before any login has
     * stored them.
     */
    public static void setDistributeSecretFlag(int flag) {
        DataSaveUtil.SP(SP).putData(DISTRIBUTE_FLAG_SECRET, flag);
    }

    public static int getDistributeSecretFlag() {
        return (int) DataSaveUtil.SP(SP).getData(DISTRIBUTE_FLAG_SECRET, 0);
    }

    public static void setDistributeFlag(int flag) {
        DataSaveUtil.SP(SP).putData(DISTRIBUTE_FLAG, flag);
    }

    public static int getDistributeFlag() {
        return (int) DataSaveUtil.SP(SP).getData(DISTRIBUTE_FLAG, 0);
    }

    public static void setLvFuncFlag(int flag) {
        DataSaveUtil.SP(SP).putData(LV_FUNC_flAG, flag);
    }

    public static int getLvFuncFlag() {
        return (int) DataSaveUtil.SP(SP).getData(LV_FUNC_flAG, 0);
    }

    /**
     * Written by WangyeInit with the columns the user may use.
     */
    public static void setUserColumn(List<MoldInfo> list) {
        DataSaveUtil.SP(SP).putListData(USER_COLUMN, list);
    }

    public static List<MoldInfo> getUserColumn() {
        return DataSaveUtil.SP(SP).getListData(USER_COLUMN, MoldInfo.class);
    }

    public static String getColumnJson() {
        // Holds a JSON array of column ids written by WangyeInit; the default is an empty array.
        return (String) DataSaveUtil.SP(SP).getData(COLUMN_JSON, "[]");
    }

    public static void setColumnJson(String json) {
        DataSaveUtil.SP(SP).putData(COLUMN_JSON, json);
    }

    /**
     * Privilege ids taken from the login response.
     */
    public static List<String> getPrivilegeList() {
        return DataSaveUtil.SP(SP).getListData(PRIVILEGE_LIST, String.class);
    }

    public static void setPrivilegeList(List<String> list) {
        DataSaveUtil.SP(SP).putListData(PRIVILEGE_LIST, list);
    }


    /**
     * This and the next three boolean flags are set by WangyeInit from server parameters; each
     * reads false until a lookup stores a value.
     */
    public static boolean isWuTong() {
        return (boolean) DataSaveUtil.SP(SP).getData(WU_TONG, false);
    }


    public static void setWuTong(boolean flag) {
        DataSaveUtil.SP(SP).putData(WU_TONG, flag);
    }

    public static boolean isWebSocket() {
        return (boolean) DataSaveUtil.SP(SP).getData(WEB_SOCKET, false);
    }


    public static void setWebSocket(boolean flag) {
        DataSaveUtil.SP(SP).putData(WEB_SOCKET, flag);
    }

    public static boolean isCloudlive() {
        return (boolean) DataSaveUtil.SP(SP).getData(CLOUDLIVE, false);
    }


    public static void setCloudlive(boolean flag) {
        DataSaveUtil.SP(SP).putData(CLOUDLIVE, flag);
    }

    public static boolean isTimingDistribute() {
        return (boolean) DataSaveUtil.SP(SP).getData(TIMING_DISTRIBUTE, false);
    }

    public static void setTimingDistribute(boolean flag) {
        DataSaveUtil.SP(SP).putData(TIMING_DISTRIBUTE, flag);
    }
}
