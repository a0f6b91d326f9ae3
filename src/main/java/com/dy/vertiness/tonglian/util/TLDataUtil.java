/*
 * Static getters and setters that read and write values under fixed keys in the store named tl_sp,
 * with each method calling DataSaveUtil.SP anew. Scalar getters cast the stored object and pass
 * false or an empty string as the default. The two lists go through the list variants with an
 * element class, so entries come back typed. TLInit writes the organization, privilege,
 * organization-list and storage values here, and it reads the base URL from here, so that URL must
 * be set before TLInit runs.
 */
package com.dy.vertiness.tonglian.util;

import com.alnelix.bizbase.utils.DataSaveUtil;
import com.dy.vertiness.tonglian.main.info.GetCreOrganization;

import java.util.List;

public class TLDataUtil {

    public static boolean isInit() {
        // The cast needs a Boolean under this key; a value of another type would throw
        // ClassCastException.
        return (boolean) DataSaveUtil.SP("tl_sp")
                .getData("init", false);
    }

    public static void setInit(boolean init) {
        DataSaveUtil.SP("tl_sp")
                .putData("init", init);
    }

    public static String getUrl() {
        return (String) DataSaveUtil.SP("tl_sp")
                .getData("url", "");
    }

    public static void setUrl(String url) {
        DataSaveUtil.SP("tl_sp")
                .putData("url", url);
    }


    public static String getBaseUrl() {
        return (String) DataSaveUtil.SP("tl_sp")
                .getData("baseUrl", "");
    }

    public static void setBaseUrl(String baseUrl) {
        DataSaveUtil.SP("tl_sp")
                .putData("baseUrl", baseUrl);
    }

    /**
     * 机构ID
     */
    public static String getOrganizationId() {
        return (String) DataSaveUtil.SP("tl_sp")
                .getData("OrganizationId", "");
    }

    public static void setOrganizationId(String OrganizationId) {
        DataSaveUtil.SP("tl_sp")
                .putData("OrganizationId", OrganizationId);
    }

    /**
     * 机构名称
     */
    public static String getOrganizationName() {
        return (String) DataSaveUtil.SP("tl_sp")
                .getData("OrganizationName", "");
    }

    public static void setOrganizationName(String OrganizationName) {
        DataSaveUtil.SP("tl_sp")
                .putData("OrganizationName", OrganizationName);
    }

    /**
     * Holds the privilege ids saved by TLInit; an empty list is stored when the server returns no
     * privileges.
     */
    public static List<String> getPrivilegeList() {
        return DataSaveUtil.SP("tl_sp").getListData("privilegeList", String.class);
    }

    public static void setPrivilegeList(List<String> privilegeList) {
        DataSaveUtil.SP("tl_sp").putListData("privilegeList", privilegeList);
    }

    /**
     * 组织结构，包括子组织
     */
    public static void setOrganizationList(List<GetCreOrganization.DataBean.OrganizationListBean> organizationList) {
        DataSaveUtil.SP("tl_sp").putListData("organizationList", organizationList);
    }

    /**
     * The element class is passed so that stored entries are rebuilt as OrganizationListBean
     * objects.
     */
    public static List<GetCreOrganization.DataBean.OrganizationListBean> getOrganizationList() {
        return DataSaveUtil.SP("tl_sp").getListData("organizationList", GetCreOrganization.DataBean.OrganizationListBean.class);
    }


    /**
     * Storage location saved by TLInit's storage lookup under the key unc; this is an empty string
     * until that lookup has stored a value.
     */
    public static String getUnc() {
        return (String) DataSaveUtil.SP("tl_sp")
                .getData("unc", "");
    }

    public static void setUnc(String unc) {
        DataSaveUtil.SP("tl_sp")
                .putData("unc", unc);
    }


    public static String getStorageStream() {
        return (String) DataSaveUtil.SP("tl_sp")
                .getData("storageStream", "");
    }

    public static void setStorageStream(String storageStream) {
        DataSaveUtil.SP("tl_sp")
                .putData("storageStream", storageStream);
    }
}
