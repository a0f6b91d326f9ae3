/*
 * Keeps the Douyin module's settings in a key-value store opened by DataSaveUtil.SP under the name
 * "douyin_sp". Each getter reads one key with a fixed default, and each setter writes that same
 * key. DouyinInit fills most keys after login and then sets the init flag. The two address keys
 * must be written before DouyinInit runs, because its requests read them. The class has no fields:
 * every call opens the store by name again.
 */
package com.dy.vertiness.douyingao.util;

import com.alnelix.bizbase.utils.DataSaveUtil;
import com.dy.vertiness.basic.info.MoldInfo;

import java.util.List;

public class DouyinDataUtil {

    /**
     * 是否已经初始化成功
     */
    public static boolean isInit() {
        // Returns false until setInit(true) has been written. The cast unboxes the stored value,
        // so this key must only ever hold a Boolean.
        return (boolean) DataSaveUtil.SP("douyin_sp").getData("init", false);
    }

    /**
     * 设置是否已经初始化成功
     */
    public static void setInit(boolean init) {
        DataSaveUtil.SP("douyin_sp").putData("init", init);
    }

    /**
     * 设置地址
     */
    public static void setUrl(String url) {
        DataSaveUtil.SP("douyin_sp").putData("url", url);
    }

    /**
     * 获取地址
     */
    public static String getUrl() {
        // Falls back to a fixed placeholder address when no url is stored. DouyinInit appends
        // "dyportalserver/" to this value for its parameter lookups.
        return (String) DataSaveUtil.SP("douyin_sp").getData("url", "http://www/");

    }

    /**
     * 设置主网关地址
     */
    public static void setBaseUrl(String baseUrl) {
        DataSaveUtil.SP("douyin_sp").putData("baseUrl", baseUrl);

    }

    /**
     * 获取主网关地址
     */
    public static String getBaseUrl() {
        // DouyinInit uses this value, not getUrl, as the base for its login request, so it must be
        // set before init.
        return (String) DataSaveUtil.SP("douyin_sp").getData("baseUrl", "http://www/");

    }

    /**
     * 设置编辑发稿是否需要稿件保密条流转
     */
    public static void setDistributeSecretFlag(int distributeSecretFlag) {
        DataSaveUtil.SP("douyin_sp").putData("distributeSecretFlag", distributeSecretFlag);

    }

    /**
     * 获取编辑发稿是否需要稿件保密条流转
     */
    public static int getDistributeSecretFlag() {
        // Reads 0 when no login has stored a value. The int cast requires the key to hold an
        // Integer, as the setter writes.
        return (int) DataSaveUtil.SP("douyin_sp").getData("distributeSecretFlag", 0);

    }

    /**
     * 设置编辑发稿是否需要发稿条流转
     */
    public static void setDistributeFlag(int distributeFlag) {
        DataSaveUtil.SP("douyin_sp").putData("distributeFlag", distributeFlag);

    }

    /**
     * 获取编辑发稿是否需要发稿条流转
     */
    public static int getDistributeFlag() {
        return (int) DataSaveUtil.SP("douyin_sp").getData("distributeFlag", 0);

    }

    /**
     * 设置lv功能开关
     */
    public static void setLvFuncFlag(int lvFuncFlag) {
        DataSaveUtil.SP("douyin_sp").putData("lvFuncFlag", lvFuncFlag);

    }

    /**
     * 获取lv功能开关
     */
    public static int getLvFuncFlag() {
        return (int) DataSaveUtil.SP("douyin_sp").getData("lvFuncFlag", 0);
    }

    /**
     * 设置登录用户获取的可用栏目列表
     */
    public static void setUserColumn(List<MoldInfo> userColumn) {
        // Written with putListData, so it must be read back through getListData with the same
        // element class, as getUserColumn does.
        DataSaveUtil.SP("douyin_sp").putListData("userColumn", userColumn);
    }

    /**
     * 获取登录用户获取的可用栏目列表
     */
    public static List<MoldInfo> getUserColumn() {
        return DataSaveUtil.SP("douyin_sp").getListData("userColumn", MoldInfo.class);

    }

    /**
     * 获取所有可使用的栏目id
     */
    public static String getColumnJson() {
        // Holds the Gson JSON array of column ids written by DouyinInit, for example ["A","B"].
        // The default "[]" means no columns.
        return (String) DataSaveUtil.SP("douyin_sp").getData("columnJson", "[]");

    }

    /**
     * 设置所有可使用的栏目id
     */
    public static void setColumnJson(String json) {
        DataSaveUtil.SP("douyin_sp").putData("columnJson", json);

    }

    /**
     * 获取权限列表
     */
    public static List<String> getPrivilegeList() {
        return DataSaveUtil.SP("douyin_sp").getListData("privilegeList", String.class);

    }

    /**
     * 设置权限列表
     */
    public static void setPrivilegeList(List<String> privilegeList) {
        // After a successful login that carries data, DouyinInit writes this list every time, even
        // when it is empty.
        DataSaveUtil.SP("douyin_sp").putListData("privilegeList", privilegeList);


    }


    /**
     * 是否创编编辑需要交叉组成文章包
     */
    public static boolean isWuTong() {
        // Stays at its previous value, or false if never set, when the EDIT_CRE_CBBV_FLAG lookup
        // fails or returns no rows.
        return (boolean) DataSaveUtil.SP("douyin_sp").getData("WuTong", false);

    }

    /**
     * 是否创编编辑需要交叉组成文章包
     */
    public static void setWuTong(boolean Wutong) {
        DataSaveUtil.SP("douyin_sp").putData("WuTong", Wutong);

    }

    /**
     * 是否使用实时推送
     */
    public static boolean isWebSocket() {
        return (boolean) DataSaveUtil.SP("douyin_sp").getData("WebSocket", false);

    }

    /**
     * 是否使用实时推送
     */
    public static void setWebSocket(boolean WebSocket) {
        DataSaveUtil.SP("douyin_sp").putData("WebSocket", WebSocket);

    }

    /**
     * 是否使用云直播
     */
    public static boolean isCloudlive() {
        return (boolean) DataSaveUtil.SP("douyin_sp").getData("Cloudlive", false);

    }

    /**
     * 是否使用云直播
     */
    public static void setCloudlive(boolean Cloudlive) {
        DataSaveUtil.SP("douyin_sp").putData("Cloudlive", Cloudlive);

    }

    /**
     * 是否开启发稿定时系统
     */
    public static boolean isTimingDistribute() {
        // Set from TIMING_EDIT_DISTRIBUTE_FLAG. A failed lookup leaves the earlier stored value in
        // place.
        return (boolean) DataSaveUtil.SP("douyin_sp").getData("TimingDistribute", false);

    }

    /**
     * 是否开启发稿定时系统
     */
    public static void setTimingDistribute(boolean TimingDistribute) {
        DataSaveUtil.SP("douyin_sp").putData("TimingDistribute", TimingDistribute);

    }


}
