/*
 * Keeps the television module's login-derived state and settings in one preference store named
 * television_sp, through DataSaveUtil, with a setter and getter per key. TelevisionInit writes the
 * column lists, privilege maps, column id JSON strings and config type lists after login, and only
 * then sets the init flag. Scalar getters cast the stored object to the expected type and fall
 * back to the default given here when the key is absent.
 */
package com.dy.vertiness.dianshigao.util;

import com.alnelix.bizbase.utils.DataSaveUtil;
import com.dy.vertiness.basic.info.MoldInfo;

import java.util.HashMap;
import java.util.List;

public class TelevisionDataUtil {

    /**
     * 判断是否初始化
     */
    public static boolean isInit() {
        // The cast assumes the value under init is a Boolean. It stays false until TelevisionInit
        // finishes both configuration calls.
        return (boolean) DataSaveUtil.SP("television_sp").getData("init", false);
    }
    public static void setInit(boolean init) {
        DataSaveUtil.SP("television_sp").putData("init", init);
    }

    public static boolean isOld() {
        return (boolean) DataSaveUtil.SP("television_sp").getData("isOld", false);
    }
    public static void setIsOld(boolean isOld) {
        DataSaveUtil.SP("television_sp").putData("isOld", isOld);
    }

    /**
     * url.设置Vertiness服务器地址
     */
    public static void setUrl(String url) {
        DataSaveUtil.SP("television_sp").putData("url", url);
    }
    public static String getUrl() {
        // Falls back to a fixed placeholder address until setUrl stores a real one.
        return (String) DataSaveUtil.SP("television_sp").getData("url", "http://www/");
    }
    /**
     * baseUrl.设置地址前缀
     */
    public static void setBaseUrl(String baseUrl) {
        DataSaveUtil.SP("television_sp").putData("baseUrl", baseUrl);
    }
    public static String getBaseUrl() {
        // TelevisionInit builds every request on this prefix, so it must be set before init runs.
        return (String) DataSaveUtil.SP("television_sp").getData("baseUrl", "http://www/");
    }

    /**
     * userColumn.用户所属栏目
     */
    public static void setUserColumn(List<MoldInfo> userColumn) {
        // Columns the user may see, as id and name pairs. After login this holds either the user's
        // own columns or, when the big column is among them, every column.
        DataSaveUtil.SP("television_sp").putListData("userColumn", userColumn);
    }
    public static List<MoldInfo> getUserColumn() {
        return DataSaveUtil.SP("television_sp").getListData("userColumn", MoldInfo.class);
    }

    /**
     * 用户所有栏目权限类型
     */
    public static void setTvUserRightList(HashMap<String, String> tvUserRightList) {
        // Maps a column id to a single right value, unlike the per-type maps below, which join
        // several values.
        DataSaveUtil.SP("television_sp").putHashMapData("tvUserRightList", tvUserRightList);
    }
    public static HashMap<String, String> getTvUserRightList() {
        return DataSaveUtil.SP("television_sp").getHashMapData("tvUserRightList", String.class);
    }
    /*
   *columnJson
   */
    public static String getColumnJson() {
        // A JSON array of column id strings. The [] default lets callers parse it without a null
        // check.
        return (String) DataSaveUtil.SP("television_sp").getData("columnJson", "[]");
    }
    public static void setColumnJson(String columnJson) {
        DataSaveUtil.SP("television_sp").putData("columnJson", columnJson);
    }
    /*
       *tb_columnJson
       */
    public static String getBillColumnJson() {
        // Holds ids only from rights of type 2, in first-seen order; the tm_ key holds type 1 ids
        // the same way.
        return (String) DataSaveUtil.SP("television_sp").getData("tb_columnJson", "[]");
    }
    public static void setBillColumnJson(String columnJson) {
        DataSaveUtil.SP("television_sp").putData("tb_columnJson", columnJson);
    }
    /*
          *tm_columnJson
          */
    public static String getManuscriptColumnJson() {
        return (String) DataSaveUtil.SP("television_sp").getData("tm_columnJson", "[]");
    }
    public static void setManuscriptColumnJson(String columnJson) {
        DataSaveUtil.SP("television_sp").putData("tm_columnJson", columnJson);
    }

    /**
     * 存广电栏目权限
     */
    public static List<String> getPrivilegeList() {
        // A plain list of privilege ids taken from the login response.
        return DataSaveUtil.SP("television_sp").getListData("privilegeList",String.class);
    }
    public static void setPrivilegeList(List<String> privilegeList) {
        DataSaveUtil.SP("television_sp").putListData("privilegeList", privilegeList);
    }

    public static void setTManuscriptPrivilege(HashMap<String, String> privilege) {
        // Maps a column id to all type 1 right values for that column joined together, so values 1
        // and 3 give 13.
        DataSaveUtil.SP("television_sp").putHashMapData("tm_privilege", privilege);
    }
    public static HashMap<String, String> getTManuscriptPrivilege() {
        return DataSaveUtil.SP("television_sp").getHashMapData("tm_privilege", String.class);
    }
    public static void setTBillPrivilege(HashMap<String, String> privilege) {
        // Same shape as the manuscript map, but built from type 2 rights.
        DataSaveUtil.SP("television_sp").putHashMapData("tb_privilege", privilege);
    }
    public static HashMap<String, String> getTBillPrivilege() {
        return DataSaveUtil.SP("television_sp").getHashMapData("tb_privilege", String.class);
    }


    /**
     * 稿件的栏目信息
     */
    public static void setManuscriptCloumn(List<MoldInfo> column) {
        // Type 1 columns, unique by id and sorted by id as strings.
        DataSaveUtil.SP("television_sp").putListData("ManuscriptCloumn", column);
    }
    public static List<MoldInfo> getManuscriptCloumn() {
        return DataSaveUtil.SP("television_sp").getListData("ManuscriptCloumn", MoldInfo.class);
    }
    /**
     * 审批单的栏目信息
     */
    public static void setBillCloumn(List<MoldInfo> column) {
        DataSaveUtil.SP("television_sp").putListData("BillCloumn", column);
    }
    public static List<MoldInfo> getBillCloumn() {
        return DataSaveUtil.SP("television_sp").getListData("BillCloumn", MoldInfo.class);
    }
    /**
     * 稿件类型
     */
    public static void setTelevisionManuscriptSysConfig(List<MoldInfo> tvManuscriptSysConfig) {
        // Config entries from the first system config call, with the guid as id. Replaced by an
        // empty list when the server returns none.
        DataSaveUtil.SP("television_sp").putListData("TelevisionManuscriptSysConfig", tvManuscriptSysConfig);
    }
    public static List<MoldInfo> getTelevisionManuscriptSysConfig() {
        return DataSaveUtil.SP("television_sp").getListData("TelevisionManuscriptSysConfig", MoldInfo.class);
    }
    /**
     * 审批单类型
     */
    public static void setTelevisionBillSysConfig(List<MoldInfo> tvBillSysConfig) {
        DataSaveUtil.SP("television_sp").putListData("TelevisionBillSysConfig", tvBillSysConfig);
    }
    public static List<MoldInfo> getTelevisionBillSysConfig() {
        return DataSaveUtil.SP("television_sp").getListData("TelevisionBillSysConfig", MoldInfo.class);
    }
}
