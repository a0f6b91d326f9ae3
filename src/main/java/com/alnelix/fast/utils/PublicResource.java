/*
 * Holds session settings and the current user's permission lists in one key-value store, reached
 * through DataSaveUtil.SP("wjk_sp"), and exposes each value as a getter and setter over a fixed
 * key. The class keeps no data apart from the shared instance, so every read goes back to the
 * store and sees the latest write. AuthUtil reads the two permission lists through containAuth and
 * containGroupAuth, and reads the user id through getUserId.
 */
package com.alnelix.fast.utils;

import com.alnelix.bizbase.utils.DataSaveUtil;

import java.util.List;

public class PublicResource {
    /**
     * Created lazily by getInstance; all values live in the store, so the instance carries no data
     * of its own.
     */
    static PublicResource publicResource = null;

    public static PublicResource getInstance(){
        if (publicResource==null){
            publicResource = new PublicResource();
        }
        return  publicResource;
    }
    public boolean isPerson(){
        // The cast expects the value under isPerson to be a Boolean, which is what setPerson
        // writes; false is passed as the fallback argument.
        return (boolean) DataSaveUtil.SP("wjk_sp").getData("isPerson", false);
    }
    public void  setPerson(boolean isPerson) {
        DataSaveUtil.SP("wjk_sp").putData("isPerson", isPerson);
    }

    /**
     * The key string is the only link between a getter and its setter, so spellings such as
     * uploadAddreess must stay identical on both sides; changing one would cut it off from values
     * saved earlier.
     */
    public String getUploadAddreess(){
        return (String) DataSaveUtil.SP("wjk_sp").getData("uploadAddreess", "");
    }

    public void  setUploadAddreess(String uploadAddreess) {
        DataSaveUtil.SP("wjk_sp").putData("uploadAddreess", uploadAddreess);
    }

    public String getMigrateAddress(){
        return (String) DataSaveUtil.SP("wjk_sp").getData("migrateAddress", "");
    }

    public void  setMigrateAddress(String migrateAddress) {
        DataSaveUtil.SP("wjk_sp").putData("migrateAddress", migrateAddress);
    }

    public void  setPersonFileBaseGuid(String personFileBaseGuid) {
        DataSaveUtil.SP("wjk_sp").putData("personFileBaseGuid", personFileBaseGuid);
    }
    public String getPersonFileBaseGuid(){
        return (String) DataSaveUtil.SP("wjk_sp").getData("personFileBaseGuid", "");
    }
    public String getLocalPath(){
        return (String) DataSaveUtil.SP("wjk_sp").getData("localPath", "");
    }
    public void  setLocalPath(String localPath) {
        DataSaveUtil.SP("wjk_sp").putData("localPath", localPath);
    }
    public String getStreamPath(){
        return (String) DataSaveUtil.SP("wjk_sp").getData("streamPath", "");
    }
    public void  setStreamPath(String streamPath) {
        DataSaveUtil.SP("wjk_sp").putData("streamPath", streamPath);
    }
    public void setPublicFileBaseGuid(String publicFileBaseGuid) {
        DataSaveUtil.SP("wjk_sp").putData("publicFileBaseGuid", publicFileBaseGuid);
    }
    public String getPublicFileBaseGuid(){
        return (String) DataSaveUtil.SP("wjk_sp").getData("publicFileBaseGuid", "");
    }

    public void setUserName(String userName) {
        DataSaveUtil.SP("wjk_sp").putData("userName", userName);
    }

    public String getUserName(){
        return (String) DataSaveUtil.SP("wjk_sp").getData("userName", "");
    }

    public void setUserId(String userId) {
        DataSaveUtil.SP("wjk_sp").putData("userId", userId);
    }

    /**
     * AuthUtil compares this with a file's creator id to choose between owner and other permission
     * keys.
     */
    public String getUserId(){
        return (String) DataSaveUtil.SP("wjk_sp").getData("userId", "");
    }

    public void setTenantId(String tenantId){
        DataSaveUtil.SP("wjk_sp").putData("tenantId",tenantId);
    }

    public String getTenantId(){
        return (String) DataSaveUtil.SP("wjk_sp").getData("tenantId", "");
    }


    public String getToken(){
        return (String) DataSaveUtil.SP("wjk_sp").getData("token", "");
    }
    public void setToken(String token){
        DataSaveUtil.SP("wjk_sp").putData("token",token);
    }

    public void setBaseUrl(String baseUrl){
        DataSaveUtil.SP("wjk_sp").putData("baseUrl",baseUrl);
    }
    public String getBaseUrl(){
        return (String) DataSaveUtil.SP("wjk_sp").getData("baseUrl", "");
    }

    /**
     * Saved under authList, the key containAuth reads; AuthUtil uses this list for space 1232 and
     * as one of the two sources in checkoutAuthGroup.
     */
    public void addAuth(List<String> authList){
        DataSaveUtil.SP("wjk_sp").putListData("authList",authList);
    }

    public boolean containAuth(String auth){
        // The list is fetched on every call, so each check reflects the most recent addAuth;
        // List.contains uses equals, so keys must match exactly, case included.
        List<String> authList = DataSaveUtil.SP("wjk_sp").getListData("authList",String.class);
        return authList.contains(auth);
    }

    /**
     * The separate key groupAuthList keeps group grants apart from authList.
     */
    public void addGroupAuth(List<String> authList){
        DataSaveUtil.SP("wjk_sp").putListData("groupAuthList",authList);
    }

    public boolean containGroupAuth(String auth){
        List<String> authList = DataSaveUtil.SP("wjk_sp").getListData("groupAuthList",String.class);
        return authList.contains(auth);
    }

    public String getFastUrl(){
        return (String) DataSaveUtil.SP("wjk_sp").getData("fastUrl", "");
    }

    public void setFastUrl(String fastUrl){
        DataSaveUtil.SP("wjk_sp").putData("fastUrl",fastUrl);
    }
    /**
     * Acts on the same store as every accessor here, so it reaches the session values and both
     * permission lists rather than a single key.
     */
    public void clear(){

        DataSaveUtil.SP("wjk_sp").clear();
    }
}
