/*
 * Reads and writes the broadcast module's saved settings in one store named broadcasts_sp,
 * obtained from DataSaveUtil, with each value under its own fixed key. BroadcastsInit writes the
 * rights-based column ids, column entries and privilege maps after login, and then the frequency
 * list. Other code reads them back through these static getters. Each call asks DataSaveUtil for
 * the store again, so this class keeps no state of its own.
 */
package com.dy.vertiness.broadcasts.util;

import com.alnelix.bizbase.utils.DataSaveUtil;
import com.dy.vertiness.basic.info.MoldInfo;

import java.util.HashMap;
import java.util.List;

public class BroadcastsDataUtil {

    public static boolean isInit() {
        // The boolean getters cast the stored object and return false while the key is absent;
        // init is set to true by BroadcastsInit when it finishes.
        return (boolean) DataSaveUtil.SP("broadcasts_sp").getData("init", false);
    }

    public static void setInit(boolean init) {
        DataSaveUtil.SP("broadcasts_sp").putData("init", init);
    }

    public static boolean isShowTab1() {
        return (boolean) DataSaveUtil.SP("broadcasts_sp").getData("ShowTab1", false);
    }

    public static void setShowTab1(boolean ShowTab1) {
        DataSaveUtil.SP("broadcasts_sp").putData("ShowTab1", ShowTab1);
    }

    public static void setUrl(String url) {
        DataSaveUtil.SP("broadcasts_sp").putData("url", url);
    }

    public static String getUrl() {
        // Both URL getters fall back to the same fixed default until a value is written. url and
        // baseUrl are separate keys, and BroadcastsInit reads only baseUrl.
        return (String) DataSaveUtil.SP("broadcasts_sp").getData("url", "http://www/");
    }

    public static void setBaseUrl(String url) {
        DataSaveUtil.SP("broadcasts_sp").putData("baseUrl", url);
    }

    public static String getBaseUrl() {
        return (String) DataSaveUtil.SP("broadcasts_sp").getData("baseUrl", "http://www/");
    }

    //获取“统发稿件”栏目信息
    public static String getManuscriptColumnJson() {
        // Column ids are stored as a JSON array string, and the default "[]" stands for an empty
        // list.
        return (String) DataSaveUtil.SP("broadcasts_sp").getData("tm_columnJson", "[]");
    }

    //设置获取“统发稿件”栏目信息
    public static void setManuscriptColumnJson(String tm_columnJson) {
        DataSaveUtil.SP("broadcasts_sp").putData("tm_columnJson", tm_columnJson);
    }

    //获取“我的稿件”栏目信息
    public static String getBillColumnJson() {
        return (String) DataSaveUtil.SP("broadcasts_sp").getData("tb_columnJson", "[]");
    }

    //设置获取“我的稿件”栏目信息
    public static void setBillColumnJson(String tb_columnJson) {
        DataSaveUtil.SP("broadcasts_sp").putData("tb_columnJson", tb_columnJson);
    }


    //设置广播处理统发稿件权限
    public static void setTManuscriptPrivilege(HashMap<String, String> tmPrivilege) {
        // Each map goes from a column id to that column's privilege values joined into one string.
        DataSaveUtil.SP("broadcasts_sp").putHashMapData("tm_privilege", tmPrivilege);
    }

    public static HashMap<String, String> getTManuscriptPrivilege() {
        // Reads the map back with String values, matching what the setter stored.
        return DataSaveUtil.SP("broadcasts_sp").getHashMapData("tm_privilege", String.class);
    }


    //设置广播处理我的稿件权限
    public static void setTBillPrivilege(HashMap<String, String> tbPrivilege) {
        DataSaveUtil.SP("broadcasts_sp").putHashMapData("tb_privilege", tbPrivilege);
    }

    public static HashMap<String, String> getTBillPrivilege() {
        return DataSaveUtil.SP("broadcasts_sp").getHashMapData("tb_privilege", String.class);
    }

    //获取“统发稿件”栏目
    public static void setManuscriptCloumn(List<MoldInfo> list) {
        // Stores the column entries, id and name, while the JSON keys hold only the ids;
        // BroadcastsInit writes both forms in the same step.
        DataSaveUtil.SP("broadcasts_sp").putListData("ManuscriptCloumn", list);
    }

    public static List<MoldInfo> getManuscriptCloumn() {
        return DataSaveUtil.SP("broadcasts_sp").getListData("ManuscriptCloumn", MoldInfo.class);
    }

    //获取“我的稿件”栏目
    public static void setBillCloumn(List<MoldInfo> list) {
        DataSaveUtil.SP("broadcasts_sp").putListData("BillCloumn", list);
    }

    public static List<MoldInfo> getBillCloumn() {
        return DataSaveUtil.SP("broadcasts_sp").getListData("BillCloumn", MoldInfo.class);
    }

    //获取当前用户对应广播
    public static void setFrequency(List<MoldInfo> list) {
        // Holds the type-2 columns whose ids matched a frequency guid during BroadcastsInit.
        DataSaveUtil.SP("broadcasts_sp").putListData("Frequency", list);
    }

    public static List<MoldInfo> getFrequency() {
        return DataSaveUtil.SP("broadcasts_sp").getListData("Frequency", MoldInfo.class);
    }
}
