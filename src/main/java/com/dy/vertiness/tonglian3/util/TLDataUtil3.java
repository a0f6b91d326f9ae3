/*
 * Persists the module's session settings as static getter and setter pairs. Each pair reads or
 * writes one key in the store returned by DataSaveUtil.SP("tl_sp"), except the WuTong flag, which
 * uses "tonggao_sp". Scalars go through getData and putData, with false or "" passed as the
 * default. Lists go through putListData and getListData, with the element class given so they can
 * be read back. The class holds no state of its own. TLInit3 reads getBaseUrl and getUrl, then
 * fills the privilege list, tel, columns, user tree, tree and WuTong flag.
 */
package com.dy.vertiness.tonglian3.util;

import com.alnelix.bizbase.utils.DataSaveUtil;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.tonglian3.main.info.GetCreOrganization3;
import com.dy.vertiness.tonglian3.main.info.TonglianTreeInfo3;
import com.dy.vertiness.tonglian3.ui.create.info.DetailAppointmanuscriptInfo3;

import java.util.List;

public class TLDataUtil3 {

    /**
     * 通联是否初始化完成
     */
    public static boolean isInit() {
        // Reads key "init" and passes false as the default, so this pair depends on setInit having
        // been called with the current value.
        return (boolean) DataSaveUtil.SP("tl_sp").getData("init", false);
    }

    public static void setInit(boolean init) {
        DataSaveUtil.SP("tl_sp").putData("init", init);
    }

    /**
     * 获取url
     */
    public static String getUrl() {
        // TLInit3.getCreFlag appends "dyportalserver/" directly to this value, so the stored url
        // must end with "/" for the joined path to be well formed.
        return (String) DataSaveUtil.SP("tl_sp").getData("url", "");
    }

    public static void setUrl(String url) {
        DataSaveUtil.SP("tl_sp").putData("url", url);
    }

    /**
     * 所有栏目
     */
    public static void setCloumn(List<MoldInfo> list) {
        // The key is spelled "Cloumn", and getCloumn must use the same spelling to read the list
        // back. TLInit3 writes this list already deduplicated and sorted by id.
        DataSaveUtil.SP("tl_sp").putListData("Cloumn", list);
    }

    public static List<MoldInfo> getCloumn() {
        return DataSaveUtil.SP("tl_sp").getListData("Cloumn", MoldInfo.class);
    }

    /**
     * 吾同功能开关
     */
    public static boolean isWuTong() {
        // Unlike every other key here, this flag lives in the "tonggao_sp" store. TLInit3 sets it
        // true only when the EDIT_CRE_CBBV_FLAG parameter value is exactly "1".
        return (boolean) DataSaveUtil.SP("tonggao_sp").getData("WuTong", false);
    }

    public static void setWuTong(boolean wuTong) {
        DataSaveUtil.SP("tonggao_sp").putData("WuTong", wuTong);
    }

    /**
     * 获取BaseUrl
     */
    public static String getBaseUrl() {
        // Base address for the login, column, user tree and tree requests built in TLInit3, so it
        // must be set before TLInit3.init runs.
        return (String) DataSaveUtil.SP("tl_sp").getData("baseUrl", "");
    }

    public static void setBaseUrl(String url) {
        DataSaveUtil.SP("tl_sp").putData("baseUrl", url);
    }

    /**
     * 获取机构id
     */
    public static String getOrganizationId() {
        return (String) DataSaveUtil.SP("tl_sp").getData("OrganizationId", "");
    }

    public static void setOrganizationId(String organizationId) {
        DataSaveUtil.SP("tl_sp").putData("OrganizationId", organizationId);
    }

    /**
     * 获取机构名称
     */
    public static String getOrganizationName() {
        return (String) DataSaveUtil.SP("tl_sp").getData("OrganizationName", "");
    }

    public static void setOrganizationName(String organizationName) {
        DataSaveUtil.SP("tl_sp").putData("OrganizationName", organizationName);
    }

    /**
     * 权限的id
     */
    public static List<String> getPrivilegeList() {
        // Holds only the id of each privilege entry in the login response. TLInit3 writes it only
        // when that list is non-empty, so an older list survives a login that returns none.
        return DataSaveUtil.SP("tl_sp").getListData("privilegeList", String.class);
    }

    public static void setPrivilegeList(List<String> privilegeList) {
        DataSaveUtil.SP("tl_sp").putListData("privilegeList", privilegeList);
    }

    /**
     * 机构列表
     */
    public static void setOrganizationList(List<GetCreOrganization3.DataBean.OrganizationListBean> organizationList) {
        DataSaveUtil.SP("tl_sp").putListData("organizationList", organizationList);
    }

    public static List<GetCreOrganization3.DataBean.OrganizationListBean> getOrganizationList() {
        return DataSaveUtil.SP("tl_sp").getListData("organizationList", GetCreOrganization3.DataBean.OrganizationListBean.class);
    }

    /**
     * unc
     */
    public static String getUnc() {
        return (String) DataSaveUtil.SP("tl_sp").getData("unc", "");
    }

    public static void setUnc(String unc) {
        DataSaveUtil.SP("tl_sp").putData("unc", unc);
    }

    /**
     * storageStream
     */
    public static String getStorageStream() {
        return (String) DataSaveUtil.SP("tl_sp").getData("storageStream", "");
    }

    public static void setStorageStream(String storageStream) {
        DataSaveUtil.SP("tl_sp").putData("storageStream", storageStream);
    }

    /**
     * 通讯范围
     */
    public static void setScopeListBeans(List<DetailAppointmanuscriptInfo3.DataBean.CommunicationsScopeListBean> scopeListBeans) {
        DataSaveUtil.SP("tl_sp").putListData("scopeListBeans", scopeListBeans);
    }

    public static List<DetailAppointmanuscriptInfo3.DataBean.CommunicationsScopeListBean> getScopeListBeans() {
        return DataSaveUtil.SP("tl_sp").getListData("scopeListBeans", DetailAppointmanuscriptInfo3.DataBean.CommunicationsScopeListBean.class);
    }

    /**
     * 人员列表
     */
    public static void setPeople(List<MoldInfo> people) {
        DataSaveUtil.SP("tl_sp").putListData("people", people);
    }

    public static List<MoldInfo> getPeople() {
        return DataSaveUtil.SP("tl_sp").getListData("people", MoldInfo.class);
    }

    /**
     * 树形结构数据
     */
    public static void setTree(List<TonglianTreeInfo3.DataBean> tree) {
        // Written by TLInit3.getTree with the response's data list as it arrives.
        DataSaveUtil.SP("tl_sp").putListData("tree", tree);
    }

    public static List<TonglianTreeInfo3.DataBean> getTree() {
        return DataSaveUtil.SP("tl_sp").getListData("tree", TonglianTreeInfo3.DataBean.class);
    }

    /**
     * Unlike setTree, this stores the tree configuration as one string, taken as-is from the
     * getUserTree response.
     */
    public static void setUserTree(String userTree) {
        DataSaveUtil.SP("tl_sp").putData("UserTree", userTree);
    }

    public static String getUserTree() {
        return (String) DataSaveUtil.SP("tl_sp").getData("UserTree", "");
    }

    /**
     * 用户电话
     */
    public static void setTel(String tel) {
        // TLInit3 fills this from the first entry of the login response's user load result list
        // only.
        DataSaveUtil.SP("tl_sp").putData("tel", tel);
    }

    public static String getTel() {
        return (String) DataSaveUtil.SP("tl_sp").getData("tel", "");
    }
}
