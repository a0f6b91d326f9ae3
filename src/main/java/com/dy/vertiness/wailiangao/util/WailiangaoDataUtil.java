/*
 * Static accessors over one key-value store named by WL_SP. The store holds the flags, column ids,
 * columns and privileges that WailianInit saves after login, plus URLs and flags that callers set
 * directly. Each getter reads with a fixed default, so before the first write a caller sees false,
 * 0, "[]" or the default URL rather than null. Each setter replaces the previous value for its
 * key.
 */
package com.dy.vertiness.wailiangao.util;

import com.alnelix.bizbase.utils.DataSaveUtil;
import com.dy.vertiness.basic.info.MoldInfo;

import java.util.List;

public class WailiangaoDataUtil {

    /**
     * Every key below shares this one store, so each key name must stay unique within it.
     */
    private static final String WL_SP = "wailian_sp";
    private static final String WL_INIT = "init";
    private static final String WL_URL = "url";
    private static final String WL_BASEURL = "baseUrl";
    private static final String WL_DISTRIBUTE_SECRET = "distributeSecretFlag";
    private static final String WL_DISTRIBUTE_FLAG = "distributeFlag";
    private static final String WL_LVFUNC_FLAG = "lvFuncFlag";
    private static final String WL_USER_COLUMN = "userColumn";
    private static final String WL_COLUMN_JSON = "columnJson";
    private static final String WL_PRIVILEGE = "privilegeList";
    private static final String WL_WUTONG = "WuTong";

    /*
       初始化完成标志位
     */
    public static boolean isInit() {
        // The cast relies on this key only ever being written by setInit. A value of another type
        // would throw ClassCastException here, and the same holds for every cast getter.
        return (boolean) DataSaveUtil.SP(WL_SP).getData(WL_INIT, false);
    }

    public static void setInit(boolean v) {
        DataSaveUtil.SP(WL_SP).putData(WL_INIT, v);
    }

    /*
    初始url
     */
    public static void setUrl(String url) {
        DataSaveUtil.SP(WL_SP).putData(WL_URL, url);
    }

    public static String getUrl() {
        return (String) DataSaveUtil.SP(WL_SP).getData(WL_URL, "http://www/");

    }

    /*
    网络请求基础地址
     */
    public static void setBaseUrl(String url) {
        DataSaveUtil.SP(WL_SP).putData(WL_BASEURL, url);
    }

    /**
     * WailianInit builds its API client from this value, so it has to be set before
     * WailianInit.init() runs.
     */
    public static String getBaseUrl() {
        return (String) DataSaveUtil.SP(WL_SP).getData(WL_BASEURL, "http://www/");
    }


    /*
    秘密稿件分发标志位
     */
    public static void setDistributeSecretFlag(int url) {
        // Holds the int taken from the login response. It reads 0 until the first successful login
        // with data, and so do the other two flags.
        DataSaveUtil.SP(WL_SP).putData(WL_DISTRIBUTE_SECRET, url);
    }

    public static int getDistributeSecretFlag() {
        return (int) DataSaveUtil.SP(WL_SP).getData(WL_DISTRIBUTE_SECRET, 0);
    }

    /*
    下发稿件标志位
     */
    public static void setDistributeFlag(int url) {
        DataSaveUtil.SP(WL_SP).putData(WL_DISTRIBUTE_FLAG, url);
    }

    public static int getDistributeFlag() {
        return (int) DataSaveUtil.SP(WL_SP).getData(WL_DISTRIBUTE_FLAG, 0);
    }

    /*
    lvFunc标志位
     */
    public static void setLvFuncFlag(int url) {
        DataSaveUtil.SP(WL_SP).putData(WL_LVFUNC_FLAG, url);
    }

    public static int getLvFuncFlag() {
        return (int) DataSaveUtil.SP(WL_SP).getData(WL_LVFUNC_FLAG, 0);
    }

    /*
    用户稿件栏目
     */
    public static void setUserColumn(List<MoldInfo> url) {
        // Lists go through putListData and getListData with the element class, kept apart from the
        // scalar putData and getData calls.
        DataSaveUtil.SP(WL_SP).putListData(WL_USER_COLUMN, url);
    }

    public static List<MoldInfo> getUserColumn() {
        return DataSaveUtil.SP(WL_SP).getListData(WL_USER_COLUMN, MoldInfo.class);
    }

    public static String getColumnJson() {
        // The default "[]" is the same text Gson writes for an empty list, so a reader parses it
        // the same way before and after login.
        return (String) DataSaveUtil.SP(WL_SP).getData(WL_COLUMN_JSON, "[]");
    }

    public static void setColumnJson(String columnJson) {
        DataSaveUtil.SP(WL_SP).putData(WL_COLUMN_JSON, columnJson);
    }
    /*
    用户权限组
     */

    public static List<String> getPrivilegeList() {
        return DataSaveUtil.SP(WL_SP).getListData(WL_PRIVILEGE, String.class);
    }

    public static void setPrivilegeList(List<String> columnJson) {
        DataSaveUtil.SP(WL_SP).putListData(WL_PRIVILEGE, columnJson);
    }

    /**
     * WailianInit never writes this key. Because the key is private, only setWuTong changes it,
     * and it reads false until then.
     */
    public static boolean isWuTong() {
        return (boolean) DataSaveUtil.SP(WL_SP).getData(WL_WUTONG, false);
    }

    public static void setWuTong(boolean v) {
        DataSaveUtil.SP(WL_SP).putData(WL_WUTONG, v);
    }


}
