/*
 * Stores and reads configuration values in the fast_sp preference store through DataSaveUtil, with
 * one key for each setter and getter pair. When nothing has been saved, the getters return a
 * default: a fixed default URL for url and baseUrl, an empty string for the address, guid and
 * storage keys, and 0 for imageType. getFileUrl builds a full file address from the saved
 * fileAdress and a path.
 */
package com.dy.vertiness.fastselect.util;

import com.alnelix.bizbase.utils.DataSaveUtil;

/**
 * Description: 数据存储工具类
 */
public class FastSelectDataUtil {
    /**
     * 存储动态数据url
     * **/
    public static void setUrl(String url) {
        // Each call opens the store by name, so a setter and its getter only have to agree on the
        // key string.
        DataSaveUtil.SP("fast_sp").putData("url", url);
    }

    public static String getUrl() {
        return (String) DataSaveUtil.SP("fast_sp").getData("url", "http://www");
    }

    /**
     * 默认也是url--根据类型具化url
     * **/
    public static void setBaseUrl(String url) {
        DataSaveUtil.SP("fast_sp").putData("baseUrl", url);
    }

    public static String getBaseUrl() {
        return (String) DataSaveUtil.SP("fast_sp").getData("baseUrl", "http://www");
    }

    /**
     * 文件地址配置--非媒体库文件使用
     * **/
    public static void setFileAdress(String adress) {
        DataSaveUtil.SP("fast_sp").putData("fileAdress", adress);
    }

    public static String getFileAdress() {
        return (String) DataSaveUtil.SP("fast_sp").getData("fileAdress", "");
    }

    /**
     * 文件地址加路径--joined by exactly one "/". For example,
     * "root" + "dir" and "root/" + "/dir" both give "root/dir".
     * **/
    public static String getFileUrl(String path) {
        // With no saved address the result starts with the added slash; for example path "a" gives
        // "/a".
        String adress = getFileAdress();
        if (adress.endsWith("/") && path.startsWith("/")) {
            return adress + path.substring(1);
        }
        // Reached when at most one side has the slash: with one, the two parts are joined as they
        // are; with neither, one slash is inserted.
        return adress.endsWith("/") || path.startsWith("/") ? adress + path : adress + "/" + path;
    }

    /**
     * 个人库
     * **/
    public static void setPerBaseGuid(String adress) {
        DataSaveUtil.SP("fast_sp").putData("perBaseGuid", adress);
    }

    public static String getPerBaseGuid() {
        return (String) DataSaveUtil.SP("fast_sp").getData("perBaseGuid", "");
    }

    /**
     * 公共库
     * **/
    public static void setPubBaseGuid(String adress) {
        DataSaveUtil.SP("fast_sp").putData("pubBaseGuid", adress);
    }

    public static String getPubBaseGuid() {
        return (String) DataSaveUtil.SP("fast_sp").getData("pubBaseGuid", "");
    }

    /**
     * 流媒体下载地址
     * **/
    public static void setStorageStream(String adress) {
        DataSaveUtil.SP("fast_sp").putData("storageStream", adress);
    }

    public static String getStorageStream() {
        return (String) DataSaveUtil.SP("fast_sp").getData("storageStream", "");
    }

    /**
     * 文件下载本地存储地址
     * **/
    public static void setStorageLocal(String adress) {
        DataSaveUtil.SP("fast_sp").putData("storageLocal", adress);
    }

    public static String getStorageLocal() {
        return (String) DataSaveUtil.SP("fast_sp").getData("storageLocal", "");
    }

    /**
     * 文件上传配置--非媒体库文件使用
     * **/
    public static void setUploadAdress(String adress) {
        DataSaveUtil.SP("fast_sp").putData("uploadAdress", adress);
    }

    public static String getUploadAdress() {
        return (String) DataSaveUtil.SP("fast_sp").getData("uploadAdress", "");
    }

    /**
     * 图片加载默认图标
     * **/
    public static void setImageType(int imageType) {
        DataSaveUtil.SP("fast_sp").putData("imageType", imageType);
    }

    public static int getImageType() {
        // The cast relies on imageType being saved as an Integer, which is how setImageType stores
        // it.
        return (Integer) DataSaveUtil.SP("fast_sp").getData("imageType", 0);
    }
}
