/*
 * Keeps the module's settings in one shared-preferences store reached through DataSaveUtil.SP,
 * with each getter and setter pair reading or writing a single key. When a key is absent, getters
 * fall back to a fixed default: false for the booleans, 0 for the int flags, a placeholder URL for
 * both URLs, "[]" for the column JSON and "1,2" for the channel type. Lists are written with
 * putListData and read back with getListData, given the element class. MoreManuscriptInit fills
 * most of these values during its startup chain.
 */
package com.dy.vertiness.moremanuscript.util;

import android.text.TextUtils;

import com.alnelix.bizbase.utils.DataSaveUtil;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.moremanuscript.main.info.GetAllByCrePlatformInfo;

import java.util.List;

public class MoreManuscriptDataUtil {

    /**
     * Every key below is stored under this one store name, so changing it leaves values saved
     * earlier unreachable.
     */
    private static final String MORE_MANUSCRIPT = "moremanu_sp";
    private static final String MANUSCRIPT_INIT = "init";
    private static final String MANUSCRIPT_URL = "url";
    private static final String MANUSCRIPT_BASE_URL = "baseUrl";
    private static final String DISTRIBUTE_SECRET_FLAG = "distributeSecretFlag";
    private static final String DISTRIBUTE_FLAG = "distributeFlag";
    private static final String LV_FUNC_FLAG = "lvFuncFlag";
    private static final String USER_COLUMN = "userColumn";
    private static final String COLUMN_JSON = "columnJson";
    private static final String PRIVILEGE_LIST = "privilegeList";
    private static final String WU_TONG = "WuTong";
    private static final String WEBSOCKET = "WebSocket";
    private static final String ALL_BY_CRE_PLATFORM = "AllByCrePlatform";
    private static final String CHANNEL_TYPE = "channelType";

    /**
     * Reads false until setInit(true) has been stored, which MoreManuscriptInit does only at the
     * end of its chain.
     */
    public static boolean isInit() {
        return (boolean) DataSaveUtil.SP(MORE_MANUSCRIPT).getData(MANUSCRIPT_INIT, false);
    }

    public static void setInit(boolean init) {
        DataSaveUtil.SP(MORE_MANUSCRIPT).putData(MANUSCRIPT_INIT, init);
    }

    public static void setUrl(String url) {
        DataSaveUtil.SP(MORE_MANUSCRIPT).putData(MANUSCRIPT_URL, url);
    }

    /**
     * getCreFlag and getWebSocket append "dyportalserver/" to this value, so a stored URL needs a
     * trailing slash, as the default has.
     */
    public static String getUrl() {
        return (String) DataSaveUtil.SP(MORE_MANUSCRIPT).getData(MANUSCRIPT_URL, "http://www/");
    }

    public static void setBaseUrl(String baseUrl) {
        DataSaveUtil.SP(MORE_MANUSCRIPT).putData(MANUSCRIPT_BASE_URL, baseUrl);
    }

    public static String getBaseUrl() {
        return (String) DataSaveUtil.SP(MORE_MANUSCRIPT).getData(MANUSCRIPT_BASE_URL, "http://www/");
    }


    public static void setDistributeSecretFlag(int distributeSecretFlag) {
        DataSaveUtil.SP(MORE_MANUSCRIPT).putData(DISTRIBUTE_SECRET_FLAG, distributeSecretFlag);
    }

    /**
     * The cast needs the stored value to have been written as an int, which
     * setDistributeSecretFlag guarantees; the result is 0 when nothing is stored.
     */
    public static int getDistributeSecretFlag() {
        return (int) DataSaveUtil.SP(MORE_MANUSCRIPT).getData(DISTRIBUTE_SECRET_FLAG, 0);
    }


    public static void setDistributeFlag(int distributeFlag) {
        DataSaveUtil.SP(MORE_MANUSCRIPT).putData(DISTRIBUTE_FLAG, distributeFlag);
    }

    public static int getDistributeFlag() {
        return (int) DataSaveUtil.SP(MORE_MANUSCRIPT).getData(DISTRIBUTE_FLAG, 0);
    }

    public static void setLvFuncFlag(int lvFuncFlag) {
        DataSaveUtil.SP(MORE_MANUSCRIPT).putData(LV_FUNC_FLAG, lvFuncFlag);
    }

    public static int getLvFuncFlag() {
        return (int) DataSaveUtil.SP(MORE_MANUSCRIPT).getData(LV_FUNC_FLAG, 0);
    }

    public static void setUserColumn(List<MoldInfo> userColumn) {
        DataSaveUtil.SP(MORE_MANUSCRIPT).putListData(USER_COLUMN, userColumn);
    }

    public static List<MoldInfo> getUserColumn() {
        return DataSaveUtil.SP(MORE_MANUSCRIPT).getListData(USER_COLUMN, MoldInfo.class);
    }

    /**
     * Holds a JSON array of column ids, and the "[]" default keeps it parseable as an empty array
     * before the first login.
     */
    public static String getColumnJson() {
        return (String) DataSaveUtil.SP(MORE_MANUSCRIPT).getData(COLUMN_JSON, "[]");
    }

    public static void setColumnJson(String columnJson) {
        DataSaveUtil.SP(MORE_MANUSCRIPT).putData(COLUMN_JSON, columnJson);
    }

    public static List<String> getPrivilegeList() {
        return DataSaveUtil.SP(MORE_MANUSCRIPT).getListData(PRIVILEGE_LIST, String.class);
    }

    public static void setPrivilegeList(List<String> data) {
        DataSaveUtil.SP(MORE_MANUSCRIPT).putListData(PRIVILEGE_LIST, data);
    }

    public static boolean isWuTong() {
        return (boolean) DataSaveUtil.SP(MORE_MANUSCRIPT).getData(WU_TONG, false);
    }

    public static void setWuTong(boolean wuTong) {
        DataSaveUtil.SP(MORE_MANUSCRIPT).putData(WU_TONG, wuTong);
    }

    public static boolean isWebSocket() {
        return (boolean) DataSaveUtil.SP(MORE_MANUSCRIPT).getData(WEBSOCKET, false);
    }

    public static void setWebSocket(boolean webSocket) {
        DataSaveUtil.SP(MORE_MANUSCRIPT).putData(WEBSOCKET, webSocket);
    }

    /**
     * Stores the filtered platform list that MoreManuscriptInit sorts by getCrePlatformOrder where
     * the API level allows it.
     */
    public static void setAllByCrePlatform(List<GetAllByCrePlatformInfo.DataBean> allByCrePlatform) {
        DataSaveUtil.SP(MORE_MANUSCRIPT).putListData(ALL_BY_CRE_PLATFORM, allByCrePlatform);
    }

    public static List<GetAllByCrePlatformInfo.DataBean> getAllByCrePlatform() {
        return DataSaveUtil.SP(MORE_MANUSCRIPT).getListData(ALL_BY_CRE_PLATFORM, GetAllByCrePlatformInfo.DataBean.class);
    }

    public static void setChannelType(String channelType) {
        // A null or empty argument is stored as "1,2", the same value getChannelType returns when
        // nothing was saved, so readers see one fallback in both cases.
        DataSaveUtil.SP(MORE_MANUSCRIPT).putData(CHANNEL_TYPE, TextUtils.isEmpty(channelType) ? "1,2" : channelType);
    }

    public static String getChannelType() {
        return (String) DataSaveUtil.SP(MORE_MANUSCRIPT).getData(CHANNEL_TYPE, "1,2");
    }

}
