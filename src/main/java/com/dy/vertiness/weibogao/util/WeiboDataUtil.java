/*
 * Static accessors that persist module settings and server-supplied flags under the one store name
 * "weibo_sp", each getter and setter pair reading and writing a single key. WeiboInit writes most
 * of them after login and parameter lookups; other code reads them, for example getDistributeFlag
 * in the toutiao submit listeners. Each getter returns its default when the key has never been
 * written.
 */
package com.dy.vertiness.weibogao.util;

import com.alnelix.bizbase.utils.DataSaveUtil;
import com.dy.vertiness.basic.info.MoldInfo;

import java.util.List;

public class WeiboDataUtil {
    public static boolean isInit() {
        // getData returns an Object that is cast, so the stored value must be a Boolean; a key
        // written with another type would fail at this cast.
        return (boolean) DataSaveUtil.SP("weibo_sp").getData("init", false);
    }

    public static void setInit(boolean isInit) {
        DataSaveUtil.SP("weibo_sp").putData("init", isInit);
    }

    // 是否老版微博稿
    public static boolean isOld() {
        return (boolean) DataSaveUtil.SP("weibo_sp").getData("isOld", false);
    }

    public static void setIsOld(boolean isOld) {
        DataSaveUtil.SP("weibo_sp").putData("isOld", isOld);
    }

    // 服务器地址
    public static void setUrl(String url) {
        DataSaveUtil.SP("weibo_sp").putData("url", url);
    }

    /**
     * WeiboInit appends "dyportalserver/" to this value directly with no separator, so the stored
     * URL needs its own trailing slash.
     */
    public static String getUrl() {
        return (String) DataSaveUtil.SP("weibo_sp")
                .getData("url", "http://www/");
    }

    // 接口地址
    public static void setBaseUrl(String baseUrl) {
        DataSaveUtil.SP("weibo_sp").putData("baseUrl", baseUrl);
    }

    public static String getBaseUrl() {
        // Used by WeiboInit as the base address for the login request, separate from getUrl.
        return (String) DataSaveUtil.SP("weibo_sp").getData("baseUrl",
                "http://www/");
    }

    // 是否保密
    public static void setDistributeSecretFlag(int distributeSecretFlag) {
        DataSaveUtil.SP("weibo_sp").putData("distributeSecretFlag",
                distributeSecretFlag);
    }

    public static int getDistributeSecretFlag() {
        return (int) DataSaveUtil.SP("weibo_sp").getData("distributeSecretFlag",
                0);
    }

    // 签发标记
    public static void setDistributeFlag(int distributeFlag) {
        DataSaveUtil.SP("weibo_sp").putData("distributeFlag", distributeFlag);
    }

    public static int getDistributeFlag() {
        // Stays 0 until a login stores the server's value; it is passed unchanged as
        // distributeFlag in submit requests.
        return (int) DataSaveUtil.SP("weibo_sp").getData("distributeFlag", 0);
    }

    public static void setLvFuncFlag(int lvFuncFlag) {
        DataSaveUtil.SP("weibo_sp").putData("lvFuncFlag", lvFuncFlag);
    }

    public static int getLvFuncFlag() {
        return (int) DataSaveUtil.SP("weibo_sp").getData("lvFuncFlag", 0);
    }

    // 用户栏目
    public static void setUserColumn(List<MoldInfo> userColumn) {
        DataSaveUtil.SP("weibo_sp").putListData("userColumn", userColumn);
    }

    public static List<MoldInfo> getUserColumn() {
        // Holds the same columns, in the same order, as the id array in getColumnJson; WeiboInit
        // writes both together after each successful login.
        return DataSaveUtil.SP("weibo_sp").getListData("userColumn",
                MoldInfo.class);
    }
    // 用户栏目
    public static String getColumnJson() {
        // Defaults to an empty JSON array, so callers parsing it before the first login get an
        // empty list.
        return (String) DataSaveUtil.SP("weibo_sp").getData("columnJson",
                "[]");
    }

    public static void setColumnJson(String columnJsons) {
        DataSaveUtil.SP("weibo_sp").putData("columnJson", columnJsons);
    }
    // 用户权限
    public static List<String> getPrivilegeList() {
        // Ids from the login response's privilege list; an empty list is stored when the server
        // sends none.
        return DataSaveUtil.SP("weibo_sp").getListData("privilegeList", String.class);
    }

    public static void setPrivilegeList(List<String> privilegeList) {
        DataSaveUtil.SP("weibo_sp").putListData("privilegeList", privilegeList);
    }
    // 是否走WuTong
    public static boolean isWuTong() {
        // Like the three flags below, this is true only after the matching portal parameter came
        // back as "1", and false if it was never fetched.
        return (boolean) DataSaveUtil.SP("weibo_sp").getData("WuTong", false);
    }

    public static void setWuTong(boolean isWuTong) {
        DataSaveUtil.SP("weibo_sp").putData("WuTong", isWuTong);
    }
    // 是否走socket
    public static boolean isWebSocket() {
        return (boolean) DataSaveUtil.SP("weibo_sp").getData("WebSocket", false);
    }

    public static void setWebSocket(boolean isWebSocket) {
        DataSaveUtil.SP("weibo_sp").putData("WebSocket", isWebSocket);
    }
    // 是否有云直播
    public static boolean isCloudlive() {
        return (boolean) DataSaveUtil.SP("weibo_sp").getData("Cloudlive", false);
    }

    public static void setCloudlive(boolean isCloudlive) {
        DataSaveUtil.SP("weibo_sp").putData("Cloudlive", isCloudlive);
    }
    //定时发文
    public static boolean isTimingDistribute() {
        return (boolean) DataSaveUtil.SP("weibo_sp").getData("TimingDistribute", false);
    }

    public static void setTimingDistribute(boolean isTimingDistribute) {
        DataSaveUtil.SP("weibo_sp").putData("TimingDistribute", isTimingDistribute);
    }
}
