/*
 * Keeps the signed-in user's session and configuration values as static getters and setters over
 * the store returned by DataSaveUtil.SP("bizinfo_sp"). Each getter reads one fixed key and returns
 * a default when nothing is stored. Its setter writes the same key, so the two must agree on
 * spelling and case. Module entries are saved as a list of ModuleInfo holders, and one boolean
 * flag sits beside the string values.
 */
package com.alnelix.bizbase.utils;

import java.util.List;

public class BizInfos {

	public static String getWorkNo(){
		// The cast assumes the value stored under "WorkNo" is a String; a value of another type
		// under this key would make the cast throw.
		return (String) DataSaveUtil.SP("bizinfo_sp").getData("WorkNo", "");
	}
	public static void setWorkNo(String workNo){
		DataSaveUtil.SP("bizinfo_sp").putData("WorkNo",workNo);
	}
	public static String getSub(){
		return (String) DataSaveUtil.SP("bizinfo_sp").getData("Sub", "");
	}
	public static void setSub(String sub){
		DataSaveUtil.SP("bizinfo_sp").putData("Sub",sub);
	}

	public static String getUserId(){
		return (String) DataSaveUtil.SP("bizinfo_sp").getData("userId", "");
	}
	public static void setUserId(String userId){
		DataSaveUtil.SP("bizinfo_sp").putData("userId",userId);
	}

	public static String getUserName(){
		return (String) DataSaveUtil.SP("bizinfo_sp").getData("userName", "");
	}
	public static void setUserName(String userName){
		DataSaveUtil.SP("bizinfo_sp").putData("userName",userName);
	}

	public static String getOrgCode(){
		return (String) DataSaveUtil.SP("bizinfo_sp").getData("orgCode", "");
	}
	public static void setOrgCode(String orgCode){
		DataSaveUtil.SP("bizinfo_sp").putData("orgCode",orgCode);
	}

	public static String getToken(){
		return (String) DataSaveUtil.SP("bizinfo_sp").getData("token", "");
	}
	public static void setToken(String token){
		DataSaveUtil.SP("bizinfo_sp").putData("token",token);
	}

	/**
	 * Until setPlatUrl runs, this returns the literal default rather than an empty string, unlike
	 * the other string getters; getAuthUrl follows the same rule.
	 */
	public static String getPlatUrl(){
		return (String) DataSaveUtil.SP("bizinfo_sp").getData("platUrl", "http://www/");
	}
	public static void setPlatUrl(String platUrl){
		DataSaveUtil.SP("bizinfo_sp").putData("platUrl",platUrl);
	}

	public static String getAuthUrl(){
		return (String) DataSaveUtil.SP("bizinfo_sp").getData("authUrl", "http://www/");
	}
	public static void setAuthUrl(String authUrl){
		DataSaveUtil.SP("bizinfo_sp").putData("authUrl",authUrl);
	}

	public static String getTenantId(){
		return (String)DataSaveUtil.SP("bizinfo_sp").getData("tenantId","");
	}

	public static void setTenantId(String tenantId){
		DataSaveUtil.SP("bizinfo_sp").putData("tenantId",tenantId);
	}

	public static void setModuleInfos(List<ModuleInfo> moduleInfos){ DataSaveUtil.SP("bizinfo_sp").putListData("ModuleInfos",moduleInfos);}

	/**
	 * Passing ModuleInfo.class tells the list reader which element type to rebuild from the
	 * entries setModuleInfos stored under "ModuleInfos".
	 */
	public static List<ModuleInfo> getModuleInfos(){ return DataSaveUtil.SP("bizinfo_sp").getListData("ModuleInfos",ModuleInfo.class);}

	public static void setOrgName(String orgName){ DataSaveUtil.SP("bizinfo_sp").putData("orgName",orgName);}

	public static String getOrgName(){ return (String) DataSaveUtil.SP("bizinfo_sp").getData("orgName", "");}

	public static boolean isFrequency(){
		// The cast unboxes the stored value, so it must be a Boolean; false is returned when the
		// flag was never set.
		return (boolean) DataSaveUtil.SP("bizinfo_sp").getData("frequency", false);
	}
	public static void setFrequency(boolean isFrequency){
		DataSaveUtil.SP("bizinfo_sp").putData("frequency",isFrequency);
	}

	/**
	 * Plain holder of a module's type, name and url, kept in the list that setModuleInfos saves.
	 */
	public static class ModuleInfo{
		private String type;
		private String name;
		private String url;

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
