package com.alnelix.publicnotice.utils;

import com.alnelix.bizbase.utils.DataSaveUtil;

/**
 * Both values live in the "gonggao_sp" store. When nothing has been saved, they read back fixed
 * defaults: the literal URL for url, and false for WuTong.
 */
public class PublicNoticeData {
    public static void setUrl(String url){
        DataSaveUtil.SP("gonggao_sp").putData("url",url);
    }
    public static String getUrl(){
        return (String) DataSaveUtil.SP("gonggao_sp").getData("url","http://www/");
    }

    public static boolean isWuTong() {
        return (boolean) DataSaveUtil.SP("gonggao_sp").getData("WuTong",false);
    }
    public static void setWuTong(boolean value) {
         DataSaveUtil.SP("gonggao_sp").putData("WuTong",value);
    }
}
