/*
 * Static accessors over one shared key-value store that keep the module's session state: init
 * flag, URLs, permission flags, privilege IDs and the user's columns. Each getter supplies a
 * fallback for a key that was never written, so reads made before MPInit's login callback returns
 * get those defaults. Writers and readers must agree on key strings that are repeated literally in
 * each pair.
 */
package com.dy.vertiness.manuscriptproduction.util;

import com.alnelix.bizbase.utils.DataSaveUtil;
import com.dy.vertiness.basic.info.MoldInfo;

import java.util.List;

/**
 * Desc: 数据保存管理类
 */

public class MPDataUtil {
    /**
     * Every key in this class lives in this one store, so key names must stay unique within it.
     */
    private static final String MP_SP_NAME = "mp_sp";
    /**
     * 是否初始化
     */
    public static boolean isInit(){
        // The cast assumes the stored value is a Boolean, and the result is false until
        // setInit(true) runs.
        return (boolean)DataSaveUtil.SP(MP_SP_NAME).getData("init",false);
    }

    /**
     * 设置初始化状态
     */
    public static void setInit(boolean isInit){
        DataSaveUtil.SP(MP_SP_NAME).putData("init",isInit);
    }

    /**
     * 存储URL
     */
    public static void setUrl(String url){
        DataSaveUtil.SP(MP_SP_NAME).putData("url",url);
    }

    public static String getUrl(){
        return (String)DataSaveUtil.SP(MP_SP_NAME).getData("url","http://www/");
    }

    /**
     * 获取基础路径
     */
    public static String getBaseUrl(){
        // MPInit uses this as the base address for the CAS login, so it must be set before
        // MPInit.init() is called.
        return (String)DataSaveUtil.SP(MP_SP_NAME).getData("baseUrl","");
    }

    public static void setBaseUrl(String baseUrl){
        DataSaveUtil.SP(MP_SP_NAME).putData("baseUrl",baseUrl);
    }



    /**
     * 获取权限列表
     */
    public static List<String> getPrivilegeList(){
        return DataSaveUtil.SP(MP_SP_NAME).getListData("privilegeList",String.class);
    }
    public static void setPrivilegeList(List<String> list){
        DataSaveUtil.SP(MP_SP_NAME).putListData("privilegeList",list);
    }

    /**
     * MPInit writes this flag and the two below from the login response, and each reads as 0
     * before that.
     */
    public static void setDistributeSecretFlag(int distributeSecretFlag){
        DataSaveUtil.SP(MP_SP_NAME).putData("distributeSecretFlag",distributeSecretFlag);
    }

    public static int getDistributeSecretFlag(){
        return (int)DataSaveUtil.SP(MP_SP_NAME).getData("distributeSecretFlag",0);
    }

    public static void setDistributeFlag(int distributeFlag){
        DataSaveUtil.SP(MP_SP_NAME).putData("distributeFlag",distributeFlag);
    }

    public static int getDistributeFlag(){
        return (int)DataSaveUtil.SP(MP_SP_NAME).getData("distributeFlag",0);
    }

    public static void setLvFuncFlag(int lvFuncFlag){
        DataSaveUtil.SP(MP_SP_NAME).putData("lvFuncFlag",lvFuncFlag);
    }

    public static int getLvFuncFlag(){
        return (int)DataSaveUtil.SP(MP_SP_NAME).getData("lvFuncFlag",0);
    }

    public static void setUserColumn(List<MoldInfo> list){
        DataSaveUtil.SP(MP_SP_NAME).putListData("userColumn",list);
    }

    public static List<MoldInfo> getUserColumn(){
        return DataSaveUtil.SP(MP_SP_NAME).getListData("userColumn",MoldInfo.class);
    }
    
    //默认栏目Json
    public static String getColumnJson(){
        // The fallback is "[]", an empty JSON array, and MPInit stores a Gson-serialized list of
        // column ID strings here.
        return (String)DataSaveUtil.SP(MP_SP_NAME).getData("columnJson","[]");
    }
    
    public static void setColumnJson(String columnJson){
        DataSaveUtil.SP(MP_SP_NAME).putData("columnJson",columnJson);
    }
}
