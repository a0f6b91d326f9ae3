/*
 * Static accessors read and write settings in the single DataSaveUtil store named "evias_sp", one
 * key per value. Getters return the saved value or a default: an empty string for the URLs, false
 * for the two flags, and the external storage directory path for the root path. Values persist
 * between calls, and a setter overwrites the previous value under its key.
 */
package com.alnelix.dysourcedata.evias.util;

import android.os.Environment;

import com.alnelix.bizbase.utils.DataSaveUtil;

/**
 * 维赛特（极云） 相关参数 sp存储
 *
 */

public class EviasData {

    /**
     * 缓存url 共用
     *
     * @return
     */
    public static String getUrl() {
        // The result is cast to String, so the "url" key must only ever be written with a string.
        return (String) DataSaveUtil.SP("evias_sp").getData("url", "");
    }
    public static void setUrl(String url) {
        DataSaveUtil.SP("evias_sp").putData("url", url);
    }

    /**
     * url 下载管理
     *
     * @return
     */
    public static String getDownloadManageUrl() {
        return (String) DataSaveUtil.SP("evias_sp").getData("DownloadManageUrl", "");
    }

    public static void setDownloadManageUrl(String downloadManageUrl) {
        DataSaveUtil.SP("evias_sp").putData("DownloadManageUrl", downloadManageUrl);
    }

    /**
     * url 推送
     *
     * @return
     */
    public static String getDistributeUrl() {
        return (String) DataSaveUtil.SP("evias_sp").getData("DistributeUrl", "");
    }

    public static void setDistributeUrl(String distributeUrl) {
        DataSaveUtil.SP("evias_sp").putData("DistributeUrl", distributeUrl);
    }


    /**
     * 是否是公有云
     *
     * @return
     */
    public static boolean isCould() {
        // The key string "isCould" must match setCould exactly. The cast to boolean requires a
        // stored Boolean.
        return (boolean) DataSaveUtil.SP("evias_sp").getData("isCould", false);
    }

    public static void setCould(boolean isCould) {
        DataSaveUtil.SP("evias_sp").putData("isCould", isCould);
    }

    /**
     * 是否大文件上传
     *
     * @return
     */
    public static boolean isBigUpload() {
        // False is returned until setBigUpload has stored a value.
        return (boolean) DataSaveUtil.SP("evias_sp").getData("isBigUpload", false);
    }

    public static void setBigUpload(boolean isBigUpload) {
        DataSaveUtil.SP("evias_sp").putData("isBigUpload", isBigUpload);
    }


    /**
     * 根路径
     * @param rootPath
     */
    public static void setRootPath(String rootPath) {
        DataSaveUtil.SP("evias_sp").putData("rootPath", rootPath);
    }
    public static String getRootPath() {
        // The default is computed on each call from Environment.getExternalStorageDirectory, so it
        // only applies while no rootPath has been saved.
        return (String) DataSaveUtil.SP("evias_sp").getData("rootPath", Environment.getExternalStorageDirectory().getAbsolutePath());
    }




}
