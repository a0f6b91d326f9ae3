/*
 * Persists the module's session values and cached lookup lists in one preference store named
 * wennews_sp, obtained through DataSaveUtil.SP. Static getter and setter pairs share fixed key
 * strings. Scalars go through putData/getData, and lists go through putListData/getListData with
 * an element class. Scalar getters default to an empty string, except the init flag (false) and
 * the base URL. TeleInit writes many of these values after login, and other code reads them back.
 * The key string is the only link between a setter and its getter, so renaming a key makes
 * previously stored data unreadable.
 */
package com.dy.vertiness.wennews.util;

import com.dy.vertiness.wennews.main.info.WnDomainInfo;

import java.util.List;

import static com.alnelix.bizbase.utils.DataSaveUtil.SP;

public class TeleData {

    /**
     * Unboxes the stored Object to boolean; returns false when the flag has never been written.
     */
    public static boolean isInit(){
        return (boolean)SP("wennews_sp").getData("init", false);
    }

    public static void setInit(boolean init){
        SP("wennews_sp").putData("init",init);
    }

    public static void setBaseUrl(String baseUrl){
        SP("wennews_sp").putData("baseUrl",baseUrl);
    }

    /**
     * Falls back to a fixed default URL string when none has been saved; TeleInit builds its login
     * and lookup clients from this value.
     */
    public static String getBaseUrl(){
        return (String)SP("wennews_sp").getData("baseUrl","http://www/");
    }

    public static void setWorkNo(String workNo){
        SP("wennews_sp").putData("workNo",workNo);
    }

    /**
     * TeleInit.dologin sends this value as userId in the login request; it is empty until
     * something calls setWorkNo.
     */
    public static String getWorkNo(){
        return (String)SP("wennews_sp").getData("workNo","");
    }
    public static void setAppId(String appId){
        SP("wennews_sp").putData("appId",appId);
    }

    public static String getAppId(){
        return (String)SP("wennews_sp").getData("appId","");
    }


    public static void setTeamToken(String teamToken){
        SP("wennews_sp").putData("teamToken",teamToken);
    }

    public static String getTeamToken(){
        return (String)SP("wennews_sp").getData("teamToken","");
    }

    /**
     * The key is spelled "UserID". TeleInit.dologin saves the login guid here, and every lookup
     * request after login sends whatever value is stored last.
     */
    public static void setUserID(String userID){
        SP("wennews_sp").putData("UserID",userID);
    }

    public static String getUserID(){
        return (String)SP("wennews_sp").getData("UserID","");
    }

    public static void setDepartId(String departId){
        SP("wennews_sp").putData("departId",departId);
    }

    public static String getDepartId(){
        return (String)SP("wennews_sp").getData("departId","");
    }

    /**
     * The key "DepartName" is capitalised, unlike "departId"; each getter must use the exact same
     * string as its setter.
     */
    public static void setDepartName(String departName){
        SP("wennews_sp").putData("DepartName",departName);
    }

    public static String getDepartName(){
        return (String)SP("wennews_sp").getData("DepartName","");
    }

    public static void setName(String name){
        SP("wennews_sp").putData("name",name);
    }

    public static String getName(){
        return (String)SP("wennews_sp").getData("name","");
    }


    public static void setGuid(String guid){
        SP("wennews_sp").putData("guid",guid);
    }

    public static String getGuid(){
        return (String)SP("wennews_sp").getData("guid","");
    }

    /**
     * Lists are written and read with an element class. TeleInit stores the ';'-split tag strings
     * here, and only when that request succeeds.
     */
    public static List<String> getTags(){
        return SP("wennews_sp").getListData("tags", String.class);
    }

    public static void setTags(List<String> tags){
        SP("wennews_sp").putListData("tags",tags);
    }


    /**
     * The key is spelled "cloumns" in both methods. Change it only in both places together, or the
     * stored columns can no longer be read.
     */
    public static List<String> getColumns(){
        return SP("wennews_sp").getListData("cloumns", String.class);
    }
    public static void setColumns(List<String> columns){
        SP("wennews_sp").putListData("cloumns",columns);
    }

    public static List<String> getNewsTypes(){
        return SP("wennews_sp").getListData("newsTypes", String.class);
    }
    public static void setNewsTypes(List<String> NewsTypes){
        SP("wennews_sp").putListData("newsTypes",NewsTypes);
    }

    public static List<String> getBillColumns(){
        return SP("wennews_sp").getListData("billColumn", String.class);
    }
    public static void setBillColumns(List<String> billColumns){
        SP("wennews_sp").putListData("billColumn",billColumns);
    }

    public static List<String> getNewsSources(){
        return SP("wennews_sp").getListData("newsSources", String.class);
    }
    public static void setNewsSources(List<String> newsSources){
        SP("wennews_sp").putListData("newsSources",newsSources);
    }

    public static List<String> getNewsLevel(){
        return SP("wennews_sp").getListData("NewsLevel", String.class);
    }
    public static void setNewsLevel(List<String> NewsLevel){
        SP("wennews_sp").putListData("NewsLevel",NewsLevel);
    }

    /**
     * Stored under "boardType" even though the method names say Borad. TeleInit saves the raw
     * response body text here.
     */
    public static void setBoradType(String boradType){
        SP("wennews_sp").putData("boardType",boradType);
    }

    public static String getBoradType(){
        return (String)SP("wennews_sp").getData("boardType","");
    }


    /**
     * Holds the unsplit string from TeleInit's last step, not a list.
     */
    public static void setDisplaySetting(String displaySetting){
        SP("wennews_sp").putData("DisplaySetting",displaySetting);
    }

    public static String getDisplaySetting(){
        return (String)SP("wennews_sp").getData("DisplaySetting","");
    }

    public static String getBizGuid() {
        return (String)SP("wennews_sp").getData("bizGuid", "");
    }

    public static void setBizGuid(String bizGuid) {
        SP("wennews_sp").putData("bizGuid",bizGuid);
    }

    /**
     * The value is written as a single string with putData but read back with getListData under
     * the same key. The string passed here is therefore what getListData has to turn into
     * WnDomainInfo items.
     */
    public static void setBizDomains(String string){
        SP("wennews_sp").putData("bizDomains", string);
    }

    public static List<WnDomainInfo> getBizDomains(){
        return SP("wennews_sp").getListData("bizDomains", WnDomainInfo.class);
    }

}
