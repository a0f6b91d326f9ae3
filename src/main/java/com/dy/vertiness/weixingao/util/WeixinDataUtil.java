/*
 * Keeps this module's settings and flags in a single preference store,
 * DataSaveUtil.SP("weixin_sp"), with each value under its own key and reached through static
 * getter and setter pairs. Every getter passes a fallback value as its second argument. WeixinInit
 * reads the base URL and URL from here and writes back the flags, column lists and privileges it
 * receives. The store is opened by name on each call, so the class itself holds no state.
 */
package com.dy.vertiness.weixingao.util;

import com.alnelix.bizbase.utils.DataSaveUtil;
import com.dy.vertiness.basic.info.MoldInfo;

import java.util.List;

/**
 * All methods share the one store name, so each key must stay distinct within this class; for
 * example "init" and "isOld" are separate boolean keys.
 */
public class WeixinDataUtil {
    /**
     * The stored value is cast to Boolean and unboxed, so a value of another type under "init"
     * would raise ClassCastException; the same holds for each cast getter below.
     */
    public static boolean isInit() {
        return (Boolean) DataSaveUtil.SP("weixin_sp").getData("init",false);
    }

    public static void setInit(boolean isInit) {
        DataSaveUtil.SP("weixin_sp").putData("init", isInit);
    }

    public static boolean isOld(){
        return (Boolean)DataSaveUtil.SP("weixin_sp").getData("isOld",false);
    }

    public static void setIsOld(boolean isOld){
        DataSaveUtil.SP("weixin_sp").putData("isOld", isOld);
    }

    public static void setUrl(String url){
        DataSaveUtil.SP("weixin_sp").putData("url", url);
    }

    public static String getUrl(){
        return (String) DataSaveUtil.SP("weixin_sp").getData("url", "http://www/");
    }

    public static void setBaseUrl(String baseUrl){
        DataSaveUtil.SP("weixin_sp").putData("baseUrl", baseUrl);
    }

    public static  String getBaseUrl(){
        return (String) DataSaveUtil.SP("weixin_sp").getData("baseUrl", "http://www/");
    }

    public static void setDistributeSecretFlag(int distributeSecretFlag){
        DataSaveUtil.SP("weixin_sp").putData("distributeSecretFlag", distributeSecretFlag);
    }

    /**
     * Integer flags fall back to 0; WeixinInit stores the values from the login reply into this
     * key and the two flag keys below.
     */
    public static int getDistributeSecretFlag(){
        return (Integer)DataSaveUtil.SP("weixin_sp").getData("distributeSecretFlag", 0);
    }

    public static void setDistributeFlag(int distributeFlag){
        DataSaveUtil.SP("weixin_sp").putData("distributeFlag", distributeFlag);
    }

    public static int getDistributeFlag(){
        return (Integer)DataSaveUtil.SP("weixin_sp").getData("distributeFlag", 0);
    }

    public static void setLvFuncFlag(int lvFuncFlag){
        DataSaveUtil.SP("weixin_sp").putData("lvFuncFlag", lvFuncFlag);
    }

    public static int getLvFuncFlag(){
        return (Integer)DataSaveUtil.SP("weixin_sp").getData("lvFuncFlag", 0);
    }

    /**
     * Lists go through putListData and getListData rather than putData, and reading them back
     * needs the element class, here MoldInfo, to rebuild each item.
     */
    public static void setUserColumn(List<MoldInfo> userColumn) {
        DataSaveUtil.SP("weixin_sp").putListData("userColumn", userColumn);
    }

    public static List<MoldInfo> getUserColumn() {
        return DataSaveUtil.SP("weixin_sp").getListData("userColumn", MoldInfo.class);
    }

    /**
     * Holds the column ids as a JSON array string; the fallback "[]" is an empty JSON array, so
     * parsing it yields an empty list before any login has stored ids.
     */
    public static String getColumnJson(){
        return (String)DataSaveUtil.SP("weixin_sp").getData("columnJson", "[]");
    }

    public static void setColumnJson(String columnJson){
        DataSaveUtil.SP("weixin_sp").putData("columnJson", columnJson);
    }

    public static List<String> getPrivilegeList() {
        return DataSaveUtil.SP("weixin_sp").getListData("privilegeList",String.class);
    }

    public static void setPrivilegeList(List<String> privilegeList) {
        DataSaveUtil.SP("weixin_sp").putListData("privilegeList", privilegeList);
    }

    public static boolean isWuTong() {
        return (Boolean) DataSaveUtil.SP("weixin_sp").getData("WuTong", false);
    }

    public static void setWuTong(boolean wuTong) {
        DataSaveUtil.SP("weixin_sp").putData("WuTong", wuTong);
    }

    public static boolean isWebSocket() {
        return (Boolean) DataSaveUtil.SP("weixin_sp").getData("WebSocket", false);
    }

    public static void setWebSocket(boolean webSocket) {
        DataSaveUtil.SP("weixin_sp").putData("WebSocket", webSocket);
    }

    /**
     * WeixinInit sets this from the TIMING_EDIT_DISTRIBUTE_FLAG parameter, and it is true only
     * when that parameter's value equals "1".
     */
    public static boolean isTimingDistribute() {
        return (Boolean) DataSaveUtil.SP("weixin_sp").getData("TimingDistribute", false);
    }

    public static void setTimingDistribute(boolean isTimingDistribute) {
        DataSaveUtil.SP("weixin_sp").putData("TimingDistribute", isTimingDistribute);
    }
}
